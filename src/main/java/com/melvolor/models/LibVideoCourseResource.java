/*
 * Response whose payload is one DataBean for a course's resources, holding name, cover,
 * description, share texts, an items list of LibVideoCourseDetail's ItemsBean, and a list of
 * ResUrlBean entries. Each ResUrlBean gives a name, a video link and a subtitle link. Only the
 * select flags are writable.
 */
package com.melvolor.models;

import com.quanebex.baselibray.models.BaseNetModel;

import java.io.Serializable;
import java.util.List;

public class LibVideoCourseResource extends BaseNetModel<LibVideoCourseResource.DataBean> {

    public static class DataBean implements Serializable {
        private String cover_url;
        private String description;
        private int id;
        /**
         * Elements are LibVideoCourseDetail.DataBean.ItemsBean, so that class must stay
         * Serializable for this bean to serialize, and any change to it shows up here too.
         */
        private List<LibVideoCourseDetail.DataBean.ItemsBean> items;
        private String name;
        private List<ResUrlBean> res_url;
        private String shared_notice;
        private String shared_title;
        private String shared_url;
        private String video_course_id;

        public String getCover_url() {
            return cover_url;
        }

        public String getDescription() {
            return description;
        }

        public int getId() {
            return id;
        }

        public List<LibVideoCourseDetail.DataBean.ItemsBean> getItems() {
            return items;
        }

        public String getName() {
            return name;
        }

        public List<ResUrlBean> getRes_url() {
            return res_url;
        }

        public String getShared_notice() {
            return shared_notice;
        }

        public String getShared_title() {
            return shared_title;
        }

        public String getShared_url() {
            return shared_url;
        }

        public String getVideo_course_id() {
            return video_course_id;
        }

        public static class ResUrlBean implements Serializable {
            private String name;
            private String subtitle_url;
            private String video_url;
            /**
             * Starts false on each entry and is set entry by entry; nothing here limits how many
             * entries are selected at once.
             */
            private boolean select;

            public String getName() {
                return name;
            }

            public String getSubtitle_url() {
                return subtitle_url;
            }

            public String getVideo_url() {
                return video_url;
            }

            public boolean isSelect() {
                return select;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }
        }
    }
}
