/*
 * Drives the DPE institution inspection through its four screens in OfficerActivity as the primary
 * officer, and checks what the server receives. Both tests start with openPart1, which opens
 * RichEiinFragment with target 8, looks up PRIMARY_SCHOOL and waits for part 1. Each later screen
 * is awaited with waitForScreen before its fields are typed or clicked. The first test checks that
 * values, cards and photos carry across the parts and their recreation, that the post holds them,
 * and that the host's DataViewModel drops the remarks afterwards. The second checks part 2's count
 * rules and that cards follow a lowered leave count.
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
import com.fenvitix.mmc.views.fragments.dpe.InstitutionInspectionPart1Fragment;
import com.fenvitix.mmc.views.fragments.dpe.InstitutionInspectionPart2Fragment;
import com.fenvitix.mmc.views.fragments.dpe.InstitutionInspectionPart3Fragment;
import com.fenvitix.mmc.views.fragments.dpe.InstitutionInspectionPart4Fragment;
import com.fenvitix.mmc.views.fragments.office.OfficerHomeFragment;
import com.fenvitix.mmc.views.fragments.office.RichEiinFragment;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import server.StandInServer;

/**
 * The DPE institution inspection, parts 1 to 4. The dshe build opens it nowhere, so it is
 * opened in OfficerActivity as GeneralInspectionFragment's dpe branch does with no institute
 * stored: the lookup with target 8.
 */
public class DpeInstitutionInspectionTest extends DpeTestBase {
    /**
     * Hint text on each leave card's photo area; fillCards finds the photo button as this text
     * view's parent, so it must match the layout's text exactly.
     */
    private static final String LEAVE_PHOTO = "অনুমোদিত দরখাস্তের ছবি তুলতে এখানে চাপুন";
    /**
     * Hint text on each absent card's photo area, used the same way as LEAVE_PHOTO.
     */
    private static final String ABSENT_PHOTO = "হাজিরা খাতার ছবি তুলতে এখানে চাপুন";
    private static final String[] QUESTIONS = {"national_anthem_read", "moral_message_read", "flag_arrige",
            "is_coaching_applicable", "note_book_required", "extra_fees_allowed", "is_commitee_active",
            "routine_and_subjective_lesson", "student_regular_attendance_activity", "have_purified_water",
            "student_separate_class", "have_playground", "liberation_war_corner", "has_lunch_facility"};

    @Test
    public void fourPartsHandOnThroughTheViewModelAndPostTheVisit() throws Exception {
        int visits = server().posted("visit/institute").size();
        openPart1();
        assertEquals(PRIMARY_SCHOOL, text(R.id.tv_eiin_number));
        assertEquals(SharedPrefAssistant.getEIINInstituteHead(app), text(R.id.tv_institute_head));
        assertEquals("savar.gps@example.org", text(R.id.tv_institute_email));
        waitFor("the stored area chosen", () -> "111".equals(chosenId(R.id.spinner_upazilla)));
        type(R.id.tv_institute_head, "রাশেদা বেগম");
        click(R.id.btn_next);

        waitForScreen(InstitutionInspectionPart2Fragment.class);
        type(R.id.tv_total_teacher, "5");
        type(R.id.tv_attended_teacher, "3");
        type(R.id.tv_leave_teacher, "1");
        // Absent is derived, not typed: 5 total − 3 attended − 1 on leave = 1.
        assertEquals("1", text(R.id.tv_absent_teacher));
        type(R.id.tv_total_workers, "2");
        type(R.id.tv_attended_workers, "2");
        type(R.id.tv_leave_workers, "0");
        // One name per card: fillCards asserts the group holds exactly as many cards as names,
        // here 1 leave and 1 absent.
        fillCards(R.id.btn_gen_leave_teacher, R.id.leave_teacher_info_layout, LEAVE_PHOTO, "করিম");
        fillCards(R.id.btn_gen_absent_teacher, R.id.absent_teacher_info_layout, ABSENT_PHOTO, "রহিম");
        click(R.id.btn_next);

        waitForScreen(InstitutionInspectionPart3Fragment.class);
        for (String q : QUESTIONS) click(id("rdo_btn_" + q + (q.equals("have_playground") ? "_no" : "")));
        assertEquals(View.VISIBLE, view(R.id.til_student_regular_attendance_comment).getVisibility());
        click(R.id.btn_next);
        assertTrue(screen() instanceof InstitutionInspectionPart3Fragment);
        type(R.id.et_student_regular_attendance_comment, "অভিভাবক সমাবেশ");
        click(R.id.btn_next);

        waitForScreen(InstitutionInspectionPart4Fragment.class);
        click(R.id.btn_submit);
        // Submitting with no photo is refused with a toast, and nothing is posted.
        assertEquals("কমপক্ষে ১টি ছবি যুক্ত করুন!", ShadowToast.getTextOfLatestToast());
        type(R.id.et_officer_remarks, "পরিদর্শন সন্তোষজনক");
        takePhoto(view(R.id.btn_capture));
        // back to part 3 and on again: a new part 4 keeps the photo and adds the next one to it
        click(R.id.btn_previous);
        waitForScreen(InstitutionInspectionPart3Fragment.class);
        click(R.id.btn_next);
        waitForScreen(InstitutionInspectionPart4Fragment.class);
        // The recreated part 4 shows the remarks typed before leaving it.
        assertEquals("পরিদর্শন সন্তোষজনক", text(R.id.et_officer_remarks));
        takePhoto(view(R.id.btn_capture));
        // Both photos are shown, the one kept from the earlier part 4 and the new one.
        assertEquals(2, ((LinearLayout) view(R.id.image_container_layout)).getChildCount());
        click(R.id.btn_submit);
        // The confirmation dialog's positive button is what sends the visit.
        click(dialog(), R.id.btn_positive);

        Dialog done = dialog();
        assertEquals("প্রতিবেদন সফলভাবে পাঠানো হয়েছে।", text(done, R.id.message));
        StandInServer.Posted sent = server().posted("visit/institute").get(visits);
        assertEquals(PRIMARY_SCHOOL, sent.get("eiin_number"));
        assertEquals("রাশেদা বেগম", sent.get("institute_head"));
        assertEquals("111", sent.get("upazilla_id"));
        assertEquals("5", sent.get("total_teacher"));
        assertEquals("1", sent.get("in_leave_teacher"));
        assertEquals("1", sent.get("absent_teacher"));
        JSONObject leave = new JSONObject(sent.get("leave_teachers_list[]"));
        assertEquals("করিম", leave.getString("name"));
        assertTrue(leave.has("attachment"));
        assertEquals("রহিম", new JSONObject(sent.get("absent_teachers_list[]")).getString("name"));
        // Leave workers were 0, so no leave worker list field is sent at all.
        assertEquals(null, sent.get("leave_workers_list[]"));
        assertEquals("হ্যাঁ", sent.get("national_anthem_read"));
        assertEquals("না", sent.get("have_playground"));
        assertEquals("অভিভাবক সমাবেশ", sent.get("student_regular_attendance_comment"));
        assertEquals("পরিদর্শন সন্তোষজনক", sent.get("officer_remarks"));
        assertEquals(LAT, Double.parseDouble(sent.get("lat")), 1e-6);
        // Both photos from part 4 reach the server.
        assertEquals(2, sent.imageUrls.size());
        click(done, R.id.btn_ok);
        waitForScreen(OfficerHomeFragment.class);
        // After OK the view model's remarks are reset, so they do not carry over to the next
        // inspection.
        assertEquals("the next inspection starts without these remarks", "", host.get().getDataViewModel().formVal_officer_remarks);
        // The head name typed in part 1 is written back to shared preferences.
        assertEquals("রাশেদা বেগম", SharedPrefAssistant.getEIINInstituteHead(app));
    }

    @Test
    public void part2CountsMustBalanceAndCardsFollowALoweredCount() throws Exception {
        openPart1();
        // The upazila is awaited here too; next is clicked without typing in part 1, so part 1
        // passes with its stored values.
        waitFor("the stored area chosen", () -> "111".equals(chosenId(R.id.spinner_upazilla)));
        click(R.id.btn_next);
        waitForScreen(InstitutionInspectionPart2Fragment.class);

        type(R.id.tv_total_teacher, "4");
        type(R.id.tv_attended_teacher, "5");
        assertEquals("উপস্থিত শিক্ষকের সংখ্যা মোট শিক্ষকের সংখ্যা হতে বেশী হতে পারবে না!", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(R.id.tv_attended_teacher));
        type(R.id.tv_attended_teacher, "2");
        type(R.id.tv_leave_teacher, "2");
        type(R.id.tv_total_workers, "1");
        type(R.id.tv_attended_workers, "1");
        type(R.id.tv_leave_workers, "0");
        fillCards(R.id.btn_gen_leave_teacher, R.id.leave_teacher_info_layout, LEAVE_PHOTO, "করিম", "সালাম");
        type(R.id.tv_absent_teacher, "1");
        click(R.id.btn_next);
        assertEquals("উপস্থিত-অনুপস্থিত শিক্ষকের সংখ্যা মেলেনি!", ShadowToast.getTextOfLatestToast());

        // one of the two on leave was in fact absent: the leave cards go down to one
        type(R.id.tv_leave_teacher, "1");
        // Lowering leave to 1 derives absent again: 4 − 2 − 1 = 1.
        assertEquals("1", text(R.id.tv_absent_teacher));
        // Generating again leaves one leave card, matching the lowered count.
        fillCards(R.id.btn_gen_leave_teacher, R.id.leave_teacher_info_layout, LEAVE_PHOTO, "করিম");
        fillCards(R.id.btn_gen_absent_teacher, R.id.absent_teacher_info_layout, ABSENT_PHOTO, "সালাম");
        click(R.id.btn_next);
        waitForScreen(InstitutionInspectionPart3Fragment.class);
    }

    private void openPart1() {
        // Uses the primary officer, the login that reaches DPE forms.
        logInPrimaryOfficer();
        // Target 8 is the value GeneralInspectionFragment's dpe branch passes when no institute is
        // stored.
        host.get().gotoFragment(RichEiinFragment.newInstance(8, false), "EiinFragment");
        // The lookup with PRIMARY_SCHOOL leads on to part 1.
        lookUp(PRIMARY_SCHOOL);
        waitForScreen(InstitutionInspectionPart1Fragment.class);
    }

    /** Generates the cards of a group, and gives each a name and its photo. */
    private void fillCards(int generate, int layoutId, String photoHint, String... names) throws Exception {
        // Pressing the group's generate button builds one card per counted person.
        click(generate);
        LinearLayout cards = (LinearLayout) view(layoutId);
        // The card count must already equal the names given, so callers pass exactly the typed
        // count.
        assertEquals(names.length, cards.getChildCount());
        for (int i = 0; i < names.length; i++) {
            // Each child of the group wraps a view group whose second child is the name input.
            ViewGroup card = (ViewGroup) ((ViewGroup) cards.getChildAt(i)).getChildAt(0);
            ((EditText) card.getChildAt(1)).setText(names[i]);
            // The photo button is the parent of the hint text, and takePhoto presses it.
            takePhoto((View) withText(card, photoHint).getParent());
        }
    }

    private int id(String name) {
        return app.getResources().getIdentifier(name, "id", app.getPackageName());
    }

    @SuppressWarnings("unchecked")
    private String chosenId(int spinnerId) {
        Object item = ((Spinner) view(spinnerId)).getSelectedItem();
        return item == null ? null : ((Map<String, String>) item).get("id");
    }
}
