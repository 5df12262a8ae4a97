/*
 * Binds a list of goods comments to rows built in code. Each row is a vertical LinearLayout
 * holding a header with the round picture, name and stars, then the text, the spec, and a
 * four-column grid of pictures fed by its own ImageAdapter. setData replaces the list and addData
 * appends to it, and both redraw every row. A tap on a row reports its position and item to the
 * listener, if one is set.
 */
package mcom.jduo.mall.adp

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorlelor.utils.util_loadimg.ImageLoader
import com.valtarex.views.MStarLayout
import mcom.jduo.R
import mcom.jduo.mall.bean.GoodsCommentModel

/**
 * A goods' comments, one row each: the writer's picture and name, the stars, the text, the spec
 * bought and the comment's pictures.
 */
class CommentAdapter(val context: Context) : RecyclerView.Adapter<CommentAdapter.VH>() {

    interface OnItemClickListener {
        fun onItemClick(position: Int, itemData: GoodsCommentModel.ItemBean)
    }

    private val items: MutableList<GoodsCommentModel.ItemBean> = mutableListOf()
    private var itemClickListener: OnItemClickListener? = null

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        itemClickListener = listener
    }

    /** Replaces the rows; null empties the list. */
    fun setData(list: List<GoodsCommentModel.ItemBean>?) {
        items.clear()
        list?.let { items.addAll(it) }
        notifyDataSetChanged()
    }

    fun addData(list: List<GoodsCommentModel.ItemBean>?) {
        // A null list appends nothing, but every row is still redrawn.
        list?.let { items.addAll(it) }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val row = LinearLayout(context)
        row.orientation = LinearLayout.VERTICAL
        row.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return VH(row)
    }

    override fun onBindViewHolder(vh: VH, position: Int) {
        val item = items[position]
        ImageLoader.loadCircleImage(context, vh.ivHead, item.commentsUserHeadImage, 100, R.drawable.zhanwei_yuan)
        vh.tvName.text = item.commentsUserName
        // setStar gets starsNum minus one with 5 as the total, so a 3-star comment passes 2.
        vh.stars.setStar(item.starsNum - 1, false, 5)
        vh.tvContent.text = item.commentsContent
        vh.tvAttribute.text = item.attributeStr
        vh.images.setImageList(item.commentsImage)
        // Set again on every bind so the listener gets this row's bound position and item; with no
        // listener a tap does nothing.
        vh.itemView.setOnClickListener { itemClickListener?.onItemClick(position, item) }
    }

    /**
     * The row's layout is built once here and onBindViewHolder only fills it. Each holder owns its
     * own ImageAdapter, so rows keep separate picture lists.
     */
    inner class VH(row: LinearLayout) : RecyclerView.ViewHolder(row) {
        val ivHead = ImageView(context)
        val tvName = TextView(context)
        val stars = MStarLayout(context)
        val tvContent = TextView(context)
        val tvAttribute = TextView(context)
        val images = ImageAdapter(context)

        init {
            val head = LinearLayout(context)
            // 80 by 80 raw pixels, with no scaling for screen density.
            head.addView(ivHead, LinearLayout.LayoutParams(80, 80))
            head.addView(tvName)
            head.addView(stars)
            row.addView(head)
            row.addView(tvContent)
            row.addView(tvAttribute)
            val rvImages = RecyclerView(context)
            rvImages.layoutManager = GridLayoutManager(context, 4)
            rvImages.adapter = images
            row.addView(rvImages)
        }
    }
}
