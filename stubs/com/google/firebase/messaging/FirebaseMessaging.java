// Stand-in for FCM's FirebaseMessaging: records the topics this device is on.
package com.google.firebase.messaging;

import java.util.HashSet;
import java.util.Set;

public class FirebaseMessaging {

    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    public final Set<String> topics = new HashSet<>();

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public void subscribeToTopic(String topic) {
        // Here subscribing only records the name locally; the real call returns a Task.
        topics.add(topic.replaceFirst("^/topics/", ""));
    }
}
