package com.velvatix.recruiter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;

import com.google.gson.JsonObject;
import com.velvatix.recruiter.util.Constant;

import org.junit.Test;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import stubserver.TestAccounts;

/** D1-D2: the permission check on opening the post-job screen and the four steps that post a job. */
public class PostJobTest extends JobTest {
    private PostJobActivity screen;
    private View root;

    private void open(String userId) {
        signInAs(userId);
        screen = launch(PostJobActivity.class);
        root = screen.getWindow().getDecorView();
    }

    /** Step 1: picks the first category (Actor) once the list has come. */
    private void pickCategory() {
        RecyclerView cats = root.findViewById(R.id.recycle_category);
        waitUntil(() -> cats.getAdapter().getItemCount() > 0);
        settle();
        cats.findViewHolderForAdapterPosition(0).itemView.performClick();
        settle();
    }

    /** Step 2: a title and a location picked from the suggestions for what is typed. */
    private void jobDetails(String title) {
        type(root, R.id.editText_title, title);
        AutoCompleteTextView location = root.findViewById(R.id.editText_job_location);
        location.setText("Mu");
        location.setText("Mum");
        waitUntil(() -> location.getAdapter().getCount() > 0);
        location.getOnItemClickListener().onItemClick(null, null, 0, 0);
        click(root, R.id.button_next);
        settle();
    }

    @Test
    public void postingAJobStoresItAndShowsItsRecommendedTalents() {
        open("102");
        pickCategory();
        jobDetails("Lead for a crime drama");
        RecyclerView prefs = root.findViewById(R.id.recycle_attribute);
        waitUntil(() -> prefs.getAdapter() != null && prefs.getAdapter().getItemCount() == 2);
        click(root, R.id.editText_gender);
        chooseInDialog(0);
        click(root, R.id.button_next);
        settle();
        type(root, R.id.editText_vacancies, "2");
        ContactsCompletionViewTags tags = root.findViewById(R.id.tagsView);
        tags.setText("d");
        tags.append("r");
        waitUntil(() -> Constant.adapterTags != null && Constant.adapterTags.getCount() > 0);
        tags.setSelection(tags.length());
        tags.onEditorAction(EditorInfo.IME_ACTION_DONE);
        click(root, R.id.radio_female);
        click(root, R.id.editText_job_validity);
        LocalDate end = LocalDate.now().plusDays(20);
        pickDate(screen, end);
        click(root, R.id.button_next);
        waitUntil(() -> dialogTexts().contains("Your job has been posted."));
        click(dialogButtonRoot(), android.R.id.button1);
        TalentsList talents = follow(screen, TalentsList.class);
        waitUntil(() -> texts(talents.getWindow().getDecorView()).contains("Rohan Das"));

        JsonObject job = TestAccounts.job(server, "1003");
        assertEquals("102", job.get("owner").getAsString());
        assertEquals("Lead for a crime drama", job.get("job_title").getAsString());
        assertEquals("Mumbai", job.get("job_location").getAsString());
        assertEquals("Male", job.get("gender").getAsString());
        assertEquals("2", job.get("vacancy_count").getAsString());
        assertEquals(end.format(DateTimeFormatter.ofPattern("dd/MM/yyyy")), job.get("end_date").getAsString());
        assertEquals("Open", job.get("job_status").getAsString());
        assertEquals("1", job.get("tags_job").getAsString());
    }

    private static View dialogButtonRoot() {
        return org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }
}
