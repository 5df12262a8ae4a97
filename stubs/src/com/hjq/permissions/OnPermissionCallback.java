/*
 * Stand-in for XXPermissions (com.hjq.permissions), which no registry serves, written from the
 * app's calls. The answer to a permission request: onGranted gets the granted permissions,
 * onDenied the refused ones.
 */
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {

    void onGranted(List<String> permissions, boolean allGranted);

    default void onDenied(List<String> permissions, boolean doNotAskAgain) {
    }
}
