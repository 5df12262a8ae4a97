/*
 * Shows a list of students. Each row holds the student's name, a gender icon, a status image and a
 * nested, non-scrolling CourseListAdapter list of that student's courses. setStudents replaces the
 * backing list and addStudents appends to it; both redraw every row. On bind, each row passes its
 * student's courseStudents to the row's own course adapter. A tap on the row or on any of its
 * courses reaches the same OnStudentClickListener with the row view, the position and the student.
 */
package com.melnodex.modulestu.adpters

import android.content.Context
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import com.valtarex.ColorPalette
import com.valtarex.decoration.ItemDividerDecoration
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseRelativeLayout
import com.melnodex.modulestu.R
import com.melnodex.modulestu.models.StuListModel
import com.zalrabex.bl.utils.CommonUtils

/**
 * 学员列表
 */
class StudentListAdapter(val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Held as a mutable list because addStudents appends into it in place.
     */
    private var students: MutableList<StuListModel.DataBean>? = null

    private var itemClickListener: OnStudentClickListener? = null

    interface OnStudentClickListener {
        /**
         * Receives the tapped row view, the position captured at bind time and the student object.
         */
        fun onItemClick(view: View, position: Int, student: StuListModel.DataBean)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindItemViewHolder(holder as StudentViewHolder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createItemViewHolder(parent, viewType)
    }

    fun createItemViewHolder(parent: ViewGroup, viewType: Int): StudentViewHolder {
        val itemView = BaseRelativeLayout(context)
        return StudentViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        // null != false is true, so both a null and an empty list give 0. The !! below only runs
        // on a non-empty list.
        if (students?.isEmpty() != false) {
            return 0
        }
        return students!!.size
    }

    fun setStudents(students: MutableList<StuListModel.DataBean>?) {
        // The caller's list object is stored as it is, so later addStudents calls append into that
        // same list.
        this.students = students
        notifyDataSetChanged()
    }

    fun addStudents(list: MutableList<StuListModel.DataBean>?) {
        // Nothing happens before setStudents has supplied a list, or when list is null or empty,
        // so an empty batch triggers no redraw. A stored empty list still accepts additions.
        if (students != null && list != null && !list.isEmpty()) {
            students?.addAll(list)
            notifyDataSetChanged()
        }
    }

    fun bindItemViewHolder(vh: StudentViewHolder, position: Int) {
        // Guards the !! below: past this check the list is non-null.
        if (students?.isEmpty() != false) {
            return
        }
        val student = students!![position]
        vh.nameView.text = student.userName ?: ""
        // Putting the literal first tolerates a null sex. "1" shows gender_nan; any other value,
        // including null, shows gender_nv.
        if ("1" == student.sex) {
            vh.genderView.setImageResource(R.drawable.gender_nan)
        } else {
            vh.genderView.setImageResource(R.drawable.gender_nv)
        }
        // statusView keeps the weizhuce image set in init and is only toggled: status 1 hides it
        // with GONE, and any other value shows it.
        if (student.status == 1) {
            vh.statusView.visibility = View.GONE
        } else {
            vh.statusView.visibility = View.VISIBLE
        }
        // Feeding the nested adapter on every bind replaces its list and redraws its rows, so a
        // recycled holder shows the new student's courses.
        vh.courseAdapter.setCourses(student.courseStudents)
        // position and student are captured at this bind. The tap is subject to the same
        // CommonUtils.isClickTooFrequent(500) check as course taps.
        vh.itemView.setOnClickListener { view ->
            if (!CommonUtils.isClickTooFrequent(500) && itemClickListener != null) {
                itemClickListener!!.onItemClick(view, position, student)
            }
        }
        // A course tap is reported as a tap on the whole student row, with vh.itemView rather than
        // the course view. No frequency check is repeated here, because CourseListAdapter applies
        // its own before calling onCourseClick.
        vh.courseAdapter.setItemClickListener(object : CourseListAdapter.OnCourseClickListener {
            override fun onCourseClick() {
                itemClickListener?.apply {
                    this.onItemClick(vh.itemView, position, student)
                }
            }
        })
    }

    fun setItemClickListener(onItemClickListener: OnStudentClickListener) {
        itemClickListener = onItemClickListener
    }

    /**
     * Places the name, gender icon and status image on one line, with the course list below the
     * name. The nested adapter is created once per holder and reused for whichever student the
     * holder shows.
     */
    inner class StudentViewHolder(itemV: BaseRelativeLayout) : RecyclerView.ViewHolder(itemV) {

        lateinit var nameView: AppCompatTextView
            private set

        lateinit var genderView: AppCompatImageView
            private set

        lateinit var statusView: AppCompatImageView
            private set

        /**
         * Configured once in init. Afterwards the outer adapter only works through courseAdapter.
         */
        private lateinit var courseList: RecyclerView

        lateinit var courseAdapter: CourseListAdapter
            private set

        init {
            val params = ParamsUtil.instanceLazy
            val createUtil = CreateViewUtil.instanceLazy
            val map = hashMapOf<Int, Int>()

            params.applyLayout(params.modePlain, itemV, params.matchParent, params.wrapContent,
                    params.noMargin, params.noMargin)

            //nameView
            nameView = createUtil.createSingleLineTextView(context,
                    ColorPalette.colorBlueGray, params.scaleHeight(34f), TextUtils.TruncateAt.END)
            nameView.id = nameView.hashCode()
            nameView.maxWidth = params.scaleWidth(520f).toInt()
            params.applyLayout(params.modeRelative, nameView, params.wrapContent,
                    params.wrapContent, params.scaleWidth(30f).toInt(), params.scaleHeight(40f).toInt())
            itemV.addView(nameView)

            //genderView
            genderView = AppCompatImageView(context)
            genderView.id = genderView.hashCode()
            genderView.scaleType = ImageView.ScaleType.FIT_CENTER
            // The gender icon follows the name's right edge and aligns with its bottom.
            map[RelativeLayout.ALIGN_BOTTOM] = nameView.id
            map[RelativeLayout.RIGHT_OF] = nameView.id
            params.applyRelativeLayoutRules(genderView, params.scaleWidth(31f).toInt(), params.scaleWidth(31f).toInt(),
                    params.scaleWidth(17f).toInt(), params.noMargin, params.noMargin, params.noMargin, map)
            itemV.addView(genderView)

            //statusView
            statusView = AppCompatImageView(context)
            statusView.id = statusView.hashCode()
            statusView.scaleType = ImageView.ScaleType.FIT_CENTER
            // Putting the same keys again overwrites them. RIGHT_OF now points at genderView, so
            // the status image comes after the gender icon.
            map[RelativeLayout.ALIGN_BOTTOM] = nameView.id
            map[RelativeLayout.RIGHT_OF] = genderView.id
            params.applyRelativeLayoutRules(statusView, params.scaleWidth(90f).toInt(), params.scaleWidth(34f).toInt(),
                    params.scaleWidth(13f).toInt(), params.noMargin, params.noMargin, params.noMargin, map)
            // Set only here. bindItemViewHolder changes the visibility, never the image.
            statusView.setImageResource(R.drawable.weizhuce)
            itemV.addView(statusView)

            //courseList
            courseList = RecyclerView(context)
            courseList.id = courseList.hashCode()
            // The course list starts below the name and lines up with its left edge.
            map[RelativeLayout.BELOW] = nameView.id
            map[RelativeLayout.ALIGN_LEFT] = nameView.id
            params.applyRelativeLayoutRules(courseList,
                    params.matchParent,
                    params.wrapContent,
                    params.noMargin,
                    params.noMargin,
                    params.noMargin,
                    params.scaleHeightInt(20f),
                    map)
            // Keeps a small scaled height even when the student has no courses and the nested list
            // has zero rows.
            courseList.minimumHeight = params.scaleHeightInt(20f)
            itemV.addView(courseList)

            //courseListAdapter
            courseList.layoutManager = object : LinearLayoutManager(context) {
                override fun canScrollVertically(): Boolean {
                    return false
                }
            }
            // One CourseListAdapter per holder. bindItemViewHolder feeds it through setCourses and
            // replaces its click listener.
            courseAdapter = CourseListAdapter(context)
            courseList.adapter = courseAdapter
            //添加item 分割线
            courseList.addItemDecoration(
                    ItemDividerDecoration(
                            ColorPalette.colorPaleYellow,
                            false, false, false, true,
                            params.scaleHeightInt(1f),
                            false))
        }
    }
}
