/*
 * Models the goods detail reply: BaseNetModel carries one DataBean. It holds the goods' id, name,
 * status, description, brand and supplier, pictures, video, share data, audio samples and its list
 * of GoodsSku. Each GoodsSku has its own picture, stock count, three prices kept as strings, and
 * the GoodsAttributeArrBean values that set it apart. Every member is read-only through getters,
 * and nothing here fills or checks the values.
 */
package mcom.jduo.mall.bean;

import com.valtarex.baseview.BaseNetModel;
import com.valtarex.model.GoodsAttributeArrBean;

import java.io.Serializable;
import java.util.List;

/**
 * The goods detail (MallApi.getGoodsDetail) as CommodityDetailActivity and its spec dialog read it.
 */
public final class GoodsDetailModel extends BaseNetModel<GoodsDetailModel.DataBean> implements Serializable {

    public static final class DataBean implements Serializable {
        private String GoodsId;
        private String Name;
        /** 1 on sale; the screen closes on any other. */
        private int Status;
        /**
         * Kept as a string, like the sku prices below, so any arithmetic needs parsing first.
         */
        private String RemoteCourierFees;
        private String GoodsBrandId;
        private String GoodsBrandName;
        private String GoodsSupplierName;
        private String GoodsDescribe;
        private List<String> GoodsImage;
        private GoodsVideo GoodsVideo;
        private GoodsShared GoodsShared;
        /**
         * A list, so one goods can carry several audio samples.
         */
        private List<GoodsAudio> GoodsAudio;
        private List<GoodsSku> GoodsSku;

        public String getGoodsId() {
            return GoodsId;
        }

        public String getName() {
            return Name;
        }

        public int getStatus() {
            return Status;
        }

        public String getRemoteCourierFees() {
            return RemoteCourierFees;
        }

        public String getGoodsBrandId() {
            return GoodsBrandId;
        }

        public String getGoodsBrandName() {
            return GoodsBrandName;
        }

        public String getGoodsSupplierName() {
            return GoodsSupplierName;
        }

        public String getGoodsDescribe() {
            return GoodsDescribe;
        }

        public List<String> getGoodsImage() {
            return GoodsImage;
        }

        public GoodsVideo getGoodsVideo() {
            return GoodsVideo;
        }

        public GoodsShared getGoodsShared() {
            return GoodsShared;
        }

        public List<GoodsAudio> getGoodsAudio() {
            return GoodsAudio;
        }

        public List<GoodsSku> getGoodsSku() {
            return GoodsSku;
        }
    }

    /** One spec of the goods: its attribute values, picture, stock and prices. */
    public static final class GoodsSku implements Serializable {
        private String SkuId;
        private String ImageUrl;
        /**
         * An int, so a missing stock value reads as 0 rather than null.
         */
        private int Inventory;
        /**
         * The retail, VIP and wholesale prices are each a string, not a number.
         */
        private String RetailPrice;
        private String VipPrice;
        private String WholesalePrice;
        /**
         * The attribute values that distinguish this sku from the goods' other skus.
         */
        private List<GoodsAttributeArrBean> GoodsAttributeArr;

        public String getSkuId() {
            return SkuId;
        }

        public String getImageUrl() {
            return ImageUrl;
        }

        public int getInventory() {
            return Inventory;
        }

        public String getRetailPrice() {
            return RetailPrice;
        }

        public String getVipPrice() {
            return VipPrice;
        }

        public String getWholesalePrice() {
            return WholesalePrice;
        }

        public List<GoodsAttributeArrBean> getGoodsAttributeArr() {
            return GoodsAttributeArr;
        }
    }

    public static final class GoodsVideo implements Serializable {
        private String VideoUrl;
        /**
         * The video's length is kept as a string, and no format is fixed here.
         */
        private String VideoTime;

        public String getVideoUrl() {
            return VideoUrl;
        }

        public String getVideoTime() {
            return VideoTime;
        }
    }

    /** What a share of the goods shows; an empty SharedUrl hides the share button. */
    public static final class GoodsShared implements Serializable {
        private String SharedUrl;
        private String SharedImage;
        private String SharedTitle;
        private String SharedViceTitle;

        public String getSharedUrl() {
            return SharedUrl;
        }

        public String getSharedImage() {
            return SharedImage;
        }

        public String getSharedTitle() {
            return SharedTitle;
        }

        public String getSharedViceTitle() {
            return SharedViceTitle;
        }
    }

    /** One of the goods' audio samples, as the detail's audio list (GoodsAudioAdapter) names it. */
    public static final class GoodsAudio implements Serializable {
        private String Name;
        private String CloudName;
        private String AudioUrl;

        public String getAudioUrl() {
            return AudioUrl;
        }

        public String getName() {
            return Name;
        }

        public String getCloudName() {
            return CloudName;
        }
    }
}
