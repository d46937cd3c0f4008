/*
 * Runs an office-inspection report form with four parts: cascading division, zilla and upazilla
 * spinners loaded from the API, office details, worker and officer head counts with one card per
 * person on leave or absent, and up to ten general photos. All of it goes out in one submit call.
 * Most form state lives in the shared DataViewModel so it survives a camera round trip and a
 * rebuilt view. onPause copies the widgets into that store and onResume writes them back, with the
 * ignore flag muting the leave and absent watchers during the restore. Count watchers keep absent
 * equal to total minus attended minus leave. isValidInputs decides whether submit may run.
 */
package com.fenvitix.mmc.views.fragments.office;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.view.ContextThemeWrapper;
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
import com.fenvitix.mmc.models.pojos.AreaResponse;
import com.fenvitix.mmc.models.pojos.AreaResponseSubData;
import com.fenvitix.mmc.models.pojos.SuccessResponse;
import com.fenvitix.mmc.models.realmmodels.UsersInfoRealmModel;
import com.fenvitix.mmc.viewmodels.DataViewModel;
import com.fenvitix.mmc.views.dialogs.GeneralAlertDialog;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

/**
 * The host must implement OnFragmentInteractionListener, because onCreate reads the view model
 * through it before any view exists. Widgets are bound by ButterKnife in onCreateView, and the
 * camera request and location helper both belong to this instance.
 */
public class OfficeInspectionFragment extends Fragment {
    static final String TAG = "OfficeInspectFragment";
    /**
     * Host callback, set in onAttach and cleared in onDetach. Every network callback checks it for
     * null before touching the UI, because a response can arrive after the fragment has been
     * detached.
     */
    private OnFragmentInteractionListener mListener;
    /**
     * Shared form store taken from the host. It holds the counts, the per-card widget lists, their
     * saved text snapshots, the card photo maps and the general images, so the values outlive any
     * single view of this fragment.
     */
    private DataViewModel dataViewModel;
    private Context mContext;
    /**
     * Location helper built in onCreate. Camera launches are refused while it reports no fused
     * location, and its last fix supplies the latitude, longitude and date stamped on general
     * photos.
     */
    private FusedLocationHelper gps;
    /**
     * Cascading area pickers. Choosing a division loads its zillas, and choosing a zilla loads its
     * upazillas. Each row is a map whose "id" entry is copied into the matching id field.
     */
    @BindView(R.id.spinner_div)
    Spinner spinner_div;
    @BindView(R.id.spinner_zilla)
    Spinner spinner_zilla;
    @BindView(R.id.spinner_upazilla)
    Spinner spinner_upazilla;

    /**
     * Adds a general photo. Its tint shows whether any general image is stored, and its label
     * switches once the first image exists.
     */
    @BindView(R.id.btn_capture)
    Button btnCapture;

    @BindView(R.id.tv_designation_of_head)
    TextView tv_designation_of_head;

    @BindView(R.id.tv_office_address)
    TextView tv_office_address;

    @BindView(R.id.tv_office_mobile)
    TextView tv_office_mobile;

    @BindView(R.id.tv_office_email)
    TextView tv_office_email;

    @BindView(R.id.tv_total_workers)
    TextView tv_total_workers;
    @BindView(R.id.tv_attended_workers)
    TextView tv_attended_workers;
    @BindView(R.id.tv_leave_workers)
    TextView tv_leave_workers;
    @BindView(R.id.tv_absent_workers)
    TextView tv_absent_workers;

    @BindView(R.id.tv_total_officers)
    TextView tv_total_officers;
    @BindView(R.id.tv_attended_officers)
    TextView tv_attended_officers;
    @BindView(R.id.tv_leave_officers)
    TextView tv_leave_officers;
    @BindView(R.id.tv_absent_officers)
    TextView tv_absent_officers;

    /**
     * Generate buttons, one per leave or absent group. A watcher shows one only when its count is
     * positive and passes that watcher's range check. Pressing it builds that group's person
     * cards.
     */
    @BindView(R.id.btn_gen_leave_workers)
    Button btnGenLeaveWorkers;
    @BindView(R.id.btn_gen_absent_workers)
    Button btnGenAbsentWorkers;
    @BindView(R.id.btn_gen_leave_officers)
    Button btnGenLeaveOfficers;
    @BindView(R.id.btn_gen_absent_officers)
    Button btnGenAbsentOfficers;

    /**
     * Containers for the generated person cards of each group. clearExtraDynamicFields empties
     * them and addExtraDynamicFields refills them.
     */
    @BindView(R.id.leave_worker_info_layout)
    LinearLayout leave_worker_info_layout;
    @BindView(R.id.absent_worker_info_layout)
    LinearLayout absent_worker_info_layout;
    @BindView(R.id.leave_officer_info_layout)
    LinearLayout leave_officer_info_layout;
    @BindView(R.id.absent_officer_info_layout)
    LinearLayout absent_officer_info_layout;

    @BindView(R.id.tv_officer_remarks)
    TextView tv_officer_remarks;


    /**
     * Holds the general-photo thumbnails that addNewImageField appends, one per key in
     * formVal_images.
     */
    @BindView(R.id.image_container_layout)
    LinearLayout imageContainerLayout;
    /**
     * Key source for general photos. It is incremented before each insert and raised to the
     * largest restored key when the view is rebuilt, so a new key is always above every stored one
     * and nothing is overwritten. Example: keys 1, 2 and 3 stored, key 3 deleted, the next capture
     * still gets 4.
     */
    private int imageCounter;

    /**
     * Anchor view for the error snackbars shown by the network callbacks.
     */
    @BindView(R.id.main_container)
    View mainContainer;
    /**
     * File the camera writes into. Util.startCameraActivity returns it, and
     * receiveTheCapturedImage reads it back.
     */
    private File photoFile;
    /**
     * Request code passed to the camera launch and matched in onActivityResult. Any other code, or
     * a result that is not OK, is ignored.
     */
    private static final int CAMERA_REQUEST = 9;
    /**
     * True from camera launch until the next onResume. While it is set, onPause neither re-saves
     * the form (requestCameraForCaptureImage already did) nor stops location updates. The updates
     * stay running for the result handler's gps.getLocation() call.
     */
    private boolean isCameraOpened = false;

    /**
     * Set true for every newly inflated view. The first onResume afterwards attaches listeners and
     * rebuilds person cards and thumbnails, then clears the flag. Returning from the camera to the
     * same view therefore keeps its existing widgets instead of building duplicates.
     */
    private boolean isFirstTime;

    /**
     * Group codes. NORMAL marks a general photo. Each of the other four selects which layout,
     * count field, generate button, widget lists and photo maps a call works on.
     */
    private final int GROUP_TYPE_NORMAL = -1;
    private final int GROUP_TYPE_WORKER_LEAVE = 1;
    private final int GROUP_TYPE_WORKER_ABSENT = 2;
    private final int GROUP_TYPE_OFFICER_LEAVE = 3;
    private final int GROUP_TYPE_OFFICER_ABSENT = 4;

    /**
     * Card index and group recorded just before the camera opens. The capture callbacks read them
     * to decide where the photo belongs, because the result itself carries nothing that identifies
     * the card. The index matters only for the four person groups.
     */
    private int targetImageGroupIndex;
    private int targetImageGroupType;

    /**
     * Ids copied from the selected spinner rows. They stay empty until a row is chosen and become
     * "0" when a placeholder row is selected. isValidInputs rejects both values.
     */
    private String div_id = "", zilla_id = "", upazilla_id = "";

    /**
     * Fix read when a general photo succeeds. Its coordinates and time become the report's lat,
     * lng and date.
     */
    private Location loc;
    /**
     * Logged-in user loaded in onCreate. Its admin level decides which area spinners initViews
     * locks and pre-fills.
     */
    private UsersInfoRealmModel user;

    /**
     * Raised while onResume writes saved values back into the count fields. It stops the leave and
     * absent watchers from clearing cards or toggling buttons for values that were already
     * checked. The total and attended watchers do not test it and still run during the restore.
     */
    private boolean ignore;

    //region officer_info

    @BindView(R.id.tv_office_name)
    TextView tv_office_name;

    @BindView(R.id.tv_name_of_head)
    TextView tv_name_of_head;

    /**
     * Office details kept on this fragment instance, not in the view model. Null stands for an
     * empty field, and onResume shows null as empty text. The values are lost if a new fragment
     * instance is created.
     */
    private String
            str_office_name = null,
            str_name_of_head = null,
            str_designation_of_head = null,
            str_office_address = null,
            str_office_mobile = null,
            str_office_email = null;

    //endregion

    public OfficeInspectionFragment() {
    }

    /**
     * Takes no arguments; all starting state comes from the shared view model and the stored user.
     */
    public static OfficeInspectionFragment newInstance() {
        return new OfficeInspectionFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mListener is assigned in onAttach, which runs before onCreate, so the view model is
        // already reachable here.
        dataViewModel = mListener.getDataViewModel();
        mContext = getContext();

        // The helper gets the hosting activity and is tagged with this class's simple name.
        gps = new FusedLocationHelper(getActivity());
        gps.createdBy = "Created by " + this.getClass().getSimpleName();
        user = SharedPrefAssistant.getUserFromDb();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_office_inspection, container, false);
        // Binds every @BindView field and the @OnClick handler to this view. Any widget access
        // before this call would find the fields unset.
        ButterKnife.bind(this, view);

        // The generate buttons start hidden. The leave and absent watchers reveal them only for a
        // positive count within range.
        btnGenLeaveWorkers.setVisibility(View.GONE);
        btnGenAbsentWorkers.setVisibility(View.GONE);
        btnGenLeaveOfficers.setVisibility(View.GONE);
        btnGenAbsentOfficers.setVisibility(View.GONE);

        // Marks the view as new, so the next onResume attaches listeners and rebuilds the dynamic
        // cards once.
        isFirstTime = true;
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears any loading indicator left over from before, sets the title, and asks the helper
        // to get location switched on.
        mListener.hideLoading();
        mListener.setActivityTitle(getString(R.string.title_office_inspection));
        gps.requestForTurnOnLocation();
        Timber.d("isCameraOpened: " + isCameraOpened);
        // Coming back from the camera resets the flag, so the next ordinary pause saves the form
        // again.
        isCameraOpened = false;

        // initViews runs on every resume, so admin-fixed area ids overwrite any saved ones before
        // getDivisions reselects them. Listeners are attached only once per view, because
        // addTextChangedListener adds rather than replaces and a second copy would run each check
        // twice.
        initViews();
        if (isFirstTime) initListeners();

        // Reloads divisions on every resume. Its callback selects the saved division, which
        // through the spinner listener reloads zillas and, after that, upazillas.
        getDivisions();

        //region officer_info

        ignore = true;

        // Office details are restored while the watchers are muted, with null values shown as
        // empty fields.
        tv_office_name.setText(str_office_name == null ? "" : str_office_name);
        tv_name_of_head.setText(str_name_of_head == null ? "" : str_name_of_head);
        tv_designation_of_head.setText(str_designation_of_head == null ? "" : str_designation_of_head);
        tv_office_address.setText(str_office_address == null ? "" : str_office_address);
        tv_office_mobile.setText(str_office_mobile == null ? "" : str_office_mobile);
        tv_office_email.setText(str_office_email == null ? "" : str_office_email);

        //endregion

        tv_officer_remarks.setText(dataViewModel.formVal_officer_remarks == null ? "" : dataViewModel.formVal_officer_remarks);

        // Restoring total and attended still fires their watchers, which recompute the absent
        // field through calculateAbsentWorker. The saved absent value written two lines later then
        // overwrites that result.
        tv_total_workers.setText(dataViewModel.formVal_total_workers == null ? "" : String.valueOf(dataViewModel.formVal_total_workers));
        tv_attended_workers.setText(dataViewModel.formVal_attended_workers == null ? "" : String.valueOf(dataViewModel.formVal_attended_workers));
        tv_leave_workers.setText(dataViewModel.formVal_leave_workers == null ? "" : String.valueOf(dataViewModel.formVal_leave_workers));
        tv_absent_workers.setText(dataViewModel.formVal_absent_workers == null ? "" : String.valueOf(dataViewModel.formVal_absent_workers));

        tv_total_officers.setText(dataViewModel.formVal_total_officer == null ? "" : String.valueOf(dataViewModel.formVal_total_officer));
        tv_attended_officers.setText(dataViewModel.formVal_attended_officer == null ? "" : String.valueOf(dataViewModel.formVal_attended_officer));
        tv_leave_officers.setText(dataViewModel.formVal_leave_officer == null ? "" : String.valueOf(dataViewModel.formVal_leave_officer));
        tv_absent_officers.setText(dataViewModel.formVal_absent_officer == null ? "" : String.valueOf(dataViewModel.formVal_absent_officer));

        // Unmuted before the cards are built, so only direct user edits from here on trigger the
        // leave and absent checks.
        ignore = false;

        Timber.d("isFirstTime: " + isFirstTime);

        // Runs only for a fresh view. It builds the person cards from the restored counts and
        // redraws the general-photo thumbnails from the stored strings.
        if (isFirstTime) {
            isFirstTime = false;

            // Each call reads its card count from the restored text field and refills the view
            // model's widget lists with new widgets. The saved text snapshots are not cleared, so
            // the load calls at the end of onResume can put the old names and mobiles back.
            addExtraDynamicFields(leave_worker_info_layout,
                    dataViewModel.formVal_leaveWorkerNames,
                    dataViewModel.formVal_leaveWorkerMobiles,
                    dataViewModel.formVal_leaveWorkerImgViews,
                    dataViewModel.formVal_leaveWorkerNoImgTextViews, GROUP_TYPE_WORKER_LEAVE);

            addExtraDynamicFields(absent_worker_info_layout,
                    dataViewModel.formVal_absentWorkerNames,
                    dataViewModel.formVal_absentWorkerMobiles,
                    dataViewModel.formVal_absentWorkerImgViews,
                    dataViewModel.formVal_absentWorkerNoImgTextViews, GROUP_TYPE_WORKER_ABSENT);

            addExtraDynamicFields(leave_officer_info_layout,
                    dataViewModel.formVal_leaveOfficerNames,
                    dataViewModel.formVal_leaveOfficerMobiles,
                    dataViewModel.formVal_leaveOfficerImgViews,
                    dataViewModel.formVal_leaveOfficerNoImgTextViews, GROUP_TYPE_OFFICER_LEAVE);

            addExtraDynamicFields(absent_officer_info_layout,
                    dataViewModel.formVal_absentOfficerNames,
                    dataViewModel.formVal_absentOfficerMobiles,
                    dataViewModel.formVal_absentOfficerImgViews,
                    dataViewModel.formVal_absentOfficerNoImgTextViews, GROUP_TYPE_OFFICER_ABSENT);

            // Thumbnails are cleared first and then redrawn from the base64 strings in the view
            // model. imageCounter is lifted to the largest key so that new captures cannot collide
            // with restored ones.
            imageContainerLayout.removeAllViews();
            for (int i = 0; i < dataViewModel.formVal_images.size(); i++) {
                int key = dataViewModel.formVal_images.keyAt(i);
                imageCounter = Math.max(imageCounter, key);
                addNewImageField(Util.getBitmapFromBase64(dataViewModel.formVal_images.get(key)), key);
            }

            // With no image stored, the button gets the neutral primary tint rather than the red
            // that validateWithColor would apply. Red appears only after a failed submit check or
            // after deleting the last image.
            if (dataViewModel.formVal_images.size() == 0) {
                btnCapture.setBackgroundTintList(ContextCompat.getColorStateList(getContext(), R.color.colorPrimary));
                btnCapture.refreshDrawableState();
            } else
                validateWithColor();
        }

        // Fills card texts from the snapshots taken before the pause and shows any bitmaps stored
        // for the cards, including one captured while the camera was open.
        loadDynamicFieldDataWorkerLeave();
        loadDynamicFieldDataWorkerAbsent();

        loadDynamicFieldDataOfficerLeave();
        loadDynamicFieldDataOfficerAbsent();
    }

    @Override
    public void onPause() {
        super.onPause();

        // When the camera was launched, the form was saved just before the launch, and skipping
        // the save here keeps that snapshot.
        if (!isCameraOpened) this.saveDataToViewModel();

        try {
            // Location updates keep running while the camera is open. Any exception from stopping
            // them is printed and swallowed, so onPause always completes.
            if (!isCameraOpened) gps.stopLocationUpdates();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Locks area spinners according to the user's admin level and stores the user's own ids in the
     * view model. getDivisions and getZillas then select those rows, and the spinner listeners
     * copy them into div_id and zilla_id. Other users get no change.
     */
    private void initViews() {
        if (user.isDivisionAdmin()) {
            spinner_div.setFocusable(false);
            spinner_div.setClickable(false);
            spinner_div.setEnabled(false);
            spinner_div.setBackground(getResources().getDrawable(R.drawable.bg_spinner_grey_disabled));

            // The id goes to the view model rather than div_id. It takes effect when getDivisions
            // selects that row and the listener copies the row id into div_id.
            dataViewModel.formVal_division_id = user.getDivId();
        } else if (user.isZillaAdmin()) {
            spinner_div.setFocusable(false);
            spinner_div.setClickable(false);
            spinner_div.setEnabled(false);
            spinner_div.setBackground(getResources().getDrawable(R.drawable.bg_spinner_grey_disabled));
            dataViewModel.formVal_division_id = user.getDivId();

            spinner_zilla.setFocusable(false);
            spinner_zilla.setClickable(false);
            spinner_zilla.setEnabled(false);
            spinner_zilla.setBackground(getResources().getDrawable(R.drawable.bg_spinner_grey_disabled));
            dataViewModel.formVal_zilla_id = user.getZilaId();
        }
    }

    /**
     * Attached once per view. The spinner listeners record the selected row id and trigger the
     * next level's load. The count watchers keep attended within total and leave within total
     * minus attended, keep absent derived, and show or hide the generate buttons.
     */
    private void initListeners() {
        spinner_div.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long id) {
                // Rows are the maps built in the network callbacks, so "id" holds either the area
                // id or "0" for the placeholder row.
                Map<String, String> data = (Map<String, String>) arg0.getAdapter().getItem(position);
                div_id = data.get("id");

                // Reloads the zilla list for the new division. If div_id is empty, getZillas only
                // resets the list to its placeholder.
                getZillas();
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        spinner_zilla.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long id) {
                Map<String, String> data = (Map<String, String>) arg0.getAdapter().getItem(position);
                zilla_id = data.get("id");

                // Continues the cascade. The upazilla list is rebuilt for the selected zilla, with
                // a placeholder-only list when zilla_id is empty.
                getUpazillas();
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        spinner_upazilla.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long id) {
                Map<String, String> data = (Map<String, String>) arg0.getAdapter().getItem(position);
                // Last level of the cascade, so it only records the id.
                upazilla_id = data.get("id");
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        tv_total_workers.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An emptied total is ignored, so clearing the field while retyping does not reset
                // the derived absent count.
                if (s.length() == 0) return;

                calculateAbsentWorker();
            }
        });

        tv_attended_workers.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == 0) return;

                // Empty counts read as 0. Example: with total 5, typing 7 for attended clears the
                // field and shows a toast. The clear re-enters this watcher, which returns early
                // on the empty text, and absent is then recomputed with attended 0 as 5.
                int totalWorkers = tv_total_workers.getText().length() > 0 ? Integer.parseInt(tv_total_workers.getText().toString()) : 0;
                int attendedWorkers = s.length() > 0 ? Integer.parseInt(s.toString()) : 0;

                if (attendedWorkers > totalWorkers) {
                    tv_attended_workers.setText("");

                    Util.showLongToast(getActivity(), "উপস্থিত কর্মকর্তার সংখ্যা মোট কর্মচারীর সংখ্যা হতে বেশী হতে পারবে না!");
                }

                calculateAbsentWorker();
            }
        });

        tv_leave_workers.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Skipped during the onResume restore, and for empty text, including the re-entry
                // caused by clearing the field below.
                if (ignore) return;
                if (s.length() == 0) return;

                int totalWorkers = tv_total_workers.getText().length() > 0 ? Integer.parseInt(tv_total_workers.getText().toString()) : 0;
                int attendedWorkers = tv_attended_workers.getText().length() > 0 ? Integer.parseInt(tv_attended_workers.getText().toString()) : 0;
                int leaveWorkers = s.length() > 0 ? Integer.parseInt(s.toString()) : 0;

                // Leave may not exceed total minus attended. Example: total 10, attended 6, leave
                // 5 gives 4 < 5, so the field is cleared, the cards are dropped and the button
                // hidden. Leave 3 passes and shows the button.
                if ((totalWorkers - attendedWorkers) < leaveWorkers) {
                    tv_leave_workers.setText("");
                    clearExtraDynamicFields(GROUP_TYPE_WORKER_LEAVE);
                    btnGenLeaveWorkers.setVisibility(View.GONE);

                    Util.showLongToast(getActivity(), "অনুমোদিত অনুপস্থিত কর্মচারীর সংখ্যা মোট অনুপস্থিত কর্মচারীর সংখ্যা হতে বেশী হতে পারবে না!");
                } else {
                    // Any accepted change throws away the group's existing cards and widget lists,
                    // so the user must press generate again to get cards for the new count.
                    clearExtraDynamicFields(GROUP_TYPE_WORKER_LEAVE);
                    if (leaveWorkers > 0) btnGenLeaveWorkers.setVisibility(View.VISIBLE);
                    else btnGenLeaveWorkers.setVisibility(View.GONE);

                    loadDynamicFieldDataWorkerLeave();
                }

                // Recomputes absent, for example 10 − 6 − 3 = 1. Writing that value fires the
                // absent watcher below.
                calculateAbsentWorker();
            }
        });

        tv_absent_workers.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Absent is normally written by calculateAbsentWorker, so this watcher mostly
                // reacts to that derived value rather than to typing.
                if (ignore) return;
                if (s.length() == 0) return;

                int totalWorkers = tv_total_workers.getText().length() > 0 ? Integer.parseInt(tv_total_workers.getText().toString()) : 0;
                int attendedWorkers = tv_attended_workers.getText().length() > 0 ? Integer.parseInt(tv_attended_workers.getText().toString()) : 0;
                int leaveWorkers = tv_leave_workers.getText().length() > 0 ? Integer.parseInt(tv_leave_workers.getText().toString()) : 0;
                int absentWorkers = s.length() > 0 ? Integer.parseInt(s.toString()) : 0;

                // Example: total 10, attended 6, leave 3 and absent 1 give 1 < 1, which is false.
                // Old absent cards are dropped and, because absent is above 0, the generate button
                // is shown.
                if ((totalWorkers - attendedWorkers - leaveWorkers) < absentWorkers) {
                    clearExtraDynamicFields(GROUP_TYPE_WORKER_ABSENT);
                    btnGenAbsentWorkers.setVisibility(View.GONE);
                } else {
                    clearExtraDynamicFields(GROUP_TYPE_WORKER_ABSENT);
                    if (absentWorkers > 0)
                        btnGenAbsentWorkers.setVisibility(View.VISIBLE);
                    else btnGenAbsentWorkers.setVisibility(View.GONE);

                    loadDynamicFieldDataWorkerAbsent();
                }
            }
        });


        // The officer watchers mirror the worker ones field for field, using
        // calculateAbsentOfficer and the two officer groups.
        tv_total_officers.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == 0) return;

                calculateAbsentOfficer();
            }
        });

        tv_attended_officers.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == 0) return;

                int totalOfficers = tv_total_officers.getText().length() > 0 ? Integer.parseInt(tv_total_officers.getText().toString()) : 0;
                int attendedWorkers = s.length() > 0 ? Integer.parseInt(s.toString()) : 0;

                // An attended-officer count above the officer total clears the field and shows a
                // toast. The re-entry on the empty text returns early, and absent is recomputed
                // with attended 0.
                if (attendedWorkers > totalOfficers) {
                    tv_attended_officers.setText("");

                    Util.showLongToast(getActivity(), "উপস্থিত কর্মকর্তার সংখ্যা মোট কর্মকর্তার সংখ্যা হতে বেশী হতে পারবে না!");
                }

                calculateAbsentOfficer();
            }
        });

        tv_leave_officers.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (ignore) return;
                if (s.length() == 0) return;

                int totalOfficers = tv_total_officers.getText().length() > 0 ? Integer.parseInt(tv_total_officers.getText().toString()) : 0;
                int attendedOfficers = tv_attended_officers.getText().length() > 0 ? Integer.parseInt(tv_attended_officers.getText().toString()) : 0;
                int leaveOfficers = s.length() > 0 ? Integer.parseInt(s.toString()) : 0;

                // Example: total 8, attended 5 and leave 4 give 3 < 4, so the field is cleared and
                // the leave-officer cards removed. Leave 2 keeps the value and shows its generate
                // button.
                if ((totalOfficers - attendedOfficers) < leaveOfficers) {
                    tv_leave_officers.setText("");
                    clearExtraDynamicFields(GROUP_TYPE_OFFICER_LEAVE);
                    btnGenLeaveOfficers.setVisibility(View.GONE);

                    Util.showLongToast(getActivity(), "অনুমোদিত অনুপস্থিত কর্মকর্তার সংখ্যা মোট অনুপস্থিত কর্মকর্তার সংখ্যা হতে বেশী হতে পারবে না!");
                } else {
                    clearExtraDynamicFields(GROUP_TYPE_OFFICER_LEAVE);
                    if (leaveOfficers > 0) btnGenLeaveOfficers.setVisibility(View.VISIBLE);
                    else btnGenLeaveOfficers.setVisibility(View.GONE);

                    loadDynamicFieldDataOfficerLeave();
                }

                calculateAbsentOfficer();
            }
        });

        tv_absent_officers.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (ignore) return;
                if (s.length() == 0) return;

                int totalOfficers = tv_total_officers.getText().length() > 0 ? Integer.parseInt(tv_total_officers.getText().toString()) : 0;
                int attendedOfficers = tv_attended_officers.getText().length() > 0 ? Integer.parseInt(tv_attended_officers.getText().toString()) : 0;
                int leaveOfficers = tv_leave_officers.getText().length() > 0 ? Integer.parseInt(tv_leave_officers.getText().toString()) : 0;
                int absentOfficers = s.length() > 0 ? Integer.parseInt(s.toString()) : 0;

                // Any accepted absent-officer value drops the old cards. The button is shown only
                // for a positive count, and the cards are rebuilt only when it is pressed.
                if ((totalOfficers - attendedOfficers - leaveOfficers) < absentOfficers) {
                    clearExtraDynamicFields(GROUP_TYPE_OFFICER_ABSENT);
                    btnGenAbsentOfficers.setVisibility(View.GONE);
                } else {
                    clearExtraDynamicFields(GROUP_TYPE_OFFICER_ABSENT);
                    if (absentOfficers > 0)
                        btnGenAbsentOfficers.setVisibility(View.VISIBLE);
                    else btnGenAbsentOfficers.setVisibility(View.GONE);

                    loadDynamicFieldDataOfficerAbsent();
                }
            }
        });
    }

    /**
     * Derives absent as total − attended − leave, reading empty fields as 0 and writing any result
     * below 1 as "0". Example: 10, 6 and 5 give −1, so "0" is written. The write fires the absent
     * watcher unless ignore is set.
     */
    private void calculateAbsentWorker() {
        int totalWorkers = tv_total_workers.getText().length() > 0 ? Integer.parseInt(tv_total_workers.getText().toString()) : 0;
        int attendedWorkers = tv_attended_workers.getText().length() > 0 ? Integer.parseInt(tv_attended_workers.getText().toString()) : 0;
        int leaveWorkers = tv_leave_workers.getText().length() > 0 ? Integer.parseInt(tv_leave_workers.getText().toString()) : 0;

        int finalInt = (totalWorkers - attendedWorkers - leaveWorkers);

        tv_absent_workers.setText(finalInt > 0 ? String.valueOf(finalInt) : "0");
    }

    /**
     * Same derivation for officers. Example: 8, 5 and 2 give 1, and an empty leave field counts as
     * 0, giving 3.
     */
    private void calculateAbsentOfficer() {
        int totalOfficers = tv_total_officers.getText().length() > 0 ? Integer.parseInt(tv_total_officers.getText().toString()) : 0;
        int attendedOfficers = tv_attended_officers.getText().length() > 0 ? Integer.parseInt(tv_attended_officers.getText().toString()) : 0;
        int leaveOfficers = tv_leave_officers.getText().length() > 0 ? Integer.parseInt(tv_leave_officers.getText().toString()) : 0;

        int finalInt2 = (totalOfficers - attendedOfficers - leaveOfficers);

        tv_absent_officers.setText(finalInt2 > 0 ? String.valueOf(finalInt2) : "0");
    }

    /**
     * Removes a group's cards and empties its four widget lists. Saved text snapshots and photo
     * maps are not touched, so a captured photo stays stored under its card index. NORMAL or any
     * unknown code matches no case and changes nothing.
     */
    private void clearExtraDynamicFields(int groupType) {
        Timber.d("clearExtraDynamicFields(): groupType: " + groupType);

        switch (groupType) {
            case GROUP_TYPE_WORKER_LEAVE:
                leave_worker_info_layout.removeAllViews();

                dataViewModel.formVal_leaveWorkerNames.clear();
                dataViewModel.formVal_leaveWorkerMobiles.clear();
                dataViewModel.formVal_leaveWorkerImgViews.clear();
                dataViewModel.formVal_leaveWorkerNoImgTextViews.clear();
                break;
            case GROUP_TYPE_WORKER_ABSENT:
                absent_worker_info_layout.removeAllViews();

                dataViewModel.formVal_absentWorkerNames.clear();
                dataViewModel.formVal_absentWorkerMobiles.clear();
                dataViewModel.formVal_absentWorkerImgViews.clear();
                dataViewModel.formVal_absentWorkerNoImgTextViews.clear();
                break;
            case GROUP_TYPE_OFFICER_LEAVE:
                leave_officer_info_layout.removeAllViews();

                dataViewModel.formVal_leaveOfficerNames.clear();
                dataViewModel.formVal_leaveOfficerMobiles.clear();
                dataViewModel.formVal_leaveOfficerImgViews.clear();
                dataViewModel.formVal_leaveOfficerNoImgTextViews.clear();
                break;
            case GROUP_TYPE_OFFICER_ABSENT:
                absent_officer_info_layout.removeAllViews();

                dataViewModel.formVal_absentOfficerNames.clear();
                dataViewModel.formVal_absentOfficerMobiles.clear();
                dataViewModel.formVal_absentOfficerImgViews.clear();
                dataViewModel.formVal_absentOfficerNoImgTextViews.clear();
                break;
        }
    }

    /**
     * Builds one card per counted person in a group. Each card's name field, mobile field,
     * placeholder text and hidden image are appended to the four lists in the same order, so index
     * i in every list and photo key i all belong to card i. The count comes from the group's text
     * field, with empty text read as 0.
     */
    private void addExtraDynamicFields(LinearLayout dynamicViewParentLayout,
                                       List<EditText> leaveOfficerNameList,
                                       List<EditText> leaveOfficerMobileList,
                                       List<ImageView> leaveOfficerImgViewList,
                                       List<TextView> leaveOfficerNoImgTextViewList,
                                       int groupType) {

        int totalElement = 0;

        switch (groupType) {
            case GROUP_TYPE_WORKER_LEAVE:
                totalElement = tv_leave_workers.getText().length() > 0 ? Integer.parseInt(tv_leave_workers.getText().toString()) : 0;
                btnGenLeaveWorkers.setVisibility(View.GONE);
                break;
            case GROUP_TYPE_WORKER_ABSENT:
                totalElement = tv_absent_workers.getText().length() > 0 ? Integer.parseInt(tv_absent_workers.getText().toString()) : 0;
                btnGenAbsentWorkers.setVisibility(View.GONE);
                break;
            case GROUP_TYPE_OFFICER_LEAVE:
                totalElement = tv_leave_officers.getText().length() > 0 ? Integer.parseInt(tv_leave_officers.getText().toString()) : 0;
                btnGenLeaveOfficers.setVisibility(View.GONE);
                break;
            case GROUP_TYPE_OFFICER_ABSENT:
                totalElement = tv_absent_officers.getText().length() > 0 ? Integer.parseInt(tv_absent_officers.getText().toString()) : 0;
                btnGenAbsentOfficers.setVisibility(View.GONE);
                break;
        }

        // Clearing first means repeated generate presses rebuild the group from scratch instead of
        // appending extra cards.
        clearExtraDynamicFields(groupType);

        for (int i = 0; i < totalElement; i++) {

            // The bordered card style is supplied through a ContextThemeWrapper, and the card is
            // given a top margin, 10dp corners and no elevation.
            MaterialCardView cardViewParent = new MaterialCardView(new ContextThemeWrapper(getContext(), R.style.MaterialCard_Bordered_Input), null, 0);
            LinearLayout.LayoutParams cardViewParentParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            cardViewParentParams.topMargin = Util.convertDpToPixel(8, getContext());
            cardViewParent.setLayoutParams(cardViewParentParams);
            cardViewParent.setRadius(Util.convertDpToPixel(10, getContext()));
            cardViewParent.setElevation(0);
            dynamicViewParentLayout.addView(cardViewParent);

            LinearLayout linearLayoutParent = new LinearLayout(getContext());
            LinearLayout.LayoutParams linearLayoutParentParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            linearLayoutParent.setLayoutParams(linearLayoutParentParams);
            linearLayoutParent.setOrientation(LinearLayout.VERTICAL);
            linearLayoutParent.setPadding(
                    Util.convertDpToPixel(8, getContext()),
                    Util.convertDpToPixel(8, getContext()),
                    Util.convertDpToPixel(8, getContext()),
                    Util.convertDpToPixel(8, getContext()));
            cardViewParent.addView(linearLayoutParent);


            // Header label for the card, using the group's title and a 1-based number, so card
            // index 0 reads #1.
            TextView tvCounter = new TextView(getContext());
            LinearLayout.LayoutParams tvCounterParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            tvCounterParams.gravity = Gravity.CENTER;
            tvCounter.setLayoutParams(tvCounterParams);
            tvCounter.setTypeface(Util.getDefaultTypeface(getContext()));
            tvCounter.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.circular_bg_grey));
            tvCounter.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            tvCounter.setPadding(
                    Util.convertDpToPixel(16, getContext()),
                    Util.convertDpToPixel(4, getContext()),
                    Util.convertDpToPixel(16, getContext()),
                    Util.convertDpToPixel(4, getContext()));
            tvCounter.setTextSize(16f);

            // The title wording varies only by group; the number always follows the loop index.
            switch (groupType) {
                case GROUP_TYPE_WORKER_LEAVE:
                    tvCounter.setText("অনুমোদিত অনুপস্থিত কর্মচারী #" + (i + 1));
                    break;
                case GROUP_TYPE_WORKER_ABSENT:
                    tvCounter.setText("অননুমোদিত অনুপস্থিত কর্মচারী #" + (i + 1));
                    break;
                case GROUP_TYPE_OFFICER_LEAVE:
                    tvCounter.setText("অনুমোদিত অনুপস্থিত কর্মকর্তা #" + (i + 1));
                    break;
                case GROUP_TYPE_OFFICER_ABSENT:
                    tvCounter.setText("অননুমোদিত অনুপস্থিত কর্মকর্তা #" + (i + 1));
                    break;
            }
            linearLayoutParent.addView(tvCounter);


            EditText editTextName = new EditText(getContext());
            LinearLayout.LayoutParams editTextNameParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            editTextNameParams.topMargin = Util.convertDpToPixel(8, getContext());
            editTextName.setLayoutParams(editTextNameParams);
            editTextName.setTypeface(Util.getDefaultTypeface(getContext()));
            editTextName.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.rounded_shape_grey));
            // Single-line text without suggestions. isValidInputs requires every name field to be
            // non-empty before submit.
            editTextName.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
            editTextName.setSingleLine(true);
            editTextName.setMaxLines(1);
            editTextName.setHint("নাম");
            editTextName.setPadding(
                    Util.convertDpToPixel(16, getContext()),
                    Util.convertDpToPixel(8, getContext()),
                    Util.convertDpToPixel(16, getContext()),
                    Util.convertDpToPixel(8, getContext()));
            linearLayoutParent.addView(editTextName);

            leaveOfficerNameList.add(editTextName);

            EditText editTextMobile = new EditText(getContext());
            LinearLayout.LayoutParams editTextMobileParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            editTextMobileParams.topMargin = Util.convertDpToPixel(8, getContext());
            editTextMobile.setLayoutParams(editTextMobileParams);
            editTextMobile.setTypeface(Util.getDefaultTypeface(getContext()));
            editTextMobile.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.rounded_shape_grey));
            // Digits only, capped at 11 characters by the length filter. isValidInputs does not
            // check this field, so an empty mobile is submitted as an empty phone.
            editTextMobile.setInputType(InputType.TYPE_CLASS_NUMBER);
            editTextMobile.setHint("মোবাইল নং (ঐচ্ছিক)");
            editTextMobile.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
            editTextMobile.setPadding(
                    Util.convertDpToPixel(16, getContext()),
                    Util.convertDpToPixel(8, getContext()),
                    Util.convertDpToPixel(16, getContext()),
                    Util.convertDpToPixel(8, getContext()));
            linearLayoutParent.addView(editTextMobile);

            leaveOfficerMobileList.add(editTextMobile);


            // Fixed 128dp preview area. Its inner layout is the tap target that opens the camera
            // for this card.
            MaterialCardView cardView = new MaterialCardView(new ContextThemeWrapper(getActivity(), R.style.MaterialCard_Bordered_Input));
            LinearLayout.LayoutParams cardViewParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    Util.convertDpToPixel(128, getContext()));
            cardViewParams.topMargin = Util.convertDpToPixel(8, getContext());
            cardView.setLayoutParams(cardViewParams);
            cardView.setRadius(Util.convertDpToPixel(10, getContext()));
            cardView.setElevation(0);
            cardView.setClickable(true);
            cardView.setFocusable(true);
            linearLayoutParent.addView(cardView);

            LinearLayout imgPreviewLayout = new LinearLayout(getContext());
            LinearLayout.LayoutParams imgPreviewLayoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            imgPreviewLayoutParams.setMargins(
                    Util.convertDpToPixel(4, getContext()),
                    Util.convertDpToPixel(4, getContext()),
                    Util.convertDpToPixel(4, getContext()),
                    Util.convertDpToPixel(4, getContext()));
            imgPreviewLayout.setLayoutParams(imgPreviewLayoutParams);
            imgPreviewLayout.setGravity(Gravity.CENTER);
            imgPreviewLayout.setOrientation(LinearLayout.VERTICAL);
            cardView.addView(imgPreviewLayout);


            // Copy of the loop index for the lambda, which needs an effectively final variable. It
            // becomes the photo key for this card.
            int finalI = i;
            imgPreviewLayout.setOnClickListener(v -> {
                // The camera opens only when Util.isOfficerEnvironmentReady and the fused-location
                // check both pass; otherwise the matching check or alert helper runs. Group and
                // index are recorded before the launch so the result callback can find this card.
                if (!Util.isOfficerEnvironmentReady(getContext()))
                    Util.checkOfficersEnvironment(getActivity());
                else if (!gps.isFusedProvidedLocationAvailable())
                    gps.showNoLocationAlert();
                else {
                    this.targetImageGroupIndex = finalI;
                    this.targetImageGroupType = groupType;

                    requestCameraForCaptureImage();
                }
            });

            // Placeholder text stays visible until a photo is shown. The load methods then hide it
            // and reveal the image view instead.
            TextView tv_no_image = new TextView(getContext());
            tv_no_image.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            tv_no_image.setTypeface(Util.getDefaultTypeface(getContext()));

            switch (groupType) {
                case GROUP_TYPE_WORKER_LEAVE:
                    tv_no_image.setText("অনুমোদিত দরখাস্তের ছবি তুলতে এখানে চাপুন");
                    break;
                case GROUP_TYPE_WORKER_ABSENT:
                    tv_no_image.setText("হাজিরা খাতার ছবি তুলতে এখানে চাপুন");
                    break;
                case GROUP_TYPE_OFFICER_LEAVE:
                    tv_no_image.setText("অনুমোদিত দরখাস্তের ছবি তুলতে এখানে চাপুন");
                    break;
                case GROUP_TYPE_OFFICER_ABSENT:
                    tv_no_image.setText("হাজিরা খাতার ছবি তুলতে এখানে চাপুন");
                    break;
            }
            tv_no_image.setGravity(Gravity.CENTER);
            tv_no_image.setTextSize(21);
            imgPreviewLayout.addView(tv_no_image);

            leaveOfficerNoImgTextViewList.add(tv_no_image);


            // The image view starts hidden. A loadDynamicFieldData method shows it once a bitmap
            // is stored under this card's index.
            ImageView img_report_photo = new ImageView(getContext());
            img_report_photo.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            img_report_photo.setVisibility(View.GONE);
            imgPreviewLayout.addView(img_report_photo);

            leaveOfficerImgViewList.add(img_report_photo);
        }

        // Ends the loading state that onViewClicked opens before calling this method for a
        // generate button.
        mListener.hideLoading();
    }

    /**
     * Copies widget state into stores that outlive the view: area ids, counts and remarks go to
     * the view model, and office details go to this fragment's fields. Empty texts become null,
     * which onResume shows as empty. Counts go through Integer.parseInt, so a non-empty count
     * field must hold only digits.
     */
    private void saveDataToViewModel() {
        dataViewModel.formVal_division_id = div_id;
        dataViewModel.formVal_zilla_id = zilla_id;
        dataViewModel.formVal_upazilla_id = upazilla_id;

        str_office_name = tv_office_name.getText().toString().isEmpty() ? null : tv_office_name.getText().toString();
        str_name_of_head = tv_name_of_head.getText().toString().isEmpty() ? null : tv_name_of_head.getText().toString();
        str_designation_of_head = tv_designation_of_head.getText().toString().isEmpty() ? null : tv_designation_of_head.getText().toString();
        str_office_address = tv_office_address.getText().toString().isEmpty() ? null : tv_office_address.getText().toString();
        str_office_mobile = tv_office_mobile.getText().toString().isEmpty() ? null : tv_office_mobile.getText().toString();
        str_office_email = tv_office_email.getText().toString().isEmpty() ? null : tv_office_email.getText().toString();

        // Null marks a count the user has not filled in, so onResume can restore an empty field
        // rather than a 0.
        dataViewModel.formVal_total_workers = tv_total_workers.getText().toString().isEmpty() ? null : Integer.parseInt(tv_total_workers.getText().toString());
        dataViewModel.formVal_attended_workers = tv_attended_workers.getText().toString().isEmpty() ? null : Integer.parseInt(tv_attended_workers.getText().toString());

        dataViewModel.formVal_leave_workers = tv_leave_workers.getText().toString().isEmpty() ? null : Integer.parseInt(tv_leave_workers.getText().toString());
        dataViewModel.formVal_absent_workers = tv_absent_workers.getText().toString().isEmpty() ? null : Integer.parseInt(tv_absent_workers.getText().toString());

        dataViewModel.formVal_total_officer = tv_total_officers.getText().toString().isEmpty() ? null : Integer.parseInt(tv_total_officers.getText().toString());
        dataViewModel.formVal_attended_officer = tv_attended_officers.getText().toString().isEmpty() ? null : Integer.parseInt(tv_attended_officers.getText().toString());

        dataViewModel.formVal_leave_officer = tv_leave_officers.getText().toString().isEmpty() ? null : Integer.parseInt(tv_leave_officers.getText().toString());
        dataViewModel.formVal_absent_officer = tv_absent_officers.getText().toString().isEmpty() ? null : Integer.parseInt(tv_absent_officers.getText().toString());

        dataViewModel.formVal_officer_remarks = tv_officer_remarks.getText().toString().isEmpty() ? null : tv_officer_remarks.getText().toString();

        //region save loop data: officers/workers info list
        //region save leave workers info
        dataViewModel.formVal_leaveWorkerNamesStrs.clear();
        // Snapshots each card's text in list order, because the EditText objects belong to the
        // current view and are replaced when cards are rebuilt. The load methods copy these
        // strings back by index.
        for (EditText etWorkerName : dataViewModel.formVal_leaveWorkerNames)
            dataViewModel.formVal_leaveWorkerNamesStrs.add(etWorkerName.getText().toString());

        dataViewModel.formVal_leaveWorkerMobilesStrs.clear();
        for (EditText etWorkerName : dataViewModel.formVal_leaveWorkerMobiles)
            dataViewModel.formVal_leaveWorkerMobilesStrs.add(etWorkerName.getText().toString());
        //endregion

        //region save absent workers info
        dataViewModel.formVal_absentWorkerNamesStrs.clear();
        for (EditText etWorkerName : dataViewModel.formVal_absentWorkerNames)
            dataViewModel.formVal_absentWorkerNamesStrs.add(etWorkerName.getText().toString());

        dataViewModel.formVal_absentWorkerMobilesStrs.clear();
        for (EditText etWorkerName : dataViewModel.formVal_absentWorkerMobiles)
            dataViewModel.formVal_absentWorkerMobilesStrs.add(etWorkerName.getText().toString());
        //endregion

        //region save leave officers info
        dataViewModel.formVal_leaveOfficerNamesStrs.clear();
        for (EditText etOfficerName : dataViewModel.formVal_leaveOfficerNames)
            dataViewModel.formVal_leaveOfficerNamesStrs.add(etOfficerName.getText().toString());

        dataViewModel.formVal_leaveOfficerMobilesStrs.clear();
        for (EditText etOfficerName : dataViewModel.formVal_leaveOfficerMobiles)
            dataViewModel.formVal_leaveOfficerMobilesStrs.add(etOfficerName.getText().toString());
        //endregion

        //region save absent officers info
        dataViewModel.formVal_absentOfficerNamesStrs.clear();
        for (EditText etOfficerName : dataViewModel.formVal_absentOfficerNames)
            dataViewModel.formVal_absentOfficerNamesStrs.add(etOfficerName.getText().toString());

        dataViewModel.formVal_absentOfficerMobilesStrs.clear();
        for (EditText etOfficerName : dataViewModel.formVal_absentOfficerMobiles)
            dataViewModel.formVal_absentOfficerMobilesStrs.add(etOfficerName.getText().toString());
        //endregion
        //endregion
    }

    /**
     * One handler for the capture, generate and submit buttons, dispatched on the clicked view's
     * id.
     */
    @OnClick({R.id.btn_capture, R.id.btn_gen_leave_workers, R.id.btn_gen_absent_workers, R.id.btn_gen_leave_officers, R.id.btn_gen_absent_officers, R.id.btn_submit})
    void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_capture:
                // At most 10 general photos. With 10 stored, a toast refuses the capture before
                // any environment or location check.
                if (dataViewModel.formVal_images.size() >= 10) {
                    Util.showLongToast(getActivity(), "১০টির বেশী ছবি যুক্ত করা যাবে না!");
                } else if (!Util.isOfficerEnvironmentReady(getContext()))
                    Util.checkOfficersEnvironment(getActivity());
                else if (!gps.isFusedProvidedLocationAvailable())
                    gps.showNoLocationAlert();
                else {
                    // NORMAL tells the result handler to store a general photo rather than a card
                    // photo. targetImageGroupIndex is not read in that case.
                    targetImageGroupType = GROUP_TYPE_NORMAL;
                    requestCameraForCaptureImage();
                }
                break;

            case R.id.btn_gen_absent_officers:
                // Shows loading before building; addExtraDynamicFields hides it when done.
                mListener.showLoading();
                addExtraDynamicFields(absent_officer_info_layout,
                        dataViewModel.formVal_absentOfficerNames,
                        dataViewModel.formVal_absentOfficerMobiles,
                        dataViewModel.formVal_absentOfficerImgViews,
                        dataViewModel.formVal_absentOfficerNoImgTextViews,
                        GROUP_TYPE_OFFICER_ABSENT);
                break;
            case R.id.btn_gen_leave_officers:
                mListener.showLoading();
                addExtraDynamicFields(leave_officer_info_layout,
                        dataViewModel.formVal_leaveOfficerNames,
                        dataViewModel.formVal_leaveOfficerMobiles,
                        dataViewModel.formVal_leaveOfficerImgViews,
                        dataViewModel.formVal_leaveOfficerNoImgTextViews,
                        GROUP_TYPE_OFFICER_LEAVE);
                break;
            case R.id.btn_gen_absent_workers:
                mListener.showLoading();
                addExtraDynamicFields(absent_worker_info_layout,
                        dataViewModel.formVal_absentWorkerNames,
                        dataViewModel.formVal_absentWorkerMobiles,
                        dataViewModel.formVal_absentWorkerImgViews,
                        dataViewModel.formVal_absentWorkerNoImgTextViews,
                        GROUP_TYPE_WORKER_ABSENT);
                break;
            case R.id.btn_gen_leave_workers:
                mListener.showLoading();
                addExtraDynamicFields(leave_worker_info_layout,
                        dataViewModel.formVal_leaveWorkerNames,
                        dataViewModel.formVal_leaveWorkerMobiles,
                        dataViewModel.formVal_leaveWorkerImgViews,
                        dataViewModel.formVal_leaveWorkerNoImgTextViews,
                        GROUP_TYPE_WORKER_LEAVE);
                break;
            case R.id.btn_submit:
                // Submit runs only after every validation passes and the user confirms the dialog.
                if (isValidInputs())
                    Util.areYouSureDialog(getActivity(),
                        getString(R.string.are_you_sure_you_want_to_submit_the_report),
                        (dialog, which) -> submit());
                break;
        }
    }

    /**
     * Builds the payload from the view model and current widgets and posts it once. Each person
     * entry pairs the name and mobile widgets at index i with the photo string stored under key i,
     * the same key the card's camera click recorded.
     */
    private void submit() {
        mListener.showLoading();

        ArrayList<JSONObject> worker_leave_data = new ArrayList<>();
        for (int i=0; i < dataViewModel.formVal_leaveWorkerNames.size(); i++) {
            JSONObject absent_sub_data = new JSONObject();

            // A failed put is printed, and the partly filled object is still added, so each array
            // has one entry per card.
            try {
                absent_sub_data.put("name", dataViewModel.formVal_leaveWorkerNames.get(i).getText().toString());
                absent_sub_data.put("phone", dataViewModel.formVal_leaveWorkerMobiles.get(i).getText().toString());
                absent_sub_data.put("attachment", dataViewModel.formVal_leaveWorkerPhotoStrs.get(i));
            } catch (Exception e) {
                e.printStackTrace();
            }

            worker_leave_data.add(absent_sub_data);
        }

        ArrayList<JSONObject> worker_absent_data = new ArrayList<>();
        for (int i=0; i < dataViewModel.formVal_absentWorkerNames.size(); i++) {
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

        ArrayList<JSONObject> officer_leave_data = new ArrayList<>();
        for (int i=0; i < dataViewModel.formVal_leaveOfficerNames.size(); i++) {
            JSONObject absent_sub_data = new JSONObject();

            try {
                absent_sub_data.put("name", dataViewModel.formVal_leaveOfficerNames.get(i).getText().toString());
                absent_sub_data.put("phone", dataViewModel.formVal_leaveOfficerMobiles.get(i).getText().toString());
                absent_sub_data.put("attachment", dataViewModel.formVal_leaveOfficerPhotoStrs.get(i));
            } catch (Exception e) {
                e.printStackTrace();
            }

            officer_leave_data.add(absent_sub_data);
        }

        ArrayList<JSONObject> officer_absent_data = new ArrayList<>();
        for (int i=0; i < dataViewModel.formVal_absentOfficerNames.size(); i++) {
            JSONObject absent_sub_data = new JSONObject();

            try {
                absent_sub_data.put("name", dataViewModel.formVal_absentOfficerNames.get(i).getText().toString());
                absent_sub_data.put("phone", dataViewModel.formVal_absentOfficerMobiles.get(i).getText().toString());
                absent_sub_data.put("attachment", dataViewModel.formVal_absentOfficerPhotoStrs.get(i));
            } catch (Exception e) {
                e.printStackTrace();
            }

            officer_absent_data.add(absent_sub_data);
        }

        // General images are sent in the store's iteration order, without their keys.
        List<String> images = new ArrayList<>();
        for (int i=0; i < dataViewModel.formVal_images.size(); i++) {
            images.add(dataViewModel.formVal_images.valueAt(i));
        }

        // The Integer.parseInt calls rely on isValidInputs having already rejected empty count
        // fields.
        ApiClient.getClient(getContext())
                .submitOfficeVisit(
                        SharedPrefAssistant.getUserToken(getContext()),
                        div_id,
                        zilla_id,
                        upazilla_id,
                        tv_office_name.getText().toString(),
                        tv_name_of_head.getText().toString(),
                        tv_designation_of_head.getText().toString(),
                        tv_office_address.getText().toString(),
                        tv_office_mobile.getText().toString(),
                        tv_office_email.getText().toString(),
                        Integer.parseInt(tv_total_workers.getText().toString()),
                        Integer.parseInt(tv_attended_workers.getText().toString()),
                        Integer.parseInt(tv_leave_workers.getText().toString()),
                        worker_leave_data,
                        Integer.parseInt(tv_absent_workers.getText().toString()),
                        worker_absent_data,
                        Integer.parseInt(tv_total_officers.getText().toString()),
                        Integer.parseInt(tv_attended_officers.getText().toString()),
                        Integer.parseInt(tv_leave_officers.getText().toString()),
                        officer_leave_data,
                        Integer.parseInt(tv_absent_officers.getText().toString()),
                        officer_absent_data,
                        tv_officer_remarks.getText().toString(),
                        dataViewModel.formVal_lat,
                        dataViewModel.formVal_lng,
                        dataViewModel.formVal_date,
                        images)
                .enqueue(new Callback<SuccessResponse>() {
                    @Override
                    public void onResponse(Call<SuccessResponse> call, Response<SuccessResponse> response) {
                        // A response that arrives after onDetach is dropped, because mListener is
                        // null by then.
                        if (mListener == null) return;
                        mListener.hideLoading();

                        // Success needs both HTTP 200 and body status 1. Any other body status
                        // shows the server's message in a snackbar and keeps the form as it is.
                        if (response.isSuccessful() && response.code() == 200) {
                            if (response.body().getStatus() == 1) {
                                // The view model is cleared before navigating, so the next report
                                // starts empty.
                                dataViewModel.resetFormValues();
                                Util.showSuccessDialog(getActivity(),
                                        "প্রতিবেদন সফলভাবে পাঠানো হয়েছে।",
                                        v -> mListener.gotoFragment(OfficerHomeFragment.newInstance(), "officer_home"));
                            } else {
                                Util.showIndefiniteSnackbar(mainContainer, "কিছু একটা সমস্যা! " + response.body().getMessage());
                            }
                        } else {
                            Util.showIndefiniteSnackbar(mainContainer, "কিছু একটা সমস্যা! ত্রুটি নম্বরঃ " + response.code() + " বার্তাঃ " + response.message());
                        }
                    }

                    @Override
                    public void onFailure(Call<SuccessResponse> call, Throwable t) {
                        if (mListener == null) return;
                        mListener.hideLoading();
                        // Transport failures go to the shared snackbar helper, with no retry
                        // action, unlike the area loads.
                        Util.showFailedSnackbarRetrofit(t, mainContainer);
                    }
                });
    }

    /**
     * Saves the form first, because the pause that the launch causes will skip saving while
     * isCameraOpened is true. The flag is set before the launch so that pause sees it.
     */
    private void requestCameraForCaptureImage() {
        saveDataToViewModel();
        isCameraOpened = true;
        photoFile = Util.startCameraActivity(this, CAMERA_REQUEST);
    }


    /**
     * Fetches divisions, puts a placeholder row with id "0" first, and installs the list in the
     * spinner. The saved division id is reapplied after the new adapter is set. Every failure path
     * offers a retry action that calls this method again.
     */
    private void getDivisions() {
        mListener.showLoading();

        ApiClient.getClient(getContext())
                .getDivision(SharedPrefAssistant.getUserToken(getContext()))
                .enqueue(new Callback<AreaResponse>() {
                    @Override
                    public void onResponse(Call<AreaResponse> call, Response<AreaResponse> response) {
                        if (mListener == null) return;
                        mListener.hideLoading();

                        if (response.isSuccessful() && response.code() == 200) {
                            if (response.body().getStatus() == 1) {
                                AreaResponse areaResponse = response.body();
                                List<Map<String, String>> items = new ArrayList<>();

                                Map<String, String> mapBlankData = new HashMap<>();
                                mapBlankData.put("id", "0");
                                mapBlankData.put("name", "অঞ্চল নির্বাচন করুন");
                                items.add(mapBlankData);
                                for (AreaResponseSubData subData : areaResponse.getData()) {
                                    Map<String, String> tempMap = new HashMap<>();
                                    tempMap.put("id", subData.getId());
                                    tempMap.put("name", subData.getName());
                                    items.add(tempMap);
                                }

                                final SimpleAdapter adapter = new SimpleAdapter(getActivity(), items, R.layout.item_simple_spinner_dropdown_all_time_black, new String[]{"name"}, new int[]{android.R.id.text1});
                                spinner_div.setAdapter(adapter);
                                // With an empty list only the placeholder remains, and div_id is
                                // reset to empty.
                                if (areaResponse.getData().size() == 0) div_id = "";

                                // The saved id is compared with equals, so it must not be null
                                // here. For admins, initViews has just set it from the user.
                                if (!dataViewModel.formVal_division_id.equals(""))
                                    spinner_div.setSelection(Util.getPosition(items, "id", dataViewModel.formVal_division_id));
                            } else {
                                Util.showIndefiniteSnackbar(mainContainer, "কিছু একটা সমস্যা! " + response.body().getMessage(), "আবার চেষ্টা করুন", v -> getDivisions());
                            }
                        } else {
                            Util.showIndefiniteSnackbar(mainContainer, "কিছু একটা সমস্যা! ত্রুটি নম্বরঃ " + response.code() + " বার্তাঃ " + response.message(), "আবার চেষ্টা করুন", v -> getDivisions());
                        }
                    }

                    @Override
                    public void onFailure(Call<AreaResponse> call, Throwable t) {
                        if (mListener == null) return;
                        mListener.hideLoading();
                        Util.showFailedSnackbarRetrofit(t, mainContainer, v -> getDivisions());
                    }
                });
    }

    /**
     * With no division chosen, it installs a lone placeholder row and makes no request. Otherwise
     * it mirrors getDivisions for the chosen division. Selecting the saved zilla fires the zilla
     * listener, which carries the cascade on to upazillas.
     */
    private void getZillas() {
        if (div_id.equals("")) {
            List<Map<String, String>> items = new ArrayList<>();

            Map<String, String> mapBlankData = new HashMap<>();
            mapBlankData.put("id", "0");
            mapBlankData.put("name", "জেলা নির্বাচন করুন");
            items.add(mapBlankData);

            final SimpleAdapter adapter = new SimpleAdapter(getActivity(), items, android.R.layout.simple_spinner_dropdown_item, new String[]{"name"}, new int[]{android.R.id.text1});
            spinner_zilla.setAdapter(adapter);

            return;
        }

        // The loading indicator is shown only when a request is actually made; the early return
        // above leaves it alone.
        mListener.showLoading();

        ApiClient.getClient(getContext())
                .getZilla(SharedPrefAssistant.getUserToken(getContext()),div_id)
                .enqueue(new Callback<AreaResponse>() {
                    @Override
                    public void onResponse(Call<AreaResponse> call, Response<AreaResponse> response) {
                        if (mListener == null) return;
                        mListener.hideLoading();

                        if (response.isSuccessful() && response.code() == 200) {
                            if (response.body().getStatus() == 1) {
                                AreaResponse areaResponse = response.body();
                                List<Map<String, String>> items = new ArrayList<>();

                                Map<String, String> mapBlankData = new HashMap<>();
                                mapBlankData.put("id", "0");
                                mapBlankData.put("name", "জেলা নির্বাচন করুন");
                                items.add(mapBlankData);
                                for (AreaResponseSubData subData : areaResponse.getData()) {
                                    Map<String, String> tempMap = new HashMap<>();
                                    tempMap.put("id", subData.getId());
                                    tempMap.put("name", subData.getName());
                                    items.add(tempMap);
                                }

                                final SimpleAdapter adapter = new SimpleAdapter(getActivity(), items, R.layout.item_simple_spinner_dropdown_all_time_black, new String[]{"name"}, new int[]{android.R.id.text1});
                                spinner_zilla.setAdapter(adapter);
                                if (areaResponse.getData().size() == 0) zilla_id = "";

                                if (!dataViewModel.formVal_zilla_id.equals(""))
                                    spinner_zilla.setSelection(Util.getPosition(items, "id", String.valueOf(dataViewModel.formVal_zilla_id)));
                            } else {
                                Util.showIndefiniteSnackbar(mainContainer, "কিছু একটা সমস্যা! " + response.body().getMessage(), "আবার চেষ্টা করুন", v -> getZillas());
                            }
                        } else {
                            Util.showIndefiniteSnackbar(mainContainer, "কিছু একটা সমস্যা! ত্রুটি নম্বরঃ " + response.code() + " বার্তাঃ " + response.message(), "আবার চেষ্টা করুন", v -> getZillas());
                        }
                    }

                    @Override
                    public void onFailure(Call<AreaResponse> call, Throwable t) {
                        if (mListener == null) return;
                        mListener.hideLoading();
                        Util.showFailedSnackbarRetrofit(t, mainContainer, v -> getZillas());
                    }
                });
    }

    /**
     * Last level of the cascade. An empty zilla_id gives a placeholder-only list without a
     * request. Otherwise upazillas are fetched for the zilla, and the saved upazilla id is
     * selected again when one is stored.
     */
    private void getUpazillas() {
        if (zilla_id.equals("")) {
            List<Map<String, String>> items = new ArrayList<>();

            Map<String, String> mapBlankData = new HashMap<>();
            mapBlankData.put("id", "0");
            mapBlankData.put("name", "উপজেলা নির্বাচন করুন");
            items.add(mapBlankData);

            final SimpleAdapter adapter = new SimpleAdapter(getActivity(), items, R.layout.item_simple_spinner_dropdown_all_time_black, new String[]{"name"}, new int[]{android.R.id.text1});
            spinner_upazilla.setAdapter(adapter);

            return;
        }

        mListener.showLoading();

        ApiClient.getClient(getContext())
                .getUpazilla(SharedPrefAssistant.getUserToken(getContext()), zilla_id)
                .enqueue(new Callback<AreaResponse>() {
                    @Override
                    public void onResponse(Call<AreaResponse> call, Response<AreaResponse> response) {
                        if (mListener == null) return;
                        mListener.hideLoading();

                        if (response.isSuccessful() && response.code() == 200) {
                            if (response.body().getStatus() == 1) {
                                AreaResponse areaResponse = response.body();
                                List<Map<String, String>> items = new ArrayList<>();

                                Map<String, String> mapBlankData = new HashMap<>();
                                mapBlankData.put("id", "0");
                                mapBlankData.put("name", "উপজেলা নির্বাচন করুন");
                                items.add(mapBlankData);
                                for (AreaResponseSubData subData : areaResponse.getData()) {
                                    Map<String, String> tempMap = new HashMap<>();
                                    tempMap.put("id", subData.getId());
                                    tempMap.put("name", subData.getName());
                                    items.add(tempMap);
                                }

                                final SimpleAdapter adapter = new SimpleAdapter(getActivity(), items, android.R.layout.simple_spinner_dropdown_item, new String[]{"name"}, new int[]{android.R.id.text1});
                                spinner_upazilla.setAdapter(adapter);
                                if (areaResponse.getData().size() == 0) upazilla_id = "";

                                if (!dataViewModel.formVal_upazilla_id.equals(""))
                                    spinner_upazilla.setSelection(Util.getPosition(items, "id", dataViewModel.formVal_upazilla_id));
                            } else {
                                Util.showIndefiniteSnackbar(mainContainer, "কিছু একটা সমস্যা! " + response.body().getMessage(), "আবার চেষ্টা করুন", v -> getUpazillas());
                            }
                        } else {
                            Util.showIndefiniteSnackbar(mainContainer, "কিছু একটা সমস্যা! ত্রুটি নম্বরঃ " + response.code() + " বার্তাঃ " + response.message(), "আবার চেষ্টা করুন", v -> getUpazillas());
                        }
                    }

                    @Override
                    public void onFailure(Call<AreaResponse> call, Throwable t) {
                        if (mListener == null) return;
                        mListener.hideLoading();
                        Util.showFailedSnackbarRetrofit(t, mainContainer, v -> getUpazillas());
                    }
                });
    }

    /**
     * Checks run in order and stop at the first failure with a toast: email, worker balance, card
     * counts, names and card photos, the same for officers, then required fields and area ids,
     * then at least one general image.
     */
    private boolean isValidInputs() {
        Timber.e("div_id: " + div_id + " | zilla_id: " + zilla_id + " | upazilla_id: " + upazilla_id);

        // The email check runs before anything else, so a bad email is reported even when other
        // fields are missing.
        if (!Util.isValidEmail(tv_office_email.getText())) {
            Util.showLongToast(getActivity(), "অনুগ্রহ করে সঠিক ইমেইল দিন!");
            return false;
        }

        int totalWorkers = tv_total_workers.getText().length() > 0 ? Integer.parseInt(tv_total_workers.getText().toString()) : 0;
        int attendedWorkers = tv_attended_workers.getText().length() > 0 ? Integer.parseInt(tv_attended_workers.getText().toString()) : 0;
        int leaveWorkers = tv_leave_workers.getText().length() > 0 ? Integer.parseInt(tv_leave_workers.getText().toString()) : 0;
        int absentWorkers = tv_absent_workers.getText().length() > 0 ? Integer.parseInt(tv_absent_workers.getText().toString()) : 0;

        // Total − attended must equal leave + absent. Example: 10, 6, 3 and 1 give 4 = 4. Absent 2
        // would give 4 ≠ 5 and fail.
        if ((totalWorkers - attendedWorkers) != (leaveWorkers + absentWorkers)) {
            Util.showLongToast(getActivity(), "উপস্থিত-অনুপস্থিত কর্মচারীর সংখ্যা মেলেনি!");
            return false;
        }

        // A non-zero count needs exactly that many generated cards, so changing a count without
        // pressing generate fails here. A zero count skips the check.
        if (leaveWorkers != 0 && leaveWorkers != dataViewModel.formVal_leaveWorkerNames.size()) {
            Util.showLongToast(getActivity(), "অনুগ্রহ করে সব তথ্য দিন!");
            return false;
        }

        if (absentWorkers != 0 && absentWorkers != dataViewModel.formVal_absentWorkerNames.size()) {
            Util.showLongToast(getActivity(), "অনুগ্রহ করে সব তথ্য দিন!");
            return false;
        }

        // Every generated card needs a name; mobile fields are not checked.
        for (EditText etWorkerName : dataViewModel.formVal_leaveWorkerNames) {
            if (etWorkerName.getText().length() == 0) {
                Util.showLongToast(getActivity(), "অনুগ্রহ করে সব তথ্য দিন!");
                return false;
            }
        }

        for (EditText etWorkerName : dataViewModel.formVal_absentWorkerNames) {
            if (etWorkerName.getText().length() == 0) {
                Util.showLongToast(getActivity(), "অনুগ্রহ করে সব তথ্য দিন!");
                return false;
            }
        }

        // Cards 0 to count-1 must each have a photo in the map (photos of cards dropped by a lower count stay in it).
        if (leaveWorkers != 0 && dataViewModel.formVal_leaveWorkerPhotoStrs.indexOfKey(leaveWorkers - 1) != leaveWorkers - 1) {
            Util.showLongToast(getActivity(), "অনুগ্রহ করে অনুমোদিত অনুপস্থিত কর্মচারীদের সম্পর্কে যথাযথ ছবি দিন!");
            return false;
        }

        if (absentWorkers != 0 && dataViewModel.formVal_absentWorkerPhotoStrs.indexOfKey(absentWorkers - 1) != absentWorkers - 1) {
            Util.showLongToast(getActivity(), "অনুগ্রহ করে অননুমোদিত অনুপস্থিত কর্মচারীদের সম্পর্কে যথাযথ ছবি দিন!");
            return false;
        }

        int totalOfficers = tv_total_officers.getText().length() > 0 ? Integer.parseInt(tv_total_officers.getText().toString()) : 0;
        int attendedOfficers = tv_attended_officers.getText().length() > 0 ? Integer.parseInt(tv_attended_officers.getText().toString()) : 0;
        int leaveOfficers = tv_leave_officers.getText().length() > 0 ? Integer.parseInt(tv_leave_officers.getText().toString()) : 0;
        int absentOfficers = tv_absent_officers.getText().length() > 0 ? Integer.parseInt(tv_absent_officers.getText().toString()) : 0;

        if ((totalOfficers - attendedOfficers) != (leaveOfficers + absentOfficers)) {
            Util.showLongToast(getActivity(), "উপস্থিত-অনুপস্থিত কর্মকর্তার সংখ্যা মেলেনি!");
            return false;
        }

        if (leaveOfficers != 0 && leaveOfficers != dataViewModel.formVal_leaveOfficerNames.size()) {
            Util.showLongToast(getActivity(), "অনুগ্রহ করে সব তথ্য দিন!");
            return false;
        }

        if (absentOfficers != 0 && absentOfficers != dataViewModel.formVal_absentOfficerNames.size()) {
            Util.showLongToast(getActivity(), "অনুগ্রহ করে সব তথ্য দিন!");
            return false;
        }

        for (EditText etOfficerName : dataViewModel.formVal_leaveOfficerNames) {
            if (etOfficerName.getText().length() == 0) {
                Util.showLongToast(getActivity(), "অনুগ্রহ করে সব তথ্য দিন!");
                return false;
            }
        }

        for (EditText etOfficerName : dataViewModel.formVal_absentOfficerNames) {
            if (etOfficerName.getText().length() == 0) {
                Util.showLongToast(getActivity(), "অনুগ্রহ করে সব তথ্য দিন!");
                return false;
            }
        }

        if (leaveOfficers != 0 && dataViewModel.formVal_leaveOfficerPhotoStrs.indexOfKey(leaveOfficers - 1) != leaveOfficers - 1) {
            Util.showLongToast(getActivity(), "অনুগ্রহ করে অনুমোদিত অনুপস্থিত কর্মকর্তাদের সম্পর্কে যথাযথ ছবি দিন!");
            return false;
        }

        if (absentOfficers != 0 && dataViewModel.formVal_absentOfficerPhotoStrs.indexOfKey(absentOfficers - 1) != absentOfficers - 1) {
            Util.showLongToast(getActivity(), "অনুগ্রহ করে অননুমোদিত অনুপস্থিত কর্মকর্তাদের সম্পর্কে যথাযথ ছবি দিন!");
            return false;
        }

        // An empty id and a "0" id both fail, so the spinner placeholder counts as no selection.
        if (tv_office_name.getText().toString().isEmpty()
                || tv_office_name.getText().toString().isEmpty()
                || tv_name_of_head.getText().toString().isEmpty()
                || tv_designation_of_head.getText().toString().isEmpty()
                || tv_office_address.getText().toString().isEmpty()
                || tv_office_mobile.getText().toString().isEmpty()
                || tv_office_email.getText().toString().isEmpty()
                || tv_total_workers.getText().toString().isEmpty()
                || tv_attended_workers.getText().toString().isEmpty()
                || tv_leave_workers.getText().toString().isEmpty()
                || tv_absent_workers.getText().toString().isEmpty()
                || tv_total_officers.getText().toString().isEmpty()
                || tv_attended_officers.getText().toString().isEmpty()
                || tv_leave_officers.getText().toString().isEmpty()
                || tv_absent_officers.getText().toString().isEmpty()
                || tv_officer_remarks.getText().toString().isEmpty()
                ||
                div_id.equals("")
                || zilla_id.equals("")
                || upazilla_id.equals("")

                || div_id.equals("0")
                || zilla_id.equals("0")
                || upazilla_id.equals("0")
        ) {
            // Recolours the capture button before the toast, so a missing general photo also shows
            // as red on the button.
            validateWithColor();
            Util.showLongToast(getActivity(), "অনুগ্রহ করে সব তথ্য দিন!");
            return false;
        }

        // At least one general image is required; card photos do not count toward it.
        if (dataViewModel.formVal_images.size() <= 0) {
            validateWithColor();
            Util.showLongToast(getActivity(), "কমপক্ষে ১টি ছবি যুক্ত করুন!");
            return false;
        }

        return true;
    }

    /**
     * Copies saved names and mobiles back into the current cards by index, then shows each stored
     * bitmap in the card with the same index. An empty snapshot skips its loop. When there are
     * more cards than saved strings, the get past the end throws, is caught, and leaves that
     * card's field as it was.
     */
    private void loadDynamicFieldDataWorkerLeave() {
        Timber.e("loadDynamicFieldDataWorkerLeave()");

        //region load leave workers info list
        if (!dataViewModel.formVal_leaveWorkerNamesStrs.isEmpty()) {
            for (int i = 0; i < dataViewModel.formVal_leaveWorkerNames.size(); i++) {
                if (dataViewModel.formVal_leaveWorkerNamesStrs.size() >= i) {
                    try {
                        dataViewModel.formVal_leaveWorkerNames.get(i).setText(dataViewModel.formVal_leaveWorkerNamesStrs.get(i));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        if (!dataViewModel.formVal_leaveWorkerMobilesStrs.isEmpty()) {
            for (int i = 0; i < dataViewModel.formVal_leaveWorkerMobiles.size(); i++) {
                if (dataViewModel.formVal_leaveWorkerMobilesStrs.size() >= i) {
                    try {
                        dataViewModel.formVal_leaveWorkerMobiles.get(i).setText(dataViewModel.formVal_leaveWorkerMobilesStrs.get(i));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        // Cards whose index has no stored bitmap keep their placeholder text. A card with a bitmap
        // swaps the placeholder for the image.
        if (dataViewModel.formVal_leaveWorkerPhotoBmps.size() != 0) {
            for (int i = 0; i < dataViewModel.formVal_leaveWorkerImgViews.size(); i++) {
                if (dataViewModel.formVal_leaveWorkerPhotoBmps.get(i) != null) {
                    try {
                        dataViewModel.formVal_leaveWorkerImgViews.get(i).setImageBitmap(dataViewModel.formVal_leaveWorkerPhotoBmps.get(i));
                        dataViewModel.formVal_leaveWorkerImgViews.get(i).setVisibility(View.VISIBLE);
                        dataViewModel.formVal_leaveWorkerNoImgTextViews.get(i).setVisibility(View.GONE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        //endregion
    }

    /**
     * Same restore for absent-worker cards, reading the absent snapshots and bitmaps by card
     * index.
     */
    private void loadDynamicFieldDataWorkerAbsent() {
        Timber.e("loadDynamicFieldDataWorkerAbsent()");

        //region load absent workers info list
        if (!dataViewModel.formVal_absentWorkerNamesStrs.isEmpty()) {
            for (int i = 0; i < dataViewModel.formVal_absentWorkerNames.size(); i++) {
                if (dataViewModel.formVal_absentWorkerNamesStrs.size() >= i) {
                    try {
                        dataViewModel.formVal_absentWorkerNames.get(i).setText(dataViewModel.formVal_absentWorkerNamesStrs.get(i));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        if (!dataViewModel.formVal_absentWorkerMobilesStrs.isEmpty()) {
            for (int i = 0; i < dataViewModel.formVal_absentWorkerMobiles.size(); i++) {
                if (dataViewModel.formVal_absentWorkerMobilesStrs.size() >= i) {
                    try {
                        dataViewModel.formVal_absentWorkerMobiles.get(i).setText(dataViewModel.formVal_absentWorkerMobilesStrs.get(i));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        if (dataViewModel.formVal_absentWorkerPhotoBmps.size() != 0) {
            for (int i = 0; i < dataViewModel.formVal_absentWorkerImgViews.size(); i++) {
                if (dataViewModel.formVal_absentWorkerPhotoBmps.get(i) != null) {
                    try {
                        dataViewModel.formVal_absentWorkerImgViews.get(i).setImageBitmap(dataViewModel.formVal_absentWorkerPhotoBmps.get(i));
                        dataViewModel.formVal_absentWorkerImgViews.get(i).setVisibility(View.VISIBLE);
                        dataViewModel.formVal_absentWorkerNoImgTextViews.get(i).setVisibility(View.GONE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        //endregion
    }

    /**
     * Same restore for leave-officer cards. Example: with saved names for cards 0 and 1, those two
     * fields are refilled and a photo stored under key 1 appears on card #2.
     */
    private void loadDynamicFieldDataOfficerLeave() {
        Timber.e("loadDynamicFieldDataOfficerLeave()");

        //region load leave officers info list
        if (!dataViewModel.formVal_leaveOfficerNamesStrs.isEmpty()) {
            for (int i = 0; i < dataViewModel.formVal_leaveOfficerNames.size(); i++) {
                if (dataViewModel.formVal_leaveOfficerNamesStrs.size() >= i) {
                    try {
                        dataViewModel.formVal_leaveOfficerNames.get(i).setText(dataViewModel.formVal_leaveOfficerNamesStrs.get(i));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        if (!dataViewModel.formVal_leaveOfficerMobilesStrs.isEmpty()) {
            for (int i = 0; i < dataViewModel.formVal_leaveOfficerMobiles.size(); i++) {
                if (dataViewModel.formVal_leaveOfficerMobilesStrs.size() >= i) {
                    try {
                        dataViewModel.formVal_leaveOfficerMobiles.get(i).setText(dataViewModel.formVal_leaveOfficerMobilesStrs.get(i));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        if (dataViewModel.formVal_leaveOfficerPhotoBmps.size() != 0) {
            for (int i = 0; i < dataViewModel.formVal_leaveOfficerImgViews.size(); i++) {
                if (dataViewModel.formVal_leaveOfficerPhotoBmps.get(i) != null) {
                    try {
                        dataViewModel.formVal_leaveOfficerImgViews.get(i).setImageBitmap(dataViewModel.formVal_leaveOfficerPhotoBmps.get(i));
                        dataViewModel.formVal_leaveOfficerImgViews.get(i).setVisibility(View.VISIBLE);
                        dataViewModel.formVal_leaveOfficerNoImgTextViews.get(i).setVisibility(View.GONE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        //endregion
    }

    /**
     * Same restore for absent-officer cards, run on every resume after the cards exist.
     */
    private void loadDynamicFieldDataOfficerAbsent() {
        Timber.e("loadDynamicFieldDataOfficerAbsent()");

        //region load absent officers info list
        if (!dataViewModel.formVal_absentOfficerNamesStrs.isEmpty()) {
            for (int i = 0; i < dataViewModel.formVal_absentOfficerNames.size(); i++) {
                if (dataViewModel.formVal_absentOfficerNamesStrs.size() >= i) {
                    try {
                        dataViewModel.formVal_absentOfficerNames.get(i).setText(dataViewModel.formVal_absentOfficerNamesStrs.get(i));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        if (!dataViewModel.formVal_absentOfficerMobilesStrs.isEmpty()) {
            for (int i = 0; i < dataViewModel.formVal_absentOfficerMobiles.size(); i++) {
                if (dataViewModel.formVal_absentOfficerMobilesStrs.size() >= i) {
                    try {
                        dataViewModel.formVal_absentOfficerMobiles.get(i).setText(dataViewModel.formVal_absentOfficerMobilesStrs.get(i));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        if (dataViewModel.formVal_absentOfficerPhotoBmps.size() != 0) {
            for (int i = 0; i < dataViewModel.formVal_absentOfficerImgViews.size(); i++) {
                if (dataViewModel.formVal_absentOfficerPhotoBmps.get(i) != null) {
                    try {
                        dataViewModel.formVal_absentOfficerImgViews.get(i).setImageBitmap(dataViewModel.formVal_absentOfficerPhotoBmps.get(i));
                        dataViewModel.formVal_absentOfficerImgViews.get(i).setVisibility(View.VISIBLE);
                        dataViewModel.formVal_absentOfficerNoImgTextViews.get(i).setVisibility(View.GONE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        //endregion
    }

    /**
     * Only a successful capture for CAMERA_REQUEST is processed. A cancelled camera leaves every
     * store untouched, and onResume simply redraws the previous state.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == CAMERA_REQUEST && resultCode == Activity.RESULT_OK) {
            receiveTheCapturedImage();
        }
    }

    /**
     * Hands the camera file and current location to Util for processing. On success the photo goes
     * either to the general images or to the targeted card's photo maps, chosen by
     * targetImageGroupType.
     */
    private void receiveTheCapturedImage() {
        Util.receiveTheCapturedImage(getActivity(), photoFile, gps.getLocation(), new OnImageProcessListener() {
            @Override
            public void onSuccess(Bitmap img, String imgBase64) {
                if (targetImageGroupType == GROUP_TYPE_NORMAL) {
                    // The capture was allowed only when a fused location was reported available,
                    // and this fix supplies the report's coordinates.
                    loc = gps.getLocation();

                    double latitude = loc.getLatitude();
                    double longitude = loc.getLongitude();
                    Timber.d("Location: %s", loc.toString());

                    dataViewModel.formVal_lat = latitude;
                    dataViewModel.formVal_lng = longitude;

                    // The report date comes from the fix's own time, formatted as year-month-day.
                    // Locale.ENGLISH keeps the digits ASCII whatever the device locale.
                    DateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
                    Date resultdate = new Date(loc.getTime());
                    dataViewModel.formVal_date = df.format(resultdate);

                    // Pre-increment gives a key above every stored one. The same key is passed to
                    // addNewImageField, so deleting the thumbnail removes exactly this entry.
                    imageCounter++;
                    dataViewModel.formVal_images.put(imageCounter, imgBase64);
                    validateWithColor();

                    addNewImageField(img, imageCounter);
                } else {
                    switch (targetImageGroupType) {
                        case GROUP_TYPE_WORKER_LEAVE:
                            // The base64 string for submit and the bitmap for display are both
                            // stored under the card index, so retaking a card's photo overwrites
                            // them. The card shows the bitmap the next time a load method runs.
                            dataViewModel.formVal_leaveWorkerPhotoStrs.put(targetImageGroupIndex, imgBase64);
                            dataViewModel.formVal_leaveWorkerPhotoBmps.put(targetImageGroupIndex, img);
                            break;
                        case GROUP_TYPE_WORKER_ABSENT:
                            dataViewModel.formVal_absentWorkerPhotoStrs.put(targetImageGroupIndex, imgBase64);
                            dataViewModel.formVal_absentWorkerPhotoBmps.put(targetImageGroupIndex, img);
                            break;
                        case GROUP_TYPE_OFFICER_LEAVE:
                            dataViewModel.formVal_leaveOfficerPhotoStrs.put(targetImageGroupIndex, imgBase64);
                            dataViewModel.formVal_leaveOfficerPhotoBmps.put(targetImageGroupIndex, img);
                            break;
                        case GROUP_TYPE_OFFICER_ABSENT:
                            dataViewModel.formVal_absentOfficerPhotoStrs.put(targetImageGroupIndex, imgBase64);
                            dataViewModel.formVal_absentOfficerPhotoBmps.put(targetImageGroupIndex, img);
                            break;
                    }
                }
            }

            @Override
            public void onFailed(String errorMessage) {
                // Reverts the targeted card to its placeholder text. For a general photo no case
                // matches, and only the dialog appears.
                switch (targetImageGroupType) {
                    case GROUP_TYPE_WORKER_LEAVE:
                        dataViewModel.formVal_leaveWorkerImgViews.get(targetImageGroupIndex).setVisibility(View.GONE);
                        dataViewModel.formVal_leaveWorkerNoImgTextViews.get(targetImageGroupIndex).setVisibility(View.VISIBLE);
                        break;
                    case GROUP_TYPE_WORKER_ABSENT:
                        dataViewModel.formVal_absentWorkerImgViews.get(targetImageGroupIndex).setVisibility(View.GONE);
                        dataViewModel.formVal_absentWorkerNoImgTextViews.get(targetImageGroupIndex).setVisibility(View.VISIBLE);
                        break;
                    case GROUP_TYPE_OFFICER_LEAVE:
                        dataViewModel.formVal_leaveOfficerImgViews.get(targetImageGroupIndex).setVisibility(View.GONE);
                        dataViewModel.formVal_leaveOfficerNoImgTextViews.get(targetImageGroupIndex).setVisibility(View.VISIBLE);
                        break;
                    case GROUP_TYPE_OFFICER_ABSENT:
                        dataViewModel.formVal_absentOfficerImgViews.get(targetImageGroupIndex).setVisibility(View.GONE);
                        dataViewModel.formVal_absentOfficerNoImgTextViews.get(targetImageGroupIndex).setVisibility(View.VISIBLE);
                        break;
                }

                // The dialog shows the error message from Util followed by a fixed hint, with no
                // action attached.
                Util.showInfoMessageDialog(getActivity(), "সমস্যা!", "সমস্যাঃ " + errorMessage + "\n\nছবি যুক্ত করতে সমস্যা হয়েছে! আপনার ফোন মেমোরিতে যায়গা আছে কিনা পরিক্ষা করে আবার চেষ্টা করুন।", null);
            }
        });
        Timber.d("activity result: finished");
    }

    /**
     * Adds a thumbnail whose tap offers deletion. position is the image's key in formVal_images,
     * not its place in the layout, so deleting other images does not shift it.
     */
    private void addNewImageField(Bitmap image, int position) {
        MaterialCardView cardView = Util.getNewImageField(getContext(), image);
        cardView.setOnClickListener(v ->
                new GeneralAlertDialog.Builder(getContext())
                        .setTitle("ছবিটি মুছুন?")
                        .setPositiveButton(getString(R.string.yes), (dialog1, which) -> {
                            // Removing the key and then the card keeps the store and the screen in
                            // step. validateWithColor turns the button red if this was the last
                            // image.
                            dataViewModel.formVal_images.remove(position);
                            ((ViewManager) cardView.getParent()).removeView(cardView);
                            validateWithColor();

                            updateImageButtonText();
                        })
                        .setNegativeButton(getString(R.string.no), (dialog1, which) -> {
                        }).show());
        imageContainerLayout.addView(cardView);

        // Runs after every add, so the label changes as soon as the first image exists.
        updateImageButtonText();
    }

    /**
     * The label depends only on whether any general image is stored.
     */
    private void updateImageButtonText() {
        if (dataViewModel.formVal_images.size() == 0)
            btnCapture.setText(getString(R.string.capture_image));
        else btnCapture.setText(getString(R.string.capture_more_image));
    }

    /**
     * Red when no general image is stored, green otherwise. refreshDrawableState applies the new
     * tint.
     */
    private void validateWithColor() {
        if (dataViewModel.formVal_images.size() <= 0)
            btnCapture.setBackgroundTintList(ContextCompat.getColorStateList(getContext(), R.color.flat_red_1));
        else
            btnCapture.setBackgroundTintList(ContextCompat.getColorStateList(getContext(), R.color.flat_green_1));
        btnCapture.refreshDrawableState();
    }

    /**
     * Fails fast with a RuntimeException when the host does not implement the listener, because
     * onCreate and onResume use mListener without null checks.
     */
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
        // Clearing the reference lets late network callbacks detect that the fragment is gone and
        // return early.
        super.onDetach();
        mListener = null;
    }
}
