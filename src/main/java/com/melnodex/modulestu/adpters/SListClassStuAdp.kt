/*
 * Binds a mutable list of student records to RecyclerView rows whose views are built entirely in
 * code instead of inflated from XML. Callers either replace the whole list through items or change
 * it one record at a time with addItem and removeItem. Each of these changes calls
 * notifyDataSetChanged, and the single-item calls also report the new size to countListener.
 * onBindViewHolder fills a row from the record's user, account and category data. It wires the
 * name and the action icon to the two listener interfaces behind a 500 ms fast-click guard.
 * showArrow is only read during binding, so changing it shows up on the next bind.
 */
package com.melnodex.modulestu.adpters

import android.content.Context
import android.os.Build
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.valtarex.image.ImageLoader2
import com.valtarex.model.SNoClassStuListModel
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.melnodex.modulestu.R
import com.zalrabex.billing.utils.CommonUtils
import java.util.HashMap

/**
 * 学员列表适配器
 */
class SListClassStuAdp(val context: Context) : RecyclerView.Adapter<SListClassStuAdp.VH>() {

    /**
     * Backing list; it stays null until items is assigned or addItem creates it.
     */
    private var stuList: MutableList<SNoClassStuListModel.DataBean>? = null

    /**
     * The setter stores the given list object itself, so the adapter and the caller share it, and
     * it always refreshes every row.
     */
    var items: MutableList<SNoClassStuListModel.DataBean>?
        get() = stuList
        set(value) {
            stuList = value
            notifyDataSetChanged()
        }

    /**
     * Notified with the new size after addItem and removeItem, and on each action-icon click.
     */
    var countListener: OnItemChangeListener? = null

    /**
     * Receives name clicks and action-icon clicks with the bound record.
     */
    var clickListener: OnStudentClickListener? = null

    /**
     * Controls only the arrow's visibility, applied per row in onBindViewHolder.
     */
    var showArrow = false

    fun addItem(stuData: SNoClassStuListModel.DataBean) {
        // add returns a non-null Boolean, so the let branch runs only when the list is null; it
        // then starts a new list holding just this record, making the size reported below 1.
        items?.add(stuData)?: let { stuList = mutableListOf<SNoClassStuListModel.DataBean>().apply { add(stuData) } }
        countListener?.onCountAdded(items!!.size)
        notifyDataSetChanged()
    }

    /**
     * Matches by id, with a null id treated as an empty one, and removes at most one entry.
     */
    fun removeItem(stuData: SNoClassStuListModel.DataBean) {
        if (items.isNullOrEmpty()) return
        val stuId = stuData.id?: ""
        var position = -1
        items?.forEachIndexed { index, dataBean ->
            if (stuId == (dataBean.id?: "")) {
                // No break, so the last match wins: for ids [a, b, a], removing a sets position to
                // 2 and drops the third entry.
                position = index
            }
        }
        if (position != -1) {
            items!!.removeAt(position)
        }
        // Size is reported and rows refreshed even when nothing matched.
        countListener?.onCountRemoved(items!!.size)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items?.size?: 0
    }

    override fun onBindViewHolder(vh: VH, position: Int) {
        if (items.isNullOrEmpty()) return
        // The guard above makes this non-null, and position comes from getItemCount over the same
        // list.
        val stu = items!![position]
        val myInfo = stu.user
        // Record-level name and sex take priority, and the nested user only fills whichever of
        // them is empty.
        var userName = stu.userName?: ""
        var userSex = stu.sex?: ""
        if (myInfo != null) {
            val realName = myInfo.name?: ""
            if (userName.isEmpty()) userName = realName
            if (userSex.isEmpty()) userSex = myInfo.sex?: ""
            var subtitle = ""
            if (userSex.isEmpty()) {
                subtitle += ""
            } else {
                subtitle += ""
            }
            subtitle += " / " + myInfo.age + ""
            vh.subtitleView.text = subtitle
            val avatarUrl = myInfo.headerImage?: ""
            // vh.avatar.width is the view's laid-out width, which is 0 until the row has gone
            // through layout.
            ImageLoader2.getInstanceLazy().loadWithSize(context, vh.avatar, avatarUrl, vh.avatar.width, R.drawable.zhanwei_yuan_duo)
        }
        vh.nameView.text = userName
        val account = stu.account
        if (account != null) {
            // The text is always used/total; only the colour depends on the comparison, e.g. 3/10
            // takes the first colour, 10/10 the second and 12/10 the third.
            val classTotal = account.totalNumber
            val classUsed = account.usedNumber
            var leftClass = ""
            if (classUsed < classTotal) {
                leftClass += "${classUsed}/${classTotal}"
                vh.countView.setTextColor(0xFF9B9BA5.toInt())
            } else if (classUsed == classTotal) {
                leftClass += "${classUsed}/${classTotal}"
                vh.countView.setTextColor(0xFFF19946.toInt())
            } else if (classUsed > classTotal) {
                leftClass += "${classUsed}/${classTotal}"
                vh.countView.setTextColor(0xFFF2556F.toInt())
            }
            vh.countView.text = leftClass
        }
        val myCls = stu.categoryObj
        if (myCls != null) {
            // A null status is replaced by the same literal it is compared with, so a missing
            // status also shows the tip.
            val clsStatus = myCls.categoryStatus?: ""
            if (clsStatus == "") {
                vh.statusView.visibility = View.VISIBLE
                // A null stop time is formatted as timestamp 0.
                val endTime = myCls.stopEndTime?: 0L
                val tips = "${CommonUtils.formatTimestamp(endTime, "")})"
                vh.statusView.text = tips
            } else {
                vh.statusView.visibility = View.GONE
            }
        } else {
            vh.statusView.visibility = View.GONE
        }
        if (showArrow) {
            vh.arrowView.visibility = View.VISIBLE
        } else {
            vh.arrowView.visibility = View.GONE
        }
        // Listeners are reassigned on every bind, so a recycled row's click always carries the
        // record bound most recently.
        vh.nameView.setOnClickListener {
            if (!CommonUtils.isFastClickA(500)) {
                clickListener?.onStudentClick(stu)
            }
        }
        // Both listeners hear the action click, countListener first.
        vh.actionIcon.setOnClickListener {
            if (!CommonUtils.isFastClickA(500)) {
                countListener?.onItemClick(stu)
                clickListener?.onStudentActionClick(stu)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        // The row starts as an empty RelativeLayout; VH adds all of its children.
        return VH(RelativeLayout(context))
    }

    /**
     * Builds the row's view tree once per holder and keeps references that onBindViewHolder fills.
     * Every child gets an id before its rules are set, because RelativeLayout rules refer to
     * siblings by id.
     */
    inner class VH(itemV: RelativeLayout) : RecyclerView.ViewHolder(itemV) {
        lateinit var avatar: ImageView
        lateinit var nameView: AppCompatTextView
        lateinit var arrowView: AppCompatImageView
        lateinit var statusView: AppCompatTextView
        lateinit var subtitleView: AppCompatTextView
        lateinit var countView: AppCompatTextView
        lateinit var actionIcon: ImageView
        init {
            with(ParamsUtil.getLazyInstance()) {
                with(CreateViewUtil.getInstance()) {
                    // rules are collected in one map, which setRelativeRules empties after each view
                    val rules = HashMap<Int, Int>()
                    // Full-width row with a fixed scaled height.
                    setViewSize(itemV, matchParent, getHeightPx(159f))
                    // avatar
                    avatar = ImageView(context).also {
                        // The id comes from the object's hash code, so later rules can refer to
                        // this view.
                        it.id = it.hashCode()
                    }
                    setMarginParams(relativeType(), avatar, getHeightPx(100f), getHeightPx(100f), getWidthPx(30f), getHeightPx(31f))
                    avatar.scaleType = ImageView.ScaleType.FIT_CENTER
                    avatar.setImageResource(R.drawable.zhanwei_yuan_duo)
                    itemV.addView(avatar)
                    // center layout
                    val centerLayout = LinearLayout(context).also {
                        it.id = it.hashCode()
                        it.orientation = LinearLayout.HORIZONTAL
                        it.gravity = Gravity.CENTER_VERTICAL
                    }
                    // The name/arrow/status strip sits to the right of the avatar, aligned with
                    // its top edge.
                    rules[RelativeLayout.RIGHT_OF] = avatar.id
                    rules[RelativeLayout.ALIGN_TOP] = avatar.id
                    setRelativeRules(centerLayout, wrapContent, wrapContent, getWidthPx(20f), undefinedValue, undefinedValue, undefinedValue, rules)
                    itemV.addView(centerLayout)
                    // name
                    nameView = createSingleLineText(context, 0xFF505050.toInt(), scaleHeight(34f), TextUtils.TruncateAt.END).also {
                        it.id = it.hashCode()
                        it.setPadding(0, 0, 0, 0)
                        it.setPaddingRelative(0, 0, 0, 0)
                        it.includeFontPadding = false
                    }
                    setMarginParams(linearType(), nameView, wrapContent, wrapContent, undefinedValue, undefinedValue)
                    centerLayout.addView(nameView)
                    // arrow
                    arrowView = AppCompatImageView(context).also {
                        it.id = it.hashCode()
                        it.scaleType = ImageView.ScaleType.FIT_CENTER
                    }
                    // The arrow sits in the horizontal strip right after the name, hidden or shown
                    // per row by showArrow.
                    setMarginParams(linearType(), arrowView, getHeightPx(14f), getHeightPx(26f), getWidthPx(5f), undefinedValue)
                    arrowView.setImageResource(R.drawable.arrow_right)
                    centerLayout.addView(arrowView)
                    // status tips
                    statusView = createSingleLineText(context, 0xFF9B9BA5.toInt(), scaleHeight(28f), null).also {
                        it.id = it.hashCode()
                    }
                    setMarginParams(linearType(), statusView, wrapContent, wrapContent, undefinedValue, undefinedValue)
                    centerLayout.addView(statusView)
                    // subtitle view
                    subtitleView = createSingleLineText(context, 0xFF9B9BA5.toInt(), scaleHeight(28f), null).also {
                        it.id = it.hashCode()
                    }
                    // The subtitle goes under the strip and to the right of the avatar.
                    rules[RelativeLayout.RIGHT_OF] = avatar.id
                    rules[RelativeLayout.BELOW] = centerLayout.id
                    setRelativeRules(subtitleView, wrapContent, wrapContent, getWidthPx(21f), getHeightPx(18f), undefinedValue, undefinedValue, rules)
                    itemV.addView(subtitleView)
                    // used / total count
                    countView = createSingleLineText(context, 0xFF9B9BA5.toInt(), scaleHeight(28f), null).also {
                        it.id = it.hashCode()
                    }
                    // The count follows the subtitle on the same line; RIGHT_OF is reused with a
                    // new anchor.
                    rules[RelativeLayout.RIGHT_OF] = subtitleView.id
                    rules[RelativeLayout.ALIGN_TOP] = subtitleView.id
                    setRelativeRules(countView, wrapContent, wrapContent, getWidthPx(30f), undefinedValue, undefinedValue, undefinedValue, rules)
                    itemV.addView(countView)
                    // action icon
                    actionIcon = ImageView(context).also {
                        it.id = it.hashCode()
                        it.scaleType = ImageView.ScaleType.FIT_CENTER
                        it.setImageResource(R.drawable.dd_c_tt_jianyuan)
                    }
                    // The action icon is pinned to the trailing edge and centred vertically in the
                    // row.
                    rules[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
                    rules[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
                    // ALIGN_PARENT_END only exists from API 17, so older devices rely on
                    // ALIGN_PARENT_RIGHT alone.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        rules[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
                    }
                    setRelativeRules(actionIcon, getHeightPx(64f), getHeightPx(64f), undefinedValue, undefinedValue, getWidthPx(30f), undefinedValue, rules)
                    itemV.addView(actionIcon)
                }
            }
        }
    }

    /**
     * 加人或减人监听
     */
    interface OnItemChangeListener {
        /**
         * 加人
         */
        fun onCountAdded(selectedCount: Int)

        /**
         * 减人
         */
        fun onCountRemoved(selectedCount: Int)

        /**
         * 点加人或减人
         */
        fun onItemClick(item: SNoClassStuListModel.DataBean)
    }

    /**
     * 学生相关点击
     */
    interface OnStudentClickListener {
        /**
         * onStudentClick is fired from the name view and onStudentActionClick from the action
         * icon.
         */
        fun onStudentClick(item: SNoClassStuListModel.DataBean)
        fun onStudentActionClick(item: SNoClassStuListModel.DataBean)
    }

}
