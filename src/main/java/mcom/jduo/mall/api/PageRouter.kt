package mcom.jduo.mall.api

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.alibaba.android.arouter.launcher.ARouter
import mcom.jduo.mall.act.AddressListActivity
import mcom.jduo.mall.act.CommentListActivity
import mcom.jduo.mall.bean.AddressListModel
import mcom.jduo.mall.bean.MallCarModel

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

    /** The goods' comments (CommentListActivity). */
    @JvmStatic
    fun openComments(context: Context, goodsId: String?, goodsName: String?) {
        context.startActivity(Intent(context, CommentListActivity::class.java).putExtra("id", goodsId).putExtra("GoodsName", goodsName))
    }

    /** The order confirmation of the goods chosen in the detail's spec dialog (ConfirmOrderActivity). */
    @JvmStatic
    fun openConfirmOrder(context: Context, goods: ArrayList<MallCarModel.DataBean>, requestCode: Int) {
        ARouter.getInstance().build("/jduo/ConfirmOrderActivity").withSerializable("goods", goods).navigation()
    }

    /** The campus's addresses to pick one from (AddressListActivity); the pick comes back as "itemData". */
    @JvmStatic
    fun openAddressList(activity: Activity, goodsId: String?, requestCode: Int) {
        activity.startActivityForResult(Intent(activity, AddressListActivity::class.java).putExtra("id", goodsId), requestCode)
    }

    /** "ama": the address form (NewAddressActivity), a new address when no address is handed in. */
    @JvmStatic
    fun navigate(context: Context, page: String, address: AddressListModel.DataBean?, requestCode: Int) {
        if (page == "ama") ARouter.getInstance().build("/jduo/NewAddressActivity").withSerializable("address", address).navigation(context)
    }
}
