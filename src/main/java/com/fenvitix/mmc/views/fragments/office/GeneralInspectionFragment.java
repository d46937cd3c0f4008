/*
 * Shows the general inspection menu and sends the user on to the office or institution inspection
 * screens through the host activity, which must implement OnFragmentInteractionListener. onAttach
 * stores that activity as mListener. onStart hides its loading indicator, loads the current user
 * and sets the title, and only then does initViews read the user's office permission. Each resume
 * clears the shared form values, and a click picks the next fragment from the build flavor and the
 * stored EIIN.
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

import com.google.android.material.card.MaterialCardView;
import com.fenvitix.mmc.BuildConfig;
import com.fenvitix.mmc.R;
import com.fenvitix.mmc.helper.SharedPrefAssistant;
import com.fenvitix.mmc.helper.Util;
import com.fenvitix.mmc.listeners.OnFragmentInteractionListener;
import com.fenvitix.mmc.models.realmmodels.UsersInfoRealmModel;
import com.fenvitix.mmc.views.fragments.dpe.InstitutionInspectionPart1Fragment;
import com.fenvitix.mmc.views.fragments.dshe.InstitutionInspectionPart1DsheFragment;

public class GeneralInspectionFragment extends Fragment {
    public static final String TAG = "GeneralInspectionFragment";

    /**
     * Set in onAttach and cleared in onDetach, so the lifecycle and click code here works only
     * while the fragment is attached.
     */
    private OnFragmentInteractionListener mListener;
    private Context mContext;

    @BindView(R.id.btn_office_inspection)
    MaterialCardView btnOfficeInspection;

    /**
     * Stays null until onStart loads it, so initViews must not run any earlier.
     */
    private UsersInfoRealmModel user;

    public GeneralInspectionFragment() {
    }
    public static GeneralInspectionFragment newInstance() {
        GeneralInspectionFragment fragment = new GeneralInspectionFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_general_inspection, container, false);
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // mListener is already set here, because onAttach always runs before onStart.
        mListener.hideLoading();
        mContext = getActivity();
        user = SharedPrefAssistant.getUserFromDb();
        mListener.setActivityTitle(getString(R.string.school_general_report_title));
        // Runs after user is loaded, because initViews dereferences it.
        this.initViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears the form values held in the activity's shared data view model every time this
        // fragment resumes.
        mListener.getDataViewModel().resetFormValues();
    }

    private void initViews() {
        // A user without office show permission never sees the office inspection card. GONE also
        // removes the space the card takes in the layout.
        if (user.hasOfficeShowPermission()) {
            btnOfficeInspection.setVisibility(View.VISIBLE);
        } else {
            btnOfficeInspection.setVisibility(View.GONE);
        }
    }

    /**
     * Bound to both cards, and the switch tells them apart by view id.
     */
    @OnClick({R.id.btn_office_inspection, R.id.btn_institution_inspection})
    void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_office_inspection:
                this.mListener.gotoFragment(OfficeInspectionFragment.newInstance(), "OfficeInspectFragment");
                break;
            case R.id.btn_institution_inspection:

                // Only the dpe and dshe flavors are handled, so under any other flavor this click
                // does nothing.
                if(BuildConfig.FLAVOR.equals("dpe"))
                {
                    // If the stored EIIN equals the empty string, the user goes to
                    // RichEiinFragment with the dpe inspection target first. Otherwise the part-1
                    // inspection screen opens directly.
                    if (SharedPrefAssistant.getEIINNumber(getContext()).equals("")) {
                        this.mListener.gotoFragment(RichEiinFragment.newInstance(Util.INTENT_EXTRA_VAL_TARGET_INSPECTION_INSTITUTE, false), "EiinFragment");
                    }else {
                        this.mListener.gotoFragment(InstitutionInspectionPart1Fragment.newInstance(), "IIPart1Fragment");
                    }
                }else if(BuildConfig.FLAVOR.equals("dshe"))
                {
                    // Same check as the dpe branch, but with the dshe target constant and the dshe
                    // part-1 fragment. Both branches use the tag IIPart1Fragment.
                    if (SharedPrefAssistant.getEIINNumber(getContext()).equals("")) {
                        this.mListener.gotoFragment(RichEiinFragment.newInstance(Util.INTENT_EXTRA_VAL_TARGET_INSPECTION_INSTITUTE_DSHE, false), "EiinFragment");
                    }else {
                        this.mListener.gotoFragment(InstitutionInspectionPart1DsheFragment.newInstance(), "IIPart1Fragment");
                    }
                }

                break;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails fast at attach time if the host activity cannot take navigation, loading and title
        // calls.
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
}
