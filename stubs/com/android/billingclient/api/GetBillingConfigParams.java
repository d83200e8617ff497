/*
 * Stand-in for Google Play Billing's GetBillingConfigParams; the Play billing service behind it is BillingService.
 */
package com.android.billingclient.api;

public final class GetBillingConfigParams {
    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        public GetBillingConfigParams build() {
            return new GetBillingConfigParams();
        }
    }
}
