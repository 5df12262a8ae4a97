/*
 * Shows a list of tuition refund applications, with each row a card built entirely in code rather
 * than from layout XML. VH's init builds the view tree once per holder and keeps references to the
 * views that change. onBindViewHolder fills those views from one DataBean and uses its status to
 * choose which status texts and action buttons are visible. The adapter keeps the list reference
 * given to setData, and addData appends to that same list in place, so setData must run first.
 * Taps on the student-profile area, the withdraw button and the confirm button pass a fast-click
 * check before reaching the single OnItemActionListener.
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
import com.valtarex.UserSession
import com.valtarex.image.ImageLoader2
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseLinearLayout
import com.melnodex.model_teach.R
import com.melnodex.model_teach.models.ApplyForReturnModel
import com.zalrabex.billing.utils.CommonUtils

/**
 * Every row uses the same VH layout, because neither viewType nor parent affects how a holder is
 * created.
 */
class ApplyForReturnAdp(val context: Context) : RecyclerView.Adapter<ApplyForReturnAdp.VH>() {
    /**
     * Stays null until setData runs. While it is null or empty, getItemCount reports 0 and
     * onBindViewHolder returns early.
     */
    private var dataList: MutableList<ApplyForReturnModel.DataBean>? = null
    /**
     * Optional. If no listener is set, a click still passes the fast-click check and is then
     * dropped by the safe call.
     */
    private var listener: OnItemActionListener? = null

    /**
     * Row callbacks: onItemClick fires for the student-profile area, and onActionClick fires for
     * the two buttons.
     */
    interface OnItemActionListener {
        fun onItemClick(view: View, position: Int, item: ApplyForReturnModel.DataBean)
        /**
         * isConfirm is true for the confirm button and false for the withdraw button. position is
         * the adapter position captured when the row was last bound.
         */
        fun onActionClick(isConfirm: Boolean, view: View, position: Int, item: ApplyForReturnModel.DataBean)
    }

    /**
     * Builds one card inside the BaseLinearLayout passed in by onCreateViewHolder. The views that
     * binding writes to are lateinit properties with private setters, so only this init assigns
     * them. buttonLayout is fully private because binding changes only its children.
     */
    inner class VH(contentView: BaseLinearLayout) : RecyclerView.ViewHolder(contentView) {
        lateinit var avatarView: AppCompatImageView; private set
        lateinit var nameView: AppCompatTextView; private set
        lateinit var phoneView: AppCompatTextView; private set
        lateinit var timeView: AppCompatTextView; private set
        lateinit var studentLayout: LinearLayout; private set
        lateinit var refundView: AppCompatTextView; private set
        lateinit var reviewerView: AppCompatTextView; private set
        lateinit var remarkView: AppCompatTextView; private set
        lateinit var operatorView: AppCompatTextView; private set
        private lateinit var buttonLayout: BaseLinearLayout

        lateinit var statusTimeView: AppCompatTextView
            private set
        lateinit var statusLabelView: AppCompatTextView
            private set
        lateinit var cancelView: AppCompatTextView
            private set
        lateinit var confirmView: AppCompatTextView
            private set

        init {
            // ruleMap is shared by studentLayout and buttonLayout and is never cleared. The second
            // setRelativeRules call therefore receives every rule the first call put in, including
            // CENTER_VERTICAL.
            val paramsUtil = ParamsUtil.getLazyInstance()
            val createView = CreateViewUtil.getInstance()
            val ruleMap = HashMap<Int, Int>()

            // 布局
            paramsUtil.applyDefaultLayoutParams(paramsUtil.typePlain, contentView,
                paramsUtil.matchParent, paramsUtil.wrapContent,
                paramsUtil.undefinedValue, paramsUtil.undefinedValue)
            // Vertical stacking puts the time line above the card. CENTER_HORIZONTAL keeps any
            // child narrower than the row centred.
            contentView.orientation = LinearLayout.VERTICAL
            contentView.gravity = Gravity.CENTER_HORIZONTAL

            // 时间
            timeView = createView.createSingleLineText(context, ThemeColors.getColorGrayMid(), paramsUtil.scaleHeight(24f), TextUtils.TruncateAt.END)
            // The time line sits outside the white card, so every card is headed by its creation
            // time.
            paramsUtil.applyLayoutParams(paramsUtil.typeLinear, timeView,
                paramsUtil.matchParent, paramsUtil.getHeightPx(84f),
                paramsUtil.getWidthPx(30f), paramsUtil.undefinedValue,
                paramsUtil.getHeightPx(30f), paramsUtil.undefinedValue)
            // Zeroing both absolute and relative padding and turning off font padding removes the
            // view factory's spacing, so the layout params alone set the text box. The same
            // four-line setup repeats for each text view below.
            timeView.setPadding(0, 0, 0, 0)
            timeView.setPaddingRelative(0, 0, 0, 0)
            timeView.includeFontPadding = false
            timeView.gravity = Gravity.CENTER
            contentView.addView(timeView)

            // 内容容器
            val bodyLayout = LinearLayout(context)
            bodyLayout.orientation = LinearLayout.VERTICAL
            paramsUtil.applyLayoutParams(paramsUtil.typeLinear, bodyLayout,
                paramsUtil.matchParent, paramsUtil.wrapContent,
                paramsUtil.getWidthPx(30f), paramsUtil.undefinedValue,
                paramsUtil.getWidthPx(30f), paramsUtil.getHeightPx(30f))
            // Gives the card a rounded white background and passes white for both colour
            // arguments.
            bodyLayout.background = CommonUtils.createPressedDrawable(Color.WHITE, Color.WHITE, paramsUtil.scaleHeight(8f))
            contentView.addView(bodyLayout)


            // 头像 & 昵称 & 手机号
            val profileLayout = LinearLayout(context)
            // One horizontal row holds the avatar, name, phone, and a spacer that carries the
            // student-profile link.
            profileLayout.orientation = LinearLayout.HORIZONTAL
            profileLayout.gravity = Gravity.CENTER_VERTICAL
            paramsUtil.applyDefaultLayoutParams(paramsUtil.typeLinear, profileLayout,
                paramsUtil.matchParent, paramsUtil.getHeightPx(64f),
                paramsUtil.getWidthPx(30f), paramsUtil.getHeightPx(30f))
            bodyLayout.addView(profileLayout)

            avatarView = AppCompatImageView(context)
            paramsUtil.applyDefaultLayoutParams(paramsUtil.typeLinear, avatarView,
                paramsUtil.getHeightPx(64f), paramsUtil.getHeightPx(64f),
                paramsUtil.undefinedValue, paramsUtil.undefinedValue)
            avatarView.scaleType = ImageView.ScaleType.CENTER_CROP
            // A placeholder drawable is set at creation, so a fresh row shows it until
            // ImageLoader2 loads an image during binding.
            avatarView.setImageResource(R.drawable.zhanwei_yuan_duo)
            profileLayout.addView(avatarView)

            nameView = createView.createSingleLineText(context, 0xFF5E5E5E.toInt(), paramsUtil.scaleHeight(34f), TextUtils.TruncateAt.END)
            paramsUtil.applyDefaultLayoutParams(paramsUtil.typeLinear, nameView,
                paramsUtil.wrapContent, paramsUtil.matchParent,
                paramsUtil.getWidthPx(19f), paramsUtil.undefinedValue)
            nameView.setPadding(0, 0, 0, 0)
            nameView.setPaddingRelative(0, 0, 0, 0)
            nameView.includeFontPadding = false
            nameView.gravity = Gravity.CENTER_VERTICAL
            profileLayout.addView(nameView)

            phoneView = createView.createSingleLineText(context, ThemeColors.getColorGrayMid(), paramsUtil.scaleHeight(28f), TextUtils.TruncateAt.END)
            paramsUtil.applyDefaultLayoutParams(paramsUtil.typeLinear, phoneView,
                paramsUtil.wrapContent, paramsUtil.matchParent,
                paramsUtil.getWidthPx(13f), paramsUtil.undefinedValue)
            phoneView.setPadding(0, 0, 0, 0)
            phoneView.setPaddingRelative(0, 0, 0, 0)
            phoneView.includeFontPadding = false
            phoneView.gravity = Gravity.CENTER_VERTICAL
            profileLayout.addView(phoneView)

            val spacerLayout = RelativeLayout(context)
            // A width of 0 with weight 1 makes the spacer take all the horizontal space left after
            // the avatar, name and phone. That pushes studentLayout, which is aligned to the
            // spacer's right edge, to the end of the row.
            paramsUtil.setLinearWeightParams(spacerLayout, 0, paramsUtil.matchParent, 1f)
            profileLayout.addView(spacerLayout)

            studentLayout = LinearLayout(context)
            studentLayout.orientation = LinearLayout.HORIZONTAL
            studentLayout.gravity = Gravity.CENTER_VERTICAL
            ruleMap[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
            // ALIGN_PARENT_END exists only from API 17 onward, so it is added behind this version
            // check. ALIGN_PARENT_RIGHT covers older devices.
            if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
                ruleMap[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
            }
            ruleMap[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
            paramsUtil.setRelativeRules(studentLayout, paramsUtil.wrapContent,
                paramsUtil.matchParent, paramsUtil.undefinedValue, paramsUtil.undefinedValue,
                paramsUtil.getWidthPx(30f), paramsUtil.undefinedValue, ruleMap)
            spacerLayout.addView(studentLayout)

            // This label is static and never rebound, so it is a local instead of a holder
            // property.
            val studentTextView = createView.createSingleLineText(context, 0xFF9B9BA5.toInt(), paramsUtil.scaleHeight(28f), null)
            paramsUtil.applyDefaultLayoutParams(paramsUtil.typeLinear, studentTextView,
                paramsUtil.wrapContent, paramsUtil.matchParent,
                paramsUtil.undefinedValue, paramsUtil.undefinedValue)
            studentTextView.setPadding(0, 0, 0, 0)
            studentTextView.setPaddingRelative(0, 0, 0, 0)
            studentTextView.includeFontPadding = false
            studentTextView.gravity = Gravity.CENTER_VERTICAL
            studentTextView.text = "学员资料"
            studentLayout.addView(studentTextView)

            val arrowView = AppCompatImageView(context)
            // FIT_END keeps the arrow icon against the trailing edge of its small square box. The
            // colour filter tints the icon to match the label text.
            arrowView.scaleType = ImageView.ScaleType.FIT_END
            paramsUtil.applyDefaultLayoutParams(paramsUtil.typeLinear, arrowView,
                paramsUtil.getWidthPx(26f), paramsUtil.getWidthPx(26f),
                paramsUtil.undefinedValue, paramsUtil.undefinedValue)
            arrowView.setImageResource(R.drawable.xiangyoujiantou)
            arrowView.setColorFilter(0xFF9B9BA5.toInt())
            studentLayout.addView(arrowView)

            // The refund amount, operator and remark lines stack in the card below the profile
            // row. Their text is written on every bind.
            refundView = createView.createTextView(context, ThemeColors.getColorBlue(), paramsUtil.scaleHeight(34f))
            paramsUtil.applyLayoutParams(paramsUtil.typeLinear, refundView,
                paramsUtil.wrapContent, paramsUtil.wrapContent,
                paramsUtil.getWidthPx(30f), paramsUtil.getHeightPx(26f),
                paramsUtil.getWidthPx(30f), paramsUtil.undefinedValue)
            refundView.setPadding(0, 0, 0, 0)
            refundView.setPaddingRelative(0, 0, 0, 0)
            refundView.includeFontPadding = false
            refundView.gravity = Gravity.CENTER_VERTICAL
            bodyLayout.addView(refundView)

            operatorView = createView.createTextView(context, 0xFF9B9BA5.toInt(), paramsUtil.scaleHeight(28f))
            paramsUtil.applyLayoutParams(paramsUtil.typeLinear, operatorView,
                paramsUtil.wrapContent, paramsUtil.wrapContent,
                paramsUtil.getWidthPx(30f), paramsUtil.getHeightPx(26f),
                paramsUtil.getWidthPx(30f), paramsUtil.undefinedValue)
            operatorView.setPadding(0, 0, 0, 0)
            operatorView.setPaddingRelative(0, 0, 0, 0)
            operatorView.includeFontPadding = false
            operatorView.gravity = Gravity.CENTER_VERTICAL
            bodyLayout.addView(operatorView)

            remarkView = createView.createTextView(context, 0xFF9B9BA5.toInt(), paramsUtil.scaleHeight(28f))
            paramsUtil.applyLayoutParams(paramsUtil.typeLinear, remarkView,
                paramsUtil.wrapContent, paramsUtil.wrapContent,
                paramsUtil.getWidthPx(30f), paramsUtil.getHeightPx(13f),
                paramsUtil.getWidthPx(30f), paramsUtil.undefinedValue)
            remarkView.setPadding(0, 0, 0, 0)
            remarkView.setPaddingRelative(0, 0, 0, 0)
            remarkView.includeFontPadding = false
            remarkView.gravity = Gravity.CENTER_VERTICAL
            bodyLayout.addView(remarkView)

            // A one-pixel-high divider separates the detail lines from the bottom bar.
            val interLineView = View(context)
            interLineView.setBackgroundColor(ThemeColors.getColorCream())
            paramsUtil.applyLayoutParams(paramsUtil.typeLinear, interLineView,
                paramsUtil.matchParent, paramsUtil.getHeightPx(1f),
                paramsUtil.getWidthPx(30f), paramsUtil.getHeightPx(30f),
                paramsUtil.undefinedValue, paramsUtil.undefinedValue)
            bodyLayout.addView(interLineView)

            val bottomRelativeLayout = RelativeLayout(context)
            // The bottom bar has a fixed height. reviewerView has no relative rules, so it sits at
            // the bar's start, while buttonLayout is aligned to the end.
            paramsUtil.applyLayoutParams(paramsUtil.typeLinear, bottomRelativeLayout,
                paramsUtil.matchParent, paramsUtil.getHeightPx(120f),
                paramsUtil.getWidthPx(30f), paramsUtil.undefinedValue,
                paramsUtil.getWidthPx(30f), paramsUtil.undefinedValue)
            bodyLayout.addView(bottomRelativeLayout)

            // Both the text and the colour of this view are set on every bind, because status 0
            // swaps in a different label and colour.
            reviewerView = createView.createTextView(context, 0xFFF19946.toInt(), paramsUtil.scaleHeight(28f))
            paramsUtil.applyDefaultLayoutParams(paramsUtil.typeLinear, reviewerView,
                paramsUtil.wrapContent, paramsUtil.matchParent,
                paramsUtil.undefinedValue, paramsUtil.undefinedValue)
            reviewerView.setPadding(0, 0, 0, 0)
            reviewerView.setPaddingRelative(0, 0, 0, 0)
            reviewerView.includeFontPadding = false
            reviewerView.gravity = Gravity.CENTER_VERTICAL
            bottomRelativeLayout.addView(reviewerView)

            buttonLayout = BaseLinearLayout(context)
            // Putting the same keys again leaves ruleMap's contents as they were. Because
            // CENTER_VERTICAL from the studentLayout setup is still present, buttonLayout is
            // vertically centred too.
            ruleMap[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
            if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
                ruleMap[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
            }
            buttonLayout.orientation = LinearLayout.HORIZONTAL
            buttonLayout.gravity = Gravity.CENTER_VERTICAL
            paramsUtil.setRelativeRules(buttonLayout, paramsUtil.wrapContent,
                paramsUtil.matchParent, paramsUtil.undefinedValue,
                paramsUtil.undefinedValue, paramsUtil.undefinedValue,
                paramsUtil.undefinedValue, ruleMap)
            bottomRelativeLayout.addView(buttonLayout)

            // Depending on status, this view shows either a formatted update time or the remaining
            // withdraw-window text.
            statusTimeView = createView.createTextView(context, Color.LTGRAY, paramsUtil.scaleHeight(24f))
            paramsUtil.applyDefaultLayoutParams(paramsUtil.typeLinear, statusTimeView,
                paramsUtil.wrapContent, paramsUtil.matchParent,
                paramsUtil.undefinedValue, paramsUtil.undefinedValue)
            statusTimeView.setPadding(0, 0, 0, 0)
            statusTimeView.setPaddingRelative(0, 0, 0, 0)
            statusTimeView.includeFontPadding = false
            statusTimeView.gravity = Gravity.CENTER_VERTICAL
            buttonLayout.addView(statusTimeView)

            // Holds a finished-state label. It is visible only for statuses 2 and 3.
            statusLabelView = createView.createTextView(context, Color.LTGRAY, paramsUtil.scaleHeight(28f))
            paramsUtil.applyDefaultLayoutParams(paramsUtil.typeLinear, statusLabelView,
                paramsUtil.wrapContent, paramsUtil.matchParent,
                paramsUtil.getWidthPx(10f), paramsUtil.undefinedValue)
            statusLabelView.setPadding(0, 0, 0, 0)
            statusLabelView.setPaddingRelative(0, 0, 0, 0)
            statusLabelView.includeFontPadding = false
            statusLabelView.gravity = Gravity.CENTER_VERTICAL
            buttonLayout.addView(statusLabelView)

            // This is the outlined withdraw button. It is visible for statuses 0 and 1.
            cancelView = createView.createSingleLineText(context, Color.WHITE, paramsUtil.scaleHeight(26f), TextUtils.TruncateAt.END)
            // Gives the button an id derived from its own hash code. Nothing in this adapter reads
            // that id.
            cancelView.id =cancelView.hashCode()
            paramsUtil.applyDefaultLayoutParams(paramsUtil.typeLinear, cancelView,
                paramsUtil.getHeightPx(150f), paramsUtil.getHeightPx(60f),
                paramsUtil.getWidthPx(20f), paramsUtil.undefinedValue)
            cancelView.setPadding(0, 0, 0, 0)
            cancelView.setPaddingRelative(0, 0, 0, 0)
            cancelView.includeFontPadding = false
            cancelView.gravity = Gravity.CENTER
            cancelView.text = "撤销"
            cancelView.setTextColor(CommonUtils.createPressedColorList(0xFF838CBA.toInt(), 0xAA838CBA.toInt()))
            cancelView.background = CommonUtils.createPressedDrawableWithStroke(Color.WHITE, ThemeColors.getColorMask(),
                paramsUtil.scaleHeight(8f), paramsUtil.getHeightPx(2f),
                0xFF838CBA.toInt(), 0xAA838CBA.toInt())
            buttonLayout.addView(cancelView)

            // This is the filled confirm button. Only status 0 shows it.
            confirmView = createView.createSingleLineText(context, Color.WHITE, paramsUtil.scaleHeight(26f), TextUtils.TruncateAt.END)
            paramsUtil.applyDefaultLayoutParams(paramsUtil.typeLinear, confirmView,
                paramsUtil.getHeightPx(150f), paramsUtil.getHeightPx(60f),
                paramsUtil.getWidthPx(30f), paramsUtil.undefinedValue)
            confirmView.setPadding(0, 0, 0, 0)
            confirmView.setPaddingRelative(0, 0, 0, 0)
            confirmView.includeFontPadding = false
            confirmView.gravity = Gravity.CENTER
            confirmView.text = "确定"
            confirmView.setTextColor(CommonUtils.createPressedColorList(Color.WHITE, ThemeColors.getColorMask()))
            confirmView.background = CommonUtils.createPressedDrawable(ThemeColors.getColorSlateLight(), ThemeColors.getColorSlate(), paramsUtil.scaleHeight(8f))
            buttonLayout.addView(confirmView)
        }
    }

    /**
     * Replaces any earlier listener. Passing null stops clicks from reaching anyone.
     */
    fun setListener(mListener: OnItemActionListener?) {
        this.listener = mListener
    }

    /**
     * Stores the caller's list reference and refreshes every row. Passing null clears the list.
     */
    fun setData(data: MutableList<ApplyForReturnModel.DataBean>?) {
        this.dataList = data
        notifyDataSetChanged()
    }

    /**
     * Appends to the list given to setData, so the caller's own list grows too. The method does
     * nothing when data is null or empty, or when no list has been set. Example: with 10 rows and
     * 5 new items, start is 10 and itemCount is 5, so only positions 10 to 14 are announced as
     * inserted.
     */
    fun addData(data: List<ApplyForReturnModel.DataBean>?) {
        if (data.isNullOrEmpty() || dataList == null) return
        val start = dataList!!.size
        val itemCount = data.size
        dataList!!.addAll(data)
        notifyItemRangeInserted(start, itemCount)
    }

    /**
     * Returns 0 for a null or empty list. Otherwise it returns the size of the list.
     */
    override fun getItemCount(): Int = if (dataList.isNullOrEmpty()) 0 else dataList!!.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        // The BaseLinearLayout gets its layout params inside VH's init, not from parent.
        return VH(BaseLinearLayout(context))
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        // Returns early, before any views change, when there is no data for this position.
        if (dataList.isNullOrEmpty()) return
        val item = dataList!![position]

        // createAt is treated as seconds and multiplied by 1000 for the formatter. A missing value
        // becomes 0.
        holder.timeView.text = CommonUtils.formatTimeLocale(
            "yyyy-MM-dd HH:mm", (item.createAt ?: 0) * 1000
        )

        // The avatar, name and phone are written only when the item carries a user. The loader
        // receives an empty URL when headerImage is null.
        item.user?.let {
            ImageLoader2.getInstanceLazy().loadOrPlaceholder(
                context, holder.avatarView, it.headerImage ?: ""
            )
            holder.nameView.text = it.name ?: ""
            holder.phoneView.text = "(${it.phone})"
        }

        // A null refundMoney is shown as 0.0 after two-decimal formatting. For example, 150.5 is
        // passed to the formatter as 150.5, and it produces the amount shown inside the refund
        // text.
        holder.refundView.text = "申请退学费${CommonUtils.formatTwoDecimals(item.refundMoney ?: 0.0)}元"
        holder.operatorView.text = "操作：${item.applyTeacherName ?: ""}"
        holder.remarkView.text = "备注：${item.refundRemark ?: ""}"

        // Sets the default reviewer label and colour, which every status except 0 keeps.
        var  operatorStr = "审批人：" + (item.teacherName ?: "")
        var color = 0xFF505050.toInt()

        // Each branch sets all four visibilities, because a recycled holder keeps the visibilities
        // from the row it last showed. Statuses 3 and 2 show the update time and a finished label.
        // Status 1 shows a countdown and only the withdraw button. Status 0 shows both buttons and
        // no times. Any other value shows only the update time.
        when (item.status ?: 0) {
            3   -> { // 已退费
                holder.statusTimeView.visibility = View.VISIBLE
                holder.statusLabelView.visibility = View.VISIBLE
                holder.cancelView.visibility = View.GONE
                holder.confirmView.visibility = View.GONE

                holder.statusTimeView.text = CommonUtils.formatTimeLocale(
                    "yyyy-MM-dd HH:mm", (item.updateAt ?: 0) * 1000
                )
                holder.statusLabelView.text = "已退费"
            }
            2   -> { // 已撤销
                holder.statusTimeView.visibility = View.VISIBLE
                holder.statusLabelView.visibility = View.VISIBLE
                holder.cancelView.visibility = View.GONE
                holder.confirmView.visibility = View.GONE

                holder.statusTimeView.text = CommonUtils.formatTimeLocale(
                    "yyyy-MM-dd HH:mm", (item.updateAt ?: 0) * 1000
                )
                holder.statusLabelView.text = "已撤销"
            }
            1   -> { // 未审批 -> 可撤销
                holder.statusTimeView.visibility = View.VISIBLE
                holder.statusLabelView.visibility = View.GONE
                holder.cancelView.visibility = View.VISIBLE
                holder.confirmView.visibility = View.GONE
                // withdrawMinutes is compared directly with diff, which counts seconds since
                // updateAt. Example: with a value of 7200 and an update 600 seconds ago, diff is
                // 600 and remain is 6600. That is over 3600, so ceil(6600/3600) gives the 2-hour
                // text. A remain of 1800 gives ceil(1800/60) = 30 minutes. Once diff exceeds the
                // window, the text stays at the fixed one-minute message.
                val withdrawMinutes = UserSession.getInstance().getReturnApplyTime()
                val nowSec = System.currentTimeMillis() / 1000
                val diff = nowSec - (item.updateAt ?: 0)

                val showText = if (diff <= withdrawMinutes) {
                    val remain = withdrawMinutes - diff
                    if (remain > 3600) "${Math.ceil(remain / 3600.0).toInt()}小时内可撤销"
                    else "${Math.ceil((remain % 3600) / 60.0).toInt()}分钟内可撤销"
                } else {
                    "1分钟内可撤销"
                }
                holder.statusTimeView.text = showText
            }
            0   -> { // 审批中
                holder.statusTimeView.visibility = View.GONE
                holder.statusLabelView.visibility = View.GONE
                holder.cancelView.visibility = View.VISIBLE
                holder.confirmView.visibility = View.VISIBLE
                // While approval is pending, the reviewer line shows the
                // awaiting-principal-confirmation text in the orange colour instead of the
                // reviewer name.
                operatorStr = "待校长确认"
                color=0xFFF19946.toInt()
            }
            else -> {
                holder.statusTimeView.visibility = View.VISIBLE
                holder.statusLabelView.visibility = View.GONE
                holder.cancelView.visibility = View.GONE
                holder.confirmView.visibility = View.GONE

                holder.statusTimeView.text = CommonUtils.formatTimeLocale(
                    "yyyy-MM-dd HH:mm", (item.updateAt ?: 0) * 1000
                )
            }
        }

        // This runs after the when block so it can apply any override that status 0 made.
        holder.reviewerView.text = operatorStr
        holder.reviewerView.setTextColor(color)

        // 事件
        holder.studentLayout.setOnClickListener { v -> onItemClicked(this@ApplyForReturnAdp, position, item, v) }
        // The listeners are replaced on every bind, so each closure holds the current row's
        // position and item, not those of the holder's previous row.
        holder.cancelView.setOnClickListener { v -> onCancelClicked(this@ApplyForReturnAdp, position, item, v) }
        holder.confirmView.setOnClickListener { v -> onConfirmClicked(this@ApplyForReturnAdp, position, item, v) }
    }

    /**
     * The adapter parameter is always this adapter, passed in from the bind lambdas. The callback
     * runs only when CommonUtils.isFastClickA(500) returns false.
     */
    private fun onItemClicked(adapter: ApplyForReturnAdp, position: Int, item: ApplyForReturnModel.DataBean, view: View) {
        if (!CommonUtils.isFastClickA(500)) adapter.listener?.onItemClick(view, position, item)
    }

    /**
     * Reports the withdraw button as onActionClick with isConfirm set to false, behind the same
     * fast-click check.
     */
    private fun onCancelClicked(adapter: ApplyForReturnAdp, position: Int, item: ApplyForReturnModel.DataBean, view: View) {
        if (!CommonUtils.isFastClickA(500)) adapter.listener?.onActionClick(false, view, position, item)
    }

    /**
     * Reports the confirm button as onActionClick with isConfirm set to true, behind the same
     * fast-click check.
     */
    private fun onConfirmClicked(adapter: ApplyForReturnAdp, position: Int, item: ApplyForReturnModel.DataBean, view: View) {
        if (!CommonUtils.isFastClickA(500)) adapter.listener?.onActionClick(true, view, position, item)
    }
}
