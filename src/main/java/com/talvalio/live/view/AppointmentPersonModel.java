package com.talvalio.live.view;

import com.quanebex.baselibray.models.BaseNetModel;

import java.io.Serializable;
import java.util.List;

/**
 * 预约了某场直播的用户列表
 */
public class AppointmentPersonModel extends BaseNetModel<List<AppointmentPersonModel.DataBean>> {

    public static class DataBean implements Serializable {
        private String name;
        private String head_image;

        public String getName() {
            return name;
        }

        public String getHead_image() {
            return head_image;
        }
    }
}
