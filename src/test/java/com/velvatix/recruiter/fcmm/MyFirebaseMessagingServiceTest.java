/*
 * Tests the push-messaging service under Robolectric: a new token is kept in settings and later
 * reaches the server with the dashboard's call, and each data message posts one notification whose
 * tap intent is chosen from the message's fields. startService gives each test its own created
 * service. tapOf feeds one message through it and unwraps the intent saved in that notification's
 * content PendingIntent. The tests then check the target screen, its extras and that the
 * PendingIntents are immutable and kept apart.
 */
package com.velvatix.recruiter.fcmm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;
import com.velvatix.recruiter.AppTest;
import com.velvatix.recruiter.activity.DashboardNew;
import com.velvatix.recruiter.activity.PaymentPackageActivity;
import com.velvatix.recruiter.activity.R;
import com.velvatix.recruiter.activity.TalentsList;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import stubserver.ServerState;

/** Firebase hands the service a token and messages (the host's part, done here); it posts notifications. */
public class MyFirebaseMessagingServiceTest extends AppTest {
    /**
     * Rebuilt before each test by startService, so no test sees another's service instance.
     */
    private MyFirebaseMessagingService service;

    @Before
    public void startService() {
        // setupService runs the service's create lifecycle, so onNewToken and onMessageReceived
        // run as they would on a device.
        service = Robolectric.setupService(MyFirebaseMessagingService.class);
    }

    /**
     * Expects nothing posted earlier in the same test, because it asserts exactly one
     * notification; a second call in one test would fail at the size check.
     */
    private Intent tapOf(RemoteMessage message) {
        service.onMessageReceived(message);
        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals("Velvatix", shadowOf(posted.get(0)).getContentTitle().toString());
        // The PendingIntent's shadow exposes the Intent it wraps without firing it.
        return shadowOf(posted.get(0).contentIntent).getSavedIntent();
    }

    @Test
    public void newTokenIsSentWithTheDashboardCall() {
        service.onNewToken("fcm-token-1");
        assertEquals("fcm-token-1", settings().getString("FCM_DEVICE_ID"));
        // The dashboard needs a signed-in id; 101 is the server record read at the end.
        settings().saveString("UserId", "101");
        DashboardNew dash = Robolectric.buildActivity(DashboardNew.class).setup().get();
        // The free-contact message is filled only from the dashboard's reply, so once it has text
        // the request carrying the token has been handled and the server record can be read.
        waitUntil(() -> ((TextView) dash.findViewById(R.id.txt_free_contact_msg)).length() > 0);
        assertEquals("fcm-token-1", ServerState.user(server, "101").get("device_id").getAsString());
    }

    @Test
    public void pushNamingAnActivityOpensIt() {
        // redirect_class_name carries a simple class name, and the tap must resolve it to that
        // activity.
        Intent tap = tapOf(new RemoteMessage.Builder("recruiter").addData("message", "Packages are 20% off.")
                .addData("redirect_class_name", "PaymentPackageActivity").build());
        assertEquals(PaymentPackageActivity.class.getName(), tap.getComponent().getClassName());
    }

    @Test
    public void pushNamingAnAlertTypeOpensItsScreen() {
        // Alert type 2 leads to the talent list, and job_id must travel as the job_ID extra.
        Intent tap = tapOf(new RemoteMessage.Builder("recruiter").addData("message", "Rohan Das applied.")
                .addData("alerttype", "2").addData("job_id", "1001").build());
        assertEquals(TalentsList.class.getName(), tap.getComponent().getClassName());
        assertEquals("1001", tap.getStringExtra("job_ID"));
    }

    @Test
    public void twoPendingPushesForTheSameScreenEachOpenTheirOwn() {
        service.onMessageReceived(new RemoteMessage.Builder("recruiter").addData("message", "Your artists have news.")
                .addData("alerttype", "10").build());
        // Advances the main looper's clock by one second so the two messages are posted at
        // different times.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        service.onMessageReceived(new RemoteMessage.Builder("recruiter").addData("message", "Rohan Das applied.")
                .addData("alerttype", "2").addData("job_id", "1001").build());
        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        List<String> opened = new ArrayList<>();
        for (Notification posted : shadowOf(manager).getAllNotifications()) {
            // Every tap PendingIntent must be immutable.
            assertTrue(shadowOf(posted.contentIntent).isImmutable());
            Intent tap = shadowOf(posted.contentIntent).getSavedIntent();
            // A missing extra concatenates as "null", which is how the alert-type-10 push with no
            // job id appears in the expected set.
            opened.add(tap.getStringExtra("title") + " " + tap.getStringExtra("job_ID"));
        }
        // Compared as a set because the manager's order is not asserted; two distinct entries show
        // that neither PendingIntent's extras replaced the other's, although both notifications
        // came from the same service.
        assertEquals(Set.of("My Artists null", "View Applications 1001"), new HashSet<>(opened));
    }
}
