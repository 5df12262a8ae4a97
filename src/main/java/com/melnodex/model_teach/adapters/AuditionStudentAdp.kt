/*
 * A RecyclerView adapter that lists audition students in horizontal rows: an avatar, a column with
 * name and phone, a status badge, an arrow button and a fixed spacer. setData stores the list
 * together with a classStatus string and refreshes every row. Each bind colors the badge from
 * isSign and shows the arrow only when classStatus is empty and isSign is 0. Tapping the arrow
 * passes the row's clueAuditionCourseId to the listener registered through setListener.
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
import androidx.appcompat.widget.AppCompatImageView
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

class AuditionStudentAdp(val context: Context) : RecyclerView.Adapter<AuditionStudentAdp.VH>() {
    private var items: MutableList<HomeworkListStuModel.DataBean>? = null
    /**
     * Stays null until setListener is called. Until then, arrow taps are debounced and then
     * ignored.
     */
    private var listener: OnCourseClickListener? = null
    private var classStatus: String = ""

    interface OnCourseClickListener {
        fun onCourseClick(clueAuditionCourseId: String)
    }

    override fun getItemCount(): Int {
        return if (items == null) 0 else items!!.size
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        if (items == null || items!!.isEmpty()) return
        val itemData = items!![position]
        val name = if (itemData.name == null) "" else itemData.name
        val age = itemData.age
        val sex = if (itemData.sex == null) "" else itemData.sex
        holder.nameView.text = "$name  ${UserSession.getInstance().getSexName(sex)}/$age"
        holder.phoneView.text = if (itemData.phone == null) "" else itemData.phone
        val headUrl = if (itemData.headerImage == null) "" else itemData.headerImage
        ImageLoader2.instance.loadPhoto(context, holder.avatar, headUrl, R.drawable.zhanwei_yuan_duo)
        holder.updateSign(itemData.isSign)
        // Visibility is set in both branches because recycled holders keep the state of their
        // previous row. For example, classStatus "" with isSign 1 hides the arrow.
        if (classStatus == "" && itemData.isSign == 0) holder.arrowView.visibility = View.VISIBLE else holder.arrowView.visibility = View.GONE
        // The listener is attached even when the arrow is GONE. A GONE view receives no taps, so
        // it only takes effect on rows where the arrow is shown.
        holder.arrowView.setOnClickListener { onCourseItemClick(itemData, it) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        return VH(LinearLayout(context))
    }

    /**
     * classStatus is stored before the refresh so that the single notifyDataSetChanged rebinds
     * every row with the new arrow rule.
     */
    fun setData(items: MutableList<HomeworkListStuModel.DataBean>?, classStatus: String) {
        this.classStatus = classStatus
        this.items = items
        notifyDataSetChanged()
    }

    fun setListener(l: OnCourseClickListener) {
        listener = l
    }

    inner class VH(itemV: LinearLayout) : RecyclerView.ViewHolder(itemV) {
        /**
         * This is the same ParamsUtil.instanceLazy that init reads into ps. updateSign uses this
         * field because the local ps exists only inside init.
         */
        private val dimens = ParamsUtil.instanceLazy
        lateinit var avatar: ImageView
        lateinit var nameView: AppCompatTextView
        lateinit var phoneView: AppCompatTextView
        lateinit var statusView: AppCompatTextView
        lateinit var arrowView: AppCompatImageView

        init {
            val ps = ParamsUtil.instanceLazy
            val cFac = CreateViewUtil.instance

            val relatives = HashMap<Int, Int>()
            // The item is a horizontal LinearLayout, which is the default orientation. This
            // gravity centers the avatar, text column, badge, arrow and spacer vertically.
            itemV.gravity = Gravity.CENTER_VERTICAL
            ps.applyDefaultLayoutParams(ps.typePlain, itemV, ps.matchParent, ps.wrapContent, ps.undefinedValue, ps.undefinedValue)

            val avatarSize = ps.getWidthPx(80f)
            avatar = ImageView(context)
            ps.applyLayoutParams(ps.typeLinear, avatar, avatarSize, avatarSize, ps.getWidthPx(30f), ps.undefinedValue, ps.undefinedValue, ps.undefinedValue)
            itemV.addView(avatar)

            val layout = LinearLayout(context)
            layout.orientation = LinearLayout.VERTICAL
            layout.id = layout.hashCode()
            // A width of 0 with weight 1 gives the text column whatever width remains after the
            // fixed-width avatar, badge, arrow and spacer. Long names and phones are therefore cut
            // with an end ellipsis instead of pushing the badge off the row.
            ps.setLinearWeightLayoutParams(layout, 0, ps.wrapContent, ps.getWidthPx(15f), ps.undefinedValue, ps.undefinedValue, ps.undefinedValue, 1f)
            itemV.addView(layout)

            nameView = cFac.createSingleLineText(context, ThemeColors.colorBlue, ps.scaleHeight(28f), TextUtils.TruncateAt.END)
            ps.applyDefaultLayoutParams(ps.typeLinear, nameView, ps.wrapContent, ps.wrapContent, ps.undefinedValue, ps.undefinedValue)
            layout.addView(nameView)

            phoneView = cFac.createSingleLineText(context, ThemeColors.colorTextGray, ps.scaleHeight(24f), TextUtils.TruncateAt.END)
            ps.applyDefaultLayoutParams(ps.typeLinear, phoneView, ps.wrapContent, ps.wrapContent, ps.undefinedValue, ps.getHeightPx(9f))
            layout.addView(phoneView)

            val paddingWidth = ps.getWidthPx(5f)
            statusView = AppCompatTextView(context)
            statusView.id = statusView.hashCode()
            statusView.setTextColor(Color.WHITE)
            statusView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ps.scaleHeight(22f))
            statusView.setLines(1)
            statusView.gravity = Gravity.CENTER
            ps.applyLayoutParams(ps.typeLinear, statusView, ps.getWidthPx(106f), ps.getHeightPx(36f), ps.getWidthPx(15f), ps.undefinedValue, ps.undefinedValue, ps.undefinedValue)
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(statusView, 9, ps.getHeightPx(22f), 1, 0)
            statusView.setPadding(paddingWidth, 0, paddingWidth, 0)
            statusView.setPaddingRelative(paddingWidth, 0, paddingWidth, 0)
            statusView.text = ""
            statusView.background = CommonUtils.createPressedDrawable(-1075402, -1075402, ps.scaleWidth(4f))
            itemV.addView(statusView)

            arrowView = AppCompatImageView(context)
            arrowView.id = arrowView.hashCode()
            arrowView.scaleType = ImageView.ScaleType.FIT_CENTER
            arrowView.setImageResource(R.drawable.jian_gray)
            ps.applyLayoutParams(ps.typeLinear, arrowView, ps.getHeightPx(44f), ps.getHeightPx(44f), ps.getWidthPx(20f), ps.undefinedValue, ps.undefinedValue, ps.undefinedValue)
            itemV.addView(arrowView)
            // The arrow starts hidden, and onBindViewHolder decides per row whether to show it.
            arrowView.visibility = View.GONE

            // This empty spacer keeps a fixed gap at the row's end whether the arrow is shown or
            // GONE.
            val rightView = View(context)
            ps.applyLayoutParams(ps.typeLinear, rightView, ps.getWidthPx(30f), ps.getHeightPx(44f), ps.undefinedValue, ps.undefinedValue, ps.undefinedValue, ps.undefinedValue)
            itemV.addView(rightView)
        }

        /**
         * Same coloring rule as in the end-of-audition adapter: 1 selects one background and any
         * other value selects the other. The badge is only repainted here, never toggled.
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

    private fun onCourseItemClick(itemData: HomeworkListStuModel.DataBean, v: View) {
        if (CommonUtils.isFastClickA(500)) return
        // A null clueAuditionCourseId is sent as an empty string, so the listener always receives
        // a non-null String.
        if (listener != null) listener!!.onCourseClick(if (itemData.clueAuditionCourseId == null) "" else itemData.clueAuditionCourseId)
    }
}
