/*
 * Shows a list of class records in a RecyclerView, with each row built in code by the holder.
 * setData replaces the list and rebinds all rows, and addData appends records to the list already
 * set. onBindViewHolder joins fields of the record into display strings: name, course name with
 * current and maximum class counts, teacher, next class time and room, and student count. Missing
 * optional fields become empty text, so a reused row never keeps text from a previous record.
 */
package com.course.adapter

import android.content.Context
import android.graphics.Color
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout

import com.course.R
import com.course.request.model.UseCourseClassList
import com.valtarex.ColorPalette
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseRelativeLayout
import com.zalrabex.bl.utils.CommonUtils

class UseCourseClassAdapter(val context: Context): RecyclerView.Adapter<UseCourseClassAdapter.UseCourseClassViewHolder>() {

    /**
     * Null until setData is called, and getItemCount then reports 0. The list passed to setData is
     * stored by reference and is not copied.
     */
    private var courseList: MutableList<UseCourseClassList.DataBean>? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UseCourseClassViewHolder {
        val itemView = BaseRelativeLayout(context)
        return UseCourseClassViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return courseList?.size ?: 0
    }

    /**
     * Binding is skipped for a null or empty list, which is also when getItemCount returns 0.
     */
    override fun onBindViewHolder(holder: UseCourseClassViewHolder, position: Int) {
        courseList?.takeIf { it.isNotEmpty() }?.let { dataList ->
            val data = dataList[position]
            holder.nameView.text = data.name ?: ""
            var courseName = data.courseName ?: ""
            // With courseName "Math", classCurrent 3 and classMax 10 the text is "Math 3/10"; with
            // an empty or null courseName it is just "3/10".
            val classInfo = if (courseName.isEmpty()){
                "${data.classCurrent}/${data.classMax}"
            } else{
                "${courseName} ${data.classCurrent}/${data.classMax}"
            }
            holder.classInfoView.text = classInfo
            // A null teacher gives empty text. Otherwise the text is the teacher label, a colon
            // string and the teacher's name, which may be empty.
            holder.teacherView.text = data.teacher?.let { "${context.getString(R.string.base_teacher_str)}${context.getString(R.string.base_colon)}${it.name ?: ""}" }
                    ?: ""
            var timeStr = ""
            var classRoomName = ""
            // Both strings start empty and stay empty when nextClassTime is null, so a recycled
            // row shows blanks instead of another record's time and room.
            data.nextClassTime?.let {
                timeStr = it.text ?: ""
                classRoomName = it.classRoomName ?: ""
            }
            holder.timeView.text = timeStr
            holder.roomView.text = classRoomName
            // The student count is placed after the label and colon strings exactly as stored,
            // with no formatting.
            val studentsStr = "${context.getString(R.string.student_xy_str)}${context.getString(R.string.base_colon)}${data.studentsNumber}"
            holder.studentsView.text = studentsStr
        }
    }

    /**
     * Replaces the list reference and rebinds every row; passing null empties the adapter.
     */
    fun setData(data: MutableList<UseCourseClassList.DataBean>?){
        this.courseList = data
        notifyDataSetChanged()
    }

    /**
     * The items are appended only when a list is already set and the incoming list is non-empty.
     * This method does not call any notify method.
     */
    fun addData(data: MutableList<UseCourseClassList.DataBean>?){
        this.courseList?.takeIf { dataList -> !data.isNullOrEmpty() }?.let { dataList ->
            dataList.addAll(data ?: mutableListOf())
        }
    }

    /**
     * Builds the row layout once in the holder; binding afterwards changes only the texts.
     */
    inner class UseCourseClassViewHolder(itemView: BaseRelativeLayout): RecyclerView.ViewHolder(itemView){
        val nameView: AppCompatTextView
        val classInfoView: AppCompatTextView
        val teacherView: AppCompatTextView
        val timeView: AppCompatTextView
        val roomView: AppCompatTextView
        val studentsView: AppCompatTextView
        init {

            val paramsUtil = ParamsUtil.getInstance()
            val createViewUtil = CreateViewUtil.getInstanceLazy()

            // The row height is scaleHeight(223f). The text lines sit at scaled top margins of 40,
            // 100 and 154 inside it.
            val itemHeight = paramsUtil.scaleHeight(223f).toInt()
            paramsUtil.applyLayout(paramsUtil.modePlain, itemView,
                    paramsUtil.matchParent,
                    itemHeight,
                    paramsUtil.noMargin,
                    paramsUtil.noMargin)
            // The background is built from white and ColorPalette.getColorAlphaBlack() by
            // createPressedBackground.
            itemView.background = CommonUtils.createPressedBackground(Color.WHITE, ColorPalette.getColorAlphaBlack(), 0f)

            val rules = HashMap<Int, Int>()

            // The name spans the row width with scaled insets of 30 on each side and is cut with
            // an ellipsis at the end when too long.
            nameView = createViewUtil.createSingleLineTextView(context, ColorPalette.getColorBlueGray(), paramsUtil.scaleHeight(34f), TextUtils.TruncateAt.END)
            nameView.id = nameView.hashCode()
            paramsUtil.applyLayoutWithMargins(paramsUtil.modeRelative, nameView,
                    paramsUtil.matchParent,
                    paramsUtil.wrapContent,
                    paramsUtil.scaleWidth(30f).toInt(),
                    paramsUtil.scaleHeight(40f).toInt(),
                    paramsUtil.scaleWidth(30f).toInt(),
                    paramsUtil.noMargin)
            itemView.addView(nameView)

            teacherView = createViewUtil.createSingleLineTextView(context, ColorPalette.getColorTextGray(), paramsUtil.scaleHeight(28f), TextUtils.TruncateAt.END)
            teacherView.id = teacherView.hashCode()
            // The teacher text is placed against the parent's right edge on the second line. Its
            // top margin of 100 is scaled with scaleWidth rather than scaleHeight.
            rules.put(RelativeLayout.ALIGN_PARENT_RIGHT, -1)
            paramsUtil.applyRelativeLayoutRules(teacherView, paramsUtil.wrapContent, paramsUtil.wrapContent,
                    paramsUtil.scaleWidth(10f).toInt(),
                    paramsUtil.scaleWidth(100f).toInt(),
                    paramsUtil.scaleWidth(30f).toInt(),
                    paramsUtil.noMargin,
                    rules)
            itemView.addView(teacherView)

            classInfoView = createViewUtil.createSingleLineTextView(context, ColorPalette.getColorTextGray(), paramsUtil.scaleHeight(28f), TextUtils.TruncateAt.END)
            classInfoView.id = classInfoView.hashCode()
            rules.put(RelativeLayout.ALIGN_PARENT_LEFT, -1)

            // classInfoView ends where teacherView begins and shares its top edge, so the two
            // texts form one line.
            rules.put(RelativeLayout.LEFT_OF, teacherView.id)
            rules.put(RelativeLayout.ALIGN_TOP, teacherView.id)
            paramsUtil.applyRelativeLayoutRules(classInfoView, paramsUtil.wrapContent, paramsUtil.wrapContent,
                    paramsUtil.scaleWidth(30f).toInt(),
                    paramsUtil.noMargin,
                    paramsUtil.noMargin,
                    paramsUtil.noMargin,
                    rules)
            itemView.addView(classInfoView)

            timeView = createViewUtil.createSingleLineTextView(context, ColorPalette.getColorTextGray(), paramsUtil.scaleHeight(28f), TextUtils.TruncateAt.END)
            timeView.id = timeView.hashCode()
            // The time text starts the third line at a scaled top margin of 154.
            paramsUtil.applyLayoutWithMargins(paramsUtil.modeRelative, timeView,
                    paramsUtil.wrapContent,
                    paramsUtil.wrapContent,
                    paramsUtil.scaleWidth(30f).toInt(),
                    paramsUtil.scaleHeight(154f).toInt(),
                    paramsUtil.scaleWidth(10f).toInt(),
                    paramsUtil.noMargin)
            itemView.addView(timeView)

            roomView = createViewUtil.createSingleLineTextView(context, ColorPalette.getColorTextGray(), paramsUtil.scaleHeight(28f), TextUtils.TruncateAt.END)
            roomView.id = roomView.hashCode()

            // The room text follows the time text on the same line and shares its top edge.
            rules.put(RelativeLayout.RIGHT_OF, timeView.id)
            rules.put(RelativeLayout.ALIGN_TOP, timeView.id)
            paramsUtil.applyRelativeLayoutRules(roomView, paramsUtil.wrapContent, paramsUtil.wrapContent,
                    paramsUtil.noMargin,
                    paramsUtil.noMargin,
                    paramsUtil.scaleWidth(10f).toInt(),
                    paramsUtil.noMargin,
                    rules)
            itemView.addView(roomView)

            // studentsView is tied to roomView, to teacherView's left edge and to the parent's
            // right edge in the same rules map.
            studentsView = createViewUtil.createSingleLineTextView(context, ColorPalette.getColorTextGray(), paramsUtil.scaleHeight(28f), TextUtils.TruncateAt.END)
            studentsView.id = studentsView.hashCode()

            rules.put(RelativeLayout.RIGHT_OF, roomView.id)
            rules.put(RelativeLayout.ALIGN_TOP, roomView.id)

            rules.put(RelativeLayout.ALIGN_LEFT, teacherView.id)

            rules.put(RelativeLayout.ALIGN_PARENT_RIGHT, -1)
            paramsUtil.applyRelativeLayoutRules(studentsView, paramsUtil.wrapContent, paramsUtil.wrapContent,
                    paramsUtil.noMargin,
                    paramsUtil.noMargin,
                    paramsUtil.scaleWidth(30f).toInt(),
                    paramsUtil.noMargin,
                    rules)
            // Gravity END pushes the count text to the right end of its view.
            studentsView.gravity = Gravity.END
            itemView.addView(studentsView)

            val boldLineView = View(context)
            boldLineView.setBackgroundColor(ColorPalette.getColorPaleYellow())
            // A thin divider sits at the bottom of the row. Its height comes from proportion with
            // the scaled row height, 1.5 and 223, and it is inset from the left by 30.
            rules.put(RelativeLayout.ALIGN_PARENT_BOTTOM, -1)
            paramsUtil.applyRelativeLayoutRules(boldLineView,
                    paramsUtil.matchParent,
                    paramsUtil.proportion(itemHeight.toFloat(), 1.5f, 223f).toInt(),
                    paramsUtil.scaleWidth(30f).toInt(),
                    paramsUtil.noMargin,
                    paramsUtil.noMargin,
                    paramsUtil.noMargin,
                    rules)
            itemView.addView(boldLineView)

            // An arrow image is sized and placed at the bottom right of the row but set to GONE,
            // so it takes no space. Nothing in this adapter makes it visible.
            val enterSubView = AppCompatImageView(context)
            rules.put(RelativeLayout.ALIGN_PARENT_RIGHT, -1)
            rules.put(RelativeLayout.ALIGN_PARENT_BOTTOM, -1)
            paramsUtil.applyRelativeLayoutRules(enterSubView,
                    paramsUtil.scaleWidth(25f).toInt(),
                    paramsUtil.scaleWidth(25f).toInt(),
                    paramsUtil.noMargin,
                    paramsUtil.noMargin,
                    paramsUtil.scaleWidth(30f).toInt(),
                    paramsUtil.scaleHeight(63f).toInt(),
                    rules)
            itemView.addView(enterSubView)
            enterSubView.scaleType = ImageView.ScaleType.FIT_END
            enterSubView.setImageResource(R.drawable.to_right_arrow)
            enterSubView.visibility = View.GONE
        }
    }


}
