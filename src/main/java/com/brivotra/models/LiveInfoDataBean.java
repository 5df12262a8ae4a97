/*
 * Holds the LiveInfoData sub-record of FlowRecordInfoModel.DataBean: a time-range string, a total
 * watch count and a list of per-user entries in the nested UserListBean. Accessors only store and
 * return values, with no checks or copying.
 */
package com.brivotra.models;

import java.io.Serializable;
import java.util.List;

/**
 * 直播数据
 */
public final class LiveInfoDataBean implements Serializable {

    /**
     * StartEndTime is one String rather than two numbers, so nothing here parses it or orders the
     * start and end.
     */
    private String StartEndTime = "";
    /**
     * TotalWatchNum is stored, not computed from the size of UserList, so the two can differ.
     */
    private long TotalWatchNum;
    /**
     * UserList has no initializer and is null until setUserList is called.
     */
    private List<UserListBean> UserList;

    public final String getStartEndTime() {
        return StartEndTime;
    }

    public final long getTotalWatchNum() {
        return TotalWatchNum;
    }

    public final List<UserListBean> getUserList() {
        return UserList;
    }

    public final void setStartEndTime(final String str) {
        StartEndTime = str;
    }

    public final void setTotalWatchNum(final long totalWatchNum) {
        TotalWatchNum = totalWatchNum;
    }

    public final void setUserList(final List<UserListBean> list) {
        UserList = list;
    }

    /**
     * This UserListBean is a separate type from the same-named classes in LiveMixDataBean,
     * LivePlaybackDataBean and MineInviteCodeInfoModel, so instances cannot be passed between
     * them. Its image field is HeadImage, not HeaderImage.
     */
    public static final class UserListBean implements Serializable {
        private String UserId = "";
        private String UserName = "";
        private String HeadImage = "";
        /**
         * JoinTime, ExitTime and WatchTime are independent longs starting at 0. WatchTime is not
         * derived from ExitTime minus JoinTime: an entry with JoinTime 100 and ExitTime 160 keeps
         * whatever WatchTime was set, not 60.
         */
        private long JoinTime;
        private long ExitTime;
        private long WatchTime;

        public final long getExitTime() {
            return ExitTime;
        }

        public final String getHeadImage() {
            return HeadImage;
        }

        public final long getJoinTime() {
            return JoinTime;
        }

        public final String getUserId() {
            return UserId;
        }

        public final String getUserName() {
            return UserName;
        }

        public final long getWatchTime() {
            return WatchTime;
        }

        public final void setExitTime(final long exitTime) {
            ExitTime = exitTime;
        }

        public final void setHeadImage(final String str) {
            HeadImage = str;
        }

        public final void setJoinTime(final long joinTime) {
            JoinTime = joinTime;
        }

        public final void setUserId(final String str) {
            UserId = str;
        }

        public final void setUserName(final String str) {
            UserName = str;
        }

        public final void setWatchTime(final long watchTime) {
            WatchTime = watchTime;
        }
    }
}
