/*
 * Lets the user pick one of two destinations in a spinner, write a subject and body, and send them
 * through the Retrofit API with the stored user token. The spinner position sets the destination
 * key, and the placeholder entry disables the form. On send, validation runs while all controls
 * are locked. The request is then enqueued, and its callbacks unlock the controls again. A
 * response with status 1 shows a confirmation dialog that leads to MessageSentFragment; other
 * outcomes show a snackbar.
 */
package com.fenvitix.mmc.views.fragments.institute;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenvitix.mmc.R;
import com.fenvitix.mmc.api.ApiClient;
import com.fenvitix.mmc.helper.SharedPrefAssistant;
import com.fenvitix.mmc.helper.Util;
import com.fenvitix.mmc.listeners.OnFragmentInteractionListener;
import com.fenvitix.mmc.models.pojos.SuccessResponse;
import com.fenvitix.mmc.views.dialogs.GeneralAlertDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MessageComposeFragment extends Fragment {
    public static final String TAG = "MessageComposeFragment";
    @BindView(R.id.spinner_type)
    Spinner spinnerType;
    @BindView(R.id.et_subject)
    EditText etSubject;
    @BindView(R.id.et_message)
    EditText etMessage;
    @BindView(R.id.btn_send)
    Button btnSend;
    @BindView(R.id.main_container)
    View mainContainer;
    private OnFragmentInteractionListener mListener;
    /**
     * Destination key sent to the API: empty for none, "upazila" or "support". An empty key blocks
     * sending in isInputsValid.
     */
    private String currentSearchType = "";

    public MessageComposeFragment() {}

    public static MessageComposeFragment newInstance() {
        return new MessageComposeFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message_compose, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        mListener.hideLoading();
        mListener.setActivityTitle(getString(R.string.message_compose));
        // The spinner adapter and listener are set once per view, so a restart keeps the chosen
        // destination.
        if (spinnerType.getAdapter() == null) {
            initViews();
        }
    }

    /**
     * Array index maps to spinner position, with the placeholder at position 0.
     */
    private void initViews() {
        String[] arrayTypes = new String[]{
                "-- কোথায় পাঠাবেন? --",
                "উপজেলা অফিসার",
                "সাপোর্ট"
        };
        ArrayAdapter<String> typeAdapter = new ArrayAdapter<>(
                getActivity(), android.R.layout.simple_spinner_dropdown_item, arrayTypes);
        spinnerType.setAdapter(typeAdapter);
        spinnerType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // For example, picking position 2 stores "support" and enables the inputs, while
                // position 0 clears the key and disables them again.
                switch (position) {
                    case 0:
                        currentSearchType = "";
                        enableFields(false);
                        break;
                    case 1:
                        currentSearchType = "upazila";
                        enableFields(true);
                        break;
                    case 2:
                        currentSearchType = "support";
                        enableFields(true);
                        break;
                }
            }

            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    /**
     * Focus is returned to the spinner after the inputs are toggled.
     */
    private void enableFields(Boolean isTrue) {
        etSubject.setEnabled(isTrue);
        etMessage.setEnabled(isTrue);
        btnSend.setEnabled(isTrue);
        spinnerType.requestFocus();
    }

    @OnClick(R.id.btn_send)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_send:
                // Everything is locked before validating so a second tap cannot enqueue a
                // duplicate request; views are unlocked on a validation failure or in either
                // callback.
                enableViews(false);
                if (!isInputsValid()) {
                    enableViews(true);
                    return;
                }
                mListener.showLoading();
                // Arguments are the stored token, the destination key, the subject and the message
                // text, in that order.
                ApiClient.getClient(getContext()).sendMessage(
                        SharedPrefAssistant.getUserToken(getActivity()),
                        currentSearchType,
                        etSubject.getText().toString(),
                        etMessage.getText().toString()
                ).enqueue(new Callback<SuccessResponse>() {
                    @Override
                    public void onResponse(Call<SuccessResponse> call, Response<SuccessResponse> response) {
                        // A callback can arrive after detach; returning early avoids using a null
                        // listener, and the views then stay locked.
                        if (mListener == null)
                            return;
                        mListener.hideLoading();
                        // Success needs HTTP 200 and a body status of 1. Another status shows the
                        // body's message, while a non-success HTTP code shows the code and reason
                        // in an indefinite snackbar.
                        if (response.isSuccessful() && response.code() == 200) {
                            if (response.body().getStatus() == 1) {
                                new GeneralAlertDialog.Builder(getActivity())
                                        .setMessage("বার্তা সফলভাবে পাঠানো হয়েছে!")
                                        .setCancelable(false)
                                        .setPositiveButton("ঠিক আছে", (dialogInterface, i) -> {
                                            // The dialog cannot be cancelled, so navigation
                                            // happens only when the user confirms.
                                            mListener.gotoFragment(MessageSentFragment.newInstance(), "MessageSentFragment");
                                        })
                                        .show();
                            } else {
                                Util.showIndefiniteSnackbar(mainContainer, "কিছু একটা সমস্যা! " + response.body().getMessage());
                            }
                        } else {
                            Util.showIndefiniteSnackbar(mainContainer, "কিছু একটা সমস্যা! ত্রুটি নম্বরঃ " + response.code() + " বার্তাঃ " + response.message());
                        }
                        // Runs after every response, including success, so the form becomes usable
                        // again behind the dialog.
                        enableViews(true);
                    }

                    @Override
                    public void onFailure(Call<SuccessResponse> call, Throwable t) {
                        if (mListener == null)
                            return;
                        mListener.hideLoading();
                        Util.showFailedSnackbarRetrofit(t, mainContainer);
                        enableViews(true);
                    }
                });
                break;
        }
    }

    /**
     * Checks destination, then subject, then message, stopping at the first failure so only one
     * error shows at a time. Earlier error marks and the spinner's error background are cleared
     * first.
     */
    private boolean isInputsValid() {
        etSubject.setError(null);
        etMessage.setError(null);
        spinnerType.setBackground(getActivity().getResources().getDrawable(R.drawable.bg_spinner));

        if (currentSearchType.isEmpty()) {
            spinnerType.setBackground(getActivity().getResources().getDrawable(R.drawable.bg_spinner_error));
            Util.showLongToast(getActivity(), "বার্তাটি কোথায় পাঠাবেন তা নির্বাচন করুন!");
            return false;
        } else if (etSubject.getText().toString().isEmpty()) {
            etSubject.setError("শিরোনাম লিখুন!");
            etSubject.requestFocus();
            return false;
        } else if (etMessage.getText().toString().isEmpty()) {
            etMessage.setError("বার্তা লিখুন!");
            etMessage.requestFocus();
            return false;
        }
        return true;
    }

    /**
     * Unlike enableFields, this also toggles the spinner itself.
     */
    private void enableViews(boolean isTrue) {
        spinnerType.setEnabled(isTrue);
        etSubject.setEnabled(isTrue);
        etMessage.setEnabled(isTrue);
        btnSend.setEnabled(isTrue);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement the listener, because the loading, title and navigation calls go
        // through it.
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
        // Cleared so late network callbacks can detect detachment.
        mListener = null;
    }
}
