/*
 * Wraps a DataBean payload in BaseNetModel that holds one list. Its elements are
 * NewUserDataBean.VipListBean, reusing that nested type instead of defining one here.
 */
package com.valtarex.model;

import com.valtarex.baseview.BaseNetModel;

import java.io.Serializable;
import java.util.List;

/**
 * 优质vip列表
 */
public final class CpVipBean extends BaseNetModel<CpVipBean.DataBean> implements Serializable {

    public static final class DataBean implements Serializable {

        /**
         * Null until setCpVipList is called.
         */
        private List<NewUserDataBean.VipListBean> cpVipList;

        public final List<NewUserDataBean.VipListBean> getCpVipList() {
            return cpVipList;
        }

        public final void setCpVipList(List<NewUserDataBean.VipListBean> cpVipList) {
            this.cpVipList = cpVipList;
        }
    }
}
