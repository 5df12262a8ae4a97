package mcom.jduo.mall.frag

import mcom.jduo.mall.bean.ShopCategoryBean

/** A later tab of the wholesale mall (ShoppingMallAct): the goods of its category. */
class FragShoppingMallCategory : FragShoppingMallList() {

    companion object {
        @JvmStatic
        fun newInstance(tag: ShopCategoryBean.DataBean.ListBean): FragShoppingMallCategory = of(FragShoppingMallCategory(), tag)
    }
}
