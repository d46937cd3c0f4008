/*
 * Drives the DSHE institution inspection through its four screens from the general inspection menu
 * and checks the visit the server receives. openPart1 logs in, goes through the menu and the
 * lookup for EIIN and waits until the stored upazila is selected, so every test starts from the
 * same part 1. The first test checks derived counts, generated cards, values kept when moving back
 * and forth between parts, the photo rule of part 4, the post and the reset of the view model's
 * remarks. The second checks that lowering a leave count after its cards were photographed still
 * lets part 2 pass.
 */
package com.fenvitix.mmc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.fenvitix.mmc.helper.SharedPrefAssistant;
import com.fenvitix.mmc.views.fragments.dshe.InstitutionInspectionPart1DsheFragment;
import com.fenvitix.mmc.views.fragments.dshe.InstitutionInspectionPart2DsheFragment;
import com.fenvitix.mmc.views.fragments.dshe.InstitutionInspectionPart3DsheFragment;
import com.fenvitix.mmc.views.fragments.dshe.InstitutionInspectionPart4DsheFragment;
import com.fenvitix.mmc.views.fragments.office.GeneralInspectionFragment;
import com.fenvitix.mmc.views.fragments.office.OfficerHomeFragment;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import server.StandInServer;

/**
 * The DSHE institution inspection, parts 1 to 4, from the general-inspection menu with the
 * institute chosen through the lookup; the parts hand on through the host's DataViewModel.
 */
public class DsheInstitutionInspectionTest extends DsheTestBase {
    /**
     * Hint text on each leave card's photo area; cards finds the photo button as its parent, so it
     * must match the layout text exactly.
     */
    private static final String LEAVE_PHOTO = "অনুমোদিত দরখাস্তের ছবি তুলতে এখানে চাপুন";
    /**
     * Hint text on each absent card's photo area, used the same way.
     */
    private static final String ABSENT_PHOTO = "হাজিরা খাতার ছবি তুলতে এখানে চাপুন";
    private static final String[] QUESTIONS = {"national_anthem_read", "moral_message_read", "flag_arrige",
            "is_coaching_applicable", "note_book_required", "extra_fees_allowed", "is_commitee_active",
            "routine_and_subjective_lesson", "student_regular_attendance_activity", "have_purified_water",
            "student_separate_class", "have_playground", "liberation_war_corner", "has_lunch_facility"};

    @Test
    public void fourPartsHandOnAndPostTheVisit() throws Exception {
        int before = server().posted("visit/institute").size();
        openPart1();
        // Part 1 is filled from the lookup result for EIIN.
        assertEquals(EIIN, text(R.id.tv_eiin_number));
        assertEquals(INSTITUTE, text(R.id.tv_institute_name));
        type(R.id.tv_institute_head, "সেলিনা আক্তার");
        click(R.id.btn_next);

        waitForScreen(InstitutionInspectionPart2DsheFragment.class);
        type(R.id.tv_total_students, "120");
        type(R.id.tv_attended_students, "100");
        // Absent students are derived: 120 − 100 = 20.
        assertEquals("20", text(R.id.tv_absent_students));
        type(R.id.tv_total_teacher, "10");
        type(R.id.tv_attended_teacher, "8");
        type(R.id.tv_leave_teacher, "1");
        // Absent teachers are derived: 10 − 8 − 1 = 1.
        assertEquals("1", text(R.id.tv_absent_teacher));
        type(R.id.tv_total_workers, "3");
        type(R.id.tv_attended_workers, "3");
        type(R.id.tv_leave_workers, "0");
        // One name per card; cards asserts the group already holds exactly that many.
        cards(R.id.btn_gen_leave_teacher, R.id.leave_teacher_info_layout, LEAVE_PHOTO, "করিম");
        cards(R.id.btn_gen_absent_teacher, R.id.absent_teacher_info_layout, ABSENT_PHOTO, "রহিম");
        click(R.id.btn_next);

        waitForScreen(InstitutionInspectionPart3DsheFragment.class);
        for (String q : QUESTIONS) click(id("rdo_btn_" + q + (q.equals("have_playground") ? "_no" : "")));
        click(R.id.btn_next);
        // Next is refused while the attendance comment is empty, so part 3 stays on screen.
        assertTrue(screen() instanceof InstitutionInspectionPart3DsheFragment);
        type(R.id.et_student_regular_attendance_comment, "অভিভাবক সমাবেশ");
        // back to part 2: what was entered is there again
        click(R.id.btn_previous);
        waitForScreen(InstitutionInspectionPart2DsheFragment.class);
        // Part 2 is rebuilt with the typed counts from the view model.
        assertEquals("100", text(R.id.tv_attended_students));
        // The first input of the leave group is the first card's name.
        assertEquals("করিম", ((EditText) inputs(R.id.leave_teacher_info_layout).get(0)).getText().toString());
        click(R.id.btn_next);
        waitForScreen(InstitutionInspectionPart3DsheFragment.class);
        // The comment typed before going back is kept.
        assertEquals("অভিভাবক সমাবেশ", text(R.id.et_student_regular_attendance_comment));
        click(R.id.btn_next);

        waitForScreen(InstitutionInspectionPart4DsheFragment.class);
        click(R.id.btn_submit);
        // Submitting with no photo is refused with a toast.
        assertEquals("কমপক্ষে ১টি ছবি যুক্ত করুন!", ShadowToast.getTextOfLatestToast());
        type(R.id.et_officer_remarks, "পরিদর্শন সন্তোষজনক");
        takePhoto(view(R.id.btn_capture));
        // to part 3 and on again: the new part 4 keeps the photo and adds the next one to it
        click(R.id.btn_previous);
        waitForScreen(InstitutionInspectionPart3DsheFragment.class);
        click(R.id.btn_next);
        waitForScreen(InstitutionInspectionPart4DsheFragment.class);
        // The recreated part 4 shows the remarks typed before.
        assertEquals("পরিদর্শন সন্তোষজনক", text(R.id.et_officer_remarks));
        takePhoto(view(R.id.btn_capture));
        // The kept photo and the new one are both shown.
        assertEquals(2, ((LinearLayout) view(R.id.image_container_layout)).getChildCount());
        click(R.id.btn_submit);
        // The confirmation dialog's positive button sends the visit.
        click(dialog(), R.id.btn_positive);

        Dialog done = dialog();
        assertEquals("প্রতিবেদন সফলভাবে পাঠানো হয়েছে।", text(done, R.id.message));
        StandInServer.Posted sent = server().posted("visit/institute").get(before);
        assertEquals(EIIN, sent.get("eiin_number"));
        assertEquals("সেলিনা আক্তার", sent.get("institute_head"));
        // The upazila awaited in openPart1 is what is posted.
        assertEquals("111", sent.get("upazilla_id"));
        assertEquals("120", sent.get("total_students"));
        assertEquals("100", sent.get("attended_students"));
        assertEquals("10", sent.get("total_teacher"));
        assertEquals("1", sent.get("in_leave_teacher"));
        assertEquals("1", sent.get("absent_teacher"));
        // A leave worker count of 0 is sent as "0".
        assertEquals("0", sent.get("in_leave_workers"));
        JSONObject leave = new JSONObject(sent.get("leave_teachers_list[]"));
        assertEquals("করিম", leave.getString("name"));
        assertTrue(leave.has("attachment"));
        assertEquals("রহিম", new JSONObject(sent.get("absent_teachers_list[]")).getString("name"));
        assertEquals("হ্যাঁ", sent.get("national_anthem_read"));
        assertEquals("না", sent.get("have_playground"));
        assertEquals("অভিভাবক সমাবেশ", sent.get("student_regular_attendance_comment"));
        assertEquals("পরিদর্শন সন্তোষজনক", sent.get("officer_remarks"));
        assertEquals(LAT, Double.parseDouble(sent.get("lat")), 1e-6);
        // Both photos are sent.
        assertEquals(2, sent.imageUrls.size());
        click(done, R.id.btn_ok);
        waitForScreen(OfficerHomeFragment.class);
        // After OK the remarks are reset in the view model for the next inspection.
        assertEquals("the next inspection starts without these remarks", "", host.get().getDataViewModel().formVal_officer_remarks);
        // The head name typed in part 1 is stored in shared preferences.
        assertEquals("সেলিনা আক্তার", SharedPrefAssistant.getEIINInstituteHead(app));
    }

    @Test
    public void leaveCountLoweredAfterItsPhotosStillPasses() throws Exception {
        openPart1();
        // Part 1 passes with the values the lookup filled.
        click(R.id.btn_next);
        waitForScreen(InstitutionInspectionPart2DsheFragment.class);
        type(R.id.tv_total_students, "40");
        type(R.id.tv_attended_students, "40");
        type(R.id.tv_total_workers, "0");
        type(R.id.tv_attended_workers, "0");
        // Workers are set to zero so only the teacher counts matter.
        type(R.id.tv_leave_workers, "0");
        type(R.id.tv_total_teacher, "3");
        type(R.id.tv_attended_teacher, "1");
        // 3 total − 1 attended − 2 on leave derives 0 absent, and two leave cards are generated.
        type(R.id.tv_leave_teacher, "2");
        cards(R.id.btn_gen_leave_teacher, R.id.leave_teacher_info_layout, LEAVE_PHOTO, "করিম", "সালাম");

        // one of the two on leave was in fact absent
        type(R.id.tv_leave_teacher, "1");
        // With leave lowered to 1, absent becomes 3 − 1 − 1 = 1.
        assertEquals("1", text(R.id.tv_absent_teacher));
        // Generating again cuts the leave cards to one, replacing the two photographed ones.
        cards(R.id.btn_gen_leave_teacher, R.id.leave_teacher_info_layout, LEAVE_PHOTO, "করিম");
        cards(R.id.btn_gen_absent_teacher, R.id.absent_teacher_info_layout, ABSENT_PHOTO, "সালাম");
        // With one leave and one absent card, each named and photographed, next reaches part 3.
        click(R.id.btn_next);
        waitForScreen(InstitutionInspectionPart3DsheFragment.class);
    }

    /** Home → general inspection → institution inspection → the lookup → part 1 with the area chosen. */
    private void openPart1() {
        logInOfficer();
        // The general report button opens GeneralInspectionFragment, whose institution button
        // starts the lookup.
        click(R.id.btn_general_report);
        waitForScreen(GeneralInspectionFragment.class);
        click(R.id.btn_institution_inspection);
        lookUp(EIIN);
        waitForScreen(InstitutionInspectionPart1DsheFragment.class);
        waitFor("the stored upazila chosen", () -> "111".equals(chosenId(R.id.spinner_upazilla)));
    }

    @SuppressWarnings("unchecked")
    private String chosenId(int spinnerId) {
        // Spinner items are maps with an "id" key; null when nothing is selected, so waitFor keeps
        // polling.
        Object item = ((Spinner) view(spinnerId)).getSelectedItem();
        return item == null ? null : ((Map<String, String>) item).get("id");
    }

    private int id(String name) {
        return app.getResources().getIdentifier(name, "id", app.getPackageName());
    }

    /** Generates a group's cards, names each and photographs it. */
    private void cards(int generate, int layout, String photoHint, String... names) throws Exception {
        // The generate button builds one card per counted person.
        click(generate);
        ViewGroup group = (ViewGroup) view(layout);
        // The card count must already equal the number of names given.
        assertEquals(names.length, group.getChildCount());
        for (int i = 0; i < names.length; i++) {
            ((EditText) inputs(layout).get(2 * i)).setText(names[i]);
            // The group is looked up again on each pass, and the photo button is the parent of the
            // hint text inside card i.
            takePhoto((View) withText(((ViewGroup) view(layout)).getChildAt(i), photoHint).getParent());
        }
    }

    /** The name and mobile inputs of a group's cards, in order. */
    private List<View> inputs(int layout) {
        // Inputs are gathered fresh on each call, so they reflect the cards now on screen.
        List<View> inputs = new ArrayList<>();
        collect(view(layout), inputs);
        return inputs;
    }

    /**
     * Walks the tree depth first, parent before children, so inputs come in on-screen order; an
     * EditText is added and its children are not searched further only because it has none.
     */
    private static void collect(View view, List<View> inputs) {
        if (view instanceof EditText) inputs.add(view);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), inputs);
    }
}
