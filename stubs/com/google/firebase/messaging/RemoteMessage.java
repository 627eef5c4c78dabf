// Stand-in for FCM's RemoteMessage: a message delivered as an intent's extras.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {

    private final Bundle extras;

    public RemoteMessage(Bundle extras) {
        this.extras = extras;
    }

    public String getFrom() {
        return extras.getString("from");
    }

    /**
     * Drops only "from", while FCM's getData also leaves out its reserved keys.
     */
    public Map<String, String> getData() {
        Map<String, String> data = new HashMap<>();
        for (String key : extras.keySet())
            if (!key.equals("from"))
                data.put(key, extras.getString(key));
        return data;
    }
}
