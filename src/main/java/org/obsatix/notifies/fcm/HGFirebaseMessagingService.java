package org.obsatix.notifies.fcm;

import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.helpshift.unityproxy.HelpshiftUnity;
import com.renbetor.vframework.platform.message.UnityMessageCenter;
import com.renbetor.vplugin.freshdesk.PluginFreshdesk;
import com.renbetor.vplugin.zendesk.PluginZendesk;

import java.util.Map;

import org.obsatix.utils.DeveiceUtil;
import org.json.JSONObject;

import unnamed.NotificationHelper;

/**
 * Data messages are routed in order: Freshdesk, Zendesk, Helpshift by "origin", a JSON "message", then
 * "body". The notification payload is checked last.
 */
public class HGFirebaseMessagingService extends FirebaseMessagingService {

	private static final String TAG = "HGFirebase";

	@Override
	public void onMessageReceived(RemoteMessage remoteMessage) {
		int dataEntryCount = remoteMessage.getData().size();
		if (dataEntryCount > 0) {
			if (PluginFreshdesk.HandleRemoteMessage(this, remoteMessage)) {//这里返回true，表明push来自freshdesk，并已经处理push
				return;
			}
			if (PluginZendesk.HandleRemoteMessage(this, remoteMessage)) {
				return;
			}

			Map<String, String> data = remoteMessage.getData();
			String origin = data.get("origin");
			if (origin != null && origin.equals("helpshift")) {
				handleHelpShiftPush(data);
				return;
			}

			//拦截后台Push数据，客户端通过JSONObject取值
			if (data.containsKey("message")) {
				try {
					String remoteData = data.get("message");

					// If "message" is not valid JSON, the exception is logged and routing falls
					// through to the "body" check.
					JSONObject payloadJSONObject = new JSONObject(remoteData);

					NotificationHelper.showRemoteNotification(HGFirebaseMessagingService.this, "", payloadJSONObject);
					return;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			// Without "body", the superclass handler runs. In both that case and a failed body,
			// the notification payload below is still tried.
			if (data.containsKey("body")) {
				try {
					handleNow(data.get("body"), data.get("title"));
					return;
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				super.onMessageReceived(remoteMessage);
			}
		}

		// Reached for notification-only messages, or when data routing did not return.
		RemoteMessage.Notification notification = remoteMessage.getNotification();
		if (notification != null) {
			handleNow(notification.getBody(), notification.getTitle());
		}
	}

	private void handleNow(String body, String title) {
		try {
			JSONObject messageParams = new JSONObject();
			messageParams.put("NOTIF_TITLE", title);
			messageParams.put(NotificationHelper.alertKey, body);

			NotificationHelper.showRemoteNotification(this, "", messageParams);
		} catch (Throwable e) {
			e.getMessage();
		}
	}

	private void handleHelpShiftPush(Map<String, String> data) {
		try {
			HelpshiftUnity.handlePush(this, data);
		} catch (Throwable t) {
			Log.e(TAG, "Exception : " + t.getMessage());
		}
	}

	@Override
	public void onNewToken(String token) {
		// The token is stored and forwarded to Unity. Failures are swallowed.
		try {
			DeveiceUtil.SetDeviceToken(token);
			UnityMessageCenter.SendMessage("OnReceivedTokenFromAndroid", 0, 0, token);
		} catch (Throwable t) {
			t.toString();
		}

	}
}
