/*
 * Shows a menu of previous-report categories and, on a tap, asks the host activity to open the
 * matching report list. The signed-in user is read once in onCreate. Each onResume then shows
 * exactly one of the two inspection buttons, chosen by whether that user's education level is only
 * primary, while the class-inspection button keeps its layout visibility. The host must implement
 * OnFragmentInteractionListener, because onCreateView, onResume and the click handler all call it
 * without a null check.
 */
package com.fenvitix.mmc.views.fragments.office;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenvitix.mmc.R;
import com.fenvitix.mmc.helper.SharedPrefAssistant;
import com.fenvitix.mmc.listeners.OnFragmentInteractionListener;
import com.fenvitix.mmc.models.realmmodels.UsersInfoRealmModel;
import com.fenvitix.mmc.views.fragments.dpe.PreviousMmClassRatingReportsFragment;
import com.fenvitix.mmc.views.fragments.dshe.PreviousMmClassRatingReportsDsheFragment;

public class PreviousReportsFragment extends Fragment {

    public static final String TAG = "PreviousReportsFragment";

    private OnFragmentInteractionListener mListener;
    /**
     * Loaded in onCreate, before the view exists, and read by onResume to pick the visible button.
     */
    UsersInfoRealmModel user = null;

    @BindView(R.id.btn_institute_mmc_inspection)
    View BtnInstituteMmcInspection;

    @BindView(R.id.btn_multimedia_instrument_inspection)
    View btnMultimediaInstrumentInspection;

    public PreviousReportsFragment() {
        // Required empty public constructor
    }

    public static PreviousReportsFragment newInstance() {
        return new PreviousReportsFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        user = SharedPrefAssistant.getUserFromDb();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_previous_reports, container, false);

        ButterKnife.bind(this, view);

        // Runs each time the view is inflated, so the title is set again whenever the fragment's
        // view is rebuilt.
        mListener.setActivityTitle(getResources().getString(R.string.previous_reports_title));

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        mListener.hideLoading();

        // Only one of these two buttons is visible at a time. Both open the same report list (see
        // onViewClicked), so this choice changes which button is offered, not where it leads.
        if (user.isEduLevelOnlyPrimary()) {
            BtnInstituteMmcInspection.setVisibility(View.GONE);
            btnMultimediaInstrumentInspection.setVisibility(View.VISIBLE);

        } else {
            BtnInstituteMmcInspection.setVisibility(View.VISIBLE);
            btnMultimediaInstrumentInspection.setVisibility(View.GONE);
        }


    }

    /**
     * One handler serves all three buttons; the tapped view's id selects the destination fragment
     * and its back-stack tag.
     */
    @OnClick({R.id.btn_multimedia_class_inspection, R.id.btn_multimedia_instrument_inspection, R.id.btn_institute_mmc_inspection})
    void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_institute_mmc_inspection:
                mListener.gotoFragment(PreviousMmInstrumentInspectReportsFragment.newInstance(), "PreviousMmInstrumentInspectReportsFragment");
                break;

            case R.id.btn_multimedia_instrument_inspection:
                mListener.gotoFragment(PreviousMmInstrumentInspectReportsFragment.newInstance(), "PreviousMmInstrumentInspectReportsFragment");
                break;

            case R.id.btn_multimedia_class_inspection:
                if ("dshe".equals("dpe")) {
                    mListener.gotoFragment(PreviousMmClassRatingReportsFragment.newInstance(), "PreviousMmClassRatingReportsFragment");
                } else if ("dshe".equals("dshe")) {
                    mListener.gotoFragment(PreviousMmClassRatingReportsDsheFragment.newInstance(), "PreviousMmClassRatingReportsFragment");
                }
                break;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails at attach time, so every later call on mListener can assume the host implements
        // the listener.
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
        // Cleared so the fragment stops holding the activity after it detaches.
        mListener = null;
    }
}
