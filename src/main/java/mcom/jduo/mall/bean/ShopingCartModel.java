package mcom.jduo.mall.bean;

import com.valtarex.baseview.BaseNetModel;

import java.io.Serializable;

/**
 * The wholesale cart's count (CountCart) as the goods detail reads it for its cart badge.
 */
public final class ShopingCartModel extends BaseNetModel<ShopingCartModel.DataBean> implements Serializable {

    public static final class DataBean implements Serializable {
        private int Num;

        public int getNum() {
            return Num;
        }
    }
}
