/*
 * Wraps a single int flag, is_ok, as the BaseNetModel payload; it reads 0 until set_ok is called,
 * and the class gives the values no meaning.
 */
package com.course.request.model;

import com.valtarex.baseview.BaseNetModel;

import java.io.Serializable;

public final class NameUsableModel extends BaseNetModel<NameUsableModel.DataBean> implements Serializable {
    public static final class DataBean implements Serializable {
        private int is_ok;// 名称是否可用

        public final int is_ok() {
            return is_ok;
        }

        public final void set_ok(int i) {
            is_ok = i;
        }
    }
}
