package mcom.jduo.mall.bean;

import com.valtarex.baseview.BaseNetModel;

import java.io.Serializable;

/**
 * The wholesale cart's count (CountCart), which the wholesale mall shows on its cart button.
 */
public final class CartNumBean extends BaseNetModel<CartNumBean.DataBean> implements Serializable {

    public static final class DataBean implements Serializable {
        private int Num;

        public int getNum() {
            return Num;
        }
    }
}
