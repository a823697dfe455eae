/*
 * Holds the row views of one list item, looked up once by id when the holder is built, so binding
 * a row does not search the view tree again.
 */
package create.sitefinder.ram.stasitefindermaponly.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import create.sitefinder.ram.stasitefindermaponly.R;

final class ItemViewHolder extends RecyclerView.ViewHolder {

    public TextView nameView;
    public TextView coordsView;
    public TextView descriptionView;
    public LinearLayout rootLayout;

    public ItemViewHolder(View view) {
        super(view);
        nameView = (TextView) view.findViewById(R.id.name);
        coordsView = (TextView) view.findViewById(R.id.cords);
        descriptionView = (TextView) view.findViewById(R.id.descript);
        // rootLayout is the area the adapter makes clickable.
        rootLayout = (LinearLayout) view.findViewById(R.id.linlay);
    }
}
