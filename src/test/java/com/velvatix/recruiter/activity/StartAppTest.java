package com.velvatix.recruiter.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.velvatix.recruiter.AppTest;

import org.junit.Test;

import java.time.Duration;

/** The start (README): the launcher, with nobody signed in, leads to the tour; prints that screen and its texts. */
public class StartAppTest extends AppTest {
    @Test
    public void launcherLeadsNewUserToTheTour() {
        SplashScreen splash = launch(SplashScreen.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        TourScreen tour = follow(splash, TourScreen.class);
        System.out.println("Screen: " + tour.getClass().getSimpleName());
        for (String text : texts(tour.getWindow().getDecorView())) {
            System.out.println("  " + text);
        }
        assertEquals(3, ((android.support.v4.view.ViewPager) tour.findViewById(R.id.tour_pager)).getAdapter().getCount());
    }
}
