/*
 * Holds the state of an institution inspection form and of a profile-update form, and lazily loads
 * bundled JSON reference data. Form fields start blank: strings are empty, and counts and yes/no
 * answers are null until set. Each leave or absent group of teachers, workers and officers has its
 * own set of lists and int-keyed maps. The three loaders each parse one asset file with Gson into
 * a LiveData once, and on a read failure post a message to the shared errorMessage LiveData
 * instead. The two reset methods restore the two field groups independently of each other.
 */
package com.fenvitix.mmc.viewmodels;

import android.app.Application;
import android.graphics.Bitmap;
import android.util.SparseArray;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.fenvitix.mmc.models.ClassesModel;
import com.fenvitix.mmc.models.SubjectsModel;
import com.fenvitix.mmc.models.VersionModel;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class DataViewModel extends AndroidViewModel {
    /**
     * Location and institute details are kept as strings, and an empty string means not entered
     * yet.
     */
    public String formVal_division_id = "";
    public String formVal_zilla_id = "";
    public String formVal_upazilla_id = "";
    public String formVal_eiin_number = "";
    public String formVal_institute_name = "";
    public String formVal_institute_address = "";
    public String formVal_institute_head = "";
    public String formVal_designation_of_head = "";
    public String formVal_institute_mobile = "";
    public String formVal_institute_email = "";

    /**
     * Counts are boxed Integers, so null (not filled in) stays distinct from a real zero.
     */
    public Integer formVal_total_students = null;
    public Integer formVal_attended_students = null;
    public Integer formVal_absent_students = null;

    public Integer formVal_total_teacher = null;
    public Integer formVal_attended_teacher = null;
    public Integer formVal_leave_teacher = null;
    public Integer formVal_absent_teacher = null;

    public Integer formVal_total_workers = null;
    public Integer formVal_attended_workers = null;
    public Integer formVal_leave_workers = null;
    public Integer formVal_absent_workers = null;

    public Integer formVal_total_officer = null;
    public Integer formVal_attended_officer = null;
    public Integer formVal_leave_officer = null;
    public Integer formVal_absent_officer = null;

    /**
     * These answers have three states: null until the user picks, then true or false.
     */
    public Boolean formVal_national_anthem_read = null;
    public Boolean formVal_moral_message_read = null;
    public Boolean formVal_flag_arrige = null;
    public Boolean formVal_is_coaching_applicable = null;
    public Boolean formVal_note_book_required = null;
    public Boolean formVal_extra_fees_allowed = null;
    public Boolean formVal_is_commitee_active = null;
    public Boolean formVal_routine_and_subjective_lesson = null;
    public Boolean formVal_student_regular_attendance_activity = null;
    public Boolean formVal_have_purified_water = null;
    public Boolean formVal_student_separate_class = null;
    public Boolean formVal_have_playground = null;
    public Boolean formVal_liberation_war_corner = null;
    public Boolean formVal_has_lunch_facility = null;
    public String formVal_student_regular_attendance_comment = "";

    public String formVal_officer_remarks = "";

    public String formVal_image = "";
    /**
     * Image strings are keyed by an int position in a SparseArray. Like every collection here, it
     * is cleared in place by resetFormValues and never replaced.
     */
    public SparseArray<String> formVal_images = new SparseArray<>();
    /**
     * Both coordinates stay 0.0 until set, and resetFormValues returns them to 0.0.
     */
    public double formVal_lat = 0.0, formVal_lng = 0.0;
    public String formVal_date = "";

    /**
     * Teachers on leave get a set of lists: name and mobile input views, their string values,
     * photo views and no-photo labels. Int-keyed maps hold the photo strings and bitmaps.
     * resetFormValues clears the whole set together, and the absent-teacher set below follows the
     * same layout.
     */
    public List<EditText> formVal_leaveTeacherNames = new ArrayList<>(), formVal_leaveTeacherMobiles = new ArrayList<>();
    public List<String> formVal_leaveTeacherNamesStrs = new ArrayList<>(), formVal_leaveTeacherMobilesStrs = new ArrayList<>();
    public List<ImageView> formVal_leaveTeacherImgViews = new ArrayList<>();
    public List<TextView> formVal_leaveTeacherNoImgTextViews = new ArrayList<>();
    public SparseArray<String> formVal_leaveTeacherPhotoStrs = new SparseArray<>();
    public SparseArray<Bitmap> formVal_leaveTeacherPhotoBmps = new SparseArray<>();
    public List<EditText> formVal_absentTeacherNames = new ArrayList<>(), formVal_absentTeacherMobiles = new ArrayList<>();
    public List<String> formVal_absentTeacherNamesStrs = new ArrayList<>(), formVal_absentTeacherMobilesStrs = new ArrayList<>();
    public List<ImageView> formVal_absentTeacherImgViews = new ArrayList<>();
    public List<TextView> formVal_absentTeacherNoImgTextViews = new ArrayList<>();
    public SparseArray<String> formVal_absentTeacherPhotoStrs = new SparseArray<>();
    public SparseArray<Bitmap> formVal_absentTeacherPhotoBmps = new SparseArray<>();

    /**
     * Workers on leave and absent workers use the same list and map layout as the teacher groups
     * above.
     */
    public List<EditText> formVal_leaveWorkerNames = new ArrayList<>(), formVal_leaveWorkerMobiles = new ArrayList<>();
    public List<String> formVal_leaveWorkerNamesStrs = new ArrayList<>(), formVal_leaveWorkerMobilesStrs = new ArrayList<>();
    public List<ImageView> formVal_leaveWorkerImgViews = new ArrayList<>();
    public List<TextView> formVal_leaveWorkerNoImgTextViews = new ArrayList<>();
    public SparseArray<String> formVal_leaveWorkerPhotoStrs = new SparseArray<>();
    public SparseArray<Bitmap> formVal_leaveWorkerPhotoBmps = new SparseArray<>();
    public List<EditText> formVal_absentWorkerNames = new ArrayList<>(), formVal_absentWorkerMobiles = new ArrayList<>();
    public List<String> formVal_absentWorkerNamesStrs = new ArrayList<>(), formVal_absentWorkerMobilesStrs = new ArrayList<>();
    public List<ImageView> formVal_absentWorkerImgViews = new ArrayList<>();
    public List<TextView> formVal_absentWorkerNoImgTextViews = new ArrayList<>();
    public SparseArray<String> formVal_absentWorkerPhotoStrs = new SparseArray<>();
    public SparseArray<Bitmap> formVal_absentWorkerPhotoBmps = new SparseArray<>();

    /**
     * Officers on leave and absent officers use the same layout again. This gives six groups in
     * all, each cleared in resetFormValues.
     */
    public List<EditText> formVal_leaveOfficerNames = new ArrayList<>(), formVal_leaveOfficerMobiles = new ArrayList<>();
    public List<String> formVal_leaveOfficerNamesStrs = new ArrayList<>(), formVal_leaveOfficerMobilesStrs = new ArrayList<>();
    public List<ImageView> formVal_leaveOfficerImgViews = new ArrayList<>();
    public List<TextView> formVal_leaveOfficerNoImgTextViews = new ArrayList<>();
    public SparseArray<String> formVal_leaveOfficerPhotoStrs = new SparseArray<>();
    public SparseArray<Bitmap> formVal_leaveOfficerPhotoBmps = new SparseArray<>();
    public List<EditText> formVal_absentOfficerNames = new ArrayList<>(), formVal_absentOfficerMobiles = new ArrayList<>();
    public List<String> formVal_absentOfficerNamesStrs = new ArrayList<>(), formVal_absentOfficerMobilesStrs = new ArrayList<>();
    public List<ImageView> formVal_absentOfficerImgViews = new ArrayList<>();
    public List<TextView> formVal_absentOfficerNoImgTextViews = new ArrayList<>();
    public SparseArray<String> formVal_absentOfficerPhotoStrs = new SparseArray<>();
    public SparseArray<Bitmap> formVal_absentOfficerPhotoBmps = new SparseArray<>();

    /**
     * These profile-update fields are reset only by resetFormValuesForUpdateProfile;
     * resetFormValues leaves them untouched.
     */
    public Bitmap formVal_bitmap_image = null;
    public String formVal_name_en = "";
    public String formVal_name_bn = "";
    public String formVal_mobile = "";

    /**
     * Restores every inspection field to its initial value. Strings become empty, counts and
     * answers become null, and the coordinates become 0.0. Each list and map is cleared in place
     * rather than reassigned, so any other reference to these same collections also sees them
     * empty. The profile-update fields are not touched.
     */
    public void resetFormValues() {
        formVal_division_id = "";
        formVal_zilla_id = "";
        formVal_upazilla_id = "";
        formVal_eiin_number = "";
        formVal_institute_name = "";
        formVal_institute_address = "";
        formVal_institute_head = "";
        formVal_designation_of_head = "";
        formVal_institute_mobile = "";
        formVal_institute_email = "";

        formVal_total_students = null;
        formVal_attended_students = null;
        formVal_absent_students = null;

        formVal_total_teacher = null;
        formVal_attended_teacher = null;
        formVal_leave_teacher = null;
        formVal_absent_teacher = null;

        formVal_total_workers = null;
        formVal_attended_workers = null;
        formVal_leave_workers = null;
        formVal_absent_workers = null;

        formVal_total_officer = null;
        formVal_attended_officer = null;
        formVal_leave_officer = null;
        formVal_absent_officer = null;

        formVal_national_anthem_read = null;
        formVal_moral_message_read = null;
        formVal_flag_arrige = null;
        formVal_is_coaching_applicable = null;
        formVal_note_book_required = null;
        formVal_extra_fees_allowed = null;
        formVal_is_commitee_active = null;
        formVal_routine_and_subjective_lesson = null;
        formVal_student_regular_attendance_activity = null;
        formVal_have_purified_water = null;
        formVal_student_separate_class = null;
        formVal_have_playground = null;
        formVal_liberation_war_corner = null;
        formVal_has_lunch_facility = null;
        formVal_student_regular_attendance_comment = "";

        formVal_officer_remarks = "";

        formVal_image = "";
        formVal_images.clear();
        formVal_lat = 0.0;
        formVal_lng = 0.0;
        formVal_date = "";

        // For each group, the clear calls cover the view lists, the string lists and both photo
        // maps, so none of them keeps entries from a previous form.
        formVal_leaveTeacherNames.clear();
        formVal_leaveTeacherNamesStrs.clear();
        formVal_leaveTeacherMobiles.clear();
        formVal_leaveTeacherMobilesStrs.clear();

        formVal_leaveTeacherImgViews.clear();
        formVal_leaveTeacherNoImgTextViews.clear();
        formVal_leaveTeacherPhotoStrs.clear();
        formVal_leaveTeacherPhotoBmps.clear();

        formVal_absentTeacherNames.clear();
        formVal_absentTeacherNamesStrs.clear();
        formVal_absentTeacherMobiles.clear();
        formVal_absentTeacherMobilesStrs.clear();

        formVal_absentTeacherImgViews.clear();
        formVal_absentTeacherNoImgTextViews.clear();
        formVal_absentTeacherPhotoStrs.clear();
        formVal_absentTeacherPhotoBmps.clear();

        formVal_leaveWorkerNames.clear();
        formVal_leaveWorkerNamesStrs.clear();
        formVal_leaveWorkerMobiles.clear();
        formVal_leaveWorkerMobilesStrs.clear();

        formVal_leaveWorkerImgViews.clear();
        formVal_leaveWorkerNoImgTextViews.clear();
        formVal_leaveWorkerPhotoStrs.clear();
        formVal_leaveWorkerPhotoBmps.clear();

        formVal_absentWorkerNames.clear();
        formVal_absentWorkerNamesStrs.clear();
        formVal_absentWorkerMobiles.clear();
        formVal_absentWorkerMobilesStrs.clear();

        formVal_absentWorkerImgViews.clear();
        formVal_absentWorkerNoImgTextViews.clear();
        formVal_absentWorkerPhotoStrs.clear();
        formVal_absentWorkerPhotoBmps.clear();

        formVal_leaveOfficerNames.clear();
        formVal_leaveOfficerNamesStrs.clear();
        formVal_leaveOfficerMobiles.clear();
        formVal_leaveOfficerMobilesStrs.clear();

        formVal_leaveOfficerImgViews.clear();
        formVal_leaveOfficerNoImgTextViews.clear();
        formVal_leaveOfficerPhotoStrs.clear();
        formVal_leaveOfficerPhotoBmps.clear();

        formVal_absentOfficerNames.clear();
        formVal_absentOfficerNamesStrs.clear();
        formVal_absentOfficerMobiles.clear();
        formVal_absentOfficerMobilesStrs.clear();

        formVal_absentOfficerImgViews.clear();
        formVal_absentOfficerNoImgTextViews.clear();
        formVal_absentOfficerPhotoStrs.clear();
        formVal_absentOfficerPhotoBmps.clear();
    }

    /**
     * Resets only the four profile-update fields and leaves all inspection state as it is.
     */
    public void resetFormValuesForUpdateProfile() {
        formVal_bitmap_image = null;
        formVal_name_en = "";
        formVal_name_bn = "";
        formVal_mobile = "";
    }

    public DataViewModel(Application application) {
        super(application);
    }

    /**
     * The LiveData is built on the first call only, and later calls return the same instance
     * without rereading the asset. If that first read failed, the LiveData stays without a value
     * for the life of this view model. Because setValue is used, the first call must come from the
     * main thread.
     */
    public MutableLiveData<VersionModel> getVersions() {
        if (versions == null) {
            versions = new MutableLiveData<>();
            String json = loadJsonFromAssets("versions.json");
            if (json == null) {
                // The failure goes to the shared errorMessage LiveData and not into versions, so
                // observers of versions get no update in this case.
                getErrorMessage().setValue("অ্যাপের ডেটা পড়া যাচ্ছে না! সব পার্মিশন দেওয়া আছে কিনা পরীক্ষা করে দেখুন।");
            } else {
                Gson gson = new GsonBuilder().create();
                // The whole file is parsed as a single VersionModel object.
                VersionModel versionModel = gson.fromJson(json, VersionModel.class);
                versions.setValue(versionModel);
            }
        }

        return versions;
    }

    public MutableLiveData<List<ClassesModel>> getTheClasses() {
        if (theClasses == null) {
            theClasses = new MutableLiveData<>();
            String json = loadJsonFromAssets("classes.json");
            if (json == null) {
                getErrorMessage().setValue("অ্যাপের ডেটা পড়া যাচ্ছে না! সব পার্মিশন দেওয়া আছে কিনা পরীক্ষা করে দেখুন।");
            } else {
                Gson gson = new GsonBuilder().create();
                // An anonymous TypeToken subclass captures the full generic type
                // List<ClassesModel>, which a plain class literal cannot express because of type
                // erasure.
                Type listType = new TypeToken<List<ClassesModel>>(){}.getType();
                List<ClassesModel> classesModelList = gson.fromJson(json, listType);
                theClasses.setValue(classesModelList);
            }
        }

        return theClasses;
    }

    /**
     * Follows the same lazy load-once pattern as getTheClasses, reading subjects.json into a list
     * of SubjectsModel.
     */
    public MutableLiveData<List<SubjectsModel>> getSubjects() {
        if (subjects == null) {
            subjects = new MutableLiveData<>();
            String json = loadJsonFromAssets("subjects.json");
            if (json == null) {
                getErrorMessage().setValue("অ্যাপের ডেটা পড়া যাচ্ছে না! সব পার্মিশন দেওয়া আছে কিনা পরীক্ষা করে দেখুন।");
            } else {
                Gson gson = new GsonBuilder().create();
                Type listType = new TypeToken<List<SubjectsModel>>(){}.getType();
                List<SubjectsModel> subjectModelList = gson.fromJson(json, listType);
                subjects.setValue(subjectModelList);
            }
        }

        return subjects;
    }

    /**
     * Created lazily on first use. The three loaders all post to this one instance, so an observer
     * attached here sees a failure from any of them.
     */
    public MutableLiveData<String> getErrorMessage() {
        if (errorMessage == null) {
            errorMessage = new MutableLiveData<>();
        }
        return errorMessage;
    }

    /**
     * Each of these fields stays null until its getter first runs, and that null is how each
     * getter knows it has not loaded yet.
     */
    private MutableLiveData<VersionModel> versions;
    private MutableLiveData<List<ClassesModel>> theClasses;
    private MutableLiveData<List<SubjectsModel>> subjects;
    private MutableLiveData<String> errorMessage;

    /**
     * Opens the named asset, reads it into a buffer sized by available(), closes the stream and
     * decodes the bytes as UTF-8. On an IOException the stack trace is printed and null is
     * returned, which each loader treats as its error case.
     */
    private String loadJsonFromAssets(String filename) {
        String json = null;
        InputStream is;
        try {
            is = getApplication().getAssets().open(filename);
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, StandardCharsets.UTF_8);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return json;
    }
}
