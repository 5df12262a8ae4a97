/*
 * Shows a row of day cells in a RecyclerView and lets the user pick one. Each cell's look comes
 * from three integer flags on its MDateTimeModel (isNow, isCourse, isSelec) and from the statuses
 * in its nList. updateItems must be called to supply the list and its dayIndex. A tap goes through
 * selectItem, which writes isSelec straight into the shared model objects, tells the listener, and
 * redraws every cell. TypeItem builds each cell's views in code, and its show* methods paint one
 * of five colour states.
 */
package com.melnodex.modulestu.adpters

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.valtarex.model.QueryClassTimeTableModel
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseImageView
import com.valtarex.views.BaseRelativeLayout
import com.valtarex.views.BaseTextView
import com.melnodex.modulestu.R
import com.melnodex.modulestu.models.MDateTimeModel
import com.melnodex.modulestu.views.SClassDateLayout
import com.zalrabex.bl.log.Logger
import java.util.ArrayList
import java.util.HashMap

/**
 * 时间选择 日期适配
 */
class MDateTimeTableAdp(private val context: Context) : RecyclerView.Adapter<MDateTimeTableAdp.TypeAdpVH>() {

    /**
     * Holds the caller's list by reference, not a copy, so the isSelec values written by
     * selectItem are visible to whoever passed the list in.
     */
    private var items = ArrayList<MDateTimeModel>()

    /**
     * Not used for drawing; it is only handed back to the listener in selectItem so the receiver
     * knows which day group the tap came from.
     */
    private var dayIndex = 0
    private var listener: SClassDateLayout.OnClassDateListener? = null

    /**
     * Swaps in the whole list and redraws all cells through notifyDataSetChanged, with no per-item
     * diffing.
     */
    fun updateItems(dayIndex:Int,typeList: ArrayList<MDateTimeModel>) {
        this.items = typeList
        this.dayIndex = dayIndex
        Logger.d("${dayIndex}" + typeList.size)
        notifyDataSetChanged()
    }

    fun setOnSelectListener(listener: SClassDateLayout.OnClassDateListener?) {
        this.listener = listener
    }

    /**
     * Has no fields of its own; binding casts itemView back to TypeItem, which holds because
     * onCreateViewHolder only ever creates TypeItem views.
     */
    class TypeAdpVH(itemView: TypeItem) : RecyclerView.ViewHolder(itemView)


    override fun getItemCount(): Int {
        return items?.size ?: 0
    }

    /**
     * Binding sets the name, the "now" tag, the check icon and the colour state in that order,
     * then attaches the tap handler.
     */
    override fun onBindViewHolder(holder: TypeAdpVH, position: Int) {
        if (itemCount > 0) {
            val dTimeModel = items[position]
            val isNow = dTimeModel.isNow
            val isCourse = dTimeModel.isCourse
            val isSelec = dTimeModel.isSelec
            val nList: List<QueryClassTimeTableModel.DataBean>? = dTimeModel.nList

            val typeItem = holder.itemView as TypeItem
            typeItem.nameTv.text = dTimeModel.name

            //是否是今天
            if (isNow == 1) {
                // Only isNow == 1 shows the tag; any other value, including unexpected ones, hides
                // it.
                typeItem.tagTv.visibility = View.VISIBLE
            } else {
                typeItem.tagTv.visibility = View.GONE
            }

            Logger.d("isCourse:" + isCourse)
            // 图标只在没有前两种状态且至少有一条第三种状态时显示
            if (nList.isNullOrEmpty()) {
                typeItem.iconIv.visibility = View.GONE
            } else {
                var exist = 0
                // Matching the first comparison resets exist to 0 and stops the loop, so it hides
                // the icon even if an earlier item had already set exist to 1.
                for (item in nList) {
                    // The !! means a null status throws, so every entry in nList must carry a
                    // status.
                    val status = item.status!!
                    if ("" == status || "" == status) {
                        exist = 0
                        break
                    }
                    if ("" == status) {
                        exist = 1
                    }
                }
                if (exist == 1) {
                    typeItem.iconIv.visibility = View.VISIBLE
                } else {
                    typeItem.iconIv.visibility = View.GONE
                }

            }

            when {
                // Branch order sets priority: with isSelec = 1, isNow = 1 and isCourse = 1,
                // showSelected wins. A flag value other than 0 or 1 falls through to showDefault.
                isSelec == 1 -> {//选中
                    typeItem.showSelected()
                }
                isNow == 1 && isCourse == 1 -> {//当前有课
                    typeItem.showCurrentCourse()
                }
                isNow == 1 && isCourse == 0 -> {//当前天无课
                    typeItem.showCurrentEmpty()
                }
                isNow == 0 && isCourse == 1 -> {//非今天 有课
                    typeItem.showCourseOnly()
                }
                else -> {
                    typeItem.showDefault()
                }
            }
            // The lambda captures the bind-time position; this holds because every data change
            // goes through notifyDataSetChanged, which rebinds all cells.
            typeItem.setOnClickListener {
                selectItem(position)
            }

        }

    }


    /**
     * viewType is ignored, and every cell is a square whose side is the scaled width of 104.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TypeAdpVH {
        val paramsUtil = ParamsUtil.getLazyInstance()
        val typeItem = TypeItem(context)
        paramsUtil.setViewSize(
            typeItem,
            paramsUtil.scaleWidth(104f).toInt(),
            paramsUtil.scaleWidth(104f).toInt()
        )
        return TypeAdpVH(typeItem)
    }


    /**
     * Clearing every item before setting one leaves at most one cell selected. For example,
     * tapping position 2 of 5 zeroes items 0 to 4, sets item 2 to 1, and reports (2, dayIndex,
     * items[2].nList). A position outside the list throws at items[iClickPosition].
     */
    fun selectItem(iClickPosition: Int) {
        //clear first
        for (iIndex in 0..items.size - 1) {
            items[iIndex].isSelec = 0
        }

        items[iClickPosition].isSelec = 1


        listener?.onDataUpdated(iClickPosition,dayIndex,items[iClickPosition].nList)
        notifyDataSetChanged()

    }


    /**
     * Builds a centred iconRl that has padding and a side of 100 scaled units. Inside it are the
     * name text, the "now" tag and a check icon pinned to the bottom right.
     */
    class TypeItem(context: Context) : BaseRelativeLayout(context) {
        lateinit var iconRl: RelativeLayout
        lateinit var iconIv: BaseImageView
        lateinit var nameTv: BaseTextView
        lateinit var tagTv: BaseTextView

        /**
         * rds is the corner radius shared by all show* backgrounds. pad is the inner padding of
         * iconRl. Both are computed once in init.
         */
        var rds = 0f
        var pad = 0

        init {
            val paramsUtil = ParamsUtil.getLazyInstance()
            // This one map is passed to each layout call in turn without being cleared, so each
            // later child is also given every rule added for the children before it.
            val paramsRule = HashMap<Int, Int>()
            rds = paramsUtil.scaleHeight(8f)
            pad = paramsUtil.scaleWidth(10f).toInt()
            iconRl = RelativeLayout(context)
            iconRl.setPadding(pad, pad, pad, pad)
            paramsRule[RelativeLayout.CENTER_IN_PARENT] = RelativeLayout.TRUE
            paramsUtil.setRelativeRulesOnly(
                iconRl,
                paramsUtil.scaleWidth(100f).toInt(),
                paramsUtil.scaleWidth(100f).toInt(),
                paramsRule
            )
            addView(iconRl)


            iconIv = BaseImageView(context)
            paramsRule[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
            paramsRule[RelativeLayout.ALIGN_PARENT_BOTTOM] = RelativeLayout.TRUE
            paramsUtil.setRelativeRulesOnly(
                iconIv,
                paramsUtil.scaleWidth(40f).toInt(),
                paramsUtil.scaleWidth(40f).toInt(),
                paramsRule
            )
            iconIv.scaleType = ImageView.ScaleType.FIT_CENTER
            iconIv.setImageResource(R.drawable.dd_c_tt_duigou_paike_cheng)

            iconRl.addView(iconIv)

            nameTv = BaseTextView(context)
            paramsUtil.setRelativeRules(
                nameTv,
                paramsUtil.getWrapContent(),
                paramsUtil.getWrapContent(),
                paramsUtil.getUndefinedValue(),
                paramsUtil.getUndefinedValue(),
                paramsUtil.getUndefinedValue(),
                paramsUtil.getUndefinedValue(),
                paramsRule
            )
            paramsUtil.setTextStyle(nameTv, resources.getColor(R.color.color_868fbf),paramsUtil.scaleHeight(28f))
            nameTv.gravity = Gravity.CENTER
            // Starts as a single space until binding sets the real name.
            nameTv.text = " "
            iconRl.addView(nameTv)

            tagTv = BaseTextView(context)
            paramsRule[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
            // Ties the tag's top and bottom to whatever id nameTv holds, so the tag spans the
            // name's height.
            paramsRule[RelativeLayout.ALIGN_TOP] = nameTv.id
            paramsRule[RelativeLayout.ALIGN_BOTTOM] = nameTv.id
            paramsUtil.setRelativeRules(
                tagTv,
                paramsUtil.getWrapContent(),
                paramsUtil.getMatchParent(),
                paramsUtil.getUndefinedValue(),
                paramsUtil.getUndefinedValue(),
                paramsUtil.getUndefinedValue(),
                paramsUtil.getUndefinedValue(),
                paramsRule
            )
            paramsUtil.setTextStyle(tagTv, resources.getColor(R.color.color_868fbf),paramsUtil.scaleHeight(20f))
            tagTv.gravity = Gravity.CENTER_VERTICAL
            tagTv.text = resources.getString(R.string.s_class_tt_now)
            iconRl.addView(tagTv)
        }


        /**
         * Selected state uses an orange fill and border. The name, the tag and the icon tint all
         * take the same orange.
         */
        fun showSelected() {
            val paramsUtil = ParamsUtil.getLazyInstance()
            paramsUtil.setCustomBackground(
                iconRl,
                resources.getColor(R.color.color_FBEEE0),
                resources.getColor(R.color.color_F19946),
                rds, rds, rds, rds,
                paramsUtil.scaleHeight(2f), false
            )
            iconIv.setColorFilter(resources.getColor(R.color.color_F19946))
            tagTv.setTextColor(resources.getColor(R.color.color_F19946))
            nameTv.setTextColor(resources.getColor(R.color.color_F19946))

        }

        fun showCourseOnly() {
            val paramsUtil = ParamsUtil.getLazyInstance()
            paramsUtil.setCustomBackground(
                iconRl,
                resources.getColor(R.color.color_F5F5FA),
                resources.getColor(R.color.color_CAD1EE),
                rds, rds, rds, rds,
                paramsUtil.scaleHeight(2f), false
            )
            nameTv.setTextColor(resources.getColor(R.color.color_868fbf))
            tagTv.setTextColor(resources.getColor(R.color.color_868fbf))
            iconIv.setColorFilter(resources.getColor(R.color.color_B6BCD9))




        }

        /**
         * Sets only the background and the name colour. The tag colour and the icon tint stay as
         * whichever state a recycled cell last painted.
         */
        fun showDefault() {
            val paramsUtil = ParamsUtil.getLazyInstance()
            paramsUtil.setCustomBackground(
                iconRl,
                resources.getColor(R.color.color_white), resources.getColor(R.color.color_white),
                rds, rds, rds, rds,
                paramsUtil.scaleHeight(2f), false
            )
            nameTv.setTextColor(resources.getColor(R.color.color_868fbf))


        }

        /**
         * Applies the same colours as showCurrentEmpty, so on screen a course day and an empty day
         * differ only by the icon visibility set during binding.
         */
        fun showCurrentCourse() {
            val paramsUtil = ParamsUtil.getLazyInstance()
            paramsUtil.setCustomBackground(
                iconRl,
                resources.getColor(R.color.color_868fbf), resources.getColor(R.color.color_868fbf),
                rds, rds, rds, rds,
                paramsUtil.scaleHeight(2f), false
            )
            nameTv.setTextColor(resources.getColor(R.color.color_white))
            tagTv.setTextColor(resources.getColor(R.color.color_white))
            iconIv.setColorFilter(resources.getColor(R.color.color_white))

        }

        fun showCurrentEmpty() {
            val paramsUtil = ParamsUtil.getLazyInstance()
            paramsUtil.setCustomBackground(
                iconRl,
                resources.getColor(R.color.color_868fbf), resources.getColor(R.color.color_868fbf),
                rds, rds, rds, rds,
                paramsUtil.scaleHeight(2f), false
            )
            nameTv.setTextColor(resources.getColor(R.color.color_white))
            tagTv.setTextColor(resources.getColor(R.color.color_white))
            iconIv.setColorFilter(resources.getColor(R.color.color_white))
        }

    }

}
