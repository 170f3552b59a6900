/*
 * Exercises the Invite talent screen reached from the dashboard menu, with a fake contacts
 * provider in place of the device address book. Before each test, sign-in values are stored in
 * settings, PhoneContacts is registered under the contacts authority and READ_CONTACTS is granted.
 * The menu is then walked until ContactsList opens and its adapter exists, so every test starts
 * with the two fake contacts loaded. Tests tick rows through the adapter's own views, type into
 * the manual field, submit, and wait for the dialog text that reports what was sent or skipped.
 */
package com.velvatix.recruiter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.widget.ListView;

import com.velvatix.recruiter.AppTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Menu ▸ Invite talent invites the phone's contacts, or a phone number or e-mail typed by hand. */
public class ContactsListTest extends AppTest {

    /** The host's contacts: a new face, and a phone number of a talent already on the app. */
    public static class PhoneContacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        /**
         * Ignores the URI, projection and selection and returns the same two rows for any query.
         * The columns follow the contacts data table, where data1 holds the phone number.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor c = new MatrixCursor(new String[] {"contact_id", "display_name", "data1", "data2", "photo_uri"});
            // Stripped of the country code and spaces, this number equals the one typed later that
            // the server reports as already on the app. That is why ticking both contacts gives
            // one sent and one skipped.
            c.addRow(new Object[] {"1", "Anil Kapoor", "+91 98200 11111", "2", null});
            c.addRow(new Object[] {"2", "Kavya Nair", "98765 43221", "2", null});
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        /**
         * The provider is read-only. Inserts return no URI, and deletes and updates report zero
         * rows.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private ContactsList screen;

    @Before
    public void openInviteTalent() {
        // Sign-in state is seeded straight into settings instead of going through the login
        // screen.
        settings().saveString("UserId", "101");
        settings().saveBoolean("login_or_not", true);
        // Registered and granted before the dashboard launches, so the screen's contact query
        // reaches this provider.
        Robolectric.setupContentProvider(PhoneContacts.class, ContactsContract.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        DashboardNew dash = launch(DashboardNew.class);
        click(dash.getWindow().getDecorView(), R.id.menu_lin_layout);
        click(dash.getWindow().getDecorView(), R.id.invitetalent_layout);
        screen = follow(dash, ContactsList.class);
        // The adapter appears only after the contacts are loaded. Tests index into it, so they
        // must not run earlier.
        waitUntil(() -> screen.adapter != null);
    }

    private void send() {
        click(screen.getWindow().getDecorView(), R.id.submit_btn_layout);
    }

    /**
     * Polls until a dialog exists and the shown dialog texts include the wanted text, because the
     * invite reply arrives asynchronously.
     */
    private static void waitForDialogText(String text) {
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && dialogTexts().contains(text));
    }

    @Test
    public void invitesTheTickedContactsAndATypedAddress() {
        ListView list = screen.findViewById(R.id.contacts_list);
        assertEquals(2, screen.adapter.getCount());
        for (int i = 0; i < 2; i++) {
            // Each row view is built directly from the adapter, not taken from a laid-out list,
            // and clicking its check box ticks that contact.
            screen.adapter.getView(i, null, list).findViewById(R.id.check).performClick();
        }
        send();
        waitForDialogText("Invitation sent to 1 contact(s). 1 skipped.");

        type(screen.getWindow().getDecorView(), R.id.inviteText, "new.face@example.com");
        send();
        waitForDialogText("Invitation sent to new.face@example.com.");
        // The first contact's number, typed without country code or spaces, is still recognised as
        // taken.
        type(screen.getWindow().getDecorView(), R.id.inviteText, "9820011111");
        send();
        waitForDialogText("9820011111 is already on the app or invited.");
    }

    @Test
    public void aTickedContactAndATypedEmailAreBothInvited() {
        screen.adapter.getView(0, null, screen.findViewById(R.id.contacts_list)).findViewById(R.id.check).performClick();
        type(screen.getWindow().getDecorView(), R.id.inviteText, "new.face@example.com");
        send();
        waitForDialogText("Invitation sent to 1 contact(s).");
        // The ticked contact and the typed e-mail each get their own dialog. The manual one is
        // therefore searched among all shown dialogs, not only the latest.
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(
                d -> texts(d.getWindow().getDecorView()).contains("Invitation sent to new.face@example.com.")));
    }

    @Test
    public void emptyAndInvalidManualInputsAreRefusedUnsent() {
        // Kept so the final assertSame can prove that neither refused input opened an invite
        // dialog.
        Dialog before = ShadowDialog.getLatestDialog();
        send();
        assertEquals("Can't left blank.", ShadowToast.getTextOfLatestToast());
        // Letters mixed into a number make the input neither a phone number nor an e-mail.
        type(screen.getWindow().getDecorView(), R.id.inviteText, "98200-abc");
        send();
        assertEquals("enter the valid input.", ShadowToast.getTextOfLatestToast());
        assertSame(before, ShadowDialog.getLatestDialog());
    }

    @Test
    public void withContactsDeniedATypedNumberIsStillInvited() {
        // Permission is denied before a fresh launch, so the new screen cannot read contacts. The
        // manual field must still work.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_CONTACTS);
        screen = launch(ContactsList.class);
        type(screen.getWindow().getDecorView(), R.id.inviteText, "9820033333");
        send();
        waitForDialogText("Invitation sent to 9820033333.");
    }
}
