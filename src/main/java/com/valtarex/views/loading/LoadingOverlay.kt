/*
 * Builds a full-screen dimming layer with a centred, rounded box that holds an indeterminate
 * spinner and a one-line message, and attaches it to an activity's decor view when asked. The
 * constructor creates and sizes every view once, using the shorter screen side. show() adds the
 * layer, and dismiss() queues its removal for a later main-loop pass. The attached and dismissing
 * flags are shared by those two calls, so a show() that comes after dismiss() but before the
 * queued removal runs cancels that removal. The layer swallows every touch, and a tap on the
 * dimmed area closes it while cancelable is true.
 */
package com.valtarex.views.loading

import android.annotation.SuppressLint
import android.app.Activity
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import com.valtarex.R
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseLinearLayout
import com.zalrabex.bl.base.AppContext
import com.zalrabex.billing.utils.ScreenUtils

@SuppressLint("ClickableViewAccessibility")
class LoadingOverlay(activity: Activity) {
    // 标记是否附加
    private var attached = false
    //移除监听
    private var dismissListener: OnDismissListener? = null
    // 标记是否即将移除
    private var dismissing = false

    //蒙层背景
    private var overlay: RelativeLayout

    //蒙层背景色
    private var overlayColor = 0x33000000
    // 配置弹窗的角度
    private var cornerRadius = 0f
    //配置 弹窗 的填充颜色
    private var boxColor = Color.WHITE
    //蒙层跟布局
    private var rootView: ViewGroup

    //内容布局
    private var contentLayout: BaseLinearLayout

    //进度条
    private var progressBar: ProgressBar
    /**
     * Tint for the spinner, applied in init through a tint list on API 21 and up and through a
     * colour filter on every version.
     */
    private var progressColor = -0x7c7346

    //label 文字
    private var messageView: AppCompatTextView
    private var textColor = -0xafafb0
    /**
     * Last text passed to setMessage; the label shows the string resource until then.
     */
    private var message = ""

    // 标记蒙层是否可取消
    private var cancelable = false

    init {
        // 初始化蒙版背景
        val paramsUtil = ParamsUtil.getLazyInstance()
        val map = HashMap<Int,Int>()
        val screenHeight = ScreenUtils.getScreenHeight(activity)
        val screenWidth = ScreenUtils.getScreenWidth(activity)
        // The layer goes onto the decor view rather than the content view, so it covers the whole
        // window.
        rootView = activity.window.decorView as ViewGroup
        overlay = RelativeLayout(activity)
        // Match-parent params make the layer fill the decor view.
        overlay.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        overlay.setBackgroundColor(overlayColor)
        // A clickable, focusable layer keeps touches and focus from reaching the views underneath.
        overlay.isClickable = true
        overlay.isFocusable = true
        // All sizes come from the shorter screen side. On a 1080 x 1920 screen that side is 1080,
        // so length is 120 (the spinner's width and height), elementPx is 40 (the box padding),
        // the corner radius is 15 and the text size is 40 px.
        val maxPx = if (screenHeight > screenWidth) screenWidth else screenHeight
        val length = maxPx / 9
        val elementPx = length / 3
        // Must be set before createBackground() runs below, because the drawable reads
        // cornerRadius when it is built.
        cornerRadius = length.toFloat() / 8.toFloat()
        contentLayout = BaseLinearLayout(activity)
        contentLayout.id = contentLayout.hashCode()

        // Centres the content box in the layer whatever the message length.
        map.put(RelativeLayout.CENTER_IN_PARENT,RelativeLayout.TRUE)
        paramsUtil.setRelativeRulesOnly(
            contentLayout,
            paramsUtil.wrapContent, paramsUtil.wrapContent,
            map
        )

        contentLayout.orientation = LinearLayout.HORIZONTAL
        contentLayout.gravity = Gravity.CENTER
        contentLayout.setClickable(true)
        contentLayout.setFocusable(true)
        val sdkInt = android.os.Build.VERSION.SDK_INT
        if (sdkInt >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
            contentLayout.setPaddingRelative(
                elementPx,
                elementPx,
                elementPx,
                elementPx
            )
        }
        contentLayout.setPadding(elementPx, elementPx, elementPx, elementPx)
        contentLayout.background = createBackground()

        if (sdkInt >= Build.VERSION_CODES.LOLLIPOP) {
            contentLayout.elevation = 6f
        }
        overlay.addView(contentLayout)
        progressBar = ProgressBar(activity, null, android.R.attr.progressBarStyle)
        progressBar.id = progressBar.hashCode()

        progressBar.setIndeterminate(true)
        if (sdkInt >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            progressBar.setIndeterminateTintList(ColorStateList.valueOf(progressColor))
            progressBar.setIndeterminateTintMode(PorterDuff.Mode.SRC_ATOP)
        }
        // The colour filter is applied on every API level, so the tint also holds below API 21.
        progressBar.indeterminateDrawable
            .setColorFilter(progressColor, PorterDuff.Mode.SRC_IN)
        paramsUtil.applyDefaultLayoutParams(
            paramsUtil.typeLinear,
            progressBar,
            length,
            length,
            paramsUtil.undefinedValue,
            paramsUtil.undefinedValue
        )
        contentLayout.addView(progressBar)

        messageView = AppCompatTextView(activity)
        messageView.id = messageView.hashCode()
        paramsUtil.applyDefaultLayoutParams(
            paramsUtil.typeLinear, messageView, paramsUtil.wrapContent, paramsUtil.wrapContent,
            (length.toFloat() / 8.toFloat()).toInt(), paramsUtil.undefinedValue
        )

        messageView.gravity = Gravity.CENTER
        messageView.maxLines = 1
        messageView.setSingleLine()
        messageView.ellipsize = TextUtils.TruncateAt.END
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
            length.toFloat() / 3.toFloat()
        )
        messageView.setTextColor(textColor)
        // Default label text; setMessage replaces it or hides the label.
        messageView.text = AppContext.context.getString(R.string.data_loading)
        contentLayout.addView(messageView)
        // The content box is clickable, so it takes touches inside its bounds; only taps on the
        // dimmed area reach this listener. Returning true consumes every event, and only ACTION_UP
        // can close the layer.
        overlay.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                if (cancelable) {
                    // 当用户点击蒙版且可以取消时，关闭该蒙版
                    dismiss()
                }
            }
            true
        }

        // Set after the listener is installed; nothing else in this class changes it, so every
        // built overlay can be closed by a tap outside the box.
        cancelable = true
    }

    /**
     * Reads cornerRadius and boxColor at call time, so only values set before init calls this take
     * effect.
     */
    private fun createBackground(): GradientDrawable {
        val shape = GradientDrawable()
        shape.cornerRadius = cornerRadius
        shape.setColor(boxColor)
        return shape
    }

    /**
     * 关闭蒙版
     */
    fun dismiss() {
        // A second dismiss() while one is queued adds no second removal.
        if (dismissing) {
            // 如果已经在执行关闭操作，直接返回
            return
        }
        // Removal runs on a later main-loop pass. The block re-checks dismissing because a show()
        // in between clears it, and the removal is then skipped.
        rootView.post {
            if (!dismissing) {
                return@post
            }
            rootView.removeView(overlay)
            attached = false
            dismissing = false
            dismissListener?.onDismiss()
        }
        // Raised right after queuing, so the queued block sees it unless show() resets it first.
        dismissing = true
    }

    /**
     * 判断当前对话框是否已经显示
     */
    val isShowing: Boolean
        get() = overlay.parent != null || attached

    /**
     * 设置消息文本。
     * 如果消息为空，则消息被隐藏。
     *
     * @param message
     * 要显示的消息
     */
    fun setMessage(message: String): LoadingOverlay {
        // An empty string hides the label and leaves its previous text in place; any other string
        // shows it. The method returns this so calls can be chained.
        this.message = message
        if (message.length > 0) {
            messageView.visibility = View.VISIBLE
            messageView.text = this.message
        } else {
            messageView.visibility = View.GONE
        }
        return this
    }

    /**
     * Recolours the live layer at once, whether or not it is showing; chainable.
     */
    fun setOverlayColor(overlayColor: Int): LoadingOverlay {
        this.overlayColor = overlayColor
        overlay.setBackgroundColor(this.overlayColor)
        return this
    }

    /**
     * 显示该蒙版
     */
    fun show() {
        // Cleared before the isShowing check so that a pending dismissal is cancelled even when
        // the layer is still attached.
        dismissing = false
        if (isShowing) {
            return
        }
        attached = true
        // Adding it last puts the layer above the window's other decor children; requestFocus lets
        // the focusable layer take focus.
        rootView.addView(overlay)
        overlay.requestFocus()
    }

    /**
     * Called from dismiss()'s queued block after the layer is removed and both flags are reset.
     */
    interface OnDismissListener {
        fun onDismiss()
    }
}
