package org.obsatix.utils;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

/**
 * 監測並快取手機的電池狀態
 */
public class BatteryMonitor extends BroadcastReceiver {
	/**
	 * Set once by the first Attach and never cleared, so later Attach calls (even from other
	 * activities) register nothing. It is registered on the application, so it outlives the activity.
	 */
	private static BatteryMonitor sMonitor = null;
	private static boolean sIsBatteryCharging = false;
	private static float sBatteryLevelRatio = 0;

	public static void Attach(Activity activity)
	{
		if (sMonitor != null)
			return;

		IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
		filter.addAction(Intent.ACTION_POWER_CONNECTED);
		filter.addAction(Intent.ACTION_POWER_DISCONNECTED);

		sMonitor = new BatteryMonitor();
		// ACTION_BATTERY_CHANGED is sticky, so registerReceiver returns the current state and the
		// cache is filled at once instead of after the next broadcast.
		Intent batteryStatus = activity.getApplicationContext().registerReceiver(sMonitor, filter);
		UpdateBatteryStateFromIntent(batteryStatus);
	}
	
	/**
	 * Return 0~1.0f
	 */
	public static float GetBatteryLevelRatio()
	{
		return sBatteryLevelRatio;
	}

	public static boolean IsBatteryCharging()
	{
		return sIsBatteryCharging;
	}

	private static void UpdateBatteryStateFromIntent(Intent batteryStatus)
	{
		int status = batteryStatus.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
		// Only CHARGING counts; a FULL status reads as not charging.
		if (status != BatteryManager.BATTERY_STATUS_CHARGING)
		{
			sIsBatteryCharging = false;
		}
		else
		{
			sIsBatteryCharging = true;
		}

		int level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
		int scale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
		// Level 45 on scale 100 gives 0.45.
		sBatteryLevelRatio = level / (float) scale;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		// A power (dis)connection carries no battery extras: the sticky battery broadcast has them.
		if (!Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction()))
			intent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
		UpdateBatteryStateFromIntent(intent);
	}

}
