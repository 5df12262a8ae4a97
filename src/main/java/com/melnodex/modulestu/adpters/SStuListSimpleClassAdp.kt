/*
 * Shows the account rows of one student entry inside the outer card's nested list. Each row has a
 * course title, followed by a coloured used/total count, and then either an unpaid icon or the
 * remaining money. setItems replaces the list and redraws it. Row taps go through handleClick to a
 * single OnAccountClickListener, which the outer adapter sets again on every bind. The holder
 * builds the header row and a hidden remark line once in init.
 */
package com.melnodex.modulestu.adpters

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.valtarex.ThemeColors
import com.valtarex.UserSession
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.melnodex.modulestu.R
import com.melnodex.modulestu.models.StuListModel
import com.zalrabex.billing.utils.CommonUtils

class SStuListSimpleClassAdp(val context: Context) :
    RecyclerView.Adapter<SStuListSimpleClassAdp.VH>() {

    /**
     * Only the reference is stored. Null or empty means zero rows.
     */
    private var items: List<StuListModel.DataBean.AccountBean>? = null

    fun setItems(items: List<StuListModel.DataBean.AccountBean>?) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        if (items.isNullOrEmpty()) {
            return 0
        } else return items!!.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH =
        VH(LinearLayout(context))

    override fun onBindViewHolder(holder: VH, index: Int) {
        if (!items.isNullOrEmpty()) {
            val data = items!![index]
            val category = data.category ?: ""
            val courseType = data.courseType ?: ""
            val courseName = data.courseName ?: ""
            // Each null part becomes an empty string before UserSession.formatCourseTitle combines
            // the three parts into the title.
            val course = UserSession.getInstance().formatCourseTitle(category, courseType, courseName, -6579291)

            val usedNums = data.usedNumber
            val totalNums = data.totalNumber
            // The whole "used/total" string gets one colour. For example, 3/10 has used below
            // total and gets the first colour. 10/10 or 12/10 gets the second colour.
            val numText = "${usedNums}/${totalNums}"
            val color: Int = if (usedNums < totalNums) -11513776 else -895633
            val numCharSequence =  CommonUtils.applyColorSpan(numText, color, 0, numText.length)
            // The title is set first, and then a space and the count are appended. Setting the
            // text after the appends would discard the count.
            holder.courseText.text = course
            holder.courseText.append(" ")
            holder.courseText.append(numCharSequence)
            // A payStatus of 1 shows the unpaid icon and hides the money. Any other value does the
            // reverse. Both branches set every visibility, because holders are reused.
            if (data.payStatus == 1) {
                holder.unpaidIcon.visibility = View.VISIBLE
                holder.unpaidIcon.setImageResource(R.drawable.weijiaofei)
                holder.moneyText.visibility = View.GONE
            } else {
                holder.unpaidIcon.visibility = View.GONE
                holder.moneyText.visibility = View.VISIBLE
                // A null surplusMoney becomes 0.0. The amount is formatted to two decimals and
                // followed by the price unit. Only a positive amount gets the first colour; 0.0
                // and negative amounts get the second.
                val money = data.surplusMoney ?: 0.0
                val moneyNum = "${CommonUtils.formatTwoDecimals(money)}${
                    UserSession.getInstance().getPriceUnit(context)
                }"

                holder.moneyText.text = moneyNum
                if (money > 0) {
                    holder.moneyText.setTextColor(-11513776)
                } else {
                    holder.moneyText.setTextColor(-895633)
                }
            }
            // The listener takes no arguments, so the outer adapter decides which card and entry
            // the tap belongs to.
            holder.itemView.setOnClickListener {
                handleClick(this, it)
            }
        }
    }

    /**
     * Null until it is set. Taps are ignored until then.
     */
    private var clickListener:OnAccountClickListener? = null

    interface OnAccountClickListener {
        fun onClick()
    }

    fun setOnClickListener(listener: OnAccountClickListener) {
        this.clickListener = listener
    }

    /**
     * The tap is forwarded only when CommonUtils.isFastClickA(500) returns false.
     */
    private fun handleClick(adp: SStuListSimpleClassAdp, view: View) {
        if (!CommonUtils.isFastClickA(500))
            adp.clickListener?.onClick()
    }

    inner class VH(itemV: LinearLayout) :
        RecyclerView.ViewHolder(itemV) {
        /**
         * Its image and visibility are set only in onBindViewHolder.
         */
        val unpaidIcon: AppCompatImageView
        private val paidIcon: AppCompatImageView
        val courseText: AppCompatTextView
        val moneyText: AppCompatTextView
        private val remarkText: AppCompatTextView

        init {
            val paramsUtil = ParamsUtil.getLazyInstance()
            val viewFactory = CreateViewUtil.getInstance()

            itemV.orientation= LinearLayout.VERTICAL
            paramsUtil.applyDefaultLayoutParams(
                paramsUtil.typePlain,
                itemV,
                paramsUtil.matchParent,
                paramsUtil.wrapContent,
                paramsUtil.noMargin,
                paramsUtil.noMargin
            )

            val headerLayout = LinearLayout(context).apply {
                orientation = LinearLayout.HORIZONTAL
                gravity = Gravity.CENTER_VERTICAL
            }.also {
                val h = paramsUtil.getHeightPx(36f)
                paramsUtil.applyDefaultLayoutParams(
                    paramsUtil.typeLinear,
                    it,
                    paramsUtil.matchParent,
                    h,
                    paramsUtil.noMargin,
                    paramsUtil.noMargin
                )
                itemV.addView(it)
            }

            // Weight 1 gives the title all the width the icon and money leave free. Auto-size then
            // shrinks the text, in steps of 1, from a maximum scaled from 34 down to 9, so the
            // title and count fit on one line.
            courseText = viewFactory.createTextView(context, ThemeColors.colorBlue, paramsUtil.scaleHeight(28.0f), 1, TextUtils.TruncateAt.END).apply {
                paramsUtil.setWeightParams(this, paramsUtil.wrapContent, paramsUtil.matchParent, 1.0f)
                this.setPadding(0,0,0,0)
                this.setPaddingRelative(0,0,0,0)
                this.includeFontPadding = false
                this.gravity = Gravity.CENTER_VERTICAL

                TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(this, 9, paramsUtil.getHeightPx(34f),1,0)
                this.gravity = Gravity.CENTER_VERTICAL
                headerLayout.addView(this)
            }
            paidIcon = AppCompatImageView(context).apply {
                scaleType = ImageView.ScaleType.FIT_CENTER
                paramsUtil.applyDefaultLayoutParams(
                    paramsUtil.typeLinear,
                    this,
                    paramsUtil.getHeightPx(90f),
                    paramsUtil.getHeightPx(36f),
                    paramsUtil.getWidthPx(3f),
                    paramsUtil.noMargin
                )
                setImageResource(R.drawable.yijieke)
                visibility = View.GONE
                headerLayout.addView(this)
            }
            unpaidIcon = AppCompatImageView(context).apply {
                id = this.hashCode()
                scaleType = ImageView.ScaleType.FIT_CENTER
                paramsUtil.applyDefaultLayoutParams(
                    paramsUtil.typeLinear,
                    this,
                    paramsUtil.getHeightPx(90f),
                    paramsUtil.getHeightPx(36f),
                    paramsUtil.getWidthPx(15f),
                    paramsUtil.noMargin
                )
                headerLayout.addView(this)
            }
            // Its colour is replaced on every bind where the row shows money.
            moneyText = viewFactory.createTextView(context, -11513776, paramsUtil.scaleHeight(28.0f)).apply {
                paramsUtil.applyDefaultLayoutParams(
                    paramsUtil.typeLinear,
                    this,
                    paramsUtil.wrapContent,
                    paramsUtil.wrapContent,
                    paramsUtil.getWidthPx(9f),
                    paramsUtil.noMargin
                )
                headerLayout.addView(this)
            }

            remarkText = viewFactory.createSingleLineText(context,
                ThemeColors.colorTextGray,
                paramsUtil.scaleHeight(24.0f),
                TextUtils.TruncateAt.END).apply {
                paramsUtil.applyDefaultLayoutParams(
                    paramsUtil.typeLinear,
                    this,
                    paramsUtil.matchParent,
                    paramsUtil.wrapContent,
                    paramsUtil.noMargin,
                    paramsUtil.getHeightPx(20f))
                this.setPadding(0,0,0,0)
                this.setPaddingRelative(0,0,0,0)
                this.includeFontPadding = false
                visibility = View.GONE
                itemV.addView(this)
            }

        }
    }
}
