package com.fenvitix.mmc;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvitix.mmc.views.activities.InstituteActivity;
import com.fenvitix.mmc.views.activities.LoginActivity;
import com.google.android.material.navigation.NavigationView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** What the tests of messages, notices and live support share: the drawer and the screens they open. */
public abstract class MessagesTestBase extends AppTest {

    /** Logs in as AppTest.logIn does, keeping the host's controller (to send the app to the background). */
    static ActivityController<InstituteActivity> logInKeepingHost(String user) {
        LoginActivity login = open(launch(null));
        ((TextView) login.findViewById(R.id.user_name)).setText(user);
        ((TextView) login.findViewById(R.id.password)).setText("123456");
        login.findViewById(R.id.sign_in_button).performClick();
        Intent toHost = nextStarted(login);
        return Robolectric.buildActivity(InstituteActivity.class, toHost).setup();
    }

    static void drawer(AppCompatActivity host, int item) {
        ((NavigationView) host.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
    }

    /** The screen of that type in the host's content frame, once it is resumed. */
    @SuppressWarnings("unchecked")
    static <T extends Fragment> T shown(AppCompatActivity host, Class<T> type) {
        waitFor(type.getSimpleName(), () -> {
            Fragment f = host.getSupportFragmentManager().findFragmentById(R.id.content_frame);
            return type.isInstance(f) && f.isResumed();
        });
        return (T) host.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    static <T extends View> T view(Fragment fragment, int id) {
        return fragment.requireView().findViewById(id);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The text of a view in a list row, the row brought into view first. */
    static String text(RecyclerView list, int position, int id) {
        list.scrollToPosition(position);
        waitFor("row " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        return text(list.findViewHolderForAdapterPosition(position).itemView, id);
    }

    static int count(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** The dialog shown after the one given (the latest before an action), waited for. */
    static Dialog dialogAfter(Dialog before) {
        waitFor("a dialog", () -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }
}
