/*
 * Types BaseNetModel with a list of comments, each with an int id, an int is_good value, a user
 * name and content; the ints read 0 and the strings null when unfilled.
 */
package com.melvolor.models;

import com.quanebex.baselibray.models.BaseNetModel;

import java.io.Serializable;
import java.util.List;

public class LibColumnCommentList extends BaseNetModel<List<LibColumnCommentList.DataBean>> {

    public static class DataBean implements Serializable {
        private int id;
        private int is_good;
        private String user_name;
        private String content;

        public int getId() {
            return id;
        }

        public int getIs_good() {
            return is_good;
        }

        public String getUser_name() {
            return user_name;
        }

        public String getContent() {
            return content;
        }
    }
}
