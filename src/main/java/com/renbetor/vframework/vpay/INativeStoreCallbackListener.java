/*
 * Declares the callbacks that report store results: initialization, product query, purchase,
 * country code, external transaction token and billing program availability, each as a success and
 * failure pair, plus a lone success call for launching an external link.
 */
package com.renbetor.vframework.vpay;

public interface INativeStoreCallbackListener {
    /**
     * 商店初始化成功
     */
    void OnInitialized();

    /**
     * 商店初始化失败
     */
    void OnInitializeFailed(int errorCode, String errorMessage);

    /**
     * 所有商品信息查询失败
     */
    void OnProductsRetrievedFailed(int errorCode, String errorMessage);

    /**
     * 所有商品信息查询成功
     */
    void OnProductsRetrieved(String jsonContent);

    /**
     * 购买成功
     */
    void OnPurchaseSucceeded(String jsonContent);

    /**
     * 购买失败
     */
    void OnPurchaseFailed(String errorMessage);

    /**
     * 获取国家码（针对特定渠道）
     */
    void OnCountryCodeRetrieved(String countryCode);
    /**
     * This failure passes only a message, unlike the init and product failures, which also pass an
     * int code.
     */
    void OnCountryCodeRetrievedFailed(String errorMessage);

    /**
     * 获取外部支付token（针对特定渠道）
     */
    void OnExternalTransactionTokenRetrieved(int type, String token);
    /**
     * Both token callbacks carry the same type value, so a failure can be matched to the token
     * kind requested.
     */
    void OnExternalTransactionTokenRetrievedFailed(int type, int errorCode, String errorMessage);

    /**
     * 发起外部支付成功
     */
    void OnLaunchedExternalLink(String result);

    /**
     * 支付渠道可用（针对特定渠道）
     */
    void OnBillingProgramAvailable();

    /**
     * 支付渠道不可用
     */
    void OnBillingProgramUnAvailable(int code, String message);
}
