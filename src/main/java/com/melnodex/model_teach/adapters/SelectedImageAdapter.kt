/*
 * Shows a list of chosen image paths followed by an add item, and lets the host replace or edit
 * those paths. The itemTypes list mirrors what is shown, with one image type per path and an add
 * type at the end while there are fewer than nine paths. Item count and view types are read only
 * from itemTypes, so rebuildItemTypes must run after each change to the paths and before any
 * notify call. Taps on a photo, its delete button or the add item go to ImageActionListener. The
 * adapter removes nothing on its own; paths are dropped only through updateSelection or removeAt.
 */
package com.melnodex.model_teach.adapters

import android.content.Context
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import com.valtarex.load_img.LoadImageUtils
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseRelativeLayout
import com.melnodex.model_teach.R
import com.zalrabex.bl.utils.CommonUtils
import java.util.ArrayList
import java.util.HashMap

/**
 * setPaths shows the given images, updateSelection updates them.
 * Below 9 images an add item follows the images.
 */
class SelectedImageAdapter(private val mContext: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Set by reference in setPaths, so updateSelection and removeAt also change the caller's list;
     * null means nothing has been set yet.
     */
    private var selectedPaths: MutableList<String>? = null

    /**
     * Image types come first, in path order, so the position of an image item is also its index in
     * selectedPaths.
     */
    private var itemTypes: MutableList<Int> = ArrayList()

    fun getContext(): Context {
        return mContext
    }

    private var listener: ImageActionListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val holder: RecyclerView.ViewHolder
        if (viewType == ITEM_TYPE_IMAGE) { //表单图片
            holder = PhotoHolder(BaseRelativeLayout(mContext))
        } else {
            holder = AddHolder(AppCompatImageView(mContext))
        }

        return holder
    }

    fun setPaths(paths: MutableList<String>?) {
        selectedPaths = paths
        rebuildItemTypes()//重新规划布局
        notifyDataSetChanged()
    }

    /**
     * Removes the paths in preSelected, then appends curSelected, so a path found in both moves to
     * the end. For example, paths [a, b, c] with preSelected [b] and curSelected [d] give [a, c,
     * d], shown as four items including the add item.
     */
    fun updateSelection(preSelected: List<String>, curSelected: List<String>) {

        if (preSelected.isEmpty() && curSelected.isEmpty()) return

        if (selectedPaths != null) {

            val paths = selectedPaths!!

            if (preSelected.isNotEmpty()) {

                // When every path is present, removeAll drops every copy of each one. The loop
                // drops only the first copy of each path it finds and skips missing ones.
                if (paths.containsAll(preSelected)) {
                    paths.removeAll(preSelected)
                } else {
                    for (path in preSelected) {
                        if (paths.contains(path)) {
                            paths.remove(path)
                        }
                    }
                }
            }

            if (curSelected.isNotEmpty()) {
                paths.addAll(curSelected)
            }

        } else {
            // With no list yet, only curSelected is taken and preSelected is ignored; this new
            // list belongs to the adapter.
            selectedPaths = ArrayList()
            selectedPaths!!.addAll(curSelected)
        }


        rebuildItemTypes()

        notifyDataSetChanged()
    }

    fun removeAt(position: Int) {
        if (selectedPaths != null) {
            if (!selectedPaths!!.isEmpty()) {
                // position must be below the path count, or removeAt throws. The item types are
                // rebuilt from the paths left, so both lists stay aligned.
                selectedPaths!!.removeAt(position)
                rebuildItemTypes()
                notifyItemRemoved(position)
                // Nine images had no add item; the rebuild puts it back after the eight left.
                if (selectedPaths!!.size == 8) notifyItemInserted(selectedPaths!!.size)
                // Rebinds the shifted images so their click listeners carry the new positions;
                // removing index 1 of 5 paths rebinds items 1 to 3.
                notifyItemRangeChanged(position, selectedPaths!!.size - position)
            }
        }
    }


    /**
     * 重新构建 adapter 布局
     */
    private fun rebuildItemTypes() {
        if (!itemTypes.isEmpty()) {
            itemTypes.clear()
        }

        if (selectedPaths != null && !selectedPaths!!.isEmpty()) {

            // For example, 9 paths give 9 items, 3 paths give 4 items with the add item last, and
            // no paths give the add item alone.
            if (selectedPaths!!.size >= 9) {//当选择图片超过最大值时 移除加号控件
                for (item in selectedPaths!!) {
                    itemTypes.add(ITEM_TYPE_IMAGE)
                }
            } else {
                for (item in selectedPaths!!) {
                    itemTypes.add(ITEM_TYPE_IMAGE)
                }
                itemTypes.add(ITEM_TYPE_ADD)
            }
        } else {
            itemTypes.add(ITEM_TYPE_ADD)
        }
    }

    override fun getItemViewType(position: Int): Int {
        // Correct only after rebuildItemTypes has run for the current paths; otherwise the
        // position may not match a path.
        return itemTypes[position]
    }

    override fun getItemCount(): Int {
        return itemTypes.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val type = getItemViewType(position)
        if (type == ITEM_TYPE_ADD) {

            // The add item reports only onAddClick and carries no position or path.
            holder.itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {

                    if (CommonUtils.isClickTooFrequent(500)) {
                        return
                    }

                    if (listener != null) {
                        listener!!.onAddClick()
                    }
                }
            })

        } else if (type == ITEM_TYPE_IMAGE) {

            // The cast holds because onCreateViewHolder builds a PhotoHolder for every
            // ITEM_TYPE_IMAGE.
            val photoHolder = holder as PhotoHolder

            if (selectedPaths != null && !selectedPaths!!.isEmpty()) {

                val path = selectedPaths!![position]

                LoadImageUtils.instance.loadImage(mContext, photoHolder.getImage(), path, photoHolder.getImage().width, R.drawable.zhanwei_fang)

                photoHolder.getDeleteButton().setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {

                        if (CommonUtils.isClickTooFrequent(500)) {
                            return
                        }

                        if (listener != null) {
                            // The position and path were captured at bind time. The listener
                            // decides what to do, and removeAt is how the adapter drops an item by
                            // position.
                            listener!!.onDeleteClick(v, position, path)
                        }
                    }
                })

                photoHolder.itemView.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {

                        if (CommonUtils.isClickTooFrequent(500)) {
                            return
                        }

                        if (listener != null) {
                            listener!!.onPhotoClick(v, position, path)
                        }
                    }
                })

            }
        }
    }

    fun setListener(listener: ImageActionListener?) {
        this.listener = listener
    }

    /**
     * The add item is a bare image view, 200 scaled units square, showing the add drawable.
     */
    private inner class AddHolder(v: AppCompatImageView) : RecyclerView.ViewHolder(v) {

        init {

            val paramsUtil = ParamsUtil.getInstance()

            paramsUtil.applyLayout(paramsUtil.modePlain,
                    v,
                    paramsUtil.scaleWidthInt(200f), paramsUtil.scaleWidthInt(200f),
                    paramsUtil.noMargin, paramsUtil.noMargin)

            v.setScaleType(ImageView.ScaleType.FIT_CENTER)
            v.setImageResource(R.drawable.tianjiazhaopian)
        }
    }

    /**
     * A square frame of 200 scaled units holds the photo, cropped to fill it. The delete button is
     * added after the photo, so it is drawn over it.
     */
    inner class PhotoHolder(itemV: BaseRelativeLayout) : RecyclerView.ViewHolder(itemV) {

        private val image: AppCompatImageView = AppCompatImageView(getContext())
        private val deleteButton: AppCompatImageView = AppCompatImageView(getContext())

        init {

            val paramsUtil = ParamsUtil.getInstance()

            paramsUtil.applyLayout(paramsUtil.modePlain,
                    itemV,
                    paramsUtil.scaleWidthInt(200f), paramsUtil.scaleWidthInt(200f),
                    paramsUtil.noMargin, paramsUtil.noMargin)

            image.setId(image.hashCode())
            paramsUtil.applyLayout(paramsUtil.modeRelative,
                    image,
                    paramsUtil.scaleWidthInt(200f), paramsUtil.scaleWidthInt(200f),
                    paramsUtil.noMargin, paramsUtil.noMargin)
            image.setScaleType(ImageView.ScaleType.CENTER_CROP)
            image.setImageResource(R.drawable.zhanwei_fang)

            itemV.addView(image)


            // The two rules pin the 42-unit delete button to the parent's end edge, which is the
            // right edge in left-to-right layouts.
            val relativeRules = HashMap<Int, Int>()
            relativeRules.put(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE)
            relativeRules.put(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE)
            paramsUtil.applyRelativeLayoutRules(deleteButton,
                    paramsUtil.scaleWidthInt(42f), paramsUtil.scaleWidthInt(42f),
                    paramsUtil.noMargin, paramsUtil.scaleWidthInt(10f), paramsUtil.scaleWidthInt(10f),
                    paramsUtil.noMargin, relativeRules)
            deleteButton.setScaleType(ImageView.ScaleType.FIT_CENTER)
            deleteButton.setImageResource(R.drawable.cha_caw)

            itemV.addView(deleteButton)
        }

        fun getImage(): AppCompatImageView {
            return image
        }

        fun getDeleteButton(): AppCompatImageView {
            return deleteButton
        }

    }


    /**
     * realPosition is the adapter position when the item was bound, which is also the path's index
     * in the list.
     */
    interface ImageActionListener {
        fun onDeleteClick(view: View, realPosition: Int, path: String)

        fun onPhotoClick(view: View, realPosition: Int, path: String)

        fun onAddClick()
    }

    companion object {
        private const val ITEM_TYPE_ADD = 301
        private const val ITEM_TYPE_IMAGE = 303
    }
}
