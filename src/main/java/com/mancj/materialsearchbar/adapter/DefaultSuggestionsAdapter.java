/*
 * Shows suggestions as rows of text with a delete icon, and reports row taps and delete taps to a
 * listener; before each report it tags the tapped view with the suggestion so the listener can
 * read it from the view.
 */
package com.mancj.materialsearchbar.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import create.sitefinder.ram.stasitefindermaponly.R;

public final class DefaultSuggestionsAdapter extends SuggestionsAdapter {
    
    /**
     * Must be set before any row is tapped, since both click handlers call it directly.
     */
    public OnItemViewClickListener listener;

    public DefaultSuggestionsAdapter(LayoutInflater inflater) {
        super(inflater);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View itemView = f_3.inflate(R.layout.item_last_request, viewGroup, false);
        return new SuggestionHolder(itemView);
    }

    @Override
    public void onBindSuggestionHolder(RecyclerView.ViewHolder viewHolder, int position) {
        SuggestionHolder holder = (SuggestionHolder) viewHolder;
        // Suggestions must be CharSequence values such as String, or this cast fails.
        holder.text.setText((CharSequence) getSuggestions().get(position));

    }

    final class SuggestionHolder extends RecyclerView.ViewHolder {
        private TextView text;
        private ImageView deleteIcon;

        public SuggestionHolder(final View view) {
            super(view);
            text = (TextView) view.findViewById(R.id.text);
            deleteIcon = (ImageView) view.findViewById(R.id.iv_delete);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tags the row with its item using the live adapter position, so the tag stays
                    // correct after rows have moved.
                    v.setTag(getSuggestions().get(getAdapterPosition()));
                    listener.onItemClick(view);
                }
            });

            deleteIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    v.setTag(getSuggestions().get(getAdapterPosition()));
                    // Here the delete icon, not the row, receives the tag and is handed to the
                    // listener together with the position.
                    listener.onItemDelete(getAdapterPosition(), v);
                }
            });
        }
    }
}
