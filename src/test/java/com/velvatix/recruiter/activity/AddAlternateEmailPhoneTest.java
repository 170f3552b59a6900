/*
 * Drives the alternate e-mail and phone screen against the local server, reaching it either from
 * Settings or from the account screen's add-more link. It checks its effects through the texts of
 * list rows, dialogs and toasts. Rows are read only after the list has scrolled to them, because a
 * ListView holds child views only for laid-out rows. The phone test reads the code the server
 * issued through BackendServer.lastOtp, so it never needs to know a fixed value.
 */
package com.velvatix.recruiter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stubserver.BackendServer;

/** Alternate e-mails and phones: adding, verifying, making primary and deleting. */
public class AddAlternateEmailPhoneTest extends AccountScreens {

    /** Menu ▸ Settings ▸ alternate e-mail and phone, once its lists have loaded. */
    private static AddAlternateEmailPhone alternates() {
        AddAlternateEmailPhone screen = fromSettings(R.id.addalternateemail_txt, AddAlternateEmailPhone.class);
        // The lists fill only after the server replies, so the test waits until the signed-in
        // primary address appears in the screen's texts.
        waitUntil(() -> texts(screen.getWindow().getDecorView()).contains("recruiter@example.com"));
        return screen;
    }

    /** The row of a list at position, as the list shows it. */
    private static View row(View root, int list, int position) {
        ListView rows = root.findViewById(list);
        rows.setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
        // Children are indexed from the first visible row, not from the adapter. For example, if
        // row 3 is the first visible row, position 5 is child 2.
        return rows.getChildAt(position - rows.getFirstVisiblePosition());
    }

    private static String primary(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void verifiedEmailBecomesPrimaryThenTheOldOneIsDeletedAndANewOneAdded() {
        View root = alternates().getWindow().getDecorView();
        View seed = row(root, R.id.email_lst, 0);
        // The seeded alternate is already verified, so its row offers Make primary rather than
        // Verify.
        assertEquals("[asha.work@example.com, Make primary]", texts(seed).toString());
        click(seed, R.id.make_verify_txt);
        waitUntil(() -> primary(root, R.id.primaryemail_txt).equals("asha.work@example.com"));
        // After the swap, the former primary address takes row 0 of the alternate list.
        View old = row(root, R.id.email_lst, 0);
        assertTrue(texts(old).contains("recruiter@example.com"));

        click(old, R.id.delete_img);
        assertTrue(dialogTexts().contains("Are you sure you want to delete ?"));
        // The confirm button of this dialog carries the textView_send id.
        click(dialogView(), R.id.textView_send);
        // Typing waits until the add-email layout is visible again after the delete, so the field
        // is reachable.
        waitUntil(() -> root.findViewById(R.id.addelternateemail_layout).getVisibility() == View.VISIBLE);
        type(root, R.id.addemail_edt, "asha.new@example.com");
        click(root, R.id.addemail_img);
        // shown searches every dialog shown so far, so a progress dialog opened later does not
        // hide the message.
        waitUntil(() -> shown("A verification link has been sent to asha.new@example.com."));
        waitUntil(() -> root.findViewById(R.id.email_lst).getVisibility() == View.VISIBLE);
        View pending = row(root, R.id.email_lst, 0);
        assertEquals("[asha.new@example.com, Verify]", texts(pending).toString());
        // Tapping Verify on an unconfirmed address asks the server to send the link again.
        click(pending, R.id.make_verify_txt);
        waitUntil(() -> shown("A verification link has been sent again to asha.new@example.com."));
    }

    @Test
    public void phoneIsVerifiedByItsOtpThenMadePrimary() {
        View root = alternates().getWindow().getDecorView();
        type(root, R.id.addmobile_edt, "+919123456780");
        click(root, R.id.addmobile_img);
        waitUntil(() -> shown("verify"));
        View otp = dialogView();
        click(otp, R.id.textView_send);
        // Sending an empty code is refused locally with a toast, and nothing goes to the server.
        assertEquals("otp is required", ShadowToast.getTextOfLatestToast());
        String first = BackendServer.lastOtp("9123456780");
        // In the code dialog, textView_cancel requests a new code and disables itself. The wait
        // below ends once lastOtp returns a value different from the first one.
        click(otp, R.id.textView_cancel);
        assertFalse(otp.findViewById(R.id.textView_cancel).isEnabled());
        waitUntil(() -> !first.equals(BackendServer.lastOtp("9123456780")));
        type(otp, R.id.edittext_emailid, BackendServer.lastOtp("9123456780"));
        click(otp, R.id.textView_send);
        waitUntil(() -> root.findViewById(R.id.phone_lsts).getVisibility() == View.VISIBLE);
        View phone = row(root, R.id.phone_lsts, 0);
        assertEquals("[9123456780, Make primary]", texts(phone).toString());

        click(phone, R.id.make_verify_txt);
        waitUntil(() -> primary(root, R.id.primarymobile_txt).equals("9123456780"));
        // The former primary number 9876543210 moves into the alternate list once the new number
        // becomes primary.
        assertTrue(texts(row(root, R.id.phone_lsts, 0)).contains("9876543210"));
    }

    @Test
    public void refusesAnInvalidEmailAPhoneNotOfTenDigitsAndAnotherAccountsPhone() {
        // This account lands on RecruiterAccountActivity, because signInAndFollow picks that
        // screen when FLAG_LOGIN is "0". The cast depends on that.
        RecruiterAccountActivity account = (RecruiterAccountActivity) signInAndFollow("new.recruiter@example.com");
        click(account.getWindow().getDecorView(), R.id.txtaddmore);
        AddAlternateEmailPhone screen = follow(account, AddAlternateEmailPhone.class);
        View root = screen.getWindow().getDecorView();
        waitUntil(() -> texts(root).contains("new.recruiter@example.com"));
        type(root, R.id.addemail_edt, "meera@");
        click(root, R.id.addemail_img);
        assertTrue(dialogTexts().contains("please enter a valid e-mail ID"));
        type(root, R.id.addmobile_edt, "912345678");
        click(root, R.id.addmobile_img);
        assertTrue(dialogTexts().contains("please enter a valid mobile no."));
        // Nine digits fail the local check, so no code is ever requested for that number.
        assertEquals(null, BackendServer.lastOtp("912345678"));
        type(root, R.id.addmobile_edt, "9876543210");
        click(root, R.id.addmobile_img);
        // 9876543210 belongs to the seeded recruiter. The server refuses it, and the test then
        // checks that the field is emptied.
        waitUntil(() -> shown("This mobile number is already registered."));
        assertEquals("", ((TextView) root.findViewById(R.id.addmobile_edt)).getText().toString());
    }

    @Test
    public void theLastAlternateRowOffersTheFieldForAnotherEmail() {
        View root = alternates().getWindow().getDecorView();
        // With a single alternate e-mail, row 0 is also the last row, and it carries the extra add
        // field.
        View last = row(root, R.id.email_lst, 0);
        type(last, R.id.addemailno_edt, "asha.second@example.com");
        click(last, R.id.addemailno_img);
        waitUntil(() -> shown("A verification link has been sent to asha.second@example.com."));
    }
}
