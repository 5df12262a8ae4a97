/*
 * Types a network response whose payload holds one list of image strings.
 */
package com.valtarex.model;

import com.valtarex.baseview.BaseNetModel;

import java.io.Serializable;
import java.util.ArrayList;

public final class LiveBgListModel extends BaseNetModel<LiveBgListModel.DataBean> implements Serializable {


    public static final class DataBean implements Serializable {


        /**
         * Null until set. The getter returns this same list, so edits made by a caller show up in
         * this bean.
         */
        private ArrayList<String> image;

        public final ArrayList<String> getImage() {
            return this.image;
        }

        public final void setImage(ArrayList<String> image) {
            this.image = image;
        }
    }
}
