/*
 * Collects a class report from a teacher: a class and subject chosen from records in the local
 * Realm database, a count of students present, and up to ten camera photos tagged with the device
 * location. It then shows a summary dialog, and on confirmation it stores the report locally and
 * posts it to the server. The `report` model gathers the selections. `images` holds Base64 photos
 * keyed by a running counter, and `isCameraOpened` tells onResume and onStop that a camera round
 * trip is in progress. onAttach must supply the listener before onCreateView uses it, and the
 * Realm opened in onCreate is closed in onDestroy. After upload, server status 1 marks the local
 * record submitted and any other status deletes it; an HTTP error or network failure starts a sync
 * worker instead.
 */
package com.fenvitix.mmc.views.fragments.institute;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.os.Bundle;
import android.text.Html;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.card.MaterialCardView;
import com.fenvitix.mmc.R;
import com.fenvitix.mmc.api.ApiClient;
import com.fenvitix.mmc.db.RealmHelper;
import com.fenvitix.mmc.helper.FusedLocationHelper;
import com.fenvitix.mmc.helper.SharedPrefAssistant;
import com.fenvitix.mmc.helper.Util;
import com.fenvitix.mmc.listeners.OnFragmentInteractionListener;
import com.fenvitix.mmc.listeners.OnImageProcessListener;
import com.fenvitix.mmc.models.ReportsModel;
import com.fenvitix.mmc.models.pojos.SuccessResponse;
import com.fenvitix.mmc.models.realmmodels.ClassesRealmModel;
import com.fenvitix.mmc.models.realmmodels.ReportRealmModel;
import com.fenvitix.mmc.models.realmmodels.SubjectsRealmModel;
import com.fenvitix.mmc.models.realmmodels.UsersInfoRealmModel;
import com.fenvitix.mmc.views.dialogs.GeneralAlertDialog;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class ClassReportFragment extends Fragment {
    public static final String TAG = "ClassReportFragment";
    /**
     * Request code passed to the camera launch; onActivityResult matches it before handling a
     * photo.
     */
    private static final int CAMERA_REQUEST = 1;
    private View thisView;
    /**
     * Id of the Realm record written by saveReportToDatabase. Zero means nothing is saved yet, so
     * a repeated submit does not insert a second record, and the upload callback uses the id to
     * mark or delete that record.
     */
    private long localSavedReportId = 0;
    /**
     * Subject spinner position captured when the preview opens, so a rebuilt subject spinner can
     * return to the same item.
     */
    private int subjectSelected;

    @BindView(R.id.btn_capture)
    Button btnCapture;
    @BindView(R.id.btn_previous)
    Button btnPrevious;
    @BindView(R.id.btn_preview)
    Button btnPreview;

    @BindView(R.id.image_container_layout)
    LinearLayout imageContainerLayout;

    @BindView(R.id.studentNumEditText)
    EditText etStudentCount;

    @BindView(R.id.class_layout)
    View classLayout;

    @BindView(R.id.subject_layout)
    View subjectLayout;

    @BindView(R.id.student_number_layout)
    View studentNumberLayout;

    private Spinner subjectSpinner, classSpinner;

    /**
     * Set just before the camera launches. The next onResume skips rebuilding the form and clears
     * it, and onStop keeps location updates running while it is true.
     */
    private Boolean isCameraOpened = false;

    private File photoFile;
    private Location loc;
    private OnFragmentInteractionListener mListener;
    private FusedLocationHelper gps;
    /**
     * Keys come from imageCounter and are never reused. Capturing three photos and deleting the
     * second leaves keys 1 and 3, and the next photo gets key 4.
     */
    private SparseArray<String> images = new SparseArray<>();
    private int imageCounter;
    /**
     * Built up across the form: user fields in onCreate, class and subject from the spinners,
     * location and time from the last photo, and the count on preview.
     */
    private ReportsModel report;


    private Realm realm;
    /**
     * Realm results kept in fields, then copied into filtered local lists for the spinner
     * adapters.
     */
    private RealmResults<SubjectsRealmModel> subjectsModelList;
    private RealmResults<ClassesRealmModel> classesModelList;
    private UsersInfoRealmModel user;

    private String selectedClassName;
    private String selectedSubjectName;

    public ClassReportFragment() {
        // Required empty public constructor
    }

    public static ClassReportFragment newInstance() {
        return new ClassReportFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The Realm instance lives as long as the fragment; both spinner builders query through
        // it.
        this.realm = Realm.getDefaultInstance();
        this.user = SharedPrefAssistant.getUserFromDb();


        gps = new FusedLocationHelper(getActivity());
        gps.createdBy = "Created by Report Form Fragment";

        // Seeds the report from the stored user, so teacher and institute data need no input from
        // the form.
        report = new ReportsModel();
        report.setEducationTypeId(user.getEducationTypeId());
        report.setInstituteId(user.getInstituteId());
        report.setUserID(user.getUserId());
        report.setTeacherId(user.getUserId());
        report.setTeacherName(user.getNameBn());
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The environment check only prompts the user; the layout is inflated either way.
        if (!Util.isSchoolEnvironmentReady(getContext())) {
            Util.checkSchoolEnvironment(getActivity());
        }

        View view = inflater.inflate(R.layout.fragment_class_report, container, false);
        ButterKnife.bind(this, view);

        // Asks for location to be switched on early, so a fix exists when photos are taken and the
        // preview reads gps.getLocation().
        gps.requestForTurnOnLocation();

        thisView = view;
        // mListener is set in onAttach, which always runs before onCreateView.
        this.mListener.setActivityTitle(getResources().getString(R.string.submit_report));
        initViews();

        initListeners();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        this.mListener.hideLoading();
        // Right after a camera return the capture callback adds its own card, so the strip and
        // spinners are rebuilt only on other resumes. The flag is cleared afterwards so the
        // following resume rebuilds normally.
        if (!isCameraOpened) {
            // Clears the strip before re-adding one card per stored photo, so cards are not
            // duplicated.
            imageContainerLayout.removeAllViews();
            for (int i = 0; i < images.size(); i++) {
                int key = images.keyAt(i);
                addNewImageField(Util.getBitmapFromBase64(images.get(key)), key);
            }
            // With no photos the button gets the primary tint rather than red, so an untouched
            // form is not shown as an error.
            if (images.size() == 0) {
                btnCapture.setBackgroundTintList(ContextCompat.getColorStateList(getContext(), R.color.colorPrimary));
                btnCapture.refreshDrawableState();
            } else {
                validateWithColor();
            }
            // Restores the count from the report only when the field is empty, so text the user
            // typed is kept.
            if (this.etStudentCount.getText().toString().isEmpty()) {
                this.etStudentCount.setText(report.getStudentNum() != null ? "" + report.getStudentNum() : "");
            }
            // Rebuilding the class spinner re-selects the stored class, and its listener then
            // rebuilds the subject spinner.
            makeClassSpinner(thisView);
        }
        isCameraOpened = false;
    }


    private void initViews() {

    }

    private void initListeners() {
        // Only clears the error background once the field has text; the error look is applied by
        // validateWithColor.
        this.etStudentCount.setOnFocusChangeListener((view, hasFocus) -> {
            if (!hasFocus) {
                if (!etStudentCount.getText().toString().isEmpty()) {
                    studentNumberLayout.setBackgroundResource(R.drawable.rounded_shape);
                }
            }
        });

        this.btnPrevious.setOnClickListener(view -> {
            getActivity().onBackPressed();
        });
        this.btnPreview.setOnClickListener(view -> {
            if (isValidInputs()) {
                // The field is known to be non-empty here because isValidInputs rejects an empty
                // count.
                this.report.setStudentNum(Integer.valueOf(etStudentCount.getText().toString()));
                this.report.setClass_details_id(0);
                // Saved so that makeSubjectSpinner can restore this position when the form is
                // rebuilt, for example after the preview.
                subjectSelected = subjectSpinner.getSelectedItemPosition();
                showPreviewDialog();
            }
        });
    }

    /**
     * Reads the current location and fills a non-cancelable summary dialog with location, fix
     * time, class, subject, count and photos. Submit saves the report locally and then uploads it;
     * Cancel only closes the dialog and leaves the form unchanged.
     */
    private void showPreviewDialog() {
        mListener.showLoading();
        loc = gps.getLocation();

        Dialog dialog = new Dialog(getContext(), R.style.DialogTheme_Main);
        dialog.setContentView(R.layout.dialog_report_preview);

        dialog.setCancelable(false);
        dialog.setTitle(this.getResources().getString(R.string.summary));

        LinearLayout imagePreviewContainerLayout = (LinearLayout) dialog.findViewById(R.id.image_preview_container_layout);

        TextView tvLocation = dialog.findViewById(R.id.tv_location);
        TextView tvTime = dialog.findViewById(R.id.tv_time);

        TextView classTv = dialog.findViewById(R.id.classTv);
        TextView subjectTv = dialog.findViewById(R.id.subjectTv);
        TextView studentNumberTv = dialog.findViewById(R.id.studentNumTv);

        Button dialogButtonCancel = (Button) dialog.findViewById(R.id.dialogButtonCancel);
        Button dialogButtonSubmit = (Button) dialog.findViewById(R.id.dialogButtonSubmit);

        tvLocation.setText(Html.fromHtml(
                "<b>আপনার অবস্থানঃ </b>" + Util.formatDecimalPointNumberAndConvertToBn(loc.getLatitude()) + " অঃ, "
                        + Util.formatDecimalPointNumberAndConvertToBn(loc.getLongitude()) + " দ্রাঃ"));
        tvTime.setText(Html.fromHtml(
                "<b>অবস্থান নির্ণয়ের সময়ঃ </b>" +
                        Util.timestampToDateAndTime(loc.getTime())));
        classTv.setText(Html.fromHtml("<b>শ্রেণীঃ </b>" + selectedClassName));
        subjectTv.setText(Html.fromHtml("<b>বিষয়ঃ </b>" + selectedSubjectName));
        studentNumberTv.setText(Html.fromHtml("<b>উপস্থিত শিক্ষার্থীর সংখ্যাঃ </b>" +
                Util.toBanglaDigit("" + this.report.getStudentNum())));

        // keyAt walks keys in ascending order, so preview photos appear in capture order.
        for (int i = 0; i < images.size(); i++) {
            int key = images.keyAt(i);
            MaterialCardView cardView = Util.getNewImageField(getContext(), Util.getBitmapFromBase64(images.get(key)));
            imagePreviewContainerLayout.addView(cardView);
        }

        dialogButtonSubmit.setOnClickListener(v -> {
            dialog.dismiss();
            // Saving comes before uploading so localSavedReportId is set by the time the upload
            // callback needs it.
            report.setSyncStatus(0);
            saveReportToDatabase();
            uploadData();
        });

        dialogButtonCancel.setOnClickListener(v -> dialog.dismiss());

        mListener.hideLoading();
        dialog.show();
        // Applied after show(), once the dialog window exists with its final layout.
        Util.makeAlertDialogFullWidth(dialog.getWindow());
    }


    /**
     * Guards run in order: photo limit, officer environment, then a fused location fix. Any failed
     * guard returns before the camera opens, so isCameraOpened stays false.
     */
    @OnClick({R.id.btn_capture})
    void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_capture:


                // Limit of ten photos counts the photos currently held, so deleting one frees a
                // slot.
                if (images.size() >= 10) {
                    Util.showLongToast(getActivity(), "১০টির বেশী ছবি যুক্ত করা যাবে না!");
                    return;
                }

                if (!Util.isOfficerEnvironmentReady(getContext())) {
                    Util.checkOfficersEnvironment(getActivity());
                    return;
                }

                if (!gps.isFusedProvidedLocationAvailable()) {
                    gps.showNoLocationAlert();
                    return;
                }

                requestCameraForCaptureImage();

                break;
        }
    }

    private void requestCameraForCaptureImage() {
        // Set before the camera activity starts, so onStop, which runs while the camera is in
        // front, keeps location updates going.
        isCameraOpened = true;
        // The file handle is kept for onActivityResult, which passes it on to be decoded.
        photoFile = Util.startCameraActivity(this, CAMERA_REQUEST);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled capture is ignored here; isCameraOpened is still cleared by the next
        // onResume.
        if (requestCode == CAMERA_REQUEST && resultCode == Activity.RESULT_OK) {
            receiveTheCapturedImage();
        }
    }

    /**
     * Passes the photo file and current location to Util for processing. On success the report's
     * latitude, longitude and time are overwritten, so they always reflect the most recent photo
     * rather than the first.
     */
    private void receiveTheCapturedImage() {
        Util.receiveTheCapturedImage(getActivity(), photoFile, gps.getLocation(), new OnImageProcessListener() {

            @Override
            public void onSuccess(Bitmap img, String imgBase64) {

                loc = gps.getLocation();
                double latitude = loc.getLatitude();
                double longitude = loc.getLongitude();

                Timber.d("Location: %s", loc.toString());

                report.setLatitude(latitude);
                report.setLongitude(longitude);
                // English locale keeps the formatted digits ASCII whatever the device language;
                // the pattern drops seconds.
                DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH);
                Date date = new Date(loc.getTime());
                report.setDatetime(dateFormat.format(date));

                // Increment before use makes the first key 1.
                imageCounter++;
                images.put(imageCounter, imgBase64);

                addNewImageField(img, imageCounter);

                validateWithColor();
            }

            @Override
            public void onFailed(String errorMessage) {
                Util.showInfoMessageDialog(getActivity(),
                        "সমস্যা!",
                        "সমস্যাঃ " + errorMessage +
                                "\n\nছবি যুক্ত করতে সমস্যা হয়েছে! আপনার ফোন মেমোরিতে যায়গা আছে কিনা পরিক্ষা করে আবার চেষ্টা করুন।",
                        null);
            }
        });

        Timber.d("activity result finished");
    }

    /**
     * Resets the subject spinner to a single placeholder with id "0"; used when the class
     * placeholder is chosen.
     */
    private void initializeSubjectSelection() {
        List<Map<String, String>> items = new ArrayList<>();
        Map<String, String> mapBlankData = new HashMap<>();
        mapBlankData.put("id", "0");
        mapBlankData.put("name", "বিষয় নির্বাচন করুন");
        items.add(mapBlankData);
        SimpleAdapter adapter = new SimpleAdapter(
                getActivity(),
                items,
                android.R.layout.simple_spinner_item,
                new String[]{"name", "id"},
                new int[]{android.R.id.text1, android.R.id.text2}
        );

        subjectSpinner = thisView.findViewById(R.id.subjectSpinner);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        subjectSpinner.setAdapter(adapter);
    }

    /**
     * Loads all classes and keeps those whose level id matches the user's flags: 5 for primary, 6
     * for secondary, 7 for higher. A user with several flags gets the groups appended in that
     * order, each behind a placeholder.
     */
    private void makeClassSpinner(View view) {

        classesModelList = realm.where(ClassesRealmModel.class).findAll();
        // This local list shadows the field of the same name; the loops below read the field
        // through this.
        List<ClassesRealmModel> classesModelList = new ArrayList<>();

        if (this.user.getIsPrimary()) {
            for (ClassesRealmModel classesModel : this.classesModelList) {
                if (classesModel.getEducation_level_id() == 5) {
                    classesModelList.add(classesModel);
                }
            }
        }
        if (this.user.getIsSecondary()) {
            for (ClassesRealmModel classesModel : this.classesModelList) {
                if (classesModel.getEducation_level_id() == 6) {
                    classesModelList.add(classesModel);
                }
            }
        }
        if (this.user.getIsHigher()) {
            for (ClassesRealmModel classesModel : this.classesModelList) {
                if (classesModel.getEducation_level_id() == 7) {
                    classesModelList.add(classesModel);
                }
            }
        }
        List<Map<String, String>> items = new ArrayList<>();

        Map<String, String> mapBlankData = new HashMap<>();
        mapBlankData.put("id_level", "0_0");
        mapBlankData.put("name", "শ্রেণী নির্বাচন করুন");
        items.add(mapBlankData);

        for (ClassesRealmModel classesModel : classesModelList) {
            Map<String, String> mapData = new HashMap<>();
            // Class id and level id are joined into one value so the listener can split them back;
            // class 12 at level 6 becomes "12_6". The placeholder uses "0_0".
            mapData.put("id_level", classesModel.getId() + "_" + classesModel.getEducation_level_id());
            mapData.put("name", classesModel.getName());
            items.add(mapData);
        }
        SimpleAdapter adapter = new SimpleAdapter(
                getActivity(),
                items,
                android.R.layout.simple_spinner_item,
                new String[]{"name", "id"},
                new int[]{android.R.id.text1, android.R.id.text2}
        );
        classSpinner = view.findViewById(R.id.classSpinner);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        classSpinner.setAdapter(adapter);

        // Stores class and level on the report. A real class rebuilds the subject list for it; the
        // placeholder, with id 0, resets the subject spinner.
        classSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                Map<String, String> selectedItem = (Map<String, String>) parent.getSelectedItem();
                String[] classIdLevel = selectedItem.get("id_level").split("_");
                int classIdNo = Integer.valueOf(classIdLevel[0]);
                int classLebelNo = Integer.valueOf(classIdLevel[1]);
                selectedClassName = selectedItem.get("name");

                report.setClassId(classIdNo);
                report.setEducationLevelId(classLebelNo);
                if (classIdNo != 0) {
                    classLayout.setBackgroundResource(R.drawable.bg_spinner);

                    makeSubjectSpinner(
                            thisView,
                            report.getEducationTypeId(),
                            report.getEducationLevelId(),
                            report.getClassId()
                    );
                } else {
                    initializeSubjectSelection();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Restores an earlier choice by finding the item whose id_level matches the report.
        // Selecting it fires the listener above, which rebuilds the subjects.
        if (report.getClassId() != 0) {
            classSpinner.setSelection(Util.getPosition(
                    items,
                    "id_level",
                    report.getClassId() + "_" + report.getEducationLevelId()
            ));
        }

    }

    /**
     * Queries subjects by class_id in Realm, then keeps only those whose level and education type
     * also match, in memory.
     */
    private void makeSubjectSpinner(View view, int eduTypeId, int eduLevelId, int classId) {

        this.subjectsModelList = this.realm.where(SubjectsRealmModel.class).equalTo("class_id", classId).findAll();

        List<SubjectsRealmModel> subjectsModelList = new ArrayList<>();
        for (SubjectsRealmModel subjectModel : this.subjectsModelList) {
            if (subjectModel.getEducation_level_id() == eduLevelId && subjectModel.getEducation_type_id() == eduTypeId)
                subjectsModelList.add(subjectModel);
        }

        List<Map<String, String>> items = new ArrayList<>();

        Map<String, String> mapBlankData = new HashMap<>();
        mapBlankData.put("id", "0");
        mapBlankData.put("name", "বিষয় নির্বাচন করুন");
        items.add(mapBlankData);

        for (SubjectsRealmModel subjectsModel : subjectsModelList) {
            Map<String, String> mapData = new HashMap<>();
            mapData.put("id", String.valueOf(subjectsModel.getId()));
            mapData.put("name", subjectsModel.getName());

            items.add(mapData);
        }
        SimpleAdapter adapter = new SimpleAdapter(
                getActivity(),
                items,
                android.R.layout.simple_spinner_item,
                new String[]{"name", "id"},
                new int[]{android.R.id.text1, android.R.id.text2}
        );
        subjectSpinner = view.findViewById(R.id.subjectSpinner);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        subjectSpinner.setAdapter(adapter);
        // Restores the position saved on preview; on a fresh form subjectSelected is 0, the
        // placeholder.
        subjectSpinner.setSelection(subjectSelected, true);
        subjectSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Once the restored position fires, the saved value resets to 0. With a saved 3,
                // the rebuild selects 3, the listener sees 3 and clears it, so a later class
                // change starts at the placeholder.
                if (position == subjectSelected) {
                    subjectSelected = 0;
                }

                subjectLayout.setBackgroundResource(R.drawable.bg_spinner);

                Map<String, String> selectedItem = (Map<String, String>) parent.getSelectedItem();
                String subject = selectedItem.get("id");
                selectedSubjectName = selectedItem.get("name");

                // The placeholder's id "0" sets subjectId to 0, which validation treats as no
                // subject.
                report.setSubjectId(Integer.valueOf(subject));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // A stored subject is also restored by id lookup, after the position-based selection
        // above.
        if (report.getSubjectId() != 0) {
            subjectSpinner.setSelection(Util.getPosition(items, "id", report.getSubjectId() + ""));
        }

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any host activity must implement the listener; otherwise attaching fails with a
        // RuntimeException.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with Realm.getDefaultInstance() in onCreate.
        realm.close();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Upload callbacks check for null and return, so a response arriving after detach changes
        // nothing.
        mListener = null;
    }

    @Override
    public void onStop() {
        super.onStop();
        try {
            // While the camera is open, location updates keep running so the returning photo can
            // be tagged. Any exception from stopping is printed and ignored.
            if (!isCameraOpened) {
                gps.stopLocationUpdates();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Only paints each field's normal or error look and focuses an empty count field; the pass or
     * fail decision is made by isValidInputs.
     */
    private void validateWithColor() {
        int colorRed = R.color.flat_red_1;
        int colorGreen = R.color.flat_green_1;

        if (report.getSubjectId() == 0) {
            subjectLayout.setBackgroundResource(R.drawable.bg_spinner_error);
        } else {
            subjectLayout.setBackgroundResource(R.drawable.bg_spinner);
        }

        if (report.getClassId() == 0) {
            classLayout.setBackgroundResource(R.drawable.bg_spinner_error);
        } else {
            classLayout.setBackgroundResource(R.drawable.bg_spinner);
        }

        if (this.etStudentCount.getText().toString().isEmpty()) {
            etStudentCount.requestFocus();
            studentNumberLayout.setBackgroundResource(R.drawable.rounded_shape_error);
        } else {
            studentNumberLayout.setBackgroundResource(R.drawable.rounded_shape);
        }

        if (images.size() <= 0) {
            btnCapture.setBackgroundTintList(ContextCompat.getColorStateList(getContext(), colorRed));
        } else {
            btnCapture.setBackgroundTintList(ContextCompat.getColorStateList(getContext(), colorGreen));
        }
        btnCapture.refreshDrawableState();
    }

    private boolean isValidInputs() {

        // Painting comes first, so every missing field is marked even though only one message is
        // shown.
        validateWithColor();

        // Missing class, subject or count is reported before the photo check, so the photo message
        // appears only once the fields are filled.
        if (report.getClassId() == 0 ||
                report.getSubjectId() == 0 ||
                this.etStudentCount.getText().toString().isEmpty()
                ) {
            Util.showLongSnackbar(thisView, "অনুগ্রহ করে সকল তথ্য দিন!");
            return false;
        }

        if (images.size() <= 0) {
            Util.showLongSnackbar(thisView, "কমপক্ষে ১টি ছবি যুক্ত করুন!");
            return false;
        }
        return true;
    }

    /**
     * Sends every report field as a string along with the Base64 photos; the "" + concatenations
     * turn a null into "null".
     */
    private void uploadData() {
        Timber.d("uploadData");
        mListener.showLoading();
        List<String> imageStrings = Util.asList(images);

        ApiClient.getClient(getContext()).submitMmcClassReport(
                SharedPrefAssistant.getUserToken(getActivity()),
                "" + selectedClassName,
                "" + report.getClassId(),
                "" + report.getSubjectId(),
                "" + selectedSubjectName,
                "" + report.getStudentNum(),
                "" + report.getTeacherId(),
                "" + report.getTeacherName(),
                "" + report.getDatetime(),
                "" + report.getEducationTypeId(),
                "" + report.getLatitude(),
                "" + report.getLongitude(),
                imageStrings
        ).enqueue(new Callback<SuccessResponse>() {
            @Override
            public void onResponse(Call<SuccessResponse> call, Response<SuccessResponse> response) {

                if (mListener == null) return;
                mListener.hideLoading();

                // Requires both a successful response and exactly code 200. Status 1 gives
                // confirmation type 1 and marks the local record submitted; any other status gives
                // type 2, deletes the record and shows the server message.
                if (response.isSuccessful() && response.code() == 200) {
                    int type;
                    if (response.body().getStatus() == 1) {
                        type = 1;
                        RealmHelper.Report.setReportDataToSubmitted(localSavedReportId);
                    } else {
                        type = 2;
                        RealmHelper.Report.deleteReportData(localSavedReportId);
                    }
                    mListener.gotoFragment(
                            ClassReportConfirmationFragment.newInstance(type, response.body().getMessage()),
                            "ClassReportConfFragment",
                            true
                    );
                } else {
                    // Any other HTTP result is handled the same way as a network failure: the
                    // locally saved report is left for the sync worker.
                    startSyncWorkerAndShowMessageAndFinish();
                }
            }

            @Override
            public void onFailure(Call<SuccessResponse> call, Throwable t) {
                if (mListener == null) return;
                mListener.hideLoading();

                startSyncWorkerAndShowMessageAndFinish();
            }
        });

    }

    /**
     * Starts the background sync with the user's token, then shows an error dialog whose button
     * navigates to the institute home screen.
     */
    private void startSyncWorkerAndShowMessageAndFinish() {
        Util.startSyncWorker(getContext(), SharedPrefAssistant.getUserToken(getContext()));
        Util.showErrorMessageDialog(
                getActivity(),
                null,
                "রিপোর্টটি দাখিল করা যায়নি! অ্যাপ নিজেই আবার রিপোর্ট দাখিল করার চেষ্টা করবে এবং আপনাকে দাখিলের অবস্থা জানাবে।",
                v -> mListener.gotoFragment(InstituteHomeFragment.newInstance(), "InstituteHomeFragment", true)
        );
    }

    private void saveReportToDatabase() {
        Timber.d("saveReportToDatabase");
        // Writes at most once per fragment instance; a later submit reuses the existing record id.
        if (localSavedReportId == 0) {

            ReportRealmModel reportRealmModel = new ReportRealmModel();
            reportRealmModel.setClassName("" + selectedClassName);
            reportRealmModel.setClassId("" + report.getClassId());
            reportRealmModel.setSubjectId("" + report.getSubjectId());
            reportRealmModel.setSubjectName(selectedSubjectName);
            reportRealmModel.setNoOfStudents("" + report.getStudentNum());
            reportRealmModel.setTeacherId("" + report.getTeacherId());
            reportRealmModel.setTeacherName("" + report.getTeacherName());
            reportRealmModel.setDatetime("" + report.getDatetime());
            RealmList<String> tempImages = new RealmList<>();
            tempImages.addAll(Util.asList(images));
            reportRealmModel.setImageStrings(tempImages);
            reportRealmModel.setEducationTypeId("" + report.getEducationTypeId());
            reportRealmModel.setLatitude("" + report.getLatitude());
            reportRealmModel.setLongitude("" + report.getLongitude());

            // The returned id is what the upload callback uses to mark or delete this record.
            localSavedReportId = RealmHelper.Report.addReportData(reportRealmModel);
        }
    }

    /**
     * The position argument is the photo's key in images, not its index in the layout. Confirming
     * deletion removes that key and the card itself, then repaints validation and the button
     * label.
     */
    private void addNewImageField(Bitmap image, int position) {
        MaterialCardView cardView = Util.getNewImageField(getContext(), image);
        cardView.setOnClickListener(v -> new GeneralAlertDialog.Builder(getContext())
                .setTitle("ছবিটি মুছুন?")
                .setPositiveButton(getString(R.string.yes), (dialog, which) -> {
                    images.remove(position);
                    ((ViewManager) cardView.getParent()).removeView(cardView);
                    validateWithColor();
                    updateImageButtonText();
                })
                .setNegativeButton(getString(R.string.no), (dialog, which) -> {
                })
                .show());
        imageContainerLayout.addView(cardView);
        updateImageButtonText();
    }

    /**
     * The label depends only on whether any photos are held.
     */
    private void updateImageButtonText() {
        if (images.size() == 0) {
            btnCapture.setText(getString(R.string.capture_image));
        } else {
            btnCapture.setText(getString(R.string.capture_more_image));
        }
    }
}
