/*
 * Holds the key strings for product and subscription listings, purchase results, failure details,
 * purchase requests from the game and the order request body. Several Java names differ from their
 * values (StoreSpecificId is "SkuId", GamePurchaseSource is "Source"), so match keys by value;
 * changing a value changes the key itself.
 */
package com.renbetor.vframework.vpay;

/**
 * 商品内购相关key
 */
public class ConstPurchaseKey {
    
    /**
     * sdk 返回的商品列表(单个商品或者订阅)
     */
    public static final String StoreSignature = "Signature"; //订单签名（用于服务器验证订单的有效性）
    /**
     * The key value is the shorter "PurchaseUrl".
     */
    public static final String StorePurchaseExternalLinkUrl = "PurchaseUrl"; //外部支付链接
    /**
     * A micros amount is the price times 1,000,000, so a price of 1.99 is 1990000;
     * StoreDisplayPrice holds the formatted text.
     */
    public static final String StorePriceMicros = "PriceMicros"; //商品的金额
    public static final String StoreDisplayPrice = "DisplayPrice"; //商品的显示价格（带$ ¥等）
    public static final String StoreCurrencyCode = "CurrencyCode"; //商品的币种
    /**
     * Uses the same micros unit as StorePriceMicros, so the two compare directly.
     */
    public static final String StoreOriginalPriceMicros = "OriginalPriceMicros"; //商品原价
    /**
     * The value starts with "Subs", though the constant name starts with "StoreSub".
     */
    public static final String StoreSubBillingCycleCount = "SubsBillingCycleCount"; //订阅阶段的计费周期次数

    public static final String StoreSpecificId = "SkuId"; //商品id
    public static final String StoreSignData = "SignData"; //订单原始数据

    public static final String StoreNormalSkus = "Normals"; //商品列表字段
    public static final String StoreSubsSkus = "Subs"; //订阅商品特有的字段
    public static final String StoreSubsOfferId = "SubsOfferId"; //订阅优惠id（可能为空）
    public static final String StoreSubsBasePlanId = "SubsBasePlanId"; //订阅商品的价格基础Id
    public static final String StoreSubsOfferToken = "SubsOfferToken"; //订阅商品的token
    public static final String StoreSubsRecurrenceMode = "SubsRecurrenceMode"; //订阅商品的周期自动重复方式（主要有：无限期重复 和 限定次数重复（次数由SubsBillingCycleCount字段确定））
    public static final String StoreSubsBillingPeriod = "SubsBillingPeriod"; //订阅商品的计费周期（周、月、半年、年等）
    public static final String StoreSubsOfferList = "SubsOfferList"; //订阅商品的价格阶段列表，适用于多阶段的付费方式

    /**
     * sdk 返回的购买结果（单个商品或者订阅）
     */
    public static final String StoreOrderId = "OrderId";  //订单id
    public static final String StorePurchaseTime = "PurchaseTime";  //购买时间戳（毫秒数）

    public static final String ObfuscatedProfileId = "ObfuscatedProfileId";  //混淆后的用户资料id
    public static final String ObfuscatedAccountId = "ObfuscatedAccountId";  //混淆后的游戏账号id
    /**
     * This is the only value here that does not start with a capital letter, so check its case
     * when matching keys.
     */
    public static final String StoreOldPayload = "oldPayload";  //透传字段

    public static final String StoreOriginalJson = "OriginalJson";  //购买的原始订单数据（如果自行开发验证服务器，可以使用这个验证）

    /**
     * sdk 购买失败信息
     */
    public static final String StoreErrorCode = "ErrorCode";
    public static final String StoreErrorMessage = "ErrorMessage";

    /**
     *unity 发送的购买信息
     */
    public static final String GameProductId = "ProductId";
    public static final String GamePurchaseSource = "Source";

    public static final String StoreReportingPurchaseExternalLink = "ReportingPurchase";

    /**
     *订单请求体的信息
     */
    public static final String VPayJson = "VPayOrder";


}
