/*
 * Two callbacks for one permission request, and PermissionPrefs calls both.
 */
package unnamed;

public interface PermissionCallback {
    /** The request went out to the system. */
    void onAllowed();

    /** The request's result: true when every permission is granted. */
    void onResult(boolean result);
}
