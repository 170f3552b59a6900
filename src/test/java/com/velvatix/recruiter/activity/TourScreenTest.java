/*
 * Jumps the tour pager straight to its last page and checks which activity each of its two buttons
 * starts, and that Login also finishes the tour.
 */
package com.velvatix.recruiter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.velvatix.recruiter.AppTest;

import org.junit.Test;

/** On the tour's last page, Login opens sign-in and Register opens sign-up; the tour finishes. */
public class TourScreenTest extends AppTest {
    /**
     * Index 2 is the last of the pager's three pages. Setting it without animation and then idling
     * the main looper lets that page's views exist before the clicks.
     */
    private static TourScreen lastPage() {
        TourScreen tour = launch(TourScreen.class);
        ((ViewPager) tour.findViewById(R.id.tour_pager)).setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        return tour;
    }

    @Test
    public void loginOpensSignIn() {
        TourScreen tour = lastPage();
        click(tour.getWindow().getDecorView(), R.id.linearLayout_Login);
        assertEquals(SignActivity.class.getName(), nextScreen(tour));
        assertTrue(tour.isFinishing());
    }

    @Test
    public void registerOpensSignUp() {
        TourScreen tour = lastPage();
        click(tour.getWindow().getDecorView(), R.id.linearLayout_Register);
        // Only the started screen is checked here; whether the tour finishes after Register is not
        // asserted.
        assertEquals(SignupRecruiterNew.class.getName(), nextScreen(tour));
    }
}
