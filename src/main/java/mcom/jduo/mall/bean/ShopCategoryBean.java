/*
 * Models the category list reply: BaseNetModel carries a DataBean whose List holds ListBean
 * entries of id and name. This BaseNetModel comes from com.quanebex.baselibray, not from the
 * valtarex baseview package that the other beans extend.
 */
package mcom.jduo.mall.bean;

import com.quanebex.baselibray.models.BaseNetModel;

import java.io.Serializable;
import java.util.List;

/**
 * The shop's goods categories (ListGoodsCategory): a list of id and name.
 */
public final class ShopCategoryBean extends BaseNetModel<ShopCategoryBean.DataBean> implements Serializable {

    public static final class DataBean implements Serializable {
        private List<ListBean> List;

        public List<ListBean> getList() {
            return List;
        }

        public static final class ListBean implements Serializable {
            private String Id;
            private String Name;

            public String getId() {
                return Id;
            }

            public String getName() {
                return Name;
            }
        }
    }
}
