/*
 * Holds a network response whose payload is a list of DataBean entries. Each DataBean groups one
 * course's money and lesson counters with a list of ClassBean (class id, name and a flag) and a
 * list of OrderBean records. An OrderBean may in turn point to a QuitBean holding refund amounts.
 * All four nested types are plain mutable holders with no logic of their own, so every value is
 * whatever a caller or deserializer last set, and nothing cross-checks one field against another.
 * Each nested type implements Serializable, so the graph can go through Java serialization as long
 * as the List implementations placed in it are serializable too.
 */
package com.melnodex.modulestu.models;

import com.valtarex.baseview.BaseNetModel;

import java.io.Serializable;
import java.util.List;

/**
 * The payload type uses a wildcard, so elements read back as DataBean, but the compiler rejects
 * adding elements through this type; a list has to be fully built before it is handed over.
 * Because DataBean is final, the wildcard cannot match any subtype either.
 */
public final class ListSchoolStudentsModel extends BaseNetModel<List<? extends ListSchoolStudentsModel.DataBean>> implements Serializable {
    /**
     * No serialVersionUID is declared, so the JVM derives one from the class structure. Adding,
     * removing or renaming a field or method changes it, and instances serialized before such a
     * change then fail to deserialize.
     */
    public static final class DataBean  implements Serializable{
        /**
         * String fields start as empty strings rather than null, so getters return an empty string
         * until a setter stores something else. A setter given null does store null.
         */
        private String AccountId = "";
        /**
         * Category and CourseType are free text with no fixed set of values in this class; they
         * are stored and returned unchanged.
         */
        private String Category = "";
        private String CourseType = "";
        /**
         * Primitive int counters like this start at 0 and can never be null, unlike the boxed
         * Double amounts next to them.
         */
        private int LeaveNum;
        /**
         * Boxed Double: a setter can store null, and unboxing that null into a double, for example
         * in arithmetic, throws NullPointerException.
         */
        private Double RefundMoney = 0d;//退款金额
        /**
         * PayStatus and ClassStatus are plain ints with no constants or checks here, so any int a
         * setter passes is kept as is.
         */
        private int PayStatus;
        private int ClassStatus;
        /**
         * Which of the two readings applies depends on the payment method, yet DataBean has no
         * pay-type field. The only PayType in this file sits on OrderBean, and its numbering
         * matches the two cases listed here.
         */
        private Double TotalMoney = 0d;//1、付款方式为课程费用时，表示购买总额；2、付款方式为课时费时表示余额。
        /**
         * SurplusMoney is stored on its own; it is not computed from TotalMoney, UsedMoney or
         * RefundMoney.
         */
        private Double SurplusMoney = 0d;
        /**
         * Under the course-fee reading, TotalNumber 20 with UsedNumber 5 leaves 15 lessons, but
         * nothing here computes that difference. A UsedNumber above TotalNumber is stored without
         * complaint.
         */
        private int TotalNumber;//1、付款方式为课程费用时，表示购买总节数；2、付款方式为课时费时表示剩余节数。
        private int UsedNumber;//当前已上过几节课
        private String CourseId = "";
        private String CourseName = "";
        /**
         * Held as text rather than a number, so any arithmetic with a discount needs the caller to
         * parse it first.
         */
        private String DisCount = "";
        /**
         * Stored, not derived, so it can disagree with TotalMoney and the lesson counts if only
         * some setters are called.
         */
        private Double UsedMoney = 0d;//已结算金额：减去同学剩余学费。1、课程费用时，表示已上课程费用；2、课时费时表示已上课费。
        /**
         * Held as text with no parsing here, whereas NewAccountRecordModel keeps CreateAt as a
         * long. Copying between the two therefore needs a conversion.
         */
        private String CreateAt = "";
        /**
         * There is no default here: ClassList and OrderList stay null until set, so callers must
         * check for null before iterating, unlike the String fields.
         */
        private List<ClassBean> ClassList;
        private List<OrderBean> OrderList;

        public void setCategory(String Category){
            this.Category = Category;
        }
        public String getCategory(){
            return this.Category;
        }
        public void setRefundMoney(Double RefundMoney){
            this.RefundMoney = RefundMoney;
        }
        /**
         * Returns the boxed value as stored. Since the field starts at 0.0, it can only be null if
         * setRefundMoney(null) was called.
         */
        public Double getRefundMoney(){
            return this.RefundMoney;
        }
        public void setAccountId(String AccountId){
            this.AccountId = AccountId;
        }
        public String getAccountId(){
            return this.AccountId;
        }

        public String getCourseType() {
            return CourseType;
        }

        /**
         * The parameter name differs in case from the field CourseType, so the bare assignment
         * targets the field. Renaming the parameter to CourseType would make the assignment write
         * the parameter to itself and leave the field unchanged. The same holds for the other
         * setters written without this.
         */
        public void setCourseType(String courseType) {
            CourseType = courseType;
        }

        public void setClassList(List<ClassBean> ClassList){
            this.ClassList = ClassList;
        }
        /**
         * Returns the stored list reference itself, not a copy, so changes made through it show up
         * in this DataBean. It returns null if no list was ever set.
         */
        public List<ClassBean> getClassList(){
            return this.ClassList;
        }
        public void setClassStatus(int ClassStatus){
            this.ClassStatus = ClassStatus;
        }
        public int getClassStatus(){
            return this.ClassStatus;
        }
        public void setTotalMoney(Double TotalMoney){
            this.TotalMoney = TotalMoney;
        }
        public Double getTotalMoney(){
            return this.TotalMoney;
        }
        public void setTotalNumber(int TotalNumber){
            this.TotalNumber = TotalNumber;
        }
        public int getTotalNumber(){
            return this.TotalNumber;
        }
        public void setCourseId(String CourseId){
            this.CourseId = CourseId;
        }
        public String getCourseId(){
            return this.CourseId;
        }
        public void setCourseName(String CourseName){
            this.CourseName = CourseName;
        }
        public String getCourseName(){
            return this.CourseName;
        }
        public void setDisCount(String DisCount){
            this.DisCount = DisCount;
        }
        public String getDisCount(){
            return this.DisCount;
        }
        public void setUsedMoney(Double UsedMoney){
            this.UsedMoney = UsedMoney;
        }
        public Double getUsedMoney(){
            return this.UsedMoney;
        }
        public void setCreateAt(String CreateAt){
            this.CreateAt = CreateAt;
        }
        public String getCreateAt(){
            return this.CreateAt;
        }

        /**
         * Like getClassList, this hands out the live list or null.
         */
        public List<OrderBean> getOrderList() {
            return OrderList;
        }

        public void setOrderList(List<OrderBean> orderList) {
            OrderList = orderList;
        }

        public int getPayStatus() {
            return PayStatus;
        }

        public void setPayStatus(int payStatus) {
            PayStatus = payStatus;
        }

        public int getUsedNumber() {
            return UsedNumber;
        }

        /**
         * 已上过几节课
         * @param usedNumber
         */
        public void setUsedNumber(int usedNumber) {
            // The value is stored as given; it is not checked against TotalNumber or LeaveNum.
            UsedNumber = usedNumber;
        }

        public int getLeaveNum() {
            return LeaveNum;
        }

        public void setLeaveNum(int leaveNum) {
            LeaveNum = leaveNum;
        }

        public Double getSurplusMoney() {
            return SurplusMoney;
        }

        public void setSurplusMoney(Double surplusMoney) {
            SurplusMoney = surplusMoney;
        }
    }

    /**
     * Pairs a class id and name with a boolean flag that starts false and is only changed through
     * setAdd.
     */
    public static final class ClassBean implements Serializable{
        private String ClassId = "";
        private String ClassName = "";
        /**
         * Under JavaBeans naming, isAdd() and setAdd() describe a property called add, while the
         * field itself is named isAdd. A tool that maps by property name and a tool that maps by
         * field name will therefore see different names.
         */
        private boolean isAdd;

        public void setClassId(String ClassId){
            this.ClassId = ClassId;
        }
        public String getClassId(){
            return this.ClassId;
        }
        public void setClassName(String ClassName){
            this.ClassName = ClassName;
        }
        public String getClassName(){
            return this.ClassName;
        }

        public boolean isAdd() {
            return isAdd;
        }

        public void setAdd(boolean add) {
            isAdd = add;
        }
    }

    /**
     * Flat record with money amounts as Double, counts as Integer, and coded flags as Integer.
     * Every field starts non-null (0, 0d, 0L or an empty string) except ImageUrl and QuitObj.
     */
    public static final class OrderBean implements Serializable{
        private String Id = "";
        private String AccountId = "";
        private String ClassTableId = "";
        /**
         * All identifier and name fields are plain strings; nothing links, for example, StudentsId
         * to StudentsName or checks them against each other.
         */
        private String ClassName = ""; //班级名称
        private String SchoolId = "";
        private String Category = "";
        private String CourseType = "";
        private String StudentsId = "";
        private String StudentsName = "";
        private String StudentsPhone = "";
        /**
         * Price figures are independent fields. Nothing here computes TotalPrice from UnitPrice
         * and TotalNumber, so UnitPrice 50 with TotalNumber 10 yields TotalPrice 500 only if
         * whoever sets them keeps them consistent.
         */
        private Double TotalPrice = 0d;
        private Double UnitPrice = 0d;
        /**
         * TotalPriceFee is a separate amount and is neither added to nor subtracted from
         * TotalPrice in this class.
         */
        private Double TotalPriceFee = 0d;
        /**
         * This is a boxed Integer, unlike DataBean's int TotalNumber. Comparing two Integer
         * getters with == compares object identity, so use equals or unbox first.
         */
        private Integer TotalNumber = 0;
        private Integer SurplusNumber = 0;
        /**
         * SurplusPrice and WaitLessonPrice are kept as given. With TotalNumber 10 and
         * SurplusNumber 4 nothing here derives a price for the 4 remaining lessons.
         */
        private Double SurplusPrice = 0d;
        private Double WaitLessonPrice = 0d;
        private Integer QuitNumber = 0;
        /**
         * A check such as getStatus() == 2 unboxes and works, but it throws NullPointerException
         * if a setter stored null.
         */
        private Integer Status = 0; //状态：1试听、2正式、3流失、4已结算
        /**
         * These account-level counts are stored apart from TotalNumber and SurplusNumber and are
         * not reconciled with them.
         */
        private Integer AccountTotalNumber = 0;
        private Integer AccountUsedNumber = 0;
        private String TeacherId = "";
        private String TeacherName = "";
        private String EditTeacherId = "";
        private String EditTeacherName = "";
        private Integer IsAddStudentOrder = 0;
        private Integer IsAddClassIncrement = 0;
        private String DateDay = "";
        private String AssOrderNo = "";
        private String BuyRemark = "";
        private Integer PayType = 0;//方式 1 课程费用，2课时费
        /**
         * PayTypeStr is a separate text field and is not derived from PayType, so the two can
         * disagree if only one of them is set.
         */
        private String PayTypeStr = "";//支付方式
        private String DisCountId = "";//优惠记录id
        private String DisCountName = "";//优惠活动
        /**
         * DisCountNumber and ReduceNumber are Long while the other counts here are Integer. Mixing
         * them in arithmetic widens to long, and a null value throws when unboxed.
         */
        private Long DisCountNumber = 0L;
        private String CourseId = "";//所属课程id
        private String CourseName = "";//所属课程
        private Double DisCountPrice = 0d; //优惠费用
        private Double DisCountOncePrice = 0d;
        /**
         * Left null until set, unlike the other fields, so callers must check before iterating.
         */
        private List<String> ImageUrl;
        /**
         * Null until set, so an order without refund details returns null from getQuitObj. Check
         * for null before reading its amounts.
         */
        private QuitBean QuitObj;
        private String ReduceId = "";//折扣优惠id
        private String ReduceName = "";//折扣优惠
        private Long ReduceNumber = 0L;
        /**
         * The timestamps are text with no parsing, matching DataBean.CreateAt.
         */
        private String CreateAt = "";
        private String UpdateAt = "";
        /**
         * Flags are Integer codes rather than boolean, so any value, including values other than 0
         * and 1, and null, is accepted and stored as is.
         */
        private Integer IsQuit = 0; //是否退费 1是 0否
        private Integer IsLesson = 0; //正式后是否上过课1是 0否（已上过课如果操作退课就走退费流程）

        public void setId(String Id){
            this.Id = Id;
        }
        public String getId(){
            return this.Id;
        }
        public void setAccountId(String AccountId){
            this.AccountId = AccountId;
        }
        public String getAccountId(){
            return this.AccountId;
        }
        public void setClassTableId(String ClassTableId){
            this.ClassTableId = ClassTableId;
        }
        public String getClassTableId(){
            return this.ClassTableId;
        }
        public void setClassName(String ClassName){
            this.ClassName = ClassName;
        }
        public String getClassName(){
            return this.ClassName;
        }
        public void setSchoolId(String SchoolId){
            this.SchoolId = SchoolId;
        }
        public String getSchoolId(){
            return this.SchoolId;
        }
        public void setCategory(String Category){
            this.Category = Category;
        }
        public String getCategory(){
            return this.Category;
        }
        public void setCourseType(String CourseType){
            this.CourseType = CourseType;
        }
        public String getCourseType(){
            return this.CourseType;
        }
        public void setStudentsId(String StudentsId){
            this.StudentsId = StudentsId;
        }
        public String getStudentsId(){
            return this.StudentsId;
        }
        public void setStudentsName(String StudentsName){
            this.StudentsName = StudentsName;
        }
        public String getStudentsName(){
            return this.StudentsName;
        }
        public void setStudentsPhone(String StudentsPhone){
            this.StudentsPhone = StudentsPhone;
        }
        public String getStudentsPhone(){
            return this.StudentsPhone;
        }
        public void setTotalPrice(Double TotalPrice){
            this.TotalPrice = TotalPrice;
        }
        public Double getTotalPrice(){
            return this.TotalPrice;
        }
        public void setUnitPrice(Double UnitPrice){
            this.UnitPrice = UnitPrice;
        }
        public Double getUnitPrice(){
            return this.UnitPrice;
        }
        public void setTotalPriceFee(Double TotalPriceFee){
            this.TotalPriceFee = TotalPriceFee;
        }
        public Double getTotalPriceFee(){
            return this.TotalPriceFee;
        }
        public void setTotalNumber(Integer TotalNumber){
            this.TotalNumber = TotalNumber;
        }
        public Integer getTotalNumber(){
            return this.TotalNumber;
        }
        public void setSurplusNumber(Integer SurplusNumber){
            this.SurplusNumber = SurplusNumber;
        }
        public Integer getSurplusNumber(){
            return this.SurplusNumber;
        }
        public void setSurplusPrice(Double SurplusPrice){
            this.SurplusPrice = SurplusPrice;
        }
        public Double getSurplusPrice(){
            return this.SurplusPrice;
        }
        public void setWaitLessonPrice(Double WaitLessonPrice){
            this.WaitLessonPrice = WaitLessonPrice;
        }
        public Double getWaitLessonPrice(){
            return this.WaitLessonPrice;
        }
        public void setQuitNumber(Integer QuitNumber){
            this.QuitNumber = QuitNumber;
        }
        public Integer getQuitNumber(){
            return this.QuitNumber;
        }
        public void setStatus(Integer Status){
            this.Status = Status;
        }
        public Integer getStatus(){
            return this.Status;
        }
        public void setAccountTotalNumber(Integer AccountTotalNumber){
            this.AccountTotalNumber = AccountTotalNumber;
        }
        public Integer getAccountTotalNumber(){
            return this.AccountTotalNumber;
        }
        public void setAccountUsedNumber(Integer AccountUsedNumber){
            this.AccountUsedNumber = AccountUsedNumber;
        }
        public Integer getAccountUsedNumber(){
            return this.AccountUsedNumber;
        }
        public void setTeacherId(String TeacherId){
            this.TeacherId = TeacherId;
        }
        public String getTeacherId(){
            return this.TeacherId;
        }
        public void setTeacherName(String TeacherName){
            this.TeacherName = TeacherName;
        }
        public String getTeacherName(){
            return this.TeacherName;
        }
        public void setEditTeacherId(String EditTeacherId){
            this.EditTeacherId = EditTeacherId;
        }
        public String getEditTeacherId(){
            return this.EditTeacherId;
        }
        public void setEditTeacherName(String EditTeacherName){
            this.EditTeacherName = EditTeacherName;
        }
        public String getEditTeacherName(){
            return this.EditTeacherName;
        }
        public void setIsAddStudentOrder(Integer IsAddStudentOrder){
            this.IsAddStudentOrder = IsAddStudentOrder;
        }
        public Integer getIsAddStudentOrder(){
            return this.IsAddStudentOrder;
        }
        public void setIsAddClassIncrement(Integer IsAddClassIncrement){
            this.IsAddClassIncrement = IsAddClassIncrement;
        }
        public Integer getIsAddClassIncrement(){
            return this.IsAddClassIncrement;
        }
        public void setDateDay(String DateDay){
            this.DateDay = DateDay;
        }
        public String getDateDay(){
            return this.DateDay;
        }
        public void setAssOrderNo(String AssOrderNo){
            this.AssOrderNo = AssOrderNo;
        }
        public String getAssOrderNo(){
            return this.AssOrderNo;
        }
        public void setBuyRemark(String BuyRemark){
            this.BuyRemark = BuyRemark;
        }
        public String getBuyRemark(){
            return this.BuyRemark;
        }
        public void setPayType(Integer PayType){
            this.PayType = PayType;
        }
        public Integer getPayType(){
            return this.PayType;
        }
        public void setPayTypeStr(String PayTypeStr){
            this.PayTypeStr = PayTypeStr;
        }
        public String getPayTypeStr(){
            return this.PayTypeStr;
        }
        public void setDisCountId(String DisCountId){
            this.DisCountId = DisCountId;
        }
        public String getDisCountId(){
            return this.DisCountId;
        }
        public void setDisCountName(String DisCountName){
            this.DisCountName = DisCountName;
        }
        public String getDisCountName(){
            return this.DisCountName;
        }
        public void setDisCountNumber(Long DisCountNumber){
            this.DisCountNumber = DisCountNumber;
        }
        public Long getDisCountNumber(){
            return this.DisCountNumber;
        }
        public void setCourseId(String CourseId){
            this.CourseId = CourseId;
        }
        public String getCourseId(){
            return this.CourseId;
        }
        public void setCourseName(String CourseName){
            this.CourseName = CourseName;
        }
        public String getCourseName(){
            return this.CourseName;
        }
        public void setDisCountPrice(Double DisCountPrice){
            this.DisCountPrice = DisCountPrice;
        }
        public Double getDisCountPrice(){
            return this.DisCountPrice;
        }
        public void setDisCountOncePrice(Double DisCountOncePrice){
            this.DisCountOncePrice = DisCountOncePrice;
        }
        public Double getDisCountOncePrice(){
            return this.DisCountOncePrice;
        }
        public void setImageUrl(List<String> ImageUrl){
            this.ImageUrl = ImageUrl;
        }
        /**
         * Returns the stored list reference or null; no copy is made.
         */
        public List<String> getImageUrl(){
            return this.ImageUrl;
        }
        public void setQuitObj(QuitBean QuitObj){
            this.QuitObj = QuitObj;
        }
        public QuitBean getQuitObj(){
            return this.QuitObj;
        }
        public void setReduceId(String ReduceId){
            this.ReduceId = ReduceId;
        }
        public String getReduceId(){
            return this.ReduceId;
        }
        public void setReduceName(String ReduceName){
            this.ReduceName = ReduceName;
        }
        public String getReduceName(){
            return this.ReduceName;
        }
        public void setReduceNumber(Long ReduceNumber){
            this.ReduceNumber = ReduceNumber;
        }
        public Long getReduceNumber(){
            return this.ReduceNumber;
        }
        public void setCreateAt(String CreateAt){
            this.CreateAt = CreateAt;
        }
        public String getCreateAt(){
            return this.CreateAt;
        }
        public void setUpdateAt(String UpdateAt){
            this.UpdateAt = UpdateAt;
        }
        public String getUpdateAt(){
            return this.UpdateAt;
        }

        public Integer getIsQuit() {
            return IsQuit;
        }

        public void setIsQuit(Integer isQuit) {
            IsQuit = isQuit;
        }

        public Integer getIsLesson() {
            return IsLesson;
        }

        public void setIsLesson(Integer isLesson) {
            IsLesson = isLesson;
        }
    }

    /**
     * Refund breakdown reached through OrderBean.QuitObj. Plan, actual and fee amounts are
     * separate fields with no arithmetic between them; for instance, a plan of 300 and a fee of 30
     * are not turned into an actual of 270 here.
     */
    public static final class QuitBean  implements Serializable{
        private Double PlanRefundMoney = 0d;
        private Double ActualRefundMoney = 0d;
        private Double ServiceFeeMoney = 0d;
        /**
         * Starts at 0 like the amounts above; none of the four values is checked against the
         * owning order's counts.
         */
        private Integer RefundNumber = 0;

        public void setPlanRefundMoney(Double PlanRefundMoney){
            this.PlanRefundMoney = PlanRefundMoney;
        }
        public Double getPlanRefundMoney(){
            return this.PlanRefundMoney;
        }
        public void setActualRefundMoney(Double ActualRefundMoney){
            this.ActualRefundMoney = ActualRefundMoney;
        }
        public Double getActualRefundMoney(){
            return this.ActualRefundMoney;
        }
        public void setServiceFeeMoney(Double ServiceFeeMoney){
            this.ServiceFeeMoney = ServiceFeeMoney;
        }
        public Double getServiceFeeMoney(){
            return this.ServiceFeeMoney;
        }
        public void setRefundNumber(Integer RefundNumber){
            this.RefundNumber = RefundNumber;
        }
        public Integer getRefundNumber(){
            return this.RefundNumber;
        }
    }
}
