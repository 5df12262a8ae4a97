/*
 * Holds a two-level, Serializable data structure and supplies its top level, DataBean, as the
 * BaseNetModel type argument. DataBean carries a few summary values plus a list of ListBean rows.
 * Each ListBean row carries identifiers, a date, two timestamps and many parallel count and price
 * fields. Every class here only stores values: getters return fields directly and setters
 * overwrite them, with no validation, copying or arithmetic. Boxed and string fields start at 0,
 * 0.0, 0L or the empty string, while the List field starts as null.
 */
package mcom.jduo.request.model;

import com.valtarex.baseview.BaseNetModel;

import java.io.Serializable;
import java.util.List;

/**
 * Declares no members of its own and only fixes the BaseNetModel type argument to DataBean; being
 * final, it cannot be subclassed. Java serialization throws NotSerializableException when it
 * reaches an object whose class is not Serializable, so the nested DataBean and ListBean classes
 * implement it as well.
 */
public final class CourseConvertModel extends BaseNetModel<CourseConvertModel.DataBean> implements Serializable {

    /**
     * Summary level of the payload: a flag, a URL string, two totals and the ListBean rows. The
     * totals are stored rather than computed, so StudentNumber and SumPrice can disagree with the
     * rows in List; code that changes rows must update the totals itself if they need to match.
     */
    public static final class DataBean implements Serializable {

        /**
         * Boxed Integer with default 0. If a setter stores null, unboxing getIsInit() in an
         * expression such as getIsInit() == 1 throws NullPointerException.
         */
        private Integer IsInit = 0;

        private String Url = "";

        /**
         * Has no initializer, so getList() returns null until setList is called, and callers
         * iterating the rows must check for null first. Where a variable name and a type name
         * could both fit, Java picks the variable, so an expression such as List.of() written
         * inside DataBean would refer to this field rather than java.util.List.
         */
        private List<ListBean> List;
        private Integer StudentNumber = 0;
        /**
         * Double values carry binary rounding error; for example, 0.1 + 0.2 yields
         * 0.30000000000000004. Any display of SumPrice, or any comparison against a sum of row
         * prices, should round first.
         */
        private Double SumPrice = 0.0;

        /**
         * Getters return the stored values directly and apply no defaults on read, so a null
         * stored by a setter comes back as null.
         */
        public final Integer getIsInit() {
            return IsInit;
        }

        /**
         * Returns the same list object held by this bean, not a copy, so adding or removing rows
         * through the result changes this bean.
         */
        public final List<ListBean> getList() {
            return List;
        }

        public final Integer getStudentNumber() {
            return StudentNumber;
        }

        public final Double getSumPrice() {
            return SumPrice;
        }

        public final String getUrl() {
            return Url;
        }

        /**
         * The parameter has the same name as the field, so this. is what makes the assignment
         * reach the field. Without it, the parameter would be assigned to itself and the field
         * would keep its old value.
         */
        public final void setIsInit(Integer IsInit) {
            this.IsInit = IsInit;
        }

        /**
         * Stores the caller's list by reference, so later changes the caller makes to that list
         * are visible through getList(). Null is accepted.
         */
        public final void setList(List<ListBean> list) {
            this.List = list;
        }

        public final void setStudentNumber(Integer studentNumber) {
            this.StudentNumber = studentNumber;
        }

        public final void setSumPrice(Double sumPrice) {
            this.SumPrice = sumPrice;
        }

        public final void setUrl(String Url) {
            this.Url = Url;
        }

        /**
         * One row of the payload: six identifying strings, a date string, two timestamps, and
         * count and price fields arranged in repeated groups. No method relates one field to
         * another, so each value is only what was last set.
         */
        public static final class ListBean implements Serializable {


            /**
             * All identifier and label strings start as the empty string rather than null, so
             * calling a method on them does not throw unless a setter has stored null.
             */
            private String Id = "";

            private String SchoolId = "";

            private String Category = "";

            private String CourseType = "";

            private String CourseId = "";

            private String CourseName = "";

            /**
             * First of nine groups with the same shape: an Integer count followed by three Double
             * prices ending in Price, PriceRegulate and PriceOffline. The prefixes are New,
             * Consume, BConsume, SConsume, TConsume, TJConsume, Surplus, Zkm and YeJz; adding a
             * variant to one group means adding a field, getter and setter to each group that
             * keeps this shape.
             */
            private Integer NewNumber = 0;

            private Double NewPrice = 0.0;
            private Double NewPriceRegulate = 0.0;
            private Double NewPriceOffline = 0.0;

            private Integer ConsumeNumber = 0;

            private Double ConsumePrice = 0.0;
            private Double ConsumePriceRegulate = 0.0;
            private Double ConsumePriceOffline = 0.0;

            /**
             * The B, S, T and TJ prefixes repeat the Consume group field for field. Each has its
             * own four values, and none is derived from ConsumeNumber or ConsumePrice.
             */
            private Integer BConsumeNumber = 0;

            private Double BConsumePrice = 0.0;
            private Double BConsumePriceRegulate = 0.0;
            private Double BConsumePriceOffline = 0.0;

            private Integer SConsumeNumber = 0;

            private Double SConsumePrice = 0.0;
            private Double SConsumePriceRegulate = 0.0;
            private Double SConsumePriceOffline = 0.0;

            private Integer TConsumeNumber = 0;

            private Double TConsumePrice = 0.0;
            private Double TConsumePriceRegulate = 0.0;
            private Double TConsumePriceOffline = 0.0;

            private Integer TJConsumeNumber = 0;

            private Double TJConsumePrice = 0.0;
            private Double TJConsumePriceRegulate = 0.0;
            private Double TJConsumePriceOffline = 0.0;

            private Integer SurplusNumber = 0;

            private Double SurplusPrice = 0.0;
            private Double SurplusPriceRegulate = 0.0;
            private Double SurplusPriceOffline = 0.0;

            private Integer ZkmNumber = 0;

            private Double ZkmPrice = 0.0;
            private Double ZkmPriceRegulate = 0.0;
            private Double ZkmPriceOffline = 0.0;

            private Integer YeJzNumber = 0;

            private Double YeJzPrice = 0.0;
            private Double YeJzPriceRegulate = 0.0;
            private Double YeJzPriceOffline = 0.0;

            /**
             * ASurplus and GiveCourse break the pattern: each has only a count and a single price,
             * with no Regulate or Offline variant. Code that walks the nine four-field groups
             * cannot treat these two the same way.
             */
            private Integer ASurplusNumber = 0;

            private Double ASurplusPrice = 0.0;

            private Integer GiveCourseNumber = 0;

            private Double GiveCoursePrice = 0.0;

            private Integer TeacherNumber = 0;
            /**
             * This row-level StudentNumber is a separate field from DataBean.StudentNumber of the
             * same name; setting one never changes the other.
             */
            private Integer StudentNumber = 0;

            /**
             * DateDay is kept as an unparsed string, and CreateAt and UpdateAt are Long values
             * starting at 0L. This class fixes no format or time unit for any of them.
             */
            private String DateDay = "";
            private Long CreateAt = 0L;
            private Long UpdateAt = 0L;

            /**
             * Getters here and setters below are listed in ASCII alphabetical order rather than
             * field order, and each one reads or writes exactly its own field.
             */
            public final Integer getASurplusNumber() {
                return ASurplusNumber;
            }

            public final Double getASurplusPrice() {
                return ASurplusPrice;
            }

            public final Integer getBConsumeNumber() {
                return BConsumeNumber;
            }

            public final Double getBConsumePrice() {
                return BConsumePrice;
            }

            public final Double getBConsumePriceOffline() {
                return BConsumePriceOffline;
            }

            public final Double getBConsumePriceRegulate() {
                return BConsumePriceRegulate;
            }

            public final String getCategory() {
                return Category;
            }

            public final Integer getConsumeNumber() {
                return ConsumeNumber;
            }

            public final Double getConsumePrice() {
                return ConsumePrice;
            }

            public final Double getConsumePriceOffline() {
                return ConsumePriceOffline;
            }

            public final Double getConsumePriceRegulate() {
                return ConsumePriceRegulate;
            }

            public final String getCourseId() {
                return CourseId;
            }

            public final String getCourseName() {
                return CourseName;
            }

            public final String getCourseType() {
                return CourseType;
            }

            public final Long getCreateAt() {
                return CreateAt;
            }

            public final String getDateDay() {
                return DateDay;
            }

            public final Integer getGiveCourseNumber() {
                return GiveCourseNumber;
            }

            public final Double getGiveCoursePrice() {
                return GiveCoursePrice;
            }

            public final String getId() {
                return Id;
            }

            public final Integer getNewNumber() {
                return NewNumber;
            }

            public final Double getNewPrice() {
                return NewPrice;
            }

            public final Double getNewPriceOffline() {
                return NewPriceOffline;
            }

            public final Double getNewPriceRegulate() {
                return NewPriceRegulate;
            }

            public final Integer getSConsumeNumber() {
                return SConsumeNumber;
            }

            public final Double getSConsumePrice() {
                return SConsumePrice;
            }

            public final Double getSConsumePriceOffline() {
                return SConsumePriceOffline;
            }

            public final Double getSConsumePriceRegulate() {
                return SConsumePriceRegulate;
            }

            public final String getSchoolId() {
                return SchoolId;
            }

            public final Integer getStudentNumber() {
                return StudentNumber;
            }

            public final Integer getSurplusNumber() {
                return SurplusNumber;
            }

            public final Double getSurplusPrice() {
                return SurplusPrice;
            }

            public final Double getSurplusPriceOffline() {
                return SurplusPriceOffline;
            }

            public final Double getSurplusPriceRegulate() {
                return SurplusPriceRegulate;
            }

            public final Integer getTConsumeNumber() {
                return TConsumeNumber;
            }

            public final Double getTConsumePrice() {
                return TConsumePrice;
            }

            public final Double getTConsumePriceOffline() {
                return TConsumePriceOffline;
            }

            public final Double getTConsumePriceRegulate() {
                return TConsumePriceRegulate;
            }

            public final Integer getTJConsumeNumber() {
                return TJConsumeNumber;
            }

            public final Double getTJConsumePrice() {
                return TJConsumePrice;
            }

            public final Double getTJConsumePriceOffline() {
                return TJConsumePriceOffline;
            }

            public final Double getTJConsumePriceRegulate() {
                return TJConsumePriceRegulate;
            }

            public final Integer getTeacherNumber() {
                return TeacherNumber;
            }

            public final Long getUpdateAt() {
                return UpdateAt;
            }

            public final Integer getYeJzNumber() {
                return YeJzNumber;
            }

            public final Double getYeJzPrice() {
                return YeJzPrice;
            }

            public final Double getYeJzPriceOffline() {
                return YeJzPriceOffline;
            }

            public final Double getYeJzPriceRegulate() {
                return YeJzPriceRegulate;
            }

            public final Integer getZkmNumber() {
                return ZkmNumber;
            }

            public final Double getZkmPrice() {
                return ZkmPrice;
            }

            public final Double getZkmPriceOffline() {
                return ZkmPriceOffline;
            }

            public final Double getZkmPriceRegulate() {
                return ZkmPriceRegulate;
            }

            /**
             * Setters assign without validation and accept null. Here the parameter differs from
             * the field only in case, so the bare assignment targets the field. Renaming a
             * parameter to match its field exactly requires adding this., or the assignment
             * becomes a no-op.
             */
            public final void setASurplusNumber(Integer aSurplusNumber) {
                ASurplusNumber = aSurplusNumber;
            }

            public final void setASurplusPrice(Double aSurplusPrice) {
                ASurplusPrice = aSurplusPrice;
            }

            public final void setBConsumeNumber(Integer BConsumeNumber) {
                this.BConsumeNumber = BConsumeNumber;
            }

            public final void setBConsumePrice(Double BConsumePrice) {
                this.BConsumePrice = BConsumePrice;
            }

            public final void setBConsumePriceOffline(Double BConsumePriceOffline) {
                this.BConsumePriceOffline = BConsumePriceOffline;
            }

            public final void setBConsumePriceRegulate(Double BConsumePriceRegulate) {
                this.BConsumePriceRegulate = BConsumePriceRegulate;
            }

            public final void setCategory(String category) {
                Category = category;
            }

            public final void setConsumeNumber(Integer ConsumeNumber) {
                this.ConsumeNumber = ConsumeNumber;
            }

            public final void setConsumePrice(Double ConsumePrice) {
                this.ConsumePrice = ConsumePrice;
            }

            public final void setConsumePriceOffline(Double ConsumePriceOffline) {
                this.ConsumePriceOffline = ConsumePriceOffline;
            }

            public final void setConsumePriceRegulate(Double ConsumePriceRegulate) {
                this.ConsumePriceRegulate = ConsumePriceRegulate;
            }

            public final void setCourseId(String courseId) {
                CourseId = courseId;
            }

            /**
             * The parameter is named courseTitle, but it is stored into CourseName, the same field
             * that getCourseName returns.
             */
            public final void setCourseName(String courseTitle) {
                CourseName = courseTitle;
            }

            public final void setCourseType(String CourseType) {
                this.CourseType = CourseType;
            }

            public final void setCreateAt(Long createAt) {
                CreateAt = createAt;
            }

            public final void setDateDay(String dateDay) {
                DateDay = dateDay;
            }

            public final void setGiveCourseNumber(Integer giveCourseNumber) {
                GiveCourseNumber = giveCourseNumber;
            }

            public final void setGiveCoursePrice(Double giveCoursePrice) {
                GiveCoursePrice = giveCoursePrice;
            }

            public final void setId(String id) {
                Id = id;
            }

            public final void setNewNumber(Integer newNumber) {
                NewNumber = newNumber;
            }

            public final void setNewPrice(Double NewPrice) {
                this.NewPrice = NewPrice;
            }

            public final void setNewPriceOffline(Double NewPriceOffline) {
                this.NewPriceOffline = NewPriceOffline;
            }

            public final void setNewPriceRegulate(Double NewPriceRegulate) {
                this.NewPriceRegulate = NewPriceRegulate;
            }

            public final void setSConsumeNumber(Integer SConsumeNumber) {
                this.SConsumeNumber = SConsumeNumber;
            }

            public final void setSConsumePrice(Double SConsumePrice) {
                this.SConsumePrice = SConsumePrice;
            }

            public final void setSConsumePriceOffline(Double SConsumePriceOffline) {
                this.SConsumePriceOffline = SConsumePriceOffline;
            }

            public final void setSConsumePriceRegulate(Double SConsumePriceRegulate) {
                this.SConsumePriceRegulate = SConsumePriceRegulate;
            }

            public final void setSchoolId(String schoolId) {
                SchoolId = schoolId;
            }

            public final void setStudentNumber(Integer studentNumber) {
                StudentNumber = studentNumber;
            }

            public final void setSurplusNumber(Integer surplusNumber) {
                SurplusNumber = surplusNumber;
            }

            public final void setSurplusPrice(Double SurplusPrice) {
                this.SurplusPrice = SurplusPrice;
            }

            public final void setSurplusPriceOffline(Double SurplusPriceOffline) {
                this.SurplusPriceOffline = SurplusPriceOffline;
            }

            public final void setSurplusPriceRegulate(Double SurplusPriceRegulate) {
                this.SurplusPriceRegulate = SurplusPriceRegulate;
            }

            public final void setTConsumeNumber(Integer tConsumeNumber) {
                TConsumeNumber = tConsumeNumber;
            }

            public final void setTConsumePrice(Double TConsumePrice) {
                this.TConsumePrice = TConsumePrice;
            }

            public final void setTConsumePriceOffline(Double TConsumePriceOffline) {
                this.TConsumePriceOffline = TConsumePriceOffline;
            }

            public final void setTConsumePriceRegulate(Double TConsumePriceRegulate) {
                this.TConsumePriceRegulate = TConsumePriceRegulate;
            }

            public final void setTJConsumeNumber(Integer TJConsumeNumber) {
                this.TJConsumeNumber = TJConsumeNumber;
            }

            public final void setTJConsumePrice(Double TJConsumePrice) {
                this.TJConsumePrice = TJConsumePrice;
            }

            public final void setTJConsumePriceOffline(Double TJConsumePriceOffline) {
                this.TJConsumePriceOffline = TJConsumePriceOffline;
            }

            public final void setTJConsumePriceRegulate(Double TJConsumePriceRegulate) {
                this.TJConsumePriceRegulate = TJConsumePriceRegulate;
            }

            public final void setTeacherNumber(Integer TeacherNumber) {
                this.TeacherNumber = TeacherNumber;
            }

            public final void setUpdateAt(Long UpdateAt) {
                this.UpdateAt = UpdateAt;
            }

            public final void setYeJzNumber(Integer YeJzNumber) {
                this.YeJzNumber = YeJzNumber;
            }

            public final void setYeJzPrice(Double YeJzPrice) {
                this.YeJzPrice = YeJzPrice;
            }

            public final void setYeJzPriceOffline(Double YeJzPriceOffline) {
                this.YeJzPriceOffline = YeJzPriceOffline;
            }

            public final void setYeJzPriceRegulate(Double YeJzPriceRegulate) {
                this.YeJzPriceRegulate = YeJzPriceRegulate;
            }

            public final void setZkmNumber(Integer ZkmNumber) {
                this.ZkmNumber = ZkmNumber;
            }

            public final void setZkmPrice(Double ZkmPrice) {
                this.ZkmPrice = ZkmPrice;
            }

            public final void setZkmPriceOffline(Double ZkmPriceOffline) {
                this.ZkmPriceOffline = ZkmPriceOffline;
            }

            public final void setZkmPriceRegulate(Double ZkmPriceRegulate) {
                this.ZkmPriceRegulate = ZkmPriceRegulate;
            }
        }
    }
}
