/*
 * Holds an entry's id, name, role id and role name, head image and an Integer status, each read
 * and written through a plain getter and setter.
 */
package com.melnodex.model_message.models;

import java.io.Serializable;

public final class MsgSlcNoticeItemModel implements Serializable {
    private String id = "";
    private String name = "";
    private String roleName = "";
    private String headImage = "";
    private String roleId = "";
    /**
     * Starts at -1 rather than 0, so a bean whose status was never set reads -1; setStatus also
     * accepts null, which then replaces that default.
     */
    private Integer status = -1;

    public final String getHeadImage() {
        return headImage;
    }

    public final String getId() {
        return id;
    }

    public final String getName() {
        return name;
    }

    public final String getRoleId() {
        return roleId;
    }

    public final String getRoleName() {
        return roleName;
    }

    public final Integer getStatus() {
        return status;
    }

    public final void setHeadImage(String str) {
        this.headImage = str;
    }

    public final void setId(String str) {
        this.id = str;
    }

    public final void setName(String str) {
        this.name = str;
    }

    public final void setRoleId(String str) {
        this.roleId = str;
    }

    public final void setRoleName(String str) {
        this.roleName = str;
    }

    public final void setStatus(Integer num) {
        this.status = num;
    }
}
