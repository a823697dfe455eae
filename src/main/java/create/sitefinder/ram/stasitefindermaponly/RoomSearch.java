/*
 * Lets the user find rooms by name. Room names are read once from the locations table to feed the
 * search bar's suggestion list, which narrows as the user types. Confirming a search shows the
 * matching locations from LocationDatabase in the recycler view, and closing the search bar shows
 * all of them again. The full list of names stays in the suggestions field, so each keystroke
 * filters from the complete set.
 */
package create.sitefinder.ram.stasitefindermaponly;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;

import com.mancj.materialsearchbar.MaterialSearchBar;

import java.util.ArrayList;
import java.util.List;

import create.sitefinder.ram.stasitefindermaponly.adapter.LocationAdapter;
import create.sitefinder.ram.stasitefindermaponly.database.LocationDatabase;

public class RoomSearch extends AppCompatActivity {

    LocationAdapter adapter;
    MaterialSearchBar searchBar;
    RecyclerView recyclerView;
    RecyclerView.LayoutManager layoutManager;
    List<String> suggestions = new ArrayList<>();

    LocationDatabase dbHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_search);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // The list's own size does not depend on its content, so the layout can skip re-measuring
        // when items change.
        recyclerView.setHasFixedSize(true);

        // Connect to the database
        searchBar = (MaterialSearchBar) findViewById(R.id.search_bar);
        dbHelper  = new LocationDatabase(RoomSearch.this);
        // Add locations to the suggestions
        searchBar.setHint("Search");
        searchBar.setCardViewElevation(10);
        SQLiteDatabase db      = dbHelper.getReadableDatabase();
        SQLiteQueryBuilder qb  = new SQLiteQueryBuilder();
        String[]           sqlSelect  = {"roomName"};
        String             sqlTables  = "locations";
        qb.setTables(sqlTables);
        // Selects only the roomName column from every row, with no filter, grouping or ordering,
        // so names come in whatever order the database returns.
        Cursor             c          = qb.query(db, sqlSelect, null, null,
                null, null, null);

        List<String> result = new ArrayList<>();
        // moveToFirst returns false on an empty table, which leaves the list empty.
        if (c.moveToFirst()) {
            do {
                result.add(c.getString(c.getColumnIndex("roomName")));
            } while (c.moveToNext());
        }
        c.close();
        suggestions = result;

        // Show the room names as the search bar's suggestions
        searchBar.setLastSuggestions(suggestions);

        searchBar.searchEdit.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int i, int i1, int i2) { }
            // Matching is a case-insensitive substring test against the whole text: typing lab
            // keeps Chem Lab, and empty text keeps every name, since any string contains the empty
            // string.
            @Override public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                List<String> filteredSuggestions = new ArrayList<>();
                for (String item : suggestions) {
                    if (item.toLowerCase().contains(searchBar.getText().toLowerCase())) {
                        filteredSuggestions.add(item);
                    }
                }

                searchBar.setLastSuggestions(filteredSuggestions);
            }

            @Override public void afterTextChanged(Editable editable) { }
        });


        // Check if the user wants to search or go back
        searchBar.setOnSearchActionListener(new MaterialSearchBar.OnSearchActionListener() {
            @Override public void onSearchStateChanged(boolean enabled) {
                // Closing the search bar rebuilds the adapter with all locations, while opening it
                // reattaches the current adapter unchanged.
                if (enabled == false) {
                    adapter = new LocationAdapter(RoomSearch.this.getBaseContext(), dbHelper.getAllLocations());
                }
                recyclerView.setAdapter(adapter);
            }

            // Check what text the user is searching
            @Override public void onSearchConfirmed(CharSequence text) {
                // Results come from searchLocations with the confirmed text and replace whatever
                // list was shown.
                adapter = new LocationAdapter(RoomSearch.this ,dbHelper.searchLocations(text.toString()));
                recyclerView.setAdapter(adapter);
            }
        });

        // Before any search, the list shows every location.
        adapter = new LocationAdapter(RoomSearch.this ,dbHelper.getAllLocations());
        recyclerView.setAdapter(adapter);
    }
}
