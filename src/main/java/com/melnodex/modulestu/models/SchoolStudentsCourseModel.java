/*
 * Holds a list payload of per-student course records. The outer model's type argument is a List of
 * DataBean, and each DataBean is a mutable holder of seven String fields and four int fields.
 * Strings start as "" and ints as 0, and setters store values without checks.
 */
package com.melnodex.modulestu.models;

import com.valtarex.baseview.BaseNetModel;

import java.io.Serializable;
import java.util.List;

/**
 * Through the wildcard List<? extends DataBean>, callers can read elements as DataBean but can add
 * nothing except null.
 */
final public class SchoolStudentsCourseModel extends BaseNetModel<List<? extends SchoolStudentsCourseModel.DataBean>> implements Serializable {

    final public static class DataBean implements Serializable {
        /**
         * Id :
         * SchoolStudentsID :
         * CourseId :
         * CourseName :
         * ClassId :
         * ClassName :
         * Current : 0
         * Max : 0
         * Price : 0
         * CreateAt :
         * Status : 0
         */

        private String Id="";
        private String SchoolStudentsID="";
        private String CourseId="";
        private String CourseName="";
        private String ClassId="";
        private String ClassName="";
        private String CreateAt="";
        /**
         * Current, Max and Price are independent ints. Nothing keeps Current at or below Max, so
         * Current 5 with Max 3 is stored as given. Price, being an int, holds no fractional
         * amount.
         */
        private int Current;
        private int Max;
        private int Price;
        /**
         * A primitive int, so 0 is both the unset default and a possible real status.
         */
        private int Status;

        public String getId() {
            return Id;
        }

        public void setId(String Id) {
            this.Id = Id;
        }

        public String getSchoolStudentsID() {
            return SchoolStudentsID;
        }

        public void setSchoolStudentsID(String SchoolStudentsID) {
            this.SchoolStudentsID = SchoolStudentsID;
        }

        public String getCourseId() {
            return CourseId;
        }

        public void setCourseId(String CourseId) {
            this.CourseId = CourseId;
        }

        public String getCourseName() {
            return CourseName;
        }

        public void setCourseName(String CourseName) {
            this.CourseName = CourseName;
        }

        public String getClassId() {
            return ClassId;
        }

        public void setClassId(String ClassId) {
            this.ClassId = ClassId;
        }

        public String getClassName() {
            return ClassName;
        }

        public void setClassName(String ClassName) {
            this.ClassName = ClassName;
        }

        public String getCreateAt() {
            return CreateAt;
        }

        public void setCreateAt(String CreateAt) {
            this.CreateAt = CreateAt;
        }

        public int getCurrent() {
            return Current;
        }

        public void setCurrent(int Current) {
            this.Current = Current;
        }

        public int getMax() {
            return Max;
        }

        public void setMax(int Max) {
            this.Max = Max;
        }

        public int getPrice() {
            return Price;
        }

        public void setPrice(int Price) {
            this.Price = Price;
        }

        public int getStatus() {
            return Status;
        }

        public void setStatus(int Status) {
            this.Status = Status;
        }
    }
}
