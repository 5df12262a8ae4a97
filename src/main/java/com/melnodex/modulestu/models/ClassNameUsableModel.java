/*
 * Holds a single int flag as the typed payload of a BaseNetModel; the flag starts at 0 until
 * set_ok stores another value.
 */
package com.melnodex.modulestu.models;

import com.valtarex.baseview.BaseNetModel;

import java.io.Serializable;

public final class ClassNameUsableModel extends BaseNetModel<ClassNameUsableModel.DataBean> implements Serializable {


    public static final class DataBean implements Serializable{

        private int is_ok;

        public final int is_ok() {
            return is_ok;
        }

        public final void set_ok(int is_ok) {
            this.is_ok = is_ok;
        }
    }
}
