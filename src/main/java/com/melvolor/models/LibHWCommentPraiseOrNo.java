package com.melvolor.models;

import com.quanebex.baselibray.models.BaseNetModel;

import java.io.Serializable;

/**
 * Reply to a like or unlike of a homework comment: which comment, and "add" or "del".
 */
public class LibHWCommentPraiseOrNo extends BaseNetModel<LibHWCommentPraiseOrNo.DataBean> implements Serializable {

    public static class DataBean implements Serializable {
        private int comments_id;
        private String type;

        public int getComments_id() {
            return comments_id;
        }

        public String getType() {
            return type;
        }
    }
}
