/*
 * Stand-in for the Zendesk messaging SDK's messaging (a help-desk service, not part of this app). Its screen is
 * the service's own UI: here a dialog that shows the conversation's tags and fields, and prints them.
 * Without a context (the SDK not initialized) it shows nothing.
 */
package zendesk.messaging.android;

import android.app.AlertDialog;
import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Messaging {
    private final Context appContext;
    private List<String> tags = new ArrayList<>();
    private Map<String, String> fields = new LinkedHashMap<>();

    public Messaging(Context appContext) {
        this.appContext = appContext;
    }

    public boolean isInitialized() {
        return appContext != null;
    }

    public void setConversationTags(List<String> tags) {
        this.tags = new ArrayList<>(tags);
    }

    public void setConversationFields(Map<String, String> fields) {
        this.fields = new LinkedHashMap<>(fields);
    }

    public void showMessaging(Context context) {
        if (!isInitialized()) {
            System.out.println("Zendesk messaging: not initialized");
            return;
        }
        String conversation = "tags: " + tags + "\nfields: " + fields;
        System.out.println("Zendesk messaging <- " + conversation.replace('\n', ' '));
        new AlertDialog.Builder(context).setTitle("Messaging").setMessage(conversation)
                .setPositiveButton(android.R.string.ok, null).show();
    }
}
