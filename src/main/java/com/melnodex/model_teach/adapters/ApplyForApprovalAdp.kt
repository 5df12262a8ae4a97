/*
 * Builds the rows of a RecyclerView entirely in code, one row per entry in ApplyForListModel. Each
 * row has a centered date line above a white rounded card. The card holds an avatar, a name, a
 * phone number in brackets, a label, an organisation-school line, a divider, and a right-aligned
 * area. The holder's init creates every view once, and onBindViewHolder fills them. The status
 * string decides whether the right-aligned area shows the agree/refuse buttons ("0") or a status
 * text ("1" or "2"). A tap on either button, after a 500 ms fast-click check, calls the action
 * listener with true for agree or false for refuse, plus the position and the bean.
 */
package com.melnodex.model_teach.adapters

import android.content.Context
import android.graphics.Color
import android.os.Build
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.valtarex.ThemeColors
import com.valtarex.image.ImageLoader2
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseLinearLayout
import com.valtarex.views.BaseRelativeLayout
import com.melnodex.model_teach.R
import com.melnodex.model_teach.models.ApplyForListModel
import com.zalrabex.billing.utils.CommonUtils

class ApplyForApprovalAdp(val mContext: Context) : RecyclerView.Adapter<ApplyForApprovalAdp.VH>() {

    /**
     * Null until setDataList runs. Null and empty lists both give an item count of 0.
     */
    private var dataList: List<ApplyForListModel.DataBean>? = null

    private var itemActionListener: OnItemActionListener? = null
    interface OnItemActionListener {
        fun onItemAction(isAgreed: Boolean, view: View, position: Int, dataBean: ApplyForListModel.DataBean)
    }

    override fun getItemCount(): Int {
        return dataList?.let {
            if (it.isNotEmpty()) {
                it.size
            } else {
                0
            }
        } ?:0
    }

    /**
     * Fields are the views that onBindViewHolder fills or toggles per row. Views that never change
     * per row (card, divider, label) stay local to init.
     */
    inner class VH(itemV: BaseLinearLayout): RecyclerView.ViewHolder(itemV){
        val dateView: AppCompatTextView

        val avatarView: AppCompatImageView

        val nameView: AppCompatTextView

        val phoneView: AppCompatTextView

        val schoolInfoView: AppCompatTextView

        val buttonContainer: BaseLinearLayout
        val refuseButton: AppCompatTextView
        val agreeButton: AppCompatTextView

        val statusView: AppCompatTextView

        init {

            val pu = ParamsUtil.getLazyInstance()
            val cu = CreateViewUtil.getInstance()
            // This one map is reused for every setRelativeRules call and is never cleared. Each
            // later call therefore receives all keys set before it plus its own. For example, the
            // divider gets BELOW schoolInfoView together with RIGHT_OF phoneView. Reordering or
            // inserting steps changes the rules that later views are given.
            val ruleMap = HashMap<Int, Int>()

            pu.applyDefaultLayoutParams(pu.typePlain, itemV, pu.matchParent, pu.wrapContent, pu.undefinedValue, pu.undefinedValue)
            itemV.orientation = LinearLayout.VERTICAL
            itemV.gravity = Gravity.CENTER_HORIZONTAL

            dateView = cu.createSingleLineText(mContext, ThemeColors.colorGrayMid, pu.scaleHeight(24f), TextUtils.TruncateAt.END)
            pu.applyLayoutParams(pu.typeLinear, dateView, pu.matchParent, pu.getHeightPx(84f), pu.getWidthPx(30f), pu.undefinedValue, pu.getHeightPx(30f), pu.undefinedValue)

            // With padding and font padding removed, the text is centered in the fixed row height
            // by gravity alone.
            dateView.setPadding(0, 0, 0, 0)
            dateView.setPaddingRelative(0, 0, 0, 0)
            dateView.includeFontPadding = false

            dateView.gravity = Gravity.CENTER

            itemV.addView(dateView)

            val cardView = BaseRelativeLayout(mContext)
            pu.applyLayoutParams(pu.typeLinear, cardView, pu.matchParent, pu.wrapContent, pu.getWidthPx(30f), pu.undefinedValue, pu.getWidthPx(30f), pu.getHeightPx(30f))
            cardView.background = CommonUtils.createPressedDrawable(Color.WHITE, Color.WHITE, pu.scaleHeight(8f))

            itemV.addView(cardView)

            //Create avatar view
            avatarView = AppCompatImageView(mContext)
            // Ids come from hashCode so that RelativeLayout rules can reference these views. The
            // avatar's id anchors the name through RIGHT_OF.
            avatarView.id = avatarView.hashCode()
            pu.applyDefaultLayoutParams(pu.typeRelative, avatarView, pu.getWidthPx(64f), pu.getWidthPx(64f),
                    pu.getWidthPx(30f), pu.getHeightPx(30f))
            avatarView.scaleType = ImageView.ScaleType.CENTER_CROP
            avatarView.setImageResource(R.drawable.zhanwei_yuan_duo)
            cardView.addView(avatarView)

            //Create name view
            nameView = cu.createSingleLineText(mContext, ThemeColors.colorBlue, pu.scaleHeight(34f), TextUtils.TruncateAt.END)
            nameView.id = nameView.hashCode()
            // Name, phone and label form a chain. Each one is set RIGHT_OF the previous view by
            // overwriting the same RIGHT_OF key.
            ruleMap[RelativeLayout.RIGHT_OF] = avatarView.id
            pu.setRelativeRules(nameView, pu.wrapContent, pu.wrapContent, pu.getWidthPx(13f),
                    pu.getHeightPx(40f), pu.undefinedValue, pu.undefinedValue, ruleMap)
            cardView.addView(nameView)

            //Create phone view
            phoneView = cu.createSingleLineText(mContext, ThemeColors.colorGrayMid, pu.scaleHeight(28f), TextUtils.TruncateAt.END)
            phoneView.id = phoneView.hashCode()
            ruleMap[RelativeLayout.RIGHT_OF] = nameView.id
            pu.setRelativeRules(phoneView, pu.wrapContent, pu.wrapContent, pu.undefinedValue,
                    pu.getHeightPx(45f), pu.undefinedValue, pu.undefinedValue, ruleMap)
            cardView.addView(phoneView)

            val joinTextView = cu.createSingleLineText(mContext, ThemeColors.colorTextGray, pu.scaleHeight(28f), TextUtils.TruncateAt.END)
            ruleMap[RelativeLayout.RIGHT_OF] = phoneView.id
            pu.setRelativeRules(joinTextView, pu.wrapContent, pu.wrapContent, pu.undefinedValue,
                    pu.getHeightPx(45f), pu.undefinedValue, pu.undefinedValue, ruleMap)
            joinTextView.text = mContext.getString(R.string.apply_join_str)
            cardView.addView(joinTextView)

            //Create school info view
            schoolInfoView = cu.createTextView(mContext, ThemeColors.colorBlue, pu.scaleHeight(34f), null, null)
            schoolInfoView.id = schoolInfoView.hashCode()
            pu.applyLayoutParams(pu.typeRelative, schoolInfoView, pu.wrapContent, pu.wrapContent,
                    pu.getWidthPx(30f), pu.getHeightPx(120f), pu.getWidthPx(30f), pu.undefinedValue)
            cardView.addView(schoolInfoView)

            //Add divider
            val dividerView = View(mContext)
            dividerView.setBackgroundColor(ThemeColors.colorCream)
            // The divider sits below the school line, and its bottom margin reserves space for the
            // button row and status text placed under it.
            ruleMap[RelativeLayout.BELOW] = schoolInfoView.id
            pu.setRelativeRules(dividerView, pu.matchParent, pu.getHeightPx(1f), pu.getWidthPx(30f),
                    pu.getHeightPx(30f), pu.undefinedValue, pu.getHeightPx(102f), ruleMap)
            cardView.addView(dividerView)

            //Create agree and refuse button
            buttonContainer = BaseLinearLayout(mContext)
            buttonContainer.id = buttonContainer.hashCode()
            // The button container is pinned to the card's right edge. Its large top offset puts
            // it below the divider rather than below another view.
            ruleMap[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
            pu.setRelativeRules(buttonContainer, pu.wrapContent, pu.wrapContent, pu.undefinedValue,
                    pu.getHeightPx(218f), pu.getWidthPx(30f), pu.undefinedValue, ruleMap)
            buttonContainer.orientation = LinearLayout.HORIZONTAL
            buttonContainer.gravity = Gravity.CENTER_VERTICAL
            cardView.addView(buttonContainer)

            refuseButton = cu.createSingleLineText(mContext, Color.WHITE, pu.scaleHeight(26f), TextUtils.TruncateAt.END)
            refuseButton.id = refuseButton.hashCode()
            pu.applyDefaultLayoutParams(pu.typeLinear, refuseButton, pu.getHeightPx(150f), pu.getHeightPx(60f),
                    pu.undefinedValue, pu.undefinedValue)
            refuseButton.gravity = Gravity.CENTER
            refuseButton.text = mContext.getString(R.string.os_invist_refues)
            // The refuse button pairs a solid color with a translucent variant of the same color
            // for its pressed text and stroke.
            refuseButton.setTextColor(CommonUtils.createPressedColorList(0xFF838CBA.toInt(), 0xAA838CBA.toInt()))
            refuseButton.background = CommonUtils.createPressedDrawableWithStroke(Color.WHITE, ThemeColors.colorMask,
                    pu.scaleHeight(8f), pu.getHeightPx(2f), 0xFF838CBA.toInt(), 0xAA838CBA.toInt())
            buttonContainer.addView(refuseButton)

            agreeButton = cu.createSingleLineText(mContext, Color.WHITE, pu.scaleHeight(26f), TextUtils.TruncateAt.END)
            agreeButton.id = agreeButton.hashCode()
            pu.applyDefaultLayoutParams(pu.typeLinear, agreeButton, pu.getHeightPx(150f), pu.getHeightPx(60f),
                    pu.getWidthPx(30f), pu.undefinedValue)
            agreeButton.gravity = Gravity.CENTER
            agreeButton.text = mContext.getString(R.string.agree_str)
            agreeButton.setTextColor(CommonUtils.createPressedColorList(Color.WHITE, ThemeColors.colorMask))
            agreeButton.background = CommonUtils.createPressedDrawable(ThemeColors.colorSlateLight, ThemeColors.colorSlate, pu.scaleHeight(8f))
            buttonContainer.addView(agreeButton)

            //Create status view
            statusView = cu.createSingleLineText(mContext, 0xFFDDDDDD.toInt(), pu.scaleHeight(28f), null)
            statusView.id = statusView.hashCode()
            ruleMap[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
            // ALIGN_PARENT_END exists only from API 17. On older versions ALIGN_PARENT_RIGHT alone
            // places the status text.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                ruleMap[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
            }
            pu.setRelativeRules(statusView, pu.wrapContent, pu.wrapContent, pu.undefinedValue,
                    pu.getHeightPx(223f), pu.getWidthPx(30f), pu.undefinedValue, ruleMap)
            cardView.addView(statusView)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val itemView = BaseLinearLayout(mContext)
        return VH(itemView)
    }

    override fun onBindViewHolder(vh: VH, position: Int) {
        dataList?.let {
            if (it.isNotEmpty()) {
                val itemData = it[position]

                // Each nullable field falls back to an empty string, so a reused row never keeps
                // text from an earlier bind.
                vh.dateView.text = itemData.createdAt?:""

                ImageLoader2.getInstanceLazy().loadOrPlaceholder(mContext, vh.avatarView, itemData.applyHeaderImage)

                vh.nameView.text = itemData.applyUserName ?: ""

                // For example, a null phone renders as "()".
                vh.phoneView.text = "(${itemData.applyPhone ?: ""})"

                // For example, nickname "A" with a null school name renders as "A-".
                vh.schoolInfoView.text = "${itemData.mechanismNickName ?: ""}-${itemData.schoolName?:""}"

                // Both visibilities are set in every branch because holders are reused. Without
                // that, a pending row bound after an agreed row would keep the agreed row's status
                // text. Any status other than "0", "1" or "2" hides both the buttons and the
                // status text.
                when (itemData.status) {
                    "0" -> {
                        vh.buttonContainer.visibility = View.VISIBLE
                        vh.statusView.visibility = View.GONE
                        vh.statusView.text = ""
                    }

                    "1" -> {
                        vh.buttonContainer.visibility = View.GONE
                        vh.statusView.visibility = View.VISIBLE
                        vh.statusView.text = mContext.getString(R.string.agreed_str)
                    }

                    "2" -> {
                        vh.buttonContainer.visibility = View.GONE
                        vh.statusView.visibility = View.VISIBLE
                        vh.statusView.text = mContext.getString(R.string.os_invist_refuesed)
                    }

                    else -> {
                        vh.buttonContainer.visibility = View.GONE
                        vh.statusView.visibility = View.GONE
                        vh.statusView.text = ""
                    }
                }

                // Both listeners are set again on each bind so they capture this row's position
                // and itemData. Refuse reports false and agree reports true.
                vh.refuseButton.setOnClickListener {
                    if (!CommonUtils.isFastClickA(500)) {
                        itemActionListener?.onItemAction(false, it, position, itemData)
                    }
                }

                vh.agreeButton.setOnClickListener {
                    if (!CommonUtils.isFastClickA(500)) {
                        itemActionListener?.onItemAction(true, it, position, itemData)
                    }
                }
            }
        }
    }

    /**
     * The adapter keeps the passed reference, and notifyDataSetChanged rebinds every visible row.
     */
    fun setDataList(dataList: List<ApplyForListModel.DataBean>?){
        this.dataList = dataList

        notifyDataSetChanged()
    }

    /**
     * Passing null removes the listener, after which button taps do nothing.
     */
    fun setOnItemActionListener(clickListener: OnItemActionListener?) {
        this.itemActionListener = clickListener
    }
}
