/*
 * Wraps one DataBean under BaseNetModel holding two text identifiers and a double score, with
 * plain accessors.
 */
package com.melvolor.models;

import com.quanebex.baselibray.models.BaseNetModel;

import java.io.Serializable;

public class ExamSearchFaceModel extends BaseNetModel<ExamSearchFaceModel.DataBean> implements Serializable {

    public static class DataBean implements Serializable {

        private String PersonId;
        private String FaceId;
        private double Score;

        public String getPersonId() {
            return PersonId;
        }

        /**
         * The parameter name differs from the capitalized field, so plain assignment without this.
         * reaches the field; setFaceId and setScore work the same way.
         */
        public void setPersonId(String personId) {
            PersonId = personId;
        }

        public String getFaceId() {
            return FaceId;
        }

        public void setFaceId(String faceId) {
            FaceId = faceId;
        }

        public double getScore() {
            return Score;
        }

        public void setScore(double score) {
            Score = score;
        }
    }
    
}
