/*
 * Checks OtpLoginActivity's mobile-number sign-in. askForOtp launches the screen, enters the
 * number, and waits until the OTP panel has replaced the mobile panel. The tests then type the OTP
 * the stub server last issued for that number. The screen and its decor view are kept in fields so
 * the text helper and the tests read the same views. The resend countdown is checked by moving the
 * main looper's clock forward by hand.
 */
package com.velvatix.recruiter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.TextView;

import com.velvatix.recruiter.AppTest;

import org.junit.Test;

import java.time.Duration;

import stubserver.BackendServer;

/** Sign-in with the mobile number and an OTP, with its checks and the resend countdown. */
public class OtpLoginActivityTest extends AppTest {
    private OtpLoginActivity screen;
    private View root;

    private void askForOtp(String mobile) {
        screen = launch(OtpLoginActivity.class);
        root = screen.getWindow().getDecorView();
        type(root, R.id.editText_mobile, mobile);
        // The mobile panel shows first; the OTP panel opens in its place once the OTP is sent.
        assertTrue(texts(root).contains("Get OTP"));
        assertFalse(texts(root).contains("Verify"));
        click(root, R.id.btn_otp);
        waitUntil(() -> texts(root).contains("Verify"));
        assertFalse(texts(root).contains("Get OTP"));
    }

    private String text(int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void mobileOtpSignsInToTheDashboard() {
        askForOtp("9876543210");
        type(root, R.id.edit_otp, BackendServer.lastOtp("9876543210"));
        click(root, R.id.btn_verify);
        waitUntil(screen::isFinishing);
        assertEquals(DashboardNew.class.getName(), nextScreen(screen));
        // OTP sign-in must store user 101 and the login flag and lead to DashboardNew.
        assertEquals("101", settings().getString("UserId"));
        assertTrue(settings().getBoolean("login_or_not"));
    }

    @Test
    public void invalidMobileAndShortOtpAreRefused() {
        screen = launch(OtpLoginActivity.class);
        root = screen.getWindow().getDecorView();
        TextInputLayout mobile = (TextInputLayout) root.findViewById(R.id.linerlayout_mobile);
        // Five digits must give the invalid-number error. Ten characters that include letters must
        // give the required-number error instead.
        type(root, R.id.editText_mobile, "98765");
        click(root, R.id.btn_otp);
        assertEquals("Invalid mobile number", mobile.getError().toString());
        type(root, R.id.editText_mobile, "98765abcde");
        click(root, R.id.btn_otp);
        assertEquals("Mobile number is required", mobile.getError().toString());

        askForOtp("9876543210");
        // A three-digit OTP must be refused, with the OTP error text made visible.
        type(root, R.id.edit_otp, "123");
        click(root, R.id.btn_verify);
        assertEquals("Please enter otp", text(R.id.txt_error_otp));
        assertEquals(View.VISIBLE, root.findViewById(R.id.txt_error_otp).getVisibility());
    }

    @Test
    public void resendOpensAfterTheCountdownAndSendsANewOtp() {
        askForOtp("9876543210");
        String first = BackendServer.lastOtp("9876543210");
        // After one second the countdown text shows and resend stays hidden. After 30 more seconds
        // resend must be visible. Pressing it must issue a different OTP to the same number.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(text(R.id.txt_time_counter).startsWith("RESEND OTP IN "));
        assertEquals(View.GONE, root.findViewById(R.id.txt_resend_otp).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals(View.VISIBLE, root.findViewById(R.id.txt_resend_otp).getVisibility());
        click(root, R.id.txt_resend_otp);
        waitUntil(() -> text(R.id.txt_resend_msg).length() > 0);
        assertNotEquals(first, BackendServer.lastOtp("9876543210"));
    }
}
