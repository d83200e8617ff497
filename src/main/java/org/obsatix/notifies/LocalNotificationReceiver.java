package org.obsatix.notifies;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.NotificationHelper;
import unnamed.NotificationScheduler;

/**
 * The broadcast is ignored while the app is in the foreground. Any throwable is printed, so the
 * receiver never crashes.
 */
public class LocalNotificationReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		boolean inForeground = NotificationScheduler.isAppInForeground(context);
		if (inForeground) {
			return;
		}

		try {
			NotificationHelper helper = new NotificationHelper(context);
			helper.showNotification(context, intent, "hg-local");
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}
}
