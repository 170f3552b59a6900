/*
 * Confirmation screen shown after invitations are sent, displaying the server's one or two
 * messages taken from the Intent. From here the user can open TalentsList for the same job, which
 * replaces the whole task, or return to the dashboard.
 */
package com.velvatix.recruiter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.velvatix.recruiter.util.Constant;
import com.velvatix.recruiter.util.Utils;

public class SentInviteAuditionScreen extends FragmentActivity {
	TextView invitesend_txt, text_2;
	private TextView textView_hometitle;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_sent_invite_audition_screen);
		getidss();

	}

	private void getidss() {
		text_2 = (TextView)findViewById(R.id.text_2);
		invitesend_txt = (TextView)findViewById(R.id.invitesend_txt);
		textView_hometitle = (TextView)findViewById(R.id.textView_hometitle);
		textView_hometitle.setText("Invitation");
		// The "" prefix makes a missing extra show the text "null" rather than throw.
		invitesend_txt.setText(""+getIntent().getStringExtra("message"));
		// The "message2" extra must be non-null; SeltedArtistInviteAudion always puts it, with ""
		// meaning the second line is hidden.
		if(getIntent().getStringExtra("message2").equalsIgnoreCase("")) {
			text_2.setVisibility(View.GONE);
		}else{
			text_2.setText(""+getIntent().getStringExtra("message2"));
			text_2.setVisibility(View.VISIBLE);
		}
		findViewById(R.id.view_recomended_txt).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The shared search state is cleared before the talents list opens for this job.
				Constant.clearSearcModel();
				Intent intent = new Intent(SentInviteAuditionScreen.this, TalentsList.class);
				intent.putExtra("viewapp","");
				intent.putExtra("job_ID", getIntent().getStringExtra("JobId"));
				intent.putExtra("sendInviteAuditionScreen","");
				intent.putExtra("title","");
				// Together, NEW_TASK and CLEAR_TASK make TalentsList the only activity in a new
				// task, so back does not return to the invitation flow.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(intent);
				finish();
			}
		});
		findViewById(R.id.close_txt).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Utils.openDashBoard(SentInviteAuditionScreen.this);
			}
		});
	}
}
