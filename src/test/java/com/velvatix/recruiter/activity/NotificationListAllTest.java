/*
 * Tests the notification list, tapping and deleting a notification, the type-to-screen mapping and
 * the push toggle, against seeded account 101. dashboard() launches the dashboard and waits until
 * its free-contact message has text, as a sign that its data has loaded. rows() waits for the
 * list's adapter, and row() reads the notification model behind a position. assertOpens() checks
 * the intent that Utils builds for a notification type. ServerState reads the server's tables and
 * users to confirm deletes and stored settings.
 */
package com.velvatix.recruiter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.google.gson.JsonObject;
import com.velvatix.recruiter.AppTest;
import com.velvatix.recruiter.enums.NotificationType;
import com.velvatix.recruiter.model.NotificationList;
import com.velvatix.recruiter.util.Utils;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.ServerState;

/** The notification list, a notification's target, deleting one, and the push setting. */
public class NotificationListAllTest extends AppTest {

    private static DashboardNew dashboard() {
        settings().saveString("UserId", "101");
        DashboardNew dash = launch(DashboardNew.class);
        // The message is filled from a server reply, so its length going above zero means the
        // dashboard's data has arrived.
        waitUntil(() -> ((TextView) dash.findViewById(R.id.txt_free_contact_msg)).length() > 0);
        return dash;
    }

    private static ListView rows(NotificationListAll screen) {
        ListView rows = screen.findViewById(R.id.listview_category);
        waitUntil(() -> rows.getAdapter() != null);
        return rows;
    }

    private static NotificationList row(ListView rows, int position) {
        return (NotificationList) rows.getAdapter().getItem(position);
    }

    @Test
    public void bellListsTheAccountsNotificationsNewestFirst() {
        DashboardNew dash = dashboard();
        click(dash.getWindow().getDecorView(), R.id.imageViewleft1);
        ListView rows = rows(follow(dash, NotificationListAll.class));
        // The account has six notifications; position 0 is the newest and position 5 the oldest.
        assertEquals(6, rows.getAdapter().getCount());
        assertEquals("Sara Khan applied for Dancers for a music video.", row(rows, 0).getNotifyMessage());
        assertEquals("Welcome", row(rows, 5).getNotifySubject());
    }

    @Test
    public void tappingANotificationMarksItReadAndOpensItsApplications() throws Exception {
        settings().saveString("UserId", "101");
        NotificationListAll screen = launch(NotificationListAll.class);
        ListView rows = rows(screen);
        // The click passes a row view built by the adapter, as a real tap would.
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        waitUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent applications = shadowOf(screen).getNextStartedActivity();
        assertEquals(TalentsList.class.getName(), applications.getComponent().getClassName());
        assertEquals("1002", applications.getStringExtra("job_ID"));
        assertEquals("GetApplications", new JSONObject(applications.getStringExtra("request")).getString("apicall"));
        assertEquals("1", row(rows, 0).getNotifyReadStatus());
        // A fresh dashboard shows the unread count after this notification has been marked as
        // read.
        assertEquals("4", ((TextView) dashboard().findViewById(R.id.txt_noti_count)).getText().toString());
    }

    @Test
    public void longPressThenYesDeletesTheNotification() {
        settings().saveString("UserId", "101");
        ListView rows = rows(launch(NotificationListAll.class));
        String id = row(rows, 1).getNotifyId();
        // The long-press listener is called directly; button1 is the dialog's Yes.
        rows.getOnItemLongClickListener().onItemLongClick(rows, null, 1, 1);
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), android.R.id.button1);
        // The row count drops from 6 to 5 once the server has confirmed the delete.
        waitUntil(() -> rows.getAdapter().getCount() == 5);
        assertFalse(ServerState.table(server, "notifications").stream()
                .anyMatch(n -> n.get("notify_id").getAsString().equals(id)));
    }

    private static void assertOpens(int type, Class<?> screen, String extra, String value) throws Exception {
        // Every type is built for job id "1001". An extra of "apicall" means the intent's JSON
        // "request" is checked. An empty extra checks only the target screen, and then value is
        // unused.
        Intent target = Utils.getNotificationIntent(RuntimeEnvironment.getApplication(), type, "1001");
        assertEquals(screen.getName(), target.getComponent().getClassName());
        if (extra.equals("apicall")) {
            assertEquals(value, new JSONObject(target.getStringExtra("request")).getString("apicall"));
        } else if (extra.length() > 0) {
            assertEquals(value, target.getStringExtra(extra));
        }
    }

    @Test
    public void eachNotificationTypeOpensItsScreen() throws Exception {
        assertOpens(NotificationType.SYSYTEM.value(), NotificationListAll.class, "", null);
        assertOpens(NotificationType.APPLICANT_RECEIPT.value(), TalentsList.class, "job_ID", "1001");
        assertOpens(NotificationType.ITA.value(), TalentsList.class, "apicall", "GetApplications");
        assertOpens(NotificationType.JOBS_HISTORY.value(), JobApplications.class, "", null);
        assertOpens(NotificationType.POSTJOBS.value(), PostJobActivity.class, "", null);
        assertOpens(NotificationType.PACKAGE.value(), PackagePurchageHistory.class, "", null);
        assertOpens(NotificationType.TALENTRACKEXTERNALURL.value(), DashboardNew.class, "job_Id", "1001");
        assertOpens(NotificationType.Fresh_Artist_NEW.value(), TalentsList.class, "apicall", "FreshTalent");
        assertOpens(NotificationType.Search_Artist_Page.value(), SearchArtistA.class, "", null);
        assertOpens(NotificationType.My_Artist_Page.value(), TalentsList.class, "apicall", "MyTalent");
        assertOpens(NotificationType.SHOWCASE_ARTIST.value(), TalentsList.class, "apicall", "TalentListFeatured");
        assertOpens(NotificationType.PLATINUM_ARTIST.value(), TalentsList.class, "apicall", "TalentListPlatinum");
    }

    @Test
    public void settingsToggleStoresThePushChoice() {
        settings().saveString("UserId", "101");
        Settings screen = launch(Settings.class);
        ((ToggleButton) screen.findViewById(R.id.toggleButton_notification)).setChecked(true);
        waitUntil(() -> dialogTexts().contains("Push notifications are turned on."));
        // Turning push on stores "1" in the user's record on the server.
        assertEquals("1", ServerState.user(server, "101").get("notification_setting").getAsString());
    }

    @Test
    public void settingsToggleOfflineOffersWifiAndSendsNothing() {
        settings().saveString("UserId", "101");
        Settings screen = launch(Settings.class);
        ConnectivityManager network = (ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the toggle offers the no-internet dialog instead of calling the
        // server.
        shadowOf(network).setActiveNetworkInfo(null);
        ToggleButton toggle = screen.findViewById(R.id.toggleButton_notification);
        toggle.setChecked(true);
        assertTrue(dialogTexts().contains(screen.getString(R.string.no_internet)));
        assertTrue(toggle.isChecked());
        JsonObject account = ServerState.user(server, "101");
        // The toggle stays checked, but no setting has reached the server.
        assertNull(account.get("notification_setting"));
    }
}
