/*
 * Keeps a list of weekday slots for one class and shows each slot as a right-aligned text row. In
 * days, 0 marks an unchosen slot and 1 to 7 stand for Monday to Sunday. applyStyleId and
 * setSelectedDays rebuild the list from a style id and optional English day names, adding 0 slots
 * as the style needs. updateDay edits one slot in place. A tapped row goes, after a 500 ms
 * fast-click check, to the DayClickListener together with the current styleId.
 */
package com.melnodex.modulestu.adpters

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.GravityCompat
import androidx.recyclerview.widget.RecyclerView
import com.valtarex.utils.ParamsUtil
import com.zalrabex.billing.utils.CommonUtils

@SuppressLint("NotifyDataSetChanged")
class ClassWeekAdp(mContext: Context): RecyclerView.Adapter<ClassWeekAdp.VH>() {
    val context = mContext
    /**
     * Day codes in adapter order, one per row; list index equals adapter position, so updateDay's
     * index must be a position here.
     */
    val days = mutableListOf<Int>()

    /**
     * Set by applyStyleId and setSelectedDays; it is sent back with every click and decides in
     * updateDay whether slots can be added or removed.
     */
    private var styleId = ""
    private var itemClickListener: DayClickListener? = null

    // 定义点击回调接口
    interface DayClickListener {
        fun onItemClick(day: Int, position: Int, styleId: String)
    }

    override fun getItemCount(): Int {
        return days.size
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        if (days.isNotEmpty()) {
            val day = days[position]
            var name = ""
            val nameColor: Int
            // Code 0 gets its own colour; any code outside 0..7 falls to else and shows empty text
            // in the normal grey.
            when (day) {
                0 -> {
                    name = "+选择上课星期"
                    nameColor = 0xFF868FBF.toInt()
                }
                1 -> {
                    name = "星期一"
                    nameColor = 0xFF9B9BA5.toInt()
                }
                2 -> {
                    name = "星期二"
                    nameColor = 0xFF9B9BA5.toInt()
                }
                3 -> {
                    name = "星期三"
                    nameColor = 0xFF9B9BA5.toInt()
                }
                4 -> {
                    name = "星期四"
                    nameColor = 0xFF9B9BA5.toInt()
                }
                5 -> {
                    name = "星期五"
                    nameColor = 0xFF9B9BA5.toInt()
                }
                6 -> {
                    name = "星期六"
                    nameColor = 0xFF9B9BA5.toInt()
                }
                7 -> {
                    name = "星期日"
                    nameColor = 0xFF9B9BA5.toInt()
                }
                else -> {
                    nameColor = 0xFF9B9BA5.toInt()
                }
            }
            holder.textView.text = name
            holder.textView.setTextColor(nameColor)
            // The lambda captures day and position as they were at this bind, so a click reports
            // those values rather than the row's current adapter position.
            holder.itemView.setOnClickListener { view ->
                handleItemClick(this, day, position, view)
            }
        }
    }

    /**
     * 点击事件处理
     */
    private fun handleItemClick(
        adp: ClassWeekAdp,
        day: Int,
        position: Int,
        view: View
    ) {
        // The tap reaches the listener only when CommonUtils.isFastClickA(500) returns false, so
        // rapid repeat taps can be dropped.
        if (!CommonUtils.isFastClickA(500)) {
            adp.itemClickListener?.onItemClick(day, position, adp.styleId)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        return VH(LinearLayout(context))
    }

    /**
     * Resets the list to placeholders only: "0", "2z1c" and "1z1c" give [0], "1z2c" gives [0, 0],
     * and any other id leaves it empty. Every row is then rebound.
     */
    fun applyStyleId(styleId: String) {
        this.styleId = styleId
        if (days.isNotEmpty()) {
            days.clear()
        }
        when(styleId) {
            "0"-> { days.add(0) }
            "2z1c"-> { days.add(0) }
            "1z2c"-> {
                days.add(0); days.add(0)
            }
            "1z1c"-> { days.add(0) }
        }
        notifyDataSetChanged()
    }

    /**
     * 设置点击监听器
     */
    fun setOnItemClickListener(listener: DayClickListener?) {
        this.itemClickListener = listener
    }

    /**
     * Maps English day names to codes 1..7 in the given order and skips unknown names. If
     * classStyle is empty, days stays empty even when names are given. Examples: ("1z2c",
     * ["Monday"]) gives [1, 0]; ("0", ["Monday", "Friday"]) gives [1, 5, 0]; ("0", all seven)
     * gives no placeholder.
     */
    fun setSelectedDays(daysSelect: List<String>?, classStyle: String) {
        this.styleId = classStyle
        if (days.isNotEmpty()) {
            days.clear()
        }
        if (!TextUtils.isEmpty(classStyle)) {
            daysSelect?.let { selectList ->
                if (selectList.isNotEmpty()) {
                    for (day in selectList) {
                        when(day) {
                            "Monday"-> days.add(1)
                            "Tuesday"-> days.add(2)
                            "Wednesday"-> days.add(3)
                            "Thursday"-> days.add(4)
                            "Friday"-> days.add(5)
                            "Saturday"-> days.add(6)
                            "Sunday"-> days.add(7)
                        }
                    }
                }
            }
            // Counts only the names that matched a day, since unknown names were skipped above.
            val curCount = days.size
            if (CommonUtils.isEqualOrBothEmpty("0", classStyle)) {
                if (curCount < 7) {
                    days.add(0)
                }
            } else if (CommonUtils.isEqualOrBothEmpty("1z2c", classStyle)) {
                // Pads "1z2c" to two entries, e.g. one matched day gives diff 1 and one 0 slot.
                // With two or more days, diff is zero or less and nothing is added.
                val diff = 2 - curCount
                if (diff > 0) {
                    if (diff > 0) {
                        var i = 0
                        // The do-while body runs exactly diff times, because diff is known to be
                        // positive here.
                        do {
                            ++i
                            days.add(0)
                        } while (i < diff)
                    }
                }
            } else {
                // 其他
                if (curCount == 0) {
                    days.add(0)
                }
            }
        }
        notifyDataSetChanged()
    }

    /**
     * For style "0", a positive day overwrites slot index and, when classStyleInt is 0 and there
     * are under 7 entries, a new 0 is appended; e.g. [1, 0] with updateDay(0, 1, 3) gives [1, 3,
     * 0]. A day of 0 or less removes the slot and re-adds a 0 only if none is left and there are
     * under 7 entries. Other styles just overwrite. An index outside days throws.
     */
    fun updateDay(classStyleInt: Int, index: Int, day: Int) {
        if (CommonUtils.isEqualOrBothEmpty("0", styleId)) {
            if (day > 0) {
                days[index] = day
                notifyItemRangeChanged(index, 1)
                if (classStyleInt == 0 && days.size < 7) {
                    days.add(0)
                    // The appended slot is now the last element, so the insert is reported at size
                    // - 1.
                    notifyItemRangeInserted(days.size - 1, 1)
                }
            } else {
                days.removeAt(index)
                if (days.size < 7 && !days.contains(0)) {
                    days.add(0)
                }
                // A removal shifts later positions, so the whole list is rebound rather than one
                // item.
                notifyDataSetChanged()
            }
        } else {
            days[index] = day
            notifyItemRangeChanged(index, 1)
        }
    }

    /**
     * Builds each row in code: full width, 100 scaled height units, content aligned to the end.
     * One wrap-content, full-height text view gets the same 30-unit width value on both horizontal
     * sides.
     */
    inner class VH(itemV: LinearLayout): RecyclerView.ViewHolder(itemV) {
        val textView: AppCompatTextView
        init {
            val ln = ParamsUtil.getLazyInstance()
            val h = ln.getHeightPx(100f)
            val padding = ln.getWidthPx(30f)
            ln.applyDefaultLayoutParams(
                ln.getTypePlain(), itemV,
                ln.getMatchParent(),h,
                ln.getUndefinedValue(), ln.getUndefinedValue())
            itemV.orientation = LinearLayout.HORIZONTAL
            itemV.gravity = GravityCompat.END

            textView = AppCompatTextView(context)
            ln.setLinearLayoutParams(textView,
                ln.getWrapContent(),ln.getMatchParent(),padding,
                ln.getUndefinedValue(), padding, ln.getUndefinedValue())
            textView.gravity = Gravity.CENTER_VERTICAL
            textView.setTextColor(0xFF9B9BA5.toInt())
            // The text size is given in raw pixels, because scaleHeight already gives a
            // screen-scaled value.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ln.scaleHeight(28f).toFloat())
            itemV.addView(textView)
        }
    }

}
