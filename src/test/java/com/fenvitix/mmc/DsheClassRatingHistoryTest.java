/*
 * Posts one class rating straight through ApiClient, counts the officer's reports for today and
 * this month in the server's record, then opens the previous-reports list from the home menu. It
 * checks the two counts, the day header and the newest row, and the details dialog of that row.
 * Counting from the record keeps the expected numbers right whatever earlier tests posted.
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
import com.fenvitix.mmc.helper.Util;
import com.fenvitix.mmc.views.fragments.dshe.PreviousMmClassRatingReportsDsheFragment;
import com.fenvitix.mmc.views.fragments.office.PreviousReportsFragment;

import org.imaginativeworld.whynotimagecarousel.ImageCarousel;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.time.LocalDate;
import java.util.concurrent.FutureTask;

import server.StandInServer;

/** The officer's class ratings of the month, from the previous-reports menu, with a report's details. */
public class DsheClassRatingHistoryTest extends DsheTestBase {
    /**
     * The endpoint that receives class ratings, read back to count them.
     */
    private static final String PATH = "mmc/class_inspection_report";

    @Test
    public void monthsRatingsAreListedByDayWithTheirDetails() throws Exception {
        logInOfficer();
        // a general class rated today (class 8, science), sent as the form sends it
        Bitmap picture = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        // A small plain JPEG is enough as the report's photo.
        picture.eraseColor(0xff1565c0);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        String token = SharedPrefAssistant.getUserToken(app);
        // The synchronous call runs on its own thread, and sent.get() blocks until it returns the
        // response status.
        FutureTask<Integer> sent = new FutureTask<>(() -> ApiClient.getClient(app)
                .submitClassInspectionReportDshe(token, EIIN, 8, 804, 42, LAT, LNG,
                        Base64.encodeToString(jpeg.toByteArray(), Base64.DEFAULT), 1, 0, 4f / 3, "{}")
                .execute().body().getStatus());
        new Thread(sent).start();
        // Status 1 is the accepted reply the test relies on.
        assertEquals(1, (int) sent.get());
        int today = 0, month = 0;
        String image = null;
        for (StandInServer.Posted p : server().posted(PATH)) {
            // Only posts of user 5 are counted.
            if (p.userId != 5) continue;
            if (p.time.toLocalDate().equals(LocalDate.now())) today++;
            if (p.time.getMonth() == LocalDate.now().getMonth() && p.time.getYear() == LocalDate.now().getYear()) month++;
            image = p.imageUrls.get(0);
        }

        click(R.id.btn_previous_reports);
        waitForScreen(PreviousReportsFragment.class);
        click(R.id.btn_multimedia_class_inspection);
        waitForScreen(PreviousMmClassRatingReportsDsheFragment.class);
        // The count lines end in "-" until the counts arrive.
        waitFor("the counts", () -> !text(R.id.todays_class).endsWith("-"));
        assertEquals("আজ দাখিলকৃত প্রতিবেদনঃ " + Util.toBanglaDigit(today), text(R.id.todays_class));
        assertEquals("চলতি মাসে দাখিলকৃত প্রতিবেদনঃ " + Util.toBanglaDigit(month), text(R.id.months_class));
        assertTrue(shown(R.id.line_layout));

        // today's header first, then the reports of the day, the newest on top
        RecyclerView list = (RecyclerView) view(R.id.recycle_view_list);
        // At least today's header and one report row must be laid out.
        waitFor("the rows", () -> list.getChildCount() >= 2);
        assertEquals(Util.getBanglaCurrentDateYYYYMMDD(LocalDate.now().toString()), text(list.getChildAt(0), R.id.tv_date));
        View row = list.getChildAt(1);
        assertEquals(INSTITUTE, text(row, R.id.tv_institute_name));
        assertEquals("অষ্টম শ্রেণী - বিজ্ঞান", text(row, R.id.tv_class_name));
        // The posted average 4/3 shows as 1.33 in Bangla digits.
        assertEquals("১.৩৩", text(row, R.id.tv_average_rating));

        // Tapping a row opens its details dialog.
        row.performClick();
        Dialog details = dialog();
        assertTrue(text(details, R.id.school_preview_tv).endsWith(INSTITUTE));
        assertTrue(text(details, R.id.tv_upazila).endsWith("সাভার"));
        assertTrue(text(details, R.id.tv_class_name).endsWith("অষ্টম শ্রেণী"));
        assertTrue(text(details, R.id.tv_content_variant).endsWith("সাধারণ"));
        // a general class has no multimedia content type
        assertEquals(View.GONE, details.findViewById(R.id.tv_content_type).getVisibility());
        assertTrue(text(details, R.id.tv_total_students).endsWith("৪২"));
        // The location line shows LAT in Bangla digits.
        assertTrue(text(details, R.id.location_tv).contains("২৩.৮৬"));
        ImageCarousel carousel = details.findViewById(R.id.image_carousel);
        assertEquals(1, carousel.getData().size());
        // The carousel shows the same image URL the server stored.
        assertEquals(image, carousel.getData().get(0).getImageUrl());
        click(details, R.id.dialog_btn_ok);
        assertFalse(details.isShowing());
    }

    /**
     * Reads a text view found under the given root, for list rows and dialogs rather than the
     * screen.
     */
    private static String text(View root, int id) {
        return String.valueOf(((TextView) root.findViewById(id)).getText());
    }
}
