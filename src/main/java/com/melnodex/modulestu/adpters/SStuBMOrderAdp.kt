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
 * Builds each order row in code: time and status, category and lesson count, student and price,
 * then a right-aligned row with the close and pay buttons. Button taps go to the listener set
 * through setOnItemClickListener.
 */
class SStuBMOrderAdp(val context: Context):RecyclerView.Adapter<SStuBMOrderAdp.VH>(){

    private var items:MutableList<StuAccountModel.DataBean>?=null
    private var listener:OnItemClickListener?=null
    interface OnItemClickListener{
        fun onCloseClick(view: View, position: Int, itemData:StuAccountModel.DataBean)
        fun onPayClick(view:View,position: Int,itemData:StuAccountModel.DataBean)
    }
    /**
     * Keeps the passed list itself and redraws every row. Null or empty shows no rows, and later
     * edits to the list only appear after another call here.
     */
    fun setItems(list:MutableList<StuAccountModel.DataBean>?){
        this.items=list
        notifyDataSetChanged()
    }
    fun setOnItemClickListener(onItemClickListener: OnItemClickListener){
        listener=onItemClickListener
    }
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

            val b1 = ParamsUtil.getLazyInstance()
            val b2 = CreateViewUtil.getInstance13()

            b1.applyDefaultLayoutParams(
                b1.typePlain(), itemV, b1.matchParent(),
                b1.wrapContent(), b1.undefinedValue(), b1.undefinedValue()
            )
            itemV.orientation=LinearLayout.VERTICAL
            itemV.setBackgroundColor(Color.WHITE)

            val row=LinearLayout(context).also {
                itemV.addView(it)
                it.gravity=Gravity.CENTER_VERTICAL
                it.orientation=LinearLayout.HORIZONTAL
                // Start and end margins of 30 keep all rows aligned. Only the first row gets a top
                // margin of 30; the rows below use 24.
                b1.applyMarginLayoutParams(b1.typeLinear(),it, b1.matchParent(),b1.wrapContent(),b1.getWidthPx(30f),b1.getHeightPx(30f),
                    b1.getWidthPx(30f),b1.undefinedValue())
            }
            //时间 状态
            timeView=b2.createSingleLineText(context, ThemeColors.getColorTextGray(),b1.scaleHeight(26f),TextUtils.TruncateAt.END).also {
                row.addView(it)
                // Zero width with weight 1 lets this view take all space the status view leaves,
                // which pushes the status to the end of the row.
                b1.setLinearWeightParams(it, 0,b1.wrapContent(),1f)
                it.setPadding(0,0,0,0)
                // The relative padding is zeroed too, so a start or end padding from the text
                // factory cannot override the zero padding set above.
                it.setPaddingRelative(0,0,0,0)
                it.includeFontPadding=false
                it.gravity=Gravity.CENTER_VERTICAL
            }
            statusView=b2.createSingleLineText(context, ThemeColors.getColorOrange(),b1.scaleHeight(26f),TextUtils.TruncateAt.END).also {
                row.addView(it)
                b1.applyDefaultLayoutParams(b1.typeLinear(), it,b1.wrapContent(),b1.wrapContent(),b1.getWidthPx(6f),b1.undefinedValue())
                it.setPadding(0,0,0,0)
                it.setPaddingRelative(0,0,0,0)
                it.includeFontPadding=false
                it.gravity=Gravity.END or Gravity.CENTER_VERTICAL
                // Set once when the holder is made; bind never changes it, so every row shows this
                // text.
                it.text="未支付"

            }

            val row2=LinearLayout(context).also {
                itemV.addView(it)
                it.gravity=Gravity.CENTER_VERTICAL
                it.orientation=LinearLayout.HORIZONTAL
                b1.applyMarginLayoutParams(b1.typeLinear(),it, b1.matchParent(),b1.wrapContent(),b1.getWidthPx(30f),b1.getHeightPx(24f),
                    b1.getWidthPx(30f),b1.undefinedValue())
            }

            categoryView=b2.createSingleLineText(context, ThemeColors.getColorBlue(),b1.scaleHeight(32f),TextUtils.TruncateAt.END).also {
                row2.addView(it)
                b1.setLinearWeightParams(it, 0,b1.wrapContent(),1f)
                it.setPadding(0,0,0,0)
                it.setPaddingRelative(0,0,0,0)
                it.includeFontPadding=false
                it.gravity=Gravity.CENTER_VERTICAL
            }

            lessonCountView=b2.createSingleLineText(context, ThemeColors.getColorTextGray(),b1.scaleHeight(28f),TextUtils.TruncateAt.END).also {
                row2.addView(it)
                b1.applyDefaultLayoutParams(b1.typeLinear(), it,b1.wrapContent(), b1.wrapContent(),b1.getWidthPx(6f), b1.undefinedValue())
                it.setPadding(0,0,0,0)
                it.setPaddingRelative(0,0,0,0)
                it.includeFontPadding=false
                it.gravity=Gravity.END or Gravity.CENTER_VERTICAL
            }

            val row3=LinearLayout(context).also {
                itemV.addView(it)
                it.gravity=Gravity.CENTER_VERTICAL
                it.orientation=LinearLayout.HORIZONTAL
                b1.applyMarginLayoutParams(b1.typeLinear(),it, b1.matchParent(),b1.wrapContent(),b1.getWidthPx(30f),b1.getHeightPx(24f),
                    b1.getWidthPx(30f),b1.undefinedValue())
            }

            studentView=b2.createSingleLineText(context, ThemeColors.getColorTextGray(),b1.scaleHeight(28f),TextUtils.TruncateAt.END).also {
                row3.addView(it)
                b1.setLinearWeightParams(it, 0,b1.wrapContent(),1f)
                it.setPadding(0,0,0,0)
                it.setPaddingRelative(0,0,0,0)
                it.includeFontPadding=false
                it.gravity=Gravity.CENTER_VERTICAL
            }

            priceView=b2.createSingleLineText(context, ThemeColors.getColorBlue(),b1.scaleHeight(32f),TextUtils.TruncateAt.END).also {
                row3.addView(it)
                b1.applyDefaultLayoutParams(b1.typeLinear(), it,b1.wrapContent(), b1.wrapContent(),b1.getWidthPx(6f), b1.undefinedValue())
                it.setPadding(0,0,0,0)
                it.setPaddingRelative(0,0,0,0)
                it.includeFontPadding=false
                it.gravity=Gravity.END or Gravity.CENTER_VERTICAL
            }

            // Passed to both button backgrounds so the two buttons are drawn alike.
            val rST=b1.scaleWidth(5f)

            //最后一栏
            val lastRow=LinearLayout(context).also {
                itemV.addView(it)
                it.gravity=Gravity.END or Gravity.CENTER_VERTICAL
                it.orientation=LinearLayout.HORIZONTAL
                // Fixed row height of 120 with 60-high buttons, centred vertically, leaves equal
                // space above and below the buttons.
                b1.applyMarginLayoutParams(b1.typeLinear(),it, b1.matchParent(),b1.getHeightPx(120f),b1.getWidthPx(30f),b1.undefinedValue(),
                    b1.getWidthPx(30f),b1.undefinedValue())
            }
            closeButton=b2.createSingleLineText(context, ThemeColors.getColorBlue(),b1.scaleHeight(28f),TextUtils.TruncateAt.END).also {
                lastRow.addView(it)
                b1.applyDefaultLayoutParams(b1.typeLinear(), it,b1.getWidthPx(152f), b1.getHeightPx(60f),
                    b1.undefinedValue(), b1.undefinedValue())
                it.setPadding(0,0,0,0)
                it.setPaddingRelative(0,0,0,0)
                it.includeFontPadding=false
                it.gravity=Gravity.CENTER

                val bgDrawable = CommonUtils.createPressedDrawableWithStroke(0xFFFFFFFF.toInt(), 0xFFFFFFFF.toInt(),rST,
                    b1.getWidthPx(1f), 0xFFC2C2C2.toInt(), 0xFFC2C2C2.toInt())
                it.background = bgDrawable
                it.text="关闭订单"
            }

            payButton=b2.createSingleLineText(context, Color.WHITE,b1.scaleHeight(28f),TextUtils.TruncateAt.END).also {
                lastRow.addView(it)
                b1.applyDefaultLayoutParams(b1.typeLinear(), it,b1.getWidthPx(152f), b1.getHeightPx(60f),
                    b1.getWidthPx(20f), b1.undefinedValue())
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

    override fun getItemCount(): Int {
       // Null and empty lists both count as zero rows.
       return if (items!=null && items!!.isNotEmpty()) items!!.size else 0
    }

    override fun onBindViewHolder(vh: VH, i: Int) {
        if (items!=null && items!!.isNotEmpty()){
            val bean = items!![i]
            // createAt is read as seconds and turned into milliseconds, so 1 becomes 1000. A
            // missing value becomes 0, which formats as the epoch start in local time.
            val ts = bean.createAt ?: 0L

            val createTime=CommonUtils.formatTimeLocale("yyyy年MM月dd日  HH:mm:ss",ts * 1000)
            vh.timeView.text=createTime
            val category = bean.category ?: ""
            val level = bean.courseType ?: ""
            val number = bean.courseName ?: ""
            val fullCategoryName = UserSession.getInstance().formatCourseTitle(category, level, number)
            vh.categoryView.text=fullCategoryName
            val studentName=bean.studentsName?:""
            vh.studentView.text="学生："+studentName
            val num = bean.totalNumber ?: 0
            // A missing count shows as 0, so a null value shows "0课时".
            vh.lessonCountView.text=num.toString()+"课时"
            val money = bean.actualMoney ?: 0
            val m="¥"+CommonUtils.formatTwoDecimals(money.toDouble())
            // The range 0 to 1 covers only the leading "¥" character, which is drawn at 0.75 of
            // the text size.
            vh.priceView.text=CommonUtils.applyRelativeSize(m ,0.75f ,0,1)
            // Holders are reused, so the click handlers are replaced on every bind. They capture i
            // and bean as they were at bind time, which means the list must not change without a
            // notify. Taps closer together than 500 are dropped.
            vh.closeButton.setOnClickListener {
                if (!CommonUtils.isFastClickA(500)) listener?.onCloseClick(it,i,bean)
            }
            vh.payButton.setOnClickListener {
                if (!CommonUtils.isFastClickA(500)) listener?.onPayClick(it,i,bean)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
       // The parent is not used. VH builds and sizes all children on a fresh LinearLayout.
       return VH(LinearLayout(context))
    }

}
