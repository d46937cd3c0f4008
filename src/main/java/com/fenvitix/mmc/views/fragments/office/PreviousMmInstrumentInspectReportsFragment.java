/*
 * Shows past instrument inspection reports as one list grouped by date, with today's and this
 * month's submission counts, and opens a detail dialog when a report row is tapped. onAttach takes
 * the host as OnFragmentInteractionListener, onCreate reads the user, onCreateView binds views and
 * installs the adapter, and each onResume fetches the reports through loadMonthlyReport using the
 * stored user token. The response is flattened into a single list in which a date header item
 * (customType 1) comes before that date's reports (customType 0). Every error path shows a
 * snackbar whose retry action calls loadMonthlyReport again.
 */
package com.fenvitix.mmc.views.fragments.office;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenvitix.mmc.R;
import com.fenvitix.mmc.adapters.PreviousMmInstrumentInspectReportAdapter;
import com.fenvitix.mmc.api.ApiClient;
import com.fenvitix.mmc.helper.SharedPrefAssistant;
import com.fenvitix.mmc.helper.Util;
import com.fenvitix.mmc.listeners.OnFragmentInteractionListener;
import com.fenvitix.mmc.listeners.OnObjectListInteractionListener;
import com.fenvitix.mmc.models.pojos.MonthlyInstrumentInspectionReportsResponse;
import com.fenvitix.mmc.models.pojos.MonthlyInstrumentInspectionReportsResponseData;
import com.fenvitix.mmc.models.pojos.MonthlyInstrumentInspectionReportsResponseDataReport;
import com.fenvitix.mmc.models.pojos.MonthlyInstrumentInspectionReportsResponseDataReportAttachment;
import com.fenvitix.mmc.models.pojos.MonthlyInstrumentInspectionReportsResponseDataReportProblem;
import com.fenvitix.mmc.models.realmmodels.UsersInfoRealmModel;

import java.util.ArrayList;
import java.util.List;

import org.imaginativeworld.whynotimagecarousel.CarouselItem;
import org.imaginativeworld.whynotimagecarousel.ImageCarousel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PreviousMmInstrumentInspectReportsFragment extends Fragment implements OnObjectListInteractionListener<MonthlyInstrumentInspectionReportsResponseDataReport>
{

    public static final String TAG = "PreviousMmInstrumentInspectReportsFragment";

    @BindView(R.id.main_container)
    View mainContainer;

    /**
     * Host set in onAttach and cleared in onDetach; both network callbacks check it for null so a
     * response that arrives after detach is dropped.
     */
    private OnFragmentInteractionListener mListener;
    private Context context;
    /**
     * Loaded in onCreate; its primary-only education flag picks the screen title and decides which
     * instrument rows the detail dialog shows.
     */
    UsersInfoRealmModel user = null;

    /**
     * Created in onCreateView with this fragment as its click listener, so taps on rows come back
     * to onClick and onLongClick.
     */
    private PreviousMmInstrumentInspectReportAdapter adapter;


    @BindView(R.id.recycle_view_list)
    RecyclerView recycleViewList;

    public PreviousMmInstrumentInspectReportsFragment() {
    }

    public static PreviousMmInstrumentInspectReportsFragment newInstance()
    {
        return new PreviousMmInstrumentInspectReportsFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before onCreateView, which reads user to pick the title.
        user = SharedPrefAssistant.getUserFromDb();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_previous_mm_instrument_inspect_reports, container, false);
        // Binding has to come first, because the bound fields such as emptyLayout and
        // recycleViewList are used just below.
        ButterKnife.bind(this, view);

        if (user.isEduLevelOnlyPrimary())
            mListener.setActivityTitle(getResources().getString(R.string.multimedia_instruments_inspection_report_history_title));
        else
            mListener.setActivityTitle(getResources().getString(R.string.institute_mmc_inspection_report_history_title));

        // Kept for the connectivity check in onResume.
        context = container.getContext();
        // Both start hidden until the first successful response decides whether the empty view or
        // the list applies.
        emptyLayout.setVisibility(View.GONE);
        lineLayout.setVisibility(View.GONE);

        LinearLayoutManager linearLayoutManager =new LinearLayoutManager(getActivity());
        recycleViewList.setLayoutManager(linearLayoutManager);
        adapter = new PreviousMmInstrumentInspectReportAdapter(getContext(), this);
        recycleViewList.setAdapter(adapter);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears any loading indicator left over; loadMonthlyReport shows it again when it starts
        // a request.
        mListener.hideLoading();
        // With no connection, an indefinite snackbar offers a retry that calls loadMonthlyReport
        // directly, without checking connectivity again.
        if (Util.isInternetAvailable(context))
            loadMonthlyReport();
        else
            Util.showIndefiniteSnackbar(mainContainer, Util.noInternetMessage(),"আবার চেষ্টা করুন", view -> loadMonthlyReport());

        // The request is only queued above, so these "-" placeholders appear first and the
        // callback overwrites them later with real counts.
        todaysClass.setText(String.format(getString(R.string.todays_submitted_report_count), "-") );
        monthsClass.setText(String.format(getString(R.string.current_monthly_submitted_report_count), "-") );
    }

    @Override
    public void onClick(int position, MonthlyInstrumentInspectionReportsResponseDataReport dataObject)
    {
        // Only report rows (customType 0) open details; date header rows (customType 1) ignore
        // taps.
        if (dataObject.getCustomType() == 0) {
            showDetailsDialog(dataObject);
        }
    }

    /**
     * Long presses are accepted from the adapter but do nothing.
     */
    @Override
    public void onLongClick(int position, MonthlyInstrumentInspectionReportsResponseDataReport dataObject)
    {

    }

    //Stat
    @BindView(R.id.months_class)
    TextView monthsClass;

    @BindView(R.id.todays_class)
    TextView todaysClass;

    @BindView(R.id.empty_layout)
    View emptyLayout;
    @BindView(R.id.line_layout)
    View lineLayout;

    /**
     * Fetches the report history with the saved token. The call is asynchronous, so this returns
     * at once and all view updates happen in the callback.
     */
    private void loadMonthlyReport()
    {
        mListener.showLoading();
        ApiClient.getClient(getContext())
                .getMonthlyInstrumentInspectionReports(SharedPrefAssistant.getUserToken(getContext()))
                .enqueue(new Callback<MonthlyInstrumentInspectionReportsResponse>() {
                    @Override
                    public void onResponse(Call<MonthlyInstrumentInspectionReportsResponse> call, Response<MonthlyInstrumentInspectionReportsResponse> response) {
                        // After onDetach mListener is null, and the response is dropped without
                        // touching any views.
                        if (mListener == null) {
                            return;
                        }
                        mListener.hideLoading();

                        // Needs a successful HTTP response with code exactly 200, and then a body
                        // status of 1; any other status shows the server's message with a retry.
                        if (response.isSuccessful() && response.code() == 200) {
                            if (response.body().getStatus() == 1) {
                                MonthlyInstrumentInspectionReportsResponse dashboardResponse = response.body();
                                // Both counts come back as numbers and are shown in Bangla digits
                                // through Util.toBanglaDigit inside the formatted strings.
                                todaysClass.setText(String.format(getString(R.string.todays_submitted_report_count), Util.toBanglaDigit(dashboardResponse.getToday().intValue())) );
                                monthsClass.setText(String.format(getString(R.string.current_monthly_submitted_report_count), Util.toBanglaDigit(dashboardResponse.getMonth().intValue())) );

                                // The empty view and the list view are shown the other way round
                                // from each other, based on whether any date groups came back.
                                if (response.body().getData().isEmpty()){
                                    emptyLayout.setVisibility(View.VISIBLE);
                                    lineLayout.setVisibility(View.GONE);
                                }
                                else{
                                    emptyLayout.setVisibility(View.GONE);
                                    lineLayout.setVisibility(View.VISIBLE);
                                }

                                // Flattening example: groups {date A: r1, r2} and {date B: r3}
                                // become [header A, r1, r2, header B, r3], five items, and each
                                // report gets its group's date copied in. A date with no reports
                                // still adds its header.
                                List<MonthlyInstrumentInspectionReportsResponseDataReport> list = new ArrayList<>();
                                for (MonthlyInstrumentInspectionReportsResponseData data: response.body().getData()) {

                                    MonthlyInstrumentInspectionReportsResponseDataReport titleReport = new MonthlyInstrumentInspectionReportsResponseDataReport();
                                    titleReport.setCustomType(1); //type = 1 for dateTitle
                                    titleReport.setCustomDate(data.getDate());
                                    list.add(titleReport);

                                    for (MonthlyInstrumentInspectionReportsResponseDataReport report : data.getReports()){
                                        report.setCustomType(0); //type = 0 for reports
                                        report.setCustomDate(data.getDate());
                                        list.add(report);
                                    }
                                }
                                adapter.addAll(list);
                            } else {
                                Util.showIndefiniteSnackbar(mainContainer, "কিছু একটা সমস্যা! " + response.body().getMessage(),
                                        "আবার চেষ্টা করুন", view -> PreviousMmInstrumentInspectReportsFragment.this.loadMonthlyReport());
                            }
                        } else {
                            // A non-200 or unsuccessful response shows the HTTP code and message
                            // in the snackbar along with a retry.
                            Util.showIndefiniteSnackbar(mainContainer, "কিছু একটা সমস্যা! ত্রুটি নম্বরঃ " + response.code() + " বার্তাঃ " + response.message(),
                                    "আবার চেষ্টা করুন", view -> PreviousMmInstrumentInspectReportsFragment.this.loadMonthlyReport());
                        }
                    }

                    @Override
                    public void onFailure(Call<MonthlyInstrumentInspectionReportsResponse> call, Throwable t) {
                        if (mListener == null) {
                            return;
                        }
                        mListener.hideLoading();

                        // Transport failures, for example timeouts or no route, are passed to Util
                        // together with the same retry action.
                        Util.showFailedSnackbarRetrofit(t, PreviousMmInstrumentInspectReportsFragment.this.mainContainer,
                                view -> PreviousMmInstrumentInspectReportsFragment.this.loadMonthlyReport());
                    }
                });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement OnFragmentInteractionListener; otherwise attaching fails with a
        // RuntimeException that names the host.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Builds a dialog filled from one report row. Parts that do not apply, such as problems,
     * remark, attachments or the non-MMC instrument rows, are hidden instead of left blank.
     */
    private void showDetailsDialog(MonthlyInstrumentInspectionReportsResponseDataReport dataObject) {

        final Dialog dialog = new Dialog(getContext(), R.style.DialogTheme_Main_NoTitle);
        dialog.setContentView(R.layout.dialog_instrument_inspect_details);
        ImageCarousel imageCarousel = dialog.findViewById(R.id.image_carousel);
        TextView schoolTextView = dialog.findViewById(R.id.school_preview_tv);
        TextView tvInstituteCode = dialog.findViewById(R.id.tv_institute_code);
        TextView tvUpazila = dialog.findViewById(R.id.tv_upazila);
        TextView tvZila = dialog.findViewById(R.id.tv_zila);
        TextView tvDivision = dialog.findViewById(R.id.tv_division);

        TextView totalMmcTv = dialog.findViewById(R.id.total_mmc_tv);
        TextView activeMmcTv = dialog.findViewById(R.id.active_mmc_tv);
        TextView totalLaptopTv = dialog.findViewById(R.id.total_laptop_tv);
        TextView activeLaptopTv = dialog.findViewById(R.id.active_laptop_tv);
        TextView totalProjectorTv = dialog.findViewById(R.id.total_projector_tv);
        TextView activeProjectorTv = dialog.findViewById(R.id.active_projector_tv);
        TextView totalDongleTv = dialog.findViewById(R.id.total_dongle_tv);
        TextView activeDongleTv = dialog.findViewById(R.id.active_dongle_tv);
        TextView locationTv = dialog.findViewById(R.id.location_tv);
        TextView timeTv = dialog.findViewById(R.id.time_tv);
        TextView problemTv = dialog.findViewById(R.id.problem_tv);
        TextView tvProblemList = dialog.findViewById(R.id.tv_problem_list);
        TextView remarkTv = dialog.findViewById(R.id.remark_tv);
        View dialogButtonOk = dialog.findViewById(R.id.dialog_btn_ok);

        // Laptop, projector and dongle rows stay visible only for primary-only users; the MMC
        // totals show for everyone.
        if (!user.isEduLevelOnlyPrimary()) {
            totalLaptopTv.setVisibility(View.GONE);
            activeLaptopTv.setVisibility(View.GONE);
            totalProjectorTv.setVisibility(View.GONE);
            activeProjectorTv.setVisibility(View.GONE);
            totalDongleTv.setVisibility(View.GONE);
            activeDongleTv.setVisibility(View.GONE);
        }

        schoolTextView.setText(Html.fromHtml("<b>প্রতিষ্ঠানঃ </b>" + dataObject.getInstituteName()));
        tvInstituteCode.setText(Html.fromHtml("<b>প্রতিষ্ঠান কোডঃ </b>" + Util.toBanglaDigit(dataObject.getInstituteCode())));
        tvUpazila.setText(Html.fromHtml("<b>উপজেলাঃ </b>" + Util.toBanglaDigit(dataObject.getUpazilaname())));
        tvZila.setText(Html.fromHtml("<b>জেলাঃ </b>" + Util.toBanglaDigit(dataObject.getZillaname())));
        tvDivision.setText(Html.fromHtml("<b>অঞ্চলঃ </b>" + Util.toBanglaDigit(dataObject.getDivname())));
        // Latitude and longitude are each formatted with
        // Util.formatDecimalPointNumberAndConvertToBn and shown in Bangla digits.
        locationTv.setText(Html.fromHtml("<b>আপনার অবস্থানঃ </b>" + Util.formatDecimalPointNumberAndConvertToBn(dataObject.getLatitude()) + " অঃ, " + Util.formatDecimalPointNumberAndConvertToBn(dataObject.getLongitude()) + " দ্রাঃ"));
        // Location time is in seconds and is scaled to milliseconds as a long, so 90 becomes 90000
        // with no int overflow for large values.
        timeTv.setText(Html.fromHtml("<b>অবস্থান নির্ণয়ের সময়ঃ </b>" + Util.timestampToDateAndTime(dataObject.getLocationTime().longValue() * 1000L)));
        totalMmcTv.setText(Html.fromHtml("<b>মোট এমএমসিঃ </b>" + Util.toBanglaDigit(dataObject.getTotalMmc()) + " টি"));
        activeMmcTv.setText(Html.fromHtml("<b>সক্রিয় এমএমসিঃ </b>" + Util.toBanglaDigit(dataObject.getActiveMmc()) + " টি"));
        totalLaptopTv.setText(Html.fromHtml("<b>মোট ল্যাপটপ/কম্পিউটারঃ </b>" + Util.toBanglaDigit(dataObject.getTotalLaptop()) + " টি"));
        activeLaptopTv.setText(Html.fromHtml("<b>সক্রিয় ল্যাপটপ/কম্পিউটারঃ </b>" + Util.toBanglaDigit(dataObject.getActiveLaptop()) + " টি"));
        totalProjectorTv.setText(Html.fromHtml("<b>মোট প্রোজেক্টরঃ </b>" + Util.toBanglaDigit(dataObject.getTotalProjector()) + " টি"));
        activeProjectorTv.setText(Html.fromHtml("<b>সক্রিয় প্রোজেক্টরঃ </b>" + Util.toBanglaDigit(dataObject.getActiveProjector()) + " টি"));
        totalDongleTv.setText(Html.fromHtml("<b>মোট সাউন্ড সিস্টেমঃ </b>" + Util.toBanglaDigit(dataObject.getTotalDongle()) + " টি"));
        activeDongleTv.setText(Html.fromHtml("<b>সক্রিয় সাউন্ড সিস্টেমঃ </b>" + Util.toBanglaDigit(dataObject.getActiveDongle()) + " টি"));

        // Show the problems only if it has any.
        StringBuilder problemStringBuilder = new StringBuilder();

        // Problems with an empty value list are skipped. Each remaining problem adds a bold name
        // and then one indented bullet line per value, and <br> goes between groups only, so P(a,
        // b) and Q() give <b>P</b><br>&nbsp;&nbsp;• a<br>&nbsp;&nbsp;• b.
        for (MonthlyInstrumentInspectionReportsResponseDataReportProblem problemObj : dataObject.getProblem()) {
            if (!problemObj.getValues().isEmpty()) {

                if (problemStringBuilder.length() != 0)
                    problemStringBuilder.append("<br>");
                problemStringBuilder.append("<b>").append(problemObj.getName()).append("</b>");

                for (String subProblem : problemObj.getValues()) {
                    problemStringBuilder.append("<br>");
                    problemStringBuilder.append("&nbsp;&nbsp;\u2022 ").append(subProblem);
                }
            }
        }

        // The heading and the list are hidden together when no problem added anything.
        if (problemStringBuilder.length() != 0) {
            problemTv.setText(Html.fromHtml("<b>সমস্যা সমূহঃ</b>"));
            tvProblemList.setText(Html.fromHtml(problemStringBuilder.toString()));
        } else {
            problemTv.setVisibility(View.GONE);
            tvProblemList.setVisibility(View.GONE);
        }

        // TextUtils.isEmpty treats both null and "" as empty, so either case hides the remark row.
        if (!TextUtils.isEmpty(dataObject.getRemark()))
            remarkTv.setText(Html.fromHtml("<b>মন্তব্যঃ</b> " + dataObject.getRemark()));
        else
            remarkTv.setVisibility(View.GONE);

        // Each attachment becomes one carousel item built from its name; with no attachments the
        // carousel is hidden.
        if (dataObject.getAttachments().size() == 0) {
            imageCarousel.setVisibility(View.GONE);
        } else {
            List<CarouselItem> imageCarouselItemList = new ArrayList<>();
            for (MonthlyInstrumentInspectionReportsResponseDataReportAttachment data : dataObject.getAttachments()) {
                CarouselItem carouselItem = new CarouselItem(data.getName());
                imageCarouselItemList.add(carouselItem);
            }
            imageCarousel.addData(imageCarouselItemList);
        }

        // The OK button only dismisses the dialog; nothing else is saved or changed.
        dialogButtonOk.setOnClickListener(view -> dialog.dismiss());

        dialog.show();

        // Runs after show() so the sizing acts on the window of the dialog that is already shown.
        Util.makeAlertDialogFullWidthAndFullHeight(dialog.getWindow());
    }
}
