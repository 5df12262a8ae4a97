/*
 * Describes a list-shaped response whose items are DataBean records of strings and ints, bound
 * field by field, so each Java field name must match its JSON key exactly, case included.
 */
package com.melnodex.modulestu.models;

import com.valtarex.baseview.BaseNetModel;

import java.io.Serializable;
import java.util.List;

/**
 * The wildcard List<? extends DataBean> lets callers read items as DataBean but not add to the
 * list without a cast.
 */
public final class ChargeRecordModel extends BaseNetModel<List<? extends ChargeRecordModel.DataBean>> implements Serializable {

    public static final class DataBean implements Serializable {
        /**
         * No field has an initializer, so any key missing from the JSON leaves its String null and
         * its int 0.
         */
        private String Id;
        private String UserId;
        private String UserName;
        private String BuyRemark;
        /**
         * Price and PayType are plain ints; when read by Gson, a JSON number with a fraction, such
         * as 12.5, fails int parsing instead of being rounded.
         */
        private int Price;
        /**
         * CreateAt is kept as the raw string, with no date parsing.
         */
        private String CreateAt;
        private String CourseId;
        private String CourseName;
        private int PayType;

        public final String getId() {
            return this.Id;
        }

        public final void setId(String Id) {
            this.Id = Id;
        }

        public final String getUserId() {
            return this.UserId;
        }

        public final void setUserId(String UserId) {
            this.UserId = UserId;
        }

        public final String getUserName() {
            return this.UserName;
        }

        public final void setUserName(String UserName) {
            this.UserName = UserName;
        }

        public final String getBuyRemark() {
            return this.BuyRemark;
        }

        public final void setBuyRemark(String BuyRemark) {
            this.BuyRemark = BuyRemark;
        }

        public final int getPrice() {
            return this.Price;
        }

        public final void setPrice(int Price) {
            this.Price = Price;
        }

        public final String getCreateAt() {
            return this.CreateAt;
        }

        public final void setCreateAt(String CreateAt) {
            this.CreateAt = CreateAt;
        }

        public final String getCourseId() {
            return this.CourseId;
        }

        public final void setCourseId(String CourseId) {
            this.CourseId = CourseId;
        }

        public final String getCourseName() {
            return this.CourseName;
        }

        public final void setCourseName(String CourseName) {
            this.CourseName = CourseName;
        }

        public final int getPayType() {
            return this.PayType;
        }

        public final void setPayType(int PayType) {
            this.PayType = PayType;
        }
    }
}
