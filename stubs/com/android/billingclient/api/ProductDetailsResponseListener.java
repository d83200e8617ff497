/*
 * Stand-in for Google Play Billing's ProductDetailsResponseListener; the Play billing service behind it is BillingService.
 */
package com.android.billingclient.api;

public interface ProductDetailsResponseListener {
    void onProductDetailsResponse(BillingResult billingResult, QueryProductDetailsResult result);
}
