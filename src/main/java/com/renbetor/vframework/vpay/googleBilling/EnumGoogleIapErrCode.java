package com.renbetor.vframework.vpay.googleBilling;

/**
 * Codes -1001 to -1005 belong to this library. The Google_ entries reuse the Play Billing response
 * code values, from -3 up to 12.
 */
public enum EnumGoogleIapErrCode {
    InitError("InitError", -1001),
    IapDataError("IapDataError", -1002),
    UnknowError("UnknowError", -1003),
    Subscriptions_Unavailable("Subscriptions_Unavailable", -1004), //订阅设备不支持
    SERVICE_NotReady("SERVICE_NotReady", -1005), //服务项不支持

    //以下为Google错误
    Google_SERVICE_TIMEOUT("SERVICE_TIMEOUT", -3), //服务超时
    Google_FEATURE_NOT_SUPPORTED("FEATURE_NOT_SUPPORTED", -2), //设备不支持
    Google_SERVICE_DISCONNECTED("SERVICE_DISCONNECTED", -1), //服务断开
    Google_IAP_OK("IAP_OK", 0),//响应成功
    Google_User_Canceled("User_Canceled", 1), //用户取消
    Google_Service_Unavailable("Service_Unavailable", 2), //服务不可用
    Google_Billing_Unavailable("Billing_Unavailable", 3), //支付不可用
    Google_ItemUnavailable("ItemUnavailable", 4), // 物品没在Google play deverloper后台或还没有在商店生效
    Google_DeveloperError("DeveloperError", 5), // worng Configuration
    Google_Error("Error", 6), // google play server error
    Google_ItemAlreadyOwned("ItemAlreadyOwned", 7), //用户已经有了并且消耗没成功
    Google_ItemNotOwned("ItemNotOwned", 8), //用户没有物品
    Google_NETWORK_ERROR("NETWORK_ERROR ", 12), //网络错误


    ;

    private String name;
    private int code;

    /**
     * code is the error code, not the enum ordinal. Compare billing results with Value(), never
     * with ordinal().
     */
    private EnumGoogleIapErrCode(final String name, final int code) {
        this.name = name;
        this.code = code;
    }

    //get error name
    public String Name() {
        return this.name;
    }

    public int Value() {
        return this.code;
    }

}
