/*
 * Wraps one DataBean under BaseNetModel with two text amounts, terminal_price and
 * terminal_freight, which the setters store as given.
 */
package com.melvolor.models;

import com.quanebex.baselibray.models.BaseNetModel;

import java.io.Serializable;

public class CheckBuyGoodsModel extends BaseNetModel<CheckBuyGoodsModel.DataBean> implements Serializable {

    public static class DataBean implements Serializable {

        /**
         * Both are Strings that read null until set, so a caller wanting numbers must parse them
         * and handle null or non-numeric text.
         */
        private String terminal_price;
        private String terminal_freight;

        public String getTerminal_price() {
            return terminal_price;
        }

        public void setTerminal_price(String terminal_price) {
            this.terminal_price = terminal_price;
        }

        public String getTerminal_freight() {
            return terminal_freight;
        }

        public void setTerminal_freight(String terminal_freight) {
            this.terminal_freight = terminal_freight;
        }
    }
    
}
