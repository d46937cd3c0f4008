/*
 * Runs an inspection form for multimedia equipment at the institute whose details are held in
 * SharedPrefAssistant. The inspector enters how many laptops, projectors and dongles are working,
 * ticks problems for any type with fewer working than the stored total, may attach photos,
 * previews the result and uploads it. Problem checklists are fetched from the server on each fresh
 * resume and built into views indexed by field id and sub-problem id in several SparseArrays,
 * which validation, the preview text and the JSON payload all read back. The isCameraOpened flag
 * ties onResume, onStop and the capture flow together, so returning from the camera keeps the
 * entered data and leaves location updates running. Submission runs its checks in a fixed order,
 * then a preview dialog fills schoolReport, and only that dialog's submit button sends the report.
 */
package com.fenvitix.mmc.views.fragments.dpe;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.location.Location;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.fenvitix.mmc.R;
import com.fenvitix.mmc.api.ApiClient;
import com.fenvitix.mmc.helper.FusedLocationHelper;
import com.fenvitix.mmc.helper.SharedPrefAssistant;
import com.fenvitix.mmc.helper.Util;
import com.fenvitix.mmc.listeners.OnFragmentInteractionListener;
import com.fenvitix.mmc.listeners.OnImageProcessListener;
import com.fenvitix.mmc.models.SchoolInspectionReportsModel;
import com.fenvitix.mmc.models.pojos.MmcInspectionProblemsResponse;
import com.fenvitix.mmc.models.pojos.MmcInspectionProblemsSubDataField;
import com.fenvitix.mmc.models.pojos.MmcInspectionProblemsSubDataSubs;
import com.fenvitix.mmc.models.pojos.SuccessResponse;
import com.fenvitix.mmc.views.dialogs.GeneralAlertDialog;
import com.fenvitix.mmc.views.fragments.office.RichEiinFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class MultimediaInstrumentsInspectionFragment extends Fragment {
    public static final String TAG = "SchoolInspectionFrag";
    /**
     * These strings must match the type values the server sends on each problem field, because
     * isGroupOfType and initProblems compare against them exactly.
     */
    private static final String TYPE_LAPTOP = "laptop";
    private static final String TYPE_PROJECTOR = "projector";
    private static final String TYPE_DONGLE = "dongle";
    /**
     * The numeric type ids are used only inside this fragment to pick which count field, layout
     * and checkbox groups a call works on; isGroupOfType maps each one to its string type, and any
     * other id matches no group.
     */
    private static final int TYPE_ID_LAPTOP = 2;
    private static final int TYPE_ID_PROJECTOR = 1;
    private static final int TYPE_ID_DONGLE = 3;
    @BindView(R.id.image_container_layout)
    LinearLayout imageContainerLayout;
    @BindView(R.id.btn_capture)
    Button btnCapture;
    @BindView(R.id.et_active_laptop)
    EditText etActiveLaptop;
    @BindView(R.id.et_active_projector)
    EditText etActiveProjector;
    @BindView(R.id.et_active_dongle)
    EditText etActiveDongle;
    @BindView(R.id.tv_school)
    TextView tvSchoolName;
    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.tv_total_active_mmc)
    TextView tvTotalActiveMmc;
    @BindView(R.id.tv_total_active_laptop)
    TextView tvTotalActiveLaptop;
    @BindView(R.id.tv_total_active_projector)
    TextView tvTotalActiveProjector;
    @BindView(R.id.tv_total_active_dongle)
    TextView tvTotalActiveDongle;
    @BindView(R.id.tv_total_mmc)
    TextView tvTotalMmc;
    @BindView(R.id.tv_total_laptop)
    TextView tvTotalLaptop;
    @BindView(R.id.tv_total_projector)
    TextView tvTotalProjector;
    @BindView(R.id.tv_total_dongle)
    TextView tvTotalDongle;

    /**
     * The background of each of these layouts switches between rounded_shape and
     * rounded_shape_error through validateWithColor.
     */
    @BindView(R.id.active_laptop_layout)
    LinearLayout activeLaptopLayout;
    @BindView(R.id.active_projector_layout)
    LinearLayout activeProjectorLayout;
    @BindView(R.id.active_dongle_layout)
    LinearLayout activeDongleLayout;

    /**
     * Each problem layout holds the head titles and checkbox cards that initProblems builds for
     * its type; it is shown only while the entered active count is below the stored total.
     */
    @BindView(R.id.problem_laptop_layout)
    LinearLayout problemLaptopLayout;
    @BindView(R.id.problem_projector_layout)
    LinearLayout problemProjectorLayout;
    @BindView(R.id.problem_dongle_layout)
    LinearLayout problemDongleLayout;

    private EditText etRemark;
    private View btnSubmit;
    private MaterialButton btnChangeInstitute;
    private View backButton;
    private Context context;
    private View thisView;
    @BindView(R.id.fragment_school_inspection)
    View mainContainer;
    /**
     * Filled in showPreviewDialog just before the preview is shown; the same instance is reused
     * for every submission made from this fragment.
     */
    private SchoolInspectionReportsModel schoolReport;
    /**
     * Both arrays are keyed by imageCounter, so keys stay in capture order; imageBmps feeds the
     * preview thumbnails and imageStrs the Base64 strings sent in the upload. The two are always
     * edited together on capture, deletion and reset.
     */
    private SparseArray<Bitmap> imageBmps = new SparseArray<>();
    private SparseArray<String> imageStrs = new SparseArray<>();
    private File photoFile;
    /**
     * Only ever incremented and never reset, so each captured photo gets a key not used before,
     * even after onResume clears the arrays. A delete closure holding an old key therefore never
     * removes a newer photo.
     */
    private int imageCounter;
    private static final int CAMERA_REQUEST = 1;
    private OnFragmentInteractionListener mListener;
    private FusedLocationHelper gps;
    /**
     * Set just before the camera is launched and cleared at the end of onResume; while it is true,
     * onResume keeps the form as it is and onStop leaves location updates running.
     */
    private boolean isCameraOpened = false;
    /**
     * These are copied from SharedPrefAssistant in onCreateView. The laptop, projector and dongle
     * totals bound the active counts, while totalMmc and totalActiveMmc are only displayed and
     * stored in the report.
     */
    private int totalMmc = 0;
    private int totalActiveMmc = 0;
    private int totalLaptop = 0;
    private int totalProjector = 0;
    private int totalDongle = 0;

    /**
     * Maps a field id to its field title, which becomes the "name" entry in the problem JSON.
     */
    private SparseArray<String> headProblemList = new SparseArray<>();
    private SparseArray<SparseArray<String>> subProblemList = new SparseArray<>();
    /**
     * Maps a field id to its head TextView; its keys, in ascending order, drive the iteration in
     * problemsToText and problemPrettify, so only fields added by initProblems appear in either.
     */
    private SparseArray<TextView> headTextViewList = new SparseArray<>();
    /**
     * Maps a field id to the server's type string, which isGroupOfType uses to sort checkbox
     * groups by device type.
     */
    private SparseArray<String> typeList = new SparseArray<>();

    /**
     * Maps a sub-problem id to its checkbox across all fields and types. If two fields share a sub
     * id, only the later checkbox is kept here, while subCheckBoxGroupList still holds both.
     */
    private SparseArray<CheckBox> subCheckBoxList = new SparseArray<>();
    /**
     * Maps a field id to that field's checkboxes, keyed by sub-problem id.
     */
    private SparseArray<SparseArray<CheckBox>> subCheckBoxGroupList = new SparseArray<>();

    public MultimediaInstrumentsInspectionFragment() {
    }

    public static MultimediaInstrumentsInspectionFragment newInstance() {
        return new MultimediaInstrumentsInspectionFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The location helper is created once per fragment. It serves the submit-time location
        // check, the preview and report coordinates, and the location passed with each captured
        // image.
        gps = new FusedLocationHelper(getActivity());
        gps.requestForTurnOnLocation();
        gps.createdBy = "Created by " + getClass().getSimpleName();

        schoolReport = new SchoolInspectionReportsModel();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // This only prompts for location access when it is off; the view is built either way.
        if (!Util.isLocationEnabled(getActivity()))
            Util.checkLocationAccess(getActivity());

        View view = inflater.inflate(R.layout.fragment_multimedia_instruments_inspection, container, false);
        // The ButterKnife binding must run before any @BindView field below is touched.
        ButterKnife.bind(this, view);

        thisView = view;
        context = container.getContext();

        // mListener is assigned in onAttach, which runs before onCreateView, so it is set at this
        // point.
        mListener.setActivityTitle(getResources().getString(R.string.multimedia_instruments_inspection_report_title));

        etRemark = view.findViewById(R.id.et_remark);
        btnSubmit = view.findViewById(R.id.btn_submit_school_inspection);
        btnChangeInstitute = view.findViewById(R.id.btn_change_institute);
        backButton = view.findViewById(R.id.btn_back);

        // Displayed values are converted to Bangla digits only for the screen; the integer totals
        // read again below are what the logic compares against.
        tvSchoolName.setText(SharedPrefAssistant.getEIINInstituteName(context));
        tvCode.setText("প্রতিষ্ঠান কোড (" + Util.getEiinOrEmis() + "): " + Util.toBanglaDigit(SharedPrefAssistant.getEIINNumber(context)));
        tvTotalMmc.setText(Html.fromHtml(getString(R.string.total_mmc, Util.toBanglaDigit(SharedPrefAssistant.getEIINTotalMMC(context) + ""))));
        tvTotalActiveMmc.setText(Html.fromHtml(getString(R.string.total_active_mmc, Util.toBanglaDigit(SharedPrefAssistant.getEIINTotalActiveMMC(context) + ""))));

        tvTotalLaptop.setText(Html.fromHtml(getString(R.string.total_laptop, Util.toBanglaDigit(SharedPrefAssistant.getEIINTotalLaptop(context) + ""))));
        tvTotalActiveLaptop.setText(Html.fromHtml(getString(R.string.total_active_laptop, Util.toBanglaDigit(SharedPrefAssistant.getEIINTotalActiveLaptop(context) + ""))));

        tvTotalProjector.setText(Html.fromHtml(getString(R.string.total_projector, Util.toBanglaDigit(SharedPrefAssistant.getEIINTotalProjector(context) + ""))));
        tvTotalActiveProjector.setText(Html.fromHtml(getString(R.string.total_active_projector, Util.toBanglaDigit(SharedPrefAssistant.getEIINTotalActiveProjector(context) + ""))));

        tvTotalDongle.setText(Html.fromHtml(getString(R.string.total_dongle, Util.toBanglaDigit(SharedPrefAssistant.getEIINTotalDongle(context) + ""))));
        tvTotalActiveDongle.setText(Html.fromHtml(getString(R.string.total_active_dongle, Util.toBanglaDigit(SharedPrefAssistant.getEIINTotalActiveDongle(context) + ""))));

        // These ints are the upper bounds checked in updateInputLayouts, validateWithColor and
        // validate, and they are copied into the report. They are read only when the view is
        // created.
        totalMmc = SharedPrefAssistant.getEIINTotalMMC(context);
        totalActiveMmc = SharedPrefAssistant.getEIINTotalActiveMMC(context);

        totalLaptop = SharedPrefAssistant.getEIINTotalLaptop(context);
        totalProjector = SharedPrefAssistant.getEIINTotalProjector(context);
        totalDongle = SharedPrefAssistant.getEIINTotalDongle(context);

        // initViews hides all three problem layouts until a count below its total is entered.
        initViews();
        // Once per view: onStart runs again after every stop, and each run would add one more
        // TextWatcher to the count fields.
        initListeners();

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();

        // When the resume follows a camera launch, the form keeps its counts, ticks and photos;
        // any other resume clears the whole form and reloads the problem list.
        if (!isCameraOpened) {
            // Each setText fires the count watchers, and their validateWithColor marks an empty
            // field with the error background; the three background resets below must come after
            // these clears to undo that.
            etActiveLaptop.setText("");
            etActiveProjector.setText("");
            etActiveDongle.setText("");

            activeLaptopLayout.setBackgroundResource(R.drawable.rounded_shape);
            activeProjectorLayout.setBackgroundResource(R.drawable.rounded_shape);
            activeDongleLayout.setBackgroundResource(R.drawable.rounded_shape);

            etRemark.setText("");

            // Unticks the current checkboxes so that, if getProblemData returns early while
            // offline, the old checklist stays but starts clean; when the fetch succeeds,
            // initProblems replaces these views anyway.
            resetProblemContents(TYPE_ID_LAPTOP);
            resetProblemContents(TYPE_ID_PROJECTOR);
            resetProblemContents(TYPE_ID_DONGLE);

            // The photo views and both image arrays are cleared together, but imageCounter is left
            // as it is so keys keep rising.
            imageContainerLayout.removeAllViews();
            imageBmps.clear();
            imageStrs.clear();

            // The fetch is asynchronous, so the checklists are rebuilt only when the response
            // arrives; updateImageButtonText resets the capture button for the now empty photo
            // set.
            getProblemData();
            updateImageButtonText();
        }
        // The flag is cleared on every resume, so only the first resume after launching the camera
        // skips the reset.
        isCameraOpened = false;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private void initViews() {
        tvSchoolName.setSelected(true);
        showLayouts(false);
        Util.fixScrollBug(etRemark);
    }

    /**
     * Wires every control once per view; see onCreateView for why this is not done in onStart.
     */
    private void initListeners() {
        btnChangeInstitute.setOnClickListener(view -> {
            mListener.gotoFragment(RichEiinFragment.newInstance(Util.INTENT_EXTRA_VAL_TARGET_MM_INSTRUMENTS_INSPECTION, true), "EiinFragment");
        });

        etActiveLaptop.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // afterTextChanged runs after every edit, including the programmatic setText calls
                // in onResume and in the clamping branch of updateInputLayouts.
                updateInputLayouts(TYPE_ID_LAPTOP);
            }
        });

        etActiveProjector.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                updateInputLayouts(TYPE_ID_PROJECTOR);
            }
        });

        etActiveDongle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                updateInputLayouts(TYPE_ID_DONGLE);
            }
        });

        backButton.setOnClickListener(view -> {
            getActivity().onBackPressed();
        });
        // The checks run in a fixed order and only the first failing one reacts: environment
        // readiness, a fused location fix, form validation (which shows its own snackbar), then
        // internet. The preview is built only when all of them pass, because showPreviewDialog
        // reads the location and parses the counts without checking them again.
        btnSubmit.setOnClickListener(view -> {
            if (!Util.isSchoolEnvironmentReady(getContext())) {
                Util.checkOfficersEnvironment(getActivity());
            } else if (!gps.isFusedProvidedLocationAvailable()) {
                gps.showNoLocationAlert();
            } else if (!validate()) {
                return;
            } else if (!Util.isInternetAvailable(getContext())) {
                Util.showIndefiniteSnackbar(thisView, Util.noInternetMessage());
            } else {
                // Logs the problem JSON at error level before the preview; this builds the JSON
                // separately from the copy later stored in the report.
                Timber.e("problemsToText(): %s", problemsToText() );
                showPreviewDialog();
            }
        });
        btnCapture.setOnClickListener(v -> requestCameraForCaptureImage());
    }

    /**
     * Keeps one type's problem section in step with its count field, after refreshing all three
     * error backgrounds. Empty text unticks and hides the section, a count below the total shows
     * it, and a count equal to the total hides and unticks it. A count above the total is replaced
     * by the total, which fires the watcher again and lands in the equal case. For example, with
     * totalLaptop 5, typing 7 sets the field to "5", the nested call hides and clears the laptop
     * problems, and the toast is shown once.
     */
    private void updateInputLayouts(int type) {
        validateWithColor();

        switch (type) {
            case TYPE_ID_LAPTOP: {
                if (etActiveLaptop.getText().toString().isEmpty())
                {
                    // Unticking when the field is cleared stops hidden ticks from reaching the
                    // problem JSON or satisfying validate.
                    resetProblemContents(TYPE_ID_LAPTOP);
                    problemLaptopLayout.setVisibility(View.GONE);
                    return;
                }

                // A count below the total means some units are not working, so problems for this
                // type can be ticked.
                if (Integer.valueOf(etActiveLaptop.getText().toString()) < totalLaptop)
                {
                    problemLaptopLayout.setVisibility(View.VISIBLE);
                }
                else if (Integer.valueOf(etActiveLaptop.getText().toString()) > totalLaptop)
                {
                    // This setText re-enters updateInputLayouts through the watcher before the
                    // toast below is shown.
                    etActiveLaptop.setText(String.valueOf(totalLaptop));

                    Toast.makeText(getContext(), "কার্যকর ল্যাপটপ/কম্পিউটারের সংখ্যা মোট ল্যাপটপ/কম্পিউটার থেকে বেশী হতে পারবেনা!", Toast.LENGTH_LONG).show();
                }
                else
                {
                    problemLaptopLayout.setVisibility(View.GONE);
                    resetProblemContents(TYPE_ID_LAPTOP);
                }
            } break;

            // Follows the same rules as the laptop case, checked against totalProjector.
            case TYPE_ID_PROJECTOR: {
                if (etActiveProjector.getText().toString().isEmpty())
                {
                    resetProblemContents(TYPE_ID_PROJECTOR);
                    problemProjectorLayout.setVisibility(View.GONE);
                    return;
                }

                if (Integer.valueOf(etActiveProjector.getText().toString()) < totalProjector)
                {
                    problemProjectorLayout.setVisibility(View.VISIBLE);
                }
                else if (Integer.valueOf(etActiveProjector.getText().toString()) > totalProjector)
                {
                    etActiveProjector.setText(String.valueOf(totalProjector));

                    Toast.makeText(getContext(), "কার্যকর প্রোজেক্টরের সংখ্যা মোট প্রোজেক্টর থেকে বেশী হতে পারবেনা!", Toast.LENGTH_LONG).show();
                }
                else
                {
                    problemProjectorLayout.setVisibility(View.GONE);
                    resetProblemContents(TYPE_ID_PROJECTOR);
                }
            } break;

            // Follows the same rules as the laptop case, checked against totalDongle.
            case TYPE_ID_DONGLE: {
                if (etActiveDongle.getText().toString().isEmpty())
                {
                    resetProblemContents(TYPE_ID_DONGLE);
                    problemDongleLayout.setVisibility(View.GONE);
                    return;
                }

                if (Integer.valueOf(etActiveDongle.getText().toString()) < totalDongle)
                {
                    problemDongleLayout.setVisibility(View.VISIBLE);
                }
                else if (Integer.valueOf(etActiveDongle.getText().toString()) > totalDongle)
                {
                    etActiveDongle.setText(String.valueOf(totalDongle));

                    Toast.makeText(getContext(), "কার্যকর সাউন্ড সিস্টেমের সংখ্যা মোট সাউন্ড সিস্টেম থেকে বেশী হতে পারবেনা!", Toast.LENGTH_LONG).show();
                }
                else
                {
                    problemDongleLayout.setVisibility(View.GONE);
                    resetProblemContents(TYPE_ID_DONGLE);
                }
            } break;
        }
    }

    /**
     * Builds and shows the summary dialog and fills schoolReport from the current form; nothing is
     * sent until the dialog's submit button is pressed. It relies on the submit handler having
     * already confirmed a location fix and run validate, since it reads the location and parses
     * the three count fields as integers without further checks.
     */
    private void showPreviewDialog() {
        mListener.showLoading();
        // The location is fetched once, and that one fix supplies the displayed coordinates and
        // time as well as the latitude, longitude and submit time stored in the report.
        Location loc = gps.getLocation();

        final Dialog dialog = new Dialog(getContext(), R.style.DialogTheme_Main);
        dialog.setContentView(R.layout.dialog_school_inspection_preview);
        // Because the dialog is not cancelable, it closes only through its submit or cancel
        // button.
        dialog.setCancelable(false);
        dialog.setTitle(getResources().getString(R.string.summary));

        LinearLayout imagePreviewContainerLayout = dialog.findViewById(R.id.image_preview_container_layout);
        TextView schoolTv = dialog.findViewById(R.id.school_preview_tv);
        TextView tvInstituteCode = dialog.findViewById(R.id.tv_institute_code);
        TextView totalMmcTv = dialog.findViewById(R.id.total_mmc_tv);
        TextView activeMmcTv = dialog.findViewById(R.id.active_mmc_tv);

        TextView totalLaptopTv = dialog.findViewById(R.id.total_laptop_tv);
        TextView activeLaptopTv = dialog.findViewById(R.id.active_laptop_tv);

        TextView totalProjectorTv = dialog.findViewById(R.id.total_projector_tv);
        TextView activeProjectorTv = dialog.findViewById(R.id.active_projector_tv);

        TextView totalDongleTv = dialog.findViewById(R.id.total_dongle_tv);
        TextView activeDongleTv = dialog.findViewById(R.id.active_dongle_tv);

        TextView locationTv = dialog.findViewById(R.id.location_tv);
        TextView timeTv = dialog.findViewById(R.id.time_tv);
        TextView problemTv = dialog.findViewById(R.id.problem_tv);
        TextView tvProblemList = dialog.findViewById(R.id.tv_problem_list);
        TextView remarkTv = dialog.findViewById(R.id.remark_tv);

        View dialogButtonSubmit = dialog.findViewById(R.id.dialogButtonSubmit);
        View dialogButtonCancel = dialog.findViewById(R.id.dialogButtonCancel);

        schoolTv.setText(Html.fromHtml("<b>প্রতিষ্ঠানঃ </b>" + SharedPrefAssistant.getEIINInstituteName(context)));
        tvInstituteCode.setText(Html.fromHtml("<b>প্রতিষ্ঠান কোডঃ </b>"+ Util.toBanglaDigit(SharedPrefAssistant.getEIINNumber(context))));
        locationTv.setText(Html.fromHtml("<b>আপনার অবস্থানঃ </b>" + Util.formatDecimalPointNumberAndConvertToBn(loc.getLatitude()) + " অঃ, " + Util.formatDecimalPointNumberAndConvertToBn(loc.getLongitude()) + " দ্রাঃ"));
        timeTv.setText(Html.fromHtml("<b>অবস্থান নির্ণয়ের সময়ঃ </b>" + Util.timestampToDateAndTime(loc.getTime())));

        totalMmcTv.setText(Html.fromHtml("<b>মোট এমএমসিঃ </b>" + Util.toBanglaDigit(totalMmc) + " টি"));
        activeMmcTv.setText(Html.fromHtml("<b>সক্রিয় এমএমসিঃ </b>" + Util.toBanglaDigit(totalActiveMmc) + " টি"));

        totalLaptopTv.setText(Html.fromHtml("<b>মোট ল্যাপটপ/কম্পিউটারঃ </b>" + Util.toBanglaDigit(String.valueOf(totalLaptop)) + " টি"));
        activeLaptopTv.setText(Html.fromHtml("<b>সক্রিয় ল্যাপটপ/কম্পিউটারঃ </b>" + Util.toBanglaDigit(etActiveLaptop.getText().toString()) + " টি"));

        totalProjectorTv.setText(Html.fromHtml("<b>মোট প্রোজেক্টরঃ </b>" + Util.toBanglaDigit(String.valueOf(totalProjector)) + " টি"));
        activeProjectorTv.setText(Html.fromHtml("<b>সক্রিয় প্রোজেক্টরঃ </b>" + Util.toBanglaDigit(etActiveProjector.getText().toString()) + " টি"));

        totalDongleTv.setText(Html.fromHtml("<b>মোট সাউন্ড সিস্টেমঃ </b>" + Util.toBanglaDigit(String.valueOf(totalDongle)) + " টি"));
        activeDongleTv.setText(Html.fromHtml("<b>সক্রিয় সাউন্ড সিস্টেমঃ </b>" + Util.toBanglaDigit(etActiveDongle.getText().toString()) + " টি"));

        // This uses the flat checkbox list across all types; the formatted list below leaves out
        // heads with nothing ticked.
        if (isAnyProblemChecked()) {
            problemTv.setText(Html.fromHtml("<b>সমস্যা সমূহঃ</b>"));
            tvProblemList.setText(Html.fromHtml(problemPrettify()));
        } else {
            problemTv.setVisibility(View.GONE);
            tvProblemList.setVisibility(View.GONE);
        }
        // An empty remark hides its row, but the remark is still stored below as an empty string.
        if (!etRemark.getText().toString().isEmpty())
            remarkTv.setText(Html.fromHtml("<b>মন্তব্যঃ</b> " + etRemark.getText().toString()));
        else
            remarkTv.setVisibility(View.GONE);

        schoolReport.setUserId(SharedPrefAssistant.getUserID(context));
        schoolReport.setUserName(SharedPrefAssistant.getUserName(context));

        schoolReport.setEiin(SharedPrefAssistant.getEIINNumber(context));

        schoolReport.setTotalMmc(totalMmc);
        schoolReport.setActiveMmc(totalActiveMmc);

        schoolReport.setTotalLaptop(totalLaptop);
        // The counts are parsed from the fields again rather than taken from validation, so they
        // match what is on screen when the preview opens.
        schoolReport.setActiveLaptop(Integer.valueOf(etActiveLaptop.getText().toString()));

        schoolReport.setTotalProjector(totalProjector);
        schoolReport.setActiveProjector(Integer.valueOf(etActiveProjector.getText().toString()));

        schoolReport.setTotalDongle(totalDongle);
        schoolReport.setActiveDongle(Integer.valueOf(etActiveDongle.getText().toString()));

        // The problem JSON includes every field, even one with nothing ticked, which gets an empty
        // values array.
        schoolReport.setProblem(problemsToText());
        schoolReport.setRemark(etRemark.getText().toString());

        schoolReport.setLatitude(loc.getLatitude());
        schoolReport.setLongitude(loc.getLongitude());
        // The stored submit time is the time of the location fix, not the moment submit was
        // pressed.
        schoolReport.setSubmitTime(loc.getTime());

        // Thumbnails are new cards built from the bitmaps in ascending key order, which is capture
        // order; the form's own cards stay where they are.
        for (int i = 0; i < imageBmps.size(); i++) {
            MaterialCardView cardView = Util.getNewImageField(getContext(), imageBmps.valueAt(i));
            imagePreviewContainerLayout.addView(cardView);
        }
        // The upload starts first and the dialog is dismissed at once without waiting for the
        // response; the result appears on this fragment's view.
        dialogButtonSubmit.setOnClickListener(v -> {
            uploadSchoolReport(schoolReport, thisView);
            dialog.dismiss();
        });

        dialogButtonCancel.setOnClickListener(v -> dialog.dismiss());
        // The loading indicator covers only the building of the dialog.
        mListener.hideLoading();

        dialog.show();
        // Full-width sizing is applied after show, once the dialog's window is in use.
        Util.makeAlertDialogFullWidth(dialog.getWindow());
    }

    /**
     * Sets each count layout's background on its own: error when the field is empty or above its
     * total, normal otherwise. A count below the total is therefore not flagged here even when no
     * problem is ticked. This is called from the watchers, from validate and from both image
     * handlers.
     */
    private void validateWithColor() {
        if (etActiveLaptop.getText().toString().isEmpty() || Integer.valueOf(etActiveLaptop.getText().toString()) > totalLaptop)
            activeLaptopLayout.setBackgroundResource(R.drawable.rounded_shape_error);
        else
        activeLaptopLayout.setBackgroundResource(R.drawable.rounded_shape);

        if (etActiveProjector.getText().toString().isEmpty() || Integer.valueOf(etActiveProjector.getText().toString()) > totalProjector)
            activeProjectorLayout.setBackgroundResource(R.drawable.rounded_shape_error);
        else
        activeProjectorLayout.setBackgroundResource(R.drawable.rounded_shape);

        if (etActiveDongle.getText().toString().isEmpty() || Integer.valueOf(etActiveDongle.getText().toString()) > totalDongle)
            activeDongleLayout.setBackgroundResource(R.drawable.rounded_shape_error);
        else
        activeDongleLayout.setBackgroundResource(R.drawable.rounded_shape);
    }

    /**
     * Checks laptop, then projector, then dongle, and for each type in turn requires a non-empty
     * field, a value not above the total, and at least one ticked problem of that type when the
     * value is below the total. It stops at the first failure with a snackbar, so later types are
     * not checked. For example, with totalProjector 3 and "2" entered but no projector problem
     * ticked, a valid laptop entry passes and the projector check returns false.
     */
    private boolean validate() {
        validateWithColor();

        if (etActiveLaptop.getText().toString().isEmpty())
        {
            Util.showIndefiniteSnackbar(thisView, "সব তথ্য দিন!");
            return false;
        }
        else if (Integer.valueOf(etActiveLaptop.getText().toString()) > totalLaptop)
        {
            Util.showIndefiniteSnackbar(thisView, "সঠিক সংখ্যা দিন!");
            return false;
        }
        else if (Integer.valueOf(etActiveLaptop.getText().toString()) < totalLaptop && !isAnyProblemChecked(TYPE_ID_LAPTOP))
        {
            Util.showIndefiniteSnackbar(thisView, "ল্যাপটপ/কম্পিউটারের কমপক্ষে একটি সমস্যা নির্বাচন করুন!");
            return false;
        }

        if (etActiveProjector.getText().toString().isEmpty())
        {
            Util.showIndefiniteSnackbar(thisView, "সব তথ্য দিন!");
            return false;
        }
        else if (Integer.valueOf(etActiveProjector.getText().toString()) > totalProjector)
        {
            Util.showIndefiniteSnackbar(thisView, "সঠিক সংখ্যা দিন!");
            return false;
        }
        else if (Integer.valueOf(etActiveProjector.getText().toString()) < totalProjector && !isAnyProblemChecked(TYPE_ID_PROJECTOR))
        {
            Util.showIndefiniteSnackbar(thisView, "প্রোজেক্টরের কমপক্ষে একটি সমস্যা নির্বাচন করুন!");
            return false;
        }

        if (etActiveDongle.getText().toString().isEmpty())
        {
            Util.showIndefiniteSnackbar(thisView, "সব তথ্য দিন!");
            return false;
        }
        else if (Integer.valueOf(etActiveDongle.getText().toString()) > totalDongle)
        {
            Util.showIndefiniteSnackbar(thisView, "সঠিক সংখ্যা দিন!");
            return false;
        }
        else if (Integer.valueOf(etActiveDongle.getText().toString()) < totalDongle && !isAnyProblemChecked(TYPE_ID_DONGLE))
        {
            Util.showIndefiniteSnackbar(thisView, "সাউন্ড সিস্টেমের কমপক্ষে একটি সমস্যা নির্বাচন করুন!");
            return false;
        }

        return true;
    }

    /**
     * Returns false when no group of the type given by typeId is stored, for example before the
     * problem list has loaded.
     */
    private boolean isAnyProblemChecked(int typeId) {
        // Walks every stored group, skips those whose field type does not match, and returns true
        // at the first ticked box.
        for (int k = 0; k < subCheckBoxGroupList.size(); k++) {
            if (!isGroupOfType(subCheckBoxGroupList.keyAt(k), typeId))
                continue;
            SparseArray<CheckBox> checkBoxes = subCheckBoxGroupList.valueAt(k);

            for (int i = 0; i < checkBoxes.size(); i++) {
                if (checkBoxes.valueAt(i).isChecked())
                    return true;
            }
        }

        return false;
    }

    /**
     * Looks up the field's server type and compares it with the string for typeId. A field id
     * absent from typeList gives null, which matches nothing, and any unknown typeId also returns
     * false.
     */
    private boolean isGroupOfType(int fieldId, int typeId) {
        String type = typeList.get(fieldId);
        switch (typeId) {
            case TYPE_ID_LAPTOP: return TYPE_LAPTOP.equals(type);
            case TYPE_ID_PROJECTOR: return TYPE_PROJECTOR.equals(type);
            case TYPE_ID_DONGLE: return TYPE_DONGLE.equals(type);
            default: return false;
        }
    }

    /**
     * Does nothing when no group of the type given by typeId is stored.
     */
    private void resetProblemContents(int typeId) {
        // This only unticks boxes; showing or hiding the section is left to the callers.
        for (int k = 0; k < subCheckBoxGroupList.size(); k++) {
            if (!isGroupOfType(subCheckBoxGroupList.keyAt(k), typeId))
                continue;
            SparseArray<CheckBox> checkBoxes = subCheckBoxGroupList.valueAt(k);

            for (int i = 0; i < checkBoxes.size(); i++) {
                checkBoxes.valueAt(i).setChecked(false);
            }
        }
    }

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

    @Override
    public void onDetach() {
        super.onDetach();
        // The network callbacks check mListener for null because a response can arrive after this
        // point.
        mListener = null;
    }

    @Override
    public void onStop() {
        super.onStop();
        // While the camera is open, updates keep running, so gps still has them active when
        // receiveTheCapturedImage reads its location. Any exception from stopping them is only
        // printed.
        try {
            if (!isCameraOpened)
                gps.stopLocationUpdates();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks every sub-problem checkbox across all types; it only decides whether the preview
     * shows a problem section.
     */
    private boolean isAnyProblemChecked() {
        for (int i = 0; i < subCheckBoxList.size(); i++) {
            if (subCheckBoxList.valueAt(i).isChecked())
                return true;
        }

        return false;
    }

    /**
     * Serialises every field in headTextViewList, in ascending id order, as an object with its id,
     * type, name and the titles of its ticked boxes. For example, a laptop field 4 titled "Screen"
     * with only "Cracked" ticked, followed by a projector field 7 with nothing ticked, gives
     * [{"id":4,"type":"laptop","name":"Screen","values":["Cracked"]},{"id":7,…,"values":[]}]. Any
     * exception while building returns "[]".
     */
    private String problemsToText() {
        try
        {
            JSONArray parentJsonArray = new JSONArray();

            for (int i = 0; i < headTextViewList.size(); i++)
            {
                int parentKey = headTextViewList.keyAt(i);
                JSONObject currentJsonChildObj = new JSONObject();
                currentJsonChildObj.put("id", parentKey);
                currentJsonChildObj.put("type", typeList.get(parentKey));
                currentJsonChildObj.put("name", headProblemList.get(parentKey));

                // Each head key has a matching group, because initProblems stores both for every
                // field.
                SparseArray<CheckBox> currentGroup = subCheckBoxGroupList.get(parentKey);
                JSONArray currentJsonChildArray = new JSONArray();

                for (int j = 0; j < currentGroup.size(); j++)
                {
                    CheckBox currentCheckBox = currentGroup.valueAt(j);

                    if (currentCheckBox.isChecked())
                        currentJsonChildArray.put(currentCheckBox.getText());
                }

                currentJsonChildObj.put("values", currentJsonChildArray);
                parentJsonArray.put(currentJsonChildObj);
            }

            return parentJsonArray.toString();
        }
        catch (Exception e)
        {
            e.printStackTrace();

            return "[]";
        }
    }

    /**
     * Builds HTML for the preview: each field with at least one ticked box gives its bold head
     * title, followed by one indented bullet line per ticked box, and fields with nothing ticked
     * are left out. The "<br>" separator is added only when earlier output exists, so the first
     * printed group never starts with a blank line, even when earlier fields were skipped.
     */
    private String problemPrettify() {
        StringBuilder stringBuilder = new StringBuilder();

        for (int i = 0; i < headTextViewList.size(); i++)
        {
            int parentKey = headTextViewList.keyAt(i);
            StringBuilder currentStringBuilder = new StringBuilder();
            if (stringBuilder.length() != 0)
                currentStringBuilder.append("<br>");
            currentStringBuilder.append("<b>");
            currentStringBuilder.append(headTextViewList.get(parentKey).getText());
            currentStringBuilder.append("</b>");

            SparseArray<CheckBox> currentGroup = subCheckBoxGroupList.get(parentKey);
            boolean isAnySubProblemChecked = false;

            for (int j = 0; j < currentGroup.size(); j++)
            {
                CheckBox currentCheckBox = currentGroup.valueAt(j);

                if (currentCheckBox.isChecked())
                {
                    isAnySubProblemChecked = true;
                    currentStringBuilder.append("<br>");
                    currentStringBuilder.append("&nbsp;&nbsp;• ");
                    currentStringBuilder.append(currentGroup.valueAt(j).getText());
                }
            }

            if (isAnySubProblemChecked)
                stringBuilder.append(currentStringBuilder);
        }

        return stringBuilder.toString();
    }

    /**
     * Sends the report with the institute id read from SharedPrefAssistant and the Base64 photos.
     * The totals and submit time in schoolReport are not passed in this call. A 200 response with
     * status 1 shows the success dialog, status 0 shows the already-submitted alert, and any other
     * status only hides the loading indicator; any response code other than 200 shows the code and
     * message.
     */
    private void uploadSchoolReport(SchoolInspectionReportsModel schoolReport, View thisView) {
        // Internet is checked again because time can pass between opening the preview and pressing
        // its submit button.
        if(!Util.isInternetAvailable(getContext())){
            Util.showIndefiniteSnackbar(thisView, Util.noInternetMessage());
            return;
        }
        mListener.showLoading();

        // SparseArray valueAt walks keys in ascending order, so photos are sent in capture order
        // with deleted ones absent.
        List<String> images = new ArrayList<>();
        for(int i=0; i< imageStrs.size(); i++){
            images.add(imageStrs.valueAt(i));
        }

        ApiClient.getClient(getContext())
                .submitInstrumentsInspectionReport(SharedPrefAssistant.getUserToken(getActivity().getApplicationContext()),
                        schoolReport.getEiin(), SharedPrefAssistant.getEIINInstituteId(context), schoolReport.getActiveMmc(), schoolReport.getActiveLaptop(), schoolReport.getActiveProjector(), schoolReport.getActiveDongle(),
                        schoolReport.getProblem(), schoolReport.getRemark(), schoolReport.getLatitude(), schoolReport.getLongitude(), images)
                .enqueue(new Callback<SuccessResponse>() {
                    @Override
                    public void onResponse(Call<SuccessResponse> call, Response<SuccessResponse> response) {
                        if (mListener==null) return;    // fragment already detached
                        mListener.hideLoading();
                        if (response.isSuccessful() && response.code() == 200) {
                            if (response.body().getStatus() == 1) {
                                submitSuccessfulDialog();
                            }
                            else if(response.body().getStatus() == 0){
                                showSchoolInspectionAlreadySubmittedAlert(getContext());
                            }
                        }else
                            Util.showIndefiniteSnackbar(mainContainer, "কিছু একটা সমস্যা! ত্রুটি নম্বরঃ " + response.code() + " বার্তাঃ " + response.message());
                    }

                    @Override
                    public void onFailure(Call<SuccessResponse> call, Throwable t) {
                        if (mListener==null) return;    // fragment already detached
                        mListener.hideLoading();
                        Util.showFailedSnackbarRetrofit(t, mainContainer);
                    }
                });
    }

    /**
     * Shown only for status 1; its OK button is the only way out and leaves the screen through the
     * host's goBack.
     */
    private void submitSuccessfulDialog() {
        final Dialog dialog = new Dialog(getContext(), R.style.DialogTheme_Main_NoTitle);
        dialog.setContentView(R.layout.dialog_school_inspection_submit_confirmation);
        dialog.setCancelable(false);

        TextView confirmationMessageTv = dialog.findViewById(R.id.confirmation_message_tv);
        confirmationMessageTv.setText("প্রতিবেদনটি সফলভাবে গৃহীত হয়েছে।");
        View btnOk = dialog.findViewById(R.id.btn_ok);
        btnOk.setOnClickListener(v -> {
            mListener.hideLoading();
            mListener.goBack();
            dialog.dismiss();
        });
        dialog.show();
        Util.makeAlertDialogFullWidth(dialog.getWindow());
    }

    /**
     * The alert cannot be cancelled; confirming it leaves this screen through goBack.
     */
    private void showSchoolInspectionAlreadySubmittedAlert(Context mContext) {
        GeneralAlertDialog.Builder alertDialog = new GeneralAlertDialog.Builder(mContext);
        alertDialog.setCancelable(false);
        alertDialog.setMessage("এই স্কুলের জন্য ইতোমধ্যে প্রতিবেদন দাখিল করা হয়েছে।");
        alertDialog.setPositiveButton("ঠিক আছে", (dialogInterface, which) -> {
            mListener.goBack();
            dialogInterface.cancel();
        });
        alertDialog.show();
    }

    /**
     * The flag is set before launching so that the onStop and onResume caused by the camera screen
     * see it. The returned file is where the camera writes the photo, and receiveTheCapturedImage
     * reads it back.
     */
    private void requestCameraForCaptureImage() {
        isCameraOpened = true;
        photoFile = Util.startCameraActivity(this, CAMERA_REQUEST);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled capture adds nothing, but the flag still makes the next onResume keep the
        // form.
        if (requestCode == CAMERA_REQUEST && resultCode == Activity.RESULT_OK) {
            receiveTheCapturedImage();
        }
    }

    /**
     * Util processes the photo file together with the current location. On success, the next
     * counter value keys both the Base64 string and the bitmap, and the card added for the photo
     * remembers that key for deletion.
     */
    private void receiveTheCapturedImage() {

        Util.receiveTheCapturedImage(getActivity(), photoFile, gps.getLocation(), new OnImageProcessListener() {
            @Override
            public void onSuccess(Bitmap img, String imgBase64) {
                imageCounter += 1;
                imageStrs.put(imageCounter, imgBase64);
                imageBmps.put(imageCounter, img);
                validateWithColor();
                addNewImageField(img, imageCounter);
            }

            @Override
            public void onFailed(String errorMessage) {
                Util.showInfoMessageDialog(getActivity(), "সমস্যা!", "সমস্যাঃ " + errorMessage + "\n\nছবি যুক্ত করতে সমস্যা হয়েছে! আপনার ফোন মেমোরিতে যায়গা আছে কিনা পরিক্ষা করে আবার চেষ্টা করুন।", null);
            }
        });

        Timber.d("activity result: finished");
    }

    /**
     * Each card captures its own key, so deleting removes exactly that photo's bitmap, string and
     * view, and then refreshes the capture button.
     */
    private void addNewImageField(Bitmap image, final int position) {

        final MaterialCardView cardView = Util.getNewImageField(getContext(), image);
        cardView.setOnClickListener(v -> {
            new GeneralAlertDialog.Builder(getContext())
                    .setTitle("ছবিটি মুছুন?")
                    .setPositiveButton(getString(R.string.yes), (dialogInterface, which) -> {
                        imageBmps.remove(position);
                        imageStrs.remove(position);
                        ((ViewManager) cardView.getParent()).removeView(cardView);
                        validateWithColor();
                        updateImageButtonText();
                    })
                    .setNegativeButton(getString(R.string.no), (dialogInterface, which) -> {
                    })
                    .show();
        });
        imageContainerLayout.addView(cardView);
        updateImageButtonText();
    }

    /**
     * The button's label and tint follow whether any photo is attached, counted through imageStrs.
     */
    private void updateImageButtonText() {
        if (imageStrs.size() == 0) {
            btnCapture.setText(getString(R.string.capture_image));
            btnCapture.setBackgroundTintList(ContextCompat.getColorStateList(getContext(), R.color.colorPrimary));
        } else {
            btnCapture.setText(getString(R.string.capture_more_image));
            btnCapture.setBackgroundTintList(ContextCompat.getColorStateList(getContext(), R.color.flat_green_1));
        }
        btnCapture.refreshDrawableState();
    }

    /**
     * Fetches the problem checklists. When offline it shows a snackbar and keeps the current
     * checklist without a retry action; a failed call or a response that is not status 1 offers a
     * retry that calls this method again.
     */
    private void getProblemData() {
        if (!Util.isInternetAvailable(context)) {
            Util.showIndefiniteSnackbar(mainContainer, Util.noInternetMessage());
            return;
        }

        mListener.showLoading();
        ApiClient.getClient(getContext()).getMmmInspectionProblems(SharedPrefAssistant.getUserToken(getContext())).enqueue(new Callback<MmcInspectionProblemsResponse>() {
            @Override
            public void onResponse(Call<MmcInspectionProblemsResponse> call, Response<MmcInspectionProblemsResponse> response) {
                if (mListener == null)
                    return;    // fragment already detached
                mListener.hideLoading();

                // A 200 response with status 1 rebuilds the checklists; any other status and any
                // response code other than 200 both offer a retry.
                if (response.isSuccessful() && response.code() == 200)
                {
                    if (response.body().getStatus() == 1)
                    {
                        List<MmcInspectionProblemsSubDataField> dataFields = response.body().getFields();
                        initProblems(dataFields);
                    }
                    else
                        Util.showIndefiniteSnackbar(mainContainer, "কিছু একটা সমস্যা! ত্রুটি বার্তাঃ " + response.message(), "আবার চেষ্টা করুন", v -> {
                            getProblemData();
                        });
                }
                else
                    Util.showIndefiniteSnackbar(mainContainer, "কিছু একটা সমস্যা! ত্রুটি নম্বরঃ " + response.code() + " বার্তাঃ " + response.message(), "আবার চেষ্টা করুন", v -> {
                        getProblemData();
                    });
            }

            @Override
            public void onFailure(Call<MmcInspectionProblemsResponse> call, Throwable t) {
                t.printStackTrace();
                if (mListener == null)
                    return;    // fragment already detached
                mListener.hideLoading();

                Util.showFailedSnackbarRetrofit(t, mainContainer, "সমস্যাসমূহ সার্ভার থেকে নিয়ে আসা যায়নি!", v -> {
                    getProblemData();
                });
            }
        });
    }

    /**
     * Rebuilds the checklists from scratch, so repeated loads neither duplicate views nor keep
     * stale ids. For each field it adds a bold head and a bordered card of checkboxes to the
     * layout for its type and records the field in every index. A field whose type is none of the
     * three known strings is still indexed and serialised, but its views are attached to no
     * layout, so its boxes cannot be ticked.
     */
    private void initProblems(List<MmcInspectionProblemsSubDataField> problems) {
        problemLaptopLayout.removeAllViews();
        problemProjectorLayout.removeAllViews();
        problemDongleLayout.removeAllViews();

        headProblemList.clear();
        headTextViewList.clear();
        subProblemList.clear();
        typeList.clear();
        subCheckBoxList.clear();
        subCheckBoxGroupList.clear();

        for (MmcInspectionProblemsSubDataField field : problems) {
            headProblemList.put(field.getId(), field.getTitle());

            LinearLayout.LayoutParams checkBoxLayoutParams =
                    new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            TextView headTextView = new TextView(getContext());
            final int MARGIN = 8;
            checkBoxLayoutParams.topMargin = MARGIN;
            headTextView.setLayoutParams(checkBoxLayoutParams);
            headTextView.setTypeface(Util.getDefaultTypeface(getContext()), Typeface.BOLD);
            headTextView.setTextSize(16);
            headTextView.setTextColor(ResourcesCompat.getColor(getResources(), R.color.flat_grey_dark_2, null));
            headTextView.setText(field.getTitle());

            headTextViewList.put(field.getId(), headTextView);
            typeList.put(field.getId(), field.getType());

            if (field.getType().equals(TYPE_LAPTOP))
                problemLaptopLayout.addView(headTextView);
            else if (field.getType().equals(TYPE_PROJECTOR))
                problemProjectorLayout.addView(headTextView);
            else if (field.getType().equals(TYPE_DONGLE))
                problemDongleLayout.addView(headTextView);

            final MaterialCardView cardViewParent = new MaterialCardView(new ContextThemeWrapper(getContext(), R.style.MaterialCard_Bordered_Input), null, 0);
            LinearLayout.LayoutParams cardViewParentParams =
                    new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            cardViewParentParams.topMargin = Util.convertDpToPixel(4, getContext());
            cardViewParent.setLayoutParams(cardViewParentParams);
            cardViewParent.setRadius(Util.convertDpToPixel(10, getContext()));
            cardViewParent.setElevation(0);

            switch (field.getType()) {
                case TYPE_LAPTOP: problemLaptopLayout.addView(cardViewParent); break;
                case TYPE_PROJECTOR: problemProjectorLayout.addView(cardViewParent); break;
                case TYPE_DONGLE: problemDongleLayout.addView(cardViewParent); break;
            }

            final LinearLayout linearLayoutParent = new LinearLayout(getContext());
            LinearLayout.LayoutParams linearLayoutParentParams =
                    new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            linearLayoutParent.setLayoutParams(linearLayoutParentParams);
            linearLayoutParent.setOrientation(LinearLayout.VERTICAL);
            linearLayoutParent.setPadding(Util.convertDpToPixel(8, getContext()), Util.convertDpToPixel(8, getContext()), Util.convertDpToPixel(8, getContext()), Util.convertDpToPixel(8, getContext()));
            cardViewParent.addView(linearLayoutParent);

            SparseArray<CheckBox> subCheckBoxes = new SparseArray<>();
            SparseArray<String> subQuestions = new SparseArray<>();

            for (MmcInspectionProblemsSubDataSubs subs : field.getSubs()) {
                subQuestions.put(subs.getId(), subs.getTitle());

                CheckBox checkBox = new CheckBox(getContext());
                checkBoxLayoutParams.topMargin = 2;
                checkBoxLayoutParams.bottomMargin = 2;
                checkBox.setLayoutParams(checkBoxLayoutParams);
                checkBox.setTypeface(Util.getDefaultTypeface(getContext()));
                checkBox.setTextSize(16);
                checkBox.setTag(subs.getId());
                checkBox.setText(subs.getTitle());
                linearLayoutParent.addView(checkBox);
                subCheckBoxes.put(subs.getId(), checkBox);
                subCheckBoxList.put(subs.getId(), checkBox);
            }

            // The group is stored under the field id, the same key used in headTextViewList and
            // typeList.
            subCheckBoxGroupList.put(field.getId(), subCheckBoxes);
            subProblemList.put(field.getId(), subQuestions);
        }
    }

    /**
     * initViews calls this with false, so every problem section starts hidden.
     */
    private void showLayouts(boolean isShow) {
        int layoutVisibility = isShow ? View.VISIBLE : View.GONE;

        problemLaptopLayout.setVisibility(layoutVisibility);
        problemProjectorLayout.setVisibility(layoutVisibility);
        problemDongleLayout.setVisibility(layoutVisibility);
    }
}
