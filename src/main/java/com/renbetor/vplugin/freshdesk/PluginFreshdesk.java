/*
 * Lets Unity drive the Freshdesk SDK through static calls: starting and restarting the SDK, push
 * token registration, user authentication, ticket properties, support screens, screen text, a
 * network check and push message routing. InitSdk or ReInitSdk must run first, because they store
 * the activity that later calls use to post work to the UI thread and as a context. The
 * sInitialized flag only turns true inside the SDK's initialization callback, and most calls are
 * ignored until then. A push token that arrives early is held in mPushToken and sent from that
 * callback. Failures are reported to Unity through UnicornSdk as well as logged.
 */
package com.renbetor.vplugin.freshdesk;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.util.Log;

import com.dorvalin.sdk.freshdesk.FreshdeskSDK;
import com.dorvalin.sdk.freshdesk.HostPlatform;
import com.dorvalin.sdk.freshdesk.data.SDKConfig;
import com.dorvalin.sdk.freshdesk.data.content.ContentConfiguration;
import com.dorvalin.sdk.freshdesk.data.content.HeaderContent;
import com.dorvalin.sdk.freshdesk.data.content.PlaceholderContent;
import com.google.firebase.messaging.RemoteMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Freshdesk SDK plugin - handles support screens, ticket properties and push notifications
 * Provides interface for Unity to interact with Freshdesk support functionality
 */
public class PluginFreshdesk {

    /**
     * Log tag shared by every message this class writes.
     */
    public static final String TAG = "VPlugin-Freshdesk-Java";
    /**
     * Written inside the SDK's callbacks and read by callers that may run on other threads;
     * volatile makes each write visible to those readers.
     */
    private static volatile boolean sInitialized = false;
    /**
     * Replaced by every InitSdk and ReInitSdk call; screen calls and the network check read it
     * without checking it again.
     */
    private static Activity sActivity = null;
    /**
     * Keeps the last token that arrived before initialization finished, so the init callback can
     * pass it on.
     */
    private static String mPushToken = null;

    /**
     * Overwritten by every InitSdk and ReInitSdk call; it turns on verbose logs and is also passed
     * into SDKConfig.
     */
    public static boolean DebugMode = false;

    /**
     * Check if Freshdesk SDK is initialized
     *
     * @return true if initialized
     */
    public static boolean IsInitialized() {
        return sInitialized;
    }

    /**
     * Initialize Freshdesk SDK with the provided configuration
     *
     * @param activity   The Unity activity
     * @param token      SDK token
     * @param host       Freshdesk host
     * @param sdkId      SDK ID
     * @param language   Language
     * @param jwtString  JWT string
     * @param debugMode  Enables debug logging
     */
    public static void InitSdk(final Activity activity, final String token, final String host, final String sdkId, final String language, final String jwtString, final boolean debugMode) {
        // Both fields are assigned before the null check, so a null activity still replaces the
        // stored one and the debug flag.
        sActivity = activity;
        DebugMode = debugMode;
        UnicornSdk.TrackEvent("InitSdk","begin");
        if (DebugMode) {
            Log.d(TAG, "InitSDK DebugMode:" + DebugMode);
        }

        if (sActivity == null) {
            return;
        }
        // Initialization is posted to the UI thread, so this method returns before the SDK is
        // ready; anything thrown there is caught and reported rather than left to escape on the UI
        // thread.
        sActivity.runOnUiThread(()->{
            try {
                InternalInitSdk(activity, token, host, sdkId, language, jwtString);
            } catch (Throwable t) {
                UnicornSdk.TrackEvent("Error", "OnInitSdkException");
                UnicornSdk.TrackException(t, "OnInitSdkException");
                Log.e(TAG, "InitSDK Exception", t);
            }
        });
    }

    /**
     * Internal implementation of SDK initialization
     */
    private static void InternalInitSdk(final Activity activity, final String token, final String host, final String sdkId, final String language, final String jwtString) {
        // The custom map and content configuration start out empty; SetContentConfiguration can
        // replace the screen text once initialization is done.
        Map<String, Object> map = new HashMap<>();
        ContentConfiguration contentConfiguration = new ContentConfiguration();
        SDKConfig sdkConfig = new SDKConfig(
                token,
                host,
                sdkId,
                language,
                jwtString,
                map,
                HostPlatform.ANDROID,
                 contentConfiguration,
                "",
                null,
                    DebugMode
        );
        // The application context is passed to the SDK, not the activity itself.
        Context context = activity.getApplicationContext();
        FreshdeskSDK sdk = FreshdeskSDK.INSTANCE;
        // The SDK calls this once initialization completes; nothing is done on failure, so
        // sInitialized stays false.
        sdk.initialize(context, sdkConfig, new Function0<Unit>() {

            @Override
            public Unit invoke() {
                // The flag is set before the stored token is sent, so RegisterPushToken sends it
                // to the SDK instead of storing it again.
                sInitialized = true;
                UnicornSdk.TrackEvent("Success", "SdkInitialized");
                // Call setPushRegistrationToken() after sdk initialized.
                if (mPushToken != null && !mPushToken.isEmpty()) {
                    RegisterPushToken(mPushToken);
                }
                return Unit.INSTANCE;
            }
        });

    }

    /**
     * Re-initialize SDK with new credentials
     * If SDK was not initialized before, calls InitSdk
     * Otherwise, resets user and reinitializes with new config
     */
    public static void ReInitSdk(final Activity activity, final String token, final String host, final String sdkId, final String language, final String jwtString, boolean debugMode) {
        sActivity = activity;
        DebugMode = debugMode;
        if (sActivity == null) {
            return;
        }

        // An SDK that was never initialized, or whose initialization has not yet called back, goes
        // through InitSdk; otherwise the current user is reset first and the SDK is then
        // initialized again with the new settings.
        if (!sInitialized) {
            InitSdk(activity, token, host, sdkId, language, jwtString, debugMode);
        } else {
            sActivity.runOnUiThread(() -> {
                Function1<String, Unit> onSuccess = new Function1<String, Unit>() {
                    @Override
                    public Unit invoke(String result) {
                        if (DebugMode) {
                            Log.d(TAG, "ReInitSdk resetUser success: " + result);
                        }
                        // Cleared before starting again, so calls that arrive while the new
                        // initialization runs are skipped, or their tokens are stored, until its
                        // callback sets the flag again.
                        sInitialized = false;
                        // Initialization is posted to the UI thread again, the same way InitSdk
                        // does it.
                        sActivity.runOnUiThread(() -> {
                            try {
                                InternalInitSdk(activity, token, host, sdkId, language, jwtString);
                            } catch (Throwable t) {
                                UnicornSdk.TrackEvent("Error", "OnReInitSdkException");
                                UnicornSdk.TrackException(t, "OnReInitSdkException");
                                Log.e(TAG, "ReInitSdk Exception", t);
                            }
                        });
                        return Unit.INSTANCE;
                    }
                };

                // If the reset fails, only a report is made: sInitialized stays true and
                // initialization does not run again.
                Function1<String, Unit> onFailure = new Function1<String, Unit>() {
                    @Override
                    public Unit invoke(String error) {
                        UnicornSdk.TrackEvent("Error", "OnResetUserFailed");
                        Log.e(TAG, "ReInitSdk resetUser failed: " + error);
                        return Unit.INSTANCE;
                    }
                };

                FreshdeskSDK sdk = FreshdeskSDK.INSTANCE;
                sdk.resetUser(onSuccess, onFailure);
            });
        }
    }

    /**
     * Register push notification token for Freshdesk
     *
     * @param token The registered notification token
     */
    public static void RegisterPushToken(final String token) {
        if (DebugMode) {
            Log.d(TAG, "RegisterPushToken");
        }
        // Before initialization, each new token overwrites the stored one, so only the latest is
        // sent; after it, the token goes to the SDK at once, on the caller's thread.
        if (sInitialized) {
            FreshdeskSDK sdk = FreshdeskSDK.INSTANCE;
            sdk.setPushRegistrationToken(token);
        } else {
            mPushToken = token;
        }
    }

    /**
     * Authenticate and update user information
     * Updates user authentication with the given JWT token
     */
    public static void AuthenticateAndUpdate(final String jwtToken) {
        // Null and empty tokens are turned away before the SDK state is even checked.
        if (jwtToken == null  || jwtToken.isEmpty()) {
            Log.e(TAG, "AuthenticateAndUpdate: jwtToken is empty");
            return;
        }
        // Unlike push tokens, a JWT that arrives before initialization is logged and dropped, not
        // kept for later.
        if (sInitialized && sActivity != null) {
            sActivity.runOnUiThread(() -> {
                try {
                    FreshdeskSDK sdk = FreshdeskSDK.INSTANCE;
                    sdk.authenticateAndUpdate(jwtToken);
                } catch (Throwable t) {
                    UnicornSdk.TrackEvent("Error", "OnAuthenticateAndUpdateException");
                    UnicornSdk.TrackException(t, "AuthenticateAndUpdate");
                    Log.e(TAG, "AuthenticateAndUpdate Exception", t);
                }
            });
        } else {
            Log.e(TAG, "AuthenticateAndUpdate: SDK is not initialized");
        }
    }

    /**
     * Set ticket properties from JSON string
     *
     * @param propertiesStr JSON string containing custom fields and tags
     */
    public static void SetTicketProperty(final String propertiesStr) {
        if (DebugMode) {
            Log.d(TAG, "SetTicketProperty:" + propertiesStr);
        }
        // Properties sent before initialization are dropped without a log entry.
        if (!sInitialized) {
            return;
        }
        try {
            // The expected input is an object with an optional "tags" string array and an optional
            // "fields" array of flat objects; bad JSON is caught below and only logged.
            JSONObject jsonObject = new JSONObject(propertiesStr);

            // Try to extract tags and include in custom fields
            List<String> tags = getTagList(jsonObject);
            Map<String, String> customFields = getStringStringMap(jsonObject);

            if (DebugMode) {
                Log.d(TAG, "SetTicketProperty:tags:" + tags.size() + " fields:" + customFields.size());
            }

            // append tags to custom field: cf_custom_tags
            String tagsStr = "";
            // Tags are joined with commas, skipping empty ones: the input ["vip","","vip","eu"]
            // becomes ["vip","","eu"] in getTagList and then "vip,eu" here.
            for (int i = 0; i < tags.size(); ++i) {
                String tag = tags.get(i);
                if (tag.isEmpty()) {
                    continue;
                }
                if (!tagsStr.isEmpty()) {
                    tagsStr += ",";
                }
                tagsStr += tag;
            }
            if (!tagsStr.isEmpty()) {
                // Set only when at least one non-empty tag exists, and it overwrites any
                // cf_custom_tags value that came from "fields".
                customFields.put("cf_custom_tags", tagsStr);
            }
            // The finished map is passed to the SDK on the UI thread; the parsing above runs on
            // the caller's thread.
            sActivity.runOnUiThread(() -> {
                try {
                    FreshdeskSDK sdk = FreshdeskSDK.INSTANCE;
                    sdk.setTicketProperties(customFields);
                } catch (Exception ex) {
                    UnicornSdk.TrackEvent("Error", "OnSetTicketPropertiesException");
                    UnicornSdk.TrackException(ex, "setTicketProperties");
                    Log.e(TAG, "Exception setTicketProperties", ex);
                }
            });
        } catch (Exception e) {
            Log.e(TAG, "Parse json failed", e);
        }
    }

    /**
     * Extract string-string map from JSON object
     */
    private static Map<String, String> getStringStringMap(JSONObject jsonObject) throws JSONException {
        // The objects in "fields" are merged into one map, so a key repeated in a later object
        // overwrites the earlier value; if there is no "fields" key, the map is empty.
        Map<String, String> fields = new HashMap<>();
        if (jsonObject.has("fields")) {
            JSONArray jsonArray = jsonObject.getJSONArray("fields");
            for (int j = 0; j < jsonArray.length(); ++j) {
                JSONObject obj = jsonArray.getJSONObject(j);
                Iterator<String> keys = obj.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    // getString turns non-string values such as numbers into text; an element of
                    // "fields" that is not an object throws, and that aborts the whole
                    // SetTicketProperty call.
                    String value = obj.getString(key);
                    fields.put(key, value);
                    // Logs every field whatever DebugMode is set to.
                    Log.d(TAG, "field: " + key + " : " + value);
                }
            }
        }
        return fields;
    }

    /**
     * Display Freshdesk support home screen
     */
    public static void ShowHome() {
        // Does nothing before initialization; the screen opens from the stored activity's base
        // context on the UI thread.
        if (!sInitialized) {
            return;
        }
        sActivity.runOnUiThread(() -> {
            try {
                FreshdeskSDK sdk = FreshdeskSDK.INSTANCE;
                sdk.openSupport(sActivity.getBaseContext());
            } catch (Exception e) {
                UnicornSdk.TrackEvent("Error", "OnShowHomeException");
                UnicornSdk.TrackException(e, "ShowHome");
                Log.e(TAG, "Exception openSupport", e);
            }
        });
    }

    /**
     * Open knowledge base screen
     */
    public static void ShowKnowledgeBase() {
        // Same guard and threading as ShowHome, but opens the knowledge base.
        if (!sInitialized) {
            return;
        }
        sActivity.runOnUiThread(() -> {
            try {
                FreshdeskSDK sdk = FreshdeskSDK.INSTANCE;
                sdk.openKnowledgeBase(sActivity.getBaseContext());
            } catch (Exception e) {
                UnicornSdk.TrackEvent("Error", "OnOpenKnowledgeBaseException");
                UnicornSdk.TrackException(e, "ShowKnowledgeBase");
                Log.e(TAG, "Exception openKnowledgeBase", e);
            }
        });
    }

    /**
     * Open support screen to specific topic
     * Opens Freshdesk support screen to specific topic by topicId and topicName
     *
     * @param topicId     The topic ID
     * @param topicName   The topic name
     */
    public static void ShowTopic(String topicId, String topicName) {
        if (DebugMode) {
            Log.d(TAG, "ShowTopic:" + topicId + "," + topicName);
        }
        // Does nothing before initialization; the topic ID and name are passed to the SDK
        // unchanged.
        if (!sInitialized) {
            return;
        }
        sActivity.runOnUiThread(() -> {
            try {

                FreshdeskSDK sdk = FreshdeskSDK.INSTANCE;
                sdk.openTopic(sActivity.getBaseContext(), topicId, topicName);
            } catch (Exception e) {
                UnicornSdk.TrackEvent("Error", "OnOpenTopicException");
                UnicornSdk.TrackException(e, "ShowTopic");
                Log.e(TAG, "Exception openTopic", e);
            }
        });
    }
    /*
     * Set content configuration of FDSDK
     *
     * @param welcomeMessage    Welcome message
     * @param supportTitle      Support title
     * @param knowledgeBaseTitle    Knowledge base title
     * @param searchPlaceHolder     Search place holder
     * @param replyPlaceHolder      Reply place holder
     */
    public static void SetContentConfiguration(String welcomeMessage, String supportTitle, String knowledgeBaseTitle, String searchPlaceHolder, String replyPlaceHolder) {
        if (DebugMode) {
            Log.d(TAG, "SetContentConfiguration welcome:" + welcomeMessage + " chat:" + supportTitle + " faq:" + knowledgeBaseTitle + " reply:" + searchPlaceHolder + " search:" + replyPlaceHolder);
        }
        // Ignored before initialization; this call runs on the caller's thread, not through
        // runOnUiThread.
        if (!sInitialized) {
            return;
        }

        // Only the first two header slots are filled, with the support and knowledge base titles;
        // the others are left null.
        HeaderContent headerContent = new HeaderContent(supportTitle, knowledgeBaseTitle, null, null, null, null, null, null, null, null, null);
        PlaceholderContent placeholderContent = new PlaceholderContent(searchPlaceHolder, replyPlaceHolder);

        Map<String, String> predefinedMessages = new HashMap<>();
        // The welcome message is added only when it is not empty; otherwise an empty map is
        // passed.
        if (welcomeMessage != null && !welcomeMessage.isEmpty()) {
            predefinedMessages.put("welcomeMessage", welcomeMessage);
        }
        ContentConfiguration configuration = new ContentConfiguration(headerContent, placeholderContent, null, predefinedMessages);
        FreshdeskSDK sdk = FreshdeskSDK.INSTANCE;
        sdk.setContentConfiguration(configuration);
    }

    /**
     * Removes repeated tags but keeps the order in which each tag first appears; empty strings are
     * kept here and filtered out by SetTicketProperty.
     */
    static private List<String> getTagList(JSONObject jsonObject) throws JSONException {
        List<String> tags = new ArrayList<>();
        if (jsonObject.has("tags")) {
            JSONArray jsonArray = jsonObject.getJSONArray("tags");
            for (int j = 0; j < jsonArray.length(); ++j) {
                String tag = jsonArray.getString(j);
                if (!tags.contains(tag)) {
                    tags.add(tag);
                }
                // Every tag is logged, repeats included, whatever DebugMode is set to.
                Log.d(TAG, "Tag: " + tag);
            }
        }
        return tags;
    }

    public static boolean IsNetworkAvailableForFreshdesk() {
        Context context = sActivity;
        // Returns false until InitSdk or ReInitSdk has stored an activity.
        if (context == null) return false;

        ConnectivityManager connectivityManager =
                (ConnectivityManager) context
                        .getApplicationContext()
                        .getSystemService(Context.CONNECTIVITY_SERVICE);

        if (connectivityManager == null) return false;
        // getActiveNetwork returns null when there is no default network, and that gives false.
        Network network = connectivityManager.getActiveNetwork();
        NetworkCapabilities networkCapabilities =
                network == null ? null : connectivityManager.getNetworkCapabilities(network);
        // True only when the active network offers internet and Android has validated it, so a
        // link that is connected but not validated gives false.
        boolean ret = (networkCapabilities != null &&
                networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
                networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED));
        if (DebugMode) {
            Log.d(TAG, "IsNetworkAvailableForFreshdesk: " + ret);
        }
        return ret;
    }

    /**
     * Returns true only when the SDK recognizes the message data as its own and handles it; false
     * means the message was not consumed here.
     */
    static public boolean HandleRemoteMessage(Context context, RemoteMessage message){
        // Debug logging runs before the initialization check, so it logs even messages that are
        // then refused.
        if (DebugMode) {
            Log.d(TAG, "HandleRemoteMessage:" + message.getMessageId());
            if(message.getNotification() != null) {
                String msgBody = message.getNotification().getBody();
                String title = message.getNotification().getTitle();
                Log.d(TAG, "Message Body: " + msgBody + " Title:"+title);
            }
        }
        //return if sdk is not initialized
        if (!IsInitialized()) {
            return false;
        }
        //pass the message object to Freshdesk SDK method.
        FreshdeskSDK fdsdk = FreshdeskSDK.INSTANCE;
        // Only the data payload is checked; the notification block is read above for logging only.
        if(fdsdk.isFreshdeskSDKNotification(message.getData())) {
            //Let the Freshdesk SDK handle its own notification
            fdsdk.handleFCMNotification(message.getData());
            return true;
        }
        return false;
    }
}
