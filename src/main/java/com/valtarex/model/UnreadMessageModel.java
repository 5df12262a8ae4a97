/*
 * Fixes BaseNetModel's type parameter to a DataBean holding two Integer counters, TApplyNum and
 * SaQuitNum, each starting at 0.
 */
package com.valtarex.model;

import com.valtarex.baseview.BaseNetModel;

import org.jetbrains.annotations.Nullable;

import java.io.Serializable;

public final  class UnreadMessageModel extends BaseNetModel<UnreadMessageModel.DataBean> implements Serializable {
    public static final  class DataBean implements Serializable {
        /**
         * Integer rather than int, so adding the two counters unboxes both and throws
         * NullPointerException if either was set to null.
         */
        @Nullable
        private Integer TApplyNum = 0;
        @Nullable
        private Integer SaQuitNum = 0;

        @Nullable
        public final Integer getTApplyNum() {
            return this.TApplyNum;
        }

        public final void setTApplyNum(@Nullable Integer value) {
            this.TApplyNum = value;
        }

        @Nullable
        public final Integer getSaQuitNum() {
            return this.SaQuitNum;
        }

        public final void setSaQuitNum(@Nullable Integer value) {
            this.SaQuitNum = value;
        }
    }
}
