/*
 * Checks the test server's allowance rules, mostly by posting calls straight to it and partly
 * through the app's screens. call builds a JSON body whose apicall field names the handler and
 * posts it to the single API path. Paid packages are set up first with PaymentState.paidPackage,
 * which creates and settles an order for account 101, so allowance reads see them. The tests cover
 * which views count against the free tier, how a stored view date is returned, how packages add to
 * posts, contacts and invitations, how expired jobs are excluded, and where the package
 * notification leads.
 */
package stubserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.velvatix.recruiter.activity.NotificationListAll;
import com.velvatix.recruiter.activity.PackagePurchageHistory;
import com.velvatix.recruiter.activity.R;

import org.junit.Test;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;

/** An account's allowances (free tier plus packages), what its views used and when, and its package notice. */
public class AllowanceTest extends TalentScreens {

    @Test
    public void anApplicantsContactIsChargedToItsJobNotToTheFreeTier() throws Exception {
        // All four views must succeed. The free list then shows four rows but total_usage is 3,
        // because the contact of applicant 203 is charged to its job (PortfolioTest sees job 1001
        // on that row).
        for (String talent : new String[] {"207", "208", "209", "203"}) {
            assertEquals("false", call("viewcontact", "user_id", "101", "talent_id", talent).get("Error").getAsString());
        }
        JsonObject free = call("ViewedContacts", "user_id", "101", "contact_type", "free");
        assertEquals(4, free.getAsJsonArray("TalentList").size());
        assertEquals("3", free.get("total_usage").getAsString());
    }

    @Test
    public void aViewKeepsItsDayWhenReadOnALaterDay() throws Exception {
        call("viewcontact", "user_id", "101", "talent_id", "207");
        // The single row written by the view above; editing it in place relies on the list
        // returned being the server's own rows.
        JsonObject view = ServerState.table(server, "viewed_contacts").get(0);
        // The view's day is stored formatted with PaymentCalls.DMY.
        assertEquals(LocalDate.now().format(PaymentCalls.DMY), view.get("viewed_on").getAsString());
        view.addProperty("viewed_on", LocalDate.now().minusDays(3).format(PaymentCalls.DMY));
        JsonObject free = call("ViewedContacts", "user_id", "101", "contact_type", "free");
        // add_date comes back in LocalDate.toString form, e.g. three days before today as
        // yyyy-MM-dd. So the call converts the stored day rather than using the day it is read.
        assertEquals(LocalDate.now().minusDays(3).toString(),
                free.getAsJsonArray("TalentList").get(0).getAsJsonObject().get("add_date").getAsString());
    }

    @Test
    public void aPackageAddsToTheFreeTiersPostsContactsAndInvitations() throws Exception {
        PaymentState.paidPackage(server, "3");
        PaymentState.paidPackage(server, "4");
        // With two packages, job posting is permitted ("1").
        assertEquals("1", call("JobPostPermission", "user_id", "101").get("job_post_permission").getAsString());
        JsonObject invitations = call("InviteJobList", "user_id", "101");
        // Invitation limits come back as strings: 15 per job and 30 in total for this pair of
        // packages.
        assertEquals("15", invitations.get("invite_audition_per_job").getAsString());
        assertEquals("30", invitations.get("invite_audition_total").getAsString());
        // After 12 logged contact views, the 13th (207) is accepted and the 14th refused ("true"
        // means an error), so the combined contact allowance here is exactly 13.
        useViews("viewed_contacts", "101", 12);
        assertEquals("false", call("viewcontact", "user_id", "101", "talent_id", "207").get("Error").getAsString());
        assertEquals("true", call("viewcontact", "user_id", "101", "talent_id", "208").get("Error").getAsString());
    }

    @Test
    public void anExpiredJobIsNeitherOfferedNorTakesInvitations() throws Exception {
        // An end_date of yesterday in the DMY form makes job 1003 expired.
        TestAccounts.setJob(server, "1003", "end_date", LocalDate.now().minusDays(1).format(PaymentCalls.DMY));
        for (JsonElement job : call("InviteJobList", "user_id", "101").getAsJsonArray("JobList")) {
            assertFalse("1003".equals(job.getAsJsonObject().get("job_id").getAsString()));
        }
        // Inviting to the expired job must be refused with this message.
        JsonObject sent = call("SendInviteAudition", "user_id", "101", "job_id", "1003", "talent_ids", "202");
        assertEquals("Please select an open job.", sent.get("Message").getAsString());
        // A refused invitation stores no row.
        assertEquals(0, ServerState.table(server, "invitations").size());
    }

    @Test
    public void aPaidPackagesNotificationOpensThePurchaseHistory() {
        // The package is paid before sign-in so its notification exists when the list loads.
        PaymentState.paidPackage(server, "1");
        signInAs("101");
        NotificationListAll screen = launch(NotificationListAll.class);
        ListView rows = screen.findViewById(R.id.listview_category);
        // The adapter is set only once the notification list reply has arrived.
        waitUntil(() -> rows.getAdapter() != null);
        // getView(0, ...) builds the first row's view so the click goes through the list's
        // item-click path.
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        waitUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(PackagePurchageHistory.class.getName(), nextScreen(screen));
    }

    /** Posts a call to the server as the app does; keys and values alternate. */
    private JsonObject call(String apicall, String... keysAndValues) throws Exception {
        // Keys and values alternate after apicall; an odd count throws
        // ArrayIndexOutOfBoundsException when the last key has no value.
        JsonObject body = new JsonObject();
        body.addProperty("apicall", apicall);
        for (int i = 0; i < keysAndValues.length; i += 2) {
            body.addProperty(keysAndValues[i], keysAndValues[i + 1]);
        }
        // Every call uses the same path; only the apicall field selects the server's handler.
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "/recruiterapi/v6").openConnection();
        // setDoOutput allows getOutputStream, which turns the default GET into a POST.
        c.setDoOutput(true);
        c.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
        // Reading the input stream sends the request; an HTTP error status throws an IOException
        // here instead of returning a body.
        return JsonParser.parseString(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
    }
}
