/*
 * Sends one class inspection report through the API as the primary officer, then computes from the
 * server's record how many of that officer's reports fall today and in the current month. It opens
 * the history fragment and checks the counts in Bangla digits, the header and rows of the list,
 * and that a resume adds no rows. It then opens one report's details dialog and checks its fields
 * and image. bangla turns each ASCII digit of a number into the matching Bengali digit.
 */
package com.fenvitix.mmc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvitix.mmc.api.ApiClient;
import com.fenvitix.mmc.helper.SharedPrefAssistant;
import com.fenvitix.mmc.views.fragments.dpe.PreviousMmClassRatingReportsFragment;

import org.imaginativeworld.whynotimagecarousel.ImageCarousel;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.time.LocalDate;
import java.util.List;

import server.StandInServer;

/**
 * The DPE class rating history, opened in OfficerActivity as PreviousReportsFragment's dpe
 * branch opens it.
 */
public class DpeClassRatingHistoryTest extends DpeTestBase {

    @Test
    public void historyCountsTheOfficersReportsAndShowsOnesDetails() throws Exception {
        logInPrimaryOfficer();
        // a report this officer sent earlier today
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // A blank 64×48 image compressed to JPEG at quality 90 and sent Base64-encoded as the
        // report's photo.
        Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        assertEquals(1, (int) ApiClient.getClient(app).submitClassInspectionReport(SharedPrefAssistant.getUserToken(app),
                PRIMARY_SCHOOL, 3, 301, 28, LAT, LNG, Base64.encodeToString(jpeg.toByteArray(), Base64.DEFAULT),
                1, 2.5f, "{}").execute().body().getStatus());
        List<StandInServer.Posted> mine = server().posted("mmc/class_inspection_report");
        // Keeps only posts from user id 6, the officer logged in here, so other users' reports
        // don't enter the counts.
        mine.removeIf(p -> p.userId != 6);
        long today = mine.stream().filter(p -> p.time.toLocalDate().equals(LocalDate.now())).count();
        // Comparing the first day of each month matches both year and month, so a post from the
        // same month of another year is not counted.
        long month = mine.stream().filter(p -> p.time.toLocalDate().withDayOfMonth(1).equals(LocalDate.now().withDayOfMonth(1))).count();

        host.get().gotoFragment(PreviousMmClassRatingReportsFragment.newInstance(), "PreviousMmClassRatingReportsFragment");
        waitForScreen(PreviousMmClassRatingReportsFragment.class);
        waitFor("the counts", () -> text(R.id.todays_class).equals("আজ দাখিলকৃত প্রতিবেদনঃ " + bangla(today)));
        assertEquals("চলতি মাসে দাখিলকৃত প্রতিবেদনঃ " + bangla(month), text(R.id.months_class));
        assertEquals(View.GONE, view(R.id.empty_layout).getVisibility());

        // today's header first, then today's reports; resuming does not add the rows again
        RecyclerView list = (RecyclerView) view(R.id.recycle_view_list);
        // The list holds one date header plus today's reports. A child count above one means the
        // rows are laid out, not only counted.
        waitFor("the rows", () -> list.getAdapter().getItemCount() == 1 + today && list.getChildCount() > 1);
        host.pause().resume();
        // A predicate that is true at once just runs the looper, letting the reload after the
        // resume happen before the count is checked again.
        waitFor("the reload", () -> true);
        assertEquals(1 + today, list.getAdapter().getItemCount());
        String header = ((TextView) list.getChildAt(0).findViewById(R.id.tv_date)).getText().toString();
        // The header must begin with today's day of month and end with the year, both in Bengali
        // digits.
        assertTrue(header, header.startsWith(bangla(LocalDate.now().getDayOfMonth()) + " ")
                && header.endsWith(bangla(LocalDate.now().getYear())));
        TextView row = withText(list, "তৃতীয় শ্রেণী - বাংলা");
        // The 2.5 rating sent above is shown with two decimals in Bengali digits.
        assertEquals("২.৫০", ((TextView) ((View) row.getParent()).findViewById(R.id.tv_average_rating)).getText().toString());

        ((View) row.getParent()).performClick();
        Dialog details = dialog();
        assertEquals("প্রতিষ্ঠানঃ সাভার সরকারি প্রাথমিক বিদ্যালয়", text(details, R.id.school_preview_tv));
        assertEquals("উপজেলাঃ সাভার", text(details, R.id.tv_upazila));
        assertEquals("মাল্টিমিডিয়া কনটেন্টের ধরণঃ নিজের তৈরি কনটেন্ট", text(details, R.id.tv_content_type));
        assertEquals("মোট শিক্ষার্থীর সংখ্যাঃ ২৮", text(details, R.id.tv_total_students));
        // The last of the officer's posts is the one sent above, and its first stored image URL is
        // what the carousel must show.
        String image = mine.get(mine.size() - 1).imageUrls.get(0);
        assertEquals(image, ((ImageCarousel) details.findViewById(R.id.image_carousel)).getData().get(0).getImageUrl());
        click(details, R.id.dialog_btn_ok);
        assertFalse(details.isShowing());
    }

    private static String bangla(long number) {
        StringBuilder digits = new StringBuilder();
        // Each ASCII digit is shifted by its offset from '0' onto the Bengali digit block that
        // starts at '০'. For example, 28 gives '২' then '৮'.
        for (char c : String.valueOf(number).toCharArray()) digits.append((char) ('০' + (c - '0')));
        return digits.toString();
    }
}
