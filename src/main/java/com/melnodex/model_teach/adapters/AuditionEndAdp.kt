/*
 * A RecyclerView adapter that lists students, one row each, with an avatar, a line of name, sex
 * and age, a phone line and a status badge that the user can toggle by tapping. The caller passes
 * a list to setItems and can read the same list back with getItems. Tapping a badge changes
 * stuSign on the model object in place and repaints only that badge, so the caller finds the
 * toggled values in the list it passed in. VH builds every row view in code, sizing it through
 * ParamsUtil, and onBindViewHolder fills those views from the model at each position.
 */
package com.melnodex.model_teach.adapters

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.valtarex.ThemeColors
import com.valtarex.UserSession
import com.valtarex.image.ImageLoader2
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.melnodex.model_teach.R
import com.melnodex.model_teach.models.HomeworkListStuModel
import com.zalrabex.billing.utils.CommonUtils

class AuditionEndAdp(val context: Context) : RecyclerView.Adapter<AuditionEndAdp.VH>() {
    /**
     * Null means the adapter shows zero rows. The list is held by reference, not copied, so the
     * caller and onSignClick share the same model objects.
     */
    private var items: MutableList<HomeworkListStuModel.DataBean>? = null

    override fun getItemCount(): Int {
        return if (items == null) 0 else items!!.size
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        if (items == null || items!!.isEmpty()) return
        val itemData = items!![position]
        val name = if (itemData.name == null) "" else itemData.name
        val age = itemData.age
        val sex = if (itemData.sex == null) "" else itemData.sex
        // Two spaces separate the name from the sex label and a slash comes before the age. For
        // example, name "A" and age 7 give "A  X/7", where X is whatever getSexName returns for
        // the sex string.
        holder.nameView.text = "$name  ${UserSession.getInstance().getSexName(sex)}/$age"
        holder.phoneView.text = if (itemData.phone == null) "" else itemData.phone
        val headUrl = if (itemData.headerImage == null) "" else itemData.headerImage
        ImageLoader2.instance.loadPhoto(context, holder.avatar, headUrl, R.drawable.zhanwei_yuan_duo)
        // The badge and its click listener are set again on every bind, because holders are
        // recycled. The lambda captures this row's itemData, so a reused holder never toggles the
        // model of an earlier row.
        holder.updateSign(itemData.stuSign)
        holder.statusView.setOnClickListener { onSignClick(itemData, holder, it) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        return VH(RelativeLayout(context))
    }

    fun setItems(items: MutableList<HomeworkListStuModel.DataBean>?) {
        this.items = items
        notifyDataSetChanged()
    }

    /**
     * Returns the same list instance that was passed to setItems, including any stuSign values
     * toggled by taps.
     */
    fun getItems(): MutableList<HomeworkListStuModel.DataBean>? {
        return items
    }

    inner class VH(itemV: RelativeLayout) : RecyclerView.ViewHolder(itemV) {
        private val dimens = ParamsUtil.instanceLazy
        lateinit var avatar: ImageView
        lateinit var nameView: AppCompatTextView
        lateinit var phoneView: AppCompatTextView
        lateinit var statusView: AppCompatTextView

        init {
            val cFac = CreateViewUtil.instance

            // This map is never cleared, so each setRelativeRules call receives every key put
            // before it. CENTER_VERTICAL is present for all three views, while the parent-right
            // and parent-end keys are put only just before the status badge's call.
            val relatives = HashMap<Int, Int>()
            dimens.applyDefaultLayoutParams(dimens.typePlain, itemV, dimens.matchParent, dimens.wrapContent, dimens.undefinedValue, dimens.undefinedValue)

            val avatarSize = dimens.getWidthPx(80f)
            avatar = ImageView(context)
            relatives[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
            dimens.setRelativeRules(avatar, avatarSize, avatarSize, dimens.undefinedValue, dimens.undefinedValue, dimens.undefinedValue, dimens.undefinedValue, relatives)
            itemV.addView(avatar)

            val layout = LinearLayout(context)
            layout.orientation = LinearLayout.VERTICAL
            relatives[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
            dimens.setRelativeRules(layout, dimens.wrapContent, dimens.wrapContent, dimens.getWidthPx(100f), dimens.undefinedValue, dimens.getWidthPx(85f), dimens.undefinedValue, relatives)
            itemV.addView(layout)

            nameView = cFac.createSingleLineText(context, ThemeColors.colorBlue, dimens.scaleHeight(28f), TextUtils.TruncateAt.END)
            dimens.applyDefaultLayoutParams(dimens.typeLinear, nameView, dimens.wrapContent, dimens.wrapContent, dimens.undefinedValue, dimens.undefinedValue)
            layout.addView(nameView)

            phoneView = cFac.createSingleLineText(context, ThemeColors.colorTextGray, dimens.scaleHeight(24f), TextUtils.TruncateAt.END)
            dimens.applyDefaultLayoutParams(dimens.typeLinear, phoneView, dimens.wrapContent, dimens.wrapContent, dimens.undefinedValue, dimens.getHeightPx(9f))
            layout.addView(phoneView)

            val paddingWidth = dimens.getWidthPx(5f)
            statusView = AppCompatTextView(context)
            statusView.setTextColor(Color.WHITE)
            statusView.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimens.scaleHeight(22f))
            statusView.setLines(1)
            statusView.gravity = Gravity.CENTER
            relatives[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
            relatives[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
            relatives[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
            dimens.setRelativeRules(statusView, dimens.getWidthPx(80f), dimens.getHeightPx(36f), dimens.undefinedValue, dimens.undefinedValue, dimens.undefinedValue, dimens.undefinedValue, relatives)
            // Uniform auto-size lets the single-line badge text shrink in 1 px steps, from
            // getHeightPx(22f) down to 9. The unit argument 0 is TypedValue.COMPLEX_UNIT_PX, so
            // these values are pixels, fitted into the fixed 80 by 36 badge box.
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(statusView, 9, dimens.getHeightPx(22f), 1, 0)
            statusView.setPadding(paddingWidth, 0, paddingWidth, 0)
            // The same padding is set as relative padding too, so it is the same in left-to-right
            // and right-to-left layouts.
            statusView.setPaddingRelative(paddingWidth, 0, paddingWidth, 0)
            statusView.text = ""
            // This starting background uses the same color as the non-1 branch of updateSign.
            statusView.background = CommonUtils.createPressedDrawable(-1075402, -1075402, dimens.scaleWidth(4f))
            itemV.addView(statusView)
        }

        /**
         * Only the value 1 selects the first color. Any other value, such as 0 or 2, falls into
         * the else branch.
         */
        fun updateSign(sign: Int) {
            val bKColor: Int
            val statusText: String
            if (sign == 1) {
                bKColor = -11221367
                statusText = ""
            } else {
                bKColor = -1075402
                statusText = ""
            }
            statusView.text = statusText
            statusView.background = CommonUtils.createPressedDrawable(bKColor, bKColor, dimens.scaleWidth(4f))
        }
    }

    private fun onSignClick(itemData: HomeworkListStuModel.DataBean, vh: VH, v: View) {
        // The tap is dropped when isFastClickA(500) returns true, so repeated taps in quick
        // succession do not flip the state back and forth.
        if (CommonUtils.isFastClickA(500)) return
        // The flip turns 1 into 0 and every other value into 1. For example, a stuSign of 2
        // becomes 1. The adapter is not notified, and only this holder's badge is repainted on the
        // next line.
        if (itemData.stuSign == 1) itemData.stuSign = 0 else itemData.stuSign = 1
        vh.updateSign(itemData.stuSign)
    }
}
