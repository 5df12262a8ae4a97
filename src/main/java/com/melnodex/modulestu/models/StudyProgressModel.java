/*
 * Holds one study-progress response: a DataBean with two coin totals and a list of ListBean rows,
 * each combining a class, its course, the student's submission and the teacher's review. Lombok
 * generates accessors for both nested types, and ListBean also writes out twelve getters by hand.
 */
package com.melnodex.modulestu.models;

import com.valtarex.baseview.BaseNetModel;

import java.io.Serializable;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * DataBean is the payload type passed to BaseNetModel, and all three types implement Serializable,
 * so any field added to them should be serializable as well.
 */
public final class StudyProgressModel extends BaseNetModel<StudyProgressModel.DataBean>
        implements Serializable {

    @Getter
    @Setter
    public static final class DataBean implements Serializable {
        /**
         * These totals are stored beside the list rather than summed from it, and nothing here
         * checks that they match the rows' PerformanceCoin or TeacherCoin values.
         */
        private int PerformanceCoinTotal;
        private int TeacherCoinTotal;
        /**
         * Unlike ListBean's strings, this starts as null, so callers should check it before
         * iterating.
         */
        private List<ListBean> List;

        @Getter
        @Setter
        public static final class ListBean implements Serializable {

            private String CourseStudentsId;
            private String ClassId;
            private String ClassName;
            private int ClassCurrent;
            private int ClassMax;
            private String StudentsId;
            private String Performance;
            private int Status;
            private String PerformanceTime;
            private int PerformanceCoin;

            private String StartClassTime;  // 开课时间
            private String SubmitContent;   //  提交内容
            private String SubmitTime;      // 提交时间

            private String TeacherId ;  // 老师id
            private String TeacherName ;  // 老师name
            private String TeacherHeaderImage ;  // 老师头像
            private String TeacherContent;   // 老师点评
            private String TeacherTime;    //老师点评时间
            private int TeacherScore;      // 老师点评成绩
            private int TeacherCoin;        // 老师音符

            private String  CourseName;     // 课程名称
            private int  StudentsNumber;    // 招生人数
            private int  CourseCurrent;

            /**
             * Every String field starts as an empty string, so a freshly built row returns ""
             * rather than null; int fields such as Status and TeacherScore keep Java's default of
             * 0.
             */
            public ListBean() {
                CourseStudentsId ="";
                ClassId ="";
                ClassName ="";
                StudentsId ="";
                Performance ="";
                PerformanceTime ="";

                StartClassTime ="";
                SubmitContent ="";
                SubmitTime ="";

                TeacherId ="";
                TeacherName ="";
                TeacherHeaderImage ="";
                TeacherContent ="";
                TeacherTime ="";

                CourseName ="";

            }

            // Lombok's getters are not visible to the Kotlin callers, so these are written out.
            public String getClassId() { return ClassId; }
            /**
             * Lombok skips generating a getter when a method with that name already exists, so
             * these hand-written versions are also the ones Java callers get.
             */
            public String getClassName() { return ClassName; }
            public String getCourseName() { return CourseName; }
            public int getCourseCurrent() { return CourseCurrent; }
            public int getPerformanceCoin() { return PerformanceCoin; }
            public String getPerformanceTime() { return PerformanceTime; }
            /**
             * Status is returned as a raw int, and this class gives no meaning to its values.
             */
            public int getStatus() { return Status; }
            public String getPerformance() { return Performance; }
            public String getSubmitTime() { return SubmitTime; }
            public String getTeacherTime() { return TeacherTime; }
            public int getTeacherScore() { return TeacherScore; }
            public String getTeacherContent() { return TeacherContent; }
        }
    }
}
