/*
 * Shows one image cell per category item, followed by a single trailing add cell. setData stores
 * the list, and rebuildItems turns it into viewTypes: one image type per item, then the add type.
 * getItemCount and getItemViewType both read viewTypes, so each position's cell kind depends on
 * its place in that list. Image cells load a picture chosen by is_have_course and report taps on a
 * small overlay to the MechanismListener, while the add cell reports taps through onAddClick. Both
 * holders build their views in code with the same outer size.
 */
package com.melnodex.model_teach.adapters

import android.content.Context
import android.os.Build
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout.ALIGN_END
import android.widget.RelativeLayout.ALIGN_RIGHT
import android.widget.RelativeLayout.ALIGN_TOP
import com.valtarex.load_img.LoadImageUtils
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseRelativeLayout
import com.melnodex.model_teach.R
import com.melnodex.model_teach.models.MechanismCategoryList
import com.zalrabex.bl.utils.CommonUtils

/**
 * 机构
 */
class MechanismCategoryAdapter(val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    //数据
    private var dataList: List<MechanismCategoryList.DataBean>? = null
    //视图类型
    private val viewTypes = mutableListOf<Int>()

    //机构监听器
    private var listener: MechanismListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == ITEM_TYPE_IMAGE) {
            BlueImageViewHolder(BaseRelativeLayout(context))
        } else AddViewHolder(BaseRelativeLayout(context))
    }

    override fun getItemCount(): Int {
        // Counts viewTypes, not dataList: before setData this is 0, and afterwards it is the item
        // count plus one for the add cell.
        return viewTypes.size
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // Image types fill the first positions of viewTypes, so position is also the index into
        // dataList.
        if (getItemViewType(position) == ITEM_TYPE_IMAGE) {
            val blueImageViewHolder = viewHolder as BlueImageViewHolder
            if (dataList != null && dataList!!.isNotEmpty()) {
                val dataBean = dataList!![position]
                // is_have_course equal to 1 picks blue_image; any other value picks blue_x_image.
                val imageUrl = if (dataBean.is_have_course == 1) {
                    dataBean.blue_image
                } else dataBean.blue_x_image
                // Passes the same drawable resource the holder sets when it is created.
                LoadImageUtils.instance.loadImage(context, blueImageViewHolder.imageView, imageUrl, blueImageViewHolder.imageView.width, R.drawable.pinleizhanwei)
                // Only the small overlay at the image's top-right corner takes the tap, not the
                // whole image.
                blueImageViewHolder.overlayView.setOnClickListener {
                    if (!CommonUtils.isClickTooFrequent(500)) {
                        listener?.onItemClick(it, position, dataBean)
                    }
                }
            }
        } else {
            val addViewHolder = viewHolder as AddViewHolder
            // The add cell carries no data; its tap only calls onAddClick.
            addViewHolder.imageView.setOnClickListener {
                if (!CommonUtils.isClickTooFrequent(500)) {
                    listener?.onAddClick()
                }
            }
        }
    }

    /**
     * 获取所有的机构名称
     */
    fun getNames(): ArrayList<String>? {
        // Returns null, not an empty list, when there is no data; otherwise the names come in list
        // order.
        return if (dataList != null && dataList!!.isNotEmpty()) {
            val allNames = arrayListOf<String>()
            dataList!!.mapTo(allNames) { it.name }
            allNames
        } else null
    }

    /**
     * 设置数据
     */
    fun setData(dataList: List<MechanismCategoryList.DataBean>?) {
        this.dataList = dataList
        // Data must go through rebuildItems, since the item count and view types come from
        // viewTypes, not from dataList.
        rebuildItems()
    }

    /**
     * 重建Item列表
     */
    private fun rebuildItems() {
        // Example: three items give [IMAGE, IMAGE, IMAGE, ADD], and a null or empty list gives
        // [ADD], so after setData the add cell is always present and always last.
        viewTypes.clear()
        if (dataList != null && dataList!!.isNotEmpty()) {
            dataList!!.forEach {
                viewTypes.add(ITEM_TYPE_IMAGE)
            }
        }
        viewTypes.add(ITEM_TYPE_ADD)
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int {
        // Throws for a position outside viewTypes; RecyclerView only asks for positions below
        // getItemCount, which is the size of the same list.
        return viewTypes[position]
    }

    /**
     * 设置监听器
     */
    fun setListener(listener: MechanismListener?) {
        this.listener = listener
    }


    /**
     * 机构监听器
     */
    interface MechanismListener {

        /**
         * Item项点击
         */
        fun onItemClick(view: View?, position: Int, dataBean: MechanismCategoryList.DataBean)

        /**
         * 添加项点击
         */
        fun onAddClick()
    }

    private inner class BlueImageViewHolder(itemV: BaseRelativeLayout) : RecyclerView.ViewHolder(itemV) {
        val imageView: AppCompatImageView
        val overlayView: View

        init {
            val paramsUtil = ParamsUtil.instanceLazy
            val rules = hashMapOf<Int, Int>()
            val containerWidth = paramsUtil.scaleWidthInt(200f)
            val size = paramsUtil.scaleWidthInt(150f)
            // Height is the scaled image size plus a scaled 30, mixing width and height scaling;
            // AddViewHolder uses the same numbers, so both cell kinds get the same outer size.
            val containerHeight = size + paramsUtil.scaleHeightInt(30f)
            paramsUtil.applyLayout(paramsUtil.typePlain, itemV, containerWidth, containerHeight, paramsUtil.noMargin, paramsUtil.noMargin)

            imageView = AppCompatImageView(context)
            imageView.id = imageView.hashCode()
            paramsUtil.applyLayoutWithMargins(paramsUtil.typeRelative, imageView, size, size, paramsUtil.scaleWidthInt(25f), paramsUtil.scaleHeightInt(15f), paramsUtil.scaleWidthInt(25f), paramsUtil.scaleHeightInt(15f))
            imageView.scaleType = ImageView.ScaleType.FIT_CENTER
            imageView.setImageResource(R.drawable.pinleizhanwei)
            itemV.addView(imageView)

            overlayView = View(context)
            overlayView.id = overlayView.hashCode()
            // The overlay is pinned to the image by its right edge (also its end edge on newer
            // APIs) and its top, putting a scaled 45-unit square at the image's top-right corner.
            rules[ALIGN_RIGHT] = imageView.id
            rules[ALIGN_TOP] = imageView.id
            // RelativeLayout.ALIGN_END exists only from API 17 (JELLY_BEAN_MR1), so older devices
            // rely on ALIGN_RIGHT alone.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                rules[ALIGN_END] = imageView.id
            }
            paramsUtil.applyRelativeLayoutRules(overlayView, paramsUtil.scaleWidthInt(45f), paramsUtil.scaleWidthInt(45f), paramsUtil.noMargin, paramsUtil.scaleWidthInt(16f), paramsUtil.noMargin, paramsUtil.noMargin, rules)
            itemV.addView(overlayView)
        }
    }

    private inner class AddViewHolder(itemV: BaseRelativeLayout) : RecyclerView.ViewHolder(itemV) {
        val imageView: AppCompatImageView

        init {
            val paramsUtil = ParamsUtil.instanceLazy
            val containerWidth = paramsUtil.scaleWidthInt(200f)
            val size = paramsUtil.scaleWidthInt(150f)
            val containerHeight = size + paramsUtil.scaleHeightInt(30f)
            paramsUtil.applyLayout(paramsUtil.typePlain, itemV, containerWidth, containerHeight, paramsUtil.noMargin, paramsUtil.noMargin)

            imageView = AppCompatImageView(context)
            imageView.id = imageView.hashCode()
            paramsUtil.applyLayoutWithMargins(paramsUtil.typeRelative, imageView, size, size, paramsUtil.scaleWidthInt(25f), paramsUtil.scaleHeightInt(15f), paramsUtil.scaleWidthInt(25f), paramsUtil.scaleHeightInt(15f))
            imageView.scaleType = ImageView.ScaleType.FIT_CENTER
            // Same geometry as the image cell, but with a fixed drawable and no overlay, so the
            // whole image is the click target.
            imageView.setImageResource(R.drawable.dd_os_tianjia)
            itemV.addView(imageView)
        }
    }

    /**
     * The two values only need to differ from each other; getItemViewType returns them and
     * onCreateViewHolder and onBindViewHolder test them.
     */
    companion object {
        //机构图片类型
        const val ITEM_TYPE_IMAGE = 123
        //添加按钮类型
        const val ITEM_TYPE_ADD = 321
    }
}
