/*
 * Feeds a list of Location2 rooms to a RecyclerView. Each row shows the room name and its
 * building. Tapping a row opens the locationInfo screen with that room's name, coordinates and
 * building passed as intent extras.
 */
package create.sitefinder.ram.stasitefindermaponly.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import create.sitefinder.ram.stasitefindermaponly.Map.locationInfo;
import create.sitefinder.ram.stasitefindermaponly.R;
import create.sitefinder.ram.stasitefindermaponly.model.Location2;

import java.util.List;

public final class LocationAdapter extends RecyclerView.Adapter {

    Context context;
    /**
     * The list is read on each count, bind and click, and the constructor keeps the caller's list
     * itself, so later changes to it show up only after the adapter is notified.
     */
    List<Location2> locations;



    public LocationAdapter(Context context, List<Location2> locations) {
        this.context = context;
        this.locations = locations;
    }

    // Number of items in the list
    @Override
    public int getItemCount() {
        return locations.size();
    }

    // Creates the view holder for one row
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_item, parent, false);
        return new ItemViewHolder(view);
    }

    // Binds the location at the given position to a row
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ItemViewHolder itemHolder = (ItemViewHolder) holder;
        itemHolder.nameView.setText(locations.get(position).roomName);
        // The second line of the row shows the building, not the description field.
        itemHolder.descriptionView.setText(locations.get(position).building);
        itemHolder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent locationIntent = new Intent(context, locationInfo.class);
                // Extras go under these short keys, so a renamed key must also be renamed wherever
                // the extras are read.
                locationIntent.putExtra("rname", locations.get(position).roomName);
                locationIntent.putExtra("rlat", locations.get(position).latitude);
                locationIntent.putExtra("rlng", locations.get(position).longitude);
                locationIntent.putExtra("rbuilding", locations.get(position).building);


                // Android needs this flag to start an activity from a context that is not an
                // Activity, such as the application context.
                locationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(locationIntent);
            }
        });
    }
}
