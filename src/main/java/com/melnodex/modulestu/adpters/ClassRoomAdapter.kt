/*
 * Shows a course detail screen as a RecyclerView whose rows come from a list of section names.
 * setCourseData turns each recognised name into a view type, stores the matching model and asks
 * for a full refresh. onCreateViewHolder builds a class-info layout or a student layout for each
 * type. onBindViewHolder gives every row the single stored model for its type, so rows of the same
 * type show the same data. setCourseData must run before any binding, since both models are
 * lateinit.
 */
package com.melnodex.modulestu.adpters

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import android.view.ViewGroup
import com.melnodex.modulestu.constants.StuClassConstants
import com.melnodex.modulestu.models.SRoomCourseClassModel
import com.melnodex.modulestu.models.SRoomCourseModel
import com.melnodex.modulestu.models.SStuInClassModel
import com.melnodex.modulestu.views.SRoomCourseClassItemLayout
import com.melnodex.modulestu.views.SRoomCourseStuItemLayout
import com.zalrabex.bl.log.Logger

class ClassRoomAdapter(private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>(){
    /**
     * View types in display order: its size is the item count, and index i gives row i's type.
     */
    private var typeList = ArrayList<Int>()
    /**
     * Set only in setCourseData when a class entry is present, which is also the only way
     * typeStuClass enters typeList, so a bound class row finds it set.
     */
    lateinit var rccData: SRoomCourseClassModel
    lateinit var stuData: SStuInClassModel

    // 列表子视图复用条目视图定义
    class ClassItemViewHolder(itemView: SRoomCourseClassItemLayout): RecyclerView.ViewHolder(itemView)

    // 列表子视图复用条目视图定义
    class StuItemViewHolder(itemView: SRoomCourseStuItemLayout): RecyclerView.ViewHolder(itemView)

    // 创建列表子视图复用条目视图定义
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == StuClassConstants.typeStuClass) {
            return ClassItemViewHolder(SRoomCourseClassItemLayout(context))
        } else if (viewType == StuClassConstants.typeStuInClass) {
            return StuItemViewHolder(SRoomCourseStuItemLayout(context))
        } else {
            // Any unknown type falls back to the class layout.
            return ClassItemViewHolder(SRoomCourseClassItemLayout(context))
        }
    }

    // 绑定列表子视图复用条目视图定义
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (itemCount > 0) {
            val type = getItemViewType(position)
            if (type == StuClassConstants.typeStuClass) {
                val rootItem = (holder as ClassItemViewHolder).itemView as SRoomCourseClassItemLayout
                rootItem.bindData(rccData)
            } else if (type == StuClassConstants.typeStuInClass) {
                val rootItem = (holder as StuItemViewHolder).itemView as SRoomCourseStuItemLayout
                rootItem.bindModel(stuData)
            }
        }
    }

    // 获取列表子视图总条数
    override fun getItemCount(): Int {
        return typeList.size
    }

    // 根据条目索引获取条目类型
    override fun getItemViewType(position: Int): Int {
        if (typeList.size > 0)
            return typeList[position]
        // Reached only when typeList is empty, and getItemCount then returns 0 as well.
        return StuClassConstants.typeStuClass
    }

    // 设置子视图各条目数据内容
    fun setCourseData(data: SRoomCourseModel) {
        val items = ArrayList<Int>()
        // A null or empty sortedList gives no rows, and names other than the two known ones are
        // skipped. For example, [class, other, stu] gives [typeStuClass, typeStuInClass].
        if (null != data.sortedList && data.sortedList.size>0) {
            for (i in 0 until (data.sortedList.size)) {
                if (data.sortedList[i] == StuClassConstants.nameStuClass) {
                    rccData = data.classData
                    items.add(StuClassConstants.typeStuClass)
                } else if (data.sortedList[i] == StuClassConstants.nameStuInClass) {
                    stuData = data.stuData
                    items.add(StuClassConstants.typeStuInClass)
                }
            }
        }
        // The new list replaces the old one before the refresh, so the item count and the row
        // types stay in step.
        typeList = items
        Logger.logInfo("typelist"+typeList.toString())
        notifyDataSetChanged()
    }
}
