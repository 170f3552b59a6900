/*
 * Tests the signed-in dashboard against the stub server: the account summary, carousels and job
 * history it renders, the update prompt driven by the installed version name, where each tile,
 * link, banner and sheet leads, and the recruiter verification popup. dashboard stores a user id
 * and category id, launches the screen, and waits until the free-contact message has text, which
 * marks the dashboard reply as applied. Navigation is checked by taking the next started intent
 * from the activity's shadow. Searches travel to TalentsList as a JSON string extra named request,
 * which request parses. User ids pick different server accounts: 101 has jobs and notifications,
 * 102 has neither, and 103 is unverified.
 */
package com.velvatix.recruiter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.velvatix.recruiter.AppTest;
import com.velvatix.recruiter.model.TalentListParcel;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;

import stubserver.ServerState;

/** The dashboard after sign-in, what hangs off it, and the app-update prompt. */
public class DashboardNewTest extends AppTest {

    /** Opens the dashboard of a signed-in recruiter and waits for the dashboard reply. */
    private static DashboardNew dashboard(String userId) {
        // Both values are stored before launch. MY_CAT_ID "1" is the category that Start now
        // searches later.
        settings().saveString("UserId", userId);
        settings().saveString("MY_CAT_ID", "1");
        DashboardNew dash = launch(DashboardNew.class);
        // Waiting on this text, not a fixed delay, ties the test to the moment the server reply
        // has been drawn.
        waitUntil(() -> text(dash, R.id.txt_free_contact_msg).length() > 0);
        return dash;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Fails unless the intent targets TalentsList, then parses the request extra so callers can
     * assert on apicall and cat_id.
     */
    private static JSONObject request(Intent talents) throws Exception {
        assertEquals(TalentsList.class.getName(), talents.getComponent().getClassName());
        return new JSONObject(talents.getStringExtra("request"));
    }

    /**
     * A carousel with no adapter yet counts as zero items, so an empty carousel fails on its count
     * and not with a NullPointerException.
     */
    private static int shown(RecyclerView row) {
        return row.getAdapter() == null ? 0 : row.getAdapter().getItemCount();
    }

    @Test
    public void dashboardShowsTheAccountSummaryFromTheServer() {
        DashboardNew dash = dashboard("101");
        assertEquals("Asha Rao", text(dash, R.id.txtname));
        assertEquals(View.VISIBLE, dash.findViewById(R.id.rln_cnt_noti).getVisibility());
        assertEquals("5", text(dash, R.id.txt_noti_count));
        assertTrue(texts(dash.findViewById(R.id.card_cnt_policy)).contains("Fair usage policy"));
        assertEquals("You have 3 of 3 free contact views left.", text(dash, R.id.txt_free_contact_msg));
        assertEquals(14, shown(dash.findViewById(R.id.recyclerview_recommended_art)));
        assertEquals(4, shown(dash.findViewById(R.id.recyclerview_showcase_art)));
        assertEquals(3, shown(dash.findViewById(R.id.recyclerview_platinum_art)));
        ListView jobs = dash.findViewById(R.id.job_history_list);
        assertEquals(3, jobs.getAdapter().getCount());
        // Clicking row 0 with a null view opens the web view with that job's id and status as
        // extras.
        jobs.performItemClick(null, 0, 0);
        Intent job = shadowOf(dash).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), job.getComponent().getClassName());
        assertEquals("1003", job.getStringExtra("job_id"));
        assertEquals("Open", job.getStringExtra("jobStatus"));
        assertEquals(View.VISIBLE, dash.findViewById(R.id.job_history_lyt).getVisibility());
        assertEquals(View.GONE, dash.findViewById(R.id.first_time_job_post_lyt).getVisibility());
        // Account 101 gets no verification popup. The tag must be spelled exactly as the dashboard
        // registers it.
        assertNull(dash.getSupportFragmentManager().findFragmentByTag("FragmemtRecruiterVerification"));
    }

    @Test
    public void recruiterWithoutJobsIsOfferedTheFirstJobPost() {
        DashboardNew dash = dashboard("102");
        assertEquals("Vikram Sen", text(dash, R.id.txtname));
        assertEquals(View.GONE, dash.findViewById(R.id.job_history_lyt).getVisibility());
        assertEquals(View.VISIBLE, dash.findViewById(R.id.first_time_job_post_lyt).getVisibility());
        assertEquals(View.GONE, dash.findViewById(R.id.rln_cnt_noti).getVisibility());
        // Passing the layout as its own root works because a view's findViewById matches the view
        // itself when the id is its own.
        click(dash.findViewById(R.id.first_time_job_post_lyt), R.id.first_time_job_post_lyt);
        assertEquals(PostJobActivity.class.getName(), nextScreen(dash));
    }

    /**
     * Overwrites the versionName that Robolectric's package manager holds for this app, so the
     * dashboard's version check sees the given string. It must run before dashboard launches the
     * screen.
     */
    private static void runVersion(String version) {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionName = version;
    }

    @Test
    public void anOlderVersionIsOfferedTheUpdate() {
        // 0.9 is offered the update but can dismiss it.
        runVersion("0.9");
        dashboard("101");
        AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("A new version of the app is available with faster search.", shadowOf(update).getMessage());
        assertTrue(shadowOf(update).isCancelable());
    }

    @Test
    public void anUnsupportedVersionMustUpdate() {
        // 0.8 is forced to update: the dialog cannot be cancelled and its negative button is
        // hidden. The positive button, android.R.id.button1, finishes the dashboard and starts a
        // VIEW intent.
        runVersion("0.8");
        DashboardNew dash = dashboard("101");
        AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
        assertFalse(shadowOf(update).isCancelable());
        assertEquals(View.GONE, update.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
        click(update.getWindow().getDecorView(), android.R.id.button1);
        assertTrue(dash.isFinishing());
        assertEquals(Intent.ACTION_VIEW, shadowOf(dash).getNextStartedActivity().getAction());
    }

    @Test
    public void categoryTileAndStartNowSearchTheirCategory() throws Exception {
        DashboardNew dash = dashboard("101");
        GridView grid = dash.findViewById(R.id.artist_type_grid);
        // The collapsed grid holds six tiles. The tile at position 1 searches category 14.
        assertEquals(6, grid.getAdapter().getCount());
        grid.getChildAt(1).findViewById(R.id.artist_lyt).performClick();
        JSONObject search = request(shadowOf(dash).getNextStartedActivity());
        assertEquals("SearchTalent", search.getString("apicall"));
        assertEquals("14", search.getString("cat_id"));
        // Start now searches the category stored as MY_CAT_ID, not that of any tile.
        click(dash.getWindow().getDecorView(), R.id.start_now_txt);
        assertEquals("1", request(shadowOf(dash).getNextStartedActivity()).getString("cat_id"));
    }

    @Test
    public void theExpandedGridShowsEachCategoryWithItsOwnPicture() {
        DashboardNew dash = dashboard("101");
        GridView grid = dash.findViewById(R.id.artist_type_grid);
        // The view-more control sits on the sixth child. Tapping it expands the grid so that
        // positions such as 8 and 9 exist.
        click(grid.getChildAt(5), R.id.view_more_lyt);
        assertTrue(texts(tile(grid, 8)).get(0).startsWith("VOICE-OVER"));
        assertEquals(R.drawable.voice_overartist, picture(tile(grid, 8)));
        assertTrue(texts(tile(grid, 9)).get(0).startsWith("ANCHORS"));
        assertEquals(R.drawable.anchor, picture(tile(grid, 9)));
    }

    /** The grid's tile at position, as the grid shows it. */
    private static View tile(GridView grid, int position) {
        // Selecting the position and idling the main looper lets the grid lay out that row. The
        // child index is the position minus the first visible position, so position 8 with first
        // visible 4 is child 4.
        grid.setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
        return grid.getChildAt(position - grid.getFirstVisiblePosition());
    }

    private static int picture(View tile) {
        // Robolectric records the resource a drawable was created from, so pictures are compared
        // by resource id and not by pixels.
        return shadowOf(((ImageView) tile.findViewById(R.id.artist_type_img)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void viewAllOpensEachCarouselAndACardOpensItsPortfolio() throws Exception {
        DashboardNew dash = dashboard("101");
        View root = dash.getWindow().getDecorView();
        // Each View all link opens TalentsList with its own apicall.
        click(root, R.id.txt_recom_all);
        assertEquals("RecommendedArtistList", request(shadowOf(dash).getNextStartedActivity()).getString("apicall"));
        click(root, R.id.txt_showcase_all);
        assertEquals("TalentListFeatured", request(shadowOf(dash).getNextStartedActivity()).getString("apicall"));
        click(root, R.id.txt_platinum_all);
        assertEquals("TalentListPlatinum", request(shadowOf(dash).getNextStartedActivity()).getString("apicall"));

        RecyclerView platinum = dash.findViewById(R.id.recyclerview_platinum_art);
        // A RecyclerView has no real size under Robolectric. Measuring it at exactly 1000×400 and
        // laying it out creates view holders, so the holder for position 1 can be found and
        // clicked.
        platinum.scrollToPosition(1);
        platinum.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        platinum.layout(0, 0, 1000, 400);
        platinum.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent port = shadowOf(dash).getNextStartedActivity();
        assertEquals(MiniPortActivityList.class.getName(), port.getComponent().getClassName());
        // The whole carousel list travels as a parcel together with the clicked index, so the
        // portfolio screen opens at position 1.
        assertEquals(1, port.getIntExtra("position", -1));
        TalentListParcel talents = (TalentListParcel) port.getExtras().get("alltalent");
        assertEquals("Arjun Mehta", talents.getTalentLists().get(1).getName());
    }

    @Test
    public void internalBannerOpensItsScreen() {
        DashboardNew dash = dashboard("101");
        // Account 101's banner leads to a screen inside the app.
        click(dash.getWindow().getDecorView(), R.id.img_banner);
        assertEquals(PaymentPackageActivity.class.getName(), nextScreen(dash));
    }

    @Test
    public void externalBannerOpensTheBrowser() {
        DashboardNew dash = dashboard("102");
        // Account 102's banner is an external link, opened as a VIEW intent with the link as data.
        click(dash.getWindow().getDecorView(), R.id.img_banner);
        Intent browser = shadowOf(dash).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://www.castingdesk.example/cms/recruiterhowitworks", browser.getDataString());
    }

    @Test
    public void statusSheetShowsTheViewsLeftAndLeadsToThePackages() {
        // One free contact view by owner 101 is seeded into the server's viewed_contacts table
        // before the dashboard loads, so the status sheet reflects it.
        JsonObject viewed = new JsonObject();
        viewed.addProperty("owner", "101");
        viewed.addProperty("talent_id", "204");
        viewed.addProperty("contact_type", "free");
        ServerState.table(server, "viewed_contacts").add(viewed);
        DashboardNew dash = dashboard("101");
        click(dash.getWindow().getDecorView(), R.id.img_rec_status);
        DialogFragment sheet = (DialogFragment) dash.getSupportFragmentManager().findFragmentByTag("FragmentRecrStatus");
        View view = sheet.getView();
        // The sheet fills asynchronously, so the test waits for the non-applicant contact views
        // text.
        waitUntil(() -> ((TextView) view.findViewById(R.id.txt_non_applcatnt_contact_view)).length() > 0);
        // containsAll needs each listed text only once, so the repeated portfolio line does not
        // demand two occurrences. The message argument dumps every text when the check fails.
        assertTrue(texts(view).toString(), texts(view).containsAll(java.util.Arrays.asList("8 Contact Views", "10 Portfolio Views",
                "3 Contact Views", "10 Portfolio Views")));
        click(view, R.id.btn_buy_now);
        assertEquals(PaymentPackageActivity.class.getName(), nextScreen(dash));
    }

    /**
     * Signs in as the unverified account first, then opens its dashboard as user 103.
     */
    private DashboardNew unverifiedDashboard() {
        signIn("new.recruiter@example.com");
        return dashboard("103");
    }

    private static View verificationSheet(DashboardNew dash) {
        DialogFragment sheet = (DialogFragment) dash.getSupportFragmentManager()
                .findFragmentByTag("FragmemtRecruiterVerification");
        assertNotNull("no verification popup", sheet);
        return sheet.getView();
    }

    @Test
    public void uploadedDocumentVerifiesTheAccountAndEndsThePopup() throws Exception {
        DashboardNew dash = unverifiedDashboard();
        click(verificationSheet(dash), R.id.btn_verify);
        RecruiterVerificationActivity verify = follow(dash, RecruiterVerificationActivity.class);
        View root = verify.getWindow().getDecorView();
        click(root, R.id.btn_upload);
        String[] wanted = shadowOf(verify).getLastRequestedPermission().requestedPermissions;
        // A fresh int array is all zeros, which equals PERMISSION_GRANTED. Every requested
        // permission is therefore reported as granted, under request code 2.
        verify.onRequestPermissionsResult(2, wanted, new int[wanted.length]);
        Intent picker = shadowOf(verify).getNextStartedActivityForResult().intent;
        // A temporary file starting with a PDF header is returned as the picker's result.
        File doc = File.createTempFile("licence", ".pdf");
        Files.write(doc.toPath(), "%PDF-1.4".getBytes());
        shadowOf(verify).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(doc)));
        // The chosen file's name is shown in the message field before upload.
        assertEquals(doc.getName(), text(verify, R.id.txt_error_msg));
        click(root, R.id.btn_verify_btn);
        waitUntil(() -> verify.findViewById(R.id.lnl_cnt_succes).getVisibility() == View.VISIBLE);
        assertTrue(text(verify, R.id.txt_media_msg).startsWith("Thank you."));
        // The server stored the upload under verification_doc with the document type the screen
        // sent.
        JsonObject sent = ServerState.user(server, "103").getAsJsonObject("verification_doc");
        assertEquals("Company registration certificate", sent.get("document_type").getAsString());
        // After verification, reopening the dashboard as 103 shows no popup.
        DashboardNew again = dashboard("103");
        assertNull(again.getSupportFragmentManager().findFragmentByTag("FragmemtRecruiterVerification"));
    }

    @Test
    public void verifyWithoutADocumentAsksForOneAndLaterPostponesThePopup() {
        DashboardNew dash = unverifiedDashboard();
        click(verificationSheet(dash), R.id.btn_later);
        // Later stores a positive long under RECRUITER_VERIFI_LATER, and the next dashboard then
        // skips the popup.
        assertTrue(settings().getLong("RECRUITER_VERIFI_LATER") > 0);
        assertNull(dashboard("103").getSupportFragmentManager().findFragmentByTag("FragmemtRecruiterVerification"));

        // The screen is opened directly, not through the popup, to verify with nothing uploaded.
        // The prompt appears and the server records no document.
        RecruiterVerificationActivity verify = Robolectric.buildActivity(RecruiterVerificationActivity.class).setup().get();
        click(verify.getWindow().getDecorView(), R.id.btn_verify_btn);
        assertEquals("Please upload your document.", text(verify, R.id.txt_error_msg));
        assertFalse(ServerState.user(server, "103").has("verification_doc"));
    }
}
