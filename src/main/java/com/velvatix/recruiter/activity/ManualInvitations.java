/*
 * Shows one text field and a submit button that checks whether the entry looks like a mobile
 * number or an email, then reports the result in a toast. The phone check runs first, so input
 * that passes both checks counts as a phone number. Nothing is sent anywhere.
 */
package com.velvatix.recruiter.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.velvatix.recruiter.util.Utils;

public class ManualInvitations extends Activity {
	EditText inviteText;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_manual_invitations);
		inviteText=(EditText)findViewById(R.id.inviteText);
		LinearLayout submit_btn_layout=(LinearLayout)findViewById(R.id.submit_btn_layout);
		submit_btn_layout.setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View v) {
				// The text is read at click time, so the latest edit is what gets checked.
				String invite=inviteText.getText().toString();
				// Validation runs only when the input is not blank. Blank input shows the
				// blank-input message.
				if (Utils.isNotBlank(invite)) {
					if (Utils.isValidMobile(invite)) {
						Toast.makeText(ManualInvitations.this, "Valid Phone number", Toast.LENGTH_LONG).show();
					}else{
						if (Utils.isValidEmail(invite)){
							Toast.makeText(ManualInvitations.this, "Valid Email Id", Toast.LENGTH_LONG).show();
						}else{
							// Input that fails both the phone and email checks gets this message.
							Toast.makeText(ManualInvitations.this, "enter the valid input.", Toast.LENGTH_LONG).show();
						
						}
					}
				}else{
					Toast.makeText(ManualInvitations.this, "Can't left blank.", Toast.LENGTH_LONG).show();
					
				}	
			}
		});		
	}
}
