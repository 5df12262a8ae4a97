/*
 * Wraps a single DataBean payload, not a list, whose only field, RoleId, starts as "" and is
 * returned unchanged by its getter.
 */
package com.melnodex.model_teach.models;

import com.valtarex.baseview.BaseNetModel;

import java.io.Serializable;

public final class CreateRoleModel extends BaseNetModel<CreateRoleModel.DataBean> implements Serializable {

    public final static class DataBean implements Serializable {

        private String RoleId = "";

        public final String getRoleId() {
            return RoleId;
        }

        public final void setRoleId(String roleId) {
            RoleId = roleId;
        }
    }
}
