/*
 * Keeps one process-wide set of callbacks and broadcasts each message to every registered
 * callback. All three methods lock that same set, so registering and removing wait until a running
 * broadcast ends. Adding a callback twice leaves one entry.
 */
package com.renbetor.vframework.platform.message;

import java.util.HashSet;
import java.util.Iterator;

public class UnityMessageCenter {
    /**
     * Message callback register
     */
    private static HashSet<IMessageCallback> sMessageCallbackRegister = new HashSet<>();

    public static void RegisterMessageCallback(IMessageCallback callback) {
        synchronized (sMessageCallbackRegister) {
            sMessageCallbackRegister.add(callback);
        }
    }

    /**
     * Callbacks run on the caller's thread, in the set's unspecified order, while the lock is
     * held. A callback that registers or unregisters during the loop changes the set mid-iteration
     * and makes the iterator throw ConcurrentModificationException.
     */
    public static void SendMessage(String messageId, int arg1, int arg2, String payload) {
        synchronized (sMessageCallbackRegister) {
            Iterator<IMessageCallback> iter = sMessageCallbackRegister.iterator();
            while (iter.hasNext()) {
                IMessageCallback callback = iter.next();
                callback.OnReceiveMessage(messageId, arg1, arg2, payload);
            }
        }
    }

    public static void UnregisterMessageCallback(IMessageCallback callback) {
        synchronized (sMessageCallbackRegister) {
            sMessageCallbackRegister.remove(callback);
        }
    }
}
