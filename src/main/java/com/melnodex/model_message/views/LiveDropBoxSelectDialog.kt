/*
 * Shows a modal selection panel as a full-screen overlay added to the host Activity's decor view,
 * not as a real Dialog window. The panel has a notice, a drop-box folder row and a viewer row, and
 * each row opens another screen through ARouter. Those screens report back through EventBus
 * messages, which onMessageEvent turns into selected state. show() registers for events, adds the
 * overlay and puts this object in place of the window's callback so it sees key, touch and other
 * input first. dismiss() undoes the registration and the callback swap, then removes the overlay
 * on a later main-thread pass.
 */
package com.melnodex.model_message.views

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.drawable.GradientDrawable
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
import com.alibaba.android.arouter.launcher.ARouter
import com.valtarex.loading.LoadingLayout
import com.valtarex.model.EBLiveDropBoxFile
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.viewd.SelectCPModel
import com.melnodex.model_message.R
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.ToastUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Builds its whole view tree in the constructor, so one instance can be shown and dismissed more
 * than once. Input reaches it through Window.Callback only while shown, and back-key handling
 * through KeyEvent.Callback.
 */
@SuppressLint("ClickableViewAccessibility")
class LiveDropBoxSelectDialog(mActivity: Activity): Window.Callback,
    KeyEvent.Callback {
    /**
     * The window callback saved by show() and put back by dismiss(); if it is null, dismiss()
     * falls back to the Activity.
     */
    private var originalCallback: Window.Callback? = null

    private val activity: Activity

    /**
     * Shared sizing helper; every pixel size below is scaled through it, so the numbers passed in
     * are design units, not raw pixels.
     */
    private val sizeHelper = ParamsUtil.getLazyInstance()

    private var cornerRadius = 10f
    private var smallHeight = 0
    private var largeHeight = 0

    /**
     * Stays false in this class, so open and close happen at once and the scale animations never
     * run.
     */
    private var animateEnabled = false
    /**
     * Set by show() before the view is attached, so a second show() call made before layout still
     * sees the panel as showing.
     */
    private var shown = false
    /**
     * Blocks a second dismiss() until removeRootView() runs on the posted pass; that pass resets
     * both flags.
     */
    private var dismissing = false

    private var window: Window

    /**
     * The Activity's top-level view group; the overlay goes in as its last child, so it draws
     * above the Activity content.
     */
    private var decorView: ViewGroup
    private lateinit var rootLayout: RelativeLayout
    private lateinit var dialogLayout: LinearLayout

    private lateinit var dropBoxValue :AppCompatTextView
    private lateinit var dropBoxRow:LinearLayout
    private lateinit var userValue :AppCompatTextView
    private lateinit var userRow:LinearLayout
    private lateinit var cancelButton:AppCompatTextView
    private lateinit var confirmButton:AppCompatTextView

    private lateinit var loadingView:LoadingLayout

    /**
     * Gates dismissal by background tap and by back key; the cancel button and unhandled touches
     * dismiss without checking it.
     */
    private var cancelable = false
    private lateinit var classId:String
    private lateinit var schoolId:String

    /**
     * An empty string means no folder chosen; the same value is sent as the previous selection
     * when the folder picker opens.
     */
    private var selectedDropBoxId: String? = null
    /**
     * Filled by the viewer-picker event; the same list object is given to the confirm listener.
     */
    private var selectedUserIds =ArrayList<String>()

    /**
     * Stays null until setData(); while null or empty, the folder picker refuses to open.
     */
    private var joinedCpList:List<SelectCPModel>? = null
    /**
     * Passed as-is to the confirm listener.
     */
    private var selectedCp: SelectCPModel? = null

    // 监听 回调
    interface ConfirmListener {
        fun onConfirm(button : View, selectedCp: SelectCPModel?,
                      drop_box_id: String?, user_ids : ArrayList<String>,
                      smallLiveDialog: LiveDropBoxSelectDialog
        )
    }
    private var confirmListener :ConfirmListener? = null

    /**
     * Called after dismiss() on background tap or back key, and only when cancelable is true.
     */
    interface CancelListener {
        fun onCancel()
    }
    private var cancelListener: CancelListener? = null

    /**
     * Builds views in a fixed order: root, dialog box, notice, the two field rows with dividers,
     * buttons, then a loading layer. Listeners are wired only after every lateinit view they touch
     * exists.
     */
    init {
        activity = mActivity

        cornerRadius = 10f

        val rules = HashMap<Int, Int>()
        val viewCreator = CreateViewUtil.getInstance()

        smallHeight = sizeHelper.getWidthPx(180f)
        largeHeight = sizeHelper.getWidthPx(300f)
        cornerRadius = sizeHelper.scaleWidth(40f)

        window = mActivity.window
        decorView = mActivity.window.decorView as ViewGroup
        // Full-parent overlay that is clickable and focusable, so taps outside the box land here,
        // not on the Activity content below.
        rootLayout = RelativeLayout(mActivity)
        rootLayout.layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
        rootLayout.setBackgroundColor(-1315342)
        rootLayout.isClickable = true
        rootLayout.isFocusable = true


        //选择框布局
        dialogLayout = LinearLayout(mActivity)
        dialogLayout.isFocusable = true
        dialogLayout.isClickable = true
        // CENTER_IN_PARENT with TRUE keeps the 590-unit-wide box centred whatever the screen
        // height.
        rules[RelativeLayout.CENTER_IN_PARENT] = RelativeLayout.TRUE
        sizeHelper.setRelativeRulesOnly(
            dialogLayout,
            sizeHelper.getWidthPx(590f),
            sizeHelper.getWrapContent(),
            rules
        )
        dialogLayout.orientation = LinearLayout.VERTICAL
        dialogLayout.gravity = Gravity.CENTER

        val gradient = GradientDrawable()
        gradient.setColor(0xffffffff.toInt()) // 背景色
        gradient.cornerRadius = sizeHelper.scaleWidth(12f)
        dialogLayout.background = gradient
        rootLayout.addView(dialogLayout)

        val msgBox = LinearLayout(mActivity)
        msgBox.orientation = LinearLayout.HORIZONTAL
        sizeHelper.applyMarginLayoutParams(
            sizeHelper.getTypeLinear(),
            msgBox,
            sizeHelper.getMatchParent(),
            sizeHelper.getWrapContent(),
            sizeHelper.getWidthPx(30f),
            sizeHelper.getHeightPx(60f),
            sizeHelper.getWidthPx(30f),
            sizeHelper.getUndefinedValue()
        )
        dialogLayout.addView(msgBox)

        val alerIcon = AppCompatImageView(mActivity)
        alerIcon.setImageResource(R.drawable.tishi_cheng)
        sizeHelper.applyDefaultLayoutParams(
            sizeHelper.getTypeLinear(),
            alerIcon,
            sizeHelper.getHeightPx(24f),
            sizeHelper.getHeightPx(30f),
            sizeHelper.getUndefinedValue(),
            sizeHelper.getHeightPx(3f)
        )
        msgBox.addView(alerIcon)

        val msgTv = viewCreator.createTextView(mActivity,0xff9b9ba5.toInt(),
            sizeHelper.scaleHeight(26f))
        sizeHelper.applyDefaultLayoutParams(
            sizeHelper.getTypeLinear(),
            msgTv,
            sizeHelper.getMatchParent(),
            sizeHelper.getWrapContent(),
            sizeHelper.getWidthPx(6f),
            sizeHelper.getUndefinedValue()
        )
        // In the notice text, only the limit number is colored. indexOf finds "15" and the span
        // runs from that index to index+2, covering its two digits.
        val message = "小班网课比普通直播网课更流畅、延迟更低，仅班级群里的人可进入直播教室，如果班级中学员超过15人，请用普通直播网课";
        val limitText = 15.toString();
        val limitIndex = message.indexOf(limitText)
        val s = CommonUtils.applyColorSpan(
            message,
            0xfff19946.toInt(),limitIndex,limitIndex+2
        )
        msgTv.text = s
        msgBox.addView(msgTv)

        val line0 = View(mActivity)
        line0.setBackgroundColor(0xfff1f1f1.toInt())
        sizeHelper.applyDefaultLayoutParams(
            sizeHelper.getTypeLinear(),
            line0,
            sizeHelper.getMatchParent(),
            sizeHelper.getHeightPx(1f),
            sizeHelper.getUndefinedValue(),
            sizeHelper.getHeightPx(40f)
        )
        dialogLayout.addView(line0)

        // The folder value shows a placeholder as real text, which onMessageEvent later swaps for
        // a selected label.
        dropBoxValue = viewCreator.createAppCompatTextView(mActivity,0xfff19946.toInt(),
            sizeHelper.scaleHeight(26f),
            TextUtils.TruncateAt.END)
        dropBoxValue.setText("去选择")
        dropBoxRow = createFieldRow("选择需要使用的网盘文件夹：",dropBoxValue,0xfff19946.toInt())
        dialogLayout.addView(dropBoxRow)

        val line1 = View(mActivity)
        line1.setBackgroundColor(0xfff1f1f1.toInt())
        sizeHelper.applyDefaultLayoutParams(
            sizeHelper.getTypeLinear(),
            line1,
            sizeHelper.getMatchParent(),
            sizeHelper.getHeightPx(1f),
            sizeHelper.getUndefinedValue(),
            sizeHelper.getUndefinedValue()
        )
        dialogLayout.addView(line1)

        // The viewer value uses a hint instead of text, so the placeholder shows until
        // onMessageEvent sets text.
        userValue = viewCreator.createAppCompatTextView(mActivity,0xfff19946.toInt(),
            sizeHelper.scaleHeight(26f),
            TextUtils.TruncateAt.END)
            userValue.setHintTextColor(0xfff19946.toInt())
            userValue.hint = "去选择"
        userRow = createFieldRow("选择观看人：",userValue,0xfff19946.toInt())
        dialogLayout.addView(userRow)

        val line2 = View(mActivity)
        line2.setBackgroundColor(0xfff1f1f1.toInt())
        sizeHelper.applyDefaultLayoutParams(
            sizeHelper.getTypeLinear(),
            line2,
            sizeHelper.getMatchParent(),
            sizeHelper.getHeightPx(1f),
            sizeHelper.getUndefinedValue(),
            sizeHelper.getUndefinedValue()
        )
        dialogLayout.addView(line2)

        val btnBox = LinearLayout(mActivity)
        btnBox.orientation = LinearLayout.HORIZONTAL
        btnBox.gravity = Gravity.CENTER
        sizeHelper.applyMarginLayoutParams(
            sizeHelper.getTypeLinear(),
            btnBox,
            sizeHelper.getMatchParent(),
            sizeHelper.getHeightPx(68f),
            sizeHelper.getUndefinedValue(),
            sizeHelper.getHeightPx(30f),
            sizeHelper.getUndefinedValue(),
            sizeHelper.getHeightPx(60f)
        )
        dialogLayout.addView(btnBox)

        // The cancel button gets a stroked pressed-state background; confirm gets a filled one in
        // the same tone.
        cancelButton = viewCreator.createAppCompatTextView(mActivity,0xff868fbf.toInt(),
            sizeHelper.scaleHeight(34f),
            null)
        sizeHelper.applyDefaultLayoutParams(
            sizeHelper.getTypeLinear(),
            cancelButton,
            sizeHelper.getWidthPx(200f),
            sizeHelper.getHeightPx(68f),
            sizeHelper.getUndefinedValue(),
            sizeHelper.getUndefinedValue()
        )

        cancelButton.background = CommonUtils.createPressedDrawableWithStroke(
            0xffffffff.toInt(), 0xffffffff.toInt(),
            sizeHelper.scaleWidth(8f),
            sizeHelper.getHeightPx(2f),
            0xff868fbf.toInt(),
            0xff868faa.toInt()
        )
        cancelButton.setText("取消")
        cancelButton.gravity = Gravity.CENTER
        btnBox.addView(cancelButton)

        confirmButton = viewCreator.createAppCompatTextView(mActivity,0xffffffff.toInt(),
            sizeHelper.scaleHeight(34f),
            null)
        sizeHelper.applyDefaultLayoutParams(
            sizeHelper.getTypeLinear(),
            confirmButton,
            sizeHelper.getWidthPx(200f),
            sizeHelper.getHeightPx(68f),
            sizeHelper.getWidthPx(40f),
            sizeHelper.getUndefinedValue()
        )
        confirmButton.background = CommonUtils.createPressedDrawable(
            0xff868fbf.toInt(), 0xff868faa.toInt(),
            sizeHelper.scaleWidth(8f)
        )
        confirmButton.setText("开始网课")
        confirmButton.gravity = Gravity.CENTER
        btnBox.addView(confirmButton)


        //loading
        loadingView = LoadingLayout(mActivity)
        sizeHelper.applyDefaultLayoutParams(
            sizeHelper.getTypeRelative(),
            loadingView,
            sizeHelper.getMatchParent(),
            sizeHelper.getMatchParent(),
            sizeHelper.getUndefinedValue(),
            sizeHelper.getUndefinedValue()
        )
        rootLayout.addView(loadingView)
        loadingView.visibility = View.GONE

        setupListeners()

        // Gives the lateinit ids a value so the pickers can open before setData() runs, and resets
        // both selections.
        this.classId = "" //班级ID
        this.schoolId = ""
        this.cancelable = true
        this.selectedDropBoxId = ""
        selectedUserIds =  ArrayList()
    }

    // 打开弹窗 动画
    private fun animateIn() {
        val animatorSet = AnimatorSet()
        val animX = ObjectAnimator.ofFloat(
            dialogLayout, "scaleY",
            0f, 1f
        )
        val animY = ObjectAnimator.ofFloat(
            dialogLayout, "scaleX",
            0f, 1f
        )
        animatorSet.duration = 230.toLong()
        animatorSet.interpolator = LinearInterpolator()
        animatorSet.play(animY).with(animX)
        animatorSet.start()
    }

    /**
     * Builds one tappable row: a fixed label, then the given value view with weight 1 so it takes
     * the remaining width, right-aligned, then an arrow tinted with the given color. Example: the
     * label wraps its text, so a longer label leaves less width for the value, which then cuts off
     * with an ellipsis.
     */
    private fun createFieldRow(
        label: String,
        valueView: AppCompatTextView,
        color: Int
    ): LinearLayout {
        val layoutHelper = ParamsUtil.instance
        val viewCreator = CreateViewUtil.getInstance()

        val rowLayout = LinearLayout(activity)
        rowLayout.orientation = LinearLayout.HORIZONTAL
        rowLayout.gravity = Gravity.CENTER_VERTICAL
        layoutHelper.applyLayoutParams(layoutHelper.linearType(), rowLayout,
            layoutHelper.matchParent(),layoutHelper.dp(108f), layoutHelper.undefinedValue(), layoutHelper.undefinedValue())

        val labelText = viewCreator.createAppCompatTextView(activity,0xff505050.toInt(),
            layoutHelper.scaleTextSize(26f),
            null)
        labelText.setText(label)
        layoutHelper.applyMarginLayoutParams(layoutHelper.linearType(), labelText,
            layoutHelper.wrapContent(), layoutHelper.matchParent(),
            layoutHelper.dpMargin(30f), layoutHelper.undefinedValue(),
            layoutHelper.dpMargin(6f), layoutHelper.undefinedValue())
        labelText.gravity =  Gravity.CENTER_VERTICAL
        rowLayout.addView(labelText)

        layoutHelper.setWeightParams(valueView,0,
            layoutHelper.matchParent(),1f)
        valueView.gravity = Gravity.CENTER_VERTICAL or  Gravity.END
        rowLayout.addView(valueView)

        val arrowIcon = AppCompatImageView(activity)
        arrowIcon.scaleType = ImageView.ScaleType.FIT_CENTER
        arrowIcon.setImageResource(R.drawable.arrow_right)
        layoutHelper.applyMarginLayoutParams(layoutHelper.linearType(), arrowIcon,
            layoutHelper.dp(10f), layoutHelper.dp(15f),
            layoutHelper.dpMargin(15f), layoutHelper.undefinedValue(),
            layoutHelper.dpMargin( 30f), layoutHelper.undefinedValue())
        arrowIcon.setColorFilter(color)
        rowLayout.addView(arrowIcon)

        return rowLayout
    }

    // 关闭弹窗 动画
    private fun animateOut() {
        val animatorSet = AnimatorSet()
        val animX = ObjectAnimator.ofFloat(
            dialogLayout, "scaleY",
            1f, 0f
        )
        val animY = ObjectAnimator.ofFloat(
            dialogLayout, "scaleX",
            1f, 0f
        )
        animatorSet.duration = 230.toLong()
        animatorSet.interpolator = LinearInterpolator()
        animatorSet.play(animY).with(animX)
        animatorSet
            .addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    decorView.post(object : Runnable {
                        override fun run() {
                            removeRootView()
                        }
                    })
                }
            })
        animatorSet.start()
    }

    /**
     * Marks dismissing right away but detaches the view on a posted runnable, so state flags reset
     * only after removal. EventBus unregistration and the callback restore happen at once, so no
     * picker result or key event reaches this object after this call.
     */
    private fun dismiss() {
        if (dismissing) {
            return
        }
        if (animateEnabled) {
            animateOut()
        } else {
            decorView.post(object : Runnable {
                override fun run() {
                    removeRootView()
                }
            })
        }
        dismissing = true

        EventBus.getDefault().unregister(this)
        window.callback = originalCallback ?: activity
    }

    /**
     * The last step of every dismissal; after it, isShowing() is false and show() can add the same
     * root again.
     */
    private fun removeRootView() {
        decorView.removeView(rootLayout)
        shown = false
        dismissing = false
    }

    /**
     * Each row and button gets one handler; rootLayout's listener fires only for taps that no
     * child consumed.
     */
    private fun setupListeners() {
        rootLayout.setOnClickListener {
            handleBackgroundClick(it)
        }

        dropBoxRow.setOnClickListener {
            openDropBoxPicker(it)
        }

        userRow.setOnClickListener {
            openUserPicker(it)
        }

        cancelButton.setOnClickListener {
            handleCancelClick(it)
        }

        confirmButton.setOnClickListener {
            handleConfirmClick(it)
        }
    }

    /**
     * Cancel listener runs after dismiss() starts, while the overlay is still attached until the
     * posted removal.
     */
    private fun handleBackgroundClick(it: View?) {
        if (cancelable) {
            dismiss()
            cancelListener?.onCancel()
        }
    }

    /**
     * A repeat tap inside 500 ms, as judged by isFastClickA, is dropped. With no joined entries, a
     * toast is shown and nothing opens. Otherwise the folder picker gets the current folder id and
     * the school id.
     */
    private fun openDropBoxPicker(it: View?) {
        if (CommonUtils.isFastClickA(500)) {
            return
        }

        val cpList = joinedCpList
        if (cpList == null || cpList.isEmpty() ) {
            ToastUtils.show("未加盟的用户无法使用网盘")
            return
        }


        ARouter.getInstance().build("/jduo/LiveDropBoxFileActivity")
            .withString("OldSelectedData", selectedDropBoxId)
            .withString("SchoolId", schoolId)
            .navigation(activity)
    }

    /**
     * Sends the class id and the current viewer list as the previous selection; the result comes
     * back through onMessageEvent.
     */
    private fun openUserPicker(it: View?) {
        if (CommonUtils.isFastClickA(500)) {
            return
        }

        ARouter.getInstance().build("/jduo/SmallLiveUserAct")
            .withString("ClassId",classId)
            .withStringArrayList("OldSelectedData",selectedUserIds)
            .navigation(activity)
    }

    /**
     * Closes without calling the cancel listener, unlike background tap and back key.
     */
    private fun handleCancelClick(it: View?) {
        if (CommonUtils.isFastClickA(500)) {
            return
        }
        dismiss()
    }

    /**
     * The listener gets the current selections, which may be empty, and the panel dismisses right
     * after whatever the listener does.
     */
    private fun handleConfirmClick(it: View?) {
        if (CommonUtils.isFastClickA(500)) {
            return
        }

        confirmListener?.onConfirm(confirmButton, selectedCp,
            selectedDropBoxId,selectedUserIds,this)
        dismiss()
    }

    /**
     * Either check counts as showing: attached to a parent, or marked shown by show().
     */
    private fun isShowing(): Boolean {
        return rootLayout.parent != null || shown
    }

    private fun handleBackPress() {
        if (cancelable) {
            dismiss()
            cancelListener?.onCancel()
        }
    }

    private fun dismissOnTouch(): Boolean {
        dismiss()
        return true
    }

    // 传值
    fun setData(joinedCpList:List<SelectCPModel>, classId:String, schoolId:String) {
        this.joinedCpList = joinedCpList
        this.classId = classId
        this.schoolId = schoolId
    }

    /**
     * Returns this so setup calls can be chained before show().
     */
    fun setConfirmListener(listener: ConfirmListener): LiveDropBoxSelectDialog {
        confirmListener = listener
        return this
    }

    fun setCancelListener(listener: CancelListener): LiveDropBoxSelectDialog {
        cancelListener = listener
        return this
    }

    /**
     * EventBus registration comes first, before the view is added, so a picker result posted
     * during show is still received. The original callback is saved before replacement; dismiss()
     * needs it to give input back to the Activity.
     */
    fun show() {
        if (isShowing()) {
            return
        }

        shown = true

        // 优先注册
        EventBus.getDefault().register(this)

        decorView.addView(rootLayout)

        if (animateEnabled) {
            animateIn()
        }

        rootLayout.requestFocus()
        originalCallback = window.callback
        window.callback = this
    }

    /**
     * Each dispatch method lets the window's view tree, including the overlay, handle the event
     * first, and acts only when nothing consumed it.
     */
    override fun dispatchGenericMotionEvent(pMotionEvent: MotionEvent): Boolean {
        if (window.superDispatchGenericMotionEvent(pMotionEvent)) {
            return true
        }
        return consumeGenericMotion()
    }

    /**
     * Key events no view consumed are routed to onKeyDown/onKeyUp through the decor view's
     * dispatcher state, which tracks key-down/key-up pairs.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (window.superDispatchKeyEvent(event)) {
            return true
        }

        return event.dispatch(this, decorView.getKeyDispatcherState(), this)
    }

    override fun dispatchKeyShortcutEvent(pKeyEvent: KeyEvent): Boolean {
        if (window.superDispatchKeyShortcutEvent(pKeyEvent)) {
            return true
        }
        return consumeShortcut()
    }

    /**
     * Reports this class and the Activity package; the event counts as full-screen only when both
     * window dimensions are MATCH_PARENT.
     */
    override fun dispatchPopulateAccessibilityEvent(pAccessibilityEvent: AccessibilityEvent): Boolean {
        pAccessibilityEvent.className = javaClass.name
        pAccessibilityEvent.packageName = activity.packageName
        val attrib = window.attributes
        pAccessibilityEvent.isFullScreen =
            attrib.width == ViewGroup.LayoutParams.MATCH_PARENT && attrib.height == ViewGroup.LayoutParams.MATCH_PARENT
        return false
    }

    /**
     * A touch that no view consumed closes the panel, without checking cancelable and without
     * calling the cancel listener.
     */
    override fun dispatchTouchEvent(pMotionEvent: MotionEvent): Boolean {
        if (window.superDispatchTouchEvent(pMotionEvent)) {
            return true
        }
        return dismissOnTouch()
    }

    override fun dispatchTrackballEvent(pMotionEvent: MotionEvent): Boolean {
        if (window.superDispatchTrackballEvent(pMotionEvent)) {
            return true
        }

        return consumeTrackball()
    }

    override fun onActionModeFinished(pActionMode: ActionMode) {
        // ignore
    }

    override fun onActionModeStarted(pActionMode: ActionMode) {
        // ignore
    }

    override fun onAttachedToWindow() {
        // ignore
    }

    override fun onContentChanged() {
        // ignore
    }

    override fun onCreatePanelMenu(featureId: Int, pMenu: Menu): Boolean {
        return false
    }

    override fun onCreatePanelView(featureId: Int): View? {
        return null
    }

    override fun onDetachedFromWindow() {
        // ignore
    }

    /**
     * Starts tracking back or escape on key-down so onKeyUp can tell a full press from a stray
     * key-up.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE) {
            event.startTracking()
            return true
        }

        return false
    }

    override fun onKeyLongPress(keyCode: Int, event: KeyEvent?): Boolean {
        return false
    }

    override fun onKeyMultiple(
        keyCode: Int,
        count: Int,
        event: KeyEvent?
    ): Boolean {
        return false
    }

    /**
     * Acts only on a tracked and uncanceled back or escape press. The back key never reaches the
     * Activity while shown, because this object is the window callback.
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE) {
            if (event.isTracking && !event.isCanceled) {
                handleBackPress()
                return true
            }
        }
        return false
    }

    override fun onMenuItemSelected(
        featureId: Int,
        pMenuItem: MenuItem
    ): Boolean {
        return false
    }

    override fun onMenuOpened(featureId: Int, pMenu: Menu): Boolean {
        return false
    }

    override fun onPanelClosed(featureId: Int, pMenu: Menu) {
        // ignore
    }

    override fun onPreparePanel(featureId: Int, view: View?, pMenu: Menu): Boolean {
        return false
    }

    override fun onSearchRequested(): Boolean {
        return false
    }

    override fun onSearchRequested(pSearchEvent: SearchEvent): Boolean {
        return false
    }

    override fun onWindowAttributesChanged(pLayoutParams: WindowManager.LayoutParams) {
        // ignore
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        // ignore
    }

    override fun onWindowStartingActionMode(pCallback: ActionMode.Callback): ActionMode? {
        return null
    }

    override fun onWindowStartingActionMode(
        pCallback: ActionMode.Callback,
        type: Int
    ): ActionMode? {
        return null
    }


    /**
     * Runs on the main thread, so it can update text views directly. The folder event sets the id,
     * and an empty id resets it to the placeholder. The viewer event replaces the whole list.
     * Example: with 3 ids the label reads 已选(3人), and with null or empty ids the list is cleared
     * and the placeholder returns.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: EBLiveDropBoxFile) {
        if (event.event == "EB_LiveSelectDropBoxFile") {
            var selecId = event.selecId
            if (!TextUtils.isEmpty(selecId)) {
                selectedDropBoxId = selecId
                dropBoxValue.setText("已选择 ")
            }else{
                selectedDropBoxId = ""
                dropBoxValue.setText("去选择")
            }
        }else if (event.event == "EB_SmallLiveSelectUser") {
            var selecUserIds = event.userIds
            if (!selectedUserIds.isEmpty()){
                selectedUserIds.clear()
            }
            var text = "去选择"
            if (selecUserIds != null &&!selecUserIds.isEmpty()){
                text = "已选(${selecUserIds.size}人)"
                selectedUserIds.addAll(selecUserIds)
            }
            userValue.text = text
        }
    }

    /**
     * Returns false, so unhandled generic-motion, shortcut and trackball events count as not
     * consumed.
     */
    private fun consumeGenericMotion(): Boolean {
        return false
    }

    private fun consumeShortcut(): Boolean {
        return false
    }

    private fun consumeTrackball(): Boolean {
        return false
    }



}
