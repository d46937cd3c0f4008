/*
 * Exercises the live-support chat from both ends: `agentConnects` opens a second Socket.IO client
 * that plays the agent. That client answers the server's `need_info` with its identity and
 * collects each `chat_message` payload into `agentReceived`, and `agentSends` pushes answers
 * through it. The first test opens the chat from the drawer and checks the join row, a message
 * each way, that an open chat raises no notification, and the leave row. The second sends while no
 * chat screen is open, then follows the notification's tap into the chat. `agentConnects` must run
 * before `agentSends` or `agent.disconnect`, since both use the `agent` field it sets.
 */
package com.fenvitix.mmc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvitix.mmc.views.activities.InstituteActivity;
import com.fenvitix.mmc.views.fragments.institute.LiveSupportMessagesFragment;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;

import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.thread.EventThread;

/**
 * Live support over Socket.IO. A second client on the same stand-in server plays the support
 * agent, as the support desk's own program would.
 */
public class LiveSupportTest extends MessagesTestBase {
    /**
     * Sent as `user_id` in `my_info` and as `sender` in `send_message`, so the server ties the
     * agent's messages to this identity.
     */
    private static final int AGENT_ID = 900;
    private static final String AGENT = "সাপোর্ট ডেস্ক";
    private Socket agent;
    /**
     * Socket.IO callbacks add to this list from their own event thread while `waitFor` reads it on
     * the test thread, hence a copy-on-write list.
     */
    private final List<JSONObject> agentReceived = new CopyOnWriteArrayList<>();

    @After
    public void agentLeaves() {
        // A test may fail before `agentConnects` runs, leaving `agent` null.
        if (agent != null) agent.disconnect();
    }

    @Test
    public void chatFromTheDrawerRelaysBothWaysAndTellsOfTheAgent() throws Exception {
        InstituteActivity host = logIn("school1", "123456");
        drawer(host, R.id.nav_live_support);
        LiveSupportMessagesFragment chat = shown(host, LiveSupportMessagesFragment.class);
        // The input bar becoming visible is taken as the sign that the chat is connected; the
        // agent joins only after it, so its join row reaches this open screen.
        waitFor("the chat server", () -> view(chat, R.id.ll_bottom_bar).getVisibility() == View.VISIBLE);
        RecyclerView list = view(chat, R.id.rv_messages);

        // The row text is built from `AGENT`, the name the agent reports in `my_info`.
        agentConnects();
        waitFor("the agent joining", () -> row(list, "আপনার সাথে " + AGENT + " যুক্ত হয়েছেন") >= 0);

        // The `nanoTime` suffix makes the text unique, so `row` and `agentReceived` cannot match a
        // message left from an earlier test on the same server.
        String mine = "প্রজেক্টর চালু হচ্ছে না। " + System.nanoTime();
        ((EditText) view(chat, R.id.et_message)).setText(mine);
        view(chat, R.id.btn_send).performClick();
        // The field is cleared at once on send, before any echo comes back.
        assertEquals("", ((EditText) view(chat, R.id.et_message)).getText().toString());
        // The user's message is looked for in the list only after sending, under the label of the
        // echo.
        waitFor("the echo", () -> row(list, mine) >= 0);
        // the user's own bubble carries no name
        assertNull(rowView(list, mine).findViewById(R.id.tv_name));
        // The agent sees the message as a JSON object whose `msg` field holds the text.
        waitFor("the agent to receive it", () -> agentReceived.stream().anyMatch(m -> mine.equals(m.optString("msg"))));

        String answer = "আমরা দেখছি। " + System.nanoTime();
        agentSends(answer);
        waitFor("the answer", () -> row(list, answer) >= 0);
        // The agent's bubble is labelled with the username from `my_info`.
        assertEquals(AGENT, text(rowView(list, answer), R.id.tv_name));
        // the chat is open: no notification for it
        assertNull(notification(answer));

        // Dropping the agent's socket is what brings the session-ended row into the open chat.
        agent.disconnect();
        waitFor("the agent leaving", () -> row(list, "আপনার সাথে " + AGENT + " এর সেশনটি শেষ হয়েছে") >= 0);
    }

    @Test
    public void messageWhileTheChatIsClosedNotifiesAndTheTapOpensTheChat() throws Exception {
        logIn("school1", "123456");
        agentConnects();
        // With no chat screen open, the join arrives as a notification whose text is the join
        // line.
        waitFor("the agent joining", () -> notification("আপনার সাথে " + AGENT + " যুক্ত হয়েছেন") != null);

        String answer = "আপনার সমস্যাটি কী? " + System.nanoTime();
        agentSends(answer);
        waitFor("the notification", () -> notification(answer) != null);
        Notification notification = notification(answer);
        // The title is fixed while the text carries the message, which is why
        // `notification(answer)` matches on `EXTRA_TEXT`.
        assertEquals("New support message!", notification.extras.getString(Notification.EXTRA_TITLE));

        // The Intent wrapped in the notification's PendingIntent, launched below as if tapped.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        // the server's answers reach the app once its screen is up, as over a real network
        CountDownLatch network = new CountDownLatch(1);
        // Blocks Socket.IO's single event thread on the latch, so server events queue up until the
        // activity is open; `countDown` below releases them.
        EventThread.exec(() -> {
            try {
                network.await();
            } catch (InterruptedException e) {
                // Restores the interrupt flag and lets the event thread go on.
                Thread.currentThread().interrupt();
            }
        });
        // The activity is opened while the event thread is still held.
        InstituteActivity host = open(launch(tap));
        network.countDown();
        LiveSupportMessagesFragment chat = shown(host, LiveSupportMessagesFragment.class);
        RecyclerView list = view(chat, R.id.rv_messages);
        // the history that the server keeps ends with the answer
        waitFor("the history", () -> count(list) > 0);
        // Rows run oldest to newest here: with a history of 3 rows, position 2 must be the agent's
        // answer.
        assertEquals(answer, text(list, count(list) - 1, R.id.tv_message));
        // The empty view is hidden once history rows are present.
        assertEquals(View.GONE, view(chat, R.id.empty_layout).getVisibility());
    }

    /**
     * Connects without waiting; callers use `waitFor` on the effects of `need_info` or
     * `chat_message`.
     */
    private void agentConnects() throws Exception {
        IO.Options options = new IO.Options();
        // `forceNew` gives the agent its own manager, so it does not share a connection with the
        // app's client; with reconnection off, `disconnect` ends the session for good.
        options.forceNew = true;
        options.reconnection = false;
        agent = IO.socket(server().socketUrl(), options);
        agent.on("need_info", args -> {
            try {
                // The `admin` group marks this client as the agent in its reply to `need_info`.
                agent.emit("my_info", new JSONObject().put("user_id", AGENT_ID).put("username", AGENT).put("group", "admin"));
            } catch (JSONException e) {
                // `put` only throws for invalid values such as NaN, so this is not expected to
                // fire; rethrowing unchecked keeps the listener's signature.
                throw new IllegalStateException(e);
            }
        });
        agent.on("chat_message", args -> agentReceived.add((JSONObject) args[0]));
        agent.connect();
    }

    private void agentSends(String message) throws JSONException {
        // Addressed to receiver `1`, sent as a string.
        agent.emit("send_message", new JSONObject().put("sender", AGENT_ID).put("receiver", "1").put("msg", message));
    }

    /**
     * Scans every notification the shadowed `NotificationManager` holds and returns the first
     * whose `EXTRA_TEXT` equals `text` exactly, or null if none does.
     */
    private Notification notification(String text) {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification n : shadowOf(manager).getAllNotifications())
            if (text.equals(n.extras.getString(Notification.EXTRA_TEXT))) return n;
        return null;
    }

    /**
     * Linear scan; `text` scrolls each position into view before reading it, so rows off screen
     * are still checked. Returns -1 when no row matches.
     */
    private static int row(RecyclerView list, String message) {
        for (int i = 0; i < count(list); i++) if (message.equals(text(list, i, R.id.tv_message))) return i;
        return -1;
    }

    /**
     * Fails the test, naming the message, if the row is absent, then scrolls to it and waits until
     * its view holder is bound.
     */
    private static View rowView(RecyclerView list, String message) {
        int row = row(list, message);
        assertTrue(message, row >= 0);
        list.scrollToPosition(row);
        waitFor("row " + row, () -> list.findViewHolderForAdapterPosition(row) != null);
        return list.findViewHolderForAdapterPosition(row).itemView;
    }
}
