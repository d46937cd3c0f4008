package com.fenvitix.mmc;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.android.material.navigation.NavigationView;

import org.robolectric.shadows.ShadowDialog;

import java.util.function.Predicate;

/** What the profile, password and contact tests do as the user: the drawer, the screens' views, the dialogs. */
public abstract class CommonScreenTest extends AppTest {

    /** Picks the drawer item and returns the view of the fragment it opens, once shown holds for it. */
    static View fromDrawer(AppCompatActivity host, int item, String tag, Predicate<View> shown) {
        ((NavigationView) host.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        return screen(host, tag, shown);
    }

    /** The view of the resumed fragment with the tag, once shown holds for it. */
    static View screen(AppCompatActivity host, String tag, Predicate<View> shown) {
        View[] view = new View[1];
        waitFor(tag, () -> {
            Fragment f = host.getSupportFragmentManager().findFragmentByTag(tag);
            view[0] = f == null || !f.isResumed() ? null : f.getView();
            return view[0] != null && shown.test(view[0]);
        });
        return view[0];
    }

    static String text(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static void type(View screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    /** Taps the view; the looper runs after it, as ButterKnife takes a second tap only then. */
    static void tap(View screen, int id) {
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Presses the button of the dialog that shows it (the confirm dialog's yes, the success dialog's OK). */
    static void press(int button) {
        waitFor("a dialog with its button", () -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && d.findViewById(button) != null;
        });
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), button);
    }

    /** The message of the success dialog, waited for, then its OK pressed. */
    static String confirmSuccess() {
        waitFor("the success dialog", () -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && d.findViewById(R.id.btn_ok) != null;
        });
        String message = text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.message);
        press(R.id.btn_ok);
        return message;
    }

    /** Logs out through the drawer and its confirmation. */
    static void logOut(AppCompatActivity host) {
        ((NavigationView) host.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_logout, 0);
        press(R.id.btn_positive);
    }
}
