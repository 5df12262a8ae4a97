/*
 * Response model whose payload is one int, read by is_ok() and written by set_ok(), which stays 0
 * until set.
 */
package com.valtarex.bean.login;

import com.valtarex.baseview.BaseNetModel;

import java.io.Serializable;

public final class CheckNameModel extends BaseNetModel<CheckNameModel.DataBean> implements Serializable {

    public static final class DataBean implements Serializable {

        private int is_ok;
        public int is_ok() {
            return is_ok;
        }
        public void set_ok(int is_ok) {
            this.is_ok = is_ok;
        }
    }
}
