/*
 * Base adapter for a most-recent-first list of suggestions shown in a RecyclerView, capped at a
 * maximum count that starts at 5. Subclasses create and bind the rows, while this class owns the
 * list and sends the change notifications.
 */
package com.mancj.materialsearchbar.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Filter;
import android.widget.Filterable;

import java.util.ArrayList;
import java.util.List;

public abstract class SuggestionsAdapter<S, V extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<V> implements Filterable {
    protected List<S> d = new ArrayList<>();
    /**
     * Assigned the same list object as d after any add, delete or set, so from then on both fields
     * name one list.
     */
    protected List<S> e_2 = new ArrayList<>();
    protected int g = 5;
    LayoutInflater f_3;

    public SuggestionsAdapter(LayoutInflater inflater) {
        this.f_3 = inflater;
    }

    @Override
    public final int getItemCount() {
        return d.size();
    }

    public final void setMaxSuggestionsCount(int maxSuggestions) {
        this.g = maxSuggestions;
    }

    /**
     * Does nothing for null or for an item not in the list; removal goes by equality, and position
     * is used only for the notification.
     */
    public final void deleteSuggestion(int position, S suggestion) {
        if (suggestion == null) return;
        if (d.contains(suggestion)) {
            notifyItemRemoved(position);
            d.remove(suggestion);
            e_2 = d;
        }
    }

    @Override
    public final void onBindViewHolder(V w, int i) {
        onBindSuggestionHolder(w, i);
    }

    public abstract void onBindSuggestionHolder(V holder, int position);

    /**
     * When the list is full, a new item first drops the one at index g-1, and an existing equal
     * item is moved rather than duplicated. With g of 5 and [a,b,c,d,e], adding f gives
     * [f,a,b,c,d] and adding c gives [c,a,b,d,e]. Null and a cap of zero or less are ignored.
     */
    public final void addSuggestion(S suggestion) {
        if (g <= 0) return;
        if (suggestion == null) return;
        if (!d.contains(suggestion)) {
            if (d.size() >= g) {
                d.remove(g - 1);
            }
        } else {
            d.remove(suggestion);
        }
        d.add(0, suggestion);
        e_2 = d;
        notifyDataSetChanged();
    }

    /**
     * Keeps the caller's list object itself, so later changes made through this adapter show up in
     * it, and the reverse.
     */
    public final void setSuggestions(List<S> strings) {
        this.d = strings;
        this.e_2 = strings;
        notifyDataSetChanged();
    }

    public Filter getFilter() {
        return null;
    }

    public final List<S> getSuggestions() {
        return d;
    }

    public final int getListHeight() {
        // Row height is fixed at 50 units, so three suggestions give 150.
        int itemHeight = 50;
        return getItemCount() * itemHeight;
    }

    public interface OnItemViewClickListener {
        void onItemClick(View v);

        void onItemDelete(int position, View v);
    }
}
