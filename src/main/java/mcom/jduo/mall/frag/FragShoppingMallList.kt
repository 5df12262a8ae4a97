/*
 * Shows the goods of one category as a vertical list, loaded from MallApi.getShopList with the
 * CategoryId argument that of() stores in the fragment's arguments. initArgs reads that id.
 * createContentView builds a RecyclerView and an empty-state view, one above the other, in a
 * vertical layout. loadData refills the goods list that the inner adapter reads. A response with
 * code 0 replaces the list; any other code or a failed call shows a toast, and the empty view
 * takes the list's place.
 */
package mcom.jduo.mall.frag

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.valtarex.baseview.BaseFragment
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.NoDataView
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.ToastUtils
import mcom.jduo.mall.api.MallApi
import mcom.jduo.mall.bean.ShopCategoryBean
import mcom.jduo.mall.bean.ShoppingListBean

/**
 * One category page of the wholesale mall (ShoppingMallAct): the category's goods with their
 * wholesale price (AppListGoods). Written from its callers, which give each page its category.
 */
open class FragShoppingMallList : BaseFragment() {

    /**
     * loadData's callbacks write both views, so they must run after createContentView has assigned
     * them; reading a lateinit property before that throws.
     */
    private lateinit var listView: RecyclerView
    private lateinit var noDataView: NoDataView
    /**
     * Backing list of the adapter; loadData clears and refills this same instance, so the adapter
     * never needs a new list.
     */
    private val goods = ArrayList<ShoppingListBean.ListBean>()
    /**
     * Empty until initArgs runs; an empty id is still sent to the server as CategoryId.
     */
    private var categoryId = ""

    override fun initArgs() {
        // Missing arguments or a missing key both give an empty id rather than null.
        categoryId = arguments?.getString("CategoryId") ?: ""
    }

    override fun createContentView(): View {
        val params = ParamsUtil.getLazyInstance()
        val root = CreateViewUtil.getInstance().createVerticalLayout(getBaseActivity())
        listView = RecyclerView(getBaseActivity())
        listView.layoutManager = LinearLayoutManager(getBaseActivity())
        listView.adapter = GoodsAdapter()
        params.applyDefaultLayoutParams(params.typeLinear, listView, params.matchParent, params.matchParent, params.undefinedValue, params.undefinedValue)
        root.addView(listView)
        noDataView = NoDataView(getBaseActivity())
        params.applyDefaultLayoutParams(params.typeLinear, noDataView, params.matchParent, params.matchParent, params.undefinedValue, params.undefinedValue)
        // Hidden at first, so the list shows until a load ends with no goods.
        noDataView.visibility = View.GONE
        root.addView(noDataView)
        return root
    }

    override fun loadData() {
        val map = HashMap<String, Any>()
        map["CategoryId"] = categoryId
        // The success callback clears the goods before it checks the code, so a non-zero code also
        // empties the list and ends on the empty view.
        MallApi.getShopList(map, { model: ShoppingListBean ->
            goods.clear()
            if (model.code == 0) {
                // A null data or null list adds nothing, which leaves the list empty and shows the
                // empty view.
                model.data?.list?.let { goods.addAll(it) }
            } else {
                ToastUtils.show(model.message)
            }
            // Both visibilities follow the final size: 3 goods show the list and hide the empty
            // view; 0 goods do the reverse.
            noDataView.visibility = if (goods.isEmpty()) View.VISIBLE else View.GONE
            listView.visibility = if (goods.isEmpty()) View.GONE else View.VISIBLE
            listView.adapter?.notifyDataSetChanged()
        }, { _, message ->
            ToastUtils.show(message)
            // The failure path leaves the goods as they were and only swaps which view is shown.
            noDataView.visibility = View.VISIBLE
            listView.visibility = View.GONE
        })
    }

    /**
     * Builds each row in code, a name above a price, and reads goods directly, so it shows
     * whatever loadData last put there.
     */
    private inner class GoodsAdapter : RecyclerView.Adapter<GoodsAdapter.Row>() {

        inner class Row(view: LinearLayout, val name: AppCompatTextView, val price: AppCompatTextView) : RecyclerView.ViewHolder(view)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Row {
            val params = ParamsUtil.getLazyInstance()
            val views = CreateViewUtil.getInstance()
            val row = LinearLayout(parent.context)
            row.orientation = LinearLayout.VERTICAL
            /**
             * -1 is the ARGB int 0xFFFFFFFF, opaque white.
             */
            row.setBackgroundColor(-1)
            val padding = params.getWidthPx(30f)
            /**
             * Vertical padding is half the horizontal padding, using integer division: 61 px at
             * the sides gives 30 px at the top and bottom.
             */
            row.setPadding(padding, padding / 2, padding, padding / 2)
            /**
             * RecyclerView.LayoutParams are set because the row is attached to the RecyclerView:
             * full width, and as tall as its two texts.
             */
            row.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            val name = views.createTextView(parent.context, -11513776, params.scaleHeight(30f))
            row.addView(name)
            val price = views.createTextView(parent.context, -943802, params.scaleHeight(28f))
            row.addView(price)
            return Row(row, name, price)
        }

        override fun onBindViewHolder(holder: Row, position: Int) {
            val item = goods[position]
            holder.name.text = item.goodsName ?: ""
            // The price is retailPrice, formatted with the "0.00" pattern, after the yuan sign.
            holder.price.text = "¥" + CommonUtils.formatWithPattern("0.00", item.retailPrice)
            // a goods opens its detail, as the order lists open it
            holder.itemView.setOnClickListener {
                // Each bind sets a new listener that captures this row's item, so a recycled row
                // opens the goods now bound to it.
                ARouter.getInstance().build("/jduo/CommodityDetailActivity").withString("id", item.id).navigation()
            }
        }

        override fun getItemCount(): Int = goods.size
    }

    companion object {
        /** The page of one category, as ShoppingMallAct makes it. */
        @JvmStatic
        fun <T : FragShoppingMallList> of(page: T, tag: ShopCategoryBean.DataBean.ListBean): T {
            // Generic, so the Home and Category tabs get their own type back. The tag's id becomes
            // the CategoryId argument that initArgs reads, and is empty when the tag has none.
            val args = Bundle()
            args.putString("CategoryId", tag.id ?: "")
            page.arguments = args
            return page
        }

        /**
         * Makes a plain list page for a category, the way the subclasses' factories make pages of
         * their own types.
         */
        @JvmStatic
        fun newInstance(tag: ShopCategoryBean.DataBean.ListBean): FragShoppingMallList = of(FragShoppingMallList(), tag)
    }
}
