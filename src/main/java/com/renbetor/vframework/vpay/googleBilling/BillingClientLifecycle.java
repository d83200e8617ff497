/*
 * Wraps one Play Billing client for one Activity and passes every billing outcome to static
 * callbacks on GooglePay. Create builds and connects the client. When setup succeeds,
 * onBillingSetupFinished marks init as done, fetches the country code and, if external content
 * links are enabled, starts the billing program availability check. Product queries land in
 * onProductDetailsResponse, which caches ProductDetails by product id; launchBillingFlow reads
 * that cache, so products must be queried before they can be bought. Purchases from
 * onPurchasesUpdated and queryLosterOrder both go through processPurchases. External link and
 * transaction token requests share the availability state kept in mCheckBillingProgramStatus and
 * mIsBillingProgramAvailable.
 */
package com.renbetor.vframework.vpay.googleBilling;

import android.app.Activity;
import android.net.Uri;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingConfig;
import com.android.billingclient.api.BillingConfigResponseListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingProgramAvailabilityListener;
import com.android.billingclient.api.BillingProgramReportingDetailsListener;
import com.android.billingclient.api.BillingProgramReportingDetailsParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.GetBillingConfigParams;
import com.android.billingclient.api.LaunchExternalLinkParams;
import com.android.billingclient.api.LaunchExternalLinkResponseListener;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryProductDetailsResult;
import com.android.billingclient.api.QueryPurchasesParams;
import com.renbetor.vframework.vpay.PurchasePriceInfo;
import com.renbetor.vframework.vpay.VPayLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The instance registers itself as the purchases-updated listener, the connection state listener
 * and the result listener for product and purchase queries, so the library calls back into the
 * override methods below.
 */
public class BillingClientLifecycle implements PurchasesUpdatedListener, PurchasesResponseListener, BillingClientStateListener, ProductDetailsResponseListener {
    /**
     * Read and written through double-checked locking in getInstance, which is why it is volatile.
     */
    private static volatile BillingClientLifecycle INSTANCE;
    private Activity mActivity;
    private BillingClient mBillingClient;
    /**
     * Set true only when setup reports OK, and nothing here sets it back to false.
     * RetrieveCountryCode does nothing until it is true.
     */
    private boolean mIsInitSuccess = false;
    // google的服务重新连接次数
    private int mTryConnectCount = 0;
    // google的sku集合
    private Map<String, ProductDetails> IapProductIdSkuMap = new HashMap<>();
    /**
     * Replaced on every Create. When false, RetrieveExternalTransactionToken and
     * launchExternalLink fail at once with code 5, and setup skips the availability check.
     */
    private boolean mEnableExternalContentLink;
    /**
     * Becomes true only in the success path of checkBillingProgramAvailableAsync. Once true, token
     * and link requests go straight to the library without checking again.
     */
    private boolean mIsBillingProgramAvailable = false;
    /**
     * NONE means no check has started, Checking means isBillingProgramAvailableAsync is pending,
     * and Checked means its callback has run, whatever the result. Nothing here moves Checked back
     * to NONE, so after a failed check later requests get code 3 and no new check starts.
     */
    enum ECheckBillingProgramStatus
    {
        NONE,
        Checking,
        Checked,
    }
    private ECheckBillingProgramStatus mCheckBillingProgramStatus = ECheckBillingProgramStatus.NONE;
    /**
     * Null until a billing config fetch succeeds, and set back to null when a fetch fails.
     * RetrieveCountryCode answers from this cache when it holds a value.
     */
    private String mCountryCode;
    /**
     * Stops overlapping getBillingConfigAsync calls. It is set just before the async call and
     * cleared in its callback or when an exception is caught.
     */
    private volatile boolean mIsFetchingCountryCode = false;

    /**
     * The first Activity passed is kept for the life of the singleton. Later calls with a
     * different Activity get the same instance, still bound to the first one.
     */
    public static BillingClientLifecycle getInstance(Activity act) {
        if (INSTANCE == null) {
            synchronized (BillingClientLifecycle.class) {
                if (INSTANCE == null) {
                    INSTANCE = new BillingClientLifecycle(act);
                }
            }
        }
        return INSTANCE;
    }

    private BillingClientLifecycle(Activity act) {
        this.mActivity = act;
    }

    /**
     * Must run before any purchase, query or link call, because those methods use mBillingClient
     * directly. Any Throwable while building or connecting is reported as an init failure with
     * code 3 instead of being thrown to the caller.
     */
    void Create(boolean enableExternalContentLink) {
        try {
            VPayLog.d("ON_CREATE");
            mEnableExternalContentLink = enableExternalContentLink;
            // Ends the previous client before a new one replaces it, so two connections are not
            // left open on the same listener.
            Destroy();

            // 初始化GooglePlay的InApp
            BillingClient.Builder billBuild = BillingClient.newBuilder(mActivity)
                    .setListener(this)
                    .enableAutoServiceReconnection()
                    .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build());

            // Program id 1 used here is the same value passed to the availability check, the
            // external link params and the reporting details params. All of them must agree for
            // the billing program calls to refer to the same program.
            if(enableExternalContentLink)
            {
                billBuild.enableBillingProgram(1);
            }

            mBillingClient = billBuild.build();

            VPayLog.d("BillingClient.isReady():" + mBillingClient.isReady());
            // If the new client already reports ready, the else branch builds an OK result and
            // calls the setup handler directly, so init callbacks run the same way they would
            // after a real connection.
            if (!mBillingClient.isReady()) {
                VPayLog.d("BillingClient: Start connection...");
                mBillingClient.startConnection(this);
            } else {
                VPayLog.d("onBillingSetupFinished...isReady true");
                BillingResult billingResult = BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).setDebugMessage("BillingClient.isReady true").build();
                onBillingSetupFinished(billingResult);
            }
        } catch (Throwable e) {
            VPayLog.e("BillingClient.CreateException", e);
            GooglePay.OnInitializeFailed(3, "InitBillingException:" + e.toString());
        }
    }

    /**
     * Ends and clears the client only when it is ready. A client that exists but is not ready
     * keeps its reference. Exceptions are logged and swallowed, so callers such as Create carry
     * on.
     */
    public void Destroy() {
        try {
            VPayLog.d("Destroy BillingClient:" + (mBillingClient != null));
            if (mBillingClient == null) {
                return;
            }
            if (mBillingClient.isReady()) {
                VPayLog.d("BillingClient can only be used once -- closing connection");
                mBillingClient.endConnection();
                mBillingClient = null;
            }
        } catch (Throwable e) {
            VPayLog.e("BillingClient.DestroyException", e);
        }
    }

    /**
     * Turns library product details into PurchasePriceInfo entries for GooglePay and caches each
     * ProductDetails for later purchases. A null list reports failure with code 0. A non-empty
     * list ends in OnProductsRetrieved. An empty list fires neither callback. An exception part
     * way through reports the whole batch as failed, although products handled before it stay
     * cached.
     */
    private void HandleProductDetailList(List<ProductDetails> productDetails) {
        try {
            List<PurchasePriceInfo> skuInfos = new ArrayList<>();
            // SkuDetail => PurchasePriceInfo
            if (productDetails == null) {
                VPayLog.e("onSkuDetailsResponse: null SkuDetails list");

                GooglePay.OnProductsRetrievedFailed(0, "SkuDetails list is Empty");
                return;
            }

            for (ProductDetails sku : productDetails) {
                String productId = sku.getProductId();
                // Subscriptions take their price from a base plan. One-time products take it from
                // their single one-time offer.
                if (BillingClient.ProductType.SUBS.equals(sku.getProductType())) {
                    PurchasePriceInfo skuInfo = new PurchasePriceInfo();
                    skuInfo.ProductId = sku.getProductId();
                    skuInfo.IsSubscription = true;
                    skuInfo.SetSubscriptionOfferDetailsList(sku.getSubscriptionOfferDetails());

                    // Only offers without an offer id, which are base plans, set the price fields.
                    // Offers with an id are only logged in debug mode. If a product has several
                    // base plans, each one overwrites the fields: with plans at 4990000 and
                    // 9990000 micros in that order, the second price is the one reported.
                    for (ProductDetails.SubscriptionOfferDetails offerDetails : sku.getSubscriptionOfferDetails()) {
                        String offerId = offerDetails.getOfferId();
                        String basePlanId = offerDetails.getBasePlanId();
                        ProductDetails.PricingPhases phases = offerDetails.getPricingPhases();
                        List<ProductDetails.PricingPhase> phaseList = phases.getPricingPhaseList();
                        // Offers with no pricing phases are skipped so that get(0) below cannot
                        // throw on an empty list.
                        if (phaseList.isEmpty()) {
                            continue;
                        }
                        if (offerId == null) {
                            // 基础计划
                            if(GooglePay.DebugMode)
                            {
                                VPayLog.d("[Subs-Base] Base Plan ID: " + basePlanId);
                            }

                            ProductDetails.PricingPhase pricingPhase = phaseList.get(0);
                            skuInfo.DisplayPrice = pricingPhase.getFormattedPrice();
                            // Amounts are in micros, one millionth of the currency unit, so a
                            // price of 4.99 arrives as 4990000. The original price is set to the
                            // same value because base plans carry no discount here.
                            skuInfo.PriceAmountMicros = pricingPhase.getPriceAmountMicros();
                            skuInfo.CurrencyCode = pricingPhase.getPriceCurrencyCode();
                            skuInfo.OriginalPriceAmountMicros = pricingPhase.getPriceAmountMicros();
                        } else {
                            // 特定优惠
                            if(GooglePay.DebugMode)
                            {
                                VPayLog.d("[Subs-Offer] Base Plan ID: " + basePlanId + ", Offer ID: " + offerId + ", Offer Token: " + offerDetails.getOfferToken());
                                for (ProductDetails.PricingPhase phase : phaseList) {
                                    VPayLog.d("---[Subs-Offer] Offer ID: " + offerId + ", Price: " + phase.getFormattedPrice() + ",RecurrenceMode:" + phase.getRecurrenceMode() + ",BillingCycleCount:" + phase.getBillingCycleCount() + ",BillingPeriod:" + phase.getBillingPeriod());
                                }
                            }
                        }
                    }


                    // A subscription with no usable base plan is still added, with only its
                    // product id and offer list filled in.
                    skuInfos.add(skuInfo);
                } else {
                    PurchasePriceInfo skuInfo = new PurchasePriceInfo();
                    skuInfo.ProductId = sku.getProductId();
                    // If this returns null, the getter on the next line throws, and the catch
                    // block reports the whole list as failed.
                    ProductDetails.OneTimePurchaseOfferDetails offerDetails = sku.getOneTimePurchaseOfferDetails();
                    skuInfo.DisplayPrice = offerDetails.getFormattedPrice();
                    skuInfo.CurrencyCode = offerDetails.getPriceCurrencyCode();
                    skuInfo.OriginalPriceAmountMicros = offerDetails.getPriceAmountMicros();
                    skuInfo.PriceAmountMicros = offerDetails.getPriceAmountMicros();
                    skuInfos.add(skuInfo);
                }
                // Keyed by product id: querying again replaces an entry, and nothing here clears
                // the map, so products from earlier queries stay purchasable.
                IapProductIdSkuMap.put(productId, sku);
            }

            if (GooglePay.DebugMode) {
                VPayLog.d("onSkuDetailsResponse: IapDetailsList count " + skuInfos.size());
            }

            if (skuInfos.size() > 0) {
                GooglePay.OnProductsRetrieved(skuInfos);
            }
        } catch (Throwable e) {
            VPayLog.e("BillingClient.HandleSkuDetailList", e);
            GooglePay.OnProductsRetrievedFailed(0, "Exception-HandleSkuDetailList:" + e.toString());
        }
    }

    /**
     * requestId is passed back in every success and failure callback so the caller can match the
     * answer to its request. All status checks run on the UI thread. If the program is already
     * known to be available, the token is fetched at once. With status NONE, a check starts and
     * the token is fetched when the check succeeds. While the check is pending, the request fails
     * with busy code 5, and after a failed check it fails with code 3.
     */
    void RetrieveExternalTransactionToken(final int requestId)
    {
        if(!mEnableExternalContentLink)
        {
            GooglePay.OnExternalTransactionTokenRetrievedFailed(5, requestId, "Failed: EnableExternalContentLink is false");
            return;
        }
        mActivity.runOnUiThread(() -> {
            if(mIsBillingProgramAvailable) {
                doRetrieveExternalTransactionToken(requestId);
            }
            else {
                if(mCheckBillingProgramStatus == ECheckBillingProgramStatus.NONE) {
                    checkBillingProgramAvailableAsync((billingResult, billingProgramAvailabilityDetails) -> {
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                            doRetrieveExternalTransactionToken(requestId);
                        } else {
                            GooglePay.OnExternalTransactionTokenRetrievedFailed(billingResult.getResponseCode(), requestId, "UnAvailability:" + billingResult.getDebugMessage());
                        }
                    });
                }
                else if(mCheckBillingProgramStatus == ECheckBillingProgramStatus.Checking) {
                    // Nothing is queued here; the caller has to call again after the check
                    // finishes.
                    GooglePay.OnExternalTransactionTokenRetrievedFailed(5, requestId, "System is busy checking status,pls try wait time");
                }else {
                    GooglePay.OnExternalTransactionTokenRetrievedFailed(3,requestId,"UnAvailability");
                }
            }
        });
    }

    /**
     * Before setup has succeeded this returns without any callback. After that it answers from the
     * cache, or starts a fetch whose result arrives through OnCountryCodeRetrieved or
     * OnCountryCodeRetrievedFailed.
     */
    public void RetrieveCountryCode()
    {
        if (mIsInitSuccess) {
            if (mCountryCode == null) {
                TryGetCountryCode();
            } else {
                GooglePay.OnCountryCodeRetrieved(mCountryCode);
            }
        }
    }


    /**
     * Looks up in-app purchases the store still holds, such as ones left after an earlier session,
     * and sends them through onQueryPurchasesResponse and processPurchases. With no client, or a
     * client that is not ready, it returns without any callback. Only the INAPP type is queried,
     * so subscriptions do not come back through this path.
     */
    public void queryLosterOrder() {
        try {
            VPayLog.d("BillingClient.queryLosterOrder");
            if (mBillingClient == null) {
                return;
            }

            if (!mBillingClient.isReady()) {
                if(GooglePay.DebugMode) {
                    VPayLog.d("queryPurchases: BillingClient is not ready");
                }
                return;
            }

            QueryPurchasesParams params = QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build();
            mBillingClient.queryPurchasesAsync(params, BillingClientLifecycle.this);
        } catch (Throwable e) {
            VPayLog.e("BillingClient.queryLosterOrder", e);
        }
    }

    /**
     * Consumes the purchase so that the one-time product can be bought again. The consume result
     * is only logged; GooglePay gets no callback for success or failure. It returns quietly when
     * no client exists.
     */
    void finishTransaction(String purchaseToken) {
        VPayLog.d("BillingClient.finishTransaction:" + purchaseToken);
        if (mBillingClient == null) {
            return;
        }

        try {
            ConsumeParams consumedParams = ConsumeParams.newBuilder().setPurchaseToken(purchaseToken).build();
            VPayLog.d("handleConsumePurchase: " + purchaseToken);
            ConsumeResponseListener listener = new ConsumeResponseListener() {
                @Override
                public void onConsumeResponse(BillingResult billingResult, String s) {
                    int responseCode = billingResult.getResponseCode();
                    String debugMessage = billingResult.getDebugMessage();
                    if (responseCode == BillingClient.BillingResponseCode.OK) {
                        VPayLog.d("handlePurchase success: " + responseCode + " " + debugMessage);
                    } else {
                        VPayLog.d("handlePurchase failed: " + responseCode + " " + debugMessage);
                    }
                }
            };
            mBillingClient.consumeAsync(consumedParams, listener);
        } catch (Throwable e) {
            VPayLog.e("finishTransaction", e);
        }
    }

    public boolean isEnableExternalContentLink() {
        return mEnableExternalContentLink;
    }

    /**
     * Assumes Create has already built a client, because mBillingClient is used without a null
     * check. If the client is ready, the purchase starts at once. Otherwise one reconnect is tried
     * and the purchase starts only when it reports OK. A failed or dropped reconnect reports
     * SERVICE_NotReady with the product id.
     */
    void launchBillingFlow(final String productId, final String obfuscatedProfileId, final String obfuscatedAccountId, final String subsOfferToken) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //双保险
                if (mBillingClient.isReady()) {
                    doLaunchBillFlow(productId, obfuscatedProfileId, obfuscatedAccountId, subsOfferToken);
                } else {
                    VPayLog.d("launchBillingFlow: BillingClient is not ready,try connect again");
                    // This one-off listener receives the result of this connection attempt instead
                    // of the class listener, so init callbacks and the retry counter are not
                    // involved here.
                    mBillingClient.startConnection(new BillingClientStateListener() {
                        @Override
                        public void onBillingSetupFinished(BillingResult billingResult) {
                            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                                doLaunchBillFlow(productId, obfuscatedProfileId, obfuscatedAccountId, subsOfferToken);
                            } else {
                                GooglePay.OnPurchaseFailed(EnumGoogleIapErrCode.SERVICE_NotReady.Value(),"BillingClient is not ready",productId);
                            }
                        }

                        @Override
                        public void onBillingServiceDisconnected() {
                            GooglePay.OnPurchaseFailed(EnumGoogleIapErrCode.SERVICE_NotReady.Value(),"BillingClient is not ready",productId);
                        }
                    });
                }
            }
        });
    }

    /**
     * Uses the same availability states as RetrieveExternalTransactionToken. Failures here go
     * through OnPurchaseFailed with the link URL in place of a product id, while failures of the
     * launch itself report an empty string.
     */
    void launchExternalLink(String linkUrl)
    {
        if(GooglePay.DebugMode) {
            VPayLog.d("java->launchExternalLink:" + linkUrl + " EnableExternalLink?" + mEnableExternalContentLink + " BillingProgramAvailable?" + mIsBillingProgramAvailable);
        }
        if(!mEnableExternalContentLink)
        {
            GooglePay.OnPurchaseFailed(5,"launchExternalLink Failed: EnableExternalContentLink is false","");
            return;
        }
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(mIsBillingProgramAvailable) {
                    doLaunchExternalLink(linkUrl);
                }
                else {
                    if(mCheckBillingProgramStatus == ECheckBillingProgramStatus.NONE) {
                        checkBillingProgramAvailableAsync((billingResult, billingProgramAvailabilityDetails) -> {
                            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                                doLaunchExternalLink(linkUrl);
                            } else {
                                GooglePay.OnPurchaseFailed(billingResult.getResponseCode(), "launchExternalLink Failed: UnSupport", linkUrl);
                            }
                        });
                    }
                    else if(mCheckBillingProgramStatus == ECheckBillingProgramStatus.Checking) {
                        GooglePay.OnPurchaseFailed(5,"System is busy checking status",linkUrl);
                    }
                    else{
                        GooglePay.OnPurchaseFailed(3,"launchExternalLink Failed: UnSupport",linkUrl);
                    }
                }
            }
        });
    }

    /**
     * Runs on the UI thread and checks the product cache before buying. With no client it returns
     * with no callback. An empty cache, or a product id that is not in it, reports IapDataError,
     * so queryProductDetailsAsync must have cached the product first.
     */
    private void doLaunchBillFlow(String productId, String obfuscatedProfileId, String obfuscatedAccountId, String subsOfferToken) {
        try {
            if(GooglePay.DebugMode) {
                VPayLog.d("launchBillingFlow : productId:" + productId + ", obfuscatedProfileId:" + obfuscatedProfileId + ", obfuscatedAccountId:" + obfuscatedAccountId);
            }
            //保证skuDetailList不能为空
            if (null == mBillingClient)
                return;
            if (null == IapProductIdSkuMap || IapProductIdSkuMap.size() <= 0) {
                VPayLog.d("launchBillingFlow: IapProductIdSkuMap is empty");
                GooglePay.OnPurchaseFailed(EnumGoogleIapErrCode.IapDataError.Value(),"ConfigSkuList is empty",productId);
                return;
            }
            if (GooglePay.DebugMode) {
                VPayLog.d("launchBillingFlow: IapProductIdSkuMap count " + IapProductIdSkuMap.size());
            }
            if (IapProductIdSkuMap.containsKey(productId)) {
                executePurchase(productId, obfuscatedProfileId, obfuscatedAccountId, subsOfferToken);
            } else {
                if (GooglePay.DebugMode) {
                    VPayLog.d("launchBillingFlow: pay skuDetail is null");
                }
                GooglePay.OnPurchaseFailed(EnumGoogleIapErrCode.IapDataError.Value(),"productId:" + productId + " is not exist",productId);
            }
        } catch (Throwable e) {
            VPayLog.e("launchBillingFlow", e);
            GooglePay.OnPurchaseFailed(EnumGoogleIapErrCode.IapDataError.Value(),"Exception-launchBillingFlow:" + e.toString(),productId);
        }
    }

    /**
     * Runs only after the program is known to be available, and uses the stored Activity to show
     * the link. OK reports OnLaunchedExternalLink with the URL. A user cancel and any other code
     * both report OnPurchaseFailed with an empty product id, but with different messages.
     */
    private void doLaunchExternalLink(final String linkUrl)
    {
        if(GooglePay.DebugMode)
        {
            VPayLog.d("java->launchExternalLink");
        }

        // Program, link type and launch mode are all passed as 1. The program value has to match
        // the one enabled in Create.
        LaunchExternalLinkParams params =
                LaunchExternalLinkParams.newBuilder()
                        .setBillingProgram(1)
                        .setLinkType(1)
                        .setLaunchMode(1)
                        .setLinkUri(Uri.parse(linkUrl))
                        .build();
        mBillingClient.launchExternalLink(mActivity, params,new LaunchExternalLinkResponseListener() {
            @Override
            public void onLaunchExternalLinkResponse(BillingResult billingResult) {
                int responseCode = billingResult.getResponseCode();
                if (responseCode == BillingClient.BillingResponseCode.OK) {
                    if(GooglePay.DebugMode) {
                        VPayLog.d("OnLaunchedExternalLink");
                    }

                    GooglePay.OnLaunchedExternalLink(linkUrl);
                } else if (responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
                    if(GooglePay.DebugMode) {
                        VPayLog.d("用户拒绝了外部跳转声明");
                    }
                    GooglePay.OnPurchaseFailed(responseCode,"LaunchExternalLink Failed:USER_CANCELED","");
                } else {
                    if(GooglePay.DebugMode) {
                        VPayLog.d("跳转失败，错误码: " + responseCode);
                    }
                    GooglePay.OnPurchaseFailed(responseCode,"LaunchExternalLink Failed:"+billingResult.getDebugMessage(),"");
                }
            }
        });
    }

    /**
     * 执行购买操作
     */
    private void executePurchase(String productId, String obfuscatedProfileId, String obfuscatedAccountId, String subsOfferToken) {
        // The caller has already checked that the key exists, so productDetails is not null here.
        ProductDetails productDetails = IapProductIdSkuMap.get(productId);
        String typeStr = productDetails.getProductType();
        VPayLog.d("ExecutePurchase: =================== sku=" + productDetails.getProductId() + ", type=" + typeStr + " subsOfferToken:" + subsOfferToken);
        List<BillingFlowParams.ProductDetailsParams> list = new ArrayList<>();
        BillingFlowParams.ProductDetailsParams.Builder productDetailsParams = BillingFlowParams.ProductDetailsParams.newBuilder();
        productDetailsParams.setProductDetails(productDetails);

        // A non-empty token selects a specific subscription offer or base plan. A null or empty
        // token leaves the offer unset, which is the case for one-time products.
        if (subsOfferToken != null && !subsOfferToken.isEmpty()) {
            productDetailsParams.setProductDetails(productDetails).setOfferToken(subsOfferToken);
        }

        list.add(productDetailsParams.build());
        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(list).setObfuscatedProfileId(obfuscatedProfileId)
                .setObfuscatedAccountId(obfuscatedAccountId)
                .build();

        if (GooglePay.DebugMode) {
            VPayLog.d("ExecutePurchase: =================== ObfuscatedProfileId=" + obfuscatedProfileId + ", ObfuscatedAccountId=" + obfuscatedAccountId);
        }
        // Only reports whether the purchase screen could be launched. The purchase outcome arrives
        // later in onPurchasesUpdated.
        BillingResult billingResult =  mBillingClient.launchBillingFlow(mActivity, billingFlowParams);
        int responseCode =  billingResult.getResponseCode();
        String debugMessage =  billingResult.getDebugMessage();
        if (GooglePay.DebugMode) {
            VPayLog.d("launchBillingFlow.BillingResult:" + responseCode + " " + debugMessage);
        }
        // OK does nothing because success is reported later. Every other code reports
        // OnPurchaseFailed with the product id and both account ids in the message.
        switch (responseCode) {
            case BillingClient.BillingResponseCode.OK:
                break;
            case BillingClient.BillingResponseCode.ERROR:
                GooglePay.OnPurchaseFailed(responseCode, "launchBillingFlow failed : launch google pay failed ! productId: " + productId + " obfuscatedProfileId :" + obfuscatedProfileId + " uuid :" + obfuscatedAccountId,productId);
                break;
            default:
                GooglePay.OnPurchaseFailed(responseCode, "launchBillingFlow failed : launch google pay failed ! productId: " + productId + " obfuscatedProfileId :" + obfuscatedProfileId + " uuid :" + obfuscatedAccountId,productId);
                break;
        }

    }

    private void fetchTransactionToken(BillingProgramReportingDetailsListener listener){
        if(GooglePay.DebugMode)
        {
            VPayLog.d("java->fetchTransactionToken");
        }

        BillingProgramReportingDetailsParams params=
                BillingProgramReportingDetailsParams.newBuilder()
                        .setBillingProgram(1)
                        .build();
        mBillingClient.createBillingProgramReportingDetailsAsync(params, listener);
    }

    /**
     * Asks the library for reporting details and passes back only the external transaction token
     * from them, together with the caller's requestId. Must only be called once the program is
     * known to be available; the callers check this first.
     */
    private void doRetrieveExternalTransactionToken(int requestId)
    {
        if(GooglePay.DebugMode)
        {
            VPayLog.d("java->doRetrieveExternalTransactionToken:"+requestId);
        }
        BillingProgramReportingDetailsParams params =
                BillingProgramReportingDetailsParams.newBuilder()
                        .setBillingProgram(1)
                        .build();
        mBillingClient.createBillingProgramReportingDetailsAsync(params,(billingResult, launchReportingDetails) ->{
            final int responseCode = billingResult.getResponseCode();
            if(GooglePay.DebugMode) {
                VPayLog.d("java->OnRetrieveExternalTransactionToken:[" + requestId + "]" + responseCode + " " + billingResult.getDebugMessage());
            }
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                GooglePay.OnExternalTransactionTokenRetrieved(requestId,launchReportingDetails.getExternalTransactionToken());
            } else {
                GooglePay.OnExternalTransactionTokenRetrievedFailed(responseCode, requestId,billingResult.getDebugMessage() );
            }
        });
    }

    /**
     * Only starts a check when the status is NONE. Calls made while Checking or after Checked do
     * nothing and never call the listener. The status moves to Checked before the result is
     * examined, so it ends as Checked whether the check succeeds or fails.
     */
    private void checkBillingProgramAvailableAsync(BillingProgramAvailabilityListener listener) {
        if(GooglePay.DebugMode)
        {
            VPayLog.d("java->checkBillingProgramAvailable:"+mCheckBillingProgramStatus);
        }
        if(mCheckBillingProgramStatus == ECheckBillingProgramStatus.NONE) {
            mCheckBillingProgramStatus = ECheckBillingProgramStatus.Checking;
            mBillingClient.isBillingProgramAvailableAsync(
                    1,
                    (billingResult, billingProgramAvailabilityDetails) -> {
                        mCheckBillingProgramStatus = ECheckBillingProgramStatus.Checked;
                        if(GooglePay.DebugMode) {
                            VPayLog.d("OnBillingProgramAvailable:" + billingResult.getResponseCode());
                        }
                        // A failed check is reported only through OnBillingProgramUnAvailable, and
                        // the listener is not called for it.
                        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                            GooglePay.OnBillingProgramUnAvailable(billingResult.getResponseCode(),billingResult.getDebugMessage());
                            return;
                        }

                        mIsBillingProgramAvailable = true;
                        GooglePay.OnBillingProgramAvailable();
                        // Setup passes null because it only needs the availability flag and the
                        // GooglePay callbacks.
                        if (listener != null)
                            listener.onBillingProgramAvailabilityResponse(billingResult, billingProgramAvailabilityDetails);
                    });
        }
    }

    /**
     * Checks first that the device's billing client supports the feature named by the string
     * passed to isFeatureSupported. If it does not, OnCountryCodeRetrievedFailed("UnSupported") is
     * sent. A fetch already in flight makes this return with no callback. An exception, including
     * one from a missing client, clears the flag and is only printed, so no callback is sent in
     * that case.
     */
    private void TryGetCountryCode() {
        if(GooglePay.DebugMode) {
            VPayLog.d("java->Start TryGetCountryCode..IsFetching?" + mIsFetchingCountryCode);
        }
        if(mIsFetchingCountryCode)
            return;
        try {
            BillingResult result = mBillingClient.isFeatureSupported("ggg");
            if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                // Set only after the support check passes, so an unsupported result never leaves
                // the flag stuck at true.
                mIsFetchingCountryCode = true;
                if(GooglePay.DebugMode) {
                    VPayLog.d("java->getCountryCode Supported");
                }
                GetBillingConfigParams params = GetBillingConfigParams.newBuilder().build();
                mBillingClient.getBillingConfigAsync(params, new BillingConfigResponseListener() {
                    @Override
                    public void onBillingConfigResponse(BillingResult billingResult, BillingConfig billingConfig) {
                        mIsFetchingCountryCode = false;
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK &&
                                billingConfig != null) {
                            // Cached so that later RetrieveCountryCode calls answer without
                            // another request.
                            mCountryCode = billingConfig.getCountryCode();
                            //国家代码
                            GooglePay.OnCountryCodeRetrieved(mCountryCode);
                            if(GooglePay.DebugMode) {
                                VPayLog.d("getCountryCode CountryCode = " + mCountryCode);
                            }
                        } else {
                            mCountryCode = null;
                            GooglePay.OnCountryCodeRetrievedFailed(billingResult.getDebugMessage());
                            VPayLog.d("getCountryCode getResponseCode = " + (billingResult.getResponseCode()) + " msg:" + billingResult.getDebugMessage());
                            VPayLog.d("getCountryCode billingResult = " + (billingResult.toString()));
                        }
                    }
                });
            } else {
                VPayLog.d("UnSupported getCountryCode");
                GooglePay.OnCountryCodeRetrievedFailed("UnSupported");
            }
        } catch (Exception e) {
            mIsFetchingCountryCode = false;
            e.printStackTrace();
        }
    }

    /*******google回调函数*******/
    @Override
    public void onBillingServiceDisconnected() {
        // Counts retries for this instance, and nothing here resets the count, not even a
        // successful setup or a new Create. Tracing it: counts 0 to 3 each retry and then
        // increment, so four retries are made in total. On the next disconnect the count is 4,
        // which exceeds 3, and init failure code -1 is reported instead of another retry.
        try {
            VPayLog.d("BillingClient.onBillingServiceDisconnected");
            if (mBillingClient == null) {
                return;
            }

            // If the client has already become ready again, for example through the library's auto
            // reconnection, no retry is started and the count stays the same.
            if (!mBillingClient.isReady()) {
                if (mTryConnectCount > 3) {
                    VPayLog.d("onBillingServiceDisconnected :Retry connection max");
                    GooglePay.OnInitializeFailed(-1, "onBillingServiceDisconnected :Retry connection max");
                    return;
                }

                VPayLog.d("onBillingServiceDisconnected :Retry To Start connection...");
                mBillingClient.startConnection(this);
                mTryConnectCount++;
            }
        } catch (Throwable e) {
            VPayLog.e("BillingClient.onBillingServiceDisconnected", e);
            GooglePay.OnInitializeFailed(-1, e.toString());
        }
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        try {
            int responseCode = billingResult.getResponseCode();
            String debugMessage = billingResult.getDebugMessage();
            VPayLog.d("BillingClient.onBillingSetupFinished: " + responseCode + " " + debugMessage);
            if (responseCode == BillingClient.BillingResponseCode.OK) {
                // 初始化成功
                mIsInitSuccess = true;

                if (GooglePay.DebugMode) {
                    VPayLog.d("onBillingSetupFinished: check lost Order");
                }
                GooglePay.OnInitialized();
                //获取国家码
                {
                    TryGetCountryCode();
                }
                if(mEnableExternalContentLink) {
                    checkBillingProgramAvailableAsync(null);
                }

            } else {
                // 初始化失败
                GooglePay.OnInitializeFailed(responseCode, debugMessage);
            }
        } catch (Throwable e) {
            VPayLog.e("BillingClient.onBillingSetupFinished", e);
            GooglePay.OnInitializeFailed(3, "OnBillingSetupException:" + e.toString());
        }
    }

    @Override
    public void onProductDetailsResponse(BillingResult billingResult, QueryProductDetailsResult productDetailsResult) {
        try {
            if (GooglePay.DebugMode) {
                VPayLog.d("BillingClient.onProductDetailsResponse");
            }
            if(billingResult == null ) {
                VPayLog.d("onProductDetailsResponse: null BillingResult");
                return;
            }
            int responseCode = billingResult.getResponseCode();
            String debugMessage = billingResult.getDebugMessage();
            if (GooglePay.DebugMode) {
                VPayLog.d("onProductDetailsResponse: " + responseCode + " " + debugMessage);
            }

            if (responseCode == BillingClient.BillingResponseCode.OK) {
                List<ProductDetails> productDetailsList = productDetailsResult.getProductDetailsList();
                HandleProductDetailList(productDetailsList);
            } else {
                if (GooglePay.DebugMode) {
                    VPayLog.i("onProductDetailsResponse = debugMessage: " + debugMessage + " responseCode:" + responseCode);
                }

                GooglePay.OnProductsRetrievedFailed(responseCode, debugMessage);
            }
        } catch (Exception e) {
            VPayLog.e("BillingClient.onProductDetailsResponse", e);
            GooglePay.OnProductsRetrievedFailed(EnumGoogleIapErrCode.IapDataError.Value(), "Exception-onSkuDetailsResponse");
        }
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        int responseCode = EnumGoogleIapErrCode.UnknowError.Value();
        try {
            if(billingResult == null ) {
                VPayLog.d("BillingClient.onPurchasesUpdated: null BillingResult");
                return;
            }
            responseCode = billingResult.getResponseCode();
            VPayLog.d("BillingClient.onPurchasesUpdated.responseCode:" + responseCode);
            String failedMsg = "";
            if (responseCode == BillingClient.BillingResponseCode.OK) {
                // 处理购买
                if (purchases == null) {
                    VPayLog.d("BillingClient.onPurchasesUpdated: null purchase list");
                } else {
                    processPurchases(purchases);
                }
                return;
            } else if (responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
                failedMsg = "onPurchasesUpdated: User canceled the purchase";
            } else if (responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
                failedMsg = "onPurchasesUpdated: The user already owns this item";
                if (purchases == null || purchases.isEmpty()) {
                    queryLosterOrder();
                } else {
                    processPurchases(purchases);
                }
            } else if (responseCode == BillingClient.BillingResponseCode.DEVELOPER_ERROR) {
                failedMsg = "onPurchasesUpdated: Developer error means that Google Play " +
                        "does not recognize the configuration. If you are just getting started, " +
                        "make sure you have configured the application correctly in the " +
                        "Google Play Console. The SKU product ID must match and the APK you " +
                        "are using must be signed with release keys.";
            }

            String debugMessage = billingResult.getDebugMessage();
            VPayLog.d("BillingClient.responseCode: " + responseCode + "  failedMsg: " + failedMsg + "  debugMessage: " + debugMessage);

            GooglePay.OnPurchaseFailed(responseCode, "GoogleBillingError isReady?" + mBillingClient.isReady() + " debugMessage?" + debugMessage, null);
        } catch (Throwable e2) {
            VPayLog.e("BillingClient.onPurchasesUpdated", e2);
            GooglePay.OnPurchaseFailed(responseCode, "Exception-onPurchasesUpdated:" + e2.toString(), null);
        }
    }

    @Override
    public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> list) {
        if (list != null) {
            processPurchases(list);
        } else if (billingResult == null) {
            VPayLog.d("queryPurchases:  purchase result is null");
        } else if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            if (GooglePay.DebugMode) {
                VPayLog.d("queryPurchases: failed " + billingResult.getResponseCode());
            }

            GooglePay.OnPurchaseFailed(EnumGoogleIapErrCode.IapDataError.Value(), "google responseCode:" + billingResult.getResponseCode(), "");
        }
    }

    /**
     * 处理购买操作的结果
     */
    private void processPurchases(List<Purchase> purchases) {
        try {
            if (purchases != null) {
                VPayLog.d("processPurchases: " + purchases.size() + " purchase(s)");
                for (Purchase purchase : purchases) {
                    if (GooglePay.DebugMode) {
                        VPayLog.d("Purchases: " + purchase.toString());
                    }
                    if (GooglePay.DebugMode) {
                        VPayLog.d("processPurchases: getPurchaseState = " + purchase.getPurchaseState());
                    }
                    if (purchase.getPurchaseState() == Purchase.PurchaseState.PENDING) {//待完成
                    } else if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {//购买成功
                        GooglePay.OnPurchaseSucceeded(DataConvertHelper.PurchaseToJson(purchase));
                    } else if (purchase.getPurchaseState() == Purchase.PurchaseState.UNSPECIFIED_STATE) {//State of a purchase being unspecified.
                    } else {
                    }
                }
            } else {
                VPayLog.d("processPurchases: with no purchases");
            }
        } catch (Throwable e) {
            VPayLog.e("BillingClient.processPurchases", e);

            GooglePay.OnPurchaseFailed(EnumGoogleIapErrCode.IapDataError.Value(), "Exception-processPurchases:" + e.toString(), "");
        }
    }

    /**
     * Needs a client built by Create, because mBillingClient is used without a check. Results
     * arrive in onProductDetailsResponse, which fills the cache that doLaunchBillFlow reads.
     */
    void queryProductDetailsAsync(List<QueryProductDetailsParams.Product> productList) {
        if (GooglePay.DebugMode) {
            VPayLog.d("BillingClient.queryProductDetailsAsync:" + productList.size());
        }

        QueryProductDetailsParams queryProductDetailsParams = QueryProductDetailsParams.newBuilder()
                .setProductList(productList)
                .build();
        mBillingClient.queryProductDetailsAsync(queryProductDetailsParams, BillingClientLifecycle.this);
    }
}
