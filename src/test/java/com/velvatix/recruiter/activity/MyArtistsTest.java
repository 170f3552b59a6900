/*
 * Tests My Artists, its folders and the folder filter, setting up data and reading results
 * straight from the server API as well as through the screens. signIn() logs in by API before each
 * test and stores the token that post() and the app both use. myArtists() and folder() seed the
 * server before a screen is opened, because the screens load their data when they open.
 * artistsIn() and post("MyTalent") read back what the UI changed. The view helpers find views by
 * text, scroll grids and recycler rows into view, and pass a finished screen's result back to the
 * screen that started it.
 */
package com.velvatix.recruiter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LightingColorFilter;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvatix.recruiter.AppTest;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/** My Artists, its folders and the folder filter, through the talent list and the folder screens. */
public class MyArtistsTest extends AppTest {

    /**
     * Runs before every test. The stored user id, token, access time and login flag are what the
     * app's screens and post() read.
     */
    @Before
    public void signIn() throws Exception {
        JSONObject o = post("UserLogin", "email", "recruiter@example.com", "password", "secret123");
        settings().saveString("UserId", o.getString("user_id"));
        settings().saveString("access_token", o.getString("accesstoken"));
        settings().saveString("ACCESS_TIME", o.getString("accesstime"));
        settings().saveBoolean("login_or_not", true);
    }

    /** Posts one call to the server as the signed-in recruiter; keys and values alternate. */
    private JSONObject post(String apicall, Object... keyValues) throws Exception {
        // Every call carries the access token stored at sign-in. During signIn itself, the login
        // call is made before any token has been saved.
        JSONObject body = new JSONObject().put("apicall", apicall).put("accesstoken", settings().getString("access_token"));
        // Arguments are read in pairs, so an odd count throws ArrayIndexOutOfBoundsException and a
        // non-String key throws ClassCastException.
        for (int i = 0; i < keyValues.length; i += 2) {
            body.put((String) keyValues[i], keyValues[i + 1]);
        }
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "/recruiterapi/v6").openConnection();
        // Enabling output and writing a body makes HttpURLConnection send a POST.
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (Scanner in = new Scanner(c.getInputStream(), "UTF-8")) {
            // The delimiter "\A" matches only at the start of input, so next() returns the whole
            // reply as one token.
            return new JSONObject(in.useDelimiter("\\A").next());
        }
    }

    /** The talent ids of the recruiter's folder, as the server keeps them. */
    private List<String> artistsIn(String folder) throws Exception {
        // Only the first folder with the exact name counts. Null means no such folder, which the
        // delete test relies on, while an empty list means the folder exists but holds no one.
        JSONArray tags = post("getTagList").getJSONArray("tags");
        for (int i = 0; i < tags.length(); i++) {
            if (tags.getJSONObject(i).getString("tagName").equals(folder)) {
                List<String> ids = new ArrayList<>();
                JSONArray a = tags.getJSONObject(i).getJSONArray("artist_id");
                for (int j = 0; j < a.length(); j++) {
                    ids.add(a.getString(j));
                }
                return ids;
            }
        }
        return null;
    }

    /** Menu ▸ My Artists from the dashboard, once its cards are shown. */
    private TalentsList openMyArtists() {
        DashboardNew dash = launch(DashboardNew.class);
        click(dash.getWindow().getDecorView(), R.id.menu_lin_layout);
        click(dash.getWindow().getDecorView(), R.id.shortlist_layout);
        TalentsList list = follow(dash, TalentsList.class);
        // The list either fills its adapter or shows the error message when there is nothing to
        // show; waiting for either covers both.
        waitUntil(() -> list.ad != null || list.txt_error_msg.getVisibility() == View.VISIBLE);
        return list;
    }

    /** The names on the list's cards (none while the grid is hidden). */
    private static List<String> shown(TalentsList list) {
        List<String> names = new ArrayList<>();
        // Visibility is checked on every pass, so a hidden grid gives an empty list even when the
        // adapter still holds cards.
        for (int i = 0; list.gridview.getVisibility() == View.VISIBLE && i < list.ad.getCount(); i++) {
            names.add(list.ad.getItem(i).getName());
        }
        return names;
    }

    private static View withText(View root, String text) {
        // contentEquals compares the text's characters, so styled text matches too. The search is
        // depth-first and returns the first match.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = withText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Clicks the view showing the text, or the nearest of its containers that takes clicks. */
    private static void clickText(View root, String text) {
        // The text may appear only after a server reply. Listeners often sit on a row's container
        // rather than on the label, so the loop climbs to the first ancestor that has one and
        // stops at the top view.
        waitUntil(() -> withText(root, text) != null);
        View v = withText(root, text);
        assertNotNull("no view shows " + text, v);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The card of the named talent as the list shows it, scrolled to. */
    private static View card(TalentsList list, String name) {
        int position = shown(list).indexOf(name);
        assertTrue("no card of " + name, position >= 0);
        // The difference between the grid's adapter count and the card adapter's count is the
        // number of header rows. For example, 2 cards in a grid adapter of 3 turns card index 1
        // into position 2.
        position += list.gridview.getAdapter().getCount() - list.ad.getCount(); // after the header row
        list.gridview.setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
        // Child indexes count from the first visible position, so the adapter position is shifted
        // back after scrolling.
        return list.gridview.getChildAt(position - list.gridview.getFirstVisiblePosition());
    }

    /** Hands the result that a screen finished with back to the screen that started it. */
    private static void returnFrom(Activity screen, Activity to) {
        assertTrue(screen.isFinishing());
        // The test delivers the result itself: it passes the finished screen's result code and
        // data to the screen that started it. The assertion first makes sure the screen has
        // actually finished.
        shadowOf(to).receiveResult(new Intent(to, screen.getClass()), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    /** Opens the folder screen from the list's folder icon, once it shows the folder. */
    private static FolderListActivity folders(TalentsList list, String shownFolder) {
        click(list.getWindow().getDecorView(), R.id.img_folder);
        FolderListActivity folders = follow(list, FolderListActivity.class);
        waitUntil(() -> row(folders, shownFolder) != null);
        return folders;
    }

    /** The folder screen's row of the named folder as the list shows it, scrolled to (rows below the fold included), or null. */
    private static View row(FolderListActivity folders, String name) {
        RecyclerView rows = folders.findViewById(R.id.recycler_folder);
        // A RecyclerView binds holders only for rows near the visible area. So each position is
        // scrolled to and the looper run before its holder is looked up. The result is null only
        // after every position has been tried.
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            rows.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView.ViewHolder h = rows.findViewHolderForAdapterPosition(i);
            if (h != null && withText(h.itemView, name) != null) {
                return h.itemView;
            }
        }
        return null;
    }

    /** The card's ⋮ menu: the folder dialog. */
    private static Dialog menuOf(TalentsList list, String name) {
        click(card(list, name), R.id.menu_botom_lyt);
        return ShadowDialog.getLatestDialog();
    }

    private void myArtists(String... talentIds) throws Exception {
        for (String id : talentIds) {
            post("UserShortList", "talent_id", id);
        }
    }

    private String folder(String name, String... talentIds) throws Exception {
        // With no talent ids, this creates an empty folder. The tag id returned by the server is
        // what the rename test later targets.
        return post("AddTag", "tag_name", name, "selected_talent_ids", new JSONArray(List.of(talentIds))).getString("tag_id");
    }

    @Test
    @Config(qualifiers = "h2000dp")
    public void cardMenuMovesTheArtistBetweenFolders() throws Exception {
        myArtists("201");
        folder("Leads", "201");
        folder("Callbacks");
        TalentsList list = openMyArtists();
        Dialog menu = menuOf(list, "Rohan Das");
        // Talent 201 starts in Leads, so its row starts ticked. These two clicks tick Callbacks
        // and untick Leads, and applying moves the talent from one folder to the other.
        clickText(menu.getWindow().getDecorView(), "Callbacks");
        clickText(menu.getWindow().getDecorView(), "Leads");
        click(menu.getWindow().getDecorView(), R.id.txt_tag_apply);
        waitUntil(() -> !menu.isShowing());
        assertEquals(List.of(), artistsIn("Leads"));
        assertEquals(List.of("201"), artistsIn("Callbacks"));
        // The card stays marked as one of the recruiter's artists after the move.
        assertEquals("1", list.ad.getItem(0).getIsMyTalent());
    }

    @Test
    public void plusIconOnAPortfolioAddsTheArtistToMyArtists() throws Exception {
        // Opens talent 203's portfolio directly through its user_id extra, without going through
        // the list.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), MainActivityNew.class).putExtra("user_id", "203");
        MainActivityNew portfolio = Robolectric.buildActivity(MainActivityNew.class, open).setup().get();
        ImageView plus = portfolio.findViewById(R.id.img_aadToMytalent);
        plus.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog menu = ShadowDialog.getLatestDialog();
        click(menu.getWindow().getDecorView(), R.id.txt_add_to_my_Artisrt);
        waitUntil(() -> !menu.isShowing());
        assertTrue(post("MyTalent").getString("TalentList").contains("Arjun Mehta"));
        // After adding, the icon's background changes to the remove drawable.
        assertEquals(R.drawable.remove_circle, shadowOf(plus.getBackground()).getCreatedFromResId());
    }

    @Test
    public void searchBoxCreatesANewFolderWithTheArtist() throws Exception {
        myArtists("202");
        TalentsList list = openMyArtists();
        Dialog menu = menuOf(list, "Kavya Nair");
        type(menu.getWindow().getDecorView(), R.id.edit_search, "Models 2027");
        // The offered row shows the typed text in lower case, but the assertion below shows the
        // folder keeps the case as typed.
        clickText(menu.getWindow().getDecorView(), "models 2027  Create New Folder");
        waitUntil(() -> !menu.isShowing());
        assertEquals(List.of("202"), artistsIn("Models 2027"));
    }

    @Test
    public void removeTakesTheArtistOffMyArtistsAndItsFolders() throws Exception {
        myArtists("201", "202");
        folder("Leads", "201");
        TalentsList list = openMyArtists();
        click(menuOf(list, "Rohan Das").getWindow().getDecorView(), R.id.txt_remove_my_artist);
        // Removal takes the talent off the grid, out of Leads and out of the server's My Artists
        // list.
        waitUntil(() -> !shown(list).contains("Rohan Das"));
        assertEquals(List.of("Kavya Nair"), shown(list));
        assertEquals(List.of(), artistsIn("Leads"));
        assertTrue(!post("MyTalent").getString("TalentList").contains("Rohan Das"));
    }

    @Test
    public void pickingAFolderFiltersMyArtistsAndAllArtistsClearsIt() throws Exception {
        myArtists("201", "202");
        folder("Leads", "201");
        TalentsList list = openMyArtists();
        // Both talents show before any filter, and the folder icon is visible because a folder
        // exists.
        assertEquals(List.of("Kavya Nair", "Rohan Das"), shown(list));
        assertEquals(View.VISIBLE, list.findViewById(R.id.img_folder).getVisibility());

        FolderListActivity folders = folders(list, "Leads");
        // Picking a folder finishes the folder screen with a result. Once that result is handed
        // back, the list shows only that folder's talent. "All Artists" then clears the filter.
        click(row(folders, "Leads"), R.id.txt_folder);
        returnFrom(folders, list);
        waitUntil(() -> shown(list).equals(List.of("Rohan Das")));

        folders = folders(list, "Leads");
        click(folders.getWindow().getDecorView(), R.id.lnl_all_artists);
        returnFrom(folders, list);
        waitUntil(() -> shown(list).size() == 2);
    }

    @Test
    public void aFolderIsCreatedRenamedAndDeletedOnTheFolderScreen() throws Exception {
        myArtists("201");
        String leads = folder("Leads", "201");
        FolderListActivity folders = folders(openMyArtists(), "Leads");
        View screen = folders.getWindow().getDecorView();

        click(screen, R.id.lnl_new_tags);
        CreateFolderActivity create = follow(folders, CreateFolderActivity.class);
        // Applying with an empty name only shows a toast and leaves the screen open.
        click(create.getWindow().getDecorView(), R.id.txt_tag_apply);
        assertEquals("Please enter tag name", ShadowToast.getTextOfLatestToast());
        // Typing part of a name offers suggestions, and tapping "Actor" fills in that name.
        type(create.getWindow().getDecorView(), R.id.editText_folder, "Act");
        waitUntil(() -> withText(create.getWindow().getDecorView(), "Actor") != null);
        clickText(create.getWindow().getDecorView(), "Actor");
        click(create.getWindow().getDecorView(), R.id.txt_tag_apply);
        waitUntil(create::isFinishing);
        returnFrom(create, folders);
        waitUntil(() -> row(folders, "Actor") != null);

        click(row(folders, "Actor"), R.id.txt_rename_folder);
        CreateFolderActivity rename = follow(folders, CreateFolderActivity.class);
        type(rename.getWindow().getDecorView(), R.id.editText_folder, "Actors");
        click(rename.getWindow().getDecorView(), R.id.txt_tag_apply);
        waitUntil(rename::isFinishing);
        returnFrom(rename, folders);
        waitUntil(() -> row(folders, "Actors") != null);
        // Straight on the server: renaming Leads to the lower-case form of the existing "Actors"
        // folder is refused with Error "true".
        assertEquals("true", post("RenameTag", "tag_id", leads, "tag_name", "actors").getString("Error"));

        click(row(folders, "Actors"), R.id.txt_delete_folder);
        // The delete confirmation is checked among the screen's own views, and textView_ok
        // confirms it.
        assertTrue(texts(screen).contains("Do you want to delete the folder 'Actors' ? This action will not delete any portfolios, you can see them under 'All Artists'."));
        click(screen, R.id.textView_ok);
        waitUntil(() -> row(folders, "Actors") == null);
        // The deleted folder no longer exists at all, while Leads and its talent are untouched.
        assertEquals(null, artistsIn("Actors"));
        assertEquals(List.of("201"), artistsIn("Leads"));
    }

    @Test
    public void aColourDotTintsTheFolderIcon() throws Exception {
        myArtists("201");
        folder("Leads", "201");
        FolderListActivity folders = folders(openMyArtists(), "Leads");
        View row = row(folders, "Leads");
        // img_trans opens the row's colour choices, and img_circle3 is the colour picked.
        click(row, R.id.img_trans);
        click(row, R.id.img_circle3);
        waitUntil(() -> {
            try {
                // Leads is the only folder, so it is entry 0. The exception is rethrown as an
                // AssertionError because the lambda cannot throw checked exceptions.
                return post("getTagList").getJSONArray("tags").getJSONObject(0).getString("selectedHexColor").equals("color_pink");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        waitUntil(() -> { // the shown row, once the reply has come back
            // The row is found again on every poll, since its views can be rebound when the reply
            // redraws the list.
            ColorFilter tint = ((ImageView) row(folders, "Leads").findViewById(R.id.img_folder)).getColorFilter();
            return tint instanceof LightingColorFilter && ((LightingColorFilter) tint).getColorAdd() == Color.parseColor("#e024e1");
        });
    }

    @Test
    public void tagArtistsPutsTheSelectedArtistsIntoTheChosenFolders() throws Exception {
        myArtists("201", "202");
        folder("Leads");
        TalentsList list = openMyArtists();
        // The tag button sits in the grid's header. Until a talent is picked, the apply button is
        // not shown.
        clickText(list.gridview, "TAG ARTISTS");
        assertFalse(list.findViewById(R.id.txt_tag_apply).isShown()); // nothing to apply before an artist is picked

        // In tag mode, a tap on a card's image selects the card instead of opening the portfolio.
        card(list, "Rohan Das").findViewById(R.id.image_view_layout).performClick();
        card(list, "Kavya Nair").findViewById(R.id.image_view_layout).performClick();
        click(list.getWindow().getDecorView(), R.id.txt_tag_apply);
        // Apply opens the tagging screen, which shows its folder choices in a dialog.
        FolderTagListActivity tagging = follow(list, FolderTagListActivity.class);
        View menu = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        clickText(menu, "Leads");
        click(menu, R.id.txt_tag_apply);
        waitUntil(tagging::isFinishing);
        returnFrom(tagging, list);
        assertEquals(List.of("201", "202"), artistsIn("Leads"));
        assertEquals("1", list.ad.getItem(1).getIsMyTalent());
    }

    @Test
    public void deleteInTagModeTakesTheSelectedArtistsOutOfTheFilteredFolder() throws Exception {
        myArtists("201", "202");
        folder("Leads", "201", "202");
        TalentsList list = openMyArtists();
        FolderListActivity folders = folders(list, "Leads");
        click(row(folders, "Leads"), R.id.txt_folder);
        returnFrom(folders, list);
        // The filter is active when one tag is selected and both members of Leads are shown.
        waitUntil(() -> list.tagList.size() == 1 && shown(list).size() == 2);

        // In manage mode, the delete icon removes the selected cards from the filtered folder
        // only.
        clickText(list.gridview, "MANAGE TAGS");
        card(list, "Rohan Das").findViewById(R.id.image_view_layout).performClick();
        click(list.getWindow().getDecorView(), R.id.img_tag_delete);
        assertTrue(dialogTexts().contains("Do you want to remove the selected portfolios from the Leads folder? This action will not delete any portfolios, you can see them under 'All Artists'."));
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.textView_send);
        waitUntil(() -> shown(list).equals(List.of("Kavya Nair")));
        assertEquals(List.of("202"), artistsIn("Leads"));
        // The talent stays in My Artists; only its place in Leads is gone.
        assertTrue(post("MyTalent").getString("TalentList").contains("Rohan Das"));
    }
}
