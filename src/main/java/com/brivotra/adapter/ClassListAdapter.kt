/*
 * Fills a RecyclerView with class rows whose views are all built in code. The adapter keeps its
 * own copy of the items in dataList. setItems replaces that copy and redraws; appendItems adds to
 * its end. onCreateViewHolder builds a ClassListViewHolder whose init lays out text views, a
 * bottom divider and an arrow image. bindItemHolder then writes each item's fields into those
 * views and sends row clicks to the listener given through setListener.
 */
package com.brivotra.adapter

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
import com.valtarex.ColorPalette
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseRelativeLayout
import com.brivotra.R
import com.brivotra.models.MineClassListModel
import com.zalrabex.bl.utils.CommonUtils

class ClassListAdapter(val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Owned by the adapter: both setItems overloads copy the caller's entries into it, so later
     * changes to the caller's list don't reach the rows.
     */
    private var dataList: ArrayList<MineClassListModel.DataBean> = ArrayList()
    /**
     * Null until setListener is called; until then the safe call in the click handler does
     * nothing.
     */
    private var listener: OnClassClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        // viewType is not used, so every row gets the same holder layout.
        return createItemHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // The cast holds because createItemHolder is the only place holders are made here.
        bindItemHolder(holder as ClassListViewHolder, position)
    }

    override fun getItemCount(): Int {

        return if (null == dataList) 0 else dataList.size
    }

    /**
     * A null list empties the adapter. In both cases notifyDataSetChanged redraws every row, since
     * no finer change events are sent.
     */
    fun setItems(list: List<MineClassListModel.DataBean>?) {
        dataList.clear()
        list?.let {
            dataList.addAll(it)
        }
        this.notifyDataSetChanged()
    }

    /**
     * Does the same as the List overload. Kotlin picks this one when the argument's static type is
     * ArrayList.
     */
    fun setItems(list: ArrayList<MineClassListModel.DataBean>?) {
        dataList.clear()
        list?.let {
            dataList.addAll(list)
        }
        notifyDataSetChanged()
    }

    /**
     * Adds a list only if it is non-null and non-empty. No notify call is made, so the new rows
     * reach the screen only when something later notifies the adapter.
     */
    fun appendItems(list: List<MineClassListModel.DataBean>?) {
        if (this.dataList != null && list != null && !list.isEmpty()) {
            this.dataList.addAll(list)
        }
    }

    /**
     * position comes from RecyclerView and must lie inside dataList. With an empty list it returns
     * early, so the holder keeps whatever text it had.
     */
    internal fun bindItemHolder(vh: ClassListViewHolder, position: Int) {
        if (dataList.isNullOrEmpty()) {
            return
        }
        val item = dataList[position]
        vh.nameTv.text = item.name ?: ""
        // Example: courseName "Math", classCurrent 3 and classMax 20 give "Math 3/20". With no
        // course name the text is just "3/20".
        var str = item.courseName ?: ""
        str = if (str.isEmpty()) {
            "${item.classCurrent}/${item.classMax}"
        } else {
            "$str ${item.classCurrent}/${item.classMax}"
        }
        vh.infoTv.text = str
        str = ""
        // With no teacher the label stays empty. With a teacher it reads the teacher label, then
        // the colon, then the name, which may itself be empty.
        item.teacher?.let {
            str = it.name ?: ""
            str = context.getString(R.string.base_teacher_str) + context.getString(R.string.base_colon) + str
        }
        vh.lordaNo.text = str
        str = ""
        // Only the next class's text goes into nextTimeTv; when there is no next class, the view
        // is blank.
        item.nextClassTime?.let {
            str = it.text ?: ""
            val classRoomName = it.classRoomName ?: ""
        }
        vh.nextTimeTv.text = str
        // The count follows the colon directly, so 12 students gives the label, then the colon,
        // then "12".
        str = context.getString(R.string.student_xy_str) + context.getString(R.string.base_colon)
        str += item.studentsNumber
        vh.studentsTv.text = str
        // The click handler is replaced on every bind, so a recycled row reports the position and
        // item of its latest bind.
        vh.itemView.setOnClickListener {
            this.listener?.onItemClick(position, item)
        }

    }

    internal fun createItemHolder(parent: ViewGroup, viewType: Int): ClassListViewHolder {

        // Each row is a fresh BaseRelativeLayout; its children are added in the holder's init.
        return ClassListViewHolder(BaseRelativeLayout(context))
    }

    /**
     * Declared inner so that init can use the adapter's context.
     */
    inner class ClassListViewHolder(itemView: BaseRelativeLayout) : RecyclerView.ViewHolder(itemView) {

        internal var nameTv: AppCompatTextView
        internal var infoTv: AppCompatTextView
        private var detailTv: AppCompatTextView
        internal var lordaNo: AppCompatTextView
        internal var nextTimeTv: AppCompatTextView
        internal var studentsTv: AppCompatTextView

        init {

            val params = ParamsUtil.instance
            val dw = CreateViewUtil.instanceLazy
            // The row height scaled by scaleHeight. The divider's thickness below is also derived
            // from this value.
            val height = params.scaleHeight(223f).toInt()

            params.applyLayout(params.modePlain, itemView, params.matchParent,
                    height, params.noMargin, params.noMargin)
            itemView.background = CommonUtils.createPressedBackground(Color.WHITE, ColorPalette.colorAlphaBlack, 0f)

            nameTv = dw.createSingleLineTextView(context, ColorPalette.colorBlueGray, params.scaleHeight(34f), TextUtils.TruncateAt.END)
            // An id taken from hashCode gives each child something the relative rules below can
            // point to. Each id is set before the view is named in a rule.
            nameTv.id = nameTv.hashCode()
            params.applyLayoutWithMargins(params.modeRelative, nameTv, params.matchParent,
                    params.wrapContent, params.scaleWidth(30f).toInt(),
                    params.scaleHeight(40f).toInt(), params.scaleWidth(30f).toInt(), params.noMargin)
            itemView.addView(nameTv)

            // Rules go into this map as verb-to-anchor pairs, or verb-to-RelativeLayout.TRUE. The
            // map is passed along with the margins to applyRelativeLayoutRules.
            var map = HashMap<Int, Int>()
            lordaNo = dw.createSingleLineTextView(context, ColorPalette.colorTextGray, params.scaleHeight(28f), TextUtils.TruncateAt.END)
            lordaNo.id = lordaNo.hashCode()
            map[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
            params.applyRelativeLayoutRules(lordaNo, params.wrapContent, params.wrapContent,
                    params.scaleWidth(10f).toInt(), params.scaleWidth(100f).toInt(), params.scaleWidth(60f).toInt(), params.noMargin, map)
            itemView.addView(lordaNo)
            // INVISIBLE, not GONE: lordaNo still takes space, so infoTv's LEFT_OF rule keeps
            // leaving room for it. Its bound text is never shown.
            lordaNo.visibility = View.INVISIBLE

            infoTv = dw.createSingleLineTextView(context, ColorPalette.colorTextGray, params.scaleHeight(28f), TextUtils.TruncateAt.END)
            infoTv.id = infoTv.hashCode()
            map[RelativeLayout.ALIGN_PARENT_LEFT] = RelativeLayout.TRUE
            // LEFT_OF ends infoTv before lordaNo, and ALIGN_TOP puts the two on the same line.
            map[RelativeLayout.LEFT_OF] = lordaNo.id
            map[RelativeLayout.ALIGN_TOP] = lordaNo.id
            params.applyRelativeLayoutRules(infoTv, params.wrapContent, params.wrapContent,
                    params.scaleWidth(30f).toInt(), params.noMargin, params.noMargin, params.noMargin, map)
            itemView.addView(infoTv)

            nextTimeTv = dw.createSingleLineTextView(context, ColorPalette.colorTextGray, params.scaleHeight(28f), TextUtils.TruncateAt.END)
            nextTimeTv.id = nextTimeTv.hashCode()
            // nextTimeTv has no relative rules and sits at a fixed top margin. detailTv and
            // studentsTv align to its top to form the lower line.
            params.applyLayoutWithMargins(params.modeRelative, nextTimeTv, params.wrapContent, params.wrapContent,
                    params.scaleWidth(30f).toInt(), params.scaleHeight(154f).toInt(), params.scaleWidth(10f).toInt(), params.noMargin)
            itemView.addView(nextTimeTv)

            // detailTv is positioned here and then serves as the anchor that studentsTv is placed
            // right of.
            detailTv = dw.createSingleLineTextView(context, ColorPalette.colorTextGray, params.scaleHeight(28f), TextUtils.TruncateAt.END)
            detailTv.id = detailTv.hashCode()
            map[RelativeLayout.RIGHT_OF] = nextTimeTv.id
            map[RelativeLayout.ALIGN_TOP] = nextTimeTv.id
            params.applyRelativeLayoutRules(detailTv, params.wrapContent, params.wrapContent,
                    params.noMargin, params.noMargin, params.scaleWidth(10f).toInt(), params.noMargin, map)
            itemView.addView(detailTv)

            studentsTv = dw.createSingleLineTextView(context, ColorPalette.colorTextGray, params.scaleHeight(28f), TextUtils.TruncateAt.END)
            studentsTv.id = studentsTv.hashCode()
            map[RelativeLayout.RIGHT_OF] = detailTv.id
            map[RelativeLayout.ALIGN_TOP] = detailTv.id
            map[RelativeLayout.ALIGN_LEFT] = lordaNo.id
            map[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
            params.applyRelativeLayoutRules(studentsTv, params.wrapContent, params.wrapContent,
                    params.noMargin, params.noMargin, params.scaleWidth(60f).toInt(), params.noMargin, map)
            // END gravity pushes the text to the right edge of whatever width studentsTv is given.
            studentsTv.gravity = Gravity.END
            itemView.addView(studentsTv)
            // Kept INVISIBLE like lordaNo: the student count is bound but not shown, while the
            // view keeps its space.
            studentsTv.visibility = View.INVISIBLE

            val line = View(context)
            line.setBackgroundColor(ColorPalette.colorPaleYellow)
            map[RelativeLayout.ALIGN_PARENT_BOTTOM] = RelativeLayout.TRUE
            // The divider's thickness comes from height through proportion, so it grows or shrinks
            // with the row.
            params.applyRelativeLayoutRules(line, params.matchParent,
                    params.proportion(height.toFloat(), 1.5f, 223f).toInt(),
                    params.scaleWidth(30f).toInt(), params.noMargin, params.noMargin, params.noMargin, map)
            itemView.addView(line)

            val img = AppCompatImageView(context)
            map[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
            map[RelativeLayout.ALIGN_PARENT_BOTTOM] = RelativeLayout.TRUE
            params.applyRelativeLayoutRules(img, params.scaleWidth(25f).toInt(),
                    params.scaleWidth(25f).toInt(), params.noMargin, params.noMargin,
                    params.scaleWidth(30f).toInt(), params.scaleHeight(63f).toInt(), map)
            itemView.addView(img)
            // FIT_END keeps the arrow's aspect ratio and pins the image to the end of its square
            // box.
            img.scaleType = ImageView.ScaleType.FIT_END
            img.setImageResource(R.drawable.to_right_arrow)
        }
    }

    /**
     * The click handler reads listener only when a click happens, so a listener set after binding
     * still gets clicks from rows already shown.
     */
    fun setListener(listener: OnClassClickListener?) {

        this.listener = listener
    }

    interface OnClassClickListener {

        /**
         * position is the adapter index the row had when it was last bound.
         */
        fun onItemClick(position: Int, item: MineClassListModel.DataBean)
    }
}
