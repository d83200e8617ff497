/*
 * A static bridge that sets up the Zendesk messaging SDK. It exposes calls for showing messaging,
 * logging in, handling push notifications, opening the FAQ dialog and changing the app language.
 * InitSdk must run first: it stores the Activity that every UI call posts to and starts the SDK's
 * asynchronous initialization. Initialization's success callback marks the plugin as initialized
 * and replays any JWT saved by an earlier LoginUser. The show calls parse an optional JSON of tags
 * and fields, apply them to the conversation on the UI thread, then open messaging. The FAQ dialog
 * reports through one shared NativePageCallbackListener and can route back into the contact-us
 * path.
 */
package com.renbetor.vplugin.zendesk;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.Log;
import android.view.WindowManager;

import com.google.firebase.messaging.RemoteMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import zendesk.android.FailureCallback;
import zendesk.android.SuccessCallback;
import zendesk.android.Zendesk;
import zendesk.android.ZendeskUser;
import zendesk.logger.Logger;
import zendesk.messaging.android.DefaultMessagingFactory;
import zendesk.messaging.android.push.PushNotifications;
import zendesk.messaging.android.push.PushResponsibility;

public class PluginZendesk {
    public static final String TAG = "VPlugin-Zendesk-Java";
    /**
     * Gates most of the debug logging. Each InitSdk call resets it, and FaqWebViewDialog reads it
     * too.
     */
    public static boolean DebugMode = false;
    /**
     * Set only in the initialization success callback. A later InitSdk call therefore starts
     * initialization again after a failure, or before the callback has arrived.
     */
    private static boolean sInitialized = false;
    /**
     * The Activity from the most recent InitSdk call. Every UI post, the FAQ dialog and
     * SetLanguage use it, so InitSdk must have run before any of them.
     */
    private static Activity sActivity;
    /**
     * The last JWT passed to LoginUser, kept so a successful initialization can log that user in.
     */
    private static String sJwtToken;
    /**
     * Created by the first ShowFaq call and shared by every later dialog.
     */
    private static INativePageCallbackListener sCallbackListener; 

    public static void InitSdk(Activity activity, String channelID, boolean debugMode) {
        sActivity = activity;
        // The Activity and the debug flag are updated on every call, even when initialization is
        // skipped.
        DebugMode = debugMode;

        if (DebugMode) Log.d(TAG, "InitSDK DebugMode:" + DebugMode + "channelId:" + channelID);
        try {
            if (!sInitialized) {
                if (DebugMode) Log.d(TAG, "initSdk Begin");
                // Turns on the SDK's own logger whatever the value of DebugMode.
                Logger.setLoggable(true);
                // Uses the activity's base context and the channel ID. The result arrives through
                // the callbacks, so initialization may still be in progress when this method
                // returns.
                Zendesk.initialize(
                        activity.getBaseContext(),
                        channelID,
                        new SuccessCallback<Zendesk>() {
                            @Override
                            public void onSuccess(Zendesk zendesk) {
                                if (DebugMode) Log.d(TAG, "initSdk Success");
                                if (DebugMode) Log.d(TAG, zendesk.toString());
                                sInitialized = true;
                                // Replays a login requested before initialization finished. A null
                                // or empty token is skipped.
                                if ( sJwtToken != null && !sJwtToken.isEmpty() ) {
                                    LoginUser(sJwtToken);
                                }
                            }
                        },
                        new FailureCallback<Throwable>() {
                            @Override
                            public void onFailure(Throwable e) {
                                if (DebugMode) Log.d(TAG, "initSdk Fail: " + e.getMessage());
                            }
                        },
                        new DefaultMessagingFactory()
                );
                if (DebugMode) Log.d(TAG, "initSdk End");
            }
        } catch (Throwable e) {
            // Any throwable from the setup is logged here rather than passed on to the caller.
            Log.e(TAG, "InitSDK Exception", e);
        }
    }

    public static void ShowOpen() {
        if (DebugMode) Log.d(TAG, "ShowOpen ");
        // The SDK's UI call is posted to the Activity's UI thread, so callers on any thread can
        // use this method.
        sActivity.runOnUiThread(() ->{
            Zendesk.getInstance().getMessaging().showMessaging(sActivity);
        });
    }

    public static void ShowMessage(String json) {
        if (DebugMode) Log.d(TAG, "ShowMessage:" + json);
        internalShowMessage(json, null);
    }

    /**
     * Parses the JSON and adds addTag to the deduplicated tag list if it is not already there. It
     * then applies tags and fields on the UI thread and opens messaging. For example,
     * {"tags":["vip","vip"],"fields":[{"123":"a"}]} with addTag Faq-ContactUs gives tags [vip,
     * Faq-ContactUs] and fields {123=a}. Invalid JSON, or a tags or fields key holding the wrong
     * type, is logged and nothing is shown.
     */
    private static void internalShowMessage(String json, String addTag) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            List<String> tagList = getTagList(jsonObject);
            if (addTag != null && !tagList.contains(addTag)) {
                tagList.add(addTag);
            }
            Map<String, String> fieldMap = getStringStringMap(jsonObject);
            if (DebugMode) Log.d(TAG, "ShowMessage:tags:" + tagList.size() + " fields:" + fieldMap.size());
            sActivity.runOnUiThread(() ->{
                // Tags and fields are sent to the SDK only when the collection is non-empty.
                if ( !tagList.isEmpty() ) {
                    Zendesk.getInstance().getMessaging().setConversationTags(tagList);
                }
                if ( !fieldMap.isEmpty() ) {
                    Zendesk.getInstance().getMessaging().setConversationFields(fieldMap);
                }
                Zendesk.getInstance().getMessaging().showMessaging(sActivity);
            });
        } catch (Exception e) {
            Log.e(TAG, "Parse json failed", e);
        }
    }

    /**
     * Flattens every object in the fields array into one map. A key repeated in a later object
     * overwrites the earlier value, and a missing fields key gives an empty map.
     */
    private static Map<String, String> getStringStringMap(JSONObject jsonObject) throws JSONException {
        Map<String, String> fieldMap = new HashMap<>();
        if (jsonObject.has("fields")) {
            // 获取JSON数组
            JSONArray fieldsArray = jsonObject.getJSONArray("fields");

            // 遍历数组中的每个元素
            for (int i = 0; i < fieldsArray.length(); i++) {
                // 获取字段对象
                JSONObject fieldObject = fieldsArray.getJSONObject(i);

                // 遍历字段对象中的所有键值对
                Iterator<String> keys = fieldObject.keys();
                while(keys.hasNext()) {
                    String fieldKey = keys.next();
                    String fieldValue = fieldObject.getString(fieldKey);
                    fieldMap.put(fieldKey, fieldValue);
                    Log.d(TAG, "field: " + fieldKey + " : " + fieldValue);
                }
            }
        }
        return fieldMap;
    }

    /**
     * Reads the tags array in order, keeping only the first occurrence of each tag. A missing tags
     * key gives an empty, mutable list, which internalShowMessage may append to.
     */
    private static List<String> getTagList(JSONObject jsonObject) throws JSONException {
        List<String> tagList = new ArrayList<>();
        if (jsonObject.has("tags")) {
            // 获取JSON数组
            JSONArray tagsArray = jsonObject.getJSONArray("tags");

            // 遍历数组中的每个元素
            for (int i = 0; i < tagsArray.length(); i++) {
                // 获取每个标签
                String tag = tagsArray.getString(i);
                if (!tagList.contains(tag)) {
                    tagList.add(tag);
                }
                // 输出标签
                Log.d(TAG, "Tag: " + tag);
            }
        }
        return tagList;
    }

    /**
     * Behaves like ShowMessage but always includes the Faq-ContactUs tag. It is called from the
     * FAQ dialog's contact-us button.
     */
    public static void ShowMessageWithContactUs(String json) {
        internalShowMessage(json, "Faq-ContactUs");
    }

    public static void LoginUser(String jwt) {
        if (DebugMode) Log.d(TAG, "LoginUser");
        // The token is saved before the request, so InitSdk's success callback can log the user in
        // again with it.
        sJwtToken = jwt;
        // The outcome reaches only the log; the caller gets no success or failure signal.
        Zendesk.getInstance().loginUser(
                jwt,
                new SuccessCallback<ZendeskUser>() {
                    @Override
                    public void onSuccess(ZendeskUser zendeskUser) {
                        if (DebugMode) Log.d(TAG, "LoginUser id:" + zendeskUser.getId() + ",externalId:" + zendeskUser.getExternalId() + ",type:" + zendeskUser.getAuthenticationType());
                    }
                },
                new FailureCallback<Throwable>() {
                    @Override
                    public void onFailure(Throwable throwable) {
                        if (DebugMode) Log.d(TAG, "LoginUser:" + throwable.getMessage());
                    }
                });
        if (DebugMode) Log.d(TAG, "LoginUser end");
    }

    public static void RegisterPushToken(String token) {
        if (DebugMode) Log.d(TAG, "RegisterPushToken:" + token);
        PushNotifications.updatePushNotificationToken(token);
    }

    public static void SetNotificationSmallIconId(int iconId) {
        if (DebugMode) Log.d(TAG, "SetNotificationSmallIconId:" + iconId);
        PushNotifications.setNotificationSmallIconId(iconId);
    }

    public static boolean HandleRemoteMessage(Context context, RemoteMessage remoteMessage) {
        if (DebugMode) {
            Log.d(TAG, "HandleRemoteMessage:" + remoteMessage.getMessageId());
            // Check if message contains a notification payload.
            if (remoteMessage.getNotification() != null) {
                Log.d(TAG, "Message Body: " + remoteMessage.getNotification().getBody() + " Title:" + remoteMessage.getNotification().getTitle());
            }
        }

        // The SDK decides from the data payload alone whether this message belongs to messaging.
        PushResponsibility responsibility = PushNotifications.shouldBeDisplayed(remoteMessage.getData());
        if (DebugMode) Log.d(TAG, "PushResponsibility:" + responsibility.name());
        // Returns true only after displaying the notification, when the SDK says messaging should
        // show it. Any other responsibility returns false and leaves the message to the caller.
        if (responsibility == PushResponsibility.MESSAGING_SHOULD_DISPLAY) {
            PushNotifications.displayNotification(context, remoteMessage.getData());
            return true;
        } else {
            return false;
        }
    }

    public static void ShowFaq(String url, String json) {
        if (DebugMode) Log.d(TAG, "ShowFaq:" + url + " json:" + json);
        try {
            // The listener is created on first use and reused from then on.
            if (sCallbackListener == null) {
                sCallbackListener = new NativePageCallbackListener();
            }
            sActivity.runOnUiThread(() ->{
                FaqWebViewDialog dialog = new FaqWebViewDialog(sActivity, url, json, sCallbackListener);
                // ADJUST_PAN shifts the dialog up when the keyboard opens, instead of resizing the
                // WebView.
                dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                dialog.show();
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void SetLanguage(String languageCode) {
        // A null code leaves the language unchanged.
        if (languageCode == null) return;
        // The code is used as a bare language with no country, such as "fr". Both the JVM default
        // and the Activity's resources are switched, so resources loaded afterwards follow the new
        // language.
        Locale locale = new Locale(languageCode);
        Locale.setDefault(locale);
        Configuration configuration = new Configuration();
        configuration.locale = locale;
        Resources resources = sActivity.getResources();
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
