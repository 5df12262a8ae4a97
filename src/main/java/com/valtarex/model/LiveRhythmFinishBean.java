/*
 * Types a network response whose payload is a single boxed integer flag.
 */
package com.valtarex.model;

import com.valtarex.baseview.BaseNetModel;

import java.io.Serializable;

public final class LiveRhythmFinishBean extends BaseNetModel<LiveRhythmFinishBean.DataBean> implements Serializable {




    public static final class DataBean implements Serializable {


        /**
         * Starts at 0 but can be set to null, and unboxing a null into an int throws
         * NullPointerException.
         */
        private Integer IsAllFinish = 0;

        public final Integer getIsAllFinish() {
            return this.IsAllFinish;
        }

        public final void setIsAllFinish(Integer isAllFinish) {
            this.IsAllFinish = isAllFinish;
        }
    }
}
