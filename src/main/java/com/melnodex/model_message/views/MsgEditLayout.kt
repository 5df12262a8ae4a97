/*
 * Builds a chat input bar: a text field with mention support, a switch between typing and
 * hold-to-talk voice input, a send or add button, and a hidden panel of function tiles below it.
 * All views are created and wired in init, which also hooks click, touch and window-layout events.
 * Public methods let the host focus the field, insert mentions and add extra tiles. Typed text,
 * mention requests and tile clicks leave through CallBackUtil.sendMessage with MsgTypes tags,
 * while voice-button states go to the DeviceActionListener given to setSoundTouchListener. The
 * Context must be an Activity, and MsgGroupManager.instance.isEnabled gates every send.
 */
package com.melnodex.model_message.views

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.text.Editable
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.telrano.module_im.models.MsgTxtUserModel
import com.valtarex.ThemeColors
import com.valtarex.config.DbConstants
import com.valtarex.utils.CallBackUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseImageView
import com.valtarex.views.BaseLinearLayout
import com.valtarex.views.BaseRelativeLayout
import com.valtarex.views.BaseTextView
import com.melnodex.model_message.R
import com.melnodex.model_message.constants.MsgTypes
import com.melnodex.model_message.listener.DeviceActionListener
import com.melnodex.model_message.group_event.MsgGroupManager
import com.melnodex.model_message.json.JsonParser
import com.melnodex.model_message.models.MsgSlcNoticeItemModel
import com.melnodex.model_message.models.MsgTxtModel
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.zalrabex.bl.permission.PermissionHelper
import com.zalrabex.bl.log.Logger
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.KeyboardUtils
import com.zalrabex.billing.utils.ToastUtils

/**
 * Stacks editCLayout above itemLL, added in that order in init; groupType and groupId are read
 * only by setSendHwStatus.
 */
@SuppressLint("ViewConstructor")
class MsgEditLayout(val mContext: Context, val groupType: Int, val groupId: String) :
    BaseLinearLayout(
        mContext
    ) {

    var pu: ParamsUtil = ParamsUtil.getLazyInstance()
    /**
     * Holds et and every button; the buttons are placed by relative rules anchored on et.
     */
    lateinit var editCLayout: BaseRelativeLayout
    lateinit var et: MsgEditText
    lateinit var audioTagIv: BaseImageView
    lateinit var keyTagIv: BaseImageView
    lateinit var sendTv: BaseTextView
    lateinit var audioTv: AppCompatTextView
    lateinit var addIv: BaseImageView
    lateinit var itemLL: BaseLinearLayout

    /**
     * True while a voice press has been dragged past cancelThreshold; reset on every ACTION_DOWN.
     */
    var cancel = false//判断是否取消
    /**
     * Set true when the keyboard is detected and a listener exists; nothing in this class sets it
     * back to false.
     */
    var keyUp = false
    /**
     * Raw screen Y of the last ACTION_DOWN, the baseline for drag distance.
     */
    private var touchY = 0f//按下时的Y值
    /**
     * Negative because dragging upward lowers rawY, so a drag counts as a cancel only once it goes
     * more than 100 px above the press point.
     */
    private var cancelThreshold: Int = -100//向上滑动的距离


    /**
     * Shared rule map that is never cleared, so each setRelativeRules call also gets every key set
     * before it; for example audioTv, set up after sendTv, also receives ALIGN_PARENT_RIGHT.
     */
    var params = HashMap<Int, Int>()

    init {
        editCLayout = BaseRelativeLayout(mContext)
        editCLayout.setBackgroundColor(ThemeColors.colorWhite)
        pu.setLinearLayoutParams(
            editCLayout,
            pu.matchParent,
            pu.wrapContent,
            pu.undefinedValue,
            pu.undefinedValue,
            pu.undefinedValue,
            pu.undefinedValue
        )
        editCLayout.setPadding(pu.scaledWidth30, pu.scaledWidth30, pu.scaledWidth30, pu.scaledWidth30)
        addView(editCLayout)


        // The two 88 values here match the ones showAddButton restores; showSendButton changes the
        // second one to 140 while the send button shows.
        et = MsgEditText(mContext)
        et.setMentionTextColor(ThemeColors.getColorGrayDark())
        pu.setRelativeRules(
            et,
            pu.matchParent,
            pu.wrapContent,
            pu.getWidthPx(88f),
            pu.undefinedValue,
            pu.getWidthPx(88f),
            pu.undefinedValue,
            params
        )
        pu.setCustomBackground(
            et,
            ThemeColors.colorSurface,
            ThemeColors.colorPink,
            pu.scaledWidth8,
            pu.scaledWidth8,
            pu.scaledWidth8,
            pu.scaledWidth8,
            pu.px2,
            false
        )
        pu.setTextStyle(et, ThemeColors.getColorGrayDark(), pu.scaleWidth(28f))
        et.setHintTextColor(ThemeColors.getColorGrayDark())
        // With a minimum of 80 and a maximum of 150 scaled px, the field grows with extra lines
        // only up to that cap.
        et.setMinHeight(pu.getWidthPx(80f))
        val paddingLRTB = pu.getWidthPx(15f)
        et.setMaxHeight(pu.getWidthPx(150f))
        et.setPadding(paddingLRTB, paddingLRTB, paddingLRTB, paddingLRTB)
        editCLayout.addView(et)

        audioTagIv = BaseImageView(mContext)
        // Aligning to et's bottom keeps the icon level with the field's last line as the field
        // grows.
        params[RelativeLayout.ALIGN_BOTTOM] = et.id
        pu.setRelativeRules(
            audioTagIv,
            pu.getHeightPx(68f),
            pu.getHeightPx(68f),
            pu.undefinedValue,
            pu.undefinedValue,
            pu.undefinedValue,
            pu.undefinedValue,
            params
        )
        audioTagIv.scaleType = ImageView.ScaleType.FIT_CENTER
        audioTagIv.setImageResource(R.drawable.dd_msg_yuyin)
        editCLayout.addView(audioTagIv)

        keyTagIv = BaseImageView(mContext)
        params[RelativeLayout.ALIGN_BOTTOM] = et.id
        pu.setRelativeRules(
            keyTagIv,
            pu.getHeightPx(68f),
            pu.getHeightPx(68f),
            pu.undefinedValue,
            pu.undefinedValue,
            pu.undefinedValue,
            pu.undefinedValue,
            params
        )
        keyTagIv.scaleType = ImageView.ScaleType.FIT_CENTER
        keyTagIv.setImageResource(R.drawable.dd_msg_jianpan)
        editCLayout.addView(keyTagIv)
        // keyTagIv and audioTagIv share one spot, and the click handlers keep exactly one of them
        // visible.
        keyTagIv.visibility = View.GONE

        sendTv = BaseTextView(mContext)
        params[RelativeLayout.ALIGN_PARENT_RIGHT] = et.id
        params[RelativeLayout.ALIGN_BOTTOM] = et.id
        pu.setRelativeRules(
            sendTv,
            pu.getHeightPx(120f),
            pu.getHeightPx(68f),
            pu.undefinedValue,
            pu.undefinedValue,
            pu.undefinedValue,
            pu.undefinedValue,
            params
        )
        pu.setTextStyle(sendTv, ThemeColors.colorWhite, pu.scaleWidth(28f))
        pu.setCustomBackground(
            sendTv, ThemeColors.colorSlateLight, 0,
            pu.scaledWidth8, pu.scaledWidth8, pu.scaledWidth8, pu.scaledWidth8, 0f, false
        )
        sendTv.text = "发送"
        sendTv.gravity = Gravity.CENTER
        editCLayout.addView(sendTv)
        // Hidden at first; afterTextChanged swaps it with addIv once the text is not empty.
        sendTv.visibility = View.GONE

        audioTv = AppCompatTextView(mContext)
        params[RelativeLayout.ALIGN_BOTTOM] = et.id
        pu.setRelativeRules(
            audioTv,
            pu.matchParent,
            pu.getHeightPx(80f),
            pu.getWidthPx(88f),
            pu.undefinedValue,
            pu.getWidthPx(88f),
            pu.undefinedValue,
            params
        )
        audioTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, pu.scaleWidth(28f))
        audioTv.text = "按住说话"
        audioTv.gravity = Gravity.CENTER

        audioTv.setTextColor(
            CommonUtils.createPressedColorList(
                -6579291, -11513776
            )
        )
        audioTv.setBackground(
            CommonUtils.createPressedDrawableWithStroke(
                -1, -592138, pu.scaleWidth(8f), pu.getHeightPx(2f),
                -2565928, -2565928
            )
        )
        editCLayout.addView(audioTv)
        // Starts unpressed and hidden; the touch handler drives its pressed look through
        // showPressState and resetPressState.
        audioTv.isPressed = false
        audioTv.visibility = View.GONE


        addIv = BaseImageView(mContext)
        params[RelativeLayout.ALIGN_PARENT_RIGHT] = et.id
        params[RelativeLayout.ALIGN_BOTTOM] = et.id
        pu.setRelativeRules(
            addIv,
            pu.getHeightPx(68f),
            pu.getHeightPx(68f),
            pu.undefinedValue,
            pu.undefinedValue,
            pu.undefinedValue,
            pu.undefinedValue,
            params
        )
        addIv.scaleType = ImageView.ScaleType.FIT_CENTER
        addIv.setImageResource(R.drawable.dd_msg_tianjiaqita)
        editCLayout.addView(addIv)


        itemLL = BaseLinearLayout(mContext)
        pu.setLinearLayoutParams(
            itemLL,
            pu.matchParent,
            pu.getWidthPx(238f),
            pu.undefinedValue,
            pu.undefinedValue,
            pu.undefinedValue,
            pu.undefinedValue
        )
        addView(itemLL)


        // The panel starts hidden. Each tile's request code becomes its tag and is sent as the
        // value when the tile is clicked.
        itemLL.visibility = View.GONE
        val db = DbConstants
        addFunctionItem(mContext.getString(R.string.chat_fun_edit1), R.drawable.dd_msg_xiangce, db.loginRequestCode, "")
        addFunctionItem(
            mContext.getString(R.string.chat_fun_edit2), R.drawable.dd_msg_paishe, db.registerRequestCode, ""
        )

        // Returns to text mode by showing et again; the keyboard is not reopened here.
        keyTagIv.setOnClickListener {
            audioTagIv.visibility = View.VISIBLE
            keyTagIv.visibility = View.GONE
            et.visibility = View.VISIBLE
            audioTv.visibility = View.GONE
        }

        // Switches to voice mode: the keyboard closes, the hold-to-talk button replaces the field,
        // and any typed input is cleared.
        audioTagIv.setOnClickListener {
            //收起键盘
            KeyboardUtils.closeKeyboard(et, mContext)
            keyTagIv.visibility = View.VISIBLE
            audioTagIv.visibility = View.GONE
            audioTv.visibility = View.VISIBLE
            // INVISIBLE rather than GONE keeps et's measured size, so views aligned to its bottom
            // keep their place.
            et.visibility = View.INVISIBLE
            et.clearInput()

            // Asks for permission as soon as voice mode opens; ACTION_DOWN asks again if it is
            // still missing.
            if (!hasAudioPermission()) {
                requestAudioPermission()
            }
        }
        sendTv.setOnClickListener {
            // When the group is disabled, nothing is sent and only the toast shows.
            if (MsgGroupManager.instance.isEnabled) {
                // Skips when isFastClickA(500) reports a fast click or when the field is empty.
                if (!CommonUtils.isFastClickA(500) && !TextUtils.isEmpty(et.getText())) {
                    val bean = MsgTxtModel()
                    bean.text = et.getText().toString()
                    // Mentions come from et as a JSON array of MsgTxtUserModel; an empty string
                    // means there are no mentions.
                    var txtNotice = et.getUserListJson()
                    if (!TextUtils.isEmpty(txtNotice)) {
                        Logger.log("我要发送的数据是$txtNotice")
                        val type = object : TypeToken<ArrayList<MsgTxtUserModel?>?>() {}
                        val jsonParser = JsonParser<ArrayList<MsgTxtUserModel?>?>(type)
                        val newNotices = jsonParser.parse(txtNotice)
                        // Only a non-empty parsed list is attached, so a null or empty result
                        // leaves userList at its default.
                        if (newNotices != null && newNotices.size > 0) {
                            bean.userList = newNotices
                        }
                    }
                    // The whole model is serialized with Gson and sent as the payload with
                    // typeText; both numeric arguments are 0.
                    val finalData = Gson().toJson(bean)
                    CallBackUtil.getInstanceLazy().sendMessage(
                        mContext,
                        MsgTypes.tagKey,
                        MsgTypes.typeText,
                        0,
                        0,
                        finalData
                    )
                    // Input is cleared only after a send, so skipped or blocked clicks keep the
                    // text.
                    et.clearInput()
                }
            } else {
                ToastUtils.showToast(MsgTypes.toastMessage)
            }
        }
        // Toggles the function panel. Opening it closes the keyboard and shows the panel 100 ms
        // later; closing it opens the keyboard and hides the panel after 200 ms.
        addIv.setNoDoubleClick {
            if (itemLL.visibility == View.GONE) {
                //收起键盘
                KeyboardUtils.closeKeyboard(et, mContext)
                addIv.postDelayed({
                    itemLL.visibility = View.VISIBLE
                    // onRefresh is called only when the panel is opened, never when it is closed.
                    if (null != soundListener) {
                        soundListener?.onRefresh()
                    }
                }, 100)
            } else {
                KeyboardUtils.openKeyboard(et, mContext)
                addIv.postDelayed({
                    itemLL.visibility = View.GONE
                }, 200)
            }
        }


        // onMentionInput sends typeMention with an empty payload to the host. Inserting the chosen
        // user is done separately, through mentionUser or setUserToEdit.
        et.setOnMentionInputListener(object : MsgEditText.MentionInputListener {
            override fun onMentionInput() {
                CallBackUtil.getInstanceLazy().sendMessage(
                    mContext,
                    MsgTypes.tagKey,
                    MsgTypes.typeMention,
                    0,
                    0,
                    ""
                )
            }

            // An empty or null text brings back the add button; any text shows the send button,
            // and each show method returns early when its button is already visible.
            override fun afterTextChanged(s: Editable?) {
                if (s != null) {
                    if (TextUtils.isEmpty(et.getText().toString())) {
                        showAddButton()
                    } else {
                        showSendButton()
                    }
                } else {
                    showAddButton()
                }
            }
        })

        // Keyboard detection: the first visible-frame height seen becomes the reference, and a
        // later drop of more than 200 px counts as the keyboard being shown.
        var firstHeight = 0
        // Throws ClassCastException if the layout is built with a non-Activity Context.
        val activity = mContext as Activity
        val decorView = activity.window.decorView
        decorView.viewTreeObserver.addOnGlobalLayoutListener {
            val finalRect = Rect()
            decorView.getWindowVisibleDisplayFrame(finalRect)
            val newHeight: Int = finalRect.height()
            if (firstHeight == 0) {
                firstHeight = newHeight
            }
            // Example: a reference of 2000 and a new height of 1200 give 800 > 200, so the panel
            // hides and onSelectDevice("") is called. A drop of exactly 200 does nothing.
            if (firstHeight - newHeight > 200) {
                itemLL.visibility = View.GONE
                // keyUp changes only when a listener is set; the panel hides either way.
                if (soundListener != null) {
                    keyUp = true
                    soundListener?.onSelectDevice("")
                }
            }
        }

        audioTv.setOnTouchListener(object : OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                val isEnable = MsgGroupManager.instance.isEnabled
                if (!isEnable) {
                    // The toast fires on ACTION_DOWN only, so one press shows it once rather than
                    // once per move event.
                    if (event != null && event.action == MotionEvent.ACTION_DOWN) {
                        ToastUtils.showToast(MsgTypes.toastMessage)
                    }
                    return false
                }
                when (event?.action) {
                    MotionEvent.ACTION_DOWN -> {
                        // Returning false leaves the event to the view's own handling, and
                        // recording does not start.
                        if (!hasAudioPermission()) {
                            requestAudioPermission()
                            return false
                        }
                        cancel = false
                        // rawY is measured in screen coordinates, so the baseline stays valid
                        // while the finger leaves the button.
                        touchY = event.rawY
                        Logger.log("当前触摸按下" + event.action + "Y=" + touchY)
                        showPressState()
                    }

                    MotionEvent.ACTION_MOVE -> {
                        // Example: a press at 900 and a move to 780 give -120 < -100, so the
                        // cancel state shows. Moving back to 850 gives -50 > -100, so the press
                        // state returns.
                        val moveY: Float = event.rawY - touchY
                        if (moveY > cancelThreshold) {//在限定范围内
                            if (cancel) {
                                cancel = false
                                showReleaseState()
                            }
                        } else {
                            // A move of exactly -100 matches neither branch and leaves the state
                            // as it was.
                            if (moveY < cancelThreshold) {//超出限定范围
                                if (!cancel) {
                                    cancel = true
                                    showCancelState()
                                }
                            }
                        }
                    }

                    // ACTION_UP and ACTION_CANCEL both end the press in the same way; the cancel
                    // flag shows which outcome the drag reached.
                    MotionEvent.ACTION_UP -> {
                        Logger.log("当前触摸抬起" + event.action + "Y=" + touchY)
                        resetPressState()
                    }

                    MotionEvent.ACTION_CANCEL -> {
                        Logger.log("当前触摸取消" + event.action + "Y=" + touchY)
                        resetPressState()
                    }
                }
                // Consuming every event while enabled is what lets the listener keep getting MOVE
                // and UP for the gesture.
                return true
            }
        })
    }

    /**
     * On denial the same tip shows. When doNotAskAgain is set, the library's permission settings
     * screen opens, because the system dialog can no longer be shown.
     */
    private fun requestAudioPermission() {
        PermissionHelper.requestPermissions(
            mContext,
            object : OnPermissionCallback {
                override fun onDenied(
                    permissions: List<String?>,
                    doNotAskAgain: Boolean
                ) {
                    ToastUtils.showPermissionTip("缺少存储权限或麦克风权限，以正常使用语音功能")
                    if (doNotAskAgain) {
                        XXPermissions.startPermissionActivity(mContext, permissions)
                    }
                }

                override fun onGranted(
                    permissions: List<String?>,
                    allGranted: Boolean
                ) {
                    // A partial grant also shows the tip, since voice needs every requested
                    // permission.
                    if (!allGranted) {
                        ToastUtils.showPermissionTip("缺少存储权限或麦克风权限，以正常使用语音功能")
                    }
                }
            }
        )
    }

    /**
     * Starts a voice press: the button looks pressed and the listener gets onPlay with the cancel
     * hint text.
     */
    private fun showPressState() {
        audioTv.isPressed = true
        audioTv.text = mContext.getString(R.string.sound_btn_press_txt)
        if (null != soundListener) {
            soundListener?.onPlay(mContext.getString(R.string.sound_status_cancel_txt))
        }
    }

    /**
     * Called only when a drag returns from the cancel zone; the listener gets onRemove with the
     * same hint text that onPlay received.
     */
    private fun showReleaseState() {
        audioTv.text = mContext.getString(R.string.sound_btn_press_txt)
        if (null != soundListener) {
            soundListener?.onRemove(mContext.getString(R.string.sound_status_cancel_txt))
        }
    }

    /**
     * Called once per entry into the cancel zone, because the move handler checks the cancel flag
     * first.
     */
    private fun showCancelState() {
        audioTv.text = mContext.getString(R.string.sound_btn_press_cancel_txt)
        if (null != soundListener) {
            soundListener?.onRename(mContext.getString(R.string.sound_btn_press_cancel_txt))
        }
    }

    /**
     * cancel is not reset here; it keeps the value from the last move until the next ACTION_DOWN.
     */
    private fun resetPressState() {
        audioTv.isPressed = false
        audioTv.text = mContext.getString(R.string.sound_btn_defult_txt)
        if (null != soundListener) {
            soundListener?.onCancel()
        }
    }

    private fun hasAudioPermission(): Boolean {
        return PermissionHelper.hasPermission(mContext)
    }

    /**
     * Adds one tile to itemLL: an icon over a title, plus a corner badge. The tile's tag holds
     * key, and clicking the tile sends key as the value with functionTag.
     */
    private fun addFunctionItem(title: String, image: Int, key: Int, hwStatus: String): RelativeLayout {
        val rLayout = RelativeLayout(mContext)
        rLayout.tag = key
        // Every tile is 160 scaled px wide inside the 238-high panel, and tiles are laid out in
        // the order they are added.
        pu.applyDefaultLayoutParams(
            pu.getTypeLinear(),
            rLayout,
            pu.getWidthPx(160f),
            pu.wrapContent,
            pu.undefinedValue,
            pu.scaledWidth30
        )
        itemLL.addView(rLayout)

        val textLL = LinearLayout(mContext)
        textLL.orientation = LinearLayout.VERTICAL
        textLL.gravity = Gravity.CENTER_HORIZONTAL
        pu.applyDefaultLayoutParams(
            pu.getTypeRelative(), textLL, pu.matchParent, pu.wrapContent, pu.undefinedValue, pu.undefinedValue
        )
        rLayout.addView(textLL)

        val iconIv = AppCompatImageView(mContext)
        iconIv.scaleType = ImageView.ScaleType.FIT_CENTER
        pu.applyDefaultLayoutParams(
            pu.getTypeLinear(), iconIv,
            pu.getHeightPx(100f), pu.getHeightPx(100f), pu.undefinedValue, pu.undefinedValue
        )
        iconIv.setImageResource(image)
        textLL.addView(iconIv)

        val titleTv = AppCompatTextView(mContext)
        pu.applyDefaultLayoutParams(
            pu.getTypeLinear(), titleTv, pu.matchParent, pu.wrapContent, pu.undefinedValue, pu.getWidthPx(14f)
        )
        titleTv.gravity = Gravity.CENTER
        titleTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, pu.scaleHeight(24f))
        titleTv.setTextColor(-11513776)
        titleTv.text = title
        titleTv.setPadding(0, 0, 0, 0)
        titleTv.setPaddingRelative(0, 0, 0, 0)
        titleTv.setIncludeFontPadding(false)
        textLL.addView(titleTv)

        // The badge is pinned to the tile's right and end edges and shows hwStatus on a rounded
        // fill.
        val hwTv = AppCompatTextView(mContext)
        val layoutParams = HashMap<Int, Int>()
        layoutParams[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
        layoutParams[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
        pu.setRelativeSizeRules(
            hwTv,
            pu.wrapContent,
            pu.getHeightPx(34f),
            layoutParams
        )
        hwTv.gravity = Gravity.CENTER
        hwTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, pu.scaleHeight(22f))
        hwTv.setTextColor(-1)
        val paddingLRTB = pu.getWidthPx(12f)
        hwTv.setPadding(paddingLRTB, 0, paddingLRTB, 0)
        hwTv.setPaddingRelative(paddingLRTB, 0, paddingLRTB, 0)
        hwTv.setIncludeFontPadding(false)
        hwTv.text = hwStatus
        rLayout.addView(hwTv)

        val shape = GradientDrawable()
        shape.setColor(-2341822)
        shape.cornerRadius = pu.scaleHeight(17f).toFloat()
        hwTv.background = shape
        // Shadows the parameter with a Boolean: the badge is visible only for a non-empty string,
        // and every call here passes an empty one.
        var hwStatus = hwStatus.length > 0
        if (!hwStatus) hwTv.visibility = View.GONE else hwTv.visibility = View.VISIBLE

        rLayout.setOnClickListener {
            if (MsgGroupManager.instance.isEnabled) {
                // Clicks within the isFastClickA(500) window are dropped, and a disabled group
                // shows the toast instead.
                if (!CommonUtils.isFastClickA(500)) {
                    val value = rLayout.tag as Int
                    CallBackUtil.getInstanceLazy().sendMessage(
                        mContext,
                        MsgTypes.functionTag,
                        value,
                        0,
                        0,
                        ""
                    )
                }
            } else {
                ToastUtils.showToast(MsgTypes.toastMessage)
            }
        }
        return rLayout
    }

    /**
     * Waits 300 ms, then makes et focusable, requests focus and asks the input method to show the
     * keyboard.
     */
    fun focusEditText() {
        postDelayed({
            Logger.log("获取焦点开始")
            et.isFocusable = true
            et.isFocusableInTouchMode = true
            et.requestFocus()
            Logger.log("获取焦点完成")
            // 获取输入法管理器
            val imm = mContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // 显示输入法
            imm.showSoftInput(et, InputMethodManager.SHOW_IMPLICIT)
        }, 300)
    }

    /**
     * post runs the change after pending layout work on the view's thread; mentionUser and
     * setUserToEdit use post in the same way.
     */
    fun clearNotice() {
        post { et.clearNotice() }
    }

    fun mentionUser(uid: String, name: String) {
        post { et.insertMention(uid, name) }
    }

    /**
     * Restores the 88 margin and shows addIv in place of sendTv. It returns early when addIv is
     * already visible, so repeated keystrokes do not relayout.
     */
    fun showAddButton() {
        if (addIv.visibility != View.VISIBLE) {
            pu.updateRelativeLayoutParams(
                et,
                pu.matchParent,
                pu.wrapContent,
                pu.getWidthPx(88f),
                pu.undefinedValue,
                pu.getWidthPx(88f),
                pu.undefinedValue,
                params
            )
            sendTv.visibility = View.GONE
            addIv.visibility = View.VISIBLE
        }
    }

    /**
     * Widens the second margin to 140 for the 120-wide send button and also hides the function
     * panel.
     */
    fun showSendButton() {
        if (sendTv.visibility != View.VISIBLE) {
            pu.updateRelativeLayoutParams(
                et,
                pu.matchParent,
                pu.wrapContent,
                pu.getWidthPx(88f),
                pu.undefinedValue,
                pu.getWidthPx(140f),
                pu.undefinedValue,
                params
            )
            sendTv.visibility = View.VISIBLE
            addIv.visibility = View.GONE
            itemLL.visibility = View.GONE
        }
    }

    /**
     * Acts only for groupType 2 with a groupId that starts with msgPrefix. Passing false does
     * nothing, and tiles already added stay.
     */
    fun setSendHwStatus(hwStatus: Boolean) {
        if (groupType == 2 && CommonUtils.startsWithSafe(
                MsgTypes.msgPrefix, groupId
            )
        ) {
            if (hwStatus) {
                val db = DbConstants
                // Looking up the urlRequestCode tag, which the second tile added below carries,
                // keeps repeated calls from adding both tiles twice.
                var itemView = itemLL.findViewWithTag<RelativeLayout?>(db.urlRequestCode)
                if (null == itemView) {
                    addFunctionItem(
                        mContext.getString(R.string.chat_fun_edit3),
                        R.drawable.dd_msg_zhibo,
                        db.imSigRequestCode,
                        ""
                    )
                    addFunctionItem(
                        mContext.getString(R.string.chat_fun_edit4),
                        R.drawable.dd_msg_fazuoye,
                        db.urlRequestCode,
                        ""
                    )
                }
            }
        }
    }

    /**
     * A null model is ignored; otherwise its id and name are inserted into et.
     */
    fun setUserToEdit(model: MsgSlcNoticeItemModel?) {
        if (null != model) post { et.insertNoticeUser(model.id, model.name) }
    }


    /**
     * Null until setSoundTouchListener is called, and every callback checks it first, so voice
     * events before that are dropped.
     */
    private var soundListener: DeviceActionListener? = null
    fun setSoundTouchListener(listener: DeviceActionListener) {
        soundListener = listener
    }

}
