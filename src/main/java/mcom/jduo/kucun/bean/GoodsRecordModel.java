/*
 * Carries a goods record listing as the payload of a BaseNetModel. The nested DataBean holds an
 * IntoNum count, an OutNum count and a list of ListBean entries. Each entry describes one record
 * for a goods item and SKU, with its user, time, type, remark, barcode, shelf, location, status
 * and attributes. Both classes are mutable holders with one unchecked getter and setter per field.
 * Constructors give Strings "" and numbers zero, while the entry list and each entry's attribute
 * list start null.
 */
package mcom.jduo.kucun.bean;

import com.valtarex.baseview.BaseNetModel;
import com.valtarex.model.GoodsAttributeArrBean;

import org.jetbrains.annotations.Nullable;

import java.io.Serializable;
import java.util.List;

/**
 * 商品记录
 */
public final class GoodsRecordModel extends BaseNetModel<GoodsRecordModel.DataBean> implements Serializable {

    /**
     * IntoNum and OutNum are stored as received; nothing here sums them from the entries, so a
     * DataBean with two entries and no setter calls still reads 0 for both.
     */
    public static final class DataBean implements Serializable {

        /**
         * 入库数量
         */
        @Nullable
        private Integer IntoNum;
        /**
         * 出库数量
         */
        @Nullable
        private Integer OutNum;
        /**
         * 记录列表
         */
        @Nullable
        private List<ListBean> List;

        /**
         * Leaves List null, so a DataBean built here and never filled has no entries list at all
         * rather than an empty one.
         */
        public DataBean() {
            this.IntoNum = 0;
            this.OutNum = 0;
        }

        @Nullable
        public final Integer getIntoNum() {
            return this.IntoNum;
        }

        public final void setIntoNum(@Nullable Integer intoNum) {
            this.IntoNum = intoNum;
        }

        @Nullable
        public final Integer getOutNum() {
            return this.OutNum;
        }

        public final void setOutNum(@Nullable Integer outNum) {
            this.OutNum = outNum;
        }

        /**
         * Returns the stored list object itself; removing an entry from it also removes that entry
         * from this DataBean.
         */
        @Nullable
        public final List<ListBean> getList() {
            return this.List;
        }

        /**
         * The field named List keeps the caller's list by reference; its type still resolves to
         * java.util.List because Java keeps type names and field names apart.
         */
        public final void setList(@Nullable List<ListBean> list) {
            this.List = list;
        }

        /**
         * TypeInt and Status are bare Integers with no constants or checks in this class, so any
         * value the setters receive is kept unchanged.
         */
        public static final class ListBean implements Serializable {

            /**
             * 此记录ID
             */
            @Nullable
            private String Id;
            /**
             * 商品id
             */
            @Nullable
            private String GoodsId;
            /**
             * 校区部门ID
             */
            @Nullable
            private String SchoolId;
            /**
             * 商品名称
             */
            @Nullable
            private String GoodsName;
            /**
             * 商品图片
             */
            @Nullable
            private String GoodsImage;
            /**
             * 类型
             */
            @Nullable
            private Integer TypeInt;
            /**
             * 此次操作人信息
             */
            @Nullable
            private String UserId;
            /**
             * UserPhone sits beside UserId with no link enforced between them; each is set on its
             * own.
             */
            @Nullable
            private String UserPhone;
            /**
             * 记录 添加时间
             */
            @Nullable
            private Long CreateAt;
            /**
             * 商品sku
             */
            @Nullable
            private String SkuId;
            @Nullable
            private String SkuName;
            /**
             * 备注
             */
            @Nullable
            private String Remark;
            /**
             * 条形码
             */
            @Nullable
            private String Barcode;
            /**
             * 条形码id
             */
            @Nullable
            private String BarcodeId;
            /**
             * 货架
             */
            @Nullable
            private String GoodsShelves;
            /**
             * 位置
             */
            @Nullable
            private String GoodsLocation;
            /**
             * 状态
             */
            @Nullable
            private Integer Status;
            /**
             * The one field the constructor skips, so it is null until setGoodsAttributeArr runs.
             */
            @Nullable
            private List<GoodsAttributeArrBean> GoodsAttributeArr;

            /**
             * Every other field gets a default, including CreateAt = 0L, so a fresh entry reads as
             * time 0 rather than null; the class gives that number no unit.
             */
            public ListBean() {
                this.Id = "";
                this.GoodsId = "";
                this.SchoolId = "";
                this.GoodsName = "";
                this.GoodsImage = "";
                this.TypeInt = 0;
                this.UserId = "";
                this.UserPhone = "";
                this.SkuId = "";
                this.SkuName = "";
                this.Remark = "";
                this.Barcode = "";
                this.BarcodeId = "";
                this.GoodsShelves = "";
                this.GoodsLocation = "";
                this.Status = 0;
                this.CreateAt = 0L;
            }

            @Nullable
            public final String getId() {
                return this.Id;
            }

            public final void setId(@Nullable String id) {
                this.Id = id;
            }

            @Nullable
            public final String getGoodsId() {
                return this.GoodsId;
            }

            public final void setGoodsId(@Nullable String goodsId) {
                this.GoodsId = goodsId;
            }

            @Nullable
            public final String getSchoolId() {
                return this.SchoolId;
            }

            public final void setSchoolId(@Nullable String schoolId) {
                this.SchoolId = schoolId;
            }

            @Nullable
            public final String getGoodsName() {
                return this.GoodsName;
            }

            public final void setGoodsName(@Nullable String goodsName) {
                this.GoodsName = goodsName;
            }

            @Nullable
            public final String getGoodsImage() {
                return this.GoodsImage;
            }

            public final void setGoodsImage(@Nullable String goodsImage) {
                this.GoodsImage = goodsImage;
            }

            @Nullable
            public final Integer getTypeInt() {
                // Returns the boxed value. Comparing two Integers with == compares references
                // outside the small cached range, so two Integer values of 1000 can be unequal
                // under ==; use equals or unbox first.
                return this.TypeInt;
            }

            public final void setTypeInt(@Nullable Integer typeInt) {
                this.TypeInt = typeInt;
            }

            @Nullable
            public final String getUserId() {
                return this.UserId;
            }

            public final void setUserId(@Nullable String userId) {
                this.UserId = userId;
            }

            @Nullable
            public final String getUserPhone() {
                return this.UserPhone;
            }

            public final void setUserPhone(@Nullable String userPhone) {
                this.UserPhone = userPhone;
            }

            @Nullable
            public final String getSkuId() {
                return this.SkuId;
            }

            public final void setSkuId(@Nullable String skuId) {
                this.SkuId = skuId;
            }

            @Nullable
            public final String getSkuName() {
                return this.SkuName;
            }

            public final void setSkuName(@Nullable String skuName) {
                this.SkuName = skuName;
            }

            /**
             * Remark, Barcode, BarcodeId, GoodsShelves and GoodsLocation default to "" and are
             * stored as given, so an empty string, not null, marks an entry where they were never
             * set.
             */
            @Nullable
            public final String getRemark() {
                return this.Remark;
            }

            public final void setRemark(@Nullable String remark) {
                this.Remark = remark;
            }

            @Nullable
            public final String getBarcode() {
                return this.Barcode;
            }

            public final void setBarcode(@Nullable String barcode) {
                this.Barcode = barcode;
            }

            @Nullable
            public final String getBarcodeId() {
                return this.BarcodeId;
            }

            public final void setBarcodeId(@Nullable String barcodeId) {
                this.BarcodeId = barcodeId;
            }

            @Nullable
            public final String getGoodsShelves() {
                return this.GoodsShelves;
            }

            public final void setGoodsShelves(@Nullable String goodsShelves) {
                this.GoodsShelves = goodsShelves;
            }

            @Nullable
            public final String getGoodsLocation() {
                return this.GoodsLocation;
            }

            public final void setGoodsLocation(@Nullable String goodsLocation) {
                this.GoodsLocation = goodsLocation;
            }

            @Nullable
            public final Integer getStatus() {
                // Unboxing a null Status after setStatus(null) throws NullPointerException.
                return this.Status;
            }

            public final void setStatus(@Nullable Integer status) {
                this.Status = status;
            }

            @Nullable
            public final List<GoodsAttributeArrBean> getGoodsAttributeArr() {
                return this.GoodsAttributeArr;
            }

            public final void setGoodsAttributeArr(@Nullable List<GoodsAttributeArrBean> goodsAttributeArr) {
                // Stores the caller's list by reference, not a copy.
                this.GoodsAttributeArr = goodsAttributeArr;
            }

            @Nullable
            public final Long getCreateAt() {
                // CreateAt is a boxed Long, so the same rules apply: after setCreateAt(null),
                // unboxing it to long throws NullPointerException.
                return this.CreateAt;
            }

            public final void setCreateAt(@Nullable Long createAt) {
                this.CreateAt = createAt;
            }

        }
    }
}
