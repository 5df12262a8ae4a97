/*
 * Shows one card per CourseConvertModel list entry in a RecyclerView, with every view built in
 * code rather than from XML. Data flows from setItems into onBindViewHolder, which turns null
 * fields into 0, 0.0 or "", derives display strings and sums, and hands them to VH bind methods.
 * VH builds its whole view tree once in init and keeps references to the dividers and optional
 * rows, which the bind methods show or hide. Because holders are recycled, each bind method has to
 * set both the visible and the hidden state of everything it touches, including text size and
 * colour.
 */
package mcom.jduo.adp

import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.valtarex.UserSession
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.zalrabex.billing.utils.CommonUtils
import mcom.jduo.request.model.CourseConvertModel

/**
 * The activity passed in is the context for every view the holder creates.
 */
class CourseConvertAdp(val mContext: AppCompatActivity) :
    RecyclerView.Adapter<CourseConvertAdp.VH>() {

    /**
     * Nullable list. Null and empty are treated alike, so an empty card list needs no separate
     * path.
     */
    private var items: List<CourseConvertModel.DataBean.ListBean>? = null

    /**
     * For example, null gives 0, an empty list gives 0 and a three-element list gives 3. The !!
     * cannot fail here because the null case is ruled out first.
     */
    override fun getItemCount(): Int = if (items.isNullOrEmpty()) 0 else items!!.size

    /**
     * The bare LinearLayout is only a shell. VH's init sets its layout params and orientation and
     * fills in all child views.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val itemV = LinearLayout(mContext)
        return VH(itemV)
    }

    /**
     * Each visible value is computed here from a bean field with a null default, so a bean with
     * every field null still binds: all counts show 0 and all amounts go through formatPrice as
     * 0.0.
     */
    override fun onBindViewHolder(vh: VH, position: Int) {
        // The takeIf guard means nothing is bound when the list is empty. With a non-empty list,
        // position comes from RecyclerView and stays within getItemCount.
        items?.takeIf { it.isNotEmpty() }?.let { list ->
            val bean = list[position]
            val session = UserSession.getInstance()
            val categoryStr = bean.category ?: ""
            val courseTypeStr = bean.courseType ?: ""
            val courseNameStr = bean.courseName ?: ""
            // The three title parts are passed with nulls turned into "", together with a grey
            // colour int. The title's layout and styling come from UserSession.
            val title = session.formatCourseTitle(
                categoryStr, courseTypeStr, courseNameStr, 0xFF9B9BA5.toInt()
            )
            vh.titleView.setText(title)

            val giveCount = bean.giveCourseNumber ?: 0
            // The gift suffix is added only for a positive count. For example, newNumber 10 and
            // giveCourseNumber 2 give 新收学费10课时+2赠课, while giveCourseNumber 0 or null gives
            // 新收学费10课时.
            val newCount = "新收学费" + (bean.newNumber ?: 0) + "课时" +
                    if (giveCount > 0) "+${giveCount}赠课" else ""

            // The amount appears in priceView above its count line, in the first column of the
            // three-column row.
            vh.priceView.setText(vh.formatPrice(bean.newPrice ?: .0))
            vh.newCountView.setText(newCount)
            // The opening and closing remainder pairs are built the same way: a formatted amount
            // above a count string.
            val startSurplusCount = "期初剩余${bean.aSurplusNumber ?: 0}课时"
            vh.startSurplusPriceView.setText(vh.formatPrice(bean.aSurplusPrice ?: .0))
            vh.startSurplusCountView.setText(startSurplusCount)
            val endSurplusCount = "期末剩余${bean.surplusNumber ?: 0}课时"
            vh.endSurplusPriceView.setText(vh.formatPrice(bean.surplusPrice ?: .0))
            vh.endSurplusCountView.setText(endSurplusCount)

            // Counts print as a bare number with a suffix, so a null teacherNumber shows 0人.
            val teacherCount = "${bean.teacherNumber ?: 0}人"
            val studentSount = "${bean.studentNumber ?: 0}人"
            vh.teacherCountView.setText(teacherCount)
            vh.studentCountView.setText(studentSount)

            val refundPrice = bean.tConsumePrice ?: .0
            val refundCount = bean.tConsumeNumber ?: 0
            // Only the amount decides whether the refund row is shown. A bean with refund hours
            // but a zero or null refund amount shows no refund row.
            vh.bindRefundInfo(refundPrice > 0, refundCount, refundPrice)

            val subjectPrice = bean.zkmPrice ?: .0
            val subjectCount = bean.zkmNumber ?: 0
            // The same rule applies to the subject row: only a positive zkmPrice makes it visible.
            vh.bindSubjectInfo(subjectPrice > 0, subjectCount, subjectPrice)

            val balancePrice = .0
            val balanceCount = 0
            // Because false is passed, bindBalanceInfo takes its hidden branch on every bind, and
            // the balance row and divider3 are gone. The zero count and amount are never
            // displayed.
            vh.bindBalanceInfo(false, balanceCount, balancePrice)

            // The consumed total adds automatic and manual hours. For example, consumeNumber 8 and
            // sConsumeNumber 3 give 消课11.
            val consumeCount =
                "消课" + ((bean.consumeNumber ?: 0) + (bean.sConsumeNumber ?: 0))
            vh.consumeCountView.setText(consumeCount)
            val manualConsumeCount = bean.sConsumeNumber ?: 0
            // The manual badge is shown only for a positive manual count. The else branch also
            // hides a badge left over from a previous bind of this recycled holder.
            if (manualConsumeCount > 0) {
                vh.manualConsumeView.visibility = View.VISIBLE
                val manualCount = "含手动消课 $manualConsumeCount"
                vh.manualConsumeView.text = manualCount
            } else {
                vh.manualConsumeView.visibility = View.GONE
            }

            val renewPrice = bean.consumePrice ?: .0
            val manualRenewPrice = bean.sConsumePrice ?: .0
            val bRenewCount = bean.bConsumeNumber ?: 0
            val manualRenewCount = bean.bConsumePrice ?: .0
            val supplementPrice = bean.tjConsumePrice ?: .0
            // The headline amount is consumePrice plus sConsumePrice. For example, 100.0 and 20.0
            // give 120.0.
            val convertPrice = renewPrice + manualRenewPrice
            // The grand total adds bConsumePrice (held in manualRenewCount) and tjConsumePrice to
            // the headline amount. For example, 120.0 + 30.0 + 0.0 gives 150.0.
            val totalConvertPrice = convertPrice + manualRenewCount + supplementPrice
            // Arguments map by position to bindConvertInfo's convertPrice, supplementCount
            // (bConsumeNumber), bRenewPrice (bConsumePrice), supplementPrice (tjConsumePrice) and
            // totalPrice. The parameter names there differ from the local names here.
            vh.bindConvertInfo(convertPrice, bRenewCount, manualRenewCount, supplementPrice, totalConvertPrice)
        }
    }

    /**
     * The reference is stored as given, not copied. notifyDataSetChanged rebinds every visible
     * card, and passing null clears the list.
     */
    fun setItems(list: List<CourseConvertModel.DataBean.ListBean>?) {
        this.items = list
        notifyDataSetChanged()
    }

    /**
     * Inner class, so it can use mContext. Views are added to the card top to bottom in the order
     * init adds them: title, three-column row, teacher and student rows, refund, subject and
     * balance rows, convert block, and total line.
     */
    inner class VH(itemV: LinearLayout) : RecyclerView.ViewHolder(itemV) {
        /**
         * The shared ParamsUtil instance is kept as a field because the bind methods also need
         * scaleHeight after init.
         */
        private val layoutHelper = ParamsUtil.getLazyInstance()

        val titleView: AppCompatTextView
        val priceView: AppCompatTextView
        val newCountView: AppCompatTextView
        val startSurplusPriceView: AppCompatTextView
        val startSurplusCountView: AppCompatTextView
        val endSurplusPriceView: AppCompatTextView
        val endSurplusCountView: AppCompatTextView
        val teacherCountView: AppCompatTextView
        val studentCountView: AppCompatTextView
        /**
         * The divider views are kept as fields so each bind method can hide a divider together
         * with the row it separates. Without this, a hidden row would leave a stray line behind.
         */
        private val divider1: View
        private val refundCountView: AppCompatTextView
        private val refundPriceView: AppCompatTextView
        private val refundLayout: LinearLayout
        private val divider2: View
        private val subjectCountView: AppCompatTextView
        private val subjectPriceView: AppCompatTextView
        private val subjectLayout: LinearLayout
        private val divider3: View
        private val balanceCountView: AppCompatTextView
        private val balancePriceView: AppCompatTextView
        private val balanceLayout: LinearLayout
        val consumeCountView: AppCompatTextView
        val manualConsumeView: AppCompatTextView
        private val totalConvertView: AppCompatTextView
        private val detailLayout: LinearLayout
        private val supplementView: AppCompatTextView
        private val refundDiffView: AppCompatTextView
        private val divider4: View
        private val totalView: AppCompatTextView

        init {
            val createViewUtil = CreateViewUtil.getInstance()
            // RecyclerView.LayoutParams are required because the root is added directly to the
            // RecyclerView. Full width with wrap-content height lets hidden rows shrink the card.
            itemV.layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            itemV.orientation = LinearLayout.VERTICAL
            itemV.setBackgroundColor(Color.WHITE)

            // This is reused as a local for the three-column row only.
            var rowLayout: LinearLayout

            // region Title
            titleView = createViewUtil.createTextView(
                mContext, 0xFF505050.toInt(), layoutHelper.scaleHeight(34f), 1, TextUtils.TruncateAt.MIDDLE
            )
            // Margin values go to the helper through its last two slots, with undefinedValue
            // leaving a side unset. The title gets the 40 scaled-height value there.
            layoutHelper.applyDefaultLayoutParams(
                layoutHelper.typeLinear,
                titleView,
                layoutHelper.matchParent,
                layoutHelper.wrapContent,
                layoutHelper.undefinedValue,
                layoutHelper.getHeightPx(40f)
            )
            // Padding is cleared in both absolute and relative form, and font padding is removed,
            // so the auto-size below can measure against the full text height. The same triple
            // recurs on most text views below.
            titleView.setPadding(0, 0, 0, 0)
            titleView.setPaddingRelative(0, 0, 0, 0)
            titleView.includeFontPadding = false
            titleView.gravity = Gravity.CENTER
            // The title shrinks uniformly in 1 px steps, from 34 scaled px down to 9 px, to fit a
            // single line. Long names also use the middle ellipsis set at creation.
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
                titleView, 9, layoutHelper.getHeightPx(34f).toInt(), 1, TypedValue.COMPLEX_UNIT_PX
            )
            itemV.addView(titleView)
            // endregion

            // region context layout
            rowLayout = LinearLayout(mContext).apply {
                // This is a horizontal strip of fixed height (140 scaled) holding the three amount
                // columns, vertically centred.
                orientation = LinearLayout.HORIZONTAL
                gravity = Gravity.CENTER_VERTICAL
                layoutHelper.applyDefaultLayoutParams(
                    layoutHelper.typeLinear,
                    this,
                    layoutHelper.matchParent,
                    layoutHelper.getHeightPx(140f),
                    layoutHelper.undefinedValue,
                    layoutHelper.getHeightPx(10f)
                )
            }
            itemV.addView(rowLayout)
            // endregion

            rowLayout.dividerDrawable = GradientDrawable().apply {
                // A 1-wide, 60-high grey drawable serves as the separator between columns.
                setColor(0xFFDFDFDF.toInt())
                setSize(layoutHelper.getWidthPx(1f), layoutHelper.getHeightPx(60f))
            }
            // SHOW_DIVIDER_MIDDLE draws separators only between columns, so three columns get two
            // lines. dividerPadding insets each line at its ends.
            rowLayout.showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
            rowLayout.dividerPadding = layoutHelper.getHeightPx(40f)
            priceView = createViewUtil.createSingleLineText(mContext, 0xFFF19946.toInt(), layoutHelper.scaleHeight(36f), null)
            newCountView = createViewUtil.createTextView(
                mContext, 0xFF505050.toInt(), layoutHelper.scaleHeight(24f), 1
            )
            // The column widths are 249, 250 and 249 scaled px, which total 748.
            rowLayout.addView(createStackedColumn(layoutHelper, layoutHelper.getWidthPx(249f), priceView, newCountView))
            startSurplusPriceView = createViewUtil.createSingleLineText(mContext, 0xFF778CDB.toInt(), layoutHelper.scaleHeight(36f), null)
            startSurplusCountView = createViewUtil.createSingleLineText(mContext, 0xFF505050.toInt(), layoutHelper.scaleHeight(24f), null)
            rowLayout.addView(createStackedColumn(layoutHelper, layoutHelper.getWidthPx(250f), startSurplusPriceView, startSurplusCountView))
            endSurplusPriceView = createViewUtil.createSingleLineText(mContext, 0xFFD16767.toInt(), layoutHelper.scaleHeight(36f), null)
            endSurplusCountView = createViewUtil.createSingleLineText(mContext, 0xFF505050.toInt(), layoutHelper.scaleHeight(24f), null)
            rowLayout.addView(createStackedColumn(layoutHelper, layoutHelper.getWidthPx(249f), endSurplusPriceView, endSurplusCountView))

            // This divider is not stored, so it is always visible and sits under the amount row.
            itemV.addView(createDivider(layoutHelper))
            teacherCountView = createViewUtil.createSingleLineText(mContext, 0xFF9B9BA5.toInt(), layoutHelper.scaleHeight(28f), null)
            // The teacher row gets margins of 30 above and none below, and the student row gets 26
            // above and 30 below.
            itemV.addView(createSplitRow(layoutHelper, createViewUtil, layoutHelper.getHeightPx(30f), 0, "上课教师", teacherCountView))
            studentCountView = createViewUtil.createSingleLineText(mContext, 0xFF9B9BA5.toInt(), layoutHelper.scaleHeight(28f), null)
            itemV.addView(createSplitRow(layoutHelper, createViewUtil, layoutHelper.getHeightPx(26f), layoutHelper.getHeightPx(30f), "上课学员", studentCountView))
            // divider1 belongs to the refund row and is toggled by bindRefundInfo.
            divider1 = createDivider(layoutHelper)
            itemV.addView(divider1)
            refundCountView = createViewUtil.createSingleLineText(mContext, 0xFF505050.toInt(), layoutHelper.scaleHeight(28f), null)
            refundPriceView = createViewUtil.createSingleLineText(mContext, 0xFF505050.toInt(), layoutHelper.scaleHeight(28f), null)
            // The refund, subject and balance rows are all built by createRefundRow. Each gets a
            // placeholder left label that its bind method replaces.
            refundLayout = createRefundRow(layoutHelper, createViewUtil, refundCountView, refundPriceView)
            itemV.addView(refundLayout)
            divider2 = createDivider(layoutHelper)
            itemV.addView(divider2)
            subjectCountView = createViewUtil.createSingleLineText(mContext, 0xFF505050.toInt(), layoutHelper.scaleHeight(28f), null)
            subjectPriceView = createViewUtil.createSingleLineText(mContext, 0xFF505050.toInt(), layoutHelper.scaleHeight(28f), null)
            subjectLayout = createRefundRow(layoutHelper, createViewUtil, subjectCountView, subjectPriceView)
            itemV.addView(subjectLayout)
            // This clears the placeholder label that createRefundRow set, until bindSubjectInfo
            // writes the real text.
            subjectCountView.text = ""
            divider3 = createDivider(layoutHelper)
            itemV.addView(divider3)
            balanceCountView = createViewUtil.createSingleLineText(mContext, 0xFF505050.toInt(), layoutHelper.scaleHeight(28f), null)
            balancePriceView = createViewUtil.createSingleLineText(mContext, 0xFF505050.toInt(), layoutHelper.scaleHeight(28f), null)
            balanceLayout = createRefundRow(layoutHelper, createViewUtil, balanceCountView, balancePriceView)
            itemV.addView(balanceLayout)
            // This clears the balance placeholder the same way. Because bindBalanceInfo is only
            // called with false, this empty text is never replaced.
            balanceCountView.text = ""
            itemV.addView(createDivider(layoutHelper))

            // region Convert layout
            val convertLayout = RelativeLayout(mContext).apply {
                // The convert block is a RelativeLayout with horizontal insets of 30 scaled width
                // and a minimum height of 108 scaled, so it keeps that height even when its detail
                // lines are gone.
                layoutHelper.applyLayoutParams(
                    layoutHelper.typeLinear,
                    this,
                    layoutHelper.matchParent,
                    layoutHelper.wrapContent,
                    layoutHelper.getWidthPx(30f),
                    layoutHelper.undefinedValue,
                    layoutHelper.getWidthPx(30f),
                    layoutHelper.undefinedValue
                )
                minimumHeight = layoutHelper.getHeightPx(108f).toInt()
            }
            itemV.addView(convertLayout)
            consumeCountView = createViewUtil.createSingleLineText(mContext, 0xFF505050.toInt(), layoutHelper.scaleHeight(28f), null)
            // A RelativeLayout rule needs an id to point at. The hash code stands in for a
            // generated id so the badge and total view can be positioned relative to this view.
            consumeCountView.id = consumeCountView.hashCode()
            layoutHelper.applyLayoutParams(
                layoutHelper.typeRelative,
                consumeCountView,
                layoutHelper.wrapContent,
                layoutHelper.wrapContent,
                layoutHelper.undefinedValue,
                layoutHelper.getHeightPx(37f),
                layoutHelper.undefinedValue,
                layoutHelper.getHeightPx(47f),
            )
            consumeCountView.setPadding(0, 0, 0, 0)
            consumeCountView.setPaddingRelative(0, 0, 0, 0)
            consumeCountView.includeFontPadding = false
            convertLayout.addView(consumeCountView)
            // The manual-consume badge sits to the right (RIGHT_OF and END_OF) of the consume
            // count.
            manualConsumeView = createViewUtil.createSingleLineText(mContext, 0xFF9B9BA5.toInt(), layoutHelper.scaleHeight(22f), null)
            val rightMargin = layoutHelper.getWidthPx(13f)
            val verticalMargin = layoutHelper.getHeightPx(30f)
            // The same rule map is reused for the total convert view below
            val relativeRules = HashMap<Int, Int>()
            relativeRules[RelativeLayout.RIGHT_OF] = consumeCountView.id
            relativeRules[RelativeLayout.END_OF] = consumeCountView.id
            layoutHelper.setRelativeRules(
                manualConsumeView,
                layoutHelper.wrapContent,
                layoutHelper.getHeightPx(46f),
                rightMargin,
                verticalMargin,
                layoutHelper.undefinedValue,
                layoutHelper.getHeightPx(40f),
                relativeRules)
            // The horizontal padding of 18 scaled px keeps the badge text clear of the rounded
            // border set below.
            val consumeTextPadding = layoutHelper.getWidthPx(18f)
            manualConsumeView.setPadding(consumeTextPadding, 0, consumeTextPadding, 0)
            manualConsumeView.setPaddingRelative(consumeTextPadding, 0, consumeTextPadding, 0)
            manualConsumeView.includeFontPadding = false
            manualConsumeView.gravity = Gravity.CENTER
            convertLayout.addView(manualConsumeView)
            // The pill shape uses a corner radius of 23, which is half of the badge's 46 height,
            // plus a 1-px light grey stroke on white.
            manualConsumeView.background = GradientDrawable().apply {
                setColor(Color.WHITE)
                setStroke(layoutHelper.getHeightPx(1f).toInt(), Color.LTGRAY)
                cornerRadius = layoutHelper.scaleHeight(23f)
            }
            // This line shows the headline convert amount at the top of the block. bindConvertInfo
            // resets its size and colour on every bind.
            totalConvertView = createViewUtil.createSingleLineText(mContext, 0xFF9B9BA5.toInt(), layoutHelper.scaleHeight(24f), null)
            // The map still holds the sibling rules added above, so
            // totalConvertView carries all four entries.
            relativeRules[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
            relativeRules[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
            // The map now holds both the sibling rules and the parent-end rules.
            layoutHelper.setRelativeRulesOnly(
                totalConvertView,
                layoutHelper.wrapContent,
                layoutHelper.getHeightPx(106f),
                relativeRules)
            totalConvertView.setPadding(0, 0, 0, 0)
            totalConvertView.setPaddingRelative(0, 0, 0, 0)
            totalConvertView.includeFontPadding = false
            totalConvertView.gravity = Gravity.CENTER_VERTICAL
            convertLayout.addView(totalConvertView)
            // The detail layout has no relative rules, so it starts at the block's top. Its top
            // margin equals the 106 height given to totalConvertView, which places the detail
            // lines below that line.
            detailLayout = LinearLayout(mContext).apply {
                orientation = LinearLayout.VERTICAL
                gravity = Gravity.END
                layoutHelper.applyLayoutParams(
                    layoutHelper.typeRelative,
                    this,
                    layoutHelper.matchParent,
                    layoutHelper.wrapContent,
                    layoutHelper.undefinedValue,
                    layoutHelper.getHeightPx(106f),
                    layoutHelper.undefinedValue,
                    layoutHelper.getHeightPx(30f)
                )
            }
            // This transparent drawable is spacing only. It puts a 26-high gap between the two
            // detail lines. LinearLayout skips middle dividers next to GONE children, so when one
            // line is hidden no gap remains.
            detailLayout.dividerDrawable = GradientDrawable().apply {
                setSize(ViewGroup.LayoutParams.MATCH_PARENT, layoutHelper.getHeightPx(26f))
                setColor(Color.TRANSPARENT)
            }
            detailLayout.showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
            convertLayout.addView(detailLayout)
            supplementView = createViewUtil.createSingleLineText(mContext, 0xFF9B9BA5.toInt(), layoutHelper.scaleHeight(24f), null)
            // Both detail lines fill the width and are END-aligned, so their text lines up at the
            // right edge.
            layoutHelper.applyDefaultLayoutParams(layoutHelper.typeLinear, supplementView, layoutHelper.matchParent, layoutHelper.wrapContent, layoutHelper.undefinedValue, layoutHelper.undefinedValue)
            supplementView.setPadding(0, 0, 0, 0)
            supplementView.setPaddingRelative(0, 0, 0, 0)
            supplementView.includeFontPadding = false
            supplementView.gravity = Gravity.END
            detailLayout.addView(supplementView)
            refundDiffView = createViewUtil.createSingleLineText(mContext, 0xFF9B9BA5.toInt(), layoutHelper.scaleHeight(24f), null)
            layoutHelper.applyDefaultLayoutParams(layoutHelper.typeLinear, refundDiffView, layoutHelper.matchParent, layoutHelper.wrapContent, layoutHelper.undefinedValue, layoutHelper.undefinedValue)
            refundDiffView.setPadding(0, 0, 0, 0)
            refundDiffView.setPaddingRelative(0, 0, 0, 0)
            refundDiffView.includeFontPadding = false
            refundDiffView.gravity = Gravity.END
            detailLayout.addView(refundDiffView)
            // endregion

            // region total layout
            divider4 = createDivider(layoutHelper)
            // divider4 and totalView appear only in the detailed convert mode. bindConvertInfo
            // toggles both.
            itemV.addView(divider4)
            totalView = createViewUtil.createSingleLineText(mContext, 0xFF505050.toInt(), layoutHelper.scaleHeight(28f), null)
            // The total line is 108 scaled px high, with a right inset of 30 scaled width, and
            // shows its text at the vertical centre and end edge.
            layoutHelper.applyLayoutParams(
                layoutHelper.typeLinear,
                this.totalView,
                layoutHelper.matchParent,
                layoutHelper.getHeightPx(108f),
                layoutHelper.undefinedValue,
                layoutHelper.undefinedValue,
                layoutHelper.getWidthPx(30f),
                layoutHelper.undefinedValue
            )
            totalView.setPadding(0, 0, 0, 0)
            totalView.setPaddingRelative(0, 0, 0, 0)
            totalView.includeFontPadding = false
            totalView.gravity = Gravity.CENTER_VERTICAL or Gravity.END
            itemV.addView(this.totalView)
            // endregion
        }

        /**
         * This builds a label-value row. The label takes its natural width and the value fills the
         * rest, with END gravity, so the value sits at the right edge.
         */
        private fun createSplitRow(
            layoutHelper: ParamsUtil,
            createViewUtil: CreateViewUtil,
            topMargin: Int,
            bottomMargin: Int,
            label: String,
            valueView: AppCompatTextView
        ): LinearLayout {
            return LinearLayout(mContext).apply {
                orientation = LinearLayout.HORIZONTAL
                gravity = Gravity.CENTER_VERTICAL
                layoutHelper.applyLayoutParams(
                    layoutHelper.typeLinear,
                    this,
                    layoutHelper.matchParent,
                    layoutHelper.wrapContent,
                    layoutHelper.getWidthPx(30f),
                    topMargin,
                    layoutHelper.getWidthPx(30f),
                    bottomMargin
                )

                val labelView =
                    createViewUtil.createSingleLineText(
                        mContext,
                        0xFF505050.toInt(),
                        layoutHelper.scaleHeight(28f),
                        null
                    ).apply {
                        setPadding(0, 0, 0, 0)
                        setPaddingRelative(0, 0, 0, 0)
                        includeFontPadding = false
                        layoutHelper.applyDefaultLayoutParams(
                            layoutHelper.typeLinear,
                            this,
                            layoutHelper.wrapContent,
                            layoutHelper.wrapContent,
                            layoutHelper.undefinedValue,
                            layoutHelper.undefinedValue
                        )
                        maxLines = 1
                        // setSingleLine together with maxLines of 1 keeps the label from wrapping.
                        setSingleLine()
                        gravity = Gravity.CENTER
                        text = label
                    }
                addView(labelView)

                // valueView is created by the caller and only configured here. The caller keeps
                // its reference for binding.
                valueView.apply {
                    setPadding(0, 0, 0, 0)
                    setPaddingRelative(0, 0, 0, 0)
                    includeFontPadding = false
                    layoutHelper.applyDefaultLayoutParams(
                        layoutHelper.typeLinear,
                        this,
                        layoutHelper.matchParent,
                        layoutHelper.wrapContent,
                        layoutHelper.undefinedValue,
                        layoutHelper.undefinedValue
                    )
                    maxLines = 1
                    setSingleLine()
                    gravity = Gravity.END
                }
                addView(valueView)
            }
        }

        /**
         * Every divider is a 1-px grey line across the card. The only margin set is 30 scaled
         * width, in the helper's first margin slot.
         */
        private fun createDivider(layoutHelper: ParamsUtil): View {
            return View(mContext).apply {
                layoutHelper.applyDefaultLayoutParams(
                    layoutHelper.typeLinear,
                    this,
                    layoutHelper.matchParent,
                    layoutHelper.getHeightPx(1f),
                    layoutHelper.getWidthPx(30f),
                    layoutHelper.undefinedValue
                )
                setBackgroundColor(0xFFDFDFDF.toInt())
            }
        }

        /**
         * This builds a fixed-width column with an amount on top and a count below, both centred.
         */
        private fun createStackedColumn(
            layoutHelper: ParamsUtil,
            width: Int,
            topView: AppCompatTextView,
            bottomView: AppCompatTextView,
        ): LinearLayout {
            return LinearLayout(mContext).also {
                it.orientation = LinearLayout.VERTICAL
                it.gravity = Gravity.CENTER
                layoutHelper.applyDefaultLayoutParams(
                    layoutHelper.typeLinear,
                    it,
                    width,
                    layoutHelper.matchParent,
                    layoutHelper.undefinedValue,
                    layoutHelper.undefinedValue
                )
                topView.setPadding(0, 0, 0, 0)
                topView.setPaddingRelative(0, 0, 0, 0)
                topView.includeFontPadding = false
                // The top view takes its natural height and stays single-line. Its text is set
                // later by formatPrice.
                layoutHelper.applyDefaultLayoutParams(
                    layoutHelper.typeLinear,
                    topView,
                    layoutHelper.matchParent,
                    layoutHelper.wrapContent,
                    layoutHelper.undefinedValue,
                    layoutHelper.undefinedValue
                )
                topView.maxLines = 1
                topView.setSingleLine()
                topView.gravity = Gravity.CENTER
                it.addView(topView)
                bottomView.setPadding(0, 0, 0, 0)
                bottomView.setPaddingRelative(0, 0, 0, 0)
                bottomView.includeFontPadding = false
                // The bottom view gets the full column width and a fixed height of 36 scaled. The
                // auto-size below then shrinks long count strings, from 24 scaled px down to 6 px,
                // instead of wrapping them.
                layoutHelper.applyDefaultLayoutParams(
                    layoutHelper.typeLinear,
                    bottomView,
                    width,
                    layoutHelper.getHeightPx(36f),
                    layoutHelper.undefinedValue,
                    layoutHelper.undefinedValue
                )
                bottomView.maxLines = 1
                TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
                    bottomView, 6, layoutHelper.getHeightPx(24f).toInt(), 1, TypedValue.COMPLEX_UNIT_PX
                )
                bottomView.gravity = Gravity.CENTER
                it.addView(bottomView)
            }
        }

        /**
         * This builds a 88-high row with insets of 30 scaled width, a left label and a weighted
         * right value. It serves as the template for the refund, subject and balance rows.
         */
        private fun createRefundRow(
            layoutHelper: ParamsUtil,
            createViewUtil: CreateViewUtil,
            leftView: AppCompatTextView,
            rightView: AppCompatTextView,
        ): LinearLayout {
            return LinearLayout(mContext).apply {
                orientation = LinearLayout.HORIZONTAL
                gravity = Gravity.CENTER_VERTICAL
                layoutHelper.applyLayoutParams(
                    layoutHelper.typeLinear,
                    this,
                    layoutHelper.matchParent,
                    layoutHelper.getHeightPx(88f),
                    layoutHelper.getWidthPx(30f),
                    layoutHelper.undefinedValue,
                    layoutHelper.getWidthPx(30f),
                    layoutHelper.undefinedValue)
                leftView.apply {
                    setPadding(0, 0, 0, 0)
                    setPaddingRelative(0, 0, 0, 0)
                    includeFontPadding = false
                    layoutHelper.applyDefaultLayoutParams(
                        layoutHelper.typeLinear,
                        this,
                        layoutHelper.wrapContent,
                        layoutHelper.matchParent,
                        layoutHelper.undefinedValue,
                        layoutHelper.undefinedValue
                    )
                    maxLines = 1
                    setSingleLine()
                    gravity = Gravity.CENTER_VERTICAL
                    // This placeholder label is overwritten by the bind methods, or cleared in
                    // init for the subject and balance rows.
                    text = "退费"
                }
                addView(leftView)
                rightView.apply {
                    setPadding(0, 0, 0, 0)
                    setPaddingRelative(0, 0, 0, 0)
                    includeFontPadding = false
                    // A weight of 1 with wrap-content width lets the amount take all the width the
                    // label leaves, so the END gravity pushes it to the right edge.
                    layoutHelper.setLinearWeightParams(
                        this,
                        layoutHelper.wrapContent,
                        layoutHelper.matchParent,
                        1f
                    )
                    maxLines = 1
                    setSingleLine()
                    gravity = Gravity.END or Gravity.CENTER
                }
                addView(rightView)
            }
        }

        /**
         * This gives amounts for the three-column row, with a smaller 元 suffix.
         */
        fun formatPrice(price: Double): SpannableStringBuilder {
            val balanceConvertPrice = CommonUtils.formatTwoDecimals(price) + "元"
            // The search starts at 0 and finds the first 元. The formatted number holds none, so
            // this is the appended suffix. For example, if the amount formats as 12.50, the text
            // is 12.50元 and the index is 5.
            val pairIndexOf = balanceConvertPrice.indexOf("元", 0, false)
            // Using the example above, factor 2/3 is applied over range 5 to 6, which covers just
            // the suffix.
            return CommonUtils.applyRelativeSize(balanceConvertPrice, 2f/3f, pairIndexOf, balanceConvertPrice.length)
        }

        /**
         * The method has two modes. Detailed mode shows the detail lines, divider4 and the total.
         * Simple mode hides them and shows the headline amount larger and darker.
         */
        fun bindConvertInfo(
            convertPrice: Double, supplementCount: Int,
            bRenewPrice: Double, supplementPrice: Double, totalPrice: Double
        ) {
            // Only the extra amounts choose the mode. convertPrice and totalPrice do not.
            if (bRenewPrice > 0 || supplementPrice > 0) {
                detailLayout.visibility = View.VISIBLE
                divider4.visibility = View.VISIBLE
                totalView.visibility = View.VISIBLE
                // Size and colour are set in both branches because a recycled holder may keep the
                // other mode's values.
                totalConvertView.setTextSize(TypedValue.COMPLEX_UNIT_PX, layoutHelper.scaleHeight(24f))
                totalConvertView.setTextColor(0xFF9B9BA5.toInt())
                val balanceConvertPrice = "结转 ${CommonUtils.formatTwoDecimals(convertPrice)}元"
                // The prefix 结转 plus a space is three characters, so index 3 is where the
                // formatted amount starts.
                val prefixIndex = 3
                // The end index excludes the trailing 元. For example, if the amount formats as
                // 12.50, the text 结转 12.50元 has length 9, and toIndex is 8.
                val toIndex = balanceConvertPrice.length - 1
                val spannableStringBuilder =
                    SpannableStringBuilder(balanceConvertPrice).apply {
                        // Using the example above, the dark colour covers indices 3 to 9,
                        // including 元, while the 7/6 factor below covers only 3 to 8.
                        setSpan(
                            ForegroundColorSpan(0xFF505050.toInt()), prefixIndex, balanceConvertPrice.length,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                CommonUtils.applyRelativeSize(
                    spannableStringBuilder, 7f / 6f, prefixIndex,
                    toIndex
                ).also { totalConvertView.text = it }
                // The bConsumePrice line appears only when that amount is positive. It shows the
                // bConsumeNumber count in brackets.
                if (bRenewPrice > 0) {
                    supplementView.visibility = View.VISIBLE
                    val supplementText = "交费后补结转 ${CommonUtils.formatTwoDecimals(bRenewPrice)}元 ($supplementCount" +
                            "课时)"
                    // The search finds the 元 after the amount. The brackets and count come after
                    // it and are left out of both spans.
                    val supplementPriceEnd = supplementText.indexOf("元", 0, false)
                    // Both spans start at index 6. The six-character prefix puts its space there,
                    // so the amount itself begins at 7. The colour span ends one past 元, and the
                    // size span stops before it.
                    supplementView.text = CommonUtils.applyRelativeSize(SpannableStringBuilder(supplementText).apply {
                        setSpan(ForegroundColorSpan(0xFF505050.toInt()), 6,
                            supplementPriceEnd + 1,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }, 7f/6f, 6, supplementPriceEnd)
                } else {
                    supplementView.visibility = View.GONE
                }
                // The tjConsumePrice line appears only when that amount is positive. Each line
                // hides on its own, so either can show without the other.
                if (supplementPrice > 0) {
                    refundDiffView.visibility = View.VISIBLE
                    val refundDiffText = "退费差额结转 ${CommonUtils.formatTwoDecimals(supplementPrice)}元"
                    val refundDiffPriceEnd = refundDiffText.indexOf("元", 0, false)
                    refundDiffView.text = CommonUtils.applyRelativeSize(SpannableStringBuilder(refundDiffText
                    ).apply {
                        // This prefix is also six characters plus a space, so 7 is the amount's
                        // first index here. Both spans stop before 元.
                        setSpan(ForegroundColorSpan(0xFF505050.toInt()), 7,
                            refundDiffPriceEnd,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }, 7f/6f, 7, refundDiffPriceEnd)
                } else {
                    refundDiffView.visibility = View.GONE
                }
                // The total prefix is four characters plus a space, so the 17/14 range runs from
                // index 5 to just before 元.
                val converTotalText = "共计结转 ${CommonUtils.formatTwoDecimals(totalPrice)}元"
                val spannableStringBuilderTotal = SpannableStringBuilder(converTotalText)
                CommonUtils.applyRelativeSize(
                    spannableStringBuilderTotal, 17f / 14f, 5,
                    converTotalText.length - 1
                ).also { totalView.text = it }
            } else {
                // Hiding detailLayout, divider4 and totalView lets the RelativeLayout fall back to
                // its 108 minimum height.
                detailLayout.visibility = View.GONE
                divider4.visibility = View.GONE
                totalView.visibility = View.GONE
                // The larger 28 size and darker colour make the headline the main figure when no
                // breakdown is shown.
                totalConvertView.setTextSize(TypedValue.COMPLEX_UNIT_PX, layoutHelper.scaleHeight(28f))
                totalConvertView.setTextColor(0xFF505050.toInt())
                val balanceConvertPrice = "结转 ${CommonUtils.formatTwoDecimals(convertPrice)}元"
                val prefixIndex = 3
                val toIndex = balanceConvertPrice.length - 1
                val spannableStringBuilder =
                    SpannableStringBuilder(balanceConvertPrice).apply {
                        // The simple mode makes the amount bold instead of coloured, over indices
                        // 3 to length-1, so 元 stays plain.
                        setSpan(
                            StyleSpan(Typeface.BOLD), prefixIndex, toIndex,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                // The 17/14 factor used here is larger than detailed mode's 7/6.
                CommonUtils.applyRelativeSize(
                    spannableStringBuilder, 17f / 14f, prefixIndex,
                    toIndex
                ).also {
                    totalConvertView.text = it
                }
            }
        }

        /**
         * Row and divider1 show and hide together. On the hidden branch the old texts stay in
         * place but cannot be seen.
         */
        fun bindRefundInfo(isRefundVisible: Boolean, refundCount: Int, refundPrice: Double) {
            if (isRefundVisible) {
                divider1.visibility = View.VISIBLE
                refundLayout.visibility = View.VISIBLE
                refundCountView.text = "退费${refundCount}课时"
                val refundConvertPrice = CommonUtils.formatTwoDecimals(refundPrice) + "元"
                // The 元 index splits the text. The number before it is made bold, and the suffix
                // from that index on is scaled by 6/7.
                val pairIndexOf = refundConvertPrice.indexOf("元", 0, false)
                // For example, if the amount formats as 5.00, the text 5.00元 has 元 at index 4.
                // Bold covers 0 to 4, and the 6/7 factor covers 4 to 5.
                CommonUtils.applyRelativeSize(
                    SpannableStringBuilder(refundConvertPrice)
                        .apply {
                            setSpan(StyleSpan(Typeface.BOLD), 0, pairIndexOf, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        }, 6f / 7f, pairIndexOf, refundConvertPrice.length
                )
                    .also { refundPriceView.text = it }
            } else {
                // Hiding the divider as well avoids leaving two adjacent lines when the row
                // between them is gone.
                divider1.visibility = View.GONE
                refundLayout.visibility = View.GONE
            }
        }

        /**
         * This follows the same pattern as bindRefundInfo. The visible branch writes the count
         * label and an amount with a bold number and a smaller 元.
         */
        fun bindBalanceInfo(isBalanceVisible: Boolean, balanceCount: Int, balancePrice: Double) {
            if (isBalanceVisible) {
                divider3.visibility = View.VISIBLE
                balanceLayout.visibility = View.VISIBLE
                val balanceText = "余额结转${balanceCount}课时"
                balanceCountView.text = balanceText
                val balanceConvertPrice = CommonUtils.formatTwoDecimals(balancePrice) + "元"
                val pairIndexOf = balanceConvertPrice.indexOf("元", 0, false)
                balancePriceView.text = CommonUtils.applyRelativeSize(
                    SpannableStringBuilder(balanceConvertPrice)
                        .apply {
                            setSpan(StyleSpan(Typeface.BOLD), 0, pairIndexOf, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        }, 6f / 7f, pairIndexOf, balanceConvertPrice.length
                )
            } else {
                // divider3 hides together with balanceLayout.
                divider3.visibility = View.GONE
                balanceLayout.visibility = View.GONE
            }
        }

        /**
         * This follows the same pattern for the zkmPrice row, called with visibility true only
         * when that amount is positive.
         */
        fun bindSubjectInfo(isSubjectVisible: Boolean, subjectCount: Int, subjectPrice: Double) {
            if (isSubjectVisible) {
                divider2.visibility = View.VISIBLE
                subjectLayout.visibility = View.VISIBLE
                val subjectText = "转科目${subjectCount}课时"
                subjectCountView.text = subjectText
                val subjectConvertPrice = CommonUtils.formatTwoDecimals(subjectPrice) + "元"
                val pairIndexOf = subjectConvertPrice.indexOf("元", 0, false)
                // The amount is split at 元, with the number bold and the suffix scaled by 6/7, as
                // in the refund row.
                subjectPriceView.text = CommonUtils.applyRelativeSize(
                    SpannableStringBuilder(subjectConvertPrice)
                        .apply {
                            setSpan(StyleSpan(Typeface.BOLD), 0, pairIndexOf, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        }, 6f / 7f, pairIndexOf, subjectConvertPrice.length
                )
            } else {
                // This hiding branch must run on recycled holders, or a previous card's subject
                // row would remain visible.
                divider2.visibility = View.GONE
                subjectLayout.visibility = View.GONE
            }
        }
    }
}
