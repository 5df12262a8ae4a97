/*
 * Describes a list response whose payload is many DataBean items, each holding goods identity,
 * quantity, several prices, timestamps, status codes and an attribute list, plus two boolean
 * flags. Every field is private and reached only through its getter and setter, which store and
 * return values unchanged with no checks.
 */
package mcom.jduo.mall.bean;

import com.valtarex.baseview.BaseNetModel;
import com.valtarex.model.GoodsAttributeArrBean;

import java.io.Serializable;
import java.util.List;

/**
 * The generic argument makes the payload a List of the nested DataBean, so one response carries
 * many items.
 */
public final class MallCarModel  extends BaseNetModel<List<MallCarModel.DataBean>>  implements Serializable {

    /**
     * Static and Serializable on its own, since Java serialization needs every serialized object's
     * class to be Serializable and a static nested class needs no outer instance.
     */
    public static final class DataBean  implements Serializable {
        /**
         * Boxed fields start at 0, 0L, 0d or empty strings rather than null, so reads give these
         * defaults until a setter runs; setters still accept null, and unboxing a null Integer,
         * Long or Double then throws NullPointerException.
         */
        private Long CreateAt = 0L;
        private String GoodsId = "";
        private String GoodsName = "";
        private Integer GoodsStatus = 0;
        private String Id = "";
        private String Image = "";
        /**
         * Defaults to false and is changed only by setEdit.
         */
        private boolean isEdit;

        public boolean isNoCheck() {
            return isNoCheck;
        }

        public void setNoCheck(boolean noCheck) {
            isNoCheck = noCheck;
        }

        /**
         * Starts true, unlike isEdit, so isNoCheck() reports true for a fresh item until
         * setNoCheck(false) is called.
         */
        private boolean isNoCheck=true;

        public boolean isEdit() {
            return isEdit;
        }

        public void setEdit(boolean edit) {
            isEdit = edit;
        }

        /**
         * Integer like the other count and status fields, not boolean, so any integer the setter
         * receives is kept as is.
         */
        private Integer IsDuoOverBuy = 0;
        private Integer IsStuOverBuy = 0;
        private Integer Num = 0;
        private Integer OverBuyNum = 0;
        /**
         * Money values are Double, so sums made from them carry binary floating-point rounding,
         * for example 0.1 plus 0.2 giving 0.30000000000000004.
         */
        private Double RemoteCourierFees = 0d;
        private Double RetailPrice = 0d;
        private String Remarks = "";

        public String getRemarks() {
            return Remarks;
        }

        public void setRemarks(String remarks) {
            Remarks = remarks;
        }

        private String SkuId = "";
        private Integer Status = 0;
        private Long UpdateAt = 0L;
        private String UserId = "";
        private Double VipPrice = 0d;
        private Double WholesalePrice = 0d;
        private Integer Inventory = 0;
        /**
         * The only reference field without an initializer, so it stays null until
         * setGoodsAttributeArr runs and callers must check for null.
         */
        private List<GoodsAttributeArrBean> GoodsAttributeArr;

        public Long getCreateAt() {
            return CreateAt;
        }

        public void setCreateAt(Long CreateAt) {
            this.CreateAt = CreateAt;
        }

        public String getGoodsId() {
            return GoodsId;
        }

        public void setGoodsId(String GoodsId) {
            this.GoodsId = GoodsId;
        }

        public String getGoodsName() {
            return GoodsName;
        }

        public void setGoodsName(String GoodsName) {
            this.GoodsName = GoodsName;
        }

        public Integer getGoodsStatus() {
            return GoodsStatus;
        }

        public void setGoodsStatus(Integer GoodsStatus) {
            this.GoodsStatus = GoodsStatus;
        }

        public String getId() {
            return Id;
        }

        public void setId(String Id) {
            this.Id = Id;
        }

        public String getImage() {
            return Image;
        }

        public void setImage(String Image) {
            this.Image = Image;
        }

        public Integer getIsDuoOverBuy() {
            return IsDuoOverBuy;
        }

        public void setIsDuoOverBuy(Integer IsDuoOverBuy) {
            this.IsDuoOverBuy = IsDuoOverBuy;
        }

        public Integer getIsStuOverBuy() {
            return IsStuOverBuy;
        }

        public void setIsStuOverBuy(Integer IsStuOverBuy) {
            this.IsStuOverBuy = IsStuOverBuy;
        }

        public Integer getNum() {
            return Num;
        }

        /**
         * Stores the argument directly with no lower bound, so zero or negative quantities are
         * kept.
         */
        public void setNum(Integer num) {
            Num = num;
        }

        public Integer getOverBuyNum() {
            return OverBuyNum;
        }

        public void setOverBuyNum(Integer OverBuyNum) {
            this.OverBuyNum = OverBuyNum;
        }

        public Double getRemoteCourierFees() {
            return RemoteCourierFees;
        }

        public void setRemoteCourierFees(Double RemoteCourierFees) {
            this.RemoteCourierFees = RemoteCourierFees;
        }

        public Double getRetailPrice() {
            return RetailPrice;
        }

        public void setRetailPrice(Double RetailPrice) {
            this.RetailPrice = RetailPrice;
        }

        public String getSkuId() {
            return SkuId;
        }

        public void setSkuId(String SkuId) {
            this.SkuId = SkuId;
        }

        public Integer getStatus() {
            return Status;
        }

        public void setStatus(Integer Status) {
            this.Status = Status;
        }

        public Long getUpdateAt() {
            return UpdateAt;
        }

        public void setUpdateAt(Long UpdateAt) {
            this.UpdateAt = UpdateAt;
        }

        public String getUserId() {
            return UserId;
        }

        public void setUserId(String UserId) {
            this.UserId = UserId;
        }

        public Double getVipPrice() {
            return VipPrice;
        }

        public void setVipPrice(Double VipPrice) {
            this.VipPrice = VipPrice;
        }

        public Double getWholesalePrice() {
            return WholesalePrice;
        }

        public void setWholesalePrice(Double WholesalePrice) {
            this.WholesalePrice = WholesalePrice;
        }

        public Integer getInventory() {
            return Inventory;
        }

        public void setInventory(Integer Inventory) {
            this.Inventory = Inventory;
        }

        /**
         * Returns the stored list itself, not a copy, so changes made through the result alter
         * this item's attributes.
         */
        public List<GoodsAttributeArrBean> getGoodsAttributeArr() {
            return GoodsAttributeArr;
        }

        public void setGoodsAttributeArr(List<GoodsAttributeArrBean> GoodsAttributeArr) {
            this.GoodsAttributeArr = GoodsAttributeArr;
        }
    }
}
