/*
 * Shared base for the discovery page's horizontal card rows: subclasses fix the section tag and
 * cover size, and this class converts those design sizes into pixels once, at construction.
 * setData replaces the item list wholesale, onBindViewHolder fills the title and rounded cover,
 * and each card's click forwards the item together with its section tag. Cards have a fixed width
 * and wrap their height to the cover plus a title strip.
 */
package mcom.jduo.find.adp

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.dorlelor.cm.models.LibFragMainOne
import com.valtarex.ThemeColors
import com.valtarex.config.MainFindVHEnum
import com.valtarex.image.ImageLoader2
import com.valtarex.utils.ParamsUtil
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import mcom.jduo.R
import mcom.jduo.find.FindItemClickListener

/**
 * 发现页横向栏目共用的卡片列表：圆角封面加一行标题，尺寸按设计稿宽度换算。
 * 点击卡片回调 (栏目, false, 数据, 内容类型, 内容, 标题)，空字段传 ""。
 */
abstract class FindCardAdp(
    protected val context: Context,
    private val vhTag: MainFindVHEnum,
    coverWidth: Float,
    coverHeight: Float
) : RecyclerView.Adapter<FindCardAdp.VH>() {

    private val sizer = ParamsUtil.getLazyInstance()
    /**
     * Both dimensions scale by width, so the cover keeps the design aspect ratio on any screen.
     */
    private val cardWidth = sizer.getWidthPx(coverWidth)
    private val cardHeight = sizer.getWidthPx(coverHeight)
    private val items: MutableList<LibFragMainOne.DataBean.NewHomeworkBean> = ArrayList()
    private var callback: FindItemClickListener? = null

    fun setCallback(callback: FindItemClickListener?) {
        // No rebind needed: the click lambda reads callback when tapped, not when bound.
        this.callback = callback
    }

    /** 整体替换，null 或空列表清空 */
    @SuppressLint("NotifyDataSetChanged")
    fun setData(data: List<LibFragMainOne.DataBean.NewHomeworkBean>?) {
        items.clear()
        if (!data.isNullOrEmpty()) {
            // Elements are copied into items, so later changes to the caller's list do not show
            // until setData is called again.
            items.addAll(data)
        }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH = VH(LinearLayout(context))

    override fun onBindViewHolder(holder: VH, position: Int) {
        val itemData = items[position]
        holder.titleView.text = itemData.title ?: ""
        ImageLoader2.instance.loadCenterCropRounded(
            context,
            holder.coverView,
            itemData.cover_url ?: "",
            sizer.getWidthPx(8f),
            RoundedCornersTransformation.CornerType.ALL,
            R.drawable.zhanwei_juxing
        )
        // Null fields become "" before capture, so the callback never receives null for type, link
        // or title; the values are fixed at bind time.
        val type = itemData.content_type ?: ""
        val link = itemData.content ?: ""
        val title = itemData.title ?: ""
        holder.itemView.setOnClickListener {
            callback?.onFindItemClick(vhTag, false, itemData, type, link, title)
        }
    }

    inner class VH(itemV: LinearLayout) : RecyclerView.ViewHolder(itemV) {
        val coverView = AppCompatImageView(context)
        val titleView = AppCompatTextView(context)

        init {
            // Width fixed to the cover width so every card in the row is the same size; height
            // wraps cover plus title.
            itemV.layoutParams = RecyclerView.LayoutParams(cardWidth, RecyclerView.LayoutParams.WRAP_CONTENT)
            itemV.orientation = LinearLayout.VERTICAL
            itemV.gravity = Gravity.START

            coverView.scaleType = ImageView.ScaleType.CENTER_CROP
            itemV.addView(coverView, LinearLayout.LayoutParams(cardWidth, cardHeight))

            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizer.scaleHeight(26f))
            titleView.setTextColor(ThemeColors.getColorBlue())
            titleView.maxLines = 1
            titleView.ellipsize = TextUtils.TruncateAt.END
            titleView.gravity = Gravity.CENTER_VERTICAL
            // Title strip height uses the height scale, unlike the cover.
            itemV.addView(titleView, LinearLayout.LayoutParams(cardWidth, sizer.getHeightPx(60f)))
        }
    }
}
