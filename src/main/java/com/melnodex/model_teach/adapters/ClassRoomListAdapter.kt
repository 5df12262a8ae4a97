/*
 * Shows a list of classrooms whose rows are built in code rather than inflated from layout files.
 * ClassRoomViewHolder creates the name, subject, capacity and timetable views once, and bindItem
 * fills them from dataList for each position. setData supplies the list, and addData and
 * removeItem change it in place, each followed by a full refresh. One highlighted row is tracked
 * in selectedPosition: setSelectedPosition redraws the old and new rows, and bindItem turns the
 * index into the row's selected state. Row and timetable-button clicks are throttled and passed to
 * the ClassRoomListener set through setListener, while long presses are passed on without
 * throttling.
 */
package com.melnodex.model_teach.adapters

import android.content.Context
import android.graphics.Color
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout.ALIGN_PARENT_BOTTOM
import android.widget.RelativeLayout.ALIGN_PARENT_END
import android.widget.RelativeLayout.ALIGN_PARENT_RIGHT
import android.widget.RelativeLayout.CENTER_VERTICAL
import android.widget.RelativeLayout.LEFT_OF
import android.widget.RelativeLayout.TRUE
import com.valtarex.ColorPalette
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseRelativeLayout
import com.melnodex.model_teach.R
import com.melnodex.model_teach.models.ClassRoomListModel
import com.zalrabex.bl.utils.CommonUtils

/**
 * 教室适配器
 */
class ClassRoomListAdapter(val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    //数据
    private var dataList: MutableList<ClassRoomListModel.DataBean>? = null
    //监听器
    private var listener: ClassRoomListener? = null

    //当前选中的位置
    private var selectedPosition: Int = -1
    //上次选中的位置
    private var lastSelectedPosition: Int = -1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ClassRoomViewHolder(BaseRelativeLayout(context))
    }

    override fun getItemCount(): Int {
        // A null list counts as empty, so the adapter shows nothing until setData gives it a list.
        return dataList?.size ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindItem(holder as ClassRoomViewHolder, position)
    }

    /**
     * 设置数据
     */
    fun setData(dataList: MutableList<ClassRoomListModel.DataBean>?) {
        // The caller's list object is kept rather than copied, so addData and removeItem later
        // change that same list.
        this.dataList = dataList
        notifyDataSetChanged()
    }

    /**
     * 添加数据
     */
    fun addData(dataList: List<ClassRoomListModel.DataBean>?) {
        // Appending needs an existing list: if setData was never called or was given null, the new
        // items are dropped, and an empty batch skips the refresh.
        if (this.dataList != null && dataList != null) {
            if (dataList.isNotEmpty()) {
                this.dataList!!.addAll(dataList)
                notifyDataSetChanged()
            }
        }
    }

    /**
     * 绑定Item
     */
    fun bindItem(classRoomViewHolder: ClassRoomViewHolder, position: Int) {
        // Guards against binding with no data; position is not checked further and comes from the
        // range getItemCount reports.
        if (itemCount > 0) {
            val dataBean = dataList!![position]
            classRoomViewHolder.nameView.text = dataBean.name
            var subjected = ""
            val educationCategory = dataBean.education_category
            // Subjects are joined with slashes: ["Math", "Art"] gives "Math/Art", a single entry
            // gives just that entry, and a null or empty list leaves the text empty.
            if (educationCategory != null && educationCategory.isNotEmpty()) {
                for (i in 0 until educationCategory.size) {
                    if (i == 0) {
                        subjected = educationCategory[0]
                    } else {
                        subjected = subjected + "/" + educationCategory[i]
                    }
                }
            }
            classRoomViewHolder.categoryView.text = subjected
            // Capacity text is the tag string, max_number and the unit string joined with no
            // separator; it goes into tagView, which the holder hides with GONE.
            val classRoomSize = context.getString(R.string.os_crm_person_tag) + dataBean.max_number.toString() + context.getString(R.string.os_crm_person_unit)
            classRoomViewHolder.tagView.text = classRoomSize
            // Drives the selected-state background set in the holder; only the row whose index
            // equals selectedPosition is selected, and -1 matches no row.
            classRoomViewHolder.itemView.isSelected = selectedPosition == position
            classRoomViewHolder.itemView.setOnClickListener {
                // Taps that CommonUtils.isClickTooFrequent(500) reports as too frequent are
                // dropped before reaching the listener.
                if (!CommonUtils.isClickTooFrequent(500)) {
                    listener?.onItemClick(it, position, dataBean)
                }
            }
            // Returning true consumes the long press, so the row's click listener does not also
            // fire.
            classRoomViewHolder.itemView.setOnLongClickListener {
                listener?.onItemLongClick(it, position, dataBean)
                true
            }
            classRoomViewHolder.timetableButton.setOnClickListener {
                if (!CommonUtils.isClickTooFrequent(500)) {
                    listener?.onTimetableClick(it, position, dataBean)
                }
            }
        }
    }

    /**
     * 设置选择
     */
    fun setSelectedPosition(position: Int) {
        // With no data nothing changes, not even selectedPosition.
        if (dataList != null && dataList!!.isNotEmpty()) {
            // An out-of-range index, -1 included, clears the selection while lastSelectedPosition
            // keeps the old row, which the redraw below repaints without highlight. Example: row 2
            // selected in a list of 4, setSelectedPosition(7) sets selectedPosition to -1 and
            // redraws row 2.
            if (position < 0 || position >= dataList!!.size) {
                selectedPosition = -1
            } else {
                // The row selected until now is redrawn too, so it loses its highlight.
                if (selectedPosition != -1) notifyItemRangeChanged(selectedPosition, 1)
                // Both fields take the new row, so the redraw below paints it highlighted, and a
                // later clear knows which row to repaint.
                selectedPosition = position
                lastSelectedPosition = position
            }
            // Still -1 only if no row has ever been selected, in which case there is nothing to
            // repaint.
            if (lastSelectedPosition != -1) {
                notifyItemRangeChanged(lastSelectedPosition, 1)
            }
        }
    }

    /**
     * 删除数据项
     */
    fun removeItem(position: Int) {
        // Out-of-range positions are ignored; selectedPosition is left unchanged even when later
        // rows move up by one.
        if (dataList != null && dataList!!.isNotEmpty() && position >= 0 && position < dataList!!.size) {
            dataList!!.removeAt(position)
            notifyDataSetChanged()
        }
    }

    /**
     * 设置监听器
     */
    fun setListener(listener: ClassRoomListener?) {
        this.listener = listener
    }

    /**
     * 监听器
     */
    interface ClassRoomListener {

        /**
         * 项目点击监听器
         */
        fun onItemClick(view: View?, position: Int, dataBean: ClassRoomListModel.DataBean?)

        /**
         * 项目长按监听器
         */
        fun onItemLongClick(view: View?, position: Int, dataBean: ClassRoomListModel.DataBean?)

        /**
         * 时间表按监听器
         */
        fun onTimetableClick(view: View?, position: Int, dataBean: ClassRoomListModel.DataBean?)
    }

    /**
     * 教室
     */
    inner class ClassRoomViewHolder(itemV: BaseRelativeLayout) : RecyclerView.ViewHolder(itemV) {

        //名字
        val nameView: AppCompatTextView
        //科目
        val categoryView: AppCompatTextView
        //人数
        val tagView: AppCompatTextView
        //按钮
        val timetableButton: AppCompatTextView

        /**
         * The timetable button is created first because each text view is placed relative to its
         * id.
         */
        init {
            val paramsUtil = ParamsUtil.instanceLazy
            val createViewUtil = CreateViewUtil.instanceLazy
            // One map serves every child: entries put for an earlier view stay in it, so each
            // later applyRelativeLayoutRules call also receives every rule added before it.
            val rules = hashMapOf<Int, Int>()

            val containerHeight = paramsUtil.scaleHeight(169f).toInt()
            itemV.id = itemV.hashCode()
            paramsUtil.applyLayout(paramsUtil.typePlain, itemV, paramsUtil.matchParent, containerHeight, paramsUtil.noMargin, paramsUtil.noMargin)
            // The background follows the selected state, which bindItem sets from
            // selectedPosition.
            itemV.background = CommonUtils.createStateBackground(android.R.attr.state_selected, Color.WHITE, 0x1A000000, 0f)

            timetableButton = createViewUtil.createSingleLineText(context, ColorPalette.colorCyan, paramsUtil.scaleHeight(28f), null)
            // Views take their hashCode as id so relative rules can refer to them, as LEFT_OF does
            // with this button's id.
            timetableButton.id = timetableButton.hashCode()
            rules[ALIGN_PARENT_RIGHT] = TRUE
            rules[ALIGN_PARENT_END] = TRUE
            rules[CENTER_VERTICAL] = TRUE
            paramsUtil.applyRelativeLayoutRules(timetableButton, paramsUtil.scaleHeightInt(180f), paramsUtil.scaleHeightInt(60f), paramsUtil.noMargin, paramsUtil.noMargin, paramsUtil.scaleWidthInt(30f), paramsUtil.noMargin, rules)
            timetableButton.gravity = Gravity.CENTER
            // Text color and background both switch on the pressed state.
            timetableButton.setTextColor(CommonUtils.createPressedColorStateList(ColorPalette.colorCyan, ColorPalette.colorGrayBlue))
            timetableButton.background = CommonUtils.createPressedBackgroundWithStroke(Color.WHITE, ColorPalette.colorAlphaBlack, paramsUtil.scaleHeight(30f), paramsUtil.scaleHeightInt(2f), ColorPalette.colorCyan, ColorPalette.colorGrayBlue)
            timetableButton.text = context.getString(R.string.os_crm_timetable)
            itemV.addView(timetableButton)

            nameView = createViewUtil.createSingleLineText(context, ColorPalette.colorBlueGray, paramsUtil.scaleHeight(34f), TextUtils.TruncateAt.END)
            nameView.id = nameView.hashCode()
            rules[LEFT_OF] = timetableButton.id
            paramsUtil.applyRelativeLayoutRules(nameView, paramsUtil.matchParent, paramsUtil.wrapContent, paramsUtil.scaleWidthInt(30f), paramsUtil.scaleHeightInt(30f), paramsUtil.scaleWidthInt(5f), paramsUtil.scaleHeightInt(30f), rules)
            itemV.addView(nameView)

            categoryView = createViewUtil.createSingleLineText(context, ColorPalette.colorBlueGray, paramsUtil.scaleHeight(28f), TextUtils.TruncateAt.END)
            categoryView.id = categoryView.hashCode()
            rules[LEFT_OF] = timetableButton.id
            // Laid out like nameView except for smaller text and a second margin argument of 90
            // instead of 30; tagView below uses 138.
            paramsUtil.applyRelativeLayoutRules(categoryView, paramsUtil.matchParent, paramsUtil.wrapContent, paramsUtil.scaleWidthInt(30f), paramsUtil.scaleHeightInt(90f), paramsUtil.scaleWidthInt(5f), paramsUtil.scaleHeightInt(30f), rules)
            itemV.addView(categoryView)

            tagView = createViewUtil.createSingleLineText(context, ColorPalette.colorTextGray, paramsUtil.scaleHeight(24f), TextUtils.TruncateAt.END)
            tagView.id = tagView.hashCode()
            rules[LEFT_OF] = timetableButton.id
            paramsUtil.applyRelativeLayoutRules(tagView, paramsUtil.matchParent, paramsUtil.wrapContent, paramsUtil.scaleWidthInt(30f), paramsUtil.scaleHeightInt(138f), paramsUtil.scaleWidthInt(5f), paramsUtil.scaleHeightInt(30f), rules)
            itemV.addView(tagView)
            // Hidden from creation onward; bindItem still fills its text, and nothing in this
            // adapter makes it visible.
            tagView.visibility = View.GONE

            val line = View(context)
            line.setBackgroundColor(ColorPalette.colorPaleYellow)
            // ALIGN_PARENT_BOTTOM joins the map, which still holds every rule set for the views
            // above.
            rules[ALIGN_PARENT_BOTTOM] = TRUE
            paramsUtil.applyRelativeLayoutRules(line, paramsUtil.matchParent, paramsUtil.scaleHeightInt(1f), paramsUtil.scaleWidthInt(30f), paramsUtil.noMargin, paramsUtil.noMargin, paramsUtil.noMargin, rules)
            itemV.addView(line)
        }
    }
}
