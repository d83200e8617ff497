/*
 * Hosts the Unity player and acts as the bridge between Android and the game. It forwards Android
 * lifecycle, result and permission callbacks to ComponentManager, mostly inside try/catch blocks
 * so a failure is printed instead of crashing. Screen size, PiP flags and the Unity receiver name
 * are static, so static entry points called from Unity can share them with the live instance.
 * Events go back to Unity through UnityPlayer.UnitySendMessage to one receiver object. onCreate
 * sets the instance and screen size, and buildPiPParams, the accessors and the service starters
 * all depend on those values.
 */
package com.obsatix.notifylib;

import android.app.PictureInPictureParams;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;

import androidx.appcompat.app.AppCompatDelegate;

import com.obsatix.displaymode.DisplayModeHelper;
import com.obsatix.displaymode.PiPHelper;
import com.obsatix.keyboard.KeyboardHelper;
import com.obsatix.publish.IPublishChannel;
import com.obsatix.publish.ProxyGameActivity;
import com.obsatix.publish.PublishHelper;
import com.unity3d.player.UnityPlayer;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.OpenUDID.OpenUDID_manager;
import org.obsatix.FWForegroundNetworkService;
import org.obsatix.utils.BatteryMonitor;
import org.obsatix.utils.DeveiceUtil;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ComponentManager;
import unnamed.NotificationScheduler;

/**
 * Main activity built on ProxyGameActivity.
 *
 * <p>Responsibilities:
 * <ul>
 *   <li>Forward lifecycle events to ComponentManager</li>
 *   <li>Expose static methods called from Unity</li>
 *   <li>Manage PiP (Picture-in-Picture) mode</li>
 * </ul>
 */
public class GameActivity extends ProxyGameActivity {
    private static final String TAG = "HGGameActivity";

    static { AppCompatDelegate.setCompatVectorFromResourcesEnabled(true); }

    // ═══════════════ Singleton & Screen State ═══════════════
    private static GameActivity instance;
    /**
     * Real display width in pixels, system bars included, taken from getRealSize. It stays zero
     * until the first onCreate and is updated only when onConfigurationChanged sees a different
     * size.
     */
    private static int mScreenW;
    private static int mScreenH;

    // ═══════════════ PiP State ═══════════════
    private static boolean sEnablePIP;
    /**
     * Stays false until SetEnablePIP first runs. Until then onConfigurationChanged does not push
     * PiP params, so the system keeps whatever it had.
     */
    private static boolean sInitilzePiP = false;
    /**
     * App-wide activity monitor, created in onCreate and unregistered in onDestroy.
     * isAppInForeground reads it.
     */
    private HGActivityLifecycle mActivityMonitor;
    /**
     * Set true in onResume and false in onPause, including when onPause runs on entering PiP.
     */
    private boolean mIsActivityInForeground = false;

    // ═══════════════ Unity Callback Configuration ═══════════════
    private static String unityDisplayObjectName = "Main";
    /**
     * Method names called on the Unity receiver by nativeCall and by the static
     * OnCallThirdChannelSDKBlock.
     */
    private static String OnResponseBindPlatform = "OnResponseBindPlatform";
    private static String OnCallThirdChannelSDKBlock = "OnCallThirdChannelSDKBlock";

    // ═══════════════ Lifecycle ═══════════════

    public void onGameLoginSuccess() {
    }

    /**
     * Runs super.onCreate first, then sets the shared state, then starts the helpers.
     * ComponentManager.onCreate runs last, so components see the instance, screen size and
     * listeners already in place.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The monitor is registered on the Application, so it sees every activity, not only this
        // one, until this one is destroyed.
        mActivityMonitor = new HGActivityLifecycle();
        this.getApplication().registerActivityLifecycleCallbacks(mActivityMonitor);

        // Static callers such as the foreground-service starters do nothing while this is still
        // null.
        instance = this;
        NotificationScheduler.getInstance().attachContext(this);
        LaunchWayHelper.onCreate(this, getIntent());

        // PiP defaults to whatever the device supports until Unity calls SetEnablePIP.
        sEnablePIP = DeveiceUtil.isPiPSupported();

        Point size = new Point();
        // Real size includes the navigation and status bars. GetRealDisplaySize measures the same
        // way, so later comparisons are like for like.
        getWindowManager().getDefaultDisplay().getRealSize(size);
        mScreenW = size.x;
        mScreenH = size.y;
        DisplayModeHelper.Initialize(this, mScreenW, mScreenH);
        DisplayModeHelper.SetNavigationBarVisible(false);

        BatteryMonitor.Attach(this);
        initOpenUDID();
        initAddListener();

        ComponentManager.getInstance().onCreate(this, savedInstanceState);
    }

    @Override
    protected void onStart() {
        // Any Throwable from the framework or from a component is printed and swallowed, so one
        // failing component cannot take down the activity.
        try {
            super.onStart();
            ComponentManager.getInstance().onStart();
        } catch (Throwable e) { e.printStackTrace(); }
    }

    @Override
    protected void onResume() {
        try {
            super.onResume();
            mIsActivityInForeground = true;
            LaunchWayHelper.onResume(this);
            ComponentManager.getInstance().onResume();
            // Runs on every resume. Because it posts through runOnUiThread, the stop runs after
            // this callback has returned.
            StopForegroundNetworkService();
        } catch (Throwable e) { e.printStackTrace(); }
    }

    @Override
    protected void onPause() {
        // PiP state is read before super.onPause in its own try block. If the query fails, the
        // activity is treated as not in PiP.
        boolean inPip = false;
        try {
            inPip = isInPictureInPictureMode();
        } catch (Throwable ignored) {}
        try {
            super.onPause();
            mIsActivityInForeground = false;
            // The activity stays visible in PiP, so the launch-way state is kept and components
            // are not paused. Only the foreground flag changes.
            if (inPip) return;
            LaunchWayHelper.clear();
            ComponentManager.getInstance().onPause();
        } catch (Throwable e) {
            // Exceptions raised by the framework's own Activity.onPause are rethrown, wrapped.
            // Exceptions from components or helpers are only printed.
            if (isThrownInsideFrameworkOnPause(e)) {
                throw new RuntimeException("GameActivity.onPause: exception inside Activity.onPause()", e);
            }
            e.printStackTrace();
        }
    }

    @Override
    protected void onRestart() {
        try {
            super.onRestart();
            ComponentManager.getInstance().onRestart();
        } catch (Throwable e) { e.printStackTrace(); }
    }

    @Override
    public void onStop() {
        try {
            super.onStop();
            ComponentManager.getInstance().onStop();
        } catch (Throwable e) { e.printStackTrace(); }
    }

    @Override
    public void onDestroy() {
        try {
            super.onDestroy();
            getApplication().unregisterActivityLifecycleCallbacks(mActivityMonitor);
            ComponentManager.getInstance().onDestroy();
        } catch (Throwable e) { e.printStackTrace(); }
    }

    @Override
    public void onNewIntent(Intent intent) {
        try {
            super.onNewIntent(intent);
            ComponentManager.getInstance().onNewIntent(intent);
        } catch (Throwable e) { e.printStackTrace(); }
    }

    /**
     * Distinguishes exceptions thrown by {@link android.app.Activity#onPause()} itself
     * from exceptions thrown elsewhere in this activity's onPause.
     * Only the former should be re-thrown; the latter are caught and logged.
     */
    private static boolean isThrownInsideFrameworkOnPause(Throwable throwable) {
        // Scans every frame of the trace. A component failure has GameActivity and
        // ComponentManager frames but no android.app.Activity.onPause frame, so it returns false.
        // A throw from within the framework's onPause has that frame, so it returns true.
        for (StackTraceElement element : throwable.getStackTrace()) {
            if ("android.app.Activity".equals(element.getClassName())
                    && "onPause".equals(element.getMethodName())) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // ComponentManager gets the first chance. If it returns true the result counts as handled
        // and the superclass never sees it.
        if (!ComponentManager.getInstance().onActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        try {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            // The helper receives the results after the superclass has processed them.
            RequsetPermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        } catch (Throwable e) { e.printStackTrace(); }
    }

    // ═══════════════ PiP ═══════════════

    public void SetEnablePIP(boolean enable) {
        // The first call always applies, even when the value matches the onCreate default. Later
        // calls apply only on a change. For example, on a PiP-capable device the first
        // SetEnablePIP(true) pushes params and a second SetEnablePIP(true) does nothing.
        if (sEnablePIP != enable || !sInitilzePiP) {
            sEnablePIP = enable;
            sInitilzePiP = true;
            // On API 26 to 30 the params carry only the aspect ratio and source rect. From 31 the
            // flag becomes setAutoEnterEnabled.
            if (Build.VERSION.SDK_INT >= 26 && DeveiceUtil.isPiPSupported()) {
                setPictureInPictureParams(buildPiPParams(sEnablePIP));
            }
        }
    }

    @Override
    public void enterPictureInPictureMode() {
        if (Build.VERSION.SDK_INT >= 26 && DeveiceUtil.isPiPSupported()) {
            try {
                // Explicit entry builds params with auto-enter off. Any failure is logged and the
                // activity stays in normal mode.
                super.enterPictureInPictureMode(buildPiPParams(false));
            } catch (Exception e) {
                Log.e(TAG, "enterPictureInPictureMode", e);
            }
        }
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        // On Android 12+ PiP is entered automatically via setAutoEnterEnabled
        if (Build.VERSION.SDK_INT < 31 && sEnablePIP && DeveiceUtil.isPiPSupported()) {
            enterPictureInPictureMode();
        }
    }

    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode, Configuration newConfig) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig);
        if (isInPictureInPictureMode) {
            // Both notifications carry an empty payload. Unity only learns the new state.
            UnityPlayer.UnitySendMessage(unityDisplayObjectName, "OnEnterPiP", "");
        } else {
            UnityPlayer.UnitySendMessage(unityDisplayObjectName, "OnExitPiP", "");
        }
    }

    private PictureInPictureParams buildPiPParams(boolean autoEnterEnabled) {
        // Uses the screen size stored at call time. The source rect covers the whole real display,
        // for example (0,0)-(1080,2400) on a 1080x2400 screen.
        PictureInPictureParams.Builder builder = new PictureInPictureParams.Builder()
                .setAspectRatio(PiPHelper.getAspectRatio(mScreenW, mScreenH))
                .setSourceRectHint(new Rect(0, 0, mScreenW, mScreenH));
        // setAutoEnterEnabled exists only from API 31, so on older versions the argument is
        // ignored.
        if (Build.VERSION.SDK_INT >= 31) {
            builder.setAutoEnterEnabled(autoEnterEnabled);
        }
        return builder.build();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Point size = GetRealDisplaySize();
        // Configuration changes that keep the real size, such as a locale change, are ignored
        // here. A rotation from 1080x2400 to 2400x1080 passes the check, updates the stored size
        // and sends {"w":2400,"h":1080} to Unity.
        if (size.x != mScreenW || mScreenH != size.y) {
            mScreenW = size.x;
            mScreenH = size.y;
            DisplayModeHelper.onConfigurationChanged(mScreenW, mScreenH);
            // Params are reapplied only on API 31+ and only after SetEnablePIP has run. On 26 to
            // 30 the aspect ratio stays as it was last set.
            if (sInitilzePiP && Build.VERSION.SDK_INT >= 31 && DeveiceUtil.isPiPSupported()) {
                setPictureInPictureParams(buildPiPParams(sEnablePIP));
            }
            JSONObject info = new JSONObject();
            try {
                info.put("w", mScreenW);
                info.put("h", mScreenH);
            } catch (JSONException ignored) {}
            UnityPlayer.UnitySendMessage(unityDisplayObjectName, "OnConfigurationChanged", info.toString());
        }
    }

    // ═══════════════ Background Detection ═══════════════

    public boolean isAppInForeground() {
        // PiP counts as background even though the window is visible.
        if (isInPictureInPictureMode()) return false;
        // Otherwise the app is in the foreground if this activity is resumed or the monitor
        // reports any other activity in the foreground.
        return mIsActivityInForeground || mActivityMonitor.hasForegroundActivity();
    }

    // ═══════════════ Interface Getter ═══════════════

    public IPublishChannel getPublisher() {
        return PublishHelper.getInstance();
    }

    /**
     * Returns null until the first onCreate.
     */
    public static GameActivity getInstance() { return instance; }

    // ═══════════════ Unity Message Broadcasting ═══════════════

    public static void nativeCall(String message) {
        UnityPlayer.UnitySendMessage(unityDisplayObjectName, OnResponseBindPlatform, message);
    }

    public static void OnCallThirdChannelSDKBlock(String message) {
        UnityPlayer.UnitySendMessage(unityDisplayObjectName, OnCallThirdChannelSDKBlock, message);
    }

    /**
     * Packs the four values into one JSON string, because UnitySendMessage carries a single string
     * argument.
     */
    public static void nativeRefreshDisplay(int safeTop, int safeBottom, int screenW, int screenH) {
        JSONObject data = new JSONObject();
        try {
            data.put("safeTop", safeTop);
            data.put("safeBottom", safeBottom);
            data.put("screenW", screenW);
            data.put("screenH", screenH);
        } catch (JSONException ignored) {}
        UnityPlayer.UnitySendMessage(unityDisplayObjectName, "OnScreenDisplayChanged", data.toString());
    }

    // ═══════════════ Notification APIs ═══════════════

    public static void PushNotification(int notificationId, int timeDelay, String title, String message, String icon) {
        NotificationScheduler.getInstance().showNotification(notificationId, timeDelay, title, message, icon);
    }

    public static void RepeatNotification(int notificationId, int timeDelay, String title, String message, String icon, int timeIntervalSeconds) {
        NotificationScheduler.getInstance().showNotificationWithDelay(notificationId, timeDelay, title, message, icon, timeIntervalSeconds);
    }

    public static void CancelAllNotification() {
        NotificationScheduler.getInstance().cancelAll();
    }

    public static void CancelNotification(int notificationId) {
        NotificationScheduler.getInstance().cancel(notificationId);
    }

    public static int RequestOrOpenNotificationSetting() {
        return NotificationScheduler.getInstance().checkNotificationStatus();
    }

    public static void SetAutoRequestPushPermission(boolean enable) {
        NotificationScheduler.setEnabled(enable);
    }

    /**
     * Returns whatever LaunchWayHelper recorded from the launch intent in onCreate and onResume.
     */
    public static int GetLanuchNoticeId() {
        return LaunchWayHelper.getLaunchNotificationId();
    }

    /** Returns true if the last launch was from a notification click. */
    public static boolean IsStartupFromNotification() {
        return LaunchWayHelper.IsLaunchByNotification();
    }

    // ═══════════════ Foreground Network Service ═══════════════

    public static void StartForegroundNetworkService() {
        // Copying the instance into a local gives the lambda a fixed reference. runOnUiThread runs
        // the work immediately when already on the UI thread and posts it otherwise. The
        // application context keeps the service independent of the activity.
        GameActivity activity = instance;
        if (activity == null) return;
        activity.runOnUiThread(() -> {
            try {
                FWForegroundNetworkService.start(activity.getApplicationContext());
            } catch (Throwable throwable) {
                Log.e(TAG, "StartForegroundNetworkService failed", throwable);
            }
        });
    }

    public static void StopForegroundNetworkService() {
        // Called from onResume as well as from Unity, so it runs every time the activity returns
        // to the foreground.
        GameActivity activity = instance;
        if (activity == null) return;
        activity.runOnUiThread(() -> {
            try {
                FWForegroundNetworkService.stop(activity.getApplicationContext());
            } catch (Throwable throwable) {
                Log.e(TAG, "StopForegroundNetworkService failed", throwable);
            }
        });
    }

    public static String GetSystemTime() {
        // A new formatter per call because SimpleDateFormat is not thread-safe. It uses the
        // device's default locale and time zone.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return formatter.format(new Date(System.currentTimeMillis()));
    }

    public static int GetTimeZoneRawOffset() {
        // The raw offset excludes daylight saving and is converted from milliseconds to seconds.
        // For example, UTC+8 gives 28800000 ms, which returns 28800.
        return Calendar.getInstance().getTimeZone().getRawOffset() / 1000;
    }

    // ═══════════════ Registration Overrides ═══════════════

    @Override
    public Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        // Apps targeting API 34 on an API 34+ device must give an export flag when registering
        // receivers at runtime. This defaults two-argument callers to RECEIVER_NOT_EXPORTED so
        // they are not rejected.
        if (Build.VERSION.SDK_INT >= 34 && getApplicationInfo().targetSdkVersion >= 34) {
            return super.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        }
        return super.registerReceiver(receiver, filter);
    }

    @Override
    public Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter, String broadcastPermission, Handler scheduler) {
        // Same default for the overload that takes a permission and a handler.
        if (Build.VERSION.SDK_INT >= 34 && getApplicationInfo().targetSdkVersion >= 34) {
            return super.registerReceiver(receiver, filter, broadcastPermission, scheduler, Context.RECEIVER_NOT_EXPORTED);
        }
        return super.registerReceiver(receiver, filter, broadcastPermission, scheduler);
    }

    // ═══════════════ Private Helpers ═══════════════

    private void initAddListener() {
        AddKeyBoardListener();
    }

    private void AddKeyBoardListener() {
        // Keyboard height goes to Unity as a decimal string. Closing sends an empty string.
        KeyboardHelper.listenerKeyboardForView(mUnityPlayer.getView(), new KeyboardHelper.OnKeyboardShowListener() {
            @Override
            public void onShowKeyboard(int keyboardHeight) {
                UnityPlayer.UnitySendMessage(GameActivity.getUnityDisplayObjectName(), "OnOpenKeyboard", "" + keyboardHeight);
            }

            @Override
            public void onClosedKeyboard() {
                UnityPlayer.UnitySendMessage(GameActivity.getUnityDisplayObjectName(), "OnCloseKeyboard", "");
            }
        });
    }

    /**
     * Measures the same way as onCreate, with system bars included, so onConfigurationChanged
     * compares like for like.
     */
    private Point GetRealDisplaySize() {
        DisplayMetrics metrics = new DisplayMetrics();
        Display display = getWindowManager().getDefaultDisplay();
        display.getMetrics(metrics);
        Point result = new Point();
        display.getRealSize(result);
        return result;
    }

    private void initOpenUDID() {
        // sync runs on the application context, and the listener fires once the ID is ready. The
        // flag passed on is always true, and onDeviceIdInitialized does not read it.
        OpenUDID_manager.sync(this.getApplicationContext(), new OpenUDID_manager.OpenUDIDMgrListener() {
            @Override
            public void onInitialized() {
                GameActivity.notifyDeviceIdInitialized(GameActivity.this, true);
            }
        });
    }

    private void onDeviceIdInitialized(boolean isFirstInstallation) {
        // Runs only after OpenUDID has finished initializing.
        DeveiceUtil.generalOpenUid();
    }

    // ═══════════════ Accessors ═══════════════

    public static int getScreenRealWidth() { return mScreenW; }

    /**
     * Zero until the first onCreate.
     */
    public static int getScreenRealHeight() { return mScreenH; }

    static String getUnityDisplayObjectName() { return unityDisplayObjectName; }

    /**
     * Static forwarder used by the OpenUDID listener to reach the private instance callback.
     */
    static void notifyDeviceIdInitialized(GameActivity activity, boolean isFirstInstallation) {
        activity.onDeviceIdInitialized(isFirstInstallation);
    }
}
