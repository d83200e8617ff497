package org.obsatix.notifies;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import unnamed.NotificationScheduler;

/**
 * Runs on the IntentService worker thread. When the app is in the background, it relaunches the
 * launch activity with the clicked notification's extras.
 */
public class LocalNotificationIntentService extends IntentService {

	public LocalNotificationIntentService() {
		super("org.obsatix.notifies.LocalNotificationIntentService Click.Push");
	}

	
	@Override
	public final void onHandleIntent(Intent intent) {
		if (intent == null) return;

		Context context = getApplicationContext();

		boolean inForeground = NotificationScheduler.isAppInForeground(context);

		if (!inForeground) {
			String packageName = this.getBaseContext().getPackageName();
			PackageManager packageManager = this.getBaseContext().getPackageManager();
			Intent launchIntent = packageManager.getLaunchIntentForPackage(packageName);
			// Required when starting an activity from a non-activity context.
			launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

			Bundle extras = intent.getExtras();
			if (extras != null) {
				launchIntent.putExtras(extras);
				// The defaults (an empty notice and code "0") are added only when the notification
				// carried extras.
				if (!launchIntent.hasExtra("HG_Notice")) {
					launchIntent.putExtra("HG_Notice", "");
				}
				if (!launchIntent.hasExtra("com.hts.ams.notificationCodeKey")) {
					launchIntent.putExtra("com.hts.ams.notificationCodeKey", "0");
				}

			}
			context.startActivity(launchIntent);
		}
	}
}
