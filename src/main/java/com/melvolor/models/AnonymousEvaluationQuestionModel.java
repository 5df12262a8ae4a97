/*
 * Response whose payload is a list of entries, each an int id, a content string and an int
 * category_id, read through getters only.
 */
package com.melvolor.models;

import com.quanebex.baselibray.models.BaseNetModel;

import java.io.Serializable;
import java.util.List;

public class AnonymousEvaluationQuestionModel extends BaseNetModel<List<AnonymousEvaluationQuestionModel.DataBean>> {

    public static class DataBean implements Serializable {
        private int id;
        private String content;
        private int category_id;

        public int getId() {
            return id;
        }

        public String getContent() {
            return content;
        }

        public int getCategory_id() {
            return category_id;
        }
    }
}
