package com.melvolor.models;

import com.quanebex.baselibray.models.BaseNetModel;

import java.io.Serializable;
import java.util.List;

/**
 * The student's learning progress on the mine page: one entry per lesson, audio, video or
 * practice that was learnt, with the date it was learnt on.
 */
public class MineStuLearnModel extends BaseNetModel<List<MineStuLearnModel.DataBean>> {

    public static class DataBean implements Serializable {
        private String id;
        private String course_id;
        private String created_time;
        private int status_id;
        private String type_id;
        private String name;
        private String sub_title;
        private String period;

        public String getId() {
            return id;
        }

        public String getCourse_id() {
            return course_id;
        }

        public String getCreated_time() {
            return created_time;
        }

        public int getStatus_id() {
            return status_id;
        }

        public String getType_id() {
            return type_id;
        }

        public String getName() {
            return name;
        }

        public String getSub_title() {
            return sub_title;
        }

        public String getPeriod() {
            return period;
        }
    }
}
