/*
 * Shows a fixed-size popup menu of three text options stacked over a white rounded bubble whose
 * arrow points up or down toward a list item. The constructor builds a RelativeLayout holding two
 * children: an image view that shows the bubble drawable, and a vertical container of options
 * separated by thin dividers. It then sets the window size, focus and outside-touch behaviour.
 * ArrowBubbleDrawable reads the popup's width and height back through its getters to trace a
 * shadow outline and an inset white fill. showNearItem displays the popup, choosing the arrow
 * direction, animation and container layout from the space below the item before positioning the
 * window.
 */
package com.melnodex.model_teach.views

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

import com.melnodex.model_teach.R
import com.valtarex.utils.ParamsUtil
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.ScreenUtils

/**
 * Owns its whole view tree; the activity given here is the context for every created view and the
 * source of screen size in showNearItem.
 */
class ArrowOptionPopup(mContext: AppCompatActivity) : PopupWindow() {
    private val activity = mContext

    /**
     * All sizes go through this shared helper, so the numbers below are passed through its scaling
     * rather than used as raw pixels.
     */
    private val sizeHelper: ParamsUtil = ParamsUtil.getLazyInstance()
    /**
     * Fixed at construction and used three ways: as the window size, as the arrow image size and
     * as the drawable's geometry through getPopupWidth/getPopupHeight.
     */
    private val popupWidth: Int = sizeHelper.getWidthPx(360f)
    private val popupHeight: Int = sizeHelper.getHeightPx(209f)

    private val arrowView: AppCompatImageView
    private val optionContainer: LinearLayout
    private val cancelButton: AppCompatTextView

    /**
     * Null until setOptionListener is called; taps before that still dismiss the popup but notify
     * nobody.
     */
    private var optionListener: OptionClickListener? = null

    /**
     * Receives the label text of the tapped option, so callers tell options apart by that exact
     * string, including the last one.
     */
    interface OptionClickListener {
        fun onOptionSelected(option: String)
    }

    init {
        val root = RelativeLayout(mContext)
        sizeHelper.applyDefaultLayoutParams(
            sizeHelper.getTypeRelative(),
            root,
            popupWidth,
            popupHeight,
            sizeHelper.getUndefinedValue(),
            sizeHelper.getUndefinedValue(),
        )
        // Lets children draw outside the root's bounds instead of being clipped to it.
        root.clipChildren = false

        // Sized to the full popup so the bubble drawable covers the whole window; it starts with
        // the arrow on top and is replaced in showNearItem.
        arrowView = AppCompatImageView(mContext)
        sizeHelper.applyDefaultLayoutParams(
            sizeHelper.getTypeRelative(),
            arrowView,
            popupWidth,
            popupHeight,
            sizeHelper.getUndefinedValue(),
            sizeHelper.getUndefinedValue(),
        )
        arrowView.setImageDrawable(createArrowDrawable(true))
        // Added before the option container, so the container is drawn above the bubble.
        root.addView(arrowView)

        optionContainer = LinearLayout(mContext).apply {
            orientation = LinearLayout.VERTICAL
        }
        // Width matches the parent and height wraps the options until showNearItem replaces these
        // params; the last argument reuses the getHeightPx(7f) value that createArrowDrawable uses
        // as the arrow depth.
        sizeHelper.applyDefaultLayoutParams(
            sizeHelper.getTypeRelative(),
            optionContainer,
            sizeHelper.getMatchParent(),
            sizeHelper.getWrapContent(),
            sizeHelper.getUndefinedValue(),
            sizeHelper.getHeightPx(7f),
        )
        root.addView(optionContainer)

        // Must run after optionContainer is assigned because addOption appends to it; the
        // resulting child order is option, divider, option, divider, option.
        addOption("编辑")
        // Light grey line one height unit tall, given the same getWidthPx(10f) side values as the
        // option buttons.
        val divider1 = View(mContext).apply { setBackgroundColor(0xFFF1F1F1.toInt()) }
        sizeHelper.applyMarginLayoutParams(
            sizeHelper.getTypeLinear(),
            divider1,
            sizeHelper.getMatchParent(),
            sizeHelper.getHeightPx(1f),
            sizeHelper.getWidthPx(10f),
            sizeHelper.getUndefinedValue(),
            sizeHelper.getWidthPx(10f),
            sizeHelper.getUndefinedValue(),
        )
        optionContainer.addView(divider1)

        addOption("删除")
        val divider2 = View(mContext).apply { setBackgroundColor(0xFFF1F1F1.toInt()) }
        sizeHelper.applyMarginLayoutParams(
            sizeHelper.getTypeLinear(),
            divider2,
            sizeHelper.getMatchParent(),
            sizeHelper.getHeightPx(1f),
            sizeHelper.getWidthPx(10f),
            sizeHelper.getUndefinedValue(),
            sizeHelper.getWidthPx(10f),
            sizeHelper.getUndefinedValue(),
        )
        optionContainer.addView(divider2)

        // Only the last option is kept in a field so setCancelVisible can hide it.
        cancelButton = addOption("取消")

        contentView = root
        setWidth(popupWidth)
        setHeight(popupHeight)
        isFocusable = true
        isOutsideTouchable = true
        // Elevation on PopupWindow exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            elevation = 13f
        }
        // Transparent window background so only the drawn bubble and its shadow band show.
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    /**
     * Builds fresh paths, paints and a scratch rect on every call, so each returned drawable owns
     * its own path objects. The fill is opaque white and the shadow a translucent grey-blue.
     */
    private fun createArrowDrawable(arrowOnTop: Boolean): Drawable {
        // arrowWidth and arrowHeight are the horizontal and vertical insets of the fill inside the
        // shadow outline, arrowSize is the corner radius, and arrowOffset is both the arrow's
        // depth and half its base width.
        val arrowWidth = sizeHelper.getWidthPx(2f)
        val arrowHeight = sizeHelper.getHeightPx(2f)
        val arrowSize = sizeHelper.scaleWidth(12f)
        val arrowOffset = sizeHelper.getHeightPx(7f)
        val tempRect = RectF()
        val shadowPath = Path()
        val shadowPaint = Paint().apply {
            color = 0x33BBC5D1
            style = Paint.Style.FILL
            isAntiAlias = true
        }
        val fillPath = Path()
        val fillPaint = Paint().apply {
            color = 0xFFFFFFFF.toInt()
            style = Paint.Style.FILL
            isAntiAlias = true
        }

        // Arguments are positional and several share a type, so their order must match the
        // constructor exactly.
        return ArrowBubbleDrawable(
            shadowPath,
            this,
            fillPath,
            arrowWidth,
            arrowOnTop,
            arrowOffset,
            arrowSize,
            tempRect,
            arrowHeight,
            shadowPaint,
            fillPaint,
        )
    }

    // Rounded bubble with an arrow at the top or bottom centre; the fill path is inset
    // inside the shadow path so a thin shadow border remains visible.
    private class ArrowBubbleDrawable(
        private val shadowPath: Path,
        private val popup: ArrowOptionPopup,
        private val fillPath: Path,
        private val arrowWidth: Int,
        private val arrowOnTop: Boolean,
        private val arrowOffset: Int,
        private val arrowSize: Float,
        private val rect: RectF,
        private val arrowHeight: Int,
        private val shadowPaint: Paint,
        private val fillPaint: Paint,
    ) : Drawable() {
        /**
         * Traces both outlines clockwise from the left edge's midpoint: up the left side, round
         * the top-left corner, along the top, then round the other three corners and back, with
         * the arrow on the top or bottom edge. Each arc's bounding rect is a square 2×arrowSize
         * wide, e.g. 24 px for arrowSize 12; rect is scratch reused between arcs.
         */
        override fun draw(canvas: Canvas) {
            // Taken from the popup on each draw, not from the canvas bounds.
            val width = popup.getPopupWidth()
            val height = popup.getPopupHeight()
            shadowPath.moveTo(0f, height / 2f)
            fillPath.moveTo(arrowWidth.toFloat(), height / 2f)

            // Arrow-on-top case: the body's top edge sits at y arrowOffset and the arrow tip
            // touches y 0.
            if (arrowOnTop) {
                shadowPath.lineTo(0f, arrowOffset + arrowSize)
                rect.set(0f, arrowOffset.toFloat(), arrowSize * 2f, arrowOffset + arrowSize * 2f)
                shadowPath.arcTo(rect, 180f, 90f)
                fillPath.lineTo(arrowWidth.toFloat(), arrowHeight + arrowOffset + arrowSize)
                rect.set(arrowWidth.toFloat(), arrowHeight + arrowOffset.toFloat(), arrowWidth + arrowSize * 2f, arrowHeight + arrowOffset + arrowSize * 2f)
                fillPath.arcTo(rect, 180f, 90f)
                // The arrow base spans width/2 ± arrowOffset; with width 360 and arrowOffset 7 it
                // runs from x 173 to 187, with the tip at (180, 0). The fill repeats it shifted
                // down by arrowHeight.
                shadowPath.lineTo(width / 2f - arrowOffset, arrowOffset.toFloat())
                fillPath.lineTo(width / 2f - arrowOffset, arrowHeight + arrowOffset.toFloat())
                shadowPath.lineTo(width / 2f, 0f)
                fillPath.lineTo(width / 2f, arrowHeight.toFloat())
                shadowPath.lineTo(width / 2f + arrowOffset, arrowOffset.toFloat())
                fillPath.lineTo(width / 2f + arrowOffset, arrowHeight + arrowOffset.toFloat())
                shadowPath.lineTo(width - arrowSize, arrowOffset.toFloat())
                rect.set(width - arrowSize * 2f, arrowOffset.toFloat(), width.toFloat(), arrowOffset + arrowSize * 2f)
                shadowPath.arcTo(rect, -90f, 90f)
                fillPath.lineTo(width - arrowSize - arrowWidth, arrowHeight + arrowOffset.toFloat())
                rect.set(width - arrowSize * 2f - arrowWidth, arrowHeight + arrowOffset.toFloat(), width.toFloat() - arrowWidth, arrowHeight + arrowOffset + arrowSize * 2f)
                fillPath.arcTo(rect, -90f, 90f)
                shadowPath.lineTo(width.toFloat(), height - arrowSize)
                rect.set(width - arrowSize * 2f, height - arrowSize * 2f, width.toFloat(), height.toFloat())
                shadowPath.arcTo(rect, 0f, 90f)
                fillPath.lineTo(width.toFloat() - arrowWidth, height - arrowSize - arrowHeight)
                rect.set(width - arrowSize * 2f - arrowWidth, height - arrowSize * 2f - arrowHeight, width.toFloat() - arrowWidth, height.toFloat() - arrowHeight)
                fillPath.arcTo(rect, 0f, 90f)
                shadowPath.lineTo(arrowSize, height.toFloat())
                rect.set(0f, height - arrowSize * 2f, arrowSize * 2f, height.toFloat())
                shadowPath.arcTo(rect, 90f, 90f)
                fillPath.lineTo(arrowWidth + arrowSize, height.toFloat() - arrowHeight)
                rect.set(arrowWidth.toFloat(), height.toFloat() - arrowHeight - arrowSize * 2f, arrowWidth + arrowSize * 2f, height.toFloat() - arrowHeight)
                fillPath.arcTo(rect, 90f, 90f)
            } else {
                shadowPath.lineTo(0f, arrowSize)
                rect.set(0f, 0f, arrowSize * 2f, arrowSize * 2f)
                shadowPath.arcTo(rect, 180f, 90f)
                fillPath.lineTo(arrowWidth.toFloat(), arrowHeight + arrowSize)
                rect.set(arrowWidth.toFloat(), arrowHeight.toFloat(), arrowWidth + arrowSize * 2f, arrowHeight + arrowSize * 2f)
                fillPath.arcTo(rect, 180f, 90f)
                shadowPath.lineTo(width - arrowSize, 0f)
                rect.set(width - arrowSize * 2f, 0f, width.toFloat(), arrowSize * 2f)
                shadowPath.arcTo(rect, -90f, 90f)
                fillPath.lineTo(width - arrowSize - arrowWidth, arrowHeight.toFloat())
                rect.set(width - arrowSize * 2f - arrowWidth, arrowHeight.toFloat(), width.toFloat() - arrowWidth, arrowHeight + arrowSize * 2f)
                fillPath.arcTo(rect, -90f, 90f)
                shadowPath.lineTo(width.toFloat(), height.toFloat() - arrowOffset - arrowSize)
                rect.set(width - arrowSize * 2f, height.toFloat() - arrowOffset - arrowSize * 2f, width.toFloat(), height.toFloat() - arrowOffset)
                shadowPath.arcTo(rect, 0f, 90f)
                fillPath.lineTo(width.toFloat() - arrowWidth, height.toFloat() - arrowOffset - arrowSize - arrowHeight)
                rect.set(width - arrowSize * 2f - arrowWidth, height.toFloat() - arrowOffset - arrowSize * 2f - arrowHeight, width.toFloat() - arrowWidth, height.toFloat() - arrowOffset - arrowHeight)
                fillPath.arcTo(rect, 0f, 90f)
                // Arrow traced right to left on the bottom edge, mirroring the top case; the
                // fill's copy is raised by arrowHeight.
                shadowPath.lineTo(width / 2f + arrowOffset, height.toFloat() - arrowOffset)
                fillPath.lineTo(width / 2f + arrowOffset, height.toFloat() - arrowOffset - arrowHeight)
                shadowPath.lineTo(width / 2f, height.toFloat())
                fillPath.lineTo(width / 2f, height.toFloat() - arrowHeight)
                shadowPath.lineTo(width / 2f - arrowOffset, height.toFloat() - arrowOffset)
                fillPath.lineTo(width / 2f - arrowOffset, height.toFloat() - arrowOffset - arrowHeight)
                shadowPath.lineTo(arrowSize, height.toFloat() - arrowOffset)
                rect.set(0f, height.toFloat() - arrowOffset - arrowSize * 2f, arrowSize * 2f, height.toFloat() - arrowOffset)
                shadowPath.arcTo(rect, 90f, 90f)
                fillPath.lineTo(arrowWidth + arrowSize, height.toFloat() - arrowOffset - arrowHeight)
                rect.set(arrowWidth.toFloat(), height.toFloat() - arrowOffset - arrowHeight - arrowSize * 2f, arrowWidth + arrowSize * 2f, height.toFloat() - arrowOffset - arrowHeight)
                fillPath.arcTo(rect, 90f, 90f)
            }

            // The shadow is painted first and the inset fill over it; insets of 2 px, for example,
            // leave a 2-px translucent band around the white fill.
            shadowPath.close()
            fillPath.close()
            canvas.drawPath(shadowPath, shadowPaint)
            canvas.drawPath(fillPath, fillPaint)
        }

        /**
         * Alpha and colour filters are ignored; the paints keep their fixed colours.
         */
        override fun setAlpha(alpha: Int) = Unit

        override fun setColorFilter(colorFilter: ColorFilter?) = Unit

        /**
         * Translucent because the shadow colour has partial alpha and the area outside the outline
         * is left undrawn.
         */
        override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

        /**
         * Intrinsic size equals the popup size, matching the popup-sized image view that shows it.
         */
        override fun getIntrinsicWidth(): Int = popup.getPopupWidth()

        override fun getIntrinsicHeight(): Int = popup.getPopupHeight()
    }

    /**
     * Creates a centred, full-width text button, appends it to optionContainer and returns it.
     * Padding and font padding are zeroed so the text centres within the fixed getHeightPx(100f)
     * height.
     */
    private fun addOption(text: String): AppCompatTextView {
        val button = AppCompatTextView(activity).apply {
            sizeHelper.applyMarginLayoutParams(
                sizeHelper.getTypeLinear(),
                this,
                sizeHelper.getMatchParent(),
                sizeHelper.getHeightPx(100f),
                sizeHelper.getWidthPx(10f),
                sizeHelper.getUndefinedValue(),
                sizeHelper.getWidthPx(10f),
                sizeHelper.getUndefinedValue(),
            )
            setTextSize(TypedValue.COMPLEX_UNIT_PX, sizeHelper.scaleWidth(34f))
            setTextColor(0xFF868FBF.toInt())
            setText(text)
            gravity = Gravity.CENTER
            setPadding(0, 0, 0, 0)
            setPaddingRelative(0, 0, 0, 0)
            includeFontPadding = false
            // A tap is ignored when CommonUtils.isFastClickA(500) returns true. Otherwise the
            // listener, if set, gets this label and the popup closes; every option behaves alike.
            setOnClickListener {
                if (!CommonUtils.isFastClickA(500)) {
                    optionListener?.onOptionSelected(text)
                    dismiss()
                }
            }
        }
        optionContainer.addView(button)
        return button
    }

    /**
     * Read by ArrowBubbleDrawable for its geometry and intrinsic size.
     */
    fun getPopupHeight(): Int = popupHeight

    fun getPopupWidth(): Int = popupWidth

    /**
     * Returns this so the call can be chained.
     */
    fun setOptionListener(listener: OptionClickListener): ArrowOptionPopup {
        optionListener = listener
        return this
    }

    /**
     * GONE removes the last option from the vertical layout rather than leaving an empty gap.
     */
    fun setCancelVisible(visible: Boolean) {
        cancelButton?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * location needs at least two elements, x at index 0 and y at index 1; both are compared with
     * the screen size from ScreenUtils.
     */
    fun showNearItem(anchor: View, location: IntArray) {
        val x = location[0]
        val y = location[1]
        val screenWidth = ScreenUtils.getScreenWidth(activity)
        val screenHeight = ScreenUtils.getScreenHeight(activity)
        // The item is treated as getHeightPx(72f) tall, so its bottom is y plus that.
        val itemBottom = sizeHelper.getHeightPx(72f) + y
        // True when the space below the item exceeds the popup height; e.g. screen height 2000, y
        // 1500 and a 72-px item leave 428 below, more than a 209-px popup, so the popup goes
        // beneath the item with the arrow on top.
        val showAbove = screenHeight - itemBottom > popupHeight
        if (showAbove) {
            setAnimationStyle(R.style.popupArrowUpAnim)
            // update() applies the new animation style to a popup that may already be showing.
            update()
            // Both branches replace init's wrap-content height with a fixed getHeightPx(302f) and
            // pass the getHeightPx(7f) value, but through different helpers and argument
            // positions.
            sizeHelper.applyDefaultLayoutParams(
                sizeHelper.getTypeRelative(),
                optionContainer,
                sizeHelper.getMatchParent(),
                sizeHelper.getHeightPx(302f),
                sizeHelper.getUndefinedValue(),
                sizeHelper.getHeightPx(7f),
            )
            // A new drawable each time, because createArrowDrawable builds fresh paths.
            arrowView.setImageDrawable(createArrowDrawable(true))
        } else {
            setAnimationStyle(R.style.popupDelAnim)
            update()
            sizeHelper.applyMarginLayoutParams(
                sizeHelper.getTypeRelative(),
                optionContainer,
                sizeHelper.getMatchParent(),
                sizeHelper.getHeightPx(302f),
                sizeHelper.getUndefinedValue(),
                sizeHelper.getUndefinedValue(),
                sizeHelper.getUndefinedValue(),
                sizeHelper.getHeightPx(7f),
            )
            arrowView.setImageDrawable(createArrowDrawable(false))
        }

        // Bottom edge of the popup on screen; the popup is placed above this point.
        val offsetY = when {
            // A bottom edge at itemBottom + popupHeight puts the top at itemBottom, directly under
            // the item; with itemBottom 1572 the window spans 1572 to 1781.
            showAbove -> itemBottom.toFloat() + popupHeight
            // Otherwise the window ends at the item's bottom and extends upward. If itemBottom is
            // off screen, the bottom edge sits halfway between y and the screen edge, e.g. y 1950
            // on a 2000 screen gives 1975.
            itemBottom < screenHeight -> itemBottom.toFloat()
            else -> y + (screenHeight - y) / 2f
        }

        // x is centred on the screen, then shifted by the item's x: x 0, screen 1080 and popup 360
        // give 360. NO_GRAVITY measures both offsets from the top-left.
        showAtLocation(
            anchor,
            Gravity.NO_GRAVITY,
            (x + screenWidth / 2f - popupWidth / 2f).toInt(),
            (offsetY - popupHeight).toInt(),
        )
    }
}
