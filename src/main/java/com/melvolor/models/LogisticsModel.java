/*
 * Wraps one DataBean under BaseNetModel with State and Reason strings and a list of TracesBean
 * entries, each pairing an AcceptTime string with an AcceptStation string. The accessors only
 * store and return values.
 */
package com.melvolor.models;

import com.quanebex.baselibray.models.BaseNetModel;

import java.io.Serializable;
import java.util.List;

public class LogisticsModel extends BaseNetModel<LogisticsModel.DataBean> implements Serializable {

    public static class DataBean implements Serializable {

        private String State;
        private String Reason;
        /**
         * Null until setTraces runs, and the list is stored by reference, not copied.
         */
        private List<TracesBean> Traces;

        public String getState() {
            return State;
        }

        /**
         * The parameter and the field share the capitalized name, so this. is required; without it
         * the parameter would be assigned to itself and the field would stay null.
         */
        public void setState(String State) {
            this.State = State;
        }

        public String getReason() {
            return Reason;
        }

        public void setReason(String Reason) {
            this.Reason = Reason;
        }

        public List<TracesBean> getTraces() {
            return Traces;
        }

        public void setTraces(List<TracesBean> Traces) {
            this.Traces = Traces;
        }

        public static class TracesBean implements Serializable {

            private String AcceptTime;
            private String AcceptStation;

            public String getAcceptTime() {
                return AcceptTime;
            }

            public void setAcceptTime(String AcceptTime) {
                this.AcceptTime = AcceptTime;
            }

            public String getAcceptStation() {
                return AcceptStation;
            }

            public void setAcceptStation(String AcceptStation) {
                this.AcceptStation = AcceptStation;
            }
        }
    }

}
