/*
 * Holds the LivePlaybackData sub-record of FlowRecordInfoModel.DataBean: a Duration and a list of
 * per-user entries. Each entry has an id, a name, an image, a day string, a Money amount and a
 * creation time. Accessors only store and return values.
 */
package com.brivotra.models;

import java.io.Serializable;
import java.util.List;

public final class LivePlaybackDataBean implements Serializable {

    /**
     * Duration starts at 0 and is not summed from the entries in UserList; UserList itself is null
     * until setUserList is called.
     */
    private long Duration;
    private List<UserListBean> UserList;

    public final long getDuration() {
        return Duration;
    }

    public final List<UserListBean> getUserList() {
        return UserList;
    }

    public final void setDuration(final long duration) {
        Duration = duration;
    }

    public final void setUserList(final List<UserListBean> list) {
        UserList = list;
    }

    public static final class UserListBean implements Serializable {
        private String UserId = "";
        private String UserName = "";
        private String HeaderImage = "";
        /**
         * DateDay is kept as a String beside the numeric CreateAt, and nothing here keeps the two
         * consistent or derives one from the other.
         */
        private String DateDay = "";
        /**
         * Money is a primitive long, so unlike the boxed amounts in the flow-record beans it can
         * never be null and reads as 0 when unset.
         */
        private long Money;
        private long CreateAt;

        public final long getCreateAt() {
            return CreateAt;
        }

        public final String getDateDay() {
            return DateDay;
        }

        public final String getHeaderImage() {
            return HeaderImage;
        }

        public final long getMoney() {
            return Money;
        }

        public final String getUserId() {
            return UserId;
        }

        public final String getUserName() {
            return UserName;
        }

        public final void setCreateAt(final long createAt) {
            CreateAt = createAt;
        }

        public final void setDateDay(final String str) {
            DateDay = str;
        }

        public final void setHeaderImage(final String str) {
            HeaderImage = str;
        }

        public final void setMoney(final long money) {
            Money = money;
        }

        public final void setUserId(final String str) {
            UserId = str;
        }

        public final void setUserName(final String str) {
            UserName = str;
        }
    }
}
