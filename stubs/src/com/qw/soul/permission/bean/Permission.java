/*
 * Stand-in for SoulPermission (com.qw.soul.permission), which no registry serves, written from
 * the app's calls. One permission as a check found it: its system name, whether the system would
 * show a rationale for it, and a name to show to the user.
 */
package com.qw.soul.permission.bean;

public class Permission {

    public final String permissionName;
    private final boolean shouldRationale;
    private final String permissionNameDesc;

    public Permission(String permissionName, boolean shouldRationale, String permissionNameDesc) {
        this.permissionName = permissionName;
        this.shouldRationale = shouldRationale;
        this.permissionNameDesc = permissionNameDesc;
    }

    public boolean shouldRationale() {
        return shouldRationale;
    }

    public String getPermissionNameDesc() {
        return permissionNameDesc;
    }
}
