/*
 * Reports to Unity where the top of the native text-input dialog's editor sits within the Unity
 * player view. begin and end only post work to the main-thread handler, so the single current
 * session is created, replaced and disposed on one thread. begin disposes any earlier session
 * without that session sending anything. A session finds the dialog through reflection and
 * re-samples it every 50 ms. It then sends one "token|status|value" message to the receiver's
 * OnNativeInputBoundary method: status 1 with the editor's position in millionths of the player
 * height once the position is stable, or -1 with 0 on error or after 2 seconds.
 */
package com.renbetor.chat;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.unity3d.player.UnityPlayer;

import java.lang.reflect.Field;

public final class ChatInputBoundary {

    /**
     * Main-thread handler; every read and write of current happens in runnables posted here, and
     * sessions schedule their polling on it too.
     */
    private static final Handler UI = new Handler(Looper.getMainLooper());
    private static Session current;

    public static void begin(String receiver, int token) {
        UI.post(() -> {
            if (current != null) current.dispose();
            current = new Session(receiver, token);
            current.start();
        });
    }

    /**
     * Only disposes the session that began with this token, so a late end from an earlier request
     * cannot cancel a newer one; a session that already reported is already disposed and is just
     * dropped.
     */
    public static void end(int token) {
        UI.post(() -> {
            if (current != null && current.token == token) {
                current.dispose();
                current = null;
            }
        });
    }

    /** Finds the soft-input Dialog held by the Unity player through reflection. */
    private static Dialog dialog(UnityPlayer player) throws ReflectiveOperationException {
        // mSoftInput may hold the Dialog itself or an object that owns one.
        Object controller = field(player.getClass(), "mSoftInput").get(player);
        if (controller == null) return null;
        if (controller instanceof Dialog) return (Dialog) controller;
        // Returns the value of the first Dialog-typed field found from the runtime class upward,
        // which may itself be null; throws only if no such field is declared anywhere in the
        // hierarchy.
        for (Class<?> type = controller.getClass(); type != null; type = type.getSuperclass()) {
            for (Field candidate : type.getDeclaredFields()) {
                if (Dialog.class.isAssignableFrom(candidate.getType())) {
                    candidate.setAccessible(true);
                    return (Dialog) candidate.get(controller);
                }
            }
        }
        throw new NoSuchFieldException("Unity soft-input controller has no Dialog");
    }

    private static Field field(Class<?> type, String name) throws NoSuchFieldException {
        // getDeclaredField sees only fields declared on that exact class, so superclasses are
        // searched in turn until the name is found.
        for (; type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException ignored) {
            }
        }
        throw new NoSuchFieldException(name);
    }

    private static final class Session {

        /**
         * Polling gives up TIMEOUT_MS after start; a reading must stay unchanged for STABLE_MS and
         * is never reported before MIN_OBSERVATION_MS.
         */
        private static final long TIMEOUT_MS = 2000L;
        private static final long STABLE_MS = 200L;
        private static final long MIN_OBSERVATION_MS = 500L;

        final String receiver;
        final int token;
        long startedAt;
        long stableSince;
        boolean disposed;
        /**
         * Samples, then re-posts itself 50 ms later until the timeout; a successful send disposes
         * the session, which stops the loop through the disposed checks.
         */
        final Runnable discover = () -> {
            if (disposed) return;
            sample();
            if (!disposed && SystemClock.uptimeMillis() - startedAt < TIMEOUT_MS) {
                getUiHandler().postDelayed(this.discover, 50L);
            } else if (!disposed) fail("input Dialog boundary unavailable or not stable within 2 seconds");
        };

        UnityPlayer player;
        View candidate;
        /**
         * Geometry from the previous accepted sample; any difference restarts the stability timer.
         */
        int candidateEditorY, candidatePlayerY, candidatePlayerHeight;

        Session(String receiver, int token) {
            this.receiver = receiver;
            this.token = token;
        }

        void start() {
            try {
                Activity activity = UnityPlayer.currentActivity;
                if (activity == null) throw new IllegalStateException("Unity Activity unavailable");
                player = (UnityPlayer) findField(activity.getClass(), "mUnityPlayer").get(activity);
                if (player == null) throw new IllegalStateException("Unity view unavailable");
                startedAt = SystemClock.uptimeMillis();
                // The first sample runs immediately in this main-thread call rather than after a
                // delay.
                discover.run();
            } catch (Exception error) {
                fail(error.getClass().getSimpleName() + ": " + error.getMessage());
            }
        }

        void sample() {
            if (disposed || player == null) return;
            try {
                Dialog window = findSoftInputDialog(player);
                // Clearing candidate makes the next visible sample count as a change, so the
                // stability timer restarts whenever the dialog disappears in between.
                if (window == null || !window.isShowing()) { candidate = null; return; }
                View editor = window.findViewById(android.R.id.content);
                if (editor == null) { candidate = null; return; }
                // A content frame with exactly one child is unwrapped so that child's position and
                // size are measured instead of the full-window frame.
                if (editor instanceof FrameLayout && ((FrameLayout) editor).getChildCount() == 1) {
                    editor = ((FrameLayout) editor).getChildAt(0);
                }
                // Rejecting a non-positive player height here also keeps the division below from
                // dividing by zero.
                if (!editor.isShown() || editor.getHeight() <= 1 || player.getHeight() <= 0) { candidate = null; return; }
                int[] editorAt = new int[2], playerAt = new int[2];
                editor.getLocationOnScreen(editorAt);
                player.getLocationOnScreen(playerAt);
                if (!editor.getGlobalVisibleRect(new Rect())) { candidate = null; return; }
                // Example: editor top at screen y 1500, player top at 0 and player height 2000
                // give 0.75, sent as 750000.
                float fraction = (float) (editorAt[1] - playerAt[1]) / player.getHeight();
                if (fraction < 0f || fraction > 1f) { candidate = null; return; }
                long now = SystemClock.uptimeMillis();
                boolean changed = candidate != editor || candidateEditorY != editorAt[1] ||
                    candidatePlayerY != playerAt[1] || candidatePlayerHeight != player.getHeight();
                if (changed) {
                    candidate = editor;
                    candidateEditorY = editorAt[1];
                    candidatePlayerY = playerAt[1];
                    candidatePlayerHeight = player.getHeight();
                    stableSince = now;
                }
                // Both the minimum observation time and the stable period must have passed; e.g. a
                // reading steady since 100 ms after start is sent at the first sample at or after
                // 500 ms.
                if (now - startedAt < MIN_OBSERVATION_MS || now - stableSince < STABLE_MS) return;
                send(1, Math.round(fraction * 1_000_000f));
            } catch (Exception error) {
                fail(error.getClass().getSimpleName() + ": " + error.getMessage());
            }
        }

        void send(int status, int topicMicro) {
            // Each session sends at most one message, since send disposes and later calls return
            // here.
            if (disposed) return;
            UnityPlayer.UnitySendMessage(receiver, "OnNativeInputBoundary", token + "|" + status + "|" + topicMicro);
            dispose();
        }

        void fail(String detail) {
            Log.e("ChatInputBoundary", "Unity adapter unavailable: " + detail);
            send(-1, 0);
        }

        void dispose() {
            disposed = true;
            // Cancels any pending discover run so a disposed session schedules nothing further.
            getUiHandler().removeCallbacks(discover);
            player = null;
            candidate = null;
        }
    }

    /**
     * Wraps the checked reflection helpers so callers need no throws clause; the original
     * exception is still what propagates.
     */
    static Dialog findSoftInputDialog(UnityPlayer player) { try { return dialog(player); } catch (Throwable thrown) { throw rethrowUnchecked(thrown); } }

    static Handler getUiHandler() { return UI; }

    static Field findField(Class<?> type, String name) { try { return field(type, name); } catch (Throwable thrown) { throw rethrowUnchecked(thrown); } }

    /**
     * The cast to T is erased, so any Throwable, checked or not, is thrown unchanged; the
     * RuntimeException return type only lets callers write throw.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T { throw (T) thrown; }
}
