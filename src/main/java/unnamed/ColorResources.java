package unnamed;

import com.obsatix.notifylib.R;

/** The notification accent colour. */
public final class ColorResources {
    public static final int accent = R.color.ic_notify_color;

    private ColorResources() {
    }
}
