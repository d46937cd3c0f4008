/*
 * Shows the signed-in user's weekly class report, fetched from the server, as a list grouped by
 * date. onResume checks for a stored user. It then calls loadWeeklyReport, which sends the saved
 * token through Retrofit. A status-1 body fills two count labels and becomes one flat list of date
 * header rows and report rows for PreviousClassReportAdapter. Tapping a report row opens
 * showDetailsDialog, and every failed load shows an indefinite snackbar whose action calls
 * loadWeeklyReport again. mListener is the host activity's hook for the title and loading
 * indicator; it is set in onAttach, cleared in onDetach, and callbacks stop early once it is null.
 */
package com.fenvitix.mmc.views.fragments.institute;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenvitix.mmc.R;
import com.fenvitix.mmc.adapters.PreviousClassReportAdapter;
import com.fenvitix.mmc.api.ApiClient;
import com.fenvitix.mmc.helper.SharedPrefAssistant;
import com.fenvitix.mmc.helper.Util;
import com.fenvitix.mmc.listeners.OnFragmentInteractionListener;
import com.fenvitix.mmc.listeners.OnObjectListInteractionListener;
import com.fenvitix.mmc.models.pojos.WeeklyReportResponse;
import com.fenvitix.mmc.models.pojos.WeeklyReportResponseData;
import com.fenvitix.mmc.models.pojos.WeeklyReportResponseReport;
import com.fenvitix.mmc.models.realmmodels.UsersInfoRealmModel;
import com.fenvitix.mmc.views.activities.LoginActivity;

import java.util.ArrayList;
import java.util.List;

import org.imaginativeworld.whynotimagecarousel.CarouselItem;
import org.imaginativeworld.whynotimagecarousel.ImageCarousel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Also acts as the adapter's row click listener, because onCreateView passes this fragment to
 * PreviousClassReportAdapter.
 */
public class PreviousClassReportFragment extends Fragment implements OnObjectListInteractionListener<WeeklyReportResponseReport> {
    public static final String TAG = "PreviousClassReportFragment";
    @BindView(R.id.btn_back)
    Button backButton;
    /**
     * These two labels are looked up with findViewById in onResume rather than bound by
     * ButterKnife, so they stay null until the first onResume; weeksClass points at the
     * months_class view.
     */
    private TextView todaysClass;
    private TextView weeksClass;
    @BindView(R.id.fragment_report_previous)
    View mainContainer;
    private View view;
    @BindView(R.id.recycle_view_list)
    RecyclerView recycleViewList;
    private Context context;
    @BindView(R.id.empty_layout)
    View emptyLayout;
    @BindView(R.id.line_layout)
    View lineLayout;
    private OnFragmentInteractionListener mListener;
    /**
     * Created in onCreateView; loadWeeklyReport hands it the flattened rows through addAll.
     */
    private PreviousClassReportAdapter adapter;

    public PreviousClassReportFragment() {
        // Required empty public constructor
    }

    public static PreviousClassReportFragment newInstance() {
        PreviousClassReportFragment fragment = new PreviousClassReportFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_previous_class_report, container, false);
        // Binding must happen before emptyLayout, lineLayout and recycleViewList are touched
        // below, since those fields are only filled here.
        ButterKnife.bind(this, view);

        // mListener is already set because onAttach runs before onCreateView in the fragment
        // lifecycle.
        mListener.setActivityTitle(getResources().getString(R.string.previous_report));

        // Kept for the login Intent, the connectivity check and the details Dialog, which all need
        // a Context later.
        context = container.getContext();

        // Both the empty view and the list view start hidden; the response handler shows exactly
        // one of them.
        emptyLayout.setVisibility(View.GONE);

        lineLayout.setVisibility(View.GONE);

        // Setup recycler view
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recycleViewList.setLayoutManager(layoutManager);
        adapter = new PreviousClassReportAdapter(getContext(), this);
        recycleViewList.setAdapter(adapter);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        mListener.hideLoading();
        // A missing stored user counts as an expired session: the user is sent to LoginActivity
        // and the host activity is finished.
        UsersInfoRealmModel user = SharedPrefAssistant.getUserFromDb();

        if (user == null) {
            Util.showLongToast(getActivity(), "Session Expired");
            startActivity(new Intent(context, LoginActivity.class));
            getActivity().finish();
        } else {
            // Only fetches when a connection is reported; otherwise the snackbar action calls
            // loadWeeklyReport directly without checking connectivity again.
            if (Util.isInternetAvailable(context)) {
                loadWeeklyReport();
            } else {
                Util.showIndefiniteSnackbar(mainContainer, Util.noInternetMessage(), "আবার চেষ্টা করুন", v -> {
                    loadWeeklyReport();
                });
            }
        }

        // Retrofit delivers enqueue callbacks on the main thread, and onResume also runs there, so
        // these lookups finish before the response can write into todaysClass and weeksClass.
        backButton = (Button) view.findViewById(R.id.btn_back);
        todaysClass = (TextView) view.findViewById(R.id.todays_class);
        weeksClass = (TextView) view.findViewById(R.id.months_class);

        backButton.setOnClickListener(view -> getActivity().onBackPressed());

        // Each resume resets both counts to "-" until the new response replaces them with Bengali
        // digits.
        todaysClass.setText(String.format(getString(R.string.todays_submitted_class_count), "-"));
        weeksClass.setText(String.format(getString(R.string.current_weeks_submitted_class_count), "-"));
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

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Shows the loading indicator, then requests the weekly report with the saved user token;
     * every outcome hides the indicator again.
     */
    private void loadWeeklyReport() {
        mListener.showLoading();
        ApiClient.getClient(getContext()).getWeeklyReport(SharedPrefAssistant.getUserToken(getContext())).enqueue(new Callback<WeeklyReportResponse>() {
            @Override
            public void onResponse(Call<WeeklyReportResponse> call, Response<WeeklyReportResponse> response) {
                // The fragment may have been detached while the request was in flight; with
                // mListener null, the UI is not touched.
                if (mListener == null) return;
                mListener.hideLoading();
                // Success needs both a 2xx response and HTTP 200 exactly, and then a body status
                // of 1; any other body status shows the body's message with a retry action.
                if (response.isSuccessful() && response.code() == 200) {
                    if (response.body().getStatus() == 1) {
                        WeeklyReportResponse dashboardResponse = response.body();

                        // getToday and getWeek are truncated with intValue and then formatted with
                        // Bengali digits into the two string templates.
                        todaysClass.setText(String.format(getString(R.string.todays_submitted_class_count), Util.toBanglaDigit(dashboardResponse.getToday().intValue())));
                        weeksClass.setText(String.format(getString(R.string.current_weeks_submitted_class_count), Util.toBanglaDigit(dashboardResponse.getWeek().intValue())));

                        // Only the top-level date list is checked, so a date entry with no reports
                        // still counts as non-empty.
                        if (response.body().getData().isEmpty()) {
                            emptyLayout.setVisibility(View.VISIBLE);
                            lineLayout.setVisibility(View.GONE);
                        } else {
                            emptyLayout.setVisibility(View.GONE);
                            lineLayout.setVisibility(View.VISIBLE);
                        }


                        // Each date gets a header row (type 1) followed by its reports (type 0)
                        List<WeeklyReportResponseReport> list = new ArrayList<>();
                        // Example: data [{D1, [a, b]}, {D2, [c]}] becomes [header D1, a, b, header
                        // D2, c], five rows. Each report is also given its day's date, which
                        // showDetailsDialog later formats.
                        for (WeeklyReportResponseData data : response.body().getData()) {
                            WeeklyReportResponseReport titleReport = new WeeklyReportResponseReport();
                            titleReport.setType(1);
                            titleReport.setDate(data.getDate());
                            list.add(titleReport);

                            for (WeeklyReportResponseReport report : data.getReports()) {
                                report.setType(0);
                                report.setDate(data.getDate());
                                list.add(report);
                            }
                        }
                        // Header rows carry only a type and a date; the adapter tells them apart
                        // from report rows by type.
                        adapter.addAll(list);
                    } else {
                        Util.showIndefiniteSnackbar(mainContainer, "কিছু একটা সমস্যা! " + response.body().getMessage(), "আবার চেষ্টা করুন", v -> {
                            loadWeeklyReport();
                        });
                    }
                } else {
                    // HTTP errors show the status code and the response message in the snackbar
                    // text.
                    Util.showIndefiniteSnackbar(mainContainer, "কিছু একটা সমস্যা! ত্রুটি নম্বরঃ " +
                            response.code() + " বার্তাঃ " + response.message(), "আবার চেষ্টা করুন", v -> {
                        loadWeeklyReport();
                    });
                }
            }

            @Override
            public void onFailure(Call<WeeklyReportResponse> call, Throwable t) {
                if (mListener == null) return;
                mListener.hideLoading();
                // Network or parse failures are turned into a snackbar by
                // Util.showFailedSnackbarRetrofit, with the same retry action.
                Util.showFailedSnackbarRetrofit(t, mainContainer, v -> {
                    loadWeeklyReport();
                });
            }
        });
    }


    /**
     * Builds a dialog from one report row's class, subject, student count, date-time and images,
     * then widens it to full width.
     */
    private void showDetailsDialog(WeeklyReportResponseReport dataObject) {
        mListener.showLoading();
        Dialog dialog = new Dialog(context, R.style.DialogTheme_Main_NoTitle);
        dialog.setContentView(R.layout.dialog_report_details);

        ImageCarousel imageCarousel = dialog.findViewById(R.id.image_carousel);
        TextView tvClass = dialog.findViewById(R.id.tv_class);
        TextView tvSubject = dialog.findViewById(R.id.tv_subject);
        TextView tvTotalStudents = dialog.findViewById(R.id.tv_total_students);
        TextView tvTime = dialog.findViewById(R.id.tv_time);
        Button dialogBtnOk = dialog.findViewById(R.id.btn_ok);

        tvClass.setText(dataObject.getClass_());
        tvSubject.setText(dataObject.getSubject());
        tvTotalStudents.setText(Util.toBanglaDigit(dataObject.getStudents()));
        // The date copied onto the row during flattening is joined with the report's own time, and
        // both are formatted in Bengali.
        tvTime.setText(Util.getBanglaCurrentDateYYYYMMDD(dataObject.getDate()) + " " + Util.getBanglaCurrentTimeHHMM(dataObject.getTime()));


        List<CarouselItem> carouselItems = new ArrayList<>();

        // One carousel item per image URL, in the order the server returned them.
        for (String imageUrl : dataObject.getImages()) {
            CarouselItem carouselItem = new CarouselItem(imageUrl);
            carouselItems.add(carouselItem);
        }
        imageCarousel.addData(carouselItems);

        dialogBtnOk.setOnClickListener(v -> {
            dialog.dismiss();
        });

        mListener.hideLoading();

        dialog.show();
        // Applied to the dialog's window after show().
        Util.makeAlertDialogFullWidth(dialog.getWindow());
    }

    @Override
    public void onClick(int position, WeeklyReportResponseReport dataObject) {
        // Header rows (type 1) ignore taps; only report rows (type 0) open details.
        if (dataObject.getType() == 0)
            showDetailsDialog(dataObject);
    }

    /**
     * Long presses have no action.
     */
    @Override
    public void onLongClick(int position, WeeklyReportResponseReport dataObject) {

    }
}
