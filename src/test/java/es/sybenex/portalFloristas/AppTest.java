/*
 * Runs the app under Robolectric and checks it end to end: launching it, delivering FCM messages
 * and tokens by starting the messaging service, and tapping the notifications that result. Helpers
 * read the URL the WebView loaded last, the badge broadcasts the application recorded and the
 * notifications that were posted. The counter in NotificationID is static, so each test that
 * relies on its value sets it first.
 */
package es.sybenex.portalFloristas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import es.sybenex.portalFloristas.common.Constants;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager notificationManager = app.getSystemService(NotificationManager.class);

    private MainActivity open(Intent intent) {
        // setup() runs create, start and resume, so onResume has already reset the counter and
        // sent a zero badge by the time this returns.
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    private static String loadedUrl(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The WebView is the content view's only child, because onCreate passes it to
        // setContentView.
        return shadowOf((WebView) content.getChildAt(0)).getLastLoadedUrl();
    }

    private void deliver(Intent intent) {
        Robolectric.buildService(MyFirebaseMessagingService.class, intent).create().startCommand(0, 1);
        // Lets the main looper run work posted during the service call, such as local broadcasts,
        // before the assertions read the results.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<Notification> deliverTwoMessages() {
        deliver(new Intent().putExtra("message", "first").putExtra("url", "https://portal.example/a"));
        // This message has no url, so tapping its notification should open the base URL.
        deliver(new Intent().putExtra("message", "second"));
        return shadowOf(notificationManager).getAllNotifications();
    }

    private int badge(int index) {
        // Reads the count from the broadcast at this index, where -1 means the extra was missing.
        return shadowOf(app).getBroadcastIntents().get(index).getIntExtra("badge_count", -1);
    }

    @Test
    public void openingTheAppShowsThePortalAndClearsTheBadge() {
        // Raises the counter above zero so that the assertion shows opening the app resets it.
        NotificationID.incrementContador();
        Activity activity = open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));

        assertEquals(Constants.URL, loadedUrl(activity));
        assertEquals(0, NotificationID.getContador());
        // Index 0 is the badge that onResume sent during setup.
        Intent badge = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals("android.intent.action.BADGE_COUNT_UPDATE", badge.getAction());
        assertEquals(0, badge.getIntExtra("badge_count", -1));
        assertEquals(MainActivity.class.getName(), badge.getStringExtra("badge_count_class_name"));
    }

    @Test
    public void eachMessageAddsANotificationAndCountsTheBadge() {
        // Starting from zero makes the two messages give badges 1 and 2.
        NotificationID.iniContador();
        List<Notification> notifications = deliverTwoMessages();

        assertEquals(2, notifications.size());
        Notification first = notifications.get(0);
        assertEquals("GENERAL", first.getChannelId());
        assertEquals("Portal", first.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("first", first.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("General", notificationManager.getNotificationChannel("GENERAL").getName());
        assertEquals(1, badge(0));
        assertEquals(2, badge(1));
    }

    @Test
    public void tappingANotificationOpensItsOwnUrl() throws Exception {
        List<Notification> notifications = deliverTwoMessages();

        assertEquals("https://portal.example/a", tap(notifications.get(0)));
        assertEquals(Constants.URL, tap(notifications.get(1)));
    }

    private String tap(Notification notification) throws Exception {
        notification.contentIntent.send();
        // Sending the PendingIntent records a started activity, and opening MainActivity with that
        // intent shows which url it received.
        return loadedUrl(open(shadowOf(app).getNextStartedActivity()));
    }

    @Test
    public void aNewTokenIsSavedSubscribedAndHandedToThePortal() {
        // A null intent still loads the base URL because newUrl is absent, and the activity must
        // be open so that its receiver catches the token broadcast.
        Activity activity = open(null);
        deliver(new Intent(FirebaseMessagingService.NEW_TOKEN).putExtra("token", "t1"));

        assertEquals("t1", app.getSharedPreferences("es.sybenex.portalfloristas", Application.MODE_PRIVATE).getString("token", null));
        assertTrue(FirebaseMessaging.getInstance().topics.contains("global"));
        assertEquals(Constants.URL + "?token=t1", loadedUrl(activity));
    }
}
