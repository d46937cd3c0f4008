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
import com.fenvitix.mmc.models.pojos.WeeklyReportResponseReport;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the previous class reports: a date header for type 1 and a report row (class, time,
 * subject, students present) for type 0, in the order the fragment flattened them.
 */
public class PreviousClassReportAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_DATE_TITLE = 1;

    private final Context context;
    private final OnObjectListInteractionListener<WeeklyReportResponseReport> listener;
    private final List<WeeklyReportResponseReport> items = new ArrayList<>();

    public PreviousClassReportAdapter(Context context, OnObjectListInteractionListener<WeeklyReportResponseReport> listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Replaces the rows: the fragment reloads the whole week on every resume into this same
     * adapter.
     */
    public void addAll(List<WeeklyReportResponseReport> list) {
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // The fragment sets the type on every row: 1 for a date header, 0 for a report.
        return items.get(position).getType();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == TYPE_DATE_TITLE)
            return new DateTitleViewHolder(inflater.inflate(R.layout.item_previous_class_report_header, parent, false));
        return new ReportViewHolder(inflater.inflate(R.layout.item_previous_class_report, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        WeeklyReportResponseReport item = items.get(position);
        if (holder instanceof DateTitleViewHolder) {
            ((DateTitleViewHolder) holder).tvDate.setText(Util.getBanglaCurrentDateYYYYMMDD(item.getDate()));
        } else {
            ReportViewHolder reportHolder = (ReportViewHolder) holder;
            reportHolder.tvClass.setText(item.getClass_());
            reportHolder.tvTime.setText(Util.getBanglaCurrentTimeHHMM(item.getTime()));
            reportHolder.tvSubject.setText(item.getSubject());
            reportHolder.tvStudents.setText(Util.toBanglaDigit(item.getStudents()));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class DateTitleViewHolder extends RecyclerView.ViewHolder {
        TextView tvDate;

        DateTitleViewHolder(View itemView) {
            super(itemView);
            tvDate = itemView.findViewById(R.id.tv_date);
        }
    }

    class ReportViewHolder extends RecyclerView.ViewHolder {
        TextView tvClass;
        TextView tvTime;
        TextView tvSubject;
        TextView tvStudents;

        ReportViewHolder(View itemView) {
            super(itemView);
            tvClass = itemView.findViewById(R.id.tv_class);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvSubject = itemView.findViewById(R.id.tv_subject);
            tvStudents = itemView.findViewById(R.id.tv_students);

            itemView.setOnClickListener(v -> {
                int position = getAdapterPosition();
                if (position != RecyclerView.NO_POSITION)
                    listener.onClick(position, items.get(position));
            });
            itemView.setOnLongClickListener(v -> {
                int position = getAdapterPosition();
                if (position != RecyclerView.NO_POSITION)
                    listener.onLongClick(position, items.get(position));
                return true;
            });
        }
    }
}
