/*
 * Shows a list of student charge records in a RecyclerView, with every row's views built in code
 * rather than inflated. The caller loads records with setData, appends further pages with addData
 * and registers an OnChargeActionListener. onBindViewHolder fills a row from one
 * NewAccountRecordModel.DataBean. Taps on the discount or reduction badges go to onActionClick,
 * and taps elsewhere on the row go to onRowClick. The list reference and the listener are the only
 * state kept between binds, and each bind rewrites text, visibility and click handlers because row
 * views are recycled.
 */
package com.melnodex.modulestu.adpters

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.valtarex.ThemeColors
import com.valtarex.UserSession
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.melnodex.modulestu.R
import com.melnodex.modulestu.models.NewAccountRecordModel
import com.zalrabex.billing.utils.CommonUtils

class StuChargesAdp(
    val context: Context,
) : RecyclerView.Adapter<StuChargesAdp.VH>() {

    /**
     * Holds the caller's list object itself, so addData appends into the same list the caller
     * passed to setData; null means nothing has been loaded.
     */
    private var dataList: MutableList<NewAccountRecordModel.DataBean>? = null
    /**
     * Read when a tap happens rather than when a row is bound, so setting or clearing it later
     * also affects rows already on screen.
     */
    private var listener: OnChargeActionListener? = null

    /**
     * Replaces the whole data set and redraws every row; passing null empties the list and makes
     * later addData calls do nothing until a non-null list is set again.
     */
    fun setData(list: MutableList<NewAccountRecordModel.DataBean>? ) {
        dataList = list
        notifyDataSetChanged()
    }

    /**
     * Appends another page only when a list is already held and the new page has items; otherwise
     * the call is silently dropped. For example, after setData(null), addData with five records
     * leaves the item count at 0.
     */
    fun addData(list: List<NewAccountRecordModel.DataBean>?) {
        if (dataList != null && list != null && list.isNotEmpty()) {
            dataList!!.addAll(list)
            notifyDataSetChanged()
        }
    }

    fun setListener(listener: OnChargeActionListener?) {
        this.listener = listener
    }

    /**
     * A null list and an empty list both give 0, so bind is never asked for a row when nothing is
     * loaded.
     */
    override fun getItemCount(): Int {
        return if (dataList.isNullOrEmpty()) {
            0
        } else {
            dataList!!.size
        }
    }

    /**
     * Every row is the same programmatic RelativeLayout, so parent and viewType are not used; the
     * VH constructor creates all child views.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): StuChargesAdp.VH {
        return VH(RelativeLayout(context))
    }

    /**
     * Fills one recycled row from the record at position. Optional fields fall back to an empty
     * string or zero, and each data-dependent badge visibility is set in every branch so state
     * from a previously bound record does not linger.
     */
    override fun onBindViewHolder(holder: StuChargesAdp.VH, position: Int) {
        if (!dataList.isNullOrEmpty()) {
            val bean = dataList!![position]
            val category = bean.category ?: ""
            val courseType = bean.courseType ?: ""
            val courseName = bean.courseName ?: ""
            // The title is composed by UserSession from category, course type and course name,
            // each defaulting to an empty string when absent.
            val title = UserSession.instance.formatCourseTitle(category, courseType, courseName, -6579291)
            holder.titleView.text = title

            val actualMoney = bean.actualMoney ?: 0.0
            // The paid total is shown with two decimals, followed by the session's money unit.
            holder.moneyView.text = CommonUtils.formatTwoDecimals(actualMoney) + UserSession.instance.getMoneyUnit(context)

            // 考虑4种显示情况
            val disCountId = bean.disCountId ?: ""
            val reduceId = bean.reduceId ?: ""
            val reduceAmount = bean.reduceAmount ?: 0L
            // With neither a discount id nor a reduction id, the discount badge is always hidden
            // and the reduction badge appears only when reduceAmount is non-zero.
            if (disCountId.isEmpty() && reduceId.isEmpty()) {
                if (reduceAmount != 0L) {
                    holder.reduceView.visibility = View.VISIBLE
                    holder.reduceView.text = "减" + CommonUtils.formatCents(reduceAmount) + UserSession.instance.getMoneyUnit(context)
                } else {
                    holder.reduceView.visibility = View.GONE
                }
                holder.discountView.visibility = View.GONE
            } else {
                // The discount badge needs both a discount id and a positive disCountNumber, which
                // is divided by ten and shown with one decimal. For example, 85 becomes 8.5 and
                // renders as "8.5折", while 0 or a negative value hides the badge.
                if (disCountId.isNotEmpty()) {
                    val disCountNumber = bean.disCountNumber ?: 0L
                    if (disCountNumber > 0) {
                        holder.discountView.visibility = View.VISIBLE
                        holder.discountView.text = CommonUtils.formatWithPattern("0.0", disCountNumber / 10.0) + "折"
                    } else {
                        holder.discountView.visibility = View.GONE
                    }
                } else {
                    holder.discountView.visibility = View.GONE
                }

                // In this branch the reduction badge depends only on reduceAmount being non-zero,
                // whether or not reduceId is set. The amount passes through
                // CommonUtils.formatCents before the "减" prefix and the money unit are added.
                if (reduceId.isNotEmpty()) {
                    if (reduceAmount != 0L) {
                        holder.reduceView.visibility = View.VISIBLE
                        holder.reduceView.text = "减" + CommonUtils.formatCents(reduceAmount) + UserSession.instance.getMoneyUnit(context)
                    } else {
                        holder.reduceView.visibility = View.GONE
                    }
                } else {
                    if (reduceAmount != 0L) {
                        holder.reduceView.visibility = View.VISIBLE
                        holder.reduceView.text = "减" + CommonUtils.formatCents(reduceAmount) + UserSession.instance.getMoneyUnit(context)
                    } else {
                        holder.reduceView.visibility = View.GONE
                    }
                }
            }

            val actualUnitMoney = bean.actualUnitMoney ?: 0.0
            // Unit price times class hours. For example, a unit price of 120.0 with totalNumber 10
            // renders as "120.00", then the money unit, then "*10课时".
            holder.countView.text = CommonUtils.formatTwoDecimals(actualUnitMoney) + UserSession.instance.getMoneyUnit(context) + "*" + bean.totalNumber + "课时"

            val createAt = bean.createAt
            // Enrolment time label followed by createAt, rendered by CommonUtils.formatTimestamp
            // in the yyyy-MM-dd HH:mm:ss pattern.
            holder.timeView.text = context.getString(R.string.sc_enrollment_time) + context.getString(R.string.base_colon) + CommonUtils.formatTimestamp(createAt,"yyyy-MM-dd HH:mm:ss")

            val payTypeStr: String = bean.payTypeStr ?: ""
            // An empty payment type only clears the text; a non-empty one makes the view visible
            // and prefixes it with the payment type label.
            if (payTypeStr.isEmpty()) {
                holder.payTypeView.text = ""
            } else {
                holder.payTypeView.visibility = View.VISIBLE
                holder.payTypeView.text = context.getString(R.string.sc_paytype_str) + context.getString(R.string.base_colon) + payTypeStr
            }

            val imageUrl: List<String>? = bean.imageUrl
            var buyRemark = bean.buyRemark ?: ""
            // The placeholder "暂无备注" is used only when there is neither a remark nor any image
            // URL. A record with images but no remark shows the label with nothing after it.
            if (buyRemark.isEmpty() && (imageUrl.isNullOrEmpty())) {
                buyRemark = "暂无备注"
            }
            holder.remarkView.text = context.getString(R.string.base_remark) + context.getString(R.string.base_colon) + buyRemark

            val studentsName = bean.studentsName ?: ""
            holder.studentView.text = context.getString(R.string.s_stu_setting_stutag) + context.getString(R.string.base_colon) + studentsName

            // Both badges report onActionClick with the record bound at this time.
            // CommonUtils.isFastClickA(500) drops a tap it judges too close to the previous one,
            // and with no listener set the tap does nothing.
            holder.reduceView.setOnClickListener {
                if (CommonUtils.isFastClickA(500)) return@setOnClickListener
                if (listener != null) {
                    listener!!.onActionClick(bean)
                }
            }

            holder.discountView.setOnClickListener {
                if (CommonUtils.isFastClickA(500)) return@setOnClickListener
                if (listener != null) {
                    listener!!.onActionClick(bean)
                }
            }

            // A tap anywhere else on the row goes to onRowClick behind the same guard. The badges
            // have their own handlers, so their taps reach onActionClick instead.
            holder.itemView.setOnClickListener {
                if (CommonUtils.isFastClickA(500)) return@setOnClickListener
                if (listener != null) {
                    listener!!.onRowClick(bean)
                }
            }
        }
    }

    /**
     * Builds the whole row tree in code. A horizontal strip holds the title, discount badge,
     * reduction badge and paid total. Below it, relatively placed lines hold unit price and count,
     * payment type, student, enrolment time and remark. The view properties have private setters,
     * so only this constructor assigns them.
     */
    inner class VH(itemV: RelativeLayout) : RecyclerView.ViewHolder(itemV) {

        var titleView: AppCompatTextView
            private set
        var moneyView: AppCompatTextView
            private set
        var discountView: AppCompatTextView
            private set
        var reduceView: AppCompatTextView
            private set
        var countView: AppCompatTextView
            private set
        var timeView: AppCompatTextView
            private set
        var payTypeView: AppCompatTextView
            private set
        var remarkView: AppCompatTextView
            private set
        var studentView: AppCompatTextView
            private set

        init {
            val lph = ParamsUtil()
            val viewUtil = CreateViewUtil.getInstance()
            // value10 is the horizontal inset reused as the strip's side margins and as the start
            // margin of several lines placed below it.
            val value10 = lph.scaleWidthInt(30f)
            lph.applyParams(lph.typeRoot(), itemV, lph.getMatchParent(), lph.getWrapContent(), lph.getDefaultMargin(), lph.getDefaultMargin())
            itemV.setBackgroundColor(Color.WHITE)
            // Maps a RelativeLayout verb to its anchor or TRUE and is handed to setRelativeRules;
            // each placement pairs a left/right rule with its start/end counterpart so the row
            // also lays out in right-to-left locales.
            val hashMap = HashMap<Int, Int>()

            val bottomLayout = LinearLayout(context)
            bottomLayout.orientation = LinearLayout.HORIZONTAL
            lph.applyParamsWithMargins(lph.getTypeRelative(), bottomLayout, lph.getMatchParent(), lph.getWrapContent(), value10, lph.getDefaultMargin(), value10, lph.getDefaultMargin())
            itemV.addView(bottomLayout)

            titleView = viewUtil.createSingleLineText(
                context,
                ThemeColors.colorBlue,
                lph.scaleText(34f),
                TextUtils.TruncateAt.MIDDLE
            )
            // Width 0 with weight 1 lets the title take whatever space the badges and the amount
            // leave over, truncating in the middle when it runs out.
            lph.applyWeightParams(titleView, 0, lph.getWrapContent(), 1f, lph.getDefaultMargin(), lph.scaleHeightInt(30f), lph.scaleWidthInt(6f), lph.getDefaultMargin())
            bottomLayout.addView(titleView)

            discountView = viewUtil.createTextView(
                context,
                Color.WHITE,
                lph.scaleText(24f),
                null
            )
            lph.applyParamsWithMargins(
                lph.getTypeLinear(),
                discountView,
                lph.scaleWidthInt(77f),
                lph.scaleHeightInt(36f),
                lph.getDefaultMargin(),
                lph.scaleHeightInt(28f),
                lph.scaleWidthInt(11f),
                lph.getDefaultMargin()
            )
            discountView.background =
                CommonUtils.createPressedDrawable(
                    -1282215,
                    -1282215,
                    lph.scaleSize(4f)
                )
            discountView.gravity = Gravity.CENTER
            // The discount text shrinks in steps of 1 from the scaled 24 size down to 6 to fit the
            // fixed-width badge; unit 0 is TypedValue.COMPLEX_UNIT_PX, so these bounds are pixels.
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
                discountView,
                6,
                lph.scaleHeightInt(24f),
                1,
                0
            )
            bottomLayout.addView(discountView)

            val value = lph.scaleWidthInt(10f)
            reduceView = viewUtil.createTextView(
                context,
                -1282215,
                lph.scaleText(24f),
                null
            )
            lph.applyParamsWithMargins(
                lph.getTypeLinear(),
                reduceView,
                lph.getWrapContent(),
                lph.scaleHeightInt(36f),
                lph.getDefaultMargin(),
                lph.scaleHeightInt(28f),
                lph.scaleWidthInt(11f),
                lph.getDefaultMargin()
            )
            reduceView.setPadding(value, 0, value, 0)
            reduceView.setPaddingRelative(value, 0, value, 0)
            reduceView.background =
                CommonUtils.createPressedDrawableWithStroke(
                    Color.WHITE,
                    Color.WHITE,
                    lph.scaleSize(4f),
                    lph.scaleWidthInt(2f),
                    -1282215,
                    -1282215
                )

            reduceView.gravity = Gravity.CENTER
            bottomLayout.addView(reduceView)
            // Starts hidden; onBindViewHolder decides for each record whether it appears.
            reduceView.visibility = View.GONE

            moneyView = viewUtil.createSingleLineText(
                context,
                ThemeColors.colorBlue,
                lph.scaleText(34f),
                TextUtils.TruncateAt.END
            )
            lph.applyParamsWithMargins(lph.getTypeLinear(), moneyView, lph.getWrapContent(), lph.getWrapContent(), lph.getDefaultMargin(), lph.scaleHeightInt(30f), lph.getDefaultMargin(), lph.getDefaultMargin())
            bottomLayout.addView(moneyView)

            countView = viewUtil.createSingleLineText(
                context,
                ThemeColors.colorTextGray,
                lph.scaleText(28f),
                TextUtils.TruncateAt.END
            )
            lph.applyParams(
                lph.getTypeRelative(),
                countView,
                lph.getWrapContent(),
                lph.getWrapContent(),
                value10,
                lph.scaleHeightInt(102f)
            )
            // The id comes from the view's hashCode so sibling rules, such as payTypeView's
            // RIGHT_OF and END_OF, can refer to it.
            countView.id = countView.hashCode()
            itemV.addView(countView)

            payTypeView = viewUtil.createSingleLineText(
                context,
                ThemeColors.colorTextGray,
                lph.scaleText(28f),
                TextUtils.TruncateAt.END
            )
            // Pins the payment type to the parent's right/end edge while keeping it to the
            // right/end of countView, so it sits on the same line as the unit price and count.
            hashMap.put(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE)
            hashMap.put(RelativeLayout.RIGHT_OF, countView.id)
            hashMap.put(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE)
            hashMap.put(RelativeLayout.END_OF, countView.id)
            lph.setRelativeRules(
                payTypeView,
                lph.getWrapContent(),
                lph.getWrapContent(),
                lph.scaleSize(10f).toInt(),
                lph.scaleHeightInt(102f),
                value10,
                lph.getDefaultMargin(),
                hashMap
            )
            payTypeView.gravity = Gravity.CENTER_VERTICAL or Gravity.END
            payTypeView.id = payTypeView.hashCode()
            itemV.addView(payTypeView)

            studentView = viewUtil.createSingleLineText(
                context,
                ThemeColors.colorTextGray,
                lph.scaleText(28f),
                TextUtils.TruncateAt.END
            )
            hashMap.put(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE)
            hashMap.put(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE)
            lph.setRelativeRules(
                studentView,
                lph.getWrapContent(),
                lph.getWrapContent(),
                lph.getDefaultMargin(),
                lph.scaleHeightInt(156f),
                value10,
                lph.getDefaultMargin(),
                hashMap
            )
            studentView.id = studentView.hashCode()
            studentView.gravity = Gravity.CENTER_VERTICAL or Gravity.END
            itemV.addView(studentView)

            timeView = viewUtil.createSingleLineText(
                context,
                ThemeColors.colorTextGray,
                lph.scaleText(28f),
                TextUtils.TruncateAt.END
            )
            hashMap.put(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE)
            // The enrolment time is placed to the left/start of the student name, which is
            // anchored to the right/end, so the two share a line without overlapping.
            hashMap.put(RelativeLayout.LEFT_OF, studentView.id)
            hashMap.put(RelativeLayout.ALIGN_PARENT_START, RelativeLayout.TRUE)
            hashMap.put(RelativeLayout.START_OF, studentView.id)
            lph.setRelativeRules(
                timeView,
                lph.getWrapContent(),
                lph.getWrapContent(),
                value10,
                lph.scaleHeightInt(155f),
                lph.scaleWidthInt(5f),
                lph.getDefaultMargin(),
                hashMap
            )
            timeView.id = timeView.hashCode()
            itemV.addView(timeView)

            remarkView = viewUtil.createSingleLineText(
                context,
                ThemeColors.colorTextGray,
                lph.scaleText(28f),
                TextUtils.TruncateAt.END
            )
            hashMap.put(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE)
            hashMap.put(RelativeLayout.ALIGN_PARENT_START, RelativeLayout.TRUE)
            // The remark is the lowest line and the only one here given a bottom margin, which
            // sets the space under the row's last text.
            lph.setRelativeRules(
                remarkView,
                lph.getWrapContent(),
                lph.getWrapContent(),
                value10,
                lph.scaleHeightInt(208f),
                lph.scaleWidthInt(5f),
                lph.scaleHeightInt(33f),
                hashMap
            )
            remarkView.gravity = Gravity.CENTER_VERTICAL or Gravity.START
            remarkView.id = remarkView.hashCode()
            itemV.addView(remarkView)

        }
    }

    interface OnChargeActionListener {
        fun onRowClick(bean: NewAccountRecordModel.DataBean)
        fun onActionClick(bean: NewAccountRecordModel.DataBean)
    }
}
