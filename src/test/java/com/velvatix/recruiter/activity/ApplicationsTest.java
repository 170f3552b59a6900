package com.velvatix.recruiter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.velvatix.recruiter.AppTest;
import com.velvatix.recruiter.adapter.LazyLoadingAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** E1-E7: a job's applicants, their tabs, filter, shortlist, audition invitations and auditions. */
public class ApplicationsTest extends AppTest {

    /** "View n Applications" of a job row: TalentsList with the request that commonJobListAdapterLazyC builds. */
    private TalentsList applications(String jobId) {
        settings().saveString("UserId", "101");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TalentsList.class)
                .putExtra("title", "View Applications").putExtra("viewapp", "").putExtra("job_ID", jobId)
                .putExtra("request", "{\"apicall\":\"GetApplications\",\"logged_user_id\":\"101\",\"job_id\":\"" + jobId
                        + "\",\"offset\":1,\"shortBy\":\"\",\"filterBy\":\"all\"}");
        TalentsList list = Robolectric.buildActivity(TalentsList.class, intent).setup().get();
        waitUntil(() -> list.ad != null);
        return list;
    }

    /** Clicks a view of the screen and waits until the list has reloaded. */
    private static void reload(TalentsList list, int id) {
        LazyLoadingAdapter before = list.ad;
        click(list.getWindow().getDecorView(), id);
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
        list.gridview.setSelection(names(list).indexOf(name) + list.gridview.getNumColumns());
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < list.gridview.getChildCount(); i++) {
            View card = list.gridview.getChildAt(i);
            TextView n = card.findViewById(R.id.textView_firstname);
            if (n != null && n.getText().toString().equals(name)) {
                return card;
            }
        }
        throw new AssertionError("no card of " + name);
    }

    @Test
    public void viewApplicationsShowsTheApplicantsTabCountsAndContactBanner() {
        TalentsList list = applications("1001");
        List<String> shown = texts(list.getWindow().getDecorView());
        assertEquals(List.of("Rohan Das", "Arjun Mehta", "Dev Patel"), names(list));
        assertTrue(shown.toString(), shown.containsAll(List.of("View Applications", "Contact any 3 + all showcase applicants",
                "Contact Viewed - 0/3", "Applied: 02/12/2026")));
        assertEquals("3", list.all_count_txt.getText().toString());
        assertEquals("1", list.sortlist_job_count_txt.getText().toString());
        assertEquals("0", list.recommended_count_txt.getText().toString());
        assertEquals("0", list.invitedartist_count_txt.getText().toString());
        card(list, "Dev Patel");
    }
}
