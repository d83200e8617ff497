/* Stand-in for the Zendesk messaging SDK (a help-desk and sign-in service, not part of this app): a call's success. */
package zendesk.android;

public interface SuccessCallback<T> {
    void onSuccess(T value);
}
