/*
 * Checks the officer host activity around its screens: the drawer header and every drawer entry,
 * the loading overlay shown while switching, logout, recreation, the order of back presses and
 * launches that carry a target extra. Each test logs in first. The back test keeps the lifecycle
 * controller so it can recreate the activity. Launch targets 4 to 9 open the code lookup with a
 * title per target, and target 10 opens a dialog built from the intent's title and message extras.
 */
package com.fenvitix.mmc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.fenvitix.mmc.helper.SharedPrefAssistant;
import com.fenvitix.mmc.views.activities.AboutActivity;
import com.fenvitix.mmc.views.activities.LoginActivity;
import com.fenvitix.mmc.views.activities.OfficerActivity;
import com.fenvitix.mmc.views.fragments.common.ContactFragment;
import com.fenvitix.mmc.views.fragments.common.NotificationFragment;
import com.fenvitix.mmc.views.fragments.common.ProfileFragment;
import com.fenvitix.mmc.views.fragments.dshe.SchoolInspectionFragment;
import com.fenvitix.mmc.views.fragments.office.OfficerHomeFragment;
import com.fenvitix.mmc.views.fragments.office.PreviousReportsFragment;
import com.fenvitix.mmc.views.fragments.office.RichEiinFragment;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The officer host: drawer header and entries, loading overlay, back to exit, launch targets. */
public class OfficerHostTest extends OfficerAppTest {

    @Test
    public void drawerHeaderNamesTheOfficerAndEachEntryOpensItsScreen() {
        OfficerActivity host = logIn("zilla", "123456");
        waitShown(host, OfficerHomeFragment.class);
        // The drawer header shows the logged-in officer's name and designation.
        View header = ((NavigationView) host.findViewById(R.id.nav_view)).getHeaderView(0);
        assertEquals("কামরুল হাসান", ((TextView) header.findViewById(R.id.tv_user_display_name)).getText().toString());
        assertEquals("ঢাকা, জেলা শিক্ষা অফিসার", ((TextView) header.findViewById(R.id.tv_user_designation)).getText().toString());

        // The overlay shows right after the tap and goes away once the reports screen has resumed.
        tap(host, R.id.btn_previous_reports);
        assertTrue("the overlay covers the switch", visible(host, R.id.loading_layout));
        waitShown(host, PreviousReportsFragment.class);
        waitFor("the overlay to go", () -> !visible(host, R.id.loading_layout));
        // Choosing the drawer entry of the screen already shown must leave the back-stack depth
        // unchanged. Idling the looper first lets any pending transaction run before the count.
        int depth = host.getSupportFragmentManager().getBackStackEntryCount();
        drawer(host, R.id.nav_previous_reports);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("the shown screen is not opened again", depth, host.getSupportFragmentManager().getBackStackEntryCount());

        drawer(host, R.id.nav_notification);
        waitShown(host, NotificationFragment.class);
        drawer(host, R.id.nav_profile);
        waitShown(host, ProfileFragment.class);
        drawer(host, R.id.nav_contact);
        waitShown(host, ContactFragment.class);
        drawer(host, R.id.nav_home);
        waitShown(host, OfficerHomeFragment.class);
        drawer(host, R.id.nav_about);
        // About opens as a separate activity, not as a fragment in the host.
        assertEquals(AboutActivity.class.getName(), nextStarted(host).getComponent().getClassName());

        // Logout asks first. Confirming starts the login screen, finishes the host and empties the
        // stored token.
        drawer(host, R.id.nav_logout);
        dialog().findViewById(R.id.btn_positive).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted(host).getComponent().getClassName());
        assertTrue(host.isFinishing());
        assertEquals("", SharedPrefAssistant.getUserToken(app));
    }

    @Test
    public void backClosesTheDrawerThenGoesHomeThenExitsOnASecondQuickPress() {
        ActivityController<OfficerActivity> lifecycle = logInKeepingHost("upazila", "123456");
        waitShown(lifecycle.get(), OfficerHomeFragment.class);
        drawer(lifecycle.get(), R.id.nav_contact);
        waitShown(lifecycle.get(), ContactFragment.class);
        // the phone is turned: the screens come back as they were, none added
        OfficerActivity host = lifecycle.recreate().get();
        waitShown(host, ContactFragment.class);
        // Two back-stack entries after recreation show that no screen was added again.
        assertEquals(2, host.getSupportFragmentManager().getBackStackEntryCount());
        DrawerLayout drawer = host.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START, false);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));

        // The first back press closes the open drawer and keeps the contact screen. The second
        // press pops back to home.
        host.onBackPressed();
        drawerClosed(host);
        assertTrue(shown(host) instanceof ContactFragment);
        host.onBackPressed();
        waitShown(host, OfficerHomeFragment.class);

        // At home, the first back press only shows a toast. After 2100 ms of idling, the next
        // press counts as a first press again, and only a press right after that one finishes the
        // host.
        host.onBackPressed();
        assertEquals(host.getString(R.string.press_back_button_to_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(host.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        host.onBackPressed();
        assertFalse("a press older than two seconds does not count", host.isFinishing());
        host.onBackPressed();
        assertTrue(host.isFinishing());
    }

    @Test
    public void launchTargetsOpenThePerformanceDialogAndTheFormsThroughTheLookup() {
        deviceReady(LAT, LNG);
        logIn("upazila", "123456");

        // Target 10 shows a dialog with the extras' title and message, with the home screen behind
        // it.
        OfficerActivity report = open(launch(new Intent().putExtra("target", 10)
                .putExtra("dlg_title", "দৈনিক কর্মদক্ষতা").putExtra("dlg_message", "গতকাল ৩টি ক্লাসের রিপোর্ট এসেছে।")));
        Dialog shown = dialog();
        assertEquals("দৈনিক কর্মদক্ষতা", text(shown, R.id.title));
        assertEquals("গতকাল ৩টি ক্লাসের রিপোর্ট এসেছে।", text(shown, R.id.message));
        waitShown(report, OfficerHomeFragment.class);

        // The titles are indexed by target - 4. Target 9 expects titles[5], the institution
        // inspection title, and target 4 expects titles[0].
        int[] titles = {R.string.institute_mmc_inspection_report_title, R.string.multimedia_instruments_inspection_report_title,
                R.string.class_observation_report_title, R.string.class_observation_report_title,
                R.string.title_institute_inspection, R.string.title_institute_inspection};
        for (int target = 9; target >= 4; target--) {
            OfficerActivity host = open(launch(new Intent().putExtra("target", target)));
            waitShown(host, RichEiinFragment.class);
            assertEquals("target " + target, host.getString(titles[target - 4]), host.getTitle().toString());
            // Only target 4 is followed past the lookup, to the school inspection form.
            if (target == 4) {
                type(host, R.id.et_eiin, "108001");
                tap(host, R.id.btn_next);
                waitShown(host, SchoolInspectionFragment.class);
            }
        }
    }
}
