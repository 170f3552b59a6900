/*
 * Tests the search form SearchArtistA, opened from a result list's filter icon or on its own.
 * openForm taps the icon, builds the form from the intent that tap started (null when there is no
 * list), and waits until the category's three attribute rows are set. pick taps a row in the last
 * list dialog and presses one of its buttons. findList searches a dialog's views depth-first for
 * its ListView. The tests check that filters survive a round trip to the results, that a cancelled
 * pick is not applied, and that an attribute pick stays ticked and can be unticked.
 */
package stubserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.velvatix.recruiter.activity.R;
import com.velvatix.recruiter.activity.SearchArtistA;
import com.velvatix.recruiter.activity.TalentsList;
import com.velvatix.recruiter.util.Constant;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/** The search form, opened from the search results' filter icon. */
public class SearchFormTest extends TalentScreens {

    @Test
    public void searchFormSearchesAndComesBackWithItsFilters() {
        signInAs("101");
        TalentsList actors = fromMenu(R.id.searchtalents_layout);
        // The actors list's first page holds 8 talents.
        waitUntil(() -> names(actors).size() == 8);
        // Coming from the search menu row sets Constant.MYART to "searchart".
        assertEquals("searchart", Constant.MYART);
        ActivityController<SearchArtistA> search = openForm(actors);
        View form = search.get().getWindow().getDecorView();
        click(form, R.id.editText_gender);
        // Row 2 of the gender dialog then OK gives Female, as the reopened form shows.
        pick(2, DialogInterface.BUTTON_POSITIVE);
        type(form, R.id.edittext_keyword, "drama");
        click(form, R.id.button_apply);
        // Pauses and stops the form after Apply, as when it is left for the results.
        search.pause().stop();

        TalentsList results = follow(search.get(), TalentsList.class);
        waitUntil(() -> !names(results).isEmpty());
        // Female plus the keyword leaves a single talent.
        assertEquals(Arrays.asList("Priya Menon"), names(results));
        // The results list's filter icon reopens the form with the applied filters filled in.
        View again = openForm(results).get().getWindow().getDecorView();
        assertEquals("Female", text(again, R.id.editText_gender));
        assertEquals("drama", text(again, R.id.edittext_keyword));
        click(again, R.id.reset_btn_txt);
        // Reset returns gender to All.
        assertEquals("All", text(again, R.id.editText_gender));
    }

    @Test
    public void aCancelledCategoryPickIsNotTakenByTheNextOk() {
        signInAs("101");
        View form = openForm(null).get().getWindow().getDecorView();
        openCategories(form);
        // Row 1 is tapped but the dialog is cancelled.
        pick(1, DialogInterface.BUTTON_NEGATIVE);
        click(form, R.id.editText_category);
        // OK with no row tapped must keep Actor, not the row tapped before the cancel.
        pick(-1, DialogInterface.BUTTON_POSITIVE);
        waitUntil(() -> true);
        assertEquals("Actor", text(form, R.id.editText_category));
        // Actor's three attributes stay, showing the category did not change.
        assertEquals(3, ((RecyclerView) form.findViewById(R.id.recycle_attribute)).getAdapter().getItemCount());
    }

    @Test
    @Config(qualifiers = "h2000dp")
    public void aKeptAttributePickStaysTickedWhenTheSameCategoryIsPickedAgainAndCanBeUntaken() {
        signInAs("101");
        TalentsList actors = fromMenu(R.id.searchtalents_layout);
        waitUntil(() -> names(actors).size() == 8);
        ActivityController<SearchArtistA> search = openForm(actors);
        click(attribute(search.get(), 1), R.id.editText_container);
        // Row 1 of attribute row 1 is English, as the later assertion shows.
        pick(1, DialogInterface.BUTTON_POSITIVE);
        click(search.get().getWindow().getDecorView(), R.id.button_apply);
        search.pause().stop();
        TalentsList english = follow(search.get(), TalentsList.class);
        waitUntil(() -> !names(english).isEmpty());

        SearchArtistA again = openForm(english).get();
        RecyclerView.Adapter<?> kept = ((RecyclerView) again.findViewById(R.id.recycle_attribute)).getAdapter();
        openCategories(again.getWindow().getDecorView());
        // Picking row 0 again re-picks the category already in use.
        pick(0, DialogInterface.BUTTON_POSITIVE);
        // A new adapter object shows the pick rebuilt the attribute list.
        waitUntil(() -> ((RecyclerView) again.findViewById(R.id.recycle_attribute)).getAdapter() != kept);
        assertEquals("English", text(attribute(again, 1), R.id.editText_container));
        click(attribute(again, 1), R.id.editText_container);
        // The kept attribute must come back ticked in its dialog.
        assertTrue(findList(ShadowDialog.getLatestDialog().getWindow().getDecorView()).isItemChecked(1));
        // Tapping the ticked row again then OK takes the attribute off.
        pick(1, DialogInterface.BUTTON_POSITIVE);
        click(again.getWindow().getDecorView(), R.id.button_apply);
        TalentsList all = follow(again, TalentsList.class);
        waitUntil(() -> !names(all).isEmpty());
        // Without the attribute, the results equal the unfiltered actors list.
        assertEquals(names(actors), names(all));
    }

    private static View attribute(Activity form, int row) {
        // getChildAt counts laid-out children, not adapter positions, so a row off screen gives
        // null.
        return ((RecyclerView) form.findViewById(R.id.recycle_attribute)).getChildAt(row);
    }

    /** Taps the category field and waits for its list dialog. */
    private static void openCategories(View form) {
        click(form, R.id.editText_category);
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()
                && findList(ShadowDialog.getLatestDialog().getWindow().getDecorView()) != null);
    }

    /** Opens the search form from a list's filter icon (or on its own) and waits for the category's attributes. */
    private ActivityController<SearchArtistA> openForm(Activity list) {
        // A null intent opens the form with no filters passed in.
        Intent intent = null;
        if (list != null) {
            click(list.getWindow().getDecorView(), R.id.filterMenu);
            intent = started(list);
        }
        ActivityController<SearchArtistA> form = Robolectric.buildActivity(SearchArtistA.class, intent).setup();
        RecyclerView attributes = form.get().findViewById(R.id.recycle_attribute);
        // The category's attribute list is ready when it holds three rows.
        waitUntil(() -> attributes.getAdapter() != null && attributes.getAdapter().getItemCount() == 3);
        return form;
    }

    /** Taps row (none when negative) of the list dialog shown last, then its button. */
    private static void pick(int row, int button) {
        // The latest dialog must be an AlertDialog, otherwise the cast throws.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = findList(dialog.getWindow().getDecorView());
        if (row >= 0) {
            // A null view is accepted here; row is passed as both position and id.
            list.performItemClick(null, row, row);
        }
        dialog.getButton(button).performClick();
        waitUntil(() -> true);
    }

    private static ListView findList(View v) {
        // Depth-first: returns the first ListView found, or null when the tree has none.
        if (v instanceof ListView) {
            return (ListView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            ListView found = findList(((ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
