/*
 * Launches the app's splash activity under Robolectric and checks which activity it starts next.
 * The inherited launch and logIn helpers do the driving. With no login done first, launch should
 * open LoginActivity and fill the class and subject tables read from the default Realm. After
 * logIn with an institute or an officer account, launch should open the matching host activity
 * instead.
 */
package com.fenvitix.mmc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.fenvitix.mmc.models.realmmodels.ClassesRealmModel;
import com.fenvitix.mmc.models.realmmodels.SubjectsRealmModel;
import com.fenvitix.mmc.views.activities.InstituteActivity;
import com.fenvitix.mmc.views.activities.LoginActivity;
import com.fenvitix.mmc.views.activities.OfficerActivity;
import com.fenvitix.mmc.views.activities.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import io.realm.Realm;

/** The launcher loads the class and subject tables and routes by the stored login. */
public class StartTest extends AppTest {

    @Test
    public void freshInstallLoadsTablesAndOpensLogin() {
        Intent next = launch(null);

        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        Realm realm = Realm.getDefaultInstance();
        assertTrue(realm.where(ClassesRealmModel.class).count() > 0);
        assertTrue(realm.where(SubjectsRealmModel.class).count() > 0);
        // the dshe build leaves out the primary classes (education level 5)
        assertEquals(0, realm.where(ClassesRealmModel.class).equalTo("education_level_id", 5).count());
    }

    @Test
    public void splashLeftAndResumedWhileLoadingOpensLoginOnce() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // Pausing and resuming the splash before its work finishes must not make it start
        // LoginActivity a second time.
        splash.pause().resume();

        assertEquals(LoginActivity.class.getName(), nextStarted(splash.get()).getComponent().getClassName());
        // Idling a minute runs any delayed main-looper tasks, so a late second start would be
        // recorded before the check below.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        // getNextStartedActivity removes what it returns, so null here means nothing was started
        // after the one start already taken.
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }

    @Test
    public void storedInstituteLoginOpensInstituteHostWithTheLaunchExtras() {
        logIn("school1", "123456");
        // The launch intent's extras must reach the host; getIntExtra's default of 0 makes a
        // dropped extra fail against 3.
        Intent extras = new Intent().putExtra("target", 3);

        Intent next = launch(extras);

        assertEquals(InstituteActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(3, next.getIntExtra("target", 0));
    }

    @Test
    public void storedOfficerLoginOpensOfficerHost() {
        logIn("upazila", "123456");

        assertEquals(OfficerActivity.class.getName(), launch(null).getComponent().getClassName());
    }
}
