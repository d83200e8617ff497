/*
 * Caches the battery charge as a 0 to 1 ratio, and whether it is charging, in static fields that
 * the getters return. Attach registers one receiver on the application context for battery-change
 * and power connect/disconnect broadcasts. It seeds the fields from the sticky battery intent that
 * registration returns. onReceive refreshes them on each later broadcast. Until Attach runs, the
 * getters return 0 and false.
 */
package com.renbetor.vframework.platform.battery;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

public class BatteryMonitor extends BroadcastReceiver {

    private static float sBatteryLevelRatio;
    private static boolean sIsBatteryCharging;
    private static BatteryMonitor sMonitor;

    /**
     * Only the first call registers, on the application. Later calls are ignored, even with a
     * different Activity.
     */
    public static void Attach(Activity activity) {
        if (sMonitor != null) {
            return;
        }

        IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        ifilter.addAction(Intent.ACTION_POWER_CONNECTED);
        ifilter.addAction(Intent.ACTION_POWER_DISCONNECTED);

        sMonitor = new BatteryMonitor();
        Intent batteryStatus = activity.getApplicationContext().registerReceiver(sMonitor, ifilter);

        UpdateBatteryStateFromIntent(batteryStatus);
    }

    public static float GetBatteryLevelRatio() {
        return sBatteryLevelRatio;
    }

    public static boolean IsBatteryCharging() {
        return sIsBatteryCharging;
    }

    private static void UpdateBatteryStateFromIntent(Intent batteryStatus) {
        int status = batteryStatus.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        // Only the charging status counts; a full or discharging battery reads as not charging.
        boolean isCharging = (status == BatteryManager.BATTERY_STATUS_CHARGING);
        sIsBatteryCharging = isCharging;

        int level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1);

        // Example: level 45 on scale 100 gives 0.45.
        sBatteryLevelRatio = level / (float)scale;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Power connected/disconnected carry no battery extras: read the sticky battery state instead.
        if (!Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
            intent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        }
        UpdateBatteryStateFromIntent(intent);
    }
}
