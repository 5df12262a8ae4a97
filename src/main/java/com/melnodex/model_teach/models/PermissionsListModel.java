/*
 * Describes a list payload of access entries, each DataBean holding an AccessId and an AccessName
 * that start as "". The payload is typed List<? extends DataBean>, so it can be read, but nothing
 * except null can be added through that type.
 */
package com.melnodex.model_teach.models;

import com.valtarex.baseview.BaseNetModel;

import java.io.Serializable;
import java.util.List;

public final class PermissionsListModel extends BaseNetModel<List<? extends PermissionsListModel.DataBean>> implements Serializable {

    public final static class DataBean implements Serializable {
        private String AccessId = "";
        private String AccessName = "";

        public final String getAccessId() {
            return AccessId;
        }

        public final String getAccessName() {
            return AccessName;
        }

        public final void setAccessId(String accessId) {
            AccessId = accessId;
        }

        public final void setAccessName(String accessName) {
            AccessName = accessName;
        }
    }
}
