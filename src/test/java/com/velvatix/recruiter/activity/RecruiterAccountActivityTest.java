/*
 * Robolectric tests of the recruiter's account page, built on AccountScreens helpers. Images are
 * picked through answer and crop, videos are added through the HeadlineSummaryNew form, and grid
 * items are deleted through their confirmation dialog. Each result is checked on screen and again
 * through the server's GetRecuiterDetail call for the account. Accounts 101 and 103 are used;
 * uploads check the stored file path, and deletions check that the lists have shrunk.
 */
package com.velvatix.recruiter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The recruiter's own page, its pictures, photos and videos. */
public class RecruiterAccountActivityTest extends AccountScreens {

    @Test
    public void menuAccountShowsTheProfileCountsAndJobs() {
        RecruiterAccountActivity account = account();
        View root = account.getWindow().getDecorView();
        // Waits for the three job rows so every profile text has loaded before the texts are read.
        waitUntil(() -> ((ListView) root.findViewById(R.id.jobslistview)).getCount() == 3);
        java.util.List<String> shown = texts(root);
        assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("Blue Lantern Films", "Production House",
                "3 Active Jobs", "0 Profile Views", "9876543210", "recruiter@example.com", "Mumbai")));
        TextView name = root.findViewById(R.id.txtname);
        assertEquals(View.VISIBLE, name.getVisibility());
        assertEquals("Asha Rao", name.getText().toString());
        // On this page the company detail, the active-jobs section and the show-more link all stay
        // hidden.
        assertEquals(View.GONE, root.findViewById(R.id.companydetail).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.lnl_activeJobs).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.showmorejob).getVisibility());
    }

    /**
     * Fetches the account's detail with offset 1 from the server API; the JSON keys are spelled as
     * the server returns them.
     */
    private JSONObject detail(String userId) throws Exception {
        return call("{\"apicall\":\"GetRecuiterDetail\",\"user_id\":\"" + userId + "\",\"offset\":1}");
    }

    /** Deletes the first item of a grid of the page through its delete button and the confirmation. */
    private static void deleteFirst(View root, int grid) {
        GridView list = root.findViewById(grid);
        // Taps the delete button in the first item's row, built without a recycled view; the
        // positive button of the latest alert then confirms.
        list.getAdapter().getView(0, null, list).findViewById(R.id.hotlist_hot).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void profilePictureIsCroppedUploadedAndRemoved() throws Exception {
        // Signs in with the new account's email, which is user 103 in the detail checks below.
        RecruiterAccountActivity account = (RecruiterAccountActivity) signInAndFollow("new.recruiter@example.com");
        View root = account.getWindow().getDecorView();
        waitUntil(() -> texts(root).contains("Delhi"));
        click(root, R.id.profileimg);
        answer(account, new Intent().setData(image(800, 1000)));
        crop(account);
        waitUntil(() -> shown("Your profile picture has been updated."));
        // After the upload, FLAG_LOGIN is stored as 0.
        assertEquals("0", settings().getString("FLAG_LOGIN"));
        assertTrue(detail("103").getJSONObject("reccruiterInfo").getString("profile_image").contains("/files/"));
        waitUntil(() -> !(ShadowDialog.getLatestDialog() instanceof ProgressDialog) // the page reloads under it
                || !ShadowDialog.getLatestDialog().isShowing());

        click(root, R.id.img_profile_remove);
        assertTrue(dialogTexts().contains("Are you sure you want remove display picture ?"));
        // textView_send is the confirming button in the remove dialog.
        click(dialogView(), R.id.textView_send);
        waitUntil(() -> root.findViewById(R.id.img_profile_remove).getVisibility() == View.GONE);
        assertEquals("", detail("103").getJSONObject("reccruiterInfo").getString("profile_image"));
    }

    @Test
    public void imageUnder350PxIsRefusedUnsent() throws Exception {
        RecruiterAccountActivity account = account();
        click(account.getWindow().getDecorView(), R.id.profileimg);
        // At 300 by 340 both sides are below 350, so the image is refused with a dialog and the
        // screen asks for nothing more, as asked returning null shows.
        answer(account, new Intent().setData(image(300, 340)));
        assertTrue(dialogTexts().contains("The image is too small. The width and height of the image should be at least 350px."));
        assertEquals(null, asked(account));
    }

    @Test
    public void companyPhotoIsAddedAndDeleted() throws Exception {
        RecruiterAccountActivity account = account();
        View root = account.getWindow().getDecorView();
        click(root, R.id.add_photo);
        answer(account, new Intent().setData(image(800, 1000)));
        crop(account);
        waitUntil(() -> shown("The photo has been added."));
        waitUntil(() -> ((GridView) root.findViewById(R.id.photo_gridview)).getCount() == 1);
        // The server's detail now lists one photo for account 101.
        assertEquals(1, detail("101").getJSONArray("photos").length());

        deleteFirst(root, R.id.photo_gridview);
        waitUntil(() -> shown("The photo has been deleted."));
        waitUntil(() -> root.findViewById(R.id.photo_gridview).getVisibility() == View.GONE);
        assertEquals(0, detail("101").getJSONArray("photos").length());
    }

    @Test
    public void youtubeVideoIsAddedAndDeleted() throws Exception {
        RecruiterAccountActivity account = account();
        View root = account.getWindow().getDecorView();
        click(root, R.id.add_video);
        HeadlineSummaryNew add = follow(account, HeadlineSummaryNew.class);
        View form = add.getWindow().getDecorView();
        type(form, R.id.edittext_enter_name, "Showreel");
        type(form, R.id.edittext_enter_email, "https://www.youtube.com/watch?v=abcdefghijk");
        click(form, R.id.imageview_signin);
        // The form finishes once the video is saved; the page reloads its grid on resume.
        waitUntil(add::isFinishing);
        account.onResume(); // back on the page
        waitUntil(() -> ((GridView) root.findViewById(R.id.video_gridview)).getCount() == 1);
        assertEquals("Showreel", detail("101").getJSONArray("videos").getJSONObject(0).getString("video_name"));

        deleteFirst(root, R.id.video_gridview);
        waitUntil(() -> shown("The video has been deleted."));
        assertEquals(0, detail("101").getJSONArray("videos").length());
    }

    @Test
    public void videoNeedsATitleAndAYoutubeLink() {
        RecruiterAccountActivity account = account();
        click(account.getWindow().getDecorView(), R.id.add_video);
        View form = follow(account, HeadlineSummaryNew.class).getWindow().getDecorView();
        // Each missing or wrong field gets its own dialog, checked in order: title, then link,
        // then a link that is not from YouTube.
        click(form, R.id.imageview_signin);
        assertTrue(dialogTexts().contains("title is required"));
        type(form, R.id.edittext_enter_name, "Showreel");
        click(form, R.id.imageview_signin);
        assertTrue(dialogTexts().contains("YouTube video link is required"));
        type(form, R.id.edittext_enter_email, "https://vimeo.com/12345678");
        click(form, R.id.imageview_signin);
        assertTrue(dialogTexts().contains("Enter the valid link from YouTube"));
    }

    @Test
    public void showMoreVideosListsThemAllAndDeletesOne() throws Exception {
        // Three videos are added straight through the AddDelVideo call so the page shows its
        // show-more link.
        for (String name : new String[]{"One", "Two", "Three"}) {
            call("{\"apicall\":\"AddDelVideo\",\"user_id\":\"101\",\"action\":\"insert\",\"video_name\":\"" + name
                    + "\",\"video_url\":\"https://youtu.be/abcdefghijk\"}");
        }
        RecruiterAccountActivity account = account();
        View page = account.getWindow().getDecorView();
        waitUntil(() -> page.findViewById(R.id.showmore_video_txt).getVisibility() == View.VISIBLE);
        click(page, R.id.showmore_video_txt);
        ShowMorePortfolioRecPublic more = follow(account, ShowMorePortfolioRecPublic.class);
        View root = more.getWindow().getDecorView();
        // The show-more screen lists all three videos in its photo_gridview grid.
        assertEquals(3, ((GridView) root.findViewById(R.id.photo_gridview)).getCount());
        deleteFirst(root, R.id.photo_gridview);
        waitUntil(() -> shown("The video has been deleted."));
        waitUntil(() -> ((GridView) root.findViewById(R.id.photo_gridview)).getCount() == 2);
        // Deleting the first item removes the first inserted video, which leaves the second one
        // first.
        assertEquals("Two", detail("101").getJSONArray("videos").getJSONObject(0).getString("video_name"));
    }
}
