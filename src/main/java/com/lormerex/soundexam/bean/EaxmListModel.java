/*
 * Holds a network response whose payload, DataBean, wraps a list of ExamBean entries. Each
 * ExamBean is a flat record of exam item settings such as bar count, speed, time signature and
 * metronome values. The outer class only binds BaseNetModel to DataBean, and all data lives in the
 * nested classes, which hold fields with no logic or checks. Every class here is Serializable, so
 * instances can be passed in serialized form as long as the element types stay Serializable too.
 */
package com.lormerex.soundexam.bean;

import com.lormerex.soundexam.BaseNetModel;

import java.io.Serializable;
import java.util.List;

public final class EaxmListModel extends BaseNetModel<EaxmListModel.DataBean> implements Serializable {
    /**
     * The list field has no initializer, so getList returns null until setList is called. Code
     * that walks the list must guard against that, unlike the ExamBean fields, which start at 0 or
     * empty.
     */
    public static final class DataBean implements Serializable{

        private List<ExamBean> list;

        /**
         * Hands back the stored reference itself, so changes a caller makes to the list are seen
         * through this bean.
         */
        public final List<ExamBean> getList() {
            return list;
        }

        public final void setList(List<ExamBean> list) {
            this.list = list;
        }

        /**
         * Numeric fields are boxed Integer defaulting to 0 and text fields default to an empty
         * string, so a fresh instance reads as zeros and blanks rather than nulls. Only a setter
         * given null makes a getter return null, and unboxing that into an int would throw
         * NullPointerException.
         */
        public static final class ExamBean implements Serializable {
            private Integer allowTeacherScoreEdit = 0;
            private Integer barCount = 0;
            /**
             * createTime and updateTime stay raw strings; nothing here parses or compares them, so
             * their format is whatever the sender supplies.
             */
            private String createTime = "";
            private String evalContentId = "";
            private String evalProblemId = "";
            private Integer evaluationItem = 0;
            /**
             * Carried through as opaque text; no method in this class reads inside it.
             */
            private String extraData = "";
            private Integer isLast = 0;
            private Integer isRandomAdjacent = 0;
            private Integer isShow = 0;
            private Integer metronomeCount = 0;
            /**
             * Stored apart from metronomeCount; nothing here relates the two or checks that either
             * is positive.
             */
            private Integer metronomeCountDenom = 0;
            private Integer problemTypes = 0;
            private Integer retestMinStars = 0;
            private Integer sort = 0;
            private Integer speed = 0;
            private Integer timeSignature = 0;
            private String title = "";
            private String updateTime = "";

            public final Integer getAllowTeacherScoreEdit() {
                return allowTeacherScoreEdit;
            }

            public final Integer getBarCount() {
                return barCount;
            }

            public final String getCreateTime() {
                return createTime;
            }

            public final String getEvalContentId() {
                return evalContentId;
            }

            public final String getEvalProblemId() {
                return evalProblemId;
            }

            public final Integer getEvaluationItem() {
                return evaluationItem;
            }

            public final String getExtraData() {
                return extraData;
            }

            public final Integer getMetronomeCount() {
                return metronomeCount;
            }

            public final Integer getMetronomeCountDenom() {
                return metronomeCountDenom;
            }

            public final Integer getProblemTypes() {
                return problemTypes;
            }

            public final Integer getRetestMinStars() {
                return retestMinStars;
            }

            public final Integer getSort() {
                return sort;
            }

            public final Integer getSpeed() {
                return speed;
            }

            public final Integer getTimeSignature() {
                return timeSignature;
            }

            public final String getTitle() {
                return title;
            }

            public final String getUpdateTime() {
                return updateTime;
            }

            /**
             * The is-prefixed accessors return Integer rather than boolean, so callers compare the
             * number instead of testing it as a condition.
             */
            public final Integer isLast() {
                return isLast;
            }

            public final Integer isRandomAdjacent() {
                return isRandomAdjacent;
            }

            public final Integer isShow() {
                return isShow;
            }

            /**
             * Setters store the argument as given with no range or null check, so any Integer,
             * including a negative value or null, replaces the default.
             */
            public final void setAllowTeacherScoreEdit(Integer allowTeacherScoreEdit) {
                this.allowTeacherScoreEdit = allowTeacherScoreEdit;
            }

            public final void setBarCount(Integer barCount) {
                this.barCount = barCount;
            }

            public final void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public final void setEvalContentId(String evalContentId) {
                this.evalContentId = evalContentId;
            }

            public final void setEvalProblemId(String evalProblemId) {
                this.evalProblemId = evalProblemId;
            }

            public final void setEvaluationItem(Integer evaluationItem) {
                this.evaluationItem = evaluationItem;
            }

            public final void setExtraData(String extraData) {
                this.extraData = extraData;
            }

            /**
             * Writes the value read by isLast(). The method name drops the is prefix while its
             * parameter keeps the field name, and setRandomAdjacent and setShow follow the same
             * pattern.
             */
            public final void setLast(Integer isLast) {
                this.isLast = isLast;
            }

            public final void setMetronomeCount(Integer metronomeCount) {
                this.metronomeCount = metronomeCount;
            }

            public final void setMetronomeCountDenom(Integer metronomeCountDenom) {
                this.metronomeCountDenom = metronomeCountDenom;
            }

            public final void setProblemTypes(Integer problemTypes) {
                this.problemTypes = problemTypes;
            }

            public final void setRandomAdjacent(Integer isRandomAdjacent) {
                this.isRandomAdjacent = isRandomAdjacent;
            }

            public final void setRetestMinStars(Integer retestMinStars) {
                this.retestMinStars = retestMinStars;
            }

            public final void setShow(Integer isShow) {
                this.isShow = isShow;
            }

            public final void setSort(Integer sort) {
                this.sort = sort;
            }

            public final void setSpeed(Integer speed) {
                this.speed = speed;
            }

            public final void setTimeSignature(Integer timeSignature) {
                this.timeSignature = timeSignature;
            }

            public final void setTitle(String title) {
                this.title = title;
            }

            public final void setUpdateTime(String updateTime) {
                this.updateTime = updateTime;
            }
        }
    }
}
