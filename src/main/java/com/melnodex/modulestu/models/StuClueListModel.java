/*
 * Holds the data of one list reply as plain mutable beans: the outer class binds BaseNetModel's
 * type parameter to a list of DataBean, and each DataBean may carry a list of RemarkData. No
 * method derives one value from another; every getter returns its field as stored, and each field
 * keeps its declared default until something sets it. Both nested classes implement Serializable,
 * so a DataBean and the RemarkData entries in its list can pass through Java serialization
 * together.
 */
package com.melnodex.modulestu.models;

import com.valtarex.baseview.BaseNetModel;

import java.io.Serializable;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * Neither this class nor its nested ones declare serialVersionUID, so Java computes one from each
 * class's shape; adding, removing or retyping a field changes it, and forms serialized before the
 * change no longer read back.
 */
public final class StuClueListModel extends BaseNetModel<List<StuClueListModel.DataBean>> implements Serializable {
    public static final class DataBean implements Serializable{
        @Setter
        @Getter
        private List<RemarkData> RemarkList;
        @Setter
        @Getter
        private int Distance;
        @Setter
        @Getter
        private long BirthDate;
        @Setter
        @Getter
        private int Age;
        @Setter
        @Getter
        private int IntendedTime;
        @Setter
        @Getter
        private int Sex;
        /**
         * Kept as an int, while CreateAt and BirthDate are long, so it can hold at most
         * 2,147,483,647.
         */
        @Setter
        @Getter
        private int UpdateAt;
        @Setter
        @Getter
        private int NextPhoneTime;
        @Setter
        @Getter
        private int AssignTime;
        @Setter
        @Getter
        private int CueStatus;
        @Setter
        @Getter
        private int IsConsum;
        @Setter
        @Getter
        private long CreateAt;
        /**
         * Boxed, so a setter may store null; unboxing that null, for example comparing
         * getIsEffective() with an int, throws NullPointerException. GroupPrice and IsRegister
         * behave the same way.
         */
        @Setter
        @Getter
        private Integer IsEffective = 0;
        @Setter
        @Getter
        private String StatusContent = "";
        @Setter
        @Getter
        private String FollowTeacher = "";
        @Setter
        @Getter
        private String FollowTeacherId = "";
        @Setter
        @Getter
        private Double GroupPrice = 0.0;
        @Setter
        @Getter
        private String Id = "";
        /**
         * Lombok names this Boolean's getter getIsRegister rather than isIsRegister, because it
         * uses the is prefix only for primitive boolean.
         */
        @Setter
        @Getter
        private Boolean IsRegister = false;
        @Setter
        @Getter
        private String OnlineCourse = "";
        @Setter
        @Getter
        private String OnlineCourseId = "";
        @Setter
        @Getter
        private String ParentName = "";
        @Setter
        @Getter
        private String ParentPhone = "";
        @Setter
        @Getter
        private String PromotionMethods = "";
        @Setter
        @Getter
        private String PromotionMethodsId = "";
        @Setter
        @Getter
        private String PromotionPerson = "";
        @Setter
        @Getter
        private String PromotionPersonId = "";
        @Setter
        @Getter
        private String RemarkRes = "";
        @Setter
        @Getter
        private String SchoolId = "";
        @Setter
        @Getter
        private String SignId = "";
        @Setter
        @Getter
        private String SourceClues = "";
        @Setter
        @Getter
        private String SourceCluesName = "";
        @Setter
        @Getter
        private String StudentName = "";
        @Setter
        @Getter
        private String VisitTime = "";

        @Override
        public String toString() {
            // Lists fields in alphabetical order and leaves out IsEffective, StatusContent and
            // SourceCluesName. RemarkList prints through List.toString, which calls each
            // RemarkData's toString; RemarkData does not override it, so each entry appears as its
            // class name and hash code.
            return "DataBean(" +
                    "Age=" + Age + ", " +
                    "AssignTime=" + AssignTime + ", " +
                    "BirthDate=" + BirthDate + ", " +
                    "CreateAt=" + CreateAt + ", " +
                    "CueStatus=" + CueStatus + ", " +
                    "Distance=" + Distance + ", " +
                    "FollowTeacher=" + FollowTeacher + ", " +
                    "FollowTeacherId=" + FollowTeacherId + ", " +
                    "GroupPrice=" + GroupPrice + ", " +
                    "Id=" + Id + ", " +
                    "IntendedTime=" + IntendedTime + ", " +
                    "IsConsum=" + IsConsum + ", " +
                    "IsRegister=" + IsRegister + ", " +
                    "NextPhoneTime=" + NextPhoneTime + ", " +
                    "OnlineCourse=" + OnlineCourse + ", " +
                    "OnlineCourseId=" + OnlineCourseId + ", " +
                    "ParentName=" + ParentName + ", " +
                    "ParentPhone=" + ParentPhone + ", " +
                    "PromotionMethods=" + PromotionMethods + ", " +
                    "PromotionMethodsId=" + PromotionMethodsId + ", " +
                    "PromotionPerson=" + PromotionPerson + ", " +
                    "PromotionPersonId=" + PromotionPersonId + ", " +
                    "RemarkList=" + RemarkList + ", " +
                    "RemarkRes=" + RemarkRes + ", " +
                    "SchoolId=" + SchoolId + ", " +
                    "Sex=" + Sex + ", " +
                    "SignId=" + SignId + ", " +
                    "SourceClues=" + SourceClues + ", " +
                    "StudentName=" + StudentName + ", " +
                    "UpdateAt=" + UpdateAt + ", " +
                    "VisitTime=" + VisitTime +
                    ")";
        }

        // Lombok's getters are not visible to the Kotlin callers, so these are written out.
        public String getId() { return Id; }
        /**
         * Lombok generates no getter when a method of that name already exists, so these
         * written-out methods are the ones in effect. Fields not covered here, such as Age or
         * CueStatus, still get Lombok getters.
         */
        public Integer getIsEffective() { return IsEffective; }
        public String getStudentName() { return StudentName; }
        public String getStatusContent() { return StatusContent; }
        public int getSex() { return Sex; }
        public long getBirthDate() { return BirthDate; }
        public String getParentPhone() { return ParentPhone; }
        public int getIntendedTime() { return IntendedTime; }
        public int getDistance() { return Distance; }
        public long getCreateAt() { return CreateAt; }
        public String getSourceCluesName() { return SourceCluesName; }
        public String getFollowTeacher() { return FollowTeacher; }
        public String getRemarkRes() { return RemarkRes; }
        public List<RemarkData> getRemarkList() { return RemarkList; }
    }
    /**
     * One entry of DataBean.RemarkList. Its fields start as an empty string and 0L. RemarksDate is
     * boxed, so if setRemarksDate stores null, any unboxing of getRemarksDate() throws.
     */
    public static final class RemarkData implements Serializable{
        @Setter
        @Getter
        private String Content ="";
        @Setter
        @Getter
        private Long RemarksDate = 0L;
        @Setter
        @Getter
        private String RemarksTeacher = "";

        // Lombok's getters are not visible to the Kotlin callers, so these are written out.
        public String getContent() { return Content; }
        public Long getRemarksDate() { return RemarksDate; }
        public String getRemarksTeacher() { return RemarksTeacher; }
    }

}
