/*
 * Response model whose data payload carries the total number of people in the class, inside the
 * shared BaseNetModel wrapper.
 */
package com.zalrabex.model_smallclass.bean;

import com.valtarex.baseview.BaseNetModel;

import java.io.Serializable;

public final class EndTrtcModel extends BaseNetModel<EndTrtcModel.DataBean> implements Serializable {

    public static final class DataBean implements Serializable {
        /**
         * 课堂总人数
         */
        private Integer ClientNum = 0;

        public final Integer getClientNum() {
            return this.ClientNum;
        }

        public final void setClientNum(Integer clientNum) {
            this.ClientNum = clientNum;
        }
    }
}
