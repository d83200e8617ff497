/* Stand-in for the Zendesk messaging SDK (a help-desk service, not part of this app): makes the messaging screen. */
package zendesk.messaging.android;

import android.content.Context;

public class DefaultMessagingFactory {
    public Messaging create(Context context) {
        return new Messaging(context.getApplicationContext());
    }
}
