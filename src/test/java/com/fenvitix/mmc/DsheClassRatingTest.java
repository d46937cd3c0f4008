/*
 * Rates a class from the officer's home card: looks up EIIN, picks class and subject, ticks
 * question boxes and checks the average, the refusals for missing fields, the preview and the
 * posted form. Counts of earlier posts to mmc/questions and to PATH are taken before login, so the
 * indices asked + 1 and before point at this run's requests. Rating the same class and subject
 * again is then refused by a dialog that leads home with no second post.
 */
package com.fenvitix.mmc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.fenvitix.mmc.views.fragments.dshe.InstituteRatingDsheFragment;
import com.fenvitix.mmc.views.fragments.office.OfficerHomeFragment;

import org.json.JSONObject;
import org.junit.Test;

import java.util.List;

import server.StandInServer;

/** The DSHE class rating from the officer's home card, the institute chosen through the lookup. */
public class DsheClassRatingTest extends DsheTestBase {
    /**
     * The endpoint that receives class ratings.
     */
    private static final String PATH = "mmc/class_inspection_report";

    @Test
    public void ratingOfTheSubjectsQuestionsIsPostedAndLeadsHome() throws Exception {
        int asked = server().posted("mmc/questions").size();
        int before = server().posted(PATH).size();
        logInOfficer();
        click(R.id.btn_officer_new_class_report);
        lookUp(EIIN);
        waitForScreen(InstituteRatingDsheFragment.class);
        assertEquals(INSTITUTE, text(R.id.tv_school));
        // Only the end of the code, in Bangla digits, is checked.
        assertTrue(text(R.id.tv_code), text(R.id.tv_code).endsWith("১০৮০০১"));

        // mathematics has a question of its own; a box of it ticked, then the subject changed
        LinearLayout questions = (LinearLayout) view(R.id.rating_layout);
        // Class is chosen before subject, since the questions are fetched for the pair.
        choose(R.id.classSpinner, "ষষ্ঠ শ্রেণী");
        choose(R.id.subjectSpinner, "গণিত");
        // Mathematics brings three questions.
        waitFor("three questions", () -> questions.getChildCount() == 3);
        ((CheckBox) withText(questions, "বোর্ডে সমাধান দেখানো হয়েছে")).setChecked(true);
        choose(R.id.subjectSpinner, "বিজ্ঞান");
        // Changing subject fetches its own questions and replaces the layout's children.
        waitFor("two questions", () -> questions.getChildCount() == 2 && shown(R.id.rating_layout));
        // The average is 0.00: the box ticked under mathematics is not carried into science.
        assertEquals("০.০০", text(R.id.tv_rating_average));
        List<StandInServer.Posted> requests = server().posted("mmc/questions");
        // One question request per subject chosen, so two.
        assertEquals(asked + 2, requests.size());
        // The second request, the one for science.
        StandInServer.Posted request = requests.get(asked + 1);
        assertEquals("5", request.get("user_id"));
        assertEquals(EIIN, request.get("eiin"));
        assertEquals("6", request.get("class_id"));
        assertEquals("604", request.get("subject_id"));

        // a question's rating is its ticked boxes; the average is over the questions
        ((CheckBox) withText(questions, "পাঠ পরিকল্পনা প্রস্তুত ছিল")).setChecked(true);
        ((CheckBox) withText(questions, "কনটেন্ট পাঠের সাথে সংগতিপূর্ণ")).setChecked(true);
        ((CheckBox) withText(questions, "শিক্ষার্থীরা কনটেন্ট দেখে অংশ নিয়েছে")).setChecked(true);
        // Three ticked boxes over two questions: 3 ÷ 2 = 1.50.
        assertEquals("১.৫০", text(R.id.tv_rating_average));
        // The content type row shows only for a multimedia class.
        assertFalse(shown(R.id.content_type_layout));
        choose(R.id.content_variant_spinner, "মাল্টিমিডিয়া");
        assertTrue(shown(R.id.content_type_layout));
        type(R.id.studentNumEditText, "35");

        // a multimedia class without its content type, then without a photo: refused
        click(R.id.btn_submit);
        // Multimedia chosen with no content type is refused.
        assertEquals("অনুগ্রহ করে সকল তথ্য দিন!", snackbarText(host.get()));
        choose(R.id.content_type_spinner, "মডেল কনটেন্ট");
        click(R.id.btn_submit);
        // With the content type but no photo it is still refused.
        assertEquals("অনুগ্রহ করে সকল তথ্য দিন!", snackbarText(host.get()));
        takePhoto(view(R.id.btn_capture));
        // A photo shows the preview card.
        assertTrue(shown(R.id.card_img_preview_layout));

        click(R.id.btn_submit);
        Dialog preview = dialog();
        assertTrue(text(preview, R.id.tv_class_name).endsWith("ষষ্ঠ শ্রেণী"));
        assertTrue(text(preview, R.id.tv_subject_name).endsWith("বিজ্ঞান"));
        assertTrue(text(preview, R.id.tv_content_variant).endsWith("মাল্টিমিডিয়া"));
        assertTrue(text(preview, R.id.tv_content_type).endsWith("মডেল কনটেন্ট"));
        assertTrue(text(preview, R.id.tv_total_students).endsWith("৩৫"));
        assertTrue(text(preview, R.id.tv_average_rating).endsWith("১.৫০"));
        // Submitting from the preview sends the report.
        click(preview, R.id.dialogButtonSubmit);

        Dialog next = dialog();
        assertTrue(text(next, R.id.confirmation_message_tv).startsWith("প্রতিবেদনটি সফলভাবে গৃহীত হয়েছে।"));
        StandInServer.Posted sent = server().posted(PATH).get(before);
        assertEquals(EIIN, sent.get("eiin"));
        assertEquals("6", sent.get("class_id"));
        assertEquals("604", sent.get("subject_id"));
        assertEquals("35", sent.get("total_students"));
        // Variant and type are sent as their ids, not their names.
        assertEquals("2", sent.get("content_variant"));
        assertEquals("2", sent.get("content_type"));
        // The average is sent unrounded as 1.5.
        assertEquals(1.5, Double.parseDouble(sent.get("average_rating")), 1e-6);
        assertEquals(LNG, Double.parseDouble(sent.get("longitude")), 1e-6);
        assertEquals(1, sent.imageUrls.size());
        // the answers of the two questions shown, none of the subject left before
        JSONObject data = new JSONObject(sent.get("data"));
        // The data object is keyed by question id and holds only science's two questions.
        assertEquals(2, data.length());
        assertTrue(data.getJSONArray("1").getJSONObject(0).getBoolean("selected"));
        assertFalse(data.getJSONArray("1").getJSONObject(1).getBoolean("selected"));
        assertTrue(data.getJSONArray("2").getJSONObject(1).getBoolean("selected"));
        // The "no" button returns home instead of starting another rating.
        click(next, R.id.submit_confirmation_no);
        waitForScreen(OfficerHomeFragment.class);

        // the same class and subject again today: refused, and the form left
        click(R.id.btn_officer_new_class_report);
        // The stored institute is used, so no lookup is needed.
        waitForScreen(InstituteRatingDsheFragment.class);
        choose(R.id.classSpinner, "ষষ্ঠ শ্রেণী");
        choose(R.id.subjectSpinner, "বিজ্ঞান");
        // The refusal appears as soon as the subject is chosen, before any submit.
        Dialog refused = dialog();
        assertEquals("এই ক্লাসের জন্য ইতোমধ্যে প্রতিবেদন দাখিল করা হয়েছে।", text(refused, R.id.tv_message));
        click(refused, R.id.btn_positive);
        waitForScreen(OfficerHomeFragment.class);
        // The refused rating added no post.
        assertEquals(before + 1, server().posted(PATH).size());
    }
}
