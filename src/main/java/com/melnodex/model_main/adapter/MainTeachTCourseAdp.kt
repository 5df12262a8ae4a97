/*
 * Shows today's courses as fixed-size cards. Each card is tinted from a six-entry palette chosen
 * by position and shows the class name above a row holding a clock icon plus the start date and
 * time. When the course list is null or empty, the adapter still reports one item and binds it as
 * a placeholder: the card is hidden and the item background becomes the today_no_course drawable.
 * A holder can move between placeholder and course, so the course path restores the item
 * background and card visibility on every bind. setCourses replaces the list with a full redraw. A
 * tap on a course card reports the view, position and course to CourseClickListener.
 */
package com.melnodex.model_main.adapter

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.valtarex.utils.ParamsUtil
import com.melnodex.model_main.R
import com.melnodex.model_main.models.TodayCourseModel
import com.zalrabex.billing.utils.CommonUtils

class MainTeachTCourseAdp(val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var itemClickListener: CourseClickListener? = null
    private var courses: List<TodayCourseModel.DataBean>? = null

    /**
     * Returns 1 rather than 0 for null or empty so that the placeholder item exists.
     * onBindViewHolder tests the same condition to choose its branch.
     */
    override fun getItemCount(): Int {
        if (courses.isNullOrEmpty())
            return 1
        return courses!!.size
    }

    fun setCourses(courses: List<TodayCourseModel.DataBean>?) {
        this.courses = courses
        this.notifyDataSetChanged()
    }

    fun setItemClickListener(listener: CourseClickListener?) {
        this.itemClickListener = listener
    }

    /**
     * The item root is a RelativeLayout holding a full-size card. The title sits at a fixed top
     * offset inside the card, with the info row further down, all placed through ParamsUtil calls.
     */
    inner class VHCourse(itemV: RelativeLayout) : RecyclerView.ViewHolder(itemV) {

        private val helper: ParamsUtil = ParamsUtil.lazyInstance

        val card: RelativeLayout
        val titleView: AppCompatTextView
        private val infoRow: LinearLayout
        private val iconView: AppCompatImageView
        val timeView: AppCompatTextView

        init {
            val dimens = HashMap<Int, Int>()
            val w = helper.getWidthPx(360f)
            val h = helper.getHeightPx(264f)

            itemV.id = itemV.hashCode()
            // Width and height are fixed rather than wrap or match, so every card keeps the same
            // size whatever the text length.
            itemV.layoutParams = RecyclerView.LayoutParams(w, h).apply {
                width = w
                height = h
                topMargin = helper.getHeightPx(6f)
                bottomMargin = helper.getHeightPx(6f)
            }
            itemV.background = GradientDrawable().apply {
                setColor(0x0D000000)      // 5% 黑
                cornerRadius = helper.scaleHeight(8f)
            }
            itemV.elevation = 6f

            // card fills the item and takes the palette fill and stroke in bindColors. Hiding it
            // lets the item background show through for the placeholder.
            card = RelativeLayout(context).apply {
                gravity = Gravity.CENTER_HORIZONTAL
                setBackgroundColor(0)
                helper.applyDefaultLayoutParams(
                    helper.typeRelative,
                    this,
                    helper.matchParent,
                    helper.matchParent,
                    helper.undefinedValue,
                    helper.undefinedValue
                )
            }
            itemV.addView(card)


            titleView = AppCompatTextView(context).apply {
                helper.setMarginLayoutParams(
                    helper.typeRelative,
                    this,
                    helper.matchParent,//w
                    helper.getHeightPx(52f),//h
                    helper.getHeightPx(13f),//left
                    helper.getHeightPx(84f),//top
                    helper.getHeightPx(13f),//right
                    helper.undefinedValue
                )
                gravity = Gravity.CENTER
                maxLines = 1
                // The unit is TypedValue.COMPLEX_UNIT_PX, so scaleHeight's result is taken as
                // pixels.
                setTextSize(TypedValue.COMPLEX_UNIT_PX,helper.scaleHeight(34f))
                includeFontPadding = false
                setPadding(0, 0, 0, 0)
                setPaddingRelative(0, 0, 0, 0)
                // Turns on uniform auto-size with default settings; the call below then replaces
                // its size range and step.
                TextViewCompat.setAutoSizeTextTypeWithDefaults(
                    this,
                    TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM
                )
                // Uniform auto-size between 9 and 34 height units in 1-pixel steps (the last
                // argument is the px unit). Long titles shrink to fit the 52-high single line.
                TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
                    this,
                    helper.getHeightPx(9f),
                    helper.getHeightPx(34f),
                    1,
                    TypedValue.COMPLEX_UNIT_PX
                )
            }
            card.addView(titleView)


            // The row is centered horizontally at a fixed top offset, with a fixed height and a
            // minimum width. Otherwise its width wraps the icon plus the time text.
            infoRow = LinearLayout(context).apply {
                dimens[RelativeLayout.CENTER_HORIZONTAL] = RelativeLayout.TRUE
                helper.setRelativeRules(
                    this,
                    helper.wrapContent,
                    helper.getHeightPx(54f),
                    helper.undefinedValue,
                    helper.getHeightPx(160f),
                    helper.undefinedValue,
                    helper.undefinedValue,
                    dimens
                )
                minimumWidth = helper.getWidthPx(200f)
                orientation = LinearLayout.HORIZONTAL
                gravity = Gravity.CENTER_VERTICAL
            }
            card.addView(infoRow)

            iconView = AppCompatImageView(context).apply {
                helper.setMarginLayoutParams(
                    helper.typeLinear,
                    this,
                    helper.getHeightPx(30f),   // w
                    helper.getHeightPx(30f),   // h
                    helper.getWidthPx(26f),
                    helper.undefinedValue,
                    helper.getHeightPx(9f),
                    helper.undefinedValue
                )
                scaleType = ImageView.ScaleType.FIT_CENTER
            }
            infoRow.addView(iconView)

            // Fills the row height and keeps a trailing margin, so the text stays clear of the
            // rounded row end.
            timeView = AppCompatTextView(context).apply {
                helper.setMarginLayoutParams(
                    helper.typeLinear,
                    this,
                    helper.wrapContent,
                    helper.matchParent,
                    helper.undefinedValue,
                    helper.undefinedValue,
                    helper.getWidthPx(26f),
                    helper.undefinedValue
                )
                gravity = Gravity.CENTER_VERTICAL
                maxLines = 1
                setTextSize(TypedValue.COMPLEX_UNIT_PX,helper.scaleHeight(24f))
                includeFontPadding = false
                setPadding(0, 0, 0, 0)
                setPaddingRelative(0, 0, 0, 0)
            }
            infoRow.addView(timeView)
        }

        /**
         * index must lie in 0 until 6 because every palette array has six entries.
         * onBindViewHolder keeps it in range by taking position modulo bgColors.size.
         */
        fun bindColors(index: Int) {
            val bg = bgColors[index]
            val stroke = strokeColors[index]
            val text = textColors[index]
            val panelStroke = panelStrokeColors[index]
            val icon = iconResIds[index]
            val weibeikeIcon = weibeikeIcons[index]

            // Reset on every bind because the placeholder branch replaces the item background with
            // the today_no_course drawable, and this holder may be reused for a course.
            itemView.background = GradientDrawable().apply {
                setColor(0x0D000000)      // 5% 黑
                cornerRadius = helper.scaleHeight(8f)
            }

            card.background = GradientDrawable().apply {
                cornerRadius = helper.scaleHeight(8f)
                setColor(bg)
                setStroke(helper.getHeightPx(2f), stroke)
            }

            // The info row reuses the card's fill color but has its own stroke color and a larger
            // corner radius than the card.
            infoRow.background = GradientDrawable().apply {
                cornerRadius = helper.scaleHeight(27f)
                setColor(bg)
                setStroke(helper.getHeightPx(2f), panelStroke)
            }

            titleView.setTextColor(text)
            timeView.setTextColor(text)
            iconView.setImageResource(icon)
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return VHCourse(RelativeLayout(context))
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val vh = viewHolder as VHCourse

        if (!courses.isNullOrEmpty()) {
            // Palettes repeat every six positions: position 7 gives 7 % 6 = 1, the same colors as
            // position 1.
            val index = position % bgColors.size
            vh.bindColors(index)

            // Made visible again because the holder may last have been bound as the placeholder,
            // which hides the card.
            vh.card.visibility = View.VISIBLE

            val course = courses!![position]

            // A null className shows as empty text.
            val titleStr = course.className ?: ""  //课程标题
            vh.titleView.text = titleStr

            // Today and the course start are both formatted as yyyy-MM-dd and compared as strings,
            // so only the calendar day decides the label, not the time of day.
            val startTimeStr = CommonUtils.formatTimeLocale("yyyy-MM-dd", System.currentTimeMillis())  //今日日期
            val endTimeStr = CommonUtils.formatTimestamp(course.startTime, "yyyy-MM-dd")

            // A same-day course shows today_str and any other day shows MM-dd. Either way the
            // HH:mm of startTime is appended after a space, giving for example today_str followed
            // by " 09:30".
            val date: String = when (startTimeStr == endTimeStr) {
                true -> context.getString(R.string.today_str)
                else -> CommonUtils.formatTimestamp(course.startTime, "MM-dd") //顶部日期标日
            }
            val time = CommonUtils.formatTimestamp(course.startTime, "HH:mm") //顶部时间
            vh.timeView.text = "$date $time"

            // position is captured at bind time, so the listener receives the position the card
            // had when it was bound.
            vh.itemView.setOnClickListener { view ->
                itemClickListener?.onClick(view, position, course)
            }

        } else {

            // In the placeholder branch, this drawable replaces the tinted background. INVISIBLE
            // keeps the card in the layout while hiding its content.
            vh.itemView.setBackgroundResource(R.drawable.today_no_course)

            vh.card.visibility = View.INVISIBLE

            vh.itemView.setOnClickListener { view ->
                onEmptyCourseClick(view)
            }
        }


    }

    private fun onEmptyCourseClick(view: View) {

    }


    interface CourseClickListener {
        fun onClick(view: View, position: Int, courseData: TodayCourseModel.DataBean)
    }

    /**
     * All six arrays are read with the same palette index, so each must keep the length of
     * bgColors, which sets the modulo in onBindViewHolder.
     */
    companion object {
        private val bgColors = arrayOf(0xFFFBF6F6.toInt(), 0xFFEDF3F9.toInt(), 0xFFFFFAE6.toInt(),0xFFEBF5F5.toInt(),0xFFFBEEE0.toInt(),0xFFF5F5FA.toInt())

        private val strokeColors = arrayOf(0xFFF3EAEA.toInt(), 0xFFD8E3EC.toInt(), 0xFFFAF0D5.toInt(),0xFFD7ECE8.toInt(),0xFFF3E4D5.toInt(),0xFFE1E4FA.toInt())

        private val textColors = arrayOf(0xFFA07373.toInt(), 0xFF7387A0.toInt(), 0xFFA09673.toInt(),0xFF73A091.toInt(),0xFFA08773.toInt(),0xFF7378A0.toInt())

        private val iconResIds = arrayOf(R.drawable.tch_shizhong1_hong,
            R.drawable.tch_shizhong2_lan,
            R.drawable.tch_shizhong3_huang,
            R.drawable.tch_shizhong4_lv,
            R.drawable.tch_shizhong5_cheng,
            R.drawable.tch_shizhong6_zi,
        )
        private val weibeikeIcons = arrayOf(R.drawable.weibeike1,
            R.drawable.weibeike2,
            R.drawable.weibeike3,
            R.drawable.weibeike4,
            R.drawable.weibeike5,
            R.drawable.weibeike6,
        )


        /**
         * Supplies the stroke of the info row, separate from the card stroke in strokeColors.
         */
        private val panelStrokeColors = arrayOf(
            0x99EFE2E2.toInt(),
            0x99CCD8E5.toInt(),
            0xFFFAF0D5.toInt(),
            0xFFD7ECE8.toInt(),
            0xFFF3E4D5.toInt(),
            0xFFE1E4FA.toInt()
        )
    }
}
