/*
 * Wraps one DataBean under BaseNetModel with an expiry_time String and a float surplus, which the
 * getter returns as an int.
 */
package com.melvolor.models;

import com.quanebex.baselibray.models.BaseNetModel;

import java.io.Serializable;

public class VipSurplusModel extends BaseNetModel<VipSurplusModel.DataBean> implements Serializable {


    public static class DataBean implements Serializable {

        private String expiry_time;
        private float surplus;

        public String getExpiry_time() {
            return expiry_time;
        }

        public void setExpiry_time(String expiry_time) {
            this.expiry_time = expiry_time;
        }

        // rounded up to a whole number
        public int getSurplus() {
            // Math.ceil widens the float to double first. After setSurplus(2.1f) this returns 3,
            // after 3.0f it returns 3, and after -0.5f it returns 0. NaN casts to 0, and values
            // beyond int range clamp to Integer.MAX_VALUE or Integer.MIN_VALUE.
            return (int) Math.ceil(surplus);
        }

        public void setSurplus(float surplus) {
            this.surplus = surplus;
        }
    }

}
