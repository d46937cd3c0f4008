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
import com.fenvitix.mmc.models.pojos.MonthlyInstrumentInspectionReportsResponseDataReport;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the instrument inspection history: a date header for customType 1 and a report row for
 * customType 0, in the order the fragment flattened them.
 */
public class PreviousMmInstrumentInspectReportAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_DATE_TITLE = 1;

    private final Context context;
    private final OnObjectListInteractionListener<MonthlyInstrumentInspectionReportsResponseDataReport> listener;
    private final List<MonthlyInstrumentInspectionReportsResponseDataReport> items = new ArrayList<>();

    public PreviousMmInstrumentInspectReportAdapter(Context context, OnObjectListInteractionListener<MonthlyInstrumentInspectionReportsResponseDataReport> listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Replaces the rows: the fragment reloads the whole month on every resume into this same
     * adapter.
     */
    public void addAll(List<MonthlyInstrumentInspectionReportsResponseDataReport> list) {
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
            return new DateTitleViewHolder(inflater.inflate(R.layout.item_previous_mm_instrument_inspect_report_date, parent, false));
        return new ReportViewHolder(inflater.inflate(R.layout.item_previous_mm_instrument_inspect_report, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MonthlyInstrumentInspectionReportsResponseDataReport item = items.get(position);
        if (holder instanceof DateTitleViewHolder) {
            ((DateTitleViewHolder) holder).tvDate.setText(Util.getBanglaCurrentDateYYYYMMDD(item.getCustomDate()));
        } else {
            ReportViewHolder reportHolder = (ReportViewHolder) holder;
            reportHolder.tvInstituteName.setText(item.getInstituteName());
            reportHolder.tvInstituteCode.setText(Util.toBanglaDigit(item.getInstituteCode()));
            reportHolder.tvTime.setText(Util.toBanglaDigit(item.getSubmitTime()));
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
        TextView tvInstituteCode;
        TextView tvTime;

        ReportViewHolder(View itemView) {
            super(itemView);
            tvInstituteName = itemView.findViewById(R.id.tv_institute_name);
            tvInstituteCode = itemView.findViewById(R.id.tv_institute_code);
            tvTime = itemView.findViewById(R.id.tv_time);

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
