/*
 * Drives three screens that are started by class name through their main flows against the stub
 * server's seed data. Each test checks both what the widgets show and what the server ends up
 * storing. The posting test fills the PostJobs form in a set order: the category comes first,
 * because the preference grid and the detail layout are awaited only after that pick. It then
 * marks the job paid, submits, reads job 1004 back from the server, and follows the share screen
 * and then the history screen.
 */
package com.velvatix.recruiter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.GridView;
import android.widget.ListView;

import com.google.gson.JsonObject;

import org.junit.Test;
import java.util.Arrays;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.TestAccounts;

/** The older job screens that open only by name: PostJobs with SharePostJobs, JobsList, SignupRecruiter. */
public class OlderJobScreensTest extends JobTest {

    /**
     * Confirms the newest dialog by clicking its positive button (android.R.id.button1) in the
     * dialog's decor view. It assumes a dialog is already showing.
     */
    private static void pressOk() {
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), android.R.id.button1);
    }

    /**
     * Checks for a dialog first, so that while none has opened the && stops before dialogTexts is
     * read and the condition is simply false.
     */
    private static boolean dialogShows(String text) {
        return ShadowDialog.getLatestDialog() != null && dialogTexts().contains(text);
    }

    @Test
    public void postJobsPostsAPaidJobThatTheHistoryThenLists() throws Exception {
        // Account 103 is given a package before sign-in. Job 1004 is later checked to be owned by
        // 103.
        TestAccounts.givePackage(server, "103", 5, 1);
        signIn("new.recruiter@example.com");
        PostJobs form = openByName("PostJobs", null);
        View root = form.getWindow().getDecorView();
        waitUntil(() -> root.findViewById(R.id.markjobpaid_layout).getVisibility() == View.VISIBLE);
        // Submitting before any field is filled must be refused with the category message.
        click(root, R.id.submit_btn_layout);
        assertTrue(dialogTexts().contains("please enter job category"));
        click(root, R.id.select_cat_txt);
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        ListView cats = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.dropdown_menu_listview);
        // Picks the first category in the popup list. After that, the preference grid must fill
        // with two entries and the detail layout must show.
        cats.performItemClick(null, 0, 0);
        GridView prefs = root.findViewById(R.id.grid_talent_preference);
        waitUntil(() -> prefs.getAdapter() != null && prefs.getAdapter().getCount() == 2);
        assertEquals(View.VISIBLE, root.findViewById(R.id.job_detail_and_pref_layout).getVisibility());
        settle();
        type(root, R.id.job_title_edt, "Host for a quiz show");
        AutoCompleteTextView location = root.findViewById(R.id.job_location_autocomp);
        // The location is typed in two steps so the text changes. The first suggestion is then
        // taken through the item-click listener, and the stored location comes out as Mumbai.
        location.setText("Mu");
        location.setText("Mum");
        waitUntil(() -> location.getAdapter().getCount() > 0);
        location.getOnItemClickListener().onItemClick(null, null, 0, 0);
        ContactsCompletionViewTags tags = root.findViewById(R.id.tagsView);
        // Tags are typed as "d" and then "r" appended. The tag progress layout must show at once
        // and must be gone once the lookup ends.
        tags.setText("d");
        tags.append("r");
        assertEquals(View.VISIBLE, root.findViewById(R.id.tags_progressbar_layout).getVisibility());
        waitUntil(() -> root.findViewById(R.id.tags_progressbar_layout).getVisibility() == View.GONE);
        click(root, R.id.yesjobpaid_rd_btn);
        click(root, R.id.submit_btn_layout);
        waitUntil(() -> dialogShows("Your job has been posted."));
        pressOk();

        // Job 1004 is read back from the stub server: owner 103, Mumbai from the picked
        // suggestion, and premium "1" from the paid choice.
        JsonObject job = TestAccounts.job(server, "1004");
        assertEquals("103", job.get("owner").getAsString());
        assertEquals("Mumbai", job.get("job_location").getAsString());
        assertEquals("1", job.get("premium").getAsString());
        SharePostJobs share = follow(form, SharePostJobs.class);
        click(share.getWindow().getDecorView(), R.id.sharejob_txt);
        // The share button starts a chooser. Its wrapped intent (EXTRA_INTENT) carries the job
        // link, which is the base URL plus /jobs/1004.
        Intent sent = shadowOf(share).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(server.baseUrl() + "/jobs/1004", sent.getStringExtra(Intent.EXTRA_TEXT));
        click(share.getWindow().getDecorView(), R.id.skip_share_txt);
        JobApplications history = follow(share, JobApplications.class);
        // The history must show the title with each word capitalised, although it was typed in
        // lower case.
        waitUntil(() -> texts(history.getWindow().getDecorView()).contains("Host For A Quiz Show"));
    }

    @Test
    public void jobsListShowsTheJobsAndUpgradesOne() throws Exception {
        TestAccounts.givePackage(server, "101", 5, 1);
        signIn("recruiter@example.com");
        JobsList list = openByName("JobsList", null);
        ListView rows = list.findViewById(R.id.listview_category);
        // Account 101's list has three rows. The first is the ad job, which still offers "Make job
        // paid".
        waitUntil(() -> rows.getAdapter().getCount() == 3);
        settle();
        View first = rows.getChildAt(0);
        assertTrue(texts(first).contains("Actors, models and dancers for an ad"));
        assertTrue(texts(first).contains("Make job paid"));
        // Upgrading the first row must make the server store premium "1" for job 1003 and relabel
        // the row as Paid.
        first.findViewById(R.id.makepaid_btn).performClick();
        waitUntil(() -> dialogShows("Your job is now premium."));
        assertEquals("1", TestAccounts.job(server, "1003").get("premium").getAsString());
        settle();
        assertTrue(texts(rows.getChildAt(0)).contains("Paid"));
    }

    @Test
    public void signupRecruiterStepsFromAJobCategoryThroughWhatTheRecruiterRepresentsToItsTalents() throws Exception {
        // No sign-in here; the category list loads for a recruiter who is not yet signed up.
        SignupRecruiter host = openByName("SignupRecruiter", null);
        RecyclerView cats = host.findViewById(R.id.recycle_category);
        waitUntil(() -> cats.getAdapter().getItemCount() > 0);
        settle();
        cats.findViewHolderForAdapterPosition(0).itemView.performClick();
        settle();
        // Picking the first category sets CatId to "1". The represents list must then hold three
        // entries, the second being Advertising agency.
        assertEquals("1", host.CatId);
        RecyclerView represents = host.findViewById(R.id.recycle_looking_for);
        waitUntil(() -> represents.getAdapter().getItemCount() == 3);
        settle();
        assertTrue(texts(represents.getChildAt(1)).contains("Advertising agency"));
        represents.getChildAt(1).performClick();
        settle();
        // The same RecyclerView id is looked up again because, after the second pick, it holds the
        // talents. Picking the third entry (MODELS) sets CatId to "14".
        RecyclerView talents = host.findViewById(R.id.recycle_category);
        waitUntil(() -> talents.getAdapter().getItemCount() > 0);
        settle();
        assertEquals(Arrays.asList("ACTORS", "PHOTOGRAPHERS", "MODELS"), texts(talents));
        talents.getChildAt(2).performClick();
        assertEquals("14", host.CatId);
    }
}
