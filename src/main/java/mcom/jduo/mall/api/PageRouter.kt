package mcom.jduo.mall.api

import android.content.Context
import android.content.Intent

/**
 * Opens the shop's pages that have no route of their own (the goods comment form).
 */
object PageRouter {

    /** The comment form of one bought goods (sku) of an order. */
    @JvmStatic
    fun openGoodsComment(context: Context, goodsId: String?, imgUrl: String?, skuId: String?, attributeStr: String?, goodsName: String?) {
        val intent = Intent().setClassName(context, "mcom.jduo.mall.act.PublishCommentActivity")
        intent.putExtra("id", goodsId)
        intent.putExtra("skuId", skuId)
        intent.putExtra("attributeStr", attributeStr)
        intent.putExtra("imgUrl", imgUrl)
        intent.putExtra("GoodsName", goodsName)
        context.startActivity(intent)
    }
}
