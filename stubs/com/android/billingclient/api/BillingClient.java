/*
 * Stand-in for Google Play Billing's BillingClient; the Play billing service behind it is BillingService.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * A connection to the Play billing service. Like the real client, it answers each request later, on the main
 * thread; a request made while it is not connected is answered SERVICE_DISCONNECTED.
 */
public class BillingClient {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private BillingClientStateListener stateListener;
    private boolean ready;

    private BillingClient() {
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public boolean isReady() {
        return ready;
    }

    /** While the service runs, the setup finishes OK; while it is stopped, the binding drops at once. */
    public void startConnection(BillingClientStateListener listener) {
        stateListener = listener;
        mainHandler.post(() -> {
            if (BillingService.running) {
                ready = true;
                BillingService.connected.add(this);
                listener.onBillingSetupFinished(answer(BillingResponseCode.OK, "Setup finished"));
            } else {
                listener.onBillingServiceDisconnected();
            }
        });
    }

    public void endConnection() {
        ready = false;
        BillingService.connected.remove(this);
    }

    /** The service stopped: the listener of the last startConnection hears of it. */
    void disconnect() {
        ready = false;
        mainHandler.post(stateListener::onBillingServiceDisconnected);
    }

    /** No feature beyond buying is offered: there is no Play account whose billing config could be read. */
    public BillingResult isFeatureSupported(String feature) {
        return answer(BillingResponseCode.FEATURE_NOT_SUPPORTED, "Feature not supported: " + feature);
    }

    /** The products on sale among those asked for; none on sale is ITEM_UNAVAILABLE. */
    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
        mainHandler.post(() -> {
            List<ProductDetails> found = new ArrayList<>();
            for (QueryProductDetailsParams.Product product : params.productList) {
                ProductDetails details = BillingService.products.get(product.productId);
                if (ready && details != null && details.getProductType().equals(product.productType)) {
                    found.add(details);
                }
            }
            BillingResult result = found.isEmpty()
                    ? answer(BillingResponseCode.ITEM_UNAVAILABLE, "No product for sale")
                    : answer(BillingResponseCode.OK, "");
            listener.onProductDetailsResponse(result, new QueryProductDetailsResult(found));
        });
    }

    /** Nothing can be paid for, so no purchase flow opens. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        return answer(BillingResponseCode.BILLING_UNAVAILABLE, "No payment can be made");
    }

    /** The owned one-time purchases (subscriptions: none). */
    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener) {
        mainHandler.post(() -> {
            List<Purchase> purchases = new ArrayList<>();
            if (ready && ProductType.INAPP.equals(params.productType)) {
                purchases.addAll(BillingService.owned.values());
            }
            listener.onQueryPurchasesResponse(answer(BillingResponseCode.OK, ""), purchases);
        });
    }

    /** A consumed purchase is owned no more. */
    public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
        mainHandler.post(() -> {
            boolean consumed = ready && BillingService.owned.remove(params.purchaseToken) != null;
            listener.onConsumeResponse(consumed ? answer(BillingResponseCode.OK, "")
                    : answer(BillingResponseCode.ITEM_NOT_OWNED, "Item not owned"), params.purchaseToken);
        });
    }

    public void getBillingConfigAsync(GetBillingConfigParams params, BillingConfigResponseListener listener) {
        // Always FEATURE_NOT_SUPPORTED with a null config here; Play Billing, when it can, returns
        // a config holding the user's country code.
        mainHandler.post(() -> listener.onBillingConfigResponse(
                answer(BillingResponseCode.FEATURE_NOT_SUPPORTED, "No billing config"), null));
    }

    /** The app is enrolled in no billing program. */
    public void isBillingProgramAvailableAsync(int billingProgram, BillingProgramAvailabilityListener listener) {
        mainHandler.post(() -> listener.onBillingProgramAvailabilityResponse(
                answer(BillingResponseCode.BILLING_UNAVAILABLE, "Billing program unavailable"),
                new BillingProgramAvailabilityDetails()));
    }

    public void createBillingProgramReportingDetailsAsync(BillingProgramReportingDetailsParams params,
                                                          BillingProgramReportingDetailsListener listener) {
        mainHandler.post(() -> listener.onCreateBillingProgramReportingDetailsResponse(
                answer(BillingResponseCode.BILLING_UNAVAILABLE, "Billing program unavailable"), null));
    }

    public void launchExternalLink(Activity activity, LaunchExternalLinkParams params,
                                   LaunchExternalLinkResponseListener listener) {
        mainHandler.post(() -> listener.onLaunchExternalLinkResponse(
                answer(BillingResponseCode.BILLING_UNAVAILABLE, "Billing program unavailable")));
    }

    private BillingResult answer(int responseCode, String debugMessage) {
        if (!ready) {
            responseCode = BillingResponseCode.SERVICE_DISCONNECTED;
            debugMessage = "Service disconnected";
        }
        return BillingResult.newBuilder().setResponseCode(responseCode).setDebugMessage(debugMessage).build();
    }

    /** The service runs no billing program and sells nothing, so no setting changes an answer. */
    public static final class Builder {
        /**
         * The listener is dropped, so no purchase update ever reaches it, unlike Play Billing,
         * which calls it with the outcome of each purchase flow.
         */
        public Builder setListener(PurchasesUpdatedListener listener) {
            return this;
        }

        public Builder enableAutoServiceReconnection() {
            return this;
        }

        public Builder enablePendingPurchases(PendingPurchasesParams params) {
            return this;
        }

        public Builder enableBillingProgram(int billingProgram) {
            return this;
        }

        /**
         * Builds with no listener or pending-purchases setting; Play Billing's build throws
         * IllegalArgumentException when either is missing.
         */
        public BillingClient build() {
            return new BillingClient();
        }
    }

    /**
     * The values match Play Billing's, but SERVICE_TIMEOUT (-3), SERVICE_UNAVAILABLE (2) and
     * NETWORK_ERROR (12), which it defines, are absent.
     */
    public static final class BillingResponseCode {
        public static final int FEATURE_NOT_SUPPORTED = -2;
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int BILLING_UNAVAILABLE = 3;
        public static final int ITEM_UNAVAILABLE = 4;
        public static final int DEVELOPER_ERROR = 5;
        public static final int ERROR = 6;
        public static final int ITEM_ALREADY_OWNED = 7;
        public static final int ITEM_NOT_OWNED = 8;

        private BillingResponseCode() {
        }
    }

    public static final class ProductType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";

        private ProductType() {
        }
    }
}
