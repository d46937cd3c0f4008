/*
 * Runs the DSHE institute MMC inspection from start to finish as the upazila officer: it logs in,
 * looks up the institute by EIIN, fills the form, goes through the preview and confirmation
 * dialogs, and then reads the fields the server received. The number of posts already on the
 * server is taken first. The test then reads its own post by that index, and at the end proves
 * that the refused second attempt added nothing. Posts that other tests leave on the same server
 * therefore do not affect the result.
 */
package com.fenvitix.mmc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.fenvitix.mmc.views.fragments.dshe.SchoolInspectionFragment;
import com.fenvitix.mmc.views.fragments.office.OfficerHomeFragment;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

/** The institute MMC inspection from the officer's home card, the institute chosen through the lookup. */
public class DsheSchoolInspectionTest extends DsheTestBase {
    /**
     * Server path whose received posts are counted before and after the run, and read back by
     * index.
     */
    private static final String PATH = "mmc/school_inspection_report";

    @Test
    public void inspectionIsCheckedPostedAndLeadsHome() throws Exception {
        // The new report will sit at this index in the list, and at the end the list must be
        // exactly one longer.
        int before = server().posted(PATH).size();
        logInOfficer();
        click(R.id.btn_institute_mmc_inspection_report);
        lookUp(EIIN);
        waitForScreen(SchoolInspectionFragment.class);
        assertEquals(INSTITUTE, text(R.id.tv_school));
        // Only the ending is compared because the view puts the code in Bangla digits after a
        // label; the message argument shows the whole text if it fails.
        assertTrue(text(R.id.tv_code), text(R.id.tv_code).endsWith("১০৮০০১"));
        assertEquals("মোট এমএমসিঃ ২ টি", text(R.id.tv_total_mmc));

        // no count: refused; a count above the total is held to it
        click(R.id.btn_submit_school_inspection);
        assertEquals("অনুগ্রহ করে সকল তথ্য দিন!", snackbarText(host.get()));
        type(R.id.et_active_mmc, "5");
        // Typing 5 against a total of 2 leaves the field at 2 with the toast. The problem section
        // stays hidden because all MMCs count as working.
        assertEquals("2", text(R.id.et_active_mmc));
        assertEquals("কার্যকর এমএমসির সংখ্যা মোট এমএমসি থেকে বেশী হতে পারবেনা!", ShadowToast.getTextOfLatestToast());
        assertFalse(shown(R.id.problem_layout));

        // one of two working: the problems, remark and photos are asked for
        type(R.id.et_active_mmc, "1");
        assertTrue(shown(R.id.problem_layout));
        // a photo taken while one was down is dropped once both work
        takePhoto(view(R.id.btn_capture));
        type(R.id.et_active_mmc, "2");
        type(R.id.et_active_mmc, "1");
        assertEquals(0, ((LinearLayout) view(R.id.image_container_layout)).getChildCount());
        LinearLayout problems = (LinearLayout) view(R.id.problem_layout);
        ((CheckBox) withText(problems, "প্রোজেক্টর চালু হয় না")).setChecked(true);
        // Ticking "other" makes its description required, which the next submit checks through the
        // field's error.
        click(R.id.checkbox_other);
        click(R.id.btn_submit_school_inspection);
        assertEquals("অন্যান্য সমস্যার সংক্ষিপ্ত বিবরণ লিখুন!", String.valueOf(((EditText) view(R.id.other_problem)).getError()));
        type(R.id.other_problem, "স্ক্রিন ছেঁড়া");
        type(R.id.et_remark, "দ্রুত মেরামত দরকার");
        takePhoto(view(R.id.btn_capture));
        assertEquals(1, ((LinearLayout) view(R.id.image_container_layout)).getChildCount());

        click(R.id.btn_submit_school_inspection);
        // Submit opens a preview first; nothing is posted until its own submit button is pressed.
        Dialog preview = dialog();
        assertEquals("সক্রিয় এমএমসিঃ ১ টি", text(preview, R.id.active_mmc_tv));
        assertTrue(text(preview, R.id.tv_problem_list).contains("প্রোজেক্টর চালু হয় না"));
        assertTrue(text(preview, R.id.tv_problem_list).contains("স্ক্রিন ছেঁড়া"));
        click(preview, R.id.dialogButtonSubmit);

        Dialog done = dialog();
        assertEquals("প্রতিবেদনটি সফলভাবে গৃহীত হয়েছে।", text(done, R.id.confirmation_message_tv));
        // Index before picks this test's post, since earlier posts fill the indices below it.
        StandInServer.Posted sent = server().posted(PATH).get(before);
        assertEquals(EIIN, sent.get("eiin"));
        assertEquals("1", sent.get("institute_id"));
        assertEquals("1", sent.get("active_mmc"));
        assertEquals("0", sent.get("active_laptop"));
        assertEquals("দ্রুত মেরামত দরকার", sent.get("remark"));
        assertEquals(LAT, Double.parseDouble(sent.get("latitude")), 1e-6);
        assertEquals(1, sent.imageUrls.size());
        // The problem field arrives as a JSON array of four groups: group 1 holds the ticked
        // projector checkbox text, and group 3 holds the typed other problem.
        JSONArray sentProblems = new JSONArray(sent.get("problem"));
        assertEquals(4, sentProblems.length());
        assertEquals("প্রোজেক্টর", sentProblems.getJSONObject(1).getString("name"));
        assertEquals("প্রোজেক্টর চালু হয় না", sentProblems.getJSONObject(1).getJSONArray("values").getString(0));
        assertEquals("স্ক্রিন ছেঁড়া", sentProblems.getJSONObject(3).getJSONArray("values").getString(0));
        click(done, R.id.btn_ok);
        waitForScreen(OfficerHomeFragment.class);

        // a second inspection of the institute this month is refused, and the form left
        click(R.id.btn_institute_mmc_inspection_report);
        waitForScreen(SchoolInspectionFragment.class);
        type(R.id.et_active_mmc, "2");
        click(R.id.btn_submit_school_inspection);
        click(dialog(), R.id.dialogButtonSubmit);
        Dialog refused = dialog();
        assertEquals("এই স্কুলের জন্য ইতোমধ্যে প্রতিবেদন দাখিল করা হয়েছে।", text(refused, R.id.tv_message));
        click(refused, R.id.btn_positive);
        waitForScreen(OfficerHomeFragment.class);
        // Only the first inspection reached the server; the refused one added no post.
        assertEquals(before + 1, server().posted(PATH).size());
    }
}
