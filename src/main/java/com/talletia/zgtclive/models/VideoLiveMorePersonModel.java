package com.talletia.zgtclive.models;

import com.quanebex.baselibray.models.BaseNetModel;

import java.io.Serializable;

public class VideoLiveMorePersonModel extends BaseNetModel<VideoLiveMorePersonModel.DataBean> {

    public static class DataBean implements Serializable {
        private int addStatus;
        private String dd_user_id;
        private String nick_name;
        private int status;
        private String streamId;
        private String streamPushUrl;
        private int streamStatus;
        private int type;

        public int getAddStatus() {
            return addStatus;
        }

        public String getDd_user_id() {
            return dd_user_id;
        }

        public String getNick_name() {
            return nick_name;
        }

        public int getStatus() {
            return status;
        }

        public String getStreamId() {
            return streamId;
        }

        public String getStreamPushUrl() {
            return streamPushUrl;
        }

        public int getStreamStatus() {
            return streamStatus;
        }

        public int getType() {
            return type;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setStreamStatus(int streamStatus) {
            this.streamStatus = streamStatus;
        }
    }
}
