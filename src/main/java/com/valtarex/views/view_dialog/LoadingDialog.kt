/*
 * Shows a modal loading indicator by adding a full-screen overlay straight into an activity's
 * decor view. At the overlay's center sits a rounded card with a spinning progress bar and a
 * one-line message. The constructor sizes everything from the shorter screen side, and the setters
 * return the dialog so calls can be chained. show and dismiss share the showing and dismissing
 * flags. dismiss removes the overlay on a later main-thread turn, and a show that comes before
 * that turn cancels the pending removal.
 */
package com.valtarex.views.view_dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.GradientDrawable
import android.os.Build
import androidx.appcompat.widget.AppCompatTextView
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
import com.valtarex.R
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseLinearLayout
import com.zalrabex.bl.base.BaseConfig
import com.zalrabex.bl.utils.ScreenSize

@SuppressLint("ClickableViewAccessibility")
class LoadingDialog(mActivity: Activity) {

    private var decorView: ViewGroup
    private var container: BaseLinearLayout
    private var progressBar: ProgressBar
    private var overlay: RelativeLayout
    private var messageView: AppCompatTextView
    private var cornerRadius: Float = 0.0f
    /**
     * Kept apart from the overlay's current background so setDimEnabled(true) can restore it.
     */
    private var backgroundColor: Int = 0x33000000
    private var contentColor: Int = Color.WHITE
    private var progressColor: Int = 0xFF838CBA.toInt()
    private var textColor: Int = 0xFF505050.toInt()
    private var message: String = ""
    private var cancelable: Boolean = false
    private var callback: DismissListener? = null
    /**
     * showing is set once show adds the overlay; dismissing stays true from a dismiss call until
     * its posted removal runs or show clears it.
     */
    private var showing: Boolean = false
    private var dismissing: Boolean = false

    init {
        val paramsUtil = ParamsUtil.getInstance()
        val map = HashMap<Int, Int>()

        val context = mActivity as Context
        val width = ScreenSize.getWidth(context)
        val height = ScreenSize.getHeight(context)

        decorView = mActivity.window.decorView as ViewGroup

        overlay = RelativeLayout(context)
        overlay.layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT)
        overlay.setBackgroundColor(backgroundColor)
        // Clickable and focusable so the overlay takes taps meant for the screen below it.
        overlay.isClickable = true
        overlay.isFocusable = true

        val minDimension = if (width > height) height else width
        // Sizes follow the shorter side. On 1080 by 1920 pixels: progressSize 120, padding 40,
        // corner radius 15, text size 40 px and text margin 15.
        val progressSize = minDimension / 9
        val padding = progressSize / 3

        // Must be set before createBackground runs below, since that reads it.
        this.cornerRadius = progressSize.toFloat() / 8

        // 容器布局
        container = BaseLinearLayout(BaseConfig.appContext)
        container.id = container.hashCode()
        map[RelativeLayout.CENTER_IN_PARENT] = RelativeLayout.TRUE
        paramsUtil.applyRelativeLayoutRules(container, paramsUtil.wrapContent, paramsUtil.wrapContent, map)
        container.orientation = LinearLayout.HORIZONTAL
        container.gravity = Gravity.CENTER
        // A clickable card takes touches itself, so taps on the card never reach the overlay's
        // touch listener and do not dismiss.
        container.isClickable = true
        container.isFocusable = true
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
            container.setPaddingRelative(padding, padding, padding, padding)
        container.setPadding(padding, padding, padding, padding)
        container.background = createBackground()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            container.elevation = 6.0f
        overlay.addView(container)

        // 进度条
        progressBar = ProgressBar(context, null, android.R.attr.progressBarStyle)
        progressBar.id = progressBar.hashCode()
        progressBar.isIndeterminate = true
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            progressBar.indeterminateTintList = ColorStateList.valueOf(progressColor)
            progressBar.indeterminateTintMode = PorterDuff.Mode.SRC_ATOP
        }
        progressBar.indeterminateDrawable.setColorFilter(progressColor, PorterDuff.Mode.SRC_IN)
        paramsUtil.applyLayout(paramsUtil.modeLinear, progressBar, progressSize, progressSize, paramsUtil.noMargin, paramsUtil.noMargin)
        container.addView(progressBar)

        // 提示文字
        messageView = AppCompatTextView(context)
        messageView.id = messageView.hashCode()
        paramsUtil.applyLayout(paramsUtil.modeLinear, messageView, paramsUtil.wrapContent, paramsUtil.wrapContent, (progressSize.toFloat() / 8.0f).toInt(), paramsUtil.noMargin)
        messageView.gravity = Gravity.CENTER
        messageView.maxLines = 1
        messageView.setSingleLine()
        messageView.ellipsize = TextUtils.TruncateAt.END
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, progressSize.toFloat() / 3.0f)
        messageView.setTextColor(textColor)
        messageView.text = BaseConfig.appContext.getString(R.string.data_loading)
        container.addView(messageView)

        // Returns true for every event so nothing under the overlay is touched; only a lift of the
        // finger dismisses, and only while cancelable.
        overlay.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP && cancelable) {
                dismiss()
            }
            true
        }

        // Overrides the false default: a new dialog closes on an overlay tap until
        // setCancelable(false) or setBlocking(true).
        cancelable = true
    }

    private fun createBackground(): GradientDrawable {
        val drawable = GradientDrawable()
        drawable.cornerRadius = cornerRadius
        drawable.setColor(contentColor)
        return drawable
    }

    fun setMessage(text: String): LoadingDialog {
        message = text
        // Empty text hides the message view; the mode setter also writes this visibility, so
        // whichever of the two runs last decides.
        if (message.isNotEmpty()) {
            messageView.visibility = View.VISIBLE
            messageView.text = message
        } else
            messageView.visibility = View.GONE
        return this
    }

    fun setBackgroundColor(color: Int): LoadingDialog {
        backgroundColor = color
        overlay.setBackgroundColor(backgroundColor)
        return this
    }

    fun setCancelable(cancelable: Boolean): LoadingDialog {
        this.cancelable = cancelable
        return this
    }

    fun isShowing(): Boolean {
        // True once attached or once show has run, so a second show does not add the overlay to a
        // parent twice, which addView would reject.
        return overlay.parent != null || showing
    }

    fun show() {
        // Cleared first, so a dismiss posted but not yet run finds the flag false and leaves the
        // overlay in place.
        dismissing = false
        if (isShowing())
            return
        showing = true
        decorView.addView(overlay)
        overlay.requestFocus()
    }

    fun dismiss() {
        if (dismissing)
            return
        decorView.post {
            // False here means show ran after this dismiss, so the removal is dropped.
            if (!dismissing)
                return@post
            decorView.removeView(overlay)
            showing = false
            dismissing = false
            if (callback != null)
                callback!!.onDismiss()
        }
        // Set after posting; when called on the main thread, the posted block runs only after this
        // method returns, so it still sees this flag.
        dismissing = true
    }

    /** 0 显示加载文字，其它值只显示进度圈 */
    var mode: Int = 0
        set(value) {
            field = value
            if (value == 0) messageView.visibility = View.VISIBLE else messageView.visibility = View.GONE
        }

    fun setStyle(style: Int) {
        mode = style
    }

    /** 触摸遮罩是否关闭 */
    fun setCanceledOnTouchOutside(cancelable: Boolean) {
        setCancelable(cancelable)
    }

    /** 阻塞时触摸遮罩不会关闭 */
    fun setBlocking(blocking: Boolean) {
        setCancelable(!blocking)
    }

    fun showLoading() = show()

    fun dismissLoading() = dismiss()

    fun hideLoading() = dismiss()

    interface DismissListener {
        fun onDismiss()
    }

    /** 遮罩是否变暗：false 时遮罩透明 */
    fun setDimEnabled(dim: Boolean) {
        // Changes only the overlay's color; backgroundColor is kept, and a later
        // setBackgroundColor makes the overlay dim again.
        overlay.setBackgroundColor(if (dim) backgroundColor else Color.TRANSPARENT)
    }
}
