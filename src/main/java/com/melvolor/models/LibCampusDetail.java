/*
 * Supplies BaseNetModel with one campus record: id, name, review status, creation date, teacher
 * count, the person in charge and a location split into province, city, region, area and address.
 * Both the outer model and DataBean are Serializable, and no setter exists.
 */
package com.melvolor.models;

import com.quanebex.baselibray.models.BaseNetModel;

import java.io.Serializable;

/**
 * A campus's detail, as CampusDetailActivity shows it.
 */
public class LibCampusDetail extends BaseNetModel<LibCampusDetail.DataBean> implements Serializable {

    public static class DataBean implements Serializable {
        /**
         * id and teacher_num are ints, so when unfilled they read as 0 rather than null.
         */
        private int id;
        private String name;
        /**
         * 0 under review, 1 passed, 2 refused.
         */
        private int status_id;
        private String create_date;
        private int teacher_num;
        private String liability_name;
        private String liability_id;
        private String province;
        private String city;
        private String region;
        private String area;
        private String address;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getStatus_id() {
            return status_id;
        }

        public String getCreate_date() {
            return create_date;
        }

        public int getTeacher_num() {
            return teacher_num;
        }

        public String getLiability_name() {
            return liability_name;
        }

        public String getLiability_id() {
            return liability_id;
        }

        public String getProvince() {
            return province;
        }

        public String getCity() {
            return city;
        }

        public String getRegion() {
            return region;
        }

        public String getArea() {
            return area;
        }

        public String getAddress() {
            return address;
        }
    }
}
