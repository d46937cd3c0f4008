/*
 * Builds an institute dashboard screen: a header from the locally stored user, a notification card
 * that shows only when the server returns a message, and two seven-day charts with class counts as
 * a line and performance as bars. onAttach stores the host as OnFragmentInteractionListener and
 * onDetach clears it, and the dashboard callbacks check it before touching views. onCreateView
 * binds views and reads the user. onStart then resets the notification card, starts both network
 * requests, fills the header and sets listeners, so all of this reruns each time the fragment
 * becomes visible. A failed dashboard request shows a snackbar whose action repeats the request.
 */
package com.fenvitix.mmc.views.fragments.institute;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.google.android.material.card.MaterialCardView;
import com.fenvitix.mmc.R;
import com.fenvitix.mmc.api.ApiClient;
import com.fenvitix.mmc.helper.MyBarChartValueFormatter;
import com.fenvitix.mmc.helper.MyLineChartValueFormatter;
import com.fenvitix.mmc.helper.SharedPrefAssistant;
import com.fenvitix.mmc.helper.Util;
import com.fenvitix.mmc.listeners.OnFragmentInteractionListener;
import com.fenvitix.mmc.models.pojos.DashboardResponse;
import com.fenvitix.mmc.models.pojos.DashboardSubDataReport;
import com.fenvitix.mmc.models.pojos.NotificationPojo;
import com.fenvitix.mmc.models.realmmodels.UsersInfoRealmModel;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class InstituteHomeFragment extends Fragment {
    public static final String TAG = "InstituteHomeFragment";
    @BindView(R.id.tv_designation)
    TextView tvDesignation;
    @BindView(R.id.tv_institute)
    TextView tvInstitute;
    @BindView(R.id.tv_institute_number)
    TextView tvInstituteNumber;
    @BindView(R.id.card_notification_of_the_day)
    MaterialCardView cardNotificationOfTheDay;
    @BindView(R.id.notificationDataTV)
    TextView notificationDataTV;
    @BindView(R.id.line_chart)
    LineChart classStatLineChart;
    @BindView(R.id.bar_chart)
    BarChart performanceBarChart;
    @BindView(R.id.tv_total_classes_today)
    TextView tvTotalClassesToday;
    private MaterialCardView btnNewReport, btnAllReports;
    /**
     * Read in onCreateView and used by initViews without a null check, so onCreateView must run
     * before onStart, which the fragment lifecycle ensures.
     */
    private UsersInfoRealmModel user;
    private OnFragmentInteractionListener mListener;
    private Context context;
    private TextView tvTitle;
    private Animation rotation;
    /**
     * lastDown is stamped on ACTION_DOWN of the new-report button and lastDuration is computed on
     * ACTION_UP; both are only read by that touch listener.
     */
    private long lastDown, lastDuration;
    @BindView(R.id.fragment_home)
    View mainContainer;
    @BindView(R.id.performance_graph_layout)
    View performanceGraphLayout;

    public static InstituteHomeFragment newInstance() {
        return new InstituteHomeFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        rotation = AnimationUtils.loadAnimation(getContext(), R.anim.rotate);
        // Fill-after keeps the end transform on the view once the animation finishes, instead of
        // snapping back.
        rotation.setFillAfter(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_institute_home, container, false);
        ButterKnife.bind(this, view);
        context = container.getContext();
        // mListener is already set because onAttach runs before onCreateView; a host without the
        // interface never gets here.
        mListener.setActivityTitle(getResources().getString(R.string.title_activity_main));
        user = SharedPrefAssistant.getUserFromDb();
        btnNewReport = view.findViewById(R.id.btn_new_report);
        btnAllReports = view.findViewById(R.id.btn_all_reports);
        tvTitle = view.findViewById(R.id.tv_dashboard_title);

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        mListener.hideLoading();
        // Hidden on every start, so only a fresh non-empty server message can show the card; a
        // failed or empty response leaves it hidden.
        cardNotificationOfTheDay.setVisibility(View.GONE);

        // Both requests run asynchronously, so initViews first fills the "loading" placeholders
        // and the "-" count, which the dashboard response later replaces.
        checkStickyNotification();
        initViews();
        initListeners();
        loadDashboardData();
    }

    private void initViews() {
        classStatLineChart.setNoDataText(getString(R.string.loading));
        performanceBarChart.setNoDataText(getString(R.string.loading));

        // Only institute admins see the performance chart, but loadDashboardData fills it for
        // every user.
        if (user.isInstituteAdmin())
            performanceGraphLayout.setVisibility(View.VISIBLE);
        else
            performanceGraphLayout.setVisibility(View.GONE);

        String codeHead;
        // Primary-only users get the EMIS label and everyone else gets EIIN; the chosen label
        // prefixes the institute code in either header layout.
        if (user.isEduLevelOnlyPrimary())
            codeHead = getString(R.string.emis_hint);
        else
            codeHead = getString(R.string.eiin_hint);

        // Admins see the code on the designation line and education type and level on the
        // institute line, with the separate number line hidden; other users see designation,
        // institute name and the code on the number line.
        if (user.isInstituteAdmin()) {
            tvTitle.setText(user.getNameBn());
            tvDesignation.setText(codeHead + " - " + Util.toBanglaDigit(user.getInstituteCode()));
            tvInstitute.setText(user.getEducationTypeName() + ", " + user.getEducationLevelName());
            tvInstituteNumber.setVisibility(View.GONE);
        } else {
            tvTitle.setText(user.getNameBn());
            tvDesignation.setText(user.getDesignationName());
            tvInstitute.setText(user.getInstituteName());
            tvInstituteNumber.setText(codeHead + " - " + Util.toBanglaDigit(user.getInstituteCode()));
        }

        tvTotalClassesToday.setText(getString(R.string.total_classes_today, "-"));
    }

    private void checkStickyNotification() {
        // Sends the stored token and user ID; unlike the dashboard callback, this one does not
        // check mListener before updating views.
        ApiClient.getClient(getContext()).dogetNotification(SharedPrefAssistant.getUserToken(getActivity()), SharedPrefAssistant.getUserID(getActivity())).enqueue(new Callback<NotificationPojo>() {
            @Override
            public void onResponse(Call<NotificationPojo> call, Response<NotificationPojo> response) {
                // The card is shown only for HTTP 200 with the error flag false and a non-empty
                // message; exceptions from reading the body are caught and printed, leaving the
                // card hidden.
                if (response.isSuccessful() && response.code() == 200) {
                    try {
                        if (!response.body().getError() && response.body().getMessage() != null && !response.body().getMessage().equals("")) {
                            notificationDataTV.setText(response.body().getMessage());
                            cardNotificationOfTheDay.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<NotificationPojo> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }

    private void initListeners() {
        // Re-registering on each onStart replaces the previous listener, so listeners don't pile
        // up.
        btnNewReport.setOnClickListener(view -> {
            // Opens the report screen only when the school environment check passes; otherwise the
            // check helper runs and navigation stops.
            if (!Util.isSchoolEnvironmentReady(getContext())) {
                Util.checkSchoolEnvironment(getActivity());
                return;
            }
            mListener.gotoFragment(ClassReportFragment.newInstance(), "ClassReportFragment");
        });
        // Holding the button for at least 3 seconds shows the credits
        btnNewReport.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                lastDown = System.currentTimeMillis();
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                lastDuration = System.currentTimeMillis() - lastDown;
                // Returning true consumes ACTION_UP, so the click listener does not fire: down at
                // 1000 ms and up at 4200 ms gives 3200, shows the toast and skips the report
                // screen, while up at 3500 gives 2500, returns false and clicks normally.
                if (lastDuration >= 3000) {
                    Util.showLongToast(getActivity(), Util.CREDITS);
                    return true;
                }
            }
            return false;
        });
        btnAllReports.setOnClickListener(view -> {
            mListener.gotoFragment(PreviousClassReportFragment.newInstance(), "PreviousClassReportFragment");
        });
    }

    /**
     * Retry actions in the snackbars call back into this method, so each retry enqueues a fresh
     * request with the current token.
     */
    private void loadDashboardData() {
        ApiClient.getClient(getContext()).getSchoolDashboard(SharedPrefAssistant.getUserToken(getContext())).enqueue(new Callback<DashboardResponse>() {
            @Override
            public void onResponse(Call<DashboardResponse> call, Response<DashboardResponse> response) {
                // A null listener means the fragment has detached; getString and getActivity below
                // need an attached fragment.
                if (mListener == null) return;
                if (response.isSuccessful() && response.code() == 200) {
                    // Status 1 counts as success; any other status shows the server's message in a
                    // retry snackbar.
                    if (response.body().getStatus() == 1) {
                        DashboardResponse data = response.body();

                        // Replaces the "-" placeholder from initViews with today's class count in
                        // Bangla digits.
                        tvTotalClassesToday.setText(getString(R.string.total_classes_today, Util.toBanglaDigit(data.getTodaysClass().toString())));


                        // One colour list feeds both the line's circle colours and the bar
                        // colours, so the same day gets the same colour in both charts.
                        List<Integer> colors = Util.getColorList(getContext());
                        List<Entry> lineEntries = new ArrayList<>();
                        List<BarEntry> barEntries = new ArrayList<>();
                        List<String> xAxisCaptions = new ArrayList<>();

                        DashboardSubDataReport report = data.getReport();


                        // The seven days are plotted at x = 1 to 7, in order from day1 to day7.
                        // Each day adds one line point, one bar and one caption; the captions
                        // start with an empty one for x = 0, so caption x is day x's date.
                        xAxisCaptions.add("");
                        lineEntries.add(new Entry(1, Float.valueOf(report.getDay1().getClass_())));
                        barEntries.add(new BarEntry(1, Float.valueOf(report.getDay1().getPerformance())));
                        xAxisCaptions.add(Util.getBanglaYMDtoDMY(report.getDay1().getDate()));

                        lineEntries.add(new Entry(2, Float.valueOf(report.getDay2().getClass_())));
                        barEntries.add(new BarEntry(2, Float.valueOf(report.getDay2().getPerformance())));
                        xAxisCaptions.add(Util.getBanglaYMDtoDMY(report.getDay2().getDate()));

                        lineEntries.add(new Entry(3, Float.valueOf(report.getDay3().getClass_())));
                        barEntries.add(new BarEntry(3, Float.valueOf(report.getDay3().getPerformance())));
                        xAxisCaptions.add(Util.getBanglaYMDtoDMY(report.getDay3().getDate()));

                        lineEntries.add(new Entry(4, Float.valueOf(report.getDay4().getClass_())));
                        barEntries.add(new BarEntry(4, Float.valueOf(report.getDay4().getPerformance())));
                        xAxisCaptions.add(Util.getBanglaYMDtoDMY(report.getDay4().getDate()));

                        lineEntries.add(new Entry(5, Float.valueOf(report.getDay5().getClass_())));
                        barEntries.add(new BarEntry(5, Float.valueOf(report.getDay5().getPerformance())));
                        xAxisCaptions.add(Util.getBanglaYMDtoDMY(report.getDay5().getDate()));

                        lineEntries.add(new Entry(6, Float.valueOf(report.getDay6().getClass_())));
                        barEntries.add(new BarEntry(6, Float.valueOf(report.getDay6().getPerformance())));
                        xAxisCaptions.add(Util.getBanglaYMDtoDMY(report.getDay6().getDate()));

                        lineEntries.add(new Entry(7, Float.valueOf(report.getDay7().getClass_())));
                        barEntries.add(new BarEntry(7, Float.valueOf(report.getDay7().getPerformance())));
                        xAxisCaptions.add(Util.getBanglaYMDtoDMY(report.getDay7().getDate()));

                        //region classStatLineChart
                        LineDataSet lineDataSet = new LineDataSet(lineEntries, getString(R.string.report));
                        lineDataSet.setColor(getActivity().getResources().getColor(R.color.flat_grey_normal_1));
                        lineDataSet.setFillColor(getActivity().getResources().getColor(R.color.flat_grey_light_2));
                        lineDataSet.setLineWidth(2f);
                        lineDataSet.setCircleColors(colors);
                        lineDataSet.setDrawFilled(true);
                        // Draws a smoothed cubic curve through the seven points with the area
                        // under it filled.
                        lineDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
                        lineDataSet.setCircleRadius(4f);
                        lineDataSet.setValueFormatter(new MyLineChartValueFormatter());

                        LineData lineData = new LineData(lineDataSet);
                        classStatLineChart.setData(lineData);
                        classStatLineChart.setDescription(null);
                        classStatLineChart.getLegend().setEnabled(false);
                        // Extra bottom space leaves room for the x captions rotated by -45
                        // degrees.
                        classStatLineChart.setExtraBottomOffset(40f);
                        classStatLineChart.setExtraLeftOffset(8f);
                        classStatLineChart.setExtraRightOffset(8f);
                        // Both y axes start at 0 with a step of 1, so class counts are labelled in
                        // whole numbers: a peak of 3 gives 0, 1, 2, 3 rather than half steps.
                        classStatLineChart.getAxisLeft().setAxisMinimum(0f);
                        classStatLineChart.getAxisLeft().setValueFormatter(new MyLineChartValueFormatter());
                        classStatLineChart.getAxisLeft().setGranularityEnabled(true);
                        classStatLineChart.getAxisLeft().setGranularity(1f);
                        classStatLineChart.getAxisRight().setAxisMinimum(0f);
                        classStatLineChart.getAxisRight().setValueFormatter(new MyLineChartValueFormatter());
                        classStatLineChart.getAxisRight().setGranularityEnabled(true);
                        classStatLineChart.getAxisRight().setGranularity(1f);

                        XAxis xAxis = classStatLineChart.getXAxis();
                        // IndexAxisValueFormatter labels x with the caption at that index, so x =
                        // 3 shows day3's date; the axis minimum of 0 keeps the empty caption slot
                        // and moves day1 off the edge.
                        xAxis.setValueFormatter(new IndexAxisValueFormatter(xAxisCaptions));
                        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
                        xAxis.setLabelRotationAngle(-45f);
                        xAxis.setAxisMinimum(0f);
                        classStatLineChart.invalidate();
                        //endregion

                        //region performanceBarChart
                        BarDataSet barDataSet = new BarDataSet(barEntries, getString(R.string.performance));
                        barDataSet.setColors(colors);
                        barDataSet.setValueFormatter(new MyBarChartValueFormatter());
                        BarData barData = new BarData(barDataSet);

                        performanceBarChart.setData(barData);
                        performanceBarChart.setDescription(null);
                        performanceBarChart.getLegend().setEnabled(false);
                        performanceBarChart.setExtraBottomOffset(40f);
                        performanceBarChart.setExtraLeftOffset(8f);
                        performanceBarChart.setExtraRightOffset(8f);
                        performanceBarChart.getAxisLeft().setAxisMinimum(0f);
                        // Both y axes are fixed from 0 to 100, so the performance scale does not
                        // change with the data.
                        performanceBarChart.getAxisLeft().setAxisMaximum(100f);
                        performanceBarChart.getAxisLeft().setValueFormatter(new MyBarChartValueFormatter());
                        performanceBarChart.getAxisRight().setAxisMinimum(0f);
                        performanceBarChart.getAxisRight().setAxisMaximum(100f);
                        performanceBarChart.getAxisRight().setValueFormatter(new MyBarChartValueFormatter());

                        XAxis xAxisBar = performanceBarChart.getXAxis();
                        xAxisBar.setValueFormatter(new IndexAxisValueFormatter(xAxisCaptions));
                        xAxisBar.setPosition(XAxis.XAxisPosition.BOTTOM);
                        xAxisBar.setLabelRotationAngle(-45f);
                        xAxisBar.setAxisMinimum(0f);
                        performanceBarChart.invalidate();
                        //endregion
                    } else {
                        // The indefinite snackbar stays up until dismissed or its retry action
                        // reloads the dashboard.
                        Util.showIndefiniteSnackbar(mainContainer, "কিছু একটা সমস্যা! " + response.body().getMessage(), "আবার চেষ্টা করুন", v -> {
                            loadDashboardData();
                        });
                    }
                } else {
                    // Non-200 responses show the HTTP code and message along with the same retry
                    // action.
                    Util.showIndefiniteSnackbar(mainContainer, "কিছু একটা সমস্যা! ত্রুটি নম্বরঃ " + response.code() + " বার্তাঃ " + response.message(), "আবার চেষ্টা করুন", v -> {
                        loadDashboardData();
                    });
                }
            }

            @Override
            public void onFailure(Call<DashboardResponse> call, Throwable t) {
                // The stack trace is printed even after detach; the snackbar needs an attached
                // fragment.
                t.printStackTrace();
                if (mListener == null) return;

                Util.showFailedSnackbarRetrofit(t, mainContainer, v -> {
                    loadDashboardData();
                });
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runtime permissions exist from API 23, so older devices skip the request; it runs each
        // time the activity is created.
        if (Build.VERSION.SDK_INT >= 23)
            Util.askPermissions(getActivity());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host without the interface makes attachment fail at once, instead of failing later
        // with a null mListener.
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
        // Cleared so dashboard callbacks that arrive after detach return early at their null
        // checks.
        mListener = null;
    }
}
