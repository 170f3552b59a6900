package com.velvatix.recruiter.activity;

import android.app.Activity;
import android.view.View;

import com.velvatix.recruiter.AppTest;

import org.robolectric.shadows.ShadowDialog;

/** Signs a seed recruiter in through SignActivity and opens the account screens from its menu. */
abstract class AccountScreens extends AppTest {

    /** Signs in (password secret123) and returns the screen sign-in leads to. */
    protected static Activity signIn(String email) {
        SignActivity sign = launch(SignActivity.class);
        View form = sign.getWindow().getDecorView();
        type(form, R.id.editText_email, email);
        type(form, R.id.editText_password, "secret123");
        click(form, R.id.linerlayout_signin);
        waitUntil(sign::isFinishing);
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
        RecruiterAccountActivity account = menu(signIn("recruiter@example.com"), R.id.account_layout, RecruiterAccountActivity.class);
        waitUntil(() -> texts(account.getWindow().getDecorView()).contains("Jobs by Blue Lantern Films"));
        return account;
    }

    protected static View dialogView() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }
}
