/*
 * Reply whose data holds answer_id and is_read as ints. This class does not decide from them what
 * counts as unread.
 */
package com.melvolor.models;

import com.quanebex.baselibray.models.BaseNetModel;

import java.io.Serializable;

/**
 * 用户与客服的最后一条消息，用于未读标记。
 */
public class UserServerLastChat extends BaseNetModel<UserServerLastChat.DataBean> {

    public static class DataBean implements Serializable {
        private int answer_id;
        private int is_read;

        public int getAnswer_id() {
            return answer_id;
        }

        public int getIs_read() {
            return is_read;
        }
    }
}
