/*
 * Reply whose data is one DataBean that pairs the album's details with the list of its music
 * entries. Callers read the album through getAlbumInfo and the tracks through getMusic. Nothing
 * here assigns the fields, so an absent part reads as null.
 */
package com.melvolor.models;

import com.quanebex.baselibray.models.BaseNetModel;

import java.io.Serializable;
import java.util.List;

public class MusicAlbumInfoModel extends BaseNetModel<MusicAlbumInfoModel.DataBean> {

    public static class DataBean implements Serializable {
        private AlbumInfoBean albumInfo;
        /**
         * Each entry carries only an int id and a name. Any further track detail has to come from
         * another reply.
         */
        private List<MusicBean> music;

        public AlbumInfoBean getAlbumInfo() {
            return albumInfo;
        }

        public List<MusicBean> getMusic() {
            return music;
        }

        /**
         * Prices and discount are floats, so amounts with fractions survive. The class does no
         * price arithmetic or comparison of its own.
         */
        public static class AlbumInfoBean implements Serializable {
            private String album_name;
            private String category_name;
            private String cover_url;
            private String description;
            private float discount;
            private int is_buy_album;
            private int is_buy_music;
            private String master_name;
            /**
             * music_count is a separate int and is not derived from the size of the music list.
             */
            private int music_count;
            private float price;
            private String shared_url;
            private float vip_price;

            public String getAlbum_name() {
                return album_name;
            }

            public String getCategory_name() {
                return category_name;
            }

            public String getCover_url() {
                return cover_url;
            }

            public String getDescription() {
                return description;
            }

            public float getDiscount() {
                return discount;
            }

            /**
             * is_buy_album and is_buy_music are ints kept as they arrive. This class gives no
             * meaning to any particular value.
             */
            public int getIs_buy_album() {
                return is_buy_album;
            }

            public int getIs_buy_music() {
                return is_buy_music;
            }

            public String getMaster_name() {
                return master_name;
            }

            public int getMusic_count() {
                return music_count;
            }

            public float getPrice() {
                return price;
            }

            public String getShared_url() {
                return shared_url;
            }

            public float getVip_price() {
                return vip_price;
            }
        }

        public static class MusicBean implements Serializable {
            private int id;
            private String name;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }
    }
}
