/*
 * Stand-in for SoulPermission (com.qw.soul.permission), which no registry serves, written from
 * the app's calls. The answer to a request for one permission.
 */
package com.qw.soul.permission.callbcak;

import com.qw.soul.permission.bean.Permission;

public interface CheckRequestPermissionListener {

    void onPermissionOk(Permission permission);

    void onPermissionDenied(Permission permission);
}
