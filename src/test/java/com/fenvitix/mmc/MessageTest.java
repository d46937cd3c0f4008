/*
 * Covers the institute user's messages: each test logs in, opens `MessageFragment` from the drawer
 * and picks inbox, sent or compose. It waits on each screen with `shown` and reads rows with
 * `count` and `text` from `MessagesTestBase`. What the app sent is checked against
 * `server().posted` for `message/replies` and `message/composes`; the server keeps those posts
 * across tests, so checks take the last post or count per user. `school1` has a seeded thread from
 * upazila's officer, while `school2` has no messages and is used for the empty states.
 */
package com.fenvitix.mmc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvitix.mmc.api.ApiClient;
import com.fenvitix.mmc.helper.SharedPrefAssistant;
import com.fenvitix.mmc.views.activities.InstituteActivity;
import com.fenvitix.mmc.views.fragments.institute.MessageComposeFragment;
import com.fenvitix.mmc.views.fragments.institute.MessageFragment;
import com.fenvitix.mmc.views.fragments.institute.MessageInboxFragment;
import com.fenvitix.mmc.views.fragments.institute.MessageSentFragment;
import com.fenvitix.mmc.views.fragments.institute.MessageViewFragment;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import server.StandInServer;

/** Messages from the drawer: the paged inbox and sent lists, a thread and its reply, compose. */
public class MessageTest extends MessagesTestBase {

    @Test
    public void inboxRowOpensItsThreadAndAReplyJoinsIt() {
        InstituteActivity host = logIn("school1", "123456");
        // Opening the thread sets the host's title to the other party's name.
        MessageViewFragment thread = openSeededThread(host);
        RecyclerView messages = view(thread, R.id.rv_messages);
        waitFor("the thread", () -> count(messages) > 0);
        assertEquals("শাহনাজ পারভীন", host.getTitle().toString());
        assertEquals("ক্লাস রিপোর্ট", text(thread.requireView(), R.id.tv_subject));
        // the first message of the thread is the composed one, at the top
        assertEquals("আগামী সপ্তাহে প্রতিদিনের ক্লাস রিপোর্ট নিয়মিত পাঠাবেন।", text(messages, count(messages) - 1, R.id.tv_message));

        String reply = "ঠিক আছে, পাঠাব। " + System.nanoTime();
        int before = count(messages);
        ((EditText) view(thread, R.id.et_message)).setText(reply);
        // Captured before the tap so `dialogAfter` waits for the new success dialog, not one
        // already showing.
        Dialog shownBefore = ShadowDialog.getLatestDialog();
        view(thread, R.id.btn_send).performClick();
        Dialog sent = dialogAfter(shownBefore);
        // The success dialog's message view is looked up under its content root.
        assertEquals("বার্তা সফলভাবে পাঠানো হয়েছে!", text(sent.findViewById(android.R.id.content), R.id.tv_message));
        sent.findViewById(R.id.btn_positive).performClick();

        // The reply joins the thread only after the dialog's OK; waiting for exactly one more row
        // also rules out duplicates.
        waitFor("the reply in the thread", () -> count(messages) == before + 1);
        // The new reply lands at position 0, so rows run newest to oldest.
        assertEquals(reply, text(messages, 0, R.id.tv_message));
        assertEquals("", ((EditText) view(thread, R.id.et_message)).getText().toString());
        StandInServer.Posted posted = last(server().posted("message/replies"));
        assertEquals(reply, posted.get("message"));
        // The reply is posted against thread id 1, sent as a string.
        assertEquals("1", posted.get("message_id"));
    }

    @Test
    public void composedMessageGoesToSupportAndLeadsToTheSentList() {
        InstituteActivity host = logIn("school1", "123456");
        drawer(host, R.id.nav_message);
        view(shown(host, MessageFragment.class), R.id.btn_compose).performClick();
        MessageComposeFragment compose = shown(host, MessageComposeFragment.class);
        // nothing can be written before a destination is chosen
        assertFalse(view(compose, R.id.btn_send).isEnabled());

        ((Spinner) view(compose, R.id.spinner_type)).setSelection(2);
        waitFor("the form", () -> view(compose, R.id.btn_send).isEnabled());
        String subject = "প্রজেক্টর নষ্ট " + System.nanoTime();
        ((EditText) view(compose, R.id.et_subject)).setText(subject);
        ((EditText) view(compose, R.id.et_message)).setText("প্রজেক্টরের বাতি জ্বলছে না।");
        Dialog shownBefore = ShadowDialog.getLatestDialog();
        view(compose, R.id.btn_send).performClick();
        // Confirming the success dialog is what moves the host on to the sent list.
        dialogAfter(shownBefore).findViewById(R.id.btn_positive).performClick();

        RecyclerView sent = view(shown(host, MessageSentFragment.class), R.id.recycle_view_messages);
        waitFor("the sent list", () -> count(sent) > 0);
        // The message just composed is the first row.
        assertEquals(subject, text(sent, 0, R.id.tv_subject));
        StandInServer.Posted posted = last(server().posted("message/composes"));
        assertEquals("support", posted.get("to"));
        assertEquals(subject, posted.get("subject"));
        assertEquals("প্রজেক্টরের বাতি জ্বলছে না।", posted.get("message"));
    }

    @Test
    public void sentListPagesThroughEveryMessageUntilAnEmptyPage() throws Exception {
        InstituteActivity host = logIn("school1", "123456");
        // more than two pages (10 a page) of sent messages
        for (int n = 1; n <= 21; n++)
            ApiClient.getClient(app).sendMessage(SharedPrefAssistant.getUserToken(app), "support", "পরীক্ষা " + n, "বার্তা " + n).execute();
        int total = 0;
        // Counts every compose by user 1 (`school1`), including posts from other tests, since the
        // server keeps them all.
        for (StandInServer.Posted p : server().posted("message/composes")) if (p.userId == 1) total++;
        drawer(host, R.id.nav_message);
        view(shown(host, MessageFragment.class), R.id.btn_sent).performClick();
        RecyclerView sent = view(shown(host, MessageSentFragment.class), R.id.recycle_view_messages);

        // The list first shows exactly one page of 10.
        waitFor("the first page", () -> count(sent) == 10);
        // An effectively final copy of `total`, for the lambda.
        int expected = total;
        waitFor("every page", () -> {
            // Scrolling to the last row makes the list fetch the next page; the wait repeats until
            // the row count reaches the total.
            sent.scrollToPosition(count(sent) - 1);
            return count(sent) >= expected;
        });
        // Equality also shows no page was loaded twice.
        assertEquals(total, count(sent));
        // newest first
        assertEquals("পরীক্ষা 21", text(sent, 0, R.id.tv_subject));
    }

    @Test
    public void pagingErrorShowsItsSnackbarAndRetryLoadsTheList() {
        InstituteActivity host = logIn("school1", "123456");
        String token = SharedPrefAssistant.getUserToken(app);
        // With a bad token, the inbox request is answered with a 401, shown in a snackbar.
        setToken("expired");
        drawer(host, R.id.nav_message);
        view(shown(host, MessageFragment.class), R.id.btn_inbox).performClick();
        RecyclerView inbox = view(shown(host, MessageInboxFragment.class), R.id.recycle_view_messages);

        String shown = snackbarText(host);
        assertTrue(shown, shown.startsWith("সমস্যাঃ Error code: 401"));
        assertEquals(0, count(inbox));

        // The good token is restored before Retry, so the reload succeeds.
        setToken(token);
        host.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        waitFor("the inbox", () -> count(inbox) > 0);
    }

    @Test
    public void withoutMessagesBothListsShowTheEmptyState() {
        // `school2` has no messages, inbox or sent.
        InstituteActivity host = logIn("school2", "123456");
        drawer(host, R.id.nav_message);
        view(shown(host, MessageFragment.class), R.id.btn_inbox).performClick();
        MessageInboxFragment inbox = shown(host, MessageInboxFragment.class);
        waitFor("the empty inbox", () -> view(inbox, R.id.empty_layout).getVisibility() == View.VISIBLE);

        // Back returns to `MessageFragment` to choose the sent list.
        host.onBackPressed();
        view(shown(host, MessageFragment.class), R.id.btn_sent).performClick();
        MessageSentFragment sent = shown(host, MessageSentFragment.class);
        waitFor("the empty sent list", () -> view(sent, R.id.empty_layout).getVisibility() == View.VISIBLE);
        assertEquals(0, count(view(sent, R.id.recycle_view_messages)));
    }

    @Test
    public void inboxBackFromTheBackgroundKeepsOneDivider() {
        ActivityController<InstituteActivity> host = logInKeepingHost("school1");
        drawer(host.get(), R.id.nav_message);
        view(shown(host.get(), MessageFragment.class), R.id.btn_inbox).performClick();
        RecyclerView inbox = view(shown(host.get(), MessageInboxFragment.class), R.id.recycle_view_messages);
        waitFor("the inbox", () -> count(inbox) > 0);

        // A full background and foreground round trip on the same activity.
        host.pause().stop().restart().start().resume();

        waitFor("the inbox again", () -> count(inbox) > 0);
        // Exactly one item decoration: coming back does not add a second divider.
        assertEquals(1, inbox.getItemDecorationCount());
    }

    @Test
    public void emptyReplyAndEmptySubjectAreRefused() {
        InstituteActivity host = logIn("school1", "123456");
        MessageViewFragment thread = openSeededThread(host);
        // Sending an empty reply sets an error on the field instead of posting.
        view(thread, R.id.btn_send).performClick();
        assertEquals("বার্তা লিখুন!", ((EditText) view(thread, R.id.et_message)).getError().toString());

        host.onBackPressed();
        view(shown(host, MessageInboxFragment.class), R.id.fab_new_message).performClick();
        MessageComposeFragment compose = shown(host, MessageComposeFragment.class);
        ((Spinner) view(compose, R.id.spinner_type)).setSelection(1);
        waitFor("the form", () -> view(compose, R.id.btn_send).isEnabled());
        ((EditText) view(compose, R.id.et_message)).setText("বিষয় ছাড়া বার্তা");
        view(compose, R.id.btn_send).performClick();
        // A body without a subject is refused with an error on the subject field.
        assertEquals("শিরোনাম লিখুন!", ((EditText) view(compose, R.id.et_subject)).getError().toString());
    }

    /** The inbox from the drawer, and in it the thread that upazila's officer started. */
    private static MessageViewFragment openSeededThread(InstituteActivity host) {
        drawer(host, R.id.nav_message);
        view(shown(host, MessageFragment.class), R.id.btn_inbox).performClick();
        RecyclerView inbox = view(shown(host, MessageInboxFragment.class), R.id.recycle_view_messages);
        waitFor("the inbox", () -> count(inbox) > 0);
        // The seeded thread is found by subject, since rows from other tests may come before it.
        int row = rowWithSubject(inbox, "ক্লাস রিপোর্ট");
        assertEquals("শাহনাজ পারভীন", text(inbox, row, R.id.tv_sender_name));
        // Tapping the row is what opens `MessageViewFragment` for the thread.
        inbox.findViewHolderForAdapterPosition(row).itemView.performClick();
        return shown(host, MessageViewFragment.class);
    }

    private static int rowWithSubject(RecyclerView list, String subject) {
        for (int i = 0; i < count(list); i++) if (subject.equals(text(list, i, R.id.tv_subject))) return i;
        // Fails naming the subject, rather than returning -1, so callers can use the row directly.
        throw new AssertionError("no row " + subject);
    }

    private static <T> T last(List<T> list) {
        // Throws `IndexOutOfBoundsException` on an empty list.
        return list.get(list.size() - 1);
    }
}
