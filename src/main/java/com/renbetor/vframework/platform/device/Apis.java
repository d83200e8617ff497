/*
 * Static device queries for the engine. Build and locale details are read directly, while
 * GetMemoryInfo and RateAppInMarket use the Activity stored by Attach. Both catch every Exception,
 * so before Attach they return an empty string or do nothing.
 */
package com.renbetor.vframework.platform.device;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import java.util.Locale;

public class Apis {

    private static Activity sActivity;

    public static void Attach(Activity activity) {
        sActivity = activity;
    }

    public static String GetManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String GetBrand() {
        return Build.BRAND;
    }

    public static int GetOsVersion() {
        return Build.VERSION.SDK_INT;
    }

    public static String GetShortOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String GetCountry() {
        return Locale.getDefault().getCountry();
    }

    public static String GetLanguage() {
        Locale locale = Locale.getDefault();
        String lang = locale.getLanguage();

        // Chinese is split by region: CN maps to zh-Hans and TW to zh-Hant; any other region, such
        // as HK, returns plain zh.
        if (lang.compareTo("zh") == 0) {
            if (locale.getCountry().equals("CN")) {
                return "zh-Hans";
            }
            else if (locale.getCountry().equals("TW")) {
                return "zh-Hant";
            }
        }

        return lang;
    }

    public static String GetMemoryInfo() {
        try {
            ActivityManager am = (ActivityManager) sActivity.getSystemService(Context.ACTIVITY_SERVICE);
            int largeMemClass = am.getLargeMemoryClass();
            // maxMemory is in bytes; dividing by 1024*1024 in long arithmetic gives whole MiB
            // before the int cast.
            int heapSizeMB = (int) (Runtime.getRuntime().maxMemory() / (1024l * 1024l));
            ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
            am.getMemoryInfo(info);
            boolean lowMemory = info.lowMemory;
            int sysMemFreeSpace = (int) (info.availMem / (1024l * 1024l));
            // Example result: SysFree(mb):1024,IsLowMemory:false Heap:256/512, where the pair is
            // this app's heap limit over the large-memory class.
            return String.format("SysFree(mb):%d,IsLowMemory:%b Heap:%d/%d", sysMemFreeSpace, lowMemory, heapSizeMB, largeMemClass);
        } catch (Exception e) {
            return "";
        }
    }

    public static void RateAppInMarket(String url) {
        try {
            Uri uri = Uri.parse(url);
            // ACTION_VIEW lets whichever app handles the URI scheme open it; if no app can, the
            // exception is caught below.
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            sActivity.startActivity(goToMarket);
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
