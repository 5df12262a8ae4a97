/*
 * Wraps the match random amount reply; its data is a DataBean carrying one int, random.
 */
package com.dorlelor.cm.models;

import com.quanebex.baselibray.models.BaseNetModel;

import java.io.Serializable;

/**
 * Reply of the match random amount request.
 */
public class LibGetRandomNum extends BaseNetModel<LibGetRandomNum.DataBean> implements Serializable {

    public static class DataBean implements Serializable {

        /**
         * Primitive int, so an unset value reads as 0.
         */
        private int random;

        public int getRandom() {
            return random;
        }
    }
}
