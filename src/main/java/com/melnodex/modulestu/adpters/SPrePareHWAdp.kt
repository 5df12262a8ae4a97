/*
 * Shows homework resources as rows built entirely in code, each a horizontal LinearLayout holding
 * a type label, an optional VIP badge, a name of up to two lines, a setting text and a selection
 * icon. Assigning homeWorkList replaces the data and redraws every row. During binding, the item's
 * VIP, isLian, video, homeWorkType and category fields pick the label text and its text, border
 * and fill colors. Tapping the icon flips isSelect directly on the model and, for isLian or
 * isVipLian items, shows or hides the setting text. Row and setting taps go to listener, each
 * behind a 500 ms fast-click check.
 */
package com.melnodex.modulestu.adpters

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.valtarex.model.SPreHomeWorkModel
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.melnodex.modulestu.R
import com.zalrabex.billing.utils.CommonUtils

class SPrePareHWAdp(
    val context: Context
) : RecyclerView.Adapter<SPrePareHWAdp.VH>() {
    /**
     * Used only at bind time, for the label background's stroke width and corner radius; the
     * holders get their own helper reference.
     */
    private val layoutHelper = ParamsUtil.getInstance()

    /**
     * Read only in onBindViewHolder and has no setter, so changing it alters nothing on screen
     * until the caller notifies the adapter.
     */
    var selectMode: Boolean = false
    /**
     * Every assignment, even of the same list, triggers a full rebind. Changing the list in place
     * does not trigger one.
     */
    var homeWorkList: MutableList<SPreHomeWorkModel.DataBean.HomeResListBean>? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    var listener: OnHomeWorkActionListener? = null

    /**
     * The row and all its children are created once here. Bind only changes text, colors,
     * visibility and listeners. The children are added left to right: label, vipTag, nameText,
     * settingText, selectIcon.
     */
    inner class VH(itemV: LinearLayout) : RecyclerView.ViewHolder(itemV) {
        private val helper = ParamsUtil.getInstance()
        private val cu: CreateViewUtil = CreateViewUtil.getInstance()

        val typeLabel: AppCompatTextView
        val vipTag: AppCompatImageView
        val nameText: AppCompatTextView
        val settingText: AppCompatTextView
        val selectIcon: AppCompatImageView

        init {
            itemV.orientation = LinearLayout.HORIZONTAL
            itemV.gravity = Gravity.CENTER_VERTICAL
            helper.applyDefaultLayoutParams(
                helper.typePlain,
                itemV,
                helper.matchParent,
                helper.getHeightPx(100f),
                helper.undefinedValue,
                helper.undefinedValue
            )

            val labelPadding = helper.getWidthPx(12f)
            //标签
            typeLabel = cu.createSingleLineText(
                context,
                -0x8c7860,
                helper.scaleHeight(28f),
                null
            )
            helper.applyLayoutParams(
                helper.typeLinear,
                typeLabel,
                helper.wrapContent,
                helper.getHeightPx(49f),
                helper.getWidthPx(30f),
                helper.undefinedValue,
                helper.getWidthPx(6f),
                helper.undefinedValue
            )
            // TextView.minWidth and View.minimumWidth are separate constraints. Setting both keeps
            // the label at least 120 scaled units wide whichever one the measure pass applies.
            typeLabel.minWidth = helper.getWidthPx(120f)
            typeLabel.minimumWidth = helper.getWidthPx(120f)
            typeLabel.gravity = Gravity.CENTER
            typeLabel.setPadding(labelPadding, 0, labelPadding, 0)
            // Start and end padding equal the left and right values, so right-to-left layouts get
            // the same spacing.
            typeLabel.setPaddingRelative(labelPadding, 0, labelPadding, 0)
            typeLabel.includeFontPadding = false
            itemV.addView(typeLabel)
            //标签
            vipTag = AppCompatImageView(context)
            helper.applyLayoutParams(
                helper.typeLinear,
                vipTag,
                helper.getHeightPx(30f),
                helper.getHeightPx(30f),
                helper.undefinedValue,
                helper.undefinedValue,
                helper.getWidthPx(6f),
                helper.undefinedValue
            )
            vipTag.setImageResource(R.drawable.vip_video_tag)
            itemV.addView(vipTag)
            // Starts GONE so the badge takes no width until a bind decides to show it.
            vipTag.visibility = View.GONE

            nameText = cu.createTextView(
                context,
                -0xafafb0,
                helper.scaleHeight(28f),
                2,
                TextUtils.TruncateAt.END
            )
            // Weight 1 lets the name take whatever width the label, badge, setting text and icon
            // leave over.
            helper.setLinearWeightParams(
                nameText,
                helper.matchParent,
                helper.matchParent,
                1f
            )
            nameText.gravity = Gravity.CENTER_VERTICAL
            nameText.setPadding(0, 0, 0, 0)
            nameText.setPaddingRelative(0, 0, 0, 0)
            nameText.includeFontPadding = false
            itemV.addView(nameText)

            val settingPadding = helper.getWidthPx(30f)
            settingText = cu.createTextView(
                context,
                -0x807849,
                helper.scaleHeight(30f)
            )
            helper.applyDefaultLayoutParams(
                helper.typeLinear,
                settingText,
                helper.wrapContent,
                helper.matchParent,
                helper.undefinedValue,
                helper.undefinedValue
            )
            settingText.gravity = Gravity.CENTER_VERTICAL
            settingText.setPadding(settingPadding, 0, settingPadding, 0)
            settingText.setPaddingRelative(settingPadding, 0, settingPadding, 0)
            settingText.includeFontPadding = false
            settingText.text = context.getString(R.string.setting)
            itemV.addView(settingText)
            // Hidden by default. Bind resets it to GONE on every pass because rows are recycled.
            settingText.visibility = View.GONE

            selectIcon = AppCompatImageView(context)
            helper.applyLayoutParams(
                helper.typeLinear,
                selectIcon,
                helper.getHeightPx(40f),
                helper.getHeightPx(40f),
                helper.getWidthPx(6f),
                helper.undefinedValue,
                helper.getWidthPx(30f),
                helper.undefinedValue
            )
            selectIcon.setImageDrawable(
                cu.createSelectorDrawable(
                    context,
                    R.drawable.quan_weixuan,
                    R.drawable.yuan_yixuan
                )
            )
            itemV.addView(selectIcon)
        }
    }

    override fun getItemCount(): Int {
        // A null list and an empty list both report zero rows.
        return homeWorkList?.takeIf { it.isNotEmpty() }?.size ?: 0
    }

    override fun onBindViewHolder(vh: VH, position: Int) {
        homeWorkList?.takeIf { it.isNotEmpty() }?.apply {
            // Named "it" on purpose; the click lambdas below capture this bound item.
            val it = this[position]
            val homeWorkType = it.homeWorkType ?: ""
            val resourceCategoryId = it.resource_category_id ?: 0
            val isVip = it.isVip
            val isLian = it.isGenLian
            val isVipLian = it.isVipGenLian
            val isVideo = it.isVideo
            // These defaults are used whenever no branch below changes them. For example, a
            // homeWorkType of "5" with no flags keeps an empty title and these colors.
            var title = ""
            var textColor = -0x5f788d
            var boderColor = -0x66050f2b
            var bgColor = -0x51a
            // Reset first, so a recycled row never keeps the setting text from an earlier item.
            vh.settingText.visibility = View.GONE
            // In selectMode the icon is INVISIBLE, which hides it but keeps its space, so the row
            // layout does not shift.
            vh.selectIcon.visibility = if (selectMode) View.INVISIBLE else View.VISIBLE
            // The checks run in priority order. Non-VIP isLian or isVideo items come first, and
            // isLian wins when both are set. For example, isVip=false, isVipLian=false,
            // isLian=true and isVideo=true gives the pack_homework_type2 title with the second
            // color set.
            if (!isVip && !isVipLian && (isLian || isVideo)) {
                if (isLian) {
                    title = context.getString(R.string.pack_homework_type2)
                } else if (isVideo) {
                    title = context.getString(R.string.pack_homework_type3)
                }
                textColor = -0x6c9a9b
                boderColor = -0x185154
                bgColor = -0x1011
            } else if (isVip || isVipLian) {
                title = context.getString(R.string.pack_homework_type1)
            } else if (homeWorkType.isNotEmpty()) {
                when (homeWorkType) {
                    "3" -> {
                        title = context.getString(R.string.pack_homework_type4)
                    }

                    "2" -> {
                        title = context.getString(R.string.pack_homework_type5)
                    }

                    "4" -> {
                        title = context.getString(R.string.pack_homework_type6)
                        textColor = -0x8c7860
                        boderColor = -0x6633271b
                        bgColor = -0x120c07
                    }

                    "0", "1" -> {
                        title = context.getString(R.string.pack_homework_type7)

                    }
                }
            } else {
                // Reached only when homeWorkType is null or empty. Category 2 reuses the type6
                // title and colors of homeWorkType "4". Any other id, including a null one mapped
                // to 0, leaves the title empty.
                if (resourceCategoryId == 1) {
                    title = context.getString(R.string.pack_homework_type8)
                } else if (resourceCategoryId == 2) {
                    title = context.getString(R.string.pack_homework_type6)
                    textColor = -0x8c7860
                    boderColor = -0x6633271b
                    bgColor = -0x120c07
                }
            }
            // Outside selectMode, isLian or isVipLian items show the setting text only when
            // selected. When unselected it is INVISIBLE and keeps its space. All other cases stay
            // GONE from the reset above.
            if (!selectMode && (isVipLian || isLian)) {
                if (it.isSelect) {
                    vh.settingText.visibility = View.VISIBLE
                } else {
                    vh.settingText.visibility = View.INVISIBLE
                }
            }
            vh.typeLabel.text = title
            vh.typeLabel.setTextColor(textColor)

            // The badge uses the numeric is_vip field, with null treated as 0, and appears only
            // when neither boolean VIP flag is already set.
            if (!isVip && !isVipLian && (it.is_vip ?: 0) == 1) {
                vh.vipTag.visibility = View.VISIBLE
            } else {
                vh.vipTag.visibility = View.GONE
            }

            // A new drawable is built on each bind, so rows never share one mutable background.
            val bd = GradientDrawable()
            bd.setColor(bgColor)
            bd.setStroke(layoutHelper.getHeightPx(2f), boderColor)
            bd.cornerRadius = layoutHelper.scaleHeight(4f)
            vh.typeLabel.background = bd
            vh.nameText.text = it.name ?: ""
            // the click parameter is unnamed so that "it" stays the bound item
            vh.itemView.setOnClickListener { _ ->
                if (!CommonUtils.isFastClickA(500)) {
                    // The position is the one captured at bind time, together with the bound
                    // model.
                    listener?.onItemClick(position, it)
                }
            }
            // The icon state is restored from the model so a recycled row shows this item's
            // selection.
            vh.selectIcon.isSelected = it.isSelect
            vh.selectIcon.setOnClickListener { _ ->
                if (!CommonUtils.isFastClickA(500)) {
                    // The new state comes from the view and is written to both the view and the
                    // model so they stay equal. No notify is issued, so only this row changes.
                    val willSelect = !vh.selectIcon.isSelected
                    it.isSelect = willSelect
                    vh.selectIcon.isSelected = willSelect
                    if (isLian || isVipLian) {
                        if (willSelect) {
                            vh.settingText.visibility = View.VISIBLE
                        } else {
                            vh.settingText.visibility = View.INVISIBLE
                        }
                    }
                }
            }
            vh.settingText.setOnClickListener { _ ->
                if (!CommonUtils.isFastClickA(500)) {
                    // Forwarded with the bind-time position, like the row click above.
                    listener?.onSettingClick(position, it)
                }
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): VH {
        // Every holder gets a new LinearLayout. viewType and parent are not used, so the sizing
        // comes from the holder's init.
        val itemV = LinearLayout(context)
        return VH(itemV)
    }

    /**
     * Both callbacks receive the position and the model object held in homeWorkList.
     */
    interface OnHomeWorkActionListener {
        fun onItemClick(position: Int, model: SPreHomeWorkModel.DataBean.HomeResListBean)
        fun onSettingClick(position: Int, model: SPreHomeWorkModel.DataBean.HomeResListBean)
    }
}
