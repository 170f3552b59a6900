/*
 * Stand-in for the card payment gateway that PaymentWebViewActivity posts its transaction form
 * to (a web service, not code that any registry serves). Billing is not available here: every
 * transaction is answered as aborted, so nothing is ever paid.
 */
package com.velvatix.recruiter.payments;

import android.net.Uri;
import android.webkit.WebView;

public final class PaymentGateway {

	private PaymentGateway() {
	}

	/**
	 * Takes the transaction form (URL-encoded, as the real gateway is posted) and shows what the
	 * gateway ends on for an aborted order: the merchant's cancel_url page with the order status.
	 */
	public static void post(WebView webView, String postData) {
		Uri form = Uri.parse("?" + postData);
		String cancelUrl = form.getQueryParameter("cancel_url");
		String page = "<html><body><h3>Transaction Aborted</h3>"
				+ "<p>order_id: " + form.getQueryParameter("order_id") + "</p>"
				+ "<p>order_status: Aborted</p></body></html>";
		webView.loadDataWithBaseURL(cancelUrl, page, "text/html", "UTF-8", cancelUrl);
	}
}
