package com.melvolor.models;

import com.quanebex.baselibray.models.BaseNetModel;

import java.io.Serializable;
import java.util.List;

/**
 * Reply whose data is a list of transaction rows. date and time are separate strings, and number
 * is an int. from_way and operation_type are strings the class passes through without
 * interpretation.
 */
public class TranscationRecordModel extends BaseNetModel<List<TranscationRecordModel.DataBean>> {

    public static class DataBean implements Serializable {
        private String date;
        private String from_way;
        private int number;
        private String operation_type;
        private String time;

        public String getDate() {
            return date;
        }

        public String getFrom_way() {
            return from_way;
        }

        public int getNumber() {
            return number;
        }

        public String getOperation_type() {
            return operation_type;
        }

        public String getTime() {
            return time;
        }
    }
}
