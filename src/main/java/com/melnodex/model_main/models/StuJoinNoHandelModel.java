package com.melnodex.model_main.models;

import com.valtarex.baseview.BaseNetModel;

import java.io.Serializable;

public final class StuJoinNoHandelModel extends BaseNetModel<StuJoinNoHandelModel.DataBean>  implements Serializable{

    /**
     * This holds a single count. A missing key leaves it at 0, which reads the same as an explicit
     * 0.
     */
    public static final class DataBean implements Serializable {
        private int NewsCount = 0;

        public int getNewsCount() {
            return NewsCount;
        }

        public void setNewsCount(int newsCount) {
            NewsCount = newsCount;
        }
    }
}
