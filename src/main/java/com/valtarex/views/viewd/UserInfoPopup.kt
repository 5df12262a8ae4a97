/*
 * Builds a full-screen overlay in code, on top of the host activity's decor view. The overlay is a
 * card with a user's avatar, name, phone and school or age, an optional action row and a close
 * button. Callers chain showUser, which starts the user query, and setActionListener, then call
 * show. show attaches the overlay and makes this object the activity window's callback, so key,
 * touch and other events pass through it first. Query results arrive in the companion's static
 * handlers, which fill the views and stop the loading animation; a teacher with a class id
 * triggers a second request for the school line. dismiss restores the previous window callback at
 * once and removes the overlay later through a posted runnable, and the attached and dismissing
 * flags guard against a double show or a double dismiss.
 */
package com.valtarex.views.viewd

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.graphics.Outline
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Build
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.ActionMode
import android.view.Gravity
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.SearchEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.view.Window
import android.view.WindowManager
import android.view.accessibility.AccessibilityEvent
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.valtarex.R
import com.valtarex.UserSession
import com.valtarex.baseview.BaseNetModel
import com.valtarex.image.ImageLoader2
import com.valtarex.loading.LoadingLayout
import com.valtarex.model.NewClassDetailModel
import com.valtarex.model.UserQueryBean
import com.valtarex.net.ApiClient
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.google.gson.Gson
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.zalrabex.bl.log.Logger
import com.zalrabex.bl.permission.PermissionHelper
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.KeyboardUtils
import com.zalrabex.billing.utils.ToastUtils
import java.util.Locale

/**
 * Implements Window.Callback to intercept the activity window's events while shown. It also
 * implements KeyEvent.Callback so that dispatchKeyEvent can send unconsumed keys into its own
 * onKeyDown and onKeyUp through KeyEvent.dispatch.
 */
@SuppressLint("ClickableViewAccessibility")
class UserInfoPopup(private val activity: AppCompatActivity) :
    KeyEvent.Callback, Window.Callback {
    /**
     * The window callback captured in show; dismiss puts it back, or uses the activity itself when
     * none was captured.
     */
    private var originalCallback: Window.Callback? = null
    /**
     * Shared sizing helper used in init to turn design units into pixels and to apply layout
     * params.
     */
    private val paramsUtil = ParamsUtil.lazyInstance
    /**
     * The activity's decor view; rootLayout is added directly to it, so the overlay covers the
     * whole window, content view included.
     */
    private val decorView: ViewGroup
    private val rootLayout: RelativeLayout
    private val cardLayout: LinearLayout
    private val avatarView: AppCompatImageView
    private val genderIcon: AppCompatImageView
    private val nameView: AppCompatTextView
    private val infoView: AppCompatTextView
    private val schoolView: AppCompatTextView
    private val actionRow: LinearLayout
    private val closeButton: AppCompatImageView
    private val loadingLayout: LoadingLayout
    private val window: Window = activity.window

    /**
     * Set by showUser and passed to the action listener when the action row is tapped.
     */
    private var userId: String = ""
    private var actionListener: OnUserActionListener? = null
    /**
     * True from show until the posted removal runs; together with rootLayout.parent it makes show
     * return early while the popup is displayed or still being removed.
     */
    private var attached = false
    /**
     * Gates dismissWithCallback: background taps and Back close the popup and notify
     * dismissListener only while this is true.
     */
    private var dismissOnClick = false
    /**
     * Set once dismiss has posted a removal, so further dismiss calls before it runs post nothing
     * more; dismissNow clears it.
     */
    private var dismissing = false
    /**
     * Notified only from dismissWithCallback, after dismissal has been requested, not on every
     * dismiss.
     */
    private var dismissListener: OnDismissListener? = null

    /**
     * Clips the card and its shadow to a rounded rectangle that uses the background's corner
     * radius, recomputed from the view's current size.
     */
    private class RoundOutlineProvider(private val radius: Float) : ViewOutlineProvider() {
        @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
        override fun getOutline(view: View, outline: Outline) {
            outline.setRoundRect(0, 0, view.width, view.height, radius)
        }
    }

    /**
     * Counts the popup as shown while rootLayout is in the view tree or while attached is still
     * true, so a show that races a pending removal returns early.
     */
    private fun isShowing(): Boolean {
        return rootLayout.parent != null || attached
    }

    /**
     * Used for background taps and for Back or Escape: hides the soft keyboard, requests
     * dismissal, then notifies the dismiss listener, all only when dismissOnClick is set.
     */
    private fun dismissWithCallback() {
        if (dismissOnClick) {
            KeyboardUtils.hideKeyboard(activity)
            dismiss()
            dismissListener?.onDismiss()
        }
    }

    /**
     * Records the user, shows or hides the action row and starts the user query, then returns this
     * for chaining. The views fill in asynchronously, so this works before or after show.
     */
    fun showUser(userId: String, classId: String, actionRowVisible: Boolean): UserInfoPopup {
        this.userId = userId
        actionRow.visibility = if (actionRowVisible) View.VISIBLE else View.GONE
        loadUserInfo(userId, classId)
        return this
    }

    fun setActionListener(listener: OnUserActionListener): UserInfoPopup {
        actionListener = listener
        return this
    }

    /**
     * Order matters: attached is set before addView so isShowing is already true, and focus is
     * requested so key events reach the overlay.
     */
    fun show() {
        if (isShowing()) {
            return
        }
        attached = true
        decorView.addView(rootLayout)
        rootLayout.requestFocus()
        // Route the activity window's events through this popup while it is shown
        originalCallback = window.callback
        window.callback = this
    }

    /**
     * Restores the window callback immediately, so events stop flowing through the popup even
     * though the view is removed later; a repeat call before that removal is ignored.
     */
    fun dismiss() {
        if (dismissing) {
            return
        }
        // Removal runs later on the UI thread's queue rather than inside the current event
        // dispatch; dismissNow clears both flags when it runs.
        decorView.post { dismissNow(this@UserInfoPopup) }
        dismissing = true
        window.callback = originalCallback ?: activity
    }

    private fun bindClickListeners() {
        // Taps on the dimmed background reach rootLayout; cardLayout is clickable itself, so taps
        // inside the card are consumed there and do not close the popup.
        rootLayout.setOnClickListener { dismissWithCallback() }
        actionRow.setOnClickListener {
            // isFastClickA(500) debounces repeated taps. A tap that passes fires the listener with
            // the current userId, and then the popup dismisses itself.
            if (!CommonUtils.isFastClickA(500)) {
                actionListener?.onUserAction(userId, this@UserInfoPopup)
                dismiss()
            }
        }
        closeButton.setOnClickListener {
            if (!CommonUtils.isFastClickA(500))
                dismiss()
        }
    }

    /**
     * Fills the card from a parsed user record. Teachers show the phone on the info line and the
     * school on the school line. Others show their age on the info line and the phone on the
     * school line. In both branches the line holding the phone becomes tappable to dial.
     */
    private fun bindUserInfo(userInfo: UserQueryBean.DataBean, classId: String) {
        nameView.text = userInfo.Name
        when (userInfo.Sex) {
            "" -> genderIcon.setImageResource(R.drawable.gender_nan)
            "" -> genderIcon.setImageResource(R.drawable.gender_nv)
        }
        ImageLoader2.getInstanceLazy().loadOrPlaceholder(
            activity,
            avatarView,
            userInfo.HeaderImage
        )

        val phone = userInfo.Phone
        // isEqualOrBothEmpty compares Identity with "teacher"; only this branch can issue the
        // class-detail request.
        if (CommonUtils.isEqualOrBothEmpty(userInfo.Identity, "teacher")) {
            var displayText = ""
            displayText += phone
            val description: String
            // With a class id, the loading animation keeps running until onClassDetailLoaded or
            // onClassDetailFailed stops it; without one, the school line comes from the user
            // record and loading stops here.
            if (classId.isNotEmpty()) {
                // The school line is filled in once the class detail arrives
                loadClassDetail(classId)
                description = ""
            } else {
                description = UserSession.instance.formatSchoolName(
                    userInfo.MechanismNickName,
                    userInfo.SchoolName
                )
                loadingLayout.stopAnim()
            }
            infoView.text = displayText
            schoolView.text = description
            Logger.debug("phone", "desc:$displayText")
            // Must follow the text assignment, because makeClickablePhone wraps the view's current
            // text in a span.
            makeClickablePhone(infoView, phone)
        } else {
            // Non-teacher branch: the age goes on the info line and the phone on the school line,
            // which is the one made clickable.
            val ageText = userInfo.age.toString()
            val schoolText = "$phone"
            loadingLayout.stopAnim()
            infoView.text = ageText
            schoolView.text = schoolText
            makeClickablePhone(schoolView, phone)
        }
    }

    /**
     * Without the permission that PermissionHelper checks, this requests it and leaves the dialing
     * to DialPermissionCallback. With the permission, it builds an ACTION_DIAL intent, which opens
     * the dialer with the number filled in rather than placing the call.
     */
    private fun dialPhone(phone: String?) {
        if (!PermissionHelper.hasPermission(activity)) {
            PermissionHelper.requestPermission(activity, DialPermissionCallback(phone, this))
        } else if (phone == null || phone.isEmpty()) {
            ToastUtils.show("电话号码为空")
        } else {
            var number = phone.lowercase(Locale.CHINA)
            if (!number.startsWith("")) {
                number = "$phone"
            }
            val intent = Intent(Intent.ACTION_DIAL, Uri.parse(number))
            activity.startActivity(intent)
        }
    }

    /**
     * Copies the view's current text into a SpannableString with a ClickableSpan that dials phone.
     * It also installs LinkMovementMethod, without which the span would receive no clicks.
     */
    private fun makeClickablePhone(view: AppCompatTextView, phone: String?) {
        val text: CharSequence = view.text
        val spannable: Spannable = SpannableString(text)

        val clickSpan: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                // Debounced like the buttons; dialing goes through the companion helper into
                // dialPhone.
                if (!CommonUtils.isFastClickA(500)) {
                    dialFromCallback(this@UserInfoPopup, phone)
                }
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                // Drops the default link underline and gives the clickable part a fixed color.
                ds.isUnderlineText = false
                ds.color = -10192676
            }
        }

        // Only the phone number and everything after it is clickable
        spannable.setSpan(
            clickSpan,
            text.indexOf(phone!!),
            spannable.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        view.movementMethod = LinkMovementMethod.getInstance()
        // A transparent highlight keeps the tapped span from flashing a selection color.
        view.highlightColor = Color.TRANSPARENT
        view.text = spannable
    }

    /**
     * Requests class detail by class_id; both outcomes go to companion handlers, which stop the
     * loading animation the teacher branch left running.
     */
    private fun loadClassDetail(classId: String) {
        val params = HashMap<String, Any>()
        params["class_id"] = classId
        ApiClient.getClassDetail(params, { detail ->
            onClassDetailLoaded(this, detail)
        }, { code, message ->
            onClassDetailFailed(this, code, message)
        })
    }

    /**
     * Starts the loading animation, then queries the user by userId; classId is carried through to
     * onUserInfoLoaded so bindUserInfo can decide whether to fetch class detail.
     */
    private fun loadUserInfo(userId: String, classId: String) {
        loadingLayout.startAnim()
        val params = LinkedHashMap<String, Any>()
        params["userId"] = userId
        ApiClient.queryUserId(
            params,
            { detail ->
                onUserInfoLoaded(
                    this,
                    classId,
                    detail
                )
            },
            { code, message ->
                onUserInfoFailed(
                    this,
                    code,
                    message
                )
            })
    }

    /**
     * Each dispatch override first offers the event to the window's normal view hierarchy through
     * its superDispatch method; only an event nothing there consumes falls through to the popup's
     * own handler.
     */
    override fun dispatchGenericMotionEvent(event: MotionEvent?): Boolean {
        return if (window.superDispatchGenericMotionEvent(event)) true else handleGenericMotion()
    }

    /**
     * Unconsumed keys are dispatched into this object's KeyEvent.Callback methods using the decor
     * view's dispatcher state, which keeps tracking across down and up; this is how Back reaches
     * onKeyDown and onKeyUp.
     */
    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        return if (window.superDispatchKeyEvent(event)) true else event!!.dispatch(
            this,
            decorView.keyDispatcherState,
            this
        )
    }

    override fun dispatchKeyShortcutEvent(event: KeyEvent?): Boolean {
        return if (window.superDispatchKeyShortcutEvent(event)) true else handleKeyShortcut()
    }

    /**
     * Describes the popup for accessibility by class and package name, marking it full-screen when
     * the window attributes match the parent in both directions; returning false adds no text.
     */
    override fun dispatchPopulateAccessibilityEvent(event: AccessibilityEvent?): Boolean {
        event!!.className = UserInfoPopup::class.java.name
        event.packageName = activity.packageName
        val params = window.attributes
        event.isFullScreen = params.width == ViewGroup.LayoutParams.MATCH_PARENT
                && params.height == ViewGroup.LayoutParams.MATCH_PARENT
        return false
    }

    /**
     * A touch that no view in the window consumes goes to handleTouch, which dismisses and reports
     * it handled.
     */
    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        return if (window.superDispatchTouchEvent(event)) true else handleTouch()
    }

    override fun dispatchTrackballEvent(event: MotionEvent?): Boolean {
        return if (window.superDispatchTrackballEvent(event)) true else handleTrackball()
    }

    /**
     * These and the remaining Window.Callback methods do nothing or return false or null, so
     * menus, panels, search and action modes get no handling while the popup holds the window
     * callback.
     */
    override fun onAttachedToWindow() {}

    override fun onContentChanged() {}

    override fun onCreatePanelMenu(featureId: Int, menu: Menu): Boolean {
        return false
    }

    override fun onCreatePanelView(featureId: Int): View? {
        return null
    }

    override fun onDetachedFromWindow() {}

    /**
     * Back and Escape are tracked and claimed on key down, so onKeyUp sees isTracking for the same
     * press.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE) {
            event!!.startTracking()
            return true
        }
        return false
    }

    override fun onKeyLongPress(keyCode: Int, event: KeyEvent?): Boolean {
        return false
    }

    override fun onKeyMultiple(keyCode: Int, repeatCount: Int, event: KeyEvent?): Boolean {
        return false
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE) {
            // Only a tracked, uncancelled press closes the popup, and only through
            // dismissWithCallback; otherwise the key is reported as not handled.
            if (event!!.isTracking && !event.isCanceled) {
                dismissWithCallback()
                return true
            }
        }
        return false
    }

    override fun onMenuItemSelected(featureId: Int, item: MenuItem): Boolean {
        return false
    }

    override fun onMenuOpened(featureId: Int, menu: Menu): Boolean {
        return false
    }

    override fun onPanelClosed(featureId: Int, menu: Menu) {}

    override fun onPreparePanel(featureId: Int, v: View?, menu: Menu): Boolean {
        return false
    }

    override fun onSearchRequested(): Boolean {
        return false
    }

    override fun onSearchRequested(event: SearchEvent?): Boolean {
        return false
    }

    override fun onWindowAttributesChanged(attrs: WindowManager.LayoutParams?) {}

    override fun onWindowFocusChanged(hasFocus: Boolean) {}

    override fun onWindowStartingActionMode(callback: ActionMode.Callback?): ActionMode? {
        return null
    }

    override fun onWindowStartingActionMode(
        callback: ActionMode.Callback?,
        type: Int
    ): ActionMode? {
        return null
    }

    override fun onActionModeStarted(mode: ActionMode?) {}

    override fun onActionModeFinished(mode: ActionMode?) {}

    private fun handleGenericMotion(): Boolean {
        return false
    }

    private fun handleKeyShortcut(): Boolean {
        return false
    }

    /**
     * Dismisses and returns true, so the unconsumed touch stops here.
     */
    private fun handleTouch(): Boolean {
        dismiss()
        return true
    }

    private fun handleTrackball(): Boolean {
        return false
    }

    /**
     * Receives the shown user's id and this popup when the action row is tapped; the popup
     * dismisses itself right after the call.
     */
    interface OnUserActionListener {
        fun onUserAction(userId: String?, dialog: UserInfoPopup?)
    }

    interface OnDismissListener {
        fun onDismiss()
    }

    /**
     * Finishes a dial after the permission request. On full grant it repeats dialPhone's empty
     * check and ACTION_DIAL intent. On denial it shows a toast, and when the user chose not to be
     * asked again it opens the permission settings through XXPermissions.
     */
    private class DialPermissionCallback(private val phone: String?, private val popup: UserInfoPopup) :
        OnPermissionCallback {
        override fun onGranted(permissions: List<String>, allGranted: Boolean) {
            if (!allGranted) {
                ToastUtils.show("")
                return
            }
            if (phone == null || phone.isEmpty()) {
                ToastUtils.show("电话号码为空")
                return
            }
            var number = phone.lowercase(Locale.CHINA)
            if (!number.startsWith("")) {
                number = "$phone"
            }
            val intent = Intent(Intent.ACTION_DIAL, Uri.parse(number))
            popup.activity.startActivity(intent)
        }

        override fun onDenied(permissions: List<String>, doNotAskAgain: Boolean) {
            ToastUtils.show("")
            if (doNotAskAgain) {
                XXPermissions.startPermissionActivity(popup.activity, permissions)
            }
        }
    }

    /**
     * Static handlers that take the popup explicitly; the network callbacks and the click span
     * reach the instance's private members through them.
     */
    companion object {
        private fun dialFromCallback(popup: UserInfoPopup, phone: String?) {
            popup.dialPhone(phone)
        }

        /**
         * Runs from the runnable posted by dismiss: removes the overlay and clears both flags, so
         * the same popup can be shown again.
         */
        private fun dismissNow(popup: UserInfoPopup) {
            popup.decorView.removeView(popup.rootLayout)
            popup.attached = false
            popup.dismissing = false
        }

        /**
         * Stops loading first. On code 0 with data it fills the school line from the nick and
         * school names, treating nulls as empty, and a nonzero code shows the server message.
         * Exceptions, including one from a null detail, are printed rather than rethrown.
         */
        private fun onClassDetailLoaded(popup: UserInfoPopup, detail: NewClassDetailModel?) {
            popup.loadingLayout.stopAnim()
            try {
                if (detail!!.code == 0) {
                    if (detail.data != null) {
                        val nickName = detail.data!!.mechanismNickName ?: ""
                        val schoolName = detail.data!!.schoolName ?: ""
                        popup.schoolView.text =
                            UserSession.instance.formatSchoolName(nickName, schoolName)
                    }
                } else {
                    ToastUtils.show(detail.message)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Stops loading and shows the message; the school line keeps whatever bindUserInfo set.
         */
        private fun onClassDetailFailed(popup: UserInfoPopup, code: Int, message: String?) {
            popup.loadingLayout.stopAnim()
            ToastUtils.show(message)
        }

        /**
         * On code 0 it round-trips data through Gson to get a typed UserQueryBean.DataBean,
         * because BaseNetModel is star-projected here, and bindUserInfo then owns the loading
         * state. Missing data or a nonzero code stops loading, hides the action row and shows a
         * toast.
         */
        private fun onUserInfoLoaded(popup: UserInfoPopup, classId: String, detail: BaseNetModel<*>) {
            if (detail.code == 0) {
                val data = detail.data
                if (data != null) {
                    val json = Gson().toJson(data)
                    val userInfo = Gson().fromJson(json, UserQueryBean.DataBean::class.java)
                    popup.bindUserInfo(userInfo, classId)
                    return
                }
                popup.loadingLayout.stopAnim()
                popup.actionRow.visibility = View.GONE
                ToastUtils.show("用户信息获取失败~")
                return
            }
            popup.loadingLayout.stopAnim()
            popup.actionRow.visibility = View.GONE
            ToastUtils.show(detail.message)
        }

        /**
         * On request failure the action row is hidden, so no action is offered for a user that
         * never loaded.
         */
        private fun onUserInfoFailed(popup: UserInfoPopup, code: Int, message: String?) {
            popup.loadingLayout.stopAnim()
            popup.actionRow.visibility = View.GONE
            ToastUtils.show(message)
        }
    }

    /**
     * Builds the view tree once. rootLayout fills the window with a tinted background and holds a
     * centered column with the card and close button, plus a full-size loading layer. Sizes come
     * from paramsUtil in design units, with widths through getWidthPx and heights through
     * getHeightPx.
     */
    init {
        val utils = CreateViewUtil.getInstance()
        decorView = activity.window.decorView as ViewGroup
        rootLayout = RelativeLayout(activity)
        rootLayout.layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        rootLayout.setBackgroundColor(-856953358)
        // Clickable and focusable, so it swallows taps behind the card and can take focus in show.
        rootLayout.isClickable = true
        rootLayout.isFocusable = true
        rootLayout.gravity = Gravity.CENTER
        val contentLayout = LinearLayout(activity)
        contentLayout.orientation = LinearLayout.VERTICAL
        contentLayout.gravity = Gravity.CENTER
        paramsUtil.applyDefaultLayoutParams(
            paramsUtil.typeRelative,
            contentLayout,
            paramsUtil.matchParent,
            paramsUtil.matchParent,
            paramsUtil.undefinedValue,
            paramsUtil.undefinedValue
        )
        rootLayout.addView(contentLayout)
        val cornerRadius = paramsUtil.scaleWidth(8f)
        cardLayout = LinearLayout(activity)
        // Clickable, so taps inside the card stop here instead of reaching rootLayout's dismiss
        // listener.
        cardLayout.isFocusable = true
        cardLayout.isClickable = true
        paramsUtil.applyMarginLayoutParams(
            paramsUtil.typeLinear,
            cardLayout,
            paramsUtil.getWidthPx(590f),
            paramsUtil.wrapContent,
            paramsUtil.getWidthPx(80f),
            paramsUtil.undefinedValue,
            paramsUtil.getWidthPx(80f),
            paramsUtil.getHeightPx(40f)
        )
        cardLayout.orientation = LinearLayout.VERTICAL
        cardLayout.gravity = Gravity.CENTER_HORIZONTAL
        val cardBackground = GradientDrawable()
        cardBackground.setColor(-1)
        cardBackground.cornerRadius = cornerRadius
        cardLayout.background = cardBackground
        // Elevation, outline clipping and the outline provider need API 21, and the shadow colors
        // need API 28.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cardLayout.elevation = 3f
            cardLayout.clipToOutline = true
            cardLayout.outlineProvider = RoundOutlineProvider(cornerRadius)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                cardLayout.outlineAmbientShadowColor = 860839587
                cardLayout.outlineSpotShadowColor = 860839587
            }
        }
        contentLayout.addView(cardLayout)
        val avatarContainer = RelativeLayout(activity)
        paramsUtil.applyDefaultLayoutParams(
            paramsUtil.typeLinear, avatarContainer, paramsUtil.getHeightPx(140f), paramsUtil.getHeightPx(
                140f
            ), paramsUtil.undefinedValue, paramsUtil.getHeightPx(40f)
        )
        cardLayout.addView(avatarContainer)
        avatarView = AppCompatImageView(activity)
        paramsUtil.applyDefaultLayoutParams(
            paramsUtil.typeRelative,
            avatarView,
            paramsUtil.getHeightPx(140f),
            paramsUtil.getHeightPx(140f),
            paramsUtil.undefinedValue,
            paramsUtil.undefinedValue
        )
        avatarView.scaleType = ImageView.ScaleType.FIT_CENTER
        avatarView.setImageResource(R.drawable.zhanwei_yuan)
        avatarContainer.addView(avatarView)
        genderIcon = AppCompatImageView(activity)
        paramsUtil.applyDefaultLayoutParams(
            paramsUtil.typeRelative,
            genderIcon,
            paramsUtil.getHeightPx(34f),
            paramsUtil.getHeightPx(34f),
            paramsUtil.getHeightPx(106f),
            paramsUtil.getHeightPx(100f)
        )
        genderIcon.scaleType = ImageView.ScaleType.FIT_CENTER
        avatarContainer.addView(genderIcon)
        nameView = utils.createSingleLineText(
            activity,
            -11513776,
            paramsUtil.scaleHeight(34f),
            TextUtils.TruncateAt.END
        )
        paramsUtil.applyDefaultLayoutParams(
            paramsUtil.typeLinear,
            nameView,
            paramsUtil.matchParent,
            paramsUtil.wrapContent,
            paramsUtil.undefinedValue,
            paramsUtil.getHeightPx(20f)
        )
        nameView.gravity = Gravity.CENTER
        nameView.setPadding(0, 0, 0, 0)
        nameView.setPaddingRelative(0, 0, 0, 0)
        nameView.includeFontPadding = false
        cardLayout.addView(nameView)
        infoView = utils.createSingleLineText(
            activity,
            -6579291,
            paramsUtil.scaleHeight(28f),
            TextUtils.TruncateAt.END
        )
        paramsUtil.applyDefaultLayoutParams(
            paramsUtil.typeLinear,
            infoView,
            paramsUtil.matchParent,
            paramsUtil.wrapContent,
            paramsUtil.undefinedValue,
            paramsUtil.getHeightPx(40f)
        )
        infoView.gravity = Gravity.CENTER
        infoView.setPadding(0, 0, 0, 0)
        infoView.setPaddingRelative(0, 0, 0, 0)
        infoView.includeFontPadding = false
        cardLayout.addView(infoView)
        // Truncates at the start, so a long school line keeps its end visible.
        schoolView = utils.createSingleLineText(
            activity,
            -6579291,
            paramsUtil.scaleHeight(28f),
            TextUtils.TruncateAt.START
        )
        paramsUtil.applyDefaultLayoutParams(
            paramsUtil.typeLinear,
            schoolView,
            paramsUtil.matchParent,
            paramsUtil.wrapContent,
            paramsUtil.undefinedValue,
            paramsUtil.getHeightPx(26f)
        )
        schoolView.gravity = Gravity.CENTER
        schoolView.setPadding(0, 0, 0, 0)
        schoolView.setPaddingRelative(0, 0, 0, 0)
        schoolView.includeFontPadding = false
        cardLayout.addView(schoolView)
        actionRow = LinearLayout(activity)
        actionRow.orientation = LinearLayout.HORIZONTAL
        actionRow.gravity = Gravity.CENTER
        paramsUtil.applyMarginLayoutParams(
            paramsUtil.typeLinear,
            actionRow,
            paramsUtil.matchParent,
            paramsUtil.getHeightPx(88f),
            paramsUtil.getWidthPx(55f),
            paramsUtil.getHeightPx(40f),
            paramsUtil.getWidthPx(55f),
            paramsUtil.undefinedValue
        )
        actionRow.background = CommonUtils.createPressedDrawable(
            -7958593,
            -7958614,
            paramsUtil.scaleHeight(8f)
        )
        cardLayout.addView(actionRow)
        val avatarIcon = ImageView(activity)
        avatarIcon.scaleType = ImageView.ScaleType.FIT_CENTER
        paramsUtil.applyDefaultLayoutParams(
            paramsUtil.typeLinear,
            avatarIcon,
            paramsUtil.getHeightPx(39f),
            paramsUtil.getHeightPx(36f),
            paramsUtil.undefinedValue,
            paramsUtil.undefinedValue
        )
        avatarIcon.setImageResource(R.drawable.dd_base_siliao)
        actionRow.addView(avatarIcon)
        val actionTextSize = paramsUtil.scaleHeight(34f)
        val actionText = utils.createTextView(activity, -1, actionTextSize)
        paramsUtil.applyDefaultLayoutParams(
            paramsUtil.typeLinear,
            actionText,
            paramsUtil.wrapContent,
            paramsUtil.wrapContent,
            paramsUtil.getWidthPx(19f),
            paramsUtil.undefinedValue
        )
        actionText.setPadding(0, 0, 0, 0)
        actionText.setPaddingRelative(0, 0, 0, 0)
        actionText.includeFontPadding = false
        actionText.text = ""
        actionRow.addView(actionText)
        val spacer = View(activity)
        paramsUtil.applyDefaultLayoutParams(
            paramsUtil.typeLinear,
            spacer,
            paramsUtil.matchParent,
            paramsUtil.getHeightPx(20f),
            paramsUtil.undefinedValue,
            paramsUtil.getHeightPx(40f)
        )
        spacer.setBackgroundColor(Color.TRANSPARENT)
        cardLayout.addView(spacer)
        closeButton = AppCompatImageView(activity)
        val closeParams = LinearLayout.LayoutParams(
            paramsUtil.getHeightPx(56f),
            paramsUtil.getHeightPx(56f)
        )
        closeParams.gravity = Gravity.CENTER_HORIZONTAL
        closeButton.layoutParams = closeParams
        closeButton.setImageResource(R.drawable.libv_msg_guanbi)
        contentLayout.addView(closeButton)
        // Added last, so it sits above the content column inside rootLayout; it starts hidden.
        loadingLayout = LoadingLayout(activity)
        paramsUtil.applyDefaultLayoutParams(
            paramsUtil.typeRelative,
            loadingLayout,
            paramsUtil.matchParent,
            paramsUtil.matchParent,
            paramsUtil.undefinedValue,
            paramsUtil.undefinedValue
        )
        rootLayout.addView(loadingLayout)
        loadingLayout.visibility = View.GONE
        // Listeners are attached only after every view field is assigned, since the lambdas use
        // those fields.
        bindClickListeners()
    }
}
