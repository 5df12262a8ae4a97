/*
 * Shows students in a RecyclerView. Each row holds a name, a gender icon and a nested,
 * non-scrolling list of that student's courses driven by a CourseListAdapter. setItems replaces
 * the list and appendItems adds to it, and each refreshes all rows. Binding fills in the name,
 * picks the icon from the sex field and hands courseStudents to the row's course adapter. Taps on
 * the row and taps on a course both go to the single OnItemClickListener, along with the row
 * position and the student bean.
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

class StudentListAdapter2(val context: Context) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Null until setItems supplies a list. appendItems adds into that same list object, which is
     * the caller's list.
     */
    private var items: MutableList<StuListModel.DataBean>? = null
    /**
     * The listeners installed during binding read this field at click time, so setting it after
     * rows are bound still takes effect.
     */
    private var onItemClickListener: OnItemClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createStudentViewHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // The cast holds because createStudentViewHolder is the only holder factory used.
        bindViewHolder(holder as StudentViewHolder, position)
    }

    fun createStudentViewHolder(parent: ViewGroup, viewType: Int): StudentViewHolder {
        return StudentViewHolder(BaseRelativeLayout(context))
    }

    override fun getItemCount(): Int {
        if (items == null || items!!.isEmpty()) {
            return 0
        }
        return items!!.size
    }

    fun setItems(data: MutableList<StuListModel.DataBean>?) {
        items = data
        notifyDataSetChanged()
    }

    fun appendItems(data: List<StuListModel.DataBean>?) {
        // While items is null, or data is null or empty, nothing happens, not even a refresh.
        if (items != null && data != null && data.isNotEmpty()) {
            items!!.addAll(data)
            notifyDataSetChanged()
        }

    }

    inner class StudentViewHolder(itemV: BaseRelativeLayout) : RecyclerView.ViewHolder(itemV) {
        val nameTv: AppCompatTextView
        val avatarIv: AppCompatImageView
        private val courseRv: RecyclerView
        /**
         * Each row owns its own CourseListAdapter, which is filled again on every bind.
         */
        val studentsAdapter: CourseListAdapter

        init {
            val params = ParamsUtil.getInstanceLazy()
            val createViewUtil = CreateViewUtil.getInstanceLazy()

            params.applyLayout(params.modePlain, itemV,
                    params.matchParent, params.wrapContent,
                    params.noMargin, params.noMargin)

            nameTv = createViewUtil.createSingleLineTextView(context, ColorPalette.colorBlueGray,
                    params.scaleHeight(34f), TextUtils.TruncateAt.END)
            nameTv.id = nameTv.hashCode()
            // Capping the width at scaleWidth(520f) leaves room for the gender icon placed to the
            // right of the name.
            nameTv.maxWidth = params.scaleWidth(520f).toInt()
            params.applyLayout(params.modeRelative, nameTv,
                    params.wrapContent, params.wrapContent,
                    params.scaleWidth(30f).toInt(), params.scaleHeight(40f).toInt())
            itemV.addView(nameTv)

            avatarIv = AppCompatImageView(context)
            avatarIv.id = avatarIv.hashCode()
            avatarIv.scaleType = ImageView.ScaleType.FIT_CENTER

            // The same rules map is reused, so the course list keeps the avatar's rules too
            val rules = HashMap<Int,Int>()
            // The gender icon is a square of scaleWidth(31f) placed right of the name, with their
            // bottoms aligned.
            rules.put(RelativeLayout.ALIGN_BOTTOM, nameTv.id)
            rules.put(RelativeLayout.RIGHT_OF, nameTv.id)

            params.applyRelativeLayoutRules(avatarIv,
                    params.scaleWidth(31f).toInt(), params.scaleWidth(31f).toInt(),
                    params.scaleWidth(17f).toInt(), params.noMargin,
                    params.noMargin, params.noMargin, rules)
            itemV.addView(avatarIv)

            courseRv = RecyclerView(context)
            courseRv.id = courseRv.hashCode()
            // The course list goes below the name and shares its left edge.
            rules.put(RelativeLayout.BELOW, nameTv.id)
            rules.put(RelativeLayout.ALIGN_LEFT, nameTv.id)

            params.applyRelativeLayoutRules(courseRv,
                    params.matchParent, params.wrapContent,
                    params.noMargin, params.noMargin,
                    params.noMargin, params.scaleHeightInt(20f), rules)
            // The minimum height keeps scaleHeightInt(20f) of space in the row even when the
            // course list has no items.
            courseRv.minimumHeight = params.scaleHeightInt(20f)
            itemV.addView(courseRv)


            // Vertical scrolling is turned off, so the nested list does not scroll on its own
            // inside the outer list.
            courseRv.layoutManager = object : LinearLayoutManager(context) {
                override fun canScrollVertically(): Boolean {
                    return false
                }
            }
            studentsAdapter = CourseListAdapter(context)
            courseRv.adapter = studentsAdapter
            courseRv.addItemDecoration(ItemDividerDecoration(ColorPalette.colorPaleYellow,
                    false, false, false, true, params.scaleHeightInt(1f), false))
        }
    }

    fun bindViewHolder(vh: StudentViewHolder, position: Int) {

        if(items == null || items!!.isEmpty()) return
        val item: StuListModel.DataBean = items!![position];
        vh.nameTv.text = item.userName ?: ""
        // Only the string "1" selects gender_nan. Any other value, null included, shows gender_nv.
        val imageRes = if ("1" == item.sex) R.drawable.gender_nan else R.drawable.gender_nv
        vh.avatarIv.setImageResource(imageRes)
        val students = item.courseStudents
        // A holder may be reused for another student, so the course list is set again on every
        // bind.
        vh.studentsAdapter.setCourses(students)
        // Each bind installs a new click listener in place of the previous one. It captures the
        // position and item of that bind.
        vh.itemView.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View) {
                // Row clicks within 500 ms of the previous one are dropped. Clicks coming from the
                // course list at onCourseClick are not throttled.
                if(!CommonUtils.isClickTooFrequent(500) && null != onItemClickListener) {
                    onItemClickListener!!.onItemClick(v,position,item)
                }
            }
        })
        // Course taps report vh.itemView as the clicked view, so the callback gets the same
        // arguments as a row tap.
        vh.studentsAdapter.setItemClickListener(object : CourseListAdapter.OnCourseClickListener{
            override fun onCourseClick() {
                if(null != onItemClickListener) {
                    onItemClickListener!!.onItemClick(vh.itemView,position,item)
                }
            }

        })
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        this.onItemClickListener = onItemClickListener
    }

    interface OnItemClickListener {
        /**
         * Receives the row view, the position captured at bind time and that row's bean.
         */
        fun onItemClick(v: View,index: Int,data: StuListModel.DataBean)
    }
}
