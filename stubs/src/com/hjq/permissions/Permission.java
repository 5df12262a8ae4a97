/*
 * Stand-in for XXPermissions (com.hjq.permissions), which no registry serves, written from the
 * app's calls. The permission names the app asks for, as the system names them.
 */
package com.hjq.permissions;

import android.Manifest;

public final class Permission {

    public static final String CAMERA = Manifest.permission.CAMERA;

    public static final String RECORD_AUDIO = Manifest.permission.RECORD_AUDIO;

    private Permission() {
    }
}
