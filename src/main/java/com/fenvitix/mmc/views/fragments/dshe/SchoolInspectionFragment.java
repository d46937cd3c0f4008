/*
 * Records an inspection of the institute stored in shared preferences: how many of its MMC units
 * are active, which listed problems apply, an optional remark and camera photos. Entering an
 * active count below the stored total reveals the problem checkboxes and photo button, while a
 * count equal to the total clears and hides them. Submitting runs environment, location, form and
 * network checks, then shows a preview dialog that also fills schoolReport, and the dialog's
 * submit button posts that report through ApiClient together with the photo strings. Photos live
 * in two SparseArrays under one rising key, and isCameraOpened keeps onResume and onStop from
 * clearing the form or stopping location updates while the camera is in front.
 */
package com.fenvitix.mmc.views.fragments.dshe;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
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

import androidx.core.content.ContextCompat;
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

/**
 * Needs a host activity implementing OnFragmentInteractionListener: onAttach throws otherwise, and
 * onCreateView already calls the listener.
 */
public class SchoolInspectionFragment extends Fragment {
    public static final String TAG = "SchoolInspectionFrag";
    /**
     * Passed to the camera launch and matched in onActivityResult; a result with another code or
     * without RESULT_OK is ignored.
     */
    private static final int CAMERA_REQUEST = 1;
    @BindView(R.id.fragment_school_inspection)
    View mainContainer;
    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.tv_school)
    TextView tvSchoolName;
    @BindView(R.id.active_mmc_layout)
    LinearLayout activeMmcLayout;
    @BindView(R.id.image_container_layout)
    LinearLayout imageContainerLayout;
    @BindView(R.id.btn_capture)
    Button btnCapture;
    @BindView(R.id.checkbox_other)
    CheckBox checkboxOther;
    /**
     * Bitmaps feed the on-screen cards and strings feed the upload; both are stored under the same
     * imageCounter key, so deleting one card removes its matching pair.
     */
    private SparseArray<Bitmap> imageBmps = new SparseArray<>();
    private SparseArray<String> imageStrs = new SparseArray<>();
    /**
     * Only ever incremented, so each photo gets a key that is not reused while this fragment
     * instance lives, even after deletions; the first photo gets key 1.
     */
    private int imageCounter;
    private View thisView;
    private LinearLayout problemLayout;
    private TextView tvTotalMmc;
    private EditText etActiveMmc;
    private EditText etOtherProblem;
    private EditText etRemark;
    private View btnSubmit;
    private MaterialButton btnChangeInstitute;
    private View backButton;
    private OnFragmentInteractionListener mListener;
    private Context context;
    private SchoolInspectionReportsModel schoolReport;
    private FusedLocationHelper gps;
    private Location loc;
    /**
     * Read from shared preferences in onCreateView; it caps the active count and decides whether
     * the problem and photo sections appear.
     */
    private int totalMmc = 0;
    private TextView locationTv;
    /**
     * Set just before the camera launches and cleared at the end of onResume, so the form survives
     * the round trip to the camera app.
     */
    private boolean isCameraOpened = false;
    /**
     * File the camera writes into; receiveTheCapturedImage reads it back.
     */
    private File photoFile;

    public static SchoolInspectionFragment newInstance() {
        return new SchoolInspectionFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        gps = new FusedLocationHelper(getActivity());
        // Location is requested as soon as the fragment is created; the submit handler later stops
        // if no fused location is available.
        gps.requestForTurnOnLocation();
        gps.createdBy = "Created by " + getClass().getSimpleName();
        // One report object per fragment instance; showPreviewDialog overwrites its fields each
        // time it runs.
        schoolReport = new SchoolInspectionReportsModel();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (!Util.isLocationEnabled(getActivity())) {
            Util.checkLocationAccess(getActivity());
        }
        View view = inflater.inflate(R.layout.fragment_school_inspection, container, false);
        ButterKnife.bind(this, view);
        thisView = view;
        // Taken from the container and used by the shared-preference reads below and in
        // showPreviewDialog.
        context = container.getContext();
        // mListener was already set in onAttach, which runs before onCreateView.
        mListener.setActivityTitle(getResources().getString(R.string.institute_mmc_inspection_report_title));
        problemLayout = view.findViewById(R.id.problem_layout);
        tvSchoolName = view.findViewById(R.id.tv_school);
        tvTotalMmc = view.findViewById(R.id.tv_total_mmc);
        etActiveMmc = view.findViewById(R.id.et_active_mmc);
        etOtherProblem = view.findViewById(R.id.other_problem);
        etRemark = view.findViewById(R.id.et_remark);
        btnSubmit = view.findViewById(R.id.btn_submit_school_inspection);
        btnChangeInstitute = view.findViewById(R.id.btn_change_institute);
        backButton = view.findViewById(R.id.btn_back);

        tvSchoolName.setText(SharedPrefAssistant.getEIINInstituteName(context));
        // The label shows the institute code with Bangla digits.
        tvCode.setText("প্রতিষ্ঠান কোড (" + Util.getEiinOrEmis() + "): " + Util.toBanglaDigit(SharedPrefAssistant.getEIINNumber(context)));
        totalMmc = SharedPrefAssistant.getEIINTotalMMC(context);
        tvTotalMmc.setText(Html.fromHtml(getString(R.string.total_mmc, Util.toBanglaDigit("" + totalMmc))));

        // Both helpers touch the views looked up above, so they must run after those lookups.
        initViews();
        initListeners();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The host's loading indicator is hidden each time the fragment starts.
        mListener.hideLoading();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning from anything but the camera clears the active count, remark, problem checks
        // and photos; after a capture the entered data is kept.
        if (!isCameraOpened) {
            etActiveMmc.setText("");
            activeMmcLayout.setBackgroundResource(R.drawable.rounded_shape);
            etRemark.setText("");
            imageContainerLayout.removeAllViews();
            imageBmps.clear();
            imageStrs.clear();
            resetProblemContents();
            updateImageButtonText();
        }

        // Cleared here so only the first resume after a camera launch skips the reset.
        isCameraOpened = false;
    }

    private void initViews() {
        tvSchoolName.setSelected(true);
        // Photo card area and capture button start hidden; afterTextChanged shows them once a
        // count below the total is entered.
        imageContainerLayout.setVisibility(View.GONE);
        btnCapture.setVisibility(View.GONE);
        Util.fixScrollBug(etOtherProblem);
        Util.fixScrollBug(etRemark);
    }

    private void initListeners() {
        // The detail text is cleared on both check and uncheck, so text left from an earlier check
        // never reaches problemsToText or the preview.
        checkboxOther.setOnClickListener(view -> {
            if (checkboxOther.isChecked()) {
                etOtherProblem.setText("");
                etOtherProblem.setVisibility(View.VISIBLE);
            } else {
                etOtherProblem.setVisibility(View.GONE);
                etOtherProblem.setText("");
            }
        });

        etActiveMmc.setOnFocusChangeListener((view, hasFocus) -> {
            if (!hasFocus) {
                // Losing focus recolours the count field's border and the capture button.
                validateWithColor();
            }
        });

        btnChangeInstitute.setOnClickListener(view -> {
            mListener.gotoFragment(RichEiinFragment.newInstance(Util.INTENT_EXTRA_VAL_TARGET_INSTITUTE_MMC_INSPECTION, true), "EiinFragment");
        });

        etActiveMmc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Colours are refreshed on every edit before the branches below change visibility.
                validateWithColor();

                // Clearing the count hides every section and unchecks all problems.
                if (etActiveMmc.getText().toString().isEmpty()) {
                    resetProblemContents();
                    problemLayout.setVisibility(View.GONE);
                    etOtherProblem.setVisibility(View.GONE);
                    etRemark.setVisibility(View.GONE);
                    imageContainerLayout.setVisibility(View.GONE);
                    btnCapture.setVisibility(View.GONE);
                } else if (Integer.valueOf(etActiveMmc.getText().toString()) > totalMmc) {
                    etActiveMmc.setText(String.valueOf(totalMmc));
                    Toast.makeText(getContext(), "কার্যকর এমএমসির সংখ্যা মোট এমএমসি থেকে বেশী হতে পারবেনা!", Toast.LENGTH_LONG).show();
                } else {
                    // Any valid count shows a blank remark field, so editing the count discards a
                    // remark already typed.
                    etRemark.setVisibility(View.VISIBLE);
                    etRemark.setText("");
                    // Only reached when the count equals the total, since larger values were
                    // rewritten above; then checks and photos are discarded. Example: total 5,
                    // count 5 hides the sections, count 3 shows them.
                    if (Integer.valueOf(etActiveMmc.getText().toString()) >= totalMmc) {
                        resetProblemContents();
                        imageContainerLayout.removeAllViews();
                        imageBmps.clear();
                        imageStrs.clear();
                        updateImageButtonText();
                        problemLayout.setVisibility(View.GONE);
                        etOtherProblem.setVisibility(View.GONE);
                        imageContainerLayout.setVisibility(View.GONE);
                        btnCapture.setVisibility(View.GONE);
                    } else {
                        problemLayout.setVisibility(View.VISIBLE);
                        imageContainerLayout.setVisibility(View.VISIBLE);
                        btnCapture.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        backButton.setOnClickListener(view -> getActivity().onBackPressed());

        btnSubmit.setOnClickListener(view -> {
            // Checks run in this order, environment, location, form, then network, and the first
            // failure shows its own prompt and stops the submit.
            if (!Util.isSchoolEnvironmentReady(getContext())) {
                Util.checkOfficersEnvironment(getActivity());
                return;
            }

            if (!gps.isFusedProvidedLocationAvailable()) {
                gps.showNoLocationAlert();
                return;
            }

            if (!validate()) {
                return;
            }

            if (!Util.isInternetAvailable(getContext())) {
                Util.showIndefiniteSnackbar(thisView, Util.noInternetMessage());
                return;
            }

            // Logs the problem JSON built from the current checkboxes.
            Timber.e("problemsToText(): %s", problemsToText());
            showPreviewDialog();
        });

        btnCapture.setOnClickListener(v -> {
            requestCameraForCaptureImage();
        });
    }

    private void showPreviewDialog() {
        // The loading indicator covers the dialog build and is hidden just before the dialog
        // shows.
        mListener.showLoading();
        // The fix is read once here; the preview text and the report both use this same fix.
        loc = gps.getLocation();
        final Dialog dialog = new Dialog(getContext(), R.style.DialogTheme_Main);
        dialog.setContentView(R.layout.dialog_school_inspection_preview);
        dialog.setCancelable(false);
        dialog.setTitle(getResources().getString(R.string.summary));

        LinearLayout imagePreviewContainerLayout = dialog.findViewById(R.id.image_preview_container_layout);
        TextView schoolTv = dialog.findViewById(R.id.school_preview_tv);
        TextView totalMmcTv = dialog.findViewById(R.id.total_mmc_tv);
        TextView activeMmcTv = dialog.findViewById(R.id.active_mmc_tv);
        TextView totalLaptopTv = dialog.findViewById(R.id.total_laptop_tv);
        TextView activeLaptopTv = dialog.findViewById(R.id.active_laptop_tv);
        TextView totalProjectorTv = dialog.findViewById(R.id.total_projector_tv);
        TextView activeProjectorTv = dialog.findViewById(R.id.active_projector_tv);
        TextView totalDongleTv = dialog.findViewById(R.id.total_dongle_tv);
        TextView activeDongleTv = dialog.findViewById(R.id.active_dongle_tv);
        TextView tvInstituteCode = dialog.findViewById(R.id.tv_institute_code);
        locationTv = dialog.findViewById(R.id.location_tv);
        TextView timeTv = dialog.findViewById(R.id.time_tv);
        TextView problemTv = dialog.findViewById(R.id.problem_tv);
        TextView tvProblemList = dialog.findViewById(R.id.tv_problem_list);
        TextView remarkTv = dialog.findViewById(R.id.remark_tv);
        View dialogButtonSubmit = dialog.findViewById(R.id.dialogButtonSubmit);
        View dialogButtonCancel = dialog.findViewById(R.id.dialogButtonCancel);

        // Laptop, projector and dongle rows in the shared layout are hidden; this screen reports
        // only MMC counts.
        totalLaptopTv.setVisibility(View.GONE);
        activeLaptopTv.setVisibility(View.GONE);
        totalProjectorTv.setVisibility(View.GONE);
        activeProjectorTv.setVisibility(View.GONE);
        totalDongleTv.setVisibility(View.GONE);
        activeDongleTv.setVisibility(View.GONE);

        schoolTv.setText(Html.fromHtml("<b>প্রতিষ্ঠানঃ </b>" + SharedPrefAssistant.getEIINInstituteName(context)));
        tvInstituteCode.setText(Html.fromHtml("<b>প্রতিষ্ঠান কোডঃ </b>" + Util.toBanglaDigit(SharedPrefAssistant.getEIINNumber(context))));
        totalMmcTv.setText(Html.fromHtml("<b>মোট এমএমসিঃ </b>" + Util.toBanglaDigit(String.valueOf(totalMmc)) + " টি"));
        activeMmcTv.setText(Html.fromHtml("<b>সক্রিয় এমএমসিঃ </b>" + Util.toBanglaDigit(etActiveMmc.getText().toString()) + " টি"));
        locationTv.setText(Html.fromHtml("<b>আপনার অবস্থানঃ </b>"
                + Util.formatDecimalPointNumberAndConvertToBn(loc.getLatitude()) + " অঃ, "
                + Util.formatDecimalPointNumberAndConvertToBn(loc.getLongitude()) + " দ্রাঃ"));
        timeTv.setText(Html.fromHtml("<b>অবস্থান নির্ণয়ের সময়ঃ </b>" + Util.timestampToDateAndTime(loc.getTime())));
        // The problem section appears only if isAnyProblemChecked is true, so a checked "other"
        // box with empty detail text does not count.
        if (isAnyProblemChecked()) {
            problemTv.setText(Html.fromHtml("<b>সমস্যা সমূহঃ</b>"));
            tvProblemList.setText(Html.fromHtml(problemPrettify()));
        } else {
            problemTv.setVisibility(View.GONE);
            tvProblemList.setVisibility(View.GONE);
        }

        if (!etRemark.getText().toString().isEmpty()) {
            remarkTv.setText(Html.fromHtml("<b>মন্তব্যঃ</b> " + etRemark.getText().toString()));
        } else {
            remarkTv.setVisibility(View.GONE);
        }

        // The report is filled now, at preview time, from the form and the fix above; the dialog's
        // submit sends this snapshot, while the photos are read from imageStrs only inside
        // uploadSchoolReport.
        schoolReport.setUserId(SharedPrefAssistant.getUserID(context));
        schoolReport.setUserName(SharedPrefAssistant.getUserName(context));
        schoolReport.setEiin(SharedPrefAssistant.getEIINNumber(context));
        schoolReport.setActiveMmc(Integer.valueOf(etActiveMmc.getText().toString()));
        schoolReport.setOfficerName(SharedPrefAssistant.getUserNameBN(getContext()));
        schoolReport.setProblem(problemsToText());
        schoolReport.setRemark(etRemark.getText().toString());
        schoolReport.setLatitude(loc.getLatitude());
        schoolReport.setLongitude(loc.getLongitude());
        // Submit time is the location fix's timestamp rather than the current clock.
        schoolReport.setSubmitTime(loc.getTime());

        // Preview cards are built from the bitmaps in key order, which is capture order, and get
        // no click handlers here.
        for (int i = 0; i < imageBmps.size(); i++) {
            MaterialCardView cardView = Util.getNewImageField(getContext(), imageBmps.valueAt(i));
            imagePreviewContainerLayout.addView(cardView);
        }

        // Cancelling leaves the form unchanged; pressing submit again rebuilds the dialog and
        // refills the report.
        dialogButtonSubmit.setOnClickListener(v -> {
            uploadSchoolReport(schoolReport, thisView);
            dialog.dismiss();
        });

        dialogButtonCancel.setOnClickListener(v -> {
            dialog.dismiss();
        });

        mListener.hideLoading();
        dialog.show();
        Util.makeAlertDialogFullWidth(dialog.getWindow());
    }

    private void validateWithColor() {
        // The count border turns to the error shape when the field is empty or above the total,
        // and back to the normal shape otherwise.
        if (etActiveMmc.getText().toString().isEmpty() ||
                Integer.valueOf(etActiveMmc.getText().toString()) > totalMmc) {
            activeMmcLayout.setBackgroundResource(R.drawable.rounded_shape_error);
        } else {
            activeMmcLayout.setBackgroundResource(R.drawable.rounded_shape);
        }

        // The capture button is tinted green once at least one photo is stored and
        // primary-coloured when none are.
        if (imageStrs.size() <= 0) {
            btnCapture.setBackgroundTintList(ContextCompat.getColorStateList(getContext(), R.color.colorPrimary));
        } else {
            btnCapture.setBackgroundTintList(ContextCompat.getColorStateList(getContext(), R.color.flat_green_1));
        }
        btnCapture.refreshDrawableState();
    }

    private boolean validate() {
        validateWithColor();
        // Any previous error on the detail field is cleared first, so only the current failure is
        // shown.
        etOtherProblem.setError(null);

        // Rules are tried in order and only the first failure is reported: empty count, then count
        // above total, then a checked "other" box with blank detail.
        if (etActiveMmc.getText().toString().isEmpty()) {
            Util.showIndefiniteSnackbar(thisView, Util.formValidationMessage());
            return false;
        } else if (Integer.valueOf(etActiveMmc.getText().toString()) > totalMmc) {
            Util.showIndefiniteSnackbar(thisView, Util.provideCorrectInformationMessage());
            return false;
        } else if (checkboxOther.isChecked() && etOtherProblem.getText().toString().isEmpty()) {
            etOtherProblem.setError("অন্যান্য সমস্যার সংক্ষিপ্ত বিবরণ লিখুন!");
            etOtherProblem.requestFocus();
            return false;
        }
        return true;
    }

    private void resetProblemContents() {
        // Only direct CheckBox children of problemLayout are unchecked; setChecked does not fire
        // the "other" box's click listener, so its detail field is emptied here but its visibility
        // is left to callers.
        for (int i = 0; i < problemLayout.getChildCount(); i++) {
            View view = problemLayout.getChildAt(i);
            if (view instanceof CheckBox) {
                ((CheckBox) view).setChecked(false);
            }
        }
        etOtherProblem.setText("");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any host that does not implement the listener makes attaching fail at once.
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
        // Cleared so network callbacks that arrive after detaching return early.
        mListener = null;
    }

    @Override
    public void onStop() {
        super.onStop();
        try {
            // While the camera is open location updates keep running, so the capture handler can
            // read the current location; exceptions from stopping are only printed.
            if (!isCameraOpened) {
                gps.stopLocationUpdates();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true at the first checked problem; the "other" box counts only when its detail text
     * is non-empty. Example: only "other" checked with blank text gives false.
     */
    private boolean isAnyProblemChecked() {
        for (int i = 0; i < problemLayout.getChildCount(); i++) {
            View view = problemLayout.getChildAt(i);

            if (view instanceof CheckBox && ((CheckBox) view).isChecked()) {
                if (view.getId() != R.id.checkbox_other) {
                    return true;
                } else if (!etOtherProblem.getText().toString().isEmpty()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Walks problemLayout's children in order: each TextView other than the list title opens a
     * group {"name": heading, "values": []}, and checked boxes after it add their labels, or the
     * typed detail for "other", to that group. Example: heading A, checked x, unchecked y, heading
     * B gives [{"name":"A","values":["x"]},{"name":"B","values":[]}]. Groups with no checked box
     * still appear with an empty values array; any exception returns "[]".
     */
    private String problemsToText() {

        try {
            JSONArray parentJsonArray = new JSONArray();
            JSONObject currentJsonChildObj;
            JSONArray currentJsonChildArray = null;

            for (int i = 0; i < problemLayout.getChildCount(); i++) {
                View view = problemLayout.getChildAt(i);

                // CheckBox is a subclass of TextView, so the CheckBox branches must be tested
                // before the TextView branch or boxes would be taken as headings.
                if (view instanceof CheckBox && view.getId() != R.id.checkbox_other) {
                    if (((CheckBox) view).isChecked()) {
                        currentJsonChildArray.put(((CheckBox) view).getText());
                    }
                } else if (view instanceof CheckBox && view.getId() == R.id.checkbox_other) {
                    if (((CheckBox) view).isChecked() && !etOtherProblem.getText().toString().isEmpty()) {
                        currentJsonChildArray.put(etOtherProblem.getText().toString());
                    }
                } else if (view instanceof TextView && view.getId() != R.id.tv_title_problem_list) {
                    currentJsonChildObj = new JSONObject();
                    // The object is added to the parent before it is filled; later puts go to the
                    // same referenced object and array, so they show up in the final string.
                    parentJsonArray.put(currentJsonChildObj);
                    currentJsonChildObj.put("name", ((TextView) view).getText().toString());
                    currentJsonChildArray = new JSONArray();
                    currentJsonChildObj.put("values", currentJsonChildArray);
                }
            }
            return parentJsonArray.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "[]";
    }

    /**
     * Builds the HTML problem list for the preview; unlike problemsToText, a heading is written
     * only if at least one item under it is checked. hasValue marks a heading that is still
     * waiting to be written.
     */
    private String problemPrettify() {

        String htmlTitle = "";
        StringBuilder stringBuilder = new StringBuilder();
        boolean hasValue = false;

        for (int i = 0; i < problemLayout.getChildCount(); i++) {
            View view = problemLayout.getChildAt(i);

            if (view instanceof CheckBox && view.getId() != R.id.checkbox_other) {
                if (((CheckBox) view).isChecked()) {
                    // The pending heading is written once, just before the first checked item of
                    // its group, then marked as used.
                    if (hasValue) {
                        stringBuilder.append(htmlTitle);
                        hasValue = false;
                    }
                    stringBuilder.append("<br>");
                    stringBuilder.append("&nbsp;&nbsp;• ");
                    stringBuilder.append(((CheckBox) view).getText());
                }
            } else if (view instanceof CheckBox && view.getId() == R.id.checkbox_other) {
                if (((CheckBox) view).isChecked() && !etOtherProblem.getText().toString().isEmpty()) {
                    if (hasValue) {
                        stringBuilder.append(htmlTitle);
                        hasValue = false;
                    }
                    stringBuilder.append("<br>");
                    stringBuilder.append("&nbsp;&nbsp;• ");
                    stringBuilder.append(etOtherProblem.getText().toString());
                }
            } else if (view instanceof TextView && view.getId() != R.id.tv_title_problem_list) {
                // Each new heading replaces any pending one, so a group with no checked items
                // leaves no trace.
                htmlTitle = "";
                // A heading starts with a line break only if text already exists. Example: groups
                // A(x) and B(y) give "<b>A</b><br>&nbsp;&nbsp;• x<br><b>B</b><br>&nbsp;&nbsp;• y".
                if (stringBuilder.length() != 0) {
                    htmlTitle += "<br>";
                }
                htmlTitle += "<b>";
                htmlTitle += ((TextView) view).getText().toString();
                htmlTitle += "</b>";
                hasValue = true;
            }
        }
        return stringBuilder.toString();
    }

    private void uploadSchoolReport(SchoolInspectionReportsModel schoolReport, View thisView) {
        // Network is checked again at send time; with no connection nothing is sent and the report
        // can be submitted again from the form.
        if (!Util.isInternetAvailable(getContext())) {
            Util.showIndefiniteSnackbar(thisView, Util.noInternetMessage());
            return;
        }

        mListener.showLoading();

        // Upload strings are collected in key order, which matches capture order.
        List<String> images = new ArrayList<>();
        for (int i = 0; i < imageStrs.size(); i++) {
            images.add(imageStrs.valueAt(i));
        }

        // The user token, institute code and id, active count, problem JSON, remark, coordinates
        // and photos are sent; the three zero arguments are fixed values.
        ApiClient.getClient(getContext()).submitSchoolInspectionReport(
                SharedPrefAssistant.getUserToken(getActivity().getApplicationContext()),
                schoolReport.getEiin(),
                SharedPrefAssistant.getEIINInstituteId(context),
                schoolReport.getActiveMmc(),
                0,
                0,
                0,
                schoolReport.getProblem(),
                schoolReport.getRemark(),
                schoolReport.getLatitude(),
                schoolReport.getLongitude(),
                images
        ).enqueue(new Callback<SuccessResponse>() {
            @Override
            public void onResponse(Call<SuccessResponse> call, Response<SuccessResponse> response) {
                // A null listener means the fragment has detached, so the response is not shown.
                if (mListener == null) return;
                mListener.hideLoading();

                // Status 1 shows the success dialog and status 0 the already-submitted alert; any
                // other status only hides loading. A non-2xx reply shows a snackbar with its code
                // and message.
                if (response.isSuccessful() && response.code() == 200) {
                    if (response.body().getStatus() == 1) {
                        submitSuccessfulDialog();

                    } else if (response.body().getStatus() == 0) {
                        showSchoolInspectionAlreadySubmittedAlert(getContext());
                    }

                } else {
                    Util.showIndefiniteSnackbar(mainContainer, "কিছু একটা সমস্যা! ত্রুটি নম্বরঃ " + response.code()
                            + " বার্তাঃ " + response.message());
                }
            }

            @Override
            public void onFailure(Call<SuccessResponse> call, Throwable t) {
                if (mListener == null) return;
                mListener.hideLoading();
                // Network or conversion failures are turned into a snackbar by the helper.
                Util.showFailedSnackbarRetrofit(t, mainContainer);
            }
        });
    }

    private void submitSuccessfulDialog() {
        // Cannot be dismissed by tapping outside; only OK closes it, and OK also takes the host
        // back from this screen.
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

    private void showSchoolInspectionAlreadySubmittedAlert(Context mContext) {
        GeneralAlertDialog.Builder alertDialog = new GeneralAlertDialog.Builder(mContext);
        alertDialog.setCancelable(false);
        alertDialog.setMessage("এই স্কুলের জন্য ইতোমধ্যে প্রতিবেদন দাখিল করা হয়েছে।");
        // OK leaves this screen through the activity's back handling before closing the alert.
        alertDialog.setPositiveButton("ঠিক আছে", (dialog, which) -> {
            getActivity().onBackPressed();
            dialog.cancel();
        });
        alertDialog.show();
    }

    /*========================
    CAMERA OPERATION STARTS
=========================*/
    private void requestCameraForCaptureImage() {

        // Set before the launch so the onStop and onResume that follow see it.
        isCameraOpened = true;
        photoFile = Util.startCameraActivity(this, CAMERA_REQUEST);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Timber.e("requestCode: " + requestCode + " | resultCode: " + resultCode);
        // Only a successful result for this request code is processed.
        if (requestCode == CAMERA_REQUEST && resultCode == Activity.RESULT_OK) {
            receiveTheCapturedImage();
        }
    }

    private void receiveTheCapturedImage() {
        Timber.e("receiveTheCapturedImage()");
        // The helper gets the photo file and the current location; on success the bitmap and its
        // string are stored under a new key before the card is added.
        Util.receiveTheCapturedImage(getActivity(), photoFile,
                gps.getLocation(), new OnImageProcessListener() {
                    @Override
                    public void onSuccess(Bitmap img, String imgBase64) {
                        // Incremented before use, so keys start at 1 and the two arrays share each
                        // key.
                        imageCounter++;
                        imageStrs.put(imageCounter, imgBase64);
                        imageBmps.put(imageCounter, img);
                        // Recolours the capture button now that a photo exists.
                        validateWithColor();
                        addNewImageField(img, imageCounter);
                    }

                    @Override
                    public void onFailed(String errorMessage) {
                        Util.showInfoMessageDialog(getActivity(), "সমস্যা!",
                                "সমস্যাঃ " + errorMessage+ "\n\nছবি যুক্ত করতে সমস্যা হয়েছে! আপনার ফোন মেমোরিতে যায়গা আছে কিনা পরিক্ষা করে আবার চেষ্টা করুন।",
                                null);
                    }
                });
        Timber.e("activity result: finished");
    }

    /**
     * The lambda captures position as the photo's key, so deleting removes exactly this photo's
     * entries even after other photos were removed.
     */
    private void addNewImageField(Bitmap image, int position) {

        MaterialCardView cardView = Util.getNewImageField(getContext(), image);

        cardView.setOnClickListener(v -> {
            new GeneralAlertDialog.Builder(getContext())
                    .setTitle("ছবিটি মুছুন?")
                    .setPositiveButton(getString(R.string.yes), (dialog, which) -> {
                        // Entries are removed by key, the card is removed through its parent, and
                        // the button colour and label are refreshed to match the new count.
                        imageBmps.remove(position);
                        imageStrs.remove(position);
                        ((ViewManager) cardView.getParent()).removeView(cardView);
                        validateWithColor();
                        updateImageButtonText();
                    }).setNegativeButton(getString(R.string.no), (dialog, which) -> {
            }).show();

        });
        imageContainerLayout.addView(cardView);
        updateImageButtonText();
    }

    /**
     * The label and tint depend only on how many upload strings remain: the capture label with
     * primary tint when none remain, the "more" label with green tint otherwise.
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
    /*===========================================
            CAMERA OPERATION FINISHED
    ===========================================*/
}
