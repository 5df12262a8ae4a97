package com.zalrabex.model_smallclass.bean;

import com.valtarex.baseview.BaseNetModel;

import java.io.Serializable;
import java.util.List;

/**
 * A small class's room (/live/rtcClass_BaseInfo, as the room reads it): the room's main screen
 * (MixInfo: who opened it, for which class and campus, and whether it is on) and the class's
 * users (UserList) with whether each is muted.
 */
public final class SmallClassInfoModel extends BaseNetModel<SmallClassInfoModel.DataBean> implements Serializable {

    public static final class DataBean implements Serializable {
        private MixInfo MixInfo;
        private List<UserList> UserList;

        public MixInfo getMixInfo() {
            return MixInfo;
        }

        public List<UserList> getUserList() {
            return UserList;
        }
    }

    public static final class MixInfo implements Serializable {
        private String GroupId = "";
        private String ClassId = "";
        private String SchoolId = "";
        private String UserId = "";
        private Integer Status = 0;

        public String getGroupId() {
            return GroupId;
        }

        public String getClassId() {
            return ClassId;
        }

        public String getSchoolId() {
            return SchoolId;
        }

        public String getUserId() {
            return UserId;
        }

        public Integer getStatus() {
            return Status;
        }
    }

    public static final class UserList implements Serializable {
        private String UserId = "";
        private String Name = "";
        private Integer IdentityStatus = 0;
        private Integer IsMute = 0;

        public String getUserId() {
            return UserId;
        }

        public String getName() {
            return Name;
        }

        public Integer getIdentityStatus() {
            return IdentityStatus;
        }

        public Integer getIsMute() {
            return IsMute;
        }
    }
}
