/*
 * Types the BaseNetModel payload as DataBean, a read-only profile of one user: coin, description,
 * head image, user name and the counts fans_num, follow and grade. Every field has a getter and
 * none has a setter.
 */
package com.talletia.zgtclive.models;

import com.quanebex.baselibray.models.BaseNetModel;

import java.io.Serializable;

public class WDMLiveUserInfoModel extends BaseNetModel<WDMLiveUserInfoModel.DataBean> {

    public static class DataBean implements Serializable {
        /**
         * coin is kept as a String while fans_num, follow and grade are ints, so only the ints can
         * be compared directly.
         */
        private String coin;
        private String description;
        private int fans_num;
        private int follow;
        /**
         * grade is an int, the type AppFlags.getGradeColor and getGradeBackground take; for
         * example, 15 falls in their middle step.
         */
        private int grade;
        private String head_image;
        private String user_name;

        public String getCoin() {
            return coin;
        }

        public String getDescription() {
            return description;
        }

        public int getFans_num() {
            return fans_num;
        }

        public int getFollow() {
            return follow;
        }

        public int getGrade() {
            return grade;
        }

        public String getHead_image() {
            return head_image;
        }

        public String getUser_name() {
            return user_name;
        }
    }
}
