/*
 * Drives the billing bridge through its static entry points the way Unity does, and checks the
 * messages it sends back through the registered message callback. Robolectric's main looper is run
 * by hand, so each asynchronous billing callback lands before the assertions that follow it. Every
 * captured message is flattened to the text id(arg1,arg2,payload), so tests compare whole strings
 * or pull the JSON payload out with the helpers at the bottom. The bridge, its lifecycle singleton
 * and the BillingService test double keep static state for the process, so setUp resets all of it
 * by reflection before it registers the callback and builds a fresh activity.
 */
package com.renbetor.vframework.vpay.googleBilling;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.android.billingclient.api.BillingService;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.renbetor.vframework.platform.message.IMessageCallback;
import com.renbetor.vframework.platform.message.UnityMessageCenter;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** Unity calls GooglePay's statics; what comes back reaches Unity's message callback. */
@RunWith(RobolectricTestRunner.class)
public class GooglePayTest {
    /**
     * Filled in arrival order by the callback below. last() and named() read it, so a test can
     * check either the latest reply or every reply of one kind.
     */
    private final List<String> messages = new ArrayList<>();
    /**
     * With an empty payload this yields OnInitialized(0,0,). Every expected message has 0 as arg2,
     * which is the ",0," that payloadText looks for.
     */
    private final IMessageCallback unity = (id, arg1, arg2, payload) -> messages.add(id + "(" + arg1 + "," + arg2 + "," + payload + ")");
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        // Must run before any initSDK call, because the initialized flag and the pending product
        // lists otherwise carry over from earlier tests.
        resetBilling();
        UnityMessageCenter.RegisterMessageCallback(unity);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // setup() posts work for the activity's creation; idling drains it here, so none of it
        // turns up as a message in the middle of a test.
        idle();
    }

    @After
    public void tearDown() {
        // Unregistering keeps this instance's list from receiving messages that later tests cause.
        UnityMessageCenter.UnregisterMessageCallback(unity);
    }

    @Test
    public void initThenCountryCode() {
        GooglePay.initSDK(activity, false, false);
        idle();
        // Initialization with both flags false is followed at once by a country-code failure, so
        // exactly these two messages arrive, in this order.
        assertEquals(List.of("OnInitialized(0,0,)", "OnCountryCodeRetrievedFailed(0,0,UnSupported)"), messages);

        // An explicit request after init gets the same failure message as the automatic one.
        GooglePay.RetrieveCountryCode();
        idle();
        assertEquals("OnCountryCodeRetrievedFailed(0,0,UnSupported)", last());
    }

    @Test
    public void productsAskedBeforeInitAreQueriedOnceAfterIt() {
        // Requests made before init produce no message yet; the test expects them to be held in
        // the pending lists that resetBilling clears.
        GooglePay.RetrieveProducts("{\"Normals\":[\"gem\",\"gem\"],\"Subs\":[]}");
        GooglePay.RetrieveProducts("{\"Normals\":[\"gem\"],\"Subs\":[]}");
        idle();
        assertEquals(List.of(), messages);

        // Both queued requests, including the duplicate gem, end in a single failure after init.
        // It has arg1 4 and plain text instead of JSON, because nothing was put on sale.
        GooglePay.initSDK(activity, false, false);
        idle();
        assertEquals("OnInitialized(0,0,)", messages.get(0));
        assertEquals(List.of("OnProductsRetrievedFailed(4,0,No product for sale)"), named("OnProductsRetrievedFailed"));
    }

    @Test
    public void productsOnSaleArePriced() throws Exception {
        // Products must be on sale in the double before init so the query finds them. Prices are
        // in micros: 990000 micros is 0.99.
        BillingService.putOnSale(new ProductDetails("{\"productId\":\"gem\",\"type\":\"inapp\",\"oneTimePurchaseOfferDetails\":"
                + "{\"formattedPrice\":\"$0.99\",\"priceAmountMicros\":990000,\"priceCurrencyCode\":\"USD\"}}"));
        // Two offers on one base plan: a trial with a free one-week phase followed by the monthly
        // phase, and the plain base offer with only the monthly phase.
        BillingService.putOnSale(new ProductDetails("{\"productId\":\"vip\",\"type\":\"subs\",\"subscriptionOfferDetails\":["
                + "{\"basePlanId\":\"monthly\",\"offerId\":\"trial\",\"offerToken\":\"t-trial\",\"pricingPhases\":["
                + "{\"formattedPrice\":\"Free\",\"priceAmountMicros\":0,\"priceCurrencyCode\":\"USD\",\"billingPeriod\":\"P1W\",\"billingCycleCount\":1,\"recurrenceMode\":2},"
                + "{\"formattedPrice\":\"$4.99\",\"priceAmountMicros\":4990000,\"priceCurrencyCode\":\"USD\",\"billingPeriod\":\"P1M\",\"recurrenceMode\":1}]},"
                + "{\"basePlanId\":\"monthly\",\"offerToken\":\"t-base\",\"pricingPhases\":["
                + "{\"formattedPrice\":\"$4.99\",\"priceAmountMicros\":4990000,\"priceCurrencyCode\":\"USD\",\"billingPeriod\":\"P1M\",\"recurrenceMode\":1}]}]}"));
        GooglePay.initSDK(activity, false, false);
        // Called before the looper runs, so the request is made before any setup callback has been
        // delivered.
        GooglePay.RetrieveProducts("{\"Normals\":[\"gem\"],\"Subs\":[\"vip\"]}");
        idle();

        List<String> retrieved = named("OnProductsRetrieved");
        // One OnProductsRetrieved per product type, normals first and subscriptions second, each
        // with a JSON array as its payload.
        assertEquals(2, retrieved.size());
        JSONObject gem = payloadArray(retrieved.get(0)).getJSONObject(0);
        assertEquals("gem", gem.getString("SkuId"));
        assertEquals("$0.99", gem.getString("DisplayPrice"));
        assertEquals(990000, gem.getLong("PriceMicros"));
        // One-time products carry no Subs key at all.
        assertFalse(gem.has("Subs"));

        // A subscription is priced by its base plan (the offer without an offer id), not by the trial listed first.
        JSONObject vip = payloadArray(retrieved.get(1)).getJSONObject(0);
        assertEquals("$4.99", vip.getString("DisplayPrice"));
        // 4990000 is the base plan's 4.99, not the 0 of the trial's first phase.
        assertEquals(4990000, vip.getLong("OriginalPriceMicros"));
        JSONArray offers = vip.getJSONArray("Subs");
        // Offers keep their listed order. The base offer has no SubsOfferId key and is told apart
        // by its token.
        assertEquals("trial", offers.getJSONObject(0).getString("SubsOfferId"));
        assertEquals("P1W", offers.getJSONObject(0).getJSONArray("SubsOfferList").getJSONObject(0).getString("SubsBillingPeriod"));
        assertFalse(offers.getJSONObject(1).has("SubsOfferId"));
        assertEquals("t-base", offers.getJSONObject(1).getString("SubsOfferToken"));
    }

    @Test
    public void purchaseFailsUnpaid() throws Exception {
        GooglePay.initSDK(activity, false, false);
        idle();
        GooglePay.Purchase("{\"SkuId\":\"gem\",\"ObfuscatedAccountId\":\"a1\",\"ObfuscatedProfileId\":\"p1\"}");
        idle();
        JSONObject failed = payload(last());
        // With no product query made yet, a purchase fails as a data error that still names the
        // requested SKU.
        assertEquals(EnumGoogleIapErrCode.IapDataError.Value(), failed.getInt("ErrorCode"));
        assertEquals("ConfigSkuList is empty", failed.getString("ErrorMessage"));
        assertEquals("gem", failed.getString("SkuId"));

        // Listed for sale, the product still can't be paid for.
        BillingService.putOnSale(new ProductDetails("{\"productId\":\"gem\",\"type\":\"inapp\",\"oneTimePurchaseOfferDetails\":{}}"));
        GooglePay.RetrieveProducts("{\"Normals\":[\"gem\"],\"Subs\":[]}");
        idle();
        // The id is sent padded with spaces, and the failure payload names it trimmed as gem.
        GooglePay.Purchase("{\"SkuId\":\" gem \",\"ObfuscatedAccountId\":\"a1\",\"ObfuscatedProfileId\":\"p1\"}");
        idle();
        failed = payload(last());
        assertEquals(3, failed.getInt("ErrorCode"));
        assertEquals("gem", failed.getString("SkuId"));

        // A SKU missing from the queried list fails with the not-exist data error instead.
        GooglePay.Purchase("{\"SkuId\":\"coin\",\"ObfuscatedAccountId\":\"a1\",\"ObfuscatedProfileId\":\"p1\"}");
        idle();
        failed = payload(last());
        assertEquals(EnumGoogleIapErrCode.IapDataError.Value(), failed.getInt("ErrorCode"));
        assertEquals("productId:coin is not exist", failed.getString("ErrorMessage"));
    }

    @Test
    public void restoreDeliversOwnedPurchasesUntilConsumed() throws Exception {
        GooglePay.initSDK(activity, false, false);
        idle();
        int before = messages.size();
        GooglePay.QueryLosterOrder();
        idle();
        // With nothing owned, a restore sends no message at all, not even an empty result.
        assertEquals(before, messages.size());

        String json = "{\"orderId\":\"GPA.1\",\"productIds\":[\"gem\"],\"purchaseTime\":1700000000000,\"purchaseToken\":\"tok1\","
                + "\"purchaseState\":1,\"obfuscatedAccountId\":\"a1\"}";
        BillingService.own(new Purchase(json, "sig"));
        BillingService.own(new Purchase("{\"productIds\":[\"coin\"],\"purchaseToken\":\"tok2\",\"purchaseState\":2}", "sig2"));
        // Only the first of the two owned purchases is delivered. The second differs in its
        // purchaseState and has no orderId.
        GooglePay.QueryLosterOrder();
        idle();
        List<String> succeeded = named("OnPurchaseSucceeded");
        assertEquals(1, succeeded.size());
        JSONObject purchase = payload(succeeded.get(0));
        // SignData must equal the purchase JSON exactly as it was given, paired with its own
        // signature.
        assertEquals(json, purchase.getJSONObject("OriginalJson").getString("SignData"));
        assertEquals("sig", purchase.getJSONObject("OriginalJson").getString("Signature"));
        JSONObject order = purchase.getJSONObject("VPayOrder");
        assertEquals("GPA.1", order.getString("OrderId"));
        assertEquals("gem", order.getString("SkuId"));
        // The purchase time in milliseconds comes back as a string, not a number.
        assertEquals("1700000000000", order.getString("PurchaseTime"));
        assertEquals("a1", order.getString("ObfuscatedAccountId"));
        // A field absent from the purchase JSON is left out of the order, rather than written as
        // null or empty.
        assertFalse(order.has("ObfuscatedProfileId"));

        // Finishing by token consumes the purchase in the double, so the next restore has nothing
        // new and the count stays at one.
        GooglePay.FinishTransaction("tok1");
        idle();
        GooglePay.QueryLosterOrder();
        idle();
        assertEquals(1, named("OnPurchaseSucceeded").size());
    }

    @Test
    public void externalLinkAndTokenNeedTheBillingProgram() throws Exception {
        GooglePay.initSDK(activity, false, false);
        idle();
        GooglePay.RetrieveExternalTransactionToken(9);
        idle();
        // Without the external-content-link flag, the request fails at once, and its request code
        // 9 is echoed as arg1.
        assertEquals("OnExternalTransactionTokenRetrievedFailed(9,0,Failed: EnableExternalContentLink is false)", last());

        resetBilling();
        // The first flag set to true makes init also check the billing program, after setup
        // finishes.
        GooglePay.initSDK(activity, true, false);
        shadowOf(Looper.getMainLooper()).runOneTask(); // setup finished: the program check is under way
        // Asked while that check is pending, the request fails synchronously, before any idle,
        // with the busy message.
        GooglePay.RetrieveExternalTransactionToken(6);
        assertEquals("OnExternalTransactionTokenRetrievedFailed(6,0,System is busy checking status,pls try wait time)", last());
        idle();
        // Draining the looper completes the check; the double reports the program unavailable,
        // with arg1 3.
        assertEquals("OnBillingProgramUnAvailable(3,0,Billing program unavailable)", last());

        GooglePay.RetrieveExternalTransactionToken(7);
        // Once the program is known to be unavailable, later requests fail synchronously with
        // UnAvailability.
        assertEquals("OnExternalTransactionTokenRetrievedFailed(7,0,UnAvailability)", last());

        // With a PurchaseUrl the purchase takes the external path, and its failure payload carries
        // the URL in the SkuId field.
        GooglePay.Purchase("{\"SkuId\":\"gem\",\"PurchaseUrl\":\"https://pay.test/gem\"}");
        idle();
        JSONObject failed = payload(last());
        assertEquals(3, failed.getInt("ErrorCode"));
        assertEquals("https://pay.test/gem", failed.getString("SkuId"));
    }

    @Test
    public void reconnectsAfterADisconnectAndGivesUpAfterFourTries() throws Exception {
        GooglePay.initSDK(activity, false, false);
        idle();
        BillingService.setRunning(false);
        BillingService.setRunning(true);
        idle();
        // One disconnect followed by the service coming back gives a second OnInitialized, showing
        // that the client reconnected.
        assertEquals(2, named("OnInitialized").size());

        BillingService.setRunning(false);
        idle();
        // With the service left down, the retries run out within one idle, and the client reports
        // OnInitializeFailed with code -1.
        assertEquals("OnInitializeFailed(-1,0,onBillingServiceDisconnected :Retry connection max)", last());

        GooglePay.Purchase("{\"SkuId\":\"gem\",\"ObfuscatedAccountId\":\"a1\",\"ObfuscatedProfileId\":\"p1\"}");
        idle();
        // After giving up, a purchase fails with SERVICE_NotReady.
        assertEquals(EnumGoogleIapErrCode.SERVICE_NotReady.Value(), payload(last()).getInt("ErrorCode"));
    }

    @Test
    public void openUrlInMarketOnceInitialized() {
        GooglePay.OpenUrlInMarket("market://details?id=com.dordeto.lost2");
        // Before init there is no activity to start from, so no intent is sent.
        assertNull(shadowOf(activity).getNextStartedActivity());

        GooglePay.initSDK(activity, false, false);
        // After init the URL opens without any idle, as an ACTION_VIEW intent that carries the URL
        // unchanged.
        GooglePay.OpenUrlInMarket("market://details?id=com.dordeto.lost2");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=com.dordeto.lost2", intent.getDataString());
    }

    private void idle() {
        // Runs every task now due on the paused main looper, which is where the bridge's results
        // show up as messages.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String last() {
        // Throws if no message arrived, so calling it also asserts that something was sent.
        return messages.get(messages.size() - 1);
    }

    private List<String> named(String id) {
        List<String> found = new ArrayList<>();
        for (String message : messages) {
            // Matching the id followed by "(" keeps OnProductsRetrieved from also matching
            // OnProductsRetrievedFailed.
            if (message.startsWith(id + "(")) {
                found.add(message);
            }
        }
        return found;
    }

    private static String payloadText(String message) {
        // Takes everything after the first ",0," up to the closing parenthesis. For example,
        // X(3,0,{"a":1}) gives {"a":1}. This relies on arg2 being 0.
        return message.substring(message.indexOf(",0,") + 3, message.length() - 1);
    }

    private static JSONObject payload(String message) throws Exception {
        return new JSONObject(payloadText(message));
    }

    private static JSONArray payloadArray(String message) throws Exception {
        return new JSONArray(payloadText(message));
    }

    /** GooglePay, its client and the Play service keep state for the process: each test starts unpaid and uninitialized. */
    private static void resetBilling() throws Exception {
        BillingService.reset();
        GooglePay.setInitialized(false);
        GooglePay.setGoogleBilling(null);
        // The activity is held statically; clearing it is what makes OpenUrlInMarket start nothing
        // before init.
        setStatic(GooglePay.class, "sActivity", null);
        ((List<?>) getStatic(GooglePay.class, "sPendingRetrieveNomalProducts")).clear();
        ((List<?>) getStatic(GooglePay.class, "sPendingRetrieveSubsProducts")).clear();
        // Nulling the lifecycle singleton means its next use has to create it anew, with no state
        // from an earlier test.
        setStatic(BillingClientLifecycle.class, "INSTANCE", null);
    }

    private static Object getStatic(Class<?> type, String name) throws Exception {
        // getDeclaredField sees only fields declared on that exact class, so each name must belong
        // to the class it is looked up on.
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(null);
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
