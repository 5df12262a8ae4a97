package mcom.jduo.mall.frag

import mcom.jduo.mall.bean.ShopCategoryBean

/** The wholesale mall's first tab (ShoppingMallAct): the goods of the first category. */
class FragShoppingMallHome : FragShoppingMallList() {

    companion object {
        @JvmStatic
        fun newInstance(tag: ShopCategoryBean.DataBean.ListBean): FragShoppingMallHome = of(FragShoppingMallHome(), tag)
    }
}
