/*
 * Lays out order item rows in code, each a horizontal line with the goods name followed by an "x"
 * count. setItems stores the list and rebinds all rows. onBindViewHolder fills both texts and
 * substitutes an empty name and a count of 0 when fields are null.
 */
package com.brivotra.adapter

import android.text.TextUtils
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.valtarex.model.GoodsOrderBean
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil

class FlowDetailShopAdp(
    val activity: AppCompatActivity
) :
    RecyclerView.Adapter<FlowDetailShopAdp.VH>() {
    /**
     * Null until setItems; getItemCount maps both null and empty to 0.
     */
    private var items: List<GoodsOrderBean.DetailBean>? = null

    inner class VH(itemV: LinearLayout) : RecyclerView.ViewHolder(itemV) {
        private val layoutUtil: ParamsUtil = ParamsUtil.getLazyInstance()
        val nameText: AppCompatTextView
        val numText: AppCompatTextView

        init {
            val createViewUtil = CreateViewUtil.getInstance()

            itemV.orientation = LinearLayout.HORIZONTAL
            layoutUtil.applyDefaultLayoutParams(
                layoutUtil.typePlain,
                itemV,
                layoutUtil.matchParent,
                layoutUtil.wrapContent,
                layoutUtil.undefinedValue,
                layoutUtil.undefinedValue
            )
            // Children are pushed to the end and centered vertically whenever they do not fill the
            // row's width.
            itemV.gravity = Gravity.END or Gravity.CENTER_VERTICAL
            itemV.setBackgroundColor(-0x1)

            nameText = createViewUtil.createTextView(
                activity,
                -0x646465,
                layoutUtil.scaleHeight(28f),
                2,
                TextUtils.TruncateAt.END
            )
            // Weight 1 gives the name all leftover width, which keeps the count at the row's end;
            // a long name wraps to two lines and then ends with an ellipsis.
            layoutUtil.setLinearWeightParams(nameText, layoutUtil.wrapContent, layoutUtil.wrapContent, 1f)
            nameText.setPadding(0, 0, 0, 0)
            // Both absolute and relative padding are zeroed, and turning off font padding removes
            // the extra top and bottom spacing, so the row height follows the text lines.
            nameText.setPaddingRelative(0, 0, 0, 0)
            nameText.includeFontPadding = false
            itemV.addView(nameText)
            numText = createViewUtil.createTextView(
                activity,
                -0x646465,
                layoutUtil.scaleHeight(28f),
                1,
                null
            )
            // A width-scaled margin of 6 keeps the count from touching the name.
            layoutUtil.applyLayoutParamsWithMargins(
                layoutUtil.typeLinear,
                numText,
                layoutUtil.wrapContent,
                layoutUtil.wrapContent,
                layoutUtil.getWidthPx(6f),
                layoutUtil.undefinedValue,
                layoutUtil.undefinedValue,
                layoutUtil.undefinedValue
            )
            numText.setPadding(0, 0, 0, 0)
            numText.setPaddingRelative(0, 0, 0, 0)
            numText.includeFontPadding = false

            itemV.addView(numText)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val itemV = LinearLayout(activity)
        return VH(itemV)
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        if (items == null || items!!.isEmpty()) {
            return
        }
        val bean = items!![position]
        holder.nameText.text = (bean.goodsName ?: "")
        // A null num shows as x0, and num 3 shows as x3.
        holder.numText.text = "x" + (bean.num ?: 0)
    }

    override fun getItemCount(): Int {
        return if (items == null || items!!.isEmpty()) {
            0
        } else {
            items!!.size
        }
    }

    fun setItems(items: List<GoodsOrderBean.DetailBean>?) {
        this.items = items
        this.notifyDataSetChanged()
    }
}
