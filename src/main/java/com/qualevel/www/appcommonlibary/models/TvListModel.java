/*
 * Holds a list of live entries as DataBean objects, wrapped in BaseNetModel with a List type
 * argument, with plain accessors and a toString for logging.
 */
package com.qualevel.www.appcommonlibary.models;

import java.io.Serializable;
import java.util.List;

public class TvListModel extends BaseNetModel<List<TvListModel.DataBean>> implements Serializable {
    public static class DataBean implements Serializable {
        /**
         * The fields have no access modifier, so code in the same package can read or write them
         * directly without the accessors.
         */
        String user_name;
        /**
         * live_id, user_id and p_number are Strings here, while LiveListModel stores live_id,
         * user_id and live_p_num as ints, so values moving between the two need conversion.
         */
        String live_id;
        String user_id;
        String live_name;
        String cover_url;
        String p_number;
        String pre_time;
        /**
         * live_type is the only int field and is 0 when unset.
         */
        int live_type;

        public String getCover_url() {
            return cover_url;
        }

        public String getLive_id() {
            return live_id;
        }

        public String getLive_name() {
            return live_name;
        }

        public int getLive_type() {
            return live_type;
        }

        public String getP_number() {
            return p_number;
        }

        public String getPre_time() {
            return pre_time;
        }

        public String getUser_id() {
            return user_id;
        }

        public String getUser_name() {
            return user_name;
        }

        public void setCover_url(String cover_url) {
            this.cover_url = cover_url;
        }

        public void setLive_id(String live_id) {
            this.live_id = live_id;
        }

        public void setLive_name(String live_name) {
            this.live_name = live_name;
        }

        public void setLive_type(int live_type) {
            this.live_type = live_type;
        }

        public void setP_number(String p_number) {
            this.p_number = p_number;
        }

        public void setPre_time(String pre_time) {
            this.pre_time = pre_time;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        @Override
        public String toString() {
            // Lists live_type first, unlike the declaration order; Strings appear in single
            // quotes, and unset ones as 'null'.
            return "DataBean{" +
                    "live_type=" + live_type +
                    ", live_name='" + live_name + '\'' +
                    ", live_id='" + live_id + '\'' +
                    ", user_id='" + user_id + '\'' +
                    ", user_name='" + user_name + '\'' +
                    ", cover_url='" + cover_url + '\'' +
                    ", p_number='" + p_number + '\'' +
                    '}';
        }
    }
}
