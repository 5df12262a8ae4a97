/*
 * Holds the live home list as a BaseNetModel whose data is a list of DataBean rows. Each row
 * carries an item_type together with both a labelList and a liveList, and only one of the two fits
 * a given row's kind. LabelListBean pairs a label id with its name. LiveListBean holds one live's
 * card values: cover, school, audience number, status, type and the two prices.
 */
package com.dorlelor.cm.models;

import com.quanebex.baselibray.models.BaseNetModel;

import java.io.Serializable;
import java.util.List;

/**
 * Live home list. Each row is either a label row or a live row, told apart by item_type.
 */
public class MainFragLiveDataModel extends BaseNetModel<List<MainFragLiveDataModel.DataBean>> implements Serializable {

    public static class DataBean implements Serializable {

        /**
         * Primitive int, so a row without item_type reads as 0.
         */
        private int item_type;
        private List<LabelListBean> labelList;
        private List<LiveListBean> liveList;

        public int getItem_type() {
            return item_type;
        }

        public List<LabelListBean> getLabelList() {
            return labelList;
        }

        public List<LiveListBean> getLiveList() {
            return liveList;
        }

        public static class LabelListBean implements Serializable {

            private int label_id;
            private String label_name;

            public int getLabel_id() {
                return label_id;
            }

            public String getLabel_name() {
                return label_name;
            }
        }

        /**
         * price and vip_price are in coins; status_id 1 means the live is on air.
         */
        public static class LiveListBean implements Serializable {

            private int live_id;
            private String name;
            private String cover_url;
            private String school_name;
            /**
             * p_number, status_id and live_type are ints and read as 0 when unset, which for
             * status_id is not the on-air value 1.
             */
            private int p_number;
            private int status_id;
            private int live_type;
            /**
             * price and vip_price are floats, so a coin amount with a fraction keeps it, subject
             * to float rounding.
             */
            private float price;
            private float vip_price;

            public int getLive_id() {
                return live_id;
            }

            public String getName() {
                return name;
            }

            public String getCover_url() {
                return cover_url;
            }

            public String getSchool_name() {
                return school_name;
            }

            public int getP_number() {
                return p_number;
            }

            public int getStatus_id() {
                return status_id;
            }

            public int getLive_type() {
                return live_type;
            }

            public float getPrice() {
                return price;
            }

            public float getVip_price() {
                return vip_price;
            }
        }
    }
}
