/*
 * Stand-in for the Unity engine's player view. The engine is the host of this app and is not part of it;
 * this class only lets the app's code run: it is a plain View that fills the game's window, and
 * UnitySendMessage prints each message the app sends to the engine (and keeps it, so a test can read it).
 * Like the engine, it registers its message callback with UnityMessageCenter when the player is created,
 * and prints what arrives there. Like the engine, it opens a soft-input dialog (a text editor over the game,
 * held in mSoftInput) when the game focuses a text field: showSoftInput is the engine's part.
 */
package com.unity3d.player;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.renbetor.vframework.platform.message.IMessageCallback;
import com.renbetor.vframework.platform.message.UnityMessageCenter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UnityPlayer extends FrameLayout {
    /** The activity that hosts the player, as the engine sets it. */
    public static Activity currentActivity;

    /** Every message sent to the engine, as {gameObject, method, message}. */
    public static final List<String[]> sentMessages = Collections.synchronizedList(new ArrayList<>());

    /** The engine's soft-input dialog, while the game has a text field focused. */
    private Dialog mSoftInput;

    private static final IMessageCallback PRINT_MESSAGES = (messageId, arg1, arg2, payload) ->
            System.out.println("Unity <- UnityMessageCenter." + messageId + "(" + arg1 + ", " + arg2 + ", " + payload + ")");

    public UnityPlayer(Context context) {
        super(context);
        if (context instanceof Activity) {
            currentActivity = (Activity) context;
        }
        UnityMessageCenter.RegisterMessageCallback(PRINT_MESSAGES);
    }

    public View getView() {
        return this;
    }

    /** The engine's part when the game focuses a text field: a dialog with an editor holding the field's text. */
    public void showSoftInput(String text) {
        Dialog dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        EditText editor = new EditText(getContext());
        editor.setText(text);
        dialog.setContentView(editor);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
        mSoftInput = dialog;
    }

    /**
     * Only recorded and printed here; the engine delivers the message to the named GameObject's
     * method.
     */
    public static void UnitySendMessage(String gameObject, String method, String message) {
        sentMessages.add(new String[] {gameObject, method, message});
        System.out.println("Unity <- " + gameObject + "." + method + "(" + message + ")");
    }
}
