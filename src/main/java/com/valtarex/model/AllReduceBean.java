/*
 * Response model whose payload is a list of DataBean entries, each a discount reduction with
 * names, an amount, tips, flags and timestamps. Every field except IsEnable defaults to an empty
 * string or 0L.
 */
package com.valtarex.model;

import com.valtarex.baseview.BaseNetModel;

import java.io.Serializable;
import java.util.List;

public final class AllReduceBean extends BaseNetModel<List<AllReduceBean.DataBean>> implements Serializable {

    public static final class DataBean implements Serializable {
        private Long DisCountNumber=0L;
        /**
         * _id and Id are separate fields with separate accessors; setting one leaves the other
         * unchanged.
         */
        private String _id="";
        private String Id="";
        private String SchoolId="";
        private String DisCountName="";
        /**
         * Stored as given; nothing here checks its sign or range.
         */
        private Long ReduceAmount = 0L;
        private String ReduceName = "";
        private String Tips = "";
        /**
         * A String, not a boolean or number; it defaults to an empty string.
         */
        private String IsDelete = "";
        private Long CreateAt = 0L;
        private Long UpdateAt = 0L;
        /**
         * Primitive int, so it defaults to 0 and can never be null, unlike the boxed Long fields.
         */
        private int IsEnable;

        public final Long getDisCountNumber() {
            return this.DisCountNumber;
        }

        public final void setDisCountNumber(Long setLong) {
            this.DisCountNumber = setLong;
        }

        public final String get_id() {
            return this._id;
        }

        public final void set_id(String setString) {
            this._id = setString;
        }

        public final String getId() {
            return this.Id;
        }

        public final void setId(String setString) {
            this.Id = setString;
        }

        public final String getSchoolId() {
            return this.SchoolId;
        }

        public final void setSchoolId(String setString) {
            this.SchoolId = setString;
        }

        public final String getDisCountName() {
            return this.DisCountName;
        }

        public final void setDisCountName(String setString) {
            this.DisCountName = setString;
        }

        /**
         * Unboxing this Long throws NullPointerException if null was stored through
         * setReduceAmount.
         */
        public final Long getReduceAmount() {
            return this.ReduceAmount;
        }

        public final void setReduceAmount(Long setLong) {
            this.ReduceAmount = setLong;
        }

        public final String getReduceName() {
            return this.ReduceName;
        }

        public final void setReduceName(String setString) {
            this.ReduceName = setString;
        }

        public final String getTips() {
            return this.Tips;
        }

        public final void setTips(String setString) {
            this.Tips = setString;
        }

        public final String getIsDelete() {
            return this.IsDelete;
        }

        public final void setIsDelete(String setString) {
            this.IsDelete = setString;
        }

        public final Long getCreateAt() {
            return this.CreateAt;
        }

        public final void setCreateAt(Long setLong) {
            this.CreateAt = setLong;
        }

        public final Long getUpdateAt() {
            return this.UpdateAt;
        }

        public final void setUpdateAt(Long setLong) {
            this.UpdateAt = setLong;
        }

        /**
         * Returns 0 on an instance where setIsEnable was never called.
         */
        public final int getIsEnable() {
            return this.IsEnable;
        }

        public final void setIsEnable(int setInt) {
            this.IsEnable = setInt;
        }
    }
}
