package com.fenvitix.mmc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.fenvitix.mmc.helper.SharedPrefAssistant;
import com.fenvitix.mmc.views.activities.LoginActivity;
import com.fenvitix.mmc.views.activities.OfficerActivity;
import com.fenvitix.mmc.views.fragments.office.OfficerHomeFragment;
import com.google.android.material.navigation.NavigationView;


import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import server.StandInServer;

/** What the officer tests share: the screen shown, the drawer, dialogs, and the device's camera and location. */
abstract class OfficerAppTest extends AppTest {
    static final double LAT = 23.8583, LNG = 90.2667;

    static Fragment shown(FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    /** Waits until a fragment of the type is the resumed screen of the host. */
    static <T extends Fragment> T waitShown(FragmentActivity activity, Class<T> type) {
        waitFor(type.getSimpleName(), () -> type.isInstance(shown(activity)) && shown(activity).isResumed());
        return type.cast(shown(activity));
    }

    /** Waits for the officer home with its dashboard loaded. */
    static OfficerActivity loaded(OfficerActivity host) {
        waitShown(host, OfficerHomeFragment.class);
        waitFor("the dashboard", () -> !text(host, R.id.tv_total_classes_today).contains("-"));
        return host;
    }

    /** Picks a drawer entry; the drawer then slides shut. */
    static void drawer(OfficerActivity activity, int item) {
        ((DrawerLayout) activity.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        drawerClosed(activity);
    }

    /** Waits for the drawer to slide shut, advancing the slide as drawn frames would. */
    static void drawerClosed(OfficerActivity activity) {
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        waitFor("the drawer to close", () -> {
            drawer.computeScroll();
            return !drawer.isDrawerOpen(GravityCompat.START);
        });
    }

    /** Taps a view as a user would, in a frame of its own (ButterKnife drops a second tap within one). */
    static void tap(Activity activity, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(id).performClick();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    static void type(Activity activity, int id, String value) {
        ((TextView) activity.findViewById(id)).setText(value);
    }

    static boolean visible(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Waits for a shown snackbar whose text starts so (an older one may still be leaving). */
    static void snackbar(Activity activity, String start) {
        waitFor("a snackbar: " + start, () -> snackbarIn(activity.getWindow().getDecorView(), start));
    }

    private static boolean snackbarIn(View view, String start) {
        if (view.getId() == com.google.android.material.R.id.snackbar_text)
            return view.isShown() && ((TextView) view).getText().toString().startsWith(start);
        if (!(view instanceof ViewGroup)) return false;
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
            if (snackbarIn(((ViewGroup) view).getChildAt(i), start)) return true;
        return false;
    }

    /** The dialog shown last, waited for. */
    static Dialog dialog() {
        waitFor("a dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /** Logs in as logIn does, keeping the host's lifecycle for the camera and returns to the app. */
    static ActivityController<OfficerActivity> logInKeepingHost(String userName, String password) {
        LoginActivity login = open(launch(null));
        type(login, R.id.user_name, userName);
        type(login, R.id.password, password);
        login.findViewById(R.id.sign_in_button).performClick();
        return Robolectric.buildActivity(OfficerActivity.class, nextStarted(login)).setup();
    }

    /** The camera the host opened covers it, writes a JPEG where EXTRA_OUTPUT points and returns RESULT_OK. */
    static void answerCamera(ActivityController<OfficerActivity> host) throws Exception {
        OfficerActivity activity = host.get();
        ShadowActivity shadow = shadowOf(activity);
        waitFor("the camera", () -> shadow.peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult request = shadow.getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, request.intent.getAction());
        Uri output = request.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        host.pause().stop();
        ProviderInfo provider = activity.getPackageManager().resolveContentProvider(output.getAuthority(), PackageManager.GET_META_DATA);
        Robolectric.buildContentProvider(FileProvider.class).create(provider);
        Bitmap picture = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888);
        picture.eraseColor(0xff3366aa);
        try (OutputStream out = activity.getContentResolver().openOutputStream(output)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        host.restart();
        shadow.receiveResult(request.intent, Activity.RESULT_OK, null);
        host.resume().visible().topActivityResumed(true);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What the server accepted from the logged-in user at an endpoint, oldest first. */
    List<StandInServer.Posted> postedByMe(String path) {
        int me = SharedPrefAssistant.getUserID(app);
        List<StandInServer.Posted> mine = new ArrayList<>();
        for (StandInServer.Posted p : server().posted(path)) if (p.userId == me) mine.add(p);
        return mine;
    }

    int mineThisMonth(String path) {
        int n = 0;
        LocalDate today = LocalDate.now();
        for (StandInServer.Posted p : postedByMe(path))
            if (p.time.getMonth() == today.getMonth() && p.time.getYear() == today.getYear()) n++;
        return n;
    }
}
