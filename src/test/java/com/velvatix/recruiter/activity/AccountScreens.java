package com.velvatix.recruiter.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.velvatix.recruiter.AppTest;

import com.velvatix.recruiter.activity.crop.CropImageActivity;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import javax.imageio.ImageIO;

/** Signs a seed recruiter in through SignActivity and opens the account screens from its menu. */
abstract class AccountScreens extends AppTest {

    /** Signs in (password secret123) and returns the screen sign-in leads to. */
    protected static Activity signInAndFollow(String email) {
        SignActivity sign = signIn(email);
        Class<? extends Activity> next = "0".equals(settings().getString("FLAG_LOGIN")) ? RecruiterAccountActivity.class : DashboardNew.class;
        return follow(sign, next);
    }

    /** Opens a row of the sliding menu of a screen and follows it to the screen it starts. */
    protected static <T extends Activity> T menu(Activity from, int row, Class<T> screen) {
        View root = from.getWindow().getDecorView();
        click(root, R.id.menu_lin_layout);
        click(root, row);
        return follow(from, screen);
    }

    /** Signs in as recruiter@example.com and opens Menu ▸ Account once its page has loaded. */
    protected static RecruiterAccountActivity account() {
        RecruiterAccountActivity account = menu(signInAndFollow("recruiter@example.com"), R.id.account_layout, RecruiterAccountActivity.class);
        waitUntil(() -> texts(account.getWindow().getDecorView()).contains("Jobs by Blue Lantern Films"));
        return account;
    }

    protected static View dialogView() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** The server's reply to a call posted as the app posts it: its state as the screens read it. */
    protected JSONObject call(String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "/recruiterapi/v6").openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        try (Scanner in = new Scanner(c.getInputStream(), "UTF-8")) {
            return new JSONObject(in.useDelimiter("\\A").next());
        }
    }

    /** A JPEG file of this size, as the image picker would hand it over. */
    protected static Uri image(int width, int height) throws Exception {
        File file = File.createTempFile("picked", ".jpg");
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "jpg", file);
        Uri uri = Uri.fromFile(file);
        ShadowBitmapFactory.provideWidthAndHeightHints(uri, width, height); // MediaStore.getBitmap's size here
        return uri;
    }

    /** Answers the screen's last request for a result (the picker or the crop) with OK and this intent. */
    protected static void answer(Activity screen, Intent result) {
        shadowOf(screen).receiveResult(asked(screen), Activity.RESULT_OK, result);
    }

    /** The intent of the screen's last pending request for a result, or null. */
    protected static Intent asked(Activity screen) {
        ShadowActivity.IntentForResult next;
        do {
            next = shadowOf(screen).getNextStartedActivityForResult();
        } while (next != null && next.requestCode < 0);
        return next == null ? null : next.intent;
    }

    /** Lets the crop screen that the screen started crop its image (Save), and hands its result back. */
    protected static void crop(Activity screen) {
        Intent asked = asked(screen);
        CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, asked).setup().get();
        withText(crop.getWindow().getDecorView(), "Save").performClick();
        shadowOf(screen).receiveResult(asked, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
    }

    /** The shown view under root whose text is text. */
    protected static View withText(View root, String text) {
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View v : found) {
            if (v.isShown() && text.equals(((TextView) v).getText().toString())) {
                return v;
            }
        }
        throw new AssertionError("no view shows " + text);
    }

    /** True when some dialog shown so far holds this text (a reload's progress dialog may come after it). */
    protected static boolean shown(String text) {
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
            if (texts(d.getWindow().getDecorView()).contains(text)) {
                return true;
            }
        }
        return false;
    }

    /** Answers OK on the message dialog shown last. */
    protected static void ok() {
        ((android.app.AlertDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Opens a row of Settings (Menu ▸ Settings) and follows it to the screen it starts. */
    protected static <T extends Activity> T fromSettings(int row, Class<T> screen) {
        Settings settings = menu(signInAndFollow("recruiter@example.com"), R.id.settings_layout, Settings.class);
        click(settings.getWindow().getDecorView(), row);
        return follow(settings, screen);
    }
}
