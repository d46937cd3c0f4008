/*
 * Connects an inspection-form fragment to its inflated layout by looking up each radio button,
 * radio group and comment field by resource id and storing it in the fragment's own fields. It
 * also routes clicks on the next and previous buttons to the fragment's single onViewClicked
 * handler. The constructor does all lookups and listener wiring at once. unbind reverses every
 * step and may run only once, since the target reference doubles as the "still bound" flag.
 * Between construction and unbind, the fragment can read its view fields directly.
 */
package com.fenvitix.mmc.views.fragments.dpe;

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
 * Implements Unbinder so the owner can release every view reference through one call, typically
 * when the fragment's view goes away.
 */
public class InstitutionInspectionPart3Fragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind tests it to detect a second call.
   */
  private InstitutionInspectionPart3Fragment target;

  /**
   * Holds the view found for R.id.btn_next so unbind can detach its click listener later.
   */
  private View view7f090091;

  /**
   * Holds the view found for R.id.btn_previous, kept for the same reason as the next button's
   * view.
   */
  private View view7f090098;

  /**
   * source must be the root view of the layout containing every id below, each of the expected
   * widget type; a missing or mistyped view makes the lookup throw, and the quoted text names the
   * field in that error. Because of this, adding or renaming a field here requires the same change
   * in the layout.
   */
  public InstitutionInspectionPart3Fragment_ViewBinding(final InstitutionInspectionPart3Fragment target,
      View source) {
    this.target = target;

    // Reused for both button lookups, since each button's reference is copied to its own field
    // right after it is found.
    View view;
    // Each yes/no question has two buttons, the plain name for yes and the _no suffix for no,
    // giving 28 buttons for 14 questions.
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
    // One RadioGroup per question, 14 in all, matching the 14 button pairs above, so the fragment
    // can read a checked id per question.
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
    // Only the regular-attendance question has a free-text comment; the EditText and its
    // TextInputLayout wrapper are bound separately so the fragment can reach both the text and the
    // layout.
    target.et_student_regular_attendance_comment = Utils.findRequiredViewAsType(source, R.id.et_student_regular_attendance_comment, "field 'et_student_regular_attendance_comment'", EditText.class);
    target.til_student_regular_attendance_comment = Utils.findRequiredViewAsType(source, R.id.til_student_regular_attendance_comment, "field 'til_student_regular_attendance_comment'", TextInputLayout.class);
    // Looked up untyped because only setOnClickListener is needed; the quoted description names
    // the handler method in any lookup error.
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'onViewClicked'");
    // Stored before the listener is set so unbind can reach the same view without another lookup.
    view7f090091 = view;
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so a double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both buttons call the same method, which must branch on the id of p0 to tell next from
        // previous.
        target.onViewClicked(p0);
      }
    });
    // The same lookup-store-listen sequence as the next button, again ending in onViewClicked.
    view = Utils.findRequiredView(source, R.id.btn_previous, "method 'onViewClicked'");
    view7f090098 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears everything the constructor set, in the same groups: target first, then view fields,
   * then listeners.
   */
  @Override
  public void unbind() {
    InstitutionInspectionPart3Fragment target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field loop so the guard above holds even if a later step fails.
    this.target = null;

    // Every field the constructor assigned is set back to null, so fragment code that touches
    // these views after unbind sees null rather than views from a detached layout.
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
    target.et_student_regular_attendance_comment = null;
    target.til_student_regular_attendance_comment = null;

    // Each anonymous listener captured the constructor's target parameter, so removing it stops
    // the button from keeping the fragment reachable; this uses the stored view because the
    // fragment's fields are already cleared.
    view7f090091.setOnClickListener(null);
    // Dropping the stored view leaves this binding holding no layout references once unbind
    // returns.
    view7f090091 = null;
    view7f090098.setOnClickListener(null);
    view7f090098 = null;
  }
}
