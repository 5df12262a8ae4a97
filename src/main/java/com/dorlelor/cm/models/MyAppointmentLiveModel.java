/*
 * Holds the booked lives reply as a BaseNetModel whose data is a list of DataBean, one per booked
 * live. Each entry carries the live's id, names, cover, date and time strings, a count and a
 * live_password.
 */
package com.dorlelor.cm.models;

import com.quanebex.baselibray.models.BaseNetModel;

import java.io.Serializable;
import java.util.List;

/**
 * Lives the user has booked.
 */
public class MyAppointmentLiveModel extends BaseNetModel<List<MyAppointmentLiveModel.DataBean>> implements Serializable {

    public static class DataBean implements Serializable {

        private int live_id;
        private String name;
        private String user_name;
        private String school_name;
        private String cover_url;
        private String date;
        private String time;
        private int count;
        /**
         * live_password is a plain String kept in memory and, since DataBean is Serializable,
         * written out with the rest of the bean whenever it is serialised.
         */
        private String live_password;

        public int getLive_id() {
            return live_id;
        }

        public String getName() {
            return name;
        }

        public String getUser_name() {
            return user_name;
        }

        public String getSchool_name() {
            return school_name;
        }

        public String getCover_url() {
            return cover_url;
        }

        public String getLive_password() {
            return live_password;
        }

        public String getDate() {
            return date;
        }

        public String getTime() {
            return time;
        }

        public int getCount() {
            return count;
        }
    }
}
