/*
 * Overlays a live-streaming screen with controls for moving the broadcast onto a separate machine
 * and back. A right-side button, and an optional second icon under it, start a flow: the button
 * calls ApiClient.checkTvOnline, and the reply either sends IM message 3000 and shows a loading
 * card, or shows an error card offering cancel or scan-to-login. registerMessageListener routes
 * incoming IM codes: 3001 switches LiveManager2 to the TV screen and shows the full-screen
 * background and message panel, and 3003 either returns to phone live or answers 3004. The flags
 * liveReady, showNetZone and checked carry state between these calls and decide what resetState
 * and the button handlers do.
 */
package com.talletia.zgtclive.views

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import com.telrano.module_im.chat.IMManager
import com.melnodex.model_message.models.MsgTxtModel
import com.valtarex.ThemeColors
import com.valtarex.managers.QrScanHandler
import com.valtarex.model.TvLineStatusModel
import com.valtarex.net.ApiClient
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import app.display.PrefsHelper
import com.valtarex.views.BaseImageView
import com.valtarex.views.BaseLinearLayout
import com.valtarex.views.BaseRelativeLayout
import com.valtarex.views.BaseTextView
import com.zalrabex.bl.log.Logger
import com.zalrabex.billing.utils.ToastUtils
import com.talletia.zgtclive.R
import com.talletia.zgtclive.manager.LiveManager2
import java.util.HashMap
import java.util.LinkedHashMap

/**
 * Child stacking order follows addView order, with later children drawn on top: contentRL
 * (background plus centered panel), then ivButton and ivNetZone, then the loading and error cards,
 * and finally any first-run hint views added by showFirstTimeHint.
 */
class LiveMaskView : RelativeLayout {
    constructor(context: Context) : super(context) {
        // The view gets an id from its own hashCode rather than from XML, so it has an id even
        // when it is created in code.
        id = hashCode()
        // Precondition: the view must be built with an AppCompatActivity context. Any other
        // Context type makes this cast throw ClassCastException before any child exists.
        scanManager = QrScanHandler(getContext() as AppCompatActivity)
        val a = CreateViewUtil.getInstance()
        val r = ParamsUtil.getLazyInstance()
        // paramMap is never cleared, so each later setRelativeRules call receives every rule put
        // so far.
        val paramMap: HashMap<Int, Int> = HashMap()

        contentRL = BaseRelativeLayout(getContext())
        r.setRelativeRulesOnly(contentRL, r.matchParent, r.matchParent, paramMap)
        addView(contentRL)

        bgIv = ImageView(getContext())
        r.setRelativeRulesOnly(bgIv, r.matchParent, r.matchParent, paramMap)
        bgIv.scaleType = ImageView.ScaleType.CENTER_CROP
        bgIv.setImageResource(R.drawable.ic_live_bg)
        contentRL.addView(bgIv)
        bgIv.visibility = GONE

        ivButton = BaseImageView(getContext())
        ivButton.scaleType = ImageView.ScaleType.FIT_CENTER
        paramMap!!.put(ALIGN_PARENT_RIGHT, RelativeLayout.TRUE)
        // The one height-scaled value is passed as both size arguments, so ivButton and ivNetZone
        // are square and the same size.
        val side = r.getHeightPx(80f)
        Logger.d("sidesideside:" + side)
        r.setRelativeRules(ivButton, side, side, r.undefinedValue, r.getHeightPx(130f), r.getWidthPx(30f), r.undefinedValue, paramMap)
        addView(ivButton)
        ivButton.visibility = GONE

        ivNetZone = BaseImageView(getContext())
        ivNetZone.scaleType = ImageView.ScaleType.FIT_CENTER
        ivNetZone.setImageResource(R.drawable.wangpan_zhibo)
        paramMap!!.put(ALIGN_PARENT_RIGHT, RelativeLayout.TRUE)
        r.setRelativeRules(ivNetZone, side, side, r.undefinedValue, r.getHeightPx(240f), r.getWidthPx(30f), r.undefinedValue, paramMap)
        addView(ivNetZone)
        ivNetZone.visibility = GONE

        // Tapping the right-side button starts the online check. Repeat taps while a check is
        // pending are also dropped by the checked flag inside queryTvLineStatus.
        ivButton.setNoDoubleClick(object : View.OnClickListener {
            override fun onClick(v: View) {
                queryTvLineStatus()
            }
        })

        llCenter = BaseLinearLayout(getContext())
        llCenter.setVertical()
        llCenter.gravity = Gravity.CENTER_HORIZONTAL
        paramMap!!.put(CENTER_HORIZONTAL, RelativeLayout.TRUE)
        r.setRelativeRules(llCenter, r.wrapContent, r.wrapContent, r.undefinedValue, r.getWidthPx(254f), r.undefinedValue, r.undefinedValue, paramMap)
        contentRL.addView(llCenter)

        var tv = a.createTextView(getContext(), ThemeColors.getColorWhite(), 60f, 2, null)
        tv.gravity = Gravity.CENTER
        r.setLinearWeightParams(tv, r.getWidthPx(583f), r.wrapContent, 0f)
        tv.setText("直播已经切换到一体机画面 请在一体机上操作")
        llCenter.addView(tv)

        tv = a.createTextView(getContext(), ThemeColors.getColorSlateLight(), 49f, 1, null)
        tv.gravity = Gravity.CENTER
        tv.setText("关闭一体机录屏")
        r.setLinearLayoutParams(tv, r.getWidthPx(340f), r.getHeightPx(88f), r.undefinedValue, r.getHeightPx(40f), r.undefinedValue, r.undefinedValue)
        r.setRoundBackground(tv, ThemeColors.getColorWhite(), r.scaleHeight(44f), false)
        llCenter.addView(tv)
        tv.setOnClickListener(View.OnClickListener {
            // Closing goes back to phone live through LiveManager2 first. resetState then hides
            // bgIv and llCenter and restores the buttons if liveReady is set.
            LiveManager2.getInstance().resumePhoneLive(true)
            resetState()
        })
        // The loading and error cards are added here, after contentRL and the two icons, so they
        // draw above the background panel.
        initLoadingLayout()
        initErrorLayout()
        // liveReady is still false at this point, so this hides both icons and sets the
        // transparent button image. The view starts with only empty containers visible.
        resetState()
    }

    /**
     * Runs the same build steps as the one-argument constructor. attrs is handed only to the
     * superclass and is not read here.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        id = hashCode()
        scanManager = QrScanHandler(getContext() as AppCompatActivity)
        val a = CreateViewUtil.getInstance()
        val r = ParamsUtil.getLazyInstance()
        val paramMap: HashMap<Int, Int> = HashMap()

        contentRL = BaseRelativeLayout(getContext())
        r.setRelativeRulesOnly(contentRL, r.matchParent, r.matchParent, paramMap)
        addView(contentRL)

        bgIv = ImageView(getContext())
        r.setRelativeRulesOnly(bgIv, r.matchParent, r.matchParent, paramMap)
        bgIv.scaleType = ImageView.ScaleType.CENTER_CROP
        bgIv.setImageResource(R.drawable.ic_live_bg)
        contentRL.addView(bgIv)
        bgIv.visibility = GONE

        ivButton = BaseImageView(getContext())
        ivButton.scaleType = ImageView.ScaleType.FIT_CENTER
        paramMap!!.put(ALIGN_PARENT_RIGHT, RelativeLayout.TRUE)
        val side = r.getHeightPx(80f)
        Logger.d("sidesideside:" + side)
        r.setRelativeRules(ivButton, side, side, r.undefinedValue, r.getHeightPx(130f), r.getWidthPx(30f), r.undefinedValue, paramMap)
        addView(ivButton)
        ivButton.visibility = GONE

        ivNetZone = BaseImageView(getContext())
        ivNetZone.scaleType = ImageView.ScaleType.FIT_CENTER
        ivNetZone.setImageResource(R.drawable.wangpan_zhibo)
        paramMap!!.put(ALIGN_PARENT_RIGHT, RelativeLayout.TRUE)
        r.setRelativeRules(ivNetZone, side, side, r.undefinedValue, r.getHeightPx(240f), r.getWidthPx(30f), r.undefinedValue, paramMap)
        addView(ivNetZone)
        ivNetZone.visibility = GONE

        ivButton.setNoDoubleClick(object : View.OnClickListener {
            override fun onClick(v: View) {
                queryTvLineStatus()
            }
        })

        llCenter = BaseLinearLayout(getContext())
        llCenter.setVertical()
        llCenter.gravity = Gravity.CENTER_HORIZONTAL
        paramMap!!.put(CENTER_HORIZONTAL, RelativeLayout.TRUE)
        r.setRelativeRules(llCenter, r.wrapContent, r.wrapContent, r.undefinedValue, r.getWidthPx(254f), r.undefinedValue, r.undefinedValue, paramMap)
        contentRL.addView(llCenter)

        var tv = a.createTextView(getContext(), ThemeColors.getColorWhite(), 60f, 2, null)
        tv.gravity = Gravity.CENTER
        r.setLinearWeightParams(tv, r.getWidthPx(583f), r.wrapContent, 0f)
        tv.setText("直播已经切换到一体机画面 请在一体机上操作")
        llCenter.addView(tv)

        tv = a.createTextView(getContext(), ThemeColors.getColorSlateLight(), 49f, 1, null)
        tv.gravity = Gravity.CENTER
        tv.setText("关闭一体机录屏")
        r.setLinearLayoutParams(tv, r.getWidthPx(340f), r.getHeightPx(88f), r.undefinedValue, r.getHeightPx(40f), r.undefinedValue, r.undefinedValue)
        r.setRoundBackground(tv, ThemeColors.getColorWhite(), r.scaleHeight(44f), false)
        llCenter.addView(tv)
        tv.setOnClickListener(View.OnClickListener {
            LiveManager2.getInstance().resumePhoneLive(true)
            resetState()
        })
        initLoadingLayout()
        initErrorLayout()
        resetState()
    }

    /**
     * Runs the same build steps as the one-argument constructor. attrs and defStyleAttr go only to
     * the superclass.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        id = hashCode()
        scanManager = QrScanHandler(getContext() as AppCompatActivity)
        val a = CreateViewUtil.getInstance()
        val r = ParamsUtil.getLazyInstance()
        val paramMap: HashMap<Int, Int> = HashMap()

        contentRL = BaseRelativeLayout(getContext())
        r.setRelativeRulesOnly(contentRL, r.matchParent, r.matchParent, paramMap)
        addView(contentRL)

        bgIv = ImageView(getContext())
        r.setRelativeRulesOnly(bgIv, r.matchParent, r.matchParent, paramMap)
        bgIv.scaleType = ImageView.ScaleType.CENTER_CROP
        bgIv.setImageResource(R.drawable.ic_live_bg)
        contentRL.addView(bgIv)
        bgIv.visibility = GONE

        ivButton = BaseImageView(getContext())
        ivButton.scaleType = ImageView.ScaleType.FIT_CENTER
        paramMap!!.put(ALIGN_PARENT_RIGHT, RelativeLayout.TRUE)
        val side = r.getHeightPx(80f)
        Logger.d("sidesideside:" + side)
        r.setRelativeRules(ivButton, side, side, r.undefinedValue, r.getHeightPx(130f), r.getWidthPx(30f), r.undefinedValue, paramMap)
        addView(ivButton)
        ivButton.visibility = GONE

        ivNetZone = BaseImageView(getContext())
        ivNetZone.scaleType = ImageView.ScaleType.FIT_CENTER
        ivNetZone.setImageResource(R.drawable.wangpan_zhibo)
        paramMap!!.put(ALIGN_PARENT_RIGHT, RelativeLayout.TRUE)
        r.setRelativeRules(ivNetZone, side, side, r.undefinedValue, r.getHeightPx(240f), r.getWidthPx(30f), r.undefinedValue, paramMap)
        addView(ivNetZone)
        ivNetZone.visibility = GONE

        ivButton.setNoDoubleClick(object : View.OnClickListener {
            override fun onClick(v: View) {
                queryTvLineStatus()
            }
        })

        llCenter = BaseLinearLayout(getContext())
        llCenter.setVertical()
        llCenter.gravity = Gravity.CENTER_HORIZONTAL
        paramMap!!.put(CENTER_HORIZONTAL, RelativeLayout.TRUE)
        r.setRelativeRules(llCenter, r.wrapContent, r.wrapContent, r.undefinedValue, r.getWidthPx(254f), r.undefinedValue, r.undefinedValue, paramMap)
        contentRL.addView(llCenter)

        var tv = a.createTextView(getContext(), ThemeColors.getColorWhite(), 60f, 2, null)
        tv.gravity = Gravity.CENTER
        r.setLinearWeightParams(tv, r.getWidthPx(583f), r.wrapContent, 0f)
        tv.setText("直播已经切换到一体机画面 请在一体机上操作")
        llCenter.addView(tv)

        tv = a.createTextView(getContext(), ThemeColors.getColorSlateLight(), 49f, 1, null)
        tv.gravity = Gravity.CENTER
        tv.setText("关闭一体机录屏")
        r.setLinearLayoutParams(tv, r.getWidthPx(340f), r.getHeightPx(88f), r.undefinedValue, r.getHeightPx(40f), r.undefinedValue, r.undefinedValue)
        r.setRoundBackground(tv, ThemeColors.getColorWhite(), r.scaleHeight(44f), false)
        llCenter.addView(tv)
        tv.setOnClickListener(View.OnClickListener {
            LiveManager2.getInstance().resumePhoneLive(true)
            resetState()
        })
        initLoadingLayout()
        initErrorLayout()
        resetState()
    }

    lateinit var contentRL: BaseRelativeLayout
    lateinit var bgIv: ImageView
    lateinit var llCenter: BaseLinearLayout
    lateinit var ivNetZone: BaseImageView
    lateinit var ivButton: BaseImageView
    /**
     * Loading card. It is shown by sendLoadingMessage and hidden by showLocalScreen.
     */
    private lateinit var loadLL: BaseLinearLayout
    /**
     * Error card. It is shown when the status reply is not "Online" and hidden by either of its
     * two buttons.
     */
    private lateinit var errLL: BaseLinearLayout
    var scanManager: QrScanHandler
    /**
     * liveReady is set to true only in showFirstTimeHint and nothing here sets it back to false.
     * Once set, resetState shows the icons instead of hiding them.
     */
    private var liveReady = false
    /**
     * Re-entry guard for queryTvLineStatus. It stays true from the request until a result or error
     * callback runs, or until setCheck changes it.
     */
    private var checked = false
    /**
     * Defaults to false. Changing it through setShowNetZhoneStatus does not update the screen
     * until showIvButton, showFirstTimeHint, resetState or updateNetZone runs.
     */
    private var showNetZone = false


    /**
     * 显示 button
     */
    fun showIvButton() {
        ivButton.visibility = VISIBLE
        // ivNetZone follows showNetZone, while ivButton is always shown here.
        if (showNetZone) {
            ivNetZone.visibility = VISIBLE
        } else {
            ivNetZone.visibility = GONE
        }
    }

    /**
     * 首次进入第一提示
     */
    fun showFirstTimeHint() {
        // This is the only place liveReady becomes true. It is set on every call, not just the
        // first-run one, so later resetState calls keep the icons visible.
        liveReady = true
        if (showNetZone) {
            ivNetZone.visibility = VISIBLE
        } else {
            ivNetZone.visibility = GONE
        }
        ivButton.visibility = VISIBLE
        val a = CreateViewUtil.getInstance()
        val r = ParamsUtil.getLazyInstance()
        val paramMap: HashMap<Int, Int> = HashMap()
        // The stored flag defaults to true when absent, so the hint appears on the first call
        // after install or after the preferences are cleared.
        val isFistLPLive = PrefsHelper.getInstance(context).getBoolean("isFistLPLive", true)
        if (isFistLPLive) {
            // A transparent full-parent View is added above every earlier child. Until it is
            // tapped, it takes touches that would otherwise reach the button and panels
            // underneath.
            val touchV = View(context)
            r.setRelativeRulesOnly(touchV, r.matchParent, r.matchParent, paramMap)
            addView(touchV)
            val tvHint = a.createTextView(context, ThemeColors.getColorWhite(), 28f, 1, null)
            tvHint.text = "点这里可以进行一体机录屏直播"
            tvHint.gravity = Gravity.CENTER
            // A fresh paramMap is used here, so the hint gets only ALIGN_PARENT_RIGHT and not the
            // rules put in the constructor.
            paramMap[ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
            r.setRelativeRules(tvHint, r.getWidthPx(593f), r.getHeightPx(59f), r.undefinedValue, r.getHeightPx(130f),
                r.getWidthPx(51f), r.undefinedValue, paramMap)
            // Color.parseColor reads "#00RRGGBB" as fully transparent. The two outer stops
            // therefore fade the left-to-right gradient out at both edges of the hint.
            val mColors = intArrayOf(
                Color.parseColor("#00FDD551"),
                Color.parseColor("#FDD14E"),
                Color.parseColor("#FBBE3B"),
                Color.parseColor("#FAAE2C"),
                Color.parseColor("#00FAAA28")
            )
            val mGradientDrawable = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, mColors)
            tvHint.background = mGradientDrawable
            // tvHint is added after touchV, so the hint text draws above the touch blocker.
            addView(tvHint)
            // The flag is written before the user dismisses the hint. A second call, even during
            // the same run, skips this block.
            PrefsHelper.getInstance(context).putValue("isFistLPLive", false)
            ivButton.setImageResource(R.drawable.ic_luping)
            touchV.setOnClickListener(View.OnClickListener {
                tvHint.visibility = GONE
                touchV.visibility = GONE
                // Dismissing the hint hides both helper views and swaps the button from the
                // highlighted image to the transparent one that resetState also uses.
                ivButton.setImageResource(R.drawable.ic_luping_transparent)
            })
        }
    }

    /**
     * 注册消息监听
     */
    fun registerMessageListener() {
        // Every branch of this callback, including unknown codes, ends with false as its result.
        IMManager.getInstance().setMsgCallback { what, message, ext ->
            when (what) {
                3001 -> {
                    // The IM callback does not touch views directly here. The switch is queued
                    // through the view's post so it runs later on the UI thread.
                    postResumeLocalScreen()
                    false
                }
                3002 -> {
                    ToastUtils.show("停止")
                    false
                }
                3003 -> {
                    // bgIv being visible is used as the sign that the TV screen is active. In that
                    // case 3003 returns to phone live; otherwise the view replies with code 3004
                    // and an empty body.
                    if (bgIv.visibility == VISIBLE) {
                        LiveManager2.getInstance().resumePhoneLive(true)
                        resetState()
                    } else {
                        IMManager.getInstance().sendMessageToTv(3004, "", null)
                    }
                    false
                }
                else -> {
                    false
                }
            }
        }
    }

    private fun postResumeLocalScreen() {
        // View.post queues the runnable on this view's UI thread message queue, so
        // resumeLocalScreen runs after the current callback returns.
        post(Runnable { resumeLocalScreen() })
    }

    fun hideIvButton() {
        // liveReady is left as it is, so a later resetState or showIvButton can bring the icons
        // back.
        ivButton.visibility = GONE
        ivNetZone.visibility = GONE
    }

    /**
     * 重置状态
     */
    fun resetState() {
        bgIv.visibility = GONE
        llCenter.visibility = GONE
        // With liveReady true, a reset puts the icons back and applies showNetZone. Example:
        // liveReady true and showNetZone false gives ivButton VISIBLE and ivNetZone GONE.
        if (liveReady) {
            ivButton.visibility = VISIBLE
            if (showNetZone) {
                ivNetZone.visibility = VISIBLE
            } else {
                ivNetZone.visibility = GONE
            }
        } else {
            ivButton.visibility = GONE
            ivNetZone.visibility = GONE
        }
        // The image is always reset to the transparent variant, whatever the branch, so a reset
        // also clears the highlighted first-run image.
        ivButton.setImageResource(R.drawable.ic_luping_transparent)
    }

    /**
     * 按状态显示或隐藏网盘按钮
     */
    fun updateNetZone() {
        // Only ivNetZone is changed, so calling this while ivButton is hidden can leave ivNetZone
        // visible on its own.
        if (showNetZone) {
            ivNetZone.visibility = VISIBLE
        } else {
            ivNetZone.visibility = GONE
        }
    }

    /**
     * 发送 loading 消息
     */
    private fun sendLoadingMessage() {
        // The message body is the LiveManager2 text wrapped in a MsgTxtModel and serialized with
        // IMManager's Gson. It is sent under code 3000.
        val text = LiveManager2.getInstance().getTvMessageText()
        val model = MsgTxtModel()
        model.text = text
        val content = IMManager.getInstance().getGson().toJson(model)
        IMManager.getInstance().sendMessageToTv(3000, content, null)
        // The loading card stays visible until showLocalScreen hides it, which happens on the 3001
        // path.
        loadLL.visibility = VISIBLE
    }

    private fun queryTvLineStatus() {
        // A tap while a request is in flight returns here without sending a second request.
        if (checked) {
            return
        }
        checked = true
        // LinkedHashMap keeps insertion order for the request parameters. The only entry is the
        // current IM user id under "To_Account".
        val params: MutableMap<String, Any> = LinkedHashMap()
        val uid = IMManager.getInstance().currentUserId
        params["To_Account"] = uid
        // One of the two lambdas runs when the request finishes: success goes to onTvLineStatus,
        // and failure goes to onTvLineStatusError with the error code dropped.
        ApiClient.checkTvOnline(params, { callback: TvLineStatusModel -> onTvLineStatus(callback) }
        ) { _: Int, errmsg: String? -> onTvLineStatusError(errmsg) }
    }

    private fun onTvLineStatus(callback: TvLineStatusModel?) {
        // The guard is cleared first so that every outcome below allows the next tap.
        checked = false
        // A null reply throws NullPointerException here, after checked has already been cleared. A
        // non-zero code shows the server message as a toast.
        if (callback!!.code == 0) {
            if (callback.data != null) {
                // The comparison is exact and case-sensitive. Any other state, including a null
                // one, shows the error card instead of sending the loading message.
                val isOnLine = callback.data?.state == "Online"
                if (isOnLine) {
                    // 发布消息到 tv
                    sendLoadingMessage()
                } else {
                    errLL.visibility = VISIBLE
                }
            } else {
                ToastUtils.show("无任何回应")
            }
        } else {
            ToastUtils.show(callback.message)
        }
    }

    private fun onTvLineStatusError(msg: String?) {
        // On failure, the guard is cleared and the error text is shown as a toast without any
        // layout change.
        checked = false
        ToastUtils.show(msg)
    }

    private fun initLoadingLayout() {
        val r = ParamsUtil.getLazyInstance()
        val paramMap: HashMap<Int, Int> = HashMap()
        loadLL = BaseLinearLayout(getContext())
        loadLL.setHorizontal()
        loadLL.gravity = Gravity.CENTER_HORIZONTAL
        // CENTER_IN_PARENT on this view's own RelativeLayout places the card over the middle of
        // the whole overlay, not inside contentRL.
        paramMap[CENTER_IN_PARENT] = RelativeLayout.TRUE
        // The card width comes from a height-scaled value (600f), so the card scales with screen
        // height rather than width.
        r.setRelativeRulesOnly(loadLL, r.getHeightPx(600f), r.wrapContent, paramMap)
        val padding30 = r.scaledWidth30
        loadLL.setPadding(padding30, padding30, padding30, padding30)
        // The card is white with rounded corners, the radius coming from scaleHeight(12f). The
        // padding above uses the same width-scaled value on all four sides.
        r.setRoundBackground(loadLL, Color.WHITE, r.scaleHeight(12f), false)
        addView(loadLL)
        loadLL.visibility = GONE

        var ivIcon = BaseImageView(getContext())
        r.setLinearLayoutParams(ivIcon, r.getHeightPx(36f), r.getHeightPx(36f), r.undefinedValue, r.undefinedValue, r.undefinedValue, r.undefinedValue)
        ivIcon.setImageResource(com.valtarex.R.drawable.dd_live_tixing)
        ivIcon.scaleType = ImageView.ScaleType.FIT_CENTER
        loadLL.addView(ivIcon)

        var mLable = BaseTextView(getContext())
        r.setLinearLayoutParams(mLable, r.wrapContent, r.wrapContent, r.getHeightPx(10f), r.undefinedValue, r.undefinedValue, r.undefinedValue)
        r.setTextStyle(mLable, ThemeColors.getColorBlue(), r.scaleHeight(28f))
        mLable.setText("正在切换到一体机录屏画面，请在一体机上操作")
        loadLL.addView(mLable)
    }

    /**
     * The error card is a vertical stack of two horizontal rows: an icon and message, then the
     * cancel and scan buttons.
     */
    private fun initErrorLayout() {
        val r = ParamsUtil.getLazyInstance()
        val paramMap: HashMap<Int, Int> = HashMap()
        errLL = BaseLinearLayout(getContext())
        errLL.setVertical()
        paramMap!!.put(CENTER_IN_PARENT, RelativeLayout.TRUE)
        r.setRelativeRulesOnly(errLL, r.getHeightPx(600f), r.wrapContent, paramMap)
        val padding30 = r.scaledWidth30
        errLL.setPadding(padding30, padding30, padding30, padding30)
        r.setRoundBackground(errLL, Color.WHITE, r.scaleHeight(12f), false)
        addView(errLL)
        errLL.visibility = GONE

        val messageRow = BaseLinearLayout(getContext())
        messageRow.setHorizontal()
        messageRow.gravity = Gravity.CENTER_HORIZONTAL
        r.setLinearLayoutParams(messageRow, r.matchParent, r.wrapContent, r.undefinedValue, r.undefinedValue, r.undefinedValue, r.undefinedValue)
        errLL.addView(messageRow)

        var ivIcon = BaseImageView(getContext())
        r.setLinearLayoutParams(ivIcon, r.getHeightPx(36f), r.getHeightPx(36f), r.undefinedValue, r.undefinedValue, r.undefinedValue, r.undefinedValue)
        ivIcon.setImageResource(com.valtarex.R.drawable.dd_live_tixing)
        ivIcon.scaleType = ImageView.ScaleType.FIT_CENTER
        messageRow.addView(ivIcon)

        var mLable = BaseTextView(getContext())
        r.setLinearLayoutParams(mLable, r.wrapContent, r.wrapContent, r.getHeightPx(10f), r.undefinedValue, r.undefinedValue, r.undefinedValue)
        r.setTextStyle(mLable, ThemeColors.getColorBlue(), r.scaleHeight(28f))
        mLable.setText("请打开一体机登录后稍微等待后，再尝试录屏")
        messageRow.addView(mLable)

        val buttonRow = BaseLinearLayout(getContext())
        buttonRow.setHorizontal()
        buttonRow.gravity = Gravity.CENTER_HORIZONTAL
        // The button row is pushed down from the message row by the height-scaled 60f value in the
        // fourth position.
        r.setLinearLayoutParams(buttonRow, r.matchParent, r.wrapContent, r.undefinedValue, r.getHeightPx(60f), r.undefinedValue, r.undefinedValue)
        errLL.addView(buttonRow)

        // mLable is reused here, so from this point it refers to the cancel button and no longer
        // to the message label.
        mLable = BaseTextView(getContext())
        mLable.gravity = Gravity.CENTER
        r.setLinearLayoutParams(mLable, r.getHeightPx(180f), r.getHeightPx(68f), r.undefinedValue, r.undefinedValue, r.undefinedValue, r.undefinedValue)
        r.setTextStyle(mLable, ThemeColors.getColorSlateLight(), 34f)
        r.setStrokeBackground(mLable, ThemeColors.getColorWhite(), ThemeColors.getColorSlateLight(), r.scaledWidth8.toFloat(), r.px2.toFloat(), false)
        mLable.setText("取消")
        buttonRow.addView(mLable)

        val mMR = BaseTextView(getContext())
        mMR.gravity = Gravity.CENTER
        // The scan button matches the cancel button's size. The extra getHeightPx(40f) in the
        // third position is its only layout difference.
        r.setLinearLayoutParams(mMR, r.getHeightPx(180f), r.getHeightPx(68f), r.getHeightPx(40f), r.undefinedValue, r.undefinedValue, r.undefinedValue)
        r.setTextStyle(mMR, ThemeColors.getColorSlateLight(), 34f)
        r.setStrokeBackground(mMR, ThemeColors.getColorWhite(), ThemeColors.getColorSlateLight(), r.scaledWidth8.toFloat(), r.px2.toFloat(), false)
        mMR.setText("扫码登录")
        buttonRow.addView(mMR)

        // Because of the reassignment above, this listener is on the cancel button. It only hides
        // the card and does not reset any flag.
        mLable.setOnClickListener(View.OnClickListener { v: View? -> errLL.visibility = GONE })
        // The scan button requests the scan permission through scanManager and hides the card in
        // the same tap.
        mMR.setOnClickListener(View.OnClickListener { v: View? ->
            scanManager.requestScanPermission()
            errLL.visibility = GONE
        })
    }

    /**
     * 设置是否显示网盘按钮
     * @param show
     */
    fun setShowNetZhoneStatus(show: Boolean) {
        // This only stores the flag. Call updateNetZone, resetState or showIvButton afterwards to
        // apply it.
        showNetZone = show
    }

    /**
     * Lets outside code set or clear the re-entry guard directly. Setting it to true blocks
     * queryTvLineStatus until something sets it back.
     */
    fun setCheck(v: Boolean) {
        checked = v
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent) {
        // Every result is forwarded without filtering on requestCode.
        scanManager.handleScanResult(requestCode, resultCode, data)
    }

    /**
     * 1. 显示背景
     * 2. 隐藏按钮
     */
    fun showLocalScreen() {
        // Shows the full-screen background and centered panel and hides both icons and the loading
        // card. The error card keeps whatever visibility it had.
        bgIv.visibility = VISIBLE
        llCenter.visibility = VISIBLE
        ivButton.visibility = GONE
        ivNetZone.visibility = GONE
        ivButton.setImageResource(R.drawable.ic_luping_transparent)
        loadLL.visibility = GONE
    }

    /**
     * 切换到一体机画面
     */
    private fun resumeLocalScreen() {
        // Order matters here: LiveManager2 switches first, the overlay then shows the TV-screen
        // state, and only after that is code 3002 sent with an empty body.
        LiveManager2.getInstance().switchToTvScreen()
        showLocalScreen()
        IMManager.getInstance().sendMessageToTv(3002, "", null)
    }
}
