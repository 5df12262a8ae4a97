package com.melvolor.models;

import com.quanebex.baselibray.models.BaseNetModel;

import java.io.Serializable;

public class LibColumnCommentList extends BaseNetModel<LibColumnCommentList.DataBean> {

    public static class DataBean implements Serializable {
        private int id;
        private int is_good;
        private String user_name;

        public int getId() {
            return id;
        }

        public int getIs_good() {
            return is_good;
        }

        public String getUser_name() {
            return user_name;
        }
    }
}
