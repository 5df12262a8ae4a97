/*
 * Shows a list of cover image URLs as rows built entirely in code, and lets the user pick at most
 * one of them. Each row has a rounded background loaded from the item URL, the current user's
 * avatar overlaid on it, and a check icon beside them. setData replaces the list and rebinds
 * everything. A tap runs updateSelection, which moves selectedPosition and posts "UpdateSelect"
 * payload changes for the affected rows, and then tells the listener which item was tapped.
 */
package mcom.jduo.adp

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.valtarex.UserSession
import com.valtarex.image.ImageLoader2
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.brivotra.R
import jp.wasabeef.glide.transformations.RoundedCornersTransformation

class LiveCoverListAdp(val context: Context) : RecyclerView.Adapter<LiveCoverListAdp.VH>() {
    /**
     * Index that was selected before the latest tap. It is kept only so that row can be redrawn.
     */
    private var lastSelected = -1
    private var data: ArrayList<String> = ArrayList()
    private var listener: OnCoverClickListener? = null

    /**
     * Index of the chosen cover, or -1 when nothing is chosen. Only updateSelection changes it, so
     * setData leaves it at the same index in the new list.
     */
    var selectedPosition = -1
        private set

    /**
     * Toggles the selection and redraws only the rows it touches. With 2 selected, a tap on 5
     * selects 5 and notifies 5 and 2. A second tap on 5 sets -1 and notifies only 5. With nothing
     * selected, a tap notifies just the new row, because lastSelected is -1.
     */
    private fun updateSelection(newPosition: Int) {
        lastSelected = selectedPosition
        selectedPosition = if (lastSelected != newPosition) newPosition else -1
        if (selectedPosition != -1) {
            notifyItemRangeChanged(selectedPosition, 1, "UpdateSelect")
        }
        if (lastSelected != -1) {
            notifyItemRangeChanged(lastSelected, 1, "UpdateSelect")
        }
    }

    override fun getItemCount(): Int = data.size

    /**
     * Full bind. It loads both images and derives the check state from selectedPosition, so a
     * recycled holder never keeps another row's state.
     */
    override fun onBindViewHolder(holder: VH, position: Int) {
        if (data.isNotEmpty()) {
            val item = data[position]
            val params = ParamsUtil.getInstance()
            ImageLoader2.getInstanceLazy().loadRounded(
                context,
                holder.bgImage,
                item,
                params.getWidthPx(12f),
                RoundedCornersTransformation.CornerType.ALL,
                R.drawable.zhanwei_fang
            )
            // The avatar is requested at 118 units, the same size VH gives thumbImage, and it is
            // the same on every row.
            ImageLoader2.getInstanceLazy().loadWithSize(
                context,
                holder.thumbImage,
                UserSession.getInstance().getAvatarUrl(),
                params.getWidthPx(118f),
                R.drawable.zhanwei_yuan
            )
            holder.checkIcon.isSelected = selectedPosition == position
            // The selection is updated before the listener runs, so the listener already sees the
            // new selectedPosition. It receives the item's URL even when the tap cleared the
            // selection.
            holder.itemView.setOnClickListener { updateSelection(position)

            listener?.onItemClick(position, item) }
            return
        } else {
            return
        }
    }

    /**
     * Receives binds that carry a payload, such as the "UpdateSelect" changes from
     * updateSelection, and resets checkIcon from selectedPosition.
     */
    override fun onBindViewHolder(holder: VH, position: Int, payloads: MutableList<Any?>) {
        super.onBindViewHolder(holder, position, payloads)
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            if (data.isEmpty()) {
                return
            } else {
                holder.checkIcon.isSelected = (selectedPosition == position)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        // viewType is ignored. The root is a bare LinearLayout, and all its children are created
        // in VH's init.
        return VH(LinearLayout(context))
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setData(newData: ArrayList<String>?) {
        // New items are copied into the adapter's own list, so later changes to the caller's list
        // do not reach it. A null argument leaves the list empty.
        if (data.isNotEmpty()) {
            data.clear()
        }
        newData?.let { data.addAll(it) }
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(listener: OnCoverClickListener?) {
        this.listener = listener
    }

    /**
     * An inner class, so it can use the adapter's context to create its views.
     */
    inner class VH(itemView: LinearLayout) : RecyclerView.ViewHolder(itemView) {
        lateinit var bgImage: ImageView
        lateinit var thumbImage: ImageView
        lateinit var checkIcon: ImageView

        init {
            // 创建纯代码布局
            val params = ParamsUtil.getInstance()
            val createViewUtil = CreateViewUtil.getInstance()
            // 设置item容器样式
            val itemHeight = params.getWidthPx(356f)
            // The row spans the full width and is 356 units high. Every size in this block goes
            // through getWidthPx, so the sizes scale together.
            params.applyDefaultLayoutParams(
                params.typePlain,
                itemView,
                params.matchParent,
                itemHeight,
                params.undefinedValue,
                params.undefinedValue
            )
            itemView.orientation = LinearLayout.HORIZONTAL
            itemView.gravity = Gravity.CENTER_VERTICAL

            // 创建背景和缩略图容器
            val bgThumbContainer = RelativeLayout(context)
            val containerSize = params.getWidthPx(636f)
            // The image container is 636 units wide and as tall as the row, with margins of 30 and
            // 20 units.
            params.applyLayoutParamsWithMargins(
                params.typeLinear,
                bgThumbContainer,
                containerSize,
                itemHeight,
                params.getWidthPx(30f),
                params.undefinedValue,
                params.getWidthPx(20f),
                params.undefinedValue
            )
            this@LiveCoverListAdp.let { itemView.addView(bgThumbContainer) }

            // 背景图片
            bgImage = ImageView(this@LiveCoverListAdp.context)
            // The background image fills the container exactly.
            params.applyDefaultLayoutParams(
                params.typeRelative,
                bgImage,
                containerSize,
                itemHeight,
                params.undefinedValue,
                params.undefinedValue
            )
            bgThumbContainer.addView(bgImage)

            // 缩略图
            thumbImage = ImageView(this@LiveCoverListAdp.context)
            val thumbSize = params.getWidthPx(118f)
            // The avatar sits on top of the background because it is added to the container
            // second.
            params.applyDefaultLayoutParams(
                params.typeRelative,
                thumbImage,
                thumbSize,
                thumbSize,
                params.getWidthPx(259f), // margin start
                params.getWidthPx(42f)  // margin top
            )
            bgThumbContainer.addView(thumbImage)

            // 选择图标
            checkIcon = ImageView(this@LiveCoverListAdp.context)
            val iconSize = params.getWidthPx(40f)
            // The check icon is a 40-unit square added to the row after the container, so it
            // follows it horizontally and is centred vertically by the row's gravity.
            params.applyDefaultLayoutParams(
                params.typeLinear,
                checkIcon,
                iconSize,
                iconSize,
                params.undefinedValue,
                params.undefinedValue
            )

            // Uses one drawable when unselected and another when selected, switched by the
            // isSelected flag set during binding.
            checkIcon.setImageDrawable(
                createViewUtil.createSelectedStateDrawable(
                    ContextCompat.getDrawable(
                        this@LiveCoverListAdp.context,
                        R.drawable.quan_weixuan
                    ),
                    ContextCompat.getDrawable(
                        this@LiveCoverListAdp.context,
                        R.drawable.yuan_yixuan
                    )
                )
            )

            itemView.addView(checkIcon)
        }
    }

    /**
     * Called after every row tap with the tapped position and URL, whether the tap selected or
     * deselected the row.
     */
    interface OnCoverClickListener {
        fun onItemClick(position: Int, coverUrl: String?)
    }
}
