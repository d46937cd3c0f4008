/*
 * Each button tap reaches onViewClicked through the ButterKnife binding made in onCreateView. That
 * method switches on the view id and asks the host to show the inbox, sent or compose fragment
 * under a fixed tag. The host is captured in onAttach and released in onDetach, and onStart and
 * every tap use it in between.
 */
package com.fenvitix.mmc.views.fragments.institute;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenvitix.mmc.R;
import com.fenvitix.mmc.listeners.OnFragmentInteractionListener;

/**
 * Messages menu opened from the drawer: leads to the inbox, the sent messages and a new message.
 * The host activity must implement OnFragmentInteractionListener.
 */
public class MessageFragment extends Fragment {
    public static final String TAG = "MessageFragment";

    /**
     * Non-null from onAttach to onDetach, because onAttach throws instead of leaving it null.
     */
    private OnFragmentInteractionListener mListener;

    public MessageFragment() {
        // Required empty public constructor
    }

    public static MessageFragment newInstance() {
        return new MessageFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The host shows the loading overlay on every navigation; this screen loads nothing.
        mListener.hideLoading();
        mListener.setActivityTitle(getString(R.string.institute_message_title));
    }

    @OnClick({R.id.btn_inbox, R.id.btn_sent, R.id.btn_compose})
    void onViewClicked(View view) {
        // Example: a tap on btn_sent matches the second case and opens MessageSentFragment with
        // tag MessageSentFragment; an id outside the three cases does nothing.
        switch (view.getId()) {
            case R.id.btn_inbox:
                // Each tap creates a new fragment instance, so reopening a screen starts it fresh.
                mListener.gotoFragment(MessageInboxFragment.newInstance(), "MessageInboxFragment");
                break;
            case R.id.btn_sent:
                mListener.gotoFragment(MessageSentFragment.newInstance(), "MessageSentFragment");
                break;
            case R.id.btn_compose:
                mListener.gotoFragment(MessageComposeFragment.newInstance(), "MessageComposeFragment");
                break;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            // Thrown at attach time, so a wrong host fails before onStart or any tap can reach
            // mListener.
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }
}
