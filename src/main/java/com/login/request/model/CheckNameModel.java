/*
 * Serializable model whose BaseNetModel payload is a DataBean with one int flag, is_ok, read by
 * is_ok() and written by set_ok().
 */
package com.login.request.model;

import com.valtarex.baseview.BaseNetModel;

import java.io.Serializable;

/**
 * Description:   验证机构或者学校名称是否重复 的Bean类
 */
public final class CheckNameModel extends BaseNetModel<CheckNameModel.DataBean> implements Serializable {
    public static final class DataBean implements Serializable {
        /**
         * Being an int rather than a boolean, it reads 0 until set.
         */
        private int is_ok;

        public final int is_ok() {
            return is_ok;
        }

        public final void set_ok(int is_ok) {
            this.is_ok = is_ok;
        }
    }
}
