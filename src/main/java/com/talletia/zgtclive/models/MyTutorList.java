/*
 * Network reply model whose payload is a list of DataBean entries, one per entry returned, each
 * with an id, nickname, account and head image address.
 */
package com.talletia.zgtclive.models;

import com.quanebex.baselibray.models.BaseNetModel;

import java.io.Serializable;
import java.util.List;

public class MyTutorList extends BaseNetModel<List<MyTutorList.DataBean>> {

    /**
     * Has getters and no setters, so entries are read as received; Serializable lets them travel
     * in a Bundle.
     */
    public static class DataBean implements Serializable {
        private String head_image;
        private int id;
        private String nick_name;
        private String user_account;

        public String getHead_image() {
            return head_image;
        }

        public int getId() {
            return id;
        }

        public String getNick_name() {
            return nick_name;
        }

        public String getUser_account() {
            return user_account;
        }
    }
}
