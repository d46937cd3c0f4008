/*
 * Checks the institute home screen against what the server holds. Class reports are posted through
 * the app's API before login. The expected counts, chart points and notification text are derived
 * from reportsOn rather than fixed, so reports that other tests post for school1 don't break them.
 * The other tests cover the two home cards, with location off and then on, and the retry offered
 * after a dashboard call fails with 401.
 */
package com.fenvitix.mmc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.fenvitix.mmc.helper.SharedPrefAssistant;
import com.fenvitix.mmc.views.activities.InstituteActivity;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;

/** The institute home dashboard, its cards and its failure path. */
public class InstituteHomeTest extends InstituteTestBase {

    @Test
    public void homeShowsUserTodaysCountSevenDaySeriesAndNotificationOfTheDay() throws Exception {
        // One report yesterday and one today, so both today's count and yesterday's notification
        // have at least one report.
        LocalDate today = LocalDate.now();
        post(today.minusDays(1) + " 10:15", "বাংলা", "30");
        post(today + " 09:00", "বাংলা", "25");

        InstituteActivity home = logIn("school1", "123456");
        LineChart line = home.findViewById(R.id.line_chart);
        BarChart bar = home.findViewById(R.id.bar_chart);
        // The dashboard loads asynchronously; every later assertion reads the line data, so it
        // waits for that data first.
        waitFor("the dashboard", () -> line.getData() != null);

        assertEquals("মোঃ রফিকুল ইসলাম", text(home, R.id.tv_dashboard_title));
        assertEquals("EIIN নম্বর - ১০৮০০১", text(home, R.id.tv_designation));
        assertEquals("সাধারণ, মাধ্যমিক", text(home, R.id.tv_institute));
        assertEquals("আজকের মোট ক্লাসঃ " + bangla(reportsOn(today)), text(home, R.id.tv_total_classes_today));
        assertEquals(View.VISIBLE, home.findViewById(R.id.performance_graph_layout).getVisibility());
        // Points run oldest first: n = 1 is six days ago and n = 7 is today, with x equal to n.
        for (int n = 1; n <= 7; n++) {
            LocalDate day = today.minusDays(7 - n);
            assertEquals(n, line.getData().getDataSetByIndex(0).getEntryForIndex(n - 1).getX(), 0f);
            assertEquals(reportsOn(day), line.getData().getDataSetByIndex(0).getEntryForIndex(n - 1).getY(), 0f);
            // school1's institute has 2 active MMCs at 3 classes each: 6 classes a day are 100 %
            assertEquals(Math.min(100, Math.round(10000.0 * reportsOn(day) / 6) / 100.0),
                    bar.getData().getDataSetByIndex(0).getEntryForIndex(n - 1).getY(), 0.001);
            // Axis labels are the two-digit day, the two-digit month and the year, joined by
            // dashes and turned into Bangla digits.
            assertEquals(bangla(String.format("%02d-%02d-%d", day.getDayOfMonth(), day.getMonthValue(), day.getYear())),
                    line.getXAxis().getValueFormatter().getFormattedValue(line.getData().getDataSetByIndex(0).getEntryForIndex(n - 1).getX()));
        }
        // Draws both charts onto an offscreen 400×300 bitmap, so their drawing code and formatters
        // run without a window.
        Canvas canvas = new Canvas(Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888));
        line.draw(canvas);
        bar.draw(canvas);
        waitFor("the notification of the day", () -> home.findViewById(R.id.card_notification_of_the_day).getVisibility() == View.VISIBLE);
        assertTrue(text(home, R.id.notificationDataTV).contains(bangla(reportsOn(today.minusDays(1))) + "টি মাল্টিমিডিয়া ক্লাসের রিপোর্ট"));
    }

    @Test
    public void cardsOpenNewReportWhenTheDeviceIsReadyAndAllReports() {
        InstituteActivity home = logIn("school1", "123456");
        waitFor("home", () -> visible(home, "InstituteHomeFragment"));

        // location off: the new-report card asks to turn it on instead
        int dialogs = ShadowDialog.getShownDialogs().size();
        home.findViewById(R.id.btn_new_report).performClick();
        waitFor("the location dialog", () -> ShadowDialog.getShownDialogs().size() > dialogs);
        assertNull(fragment(home, "ClassReportFragment"));

        // Once the device is ready at the institute's coordinates, the same card opens the report
        // form.
        deviceReady(LATITUDE, LONGITUDE);
        home.findViewById(R.id.btn_new_report).performClick();
        waitFor("the report form", () -> visible(home, "ClassReportFragment"));

        home.onBackPressed();
        waitFor("home again", () -> visible(home, "InstituteHomeFragment"));
        home.findViewById(R.id.btn_all_reports).performClick();
        waitFor("the previous reports", () -> visible(home, "PreviousClassReportFragment"));
    }

    @Test
    public void failedDashboardCallOffersRetry() {
        logIn("school1", "123456");
        // Keeps the valid token, swaps in one the server rejects and relaunches, so the dashboard
        // call fails with 401.
        String token = SharedPrefAssistant.getUserToken(app);
        setToken("expired");
        InstituteActivity home = open(launch(null));

        assertTrue(snackbarText(home).startsWith("কিছু একটা সমস্যা! ত্রুটি নম্বরঃ 401"));
        // The token must be restored before retry is tapped, or the second call would fail the
        // same way.
        setToken(token);
        home.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        waitFor("the dashboard", () -> ((LineChart) home.findViewById(R.id.line_chart)).getData() != null);
        assertEquals("আজকের মোট ক্লাসঃ " + bangla(reportsOn(LocalDate.now())), text(home, R.id.tv_total_classes_today));
    }
}
