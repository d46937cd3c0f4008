package com.fenvitix.mmc.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvitix.mmc.R;
import com.fenvitix.mmc.helper.Util;
import com.fenvitix.mmc.listeners.OnObjectListInteractionListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of a report history: a date header for type 1 and a report row for type 0, in the order the
 * fragment flattened them. A tap or long tap on a report row goes to the listener.
 */
public abstract class DateHeaderReportAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_DATE_TITLE = 1;

    private final Context context;
    private final OnObjectListInteractionListener<T> listener;
    private final List<T> items = new ArrayList<>();
    private final int headerLayout;
    private final int reportLayout;

    DateHeaderReportAdapter(Context context, OnObjectListInteractionListener<T> listener, int headerLayout, int reportLayout) {
        this.context = context;
        this.listener = listener;
        this.headerLayout = headerLayout;
        this.reportLayout = reportLayout;
    }

    /** The row's type as the fragment set it: 1 for a date header, 0 for a report. */
    abstract int typeOf(T item);

    /** The header's date, yyyy-MM-dd. */
    abstract String dateOf(T item);

    /** Fills a report row's views. */
    abstract void bindReport(View row, T item);

    /**
     * Replaces the rows: the fragment reloads the whole period on every resume into this same
     * adapter.
     */
    public void addAll(List<T> list) {
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return typeOf(items.get(position));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(viewType == TYPE_DATE_TITLE ? headerLayout : reportLayout, parent, false);
        RecyclerView.ViewHolder row = new RecyclerView.ViewHolder(view) { };
        if (viewType != TYPE_DATE_TITLE)
            RowClicks.forward(row, items, listener);
        return row;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        T item = items.get(position);
        if (holder.getItemViewType() == TYPE_DATE_TITLE) {
            ((TextView) holder.itemView.findViewById(R.id.tv_date)).setText(Util.getBanglaCurrentDateYYYYMMDD(dateOf(item)));
        } else {
            bindReport(holder.itemView, item);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
