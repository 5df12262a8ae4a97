/*
 * Holds a network response listing report items, in which the outer class binds BaseNetModel to
 * ListBean, whose list holds DataBean records. DataBean is a sibling nested class rather than one
 * inside ListBean, so code reaches it as StudentReportListBean.DataBean. Each record carries
 * problem and record ids, an evaluation item and its name, a problem type, minimum retest stars, a
 * star total and a status, with no logic of its own.
 */
package com.lormerex.soundexam.bean;

import com.lormerex.soundexam.BaseNetModel;

import java.io.Serializable;
import java.util.List;

public final class StudentReportListBean extends BaseNetModel<StudentReportListBean.ListBean> implements Serializable {


    public static final class ListBean implements Serializable {


        /**
         * No initializer, so getList returns null until setList is called, while each DataBean
         * field starts at 0 or empty.
         */
        private List<DataBean> list;

        public final List<DataBean> getList() {
            return list;
        }

        public final void setList(List<DataBean> list) {
            this.list = list;
        }
    }

    public static final class DataBean implements Serializable {
        private String evalProblemId = "";
        private String evalStuprmRecordId = "";
        private Integer evaluationItem = 0;
        private String evaluationItemName = "";
        private Integer problemTypes = 0;
        /**
         * retestMinStars and starNumTotal are stored independently; this class never compares
         * them, so any check of the total against the minimum belongs to callers.
         */
        private Integer retestMinStars = 0;
        private Integer starNumTotal = 0;
        /**
         * Kept as a raw Integer; no method here maps its values to meanings.
         */
        private Integer status = 0;

        public final String getEvalProblemId() {
            return evalProblemId;
        }

        public final String getEvalStuprmRecordId() {
            return evalStuprmRecordId;
        }

        public final Integer getEvaluationItem() {
            return evaluationItem;
        }

        public final String getEvaluationItemName() {
            return evaluationItemName;
        }

        public final Integer getProblemTypes() {
            return problemTypes;
        }

        public final Integer getRetestMinStars() {
            return retestMinStars;
        }

        public final Integer getStarNumTotal() {
            return starNumTotal;
        }

        public final Integer getStatus() {
            return status;
        }

        public final void setEvalProblemId(String evalProblemId) {
            this.evalProblemId = evalProblemId;
        }

        public final void setEvalStuprmRecordId(String evalStuprmRecordId) {
            this.evalStuprmRecordId = evalStuprmRecordId;
        }

        public final void setEvaluationItem(Integer evaluationItem) {
            this.evaluationItem = evaluationItem;
        }

        public final void setEvaluationItemName(String evaluationItemName) {
            this.evaluationItemName = evaluationItemName;
        }

        public final void setProblemTypes(Integer problemTypes) {
            this.problemTypes = problemTypes;
        }

        public final void setRetestMinStars(Integer retestMinStars) {
            this.retestMinStars = retestMinStars;
        }

        public final void setStarNumTotal(Integer starNumTotal) {
            this.starNumTotal = starNumTotal;
        }

        public final void setStatus(Integer status) {
            this.status = status;
        }
    }
}
