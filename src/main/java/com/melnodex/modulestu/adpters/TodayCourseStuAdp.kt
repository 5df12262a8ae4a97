/*
 * Shows one row per student in a course's sign-in list and lets staff toggle a row between
 * signed-in and on-leave. setData installs a list, appendData adds to it, and onBindViewHolder
 * maps each item's signStatus to one of four right-hand status widgets. The row view is built
 * entirely in code by the VH constructor, which keeps references to the widgets that binding
 * changes. A tap on a status widget rewrites signStatus on the item and rebinds only that row, so
 * all changes live in the adapter's list.
 */
package com.melnodex.modulestu.adpters

import android.content.Context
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
import com.valtarex.model.SNoClassStuListModel
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseLinearLayout
import com.valtarex.views.BaseRelativeLayout
import com.melnodex.modulestu.R
import com.zalrabex.billing.utils.CommonUtils

/**
 * 签到信息 适配器
 */
class TodayCourseStuAdp(mContext: Context) : RecyclerView.Adapter<TodayCourseStuAdp.VH>() {

    private val context: Context = mContext
    /**
     * Current rows. setData assigns the same list object here and to backupList, so items added
     * later by appendData's addAll also show up in backupList.
     */
    private var dataList: MutableList<SNoClassStuListModel.DataBean>? = null
    /**
     * Filled only by setData. When appendData starts from a null dataList, it assigns only
     * dataList, so this keeps its old value.
     */
    private var backupList: MutableList<SNoClassStuListModel.DataBean>? = null

    /**
     * Returns the live list held by the adapter, so callers see the signStatus changes made by row
     * taps.
     */
    val data: List<SNoClassStuListModel.DataBean>?
        get() = dataList

    /**
     * Null or empty both give 0. Otherwise the count follows any growth of the shared list after
     * setData.
     */
    val backupCount: Int
        get() {
            return if (!(backupList != null && backupList!!.isNotEmpty())) 0 else backupList!!.size
        }

    fun getContext(): Context {
        return context
    }

    /**
     * A null list counts as 0 rows, the same as an empty one.
     */
    override fun getItemCount(): Int {
        return if (!(dataList != null && dataList!!.isNotEmpty())) 0 else dataList!!.size
    }

    /**
     * Passing null clears both lists, and the view then shows no rows.
     */
    fun setData(newData: MutableList<SNoClassStuListModel.DataBean>?) {
        dataList = newData
        backupList = newData
        notifyDataSetChanged()
    }

    /**
     * Appends at the end and reports only the inserted range, so existing rows keep their
     * positions. For example, with 10 rows and 5 new items it inserts at 10 with a size of 5. The
     * passed list becomes the adapter's own list when no list was set before.
     */
    fun appendData(stuList: MutableList<SNoClassStuListModel.DataBean>) {
        if (dataList != null) {
            val oldPos = dataList!!.size
            val size = stuList.size
            dataList!!.addAll(stuList)
            notifyItemRangeInserted(oldPos, size)
        } else {
            dataList = stuList
            notifyDataSetChanged()
        }
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        // Guards against a bind arriving after the list was cleared or emptied.
        if (dataList == null || dataList!!.isEmpty()) return

        //数据
        val value: SNoClassStuListModel.DataBean = dataList!![position]
        val mUser = value.user
        // The item's own name and sex take priority. The nested user's values are used only when
        // the item's value is null or empty.
        var name: String? = value.userName ?: ""
        var sex: String? = value.sex ?: ""
        //用户
        if (mUser != null) {
            if (name.isNullOrEmpty()) {
                name = (mUser.name ?: "")
            }

            if (sex.isNullOrEmpty()) {
                sex = (mUser.sex ?: "")
            }
            //年龄
            val age = mUser.age
            //组装文本
            val info = "${if (sex == "") "" else ""}${" / "}${age}"
            // The text ends with the user's age after a " / " separator, taken straight from the
            // user object.
            holder.getInfoText().text = info
            //图片地址
            var iconUrl = mUser.headerImage ?: ""
            // The avatar view's current width is passed as the load size, and the drawable is used
            // as the placeholder.
            ImageLoader2.getInstanceLazy().loadWithSize(
                context,
                holder.getAvatar(),
                iconUrl,
                holder.getAvatar().width,
                R.drawable.zhanwei_yuan_duo
            )
        }
        holder.getNameText().text = name
        //签到状态
        val allowAbsence: Int = value.isAllowAbsence ?: 0
        // Exactly one of the four overlapping right-hand widgets is shown per status, and the
        // other three are set to GONE. Every branch sets all four because recycled holders keep
        // the previous row's visibility.
        when (value.signStatus) {
            // Statuses 5 and 2 both count as leave. They share the same widget, whose text depends
            // on which of the two it is.
            5, 2 -> { //已请假
                holder.getAbsentText().visibility = View.VISIBLE
                holder.getAbsentText().text =
                    if (value.signStatus == 2) "" else ""
                holder.getSignLayout().visibility = View.GONE
                holder.getNoText().visibility = View.GONE
                holder.getStampImage().visibility = View.GONE
            }

            1 -> { //签到
                holder.getAbsentText().visibility = View.GONE
                holder.getSignLayout().visibility = View.VISIBLE
                holder.getNoText().visibility = View.GONE
                holder.getStampImage().visibility = View.GONE
            }
            3 -> { //随堂
                holder.getAbsentText().visibility = View.GONE
                holder.getSignLayout().visibility = View.GONE
                holder.getNoText().visibility = View.GONE
                holder.getStampImage().visibility = View.VISIBLE
            }
            else -> { //未签到
                holder.getNoText().visibility = View.VISIBLE
                holder.getAbsentText().visibility = View.GONE
                holder.getSignLayout().visibility = View.GONE
                holder.getStampImage().visibility = View.GONE
            }
        }
        //消课
        if (value.signStatus != 3) {
            val accountSub = value.account
            if (accountSub != null) {
                holder.getWarningText().visibility =
                    View.VISIBLE
                val mUsed = accountSub.usedNumber
                val mTotal = accountSub.totalNumber
                val textStr = "" + "${mUsed}${'/'}${mTotal}"
                holder.getWarningText().text = textStr
            } else {
                holder.getWarningText().visibility = View.GONE
            }
        } else {
            holder.getWarningText().visibility = View.GONE
        }

        //控制点击
        holder.getSignLayout().setOnClickListener {
            // Ignores taps that arrive within 500 ms of the previous one.
            if (CommonUtils.isFastClick(500)) return@setOnClickListener
            if (allowAbsence == 1) {
                value.signStatus = 5
            } else {
                value.signStatus = 2
            }
            notifyItemChanged(position)
        }
        // Tapping the leave widget moves the row back to signed in (status 1). Together with the
        // handler above, this toggles between the two states.
        holder.getAbsentText().setOnClickListener {
            if (CommonUtils.isFastClick(500)) return@setOnClickListener
            value.signStatus = 1
            notifyItemChanged(position)
        }

    }

    /**
     * viewType is ignored. Each row is the same code-built layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        return VH(BaseRelativeLayout(context))
    }


    /**
     * Holds the row's widgets. Binding changes their text and visibility through the getters at
     * the bottom.
     */
    inner class VH : RecyclerView.ViewHolder {
        private var avatar: AppCompatImageView
        private var nameText: AppCompatTextView
        private var infoText: AppCompatTextView
        private var warningText: AppCompatTextView
        private val signLayout: BaseLinearLayout
        private val absentText: AppCompatTextView
        private val noText: AppCompatTextView
        private val stampImage: AppCompatImageView

        constructor(itemV: BaseRelativeLayout) : super(itemV) {
            val context = this@TodayCourseStuAdp.context
            //ParamsUtil
            val mParamsUtil = ParamsUtil.getLazyInstance()
            //CreateViewUtil
            val mCreateViewUtil = CreateViewUtil.getInstance()
            //布局规则（依次累积，不清空）
            val widgetsMap = HashMap<Int, Int>()

            //itemView
            mParamsUtil.applyDefaultLayoutParams(
                mParamsUtil.typePlain,
                itemV,
                mParamsUtil.matchParent,
                mParamsUtil.getHeightPx(160f),
                mParamsUtil.undefinedValue,
                mParamsUtil.undefinedValue
            )
            //头像
            avatar = AppCompatImageView(context)
            // Views that other rules point to need an id. Here it comes from the view's hash code.
            avatar.id = avatar.hashCode()
            mParamsUtil.applyDefaultLayoutParams(
                mParamsUtil.typeRelative,
                avatar,
                mParamsUtil.getHeightPx(100f),
                mParamsUtil.getHeightPx(100f),
                mParamsUtil.getWidthPx(30f),
                mParamsUtil.getHeightPx(30f)
            )
            avatar.scaleType = ImageView.ScaleType.CENTER_CROP
            avatar.setImageResource(R.drawable.zhanwei_yuan_duo)
            itemV.addView(avatar)

            //姓名
            nameText = mCreateViewUtil.createSingleLineText(
                context, ThemeColors.colorBlue,
                mParamsUtil.scaleHeight(34f), TextUtils.TruncateAt.END
            )
            nameText.id = nameText.hashCode()
            // Places the name to the right of the avatar.
            widgetsMap[RelativeLayout.RIGHT_OF] = avatar.id
            mParamsUtil.setRelativeRules(
                nameText,
                mParamsUtil.wrapContent,
                mParamsUtil.wrapContent,
                mParamsUtil.getWidthPx(20f),
                mParamsUtil.getHeightPx(30f),
                mParamsUtil.getWidthPx(213f),
                mParamsUtil.undefinedValue,
                widgetsMap
            )
            itemV.addView(nameText)

            //性别 / 年龄
            infoText = mCreateViewUtil.createSingleLineText(
                context, ThemeColors.colorTextGray,
                mParamsUtil.scaleHeight(28f), TextUtils.TruncateAt.END
            )
            infoText.id = infoText.hashCode()
            // The same RIGHT_OF rule as for the name. The vertical offset of 90 versus 30 puts the
            // info line below the name.
            widgetsMap[RelativeLayout.RIGHT_OF] = avatar.id
            mParamsUtil.setRelativeRules(
                infoText,
                mParamsUtil.wrapContent,
                mParamsUtil.wrapContent,
                mParamsUtil.getWidthPx(20f),
                mParamsUtil.getHeightPx(90f),
                mParamsUtil.undefinedValue,
                mParamsUtil.undefinedValue,
                widgetsMap
            )
            itemV.addView(infoText)

            //警告语
            warningText = mCreateViewUtil.createSingleLineText(
                context, -943802,
                mParamsUtil.scaleHeight(28f), TextUtils.TruncateAt.END
            )
            warningText.id = warningText.hashCode()
            // These three rules anchor the counter to the info text. RIGHT_OF now points at
            // infoText instead of the avatar, and the change stays in the map for every later
            // view.
            widgetsMap[RelativeLayout.ALIGN_TOP] = infoText.id
            widgetsMap[RelativeLayout.END_OF] = infoText.id
            widgetsMap[RelativeLayout.RIGHT_OF] = infoText.id
            mParamsUtil.setRelativeRules(
                warningText,
                mParamsUtil.wrapContent,
                mParamsUtil.wrapContent,
                mParamsUtil.getWidthPx(20f),
                mParamsUtil.undefinedValue,
                mParamsUtil.undefinedValue,
                mParamsUtil.undefinedValue,
                widgetsMap
            )
            itemV.addView(warningText)

            //已签
            signLayout = BaseLinearLayout(context)
            signLayout.id = signLayout.hashCode()
            signLayout.orientation = LinearLayout.HORIZONTAL
            signLayout.gravity = Gravity.CENTER
            // Pins the widget to the right edge and centers it vertically. Both the END and the
            // RIGHT rules are set, so the position holds under either layout direction. The leave,
            // not-signed and in-class widgets below use the same rules and size, so they occupy
            // the same spot and only one is visible at a time.
            widgetsMap[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
            widgetsMap[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
            widgetsMap[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
            mParamsUtil.setRelativeRules(
                signLayout,
                mParamsUtil.getHeightPx(180f),
                mParamsUtil.getHeightPx(60f),
                mParamsUtil.undefinedValue,
                mParamsUtil.undefinedValue,
                mParamsUtil.getWidthPx(30f),
                mParamsUtil.undefinedValue,
                widgetsMap
            )
            itemV.addView(signLayout)
            // Hidden until binding picks this status.
            signLayout.visibility = View.GONE
            //左图标
            val leftImage = AppCompatImageView(context)
            mParamsUtil.applyDefaultLayoutParams(
                mParamsUtil.typeLinear,
                leftImage,
                mParamsUtil.getHeightPx(21f),
                mParamsUtil.getHeightPx(17f),
                mParamsUtil.undefinedValue,
                mParamsUtil.undefinedValue
            )
            leftImage.scaleType = ImageView.ScaleType.FIT_CENTER
            leftImage.setImageResource(R.drawable.duigou_qiandao)
            signLayout.addView(leftImage)
            //按钮文字
            val textSign = mCreateViewUtil.createSingleLineText(
                context, ThemeColors.colorTextGray,
                mParamsUtil.scaleHeight(26f), TextUtils.TruncateAt.END
            )
            // Leaves a 9-wide gap between the check icon and the label.
            mParamsUtil.applyDefaultLayoutParams(
                mParamsUtil.typeLinear,
                textSign,
                mParamsUtil.wrapContent,
                mParamsUtil.wrapContent,
                mParamsUtil.getWidthPx(9f),
                mParamsUtil.undefinedValue
            )
            textSign.text = context.getString(R.string.s_cd_tc_stats_in)
            // The label and the background each take a pressed and a normal color, so the whole
            // widget reacts when tapped.
            textSign.setTextColor(
                CommonUtils.createPressedColorList(
                    ThemeColors.colorSlateLight,
                    ThemeColors.colorSlate
                )
            )
            //设置背景
            signLayout.background = CommonUtils.createPressedDrawableWithStroke(
                -1, ThemeColors.colorMask,
                mParamsUtil.scaleHeight(30f), mParamsUtil.getHeightPx(2f),
                ThemeColors.colorSlateLight,
                ThemeColors.colorSlate
            )
            signLayout.addView(textSign)

            //请假
            absentText = mCreateViewUtil.createSingleLineText(
                context, ThemeColors.colorSlateLight,
                mParamsUtil.scaleHeight(26f), null
            )
            absentText.id = absentText.hashCode()
            widgetsMap[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
            widgetsMap[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
            widgetsMap[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
            mParamsUtil.setRelativeRules(
                absentText,
                mParamsUtil.getHeightPx(180f),
                mParamsUtil.getHeightPx(60f),
                mParamsUtil.undefinedValue,
                mParamsUtil.undefinedValue,
                mParamsUtil.getWidthPx(30f),
                mParamsUtil.undefinedValue,
                widgetsMap
            )
            //设置文字
            absentText.setTextColor(
                CommonUtils.createPressedColorList(
                    -1,
                    ThemeColors.colorMask
                )
            )
            //设置背景
            absentText.background = CommonUtils.createPressedDrawable(
                ThemeColors.colorSlateLight,
                ThemeColors.colorSlate,
                mParamsUtil.scaleHeight(30f)
            )
            absentText.gravity = Gravity.CENTER
            absentText.text = context.getString(R.string.s_cd_tc_stats_nll)
            itemV.addView(absentText)
            // Hidden until binding picks a leave status. The text set here is replaced on each
            // bind.
            absentText.visibility = View.GONE

            //未签
            noText = mCreateViewUtil.createSingleLineText(
                context,
                -11360104,
                mParamsUtil.scaleHeight(28f),
                null
            )
            noText.id = noText.hashCode()
            widgetsMap[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
            widgetsMap[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
            widgetsMap[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
            // Same right-edge spot as the widgets above, but with a content-sized height.
            mParamsUtil.setRelativeRules(
                noText,
                mParamsUtil.getHeightPx(180f),
                mParamsUtil.wrapContent,
                mParamsUtil.undefinedValue,
                mParamsUtil.undefinedValue,
                mParamsUtil.getWidthPx(30f),
                mParamsUtil.undefinedValue,
                widgetsMap
            )
            noText.gravity = Gravity.CENTER
            noText.text = context.getString(R.string.s_cd_tc_stats_no)
            itemV.addView(noText)
            noText.visibility = View.GONE

            //随堂
            stampImage = AppCompatImageView(context)
            stampImage.id = stampImage.hashCode()
            widgetsMap[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
            widgetsMap[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
            widgetsMap[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
            mParamsUtil.setRelativeRules(
                stampImage,
                mParamsUtil.getWidthPx(187f),
                mParamsUtil.getWidthPx(64f),
                mParamsUtil.undefinedValue,
                mParamsUtil.undefinedValue,
                mParamsUtil.getWidthPx(30f),
                mParamsUtil.undefinedValue,
                widgetsMap
            )
            stampImage.setImageResource(R.drawable.suitang)
            itemV.addView(stampImage)
            // Hidden until binding sees status 3.
            stampImage.visibility = View.GONE

            //底线
            val bottomLine = View(context)
            bottomLine.setBackgroundColor(ThemeColors.colorCream)
            // Adds bottom alignment on top of every rule already in the map, which results in a
            // 1-high full-width divider along the row's bottom edge.
            widgetsMap[RelativeLayout.ALIGN_PARENT_BOTTOM] = RelativeLayout.TRUE
            mParamsUtil.setRelativeRules(
                bottomLine,
                mParamsUtil.matchParent, mParamsUtil.getHeightPx(1f),
                mParamsUtil.getWidthPx(30f), mParamsUtil.undefinedValue,
                mParamsUtil.undefinedValue, mParamsUtil.undefinedValue, widgetsMap
            )
            itemV.addView(bottomLine)
        }

        /**
         * Read-only access to the widgets that onBindViewHolder updates. The widgets themselves
         * are created only in the constructor.
         */
        fun getAbsentText(): AppCompatTextView {
            return absentText
        }

        fun getStampImage(): AppCompatImageView {
            return stampImage
        }

        fun getAvatar(): AppCompatImageView {
            return avatar
        }

        fun getSignLayout(): BaseLinearLayout {
            return signLayout
        }

        fun getWarningText(): AppCompatTextView {
            return warningText
        }

        fun getNoText(): AppCompatTextView {
            return noText
        }

        fun getInfoText(): AppCompatTextView {
            return infoText
        }

        fun getNameText(): AppCompatTextView {
            return nameText
        }
    }


}
