/*
 * Runs the first page of an institution inspection form: seven text fields and three linked area
 * spinners (division, zilla, upazilla), kept in the shared DataViewModel between pages. On resume
 * the EIIN values stored in SharedPrefAssistant are copied into the view model when the page is
 * fresh or the stored EIIN differs from the view model's. The view model then fills the text
 * fields, and getDivisions starts the spinner cascade. Each spinner's listener records the chosen
 * id and loads the next level, and each loaded list reselects the id saved in the view model. The
 * next button validates, saves the inputs into the view model and opens the second page; the
 * change-institute button saves and opens the EIIN lookup.
 */
package com.fenvitix.mmc.views.fragments.dpe;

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

public class InstitutionInspectionPart1Fragment extends Fragment {

    public static final String TAG = "IIPart1Fragment";

    @BindView(R.id.tv_eiin_number)
    EditText tv_eiin_number;
    @BindView(R.id.til_eiin_number)
    TextInputLayout til_eiin_number;
    @BindView(R.id.tv_institute_name)
    EditText tv_institute_name;
    @BindView(R.id.spinner_div)
    Spinner spinner_div;
    @BindView(R.id.spinner_zilla)
    Spinner spinner_zilla;
    @BindView(R.id.spinner_upazilla)
    Spinner spinner_upazilla;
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

    /**
     * Anchor view for the error snackbars shown by the three area loaders when a request fails or
     * returns an error status.
     */
    @BindView(R.id.main_container)
    View mainContainer;

    @BindView(R.id.btn_change_institute)
    Button btnChangeInstitute;

    /**
     * Hosting activity, set in onAttach and cleared in onDetach; the network callbacks test it for
     * null so a response arriving after detach does nothing.
     */
    private OnFragmentInteractionListener mListener;
    /**
     * Form state shared across the inspection pages, taken from the host in onCreate; holds the
     * formVal_ values read in onResume and written by saveDataToViewModel.
     */
    private DataViewModel dataViewModel;

    /**
     * Currently selected area ids, read from the "id" key of the chosen spinner row: null until
     * that spinner reports a selection, "0" for the placeholder row, and "" when the server
     * returned an empty list.
     */
    private String div_id;
    private String zilla_id;
    private String upazilla_id;

    /**
     * True until onResume next copies stored values into the view model; set in onCreate and again
     * whenever the stored EIIN no longer matches the view model.
     */
    private boolean isFirstTime;

    public InstitutionInspectionPart1Fragment() {
        // Required empty public constructor
    }

    /**
     * Takes no arguments; all of the page's data comes from shared preferences and the view model.
     */
    public static InstitutionInspectionPart1Fragment newInstance() {
        InstitutionInspectionPart1Fragment fragment = new InstitutionInspectionPart1Fragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Timber.d("onCreate");
        // onAttach runs before onCreate, so mListener is already set here, or attaching would have
        // thrown.
        dataViewModel = mListener.getDataViewModel();
        isFirstTime = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        Timber.d("onCreateView");
        View view = inflater.inflate(R.layout.fragment_institution_inspection_part1, container, false);
        // Binds the @BindView fields and the @OnClick handler to this view; none of them can be
        // used before this call.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Timber.d("onStart");
        // Clears any loading indicator left by the previous page; getDivisions in onResume shows
        // it again.
        mListener.hideLoading();
        mListener.setActivityTitle(getString(R.string.title_institute_inspection));
        // The listeners run on every start, and the division fetch on every resume, so returning
        // to this page reloads the area lists and reapplies the saved selections.
        initListeners();
    }

    @Override
    public void onResume() {
        super.onResume();
        Timber.d("onResume");

        // A stored EIIN that differs from the view model's means the stored institute changed
        // since the form was filled, so the form is refilled. Example: view model holds A,
        // preferences hold B, so isFirstTime becomes true and all ten values are reloaded.
        // formVal_eiin_number must not be null, since equals is called on it.
        if(!dataViewModel.formVal_eiin_number.equals(SharedPrefAssistant.getEIINNumber(getContext()))){
            isFirstTime = true;
        }

        if (isFirstTime) {
            isFirstTime = false;

            // Overwrites anything the view model held; later resumes with the same EIIN skip this
            // block and keep the user's saved edits.
            dataViewModel.formVal_eiin_number = SharedPrefAssistant.getEIINNumber(getContext());
            dataViewModel.formVal_institute_name = SharedPrefAssistant.getEIINInstituteName(getContext());
            dataViewModel.formVal_institute_address = SharedPrefAssistant.getEIINInstituteAddress(getContext());
            dataViewModel.formVal_institute_head = SharedPrefAssistant.getEIINInstituteHead(getContext());
            dataViewModel.formVal_designation_of_head = SharedPrefAssistant.getEIINDesignationOfHead(getContext());
            dataViewModel.formVal_division_id = SharedPrefAssistant.getEIINDivisionId(getContext());
            dataViewModel.formVal_zilla_id = SharedPrefAssistant.getEIINZillaId(getContext());
            dataViewModel.formVal_upazilla_id = SharedPrefAssistant.getEIINUpazillaId(getContext());
            dataViewModel.formVal_institute_mobile = SharedPrefAssistant.getEIINMobileNumber(getContext());
            dataViewModel.formVal_institute_email = SharedPrefAssistant.getEIINEmailAddress(getContext());
        }

        // The text fields are refilled from the view model on every resume, so values saved before
        // leaving the page come back; the spinners are set later by the loaders.
        tv_eiin_number.setText(dataViewModel.formVal_eiin_number);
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

    /**
     * Each call replaces the listeners set before rather than adding more, so running it on every
     * start does not stack handlers.
     */
    private void initListeners(){
        spinner_div.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Every adapter row is a map with "id" and "name" keys, built by the loaders;
                // position 0 is always the placeholder with id "0".
                Map<String, String> data = (Map<String, String>) parent.getAdapter().getItem(position);
                div_id = data.get("id");
                // Runs on every division selection, including ones caused by loading or restoring,
                // so the zilla list always follows the chosen division.
                getZillas();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spinner_zilla.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Map<String, String> data = (Map<String, String>) parent.getAdapter().getItem(position);
                zilla_id = data.get("id");
                // Same cascade one level down: a new zilla reloads the upazilla list for it.
                getUpazillas();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spinner_upazilla.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Map<String, String> data = (Map<String, String>) parent.getAdapter().getItem(position);
                // Last level of the cascade, so it only records the id and starts no request.
                upazilla_id = data.get("id");
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Saves the current input first so it is not lost while the lookup screen is shown.
        btnChangeInstitute.setOnClickListener(view -> {
            saveDataToViewModel();
            mListener.gotoFragment(RichEiinFragment.newInstance(Util.INTENT_EXTRA_VAL_TARGET_INSPECTION_INSTITUTE, true), "EiinFragment");
        });

        // Clicking the layout around the EIIN field copies the field's text to the clipboard.
        til_eiin_number.setOnClickListener(v -> {
            Util.copyToClipboard(getContext(), tv_eiin_number.getText().toString());
        });
    }

    /**
     * A null id means that spinner never reported a selection, so the view model's id is kept; ""
     * or "0" is still written. Example: div_id "5", zilla_id null gives division "5" and leaves
     * the stored zilla id as it was. The text fields are always copied.
     */
    private void saveDataToViewModel(){
        dataViewModel.formVal_division_id = div_id != null ? div_id : dataViewModel.formVal_division_id;
        dataViewModel.formVal_zilla_id = zilla_id != null ? zilla_id : dataViewModel.formVal_zilla_id;
        dataViewModel.formVal_upazilla_id = upazilla_id != null ? upazilla_id : dataViewModel.formVal_upazilla_id;
        dataViewModel.formVal_eiin_number = tv_eiin_number.getText().toString();
        dataViewModel.formVal_institute_name = tv_institute_name.getText().toString();
        dataViewModel.formVal_institute_address = tv_institute_address.getText().toString();
        dataViewModel.formVal_institute_head = tv_institute_head.getText().toString();
        dataViewModel.formVal_designation_of_head = tv_designation_of_head.getText().toString();
        dataViewModel.formVal_institute_mobile = tv_institute_mobile.getText().toString();
        dataViewModel.formVal_institute_email = tv_institute_email.getText().toString();
    }

    /**
     * Previous goes back without saving; next saves and moves on only after isValidInputs passes.
     */
    @OnClick({R.id.btn_previous, R.id.btn_next})
    void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_previous:
                mListener.goBack();
                break;
            case R.id.btn_next:
                if(isValidInputs()) {
                    saveDataToViewModel();
                    mListener.gotoFragment(InstitutionInspectionPart2Fragment.newInstance(), "IIPart2Fragment");
                }
                break;
        }
    }

    /**
     * Fails at once when the host does not implement the listener, since onCreate, onStart and
     * every loader call mListener.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Timber.d("onAttach");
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
        // Clearing the reference is what lets the pending network callbacks detect that the page
        // is gone.
        mListener = null;
    }

    /**
     * Loads the divisions with the stored user token and fills spinner_div with the placeholder
     * row followed by one row per returned entry, in server order. An error status, a non-200 code
     * or a network failure shows a snackbar whose action repeats this request.
     */
    private void getDivisions(){
        mListener.showLoading();
        ApiClient.getClient(getContext()).getDivision(SharedPrefAssistant.getUserToken(getContext())).enqueue(new Callback<AreaResponse>() {
            @Override
            public void onResponse(Call<AreaResponse> call, Response<AreaResponse> response) {
                // The response can arrive after detach; returning here keeps the callback from
                // using a host that is gone.
                if(mListener == null) return;
                mListener.hideLoading();
                // isSuccessful alone accepts any 2xx code; this branch requires exactly 200, so a
                // 204, for example, goes to the error snackbar with its code and message.
                if(response.isSuccessful() && response.code() == 200){
                    // Only status 1 counts as success; any other status shows the server's message
                    // with a retry action.
                    if(response.body().getStatus() == 1) {
                        AreaResponse tmpAreas = response.body();
                        List<Map<String, String>> items = new ArrayList<>();

                        // Placeholder id "0" is what getZillas and isValidInputs treat as no
                        // choice made.
                        final Map<String, String> mapBlankData = new HashMap<>();
                        mapBlankData.put("id", "0");
                        mapBlankData.put("name", "অঞ্চল নির্বাচন করুন");
                        items.add(mapBlankData);

                        for (AreaResponseSubData data : tmpAreas.getData()) {
                            Map<String, String> tempMap = new HashMap<>();
                            tempMap.put("id", data.getId());
                            tempMap.put("name", data.getName());
                            items.add(tempMap);
                        }

                        SimpleAdapter adapter = new SimpleAdapter(
                                getActivity(),
                                items,
                                android.R.layout.simple_spinner_dropdown_item,
                                new String[]{"name"},
                                new int[]{android.R.id.text1});

                        // The listener set in initListeners reacts to the selection the new
                        // adapter produces, so div_id and the zilla list follow this list.
                        spinner_div.setAdapter(adapter);

                        // With an empty list only the placeholder remains; "" makes validation
                        // reject the division until a list with entries is loaded.
                        if(tmpAreas.getData().size() == 0){
                            div_id = "";
                        }

                        // Restores the saved division by finding the row whose "id" matches; that
                        // selection then drives getZillas for it. An empty saved id leaves the
                        // placeholder selected.
                        if(!dataViewModel.formVal_division_id.equals("")){
                            spinner_div.setSelection(Util.getPosition(items, "id", dataViewModel.formVal_division_id));
                        }

                    }else{
                        // The retry action reruns the whole request, which rebuilds the adapter
                        // and restores the saved selection again.
                        Util.showIndefiniteSnackbar(mainContainer, "কিছু একটা সমস্যা! " + response.body().getMessage(), "আবার চেষ্টা করুন", v -> {
                            getDivisions();
                        });
                    }
                }else{
                    Util.showIndefiniteSnackbar(mainContainer, "কিছু একটা সমস্যা! "
                                    + "ত্রুটি নম্বরঃ " + response.code()
                                    + " বার্তাঃ " + response.message(),
                            "আবার চেষ্টা করুন", v -> {
                                getDivisions();
                            });
                }
            }

            @Override
            public void onFailure(Call<AreaResponse> call, Throwable t) {
                if(mListener == null) return;
                mListener.hideLoading();
                // Util.showFailedSnackbarRetrofit gets the throwable and a retry action that
                // repeats this request.
                Util.showFailedSnackbarRetrofit(t, mainContainer, v -> getDivisions());
            }
        });
    }

    private void getZillas(){

        // An empty or placeholder division id skips the request. The zilla spinner then gets just
        // its placeholder. div_id must already be set by the division listener or getDivisions.
        if(div_id.equals("") || div_id.equals("0")){
            List<Map<String, String>> items = new ArrayList<>();
            final Map<String, String> mapBlankData = new HashMap<>();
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
        // The indicator is hidden again in both the response and the failure callbacks.
        mListener.showLoading();

        // Sends the selected division id, so the list holds only that division's zillas.
        ApiClient.getClient(getContext()).getZilla(SharedPrefAssistant.getUserToken(getContext()), div_id).enqueue(new Callback<AreaResponse>() {
            @Override
            public void onResponse(Call<AreaResponse> call, Response<AreaResponse> response) {
                if(mListener == null) return;
                mListener.hideLoading();
                if(response.isSuccessful() && response.code() == 200){
                    if(response.body().getStatus() == 1) {
                        AreaResponse tmpAreas = response.body();
                        List<Map<String, String>> items = new ArrayList<>();

                        final Map<String, String> mapBlankData = new HashMap<>();
                        mapBlankData.put("id", "0");
                        mapBlankData.put("name", "জেলা নির্বাচন করুন");
                        items.add(mapBlankData);

                        for (AreaResponseSubData data : tmpAreas.getData()) {
                            Map<String, String> tempMap = new HashMap<>();
                            tempMap.put("id", data.getId());
                            tempMap.put("name", data.getName());
                            items.add(tempMap);
                        }

                        SimpleAdapter adapter = new SimpleAdapter(
                                getActivity(),
                                items,
                                android.R.layout.simple_spinner_dropdown_item,
                                new String[]{"name"},
                                new int[]{android.R.id.text1});

                        // Setting this adapter leads the zilla listener to run for the new
                        // selection, which in turn reloads the upazilla list.
                        spinner_zilla.setAdapter(adapter);

                        // An empty zilla list leaves only the placeholder; "" makes validation
                        // reject the zilla.
                        if(tmpAreas.getData().size() == 0){
                            zilla_id = "";
                        }

                        // Restores the saved zilla after the list for the current division
                        // arrives; getPosition looks it up by its "id" key.
                        if(!dataViewModel.formVal_zilla_id.equals("")){
                            spinner_zilla.setSelection(Util.getPosition(items, "id", dataViewModel.formVal_zilla_id));
                        }

                    }else{
                        Util.showIndefiniteSnackbar(mainContainer, "কিছু একটা সমস্যা! " + response.body().getMessage(), "আবার চেষ্টা করুন", v -> {
                            getZillas();
                        });
                    }
                }else{
                    Util.showIndefiniteSnackbar(mainContainer, "কিছু একটা সমস্যা! "
                                    + "ত্রুটি নম্বরঃ " + response.code()
                                    + " বার্তাঃ " + response.message(),
                            "আবার চেষ্টা করুন", v -> {
                                getZillas();
                            });
                }
            }

            @Override
            public void onFailure(Call<AreaResponse> call, Throwable t) {
                if(mListener == null) return;
                mListener.hideLoading();
                // Retry uses the current div_id, which may have changed since the request failed.
                Util.showFailedSnackbarRetrofit(t, mainContainer, v -> getZillas());
            }
        });
    }

    private void getUpazillas(){

        // An empty or placeholder zilla id skips the request. The upazilla spinner then gets just
        // its placeholder. zilla_id must already be set by the zilla listener or getZillas.
        if(zilla_id.equals("") || zilla_id.equals("0")){
            List<Map<String, String>> items = new ArrayList<>();
            final Map<String, String> mapBlankData = new HashMap<>();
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
        // Shown only when a real zilla id is present; the placeholder branch above returns without
        // a request.
        mListener.showLoading();

        // Sends the selected zilla id, so the list holds only that zilla's upazillas.
        ApiClient.getClient(getContext()).getUpazilla(SharedPrefAssistant.getUserToken(getContext()), zilla_id).enqueue(new Callback<AreaResponse>() {
            @Override
            public void onResponse(Call<AreaResponse> call, Response<AreaResponse> response) {
                if(mListener == null) return;
                mListener.hideLoading();
                if(response.isSuccessful() && response.code() == 200){
                    if(response.body().getStatus() == 1) {
                        AreaResponse tmpAreas = response.body();
                        List<Map<String, String>> items = new ArrayList<>();

                        final Map<String, String> mapBlankData = new HashMap<>();
                        mapBlankData.put("id", "0");
                        mapBlankData.put("name", "উপজেলা নির্বাচন করুন");
                        items.add(mapBlankData);

                        for (AreaResponseSubData data : tmpAreas.getData()) {
                            Map<String, String> tempMap = new HashMap<>();
                            tempMap.put("id", data.getId());
                            tempMap.put("name", data.getName());
                            items.add(tempMap);
                        }

                        SimpleAdapter adapter = new SimpleAdapter(
                                getActivity(),
                                items,
                                android.R.layout.simple_spinner_dropdown_item,
                                new String[]{"name"},
                                new int[]{android.R.id.text1});

                        spinner_upazilla.setAdapter(adapter);

                        // An empty upazilla list leaves only the placeholder; "" makes validation
                        // reject the upazilla.
                        if(tmpAreas.getData().size() == 0){
                            upazilla_id = "";
                        }

                        // Restores the saved upazilla; since this level has no further requests,
                        // the restore finishes the cascade.
                        if(!dataViewModel.formVal_upazilla_id.equals("")){
                            spinner_upazilla.setSelection(Util.getPosition(items, "id", dataViewModel.formVal_upazilla_id));
                        }

                    }else{
                        Util.showIndefiniteSnackbar(mainContainer, "কিছু একটা সমস্যা! " + response.body().getMessage(), "আবার চেষ্টা করুন", v -> {
                            getUpazillas();
                        });
                    }
                }else{
                    Util.showIndefiniteSnackbar(mainContainer, "কিছু একটা সমস্যা! "
                                    + "ত্রুটি নম্বরঃ " + response.code()
                                    + " বার্তাঃ " + response.message(),
                            "আবার চেষ্টা করুন", v -> {
                                getUpazillas();
                            });
                }
            }

            @Override
            public void onFailure(Call<AreaResponse> call, Throwable t) {
                if(mListener == null) return;
                mListener.hideLoading();
                // Retry uses the current zilla_id, which may have changed since the request
                // failed.
                Util.showFailedSnackbarRetrofit(t, mainContainer, v -> getUpazillas());
            }
        });
    }

    /**
     * Returns true only when the email passes Util.isValidEmail, every text field has text and all
     * three area ids are set to real entries.
     */
    private boolean isValidInputs(){
        Timber.e("isValidInputs(): div_id: " + div_id + " | zilla_id: " + zilla_id + " | upazilla_id: " + upazilla_id);

        // The email check runs before the general check, so a bad email gets its own toast even
        // when other fields are also empty.
        if(!Util.isValidEmail(tv_institute_email.getText())){
            Util.showLongToast(getActivity(), "অনুগ্রহ করে সঠিক ইমেইল দিন!");
            return false;
        }

        // Every text field must be non-empty, and every area id must be neither empty nor the
        // placeholder "0". An id that was never set counts as empty.
        if (tv_eiin_number.getText().toString().isEmpty()
                || tv_institute_name.getText().toString().isEmpty()
                || tv_institute_address.getText().toString().isEmpty()
                || tv_institute_head.getText().toString().isEmpty()
                || tv_designation_of_head.getText().toString().isEmpty()
                || tv_institute_mobile.getText().toString().isEmpty()
                || tv_institute_email.getText().toString().isEmpty()
                || TextUtils.isEmpty(div_id)
                || TextUtils.isEmpty(zilla_id)
                || TextUtils.isEmpty(upazilla_id)
                || div_id.equals("0")
                || zilla_id.equals("0")
                || upazilla_id.equals("0")
        ) {
            // A single toast covers every missing field or area; the caller stays on this page
            // when false is returned.
            Util.showLongToast(getActivity(), "অনুগ্রহ করে সব তথ্য দিন!");
            return false;
        }
        return true;
    }
}
