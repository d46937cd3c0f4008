/*
 * Runs the first step of an institute inspection form. It shows text fields for the institute's
 * EIIN, name, address, head, designation of head, mobile and email, plus three cascading spinners
 * for division, zilla and upazilla. Form values live in a DataViewModel taken from the host
 * activity. On first show, or when the stored EIIN differs, onResume fills that model from shared
 * preferences, then copies it into the fields and requests the divisions. Choosing a division
 * loads its zillas and choosing a zilla loads its upazillas, and each response reselects the id
 * saved in the model. Next validates, saves to the model and opens part two.
 */
package com.fenvitix.mmc.views.fragments.dshe;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.SimpleAdapter;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.textfield.TextInputLayout;
import com.fenvitix.mmc.R;
import com.fenvitix.mmc.api.ApiClient;
import com.fenvitix.mmc.helper.SharedPrefAssistant;
import com.fenvitix.mmc.helper.Util;
import com.fenvitix.mmc.listeners.OnFragmentInteractionListener;
import com.fenvitix.mmc.models.pojos.AreaResponse;
import com.fenvitix.mmc.models.pojos.AreaResponseSubData;
import com.fenvitix.mmc.viewmodels.DataViewModel;
import com.fenvitix.mmc.views.fragments.office.RichEiinFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

/**
 * The host activity must implement OnFragmentInteractionListener, which supplies the view model,
 * navigation, loading indicator and title. Every network callback below checks that listener for
 * null because onDetach clears it.
 */
public class InstitutionInspectionPart1DsheFragment extends Fragment {

    public static final String TAG = "IIPart1Fragment";

    /**
     * Root view that anchors every error and retry snackbar shown by the three area requests.
     */
    @BindView(R.id.main_container)
    View mainContainer;
    @BindView(R.id.spinner_div)
    Spinner spinner_div;
    @BindView(R.id.spinner_zilla)
    Spinner spinner_zilla;
    @BindView(R.id.spinner_upazilla)
    Spinner spinner_upazilla;
    @BindView(R.id.tv_eiin_number)
    EditText tv_eiin_number;
    /**
     * Wrapper around the EIIN field; initListeners makes a click on it copy the EIIN text to the
     * clipboard.
     */
    @BindView(R.id.til_eiin_number)
    TextInputLayout til_eiin_number;
    @BindView(R.id.tv_institute_name)
    EditText tv_institute_name;
    @BindView(R.id.tv_institute_address)
    EditText tv_institute_address;
    @BindView(R.id.tv_institute_head)
    EditText tv_institute_head;
    @BindView(R.id.tv_designation_of_head)
    EditText tv_designation_of_head;
    @BindView(R.id.tv_institute_mobile)
    EditText tv_institute_mobile;
    @BindView(R.id.tv_institute_email)
    EditText tv_institute_email;
    @BindView(R.id.btn_change_institute)
    Button btnChangeInstitute;

    /**
     * Holds the form values this step reads and writes; obtained from the host in onCreate rather
     * than created here.
     */
    private DataViewModel dataViewModel;

    /**
     * Ids of the rows currently chosen in the three spinners, read from each row's "id" key. They
     * stay null until a spinner reports a selection, which is why saveDataToViewModel falls back
     * to the stored id and isValidInputs tests them with the null-safe TextUtils.isEmpty.
     */
    private String div_id, zilla_id, upazilla_id;
    /**
     * True on a new instance so onResume loads the form from shared preferences once. onResume
     * clears it, so later resumes, such as returning from part two, show the values kept in the
     * view model instead.
     */
    private boolean isFirstTime;

    private OnFragmentInteractionListener mListener;

    public InstitutionInspectionPart1DsheFragment() {
        // Required empty public constructor
    }

    /**
     * Takes no arguments; all input comes from the view model and shared preferences.
     */
    public static InstitutionInspectionPart1DsheFragment newInstance() {
        return new InstitutionInspectionPart1DsheFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Timber.d("onCreate");

        // onAttach runs before onCreate in the fragment lifecycle, so mListener is already set
        // when it is used here.
        dataViewModel = mListener.getDataViewModel();
        isFirstTime = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        Timber.d("onCreateView");
        View view = inflater.inflate(R.layout.fragment_institution_inspection_part1_dshe, container, false);
        // ButterKnife fills the @BindView fields from the inflated view and wires onViewClicked to
        // the next and previous buttons; none of them may be touched before this call.
        ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onStart() {
        super.onStart();
        Timber.d("onStart");
        // Clears any loading indicator left from before; the area requests started in onResume
        // show it again while they run.
        mListener.hideLoading();

        mListener.setActivityTitle(getString(R.string.title_institute_inspection));

        // Runs on every start. Listeners are re-attached each time the fragment comes back; the
        // divisions are fetched again on every resume, and each fetch restores the saved division.
        initListeners();
    }

    @Override
    public void onResume() {
        super.onResume();
        Timber.d("onResume");

        // formVal_eiin_number must be non-null here since equals is called on it. A mismatch with
        // the EIIN in preferences forces a reload that replaces every form value, including edits
        // stored by saveDataToViewModel, with the preferences copy.
        if (!dataViewModel.formVal_eiin_number.equals(SharedPrefAssistant.getEIINNumber(getContext()))) {
            isFirstTime = true;
        }

        if (isFirstTime) {
            isFirstTime = false;

            // Load institute data into dataViewModel (first time or when the EIIN changed)
            dataViewModel.formVal_eiin_number = SharedPrefAssistant.getEIINNumber(getContext());
            dataViewModel.formVal_institute_name = SharedPrefAssistant.getEIINInstituteName(getContext());
            dataViewModel.formVal_institute_address = SharedPrefAssistant.getEIINInstituteAddress(getContext());
            dataViewModel.formVal_institute_head = SharedPrefAssistant.getEIINInstituteHead(getContext());
            dataViewModel.formVal_designation_of_head = SharedPrefAssistant.getEIINDesignationOfHead(getContext());
            // The three area ids loaded here are what the division, zilla and upazilla responses
            // later try to reselect.
            dataViewModel.formVal_division_id = SharedPrefAssistant.getEIINDivisionId(getContext());
            dataViewModel.formVal_zilla_id = SharedPrefAssistant.getEIINZillaId(getContext());
            dataViewModel.formVal_upazilla_id = SharedPrefAssistant.getEIINUpazillaId(getContext());
            dataViewModel.formVal_institute_mobile = SharedPrefAssistant.getEIINMobileNumber(getContext());
            dataViewModel.formVal_institute_email = SharedPrefAssistant.getEIINEmailAddress(getContext());
        }

        // Restore
        tv_eiin_number.setText(dataViewModel.formVal_eiin_number);
        // Fields are refilled from the view model on every resume, so text typed but never saved
        // to the model is replaced when the fragment comes back.
        tv_institute_name.setText(dataViewModel.formVal_institute_name);
        tv_institute_mobile.setText(dataViewModel.formVal_institute_mobile);
        tv_institute_email.setText(dataViewModel.formVal_institute_email);
        tv_institute_address.setText(dataViewModel.formVal_institute_address);
        tv_institute_head.setText(dataViewModel.formVal_institute_head);
        tv_designation_of_head.setText(dataViewModel.formVal_designation_of_head);

        // After the stored ids are in the view model: a fragment is resumed only when its enter
        // animation ends, and a quicker answer would find no saved selection to restore.
        getDivisions();
    }

    private void initListeners() {
        // Each listener copies the chosen row's "id" into its field, and the division and zilla
        // listeners then refresh the level below. They must be attached before any adapter is set,
        // which holds because onStart runs before onResume calls getDivisions.
        spinner_div.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // Rows are the HashMaps built by the fetch methods, so the cast holds; choosing
                // the placeholder row yields "0".
                Map<String, String> data = (Map<String, String>) adapterView.getAdapter().getItem(position);
                div_id = data.get("id");
                // getZillas reads div_id, so it must be assigned first; a placeholder id of "0"
                // empties the zilla list without a request.
                getZillas(); // div filter for zilla dropdown
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        spinner_zilla.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                Map<String, String> data = (Map<String, String>) adapterView.getAdapter().getItem(position);
                zilla_id = data.get("id");
                // Same order as for divisions: zilla_id is set before getUpazillas reads it.
                getUpazillas(); // zilla filter for upazilla dropdown
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        spinner_upazilla.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                Map<String, String> data = (Map<String, String>) adapterView.getAdapter().getItem(position);
                // Last level of the cascade, so no request follows the selection.
                upazilla_id = data.get("id");
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        // Change institute button
        btnChangeInstitute.setOnClickListener(view -> {
            // Save form data
            saveDataToViewModel();

            // Form state is saved before leaving so that onResume can restore it on return. If the
            // EIIN in preferences then differs from the saved one, all fields are reloaded from
            // preferences instead.
            Fragment fragment = RichEiinFragment.newInstance(Util.INTENT_EXTRA_VAL_TARGET_INSPECTION_INSTITUTE_DSHE, true);
            mListener.gotoFragment(fragment, "EiinFragment");
        });

        // Copy text to clipboard
        til_eiin_number.setOnClickListener(view -> Util.copyToClipboard(getContext(), tv_eiin_number.getText().toString()));
    }

    /**
     * Stores the selected area ids and every text field in the view model. A level never selected
     * keeps the id already stored; "" or "0" are stored as they are.
     */
    private void saveDataToViewModel() {
        dataViewModel.formVal_division_id = div_id != null ? div_id : dataViewModel.formVal_division_id;
        dataViewModel.formVal_zilla_id = zilla_id != null ? zilla_id : dataViewModel.formVal_zilla_id;
        dataViewModel.formVal_upazilla_id = upazilla_id != null ? upazilla_id : dataViewModel.formVal_upazilla_id;
        // Text is copied as typed with no validation; from the change-institute button this stores
        // incomplete input too.
        dataViewModel.formVal_eiin_number =  tv_eiin_number.getText().toString();
        dataViewModel.formVal_institute_name = tv_institute_name.getText().toString();
        dataViewModel.formVal_institute_address = tv_institute_address.getText().toString();
        dataViewModel.formVal_institute_head = tv_institute_head.getText().toString();
        dataViewModel.formVal_designation_of_head = tv_designation_of_head.getText().toString();
        dataViewModel.formVal_institute_mobile = tv_institute_mobile.getText().toString();
        dataViewModel.formVal_institute_email = tv_institute_email.getText().toString();
    }

    @OnClick({R.id.btn_next, R.id.btn_previous})
    void onViewClicked(View view) {
        switch (view.getId()) {
            // Next validates first and saves only on success, so a rejected form leaves the view
            // model as it was before the click.
            case R.id.btn_next:
                // Go to next step
                if (isValidInputs()) {
                    // Save data to view model
                    saveDataToViewModel();

                    mListener.gotoFragment(InstitutionInspectionPart2DsheFragment.newInstance(), "IIPart2Fragment");
                }
                break;
            // Going back does not call saveDataToViewModel, so edits made since the last save are
            // not copied into the view model.
            case R.id.btn_previous:
                // Goto previous fragment
                mListener.goBack();
                break;
        }
    }

    private void getDivisions() {
        // The indicator stays up until a callback hides it; every callback branch hides it except
        // the early return after detach.
        mListener.showLoading();
        ApiClient.getClient(getContext()).getDivision(SharedPrefAssistant.getUserToken(getContext()))
                .enqueue(new Callback<AreaResponse>() {
                    @Override
                    public void onResponse(Call<AreaResponse> call, Response<AreaResponse> response) {
                        // A response can arrive after onDetach has cleared mListener; returning
                        // here skips all UI work for a fragment no longer attached.
                        if (mListener == null) {
                            return;
                        }
                        mListener.hideLoading();

                        // Only HTTP 200 counts as success, so any other code, even another 2xx,
                        // goes to the error snackbar. The body's status must also equal 1.
                        if (response.isSuccessful() && response.code() == 200) {
                            if (response.body().getStatus() == 1) {
                                AreaResponse rd = response.body();

                                // Row 0 is a placeholder with id "0", so API item i lands at
                                // spinner position i + 1. For example, three divisions give four
                                // rows and the second division sits at position 2.
                                List<Map<String, String>> items = new ArrayList<>();
                                Map<String, String> mapBlankData = new HashMap<>();
                                mapBlankData.put("id", "0");
                                mapBlankData.put("name", "অঞ্চল নির্বাচন করুন");
                                items.add(mapBlankData);

                                for (AreaResponseSubData ad : rd.getData()) {
                                    Map<String, String> temp = new HashMap<>();
                                    temp.put("id", ad.getId());
                                    temp.put("name", ad.getName());
                                    items.add(temp);
                                }

                                SimpleAdapter adapter = new SimpleAdapter(
                                        getActivity(),
                                        items,
                                        android.R.layout.simple_spinner_dropdown_item,
                                        new String[]{"name"},
                                        new int[]{android.R.id.text1});

                                // A selection reported by the spinner, whether the default first
                                // row or the restored one, runs the division listener and so
                                // fetches zillas. An empty saved id skips the restore; otherwise
                                // the rows, the key "id" and the saved id go to Util.getPosition,
                                // whose result becomes the selection.
                                spinner_div.setAdapter(adapter);
                                // With no divisions returned, div_id becomes "", which
                                // isValidInputs rejects and getZillas treats as having no
                                // division.
                                if (rd.getData().size() == 0)
                                    div_id = "";

                                // Restore previously selected drop down value
                                if (!dataViewModel.formVal_division_id.equals(""))
                                    spinner_div.setSelection(Util.getPosition(items, "id", dataViewModel.formVal_division_id));

                            } else {
                                // The server answered 200 with a status other than 1. Its message
                                // appears in an indefinite snackbar whose action reruns
                                // getDivisions.
                                Util.showIndefiniteSnackbar(mainContainer, "কিছু একটা সমস্যা! " + response.body().getMessage(),
                                        "আবার চেষ্টা করুন", view -> getDivisions());
                            }
                        } else {
                            // Non-200 or unsuccessful HTTP response: the snackbar shows the code
                            // and message, and its action repeats the whole request.
                            Util.showIndefiniteSnackbar(mainContainer, "কিছু একটা সমস্যা! ত্রুটি নম্বরঃ " + response.code() + " বার্তাঃ " + response.message(),
                                    "আবার চেষ্টা করুন", view -> getDivisions());
                        }
                    }

                    @Override
                    public void onFailure(Call<AreaResponse> call, Throwable t) {
                        if (mListener == null) {
                            return;
                        }
                        mListener.hideLoading();
                        // Failure with no usable response, such as no network:
                        // Util.showFailedSnackbarRetrofit receives the throwable and a retry
                        // action that calls getDivisions again.
                        Util.showFailedSnackbarRetrofit(t, mainContainer, view -> getDivisions());
                    }
                });
    }

    /**
     * div_id must be non-null on entry. The division listener sets it before calling here, and the
     * retry actions reuse whatever div_id holds when tapped.
     */
    private void getZillas() {

        // With no division to filter by, or the placeholder chosen, the zilla spinner gets only its
        // placeholder row and no request is made.
        if (div_id.equals("") || div_id.equals("0")) {
            List<Map<String, String>> items = new ArrayList<>();
            Map<String, String> mapBlankData = new HashMap<>();
            mapBlankData.put("id", "0");
            mapBlankData.put("name", "জেলা নির্বাচন করুন");
            items.add(mapBlankData);

            SimpleAdapter adapter = new SimpleAdapter(
                    getActivity(),
                    items,
                    android.R.layout.simple_spinner_dropdown_item,
                    new String[]{"name"},
                    new int[]{android.R.id.text1});

            spinner_zilla.setAdapter(adapter);
            return;
        }

        mListener.showLoading();
        ApiClient.getClient(getContext()).getZilla(SharedPrefAssistant.getUserToken(getContext()), div_id)
                .enqueue(new Callback<AreaResponse>() {
                    @Override
                    public void onResponse(Call<AreaResponse> call, Response<AreaResponse> response) {
                        if (mListener == null) {
                            return;
                        }
                        mListener.hideLoading();

                        if (response.isSuccessful() && response.code() == 200) {
                            if (response.body().getStatus() == 1) {
                                AreaResponse rd = response.body();

                                List<Map<String, String>> items = new ArrayList<>();
                                Map<String, String> mapBlankData = new HashMap<>();
                                mapBlankData.put("id", "0");
                                mapBlankData.put("name", "জেলা নির্বাচন করুন");
                                items.add(mapBlankData);

                                for (AreaResponseSubData ad : rd.getData()) {
                                    Map<String, String> temp = new HashMap<>();
                                    temp.put("id", ad.getId());
                                    temp.put("name", ad.getName());
                                    items.add(temp);
                                }

                                SimpleAdapter adapter = new SimpleAdapter(
                                        getActivity(),
                                        items,
                                        android.R.layout.simple_spinner_dropdown_item,
                                        new String[]{"name"},
                                        new int[]{android.R.id.text1});

                                // As with divisions, a reported selection runs the zilla listener,
                                // which refreshes the upazillas. The saved zilla id is restored
                                // only when non-empty.
                                spinner_zilla.setAdapter(adapter);

                                // An empty zilla list stores "", which blocks Next and makes
                                // getUpazillas skip its request.
                                if (rd.getData().size() == 0)
                                    zilla_id = "";

                                // Restore previously selected drop down value
                                if (!dataViewModel.formVal_zilla_id.equals(""))
                                    spinner_zilla.setSelection(Util.getPosition(items, "id", dataViewModel.formVal_zilla_id));

                            } else {
                                Util.showIndefiniteSnackbar(mainContainer, "কিছু একটা সমস্যা! " + response.body().getMessage(),
                                        "আবার চেষ্টা করুন", view -> getZillas());
                            }
                        } else {
                            Util.showIndefiniteSnackbar(mainContainer, "কিছু একটা সমস্যা! ত্রুটি নম্বরঃ " + response.code() + " বার্তাঃ " + response.message(),
                                    "আবার চেষ্টা করুন", view -> getZillas());
                        }
                    }

                    @Override
                    public void onFailure(Call<AreaResponse> call, Throwable t) {
                        if (mListener == null) {
                            return;
                        }
                        mListener.hideLoading();
                        // The retry calls getZillas again, filtered by the div_id current at the
                        // time of the tap.
                        Util.showFailedSnackbarRetrofit(t, mainContainer, view -> getZillas());
                    }
                });
    }

    /**
     * Mirrors getZillas one level down, keyed by zilla_id, which the zilla listener sets before
     * calling.
     */
    private void getUpazillas() {

        // With no zilla to filter by, or the placeholder chosen, the upazilla spinner gets only its
        // placeholder row and no request is made.
        if (zilla_id.equals("") || zilla_id.equals("0")) {
            List<Map<String, String>> items = new ArrayList<>();
            Map<String, String> mapBlankData = new HashMap<>();
            mapBlankData.put("id", "0");
            mapBlankData.put("name", "উপজেলা নির্বাচন করুন");
            items.add(mapBlankData);

            SimpleAdapter adapter = new SimpleAdapter(
                    getActivity(),
                    items,
                    android.R.layout.simple_spinner_dropdown_item,
                    new String[]{"name"},
                    new int[]{android.R.id.text1});

            spinner_upazilla.setAdapter(adapter);
            return;
        }

        mListener.showLoading();
        ApiClient.getClient(getContext()).getUpazilla(SharedPrefAssistant.getUserToken(getContext()), zilla_id)
                .enqueue(new Callback<AreaResponse>() {
                    @Override
                    public void onResponse(Call<AreaResponse> call, Response<AreaResponse> response) {
                        if (mListener == null) {
                            return;
                        }
                        mListener.hideLoading();

                        if (response.isSuccessful() && response.code() == 200) {
                            if (response.body().getStatus() == 1) {
                                AreaResponse rd = response.body();

                                List<Map<String, String>> items = new ArrayList<>();
                                Map<String, String> mapBlankData = new HashMap<>();
                                mapBlankData.put("id", "0");
                                mapBlankData.put("name", "উপজেলা নির্বাচন করুন");
                                items.add(mapBlankData);

                                for (AreaResponseSubData ad : rd.getData()) {
                                    Map<String, String> temp = new HashMap<>();
                                    temp.put("id", ad.getId());
                                    temp.put("name", ad.getName());
                                    items.add(temp);
                                }

                                SimpleAdapter adapter = new SimpleAdapter(
                                        getActivity(),
                                        items,
                                        android.R.layout.simple_spinner_dropdown_item,
                                        new String[]{"name"},
                                        new int[]{android.R.id.text1});

                                // This adapter ends the cascade: the upazilla listener only
                                // records upazilla_id and starts no request.
                                spinner_upazilla.setAdapter(adapter);

                                // With no upazillas returned, upazilla_id becomes "" and
                                // validation blocks Next.
                                if (rd.getData().size() == 0)
                                    upazilla_id = "";

                                // Restore previously selected drop down value
                                if (!dataViewModel.formVal_upazilla_id.equals(""))
                                    spinner_upazilla.setSelection(Util.getPosition(items, "id", dataViewModel.formVal_upazilla_id));

                            } else {
                                Util.showIndefiniteSnackbar(mainContainer, "কিছু একটা সমস্যা! " + response.body().getMessage(),
                                        "আবার চেষ্টা করুন", view -> getUpazillas());
                            }
                        } else {
                            Util.showIndefiniteSnackbar(mainContainer, "কিছু একটা সমস্যা! ত্রুটি নম্বরঃ " + response.code() + " বার্তাঃ " + response.message(),
                                    "আবার চেষ্টা করুন", view -> getUpazillas());
                        }
                    }

                    @Override
                    public void onFailure(Call<AreaResponse> call, Throwable t) {
                        if (mListener == null) {
                            return;
                        }
                        mListener.hideLoading();
                        Util.showFailedSnackbarRetrofit(t, mainContainer, view -> getUpazillas());
                    }
                });
    }

    private boolean isValidInputs() {
        // Logs the three area ids at error level on every validation, whether or not it passes.
        Timber.e("isValidInputs(): div_id: " + div_id + " | zilla_id: " + zilla_id + " | upazilla_id: " + upazilla_id);

        // Email is checked before the emptiness test, so a bad email shows its own message even
        // when other fields are blank too.
        if (!Util.isValidEmail(tv_institute_email.getText())) {
            Util.showLongToast(getActivity(), "অনুগ্রহ করে সঠিক ইমেইল দিন!");
            return false;
        }

        // Every text field must be non-empty, and each area id must be neither null, "" nor the
        // placeholder "0". TextUtils.isEmpty handles null, and || stops at the first true operand,
        // so the equals("0") calls only see non-null ids. Example: div_id "5", zilla_id "12",
        // upazilla_id "0" fails on the last test.
        if (tv_eiin_number.getText().toString().isEmpty() || tv_institute_name.getText().toString().isEmpty()
                || tv_institute_address.getText().toString().isEmpty()
                || tv_institute_head.getText().toString().isEmpty()
                || tv_designation_of_head.getText().toString().isEmpty()
                || tv_institute_mobile.getText().toString().isEmpty()
                || tv_institute_email.getText().toString().isEmpty()
                || TextUtils.isEmpty(div_id) || TextUtils.isEmpty(zilla_id) || TextUtils.isEmpty(upazilla_id)
                || div_id.equals("0") || zilla_id.equals("0") || upazilla_id.equals("0")
        ) {
            Util.showLongToast(getActivity(), "অনুগ্রহ করে সব তথ্য দিন!");
            return false;
        }

        return true;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Timber.d("onAttach");

        // The check makes a host lacking the interface fail here with a RuntimeException, not
        // later at the first listener call.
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
        Timber.d("onDetach");
        // Clearing the reference lets pending area callbacks detect detachment and return early.
        mListener = null;
    }


}
