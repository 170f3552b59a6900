/*
 * Drives the report-abuse screen, opened from a Settings row, through one accepted report and two
 * refusals. Each test first calls report. It stores the launched activity in screen and waits
 * until the form shows the signed-in e-mail, so typing begins on the prefilled form.
 */
package com.velvatix.recruiter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TextInputLayout;
import android.view.View;

import org.junit.Test;

/** Reporting a talent profile from Settings ▸ Report abuse. */
public class ReportAbuseActivityTest extends AccountScreens {

    private android.app.Activity screen;

    /**
     * Returns the decor view only after the account e-mail is shown, so later lookups find the
     * prefilled fields.
     */
    private View report() {
        screen = fromSettings(R.id.txt_abuse, ReportAbuseActivity.class);
        View root = screen.getWindow().getDecorView();
        waitUntil(() -> texts(root).contains("recruiter@example.com"));
        return root;
    }

    @Test
    public void prefilledReportIsRecordedThenTheScreenCloses() {
        View root = report();
        assertTrue(texts(root).containsAll(java.util.Arrays.asList("Asha Rao", "9876543210")));
        type(root, R.id.edittext_profile, "https://www.samplesite.example/profile/204");
        type(root, R.id.editText_msg, "Fake photos on this profile.");
        click(root, R.id.linearLayout_submit);
        waitUntil(() -> shown("Thank you. We will look into this profile."));
        ok();
        // After the thank-you dialog is acknowledged with ok, the activity is expected to be
        // finishing.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void refusesALinkOffTheSiteAndAnEmptyMessage() {
        View root = report();
        type(root, R.id.edittext_profile, "https://www.example.com/profile/204");
        click(root, R.id.linearLayout_submit);
        // A link on another host sets an error on the profile field's TextInputLayout.
        assertEquals("Invalid User", ((TextInputLayout) root.findViewById(R.id.linerlayout_profile)).getError().toString());
        type(root, R.id.edittext_profile, "https://www.samplesite.example/profile/204");
        click(root, R.id.linearLayout_submit);
        // With a valid link and no message, the error appears as the separate txt_msg_error view,
        // not as a TextInputLayout error.
        assertEquals(View.VISIBLE, root.findViewById(R.id.txt_msg_error).getVisibility());
    }
}
