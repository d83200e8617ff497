/* Stand-in for the Zendesk messaging SDK (a help-desk and sign-in service, not part of this app): a call's failure. */
package zendesk.android;

public interface FailureCallback<E> {
    void onFailure(E error);
}
