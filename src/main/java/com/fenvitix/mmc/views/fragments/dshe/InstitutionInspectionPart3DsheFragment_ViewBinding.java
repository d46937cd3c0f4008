/*
 * Binds the views of one inspection-form screen to fields of its fragment and routes its two
 * navigation buttons to the fragment, then releases all of it on unbind. The constructor looks up
 * every view by resource id inside the inflated layout, casts it and assigns it to the matching
 * field on the target. Both buttons share one debounced click path into the fragment's
 * onViewClicked. Calls must go constructor first, then unbind exactly once; after unbind every
 * bound field on the fragment is null and the button listeners are gone.
 */
package com.fenvitix.mmc.views.fragments.dshe;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.fenvitix.mmc.R;

/**
 * One instance serves one fragment and one inflated layout; the object returned as an Unbinder is
 * what unbind is later called on.
 */
public class InstitutionInspectionPart3DsheFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment from construction until unbind; a null value marks the bindings as cleared,
   * which is how unbind detects a second call.
   */
  private InstitutionInspectionPart3DsheFragment target;

  /**
   * The buttons get no field on the fragment, so their views are kept here only so unbind can
   * detach their click listeners.
   */
  private View btnNextView;
  private View btnPreviousView;

  /**
   * Precondition: source must contain every id used below, or the lookup throws partway through
   * and leaves the fragment with only the fields assigned before the missing one.
   */
  public InstitutionInspectionPart3DsheFragment_ViewBinding(
      final InstitutionInspectionPart3DsheFragment target, View source) {
    this.target = target;

    // Reused for both buttons, since each is needed only long enough to attach its listener and be
    // stored.
    View view;
    // Each lookup searches source for the id, uses the quoted description in the error if the view
    // is absent or of another type, and casts to the given class. The 28 radio buttons come in
    // yes/no pairs, the second of each pair ending in _no.
    target.rdo_btn_national_anthem_read = Utils.findRequiredViewAsType(source, R.id.rdo_btn_national_anthem_read, "field 'rdo_btn_national_anthem_read'", RadioButton.class);
    target.rdo_btn_national_anthem_read_no = Utils.findRequiredViewAsType(source, R.id.rdo_btn_national_anthem_read_no, "field 'rdo_btn_national_anthem_read_no'", RadioButton.class);
    target.rdo_btn_moral_message_read = Utils.findRequiredViewAsType(source, R.id.rdo_btn_moral_message_read, "field 'rdo_btn_moral_message_read'", RadioButton.class);
    target.rdo_btn_moral_message_read_no = Utils.findRequiredViewAsType(source, R.id.rdo_btn_moral_message_read_no, "field 'rdo_btn_moral_message_read_no'", RadioButton.class);
    target.rdo_btn_flag_arrige = Utils.findRequiredViewAsType(source, R.id.rdo_btn_flag_arrige, "field 'rdo_btn_flag_arrige'", RadioButton.class);
    target.rdo_btn_flag_arrige_no = Utils.findRequiredViewAsType(source, R.id.rdo_btn_flag_arrige_no, "field 'rdo_btn_flag_arrige_no'", RadioButton.class);
    target.rdo_btn_is_coaching_applicable = Utils.findRequiredViewAsType(source, R.id.rdo_btn_is_coaching_applicable, "field 'rdo_btn_is_coaching_applicable'", RadioButton.class);
    target.rdo_btn_is_coaching_applicable_no = Utils.findRequiredViewAsType(source, R.id.rdo_btn_is_coaching_applicable_no, "field 'rdo_btn_is_coaching_applicable_no'", RadioButton.class);
    target.rdo_btn_note_book_required = Utils.findRequiredViewAsType(source, R.id.rdo_btn_note_book_required, "field 'rdo_btn_note_book_required'", RadioButton.class);
    target.rdo_btn_note_book_required_no = Utils.findRequiredViewAsType(source, R.id.rdo_btn_note_book_required_no, "field 'rdo_btn_note_book_required_no'", RadioButton.class);
    target.rdo_btn_extra_fees_allowed = Utils.findRequiredViewAsType(source, R.id.rdo_btn_extra_fees_allowed, "field 'rdo_btn_extra_fees_allowed'", RadioButton.class);
    target.rdo_btn_extra_fees_allowed_no = Utils.findRequiredViewAsType(source, R.id.rdo_btn_extra_fees_allowed_no, "field 'rdo_btn_extra_fees_allowed_no'", RadioButton.class);
    target.rdo_btn_is_commitee_active = Utils.findRequiredViewAsType(source, R.id.rdo_btn_is_commitee_active, "field 'rdo_btn_is_commitee_active'", RadioButton.class);
    target.rdo_btn_is_commitee_active_no = Utils.findRequiredViewAsType(source, R.id.rdo_btn_is_commitee_active_no, "field 'rdo_btn_is_commitee_active_no'", RadioButton.class);
    target.rdo_btn_routine_and_subjective_lesson = Utils.findRequiredViewAsType(source, R.id.rdo_btn_routine_and_subjective_lesson, "field 'rdo_btn_routine_and_subjective_lesson'", RadioButton.class);
    target.rdo_btn_routine_and_subjective_lesson_no = Utils.findRequiredViewAsType(source, R.id.rdo_btn_routine_and_subjective_lesson_no, "field 'rdo_btn_routine_and_subjective_lesson_no'", RadioButton.class);
    target.rdo_btn_student_regular_attendance_activity = Utils.findRequiredViewAsType(source, R.id.rdo_btn_student_regular_attendance_activity, "field 'rdo_btn_student_regular_attendance_activity'", RadioButton.class);
    target.rdo_btn_student_regular_attendance_activity_no = Utils.findRequiredViewAsType(source, R.id.rdo_btn_student_regular_attendance_activity_no, "field 'rdo_btn_student_regular_attendance_activity_no'", RadioButton.class);
    target.rdo_btn_have_purified_water = Utils.findRequiredViewAsType(source, R.id.rdo_btn_have_purified_water, "field 'rdo_btn_have_purified_water'", RadioButton.class);
    target.rdo_btn_have_purified_water_no = Utils.findRequiredViewAsType(source, R.id.rdo_btn_have_purified_water_no, "field 'rdo_btn_have_purified_water_no'", RadioButton.class);
    target.rdo_btn_student_separate_class = Utils.findRequiredViewAsType(source, R.id.rdo_btn_student_separate_class, "field 'rdo_btn_student_separate_class'", RadioButton.class);
    target.rdo_btn_student_separate_class_no = Utils.findRequiredViewAsType(source, R.id.rdo_btn_student_separate_class_no, "field 'rdo_btn_student_separate_class_no'", RadioButton.class);
    target.rdo_btn_have_playground = Utils.findRequiredViewAsType(source, R.id.rdo_btn_have_playground, "field 'rdo_btn_have_playground'", RadioButton.class);
    target.rdo_btn_have_playground_no = Utils.findRequiredViewAsType(source, R.id.rdo_btn_have_playground_no, "field 'rdo_btn_have_playground_no'", RadioButton.class);
    target.rdo_btn_liberation_war_corner = Utils.findRequiredViewAsType(source, R.id.rdo_btn_liberation_war_corner, "field 'rdo_btn_liberation_war_corner'", RadioButton.class);
    target.rdo_btn_liberation_war_corner_no = Utils.findRequiredViewAsType(source, R.id.rdo_btn_liberation_war_corner_no, "field 'rdo_btn_liberation_war_corner_no'", RadioButton.class);
    target.rdo_btn_has_lunch_facility = Utils.findRequiredViewAsType(source, R.id.rdo_btn_has_lunch_facility, "field 'rdo_btn_has_lunch_facility'", RadioButton.class);
    target.rdo_btn_has_lunch_facility_no = Utils.findRequiredViewAsType(source, R.id.rdo_btn_has_lunch_facility_no, "field 'rdo_btn_has_lunch_facility_no'", RadioButton.class);
    // Fourteen radio groups follow, one per yes/no pair of the buttons above, matched by the
    // shared part of their names.
    target.rdo_grp_national_anthem_read = Utils.findRequiredViewAsType(source, R.id.rdo_grp_national_anthem_read, "field 'rdo_grp_national_anthem_read'", RadioGroup.class);
    target.rdo_grp_moral_message_read = Utils.findRequiredViewAsType(source, R.id.rdo_grp_moral_message_read, "field 'rdo_grp_moral_message_read'", RadioGroup.class);
    target.rdo_grp_flag_arrige = Utils.findRequiredViewAsType(source, R.id.rdo_grp_flag_arrige, "field 'rdo_grp_flag_arrige'", RadioGroup.class);
    target.rdo_grp_is_coaching_applicable = Utils.findRequiredViewAsType(source, R.id.rdo_grp_is_coaching_applicable, "field 'rdo_grp_is_coaching_applicable'", RadioGroup.class);
    target.rdo_grp_note_book_required = Utils.findRequiredViewAsType(source, R.id.rdo_grp_note_book_required, "field 'rdo_grp_note_book_required'", RadioGroup.class);
    target.rdo_grp_extra_fees_allowed = Utils.findRequiredViewAsType(source, R.id.rdo_grp_extra_fees_allowed, "field 'rdo_grp_extra_fees_allowed'", RadioGroup.class);
    target.rdo_grp_is_commitee_active = Utils.findRequiredViewAsType(source, R.id.rdo_grp_is_commitee_active, "field 'rdo_grp_is_commitee_active'", RadioGroup.class);
    target.rdo_grp_routine_and_subjective_lesson = Utils.findRequiredViewAsType(source, R.id.rdo_grp_routine_and_subjective_lesson, "field 'rdo_grp_routine_and_subjective_lesson'", RadioGroup.class);
    target.rdo_grp_student_regular_attendance_activity = Utils.findRequiredViewAsType(source, R.id.rdo_grp_student_regular_attendance_activity, "field 'rdo_grp_student_regular_attendance_activity'", RadioGroup.class);
    target.rdo_grp_have_purified_water = Utils.findRequiredViewAsType(source, R.id.rdo_grp_have_purified_water, "field 'rdo_grp_have_purified_water'", RadioGroup.class);
    target.rdo_grp_student_separate_class = Utils.findRequiredViewAsType(source, R.id.rdo_grp_student_separate_class, "field 'rdo_grp_student_separate_class'", RadioGroup.class);
    target.rdo_grp_have_playground = Utils.findRequiredViewAsType(source, R.id.rdo_grp_have_playground, "field 'rdo_grp_have_playground'", RadioGroup.class);
    target.rdo_grp_liberation_war_corner = Utils.findRequiredViewAsType(source, R.id.rdo_grp_liberation_war_corner, "field 'rdo_grp_liberation_war_corner'", RadioGroup.class);
    target.rdo_grp_has_lunch_facility = Utils.findRequiredViewAsType(source, R.id.rdo_grp_has_lunch_facility, "field 'rdo_grp_has_lunch_facility'", RadioGroup.class);
    // The text field for the attendance comment and the TextInputLayout of the same name are bound
    // as separate fields, each looked up on its own id.
    target.et_student_regular_attendance_comment = Utils.findRequiredViewAsType(source, R.id.et_student_regular_attendance_comment, "field 'et_student_regular_attendance_comment'", EditText.class);
    target.til_student_regular_attendance_comment = Utils.findRequiredViewAsType(source, R.id.til_student_regular_attendance_comment, "field 'til_student_regular_attendance_comment'", TextInputLayout.class);
    // Unlike the field lookups there is no cast, because only setOnClickListener from View is
    // needed; the description names the method the click is bound to.
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'onViewClicked'");
    btnNextView = view;
    // The debouncing listener ignores a click that arrives before the earlier one has been handled
    // on the main thread, so a fast double tap does not navigate twice. Its blocking flag is
    // shared by all such listeners, so a tap on next also blocks a near-simultaneous tap on
    // previous.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The anonymous listener captures the final target parameter, not the field, so it keeps
        // calling the fragment until it is detached in unbind.
        target.onViewClicked(p0);
      }
    });
    // Same handler as btn_next; the clicked view is passed through so onViewClicked can tell the
    // two buttons apart by id.
    view = Utils.findRequiredView(source, R.id.btn_previous, "method 'onViewClicked'");
    btnPreviousView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Identical dispatch to the next button; any per-button behaviour has to live in the
        // fragment's handler.
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Must be called once, after the fragment is done with its views; a second call throws instead
   * of silently doing nothing.
   */
  @Override
  public void unbind() {
    // Copied to a local so the field can be cleared before the fragment's members are reset.
    InstitutionInspectionPart3DsheFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets, so a repeated call fails at the null check even though the
    // rest of the body then runs.
    this.target = null;

    // Every field assigned in the constructor is reset, so the fragment stops holding on to the
    // views; code in the fragment that reads them after this point gets null.
    target.rdo_btn_national_anthem_read = null;
    target.rdo_btn_national_anthem_read_no = null;
    target.rdo_btn_moral_message_read = null;
    target.rdo_btn_moral_message_read_no = null;
    target.rdo_btn_flag_arrige = null;
    target.rdo_btn_flag_arrige_no = null;
    target.rdo_btn_is_coaching_applicable = null;
    target.rdo_btn_is_coaching_applicable_no = null;
    target.rdo_btn_note_book_required = null;
    target.rdo_btn_note_book_required_no = null;
    target.rdo_btn_extra_fees_allowed = null;
    target.rdo_btn_extra_fees_allowed_no = null;
    target.rdo_btn_is_commitee_active = null;
    target.rdo_btn_is_commitee_active_no = null;
    target.rdo_btn_routine_and_subjective_lesson = null;
    target.rdo_btn_routine_and_subjective_lesson_no = null;
    target.rdo_btn_student_regular_attendance_activity = null;
    target.rdo_btn_student_regular_attendance_activity_no = null;
    target.rdo_btn_have_purified_water = null;
    target.rdo_btn_have_purified_water_no = null;
    target.rdo_btn_student_separate_class = null;
    target.rdo_btn_student_separate_class_no = null;
    target.rdo_btn_have_playground = null;
    target.rdo_btn_have_playground_no = null;
    target.rdo_btn_liberation_war_corner = null;
    target.rdo_btn_liberation_war_corner_no = null;
    target.rdo_btn_has_lunch_facility = null;
    target.rdo_btn_has_lunch_facility_no = null;
    target.rdo_grp_national_anthem_read = null;
    target.rdo_grp_moral_message_read = null;
    target.rdo_grp_flag_arrige = null;
    target.rdo_grp_is_coaching_applicable = null;
    target.rdo_grp_note_book_required = null;
    target.rdo_grp_extra_fees_allowed = null;
    target.rdo_grp_is_commitee_active = null;
    target.rdo_grp_routine_and_subjective_lesson = null;
    target.rdo_grp_student_regular_attendance_activity = null;
    target.rdo_grp_have_purified_water = null;
    target.rdo_grp_student_separate_class = null;
    target.rdo_grp_have_playground = null;
    target.rdo_grp_liberation_war_corner = null;
    target.rdo_grp_has_lunch_facility = null;
    // The comment field and its layout are cleared last among the fragment's fields, in the same
    // order as they were bound.
    target.et_student_regular_attendance_comment = null;
    target.til_student_regular_attendance_comment = null;

    // Removing the listeners drops the button views' references to the anonymous listeners and
    // through them to the fragment; the stored views are then released as well.
    btnNextView.setOnClickListener(null);
    btnNextView = null;
    btnPreviousView.setOnClickListener(null);
    btnPreviousView = null;
  }
}
