/*
 * Lists homework attachments as horizontal rows with an icon on the left and, to its right, the
 * name. For type-8 items a score link or an unpracticed label can also appear. onBindViewHolder
 * picks the icon from fileType through the VH helpers showIcon, showImage and showFolderIcon; each
 * helper resets the icon's background and padding, so recycled rows do not keep the look of an
 * earlier type. Taps on the row and on the score row go to the AffixItemListener, gated by
 * CommonUtils.isFastClickA(500).
 */
package com.melnodex.model_message.adapters

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.valtarex.image.ImageLoader2
import com.valtarex.model.NewHomeworkGetInfoModel
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.melnodex.model_message.R
import com.zalrabex.billing.utils.CommonUtils
import java.util.HashMap

/**
 * 作业附件列表适配器
 */
class HwAffixAdp(
    val mContext: Context
) : RecyclerView.Adapter<HwAffixAdp.VH>() {

    /**
     * Null and empty both mean no rows; this is replaced only through setItems.
     */
    private var items: List<NewHomeworkGetInfoModel.DataBean.CloudDataBean>? = null
    private var listener: AffixItemListener? = null
    /**
     * Defaults to true, so type-8 items show their score state until setShowScore(false) is
     * called.
     */
    private var showScore = true

    /**
     * The plain LinearLayout becomes the item root; VH's init sets its layout params and builds
     * its children.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val lv = LinearLayout(mContext)
        return VH(lv)
    }

    override fun getItemCount(): Int {
        return if (items.isNullOrEmpty()) 0 else items!!.size
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        val list = items
        if (list.isNullOrEmpty()) {
            return
        }

        val model = list[position]
        val itemId = model._id
        val name = model.name ?: ""
        holder.nameView.text = name
        // A null fileType falls back to 7, so untyped entries get the folder icon; a null URL
        // becomes an empty string for showImage.
        val fileType = model.fileType ?: 7
        val rawUrl = model.url ?: ""
        // Only type 8 shows the score row or the unpracticed label; both are hidden first. Type 2
        // loads the URL as an image, and every other type shows a fixed drawable.
        holder.scoreRow.visibility = View.GONE
        holder.unpracticedView.visibility = View.GONE
        when (fileType) {
            1 -> holder.showIcon(R.drawable.msg_thumb_mp4)
            2 -> holder.showImage(rawUrl)
            3 -> holder.showIcon(R.drawable.msg_thumb_mp3)
            4 -> holder.showIcon(R.drawable.msg_thumb_ftp_zip)
            5 -> holder.showIcon(R.drawable.msg_thumb_musiz_zip)
            6 -> holder.showIcon(R.drawable.msg_thumb_pdf)
            7 -> holder.showFolderIcon()
            8 -> {
                holder.showIcon(R.drawable.ic_thumb_jiezou)
                // With showScore false, both the score row and the unpracticed label stay hidden
                // even for type 8.
                if (showScore) {
                    val score = model.score
                    // Only negative scores count as unpractised. A score of 0 still shows the row
                    // with 本次最高0分, while -1 shows 本次未练习.
                    if (score >= 0) {
                        holder.scoreRow.visibility = View.VISIBLE
                        holder.unpracticedView.visibility = View.GONE
                        holder.scoreView.text = "本次最高${score}分 "
                    } else {
                        holder.scoreRow.visibility = View.GONE
                        holder.unpracticedView.visibility =View.VISIBLE
                    }

                } else {
                    holder.scoreRow.visibility = View.GONE
                    holder.unpracticedView.visibility =View.GONE
                }

            }
            10 -> holder.showIcon(R.drawable.icon_genlian)
            else -> holder.showIcon(R.drawable.zhanwei_fang)
        }

        // Each click reaches the listener only when isFastClickA(500) returns false. A tap on the
        // visible score row is handled by that row's own listener rather than by the item root's.
        holder.itemView.setOnClickListener {
            if (!CommonUtils.isFastClickA(500)) {
                listener?.onItemClick(model)
            }
        }
        holder.scoreRow.setOnClickListener {
            if (!CommonUtils.isFastClickA(500)) {
                listener?.onScoreClick(model)
            }
        }
    }

    /**
     * Stores the caller's list reference and redraws every row.
     */
    fun setItems(items: List<NewHomeworkGetInfoModel.DataBean.CloudDataBean>?) {
        this.items = items
        notifyDataSetChanged()
    }

    fun setListener(listener: AffixItemListener?) {
        this.listener = listener
    }

    /**
     * Only the field changes, with no notify call, so rows already bound keep their score display
     * until they are bound again.
     */
    fun setShowScore(show: Boolean) {
        this.showScore = show
    }

    interface AffixItemListener {
        fun onItemClick(model: NewHomeworkGetInfoModel.DataBean.CloudDataBean)

        fun onScoreClick(model: NewHomeworkGetInfoModel.DataBean.CloudDataBean)
    }

    /**
     * The root is a horizontal bar holding the icon and a vertical column; the column's top
     * relative row holds the name and the right-side labels.
     */
    inner class VH(itemView: LinearLayout) : RecyclerView.ViewHolder(itemView) {
        private lateinit var iconView: AppCompatImageView

        lateinit var nameView: AppCompatTextView
            private set

        lateinit var scoreView: AppCompatTextView
            private set

        lateinit var unpracticedView: AppCompatTextView
            private set

        lateinit var scoreRow: LinearLayout
            private set

        /**
         * Kept as a property because the show helpers use it for padding and sizes after init has
         * finished.
         */
        private val layoutHelper = ParamsUtil.getInstance()

        init {
            val viewUtil = CreateViewUtil.getInstance()
            val rules = HashMap<Int, Int>()
            with(itemView) {
                this.orientation = LinearLayout.HORIZONTAL
                // The 130-unit row height is set directly as RecyclerView.LayoutParams because
                // this view is the item root handed to RecyclerView.
                this.layoutParams = RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.MATCH_PARENT,
                    layoutHelper.getHeightPx(130f)
                )
                gravity = Gravity.CENTER_VERTICAL
                setBackgroundColor(-1)
            }

            iconView = AppCompatImageView(mContext).also {
                layoutHelper.applyDefaultLayoutParams(
                    layoutHelper.typeRelative,
                    it, layoutHelper.getHeightPx(70f), layoutHelper.getHeightPx(70f),
                    layoutHelper.getWidthPx(30f), layoutHelper.undefinedValue
                )
                it.scaleType = ImageView.ScaleType.FIT_CENTER
                itemView.addView(it)
            }

            // These margins set the gaps between the icon and the text column, and between the
            // column and the right edge.
            val leftMargin = layoutHelper.getWidthPx(20f)
            val rightMargin = layoutHelper.getWidthPx(30f)
            LinearLayout(mContext).also { cl ->
                cl.orientation = LinearLayout.VERTICAL
                cl.gravity = Gravity.CENTER_VERTICAL
                layoutHelper.applyRelativeLayoutParams(
                    layoutHelper.typeRelative,
                    cl, layoutHelper.matchParent, layoutHelper.matchParent, leftMargin,
                    layoutHelper.undefinedValue, rightMargin, layoutHelper.undefinedValue
                )
                itemView.addView(cl)

                // The name sits at the left of this row; the score row and the unpracticed label
                // share the same right-aligned spot, and binding shows at most one of them.
                RelativeLayout(mContext).let { top ->
                    layoutHelper.applyDefaultLayoutParams(
                        layoutHelper.typeLinear, top, layoutHelper.matchParent,
                        layoutHelper.wrapContent, layoutHelper.undefinedValue,
                        layoutHelper.undefinedValue
                    )
                    cl.addView(top)

                    nameView = viewUtil.createSingleLineText(
                        mContext, -0xafafb0, layoutHelper.scaleHeight(28f),
                        TextUtils.TruncateAt.END
                    ).also { tv ->
                        layoutHelper.applyDefaultLayoutParams(
                            layoutHelper.typeRelative,
                            tv, layoutHelper.wrapContent, layoutHelper.wrapContent,
                            layoutHelper.undefinedValue, layoutHelper.undefinedValue
                        )
                        // Clearing both padding forms and the font padding keeps the name's height
                        // to just its text.
                        tv.setPadding(0, 0, 0, 0)
                        tv.setPaddingRelative(0, 0, 0, 0)

                        tv.includeFontPadding = false
                        top.addView(tv)
                    }

                    scoreRow = LinearLayout(mContext)
                    scoreRow.orientation = LinearLayout.HORIZONTAL
                    scoreRow.gravity = Gravity.CENTER_VERTICAL
                    // Both the right and the end rules are set, so the score row sits at the right
                    // edge, or at the end edge in a right-to-left layout.
                    rules[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
                    rules[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
                    layoutHelper.setRelativeRules(
                        scoreRow,
                        layoutHelper.wrapContent,
                        layoutHelper.wrapContent,
                        layoutHelper.undefinedValue,
                        layoutHelper.undefinedValue,
                        layoutHelper.getWidthPx(30f),
                        layoutHelper.undefinedValue,
                        rules
                    )
                    top.addView(scoreRow)
                    scoreRow.visibility = View.GONE
                    scoreView = viewUtil.createSingleLineText(
                        mContext, -0xe66ba, layoutHelper.scaleHeight(28f),
                        null
                    ).also {
                        layoutHelper.applyDefaultLayoutParams(
                            layoutHelper.typeLinear,
                            it, layoutHelper.wrapContent, layoutHelper.wrapContent,
                            layoutHelper.undefinedValue, layoutHelper.undefinedValue
                        )
                        // This text is replaced by the score text when a type-8 row is bound with
                        // a score of zero or more.
                        it.text = "本次最高分"
                        scoreRow.addView(it)
                    }

                    AppCompatImageView(mContext).also {
                        it.setImageResource(R.drawable.arrow_right)
                        layoutHelper.applyDefaultLayoutParams(
                            layoutHelper.typeLinear, it, layoutHelper.getHeightPx(26f),
                            layoutHelper.getHeightPx(26f), layoutHelper.undefinedValue,
                            layoutHelper.undefinedValue
                        )
                        it.scaleType = ImageView.ScaleType.FIT_END
                        // The arrow is tinted with the same value as the score text colour.
                        it.setColorFilter(-0xe66ba)
                        scoreRow.addView(it)
                    }

                    unpracticedView = viewUtil.createSingleLineText(
                        mContext, -0x67675e, layoutHelper.scaleHeight(28f),
                        null
                    ).also {
                        // The same alignment rules as the score row put this label in the score
                        // row's place.
                        rules.put(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE)
                        rules.put(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE)
                        layoutHelper.setRelativeRules(it,
                            layoutHelper.wrapContent, layoutHelper.wrapContent,
                            layoutHelper.undefinedValue, layoutHelper.undefinedValue,
                            layoutHelper.getWidthPx(30f), layoutHelper.undefinedValue, rules)
                        it.text = "本次未练习"
                        top.addView(it)
                        it.visibility = View.GONE
                    }
                }
            }
        }

        /**
         * The 13-unit padding shrinks the folder drawable inside the 70-unit icon box, and the
         * background is cleared in case an earlier image frame was set.
         */
        fun showFolderIcon() {
            iconView.setBackgroundColor(0)
            val p = layoutHelper.getHeightPx(13f)
            iconView.setPadding(p, p, p, p)
            // setPaddingRelative exists only from API 17, so older devices get the plain padding
            // alone.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                iconView.setPaddingRelative(p, p, p, p)
            }
            iconView.setImageResource(R.drawable.ic_thumb_wenjianjia)
        }

        /**
         * Gives the icon a rounded, stroked background and 1-unit padding, so the frame stays
         * visible around the loaded image.
         */
        fun showImage(imageUrl: String) {

            GradientDrawable().also {
                it.setColor(-921103)
                it.setStroke(layoutHelper.getHeightPx(1f), -2565928)
                it.cornerRadius = layoutHelper.scaleHeight(2f)
                iconView.setBackground(it)
            }

            val p = layoutHelper.getHeightPx(1f)
            iconView.setPadding(p, p, p, p)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                iconView.setPaddingRelative(p, p, p, p)
            }
            val size = layoutHelper.getHeightPx(99f)
            // The placeholder is picked from the URL text. A URL ending in .png gets the png
            // thumb, and any other URL, including an empty one, gets the jpeg thumb.
            val error = if (imageUrl.contains(".png")) {
                R.drawable.msg_thumb_png
            } else {
                R.drawable.msg_thumb_jpeg
            }
            ImageLoader2.instance.loadWithResPlaceholder(mContext, iconView, imageUrl, size, error)
        }

        /**
         * Uses a transparent background and zero padding, so a holder last used by showImage or
         * showFolderIcon shows the drawable with no frame or inset.
         */
        fun showIcon(iconRes: Int) {
            iconView.setBackgroundColor(Color.TRANSPARENT)
            val p = layoutHelper.getHeightPx(0f)
            iconView.setPadding(p, p, p, p)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                iconView.setPaddingRelative(p, p, p, p)
            }
            iconView.setImageResource(iconRes)
        }
    }
}
