/*
 * Lists the lines of a shop order. Each DetailBean becomes a horizontal row with the goods name on
 * the left and a quantity such as "x3" on the right. setItems stores the given list, null
 * included, and redraws. The holder builds its two text views in code, and binding only sets their
 * text.
 */
package com.melnodex.model_message.adapters

import android.content.Context
import android.text.TextUtils
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.valtarex.utils.ParamsUtil
import com.valtarex.utils.CreateViewUtil
import com.melnodex.model_message.models.MsgShopOrderBean

class MsgShopOrderAdp(val mContext: Context) : RecyclerView.Adapter<MsgShopOrderAdp.VH>() {
    /**
     * Null is allowed here and counts as zero rows.
     */
    private var items: List<MsgShopOrderBean.DataBean.DetailBean>? = null

    /**
     * The holder is an inner class so it can use the adapter's mContext to create its views.
     */
    inner class VH(itemV: LinearLayout) : RecyclerView.ViewHolder(itemV) {
        val nameTv: AppCompatTextView
        val numTv: AppCompatTextView

        init {
            val layoutHelper = ParamsUtil()
            val viewFactory = CreateViewUtil.getInstance()
            itemV.orientation = LinearLayout.HORIZONTAL
            layoutHelper.setLinearParams(
                layoutHelper.matchParent,
                itemV, layoutHelper.typeLinear,
                layoutHelper.px2, 0, 0
            )
            nameTv = viewFactory.createTextView(
                mContext, -0xafafb0, layoutHelper.scaleText(28f),
                maxLines = 2, ellipsize = TextUtils.TruncateAt.END
            )
            // Width 0 with weight 1 gives the name all the space numTv leaves, so a long name is
            // cut with an ellipsis after two lines instead of pushing the count off the row.
            layoutHelper.setLinearWeightParams(nameTv, 0, layoutHelper.px2, 1f)
            itemV.addView(nameTv)

            numTv = viewFactory.createTextView(
                mContext,
                -0xafafb0, layoutHelper.scaleText(28f),
                maxLines = 1,
                ellipsize = null
            )

            layoutHelper.setMarginsWithDefault(
                layoutHelper.px1(), numTv, layoutHelper.px2,
                layoutHelper.px2, layoutHelper.scaleSmall(13f)
            )

            itemV.addView(numTv)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        return VH(LinearLayout(mContext))
    }

    fun setItems(list: List<MsgShopOrderBean.DataBean.DetailBean>?) {
        items = list
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(vh: VH, position: Int) {
        items?.let {
            if (it.isNotEmpty()) {
                val bean = it[position]
                vh.nameTv.text = bean.goodsName ?: ""
                // Missing values fall back: a null goodsName shows as empty, and a null num shows
                // as "x0".
                vh.numTv.text = "x" + (bean.num ?: 0)
            }
        }
    }

    override fun getItemCount(): Int {
        return items?.size ?: 0
    }
}
