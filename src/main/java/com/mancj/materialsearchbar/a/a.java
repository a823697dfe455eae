package com.mancj.materialsearchbar.a;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import create.sitefinder.ram.stasitefindermaponly.R;

/**
 * Shows each stored item as the text of a row. Items must be CharSequence values, because binding
 * casts them to that type.
 */
public final class a extends b {
    
    /**
     * Receives row clicks and delete clicks. It must be set before any click happens, because both
     * listeners call it without a null check.
     */
    public b.a c;

    public a(LayoutInflater inflater) {
        super(inflater);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View itemView = f_3.inflate(R.layout.item_last_request, viewGroup, false);
        return new a_2(itemView);
    }

    @Override
    public void b(RecyclerView.ViewHolder viewHolder, int position) {
        // Only holders made by the method above reach here, so this cast always holds.
        a_2 holder = (a_2) viewHolder;
        holder.s.setText((CharSequence) b().get(position));

    }

    final class a_2 extends RecyclerView.ViewHolder {
        private TextView s;
        private ImageView t;

        public a_2(final View view) {
            super(view);
            s = (TextView) view.findViewById(R.id.text);
            t = (ImageView) view.findViewById(R.id.iv_delete);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The clicked item is put in the view's tag, so the listener can read it from
                    // the view alone.
                    v.setTag(b().get(getAdapterPosition()));
                    c.a(view);
                }
            });

            t.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    v.setTag(b().get(getAdapterPosition()));
                    // The delete icon passes the same index used for the tag, along with the icon
                    // view that carries the item.
                    c.a(a_2.this.getAdapterPosition(), v);
                }
            });
        }
    }
}
