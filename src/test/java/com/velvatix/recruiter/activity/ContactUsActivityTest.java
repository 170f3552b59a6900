/*
 * Checks the Contact form under Settings. A complete form is accepted with a numbered request and
 * the screen closes, and invalid fields are refused one at a time in field order. form opens the
 * screen, fills all five fields and submits. error reads what a TextInputLayout shows, so a test
 * can see which field is flagged after each resubmit.
 */
package com.velvatix.recruiter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TextInputLayout;
import android.view.View;

import org.junit.Test;

/** The contact form of Settings ▸ Contact. */
public class ContactUsActivityTest extends AccountScreens {

    /**
     * Null when the layout shows no error, otherwise the error as a plain String, so assertEquals
     * compares content and not CharSequence identity.
     */
    private static String error(View root, int layout) {
        CharSequence e = ((TextInputLayout) root.findViewById(layout)).getError();
        return e == null ? null : e.toString();
    }

    private android.app.Activity screen;

    private View form(String name, String email, String phone, String city, String message) {
        screen = fromSettings(R.id.txt_contact, ContactUsActivity.class);
        View root = screen.getWindow().getDecorView();
        type(root, R.id.editText_name, name);
        type(root, R.id.edittext_emailid, email);
        type(root, R.id.edittext_phone, phone);
        type(root, R.id.edittext_city, city);
        type(root, R.id.editText_msg, message);
        click(root, R.id.linearLayout_submit);
        return root;
    }

    @Test
    public void messageIsRecordedThenTheScreenCloses() throws Exception {
        View root = form("Asha Rao", "recruiter@example.com", "9876543210", "Mumbai", "Please call me about packages.");
        waitUntil(() -> shown("Thank you for contacting us. Your request number is 1."));
        ok();
        // A successful send closes the screen once the dialog is confirmed.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void refusesEachMissingOrInvalidFieldInTurn() {
        // A digit in the name is refused first. The later fields are still empty, so each
        // fix-and-resubmit exposes the next field's error in turn.
        View root = form("Asha 2", "", "", "", "");
        assertEquals("Invalid name", error(root, R.id.linerlayout_name));
        type(root, R.id.editText_name, "Asha Rao");
        type(root, R.id.edittext_emailid, "asha@");
        click(root, R.id.linearLayout_submit);
        assertEquals("Valid email required", error(root, R.id.linerlayout_emailid));
        type(root, R.id.edittext_emailid, "recruiter@example.com");
        // Nine digits, one fewer than the ten-digit number accepted next.
        type(root, R.id.edittext_phone, "987654321");
        click(root, R.id.linearLayout_submit);
        assertEquals("Please enter valid mobile number", error(root, R.id.linerlayout_phone));
        type(root, R.id.edittext_phone, "9876543210");
        click(root, R.id.linearLayout_submit);
        // The city error is the app's shared "required" string, read from resources and not
        // written out here.
        assertEquals(root.getContext().getString(R.string.required), error(root, R.id.linerlayout_city));
        type(root, R.id.edittext_city, "Mumbai");
        click(root, R.id.linearLayout_submit);
        // The message field reports its error through a separate TextView that becomes visible,
        // not through a TextInputLayout.
        assertEquals(View.VISIBLE, root.findViewById(R.id.txt_msg_error).getVisibility());
    }
}
