/*
 * Describes a payload that is a list of DataBean entries rather than a single object, each entry
 * holding a live session's name, cover, counts, ids, charge values, password, school name and a
 * local selection flag. The class only supplies List<DataBean> as BaseNetModel's type argument and
 * has no logic.
 */
package com.dorlelor.cm.models;

import com.quanebex.baselibray.models.BaseNetModel;

import java.io.Serializable;
import java.util.List;

public class MyLookLiveHistory extends BaseNetModel<List<MyLookLiveHistory.DataBean>> implements Serializable {

    public static class DataBean implements Serializable {

        /**
         * name and cover_url start as empty strings, not null, as long as the constructor runs and
         * no null is set later; live_password and school_name start as null and every int as 0.
         */
        private String name = "";
        private String cover_url = "";
        private int p_number = 0;
        private int live_id = 0;
        private int status_id = 0;
        /**
         * Selection flag read by isSelect() and written by setSelect(), so its bean-style property
         * name is select, not isSelect.
         */
        private boolean isSelect = false;
        private int no_vip_charge;
        private int vip_charge;
        private String live_password;
        private String school_name;

        public String getCover_url() {
            return cover_url;
        }

        public String getSchool_name() {
            return school_name;
        }

        public int getLive_id() {
            return live_id;
        }

        public String getLive_password() {
            return live_password;
        }

        public String getName() {
            return name;
        }

        public int getNo_vip_charge() {
            return no_vip_charge;
        }

        public int getP_number() {
            return p_number;
        }

        public int getStatus_id() {
            return status_id;
        }

        public int getVip_charge() {
            return vip_charge;
        }

        public boolean isSelect() {
            return isSelect;
        }

        public void setCover_url(String cover_url) {
            this.cover_url = cover_url;
        }

        public void setLive_id(int live_id) {
            this.live_id = live_id;
        }

        public void setLive_password(String live_password) {
            this.live_password = live_password;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNo_vip_charge(int no_vip_charge) {
            this.no_vip_charge = no_vip_charge;
        }

        public void setP_number(int p_number) {
            this.p_number = p_number;
        }

        /**
         * The parameter is named select but the assignment goes to the isSelect field.
         */
        public void setSelect(boolean select) {
            isSelect = select;
        }

        public void setStatus_id(int status_id) {
            this.status_id = status_id;
        }

        public void setVip_charge(int vip_charge) {
            this.vip_charge = vip_charge;
        }
    }
}
