/*
 * Shows a list of image URLs as square thumbnails with rounded corners, at most four of them, and
 * reports clicks through OnImageClickListener. setImageList replaces the URLs and rebinds the
 * rows. onBindViewHolder then loads each URL with ImageLoader2 into the VH's image view, whose
 * size is fixed when the holder is built.
 */
package mcom.jduo.mall.adp

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.dorlelor.utils.log.LogUtils2
import com.dorlelor.utils.util_loadimg.ImageLoader2
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseImageView
import com.valtarex.views.BaseRelativeLayout
import com.zalrabex.bl.base.AppContext
import com.zalrabex.billing.utils.ScreenUtils
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import mcom.jduo.R

class ImageAdapter(val context: Context) : RecyclerView.Adapter<ImageAdapter.VH>() {

    private var imageList = mutableListOf<String>()
    private var listener: OnImageClickListener? = null

    private fun onImageClicked(pos: Int, itemData: String, view: View) {
        listener?.onItemClick(pos, itemData)
    }

    /**
     * Caps the count at 4, so a list of 6 URLs shows only its first 4.
     */
    override fun getItemCount(): Int = if(imageList.size>=4)4 else imageList.size

    /**
     * The click lambda captures the position and URL as they were at bind time.
     */
    override fun onBindViewHolder(holder: VH, position: Int) {
        if (imageList.isNotEmpty()) {
            val imgUrl = imageList[position]
            holder.itemView.setOnClickListener { onImageClicked(position, imgUrl, it) }

            // All four corners are rounded, with a radius of getWidthPx(10).
            ImageLoader2.loadRounded(
                context, holder.image, imgUrl, ParamsUtil.lazyInstance.getWidthPx(10.0f),
                RoundedCornersTransformation.CornerType.ALL, 300, R.drawable.zhanwei_fang
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH =
        VH(BaseRelativeLayout(context))

    inner class VH(itemV: BaseRelativeLayout) : RecyclerView.ViewHolder(itemV) {
        val image: BaseImageView
        private val deleteIcon: BaseImageView

        init {
            val paramsUtil = ParamsUtil.lazyInstance
            val viewUtil = CreateViewUtil.instance
            val rulesMap = HashMap<Int, Int>()

            // 每行放4张图片，减去左右边距后平分屏幕宽度
            val widthPar = (ScreenUtils.getScreenWidth(AppContext.appContext) - paramsUtil.getWidthPx(52f))/4
            LogUtils2.debug("计算控件的宽度:$widthPar")

            // Width and height are both widthPar, so every cell is square.
            paramsUtil.applyDefaultLayoutParams(
                    paramsUtil.typePlain, itemV, widthPar, widthPar,
                    paramsUtil.undefinedValue, paramsUtil.undefinedValue
            )

            // 图片控件
            image = BaseImageView(context)
            paramsUtil.setRelativeRulesOnly(
                    image, paramsUtil.matchParent, paramsUtil.matchParent,
                    rulesMap
            )
            // CENTER_CROP fills the square cell and trims whatever overflows it.
            image.scaleType = ImageView.ScaleType.CENTER_CROP
            itemV.addView(image)

            // 删除图标
            deleteIcon = BaseImageView(context)
            // This right-align rule is put into rulesMap after the image's call, and is passed
            // with the delete icon's own sizes and offsets.
            rulesMap.put(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE)
            val deleteSize = paramsUtil.getWidthPx(48.0f)
            paramsUtil.setRelativeRules(
                    deleteIcon, deleteSize, deleteSize, paramsUtil.undefinedValue,
                    paramsUtil.getWidthPx(10.0f), paramsUtil.getWidthPx(10.0f), paramsUtil.undefinedValue, rulesMap
            )
            deleteIcon.setBackgroundResource(R.drawable.ic_delete_img)
            deleteIcon.visibility = View.GONE
            itemV.addView(deleteIcon)
        }
    }

    /**
     * Null leaves the list empty; all rows are rebound either way.
     */
    fun setImageList(list: List<String>?){
        imageList.clear()
        list?.let { imageList.addAll(it) }
        notifyDataSetChanged()
    }

    interface OnImageClickListener {
        fun onItemClick(pos: Int, imgUrl: String)
    }
}
