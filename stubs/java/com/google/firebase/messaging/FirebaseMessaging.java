// Stand-in for com.google.firebase.messaging.FirebaseMessaging (Firebase Cloud Messaging; Google's
// servers cannot be had): keeps the topics this app instance is subscribed to.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Subscribing only records the topic in this process; Firebase also registers it with its servers.
 */
public class FirebaseMessaging {

    private static FirebaseMessaging instance;

    private final Set<String> topics = new LinkedHashSet<>();

    private FirebaseMessaging() {
    }

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) {
            instance = new FirebaseMessaging();
        }
        return instance;
    }

    public Task<Void> subscribeToTopic(String topic) {
        if (topic == null || !topic.matches("[a-zA-Z0-9-_.~%]{1,900}")) {
            throw new IllegalArgumentException("Invalid topic name: " + topic + " does not match the allowed format [a-zA-Z0-9-_.~%]{1,900}.");
        }
        synchronized (topics) {
            topics.add(topic);
        }
        return Tasks.forResult(null);
    }
}
