/*
 * Shows teaching categories as icons, with an entry named "add" drawn as an add button. `mode`
 * decides both the look and the tap behaviour. In modes 0 and 2 a tap toggles `isSec`, records the
 * item name in `selectedIds`, posts `typeSleItemClickAction` through `CallBackUtil` and rebinds
 * that row. In mode 1 items show their blue image, and only the "add" entry posts the event.
 * `context` is captured when holders are created and is required by the image loads during
 * binding.
 */
package com.melnodex.model_teach.adapters

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.valtarex.image.ImageLoader2
import com.valtarex.utils.CallBackUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseImageView
import com.valtarex.views.BaseRelativeLayout
import com.melnodex.model_teach.R
import com.melnodex.model_teach.constants.EventConstants
import com.melnodex.model_teach.models.MechanismTypeListModel
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.ToastUtils
import java.util.ArrayList
import java.util.HashMap

/**
 * 选择类别
 * */
class OSTeachTypeAdp : RecyclerView.Adapter<OSTeachTypeAdp.TypeAdpVH>() {
    /**
     * Holds the item names of the selected categories. `addSelectedId` skips names already
     * present, so each name appears at most once.
     */
    private var selectedIds: ArrayList<String> = ArrayList()
    fun addSelectedId(_id: String) {
        if (!selectedIds.contains(_id)) {
            selectedIds.add(_id)
        }
    }

    /**
     * Refuses whenever one or no names are held, even if `_id` is not among them. For example,
     * with `["a"]`, removing "a" shows the toast and returns false, so the tap leaves the item
     * selected. With `["a","b"]`, removing "c" changes nothing but still returns true.
     */
    fun removeSelectedId(_id: String): Boolean {
        if (selectedIds.size <= 1) {
            ToastUtils.show("不能全部删除所有品类，至少保留一个教学品类")
            return false
        }

        if (selectedIds.contains(_id)) {
            selectedIds.remove(_id)
        }
        return true
    }

    /**
     * Assigned in `onCreateViewHolder`; binding dereferences it with `!!`, which holds because a
     * holder is always created before it is bound.
     */
    private var context: Context? = null

    /**
     * Public and replaced directly, so whoever assigns it must notify the adapter; `getItemCount`
     * treats null as empty.
     */
    var dataList: ArrayList<MechanismTypeListModel>? = null

    /*
    模式：0、2 = 点击切换选中; 1 = 只读，仅“添加”项可点击
    * */
    var mode = 0
        private set

    override fun getItemCount(): Int {
        return if (dataList == null) 0 else dataList!!.size
    }

    override fun onBindViewHolder(holder: TypeAdpVH, position: Int) {
        if (itemCount > 0) {
            val item = dataList!![position]
            val itemName = item.name

            val itemV = holder.itemView as TypeItem
            // Only the item name identifies the add entry, so a real category called "add" would
            // also get the add icon and add behaviour.
            if (CommonUtils.isEqualOrBothEmpty(itemName, "add")) {
                itemV.iconIv.setImageResource(R.drawable.dd_os_tianjia)
            } else {
                // The placeholder is set first so a recycled cell does not keep showing the
                // previous item's picture while the new one loads.
                itemV.iconIv.setImageResource(R.drawable.zhanwei_yuan_duo)
                if (mode == 0) {
                    if (item.isSec) {
                        // Selected items load `yellow_image` and unselected ones `gray_image`. The
                        // request size, `scaleHeight(190f)`, matches the cell width set in
                        // `onCreateViewHolder`.
                        ImageLoader2.instance.loadWithResPlaceholder(
                            context!!,
                            itemV.iconIv,
                            item.yellow_image,
                            ParamsUtil.instanceLazy.scaleHeight(190f).toInt(),
                            R.drawable.zhanwei_yuan_duo
                        )
                    } else {
                        ImageLoader2.instance.loadWithResPlaceholder(
                            context!!,
                            itemV.iconIv,
                            item.gray_image,
                            ParamsUtil.instanceLazy.scaleHeight(190f).toInt(),
                            R.drawable.zhanwei_yuan_duo
                        )
                    }
                } else if (mode == 1) {
                    ImageLoader2.instance.loadWithResPlaceholder(
                        context!!,
                        itemV.iconIv,
                        item.blue_image,
                        ParamsUtil.instanceLazy.scaleHeight(190f).toInt(),
                        R.drawable.zhanwei_yuan_duo
                    )
                } else if (mode == 2) {
                    if (item.isSec) {
                        ImageLoader2.instance.loadWithResPlaceholder(
                            context!!,
                            itemV.iconIv,
                            item.yellow_image,
                            ParamsUtil.instanceLazy.scaleHeight(190f).toInt(),
                            R.drawable.zhanwei_yuan_duo
                        )
                    } else {
                        ImageLoader2.instance.loadWithResPlaceholder(
                            context!!,
                            itemV.iconIv,
                            item.gray_image,
                            ParamsUtil.instanceLazy.scaleHeight(190f).toInt(),
                            R.drawable.zhanwei_yuan_duo
                        )
                    }
                }
            }
            // The listener is replaced on every bind and captures this bind's `item` and
            // `position`.
            itemV.setNoDoubleClick {
                if (mode == 0 || mode == 2) {
                    if (item.isSec) {
                        // The item is deselected only if `removeSelectedId` allows it. When it
                        // refuses, `isSec`, the event and the row all stay unchanged.
                        if (removeSelectedId(item.name)) {
                            item.isSec = false
                            CallBackUtil.instance.dispatchMessage(
                                EventConstants.typeSleItemClickAction,
                                0,
                                0,
                                0,
                                item
                            )
                            // Rebinding just this row swaps its image between yellow and gray.
                            notifyItemChanged(position)
                        }
                    } else {
                        item.isSec = true
                        addSelectedId(item.name)
                        CallBackUtil.instance.dispatchMessage(
                            EventConstants.typeSleItemClickAction,
                            0,
                            0,
                            0,
                            item
                        )
                        notifyItemChanged(position)
                    }
                } else {
                    // In mode 1 taps on ordinary categories do nothing; only the add entry reports
                    // a click.
                    if (CommonUtils.isEqualOrBothEmpty(item.name, "add")) {
                        CallBackUtil.instance.dispatchMessage(
                            EventConstants.typeSleItemClickAction,
                            0,
                            0,
                            0,
                            item
                        )
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TypeAdpVH {
        val paramsUtil: ParamsUtil = ParamsUtil.instanceLazy
        // Captured here for later use in `onBindViewHolder`.
        context = parent.context
        val view = TypeItem(context!!)
        // Cells are 190 by 180 scaled pixels, slightly larger than the 170 by 150 inner container
        // so it sits centred with a border.
        paramsUtil.setViewSize(
            view,
            paramsUtil.scaleHeight(190f).toInt(),
            paramsUtil.scaleHeight(180f).toInt()
        )
        return TypeAdpVH(view)
    }

    /**
     * A cell view: a centred container holding the 150-square `iconIv` and a 42-square `tagIv`.
     */
    class TypeItem(context: Context) : BaseRelativeLayout(context) {

        lateinit var iconIv: BaseImageView
        lateinit var tagIv: BaseImageView

        init {
            val paramsUtil: ParamsUtil = ParamsUtil.instanceLazy
            val relativeRules = HashMap<Int, Int>()
            val layoutRL = RelativeLayout(context)
            relativeRules[CENTER_IN_PARENT] = TRUE
            paramsUtil.setRelativeRulesOnly(
                layoutRL,
                paramsUtil.scaleHeight(170f).toInt(),
                paramsUtil.scaleHeight(150f).toInt(),
                relativeRules
            )
            addView(layoutRL)

            iconIv = BaseImageView(context)
            // Rules accumulate in the shared map, so the icon is laid out with both centring
            // rules.
            relativeRules[CENTER_HORIZONTAL] = TRUE
            paramsUtil.setRelativeRulesOnly(
                iconIv,
                paramsUtil.scaleHeight(150f).toInt(),
                paramsUtil.scaleHeight(150f).toInt(),
                relativeRules
            )
            iconIv.scaleType = ImageView.ScaleType.FIT_CENTER
            layoutRL.addView(iconIv)

            tagIv = BaseImageView(context)
            // By this point the map holds `CENTER_IN_PARENT`, `CENTER_HORIZONTAL` and
            // `ALIGN_PARENT_RIGHT`, and the tag receives all three.
            relativeRules[ALIGN_PARENT_RIGHT] = TRUE
            paramsUtil.setRelativeRulesOnly(
                tagIv,
                paramsUtil.scaleHeight(42f).toInt(),
                paramsUtil.scaleHeight(42f).toInt(),
                relativeRules
            )
            tagIv.scaleType = ImageView.ScaleType.FIT_CENTER
            layoutRL.addView(tagIv)
        }
    }

    class TypeAdpVH(itemView: TypeItem) : RecyclerView.ViewHolder(itemView)
}
