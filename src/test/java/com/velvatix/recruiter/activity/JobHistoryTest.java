/*
 * Drives recruiter 101's job history against the stub server and checks both the screen and the
 * server's records. row() signs in, relaunches JobApplications, waits for the list and returns one
 * laid-out row, and openJob() builds on it to open a job's page. Each test clicks through from a
 * row, or from the settings screen, to the next screen. It then asserts on the started intent, the
 * toast, or the job and user records that TestAccounts reads back from the server.
 */
package com.velvatix.recruiter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;

import stubserver.TestAccounts;

/** The job history, a job's page, closing, reposting, upgrading and sharing a job, the demo request. */
public class JobHistoryTest extends JobTest {
    /**
     * Set by row() on every call, so it always refers to the most recently launched history
     * screen; nextScreen and follow read the screen started from this instance.
     */
    private JobApplications history;

    /** Opens the history of recruiter 101 (seed jobs 1003, 1002, then 1001) and returns the row of a job. */
    private View row(int index) {
        signInAs("101");
        history = launch(JobApplications.class);
        ListView list = history.findViewById(R.id.listview_category);
        // The adapter is set only once the server's job list arrives, and settle() then lets
        // layout run so that the children exist.
        waitUntil(() -> list.getAdapter() != null);
        settle();
        // Child views start with the list's header views, so the header count is added. With one
        // header, row(1) is child 2. getChildAt only reaches rows that are laid out, which the
        // tall screen configured on the base class makes sure of.
        return list.getChildAt(index + list.getHeaderViewsCount());
    }

    @Test
    public void historyListsTheJobsNewestFirstWithStatusPremiumAndApplications() {
        // Each row() call launches a fresh history screen, so the two rows come from separate
        // launches of the same data.
        List<String> first = texts(row(1));
        List<String> second = texts(row(2));
        // In this premium row the title is the second text of the row, while in the next row it is
        // the first.
        assertEquals("Dancers For A Music Video", first.get(1));
        assertTrue(first.contains("Premium"));
        assertTrue(first.contains("View 1 Applications"));
        assertEquals("Lead Actor For A Web Series", second.get(0));
        assertTrue(second.contains("View 3 Applications"));
        assertTrue(second.contains("31/12/2026"));
        // Job 1001 is open and not premium, so its button reads as an upgrade. The same view,
        // repost_txt, reads "Repost" once the job is closed.
        assertTrue(second.contains("Upgrade Job"));
    }

    @Test
    public void theHistoryBannerOpensTheScreenItNames() {
        row(0);
        click(history.getWindow().getDecorView(), R.id.img_advertisment);
        // row(0) is used only to sign in and launch the screen; the banner is found on the whole
        // window.
        assertEquals(PostJobActivity.class.getName(), nextScreen(history));
    }

    @Test
    public void aRecruiterWithoutJobsIsOfferedToPostOne() {
        signInAs("102");
        history = launch(JobApplications.class);
        // Recruiter 102 has no jobs, so instead of rows the screen shows a dialog. Its positive
        // button, button1, leads to posting a job.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && dialogTexts().contains("You have posted no job yet. Post your first job now."));
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), android.R.id.button1);
        assertEquals(PostJobActivity.class.getName(), nextScreen(history));
    }

    /** Opens the job page of the third row (job 1001) from the history. */
    private WebViewActivity openJob() {
        row(2).findViewById(R.id.top_click_layout).performClick();
        WebViewActivity page = follow(history, WebViewActivity.class);
        // The page is ready only once its WebView has been asked to load a URL.
        waitUntil(() -> shadowOf(page.webView_data).getLastLoadedUrl() != null);
        return page;
    }

    @Test
    public void aJobPageLoadsTheJobsUrlAndCanCloseTheJob() {
        WebViewActivity page = openJob();
        assertEquals(server.baseUrl() + "/jobs/1001", shadowOf(page.webView_data).getLastLoadedUrl());
        assertEquals("Close Job", page.closeJob.getText().toString());
        assertEquals(View.VISIBLE, page.cnt_lnl_share.getVisibility());

        click(page.getWindow().getDecorView(), R.id.closejob);
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), android.R.id.button1);
        // The confirmation starts a server call, and the page finishes only after the reply.
        waitUntil(page::isFinishing);
        assertEquals("The job has been closed.", ShadowToast.getTextOfLatestToast());
        assertEquals("Closed", TestAccounts.job(server, "1001").get("job_status").getAsString());
        // row(2) relaunches the history, so this checks that a fresh load shows the new status.
        // openJob() relaunches it again, and the page's button then reads "Closed".
        assertTrue(texts(row(2)).contains("Closed"));
        assertEquals("Closed", openJob().closeJob.getText().toString());
    }

    @Test
    public void aClosedJobIsRepostedWithANewEndDate() {
        // The status is changed on the server before the history is launched, so the row offers
        // Repost instead of an upgrade.
        TestAccounts.setJob(server, "1001", "job_status", "Closed");
        View job = row(2);
        assertTrue(texts(job).contains("Repost"));
        click(job, R.id.repost_txt);
        RePostJob repost = follow(history, RePostJob.class);
        click(repost.getWindow().getDecorView(), R.id.end_date_txt);
        LocalDate end = LocalDate.now().plusDays(40);
        // The end date is set in the picker dialog that the end-date click opened. The server
        // stores it as day/month/year with two-digit day and month, which the last assertion
        // checks.
        pickDate(repost, end);
        click(repost.getWindow().getDecorView(), R.id.submit_btn_txt);
        waitUntil(repost::isFinishing);
        assertEquals("The job has been reposted.", ShadowToast.getTextOfLatestToast());
        // After reposting, the screen finishes and reopens the history.
        assertEquals(JobApplications.class.getName(), nextScreen(repost));
        assertEquals("Open", TestAccounts.job(server, "1001").get("job_status").getAsString());
        assertEquals(end.format(DateTimeFormatter.ofPattern("dd/MM/yyyy")),
                TestAccounts.job(server, "1001").get("end_date").getAsString());
    }

    @Test
    public void upgradingAJobWithoutAPackageOpensThePackagesForThatJob() {
        click(row(2), R.id.repost_txt);
        Intent next = shadowOf(history).getNextStartedActivity();
        // With no package, the click goes to the package screen for this job, and the job stays
        // non-premium on the server.
        assertEquals(PaymentPackageActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1001", next.getStringExtra("job_id"));
        assertEquals("0", TestAccounts.job(server, "1001").get("premium").getAsString());
    }

    @Test
    public void upgradingAJobUsesAPaidJobOfThePackage() {
        TestAccounts.givePackage(server, "101", 5, 1);
        View job = row(2);
        assertFalse(texts(job).contains("Premium"));
        click(job, R.id.repost_txt);
        ListView list = history.findViewById(R.id.listview_category);
        // The row updates only after the server reply, so each poll runs the looper before it
        // reads the row again.
        waitUntil(() -> {
            settle();
            return texts(list.getChildAt(2 + list.getHeaderViewsCount())).contains("Premium");
        });
        assertEquals("1", TestAccounts.job(server, "1001").get("premium").getAsString());
        // Upgrading uses one paid job of the recruiter's package, as the user record's counter
        // shows.
        assertEquals("1", TestAccounts.user(server, "101").get("paid_jobs_used").getAsString());
    }

    @Test
    public void sharingAJobSendsItsLink() {
        click(row(1), R.id.img_share_job);
        // The share sheet starts only after the server has counted the share, so the test waits
        // for the intent.
        waitUntil(() -> shadowOf(history).peekNextStartedActivity() != null);
        Intent share = shadowOf(history).getNextStartedActivity();
        assertEquals("1", TestAccounts.job(server, "1002").get("share_count").getAsString());
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(server.baseUrl() + "/jobs/1002"));
    }

    @Test
    public void theDashboardGuidesDemoButtonRecordsARequest() {
        signInAs("101");
        Settings settings = launch(Settings.class);
        click(settings.getWindow().getDecorView(), R.id.txt_dashboard_guide);
        WebViewActivity guide = follow(settings, WebViewActivity.class);
        // Calls the method that the page's script reaches through the JavaScript interface
        // registered as "PaymentController", as the page itself would.
        fromPageScript(((WebViewActivity.MyJavaScriptInterface) shadowOf(guide.webView_data)
                .getJavascriptInterface("PaymentController"))::PerfomDemo);
        // The request is recorded asynchronously; exactly one entry shows that one click gives one
        // request.
        waitUntil(() -> TestAccounts.user(server, "101").has("demo_requests"));
        assertEquals(1, TestAccounts.user(server, "101").getAsJsonArray("demo_requests").size());
    }
}
