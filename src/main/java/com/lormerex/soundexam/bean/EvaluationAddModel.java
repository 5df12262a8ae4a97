/*
 * Carries a network response whose DataBean payload holds a single string identifier, which
 * defaults to empty so getEvalClassrecordId returns an empty string rather than null until it is
 * set.
 */
package com.lormerex.soundexam.bean;

import com.lormerex.soundexam.BaseNetModel;

import java.io.Serializable;

public final class EvaluationAddModel extends BaseNetModel<EvaluationAddModel.DataBean> implements Serializable{

    public static final class DataBean implements Serializable{

        private String evalClassrecordId = "";

        public final String getEvalClassrecordId() {
            return evalClassrecordId;
        }

        public final void setEvalClassrecordId(String evalClassrecordId) {
            this.evalClassrecordId = evalClassrecordId;
        }
    }
}
