package unnamed;

import com.obsatix.notifylib.R;

/** Strings shown outside a layout; the keep-alive ones are pinned in res/values/public.xml. */
public final class StringResources {
    public static final int noCameraMessage = R.string.tips_has_no_camera;
    public static final int titleResId = 0x7f110120;
    public static final int messageResId = 0x7f110121;

    private StringResources() {
    }
}
