/*
 * Wraps a DataBean in BaseNetModel holding a single ShareId string, which starts empty and is read
 * and written through one accessor pair.
 */
package com.valtarex.model;

import com.valtarex.baseview.BaseNetModel;

import java.io.Serializable;

public final class DBCreateShareModel extends BaseNetModel<DBCreateShareModel.DataBean> implements Serializable {
    public static final class DataBean implements Serializable {
        private String ShareId = "";

        public final String getShareId() {
            return ShareId;
        }

        public final void setShareId(String shareId) {
            ShareId = shareId;
        }
    }
}
