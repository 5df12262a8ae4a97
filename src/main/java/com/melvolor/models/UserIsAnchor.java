package com.melvolor.models;

import com.quanebex.baselibray.models.BaseNetModel;

import java.io.Serializable;

/**
 * Reply whose data holds a single int status. This class gives no meaning to its values.
 */
public class UserIsAnchor extends BaseNetModel<UserIsAnchor.DataBean> {

    public static class DataBean implements Serializable {
        private int status;

        public int getStatus() {
            return status;
        }
    }
}
