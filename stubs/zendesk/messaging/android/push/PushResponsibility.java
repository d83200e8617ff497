/* Stand-in for the Zendesk messaging SDK (a help-desk service, not part of this app): who shows a push message. */
package zendesk.messaging.android.push;

public enum PushResponsibility {
    MESSAGING_SHOULD_DISPLAY,
    NOT_FROM_MESSAGING
}
