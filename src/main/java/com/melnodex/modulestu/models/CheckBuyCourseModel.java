/*
 * Carries one int in a Serializable DataBean payload; its accessors are is_ok() and set_ok(), not
 * getter-style names, so bean tools will not find them.
 */
package com.melnodex.modulestu.models;

import com.valtarex.baseview.BaseNetModel;

import java.io.Serializable;

public final class CheckBuyCourseModel extends BaseNetModel<CheckBuyCourseModel.DataBean> implements Serializable {

    public static final class DataBean implements Serializable {
        private int is_ok;

        public final int is_ok() {
            return this.is_ok;
        }

        public final void set_ok(int is_ok) {
            this.is_ok = is_ok;
        }
    }
}
