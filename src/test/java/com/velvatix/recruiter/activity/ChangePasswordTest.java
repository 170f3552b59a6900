/*
 * Drives the change-password screen opened from Settings, then checks the result through the
 * server's sign-in call. Each test goes through change, which opens the screen, fills the old, new
 * and repeat fields and taps submit, keeping the opened activity in screen so the test can later
 * ask whether it is finishing. signInError then tries a password against the server, and an Error
 * value of "false" means that password was accepted.
 */
package com.velvatix.recruiter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;

/** Changing the password from Settings. */
public class ChangePasswordTest extends AccountScreens {

    private android.app.Activity screen;

    /**
     * Returns the decor view, so a test can retype fields and submit again on the same screen
     * without reopening it.
     */
    private View change(String old, String fresh, String again) {
        screen = fromSettings(R.id.change_password_txt, ChangePassword.class);
        View root = screen.getWindow().getDecorView();
        type(root, R.id.edittext_oldpassword, old);
        type(root, R.id.edittext_newpassword, fresh);
        type(root, R.id.edittext_repetpassword, again);
        click(root, R.id.linearLayout_submit);
        return root;
    }

    /**
     * Builds the UserLogin request as raw JSON text and returns its Error field as a string, so
     * callers compare against "false" or "true".
     */
    private String signInError(String password) throws Exception {
        return call("{\"apicall\":\"UserLogin\",\"email\":\"recruiter@example.com\",\"password\":\"" + password + "\"}")
                .getString("Error");
    }

    @Test
    public void newPasswordSignsInAndTheOldOneNoLonger() throws Exception {
        View root = change("secret123", "lantern2026", "lantern2026");
        waitUntil(() -> shown("Your password has been changed."));
        ok();
        assertTrue(screen.isFinishing());
        // After the change, the new password signs in and the old one is refused.
        assertEquals("false", signInError("lantern2026"));
        assertEquals("true", signInError("secret123"));
    }

    @Test
    public void wrongCurrentPasswordChangesNothing() throws Exception {
        View root = change("secret124", "lantern2026", "lantern2026");
        waitUntil(() -> shown("Current password is incorrect."));
        ok();
        // The screen stays open after a wrong current password.
        assertFalse(screen.isFinishing());
        assertEquals("false", signInError("secret123"));
    }

    @Test
    public void needsTheOldPasswordEightCharactersAndAMatchingConfirmation() throws Exception {
        // A lone space counts as no old password.
        View root = change(" ", "lantern2026", "lantern2026");
        assertTrue(dialogTexts().contains("please enter old password"));
        type(root, R.id.edittext_oldpassword, "secret123");
        // Seven characters, one short of the eight the next assertion names.
        type(root, R.id.edittext_newpassword, "short7c");
        click(root, R.id.linearLayout_submit);
        assertTrue(dialogTexts().contains("please enter minimum 8 character password"));
        type(root, R.id.edittext_newpassword, "lantern2026");
        type(root, R.id.edittext_repetpassword, "lantern2027");
        click(root, R.id.linearLayout_submit);
        assertTrue(dialogTexts().contains("confirm password does not match"));
        // None of the refused submissions changed anything, because the original password still
        // signs in.
        assertEquals("false", signInError("secret123"));
    }
}
