/*
 * Gathers static device helpers for the game: settings and share intents, store links, device
 * identity, memory, disk, network, battery and screen queries. Nearly every method reaches an
 * Android context through GameActivity.getInstance(), so that activity must exist before they run.
 * The device id moves from getOpenUid through the getStoredDeviceId cache and saveUid into private
 * shared preferences. Battery calls read whatever BatteryMonitor has cached. Most intent launchers
 * catch exceptions and then log, return false or try a second intent.
 */
package org.obsatix.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import com.obsatix.camera.PermissionOptions;
import com.obsatix.notifylib.GameActivity;
import com.obsatix.notifylib.LaunchWayHelper;
import com.obsatix.publish.PublishHelper;

import java.util.List;
import java.util.Locale;

import org.OpenUDID.OpenUDID_manager;

import unnamed.NotificationScheduler;
import unnamed.TimeHelper;

public class DeveiceUtil {
	/**
	 * In-memory copy of the stored id. It is null until first read, and a value of three
	 * characters or fewer counts as not loaded.
	 */
	private static String deviceIdCache;
	private static final String PREF_KEY_HG_DEV_ID = "com.hts.ams.uid";
	private static final String PREF_SETTING_DEVICE = "g_preferences";
	/**
	 * Set true by getOpenUid when no usable stored id exists; nothing here resets it.
	 */
	public static boolean isNewInstallDevice = false;
	/**
	 * Starts empty and holds whatever SetDeviceToken last stored, without checks.
	 */
	private static String sPushToken = "";
	
	public static void SetDeviceToken(String token)
	{
		sPushToken = token;
	}
	
	public static String GetDeviceToken()
	{
		return sPushToken;
	}

	public static boolean HasPermissions(int permId)
	{
		// Only the notification permission id is checked; every other id reports false whatever
		// the real grant state is.
		if (permId == PermissionOptions.POST_POST_NOTIFICATIONS)//2 = 推播通知
			return NotificationScheduler.getInstance().areNotificationsEnabled();
		return false;
	}

	public static void OpenSetting(int feature)
	{
		// 1 opens this app's details page, 2 opens notification settings, and any other value
		// opens the general system settings screen.
		if (feature == 1)
			OpenAppDetailsSetting(GameActivity.getInstance());
		else if (feature == 2)
			NotificationScheduler.openNotificationSettings(GameActivity.getInstance());
		else
			OpenSysSetting(GameActivity.getInstance());
	}

	private static void OpenSysSetting(Activity context)
	{
		Intent intent;
		try {
			intent = new Intent(Settings.ACTION_SETTINGS);
			context.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private static void OpenAppDetailsSetting(Activity context) {
		Intent intent;
		try {
			intent = new Intent();
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
			// get the package name from the current activity
			String pkgName = context.getPackageName();
			// The "package:<name>" data tells the settings screen which app to show, e.g. package
			// name com.example.game gives package:com.example.game.
			intent.setData(Uri.fromParts("package", pkgName, null));
			context.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * No target component is set, so the system picks the handler or chooser. The method returns
	 * false when startActivity throws, e.g. when nothing handles plain-text sends.
	 */
	private static boolean ShareWithApp(String content)
	{
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, content);
		try {
			GameActivity.getInstance().startActivity(intent);
			return true;
		} catch (Exception ex)
		{
			return false;
		}
	}
	
	private static boolean ShareWithSms(String content)
	{
		Intent shareIntent = new Intent();
		shareIntent.setAction(Intent.ACTION_SEND);
		shareIntent.putExtra(Intent.EXTRA_TEXT, content);
		shareIntent.setType("text/plain");

		final PackageManager pm = GameActivity.getInstance().getPackageManager();
		final List<ResolveInfo> matches = pm.queryIntentActivities(shareIntent, 0);
		
		// Takes the first plain-text send handler whose package name contains mms, sms or
		// messaging, in the order queryIntentActivities returns them. If none matches,
		// ShareWithSms2 is tried.
		for (ResolveInfo info : matches) {
		    final String packageName = info.activityInfo.packageName;
		    if (packageName.contains("mms") || packageName.contains("sms") || packageName.contains("messaging")) {
		        Intent intent = new Intent(shareIntent);
		        intent.setComponent(new ComponentName(packageName, info.activityInfo.name));
		        GameActivity.getInstance().startActivity(intent);
		        return true;
		    }
		}
		return ShareWithSms2(content);
	}
	
	/**
	 * Tries a send aimed at smsto: with an sms_body extra first. If no activity is found, it
	 * retries with a VIEW intent on smsto:. The retry's failure is only logged, and this path
	 * returns false either way.
	 */
	private static boolean ShareWithSms2(String text)
	{
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.setData(Uri.parse("smsto:"));
		intent.putExtra("sms_body", text);
		
		try {
			GameActivity.getInstance().startActivity(intent);
			return true;
		}
		catch (ActivityNotFoundException ex)
		{
			try {
				Uri uri = Uri.parse("smsto:");
				intent = new Intent(Intent.ACTION_VIEW, uri);
				intent.putExtra("sms_body", text);
				GameActivity.getInstance().startActivity(intent);
			} catch (Exception ex2) {
				Log.e("HGShare", "ShareWithSms2", ex2);
			}
			return false;
		}
	}
	
	public static boolean ShareWithApp(int shareType, String content)
	{
		// Only EnumShareWay.SYSTEM_SMS takes the SMS path; any other shareType uses the generic
		// text send.
		if (shareType == EnumShareWay.SYSTEM_SMS)//SMS
			return ShareWithSms(content);
		else
			return ShareWithApp(content); 
		
	}

	/**
	 * Any failure, such as no handler for the url, is swallowed and the caller is not told.
	 */
	public static void RateAppInMarket(String url)
	{
		try
		{
			Uri uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			GameActivity.getInstance().startActivity(intent);
		}
		catch (Exception ex)
		{
		}
	}

	/**
	 * Calls getOpenUid only so an id is created and saved; the returned value is dropped.
	 */
	public static void generalOpenUid() {
		getOpenUid();
	}
	
	public static String getCountry() {
		return Locale.getDefault().getCountry();
	}

	/**
	 * Only Chinese with country CN or TW is remapped, e.g. zh_CN gives zh-Hans, zh_TW gives
	 * zh-Hant, zh_HK gives zh and en_US gives en.
	 */
	public static String getLanguage() {
		Locale locale = Locale.getDefault();
		String language = locale.getLanguage();
		if (language.compareTo("zh") == 0) {
			if (locale.getCountry().equals("CN")) {
				return "zh-Hans";
			}
			if (locale.getCountry().equals("TW")) {
				return "zh-Hant";
			}
		}
		return language;
	}
	public static int GetFreeMemoryKb()
	{
		try {
			ActivityManager activityManager = (ActivityManager) GameActivity.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
		    ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
			activityManager.getMemoryInfo(mi);
			// availMem is in bytes, so dividing by 1024 gives KB, e.g. 2147483648 gives 2097152.
			// Any failure returns -1.
			return (int) (mi.availMem / 1024);
		} catch (Exception e) {
			
		}
		return -1;
	}
	
	public static int GetRamSizeMb()
	{
		try {
			ActivityManager activityManager = (ActivityManager) GameActivity.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
		    ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
			activityManager.getMemoryInfo(mi);
			// Divides by 1024*1024 for MB, e.g. 4294967296 bytes gives 4096; -1 on failure.
			return (int) (mi.totalMem / 1048576L);		
		} catch (Exception e) {
			
		}
		return -1;
	}
	
	/**
	 * Stays at 0 and false until BatteryMonitor.Attach has run.
	 */
	public static float GetBatteryLevelRatio()
	{
		return BatteryMonitor.GetBatteryLevelRatio();
	}
	
	public static boolean IsBatteryCharging()
	{
		return BatteryMonitor.IsBatteryCharging();
	}
	
	public static String GetTimeAsHHmm()
	{
		return TimeHelper.getTimeAsHHmm();
	}

	public static String getPublishChannel() {
		return GameActivity.getInstance().getPublisher().getPublishChannel();
	}
	
	public static String getPublishSubChannel() {
		return GameActivity.getInstance().getPublisher().getSubChannel();
	}
	
	public static String GetDeepLinkURL()
	{
		return LaunchWayHelper.GetDeepLinkURL();
	}
	
	public static void ResetDeepLinkURL()
	{
		LaunchWayHelper.ResetDeepLinkURL();
	}
	
	private static String GetPrefUid(){
		// The channel becomes the suffix of a newly built device id; two channels are folded into
		// a third so all three share one suffix.
		String pfUid = GameActivity.getInstance().getPublisher().getPublishChannel();
		// lost2_cn and lost2_jp use lost2_gp as pfUid
		if ( "lost2_cn".equals(pfUid)||"lost2_jp".equals(pfUid))
			pfUid = "lost2_gp";
		
		return pfUid;
	}
	
	/**
	 * 获得用于标识设备的设备号
	 */
	public static String getOpenUid() {
		String strDeviceID = getStoredDeviceId();

		if (TextUtils.isEmpty(strDeviceID)) {
			isNewInstallDevice = true;
			// try to read from openUID
			if (TextUtils.isEmpty(strDeviceID) && OpenUDID_manager.isInitialized()) {
				// Builds the id as the OpenUDID value, "_" and the channel suffix, e.g.
				// "abc123_lost2_gp" for channel lost2_cn. If OpenUDID is not initialized, the
				// empty string is saved and returned, so the next call takes this branch again.
				strDeviceID = OpenUDID_manager.getOpenUDID() + "_" + GetPrefUid();
			}
			saveUid(strDeviceID);
		}

		return strDeviceID;
	}
	
	public static String getSimpleOSVersion() {
		return Build.VERSION.RELEASE;
	}
	
	public static int getSDKVersion()
	{
		return Build.VERSION.SDK_INT;
	}

	public static void saveUid(String uid){
		Context context = GameActivity.getInstance();
		SharedPreferences privatePreference = context.getSharedPreferences(PREF_SETTING_DEVICE, GameActivity.MODE_PRIVATE);
		SharedPreferences.Editor editor = privatePreference.edit();
		editor.putString(PREF_KEY_HG_DEV_ID, uid);
		// commit writes synchronously. deviceIdCache is not touched here; getStoredDeviceId only
		// picks up the new value while its cache is still empty or short.
		editor.commit();
	}
	
	public static String getStoredDeviceId() {
		String deviceId = "";
		
		try{
			Context ctx = GameActivity.getInstance();
			// Preferences are reread only while the cache is null or three characters or fewer.
			// Once a longer id is cached, later saveUid calls are not seen here.
			if (deviceIdCache == null || deviceIdCache.length() <= 3)
			{
			    SharedPreferences privatePreference = ctx.getSharedPreferences(PREF_SETTING_DEVICE, GameActivity.MODE_PRIVATE);
			    if(privatePreference != null){
			    	deviceIdCache = privatePreference.getString(PREF_KEY_HG_DEV_ID, "");
			    }
			}
			if (!TextUtils.isEmpty(deviceIdCache) && deviceIdCache.length() > 3) {
				deviceId = deviceIdCache;
			}
		}catch (Exception e) {
			
		}
		// Returns "" when no stored id is longer than three characters or when anything throws.
		return deviceId;
	}
	
	public static void DownLoadFromMarket()
	{
		// Opens the store page with no request code, finishes the activity, then kills this
		// process, so control does not come back to the game.
		Activity curAct = GameActivity.getInstance();
		openAppsInMarket(curAct, -1);
		curAct.finish();
		
		android.os.Process.killProcess(android.os.Process.myPid());
	}	
	
	private static boolean isHuaweiDevice() {
		return "HUAWEI".equalsIgnoreCase(Build.MANUFACTURER)
				|| "HUAWEI".equalsIgnoreCase(Build.BRAND);
	}

	public static boolean isPiPSupported() {
		// Picture-in-picture requires API 26 (O). It then returns false for one publisher-channel
		// and device-maker pairing and for one named channel, and otherwise asks the package
		// manager for the system feature.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			if (PublishHelper.isHuaweiChannel() && isHuaweiDevice()) {
				return false;
			}

			// Disable PiP for migu channel
			if ("lost2_cn_migu".equals(PublishHelper.getInstance().getPublishChannel())) {
				return false;
			}

			GameActivity context = GameActivity.getInstance();

			return context.getPackageManager()
					.hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE);
		}
		
		return false;
	}

	public static boolean IsSupportGameServices() {
		GameActivity context = GameActivity.getInstance();
		return PublishHelper.getInstance().isGooglePlayServicesAvailable(context);
	}

	public static boolean IsTablet() {
		GameActivity context = GameActivity.getInstance();
		WindowManager wm = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		float widthPixels = display.getWidth();
		float heightPixels = display.getHeight();

		DisplayMetrics dm = new DisplayMetrics();
		display.getMetrics(dm);

		double x = Math.pow(widthPixels, 2);
		double y = Math.pow(heightPixels, 2);
		// Pixel diagonal divided by densityDpi estimates inches, e.g. 1536x2048 at 320 dpi gives
		// 2560/320 = 8.0, which is a tablet. 1080x1920 at 420 dpi gives about 5.24, which is not.
		double diagonalInch = (float) Math.sqrt(x + y) / dm.densityDpi;

		if ((diagonalInch >= 7.8 && diagonalInch <= 8.0)
				|| (diagonalInch >= 9.6 && diagonalInch <= 10.0)
				|| (diagonalInch >= 12.8 && diagonalInch <= 13.0)) {
			return true;
		}

		return false;
	}

	public static long GetFreeDiskSpace() {
		// 1024 MB is returned if StatFs or its query throws.
		long availableMb = 1024L;
			try {
				StatFs stat = new StatFs(Environment.getDataDirectory()
						.getPath());
				// 单位Byte
				long availableBytes = stat.getAvailableBytes();
				// Bytes to MB, e.g. 5368709120 gives 5120.
				availableMb = availableBytes / 1048576;
			} catch (Throwable e) {
				e.printStackTrace();
			}

		return availableMb;
	}

	public static boolean isNetworkAvailable() {
		GameActivity activity = GameActivity.getInstance();
		ConnectivityManager cm = (ConnectivityManager) activity.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
			return false;
		}

		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		// isAvailable reports whether connectivity is possible, not that a connection is up. No
		// active network returns false.
		return (netInfo != null && netInfo.isAvailable());
	}

	public static void OpenLobiCommunity(String gameId)
	{
		try{
			GameActivity activity = GameActivity.getInstance();
			String url;
			
			PackageManager pm = activity.getPackageManager();
			// A non-null launch intent means the named package is installed. Then its
			// custom-scheme community link is used, otherwise the web page for the same gameId;
			// any failure is dropped.
			Intent lobiIntent = pm.getLaunchIntentForPackage("com.kayac.nakamap");
			
			if (lobiIntent == null) {
				url = String.format("https://web.lobi.co/special/community-lp/%s", gameId);
			}
			else {
				url = String.format("lobi://game_community?gameId=%s", gameId);
			}
			
			Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			GameActivity.getInstance().startActivity(i);
		}
		catch(Exception ex)
		{
			//Ignored
		}
	}

	public static void ForceQuit() {
		try {
			GameActivity context = GameActivity.getInstance();
			context.getApplicationContext();
			// Finishes the activity, then exits the VM with status 0; any throwable is swallowed.
			GameActivity.getInstance().finish();
			System.exit(0);
		} catch (Throwable e) {
		}
	}

	/**
	 * 调用market查看app应用
	 */
	public static void openAppsInMarket(Activity context, int pickReqCode) {
		try {
			Uri uri = Uri.parse("market://details?id="
					+ context.getPackageName());
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			// -1 means a plain startActivity; any other value is passed as the request code to
			// startActivityForResult.
			if (pickReqCode != -1) {
				context.startActivityForResult(intent, pickReqCode);
			} else {
				context.startActivity(intent);
			}
		} catch (Exception ex) {
			// Used when the market: scheme has no handler. An exception from this fallback reaches
			// the caller.
			Uri uri = Uri.parse("https://play.google.com/store/apps/details?id="
					+ context.getPackageName());
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			if (pickReqCode != -1) {
				context.startActivityForResult(intent, pickReqCode);
			} else {
				context.startActivity(intent);
			}
		}
	}
	
	public static String getMobileNetworkType(int networkType){
		switch (networkType) {
		case TelephonyManager.NETWORK_TYPE_CDMA:
			return "CDMA";
		case TelephonyManager.NETWORK_TYPE_EDGE:
			return "EDGE";
		case TelephonyManager.NETWORK_TYPE_EVDO_0:
			return "EVDO_0";
		case TelephonyManager.NETWORK_TYPE_EVDO_A:
			return "EVDO_A";
		case TelephonyManager.NETWORK_TYPE_EVDO_B:
			return "EVDO_B";
		case TelephonyManager.NETWORK_TYPE_GPRS:
			return "GPRS";
		case TelephonyManager.NETWORK_TYPE_GSM:
			return "GSM";
		case TelephonyManager.NETWORK_TYPE_HSDPA:
			return "HSDPA";
		case TelephonyManager.NETWORK_TYPE_HSPA:
			return "HSPA";
		case TelephonyManager.NETWORK_TYPE_HSUPA:
			return "HSUPA";
		case TelephonyManager.NETWORK_TYPE_IDEN:
			return "IDEN";
		case TelephonyManager.NETWORK_TYPE_IWLAN:
			return "IWLAN";
		case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
			return "TDSCDMA";
		case TelephonyManager.NETWORK_TYPE_UMTS:
			return "UMTS";
		case TelephonyManager.NETWORK_TYPE_LTE:
			return "4GLTE";
		case TelephonyManager.NETWORK_TYPE_HSPAP:
			return "HSPA+";	
		default:
			// Codes not listed fall through here, e.g. 99 gives "Unknow-99".
			return "Unknow-" + networkType;
		}
	}

	public static String GetMobileNetWorkName() {
		try {
			GameActivity activity = GameActivity.getInstance();
			ConnectivityManager connMgr = (ConnectivityManager) activity.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
			if (connMgr != null) {
				NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
				if (networkInfo != null) {
					int networkType = networkInfo.getType();
					if (networkType == ConnectivityManager.TYPE_WIFI) {
						return "Wifi";
					} else if (networkType == ConnectivityManager.TYPE_WIMAX) {
						return "Wimax";
					} else if (networkType == ConnectivityManager.TYPE_MOBILE) {
						// Mobile networks pair the mapped label with the system subtype name, e.g.
						// an LTE subtype gives "4GLTE," followed by that name.
						return getMobileNetworkType(networkInfo.getSubtype()) + "," + networkInfo.getSubtypeName();
					}
				}
			}
		} catch (Exception e) {

		}
		// Reached for other network types, for no active network, or when anything throws.
		return "UNKNOWN";
	}

	public static String GetMemoryInfo()
	{
		try {
			ActivityManager activityManager = (ActivityManager) GameActivity.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
			int memoryClass = activityManager.getLargeMemoryClass();
			long maxHeapSize = Runtime.getRuntime().maxMemory();
			int heapSize = (int)(maxHeapSize / (1024*1024));
			ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
			activityManager.getMemoryInfo(mi);
			boolean isLowMem = mi.lowMemory;
			// Heap shows the VM max heap in MB over the large memory class in MB, e.g.
			// "RamSize:3712,SysFree(mb):1200,IsLowMemory:false Heap:512/512". Failure returns "".
			return String.format("RamSize:%d,SysFree(mb):%d,IsLowMemory:%b Heap:%d/%d", (int)(mi.totalMem / (1024L * 1024)), (int)(mi.availMem / (1024L * 1024)), isLowMem, heapSize, memoryClass);
		} catch (Exception e) {
			
		}
		return "";
	}
}
