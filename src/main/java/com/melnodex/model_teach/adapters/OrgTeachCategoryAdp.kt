/*
 * Lists a centre's teaching categories followed by one trailing add cell. `setDataList` stores the
 * data and `rebuildViewTypes` builds a parallel list of view types, which alone drives
 * `getItemCount` and `getItemViewType`. As a result, positions `0..n-1` map straight to `dataList`
 * indices and position `n` is the add cell. Taps on a category's small tag view and on the add
 * image are forwarded to `listener`, each behind a 500 ms fast-click guard.
 */
package com.melnodex.model_teach.adapters

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.valtarex.image.ImageLoader2
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseRelativeLayout
import com.melnodex.model_teach.R
import com.melnodex.model_teach.models.MechanismCategoryList
import com.zalrabex.billing.utils.CommonUtils
import java.util.ArrayList
import java.util.HashMap

/**
 * 功能：教学品类 Adapter
 */
class OrgTeachCategoryAdp(val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var dataList: List<MechanismCategoryList.DataBean>? = null
    private val viewTypes = mutableListOf<Int>()
    /**
     * One `typeItemCategory` per entry, then exactly one `typeAdd`. For example, 3 entries give
     * `[123,123,123,321]` and a count of 4, while null or empty data gives `[321]` and a count of
     * 1.
     */
    private fun rebuildViewTypes() {
        viewTypes.clear()
        dataList?.takeIf { it.isNotEmpty() }?.let { r ->
            for (d in r) viewTypes.add(typeItemCategory)
        }
        viewTypes.add(typeAdd)
        notifyDataSetChanged()
    }

    /**
     * Taps are ignored while this is null because of the `?.` calls.
     */
    var listener: ItemClickListener? = null

    /**
     * Category cell: 200 scaled pixels wide and `150+30` tall, holding a 150-square image with
     * 25/15 margins and a small tag view pinned to the image's corner.
     */
    private inner class TagCategoryVH(itemV: BaseRelativeLayout) :
        RecyclerView.ViewHolder(itemV) {
        val image: AppCompatImageView
        val tag: View

        init {
            val paramsUtil: ParamsUtil = ParamsUtil.instanceLazy
            val relRules = HashMap<Int, Int>()
            val alphabetTotalWidth = paramsUtil.widthPx(200f)
            val imageSize = paramsUtil.widthPx(150f)
            val alphabetTotalHeight = imageSize + paramsUtil.heightPx(30f)
            paramsUtil.applyDefaultLayoutParams(
                paramsUtil.typePlain,
                itemV,
                alphabetTotalWidth,
                alphabetTotalHeight,
                paramsUtil.undefinedValue,
                paramsUtil.undefinedValue
            )

            image = AppCompatImageView(context)
            // The image needs an id so the tag can be laid out against it by `ALIGN_RIGHT`,
            // `ALIGN_TOP` and `ALIGN_END`.
            image.id = image.hashCode()
            paramsUtil.applyLayoutParams(
                paramsUtil.typeRelative, image,
                imageSize, imageSize,
                paramsUtil.widthPx(25f), paramsUtil.heightPx(15f),
                paramsUtil.widthPx(25f), paramsUtil.heightPx(15f)
            )
            image.scaleType = ImageView.ScaleType.FIT_CENTER
            image.setImageResource(R.drawable.pinleizhanwei)
            itemV.addView(image)

            tag = View(context)
            tag.id = tag.hashCode()
            relRules[RelativeLayout.ALIGN_RIGHT] = image.id
            relRules[RelativeLayout.ALIGN_TOP] = image.id
            // `ALIGN_END` exists only from API 17, so it is added only on those versions.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
                relRules[RelativeLayout.ALIGN_END] = image.id
            }

            // The tag is a 45-square view with no drawable set here; it serves as the tap target
            // for the category.
            paramsUtil.setRelativeRules(
                tag, paramsUtil.widthPx(45f), paramsUtil.widthPx(45f),
                paramsUtil.undefinedValue, paramsUtil.widthPx(16f),
                paramsUtil.undefinedValue, paramsUtil.undefinedValue,
                relRules
            )
            itemV.addView(tag)
        }

    }

    /**
     * Add cell: the same outer size and image geometry as a category cell, but showing the add
     * drawable and with no tag.
     */
    private inner class AddCategoryVH(itemV: BaseRelativeLayout) :
        RecyclerView.ViewHolder(itemV) {
        val image: AppCompatImageView

        init {
            val paramsUtil: ParamsUtil = ParamsUtil.instanceLazy
            val alphabetTotalWidth = paramsUtil.widthPx(200f)
            val imageSize = paramsUtil.widthPx(150f)
            val alphabetTotalHeight = imageSize + paramsUtil.heightPx(30f)
            paramsUtil.applyDefaultLayoutParams(
                paramsUtil.typePlain,
                itemV,
                alphabetTotalWidth,
                alphabetTotalHeight,
                paramsUtil.undefinedValue,
                paramsUtil.undefinedValue
            )

            image = AppCompatImageView(context)
            image.id = image.hashCode()
            paramsUtil.applyLayoutParams(
                paramsUtil.typeRelative, image,
                imageSize, imageSize,
                paramsUtil.widthPx(25f), paramsUtil.heightPx(15f),
                paramsUtil.widthPx(25f), paramsUtil.heightPx(15f)
            )
            image.scaleType = ImageView.ScaleType.FIT_CENTER
            image.setImageResource(R.drawable.dd_os_tianjia)
            itemV.addView(image)
        }

    }

    override fun getItemCount(): Int {
        return viewTypes.size
    }

    override fun getItemViewType(position: Int): Int {
        return viewTypes[position]
    }

    fun setDataList(list: List<MechanismCategoryList.DataBean>?) {
        this.dataList = list
        rebuildViewTypes()
    }

    /**
     * Returns null, not an empty list, when there is no data; otherwise the names come in display
     * order.
     */
    fun getCategoryNames(): ArrayList<String>? {
        if (dataList == null || dataList!!.isEmpty()) return null
        val lst = ArrayList<String>()
        for (dd in dataList!!) {
            lst.add(dd.name)
        }
        return lst
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when {
            getItemViewType(position) == typeItemCategory -> {
                with(holder as TagCategoryVH) {
                    // After `rebuildViewTypes`, category positions are always below
                    // `dataList.size`, so the index below stays in range.
                    if (dataList.isNullOrEmpty()) return
                    val itemModel = dataList!![position]

                    ImageLoader2.instance.loadWithResPlaceholder(
                        context,
                        image,
                        if (itemModel.is_have_course == 1) itemModel.blue_image else itemModel.blue_x_image,
                        image.width,
                        R.drawable.pinleizhanwei
                    )

                    // Only the tag, not the whole cell, reacts to taps; the position and model are
                    // captured at bind time.
                    tag.setOnClickListener {
                        if (CommonUtils.isFastClickA(500)) return@setOnClickListener
                        listener?.onItemClick(it, position, itemModel)
                    }
                }
            }
            else -> {
                (holder as AddCategoryVH).image.setOnClickListener {
                    if (CommonUtils.isFastClickA(500)) return@setOnClickListener
                    listener?.onAddClick()
                }
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // Any view type other than `typeItemCategory` produces an add holder.
        return if (viewType == typeItemCategory) {
            TagCategoryVH(
                BaseRelativeLayout(context)
            )
        } else {
            AddCategoryVH(
                BaseRelativeLayout(context)
            )
        }
    }

    interface ItemClickListener {
        fun onItemClick(
            view: View,
            position: Int,
            data: MechanismCategoryList.DataBean
        )

        fun onAddClick()
    }

    companion object {
        /**
         * The two values only need to differ from each other, since they are used solely to tell
         * the holder kinds apart.
         */
        const val typeItemCategory = 123
        const val typeAdd = 321
    }
}
