/*
 * Shows the third page of a multi-page institution inspection form as fourteen yes/no radio
 * questions plus one comment box, and keeps the answers in a shared DataViewModel so they survive
 * page changes. The host activity supplies that view model and the navigation calls through
 * OnFragmentInteractionListener, attached in onAttach. onResume copies stored answers into the
 * views, and onPause and both navigation buttons copy them back. The comment box is shown only
 * while the regular-attendance question is answered yes, and it is required before moving forward.
 */
package com.fenvitix.mmc.views.fragments.dshe;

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

public class InstitutionInspectionPart3DsheFragment extends Fragment {

    static final String TAG = "InstitutionInspectionPart1Fragment";
    /**
     * Free-text comment for the regular-attendance question; it is cleared whenever the attendance
     * "yes" button is unchecked, so a stored comment only survives alongside a yes answer.
     */
    @BindView(R.id.et_student_regular_attendance_comment)
    EditText et_student_regular_attendance_comment;
    /**
     * Wrapper around the comment box; its visibility follows the attendance "yes" button, both in
     * initView and in the listener from initListeners.
     */
    @BindView(R.id.til_student_regular_attendance_comment)
    TextInputLayout til_student_regular_attendance_comment;

    /**
     * Each question below follows the same pattern: a RadioGroup, whose checked id tells whether
     * the question was answered at all, plus a yes button whose checked state gives the stored
     * value and a no button used only when restoring a false answer.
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
     * Host activity cast in onAttach and cleared in onDetach, so navigation and toasts through it
     * are only valid between those two callbacks.
     */
    private OnFragmentInteractionListener mListener;
    /**
     * Obtained from the host in onStart rather than in onCreate, and onResume relies on it already
     * being set, which the fragment lifecycle guarantees because onStart runs before onResume.
     */
    private DataViewModel dataViewModel;

    public InstitutionInspectionPart3DsheFragment() {
        // Required empty public constructor
    }


    /**
     * Takes no arguments and sets no bundle, because every value the page shows comes from the
     * shared view model.
     */
    public static InstitutionInspectionPart3DsheFragment newInstance() {
        return new InstitutionInspectionPart3DsheFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_institution_inspection_part3_dshe, container, false);
        // Fills every @BindView field from the inflated layout; until this runs those fields are
        // null, so no view access may happen earlier in the lifecycle.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The host's loading indicator is hidden as soon as this page becomes visible.
        mListener.hideLoading();
        dataViewModel = mListener.getDataViewModel();
    }

    /**
     * Brings the comment box in line with the attendance answer after values are restored. When
     * yes is not checked, whether the answer is no or unanswered, the box is hidden and its text
     * emptied. This overrides any comment restored by onResume.
     */
    private void initView() {
        if (rdo_btn_student_regular_attendance_activity.isChecked()) {
            til_student_regular_attendance_comment.setVisibility(View.VISIBLE);
        } else {
            til_student_regular_attendance_comment.setVisibility(View.GONE);
            et_student_regular_attendance_comment.setText("");
        }
    }

    /**
     * Called on every onResume; setOnCheckedChangeListener replaces the previous listener, so
     * repeated resumes do not stack handlers. Only the attendance "yes" button is watched, because
     * it alone controls the comment box.
     */
    private void initListeners() {
        rdo_btn_student_regular_attendance_activity.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking yes reveals the box. Unchecking it, which happens when the user picks
                // no, hides the box and empties the text so a stale comment is not saved with a no
                // answer.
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
        // A null value means the question was never answered, and the buttons are then left as the
        // layout or saved view state has them. A non-null value checks one button and unchecks the
        // other explicitly, so both stay consistent with the stored Boolean.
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
        // On a second or later resume, the listener from the previous initListeners is still
        // attached, so setting this button to false fires it and empties the comment box.
        if (dataViewModel.formVal_student_regular_attendance_activity != null) {
            rdo_btn_student_regular_attendance_activity.setChecked(dataViewModel.formVal_student_regular_attendance_activity);
            rdo_btn_student_regular_attendance_activity_no.setChecked(!dataViewModel.formVal_student_regular_attendance_activity);
        }
        // The comment is restored only after the attendance buttons, so a clear triggered by the
        // old listener above cannot wipe it. initView then runs afterwards and empties it again if
        // the answer is not yes.
        et_student_regular_attendance_comment.setText(dataViewModel.formVal_student_regular_attendance_comment);
        initView();
        // Listeners are attached only after values are restored, so the first restore does not
        // trigger the clear-and-hide handler.
        initListeners();

    }

    @Override
    public void onPause() {
        super.onPause();
        // Saving on every pause keeps the view model current even when the page is left without
        // pressing either button, for example when another screen covers it.
        saveDataToViewModel();
    }

    /**
     * Stores each question as a three-state Boolean. A group with no checked button (id -1)
     * becomes null, and otherwise the value is the yes button's state. If the user picked no, the
     * group id is not -1 and yes is unchecked, so false is stored. The comment is always copied as
     * a string, possibly empty.
     */
    private void saveDataToViewModel() {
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
        dataViewModel.formVal_student_regular_attendance_comment = et_student_regular_attendance_comment.getText().toString();
    }

    @OnClick({R.id.btn_next, R.id.btn_previous})
    void onViewClicked(View view) {
        switch (view.getId()) {
            // Moving forward is blocked until isValidInputs passes; only then are answers saved
            // and the next part is pushed under the tag "IIPart4Fragment".
            case R.id.btn_next: {
                if (isValidInputs()) {
                    saveDataToViewModel();
                    mListener.gotoFragment(InstitutionInspectionPart4DsheFragment.newInstance(), "IIPart4Fragment");
                }
            }
            break;
            // Going back saves without validating, so a partly filled page can be left and its
            // answers are restored when the user returns.
            case R.id.btn_previous: {
                saveDataToViewModel();
                mListener.goBack();
            }
            break;
        }
    }

    /**
     * Validates in two stages and stops at the first failure: first that every question has a
     * chosen answer, then that the attendance comment is filled in when that answer is yes.
     */
    private boolean isValidInputs() {
        // Clears an error left by an earlier failed attempt, so it does not linger once the
        // comment has been filled in or the answer changed.
        et_student_regular_attendance_comment.setError(null);
        // All fourteen groups must have a checked button; any single unanswered question shows one
        // long toast and fails, without marking which one is missing.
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
            || rdo_grp_has_lunch_facility.getCheckedRadioButtonId() == -1) {
            Util.showLongToast(getActivity(), "অনুগ্রহ করে সব তথ্য দিন!");
            return false;
        }
        // The emptiness check is on the raw text, so text made only of spaces passes. The error is
        // attached to the field and focus moves there, so the user lands on the box that needs
        // input.
        if (rdo_btn_student_regular_attendance_activity.isChecked() && et_student_regular_attendance_comment.getText().toString().isEmpty()) {
            et_student_regular_attendance_comment.setError("অনুগ্রহ করে এখানে কি ব্যবস্থা গ্রহণ করেছে তা লিখুন!");
            et_student_regular_attendance_comment.requestFocus();
            return false;
        }
        return true;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement the listener interface; any other context fails
        // immediately with a RuntimeException, rather than failing later when mListener is first
        // used.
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
        // Dropping the reference after detach stops the fragment from holding its former activity.
        mListener = null;
    }
}
