/*
 * Response whose payload is a list of read-only DataBean entries, each with cover, name, user and
 * school names, date and time text, and the ints live_id, live_type and p_number.
 */
package com.melvolor.models;

import com.quanebex.baselibray.models.BaseNetModel;

import java.io.Serializable;
import java.util.List;

public class LivePreviewModel extends BaseNetModel<List<LivePreviewModel.DataBean>> {

    public static class DataBean implements Serializable {
        private String cover_url;
        /**
         * date and time are separate Strings, so ordering entries chronologically needs both
         * parsed and combined.
         */
        private String date;
        /**
         * live_id and live_type read 0 when absent, so an id of 0 can't be told from a missing
         * one.
         */
        private int live_id;
        private int live_type;
        private String name;
        private int p_number;
        private String school_name;
        private String time;
        private String user_name;

        public String getCover_url() {
            return cover_url;
        }

        public String getDate() {
            return date;
        }

        public int getLive_id() {
            return live_id;
        }

        public int getLive_type() {
            return live_type;
        }

        public String getName() {
            return name;
        }

        public int getP_number() {
            return p_number;
        }

        public String getSchool_name() {
            return school_name;
        }

        public String getTime() {
            return time;
        }

        public String getUser_name() {
            return user_name;
        }
    }
}
