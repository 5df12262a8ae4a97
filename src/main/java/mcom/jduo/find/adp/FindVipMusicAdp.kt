/*
 * Shows a list of VIP music cards built entirely in code, each with a square cover image above a
 * one-line title. setItems copies the given entries into the adapter's own list and redraws
 * everything. onBindViewHolder takes the entry at the bound position, loads its cover, sets its
 * title and attaches a click handler. The handler forwards the entry, its content type, content
 * and title to whatever FindItemClickListener is set at click time, so setListener may be called
 * before or after binding.
 */
package mcom.jduo.find.adp

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.dorlelor.cm.models.LibFragMainOne
import com.valtarex.config.MainFindVHEnum
import com.valtarex.image.ImageLoader2
import com.valtarex.utils.ParamsUtil
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import mcom.jduo.R
import mcom.jduo.find.FindItemClickListener

class FindVipMusicAdp(mContext: Context) :
    RecyclerView.Adapter<FindVipMusicAdp.VH>() {

    private val _context: Context
    /**
     * setItems copies entry references into this list rather than keeping the caller's list, so
     * later changes to the caller's list are not shown until setItems runs again.
     */
    private var _items: MutableList<LibFragMainOne.DataBean.NewHomeworkBean> =
        ArrayList<LibFragMainOne.DataBean.NewHomeworkBean>()

    private var _listener: FindItemClickListener? = null

    val context: Context
        get() = _context

    init {
        _context = mContext
    }

    override fun getItemCount(): Int {
        return _items.size
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        // getItemCount follows this list, so when it is empty nothing is bound and the holder
        // keeps whatever it showed before.
        if (!_items.isEmpty()) {
            val itemData: LibFragMainOne.DataBean.NewHomeworkBean = _items[position]
            holder.titleView.text = itemData.getTitle()

            val coverUrl: String = itemData.getCover_url()
            // holder.padding, which is 8 width units scaled, goes in the slot before
            // CornerType.ALL, so all four corners get the same rounding value; zhanwei_juxing is
            // the drawable passed with it.
            ImageLoader2.getInstanceLazy().loadCenterCropRounded(
                context,
                holder.coverView,
                coverUrl,
                holder.padding,
                RoundedCornersTransformation.CornerType.ALL,
                R.drawable.zhanwei_juxing
            )

            // Null content type, content or title become "", so the listener always gets non-null
            // strings.
            val type: String = itemData.getContent_type() ?: ""
            val link: String = itemData.getContent() ?: ""
            val extra: String = itemData.getTitle() ?: ""
            // The handler is replaced on every bind because holders are recycled; the lambda
            // captures this bind's itemData, so a reused view reports its current entry, not an
            // earlier one.
            holder.itemView.setOnClickListener(View.OnClickListener { view ->
                val listener = _listener
                listener?.onFindItemClick(
                    MainFindVHEnum.VHVipMusic,
                    false,
                    itemData,
                    type,
                    link,
                    extra
                )
            })
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        // parent and viewType are not used, so every row is the same card type built by VH.
        return VH(LinearLayout(_context))
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setItems(items: List<LibFragMainOne.DataBean.NewHomeworkBean>?) {
        // Clearing first and adding only non-empty input means setItems(null) or an empty list
        // leaves the adapter empty; for example, three items followed by setItems(null) gives
        // getItemCount 0.
        if (!_items.isEmpty()) {
            _items.clear()
        }
        if (!(items.isNullOrEmpty())) {
            _items.addAll(items)
        }
        this.notifyDataSetChanged()
    }

    /**
     * Card size is 218 width units by 286 height units, both scaled by sizer; the cover is
     * itemWidth by itemWidth, so it stays square.
     */
    inner class VH(var itemV: LinearLayout) : RecyclerView.ViewHolder(itemV) {
        var itemWidth: Int
        var padding: Int
        lateinit var coverView: AppCompatImageView
        lateinit var titleView: AppCompatTextView

        init {
            val sizer: ParamsUtil = ParamsUtil.getLazyInstance()
            itemWidth = sizer.getWidthPx(218f)
            padding = sizer.getWidthPx(8f)
            // RecyclerView.LayoutParams are used because this LinearLayout is attached directly to
            // the RecyclerView.
            itemV.layoutParams = RecyclerView.LayoutParams(itemWidth, sizer.getHeightPx(286f))

            // -0x1 is 0xFFFFFFFF, opaque white.
            itemV.setBackgroundColor(-0x1)
            itemV.orientation = LinearLayout.VERTICAL
            itemV.gravity = Gravity.START

            coverView = AppCompatImageView(context)
            coverView.scaleType = ImageView.ScaleType.CENTER_CROP
            sizer.applyDefaultLayoutParams(
                sizer.getTypeLinear(),
                coverView,
                itemWidth,
                itemWidth,
                sizer.getUndefinedValue(),
                sizer.getUndefinedValue()
            )
            itemV.addView(coverView)

            titleView = AppCompatTextView(context)
            titleView.setTextColor(-0xa2a39a)
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizer.scaleHeight(28f).toFloat())
            // A height of 0 with weight 1 lets the title take whatever height the 286-unit card
            // has left below the square cover.
            sizer.setLinearWeightParams(
                titleView,
                sizer.getMatchParent(),
                0,
                1f
            )
            titleView.gravity = Gravity.START or Gravity.CENTER_VERTICAL
            // Exactly one line with an end ellipsis, so long titles are cut off with "…" instead
            // of wrapping.
            titleView.setLines(1)
            titleView.isSingleLine = true
            titleView.ellipsize = TextUtils.TruncateAt.END
            itemV.addView(titleView)
        }
    }

    fun setListener(listener: FindItemClickListener?) {
        _listener = listener
    }
}
