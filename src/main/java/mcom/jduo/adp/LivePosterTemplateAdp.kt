/*
 * Shows poster template entries as cards built in code and lets the user pick one of them. setData
 * swaps the list and redraws every row. onBindViewHolder sets each card's edge margins through
 * VH.updateLayout, loads the cover with rounded corners, and shows the border and check icon only
 * on the row whose position equals selectedPosition. A tap moves selectedPosition and rebinds just
 * the old and new rows, so the highlight follows the tap; selectedItem reads the chosen entry back
 * from the current list.
 */
package mcom.jduo.adp

import android.graphics.Color
import android.graphics.Outline
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.valtarex.image.ImageLoader2
import com.valtarex.model.PosterTemplateListModel
import com.valtarex.utils.ParamsUtil
import com.zalrabex.billing.utils.CommonUtils
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import mcom.jduo.R

class LivePosterTemplateAdp(val activity: AppCompatActivity) :
    RecyclerView.Adapter<LivePosterTemplateAdp.VH>() {

    /**
     * -1 means nothing is selected; selectedItem and the click handler both test for it.
     */
    private var selectedPosition: Int = -1
    /**
     * Written when a tap replaces an existing selection, holding the position that was selected
     * before it.
     */
    private var previousPosition: Int = -1
    /**
     * Null and empty lists are both treated as having no rows.
     */
    private var items: List<PosterTemplateListModel.DataBean.ListBean>? = null

    /**
     * Stores the given list itself, so notifyDataSetChanged rebinds every row against it.
     */
    fun setData(data: List<PosterTemplateListModel.DataBean.ListBean>?) {
        this.items = data
        notifyDataSetChanged()
    }

    /**
     * Null when the list is null or empty or nothing is picked; with five items and
     * selectedPosition 2 it returns the third item.
     */
    val selectedItem: PosterTemplateListModel.DataBean.ListBean?
        get() {
            val list = items
            return if (!list.isNullOrEmpty() && selectedPosition > -1) list[selectedPosition] else null
        }

    override fun getItemCount(): Int {
        return if (items.isNullOrEmpty()) 0 else items!!.size
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        val list = items ?: return
        if (list.isEmpty()) return
        // Margins are set before the image loads so a recycled holder gets the edge spacing of its
        // new position.
        holder.updateLayout(position)
        val item = list[position]
        // cornerRadius is a Float and toInt drops the fraction, so 10.7 becomes 10; a null mbUrl
        // is passed as an empty string.
        ImageLoader2.instanceLazy.loadCenterCropRounded(
            activity,
            holder.cover,
            item.mbUrl ?: "",
            holder.cornerRadius.toInt(),
            RoundedCornersTransformation.CornerType.ALL,
            R.drawable.zhanwei_juxingv
        )
        // Holders are recycled, so each bind must set the selected state both ways or a reused
        // card would keep an old highlight.
        holder.setSelectedState(position == selectedPosition)
        holder.container.setOnClickListener {
            // When CommonUtils.isFastClickA(500) returns true the tap is dropped and the selection
            // stays as it was.
            if (CommonUtils.isFastClickA(500)) return@setOnClickListener
            val current = selectedPosition
            // On the first pick only the tapped row needs redrawing; otherwise both rows rebind,
            // e.g. selected 1 then tap 4 rebinds 1 (border hidden) and 4 (border shown).
            if (current == -1) {
                selectedPosition = position
                notifyItemRangeChanged(position, 1)
            } else {
                previousPosition = current
                selectedPosition = position
                notifyItemRangeChanged(current, 1)
                notifyItemRangeChanged(position, 1)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        // The RelativeLayout is an empty shell; VH's init builds the card inside it.
        val container = RelativeLayout(activity)
        return VH(container)
    }

    inner class VH(itemView: RelativeLayout) : RecyclerView.ViewHolder(itemView) {
        val container: RelativeLayout
        val cover: AppCompatImageView
        private val borderView: View
        private val checkIcon: AppCompatImageView
        val scaler = ParamsUtil.lazyInstance
        /**
         * Computed once per holder and reused as the corner radius passed to the image loader.
         */
        val cornerRadius = scaler.scaleHeight(10f)

        init {
            // The outer row wraps its width and has a scaled height of 294, the same as the inner
            // container.
            val recyclerParams = RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.WRAP_CONTENT,
                scaler.getHeightPx(294f)
            )
            itemView.setLayoutParams(recyclerParams)

            container = RelativeLayout(activity)
            scaler.applyDefaultLayoutParams(
                scaler.getTypeRelative(),
                container,
                scaler.getHeightPx(214f),
                scaler.getHeightPx(294f),
                scaler.getUndefinedValue(),
                scaler.getUndefinedValue()
            )
            itemView.addView(container)

            cover = AppCompatImageView(activity)
            cover.scaleType = ImageView.ScaleType.FIT_CENTER
            scaler.applyLayoutWithMargins(
                scaler.getTypeRelative(),
                cover,
                scaler.getHeightPx(200f),
                scaler.getHeightPx(280f),
                scaler.getHeightPx(4f),
                scaler.getHeightPx(10f),
                scaler.getHeightPx(10f),
                scaler.getHeightPx(4f)
            )
            cover.cropToPadding = true
            // clipToOutline needs Lollipop; the outline is a rounded rect the size of the cover,
            // so the image's corners are clipped to the same radius.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                cover.clipToOutline = true
                cover.outlineProvider = object : ViewOutlineProvider() {
                    override fun getOutline(view: View, outline: Outline) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            outline.setRoundRect(
                                0,
                                0,
                                scaler.getHeightPx(200f),
                                scaler.getHeightPx(280f),
                                scaler.scaleHeight(10f)
                            )
                        }
                    }
                }
            }
            container.addView(cover)

            // Added after the cover, so it draws on top of it and fills the container.
            borderView = View(activity)
            scaler.applyLayoutWithMargins(
                scaler.getTypeRelative(),
                borderView,
                scaler.getMatchParent(),
                scaler.getMatchParent(),
                scaler.getUndefinedValue(),
                scaler.getHeightPx(6f),
                scaler.getHeightPx(7f),
                scaler.getUndefinedValue()
            )
            container.addView(borderView)

            // The fill is transparent, so only the scaled 5 pixel stroke shows around the cover.
            val stroke = GradientDrawable()
            stroke.setSize(scaler.getHeightPx(208f), scaler.getHeightPx(288f))
            stroke.setStroke(scaler.getHeightPx(5f), -1068994)
            stroke.cornerRadius = scaler.scaleHeight(10f)
            stroke.setColor(Color.TRANSPARENT)
            borderView.background = stroke

            checkIcon = AppCompatImageView(activity)
            checkIcon.scaleType = ImageView.ScaleType.FIT_CENTER
            scaler.applyDefaultLayoutParams(
                scaler.getTypeRelative(),
                checkIcon,
                scaler.getHeightPx(40f),
                scaler.getHeightPx(40f),
                scaler.getHeightPx(174f),
                scaler.getUndefinedValue()
            )
            checkIcon.setImageResource(R.drawable.duigou_cheng)
            container.addView(checkIcon)
        }

        fun setSelectedState(selected: Boolean) {
            if (selected) {
                borderView.visibility = View.VISIBLE
                checkIcon.visibility = View.VISIBLE
            } else {
                borderView.visibility = View.GONE
                checkIcon.visibility = View.GONE
            }
        }

        /**
         * The first row gets a scaled left margin of 26, the last a right margin of 20, and the
         * rest 3 on each side; with one item, position 0 matches the first branch, so the result
         * is left 26 and right 3.
         */
        fun updateLayout(position: Int) {
            var left = scaler.getWidthPx(3f)
            var right = scaler.getWidthPx(3f)
            when (position) {
                0 -> {
                    left = scaler.getWidthPx(26f)
                    right = scaler.getWidthPx(3f)
                }
                // itemCount is the adapter's getItemCount, read through the inner class.
                itemCount - 1 -> {
                    left = scaler.getWidthPx(3f)
                    right = scaler.getWidthPx(20f)
                }
            }
            scaler.applyLayoutWithMargins(
                scaler.getTypeRelative(),
                container,
                scaler.getHeightPx(214f),
                scaler.getHeightPx(294f),
                left,
                scaler.getUndefinedValue(),
                right,
                scaler.getUndefinedValue()
            )
        }
    }
}
