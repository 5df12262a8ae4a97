/*
 * Response model whose payload is a ListBean with a registration status string and a list of
 * NewUserDataBean.DataBean entries.
 */
package com.valtarex.model;

import com.valtarex.baseview.BaseNetModel;

import java.io.Serializable;
import java.util.List;

public final class AccountSelectBean extends BaseNetModel<AccountSelectBean.ListBean> implements Serializable {

    public static final class ListBean implements Serializable {
        private String regStatus;
        /**
         * Has no default, so getList returns null until a list is set; check it before iterating.
         */
        private List<NewUserDataBean.DataBean> list;

        public final String getRegStatus() {
            return this.regStatus;
        }

        public final void setRegStatus(String setString) {
            this.regStatus = setString;
        }

        public final List<NewUserDataBean.DataBean> getList() {
            return this.list;
        }

        public final void setList(List<NewUserDataBean.DataBean> setList) {
            this.list = setList;
        }


    }
}
