/*
 * Response model whose payload is a list of DataBean rows. Each row links a student and account to
 * a class table, a class and a teacher, with a numeric status. Every String field defaults to an
 * empty string and Status to 0, so getters return those values on a new row.
 */
package com.valtarex.model;

import com.valtarex.baseview.BaseNetModel;

import java.io.Serializable;
import java.util.List;

public final class ClassTableStuListBean extends BaseNetModel<List<ClassTableStuListBean.DataBean>> implements Serializable {

    public static final class DataBean implements Serializable {
        /**
         * Ids are kept as plain strings; nothing here checks that they are non-empty.
         */
        private String AccountId="";
        private String StudentsId="";
        private String StudentName="";
        /**
         * Holds whatever string is set; no URL format is checked.
         */
        private String HeadImageUrl="";
        private String Id="";
        private String ClassTableId="";
        private String ClassId="";
        /**
         * Boxed Integer defaulting to 0; storing null through setStatus makes unboxing throw
         * NullPointerException.
         */
        private Integer Status=0;
        private String TeacherId="";
        private String TeacherName="";

        public final String getId() {
            return this.Id;
        }

        public final void setId(String setString) {
            this.Id = setString;
        }

        public final String getClassTableId() {
            return this.ClassTableId;
        }

        public final void setClassTableId(String setString) {
            this.ClassTableId = setString;
        }

        public final String getAccountId() {
            return this.AccountId;
        }

        public final void setAccountId(String setString) {
            this.AccountId = setString;
        }

        public final String getStudentsId() {
            return this.StudentsId;
        }

        public final void setStudentsId(String setString) {
            this.StudentsId = setString;
        }

        public final String getStudentName() {
            return this.StudentName;
        }

        public final void setStudentName(String setString) {
            this.StudentName = setString;
        }

        public final String getHeadImageUrl() {
            return this.HeadImageUrl;
        }

        public final void setHeadImageUrl(String setString) {
            this.HeadImageUrl = setString;
        }

        public final String getClassId() {
            return this.ClassId;
        }

        public final void setClassId(String setString) {
            this.ClassId = setString;
        }

        public final Integer getStatus() {
            return this.Status;
        }

        public final void setStatus(Integer setInteger) {
            this.Status = setInteger;
        }

        public final String getTeacherId() {
            return this.TeacherId;
        }

        public final void setTeacherId(String setString) {
            this.TeacherId = setString;
        }

        public final String getTeacherName() {
            return this.TeacherName;
        }

        public final void setTeacherName(String setString) {
            this.TeacherName = setString;
        }


    }
}
