/*
 * Signs in through the sign-in screen, opens the dashboard's sliding menu and logs out through its
 * confirmation dialog. It then checks that the tour screen is started and that the stored user id
 * and login flag are cleared.
 */
package com.velvatix.recruiter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;

import com.velvatix.recruiter.AppTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Log out from the sliding menu after signing in; the settings are cleared and the tour opens. */
public class LogoutTest extends AppTest {
    @Test
    public void logoutFromTheMenuClearsTheSessionAndOpensTheTour() {
        SignActivity sign = signIn("recruiter@example.com");
        DashboardNew dash = follow(sign, DashboardNew.class);

        View root = dash.getWindow().getDecorView();
        click(root, R.id.menu_lin_layout);
        click(root, R.id.logout_layout);
        View confirm = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals(true, texts(confirm).contains("Are you sure you want to logout ?"));
        // textView_send is the dialog's confirming button; the dashboard finishes only after it is
        // pressed.
        click(confirm, R.id.textView_send);
        waitUntil(dash::isFinishing);
        assertEquals(TourScreen.class.getName(), nextScreen(dash));
        assertEquals("", settings().getString("UserId"));
        assertFalse(settings().getBoolean("login_or_not"));
    }
}
