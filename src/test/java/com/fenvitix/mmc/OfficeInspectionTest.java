/*
 * Drives the officer app through Robolectric to check the general-inspection menu and the office
 * inspection form. The helpers reach the form from the loaded home screen, pick entries in the
 * area spinners, find the parts of generated person cards and answer the camera. Answering the
 * camera pauses the host, so the area lists reload afterwards. A zilla admin's full report is
 * checked field by field at the server and against his monthly office-visit counter. A division
 * admin's incomplete form is refused step by step and nothing is posted, and an upazila officer
 * gets no office card and an institution lookup that is skipped the second time.
 */
package com.fenvitix.mmc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;

import com.fenvitix.mmc.helper.Util;
import com.fenvitix.mmc.views.activities.OfficerActivity;
import com.fenvitix.mmc.views.fragments.dshe.InstitutionInspectionPart1DsheFragment;
import com.fenvitix.mmc.views.fragments.office.GeneralInspectionFragment;
import com.fenvitix.mmc.views.fragments.office.OfficeInspectionFragment;
import com.fenvitix.mmc.views.fragments.office.RichEiinFragment;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.List;
import java.util.Map;

import server.StandInServer;

/** The general-inspection menu and the office inspection report. */
public class OfficeInspectionTest extends OfficerAppTest {

    /**
     * Opens the general menu from the loaded home screen, then the office form. Each tap waits for
     * its screen to resume, because the second button lives on the menu fragment.
     */
    private static OfficerActivity officeForm(OfficerActivity host) {
        tap(loaded(host), R.id.btn_general_report);
        waitShown(host, GeneralInspectionFragment.class);
        tap(host, R.id.btn_office_inspection);
        waitShown(host, OfficeInspectionFragment.class);
        return host;
    }

    @SuppressWarnings("unchecked")
    private static String area(OfficerActivity host, int spinner) {
        // Spinner items are maps, so the area's display name is read from the name key. The result
        // is null while nothing is selected.
        Object item = ((Spinner) host.findViewById(spinner)).getSelectedItem();
        return item == null ? null : ((Map<String, String>) item).get("name");
    }

    /**
     * Picks the area by name once the list offers it, and again should a late answer of the area
     * requests reload the list, until the choice has held for a second.
     */
    private static void choose(OfficerActivity host, int spinner, String name) {
        Spinner list = host.findViewById(spinner);
        // This one-slot array holds the time the wanted name was first seen selected, because the
        // lambda cannot reassign a local. Zero means the choice is not being held.
        long[] heldSince = {0};
        waitFor(name + " chosen", () -> {
            if (name.equals(area(host, spinner))) {
                if (heldSince[0] == 0) heldSince[0] = System.currentTimeMillis();
                // The wait succeeds only after more than 1000 ms with the name still selected. A
                // reload that drops the name resets the clock below, so a pick made 400 ms before
                // a reload must be made again and then held for a full second.
                return System.currentTimeMillis() - heldSince[0] > 1000;
            }
            heldSince[0] = 0;
            // Looks for the entry by name and selects it only if it is not already at that
            // position. If the list does not offer the name yet, this poll fails and the wait
            // tries again.
            for (int i = 0; i < list.getCount(); i++)
                if (name.equals(((Map<?, ?>) list.getItemAtPosition(i)).get("name")) && list.getSelectedItemPosition() != i) list.setSelection(i);
            return false;
        });
    }

    /** The views of the i-th person card in a group: name, mobile, then the photo area. */
    private static View cardPart(OfficerActivity host, int group, int i, int part) {
        // Each card's first child holds its fields. Child 1 is the name and child 2 is the mobile,
        // and child 3 wraps the photo area as its own first child. So part 0 gives child 1, part 1
        // gives child 2 and part 2 gives the photo area.
        ViewGroup inner = (ViewGroup) ((ViewGroup) ((ViewGroup) host.findViewById(group)).getChildAt(i)).getChildAt(0);
        return part < 2 ? inner.getChildAt(1 + part) : ((ViewGroup) inner.getChildAt(3)).getChildAt(0);
    }

    /** The camera round trip; back on the form, the area lists load again. */
    private static void camera(ActivityController<OfficerActivity> host) throws Exception {
        Spinner upazilas = host.get().findViewById(R.id.spinner_upazilla);
        // The adapter in place before the camera is kept so the wait can tell a reloaded list by
        // object identity.
        Object before = upazilas.getAdapter();
        answerCamera(host);
        waitFor("the area lists reloaded", () -> upazilas.getAdapter() != before);
    }

    private static void fillOffice(OfficerActivity host) {
        type(host, R.id.tv_office_name, "জেলা শিক্ষা অফিস, ঢাকা");
        type(host, R.id.tv_name_of_head, "মোঃ আব্দুল হালিম");
        type(host, R.id.tv_designation_of_head, "জেলা শিক্ষা অফিসার");
        type(host, R.id.tv_office_address, "সাভার, ঢাকা");
        type(host, R.id.tv_office_mobile, "01712345678");
        type(host, R.id.tv_office_email, "deo.dhaka@example.org");
        type(host, R.id.tv_officer_remarks, "অফিসের কাজ সন্তোষজনক।");
    }

    /** Workers total, attended, on leave; then officers the same. */
    private static void counts(OfficerActivity host, String... values) {
        // The values go to these six fields in this order. Passing fewer than six values fails
        // with an index error.
        int[] fields = {R.id.tv_total_workers, R.id.tv_attended_workers, R.id.tv_leave_workers,
                R.id.tv_total_officers, R.id.tv_attended_officers, R.id.tv_leave_officers};
        for (int i = 0; i < fields.length; i++) type(host, fields[i], values[i]);
    }

    private static String refusal(OfficerActivity host) {
        tap(host, R.id.btn_submit);
        // Taps submit and returns the latest toast, which is where these tests read the form's
        // refusal message.
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void zillaAdminReportsAnOfficeVisitAndHisOfficeVisitCounterGrows() throws Exception {
        deviceReady(LAT, LNG);
        ActivityController<OfficerActivity> lifecycle = logInKeepingHost("zilla", "123456");
        OfficerActivity host = loaded(lifecycle.get());
        // Takes this month's visit count before submitting, so the later check holds whatever
        // earlier tests already posted.
        int visits = mineThisMonth("visit/office");
        officeForm(host);

        // A zilla admin's division and zilla come preset and locked. The form is ready once the
        // upazila list holds three entries.
        waitFor("the upazilas of the zilla", () -> ((Spinner) host.findViewById(R.id.spinner_upazilla)).getCount() == 3);
        assertEquals("ঢাকা", area(host, R.id.spinner_div));
        assertEquals("ঢাকা", area(host, R.id.spinner_zilla));
        assertFalse(host.findViewById(R.id.spinner_div).isEnabled());
        assertFalse(host.findViewById(R.id.spinner_zilla).isEnabled());
        choose(host, R.id.spinner_upazilla, "সাভার");
        fillOffice(host);
        // Workers 5 total, 3 attended and 1 on leave give 5 - 3 - 1 = 1 absent. Officers 2, 2 and
        // 0 give 0 absent.
        counts(host, "5", "3", "1", "2", "2", "0");
        assertEquals("absent = total - attended - leave", "1", text(host, R.id.tv_absent_workers));
        assertEquals("0", text(host, R.id.tv_absent_officers));
        // With no officer on leave, the button for officer leave cards is expected to be hidden.
        assertFalse(visible(host, R.id.btn_gen_leave_officers));

        // Generating the cards gives one leave card and one absent card, matching the counts of 1.
        // Each card gets a name and a camera photo, and each photo makes the area lists reload.
        tap(host, R.id.btn_gen_leave_workers);
        tap(host, R.id.btn_gen_absent_workers);
        int[] groups = {R.id.leave_worker_info_layout, R.id.absent_worker_info_layout};
        String[] names = {"রহিমা বেগম", "করিম মিয়া"};
        for (int g = 0; g < 2; g++) {
            assertEquals(1, ((ViewGroup) host.findViewById(groups[g])).getChildCount());
            ((EditText) cardPart(host, groups[g], 0, 0)).setText(names[g]);
            cardPart(host, groups[g], 0, 2).performClick();
            camera(lifecycle);
        }
        // The photo area's second child becomes visible once the card has a picture.
        assertEquals("the card photo shows", View.VISIBLE,
                ((ViewGroup) cardPart(host, groups[0], 0, 2)).getChildAt(1).getVisibility());
        tap(host, R.id.btn_capture);
        camera(lifecycle);
        // The report photo lands as one child of the image container, and the capture button
        // changes its label to offer more images.
        assertEquals(1, ((ViewGroup) host.findViewById(R.id.image_container_layout)).getChildCount());
        assertEquals(host.getString(R.string.capture_more_image), text(host, R.id.btn_capture));

        tap(host, R.id.btn_submit);
        // Submitting first asks for confirmation, and only the dialog's positive button sends the
        // report.
        dialog().findViewById(R.id.btn_positive).performClick();
        // Waits for exactly one more visit from this user this month.
        waitFor("the visit at the server", () -> mineThisMonth("visit/office") == visits + 1);
        List<StandInServer.Posted> sent = postedByMe("visit/office");
        // postedByMe lists reports oldest first, so the last entry is this report.
        StandInServer.Posted visit = sent.get(sent.size() - 1);
        assertEquals("1", visit.get("division_id"));
        assertEquals("11", visit.get("zilla_id"));
        assertEquals("111", visit.get("upazilla_id"));
        assertEquals("জেলা শিক্ষা অফিস, ঢাকা", visit.get("office_name"));
        assertEquals("1", visit.get("absent_workers"));
        assertEquals("0", visit.get("absent_officers"));
        // Each card list is sent as a single JSON object under its array key, one card each here.
        // The leave card also carries a non-empty photo attachment.
        JSONObject onLeave = new JSONObject(visit.get("leave_workers_list[]"));
        assertEquals("রহিমা বেগম", onLeave.getString("name"));
        assertFalse(onLeave.getString("attachment").isEmpty());
        assertEquals("করিম মিয়া", new JSONObject(visit.get("absent_workers_list[]")).getString("name"));
        // The location must match the fix given to deviceReady to within 1e-6, and the date must
        // be today's ISO form.
        assertEquals(LAT, Double.parseDouble(visit.get("lat")), 1e-6);
        assertEquals(LNG, Double.parseDouble(visit.get("lng")), 1e-6);
        assertEquals(LocalDate.now().toString(), visit.get("date"));
        assertEquals(1, visit.imageUrls.size());

        // After the upload a success dialog appears. Closing it returns home, where the counter
        // reads one more visit in Bangla digits.
        Dialog success = dialog();
        assertEquals("প্রতিবেদন সফলভাবে পাঠানো হয়েছে।", text(success, R.id.message));
        success.findViewById(R.id.btn_ok).performClick();
        loaded(host);
        assertEquals(Util.toBanglaDigit(visits + 1), text(host, R.id.tv_counter_office_visit));
    }

    @Test
    public void divisionAdminPicksTheZillaAndAnIncompleteFormIsRefused() throws Exception {
        deviceReady(LAT, LNG);
        ActivityController<OfficerActivity> lifecycle = logInKeepingHost("division", "123456");
        OfficerActivity host = officeForm(lifecycle.get());
        // A division admin gets three zillas to choose from. The second wait only needs the
        // upazila spinner to have an adapter.
        waitFor("the zillas of the division", () -> ((Spinner) host.findViewById(R.id.spinner_zilla)).getCount() == 3);
        waitFor("the upazila list to settle", () -> ((Spinner) host.findViewById(R.id.spinner_upazilla)).getAdapter() != null);
        // The division stays locked for this level, but the zilla can be chosen.
        assertFalse(host.findViewById(R.id.spinner_div).isEnabled());
        assertTrue(host.findViewById(R.id.spinner_zilla).isEnabled());

        // An empty form is refused at once.
        assertEquals("অনুগ্রহ করে সঠিক ইমেইল দিন!", refusal(host));
        fillOffice(host);
        // Workers 3 total, 1 attended and 2 on leave make 0 absent and two leave cards, each of
        // which is named and photographed.
        counts(host, "3", "1", "2", "1", "1", "0");
        tap(host, R.id.btn_gen_leave_workers);
        for (int i = 0; i < 2; i++) {
            ((EditText) cardPart(host, R.id.leave_worker_info_layout, i, 0)).setText("কর্মচারী " + i);
            cardPart(host, R.id.leave_worker_info_layout, i, 2).performClick();
            camera(lifecycle);
        }
        // Raising attended to 2 makes 2 + 2 exceed the total of 3, so the counts no longer add up
        // and the submit is refused.
        type(host, R.id.tv_attended_workers, "2");
        assertEquals("উপস্থিত-অনুপস্থিত কর্মচারীর সংখ্যা মেলেনি!", refusal(host));
        // Leave drops to 1, giving 3 - 2 - 1 = 0 absent. The cards are generated again for the
        // lower count, and the first card gets its name set.
        type(host, R.id.tv_leave_workers, "1");
        tap(host, R.id.btn_gen_leave_workers);
        ((EditText) cardPart(host, R.id.leave_worker_info_layout, 0, 0)).setText("কর্মচারী 0");
        assertEquals("no area chosen", "অনুগ্রহ করে সব তথ্য দিন!", refusal(host));
        // The zilla is chosen before the upazila because choosing it loads that zilla's upazilas.
        choose(host, R.id.spinner_zilla, "গাজীপুর");
        choose(host, R.id.spinner_upazilla, "কালিয়াকৈর");
        assertEquals("the photo of the card dropped by the lower count does not block", "কমপক্ষে ১টি ছবি যুক্ত করুন!", refusal(host));
        // None of the refused attempts reached the server.
        assertEquals(0, postedByMe("visit/office").size());
    }

    @Test
    public void upazilaOfficerHasNoOfficeCardAndTheInstitutionCardGoesThroughTheLookup() {
        // The upazila officer's general menu carries the school title and hides the office button.
        OfficerActivity host = loaded(logIn("upazila", "123456"));
        tap(host, R.id.btn_general_report);
        waitShown(host, GeneralInspectionFragment.class);
        assertEquals(host.getString(R.string.school_general_report_title), host.getTitle().toString());
        assertFalse(visible(host, R.id.btn_office_inspection));

        // The first institution inspection goes through the code lookup before the form is shown.
        tap(host, R.id.btn_institution_inspection);
        waitShown(host, RichEiinFragment.class);
        assertEquals(host.getString(R.string.title_institute_inspection), host.getTitle().toString());
        type(host, R.id.et_eiin, "108001");
        tap(host, R.id.btn_next);
        waitShown(host, InstitutionInspectionPart1DsheFragment.class);

        // Going back lands on the general menu. A second tap then opens the form directly, with no
        // lookup screen in between.
        host.onBackPressed();
        waitShown(host, GeneralInspectionFragment.class);
        tap(host, R.id.btn_institution_inspection);
        waitShown(host, InstitutionInspectionPart1DsheFragment.class);
    }
}
