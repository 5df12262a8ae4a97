/*
 * Shows a modal overlay over an activity that displays a product code image and lets the user save
 * it to the device gallery. The overlay is a view tree built in code and added straight into the
 * activity's decor view, not a separate window. While shown, this class replaces the activity
 * window's Window.Callback, so input events reach it before the views. show() attaches the tree,
 * plays a scale-in animation and installs the callback; dismiss() restores the old callback and
 * removes the tree once a scale-out animation ends. Saving reads the path given to
 * setCodeImagePath, copies the image on a worker thread and reports back on the UI thread, where a
 * media scan broadcast follows and the overlay closes.
 */
package mcom.jduo.kucun.dialog

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.provider.MediaStore
import android.text.TextUtils
import android.view.ActionMode
import android.view.Gravity
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.SearchEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.accessibility.AccessibilityEvent
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import com.bumptech.glide.Glide
import com.valtarex.loading.LoadingLayout
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.bl.utils.FileUriHelper as FileProviderUtil
import com.zalrabex.billing.utils.FileUtils
import com.zalrabex.billing.utils.ToastUtils

import java.io.File
import java.io.FileNotFoundException
import java.util.HashMap

import mcom.jduo.R

/**
 * Implements KeyEvent.Callback so dispatchKeyEvent can hand unhandled keys back to its own
 * onKeyDown and onKeyUp, and Window.Callback so it can stand in for the activity's callback while
 * shown.
 */
@SuppressLint("ClickableViewAccessibility")
class UniqueCodeDialog2(private val activity: Activity) :
    KeyEvent.Callback,
    Window.Callback {
    /**
     * Holds whatever callback the window had when show() ran; dismiss() puts it back, or puts the
     * activity itself back when this is null.
     */
    private var originalCallback: Window.Callback? = null

    private val window: Window
    private val decorView: ViewGroup
    private val rootLayout: RelativeLayout
    private val dialogLayout: LinearLayout
    private val codeImage: AppCompatImageView
    private val saveButton: AppCompatTextView
    private val closeButton: AppCompatImageView
    private val loadingLayout: LoadingLayout

    /**
     * showing is set by show() and dismissing by dismiss(); both are cleared together only after
     * the exit animation has removed the tree, so a later show() starts from a clean state.
     */
    private var showing = false
    private var dismissing = false

    /**
     * Both start false; onRootClick and handleBackKey dismiss only when the matching flag is true.
     */
    private var touchCancelable = false
    private var backCancelable = false
    private var closeListener: UniqueCodeDialog2.OnCloseListener? = null

    /**
     * The path is used both for display by Glide and as the source for the file copy. It starts
     * empty, and saveCodeImage refuses to run while it is empty.
     */
    private var codeImagePath: String

    private val scaler = ParamsUtil()

    /**
     * rootLayout fills the decor view and is clickable, so taps outside the dialog land on it
     * instead of the activity's views. loadingLayout is added to rootLayout after dialogLayout, so
     * it is drawn on top of the dialog.
     */
    init {
        val viewFactory: CreateViewUtil = CreateViewUtil.getInstance()

        this.window = activity.window
        this.decorView = activity.window.decorView as ViewGroup

        this.rootLayout = RelativeLayout(activity)
        rootLayout.setLayoutParams(FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        rootLayout.setBackgroundColor(0x66000000)
        rootLayout.setClickable(true)
        rootLayout.setFocusable(true)

        this.dialogLayout = LinearLayout(activity)
        dialogLayout.setId(dialogLayout.hashCode())
        dialogLayout.setOrientation(LinearLayout.VERTICAL)
        dialogLayout.setFocusable(true)
        dialogLayout.setClickable(true)
        dialogLayout.setGravity(Gravity.CENTER_HORIZONTAL)

        val rules1 = HashMap<Int, Int>()
        rules1[RelativeLayout.CENTER_IN_PARENT] = RelativeLayout.TRUE
        // Centers the dialog in rootLayout through a CENTER_IN_PARENT rule, passed as a map from
        // rule to value.
        scaler.applyRelativeParams(
            dialogLayout,
            scaler.scaleWidthInt(598f).toInt(),
            scaler.wrapContent(),
            rules1,
        )
        rootLayout.addView(dialogLayout)

        val card = LinearLayout(activity)
        card.setOrientation(LinearLayout.VERTICAL)
        card.setGravity(Gravity.CENTER_HORIZONTAL)
        scaler.applySize(
            scaler.linearType(),
            card,
            scaler.scaleWidthInt(598f).toInt(),
            scaler.wrapContent(),
        )

        // A GradientDrawable is used so the card gets a fill and rounded corners from a single
        // background.
        val cardBg = GradientDrawable()
        cardBg.setColor(0xFFFFFFFF.toInt())
        cardBg.setCornerRadius(scaler.scaleFloat(12f).toFloat())
        card.setBackground(cardBg)

        dialogLayout.addView(card)

        val title = viewFactory.createSingleLineText(
            activity,
            -0xafafb0,
            scaler.scaleTextSize(34f),
            TextUtils.TruncateAt.END,
        )
        scaler.applyMargins(
            scaler.linearType(),
            title,
            scaler.matchParent(),
            scaler.wrapContent(),
            scaler.defaultMargin(),
            scaler.scaleHeightInt(60f),
            scaler.defaultMargin(),
            scaler.defaultMargin(),
        )
        title.setText("唯一码")
        title.setGravity(Gravity.CENTER)
        card.addView(title)

        val desc = viewFactory.makeTextView(
            activity,
            -0x646465,
            scaler.scaleTextSize(26f),
        )
        scaler.applyMargins(
            scaler.linearType(),
            desc,
            scaler.matchParent(),
            scaler.wrapContent(),
            scaler.scaleWidthInt(64f),
            scaler.scaleHeightInt(40f),
            scaler.scaleWidthInt(64f),
            scaler.defaultMargin(),
        )
        desc.setText("如果该商品的唯一码破损或遗失，可保存商品唯一码图片到相册，重新打印后贴到该商品上")
        desc.setGravity(Gravity.CENTER)
        card.addView(desc)

        // Kept as a field so setCodeImagePath can later load into it; until then it shows the
        // placeholder set near the end of init.
        this.codeImage = AppCompatImageView(activity)
        codeImage.setScaleType(ImageView.ScaleType.FIT_CENTER)
        // Height follows the 300:750 aspect ratio of the code image
        scaler.applyImageMargins(
            scaler.linearType(),
            codeImage,
            scaler.scaleWidthInt(558f).toInt(),
            scaler.scaleByRatio(scaler.scaleFloat(558f).toFloat(), 300f, 750f).toInt(),
            scaler.scaleWidthInt(20f),
            scaler.scaleHeightInt(40f),
            scaler.scaleWidthInt(20f),
        )
        card.addView(codeImage)

        val buttonLayout = LinearLayout(activity)
        buttonLayout.setOrientation(LinearLayout.HORIZONTAL)
        buttonLayout.setGravity(Gravity.CENTER)
        scaler.applyMargins(
            scaler.linearType(),
            buttonLayout,
            scaler.matchParent(),
            scaler.scaleHeightInt(68f),
            scaler.defaultMargin(),
            scaler.scaleHeightInt(40f),
            scaler.defaultMargin(),
            scaler.scaleHeightInt(60f),
        )
        card.addView(buttonLayout)

        this.saveButton = viewFactory.createTextView(
            activity,
            -0x1,
            scaler.scaleTextSize(28f),
            null,
        )
        saveButton.setGravity(Gravity.CENTER)
        scaler.applySize(
            scaler.linearType(),
            saveButton,
            scaler.scaleWidthInt(320f).toInt(),
            scaler.scaleHeightInt(68f),
            scaler.defaultMargin(),
        )
        saveButton.setBackground(
            CommonUtils.createSelectorDrawable(
                -0x797041,
                -0x797056,
                scaler.scaleFloat(8f).toFloat(),
            ),
        )
        saveButton.setText("保存到相册")
        buttonLayout.addView(saveButton)

        // The close button sits in dialogLayout below the card rather than inside it, so it is
        // outside the card's background.
        this.closeButton = AppCompatImageView(activity)
        closeButton.setScaleType(ImageView.ScaleType.FIT_CENTER)
        scaler.applyImageMargins(
            scaler.linearType(),
            closeButton,
            scaler.scaleWidthInt(56f).toInt(),
            scaler.scaleWidthInt(56f).toInt(),
            scaler.scaleWidthInt(64f),
            scaler.scaleHeightInt(40f),
            scaler.scaleWidthInt(64f),
        )
        closeButton.setImageResource(R.drawable.dd_base_dd_msg_guanbi)
        closeButton.setColorFilter(-0x1)
        dialogLayout.addView(closeButton)

        // Starts GONE. saveCodeImage calls startAnim before the work starts, and both export
        // callbacks call stopAnim.
        this.loadingLayout = LoadingLayout(activity)
        scaler.applySize(
            scaler.relativeType(),
            loadingLayout,
            scaler.matchParent(),
            scaler.matchParent(),
        )
        rootLayout.addView(loadingLayout)
        loadingLayout.setVisibility(View.GONE)

        codeImage.setImageResource(R.drawable.zhanwei_juxing)

        // Listeners are bound only after every view field has been assigned, because the handlers
        // refer to those fields.
        bindListeners()
        // Assigned in init because the property has no initializer; the empty value means no image
        // path has been given yet.
        this.codeImagePath = ""
    }

    /**
     * Grows the dialog from zero to full size on both axes together over 230 ms at a steady rate.
     * With the default pivot at the view's center, it grows outward from the middle.
     */
    private fun startEnterAnimation() {
        val animatorSet = AnimatorSet()
        val scaleYAnim = ObjectAnimator.ofFloat(
            dialogLayout,
            "scaleY",
            0.0f,
            1.0f,
        )
        val scaleXAnim = ObjectAnimator.ofFloat(
            dialogLayout,
            "scaleX",
            0.0f,
            1.0f,
        )
        animatorSet.setDuration(230L)
        animatorSet.setInterpolator(LinearInterpolator())
        animatorSet.play(scaleXAnim).with(scaleYAnim)
        animatorSet.start()
    }

    /**
     * The file copy and the MediaStore insert block, so they run on a new thread. The loading
     * animation starts first and is stopped by whichever export callback runs.
     */
    private fun saveCodeImage() {
        val path = codeImagePath
        if (path.isEmpty()) {
            ToastUtils.show("\u5546\u54c1\u552f\u4e00\u7801 \u56fe\u7247\u5730\u5740\u4e3a\u7a7a!")
            return
        }
        loadingLayout.startAnim()
        Thread { exportCodeImage(this@UniqueCodeDialog2) }.start()
    }

    /**
     * On animation end, the view removal is posted to decorView rather than done directly inside
     * the listener. The flags are reset only in that posted block, so isShowing stays true until
     * the tree is really gone.
     */
    private fun startExitAnimation() {
        val animatorSet = AnimatorSet()
        val scaleYAnim = ObjectAnimator.ofFloat(
            dialogLayout,
            "scaleY",
            1.0f,
            0.0f,
        )
        val scaleXAnim = ObjectAnimator.ofFloat(
            dialogLayout,
            "scaleX",
            1.0f,
            0.0f,
        )
        animatorSet.setDuration(230L)
        animatorSet.setInterpolator(LinearInterpolator())
        animatorSet.play(scaleXAnim).with(scaleYAnim)
        animatorSet.addListener(
            object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animator: Animator) {
                    decorView
                        .post({
                            decorView
                                .removeView(rootLayout)
                            showing = false
                            dismissing = false
                        })
                }
            },
        )
        animatorSet.start()
    }

    /**
     * Each lambda passes this to a handler that takes the dialog explicitly.
     */
    private fun bindListeners() {
        rootLayout.setOnClickListener { view ->
            onRootClick(this, view)
        }
        saveButton.setOnClickListener { view ->
            onSaveClick(this, view)
        }
        closeButton.setOnClickListener { view ->
            onCloseClick(this, view)
        }
    }

    /**
     * Runs only for taps on the dim area. dialogLayout is clickable too, so taps inside it are
     * consumed there and never reach rootLayout. The dialog is dismissed before the listener is
     * told.
     */
    private fun onRootClick(dialog: UniqueCodeDialog2, view: View) {
        if (dialog.touchCancelable) {
            dialog.dismiss()
            val listener = dialog.closeListener
            if (listener != null) {
                listener.onClose()
            }
        }
    }

    private fun onSaveClick(dialog: UniqueCodeDialog2, view: View) {
        dialog.saveCodeImage()
    }

    /**
     * Unlike the root tap and the back key, the close button dismisses and notifies the listener
     * without checking any cancelable flag.
     */
    private fun onCloseClick(dialog: UniqueCodeDialog2, view: View) {
        dialog.dismiss()
        val listener = dialog.closeListener
        if (listener != null) {
            listener.onClose()
        }
    }

    /**
     * Declared as a fun interface so callers can pass a lambda.
     */
    fun interface OnCloseListener {
        fun onClose()
    }

    /**
     * Either condition counts, so show() does nothing from the moment it sets showing until the
     * posted removal clears both the parent and the flag.
     */
    private fun isShowing(): Boolean =
        rootLayout.getParent() != null || showing

    /**
     * Reached from onKeyUp after a complete, tracked back or escape press.
     */
    private fun handleBackKey() {
        if (backCancelable) {
            dismiss()
            val listener = closeListener
            if (listener != null) {
                listener.onClose()
            }
        }
    }

    /**
     * Used when no view consumed a touch. It dismisses without checking touchCancelable and does
     * not call closeListener.
     */
    private fun dismissOnTouch(): Boolean {
        dismiss()
        return true
    }

    /**
     * Stores the path and asks Glide to load it into codeImage, replacing the placeholder. Returns
     * this so the call can be chained before show().
     */
    fun setCodeImagePath(codeImagePath: String): UniqueCodeDialog2 {
        this.codeImagePath = codeImagePath
        Glide.with(activity).load(codeImagePath).into(codeImage)
        return this
    }

    /**
     * showing is set before addView, and focus is requested after attaching so key events reach
     * the overlay's views.
     */
    fun show() {
        if (isShowing()) {
            return
        }
        showing = true
        decorView.addView(this.rootLayout)
        startEnterAnimation()
        rootLayout.requestFocus()
        // Route the activity window's input events through this dialog while it is shown
        originalCallback = window.callback
        window.setCallback(this)
    }

    override fun dispatchGenericMotionEvent(ev: MotionEvent): Boolean {
        if (window.superDispatchGenericMotionEvent(ev)) {
            return true
        }
        return consumeGenericMotion()
    }

    /**
     * The event is first offered to the view tree. If no view handles it, KeyEvent.dispatch routes
     * it to this object's onKeyDown and onKeyUp. The decor view's dispatcher state lets
     * startTracking on the down be seen by isTracking on the up.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (window.superDispatchKeyEvent(event)) {
            return true
        }
        return event.dispatch(
            this,
            decorView.getKeyDispatcherState(),
            this,
        )
    }

    override fun dispatchKeyShortcutEvent(event: KeyEvent): Boolean {
        if (window.superDispatchKeyShortcutEvent(event)) {
            return true
        }
        return consumeShortcut()
    }

    /**
     * Fills in the class and package names, and marks the event full screen when the window's
     * width and height are both MATCH_PARENT (-1).
     */
    override fun dispatchPopulateAccessibilityEvent(event: AccessibilityEvent): Boolean {
        event.setClassName(UniqueCodeDialog2::class.java.getName())
        event.setPackageName(activity.getPackageName())
        val params = window.getAttributes()
        event.setFullScreen(params.width == -1 && params.height == -1)
        return false
    }

    /**
     * rootLayout is clickable and fills the decor view, so it normally consumes touches. This
     * fallback dismisses only when nothing in the window took the event.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (window.superDispatchTouchEvent(ev)) {
            return true
        }
        return dismissOnTouch()
    }

    override fun dispatchTrackballEvent(ev: MotionEvent): Boolean {
        if (window.superDispatchTrackballEvent(ev)) {
            return true
        }
        return consumeTrackball()
    }

    /**
     * The callback is restored at once, not after the animation. During the scale-out, input goes
     * through the activity's callback, and taps on the still-attached rootLayout hit the
     * dismissing guard.
     */
    fun dismiss() {
        if (dismissing) {
            return
        }
        startExitAnimation()
        dismissing = true
        // Hand input events back to the activity
        window.setCallback(originalCallback ?: activity)
    }

    /**
     * Claims the down event for back and escape and starts tracking it, so onKeyUp can tell a full
     * press from a stray up event.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE) {
            event.startTracking()
            return true
        }
        return false
    }

    /**
     * Acts only on a tracked up event that was not canceled, so a canceled press does not close
     * the dialog. Every other key returns false.
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE) {
            if (event.isTracking() && !event.isCanceled()) {
                handleBackKey()
                return true
            }
            return false
        }
        return false
    }

    override fun onKeyLongPress(keyCode: Int, event: KeyEvent): Boolean {
        return false
    }

    override fun onKeyMultiple(
        keyCode: Int,
        repeatCount: Int,
        event: KeyEvent,
    ): Boolean {
        return false
    }

    /**
     * This and the other empty or false-returning Window.Callback members mean that, while the
     * dialog is installed, the activity's own versions of these callbacks are not called.
     */
    override fun onContentChanged() {
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
    }

    override fun onAttachedToWindow() {
    }

    override fun onDetachedFromWindow() {
    }

    override fun onPanelClosed(panelId: Int, menu: Menu) {
    }

    override fun onMenuOpened(featureId: Int, menu: Menu): Boolean {
        return false
    }

    override fun onMenuItemSelected(panelId: Int, item: MenuItem): Boolean {
        return false
    }

    override fun onWindowAttributesChanged(attrs: WindowManager.LayoutParams) {
    }

    override fun onCreatePanelView(featureId: Int): View? {
        return null
    }

    override fun onCreatePanelMenu(featureId: Int, menu: Menu): Boolean {
        return false
    }

    override fun onPreparePanel(featureId: Int, view: View?, menu: Menu): Boolean {
        return false
    }

    /**
     * Returning false reports unhandled generic motion as not consumed; the shortcut and trackball
     * fallbacks below do the same.
     */
    private fun consumeGenericMotion(): Boolean {
        return false
    }

    override fun onSearchRequested(): Boolean {
        return false
    }

    override fun onSearchRequested(searchEvent: SearchEvent?): Boolean {
        return false
    }

    private fun consumeShortcut(): Boolean {
        return false
    }

    override fun onWindowStartingActionMode(callback: ActionMode.Callback): ActionMode? {
        return null
    }

    override fun onWindowStartingActionMode(
        callback: ActionMode.Callback,
        type: Int,
    ): ActionMode? {
        return null
    }

    override fun onActionModeStarted(mode: ActionMode) {
    }

    override fun onActionModeFinished(mode: ActionMode) {
    }

    private fun consumeTrackball(): Boolean {
        return false
    }

    companion object {
        // Runs on a worker thread: saves the code image to a file, then inserts it into the gallery
        private fun exportCodeImage(dialog: UniqueCodeDialog2) {
            // Saves into a subfolder of the directory given by FileUtils.getRootDir. The
            // millisecond timestamp in the name keeps repeated saves from overwriting each other.
            val dirName = "DuoTeach" + File.separator + "GoodsCode"
            var fileName = "GoodsCode" + System.currentTimeMillis() + ".png"
            val dir = FileUtils.getRootDir(dialog.activity)
            // A null or empty result is treated as a failed copy and routed to onExportFailed.
            val savedPath = com.dorlelor.utils.common.FileUtils.saveFile(dialog.codeImagePath, dir, dirName, fileName)
            if (savedPath != null && !savedPath.isEmpty()) {
                val resultFile = File(savedPath)
                var insertedUrl: String? = null
                // insertImage returns the new content URI as a string, or null. A
                // FileNotFoundException is caught and leaves insertedUrl null, which onExportDone
                // treats as a failure.
                try {
                    insertedUrl = MediaStore.Images.Media.insertImage(
                        dialog.activity.getContentResolver(),
                        resultFile.getAbsolutePath(),
                        fileName,
                        null,
                    )
                } catch (e: FileNotFoundException) {
                    e.printStackTrace()
                }
                // Results are posted to the UI thread because they show toasts and touch views.
                // The return keeps the failure callback from also being posted.
                dialog.activity.runOnUiThread {
                    onExportDone(dialog, insertedUrl, resultFile)
                }
                return
            }
            dialog.activity.runOnUiThread {
                onExportFailed(dialog)
            }
        }

        /**
         * Stops the loading animation whatever the outcome. On success, it looks up the file path
         * behind the inserted URI through the "_data" column and broadcasts a media scan for it.
         * If the query gives no cursor, it scans the copied file through FileProviderUtil's URI
         * instead. It then shows a toast and dismisses.
         */
        private fun onExportDone(
            dialog: UniqueCodeDialog2,
            insertedUrl: String?,
            resultFile: File,
        ) {
            dialog.loadingLayout.stopAnim()
            if (insertedUrl == null || insertedUrl.isEmpty()) {
                ToastUtils.show("\u4fdd\u5b58\u5931\u8d25")
                return
            }
            val projection = arrayOf("_data")
            val cursor = dialog.activity.getContentResolver()
                .query(Uri.parse(insertedUrl), projection, null, null, null)
            if (cursor != null) {
                val index = cursor.getColumnIndexOrThrow("_data")
                // Reads the path from the first row of the query result.
                cursor.moveToFirst()
                val actualPath = cursor.getString(index)
                cursor.close()
                val intent = Intent()
                intent.setAction("android.intent.action.MEDIA_SCANNER_SCAN_FILE")
                intent.setData(Uri.fromFile(File(actualPath)))
                dialog.activity.sendBroadcast(intent)
            } else {
                val uri = FileProviderUtil.getUriForFile(dialog.activity, resultFile)
                val intent = Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", uri)
                dialog.activity.sendBroadcast(intent)
            }
            ToastUtils.show("\u4fdd\u5b58\u6210\u529f")
            dialog.dismiss()
        }

        /**
         * Stops the loading animation and shows a toast, but leaves the dialog open so the user
         * can try again.
         */
        private fun onExportFailed(dialog: UniqueCodeDialog2) {
            dialog.loadingLayout.stopAnim()
            ToastUtils.show("\u4fdd\u5b58\u5931\u8d25")
        }
    }
}
