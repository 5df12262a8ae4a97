/*
 * Holds the LiveMixData sub-record of FlowRecordInfoModel.DataBean: a time-range string, a MixNum
 * count and a participant list of the nested UserListBean. Accessors pass values straight through.
 */
package com.brivotra.models;

import java.io.Serializable;
import java.util.List;

/**
 * 连麦数据
 */
public final class LiveMixDataBean implements Serializable {

    private String StartEndTime = "";
    /**
     * MixNum is stored rather than counted from UserList. UserList stays null until set, so check
     * it before reading its size.
     */
    private long MixNum;
    private List<UserListBean> UserList;


    public final long getMixNum() {
        return MixNum;
    }

    public final String getStartEndTime() {
        return StartEndTime;
    }

    public final List<UserListBean> getUserList() {
        return UserList;
    }

    public final void setMixNum(final long mixNum) {
        MixNum = mixNum;
    }

    public final void setStartEndTime(final String str) {
        StartEndTime = str;
    }

    public final void setUserList(final List<UserListBean> list) {
        UserList = list;
    }

    /**
     * Participants here carry only Id, Name and HeaderImage, named differently from
     * LiveInfoDataBean's UserId, UserName and HeadImage. Code that maps one kind to the other must
     * rename each field.
     */
    public static final class UserListBean implements Serializable {
        private String Id = "";
        private String Name = "";
        private String HeaderImage = "";

        public final String getHeaderImage() {
            return HeaderImage;
        }

        public final String getId() {
            return Id;
        }

        public final String getName() {
            return Name;
        }

        public final void setHeaderImage(final String str) {
            HeaderImage = str;
        }

        public final void setId(final String str) {
            Id = str;
        }

        public final void setName(final String str) {
            Name = str;
        }
    }
}
