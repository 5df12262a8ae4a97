/*
 * Shows a list of weekly star cards, each a wide cover image with a fixed icon centered over it.
 * setItems copies entries into the adapter's own list and refreshes all rows. onBindViewHolder
 * loads the cover for the entry at the bound position and attaches a click handler. The handler
 * passes the entry's content type and content to the FindItemClickListener set at click time, with
 * an empty string as the last argument. All views are built in VH's init, so no layout file is
 * involved.
 */
package mcom.jduo.find.adp

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.dorlelor.cm.models.LibFragMainOne
import com.valtarex.config.MainFindVHEnum
import com.valtarex.image.ImageLoader2
import com.valtarex.utils.ParamsUtil
import mcom.jduo.R
import mcom.jduo.find.FindItemClickListener

class FindWeekStarAdp(mContext: Context) :
    RecyclerView.Adapter<FindWeekStarAdp.VH>() {
    private val _context: Context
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
        if (!_items.isEmpty()) {
            val itemData: LibFragMainOne.DataBean.NewHomeworkBean = _items[position]

            // Unlike the content fields below, the cover URL gets no "" fallback here.
            val coverUrl: String = itemData.getCover_url()
            // holder.width, which is 348 width units scaled, is passed with the drawable
            // zhanwei_juxing.
            ImageLoader2.getInstanceLazy().loadWithPlaceholder(
                context,
                holder.coverView,
                coverUrl,
                holder.width,
                R.drawable.zhanwei_juxing
            )

            // Null content type or content becomes "", so the listener never gets null strings.
            val type: String = itemData.getContent_type() ?: ""
            val link: String = itemData.getContent() ?: ""
            // Set again on every bind so a recycled row reports the item captured for this
            // position; the last argument is always "" here, where the VIP music adapter passes
            // the title.
            holder.itemView.setOnClickListener(View.OnClickListener { view ->
                val listener = _listener
                listener?.onFindItemClick(
                    MainFindVHEnum.VHWeekStar,
                    false,
                    itemData,
                    type,
                    link,
                    ""
                )
            })
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        return VH(LinearLayout(_context))
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setItems(items: MutableList<LibFragMainOne.DataBean.NewHomeworkBean>?) {
        if (!_items.isEmpty()) {
            _items.clear()
        }
        if (!(items.isNullOrEmpty())) {
            _items.addAll(items)
        }
        this.notifyDataSetChanged()
    }

    /**
     * The card is 348 width units by 222 height units; the cover area is 192 height units tall, so
     * about 30 height units of white background are left below it.
     */
    inner class VH(var itemV: LinearLayout) : RecyclerView.ViewHolder(itemV) {
        var width: Int
        var height: Int
        lateinit var coverView: AppCompatImageView
        init {
            val sizer: ParamsUtil = ParamsUtil.getLazyInstance()
            // Rule map passed to setRelativeRulesOnly; only CENTER_IN_PARENT is set, so the play
            // icon sits at the center of the cover.
            val rules = HashMap<Int, Int>()
            width = sizer.getWidthPx(348f)
            height = sizer.getHeightPx(192f)
            itemV.layoutParams = RecyclerView.LayoutParams(width, sizer.getHeightPx(222f))

            itemV.setBackgroundColor(-0x1)
            itemV.orientation = LinearLayout.VERTICAL
            itemV.gravity = Gravity.START

            // The RelativeLayout is what lets the play icon sit on top of the cover, since the
            // card itself is a vertical LinearLayout.
            val rl = RelativeLayout(context)
            sizer.applyDefaultLayoutParams(
                sizer.getTypeLinear(),
                rl,
                width,
                height,
                sizer.getUndefinedValue(),
                sizer.getUndefinedValue()
            )
            itemV.addView(rl)


            coverView = AppCompatImageView(context)
            coverView.scaleType = ImageView.ScaleType.CENTER_CROP
            sizer.applyDefaultLayoutParams(
                sizer.getTypeRelative(),
                coverView,
                width,
                height,
                sizer.getUndefinedValue(),
                sizer.getUndefinedValue()
            )
            // The cover is added before the play icon, so the icon is drawn above it.
            rl.addView(coverView)

            val playV = AppCompatImageView(context)
            playV.scaleType = ImageView.ScaleType.FIT_CENTER
            rules[RelativeLayout.CENTER_IN_PARENT] = RelativeLayout.TRUE
            // The icon is square, 60 width units on each side.
            sizer.setRelativeRulesOnly(playV, sizer.getWidthPx(60f), sizer.getWidthPx(60f), rules)
            playV.setImageResource(R.drawable.npage_bofang)
            rl.addView(playV)
        }
    }

    fun setListener(listener: FindItemClickListener?) {
        _listener = listener
    }
}
