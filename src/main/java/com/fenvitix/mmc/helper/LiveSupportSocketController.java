/*
 * Runs the live support chat over one shared Socket.IO connection, as a single app-wide instance.
 * init stores the user identity and listener, takes the socket from SocketClient and registers
 * event handlers once. It must precede any other call, because the socket is null until then. The
 * server starts a handshake with need_info, which is answered with the user's details. Later
 * events about history, agent joins, chat messages and agent departure become ChatMessage objects
 * passed to the listener. The emit methods connect on demand and send the user's requests and
 * messages, addressed to the current agent.
 */
package com.fenvitix.mmc.helper;

import android.text.format.DateFormat;

import com.fenvitix.mmc.clients.SocketClient;
import com.fenvitix.mmc.models.pojos.ChatMessage;

import io.socket.client.Socket;
import io.socket.client.SocketIOException;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class LiveSupportSocketController {
    private boolean isHandShakeDone = false;
    /**
     * "0" and "unknown" mean no agent is assigned; agent_join sets them and resetAgent restores
     * them.
     */
    private String agentId = "0", agentName = "unknown";
    private int userId;
    private String socketId, userUsername, userGroup;
    private OnLiveSupportInteractionListener mListener;
    private Socket socket;

    public static String TAG = "LiveSupportSocketController";

    private LiveSupportSocketController() {
    }

    private volatile static LiveSupportSocketController instance;

    public static synchronized LiveSupportSocketController getInstance() {
        if (instance == null)
            instance = new LiveSupportSocketController();

        return instance;
    }

    public LiveSupportSocketController init(final int userId, final String userUsername, final int userGroupId, OnLiveSupportInteractionListener listener) {
        this.userId = userId;
        this.userUsername = userUsername;
        // Group id 20 maps to "user"; any other id, such as 5, maps to "admin".
        this.userGroup = (userGroupId == 20) ? "user" : "admin";
        this.mListener = listener;
        this.socket = SocketClient.getClient();

        // Handlers read fields when events fire, so a repeated init updates the user and listener
        // they use even though registration is skipped.
        initEvents();

        return instance;
    }

    public void resetAgent() {
        agentId = "0";
        agentName = "unknown";
    }

    /**
     * Returns early when need_info already has a listener; after disconnect removes all listeners,
     * the next init registers them again.
     */
    private void initEvents() { Timber.e("initEvents()");

        // Events already assigned, skip this time
        if (socket.hasListeners("need_info")) {
            Timber.e("has listener");
            return;
        }
        socket.on("need_info", args -> {
            // Captured at handshake time and sent as socket_id with each new message.
            socketId = socket.id();

            Timber.e("call: need_info");
            try {
                JSONObject jObj = new JSONObject();
                jObj.put("user_id", userId);
                jObj.put("username", userUsername);
                jObj.put("group", userGroup);

                socket.emit("my_info", jObj);

                // Set only after my_info is sent; a JSON failure leaves it false.
                isHandShakeDone = true;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });

        socket.on("old messages", args -> {
            Timber.e("call: old message");
            try {
                JSONArray jOldMessages = (JSONArray) args[0];
                List<ChatMessage> messages = new ArrayList<>();
                int jsonArraySize = jOldMessages.length();
                // Walks the array from last to first, so a received order a, b, c is delivered as
                // c, b, a. One bad entry drops the whole batch, since the catch skips the listener
                // call.
                for (int i = jsonArraySize - 1; i >= 0; i--) {
                    JSONObject object = jOldMessages.getJSONObject(i);
                    ChatMessage msg = new ChatMessage();

                    msg.setTypeMessage(true);
                    msg.setUserId(object.getInt("sender_id"));
                    msg.setUserName(object.getString("sender_name"));
                    msg.setMessage(object.getString("message"));
                    msg.setDate(object.getString("sending_at"));
                    messages.add(msg);
                }
                mListener.onNewChatMessages(messages);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        socket.on("online", args -> {
            // Only logs the agent's status; nothing else changes.
            boolean onlineStatus = (boolean) args[0];

            if (onlineStatus) {
                Timber.e("Agent is online.");
            } else Timber.e("Agent is offline. Wait...");
        });

        // Agent allocation
        socket.on("agent_join", args -> {
            Timber.e("agent_join");
            try {
                JSONObject agent = (JSONObject) args[0];
                Timber.e(agent.toString());
                // agent_id is read as a string and later sent as the receiver of each message.
                agentId = agent.getString("agent_id");
                agentName = agent.getString("agent_name");

                // Welcome Agent
                ChatMessage msg = new ChatMessage();
                // Local notices use false, while messages from the server use true.
                msg.setTypeMessage(false);
                msg.setMessage("আপনার সাথে " + agentName + " যুক্ত হয়েছেন");
                mListener.onNewChatMessage(msg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        socket.on("chat_message", args -> {
            Timber.e("chat_message");
            try {
                JSONObject message = (JSONObject) args[0];
                Timber.e("object: " + message);
                ChatMessage msg = new ChatMessage();
                msg.setTypeMessage(true);
                msg.setUserId(message.getInt("id"));
                msg.setUserName(message.getString("name"));
                msg.setMessage(message.getString("msg"));
                // The event carries no time, so the receive time in UTC is used, with milliseconds
                // and zone written as fixed text.
                SimpleDateFormat utcFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.'000Z'", Locale.US);
                utcFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                // For a receive time of 14:05:09 UTC, the time part reads T14:05:09.000Z.
                msg.setDate(utcFormat.format(new Date()));

                mListener.onNewChatMessage(msg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        socket.on("send message err", args -> Timber.e("send message err: " + args[0]));

        socket.on("bug reporting", args -> Timber.e("bug reporting: " + args[0]));

        socket.on("user_left", args -> {
            Timber.e("user_left");
            try {
                JSONObject message = (JSONObject) args[0];
                Timber.d("object: " + message);

                // Agent disconnect
                resetAgent();
                // Show local message
                ChatMessage msg = new ChatMessage();
                // Until another agent_join arrives, new messages go to receiver "0".
                msg.setTypeMessage(false);
                msg.setMessage("আপনার সাথে " + message.getString("name") + " এর সেশনটি শেষ হয়েছে");
                mListener.onNewChatMessage(msg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        // On error listeners
        // 1. Error
        socket.on("error", args -> {
            // Every argument is logged; SocketIOException instances also print their stack trace.
            for (Object err : args) {
                Timber.e("error: " + err.toString());
                if (err instanceof SocketIOException) {
                    ((SocketIOException) err).printStackTrace();
                }
            }
        });

        // 2. Disconnect
        socket.on("disconnect", args -> {
            for (Object err : args) {
                Timber.e("disconnect: " + err.toString());
            }
        });
    }

    public boolean isHandShakeDone() {
        return isHandShakeDone;
    }

    /**
     * Not a pure query: it first starts a connection if needed, and since connecting is
     * asynchronous it may still return false.
     */
    public boolean isConnected() {
        connect();
        return socket.connected();
    }

    public void connect() {
        Timber.e("socket connect(): check");

        if (!socket.connected()) {
            socket.connect();
            Timber.e("socket connect(): called");
        }
    }

    public void disconnect() {
        // off() removes every handler, including those set by initEvents, so init must run again
        // before events are handled.
        socket.off();
        socket.disconnect();
        isHandShakeDone = false;
        socketId = null;
        resetAgent();

        Timber.e("socket disconnect()");
    }

    public void emit(final String event, JSONObject data) {
        connect();
        socket.emit(event, data);
    }

    public void emitOldMessages() {
        Timber.e("emitOldMessages()");

        JSONObject data = new JSONObject();
        try {
            // A failed put is only printed; the request is still sent.
            data.put("id", userId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        emit("get old messages", data);
    }

    public void emitNewMessage(String message) {
        Timber.e("emitNewMessage: %s", message);

        JSONObject data = new JSONObject();
        try {
            // Before any agent joins, receiver is "0"; socket_id is null before the handshake and
            // after disconnect.
            data.put("sender", userId);
            data.put("receiver", agentId);
            data.put("msg", message);
            data.put("socket_id", socketId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Timber.e("emitNewMessage: %s", data);

        emit("send_message", data);
    }

    /**
     * Receives history as one list, and each live message or local notice one at a time.
     */
    public interface OnLiveSupportInteractionListener {
        void onNewChatMessages(List<ChatMessage> messageList);

        void onNewChatMessage(ChatMessage message);
    }
}
