/*
 * Shows one page of an inspection form as fourteen yes/no radio questions and one comment field,
 * and keeps the answers in a DataViewModel obtained from the host activity. The host must
 * implement OnFragmentInteractionListener, which supplies the view model and handles loading,
 * navigation and going back. On resume, stored answers are pushed into the radio buttons. On
 * pause, or on either navigation button, the answers are read back into the view model. The
 * comment field is shown only while the attendance question is answered yes, and it is cleared
 * whenever that question is not yes. Moving forward requires every group to be answered.
 */
package com.fenvitix.mmc.views.fragments.dpe;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.textfield.TextInputLayout;
import com.fenvitix.mmc.R;
import com.fenvitix.mmc.helper.Util;
import com.fenvitix.mmc.listeners.OnFragmentInteractionListener;
import com.fenvitix.mmc.viewmodels.DataViewModel;

/**
 * One page of the inspection form; each question is a RadioGroup holding a yes button and a no
 * button, with the yes button's checked state treated as the answer.
 */
public class InstitutionInspectionPart3Fragment extends Fragment {
    static final String TAG = "InstitutionInspectionPart1Fragment";
    /**
     * Shared form state, fetched from the listener in onStart, so it is null before onStart and
     * must not be used in any earlier callback.
     */
    private DataViewModel dataViewModel;
    /**
     * Host activity cast in onAttach and set to null in onDetach; every call through it assumes
     * the fragment is attached.
     */
    private OnFragmentInteractionListener mListener;
    /**
     * Each question binds its group plus both buttons: the group tells whether anything is
     * selected, and the buttons are set one by one when restoring.
     */
    @BindView(R.id.rdo_grp_national_anthem_read)
    RadioGroup rdo_grp_national_anthem_read;
    @BindView(R.id.rdo_btn_national_anthem_read)
    RadioButton rdo_btn_national_anthem_read;
    @BindView(R.id.rdo_btn_national_anthem_read_no)
    RadioButton rdo_btn_national_anthem_read_no;
    @BindView(R.id.rdo_grp_moral_message_read)
    RadioGroup rdo_grp_moral_message_read;
    @BindView(R.id.rdo_btn_moral_message_read)
    RadioButton rdo_btn_moral_message_read;
    @BindView(R.id.rdo_btn_moral_message_read_no)
    RadioButton rdo_btn_moral_message_read_no;
    @BindView(R.id.rdo_grp_flag_arrige)
    RadioGroup rdo_grp_flag_arrige;
    @BindView(R.id.rdo_btn_flag_arrige)
    RadioButton rdo_btn_flag_arrige;
    @BindView(R.id.rdo_btn_flag_arrige_no)
    RadioButton rdo_btn_flag_arrige_no;
    @BindView(R.id.rdo_grp_is_coaching_applicable)
    RadioGroup rdo_grp_is_coaching_applicable;
    @BindView(R.id.rdo_btn_is_coaching_applicable)
    RadioButton rdo_btn_is_coaching_applicable;
    @BindView(R.id.rdo_btn_is_coaching_applicable_no)
    RadioButton rdo_btn_is_coaching_applicable_no;
    @BindView(R.id.rdo_grp_note_book_required)
    RadioGroup rdo_grp_note_book_required;
    @BindView(R.id.rdo_btn_note_book_required)
    RadioButton rdo_btn_note_book_required;
    @BindView(R.id.rdo_btn_note_book_required_no)
    RadioButton rdo_btn_note_book_required_no;
    @BindView(R.id.rdo_grp_extra_fees_allowed)
    RadioGroup rdo_grp_extra_fees_allowed;
    @BindView(R.id.rdo_btn_extra_fees_allowed)
    RadioButton rdo_btn_extra_fees_allowed;
    @BindView(R.id.rdo_btn_extra_fees_allowed_no)
    RadioButton rdo_btn_extra_fees_allowed_no;
    @BindView(R.id.rdo_grp_is_commitee_active)
    RadioGroup rdo_grp_is_commitee_active;
    @BindView(R.id.rdo_btn_is_commitee_active)
    RadioButton rdo_btn_is_commitee_active;
    @BindView(R.id.rdo_btn_is_commitee_active_no)
    RadioButton rdo_btn_is_commitee_active_no;
    @BindView(R.id.rdo_grp_routine_and_subjective_lesson)
    RadioGroup rdo_grp_routine_and_subjective_lesson;
    @BindView(R.id.rdo_btn_routine_and_subjective_lesson)
    RadioButton rdo_btn_routine_and_subjective_lesson;
    @BindView(R.id.rdo_btn_routine_and_subjective_lesson_no)
    RadioButton rdo_btn_routine_and_subjective_lesson_no;
    @BindView(R.id.rdo_grp_student_regular_attendance_activity)
    RadioGroup rdo_grp_student_regular_attendance_activity;
    @BindView(R.id.rdo_btn_student_regular_attendance_activity)
    RadioButton rdo_btn_student_regular_attendance_activity;
    @BindView(R.id.rdo_btn_student_regular_attendance_activity_no)
    RadioButton rdo_btn_student_regular_attendance_activity_no;
    @BindView(R.id.rdo_grp_have_purified_water)
    RadioGroup rdo_grp_have_purified_water;
    @BindView(R.id.rdo_btn_have_purified_water)
    RadioButton rdo_btn_have_purified_water;
    @BindView(R.id.rdo_btn_have_purified_water_no)
    RadioButton rdo_btn_have_purified_water_no;
    @BindView(R.id.rdo_grp_student_separate_class)
    RadioGroup rdo_grp_student_separate_class;
    @BindView(R.id.rdo_btn_student_separate_class)
    RadioButton rdo_btn_student_separate_class;
    @BindView(R.id.rdo_btn_student_separate_class_no)
    RadioButton rdo_btn_student_separate_class_no;
    @BindView(R.id.rdo_grp_have_playground)
    RadioGroup rdo_grp_have_playground;
    @BindView(R.id.rdo_btn_have_playground)
    RadioButton rdo_btn_have_playground;
    @BindView(R.id.rdo_btn_have_playground_no)
    RadioButton rdo_btn_have_playground_no;
    @BindView(R.id.rdo_grp_liberation_war_corner)
    RadioGroup rdo_grp_liberation_war_corner;
    @BindView(R.id.rdo_btn_liberation_war_corner)
    RadioButton rdo_btn_liberation_war_corner;
    @BindView(R.id.rdo_btn_liberation_war_corner_no)
    RadioButton rdo_btn_liberation_war_corner_no;
    @BindView(R.id.rdo_grp_has_lunch_facility)
    RadioGroup rdo_grp_has_lunch_facility;
    @BindView(R.id.rdo_btn_has_lunch_facility)
    RadioButton rdo_btn_has_lunch_facility;
    @BindView(R.id.rdo_btn_has_lunch_facility_no)
    RadioButton rdo_btn_has_lunch_facility_no;
    /**
     * Wrapper for the attendance comment; its visibility follows the attendance yes button.
     */
    @BindView(R.id.til_student_regular_attendance_comment)
    TextInputLayout til_student_regular_attendance_comment;
    @BindView(R.id.et_student_regular_attendance_comment)
    EditText et_student_regular_attendance_comment;

    public InstitutionInspectionPart3Fragment() {
        // Required empty public constructor
    }

    /**
     * Takes no arguments, since all form data comes from the shared view model and not from a
     * Bundle.
     */
    public static InstitutionInspectionPart3Fragment newInstance() {
        InstitutionInspectionPart3Fragment fragment = new InstitutionInspectionPart3Fragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_institution_inspection_part3, container, false);
        // Binds every @BindView field and the @OnClick handler to views in rootView; the fields
        // stay null until this runs.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Page setup is synchronous, so any loading indicator left by the previous step is
        // dismissed as soon as the page starts.
        mListener.hideLoading();
        // Runs before onResume, which reads this field, so the restore in onResume depends on
        // onStart having run first.
        dataViewModel = mListener.getDataViewModel();
    }

    /**
     * Makes the comment field match the current attendance answer, because setting buttons in
     * onResume may leave the view state out of step with it.
     */
    private void initView() {
        if (rdo_btn_student_regular_attendance_activity.isChecked()) {
            til_student_regular_attendance_comment.setVisibility(View.VISIBLE);
        } else {
            til_student_regular_attendance_comment.setVisibility(View.GONE);
            // Clearing here means a comment typed for a yes answer is dropped once the answer is
            // no or unset, and the later save then stores an empty string.
            et_student_regular_attendance_comment.setText("");
        }
    }

    private void initListeners() {
        // setOnCheckedChangeListener replaces any earlier listener, so calling this on every
        // resume keeps a single listener on the button and does not stack them.
        rdo_btn_student_regular_attendance_activity.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Fires only for the yes button; picking no inside the group unchecks yes, which
                // reaches this branch with isChecked false.
                if (isChecked) {
                    til_student_regular_attendance_comment.setVisibility(View.VISIBLE);
                } else {
                    til_student_regular_attendance_comment.setVisibility(View.GONE);
                    et_student_regular_attendance_comment.setText("");
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // A null value means the question was never answered, so the group is left as it is; for
        // example, a stored false checks the no button and unchecks the yes button.
        if (dataViewModel.formVal_national_anthem_read != null) {
            rdo_btn_national_anthem_read.setChecked(dataViewModel.formVal_national_anthem_read);
            rdo_btn_national_anthem_read_no.setChecked(!dataViewModel.formVal_national_anthem_read);
        }
        if (dataViewModel.formVal_moral_message_read != null) {
            rdo_btn_moral_message_read.setChecked(dataViewModel.formVal_moral_message_read);
            rdo_btn_moral_message_read_no.setChecked(!dataViewModel.formVal_moral_message_read);
        }
        if (dataViewModel.formVal_flag_arrige != null) {
            rdo_btn_flag_arrige.setChecked(dataViewModel.formVal_flag_arrige);
            rdo_btn_flag_arrige_no.setChecked(!dataViewModel.formVal_flag_arrige);
        }
        if (dataViewModel.formVal_is_coaching_applicable != null) {
            rdo_btn_is_coaching_applicable.setChecked(dataViewModel.formVal_is_coaching_applicable);
            rdo_btn_is_coaching_applicable_no.setChecked(!dataViewModel.formVal_is_coaching_applicable);
        }
        if (dataViewModel.formVal_note_book_required != null) {
            rdo_btn_note_book_required.setChecked(dataViewModel.formVal_note_book_required);
            rdo_btn_note_book_required_no.setChecked(!dataViewModel.formVal_note_book_required);
        }
        if (dataViewModel.formVal_extra_fees_allowed != null) {
            rdo_btn_extra_fees_allowed.setChecked(dataViewModel.formVal_extra_fees_allowed);
            rdo_btn_extra_fees_allowed_no.setChecked(!dataViewModel.formVal_extra_fees_allowed);
        }
        if (dataViewModel.formVal_is_commitee_active != null) {
            rdo_btn_is_commitee_active.setChecked(dataViewModel.formVal_is_commitee_active);
            rdo_btn_is_commitee_active_no.setChecked(!dataViewModel.formVal_is_commitee_active);
        }
        if (dataViewModel.formVal_routine_and_subjective_lesson != null) {
            rdo_btn_routine_and_subjective_lesson.setChecked(dataViewModel.formVal_routine_and_subjective_lesson);
            rdo_btn_routine_and_subjective_lesson_no.setChecked(!dataViewModel.formVal_routine_and_subjective_lesson);
        }
        if (dataViewModel.formVal_have_purified_water != null) {
            rdo_btn_have_purified_water.setChecked(dataViewModel.formVal_have_purified_water);
            rdo_btn_have_purified_water_no.setChecked(!dataViewModel.formVal_have_purified_water);
        }
        if (dataViewModel.formVal_student_separate_class != null) {
            rdo_btn_student_separate_class.setChecked(dataViewModel.formVal_student_separate_class);
            rdo_btn_student_separate_class_no.setChecked(!dataViewModel.formVal_student_separate_class);
        }
        if (dataViewModel.formVal_have_playground != null) {
            rdo_btn_have_playground.setChecked(dataViewModel.formVal_have_playground);
            rdo_btn_have_playground_no.setChecked(!dataViewModel.formVal_have_playground);
        }
        if (dataViewModel.formVal_liberation_war_corner != null) {
            rdo_btn_liberation_war_corner.setChecked(dataViewModel.formVal_liberation_war_corner);
            rdo_btn_liberation_war_corner_no.setChecked(!dataViewModel.formVal_liberation_war_corner);
        }
        if (dataViewModel.formVal_has_lunch_facility != null) {
            rdo_btn_has_lunch_facility.setChecked(dataViewModel.formVal_has_lunch_facility);
            rdo_btn_has_lunch_facility_no.setChecked(!dataViewModel.formVal_has_lunch_facility);
        }
        if (dataViewModel.formVal_student_regular_attendance_activity != null) {
            rdo_btn_student_regular_attendance_activity.setChecked(dataViewModel.formVal_student_regular_attendance_activity);
            rdo_btn_student_regular_attendance_activity_no.setChecked(!dataViewModel.formVal_student_regular_attendance_activity);
        }
        // Restored before initView, so if attendance is not yes, initView clears this text again
        // and hides its layout.
        et_student_regular_attendance_comment.setText(dataViewModel.formVal_student_regular_attendance_comment);
        initView();
        // Attached after the restore, so on the first resume the setChecked calls above do not
        // trigger it.
        initListeners();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saving on every pause keeps answers across back navigation, replacement by the next
        // page, or the app going to the background.
        saveDataToViewModel();
    }

    private void saveDataToViewModel() {
        // getCheckedRadioButtonId returns -1 when nothing in the group is selected, which is
        // stored as null; otherwise the answer is the yes button's state, so choosing no gives
        // false.
        dataViewModel.formVal_national_anthem_read = rdo_grp_national_anthem_read.getCheckedRadioButtonId() == -1 ? null : rdo_btn_national_anthem_read.isChecked();
        dataViewModel.formVal_moral_message_read = rdo_grp_moral_message_read.getCheckedRadioButtonId() == -1 ? null : rdo_btn_moral_message_read.isChecked();
        dataViewModel.formVal_flag_arrige = rdo_grp_flag_arrige.getCheckedRadioButtonId() == -1 ? null : rdo_btn_flag_arrige.isChecked();
        dataViewModel.formVal_is_coaching_applicable = rdo_grp_is_coaching_applicable.getCheckedRadioButtonId() == -1 ? null : rdo_btn_is_coaching_applicable.isChecked();
        dataViewModel.formVal_note_book_required = rdo_grp_note_book_required.getCheckedRadioButtonId() == -1 ? null : rdo_btn_note_book_required.isChecked();
        dataViewModel.formVal_extra_fees_allowed = rdo_grp_extra_fees_allowed.getCheckedRadioButtonId() == -1 ? null : rdo_btn_extra_fees_allowed.isChecked();
        dataViewModel.formVal_is_commitee_active = rdo_grp_is_commitee_active.getCheckedRadioButtonId() == -1 ? null : rdo_btn_is_commitee_active.isChecked();
        dataViewModel.formVal_routine_and_subjective_lesson = rdo_grp_routine_and_subjective_lesson.getCheckedRadioButtonId() == -1 ? null : rdo_btn_routine_and_subjective_lesson.isChecked();
        dataViewModel.formVal_student_regular_attendance_activity = rdo_grp_student_regular_attendance_activity.getCheckedRadioButtonId() == -1 ? null : rdo_btn_student_regular_attendance_activity.isChecked();
        dataViewModel.formVal_have_purified_water = rdo_grp_have_purified_water.getCheckedRadioButtonId() == -1 ? null : rdo_btn_have_purified_water.isChecked();
        dataViewModel.formVal_student_separate_class = rdo_grp_student_separate_class.getCheckedRadioButtonId() == -1 ? null : rdo_btn_student_separate_class.isChecked();
        dataViewModel.formVal_have_playground = rdo_grp_have_playground.getCheckedRadioButtonId() == -1 ? null : rdo_btn_have_playground.isChecked();
        dataViewModel.formVal_liberation_war_corner = rdo_grp_liberation_war_corner.getCheckedRadioButtonId() == -1 ? null : rdo_btn_liberation_war_corner.isChecked();
        dataViewModel.formVal_has_lunch_facility = rdo_grp_has_lunch_facility.getCheckedRadioButtonId() == -1 ? null : rdo_btn_has_lunch_facility.isChecked();
        // Always saves a string, never null, and the text is empty whenever the comment field was
        // cleared by a no answer.
        dataViewModel.formVal_student_regular_attendance_comment = et_student_regular_attendance_comment.getText().toString();
    }

    @OnClick({R.id.btn_next, R.id.btn_previous})
    void onViewClicked(View view) {
        // Next saves only after validation succeeds. Previous saves without any check, so a page
        // with missing answers can still be left backwards and its partial answers are kept.
        switch (view.getId()) {
            case R.id.btn_next:
                if (isValidInputs()) {
                    saveDataToViewModel();
                    // The tag string passed here names the next page for the listener's fragment
                    // handling.
                    mListener.gotoFragment(InstitutionInspectionPart4Fragment.newInstance(), "IIPart4Fragment");
                }

                break;
            case R.id.btn_previous:
                saveDataToViewModel();
                mListener.goBack();
                break;
        }
    }

    private boolean isValidInputs() {
        // Removes any error left by an earlier failed attempt, so a stale message does not stay
        // once the comment has been filled in.
        et_student_regular_attendance_comment.setError(null);

        // Each of the fourteen groups must have a selection; one unanswered group is enough to
        // fail the check and stop navigation.
        if (rdo_grp_national_anthem_read.getCheckedRadioButtonId() == -1
                || rdo_grp_moral_message_read.getCheckedRadioButtonId() == -1
                || rdo_grp_flag_arrige.getCheckedRadioButtonId() == -1
                || rdo_grp_is_coaching_applicable.getCheckedRadioButtonId() == -1
                || rdo_grp_note_book_required.getCheckedRadioButtonId() == -1
                || rdo_grp_extra_fees_allowed.getCheckedRadioButtonId() == -1
                || rdo_grp_is_commitee_active.getCheckedRadioButtonId() == -1
                || rdo_grp_routine_and_subjective_lesson.getCheckedRadioButtonId() == -1
                || rdo_grp_student_regular_attendance_activity.getCheckedRadioButtonId() == -1
                || rdo_grp_have_purified_water.getCheckedRadioButtonId() == -1
                || rdo_grp_student_separate_class.getCheckedRadioButtonId() == -1
                || rdo_grp_have_playground.getCheckedRadioButtonId() == -1
                || rdo_grp_liberation_war_corner.getCheckedRadioButtonId() == -1
                || rdo_grp_has_lunch_facility.getCheckedRadioButtonId() == -1

                ) {
            // Shows a single long toast without pointing at a particular question, then blocks
            // navigation.
            Util.showLongToast(getActivity(), "অনুগ্রহ করে সব তথ্য দিন!");
            return false;
        }
        // Only a yes on attendance makes the comment required; with no, the field is hidden and
        // empty, so it is not checked.
        if (rdo_btn_student_regular_attendance_activity.isChecked()) {
            String comment = et_student_regular_attendance_comment.getText().toString();
            // isEmpty rejects only a zero-length value, so a comment that is only spaces passes
            // this check.
            if (comment.isEmpty()) {
                et_student_regular_attendance_comment.setError("অনুগ্রহ করে এখানে কি ব্যবস্থা গ্রহণ করেছে তা লিখুন!");
                // Moves focus to the field so the inline error set just above is on screen.
                et_student_regular_attendance_comment.requestFocus();
                return false;
            }
        }

        return true;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host has to provide the listener, because the view model, navigation and loading
        // calls all go through it; any other host fails as soon as the fragment is attached.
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
        // Dropped on detach so the fragment does not hold the activity; a listener call made after
        // this point would throw.
        mListener = null;
    }
}
