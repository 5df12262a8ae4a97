/*
 * Response whose payload is a list of read-only DataBean class summaries. The first four fields
 * give cover, id, name and school, and a second group adds category, progress counts and a start
 * and end date.
 */
package com.melvolor.models;

import com.quanebex.baselibray.models.BaseNetModel;

import java.io.Serializable;
import java.util.List;

public class LibTeacherClassList extends BaseNetModel<List<LibTeacherClassList.DataBean>> {

    public static class DataBean implements Serializable {
        private String cover_url;
        private int id;
        private String name;
        private String school_name;

        public String getCover_url() {
            return cover_url;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getSchool_name() {
            return school_name;
        }

        // the class's teaching category, lessons given of its hours, and its first and last day (seconds), which my classes show
        private String category_name;
        private int current;
        private int max;
        /**
         * Kept as long, so values above 2147483647 don't overflow. Being seconds, they must be
         * multiplied by 1000 before use with java.util.Date or System.currentTimeMillis; for
         * example, 1000 becomes 1000000 ms.
         */
        private long start_date;
        private long end_date;

        public String getCategory_name() {
            return category_name;
        }

        public int getCurrent() {
            return current;
        }

        public int getMax() {
            return max;
        }

        public long getStart_date() {
            return start_date;
        }

        public long getEnd_date() {
            return end_date;
        }
    }
}
