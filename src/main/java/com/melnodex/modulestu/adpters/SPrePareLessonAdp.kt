/*
 * Shows lesson resources as rows built in code, each a horizontal LinearLayout holding a bold
 * category label and a name of up to two lines that ellipsizes at the end. Assigning items
 * replaces the data and redraws every row. During binding, the label text comes from
 * resource_category_id and the name from the item. Row taps go to listener after a 500 ms
 * fast-click check.
 */
package com.melnodex.modulestu.adpters

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.melnodex.modulestu.models.LessonsModel
import com.zalrabex.billing.utils.CommonUtils

class SPrePareLessonAdp(
    val context: Context
) : RecyclerView.Adapter<SPrePareLessonAdp.VH>() {
    /**
     * Any assignment triggers notifyDataSetChanged. Changing the list in place does not.
     */
    var items: MutableList<LessonsModel.DataBean.ResourceBean>? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    var listener: OnLessonClickListener? = null

    /**
     * The layout is built once per holder; bind only sets the two texts and the click listener.
     */
    inner class VH(itemV: LinearLayout) : RecyclerView.ViewHolder(itemV) {
        private val helper = ParamsUtil.getInstance()
        private val cu: CreateViewUtil = CreateViewUtil.getInstance()

        val categoryLabel: AppCompatTextView
        val nameText: AppCompatTextView

        init {
            itemV.orientation = LinearLayout.HORIZONTAL
            itemV.gravity = Gravity.CENTER_VERTICAL
            helper.applyDefaultLayoutParams(
                helper.typePlain,
                itemV,
                helper.matchParent,
                helper.getHeightPx(114f),
                helper.undefinedValue,
                helper.undefinedValue
            )
            //标签
            categoryLabel = cu.createSingleLineText(
                context,
                -0xafafb0,
                helper.scaleHeight(32f),
                null
            )
            helper.applyDefaultLayoutParams(
                helper.typeLinear,
                categoryLabel,
                helper.wrapContent,
                helper.matchParent,
                helper.getWidthPx(30f),
                helper.undefinedValue
            )
            categoryLabel.gravity = Gravity.CENTER_VERTICAL
            categoryLabel.setPadding(0, 0, 0, 0)
            categoryLabel.setPaddingRelative(0, 0, 0, 0)
            categoryLabel.includeFontPadding = false
            // Bolds the label through the paint, without changing its typeface.
            categoryLabel.paint.isFakeBoldText = true
            itemV.addView(categoryLabel)

            nameText = cu.createTextView(
                context,
                -0xafafb0,
                helper.scaleHeight(32f),
                2,
                TextUtils.TruncateAt.END
            )
            // As the last child with match_parent width, the name fills the width left after the
            // label.
            helper.applyLayoutParams(
                helper.typeLinear,
                nameText,
                helper.matchParent,
                helper.matchParent,
                helper.getWidthPx(20f),
                helper.undefinedValue,
                helper.getWidthPx(30f),
                helper.undefinedValue
            )
            nameText.gravity = Gravity.CENTER_VERTICAL
            nameText.setPadding(0, 0, 0, 0)
            nameText.setPaddingRelative(0, 0, 0, 0)
            nameText.includeFontPadding = false
            itemV.addView(nameText)
        }
    }

    override fun getItemCount(): Int {
        // A null list and an empty list both report zero rows.
        return items?.takeIf { it.isNotEmpty() }?.size ?: 0
    }

    override fun onBindViewHolder(vh: VH, position: Int) {
        items?.takeIf { it.isNotEmpty() }?.apply {
            // Named "it" so the click lambda below captures this bound item.
            val it = this[position]
            val resourceCategoryId = it.resource_category_id
            // Ids 1, 2, 3, 4 and 23 each have a branch. Any other value falls to the bracketed
            // Undefined marker, so an id such as 7 shows that marker as its label.
            val title = when (resourceCategoryId) {
                1 -> ""
                2 -> ""
                3 -> ""
                4 -> ""
                23 -> ""
                else -> "【Undefined】"
            }
            vh.categoryLabel.text = title
            var name = it.name ?: ""
            // Only reClass equal to 2 takes the extra append step. Other values leave the name as
            // it came, with null already turned into an empty string.
            if (it.reClass == 2) {
                name += ""
            }
            vh.nameText.text = name
            // the click parameter is unnamed so that "it" stays the bound item
            vh.itemView.setOnClickListener { _ ->
                if (!CommonUtils.isFastClickA(500)) {
                    // Passes the position captured at bind time, together with the bound model.
                    listener?.onItemClick(position, it)
                }
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): VH {
        // Each holder gets a new LinearLayout. viewType and parent are not used.
        val itemV = LinearLayout(context)
        return VH(itemV)
    }

    interface OnLessonClickListener {
        fun onItemClick(position: Int, model: LessonsModel.DataBean.ResourceBean)
    }
}
