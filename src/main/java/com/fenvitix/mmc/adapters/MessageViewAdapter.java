/*
 * Shows the messages of one thread in a RecyclerView. clear and addAll are used together to
 * replace the rows or to add more at the end. getItemViewType compares each message's senderId
 * with the user id given at construction to choose the own or the other bubble layout. Binding
 * sets the message, the name where the layout has one, and the date. Taps go through RowClicks to
 * the listener, with the item taken from the list the adapter shows.
 */
package com.fenvitix.mmc.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvitix.mmc.R;
import com.fenvitix.mmc.helper.Util;
import com.fenvitix.mmc.listeners.OnObjectListInteractionListener;
import com.fenvitix.mmc.models.pojos.GetMessageViewSubData;

import java.util.ArrayList;
import java.util.List;

/**
 * Messages of one thread in the server's order (newest first; the fragment lays the list out
 * reversed): the user's own on the right, the others on the left with the sender's name.
 */
public class MessageViewAdapter extends RecyclerView.Adapter<MessageViewAdapter.ViewHolder> {

    /**
     * The two values only need to differ; they travel from getItemViewType to onCreateViewHolder.
     */
    private static final int TYPE_OWN = 1;
    private static final int TYPE_OTHER = 2;

    private final int myUserId;
    private final OnObjectListInteractionListener<GetMessageViewSubData> listener;
    private final List<GetMessageViewSubData> items = new ArrayList<>();

    public MessageViewAdapter(int myUserId, OnObjectListInteractionListener<GetMessageViewSubData> listener) {
        this.myUserId = myUserId;
        this.listener = listener;
    }

    public void clear() {
        items.clear();
        // Every row goes at once, so the whole set is reported changed rather than as a ranged
        // removal.
        notifyDataSetChanged();
    }

    public void addAll(List<GetMessageViewSubData> list) {
        // start is read before the add. With 10 rows and 20 new ones, positions 10 to 29 are
        // announced as inserted.
        int start = items.size();
        items.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    @Override
    public int getItemViewType(int position) {
        Integer senderId = items.get(position).getSenderId();
        // senderId can be null. The null check comes first because comparing a null Integer with
        // an int would throw a NullPointerException. A message with no sender is shown as another
        // party's.
        return senderId != null && senderId == myUserId ? TYPE_OWN : TYPE_OTHER;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any type other than TYPE_OWN gets the other-party bubble, the only layout that carries a
        // name view.
        int layout = viewType == TYPE_OWN ? R.layout.item_message_bubble_own : R.layout.item_message_bubble_other;
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        GetMessageViewSubData item = items.get(position);
        holder.tvMessage.setText(item.getMessage());
        // Only the other party's bubble has a name.
        if (holder.tvName != null)
            holder.tvName.setText(item.getSenderName());
        // tvDate is used with no null check, so both bubble layouts must contain tv_date. A null
        // creation time gives empty text.
        holder.tvDate.setText(item.getCreatedAt() == null ? "" : Util.getBanglaFormattedDateYMDHMS(item.getCreatedAt()));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvMessage;
        TextView tvDate;

        ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            tvMessage = itemView.findViewById(R.id.tv_message);
            tvDate = itemView.findViewById(R.id.tv_date);

            // Clicks read the shared items list at tap time, so they see rows added after this
            // holder was created.
            RowClicks.forward(this, items, listener);
        }
    }
}
