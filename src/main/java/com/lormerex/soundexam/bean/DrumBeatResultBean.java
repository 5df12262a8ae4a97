/*
 * Holds a scored result: BaseNetModel wraps a single DataBean with a score, a score image URL and
 * a status string, each with plain accessors.
 */
package com.lormerex.soundexam.bean;

import com.lormerex.soundexam.BaseNetModel;

import java.io.Serializable;

/**
 * @description 打鼓打节奏
 **/
public final class DrumBeatResultBean extends BaseNetModel<DrumBeatResultBean.DataBean> implements Serializable {
    public static final class DataBean implements Serializable {
        private String ScoreImgUrl = "";
        /**
         * A primitive double, so a missing score reads as 0.0 and cannot be told apart from a real
         * zero.
         */
        private double Score;
        /**
         * Defaults to "" and is free text; nothing here restricts its values.
         */
        private String Status = "";

        public double getScore() {
            return Score;
        }

        public void setScore(double score) {
            this.Score = score;
        }

        public String getScoreImgUrl() {
            return ScoreImgUrl;
        }

        public void setScoreImgUrl(String scoreImgUrl) {
            this.ScoreImgUrl = scoreImgUrl;
        }

        public String getStatus() {
            return Status;
        }

        public void setStatus(String status) {
            this.Status = status;
        }
    }
}
