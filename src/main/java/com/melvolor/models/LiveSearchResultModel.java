/*
 * Response whose payload is a list of read-only DataBean search results, each with an int live_id,
 * a title, cover, user and school names, a status_id, int price and vip_price, and two counts kept
 * as Strings.
 */
package com.melvolor.models;

import com.quanebex.baselibray.models.BaseNetModel;

import java.io.Serializable;
import java.util.List;

public class LiveSearchResultModel extends BaseNetModel<List<LiveSearchResultModel.DataBean>> {

    public static class DataBean implements Serializable {
        /**
         * appointment_num and p_number are text, while LivePreviewModel keeps p_number as an int,
         * so sharing code between the two needs a conversion: Integer.parseInt("25") gives 25, and
         * null throws.
         */
        private String appointment_num;
        private String cover_url;
        private int live_id;
        private String live_title;
        private String p_number;
        /**
         * price and vip_price are ints, so fractional amounts can't be held here.
         */
        private int price;
        private String school_name;
        private int status_id;
        private String user_name;
        private int vip_price;

        public String getAppointment_num() {
            return appointment_num;
        }

        public String getCover_url() {
            return cover_url;
        }

        public int getLive_id() {
            return live_id;
        }

        public String getLive_title() {
            return live_title;
        }

        public String getP_number() {
            return p_number;
        }

        public int getPrice() {
            return price;
        }

        public String getSchool_name() {
            return school_name;
        }

        public int getStatus_id() {
            return status_id;
        }

        public String getUser_name() {
            return user_name;
        }

        public int getVip_price() {
            return vip_price;
        }
    }
}
