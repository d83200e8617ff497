package org.obsatix.notifies;

import android.content.Context;
import android.content.Intent;

import androidx.work.Data;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import unnamed.NotificationHelper;
import unnamed.NotificationScheduler;

/**
 * Rebuilds the local-notification intent from the input Data and shows it. A repeating
 * notification schedules its next occurrence.
 */
public class NotificationWorker extends Worker {

	private static final String TAG = "HGPush.Worker";

	public NotificationWorker(final Context context, WorkerParameters workerParams) {
		super(context, workerParams);
	}
	
	@Override
	public Result doWork() {
		Data inputData = this.getInputData();

		Context context = this.getApplicationContext();
		String launcherName = NotificationHelper.getLauncherActivityName(context);

		Class launcherActivity = null;
		try {
			launcherActivity = Class.forName(launcherName);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}

		Intent intent = new Intent(context, launcherActivity);
		// Uses the same keys and defaults as LocalNotificationIntentService.
		intent.putExtra("HG_Notice", "");

		String title = inputData.getString("NOTIF_TITLE");

		intent.putExtra("NOTIF_TITLE", title);

		String message = inputData.getString("NOTIF_BODY");

		intent.putExtra("NOTIF_BODY", message);

		String subtitle = inputData.getString(NotificationHelper.subtitleKey);
		intent.putExtra(NotificationHelper.subtitleKey, subtitle);

		String timestamp = inputData.getString(NotificationHelper.timestampKey);
		intent.putExtra(NotificationHelper.timestampKey, timestamp);

		intent.putExtra("NOTIF_TICKER", "");

		String notificationCode = inputData.getString("com.hts.ams.notificationCodeKey");

		intent.putExtra("com.hts.ams.notificationCodeKey", notificationCode);

		intent.putExtra("NOTIF_SOUND_KEY", inputData.getString("NOTIF_SOUND_KEY"));

		intent.putExtra("NOTIF_VIBRATE", true);

		intent.putExtra("com.obsatix.notifylib.GameActivity.mainActivityClassNameKey", NotificationHelper.getLauncherActivityName(context));

		intent.putExtra("NOTIF_HAS_ACTION", true);

		// Defaults to -1 when the key is absent. Both -1 and 0 mean a one-shot notification.
		int intervalSeconds = inputData.getInt("intervalSeconds", -1);

		try {
			NotificationHelper helper = new NotificationHelper(context);
			helper.showNotification(context, intent, "hg-local");
			// 有重复间隔时重新安排下一次通知
			if ((intervalSeconds != -1) && (intervalSeconds != 0)) {
				NotificationScheduler.getInstance().attachContext(context);
				// A missing or non-numeric code makes parseInt throw. The catch below logs it, and
				// no next occurrence is scheduled, although this one is already shown.
				int intNotificationCode = Integer.parseInt(notificationCode);
				NotificationScheduler.getInstance().showNotificationWithDelay(intNotificationCode, intervalSeconds, title, message, subtitle, intervalSeconds);
			}
		} catch (Throwable ex) {
			ex.printStackTrace();
		}

		// The same result is returned whether or not showing succeeded.
		return Result.success();
	}
}
