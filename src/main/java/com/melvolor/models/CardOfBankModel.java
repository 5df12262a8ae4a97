/*
 * Response whose payload holds a single bank name, read through getName; the name is null if it
 * was never set.
 */
package com.melvolor.models;

import com.quanebex.baselibray.models.BaseNetModel;

import java.io.Serializable;

/**
 * 卡号所属银行。
 */
public class CardOfBankModel extends BaseNetModel<CardOfBankModel.DataBean> {

    public static class DataBean implements Serializable {
        private String name;

        public String getName() {
            return name;
        }
    }
}
