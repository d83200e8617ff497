/*
 * Infers soft-keyboard visibility from changes in the window's visible height and reports each
 * change to a listener. listenerKeyboardForView attaches a global-layout callback to the given
 * view. The view's tree observer then holds the instance, so callers keep no reference. On every
 * layout pass the visible-frame height is compared with the last one seen, and only a change fires
 * a callback.
 */
package com.obsatix.keyboard;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

public class KeyboardHelper {
    private static String TAG = "keyboard";
    private View mChildOfContent;
    /**
     * Starts at 0, so the first layout pass with a non-zero visible height reports either shown or
     * closed.
     */
    private int usableHeightPrevious;
    private OnKeyboardShowListener mListener;

    public interface OnKeyboardShowListener{
        public void onShowKeyboard(int keyboardHeight);
        public void onClosedKeyboard();
    }

    private KeyboardHelper(final View decorView, OnKeyboardShowListener listener) {
        mChildOfContent = decorView;
        mListener = listener;
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                possiblyResizeChildOfContent();
            }
        });
    }

    private int computeUsableHeight() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        return (r.bottom - r.top);
    }

    public static void listenerKeyboardForView(View decorView, OnKeyboardShowListener listener){
        new KeyboardHelper(decorView,listener);
    }

    private void possiblyResizeChildOfContent() {
        int usableHeightNow = computeUsableHeight();
        if (usableHeightNow != usableHeightPrevious) {
            int rootViewHeight = mChildOfContent.getRootView().getHeight();
            // Everything outside the visible frame is counted here, not just the keyboard.
            // Example: a root of 2000 and a visible 1200 give 800, which is over 500, so
            // onShowKeyboard(800) is called. A visible 1900 gives 100, so onClosedKeyboard is
            // called.
            int heightDifference = rootViewHeight - usableHeightNow;
            if (heightDifference > (rootViewHeight / 4)) {
                if(mListener != null){
                    mListener.onShowKeyboard(heightDifference);
                }
            } else {
                if(mListener != null){
                    mListener.onClosedKeyboard();
                }
            }
            // Stored after the callback so repeated layouts at the same height fire nothing.
            usableHeightPrevious = usableHeightNow;
        }
    }

}
