/*
 * Shows speed options as fixed-size bordered cells, each labelled with its item's speed and a
 * check box in the corner, with the item's own isSelect flag holding its state. A tap flips that
 * flag and the icon together, then reports the position and item through the listener. selectAll
 * sets every flag at once and rebinds. Any number of items can be selected at the same time, since
 * a tap changes only its own item.
 */
package com.melnodex.modulestu.adpters

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.RecyclerView

import com.valtarex.model.SPreHomeWorkModel
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.melnodex.modulestu.R
import com.zalrabex.billing.utils.CommonUtils

class SelectGenLianSpeedAdp(val mContext: Context) : RecyclerView.Adapter<SelectGenLianSpeedAdp.VH>() {

    /**
     * Assigning a list, null included, rebinds every row; isSelect is read from and written to
     * these same objects.
     */
    var items: List<SPreHomeWorkModel.DataBean.GenLian>? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    var listener: OnSpeedSelectListener? = null

    interface OnSpeedSelectListener {
        /**
         * Called after each tap, when the item's isSelect already holds its new value.
         */
        fun onSpeedToggled(position: Int, speed: SPreHomeWorkModel.DataBean.GenLian)
    }

    /**
     * Null and empty lists both give zero rows.
     */
    override fun getItemCount(): Int {
        return if (items.isNullOrEmpty()) {
            0
        } else {
            items!!.size
        }
    }

    override fun onBindViewHolder(vh: VH, i: Int) {
        if (items.isNullOrEmpty()) return
        val info = items!![i]
        // The label is built from the speed field; for example, a speed of 1.5 shows as "速度  1.5".
        vh.nameView.text = "速度  ${info.speed}"
        // The icon is set from the model on every bind, so a recycled holder does not keep an
        // earlier item's state.
        vh.checkIcon.isSelected = info.isSelect
        // vh, info and i are captured when the row is bound, and the listener receives that
        // position.
        vh.itemView.setOnClickListener { v ->
            handleSpeedClick(vh, info, this@SelectGenLianSpeedAdp, i, v)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val itemV = RelativeLayout(mContext)
        return VH(itemV)
    }

    /**
     * Sets isSelect on each item and rebinds all rows without calling the listener; does nothing
     * on a null or empty list.
     */
    fun selectAll(select: Boolean) {
        if (items.isNullOrEmpty()) return
        for (age in items!!) {
            age.isSelect = select
        }
        notifyDataSetChanged()
    }

    inner class VH(itemV: RelativeLayout) : RecyclerView.ViewHolder(itemV) {
        val nameView: AppCompatTextView
        val checkIcon: AppCompatImageView

        init {
            val pUtil = ParamsUtil.getInstance()
            val vCreateUtil = CreateViewUtil.getInstance()
            val rules = HashMap<Int, Int>()
            // The value 28 sizes the label text; it is later set to 36 and reused as the width and
            // height of the check icon.
            var normalTextSize = 28f
            pUtil.applyDefaultLayoutParams(
                pUtil.typePlain, itemV,
                pUtil.getWidthPx(182f), pUtil.getHeightPx(60f),
                pUtil.undefinedValue, pUtil.undefinedValue
            )
            // Both fill colours passed are white and both stroke colours are the same value, so
            // the cell looks the same whether pressed or not.
            itemV.background = CommonUtils.createPressedDrawableWithStroke(
                Color.WHITE, Color.WHITE, pUtil.scaleWidth(4f),
                pUtil.getWidthPx(2f), (-0x757343).toInt(), (-0x757343).toInt()
            )

            nameView = vCreateUtil.createTextView(
                this@SelectGenLianSpeedAdp.mContext,
                (-0x757343).toInt(), pUtil.scaleHeight(normalTextSize), 1
            )
            nameView.id = nameView.hashCode()
            pUtil.applyLayoutParams(
                pUtil.typeRelative, nameView,
                pUtil.matchParent, pUtil.matchParent, pUtil.getWidthPx(24f),
                pUtil.undefinedValue, pUtil.getWidthPx(36f),
                pUtil.undefinedValue
            )
            nameView.gravity = Gravity.CENTER_VERTICAL
            // The auto-size upper bound is the same 28 as the label's starting size, in pixels
            // because the unit argument is 0.
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
                nameView, 6, pUtil.getHeightPx(normalTextSize), 1, 0
            )
            itemV.addView(nameView)

            checkIcon = AppCompatImageView(this@SelectGenLianSpeedAdp.mContext)
            checkIcon.id = checkIcon.hashCode()
            checkIcon.scaleType = ImageView.ScaleType.FIT_CENTER
            normalTextSize = 36f
            // This pins the icon to the bottom-right or bottom-end corner.
            rules[RelativeLayout.ALIGN_PARENT_BOTTOM] = RelativeLayout.TRUE
            rules[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
            rules[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
            pUtil.setRelativeRules(
                checkIcon, pUtil.getHeightPx(normalTextSize),
                pUtil.getHeightPx(normalTextSize),
                pUtil.undefinedValue, pUtil.undefinedValue,
                pUtil.undefinedValue, pUtil.undefinedValue,
                rules
            )
            // The selector holds two images, and the isSelected value set at bind and on tap picks
            // which one shows.
            checkIcon.setImageDrawable(
                vCreateUtil.createSelectorDrawable(
                    this@SelectGenLianSpeedAdp.mContext,
                    R.drawable.fang_weixuan_kong, R.drawable.fang_yixuan_kong
                )
            )
            itemV.addView(checkIcon)
        }

    }

    /**
     * Reads the current state from the icon rather than from info, then writes the opposite to
     * both, so no rebind is needed. For example, a tap on an unchecked icon makes info.isSelect
     * true, checks the icon, and then calls onSpeedToggled(i, info).
     */
    private fun handleSpeedClick(
        vh: VH, info: SPreHomeWorkModel.DataBean.GenLian,
        adapter: SelectGenLianSpeedAdp, i: Int, v: View
    ) {
        val select = vh.checkIcon.isSelected
        info.isSelect = !select
        vh.checkIcon.isSelected = !select
        adapter.listener?.onSpeedToggled(i, info)
    }
}
