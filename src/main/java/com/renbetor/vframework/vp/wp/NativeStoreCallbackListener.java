/*
 * Forwards each store and web-page event to UnityMessageCenter, using the event name as the
 * message id. Only the failed-initialization event fills arg1 (with its error code). Every other
 * event sends zeros and carries its string in the payload: a URL, error JSON, order JSON or a
 * currency code.
 */
package com.renbetor.vframework.vp.wp;

import com.renbetor.vframework.platform.message.UnityMessageCenter;

import java.util.Currency;
import java.util.Locale;

public class NativeStoreCallbackListener implements INativeStoreCallbackListener {
    @Override
    public void OnInitializeFailed(int errorCode, String errorMessage) {
        UnityMessageCenter.SendMessage("OnInitializeFailed", errorCode, 0, errorMessage);
    }

    @Override
    public void OnInitialized() {
        // Currency.getInstance throws IllegalArgumentException when the default locale has no
        // supported country, for example a language-only locale such as "en".
        String currencyCode = Currency.getInstance(Locale.getDefault()).getCurrencyCode();
        UnityMessageCenter.SendMessage("OnInitialized", 0, 0, currencyCode);
    }

    @Override
    public void OnPageFinished(String url) {
        UnityMessageCenter.SendMessage("OnPageFinished", 0, 0, url);
    }

    @Override
    public void OnPageStarted(String url) {
        UnityMessageCenter.SendMessage("OnPageStarted", 0, 0, url);
    }

    @Override
    public void OnStartExternalApp(String url) {
        UnityMessageCenter.SendMessage("OnStartExternalApp", 0, 0, url);
    }

    @Override
    public void OnWPFailed(String errorData) {
        UnityMessageCenter.SendMessage("OnWPFailed", 0, 0, errorData);
    }

    @Override
    public void OnWPSucceeded(String orderInfo) {
        UnityMessageCenter.SendMessage("OnWPSucceeded", 0, 0, orderInfo);
    }
}
