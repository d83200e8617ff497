/*
 * Callbacks through which the FAQ dialog reports page start, finish, close and failure.
 */
package com.renbetor.vplugin.zendesk;

public interface INativePageCallbackListener {
    void OnPageStarted(String url);
    void OnPageFinished(String url);
    void OnPageClosed(String reason);
    void OnPageFailed(int errorCode, String description);
}
