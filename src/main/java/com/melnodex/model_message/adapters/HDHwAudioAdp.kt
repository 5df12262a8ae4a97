/*
 * Shows a fixed three-row list of audio entries. Each row has a bold title on the left and, on the
 * right, either a tinted audio image or a pill-shaped play button with a text label. VH's init
 * builds every row in code, sizing views through ParamsUtil and placing them with one accumulating
 * rule map. onBindViewHolder only sets the title text and chooses which of the two right-side
 * views is visible, based on the position. The row count and texts are fixed per position.
 */
package com.melnodex.model_message.adapters

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.valtarex.ThemeColors
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseLinearLayout
import com.valtarex.views.BaseRelativeLayout
import com.melnodex.model_message.R
import com.zalrabex.billing.utils.CommonUtils

class HDHwAudioAdp(val mContext: Context) : RecyclerView.Adapter<HDHwAudioAdp.VH>() {
    inner class VH(itemV: BaseRelativeLayout) : RecyclerView.ViewHolder(itemV) {
        private val container: BaseLinearLayout
        private val iconView: AppCompatImageView
        private val titleView: AppCompatTextView
        /**
         * These getters let onBindViewHolder reach the private views built in init.
         */
        fun getContainer(): BaseLinearLayout {
            return container
        }

        fun getIcon(): AppCompatImageView {
            return iconView
        }

        fun getTitle(): AppCompatTextView {
            return titleView
        }

        init {
            val c: ParamsUtil = ParamsUtil.lazyInstance
            val cv: CreateViewUtil = CreateViewUtil.instance
            // one rule map shared by all children, so rules accumulate
            val map = HashMap<Int, Int>()
            c.applyDefaultLayoutParams(c.typePlain, itemV, c.matchParent, c.wrapContent, c.undefinedValue, c.undefinedValue)
            itemV.setBackgroundColor(Color.WHITE)
            // The minimum height keeps short, one-line titles at a 120-unit row height while
            // longer titles can grow the row.
            itemV.minimumHeight = c.getHeightPx(120F)

            //container start
            container = BaseLinearLayout(mContext)
            container.id = container.hashCode()
            itemV.addView(container)

            // This is the pill height, and its width keeps a 140:60 ratio. If getHeightPx(60F)
            // returns 60, the width is 140; if it returns 90, the width is 210.
            val restrictedHeight = c.getHeightPx(60F)
            map[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
            map[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
            c.setRelativeRules(container, (restrictedHeight * 140F / 60F).toInt(), restrictedHeight,
                c.undefinedValue, c.getHeightPx(30F), c.getWidthPx(30F), c.getHeightPx(30F),
                map)
            container.orientation = LinearLayout.HORIZONTAL
            container.gravity = Gravity.CENTER_VERTICAL or Gravity.CENTER_HORIZONTAL
            // Derived from restrictedHeight using the same safeDivide call that gives the label's
            // last margin argument below.
            val strokeWidthVertical = c.safeDivide(restrictedHeight.toFloat(), 3F, 60F).toInt()
            // A corner radius of half the height fully rounds both ends, which gives the pill
            // shape.
            container.background = CommonUtils.createPressedDrawableWithStroke(
                Color.WHITE, 0xFFFAFAFA.toInt(), restrictedHeight / 2F,
                strokeWidthVertical, ThemeColors.getColorSlateLight(), ThemeColors.getColorSlate()
            )

            //container children start
            val playIcon = AppCompatImageView(mContext)
            container.addView(playIcon)
            // Both sides come from getHeightPx, so the icon keeps its 19:25 proportion on every
            // screen.
            c.applyDefaultLayoutParams(c.typeLinear, playIcon, c.getHeightPx(19F), c.getHeightPx(25F), c.undefinedValue, c.undefinedValue)
            playIcon.setImageResource(R.drawable.dd_msg_bofang_bai)
            // The tint matches the label colour, so the icon and text read as one button.
            playIcon.setColorFilter(ThemeColors.getColorSlateLight())

            val containerTextView = cv.createSingleLineText(mContext, ThemeColors.getColorSlateLight(), c.scaleHeight(28F), TextUtils.TruncateAt.END)
            container.addView(containerTextView)
            c.applyLayoutParamsWithMargins(c.typeLinear, containerTextView, c.wrapContent, c.wrapContent, c.getWidthPx(9F),
                c.undefinedValue, c.undefinedValue, c.safeDivide(restrictedHeight.toFloat(), 3F, 60F).toInt())
            containerTextView.text = mContext.getString(R.string.hw_play_str)
            containerTextView.setTypeface(Typeface.DEFAULT_BOLD, Typeface.NORMAL)
            //container children end
            //container end

            //titleview start
            titleView = AppCompatTextView(mContext)
            itemV.addView(titleView)
            titleView.id = titleView.hashCode()
            titleView.setTextColor(ThemeColors.getColorBlue())
            // Size is given in pixels because scaleHeight already returns a screen-scaled value.
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, c.scaleHeight(34F))
            titleView.setTypeface(Typeface.DEFAULT_BOLD, Typeface.BOLD)
            titleView.setLineSpacing(0F, 1.2F)
            // Reserves the pill's width plus 35 units on the right, so a long title wraps before
            // reaching the button.
            val startRightMargin = (restrictedHeight * 140F / 60F).toInt() + c.getWidthPx(35F)
            // ALIGN_PARENT_RIGHT from the container is still in the map. The title is therefore
            // pinned to both parent edges, and its margins set its span.
            map[RelativeLayout.ALIGN_PARENT_LEFT] = RelativeLayout.TRUE
            map[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
            c.setRelativeRules(titleView, c.matchParent, c.wrapContent, c.getWidthPx(8F), c.getHeightPx(30F), startRightMargin, c.getHeightPx(30F),
                map)
            //titleview end

            //iconview start
            iconView = AppCompatImageView(mContext)
            iconView.id = iconView.hashCode()
            itemV.addView(iconView)
            // Despite its name, this value becomes the image's height, and the width follows a
            // 100:34 ratio. For example, 34 gives 100 wide. iconHeight is used as the right
            // margin.
            val iconWidth = c.getHeightPx(34F)
            val iconHeight = c.getWidthPx(30F) + c.getHeightPx(20F)
            // These keys are already present with the same value. The map also still carries
            // ALIGN_PARENT_LEFT from the title.
            map[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
            map[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
            c.setRelativeRules(iconView, (iconWidth * 100F / 34F).toInt(), iconWidth, c.undefinedValue,
                c.getHeightPx(30F), iconHeight, c.getHeightPx(30F),
                map)
            iconView.setImageResource(R.drawable.voice_comment_play0)
            // SRC_ATOP tints only the drawn pixels of the image and keeps its transparent areas.
            iconView.setColorFilter(ThemeColors.getColorSlateLight(), PorterDuff.Mode.SRC_ATOP)
            //iconview end
        }
    }

    override fun getItemCount(): Int {
        // The count is fixed at 3, matching the three cases in onBindViewHolder.
        return 3
    }

    override fun onBindViewHolder(vh: VH, position: Int) {
        // Position 0 shows only the audio image. Positions 1 and 2 show only the play pill.
        when (position) {
            0 -> {
                vh.getTitle().text = "乐曲《欢乐颂》伴奏"
                vh.getIcon().visibility = View.VISIBLE
                vh.getContainer().visibility = View.GONE
            }
            1 -> {
                vh.getTitle().text = "新版爵士鼓教材考学自用学习者入门级别 1-1"
                vh.getIcon().visibility = View.GONE
                vh.getContainer().visibility = View.VISIBLE
            }
            2 -> {
                vh.getTitle().text = "乐曲《欢乐颂》伴奏曲伴奏曲伴奏"
                vh.getIcon().visibility = View.GONE
                vh.getContainer().visibility = View.VISIBLE
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        // The parent is unused. VH's init builds the whole row inside this empty layout.
        return VH(BaseRelativeLayout(mContext))
    }
}
