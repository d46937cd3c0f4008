/*
 * Checks the officer home screen against the records the server holds: the header name and
 * designation, today's class count, the monthly counters, the week's two charts and which cards
 * show for each officer level. The expected numbers are derived from the server's posted records
 * at run time, so reports from earlier tests are counted instead of hard-coded. The last test
 * breaks the dashboard call with a bad token and recovers through the snackbar's retry action.
 */
package com.fenvitix.mmc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import com.fenvitix.mmc.helper.SharedPrefAssistant;
import com.fenvitix.mmc.helper.Util;
import com.fenvitix.mmc.views.activities.OfficerActivity;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import server.StandInServer;

/** The officer's home with his name, designation, counters, the week's charts and his cards. */
public class OfficerHomeTest extends OfficerAppTest {

    /**
     * Counts class reports from every user whose datetime text begins with the day's ISO
     * yyyy-MM-dd form. This per-day figure is what both the home total and the charts are checked
     * against.
     */
    private static int classReportsOn(LocalDate day) {
        int n = 0;
        for (StandInServer.Posted p : server().posted("mmc/school_report"))
            if (p.get("datetime").startsWith(day.toString())) n++;
        return n;
    }

    @Test
    public void upazilaOfficerSeesTodaysClassesHisCountersAndTheWeekInTheCharts() {
        OfficerActivity host = loaded(logIn("upazila", "123456"));

        assertEquals("শাহনাজ পারভীন", text(host, R.id.tv_officer_dashboard_title));
        assertEquals("সাভার, উপজেলা মাধ্যমিক শিক্ষা অফিসার", text(host, R.id.tv_designation));
        LocalDate today = LocalDate.now();
        // Today's class total is the formatted string resource with the count in Bangla digits.
        assertEquals(host.getString(R.string.total_classes_today, Util.toBanglaDigit(classReportsOn(today))),
                text(host, R.id.tv_total_classes_today));
        // Each counter is this user's count at its endpoint for the current month.
        assertEquals(Util.toBanglaDigit(mineThisMonth("mmc/school_inspection_report")), text(host, R.id.tv_counter_school_inspection));
        assertEquals(Util.toBanglaDigit(mineThisMonth("mmc/class_inspection_report")), text(host, R.id.tv_counter_class_inspection));
        assertEquals(Util.toBanglaDigit(mineThisMonth("visit/institute")), text(host, R.id.tv_counter_institute_visit));

        LineChart classes = host.findViewById(R.id.line_chart);
        BarChart performance = host.findViewById(R.id.bar_chart);
        // Entry n - 1 is the day 7 - n days back, so n = 1 is six days ago and n = 7 is today.
        for (int n = 1; n <= 7; n++) {
            LocalDate day = today.minusDays(7 - n);
            int reports = classReportsOn(day);
            // The line chart's Y value must equal the day's report count exactly, with zero
            // tolerance.
            assertEquals(reports, classes.getData().getDataSetByIndex(0).getEntryForIndex(n - 1).getY(), 0f);
            // Savar has one secondary institute: the share reporting is all or nothing
            assertEquals(reports > 0 ? 100f : 0f, performance.getData().getDataSetByIndex(0).getEntryForIndex(n - 1).getY(), 0f);
            // The X axis formats each entry's X value as that day's dd-MM-yyyy date in Bangla
            // digits.
            assertEquals(Util.toBanglaDigit(day.format(DateTimeFormatter.ofPattern("dd-MM-yyyy"))),
                    classes.getXAxis().getValueFormatter().getFormattedValue(classes.getData().getDataSetByIndex(0).getEntryForIndex(n - 1).getX()));
        }
        // Drawing both charts onto a 400 by 300 bitmap runs their rendering with the loaded data,
        // and any exception fails the test.
        Canvas canvas = new Canvas(Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888));
        classes.draw(canvas);
        performance.draw(canvas);

        assertEquals(host.getString(R.string.counter_title_institute_mmc_inspection_report_title),
                text(host, R.id.tv_counter_title_school_inspection));
        // An upazila officer gets the institute inspection and general report cards but not the
        // instruments card, and has an institute-visit counter but no office-visit counter.
        assertTrue(visible(host, R.id.btn_institute_mmc_inspection_report));
        assertFalse(visible(host, R.id.btn_instrument_inspection_report));
        assertTrue(visible(host, R.id.btn_general_report));
        assertTrue(visible(host, R.id.counter_institute_visit_layout));
        assertFalse("an upazila officer inspects no offices", visible(host, R.id.counter_office_visit_layout));
    }

    @Test
    public void primaryOnlyOfficerSeesTheInstrumentsCardAndNoVisitCounters() {
        OfficerActivity host = loaded(logIn("primary", "123456"));

        assertEquals("সাভার, উপজেলা প্রাথমিক শিক্ষা অফিসার", text(host, R.id.tv_designation));
        // For an officer who handles only primary schools, the counter title and the card switch
        // to instruments, and both visit counters are hidden.
        assertEquals(host.getString(R.string.counter_title_multimedia_instruments_inspection_report_title),
                text(host, R.id.tv_counter_title_school_inspection));
        assertTrue(visible(host, R.id.btn_instrument_inspection_report));
        assertFalse(visible(host, R.id.btn_institute_mmc_inspection_report));
        assertFalse(visible(host, R.id.btn_general_report));
        assertFalse(visible(host, R.id.counter_institute_visit_layout));
        assertFalse(visible(host, R.id.counter_office_visit_layout));
    }

    @Test
    public void ministryDivisionAndZillaAdminsAreNamedByTheirLevelAndCountOfficeVisits() {
        // Each row pairs a login with the designation that both the home screen and the drawer
        // header should show.
        String[][] levels = {
                {"ministry", "সাধারণ, উপসচিব"},
                {"division", "ঢাকা, উপপরিচালক"},
                {"zilla", "ঢাকা, জেলা শিক্ষা অফিসার"}};
        for (String[] level : levels) {
            OfficerActivity host = loaded(logIn(level[0], "123456"));
            View header = ((NavigationView) host.findViewById(R.id.nav_view)).getHeaderView(0);

            assertEquals(level[1], text(host, R.id.tv_designation));
            assertEquals(level[1], ((TextView) header.findViewById(R.id.tv_user_designation)).getText().toString());
            assertTrue(level[0], visible(host, R.id.counter_office_visit_layout));
            // The office-visit counter must match this user's office visits this month.
            assertEquals(Util.toBanglaDigit(mineThisMonth("visit/office")), text(host, R.id.tv_counter_office_visit));

            // Each round ends by logging out through the drawer and confirming, which must start
            // another activity before the next login.
            drawer(host, R.id.nav_logout);
            dialog().findViewById(R.id.btn_positive).performClick();
            nextStarted(host);
        }
    }

    @Test
    public void aRefusedDashboardCallOffersARetry() {
        loaded(logIn("upazila", "123456"));
        // The real token is saved so it can be restored before the retry.
        String token = SharedPrefAssistant.getUserToken(app);
        setToken("expired");

        // Relaunching with a rejected token shows a 401 error snackbar and leaves the class total
        // at its dash placeholder, which loaded treats as not yet loaded.
        OfficerActivity host = open(launch(null));
        snackbar(host, "কিছু একটা সমস্যা! ত্রুটি নম্বরঃ 401");
        assertEquals(host.getString(R.string.total_classes_today, "-"), text(host, R.id.tv_total_classes_today));

        // With the token restored, the snackbar's retry action must bring the dashboard in.
        setToken(token);
        TextView retry = host.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_action);
        assertEquals("আবার চেষ্টা করুন", retry.getText().toString());
        retry.performClick();
        loaded(host);
    }
}
