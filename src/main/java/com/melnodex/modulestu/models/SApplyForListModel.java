/*
 * Holds a list payload of application records. The outer model's type argument is a List of
 * DataBean, and each DataBean exposes sixteen String fields through getters only. The constructor
 * gives every field "", and no method in the class assigns a field afterwards.
 */
package com.melnodex.modulestu.models;

import com.valtarex.baseview.BaseNetModel;

import java.io.Serializable;
import java.util.List;

/**
 * Because of the wildcard, code holding the payload as List<? extends DataBean> can read elements
 * as DataBean but can add no element except null.
 */
final public class SApplyForListModel extends BaseNetModel<List<? extends SApplyForListModel.DataBean>> implements Serializable {

    /**
     * Every field is final and there are no setters, so no method of this class changes a record
     * once the constructor returns.
     */
    final public static class DataBean implements Serializable{
        /**
         * Appt :
         * CreateAt :
         * MechanismId :
         * MechanismName :
         * MechanismNickName :
         * SchoolId :
         * TeacherName :
         * SchoolName :
         * Status :
         * StudentHeaderImage :
         * StudentId :
         * StudentName :
         * StudentPhone :
         * TeacherId :
         * UpdateAt :
         * _id :
         */

        final private String Appt;
        final private String CreateAt;
        final private String MechanismId;
        final private String MechanismName;
        final private String MechanismNickName;
        final private String SchoolId;
        final private String TeacherName;
        final private String SchoolName;
        /**
         * A String, not an int, so status checks need string equality.
         */
        final private String Status;
        final private String StudentHeaderImage;
        final private String StudentId;
        final private String StudentName;
        final private String StudentPhone;
        final private String TeacherId;
        final private String UpdateAt;
        /**
         * The leading underscore carries into the getter name get_id.
         */
        final private String _id;

        // Assigned here rather than inline so the fields are not compile-time constants
        // and values filled in by deserialization are returned by the getters.
        public DataBean() {
            Appt = "";
            CreateAt = "";
            MechanismId = "";
            MechanismName = "";
            MechanismNickName = "";
            SchoolId = "";
            TeacherName = "";
            SchoolName = "";
            Status = "";
            StudentHeaderImage = "";
            StudentId = "";
            StudentName = "";
            StudentPhone = "";
            TeacherId = "";
            UpdateAt = "";
            _id = "";
        }

        /**
         * Returns "" when nothing replaced the constructor's value, so callers get an empty string
         * rather than null in that case.
         */
        public String getAppt() {
            return Appt;
        }

        public String getCreateAt() {
            return CreateAt;
        }

        public String getMechanismId() {
            return MechanismId;
        }

        public String getMechanismName() {
            return MechanismName;
        }

        public String getMechanismNickName() {
            return MechanismNickName;
        }

        public String getSchoolId() {
            return SchoolId;
        }

        public String getTeacherName() {
            return TeacherName;
        }

        public String getSchoolName() {
            return SchoolName;
        }

        public String getStatus() {
            return Status;
        }

        public String getStudentHeaderImage() {
            return StudentHeaderImage;
        }

        public String getStudentId() {
            return StudentId;
        }

        public String getStudentName() {
            return StudentName;
        }

        public String getStudentPhone() {
            return StudentPhone;
        }

        public String getTeacherId() {
            return TeacherId;
        }

        public String getUpdateAt() {
            return UpdateAt;
        }

        /**
         * Returns the record's own id, which is separate from StudentId and TeacherId.
         */
        public String get_id() {
            return _id;
        }
    }
}
