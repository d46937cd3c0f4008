/*
 * Shows the signed-in user's history of submitted class rating reports, with today's and this
 * month's counts at the top and a list grouped by date below. Views are bound in onCreateView.
 * Each onResume checks connectivity and fetches the reports through Retrofit using the stored
 * token. The callback fills the counters, switches between the empty and divider layouts, flattens
 * the dated groups into one list of header and report rows, and hands that list to the adapter.
 * Tapping a report row opens a full-screen details dialog. The host activity must implement
 * OnFragmentInteractionListener, which supplies the title and loading indicator and is cleared on
 * detach.
 */
package com.fenvitix.mmc.views.fragments.dshe;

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

public class PreviousMmClassRatingReportsDsheFragment extends Fragment implements OnObjectListInteractionListener<MonthlyInstituteRatingReportsResponseDataReport> {
    public static final String TAG = "PreviousMmClassRatingReportsFragment";
    private OnFragmentInteractionListener mListener;
    private Context context;
    UsersInfoRealmModel user = null;

    @BindView(R.id.main_container)
    View mainContainer;

    @BindView(R.id.months_class)
    TextView monthsClass;

    @BindView(R.id.todays_class)
    TextView todaysClass;

    @BindView(R.id.recycle_view_list)
    RecyclerView recycleViewList;

    @BindView(R.id.empty_layout)
    View emptyLayout;

    @BindView(R.id.line_layout)
    View lineLayout;
    /**
     * Created in onCreateView with this fragment as its click listener, so row taps come back to
     * onClick.
     */
    private PreviousMmClassRatingReportAdapter adapter;

    public static PreviousMmClassRatingReportsDsheFragment newInstance() {
        return new PreviousMmClassRatingReportsDsheFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        user = SharedPrefAssistant.getUserFromDb();


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_previous_mm_class_rating_reports, container, false);
        ButterKnife.bind(this, view);
        // onAttach runs before onCreateView and either sets mListener or throws, so mListener is
        // not null here.
        mListener.setActivityTitle(getResources().getString(R.string.class_observation_report_history_title));

        // The context comes from the parent container and is kept for the connectivity check and
        // for building the details dialog.
        context = container.getContext();
        // Both layouts start hidden, so neither the empty message nor the divider shows until a
        // successful response decides which one applies.
        emptyLayout.setVisibility(View.GONE);
        lineLayout.setVisibility(View.GONE);

        RecyclerView.LayoutManager mediaLayoutManager = new LinearLayoutManager(getActivity());
        recycleViewList.setLayoutManager(mediaLayoutManager);

        adapter = new PreviousMmClassRatingReportAdapter(getContext(), this);
        recycleViewList.setAdapter(adapter);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        mListener.hideLoading();

        // The fetch repeats on every resume, not only on first creation. When offline, an
        // indefinite snackbar offers a retry that calls loadMonthlyReport directly, without
        // checking connectivity again.
        if (Util.isInternetAvailable(context)) {
            loadMonthlyReport();
        } else {
            Util.showIndefiniteSnackbar(mainContainer, Util.noInternetMessage(), "আবার চেষ্টা করুন", v -> loadMonthlyReport());
        }
        // These placeholders are set after the request is enqueued. Retrofit on Android delivers
        // callbacks on the main thread, which is busy running onResume, so the real counts can
        // only arrive after the dashes are set and will replace them.
        todaysClass.setText(String.format(getString(R.string.todays_submitted_report_count), "-"));
        monthsClass.setText(String.format(getString(R.string.current_monthly_submitted_report_count), "-"));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Failing immediately here means every later mListener call finds the host interface, as
        // long as the fragment stays attached.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    /**
     * Shows the loading indicator and requests the report summary. Every outcome hides the
     * indicator again, and every error path offers a retry that calls this method, so each retry
     * starts a new request.
     */
    private void loadMonthlyReport() {
        mListener.showLoading();
        final String userToken = SharedPrefAssistant.getUserToken(getContext());
        ApiClient.getClient(getContext()).getMonthlyInstituteRatingReports(userToken)
                .enqueue(new Callback<MonthlyInstituteRatingReportsResponse>() {
                    @Override
                    public void onResponse(Call<MonthlyInstituteRatingReportsResponse> call, Response<MonthlyInstituteRatingReportsResponse> response) {
                        // onDetach clears mListener. A response that arrives after the fragment
                        // has left its activity is therefore dropped here, before any view or
                        // resource is touched.
                        if (mListener == null) return;
                        mListener.hideLoading();
                        // Only HTTP 200 with a body status of 1 counts as success. A 200 with any
                        // other status shows the server's message, and any other HTTP code shows
                        // that code together with the HTTP message.
                        if (response.isSuccessful() && response.code() == 200) {
                            if (response.body().getStatus() == 1) {
                                MonthlyInstituteRatingReportsResponse dashboardResponse = response.body();
                                todaysClass.setText(String.format(getString(R.string.todays_submitted_report_count), Util.toBanglaDigit(dashboardResponse.getToday())));
                                monthsClass.setText(String.format(getString(R.string.current_monthly_submitted_report_count), Util.toBanglaDigit(dashboardResponse.getMonth())));

                                // An empty data list shows the empty layout and hides the divider;
                                // a non-empty list does the reverse.
                                if(response.body().getData().isEmpty()){
                                    emptyLayout.setVisibility(View.VISIBLE);
                                    lineLayout.setVisibility(View.GONE);
                                }else{
                                    emptyLayout.setVisibility(View.GONE);
                                    lineLayout.setVisibility(View.VISIBLE);
                                }

                                // Flattens the dated groups into one list for the adapter. Each
                                // group adds a header row of custom type 1 carrying the date,
                                // followed by each of its reports as type 0 with the same date.
                                // For example, two dates holding two reports and one report give
                                // five rows: header, report, report, header, report.
                                List<MonthlyInstituteRatingReportsResponseDataReport> list = new ArrayList<>();
                                for (MonthlyInstituteRatingReportsResponseData data : response.body().getData()) {
                                    {
                                        MonthlyInstituteRatingReportsResponseDataReport titleReport = new MonthlyInstituteRatingReportsResponseDataReport();
                                        titleReport.setCustomType(1); // Header
                                        titleReport.setCustomDate(data.getDate());
                                        list.add(titleReport);
                                    }
                                    // The report objects from the response body are marked in
                                    // place, not copied, before they are added to the list.
                                    for (MonthlyInstituteRatingReportsResponseDataReport report : data.getReports()) {
                                        report.setCustomType(0); // Data
                                        report.setCustomDate(data.getDate());
                                        list.add(report);
                                    }
                                }
                                adapter.addAll(list);
                            } else {
                                Util.showIndefiniteSnackbar(mainContainer, "কিছু একটা সমস্যা! " + response.body().getMessage(), "আবার চেষ্টা করুন", v -> loadMonthlyReport());
                            }
                        } else {
                            Util.showIndefiniteSnackbar(mainContainer, "কিছু একটা সমস্যা! ত্রুটি নম্বরঃ " + response.code() + " বার্তাঃ " + response.message(), "আবার চেষ্টা করুন", v -> loadMonthlyReport());
                        }
                    }

                    @Override
                    public void onFailure(Call<MonthlyInstituteRatingReportsResponse> call, Throwable t) {
                        if (mListener == null) return;
                        mListener.hideLoading();
                        // Network-level failures arrive here instead of in onResponse. They are
                        // reported through the shared Retrofit snackbar helper, which offers the
                        // same retry.
                        Util.showFailedSnackbarRetrofit(t, mainContainer, v -> loadMonthlyReport());
                    }
                });
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The Retrofit callbacks check this null so that they do nothing once the fragment is
        // detached.
        mListener = null;
    }

    /**
     * Builds and shows a full-screen dialog for one report row. Each label is filled with a bold
     * caption followed by the value, and numeric values go through Util.toBanglaDigit.
     */
    private void showDetailsDialog(MonthlyInstituteRatingReportsResponseDataReport report) {
        Dialog popView = new Dialog(context, R.style.DialogTheme_Main_NoTitle);
        popView.setContentView(R.layout.dialog_school_rating_details_dshe);

        ImageCarousel imageCarousel = popView.findViewById(R.id.image_carousel);
        TextView tvInstituteName = popView.findViewById(R.id.school_preview_tv);
        TextView tvInstituteCode = popView.findViewById(R.id.tv_institute_code);
        TextView tvUpazila = popView.findViewById(R.id.tv_upazila);
        TextView tvZila = popView.findViewById(R.id.tv_zila);
        TextView tvDivision = popView.findViewById(R.id.tv_division);
        TextView tvClassName = popView.findViewById(R.id.tv_class_name);
        TextView tvSubjectName = popView.findViewById(R.id.tv_subject_name);
        TextView tvContentVariant = popView.findViewById(R.id.tv_content_variant);
        TextView tvContentType = popView.findViewById(R.id.tv_content_type);
        TextView tvTotalStudents = popView.findViewById(R.id.tv_total_students);
        TextView tvAverageRating = popView.findViewById(R.id.tv_average_rating);
        TextView locationTV = popView.findViewById(R.id.location_tv);
        TextView timeTV = popView.findViewById(R.id.time_tv);

        View dialogCloseBtn = popView.findViewById(R.id.dialog_btn_ok);

        tvInstituteName.setText(Html.fromHtml("<b>" + "প্রতিষ্ঠানঃ " + "</b>" + report.getInstituteName()));
        tvInstituteCode.setText(Html.fromHtml("<b>" + "প্রতিষ্ঠান কোডঃ " + "</b>" + Util.toBanglaDigit(report.getInstituteCode())));
        tvUpazila.setText(Html.fromHtml("<b>" + "উপজেলাঃ " + "</b>" + Util.toBanglaDigit(report.getUpazilaname())));
        tvZila.setText(Html.fromHtml("<b>" + "জেলাঃ " + "</b>" + Util.toBanglaDigit(report.getZillaname())));
        tvDivision.setText(Html.fromHtml("<b>" + "অঞ্চলঃ " + "</b>" + Util.toBanglaDigit(report.getDivname())));
        // Latitude and longitude are each formatted by the shared decimal helper and joined into a
        // single line.
        locationTV.setText(Html.fromHtml("<b>" + "আপনার অবস্থানঃ " + "</b>" + Util.formatDecimalPointNumberAndConvertToBn(report.getLatitude())
                + " অঃ, " + Util.formatDecimalPointNumberAndConvertToBn(report.getLongitude()) + " দ্রাঃ"));
        // Multiplying by the long literal 1000L makes the product use long arithmetic. If the
        // location time is an int, a value such as 1,700,000,000 times 1000 would overflow int but
        // fits in a long.
        timeTV.setText(Html.fromHtml("<b>" + "\u0985\u09ac\u09b8\u09cd\u09a5\u09be\u09a8 \u09a8\u09bf\u09b0\u09cd\u09a3\u09df\u09c7\u09b0 \u09b8\u09ae\u09df\u0983 " + "</b>" + Util.timestampToDateAndTime(report.getLocationTime() * 1000L)));

        tvClassName.setText(Html.fromHtml("<b>" + "শ্রেণীঃ " + "</b>" + report.getClassName()));
        tvSubjectName.setText(Html.fromHtml("<b>" + "\u09ac\u09bf\u09b7\u09df\u0983 " + "</b>" + report.getSubjectName()));
        tvContentVariant.setText(Html.fromHtml("<b>" + "ক্লাসের ধরণঃ " + "</b>" + report.getContentVariant()));

        // The content type row is hidden when the report has no content type. Its text is still
        // set below, but it only appears when the row is visible.
        if(report.getContentType() == null){
            tvContentType.setVisibility(View.GONE);
        }else{
            tvContentType.setVisibility(View.VISIBLE);
        }
        tvContentType.setText(Html.fromHtml("<b>" + "\u09ae\u09be\u09b2\u09cd\u099f\u09bf\u09ae\u09bf\u09a1\u09bf\u09df\u09be \u0995\u09a8\u099f\u09c7\u09a8\u09cd\u099f\u09c7\u09b0 \u09a7\u09b0\u09a3\u0983 " + "</b>" + report.getContentType()));
        // Appending an empty string turns the student count into text before the digit conversion.
        tvTotalStudents.setText(Html.fromHtml("<b>" + "মোট শিক্ষার্থীর সংখ্যাঃ " + "</b>" + Util.toBanglaDigit(report.getTotalStudents()+"")));
        tvAverageRating.setText(Html.fromHtml("<b>" + "\u09b8\u09be\u09ae\u0997\u09cd\u09b0\u09bf\u0995 \u09ae\u09c2\u09b2\u09cd\u09af\u09be\u09af\u09bc\u09a8\u0983 " + "</b>" + Util.toBanglaDigit(report.getAverageRating())));

        // The carousel always gets exactly one item, built from the report's image string.
        List<CarouselItem> carouselItems = new ArrayList<>();
        carouselItems.add(new CarouselItem(report.getImageString()));
        imageCarousel.addData(carouselItems);

        final Dialog finalDialog = popView;
        // The OK button closes the dialog through the final local reference captured by the
        // lambda.
        dialogCloseBtn.setOnClickListener(v -> finalDialog.dismiss());
        mListener.hideLoading();
        finalDialog.show();
        // Sizing is applied after show, so it acts on the window of the dialog that is now
        // displayed.
        Util.makeAlertDialogFullWidthAndFullHeight(finalDialog.getWindow());
    }

    @Override
    public void onClick(int position, MonthlyInstituteRatingReportsResponseDataReport dataObject) {
        // Only report rows (type 0) open the details dialog; tapping a header row (type 1) does
        // nothing.
        if (dataObject.getCustomType() == 0) {
            showDetailsDialog(dataObject);
        }
    }

    @Override
    public void onLongClick(int position, MonthlyInstituteRatingReportsResponseDataReport dataObject) {

    }
}
