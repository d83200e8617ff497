/*
 * A single-method callback that takes one boolean, allGranted.
 */
package com.obsatix.notifylib;

public interface OnRequestPermissionsListener {
    void onRequestPermissionsResult(boolean allGranted);
}
