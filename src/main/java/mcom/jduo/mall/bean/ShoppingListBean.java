/*
 * Models the goods list reply: BaseNetModel carries a DataBean whose List holds ListBean entries,
 * each with a goods' id, name and retail price.
 */
package mcom.jduo.mall.bean;

import com.valtarex.baseview.BaseNetModel;

import java.io.Serializable;
import java.util.List;

/**
 * The wholesale mall's goods of a category (AppListGoods), as its category pages show them.
 */
public final class ShoppingListBean extends BaseNetModel<ShoppingListBean.DataBean> implements Serializable {

    public static final class DataBean implements Serializable {
        private List<ListBean> List;

        public List<ListBean> getList() {
            return List;
        }
    }

    /**
     * RetailPrice is a double here, unlike GoodsSku's string prices, so a missing value reads as
     * 0.0.
     */
    public static final class ListBean implements Serializable {
        private String Id;
        private String GoodsName;
        private double RetailPrice;

        public String getId() {
            return Id;
        }

        public String getGoodsName() {
            return GoodsName;
        }

        public double getRetailPrice() {
            return RetailPrice;
        }
    }
}
