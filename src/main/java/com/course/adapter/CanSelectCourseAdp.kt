/*
 * Shows a list of course packs in a RecyclerView whose rows are built entirely in code, and tracks
 * which pack is checked. setItems supplies the list, the full onBindViewHolder fills text, cover
 * and tap handlers, and the payload overload refreshes only the check mark. A row looks checked
 * when its item's packId equals selectedPackId, while selectedPosition and previousPosition only
 * record which rows to redraw. To move the check, a caller sets the id with setSelectedPackId
 * before calling updateSelection, because the redraw reads the id, not the position.
 */
package com.course.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.course.R
import com.valtarex.ThemeColors
import com.valtarex.image.ImageLoader2
import com.valtarex.model.CourseSchoolCanUseList
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.ToastUtils
import org.json.JSONArray

class CanSelectCourseAdp(val context: Context) :
    RecyclerView.Adapter<CanSelectCourseAdp.VH>() {
    /**
     * Null until setItems is called; while it is null or empty, every bind and selection method
     * returns early and getItemCount reports 0.
     */
    private var items: MutableList<CourseSchoolCanUseList.ListBean>? = null
    var listener: OnItemActionListener? = null
    /**
     * Adapter position of the checked row, or -1 when there is none. A bind whose packId matches
     * sets it, and updateSelection sets it too.
     */
    private var selectedPosition = -1
    /**
     * Position that held the check before the latest updateSelection, kept so that row can be
     * redrawn unchecked; -1 when there is none.
     */
    private var previousPosition = -1
    /**
     * An empty string means nothing is checked, because binds mark a row only when both this id
     * and the item's packId are non-empty.
     */
    private var selectedPackId: String = ""
    /**
     * A check-area tap reaches onSelectClick only when this is 1; any other value shows a
     * cannot-use toast for items that have class hours.
     */
    var mode = 0 //1选用

    interface OnItemActionListener {
        /**
         * isSelect is the row's check state before the tap, so the listener can decide whether to
         * select or deselect.
         */
        fun onSelectClick(
            view: View,
            position: Int,
            itemData: CourseSchoolCanUseList.ListBean,
            isSelect: Boolean
        )

        fun onItemClick(view: View, position: Int, itemData: CourseSchoolCanUseList.ListBean)
    }

    /**
     * Only stores the id and redraws nothing; rows change after updateSelection, clearSelection or
     * a full bind. Calling it with no argument clears the id without redrawing.
     */
    fun setSelectedPackId(selectedItemPackId: String = "") {
        selectedPackId = selectedItemPackId
    }

    /**
     * The id is cleared first so the payload binds that follow find no match and uncheck both
     * recorded rows. For example, with previousPosition 2 and selectedPosition 5, rows 2 and 5 are
     * redrawn and both fields go back to -1.
     */
    fun clearSelection() {
        selectedPackId = ""
        val list = items ?: return
        if (list.isNotEmpty()) {
            if (previousPosition != -1) {
                this.notifyItemRangeChanged(previousPosition, 1, "UpdateSelectBtn")
                previousPosition = -1
            }
            if (selectedPosition != -1) {
                this.notifyItemRangeChanged(selectedPosition, 1, "UpdateSelectBtn")
                selectedPosition = -1
            }
        }
    }

    override fun getItemCount(): Int {
        return items?.size ?: 0
    }

    /**
     * Builds one row in code: cover, two-line title, class-hour line, uploader line, right arrow,
     * bottom divider, check mark and a transparent tap area, all sized through the ParamsUtil
     * scale helpers.
     */
    inner class VH(root: RelativeLayout) : RecyclerView.ViewHolder(root) {
        val coverView: AppCompatImageView
        val titleView: AppCompatTextView
        val timeView: AppCompatTextView
        val authorView: AppCompatTextView
        val checkView: AppCompatImageView
        val clickArea: View

        init {
            val helper = ParamsUtil.instance
            val cu = CreateViewUtil.instance
            helper.setLinearLayoutParams(
                helper.recyclerType(),
                root,
                helper.matchParent(),
                helper.scaleHeight(305f).toInt(),
                helper.noMargin(),
                helper.noMargin()
            )
            root.setBackgroundColor(
                Color.WHITE
            )
            coverView = AppCompatImageView(context)
            coverView.id =
                coverView.hashCode()
            helper.setLinearLayoutParams(
                helper.relativeType(),
                coverView,
                helper.scaleWidth(177f).toInt(),
                helper.scaleWidth(244f).toInt(),
                helper.scaleWidth(100f).toInt(),
                helper.scaleHeight(30f).toInt()
            )
            coverView.scaleType = ImageView.ScaleType.FIT_CENTER
            root.addView(coverView)
            titleView = cu.createTextView(
                context,
                Color.parseColor("#505050"),
                helper.scaleHeight(34f),
                2,
                TextUtils.TruncateAt.END
            )
            titleView.id = titleView.hashCode()
            helper.setRelativeLayoutParams(
                helper.relativeType(),
                titleView,
                helper.matchParent(),
                helper.wrapContent(),
                helper.scaleWidth(297f).toInt(),
                helper.scaleHeight(29f).toInt(),
                helper.scaleWidth(30f).toInt(),
                helper.noMargin()
            )
            root.addView(titleView)
            timeView = cu.createSingleLineText(
                context,
                Color.parseColor("#9b9ba5"),
                helper.scaleHeight(28f),
                TextUtils.TruncateAt.END
            )
            timeView.id = timeView.hashCode()
            helper.setRelativeLayoutParams(
                helper.relativeType(),
                timeView,
                helper.matchParent(),
                helper.wrapContent(),
                helper.scaleWidth(297f).toInt(),
                helper.scaleHeight(181f).toInt(),
                helper.scaleWidth(56f).toInt(),
                helper.noMargin()
            )
            root.addView(timeView)
            authorView = cu.createSingleLineText(
                context,
                Color.parseColor("#9b9ba5"),
                helper.scaleHeight(28f),
                TextUtils.TruncateAt.END
            )
            helper.setRelativeLayoutParams(
                helper.relativeType(),
                authorView,
                helper.matchParent(),
                helper.wrapContent(),
                helper.scaleWidth(297f).toInt(),
                helper.scaleHeight(223f).toInt(),
                helper.scaleWidth(56f).toInt(),
                helper.noMargin()
            )
            root.addView(authorView)
            val rightIcon = AppCompatImageView(context)
            helper.setRelativeLayoutParams(
                helper.relativeType(),
                rightIcon,
                helper.scaleWidth(25.5f).toInt(),
                helper.scaleWidth(25.5f).toInt(),
                helper.scaleWidth(694f).toInt(),
                helper.scaleHeight(232f).toInt(),
                helper.scaleWidth(30.5f).toInt(),
                helper.scaleHeight(46.5f).toInt()
            )
            rightIcon.scaleType = ImageView.ScaleType.FIT_END
            rightIcon.setImageResource(R.drawable.to_right_arrow)
            root.addView(rightIcon)
            val divideV = View(context)
            divideV.setBackgroundColor(Color.parseColor("#f1f1f1"))
            // -1 is RelativeLayout.TRUE, so this pins the divider to the bottom of the row.
            val rules = hashMapOf(RelativeLayout.ALIGN_PARENT_BOTTOM to -1)
            helper.setScaledRelativeRules(
                divideV,
                helper.matchParent(),
                helper.scaleHeight(2f).toInt(),
                helper.scaleWidth(50f).toInt(),
                helper.noMargin(),
                helper.noMargin(),
                helper.noMargin(),
                rules
            )
            root.addView(divideV)
            checkView = AppCompatImageView(context)
            checkView.id = checkView.hashCode()
            helper.setRelativeLayoutParams(
                helper.relativeType(),
                checkView,
                helper.scaleWidth(40f).toInt(),
                helper.scaleWidth(40f).toInt(),
                helper.scaleWidth(30f).toInt(),
                helper.scaleHeight(132f).toInt(),
                helper.noMargin(),
                helper.noMargin()
            )
            val selectBg = StateListDrawable()
            val normalDr = GradientDrawable()
            normalDr.setColor(Color.TRANSPARENT)
            normalDr.shape = GradientDrawable.RECTANGLE
            // A corner radius of 20 on a 40-by-40 shape, both scaled the same way, rounds the
            // unchecked outline into a circle.
            normalDr.cornerRadius = helper.scaleWidth(20f)
            normalDr.setSize(helper.scaleWidth(40f).toInt(), helper.scaleWidth(40f).toInt())
            normalDr.setStroke(helper.scaleWidth(2f).toInt(), ThemeColors.colorPink)
            val checkedDr = ContextCompat.getDrawable(context, R.drawable.duigou_cheng)
            // The selected state must be added before the empty state set, because
            // StateListDrawable uses the first match and an empty set matches every state.
            selectBg.addState(intArrayOf(android.R.attr.state_selected), checkedDr)
            selectBg.addState(intArrayOf(), normalDr)
            checkView.setImageDrawable(selectBg)
            root.addView(checkView)
            // Added last, this view sits on top of the cover and the check mark on the left of the
            // row, so taps there go to its own listener instead of the row's.
            clickArea = View(context)
            clickArea.id = clickArea.hashCode()
            helper.setLinearLayoutParams(
                helper.relativeType(),
                clickArea,
                helper.getWidthPx(290f),
                helper.matchParent(),
                helper.noMargin(),
                helper.noMargin()
            )
            root.addView(clickArea)
        }
    }

    /**
     * The tap handlers installed here capture this bind's position and item.
     */
    override fun onBindViewHolder(holder: VH, position: Int) {
        val list = items ?: return
        if (list.isNotEmpty()) {
            val item: CourseSchoolCanUseList.ListBean = list[position]
            //判断是否是选用中的项
            val packId = item.packId ?: ""

            // An empty id on either side never counts as a match, so items without a packId never
            // show as checked. A match also stores this row in selectedPosition for later redraws.
            if (packId.isNotEmpty() && selectedPackId.isNotEmpty()) {
                if (packId == selectedPackId) {
                    holder.checkView.isSelected = true
                    selectedPosition = position
                } else {
                    holder.checkView.isSelected = false
                }
            } else {
                holder.checkView.isSelected = false
            }
            holder.titleView.text = item.name ?: ""
            val timeLabel: String =
                context.getString(R.string.course_time_str) + context.getString(R.string.base_colon)
            // For example, a classHourArr of [{"hourId":1},{"hourId":3}] gives the label followed
            // by 1/3. A missing hourId adds 0, since optInt defaults to 0, and an empty string
            // leaves only the label.
            val timeText = StringBuilder(timeLabel)
            val classHourArr = item.classHourArr ?: ""
            if (classHourArr.isNotEmpty()) {
                val arr = JSONArray(classHourArr)
                if (arr.length() > 0) {
                    for (ii in 0 until arr.length()) {
                        timeText.append(arr.optJSONObject(ii).optInt("hourId"))
                        if (ii < arr.length() - 1) {
                            timeText.append("/")
                        }
                    }
                }
            }
            holder.timeView.text = timeText.toString()
            val author = item.authorName ?: ""
            val authorText =
                context.getString(R.string.upload_str) + context.getString(R.string.base_colon) + author
            holder.authorView.text = authorText
            // Null and empty URLs both become an empty string, so the loader always gets a
            // non-null value.
            val url = item.coverImgUrl.let {
                if (it.isNullOrEmpty())
                    ""
                else it
            }
            ImageLoader2.instanceLazy.loadWithResPlaceholder(
                context,
                holder.coverView,
                url,
                holder.coverView.width,
                R.drawable.zhanwei_juxingv
            )

            // Repeat taps that isFastClickA(500) flags are ignored. Items with no class hours only
            // get a coming-soon toast, and in mode 1 the listener gets the check state from before
            // the tap.
            holder.clickArea.setOnClickListener {
                if (!CommonUtils.isFastClickA(500)) {
                    if (classHourArr.isNotEmpty()) {
                        if (mode == 1) {
                            listener?.onSelectClick(
                                it,
                                position,
                                item,
                                holder.checkView.isSelected
                            )
                        } else {
                            ToastUtils.show(context.getString(R.string.market_category_cannot_use))
                        }
                    } else {
                        ToastUtils.show("即将推出，敬请期待")
                    }
                }
            }
            // The rest of the row opens the item through onItemClick under the same fast-click and
            // class-hour checks, whatever the mode.
            holder.itemView.setOnClickListener {
                if (!CommonUtils.isFastClickA(500)) {
                    if (classHourArr.isNotEmpty()) {
                        listener?.onItemClick(it, position, item)
                    } else {
                        ToastUtils.show("即将推出，敬请期待")
                    }
                }
            }

        }
    }

    /**
     * Any payload, such as the UpdateSelectBtn sent by updateSelection and clearSelection,
     * recomputes only the check mark from selectedPackId. An empty payload list falls back to the
     * full bind through the base class.
     */
    override fun onBindViewHolder(holder: VH, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            val list = items ?: return
            if (list.isNotEmpty()) {
                val packId = list[position].packId ?: ""
                if (packId.isNotEmpty() && selectedPackId.isNotEmpty()) {
                    if (packId == selectedPackId) {
                        holder.checkView.isSelected = true
                        selectedPosition = position
                    } else {
                        holder.checkView.isSelected = false
                    }
                } else {
                    holder.checkView.isSelected = false
                }

            }
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): VH {
        return VH(RelativeLayout(context))
    }

    /**
     * Keeps the given list itself and redraws every row; later edits to that list appear only
     * after another notify call.
     */
    fun setItems(items: MutableList<CourseSchoolCanUseList.ListBean>) {
        this.items = items
        notifyDataSetChanged()
    }

    /**
     * Example: with selectedPosition 2, updateSelection(5, false) sets previousPosition to 2 and
     * selectedPosition to 5, then redraws rows 5 and 2. updateSelection(5, true) sets
     * selectedPosition to -1 but still redraws rows 5 and 2. Whether a row looks checked still
     * depends on selectedPackId.
     */
    fun updateSelection(position: Int, isAllClose: Boolean) {
        val list = items ?: return
        if (list.isNotEmpty()) {
            if (isAllClose) {
                previousPosition = selectedPosition
                selectedPosition = -1
            } else {
                previousPosition = selectedPosition
                selectedPosition = position
            }
            // An out-of-range position skips its own redraw, but the previous row is still
            // refreshed.
            if (position >= 0 && position < list.size) {
                this.notifyItemRangeChanged(position, 1, "UpdateSelectBtn")
            }
            if (previousPosition != -1) {
                this.notifyItemRangeChanged(previousPosition, 1, "UpdateSelectBtn")
            }
        }
    }
}
