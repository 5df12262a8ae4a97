/*
 * Shows a list of date-headed groups, each holding its own nested list of entries. OverHWListAdp
 * binds one OverHWModel per row. The row view MTTListLayout is built once in code. Its title gets
 * the formatted model time, and its hwList goes to the row's own ItemAdapter. ItemAdapter then
 * binds one OverHWItemModel per ItemLayout, filling three texts and hiding the divider under the
 * last entry. Both adapters keep the list they are given and redraw everything on each set call,
 * so later edits to that list appear only after another set or notify.
 */
package com.melnodex.model_message.adapters

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.valtarex.ColorPalette
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseImageView
import com.valtarex.views.BaseLinearLayout
import com.valtarex.views.BaseRelativeLayout
import com.valtarex.views.BaseTextView
import com.valtarex.views.KLinearLayoutManager
import com.valtarex.views.MStarLayout
import com.melnodex.model_message.R
import com.melnodex.model_message.models.OverHWItemModel
import com.melnodex.model_message.models.OverHWModel
import com.zalrabex.bl.utils.CommonUtils
import com.zalrabex.bl.view.custom_view.NIvTvIvLayout

/**
 * Works with a single view type: createItemHolder ignores viewType and every holder it makes wraps
 * an MTTListLayout, which is what lets onBindViewHolder cast without checks.
 */
class OverHWListAdp(private var context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Starts empty, so the list shows no rows until setModelList is called.
     */
    private var modelList = ArrayList<OverHWModel>()

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindItem(holder as MttListHolder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createItemHolder(parent, viewType)
    }

    /**
     * Keeps the caller's list object itself, not a copy, and notifyDataSetChanged then rebinds
     * every visible row; changes made to that list afterwards are not shown until the adapter is
     * notified again.
     */
    fun setModelList(userInfoList: ArrayList<OverHWModel>) {
        modelList = userInfoList
        notifyDataSetChanged()
    }

    fun createItemHolder(parent: ViewGroup, viewType: Int): MttListHolder {
        val paramsUtil = ParamsUtil.instanceLazy
        val item = MTTListLayout(context)
        // Full parent width and wrap-content height, so each row takes the height its title and
        // entries need.
        paramsUtil.setSize(item, paramsUtil.getMatchParent(), paramsUtil.getWrapContent())
        return MttListHolder(item)
    }

    override fun getItemCount(): Int {
        return modelList.size
    }

    /**
     * position comes from RecyclerView within 0 until itemCount, so the itemCount check only
     * matters for the empty case. The time is turned into a string and formatted by
     * CommonUtils.formatDateYmd for the title. hwList replaces the data of this row's inner
     * adapter, so a recycled row drops the entries of the group it showed before.
     */
    fun bindItem(holder: MttListHolder, position: Int) {
        if (itemCount > 0) {
            val model = modelList[position]
            val item = holder.itemView as MTTListLayout
            item.titleTv.text = CommonUtils.formatDateYmd(model.time.toString() + "")
            item.setItemList(model.hwList)
        }
    }

    class MttListHolder(itemView: MTTListLayout) : RecyclerView.ViewHolder(itemView)

    /**
     * Row view for one group, stacked top to bottom: a spacer, the title, a thin divider, the
     * inner entry list, another spacer and a shaded band that sets it apart from the next group.
     */
    class MTTListLayout(context: Context) : BaseLinearLayout(context) {
        lateinit var titleTv: BaseTextView
        lateinit var rv: RecyclerView
        /**
         * Created once per row in init and reused for every group later bound to that row.
         */
        private lateinit var itemAdapter: ItemAdapter

        init {
            val paramsUtil = ParamsUtil.instanceLazy
            val rules = HashMap<Int, Int>()
            orientation = LinearLayout.VERTICAL

            // line is reassigned for each separator, but each one is a new View, so reusing the
            // variable shares no state between them.
            var line = View(context)
            paramsUtil.p1ZoomY(paramsUtil.getModeLinear(), line, paramsUtil.getMatchParent(), 10,
                    paramsUtil.getNoMargin(), paramsUtil.getNoMargin())
            addView(line)
            //标题时间
            titleTv = BaseTextView(context)
            paramsUtil.applyScaledLayoutParams(paramsUtil.getModeLinear(), titleTv, paramsUtil.getMatchParent(), 90, 30,
                    paramsUtil.getNoMargin(), 30, paramsUtil.getNoMargin())
            paramsUtil.setTextStyleScaled(titleTv, resources.getColor(R.color.color_6), 34f)
            titleTv.gravity = Gravity.CENTER_VERTICAL
            addView(titleTv)

            line = View(context)
            paramsUtil.p1ZoomY(paramsUtil.getModeLinear(), line, paramsUtil.getMatchParent(), 1,
                    paramsUtil.getNoMargin(), paramsUtil.getNoMargin())
            // The divider under the title uses color_f1, the same color as the divider under each
            // entry.
            line.setBackgroundColor(resources.getColor(R.color.color_f1))
            addView(line)

            // rv条目
            rv = RecyclerView(context)
            paramsUtil.applyScaledLayoutParams(paramsUtil.getModeLinear(), rv, paramsUtil.getMatchParent(), paramsUtil.getWrapContent(),
                    paramsUtil.getNoMargin(), paramsUtil.getNoMargin(), paramsUtil.getNoMargin(), paramsUtil.getNoMargin())
            // setScrollLocked must return the manager itself here, since its result is what gets
            // assigned to rv.layoutManager.
            rv.layoutManager = KLinearLayoutManager(context, 1, false).setScrollLocked(true)
            // Each row owns its own ItemAdapter instance, so groups never share entry data.
            itemAdapter = ItemAdapter(context)
            rv.adapter = itemAdapter
            addView(rv)

            // Two bottom spacers follow: a plain one, then a 20-unit band colored color_f8 that
            // closes the group.
            line = View(context)
            paramsUtil.p1ZoomY(paramsUtil.getModeLinear(), line, paramsUtil.getMatchParent(), 10,
                    paramsUtil.getNoMargin(), paramsUtil.getNoMargin())
            addView(line)
            line = View(context)
            paramsUtil.p1ZoomY(paramsUtil.getModeLinear(), line, paramsUtil.getMatchParent(), 20,
                    paramsUtil.getNoMargin(), paramsUtil.getNoMargin())
            line.setBackgroundColor(resources.getColor(R.color.color_f8))
            addView(line)
        }

        /**
         * Called from OverHWListAdp.bindItem on every bind and forwards the list unchanged to the
         * inner adapter.
         */
        fun setItemList(userl: ArrayList<OverHWItemModel>) {
            itemAdapter.setItemList(userl)
        }
    }

    /**
     * Inner adapter used by each MTTListLayout; like the outer adapter it has one view type and
     * starts empty.
     */
    class ItemAdapter(private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private var itemList = ArrayList<OverHWItemModel>()
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            bindItem(holder as ItemLayoutHolder, position)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return createItemHolder(parent, viewType)
        }

        fun createItemHolder(parent: ViewGroup, viewType: Int): ItemLayoutHolder {
            val paramsUtil = ParamsUtil.instanceLazy
            val item = ItemLayout(context)
            paramsUtil.setSize(item, paramsUtil.getMatchParent(), paramsUtil.getWrapContent())
            return ItemLayoutHolder(item)
        }

        /**
         * Same reference handling as setModelList: the OverHWModel's hwList object itself becomes
         * itemList.
         */
        fun setItemList(userl: ArrayList<OverHWItemModel>) {
            itemList = userl
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int {
            return itemList.size
        }

        /**
         * classNameTv, classInfoTv, timeTv and line are the only parts of ItemLayout set here. The
         * picture, result badge and stars keep what ItemLayout's init set up, for every entry.
         */
        fun bindItem(holder: ItemLayoutHolder, position: Int) {
            if (itemCount > 0) {
                val model = itemList[position]
                val item = holder.itemView as ItemLayout
                item.classNameTv.text = model.title
                item.classInfoTv.text = model.info
                // Time and status are joined with two spaces; for example, time 10:30 and status
                // Done give "10:30  Done".
                item.timeTv.text = "${model.time}  ${model.status}"
                // The last entry hides its divider: with 3 entries, position 2 gets GONE and
                // positions 0 and 1 get VISIBLE. The else branch is needed because holders are
                // recycled, and a view that was last before would otherwise keep its divider
                // hidden at a middle position.
                if (itemCount - 1 == position) {
                    item.line.visibility = View.GONE
                } else {
                    item.line.visibility = View.VISIBLE
                }
            }
        }
    }

    class ItemLayoutHolder(itemView: ItemLayout) : RecyclerView.ViewHolder(itemView)

    /**
     * Entry view: a square picture box on the left with an icon centered over it. A text column
     * sits to its right with name, info, a result row and time, and a divider goes below the
     * picture.
     */
    class ItemLayout(context: Context) : BaseRelativeLayout(context) {
        lateinit var videoPicRl: BaseRelativeLayout
        lateinit var videoPicIv: BaseImageView
        lateinit var playerIv: BaseImageView
        lateinit var classNameTv: BaseTextView
        lateinit var classInfoTv: BaseTextView
        lateinit var resultLL: BaseLinearLayout
        lateinit var resultIVL: NIvTvIvLayout
        lateinit var startLL: MStarLayout
        lateinit var timeTv: BaseTextView
        lateinit var line: View

        init {
            val paramsUtil = ParamsUtil.instanceLazy
            // One rules map serves every child, and entries are only added, never removed. Each
            // applyRelativeLayoutRules call therefore receives all rules set so far: none for
            // videoPicIv and CENTER_IN_PARENT for playerIv. textLL gets that plus RIGHT_OF,
            // ALIGN_TOP and ALIGN_PARENT_RIGHT, and line gets all of those plus BELOW.
            val rules = HashMap<Int, Int>()
            videoPicRl = BaseRelativeLayout(context)
            // Width and height both come from scaleWidthInt(200f), so the box stays square
            // whatever the scale factor.
            paramsUtil.pLayoutParamsRelative(videoPicRl, paramsUtil.scaleWidthInt(200f), paramsUtil.scaleWidthInt(200f),
                    paramsUtil.getNoMargin(), paramsUtil.getScaledWidth30(), paramsUtil.getNoMargin(), paramsUtil.getNoMargin())
            addView(videoPicRl)

            videoPicIv = BaseImageView(context)
            paramsUtil.applyRelativeLayoutRules(videoPicIv, paramsUtil.getMatchParent(), paramsUtil.getMatchParent(),
                    paramsUtil.getNoMargin(), paramsUtil.getNoMargin(), paramsUtil.getNoMargin(), paramsUtil.getNoMargin(), rules)
            videoPicIv.scaleType = ImageView.ScaleType.FIT_CENTER
            // Both images are set from color resources here, and bindItem never changes them.
            videoPicIv.setImageResource(com.valtarex.R.color.color_9b9ba5)
            videoPicRl.addView(videoPicIv)

            playerIv = BaseImageView(context)
            rules[RelativeLayout.CENTER_IN_PARENT] = RelativeLayout.TRUE
            paramsUtil.applyRelativeLayoutRules(playerIv, paramsUtil.scaleWidthInt(60f), paramsUtil.scaleWidthInt(60f),
                    paramsUtil.getNoMargin(), paramsUtil.getNoMargin(), paramsUtil.getNoMargin(), paramsUtil.getNoMargin(), rules)
            playerIv.scaleType = ImageView.ScaleType.FIT_CENTER
            playerIv.setImageResource(com.valtarex.R.color.color_868faa)
            videoPicRl.addView(playerIv)

            val textLL = BaseLinearLayout(context).apply {
                setVertical()
                gravity = Gravity.CENTER_VERTICAL
            }
            // RIGHT_OF and ALIGN_TOP point at videoPicRl.id, so RelativeLayout can apply them only
            // if that box has an id.
            rules[RelativeLayout.RIGHT_OF] = videoPicRl.id
            rules[RelativeLayout.ALIGN_TOP] = videoPicRl.id
            rules[RelativeLayout.ALIGN_PARENT_RIGHT] = videoPicRl.id
            paramsUtil.applyRelativeLayoutRules(textLL, paramsUtil.getMatchParent(), paramsUtil.getMatchParent(),
                    paramsUtil.scaleWidthInt(20f), paramsUtil.getNoMargin(), paramsUtil.getNoMargin(), paramsUtil.getNoMargin(), rules)
            addView(textLL)

            classNameTv = BaseTextView(context)
            paramsUtil.setLinearParams(classNameTv, paramsUtil.getMatchParent(), paramsUtil.getWrapContent(),
                    paramsUtil.getNoMargin(), paramsUtil.getNoMargin(), paramsUtil.getNoMargin(), paramsUtil.getNoMargin())
            paramsUtil.setTextStyle(classNameTv, ColorPalette.colorBlueGray, paramsUtil.scaleWidth(34f))
            classNameTv.text = ""
            // Each text in the column is capped at one line, so the column's height does not
            // change with text length.
            classNameTv.maxLines = 1
            textLL.addView(classNameTv)

            classInfoTv = BaseTextView(context)
            paramsUtil.setLinearParams(classInfoTv, paramsUtil.getMatchParent(), paramsUtil.getWrapContent(),
                    paramsUtil.getNoMargin(), paramsUtil.scaleWidthInt(20f), paramsUtil.getNoMargin(), paramsUtil.getNoMargin())
            paramsUtil.setTextStyle(classInfoTv, ColorPalette.colorTextGray, paramsUtil.scaleWidth(28f))
            classInfoTv.text = ""
            classInfoTv.maxLines = 1
            textLL.addView(classInfoTv)

            resultLL = BaseLinearLayout(context)
            resultLL.setHorizontal()
            resultLL.gravity = Gravity.CENTER_VERTICAL
            paramsUtil.setLinearParams(resultLL, paramsUtil.getMatchParent(), paramsUtil.scaleWidthInt(40f),
                    paramsUtil.getNoMargin(), paramsUtil.scaleWidthInt(20f), paramsUtil.getNoMargin(), paramsUtil.getNoMargin())
            textLL.addView(resultLL)

            resultIVL = NIvTvIvLayout(context)
            paramsUtil.setLinearParams(resultIVL, paramsUtil.getWrapContent(), paramsUtil.getWrapContent(),
                    paramsUtil.getNoMargin(), paramsUtil.scaleWidthInt(26f), paramsUtil.getNoMargin(), paramsUtil.getNoMargin())
            resultLL.addView(resultIVL)
            resultIVL.addLeftImage(paramsUtil.scaleWidthInt(40f), paramsUtil.scaleWidthInt(40f), com.valtarex.R.color.color_868faa)
            // The result badge gets a fixed icon and a fixed label here, identical for every
            // entry.
            resultIVL.addText(ColorPalette.colorPaleRed, paramsUtil.scaleWidthInt(10f), 0, paramsUtil.scaleWidth(24f), "恭喜过关")

            startLL = MStarLayout(context)
            paramsUtil.setLinearParams(startLL, paramsUtil.getWrapContent(), paramsUtil.getWrapContent(),
                    paramsUtil.scaleWidthInt(20f), paramsUtil.getWrapContent(), paramsUtil.getNoMargin(), paramsUtil.getNoMargin())
            resultLL.addView(startLL)
            startLL.initStars(com.valtarex.R.color.color_F19946, com.valtarex.R.color.color_9b9ba5, paramsUtil.scaleWidthInt(28f),
                    paramsUtil.scaleWidthInt(28f), paramsUtil.scaleWidthInt(3f), 5, 2,false)

            timeTv = BaseTextView(context)
            paramsUtil.setLinearParams(timeTv, paramsUtil.getMatchParent(), paramsUtil.getWrapContent(),
                    paramsUtil.getNoMargin(), paramsUtil.scaleWidthInt(20f), paramsUtil.getNoMargin(), paramsUtil.getNoMargin())
            paramsUtil.setTextStyle(timeTv, ColorPalette.colorTextGray, paramsUtil.scaleWidth(24f))
            timeTv.text = ""
            timeTv.maxLines = 1
            textLL.addView(timeTv)

            line = View(context)
            // BELOW ties the divider to the picture box, not to the text column; it is the last
            // child added.
            rules[RelativeLayout.BELOW] = videoPicRl.id
            paramsUtil.applyRelativeLayoutRules(line, paramsUtil.getMatchParent(), paramsUtil.getPx2(),
                    paramsUtil.getScaledWidth30(), paramsUtil.getScaledWidth30(), paramsUtil.getScaledWidth30(), paramsUtil.getNoMargin(), rules)
            line.setBackgroundColor(resources.getColor(R.color.color_f1))
            addView(line)
        }
    }
}
