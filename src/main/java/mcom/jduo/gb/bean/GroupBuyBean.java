/*
 * Describes a group-buy course response. GroupBuyBean adds nothing to BaseNetModel except fixing
 * its type parameter to DataBean, and DataBean holds the record as flat fields with plain final
 * getters and setters. Every DataBean field starts as an empty string or a zero of its boxed type,
 * so a fresh instance never returns null, but each setter stores its argument as given, null
 * included. No setter checks ranges or relations between fields.
 */
package mcom.jduo.gb.bean;

import com.quanebex.baselibray.models.BaseNetModel;

import java.io.Serializable;

public final class GroupBuyBean extends BaseNetModel<GroupBuyBean.DataBean> implements Serializable {
    /**
     * Because it is static and Serializable, a DataBean can be created without an outer
     * GroupBuyBean and written through java.io serialization on its own.
     */
    public static final class DataBean implements Serializable {
        private String RecruitStudentsId = "";

        private String MechanismId = "";

        private String MechanismName = "";

        private String SchoolId = "";

        private String CreateUserId = "";

        private String CourseTitle = "";

        /**
         * This is a boxed Integer rather than an int, so callers unboxing getGroupCount must allow
         * for null once a setter has stored it.
         */
        private Integer GroupCount = 0;

        /**
         * Start and stop times are Long values that start at 0, and nothing enforces that start
         * comes before stop.
         */
        private Long StartCourseTime = 0L;

        private Long StopCourseTime = 0L;

        /**
         * Original and group prices are independent Doubles starting at 0.0, and the bean does not
         * require the group price to be lower.
         */
        private Double OriginalPrice = 0.0d;

        private Double GroupPrice = 0.0d;

        private String Desc = "";

        private String SchoolIdsData="";

        /**
         * OnlineStatus is an Integer starting at 0, and the bean defines no other allowed values.
         */
        private Integer OnlineStatus = 0;

        private String RelationName = "";

        private String RelationPhone = "";

        private String CreateUserName = "";

        /**
         * CreatedAt and UpdatedAt start at 0L and change only through their setters.
         */
        private Long CreatedAt = 0L;

        private Long UpdatedAt = 0L;

        /**
         * As far as this class goes, EnrollCount and GroupCount are unrelated: nothing caps
         * enrollments at the group size.
         */
        private Integer EnrollCount = 0;

        /**
         * Each getter returns the field reference itself and each setter replaces it, so there is
         * no copying or derived state to keep in sync.
         */
        public final String getRecruitStudentsId() {
            return this.RecruitStudentsId;
        }

        public final void setRecruitStudentsId(String value) {
            this.RecruitStudentsId = value;
        }

        public final String getMechanismId() {
            return this.MechanismId;
        }

        public final void setMechanismId(String value) {
            this.MechanismId = value;
        }

        public final String getMechanismName() {
            return this.MechanismName;
        }

        public final void setMechanismName(String value) {
            this.MechanismName = value;
        }

        public final String getSchoolId() {
            return this.SchoolId;
        }

        public final void setSchoolId(String value) {
            this.SchoolId = value;
        }

        public final String getCreateUserId() {
            return this.CreateUserId;
        }

        public final void setCreateUserId(String value) {
            this.CreateUserId = value;
        }

        public final String getCourseTitle() {
            return this.CourseTitle;
        }

        public final void setCourseTitle(String value) {
            this.CourseTitle = value;
        }

        public final Integer getGroupCount() {
            return this.GroupCount;
        }

        public final void setGroupCount(Integer value) {
            this.GroupCount = value;
        }

        public final Long getStartCourseTime() {
            return this.StartCourseTime;
        }

        public final void setStartCourseTime(Long value) {
            this.StartCourseTime = value;
        }

        public final Long getStopCourseTime() {
            return this.StopCourseTime;
        }

        public final void setStopCourseTime(Long value) {
            this.StopCourseTime = value;
        }

        public final Double getOriginalPrice() {
            return this.OriginalPrice;
        }

        public final void setOriginalPrice(Double value) {
            this.OriginalPrice = value;
        }

        public final Double getGroupPrice() {
            return this.GroupPrice;
        }

        public final void setGroupPrice(Double value) {
            this.GroupPrice = value;
        }

        public final String getDesc() {
            return this.Desc;
        }

        public final void setDesc(String value) {
            this.Desc = value;
        }


        public final String getSchoolIdsData() {
            return SchoolIdsData;
        }

        public final void setSchoolIdsData(String schoolIdsData) {
            SchoolIdsData = schoolIdsData;
        }

        public final Integer getOnlineStatus() {
            return this.OnlineStatus;
        }

        public final void setOnlineStatus(Integer value) {
            this.OnlineStatus = value;
        }

        public final String getRelationName() {
            return this.RelationName;
        }

        public final void setRelationName(String value) {
            this.RelationName = value;
        }

        public final String getRelationPhone() {
            return this.RelationPhone;
        }

        public final void setRelationPhone(String value) {
            this.RelationPhone = value;
        }

        public final String getCreateUserName() {
            return this.CreateUserName;
        }

        public final void setCreateUserName(String value) {
            this.CreateUserName = value;
        }

        public final Long getCreatedAt() {
            return this.CreatedAt;
        }

        public final void setCreatedAt(Long value) {
            this.CreatedAt = value;
        }

        public final Long getUpdatedAt() {
            return this.UpdatedAt;
        }

        public final void setUpdatedAt(Long value) {
            this.UpdatedAt = value;
        }

        public final Integer getEnrollCount() {
            return this.EnrollCount;
        }

        public final void setEnrollCount(Integer value) {
            this.EnrollCount = value;
        }

    }
}
