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
    }
}
