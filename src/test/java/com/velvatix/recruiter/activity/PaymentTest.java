/*
 * Robolectric tests of buying a package. The packages page is a WebView whose script calls the
 * PaymentController JavaScript interface; the tests call that interface directly and follow the
 * started activities through the gateway WebView to StatusActivity. They then check the order rows
 * the stub server keeps. buy treats a new dialog that has been shown and then closed as the sign
 * that the server answered. gatewayEnds replays the gateway page's finish and hands its
 * tag-stripped text to the HTMLOUT interface. get fetches stub server pages over plain HTTP to
 * check the packages page and the result endpoint.
 */
package com.velvatix.recruiter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.velvatix.recruiter.AppTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import stubserver.PaymentState;

/** The packages page, an order, the gateway's (always aborted) answer and the result screen. */
public class PaymentTest extends AppTest {

    /**
     * Runs before every test so each screen finds user 101 signed in.
     */
    @Before
    public void signIn() {
        settings().saveString("UserId", "101");
        settings().saveBoolean("login_or_not", true);
    }

    /**
     * Opens the packages page, presses its Buy button (the page's script, run here as the web engine)
     * and waits for the server's answer.
     */
    private PaymentPackageActivity buy(String items) {
        PaymentPackageActivity packages = launch(PaymentPackageActivity.class);
        // Takes the dialog present before the call, so the wait below needs a new one that has
        // also closed as the sign the server replied.
        Dialog before = ShadowDialog.getLatestDialog();
        // The items are wrapped in the JSON shape the page's script sends, {"items":[...]}.
        fromPageScript(() -> bridge(packages).performPayment("{\"items\":[" + items + "]}"));
        waitUntil(() -> ShadowDialog.getLatestDialog() != before && !ShadowDialog.getLatestDialog().isShowing());
        return packages;
    }

    private static PaymentPackageActivity.MyJavaScriptInterface bridge(PaymentPackageActivity packages) {
        WebView web = packages.findViewById(R.id.go_premium_webview);
        // The object registered under the name the page script calls, PaymentController.
        return (PaymentPackageActivity.MyJavaScriptInterface) shadowOf(web).getJavascriptInterface("PaymentController");
    }

    private PaymentWebViewActivity gateway(String items) {
        return follow(buy(items), PaymentWebViewActivity.class);
    }

    private JsonObject lastOrder() {
        List<JsonObject> orders = PaymentState.table(server, "orders");
        // Returns the most recently added order, or null when the stub server holds none.
        return orders.isEmpty() ? null : orders.get(orders.size() - 1);
    }

    /** The gateway's last page finishes loading and its text is handed to the screen's script bridge. */
    private StatusActivity gatewayEnds(PaymentWebViewActivity gateway) {
        WebView web = gateway.findViewById(R.id.payment_web);
        // Reads back the HTML the gateway screen loaded with loadDataWithBaseURL, which is the
        // page the test finishes by hand.
        ShadowWebView.LoadDataWithBaseURL page = shadowOf(web).getLastLoadDataWithBaseURL();
        // Calls onPageFinished as the web engine would, before the page text is handed over.
        shadowOf(web).getWebViewClient().onPageFinished(web, page.baseUrl);
        ((PaymentWebViewActivity.StatusReader) shadowOf(web).getJavascriptInterface("HTMLOUT"))
                .processHTML(page.data.replaceAll("<[^>]+>", " "));
        // The reader's handling starts StatusActivity, which follow builds from the next started
        // intent.
        return follow(gateway, StatusActivity.class);
    }

    @Test
    public void buyingAPackageSavesAnOrderAndTheGatewayAnswersAborted() throws Exception {
        PaymentPackageActivity packages = launch(PaymentPackageActivity.class);
        String url = shadowOf((WebView) packages.findViewById(R.id.go_premium_webview)).getLastLoadedUrl();
        // Replaces the URL's https scheme and host with the stub server's base URL so the page is
        // fetched from it.
        String page = get(url.replaceFirst("https://[^/]+", server.baseUrl()));
        assertTrue(page.contains("Starter</b> (Subscription): Rs 1999 for 30 days"));
        assertTrue(page.contains("PaymentController.performPayment"));

        PaymentPackageActivity screen = buy("{\"package_id\":\"1\",\"qty\":\"1\",\"coupon_code\":\"\"}");
        // The intent that opens the gateway carries the order's amount with two decimals and the
        // account's billing email.
        Intent form = shadowOf(screen).peekNextStartedActivity();
        assertEquals("1999.00", form.getStringExtra("amount"));
        assertEquals("recruiter@example.com", form.getStringExtra("billing_email"));
        StatusActivity status = gatewayEnds(follow(screen, PaymentWebViewActivity.class));

        List<String> shown = texts(status.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("Transaction Cancelled!") && shown.contains("Retry"));
        // The gateway's abort leaves the stored order pending and owned by the signed-in user.
        assertEquals("pending", lastOrder().get("status").getAsString());
        assertEquals("101", lastOrder().get("owner").getAsString());
    }

    @Test
    public void anOrderPricesEveryItemAndTheCouponButNotAnUnknownCouponOrOffline() {
        // Two items with the same coupon, the second with quantity 2, are priced together into one
        // order.
        PaymentPackageActivity screen = buy("{\"package_id\":\"1\",\"qty\":\"1\",\"coupon_code\":\"WELCOME10\"},"
                + "{\"package_id\":\"3\",\"qty\":\"2\",\"coupon_code\":\"WELCOME10\"}");
        assertEquals("2697.30", lastOrder().get("price").getAsString());
        assertEquals("WELCOME10", lastOrder().get("coupon_code").getAsString());

        // An unknown coupon and an unknown package id each store no order.
        buy("{\"package_id\":\"1\",\"coupon_code\":\"NOPE\"}");
        buy("{\"package_id\":\"99\",\"coupon_code\":\"\"}");
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the bridge shows the no-internet dialog; a count of one proves
        // that none of the three attempts after the first stored an order.
        shadowOf(cm).setActiveNetworkInfo(null);
        bridge(screen).performPayment("{\"items\":[{\"package_id\":\"2\"}]}");
        assertTrue(dialogTexts().contains(screen.getString(R.string.no_internet)));
        assertEquals(1, PaymentState.table(server, "orders").size());
    }

    @Test
    public void anAbortedPaymentOffersRetryAndTheDashboard() {
        // Package 4 with an empty coupon runs through to the aborted result screen.
        StatusActivity status = gatewayEnds(gateway("{\"package_id\":\"4\",\"coupon_code\":\"\"}"));
        View root = status.getWindow().getDecorView();
        click(root, R.id.retry_txt);
        // Retry finishes the result screen and opens the packages page again.
        assertTrue(status.isFinishing());
        assertEquals(PaymentPackageActivity.class.getName(), nextScreen(status));

        // A second run, without a coupon field, checks the dashboard button.
        StatusActivity again = gatewayEnds(gateway("{\"package_id\":\"4\"}"));
        click(again.getWindow().getDecorView(), R.id.processtodashb_txt);
        assertEquals(DashboardNew.class.getName(), nextScreen(again));
    }

    @Test
    public void aPaidOrderListsTheUnpaidJobsAndItsPackage() {
        PaymentPackageActivity screen = buy("{\"package_id\":\"1\",\"coupon_code\":\"\"}");
        // Marks the order paid on the server, then builds StatusActivity directly with success
        // status extras.
        PaymentState.pay(server, lastOrder().get("order_id").getAsString());
        Intent paid = new Intent(screen, StatusActivity.class).putExtra("transStatus", "Transaction Successful!")
                .putExtra("transStatuscode", "1");
        StatusActivity status = Robolectric.buildActivity(StatusActivity.class, paid).setup().get();
        waitUntil(() -> status.listview_category.getAdapter() != null);
        // The success result stores SHOW_TRANSACTION_FLAG as 1.
        assertEquals("1", settings().getString("SHOW_TRANSACTION_FLAG"));
        View row = status.listview_category.getChildAt(0);
        assertTrue(texts(row).toString(), texts(row).contains("Lead actor for a web series")
                && texts(row).contains("Make job paid"));
        click(row, R.id.makepaid_btn);
        // Waits until the latest dialog is not a showing progress dialog before the history screen
        // is launched.
        waitUntil(() -> !(ShadowDialog.getLatestDialog() instanceof ProgressDialog)
                || !ShadowDialog.getLatestDialog().isShowing());

        PackagePurchageHistory history = launch(PackagePurchageHistory.class);
        waitUntil(() -> history.paymenthistory_list.getAdapter() != null);
        View bought = history.paymenthistory_list.getAdapter().getView(0, null, history.paymenthistory_list);
        assertTrue(texts(bought).toString(), texts(bought).contains("Starter"));
    }

    @Test
    public void theResultPageTakesAnAbortButNoClaimedSuccess() throws Exception {
        buy("{\"package_id\":\"2\"}");
        // The result endpoint takes the order id and status as query parameters.
        String result = server.baseUrl() + "/cronjobs/payment_process_recruiter.php?order_id=1&order_status=";
        // A claimed Success gets "status not confirmed" and leaves the order pending; Aborted is
        // stored as the status and creates no subscription.
        assertTrue(get(result + "Success").contains("status not confirmed"));
        assertEquals("pending", lastOrder().get("status").getAsString());
        assertTrue(get(result + "Aborted").contains("Transaction Aborted"));
        assertEquals("Aborted", lastOrder().get("status").getAsString());
        assertTrue(PaymentState.table(server, "subscriptions").isEmpty());
    }

    /**
     * Reads the whole response body as UTF-8 and closes the stream.
     */
    private static String get(String url) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
