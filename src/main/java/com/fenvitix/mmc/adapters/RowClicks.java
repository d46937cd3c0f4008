/*
 * Wires a ViewHolder's tap and long tap to an OnObjectListInteractionListener. The position is
 * read when the tap happens and used to index the adapter's list, so the adapter and this list
 * must agree.
 */
package com.fenvitix.mmc.adapters;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvitix.mmc.listeners.OnObjectListInteractionListener;

import java.util.List;

/** Hands a row's tap and long tap to the list's listener, with the row's position and item. */
final class RowClicks {

    /**
     * Only the static helper is used; the private constructor prevents instances.
     */
    private RowClicks() {
    }

    static <T> void forward(RecyclerView.ViewHolder row, List<T> items, OnObjectListInteractionListener<T> listener) {
        row.itemView.setOnClickListener(v -> {
            // getAdapterPosition is read at tap time; NO_POSITION, for a row being removed or not
            // yet laid out, drops the tap.
            int position = row.getAdapterPosition();
            if (position != RecyclerView.NO_POSITION)
                listener.onClick(position, items.get(position));
        });
        row.itemView.setOnLongClickListener(v -> {
            int position = row.getAdapterPosition();
            if (position != RecyclerView.NO_POSITION)
                listener.onLongClick(position, items.get(position));
            // The long tap is reported as handled even when it was dropped.
            return true;
        });
    }
}
