/*
 * Final page of a multi-page institution inspection form. It collects the officer's remarks and
 * geotagged photos, then sends everything gathered on the earlier pages to the server in one
 * request; those values live in a DataViewModel shared through the host activity. Each photo is
 * stored as a Base64 string in formVal_images under an increasing integer key, and each capture
 * also writes the device's latitude, longitude and fix date into the view model. The
 * isCameraOpened flag makes onPause and onResume skip saving the form, rebuilding the image cards
 * and stopping location updates while the camera activity is in front. After a successful
 * submission, the institution details are copied to shared preferences, the form is reset and the
 * host switches to the officer home screen.
 */
package com.fenvitix.mmc.views.fragments.dpe;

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
import java.net.HttpURLConnection;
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

public class InstitutionInspectionPart4Fragment extends Fragment {
    /**
     * Host activity, set in onAttach and cleared in onDetach; the network callbacks check it for
     * null so they do nothing once the fragment has been detached.
     */
    private OnFragmentInteractionListener mListener;

    @BindView(R.id.et_officer_remarks)
    EditText et_officer_remarks;
    @BindView(R.id.main_container)
    View mainContainer;
    @BindView(R.id.btn_capture)
    Button btnCapture;
    @BindView(R.id.image_container_layout)
    LinearLayout imageContainerLayout;

    /**
     * Shared with the other form pages and obtained from mListener in onCreate, which works
     * because onAttach has already run by then.
     */
    private DataViewModel dataViewModel;
    /**
     * Request code passed to the camera activity and matched again in onActivityResult.
     */
    private static final int CAMERA_REQUEST = 1;
    /**
     * Last key handed out in formVal_images; onResume raises it to the largest restored key.
     */
    private int imageCounter;
    private FusedLocationHelper gps;
    static final String TAG = "IIPart4Fragment";
    /**
     * Location read when the captured image finishes processing; the source of formVal_lat,
     * formVal_lng and formVal_date.
     */
    private Location loc;
    /**
     * File the camera writes to, returned by Util.startCameraActivity and read back in
     * receiveTheCapturedImage.
     */
    private File photoFile;
    /**
     * True from the moment the camera is launched until the next onResume or successful result, so
     * the pause and resume caused by the camera activity do not save, rebuild or stop location
     * updates.
     */
    private boolean isCameraOpened = false;

    public InstitutionInspectionPart4Fragment() {
        //required constructor
    }

    public static InstitutionInspectionPart4Fragment newInstance() {
        return new InstitutionInspectionPart4Fragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs mListener, so this depends on onAttach running before onCreate.
        dataViewModel = mListener.getDataViewModel();
        //initializing GPS
        gps = new FusedLocationHelper(getActivity());
        gps.createdBy = "Created by " + this.getClass().getSimpleName();

        //end initializing GPS
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_institution_inspection_part4, container, false);
        // The bound fields stay null until this call, so nothing may touch them before
        // onCreateView.
        ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onStart() {
        super.onStart();
        mListener.hideLoading();
        // Runs on every start, so the user is asked to turn location on each time this page
        // becomes visible.
        gps.requestForTurnOnLocation();
        mListener.setActivityTitle(getString(R.string.title_institute_inspection));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Remarks are restored even when returning from the camera; they were saved on the capture
        // click.
        et_officer_remarks.setText(dataViewModel.formVal_officer_remarks);

        // The cards are rebuilt from the view model only when the flag has been cleared. After a
        // capture it is cleared in receiveTheCapturedImage when the result is OK, and stays set
        // after a cancelled capture, which leaves the existing cards untouched.
        if (!isCameraOpened) {
            //Restoring images
            imageContainerLayout.removeAllViews();
            for (int i = 0; i < dataViewModel.formVal_images.size(); i++) {
                // obtain the key at index i
                int key = dataViewModel.formVal_images.keyAt(i);
                // Keeps new keys above every restored key; for example, restored keys 1 and 4
                // leave the counter at 4, so the next capture uses 5.
                imageCounter = Math.max(imageCounter, key);
                // The stored Base64 string is decoded back into a bitmap for the card.
                addNewImageField(Util.getBitmapFromBase64(dataViewModel.formVal_images.get(key)), key);
            }
            // An empty list gets the neutral primary tint here; validateWithColor would paint it
            // red before the user has tried anything.
            if (dataViewModel.formVal_images.size() == 0) {
                btnCapture.setBackgroundTintList(ContextCompat.getColorStateList(getContext(), R.color.colorPrimary));
                btnCapture.refreshDrawableState();
            } else {
                validateWithColor();
            }
        }
        // Reset so the next ordinary pause and resume save and rebuild as usual.
        isCameraOpened = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // While the camera is open, saving is skipped; the capture click already saved the
        // remarks.
        if (!isCameraOpened) {
            //save the field data
            saveDataToViewModel();
        }

        try {
            // Location updates keep running while the camera is open, so a fix is available when
            // the image is processed.
            if (!isCameraOpened) {
                gps.stopLocationUpdates();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * A single handler for the submit, capture and previous buttons, chosen by view id.
     */
    @OnClick({R.id.btn_submit, R.id.btn_capture, R.id.btn_previous})
    void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                // Validation runs first; the remarks are saved only after the user confirms, so
                // the latest text is what gets sent.
                if (isValidInputs()) {
                    Util.areYouSureDialog(getActivity(), getString(R.string.are_you_sure_you_want_to_submit_the_report), (dialog, which) -> {
                        saveDataToViewModel();
                        submitReport();
                    });
                }
                break;
            case R.id.btn_previous:
                //show the previous page
                mListener.goBack();
                break;
            case R.id.btn_capture:
                // At most 10 images; the check comes before saving or opening the camera, so a
                // full list changes nothing.
                if (dataViewModel.formVal_images.size() >= 10) {
                    Util.showLongToast(getActivity(), "১০টির বেশী ছবি যুক্ত করা যাবে না!");
                    return;
                }
                //Button capture clicked
                //saving the field data
                saveDataToViewModel();

                //Checking officers environment
                if (!Util.isOfficerEnvironmentReady(getContext())) {
                    // If the officer environment check fails, this returns without opening the
                    // camera.
                    Util.checkOfficersEnvironment(getActivity());
                    return;
                }

                //checking the location availability
                if (!gps.isFusedProvidedLocationAvailable()) {
                    //location is not available, show no location alert
                    gps.showNoLocationAlert();
                } else {
                    // The camera opens only when a fused location is available, so every photo can
                    // be tagged with a position.
                    requestCameraForCaptureImage();
                }
                break;
        }
    }

    private void saveDataToViewModel() {
        dataViewModel.formVal_officer_remarks = et_officer_remarks.getText().toString();
    }

    private void requestCameraForCaptureImage() {
        // Set before launching the camera so the onPause that follows skips saving and stopping
        // location updates.
        isCameraOpened = true;
        photoFile = Util.startCameraActivity(this, CAMERA_REQUEST);
    }

    /**
     * Builds four lists of people, each entry an object with name, phone and attachment taken from
     * parallel view model lists at the same index. The size of the names list drives each loop, so
     * the matching mobiles and photo lists must have at least as many entries. Booleans are sent
     * as the localized yes and no strings.
     */
    private void submitReport() {
        mListener.showLoading();
        // People on leave among teachers; the input fields are read directly from the EditTexts
        // stored in the view model.
        ArrayList<JSONObject> teacher_leave_data = new ArrayList<JSONObject>();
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


        // Same shape as the leave list, for absent teachers.
        ArrayList<JSONObject> teacher_absent_data = new ArrayList<JSONObject>();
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

        // Same shape again, for workers on leave.
        ArrayList<JSONObject> worker_leave_data = new ArrayList<JSONObject>();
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


        // Same shape again, for absent workers.
        ArrayList<JSONObject> worker_absent_data = new ArrayList<JSONObject>();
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

        //getting images
        List<String> images = new ArrayList<String>();
        // Only the Base64 values are sent, in index order; the integer keys exist only to tie each
        // card to its entry for deletion.
        for (int i = 0; i < dataViewModel.formVal_images.size(); i++) {
            images.add(dataViewModel.formVal_images.valueAt(i));
        }

        //submitting data to server
        ApiClient.getClient(getContext()).submitInstituteVisit(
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
                (dataViewModel.formVal_national_anthem_read) ? getString(R.string.yes) : getString(R.string.no),
                (dataViewModel.formVal_moral_message_read) ? getString(R.string.yes) : getString(R.string.no),
                (dataViewModel.formVal_flag_arrige) ? getString(R.string.yes) : getString(R.string.no),
                (dataViewModel.formVal_is_coaching_applicable) ? getString(R.string.yes) : getString(R.string.no),
                (dataViewModel.formVal_note_book_required) ? getString(R.string.yes) : getString(R.string.no),
                (dataViewModel.formVal_extra_fees_allowed) ? getString(R.string.yes) : getString(R.string.no),
                (dataViewModel.formVal_is_commitee_active) ? getString(R.string.yes) : getString(R.string.no),
                (dataViewModel.formVal_routine_and_subjective_lesson) ? getString(R.string.yes) : getString(R.string.no),
                (dataViewModel.formVal_student_regular_attendance_activity) ? getString(R.string.yes) : getString(R.string.no),
                (dataViewModel.formVal_have_purified_water) ? getString(R.string.yes) : getString(R.string.no),
                (dataViewModel.formVal_student_separate_class) ? getString(R.string.yes) : getString(R.string.no),
                (dataViewModel.formVal_have_playground) ? getString(R.string.yes) : getString(R.string.no),
                (dataViewModel.formVal_liberation_war_corner) ? getString(R.string.yes) : getString(R.string.no),
                (dataViewModel.formVal_has_lunch_facility) ? getString(R.string.yes) : getString(R.string.no),
                dataViewModel.formVal_student_regular_attendance_comment,
                dataViewModel.formVal_officer_remarks,
                dataViewModel.formVal_lat,
                dataViewModel.formVal_lng,
                dataViewModel.formVal_date,
                images
        ).enqueue(new Callback<SuccessResponse>() {
            @Override
            public void onResponse(Call<SuccessResponse> call, Response<SuccessResponse> response) {
                // The response can arrive after onDetach has cleared mListener; in that case it is
                // ignored.
                if (InstitutionInspectionPart4Fragment.this.mListener == null) return;

                InstitutionInspectionPart4Fragment.this.mListener.hideLoading();
                // Both a successful response and exactly 200 are required, so any other 2xx code
                // falls through to the error snackbar.
                if (response.isSuccessful() && response.code() == HttpURLConnection.HTTP_OK) {
                    // A status of 1 in the body marks success; any other value shows the server
                    // message in an indefinite snackbar.
                    if (response.body().getStatus() == 1) {
                        //success response
                        //before displaying success message, saving the EIIN details to shared preferences
                        SharedPrefAssistant.setEIINInstituteName(getContext(), dataViewModel.formVal_institute_name);
                        // These copies are made before resetFormValues below, so the values stored
                        // in shared preferences are the ones that were just submitted.
                        SharedPrefAssistant.setEIINInstituteAddress(getContext(), dataViewModel.formVal_institute_address);
                        SharedPrefAssistant.setEIINInstituteHead(getContext(), dataViewModel.formVal_institute_head);
                        SharedPrefAssistant.setEIINDesignationOfHead(getContext(), dataViewModel.formVal_designation_of_head);
                        SharedPrefAssistant.setEIINDivisionId(getContext(), dataViewModel.formVal_division_id);
                        SharedPrefAssistant.setEIINZillaId(getContext(), dataViewModel.formVal_zilla_id);
                        SharedPrefAssistant.setEIINUpazillaId(getContext(), dataViewModel.formVal_upazilla_id);
                        SharedPrefAssistant.setEIINMobileNumber(getContext(), dataViewModel.formVal_institute_mobile);
                        SharedPrefAssistant.setEIINEmailAddress(getContext(), dataViewModel.formVal_institute_email);

                        //resetting the dataviewmodel
                        dataViewModel.resetFormValues();
                        // Clears the field to the reset value; otherwise onPause would write the
                        // old remarks back into the freshly reset view model.
                        et_officer_remarks.setText(dataViewModel.formVal_officer_remarks);

                        //displaying success dialog
                        Util.showSuccessDialog(getActivity(), "প্রতিবেদন সফলভাবে পাঠানো হয়েছে।", v -> {
                            //go to the officer home
                            InstitutionInspectionPart4Fragment.this.mListener.gotoFragment(OfficerHomeFragment.newInstance(), "officer_home");
                        });
                    } else {
                        //Something went wrong! display the response message in snackbar
                        Util.showIndefiniteSnackbar(mainContainer, "কিছু একটা সমস্যা! " + response.body().getMessage());
                    }
                } else {

                    //process error
                    //Http failed request, display the error in snackbar
                    Util.showIndefiniteSnackbar(mainContainer, "কিছু একটা সমস্যা! ত্রুটি নম্বরঃ " + response.code() + " বার্তাঃ " + response.message());
                }
            }

            @Override
            public void onFailure(Call<SuccessResponse> call, Throwable t) {
                // Same detach guard as in onResponse.
                if (InstitutionInspectionPart4Fragment.this.mListener == null) return;

                InstitutionInspectionPart4Fragment.this.mListener.hideLoading();
                //Http request failed, display the error in snackbar
                Util.showFailedSnackbarRetrofit(t, mainContainer);
            }
        });
    }

    /**
     * Refreshes the capture button tint, then requires at least one image; a toast explains the
     * failure.
     */
    private boolean isValidInputs() {
        validateWithColor();
        if (dataViewModel.formVal_images.size() <= 0) {
            Util.showLongToast(getActivity(), "কমপক্ষে ১টি ছবি যুক্ত করুন!");
            return false;
        }
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed capture is ignored, and isCameraOpened stays set until onResume
        // clears it.
        if (requestCode == CAMERA_REQUEST && resultCode == Activity.RESULT_OK) {
            //taken image successfully
            receiveTheCapturedImage();
        }
    }

    private void receiveTheCapturedImage() {
        // Cleared here because a successful capture ends the camera session.
        isCameraOpened = false;
        // The current location goes into the image processing, and onSuccess reads the location
        // again to fill the form values.
        Util.receiveTheCapturedImage(getActivity(), photoFile, gps.getLocation(), new OnImageProcessListener() {
            @Override
            public void onSuccess(Bitmap img, String imgBase64) {
                //Image is ready now
                //save the image into dataViewModel
                loc = gps.getLocation();
                // Each capture overwrites the previous coordinates, so the submitted location is
                // the one from the most recent photo.
                double lat = loc.getLatitude();
                double lng = loc.getLongitude();
                Timber.d("Location: " + loc.toString());

                dataViewModel.formVal_lat = lat;
                dataViewModel.formVal_lng = lng;
                // The date comes from the location fix time, not the clock, formatted as
                // yyyy-MM-dd; Locale.ENGLISH keeps ASCII digits whatever the device language.
                DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
                Date d = new Date(loc.getTime());
                dataViewModel.formVal_date = formatter.format(d);
                // The counter is incremented before use, and starts above the keys restored in
                // onResume, so keys are never reused. For example, after capturing 3 photos and
                // deleting key 2, the next key is 4.
                imageCounter++;
                // The image is stored under the new key, then the tint and card are updated.
                dataViewModel.formVal_images.put(imageCounter, imgBase64);
                validateWithColor();
                addNewImageField(img, imageCounter);
            }

            @Override
            public void onFailed(String errorMessage) {
                Util.showInfoMessageDialog(getActivity(), "সমস্যা!", "সমস্যাঃ " + errorMessage + "\n\nছবি যুক্ত করতে সমস্যা হয়েছে! আপনার ফোন মেমোরিতে যায়গা আছে কিনা পরিক্ষা করে আবার চেষ্টা করুন।", null);
            }
        });
    }

    /**
     * Adds a card showing the image; tapping it asks for confirmation and then removes both the
     * card and the view model entry. position is the image's key in formVal_images, captured by
     * the listener, so deleting one card never affects another card's entry.
     */
    private void addNewImageField(Bitmap image, int position) {
        MaterialCardView cardView = Util.getNewImageField(getContext(), image);
        cardView.setOnClickListener(v -> {
            new GeneralAlertDialog.Builder(getContext()).setTitle("ছবিটি মুছুন?")
                    .setPositiveButton(getString(R.string.yes), (dialog, which) -> {
                        //removing from dataViewModel
                        dataViewModel.formVal_images.remove(position);
                        //now remove from visual field
                        ((ViewManager) cardView.getParent()).removeView(cardView);
                        // Deletion can empty the list, so the tint and button text are recomputed.
                        validateWithColor();
                        updateImageButtonText();
                    }).setNegativeButton(getString(R.string.no), (dialog, which) -> {

            }).show();
        });
        // Cards are added in call order; onResume clears the container first so restored cards are
        // not duplicated.
        imageContainerLayout.addView(cardView);
        updateImageButtonText();
    }

    /**
     * The label reflects only whether any image exists, not how many.
     */
    private void updateImageButtonText() {
        //update the image button text
        if (dataViewModel.formVal_images.size() == 0) {
            btnCapture.setText(getString(R.string.capture_image));
        } else {
            btnCapture.setText(getString(R.string.capture_more_image));
        }
    }

    /**
     * Red when there are no images, green otherwise; refreshDrawableState applies the new tint
     * right away.
     */
    private void validateWithColor() {
        if (dataViewModel.formVal_images.size() <= 0) {
            btnCapture.setBackgroundTintList(ContextCompat.getColorStateList(getContext(), R.color.flat_red_1));
        } else {
            btnCapture.setBackgroundTintList(ContextCompat.getColorStateList(getContext(), R.color.flat_green_1));
        }
        btnCapture.refreshDrawableState();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement the listener; any other context fails immediately with a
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
        // Cleared so network callbacks that arrive late return early.
        mListener = null;
    }
}
