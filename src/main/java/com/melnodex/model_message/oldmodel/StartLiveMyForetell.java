/*
 * Serializable response bean whose data payload holds two int fields that Gson fills from JSON
 * keys with the same names.
 */
package com.melnodex.model_message.oldmodel;

import com.valtarex.baseview.BaseNetModel;

import java.io.Serializable;

public class StartLiveMyForetell extends BaseNetModel<StartLiveMyForetell.DataBean> implements Serializable {

    /**
     * A key missing from the JSON leaves its field at 0.
     */
    public static class DataBean implements Serializable {

        private int list;
        private int live_id;

        public int getList() {
            return list;
        }

        public int getLive_id() {
            return live_id;
        }

        public void setList(int list) {
            this.list = list;
        }

        public void setLive_id(int live_id) {
            this.live_id = live_id;
        }
    }
}
