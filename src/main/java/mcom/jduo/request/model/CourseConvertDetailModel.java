/*
 * Holds per-course rows of counts and amounts in memory. The outer model fixes the payload type of
 * BaseNetModel to a list of DataBean rows, and each DataBean can carry a list of ListLogBean
 * entries. Both nested classes are plain value holders. Their fields start as empty strings or
 * zeros, and their getters and setters read and write those fields directly, with no computation,
 * validation or link between fields. Data only nests downward, from the list of rows to each row's
 * ListLog. ListLog and ImageUrl stay null until their setters run, so they must be set or
 * null-checked before anything iterates them.
 */
package mcom.jduo.request.model;

import com.valtarex.baseview.BaseNetModel;

import java.io.Serializable;
import java.util.List;

/**
 * 课程转化率统计（明细）的model
 */
public final class CourseConvertDetailModel extends BaseNetModel<List<CourseConvertDetailModel.DataBean>> implements Serializable {


    /**
     * One row in the payload list. Every field except ListLog is initialized where it is declared,
     * so a row built with the no-argument constructor reads as empty strings and zeros, while
     * ListLog stays null until setListLog is called. The class is static, so it holds no reference
     * to an enclosing model and can be created and serialized on its own. It is final, so none of
     * its accessors can be overridden to add checks or derived values.
     */
    public static final class DataBean implements Serializable {

        /**
         * Id :
         * SchoolId :
         * Category :
         * CourseType :
         * CourseId :
         * CourseName :
         * NewNumber : 0
         * NewPrice : 0
         * NewPriceRegulate : 0
         * NewPriceOffline : 0
         * ConsumeNumber : 0
         * ConsumePrice : 0
         * ConsumePriceRegulate : 0
         * ConsumePriceOffline : 0
         * BConsumeNumber : 0
         * BConsumePrice : 0
         * BConsumePriceRegulate : 0
         * BConsumePriceOffline : 0
         * SConsumeNumber : 0
         * SConsumePrice : 0
         * SConsumePriceRegulate : 0
         * SConsumePriceOffline : 0
         * TConsumeNumber : 0
         * TConsumePrice : 0
         * TConsumePriceRegulate : 0
         * TConsumePriceOffline : 0
         * TJConsumeNumber : 0
         * TJConsumePrice : 0
         * TJConsumePriceRegulate : 0
         * TJConsumePriceOffline : 0
         * SurplusNumber : 0
         * SurplusPrice : 0
         * SurplusPriceRegulate : 0
         * SurplusPriceOffline : 0
         * ZkmNumber : 0
         * ZkmPrice : 0
         * ZkmPriceRegulate : 0
         * ZkmPriceOffline : 0
         * YeJzNumber : 0
         * YeJzPrice : 0
         * YeJzPriceRegulate : 0
         * YeJzPriceOffline : 0
         * ASurplusNumber : 0
         * ASurplusPrice : 0
         * GiveCourseNumber : 0
         * GiveCoursePrice : 0
         * TeacherNumber : 0
         * StudentNumber : 0
         * DateDay :
         * CreateAt : 0
         * UpdateAt : 0
         * ListLog : [{"Id":"","AccountId":"","ClassTableId":"","ClassName":"","CourseId":"","SchoolId":"","Category":"","CourseType":"","CourseName":"","StudentsId":"","StudentsName":"","StudentsPhone":"","TotalPrice":0,"UnitPrice":0,"TotalPriceFee":0,"TotalNumber":0,"SurplusNumber":0,"SurplusPrice":0,"IsAddClassIncrement":0,"IsAddStudentOrder":0,"QuitNumber":0,"QuitPrice":0,"WaitLessonNumber":0,"WaitLessonPrice":0,"Status":0,"ImageUrl":["",""],"TeacherId":"","TeacherName":"","EditTeacherId":"","EditTeacherName":"","DateDay":"","AssOrderNo":"","PayTypeStr":"","CreateAt":0,"PayType":0,"UpdateAt":0,"AccountTotalNumber":0,"AccountUsedNumber":0,"BuyRemark":"","DisCountPrice":0,"DisCountOncePrice":0,"DisCountId":"","DisCountName":"","DisCountNumber":0,"ReduceId":"","ReduceName":"","ReduceNumber":0,"IsQuit":0}]
         */

        private String Id ="";
        /**
         * The identity fields default to empty strings rather than null, so callers can read them
         * without a null check. That holds only until a setter stores null, because no setter here
         * rejects null and the getters then return it as stored.
         */
        private String SchoolId ="";
        private String Category ="";
        private String CourseType ="";
        private String CourseId ="";
        private String CourseName ="";
        /**
         * From here the counters come in groups of four that share a prefix: an Integer Number
         * plus three Double amounts named Price, PriceRegulate and PriceOffline. Nine prefixes use
         * this layout: New, Consume, BConsume, SConsume, TConsume, TJConsume, Surplus, Zkm and
         * YeJz. Nothing in the class ties a Number to its amounts, so setting one never updates
         * another.
         */
        private Integer NewNumber = 0;
        /**
         * The literal 0.00d is just the double 0.0; the two decimal places set no scale. Binary
         * doubles cannot hold most decimal fractions exactly, so adding amounts of 0.1 and 0.2
         * from these fields gives 0.30000000000000004, not 0.3.
         */
        private Double NewPrice = 0.00d;
        private Double NewPriceRegulate = 0.00d;
        private Double NewPriceOffline = 0.00d;
        private Integer ConsumeNumber = 0;
        private Double ConsumePrice = 0.00d;
        private Double ConsumePriceRegulate = 0.00d;
        private Double ConsumePriceOffline = 0.00d;
        /**
         * The B, S, T and TJ groups repeat the Consume layout field for field. Adding another
         * group like them means four new fields and eight accessors, with each field spelled
         * exactly like its key in the sample record above.
         */
        private Integer BConsumeNumber = 0;
        private Double BConsumePrice = 0.00d;
        private Double BConsumePriceRegulate = 0.00d;
        private Double BConsumePriceOffline = 0.00d;
        private Integer SConsumeNumber = 0;
        private Double SConsumePrice = 0.00d;
        private Double SConsumePriceRegulate = 0.00d;
        private Double SConsumePriceOffline = 0.00d;
        private Integer TConsumeNumber = 0;
        private Double TConsumePrice = 0.00d;
        private Double TConsumePriceRegulate = 0.00d;
        private Double TConsumePriceOffline = 0.00d;
        private Integer TJConsumeNumber = 0;
        private Double TJConsumePrice = 0.00d;
        private Double TJConsumePriceRegulate = 0.00d;
        private Double TJConsumePriceOffline = 0.00d;
        private Integer SurplusNumber = 0;
        private Double SurplusPrice = 0.00d;
        private Double SurplusPriceRegulate = 0.00d;
        private Double SurplusPriceOffline = 0.00d;
        private Integer ZkmNumber = 0;
        private Double ZkmPrice = 0.00d;
        private Double ZkmPriceRegulate = 0.00d;
        private Double ZkmPriceOffline = 0.00d;
        private Integer YeJzNumber = 0;
        private Double YeJzPrice = 0.00d;
        private Double YeJzPriceRegulate = 0.00d;
        private Double YeJzPriceOffline = 0.00d;
        /**
         * ASurplus and GiveCourse break the four-field pattern: each has only a Number and a
         * single Price, with no Regulate or Offline amount to keep in step.
         */
        private Integer ASurplusNumber = 0;
        private Double ASurplusPrice = 0.00d;
        private Integer GiveCourseNumber = 0;
        private Double GiveCoursePrice = 0.00d;
        private Integer TeacherNumber = 0;
        private Integer StudentNumber = 0;
        /**
         * Stored as text with no parsing or format check, unlike CreateAt and UpdateAt, which are
         * held as Long numbers.
         */
        private String DateDay ="";
        /**
         * The timestamps default to 0L and pass through unconverted, so a getter returns the value
         * in whatever unit it was set with.
         */
        private Long CreateAt = 0L;
        private Long UpdateAt = 0L;
        /**
         * The only field in this class without an initializer, so it is null, not an empty list,
         * until setListLog runs. Looping over getListLog() on a fresh row therefore throws
         * NullPointerException. The sample above shows the shape of each element, which
         * ListLogBean mirrors.
         */
        private List<ListLogBean> ListLog;

        /**
         * Every accessor pair here is a direct pass-through. The getter returns the field as
         * stored, and the setter assigns its argument without validation, trimming, defaulting or
         * copying.
         */
        public String getId() {
            return Id;
        }

        public void setId(String id) {
            Id = id;
        }

        public String getSchoolId() {
            return SchoolId;
        }

        public void setSchoolId(String schoolId) {
            SchoolId = schoolId;
        }

        public String getCategory() {
            return Category;
        }

        public void setCategory(String category) {
            Category = category;
        }

        public String getCourseType() {
            return CourseType;
        }

        public void setCourseType(String courseType) {
            CourseType = courseType;
        }

        public String getCourseId() {
            return CourseId;
        }

        public void setCourseId(String courseId) {
            CourseId = courseId;
        }

        public String getCourseName() {
            return CourseName;
        }

        /**
         * The parameter name differs from the field it writes, which is why this setter needs no
         * this qualifier.
         */
        public void setCourseName(String courseTitle) {
            CourseName = courseTitle;
        }

        /**
         * The Integer and Double getters return boxed values. Assigning the result to an int or
         * double unboxes it and throws NullPointerException if a setter stored null, because the 0
         * default only covers fields that were never assigned.
         */
        public Integer getNewNumber() {
            return NewNumber;
        }

        public void setNewNumber(Integer newNumber) {
            NewNumber = newNumber;
        }

        public Double getNewPrice() {
            return NewPrice;
        }

        public void setNewPrice(Double newPrice) {
            NewPrice = newPrice;
        }

        public Double getNewPriceRegulate() {
            return NewPriceRegulate;
        }

        public void setNewPriceRegulate(Double newPriceRegulate) {
            NewPriceRegulate = newPriceRegulate;
        }

        public Double getNewPriceOffline() {
            return NewPriceOffline;
        }

        public void setNewPriceOffline(Double newPriceOffline) {
            NewPriceOffline = newPriceOffline;
        }

        public Integer getConsumeNumber() {
            return ConsumeNumber;
        }

        public void setConsumeNumber(Integer consumeNumber) {
            ConsumeNumber = consumeNumber;
        }

        public Double getConsumePrice() {
            return ConsumePrice;
        }

        public void setConsumePrice(Double consumePrice) {
            ConsumePrice = consumePrice;
        }

        public Double getConsumePriceRegulate() {
            return ConsumePriceRegulate;
        }

        public void setConsumePriceRegulate(Double consumePriceRegulate) {
            ConsumePriceRegulate = consumePriceRegulate;
        }

        public Double getConsumePriceOffline() {
            return ConsumePriceOffline;
        }

        public void setConsumePriceOffline(Double consumePriceOffline) {
            ConsumePriceOffline = consumePriceOffline;
        }

        public Integer getBConsumeNumber() {
            return BConsumeNumber;
        }

        /**
         * Here the parameter has the same name as the field, so the this qualifier is required.
         * Without it, the statement assigns the parameter to itself and the field keeps its old
         * value. The same holds for every setter below written in this form, such as the S, T, TJ,
         * Zkm, YeJz, ASurplus and GiveCourse setters.
         */
        public void setBConsumeNumber(Integer BConsumeNumber) {
            this.BConsumeNumber = BConsumeNumber;
        }

        public Double getBConsumePrice() {
            return BConsumePrice;
        }

        public void setBConsumePrice(Double BConsumePrice) {
            this.BConsumePrice = BConsumePrice;
        }

        public Double getBConsumePriceRegulate() {
            return BConsumePriceRegulate;
        }

        public void setBConsumePriceRegulate(Double BConsumePriceRegulate) {
            this.BConsumePriceRegulate = BConsumePriceRegulate;
        }

        public Double getBConsumePriceOffline() {
            return BConsumePriceOffline;
        }

        public void setBConsumePriceOffline(Double BConsumePriceOffline) {
            this.BConsumePriceOffline = BConsumePriceOffline;
        }

        public Integer getSConsumeNumber() {
            return SConsumeNumber;
        }

        public void setSConsumeNumber(Integer SConsumeNumber) {
            this.SConsumeNumber = SConsumeNumber;
        }

        public Double getSConsumePrice() {
            return SConsumePrice;
        }

        public void setSConsumePrice(Double SConsumePrice) {
            this.SConsumePrice = SConsumePrice;
        }

        public Double getSConsumePriceRegulate() {
            return SConsumePriceRegulate;
        }

        public void setSConsumePriceRegulate(Double SConsumePriceRegulate) {
            this.SConsumePriceRegulate = SConsumePriceRegulate;
        }

        public Double getSConsumePriceOffline() {
            return SConsumePriceOffline;
        }

        public void setSConsumePriceOffline(Double SConsumePriceOffline) {
            this.SConsumePriceOffline = SConsumePriceOffline;
        }

        public Integer getTConsumeNumber() {
            return TConsumeNumber;
        }

        public void setTConsumeNumber(Integer TConsumeNumber) {
            this.TConsumeNumber = TConsumeNumber;
        }

        public Double getTConsumePrice() {
            return TConsumePrice;
        }

        public void setTConsumePrice(Double TConsumePrice) {
            this.TConsumePrice = TConsumePrice;
        }

        public Double getTConsumePriceRegulate() {
            return TConsumePriceRegulate;
        }

        public void setTConsumePriceRegulate(Double TConsumePriceRegulate) {
            this.TConsumePriceRegulate = TConsumePriceRegulate;
        }

        public Double getTConsumePriceOffline() {
            return TConsumePriceOffline;
        }

        public void setTConsumePriceOffline(Double TConsumePriceOffline) {
            this.TConsumePriceOffline = TConsumePriceOffline;
        }

        public Integer getTJConsumeNumber() {
            return TJConsumeNumber;
        }

        public void setTJConsumeNumber(Integer TJConsumeNumber) {
            this.TJConsumeNumber = TJConsumeNumber;
        }

        public Double getTJConsumePrice() {
            return TJConsumePrice;
        }

        public void setTJConsumePrice(Double TJConsumePrice) {
            this.TJConsumePrice = TJConsumePrice;
        }

        public Double getTJConsumePriceRegulate() {
            return TJConsumePriceRegulate;
        }

        public void setTJConsumePriceRegulate(Double TJConsumePriceRegulate) {
            this.TJConsumePriceRegulate = TJConsumePriceRegulate;
        }

        public Double getTJConsumePriceOffline() {
            return TJConsumePriceOffline;
        }

        public void setTJConsumePriceOffline(Double TJConsumePriceOffline) {
            this.TJConsumePriceOffline = TJConsumePriceOffline;
        }

        public Integer getSurplusNumber() {
            return SurplusNumber;
        }

        public void setSurplusNumber(Integer surplusNumber) {
            SurplusNumber = surplusNumber;
        }

        public Double getSurplusPrice() {
            return SurplusPrice;
        }

        public void setSurplusPrice(Double surplusPrice) {
            SurplusPrice = surplusPrice;
        }

        public Double getSurplusPriceRegulate() {
            return SurplusPriceRegulate;
        }

        public void setSurplusPriceRegulate(Double surplusPriceRegulate) {
            SurplusPriceRegulate = surplusPriceRegulate;
        }

        public Double getSurplusPriceOffline() {
            return SurplusPriceOffline;
        }

        public void setSurplusPriceOffline(Double surplusPriceOffline) {
            SurplusPriceOffline = surplusPriceOffline;
        }

        public Integer getZkmNumber() {
            return ZkmNumber;
        }

        public void setZkmNumber(Integer ZkmNumber) {
            this.ZkmNumber = ZkmNumber;
        }

        public Double getZkmPrice() {
            return ZkmPrice;
        }

        public void setZkmPrice(Double ZkmPrice) {
            this.ZkmPrice = ZkmPrice;
        }

        public Double getZkmPriceRegulate() {
            return ZkmPriceRegulate;
        }

        public void setZkmPriceRegulate(Double ZkmPriceRegulate) {
            this.ZkmPriceRegulate = ZkmPriceRegulate;
        }

        public Double getZkmPriceOffline() {
            return ZkmPriceOffline;
        }

        public void setZkmPriceOffline(Double ZkmPriceOffline) {
            this.ZkmPriceOffline = ZkmPriceOffline;
        }

        public Integer getYeJzNumber() {
            return YeJzNumber;
        }

        public void setYeJzNumber(Integer YeJzNumber) {
            this.YeJzNumber = YeJzNumber;
        }

        public Double getYeJzPrice() {
            return YeJzPrice;
        }

        public void setYeJzPrice(Double YeJzPrice) {
            this.YeJzPrice = YeJzPrice;
        }

        public Double getYeJzPriceRegulate() {
            return YeJzPriceRegulate;
        }

        public void setYeJzPriceRegulate(Double YeJzPriceRegulate) {
            this.YeJzPriceRegulate = YeJzPriceRegulate;
        }

        public Double getYeJzPriceOffline() {
            return YeJzPriceOffline;
        }

        public void setYeJzPriceOffline(Double YeJzPriceOffline) {
            this.YeJzPriceOffline = YeJzPriceOffline;
        }

        public Integer getASurplusNumber() {
            return ASurplusNumber;
        }

        public void setASurplusNumber(Integer ASurplusNumber) {
            this.ASurplusNumber = ASurplusNumber;
        }

        public Double getASurplusPrice() {
            return ASurplusPrice;
        }

        public void setASurplusPrice(Double ASurplusPrice) {
            this.ASurplusPrice = ASurplusPrice;
        }

        public Integer getGiveCourseNumber() {
            return GiveCourseNumber;
        }

        public void setGiveCourseNumber(Integer GiveCourseNumber) {
            this.GiveCourseNumber = GiveCourseNumber;
        }

        public Double getGiveCoursePrice() {
            return GiveCoursePrice;
        }

        public void setGiveCoursePrice(Double GiveCoursePrice) {
            this.GiveCoursePrice = GiveCoursePrice;
        }

        public Integer getTeacherNumber() {
            return TeacherNumber;
        }

        public void setTeacherNumber(Integer teacherNumber) {
            TeacherNumber = teacherNumber;
        }

        public Integer getStudentNumber() {
            return StudentNumber;
        }

        public void setStudentNumber(Integer studentNumber) {
            StudentNumber = studentNumber;
        }

        public String getDateDay() {
            return DateDay;
        }

        public void setDateDay(String dateDay) {
            DateDay = dateDay;
        }

        public Long getCreateAt() {
            return CreateAt;
        }

        public void setCreateAt(Long createAt) {
            CreateAt = createAt;
        }

        public Long getUpdateAt() {
            return UpdateAt;
        }

        public void setUpdateAt(Long updateAt) {
            UpdateAt = updateAt;
        }

        /**
         * Returns the stored list itself, not a copy, so changes a caller makes to it show up in
         * this row. It returns null when no list was ever set.
         */
        public List<ListLogBean> getListLog() {
            return ListLog;
        }

        /**
         * Keeps the caller's list reference, so the caller and the row share one list from then
         * on. Java serialization of the row succeeds only if the list object passed here is itself
         * serializable, which the declared List type does not guarantee.
         */
        public void setListLog(List<ListLogBean> listLog) {
            ListLog = listLog;
        }

        /**
         * One entry of a row's ListLog, with a field for each key in the sample above, including
         * student, teacher, class, payment and discount fields. Like DataBean it is static and
         * final, and it gives most fields a declared default. It enforces no link between related
         * fields, so each value is exactly what its setter last received.
         */
        public static final class ListLogBean implements Serializable {
            /**
             * Id :
             * AccountId :
             * ClassTableId :
             * ClassName :
             * CourseId :
             * SchoolId :
             * Category :
             * CourseType :
             * CourseName :
             * StudentsId :
             * StudentsName :
             * StudentsPhone :
             * TotalPrice : 0
             * UnitPrice : 0
             * TotalPriceFee : 0
             * TotalNumber : 0
             * SurplusNumber : 0
             * SurplusPrice : 0
             * IsAddClassIncrement : 0
             * IsAddStudentOrder : 0
             * QuitNumber : 0
             * QuitPrice : 0
             * WaitLessonNumber : 0
             * WaitLessonPrice : 0
             * Status : 0
             * ImageUrl : ["",""]
             * TeacherId :
             * TeacherName :
             * EditTeacherId :
             * EditTeacherName :
             * DateDay :
             * AssOrderNo :
             * PayTypeStr :
             * CreateAt : 0
             * PayType : 0
             * UpdateAt : 0
             * AccountTotalNumber : 0
             * AccountUsedNumber : 0
             * BuyRemark :
             * DisCountPrice : 0
             * DisCountOncePrice : 0
             * DisCountId :
             * DisCountName :
             * DisCountNumber : 0
             * ReduceId :
             * ReduceName :
             * ReduceNumber : 0
             * IsQuit : 0
             */

            private String Id ="";
            private String AccountId ="";
            private String ClassTableId ="";
            private String ClassName ="";
            private String CourseId ="";
            private String SchoolId ="";
            private String Category ="";
            private String CourseType ="";
            private String CourseName ="";
            private String StudentsId ="";
            private String StudentsName ="";
            private String StudentsPhone ="";
            /**
             * TotalPrice, UnitPrice and TotalNumber are stored independently and nothing computes
             * one from the others. A row with UnitPrice 50.0 and TotalNumber 3 keeps whatever
             * TotalPrice it was given, whether that is 150.0 or something else.
             */
            private Double TotalPrice = 0.00d;
            private Double UnitPrice = 0.00d;
            private Double TotalPriceFee = 0.00d;
            private Integer TotalNumber = 0;
            private Integer SurplusNumber = 0;
            private Double SurplusPrice = 0.00d;
            /**
             * A primitive int, unlike most numeric fields here. It has no initializer but still
             * starts at 0 by language rule, it can never be null, and its accessors take and
             * return int. IsAddStudentOrder and PayType follow the same rule.
             */
            private int IsAddClassIncrement;
            private int IsAddStudentOrder;
            private Integer QuitNumber = 0;
            private Double QuitPrice = 0.00d;
            private Integer WaitLessonNumber = 0;
            private Double WaitLessonPrice = 0.00d;
            /**
             * A boxed Integer defaulting to 0. The class does not restrict it to any set of
             * values.
             */
            private Integer Status = 0;
            /**
             * No initializer, so this is null until setImageUrl runs. The sample above shows it as
             * an array of strings, which this List<String> holds element for element.
             */
            private List<String> ImageUrl;
            private String TeacherId = "";
            private String TeacherName = "";
            private String EditTeacherId = "";
            private String EditTeacherName = "";
            private String DateDay = "";
            private String AssOrderNo = "";
            private String PayTypeStr = "";
            private Long CreateAt = 0L;
            /**
             * A primitive int sitting next to the text field PayTypeStr. The two are set
             * separately, so nothing here keeps them consistent with each other.
             */
            private int PayType;
            private Long UpdateAt = 0L;
            private Integer AccountTotalNumber = 0;
            private Integer AccountUsedNumber = 0;
            private String BuyRemark = "";
            private Double DisCountPrice = 0.00d;
            private Double DisCountOncePrice = 0.00d;
            private String DisCountId = "";
            private String DisCountName = "";
            /**
             * DisCountNumber and ReduceNumber are Long while the other counts are Integer, so they
             * can hold values above 2,147,483,647. Assigning either to an int needs an explicit
             * narrowing cast, which drops the high bits of large values.
             */
            private Long DisCountNumber = 0L;
            private String ReduceId = "";
            private String ReduceName = "";
            private Long ReduceNumber = 0L;
            /**
             * A boxed Integer defaulting to 0, unlike the int flags above. A setter may store null
             * here, and using that value in a numeric comparison unboxes it and throws
             * NullPointerException.
             */
            private Integer IsQuit = 0;

            /**
             * Uses the same pass-through accessor pattern as DataBean: no validation, defaulting
             * or copying when a value is set or read.
             */
            public String getId() {
                return Id;
            }

            public void setId(String id) {
                Id = id;
            }

            public String getAccountId() {
                return AccountId;
            }

            public void setAccountId(String accountId) {
                AccountId = accountId;
            }

            public String getClassTableId() {
                return ClassTableId;
            }

            public void setClassTableId(String classTableId) {
                ClassTableId = classTableId;
            }

            public String getClassName() {
                return ClassName;
            }

            public void setClassName(String className) {
                ClassName = className;
            }

            public String getCourseId() {
                return CourseId;
            }

            public void setCourseId(String courseId) {
                CourseId = courseId;
            }

            public String getSchoolId() {
                return SchoolId;
            }

            public void setSchoolId(String schoolId) {
                SchoolId = schoolId;
            }

            public String getCategory() {
                return Category;
            }

            public void setCategory(String category) {
                Category = category;
            }

            public String getCourseType() {
                return CourseType;
            }

            public void setCourseType(String courseType) {
                CourseType = courseType;
            }

            public String getCourseName() {
                return CourseName;
            }

            public void setCourseName(String courseTitle) {
                CourseName = courseTitle;
            }

            public String getStudentsId() {
                return StudentsId;
            }

            public void setStudentsId(String studentsId) {
                StudentsId = studentsId;
            }

            public String getStudentsName() {
                return StudentsName;
            }

            public void setStudentsName(String studentsName) {
                StudentsName = studentsName;
            }

            public String getStudentsPhone() {
                return StudentsPhone;
            }

            public void setStudentsPhone(String studentsPhone) {
                StudentsPhone = studentsPhone;
            }

            public Double getTotalPrice() {
                return TotalPrice;
            }

            public void setTotalPrice(Double totalPrice) {
                TotalPrice = totalPrice;
            }

            public Double getUnitPrice() {
                return UnitPrice;
            }

            public void setUnitPrice(Double unitPrice) {
                UnitPrice = unitPrice;
            }

            public Double getTotalPriceFee() {
                return TotalPriceFee;
            }

            public void setTotalPriceFee(Double totalPriceFee) {
                TotalPriceFee = totalPriceFee;
            }

            public Integer getTotalNumber() {
                return TotalNumber;
            }

            public void setTotalNumber(Integer totalNumber) {
                TotalNumber = totalNumber;
            }

            public Integer getSurplusNumber() {
                return SurplusNumber;
            }

            public void setSurplusNumber(Integer surplusNumber) {
                SurplusNumber = surplusNumber;
            }

            public Double getSurplusPrice() {
                return SurplusPrice;
            }

            public void setSurplusPrice(Double surplusPrice) {
                SurplusPrice = surplusPrice;
            }

            /**
             * Returns int, so the result is always a number and there is no null state to test
             * for.
             */
            public int getIsAddClassIncrement() {
                return IsAddClassIncrement;
            }

            public void setIsAddClassIncrement(int isAddClassIncrement) {
                IsAddClassIncrement = isAddClassIncrement;
            }

            public int getIsAddStudentOrder() {
                return IsAddStudentOrder;
            }

            public void setIsAddStudentOrder(int isAddStudentOrder) {
                IsAddStudentOrder = isAddStudentOrder;
            }

            public Integer getQuitNumber() {
                return QuitNumber;
            }

            public void setQuitNumber(Integer quitNumber) {
                QuitNumber = quitNumber;
            }

            public Double getQuitPrice() {
                return QuitPrice;
            }

            public void setQuitPrice(Double quitPrice) {
                QuitPrice = quitPrice;
            }

            public Integer getWaitLessonNumber() {
                return WaitLessonNumber;
            }

            public void setWaitLessonNumber(Integer waitLessonNumber) {
                WaitLessonNumber = waitLessonNumber;
            }

            public Double getWaitLessonPrice() {
                return WaitLessonPrice;
            }

            public void setWaitLessonPrice(Double waitLessonPrice) {
                WaitLessonPrice = waitLessonPrice;
            }

            public Integer getStatus() {
                return Status;
            }

            public void setStatus(Integer status) {
                Status = status;
            }

            /**
             * Returns the stored list itself, or null when none was set, so check the result
             * before iterating it.
             */
            public List<String> getImageUrl() {
                return ImageUrl;
            }

            /**
             * Stores the reference as given, so later edits to the caller's list show through
             * getImageUrl. The list must be serializable for this entry to serialize.
             */
            public void setImageUrl(List<String> imageUrl) {
                ImageUrl = imageUrl;
            }

            public String getTeacherId() {
                return TeacherId;
            }

            public void setTeacherId(String teacherId) {
                TeacherId = teacherId;
            }

            public String getTeacherName() {
                return TeacherName;
            }

            public void setTeacherName(String teacherName) {
                TeacherName = teacherName;
            }

            public String getEditTeacherId() {
                return EditTeacherId;
            }

            public void setEditTeacherId(String editTeacherId) {
                EditTeacherId = editTeacherId;
            }

            public String getEditTeacherName() {
                return EditTeacherName;
            }

            public void setEditTeacherName(String editTeacherName) {
                EditTeacherName = editTeacherName;
            }

            public String getDateDay() {
                return DateDay;
            }

            public void setDateDay(String dateDay) {
                DateDay = dateDay;
            }

            public String getAssOrderNo() {
                return AssOrderNo;
            }

            public void setAssOrderNo(String assOrderNo) {
                AssOrderNo = assOrderNo;
            }

            public String getPayTypeStr() {
                return PayTypeStr;
            }

            public void setPayTypeStr(String payTypeStr) {
                PayTypeStr = payTypeStr;
            }

            public Long getCreateAt() {
                return CreateAt;
            }

            public void setCreateAt(Long createAt) {
                CreateAt = createAt;
            }

            public int getPayType() {
                return PayType;
            }

            public void setPayType(int payType) {
                PayType = payType;
            }

            public Long getUpdateAt() {
                return UpdateAt;
            }

            public void setUpdateAt(Long updateAt) {
                UpdateAt = updateAt;
            }

            public Integer getAccountTotalNumber() {
                return AccountTotalNumber;
            }

            public void setAccountTotalNumber(Integer accountTotalNumber) {
                AccountTotalNumber = accountTotalNumber;
            }

            public Integer getAccountUsedNumber() {
                return AccountUsedNumber;
            }

            public void setAccountUsedNumber(Integer accountUsedNumber) {
                AccountUsedNumber = accountUsedNumber;
            }

            public String getBuyRemark() {
                return BuyRemark;
            }

            public void setBuyRemark(String buyRemark) {
                BuyRemark = buyRemark;
            }

            public Double getDisCountPrice() {
                return DisCountPrice;
            }

            public void setDisCountPrice(Double disCountPrice) {
                DisCountPrice = disCountPrice;
            }

            public Double getDisCountOncePrice() {
                return DisCountOncePrice;
            }

            public void setDisCountOncePrice(Double disCountOncePrice) {
                DisCountOncePrice = disCountOncePrice;
            }

            public String getDisCountId() {
                return DisCountId;
            }

            public void setDisCountId(String disCountId) {
                DisCountId = disCountId;
            }

            public String getDisCountName() {
                return DisCountName;
            }

            public void setDisCountName(String disCountName) {
                DisCountName = disCountName;
            }

            /**
             * Returns a boxed Long, so unboxing it to long throws NullPointerException if null was
             * stored.
             */
            public Long getDisCountNumber() {
                return DisCountNumber;
            }

            public void setDisCountNumber(Long disCountNumber) {
                DisCountNumber = disCountNumber;
            }

            public String getReduceId() {
                return ReduceId;
            }

            public void setReduceId(String reduceId) {
                ReduceId = reduceId;
            }

            public String getReduceName() {
                return ReduceName;
            }

            public void setReduceName(String reduceName) {
                ReduceName = reduceName;
            }

            public Long getReduceNumber() {
                return ReduceNumber;
            }

            public void setReduceNumber(Long reduceNumber) {
                ReduceNumber = reduceNumber;
            }

            public Integer getIsQuit() {
                return IsQuit;
            }

            /**
             * Accepts null, unlike setIsAddClassIncrement, whose int parameter cannot receive
             * null. After a null is stored, getIsQuit returns null instead of the 0 default.
             */
            public void setIsQuit(Integer isQuit) {
                IsQuit = isQuit;
            }
        }
    }
}
