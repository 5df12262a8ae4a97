/*
 * Gives BaseNetModel a typed payload, DataBean, for one person's stream entry: ids, nick name,
 * status codes, and push and play addresses. DataBean has setters for only input_type, status and
 * streamStatus. Those three are the values a caller can change on an existing entry; the rest are
 * only read.
 */
package com.talletia.zgtclive.models;

import com.quanebex.baselibray.models.BaseNetModel;

import java.io.Serializable;

public class VideoLiveMorePersonModel extends BaseNetModel<VideoLiveMorePersonModel.DataBean> {

    /**
     * Implements Serializable, so an entry can be written with Java serialization. Every field is
     * a String or an int, and both serialize without extra code.
     */
    public static class DataBean implements Serializable {
        private int addStatus;
        private String dd_user_id;
        private String nick_name;
        private int status;
        private String streamId;
        private String streamPushUrl;
        private int streamStatus;
        private int type;
        /**
         * Two play addresses are kept side by side, and each getter returns its own field
         * unchanged, so callers choose between them; nothing here derives one from the other.
         */
        private String streamPlayUrl;
        private String streamPlayFlvUrl;
        /**
         * Which input of the user the stream carries; 1 once the tile was expanded.
         */
        private int input_type;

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

        public String getStreamPlayUrl() {
            return streamPlayUrl;
        }

        public String getStreamPlayFlvUrl() {
            return streamPlayFlvUrl;
        }

        public void setInput_type(int input_type) {
            this.input_type = input_type;
        }

        /**
         * Changes status on this instance only; a separate copy of the entry, such as one made by
         * serialization, keeps its old value.
         */
        public void setStatus(int status) {
            this.status = status;
        }

        public void setStreamStatus(int streamStatus) {
            this.streamStatus = streamStatus;
        }
    }
}
