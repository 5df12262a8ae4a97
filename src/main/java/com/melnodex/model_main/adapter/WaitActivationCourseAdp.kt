/*
 * Shows a list of packages awaiting activation in a RecyclerView and lets the user pick at most
 * one of them. Each row shows a selection icon, the package name and its year count. The adapter
 * keeps a single selectedPosition, and setting either it or dataList triggers a full redraw. That
 * redraw is what clears the old row's icon and marks the new one. Rows are built in code inside
 * VH, and onBindViewHolder fills in the text, the selected state and the click handling.
 */
package com.melnodex.model_main.adapter

import android.content.Context
import android.os.Build
import android.text.TextUtils
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.valtarex.ThemeColors
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseRelativeLayout
import com.melnodex.model_main.R
import com.melnodex.model_main.models.WaitActivationCourseModel
import com.zalrabex.billing.utils.CommonUtils

/**
 * 待激活的包名称 支持选中\非选中状态
 * 常规选择模式 最多可选中一个
 */
class WaitActivationCourseAdp(val mContext: Context) : RecyclerView.Adapter<WaitActivationCourseAdp.VH>() {

    /**包数据源*/
    var dataList: MutableList<WaitActivationCourseModel.DataBean>? = null
        set(wacData) {
            // Assigning a new list leaves selectedPosition as it was; if that index is outside the
            // new list, selectedItem returns null.
            field = wacData
            notifyDataSetChanged()
        }

    /**获取被选中的包*/
    val selectedItem: WaitActivationCourseModel.DataBean?
        get() {
            return dataList?.run {
                // Returns null when the list is null or empty, or when the index is out of range.
                // For example, with size 3 and selectedPosition 3 the result is null. Because
                // selectedPosition starts at 0, the first item counts as selected as soon as data
                // arrives.
                if (isNotEmpty() && selectedPosition in 0..size - 1) dataList?.get(selectedPosition) else null
            }
        }

    /**选中的position*/
    var selectedPosition: Int = 0
        set(position) {
            // No range check is done here; out-of-range values are handled by selectedItem and by
            // the row comparison in onBindViewHolder.
            field = position
            // Every row is rebound, so the previous row's icon loses its selected state and the
            // new row's icon gains it.
            notifyDataSetChanged()
        }

    /**
     * A null list and an empty list both give 0 rows.
     */
    override fun getItemCount(): Int {
        dataList?.run {
            return if (isNotEmpty()) size else 0
        }
        return 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        return VH(BaseRelativeLayout(mContext))
    }

    override fun onBindViewHolder(viewHolder: VH, position: Int) {
        dataList?.run {
            if (isNotEmpty()) {
                val bean = this[position]
                /**是否选中*/
                viewHolder.iconView.isSelected = if (selectedPosition == position) true else false
                /**包描述*/
                val name = bean.packName ?: ""
                /**包年数量*/
                val year = bean.buyNumber.toString() + "年"
                // The count text is buyNumber followed by 年; buyNumber 2 shows as "2年".
                viewHolder.nameView.text = name
                viewHolder.countView.text = year
                viewHolder.itemView.setOnClickListener {
                    // The click is ignored when CommonUtils.isFastClickA(500) reports a fast
                    // click, or when the row is already selected. The captured position stays
                    // valid because each selection change rebinds every row.
                    if (!CommonUtils.isFastClickA(500) && selectedPosition != position) {
                        selectedPosition = position
                    }
                }
            }
        }
    }


    /**
     * Builds each row's views once: the item view holds a RelativeLayout, and that layout holds
     * the icon, the name and the right-aligned count.
     */
    inner class VH(itemV: BaseRelativeLayout) : RecyclerView.ViewHolder(itemV) {
        /**选中状态图标*/
        lateinit var iconView: AppCompatImageView

        /**包描述*/
        lateinit var nameView: AppCompatTextView

        /**包年限数*/
        lateinit var countView: AppCompatTextView

        init {
            with(itemV) {
                ParamsUtil.lazyInstance.run {
                    applyDefaultLayoutParams(
                        typePlain,
                        this@with,
                        matchParent,
                        wrapContent,
                        undefinedValue,
                        undefinedValue
                    )
                    /**父容器布局*/
                    val dView = RelativeLayout(mContext)
                    // An id is set on each view so that RelativeLayout rules can refer to it; the
                    // value comes from the view's hashCode.
                    dView.id = dView.hashCode()
                    /**子布局-选中状态图*/
                    iconView = AppCompatImageView(mContext).apply {
                        setId(hashCode())
                        scaleType = ImageView.ScaleType.FIT_CENTER
                    }
                    /**子布局-包名称*/
                    nameView = CreateViewUtil.instance.createTextView(
                        mContext,
                        ThemeColors.colorTextGray,
                        this@run.scaleTextSize(28f),
                        null,
                        null
                    ).apply {
                        id = hashCode()
                    }
                    /**子布局-包年限*/
                    countView = CreateViewUtil.instance.createSingleLineText(
                        mContext,
                        ThemeColors.getColorGrayDark(),
                        this@run.scaleTextSize(28f),
                        TextUtils.TruncateAt.END
                    ).apply {
                        id = hashCode()
                    }
                    /**居右规则*/
                    val countRules: HashMap<Int, Int> = HashMap()
                    // The count text is pinned to the parent's right edge.
                    countRules[RelativeLayout.ALIGN_PARENT_RIGHT] =
                        RelativeLayout.TRUE
                    // ALIGN_PARENT_END only exists from API 17, so it is added only there, which
                    // keeps right-to-left layouts aligned too.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        countRules[RelativeLayout.ALIGN_PARENT_END] =
                            RelativeLayout.TRUE
                    }

                    /**添加子布局*/
                    applyLayoutParamsWithMargins(
                        typeRelative,
                        dView,
                        matchParent,
                        wrapContent,
                        scaleWidth(30f).toInt(),
                        undefinedValue,
                        scaleWidth(30f).toInt(),
                        undefinedValue
                    )
                    // Inner container with a 30-unit scaled margin on both sides, as passed to
                    // applyLayoutParamsWithMargins.
                    addView(dView)
                    applyDefaultLayoutParams(
                        typeRelative, iconView, scaleWidth(40f).toInt(),
                        scaleWidth(40f).toInt(), undefinedValue, scaleHeight(4f).toInt()
                    )
                    // Builds a drawable that shows quan_weixuan when the icon is not selected and
                    // yuan_yixuan when it is.
                    iconView.setImageDrawable(
                        CreateViewUtil.instance.createSelectedStateDrawable(
                            ContextCompat.getDrawable(mContext, R.drawable.quan_weixuan),
                            ContextCompat.getDrawable(mContext, R.drawable.yuan_yixuan)
                        )
                    )
                    dView.addView(iconView)

                    // The 65-unit start offset puts the name past the 40-unit-wide icon.
                    applyLayoutParamsWithMargins(
                        typeRelative,
                        nameView,
                        wrapContent,
                        wrapContent,
                        scaleWidth(65f).toInt(),
                        undefinedValue,
                        scaleWidth(93f).toInt(),
                        undefinedValue
                    )
                    dView.addView(nameView)
                    applyRelativeLayout(
                        countView,
                        wrapContent,
                        wrapContent,
                        undefinedValue,
                        undefinedValue,
                        undefinedValue,
                        undefinedValue,
                        countRules
                    )
                    dView.addView(countView)
                }
            }
        }
    }
}
