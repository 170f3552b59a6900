/*
 * Opens TalentsList directly with the intent that a job row builds, skipping sign-in, and checks a
 * job's applicant tabs, the filter screen, shortlisting, audition invitations and audition
 * playback against the server's seeded jobs and talents. Each load replaces the list's ad adapter,
 * so the tests detect a finished reload by comparing adapter identity. Child screens such as
 * FilterOptions and NewApplicationListFilter are built from the exact intent their parent started,
 * and their result is fed back with receiveResult. post and tab query the server directly, so the
 * tests can check what it stored independently of the screens.
 */
package com.velvatix.recruiter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.velvatix.recruiter.AppTest;
import com.velvatix.recruiter.adapter.LazyLoadingAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** A job's applicants, their tabs, filter, shortlist, audition invitations and auditions. */
public class ApplicationsTest extends AppTest {

    /**
     * TalentsList with the request that a job row's "View n Applications" builds; fromPostJob adds the extra
     * that a posted job's success dialog adds, which opens the Recommended tab.
     */
    private TalentsList applications(String jobId, boolean fromPostJob) {
        // Settings are given the same user id, 101, that the request's logged_user_id names.
        settings().saveString("UserId", "101");
        // The request matches a first page, offset 1, with no sort and filterBy "all".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TalentsList.class)
                .putExtra("title", "View Applications").putExtra("viewapp", "").putExtra("job_ID", jobId)
                .putExtra("request", "{\"apicall\":\"GetApplications\",\"logged_user_id\":\"101\",\"job_id\":\"" + jobId
                        + "\",\"offset\":1,\"shortBy\":\"\",\"filterBy\":\"all\"}");
        if (fromPostJob) {
            intent.putExtra("sendInviteAuditionScreen", "");
        }
        TalentsList list = Robolectric.buildActivity(TalentsList.class, intent).setup().get();
        // ad stays null until the first reply arrives, so the caller gets a list that has already
        // loaded.
        waitUntil(() -> list.ad != null);
        return list;
    }

    /** A call to the server replacement, as the app sends it; its reply. */
    private String post(String body) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "/recruiterapi/v6").openConnection();
        c.setDoOutput(true);
        // Posts the raw JSON body and reads the whole reply as one UTF-8 string.
        c.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    private String tab(String apicall, String jobId) throws IOException {
        // For example, tab("GetInvitedArtist", "1003") returns the server's current invited list
        // for job 1003.
        return post("{\"apicall\":\"" + apicall + "\",\"logged_user_id\":\"101\",\"job_id\":\"" + jobId + "\"}");
    }

    /** Taps the row of a picker started for a result, and hands its result back. */
    private static void pick(Activity parent, int rowId, int position) {
        click(parent.getWindow().getDecorView(), rowId);
        // getNextStartedActivity consumes the intent, so each call to pick sees only the picker it
        // just opened.
        Intent started = shadowOf(parent).getNextStartedActivity();
        FilterOptions options = Robolectric.buildActivity(FilterOptions.class, started).setup().get();
        // performItemClick calls the option list's item listener with that position, as a tap
        // would, without needing a laid-out row.
        options.option_list.performItemClick(null, position, 0);
        shadowOf(parent).receiveResult(started, shadowOf(options).getResultCode(), shadowOf(options).getResultIntent());
    }

    /** Opens the card's ⋮ (FolderTagFragment), taps its shortlist button and waits for the list to follow. */
    private static void toggleShortlist(TalentsList list, String name, String button) {
        // The ⋮ is pressed with performClick, because the click helper's reachability checks do
        // not apply inside a grid card.
        card(list, name).findViewById(R.id.menu_botom_lyt).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialogTexts().contains(button));
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.txt_shortlisted);
        // The fragment disappears only after the server has answered the shortlist call, so the
        // counts and flags read next are already updated.
        waitUntil(() -> list.getSupportFragmentManager().findFragmentByTag("fragment_edit_name") == null);
    }

    /**
     * On job 1003's Recommended tab: "Invite for audition", the invite button of Rohan Das and Sara Khan,
     * OK in the sheet, then the job at the position in InviteAudionJobList (1003, 1002, 1001).
     */
    private SeltedArtistInviteAudion inviteTwoTo(int jobPosition) {
        TalentsList list = applications("1003", true);
        list.invitefor_audition_txt.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        card(list, "Rohan Das").findViewById(R.id.invite_txt).performClick();
        card(list, "Sara Khan").findViewById(R.id.invite_txt).performClick();
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(texts(sheet).contains("2 Artists selected"));
        click(sheet, R.id.ok_invite_txt);
        InviteAudionJobList jobs = follow(list, InviteAudionJobList.class);
        // The job list is ready once its adapter is set from the server's reply.
        waitUntil(() -> jobs.adapter != null);
        click(jobs.getWindow().getDecorView(), R.id.select_job_txt);
        // Pressing select before choosing a job only shows a toast and starts nothing, so the
        // following follow sees the later start.
        assertEquals("Please select a job", ShadowToast.getTextOfLatestToast());
        jobs.listView4.performItemClick(null, jobPosition, 0);
        click(jobs.getWindow().getDecorView(), R.id.select_job_txt);
        return follow(jobs, SeltedArtistInviteAudion.class);
    }

    private static SentInviteAuditionScreen send(SeltedArtistInviteAudion selected) {
        click(selected.getWindow().getDecorView(), R.id.send_invitation_txt);
        // peekNextStartedActivity leaves the intent in place, so follow can still consume it after
        // the send reply arrives.
        waitUntil(() -> shadowOf(selected).peekNextStartedActivity() != null);
        return follow(selected, SentInviteAuditionScreen.class);
    }

    /** Clicks a view of the screen and waits until the list has reloaded. */
    private static void reload(TalentsList list, int id) {
        LazyLoadingAdapter before = list.ad;
        click(list.getWindow().getDecorView(), id);
        // Identity comparison is used, so any reload counts, even one that brings back the same
        // names.
        waitUntil(() -> list.ad != before);
    }

    private static List<String> names(TalentsList list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.ad.getCount(); i++) {
            out.add(list.ad.getItem(i).getName());
        }
        return out;
    }

    /** The card of the talent, scrolled into view. */
    private static View card(TalentsList list, String name) {
        // Selecting a position one full grid row past the card makes the card's own row be laid
        // out. For example, with 2 columns and Dev Patel at index 2, the selection is 4. A missing
        // name gives index -1 and ends in the "no card of" error below.
        list.gridview.setSelection(names(list).indexOf(name) + list.gridview.getNumColumns());
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < list.gridview.getChildCount(); i++) {
            View card = list.gridview.getChildAt(i);
            TextView n = card.findViewById(R.id.textView_firstname);
            // Rows without a first-name view, such as a footer, are skipped.
            if (n != null && n.getText().toString().equals(name)) {
                return card;
            }
        }
        throw new AssertionError("no card of " + name);
    }

    @Test
    public void viewApplicationsShowsTheApplicantsTabCountsAndContactBanner() {
        TalentsList list = applications("1001", false);
        List<String> shown = texts(list.getWindow().getDecorView());
        assertEquals(List.of("Rohan Das", "Arjun Mehta", "Dev Patel"), names(list));
        assertTrue(shown.toString(), shown.containsAll(List.of("View Applications", "Contact any 3 + all showcase applicants",
                "Contact Viewed - 0/3", "Applied: 02/12/2026")));
        // Job 1001 has 3 applicants, 1 shortlisted (Arjun Mehta), 4 recommended and no invited
        // talents yet.
        assertEquals("3", list.all_count_txt.getText().toString());
        assertEquals("1", list.sortlist_job_count_txt.getText().toString());
        assertEquals("4", list.recommended_count_txt.getText().toString());
        assertEquals("0", list.invitedartist_count_txt.getText().toString());
        // The last card can be scrolled to and found.
        card(list, "Dev Patel");
    }

    @Test
    public void theTabsListTheShortlistedRecommendedAndInvitedTalents() throws IOException {
        // Inviting talent 201 directly makes the Invited tab hold exactly one entry, Rohan Das.
        post("{\"apicall\":\"SendInviteAudition\",\"user_id\":\"101\",\"job_id\":\"1001\",\"talent_ids\":\"201\"}");
        TalentsList list = applications("1001", false);
        reload(list, R.id.sortlistjob_layout);
        assertEquals(List.of("Arjun Mehta"), names(list));
        // Each tab shows its own underline layout and hides the others.
        assertEquals(View.VISIBLE, list.sortlistjob_view_layout.getVisibility());
        assertEquals(View.GONE, list.all_view_layout.getVisibility());
        reload(list, R.id.invitedartist_layout);
        assertEquals(List.of("Rohan Das"), names(list));
        assertEquals("1", list.invitedartist_count_txt.getText().toString());
        reload(list, R.id.recommended_layout);
        assertEquals(List.of("Imran Sheikh", "Aditya Rao", "Kabir Singh", "Farhan Ali"), names(list));
        assertEquals(View.VISIBLE, list.recomnded_view_layout.getVisibility());
    }

    @Test
    public void theFilterReloadsTheApplicantsNotViewedNewestFirst() {
        TalentsList list = applications("1001", false);
        click(list.getWindow().getDecorView(), R.id.filter_img);
        Intent started = shadowOf(list).getNextStartedActivity();
        NewApplicationListFilter filter = Robolectric.buildActivity(NewApplicationListFilter.class, started).setup().get();
        // Sort position 1 is "Latest" and filter position 2 is "Not Viewed", as the texts checked
        // below confirm.
        pick(filter, R.id.sortby_layout, 1);
        pick(filter, R.id.filterby_layout, 2);
        assertTrue(texts(filter.getWindow().getDecorView()).containsAll(List.of("Latest", "Not Viewed")));
        click(filter.getWindow().getDecorView(), R.id.apply_lyt);
        LazyLoadingAdapter before = list.ad;
        // The filter's result goes back to the list just as Android would deliver it. That result
        // triggers the reload that replaces ad.
        shadowOf(list).receiveResult(started, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
        waitUntil(() -> list.ad != before);
        // Arjun Mehta is left out here because his applicant card has been viewed.
        assertEquals(List.of("Dev Patel", "Rohan Das"), names(list));
    }

    @Test
    public void applyingTheFilterWithNothingChosenAsksForOne() {
        NewApplicationListFilter filter = launch(NewApplicationListFilter.class);
        click(filter.getWindow().getDecorView(), R.id.apply_lyt);
        assertEquals("Please select filter", ShadowToast.getTextOfLatestToast());
        // The screen stays open, so no result is sent back.
        assertFalse(filter.isFinishing());
    }

    @Test
    public void shortlistingAnApplicantThenRemovingItUpdatesTheCardTheCountAndTheServer() throws IOException {
        TalentsList list = applications("1001", false);
        toggleShortlist(list, "Rohan Das", "SHORTLIST APPLICANT");
        // The shortlisted count goes from 1 to 2 without a reload. The card's flag also becomes
        // "1".
        assertEquals("2", list.sortlist_job_count_txt.getText().toString());
        assertEquals("1", list.ad.getItem(0).getIs_shortlisted());
        reload(list, R.id.sortlistjob_layout);
        assertEquals(List.of("Rohan Das", "Arjun Mehta"), names(list));
        toggleShortlist(list, "Rohan Das", "SHORTLISTED APPLICANT");
        // Removing the shortlist while on the Shortlisted tab takes the card out of the list at
        // once.
        assertEquals(List.of("Arjun Mehta"), names(list));
        assertEquals("1", list.sortlist_job_count_txt.getText().toString());
        // The server list is checked as well, so a change shown only on screen would fail.
        assertFalse(tab("GetShortlistedApplications", "1001").contains("Rohan Das"));
    }

    @Test
    public void invitingRecommendedTalentsToAnAuditionStoresTheInvitations() throws Exception {
        String dashboard = "{\"apicall\":\"dashboard\",\"user_id\":\"101\"}";
        // optInt returns 0 when the reply has no count.
        int unread = new org.json.JSONObject(post(dashboard)).optInt("Notification_count");
        SeltedArtistInviteAudion selected = inviteTwoTo(0);
        List<String> shown = texts(selected.getWindow().getDecorView());
        // Two of job 1003's invitations are used here. The screen shows what remains, "3
        // invitations left".
        assertTrue(shown.toString(), shown.containsAll(List.of("2 artists selected", "3 invitations left")));
        SentInviteAuditionScreen sent = send(selected);
        assertTrue(texts(sent.getWindow().getDecorView())
                .contains("2 talents are invited to audition for \"Actors, models and dancers for an ad\"."));
        String invited = tab("GetInvitedArtist", "1003");
        assertTrue(invited, invited.contains("Rohan Das") && invited.contains("Sara Khan"));
        // Sending the invitations adds one unread notification for the recruiter, not one per
        // talent.
        assertEquals(unread + 1, new org.json.JSONObject(post(dashboard)).optInt("Notification_count"));
        click(sent.getWindow().getDecorView(), R.id.view_recomended_txt);
        TalentsList list = follow(sent, TalentsList.class);
        waitUntil(() -> list.ad != null);
        assertEquals("2", list.invitedartist_count_txt.getText().toString());
        // Following View Recommended reopens TalentsList with the invited count now at 2. Its
        // first three names are checked.
        assertEquals(List.of("Rohan Das", "Kavya Nair", "Sara Khan"), names(list).subList(0, 3));
    }

    @Test
    public void anInviteSendsOnlyToTheTalentsThatMatchTheJob() throws IOException {
        // Position 2 is job 1001, for which Sara Khan is not a match.
        SeltedArtistInviteAudion selected = inviteTwoTo(2);
        List<String> shown = texts(selected.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(List.of(selected.getString(R.string.label_invite_mismatch),
                selected.getString(R.string.label_not_a_match))));
        SentInviteAuditionScreen sent = send(selected);
        assertTrue(texts(sent.getWindow().getDecorView())
                .contains("1 talent is invited to audition for \"Lead actor for a web series\"."));
        String invited = tab("GetInvitedArtist", "1001");
        // Only the matching talent is stored as invited.
        assertTrue(invited, invited.contains("Rohan Das") && !invited.contains("Sara Khan"));
        // A direct call whose only talent does not match the job is refused as a whole.
        assertTrue(post("{\"apicall\":\"SendInviteAudition\",\"user_id\":\"101\",\"job_id\":\"1001\",\"talent_ids\":\"204\"}")
                .contains("None of the selected talents can be invited to this job."));
    }

    @Test
    public void viewMoreOnTheRecommendedTabSearchesTheJobsCategory() {
        TalentsList list = applications("1003", true);
        list.gridview.setSelection(list.ad.getCount() - 1); // scrolled to the last talent, where View more shows
        click(list.getWindow().getDecorView(), R.id.viewmore_txt);
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals("Search Results", next.getStringExtra("title"));
        // The search request reuses the job's category, cat_id 1, and the list screen closes
        // behind it.
        assertTrue(next.getStringExtra("request"), next.getStringExtra("request").contains("\"cat_id\":\"1\""));
        assertTrue(list.isFinishing());
    }

    @Test
    public void theAuditionIconPlaysTheNativeYoutubeOrSoundcloudAudition() {
        TalentsList list = applications("1001", false);
        card(list, "Rohan Das").findViewById(R.id.audion_layout).performClick();
        Intent video = shadowOf(list).getNextStartedActivity();
        assertEquals("video/*", video.getType());
        assertEquals(server.baseUrl() + "/files/seed/audition_201.mp4", video.getDataString());
        card(list, "Arjun Mehta").findViewById(R.id.audion_layout).performClick();
        assertEquals("dQw4w9WgXcQ", follow(list, YoutubeVideoPlayActivity.class).getIntent().getStringExtra("link"));
        card(list, "Dev Patel").findViewById(R.id.audion_layout).performClick();
        // A SoundCloud audition opens HowAboutPrivacyNew with the track URL, to which a client_id
        // parameter has been added.
        assertTrue(follow(list, HowAboutPrivacyNew.class).getIntent().getStringExtra("soundClurl")
                .startsWith("https://soundcloud.com/example/monologue?client_id="));
    }

    @Test
    public void anApplicantWithoutAnAuditionHasNoAuditionIconAndNoVideo() {
        TalentsList list = applications("1002", false);
        View audition = card(list, "Sara Khan").findViewById(R.id.audion_layout);
        assertEquals(View.GONE, audition.getVisibility());
        // The icon is GONE, yet performClick still runs its listener. The listener only shows a
        // toast, so nothing is started.
        audition.performClick();
        assertEquals("video not found.", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(list).getNextStartedActivity());
    }
}
