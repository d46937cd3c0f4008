/*
 * Displays contact details loaded from the server and lets the user act on them. The host must
 * implement OnFragmentInteractionListener. onStart sets the title and starts a fetch each time the
 * fragment starts. The Retrofit callback either fills four text views or shows a snackbar whose
 * retry repeats the fetch. The reply can arrive after the view is destroyed or the fragment is
 * detached, so the callbacks check the listener and the bound views first. Tapping the mobile or
 * phone number copies it and opens the dialer; tapping the email copies it and starts an email.
 */
package com.fenvitix.mmc.views.fragments.common;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.fenvitix.mmc.R;
import com.fenvitix.mmc.api.ApiClient;
import com.fenvitix.mmc.helper.Util;
import com.fenvitix.mmc.listeners.OnFragmentInteractionListener;
import com.fenvitix.mmc.models.pojos.GetContactResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ContactFragment extends Fragment {

    /**
     * Host activity, set in onAttach and nulled in onDetach; the callbacks treat null as detached.
     */
    private OnFragmentInteractionListener mListener;
    private Unbinder unbinder;
    @BindView(R.id.main_container)
    View mainContainer;
    @BindView(R.id.tv_mobile)
    TextView tvMobile;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_email)
    TextView tvEmail;
    @BindView(R.id.tv_address)
    TextView tvAddress;

    public ContactFragment() {

    }

    public static ContactFragment newInstance() {
        ContactFragment fragment = new ContactFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contact, container, false);
        unbinder = ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets every bound view to null, which the network callbacks rely on to skip UI
        // updates once the view is gone.
        if(unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Clears any loading state left from a previous screen; getContacts turns it back on right
        // away.
        mListener.hideLoading();
        mListener.setActivityTitle("যোগাযোগ");

        getContacts();
    }

    private void getContacts() {
        mListener.showLoading();
        ApiClient.getClient(getContext()).getContactInfo().enqueue(new Callback<GetContactResponse>() {
            @Override
            public void onResponse(Call<GetContactResponse> call, Response<GetContactResponse> response) {
                // Replies may land after onDetach, when there is no host to update.
                if(ContactFragment.this.mListener == null) return;
                ContactFragment.this.mListener.hideLoading();
                // Testing one bound view is enough, since unbind clears all of them together.
                if(tvMobile == null) return;

                // isSuccessful accepts any 2xx code, but the extra check sends anything other than
                // 200, such as 204, to the error snackbar with its code and message.
                if(response.isSuccessful() && response.code() == 200) {
                    //success

                    GetContactResponse contactResponse = response.body();
                    tvMobile.setText(contactResponse.getMobile());
                    tvPhone.setText(contactResponse.getPhone());
                    tvEmail.setText(contactResponse.getEmail());
                    tvAddress.setText(contactResponse.getAddress());
                }
                else {
                    //others

                    Util.showIndefiniteSnackbar(
                            mainContainer,
                            "কিছু একটা সমস্যা! ত্রুটি নম্বরঃ " + response.code() + " বার্তাঃ " + response.message(),
                                "আবার চেষ্টা করুন",
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Retrying re-runs the whole fetch, including showing the
                                    // loading state again.
                                    getContacts();
                                }
                            });
                }
            }

            @Override
            public void onFailure(Call<GetContactResponse> call, Throwable t) {
                if(ContactFragment.this.mListener == null) return;
                ContactFragment.this.mListener.hideLoading();
                if(mainContainer == null) return;

                // Reached for network or conversion errors rather than HTTP error codes; the
                // helper gets a retry that repeats the fetch.
                Util.showFailedSnackbarRetrofit(t, mainContainer, v -> getContacts());
            }
        });
    }

    /**
     * The address view is not in the list, so tapping it does nothing.
     */
    @OnClick({R.id.tv_mobile, R.id.tv_phone, R.id.tv_email})
    void onViewClicked(View view) {

        if(view.getId() == R.id.tv_mobile || view.getId() == R.id.tv_phone) {
            Util.copyToClipboard(getActivity().getApplicationContext(), ((TextView)view).getText().toString());
            // ACTION_DIAL opens the dialer with the number filled in but does not place the call.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + ((TextView)view).getText().toString()));
            startActivity(intent);
        }
        //for Email
        else if(view.getId() == R.id.tv_email){
            Util.copyToClipboard(getActivity().getApplicationContext(), ((TextView)view).getText().toString());
            Util.sendEmail(getActivity(), ((TextView)view).getText().toString(), "MMC App Support");

        }

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            // Fails fast when the host does not implement the listener that this fragment calls
            // for loading and titles.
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
