/*
 * Holds one student record payload. NewGetStuInfoModel passes DataBean as BaseNetModel's type
 * argument, and DataBean carries the student's own string and int fields plus two nested objects,
 * AccountBean and UserBean. The three beans are mutable holders with no logic linking their
 * fields, so each getter returns whatever the last setter or field initializer stored. String
 * fields start as "" and ints as 0, so an unfilled bean reads as empty rather than null. The two
 * nested references start as null. All three beans implement Serializable, so a DataBean can be
 * serialized together with its nested beans.
 */
package com.melnodex.modulestu.models;

import com.valtarex.baseview.BaseNetModel;

import java.io.Serializable;

/**
 * DataBean is passed as the type argument of BaseNetModel, which ties this model to that payload
 * class; swapping the argument changes the payload type for everything built on it.
 */
final public class NewGetStuInfoModel extends BaseNetModel<NewGetStuInfoModel.DataBean> implements Serializable {

    /**
     * Declared static, so it holds no reference to an outer NewGetStuInfoModel and can be created
     * and serialized on its own.
     */
    final public static class DataBean implements Serializable {

        /**
         * Starts null, unlike the String fields, so a chained call such as
         * getAccount().getClassId() throws NullPointerException until setAccount has stored a
         * bean.
         */
        private AccountBean Account;
        /**
         * Also null until set. Its Id, Sex and Appt are separate fields from the same-named fields
         * of DataBean, and setting one never updates the other.
         */
        private UserBean User;
        /**
         * The "" default means getId returns an empty string until set. Passing null to setId does
         * store null, so the empty default is not guaranteed afterwards.
         */
        private String Id = "";
        private String Remark = "";
        private String SchoolId = "";
        private String UserId = "";
        private String BirthDate = "";
        private String Sex = "";
        private String UserName = "";
        private String Appt = "";
        /**
         * A primitive int, so an unset status reads as 0 and cannot be told apart from a real
         * status of 0.
         */
        private int Status;
        /**
         * Kept as a plain string; this class does no date parsing or format check.
         */
        private String CreateAt = "";
        private String SchoolName = "";
        private String MechanismId = "";
        private String MechanismName = "";
        private String MechanismNickName = "";

        /**
         * Returns the stored AccountBean itself, so changes made through the returned object are
         * seen by this DataBean.
         */
        public AccountBean getAccount() {
            return Account;
        }

        public void setAccount(AccountBean Account) {
            this.Account = Account;
        }

        public UserBean getUser() {
            return User;
        }

        public void setUser(UserBean User) {
            this.User = User;
        }

        public String getId() {
            return Id;
        }

        public void setId(String Id) {
            this.Id = Id;
        }

        public String getRemark() {
            return Remark;
        }

        public void setRemark(String Remark) {
            this.Remark = Remark;
        }

        public String getSchoolId() {
            return SchoolId;
        }

        public void setSchoolId(String SchoolId) {
            this.SchoolId = SchoolId;
        }

        public String getUserId() {
            return UserId;
        }

        public void setUserId(String UserId) {
            this.UserId = UserId;
        }

        public String getBirthDate() {
            return BirthDate;
        }

        public void setBirthDate(String BirthDate) {
            this.BirthDate = BirthDate;
        }

        public String getSex() {
            return Sex;
        }

        public void setSex(String Sex) {
            this.Sex = Sex;
        }

        public String getUserName() {
            return UserName;
        }

        public void setUserName(String UserName) {
            this.UserName = UserName;
        }

        public String getAppt() {
            return Appt;
        }

        public void setAppt(String Appt) {
            this.Appt = Appt;
        }

        public int getStatus() {
            return Status;
        }

        public void setStatus(int Status) {
            this.Status = Status;
        }

        public String getCreateAt() {
            return CreateAt;
        }

        public void setCreateAt(String CreateAt) {
            this.CreateAt = CreateAt;
        }

        public String getSchoolName() {
            return SchoolName;
        }

        public void setSchoolName(String SchoolName) {
            this.SchoolName = SchoolName;
        }

        public String getMechanismId() {
            return MechanismId;
        }

        public void setMechanismId(String MechanismId) {
            this.MechanismId = MechanismId;
        }

        public String getMechanismName() {
            return MechanismName;
        }

        public void setMechanismName(String MechanismName) {
            this.MechanismName = MechanismName;
        }

        public String getMechanismNickName() {
            return MechanismNickName;
        }

        public void setMechanismNickName(String MechanismNickName) {
            this.MechanismNickName = MechanismNickName;
        }


        /**
         * Static nested inside DataBean. It must be Serializable because DataBean holds an
         * AccountBean field, and a non-null field of a non-serializable type would make Java
         * serialization of the whole DataBean fail.
         */
        final public static class AccountBean implements Serializable {
            /**
             * AccountId :
             * Category :
             * CourseType :
             * ClassId :
             * ClassName :
             * TotalNumber : 0
             * UsedNumber : 0
             * CreateAt :
             * PayStatus : 0
             */

            private String AccountId = "";
            private String Category = "";

            private String CourseType = "";
            private String ClassId = "";
            private String ClassName = "";
            /**
             * TotalNumber and UsedNumber are independent ints. Nothing here keeps UsedNumber at or
             * below TotalNumber, so a pair such as total 10 and used 12 is stored exactly as
             * given.
             */
            private int TotalNumber;
            private int UsedNumber;
            private String CreateAt = "";
            /**
             * A primitive int like TotalNumber, so 0 is both the unset default and a possible real
             * value.
             */
            private int PayStatus;


            public String getAccountId() {
                return AccountId;
            }

            public void setAccountId(String AccountId) {
                this.AccountId = AccountId;
            }

            public String getCategory() {
                return Category;
            }

            public void setCategory(String Category) {
                this.Category = Category;
            }

            public String getCourseType() {
                return CourseType;
            }

            public void setCourseType(String CourseType) {
                this.CourseType = CourseType;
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

            public int getTotalNumber() {
                return TotalNumber;
            }

            /**
             * Accepts any int, including negative values, without checks.
             */
            public void setTotalNumber(int TotalNumber) {
                this.TotalNumber = TotalNumber;
            }

            public int getUsedNumber() {
                return UsedNumber;
            }

            public void setUsedNumber(int UsedNumber) {
                this.UsedNumber = UsedNumber;
            }

            public String getCreateAt() {
                return CreateAt;
            }

            public void setCreateAt(String CreateAt) {
                this.CreateAt = CreateAt;
            }

            public int getPayStatus() {
                return PayStatus;
            }

            public void setPayStatus(int PayStatus) {
                this.PayStatus = PayStatus;
            }
        }

        /**
         * Serializable for the same reason as AccountBean, because DataBean holds it as a field.
         */
        final public static class UserBean implements Serializable {
            /**
             * Name :
             * JpUserId :
             * Status : 0
             * Sex :
             * Phone :
             * Age : 0
             * Birthday :
             * VipDay : 0
             * VipEndTime :
             * HeaderImage :
             * Id :
             * Appt :
             */

            private String Name = "";
            private String JpUserId = "";
            /**
             * A boxed Integer starting at 0, unlike the primitive Status of DataBean. getStatus
             * returns 0 until set, but setStatus(null) stores null, and unboxing that into an int
             * then throws NullPointerException.
             */
            private Integer Status = 0;
            private String Sex = "";
            private String Phone = "";
            /**
             * Same boxed pattern as Status. Age and Birthday are stored separately and neither is
             * derived from the other.
             */
            private Integer Age = 0;
            private String Birthday = "";
            /**
             * VipDay and VipEndTime are independent fields, and no code here keeps them consistent
             * with each other.
             */
            private Integer VipDay = 0;
            private String VipEndTime = "";
            private String HeaderImage = "";
            private String Id = "";
            private String Appt = "";


            public String getName() {
                return Name;
            }

            public void setName(String Name) {
                this.Name = Name;
            }

            public String getJpUserId() {
                return JpUserId;
            }

            public void setJpUserId(String JpUserId) {
                this.JpUserId = JpUserId;
            }

            /**
             * Returns an Integer, not an int, so comparing two results with == compares
             * references. Outside the small cached range, equal values can then compare unequal,
             * so use equals or unbox first.
             */
            public Integer getStatus() {
                return Status;
            }

            public void setStatus(Integer Status) {
                this.Status = Status;
            }

            public String getSex() {
                return Sex;
            }

            public void setSex(String Sex) {
                this.Sex = Sex;
            }

            public String getPhone() {
                return Phone;
            }

            public void setPhone(String Phone) {
                this.Phone = Phone;
            }

            public Integer getAge() {
                return Age;
            }

            public void setAge(Integer Age) {
                this.Age = Age;
            }

            public String getBirthday() {
                return Birthday;
            }

            public void setBirthday(String Birthday) {
                this.Birthday = Birthday;
            }

            public Integer getVipDay() {
                return VipDay;
            }

            public void setVipDay(Integer VipDay) {
                this.VipDay = VipDay;
            }

            public String getVipEndTime() {
                return VipEndTime;
            }

            public void setVipEndTime(String VipEndTime) {
                this.VipEndTime = VipEndTime;
            }

            public String getHeaderImage() {
                return HeaderImage;
            }

            public void setHeaderImage(String HeaderImage) {
                this.HeaderImage = HeaderImage;
            }

            /**
             * Independent of DataBean.getId, so the two ids may differ or one may be empty.
             */
            public String getId() {
                return Id;
            }

            public void setId(String Id) {
                this.Id = Id;
            }

            public String getAppt() {
                return Appt;
            }

            public void setAppt(String Appt) {
                this.Appt = Appt;
            }
        }
    }
}
