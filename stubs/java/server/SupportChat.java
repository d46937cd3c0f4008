/*
 * Stand-in for the app's live-support Socket.IO server (what Constants.SOCKET_ENDPOINT points at),
 * started by StandInServer. It asks every connecting client who it is (need_info → my_info), pairs
 * each user (group "user") with a connected support agent (any other group), relays send_message
 * between them as chat_message (the sender gets the echo too), tells a user of an agent joining or
 * leaving, and keeps each user's history for "get old messages". Binds 127.0.0.1 only.
 */
package server;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

class SupportChat {
    private static final class Peer {
        final SocketIOClient client;
        final int userId;
        final String name;
        final boolean agent;
        /** A user's agent, null while none is connected. */
        Peer agentPeer;

        Peer(SocketIOClient client, int userId, String name, boolean agent) {
            this.client = client;
            this.userId = userId;
            this.name = name;
            this.agent = agent;
        }
    }

    private final int port;
    private final SocketIOServer io;
    private final Map<UUID, Peer> peers = new LinkedHashMap<>();
    private final Map<Integer, List<Map<String, Object>>> history = new HashMap<>();

    SupportChat(int port) {
        this.port = port == 0 ? freePort() : port;
        Configuration config = new Configuration();
        config.setHostname("127.0.0.1");
        config.setPort(this.port);
        io = new SocketIOServer(config);
        io.addConnectListener(client -> client.sendEvent("need_info"));
        io.addEventListener("my_info", Map.class, (client, data, ack) -> onInfo(client, data));
        io.addEventListener("get old messages", Map.class, (client, data, ack) -> onOldMessages(client, data));
        io.addEventListener("send_message", Map.class, (client, data, ack) -> onMessage(client, data));
        io.addDisconnectListener(this::onDisconnect);
        io.start();
    }

    private static int freePort() {
        try (ServerSocket socket = new ServerSocket(0, 0, InetAddress.getLoopbackAddress())) {
            return socket.getLocalPort();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    int port() {
        return port;
    }

    void stop() {
        io.stop();
    }

    synchronized List<Map<String, Object>> history(int userId) {
        return new ArrayList<>(history.getOrDefault(userId, Collections.emptyList()));
    }

    private static int toInt(Object value) {
        if (value instanceof Number) return ((Number) value).intValue();
        try {
            return Integer.parseInt(String.valueOf(value).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private Peer leastBusyAgent() {
        Peer best = null;
        int bestLoad = Integer.MAX_VALUE;
        for (Peer a : peers.values()) {
            if (!a.agent) continue;
            int load = 0;
            for (Peer u : peers.values()) if (u.agentPeer == a) load++;
            if (load < bestLoad) {
                best = a;
                bestLoad = load;
            }
        }
        return best;
    }

    private void assign(Peer user, Peer agent) {
        user.agentPeer = agent;
        user.client.sendEvent("online", true);
        Map<String, Object> join = new LinkedHashMap<>();
        join.put("agent_id", String.valueOf(agent.userId));
        join.put("agent_name", agent.name);
        user.client.sendEvent("agent_join", join);
    }

    private synchronized void onInfo(SocketIOClient client, Map<?, ?> data) {
        Peer peer = new Peer(client, toInt(data.get("user_id")), String.valueOf(data.get("username")), !"user".equals(data.get("group")));
        peers.put(client.getSessionId(), peer);
        if (peer.agent) {
            for (Peer u : peers.values()) if (!u.agent && u.agentPeer == null) assign(u, peer);
        } else {
            Peer agent = leastBusyAgent();
            if (agent != null) assign(peer, agent);
            else client.sendEvent("online", false);
        }
    }

    private synchronized void onOldMessages(SocketIOClient client, Map<?, ?> data) {
        List<Map<String, Object>> list = history(toInt(data.get("id")));
        // newest first: the app walks the list from its end
        Collections.reverse(list);
        client.sendEvent("old messages", list);
    }

    private synchronized void onMessage(SocketIOClient client, Map<?, ?> data) {
        Peer peer = peers.get(client.getSessionId());
        if (peer == null) {
            client.sendEvent("send message err", "my_info is missing");
            return;
        }
        // a user's messages belong to his own conversation; an agent names the user as receiver
        int conversation = peer.agent ? toInt(data.get("receiver")) : peer.userId;
        String message = String.valueOf(data.get("msg"));

        Map<String, Object> entry = new LinkedHashMap<>();
        entry.put("sender_id", peer.userId);
        entry.put("sender_name", peer.name);
        entry.put("message", message);
        entry.put("sending_at", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH).format(new Date()));
        history.computeIfAbsent(conversation, k -> new ArrayList<>()).add(entry);

        Map<String, Object> out = new LinkedHashMap<>();
        out.put("id", peer.userId);
        out.put("name", peer.name);
        out.put("msg", message);
        out.put("user_id", conversation);
        Set<Peer> agents = new LinkedHashSet<>();
        if (peer.agent) agents.add(peer);
        for (Peer u : peers.values()) {
            if (u.agent || u.userId != conversation) continue;
            u.client.sendEvent("chat_message", out);
            if (u.agentPeer != null) agents.add(u.agentPeer);
        }
        for (Peer a : agents) a.client.sendEvent("chat_message", out);
    }

    private synchronized void onDisconnect(SocketIOClient client) {
        Peer gone = peers.remove(client.getSessionId());
        if (gone == null || !gone.agent) return;
        List<Peer> released = new ArrayList<>();
        for (Peer u : peers.values()) {
            if (u.agentPeer != gone) continue;
            u.agentPeer = null;
            Map<String, Object> left = new LinkedHashMap<>();
            left.put("name", gone.name);
            u.client.sendEvent("user_left", left);
            released.add(u);
        }
        for (Peer u : released) {
            Peer agent = leastBusyAgent();
            if (agent != null) assign(u, agent);
            else u.client.sendEvent("online", false);
        }
    }
}
