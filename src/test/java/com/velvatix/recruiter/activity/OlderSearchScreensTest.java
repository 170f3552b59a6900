/*
 * Opens the search screens by class name and runs each search. It checks the JSON request handed
 * to TalentsList and the set of talent names its adapter ends up with, compared without regard to
 * order. The filters are driven through their public fields. AvailableIn's pick is carried back by
 * feeding its result code and intent to the filter through the shadow's receiveResult. Two tests
 * change shared state first: one sets a seed profile's birth date, the other clears the static
 * attributes field and sets the server URL property.
 */
package com.velvatix.recruiter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velvatix.recruiter.AppTest;
import com.velvatix.recruiter.model.TalentList;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Supplier;

/**
 * K: the older search screens that nothing else starts, opened by name as a server banner opens them, each
 * running its search (or handing back its pick) against the server.
 */
public class OlderSearchScreensTest extends AppTest {

    /** The names on a talent list, once its reply has filled the grid. */
    private static Set<String> names(Supplier<ListAdapter> list) {
        // The adapter comes in as a Supplier so the screen's field is read only when the check
        // runs, not when names() is called. Every item is cast to TalentList, and equal names
        // collapse into one entry of the set.
        waitUntil(() -> list.get() != null);
        Set<String> out = new HashSet<>();
        for (int i = 0; i < list.get().getCount(); i++) {
            out.add(((TalentList) list.get().getItem(i)).getName());
        }
        return out;
    }

    /**
     * set("A", "B") equals set("B", "A"), so the assertions do not depend on the order of the
     * reply.
     */
    private static Set<String> set(String... names) {
        return new HashSet<>(Arrays.asList(names));
    }

    /** SearchTalentFilter, once the attributes of the recruiter's category have come. */
    private SearchTalentFilter openSearchTalentFilter() throws Exception {
        signIn("recruiter@example.com");
        SearchTalentFilter screen = openByName("SearchTalentFilter", null);
        // The attributes are taken as loaded once listshow_layout1 becomes visible.
        waitUntil(() -> screen.listshow_layout1.getVisibility() == View.VISIBLE);
        return screen;
    }

    @Test
    public void searchTalentFilterSearchesByAPickedAttributeAndCity() throws Exception {
        SearchTalentFilter screen = openSearchTalentFilter();
        assertEquals("Actor", screen.select_cat_txt.getText().toString());
        assertEquals(View.VISIBLE, screen.select_city_layout.getVisibility());
        // Skin tone: Fair, the first value of the first attribute.
        View skinTone = screen.grid_talent_preference.getChildAt(0);
        assertEquals("Skin Tone", ((TextView) skinTone.findViewById(R.id.att_header)).getText().toString());
        ((ListView) skinTone.findViewById(R.id.att_listview)).performItemClick(null, 0, 0);
        screen.job_location_autocomp.setText("Mu");
        screen.job_location_autocomp.setText("Mum");
        waitUntil(() -> screen.job_location_autocomp.getAdapter().getCount() > 0);
        screen.job_location_autocomp.getOnItemClickListener().onItemClick(null, null, 0, 0);
        click(screen.getWindow().getDecorView(), R.id.search_btn_txt);
        TalentsList talents = follow(screen, TalentsList.class);
        JSONObject sent = new JSONObject(talents.getIntent().getStringExtra("request"));
        // The request must carry city 1 from the picked location, and age "all" because no age was
        // chosen.
        assertEquals("1", sent.getString("city_id"));
        assertEquals("all", sent.getString("age"));
        assertEquals(set("Rohan Das", "Neha Joshi", "Farhan Ali"), names(() -> talents.ad));
    }

    @Test
    public void searchTalentFilterAgeOfSixtyTwoAndOverLeavesOutTheYoungerActors() throws Exception {
        SearchTalentFilter screen = openSearchTalentFilter();
        click(screen.getWindow().getDecorView(), R.id.select_age_txt);
        PopupWindow ages = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ListView) ages.getContentView().findViewById(R.id.dropdown_menu_listview)).performItemClick(null, 10, 10);
        assertEquals("62+", screen.select_age_txt.getText().toString());
        // One actor of 70; the seed's others are younger than 62 for years to come.
        stubserver.ServerState.profile(server, "209").addProperty("dob", java.time.LocalDate.now().minusYears(70).toString());
        click(screen.getWindow().getDecorView(), R.id.search_btn_txt);
        TalentsList talents = follow(screen, TalentsList.class);
        assertEquals(set("Aditya Rao"), names(() -> talents.ad));
    }

    @Test
    public void searchTalentFilterNewSearchesByAValuePickedInItsAttributeList() throws Exception {
        signIn("recruiter@example.com");
        SearchTalentFilterNew screen = openByName("SearchTalentFilterNew", null);
        // Three attribute rows must come back. The second is "languages", and its add button opens
        // SearchArtistAtributeList.
        waitUntil(() -> screen.addview_lyt.getChildCount() == 3);
        assertEquals("Actor", screen.bycategory_txt.getText().toString());
        View languages = screen.addview_lyt.getChildAt(1);
        assertEquals("languages", ((TextView) languages.findViewById(R.id.common_txt)).getText().toString());
        languages.findViewById(R.id.add_layout).performClick();
        SearchArtistAtributeList values = follow(screen, SearchArtistAtributeList.class);
        ((ListView) values.findViewById(R.id.att_listview)).performItemClick(null, 2, 2);
        click(values.getWindow().getDecorView(), R.id.done_txt);
        assertTrue(values.isFinishing());
        click(screen.getWindow().getDecorView(), R.id.apply_lyt);
        TalentsList talents = follow(screen, TalentsList.class);
        assertEquals(set("Priya Menon", "Meena Pillai"), names(() -> talents.ad));
    }

    @Test
    public void searchTalentFilterNewStillSearchesWhenItsAttributesNeverCame() throws Exception {
        signIn("recruiter@example.com");
        // The static attributes are cleared and the server property is repointed, so the filter
        // opens without attributes. The test passes once apply still starts TalentsList.
        SearchTalentFilterNew.attributes = null;
        System.setProperty("recruiter.server.url", "http://127.0.0.1:1");
        SearchTalentFilterNew screen = openByName("SearchTalentFilterNew", null);
        click(screen.getWindow().getDecorView(), R.id.apply_lyt);
        follow(screen, TalentsList.class);
    }

    @Test
    public void availableInHandsTheCitiesPickedBackToTheSearch() throws Exception {
        signIn("recruiter@example.com");
        SearchTalentFilterNew filter = openByName("SearchTalentFilterNew", null);
        waitUntil(() -> filter.addview_lyt.getChildCount() > 0);
        assertEquals(View.VISIBLE, filter.availablein_layout.getVisibility());
        filter.availablein_layout.performClick();
        AvailableIn screen = follow(filter, AvailableIn.class);
        // Ticking the city checkbox must reveal the city search layout.
        click(screen.getWindow().getDecorView(), R.id.selectcity_checkbox);
        assertEquals(View.VISIBLE, screen.searchcity_layouts.getVisibility());
        // The query is typed in two steps. Once the adapter exists and the progress bar is gone,
        // the cursor moves to the end and the keyboard's Done action takes the match.
        screen.searchView.setText("P");
        screen.searchView.append("u");
        waitUntil(() -> screen.adapter != null && screen.progressbar_layout.getVisibility() == View.GONE);
        screen.searchView.setSelection(screen.searchView.length());
        screen.searchView.onEditorAction(EditorInfo.IME_ACTION_DONE);
        click(screen.getWindow().getDecorView(), R.id.done_txt);
        assertTrue(screen.isFinishing());
        // AvailableIn returns the city id "7" as a string extra. The same code and intent are then
        // handed to the filter, as a normal return would.
        assertEquals("7", shadowOf(screen).getResultIntent().getStringExtra("AvailableIn"));
        shadowOf(filter).receiveResult(new Intent(filter, AvailableIn.class), shadowOf(screen).getResultCode(),
                shadowOf(screen).getResultIntent());
        click(filter.getWindow().getDecorView(), R.id.apply_lyt);
        TalentsList talents = follow(filter, TalentsList.class);
        // Actors in Pune (Kabir Singh) or available there (Rohan Das).
        assertEquals(set("Kabir Singh", "Rohan Das"), names(() -> talents.ad));
    }

    @Test
    public void searchTalentsListShowsTheTalentsOfItsRequestAndOpensOne() throws Exception {
        signIn("recruiter@example.com");
        Intent extras = new Intent();
        extras.putExtra("title", "Search Results");
        // The request is built as JSON for cat_id 14, with the signed-in user's id from settings.
        // The screen searches with it on open.
        extras.putExtra("request", new JSONObject().put("apicall", "SearchTalent").put("cat_id", "14")
                .put("sex", "all").put("age", "all").put("location", "all").put("city_id", "0")
                .put("offset", "1").put("logged_user_id", settings().getString("UserId")).toString());
        SearchTalentsList screen = openByName("SearchTalentsList", extras);
        assertEquals(set("Kavya Nair", "Farhan Ali"), names(() -> screen.gridview.getAdapter()));
        screen.gridview.performItemClick(null, 0, 0);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(MainActivityNew.class.getName(), next.getComponent().getClassName());
        // The grid order is not fixed here, so the started user_id may be either talent's id.
        assertTrue(set("202", "213").contains(next.getStringExtra("user_id")));
    }
}
