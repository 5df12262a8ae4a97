/*
 * Holds a list of student records as the payload of a BaseNetModel, with the type argument fixed
 * to List<DataBean>. Each DataBean keeps flat student, school and stop fields and refers to three
 * nested beans for account, user and category data. The nested beans only hold values: each getter
 * returns one field and each setter stores its argument with no check. String fields start as
 * empty strings and most numbers start at zero, so a new record reads as blank rather than null.
 * The three nested bean references and NextClassTime are the exception: they stay null until their
 * setters run. No state is shared between instances.
 */
package com.valtarex.model;

import com.valtarex.baseview.BaseNetModel;

import java.io.Serializable;
import java.util.List;

//无班级学生模型
public final class SNoClassStuListModel extends BaseNetModel<List<SNoClassStuListModel.DataBean>> implements Serializable {


    /**
     * One student row in the list. It is static, so it can be built without an outer instance.
     * Because it is Serializable, every object it refers to must also be serializable at run time
     * for Java serialization of the row to succeed. That is why each nested bean declares the
     * interface as well.
     */
    public static final class DataBean implements Serializable{

        /**
         * These empty-string defaults hold only until a setter replaces them. The setters store
         * whatever they receive, null included.
         */
        private String Id = "";
        private String Remark = "";
        private String SchoolId = "";
        private String UserId = "";
        private String UserName = "";
        private String Sex = "";
        private String BirthDate = "";
        private String SchoolName = "";
        private String MechanismId = "";
        private String MechanismName = "";
        private String MechanismNickName = "";
        /**
         * NewFiveStar and Status are primitive int, so they start at 0 and can never be null,
         * unlike the Integer and Long fields beside them.
         */
        private int NewFiveStar;
        private int Status;
        /**
         * StopTime is a boxed Long starting at 0L. If setStopTime(null) was called, a caller that
         * unboxes getStopTime() into a long gets a NullPointerException.
         */
        private Long StopTime=0L;
        private String Appt="";
        /**
         * IsAllowAbsence is a boxed Integer starting at 0. The same unboxing rule as StopTime
         * applies to it.
         */
        private Integer IsAllowAbsence=0;
        /**
         * SignStatus starts at 1 rather than 0, so getSignStatus returns 1 on a row whose setter
         * was never called.
         */
        private int SignStatus=1;

        /**
         * Typed Object, so the getter carries no type information. A caller must test the runtime
         * class with instanceof before casting. For Java serialization of the row, the stored
         * object must itself be serializable.
         */
        private Object NextClassTime;
        /**
         * Account, User and CategoryObj have no initializer and are null until set. A chain such
         * as getAccount().getClassName() throws a NullPointerException on a row where setAccount
         * was never called.
         */
        private AccountBean Account;
        private UserBean User;
        private CategoryBean CategoryObj;
        private String StudentName="";
        private String HeadImage="";
        /**
         * Age here is a boxed Integer that can be set to null. UserBean keeps its own age as a
         * primitive int that cannot. No code links the two values.
         */
        private Integer Age=0;
        /**
         * These stop fields sit beside StopTime above. CategoryBean carries its own StopTime and
         * StopEndTime, so a row can hold two independent sets of stop times that this class does
         * not keep in step.
         */
        private Long StopStartTime=0L;
        private String StopType="";
        private String StopReason="";
        private String StopRemark="";

        /**
         * Category data for the row, reached through getCategoryObj. Its money fields are boxed
         * Double starting at 0.0, and its counter and times are boxed Integer and Long starting at
         * zero. Each getter can therefore return null only after the matching setter received
         * null.
         */
        public static final class CategoryBean implements Serializable {

            private String Id = "";
            private String SchoolStudentId = "";
            private String SchoolId = "";
            private String Category = "";
            private String CourseType = "";
            private String CategoryStatus = "";
            private Integer SurplusNumber=0;
            /**
             * Doubles are binary floating point, so 0.1 + 0.2 yields 0.30000000000000004. Sums
             * built from these money fields may need rounding before they are shown.
             */
            private Double SurplusPrice=0.0;
            private Double SPaySurplusPrice=0.0;
            private Double TotalMoney=0.0;
            private String ToSchoolId = "";
            private String ToSchoolName = "";
            private String Remark = "";
            private String CauseType = "";
            /**
             * StopTime and StopEndTime are set independently, so this class does not enforce their
             * order.
             */
            private Long StopTime=0L;
            private Long StopEndTime=0L;
            private Double EditMoney=0.0;

            /**
             * This bean's accessors are sorted by field name in character-code order rather than
             * declared order; for example, SPaySurplusPrice comes before SchoolId because 'P'
             * sorts before 'c'.
             */
            public String getCategory() {
                return Category;
            }

            public void setCategory(String Category) {
                this.Category = Category;
            }

            public String getCategoryStatus() {
                return CategoryStatus;
            }

            public void setCategoryStatus(String CategoryStatus) {
                this.CategoryStatus = CategoryStatus;
            }

            public String getCauseType() {
                return CauseType;
            }

            public void setCauseType(String CauseType) {
                this.CauseType = CauseType;
            }

            public String getCourseType() {
                return CourseType;
            }

            public void setCourseType(String CourseType) {
                this.CourseType = CourseType;
            }

            /**
             * Returns the boxed value. Assigning it to a double unboxes it and throws if null was
             * stored.
             */
            public Double getEditMoney() {
                return EditMoney;
            }

            public void setEditMoney(Double EditMoney) {
                this.EditMoney = EditMoney;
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

            public Double getSPaySurplusPrice() {
                return SPaySurplusPrice;
            }

            public void setSPaySurplusPrice(Double SPaySurplusPrice) {
                this.SPaySurplusPrice = SPaySurplusPrice;
            }

            public String getSchoolId() {
                return SchoolId;
            }

            public void setSchoolId(String SchoolId) {
                this.SchoolId = SchoolId;
            }

            public String getSchoolStudentId() {
                return SchoolStudentId;
            }

            public void setSchoolStudentId(String SchoolStudentId) {
                this.SchoolStudentId = SchoolStudentId;
            }

            public Long getStopEndTime() {
                return StopEndTime;
            }

            public void setStopEndTime(Long StopEndTime) {
                this.StopEndTime = StopEndTime;
            }

            public Long getStopTime() {
                return StopTime;
            }

            public void setStopTime(Long StopTime) {
                this.StopTime = StopTime;
            }

            /**
             * Returns an Integer, so comparing two results with == compares references. Only
             * values from -128 to 127 are guaranteed to be cached, so two rows holding 200 each
             * may compare unequal with == but equal with equals.
             */
            public Integer getSurplusNumber() {
                return SurplusNumber;
            }

            public void setSurplusNumber(Integer SurplusNumber) {
                this.SurplusNumber = SurplusNumber;
            }

            public Double getSurplusPrice() {
                return SurplusPrice;
            }

            public void setSurplusPrice(Double SurplusPrice) {
                this.SurplusPrice = SurplusPrice;
            }

            public String getToSchoolId() {
                return ToSchoolId;
            }

            public void setToSchoolId(String ToSchoolId) {
                this.ToSchoolId = ToSchoolId;
            }

            public String getToSchoolName() {
                return ToSchoolName;
            }

            public void setToSchoolName(String ToSchoolName) {
                this.ToSchoolName = ToSchoolName;
            }

            /**
             * This TotalMoney is a Double. AccountBean has a field of the same name as a primitive
             * double, so the two getters behave differently when a value is missing.
             */
            public Double getTotalMoney() {
                return TotalMoney;
            }

            public void setTotalMoney(Double TotalMoney) {
                this.TotalMoney = TotalMoney;
            }
        }

        /**
         * Account data for the row, reached through getAccount. Unlike CategoryBean, its numbers
         * are primitives, so they start at 0 and can never be null. A zero therefore cannot be
         * told apart from a value that was never set.
         */
        public static final class AccountBean implements Serializable{

            private String AccountId = "";
            private String Category = "";
            private String CourseType = "";
            private String ClassId = "";
            private String ClassName ="";
            /**
             * A primitive double that defaults to 0.0, whereas CategoryBean's TotalMoney is a
             * boxed Double.
             */
            private double TotalMoney;
            private int LeaveNum;
            private int PayStatus;
            private int ClassStatus;
            private double RefundMoney;
            /**
             * TotalNumber and UsedNumber are stored separately, and no method here derives one
             * from the other. A remaining count, such as 10 minus 3 giving 7, has to be computed
             * by the caller.
             */
            private int TotalNumber;
            private int UsedNumber;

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

            /**
             * Returns the stored int as is. Nothing here limits it to a range, so any int a setter
             * received comes back unchanged.
             */
            public int getClassStatus() {
                return ClassStatus;
            }

            public void setClassStatus(int ClassStatus) {
                this.ClassStatus = ClassStatus;
            }

            public String getCourseType() {
                return CourseType;
            }

            public void setCourseType(String CourseType) {
                this.CourseType = CourseType;
            }

            /**
             * LeaveNum defaults to 0 and has no link to TotalNumber or UsedNumber in this class.
             */
            public int getLeaveNum() {
                return LeaveNum;
            }

            public void setLeaveNum(int LeaveNum) {
                this.LeaveNum = LeaveNum;
            }

            public int getPayStatus() {
                return PayStatus;
            }

            public void setPayStatus(int PayStatus) {
                this.PayStatus = PayStatus;
            }

            /**
             * RefundMoney is independent of TotalMoney. Nothing here keeps a refund at or below
             * the total.
             */
            public double getRefundMoney() {
                return RefundMoney;
            }

            public void setRefundMoney(double RefundMoney) {
                this.RefundMoney = RefundMoney;
            }

            public double getTotalMoney() {
                return TotalMoney;
            }

            public void setTotalMoney(double TotalMoney) {
                this.TotalMoney = TotalMoney;
            }

            public int getTotalNumber() {
                return TotalNumber;
            }

            public void setTotalNumber(int TotalNumber) {
                this.TotalNumber = TotalNumber;
            }

            public int getUsedNumber() {
                return UsedNumber;
            }

            public void setUsedNumber(int UsedNumber) {
                this.UsedNumber = UsedNumber;
            }
        }

        /**
         * User profile data for the row, reached through getUser. Age is a primitive int starting
         * at 0. Status is an Integer starting at -1, so getStatus returns -1 when the status was
         * never set, and null only after setStatus(null).
         */
        public static final class UserBean implements Serializable {

            private String Id = "";
            private String Name = "";
            private String Phone = "";
            private String Sex = "";
            private int Age;
            private String HeaderImage = "";
            private Integer Status=-1;
            private String Birthday = "";

            /**
             * Returns the primitive age, 0 when never set. It cannot signal a missing value the
             * way DataBean's Integer Age can.
             */
            public int getAge() {
                return Age;
            }

            public void setAge(int Age) {
                this.Age = Age;
            }

            public String getBirthday() {
                return Birthday;
            }

            public void setBirthday(String Birthday) {
                this.Birthday = Birthday;
            }

            public String getHeaderImage() {
                return HeaderImage;
            }

            public void setHeaderImage(String HeaderImage) {
                this.HeaderImage = HeaderImage;
            }

            public String getId() {
                return Id;
            }

            public void setId(String Id) {
                this.Id = Id;
            }

            public String getName() {
                return Name;
            }

            public void setName(String Name) {
                this.Name = Name;
            }

            public String getPhone() {
                return Phone;
            }

            public void setPhone(String Phone) {
                this.Phone = Phone;
            }

            public String getSex() {
                return Sex;
            }

            public void setSex(String Sex) {
                this.Sex = Sex;
            }

            /**
             * Returns -1 when the status was never set, following the field's initializer.
             */
            public Integer getStatus() {
                return Status;
            }

            public void setStatus(Integer Status) {
                this.Status = Status;
            }
        }


        /**
         * The row's own accessors, again sorted by name. Each getter returns the stored reference
         * itself, so changing a nested bean obtained from getAccount changes the row that holds
         * it.
         */
        public AccountBean getAccount() {
            return Account;
        }

        public void setAccount(AccountBean Account) {
            this.Account = Account;
        }

        /**
         * Returns the boxed Age. Unboxing it into an int throws a NullPointerException if
         * setAge(null) was called.
         */
        public Integer getAge() {
            return Age;
        }

        public void setAge(Integer Age) {
            this.Age = Age;
        }

        public String getAppt() {
            return Appt;
        }

        public void setAppt(String Appt) {
            this.Appt = Appt;
        }

        public String getBirthDate() {
            return BirthDate;
        }

        public void setBirthDate(String BirthDate) {
            this.BirthDate = BirthDate;
        }

        public CategoryBean getCategoryObj() {
            return CategoryObj;
        }

        public void setCategoryObj(CategoryBean CategoryObj) {
            this.CategoryObj = CategoryObj;
        }

        public String getHeadImage() {
            return HeadImage;
        }

        public void setHeadImage(String HeadImage) {
            this.HeadImage = HeadImage;
        }

        public String getId() {
            return Id;
        }

        public void setId(String Id) {
            this.Id = Id;
        }

        /**
         * Returns the boxed value, 0 by default. The caller must handle null before unboxing if a
         * setter stored null.
         */
        public Integer getIsAllowAbsence() {
            return IsAllowAbsence;
        }

        public void setIsAllowAbsence(Integer IsAllowAbsence) {
            this.IsAllowAbsence = IsAllowAbsence;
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

        public int getNewFiveStar() {
            return NewFiveStar;
        }

        public void setNewFiveStar(int NewFiveStar) {
            this.NewFiveStar = NewFiveStar;
        }

        /**
         * Returns whatever object was stored, or null if the setter never ran.
         */
        public Object getNextClassTime() {
            return NextClassTime;
        }

        public void setNextClassTime(Object NextClassTime) {
            this.NextClassTime = NextClassTime;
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

        public String getSchoolName() {
            return SchoolName;
        }

        public void setSchoolName(String SchoolName) {
            this.SchoolName = SchoolName;
        }

        public String getSex() {
            return Sex;
        }

        public void setSex(String Sex) {
            this.Sex = Sex;
        }

        /**
         * Returns 1 when setSignStatus was never called.
         */
        public int getSignStatus() {
            return SignStatus;
        }

        public void setSignStatus(int SignStatus) {
            this.SignStatus = SignStatus;
        }

        public int getStatus() {
            return Status;
        }

        public void setStatus(int Status) {
            this.Status = Status;
        }

        public String getStopReason() {
            return StopReason;
        }

        public void setStopReason(String StopReason) {
            this.StopReason = StopReason;
        }

        public String getStopRemark() {
            return StopRemark;
        }

        public void setStopRemark(String StopRemark) {
            this.StopRemark = StopRemark;
        }

        /**
         * Returns 0L by default. That value is indistinguishable from an explicit zero stored by
         * the setter.
         */
        public Long getStopStartTime() {
            return StopStartTime;
        }

        public void setStopStartTime(Long StopStartTime) {
            this.StopStartTime = StopStartTime;
        }

        public Long getStopTime() {
            return StopTime;
        }

        public void setStopTime(Long StopTime) {
            this.StopTime = StopTime;
        }

        public String getStopType() {
            return StopType;
        }

        public void setStopType(String StopType) {
            this.StopType = StopType;
        }

        public String getStudentName() {
            return StudentName;
        }

        public void setStudentName(String StudentName) {
            this.StudentName = StudentName;
        }

        /**
         * Returns null until setUser runs, so callers must check the result before reading name,
         * phone or status from it.
         */
        public UserBean getUser() {
            return User;
        }

        public void setUser(UserBean User) {
            this.User = User;
        }

        public String getUserId() {
            return UserId;
        }

        public void setUserId(String UserId) {
            this.UserId = UserId;
        }

        /**
         * UserName, StudentName and the name inside UserBean are three separate fields, and none
         * is derived from another.
         */
        public String getUserName() {
            return UserName;
        }

        public void setUserName(String UserName) {
            this.UserName = UserName;
        }

        /** the student's sign-up for the course (the class settings page moves students into and out of a class by it) */
        private String CourseStudentsId = "";
    }
}
