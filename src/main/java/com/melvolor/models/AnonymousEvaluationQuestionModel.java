package com.melvolor.models;

import com.quanebex.baselibray.models.BaseNetModel;

import java.io.Serializable;

public class AnonymousEvaluationQuestionModel extends BaseNetModel<AnonymousEvaluationQuestionModel.DataBean> {

    public static class DataBean implements Serializable {
        private String content;
        private int category_id;

        public String getContent() {
            return content;
        }

        public int getCategory_id() {
            return category_id;
        }
    }
}
