/*
 * Shows a list of homework video entries, with each row built entirely in code inside VH and sized
 * through ParamsUtil. setData replaces the list and the select mode together and redraws every
 * row. onBindViewHolder then fills each row with the name, avatar, formatted time, optional title
 * and content, and the cover image. Taps on the check icon, the delete label and the cover go to
 * the VideoItemListener given to setListener, each with the row position and its model.
 */
package com.melnodex.model_message.adapters

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.valtarex.ThemeColors
import com.valtarex.image.ImageLoader2
import com.valtarex.model.HomeworkVideoListModel
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseLinearLayout
import com.valtarex.views.BaseRelativeLayout
import com.melnodex.model_message.R
import com.zalrabex.billing.utils.CommonUtils

/**
 * 作业视频列表适配器
 */
class HDHwVideoAdp(
    val mContext: Context
) : RecyclerView.Adapter<HDHwVideoAdp.VH>() {

    /**
     * Null and empty both mean no rows; this is replaced only through setData, which stores the
     * caller's list reference as it is.
     */
    private var items: List<HomeworkVideoListModel>? = null
    /**
     * Read on every bind; when true, every bound row shows its check icon.
     */
    private var selectMode = false
    /**
     * May stay null, in which case the click handlers set during bind do nothing.
     */
    private var listener: VideoItemListener? = null

    /**
     * viewType is ignored because there is a single row shape; the whole child tree is created in
     * VH's init, so each call builds a complete row.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val itemView = BaseLinearLayout(mContext)
        return VH(itemView)
    }

    override fun getItemCount(): Int {
        // Null gives 0, an empty list gives 0 and a list of three models gives 3.
        return if (items.isNullOrEmpty()) 0 else items!!.size
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        // With no list, or an empty one, the holder keeps whatever it showed before instead of
        // failing on the index.
        val v = items ?: return
        if (v.isEmpty()) return
        val model = v[position]
        // The delete label is hidden in both branches, so only the check icon's visibility depends
        // on the mode.
        if (selectMode) {
            holder.checkView.visibility = View.VISIBLE
            holder.deleteView.visibility = View.GONE
        } else {
            holder.checkView.visibility = View.GONE
            holder.deleteView.visibility = View.GONE
        }

        holder.nameView.text = model.name
        // thumbView.width is the view's current laid-out width, which is 0 on a row that has not
        // yet been laid out.
        ImageLoader2.instance.loadWithSize(
            mContext, holder.thumbView, model.avatar, holder.thumbView.width, R.drawable.zhanwei_yuan_duo)
        val ts = model.time
        // The digit count decides the unit: values under 11 digits are taken as seconds and
        // multiplied by 1000, and longer values are used as milliseconds. For example, a 10-digit
        // value is scaled, while a 13-digit value is passed unchanged.
        val timeText = if (ts.toString().length < 11) {
            CommonUtils.formatTimeLocale("yyyy-MM-dd HH:mm:ss", ts * 1000)
        } else {
            CommonUtils.formatTimeLocale("yyyy-MM-dd HH:mm:ss", ts)
        }
        holder.timeView.text = timeText

        val rawTitle = model.title
        // Title and content are each set and shown, or hidden when empty. Both branches must run
        // on every bind because a reused holder would otherwise keep the previous row's
        // visibility.
        if (rawTitle.isNotEmpty()) {
            holder.titleView.visibility = View.VISIBLE
            holder.titleView.text = rawTitle
        } else {
            holder.titleView.visibility = View.GONE
        }

        val rawContent = model.content
        if (rawContent.isNotEmpty()) {
            holder.contentView.visibility = View.VISIBLE
            holder.contentView.text = rawContent
        } else {
            holder.contentView.visibility = View.GONE
        }

        val coverUrl = model.coverUrl
        ImageLoader2.instance.loadWithResPlaceholder(
            mContext, holder.coverView, coverUrl, holder.coverView.width, R.drawable.zhanwei_juxing)
        // 事件分发
        holder.checkView.setOnClickListener { listener?.onItemCheck(position, model) }
        // The listeners are set again on each bind, so they capture this bind's position and model
        // rather than those of the holder's earlier use.
        holder.deleteView.setOnClickListener { listener?.onItemDelete(position, model) }
        holder.coverView.setOnClickListener { listener?.onItemPlay(position, model) }
    }

    /**
     * The mode is stored before the full notifyDataSetChanged, so every visible row rebinds with
     * both the new list and the new mode at once.
     */
    fun setData(items: List<HomeworkVideoListModel>?, selectMode: Boolean) {
        this.selectMode = selectMode
        this.items = items
        notifyDataSetChanged()
    }

    fun setListener(listener: VideoItemListener?) {
        this.listener = listener
    }

    /**
     * Each callback receives the position passed to onBindViewHolder at the time the row was
     * bound, together with the model at that position.
     */
    interface VideoItemListener {
        fun onItemCheck(position: Int, model: HomeworkVideoListModel)
        fun onItemPlay(position: Int, model: HomeworkVideoListModel)
        fun onItemDelete(position: Int, model: HomeworkVideoListModel)
    }

    /**
     * Every lateinit view is assigned in init, so all of them exist before the first bind. The
     * private setters let the adapter read the views but not replace them.
     */
    inner class VH(itemView: BaseLinearLayout) : RecyclerView.ViewHolder(itemView) {
        lateinit var thumbView: AppCompatImageView
            private set

        lateinit var nameView: AppCompatTextView
            private set

        lateinit var timeView: AppCompatTextView
            private set

        lateinit var checkView: AppCompatImageView
            private set

        lateinit var deleteView: AppCompatTextView
            private set

        lateinit var contentView: AppCompatTextView
            private set

        lateinit var titleView: AppCompatTextView
            private set

        lateinit var coverView: AppCompatImageView
            private set

        private lateinit var container: BaseRelativeLayout

        private lateinit var playIcon: AppCompatImageView

        /**
         * Builds a vertical item with three parts. First a header row holding the thumb, name,
         * time, check icon and delete label. Then the title and content lines, and last a cover
         * block with an overlay and a play icon. Each view gets id = hashCode() so that it has its
         * own id.
         */
        init {
            val lh = ParamsUtil.getInstance()
            val viewUtil = CreateViewUtil.getInstance()

            with(itemView) {
                this.orientation = LinearLayout.VERTICAL
                lh.applyDefaultLayoutParams(
                    lh.typePlain,
                    itemView, lh.matchParent, lh.wrapContent,
                    lh.undefinedValue, lh.undefinedValue)
            }
            // The header is 140 units tall with a 20-unit bottom margin and holds the views that
            // are positioned with relative rules.
            BaseRelativeLayout(mContext).let { base ->
                lh.applyRelativeLayoutParams(lh.typeLinear, base,
                    lh.matchParent, lh.getHeightPx(140f), lh.undefinedValue, lh.undefinedValue, lh.undefinedValue, lh.getHeightPx(20f))
                itemView.addView(base)
                thumbView = AppCompatImageView(mContext).also {
                    it.id = it.hashCode()
                    lh.applyDefaultLayoutParams(lh.typeRelative,
                    it, lh.getHeightPx(80f), lh.getHeightPx(80f), lh.getWidthPx(30f), lh.getHeightPx(30f))
                    it.scaleType = ImageView.ScaleType.CENTER_CROP
                    it.setImageResource(R.drawable.zhanwei_yuan_duo)
                    base.addView(it)
                }
                // The same map is passed to every setRelativeRules call below; entries are added
                // to it as views are built and none are removed.
                var rules = hashMapOf<Int, Int>()
                // The 130-unit left offset places the name beside the thumb, which takes a 30-unit
                // margin plus an 80-unit width.
                nameView = viewUtil.createSingleLineText(mContext
                    , ThemeColors.colorBlue, lh.scaleHeight(34f),
                    TextUtils.TruncateAt.END ).also {
                    it.id = it.hashCode()
                    lh.setRelativeRules(it, lh.wrapContent, lh.wrapContent, lh.getWidthPx(
                        130f), lh.getHeightPx(34f), lh.getWidthPx(65f), lh.undefinedValue, rules)
                    base.addView(it)
                }
                // Same left offset as the name, but 82 units from the top instead of 34, so the
                // time sits under the name.
                timeView = viewUtil.createSingleLineText(mContext, ThemeColors.colorRed, lh.scaleHeight(24f),
                    TextUtils.TruncateAt.END).also {
                    it.id = it.hashCode()
                    lh.setRelativeRules(it, lh.wrapContent, lh.wrapContent,
                        lh.getWidthPx(130f), lh.getHeightPx(82f), lh.getWidthPx(
                        65f), lh.undefinedValue, rules)
                    base.addView(it)
                }
                // Aligned to the header's right edge and visible at creation; onBindViewHolder
                // then sets its visibility from selectMode.
                checkView = AppCompatImageView(mContext).also {
                    it.id = it.hashCode()
                    rules.put(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE)
                    lh.setRelativeRules(it, lh.getHeightPx(33f), lh.getHeightPx(33f),
                        lh.undefinedValue, lh.getHeightPx(30f), lh.getWidthPx(30f), lh.undefinedValue, rules)
                    it.setImageResource(R.drawable.rhythm_fenxiang)
                    it.scaleType = ImageView.ScaleType.FIT_CENTER
                    base.addView(it)
                    it.visibility = View.VISIBLE
                }

                // Text and background switch between gray/cream and white/cream when pressed; the
                // label starts hidden, and binding keeps it hidden.
                deleteView = viewUtil.createSingleLineText(mContext, ThemeColors.colorTextGray, lh.scaleHeight(22f),
                    null).also {
                    it.id = it.hashCode()
                    it.setTextColor(CommonUtils.createPressedColorList(ThemeColors.colorTextGray, ThemeColors.colorCream))
                    it.background = CommonUtils.createPressedDrawableWithStroke(Color.WHITE, Color.WHITE, lh.scaleHeight(20f), lh.getHeightPx(2f), ThemeColors.colorCream,
                        ThemeColors.colorCream)
                    it.text = mContext.getString(R.string.delete)
                    it.gravity = Gravity.CENTER
                    rules.put(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE)
                    lh.setRelativeRules(it, lh.getWidthPx(70f), lh.getHeightPx(40f),
                        lh.undefinedValue, lh.getHeightPx(30f), lh.getWidthPx(30f), lh.undefinedValue, rules)
                    base.addView(it)
                    it.visibility = View.GONE
                }

                // Added to the outer vertical itemView rather than the header, so the title flows
                // below the header and shares the same 130-unit left inset.
                titleView = viewUtil.createSingleLineText(mContext,
                    ThemeColors.colorBlue, lh.scaleHeight(28f),
                    TextUtils.TruncateAt.END).also {
                    it.id = it.hashCode()
                    lh.applyRelativeLayoutParams(lh.typeLinear, it, lh.matchParent, lh.wrapContent, lh.getWidthPx(130f),
                        lh.undefinedValue, lh.getWidthPx(30f), lh.getHeightPx(20f))
                    it.typeface = Typeface.DEFAULT_BOLD
                    itemView.addView(it)
                }

                contentView = AppCompatTextView(mContext).also {
                    it.setTextColor(ThemeColors.colorBlue)
                    it.setTextSize(TypedValue.COMPLEX_UNIT_PX, lh.scaleHeight(28f))
                    it.id = it.hashCode()
                    // 底部间距和标题一样
                    lh.applyRelativeLayoutParams(
                        lh.typeLinear, it, lh.matchParent, lh.wrapContent,
                        lh.getWidthPx(130f), lh.undefinedValue,
                        lh.getWidthPx(30f), lh.getHeightPx(20f)
                    )
                    itemView.addView(it)
                }

                // Kept in the holder's container property, and holds the cover, the overlay and
                // the play icon stacked on one another.
                BaseRelativeLayout(mContext).let { container ->
                    this@VH.container = container
                    container.id = container.hashCode()
                    val width = lh.getWidthPx(590f)
                    // The height keeps a 590:322 ratio to the width; a width of 590 px gives 322
                    // px, and 1180 px gives 644 px.
                    val height = (width * 322f / 590f).toInt()
                    lh.applyRelativeLayoutParams(lh.typeLinear, container, width, height,
                        lh.getWidthPx(130f), lh.undefinedValue, lh.getWidthPx(30f), lh.getHeightPx(30f))
                    itemView.addView(container)
                    coverView = AppCompatImageView(mContext).also {
                        it.id = it.hashCode()
                        lh.applyDefaultLayoutParams(lh.typeRelative,
                            it, lh.matchParent, lh.matchParent, lh.undefinedValue, lh.undefinedValue)
                        it.scaleType = ImageView.ScaleType.FIT_CENTER
                        container.addView(it)
                    }
                    // Added after the cover, so it draws above the cover and below the play icon
                    // that comes next, and covers the whole container.
                    View(mContext).let { v ->
                        v.setBackgroundColor(436207616)
                        lh.applyDefaultLayoutParams(lh.typeRelative,
                            v, lh.matchParent, lh.matchParent, lh.undefinedValue, lh.undefinedValue)
                        container.addView(v)
                    }
                    // Centred in the container at 80 by 80 units.
                    playIcon = AppCompatImageView(mContext).also {
                        it.id = it.hashCode()
                        rules.put(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE)
                        lh.setRelativeRulesOnly(it, lh.getHeightPx(80f),
                            lh.getHeightPx(80f), rules)
                        it.scaleType = ImageView.ScaleType.FIT_CENTER
                        it.setImageResource(R.drawable.bofang_shipin)
                        container.addView(it)
                    }
                }
            }
        }
    }
}
