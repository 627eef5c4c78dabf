package es.sybenex.portalFloristas;

import static android.content.ContentValues.TAG;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

/**
 * Receives FCM messages and turns each one into a notification on the GENERAL channel, updating
 * the launcher badge count.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    public static final String CHANNEL_ID = "GENERAL";
    public static final String MESSAGE = "message";

    /**
     * Called when message is received.
     *
     * @param remoteMessage RemoteMessage data
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        Log.d(TAG, "From: " + remoteMessage.getFrom());
        sendNotification(remoteMessage);
    }

    /**
     * Called when a new FCM token is generated or the existing one changes.
     *
     * @param token new token generated
     */
    @Override
    public void onNewToken(String token) {
        Log.d(TAG, "Refreshed token");

        // Overwrite any old tokens
        SharedPreferences settings = getSharedPreferences("es.sybenex.portalfloristas", MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("token", token).apply();

        // Subscribe to topic channels
        subscribeTopics();

        // Notify UI of the new token.
        LocalBroadcastManager.getInstance(this)
                .sendBroadcast(new Intent("es.sybenex.portalfloristas")
                                .putExtra("token", token));
    }

    /**
     * Create and show a simple notification containing the received FCM message.
     */
    private void sendNotification(RemoteMessage remoteMessage) {

        createNotificationChannel();


        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The "url" data entry is passed to MainActivity as "newUrl"; if the message has no "url"
        // key the extra is null.
        intent.putExtra("newUrl", remoteMessage.getData().get("url"));
        // Each notification's id is its PendingIntent's request code, so a later one never gets an
        // earlier one's intent back; FLAG_ONE_SHOT lets each be sent once.
        int id = NotificationID.getID();
        PendingIntent pendingIntent = PendingIntent.getActivity(this, id /* Request code */, intent,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);


        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, CHANNEL_ID)
                        .setSmallIcon(R.drawable.notification)
                        .setLargeIcon(BitmapFactory.decodeResource(getApplicationContext().getResources(), R.drawable.icon))
                        .setPriority(NotificationCompat.PRIORITY_HIGH)
                        .setContentTitle(getString(R.string.app_name))
                        .setContentText(remoteMessage.getData().get(MESSAGE))
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setContentIntent(pendingIntent);

        // Incrementar el contador de notificaciones
        NotificationID.incrementContador();

        // The badge shows the running count of notifications since the counter was last reset by
        // iniContador, not a per-message value.
        BadgeUtils.setBadge(getApplicationContext(), NotificationID.getContador());

        notificationBuilder.setColor(getResources().getColor(android.R.color.holo_orange_light));

        NotificationManagerCompat notificationManager =
                NotificationManagerCompat.from(this);


        // A fresh id on each call means every message adds a notification instead of replacing the
        // previous one.
        notificationManager.notify(id, notificationBuilder.build());
    }

    /**
     * Subscribe to any FCM topics of interest, as defined by the TOPICS constant.
     */
    private void subscribeTopics() {

        FirebaseMessaging messaging = FirebaseMessaging.getInstance();

        // Each topic is prefixed with "/topics/"; this runs on every token refresh, so topics are
        // re-subscribed each time.
        for (String topic : MainActivity.TOPICS)
            messaging.subscribeToTopic("/topics/" + topic);
    }

    /**
     * Safe to call on every message: creating a channel with an existing id does not create a
     * duplicate, and its importance stays as first registered.
     */
    private void createNotificationChannel() {
        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = getString(R.string.channel_name);
            String description = getString(R.string.channel_description);
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, name, importance);
            channel.setDescription(description);

            // Register the channel with the system; you can't change the importance
            // or other notification behaviors after this
            NotificationManager notificationManager = this.getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
    }
}
