/*
 * Stand-in for XXPermissions (com.hjq.permissions), which no registry serves, written from the
 * app's calls. Told, when the user comes back from the app's permission settings page, whether
 * the permissions are now all granted.
 */
package com.hjq.permissions;

public interface OnPermissionPageCallback {

    void onGranted();

    default void onDenied() {
    }
}
