/*
 * Response whose payload is one DataBean with a single content string, null when not filled.
 */
package com.melvolor.models;

import com.quanebex.baselibray.models.BaseNetModel;

import java.io.Serializable;

public class LivingSubCommentModel extends BaseNetModel<LivingSubCommentModel.DataBean> {

    public static class DataBean implements Serializable {
        private String content;

        public String getContent() {
            return content;
        }
    }
}
