/*
 * Opens screens by class name through openByName, each with the extras its code reads, and checks
 * one main action per screen against the stub server. For each screen it checks what is shown,
 * what lands in settings, and which screen or service is started next. SignUp, ManualInvitations,
 * WebViewPreview and TestActivity run without a sign-in; every other test signs in first.
 * AuditionsViewer gets its list through its static data field before it opens, while its extras
 * carry only a position and a job id.
 */
package com.velvatix.recruiter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.GridView;

import com.velvatix.recruiter.AppTest;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.BackendServer;

/**
 * K: the older screens that nothing else starts, opened by name as a server banner or a push message opens
 * them (Class.forName in com.velvatix.recruiter.activity), each running its main action against the server.
 */
public class OlderScreensTest extends AppTest {

    @Test
    public void dashBoardShowsTheCountsAndOpensMyTalents() throws Exception {
        signIn("recruiter@example.com");
        DashBoard screen = openByName("DashBoard", null);
        GridView grid = screen.findViewById(R.id.gridview_dashboard);
        // The job-history tile (6) carries the count of the recruiter's jobs: the three of seed.json.
        waitUntil(() -> texts(grid.getAdapter().getView(6, null, grid)).contains("3"));
        assertEquals("Asha Rao", settings().getString("FirstName"));
        // Tile 4 must start TalentsList with a JSON request string whose apicall is MyTalent. The
        // started intent is read from the shadow, and that screen is not run.
        grid.performItemClick(null, 4, 4);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(TalentsList.class.getName(), next.getComponent().getClassName());
        assertEquals("MyTalent", new JSONObject(next.getStringExtra("request")).getString("apicall"));
    }

    @Test
    public void signUpRegistersConfirmsTheOtpAndSignsTheNewAccountIn() throws Exception {
        SignUp screen = openByName("SignUp", null);
        View root = screen.getWindow().getDecorView();
        type(root, R.id.editText_name, "Nina Shah");
        type(root, R.id.editText_email, "nina@example.com");
        type(root, R.id.editText_password, "longsecret");
        type(root, R.id.editText_phone, "9876500001");
        // Next registers the account. The verify step then types the OTP the stub server last
        // issued for this phone.
        click(root, R.id.button_next);
        waitUntil(() -> texts(root).contains("Your account has been created."));
        type(root, R.id.pinEdit, BackendServer.lastOtp("9876500001"));
        click(root, R.id.button_verify);
        // Verification must finish the screen, lead to RecruiterAccountActivity, and leave the
        // email and the login flag in settings.
        waitUntil(screen::isFinishing);
        assertEquals(RecruiterAccountActivity.class.getName(), nextScreen(screen));
        assertEquals("nina@example.com", settings().getString("Email"));
        assertTrue(settings().getBoolean("login_or_not"));
    }

    @Test
    public void signUpsPrivacyLinkOpensThePrivacyPolicy() throws Exception {
        SignUp screen = openByName("SignUp", null);
        TextView info = screen.findViewById(R.id.editText_info);
        Spanned text = (Spanned) info.getText();
        // The span is found by locating "privacy policy" in the text and taking the first
        // ClickableSpan over its first character. Calling onClick directly does what a tap on that
        // span does.
        int at = text.toString().indexOf("privacy policy");
        text.getSpans(at, at + 1, ClickableSpan.class)[0].onClick(info);
        WebViewActivity page = follow(screen, WebViewActivity.class);
        assertTrue(texts(page.getWindow().getDecorView()).contains("Privacy Policy"));
    }

    @Test
    public void manualInvitationsTellsAPhoneAnEmailAndBlankApart() throws Exception {
        ManualInvitations screen = openByName("ManualInvitations", null);
        View root = screen.getWindow().getDecorView();
        // One input box is checked four ways by the toast it shows: empty, a ten-digit phone, an
        // email, and text that is neither.
        click(root, R.id.submit_btn_layout);
        assertEquals("Can't left blank.", ShadowToast.getTextOfLatestToast());
        type(root, R.id.inviteText, "9876543210");
        click(root, R.id.submit_btn_layout);
        assertEquals("Valid Phone number", ShadowToast.getTextOfLatestToast());
        type(root, R.id.inviteText, "someone@example.com");
        click(root, R.id.submit_btn_layout);
        assertEquals("Valid Email Id", ShadowToast.getTextOfLatestToast());
        type(root, R.id.inviteText, "nobody");
        click(root, R.id.submit_btn_layout);
        assertEquals("enter the valid input.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void webViewPreviewShowsTheDocumentNamedByItsExtras() throws Exception {
        Intent extras = new Intent();
        // The file URL points at the stub server. The file name must appear both in the screen's
        // text and in the data the WebView was loaded with.
        extras.putExtra("fileUrl", server.baseUrl() + "/files/script.pdf");
        extras.putExtra("fileName", "script.pdf");
        WebViewPreview screen = openByName("WebViewPreview", extras);
        assertTrue(texts(screen.getWindow().getDecorView()).contains("script.pdf"));
        WebView web = screen.findViewById(R.id.webView);
        assertTrue(shadowOf(web).getLastLoadData().data.contains("script.pdf"));
    }

    @Test
    public void talentCategoryListCountsTheFeaturedTalentsAndOpensACategory() throws Exception {
        signIn("recruiter@example.com");
        Intent extras = new Intent();
        // Both flags are set for featured mode with counts. Tapping row 0 (Actor) must send a
        // TalentListFeatured request for cat_id 1, with the row's title as the title extra.
        extras.putExtra("catlistfeature", true);
        extras.putExtra("isShowCount", true);
        TalentCategoryList screen = openByName("TalentCategoryList", extras);
        android.widget.ListView list = screen.findViewById(R.id.listview_category);
        waitUntil(() -> list.getAdapter() != null);
        View actor = list.getAdapter().getView(0, null, list);
        assertTrue(texts(actor).toString(), texts(actor).contains("Actor"));
        list.performItemClick(actor, 0, 0);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals("Actor", next.getStringExtra("title"));
        JSONObject request = new JSONObject(next.getStringExtra("request"));
        assertEquals("TalentListFeatured", request.getString("apicall"));
        assertEquals("1", request.getString("cat_id"));
    }

    @Test
    public void testActivityAsksThePlayStoreForTheInAppReview() throws Exception {
        openByName("TestActivity", null);
        // The review flow is the Play Store's part of the host: the screen's request goes to its service.
        Intent bound = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals("com.google.android.finsky.BIND_IN_APP_REVIEW_SERVICE", bound.getAction());
    }

    @Test
    public void auditionsViewerShortlistsTheApplicantItShows() throws Exception {
        signIn("recruiter@example.com");
        // The list that a starter hands over: the applicants of seed job 1001, as the talent lists read them.
        AuditionsViewer.data = new java.util.ArrayList<>(java.util.Arrays.asList(new com.google.gson.Gson().fromJson(
                "[{\"user_id\":\"201\",\"name\":\"Rohan Das\",\"is_shortlisted\":\"0\"},"
                        + "{\"user_id\":\"203\",\"name\":\"Arjun Mehta\",\"is_shortlisted\":\"1\"}]",
                com.velvatix.recruiter.model.TalentList[].class)));
        // Position 0 selects the first entry of the handed-over list, which is not yet
        // shortlisted. The left image shortlists it for job 1001, and the shared list entry itself
        // must then read "1".
        Intent extras = new Intent();
        extras.putExtra("pos", 0);
        extras.putExtra("job_id", "1001");
        AuditionsViewer screen = openByName("AuditionsViewer", extras);
        click(screen.getWindow().getDecorView(), R.id.imageViewleft1);
        waitUntil(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && dialogTexts().contains("Rohan Das is shortlisted for this job."));
        assertEquals("1", AuditionsViewer.data.get(0).getIs_shortlisted());
    }

    @Test
    public void miniPortActivityShowsTheTalentAndOpensTheFullPortfolio() throws Exception {
        signIn("recruiter@example.com");
        Intent extras = new Intent();
        extras.putExtra("user_id", "201");
        extras.putExtra("gender", "male");
        MiniPortActivity screen = openByName("MiniPortActivity", extras);
        View root = screen.getWindow().getDecorView();
        waitUntil(() -> texts(root).contains("Rohan Das"));
        // The portfolio button must start MainActivityNew with the same user_id that this screen
        // was given.
        click(root, R.id.btn_portfolio);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(MainActivityNew.class.getName(), next.getComponent().getClassName());
        assertEquals("201", next.getStringExtra("user_id"));
    }

    @Test
    public void mainActivityShowsThePortfolioAndTheTalentsContact() throws Exception {
        signIn("recruiter@example.com");
        Intent extras = new Intent();
        extras.putExtra("user_id", "201");
        MainActivity screen = openByName("MainActivity", extras);
        View root = screen.getWindow().getDecorView();
        waitUntil(() -> texts(root).contains("Rohan Das"));
        // The contact image must open a dialog holding the talent's phone number from the loaded
        // portfolio.
        click(root, R.id.contact_img);
        waitUntil(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && dialogTexts().contains("phone number: 9876543220"));
    }

    @Test
    public void mainActivityShortlistBeforeThePortfolioCameDoesNothing() throws Exception {
        signIn("recruiter@example.com");
        // The server property is repointed before the screen opens, so the portfolio request gets
        // no reply from the stub server. Shortlist is pressed with no portfolio loaded, and the
        // screen must keep running.
        System.setProperty("recruiter.server.url", "http://127.0.0.1:1");
        Intent extras = new Intent();
        extras.putExtra("user_id", "201");
        MainActivity screen = openByName("MainActivity", extras);
        click(screen.getWindow().getDecorView(), R.id.sortlist_img);
        assertFalse(screen.isFinishing());
    }

    @Test
    public void myAccountShowsTheProfileAndSavesTheEditedName() throws Exception {
        signIn("recruiter@example.com");
        MyAccount screen = openByName("MyAccount", null);
        View root = screen.getWindow().getDecorView();
        TextView name = root.findViewById(R.id.textView_name);
        waitUntil(() -> name.getText().toString().equals("Asha Rao"));
        // The name view is edited directly. Saving must confirm with a dialog and write the new
        // first name into settings.
        name.setText("Asha Rao Kapoor");
        click(root, R.id.linearlayout_save);
        waitUntil(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && dialogTexts().contains("Your account has been updated."));
        assertEquals("Asha Rao Kapoor", settings().getString("FirstName"));
    }

    @Test
    public void activityShowcaseOpensWithTheMenuThatItsCodeSetsUp() throws Exception {
        // Its showcase call (getShowCaseWorkData) is written but nothing in the screen sends it; what it sets
        // up is the sliding menu.
        signIn("recruiter@example.com");
        ActivityShowcase screen = openByName("ActivityShowcase", null);
        // The screen's slidingMenu field is read directly. Its notifications row must lead to
        // NotificationListAll.
        screen.slidingMenu.findViewById(R.id.notifications_layout).performClick();
        assertEquals(NotificationListAll.class.getName(), nextScreen(screen));
    }
}
