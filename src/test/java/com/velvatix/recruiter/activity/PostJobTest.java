/*
 * Robolectric tests of PostJobActivity, built through a controller so a test can drive its
 * lifecycle. open signs in as a stub account and sets the screen up; helpers then walk the steps
 * in order: a category, then a title and a location, then preferences, then vacancies, tags,
 * gender and validity. Each step moves on after a delay, so helpers call settle after a tap before
 * the next step's views are used. The tests check the job stored on the stub server, the dialogs
 * for accounts that may not post, and the error each step gives on bad input.
 */
package com.velvatix.recruiter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.TextView;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;

import com.google.gson.JsonObject;
import com.velvatix.recruiter.util.Constant;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import stubserver.TestAccounts;

/** The permission check on opening the post-job screen and the four steps that post a job. */
public class PostJobTest extends JobTest {
    /**
     * Kept so a test can pause, stop and destroy the screen itself.
     */
    private ActivityController<PostJobActivity> post;
    private PostJobActivity screen;
    private View root;

    private void open(String userId) {
        signInAs(userId);
        post = Robolectric.buildActivity(PostJobActivity.class).setup();
        screen = post.get();
        root = screen.getWindow().getDecorView();
    }

    /** Step 1: taps the first category (Actor) once the list has come; the next step follows after a delay. */
    private void tapCategory() {
        RecyclerView cats = root.findViewById(R.id.recycle_category);
        // The holder at position 0 is looked up only after the rows have arrived and pending work
        // has settled.
        waitUntil(() -> cats.getAdapter().getItemCount() > 0);
        settle();
        cats.findViewHolderForAdapterPosition(0).itemView.performClick();
    }

    private void pickCategory() {
        tapCategory();
        settle();
    }

    /** Step 2: a title and a location picked from the suggestions for what is typed. */
    private void jobDetails(String title) {
        type(root, R.id.editText_title, title);
        pickLocation();
        click(root, R.id.button_next);
        settle();
    }

    /** Step 2's location: the first suggestion for "Mum". */
    private AutoCompleteTextView pickLocation() {
        AutoCompleteTextView location = root.findViewById(R.id.editText_job_location);
        // Typed in two edits ending on "Mum", so the suggestion request runs for the final text.
        location.setText("Mu");
        location.setText("Mum");
        waitUntil(() -> location.getAdapter().getCount() > 0);
        // Calls the item listener for position 0 directly, with null views, as picking the first
        // suggestion does.
        location.getOnItemClickListener().onItemClick(null, null, 0, 0);
        return location;
    }

    @Test
    public void postingAJobStoresItAndShowsItsRecommendedTalents() {
        open("102");
        pickCategory();
        jobDetails("Lead for a crime drama");
        RecyclerView prefs = root.findViewById(R.id.recycle_attribute);
        // The preference step's list holds two attributes for the chosen category.
        waitUntil(() -> prefs.getAdapter() != null && prefs.getAdapter().getItemCount() == 2);
        click(root, R.id.editText_gender);
        // Choice 0 in the gender dialog stores Male, as the stored job shows below.
        chooseInDialog(0);
        click(root, R.id.button_next);
        settle();
        type(root, R.id.editText_vacancies, "2");
        ContactsCompletionViewTags tags = root.findViewById(R.id.tagsView);
        // The tag field gets "d" and then "r" as separate edits so the suggestion lookup runs; IME
        // done with the cursor at the end then turns the text into a tag.
        tags.setText("d");
        tags.append("r");
        // Constant.adapterTags is a shared static, filled when the tag suggestions arrive.
        waitUntil(() -> Constant.adapterTags != null && Constant.adapterTags.getCount() > 0);
        tags.setSelection(tags.length());
        tags.onEditorAction(EditorInfo.IME_ACTION_DONE);
        click(root, R.id.radio_female);
        click(root, R.id.editText_job_validity);
        LocalDate end = LocalDate.now().plusDays(20);
        pickDate(screen, end);
        click(root, R.id.button_next);
        // Confirming the posted dialog opens TalentsList with the job's recommended talents.
        waitUntil(() -> dialogTexts().contains("Your job has been posted."));
        click(dialogButtonRoot(), android.R.id.button1);
        TalentsList talents = follow(screen, TalentsList.class);
        waitUntil(() -> texts(talents.getWindow().getDecorView()).contains("Rohan Das"));

        // The new job is stored under id 1004, and its fields show what each step sent.
        JsonObject job = TestAccounts.job(server, "1004");
        assertEquals("102", job.get("owner").getAsString());
        assertEquals("Lead for a crime drama", job.get("job_title").getAsString());
        assertEquals("Mumbai", job.get("job_location").getAsString());
        assertEquals("Male", job.get("gender").getAsString());
        assertEquals("2", job.get("vacancy_count").getAsString());
        // The validity date is stored as day/month/year with two-digit day and month.
        assertEquals(end.format(DateTimeFormatter.ofPattern("dd/MM/yyyy")), job.get("end_date").getAsString());
        assertEquals("Open", job.get("job_status").getAsString());
        assertEquals("1", job.get("tags_job").getAsString());
    }

    @Test
    public void leavingRightAfterPickingACategoryOpensNoStep() {
        open("102");
        // The category is tapped and the screen left before the step's delay runs; the test checks
        // that the destroyed screen ends cleanly.
        tapCategory();
        screen.onBackPressed();
        post.pause().stop().destroy();
        settle();
        assertTrue(screen.isDestroyed());
    }

    @Test
    public void anAccountPastItsFreeJobPostsIsSentToThePackages() {
        open("101");
        // Account 101 has used its free job posts, so opening shows the buy-a-package dialog and
        // its button leads to the packages.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && dialogTexts().contains("You have used all your job posts. Buy a package to post more jobs."));
        click(dialogButtonRoot(), android.R.id.button1);
        assertTrue(screen.isFinishing());
        assertEquals(PaymentPackageActivity.class.getName(), nextScreen(screen));
    }

    @Test
    public void aBlockedAccountIsSignedOut() {
        // Account 104 is blocked: the screen finishes, opens sign-in and clears the stored user
        // id.
        open("104");
        waitUntil(screen::isFinishing);
        assertEquals(SignActivity.class.getName(), nextScreen(screen));
        assertEquals("", settings().getString("UserId"));
    }

    @Test
    public void eachStepRefusesWhatItsChecksFind() {
        // Gives account 102 a package before the checks, and the assertFalse below shows the
        // opening check lets the screen stay.
        TestAccounts.givePackage(server, "102", 5, 1);
        open("102");
        pickCategory();
        assertFalse(screen.isFinishing());
        click(root, R.id.button_next);
        assertEquals("Required", error(R.id.linerlayout_title));
        // A title of spaces only is refused like an empty one.
        type(root, R.id.editText_title, "   ");
        click(root, R.id.button_next);
        assertEquals("Required", error(R.id.linerlayout_title));
        type(root, R.id.editText_title, "Anchor");
        // A location that is typed but not picked from the suggestions is refused, and so is a
        // picked one edited afterwards.
        type(root, R.id.editText_job_location, "Mumbai");
        click(root, R.id.button_next);
        assertEquals("Required", error(R.id.linerlayout_job_location));
        pickLocation().setText("Pune");
        click(root, R.id.button_next);
        assertEquals("Required", error(R.id.linerlayout_job_location));
        jobDetails("Anchor");
        click(root, R.id.button_next);
        assertEquals("Required", error(R.id.linerlayout_gender));
        click(root, R.id.editText_gender);
        chooseInDialog(1);
        click(root, R.id.button_next);
        settle();

        type(root, R.id.budget_from_txt, "500");
        type(root, R.id.budget_to_txt, "300");
        click(root, R.id.button_next);
        assertTrue(texts(root).contains("The budget from can not be more than the budget to"));
        // A very large budget to passes the range check, so the next check, the paid-job question,
        // is reached.
        type(root, R.id.budget_to_txt, "99999999999");
        click(root, R.id.button_next);
        assertTrue(texts(root).contains("Please say whether this is a paid job"));
        click(root, R.id.yesjobpaid_rd_btn);
        click(root, R.id.radio_male);
        click(root, R.id.button_next);
        assertTrue(texts(root).contains("Required"));
        // With the date-specific box checked, both dates are needed; a to date before the from
        // date is refused by a toast and the field is cleared.
        click(root, R.id.datespecific_chkbox);
        click(root, R.id.from_date_txt);
        pickDate(screen, LocalDate.now().plusDays(10));
        click(root, R.id.to_date_txt);
        pickDate(screen, LocalDate.now().plusDays(5));
        assertEquals("End date can not be greater than the start date", ShadowToast.getTextOfLatestToast());
        assertEquals("", ((TextView) root.findViewById(R.id.to_date_txt)).getText().toString());
        // None of the refused steps stored a job.
        assertEquals(null, TestAccounts.job(server, "1004"));
    }

    /**
     * String.valueOf turns a null error into "null", so a missing error fails the equality check
     * instead of throwing.
     */
    private String error(int layout) {
        return String.valueOf(((TextInputLayout) root.findViewById(layout)).getError());
    }

    /**
     * Root of the latest dialog, where its positive button android.R.id.button1 is found.
     */
    private static View dialogButtonRoot() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }
}
