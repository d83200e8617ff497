/*
 * Stand-in for the Zendesk messaging SDK (a help-desk and sign-in service, not part of this app, not served by
 * any registry here). It lets the plugin's calls run: initialize accepts any non-empty channel key, loginUser
 * signs in the user that a JWT's payload names (its "external_id"), and the messaging screen is a dialog that
 * shows what the conversation was given. Until initialize succeeds, getInstance() answers an instance that is not
 * initialized: its login fails and its messaging shows nothing. Callbacks come on the main thread.
 */
package zendesk.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.json.JSONObject;

import zendesk.logger.Logger;
import zendesk.messaging.android.DefaultMessagingFactory;
import zendesk.messaging.android.Messaging;

public final class Zendesk {
    private static final String TAG = "Zendesk";
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static Zendesk instance = new Zendesk(new Messaging(null));

    private final Messaging messaging;

    private Zendesk(Messaging messaging) {
        this.messaging = messaging;
    }

    public static void initialize(Context context, String channelKey, SuccessCallback<Zendesk> successCallback,
                                  FailureCallback<Throwable> failureCallback, DefaultMessagingFactory messagingFactory) {
        MAIN.post(() -> {
            if (channelKey == null || channelKey.trim().isEmpty()) {
                failureCallback.onFailure(new IllegalArgumentException("Invalid channel key"));
                return;
            }
            // Nothing is sent to the service here; the real SDK fetches the channel's settings
            // before it reports success.
            instance = new Zendesk(messagingFactory.create(context));
            Logger.d(TAG, "initialized, channel " + channelKey);
            successCallback.onSuccess(instance);
        });
    }

    public static Zendesk getInstance() {
        return instance;
    }

    public Messaging getMessaging() {
        return messaging;
    }

    public void loginUser(String jwt, SuccessCallback<ZendeskUser> successCallback, FailureCallback<Throwable> failureCallback) {
        MAIN.post(() -> {
            if (!messaging.isInitialized()) {
                failureCallback.onFailure(new IllegalStateException("Zendesk is not initialized"));
                return;
            }
            String externalId;
            try {
                // The JWT is only decoded here, with no call to the service and no signature
                // check; the real SDK has the service verify it.
                byte[] payload = Base64.decode(jwt.split("\\.")[1], Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
                externalId = new JSONObject(new String(payload, StandardCharsets.UTF_8)).getString("external_id");
            } catch (Exception e) {
                failureCallback.onFailure(new IllegalArgumentException("Invalid JWT", e));
                return;
            }
            String id = UUID.nameUUIDFromBytes(externalId.getBytes(StandardCharsets.UTF_8)).toString();
            Logger.d(TAG, "signed in " + externalId);
            successCallback.onSuccess(new ZendeskUser(id, externalId, "JWT"));
        });
    }
}
