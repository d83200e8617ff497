/*
 * Two static forwarders: one builds a NotificationChannelGroup from an id and name, the other
 * looks up a class in a coroutine class-value cache.
 */
package retrofit2;

import android.app.NotificationChannelGroup;

import kotlinx.coroutines.internal.ClassValueCtorCache$cache$1;

public final class Platform$$ExternalSyntheticApiModelOutline0 {
    public static NotificationChannelGroup m(String str, CharSequence charSequence) {
        return new NotificationChannelGroup(str, charSequence);
    }

    /**
     * Returns get's result as a plain Object, so callers must cast it.
     */
    public static Object m(ClassValueCtorCache$cache$1 classValueCtorCache$cache$1, Class cls) {
        return classValueCtorCache$cache$1.get(cls);
    }
}
