/*
 * Shows paged GetMessageSubData rows. PagedListAdapter compares each new PagedList with the
 * previous one through DIFF_CALLBACK to find the rows that were added, moved or changed. getItem
 * can return null for a place whose page is not loaded yet. Such rows are bound blank, and their
 * taps and long taps are not passed on. A tap on a loaded row hands its position and item to the
 * listener.
 */
package com.fenvitix.mmc.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvitix.mmc.R;
import com.fenvitix.mmc.helper.Util;
import com.fenvitix.mmc.listeners.OnObjectListInteractionListener;
import com.fenvitix.mmc.models.pojos.GetMessageSubData;

import java.util.Objects;

/**
 * Paged rows of the inbox and the sent list: sender, date of the last activity and subject. A row
 * not loaded yet (a placeholder) is bound blank and does not react to taps.
 */
public class MessageAdapter extends PagedListAdapter<GetMessageSubData, MessageAdapter.ViewHolder> {

    /**
     * areItemsTheSame matches rows by id. areContentsTheSame is asked only for pairs with the same
     * id and compares sender, subject and creation time, so a change in any other field does not
     * rebind the row. Objects.equals treats two nulls as equal.
     */
    private static final DiffUtil.ItemCallback<GetMessageSubData> DIFF_CALLBACK = new DiffUtil.ItemCallback<GetMessageSubData>() {
        @Override
        public boolean areItemsTheSame(@NonNull GetMessageSubData oldItem, @NonNull GetMessageSubData newItem) {
            return Objects.equals(oldItem.getId(), newItem.getId());
        }

        @Override
        public boolean areContentsTheSame(@NonNull GetMessageSubData oldItem, @NonNull GetMessageSubData newItem) {
            return Objects.equals(oldItem.getSenderName(), newItem.getSenderName())
                    && Objects.equals(oldItem.getSubject(), newItem.getSubject())
                    && Objects.equals(oldItem.getCreatedAt(), newItem.getCreatedAt());
        }
    };

    private final OnObjectListInteractionListener<GetMessageSubData> listener;
    /**
     * The inflater uses this context, not the parent's.
     */
    private final Context context;

    public MessageAdapter(OnObjectListInteractionListener<GetMessageSubData> listener, Context context) {
        super(DIFF_CALLBACK);
        this.listener = listener;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_message, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        GetMessageSubData item = getItem(position);
        // Every view is cleared because a recycled holder still shows the text of the row it last
        // held.
        if (item == null) {
            holder.tvSenderName.setText("");
            holder.tvDate.setText("");
            holder.tvSubject.setText("");
            return;
        }
        holder.tvSenderName.setText(item.getSenderName());
        // A null creation time gives empty text instead of being formatted.
        holder.tvDate.setText(item.getCreatedAt() == null ? "" : Util.getBanglaFormattedDateYMDHMS(item.getCreatedAt()));
        holder.tvSubject.setText(item.getSubject());
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvSenderName;
        TextView tvDate;
        TextView tvSubject;

        ViewHolder(View itemView) {
            super(itemView);
            tvSenderName = itemView.findViewById(R.id.tv_sender_name);
            tvDate = itemView.findViewById(R.id.tv_date);
            tvSubject = itemView.findViewById(R.id.tv_subject);

            itemView.setOnClickListener(v -> {
                // NO_POSITION means the row is being removed or the list changed and the layout
                // has not been recomputed yet. The tap is dropped then.
                int position = getAdapterPosition();
                if (position == RecyclerView.NO_POSITION)
                    return;
                // A placeholder gives null here, and a null item is not forwarded.
                GetMessageSubData item = getItem(position);
                if (item != null)
                    listener.onClick(position, item);
            });
            itemView.setOnLongClickListener(v -> {
                int position = getAdapterPosition();
                // Returning false leaves the long tap unhandled, so the view's default handling
                // goes on.
                if (position == RecyclerView.NO_POSITION)
                    return false;
                GetMessageSubData item = getItem(position);
                if (item != null)
                    listener.onLongClick(position, item);
                // The long tap is consumed even on a placeholder, where nothing was forwarded.
                return true;
            });
        }
    }
}
