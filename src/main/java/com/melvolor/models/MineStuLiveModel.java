/*
 * Reply whose data is a list of DataBean rows, one per live. Nothing in this class assigns the
 * private fields, so a field left unfilled reads as null or 0. live_id, status_id and p_number are
 * ints, while date and time are separate strings. The class neither parses nor combines date and
 * time.
 */
package com.melvolor.models;

import com.quanebex.baselibray.models.BaseNetModel;

import java.io.Serializable;
import java.util.List;

/**
 * The student's lives on the mine page, each with its date, time, status and viewer count.
 */
public class MineStuLiveModel extends BaseNetModel<List<MineStuLiveModel.DataBean>> {

    public static class DataBean implements Serializable {
        private int live_id;
        private String date;
        private String time;
        private int status_id;
        private int p_number;
        private String name;
        private String user_name;
        private String cover_url;

        public int getLive_id() {
            return live_id;
        }

        public String getDate() {
            return date;
        }

        public String getTime() {
            return time;
        }

        public int getStatus_id() {
            return status_id;
        }

        public int getP_number() {
            return p_number;
        }

        public String getName() {
            return name;
        }

        public String getUser_name() {
            return user_name;
        }

        public String getCover_url() {
            return cover_url;
        }
    }
}
