/*
 * Lists the reports stored in Realm that have not been submitted, and lets the user start a
 * background sync of pending ones. onStart opens a Realm instance and builds the adapter. It then
 * runs initViews, which decides whether the sync button shows, and loadData, which fills the list.
 * onStop closes that Realm, so the queried results are only usable between start and stop. The
 * sync button passes the user token to Util.startSyncWorker and switches to a syncing indicator,
 * and the help button shows an explanation of the two report states.
 */
package com.fenvitix.mmc.views.fragments.institute;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.fenvitix.mmc.R;
import com.fenvitix.mmc.adapters.ReportHistoryAdapter;
import com.fenvitix.mmc.db.RealmHelper;
import com.fenvitix.mmc.helper.SharedPrefAssistant;
import com.fenvitix.mmc.helper.Util;
import com.fenvitix.mmc.listeners.OnFragmentInteractionListener;
import com.fenvitix.mmc.listeners.OnObjectListInteractionListener;
import com.fenvitix.mmc.models.realmmodels.ReportRealmModel;
import com.fenvitix.mmc.views.dialogs.GeneralAlertDialog;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.Date;

public class ReportSyncFragment extends Fragment implements OnObjectListInteractionListener<ReportRealmModel> {
    public static final String TAG = "ReportSyncFragment";
    /**
     * Opened in onStart and closed in onStop, so every start works with a fresh instance.
     */
    private Realm realm;
    @BindView(R.id.fab_sync)
    FloatingActionButton fabSync;
    @BindView(R.id.syncing_layout)
    View syncingLayout;
    @BindView(R.id.fab_help)
    FloatingActionButton fabHelp;
    @BindView(R.id.recycle_view_list)
    RecyclerView recycleViewList;
    @BindView(R.id.empty_layout)
    View emptyLayout;
    /**
     * Rebuilt on every onStart, so returning to the screen replaces the old list instead of adding
     * to it.
     */
    private ReportHistoryAdapter reportHistoryAdapter;
    private OnFragmentInteractionListener mListener;

    public ReportSyncFragment() {
        // Required empty public constructor
    }

    public static ReportSyncFragment newInstance() {
        ReportSyncFragment fragment = new ReportSyncFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_report_sync, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        mListener.hideLoading();
        mListener.setActivityTitle(getString(R.string.submit_report_history));
        // The instance must exist before initViews and loadData, which both query it.
        realm = Realm.getDefaultInstance();
        // Setup recycler view

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recycleViewList.setLayoutManager(layoutManager);
        reportHistoryAdapter = new ReportHistoryAdapter(getActivity(), this);
        recycleViewList.setAdapter(reportHistoryAdapter);
        initViews();
        loadData();
    }

    private void initViews() {
        syncingLayout.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.GONE);

        RealmQuery<ReportRealmModel> reportRealmModelRealmQuery = realm.where(ReportRealmModel.class);
        // Counts only reports that are neither submitted nor expired. Example: if every
        // unsubmitted report is expired, the count is 0 and the sync button hides, even though the
        // list still shows those reports.
        long reportCount = reportRealmModelRealmQuery.equalTo("submitted", false).equalTo("expired", false).count();
        if (reportCount > 0) {
            fabSync.show();
        } else {
            fabSync.hide();
        }
    }

    /**
     * ButterKnife routes clicks from both floating buttons here; the view id picks the action.
     */
    @OnClick({R.id.fab_sync, R.id.fab_help})
    void onViewClicked(View view) {
        if (view.getId() == R.id.fab_sync) {
            // The button stays hidden and the syncing view stays visible until the next onStart,
            // when initViews resets both.
            Util.startSyncWorker(getContext(), SharedPrefAssistant.getUserToken(getContext()));
            fabSync.hide();
            syncingLayout.setVisibility(View.VISIBLE);
        } else if (view.getId() == R.id.fab_help) {
            // The help text is HTML, rendered with Html.fromHtml; its two numbered items use the
            // same string resources as the report states. The OK button's listener is empty, so
            // the press only closes the dialog.
            new GeneralAlertDialog.Builder(getActivity())
                    .setTitle("সাহায্য")
                    .setMessage(Html.fromHtml("" +
                            "<b>" + getString(R.string.submit_report_history) + "</b> এ আপনার পাঠানো প্রতিবেদন সমূহের কোনগুলো সফলভাবে পাঠানো হয়েছে এবং কোন গুলো পাঠানো যায়নি তার তালিকা দেখা যাবে। " +
                            "কোনো প্রতিবেদন পাঠাতে সমস্যা হলে তা আবার পাঠানোর চেষ্টা করা যাবে।<br/>" +
                            "<br/>" +
                            "প্রতিবেদন তালিকায় দুই ধরণের প্রতিবেদন দেখা যাবে। সেগুলো হল―" +
                            "<br/><br/><b>১. " + getString(R.string.report_history_type_not_submitted) + ":</b> প্রতিবেদনটি সফলভাবে প্রদান করা যায়নি। আবার চেষ্টা করা যাবে।" +
                            "<br/><b>২. " + getString(R.string.report_history_type_expired) + ":</b> প্রতিবেদনটি পাঠানোর সময়সীমা শেষ! " +
                            "প্রতিবেদনটি আর পাঠানো যাবে না।" +
                            ""))
                    .setPositiveButton(R.string.ok, (dialog, which) -> {
                    })
                    .show();
        }
    }


    /**
     * Writes three sample reports through RealmHelper.Report.addReportData: one marked submitted,
     * one marked expired, and one with neither flag.
     */
    private void testData() {
        ReportRealmModel report = new ReportRealmModel();
        report.setClassName("টেস্ট প্রথম শ্রেণী");
        report.setClassId("1");
        report.setSubjectName("বাংলা");
        report.setSubjectId("1");
        report.setNoOfStudents("32");
        report.setTeacherId("1");
        report.setTeacherName("টেস্ট শিক্ষক");
        report.setDatetime("2020-12-31 13:12");
        report.setEducationTypeId("1");
        report.setLatitude("1.2");
        report.setLongitude("2.3");
        report.setSubmitted(true);
        report.setSubmittedAt(new Date());
        RealmHelper.Report.addReportData(report);

        ReportRealmModel report2 = new ReportRealmModel();
        report2.setClassName("টেস্ট প্রথম শ্রেণী");
        report2.setClassId("1");
        report2.setSubjectName("বাংলা");
        report2.setSubjectId("1");
        report2.setNoOfStudents("32");
        report2.setTeacherId("1");
        report2.setTeacherName("টেস্ট শিক্ষক");
        report2.setDatetime("2020-12-31 13:12");
        report2.setEducationTypeId("1");
        report2.setLatitude("1.2");
        report2.setLongitude("2.3");
        report2.setExpired(true);
        RealmHelper.Report.addReportData(report2);

        ReportRealmModel report3 = new ReportRealmModel();
        report3.setClassName("টেস্ট প্রথম শ্রেণী");
        report3.setClassId("1");
        report3.setSubjectName("বাংলা");
        report3.setSubjectId("1");
        report3.setNoOfStudents("32");
        report3.setTeacherId("1");
        report3.setTeacherName("টেস্ট শিক্ষক");
        report3.setDatetime("2020-12-31 13:12");
        report3.setEducationTypeId("1");
        report3.setLatitude("1.2");
        report3.setLongitude("2.3");
        RealmHelper.Report.addReportData(report3);
    }

    private void loadData() {
        // Expired reports are included, unlike the count in initViews. The newest id comes first
        // and there are at most 20 rows; for example, 25 unsubmitted reports with ids 1 to 25 show
        // ids 25 down to 6.
        RealmResults<ReportRealmModel> data = realm.where(ReportRealmModel.class).equalTo("submitted", false)
                .sort("id", Sort.DESCENDING)
                .limit(20).findAll();

        if (data.size() == 0) {
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            emptyLayout.setVisibility(View.GONE);
        }
        // The adapter receives the Realm results themselves, which stay tied to the instance that
        // onStop closes.
        reportHistoryAdapter.addAll(data);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Closing here pairs with getDefaultInstance in onStart.
        realm.close();
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement OnFragmentInteractionListener, or attaching fails with
        // a RuntimeException.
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
     * Row taps and long presses have no action on this screen.
     */
    @Override
    public void onClick(int position, ReportRealmModel dataObject) {
    }

    @Override
    public void onLongClick(int position, ReportRealmModel dataObject) {

    }
}
