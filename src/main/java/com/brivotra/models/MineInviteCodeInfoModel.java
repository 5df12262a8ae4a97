/*
 * Holds an invite-code summary. MineInviteCodeInfoModel extends BaseNetModel typed with DataBean,
 * which keeps the code string, three int counters and a list of users in the nested UserListBean.
 * Accessors store and return values directly, with no validation.
 */
package com.brivotra.models;

import com.valtarex.baseview.BaseNetModel;

import java.io.Serializable;
import java.util.List;

public final class MineInviteCodeInfoModel extends BaseNetModel<MineInviteCodeInfoModel.DataBean> implements Serializable {
    /**
     * Code :
     * TotalNum : 0
     * UseNum : 0
     * NoUseNum : 0
     * UserList : []
     */

    public static final class DataBean implements Serializable {
        private String Code = "";
        /**
         * TotalNum, UseNum and NoUseNum are set independently and never cross-checked, so TotalNum
         * need not equal UseNum plus NoUseNum. For example, values of 10, 3 and 5 are accepted as
         * they are.
         */
        private int TotalNum;
        private int UseNum;
        private int NoUseNum;
        /**
         * UserList has no initializer, so it is null rather than the empty list shown in the
         * sample above until setUserList runs. Its size is not tied to UseNum.
         */
        private List<UserListBean> UserList;

        public final String getCode() {
            return Code;
        }

        public final int getNoUseNum() {
            return NoUseNum;
        }

        public final int getTotalNum() {
            return TotalNum;
        }

        public final int getUseNum() {
            return UseNum;
        }

        public final List<UserListBean> getUserList() {
            return UserList;
        }

        public final void setCode(final String str) {
            Code = str;
        }

        public final void setNoUseNum(final int i) {
            NoUseNum = i;
        }

        public final void setTotalNum(final int i) {
            TotalNum = i;
        }

        public final void setUseNum(final int i) {
            UseNum = i;
        }

        public final void setUserList(final List<UserListBean> list) {
            UserList = list;
        }

        /**
         * UserId :
         * UserName :
         * HeaderImage :
         */
        public static final class UserListBean implements Serializable {
            /**
             * Each user holds only an id, a name and a HeaderImage string, all defaulting to empty
             * strings.
             */
            private String UserId = "";
            private String UserName = "";
            private String HeaderImage = "";

            public final String getHeaderImage() {
                return HeaderImage;
            }

            public final String getUserId() {
                return UserId;
            }

            public final String getUserName() {
                return UserName;
            }

            public final void setHeaderImage(final String str) {
                HeaderImage = str;
            }

            public final void setUserId(final String str) {
                UserId = str;
            }

            public final void setUserName(final String str) {
                UserName = str;
            }
        }
    }
}
