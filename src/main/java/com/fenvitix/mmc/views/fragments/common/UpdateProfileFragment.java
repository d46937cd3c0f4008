/*
 * Shows an editable profile form (English name, Bengali name, mobile number and photo) for the
 * signed-in user and sends changes to the server. The host activity, reached through mListener,
 * supplies a shared DataViewModel, which keeps form text and a cropped photo bitmap across the
 * camera and crop screens. The first onResume fetches the profile. Camera capture leads to a
 * square crop, and the cropped bitmap then waits for an explicit upload. Each server call shows a
 * loading indicator, checks that the fragment is still attached, and on success updates the
 * locally stored user record before moving to ProfileFragment.
 */
package com.fenvitix.mmc.views.fragments.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.core.content.FileProvider;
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
import com.fenvitix.mmc.models.pojos.GetProfileUpdateResponse;
import com.fenvitix.mmc.models.pojos.SuccessResponse;
import com.fenvitix.mmc.models.realmmodels.UsersInfoRealmModel;
import com.fenvitix.mmc.viewmodels.DataViewModel;
import com.yalantis.ucrop.UCrop;

import io.realm.Realm;

import java.io.File;
import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class UpdateProfileFragment extends Fragment
{
    public static final String TAG = "UpdateProfileFragment";
    
    /**
     * Taken from the host in onCreate, so it is valid only after onAttach has set mListener. Its
     * formVal_* fields outlive this fragment's views.
     */
    private DataViewModel dataViewModel;
    private OnFragmentInteractionListener mListener;
    /**
     * Request code for the camera intent, matched in onActivityResult to tell the camera result
     * apart from the crop result.
     */
    private static final int CAMERA_REQUEST = 17;
    /**
     * File the camera writes into, as returned by Util.startCameraActivity. It is read back when
     * the camera result arrives to build the crop input URI.
     */
    private File sourcePhotoFile;
    /**
     * Plain instance field, not saved in the Bundle, so only this fragment object's first onResume
     * resets the form and calls the server.
     */
    private boolean isFirstTime = true;
    
    @BindView(R.id.et_name_en) EditText etNameEn;
    @BindView(R.id.et_name_bn) EditText etNameBn;
    @BindView(R.id.et_mobile_no) EditText etMobileNo;
    @BindView(R.id.main_container) View mainContainer;
    @BindView(R.id.btn_update) Button btnUpdate;
    @BindView(R.id.btn_capture_profile_image) Button btnCaptureProfileImage;
    @BindView(R.id.btn_upload_profile_image) Button btnUploadProfileImage;
    @BindView(R.id.img_profile) ImageView imgProfile;
    
    public UpdateProfileFragment()
    {
    }
    
    public static UpdateProfileFragment newInstance()
    {
        return new UpdateProfileFragment();
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Relies on onAttach running before onCreate. A host that does not implement the listener
        // has already failed there with a RuntimeException.
        dataViewModel = mListener.getDataViewModel();
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_update_profile, container, false);
        ButterKnife.bind(this, view);
        return view;
    }
    
    @Override
    public void onStart()
    {
        super.onStart();
        mListener.hideLoading();
        mListener.setActivityTitle("প্রোফাইল পরিবর্তন");
        // Hides the upload button on every start. onResume runs after this and shows it again when
        // a cropped bitmap is waiting, so the order of these callbacks decides the button's
        // visibility.
        initViews();
    }
    
    @Override
    public void onResume()
    {
        super.onResume();
        if(isFirstTime)
        {
            Timber.e("if (isFirstTime) {}");
            isFirstTime = false;
            // Clears values left by an earlier visit before the fetch. loadProfile answers
            // asynchronously, so the setText calls below run first and the server values overwrite
            // them when the response comes back.
            dataViewModel.resetFormValuesForUpdateProfile();
            loadProfile();
        }
        // Returning from the crop screen, onActivityResult has already stored the bitmap before
        // this resume. The preview is shown, and the text fields and update button are disabled so
        // that only the photo upload can be sent.
        if(dataViewModel.formVal_bitmap_image != null)
        {
            Timber.e("if (dataViewModel.formVal_bitmap_image != null)");
            Glide.with(this).load(dataViewModel.formVal_bitmap_image) .centerCrop().placeholder(R.drawable.ic_profle_default).into(imgProfile);
            btnUploadProfileImage.setVisibility(View.VISIBLE);
            enabledTextFields(false);
        }
        // Restores text saved by onPause, for example after the camera and crop screens. Null
        // becomes an empty string so setText never gets null.
        etNameEn.setText(dataViewModel.formVal_name_en == null ? "" : dataViewModel.formVal_name_en);
        etNameBn.setText(dataViewModel.formVal_name_bn == null ? "" : dataViewModel.formVal_name_bn);
        etMobileNo.setText(dataViewModel.formVal_mobile == null ? "" : dataViewModel.formVal_mobile);
    }
    
    @Override
    public void onPause()
    {
        super.onPause();
        // Saves the text before the fragment leaves the screen, for example when the camera opens.
        // onResume reads it back.
        saveDataToViewModel();
    }
    
    private void saveDataToViewModel()
    {
        dataViewModel.formVal_name_en = etNameEn.getText().toString();
        dataViewModel.formVal_name_bn = etNameBn.getText().toString();
        dataViewModel.formVal_mobile = etMobileNo.getText().toString();
    }
    
    private void initViews()
    {
        btnUploadProfileImage.setVisibility(View.GONE);
    }
    
    private void loadProfile()
    {
        mListener.showLoading();
        
        // The user token from shared preferences authenticates the call. The result arrives later
        // on the Callback, possibly after the fragment has been detached.
        ApiClient.getClient(getContext()).getMyProfile(SharedPrefAssistant.getUserToken(getActivity())).enqueue(new Callback<GetProfileResponse>()
        {
            @Override
            public void onResponse(Call<GetProfileResponse> call, Response<GetProfileResponse> response)
            {
                // onDetach sets mListener to null, so a null here means the fragment is gone and
                // its views must not be touched.
                if(mListener == null) return;
                
                mListener.hideLoading();
                
                // Counts only an exact 200 as success. Any other code, such as 201 or 404, goes to
                // the else branch, which shows the code and the HTTP message.
                if(response.isSuccessful() && response.code() == 200)
                {
                    GetProfileResponse getProfileResponse = response.body();
                    // A 200 can still report an application error. A status other than 1 shows the
                    // server's message instead of filling the form.
                    if(getProfileResponse.getStatus() == 1)
                    {
                        // Glide is not called for a missing or empty photo, so the default
                        // placeholder stays.
                        if(!android.text.TextUtils.isEmpty(getProfileResponse.getPhoto()))
                            Glide.with(UpdateProfileFragment.this).load(getProfileResponse.getPhoto()).centerCrop().placeholder(R.drawable.ic_profle_default).into(imgProfile);
                        etNameBn.setText(getProfileResponse.getNameBn());
                        etNameEn.setText(getProfileResponse.getNameEn());
                        etMobileNo.setText(getProfileResponse.getMobile());
                    }
                    else
                        Util.showIndefiniteSnackbar(mainContainer, "কিছু একটা সমস্যা! " + response.body().getMessage());
                }
                else
                    Util.showIndefiniteSnackbar(mainContainer, "কিছু একটা সমস্যা! ত্রুটি নম্বরঃ " + response.code() + " বার্তাঃ " + response.message());
            }
            
            @Override
            public void onFailure(Call<GetProfileResponse> call, Throwable t)
            {
                if(mListener == null) return;
                
                mListener.hideLoading();
                Util.showFailedSnackbarRetrofit(t, mainContainer);
            }
        });
    }
    
    @SuppressWarnings ("unused")
    @OnClick ({R.id.btn_update, R.id.btn_capture_profile_image, R.id.btn_upload_profile_image})
    void onButtonClick(View view)
    {
        // Update and photo upload each ask for confirmation first, and the request is sent only
        // from the dialog's positive callback. Capture starts the camera at once.
        if(view.getId() == R.id.btn_update)
        {
            Util.areYouSureDialog(getActivity(), "আপনি কি আসলেই প্রোফাইলের তথ্য সমূহ সংরক্ষণ করতে চান?", (dialog, which) -> updateProfile());
        }
        else if(view.getId() == R.id.btn_capture_profile_image)
        {
            captureProfileImage();
        }
        else if(view.getId() == R.id.btn_upload_profile_image)
        {
            Util.areYouSureDialog(getActivity(), "আপনি কি আসলেই প্রোফাইলের ছবি সংরক্ষণ করতে চান?", (dialog, which) -> updateProfilePicture());
        }
    }
    
    private void captureProfileImage()
    {
        sourcePhotoFile = Util.startCameraActivity(UpdateProfileFragment.this, CAMERA_REQUEST);
    }
    
    private void updateProfilePicture()
    {
        mListener.showLoading();
        
        // Sends the cropped bitmap kept in the view model as a Base64 string. The upload button is
        // visible only when that bitmap is not null, as set in onResume.
        ApiClient.getClient(getContext()).updateProfilePicture(SharedPrefAssistant.getUserToken(getActivity()),
                                                               Util.getBase64FromBitmap(dataViewModel.formVal_bitmap_image)).enqueue(new Callback<GetProfileUpdateResponse>()
        {
            @Override
            public void onResponse(Call<GetProfileUpdateResponse> call, Response<GetProfileUpdateResponse> response)
            {
                if(mListener == null) return;
                
                mListener.hideLoading();
                
                if(response.isSuccessful() && response.code() == 200)
                {
                    if(response.body().getStatus() == 1)
                    {
                        // On success the pending bitmap is cleared, so a later visit does not show
                        // the upload button again.
                        dataViewModel.resetFormValuesForUpdateProfile();
                        UsersInfoRealmModel usersInfoRealmModel = SharedPrefAssistant.getUserFromDb();
                        try(Realm defaultRealm = Realm.getDefaultInstance())
                        {
                            // Stores the photo URL returned by the server on the cached user
                            // record. Realm allows changes to a managed object only inside a
                            // transaction, and try-with-resources closes this Realm instance
                            // afterwards.
                            defaultRealm.executeTransaction(realm -> usersInfoRealmModel.setPhoto(response.body().getPhoto()));
                        }
    
                        // Refreshes the drawer header so it shows the new photo, which was just
                        // written to the local record.
                        mListener.updateNavigationDrawerHeader();
    
                        Util.showSuccessDialog(UpdateProfileFragment.this.getActivity(),
                                               "আপনার প্রোফাইল ছবি সফল ভাবে পরিবর্তন করা হয়েছে।",
                                               v -> mListener.gotoFragment(ProfileFragment.newInstance(), "ProfileFragment", true));
                                
                    }
                    else
                        Util.showIndefiniteSnackbar(mainContainer, "কিছু একটা সমস্যা! " + response.body().getMessage());
                }
                else
                    Util.showIndefiniteSnackbar(mainContainer, "কিছু একটা সমস্যা! ত্রুটি নম্বরঃ " + response.code() + " বার্তাঃ " + response.message());
            }
            
            @Override
            public void onFailure(Call<GetProfileUpdateResponse> call, Throwable t)
            {
                if(mListener == null) return;
                
                mListener.hideLoading();
                Util.showFailedSnackbarRetrofit(t, mainContainer);
            }
        });
    }
    
    private void updateProfile()
    {
        mListener.showLoading();
        // Sends the current text of all three fields, not the view model copies, which are only
        // refreshed in onPause.
        ApiClient.getClient(getContext()).updateProfile(SharedPrefAssistant.getUserToken(getActivity()),
                                                        etNameEn.getText().toString(),
                                                        etNameBn.getText().toString(),
                                                        etMobileNo.getText().toString()).enqueue(new Callback<SuccessResponse>()
        {
            @Override
            public void onResponse(Call<SuccessResponse> call, Response<SuccessResponse> response)
            {
                if(mListener == null) return;
                
                mListener.hideLoading();
                
                if(response.isSuccessful() && response.code() == 200)
                {
                    if(response.body().getStatus() == 1)
                    {
                        dataViewModel.resetFormValuesForUpdateProfile();
                        // Only the Bengali name is copied into shared preferences and the Realm
                        // user record. The English name and the mobile number are stored only on
                        // the server by this call.
                        SharedPrefAssistant.setNameBn(getContext(), etNameBn.getText().toString());
                        UsersInfoRealmModel usersInfoRealmModel = SharedPrefAssistant.getUserFromDb();
                        try(Realm defaultRealm = Realm.getDefaultInstance())
                        {
                            defaultRealm.executeTransaction((realm) -> usersInfoRealmModel.setNameBn(etNameBn.getText().toString()));
                        }
    
                        mListener.updateNavigationDrawerHeader();
    
                        Util.showSuccessDialog(UpdateProfileFragment.this.getActivity(),
                                               "আপনার প্রোফাইল সফল ভাবে পরিবর্তন করা হয়েছে।",
                                               v -> mListener.gotoFragment(ProfileFragment.newInstance(), "ProfileFragment", true));
                                
                    }
                    else
                        Util.showIndefiniteSnackbar(mainContainer, "কিছু একটা সমস্যা! " + response.body().getMessage());
                }
                else
                    Util.showIndefiniteSnackbar(mainContainer, "কিছু একটা সমস্যা! ত্রুটি নম্বরঃ " + response.code() + " বার্তাঃ " + response.message());
            }
            
            @Override
            public void onFailure(Call<SuccessResponse> call, Throwable t)
            {
                if(mListener == null) return;
                
                mListener.hideLoading();
                Util.showFailedSnackbarRetrofit(t, mainContainer);
            }
        });
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        Timber.e("requestCode: " + requestCode + "|resultCode: " + resultCode);
    
        if(requestCode == CAMERA_REQUEST && resultCode == Activity.RESULT_OK)
        {
            try
            {
                // Wraps the camera file in a FileProvider content URI so that the crop screen can
                // read it. Any failure here is caught and shown in a snackbar.
                Uri photoUri = FileProvider.getUriForFile(getActivity(), "com.fenvitix.mmc.dshe.debug.provider", sourcePhotoFile);
            
                String destinationFileName = "temp_cropped_img.jpg";
                // The crop output always goes to the same file in the cache directory, so each
                // crop replaces the one before. The output is square (1:1) and at most 300 by 300
                // pixels, which keeps the Base64 upload small.
                UCrop.of(photoUri, Uri.fromFile(new File(getActivity().getCacheDir(), destinationFileName)))
                        .withAspectRatio(1, 1)
                        .withMaxResultSize(300, 300)
                        .start(getContext(), this);
            }
            catch(Exception e)
            {
                e.printStackTrace();
                Util.showIndefiniteSnackbar(mainContainer, e.getMessage() + "\n" + Util.errorMessage());
            }
        }
        else if(requestCode == UCrop.REQUEST_CROP && resultCode == Activity.RESULT_OK && data != null)
        {
            Uri resultUri = UCrop.getOutput(data);
            Timber.e("Uri: " + resultUri);
            try
            {
                // Decodes the cropped file into a bitmap held by the view model. The onResume that
                // follows shows it and reveals the upload button.
                dataViewModel.formVal_bitmap_image = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), resultUri);
            }
            catch(IOException e)
            {
                e.printStackTrace();
                Util.showIndefiniteSnackbar(mainContainer, e.getMessage() + "\n" + Util.errorMessage());
            }
        }
        else if(resultCode == UCrop.RESULT_ERROR)
        {
            final Throwable cropError = UCrop.getError(data);
            Timber.e("uCrop Error: %s", cropError.getMessage());
            Util.showIndefiniteSnackbar(mainContainer, cropError.getMessage() + "\n" + Util.errorMessage());
        }
    }
    
    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        // The host activity must implement the listener, because the fragment uses it for loading,
        // the title, navigation and the shared view model.
        if(context instanceof OnFragmentInteractionListener)
        {
            mListener = (OnFragmentInteractionListener) context;
        }
        else
        {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }
    
    @Override
    public void onDetach()
    {
        super.onDetach();
        // Callbacks that arrive after this point see null and return early without touching views.
        mListener = null;
    }
    
    /**
     * Turns editing of the three text fields and the update button on or off together. onResume
     * turns them off while a cropped photo waits to be uploaded.
     */
    private void enabledTextFields(boolean enabled)
    {
        etNameBn.setEnabled(enabled);
        etNameEn.setEnabled(enabled);
        etMobileNo.setEnabled(enabled);
        btnUpdate.setEnabled(enabled);
    }
}
