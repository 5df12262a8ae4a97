package com.melvolor.models;

import com.quanebex.baselibray.models.BaseNetModel;

import java.io.Serializable;

/**
 * Reply to a like or unlike of a handed-in homework: "add" or "del" (HomeWorkDoneActivity, as
 * LibHWCommentPraiseOrNo for a comment).
 */
public class LibHWPraiseOrNo extends BaseNetModel<LibHWPraiseOrNo.DataBean> implements Serializable {

    public static class DataBean implements Serializable {
        private String type;

        public String getType() {
            return type;
        }
    }
}
