/*
 * Shows one comment message as a vertical sequence of rows of three kinds: student homework
 * videos, the teacher's comment and course info, in the order given by the model's sortedList.
 * setData turns each key in that list into a view type, keeps the matching payload in a field and
 * rebuilds typeList. getItemViewType reads typeList, onCreateViewHolder builds the matching custom
 * layout, and onBindViewHolder hands the stored payload and listener to it. Listeners are passed
 * only at bind time, so they must be set before rows bind if those rows are to use them.
 */
package com.melnodex.model_message.adapters

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import android.view.ViewGroup
import com.melnodex.model_message.models.MsgHWCmmtModel
import com.melnodex.model_message.models.MsgHWCourseModel
import com.melnodex.model_message.models.MsgStuHWVideoModel
import com.melnodex.model_message.models.MsgTchHWVideoCmmtModel
import com.melnodex.model_message.constants.MsgTypes
import com.melnodex.model_message.views.StuHWRvLayout
import com.melnodex.model_message.views.StuHWVideoLayout
import com.melnodex.model_message.views.TchCommentCourseLayout
import com.melnodex.model_message.views.TchCommentHWLayout
import com.zalrabex.bl.log.Logger

/**
 * RecyclerView
 * 点评内容adapter
 */
class CommentTypeAdapter(context: Context): RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Replaced only when sortedList contains the student key; otherwise the list from an earlier
     * setData call stays.
     */
    private var stuDataList: ArrayList<MsgStuHWVideoModel>? = null
    /**
     * Assigned only by setData when the teacher key is present. onBindViewHolder reads it only for
     * a tchHwType row, and such a row exists only in that case, so the lateinit is set before use.
     */
    lateinit var tchData: MsgTchHWVideoCmmtModel
    /**
     * Same rule for the course key. setData asserts that cseData is non-null, so a course key with
     * a null cseData throws NullPointerException.
     */
    lateinit var courseData: MsgHWCourseModel
    private val context: Context
    private var tchListener: TchCommentHWLayout.OnCommentListener? = null
    private var stuListener: StuHWVideoLayout.OnHwItemListener? = null
    /**
     * Ordered view types, one per row; its size is the item count.
     */
    private var typeList: ArrayList<Int>? = ArrayList<Int>()
    init {
        this.context = context
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Unknown view types fall through to the student layout at the end.
        if(viewType == MsgTypes.stuHwType) {
            var stuHwView = StuHWRvLayout(context)
            return StuHwViewHolder(stuHwView)
        } else if(viewType == MsgTypes.tchHwType) {
            var tchHwView = TchCommentHWLayout(context)
            return TchCommentHwViewHolder(tchHwView)
        } else if(viewType == MsgTypes.courseType) {
            var courseView = TchCommentCourseLayout(context)
            return TchCommentCourseViewHolder(courseView)
        }
        var stuHwView = StuHWRvLayout(context)
        return StuHwViewHolder(stuHwView)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Binding is skipped while typeList is empty; otherwise the row's type selects both the
        // holder cast and the payload.
        var type = getItemCount()
        if(type > 0) {
            type = getItemViewType(position)
            if(type == MsgTypes.stuHwType){
                var layoutV = (holder as StuHwViewHolder).itemView as StuHWRvLayout
                // Every student row gets the whole student list, not one element of it.
                layoutV.setData(stuDataList, stuListener)
            } else if(type == MsgTypes.tchHwType){
                var layoutV = (holder as TchCommentHwViewHolder).itemView as TchCommentHWLayout
                layoutV.bindComment(tchData)
                layoutV.setTchCommentHWLayoutListener(tchListener)
            } else if(type == MsgTypes.courseType) {
                var layoutV = (holder as TchCommentCourseViewHolder).itemView as TchCommentCourseLayout
                layoutV.bind(courseData)
            }
        }
    }

    override fun getItemCount(): Int {
        if(typeList == null) return 0
        return typeList!!.size
    }

    override fun getItemViewType(position: Int): Int {
        // With an empty list the student type is reported, which matches the fallback in
        // onCreateViewHolder.
        if(typeList != null && typeList!!.size > 0){
            val type = typeList!!.get(position)
            return type
        } else return MsgTypes.stuHwType
    }

    fun setTchListener(listener: TchCommentHWLayout.OnCommentListener?) {
        tchListener = listener
    }
    fun setStuListener(listener: StuHWVideoLayout.OnHwItemListener?) {
        stuListener = listener
    }

    /**
     * Example: sortedList [tchKey, stuKey] gives typeList [tchHwType, stuHwType], so row 0 is the
     * teacher comment and row 1 the student list. Unrecognised keys add no row, a repeated key
     * adds another row bound to the same payload, and a null or empty sortedList leaves no rows.
     */
    fun setData(data: MsgHWCmmtModel) {
        var l = ArrayList<Int>()
        val sortedList = data.sortedList
        if(sortedList != null) {
            if(sortedList.size > 0) {
                val len = sortedList.size
                for (i in 0..(len-1)) {
                    val type = sortedList.get(i)
                    if(type == MsgTypes.stuKey) {
                        stuDataList = data.stuDataList
                        l.add(MsgTypes.stuHwType)
                    } else if(type == MsgTypes.tchKey) {
                        tchData = data.tchData
                        l.add(MsgTypes.tchHwType)
                    } else if(type == MsgTypes.courseKey) {
                        courseData = data.cseData!!
                        l.add(MsgTypes.courseType)
                    }
                }
            }
        }
        typeList = l
        Logger.logInfo("typelist"+typeList.toString())
        // Full refresh, since both the row count and the row order can change completely.
        notifyDataSetChanged()
    }


    class StuHwViewHolder(itemView: StuHWRvLayout): RecyclerView.ViewHolder(itemView)

    class TchCommentHwViewHolder(itemView: TchCommentHWLayout): RecyclerView.ViewHolder(itemView)

    class TchCommentCourseViewHolder(itemView: TchCommentCourseLayout): RecyclerView.ViewHolder(itemView)
}
