/*
 * Shows a history of class rating reports fetched from the server and opens a detail dialog for a
 * tapped report. onAttach requires the host to implement OnFragmentInteractionListener, which sets
 * the title and shows or hides loading; onDetach clears it, and both network callbacks check for
 * null so a response arriving after detach is dropped. onResume requests the reports each time the
 * fragment comes to the foreground, or shows a retry snackbar when offline. A successful response
 * is flattened into one list of date header rows and report rows for the adapter, whose taps come
 * back through onClick.
 */
package com.fenvitix.mmc.views.fragments.dpe;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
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
import com.fenvitix.mmc.adapters.PreviousMmClassRatingReportAdapter;
import com.fenvitix.mmc.api.ApiClient;
import com.fenvitix.mmc.helper.SharedPrefAssistant;
import com.fenvitix.mmc.helper.Util;
import com.fenvitix.mmc.listeners.OnFragmentInteractionListener;
import com.fenvitix.mmc.listeners.OnObjectListInteractionListener;
import com.fenvitix.mmc.models.pojos.MonthlyInstituteRatingReportsResponse;
import com.fenvitix.mmc.models.pojos.MonthlyInstituteRatingReportsResponseData;
import com.fenvitix.mmc.models.pojos.MonthlyInstituteRatingReportsResponseDataReport;
import com.fenvitix.mmc.models.realmmodels.UsersInfoRealmModel;

import java.util.ArrayList;
import java.util.List;

import org.imaginativeworld.whynotimagecarousel.CarouselItem;
import org.imaginativeworld.whynotimagecarousel.ImageCarousel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the list listener so the adapter can report taps on rows of the flattened list back
 * to this fragment.
 */
public class PreviousMmClassRatingReportsFragment extends Fragment implements OnObjectListInteractionListener<MonthlyInstituteRatingReportsResponseDataReport> {
    public static final String TAG = "PreviousMmClassRatingReportsFragment";
    @BindView(R.id.main_container)
    View mainContainer;
    @BindView(R.id.todays_class)
    TextView todaysClass;
    @BindView(R.id.months_class)
    TextView monthsClass;
    @BindView(R.id.recycle_view_list)
    RecyclerView recycleViewList;
    private PreviousMmClassRatingReportAdapter adapter;
    @BindView(R.id.empty_layout)
    View emptyLayout;
    @BindView(R.id.line_layout)
    View lineLayout;
    private OnFragmentInteractionListener mListener;
    UsersInfoRealmModel user = null;
    /**
     * Taken from the container in onCreateView and used for the connectivity check and the dialog,
     * so both need onCreateView to have run first.
     */
    private Context context;

    public static PreviousMmClassRatingReportsFragment newInstance() {
        return new PreviousMmClassRatingReportsFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The stored user is read once per fragment creation, before any view exists.
        user = SharedPrefAssistant.getUserFromDb();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_previous_mm_class_rating_reports, container, false);
        ButterKnife.bind(this, view);
        // mListener is set in onAttach, which runs before onCreateView, so it is non-null here.
        mListener.setActivityTitle(getResources().getString(R.string.class_observation_report_history_title));
        context = container.getContext();
        // Both stay hidden until a successful response decides whether the list is empty.
        emptyLayout.setVisibility(View.GONE);
        lineLayout.setVisibility(View.GONE);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recycleViewList.setLayoutManager(linearLayoutManager);
        // Passing this as listener routes row clicks to onClick below.
        adapter = new PreviousMmClassRatingReportAdapter(getContext(), this);
        recycleViewList.setAdapter(adapter);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Any loading indicator left over is hidden first; loadMonthlyReport shows it again when
        // it starts a request.
        mListener.hideLoading();
        if (Util.isInternetAvailable(context)) {
            loadMonthlyReport();
        } else {
            // The snackbar stays until acted on, and its action retries the same load.
            Util.showIndefiniteSnackbar(mainContainer, Util.noInternetMessage(), "আবার চেষ্টা করুন", view1 -> loadMonthlyReport());
        }
        // These run after the request is queued but before its asynchronous callback, so both
        // counters show "-" until the response overwrites them.
        todaysClass.setText(String.format(getString(R.string.todays_submitted_report_count), "-"));
        monthsClass.setText(String.format(getString(R.string.current_monthly_submitted_report_count), "-"));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    /**
     * Requests the reports with the stored user token; Retrofit delivers the callback on the main
     * thread, where it updates the counters, the empty state and the list.
     */
    private void loadMonthlyReport() {

        mListener.showLoading();
        ApiClient.getClient(getContext())
                .getMonthlyInstituteRatingReports(SharedPrefAssistant.getUserToken(getContext()))
                .enqueue(new Callback<MonthlyInstituteRatingReportsResponse>() {
                    @Override
                    public void onResponse(Call<MonthlyInstituteRatingReportsResponse> call, Response<MonthlyInstituteRatingReportsResponse> response) {
                        // The fragment may have been detached while the request was in flight;
                        // onDetach nulls mListener, so this skips touching views that may be gone.
                        if (mListener == null) {
                            return;
                        }
                        mListener.hideLoading();
                        // isSuccessful accepts any 2xx code but only 200 is taken here; for
                        // example a 204 falls to the error snackbar showing its code and message.
                        if (response.isSuccessful() && (response.code() == 200)) {
                            // A status of 1 marks success inside the body; any other status shows
                            // the server's own message with a retry action.
                            if (response.body().getStatus() == 1) {
                                MonthlyInstituteRatingReportsResponse dashboardResponse = response.body();
                                // Counts are passed through toBanglaDigit before being placed into
                                // the formatted strings.
                                todaysClass.setText(String.format(getString(R.string.todays_submitted_report_count), Util.toBanglaDigit(dashboardResponse.getToday())));
                                monthsClass.setText(String.format(getString(R.string.current_monthly_submitted_report_count), Util.toBanglaDigit(dashboardResponse.getMonth())));
                                // The empty layout and the divider line are mutually exclusive:
                                // exactly one becomes visible.
                                if (response.body().getData().isEmpty()) {
                                    emptyLayout.setVisibility(View.VISIBLE);
                                    lineLayout.setVisibility(View.GONE);
                                } else {
                                    emptyLayout.setVisibility(View.GONE);
                                    lineLayout.setVisibility(View.VISIBLE);
                                }
                                // Each date gets a header row (type 1) followed by its reports (type 0)
                                List<MonthlyInstituteRatingReportsResponseDataReport> allReport = new ArrayList<>();
                                MonthlyInstituteRatingReportsResponseDataReport titleReport;
                                // For data [date A with r1, r2; date B with r3] the list becomes
                                // [header A, r1, r2, header B, r3], five rows; a date with no
                                // reports still produces its header.
                                for (MonthlyInstituteRatingReportsResponseData report : response.body().getData()) {
                                    // A fresh object is built per date so each header row is a
                                    // separate list item.
                                    titleReport = new MonthlyInstituteRatingReportsResponseDataReport();
                                    titleReport.setCustomType(1);
                                    titleReport.setCustomDate(report.getDate());
                                    allReport.add(titleReport);
                                    for (MonthlyInstituteRatingReportsResponseDataReport dataReport : report.getReports()) {
                                        // The report objects from the response are changed in
                                        // place to carry their row type and their date.
                                        dataReport.setCustomType(0);
                                        dataReport.setCustomDate(report.getDate());
                                        allReport.add(dataReport);
                                    }
                                }
                                // The adapter receives the rows in this order and relies on the
                                // type to tell headers from reports.
                                adapter.addAll(allReport);
                            } else {
                                Util.showIndefiniteSnackbar(mainContainer,
                                        "কিছু একটা সমস্যা! " + response.body().getMessage(), "আবার চেষ্টা করুন", view -> loadMonthlyReport());
                            }
                        } else {
                            // Non-200 HTTP responses show the status code and message, with a
                            // retry that repeats the whole load.
                            Util.showIndefiniteSnackbar(mainContainer,
                                    "কিছু একটা সমস্যা! ত্রুটি নম্বরঃ " + response.code() + " বার্তাঃ " + response.message(), "আবার চেষ্টা করুন", view -> loadMonthlyReport());
                        }
                    }

                    @Override
                    public void onFailure(Call<MonthlyInstituteRatingReportsResponse> call, Throwable t) {
                        // Same detach check as onResponse, so a failure after detach shows
                        // nothing.
                        if (mListener == null) {
                            return;
                        }
                        mListener.hideLoading();
                        // The failure snackbar offers the same retry action.
                        Util.showFailedSnackbarRetrofit(t, mainContainer, view -> loadMonthlyReport());
                    }
                });
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Nulling the host here is what the callbacks test to detect a detached fragment.
        mListener = null;
    }


    /**
     * Builds a full-screen dialog listing one report's institute, area, location, class details
     * and rating, with its single image in a carousel.
     */
    private void showDetailsDialog(MonthlyInstituteRatingReportsResponseDataReport report) {
        Dialog dialog = new Dialog(context, R.style.DialogTheme_Main_NoTitle);
        dialog.setContentView(R.layout.dialog_school_rating_details);
        ImageCarousel imageCarousel = dialog.findViewById(R.id.image_carousel);
        TextView schoolTv = dialog.findViewById(R.id.school_preview_tv);
        TextView tvInstituteCode = dialog.findViewById(R.id.tv_institute_code);
        TextView tvUpazila = dialog.findViewById(R.id.tv_upazila);
        TextView tvZila = dialog.findViewById(R.id.tv_zila);
        TextView tvDivision = dialog.findViewById(R.id.tv_division);
        TextView classTv = dialog.findViewById(R.id.tv_class_name);
        TextView subjectTv = dialog.findViewById(R.id.tv_subject_name);
        TextView contentTypeTv = dialog.findViewById(R.id.tv_content_type);
        TextView totalStudentTv = dialog.findViewById(R.id.tv_total_students);
        TextView averageRatingTv = dialog.findViewById(R.id.tv_average_rating);
        TextView locationTv = dialog.findViewById(R.id.location_tv);
        TextView timeTv = dialog.findViewById(R.id.time_tv);
        View dialogButtonOk = dialog.findViewById(R.id.dialog_btn_ok);

        schoolTv.setText(Html.fromHtml("<b>প্রতিষ্ঠানঃ </b>" + report.getInstituteName()));
        tvInstituteCode.setText(Html.fromHtml("<b>প্রতিষ্ঠান কোডঃ </b>" + Util.toBanglaDigit(report.getInstituteCode())));
        tvUpazila.setText(Html.fromHtml("<b>উপজেলাঃ </b>" + Util.toBanglaDigit(report.getUpazilaname())));
        tvZila.setText(Html.fromHtml("<b>জেলাঃ </b>" + Util.toBanglaDigit(report.getZillaname())));
        tvDivision.setText(Html.fromHtml("<b>অঞ্চলঃ </b>" + Util.toBanglaDigit(report.getDivname())));

        locationTv.setText(Html.fromHtml("<b>আপনার অবস্থানঃ </b>" + Util.formatDecimalPointNumberAndConvertToBn(report.getLatitude()) + " অঃ, " + Util.formatDecimalPointNumberAndConvertToBn(report.getLongitude()) + " দ্রাঃ"));
        // locationTime is in seconds; it is cast to long before multiplying so the product is
        // computed in long arithmetic, e.g. 90 becomes 90000 milliseconds.
        timeTv.setText(Html.fromHtml("<b>অবস্থান নির্ণয়ের সময়ঃ </b>" + Util.timestampToDateAndTime(((long) report.getLocationTime()) * 1000)));

        classTv.setText(Html.fromHtml("<b>শ্রেণীঃ </b>" + report.getClassName()));
        subjectTv.setText(Html.fromHtml("<b>বিষয়ঃ </b>" + report.getSubjectName()));
        contentTypeTv.setText(Html.fromHtml("<b>মাল্টিমিডিয়া কনটেন্টের ধরণঃ </b>" + report.getContentType()));
        // Concatenating with an empty string turns the student count into text before the digit
        // conversion.
        totalStudentTv.setText(Html.fromHtml("<b>মোট শিক্ষার্থীর সংখ্যাঃ </b>" + Util.toBanglaDigit("" + report.getTotalStudents())));
        averageRatingTv.setText(Html.fromHtml("<b>\u09b8\u09be\u09ae\u0997\u09cd\u09b0\u09bf\u0995 \u09ae\u09c2\u09b2\u09cd\u09af\u09be\u09af\u09bc\u09a8\u0983 </b>" + Util.toBanglaDigit(report.getAverageRating())));
        List<CarouselItem> list = new ArrayList<>();
        // Only one image string per report, so the carousel always holds a single item.
        CarouselItem carouselItem = new CarouselItem(report.getImageString());
        list.add(carouselItem);
        imageCarousel.addData(list);
        dialogButtonOk.setOnClickListener(view12 -> dialog.dismiss());
        // Hides any loading indicator still showing before the dialog appears.
        mListener.hideLoading();
        dialog.show();
        // Runs after show(), resizing the dialog's window to fill the screen.
        Util.makeAlertDialogFullWidthAndFullHeight(dialog.getWindow());
    }

    @Override
    public void onClick(int position, MonthlyInstituteRatingReportsResponseDataReport dataObject) {
        // Header rows have type 1 and are ignored; only report rows of type 0 open the dialog.
        if (dataObject.getCustomType() == 0) {
            showDetailsDialog(dataObject);
        }
    }

    /**
     * Long presses are accepted but do nothing.
     */
    @Override
    public void onLongClick(int position, MonthlyInstituteRatingReportsResponseDataReport dataObject) {

    }
}
