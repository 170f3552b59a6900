/*
 * Edits the recruiter account from the account screen: category, represent and location are chosen
 * on picker screens, and a changed phone is saved through an OTP dialog. edit opens the account
 * screen and follows its edit link. pick opens a picker, waits for its rows, clicks each row whose
 * texts include the wanted label and expects the picker to finish. After saving, tests compare the
 * stored settings and the server's GetRecuiterDetail reply. OTP codes are read from the stub
 * server by phone number.
 */
package com.velvatix.recruiter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.ListView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stubserver.BackendServer;

/** Editing the account, with its pickers and the OTP of a changed phone. */
public class EditAccountTest extends AccountScreens {

    private static EditAccount edit() {
        RecruiterAccountActivity account = account();
        click(account.getWindow().getDecorView(), R.id.editAccount);
        return follow(account, EditAccount.class);
    }

    /** Opens a picker of the form and picks the row that shows text. */
    private static void pick(EditAccount edit, int field, Class<? extends android.app.Activity> picker, String text) {
        click(edit.getWindow().getDecorView(), field);
        // The picker is the activity started from the edit screen by tapping the field.
        android.app.Activity list = follow(edit, picker);
        ListView rows = list.findViewById(R.id.list_lst);
        // Rows come from an asynchronous load, so the test waits for a non-empty adapter before
        // searching them.
        waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 0);
        // Every matching row is clicked, not only the first. The assertion after the loop requires
        // a click to finish the picker.
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            if (texts(rows.getAdapter().getView(i, null, rows)).contains(text)) {
                rows.performItemClick(null, i, i);
            }
        }
        assertTrue(list.isFinishing());
    }

    @Test
    public void savesEveryFieldAfterTheNewPhonesOtp() throws Exception {
        EditAccount edit = edit();
        View form = edit.getWindow().getDecorView();
        type(form, R.id.name_edt, "asha rao iyer");
        type(form, R.id.mobile_Company_profile, "Films and web series since 2010.");
        type(form, R.id.facebook_edt, "https://www.facebook.com/bluelantern");
        pick(edit, R.id.edit_looking, FilterListPage.class, "Dancer");
        pick(edit, R.id.edit_represent, FilterListPage.class, "Advertising Agency");
        pick(edit, R.id.loc_edt, NewLocation.class, "Pune");
        // A phone different from the stored one makes save open the Verify dialog.
        type(form, R.id.mobile_edt, "9123456789");
        click(form, R.id.save_layout);
        waitUntil(() -> shown("Verify"));
        View otp = dialogView();
        click(otp, R.id.textView_send);
        // Sending with the code field empty is refused with a toast.
        assertEquals("otp is required", ShadowToast.getTextOfLatestToast());
        // The code is the last OTP the stub server issued for this number.
        type(otp, R.id.edittext_emailid, BackendServer.lastOtp("9123456789"));
        click(otp, R.id.textView_send);
        waitUntil(edit::isFinishing);

        // Settings after save: category id 12 for the picked Dancer, a title-cased name from
        // lowercase input, and Pune as location.
        assertEquals("12", settings().getString("MY_CAT_ID"));
        assertEquals("Asha Rao Iyer", settings().getString("FirstName"));
        assertEquals("Pune", settings().getString("location"));
        assertEquals("Advertising Agency", settings().getString("represent_name"));
        JSONObject info = call("{\"apicall\":\"GetRecuiterDetail\",\"user_id\":\"101\"}").getJSONObject("reccruiterInfo");
        assertEquals("9123456789", info.getString("phone"));
        assertEquals("Dancer", info.getString("cat_name"));
        // The server's represent name differs in case from the picked label that settings keep.
        assertEquals("Advertising agency", info.getString("represent_name"));
        // The server keeps the picked location as a city id, not as a name.
        assertEquals("7", info.getString("city_id"));
        assertEquals("Films and web series since 2010.", info.getString("summary"));
    }

    @Test
    public void refusesAnEmptyOrNumberedNameABadFacebookLinkAndAShortPhone() {
        EditAccount edit = edit();
        View form = edit.getWindow().getDecorView();
        type(form, R.id.name_edt, "");
        click(form, R.id.save_layout);
        // An empty name is refused through a dialog. A name with a digit gets the inline
        // input-layout error instead.
        assertTrue(dialogTexts().contains("enter name"));
        type(form, R.id.name_edt, "Asha 2");
        click(form, R.id.save_layout);
        assertEquals("Invalid name", ((TextInputLayout) form.findViewById(R.id.input_layout_name)).getError());
        type(form, R.id.name_edt, "Asha Rao");
        // A link to another host is refused for the Facebook field. Clearing the field lets the
        // next save reach the phone check.
        type(form, R.id.facebook_edt, "https://example.com/asha");
        click(form, R.id.save_layout);
        assertEquals("Please enter valid Facebook URL", ((TextInputLayout) form.findViewById(R.id.input_layout_facebook)).getError());
        type(form, R.id.facebook_edt, "");
        // Five digits are too short for a phone.
        type(form, R.id.mobile_edt, "98765");
        click(form, R.id.save_layout);
        assertTrue(dialogTexts().contains("please enter valid phone number"));
        assertEquals(false, edit.isFinishing());
    }

    @Test
    public void anotherAccountsPhoneIsRefusedAfterItsOtp() throws Exception {
        EditAccount edit = edit();
        View form = edit.getWindow().getDecorView();
        // A number already registered to another account still passes the OTP step. The server
        // refuses the save, the screen stays open, and the stored phone is unchanged.
        type(form, R.id.mobile_edt, "9876543211");
        click(form, R.id.save_layout);
        waitUntil(() -> shown("Verify"));
        type(dialogView(), R.id.edittext_emailid, BackendServer.lastOtp("9876543211"));
        click(dialogView(), R.id.textView_send);
        waitUntil(() -> "This mobile number is already registered.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(false, edit.isFinishing());
        assertEquals("9876543210", call("{\"apicall\":\"GetRecuiterDetail\",\"user_id\":\"101\"}")
                .getJSONObject("reccruiterInfo").getString("phone"));
    }
}
