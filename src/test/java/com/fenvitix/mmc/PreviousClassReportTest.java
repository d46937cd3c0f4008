/*
 * Checks the institute's previous-reports screen, which loads the week's class reports from the
 * server and lists them under day headers. Each test first posts reports through post, then logs
 * in and opens the screen from the drawer. loaded then waits until the fragment is visible and its
 * list has laid out more than one child. Expected counts are rebuilt from reportsOn for each of
 * the last seven days, so the checks hold whatever other reports the server already has. Further
 * tests cover the screen coming back from the background and the no-internet snackbar with its
 * retry.
 */
package com.fenvitix.mmc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvitix.mmc.helper.Util;
import com.fenvitix.mmc.views.activities.InstituteActivity;
import com.fenvitix.mmc.views.activities.LoginActivity;

import org.imaginativeworld.whynotimagecarousel.CarouselItem;
import org.imaginativeworld.whynotimagecarousel.ImageCarousel;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import server.StandInServer;

/** The week's class reports from the server, by day, with a details dialog. */
public class PreviousClassReportTest extends InstituteTestBase {

    @Test
    public void weeksReportsAreCountedGroupedByDayAndOpenInDetails() throws Exception {
        LocalDate today = LocalDate.now();
        // One report is posted two days back and one at 23:58 today. The late time lets the
        // details dialog be checked for a 12-hour clock, where 23:58 shows as ১১:৫৮.
        post(today.minusDays(2) + " 08:30", "বাংলা", "35");
        post(today + " 23:58", "পদার্থবিজ্ঞান", "27");
        InstituteActivity host = logIn("school1", "123456");

        drawer(host, R.id.nav_report);
        RecyclerView list = loaded(host);

        // A day with n reports adds one header row plus n report rows, and a day with none adds no
        // rows. For example, 2 reports today and 1 two days back give week 3 and rows (1 + 2) + (1
        // + 1) = 5.
        int week = 0, rows = 0;
        for (int back = 0; back < 7; back++) {
            int n = reportsOn(today.minusDays(back));
            week += n;
            rows += n == 0 ? 0 : 1 + n;
        }
        assertEquals("আজ দাখিল করা ক্লাসঃ " + bangla(reportsOn(today)), text(host, R.id.todays_class));
        assertEquals("চলতি সপ্তাহে দাখিল করা ক্লাসঃ " + bangla(week), text(host, R.id.months_class));
        assertEquals(rows, list.getAdapter().getItemCount());
        // View type 1 is a day header and 0 a report row. Today's header is at position 0, today's
        // last report at position reportsOn(today), and the next day's header right after it.
        assertEquals(1, list.getAdapter().getItemViewType(0));
        assertTrue(text(list, 0, R.id.tv_date).startsWith(bangla(today.getDayOfMonth()) + " "));
        assertEquals(0, list.getAdapter().getItemViewType(reportsOn(today)));
        assertEquals(1, list.getAdapter().getItemViewType(1 + reportsOn(today)));
        // Position 1 holds today's first listed report, which is the 23:58 one posted above.
        assertEquals("পদার্থবিজ্ঞান", text(list, 1, R.id.tv_subject));

        // Tapping a report row opens the details dialog, which ShadowDialog returns as the latest
        // dialog shown.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Dialog details = ShadowDialog.getLatestDialog();
        assertEquals("ষষ্ঠ শ্রেণী", text(details, R.id.tv_class));
        assertEquals("পদার্থবিজ্ঞান", text(details, R.id.tv_subject));
        assertEquals("২৭", text(details, R.id.tv_total_students));
        assertTrue(text(details, R.id.tv_time).startsWith(bangla(today.getDayOfMonth()) + " "));
        // The time text is the day of the month, then the month, then ", year" and the 12-hour
        // time, all in Bangla digits.
        assertTrue(text(details, R.id.tv_time).contains(", " + bangla(today.getYear()) + " ১১:৫৮ "));
        // The dialog's carousel must show exactly the image URLs the server recorded for the last
        // posted report, in the same order.
        List<StandInServer.Posted> posted = server().posted("mmc/school_report");
        List<String> shown = new ArrayList<>();
        for (CarouselItem item : ((ImageCarousel) details.findViewById(R.id.image_carousel)).getData()) shown.add(item.getImageUrl());
        assertEquals(posted.get(posted.size() - 1).imageUrls, shown);
        details.findViewById(R.id.btn_ok).performClick();
        assertFalse(details.isShowing());
    }

    @Test
    public void listIsNotRepeatedWhenTheScreenComesBack() throws Exception {
        post(LocalDate.now() + " 07:45", "বাংলা", "30");
        ActivityController<InstituteActivity> host = logInKeepingHost();
        drawer(host.get(), R.id.nav_report);
        // The row count before the lifecycle round trip is the baseline for the comparison below.
        int rows = loaded(host.get()).getAdapter().getItemCount();

        // Taking the host from pause through resume runs the screen's start callbacks again. The
        // wait treats today's count as unloaded while it still ends in "-".
        host.pause().stop().restart().start().resume();
        waitFor("the list again", () -> !text(host.get(), R.id.todays_class).endsWith("-"));

        // The same count afterwards shows that the rows were not added a second time.
        assertEquals(rows, ((RecyclerView) host.get().findViewById(R.id.recycle_view_list)).getAdapter().getItemCount());
    }

    @Test
    public void withoutInternetNothingIsAskedUntilRetry() throws Exception {
        post(LocalDate.now() + " 07:50", "বাংলা", "30");
        InstituteActivity host = logIn("school1", "123456");
        // The original NetworkInfo is kept so it can be put back. Setting it to null makes the app
        // see no connection.
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);

        drawer(host, R.id.nav_report);
        // Opening the screen offline shows only the no-internet snackbar, and the list stays empty
        // because nothing was requested.
        assertEquals(Util.noInternetMessage(), snackbarText(host));
        assertEquals(0, ((RecyclerView) host.findViewById(R.id.recycle_view_list)).getAdapter().getItemCount());

        shadowOf(connectivity).setActiveNetworkInfo(network);
        // With the network back, tapping the snackbar's action retries the load, and loaded then
        // finds rows.
        host.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        assertTrue(loaded(host).getAdapter().getItemCount() > 1);
    }

    /** The list of the previous reports, once the server's answer is in it and laid out. */
    private static RecyclerView loaded(InstituteActivity host) {
        // More than one child means at least a header and one report have been laid out.
        waitFor("the reports", () -> visible(host, "PreviousClassReportFragment")
                && ((RecyclerView) host.findViewById(R.id.recycle_view_list)).getChildCount() > 1);
        return host.findViewById(R.id.recycle_view_list);
    }

    /** Logs in as AppTest.logIn does, keeping the host's controller to take it through its lifecycle. */
    private static ActivityController<InstituteActivity> logInKeepingHost() {
        LoginActivity login = open(launch(null));
        ((TextView) login.findViewById(R.id.user_name)).setText("school1");
        ((TextView) login.findViewById(R.id.password)).setText("123456");
        login.findViewById(R.id.sign_in_button).performClick();
        // The host is built from the intent the login started, and its controller is kept so the
        // test can pause, stop and restart it.
        return Robolectric.buildActivity(InstituteActivity.class, nextStarted(login)).setup();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
