/*
 * Forwards each FAQ page event to UnityMessageCenter.SendMessage under the event's own name. The
 * URL, close reason or error text goes in as the string argument.
 */
package com.renbetor.vplugin.zendesk;

import com.renbetor.vframework.platform.message.UnityMessageCenter;

public class NativePageCallbackListener implements INativePageCallbackListener {

    @Override
    public void OnPageStarted(String url) {
        UnityMessageCenter.SendMessage("OnPageStarted", 0, 0, url);
    }

    @Override
    public void OnPageFinished(String url) {
        UnityMessageCenter.SendMessage("OnPageFinished", 0, 0, url);
    }

    @Override
    public void OnPageClosed(String reason) {
        UnityMessageCenter.SendMessage("OnPageClosed", 0, 0, reason);
    }

    @Override
    public void OnPageFailed(int errorCode, String description) {
        // Only failures fill the first integer slot, with the WebView, HTTP or SSL error code. The
        // second integer is always 0.
        UnityMessageCenter.SendMessage("OnPageFailed", errorCode, 0, description);
    }
}
