/*
 * Walks the primary officer through the multimedia instruments form from the home button: the
 * lookup, the clamping of working counts, the problem rule, the preview and the post, including
 * the photo's location. The count of posts to PATH is taken after login, so get(before) reads this
 * run's report. A second report the same month then uses the stored institute without a lookup and
 * is refused, and before + 1 confirms no second post.
 */
package com.fenvitix.mmc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.util.Base64;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.exifinterface.media.ExifInterface;

import com.fenvitix.mmc.views.fragments.dpe.MultimediaInstrumentsInspectionFragment;
import com.fenvitix.mmc.views.fragments.office.OfficerHomeFragment;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;

import server.StandInServer;

/** The multimedia instruments inspection, the form a primary-only officer's home opens. */
public class DpeInstrumentsInspectionTest extends DpeTestBase {
    /**
     * The endpoint that receives instrument inspection reports.
     */
    private static final String PATH = "mmc/school_inspection_report";

    @Test
    public void inspectionIsCheckedPostedAndRefusedASecondTimeThisMonth() throws Exception {
        logInPrimaryOfficer();
        int before = server().posted(PATH).size();

        click(R.id.btn_instrument_inspection_report);
        lookUp(PRIMARY_SCHOOL);
        waitForScreen(MultimediaInstrumentsInspectionFragment.class);
        assertEquals("সাভার সরকারি প্রাথমিক বিদ্যালয়", text(R.id.tv_school));
        // The code is shown in Bangla digits; only its ending is checked.
        assertTrue(text(R.id.tv_code), text(R.id.tv_code).endsWith("১১১১০০০১"));
        assertEquals("মোট ল্যাপটপ/কম্পিউটারঃ ১ টি", text(R.id.tv_total_laptop));
        // The problem checkboxes load after the screen shows, so later lines wait for one of them.
        waitFor("the problems", () -> withText(view(R.id.problem_laptop_layout), "চালু হয় না") != null);

        // a working count above the total is put back to the total
        type(R.id.et_active_dongle, "2");
        // A working count above the total of 1 is put back to 1 and a toast is shown.
        assertEquals("1", text(R.id.et_active_dongle));
        assertEquals("কার্যকর সাউন্ড সিস্টেমের সংখ্যা মোট সাউন্ড সিস্টেম থেকে বেশী হতে পারবেনা!", ShadowToast.getTextOfLatestToast());
        type(R.id.et_active_projector, "1");
        type(R.id.et_active_laptop, "0");
        // Working laptops 0 below the total opens the laptop problem panel.
        assertEquals(View.VISIBLE, view(R.id.problem_laptop_layout).getVisibility());
        // Working projectors equal to the total keep the projector panel hidden.
        assertEquals(View.GONE, view(R.id.problem_projector_layout).getVisibility());

        // a laptop short of its total needs one of the laptop's problems; the projector's don't count
        ((CheckBox) withText(view(R.id.problem_projector_layout), "বাল্ব নষ্ট")).setChecked(true);
        click(R.id.btn_submit_school_inspection);
        assertEquals("ল্যাপটপ/কম্পিউটারের কমপক্ষে একটি সমস্যা নির্বাচন করুন!", snackbarText(host.get()));
        // A refused submit posts nothing.
        assertEquals(before, server().posted(PATH).size());

        ((CheckBox) withText(view(R.id.problem_laptop_layout), "চালু হয় না")).setChecked(true);
        type(R.id.et_remark, "ল্যাপটপ মেরামত দরকার");
        takePhoto(view(R.id.btn_capture));
        // One photo is shown on the form after one capture.
        assertEquals(1, ((LinearLayout) view(R.id.image_container_layout)).getChildCount());
        click(R.id.btn_submit_school_inspection);

        Dialog preview = dialog();
        // The preview dialog repeats the counts in Bangla digits.
        assertEquals("সক্রিয় ল্যাপটপ/কম্পিউটারঃ ০ টি", text(preview, R.id.active_laptop_tv));
        assertTrue(text(preview, R.id.tv_problem_list), text(preview, R.id.tv_problem_list).contains("চালু হয় না"));
        assertEquals(1, ((LinearLayout) preview.findViewById(R.id.image_preview_container_layout)).getChildCount());
        click(preview, R.id.dialogButtonSubmit);

        Dialog done = dialog();
        assertEquals("প্রতিবেদনটি সফলভাবে গৃহীত হয়েছে।", text(done, R.id.confirmation_message_tv));
        StandInServer.Posted sent = server().posted(PATH).get(before);
        assertEquals(PRIMARY_SCHOOL, sent.get("eiin"));
        // The institute id comes from the lookup result for PRIMARY_SCHOOL.
        assertEquals("4", sent.get("institute_id"));
        assertEquals("1", sent.get("active_mmc"));
        assertEquals("0", sent.get("active_laptop"));
        assertEquals("1", sent.get("active_projector"));
        assertEquals("1", sent.get("active_dongle"));
        assertEquals("ল্যাপটপ মেরামত দরকার", sent.get("remark"));
        assertEquals(LAT, Double.parseDouble(sent.get("latitude")), 1e-6);
        assertEquals(1, sent.imageUrls.size());
        // The sent image is decoded from Base64 and its EXIF GPS tag read; EXIF stores coordinates
        // as rationals, hence the looser 1e-4.
        double[] photoPlace = new ExifInterface(new ByteArrayInputStream(Base64.decode(sent.get("images[]"), Base64.DEFAULT))).getLatLong();
        assertEquals(LAT, photoPlace[0], 1e-4);
        JSONArray problems = new JSONArray(sent.get("problem"));
        // The problem field holds three entries, one per type.
        assertEquals(3, problems.length());
        for (int i = 0; i < problems.length(); i++) {
            JSONObject p = problems.getJSONObject(i);
            // Laptop and projector entries carry exactly the boxes ticked, the projector one too
            // although its panel was hidden; any other type's list is empty.
            String expected = p.getString("type").equals("laptop") ? "[\"চালু হয় না\"]"
                    : p.getString("type").equals("projector") ? "[\"বাল্ব নষ্ট\"]" : "[]";
            assertEquals(p.toString(), expected, p.getJSONArray("values").toString());
        }
        click(done, R.id.btn_ok);
        waitForScreen(OfficerHomeFragment.class);

        // the stored institute is used straight away now; a second report this month is refused
        click(R.id.btn_instrument_inspection_report);
        waitForScreen(MultimediaInstrumentsInspectionFragment.class);
        // The form is refilled with all counts at their totals, so no problem must be chosen.
        waitFor("the problems", () -> withText(view(R.id.problem_laptop_layout), "চালু হয় না") != null);
        type(R.id.et_active_laptop, "1");
        type(R.id.et_active_projector, "1");
        type(R.id.et_active_dongle, "1");
        click(R.id.btn_submit_school_inspection);
        // Submit goes through the preview; the server then refuses, and the refusal dialog leads
        // home.
        click(dialog(), R.id.dialogButtonSubmit);
        Dialog refused = dialog();
        assertEquals("এই স্কুলের জন্য ইতোমধ্যে প্রতিবেদন দাখিল করা হয়েছে।", text(refused, R.id.tv_message));
        click(refused, R.id.btn_positive);
        waitForScreen(OfficerHomeFragment.class);
        // Only the first report was posted.
        assertEquals(before + 1, server().posted(PATH).size());
    }
}
