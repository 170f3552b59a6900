/*
 * Tests of the screen offered after sign-up. signedIn stores a user id, category 1 and the
 * signed-in flag, then launches the screen. Browsing opens TalentsList, whose names are read from
 * the grid adapter's TalentList items, and the other two buttons open their own screens.
 */
package com.velvatix.recruiter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.velvatix.recruiter.AppTest;
import com.velvatix.recruiter.model.TalentList;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** After sign-up, post a job, browse the talents of the recruiter's category, or go to the dashboard. */
public class PostBrowseJobActivityTest extends AppTest {
    private PostBrowseJobActivity signedIn() {
        settings().saveString("UserId", "101");
        // MY_CAT_ID chooses the category whose talents the browse list shows.
        settings().saveString("MY_CAT_ID", "1");
        settings().saveBoolean("login_or_not", true);
        return launch(PostBrowseJobActivity.class);
    }

    /** The names of the talents in the list's grid. */
    private static List<String> talents(View root) {
        ListAdapter rows = ((GridView) root.findViewById(R.id.grid_talent_category)).getAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rows.getCount(); i++) {
            // Items that are not TalentList objects are skipped, so they add no names.
            if (rows.getItem(i) instanceof TalentList) {
                names.add(((TalentList) rows.getItem(i)).getName());
            }
        }
        return names;
    }

    @Test
    public void browseListsTheTalentsOfTheRecruitersCategory() {
        PostBrowseJobActivity screen = signedIn();
        click(screen.getWindow().getDecorView(), R.id.btn_browse);
        View root = follow(screen, TalentsList.class).getWindow().getDecorView();
        // The adapter can be set before its rows arrive, so the wait also needs a known name.
        waitUntil(() -> ((GridView) root.findViewById(R.id.grid_talent_category)).getAdapter() != null
                && talents(root).contains("Rohan Das"));
        assertTrue(texts(root).contains("Search Results"));
        assertTrue(talents(root).containsAll(Arrays.asList("Rohan Das", "Kavya Nair")));
    }

    @Test
    public void postJobAndDashboardOpenTheirScreens() {
        PostBrowseJobActivity screen = signedIn();
        click(screen.getWindow().getDecorView(), R.id.btn_post);
        assertEquals(PostJobActivity.class.getName(), nextScreen(screen));
        // A fresh screen is launched for the second button, since the first has already started
        // another screen.
        screen = signedIn();
        click(screen.getWindow().getDecorView(), R.id.btn_dashboard);
        assertEquals(DashboardNew.class.getName(), nextScreen(screen));
        assertTrue(screen.isFinishing());
    }
}
