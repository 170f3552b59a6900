/*
 * A DialogFragment with three actions: the phone row opens the dialer with the sales number, the
 * email row lets the user pick an email app addressed to the sales address, and close dismisses
 * the dialog. Both contact details come from string resources.
 */
package com.velvatix.recruiter.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velvatix.recruiter.activity.R;

/**
 * Dialog opened from the plans banner: how to reach the sales team about a paid plan. The phone
 * number opens the dialer and the address opens an email app.
 */
public class PaymentContactFragment extends DialogFragment {

	/**
	 * Android recreates fragments through a public no-argument constructor.
	 */
	public PaymentContactFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_payment_contact, container, false);

		view.findViewById(R.id.payment_contact_phone).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// ACTION_DIAL only fills in the number; the user still places the call.
				startActivity(new Intent(Intent.ACTION_DIAL,
						Uri.parse("tel:" + getString(R.string.payment_contact_phone))));
			}
		});
		view.findViewById(R.id.payment_contact_email).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// SENDTO with a mailto URI limits the choice to apps that send email.
				Intent intent = new Intent(Intent.ACTION_SENDTO,
						Uri.fromParts("mailto", getString(R.string.payment_contact_email), null));
				// The chooser asks each time instead of using a remembered default app.
				startActivity(Intent.createChooser(intent, getString(R.string.payment_contact_send_email)));
			}
		});
		view.findViewById(R.id.payment_contact_close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		return view;
	}
}
