/*
 * Response whose payload is a list of cards, each an int id, a bank name and card_end_four as a
 * string; entries are read-only through getters.
 */
package com.melvolor.models;

import com.quanebex.baselibray.models.BaseNetModel;

import java.io.Serializable;
import java.util.List;

/**
 * 已绑定的提现银行卡；绑卡接口也以这个列表返回新卡，新卡在第一项。
 */
public class BindCardListModel extends BaseNetModel<List<BindCardListModel.DataBean>> {

    public static class DataBean implements Serializable {
        private int id;
        private String bank;
        private String card_end_four;

        public int getId() {
            return id;
        }

        public String getBank() {
            return bank;
        }

        public String getCard_end_four() {
            return card_end_four;
        }
    }
}
