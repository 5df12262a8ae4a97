/*
 * Wraps one DataBean payload, a Name and a Price, in BaseNetModel; both start as empty strings.
 */
package com.valtarex.model;

import com.valtarex.baseview.BaseNetModel;

import java.io.Serializable;

public final class PackPriceModel extends BaseNetModel<PackPriceModel.DataBean>
        implements Serializable {

    public static final class DataBean implements Serializable {

        private String Name = "";
        /**
         * Price stays a String, so callers parsing it must handle an empty or non-numeric value.
         */
        private String Price = "";

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public String getPrice() {
            return Price;
        }

        public void setPrice(String Price) {
            this.Price = Price;
        }
    }
}
