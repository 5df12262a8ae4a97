/*
 * Holds one remote participant's id, name, role, portrait, numeric status and online flag as plain
 * serializable fields with a getter and setter for each.
 */
package com.zalrabex.model_smallclass.bean;

import java.io.Serializable;

public final class RemoteStudentModel implements Serializable{
    
    /**
     * timId
        */
    private String id = "";

    private String name = "";
    /**
     * student role name
     */
    private String roleName = "";
    /**
     * portrait
     */
    private String headImage = "";

    private String roleId = "";

    /**
     * Starts at -1 until a setter assigns a value; being a boxed Integer, it can also be set to
     * null.
     */
    private Integer status = -1;

    /**
     * Defaults to false, and its getter uses the get prefix rather than is.
     */
    private boolean onLine;

    public final String getHeadImage() {
        return headImage;
    }

    public final String getId() {
        return id;
    }

    public final String getName() {
        return name;
    }

    public final boolean getOnLine() {
        return onLine;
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

    public final void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setOnLine(boolean onLine) {
        this.onLine = onLine;
    }

    public final void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public final void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public final void setStatus(Integer status) {
        this.status = status;
    }
}
