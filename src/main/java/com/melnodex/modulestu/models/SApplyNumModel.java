/*
 * Holds a single boxed count, NewsCount, as the payload. It starts at 0, but setNewsCount(null)
 * stores null, which throws NullPointerException when unboxed to an int.
 */
package com.melnodex.modulestu.models;

import com.valtarex.baseview.BaseNetModel;

import java.io.Serializable;

final public class SApplyNumModel extends BaseNetModel<SApplyNumModel.DataBean> implements Serializable {

    final public static class DataBean implements Serializable {
        /**
         * NewsCount : 0
         */

        private Integer NewsCount=0;

        public Integer getNewsCount() {
            return NewsCount;
        }

        public void setNewsCount(Integer NewsCount) {
            this.NewsCount = NewsCount;
        }
    }
}
