/*
 * Types BaseNetModel with a list of campus summaries: a school id, a name, a creation date, the
 * person in charge and a review status.
 */
package com.melvolor.models;

import com.quanebex.baselibray.models.BaseNetModel;

import java.io.Serializable;
import java.util.List;

/**
 * The campuses (schools) the user belongs to or runs.
 */
public class LibMyCampusList extends BaseNetModel<List<LibMyCampusList.DataBean>> implements Serializable {

    public static class DataBean implements Serializable {
        /**
         * A String here, while LibCampusDetail.DataBean holds the campus id as an int, so matching
         * the two needs a conversion.
         */
        private String school_id;
        private String name;
        private String create_date;
        private String liability_name;
        /**
         * 0 under review, 1 passed, 2 refused.
         */
        private int status_id;

        public String getSchool_id() {
            return school_id;
        }

        public String getName() {
            return name;
        }

        public String getCreate_date() {
            return create_date;
        }

        public String getLiability_name() {
            return liability_name;
        }

        public int getStatus_id() {
            return status_id;
        }
    }
}
