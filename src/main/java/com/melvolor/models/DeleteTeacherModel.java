package com.melvolor.models;

import com.quanebex.baselibray.models.BaseNetModel;

import java.io.Serializable;

/**
 * Reply to removing a teacher from a campus. Status 1 means the server asks for confirmation,
 * with info as the text to show.
 */
public class DeleteTeacherModel extends BaseNetModel<DeleteTeacherModel.DataBean> {

    public static class DataBean implements Serializable {
        private int status;
        private String info;

        public int getStatus() {
            return status;
        }

        public String getInfo() {
            return info;
        }
    }
}
