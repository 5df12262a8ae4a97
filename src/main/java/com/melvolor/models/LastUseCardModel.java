/*
 * Holds a card reference for BaseNetModel: a bank name, an int card id and the card's ending
 * digits.
 */
package com.melvolor.models;

import com.quanebex.baselibray.models.BaseNetModel;

import java.io.Serializable;

public class LastUseCardModel extends BaseNetModel<LastUseCardModel.DataBean> {

    public static class DataBean implements Serializable {
        private String bank;
        /**
         * Kept as a String so leading zeros survive; "0042" parsed as an int would become 42.
         */
        private String card_four_end;
        private int card_id;

        public String getBank() {
            return bank;
        }

        public String getCard_four_end() {
            return card_four_end;
        }

        public int getCard_id() {
            return card_id;
        }
    }
}
