/*
 * Shows the result of a class report submission: the message is green for a success type and red
 * for any other type, with three buttons that navigate through the hosting activity. newInstance
 * packs the type and message into the arguments, onCreate reads them back, and onCreateView builds
 * the screen. onCreateView also disconnects the shared location client if it is active and reads
 * the user group from shared preferences, which decides where the home and all-reports buttons
 * lead. The listener is set in onAttach and cleared in onDetach, so onStart and the click handlers
 * depend on the fragment being attached.
 */
package com.fenvitix.mmc.views.fragments.institute;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.fenvitix.mmc.R;
import com.fenvitix.mmc.helper.FusedLocationHelper;
import com.fenvitix.mmc.helper.SharedPrefAssistant;
import com.fenvitix.mmc.listeners.OnFragmentInteractionListener;
import com.fenvitix.mmc.views.fragments.office.OfficerHomeFragment;

import timber.log.Timber;

public class ClassReportConfirmationFragment extends Fragment {

    public static final String TAG = "ClassReportConfFragment";
    public static final int TYPE_SUCCESS = 1;
    public static final int TYPE_FAILED = 2;

    private static final String ARG_TYPE = "type";
    private static final String ARG_MESSAGE = "message";

    private Context context;
    private OnFragmentInteractionListener mListener;

    private TextView confirmationTv;
    private Button allReportButton, newReportButton, homeButton;

    private int type;
    private String message;
    private int userGroupId;

    public ClassReportConfirmationFragment() {
    }

    /**
     * The values go into a Bundle rather than fields so they survive when the framework recreates
     * the fragment through the empty constructor.
     */
    public static ClassReportConfirmationFragment newInstance(int type, String message) {
        ClassReportConfirmationFragment fragment = new ClassReportConfirmationFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_TYPE, type);
        args.putString(ARG_MESSAGE, message);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, type stays 0, which matches neither constant, so the text is shown in
        // red and message stays null.
        if (getArguments() != null) {
            type = getArguments().getInt(ARG_TYPE);
            message = getArguments().getString(ARG_MESSAGE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_class_report_confirmation, container, false);

        // The context comes from the container, so this assumes a non-null parent view; it is used
        // below for the shared-preference lookup.
        context = container.getContext();
        // The shared Google API client is disconnected only when the static flag reports it
        // active.
        if (FusedLocationHelper.isActive) {
            FusedLocationHelper.mGoogleApiClient.disconnect();
        }
        confirmationTv = view.findViewById(R.id.confirmationMessage);
        newReportButton = view.findViewById(R.id.newReportButton);
        allReportButton = view.findViewById(R.id.allReportButton);

        // Every type other than TYPE_SUCCESS, including TYPE_FAILED and the default 0, falls to
        // the red branch.
        if (type == TYPE_SUCCESS) {
            confirmationTv.setTextColor(ContextCompat.getColor(getContext(), R.color.flat_green_2));
        } else {
            confirmationTv.setTextColor(ContextCompat.getColor(getContext(), R.color.flat_red_2));
        }

        confirmationTv.setText(message);
        // The group is read once here, and the click handlers below use this stored value.
        userGroupId = SharedPrefAssistant.getUserGroupID(context);

        homeButton = view.findViewById(R.id.homeButton);
        // 20: institution user, 13: officer user
        homeButton.setOnClickListener(v -> {
            // For a group id other than 20 or 13, tapping home does nothing.
            if (userGroupId == 20) {
                mListener.gotoFragment(
                        InstituteHomeFragment.newInstance(),
                        "InstituteHomeFragment",
                        true
                );
            } else if (userGroupId == 13) {
                mListener.gotoFragment(
                        OfficerHomeFragment.newInstance(),
                        "officer_home",
                        true
                );
            }
        });
        allReportButton.setOnClickListener(v -> {
            // Only group 20 can open the list of previous reports; for every other group this
            // button is a no-op.
            if (userGroupId == 20) {
                mListener.gotoFragment(
                        PreviousClassReportFragment.newInstance(),
                        "PreviousClassReportFragment",
                        true
                );
            }
        });
        // A fresh report form opens for any user group.
        newReportButton.setOnClickListener(v -> {
            mListener.gotoFragment(
                    ClassReportFragment.newInstance(),
                    "ClassReportFragment",
                    true
            );
        });

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // This hides a loading indicator shown before this screen appeared, using the listener set
        // in onAttach.
        mListener.hideLoading();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The hosting activity must implement the listener, or attaching fails at once with a
        // RuntimeException.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        Timber.d("Confirmation onDetach called");
        // Dropping the reference releases the activity once the fragment is detached.
        mListener = null;
    }
}
