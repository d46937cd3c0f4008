/*
 * Lets an officer rate one class of the institute held in shared preferences: pick a class, then a
 * subject, fetch that subject's questions from the API, tick sub-items under each question, then
 * add a content type, a student count and a photo, preview, and submit. Class and subject choices
 * come from Realm, and each class choice rebuilds the subject spinner. A nonzero subject triggers
 * the question fetch, which builds cards whose checkboxes drive the per-question and average
 * ratings. One ClassRatingReportsModel gathers every value across these steps and is reset in
 * onResume unless the camera was just opened.
 */
package com.fenvitix.mmc.views.fragments.dpe;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.os.Bundle;
import android.text.Html;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.fenvitix.mmc.R;
import com.fenvitix.mmc.api.ApiClient;
import com.fenvitix.mmc.helper.FusedLocationHelper;
import com.fenvitix.mmc.helper.SharedPrefAssistant;
import com.fenvitix.mmc.helper.Util;
import com.fenvitix.mmc.listeners.OnFragmentInteractionListener;
import com.fenvitix.mmc.listeners.OnImageProcessListener;
import com.fenvitix.mmc.models.ClassRatingReportsModel;
import com.fenvitix.mmc.models.pojos.MmcInspectionQuestionsResponse;
import com.fenvitix.mmc.models.pojos.MmcInspectionQuestionsSubDataField;
import com.fenvitix.mmc.models.pojos.MmcInspectionQuestionsSubDataSubs;
import com.fenvitix.mmc.models.pojos.SuccessResponse;
import com.fenvitix.mmc.models.realmmodels.ClassesRealmModel;
import com.fenvitix.mmc.models.realmmodels.SubjectsRealmModel;
import com.fenvitix.mmc.views.dialogs.GeneralAlertDialog;
import com.fenvitix.mmc.views.fragments.office.RichEiinFragment;

import io.realm.Realm;
import io.realm.RealmResults;

import java.io.File;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class InstituteRatingFragment extends Fragment {
    /**
     * Request code passed to the camera launch and matched in onActivityResult, so only results of
     * that launch are treated as a captured photo.
     */
    private static final int CAMERA_REQUEST = 18;
    public static final String TAG = "InstituteRatingFragment";
    /**
     * Root view that every snackbar in this fragment is anchored to.
     */
    @BindView(R.id.main_container)
    ConstraintLayout mainContainer;
    //Rating and information
    @BindView(R.id.tv_rating_average)
    TextView tvRatingAverage;
    /**
     * Indicator bar showing the mean of all per-question ratings, kept in step with
     * tvRatingAverage by updateAverageRating.
     */
    @BindView(R.id.rating_bar_average)
    RatingBar ratingBarAverage;
    /**
     * Holds the average display; hidden until questions are loaded, together with the rest of the
     * lower form.
     */
    @BindView(R.id.average_rating_layout)
    LinearLayout averageRatingLayout;
    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.tv_school)
    TextView tvSchoolName;
    /**
     * Tapping this preview card opens the camera again through onViewClicked; it becomes visible
     * only after a capture succeeds.
     */
    @BindView(R.id.card_img_preview_layout)
    MaterialCardView cardImgPreviewLayout;
    /**
     * Its background turns red or normal to show whether a class is chosen, set by
     * validateWithColor and the class listener.
     */
    @BindView(R.id.class_layout)
    View classLayout;
    @BindView(R.id.classSpinner)
    Spinner classSpinner;
    /**
     * Container of the content type spinner, used both for visibility and for the error
     * background.
     */
    @BindView(R.id.content_type_layout)
    View contentTypeLayout;
    @BindView(R.id.content_type_spinner)
    Spinner contentTypeSpinner;
    @BindView(R.id.report_photo)
    ImageView reportPhoto;
    @BindView(R.id.student_number_layout)
    View studentNumberLayout;
    @BindView(R.id.subject_layout)
    View subjectLayout;
    @BindView(R.id.subjectSpinner)
    Spinner subjectSpinner;
    private View view;
    /**
     * Parent that receives one generated card per question; it is emptied before each new question
     * fetch so that cards from an earlier subject don't stay on screen.
     */
    private LinearLayout ratingLayoutParent;
    /**
     * Denominator of the average rating, set to the number of questions returned by the server;
     * while it is 0 the average shows zero.
     */
    private int totalQuestionCount = 0;
    /**
     * Question id to the checkboxes under that question; each checkbox listener reads its group
     * from here to count ticks.
     */
    private SparseArray<List<CheckBox>> checkBoxGroup = new SparseArray<>();
    /**
     * Sub-question id to its checkbox, read when the submission JSON is built; sub ids must be
     * unique across all questions, or a later box replaces an earlier one.
     */
    private SparseArray<CheckBox> checkBoxList = new SparseArray<>();
    /**
     * Question id to its indicator rating bar, summed by updateAverageRating.
     */
    private SparseArray<RatingBar> ratingBarList = new SparseArray<>();
    /**
     * Question id to title; its key order gives the order of entries in the submitted JSON.
     */
    private SparseArray<String> questionList = new SparseArray<>();
    /**
     * Question id to a map of sub-question id to sub-question title, used to write each sub-item's
     * id and title into the submission.
     */
    private SparseArray<SparseArray<String>> subQuestionList = new SparseArray<>();
    private Context context;
    /**
     * Live Realm results for all classes; they are valid only while realm is open, between
     * onCreateView and onDestroyView.
     */
    private RealmResults<ClassesRealmModel> classesModelList;
    private RealmResults<SubjectsRealmModel> subjectsModelList;
    /**
     * Opened in onCreateView and closed in onDestroyView, so Realm queries must run inside that
     * window.
     */
    private Realm realm;
    //Variables
    private int educationLevelId;
    private int classId;
    private int subjectId;
    /**
     * Set just before the camera is launched and cleared at the end of onResume; while it is true,
     * onStop keeps location updates running and onResume keeps the form state.
     */
    private Boolean isCameraOpened = false;
    private OnFragmentInteractionListener mListener;
    /**
     * File the camera writes into, returned by Util.startCameraActivity and read back in
     * receiveTheCapturedImage.
     */
    private File photoFile;
    /**
     * Bitmap of the last successful capture, shown both in the form and in the preview dialog.
     */
    private Bitmap resizedBitmap = null;
    private FusedLocationHelper gps;
    /**
     * Report being filled in; it is replaced in onCreate and again on each onResume that does not
     * follow a camera launch.
     */
    private ClassRatingReportsModel report;
    private MaterialButton btnSummary;
    private MaterialButton btnChangeInstitute;
    private MaterialButton backButton;
    private MaterialButton cameraButton;
    private EditText etNumberOfStudents;
    private String selectedClassName;
    private String selectedSubjectName;
    /**
     * Last computed average; sent with the upload, and kept equal to the report's average because
     * updateAverageRating sets both together.
     */
    private float averageRating = 0f;

    public static InstituteRatingFragment newInstance() {
        return new InstituteRatingFragment();
    }

    /**
     * Requests the permissions and location setting up front so that a fix can exist by the time a
     * photo or summary needs one; the report created here is replaced again in onResume.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Util.askPermissionsOfficer(getActivity());
        gps = new FusedLocationHelper(getActivity());
        gps.requestForTurnOnLocation();
        gps.createdBy = "Created by " + this.getClass().getSimpleName();
        report = new ClassRatingReportsModel();
    }

    /**
     * Inflates and binds the form, fills the institute header from shared preferences, opens Realm
     * and builds the class and content type spinners. It then hides everything below the spinners
     * until questions arrive. mListener is already set here because onAttach runs before
     * onCreateView.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_institute_rating, container, false);
        ButterKnife.bind(this, view);
        context = container.getContext();
        mListener.setActivityTitle(getResources().getString(R.string.class_observation_report_title));
        report.setUserId(SharedPrefAssistant.getUserID(context));
        report.setEiin(SharedPrefAssistant.getEIINNumber(context));

        tvSchoolName = (TextView) view.findViewById(R.id.tv_school);
        etNumberOfStudents = (EditText) view.findViewById(R.id.studentNumEditText);

        btnSummary = (MaterialButton) view.findViewById(R.id.btn_submit);
        btnChangeInstitute = (MaterialButton) view.findViewById(R.id.btn_change_institute);
        ratingLayoutParent = (LinearLayout) view.findViewById(R.id.rating_layout);
        cameraButton = view.findViewById(R.id.btn_capture);
        backButton = view.findViewById(R.id.btn_back);

        tvSchoolName.setText(SharedPrefAssistant.getEIINInstituteName(context));
        // The label combines the code type name from Util.getEiinOrEmis with the institute number
        // converted by Util.toBanglaDigit.
        tvCode.setText("প্রতিষ্ঠান কোড (" + Util.getEiinOrEmis() + "): " + Util.toBanglaDigit(SharedPrefAssistant.getEIINNumber(context)));

        // The class query must follow opening Realm, and makeClassSpinner must follow the query,
        // because it iterates classesModelList.
        realm = Realm.getDefaultInstance();
        classesModelList = realm.where(ClassesRealmModel.class).findAll();
        makeClassSpinner();
        makeContentTypeSpinner();
        hideLayouts();

        initViews();

        return view;
    }

    private void initViews() {
        // Selecting the name view is what lets a marquee-style TextView scroll a long institute
        // name.
        tvSchoolName.setSelected(true);
        cardImgPreviewLayout.setVisibility(View.GONE);
    }

    /**
     * Clears the form on every return to the screen, except when coming back from the camera,
     * where the chosen class, subject and count must survive for the photo to belong to them.
     * onActivityResult runs before onResume, so the captured image is handled while the flag is
     * still set, and the flag is only then cleared.
     */
    @Override
    public void onResume() {
        super.onResume();
        Timber.e("onResume");
        if (!isCameraOpened) {
            report = new ClassRatingReportsModel();
            report.setUserId(SharedPrefAssistant.getUserID(context));
            report.setEiin(SharedPrefAssistant.getEIINNumber(context));
            selectedClassName = null;
            selectedSubjectName = null;
            educationLevelId = 0;
            classId = 0;
            subjectId = 0;
            resizedBitmap = null;
            reportPhoto.setImageBitmap(null);
            // Resetting the spinners to their placeholder rows fires their listeners, which sets
            // classId and the content type back to 0 and resets the subject list.
            classSpinner.setSelection(0);
            contentTypeSpinner.setSelection(0);
            etNumberOfStudents.setText("");
        }
        isCameraOpened = false;
    }

    /**
     * Maps a content type id to its display label for the preview, indexed directly: 0 gives the
     * blank entry and 1 to 3 give the same labels as makeContentTypeSpinner; any other value
     * throws ArrayIndexOutOfBoundsException.
     */
    private String getContentTypeName(int contentType) {
        String[] contentTypes = {"", "নিজের তৈরি কনটেন্ট", "মডেল কনটেন্ট", "ডাউনলোড/অন্যান্য"};
        return contentTypes[contentType];
    }

    /**
     * Only a successful result for CAMERA_REQUEST is processed; a cancelled capture leaves the
     * earlier photo and report image as they were.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Timber.e("requestCode: " + requestCode + "resultCode: " + resultCode);
        if (requestCode == CAMERA_REQUEST && resultCode == Activity.RESULT_OK) {
            receiveTheCapturedImage();
        }
    }

    /**
     * Hands the photo file and the current location to Util, which processes the image and answers
     * through the listener. On success the bitmap is kept for display, the Base64 string goes into
     * the report as the required image, the camera button turns green and the field colors are
     * checked again. On failure the preview is hidden and a message is shown, while any earlier
     * image string stays in the report.
     */
    private void receiveTheCapturedImage() {
        Util.receiveTheCapturedImage(getActivity(), photoFile, gps.getLocation(), new OnImageProcessListener() {
            @Override
            public void onSuccess(Bitmap img, String imgBase64) {
                resizedBitmap = img;
                report.setImageString(imgBase64);
                cameraButton.setBackgroundTintList(ContextCompat.getColorStateList(getContext(),
                        R.color.flat_green_1));
                cameraButton.refreshDrawableState();
                reportPhoto.setImageBitmap(resizedBitmap);
                cardImgPreviewLayout.setVisibility(View.VISIBLE);
                validateWithColor();
            }

            @Override
            public void onFailed(String errorMessage) {
                cardImgPreviewLayout.setVisibility(View.GONE);
                Util.showInfoMessageDialog(getActivity(), "সমস্যা!", "সমস্যাঃ " + errorMessage +
                        "\n\nছবি যুক্ত করতে সমস্যা হয়েছে! আপনার ফোন মেমোরিতে যায়গা আছে কিনা পরিক্ষা করে আবার চেষ্টা করুন।", null);
            }
        });
        Timber.d("activity result: finished");
    }

    /**
     * Fails fast when the host activity cannot serve as OnFragmentInteractionListener, since
     * titles, loading, navigation and back all go through it.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    /**
     * Clearing the listener lets the network callbacks see that the fragment is detached and
     * return early.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Closing Realm here invalidates classesModelList and subjectsModelList, so nothing may read
     * them after the view is gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (realm != null && !realm.isClosed()) {
            realm.close();
        }
    }

    /**
     * Builds the class choices from classes whose education level matches the institute's flags:
     * level 5 when flagged primary, 6 when secondary and 7 when higher, so an institute with
     * several flags lists all the matching classes in that order. Row 0 is a placeholder with
     * id_level 0_0. Each row stores id and level in one string, so the class 12 at level 6 becomes
     * 12_6.
     */
    private void makeClassSpinner() {
        List<ClassesRealmModel> classesModelList = new ArrayList<>();
        if (SharedPrefAssistant.getEIINIsPrimary(context)) {
            Timber.e("SharedPrefAssistant.getEIINIsPrimary(context): %s", SharedPrefAssistant.getEIINIsPrimary(context));
            for (ClassesRealmModel classesModel : this.classesModelList) {
                if (classesModel.getEducation_level_id() == 5) {
                    classesModelList.add(classesModel);
                }
            }
        }
        if (SharedPrefAssistant.getEIINIsSecondary(context)) {
            Timber.e("SharedPrefAssistant.getEIINIsSecondary(context): %s", SharedPrefAssistant.getEIINIsSecondary(context));
            for (ClassesRealmModel classesModel : this.classesModelList) {
                if (classesModel.getEducation_level_id() == 6) {
                    classesModelList.add(classesModel);
                }
            }
        }
        if (SharedPrefAssistant.getEIINIsHigher(context)) {
            Timber.e("SharedPrefAssistant.getEIINIsHigher(context): %s", SharedPrefAssistant.getEIINIsHigher(context));
            for (ClassesRealmModel classesModel : this.classesModelList) {
                if (classesModel.getEducation_level_id() == 7) {
                    classesModelList.add(classesModel);
                }
            }
        }

        // The placeholder row comes first so that position 0 means nothing is chosen; the listener
        // relies on its 0 id.
        List<Map<String, String>> items = new ArrayList<>();
        Map<String, String> mapBlankData = new HashMap<String, String>();
        mapBlankData.put("id_level", "0_0");
        mapBlankData.put("name", "-- শ্রেণী নির্বাচন করুন --");
        items.add(mapBlankData);

        for (ClassesRealmModel classesModel : classesModelList) {
            Map<String, String> mapData = new HashMap<String, String>();
            mapData.put("id_level", classesModel.getId() + "_" + classesModel.getEducation_level_id());
            mapData.put("name", classesModel.getName());
            items.add(mapData);
        }
        SimpleAdapter adapter = new SimpleAdapter(getActivity(), items,
                android.R.layout.simple_spinner_item,
                new String[]{"name", "id"},
                new int[]{android.R.id.text1, android.R.id.text2});
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        classSpinner.setAdapter(adapter);
        classSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                @SuppressWarnings("unchecked")
                Map<String, String> selectedItem = (Map<String, String>) parent.getSelectedItem();
                String[] classIdLevel = selectedItem.get("id_level").split("_");
                int classIdNo = Integer.valueOf(classIdLevel[0]);
                int classLevelNo = Integer.valueOf(classIdLevel[1]);
                selectedClassName = selectedItem.get("name");
                classId = classIdNo;
                educationLevelId = classLevelNo;

                if (classIdNo != 0) {
                    classLayout.setBackgroundResource(R.drawable.bg_spinner);
                    report.setClassId(classIdNo);
                    makeSubjectSpinner(SharedPrefAssistant.getEIINEducationTypeID(context), educationLevelId, classId);
                } else {
                    initializeSubjectSelection();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Shows only the subject placeholder. Setting an adapter does not remove the listener a
     * previous makeSubjectSpinner attached, so that listener still fires on this placeholder and
     * hides the lower form.
     */
    private void initializeSubjectSelection() {
        List<Map<String, String>> items = new ArrayList<>();
        Map<String, String> mapBlankData = new HashMap<String, String>();
        mapBlankData.put("id", "0");
        mapBlankData.put("name", "-- বিষয় নির্বাচন করুন --");
        items.add(mapBlankData);
        SimpleAdapter adapter = new SimpleAdapter(getActivity(), items,
                android.R.layout.simple_spinner_item,
                new String[] {"name", "id"}, new int[] {android.R.id.text1});
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        subjectSpinner.setAdapter(adapter);
    }

    /**
     * Builds four fixed content type rows with ids 0 to 3, where 0 is the placeholder. The
     * listener writes the chosen id into the report and clears the error background once a real
     * type is picked; validation rejects type 0.
     */
    private void makeContentTypeSpinner() {
        List<Map<String, String>> items = new ArrayList<>();
        Map<String, String> mapData = new HashMap<String, String>();
        mapData.put("id", "0");
        mapData.put("name", "-- মাল্টিমিডিয়া কনটেন্টের ধরণ নির্বাচন করুন --");
        items.add(mapData);
        mapData = new HashMap<String, String>();
        mapData.put("id", "1");
        mapData.put("name", "নিজের তৈরি কনটেন্ট");
        items.add(mapData);
        mapData = new HashMap<String, String>();
        mapData.put("id", "2");
        mapData.put("name", "মডেল কনটেন্ট");
        items.add(mapData);
        Map<String, String> mapData1 = new HashMap<String, String>();
        mapData1.put("id", "3");
        mapData1.put("name", "ডাউনলোড/অন্যান্য");
        items.add(mapData1);
        SimpleAdapter adapter = new SimpleAdapter(getActivity(), items,
                android.R.layout.simple_spinner_item,
                new String[]{"name", "id"},
                new int[]{android.R.id.text1, android.R.id.text2});
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        contentTypeSpinner.setAdapter(adapter);
        contentTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                @SuppressWarnings("unchecked")
                Map<String, String> selectedItem = (Map<String, String>) parent.getSelectedItem();
                String contentType = selectedItem.get("id");
                report.setContentType(Integer.valueOf(contentType));
                Timber.d("Content: %s", report.getContentType());
                if (report.getContentType() != 0) {
                    contentTypeLayout.setBackgroundResource(R.drawable.bg_spinner);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Queries subjects of the class and filters them in memory by level and education type; load()
     * blocks until the async query completes, so iterating right after it sees the full results.
     * The results are kept in the field and stay tied to the open Realm.
     */
    private void makeSubjectSpinner(int eduTypeId, int eduLevelId, final int classId) {
        subjectsModelList = realm.where(SubjectsRealmModel.class).equalTo("class_id", classId).findAllAsync();
        subjectsModelList.load();

        List<SubjectsRealmModel> subjectsModelList = new ArrayList<>();
        for (SubjectsRealmModel subjectModel : this.subjectsModelList) {
            if (subjectModel.getEducation_level_id() == eduLevelId && subjectModel.getEducation_type_id() == eduTypeId) {
                subjectsModelList.add(subjectModel);
            }
        }

        List<Map<String, String>> items = new ArrayList<>();
        Map<String, String> mapBlankData = new HashMap<String, String>();
        mapBlankData.put("id", "0");
        mapBlankData.put("name", "-- বিষয় নির্বাচন করুন --");
        items.add(mapBlankData);

        for (SubjectsRealmModel subjectsModel : subjectsModelList) {
            Map<String, String> mapData = new HashMap<String, String>();
            mapData.put("id", String.valueOf(subjectsModel.getId()));
            mapData.put("name", subjectsModel.getName());
            items.add(mapData);
        }
        SimpleAdapter adapter = new SimpleAdapter(getActivity(), items,
                android.R.layout.simple_spinner_item,
                new String[]{"name", "id"},
                new int[]{android.R.id.text1, android.R.id.text2});

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        subjectSpinner.setAdapter(adapter);
        subjectSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                @SuppressWarnings("unchecked")
                Map<String, String> selectedItem = (Map<String, String>) parent.getSelectedItem();
                String subject = selectedItem.get("id");
                selectedSubjectName = selectedItem.get("name");
                subjectId = Integer.valueOf(subject);

                if (subjectId != 0) {
                    report.setSubjectId(subjectId);

                    hideLayouts();
                    ratingLayoutParent.removeAllViews();
                    getRatingData(report);
                } else {
                    hideLayouts();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    /**
     * Hides every view below the class and subject spinners, including the photo preview.
     */
    private void hideLayouts() {
        cardImgPreviewLayout.setVisibility(View.GONE);
        averageRatingLayout.setVisibility(View.GONE);
        ratingLayoutParent.setVisibility(View.GONE);
        contentTypeLayout.setVisibility(View.GONE);
        studentNumberLayout.setVisibility(View.GONE);
        cameraButton.setVisibility(View.GONE);
        btnSummary.setVisibility(View.GONE);
    }

    /**
     * Shows the form once questions exist; the photo preview card is left hidden here and appears
     * only after a capture succeeds.
     */
    private void showLayouts() {
        averageRatingLayout.setVisibility(View.VISIBLE);
        ratingLayoutParent.setVisibility(View.VISIBLE);
        contentTypeLayout.setVisibility(View.VISIBLE);
        studentNumberLayout.setVisibility(View.VISIBLE);
        cameraButton.setVisibility(View.VISIBLE);
        btnSummary.setVisibility(View.VISIBLE);
    }

    /**
     * Listeners are set again on every start, replacing the earlier ones, and the average is
     * redrawn from whatever rating bars already exist.
     */
    @Override
    public void onStart() {
        super.onStart();
        mListener.hideLoading();
        initListeners();
        updateAverageRating();
    }

    private void initListeners() {
        // When the student count field loses focus with text in it, its error border is cleared
        // and the keyboard is closed.
        etNumberOfStudents.setOnFocusChangeListener((view, b) -> {
            if (!b) {
                if (!etNumberOfStudents.getText().toString().isEmpty()) {
                    studentNumberLayout.setBackgroundResource(R.drawable.rounded_shape);
                }
                Util.hideKeyboard(getActivity());
            }
        });

        btnChangeInstitute.setOnClickListener(view -> mListener.gotoFragment(RichEiinFragment.newInstance(Util.INTENT_EXTRA_VAL_TARGET_CLASS_RATING, true), "EiinFragment"));

        backButton.setOnClickListener(view -> {
            mListener.goBack();
        });

        // Checks run in a fixed order: the officer's environment, then a location fix, then the
        // form. The preview needs a fix because it reads the latitude, longitude and time from it,
        // and a failed form check shows a snackbar instead of the preview.
        btnSummary.setOnClickListener(view -> {
            if (!Util.isSchoolEnvironmentReady(getContext())) {
                Util.checkOfficersEnvironment(getActivity());
                return;
            }
            if (!gps.isFusedProvidedLocationAvailable()) {
                gps.showNoLocationAlert();
                return;
            }
            if (!validate()) {
                Util.showIndefiniteSnackbar(mainContainer, Util.formValidationMessage());
                return;
            }
            showPreviewDialog();
        });

    }

    /**
     * Stamps the report with the current location and the fix time from Location.getTime, then
     * shows a non-cancelable summary of every value. Submit uploads the report and closes the
     * dialog; Cancel only closes it, leaving the report as it is.
     */
    private void showPreviewDialog() {
        mListener.showLoading();
        Location loc = gps.getLocation();
        report.setLatitude(loc.getLatitude());
        report.setLongitude(loc.getLongitude());
        report.setSubmitTime(loc.getTime());
        Timber.e("REPORT: %s", report.toString());

        Dialog dialog = new Dialog(context, R.style.DialogTheme_Main);
        dialog.setContentView(R.layout.dialog_school_rating_preview);
        dialog.setCancelable(false);
        dialog.setTitle(getResources().getString(R.string.summary));

        final TextView tvInstituteCode, schoolTv, classTv, subjectTv, contentTypeTv, totalStudentTv, averageRatingTv, locationTv, timeTv;
        final ImageView imgPreview;
        final View dialogButtonSubmit, dialogButtonCancel;

        tvInstituteCode = (TextView) dialog.findViewById(R.id.tv_institute_code);
        schoolTv = (TextView) dialog.findViewById(R.id.school_preview_tv);
        classTv = (TextView) dialog.findViewById(R.id.tv_class_name);
        subjectTv = (TextView) dialog.findViewById(R.id.tv_subject_name);
        contentTypeTv = (TextView) dialog.findViewById(R.id.tv_content_type);
        totalStudentTv = (TextView) dialog.findViewById(R.id.tv_total_students);
        averageRatingTv = (TextView) dialog.findViewById(R.id.tv_average_rating);
        locationTv = (TextView) dialog.findViewById(R.id.location_tv);
        timeTv = (TextView) dialog.findViewById(R.id.time_tv);
        imgPreview = (ImageView) dialog.findViewById(R.id.report_photo_preview);
        dialogButtonSubmit = dialog.findViewById(R.id.dialogButtonSubmit);
        dialogButtonCancel = dialog.findViewById(R.id.dialogButtonCancel);

        schoolTv.setText(Html.fromHtml("<b>প্রতিষ্ঠানঃ </b>" + SharedPrefAssistant.getEIINInstituteName(context)));
        tvInstituteCode.setText(Html.fromHtml("<b>প্রতিষ্ঠান কোডঃ </b>" + Util.toBanglaDigit(SharedPrefAssistant.getEIINNumber(context))));
        classTv.setText(Html.fromHtml("<b>শ্রেণীঃ </b>" + selectedClassName));
        subjectTv.setText(Html.fromHtml("<b>বিষয়ঃ </b>" + selectedSubjectName));
        contentTypeTv.setText(Html.fromHtml("<b>মাল্টিমিডিয়া কনটেন্টের ধরণঃ </b>" + getContentTypeName(report.getContentType())));
        totalStudentTv.setText(Html.fromHtml("<b>মোট শিক্ষার্থীর সংখ্যাঃ </b>" + Util.toBanglaDigit(report.getNumberOfStudents() + "")));
        // The average is formatted with an English locale so the decimal point is a dot before the
        // digits are converted, so 3.5 shows as 3.50 in converted digits.
        averageRatingTv.setText(Html.fromHtml("<b>সামগ্রিক মূল্যায়নঃ </b>" + Util.toBanglaDigit(String.format(Locale.ENGLISH, "%.2f",
                report.getAverageRatings()))));

        locationTv.setText(Html.fromHtml("<b>আপনার অবস্থানঃ </b>" +
                Util.formatDecimalPointNumberAndConvertToBn(loc.getLatitude()) +
                " অঃ, " + Util.formatDecimalPointNumberAndConvertToBn(loc.getLongitude()) + " দ্রাঃ"));
        timeTv.setText(Html.fromHtml("<b>অবস্থান নির্ণয়ের সময়ঃ </b>" +
                Util.timestampToDateAndTime(report.getSubmitTime())));

        imgPreview.setImageBitmap(resizedBitmap);
        dialogButtonSubmit.setOnClickListener(v -> {
            //Call to create report
            uploadClassRatingReport(report);
            dialog.dismiss();
        });

        dialogButtonCancel.setOnClickListener(v -> {
            dialog.dismiss();
        });

        mListener.hideLoading();
        dialog.show();
        Util.makeAlertDialogFullWidth(dialog.getWindow());
    }

    /**
     * Location updates stop whenever the fragment leaves view, except during the camera round
     * trip, so that a fix is still available when the image is processed. Any exception from
     * stopping is logged and ignored.
     */
    @Override
    public void onStop() {
        super.onStop();
        try {
            if (!isCameraOpened) {
                gps.stopLocationUpdates();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the questions for the report's user, institute, class and subject. Status 1 builds
     * the question cards; any other status shows the already-submitted alert, which leads back. An
     * HTTP error or a network failure shows a snackbar whose retry button runs the same request
     * again with the same report.
     */
    private void getRatingData(final ClassRatingReportsModel classReport) {
        if (!Util.isInternetAvailable(context)) {
            Util.showIndefiniteSnackbar(mainContainer, Util.noInternetMessage());
            return;
        }
        mListener.showLoading();
        ApiClient.getClient(getContext()).
                getMmmInspectionQuestions(SharedPrefAssistant.getUserToken(getContext()),
                        classReport.getUserId(),
                        classReport.getEiin(),
                        classReport.getClassId(),
                        classReport.getSubjectId()).
                enqueue(new Callback<MmcInspectionQuestionsResponse>() {
                    @Override
                    public void onResponse(Call<MmcInspectionQuestionsResponse> call, Response<MmcInspectionQuestionsResponse> response) {
                        // The response can arrive after onDetach, when there is no host left to
                        // hide the loading indicator or show messages.
                        if (mListener == null) return;
                        mListener.hideLoading();
                        if (response.isSuccessful() && response.code() == HttpURLConnection.HTTP_OK) {
                            if (response.body().getStatus() == 1) {
                                List<MmcInspectionQuestionsSubDataField> dataFields = response.body().getFields();
                                initQuestions(dataFields);
                            } else {
                                showClassInspectionAlreadySubmittedAlert(getActivity());
                            }
                        } else {
                            Util.showIndefiniteSnackbar(mainContainer, "কিছু একটা সমস্যা! ত্রুটি নম্বরঃ " + response.code() + " বার্তাঃ " + response.message(),
                                    "আবার চেষ্টা করুন", v -> getRatingData(classReport));
                        }
                    }

                    @Override
                    public void onFailure(Call<MmcInspectionQuestionsResponse> call, Throwable t) {
                        if (mListener == null) return;
                        mListener.hideLoading();
                        Util.showFailedSnackbarRetrofit(t, mainContainer, "প্রশ্নসমূহ সার্ভার থেকে নিয়ে আসা যায়নি!", v -> getRatingData(classReport));
                    }
                });
    }

    /**
     * The capture button and the preview card both open the camera, only after the environment
     * check and a location fix.
     */
    @OnClick({R.id.btn_capture, R.id.card_img_preview_layout})
    void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_capture:
            case R.id.card_img_preview_layout:
                if (!Util.isSchoolEnvironmentReady(getContext())) {
                    Util.checkOfficersEnvironment(getActivity());
                    return;
                }
                if (!gps.isFusedProvidedLocationAvailable()) {
                    gps.showNoLocationAlert();
                } else {
                    requestCameraForCaptureImage();
                }
                break;
        }
    }

    /**
     * The flag must be set before the camera activity starts, because onStop and onResume read it
     * while the camera is in front.
     */
    private void requestCameraForCaptureImage() {
        isCameraOpened = true;
        photoFile = Util.startCameraActivity(this, CAMERA_REQUEST);
    }

    /**
     * Builds one card per question, holding its title, an indicator rating bar and one checkbox
     * per sub-question, and records each part in the id-keyed arrays. Every checkbox change
     * recounts its own question, so the question's rating equals the number of ticked boxes. After
     * the loop the average is reset and the form is shown.
     */
    private void initQuestions(List<MmcInspectionQuestionsSubDataField> questions) {

        // Drop the questions of a previously selected subject
        checkBoxGroup.clear();
        checkBoxList.clear();
        ratingBarList.clear();
        questionList.clear();
        subQuestionList.clear();

        ratingLayoutParent.setVisibility(View.VISIBLE);
        // The count comes from the list size, so each question adds equally to the average whether
        // or not it has sub-items.
        totalQuestionCount = questions.size();
        for (MmcInspectionQuestionsSubDataField field : questions) {
            questionList.put(field.getId(), field.getTitle());
            MaterialCardView cardViewParent = new MaterialCardView(new ContextThemeWrapper(getContext(), R.style.MaterialCard_Bordered_Input), null, 0);
            //Set Layout Parameters
            LinearLayout.LayoutParams cardViewParentParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );
            cardViewParentParams.topMargin = Util.convertDpToPixel(8f, getContext());
            cardViewParent.setLayoutParams(cardViewParentParams);
            cardViewParent.setRadius(Util.convertDpToPixel(10f, getContext()));
            cardViewParent.setElevation(0f);
            ratingLayoutParent.addView(cardViewParent);

            LinearLayout linearLayoutParent = new LinearLayout(getContext());
            LinearLayout.LayoutParams linearLayoutParentParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );
            linearLayoutParent.setLayoutParams(linearLayoutParentParams);
            linearLayoutParent.setOrientation(LinearLayout.VERTICAL);
            linearLayoutParent.setPadding(Util.convertDpToPixel(8f, getContext()),
                    Util.convertDpToPixel(8f, getContext()),
                    Util.convertDpToPixel(8f, getContext()),
                    Util.convertDpToPixel(8f, getContext()));
            cardViewParent.addView(linearLayoutParent);


            TextView tvQuestion = new TextView(getContext());
            LinearLayout.LayoutParams tvQuestionLayoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );
            tvQuestion.setLayoutParams(tvQuestionLayoutParams);
            tvQuestion.setTextColor(getResources().getColor(R.color.black));
            tvQuestion.setGravity(Gravity.START);
            tvQuestion.setTextSize(22f);
            tvQuestion.setTypeface(Util.getDefaultTypeface(getContext()));
            tvQuestion.setText(field.getTitle());

            linearLayoutParent.addView(tvQuestion);

            RatingBar ratingBar = new RatingBar(getContext());
            LinearLayout.LayoutParams ratingBarLayoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );
            ratingBarLayoutParams.topMargin = 8;
            ratingBarLayoutParams.gravity = Gravity.CENTER;
            ratingBar.setLayoutParams(ratingBarLayoutParams);
            // An indicator bar cannot be changed by touch; its value comes only from the
            // checkboxes.
            ratingBar.setIsIndicator(true);
            linearLayoutParent.addView(ratingBar);
            ratingBarList.put(field.getId(), ratingBar);

            // This one LayoutParams object is shared by every checkbox of the question, so any
            // change to it applies to all of them.
            LinearLayout.LayoutParams checkBoxLayoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );
            //CheckBoxes for a question
            List<CheckBox> checkBoxes = new ArrayList<>();
            SparseArray<String> subQuestions = new SparseArray<>();

            for (MmcInspectionQuestionsSubDataSubs subs : field.getSubs()) {
                subQuestions.put(subs.getId(), subs.getTitle());
                CheckBox checkBox = new CheckBox(getContext());
                checkBoxLayoutParams.topMargin = 8;
                checkBox.setLayoutParams(checkBoxLayoutParams);
                checkBox.setTextSize(16f);
                checkBox.setTypeface(Util.getDefaultTypeface(getContext()));
                // The sub-question id is kept as the tag so that the box can be matched back to
                // its sub-question.
                checkBox.setTag(subs.getId());
                checkBox.setText(subs.getTitle());

                // The lambda captures the question id, so each box recounts only its own group.
                checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> onCheckBoxChangeUpdateRatingBox(field.getId()));

                linearLayoutParent.addView(checkBox);

                checkBoxes.add(checkBox);
                checkBoxList.put(subs.getId(), checkBox);
            }
            subQuestionList.put(field.getId(), subQuestions);
            checkBoxGroup.put(field.getId(), checkBoxes);
        }
        updateAverageRating();
        showLayouts();
    }

    /**
     * Counts the ticked boxes in one question's group and uses the count as that question's
     * rating, then refreshes the average. With 3 of 4 boxes ticked the bar shows 3.
     */
    private void onCheckBoxChangeUpdateRatingBox(int groupId) {
        int total = 0;
        for (CheckBox checkBoxes : checkBoxGroup.get(groupId)) {
            total += checkBoxes.isChecked() ? 1 : 0;
        }
        ratingBarList.get(groupId).setRating(total);
        updateAverageRating();
    }

    /**
     * Sums the current rating of every question bar and divides by the number of questions. For
     * three questions rated 2, 4 and 3 the sum is 9 and the average is 3.00, shown as text, on the
     * average bar and in the report. With no questions the display shows zero and the report is
     * left unchanged.
     */
    private void updateAverageRating() {
        if (totalQuestionCount == 0) {
            ratingBarAverage.setRating(0);
            tvRatingAverage.setText("0.0");
        } else {
            float sum = 0f;
            for (int i = 0; i < ratingBarList.size(); i++) {
                int key = ratingBarList.keyAt(i);
                sum += ratingBarList.get(key).getRating();
            }

            averageRating = sum / totalQuestionCount;
            tvRatingAverage.setText(Util.toBanglaDigit(String.format(Locale.ENGLISH, "%.2f", averageRating)));
            ratingBarAverage.setRating(averageRating);
            //Set Average Rating in report
            report.setAverageRatings(averageRating);
        }
    }

    /**
     * Marks each required field red or normal without blocking anything: class, subject, content
     * type, student count and photo. When both the content type and the count are missing, the
     * count field's focus request comes last and keeps the focus.
     */
    private void validateWithColor() {
        if (report.getClassId() == 0) {
            classLayout.setBackgroundResource(R.drawable.bg_spinner_error);
        } else {
            classLayout.setBackgroundResource(R.drawable.bg_spinner);
        }
        if (report.getSubjectId() == 0) {
            subjectLayout.setBackgroundResource(R.drawable.bg_spinner_error);
        } else {
            subjectLayout.setBackgroundResource(R.drawable.bg_spinner);
        }
        if (report.getContentType() == 0) {
            contentTypeLayout.setBackgroundResource(R.drawable.bg_spinner_error);
            contentTypeLayout.requestFocusFromTouch();
        } else {
            contentTypeLayout.setBackgroundResource(R.drawable.bg_spinner);
        }

        if (etNumberOfStudents.getText().toString().isEmpty()) {
            etNumberOfStudents.requestFocus();
            studentNumberLayout.setBackgroundResource(R.drawable.rounded_shape_error);
        } else {
            studentNumberLayout.setBackgroundResource(R.drawable.rounded_shape);
        }

        if (report.getImageString() == null) {
            cameraButton.setBackgroundTintList(ContextCompat.getColorStateList(getContext(),
                    R.color.flat_red_1));
        } else {
            cameraButton.setBackgroundTintList(ContextCompat.getColorStateList(getContext(),
                    R.color.flat_green_1));
        }
        cameraButton.refreshDrawableState();
    }

    /**
     * Paints the field states, then parses the student count into the report. Empty text skips
     * parsing, while non-numeric text would make Integer.valueOf throw NumberFormatException.
     * Submission is allowed only when the count, institute, class, subject, content type and image
     * are all present.
     */
    private boolean validate() {
        validateWithColor();
        if (!etNumberOfStudents.getText().toString().isEmpty()) {
            report.setNumberOfStudents(Integer.valueOf(etNumberOfStudents.getText().toString()));
        }
        report.setEiin(SharedPrefAssistant.getEIINNumber(context));
        Timber.e(report.toString());

        return report.getNumberOfStudents() != 0 &&
                report.getEiin() != null && report.getClassId() != 0 &&
                report.getSubjectId() != 0 && report.getContentType() != 0 &&
                isAllQuestionsRated() && report.getImageString() != null;
    }

    private boolean isAllQuestionsRated() {
        return true;
    }

    /**
     * Serializes every question's sub-items into one JSON object keyed by question id, in
     * ascending id order, for example {"4": [{"id":11,"title":"...","selected":true}]}, and posts
     * it with the report fields and the average. Status 1 opens the success dialog and any other
     * status shows the already-submitted alert. Retry on an HTTP error or a failure clicks the
     * summary button again, so validation and the preview run again before resending.
     */
    private void uploadClassRatingReport(final ClassRatingReportsModel classReport) {
        if (!Util.isInternetAvailable(getContext())) {
            Util.showIndefiniteSnackbar(mainContainer, Util.noInternetMessage());
            return;
        }
        Timber.d("SENDING: %s", classReport.toString());
        mListener.showLoading();
        //Prepare final data
        String finalData = "{";

        for (int i = 0; i < questionList.size(); i++) {
            // Commas are put only between entries, never before the first one, which keeps the
            // object valid: two questions give {"4": [...],"7": [...]}.
            if (i != 0) finalData += ",";
            int id = questionList.keyAt(i);
            finalData += "\"" + id + "\": [";
            SparseArray<String> subQuestions = subQuestionList.get(id);
            for (int j = 0; j < subQuestions.size(); j++) {
                if (j != 0) finalData += ",";
                int subId = subQuestions.keyAt(j);
                String subName = subQuestions.get(subQuestions.keyAt(j));
                finalData += "{"
                        + "\"id\":" + subId + ","
                        + "\"title\":\"" + subName + "\","
                        + "\"selected\":" + checkBoxList.get(subId).isChecked() + "}";
            }
            finalData = finalData + "]";
        }
        finalData = finalData + "}";
        Timber.e("finalData: " + finalData);

        ApiClient.getClient(getContext()).submitClassInspectionReport(
                SharedPrefAssistant.getUserToken(getContext()),
                classReport.getEiin(),
                classReport.getClassId(), classReport.getSubjectId(),
                classReport.getNumberOfStudents(),
                classReport.getLatitude(), classReport.getLongitude(),
                classReport.getImageString(),
                classReport.getContentType(),
                averageRating,
                finalData
        ).enqueue(new Callback<SuccessResponse>() {
            @Override
            public void onResponse(Call<SuccessResponse> call, Response<SuccessResponse> response) {
                if (mListener == null) return;
                mListener.hideLoading();
                if (response.isSuccessful() && response.code() == HttpURLConnection.HTTP_OK) {
                    if (response.body().getStatus() == 1) submitSuccessfulDialog();
                    else {
                        showClassInspectionAlreadySubmittedAlert(getActivity());
                    }
                } else {
                    Util.showIndefiniteSnackbar(mainContainer, "কিছু একটা সমস্যা! ত্রুটি নম্বরঃ " + response.code() + " বার্তাঃ " + response.message(),
                            "আবার চেষ্টা করুন", v -> btnSummary.callOnClick());
                }
            }

            @Override
            public void onFailure(Call<SuccessResponse> call, Throwable t) {
                if (mListener == null) return;
                mListener.hideLoading();
                Util.showFailedSnackbarRetrofit(t, mainContainer, v -> btnSummary.callOnClick());
            }
        });
    }

    /**
     * Asks whether to file another report after a successful one. Yes opens a fresh instance of
     * this fragment and No goes back. The dialog cannot be cancelled, so one of the two must be
     * chosen.
     */
    private void submitSuccessfulDialog() {
        Dialog dialog = new Dialog(getContext(), R.style.DialogTheme_Main_NoTitle);
        dialog.setContentView(R.layout.dialog_institute_rating_where_to_next);
        dialog.setCancelable(false);

        TextView confirmationMessageTv = (TextView) dialog.findViewById(R.id.confirmation_message_tv);
        confirmationMessageTv.setText("প্রতিবেদনটি সফলভাবে গৃহীত হয়েছে। আপনি কি আরেকটি "
                + getString(R.string.class_observation_report_title)
                + " দাখিল করতে চান?");
        final View dialogButtonYes = dialog.findViewById(R.id.submit_confirmation_yes);
        final View dialogButtonNo = dialog.findViewById(R.id.submit_confirmation_no);

        dialogButtonYes.setOnClickListener(v -> {
            mListener.gotoFragment(InstituteRatingFragment.newInstance(), "InstituteRatingFragment", true);
            dialog.dismiss();
        });
        dialogButtonNo.setOnClickListener(v -> {
            mListener.goBack();
            dialog.dismiss();
        });

        dialog.show();
        Util.makeAlertDialogFullWidth(dialog.getWindow());
    }

    /**
     * Tells the user this class already has a report and goes back when confirmed; it returns
     * early when the activity is null or finishing, since a dialog cannot be shown there.
     */
    private void showClassInspectionAlreadySubmittedAlert(Activity activity) {
        if (Util.isNullOrFinishingActivity(activity)) return;

        GeneralAlertDialog.Builder alertDialog = new GeneralAlertDialog.Builder(activity);
        alertDialog.setCancelable(false);
        alertDialog.setMessage("এই ক্লাসের জন্য ইতোমধ্যে প্রতিবেদন দাখিল করা হয়েছে।");
        alertDialog.setPositiveButton("ঠিক আছে", (dialog1, which) -> {
            mListener.goBack();
            dialog1.dismiss();
        });
        alertDialog.show();

    }

}
