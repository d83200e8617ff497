package unnamed;

import com.obsatix.notifylib.R;

/** The notification icons. */
public final class NotificationIcons {
    public static final int smallIcon = R.drawable.ic_notification2;
    public static final int defaultIconResId = R.drawable.app_icon;

    private NotificationIcons() {
    }
}
