/*
 * Lets the user change their password through a three-field form. The update button runs local
 * validation and, if it passes, sends the stored user token with the three entered values to the
 * server. A status of 1 in the reply shows a success dialog, given a listener that moves to
 * ProfileFragment. Any other status or HTTP error shows an indefinite snackbar whose retry repeats
 * the whole update. A network failure shows a failure snackbar with the same retry. The host
 * activity, required in onAttach, supplies loading, title and navigation.
 */
package com.fenvitix.mmc.views.fragments.common;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.fenvitix.mmc.R;
import com.fenvitix.mmc.api.ApiClient;
import com.fenvitix.mmc.helper.SharedPrefAssistant;
import com.fenvitix.mmc.helper.Util;
import com.fenvitix.mmc.listeners.OnFragmentInteractionListener;
import com.fenvitix.mmc.models.pojos.SuccessResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PasswordChangeFragment extends Fragment {
    public static final String TAG = "PasswordChangeFragment";

    /**
     * Host activity, set in onAttach and cleared in onDetach; the callbacks stop when it is null.
     */
    private OnFragmentInteractionListener mListener;
    private Unbinder unbinder;
    @BindView(R.id.main_container)
    View mainContainer;
    @BindView(R.id.et_old_password)
    EditText etOldPasswrod;
    @BindView(R.id.et_new_password)
    EditText etNewPasswrod;
    @BindView(R.id.et_new_password_again)
    EditText etNewPasswrodAgain;
    public PasswordChangeFragment() {

    }

    public static PasswordChangeFragment newInstance() {
        PasswordChangeFragment fragment = new PasswordChangeFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_password_change, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Clears any leftover loading state; nothing is fetched when this screen starts.
        mListener.hideLoading();
        mListener.setActivityTitle("পাসওয়ার্ড পরিবর্তন");

    }

    /**
     * Does nothing when validation fails. The text is read at send time, so a retry from a
     * snackbar sends whatever the fields hold then, after validating it again.
     */
    private void btnUpdate() {
        if(validateInput()) {
            mListener.showLoading();
            ApiClient.getClient(getContext())
                    .updatePassword(
                        SharedPrefAssistant.getUserToken(getActivity()),
                        etOldPasswrod.getText().toString(),
                        etNewPasswrod.getText().toString(),
                        etNewPasswrodAgain.getText().toString())
                    .enqueue(new Callback<SuccessResponse>() {
                        @Override
                        public void onResponse(Call<SuccessResponse> call, Response<SuccessResponse> response) {
                            // A reply after onDetach has no host to update, so it is dropped.
                            if(PasswordChangeFragment.this.mListener == null) return;
                            PasswordChangeFragment.this.mListener.hideLoading();

                            if(response.isSuccessful() && response.code() == 200) {
                                //success
                                if(response.body().getStatus() == 1) {
                                    // Status 1 is the only value treated as success; the listener
                                    // passed here moves to ProfileFragment.
                                    Util.showSuccessDialog(getActivity(), "আপনার পাসওয়ার্ড সফল ভাবে পরিবর্তন করা হয়েছে।", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            mListener.gotoFragment(ProfileFragment.newInstance(),"ProfileFragment");
                                        }
                                    });
                                }
                                else if(mainContainer != null) {
                                    // The server answered 200 but reported a problem, and its
                                    // message is shown after the fixed prefix. The mainContainer
                                    // check skips this once the view is destroyed.
                                    Util.showIndefiniteSnackbar(mainContainer,
                                            "কিছু একটা সমস্যা! " + response.body().getMessage(),
                                            "আবার চেষ্টা করুন",
                                            new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    btnUpdate();
                                                }
                                            });
                                }
                            }
                            else if(mainContainer != null) {
                                //others

                                Util.showIndefiniteSnackbar(
                                        mainContainer,
                                        "কিছু একটা সমস্যা! ত্রুটি নম্বরঃ " + response.code() + " বার্তাঃ " + response.message(),
                                        "আবার চেষ্টা করুন",
                                        new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // A retry after an HTTP error also re-validates and
                                                // resends.
                                                btnUpdate();
                                            }
                                        });
                            }
                        }

                        @Override
                        public void onFailure(Call<SuccessResponse> call, Throwable t) {
                            if(PasswordChangeFragment.this.mListener == null) return;
                            PasswordChangeFragment.this.mListener.hideLoading();

                            if(mainContainer == null) return;
                            // Network or conversion failures reach here instead of onResponse.
                            Util.showFailedSnackbarRetrofit(t, mainContainer, v -> btnUpdate());
                        }
                    });
        }
    }

    @OnClick(R.id.btn_update)
    void onViewClicked(View view) {

        // The binding covers only btn_update, so this check holds for each click it delivers.
        if (view.getId() == R.id.btn_update){
            btnUpdate();
        }

    }


    /**
     * Clears old errors first, so a corrected field stops showing its previous message. It then
     * checks the fields top to bottom, stops at the first problem and focuses that field. Example:
     * old 'a', new 'abc', again 'abd' passes the empty checks and fails the match, marking the
     * third field. A field holding only spaces counts as filled.
     */
    private boolean validateInput() {
        etOldPasswrod.setError(null);
        etNewPasswrod.setError(null);
        etNewPasswrodAgain.setError(null);

        if(etOldPasswrod.getText().toString().isEmpty()) {
            etOldPasswrod.setError("আগের পাসওয়ার্ড দিন!");
            etOldPasswrod.requestFocus();
            return false;
        }

        if(etNewPasswrod.getText().toString().isEmpty()) {
            etNewPasswrod.setError("নতুন পাসওয়ার্ড দিন!");
            etNewPasswrod.requestFocus();
            return false;
        }

        if(etNewPasswrodAgain.getText().toString().isEmpty()) {
            etNewPasswrodAgain.setError("আবার নতুন পাসওয়ার্ড দিন!");
            etNewPasswrodAgain.requestFocus();
            return false;
        }

        // The match is exact and case sensitive.
        if(!etNewPasswrod.getText().toString().equals(etNewPasswrodAgain.getText().toString())) {
            etNewPasswrodAgain.setError("পাসওয়ার্ড দুটি মেলেনি!");
            etNewPasswrodAgain.requestFocus();
            return false;
        }

        return true;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            // Fails fast if the host does not implement the listener this fragment calls.
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind the bound views are null, which the mainContainer checks in the callbacks
        // guard against.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }
}
