/*
 * Describes a network response whose payload is a list of DataBean records, each a flat set of
 * ids, names, money amounts and status codes. DataBean has only getters and setters, so every
 * value is what the deserializer or a caller stored, and no field is computed from another. Times
 * are held as primitive long values here, whereas ListSchoolStudentsModel keeps CreateAt as text,
 * so code moving data between the two must convert.
 */
package com.melnodex.modulestu.models;

import com.valtarex.baseview.BaseNetModel;

import java.io.Serializable;
import java.util.List;

/**
 * Unlike ListSchoolStudentsModel, the type argument has no wildcard, so a caller may add DataBean
 * elements to the list through this type.
 */
public final class NewAccountRecordModel extends BaseNetModel<List<NewAccountRecordModel.DataBean>> implements Serializable {

    /**
     * No serialVersionUID is declared, so any change to the members of this class changes the
     * derived one and breaks reading instances serialized before the change.
     */
    public static final class DataBean implements Serializable {
        //操作时间
        private long CreateAt;
        /**
         * As a primitive long it reads as 0 when never set, so code cannot tell a missing time
         * from the value 0.
         */
        private long UpdateAt;
        private String Id = "";
        private String SchoolId = "";
        private String AccountId = "";
        private String CourseId = "";
        /**
         * 所属课程
         */
        private String CourseName = "";
        private String Category = "";
        private String CourseType = "";
        private String StudentsId = "";
        private String CluesId = "";
        private String StudentsName = "";
        private String StudentsPhone = "";
        private int TotalNumber = 0;//开通总数量
        /**
         * Plan and actual totals are both kept as given. With PlanMoney 1000 and ActualMoney 900,
         * the difference of 100 is neither stored nor checked anywhere in this class.
         */
        private Double PlanMoney = 0d;
        private Double ActualMoney = 0d;
        /**
         * Unit amounts are not derived from totals: ActualMoney 900 over TotalNumber 10 would be
         * 90 per unit, but ActualUnitMoney holds only what was set.
         */
        private Double PlanUnitMoney = 0d;
        private Double ActualUnitMoney = 0d;
        private Double ActualMoneyFee = 0d;
        private String TeacherId = "";
        private String TeacherName = "";
        private String DateDay = "";
        private String AssOrderNo = "";
        private String QuitApplyId = "";
        private String QrCodeUrl = "";
        private String BuyRemark = "";
        /**
         * PayType is a primitive int here, defaulting to 0 and never null, whereas OrderBean in
         * ListSchoolStudentsModel uses a boxed Integer.
         */
        private int PayType = 0;
        private String PayTypeStr = "";
        private String DisCountId = "";
        private String DisCountName = "";
        private Long DisCountNumber = 0L;
        private String ReduceId = "";
        private String ReduceName = "";//折扣优惠
        /**
         * Boxed Long, so setReduceAmount(null) stores null and a later unboxing throws
         * NullPointerException. The same applies to DisCountNumber.
         */
        private Long ReduceAmount = 0L;
        private String ClassId = "";//班级id

        /**
         * The codes documented on this field differ from those on OrderBean.Status in
         * ListSchoolStudentsModel, so status values cannot be copied between the two models
         * unchanged.
         */
        private int Status;//正常1、流失2
        /**
         * No default: stays null until set, unlike the String fields above.
         */
        private List<String> ImageUrl;


        public void setAccountId(String AccountId) {
            this.AccountId = AccountId;
        }

        public String getAccountId() {
            return this.AccountId;
        }

        public void setActualMoney(Double ActualMoney) {
            this.ActualMoney = ActualMoney;
        }

        public Double getActualMoney() {
            return this.ActualMoney;
        }

        public void setActualMoneyFee(Double ActualMoneyFee) {
            this.ActualMoneyFee = ActualMoneyFee;
        }

        public Double getActualMoneyFee() {
            return this.ActualMoneyFee;
        }

        public void setActualUnitMoney(Double ActualUnitMoney) {
            this.ActualUnitMoney = ActualUnitMoney;
        }

        public Double getActualUnitMoney() {
            return this.ActualUnitMoney;
        }

        public void setAssOrderNo(String AssOrderNo) {
            this.AssOrderNo = AssOrderNo;
        }

        public String getAssOrderNo() {
            return this.AssOrderNo;
        }

        public void setBuyRemark(String BuyRemark) {
            this.BuyRemark = BuyRemark;
        }

        public String getBuyRemark() {
            return this.BuyRemark;
        }

        public void setCategory(String Category) {
            this.Category = Category;
        }

        public String getCategory() {
            return this.Category;
        }

        public void setClassId(String ClassId) {
            this.ClassId = ClassId;
        }

        public String getClassId() {
            return this.ClassId;
        }

        public void setCluesId(String CluesId) {
            this.CluesId = CluesId;
        }

        public String getCluesId() {
            return this.CluesId;
        }

        public void setCourseId(String CourseId) {
            this.CourseId = CourseId;
        }

        public String getCourseId() {
            return this.CourseId;
        }

        public void setCourseName(String CourseName) {
            this.CourseName = CourseName;
        }

        public String getCourseName() {
            return this.CourseName;
        }

        public void setCourseType(String CourseType) {
            this.CourseType = CourseType;
        }

        public String getCourseType() {
            return this.CourseType;
        }

        /**
         * Takes a primitive long and there is no String overload, so a time held as text must be
         * parsed by the caller first.
         */
        public void setCreateAt(long CreateAt) {
            this.CreateAt = CreateAt;
        }

        public long getCreateAt() {
            return this.CreateAt;
        }

        public void setDateDay(String DateDay) {
            this.DateDay = DateDay;
        }

        public String getDateDay() {
            return this.DateDay;
        }

        public void setDisCountId(String DisCountId) {
            this.DisCountId = DisCountId;
        }

        public String getDisCountId() {
            return this.DisCountId;
        }

        public void setDisCountName(String DisCountName) {
            this.DisCountName = DisCountName;
        }

        public String getDisCountName() {
            return this.DisCountName;
        }

        public void setDisCountNumber(Long DisCountNumber) {
            this.DisCountNumber = DisCountNumber;
        }

        public Long getDisCountNumber() {
            return this.DisCountNumber;
        }

        public void setId(String Id) {
            this.Id = Id;
        }

        public String getId() {
            return this.Id;
        }

        public void setImageUrl(List<String> ImageUrl) {
            this.ImageUrl = ImageUrl;
        }

        /**
         * Returns the stored list reference itself or null; changes made through it affect this
         * record.
         */
        public List<String> getImageUrl() {
            return this.ImageUrl;
        }

        public void setPayType(int PayType) {
            this.PayType = PayType;
        }

        public int getPayType() {
            return this.PayType;
        }

        public void setPayTypeStr(String PayTypeStr) {
            this.PayTypeStr = PayTypeStr;
        }

        public String getPayTypeStr() {
            return this.PayTypeStr;
        }

        public void setPlanMoney(Double PlanMoney) {
            this.PlanMoney = PlanMoney;
        }

        public Double getPlanMoney() {
            return this.PlanMoney;
        }

        public void setPlanUnitMoney(Double PlanUnitMoney) {
            this.PlanUnitMoney = PlanUnitMoney;
        }

        public Double getPlanUnitMoney() {
            return this.PlanUnitMoney;
        }

        public void setQrCodeUrl(String QrCodeUrl) {
            this.QrCodeUrl = QrCodeUrl;
        }

        public String getQrCodeUrl() {
            return this.QrCodeUrl;
        }

        public void setQuitApplyId(String QuitApplyId) {
            this.QuitApplyId = QuitApplyId;
        }

        public String getQuitApplyId() {
            return this.QuitApplyId;
        }

        public void setReduceAmount(Long ReduceAmount) {
            this.ReduceAmount = ReduceAmount;
        }

        public Long getReduceAmount() {
            return this.ReduceAmount;
        }

        public void setReduceId(String ReduceId) {
            this.ReduceId = ReduceId;
        }

        public String getReduceId() {
            return this.ReduceId;
        }

        public void setReduceName(String ReduceName) {
            this.ReduceName = ReduceName;
        }

        public String getReduceName() {
            return this.ReduceName;
        }

        public void setSchoolId(String SchoolId) {
            this.SchoolId = SchoolId;
        }

        public String getSchoolId() {
            return this.SchoolId;
        }

        /**
         * Any int is accepted; no check limits it to the documented codes.
         */
        public void setStatus(int Status) {
            this.Status = Status;
        }

        public int getStatus() {
            return this.Status;
        }

        public void setStudentsId(String StudentsId) {
            this.StudentsId = StudentsId;
        }

        public String getStudentsId() {
            return this.StudentsId;
        }

        public void setStudentsName(String StudentsName) {
            this.StudentsName = StudentsName;
        }

        public String getStudentsName() {
            return this.StudentsName;
        }

        public void setStudentsPhone(String StudentsPhone) {
            this.StudentsPhone = StudentsPhone;
        }

        public String getStudentsPhone() {
            return this.StudentsPhone;
        }

        public void setTeacherId(String TeacherId) {
            this.TeacherId = TeacherId;
        }

        public String getTeacherId() {
            return this.TeacherId;
        }

        public void setTeacherName(String TeacherName) {
            this.TeacherName = TeacherName;
        }

        public String getTeacherName() {
            return this.TeacherName;
        }

        public void setTotalNumber(int TotalNumber) {
            this.TotalNumber = TotalNumber;
        }

        public int getTotalNumber() {
            return this.TotalNumber;
        }

        public void setUpdateAt(long UpdateAt) {
            this.UpdateAt = UpdateAt;
        }

        public long getUpdateAt() {
            return this.UpdateAt;
        }
    }
}
