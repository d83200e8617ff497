/*
 * Turns each store event into one UnityMessageCenter.SendMessage call whose message name is the
 * method's own name, with two integer slots and one string slot for the payload. Slots an event
 * does not use are filled with 0 or an empty string. The class holds no state. GooglePay's static
 * On* methods all forward through one shared instance of it.
 */
package com.renbetor.vframework.vpay;

import com.renbetor.vframework.platform.message.UnityMessageCenter;

public class NativeStoreCallbackListener implements INativeStoreCallbackListener {
    @Override
    public void OnBillingProgramAvailable() {
        // Events without a payload send 0, 0 and an empty string rather than null.
        UnityMessageCenter.SendMessage("OnBillingProgramAvailable", 0, 0, "");
    }

    @Override
    public void OnBillingProgramUnAvailable(int errorCode, String errorMessage) {
        // The error code goes in the first integer slot and the second is unused.
        UnityMessageCenter.SendMessage("OnBillingProgramUnAvailable", errorCode, 0, errorMessage);
    }

    @Override
    public void OnCountryCodeRetrieved(String countryCode) {
        UnityMessageCenter.SendMessage("OnCountryCodeRetrieved", 0, 0, countryCode);
    }

    @Override
    public void OnCountryCodeRetrievedFailed(String errorMessage) {
        UnityMessageCenter.SendMessage("OnCountryCodeRetrievedFailed", 0, 0, errorMessage);
    }

    @Override
    public void OnExternalTransactionTokenRetrieved(int transactionId, String token) {
        UnityMessageCenter.SendMessage("OnExternalTransactionTokenRetrieved", transactionId, 0, token);
    }

    @Override
    public void OnExternalTransactionTokenRetrievedFailed(int transactionId, int errorCode, String errorMessage) {
        // The first integer slot carries the transaction id, as in the success message, and
        // errorCode is not part of the sent message.
        UnityMessageCenter.SendMessage("OnExternalTransactionTokenRetrievedFailed", transactionId, 0, errorMessage);
    }

    @Override
    public void OnInitializeFailed(int errorCode, String errorMessage) {
        UnityMessageCenter.SendMessage("OnInitializeFailed", errorCode, 0, errorMessage);
    }

    @Override
    public void OnInitialized() {
        UnityMessageCenter.SendMessage("OnInitialized", 0, 0, "");
    }

    @Override
    public void OnLaunchedExternalLink(String result) {
        UnityMessageCenter.SendMessage("OnLaunchedExternalLink", 0, 0, result);
    }

    @Override
    public void OnProductsRetrieved(String products) {
        UnityMessageCenter.SendMessage("OnProductsRetrieved", 0, 0, products);
    }

    @Override
    public void OnProductsRetrievedFailed(int errorCode, String errorMessage) {
        UnityMessageCenter.SendMessage("OnProductsRetrievedFailed", errorCode, 0, errorMessage);
    }

    @Override
    public void OnPurchaseFailed(String errorMessage) {
        UnityMessageCenter.SendMessage("OnPurchaseFailed", 0, 0, errorMessage);
    }

    @Override
    public void OnPurchaseSucceeded(String jsonContent) {
        UnityMessageCenter.SendMessage("OnPurchaseSucceeded", 0, 0, jsonContent);
    }

}
