/*
 * Static bridge that the game calls to read device data, show or hide the navigation bar and get
 * cutout insets for one Activity. Initialize binds that Activity once and clears the system-UI
 * visibility listener on every view of its decor tree. It also lets the window use the cutout area
 * and starts a CutoutInsetsDetector, whose results are forwarded as ints to
 * GameActivity.nativeRefreshDisplay. The inset ratios and onConfigurationChanged dereference
 * sCutoutDetector, so they throw NullPointerException before Initialize. Before Initialize,
 * SetNavigationBarVisible does nothing and IsInPictureInPictureMode returns false.
 */
package com.obsatix.displaymode;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.Resources;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.List;

import unnamed.CutoutDetectListener;

public class DisplayModeHelper
{
    /**
     * Assigned only in Initialize and never cleared, so a non-null value means initialization has
     * happened.
     */
    private static Activity sTargetActivity;
    private static CutoutInsetsDetector sCutoutDetector;
    public static void EnablePiPInAndroid(boolean enable)
    {
        com.obsatix.notifylib.GameActivity.getInstance().SetEnablePIP(enable);
    }
    public static String GetManufacturer()
    {
        return Build.MANUFACTURER;
    }

    public static String GetBrand()
    {
        return Build.BRAND;
    }

    public static int GetSdkInt()
    {
        return Build.VERSION.SDK_INT;
    }

    // display cutout

    public static int GetNavigationBarHeight(){
        // Uses GameActivity.getInstance() rather than sTargetActivity, so it does not depend on
        // Initialize. Returns 0 when the framework has no navigation_bar_height dimen.
        Resources res = com.obsatix.notifylib.GameActivity.getInstance().getResources();
        int resourceId = res.getIdentifier("navigation_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return res.getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    public static void Initialize(Activity targetActivity, int screenWidth, int screenHeight)
    {

        // A second call returns here even with a different Activity or size; later size changes go
        // through onConfigurationChanged.
        if (sTargetActivity != null)
        {

            return;

        }

        sTargetActivity = targetActivity;
        if (Build.VERSION.SDK_INT >= 30)
        {

            DebugGlobalLayout_Android_30();

        }
        else
        {

            DebugGlobalLayout_Android_11_29();

        }

        // The list holds the decor view itself plus every descendant, so each view's listener is
        // cleared.
        List<View> children = GetViewChildren(sTargetActivity.getWindow().getDecorView());
        for (int i = 0; i < children.size(); ++i)
        {

            children.get(i).setOnSystemUiVisibilityChangeListener(null);

        }

        UseCutoutArea();

        sCutoutDetector = new CutoutInsetsDetector(sTargetActivity, screenWidth, screenHeight, new CutoutDetectListener()
        {

            @Override
            public void onDetected(boolean isSucceeded, String msg, CutoutInsets insets)
            {

                // Every outcome arrives here, failures included, so the native side always gets
                // the current insets and screen size. The isSucceeded flag and the message are not
                // passed on.
                com.obsatix.notifylib.GameActivity.nativeRefreshDisplay((int)insets.top, (int)insets.bottom, (int)insets.getScreenWidth(), (int)insets.getScreenHeight());

            }

        });
        sCutoutDetector.detect();
        
    }
    public static float GetSafeInsetTopHeightRatio()
    {
        return sCutoutDetector.getSafeInsets().getTopHeightRatio();
    }
    public static float GetSafeInsetBottomHeightRatio()
    {
        return sCutoutDetector.getSafeInsets().getBottomHeightRatio();
    }
    public static void onConfigurationChanged(int width, int height){
        // Re-runs the whole probe chain from zeroed insets. On the platform path, the new values
        // arrive later through the insets callback.
        sCutoutDetector.refreshScreenSize(width, height);
    }
    // navigation bar

    public static void SetNavigationBarVisible(boolean visible)
    {
        if (sTargetActivity != null)
        {

            // Window and decor-view changes run on the UI thread; this call itself returns at
            // once.
            sTargetActivity.runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    if (Build.VERSION.SDK_INT >= 30)
                    {
                        // The flag is updated before the bars change, so the insets dispatch that
                        // follows computes bottom with the new state.
                        sCutoutDetector.setNavigationBarVisible(visible);
                        SetNavigationBarVisible_Android_30(visible);

                    }
                    else
                    {

                        sCutoutDetector.setNavigationBarVisible(visible);
                        SetNavigationBarVisible_Android_11_29(visible);

                    }
                    }
            });

        }

    }

    public static boolean IsInPictureInPictureMode()
    {

        return (sTargetActivity != null && sTargetActivity.isInPictureInPictureMode());

    }

    private static void DebugGlobalLayout_Android_30()
    {

        sTargetActivity.getWindow().getInsetsController().addOnControllableInsetsChangedListener(new WindowInsetsController.OnControllableInsetsChangedListener()
        {

            @Override
            public void onControllableInsetsChanged(WindowInsetsController controller, int typeMask)
            {


            }

        });

    }

    private static void DebugGlobalLayout_Android_11_29()
    {

        sTargetActivity.getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
        {

            public void onGlobalLayout()
            {


            }

        });

    }

    @SuppressLint("WrongConstant")
    private static void SetNavigationBarVisible_Android_30(boolean visible)
    {

        Window window = sTargetActivity.getWindow();
        WindowInsetsController insetsController = window.getInsetsController();
        // Registering before the bar change lets the insets dispatch it triggers report fresh top
        // and bottom values.
        sCutoutDetector.registerInsetsListener(window.getDecorView());
        // visible=true still hides the status and caption bars, so only the navigation bar
        // returns. false hides all system bars, which reappear briefly on swipe.
        if (visible)
        {

            insetsController.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.captionBar());
            insetsController.show(WindowInsets.Type.navigationBars());
            insetsController.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_BARS_BY_SWIPE);

        }
        else
        {
            sTargetActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            insetsController.hide(WindowInsets.Type.systemBars());
            insetsController.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);

        }

    }

    private static void SetNavigationBarVisible_Android_11_29(boolean visible)
    {

        Window window = sTargetActivity.getWindow();
        View decorView = window.getDecorView();
        // Starting from the current flags keeps bits that have nothing to do with navigation.
        int previousUiVisibility = decorView.getSystemUiVisibility();
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        window.clearFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Example with previous flags 0 and visible=false: the result is HIDE_NAVIGATION |
        // LAYOUT_HIDE_NAVIGATION | IMMERSIVE_STICKY | FULLSCREEN | LAYOUT_FULLSCREEN. With
        // visible=true only the first three are cleared, so fullscreen stays on either way. This
        // path does not re-register the detector's insets callback.
        int flag = visible ? previousUiVisibility & ~(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY) : previousUiVisibility | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        flag |= View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        decorView.setSystemUiVisibility(flag);

    }

    private static void UseCutoutArea()
    {
        // The nested checks apply the cutout mode only for API 28 up to 34.
        if (Build.VERSION.SDK_INT <35)
        if (Build.VERSION.SDK_INT >= 28)
        {

            Window window = sTargetActivity.getWindow();

            WindowManager.LayoutParams lp = window.getAttributes();
            // ALWAYS lets the window extend into cutout areas on every edge.
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS;
            window.setAttributes(lp);

        }



    }

    private static List<View> GetViewChildren(View view)
    {

        List<View> ret = new ArrayList<View>();
        GatherChildren(view, ret);
        return ret;

    }

    /**
     * Pre-order depth-first walk: each view is added before its children, so the root comes first.
     */
    private static void GatherChildren(View view, List<View> outlist)
    {

        outlist.add(view);
        if (view instanceof ViewGroup)
        {

            ViewGroup viewGroup = (ViewGroup)view;
            for (int i = 0; i < viewGroup.getChildCount(); ++i)
            {

                GatherChildren(viewGroup.getChildAt(i), outlist);

            }

        }

    }
    /**
     * Package-level access. The two setters below call the platform code directly and skip the
     * UI-thread post and the detector flag update that SetNavigationBarVisible performs.
     */
    static CutoutInsetsDetector getCutoutDetector(){
        return sCutoutDetector;
    }
    static void setNavigationBarVisibleModern(boolean visible){
        SetNavigationBarVisible_Android_30(visible);
    }
    static void setNavigationBarVisibleLegacy(boolean visible){
        SetNavigationBarVisible_Android_11_29(visible);
    }


}
