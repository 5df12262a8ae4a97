/*
 * Wraps a DataBean in BaseNetModel carrying three identifier strings, GroupId, ImGroupId and
 * RoomId. Each is stored and returned unchanged by its own accessor pair.
 */
package com.valtarex.model;

import com.valtarex.baseview.BaseNetModel;

import java.io.Serializable;

public final class CreateSmallLiveBean extends BaseNetModel<CreateSmallLiveBean.DataBean> implements Serializable {

    public static final class DataBean implements Serializable {

        /**
         * All three default to the empty string, so an unpopulated bean returns "" rather than
         * null; check for emptiness before using an id.
         */
        private String GroupId = "";
        private String ImGroupId = "";
        private String RoomId = "";

        public final String getGroupId() {
            return GroupId;
        }

        public final void setGroupId(String groupId) {
            GroupId = groupId;
        }

        public final String getImGroupId() {
            return ImGroupId;
        }

        public final void setImGroupId(String imGroupId) {
            ImGroupId = imGroupId;
        }

        public final String getRoomId() {
            return RoomId;
        }

        public final void setRoomId(String roomId) {
            RoomId = roomId;
        }
    }
}
