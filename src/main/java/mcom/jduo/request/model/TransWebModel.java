/*
 * Carries a single URL string as the DataBean payload of a BaseNetModel.
 */
package mcom.jduo.request.model;

import com.valtarex.baseview.BaseNetModel;

import java.io.Serializable;

public final class TransWebModel extends BaseNetModel<TransWebModel.DataBean> implements Serializable {
    public static final class DataBean implements Serializable {
        /**
         * Defaults to an empty string, never null unless setUrl(null) is called.
         */
        private String Url = "";

        public String getUrl() {
            return this.Url;
        }

        public void setUrl(String url) {
            this.Url = url;
        }
    }
}
