/*
 * Reads room locations from a SQLite database that SQLiteAssetHelper supplies from the app's
 * assets, turning each row of the locations table into a Location2. getAllLocations returns every
 * row, and searchLocations returns only rows whose roomName contains a keyword. Both run the same
 * six-column query and copy the cursor columns field by field.
 */
package create.sitefinder.ram.stasitefindermaponly.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;

import create.sitefinder.ram.stasitefindermaponly.model.Location2;

import java.util.ArrayList;
import java.util.List;

public final class LocationDatabase extends com.readystatesoftware.sqliteasset.SQLiteAssetHelper {

    public LocationDatabase(Context context) {
        // Opens the bundled stadestinations.db at version 1 with no cursor factory.
        super(context, "stadestinations.db", null, 1);
    }


    public List<Location2> getAllLocations() {

        SQLiteDatabase db = getReadableDatabase();

        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();

        String[] sqlSelect = {"roomId", "roomName", "lat", "lng", "description", "building"};

        String sqlTable = "locations";

        Cursor c = null;

        qb.setTables(sqlTable);

        c = qb.query(db, sqlSelect, null, null, null, null, null);


        List<Location2> result = new ArrayList<>();

        // moveToFirst is false for an empty result, so an empty table gives an empty list instead
        // of a read from an empty cursor.
        if (c.moveToFirst())
            do {

                Location2 location = new Location2();

                // Columns are found by name, so the order in sqlSelect does not matter.
                location.roomId = c.getInt(c.getColumnIndex("roomId"));

                location.roomName = c.getString(c.getColumnIndex("roomName"));
                location.latitude = c.getDouble(c.getColumnIndex("lat"));
                location.longitude = c.getDouble(c.getColumnIndex("lng"));
                location.description = c.getString(c.getColumnIndex("description"));
                location.building = c.getString(c.getColumnIndex("building"));

                result.add(location);

            } while (c.moveToNext());
        c.close();
        return result;
    }

    public List<Location2> searchLocations(String keyword) {

        SQLiteDatabase db = getReadableDatabase();

        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();

        String[] sqlSelect = {"roomId", "roomName", "lat", "lng", "description", "building"};

        String sqlTable = "locations";

        Cursor c = null;

        qb.setTables(sqlTable);

        // The keyword is bound as a parameter and wrapped in % wildcards, so "lab" becomes "%lab%"
        // and matches any name containing lab. SQLite's LIKE ignores ASCII case, and an empty
        // keyword matches every non-null name.
        c = qb.query(db, sqlSelect, "roomName LIKE ?", new String[]{"%" + keyword + "%"}, null, null, null);


        List<Location2> result = new ArrayList<>();

        // As above, an empty result skips the loop and returns an empty list.
        if (c.moveToFirst())
            do {

                Location2 location = new Location2();

                location.roomId = c.getInt(c.getColumnIndex("roomId"));

                location.roomName = c.getString(c.getColumnIndex("roomName"));
                location.latitude = c.getDouble(c.getColumnIndex("lat"));
                location.longitude = c.getDouble(c.getColumnIndex("lng"));
                location.description = c.getString(c.getColumnIndex("description"));
                location.building = c.getString(c.getColumnIndex("building"));

                result.add(location);

            } while (c.moveToNext());
        c.close();
        return result;
    }

}
