/*
 * Wraps one DataBean under BaseNetModel with two Strings, content and voice_time, through plain
 * accessors.
 */
package com.melvolor.models;

import com.quanebex.baselibray.models.BaseNetModel;

import java.io.Serializable;

public class TeachCorrectsHWModel extends BaseNetModel<TeachCorrectsHWModel.DataBean> implements Serializable {

    public static class DataBean implements Serializable {

        private String content;
        /**
         * Held as a String that reads null until set, so a caller needing a numeric value must
         * parse it and handle null or malformed text.
         */
        private String voice_time;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getVoice_time() {
            return voice_time;
        }

        public void setVoice_time(String voice_time) {
            this.voice_time = voice_time;
        }
    }
    
}
