/*
 * Lists goods names from a search, one name per row, ellipsized at the end, with a divider below
 * it. setData replaces the held list, addData appends and notifies only the new range, and
 * onBindViewHolder writes goodsName into the view that VH builds. A tap anywhere on the row goes
 * through onItemClick, which drops it when CommonUtils.isFastClickA(500) is true before calling
 * the listener.
 */
package mcom.jduo.kucun.adp

import android.graphics.Color
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.valtarex.utils.ParamsUtil
import com.valtarex.utils.CreateViewUtil
import com.zalrabex.billing.utils.CommonUtils
import mcom.jduo.kucun.bean.SearchGoodsNameModel
import java.util.ArrayList

class SearchGoodsNameAdp(val mContext: AppCompatActivity) : RecyclerView.Adapter<SearchGoodsNameAdp.VH>() {

        /**
         * Held by reference, so addData appends into the same list that was passed to setData;
         * null means no rows.
         */
        private var items: MutableList<SearchGoodsNameModel.DataBean>? = null
        private var itemClickListener: OnItemClickListener? = null

        fun setData(list: MutableList<SearchGoodsNameModel.DataBean>?) {
            this.items = list
            notifyDataSetChanged()
        }

        /**
         * Creates a list if none was set, then notifies only the appended range. For example, with
         * 3 rows held and 4 added, this calls notifyItemRangeInserted(3, 4).
         */
        fun addData(dList: MutableList<SearchGoodsNameModel.DataBean>) {
            if (items == null) {
                items = ArrayList()
            }
            val size = items!!.size
            items!!.addAll(dList)
            notifyItemRangeInserted(size, dList.size)
        }

        override fun getItemCount(): Int = if (items == null || items!!.isEmpty()) 0 else items!!.size

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): VH {
            val itemView = LinearLayout(mContext)
            return VH(itemView)
        }

        override fun onBindViewHolder(holder: VH, position: Int) {
            // Guards against binding while the list is null or empty.
            if (items == null || items!!.isEmpty()) return
            val itemData = items!![position]

            val goodsName = itemData.goodsName.orEmpty()
            holder.name.text = goodsName

            // The whole row is the tap target. Rebinding replaces the listener so it carries the
            // item the holder now shows.
            holder.itemView.setOnClickListener {
                onItemClick(itemData, it)
            }
        }

        private fun onItemClick(itemData: SearchGoodsNameModel.DataBean?, v: View) {
            if (CommonUtils.isFastClickA(500)) return
            itemClickListener?.onItemClick(itemData)
        }

        fun setOnItemClickListener(listener: OnItemClickListener?) {
            this.itemClickListener = listener
        }

        interface OnItemClickListener {
            fun onItemClick(item: SearchGoodsNameModel.DataBean?)
        }

        inner class VH(itemView: LinearLayout) : RecyclerView.ViewHolder(itemView) {

            val name: AppCompatTextView

            init {
                val wrapper = itemView

                val helper = ParamsUtil()
                val factory = CreateViewUtil.getInstance()

                // Vertical, so the divider sits under the name.
                wrapper.orientation = LinearLayout.VERTICAL
                //最大布局
                helper.layout(
                    helper.recyclerType(),
                    wrapper,
                    helper.matchParent(), helper.scaleH(89f),
                    helper.noMargin(), helper.noMargin()
                )
                wrapper.setBackgroundColor(Color.WHITE)

                //商品名
                name = factory.newTextView(
                    mContext,
                    0xff505050.toInt(), helper.scaleText(28f),
                    TextUtils.TruncateAt.END
                )
                // The name takes scaleH(88) of the row's fixed scaleH(89) height, leaving
                // scaleH(1) for the divider. It is inset scaleW(30) on both sides.
                helper.layoutMargins(
                    helper.linearType(),
                    name,
                    helper.matchParent(), helper.scaleH(88f),
                    helper.scaleW(30f), helper.noMargin(), helper.scaleW(30f)
                )
                name.gravity = Gravity.CENTER_VERTICAL
                wrapper.addView(name)

                val divider = View(mContext)
                divider.setBackgroundColor(0xfff1f1f1.toInt())
                // The divider starts scaleW(30) from the left edge, lined up with the name text.
                helper.layout(
                    helper.linearType(),
                    divider,
                    helper.matchParent(), helper.scaleH(1f),
                    helper.scaleW(30f)
                )
                wrapper.addView(divider)
            }
        }


}
