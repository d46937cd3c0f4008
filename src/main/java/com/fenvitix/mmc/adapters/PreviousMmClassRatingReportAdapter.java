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
import com.fenvitix.mmc.models.pojos.MonthlyInstituteRatingReportsResponseDataReport;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the class observation history: a date header for customType 1 and a report row for
 * customType 0, in the order the fragment flattened them.
 */
public class PreviousMmClassRatingReportAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_DATE_TITLE = 1;

    private final Context context;
    private final OnObjectListInteractionListener<MonthlyInstituteRatingReportsResponseDataReport> listener;
    private final List<MonthlyInstituteRatingReportsResponseDataReport> items = new ArrayList<>();

    public PreviousMmClassRatingReportAdapter(Context context, OnObjectListInteractionListener<MonthlyInstituteRatingReportsResponseDataReport> listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Replaces the rows: the fragment reloads the whole month on every resume into this same
     * adapter.
     */
    public void addAll(List<MonthlyInstituteRatingReportsResponseDataReport> list) {
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // The fragment sets customType on every row: 1 for a date header, 0 for a report.
        return items.get(position).getCustomType();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == TYPE_DATE_TITLE)
            return new DateTitleViewHolder(inflater.inflate(R.layout.item_previous_mm_class_rating_report_date, parent, false));
        return new ReportViewHolder(inflater.inflate(R.layout.item_previous_mm_class_rating_report, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MonthlyInstituteRatingReportsResponseDataReport item = items.get(position);
        if (holder instanceof DateTitleViewHolder) {
            ((DateTitleViewHolder) holder).tvDate.setText(Util.getBanglaCurrentDateYYYYMMDD(item.getCustomDate()));
        } else {
            ReportViewHolder reportHolder = (ReportViewHolder) holder;
            reportHolder.tvInstituteName.setText(item.getInstituteName());
            reportHolder.tvClassName.setText(item.getClassName() + " - " + item.getSubjectName());
            reportHolder.tvAverageRating.setText(Util.formatDecimalPointNumberAndConvertToBn(Double.parseDouble(item.getAverageRating())));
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
        TextView tvInstituteName;
        TextView tvClassName;
        TextView tvAverageRating;

        ReportViewHolder(View itemView) {
            super(itemView);
            tvInstituteName = itemView.findViewById(R.id.tv_institute_name);
            tvClassName = itemView.findViewById(R.id.tv_class_name);
            tvAverageRating = itemView.findViewById(R.id.tv_average_rating);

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
