/*
 * Shows an officer's home dashboard: a header naming the stored user, report buttons, visit
 * counters and two seven-day charts. The user record read from SharedPrefAssistant decides the
 * designation line and which buttons and counters are visible. Each button opens the next screen
 * through the host's OnFragmentInteractionListener. Every onStart resets the views, rebinds the
 * listeners and fetches the dashboard from the API, whose callback fills the counters and charts.
 * The listener is set in onAttach and cleared in onDetach, and both network callbacks check it
 * first so that a late reply after detach does nothing.
 */
package com.fenvitix.mmc.views.fragments.office;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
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
import com.fenvitix.mmc.models.pojos.TeacherDashboardResponseVisits;
import com.fenvitix.mmc.models.realmmodels.UsersInfoRealmModel;
import com.fenvitix.mmc.views.fragments.dpe.InstituteRatingFragment;
import com.fenvitix.mmc.views.fragments.dpe.MultimediaInstrumentsInspectionFragment;
import com.fenvitix.mmc.views.fragments.dshe.InstituteRatingDsheFragment;
import com.fenvitix.mmc.views.fragments.dshe.SchoolInspectionFragment;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OfficerHomeFragment extends Fragment {
    public static final String TAG = "officer_home";
    /**
     * Host activity that handles titles, loading state and fragment navigation. It is non-null
     * from onAttach until onDetach, and the API callbacks use null as the sign that the fragment
     * has gone.
     */
    private OnFragmentInteractionListener mListener;
    @BindView(R.id.line_chart)
    LineChart classStatLineChart;
    @BindView(R.id.bar_chart)
    BarChart performanceBarChart;
    @BindView(R.id.main_container)
    View mainContainer;
    @BindView(R.id.tv_total_classes_today)
    TextView tvClassesToday;
    @BindView(R.id.tv_counter_school_inspection)
    TextView tvCounterSchoolInspection;
    @BindView(R.id.tv_counter_class_inspection)
    TextView tvCounterClassInspection;
    @BindView(R.id.tv_counter_office_visit)
    TextView tvCounterOfficeVisit;
    @BindView(R.id.tv_counter_institute_visit)
    TextView tvCounterInstituteVisit;
    @BindView(R.id.tv_counter_title_school_inspection)
    TextView tvCounterTitleSchoolInspection;
    @BindView(R.id.btn_institute_mmc_inspection_report)
    MaterialCardView btnInstituteMmcInspectionReport;
    @BindView(R.id.btn_instrument_inspection_report)
    MaterialCardView btnInstrumentInspectionReport;
    @BindView(R.id.btn_general_report)
    MaterialCardView btnGeneralReport;
    @BindView(R.id.btn_previous_reports)
    MaterialCardView btnPreviousReports;
    @BindView(R.id.counter_office_visit_layout)
    View counterOfficeVisitLayout;
    @BindView(R.id.counter_institute_visit_layout)
    View counterInstituteVisitLayout;
    /**
     * This view and btnClassReport are looked up with findViewById in onCreateView rather than
     * bound by ButterKnife, so they exist only after onCreateView has run.
     */
    private TextView tvTitle;
    @BindView(R.id.tv_designation)
    TextView tvDesignation;
    private Context context;
    private MaterialCardView btnClassReport;
    /**
     * Stored user loaded in onCreateView; initViews reads its name and admin level.
     */
    private UsersInfoRealmModel user;

    public OfficerHomeFragment() {
        // Required empty public constructor
    }

    public static OfficerHomeFragment newInstance() {
        return new OfficerHomeFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ButterKnife must bind against this inflated view before any @BindView field is touched
        // in onStart.
        View view = inflater.inflate(R.layout.fragment_officer_home, container, false);
        ButterKnife.bind(this, view);
        // This context is the parent container's. The click listeners later use it to read the
        // stored EIIN.
        context = container.getContext();
        // Safe to call here because onAttach, which sets mListener, runs before onCreateView.
        mListener.setActivityTitle(getResources().getString(R.string.title_activity_main));
        user = SharedPrefAssistant.getUserFromDb();
        btnClassReport = view.findViewById(R.id.btn_officer_new_class_report);
        tvTitle = view.findViewById(R.id.tv_officer_dashboard_title);
        return view;
    }

    /**
     * Runs on every start, not just the first one. Coming back to this screen therefore resets the
     * placeholders, rebinds every listener and fetches fresh data. initViews must run before
     * loadDashboardData so that the "-" and loading placeholders are in place until the reply
     * overwrites them.
     */
    @Override
    public void onStart() {
        super.onStart();
        mListener.hideLoading();
        initViews();
        initListeners();
        loadDashboardData();
    }

    /**
     * Sets the header and chooses the visible controls from the stored user. The designation line
     * uses the first admin level that matches, checked in the order ministry, division, zilla,
     * upazilla. For example, a division admin sees "division name, designation". A user at none of
     * these levels has the line hidden.
     */
    private void initViews() {
        classStatLineChart.setNoDataText(getString(R.string.loading));
        performanceBarChart.setNoDataText(getString(R.string.loading));
        tvTitle.setText(user.getNameBn());
        if (user.isMinistryAdmin()) {
            tvDesignation.setText(user.getEducationTypeName() + ", " + user.getDesignationName());
        } else if (user.isDivisionAdmin()) {
            tvDesignation.setText(user.getDivName() + ", "
                    + user.getDesignationName());
        } else if (user.isZillaAdmin()) {
            tvDesignation.setText(user.getZilaName() + ", "
                    + user.getDesignationName());
        } else if (user.isUpazillaAdmin()) {
            tvDesignation.setText(user.getUpazilaName() + ", "
                    + user.getDesignationName());
        } else {
            tvDesignation.setVisibility(View.GONE);
        }

        // Reads the user from storage again into a local variable that shadows the field for the
        // rest of this method.
        final UsersInfoRealmModel user = SharedPrefAssistant.getUserFromDb();
        // Primary-only users get the instruments-inspection counter title and button only. The MMC
        // inspection and general report buttons, and both visit counters, are hidden. All other
        // users get the reverse, and the office-visit counter is shown only with office-show
        // permission.
        if (user.isEduLevelOnlyPrimary()) {
            tvCounterTitleSchoolInspection.setText(getString(R.string.counter_title_multimedia_instruments_inspection_report_title));
            btnInstituteMmcInspectionReport.setVisibility(View.GONE);
            btnInstrumentInspectionReport.setVisibility(View.VISIBLE);
            btnGeneralReport.setVisibility(View.GONE);
            counterInstituteVisitLayout.setVisibility(View.GONE);
            counterOfficeVisitLayout.setVisibility(View.GONE);
        } else {
            tvCounterTitleSchoolInspection.setText(getString(R.string.counter_title_institute_mmc_inspection_report_title));
            btnInstituteMmcInspectionReport.setVisibility(View.VISIBLE);
            btnInstrumentInspectionReport.setVisibility(View.GONE);
            btnGeneralReport.setVisibility(View.VISIBLE);
            counterInstituteVisitLayout.setVisibility(View.VISIBLE);
            if (user.hasOfficeShowPermission()) {
                counterOfficeVisitLayout.setVisibility(View.VISIBLE);
            } else {
                counterOfficeVisitLayout.setVisibility(View.GONE);
            }
        }

        // "-" stands in for today's class count until loadDashboardData fills it in.
        tvClassesToday.setText(getString(R.string.total_classes_today, "-"));
    }

    /**
     * Every button except general and previous reports first checks that the officer environment
     * is ready. If it is not, the button calls checkOfficersEnvironment and stops. With no stored
     * EIIN, it opens RichEiinFragment with a target constant telling it which screen to open next.
     * With an EIIN, it opens that screen directly.
     */
    private void initListeners() {
        btnInstituteMmcInspectionReport.setOnClickListener(view -> {
            if (!Util.isOfficerEnvironmentReady(getContext())) {
                Util.checkOfficersEnvironment(getActivity());
                return;
            }

            if (SharedPrefAssistant.getEIINNumber(context).equals("")) {
                mListener.gotoFragment(RichEiinFragment.newInstance(Util.INTENT_EXTRA_VAL_TARGET_INSTITUTE_MMC_INSPECTION, false), "EiinFragment");
            } else {
                mListener.gotoFragment(SchoolInspectionFragment.newInstance(), "SchoolInspectionFrag");
            }
        });

        btnInstrumentInspectionReport.setOnClickListener(view -> {
            if (!Util.isOfficerEnvironmentReady(getContext())) {
                Util.checkOfficersEnvironment(getActivity());
                return;
            }

            if (SharedPrefAssistant.getEIINNumber(context).equals("")) {
                mListener.gotoFragment(RichEiinFragment.newInstance(Util.INTENT_EXTRA_VAL_TARGET_MM_INSTRUMENTS_INSPECTION, false), "EiinFragment");
            } else {
                // This uses the same back-stack tag as the MMC inspection screen,
                // "SchoolInspectionFrag".
                mListener.gotoFragment(MultimediaInstrumentsInspectionFragment.newInstance(), "SchoolInspectionFrag");
            }
        });

        // Times a press on the class report button using lastDown and lastDuration. A press held
        // for 3000 ms or more shows the credits toast and returns true on ACTION_UP. That consumes
        // the release, so the click listener below does not fire. A shorter press returns false
        // and the normal click goes through. Example: down at t=1000 and up at t=4500 gives 3500
        // ms, so the toast shows and no click happens.
        btnClassReport.setOnTouchListener((View v, MotionEvent event) -> {
            boolean dontConsumeYet = false;
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                lastDown = System.currentTimeMillis();
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                lastDuration = (System.currentTimeMillis()) - lastDown;
                if (lastDuration >= 3000) {
                    Util.showLongToast(getActivity(), Util.CREDITS);
                    dontConsumeYet = true;
                }
            }

            return dontConsumeYet;
        });

        // Opens the class rating flow after the same environment and EIIN checks as the inspection
        // buttons. Which rating fragment and EIIN target are used depends on the string
        // comparisons below.
        btnClassReport.setOnClickListener(view -> {
            if (!Util.isOfficerEnvironmentReady(getContext())) {
                Util.checkOfficersEnvironment(getActivity());
                return;
            }
            if ("dshe".equals("dpe")) {
                if (SharedPrefAssistant.getEIINNumber(context).equals("")) {
                    mListener.gotoFragment(RichEiinFragment.newInstance(Util.INTENT_EXTRA_VAL_TARGET_CLASS_RATING, false), "EiinFragment");
                } else {
                    mListener.gotoFragment(InstituteRatingFragment.newInstance(), "InstituteRatingFragment");
                }
            } else if ("dshe".equals("dshe")) {
                if (SharedPrefAssistant.getEIINNumber(context).equals("")) {
                    mListener.gotoFragment(RichEiinFragment.newInstance(Util.INTENT_EXTRA_VAL_TARGET_CLASS_RATING_DSHE, false), "EiinFragment");
                } else {
                    mListener.gotoFragment(InstituteRatingDsheFragment.newInstance(), "InstituteRatingFragment");
                }
            }
        });
        // General and previous reports open directly, with no environment or EIIN check.
        btnGeneralReport.setOnClickListener(v -> {
            mListener.gotoFragment(GeneralInspectionFragment.newInstance(), "GeneralInspectionFragment");

        });
        btnPreviousReports.setOnClickListener(v -> {
            mListener.gotoFragment(PreviousReportsFragment.newInstance(), "PreviousReportsFragment");

        });
    }

    /**
     * Press timing in milliseconds, shared between the ACTION_DOWN and ACTION_UP events of the
     * touch listener.
     */
    private long lastDown, lastDuration;

    /**
     * Sends the officer dashboard request asynchronously with the stored user token. Retrofit on
     * Android delivers both callbacks on the main thread, so they can update views directly. Each
     * retry action calls this method again, which builds and sends a brand-new request.
     */
    private void loadDashboardData() {
        ApiClient.getClient(getContext()).getOfficerDashboard(SharedPrefAssistant.getUserToken(getContext())).enqueue(new Callback<DashboardResponse>() {
            @Override
            public void onResponse(Call<DashboardResponse> call, Response<DashboardResponse> response) {
                if (mListener == null) {
                    return;
                }

                // Requires both a successful response and exactly HTTP 200, so any other 2xx code
                // also ends in the error snackbar. For example, a 204 reply shows the code and
                // message with a retry action.
                if (!response.isSuccessful() || response.code() != HttpURLConnection.HTTP_OK) {
                    Util.showIndefiniteSnackbar(mainContainer, "কিছু একটা সমস্যা! ত্রুটি নম্বরঃ " + response.code() + " বার্তাঃ " + response.message(), "আবার চেষ্টা করুন", v -> loadDashboardData());
                    return;
                }

                // A 200 reply can still carry an error: only status 1 counts as success, and any
                // other status shows the server's message with a retry action.
                if (response.body().getStatus() != 1) {
                    Util.showIndefiniteSnackbar(mainContainer, "কিছু একটা সমস্যা! " + response.body().getMessage(), "আবার চেষ্টা করুন", v -> loadDashboardData());
                    return;
                }

                DashboardResponse dashboardResponse = response.body();
                //set counters
                tvClassesToday.setText(getString(R.string.total_classes_today, Util.toBanglaDigit(dashboardResponse.getTodaysClass().toString())));

                TeacherDashboardResponseVisits counters = dashboardResponse.getVisits();
                tvCounterSchoolInspection.setText(Util.toBanglaDigit(counters.getSchoolInspection().toString()));
                tvCounterClassInspection.setText(Util.toBanglaDigit(counters.getClassInspection().toString()));
                tvCounterInstituteVisit.setText(Util.toBanglaDigit(counters.getInstituteVisit().toString()));
                tvCounterOfficeVisit.setText(Util.toBanglaDigit(counters.getOfficeVisit().toString()));

                //set charts
                List<Integer> colors = Util.getColorList(getContext());
                List<Entry> classStatLineEntries = new ArrayList<>();
                List<BarEntry> performanceBarEntries = new ArrayList<>();
                List<String> xCaptions = new ArrayList<>();

                DashboardSubDataReport reports = dashboardResponse.getReport();
                // The seven days go in with x values 1 to 7, in day order. The captions list is
                // filled in the same order after an empty caption for x = 0, so caption x is day x's.
                xCaptions.add("");
                classStatLineEntries.add(new Entry(1.0F, Float.valueOf(reports.getDay1().getClass_())));
                performanceBarEntries.add(new BarEntry(1.0F, Float.valueOf(reports.getDay1().getPerformance())));
                xCaptions.add(Util.getBanglaYMDtoDMY(reports.getDay1().getDate()));

                classStatLineEntries.add(new Entry(2.0F, Float.valueOf(reports.getDay2().getClass_())));
                performanceBarEntries.add(new BarEntry(2.0F, Float.valueOf(reports.getDay2().getPerformance())));
                xCaptions.add(Util.getBanglaYMDtoDMY(reports.getDay2().getDate()));

                classStatLineEntries.add(new Entry(3.0F, Float.valueOf(reports.getDay3().getClass_())));
                performanceBarEntries.add(new BarEntry(3.0F, Float.valueOf(reports.getDay3().getPerformance())));
                xCaptions.add(Util.getBanglaYMDtoDMY(reports.getDay3().getDate()));

                classStatLineEntries.add(new Entry(4.0F, Float.valueOf(reports.getDay4().getClass_())));
                performanceBarEntries.add(new BarEntry(4.0F, Float.valueOf(reports.getDay4().getPerformance())));
                xCaptions.add(Util.getBanglaYMDtoDMY(reports.getDay4().getDate()));

                classStatLineEntries.add(new Entry(5.0F, Float.valueOf(reports.getDay5().getClass_())));
                performanceBarEntries.add(new BarEntry(5.0F, Float.valueOf(reports.getDay5().getPerformance())));
                xCaptions.add(Util.getBanglaYMDtoDMY(reports.getDay5().getDate()));

                classStatLineEntries.add(new Entry(6.0F, Float.valueOf(reports.getDay6().getClass_())));
                performanceBarEntries.add(new BarEntry(6.0F, Float.valueOf(reports.getDay6().getPerformance())));
                xCaptions.add(Util.getBanglaYMDtoDMY(reports.getDay6().getDate()));

                classStatLineEntries.add(new Entry(7.0F, Float.valueOf(reports.getDay7().getClass_())));
                performanceBarEntries.add(new BarEntry(7.0F, Float.valueOf(reports.getDay7().getPerformance())));
                xCaptions.add(Util.getBanglaYMDtoDMY(reports.getDay7().getDate()));

                // Builds the class count line chart: a filled curve drawn with cubic smoothing,
                // with point circles and value labels formatted by MyLineChartValueFormatter.
                LineDataSet lineDataSet = new LineDataSet(classStatLineEntries, getString(R.string.report));
                lineDataSet.setColor(getActivity().getResources().getColor(R.color.flat_grey_normal_1));
                lineDataSet.setFillColor(getActivity().getResources().getColor(R.color.flat_grey_light_2));
                lineDataSet.setLineWidth(2F);
                lineDataSet.setCircleColors(colors);
                lineDataSet.setDrawFilled(true);
                lineDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
                lineDataSet.setCircleRadius(4);
                lineDataSet.setValueFormatter(new MyLineChartValueFormatter());

                // The data and styling are set first, and the invalidate call at the end redraws
                // the chart with them.
                classStatLineChart.setData(new LineData(lineDataSet));
                classStatLineChart.setDescription(null);
                classStatLineChart.getLegend().setEnabled(false);
                // The 40-unit extra bottom offset leaves room for the date captions, which are
                // rotated -45 degrees under the x axis.
                classStatLineChart.setExtraBottomOffset(40F);
                classStatLineChart.setExtraLeftOffset(8F);
                classStatLineChart.setExtraRightOffset(8F);
                // Both y axes start at 0 and use a granularity of 1, so class counts are labelled
                // only in whole steps. For example, a peak of 3 gives labels 0 to 3 with no 0.5
                // steps.
                classStatLineChart.getAxisLeft().setAxisMinimum(0F);
                classStatLineChart.getAxisLeft().setValueFormatter(new MyLineChartValueFormatter());
                classStatLineChart.getAxisLeft().setGranularityEnabled(true);
                classStatLineChart.getAxisLeft().setGranularity(1F);
                classStatLineChart.getAxisRight().setAxisMinimum(0F);
                classStatLineChart.getAxisRight().setValueFormatter(new MyLineChartValueFormatter());
                classStatLineChart.getAxisRight().setGranularityEnabled(true);
                classStatLineChart.getAxisRight().setGranularity(1F);
                XAxis lineChartXAxis = classStatLineChart.getXAxis();
                // IndexAxisValueFormatter labels x value n with xCaptions.get(n). Setting the axis
                // minimum to 0 shows the empty caption at x = 0, so day 1 sits one step in from
                // the left edge rather than on it.
                lineChartXAxis.setValueFormatter(new IndexAxisValueFormatter(xCaptions));
                lineChartXAxis.setPosition(XAxis.XAxisPosition.BOTTOM); // x-axis values at the bottom
                lineChartXAxis.setLabelRotationAngle(-45F);
                lineChartXAxis.setAxisMinimum(0F);
                classStatLineChart.invalidate();

                // The bar chart uses the same x values and captions as the line chart, so both
                // charts show the same seven days in the same positions.
                BarDataSet barDataSet = new BarDataSet(performanceBarEntries, getString(R.string.performance));
                barDataSet.setColors(colors);
                barDataSet.setValueFormatter(new MyBarChartValueFormatter());

                BarData barData = new BarData(barDataSet);
                performanceBarChart.setData(barData);
                performanceBarChart.setDescription(null);
                performanceBarChart.getLegend().setEnabled(false);
                performanceBarChart.setExtraBottomOffset(40F);
                performanceBarChart.setExtraLeftOffset(8F);
                performanceBarChart.setExtraRightOffset(8F);
                // Both y axes are fixed from 0 to 100 whatever the data, so the bar scale stays
                // the same from one load to the next.
                performanceBarChart.getAxisLeft().setAxisMinimum(0F);
                performanceBarChart.getAxisLeft().setAxisMaximum(100F);
                performanceBarChart.getAxisLeft().setValueFormatter(new MyBarChartValueFormatter());
                performanceBarChart.getAxisRight().setAxisMinimum(0F);
                performanceBarChart.getAxisRight().setAxisMaximum(100F);
                performanceBarChart.getAxisRight().setValueFormatter(new MyBarChartValueFormatter());
                XAxis barChartXAxis = performanceBarChart.getXAxis();
                barChartXAxis.setValueFormatter(new IndexAxisValueFormatter(xCaptions));
                barChartXAxis.setPosition(XAxis.XAxisPosition.BOTTOM); // x-axis values at the bottom
                barChartXAxis.setLabelRotationAngle(-45F);
                barChartXAxis.setAxisMinimum(0F);
                performanceBarChart.invalidate();
            }

            @Override
            public void onFailure(Call<DashboardResponse> call, Throwable t) {
                if (mListener == null) {
                    return;
                }

                Util.showFailedSnackbarRetrofit(t, mainContainer, v -> loadDashboardData());
            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Fails fast if the host does not implement OnFragmentInteractionListener, because
     * onCreateView, onStart and the click handlers all call it without checking.
     */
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
     * Clearing the listener here makes any API callback that arrives after detach return without
     * touching the views.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

}
