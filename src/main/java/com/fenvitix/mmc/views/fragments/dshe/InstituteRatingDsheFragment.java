/*
 * Builds and submits a class-observation report for the institute stored in shared preferences.
 * Choosing a class, filtered by the institute's education levels, fills the subject spinner from
 * Realm. Choosing a subject fetches questions from the server and draws one card per question,
 * where the read-only star rating equals the number of ticked sub-item checkboxes and the mean
 * across questions becomes the report's average. The submit button checks environment, location
 * and form, shows a preview dialog, then uploads the report with a JSON string of every sub-item's
 * ticked state. All steps write into the shared `report` model, and the `isCameraOpened` flag
 * carries state across the camera round trip so onResume and onStop can tell a return from the
 * camera apart from a normal resume or stop.
 */
package com.fenvitix.mmc.views.fragments.dshe;

import android.annotation.SuppressLint;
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

import androidx.annotation.NonNull;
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class InstituteRatingDsheFragment extends Fragment {

    public static final String TAG = "InstituteRatingFragment";
    /**
     * Request code passed to the camera launch and matched in onActivityResult to recognise the
     * photo result.
     */
    private static final int CAMERA_REQUEST = 18;
    private FusedLocationHelper gps;
    /**
     * Set just before the camera opens; onStop then keeps location updates running and onResume
     * skips the form reset, after which onResume clears it again.
     */
    private Boolean isCameraOpened = false;
    private Context context;
    /**
     * Destination file returned when the camera is started, later handed to the image processor
     * once the result arrives.
     */
    private File photoFile;
    private MaterialButton cameraButton;
    /**
     * Processed photo shown in the preview card and the preview dialog; cleared whenever the form
     * is reset.
     */
    private Bitmap resizedBitmap = null;
    private MaterialButton btnChangeInstitute;
    private LinearLayout ratingLayoutParent;
    private EditText etNumberOfStudents;
    private MaterialButton btnSummary, backButton;
    /**
     * Accumulates every selection, the location and the image; onResume replaces it with a fresh
     * instance unless the camera was just used.
     */
    private ClassRatingReportsModel report;
    private OnFragmentInteractionListener mListener;
    private String selectedClassName;
    private String selectedSubjectName;
    /**
     * Decoded from the class spinner's "id_level" value and passed on to the subject query
     * together with classId.
     */
    private int educationLevelId;
    private int classId;
    private int subjectId;
    @BindView(R.id.main_container)
    ConstraintLayout mainContainer;
    @BindView(R.id.card_img_preview_layout)
    MaterialCardView cardImgPreviewLayout;
    @BindView(R.id.report_photo)
    ImageView reportPhoto;
    @BindView(R.id.classSpinner)
    Spinner classSpinner;
    @BindView(R.id.subjectSpinner)
    Spinner subjectSpinner;
    @BindView(R.id.content_variant_spinner)
    Spinner contentVariantSpinner;
    @BindView(R.id.content_type_spinner)
    Spinner contentTypeSpinner;
    @BindView(R.id.subject_layout)
    View subjectLayout;
    @BindView(R.id.class_layout)
    View classLayout;
    @BindView(R.id.content_variant_layout)
    View contentVariantLayout;
    @BindView(R.id.content_type_layout)
    View contentTypeLayout;
    @BindView(R.id.student_number_layout)
    View studentNumberLayout;
    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.tv_school)
    TextView tvSchoolName;
    @BindView(R.id.rating_bar_average)
    RatingBar ratingBarAverage;
    @BindView(R.id.tv_rating_average)
    TextView tvRatingAverage;
    @BindView(R.id.average_rating_layout)
    LinearLayout averageRatingLayout;
    private View view;
    private Realm realm;
    /**
     * Every class row in Realm, loaded once per view; makeClassSpinner filters it by the
     * institute's level flags.
     */
    private RealmResults<ClassesRealmModel> classesModelList;
    /**
     * Subjects of the chosen class, reassigned on each class selection; the method that fills it
     * declares a local list with the same name.
     */
    private RealmResults<SubjectsRealmModel> subjectsModelList;
    /**
     * Number of questions in the last server response and divisor of the average; zero means no
     * questions are loaded yet.
     */
    private int totalQuestionCount = 0;
    /**
     * Question id mapped to that question's checkboxes, so a change to one box can recount only
     * its own group.
     */
    private SparseArray<List<CheckBox>> checkBoxGroup = new SparseArray<>();
    /**
     * Sub-item id mapped to its checkbox, read at upload to get each sub-item's ticked state.
     */
    private SparseArray<CheckBox> checkBoxList = new SparseArray<>();
    /**
     * Question id mapped to the indicator rating bar showing that question's ticked count.
     */
    private SparseArray<RatingBar> ratingBarList = new SparseArray<>();
    private SparseArray<String> questionList = new SparseArray<>();
    /**
     * Question id mapped to (sub-item id mapped to title); together with questionList it gives the
     * shape of the upload JSON.
     */
    private SparseArray<SparseArray<String>> subQuestionList = new SparseArray<>();
    /**
     * Last computed mean rating; it is the value sent in the upload call.
     */
    private float averageRating = 0;

    public InstituteRatingDsheFragment() {
        // Required empty public constructor
    }

    /**
     * Takes no arguments; the fragment reads everything it needs from shared preferences and
     * Realm.
     */
    public static InstituteRatingDsheFragment newInstance() {
        return new InstituteRatingDsheFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Permissions and the location helper are set up here so the location can settle before
        // the form is filled.
        Util.askPermissionsOfficer(getActivity());

        gps = new FusedLocationHelper(getActivity());
        gps.requestForTurnOnLocation();
        // Label stored on the helper naming the class that created it.
        gps.createdBy = "Created by " + this.getClass().getSimpleName();

        // Created here so onCreateView can set the user id and EIIN before onResume runs.
        report = new ClassRatingReportsModel();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_institute_rating_dshe, container, false);
        ButterKnife.bind(this, view);
        // Reads the context from the container, so this view must be inflated with a non-null
        // parent.
        context = container.getContext();
        // mListener is assigned in onAttach, which runs before this point, so the host activity is
        // already known.
        mListener.setActivityTitle(getResources().getString(R.string.class_observation_report_title));

        report.setUserId(SharedPrefAssistant.getUserID(context));

        report.setEiin(SharedPrefAssistant.getEIINNumber(context));
        tvSchoolName = view.findViewById(R.id.tv_school);

        etNumberOfStudents = view.findViewById(R.id.studentNumEditText);
        btnSummary = view.findViewById(R.id.btn_submit);
        btnChangeInstitute = view.findViewById(R.id.btn_change_institute);
        ratingLayoutParent = view.findViewById(R.id.rating_layout);
        cameraButton = view.findViewById(R.id.btn_capture);
        backButton = view.findViewById(R.id.btn_back);

        tvSchoolName.setText(SharedPrefAssistant.getEIINInstituteName(context));
        // Shows the institute code with its digits converted by toBanglaDigit.
        tvCode.setText("প্রতিষ্ঠান কোড (" + Util.getEiinOrEmis() + "): " + Util.toBanglaDigit(SharedPrefAssistant.getEIINNumber(context)));

        // The Realm opened here is closed in onDestroyView, giving one open and one close for each
        // created view.
        realm = Realm.getDefaultInstance();
        classesModelList = realm.where(ClassesRealmModel.class).findAll();
        // The class spinner is built after the query above because it walks the classesModelList
        // field.
        makeClassSpinner();
        makeContentVariantSpinner();
        makeContentTypeSpinner();
        return view;
    }

    @SuppressLint("SetTextI18n")
    private void initViews() {
        tvSchoolName.setSelected(true);
        cardImgPreviewLayout.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();

        Timber.e("onResume");
        // Only a resume that does not follow the camera clears the form, so a photo taken mid-form
        // keeps the other answers.
        if (!isCameraOpened) {
            // Reset the form unless returning from the camera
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
            // Index 0 of each spinner is its placeholder row with id 0, which the validation
            // treats as unanswered.
            classSpinner.setSelection(0);
            contentVariantSpinner.setSelection(0);
            contentTypeSpinner.setSelection(0);
            etNumberOfStudents.setText("");
            hideLayouts();
            initViews();
        }
        // Cleared unconditionally so the next ordinary resume resets the form again.
        isCameraOpened = false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Timber.e("requestCode: " + requestCode + "resultCode: " + resultCode);
        // A cancelled capture or another request code is ignored, leaving any earlier photo in
        // place.
        if (requestCode == CAMERA_REQUEST && resultCode == Activity.RESULT_OK) {
            receiveTheCapturedImage();
        }

    }

    private void receiveTheCapturedImage() {
        // The image is processed with the current location fix. On success the bitmap and base64
        // string are stored, the camera button turns green and all fields are re-highlighted. On
        // failure the preview is hidden but the report's earlier image string is left unchanged.
        Util.receiveTheCapturedImage(getActivity(), photoFile, gps.getLocation(), new OnImageProcessListener() {
            @Override
            public void onSuccess(Bitmap img, String imgBase64) {
                resizedBitmap = img;
                report.setImageString(imgBase64);
                cameraButton.setBackgroundTintList(ContextCompat.getColorStateList(getContext(), R.color.flat_green_1));
                cameraButton.refreshDrawableState();
                reportPhoto.setImageBitmap(resizedBitmap);
                cardImgPreviewLayout.setVisibility(View.VISIBLE);
                validateWithColor();
            }

            @Override
            public void onFailed(String errorMessage) {
                cardImgPreviewLayout.setVisibility(View.GONE);
                Util.showInfoMessageDialog(getActivity(), "সমস্যা!", "সমস্যাঃ "
                        + errorMessage + "\n\nছবি যুক্ত করতে সমস্যা হয়েছে! আপনার ফোন মেমোরিতে যায়গা আছে কিনা পরিক্ষা করে আবার চেষ্টা করুন।", null);
            }
        });
        Timber.d("activity result: finished");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Nulled here; the network callbacks return early when it is null, so a response that
        // arrives after detaching touches no views.
        mListener = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closes the Realm opened in onCreateView; the RealmResults fields must not be read after
        // this.
        if (realm != null && !realm.isClosed()) {
            realm.close();
        }
    }

    private void makeClassSpinner() {
        // The local list shadows the field, so the loops read the field through `this`.
        List<ClassesRealmModel> classesModelList = new ArrayList<>();
        // Each level flag set for the institute adds its classes: primary adds level 5, secondary
        // level 6 and higher level 7, so an institute with two flags lists both groups.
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

        List<Map<String, String>> items = new ArrayList<>();
        Map<String, String> mapBlankData = new HashMap<>();
        // Every item carries "classId_levelId", for example class 12 at level 6 gives "12_6"; the
        // placeholder row is "0_0".
        mapBlankData.put("id_level", "0" + "_" + "0");
        mapBlankData.put("name", "-- শ্রেণী নির্বাচন করুন --");
        items.add(mapBlankData);

        for (ClassesRealmModel classesModel : classesModelList) {
            Map<String, String> mapData = new HashMap<>();
            mapData.put("id_level", classesModel.getId() + "_" + classesModel.getEducation_level_id());
            mapData.put("name", classesModel.getName());
            items.add(mapData);
        }
        SimpleAdapter adapter = new SimpleAdapter(getActivity(), items, android.R.layout.simple_spinner_item,
                new String[]{"name", "id"}, new int[]{android.R.id.text1, android.R.id.text2});
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        classSpinner.setAdapter(adapter);

        classSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View selectedView, int position, long id) {
                // Splits the pair back into ids, for example "12_6" gives classId 12 and
                // educationLevelId 6; the placeholder gives 0 and 0.
                Map<String, String> selectedItem = (Map<String, String>) parent.getSelectedItem();
                String idLevel = selectedItem.get("id_level");
                String[] splitResult = idLevel.split("_");
                String classIdText = splitResult[0];
                int classIdNo = Integer.valueOf(classIdText);
                String classLevelText = splitResult[1];
                int classLevelNo = Integer.valueOf(classLevelText);
                selectedClassName = selectedItem.get("name");
                classId = classIdNo;
                educationLevelId = classLevelNo;
                // A real class clears its error background, is stored in the report and rebuilds
                // the subject spinner for this institute's education type. The placeholder leaves
                // only a blank subject row.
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
     * Puts a single placeholder row in the subject spinner and attaches no listener, so a listener
     * left from makeSubjectSpinner, if any, still runs and takes its zero-id branch.
     */
    private void initializeSubjectSelection() {
        List<Map<String, String>> items;
        SimpleAdapter adapter;
        items = new ArrayList<>();
        Map<String, String> mapBlankData = new HashMap<>();
        mapBlankData.put("id", "0");
        mapBlankData.put("name", "-- বিষয় নির্বাচন করুন --");
        items.add(mapBlankData);

        adapter = new SimpleAdapter(getActivity(), items, android.R.layout.simple_spinner_item,
                new String[]{"name", "id"}, new int[]{android.R.id.text1});
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        subjectSpinner.setAdapter(adapter);
    }

    /**
     * Maps a variant id to the label used in the preview; valid ids are 0 to 2 and index 0 is an
     * empty label, matching the spinner ids below.
     */
    private String getContentVariantName(int contentVariant) {
        String[] contentVariants = {"", "সাধারণ", "মাল্টিমিডিয়া"};
        return contentVariants[contentVariant];
    }

    /**
     * Spinner ids 0 to 2 match the indices of getContentVariantName.
     */
    private void makeContentVariantSpinner() {
        List<Map<String, String>> items;
        SimpleAdapter adapter;
        items = new ArrayList<>();
        Map<String, String> mapData = new HashMap<>();
        mapData.put("id", "0");
        mapData.put("name", "-- ক্লাসের ধরণ নির্বাচন করুন --");
        items.add(mapData);
        mapData = new HashMap<>();
        mapData.put("id", "1");
        mapData.put("name", "সাধারণ");
        items.add(mapData);

        mapData = new HashMap<>();
        mapData.put("id", "2");
        mapData.put("name", "মাল্টিমিডিয়া");
        items.add(mapData);

        adapter = new SimpleAdapter(getActivity(), items, android.R.layout.simple_spinner_item,
                new String[]{"name", "id"}, new int[]{android.R.id.text1});
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        contentVariantSpinner.setAdapter(adapter);

        contentVariantSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View selectedView, int position, long id) {
                Map<String, String> selectedItem = (Map<String, String>) parent.getSelectedItem();
                String contentVariant = selectedItem.get("id");
                // The chosen variant goes straight into the report, including 0 for the
                // placeholder.
                report.setContentVariant(Integer.valueOf(contentVariant));

                Timber.d("Content variant: %s", report.getContentVariant());

                if (report.getContentVariant() != 0) {
                    contentVariantLayout.setBackgroundResource(R.drawable.bg_spinner);
                }

                // The content type returns to its placeholder on every variant change, so a type
                // chosen under one variant does not stay in the report under another.
                contentTypeSpinner.setSelection(0);
                // Only variant 2 shows the content type spinner; validate also requires a type
                // only for that variant.
                if (report.getContentVariant() == 2) {
                    contentTypeLayout.setVisibility(View.VISIBLE);

                } else {

                    contentTypeLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Maps a content type id from 0 to 3 to its preview label; index 0 is empty, as for the
     * variant names.
     */
    private String getContentTypeName(int contentType) {
        String[] contentTypes = {"", "নিজের তৈরি কনটেন্ট", "মডেল কনটেন্ট", "ডাউনলোড/অন্যান্য"};
        return contentTypes[contentType];
    }

    private void makeContentTypeSpinner() {
        List<Map<String, String>> items;
        SimpleAdapter adapter;
        items = new ArrayList<>();
        Map<String, String> mapData = new HashMap<>();
        mapData.put("id", "0");
        mapData.put("name", "-- মাল্টিমিডিয়া কনটেন্টের ধরণ নির্বাচন করুন --");
        items.add(mapData);
        mapData = new HashMap<>();
        mapData.put("id", "1");
        mapData.put("name", "নিজের তৈরি কনটেন্ট");
        items.add(mapData);

        mapData = new HashMap<>();
        mapData.put("id", "2");
        mapData.put("name", "মডেল কনটেন্ট");
        items.add(mapData);

        mapData = new HashMap<>();
        mapData.put("id", "3");
        mapData.put("name", "ডাউনলোড/অন্যান্য");
        items.add(mapData);

        adapter = new SimpleAdapter(getActivity(), items, android.R.layout.simple_spinner_item,
                new String[]{"name", "id"}, new int[]{android.R.id.text1, android.R.id.text2});
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        contentTypeSpinner.setAdapter(adapter);

        contentTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View selectedView, int position, long id) {

                Map<String, String> selectedItem = (Map<String, String>) parent.getSelectedItem();
                String contentType = selectedItem.get("id");
                // Stores the type id in the report; the placeholder stores 0.
                report.setContentType(Integer.valueOf(contentType));

                Timber.d("Content type: %s", report.getContentType());


                if (report.getContentType() != 0) {
                    contentTypeLayout.setBackgroundResource(R.drawable.bg_spinner);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    private void makeSubjectSpinner(final int eduTypeId, final int eduLevelId, final int classId) {
        // findAllAsync followed by load() makes the query blocking, so the loop below sees the
        // full result. Realm filters by class only, and the loop then keeps subjects whose level
        // and education type both match.
        subjectsModelList = realm.where(SubjectsRealmModel.class).equalTo("class_id", classId).findAllAsync();
        subjectsModelList.load();

        List<SubjectsRealmModel> subjectsModelList = new ArrayList<>();
        for (SubjectsRealmModel subjectModel : this.subjectsModelList) {
            if (subjectModel.getEducation_level_id() == eduLevelId && subjectModel.getEducation_type_id() == eduTypeId) {
                subjectsModelList.add(subjectModel);
            }
        }

        List<Map<String, String>> items;
        SimpleAdapter adapter;
        items = new ArrayList<>();
        Map<String, String> mapBlankData = new HashMap<>();
        // Placeholder with id 0; selecting it hides the rest of the form.
        mapBlankData.put("id", "0");
        mapBlankData.put("name", "-- বিষয় নির্বাচন করুন --");
        items.add(mapBlankData);

        for (SubjectsRealmModel subjectsModel : subjectsModelList) {
            Map<String, String> mapData = new HashMap<>();
            mapData.put("id", String.valueOf(subjectsModel.getId()));
            mapData.put("name", subjectsModel.getName());
            items.add(mapData);
        }

        adapter = new SimpleAdapter(getActivity(), items, android.R.layout.simple_spinner_item,
                new String[]{"name", "id"}, new int[]{android.R.id.text1, android.R.id.text2});
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        subjectSpinner.setAdapter(adapter);

        // Each call replaces both the adapter and this listener, so only the most recent class's
        // subjects are handled.
        subjectSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View selectedView, int position, long id) {
                Map<String, String> selectedItem = (Map<String, String>) parent.getSelectedItem();
                String subject = selectedItem.get("id");
                selectedSubjectName = selectedItem.get("name");
                subjectId = Integer.valueOf(subject);
                // A real subject clears old question cards and fetches the questions for the
                // current class and subject; the rest of the form stays hidden until they arrive.
                if(subjectId != 0){
                    report.setSubjectId(subjectId);
                    hideLayouts();
                    ratingLayoutParent.removeAllViews();
                    getRatingData(report);
                }else{
                    hideLayouts();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }
    
    /**
     * Hides everything below the subject spinner, so answers cannot be entered before questions
     * for the current subject are loaded.
     */
    private void hideLayouts() {
        cardImgPreviewLayout.setVisibility(View.GONE);
        averageRatingLayout.setVisibility(View.GONE);
        ratingLayoutParent.setVisibility(View.GONE);
        contentVariantLayout.setVisibility(View.GONE);
        contentTypeLayout.setVisibility(View.GONE);
        studentNumberLayout.setVisibility(View.GONE);
        cameraButton.setVisibility(View.GONE);
        btnSummary.setVisibility(View.GONE);
    }

    /**
     * Leaves the content type row and photo preview alone: the variant listener and a successful
     * capture control those.
     */
    private void showLayouts() {
        averageRatingLayout.setVisibility(View.VISIBLE);
        ratingLayoutParent.setVisibility(View.VISIBLE);
        contentVariantLayout.setVisibility(View.VISIBLE);
        studentNumberLayout.setVisibility(View.VISIBLE);
        cameraButton.setVisibility(View.VISIBLE);
        btnSummary.setVisibility(View.VISIBLE);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Listeners are installed here, after the view exists, and each start replaces the
        // previous ones. Recomputing the average shows 0.0 while no questions are loaded.
        mListener.hideLoading();
        initListeners();
        updateAverageRating();
    }

    private void initListeners() {
        etNumberOfStudents.setOnFocusChangeListener((view, hasFocus) -> {
            // Leaving a non-empty field removes its error background; an empty field keeps
            // whatever highlight it had.
            if (!hasFocus) {
                if (!etNumberOfStudents.getText().toString().isEmpty()) {
                    studentNumberLayout.setBackgroundResource(R.drawable.rounded_shape);
                }
                Util.hideKeyboard(getActivity());
            }
        });

        btnChangeInstitute.setOnClickListener(v -> {
            mListener.gotoFragment(RichEiinFragment.newInstance(Util.INTENT_EXTRA_VAL_TARGET_CLASS_RATING, true), "EiinFragment");
        });


        backButton.setOnClickListener(v -> mListener.goBack());

        // Checks run in order (environment, location fix, form), and the first failure stops
        // before the preview opens.
        btnSummary.setOnClickListener(v -> {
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

    @SuppressLint({"SetTextI18n", "StringFormatInvalid"})
    private void showPreviewDialog() {
        // Location, latitude, longitude and submit time are written into the report at preview
        // time. The submit time is the fix's own timestamp, not the device clock.
        mListener.showLoading();
        Location loc = gps.getLocation();
        report.setLatitude(loc.getLatitude());
        report.setLongitude(loc.getLongitude());
        report.setSubmitTime(loc.getTime());

        Timber.e("REPORT: %s", report.toString());

        Dialog dialog = new Dialog(context, R.style.DialogTheme_Main);
        dialog.setContentView(R.layout.dialog_school_rating_preview_dshe);
        dialog.setCancelable(false);

        dialog.setTitle(getResources().getString(R.string.summary));

        TextView tvInstituteCode;
        TextView schoolTv;
        TextView classTv;
        TextView subjectTv;
        TextView tvContentVariant;
        TextView contentTypeTv;
        TextView totalStudentTv;
        TextView averageRatingTv;
        TextView locationTv;
        TextView timeTv;
        ImageView imgPreview;
        View dialogButtonSubmit;
        View dialogButtonCancel;

        tvInstituteCode = dialog.findViewById(R.id.tv_institute_code);

        schoolTv = dialog.findViewById(R.id.school_preview_tv);
        classTv = dialog.findViewById(R.id.tv_class_name);
        subjectTv = dialog.findViewById(R.id.tv_subject_name);
        tvContentVariant = dialog.findViewById(R.id.tv_content_variant);
        contentTypeTv = dialog.findViewById(R.id.tv_content_type);
        totalStudentTv = dialog.findViewById(R.id.tv_total_students);
        averageRatingTv = dialog.findViewById(R.id.tv_average_rating);
        locationTv = dialog.findViewById(R.id.location_tv);
        timeTv = dialog.findViewById(R.id.time_tv);
        imgPreview = dialog.findViewById(R.id.report_photo_preview);

        dialogButtonSubmit = dialog.findViewById(R.id.dialogButtonSubmit);
        dialogButtonCancel = dialog.findViewById(R.id.dialogButtonCancel);

        schoolTv.setText(Html.fromHtml("<b>প্রতিষ্ঠানঃ </b>" + SharedPrefAssistant.getEIINInstituteName(context)));
        tvInstituteCode.setText(Html.fromHtml("<b>প্রতিষ্ঠান কোডঃ </b>" + Util.toBanglaDigit(SharedPrefAssistant.getEIINNumber(context))));
        classTv.setText(Html.fromHtml("<b>শ্রেণীঃ </b>" + selectedClassName));
        subjectTv.setText(Html.fromHtml("<b>বিষয়ঃ </b>" + selectedSubjectName));
        tvContentVariant.setText(Html.fromHtml("<b>ক্লাসের ধরণঃ </b>" + getContentVariantName(report.getContentVariant())));
        // The content type row is shown only for variant 2; its text is set in every case but
        // stays hidden otherwise.
        if (report.getContentVariant() == 2) {
            contentTypeTv.setVisibility(View.VISIBLE);
        } else {
            contentTypeTv.setVisibility(View.GONE);
        }

        contentTypeTv.setText(Html.fromHtml("<b>মাল্টিমিডিয়া কনটেন্টের ধরণঃ </b>" + getContentTypeName(report.getContentType())));

        // The student count was parsed into the report by validate, which runs before this dialog.
        totalStudentTv.setText(Html.fromHtml("<b>মোট শিক্ষার্থীর সংখ্যাঃ </b>" + Util.toBanglaDigit(report.getNumberOfStudents() + "")));
        // Locale.ENGLISH keeps '.' as the separator before the digits are converted, for example
        // 2.5 becomes "2.50".
        averageRatingTv.setText(Html.fromHtml("<b>সামগ্রিক মূল্যায়নঃ </b>" + Util.toBanglaDigit(String.format(Locale.ENGLISH,"%.2f", report.getAverageRatings()))));

        locationTv.setText(Html.fromHtml("<b>আপনার অবস্থানঃ </b>" +
                Util.formatDecimalPointNumberAndConvertToBn(loc.getLatitude()) + " অঃ, " +
                Util.formatDecimalPointNumberAndConvertToBn(loc.getLongitude()) + " দ্রাঃ"));
        timeTv.setText(Html.fromHtml("<b>অবস্থান নির্ণয়ের সময়ঃ </b>"
                + Util.timestampToDateAndTime(report.getSubmitTime())));

        imgPreview.setImageBitmap(resizedBitmap);

        // Upload starts before dismissal; cancelling only closes the dialog, leaving the location
        // already written into the report.
        dialogButtonSubmit.setOnClickListener(v -> {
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

    @OnClick({R.id.btn_capture, R.id.card_img_preview_layout})
    void onViewClicked(View view) {
        // The capture button and the preview card both reopen the camera after the same
        // environment and location checks, so tapping the preview retakes the photo.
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

    private void requestCameraForCaptureImage() {
        // Flag is set before the camera activity starts, so the onStop and onResume caused by
        // leaving for the camera see it.
        isCameraOpened = true;
        photoFile = Util.startCameraActivity(this, CAMERA_REQUEST);
    }

    @Override
    public void onStop() {
        super.onStop();
        try {
            // While the camera is open, location updates keep running so a fix is ready for
            // geotagging the returned photo; any failure to stop is only printed.
            if (!isCameraOpened) {
                gps.stopLocationUpdates();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getRatingData(@NonNull ClassRatingReportsModel classReport) {
        // Without internet nothing is requested and the form stays hidden.
        if (!Util.isInternetAvailable(context)) {
            Util.showIndefiniteSnackbar(mainContainer, Util.noInternetMessage());
            return;
        }

        mListener.showLoading();
        ApiClient.getClient(getContext()).getMmmInspectionQuestions(SharedPrefAssistant.getUserToken(getContext()), classReport.getUserId(), classReport.getEiin(), classReport.getClassId(), classReport.getSubjectId()).enqueue(new Callback<MmcInspectionQuestionsResponse>() {
            @Override
            public void onResponse(Call<MmcInspectionQuestionsResponse> call, Response<MmcInspectionQuestionsResponse> response) {
                // A null listener means the fragment was detached before the response arrived, so
                // the result is dropped.
                if (mListener == null) return;
                mListener.hideLoading();
                if (response.isSuccessful() && response.code() == 200) {
                    // Status 1 carries the questions. Any other status is treated as already
                    // submitted, and that alert navigates back.
                    if (response.body().getStatus() == 1) {
                        List<MmcInspectionQuestionsSubDataField> dataFields = response.body().getFields();
                        initQuestions(dataFields);

                    } else {
                        showClassInspectionAlreadySubmittedAlert(getActivity());
                    }
                } else {
                    // Any non-200 response offers a retry that repeats the same request with the
                    // same report.
                    Util.showIndefiniteSnackbar(mainContainer, "কিছু একটা সমস্যা! ত্রুটি নম্বরঃ " + response.code() + " বার্তাঃ " + response.message(), "আবার চেষ্টা করুন", v -> {
                        getRatingData(classReport);
                    });
                }
            }

            @Override
            public void onFailure(Call<MmcInspectionQuestionsResponse> call, Throwable t) {
                if (mListener == null) return;
                mListener.hideLoading();
                Util.showFailedSnackbarRetrofit(t, mainContainer, "প্রশ্নসমূহ সার্ভার থেকে নিয়ে আসা যায়নি!", v -> {
                    getRatingData(classReport);
                });
            }
        });
    }

    private void initQuestions(@NonNull List<MmcInspectionQuestionsSubDataField> questions) {
        // All maps are cleared so checkboxes and titles from a previous subject do not reach the
        // average or the upload JSON.
        checkBoxGroup.clear();
        checkBoxList.clear();
        ratingBarList.clear();
        questionList.clear();
        subQuestionList.clear();
        ratingLayoutParent.setVisibility(View.VISIBLE);
        // The average divides by this count, so every question returned counts even if it has no
        // sub-items.
        totalQuestionCount = questions.size();
        for (MmcInspectionQuestionsSubDataField field : questions) {
            questionList.put(field.getId(), field.getTitle());

            // Each question gets a bordered card with an 8dp top margin and 10dp corner radius,
            // holding a vertical layout padded 8dp.
            MaterialCardView cardViewParent = new MaterialCardView(new ContextThemeWrapper(getContext(), R.style.MaterialCard_Bordered_Input), null, 0);
            LinearLayout.LayoutParams cardViewParentParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            cardViewParentParams.topMargin = Util.convertDpToPixel(8, getContext());
            cardViewParent.setLayoutParams(cardViewParentParams);
            cardViewParent.setRadius(Util.convertDpToPixel(10, getContext()));
            cardViewParent.setElevation(0.0f);
            ratingLayoutParent.addView(cardViewParent);


            LinearLayout linearLayoutParent = new LinearLayout(getContext());
            LinearLayout.LayoutParams linearLayoutParentParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            linearLayoutParent.setLayoutParams(linearLayoutParentParams);
            linearLayoutParent.setOrientation(LinearLayout.VERTICAL);
            linearLayoutParent.setPadding(Util.convertDpToPixel(8, getContext()), Util.convertDpToPixel(8, getContext()), Util.convertDpToPixel(8, getContext()), Util.convertDpToPixel(8, getContext()));
            cardViewParent.addView(linearLayoutParent);


            TextView tvQuestion = new TextView(getContext());
            LinearLayout.LayoutParams tvQuestionLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            tvQuestion.setLayoutParams(tvQuestionLayoutParams);
            tvQuestion.setTextColor(getResources().getColor(R.color.black));
            tvQuestion.setGravity(Gravity.START);
            tvQuestion.setTextSize(22f);
            tvQuestion.setTypeface(Util.getDefaultTypeface(getContext()));
            tvQuestion.setText(field.getTitle());
            linearLayoutParent.addView(tvQuestion);

            RatingBar ratingBar = new RatingBar(getContext());
            LinearLayout.LayoutParams ratingBarLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // This margin is in raw pixels, unlike the dp-converted card margins.
            ratingBarLayoutParams.topMargin = 8;
            ratingBarLayoutParams.gravity = Gravity.CENTER;
            ratingBar.setLayoutParams(ratingBarLayoutParams);
            // Indicator mode stops the user from dragging the stars; the rating only changes
            // through the checkboxes below.
            ratingBar.setIsIndicator(true);
            linearLayoutParent.addView(ratingBar);
            ratingBarList.put(field.getId(), ratingBar);

            // One params object is shared by all checkboxes of this question.
            LinearLayout.LayoutParams checkBoxLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            List<CheckBox> checkBoxes = new ArrayList<>();
            SparseArray<String> subQuestions = new SparseArray<>();
            for (MmcInspectionQuestionsSubDataSubs subs : field.getSubs()) {
                subQuestions.put(subs.getId(), subs.getTitle());

                CheckBox checkBox = new CheckBox(getContext());
                checkBoxLayoutParams.topMargin = 8;
                checkBox.setLayoutParams(checkBoxLayoutParams);
                checkBox.setTextSize(16f);
                checkBox.setTypeface(Util.getDefaultTypeface(getContext()));
                // The tag holds the sub-item id.
                checkBox.setTag(subs.getId());
                checkBox.setText(subs.getTitle());
                // Any tick or untick recounts only this question's group and then the overall
                // average.
                checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    onCheckBoxChangeUpdateRatingBox(field.getId());
                });
                linearLayoutParent.addView(checkBox);
                checkBoxes.add(checkBox);
                checkBoxList.put(subs.getId(), checkBox);
            }
            subQuestionList.put(field.getId(), subQuestions);
            checkBoxGroup.put(field.getId(), checkBoxes);

        }
        // Runs once after building so the average starts at 0.00 for the new question set before
        // the form is shown.
        updateAverageRating();
        showLayouts();
    }

    /**
     * Sets the question's rating to the number of ticked boxes in its group, for example 3 of 5
     * ticked gives a rating of 3, then refreshes the average.
     */
    private void onCheckBoxChangeUpdateRatingBox(final int groupId) {
        int total = 0;
        for (CheckBox checkBoxes : checkBoxGroup.get(groupId)) {
            total += checkBoxes.isChecked() ? 1 : 0;
        }
        ratingBarList.get(groupId).setRating(total);
        updateAverageRating();
    }

    private void updateAverageRating() {
        // With no questions the report's stored average is left untouched; only the display is
        // zeroed.
        if (totalQuestionCount == 0) {
            ratingBarAverage.setRating(0);
            tvRatingAverage.setText("0.0");
        } else {
            float sum = 0;
            // Sums every question's rating and divides by the question count, for example ratings
            // 3, 2 and 4 over 3 questions give 3.00.
            for (int i = 0; i < ratingBarList.size(); ++i) {
                int key = ratingBarList.keyAt(i);
                sum += ratingBarList.get(key).getRating();
            }
            averageRating = sum / totalQuestionCount;
            tvRatingAverage.setText(Util.toBanglaDigit(String.format(Locale.ENGLISH, "%.2f", averageRating)));
            ratingBarAverage.setRating(averageRating);
            report.setAverageRatings(averageRating);
        }
    }

    /**
     * Marks each unanswered field with an error background and repaints the camera button red or
     * green by whether an image string exists.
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


        // The content type check does not look at the variant; its layout is only visible for
        // variant 2.
        if (report.getContentType() == 0) {
            contentTypeLayout.setBackgroundResource(R.drawable.bg_spinner_error);
            // Focus requests run in field order, so the last failing field (the student count when
            // empty) ends up holding focus.
            contentTypeLayout.requestFocusFromTouch();

        } else {
            contentTypeLayout.setBackgroundResource(R.drawable.bg_spinner);
        }

        if (report.getContentVariant() == 0) {
            contentVariantLayout.setBackgroundResource(R.drawable.bg_spinner_error);
            contentVariantLayout.requestFocusFromTouch();
        } else {
            contentVariantLayout.setBackgroundResource(R.drawable.bg_spinner);
        }

        if (etNumberOfStudents.getText().toString().isEmpty()) {
            etNumberOfStudents.requestFocus();
            studentNumberLayout.setBackgroundResource(R.drawable.rounded_shape_error);
        } else {
            studentNumberLayout.setBackgroundResource(R.drawable.rounded_shape);
        }

        if (report.getImageString() == null) {
            cameraButton.setBackgroundTintList(ContextCompat.getColorStateList(getContext(), R.color.flat_red_1));
        } else {
            cameraButton.setBackgroundTintList(ContextCompat.getColorStateList(getContext(), R.color.flat_green_1));
        }
        cameraButton.refreshDrawableState();

    }

    /**
     * Repaints the fields first, then decides: variant 2 without a content type fails, otherwise
     * every required value must be non-zero or non-null.
     */
    private boolean validate() {
        validateWithColor();
        // The text must parse as an int; when it is empty, the count already in the report is
        // kept.
        if (!etNumberOfStudents.getText().toString().isEmpty()) {
            report.setNumberOfStudents(Integer.valueOf(etNumberOfStudents.getText().toString()));
        }

        // EIIN is read again from preferences in case it changed after the report was created.
        report.setEiin(SharedPrefAssistant.getEIINNumber(context));
        Timber.e(report.toString());

        if (report.getContentVariant() == 2 && report.getContentType() == 0) {
            return false;
        } else

            return report.getNumberOfStudents() != 0
                    && report.getEiin() != null
                    && report.getClassId() != 0
                    && report.getSubjectId() != 0
                    && report.getContentVariant() != 0
                    && isAllQuestionsRated()
                    && report.getImageString() != null;
    }

    /**
     * Returns true in every case, so no sub-item needs to be ticked for validate to pass.
     */
    private boolean isAllQuestionsRated() {
        return true;
    }

    private void uploadClassRatingReport(@NonNull ClassRatingReportsModel classReport) {
        // Stops before showing loading, so a missing connection leaves the preview already
        // dismissed and nothing sent.
        if (!Util.isInternetAvailable(getContext())) {
            Util.showIndefiniteSnackbar(mainContainer, Util.noInternetMessage());
            return;
        }
        Timber.d("SENDING: %s", classReport.toString());
        mListener.showLoading();

        // Build the answers JSON: question id -> list of sub-questions with their selection state
        String finalData = "{";
        // Builds an object keyed by question id in SparseArray key order, which is ascending. For
        // example question 4 with sub-items 10 (ticked) and 11 gives "4":
        // [{"id":10,"title":...,"selected":true},{"id":11,"title":...,"selected":false}].
        // JSONObject.quote escapes and wraps each title.
        for (int i = 0; i < questionList.size(); ++i) {
            if (i != 0) {
                finalData = finalData + ",";
            }
            int id = questionList.keyAt(i);
            finalData = finalData + "\"" + id + "\": [";
            SparseArray<String> subQuestions = subQuestionList.get(id);
            for (int j = 0; j < subQuestions.size(); ++j) {
                if (j != 0) {
                    finalData = finalData + ",";
                }
                int subId = subQuestions.keyAt(j);
                String subName = subQuestions.get(subQuestions.keyAt(j));
                finalData = finalData + "{\"id\":" + subId + ",\"title\":" + JSONObject.quote(subName) + ",\"selected\":" + checkBoxList.get(subId).isChecked() + "}";
            }
            finalData = finalData + "]";
        }
        finalData = finalData + "}";
        Timber.e("finalData: " + finalData);
        // The average sent is the averageRating field, and the remaining values come from the
        // report filled by the preview step.
        ApiClient.getClient(getContext()).submitClassInspectionReportDshe(SharedPrefAssistant.getUserToken(getContext()), classReport.getEiin(), classReport.getClassId(), classReport.getSubjectId(), classReport.getNumberOfStudents(), classReport.getLatitude(), classReport.getLongitude(), classReport.getImageString(), classReport.getContentVariant(), classReport.getContentType(), averageRating, finalData).enqueue(new Callback<SuccessResponse>() {
            @Override
            public void onResponse(Call<SuccessResponse> call, Response<SuccessResponse> response) {
                if (mListener == null) return;
                mListener.hideLoading();
                if (response.isSuccessful() && response.code() == 200) {

                    // Status 1 means accepted; any other status is shown as an already-submitted
                    // report, and that alert leads back.
                    if (response.body().getStatus() == 1) {
                        InstituteRatingDsheFragment.this.submitSuccessfulDialog();
                    } else {
                        showClassInspectionAlreadySubmittedAlert(getActivity());
                    }

                } else {
                    Util.showIndefiniteSnackbar(mainContainer, "কিছু একটা সমস্যা! ত্রুটি নম্বরঃ " + response.code() + " বার্তাঃ " + response.message(), "আবার চেষ্টা করুন", v -> {
                        // Retry simulates the submit button, so the checks and preview run again
                        // and a fresh location is read before resending.
                        InstituteRatingDsheFragment.this.btnSummary.callOnClick();
                    });
                }
            }

            @Override
            public void onFailure(Call<SuccessResponse> call, Throwable t) {
                if (mListener == null) return;
                mListener.hideLoading();
                Util.showFailedSnackbarRetrofit(t, mainContainer, v -> {
                    InstituteRatingDsheFragment.this.btnSummary.callOnClick();
                });
            }
        });
    }

    /**
     * Asks whether to file another report: yes opens a fresh instance under TAG, no goes back.
     * Both choices also dismiss the non-cancelable dialog.
     */
    private void submitSuccessfulDialog() {
        Dialog dialog = new Dialog(getContext(), R.style.DialogTheme_Main_NoTitle);
        dialog.setContentView(R.layout.dialog_institute_rating_where_to_next);
        dialog.setCancelable(false);
        TextView confirmationMessageTv = dialog.findViewById(R.id.confirmation_message_tv);
        confirmationMessageTv.setText("প্রতিবেদনটি সফলভাবে গৃহীত হয়েছে। আপনি কি আরেকটি " + getString(R.string.class_observation_report_title) + " দাখিল করতে চান?");
        View dialogButtonYes = dialog.findViewById(R.id.submit_confirmation_yes);
        View dialogButtonNo = dialog.findViewById(R.id.submit_confirmation_no);

        dialogButtonYes.setOnClickListener(v -> {
            mListener.gotoFragment(InstituteRatingDsheFragment.newInstance(), TAG, true);
            dialog.dismiss();
        });

        dialogButtonNo.setOnClickListener(v -> {
            mListener.goBack();
            dialog.dismiss();
        });

        dialog.show();
        Util.makeAlertDialogFullWidth(dialog.getWindow());

    }

    private void showClassInspectionAlreadySubmittedAlert(final Activity activity) {
        // Skips the alert when the activity is null or finishing, since no dialog can be shown
        // then.
        if (Util.isNullOrFinishingActivity(activity)) return;
        final GeneralAlertDialog.Builder alertDialog = new GeneralAlertDialog.Builder(activity);
        alertDialog.setCancelable(false);
        alertDialog.setMessage("এই ক্লাসের জন্য ইতোমধ্যে প্রতিবেদন দাখিল করা হয়েছে।");

        // Confirming leaves this screen, because a report for this class and subject cannot be
        // filed again.
        alertDialog.setPositiveButton("ঠিক আছে", (dialog, which) -> {
            mListener.goBack();
            dialog.dismiss();
        });
        alertDialog.show();
    }


}
