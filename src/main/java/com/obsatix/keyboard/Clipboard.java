/*
 * Reads and writes plain text on the system clipboard through the activity returned by
 * GameActivity.getInstance(). getText works on the calling thread and falls back to an empty
 * string whenever the clip is not plain text or any step throws. For example, having no primary
 * clip leads to a NullPointerException that the handler catches. setText posts its work to the UI
 * thread, so it returns before the clipboard actually changes.
 */
package com.obsatix.keyboard;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;

import com.obsatix.notifylib.GameActivity;

public class Clipboard {
    public static String getText() {

        GameActivity activity = GameActivity.getInstance();
        try{
            ClipboardManager clipboard = (ClipboardManager)activity.getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboard.getPrimaryClip().getDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {
                // Only the first item of the clip is read; any further items are ignored.
                ClipData.Item item = clipboard.getPrimaryClip().getItemAt(0);
                if (item != null) {
                    CharSequence text = item.getText();
                    if (text == null) {
                        // coerceToText turns items that carry no direct text, such as a URI or
                        // intent, into a text form.
                        text = item.coerceToText(activity.getApplicationContext());
                    }
                    return text.toString();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        return "";
    }

    public static void setText(final String text) {
        final Activity activity = GameActivity.getInstance();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try{
                    ClipData.Item item = new ClipData.Item(text);
                    String[] mimeTypes = {ClipDescription.MIMETYPE_TEXT_PLAIN};
                    // The single plain-text MIME type makes clips set here pass the hasMimeType
                    // check in getText.
                    ClipDescription description = new ClipDescription("text_data", mimeTypes);
                    ClipData clipData = new ClipData(description,item);
                    ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboard.setPrimaryClip(clipData);
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        });
    }

}
