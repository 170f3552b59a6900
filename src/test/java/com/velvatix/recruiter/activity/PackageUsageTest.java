/*
 * Robolectric tests that seed a stub server through PaymentState with a paid package and viewed
 * contacts or portfolios, launch the history and usage screens, and read back what their lists,
 * grids and texts show. Helpers find a tab's fragment by its "from" argument, switch a ViewPager
 * tab and idle the main looper, and read row names by binding each adapter position into a fresh
 * view holder. A tab's list is replaced by a new adapter when a reply arrives. Each reading
 * therefore first captures the adapter in place and waits until a different one appears. Before
 * each test the user is signed in as 101.
 */
package com.velvatix.recruiter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.velvatix.recruiter.AppTest;
import com.velvatix.recruiter.PaymentHistoryFragment.HistoryFirst;
import com.velvatix.recruiter.PaymentHistoryFragment.HistorySecond;
import com.velvatix.recruiter.fragments.FreeFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import stubserver.PaymentState;

/** Purchase history, the viewed portfolios and contacts, and the package usage screen. */
public class PackageUsageTest extends AppTest {

    /**
     * Runs before every test so that each launched screen finds a stored user id and the signed-in
     * flag in the settings from AppTest.
     */
    @Before
    public void signIn() {
        settings().saveString("UserId", "101");
        settings().saveBoolean("login_or_not", true);
    }

    /**
     * Records a viewed contact on the stub server dated daysAgo days before today in ISO form, so
     * daysAgo 3 gives today minus three days; tests use the spacing to check the order by date.
     */
    private void viewedContact(String talentId, String type, int daysAgo) {
        PaymentState.viewed(server, "viewed_contacts", talentId, type, LocalDate.now().minusDays(daysAgo).toString());
    }

    /**
     * Returns the first fragment of the given class whose "from" argument equals from, or the
     * first of that class when from is null. When nothing matches, the test fails with an
     * AssertionError naming the class.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T fragment(FragmentActivity screen, Class<T> type, String from) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && (from == null || from.equals(f.getArguments().getString("from")))) {
                return (T) f;
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The names in a viewed-talents list, once its newest reply has replaced the list before it. */
    @SuppressWarnings("unchecked")
    private static List<String> names(View tab, RecyclerView.Adapter<?> before) {
        RecyclerView list = tab.findViewById(R.id.recycle_talentlist);
        // With before null the first adapter set is accepted. Passing the adapter shown before an
        // action makes the wait last until the reply has replaced it, so rows of the old list are
        // not read.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter() != before);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Rows are created and bound off-screen with view type 0 for every position rather
            // than read from laid-out children, so positions outside the visible area are counted
            // too.
            RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, 0);
            ((RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter()).bindViewHolder(row, i);
            out.add(((TextView) row.itemView.findViewById(R.id.textView_firstname)).getText().toString());
        }
        return out;
    }

    /** Shows the screen's tab at this index, as tapping that tab does once its page has slid in. */
    private static void tab(FragmentActivity screen, int pager, int index) {
        ((ViewPager) screen.findViewById(pager)).setCurrentItem(index, false);
        // Idling the main looper runs the page change and the work it posts before the test taps
        // anything in that tab.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The talent list's current adapter, or null before its first reply; tests capture it before
     * an action and hand it to names as the one to wait past.
     */
    private static RecyclerView.Adapter<?> shown(View tab) {
        return ((RecyclerView) tab.findViewById(R.id.recycle_talentlist)).getAdapter();
    }

    @Test
    public void purchaseHistoryOfASeedAccountHasNoPackageAndOffersOne() {
        PackagePurchageHistory history = launch(PackagePurchageHistory.class);
        View root = history.getWindow().getDecorView();
        // Waits for the subscription layout to turn visible so the text check runs on the loaded
        // screen.
        waitUntil(() -> root.findViewById(R.id.subscrip_lyt).getVisibility() == View.VISIBLE);
        assertTrue(texts(root).contains("You have not bought a package yet."));
        click(root, R.id.pay_as_go_txt);
        assertEquals(PaymentPackageActivity.class.getName(), nextScreen(history));
    }

    @Test
    public void transactionHistorySplitsViewedContactsFreeAndPaidWithTheirUsage() {
        // Seeds a package, two free and one paid contact view and one paid portfolio view; the
        // contact tab starts on the paid list and shows the free list after its button.
        PaymentState.paidPackage(server, "2");
        viewedContact("201", "free", 3);
        viewedContact("202", "free", 1);
        viewedContact("203", "paid", 0);
        PaymentState.viewed(server, "viewed_portfolios", "204", "paid", LocalDate.now().toString());
        TransactionHisActivity screen = launch(TransactionHisActivity.class);
        // The portfolio tab starts on paid views, so it holds only the one paid portfolio; null
        // accepts the first list shown.
        assertEquals(List.of("Sara Khan"), names(fragment(screen, FreeFragment.class, "portfolio").getView(), null));
        View contacts = fragment(screen, FreeFragment.class, "contact").getView();
        assertEquals(List.of("Arjun Mehta"), names(contacts, null));
        assertTrue(texts(contacts).toString(), texts(contacts).contains("Unlimited"));

        // Keeps the paid list's adapter so the free list that replaces it can be told apart.
        RecyclerView.Adapter<?> paid = shown(contacts);
        tab(screen, R.id.trans_pager, 1);
        click(contacts, R.id.btn_free);
        // The free views are listed newest first: the one from one day ago before the one from
        // three days ago.
        assertEquals(List.of("Kavya Nair", "Rohan Das"), names(contacts, paid));
        List<String> bar = texts(contacts);
        // The quota bar's remaining count and total are separate texts, so each is checked on its
        // own.
        assertTrue(bar.toString(), bar.containsAll(List.of(" Contact views remaining of", "1", "3",
                "Upgrade package")));
        click(contacts, R.id.btn_upgrade);
        assertEquals(PaymentPackageActivity.class.getName(), nextScreen(screen));
    }

    @Test
    public void viewedContactsFilterByGenderCategoryAndCityAndOrderByDate() {
        // Three free views one, two and three days old, so the default order is newest first and
        // the earlier-first order reverses it.
        viewedContact("201", "free", 3);
        viewedContact("202", "free", 2);
        viewedContact("204", "free", 1);
        TransactionHisActivity screen = launch(TransactionHisActivity.class);
        FreeFragment free = fragment(screen, FreeFragment.class, "contact");
        View tab = free.getView();
        // The first adapter is the paid list; it is kept so the free list's reply can be told
        // apart.
        waitUntil(() -> shown(tab) != null);
        RecyclerView.Adapter<?> before = shown(tab);
        tab(screen, R.id.trans_pager, 1);
        click(tab, R.id.btn_free);
        assertEquals(List.of("Sara Khan", "Kavya Nair", "Rohan Das"), names(tab, before));

        click(tab, R.id.txt_filter);
        Dialog filter = ShadowDialog.getLatestDialog();
        // With gender Female typed in the dialog, Apply keeps two of the three views.
        type(filter.getWindow().getDecorView(), R.id.editText_gender, "Female");
        before = shown(tab);
        click(filter.getWindow().getDecorView(), R.id.button_apply);
        assertEquals(List.of("Sara Khan", "Kavya Nair"), names(tab, before));

        // Category and then city are set on the fragment's fields directly and applied through the
        // dialog with gender Female still in force, each cleared before the next.
        free.Vcat_id = "1";
        before = apply(tab);
        assertEquals(List.of("Kavya Nair"), names(tab, before));
        free.Vcat_id = "";
        free.Vj_city_id = "4";
        before = apply(tab);
        assertEquals(List.of("Sara Khan"), names(tab, before));

        free.Vj_city_id = "";
        // Clearing city and setting gender to All before choosing the earlier-first order brings
        // all three back, oldest first.
        free.Vgender = "All";
        click(tab, R.id.txt_viewed_filter);
        before = shown(tab);
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.txt_earlier);
        assertEquals(List.of("Rohan Das", "Kavya Nair", "Sara Khan"), names(tab, before));
    }

    /** Opens the filter dialog and presses Apply with what it holds. */
    private static RecyclerView.Adapter<?> apply(View tab) {
        click(tab, R.id.txt_filter);
        // The adapter is taken after the dialog opens and before Apply, and returned so the caller
        // waits past it.
        RecyclerView.Adapter<?> before = shown(tab);
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.button_apply);
        return before;
    }

    @Test
    public void quotaSheetShowsWhatTheFreeTierAndThenAPackageLeave() {
        // Two free views from the same day; the sheet's texts ending in "Contact Views" show what
        // the free tier leaves.
        viewedContact("201", "free", 1);
        viewedContact("202", "free", 1);
        assertEquals(List.of("8 Contact Views", "2 Contact Views"), sheet("Contact Views"));
        // After a package and one paid view, the sheet's contact-view text changes and a RENEW
        // text appears.
        PaymentState.paidPackage(server, "3");
        viewedContact("202", "paid", 0);
        assertEquals(List.of("9 Contact Views", "RENEW"), sheet("Contact Views", "RENEW"));
    }

    /** The quota sheet that the status icon opens: its texts that end as given. */
    private static List<String> sheet(String... endings) {
        PaymentPackageActivity screen = launch(PaymentPackageActivity.class);
        click(screen.getWindow().getDecorView(), R.id.img_rec_status);
        Fragment sheet = screen.getSupportFragmentManager().findFragmentByTag("FragmentRecrStatus");
        View button = sheet.getView().findViewById(R.id.btn_buy_now);
        waitUntil(() -> button.getVisibility() == View.VISIBLE);
        List<String> out = new ArrayList<>();
        // Texts keep the sheet's order, and a text is added once for each ending it matches.
        for (String text : texts(sheet.getView())) {
            for (String end : endings) {
                if (text.endsWith(end)) {
                    out.add(text);
                }
            }
        }
        return out;
    }

    @Test
    public void packageUsageShowsJobsContactsAndDaysOfTheActivePackage() {
        PaymentState.paidPackage(server, "1");
        viewedContact("201", "paid", 0);
        // A paid view today and one 40 days ago; the "1 out of 25" line shows that only one of the
        // two is counted.
        viewedContact("204", "paid", 40);
        PaymentHistory usage = launch(PaymentHistory.class);
        // The pager's fragments are added after launch, so the lookups wait for them.
        waitUntil(() -> !usage.getSupportFragmentManager().getFragments().isEmpty());
        View jobs = fragment(usage, HistoryFirst.class, null).getView();
        View contacts = fragment(usage, HistorySecond.class, null).getView();
        assertTrue(texts(jobs).contains("0 out of 5 jobs posted"));
        assertTrue(texts(usage.getWindow().getDecorView()).contains("30 days left"));
        assertTrue(texts(contacts).contains("1 out of 25 profile views"));
        // The grid first shows the view from today; after the contact button on tab 1 its first
        // name is that of the 40-day-old view.
        assertEquals("Rohan Das", gridName(contacts));
        tab(usage, R.id.history_pager, 1);
        click(contacts, R.id.contact_btn_layout);
        waitUntil(() -> texts(contacts).contains("present contact"));
        assertEquals("Sara Khan", gridName(contacts));

        TextView link = jobs.findViewById(R.id.clicklink_txt);
        ((Spanned) link.getText()).getSpans(0, 10, ClickableSpan.class)[0].onClick(link);
        assertEquals(JobApplications.class.getName(), nextScreen(usage));
    }

    /**
     * Name in the first grid row, built without a recycled view once the grid has rows.
     */
    private static String gridName(View contacts) {
        AdapterView<?> grid = contacts.findViewById(R.id.grid_talent_category);
        waitUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
        View row = grid.getAdapter().getView(0, null, grid);
        return ((TextView) row.findViewById(R.id.textView_firstname)).getText().toString();
    }
}
