package com.velvatix.recruiter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import org.junit.Test;

/** I1-I4: the recruiter's own page, its pictures, photos and videos. */
public class RecruiterAccountActivityTest extends AccountScreens {

    @Test
    public void menuAccountShowsTheProfileCountsAndJobs() {
        RecruiterAccountActivity account = account();
        View root = account.getWindow().getDecorView();
        waitUntil(() -> ((ListView) root.findViewById(R.id.jobslistview)).getCount() == 2);
        java.util.List<String> shown = texts(root);
        assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("Blue Lantern Films", "Production House",
                "2 Active Jobs", "0 Profile Views", "9876543210", "recruiter@example.com", "Mumbai")));
        assertEquals(View.GONE, root.findViewById(R.id.companydetail).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.lnl_activeJobs).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.showmorejob).getVisibility());
    }
}
