// Stand-in for com.google.firebase.messaging.RemoteMessage (Firebase Cloud Messaging): a push message
// as delivered in a Bundle. Keys of Firebase's own ("google.*", "gcm.*", "from", "message_type",
// "collapse_key") are not data; "gcm.notification.title" / "gcm.notification.body" (or the short
// "gcm.n." form) make the notification part.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {

    private final Bundle bundle;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle;
    }

    public Map<String, String> getData() {
        Map<String, String> data = new HashMap<>();
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            if (!(value instanceof String) || key.startsWith("google.") || key.startsWith("gcm.")
                    || key.equals("from") || key.equals("message_type") || key.equals("collapse_key")) {
                continue;
            }
            data.put(key, (String) value);
        }
        return data;
    }

    /** The notification part, or null when the message has none. */
    public Notification getNotification() {
        for (String key : bundle.keySet()) {
            if (key.startsWith("gcm.notification.") || key.startsWith("gcm.n.")) {
                return new Notification(bundle);
            }
        }
        return null;
    }

    public static class Notification {
        private final String title;
        private final String body;

        private Notification(Bundle bundle) {
            title = value(bundle, "title");
            body = value(bundle, "body");
        }

        private static String value(Bundle bundle, String name) {
            String value = bundle.getString("gcm.notification." + name);
            return value != null ? value : bundle.getString("gcm.n." + name);
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }
    }
}
