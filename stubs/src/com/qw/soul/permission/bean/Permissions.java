/*
 * Stand-in for SoulPermission (com.qw.soul.permission), which no registry serves, written from
 * the app's calls. The permission names of one request.
 */
package com.qw.soul.permission.bean;

public class Permissions {

    private final String[] permissions;

    private Permissions(String[] permissions) {
        this.permissions = permissions;
    }

    public static Permissions build(String... permissions) {
        return new Permissions(permissions.clone());
    }

    public String[] getPermissionsString() {
        return permissions.clone();
    }
}
