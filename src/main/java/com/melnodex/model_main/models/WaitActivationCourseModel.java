/*
 * Describes a response listing courses awaiting activation. Each entry is a purchase record with
 * order number, user, pack, status, quantity and timestamps. Values pass through plain getters and
 * setters with no checks.
 */
package com.melnodex.model_main.models;

import com.valtarex.baseview.BaseNetModel;

import java.io.Serializable;
import java.util.List;

/**
 * 待激活课程
 **/
public final class WaitActivationCourseModel extends BaseNetModel<List<? extends WaitActivationCourseModel.DataBean>> implements Serializable {
    public static final class DataBean implements Serializable {
        /**
         * Unlike the other capitalized fields, this name is lowercase. A name-based JSON mapping
         * therefore expects the key id, not Id.
         */
        private String id = "";
        private String OrderNumber = "";
        private String UserId = "";
        private String PackId = "";
        private String PackName = "";
        /**
         * Status here is an int defaulting to 0, unlike the string Status in ApplyForListModel and
         * TodayCourseModel.
         */
        private int Status;
        /**
         * Starts at 1, so an entry whose quantity was never set reads as one unit bought.
         */
        private int BuyNumber = 1;
        /**
         * BuyTime is a long defaulting to 0, while CreateAt and UpdateAt are strings. The two
         * kinds of time are not converted or compared here.
         */
        private long BuyTime;
        private String CreateAt = "";
        private String UpdateAt = "";

        public String getId() {
            return id;
        }

        public void setId(String id) {
            // this. is required because the parameter has the same name as the field. Without it
            // the assignment would not reach the field.
            this.id = id;
        }

        public String getOrderNumber() {
            return OrderNumber;
        }

        public void setOrderNumber(String orderNumber) {
            OrderNumber = orderNumber;
        }

        public String getUserId() {
            return UserId;
        }

        public void setUserId(String userId) {
            UserId = userId;
        }

        public String getPackId() {
            return PackId;
        }

        public void setPackId(String packId) {
            PackId = packId;
        }

        public String getPackName() {
            return PackName;
        }

        public void setPackName(String packName) {
            PackName = packName;
        }

        public int getStatus() {
            return Status;
        }

        public void setStatus(int status) {
            Status = status;
        }

        public int getBuyNumber() {
            return BuyNumber;
        }

        public void setBuyNumber(int buyNumber) {
            BuyNumber = buyNumber;
        }

        public long getBuyTime() {
            return BuyTime;
        }

        public void setBuyTime(long buyTime) {
            BuyTime = buyTime;
        }

        public String getCreateAt() {
            return CreateAt;
        }

        public void setCreateAt(String createAt) {
            CreateAt = createAt;
        }

        public String getUpdateAt() {
            return UpdateAt;
        }

        public void setUpdateAt(String updateAt) {
            UpdateAt = updateAt;
        }
    }
}
