/*
 * Shows a list of image sources as fixed-size framed thumbnails in a RecyclerView and reports a
 * long-pressed item's string to a listener. setList swaps in a new list and redraws everything.
 * Each bind loads the image with Glide using a placeholder drawable and installs a fresh
 * long-click handler. The view holder builds its whole layout in code, so no XML layout is
 * inflated.
 */
package mcom.jduo.kucun.adp

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.valtarex.image.GlideOptions
import com.valtarex.utils.ParamsUtil
import mcom.jduo.R

class ShowGoodsBarcodeAdp(val mContext: AppCompatActivity) : RecyclerView.Adapter<ShowGoodsBarcodeAdp.VH>() {
    /**
     * Nullable list; a null or empty list shows no rows rather than failing.
     */
    private var list: List<String?>? = null
    /**
     * Read when a long press happens, not when the row is bound, so a listener set later still
     * gets events from rows already on screen.
     */
    private var onBarcodeSelectListener: OnBarcodeSelectListener? = null

    fun setOnBarcodeSelectListener(onBarcodeSelectListener: OnBarcodeSelectListener?) {
        this.onBarcodeSelectListener = onBarcodeSelectListener
    }

    interface OnBarcodeSelectListener {
        fun onBarcodeSelected(barcode: String?)
    }


    /**
     * The long-click lambda captures this position's value. A recycled holder reports the string
     * it was last bound to, not an earlier one.
     */
    override fun onBindViewHolder(holder: VH, position: Int) {
        val data = list
        if (data != null && data.isNotEmpty()) {
            val mData = data[position]
            // The drawable is shown until the load finishes, including when mData is null.
            Glide.with(mContext)
                .load(mData)
                .apply(
                    GlideOptions.placeholderOptions(R.drawable.zhanwei_juxing)
                )
                .into(holder.getImageView())
            holder.getImageView().setOnLongClickListener { v: View? ->
                if (onBarcodeSelectListener != null) {
                    onBarcodeSelectListener!!.onBarcodeSelected(mData)
                }
                // Returning true consumes the long press even with no listener, so no ordinary
                // click follows it.
                true
            }
        }
    }

    override fun getItemCount(): Int {
        return if (list == null || list!!.isEmpty()) 0 else list!!.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        return VH(LinearLayout(mContext))
    }


    /**
     * Holds the caller's list reference without copying it, then redraws every row.
     */
    fun setList(list: List<String?>?) {
        this.list = list
        notifyDataSetChanged()
    }

    /**
     * An inner class so the init block can use mContext to create views.
     */
    inner class VH(itemView: LinearLayout) :
        RecyclerView.ViewHolder(itemView) {
        private val imageView: AppCompatImageView

        init {
            //item布局
            val helper = ParamsUtil()
            helper.applyFullLayout(
                helper.matchParam(),
                itemView,
                helper.centerParam(),
                helper.wrapParam(),
                helper.dp(75f),
                helper.zeroMargin(),
                helper.dp(75f)
            )
            itemView.setBackgroundColor(Color.WHITE)
            itemView.gravity = Gravity.CENTER
            itemView.orientation = LinearLayout.VERTICAL
            val dp1 = helper.dp(1f)
            /**商品图片**/
            imageView = AppCompatImageView(mContext)
            imageView.scaleType = ImageView.ScaleType.FIT_CENTER
            helper.applySizedLayout(
                helper.rootParam(),
                imageView,
                helper.dp(600f),
                helper.dpSize(400f)
            )
            // Gives a 1dp inset so the 1dp stroke drawn by the background stays visible around the
            // image.
            imageView.setPadding(dp1, dp1, dp1, dp1)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                imageView.setPaddingRelative(dp1, dp1, dp1, dp1)
            }
            //添加图片
            itemView.addView(imageView)
            // A white fill with a grey 1dp stroke frames each thumbnail.
            val drawable = GradientDrawable()
            drawable.setColor(Color.WHITE)
            drawable.setStroke(helper.dp(1f), 0xFF979797.toInt())
            imageView.background = drawable
        }

        fun getImageView(): AppCompatImageView {
            return imageView
        }
    }
}
