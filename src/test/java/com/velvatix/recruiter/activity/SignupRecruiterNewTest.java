/*
 * Walks the recruiter sign-up wizard in SignupRecruiterNew, whose current step is the fragment in
 * cmt_frame. It goes from the represent list through categories, projects and city to the account
 * form, the terms and the logo upload. The helpers are chained: openSignup, pickTheCity,
 * toAccountForm, fillAccountForm and toUploadStep each build on the one before, so each test
 * starts from a fresh launch. Choices are collected in the static Constant.signupModel. The
 * created account is checked in the stub server's state through ServerState.user, and each OTP is
 * read back with BackendServer.lastOtp for the typed mobile.
 */
package com.velvatix.recruiter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.TextInputLayout;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.velvatix.recruiter.activity.crop.CropImageActivity;
import com.velvatix.recruiter.fragments.FragSignUpload;
import com.velvatix.recruiter.fragments.FragTandC;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.velvatix.recruiter.AppTest;
import com.velvatix.recruiter.fragments.FragSelectCategory;
import com.velvatix.recruiter.fragments.FragmentLocation;
import com.velvatix.recruiter.fragments.FragmentSignup;
import com.velvatix.recruiter.util.Constant;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.Arrays;

import javax.imageio.ImageIO;

import stubserver.BackendServer;
import stubserver.ServerState;

/**
 * The sign-up wizard: represent, categories, projects and city; the account form with its e-mail,
 * mobile and OTP checks; the terms that create the account; the logo and company profile, or skip.
 */
public class SignupRecruiterNewTest extends AppTest {
    /**
     * Set by openSignup; step and stepView read the current fragment through it, so openSignup
     * must run first.
     */
    private SignupRecruiterNew host;

    /**
     * Returns whichever fragment is in cmt_frame now; tests check its class to know which step is
     * shown.
     */
    private Fragment step() {
        return host.getSupportFragmentManager().findFragmentById(R.id.cmt_frame);
    }

    private View stepView() {
        return step().getView();
    }

    /** Waits for the row showing text in the step's list, and taps it. */
    private void tapRow(int list, String text) {
        // The row may appear only after the list fills, so the tap waits for it.
        waitUntil(() -> row(list, text) != null);
        row(list, text).performClick();
        waitUntil(() -> true);
    }

    /**
     * Scans only the RecyclerView's attached children and returns the first whose texts contain
     * text. It returns null when none match, including rows not laid out.
     */
    private View row(int list, String text) {
        RecyclerView rows = (RecyclerView) stepView().findViewById(list);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (texts(rows.getChildAt(i)).contains(text)) {
                return rows.getChildAt(i);
            }
        }
        return null;
    }

    /** Sign in ▸ Sign up, then the represent step. */
    private void openSignup() {
        SignActivity sign = launch(SignActivity.class);
        click(sign.getWindow().getDecorView(), R.id.textView_SignUp);
        // The sign-up link finishes the sign-in screen as it opens the wizard.
        assertTrue(sign.isFinishing());
        host = follow(sign, SignupRecruiterNew.class);
    }

    /** The wizard's first steps: Advertising agency, Actor, TV commercial, then a tap on Bengaluru. */
    private void pickTheCity() {
        openSignup();
        // A represent row moves on to categories. Category and project rows are picked and then
        // confirmed with Next. Ben filters the city list before Bengaluru is tapped.
        tapRow(R.id.recycle_looking_for, "Advertising agency");
        tapRow(R.id.recycle_category, "ACTORS");
        click(stepView(), R.id.button_next);
        tapRow(R.id.recycle_category, "TV commercial");
        click(stepView(), R.id.button_next);
        type(stepView(), R.id.edit_text_location, "Ben");
        tapRow(R.id.recycle_location, "Bengaluru");
    }

    /** The wizard through to the account form. */
    private void toAccountForm() {
        pickTheCity();
        // 300 ms of main-looper time lets the account form replace the location step after the
        // city tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(step() instanceof FragmentSignup);
    }

    /** The account form filled in; Next sends the OTP and opens the sheet. */
    private View fillAccountForm(String email, String password) {
        toAccountForm();
        View form = stepView();
        type(form, R.id.editText_name, "Nisha Kapoor");
        type(form, R.id.editText_comapny_name, "Brightside Studios");
        type(form, R.id.editText_email, email);
        // Focus is moved onto the e-mail field and then off it before the phone is typed. The
        // taken-e-mail error in a later test shows up after this sequence.
        form.findViewById(R.id.editText_email).requestFocus();
        form.findViewById(R.id.editText_name).requestFocus();
        type(form, R.id.editText_phone, "9123456780");
        type(form, R.id.editText_password, password);
        waitUntil(() -> true);
        // Next sends the OTP; its reply writes the sent message into txt_message, which callers
        // wait for.
        click(form, R.id.button_next);
        return form;
    }

    /**
     * Returns the TextInputLayout's error text, or null when it has none.
     */
    private static String error(View form, int layout) {
        CharSequence error = ((TextInputLayout) form.findViewById(layout)).getError();
        return error == null ? null : error.toString();
    }

    /** The account form with a verified phone, then the terms' accept: the account is created and signed in. */
    private void toUploadStep() {
        View form = fillAccountForm("nisha@example.com", "brightside1");
        // A non-empty txt_message marks the OTP reply, so the pin is typed only after the OTP
        // exists on the server.
        waitUntil(() -> ((TextView) form.findViewById(R.id.txt_message)).getText().length() > 0);
        type(form, R.id.pinEdit, BackendServer.lastOtp("9123456780"));
        click(form, R.id.button_verify);
        // A right OTP opens the terms; accepting them creates the account and shows the upload
        // step.
        waitUntil(() -> step() instanceof FragTandC);
        click(stepView(), R.id.btn_accept);
        waitUntil(() -> step() instanceof FragSignUpload);
    }

    @Test
    public void representCategoryProjectAndCityGoIntoTheSignupModel() {
        toAccountForm();
        // Represent 2, category 1 and location 3 are ids of the rows tapped in pickTheCity; the
        // project is kept by its name, not an id.
        assertEquals("2", Constant.signupModel.getRepresentId());
        assertEquals(Arrays.asList("1"), Arrays.asList(Constant.signupModel.getCatSelected().toArray()));
        assertEquals(Arrays.asList("TV commercial"), Arrays.asList(Constant.signupModel.getProjectSelected().toArray()));
        assertEquals("3", Constant.signupModel.getLocationId());
    }

    @Test
    public void verifiedPhoneLeadsToTheTerms() {
        View form = fillAccountForm("nisha@example.com", "brightside1");
        waitUntil(() -> ((TextView) form.findViewById(R.id.txt_message)).getText().length() > 0);
        assertEquals("An OTP has been sent to 9123456780.", ((TextView) form.findViewById(R.id.txt_message)).getText().toString());
        // A wrong pin brings the invalid-OTP dialog but keeps the form, so the right pin is
        // retried on the same view.
        type(form, R.id.pinEdit, "00000");
        click(form, R.id.button_verify);
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && dialogTexts().contains("Invalid OTP. Please try again."));
        type(form, R.id.pinEdit, BackendServer.lastOtp("9123456780"));
        click(form, R.id.button_verify);
        waitUntil(() -> step() instanceof FragTandC);
        // After verification, the model holds the typed e-mail and company.
        assertEquals("nisha@example.com", Constant.signupModel.getEmail());
        assertEquals("Brightside Studios", Constant.signupModel.getCompany_name());
    }

    @Test
    public void takenEmailAndMobileShortPasswordAndEmptyOtpAreRefused() {
        View form = fillAccountForm("recruiter@example.com", "short");
        // The password error is set on linerlayout_cat.
        assertEquals("Password should have minimum 8 characters", error(form, R.id.linerlayout_cat));
        type(form, R.id.editText_password, "longenough");
        type(form, R.id.editText_phone, "9876543210");
        // Both availability checks answer from the stub server. Typing a free mobile clears that
        // error, and the taken e-mail's error then shows.
        waitUntil(() -> "This mobile number is already registered.".equals(error(form, R.id.linerlayout_mob)));
        type(form, R.id.editText_phone, "9123456780");
        waitUntil(() -> "This e-mail id is already registered.".equals(error(form, R.id.linerlayout_email)));
        // While the e-mail is still taken, Next sends nothing: the last OTP for the number stays
        // the same string.
        String sent = BackendServer.lastOtp("9123456780");
        click(form, R.id.button_next);
        waitUntil(() -> true);
        assertEquals(sent, BackendServer.lastOtp("9123456780"));

        type(form, R.id.editText_email, "nisha@example.com");
        click(form, R.id.button_next);
        // A free e-mail lets Next send a new OTP, which is detected by the changed value.
        waitUntil(() -> !BackendServer.lastOtp("9123456780").equals(sent));
        click(form, R.id.button_verify);
        // Verify with an empty pin only toasts and stays on the account form.
        assertEquals("OTP is required", ShadowToast.getTextOfLatestToast());
        assertTrue(step() instanceof FragmentSignup);
        click(form, R.id.button_login);
        assertEquals(SignActivity.class.getName(), nextScreen(host));
    }

    @Test
    public void acceptingTheTermsCreatesTheAccountWhichCanSignIn() {
        toUploadStep();
        // The stored UserId keys the stub server's account record.
        String id = settings().getString("UserId");
        assertTrue(settings().getBoolean("login_or_not"));
        JsonObject account = ServerState.user(server, id);
        assertEquals("nisha@example.com", account.get("email").getAsString());
        assertEquals("Brightside Studios", account.get("company_name").getAsString());
        assertEquals("2", account.get("represent_id").getAsString());
        assertEquals("1", account.get("looking_for").getAsString());
        // projectname is compared as raw JSON, so it must be an array holding exactly the one
        // project.
        assertEquals("[\"TV commercial\"]", account.get("projectname").toString());
        assertEquals("Bengaluru", account.get("location").getAsString());
        // PASSWORD stays empty in settings, yet the typed password still signs in below.
        assertEquals("", settings().getString("PASSWORD"));

        SignActivity sign = signInWith("nisha@example.com", "brightside1");
        waitUntil(sign::isFinishing);
        // Signing in with the new credentials leads to account setup with the same user id.
        assertEquals(RecruiterAccountActivity.class.getName(), nextScreen(sign));
        assertEquals(id, settings().getString("UserId"));
    }

    @Test
    public void croppedLogoAndProfileAreStoredThenPostOrBrowse() throws Exception {
        toUploadStep();
        click(stepView(), R.id.btn_upload_img);
        // The upload button starts a picker for a result, and the test answers it by hand.
        ShadowActivity.IntentForResult picker = shadowOf(host).getNextStartedActivityForResult();
        File logo = new File(host.getCacheDir(), "logo.png");
        // A real 400 by 500 PNG is written so that decoding has a file to read.
        ImageIO.write(new BufferedImage(400, 500, BufferedImage.TYPE_INT_RGB), "png", logo);
        // MediaStore.getBitmap decodes through ImageDecoder, which Robolectric sizes from a hint
        ShadowBitmapFactory.provideWidthAndHeightHints(Uri.fromFile(logo), 400, 500);
        // The picked file's result starts the cropper. It is run on its own, Save is clicked by
        // its label, and its result code and intent are fed back to the host.
        shadowOf(host).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(logo)));
        ShadowActivity.IntentForResult crop = shadowOf(host).getNextStartedActivityForResult();
        CropImageActivity cropScreen = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
        clickText(cropScreen.getWindow().getDecorView(), "Save");
        shadowOf(host).receiveResult(crop.intent, shadowOf(cropScreen).getResultCode(), shadowOf(cropScreen).getResultIntent());
        // The visible preview shows that the cropped logo reached the upload step.
        assertEquals(View.VISIBLE, stepView().findViewById(R.id.img_preview).getVisibility());

        type(stepView(), R.id.editText_desc, "We cast for TV commercials.");
        click(stepView(), R.id.btn_accept);
        waitUntil(host::isFinishing);
        assertEquals(PostBrowseJobActivity.class.getName(), nextScreen(host));
        JsonObject account = ServerState.user(server, settings().getString("UserId"));
        // The uploaded logo is stored as a URL under the stub server's /files/ path.
        assertTrue(account.get("profile_image").getAsString().startsWith(server.baseUrl() + "/files/"));
        assertEquals("We cast for TV commercials.", account.get("summary").getAsString());
        // Completing the profile sets FLAG_LOGIN to 1, while skipping leaves 0, which routes to
        // account setup at launch.
        assertEquals("1", settings().getString("FLAG_LOGIN"));
    }

    @Test
    public void backOnTheUploadStepOpensTheDashboardAndSkipPostOrBrowse() {
        toUploadStep();
        host.onBackPressed();
        // Back starts the dashboard, yet the upload step stays in place and its skip button still
        // works afterwards.
        assertEquals(DashboardNew.class.getName(), nextScreen(host));
        click(stepView(), R.id.btn_skip);
        assertEquals(PostBrowseJobActivity.class.getName(), nextScreen(host));
        assertEquals("0", settings().getString("FLAG_LOGIN"));
    }

    /**
     * Walks the view tree depth first and clicks each TextView whose text equals text exactly. It
     * does not stop at a match, so equal labels would all be clicked.
     */
    private static void clickText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            root.performClick();
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                clickText(((ViewGroup) root).getChildAt(i), text);
            }
        }
    }

    @Test
    public void backRightAfterPickingTheCityStaysOnTheProjects() {
        pickTheCity();
        host.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // Back in the 300 ms before the account form replaces the city step returns to the project
        // step.
        assertTrue(step() instanceof FragSelectCategory);
    }

    @Test
    public void categoriesFollowTheRepresentAndEachStepNeedsAPick() {
        openSignup();
        tapRow(R.id.recycle_looking_for, "Event company");
        // The category list follows the represent choice; here it has three rows, checked in
        // order.
        waitUntil(() -> ((RecyclerView) stepView().findViewById(R.id.recycle_category)).getChildCount() == 3);
        assertEquals(Arrays.asList("SINGERS", "MUSICIANS", "DANCERS"),
                texts(stepView().findViewById(R.id.recycle_category)));
        click(stepView(), R.id.button_next);
        // Next with no category only toasts and stays on the step.
        assertEquals("Select Category", ShadowToast.getTextOfLatestToast());
        assertTrue(step() instanceof FragSelectCategory);

        tapRow(R.id.recycle_category, "DANCERS");
        click(stepView(), R.id.button_next);
        // Tapping the same project twice leaves none chosen, so Next refuses with the project
        // toast.
        tapRow(R.id.recycle_category, "Wedding");
        tapRow(R.id.recycle_category, "Wedding");
        click(stepView(), R.id.button_next);
        assertEquals("Select Project", ShadowToast.getTextOfLatestToast());

        tapRow(R.id.recycle_category, "Live show");
        click(stepView(), R.id.button_next);
        // Projects use the same FragSelectCategory and recycle_category as categories; only the
        // city step is a different fragment.
        assertTrue(step() instanceof FragmentLocation);
        type(stepView(), R.id.edit_text_location, "Pu");
        // With two letters the list still includes Hyderabad; three letters narrow it to exactly
        // Pune.
        assertTrue(texts(stepView().findViewById(R.id.recycle_location)).contains("Hyderabad"));
        type(stepView(), R.id.edit_text_location, "Pun");
        waitUntil(() -> texts(stepView().findViewById(R.id.recycle_location)).equals(Arrays.asList("Pune")));
    }
}
