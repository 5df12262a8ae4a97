/*
 * Shows clue-status choices in which each item is one of four row kinds, picked by itemTag, and
 * passes taps to an ItemActionListener. Every holder builds all four kinds in code when it is
 * created. bind then leaves only the matching row visible, so any holder can serve any tag without
 * separate view types. Tag 2 and 3 rows share one selectedIndex; a tap updates it and a full
 * rebind redraws every radio icon. Tag 4 taps hand the holder's time TextView to the caller.
 */
package mcom.jduo.leads.adp

import android.annotation.SuppressLint
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.valtarex.utils.ParamsUtil
import com.zalrabex.billing.utils.CommonUtils
import mcom.jduo.R
import mcom.jduo.leads.bean.ResetClueStatusBean

/**
 * 功能：线索管理-重设线索状态 适配器（每项按 itemTag 显示其中一行，逐行绑定点击）
 * - 1：文字+箭头，点击回调
 * - 2：文字+单选，点击选中
 * - 3：双行文字+单选，点击选中
 * - 4：再次沟通时间+日历
 */
@SuppressLint("NotifyDataSetChanged")
class ResetClueStatusAdp(private val activity: AppCompatActivity) : RecyclerView.Adapter<ResetClueStatusAdp.VH>() {
    /**
     * Callbacks for the four row kinds. onRemove comes from a tag 1 row. onSelect comes from a tag
     * 2 or 3 row, after selectedIndex already points at it. onTimeClick comes from the tag 4
     * picker, together with that holder's timeInput view, which the handler may write to.
     */
    interface ItemActionListener {
        fun onRemove(item: ResetClueStatusBean)
        fun onSelect(item: ResetClueStatusBean)
        fun onTimeClick(item: ResetClueStatusBean, input: AppCompatTextView)
    }

    /**
     * The adapter's own list. setItems copies the given elements into it, so later changes to the
     * caller's list are not seen here until setItems runs again.
     */
    private var items: MutableList<ResetClueStatusBean> = mutableListOf()
    /**
     * Position of the checked tag 2 or 3 row, or -1 for none. One value covers both kinds, so at
     * most one radio icon in the whole list shows as checked.
     */
    private var selectedIndex: Int = -1
    /**
     * Kept only for callers through the getter and setter. Nothing in this adapter reads it while
     * binding, and setItems leaves it unchanged.
     */
    private var selectedTime: String = ""

    private var listener: ItemActionListener? = null

    fun setListener(l: ItemActionListener?) { listener = l }

    fun getSelectedIndex(): Int = selectedIndex
    /**
     * Redraws nothing by itself; the radio icons change only when the rows are next rebound.
     */
    fun setSelectedIndex(i: Int) { selectedIndex = i }
    fun getSelectedTime(): String = selectedTime
    fun setSelectedTime(t: String) { selectedTime = t }

    fun getActivity(): AppCompatActivity = activity

    /**
     * Returns null when the list is empty or when position is at or past the end, e.g. position 5
     * with 5 items.
     */
    fun getItem(position: Int): ResetClueStatusBean? {
        return if (items.isNotEmpty() && position < items.size) items[position] else null
    }

    /**
     * Replaces all rows and resets the selection to -1 before the full rebind, so no radio stays
     * checked after a new list arrives, even if the same items come back.
     */
    fun setItems(list: List<ResetClueStatusBean>) {
        if (items.isNotEmpty()) items.clear()
        if (list.isNotEmpty()) items.addAll(list)
        selectedIndex = -1
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    /**
     * viewType is ignored because every holder can show any tag; bind decides which row is
     * visible.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val root = LinearLayout(activity)
        return VH(root)
    }

    /**
     * Listeners go on all four rows at every bind, but only the row that bind makes visible can be
     * tapped, since GONE views get no touch events. Each listener captures this item and position.
     * Both selection taps and setItems end in notifyDataSetChanged, which rebinds the rows with
     * fresh values.
     */
    override fun onBindViewHolder(holder: VH, position: Int) {
        if (items.isNotEmpty()) {
            val item = items[position]
            holder.bind(item)
            // Example: with selectedIndex 2, the tag 2 or 3 row at position 2 gets the checked
            // icon and every other such row gets the unchecked one; tag 1 and 4 items ignore the
            // flag.
            holder.updateRadio(item.itemTag, selectedIndex == position)
            holder.getRow1().setOnClickListener {
                // Tag 1 rows report through onRemove and leave the selection unchanged. Clicks
                // that CommonUtils.isFastClickA(500) flags are dropped.
                if (!CommonUtils.isFastClickA(500)) listener?.onRemove(item)
            }
            holder.getRow2().setOnClickListener {
                if (!CommonUtils.isFastClickA(500)) {
                    // The index is set before onSelect, so a listener that calls getSelectedIndex
                    // already sees this row. The full rebind then switches the previously checked
                    // row back to unchecked.
                    selectedIndex = position
                    listener?.onSelect(item)
                    notifyDataSetChanged()
                }
            }
            holder.getRow3().setOnClickListener {
                if (!CommonUtils.isFastClickA(500)) {
                    selectedIndex = position
                    listener?.onSelect(item)
                    notifyDataSetChanged()
                }
            }
            holder.getPickerRow().setOnClickListener {
                if (!CommonUtils.isFastClickA(500)) {
                    // The handler receives this holder's timeInput so it can show the picked time.
                    // bind rewrites timeInput from item.dateStr on every rebind, so the value
                    // lasts past the next notifyDataSetChanged only if dateStr carries it.
                    listener?.onTimeClick(item, holder.getTimeInput())
                }
            }
        }
    }

    /**
     * The root is a vertical LinearLayout holding, in order, rows 1, 2 and 3, the divider, then
     * row 4. init assigns every lateinit field, so all are set before bind or the getters run.
     */
    inner class VH(itemV: LinearLayout) : RecyclerView.ViewHolder(itemV) {
        // 1
        private lateinit var rowText1: LinearLayout
        private lateinit var text1: AppCompatTextView
        // 2
        private lateinit var row2: LinearLayout
        private lateinit var text2: AppCompatTextView
        private lateinit var radio2: AppCompatImageView
        // 3
        private lateinit var row3: LinearLayout
        private lateinit var title3: AppCompatTextView
        private lateinit var subtitle3: AppCompatTextView
        private lateinit var radio3: AppCompatImageView
        private lateinit var divider: View
        // 4
        private lateinit var row4: LinearLayout
        private lateinit var pickerRow: LinearLayout
        private lateinit var timeInput: AppCompatTextView
        private lateinit var calendarIcon: AppCompatImageView

        init {
            val paramsUtil = ParamsUtil.getLazyInstance()
            // sideInset goes into the same two slots for rows 1 to 3 and for pickerRow, so their
            // contents line up.
            val sideInset = paramsUtil.widthPx(30f)

            // 根容器垂直排列
            itemV.layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            itemV.setBackgroundColor(0xFFFFFFFF.toInt())
            itemV.orientation = LinearLayout.VERTICAL
            itemV.gravity = Gravity.CENTER_VERTICAL

            // 1：文字 + 箭头
            rowText1 = LinearLayout(activity)
            rowText1.orientation = LinearLayout.HORIZONTAL
            rowText1.gravity = Gravity.CENTER_VERTICAL
            paramsUtil.applyLayout(
                paramsUtil.typeLinear,
                rowText1,
                paramsUtil.matchParent,
                paramsUtil.heightPx(100f),
                sideInset, paramsUtil.undefinedValue, sideInset, paramsUtil.undefinedValue
            )
            itemV.addView(rowText1)
            text1 = AppCompatTextView(activity)
            // Zero width with weight 1 lets the text take all the width left after the fixed-size
            // arrow icon.
            paramsUtil.setWeightParams(text1, 0, paramsUtil.matchParent, 1f)
            text1.gravity = Gravity.CENTER_VERTICAL
            text1.setTextColor(0xFF505050.toInt())
            text1.setTextSize(TypedValue.COMPLEX_UNIT_PX, paramsUtil.scaleHeight(34f))
            text1.setLines(1)
            // The text shrinks from a maximum of heightPx(34f) down to 9 px, in 1 px steps, until
            // it fits its single line, so long labels get smaller instead of wrapping.
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(text1, 9, paramsUtil.heightPx(34f), 1, TypedValue.COMPLEX_UNIT_PX)
            rowText1.addView(text1)
            val icon1 = AppCompatImageView(activity).apply { scaleType = ImageView.ScaleType.FIT_CENTER }
            paramsUtil.applyLayout(paramsUtil.typeLinear, icon1, paramsUtil.widthPx(26f), paramsUtil.heightPx(26f), paramsUtil.widthPx(9f), paramsUtil.undefinedValue, paramsUtil.undefinedValue, paramsUtil.undefinedValue)
            icon1.setImageResource(R.drawable.icon_arrow_grey)
            rowText1.addView(icon1)

            // 2：文字+单选
            row2 = LinearLayout(activity)
            row2.orientation = LinearLayout.HORIZONTAL
            row2.gravity = Gravity.CENTER_VERTICAL
            paramsUtil.applyLayout(
                paramsUtil.typeLinear,
                row2,
                paramsUtil.matchParent,
                paramsUtil.heightPx(100f),
                sideInset, paramsUtil.undefinedValue, sideInset, paramsUtil.undefinedValue
            )
            itemV.addView(row2)
            text2 = AppCompatTextView(activity)
            paramsUtil.setWeightParams(text2, 0, paramsUtil.matchParent, 1f)
            text2.gravity = Gravity.CENTER_VERTICAL
            text2.setTextColor(0xFF505050.toInt())
            text2.setTextSize(TypedValue.COMPLEX_UNIT_PX, paramsUtil.scaleHeight(34f))
            text2.setLines(1)
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(text2, 9, paramsUtil.heightPx(34f), 1, TypedValue.COMPLEX_UNIT_PX)
            row2.addView(text2)
            radio2 = AppCompatImageView(activity).apply { scaleType = ImageView.ScaleType.FIT_CENTER }
            paramsUtil.applyLayout(paramsUtil.typeLinear, radio2, paramsUtil.widthPx(26f), paramsUtil.heightPx(26f), paramsUtil.widthPx(9f), paramsUtil.undefinedValue, paramsUtil.undefinedValue, paramsUtil.undefinedValue)
            row2.addView(radio2)

            // 3：标题+副标题 + 单选
            row3 = LinearLayout(activity)
            row3.orientation = LinearLayout.HORIZONTAL
            row3.gravity = Gravity.CENTER_VERTICAL
            // Taller than rows 1 and 2 (150 against 100) so the stacked title and subtitle in
            // textCol fit.
            paramsUtil.applyLayout(
                paramsUtil.typeLinear,
                row3,
                paramsUtil.matchParent,
                paramsUtil.heightPx(150f),
                sideInset, paramsUtil.undefinedValue, sideInset, paramsUtil.undefinedValue
            )
            itemV.addView(row3)
            val textCol = LinearLayout(activity)
            textCol.orientation = LinearLayout.VERTICAL
            textCol.gravity = Gravity.CENTER_VERTICAL
            paramsUtil.setWeightParams(textCol, 0, paramsUtil.matchParent, 1f)
            row3.addView(textCol)
            title3 = AppCompatTextView(activity)
            paramsUtil.applyDefaultLayoutParams(paramsUtil.typeLinear, title3, paramsUtil.matchParent, paramsUtil.wrapContent, paramsUtil.undefinedValue, paramsUtil.undefinedValue)
            title3.gravity = Gravity.CENTER_VERTICAL
            title3.setTextColor(0xFF505050.toInt())
            title3.setTextSize(TypedValue.COMPLEX_UNIT_PX, paramsUtil.scaleHeight(30f))
            title3.setLines(1)
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
                title3, 9, paramsUtil.heightPx(30f),
                1,
                TypedValue.COMPLEX_UNIT_PX
            )
            textCol.addView(title3)
            subtitle3 = AppCompatTextView(activity)
            paramsUtil.applyDefaultLayoutParams(paramsUtil.typeLinear, subtitle3, paramsUtil.matchParent, paramsUtil.wrapContent, paramsUtil.undefinedValue, paramsUtil.heightPx(16f))
            subtitle3.gravity = Gravity.CENTER_VERTICAL
            subtitle3.setTextColor(0xFF505050.toInt())
            subtitle3.setTextSize(TypedValue.COMPLEX_UNIT_PX, paramsUtil.scaleHeight(30f))
            subtitle3.setLines(1)
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
                subtitle3, 9, paramsUtil.heightPx(30f),
                1,
                TypedValue.COMPLEX_UNIT_PX
            )
            textCol.addView(subtitle3)
            radio3 = AppCompatImageView(activity).apply { scaleType = ImageView.ScaleType.FIT_CENTER }
            paramsUtil.applyLayout(paramsUtil.typeLinear, radio3, paramsUtil.widthPx(26f), paramsUtil.heightPx(26f), paramsUtil.widthPx(9f), paramsUtil.undefinedValue, paramsUtil.undefinedValue, paramsUtil.undefinedValue)
            row3.addView(radio3)

            // 分割线
            divider = View(activity)
            paramsUtil.applyDefaultLayoutParams(paramsUtil.typeLinear, divider, paramsUtil.matchParent, paramsUtil.heightPx(1f), paramsUtil.undefinedValue, paramsUtil.undefinedValue)
            divider.setBackgroundColor(0xFFF1F1F1.toInt())
            // Added after row 3 and before row 4, so it sits under whichever of rows 1 to 3 is
            // shown; bind hides it for tag 4.
            itemV.addView(divider)

            // 4：再次沟通时间 + 日历
            row4 = LinearLayout(activity)
            row4.orientation = LinearLayout.HORIZONTAL
            row4.gravity = Gravity.CENTER_VERTICAL
            // No side slots are set here, so the grey background spans the full width while
            // pickerRow inside is inset by sideInset.
            paramsUtil.applyLayout(
                paramsUtil.typeLinear,
                row4,
                paramsUtil.matchParent,
                paramsUtil.heightPx(100f),
                paramsUtil.undefinedValue, paramsUtil.undefinedValue, paramsUtil.undefinedValue, paramsUtil.undefinedValue
            )
            row4.setBackgroundColor(0xFFF8F8F8.toInt())
            itemV.addView(row4)
            pickerRow = LinearLayout(activity)
            pickerRow.orientation = LinearLayout.HORIZONTAL
            pickerRow.gravity = Gravity.CENTER_VERTICAL
            paramsUtil.applyLayout(paramsUtil.typeLinear, pickerRow, paramsUtil.matchParent, paramsUtil.heightPx(52f), sideInset, paramsUtil.undefinedValue, sideInset, paramsUtil.undefinedValue)
            pickerRow.background =
                CommonUtils.createPressedDrawable(0xFFFFFFFF.toInt(), 0xFFFFFFFF.toInt(), paramsUtil.scaleWidth(4f))
            row4.addView(pickerRow)
            timeInput = AppCompatTextView(activity)
            paramsUtil.setLinearWeightLayoutParams(timeInput, 0, paramsUtil.matchParent, paramsUtil.widthPx(20f), paramsUtil.undefinedValue, paramsUtil.undefinedValue, paramsUtil.undefinedValue, 1f)
            timeInput.gravity = Gravity.CENTER_VERTICAL
            timeInput.setTextColor(0xFF505050.toInt())
            timeInput.setHintTextColor(0xFF999999.toInt())
            timeInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, paramsUtil.scaleHeight(22f))
            timeInput.setLines(1)
            // Long times are cut with an ellipsis at the end, while the labels in rows 1 to 3
            // shrink to fit instead.
            timeInput.ellipsize = TextUtils.TruncateAt.END
            // The hint shows whenever the text is empty, which happens when item.dateStr is empty.
            timeInput.hint = "请选择再次沟通时间（选填）"
            pickerRow.addView(timeInput)
            calendarIcon = AppCompatImageView(activity).apply { scaleType = ImageView.ScaleType.FIT_CENTER }
            paramsUtil.applyLayout(paramsUtil.typeLinear, calendarIcon, paramsUtil.widthPx(26f), paramsUtil.heightPx(26f), paramsUtil.widthPx(9f), paramsUtil.undefinedValue, paramsUtil.undefinedValue, paramsUtil.undefinedValue)
            calendarIcon.setImageResource(R.drawable.icon_rili)
            pickerRow.addView(calendarIcon)
        }

        /**
         * All rows and the divider are hidden first because holders are recycled across tags;
         * otherwise a holder last used for tag 3 would still show row 3 beside the new row. An
         * itemTag outside 1 to 4 leaves everything hidden, so the item shows no row.
         */
        fun bind(item: ResetClueStatusBean) {
            // 默认全部隐藏，按 itemTag 显示对应行
            rowText1.visibility = View.GONE
            row2.visibility = View.GONE
            row3.visibility = View.GONE
            divider.visibility = View.GONE
            row4.visibility = View.GONE
            when (item.itemTag) {
                1 -> {
                    rowText1.visibility = View.VISIBLE
                    divider.visibility = View.VISIBLE
                    text1.text = item.showStr1
                }
                2 -> {
                    row2.visibility = View.VISIBLE
                    divider.visibility = View.VISIBLE
                    text2.text = item.showStr1
                }
                3 -> {
                    row3.visibility = View.VISIBLE
                    divider.visibility = View.VISIBLE
                    title3.text = item.showStr1
                    subtitle3.text = item.showStr2
                }
                4 -> {
                    row4.visibility = View.VISIBLE
                    timeInput.text = item.dateStr
                }
            }
        }

        /**
         * Only tags 2 and 3 have a radio icon. Other tags change no icon, and bind keeps rows 2
         * and 3 hidden for them.
         */
        fun updateRadio(tag: Int, checked: Boolean) {
            when (tag) {
                2 -> radio2.setImageResource(if (checked) R.drawable.yuan_yixuan else R.drawable.quan_weixuan)
                3 -> radio3.setImageResource(if (checked) R.drawable.yuan_yixuan else R.drawable.quan_weixuan)
            }
        }

        /**
         * These getters let onBindViewHolder attach the click listeners and pass timeInput to
         * onTimeClick.
         */
        fun getRow1(): LinearLayout = rowText1
        fun getRow2(): LinearLayout = row2
        fun getRow3(): LinearLayout = row3
        fun getPickerRow(): LinearLayout = pickerRow
        fun getTimeInput(): AppCompatTextView = timeInput
    }
}
