/*
 * A RecyclerView adapter that shows one card per DataBean, each card built entirely in code rather
 * than inflated from XML. Every card has a date title, a white block of nine rows, and a
 * non-scrolling nested list of student logs handed to CCDetailStuAdp. Each row has an icon, a
 * label, a count and a price. setData swaps the list and triggers a full rebind. onBindViewHolder
 * then copies DataBean fields into the VH's views, turning nulls into zero and hiding some rows
 * based on their amount. VH creates and assigns every view in its init block, so all lateinit
 * fields are set before the first bind reads them.
 */
package mcom.jduo.adp

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valtarex.ThemeColors
import com.valtarex.divider.RvItemDividerVH
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.zalrabex.billing.utils.CommonUtils
import mcom.jduo.R
import mcom.jduo.request.model.CourseConvertDetailModel.DataBean

/**
 * The activity is used as the Context for every view the inner VH creates, and to build the nested
 * CCDetailStuAdp.
 */
class CourseConvertDetailAdp(
    val activity: AppCompatActivity
) : RecyclerView.Adapter<CourseConvertDetailAdp.VH>() {

    /**
     * Stays null until setData is first called, and until then the adapter reports zero items.
     */
    private var dataList: List<DataBean>? = null

    /**
     * Keeps the list reference as given, so changing that list later without calling setData again
     * leaves the views stale. notifyDataSetChanged makes every visible holder bind again.
     */
    fun setData(list: List<DataBean>?) {
        dataList = list
        notifyDataSetChanged()
    }

    /**
     * A null list and an empty list both give a count of 0.
     */
    override fun getItemCount(): Int = dataList?.takeIf { it.isNotEmpty() }?.size ?: 0

    /**
     * viewType is ignored because every item has the same layout. The bare LinearLayout is
     * configured and filled by VH's init.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val root = LinearLayout(activity)
        return VH(root)
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        // Returns without binding if the list is null or empty. This guards the get(position)
        // call.
        val data = dataList?.takeIf { it.isNotEmpty() }?.get(position) ?: return

        // 日期
        holder.titleText.text = data.dateDay ?: ""

        // Null counts fall back to 0 and null prices to 0.0. An always-visible row therefore still
        // shows "0 课时" and a formatted zero price instead of blank text.
        val newFeeCount = data.newNumber ?: 0
        val newFeePrice = data.newPrice ?: 0.0
        // Local helper that every row uses. It writes the count followed by " 课时" and passes the
        // price through the holder's formatPrice.
        fun setItem(countText: AppCompatTextView, pub: String, priceText: AppCompatTextView, money: Double) {
            countText.text = "$pub 课时"
            priceText.text = holder.formatPrice(money)
        }
        // 条件成立时显示该行并填入课时与金额，否则隐藏该行
        fun updateItemData(row: RelativeLayout, show: Boolean, countText: AppCompatTextView,
                          priceText: AppCompatTextView, countValue: Int, priceValue: Double) {
            if (show) {
                row.visibility = View.VISIBLE
                setItem(countText, countValue.toString(), priceText, priceValue)
            } else {
                row.visibility = View.GONE
            }
        }

        // The new-fee row is never hidden, so its value is written on every bind.
        setItem(holder.newFeeCountText, newFeeCount.toString(), holder.newFeePriceText, newFeePrice)

        val consume = data.consumeNumber ?: 0
        val consumePrice = data.consumePrice ?: 0.0
        val sConsume = data.sConsumeNumber ?: 0
        val sConsumePrice = data.sConsumePrice ?: 0.0
        // The consume row merges two sources. For example, consumeNumber 3 and sConsumeNumber 2
        // show "5 课时", and prices 30.0 plus 20.0 show formatPrice(50.0).
        val totalConsume = consume + sConsume
        val totalConsumePrice = consumePrice + sConsumePrice
        setItem(holder.consumeCountText, "$totalConsume", holder.consumePriceText, totalConsumePrice)

        val bConsumePrice = data.bConsumePrice ?: 0.0
        // Visibility depends on the price, not the count. A nonzero bConsumeNumber with a zero or
        // null price keeps the row hidden.
        updateItemData(holder.supplementRow, bConsumePrice > 0, holder.supplementCountText,
            holder.supplementPriceText, data.bConsumeNumber ?: 0, bConsumePrice)

        val tConsumePrice = data.tConsumePrice ?: 0.0
        updateItemData(holder.refundRow, tConsumePrice > 0, holder.refundCountText,
            holder.refundPriceText, data.tConsumeNumber ?: 0, tConsumePrice)

        // Handled inline rather than through updateItemData because the count text can be hidden
        // while the price still shows. For example, price 12.5 with count 0 shows only
        // formatPrice(12.5).
        val tJConsumePrice = data.tjConsumePrice ?: 0.0
        if (tJConsumePrice > 0) {
            holder.refundDiffRow.visibility = View.VISIBLE
            val tjNum = data.tjConsumeNumber ?: 0
            // The count text's visibility is set in both branches so a recycled holder never keeps
            // a previous date's state. When the whole row is GONE, the count text's own visibility
            // is left as it was.
            if (tjNum > 0) {
                holder.refundDiffCountText.visibility = View.VISIBLE
                holder.refundDiffCountText.text = "$tjNum 课时"
            } else {
                holder.refundDiffCountText.visibility = View.GONE
            }
            holder.refundDiffPriceText.text = holder.formatPrice(tJConsumePrice)
        } else {
            holder.refundDiffRow.visibility = View.GONE
        }

        // Unlike the neighbouring rows, the gift row is keyed on its count. A count of 2 with a
        // null price shows the row with formatPrice(0.0).
        val giveCount = data.giveCourseNumber ?: 0
        updateItemData(holder.giftRow, giveCount > 0, holder.giftCountText, holder.giftPriceText,
            giveCount, data.giveCoursePrice ?: 0.0)
        // The subject and balance rows both use the price-greater-than-zero rule, like the
        // supplement and refund rows.
        val zkmPrice = data.zkmPrice ?: 0.0
        updateItemData(holder.subjectRow, zkmPrice > 0, holder.subjectCountText, holder.subjectPriceText,
            data.zkmNumber ?: 0, zkmPrice)
        val yeJzPrice = data.yeJzPrice ?: 0.0
        updateItemData(holder.balanceRow, yeJzPrice > 0, holder.balanceCountText, holder.balancePriceText,
            data.yeJzNumber ?: 0, yeJzPrice)

        val surplusNumber = data.surplusNumber ?: 0
        val surplusPrice = data.surplusPrice ?: 0.0
        // The remaining row is never hidden, just like the new-fee and consume rows.
        setItem(holder.remainCountText, "${surplusNumber}", holder.remainPriceText, surplusPrice)

        // 学生列表
        val logs = data.listLog
        // A null log list and an empty one are treated the same way. Passing null to setLogs in
        // the else branch clears logs left over from a recycled holder.
        if (logs != null && logs.isNotEmpty()) {
            holder.stuRecycler.visibility = View.VISIBLE
            holder.stuAdapter.setLogs(logs)
        } else {
            holder.stuRecycler.visibility = View.GONE
            holder.stuAdapter.setLogs(null)
        }
    }

    /**
     * Declared inner so it can reach the outer activity while building views in init.
     */
    inner class VH(itemV: LinearLayout) : RecyclerView.ViewHolder(itemV) {
        /**
         * Every size, margin and text size below goes through this helper instead of raw pixel
         * values.
         */
        private val layoutHelper = ParamsUtil.getLazyInstance()

        /**
         * Each lateinit view is assigned exactly once in init. newFeeRow, consumeRow and remainRow
         * are never toggled in onBindViewHolder, so those rows are always visible.
         */
        lateinit var titleText: AppCompatTextView
        lateinit var newFeeRow: RelativeLayout
        lateinit var newFeeCountText: AppCompatTextView
        lateinit var newFeePriceText: AppCompatTextView

        lateinit var consumeRow: RelativeLayout
        lateinit var consumeCountText: AppCompatTextView
        lateinit var consumePriceText: AppCompatTextView

        lateinit var supplementRow: RelativeLayout
        lateinit var supplementCountText: AppCompatTextView
        lateinit var supplementPriceText: AppCompatTextView

        lateinit var refundRow: RelativeLayout
        lateinit var refundCountText: AppCompatTextView
        lateinit var refundPriceText: AppCompatTextView

        lateinit var refundDiffRow: RelativeLayout
        lateinit var refundDiffCountText: AppCompatTextView
        lateinit var refundDiffPriceText: AppCompatTextView

        lateinit var remainRow: RelativeLayout
        lateinit var remainCountText: AppCompatTextView
        lateinit var remainPriceText: AppCompatTextView

        lateinit var giftRow: RelativeLayout
        lateinit var giftCountText: AppCompatTextView
        lateinit var giftPriceText: AppCompatTextView

        lateinit var subjectRow: RelativeLayout
        lateinit var subjectCountText: AppCompatTextView
        lateinit var subjectPriceText: AppCompatTextView

        lateinit var balanceRow: RelativeLayout
        lateinit var balanceCountText: AppCompatTextView
        lateinit var balancePriceText: AppCompatTextView

        /**
         * These are plain vals rather than lateinit because init assigns both unconditionally.
         */
        val stuRecycler: RecyclerView
        val stuAdapter: CCDetailStuAdp


        init {
            val createView = CreateViewUtil.getInstance()
            // RecyclerView.LayoutParams are used because itemV becomes a direct child of the
            // RecyclerView. Its height wraps the title, the row block and the student list stacked
            // vertically.
            itemV.layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            itemV.orientation = LinearLayout.VERTICAL
            itemV.setBackgroundColor(ThemeColors.colorBgLight)

            titleText = createView.createSingleLineText(
                activity, 0xFF505050.toInt(), layoutHelper.scaleHeight(40f), null,
            )
            layoutHelper.applyDefaultLayoutParams(layoutHelper.typeLinear, titleText,
                layoutHelper.matchParent, layoutHelper.getHeightPx(80f),
                layoutHelper.getWidthPx(30f), layoutHelper.getHeightPx(20f),
            )
            // Both the absolute and relative padding setters are cleared. Together with disabling
            // font padding, this makes the title's vertical position depend only on its layout
            // params and CENTER_VERTICAL.
            titleText.setPadding(0, 0, 0, 0)
            titleText.setPaddingRelative(0, 0, 0, 0)
            titleText.setIncludeFontPadding(false)
            titleText.gravity = Gravity.CENTER_VERTICAL
            itemV.addView(titleText)

            // 中间项区域
            val contentV = LinearLayout(activity).apply {
                // This container holds the nine rows. The order of the addView calls below sets
                // their on-screen order.
                orientation = LinearLayout.VERTICAL
                gravity = Gravity.CENTER_VERTICAL
                layoutHelper.applyDefaultLayoutParams(layoutHelper.typeLinear, this,
                    layoutHelper.matchParent, layoutHelper.wrapContent,
                    layoutHelper.undefined, layoutHelper.undefined,)
                layoutHelper.getWidthPx(30f).also {
                    setPadding(it, 0, 0, 0)
                    setPaddingRelative(it, 0, 0, 0)
                }
                setBackgroundColor(Color.WHITE)
                // The GradientDrawable's size sets the divider's thickness. SHOW_DIVIDER_MIDDLE
                // draws dividers only between rows, never above the first or below the last.
                dividerDrawable = GradientDrawable().apply {
                    setColor(0xFFF1F1F1.toInt())
                    setSize(layoutHelper.getWidthPx(720f), layoutHelper.getHeightPx(1f))
                }
                showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
            }
            itemV.addView(contentV)

            // The count and price views are created here, not inside createItemRow, so the holder
            // keeps references for binding. createItemRow only styles them and places them in the
            // row.
            newFeeCountText = AppCompatTextView(activity)
            newFeePriceText = AppCompatTextView(activity)
            newFeeRow = createItemRow(R.drawable.ccd_xinshouxuefei, "新收学费",
                newFeeCountText, newFeePriceText)
            contentV.addView(newFeeRow)

            consumeCountText = AppCompatTextView(activity)
            consumePriceText = AppCompatTextView(activity)
            consumeRow = createItemRow(R.drawable.ccd_kexiaojiezhuan, "课消结转",
                consumeCountText, consumePriceText)
            contentV.addView(consumeRow)

            supplementCountText = AppCompatTextView(activity)
            supplementPriceText = AppCompatTextView(activity)
            supplementRow = createItemRow(R.drawable.ccd_bujiezhuan, "交费后补结转",
                supplementCountText, supplementPriceText)
            contentV.addView(supplementRow)

            refundCountText = AppCompatTextView(activity)
            refundPriceText = AppCompatTextView(activity)
            refundRow = createItemRow(R.drawable.ccd_tuifei, "退费",
                refundCountText, refundPriceText)
            contentV.addView(refundRow)

            refundDiffCountText = AppCompatTextView(activity)
            refundDiffPriceText = AppCompatTextView(activity)
            refundDiffRow = createItemRow(R.drawable.ccd_tuifeichae, "退费差额结转",
                refundDiffCountText, refundDiffPriceText)
            contentV.addView(refundDiffRow)

            remainCountText = AppCompatTextView(activity)
            remainPriceText = AppCompatTextView(activity)
            remainRow = createItemRow(R.drawable.ccd_shengyu, "剩余",
                remainCountText, remainPriceText)
            contentV.addView(remainRow)

            giftCountText = AppCompatTextView(activity)
            giftPriceText = AppCompatTextView(activity)
            giftRow = createItemRow(R.drawable.zengke_icon, "赠课",
                giftCountText, giftPriceText)
            contentV.addView(giftRow)

            subjectCountText = AppCompatTextView(activity)
            subjectPriceText = AppCompatTextView(activity)
            subjectRow = createItemRow(R.drawable.zhuankemu_icon, "转科目",
                subjectCountText, subjectPriceText)
            contentV.addView(subjectRow)

            balanceCountText = AppCompatTextView(activity)
            balancePriceText = AppCompatTextView(activity)
            balanceRow = createItemRow(R.drawable.yuejiezhuan_icon, "余额结转",
                balanceCountText, balancePriceText)
            contentV.addView(balanceRow)

            // The student list is added to itemV rather than contentV. It therefore sits below the
            // white row block as a sibling of it.
            stuRecycler = RecyclerView(activity).apply {
                setBackgroundColor(Color.WHITE)
                layoutHelper.applyDefaultLayoutParams(layoutHelper.typeLinear, this,
                    layoutHelper.matchParent, layoutHelper.wrapContent,
                    layoutHelper.undefined, layoutHelper.getHeightPx(20f),
                )
            }
            itemV.addView(stuRecycler)
            // Turning off vertical scrolling stops the nested list from scrolling on its own.
            // Combined with wrap_content height, all of its items are laid out and the outer list
            // does the scrolling.
            stuRecycler.layoutManager =
                object : LinearLayoutManager(activity) {
                    override fun canScrollVertically(): Boolean {
                        return false
                    }
                }
            stuAdapter = CCDetailStuAdp(activity)
            stuRecycler.adapter = stuAdapter
            // Adds separators between student items using the same grey and scaled 1-unit
            // thickness as the row dividers above.
            stuRecycler.addItemDecoration(
                RvItemDividerVH(
                    0xFFF1F1F1.toInt(),
                    false, true,
                    layoutHelper.getHeightPx(1f),
                    false, false, 0, true,
                    layoutHelper.getWidthPx(30f),
                ),
            )
        }

        /**
         * Builds one row as a RelativeLayout of fixed scaled height 130. The row holds an icon, a
         * fixed label and the caller's count and price views. The count and price views are
         * restyled and added here, which is why each must be passed in only once: a view already
         * attached to a parent cannot be added to another.
         */
        private fun createItemRow(
            iconRes: Int,
            label: String,
            countText: AppCompatTextView,
            priceText: AppCompatTextView,
        ): RelativeLayout {
            val row = RelativeLayout(activity).apply {
                gravity = Gravity.CENTER_VERTICAL
                layoutHelper.applyDefaultLayoutParams(layoutHelper.typeLinear, this,
                    layoutHelper.matchParent, layoutHelper.getHeightPx(130f),
                    layoutHelper.undefined, layoutHelper.undefined)
            }
            // The icon is square, using the same scaled height for both sides.
            val iconSize = layoutHelper.getHeightPx(70f)
            row.addView(AppCompatImageView(activity).apply {
                setImageResource(iconRes)
                scaleType = ImageView.ScaleType.FIT_CENTER
                layoutHelper.applyDefaultLayoutParams(layoutHelper.typeRelative, this,
                    iconSize, iconSize, layoutHelper.undefined, layoutHelper.getHeightPx(30f),
                )
            })
            // The label, count and price all receive this value in the same argument position. It
            // is the icon size plus a scaled 20 units, which lines the texts up past the icon.
            val top2 = iconSize+layoutHelper.getWidthPx(20f)
            row.addView(AppCompatTextView(activity).apply {
                setTextSize(TypedValue.COMPLEX_UNIT_PX, layoutHelper.scaleHeight(28f))
                setTextColor(0xFF505050.toInt())
                setPadding(0, 0, 0, 0)
                setPaddingRelative(0, 0, 0, 0)
                setIncludeFontPadding(false)
                layoutHelper.applyDefaultLayoutParams(layoutHelper.typeRelative, this,
                    layoutHelper.wrapContent, layoutHelper.wrapContent, top2, layoutHelper.getHeightPx(31f),
                )
                // Setting both maxLines and setSingleLine keeps the label on one line no matter
                // how long the text is.
                maxLines = 1; setSingleLine()
                text = label
            })
            // The count is smaller and greyer than the label and placed with the same top2 but a
            // larger second offset than the label. The text is set later by setItem, or directly
            // for the refund-difference row.
            val textV1 = countText.apply {
                setTextSize(TypedValue.COMPLEX_UNIT_PX, layoutHelper.scaleHeight(24f))
                setTextColor(0xFF9B9B9B.toInt())
                setPadding(0, 0, 0, 0)
                setPaddingRelative(0, 0, 0, 0)
                setIncludeFontPadding(false)
                layoutHelper.applyDefaultLayoutParams(layoutHelper.typeRelative, this,
                    layoutHelper.wrapContent, layoutHelper.wrapContent, top2, layoutHelper.getHeightPx(77f),
                )
                maxLines = 1; setSingleLine()
            }
            row.addView(textV1)
            priceText.apply {
                setTextSize(TypedValue.COMPLEX_UNIT_PX, layoutHelper.scaleHeight(34f))
                setTextColor(0xFF505050.toInt())
                setPadding(0, 0, 0, 0)
                setPaddingRelative(0, 0, 0, 0)
                setIncludeFontPadding(false)
                // 靠父布局右侧/末端对齐
                val rules = hashMapOf(
                    RelativeLayout.ALIGN_PARENT_RIGHT to RelativeLayout.TRUE,
                    RelativeLayout.ALIGN_PARENT_END to RelativeLayout.TRUE,
                )
                // Both ALIGN_PARENT_RIGHT and ALIGN_PARENT_END are applied, so the price hugs the
                // trailing edge in left-to-right and right-to-left layouts alike. setRelativeRules
                // receives those rules together with the size and offsets.
                layoutHelper.setRelativeRules(this,
                    layoutHelper.wrapContent, layoutHelper.wrapContent, top2, layoutHelper.getHeightPx(30f),
                    layoutHelper.getWidthPx(39f), layoutHelper.undefined, rules,
                )
                maxLines = 1; setSingleLine()
            }
            row.addView(priceText)
            return row
        }

        /**
         * Every price text in the card goes through here. It appends the "元" suffix to whatever
         * CommonUtils.formatTwoDecimals returns for the value.
         */
        fun formatPrice(price: Double): String {
            return CommonUtils.formatTwoDecimals(price) + "元"
        }

    }
}
