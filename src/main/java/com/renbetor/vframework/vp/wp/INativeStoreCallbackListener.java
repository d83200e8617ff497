/*
 * Callbacks for initialization success or failure, each page's start and finish, opening an
 * external app, and the final WPSucceeded or WPFailed result.
 */
package com.renbetor.vframework.vp.wp;

/**
 * Results the web-pay dialog reports to the game.
 */
public interface INativeStoreCallbackListener {
    void OnInitializeFailed(int errorCode, String errorMessage);

    void OnInitialized();

    void OnPageFinished(String url);

    void OnPageStarted(String url);

    void OnStartExternalApp(String url);

    /**
     * errorData is JSON: ErrorCode (an EnumWpErrorCode value), InnerErrorCode, ErrorMessage and SkuId.
     */
    void OnWPFailed(String errorData);

    void OnWPSucceeded(String orderInfo);
}
