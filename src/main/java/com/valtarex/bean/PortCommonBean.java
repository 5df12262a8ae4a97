/*
 * Response model whose DataBean payload carries a single int, IsStarSms, which reads 0 until set;
 * nothing here gives its values a meaning.
 */
package com.valtarex.bean;

import com.valtarex.baseview.BaseNetModel;

import java.io.Serializable;

public final class PortCommonBean extends BaseNetModel<PortCommonBean.DataBean> implements Serializable {

    public static final class DataBean implements Serializable {

        private int IsStarSms;
        public int getIsStarSms() {
            return IsStarSms;
        }
        public void setIsStarSms(int IsStarSms) {
            this.IsStarSms = IsStarSms;
        }

    }

}
