/*
 * detect runs four device-specific probes in a fixed order: detectVivo, detectHuawei, detectOppo,
 * then detectXiaomi. The first probe that returns true reports success with the shared
 * CutoutInsets. If none does, detection falls back to the DisplayCutout path. That path answers
 * only when the decor view next applies window insets, and it then removes its own listener.
 * refreshScreenSize zeroes top and bottom before detecting again, so values from an earlier run do
 * not carry over.
 */
package com.obsatix.displaymode;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;

import java.lang.reflect.Method;

import unnamed.CutoutDetectListener;

/**
 * Fills one shared CutoutInsets with top and bottom cutout heights. It tries device-specific probes
 * first and falls back to DisplayCutout on API 28+. Every outcome is reported through the listener
 * together with a success flag.
 */
public class CutoutInsetsDetector {

    /**
     * Read only inside the insets callback, so it must be set before the next insets dispatch to
     * affect the reported bottom.
     */
    private boolean navigationBarVisible = false;

    private Activity activity;
    private CutoutDetectListener listener;
    private CutoutInsets insets;

    public CutoutInsetsDetector(Activity activity, int screenWidth, int screenHeight, CutoutDetectListener listener) {

        this.activity = activity;
        // This one instance is passed to every listener call, so a listener that keeps it sees
        // later updates.
        this.insets = new CutoutInsets(screenWidth, screenHeight);
        this.listener = listener;

    }

    /**
     * Reports failure at once when there is no decor view or the API level is below 28. Otherwise
     * it returns immediately, and the result arrives later through registerInsetsListener.
     */
    private void detectViaPlatform28(final Activity activity, final CutoutDetectListener listener) {
        View decorView = activity.getWindow().getDecorView();
        if (decorView == null) {

            listener.onDetected(false, "MatchAndroidPlatform28 decorView=null:", insets);
            return;

        }

        if (Build.VERSION.SDK_INT >= 28) {

            registerInsetsListener(decorView);

        } else {

            listener.onDetected(false, "android.os.Build.VERSION.SDK_INT<28, android.os.Build.VERSION.SDK_INT=" + Build.VERSION.SDK_INT, insets);

        }
    }

    private boolean detectVivo(Context context) {

        boolean ret = false;
        try {

            ClassLoader cl = context.getClassLoader();

            Class vivoCutoutUtils = cl.loadClass("android.util.FtFeature");

            Method vivoIsFeatureSupport = vivoCutoutUtils.getMethod("isFeatureSupport", int.class);

            boolean vivoHasNotch = (boolean) (vivoIsFeatureSupport.invoke(vivoCutoutUtils, 0x00000020));
            boolean VivoIsFullScreen = (boolean) (vivoIsFeatureSupport.invoke(vivoCutoutUtils, 0x00000008));

            if (vivoHasNotch) {

                insets.top = 27;

            }

            if (VivoIsFullScreen) {

                insets.bottom = 24;

            }

            // Returns true whenever the reflective calls succeed, even when neither feature is
            // present. On such devices detect reports success, and the later probes never run.
            ret = true;

        } catch (Exception e) {

            Log.e("MatchVivo", e.toString());

        }

        return ret;
    }

    private boolean detectXiaomi(Context context) {

        boolean ret = false;
        try {

            ClassLoader cl = context.getClassLoader();

            Class systemProperties = cl.loadClass("android.os.SystemProperties");

            Method getInt = systemProperties.getMethod("getInt", String.class, int.class);

            int miuiNotchEnableSize = (int) getInt.invoke(systemProperties, "ro.miui.notch", 0);

            // Only a property value of exactly 1 counts. The default 0, used when the property is
            // absent, leaves ret false.
            if (miuiNotchEnableSize == 1) {

                // Prefers the framework dimen notch_height when it exists; otherwise falls back to
                // a fixed 85.
                int resourceId = context.getResources().getIdentifier("notch_height", "dimen", "android");
                if (resourceId > 0) {

                    insets.top = context.getResources().getDimensionPixelSize(resourceId);

                } else {

                    insets.top = 85;

                }

                ret = true;

            }

        } catch (Exception e) {

            Log.e("MatchXiaomi", e.toString());

        }

        return ret;
    }

    public boolean detectHuawei(Context context) {

        boolean ret = false;
        try {

            ClassLoader cl = context.getClassLoader();
            Class huaweiCutoutUtils = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            if (huaweiCutoutUtils == null) {

                return ret;

            }

            Method isHasNotch = huaweiCutoutUtils.getMethod("hasNotchInScreen");
            if (isHasNotch == null) {

                return ret;

            }

            Boolean hasNotch = (Boolean) isHasNotch.invoke(huaweiCutoutUtils);
            // A device without a notch still counts as matched. Success is then reported with top
            // and bottom left as they are, which is zero after refreshScreenSize.
            if (!hasNotch) {

                // huawei no notch.
                ret = true;
                return ret;

            }

            Method getNotchSizeMethod = huaweiCutoutUtils.getMethod("getNotchSize");

            int[] result = (int[]) getNotchSizeMethod.invoke(huaweiCutoutUtils);
            // Only the second element is used, as the top value. A null or shorter array leaves
            // ret false, and detect moves on to the next probe.
            if (result != null && result.length >= 2) {

                insets.top = result[1];
                ret = true;

            }

        } catch (Exception e) {

            Log.e("MatchHuawei", e.toString());

        }

        return ret;
    }

    public boolean detectOppo(Context context) {

        boolean ret = false;
        try {

            PackageManager packageManager = context.getPackageManager();

            boolean oppoHasNotch = packageManager.hasSystemFeature("com.oppo.feature.screen.heteromorphism");
            if (oppoHasNotch) {

                insets.top = 80;
                insets.bottom = 20;
                ret = true;

            }

        } catch (Exception e) {

            Log.e("MatchOppo", e.toString());

        }

        return ret;
    }


    private int queryTargetSdkVersion() {

        // -1 marks a failed lookup. It fails the target check of 35 in the insets callback, so the
        // bottom value is then kept.
        int code = -1;
        try {

            code = activity.getPackageManager().getApplicationInfo(activity.getPackageName(), 0).targetSdkVersion;

        } catch (PackageManager.NameNotFoundException e) {

            e.printStackTrace();

        }

        return code;
    }


    public void detect() {

        // A probe returning true stops the chain, so reordering these branches changes which
        // values a device gets.
        if (detectVivo(activity)) {

            listener.onDetected(true, "MatchVivo", insets);

        } else if (detectHuawei(activity)) {

            listener.onDetected(true, "MatchHuawei", insets);

        } else if (detectOppo(activity)) {

            listener.onDetected(true, "MatchOppo", insets);

        } else if (detectXiaomi(activity)) {

            listener.onDetected(true, "MatchXiaomi", insets);

        } else {

            detectViaPlatform28(activity, listener);

        }
    }

    public CutoutInsets getSafeInsets() {

        return insets;
    }

    /**
     * Reset first because the probes write only the fields they find, and the platform path may
     * leave bottom untouched.
     */
    public void refreshScreenSize(int screenWidth, int screenHeight) {
        insets.top = 0;
        insets.bottom = 0;
        insets.setScreenSize(screenWidth, screenHeight);
        detect();
    }

    public void setNavigationBarVisible(boolean visible) {

        navigationBarVisible = visible;

    }

    /**
     * Results go to the listener field given to the constructor. The callback handles one non-null
     * dispatch and then unregisters itself; a null dispatch reports failure and stays registered.
     */
    public void registerInsetsListener(View decorView) {

        if (Build.VERSION.SDK_INT >= 28) {

            decorView.setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
                @Override
                public WindowInsets onApplyWindowInsets(View v, WindowInsets windowInsets) {

                    if (null == windowInsets) {

                        listener.onDetected(false, "null == windowInsets", insets);
                        return windowInsets;

                    }

                    DisplayCutout cutout = windowInsets.getDisplayCutout();
                    if (null == cutout) {

                        listener.onDetected(false, "null == cutout", insets);

                    } else {

                        insets.top = cutout.getSafeInsetTop();
                        // Bottom by case: navigation bar shown on API 35+ with an app target of
                        // 35+ uses the navigation-bar inset. Navigation bar shown on API 35+ with
                        // a lower target keeps the current bottom. Every other case takes the
                        // cutout's safe bottom inset.
                        if (navigationBarVisible) {

                            if (Build.VERSION.SDK_INT >= 35) {

                                // on API 35+ the bottom inset comes from the navigation bar insets
                                float bottom = windowInsets.getInsets(WindowInsets.Type.navigationBars()).bottom;
                                if (queryTargetSdkVersion() >= 35) {

                                    insets.bottom = bottom;

                                }

                            } else {

                                insets.bottom = cutout.getSafeInsetBottom();

                            }

                        } else {

                            insets.bottom = cutout.getSafeInsetBottom();

                        }

                        listener.onDetected(true, "Match android platform28", insets);

                    }

                    decorView.setOnApplyWindowInsetsListener(null);
                    return windowInsets;

                }

            });

        }

    }

}
