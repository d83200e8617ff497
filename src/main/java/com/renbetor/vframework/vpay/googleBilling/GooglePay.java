/*
 * Static bridge between the game side and the billing wrapper BillingClientLifecycle. Public
 * methods take JSON strings or ids from the game. Package-private On* methods take results back
 * and forward them through one NativeStoreCallbackListener. initSDK must run first: it stores the
 * Activity and debug flag, then creates the wrapper and sets sInitialized on the UI thread. Most
 * public requests are dropped until both are set, and most post their work to the UI thread.
 * RetrieveProducts instead queues its ids in two pending lists, which OnInitialized queries and
 * OnProductsRetrieved prunes. All state is static and shared by every caller in the process.
 */
package com.renbetor.vframework.vpay.googleBilling;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.android.billingclient.api.BillingClient;
import com.renbetor.vframework.vpay.NativeStoreCallbackListener;
import com.renbetor.vframework.vpay.PurchasePriceInfo;
import com.renbetor.vframework.vpay.VPayLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GooglePay {
    /**
     * Only assigned in initSDK, and checked as a gate by most public requests.
     */
    private static Activity sActivity = null;
    /**
     * Becomes true as soon as initSDK's UI-thread task starts creating the wrapper, before the
     * store connection reports back. It is reset to false only if that creation throws.
     */
    private static boolean sInitialized = false;
    /**
     * Set by initSDK and read by VPayLog as well as by the debug checks here.
     */
    public static boolean DebugMode = false;

    private static NativeStoreCallbackListener mCallbackListener = new NativeStoreCallbackListener();
    /**
     * Both pending lists hold ids requested before initialization, each id at most once, until
     * OnProductsRetrieved removes them. The capacities 32 and 3 are only initial sizes, and the
     * lists grow past them.
     */
    private static List<String> sPendingRetrieveNomalProducts = new ArrayList<>(32);
    private static List<String> sPendingRetrieveSubsProducts = new ArrayList<>(3);
    /**
     * Stays null until initSDK's UI-thread task runs. Methods that use it directly, such as
     * LaunchExternalLink and Purchase, depend on that having happened.
     */
    private static BillingClientLifecycle mGoogleBilling = null;

    static void setInitialized(boolean initialized) {
        GooglePay.sInitialized = initialized;
    }

    static void setGoogleBilling(BillingClientLifecycle GoogleBilling) {
        mGoogleBilling = GoogleBilling;
    }

    static BillingClientLifecycle getGoogleBilling() {
        return mGoogleBilling;
    }

    static boolean isInitialized() {
        return sInitialized;
    }

    static Activity getActivity() {
        return sActivity;
    }

    static void querySkuDetails(String productIDs) {
        querySkuDetailsAsync(productIDs);
    }

    /**
     * Skips the Activity and initialization checks and calls the wrapper on the caller's thread. A
     * null or empty url is ignored.
     */
    public static void LaunchExternalLink(String url) {
        if (DebugMode) {
            VPayLog.d("java->LaunchExternalLink:" + url);
        }

        if (!TextUtils.isEmpty(url)) {
            mGoogleBilling.launchExternalLink(url);
        }
    }

    static void OnBillingProgramAvailable() {
        if (GooglePay.DebugMode) {
            VPayLog.d("java->OnBillingProgramAvailable:");
        }

        mCallbackListener.OnBillingProgramAvailable();
    }

    static void OnBillingProgramUnAvailable(int errorCode, String errorMessage) {
        if (GooglePay.DebugMode) {
            VPayLog.d("java->OnBillingProgramUnAvailable:" + errorCode + "," + errorMessage);
        }

        mCallbackListener.OnBillingProgramUnAvailable(errorCode, errorMessage);
    }

    static void OnCountryCodeRetrieved(String countryCode) {
        VPayLog.d("java->OnCountryCodeRetrieved:" + countryCode);
        mCallbackListener.OnCountryCodeRetrieved(countryCode);
    }

    static void OnCountryCodeRetrievedFailed(String errorMessage) {
        VPayLog.d("java->OnCountryCodeRetrievedFailed:" + errorMessage);
        mCallbackListener.OnCountryCodeRetrievedFailed(errorMessage);
    }

    static void OnExternalTransactionTokenRetrieved(int transactionId, String token) {
        if (GooglePay.DebugMode) {
            VPayLog.d("java->OnBillingProgramAvailable:");
        }

        mCallbackListener.OnExternalTransactionTokenRetrieved(transactionId, token);
    }

    /**
     * The error code comes first here but second in the listener call, so the two integers swap
     * places on the way out.
     */
    static void OnExternalTransactionTokenRetrievedFailed(int errorCode, int transactionId, String errorMessage) {
        if (GooglePay.DebugMode) {
            VPayLog.d("java->OnExternalPurchaseTokenRetrievedFailed:");
        }

        mCallbackListener.OnExternalTransactionTokenRetrievedFailed(transactionId, errorCode, errorMessage);
    }

    static void OnInitializeFailed(int errorCode, String errorMessage) {
        VPayLog.d("java->OnInitializeFailed:" + errorCode + "," + errorMessage);
        mCallbackListener.OnInitializeFailed(errorCode, errorMessage);
    }

    /**
     * The pending lists are not cleared here. Ids leave only when OnProductsRetrieved reports
     * them, so an id the store never returns is queried again on each later OnInitialized.
     */
    static void OnInitialized() {
        VPayLog.d("java->OnInitialized");
        mCallbackListener.OnInitialized();
        //如果有查询的请求缓存下来，在这里做了查询
        try {
            VPayLog.d("java->OnInitialized RetrievePendingProducts");
            // INAPP and SUBS ids go out as separate queries, because ToProductList gives every
            // product in one call the same type.
            if (sPendingRetrieveNomalProducts.size() > 0)
                mGoogleBilling.queryProductDetailsAsync(DataConvertHelper.ToProductList(sPendingRetrieveNomalProducts, BillingClient.ProductType.INAPP));
            if (sPendingRetrieveSubsProducts.size() > 0)
                mGoogleBilling.queryProductDetailsAsync(DataConvertHelper.ToProductList(sPendingRetrieveSubsProducts, BillingClient.ProductType.SUBS));
        } catch (Throwable e) {
            VPayLog.e("java-Exception->OnInitialized RetrievePendingProducts ");
            e.printStackTrace();
        }
    }

    static void OnLaunchedExternalLink(String linkUrl) {
        if (GooglePay.DebugMode) {
            VPayLog.d("java->OnBillingProgramAvailable:");
        }

        mCallbackListener.OnLaunchedExternalLink(linkUrl);
    }

    /**
     * The listener gets the whole list as JSON before the pending lists are pruned. Each id is
     * removed from the list that matches its IsSubscription flag. ArrayList.remove drops only the
     * first match, which suffices because Retrieve2Pending never adds an id twice. Example: with
     * pending INAPP ids [a, b] and a result for a only, the list becomes [b].
     */
    static void OnProductsRetrieved(List<PurchasePriceInfo> list) {
        String value = DataConvertHelper.PurchaseToJson(list);
        if (GooglePay.DebugMode) {
            VPayLog.d("java->OnProductsRetrieved:" + value);
        }
        
        mCallbackListener.OnProductsRetrieved(value);
        try {
            for (int i = 0; i < list.size(); i++) {
                PurchasePriceInfo item = list.get(i);
                if (item.IsSubscription) {
                    sPendingRetrieveSubsProducts.remove(item.ProductId);
                } else {
                    sPendingRetrieveNomalProducts.remove(item.ProductId);
                }
            }
        } catch (Exception e) {
            //出错时所有缓存的内容都移除，多次查询也无妨
            sPendingRetrieveSubsProducts.clear();
            sPendingRetrieveNomalProducts.clear();
            e.printStackTrace();
        }
    }

    static void OnProductsRetrievedFailed(int errorCode, String errorMessage) {
        if (GooglePay.DebugMode) {
            VPayLog.d("java->OnProductsRetrievedFailed:" + errorCode + "," + errorMessage);
        }

        mCallbackListener.OnProductsRetrievedFailed(errorCode, errorMessage);
    }

    /**
     * Builds {ErrorCode, ErrorMessage, SkuId}, where a null message or sku id leaves that key out.
     * The listener is called even if a put fails, with whatever was built.
     */
    static void OnPurchaseFailed(int responseCode, String errorMessage, String skuid) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("ErrorCode", responseCode);
            if(errorMessage != null) {
                obj.put("ErrorMessage", errorMessage);
            }

            if(skuid != null) {
                obj.put("SkuId", skuid);
            }
        } catch (JSONException ignored) {
        }
        mCallbackListener.OnPurchaseFailed(obj.toString());
    }

    static void OnPurchaseSucceeded(String value) {
        if (GooglePay.DebugMode) {
            VPayLog.d("java->OnPurchaseSucceeded:" + value);
        }

        mCallbackListener.OnPurchaseSucceeded(value);
    }

    /**
     * Opens the url with an ACTION_VIEW intent from the stored Activity, without the
     * initialization check. Nothing happens before initSDK or for an empty url. A failure to start
     * the activity, such as no app handling the URI, is swallowed.
     */
    public static void OpenUrlInMarket(String url) {
        if (sActivity == null) {
            return;
        }

        if (url == null || url.isEmpty()) {
            return;
        }

        try {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            sActivity.startActivity(intent);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    public static void Purchase(String jsonStr) {
        if (DebugMode) {
            VPayLog.d("java->Purchase:" + jsonStr);
        }

        if (sActivity == null || !sInitialized) {
            return;
        }

        try {
            JSONObject json = new JSONObject(jsonStr);
            // With external content links enabled, a non-empty PurchaseUrl replaces the store flow
            // entirely. An empty one falls through to the normal purchase.
            if(mGoogleBilling.isEnableExternalContentLink() && json.has("PurchaseUrl")) {
                String purchaseUrl = json.getString("PurchaseUrl");
                if(!TextUtils.isEmpty(purchaseUrl)) {
                    mGoogleBilling.launchExternalLink(purchaseUrl);
                    return;
                }
            }

            // The product id is trimmed, so " coins_100 " buys coins_100. The account and profile
            // ids are passed as given.
            String productId = json.getString("SkuId").trim();
            String subsOfferToken = null;
            String accountId = json.getString("ObfuscatedAccountId");
            String profileId = json.getString("ObfuscatedProfileId");
            if (json.has("SubsOfferToken")) {
                subsOfferToken = json.getString("SubsOfferToken");
            }

            mGoogleBilling.launchBillingFlow(productId, profileId, accountId, subsOfferToken);
        } catch (JSONException e) {
            VPayLog.e("java->Purchase JSONException:" + jsonStr);
        } catch (Throwable e) {
            VPayLog.e("java->Purchase Throwable:" + jsonStr);
        }
    }

    /**
     * The argument is not parsed: the whole string goes to finishTransaction as the purchase
     * token. Calls made before initialization are dropped without notice.
     */
    public static void FinishTransaction(String jsonStr) {
        VPayLog.d("java->FinishTransaction:" + jsonStr);
        if (sActivity != null && sInitialized) {
            String purchaseToken = jsonStr;
            sActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    getGoogleBilling().finishTransaction(purchaseToken);
                }
            });
        }
    }

    public static void RetrieveCountryCode() {
        if (DebugMode) {
            VPayLog.d("java->RetrievedCountryCode sInitialized:" + sInitialized);
        }

        if (sActivity != null && sInitialized) {
            sActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    getGoogleBilling().RetrieveCountryCode();
                }
            });
        }
    }

    /**
     * Before initialization the ids go to the pending lists, so the request survives until
     * OnInitialized. Once sInitialized is true, the query is posted to the UI thread instead.
     */
    public static void RetrieveProducts(String jsonStr) {
        if (DebugMode) {
            VPayLog.d("java->RetrieveProducts sInitialized:" + sInitialized + " " + jsonStr);
        }

        if (sActivity != null && sInitialized) {
            sActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    querySkuDetails(jsonStr);
                }
            });
        } else {
            Retrieve2Pending(jsonStr);
        }
    }

    public static void RetrieveExternalTransactionToken(int transactionId) {
        if (DebugMode) {
            VPayLog.d("java->RetrieveExternalTransactionToken sInitialized:" + sInitialized + " transactionId:" + transactionId);
        }

        if (sActivity != null && sInitialized) {
            sActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    getGoogleBilling().RetrieveExternalTransactionToken(transactionId);
                }
            });
        }
    }

    /**
     * Like RetrieveCountryCode and RetrieveExternalTransactionToken, this is dropped silently
     * before initialization.
     */
    public static void QueryLosterOrder() {
        VPayLog.d("java->QueryLosterOrder");
        if (sActivity != null && sInitialized) {
            sActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    getGoogleBilling().queryLosterOrder();
                }
            });
        }
    }

    /**
     * DebugMode and sActivity are set at once on the calling thread, while the wrapper is created
     * later on the UI thread. Once creation has succeeded, the isInitialized check makes repeat
     * calls create nothing more, though each still replaces the Activity and debug flag.
     */
    public static void initSDK(Activity activity, boolean enableExternalContentLink, boolean debug) {
        DebugMode = debug;

        VPayLog.d("java->initSDK DebugMode:" + DebugMode);

        sActivity = activity;

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!isInitialized()) {
                    try {
                        // The flag is set before the wrapper exists. If getInstance or Create
                        // throws, it drops back to false so a later initSDK can try again.
                        setInitialized(true);
                        setGoogleBilling(BillingClientLifecycle.getInstance(GooglePay.getActivity()));
                        getGoogleBilling().Create(enableExternalContentLink);
                    } catch (Throwable e) {
                        setInitialized(false);
                    }
                }
            }
        });
    }

    /**
     * Expects {"Normals": [...], "Subs": [...]}, and invalid JSON is logged and dropped.
     * getJSONArray throws when a key is missing, so without Normals the Subs query never runs. An
     * empty array simply sends no query of that type.
     */
    private static void querySkuDetailsAsync(String productIDs) {
        if (DebugMode) {
            VPayLog.d("java->querySkuDetailsAsync");
        }

        JSONObject jsonobj = null;
        try {
            jsonobj = new JSONObject(productIDs);
        } catch (Exception e) {
            VPayLog.e("deserialize:No valid JSON string Exception : " + productIDs);
            return;
        }
        try {
            JSONArray jsonSkuList = jsonobj.getJSONArray("Normals");
            if (jsonSkuList != null && jsonSkuList.length() > 0) {
                mGoogleBilling.queryProductDetailsAsync(DataConvertHelper.JsonToProductList(jsonSkuList, BillingClient.ProductType.INAPP));
            }

            JSONArray jsonsSubList = jsonobj.getJSONArray("Subs");
            if (jsonsSubList != null && jsonsSubList.length() > 0) {
                mGoogleBilling.queryProductDetailsAsync(DataConvertHelper.JsonToProductList(jsonsSubList, BillingClient.ProductType.SUBS));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //当查询内购信息的时候，已经初始化了，则直接去查询，如果没初始化好，则进入初始化查询的分支，缓存下来，交给初始化的回调再做查询
    private static void Retrieve2Pending(String productIDs) {
        // Takes the same JSON shape as querySkuDetailsAsync and adds each id only once, so
        // repeated requests before initialization do not grow the lists. Example: with pending [a]
        // and new Normals [a, b], the list becomes [a, b]. A missing Normals key stops the method
        // before Subs is read.
        try {
            JSONObject jsonobj = new JSONObject(productIDs);
            {
                JSONArray jsonSkuList = jsonobj.getJSONArray("Normals");
                if (jsonSkuList != null && jsonSkuList.length() > 0) {
                    List<String> skuList = DataConvertHelper.JsonToSkuList(jsonSkuList);
                    for (String productId : skuList) {
                        if (!sPendingRetrieveNomalProducts.contains(productId)) {
                            sPendingRetrieveNomalProducts.add(productId);
                        }
                    }
                }
            }
            {
                JSONArray jsonsSubList = jsonobj.getJSONArray("Subs");
                if (jsonsSubList != null && jsonsSubList.length() > 0) {
                    List<String> skuList = DataConvertHelper.JsonToSkuList(jsonsSubList);
                    for (String productId : skuList) {
                        if (!sPendingRetrieveSubsProducts.contains(productId)) {
                            sPendingRetrieveSubsProducts.add(productId);
                        }
                    }

                }
            }
        } catch (Exception e) {
            VPayLog.e("deserialize:No valid JSON string Exception : " + productIDs);
            e.printStackTrace();
        }


    }
}
