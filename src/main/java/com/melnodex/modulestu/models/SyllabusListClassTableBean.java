/*
 * Holds a network response whose payload is a list of DataBean entries, each with a text Id, two
 * Long times and two Integer values, all starting as non-null defaults.
 */
package com.melnodex.modulestu.models;

import com.valtarex.baseview.BaseNetModel;

import java.io.Serializable;
import java.util.List;

/**
 * Typed as List<DataBean> without the wildcard used by the other list models, so elements can be
 * added through the payload type.
 */
public final class SyllabusListClassTableBean extends BaseNetModel<List<SyllabusListClassTableBean.DataBean>> implements Serializable{
  public static final class DataBean implements Serializable{

        private String Id = "";

        private Long EndClassTime = 0L;
        private Long StartTime = 0L;
        private Integer IsLesson = 0;


        public final String getId() {
            return this.Id;
        }

        public final void setId(String id) {
            this.Id = id;
        }

        public final Long getEndClassTime() {
            return this.EndClassTime;
        }

        public final void setEndClassTime(Long endClassTime) {
            this.EndClassTime = endClassTime;
        }

        public final Long getStartTime() {
            return this.StartTime;
        }

        public final void setStartTime(Long startTime) {
            this.StartTime = startTime;
        }

        /**
         * Declared after the accessors above. Like IsLesson it starts at 0, and being boxed it can
         * still be set to null.
         */
        private Integer TeacherClassHour = 0;

        public final Integer getIsLesson() {
            return this.IsLesson;
        }

        public final void setIsLesson(Integer isLesson) {
            this.IsLesson = isLesson;
        }

        public final Integer getTeacherClassHour() {
            return this.TeacherClassHour;
        }

        public final void setTeacherClassHour(Integer teacherClassHour) {
            this.TeacherClassHour = teacherClassHour;
        }
}

}
