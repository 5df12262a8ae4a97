/*
 * Shows a list of StuAccountModel.DataBean orders in a RecyclerView whose rows are built entirely
 * in code, with no layout inflation. The caller supplies the list through setItems and a callback
 * through setOnItemClickListener. Each VH builds a vertical card with three text rows and a final
 * row holding a close button and a pay button. onBindViewHolder fills the text from one bean and
 * wires both buttons to the listener, passing the row position and the bean. All sizes and margins
 * are given as numbers converted through ParamsUtil's getWidthPx, getHeightPx and scale helpers.
 */
package com.melnodex.modulestu.adpters

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.valtarex.ThemeColors
import com.valtarex.UserSession
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.melnodex.modulestu.models.StuAccountModel
import com.zalrabex.billing.utils.CommonUtils

/**
 * The Context is kept so that onCreateViewHolder and VH can create views directly instead of
 * inflating them from the parent.
 */
class SStuBMOrderAdp(val context: Context):RecyclerView.Adapter<SStuBMOrderAdp.VH>(){

    /**
     * Null until setItems is called; getItemCount and onBindViewHolder treat null and empty the
     * same way and show no rows.
     */
    private var items:MutableList<StuAccountModel.DataBean>?=null
    /**
     * Optional; while it is null, taps on either button do nothing because both calls go through
     * ?.
     */
    private var listener:OnItemClickListener?=null
    /**
     * Both callbacks receive the tapped view, the position captured when the row was bound, and
     * the bean shown in that row.
     */
    interface OnItemClickListener{
        fun onCloseClick(view: View, position: Int, itemData:StuAccountModel.DataBean)
        fun onPayClick(view:View,position: Int,itemData:StuAccountModel.DataBean)
    }
    /**
     * Keeps the caller's list reference as is and redraws every row with notifyDataSetChanged;
     * passing null or an empty list empties the list on screen.
     */
    fun setItems(list:MutableList<StuAccountModel.DataBean>?){
        this.items=list
        notifyDataSetChanged()
    }
    fun setOnItemClickListener(onItemClickListener: OnItemClickListener){
        listener=onItemClickListener
    }
    /**
     * All views are built once in init. itemV stacks four horizontal rows, so the order of the
     * addView calls is the order on screen.
     */
    inner class VH(itemV:LinearLayout):RecyclerView.ViewHolder(itemV){
        lateinit var timeView: AppCompatTextView
        private lateinit var statusView:AppCompatTextView
        lateinit var categoryView:AppCompatTextView
        lateinit var lessonCountView:AppCompatTextView
        lateinit var studentView:AppCompatTextView
        lateinit var priceView:AppCompatTextView
        lateinit var closeButton:AppCompatTextView
        lateinit var payButton:AppCompatTextView
        init {

            val paramsUtil = ParamsUtil.getLazyInstance()
            val createViewUtil = CreateViewUtil.getInstance()

            // The root gets match-parent width and wrap-content height, so each card grows with
            // its rows.
            paramsUtil.applyDefaultLayoutParams(
                paramsUtil.typePlain(), itemV, paramsUtil.matchParent(),
                paramsUtil.wrapContent(), paramsUtil.undefinedValue(), paramsUtil.undefinedValue()
            )
            itemV.orientation=LinearLayout.VERTICAL
            itemV.setBackgroundColor(Color.WHITE)

            val row=LinearLayout(context).also {
                itemV.addView(it)
                it.gravity=Gravity.CENTER_VERTICAL
                it.orientation=LinearLayout.HORIZONTAL
                // Every row uses a margin of 30 on both sides, which keeps the columns of all four
                // rows lined up. The top margin is 30 here and 24 for the two rows that follow.
                paramsUtil.applyMarginLayoutParams(paramsUtil.typeLinear(),it, paramsUtil.matchParent(),paramsUtil.wrapContent(),paramsUtil.getWidthPx(30f),paramsUtil.getHeightPx(30f),
                    paramsUtil.getWidthPx(30f),paramsUtil.undefinedValue())
            }
            //时间 状态
            timeView=createViewUtil.createSingleLineText(context, ThemeColors.getColorTextGray(),paramsUtil.scaleHeight(26f),TextUtils.TruncateAt.END).also {
                row.addView(it)
                paramsUtil.setLinearWeightParams(it, 0,paramsUtil.wrapContent(),1f)
                // Padding is cleared in both absolute and relative form and font padding is turned
                // off, so the text height follows only the text size. The spacing then comes from
                // the margins alone.
                it.setPadding(0,0,0,0)
                it.setPaddingRelative(0,0,0,0)
                it.includeFontPadding=false
                it.gravity=Gravity.CENTER_VERTICAL
            }
            // Its text is set once below, and onBindViewHolder never changes this view, so every
            // row shows the same status text.
            statusView=createViewUtil.createSingleLineText(context, ThemeColors.getColorOrange(),paramsUtil.scaleHeight(26f),TextUtils.TruncateAt.END).also {
                row.addView(it)
                paramsUtil.applyDefaultLayoutParams(paramsUtil.typeLinear(), it,paramsUtil.wrapContent(),paramsUtil.wrapContent(),paramsUtil.getWidthPx(6f),paramsUtil.undefinedValue())
                it.setPadding(0,0,0,0)
                it.setPaddingRelative(0,0,0,0)
                it.includeFontPadding=false
                it.gravity=Gravity.END or Gravity.CENTER_VERTICAL
                it.text="未支付"

            }

            val row2=LinearLayout(context).also {
                itemV.addView(it)
                it.gravity=Gravity.CENTER_VERTICAL
                it.orientation=LinearLayout.HORIZONTAL
                paramsUtil.applyMarginLayoutParams(paramsUtil.typeLinear(),it, paramsUtil.matchParent(),paramsUtil.wrapContent(),paramsUtil.getWidthPx(30f),paramsUtil.getHeightPx(24f),
                    paramsUtil.getWidthPx(30f),paramsUtil.undefinedValue())
            }

            categoryView=createViewUtil.createSingleLineText(context, ThemeColors.getColorBlue(),paramsUtil.scaleHeight(32f),TextUtils.TruncateAt.END).also {
                row2.addView(it)
                paramsUtil.setLinearWeightParams(it, 0,paramsUtil.wrapContent(),1f)
                it.setPadding(0,0,0,0)
                it.setPaddingRelative(0,0,0,0)
                it.includeFontPadding=false
                it.gravity=Gravity.CENTER_VERTICAL
            }

            lessonCountView=createViewUtil.createSingleLineText(context, ThemeColors.getColorTextGray(),paramsUtil.scaleHeight(28f),TextUtils.TruncateAt.END).also {
                row2.addView(it)
                paramsUtil.applyDefaultLayoutParams(paramsUtil.typeLinear(), it,paramsUtil.wrapContent(), paramsUtil.wrapContent(),paramsUtil.getWidthPx(6f), paramsUtil.undefinedValue())
                it.setPadding(0,0,0,0)
                it.setPaddingRelative(0,0,0,0)
                it.includeFontPadding=false
                it.gravity=Gravity.END or Gravity.CENTER_VERTICAL
            }

            val row3=LinearLayout(context).also {
                itemV.addView(it)
                it.gravity=Gravity.CENTER_VERTICAL
                it.orientation=LinearLayout.HORIZONTAL
                paramsUtil.applyMarginLayoutParams(paramsUtil.typeLinear(),it, paramsUtil.matchParent(),paramsUtil.wrapContent(),paramsUtil.getWidthPx(30f),paramsUtil.getHeightPx(24f),
                    paramsUtil.getWidthPx(30f),paramsUtil.undefinedValue())
            }

            studentView=createViewUtil.createSingleLineText(context, ThemeColors.getColorTextGray(),paramsUtil.scaleHeight(28f),TextUtils.TruncateAt.END).also {
                row3.addView(it)
                paramsUtil.setLinearWeightParams(it, 0,paramsUtil.wrapContent(),1f)
                it.setPadding(0,0,0,0)
                it.setPaddingRelative(0,0,0,0)
                it.includeFontPadding=false
                it.gravity=Gravity.CENTER_VERTICAL
            }

            priceView=createViewUtil.createSingleLineText(context, ThemeColors.getColorBlue(),paramsUtil.scaleHeight(32f),TextUtils.TruncateAt.END).also {
                row3.addView(it)
                paramsUtil.applyDefaultLayoutParams(paramsUtil.typeLinear(), it,paramsUtil.wrapContent(), paramsUtil.wrapContent(),paramsUtil.getWidthPx(6f), paramsUtil.undefinedValue())
                it.setPadding(0,0,0,0)
                it.setPaddingRelative(0,0,0,0)
                it.includeFontPadding=false
                it.gravity=Gravity.END or Gravity.CENTER_VERTICAL
            }

            // One corner radius is shared by both buttons, so their shapes match.
            val rST=paramsUtil.scaleWidth(5f)

            //最后一栏
            val lastRow=LinearLayout(context).also {
                itemV.addView(it)
                // The row has a fixed height of 120 rather than wrap-content. END gravity puts the
                // two fixed-width buttons together at the right side.
                it.gravity=Gravity.END or Gravity.CENTER_VERTICAL
                it.orientation=LinearLayout.HORIZONTAL
                paramsUtil.applyMarginLayoutParams(paramsUtil.typeLinear(),it, paramsUtil.matchParent(),paramsUtil.getHeightPx(120f),paramsUtil.getWidthPx(30f),paramsUtil.undefinedValue(),
                    paramsUtil.getWidthPx(30f),paramsUtil.undefinedValue())
            }
            closeButton=createViewUtil.createSingleLineText(context, ThemeColors.getColorBlue(),paramsUtil.scaleHeight(28f),TextUtils.TruncateAt.END).also {
                lastRow.addView(it)
                paramsUtil.applyDefaultLayoutParams(paramsUtil.typeLinear(), it,paramsUtil.getWidthPx(152f), paramsUtil.getHeightPx(60f),
                    paramsUtil.undefinedValue(), paramsUtil.undefinedValue())
                it.setPadding(0,0,0,0)
                it.setPaddingRelative(0,0,0,0)
                it.includeFontPadding=false
                it.gravity=Gravity.CENTER

                // The close button gets a stroked background and the pay button a plain filled
                // one; both use the rST radius.
                val bgDrawable = CommonUtils.createPressedDrawableWithStroke(0xFFFFFFFF.toInt(), 0xFFFFFFFF.toInt(),rST,
                    paramsUtil.getWidthPx(1f), 0xFFC2C2C2.toInt(), 0xFFC2C2C2.toInt())
                it.background = bgDrawable
                it.text="关闭订单"
            }

            payButton=createViewUtil.createSingleLineText(context, Color.WHITE,paramsUtil.scaleHeight(28f),TextUtils.TruncateAt.END).also {
                lastRow.addView(it)
                paramsUtil.applyDefaultLayoutParams(paramsUtil.typeLinear(), it,paramsUtil.getWidthPx(152f), paramsUtil.getHeightPx(60f),
                    paramsUtil.getWidthPx(20f), paramsUtil.undefinedValue())
                it.setPadding(0,0,0,0)
                it.setPaddingRelative(0,0,0,0)
                it.includeFontPadding=false
                it.gravity=Gravity.CENTER
                val colorBg=0xFFF19946.toInt()
                val bgDrawable= CommonUtils.createPressedDrawable(colorBg, colorBg,rST)
                it.background=bgDrawable
                it.text="去支付"
            }

        }
    }

    /**
     * Returns 0 for both a null list and an empty one, otherwise the list size.
     */
    override fun getItemCount(): Int {
       return if (items!=null && items!!.isNotEmpty()) items!!.size else 0
    }

    /**
     * Uses the same null-or-empty guard as getItemCount, so binding does nothing when there is no
     * data.
     */
    override fun onBindViewHolder(vh: VH, i: Int) {
        if (items!=null && items!!.isNotEmpty()){
            val bean = items!![i]
            // createAt holds seconds and is multiplied by 1000 to get milliseconds for formatting,
            // e.g. 1700000000 becomes 1700000000000. A null value falls back to 0, the start of
            // the epoch.
            val ts = bean.createAt ?: 0L

            val createTime=CommonUtils.formatTimeLocale("yyyy年MM月dd日  HH:mm:ss",ts * 1000)
            vh.timeView.text=createTime
            val category = bean.category ?: ""
            val level = bean.courseType ?: ""
            val number = bean.courseName ?: ""
            // Null parts are replaced by empty strings before formatCourseTitle combines category,
            // course type and course name into one title.
            val fullCategoryName = UserSession.getInstance().formatCourseTitle(category, level, number)
            vh.categoryView.text=fullCategoryName
            val studentName=bean.studentsName?:""
            vh.studentView.text="学生："+studentName
            // A null lesson count or null amount is shown as 0.
            val num = bean.totalNumber ?: 0
            vh.lessonCountView.text=num.toString()+"课时"
            val money = bean.actualMoney ?: 0
            // The ¥ sign is at index 0, so the range 0 to 1 passed with 0.75f covers just that
            // sign and leaves the digits from formatTwoDecimals unchanged.
            val m="¥"+CommonUtils.formatTwoDecimals(money.toDouble())
            vh.priceView.text=CommonUtils.applyRelativeSize(m ,0.75f ,0,1)
            // Both click listeners are set again on every bind, replacing those of the previous
            // bean, and they capture i and bean from this bind. A tap is passed on only when
            // isFastClickA(500) returns false.
            vh.closeButton.setOnClickListener {
                if (!CommonUtils.isFastClickA(500)) listener?.onCloseClick(it,i,bean)
            }
            vh.payButton.setOnClickListener {
                if (!CommonUtils.isFastClickA(500)) listener?.onPayClick(it,i,bean)
            }
        }
    }

    /**
     * parent and viewType are unused. Every holder gets a new LinearLayout that VH fills, so the
     * adapter has a single row type.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
       return VH(LinearLayout(context))
    }

}
