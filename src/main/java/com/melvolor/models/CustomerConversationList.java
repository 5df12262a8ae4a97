/*
 * Response whose payload is a list of conversations, each with user_id, answer_id, the user's name
 * and head image, the content with its content_type, created_at and an is_read flag. These match
 * field names in ChatDetailList's entries, but here every field is read-only through getters.
 */
package com.melvolor.models;

import com.quanebex.baselibray.models.BaseNetModel;

import java.io.Serializable;
import java.util.List;

/**
 * 客服的会话列表：每个用户与客服的最后一条消息
 */
public class CustomerConversationList extends BaseNetModel<List<CustomerConversationList.DataBean>> {

    public static class DataBean implements Serializable {
        private int user_id;
        private int answer_id;
        private String user_name;
        private String head_image;
        private String content;
        private String content_type;
        private String created_at;
        /**
         * An int flag, so a value never set reads 0.
         */
        private int is_read;

        public int getUser_id() {
            return user_id;
        }

        public int getAnswer_id() {
            return answer_id;
        }

        public String getUser_name() {
            return user_name;
        }

        public String getHead_image() {
            return head_image;
        }

        public String getContent() {
            return content;
        }

        public String getContent_type() {
            return content_type;
        }

        public String getCreated_at() {
            return created_at;
        }

        public int getIs_read() {
            return is_read;
        }
    }
}
