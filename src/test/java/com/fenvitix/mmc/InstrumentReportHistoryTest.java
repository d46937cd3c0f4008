/*
 * Checks the report-history screens an officer reaches from the drawer's previous-reports item.
 * Each test first posts an inspection report straight to the server as form data, in the shape the
 * app posts it. It then opens the history list and compares the counts, the row total and the
 * newest report's details dialog with the posts the server records for this officer. The primary
 * officer sees only the instrument history button and the ministry officer only the MMC one. The
 * second test then goes back and opens the class observation history. Expected values come from
 * the server's records, so posts from other tests do not change them.
 */
package com.fenvitix.mmc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.util.Base64;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvitix.mmc.helper.SharedPrefAssistant;
import com.fenvitix.mmc.helper.Util;
import com.fenvitix.mmc.views.activities.OfficerActivity;
import com.fenvitix.mmc.views.fragments.dshe.PreviousMmClassRatingReportsDsheFragment;
import com.fenvitix.mmc.views.fragments.office.PreviousMmInstrumentInspectReportsFragment;
import com.fenvitix.mmc.views.fragments.office.PreviousReportsFragment;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import server.StandInServer;

/** Report history: the previous-reports menu by level and the month's inspection reports with their details. */
public class InstrumentReportHistoryTest extends OfficerAppTest {

    /** An inspection report this officer sent earlier (from another device), posted as the app posts it. */
    private void sentEarlier(String eiin, String instituteId, String problem, String remark, boolean photo) throws Exception {
        // These coordinates round at two decimals to what the details dialog shows: 23.8583
        // becomes 23.86 and 90.2667 becomes 90.27.
        StringBuilder form = new StringBuilder("active_mmc=1&active_laptop=1&active_projector=1&active_dongle=1&latitude=23.8583&longitude=90.2667");
        String[][] fields = {{"eiin", eiin}, {"institute_id", instituteId}, {"problem", problem}, {"remark", remark}};
        // Each value is URL-encoded so the Bangla text and the JSON survive the form body.
        for (String[] f : fields) form.append('&').append(f[0]).append('=').append(URLEncoder.encode(f[1], "UTF-8"));
        if (photo) {
            ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
            // The field name is images[] percent-encoded, and its value is one blank 40×30 JPEG,
            // Base64-encoded and then URL-encoded.
            form.append("&images%5B%5D=").append(URLEncoder.encode(Base64.encodeToString(jpeg.toByteArray(), Base64.DEFAULT), "UTF-8"));
        }
        HttpURLConnection http = (HttpURLConnection) new URL(server().apiUrl() + "mmc/school_inspection_report").openConnection();
        http.setDoOutput(true);
        // Uses the logged-in officer's token, so the server records the post as this officer's and
        // it shows in this history.
        http.setRequestProperty("Authorization", SharedPrefAssistant.getUserToken(app));
        try (OutputStream out = http.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, http.getResponseCode()); // status 0 if this month's report for it is already in
    }

    private static RecyclerView rows(OfficerActivity host) {
        RecyclerView list = host.findViewById(R.id.recycle_view_list);
        // Waits until row 1 is bound, since row 0 is the date header above it.
        waitFor("the report rows", () -> list.findViewHolderForAdapterPosition(1) != null);
        return list;
    }

    /** Opens the newest report's details (row 1, under today's date) and checks them against what the server holds. */
    private Dialog newestDetails(OfficerActivity host, String path) throws Exception {
        rows(host).findViewHolderForAdapterPosition(1).itemView.performClick();
        Dialog details = dialog();
        // The newest of this officer's posts is the last one in the server's list, and it is
        // expected at row 1.
        List<StandInServer.Posted> mine = postedByMe(path);
        StandInServer.Posted newest = mine.get(mine.size() - 1);
        assertEquals("সক্রিয় এমএমসিঃ " + Util.toBanglaDigit(newest.get("active_mmc")) + " টি", text(details, R.id.active_mmc_tv));
        assertEquals("আপনার অবস্থানঃ ২৩.৮৬ অঃ, ৯০.২৭ দ্রাঃ", text(details, R.id.location_tv));
        JSONArray problems = new JSONArray(newest.get("problem"));
        for (int i = 0; i < problems.length(); i++) {
            JSONObject group = problems.getJSONObject(i);
            JSONArray values = group.getJSONArray("values");
            // A group's name appears in the list only if it has values, and each value is listed
            // after a bullet.
            assertEquals(values.length() > 0, text(details, R.id.tv_problem_list).contains(group.getString("name")));
            for (int v = 0; v < values.length(); v++) assertTrue(text(details, R.id.tv_problem_list).contains("• " + values.getString(v)));
        }
        // Empty sections are hidden: the problem heading when the list is empty, the remark when
        // none was sent, and the carousel when there are no images.
        assertEquals(text(details, R.id.tv_problem_list).isEmpty(), details.findViewById(R.id.problem_tv).getVisibility() == View.GONE);
        assertEquals(newest.get("remark").isEmpty(), details.findViewById(R.id.remark_tv).getVisibility() == View.GONE);
        assertTrue(text(details, R.id.remark_tv).endsWith(newest.get("remark")));
        assertEquals(newest.imageUrls.isEmpty(), details.findViewById(R.id.image_carousel).getVisibility() == View.GONE);
        return details;
    }

    @Test
    public void primaryOfficerSeesTheMonthsInstrumentInspectionsAndTheirDetails() throws Exception {
        ActivityController<OfficerActivity> lifecycle = logInKeepingHost("primary2", "123456"); // not DpeInstrumentsInspectionTest's officer, whose report it refuses once a month
        OfficerActivity host = loaded(lifecycle.get());
        sentEarlier("11110001", "4", "[{\"id\":1,\"type\":\"projector\",\"name\":\"প্রজেক্টরের সমস্যা\",\"values\":[\"ছবি আসে না\",\"বাল্ব নষ্ট\"]},"
                + "{\"id\":2,\"type\":\"laptop\",\"name\":\"ল্যাপটপের সমস্যা\",\"values\":[]}]", "প্রজেক্টর মেরামত প্রয়োজন", true);

        drawer(host, R.id.nav_previous_reports);
        waitShown(host, PreviousReportsFragment.class);
        assertFalse(visible(host, R.id.btn_institute_mmc_inspection));
        tap(host, R.id.btn_multimedia_instrument_inspection);
        waitShown(host, PreviousMmInstrumentInspectReportsFragment.class);
        assertEquals(host.getString(R.string.multimedia_instruments_inspection_report_history_title), host.getTitle().toString());
        // Counts this officer's posts made today and the distinct days this month that have posts.
        // The list has one header per day plus one row per report, so 3 reports on 2 days give 5
        // rows.
        int today = 0;
        Set<LocalDate> days = new HashSet<>();
        for (StandInServer.Posted p : postedByMe("mmc/school_inspection_report")) {
            if (p.time.getMonth() == LocalDate.now().getMonth() && p.time.getYear() == LocalDate.now().getYear()) days.add(p.time.toLocalDate());
            if (p.time.toLocalDate().equals(LocalDate.now())) today++;
        }
        // Copied to an effectively final local so the lambda below can read it.
        int todays = today;
        waitFor("today's count", () -> text(host, R.id.todays_class).equals(
                String.format(host.getString(R.string.todays_submitted_report_count), Util.toBanglaDigit(todays))));
        int month = mineThisMonth("mmc/school_inspection_report");
        assertEquals(String.format(host.getString(R.string.current_monthly_submitted_report_count), Util.toBanglaDigit(month)),
                text(host, R.id.months_class));
        assertTrue(visible(host, R.id.line_layout));
        assertFalse(visible(host, R.id.empty_layout));
        int shown = rows(host).getAdapter().getItemCount();
        assertEquals("a row for each day, then its reports", days.size() + month, shown);

        Dialog details = newestDetails(host, "mmc/school_inspection_report");
        assertEquals("প্রতিষ্ঠানঃ সাভার সরকারি প্রাথমিক বিদ্যালয়", text(details, R.id.school_preview_tv));
        assertEquals("প্রতিষ্ঠান কোডঃ ১১১১০০০১", text(details, R.id.tv_institute_code));
        assertEquals(View.VISIBLE, details.findViewById(R.id.total_laptop_tv).getVisibility());
        details.findViewById(R.id.dialog_btn_ok).performClick();
        assertFalse(details.isShowing());

        lifecycle.pause().stop().restart().resume().visible().topActivityResumed(true); // away from the app and back
        // The reload is taken as done once today's count text no longer ends with "-".
        waitFor("the reload", () -> !text(host, R.id.todays_class).endsWith("-"));
        // An unchanged row count shows that the reload replaced the rows rather than appending to
        // them.
        assertEquals("the list does not grow on return", shown, rows(host).getAdapter().getItemCount());
    }

    @Test
    public void mmcOfficerSeesTheMmcHistoryWithoutInstrumentRowsAndCanOpenClassObservations() throws Exception {
        OfficerActivity host = loaded(logIn("ministry", "123456"));
        // An empty problem array, an empty remark and no photo, so the details dialog should hide
        // those sections.
        sentEarlier("208001", "3", "[]", "", false);

        drawer(host, R.id.nav_previous_reports);
        waitShown(host, PreviousReportsFragment.class);
        assertFalse(visible(host, R.id.btn_multimedia_instrument_inspection));
        tap(host, R.id.btn_institute_mmc_inspection);
        waitShown(host, PreviousMmInstrumentInspectReportsFragment.class);
        assertEquals(host.getString(R.string.institute_mmc_inspection_report_history_title), host.getTitle().toString());
        Dialog details = newestDetails(host, "mmc/school_inspection_report");
        // Details of an MMC inspection hide the laptop and dongle counts, which the instrument
        // inspection shows.
        assertEquals(View.GONE, details.findViewById(R.id.total_laptop_tv).getVisibility());
        assertEquals(View.GONE, details.findViewById(R.id.active_dongle_tv).getVisibility());
        details.findViewById(R.id.dialog_btn_ok).performClick();

        // Back returns to the previous-reports menu, from which the class observation history
        // opens.
        host.onBackPressed();
        waitShown(host, PreviousReportsFragment.class);
        tap(host, R.id.btn_multimedia_class_inspection);
        waitShown(host, PreviousMmClassRatingReportsDsheFragment.class);
    }
}
