/*
 * Holds a list of student records as nested mutable beans: the outer class binds BaseNetModel's
 * type parameter to a list of DataBean, and each DataBean links one UserBean, one CategoryBean, a
 * list of AccountBean and a list of CourseStudentsBean. Every getter returns its field as stored
 * and computes nothing from other fields. The object and list fields start null, so reading a
 * nested bean means walking from DataBean to the child and checking for null at each step. All
 * nested classes implement Serializable, so a whole DataBean graph can pass through Java
 * serialization; none declares serialVersionUID, so any field change alters the computed one.
 */
package com.melnodex.modulestu.models;

import com.valtarex.baseview.BaseNetModel;

import java.io.Serializable;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * The wildcard adds nothing to the element type, since DataBean is final and has no subtypes. It
 * does make the compiler refuse to add any element other than null through this list type.
 */
public final class StuListModel extends BaseNetModel<List<? extends StuListModel.DataBean>> implements Serializable {
    public static final class DataBean implements Serializable{
        /**
         * No initializer, so it is null until set; the same holds for Account, User and
         * CourseStudents, and their getters' results need a null check before use.
         */
        @Setter
        @Getter
        private CategoryBean CategoryObj;
        @Setter
        @Getter
        private int Status;
        @Setter
        @Getter
        private List<AccountBean> Account;
        @Setter
        @Getter
        private UserBean User;
        @Setter
        @Getter
        private String Id ="";
        @Setter
        @Getter
        private String Remark ="";
        @Setter
        @Getter
        private String SchoolId = "";
        @Setter
        @Getter
        private String UserId = "";
        @Setter
        @Getter
        private String UserName = "";
        @Setter
        @Getter
        private String Sex = "";
        /**
         * A String here, while StuClueListModel keeps BirthDate as a long, so moving a value
         * between the two needs a conversion.
         */
        @Setter
        @Getter
        private String BirthDate = "";

        @Setter
        @Getter
        private String CreateAt = "";
        @Setter
        @Getter
        private String SchoolName = "";
        @Setter
        @Getter
        private String MechanismId = "";
        @Setter
        @Getter
        private String MechanismName = "";
        @Setter
        @Getter
        private String MechanismNickName = "";
        @Setter
        @Getter
        private String Appt = "";
        /**
         * The boxed Integer, Long and Double fields in these beans start non-null but accept null
         * through their setters. Unboxing such a null, for example adding getUserCount() to an
         * int, throws NullPointerException.
         */
        @Setter
        @Getter
        private Integer UserCount=0;
        @Setter
        @Getter
        private Long StopStartTime=0L;
        @Setter
        @Getter
        private String StopType="";
        @Setter
        @Getter
        private String StopReason="";
        @Setter
        @Getter
        private String StopRemark="";

        @Setter
        @Getter
        private List<CourseStudentsBean> CourseStudents;

        // Lombok's getters are not visible to the Kotlin callers, so these are written out.
        public String getUserName() { return UserName; }
        public String getSex() { return Sex; }
        public int getStatus() { return Status; }
        public List<CourseStudentsBean> getCourseStudents() { return CourseStudents; }

        /** 学生报读的一门课程 */
        public static final class CourseStudentsBean implements Serializable {
            /**
             * Has no setters and no Lombok annotations, so none of its own methods change a field.
             * A fresh instance reports empty names and zeros, and anything that fills it must set
             * the private fields directly.
             */
            private String CourseName = "";
            private String ClassName = "";
            private int Current;
            private int Max;
            /**
             * Price and RefundMoney are primitive double here, so they read 0.0 when unset and can
             * never be null, unlike the boxed Double amounts in AccountBean.
             */
            private double Price;
            private double RefundMoney;
            private int Status;

            public String getCourseName() { return CourseName; }
            public String getClassName() { return ClassName; }
            public int getCurrent() { return Current; }
            public int getMax() { return Max; }
            public double getPrice() { return Price; }
            public double getRefundMoney() { return RefundMoney; }
            public int getStatus() { return Status; }
        }
        /**
         * One entry of DataBean.Account. Its money amounts are boxed Double starting at 0.0, and
         * its counts mix int (TotalNumber, UsedNumber, PayStatus) with Integer (LeaveNum,
         * ClassStatus).
         */
        public static final class AccountBean implements Serializable{
            @Setter
            @Getter
            private String Category = "";
            @Setter
            @Getter
            private Double RefundMoney =0.0;
            @Setter
            @Getter
            private Double TotalMoney =0.0;

            @Setter
            @Getter
            private String CourseType = "";
            @Setter
            @Getter
            private Double SurplusMoney =0.0;
            @Setter
            @Getter
            private Integer LeaveNum = 0;
            @Setter
            @Getter
            private int TotalNumber ;
            @Setter
            @Getter
            private String AccountId = "";
            @Setter
            @Getter
            private int UsedNumber ;
            @Setter
            @Getter
            private int PayStatus ;
            /**
             * Has no initializer, so getImageUrl() returns null, not an empty list, until it is
             * set.
             */
            @Setter
            @Getter
            private List<String> ImageUrl;
            @Setter
            @Getter
            private String ClassId = "";
            @Setter
            @Getter
            private String ClassName = "";
            @Setter
            @Getter
            private Integer ClassStatus = 0;
            @Setter
            @Getter
            private String CourseId = "";
            @Setter
            @Getter
            private String CourseName ="";
            /**
             * DisCount is a String while DisCountPrice and DisCountOncePrice are Double, so
             * arithmetic on DisCount needs parsing first.
             */
            @Setter
            @Getter
            private String DisCount ="";
            @Setter
            @Getter
            private Double DisCountPrice =0.0;
            @Setter
            @Getter
            private Double DisCountOncePrice =0.0;
            @Setter
            @Getter
            private String ReduceId ="";
            @Setter
            @Getter
            private String CreateAt ="";

        
            // Written out: Kotlin callers do not see the getters Lombok generates
            public String getCategory() { return Category; }
            /**
             * Each of the 21 fields has a written-out getter, and Lombok skips any getter whose
             * name is taken, so in this class Lombok adds only setters.
             */
            public Double getRefundMoney() { return RefundMoney; }
            public Double getTotalMoney() { return TotalMoney; }
            public String getCourseType() { return CourseType; }
            public Double getSurplusMoney() { return SurplusMoney; }
            public Integer getLeaveNum() { return LeaveNum; }
            public int getTotalNumber() { return TotalNumber; }
            public String getAccountId() { return AccountId; }
            public int getUsedNumber() { return UsedNumber; }
            public int getPayStatus() { return PayStatus; }
            public List<String> getImageUrl() { return ImageUrl; }
            public String getClassId() { return ClassId; }
            public String getClassName() { return ClassName; }
            public Integer getClassStatus() { return ClassStatus; }
            public String getCourseId() { return CourseId; }
            public String getCourseName() { return CourseName; }
            public String getDisCount() { return DisCount; }
            public Double getDisCountPrice() { return DisCountPrice; }
            public Double getDisCountOncePrice() { return DisCountOncePrice; }
            public String getReduceId() { return ReduceId; }
            public String getCreateAt() { return CreateAt; }
}
        /**
         * Unlike the other beans here, it declares no getters by hand, so all its accessors come
         * from Lombok. Its strings start empty, its amounts at 0.0, its count at 0 and its times
         * at 0L.
         */
        public static final class CategoryBean implements Serializable{
            @Setter
            @Getter
            private String Id= "";
            @Setter
            @Getter
            private String SchoolStudentId= "";
            @Setter
            @Getter
            private String SchoolId= "";
            @Setter
            @Getter
            private String Category= "";
            @Setter
            @Getter
            private Double SurplusPrice = 0.0;
            @Setter
            @Getter
            private Double SPaySurplusPrice = 0.0;
            @Setter
            @Getter
            private String CourseType= "";
            @Setter
            @Getter
            private String CategoryStatus= "";
            @Setter
            @Getter
            private Integer SurplusNumber = 0;
            @Setter
            @Getter
            private Double TotalMoney = 0.0;
            @Setter
            @Getter
            private String ToSchoolId = "";
            @Setter
            @Getter
            private String ToSchoolName = "";
            @Setter
            @Getter
            private String Remark = "";
            @Setter
            @Getter
            private String CauseType = "";
            /**
             * Starts at 0L, so a value of 0L may mean either that it was never set or that it was
             * set to zero; StopTime behaves the same way.
             */
            @Setter
            @Getter
            private Long StopEndTime = 0L;
            @Setter
            @Getter
            private Long StopTime = 0L;
            @Setter
            @Getter
            private Double EditMoney = 0.0;

        }
        /**
         * The user attached to a DataBean through its User field. All its strings start empty,
         * Status and Age are primitive ints at 0, and VipDay is a boxed Integer at 0 that a setter
         * may replace with null.
         */
        public static final class UserBean implements Serializable{
            @Setter
            @Getter
            private String Id = "";
            @Setter
            @Getter
            private String Name = "";
            @Setter
            @Getter
            private int Status;
            @Setter
            @Getter
            private String Phone = "";
            @Setter
            @Getter
            private String Sex = "";
            @Setter
            @Getter
            private String HeaderImage = "";
            @Setter
            @Getter
            private String Birthday = "";
            @Setter
            @Getter
            private String Appt = "";
            @Setter
            @Getter
            private int Age;
            @Setter
            @Getter
            private String JpUserId = "";
            /**
             * VipDay is an Integer and VipEndTime a String; no method here relates one to the
             * other, so keeping them consistent falls to whoever sets them.
             */
            @Setter
            @Getter
            private Integer VipDay = 0;
            @Setter
            @Getter
            private String VipEndTime = "";

        
            // Written out: Kotlin callers do not see the getters Lombok generates
            public String getId() { return Id; }
            /**
             * All 12 UserBean fields have a written-out getter here, so Lombok adds only setters
             * to this class.
             */
            public String getName() { return Name; }
            public int getStatus() { return Status; }
            public String getPhone() { return Phone; }
            public String getSex() { return Sex; }
            public String getHeaderImage() { return HeaderImage; }
            public String getBirthday() { return Birthday; }
            public String getAppt() { return Appt; }
            public int getAge() { return Age; }
            public String getJpUserId() { return JpUserId; }
            public Integer getVipDay() { return VipDay; }
            public String getVipEndTime() { return VipEndTime; }
}
    
        // Written out: Kotlin callers do not see the getters Lombok generates
        public CategoryBean getCategoryObj() { return CategoryObj; }
        /**
         * Together with the four getters above the nested classes, these cover all 23 DataBean
         * fields, so Lombok adds only setters to DataBean.
         */
        public List<AccountBean> getAccount() { return Account; }
        public UserBean getUser() { return User; }
        public String getId() { return Id; }
        public String getRemark() { return Remark; }
        public String getSchoolId() { return SchoolId; }
        public String getUserId() { return UserId; }
        public String getBirthDate() { return BirthDate; }
        public String getCreateAt() { return CreateAt; }
        public String getSchoolName() { return SchoolName; }
        public String getMechanismId() { return MechanismId; }
        public String getMechanismName() { return MechanismName; }
        public String getMechanismNickName() { return MechanismNickName; }
        public String getAppt() { return Appt; }
        public Integer getUserCount() { return UserCount; }
        /**
         * StopStartTime is a Long starting at 0L. Nothing here links a DataBean's stop fields to
         * StopTime and StopEndTime in its CategoryObj.
         */
        public Long getStopStartTime() { return StopStartTime; }
        public String getStopType() { return StopType; }
        public String getStopReason() { return StopReason; }
        public String getStopRemark() { return StopRemark; }
}
}
