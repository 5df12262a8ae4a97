/*
 * Holds a network response listing evaluation stages, in which DataBean pairs a list of StageBean
 * records with a separate totalNumber count. StageBean is a serializable record of stage name,
 * sort key, subject, show flag, times and content id, with no logic of its own.
 */
package com.lormerex.soundexam.bean;

import com.lormerex.soundexam.BaseNetModel;

import java.io.Serializable;
import java.util.List;

public final class EvaluationStageModel extends BaseNetModel<EvaluationStageModel.DataBean> implements Serializable{

    public static final class DataBean implements Serializable{

        /**
         * No initializer, so getList returns null until setList runs.
         */
        private List<StageBean> list;
        /**
         * Kept independently of list; nothing here sets it from the list's size, so the count need
         * not match the number of entries held.
         */
        private Integer totalNumber = 0;

        public final List<StageBean> getList() {
            return list;
        }

        public final Integer getTotalNumber() {
            return totalNumber;
        }

        public final void setList(List<StageBean> list) {
            this.list = list;
        }

        public final void setTotalNumber(Integer totalNumber) {
            this.totalNumber = totalNumber;
        }

        /**
         * Integer fields default to 0 and strings to empty; a setter given null stores null, and
         * the matching getter then returns it.
         */
        public static final class StageBean implements Serializable {
            private String createTime = "";
            private String evalContentId = "";
            private Integer sort = 0;
            private String stageName = "";
            private Integer subject = 0;
            private String updateTime = "";
            private Integer isShow = 0;

            public final String getCreateTime() {
                return createTime;
            }

            public final String getEvalContentId() {
                return evalContentId;
            }

            public final Integer getSort() {
                return sort;
            }

            public final String getStageName() {
                return stageName;
            }

            public final Integer getSubject() {
                return subject;
            }

            public final String getUpdateTime() {
                return updateTime;
            }

            /**
             * Returns Integer, not boolean, and is written by setShow; callers compare the value
             * rather than test it.
             */
            public final Integer isShow() {
                return isShow;
            }

            public final void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public final void setEvalContentId(String evalContentId) {
                this.evalContentId = evalContentId;
            }

            public final void setShow(Integer isShow) {
                this.isShow = isShow;
            }

            public final void setSort(Integer sort) {
                this.sort = sort;
            }

            public final void setStageName(String stageName) {
                this.stageName = stageName;
            }

            public final void setSubject(Integer subject) {
                this.subject = subject;
            }

            public final void setUpdateTime(String updateTime) {
                this.updateTime = updateTime;
            }
        }
    }
}
