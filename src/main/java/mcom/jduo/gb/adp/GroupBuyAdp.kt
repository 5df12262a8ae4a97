/*
 * Shows GroupBuyBg sample images as rounded cards loaded with Glide into holders built in code.
 * setData keeps a reference to the caller's list and redraws every row. getItemCount and
 * onBindViewHolder both read that list and treat null the same as empty. Each holder fixes its own
 * width and rounding value, and the bind step uses them for every image.
 */
package mcom.jduo.gb.adp

import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.valtarex.image.GlideOptions
import com.valtarex.utils.ParamsUtil
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import mcom.jduo.R
import mcom.jduo.gb.bean.GroupBuyBg

class GroupBuyAdp(mContext: AppCompatActivity) :
    RecyclerView.Adapter<GroupBuyAdp.VH>() {

    private val activity: AppCompatActivity = mContext

    /**
     * Held by reference, not copied, so changes to the caller's list only show after setData or
     * another notify call.
     */
    private var data: List<GroupBuyBg>? = null

    fun getActivity(): AppCompatActivity {
        return activity
    }


    override fun onBindViewHolder(holder: VH, position: Int) {
        if (!data.isNullOrEmpty()) {
            // The isNullOrEmpty guard above means data is not null when this line is reached.
            val item: GroupBuyBg = data!![position]

            // A null sample URL is loaded as "". The corners are rounded by holder padding, 14
            // width units scaled, and zhanwei_juxingv is the drawable passed with it.
            Glide.with(activity).load(item.getSampleUrl() ?: "")
                .apply(
                    GlideOptions
                        .roundedCorners(
                            holder.getPadding(),
                            RoundedCornersTransformation.CornerType.ALL,
                            R.drawable.zhanwei_juxingv
                        )
                )
                .into(holder.getImageView())
        }
    }

    override fun getItemCount(): Int {
        // Both null and an empty list give 0 rows.
        if (!data.isNullOrEmpty()) {
            return data!!.size
        } else {
            return 0
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        return VH(RelativeLayout(activity))
    }

    fun setData(listData: List<GroupBuyBg>?) {
        this.data = listData
        this.notifyDataSetChanged()
    }

    /**
     * Both the root and the image are 322 width units wide and fill the parent's height; the root
     * gets plain layout params while the image gets RelativeLayout ones to match its container.
     */
    inner class VH(itemV: RelativeLayout) : RecyclerView.ViewHolder(itemV) {
        private val sizer: ParamsUtil = ParamsUtil.getLazyInstance()
        /**
         * Used only as the corner rounding value during bind, not as view padding.
         */
        private val padding: Int = sizer.getWidthPx(14f)
        private var imageView: AppCompatImageView

        init {
            sizer.applyDefaultLayoutParams(
                sizer.getTypePlain(),
                itemV,
                sizer.getWidthPx(322f),
                sizer.getMatchParent(),
                sizer.getUndefinedValue(),
                sizer.getUndefinedValue()
            )
            imageView = AppCompatImageView(activity)
            sizer.applyDefaultLayoutParams(
                sizer.getTypeRelative(),
                imageView,
                sizer.getWidthPx(322f),
                sizer.getMatchParent(),
                sizer.getUndefinedValue(),
                sizer.getUndefinedValue()
            )
            itemV.addView(imageView)
        }

        fun getPadding(): Int {
            return padding
        }

        fun getImageView(): AppCompatImageView {
            return imageView
        }
    }
}
