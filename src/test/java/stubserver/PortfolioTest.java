/*
 * Tests the portfolio screens against the seeded test server. It follows a search card to the
 * mini-portfolio carousel and on to the full portfolio, then covers the portfolio's tabs and
 * show-more pages, and the contact sheet with its allowance, reporting, dialing and mail.
 * portfolio opens MainActivityNew directly with a user_id extra and waits until either the profile
 * name or a message dialog is up; contactSheet taps View contact and waits for a newly shown
 * dialog. Assertions read the server's tables (viewed_portfolios, viewed_contacts,
 * reported_contacts, profile_update_requests), showing whether each action was logged or skipped.
 * useViews fills a log up to the allowance before the page opens.
 */
package stubserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.velvatix.recruiter.activity.MainActivityNew;
import com.velvatix.recruiter.activity.MiniPortActivityList;
import com.velvatix.recruiter.activity.PaymentPackageActivity;
import com.velvatix.recruiter.activity.R;
import com.velvatix.recruiter.activity.ShowMorePortfolio;
import com.velvatix.recruiter.activity.SignActivity;
import com.velvatix.recruiter.activity.TalentsList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

/** Mini portfolios, the portfolio with its tabs, the contact sheet and the portfolio's actions. */
public class PortfolioTest extends TalentScreens {

    @Test
    public void cardOpensTheMiniPortfolioAndItsPortfolioButtonTheFullOne() throws Exception {
        signInAs("101");
        TalentsList list = search("city_id", "5");
        // Tapping a card's picture area is what opens the mini portfolio.
        card(list, "Ritu Sharma").findViewById(R.id.image_view_layout).performClick();
        MiniPortActivityList mini = follow(list, MiniPortActivityList.class);
        RecyclerView cards = mini.findViewById(R.id.recycle_talent);
        // The holder may exist before its details arrive; the video-count section shows only once
        // they are loaded.
        waitUntil(() -> cards.findViewHolderForAdapterPosition(0) != null
                && cards.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.lnl_cnt_video).isShown());
        View ritu = cards.findViewHolderForAdapterPosition(0).itemView;
        assertTrue(ritu.findViewById(R.id.lnl_cnt_img).isShown());
        assertEquals("Ritu Sharma", ((TextView) ritu.findViewById(R.id.txt_name)).getText().toString());
        ritu.findViewById(R.id.btn_portfolio).performClick();
        Intent next = started(mini);
        assertEquals(MainActivityNew.class.getName(), next.getComponent().getClassName());
        // The portfolio button must pass the card's talent id as the user_id extra.
        assertEquals("210", next.getStringExtra("user_id"));
    }

    @Test
    public void aSwipeSettlesOnTheNextCardAndLoadsItsDetails() throws Exception {
        signInAs("101");
        TalentsList list = search();
        // Names in result order, so position 1 in the carousel should be names.get(1).
        List<String> names = names(list);
        card(list, names.get(0)).findViewById(R.id.image_view_layout).performClick();
        MiniPortActivityList mini = follow(list, MiniPortActivityList.class);
        RecyclerView cards = mini.findViewById(R.id.recycle_talent);
        // The carousel starts at position 0 because the first card was tapped.
        waitUntil(() -> loaded(cards, 0));
        swipe(cards);
        waitUntil(() -> loaded(cards, 1));
        assertEquals(names.get(1), text(cards.findViewHolderForAdapterPosition(1).itemView, R.id.txt_name));
    }

    /** Whether the card at position is laid out with its details loaded. */
    private static boolean loaded(RecyclerView cards, int position) {
        // Null while the position is not laid out, for example before the swipe brings it in.
        RecyclerView.ViewHolder card = cards.findViewHolderForAdapterPosition(position);
        // The photo-count section showing is taken as the sign that the card's details have
        // loaded.
        return card != null && card.itemView.findViewById(R.id.lnl_cnt_img).isShown();
    }

    /** Drags the cards leftwards by six tenths of their width over a second, as a finger does, and lets them settle. */
    private static void swipe(RecyclerView cards) {
        // One down time shared by all events makes them a single gesture.
        long t = SystemClock.uptimeMillis();
        // Mid-height drag from 90% to 30% of the width; for a 1000-pixel-wide view that is from
        // x=900 to x=300.
        float y = cards.getHeight() / 2f, from = cards.getWidth() * 0.9f, to = cards.getWidth() * 0.3f;
        cards.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, y, 0));
        // Twenty moves, 50 ms apart (t+50 to t+1000), each stepping a twentieth of the way: 870,
        // 840, ... 300 for that width.
        for (int i = 1; i <= 20; i++) {
            cards.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, MotionEvent.ACTION_MOVE, from + (to - from) * i / 20, y, 0));
        }
        // The finger lifts at the final point 100 ms after the last move.
        cards.dispatchTouchEvent(MotionEvent.obtain(t, t + 1100, MotionEvent.ACTION_UP, to, y, 0));
        // Runs the settling scroll queued on the main looper for one second of clock time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void portfolioShowsGalleryBioAndExperienceAndCountsTheView() {
        signInAs("101");
        MainActivityNew page = portfolio("201");
        View root = page.getWindow().getDecorView();
        // The header joins category and city in capitals with " | ".
        assertEquals("ACTOR | MUMBAI", text(root, R.id.cat_loc_txt));
        // containsAll ignores the tags' order and any extra tags.
        assertTrue(texts(root.findViewById(R.id.label_view)).containsAll(List.of("drama", "theatre", "lead")));
        // The page's grid shows 6 photos, while show-more below lists all 7.
        assertEquals(6, ((GridView) root.findViewById(R.id.photo_gridview)).getAdapter().getCount());
        // Opening the page alone logs one portfolio view.
        assertEquals(1, server.table("viewed_portfolios").size());
        click(root, R.id.bio_btn_txt);
        // equalsIgnoreCase lets the shown bio differ from the stored one only in case.
        waitUntil(() -> text(root, R.id.descLabel).equalsIgnoreCase("Stage and screen actor with eight years of theatre."));
        click(root, R.id.experince_btn_txt);
        // The experience list is created when the tab opens, so both the view and its adapter can
        // be null at first.
        waitUntil(() -> root.findViewById(R.id.listView) != null
                && ((ListView) root.findViewById(R.id.listView)).getAdapter() != null);
        assertEquals(2, ((ListView) root.findViewById(R.id.listView)).getAdapter().getCount());
    }

    @Test
    public void showMoreListsEveryPhotoVideoAudioAndDocument() {
        signInAs("101");
        MainActivityNew page = portfolio("201");
        // Parallel arrays: index i pairs a section's link with its page title and full item count.
        int[] links = {R.id.showmore_photo_txt, R.id.showmore_video_txt, R.id.showmore_audio_txt, R.id.showmore_document_txt};
        String[] titles = {"Photos", "Videos", "Audios", "Documents"};
        int[] counts = {7, 5, 3, 3};
        for (int i = 0; i < links.length; i++) {
            // Each link must be shown for a talent that has items in all four sections.
            assertTrue(titles[i], page.findViewById(links[i]).isShown());
            click(page.getWindow().getDecorView(), links[i]);
            ShowMorePortfolio more = follow(page, ShowMorePortfolio.class);
            assertEquals(titles[i], text(more.getWindow().getDecorView(), R.id.textView_hometitle));
            assertEquals(counts[i], ((GridView) more.findViewById(R.id.photo_gridview)).getAdapter().getCount());
        }
    }

    @Test
    public void portfolioPastTheFreeAllowanceOffersAPackage() {
        signInAs("101");
        // Ten logged portfolio views fill the allowance named in the dialog below.
        useViews("viewed_portfolios", "101", 10);
        MainActivityNew page = portfolio("201");
        assertTrue(dialogTexts().contains("You have used all 10 portfolio views of your plan. Buy a package to see more."));
        // textView_send is the dialog's buy button.
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.textView_send);
        assertEquals(PaymentPackageActivity.class.getName(), nextScreen(page));
        // Buying leaves the portfolio, which finishes.
        assertTrue(page.isFinishing());
        // Still 10: the refused view was not logged.
        assertEquals(10, server.table("viewed_portfolios").size());
    }

    @Test
    public void contactSheetShowsTheDetailsAndDials() {
        signInAs("101");
        MainActivityNew page = portfolio("201");
        View sheet = contactSheet(page);
        // Texts in display order; the report link is the last child.
        assertEquals(List.of("9876543220", "9123456780", "talent@example.com", "rohan.work@example.com",
                "REPORT INCORRECT CONTACT"), texts(sheet.findViewById(R.id.lnl_cnt)));
        // cnt_rln_postjob stays hidden while contact viewing is allowed.
        assertFalse(sheet.findViewById(R.id.cnt_rln_postjob).isShown());
        click(sheet, R.id.phone_call);
        // The dial URI keeps a space after "tel:".
        assertEquals("tel: 9876543220", started(page).getDataString());
        click(sheet, R.id.txt_email);
        // Mail goes through a chooser, so the mailto intent sits in EXTRA_INTENT.
        Intent mail = started(page).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto:talent@example.com?subject=&body=", mail.getDataString());
        click(sheet, R.id.img_email_alter);
        mail = started(page).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto:rohan.work@example.com?subject=&body=", mail.getDataString());
        // fabAdd comes first so that fabMic can be tapped, and fabMic must start an activity.
        click(page.getWindow().getDecorView(), R.id.fabAdd);
        click(page.getWindow().getDecorView(), R.id.fabMic);
        waitUntil(() -> started(page) != null);
        // Showing the sheet logged exactly one contact view; dialing and mailing added none.
        assertEquals(1, server.table("viewed_contacts").size());
    }

    @Test
    public void contactPastTheFreeAllowanceOffersPayAsYouGoOrAJobPost() {
        signInAs("101");
        // Three logged contact views use up the free allowance quoted in the message below.
        useViews("viewed_contacts", "101", 3);
        MainActivityNew page = portfolio("207");
        View sheet = contactSheet(page);
        // With the allowance used, the contact details list is hidden.
        assertFalse(sheet.findViewById(R.id.lnl_cnt).isShown());
        assertEquals("You Have Used All 3 Contact Views Of Your Plan. Buy A Package To See More.",
                text(sheet, R.id.textview_message));
        click(sheet, R.id.pay_as_go_txt);
        assertEquals(PaymentPackageActivity.class.getName(), nextScreen(page));
        // Still 3: the refused contact was not logged.
        assertEquals(3, server.table("viewed_contacts").size());
    }

    @Test
    public void contactOfAnApplicantStaysFreePastTheAllowance() {
        signInAs("101");
        useViews("viewed_contacts", "101", 3);
        // Talent 203 is an applicant, so the details show despite the used allowance.
        View sheet = contactSheet(portfolio("203"));
        assertTrue(sheet.findViewById(R.id.lnl_cnt).isShown());
        // Index 3 is the row appended after the three from useViews; its job_id ties the view to
        // job 1001.
        assertEquals("1001", BackendServer.str(server.table("viewed_contacts").get(3), "job_id"));
    }

    @Test
    public void unmoderatedAccountIsSignedOutOnViewingAContact() {
        // Account 150 is the unmoderated one in the seed.
        signInAs("150");
        MainActivityNew page = portfolio("201");
        click(page.getWindow().getDecorView(), R.id.contact_view_txt);
        // The page must finish before the sign-in screen is checked.
        waitUntil(page::isFinishing);
        assertEquals(SignActivity.class.getName(), nextScreen(page));
        // Signing out leaves UserId as an empty string.
        assertEquals("", settings().getString("UserId"));
    }

    @Test
    public void reportedContactStaysMarkedReported() {
        signInAs("101");
        MainActivityNew page = portfolio("201");
        View sheet = contactSheet(page);
        click(sheet, R.id.txt_incorrect_contact);
        waitUntil(() -> text(sheet, R.id.txt_incorrect_contact).equals("Reported"));
        // The report is stored against the talent whose portfolio is open.
        assertEquals("201", BackendServer.str(server.table("reported_contacts").get(0), "talent_id"));
        ShadowDialog.getLatestDialog().dismiss();
        // Reopening the sheet after dismissing it must still show Reported.
        assertEquals("Reported", text(contactSheet(page), R.id.txt_incorrect_contact));
    }

    @Test
    public void updateRequestIsSentOnceAndTheButtonDisabled() {
        signInAs("101");
        View root = portfolio("206").getWindow().getDecorView();
        click(root, R.id.txt_update_profile);
        waitUntil(() -> text(root, R.id.txt_update_profile).equals("Update request sent to Neha Joshi"));
        // Once sent, the button stops taking taps.
        assertFalse(root.findViewById(R.id.txt_update_profile).isClickable());
        assertEquals(1, server.table("profile_update_requests").size());
        // A fresh open of the same portfolio hides the button, so a sent request is not offered
        // again.
        assertFalse(portfolio("206").findViewById(R.id.txt_update_profile).isShown());
    }

    @Test
    public void shareOffersTheProfileLink() {
        signInAs("101");
        MainActivityNew page = portfolio("201");
        click(page.getWindow().getDecorView(), R.id.share_img);
        Intent chooser = started(page);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text is the server's base URL plus /talent/ and the talent id.
        assertEquals(server.baseUrl() + "/talent/201", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** Opens a talent's portfolio as the mini portfolio does, once its reply is in. */
    private static MainActivityNew portfolio(String talentId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivityNew.class).putExtra("user_id", talentId);
        MainActivityNew page = Robolectric.buildActivity(MainActivityNew.class, intent).setup().get();
        // && binds tighter than ||: the wait ends on a filled profile name, or on a latest dialog
        // that has txt_msg, such as the allowance message.
        waitUntil(() -> !text(page.getWindow().getDecorView(), R.id.profilename_txt).isEmpty()
                || ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.txt_msg) != null);
        return page;
    }

    /** Taps View contact and returns the sheet shown. */
    private static View contactSheet(Activity page) {
        // Remembering the previous dialog stops the wait from accepting a sheet left from an
        // earlier open, as when the sheet is reopened after a report.
        Dialog before = ShadowDialog.getLatestDialog();
        click(page.getWindow().getDecorView(), R.id.contact_view_txt);
        waitUntil(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.lnl_cnt) != null);
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    private static String text(View root, int id) {
        // The id must name a TextView under root; a missing id throws NullPointerException.
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
