/*
 * Asks for an institute code, looks it up on the server and stores the returned institute details
 * in shared preferences. It then either opens the inspection or rating form named by the target
 * argument, or goes back when goBack is set. newInstance stores target and goBack as arguments,
 * onCreate reads them back, and onStart sets the activity title for that target and wires the two
 * buttons. Next checks that the field is non-empty, hides the keyboard and calls
 * getInstituteDetails, whose Retrofit callback does the saving and the navigation. The host must
 * implement OnFragmentInteractionListener, and callbacks that arrive after detach do nothing.
 */
package com.fenvitix.mmc.views.fragments.office;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenvitix.mmc.R;
import com.fenvitix.mmc.api.ApiClient;
import com.fenvitix.mmc.helper.SharedPrefAssistant;
import com.fenvitix.mmc.helper.Util;
import com.fenvitix.mmc.listeners.OnFragmentInteractionListener;
import com.fenvitix.mmc.models.pojos.EiinResponse;
import com.fenvitix.mmc.models.pojos.EiinResponseSubData;
import com.fenvitix.mmc.models.realmmodels.UsersInfoRealmModel;
import com.fenvitix.mmc.views.fragments.dpe.InstituteRatingFragment;
import com.fenvitix.mmc.views.fragments.dpe.InstitutionInspectionPart1Fragment;
import com.fenvitix.mmc.views.fragments.dpe.MultimediaInstrumentsInspectionFragment;
import com.fenvitix.mmc.views.fragments.dshe.InstituteRatingDsheFragment;
import com.fenvitix.mmc.views.fragments.dshe.InstitutionInspectionPart1DsheFragment;
import com.fenvitix.mmc.views.fragments.dshe.SchoolInspectionFragment;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RichEiinFragment extends Fragment {

    public static final String TAG = "EiinFragment";
    private static final String ARG_TARGET = "target";
    private static final String ARG_GO_BACK = "goBack";
    private OnFragmentInteractionListener mListener;
    /**
     * One of the Util.INTENT_EXTRA_VAL_TARGET_* values. Any other value gets no title, and a
     * successful lookup then saves the data but opens nothing.
     */
    private int target;
    /**
     * Boxed, so it stays null unless arguments were supplied; onResponse unboxes it, which needs
     * the fragment to have been built through newInstance.
     */
    private Boolean goBack;
    /**
     * Taken from the container in onCreateView; used to read the user token and to save the
     * institute data in the callback.
     */
    private Context context;
    /**
     * Root of the inflated layout; used as the anchor for the empty-field snackbar.
     */
    private View thisView;

    @BindView(R.id.main_container)
    View mainContainer;
    @BindView(R.id.btn_previous)
    Button btnPrevious;
    @BindView(R.id.btn_next)
    Button btnNext;
    @BindView(R.id.et_eiin)
    EditText etEiin;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    public RichEiinFragment() {
    }

    /**
     * target selects the title and the form opened after a successful lookup; goBack true makes
     * the fragment return to the previous screen instead of opening a form.
     */
    public static RichEiinFragment newInstance(int target, boolean goBack) {
        RichEiinFragment fragment = new RichEiinFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_TARGET, target);
        args.putBoolean(ARG_GO_BACK, goBack);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, target stays 0 and goBack stays null.
        if (getArguments() != null) {
            target = getArguments().getInt(ARG_TARGET);
            goBack = getArguments().getBoolean(ARG_GO_BACK);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_rich_eiin, container, false);
        ButterKnife.bind(this, view);
        // container must be non-null here, because its context is the one kept for the API call.
        context = container.getContext();
        thisView = view;
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        mListener.hideLoading();
        // The two institute inspections share a title, and so do the two class ratings. Each pair
        // differs only in which fragment onResponse opens: the dpe form or the dshe form.
        if (this.target == Util.INTENT_EXTRA_VAL_TARGET_INSTITUTE_MMC_INSPECTION) {
            mListener.setActivityTitle(getString(R.string.institute_mmc_inspection_report_title));
        } else if( this.target == Util.INTENT_EXTRA_VAL_TARGET_INSPECTION_INSTITUTE){
            mListener.setActivityTitle(getString(R.string.title_institute_inspection));
        }else if( this.target == Util.INTENT_EXTRA_VAL_TARGET_INSPECTION_INSTITUTE_DSHE){
            mListener.setActivityTitle(getString(R.string.title_institute_inspection));
        } else if (this.target == Util.INTENT_EXTRA_VAL_TARGET_MM_INSTRUMENTS_INSPECTION) {
            mListener.setActivityTitle(getString(R.string.multimedia_instruments_inspection_report_title));
        } else if (this.target == Util.INTENT_EXTRA_VAL_TARGET_CLASS_RATING) {
            mListener.setActivityTitle(getString(R.string.class_observation_report_title));
        } else if (this.target == Util.INTENT_EXTRA_VAL_TARGET_CLASS_RATING_DSHE) {
            mListener.setActivityTitle(getString(R.string.class_observation_report_title));
        }
        // Runs on every onStart, so the hint, title and listeners are set again each time the
        // fragment becomes visible; setOnClickListener replaces the earlier listener rather than
        // adding a second one.
        initViews();
    }

    @Override
    public void onResume() {
        super.onResume();

    }


    private void initViews() {
        UsersInfoRealmModel user = SharedPrefAssistant.getUserFromDb();
        // The hint and title switch between the EMIS and EIIN strings by the user's education
        // level; the entered value is sent to the same endpoint in either case.
        if (user.isEduLevelOnlyPrimary()) {
            etEiin.setHint(R.string.emis_hint);
            tvTitle.setText(R.string.emis_hint);
        } else {
            etEiin.setHint(R.string.eiin_hint);
            tvTitle.setText(R.string.eiin_hint);
        }


        // Previous delegates to the activity's back handling; onResponse reuses this through
        // performClick when goBack is set.
        btnPrevious.setOnClickListener(view -> getActivity().onBackPressed());

        btnNext.setOnClickListener(view -> {
            // An empty field gets the indefinite snackbar and sends no request. Non-empty text is
            // sent as typed, without trimming, so " 123" goes out with its leading space.
            if (!etEiin.getText().toString().isEmpty()) {
                Util.hideKeyboard(getActivity());
                if (isValidInputs()) {
                    getInstituteDetails(etEiin.getText().toString());
                }
            } else {
                Util.showIndefiniteSnackbar(thisView, Util.enterCorrectValueMessage());

            }
        });
    }

    /**
     * Returns false and shows a long toast only when the field is empty; any non-empty text,
     * including spaces only, passes.
     */
    private boolean isValidInputs() {
        if (etEiin.getText().toString().isEmpty()) {
            Util.showLongToast(getActivity(), "\u0985\u09a8\u09c1\u0997\u09cd\u09b0\u09b9 \u0995\u09b0\u09c7 \u0995\u09cb\u09a1 \u09a6\u09bf\u09a8!");
            return false;
        }

        return true;
    }

    private void getInstituteDetails(String eiin) {
        // The loading indicator is hidden again in both onResponse and onFailure, unless the
        // fragment has detached by then.
        mListener.showLoading();

        // The request carries the stored user token and the entered code. enqueue runs it
        // asynchronously, so the callback may arrive after the fragment has left the screen.
        ApiClient
                .getClient(getContext())
                .getInstituteDetails(SharedPrefAssistant.getUserToken(context), eiin)
                .enqueue(new Callback<EiinResponse>() {
                    @Override
                    public void onResponse(Call<EiinResponse> call, Response<EiinResponse> response) {
                        // mListener is nulled in onDetach, so this guard drops responses that
                        // arrive after the fragment detached.
                        if (mListener == null)
                            return;
                        mListener.hideLoading();

                        // Only HTTP 200 enters this branch; any other code, including other 2xx
                        // codes such as 201, shows a snackbar with the code and the server's
                        // message. Within it, a body status other than 1 shows the not-found
                        // snackbar.
                        if (response.isSuccessful() && response.code() == 200) {
                            if (response.body().getStatus() == 1) {
                                EiinResponseSubData subData = response.body().getData();
                                // Saved before any navigation, so the institute data is stored
                                // whether the fragment then opens a form or goes back.
                                SharedPrefAssistant.saveEIIN(context,
                                        subData.getInstituteId(),
                                        subData.getName(),
                                        subData.getInstituteAddress(),
                                        subData.getInstituteHead(),
                                        subData.getDesignationOfHead(),
                                        subData.getTotalMmc(),
                                        subData.getTotalActiveMmc(),
                                        eiin,
                                        subData.getEducationTypeId(),
                                        subData.isPrimary(),
                                        subData.isSecondary(),
                                        subData.isHigher(),
                                        subData.getDivisionId(),
                                        subData.getZillaId(),
                                        subData.getUpazillaId(),
                                        subData.getMobile(),
                                        subData.getEmail(),
                                        subData.getTotalLaptop(),
                                        subData.getActiveLaptop(),
                                        subData.getTotalProjector(),
                                        subData.getActiveProjector(),
                                        subData.getTotalDongle(),
                                        subData.getActiveDongle()
                                );
                                // With goBack false, the target picks the form and its back-stack
                                // tag. The dpe and dshe variants of one task share a tag:
                                // CLASS_RATING and CLASS_RATING_DSHE both use
                                // "InstituteRatingFragment", and the MMC and instrument
                                // inspections both use "SchoolInspectionFrag".
                                if (!goBack) {
                                    if (target == Util.INTENT_EXTRA_VAL_TARGET_INSTITUTE_MMC_INSPECTION) {
                                        mListener.gotoFragment(SchoolInspectionFragment.newInstance(), "SchoolInspectionFrag", true);
                                    } else if (target == Util.INTENT_EXTRA_VAL_TARGET_INSPECTION_INSTITUTE) {
                                        mListener.gotoFragment(InstitutionInspectionPart1Fragment.newInstance(), "IIPart1Fragment", true);
                                    } else if (target == Util.INTENT_EXTRA_VAL_TARGET_INSPECTION_INSTITUTE_DSHE) {
                                        mListener.gotoFragment(InstitutionInspectionPart1DsheFragment.newInstance(), "IIPart1Fragment", true);
                                    } else if (target == Util.INTENT_EXTRA_VAL_TARGET_MM_INSTRUMENTS_INSPECTION) {
                                        mListener.gotoFragment(MultimediaInstrumentsInspectionFragment.newInstance(), "SchoolInspectionFrag", true);
                                    } else if (target == Util.INTENT_EXTRA_VAL_TARGET_CLASS_RATING) {
                                        mListener.gotoFragment(InstituteRatingFragment.newInstance(), "InstituteRatingFragment", true);
                                    } else if (target == Util.INTENT_EXTRA_VAL_TARGET_CLASS_RATING_DSHE) {
                                        mListener.gotoFragment(InstituteRatingDsheFragment.newInstance(), "InstituteRatingFragment", true);
                                    }
                                } else {
                                    // With goBack true, the lookup only refreshes the stored
                                    // institute, and the fragment leaves through the same back
                                    // handling as the Previous button.
                                    btnPrevious.performClick();
                                }
                            } else {
                                Util.showIndefiniteSnackbar(mainContainer,
                                        "\u0996\u09c1\u0981\u099c\u09c7 \u09aa\u09be\u0993\u09df\u09be \u09af\u09be\u09df\u09a8\u09bf! \u0985\u09a5\u09ac\u09be \u098f\u0987 \u09aa\u09cd\u09b0\u09a4\u09bf\u09b7\u09cd\u09a0\u09be\u09a8\u099f\u09bf \u09ac\u09b0\u09cd\u09a4\u09ae\u09be\u09a8\u09c7 \u0986\u09aa\u09a8\u09be\u09b0 \u09aa\u09b0\u09bf\u09a6\u09b0\u09cd\u09b6\u09a8\u09c7\u09b0 \u0986\u0993\u09a4\u09be\u09a7\u09c0\u09a8 \u09a8\u09df!");
                            }
                        } else {
                            Util.showIndefiniteSnackbar(mainContainer, "\u0995\u09bf\u099b\u09c1 \u098f\u0995\u099f\u09be \u09b8\u09ae\u09b8\u09cd\u09af\u09be! \u09a4\u09cd\u09b0\u09c1\u099f\u09bf \u09a8\u09ae\u09cd\u09ac\u09b0\u0983 " + response.code() + " \u09ac\u09be\u09b0\u09cd\u09a4\u09be\u0983 " + response.message());
                        }
                    }

                    @Override
                    public void onFailure(Call<EiinResponse> call, Throwable t) {
                        if (mListener == null)
                            return;
                        mListener.hideLoading();
                        // Reached on network or response-conversion failures; the helper builds
                        // the snackbar text from the throwable.
                        Util.showFailedSnackbarRetrofit(t, mainContainer);
                    }
                });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Every listener call in this fragment assumes the host implements the interface, so a
        // host that does not fails here at attach.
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
        // Nulling the listener is what makes the guards in both callbacks skip their work after
        // detach.
        mListener = null;
    }
}
