/*
 * Checks where the menu and Settings rows lead, the offline dialog of the web page screen, and the
 * rate action. Each page target is read from Robolectric's record of the last URL loaded into the
 * web view, not from rendered content. The rating test starts with Utils.RatingPopCond allowing
 * the review popup. It cancels the popup and then checks the stored flags under which the same
 * check refuses.
 */
package com.velvatix.recruiter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.velvatix.recruiter.fragments.RatingFragment;
import com.velvatix.recruiter.util.Utils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The help and legal pages of the menu and of Settings, and rating the app. */
public class SettingsTest extends AccountScreens {

    /**
     * Relies on the activity having loaded its URL during setup; the shadow records only the last
     * load.
     */
    private static String page(WebViewActivity web) {
        return shadowOf((WebView) web.findViewById(R.id.webView_data)).getLastLoadedUrl();
    }

    @Test
    public void menuAndSettingsRowsOpenTheirPages() {
        WebViewActivity faqs = menu(signInAndFollow("recruiter@example.com"), R.id.layout_faqs, WebViewActivity.class);
        assertEquals("https://www.castboard.example/cms/help?type=app#recruiter_tabs_open", page(faqs));
        Settings settings = menu(faqs, R.id.settings_layout, Settings.class);
        View root = settings.getWindow().getDecorView();
        // rows and pages are parallel arrays, so both must change together. For example, index 2
        // pairs about_app_txt with cms/recruiterhowitworks.
        int[] rows = {R.id.howit_work_txt, R.id.txt_dashboard_guide, R.id.about_app_txt, R.id.privacy_policy_txt,
                R.id.about_premium_txt, R.id.txt_faqs};
        String[] pages = {"cms/apphowitworks", "cms/dashboardguide", "cms/recruiterhowitworks",
                "terms-conditions-privacy-policy/", "cms/aboutappbenefits", "cms/help?type=app#recruiter_tabs_open"};
        for (int i = 0; i < rows.length; i++) {
            click(root, rows[i]);
            // Each click starts a new WebViewActivity from settings, and its URL is the fixed host
            // followed by the page path.
            assertEquals("https://www.castboard.example/" + pages[i], page(follow(settings, WebViewActivity.class)));
        }
    }

    @Test
    public void offlineAPageOffersTheNetworkSettings() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app read as offline before the activity is built, so the
        // check during setup already sees no connection.
        shadowOf(cm).setActiveNetworkInfo(null);
        Intent faqs = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("settingheading", RuntimeEnvironment.getApplication().getString(R.string.Faqs));
        Robolectric.buildActivity(WebViewActivity.class, faqs).setup();
        assertTrue(dialogTexts().contains(RuntimeEnvironment.getApplication().getString(R.string.no_internet)));
    }

    @Test
    public void rateOpensThePlayStoreAndTheInAppReviewEndsWithoutPlay() {
        Settings settings = menu(signInAndFollow("recruiter@example.com"), R.id.settings_layout, Settings.class);
        click(settings.getWindow().getDecorView(), R.id.txt_rate);
        Intent store = shadowOf(settings).getNextStartedActivity();
        // The rate row's intent targets the Play Store package and carries the store URL for this
        // app id.
        assertEquals("com.android.vending", store.getPackage());
        assertEquals("https://play.google.com/store/apps/details?id=com.velvatix.recruiter.activity", store.getDataString());

        // The app shows the review popup this way after a load, when Utils.RatingPopCond allows it.
        assertTrue(Utils.RatingPopCond(settings(), true));
        RatingFragment rating = RatingFragment.newInstance("Some Title", null);
        rating.show(settings.getSupportFragmentManager(), "fragment_edit_name");
        // The first idle runs the pending show transaction; idleFor then advances two seconds of
        // main-looper time.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // Play is absent: no review comes
        rating.getDialog().cancel(); // the user goes back
        shadowOf(Looper.getMainLooper()).idle();
        // Cancelling records IS_RATING_POPUP_CANCEL and leaves RATING_POPUP_30DAY empty. With that
        // state, RatingPopCond now returns false.
        assertTrue(settings().getBoolean("IS_RATING_POPUP_CANCEL"));
        assertEquals("", settings().getString("RATING_POPUP_30DAY"));
        assertFalse(Utils.RatingPopCond(settings(), true));
    }
}
