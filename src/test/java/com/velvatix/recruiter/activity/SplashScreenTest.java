/*
 * Checks the launcher's routing: after three seconds of main-looper time it starts a screen chosen
 * from login_or_not and FLAG_LOGIN, which each test stores before launch.
 */
package com.velvatix.recruiter.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.velvatix.recruiter.AppTest;

import org.junit.Test;

import java.time.Duration;

/** The launcher routes by the stored login state after its 3 s. */
public class SplashScreenTest extends AppTest {
    /**
     * Launches, runs the delay and returns the class name of the screen that was started.
     */
    private static String routeFromSplash() {
        SplashScreen splash = launch(SplashScreen.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return nextScreen(splash);
    }

    @Test
    public void accountSetupFlagWinsOverSignedIn() {
        settings().saveBoolean("login_or_not", true);
        settings().saveString("FLAG_LOGIN", "0");
        // When signed in, FLAG_LOGIN 0 still sends the user to account setup instead of the
        // dashboard.
        assertEquals(RecruiterAccountActivity.class.getName(), routeFromSplash());
    }

    @Test
    public void signedInUserGoesToDashboard() {
        settings().saveBoolean("login_or_not", true);
        settings().saveString("FLAG_LOGIN", "1");
        assertEquals(DashboardNew.class.getName(), routeFromSplash());
    }
}
