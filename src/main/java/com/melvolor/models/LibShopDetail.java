/*
 * Supplies BaseNetModel with one goods item: id, name, main image and image list, category id and
 * name, unit, prices and freights, buy flags, a SupplierBean with the supplier's name, an h5 url
 * and share fields. ShopListBean is the only type here with setters, and no DataBean field holds
 * it, so callers create and fill its picture and video entries themselves.
 */
package com.melvolor.models;

import com.quanebex.baselibray.models.BaseNetModel;

import java.io.Serializable;
import java.util.List;

/**
 * 商品详情。is_limit_buy 为 1 时是特惠商品，特惠价在 is_limit_buy_price；is_vip_buy 为 1 时有会员价与会员运费。
 */
public class LibShopDetail extends BaseNetModel<LibShopDetail.DataBean> {

    public static class DataBean implements Serializable {
        private int id;
        private String name;
        private String img_url;
        /**
         * Holds plain image strings, and is null rather than empty when unfilled.
         */
        private List<String> img_list;
        private int category_id;
        private String category;
        private String unit;
        /**
         * price, vip_price, freight, vip_freight and is_limit_buy_price are all Strings, so
         * picking and comparing prices means parsing them first; compared as text, "10.00" sorts
         * before "9.90".
         */
        private String price;
        private String vip_price;
        private String freight;
        private String vip_freight;
        /**
         * Both buy flags are ints that read 0 when unfilled, which puts them on the not-1 side of
         * the checks described in the class comment.
         */
        private int is_vip_buy;
        private int is_limit_buy;
        private String is_limit_buy_price;
        /**
         * Stays null when unfilled, so getSupplier().getName() would throw a NullPointerException
         * on such an object.
         */
        private SupplierBean supplier;
        private String h5_url;
        private String shared_url;
        private String share_image;
        private String share_title;
        private String share_subtitle;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getImg_url() {
            return img_url;
        }

        public List<String> getImg_list() {
            return img_list;
        }

        public int getCategory_id() {
            return category_id;
        }

        public String getCategory() {
            return category;
        }

        public String getUnit() {
            return unit;
        }

        public String getPrice() {
            return price;
        }

        public String getVip_price() {
            return vip_price;
        }

        public String getFreight() {
            return freight;
        }

        public String getVip_freight() {
            return vip_freight;
        }

        public int getIs_vip_buy() {
            return is_vip_buy;
        }

        public int getIs_limit_buy() {
            return is_limit_buy;
        }

        public String getIs_limit_buy_price() {
            return is_limit_buy_price;
        }

        public SupplierBean getSupplier() {
            return supplier;
        }

        public String getH5_url() {
            return h5_url;
        }

        public String getShared_url() {
            return shared_url;
        }

        public String getShare_image() {
            return share_image;
        }

        public String getShare_title() {
            return share_title;
        }

        public String getShare_subtitle() {
            return share_subtitle;
        }

        public static class SupplierBean implements Serializable {
            private String name;

            public String getName() {
                return name;
            }
        }

        /** One picture of the goods detail's banner; the first may carry the goods' video. */
        public static class ShopListBean implements Serializable {
            private String image_url;
            /**
             * video_time is text, so any use of it as a number needs parsing first; video_url and
             * video_time stay null until a caller sets them.
             */
            private String video_url;
            private String video_time;

            public String getImage_url() {
                return image_url;
            }

            public void setImage_url(String image_url) {
                this.image_url = image_url;
            }

            public String getVideo_url() {
                return video_url;
            }

            public void setVideo_url(String video_url) {
                this.video_url = video_url;
            }

            public String getVideo_time() {
                return video_time;
            }

            public void setVideo_time(String video_time) {
                this.video_time = video_time;
            }
        }
    }
}
