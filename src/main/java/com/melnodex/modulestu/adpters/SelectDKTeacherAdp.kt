/*
 * Lists teachers as one-line names and tracks one chosen teacher by id and name, showing a check
 * icon only on the matching row. setTeachers replaces the rows and drops the choice when the
 * chosen id is missing from the new list. A row tap records that teacher and rebinds all rows.
 * Callers read selectedId and selectedName directly, and can set them before loading so the
 * matching row starts checked.
 */
package com.melnodex.modulestu.adpters

import android.annotation.SuppressLint
import android.graphics.Color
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
import androidx.recyclerview.widget.RecyclerView

import com.valtarex.utils.ParamsUtil
import com.melnodex.modulestu.R
import com.melnodex.modulestu.models.STchUserModel
import com.zalrabex.billing.utils.CommonUtils

@SuppressLint("NotifyDataSetChanged")
class SelectDKTeacherAdp(val mContext: AppCompatActivity) : RecyclerView.Adapter<SelectDKTeacherAdp.VH>() {

    /**
     * Owned by the adapter and filled by copying in setTeachers, so later changes to the caller's
     * list do not reach it.
     */
    private val teachers: MutableList<STchUserModel> = mutableListOf()

    /**
     * Empty means no choice; setTeachers and row taps always change selectedName together with
     * this id.
     */
    var selectedId: String = ""
    var selectedName: String = ""

    override fun getItemCount(): Int = teachers.size

    override fun onBindViewHolder(vh: VH, i: Int) {
        if (teachers.isEmpty()) return
        val teacher = teachers[i]
        vh.nameView.text = teacher.name
        val tchId = teacher._id
        // The non-empty test keeps a teacher with an empty _id from looking chosen when nothing is
        // chosen.
        if (selectedId.isNotEmpty() && selectedId == tchId) {
            vh.checkIcon.visibility = View.VISIBLE
        } else {
            vh.checkIcon.visibility = View.GONE
        }

        vh.itemView.setOnClickListener { v ->
            handleTeacherClick(this@SelectDKTeacherAdp, tchId, teacher, v)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val itemV = LinearLayout(mContext)
        return VH(itemV)
    }

    fun setTeachers(list: List<STchUserModel>?) {
        // A null or empty list leaves no rows but keeps selectedId and selectedName as they were.
        if (teachers.isNotEmpty()) teachers.clear()
        if (!list.isNullOrEmpty()) {
            teachers.addAll(list)
            if (selectedId.isNotEmpty()) {
                // For example, if selectedId is "t2" and the new list has ids "t1" and "t3",
                // indexOfFirst returns -1 and both fields are reset to empty.
                val dataIndex = list.indexOfFirst { t ->
                    selectedId == t._id
                }
                if (dataIndex == -1) {
                    selectedId = ""
                    selectedName = ""
                }
            }
        }
        notifyDataSetChanged()
    }

    /*处理老师点击*/
    private fun handleTeacherClick(
        adapter: SelectDKTeacherAdp, id: String,
        t: STchUserModel, v: View
    ) {
        // Returns early when CommonUtils.isFastClickA(500) returns true; a tap on the row already
        // chosen changes nothing, so tapping never clears the choice.
        if (CommonUtils.isFastClickA(500)) return
        if (adapter.selectedId != id) {
            adapter.selectedId = id
            adapter.selectedName = t.name
            adapter.notifyDataSetChanged()
        }
    }

    inner class VH(itemV: LinearLayout) : RecyclerView.ViewHolder(itemV) {
        val nameView: AppCompatTextView
        val checkIcon: AppCompatImageView

        init {
            val pUtil = ParamsUtil.getInstance()
            val normalHeight = 100f
            itemV.layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, pUtil.getHeightPx(normalHeight)
            )
            itemV.setBackgroundColor(Color.WHITE)
            itemV.orientation = LinearLayout.HORIZONTAL
            itemV.gravity = Gravity.CENTER_VERTICAL

            nameView = AppCompatTextView(mContext)
            // Width 0 with weight 1f lets the name take all width the check icon does not use;
            // with single-line END ellipsizing, long names are cut off with an ellipsis.
            pUtil.setLinearWeightLayoutParams(
                nameView, 0, pUtil.matchParent, pUtil.getWidthPx(30f),
                pUtil.undefinedValue, pUtil.undefinedValue,
                pUtil.undefinedValue, 1f
            )
            nameView.gravity = Gravity.CENTER_VERTICAL
            nameView.setTextColor(-0xafafb0)
            nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, pUtil.scaleHeight(34f))
            nameView.setLines(1)
            nameView.isSingleLine = true
            nameView.ellipsize = TextUtils.TruncateAt.END
            itemV.addView(nameView)

            checkIcon = AppCompatImageView(mContext)
            checkIcon.scaleType = ImageView.ScaleType.FIT_CENTER
            pUtil.applyLayoutParams(
                pUtil.typeLinear, checkIcon, pUtil.getWidthPx(40f),
                pUtil.getHeightPx(40f),
                pUtil.undefinedValue, pUtil.undefinedValue,
                pUtil.getWidthPx(30f), pUtil.undefinedValue
            )
            checkIcon.setImageResource(R.drawable.yuan_yixuan)
            itemV.addView(checkIcon)
            // Hidden at first; onBindViewHolder shows it only on the chosen row.
            checkIcon.visibility = View.GONE
        }

    }

}
