/*
 * Runs the e-mail sign-in screen against the stub backend and checks which screen follows for each
 * kind of account and what the settings store holds afterwards. It also checks the refusals that
 * happen before any reply. The OTP tests read back the code that the stub server issued for the
 * account's mobile through BackendServer.lastOtp. They then drive the dialog returned by
 * ShadowDialog.getLatestDialog. signIn keeps the activity in screen, so isFinishing and nextScreen
 * refer to it.
 */
package com.velvatix.recruiter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;

import com.velvatix.recruiter.AppTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubserver.BackendServer;

/** E-mail sign-in, its OTP confirmation, the talent-or-recruiter choice and the forgotten password. */
public class SignActivityTest extends AppTest {
    private SignActivity screen;

    /**
     * signInWith already submits the form, as the invalid-email test shows by finding its dialog
     * with no further click.
     */
    private View signIn(String email, String password) {
        screen = signInWith(email, password);
        return screen.getWindow().getDecorView();
    }

    private static void waitForDialogText(String text) {
        waitUntil(() -> dialogTexts().contains(text));
    }

    @Test
    public void signInStoresTheSessionAndOpensTheDashboard() {
        signIn("recruiter@example.com", "secret123");
        waitUntil(screen::isFinishing);
        // A good sign-in stores the login flag, the stub's user id 101 for this account, the
        // e-mail and a non-empty access token.
        assertEquals(DashboardNew.class.getName(), nextScreen(screen));
        assertTrue(settings().getBoolean("login_or_not"));
        assertEquals("101", settings().getString("UserId"));
        assertEquals("recruiter@example.com", settings().getString("Email"));
        assertFalse(settings().getString("access_token").isEmpty());
    }

    @Test
    public void incompleteProfileLeadsToAccountSetup() {
        signIn("new.recruiter@example.com", "secret123");
        waitUntil(screen::isFinishing);
        assertEquals(RecruiterAccountActivity.class.getName(), nextScreen(screen));
        // FLAG_LOGIN 0 marks an unfinished setup; SplashScreenTest shows the same value routing to
        // account setup.
        assertEquals("0", settings().getString("FLAG_LOGIN"));
    }

    @Test
    public void invalidEmailAndEmptyPasswordAreRefusedUnsent() {
        View root = signIn("recruiter.example.com", "secret123");
        // The malformed address is refused with no wait at all, so the check runs locally.
        assertTrue(dialogTexts().contains("Please enter a valid e-mail id."));
        type(root, R.id.editText_email, "recruiter@example.com");
        type(root, R.id.editText_password, "");
        click(root, R.id.linerlayout_signin);
        assertTrue(dialogTexts().contains("Please enter password."));
        // No next screen and an empty UserId show that nothing was stored.
        assertNull(nextScreen(screen));
        assertEquals("", settings().getString("UserId"));
    }

    @Test
    public void wrongPasswordShowsTheServerMessageAndStoresNothing() {
        signIn("recruiter@example.com", "wrong-password");
        // This message comes from the server reply, so it has to be waited for.
        waitForDialogText("Incorrect password.");
        assertNull(nextScreen(screen));
        assertFalse(settings().getBoolean("login_or_not"));
    }

    @Test
    public void otpAccountSignsInAfterTheOtp() {
        signIn("otp.recruiter@example.com", "secret123");
        waitForDialogText("An OTP has been sent to your registered mobile number.");
        Dialog otp = ShadowDialog.getLatestDialog();
        // The OTP sent to this account's mobile is read back from the stub server and typed into
        // the dialog.
        type(otp.getWindow().getDecorView(), R.id.edittext_emailid, BackendServer.lastOtp("9876543211"));
        click(otp.getWindow().getDecorView(), R.id.textView_send);
        waitUntil(screen::isFinishing);
        assertEquals(DashboardNew.class.getName(), nextScreen(screen));
        assertEquals("102", settings().getString("UserId"));
    }

    @Test
    public void emptyOtpIsRefusedAndResendIsLockedFor30Seconds() {
        signIn("otp.recruiter@example.com", "secret123");
        waitForDialogText("An OTP has been sent to your registered mobile number.");
        View otp = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        click(otp, R.id.textView_send);
        // Send with an empty field only raises a toast.
        assertEquals("otp is required", ShadowToast.getTextOfLatestToast());

        // Here textView_cancel acts as resend. After a tap it is disabled at once, and a changed
        // OTP on the server shows that a new one went out.
        String first = BackendServer.lastOtp("9876543211");
        click(otp, R.id.textView_cancel);
        assertFalse(otp.findViewById(R.id.textView_cancel).isEnabled());
        waitUntil(() -> !first.equals(BackendServer.lastOtp("9876543211")));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        // After 30 seconds of main-looper time, the button is enabled again.
        assertTrue(otp.findViewById(R.id.textView_cancel).isEnabled());
    }

    @Test
    public void talentAccountChoosingRecruiterSignsInToAccountSetup() {
        signIn("talent@example.com", "secret123");
        // The choice dialog is recognised by its done button, because another dialog can be the
        // latest one before it appears.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.done_btn) != null);
        View choice = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        click(choice, R.id.done_btn);
        // Done without a choice only toasts and keeps the dialog open.
        assertEquals("please select user type", ShadowToast.getTextOfLatestToast());
        click(choice, R.id.recruiter_radio_btn);
        click(choice, R.id.done_btn);
        waitUntil(screen::isFinishing);
        assertEquals(RecruiterAccountActivity.class.getName(), nextScreen(screen));
        // 201 is the stub's id for the talent account, which is now signed in and sent to
        // recruiter account setup.
        assertEquals("201", settings().getString("UserId"));
    }

    @Test
    public void forgotPasswordChecksTheEmailThenShowsTheServerReply() {
        // Launched without signing in, so only the forgot-password dialog is driven.
        screen = launch(SignActivity.class);
        click(screen.getWindow().getDecorView(), R.id.textView_forgatpassword);
        View form = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(texts(form).containsAll(java.util.Arrays.asList("Cancel", "Send")));
        type(form, R.id.edittext_emailid, "nobody");
        click(form, R.id.textView_send);
        // The local check has its own wording, with ID in capitals, unlike the sign-in message.
        assertTrue(dialogTexts().contains("Please enter a valid e-mail ID."));
        type(form, R.id.edittext_emailid, "recruiter@example.com");
        click(form, R.id.textView_send);
        // The server's reply is matched by containing the address, not by its exact text.
        waitUntil(() -> dialogTexts().stream().anyMatch(t -> t.contains("recruiter@example.com")));
    }
}
