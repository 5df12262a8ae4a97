/*
 * Holds the live home header reply: a BaseNetModel around a DataBean whose one field, preview,
 * groups the bookable lives. PreviewBean holds an overall appointment_count and a list of ListBean
 * entries. Each entry has the live's id, name, cover, school, date and time strings, and its own
 * appointment_num.
 */
package com.dorlelor.cm.models;

import com.quanebex.baselibray.models.BaseNetModel;

import java.io.Serializable;
import java.util.List;

/**
 * Live home header: the coming lives that can be booked.
 */
public class MainFragLiveSliderImageModel extends BaseNetModel<MainFragLiveSliderImageModel.DataBean> implements Serializable {

    public static class DataBean implements Serializable {

        private PreviewBean preview;

        public PreviewBean getPreview() {
            return preview;
        }

        public static class PreviewBean implements Serializable {

            /**
             * appointment_count belongs to the preview as a whole; nothing here sums it or checks
             * it against each entry's appointment_num.
             */
            private int appointment_count;
            private List<ListBean> list;

            public int getAppointment_count() {
                return appointment_count;
            }

            public List<ListBean> getList() {
                return list;
            }

            public static class ListBean implements Serializable {

                private int live_id;
                private String name;
                private String cover_url;
                private String school_name;
                /**
                 * date and time are kept as separate, unparsed Strings, so any formatting or
                 * ordering by time is left to the caller.
                 */
                private String date;
                private String time;
                private int appointment_num;

                public int getLive_id() {
                    return live_id;
                }

                public String getName() {
                    return name;
                }

                public String getCover_url() {
                    return cover_url;
                }

                public String getSchool_name() {
                    return school_name;
                }

                public String getDate() {
                    return date;
                }

                public String getTime() {
                    return time;
                }

                public int getAppointment_num() {
                    return appointment_num;
                }
            }
        }
    }
}
