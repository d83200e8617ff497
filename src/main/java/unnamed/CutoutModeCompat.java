package unnamed;

import android.view.WindowManager;

public final class CutoutModeCompat {
    private CutoutModeCompat() {
    }

    /** layoutInDisplayCutoutMode, API 28 and up. */
    public static void setCutoutMode(WindowManager.LayoutParams lp, int mode) {
        lp.layoutInDisplayCutoutMode = mode;
    }
}
