/*
 * Shows a list of clues as rows, each with a check icon, the student name, a bracketed status line
 * and a tappable detail area, and keeps one selected clue by id. Tapping a row stores its id in
 * selectedClueId, rebinds every row so only the matching selectable clue is marked, and then calls
 * the listener's onClueCleared. Tapping the detail area passes that row's clue to onClueChosen
 * instead. Clues whose isEffective is 1 get a disabled icon and cannot be selected. Callers assign
 * clues to load data and read the choice back with getSelectedClue.
 */
package com.melnodex.modulestu.adpters

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.RecyclerView

import com.valtarex.R
import com.valtarex.ThemeColors
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.melnodex.modulestu.models.StuClueListModel
import com.zalrabex.billing.utils.CommonUtils

class SelectClueAdp(val mContext: Context) : RecyclerView.Adapter<SelectClueAdp.VH>() {

    /**
     * Assigning a new list, null included, rebinds every row at once; the list object is kept as
     * given, so later changes to it only show after another assignment or refresh.
     */
    var clues: List<StuClueListModel.DataBean>? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    /**
     * Holds the id of the chosen clue, where an empty string means nothing is chosen; it is
     * compared with each clue's id, with a null id read as empty.
     */
    var selectedClueId = ""

    /**
     * Optional; when it is null, row taps still change the selection but nobody is told.
     */
    var listener: OnClueSelectListener? = null

    interface OnClueSelectListener {
        /*查看线索*/
        fun onClueChosen(clue: StuClueListModel.DataBean)

        /*选中的线索已改变*/
        fun onClueCleared()
    }

    /**
     * Null and empty lists both give zero rows, so the !! below only runs on a non-empty list.
     */
    override fun getItemCount(): Int {
        return if (clues.isNullOrEmpty()) {
            0
        } else {
            clues!!.size
        }
    }

    /**
     * Walks the list in order and returns the first clue whose id equals selectedClueId, or null
     * when nothing is chosen, the list is null or empty, or no id matches. For example, with
     * selectedClueId "7" and clue ids null, "7", "7", the second clue is returned; because an
     * empty selectedClueId returns early, a clue with a null id is never returned.
     */
    fun getSelectedClue(): StuClueListModel.DataBean? {
        if (selectedClueId.isNotEmpty() && !clues.isNullOrEmpty()) {
            for (clue in clues!!) {
                val clueId = clue.id ?: ""
                if (selectedClueId == clueId) {
                    return clue
                }
            }
        }
        return null
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onBindViewHolder(vh: VH, i: Int) {
        if (clues.isNullOrEmpty()) return
        val clue = clues!![i]
        // A missing isEffective counts as 0, so only an explicit 1 marks the clue as not
        // selectable and disables its icon.
        val isEffective = clue.isEffective ?: 0
        vh.checkIcon.isEnabled = isEffective != 1
        val id = clue.id ?: ""
        // Selected state is only written for selectable clues, and it marks just the row whose id
        // equals selectedClueId.
        if (isEffective != 1) {
            vh.checkIcon.isSelected = id == selectedClueId
        }
        vh.nameView.text = clue.studentName ?: ""
        // A null status still keeps the brackets and shows as "()".
        vh.statusView.text = "(${clue.statusContent ?: ""})"
        // Listeners are set again on every bind, so each one captures this bind's id and
        // isEffective rather than those of an earlier clue in the recycled holder.
        vh.itemView.setOnClickListener { v ->
            handleClueClick(isEffective, this, id, v)
        }
        // The detail area has its own click listener, so a tap there opens the clue without
        // changing the selection.
        vh.actionLayout.setOnClickListener { v ->
            handleDetailClick(this, clue, v)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        // Every row is the same LinearLayout built in VH, so viewType is not used.
        val itemV = LinearLayout(mContext)
        return VH(itemV)
    }

    /**
     * Only stores the id and does not refresh rows, so icons keep showing the old choice until
     * something rebinds them, such as assigning clues again.
     */
    fun updateSelectedClueId(selectClueId: String) {
        this.selectedClueId = selectClueId
    }

    /**
     * Ignores rows with isEffective 1 and taps on the row already chosen, so tapping can change
     * the choice but never clear it. Otherwise it stores the new id, rebinds all rows so the old
     * row loses its mark, and only then calls onClueCleared, so the listener already sees the new
     * selectedClueId.
     */
    private fun handleClueClick(
        isEffective: Int, adapter: SelectClueAdp,
        id: String, v: View
    ) {
        if (isEffective == 1) return
        if (adapter.selectedClueId != id) {
            adapter.selectedClueId = id
            adapter.notifyDataSetChanged()
            adapter.listener?.onClueCleared()
        }
    }

    /**
     * Skips the call when CommonUtils.isFastClickA(500) returns true; otherwise it hands the clue
     * bound to this row to onClueChosen, if a listener is set.
     */
    private fun handleDetailClick(adapter: SelectClueAdp, clue: StuClueListModel.DataBean, v: View) {
        if (CommonUtils.isFastClickA(500)) return
        if (adapter.listener != null) {
            adapter.listener!!.onClueChosen(clue)
        }
    }

    /**
     * Builds the whole row in code: a white horizontal bar of height pUtil.getHeightPx(100f)
     * holding the check icon, a weighted vertical column with the name above the status, and the
     * detail area at the end.
     */
    inner class VH(itemV: LinearLayout) : RecyclerView.ViewHolder(itemV) {
        val checkIcon: AppCompatImageView
        val nameView: AppCompatTextView
        val statusView: AppCompatTextView
        val actionLayout: LinearLayout

        init {
            val pUtil = ParamsUtil.getInstance()
            val vCreateUtil = CreateViewUtil.getInstance()
            // Starts at 34 for the name and is set to 28 before the status and detail label are
            // built, so those two share the smaller size.
            var normalTextSize = 34
            itemV.layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, pUtil.getHeightPx(100f)
            )
            itemV.setBackgroundColor(Color.WHITE)
            itemV.orientation = LinearLayout.HORIZONTAL
            itemV.gravity = Gravity.CENTER_VERTICAL

            checkIcon = AppCompatImageView(this@SelectClueAdp.mContext)
            // View ids here are taken from each view's hash code, not from resources.
            checkIcon.id = checkIcon.hashCode()
            checkIcon.scaleType = ImageView.ScaleType.FIT_CENTER
            pUtil.applyLayoutParams(
                pUtil.typeLinear, checkIcon, pUtil.getWidthPx(40f),
                pUtil.getHeightPx(40f),
                pUtil.undefinedValue, pUtil.undefinedValue,
                pUtil.getWidthPx(15f), pUtil.undefinedValue
            )
            itemV.addView(checkIcon)
            // The selected-state drawable is passed into the enabled-state one, so the icon
            // follows both isEnabled and isSelected as onBindViewHolder sets them.
            val dbAS = vCreateUtil.createSelectedStateDrawable(
                ContextCompat.getDrawable(this@SelectClueAdp.mContext, R.drawable.quan_weixuan),
                ContextCompat.getDrawable(this@SelectClueAdp.mContext, R.drawable.quan_dian_ju)
            )
            checkIcon.setImageDrawable(
                vCreateUtil.createEnabledStateDrawable(
                    ContextCompat.getDrawable(this@SelectClueAdp.mContext, R.drawable.quan_dian_hui),
                    dbAS
                )
            )

            val wrapperLL = LinearLayout(this@SelectClueAdp.mContext)
            wrapperLL.orientation = LinearLayout.VERTICAL
            wrapperLL.gravity = Gravity.START
            // Width 0 with weight 1f lets this column take the space left over after the icon and
            // the detail area.
            pUtil.setLinearWeightParams(wrapperLL, 0, pUtil.wrapContent, 1f)
            itemV.addView(wrapperLL)

            nameView = vCreateUtil.createTextView(
                this@SelectClueAdp.mContext, ThemeColors.colorBlue,
                pUtil.scaleHeight(normalTextSize.toFloat()), 1
            )
            nameView.id = nameView.hashCode()
            pUtil.applyLayoutParams(
                pUtil.typeLinear, nameView,
                pUtil.matchParent, pUtil.wrapContent,
                pUtil.undefinedValue, pUtil.undefinedValue,
                pUtil.undefinedValue, pUtil.undefinedValue
            )
            nameView.gravity = Gravity.CENTER_VERTICAL
            // Text shrinks from pUtil.getHeightPx(34f) down to 6 in steps of 1 to fit; the last
            // argument 0 is TypedValue.COMPLEX_UNIT_PX, so these sizes are in pixels.
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
                nameView, 6, pUtil.getHeightPx(34f), 1, 0
            )
            wrapperLL.addView(nameView)

            normalTextSize = 28
            statusView = vCreateUtil.createTextView(
                this@SelectClueAdp.mContext, -0x666667,
                pUtil.scaleHeight(normalTextSize.toFloat()), 1
            )
            statusView.id = statusView.hashCode()
            pUtil.applyLayoutParams(
                pUtil.typeLinear, statusView,
                pUtil.matchParent, pUtil.wrapContent,
                pUtil.undefinedValue, pUtil.getHeightPx(5f),
                pUtil.undefinedValue, pUtil.undefinedValue
            )
            statusView.gravity = Gravity.CENTER_VERTICAL
            // Uses the same upper bound of 34 as the name, even though its starting size is 28.
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
                statusView, 6, pUtil.getHeightPx(34f), 1, 0
            )
            wrapperLL.addView(statusView)

            actionLayout = LinearLayout(this@SelectClueAdp.mContext)
            actionLayout.orientation = LinearLayout.HORIZONTAL
            actionLayout.gravity = Gravity.CENTER_VERTICAL
            pUtil.applyDefaultLayoutParams(
                pUtil.typeLinear, actionLayout,
                pUtil.wrapContent, pUtil.wrapContent,
                pUtil.getWidthPx(5f), pUtil.undefinedValue
            )
            itemV.addView(actionLayout)

            val dTextView = vCreateUtil.createTextView(
                this@SelectClueAdp.mContext, ThemeColors.colorSlateLight,
                pUtil.scaleHeight(normalTextSize.toFloat()), 1
            )
            dTextView.id = dTextView.hashCode()
            pUtil.applyLayoutParams(
                pUtil.typeLinear, dTextView,
                pUtil.wrapContent, pUtil.wrapContent,
                pUtil.undefinedValue, pUtil.undefinedValue,
                pUtil.undefinedValue, pUtil.undefinedValue
            )
            dTextView.gravity = Gravity.CENTER_VERTICAL or Gravity.END
            // A fixed label that is the same on every row and is not taken from the clue.
            dTextView.text = "查看"
            // Auto-size for this label runs from 9 up to pUtil.getHeightPx(28f) pixels.
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
                dTextView, 9, pUtil.getHeightPx(28f), 1, 0
            )
            actionLayout.addView(dTextView)
            val toRight = AppCompatImageView(this@SelectClueAdp.mContext)
            toRight.id = toRight.hashCode()
            toRight.scaleType = ImageView.ScaleType.FIT_END
            toRight.setImageResource(R.drawable.to_right_arrow)
            pUtil.applyDefaultLayoutParams(
                pUtil.typeLinear, toRight,
                pUtil.getWidthPx(24f), pUtil.getHeightPx(24f),
                pUtil.undefinedValue, pUtil.undefinedValue
            )
            toRight.setColorFilter(-0x797041)
            actionLayout.addView(toRight)
        }

    }

}
