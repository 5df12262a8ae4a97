/*
 * Shows a popup holding a vertical list of three text options with thin dividers between them,
 * drawn over a speech-bubble background with a small arrow. The init block builds a RelativeLayout
 * containing an image view, whose drawable is a BubbleDrawable, and a LinearLayout of options.
 * showAtAnchor checks the space below the anchor, picks the arrow direction and animation,
 * rebuilds the list's layout, installs a fresh BubbleDrawable and shows the window. Clicking an
 * option passes its title to the registered OptionListener and dismisses the popup. BubbleDrawable
 * reads the popup's size back through its owner to shape its paths.
 */
package mcom.jduo.star.exchange

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import com.valtarex.utils.ParamsUtil
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.ScreenUtils

import mcom.jduo.R

/**
 * Popup whose content is built entirely in code; the activity is used to construct every child
 * view and to read the screen size when showing.
 */
class OptionPopup(mContext: AppCompatActivity) : PopupWindow() {

    /**
     * Callback for a chosen option; it receives the title text, which is the only identifier of
     * the option picked.
     */
    interface OptionListener {
        fun onOptionSelected(option: String)
    }

    private val activity: AppCompatActivity = mContext

    /**
     * All sizes below come from this helper, so the popup, the bubble paths and the text scale
     * together.
     */
    private val dims: ParamsUtil = ParamsUtil.getLazyInstance()
    /**
     * width and height are fixed at construction and read by BubbleDrawable through getPopupWidth
     * and getPopupHeight.
     */
    private val width: Int = dims.getWidthPx(360f)
    private val height: Int = dims.getHeightPx(309f)
    private val arrow: AppCompatImageView
    private val optionsContainer: LinearLayout

    private var listener: OptionListener? = null

    init {
        val layout = RelativeLayout(mContext)
        dims.applyDefaultLayoutParams(dims.getTypeRelative(), layout, width, height, dims.getUndefinedValue(), dims.getUndefinedValue())
        // Lets children draw outside their own bounds, so the bubble is not cut at the layout's
        // edge.
        layout.clipChildren = false

        arrow = AppCompatImageView(mContext)
        // The bubble image covers the full popup area, so the arrow can sit at either the top or
        // the bottom edge.
        dims.applyDefaultLayoutParams(dims.getTypeRelative(), arrow, width, height, dims.getUndefinedValue(), dims.getUndefinedValue())
        arrow.setImageDrawable(createBubbleDrawable(true))
        layout.addView(arrow)

        optionsContainer = LinearLayout(mContext)
        optionsContainer.orientation = LinearLayout.VERTICAL
        dims.applyDefaultLayoutParams(dims.getTypeRelative(), optionsContainer, dims.getMatchParent(), dims.getHeightPx(302f), dims.getUndefinedValue(), dims.getHeightPx(7f))
        // Added after the arrow image, so the options draw on top of the bubble; its last argument
        // reuses the 7 value passed as arrowHeight in createBubbleDrawable.
        layout.addView(optionsContainer)

        // Child order is option, divider, option, divider, option; each divider is 1 unit high
        // with 10-unit side margins.
        addOption("编辑")
        val editDivider = View(mContext)
        editDivider.setBackgroundColor(0xFFF1F1F1.toInt())
        dims.applyMarginLayoutParams(dims.getTypeLinear(), editDivider, dims.getMatchParent(), dims.getHeightPx(1f), dims.getWidthPx(10f), dims.getUndefinedValue(), dims.getWidthPx(10f), dims.getUndefinedValue())
        optionsContainer.addView(editDivider)
        addOption("删除")
        val deleteDivider = View(mContext)
        deleteDivider.setBackgroundColor(0xFFF1F1F1.toInt())
        dims.applyMarginLayoutParams(dims.getTypeLinear(), deleteDivider, dims.getMatchParent(), dims.getHeightPx(1f), dims.getWidthPx(10f), dims.getUndefinedValue(), dims.getWidthPx(10f), dims.getUndefinedValue())
        optionsContainer.addView(deleteDivider)
        addOption("取消")

        contentView = layout
        setWidth(width)
        setHeight(height)
        // Focusable and outside-touchable with a background set, so touches outside the window can
        // dismiss it; the transparent background leaves only the drawn bubble visible.
        isFocusable = true
        isOutsideTouchable = true
        // PopupWindow elevation exists only from API 21 on, so older devices get no shadow
        // elevation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.elevation = 13f
        }
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    fun getPopupWidth(): Int {
        return width
    }

    fun getPopupHeight(): Int {
        return height
    }

    /**
     * Returns this for chaining; passing null clears the listener, and clicks then only dismiss.
     */
    fun setOptionListener(listener: OptionListener?): OptionPopup {
        this.listener = listener
        return this
    }

    /**
     * flag picks the arrow direction, true meaning arrow up; each call builds new paths and
     * paints, so drawables never share state.
     */
    private fun createBubbleDrawable(flag: Boolean): Drawable {
        val scale = dims.getWidthPx(2f)
        val gap = dims.getHeightPx(2f)
        val cornerRadius = dims.scaleWidth(12f)
        val arrowHeight = dims.getHeightPx(7f)
        // The fill path is inset by scale horizontally and gap vertically, leaving a thin rim of
        // the translucent shadow paint visible around the white fill.
        return BubbleDrawable(Path(), this, Path(), scale, flag, arrowHeight, cornerRadius, RectF(), gap, Paint().apply {
            // This Int literal has alpha byte 0x33, so the rim is mostly transparent.
            color = 0x33BBC5D1
            style = Paint.Style.FILL
            isAntiAlias = true
        }, Paint().apply {
            color = Color.WHITE
            style = Paint.Style.FILL
            isAntiAlias = true
        })
    }

    private fun addOption(title: String) {
        val textView = AppCompatTextView(activity)
        // Each option row is 100 units high with 10-unit side margins, matching the dividers.
        dims.applyMarginLayoutParams(dims.getTypeLinear(), textView, dims.getMatchParent(), dims.getHeightPx(100f), dims.getWidthPx(10f), dims.getUndefinedValue(), dims.getWidthPx(10f), dims.getUndefinedValue())
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, dims.scaleWidth(34f))
        textView.setTextColor(0xFF868FBF.toInt())
        textView.text = title
        textView.gravity = Gravity.CENTER
        // Both padding calls zero all sides, including relative start and end padding.
        textView.setPadding(0, 0, 0, 0)
        textView.setPaddingRelative(0, 0, 0, 0)
        textView.includeFontPadding = false
        // Clicks for which CommonUtils.isFastClickA(500) returns true are ignored; otherwise the
        // listener is notified before the popup dismisses itself.
        textView.setOnClickListener {
            if (!CommonUtils.isFastClickA(500)) {
                listener?.onOptionSelected(title)
                dismiss()
            }
        }
        optionsContainer.addView(textView)
    }

    /**
     * itemLocation must hold at least two values, read as the anchor's x and y in screen pixels.
     */
    fun showAtAnchor(view: View, itemLocation: IntArray) {
        val anchorX = itemLocation[0]
        val anchorY = itemLocation[1]
        val screenWidth = ScreenUtils.getScreenWidth(activity)
        val screenHeight = ScreenUtils.getScreenHeight(activity)
        val yPos = anchorY + dims.getHeightPx(72f)
        // True when the space under yPos exceeds the popup height; for example, with screenHeight
        // 2000, yPos 600 and height 309, 1400 > 309 gives the arrow-up bubble placed below yPos.
        val isAbove = screenHeight - yPos > height
        if (isAbove) {
            animationStyle = R.style.popupArrowUpAnim
            // update() pushes the new animation style to the window.
            update()
            // The list's layout is rebuilt on every show, because an earlier show may have left
            // the other branch's parameters in place.
            dims.applyDefaultLayoutParams(dims.getTypeRelative(), optionsContainer, dims.getMatchParent(), dims.getHeightPx(302f), dims.getUndefinedValue(), dims.getHeightPx(7f))
            arrow.setImageDrawable(createBubbleDrawable(true))
        } else {
            animationStyle = R.style.popupDelAnim
            update()
            dims.applyMarginLayoutParams(dims.getTypeRelative(), optionsContainer, dims.getMatchParent(), dims.getHeightPx(302f), dims.getUndefinedValue(), dims.getUndefinedValue(), dims.getUndefinedValue(), dims.getHeightPx(7f))
            arrow.setImageDrawable(createBubbleDrawable(false))
        }
        // Example with hypothetical pixels: anchorX 0, screenWidth 1080, width 360 gives x = 0 +
        // 540 - 180 = 360, centring the popup horizontally.
        val x = (anchorX + screenWidth / 2f - width / 2f).toInt()
        // Bottom edge of the popup
        val y = if (isAbove) yPos.toFloat() + height else if (yPos < screenHeight) yPos.toFloat() else anchorY + (screenHeight - anchorY) / 2f
        // Gravity 0 places the window by its top-left corner, so y is converted from bottom edge
        // to top. Arrow up: top = yPos. Otherwise, if yPos is on screen, the bubble ends at yPos;
        // for example yPos 1900, height 309 gives top 1591. If yPos is past the screen bottom, the
        // bottom edge sits halfway between anchorY and the screen bottom.
        showAtLocation(view, 0, x, (y - height).toInt())
    }

    // shadowPath outlines the whole bubble, fillPath is the same shape inset by offset/gap
    private class BubbleDrawable(
        private val shadowPath: Path,
        private val owner: OptionPopup,
        private val fillPath: Path,
        private val offset: Int,
        private val arrowUp: Boolean,
        private val arrowHeight: Int,
        private val radius: Float,
        private val rect: RectF,
        private val gap: Int,
        private val shadowPaint: Paint,
        private val fillPaint: Paint
    ) : Drawable() {

        /**
         * Both paths start at the left edge's midpoint and run clockwise: up the left side, around
         * the top-left corner, across the top, down the right side, along the bottom and back. The
         * fill path traces the same points, shifted in by offset on x and gap on y.
         */
        override fun draw(canvas: Canvas) {
            shadowPath.moveTo(0f, owner.getPopupHeight() / 2f)
            fillPath.moveTo(offset.toFloat(), owner.getPopupHeight() / 2f)
            if (arrowUp) {
                shadowPath.lineTo(0f, arrowHeight + radius)
                // rect[l, t, r] = b is Kotlin's indexing syntax for RectF.set(left, top, right,
                // bottom); a 2·radius square starting at angle 180 with a 90-degree sweep gives
                // the top-left rounded corner.
                rect[0f, arrowHeight.toFloat(), radius * 2f] = arrowHeight + radius * 2f
                shadowPath.arcTo(rect, 180f, 90f)
                fillPath.lineTo(offset.toFloat(), gap.toFloat() + arrowHeight + radius)
                rect[offset.toFloat(), gap.toFloat() + arrowHeight, offset + radius * 2f] = gap.toFloat() + arrowHeight + radius * 2f
                fillPath.arcTo(rect, 180f, 90f)
                // The arrow is a triangle with a base 2·arrowHeight wide; with width 360 and
                // arrowHeight 7 the base spans x 173 to 187 and the tip is at (180, 0), above the
                // body's top at y = arrowHeight.
                shadowPath.lineTo(owner.getPopupWidth() / 2f - arrowHeight, arrowHeight.toFloat())
                fillPath.lineTo(owner.getPopupWidth() / 2f - arrowHeight, gap.toFloat() + arrowHeight)
                shadowPath.lineTo(owner.getPopupWidth() / 2f, 0f)
                fillPath.lineTo(owner.getPopupWidth() / 2f, gap.toFloat())
                shadowPath.lineTo(owner.getPopupWidth() / 2f + arrowHeight, arrowHeight.toFloat())
                fillPath.lineTo(owner.getPopupWidth() / 2f + arrowHeight, gap.toFloat() + arrowHeight)
                shadowPath.lineTo(owner.getPopupWidth() - radius, arrowHeight.toFloat())
                rect[owner.getPopupWidth() - radius * 2f, arrowHeight.toFloat(), owner.getPopupWidth().toFloat()] = arrowHeight + radius * 2f
                shadowPath.arcTo(rect, -90f, 90f)
                fillPath.lineTo(owner.getPopupWidth() - radius - offset, gap.toFloat() + arrowHeight)
                rect[owner.getPopupWidth() - radius * 2f - offset, gap.toFloat() + arrowHeight, owner.getPopupWidth().toFloat() - offset] = gap.toFloat() + arrowHeight + radius * 2f
                fillPath.arcTo(rect, -90f, 90f)
                shadowPath.lineTo(owner.getPopupWidth().toFloat(), owner.getPopupHeight() - radius)
                rect[owner.getPopupWidth() - radius * 2f, owner.getPopupHeight() - radius * 2f, owner.getPopupWidth().toFloat()] = owner.getPopupHeight().toFloat()
                shadowPath.arcTo(rect, 0f, 90f)
                fillPath.lineTo(owner.getPopupWidth().toFloat() - offset, owner.getPopupHeight() - radius - gap)
                rect[owner.getPopupWidth() - radius * 2f - offset, owner.getPopupHeight() - radius * 2f - gap, owner.getPopupWidth().toFloat() - offset] = owner.getPopupHeight().toFloat() - gap
                fillPath.arcTo(rect, 0f, 90f)
                shadowPath.lineTo(radius, owner.getPopupHeight().toFloat())
                rect[0f, owner.getPopupHeight().toFloat() - radius * 2f, radius * 2f] = owner.getPopupHeight().toFloat()
                shadowPath.arcTo(rect, 90f, 90f)
                fillPath.lineTo(offset + radius, owner.getPopupHeight().toFloat() - gap)
                rect[offset.toFloat(), owner.getPopupHeight().toFloat() - gap - radius * 2f, offset + radius * 2f] = owner.getPopupHeight().toFloat() - gap
                fillPath.arcTo(rect, 90f, 90f)
            } else {
                // Arrow-down shape: the body fills y 0 to height - arrowHeight, leaving the bottom
                // strip for the arrow.
                shadowPath.lineTo(0f, radius)
                rect[0f, 0f, radius * 2f] = radius * 2f
                shadowPath.arcTo(rect, 180f, 90f)
                fillPath.lineTo(offset.toFloat(), gap + radius)
                rect[offset.toFloat(), gap.toFloat(), offset + radius * 2f] = gap + radius * 2f
                fillPath.arcTo(rect, 180f, 90f)
                shadowPath.lineTo(owner.getPopupWidth() - radius, 0f)
                rect[owner.getPopupWidth() - radius * 2f, 0f, owner.getPopupWidth().toFloat()] = radius * 2f
                shadowPath.arcTo(rect, -90f, 90f)
                fillPath.lineTo(owner.getPopupWidth() - radius - offset, gap.toFloat())
                rect[owner.getPopupWidth() - radius * 2f - offset, gap.toFloat(), owner.getPopupWidth().toFloat() - offset] = gap + radius * 2f
                fillPath.arcTo(rect, -90f, 90f)
                shadowPath.lineTo(owner.getPopupWidth().toFloat(), owner.getPopupHeight().toFloat() - arrowHeight - radius)
                rect[owner.getPopupWidth() - radius * 2f, owner.getPopupHeight().toFloat() - arrowHeight - radius * 2f, owner.getPopupWidth().toFloat()] = owner.getPopupHeight().toFloat() - arrowHeight
                shadowPath.arcTo(rect, 0f, 90f)
                fillPath.lineTo(owner.getPopupWidth().toFloat() - offset, owner.getPopupHeight().toFloat() - arrowHeight - radius - gap)
                rect[owner.getPopupWidth() - radius * 2f - offset, owner.getPopupHeight().toFloat() - arrowHeight - radius * 2f - gap, owner.getPopupWidth().toFloat() - offset] = owner.getPopupHeight().toFloat() - arrowHeight - gap
                fillPath.arcTo(rect, 0f, 90f)
                // The bottom edge is traced right to left, so the arrow's right base point comes
                // first, then the tip at the full height, then the left base point.
                shadowPath.lineTo(owner.getPopupWidth() / 2f + arrowHeight, owner.getPopupHeight().toFloat() - arrowHeight)
                fillPath.lineTo(owner.getPopupWidth() / 2f + arrowHeight, owner.getPopupHeight().toFloat() - arrowHeight - gap)
                shadowPath.lineTo(owner.getPopupWidth() / 2f, owner.getPopupHeight().toFloat())
                fillPath.lineTo(owner.getPopupWidth() / 2f, owner.getPopupHeight().toFloat() - gap)
                shadowPath.lineTo(owner.getPopupWidth() / 2f - arrowHeight, owner.getPopupHeight().toFloat() - arrowHeight)
                fillPath.lineTo(owner.getPopupWidth() / 2f - arrowHeight, owner.getPopupHeight().toFloat() - arrowHeight - gap)
                shadowPath.lineTo(radius, owner.getPopupHeight().toFloat() - arrowHeight)
                rect[0f, owner.getPopupHeight().toFloat() - arrowHeight - radius * 2f, radius * 2f] = owner.getPopupHeight().toFloat() - arrowHeight
                shadowPath.arcTo(rect, 90f, 90f)
                fillPath.lineTo(offset + radius, owner.getPopupHeight().toFloat() - arrowHeight - gap)
                rect[offset.toFloat(), owner.getPopupHeight().toFloat() - arrowHeight - gap - radius * 2f, offset + radius * 2f] = owner.getPopupHeight().toFloat() - arrowHeight - gap
                fillPath.arcTo(rect, 90f, 90f)
            }
            // The shadow shape is drawn first and the inset fill over it, so only the rim keeps
            // the shadow colour.
            shadowPath.close()
            fillPath.close()
            canvas.drawPath(shadowPath, shadowPaint)
            canvas.drawPath(fillPath, fillPaint)
        }

        /**
         * Alpha and colour filters are ignored; TRANSLUCENT is reported because the shadow paint
         * is partly transparent and the areas outside the rounded corners stay empty.
         */
        override fun setAlpha(alpha: Int) {}
        override fun setColorFilter(colorFilter: ColorFilter?) {}
        override fun getOpacity(): Int {
            return PixelFormat.TRANSLUCENT
        }

        /**
         * The drawable reports the popup's own size to the image view that hosts it.
         */
        override fun getIntrinsicWidth(): Int {
            return owner.getPopupWidth()
        }

        override fun getIntrinsicHeight(): Int {
            return owner.getPopupHeight()
        }
    }
}
