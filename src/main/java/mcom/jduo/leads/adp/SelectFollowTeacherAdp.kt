/*
 * Lists teachers by name for a single choice and marks the chosen one with a check icon. The
 * choice is stored as the teacher's _id in selectedId, not as a position, so it can outlive a
 * reload. setTeachers keeps it only when the new list still holds that id. A tap on a different
 * teacher stores its id and rebinds every row, which moves the check.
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
import androidx.recyclerview.widget.RecyclerView
import com.valtarex.utils.ParamsUtil
import com.melnodex.modulestu.models.STchUserModel
import com.zalrabex.billing.utils.CommonUtils
import mcom.jduo.R

/**
 * 功能：设置跟进人 - 教师列表适配器
 */
@SuppressLint("NotifyDataSetChanged")
class SelectFollowTeacherAdp(
    private val activity: AppCompatActivity
) : RecyclerView.Adapter<SelectFollowTeacherAdp.VH>() {

    private var teachers: MutableList<STchUserModel> = mutableListOf()
    /**
     * An empty string means no teacher is chosen. A row's check icon shows only where its _id
     * equals a non-empty selectedId.
     */
    private var selectedId: String = ""

    /**
     * Replaces the list and clears the selection when the chosen id is absent from it. A null or
     * empty list skips that check, so selectedId stays as it was while no rows are shown.
     */
    fun setTeachers(list: List<STchUserModel>?) {
        if (teachers.isNotEmpty()) teachers.clear()
        if (!list.isNullOrEmpty()) {
            teachers.addAll(list)
            // 已选教师不在新列表中时清空选中
            if (selectedId.isNotEmpty()) {
                val exist = teachers.find { it._id == getSelectedId() }
                if (exist == null) selectedId = ""
            }
        }
        notifyDataSetChanged()
    }

    /**
     * The check icons change only at the next rebind, such as the one setTeachers runs.
     */
    fun setSelectedId(id: String) {
        selectedId = id
    }

    fun getSelectedId(): String = selectedId
    fun getActivity(): AppCompatActivity = activity

    override fun getItemCount(): Int = teachers.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val root = LinearLayout(activity)
        return VH(root)
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        if (teachers.isNotEmpty()) {
            val t = teachers[position]
            holder.getNameText().text = t.name
            val teacherId = t._id
            // The isNotEmpty test means a teacher whose _id is empty is never shown as chosen
            // while nothing is selected.
            if (selectedId.isNotEmpty() && selectedId == teacherId) {
                holder.getCheckIcon().visibility = View.VISIBLE
            } else {
                holder.getCheckIcon().visibility = View.GONE
            }
            holder.itemView.setOnClickListener {
                if (!CommonUtils.isFastClickA(500)) {
                    // Tapping the teacher who is already chosen does nothing, so a tap never
                    // clears the choice. The full rebind hides the check on the previous row.
                    if (getSelectedId() != teacherId) {
                        setSelectedId(teacherId.toString())
                        notifyDataSetChanged()
                    }
                }
            }
        }
    }

    /**
     * Each row is a fixed-height horizontal bar. The name takes the weighted width, and the check
     * icon sits at the end, hidden until onBindViewHolder decides.
     */
    inner class VH(itemV: LinearLayout) : RecyclerView.ViewHolder(itemV) {
        private lateinit var nameText: AppCompatTextView
        private lateinit var checkIcon: AppCompatImageView

        init {
            val paramsUtil = ParamsUtil.getLazyInstance()
            itemV.layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                paramsUtil.heightPx(100f)
            )
            itemV.setBackgroundColor(0xFFFFFFFF.toInt())
            itemV.orientation = LinearLayout.HORIZONTAL
            itemV.gravity = Gravity.CENTER_VERTICAL

            nameText = AppCompatTextView(activity)
            paramsUtil.setLinearWeightLayoutParams(nameText, 0, paramsUtil.matchParent, paramsUtil.widthPx(30f), paramsUtil.undefinedValue, paramsUtil.undefinedValue, paramsUtil.undefinedValue, 1f)
            nameText.gravity = Gravity.CENTER_VERTICAL
            nameText.setTextColor(0xFF505050.toInt())
            nameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, paramsUtil.scaleHeight(34f))
            nameText.setLines(1)
            nameText.setSingleLine(true)
            // Long names end in an ellipsis so the check icon keeps its place.
            nameText.ellipsize = TextUtils.TruncateAt.END
            itemV.addView(nameText)

            checkIcon = AppCompatImageView(activity)
            checkIcon.scaleType = ImageView.ScaleType.FIT_CENTER
            paramsUtil.applyLayout(
                paramsUtil.typeLinear,
                checkIcon,
                paramsUtil.widthPx(40f),
                paramsUtil.heightPx(40f),
                paramsUtil.undefinedValue,
                paramsUtil.undefinedValue,
                paramsUtil.widthPx(30f),
                paramsUtil.undefinedValue
            )
            checkIcon.setImageResource(R.drawable.yuan_yixuan)
            itemV.addView(checkIcon)
            checkIcon.visibility = View.GONE
        }

        fun getNameText(): AppCompatTextView = nameText
        fun getCheckIcon(): AppCompatImageView = checkIcon
    }
}
