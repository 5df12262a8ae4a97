/*
 * Shows the pictures of a comment being written as square tiles, each a third of the list's width,
 * with a × mark for deleting. Taps on a tile or on its mark go to an ImageActionListener with the
 * tile's current position. setData copies the given list and appends an add tile (FileType -1)
 * while there are one to five pictures. onBindViewHolder draws that tile as a placeholder with no
 * mark.
 */
package mcom.jduo.mall.adp

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dorlelor.utils.util_loadimg.ImageLoader
import com.valtarex.model.ImageModel
import mcom.jduo.R

/**
 * The pictures of a goods comment being written (PublishCommentActivity): each uploaded picture with
 * its delete mark, then a tile to add more (FileType -1) while fewer than six are there.
 */
class CommentImgAdapter(val context: Context) : RecyclerView.Adapter<CommentImgAdapter.VH>() {

    interface ImageActionListener {
        fun onImageClick(position: Int, item: ImageModel)
        fun onImageDelete(position: Int, item: ImageModel)
    }

    private val items: MutableList<ImageModel> = mutableListOf()
    private var listener: ImageActionListener? = null

    fun setOnImageActionListener(listener: ImageActionListener?) {
        this.listener = listener
    }

    fun setData(list: List<ImageModel>) {
        items.clear()
        items.addAll(list)
        // One to five pictures get an add tile: 3 pictures give 4 tiles, while 6 give 6 and no add
        // tile. An empty list gets no add tile either, so it shows nothing.
        if (items.size in 1..5) items.add(ImageModel("", "", -1, 0))
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val tile = FrameLayout(context)
        // The parent's width is read when the holder is made, so 900 px gives 300 px squares, and
        // that size stays fixed for the holder.
        val size = parent.width / 3
        tile.layoutParams = RecyclerView.LayoutParams(size, size)
        val image = ImageView(context)
        image.scaleType = ImageView.ScaleType.CENTER_CROP
        tile.addView(image, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        val delete = TextView(context)
        delete.text = "×"
        tile.addView(delete, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END))
        return VH(tile, image, delete)
    }

    override fun onBindViewHolder(vh: VH, position: Int) {
        val item = items[position]
        if (item.FileType == -1) {
            vh.image.setImageResource(R.drawable.zhanwei_fang)
            vh.delete.visibility = android.view.View.GONE
        } else {
            ImageLoader.loadImage(context, vh.image, item.Url, 300, R.drawable.zhanwei_fang)
            vh.delete.visibility = android.view.View.VISIBLE
        }
        // adapterPosition is read at click time, so it reports the tile's current position. The
        // add tile also comes through onImageClick and is told apart by FileType -1.
        vh.itemView.setOnClickListener { listener?.onImageClick(vh.adapterPosition, item) }
        vh.delete.setOnClickListener { listener?.onImageDelete(vh.adapterPosition, item) }
    }

    class VH(view: FrameLayout, val image: ImageView, val delete: TextView) : RecyclerView.ViewHolder(view)
}
