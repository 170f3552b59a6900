/*
 * Starts the Play in-app review flow as soon as the screen is created and reports each outcome in
 * a toast. showRating first requests a ReviewInfo asynchronously. The flow is launched with that
 * ReviewInfo only when the request succeeds, and the inner listener fires once the flow ends.
 */
package com.velvatix.recruiter.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.Task;
import com.velvatix.recruiter.R;

public class TestActivity extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);

        showRating();
    }

    public void showRating() {
        ReviewManager manager = ReviewManagerFactory.create(TestActivity.this);

        Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(new OnCompleteListener<ReviewInfo>() {
            @Override
            public void onComplete(@NonNull Task<ReviewInfo> task) {
            try{
                // A failed request shows "fail else" and never launches the flow.
                if (task.isSuccessful()) {
                    ReviewInfo reviewInfo = task.getResult();
                    // manager is captured from showRating, so it must stay effectively final. The
                    // ReviewInfo from this request is passed straight to launchReviewFlow.
                    Task<Void> flow = manager.launchReviewFlow(TestActivity.this, reviewInfo);
                    flow.addOnCompleteListener(new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(@NonNull Task<Void> task) {
                            // The review API does not report whether the user actually rated, so
                            // this toast appears whenever the flow ends.
                            Toast.makeText(TestActivity.this, "success return", Toast.LENGTH_LONG).show();
                        }
                    });
                } else {
                    Toast.makeText(TestActivity.this, "fail else", Toast.LENGTH_LONG).show();
                }

            }catch (Exception e){
                // An exception from getResult or launchReviewFlow lands here, and its message is
                // appended to the toast text.
                Toast.makeText(TestActivity.this, "success and resultsf"+e.getMessage(), Toast.LENGTH_LONG).show();
            }

            }
        });

    }
}
