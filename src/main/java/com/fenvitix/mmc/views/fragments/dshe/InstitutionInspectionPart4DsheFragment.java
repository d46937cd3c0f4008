/*
 * Runs the fourth and last step of an institution inspection form. The officer adds remarks and
 * captures up to ten photos tagged with location, then submits everything gathered across all the
 * steps. Form values live in a DataViewModel taken from the host activity, which must implement
 * OnFragmentInteractionListener. This step reads the earlier steps' fields from it and writes
 * remarks, photos, location and date back. Photos are kept as Base64 strings under integer keys
 * and shown as cards that can be tapped to delete. A successful submit caches the institute
 * details in shared preferences, clears the form and opens the officer home screen.
 */
package com.fenvitix.mmc.views.fragments.dshe;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.card.MaterialCardView;
import com.fenvitix.mmc.R;
import com.fenvitix.mmc.api.ApiClient;
import com.fenvitix.mmc.helper.FusedLocationHelper;
import com.fenvitix.mmc.helper.SharedPrefAssistant;
import com.fenvitix.mmc.helper.Util;
import com.fenvitix.mmc.listeners.OnFragmentInteractionListener;
import com.fenvitix.mmc.listeners.OnImageProcessListener;
import com.fenvitix.mmc.models.pojos.SuccessResponse;
import com.fenvitix.mmc.viewmodels.DataViewModel;
import com.fenvitix.mmc.views.dialogs.GeneralAlertDialog;
import com.fenvitix.mmc.views.fragments.office.OfficerHomeFragment;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class InstitutionInspectionPart4DsheFragment extends Fragment {

    static final String TAG = "IIPart4Fragment";

    /**
     * Request code passed when the camera is launched; onActivityResult handles a result only when
     * this code matches and the result is RESULT_OK.
     */
    private static final int CAMERA_REQUEST = 1;

    private OnFragmentInteractionListener mListener;

    @BindView(R.id.main_container)
    View mainContainer;
    @BindView(R.id.btn_capture)
    Button btnCapture;
    @BindView(R.id.et_officer_remarks)
    EditText et_officer_remarks;
    @BindView(R.id.image_container_layout)
    LinearLayout imageContainerLayout;

    private File photoFile;
    private Location loc;
    private FusedLocationHelper gps;
    /**
     * True only while the camera activity is in front. onPause then skips saving the remarks and
     * stopping location updates, and the next onResume skips rebuilding the image cards. onResume
     * always resets it to false, so a cancelled capture skips the rebuild just once.
     */
    private boolean isCameraOpened = false;
    private DataViewModel dataViewModel;
    /**
     * Highest image key handed out so far; it is raised in onResume to the largest restored key
     * and incremented before each new photo is stored.
     */
    private int imageCounter;


    public InstitutionInspectionPart4DsheFragment() {
        // Required empty public constructor
    }

    public static InstitutionInspectionPart4DsheFragment newInstance() {
        InstitutionInspectionPart4DsheFragment fragment = new InstitutionInspectionPart4DsheFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // mListener is assigned in onAttach, which runs before onCreate, so the host activity's
        // view model is available here.
        dataViewModel = mListener.getDataViewModel();
        gps = new FusedLocationHelper(getActivity());
        gps.createdBy = "Created by " + getClass().getSimpleName();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_institution_inspection_part4_dshe, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        mListener.hideLoading();
        // Asks for location to be turned on each time the step becomes visible, because every
        // captured photo needs a location fix.
        gps.requestForTurnOnLocation();
        mListener.setActivityTitle(getString(R.string.title_institute_inspection));
    }

    @Override
    public void onResume() {
        super.onResume();

        // Restores the remarks from the view model, so text typed earlier survives going back to a
        // previous step and returning.
        et_officer_remarks.setText(dataViewModel.formVal_officer_remarks);

        // Rebuilds every image card from the stored Base64 strings after clearing the container,
        // so the cards always match the map and never appear twice.
        if (!isCameraOpened) {
            imageContainerLayout.removeAllViews();
            for (int i = 0; i < dataViewModel.formVal_images.size(); i++) {
                int key = dataViewModel.formVal_images.keyAt(i);
                // Example: if keys 2 and 5 are restored, imageCounter ends at 5 and the next
                // captured photo is stored under key 6.
                imageCounter = Math.max(imageCounter, key);
                addNewImageField(Util.getBitmapFromBase64(dataViewModel.formVal_images.get(key)), key);
            }
            // With no photos yet the button gets the neutral primary tint rather than the red tint
            // that validateWithColor would apply, so the error colour only appears after a failed
            // submit or after the last photo is deleted.
            if (dataViewModel.formVal_images.size() == 0) {
                btnCapture.setBackgroundTintList(ContextCompat.getColorStateList(getContext(), R.color.colorPrimary));
                btnCapture.refreshDrawableState();
            } else validateWithColor();
        }
        isCameraOpened = false;
    }

    @Override
    public void onPause() {
        super.onPause();

        // Saves the remarks whenever the user leaves this step, except when the pause is caused by
        // opening the camera.
        if (!isCameraOpened) saveDataToViewModel();

        try {
            // Location updates keep running while the camera is open, so a fix is still at hand
            // when the captured image returns.
            if (!isCameraOpened) gps.stopLocationUpdates();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.btn_previous, R.id.btn_submit, R.id.btn_capture})
    void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_previous:
                mListener.goBack();
                break;
            case R.id.btn_submit:
                if (isValidInputs()) {
                    Util.areYouSureDialog(getActivity(), getString(R.string.are_you_sure_you_want_to_submit_the_report), (dialog, which) -> {
                        saveDataToViewModel();
                        submitReport();
                    });
                }
                break;
            case R.id.btn_capture:
                // Caps the form at ten photos; the toast is shown and nothing else in this branch
                // runs.
                if (dataViewModel.formVal_images.size() >= 10) {
                    Util.showLongToast(getActivity(), "১০টির বেশী ছবি যুক্ত করা যাবে না!");
                    break;
                }
                // Saves the remarks before any possible exit from the screen, whether to the
                // camera or to an environment check.
                saveDataToViewModel();
                // Capture only goes ahead when the officer environment check passes; otherwise the
                // helper is asked to deal with the environment and the camera is not opened.
                if (!Util.isOfficerEnvironmentReady(getContext())) {
                    Util.checkOfficersEnvironment(getActivity());
                    break;
                }
                // A photo is only taken once a fused location is available, because the capture
                // handler reads latitude, longitude and time from that location.
                if (!gps.isFusedProvidedLocationAvailable()) gps.showNoLocationAlert();
                else requestCameraForCaptureImage();
                break;
        }
    }

    private void saveDataToViewModel() {
        dataViewModel.formVal_officer_remarks = et_officer_remarks.getText().toString();
    }

    private void requestCameraForCaptureImage() {
        // Set before the camera starts so that the onPause that follows at once sees it.
        isCameraOpened = true;
        photoFile = Util.startCameraActivity(this, CAMERA_REQUEST);
    }

    private void submitReport() {
        mListener.showLoading();

        //Here preparing a leave attendance data list for teacher

        ArrayList<JSONObject> teacher_leave_data = new ArrayList<>();
        // The name list sets the entry count; the mobile and photo lists are read at the same
        // index, so they must be at least as long. Any exception while filling an entry is
        // printed, and the partly filled object is still added.
        for (int i = 0; i < dataViewModel.formVal_leaveTeacherNames.size(); i++) {
            JSONObject absent_sub_data = new JSONObject();
            try {
                absent_sub_data.put("name", dataViewModel.formVal_leaveTeacherNames.get(i).getText().toString());
                absent_sub_data.put("phone", dataViewModel.formVal_leaveTeacherMobiles.get(i).getText().toString());
                absent_sub_data.put("attachment", dataViewModel.formVal_leaveTeacherPhotoStrs.get(i));
            } catch (Exception e) {
                e.printStackTrace();
            }
            teacher_leave_data.add(absent_sub_data);
        }

        //Here preparing a absent attendance data list for teacher

        ArrayList<JSONObject> teacher_absent_data = new ArrayList<>();

        for (int i = 0; i < dataViewModel.formVal_absentTeacherNames.size(); i++) {
            JSONObject absent_sub_data = new JSONObject();
            try {
                absent_sub_data.put("name", dataViewModel.formVal_absentTeacherNames.get(i).getText().toString());
                absent_sub_data.put("phone", dataViewModel.formVal_absentTeacherMobiles.get(i).getText().toString());
                absent_sub_data.put("attachment", dataViewModel.formVal_absentTeacherPhotoStrs.get(i));
            } catch (Exception e) {
                e.printStackTrace();
            }
            teacher_absent_data.add(absent_sub_data);
        }

        //Here preparing a leave attendance data list for worker

        ArrayList<JSONObject> worker_leave_data = new ArrayList<>();
        for (int i = 0; i < dataViewModel.formVal_leaveWorkerNames.size(); i++) {
            JSONObject absent_sub_data = new JSONObject();
            try {
                absent_sub_data.put("name", dataViewModel.formVal_leaveWorkerNames.get(i).getText().toString());
                absent_sub_data.put("phone", dataViewModel.formVal_leaveWorkerMobiles.get(i).getText().toString());
                absent_sub_data.put("attachment", dataViewModel.formVal_leaveWorkerPhotoStrs.get(i));
            } catch (Exception e) {
                e.printStackTrace();
            }
            worker_leave_data.add(absent_sub_data);
        }

        //Here preparing a absent attendance data list for worker

        ArrayList<JSONObject> worker_absent_data = new ArrayList<>();
        for (int i = 0; i < dataViewModel.formVal_absentWorkerNames.size(); i++) {
            JSONObject absent_sub_data = new JSONObject();
            try {
                absent_sub_data.put("name", dataViewModel.formVal_absentWorkerNames.get(i).getText().toString());
                absent_sub_data.put("phone", dataViewModel.formVal_absentWorkerMobiles.get(i).getText().toString());
                absent_sub_data.put("attachment", dataViewModel.formVal_absentWorkerPhotoStrs.get(i));
            } catch (Exception e) {
                e.printStackTrace();
            }
            worker_absent_data.add(absent_sub_data);
        }

        //Getting the images from the view model
        List<String> images = new ArrayList<>();
        // Only the Base64 values are sent, in the map's index order; the keys stay local and serve
        // only to delete photos.
        for (int i = 0; i < dataViewModel.formVal_images.size(); i++) {
            images.add(dataViewModel.formVal_images.valueAt(i));
        }

        // Arguments are positional and must follow the order of the submitInstituteVisitDshe
        // parameters. Boolean answers are sent as the localized yes or no strings, not as true or
        // false.
        ApiClient.getClient(getContext())
                .submitInstituteVisitDshe(
                        SharedPrefAssistant.getUserToken(getContext()),
                        dataViewModel.formVal_division_id,
                        dataViewModel.formVal_zilla_id,
                        dataViewModel.formVal_upazilla_id,
                        dataViewModel.formVal_eiin_number,
                        dataViewModel.formVal_institute_name,
                        dataViewModel.formVal_institute_address,
                        dataViewModel.formVal_institute_head,
                        dataViewModel.formVal_designation_of_head,
                        dataViewModel.formVal_institute_mobile,
                        dataViewModel.formVal_institute_email,
                        dataViewModel.formVal_total_students,
                        dataViewModel.formVal_attended_students,
                        dataViewModel.formVal_total_teacher,
                        dataViewModel.formVal_attended_teacher,
                        dataViewModel.formVal_leave_teacher,
                        teacher_leave_data,
                        dataViewModel.formVal_absent_teacher,
                        teacher_absent_data,
                        dataViewModel.formVal_total_workers,
                        dataViewModel.formVal_attended_workers,
                        dataViewModel.formVal_leave_workers,
                        worker_leave_data,
                        dataViewModel.formVal_absent_workers,
                        worker_absent_data,
                        dataViewModel.formVal_national_anthem_read ? getString(R.string.yes) : getString(R.string.no),
                        getString(dataViewModel.formVal_moral_message_read ? R.string.yes : R.string.no),
                        getString(dataViewModel.formVal_flag_arrige ? R.string.yes : R.string.no),
                        getString(dataViewModel.formVal_is_coaching_applicable ? R.string.yes : R.string.no),
                        getString(dataViewModel.formVal_note_book_required ? R.string.yes : R.string.no),
                        getString(dataViewModel.formVal_extra_fees_allowed ? R.string.yes : R.string.no),
                        getString(dataViewModel.formVal_is_commitee_active ? R.string.yes : R.string.no),
                        getString(dataViewModel.formVal_routine_and_subjective_lesson ? R.string.yes : R.string.no),
                        getString(dataViewModel.formVal_student_regular_attendance_activity ? R.string.yes : R.string.no),
                        getString(dataViewModel.formVal_have_purified_water ? R.string.yes : R.string.no),
                        getString(dataViewModel.formVal_student_separate_class ? R.string.yes : R.string.no),
                        getString(dataViewModel.formVal_have_playground ? R.string.yes : R.string.no),
                        getString(dataViewModel.formVal_liberation_war_corner ? R.string.yes : R.string.no),
                        getString(dataViewModel.formVal_has_lunch_facility ? R.string.yes : R.string.no),
                        dataViewModel.formVal_student_regular_attendance_comment,
                        dataViewModel.formVal_officer_remarks,
                        dataViewModel.formVal_lat,
                        dataViewModel.formVal_lng,
                        dataViewModel.formVal_date,
                        images
                ).enqueue(new Callback<SuccessResponse>() {
            @Override
            public void onResponse(Call<SuccessResponse> call, Response<SuccessResponse> response) {

                // The fragment may be detached before the response arrives; onDetach clears
                // mListener, so nothing touches the UI in that case.
                if (mListener == null) return;
                mListener.hideLoading();

                // A report counts as accepted only on HTTP 200 with a body status of 1. Any other
                // status shows the server's message, and any other HTTP code shows that code and
                // its reason phrase.
                if (response.isSuccessful() && response.code() == 200) {
                    if (response.body().getStatus() == 1) {

                        //Saving current EIIN data into shared preferences
                        SharedPrefAssistant.setEIINInstituteName(getContext(), dataViewModel.formVal_institute_name);
                        // These cached institute details are written only after a confirmed
                        // submission.
                        SharedPrefAssistant.setEIINInstituteAddress(getContext(), dataViewModel.formVal_institute_address);
                        SharedPrefAssistant.setEIINInstituteHead(getContext(), dataViewModel.formVal_institute_head);
                        SharedPrefAssistant.setEIINDesignationOfHead(getContext(), dataViewModel.formVal_designation_of_head);
                        SharedPrefAssistant.setEIINDivisionId(getContext(), dataViewModel.formVal_division_id);
                        SharedPrefAssistant.setEIINZillaId(getContext(), dataViewModel.formVal_zilla_id);
                        SharedPrefAssistant.setEIINUpazillaId(getContext(), dataViewModel.formVal_upazilla_id);
                        SharedPrefAssistant.setEIINMobileNumber(getContext(), dataViewModel.formVal_institute_mobile);
                        SharedPrefAssistant.setEIINEmailAddress(getContext(), dataViewModel.formVal_institute_email);

                        //Now reset the form values
                        dataViewModel.resetFormValues();
                        // After resetFormValues the remarks field is refilled from the view model,
                        // so the screen matches the cleared form before the success dialog
                        // appears.
                        et_officer_remarks.setText(dataViewModel.formVal_officer_remarks);

                        // Closing the success dialog replaces this step with the officer home
                        // screen under the tag officer_home.
                        Util.showSuccessDialog(getActivity(), "প্রতিবেদন সফলভাবে পাঠানো হয়েছে।", v -> mListener.gotoFragment(OfficerHomeFragment.newInstance(), "officer_home"));

                    } else
                        Util.showIndefiniteSnackbar(mainContainer, "কিছু একটা সমস্যা! " + response.body().getMessage());

                } else
                    Util.showIndefiniteSnackbar(mainContainer, "কিছু একটা সমস্যা! ত্রুটি নম্বরঃ " + response.code() + " বার্তাঃ " + response.message());

            }

            @Override
            public void onFailure(Call<SuccessResponse> call, Throwable t) {
                if (mListener == null) return;
                mListener.hideLoading();

                Util.showFailedSnackbarRetrofit(t, mainContainer);
            }
        });


    }

    /**
     * Submit needs at least one photo. The button tint is refreshed first, so it turns red when
     * this check fails.
     */
    private boolean isValidInputs() {
        validateWithColor();
        if (dataViewModel.formVal_images.size() > 0) return true;
        else {
            Util.showLongToast(getActivity(), "কমপক্ষে ১টি ছবি যুক্ত করুন!");
            return false;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled capture does nothing here, and the already saved form data is left
        // unchanged.
        if (requestCode == CAMERA_REQUEST && resultCode == Activity.RESULT_OK)
            receiveTheCapturedImage();
    }

    private void receiveTheCapturedImage() {
        // Cleared at once because the camera has returned.
        isCameraOpened = false;

        Util.receiveTheCapturedImage(getActivity(), photoFile, gps.getLocation(), new OnImageProcessListener() {

            @Override
            public void onSuccess(Bitmap img, String imgBase64) {
                // Location and date come from the fix current when processing succeeds. Each new
                // photo overwrites them, so the values sent describe the most recent photo.
                loc = gps.getLocation();
                double latitude = loc.getLatitude();
                double longitude = loc.getLongitude();

                Timber.d("Location: " + loc.toString());

                dataViewModel.formVal_lat = latitude;
                dataViewModel.formVal_lng = longitude;

                // Locale.ENGLISH keeps the date digits ASCII whatever the device locale is, for
                // example 2-digit months such as 03 rather than localized numerals.
                DateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
                Date date = new Date(loc.getTime());
                dataViewModel.formVal_date = df.format(date);

                // Keys go on from the highest key restored in onResume and only ever grow, so a
                // new photo never takes the key of one kept from an earlier part 4.
                imageCounter++;
                dataViewModel.formVal_images.put(imageCounter, imgBase64);

                // The map already holds the new photo, so the button turns green before the card
                // is added.
                validateWithColor();
                addNewImageField(img, imageCounter);

            }

            @Override
            public void onFailed(String errorMessage) {
                Util.showInfoMessageDialog(getActivity(), "সমস্যা!", "সমস্যাঃ " + errorMessage + "\n\nছবি যুক্ত করতে সমস্যা হয়েছে! আপনার ফোন মেমোরিতে যায়গা আছে কিনা পরিক্ষা করে আবার চেষ্টা করুন।", null);
            }

        });
    }

    private void addNewImageField(Bitmap image, int position) {
        MaterialCardView cardView = Util.getNewImageField(getContext(), image);
        // Each card keeps the key it was created with. Deleting removes just that key, and the
        // other photos keep their keys without shifting.
        cardView.setOnClickListener(v ->
                new GeneralAlertDialog.Builder(getContext())
                        .setTitle("ছবিটি মুছুন?")
                        .setPositiveButton(getString(R.string.yes), (dialog1, which) -> {
                            // The entry is removed from the view model before the card leaves the
                            // layout, so the tint and button text computed next see the new count.
                            dataViewModel.formVal_images.remove(position);
                            ((ViewManager) cardView.getParent()).removeView(cardView);
                            validateWithColor();
                            updateImageButtonText();
                        })
                        .setNegativeButton(getString(R.string.no), (dialog1, which) -> {
                        })
                        .show()
        );
        // Adding a card updates the button text so it reflects the current number of photos.
        imageContainerLayout.addView(cardView);
        updateImageButtonText();
    }

    private void updateImageButtonText() {
        // The wording changes between taking a first image and taking more images, based only on
        // the current photo count.
        if (dataViewModel.formVal_images.size() == 0)
            btnCapture.setText(getString(R.string.capture_image));
        else
            btnCapture.setText(getString(R.string.capture_more_image));
    }

    /**
     * Red means no photos yet and green means at least one. Only the button tint is changed; the
     * caller decides whether submitting may go ahead.
     */
    private void validateWithColor() {
        if (dataViewModel.formVal_images.size() <= 0)
            btnCapture.setBackgroundTintList(ContextCompat.getColorStateList(getContext(), R.color.flat_red_1));
        else
            btnCapture.setBackgroundTintList(ContextCompat.getColorStateList(getContext(), R.color.flat_green_1));

        btnCapture.refreshDrawableState();
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement the listener, because every lifecycle step here calls
        // it; attaching to any other context fails at once.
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
        // Cleared so that network callbacks arriving after detach see null and return early.
        mListener = null;
    }


}
