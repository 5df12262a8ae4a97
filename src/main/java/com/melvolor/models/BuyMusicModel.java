/*
 * Response whose payload is one item: album_id and id, name, cover_url, an int isBuy, shared_url
 * and trial_url, plus a nested UrlBean carrying accompaniment and origin addresses. Every field is
 * read through a getter, and there are no setters.
 */
package com.melvolor.models;

import com.quanebex.baselibray.models.BaseNetModel;

import java.io.Serializable;

public class BuyMusicModel extends BaseNetModel<BuyMusicModel.DataBean> {

    public static class DataBean implements Serializable {
        private int album_id;
        private int id;
        private String name;
        private String cover_url;
        /**
         * An int flag rather than a boolean; its values are not defined in this class.
         */
        private int isBuy;
        private String shared_url;
        private String trial_url;
        /**
         * A reference field, so it is null when never set; check it before calling
         * getAccompaniment or getOrigin.
         */
        private UrlBean url;

        public int getAlbum_id() {
            return album_id;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getCover_url() {
            return cover_url;
        }

        public int getIsBuy() {
            return isBuy;
        }

        public String getShared_url() {
            return shared_url;
        }

        public String getTrial_url() {
            return trial_url;
        }

        public UrlBean getUrl() {
            return url;
        }

        public static class UrlBean implements Serializable {
            private String accompaniment;
            private String origin;

            public String getAccompaniment() {
                return accompaniment;
            }

            public String getOrigin() {
                return origin;
            }
        }
    }
}
