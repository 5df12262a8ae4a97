/*
 * Types BaseNetModel with a list of DataBean, so one reply carries many teacher entries, each with
 * a user id, a name and a head image string.
 */
package com.melvolor.models;

import com.quanebex.baselibray.models.BaseNetModel;

import java.io.Serializable;
import java.util.List;

/**
 * The teachers of one campus.
 */
public class LibCampusTeacherList extends BaseNetModel<List<LibCampusTeacherList.DataBean>> implements Serializable {

    public static class DataBean implements Serializable {
        /**
         * An int here, unlike the String user ids of the exam models; it reads 0 when unfilled.
         */
        private int user_id;
        private String name;
        private String head_image;

        public int getUser_id() {
            return user_id;
        }

        public String getName() {
            return name;
        }

        public String getHead_image() {
            return head_image;
        }
    }
}
