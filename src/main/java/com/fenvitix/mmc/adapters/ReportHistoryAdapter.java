/*
 * Shows ReportRealmModel rows that are appended through addAll. Each bind fills class, subject,
 * student count and a formatted time, then chooses the status text and background from isExpired.
 * The holder hands taps and long taps to the listener through RowClicks, using the same items
 * list, so the listener gets the report shown at the tapped position.
 */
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
import com.fenvitix.mmc.models.realmmodels.ReportRealmModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the report history: the stored reports not yet submitted, each with class, subject,
 * students present, its time and whether it can still be sent ("not submitted") or not
 * ("expired").
 */
public class ReportHistoryAdapter extends RecyclerView.Adapter<ReportHistoryAdapter.ViewHolder> {

    private final Context context;
    /**
     * This listener receives the stored report for a tap or long tap on its row.
     */
    private final OnObjectListInteractionListener<ReportRealmModel> listener;
    /**
     * The adapter owns this list. RowClicks reads it at tap time, so it must match what the
     * RecyclerView was told.
     */
    private final List<ReportRealmModel> items = new ArrayList<>();

    public ReportHistoryAdapter(Context context, OnObjectListInteractionListener<ReportRealmModel> listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Appends after the rows already shown.
     */
    public void addAll(List<ReportRealmModel> list) {
        // start is read before the add. With 2 rows and 3 new ones, positions 2 to 4 are announced
        // as inserted.
        int start = items.size();
        items.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Rows are inflated with the constructor's context, not the parent's, and are not attached
        // to the parent.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_report_history, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ReportRealmModel item = items.get(position);
        holder.tvClass.setText(item.getClassName());
        holder.tvSubject.setText(item.getSubjectName());
        // The student count goes through Util.toBanglaDigit before display.
        holder.tvStudents.setText(Util.toBanglaDigit(item.getNoOfStudents()));
        // A null datetime gives empty text instead of being formatted.
        holder.tvTime.setText(item.getDatetime() == null ? "" : Util.getBanglaFormattedDateYMDHM(item.getDatetime()));
        // Both branches set the text and the background, because a recycled holder otherwise keeps
        // the previous row's status.
        if (item.isExpired()) {
            holder.tvStatus.setText(context.getString(R.string.report_history_type_expired));
            holder.tvStatus.setBackgroundResource(R.drawable.institute_bg_status_expired);
        } else {
            holder.tvStatus.setText(context.getString(R.string.report_history_type_not_submitted));
            holder.tvStatus.setBackgroundResource(R.drawable.institute_bg_status_not_submitted);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvClass;
        TextView tvStatus;
        TextView tvSubject;
        TextView tvStudents;
        TextView tvTime;

        ViewHolder(View itemView) {
            super(itemView);
            tvClass = itemView.findViewById(R.id.tv_class);
            tvStatus = itemView.findViewById(R.id.tv_status);
            tvSubject = itemView.findViewById(R.id.tv_subject);
            tvStudents = itemView.findViewById(R.id.tv_students);
            tvTime = itemView.findViewById(R.id.tv_time);

            RowClicks.forward(this, items, listener);
        }
    }
}
