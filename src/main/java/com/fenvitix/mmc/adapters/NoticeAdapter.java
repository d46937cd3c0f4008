package com.fenvitix.mmc.adapters;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvitix.mmc.R;
import com.fenvitix.mmc.helper.Util;
import com.fenvitix.mmc.listeners.OnObjectListInteractionListener;
import com.fenvitix.mmc.models.pojos.GetNoticeSubData;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the notice board: the title and the start of the notice as plain text. A tap hands the
 * notice to the listener, which shows it whole.
 */
public class NoticeAdapter extends RecyclerView.Adapter<NoticeAdapter.ViewHolder> {

    private final OnObjectListInteractionListener<GetNoticeSubData> listener;
    private final List<GetNoticeSubData> items = new ArrayList<>();

    public NoticeAdapter(OnObjectListInteractionListener<GetNoticeSubData> listener) {
        this.listener = listener;
    }

    /**
     * Appends after the rows already shown.
     */
    public void addAll(List<GetNoticeSubData> list) {
        int start = items.size();
        items.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notice, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        GetNoticeSubData item = items.get(position);
        holder.tvTitle.setText(item.getTitle());
        // The description is HTML; the row shows its text only.
        holder.tvDescription.setText(Html.fromHtml(Util.correctifyHtml(item.getDescription())).toString().trim());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvDescription;

        ViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvDescription = itemView.findViewById(R.id.tv_description);

            RowClicks.forward(this, items, listener);
        }
    }
}
