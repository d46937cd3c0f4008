/*
 * Logs in as the primary officer and loads the primary classes into Realm. It opens the EIIN
 * lookup with target 6 and looks up the school to reach the rating form, then picks class and
 * subject through choose and ticks boxes. The test checks the question request and the average,
 * the refusal without a photo, and the preview dialog. After the submit it checks every field of
 * the posted report. It then tries the same class and subject again and expects a refusal that
 * leaves for the home screen. The counts of earlier posts are taken first, so the indexes point at
 * this test's own requests.
 */
package com.fenvitix.mmc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.fenvitix.mmc.models.ClassesModel;
import com.fenvitix.mmc.models.realmmodels.ClassesRealmModel;
import com.fenvitix.mmc.views.fragments.dpe.InstituteRatingFragment;
import com.fenvitix.mmc.views.fragments.office.OfficerHomeFragment;
import com.fenvitix.mmc.views.fragments.office.RichEiinFragment;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import io.realm.Realm;
import server.StandInServer;

/**
 * The DPE class rating. The dshe build opens it nowhere, so it is opened in OfficerActivity
 * as OfficerHomeFragment's dpe branch does with no institute stored: the lookup with target 6.
 */
public class DpeClassRatingTest extends DpeTestBase {

    @Test
    public void ratingAsksTheOfficersQuestionsAndPostsTheAnswers() throws Exception {
        logInPrimaryOfficer();
        loadPrimaryClassesAsTheDpeStartDoes();
        // The sizes before the test are the indexes of the first question request and the first
        // report this test makes.
        int questionsAsked = server().posted("mmc/questions").size();
        int reports = server().posted("mmc/class_inspection_report").size();

        host.get().gotoFragment(RichEiinFragment.newInstance(6, false), "EiinFragment");
        lookUp(PRIMARY_SCHOOL);
        waitForScreen(InstituteRatingFragment.class);
        assertEquals("সাভার সরকারি প্রাথমিক বিদ্যালয়", text(R.id.tv_school));
        // Only the end of the code text is checked, as the EIIN's digits in Bengali numerals.
        assertTrue(text(R.id.tv_code), text(R.id.tv_code).endsWith("১১১১০০০১"));
        choose(R.id.classSpinner, "পঞ্চম শ্রেণী");
        choose(R.id.subjectSpinner, "গণিত");

        // the questions of the subject, asked with the officer's id and the institute's code
        LinearLayout questions = (LinearLayout) view(R.id.rating_layout);
        // The chosen subject has two questions, each a group of check boxes.
        waitFor("the questions", () -> questions.getChildCount() == 2);
        StandInServer.Posted asked = server().posted("mmc/questions").get(questionsAsked);
        // The question request carries the officer's user id and the institute's EIIN with the
        // chosen class and subject ids.
        assertEquals("6", asked.get("user_id"));
        assertEquals(PRIMARY_SCHOOL, asked.get("eiin"));
        assertEquals("5", asked.get("class_id"));
        assertEquals("502", asked.get("subject_id"));

        // a question's rating is its ticked boxes; the average is over the questions
        ((CheckBox) withText(questions, "পাঠ পরিকল্পনা প্রস্তুত ছিল")).setChecked(true);
        ((CheckBox) withText(questions, "কনটেন্ট পাঠের সাথে সংগতিপূর্ণ")).setChecked(true);
        ((CheckBox) withText(questions, "শিক্ষার্থীরা কনটেন্ট দেখে অংশ নিয়েছে")).setChecked(true);
        // Three ticked boxes over two questions give 3 / 2 = 1.50, shown with two decimals in
        // Bengali digits.
        assertEquals("১.৫০", text(R.id.tv_rating_average));
        choose(R.id.content_type_spinner, "মডেল কনটেন্ট");
        type(R.id.studentNumEditText, "35");

        // without a photo the form is refused
        click(R.id.btn_submit);
        // Class, subject, content type and student count are all set, so the photo is the only
        // thing missing when the form is refused.
        assertEquals("অনুগ্রহ করে সকল তথ্য দিন!", snackbarText(host.get()));
        takePhoto(view(R.id.btn_capture));
        // The preview card appears only after a photo is taken.
        assertEquals(View.VISIBLE, view(R.id.card_img_preview_layout).getVisibility());

        click(R.id.btn_submit);
        Dialog preview = dialog();
        assertTrue(text(preview, R.id.tv_class_name).endsWith("পঞ্চম শ্রেণী"));
        assertTrue(text(preview, R.id.tv_subject_name).endsWith("গণিত"));
        assertTrue(text(preview, R.id.tv_content_type).endsWith("মডেল কনটেন্ট"));
        assertTrue(text(preview, R.id.tv_total_students).endsWith("৩৫"));
        assertTrue(text(preview, R.id.tv_average_rating).endsWith("১.৫০"));
        // The preview repeats every chosen value, each at the end of its line, and its submit
        // button sends the report.
        click(preview, R.id.dialogButtonSubmit);

        Dialog next = dialog();
        assertTrue(text(next, R.id.confirmation_message_tv).startsWith("প্রতিবেদনটি সফলভাবে গৃহীত হয়েছে।"));
        // The report at the saved index is the one just sent.
        StandInServer.Posted sent = server().posted("mmc/class_inspection_report").get(reports);
        assertEquals(PRIMARY_SCHOOL, sent.get("eiin"));
        assertEquals("5", sent.get("class_id"));
        assertEquals("502", sent.get("subject_id"));
        assertEquals("35", sent.get("total_students"));
        // The content type chosen above is posted as its id, 2.
        assertEquals("2", sent.get("content_type"));
        assertEquals(1.5, Double.parseDouble(sent.get("average_rating")), 1e-6);
        assertEquals(LNG, Double.parseDouble(sent.get("longitude")), 1e-6);
        assertEquals(1, sent.imageUrls.size());
        // The answers are JSON keyed by question id, two keys here. Each value is an array of the
        // question's boxes with a selected flag.
        JSONObject data = new JSONObject(sent.get("data"));
        assertEquals(2, data.length());
        JSONArray first = data.getJSONArray("1");
        assertTrue(first.getJSONObject(0).getBoolean("selected"));
        assertTrue(!first.getJSONObject(1).getBoolean("selected"));
        assertTrue(data.getJSONArray("2").getJSONObject(1).getBoolean("selected"));

        // another report: the same class and subject again today is refused, and the screen left
        click(next, R.id.submit_confirmation_yes);
        waitForScreen(InstituteRatingFragment.class);
        choose(R.id.classSpinner, "পঞ্চম শ্রেণী");
        choose(R.id.subjectSpinner, "গণিত");
        Dialog refused = dialog();
        assertEquals("এই ক্লাসের জন্য ইতোমধ্যে প্রতিবেদন দাখিল করা হয়েছে।", text(refused, R.id.tv_message));
        click(refused, R.id.btn_positive);
        waitForScreen(OfficerHomeFragment.class);
        // The refused attempt posted nothing: only one report was added in all.
        assertEquals(reports + 1, server().posted("mmc/class_inspection_report").size());
    }

    /** The dpe build's start keeps the primary classes (education level 5) that the dshe build skips. */
    private void loadPrimaryClassesAsTheDpeStartDoes() throws Exception {
        ClassesModel[] classes;
        // The bundled classes asset is parsed with Gson, and only entries with education level 5
        // are written to Realm in one transaction.
        try (InputStreamReader in = new InputStreamReader(app.getAssets().open("classes.json"), StandardCharsets.UTF_8)) {
            classes = new Gson().fromJson(in, ClassesModel[].class);
        }
        Realm.getDefaultInstance().executeTransaction(realm -> {
            for (ClassesModel c : classes)
                if (c.getEducation_level_id() == 5)
                    realm.insertOrUpdate(new ClassesRealmModel(c.getId(), c.getName(), c.getEducation_type_id(), c.getEducation_level_id()));
        });
    }

    /** Picks the spinner entry with this name, as a user would. */
    @SuppressWarnings("unchecked")
    private void choose(int spinnerId, String name) {
        Spinner spinner = (Spinner) view(spinnerId);
        // a user picks from a list that is on screen: laid out, its own first selection reported
        waitFor(name + " in the list", () -> position(spinner, name) >= 0 && !spinner.isLayoutRequested());
        shadowOf(Looper.getMainLooper()).idle();
        spinner.setSelection(position(spinner, name));
        // Spinner items are maps, and the pick counts as done only once the selected item's "name"
        // matches.
        waitFor(name + " chosen", () -> name.equals(((Map<String, String>) spinner.getSelectedItem()).get("name")));
    }

    @SuppressWarnings("unchecked")
    private static int position(Spinner spinner, String name) {
        // Returns the first position whose "name" matches, or -1 when the adapter holds no such
        // entry.
        for (int i = 0; i < spinner.getCount(); i++)
            if (name.equals(((Map<String, String>) spinner.getItemAtPosition(i)).get("name"))) return i;
        return -1;
    }
}
