/*
 * Holds a growing list of ChatMessage rows for a RecyclerView. Rows are only ever appended, so
 * each change is reported as an insert at the end. getItemViewType picks one of three bubble
 * layouts from the message's typeMessage flag and from whether its userId equals the id given at
 * construction. Binding fills whichever name, message and date views the chosen layout has. Taps
 * go through RowClicks, which reads the same items list the adapter shows.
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
import com.fenvitix.mmc.models.pojos.ChatMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the live support chat, oldest first: a system line (agent joined or left) centred, the
 * user's own messages on the right and the other party's on the left with the sender's name.
 */
public class ChatMessageAdapter extends RecyclerView.Adapter<ChatMessageAdapter.ViewHolder> {

    /**
     * These values only need to differ from each other: getItemViewType returns one of them and
     * RecyclerView passes it back as viewType to onCreateViewHolder.
     */
    private static final int TYPE_INFO = 0;
    private static final int TYPE_OWN = 1;
    private static final int TYPE_OTHER = 2;

    /**
     * Compared with each chat message's userId to decide which side of the screen the bubble goes
     * on.
     */
    private final int myUserId;
    private final OnObjectListInteractionListener<ChatMessage> listener;
    private final List<ChatMessage> items = new ArrayList<>();

    public ChatMessageAdapter(int myUserId, OnObjectListInteractionListener<ChatMessage> listener) {
        this.myUserId = myUserId;
        this.listener = listener;
    }

    public void add(ChatMessage chatMessage) {
        items.add(chatMessage);
        // The new row is last, so after the add its index is size - 1. With 3 rows, the fourth is
        // announced at position 3. A single insert lets the list animate without rebinding the
        // rows already shown.
        notifyItemInserted(items.size() - 1);
    }

    /**
     * Appends after the rows already shown.
     */
    public void addAll(List<ChatMessage> list) {
        // start is read before the add. With 5 rows and 2 new ones, positions 5 and 6 are
        // announced as inserted. An empty list announces a range of zero.
        int start = items.size();
        items.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    @Override
    public int getItemViewType(int position) {
        ChatMessage item = items.get(position);
        // System lines are checked first, so a system line gets TYPE_INFO whatever its userId
        // holds.
        if (!item.isTypeMessage())
            return TYPE_INFO;
        // A chat message whose userId equals myUserId is the user's own; any other id goes on the
        // left.
        return item.getUserId() == myUserId ? TYPE_OWN : TYPE_OTHER;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout;
        if (viewType == TYPE_INFO)
            layout = R.layout.item_message_bubble_info;
        else if (viewType == TYPE_OWN)
            layout = R.layout.item_message_bubble_own;
        else
            layout = R.layout.item_message_bubble_other;
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is still
        // passed so the layout's size parameters apply.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ChatMessage item = items.get(position);
        holder.tvMessage.setText(item.getMessage());
        // Only the other party's bubble has a name, and system lines have no date.
        if (holder.tvName != null)
            holder.tvName.setText(item.getUserName());
        // A null date gives empty text instead of being passed to the formatter.
        if (holder.tvDate != null)
            holder.tvDate.setText(item.getDate() == null ? "" : Util.getBanglaFormattedDateYMDTHMSZ(item.getDate()));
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

            // The holder is given the adapter's own items list, so a tap reads the item at the
            // row's current position when it happens, not the item that was bound.
            RowClicks.forward(this, items, listener);
        }
    }
}
