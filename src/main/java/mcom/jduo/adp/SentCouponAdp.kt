/*
 * Renders one sent coupon per row. Each holder builds its whole view tree in code once.
 * onBindViewHolder then copies a DataBean's fields into the holder's exposed text views and passes
 * the status and coupon amount to bindStatus. The adapter keeps a nullable list set through
 * setItems, which refreshes every row. Each row is a vertical LinearLayout with two white rounded
 * cards. The upper card holds the amount/status strip plus two campus rows. The lower card holds
 * the trade rows and a time row that bindStatus shows only for status 1 or 2.
 */
package mcom.jduo.adp

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.valtarex.model.CouponInfoModel
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.zalrabex.billing.utils.CommonUtils
import mcom.jduo.R

class SentCouponAdp(private val mContext: AppCompatActivity)
    : RecyclerView.Adapter<SentCouponAdp.VH>() {

    /**
     * Null and empty both give zero rows. setItems stores the caller's list reference as it is.
     */
    private var items: List<CouponInfoModel.DataBean>? = null
    /**
     * Exposed so the inner VH can create its views with the adapter's activity.
     */
    fun getActivity(): AppCompatActivity = mContext


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        // The LinearLayout gets no parent and no XML here. VH's init gives it RecyclerView layout
        // params and builds all its children.
        return VH(LinearLayout(mContext))
    }

    override fun onBindViewHolder(vh: VH, position: Int) {
        // Cannot be reached through a normal bind, since getItemCount is 0 in this case; it only
        // guards against a stray call.
        if (items.isNullOrEmpty()) return
        val bean = items!![position]
        vh.schoolNameText.text = bean.schoolName ?: ""
        vh.schoolPhoneText.text = bean.schoolPhone ?: ""
        vh.buyerPhoneText.text = bean.phone ?: ""
        vh.sourceText.text = bean.sourceName ?: ""
        // A null payTime falls back to 0L and is still passed to the formatter with the same
        // pattern, so the view always receives the formatter's output.
        vh.payTimeText.text  = CommonUtils.formatTimestamp( bean.payTime ?: 0L,"yyyy.MM.dd HH:mm:ss")


        // 实付款
        vh.realMoneyText.text    = "${CommonUtils.formatCents(bean.realMoney ?: 0L)}元"
        // The use time is written even when the row is hidden. bindStatus alone decides whether
        // timeRow shows.
        vh.useTimeText.text = CommonUtils.formatTimestamp(
            bean.useTime ?: 0L,"yyyy.MM.dd HH:mm:ss"
        )

        // 状态区（依 useStatus）
        val status = bean.useStatus ?: 1
        // A null useStatus defaults to 1, so such a bean shows the used styling with the time row
        // visible.
        vh.bindStatus(status, bean.couponsMoney ?: 0L)

    }




    /**
     * Mirrors the empty guard in onBindViewHolder, so a null or empty list reports 0 rows.
     */
    override fun getItemCount(): Int = if (!items.isNullOrEmpty()) items!!.size else 0
    /**
     * notifyDataSetChanged rebinds every visible row; nothing is diffed, so even a one-item change
     * redraws the whole list.
     */
    fun setItems(data: List<CouponInfoModel.DataBean>?) {
        this.items = data
        notifyDataSetChanged()
    }

   /**
    * Inner so it can reach the adapter's getActivity when building views.
    */
   inner class  VH(itemV: LinearLayout) : RecyclerView.ViewHolder(itemV) {

        // —— 顶部模块 —— //
        private lateinit var container: RelativeLayout
        private lateinit var priceText: AppCompatTextView      // 左侧金额
        private lateinit var statusText: AppCompatTextView     // 右侧状态（未使用/已使用/已退费）

        // —— 适用信息卡片 —— //
        lateinit var schoolNameText: AppCompatTextView
            /**
             * Only init assigns these fields. onBindViewHolder may read them but cannot replace
             * them.
             */
            private set
        lateinit var schoolPhoneText: AppCompatTextView
            private set

        // —— 交易信息卡片 —— //
        lateinit var buyerPhoneText: AppCompatTextView
            private set
        lateinit var  sourceText: AppCompatTextView
            private set
        lateinit var payTimeText: AppCompatTextView
            private set
        lateinit var realMoneyText: AppCompatTextView
            private set
        private lateinit var timeRow: LinearLayout
        private lateinit var useTimeLabel: AppCompatTextView   // 仅已使用/已退费可见
        lateinit var useTimeText: AppCompatTextView    // 仅已使用/已退费可见
            private set
        /**
         * These initializers run before the init block below because they are declared above it.
         * Moving them after init would leave them unset when init calls them.
         */
        private val sizer= ParamsUtil.getLazyInstance()
        private val viewUtil= CreateViewUtil.getInstance()

        init {
            // The root must carry RecyclerView.LayoutParams because RecyclerView is its parent:
            // full width, height from its content.
            itemV.layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            itemV.orientation = LinearLayout.VERTICAL

            // ========= ① 顶部白卡 =========
            val topCard = LinearLayout(getActivity()).apply {
                orientation = LinearLayout.VERTICAL
                gravity = Gravity.CENTER_HORIZONTAL
                sizer.applyFullLayoutParams(sizer.getTypeLinear(),this,sizer.getMatchParent(), sizer.getWrapContent(),sizer.getWidthPx(30f), sizer.getHeightPx(6f), sizer.getWidthPx(30f), sizer.getUndefinedValue())
            }
            itemV.addView(topCard)

            // 给白卡设置底（圆角）
            topCard.background = GradientDrawable().apply { setColor(Color.WHITE); cornerRadius = sizer.scaleHeight(12f) }

            // 顶部高度
            val topRowH = sizer.getWidthPx(140f)
            // 白卡内放一个 RelativeLayout 容器
            container = RelativeLayout(getActivity()).apply {
                sizer.applyFullLayoutParams(sizer.getTypeLinear(),this,sizer.getMatchParent(),topRowH,sizer.getWidthPx(20f), sizer.getHeightPx(30f), sizer.getWidthPx(20f), sizer.getHeightPx(30f))
            }
            topCard.addView(container)

            // 左侧金额
            priceText = viewUtil.createSingleLineText(getActivity(),0xFF727C85.toInt(), sizer.safeDivide(topRowH.toFloat(), sizer.scaleHeight(80f), sizer.scaleHeight(140f)),null)


            sizer.applyDefaultLayoutParams(sizer.getTypeRelative(),priceText,sizer.getWrapContent(), sizer.getMatchParent(),sizer.getWidthPx(30f), sizer.getUndefinedValue())
            // Absolute and relative padding are both zeroed and font padding is turned off. With
            // that, CENTER_VERTICAL centers the glyphs in the full match-parent height.
            priceText.setPadding(0,0,0,0)
            priceText.setPaddingRelative(0,0,0,0)
            priceText.includeFontPadding = false
            priceText.gravity = Gravity.CENTER_VERTICAL
            container.addView(priceText)

            // 右侧状态
            statusText = viewUtil.createSingleLineText(getActivity(),0xFF7387A0.toInt(), sizer.safeDivide(topRowH.toFloat(), sizer.scaleHeight(34f), sizer.scaleHeight(140f)),null)

            // 靠父布局右侧/末尾对齐
            val rules = HashMap<Int, Int>()
            // ALIGN_PARENT_END exists only from API 17 (JELLY_BEAN_MR1), hence the version check.
            // ALIGN_PARENT_RIGHT keeps the right alignment on older versions.
            rules[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                rules[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
            }

            // The rules map carries the right/end alignment so statusText sits opposite priceText
            // in the same RelativeLayout.
            sizer.setRelativeRules(statusText,sizer.getWrapContent(), sizer.getMatchParent(),sizer.getUndefinedValue(), sizer.getUndefinedValue(),sizer.getWidthPx(80f), sizer.getUndefinedValue(),
                rules
            )


            statusText.setPadding(0,0,0,0)
            statusText.setPaddingRelative(0,0,0,0)
            statusText.includeFontPadding = false
            statusText.gravity = Gravity.CENTER_VERTICAL
            container.addView(statusText)

            // ========= ② 适用信息卡片 =========
            schoolNameText = viewUtil.createSingleLineText(getActivity(),0xFF505050.toInt(), sizer.scaleHeight(28f),null)

            // Each value view is added to exactly one row. Passing a view that already has a
            // parent would make addView throw IllegalStateException.
            topCard.addView(buildLabeledRow(sizer,viewUtil,sizer.getHeightPx(26f), "适用校区", schoolNameText))

            schoolPhoneText = viewUtil.createSingleLineText(getActivity(),0xFF505050.toInt(), sizer.scaleHeight(28f),null)

            topCard.addView(buildLabeledRow(sizer,viewUtil,sizer.getHeightPx(29f), "校区咨询电话", schoolPhoneText))

            // 分割线
            var   lineIV = AppCompatImageView(getActivity()).apply {
                sizer.applyFullLayoutParams(sizer.getTypeLinear(),this,sizer.getMatchParent(),sizer.getHeightPx(1f),
                    sizer.getWidthPx(30f), sizer.getUndefinedValue(), sizer.getWidthPx(30f), sizer.getUndefinedValue())
                setBackgroundResource(R.drawable.invite_code_line)
                setColorFilter(0xFFE0E0E0.toInt())
            }
            // The divider closes the campus section inside topCard, before the separate trade card
            // starts.
            topCard.addView(lineIV)

            // ========= ③ 交易信息卡片 =========
            val tradeCard = LinearLayout(getActivity()).apply {
                orientation = LinearLayout.VERTICAL
                gravity = Gravity.CENTER_HORIZONTAL
                sizer.applyFullLayoutParams(sizer.getTypeLinear(),this,sizer.getMatchParent(), sizer.getWrapContent(),sizer.getWidthPx(30f), sizer.getUndefinedValue(), sizer.getWidthPx(29f), sizer.getHeightPx(6f))
            }
            itemV.addView(tradeCard)
            tradeCard.background = GradientDrawable().apply {
                setColor(Color.WHITE)
                cornerRadius =sizer.scaleHeight(12f)
            }

            // 交易行
            fun labelRow(title: String, valueView: AppCompatTextView, heightPx: Int): LinearLayout {
                return buildLabeledRow(sizer,viewUtil,heightPx,title,valueView)
            }

            // 分割线（顶部）
            val dividerTop = AppCompatImageView(getActivity()).apply {
                sizer.applyFullLayoutParams(sizer.getTypeLinear(),this, sizer.getMatchParent(),sizer.getHeightPx(1f),
                    sizer.getWidthPx(30f), sizer.getUndefinedValue(), sizer.getWidthPx(30f), sizer.getHeightPx(30f))
                setBackgroundResource(R.drawable.invite_code_line)
                setColorFilter(0xFFE0E0E0.toInt())
            }
            // This divider sits at the top of tradeCard, above the buyer-phone row.
            tradeCard.addView(dividerTop)

            buyerPhoneText = viewUtil.createSingleLineText(getActivity(),0xFF505050.toInt(), sizer.scaleHeight(28f),null)

            tradeCard.addView( labelRow(
                "购买者手机号",buyerPhoneText ,sizer.getHeightPx(30f)))
            sourceText  = viewUtil.createSingleLineText(getActivity(),0xFF505050.toInt(), sizer.scaleHeight(28f),null)
            tradeCard.addView( labelRow(
                "购买自",sourceText, sizer.getHeightPx(30f)))
            payTimeText = viewUtil.createSingleLineText(getActivity(),0xFF505050.toInt(),sizer.scaleHeight(28f),null)
            tradeCard.addView(labelRow(
                "购买时间",payTimeText, sizer.getHeightPx(30f)))
            realMoneyText = viewUtil.createSingleLineText(getActivity(),0xFF505050.toInt(), sizer.scaleHeight(28f),null)
            tradeCard.addView(labelRow(
                "实付款",realMoneyText,sizer.getHeightPx(30f)  ))

            // 核销使用时间 / 退费时间 行
            useTimeLabel = viewUtil.createSingleLineText(getActivity(),0xFF9B9BA5.toInt(), sizer.scaleHeight(28f),null)
            useTimeText  = viewUtil.createSingleLineText(getActivity(),0xFF505050.toInt(), sizer.scaleHeight(28f),null)


            // Kept as a field so bindStatus can hide or show the whole row. useTimeLabel is passed
            // in rather than created inside, so its text can change on each bind.
            timeRow = buildTwoTextRow(sizer,viewUtil,sizer.getHeightPx(30f),useTimeLabel, useTimeText)
            tradeCard.addView(timeRow)
        }

        /**
         * Builds a horizontal row: a fresh wrap-content label on the left and the given value view
         * after it. _height is passed as the last argument to applyFullLayoutParams, so each
         * caller picks its own spacing. The title is set once here and never changes after init.
         */
        private fun buildLabeledRow(sizer:ParamsUtil,viewUtil: CreateViewUtil,_height:Int,title: String, valueView: AppCompatTextView): LinearLayout {
            val row = LinearLayout(getActivity()).apply {
                orientation = LinearLayout.HORIZONTAL
                gravity = Gravity.CENTER_VERTICAL
                sizer.applyFullLayoutParams(sizer.getTypeLinear(),this,sizer.getMatchParent(), sizer.getWrapContent(),sizer.getWidthPx(40f), sizer.getUndefinedValue(), sizer.getWidthPx(40f), _height)
            }

          val  lb = viewUtil.createSingleLineText(getActivity(),-6579291, sizer.scaleHeight(28f),null)

            lb.setPadding(0,0,0,0)
            lb.setPaddingRelative(0,0,0,0)
            lb.includeFontPadding = false
             sizer.applyDefaultLayoutParams(sizer.getTypeLinear(),lb,sizer.getWrapContent(),sizer.getWrapContent(),sizer.getUndefinedValue(),sizer.getUndefinedValue())
            lb.maxLines = 1
            lb.setSingleLine()
            lb.gravity = Gravity.CENTER
            lb.text=title
            row.addView(lb)
            // 让值右对齐并占剩余空间
            valueView.setPadding(0,0,0,0)
            valueView.setPaddingRelative(0,0,0,0)
            valueView.includeFontPadding = false
             // MATCH_PARENT width after a wrap-content label makes the value take the remaining
             // width. Gravity END then pushes its text to the right edge.
             sizer.applyDefaultLayoutParams(sizer.getTypeLinear(),valueView,sizer.getMatchParent(),sizer.getWrapContent(),sizer.getUndefinedValue(),sizer.getUndefinedValue())
            valueView.maxLines = 1
            valueView.setSingleLine()
            valueView.gravity = Gravity.END

            row.addView(valueView)
            return row
        }

        /**
         * Same layout as buildLabeledRow, but both text views come from the caller, so the left
         * text can be changed later by bindStatus.
         */
        private fun buildTwoTextRow(sizer:ParamsUtil,viewUtil: CreateViewUtil,_height:Int,leftView: AppCompatTextView, rightView: AppCompatTextView): LinearLayout {
            val row = LinearLayout(getActivity()).apply {
                orientation = LinearLayout.HORIZONTAL
                gravity = Gravity.CENTER_VERTICAL

                sizer.applyFullLayoutParams(sizer.getTypeLinear(),this,sizer.getMatchParent(), sizer.getWrapContent(),sizer.getWidthPx(40f), sizer.getUndefinedValue(), sizer.getWidthPx(40f), _height)
            }
            leftView.setPadding(0,0,0,0)
            leftView.setPaddingRelative(0,0,0,0)
            leftView.includeFontPadding = false
            sizer.applyDefaultLayoutParams(sizer.getTypeLinear(),leftView,sizer.getWrapContent(),sizer.getWrapContent(),sizer.getUndefinedValue(), sizer.getUndefinedValue())
            leftView.maxLines = 1;
             leftView.setSingleLine(); leftView.gravity = Gravity.CENTER
            row.addView(leftView,)
            rightView.setPadding(0,0,0,0)
            rightView.setPaddingRelative(0,0,0,0)
            rightView.includeFontPadding = false
            sizer.applyDefaultLayoutParams(sizer.getTypeLinear(),rightView,sizer.getMatchParent(), sizer.getWrapContent(),sizer.getUndefinedValue(), sizer.getUndefinedValue())
            rightView.maxLines = 1;
            rightView.setSingleLine(); rightView.gravity = Gravity.END
            row.addView(rightView)
            return row
        }

        /**
         * Sets the amount text, then picks the status text, time-row state and strip background
         * from status. Called on every bind.
         */
        fun bindStatus( status: Int,  couponAmount: Long) {

            // ① money part
            val amountTxt = "${CommonUtils.formatCents(couponAmount)}元"
            // idx is never -1 because "元" was just appended. For a formatted amount like 12.50 the
            // text is "12.50元", idx is 5, and the span 5..6 covers only the suffix.
            val idx=amountTxt.indexOf("元")


            // applyRelativeSize receives 0.75f with the span from idx to the end, so only the
            // suffix span is passed for resizing, never the number.
            priceText.text    = CommonUtils.applyRelativeSize(amountTxt,0.75f,idx,amountTxt.length)

            // ② decide card-BG & text
            val bgRes = when (status) {
                0 -> {
                    timeRow.visibility = View.GONE
                    useTimeLabel.text  = ""
                    statusText.text    = "未使用"
                    R.drawable.bg_quan_weishiyong
                }
                1 -> {
                    timeRow.visibility = View.VISIBLE
                    useTimeLabel.text  = "核销使用时间"
                    statusText.text    = "已使用"
                    R.drawable.bg_quan_yishiyong
                }
                2 -> {
                    timeRow.visibility = View.VISIBLE
                    useTimeLabel.text  = "退费时间"
                    statusText.text    = "已退费"
                    R.drawable.bg_quan_yituifei
                }
                else -> {
                    timeRow.visibility = View.GONE
                    useTimeLabel.text  = ""
                    statusText.text    = ""
                    R.drawable.bg_quan_weishiyong
                }
            }
            // The background is set on every bind because holders are reused across positions with
            // different statuses.
            container.setBackgroundResource(bgRes)          // ← 每次刷新都换图

        }


    }




}
