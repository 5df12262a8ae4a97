/*
 * Reply whose data holds the withdrawal description. Every field is a String except three, an int
 * that can be used directly as a count. url and wp_url are not checked here.
 */
package com.melvolor.models;

import com.quanebex.baselibray.models.BaseNetModel;

import java.io.Serializable;

/**
 * 提现说明：one、two 为说明文字，three 为到账工作日数，url 为咨询帮助页，wp_url 为提现协议页。
 */
public class WithdrawalsDescModel extends BaseNetModel<WithdrawalsDescModel.DataBean> {

    public static class DataBean implements Serializable {
        private String one;
        private String two;
        private int three;
        private String url;
        private String wp_url;

        public String getOne() {
            return one;
        }

        public String getTwo() {
            return two;
        }

        public int getThree() {
            return three;
        }

        public String getUrl() {
            return url;
        }

        public String getWp_url() {
            return wp_url;
        }
    }
}
