/*
 * Tests the talent lists reached from the side menu and the search results. Each origin sets
 * Constant.MYART, and the tests check its order and size, the my-artist and premium markers, the
 * advertising banner, paging on the last card, every search filter and the featured list's
 * category popup. addMyArtist seeds account 101's artists before a list loads. sortedNames
 * reorders a result by the position of each talent's id among server.users' keys, so filter
 * results compare without depending on the server's order.
 */
package stubserver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.velvatix.recruiter.interfaces.Displayable;

import com.velvatix.recruiter.activity.DashboardNew;
import com.velvatix.recruiter.activity.R;
import com.velvatix.recruiter.activity.TalentsList;
import com.velvatix.recruiter.util.Constant;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/** The menu's talent lists, their pages and badges, and the category popup. */
public class TalentListsTest extends TalentScreens {

    @Test
    public void featuredListShowsPremiumTalentsAndMarksMyArtists() {
        signInAs("101");
        // Talent 206 is added to 101's artists before the list loads so the marker can be checked.
        addMyArtist("101", "206");
        TalentsList list = fromMenu(R.id.feature_list_layout);
        waitUntil(() -> !names(list).isEmpty());

        assertEquals(Arrays.asList("Rohan Das", "Arjun Mehta", "Neha Joshi", "Anjali Gupta"), names(list));
        // The featured menu row sets Constant.MYART to "featuredart".
        assertEquals("featuredart", Constant.MYART);
        // The add-talent marker shows on the talent added above and is gone on one not added.
        assertEquals(View.VISIBLE, card(list, "Neha Joshi").findViewById(R.id.addtalent_img).getVisibility());
        assertEquals(View.GONE, card(list, "Rohan Das").findViewById(R.id.addtalent_img).getVisibility());
    }

    @Test
    public void menuListsSetTheirOriginAndOrder() {
        signInAs("101");
        addMyArtist("101", "204");
        addMyArtist("101", "209");
        DashboardNew dash = launch(DashboardNew.class);
        View root = dash.getWindow().getDecorView();
        // Parallel arrays: menu row, expected MYART value, first name and list size for each list.
        int[] rows = {R.id.platuim_list_layout, R.id.lnl_recent_artists, R.id.lnl_cnt_recommended, R.id.shortlist_layout};
        String[] via = {"platinumart", "Fresh Artist", "recoart", "myart"};
        String[] first = {"Kavya Nair", "Anjali Gupta", "Rohan Das", "Aditya Rao"};
        int[] sizes = {3, 8, 8, 2};
        for (int i = 0; i < rows.length; i++) {
            if (!dash.slidingMenu.isMenuShowing()) { // still open from the row before: the dashboard never stopped
                click(root, R.id.menu_lin_layout);
            }
            click(root, rows[i]);
            // follow opens the TalentsList the dashboard started.
            TalentsList list = follow(dash, TalentsList.class);
            waitUntil(() -> !names(list).isEmpty());
            assertEquals(via[i], Constant.MYART);
            assertEquals(first[i], names(list).get(0));
            // The my-artists list holds exactly the two talents added above.
            assertEquals(sizes[i], names(list).size());
        }
    }

    @Test
    public void anActorsListBannerOpensItsPageInTheBrowser() throws Exception {
        signInAs("101");
        TalentsList list = search();
        // A plain findViewById could return the grid header's banner, which shares the id.
        bannerOf(list.getWindow().getDecorView()).performClick();
        // getNextStartedActivity also removes the intent from the queue.
        android.content.Intent browser = shadowOf(list).getNextStartedActivity();
        assertEquals(android.content.Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://www.castingdesk.example/cms/apphowitworks", browser.getDataString());
    }

    /** The banner picture that takes taps: the list's own, not its grid header's of the same id. */
    private static View bannerOf(View v) {
        // Of the views sharing this id, only one with a click listener is returned.
        if (v.getId() == R.id.img_advertisment && v.hasOnClickListeners()) {
            return v;
        }
        // Depth-first over children; null when no match is found.
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            View found = bannerOf(((android.view.ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void loadingTheLastCardFetchesTheNextPage() throws Exception {
        signInAs("101");
        TalentsList list = search();
        assertEquals(8, names(list).size());
        // Building the last of the 8 cards must fetch the next page, which brings 4 more.
        card(list, names(list).get(7));
        waitUntil(() -> names(list).size() == 12);
        assertEquals("Sam D'Souza", names(list).get(11));
    }

    @Test
    public void eachSearchFilterNarrowsTheResult() throws Exception {
        signInAs("101");
        // Each search is compared through sortedNames, so only membership and seed order matter.
        assertEquals(Arrays.asList("Kavya Nair", "Neha Joshi", "Priya Menon", "Ritu Sharma", "Meena Pillai", "Tara Bose"),
                sortedNames(search("sex", "female")));
        assertEquals(Arrays.asList("Imran Sheikh", "Aditya Rao", "Meena Pillai"), sortedNames(search("age", "40-60")));
        TalentsList kolkata = search("city_id", "5");
        assertEquals(Arrays.asList("Ritu Sharma", "Tara Bose"), sortedNames(kolkata));
        assertEquals(View.VISIBLE, card(kolkata, "Ritu Sharma").findViewById(R.id.premium_img).getVisibility());
        assertEquals(View.GONE, card(kolkata, "Tara Bose").findViewById(R.id.premium_img).getVisibility());
        // city_id 0 together with a state name gives the same pair as city_id 5.
        assertEquals(Arrays.asList("Ritu Sharma", "Tara Bose"), sortedNames(search("city_id", "0", "location", "West Bengal")));
        assertEquals(Arrays.asList("Rohan Das", "Kabir Singh"), sortedNames(search("available_in", "7")));
        // Attribute filters are sent as a JSON array of item lists, each item carrying an att_id.
        assertEquals(Arrays.asList("Priya Menon", "Meena Pillai"), sortedNames(search("UserAttribute",
                new JSONArray("[{\"item\":[{\"att_id\":\"113\",\"att_name\":\"Tamil\"}]}]"))));
        assertEquals(Arrays.asList("Neha Joshi", "Sam D'Souza"), sortedNames(search("tags", "comedy")));
        assertEquals(Arrays.asList("Rohan Das", "Neha Joshi", "Ritu Sharma"), sortedNames(search("video_file", "1")));
        // Only the first place under Latest ordering is checked.
        assertEquals("Neha Joshi", names(search("ordering", "Latest")).get(0));
        TalentsList none = search("sex", "other", "city_id", "5");
        // Filters matching no talent leave the list empty and show this error text.
        assertEquals("No talent matches these filters.", ((TextView) none.findViewById(R.id.txt_error_msg)).getText().toString());
    }

    /** The names of a search result ordered by talent id (the seed's order). */
    private List<String> sortedNames(TalentsList list) {
        // Ids in server.users' iteration order.
        List<String> ids = new ArrayList<>(server.users.keySet());
        List<String> names = new ArrayList<>(names(list));
        // A name with no matching id gets index -1 and sorts before all others.
        names.sort(Comparator.comparing(n -> ids.indexOf(idOf(n))));
        return names;
    }

    private String idOf(String name) {
        for (String id : server.users.keySet()) {
            // The first id whose name matches wins if two talents share a name.
            if (name.equals(BackendServer.str(server.users.get(id), "name"))) {
                return id;
            }
        }
        // An empty string is never a key here, so indexOf gives -1 for unknown names.
        return "";
    }

    @Test
    public void categoryPopupReloadsTheListInThatCategory() {
        signInAs("101");
        TalentsList list = fromMenu(R.id.feature_list_layout);
        // The featured list holds 4 talents before the category is changed.
        waitUntil(() -> names(list).size() == 4);
        click(list.getWindow().getDecorView(), R.id.filterMenu);
        // On the featured list the filter icon opens a category popup, whereas on search results
        // it starts the search form.
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        ListView cats = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.dropdown_menu_listview);
        // Position 5 of the popup is Dancer.
        assertEquals("Dancer", ((Displayable) cats.getAdapter().getItem(5)).getDisplayValue());
        cats.performItemClick(null, 5, 5);
        // Reloading in that category leaves a single talent.
        waitUntil(() -> names(list).size() == 1);
        assertEquals(Arrays.asList("Anjali Gupta"), names(list));
    }
}
