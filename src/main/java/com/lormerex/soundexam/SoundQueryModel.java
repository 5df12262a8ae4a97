/*
 * Response bean whose payload holds one Status string, stored and returned as text, null until it
 * is set.
 */
package com.lormerex.soundexam;

import java.io.Serializable;

public class SoundQueryModel extends BaseNetModel<SoundQueryModel.DataBean> {
    public class DataBean implements Serializable{

        private String Status;

        public String getStatus() {
            return Status;
        }

        public void setStatus(String status) {
            Status = status;
        }
    }
}
