package com.fenvitix.mmc;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;

import org.robolectric.shadows.ShadowDialog;

/** What the log-in, reset, log-out, About and FAQ tests share: snackbars, dialogs and the drawer. */
abstract class SessionTest extends AppTest {

    /** Waits until a snackbar with the text shows (an earlier one may still be fading out). */
    static void assertSnackbar(Activity activity, String text) {
        waitFor("the snackbar \"" + text + "\"", () -> hasSnackbar(activity.getWindow().getDecorView(), text));
    }

    private static boolean hasSnackbar(View view, String text) {
        if (view instanceof Snackbar.SnackbarLayout) {
            TextView tv = view.findViewById(com.google.android.material.R.id.snackbar_text);
            return text.equals(tv.getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) if (hasSnackbar(group.getChildAt(i), text)) return true;
        }
        return false;
    }

    /** Taps a drawer item of a host activity. */
    static void tapDrawerItem(Activity host, int itemId) {
        NavigationView nav = host.findViewById(R.id.nav_view);
        nav.getMenu().performIdentifierAction(itemId, 0);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Runs the main looper for the given real time, so that what would be sent has been sent. */
    static void settle(long millis) {
        long start = System.currentTimeMillis();
        waitFor("time to pass", () -> System.currentTimeMillis() - start >= millis);
    }

    static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
