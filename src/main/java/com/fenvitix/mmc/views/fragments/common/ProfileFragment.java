/*
 * Shows the signed-in user's profile. onStart sets the title and loading state through
 * OnFragmentInteractionListener, then getProfile fetches the profile over Retrofit with the stored
 * user token. A response with HTTP 200 and status 1 is rendered by loadForInstitute or
 * loadForOfficer, chosen by the user group id, and only then is the profile layout made visible;
 * every other outcome shows an indefinite snackbar whose action retries getProfile. The listener
 * is set in onAttach and cleared in onDetach, and the callbacks return early when it is null, so a
 * response that arrives after detach touches no views.
 */
package com.fenvitix.mmc.views.fragments.common;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.fenvitix.mmc.R;
import com.fenvitix.mmc.api.ApiClient;
import com.fenvitix.mmc.helper.SharedPrefAssistant;
import com.fenvitix.mmc.helper.Util;
import com.fenvitix.mmc.listeners.OnFragmentInteractionListener;
import com.fenvitix.mmc.models.pojos.GetProfileResponse;
import com.fenvitix.mmc.models.realmmodels.UsersInfoRealmModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class ProfileFragment extends Fragment {
    public static final String TAG = "ProfileFragment";
    /**
     * This is the host activity. Asynchronous callbacks test it for null to learn whether the
     * fragment is still attached.
     */
    private OnFragmentInteractionListener mListener;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_designation)
    TextView tvDesignation;
    @BindView(R.id.tv_name_bn)
    TextView tvNameBn;
    @BindView(R.id.tv_name_en)
    TextView tvNameEn;
    @BindView(R.id.tv_username)
    TextView tvUsername;
    @BindView(R.id.tv_mobile)
    TextView tvMobile;
    @BindView(R.id.tv_email)
    TextView tvEmail;
    @BindView(R.id.tv_institute_name)
    TextView tvInstituteName;
    @BindView(R.id.tv_education_type)
    TextView tvEducationType;
    @BindView(R.id.tv_division_name)
    TextView tvDivisionName;
    @BindView(R.id.tv_zila_name)
    TextView tvZilaName;
    @BindView(R.id.tv_upazila_name)
    TextView tvUpazilaName;
    @BindView(R.id.img_profile)
    ImageView imgProfile;
    @BindView(R.id.main_container)
    View mainContainer;
    /**
     * The load methods only ever set these row containers to GONE. A row hidden by one load
     * therefore stays hidden after a refetch until the view is inflated again.
     */
    @BindView(R.id.institute_name_layout)
    View instituteNameLayout;
    @BindView(R.id.education_type_layout)
    View educationTypeLayout;
    @BindView(R.id.division_layout)
    View divisionLayout;
    @BindView(R.id.zilla_layout)
    View zillaLayout;
    @BindView(R.id.upazilla_layout)
    View upazillaLayout;
    @BindView(R.id.designation_layout)
    View designationLayout;
    /**
     * Hidden from onCreateView until a profile with a recognised group id arrives, so the empty
     * fields stay out of sight while loading and after an error.
     */
    @BindView(R.id.profile_layout)
    View profileLayout;



    public ProfileFragment() {
    }

    /**
     * Takes no arguments and stores none, so it is equivalent to calling the constructor.
     */
    public static ProfileFragment newInstance() {
        ProfileFragment fragment = new ProfileFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_profile, container, false);
        // Fills every @BindView field and wires the click handler; this must run before any field
        // is used.
        ButterKnife.bind(this, view);

        profileLayout.setVisibility(View.GONE);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Clears any loading indicator before getProfile shows a fresh one.
        mListener.hideLoading();
        mListener.setActivityTitle("প্রোফাইল");

        // Runs on every onStart, so returning to this fragment, for example from the
        // update-profile screen, fetches the profile again.
        getProfile();
    }

    /**
     * Shows the loading indicator and enqueues an asynchronous call. On Android, Retrofit delivers
     * onResponse or onFailure on the main thread, so the callbacks can touch views directly.
     */
    private void getProfile() {
        mListener.showLoading();
        ApiClient.getClient(getContext()).getMyProfile(SharedPrefAssistant.getUserToken(getActivity())).enqueue(new Callback<GetProfileResponse>() {
            @Override
            public void onResponse(@NonNull Call<GetProfileResponse> call, @NonNull Response<GetProfileResponse> response) {
                // onDetach nulls mListener, so null here means the fragment has been detached and
                // its views must not be touched.
                if (mListener == null) {
                    return;
                }
                mListener.hideLoading();
                // isSuccessful accepts any code from 200 to 299, and the second check narrows that
                // to exactly 200. A 204, for example, falls to the last else and shows its code.
                if (response.isSuccessful() && response.code() == 200) {
                    GetProfileResponse profileResponse = response.body();
                    // status is a flag inside the response body. Any value other than 1 shows the
                    // server's message with a retry action.
                    if (profileResponse.getStatus() == 1) {
                        // Group id 20 is rendered by loadForInstitute and 13 by loadForOfficer.
                        // Any other id is logged and shown as an error, and profileLayout stays
                        // hidden.
                        if (profileResponse.getUserGroupId() == 20) {

                            profileLayout.setVisibility(View.VISIBLE);
                            loadForInstitute(profileResponse);

                        } else if (profileResponse.getUserGroupId() == 13) {


                            profileLayout.setVisibility(View.VISIBLE);
                            loadForOfficer(profileResponse);
                        } else {
                            Timber.e("Unknown Group Id: %s", profileResponse.getUserGroupId());
                            // The retry action calls getProfile again, which shows the loading
                            // indicator once more.
                            Util.showIndefiniteSnackbar(mainContainer, "কিছু একটা সমস্যা!", "আবার চেষ্টা করুন", v -> getProfile());
                        }
                    } else {
                        Util.showIndefiniteSnackbar(mainContainer, "কিছু একটা সমস্যা! " + response.body().getMessage(), "আবার চেষ্টা করুন", v -> getProfile());
                    }
                } else {
                    // A 500 response, for example, puts 500 and the HTTP reason phrase into the
                    // message.
                    Util.showIndefiniteSnackbar(mainContainer, "কিছু একটা সমস্যা! ত্রুটি নম্বরঃ " + response.code() + " বার্তাঃ " + response.message(), "আবার চেষ্টা করুন", v -> getProfile());
                }
            }

            @Override
            public void onFailure(@NonNull Call<GetProfileResponse> call, @NonNull Throwable t) {
                if (mListener == null) {
                    return;
                }
                mListener.hideLoading();
                // Network and parsing failures go to the shared helper with the same retry action.
                Util.showFailedSnackbarRetrofit(t, mainContainer, v -> getProfile());
            }
        });

    }

    /**
     * Fills the common identity fields and hides the institute and education rows. It then uses
     * the admin flags in the response to decide which of the division, zilla and upazila rows
     * remain.
     */
    private void loadForOfficer(GetProfileResponse profileResponse) {
        // Glide is called only for a non-empty photo URL; otherwise imgProfile keeps what the
        // layout gives it.
        if (!TextUtils.isEmpty(profileResponse.getPhoto())) {
            Glide
                    .with(this)
                    .load(profileResponse.getPhoto())
                    .centerCrop()
                    .placeholder(R.drawable.ic_profle_default)
                    .into(imgProfile);
        }

        // In this method the institute-admin flag comes from the locally stored user, whereas
        // loadForInstitute reads it from the response.
        UsersInfoRealmModel usersInfoRealmModel = SharedPrefAssistant.getUserFromDb();

        if (usersInfoRealmModel.isInstituteAdmin()) {

            designationLayout.setVisibility(View.GONE);

        }

        // TextUtils.isEmpty is true for both null and "", so a missing field shows "-".
        tvTitle.setText(TextUtils.isEmpty(profileResponse.getTitle()) ? "-" : profileResponse.getTitle());
        tvDesignation.setText(TextUtils.isEmpty(profileResponse.getDesignationName()) ? "-" : profileResponse.getDesignationName());
        tvNameBn.setText(TextUtils.isEmpty(profileResponse.getNameBn()) ? "-" : profileResponse.getNameBn());
        tvNameEn.setText(TextUtils.isEmpty(profileResponse.getNameEn()) ? "-" : profileResponse.getNameEn());
        tvUsername.setText(TextUtils.isEmpty(profileResponse.getUserName()) ? "-" : profileResponse.getUserName());
        tvMobile.setText(TextUtils.isEmpty(profileResponse.getMobile()) ? "-" : profileResponse.getMobile());
        tvEmail.setText(TextUtils.isEmpty(profileResponse.getEmail()) ? "-" : profileResponse.getEmail());
        instituteNameLayout.setVisibility(View.GONE);
        educationTypeLayout.setVisibility(View.GONE);

        // The checks run in order. A division admin keeps only the division row, a zilla admin
        // keeps division and zilla, and everyone else sees all three. If both flags are true, the
        // division branch wins.
        if (profileResponse.isDivisionAdmin()) {
            tvDivisionName.setText(TextUtils.isEmpty(profileResponse.getDivisionName()) ? "-" : profileResponse.getDivisionName());
            zillaLayout.setVisibility(View.GONE);
            upazillaLayout.setVisibility(View.GONE);
        } else if (profileResponse.isZillaAdmin()) {
            tvDivisionName.setText(TextUtils.isEmpty(profileResponse.getDivisionName()) ? "-" : profileResponse.getDivisionName());
            tvZilaName.setText(TextUtils.isEmpty(profileResponse.getZillaName()) ? "-" : profileResponse.getZillaName());
            upazillaLayout.setVisibility(View.GONE);
        } else {
            tvDivisionName.setText(TextUtils.isEmpty(profileResponse.getDivisionName()) ? "-" : profileResponse.getDivisionName());
            tvZilaName.setText(TextUtils.isEmpty(profileResponse.getZillaName()) ? "-" : profileResponse.getZillaName());
            tvUpazilaName.setText(TextUtils.isEmpty(profileResponse.getUpazilaName()) ? "-" : profileResponse.getUpazilaName());
        }

        // This check runs after the chain above and overrides it: a ministry admin has all three
        // region rows hidden, whichever branch ran before.
        if(profileResponse.isMinistryAdmin()){
            divisionLayout.setVisibility(View.GONE);
            zillaLayout.setVisibility(View.GONE);
            upazillaLayout.setVisibility(View.GONE);

        }

    }

    /**
     * Shows every row, including institute, education type and all three region levels. The only
     * row it hides is designation, and only for institute admins.
     */
    private void loadForInstitute(GetProfileResponse profileResponse) {
        if (!TextUtils.isEmpty(profileResponse.getPhoto())) {
            Glide
                    .with(this)
                    .load(profileResponse.getPhoto())
                    .centerCrop()
                    .placeholder(R.drawable.ic_profle_default)
                    .into(imgProfile);
        }
        tvTitle.setText(TextUtils.isEmpty(profileResponse.getTitle()) ? "-" : profileResponse.getTitle());
        tvDesignation.setText(TextUtils.isEmpty(profileResponse.getDesignationName()) ? "-" : profileResponse.getDesignationName());
        tvNameBn.setText(TextUtils.isEmpty(profileResponse.getNameBn()) ? "-" : profileResponse.getNameBn());
        tvNameEn.setText(TextUtils.isEmpty(profileResponse.getNameEn()) ? "-" : profileResponse.getNameEn());
        tvUsername.setText(TextUtils.isEmpty(profileResponse.getUserName()) ? "-" : profileResponse.getUserName());
        tvMobile.setText(TextUtils.isEmpty(profileResponse.getMobile()) ? "-" : profileResponse.getMobile());
        tvEmail.setText(TextUtils.isEmpty(profileResponse.getEmail()) ? "-" : profileResponse.getEmail());

        tvInstituteName.setText(TextUtils.isEmpty(profileResponse.getInstituteName()) ? "-" : profileResponse.getInstituteName());
        // Joins the type and the level, each falling back to "-". Type "General" with level
        // "Secondary" gives "General (Secondary)", and with an empty level gives "General (-)".
        tvEducationType.setText((TextUtils.isEmpty(profileResponse.getEducationTypeName()) ? "-" : profileResponse.getEducationTypeName()) + " (" + (TextUtils.isEmpty(profileResponse.getEducationLevelName()) ? "-" : profileResponse.getEducationLevelName()) + ")");

        tvDivisionName.setText(TextUtils.isEmpty(profileResponse.getDivisionName()) ? "-" : profileResponse.getDivisionName());
        tvZilaName.setText(TextUtils.isEmpty(profileResponse.getZillaName()) ? "-" : profileResponse.getZillaName());
        tvUpazilaName.setText(TextUtils.isEmpty(profileResponse.getUpazilaName()) ? "-" : profileResponse.getUpazilaName());
        // Here the institute-admin flag is read from the response.
        if (profileResponse.isInstituteAdmin()) {

            designationLayout.setVisibility(View.GONE);

        }
    }

    /**
     * Both buttons share one handler. The view id decides which fragment the host opens and which
     * tag is passed with it.
     */
    @OnClick({R.id.btn_change_profile, R.id.btn_change_password})

    void onViewClicked(View view) {
        if (view.getId() == R.id.btn_change_profile) {
            mListener.gotoFragment(UpdateProfileFragment.newInstance(), "UpdateProfileFragment");
        } else if (view.getId() == R.id.btn_change_password) {
            mListener.gotoFragment(PasswordChangeFragment.newInstance(), "PasswordChangeFragment");
        }

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement the listener, so attaching to any other context fails at once.
        if (context instanceof OnFragmentInteractionListener) {
            this.mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the listener lets in-flight callbacks detect that the fragment is detached.
        this.mListener = null;
    }
}
