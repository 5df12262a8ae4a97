/*
 * Lists classes as fixed-height rows. Each row shows the class name, the teacher, the student
 * count and a join button in the bottom corner. setClasses replaces the list and refreshes
 * everything, and VH builds the row layout in code once per holder. onBindViewHolder fills the
 * texts and wires only the join button to the OnClassClickListener from setListener. Rapid repeat
 * taps are filtered by CommonUtils.isFastClickA(500), and with no listener set a tap does nothing.
 */
package com.melnodex.modulestu.adpters

import android.content.Context
import android.graphics.Color
import android.os.Build
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.valtarex.ThemeColors
import com.valtarex.model.NewClassListModel
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.zalrabex.billing.utils.CommonUtils

class ToBrvbarAdp(val context: Context) : RecyclerView.Adapter<ToBrvbarAdp.VH>() {
    /**
     * Holds the caller's list object, not a copy; null until setClasses is called.
     */
    private var classes: MutableList<NewClassListModel.DataBean?>? = null
    private var listener: OnClassClickListener? = null

    interface OnClassClickListener {
        /**
         * Receives the position and class captured when the row was last bound.
         */
        fun onClassClicked(position: Int, classBean: NewClassListModel.DataBean?)
    }

    fun setClasses(classes: MutableList<NewClassListModel.DataBean?>?) {
        this.classes = classes
        // Every row is redrawn, whatever changed.
        notifyDataSetChanged()
    }

    fun setListener(listener: OnClassClickListener?) {
        // Passing null stops reporting. The button lambdas read listener when tapped, so the
        // change applies to the next tap.
        this.listener = listener
    }

    override fun getItemCount(): Int {
        // Null and empty both report 0 rows, so nothing is bound in either case.
        return if (classes == null || classes!!.isEmpty()) 0 else classes!!.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        // parent is ignored; the VH constructor sizes the RelativeLayout itself.
        return VH(RelativeLayout(context))
    }

    inner class VH : RecyclerView.ViewHolder {
        val nameView: AppCompatTextView
        val teacherView: AppCompatTextView
        val studentsView: AppCompatTextView
        val joinButton: AppCompatTextView

        constructor(itemV: RelativeLayout) : super(itemV) {
            val paramsUtil = ParamsUtil.getLazyInstance()
            val viewUtil = CreateViewUtil.getInstance()
            // Only the join button uses this map, so no rules carry over between views here.
            val rules = HashMap<Int, Int>()

            // 总高度222
            paramsUtil.applyDefaultLayoutParams(
                paramsUtil.getTypePlain(),
                itemV,
                paramsUtil.getWrapContent(),
                paramsUtil.getHeightPx(222f),
                paramsUtil.getUndefinedValue(),
                paramsUtil.getUndefinedValue()
            )

            // 班级名称
            nameView = viewUtil.createSingleLineText(
                context,
                ThemeColors.colorBlue,
                paramsUtil.scaleHeight(34f),
                TextUtils.TruncateAt.END
            )
            nameView.setId(nameView.hashCode())
            // The name text is placed by its wrap-content size and the scaled values 30 (width)
            // and 40 (height) alone, with no rules.
            paramsUtil.applyDefaultLayoutParams(
                paramsUtil.getTypeRelative(),
                nameView,
                paramsUtil.getWrapContent(),
                paramsUtil.getWrapContent(),
                paramsUtil.getWidthPx(30f),
                paramsUtil.getHeightPx(40f)
            )
            itemV.addView(nameView)

            // 教师名称
            teacherView = viewUtil.createSingleLineText(
                context,
                ThemeColors.colorTextGray,
                paramsUtil.scaleHeight(28f),
                TextUtils.TruncateAt.END
            )
            teacherView.setId(teacherView.hashCode())
            // Teacher and student lines use the same sizes and width-scaled values 32 and 220;
            // only their height offsets differ.
            paramsUtil.applyLayoutParams(
                paramsUtil.getTypeRelative(),
                teacherView,
                paramsUtil.getWrapContent(),
                paramsUtil.getWrapContent(),
                paramsUtil.getWidthPx(32f),
                paramsUtil.getHeightPx(100f),
                paramsUtil.getWidthPx(220f),
                paramsUtil.getUndefinedValue()
            )
            itemV.addView(teacherView)


            // 学员数量
            studentsView = viewUtil.createSingleLineText(
                context,
                ThemeColors.colorTextGray,
                paramsUtil.scaleHeight(28f),
                TextUtils.TruncateAt.END
            )
            studentsView.setId(studentsView.hashCode())
            // The height offset is 158 - 4 = 154 height units, against 100 for the teacher line.
            paramsUtil.applyLayoutParams(
                paramsUtil.getTypeRelative(),
                studentsView,
                paramsUtil.getWrapContent(),
                paramsUtil.getWrapContent(),
                paramsUtil.getWidthPx(32f),
                paramsUtil.getHeightPx(158f - 4f),
                paramsUtil.getWidthPx(220f),
                paramsUtil.getUndefinedValue()
            )
            itemV.addView(studentsView)


            // 加入按钮 60高，右下角
            joinButton = viewUtil.createSingleLineText(
                context,
                ThemeColors.colorSlateLight,
                paramsUtil.scaleHeight(26f),
                null
            )
            joinButton.setId(joinButton.hashCode())
            // Bottom and right alignment pin the button to the row corner, and the scaled 30 and
            // 41 values passed below are applied from there.
            rules.put(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE)
            rules.put(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE)
            // ALIGN_PARENT_END is put only from API 17, where it exists.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                rules.put(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE)
            }
            // The button is a fixed 180 by 60 box, width- and height-scaled respectively, with its
            // label centered.
            paramsUtil.setRelativeRules(
                joinButton,
                paramsUtil.getWidthPx(180f),
                paramsUtil.getHeightPx(60f),
                paramsUtil.getUndefinedValue(),
                paramsUtil.getUndefinedValue(),
                paramsUtil.getWidthPx(30f),
                paramsUtil.getHeightPx(41f),
                rules
            )
            joinButton.setGravity(Gravity.CENTER)

            // Text color selector for normal and pressed states
            joinButton.setTextColor(
                CommonUtils.createPressedColorList(
                    ThemeColors.colorSlateLight,
                    ThemeColors.colorSlate
                )
            )

            // Stroked background for normal and pressed states
            joinButton.setBackground(
                CommonUtils.createPressedDrawableWithStroke(
                    Color.WHITE,
                    ThemeColors.colorMask,
                    paramsUtil.scaleHeight(30f),
                    paramsUtil.getHeightPx(2f),
                    ThemeColors.colorSlateLight,
                    ThemeColors.colorSlate
                )
            )

            // The label is fixed here. onBindViewHolder only sets this button's click handler,
            // never its text.
            joinButton.setText("加入")
            itemV.addView(joinButton)
        }
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        if (classes == null || classes!!.isEmpty()) return

        val classBean = classes!![position]
        // A null entry makes classBean!! throw, and a null class name shows as empty.
        holder.nameView.text = if (classBean!!.name == null) "" else classBean.name
        val teacherName =
            if (classBean.teacher == null || classBean.teacher!!.name == null) "" else classBean.teacher!!.name
        holder.teacherView.text = "教师：$teacherName"
        // studentsNumber is concatenated as is between the 学员： prefix and the 人 suffix.
        holder.studentsView.text = "学员：" + classBean.studentsNumber + "人"

        // Only the button reacts to taps, not the whole row. The lambda keeps this bind's position
        // and classBean, and setClasses triggers a rebind so they follow the current list.
        holder.joinButton.setOnClickListener { v: View? ->
            if (CommonUtils.isFastClickA(500)) return@setOnClickListener
            if (listener != null) {
                listener!!.onClassClicked(position, classBean)
            }
        }
    }
}
