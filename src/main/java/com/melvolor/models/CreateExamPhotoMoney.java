/*
 * Response whose payload holds money as a string, so the amount is kept as given, with no rounding
 * or parsing here.
 */
package com.melvolor.models;

import com.quanebex.baselibray.models.BaseNetModel;

import java.io.Serializable;

public class CreateExamPhotoMoney extends BaseNetModel<CreateExamPhotoMoney.DataBean> {

    public static class DataBean implements Serializable {
        private String money;

        public String getMoney() {
            return money;
        }
    }
}
