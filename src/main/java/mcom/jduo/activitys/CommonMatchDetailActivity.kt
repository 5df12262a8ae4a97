/*
 * Shows one match entry's detail screen, built entirely in code, with the entrant's card, a
 * support counter, a video player, an optional image, and buttons to share or go back. The project
 * id from the launch intent drives loadMatchDetail, whose result bindMatchData pushes into the
 * views and into the share and video fields, then updateRhythmImage repositions the lower views. A
 * shake (accelerometer, tap on the counter, or the dialog's retry) gives feedback and asks
 * MatchRequestManager for a random price. That price is shown in ShakePayDialog and can be paid
 * through PayManager and WeChatPay. A successful payment arrives as an EventBus string and reloads
 * the detail.
 */
package mcom.jduo.activitys

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.SoundPool
import android.os.Build
import android.os.Vibrator
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.NestedScrollView
import com.alibaba.android.arouter.facade.annotation.Route
import com.dorlelor.base.AppConfig
import com.dorlelor.utils.ClickUtils
import com.dorlelor.utils.EventLogger
import com.dorlelor.utils.log.LogUtils2
import com.dorlelor.views.mvideos.MatchPlayer
import com.bumptech.glide.Glide
import com.talvalio.PageNavigator
import com.talvalio.manager_common.PayManager
import com.talvalio.match.dialog.ShakePayDialog
import com.talvalio.match.manager.MatchRequestManager
import com.valtarex.UserSession
import com.valtarex.baseview.BaseActivity
import com.valtarex.image.GlideOptions
import com.valtarex.image.ImageLoader2
import com.melvolor.models.LibWXPay
import com.valtarex.model.MatchDetailModel
import com.valtarex.net.ApiClient
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.utils.WeChatPay
import com.valtarex.views.CommonTitleLayout
import com.dorlelor.views.view_dialog.ShareDialog
import com.valtarex.views.view_dialog.LoadingDialog
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.ScreenUtils
import com.zalrabex.billing.utils.ToastUtils
import mcom.jduo.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 比赛详情
 */
@Route(path = "/jduo/CommonMatchDetailActivity")
class CommonMatchDetailActivity : BaseActivity(), View.OnClickListener, SensorEventListener {

    /**
     * Returns 0 rather than a layout resource; every view of this screen is created in
     * createContentView.
     */
    override fun getLayoutId(): Int
        = 0

    /**
     * Shared sizing helper; the getWidthPx, getHeightPx and getScaleHeight calls below turn the
     * design values passed in into the pixel sizes used for every view.
     */
    private val layoutHelper = ParamsUtil.getInstance()!!
    /**
     * One rule map reused for every setRelativeRules call in this class. Keys are put but never
     * removed here, so each call receives every rule added by earlier calls as well as its own.
     */
    private val sizeRules = HashMap<Int, Int>()

    /**
     * Read from the "project_id" intent extra and sent as the "Id" parameter of the detail request
     * and as the project for WeChat payment requests.
     */
    private var projectId = ""
    private var userId = ""
    /**
     * Empty until bindMatchData runs; an empty URL hides the player and makes updateRhythmImage
     * move the lower views up.
     */
    private var videoUrl = ""
    private var videoName = ""
    /**
     * Share fields filled by bindMatchData and passed unchanged to PageNavigator.startToShare;
     * they stay empty if the detail never loads or has no share data.
     */
    private var shareUrl = ""
    private var shareTitle = ""
    private var shareDescribe = ""
    private var userPhoto = ""
    private var matchId = "" // 比赛ID
    /**
     * Rhythm image geometry, computed once in createContentView and reused by updateRhythmImage
     * whenever the lower views are repositioned.
     */
    private var rhythmWidth = 0
    private var rhythmHeight = 0
    private var rhythmTop = 0
    /**
     * Top offsets of the "look more" button and the support image; updateRhythmImage recomputes
     * both from rhythmTop depending on whether the image and the video are present.
     */
    private var lookMoreY = 0
    private var supportY = 0

    private lateinit var titleRoot: LinearLayout
    private lateinit var tvTitle: AppCompatTextView
    private lateinit var btnShare: AppCompatImageView
    private lateinit var rlContent: RelativeLayout
    private lateinit var ivStuIcon: AppCompatImageView
    private lateinit var tvStuName: AppCompatTextView
    private lateinit var tvStuNum: AppCompatTextView
    private lateinit var tvGroup: AppCompatTextView
    private lateinit var tvArea: AppCompatTextView
    private lateinit var rlZhuWei: RelativeLayout
    private lateinit var ivZhuWeiIcon: AppCompatImageView
    private lateinit var tvZhuWeiNum: AppCompatTextView
    private lateinit var ivRhythmIcon: AppCompatImageView
    private lateinit var ivSupport: AppCompatImageView
    private lateinit var btnLookMore: LinearLayout
    private lateinit var player: MatchPlayer

    /**
     * Set to the player's own height in createContentView, handed to the player through setMoveY,
     * and subtracted from the lower views' tops when there is no video.
     */
    private var moveOffset = 0 // 播放器的Y轴偏移量

    // shake
    private lateinit var mSensorManager: SensorManager
    private lateinit var mVibrator: Vibrator
    private lateinit var mSoundPool: SoundPool
    /**
     * Id returned by SoundPool.load for the shake sound; used by every play call and unloaded in
     * onDestroy.
     */
    private var soundId = 0
    private lateinit var dataLoadingD: LoadingDialog
    private lateinit var matchDataManager: MatchRequestManager
    private lateinit var payManager: PayManager
    private lateinit var shakePayDialog: ShakePayDialog
    /**
     * Latest random price from onRandom; the "/ 100f" conversion in onRandom treats it as
     * hundredths of a yuan, e.g. 150 shows as 1.5. It stays 0 until the first result, and
     * payWeChat refuses to pay while it is 0 or less.
     */
    private var price = 0
    /**
     * Price from the previous shake, kept only so onRandom can log the difference between two
     * shakes.
     */
    private var lastPrice = 0

    /**
     * Builds the whole view tree and stores the views later methods update. It must run before
     * initLoadingData, which configures the player created here. The content sits in a
     * RelativeLayout inside a NestedScrollView, and most children are placed at absolute top
     * offsets rather than relative to each other.
     */
    override fun createContentView(): View {
        val helper = layoutHelper
        val createViewUtil = CreateViewUtil.getInstance()!!
        // Equal start and end margins of 56 height units plus 33 width units keep the centred
        // title text level with the middle of the bar while leaving room for the share button on
        // the right.
        val icon = helper.getHeightPx(56.0f) + helper.getWidthPx(33.0f)
        val root = createViewUtil.createVerticalLayout(activityContext)
        val titleRoot = CommonTitleLayout(activityContext)
        this.tvTitle = createViewUtil.createSingleLineText(activityContext, -0xafafb0, helper.getScaleHeight(36.0f), TextUtils.TruncateAt.END)
        helper.setLinearParams(helper.getTypeRelative(), this.tvTitle, helper.getMatchParent(), helper.getMatchParent(), icon, helper.getUndefinedValue(), icon, helper.getUndefinedValue())
        this.tvTitle.gravity = Gravity.CENTER
        titleRoot.addView(this.tvTitle)

        this.btnShare = AppCompatImageView(activityContext)
        this.btnShare.scaleType = ImageView.ScaleType.FIT_CENTER
        // The share button is centred vertically and pinned to the right end of the title bar;
        // these rules remain in sizeRules for every later call.
        this.sizeRules.put(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE)
        this.sizeRules.put(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE)
        this.sizeRules.put(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE)
        val iconPadding = helper.getHeightPx(6.0f)
        // The share button is 56 height units square with an 18 width-unit end margin, and the
        // 6-unit padding below shrinks the icon inside it.
        helper.setRelativeRules(this.btnShare, helper.getHeightPx(56.0f), helper.getHeightPx(56.0f), helper.getUndefinedValue(), helper.getUndefinedValue(), helper.getWidthPx(18.0f), helper.getUndefinedValue(), this.sizeRules)
        this.btnShare.setPadding(iconPadding, iconPadding, iconPadding, iconPadding)
        this.btnShare.setPaddingRelative(iconPadding, iconPadding, iconPadding, iconPadding)
        this.btnShare.setImageResource(R.drawable.fenxiang)
        this.btnShare.setColorFilter(-0x7d786a, PorterDuff.Mode.SRC_ATOP)
        titleRoot.addView(this.btnShare)
        // The plain title layout is wrapped by createTitledLayout, and the wrapper is the view
        // kept as titleRoot and hidden in full screen.
        this.titleRoot = createViewUtil.createTitledLayout(activityContext, titleRoot)
        // Gives the wrapper a view id taken from its hash code.
        this.titleRoot.id = this.titleRoot.hashCode()
        root.addView(this.titleRoot)

        val mainContainer = RelativeLayout(activityContext)
        // Fills the space below the title; the background image and the scroll view are stacked on
        // top of each other inside it.
        helper.setLeftTopParams(helper.getTypeLinear(), mainContainer, helper.getMatchParent(), helper.getMatchParent(), helper.getUndefinedValue(), helper.getUndefinedValue())
        mainContainer.setBackgroundColor(-0xc0c09)
        root.addView(mainContainer)
        val background = AppCompatImageView(activityContext)
        helper.setLeftTopParams(helper.getTypeRelative(), background, helper.getMatchParent(), helper.getMatchParent(), helper.getUndefinedValue(), helper.getUndefinedValue())
        background.setImageResource(R.drawable.bg_match_detail)
        mainContainer.addView(background)
        val scrollView = NestedScrollView(this)
        helper.setLeftTopParams(helper.getTypeRelative(), scrollView, helper.getMatchParent(), helper.getMatchParent(), helper.getUndefinedValue(), helper.getUndefinedValue())
        mainContainer.addView(scrollView)

        // Scrolling content; its height wraps its children, so the bottom margins on the last
        // views set how far the page can scroll.
        this.rlContent = RelativeLayout(activityContext)
        helper.setLeftTopParams(helper.getTypeFrame(), this.rlContent, helper.getMatchParent(), helper.getWrapContent(), helper.getUndefinedValue(), helper.getUndefinedValue())
        scrollView.addView(this.rlContent)

        val cardRoot = LinearLayout(activityContext)
        cardRoot.orientation = LinearLayout.VERTICAL
        // White rounded card 288 height units tall, 30 units from the top and sides, holding the
        // avatar, name, number, divider, group and area rows.
        helper.setLinearParams(helper.getTypeRelative(), cardRoot, helper.getMatchParent(), helper.getHeightPx(288.0f), helper.getWidthPx(30.0f), helper.getHeightPx(30.0f), helper.getWidthPx(30.0f), helper.getUndefinedValue())
        val cardBg = GradientDrawable()
        cardBg.setColor(-0x1)
        cardBg.cornerRadius = helper.getRadiusPx(8.0f)
        cardRoot.background = cardBg
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            // Elevation exists only from Lollipop on, so older devices get the card without a
            // shadow.
            cardRoot.elevation = 13.0f
        this.rlContent!!.addView(cardRoot)
        val infoLayout = LinearLayout(activityContext)
        infoLayout.orientation = LinearLayout.HORIZONTAL
        infoLayout.gravity = Gravity.CENTER_VERTICAL
        helper.setLinearParams(helper.getTypeLinear(), infoLayout, helper.getMatchParent(), helper.getHeightPx(80.0f), helper.getWidthPx(40.0f), helper.getHeightPx(40.0f), helper.getWidthPx(40.0f), helper.getHeightPx(30.0f))
        cardRoot.addView(infoLayout)
        this.ivStuIcon = AppCompatImageView(activityContext)
        helper.setLinearParams(helper.getTypeLinear(), this.ivStuIcon, helper.getHeightPx(80.0f), helper.getHeightPx(80.0f), helper.getUndefinedValue(), helper.getUndefinedValue(), helper.getWidthPx(23.0f), helper.getUndefinedValue())
        this.ivStuIcon.setImageResource(R.drawable.zhanwei_yuan)
        infoLayout.addView(this.ivStuIcon)
        this.tvStuName = createViewUtil.createSingleLineText(activityContext, -0xafafb0, helper.getScaleHeight(34.0f), TextUtils.TruncateAt.END)
        helper.setWeightParams(this.tvStuName, 0, helper.getMatchParent(), 1.0f)
        this.tvStuName.gravity = Gravity.CENTER_VERTICAL
        this.tvStuName.setPadding(0, 0, 0, 0)
        this.tvStuName.setPaddingRelative(0, 0, 0, 0)
        this.tvStuName.setIncludeFontPadding(false)
        this.tvStuName.typeface = Typeface.DEFAULT_BOLD
        infoLayout.addView(this.tvStuName)
        this.tvStuNum = createViewUtil.createSingleLineText(activityContext, -0xafafb0, helper.getScaleHeight(34.0f), TextUtils.TruncateAt.END)
        helper.setLeftTopParams(helper.getTypeLinear(), this.tvStuNum, helper.getWrapContent(), helper.getMatchParent(), helper.getWidthPx(9.0f), helper.getUndefinedValue())
        this.tvStuNum.gravity = Gravity.CENTER_VERTICAL or Gravity.END
        this.tvStuNum.setPadding(0, 0, 0, 0)
        this.tvStuNum.setPaddingRelative(0, 0, 0, 0)
        this.tvStuNum.setIncludeFontPadding(false)
        this.tvStuNum.typeface = Typeface.DEFAULT_BOLD
        infoLayout.addView(this.tvStuNum)

        val divider = View(activityContext)
        helper.setLinearParams(helper.getTypeLinear(), divider, helper.getMatchParent(), helper.getHeightPx(2.0f), helper.getWidthPx(20.0f), helper.getUndefinedValue(), helper.getWidthPx(20.0f), helper.getHeightPx(20.0f))
        divider.setBackgroundColor(-0x2b2b24)
        cardRoot.addView(divider)
        this.tvGroup = createViewUtil.createSingleLineText(activityContext, -0xafafb0, helper.getScaleHeight(28.0f), null)
        // Each info row pairs a grey label with the given value view, which is right-aligned and
        // stretched by weight; tvGroup and tvArea are filled later in bindMatchData.
        addInfoRow(cardRoot, this.tvGroup, "组别：")
        this.tvArea = createViewUtil.createSingleLineText(activityContext, -0xafafb0, helper.getScaleHeight(28.0f), null)
        addInfoRow(cardRoot, this.tvArea, "地区：")

        val enjoyCount = RelativeLayout(activityContext)
        // Counter block at a fixed top of 368 height units, below the 30 + 288 card; its icon and
        // count are filled by bindMatchData, and a tap on it starts a shake through onClick.
        helper.setLeftTopParams(helper.getTypeRelative(), enjoyCount, helper.getHeightPx(444.0f), helper.getHeightPx(112.0f), helper.getWidthPx(30.0f), helper.getHeightPx(368.0f))
        enjoyCount.setBackgroundResource(R.drawable.yaoyiyao)
        this.rlContent!!.addView(enjoyCount)
        this.rlZhuWei = enjoyCount
        this.ivZhuWeiIcon = AppCompatImageView(activityContext)
        helper.setLeftTopParams(helper.getTypeRelative(), this.ivZhuWeiIcon, helper.getHeightPx(102.0f), helper.getHeightPx(102.0f), helper.getHeightPx(6.0f), helper.getHeightPx(6.0f))
        this.ivZhuWeiIcon.setImageResource(R.drawable.zhanwei_yuan)
        enjoyCount.addView(this.ivZhuWeiIcon)
        val enjoyCountLayout = LinearLayout(activityContext)
        enjoyCountLayout.orientation = LinearLayout.HORIZONTAL
        enjoyCountLayout.gravity = Gravity.CENTER_VERTICAL
        // The count row is pinned to the right of the content at the same top and height as the
        // counter block, so the two line up although they are siblings.
        this.sizeRules.put(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            this.sizeRules.put(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE)
        }
        helper.setRelativeRules(enjoyCountLayout, helper.getWrapContent(), helper.getHeightPx(112.0f), helper.getUndefinedValue(), helper.getHeightPx(368.0f), helper.getWidthPx(40.0f), helper.getUndefinedValue(), this.sizeRules)
        this.rlContent!!.addView(enjoyCountLayout)
        this.tvZhuWeiNum = createViewUtil.createSingleLineText(activityContext, -0xafafb0, helper.getScaleHeight(28.0f), null)
        helper.setLeftTopParams(helper.getTypeLinear(), this.tvZhuWeiNum, helper.getWrapContent(), helper.getMatchParent(), helper.getUndefinedValue(), helper.getUndefinedValue())
        this.tvZhuWeiNum.setPadding(0, 0, 0, 0)
        this.tvZhuWeiNum.setPaddingRelative(0, 0, 0, 0)
        this.tvZhuWeiNum.setIncludeFontPadding(false)
        this.tvZhuWeiNum.gravity = Gravity.CENTER_VERTICAL
        enjoyCountLayout.addView(this.tvZhuWeiNum)
        val enjoyImg = AppCompatImageView(activityContext)
        helper.setLinearParams(helper.getTypeLinear(), enjoyImg, helper.getHeightPx(38.0f), helper.getHeightPx(37.0f), helper.getWidthPx(9.0f), helper.getUndefinedValue(), helper.getUndefinedValue(), helper.getHeightPx(8.0f))
        enjoyImg.setImageResource(R.drawable.zan_hong)
        enjoyCountLayout.addView(enjoyImg)

        this.rhythmWidth = helper.getWidthPx(687.0f)
        // Height derived from the width through safeDivide with 918 and 687; the result is
        // truncated to an Int.
        this.rhythmHeight = helper.safeDivide(rhythmWidth.toFloat(), 918.0f, 687.0f).toInt()
        this.rhythmTop = helper.getHeightPx(936.0f)
        this.ivRhythmIcon = AppCompatImageView(this)
        this.ivRhythmIcon.scaleType = ImageView.ScaleType.FIT_CENTER
        this.sizeRules.put(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE)
        helper.setRelativeRules(this.ivRhythmIcon, rhythmWidth, rhythmHeight, helper.getUndefinedValue(), rhythmTop, helper.getUndefinedValue(), helper.getUndefinedValue(), this.sizeRules)
        rlContent!!.addView(this.ivRhythmIcon)

        // The "look more" button sits 60 height units below the image, and the support image sits
        // 188 units below it; updateRhythmImage recalculates both once the detail is known.
        this.lookMoreY = this.rhythmTop + this.rhythmHeight + helper.getHeightPx(60.0f)
        this.btnLookMore = LinearLayout(activityContext)
        this.btnLookMore.orientation = LinearLayout.HORIZONTAL
        this.btnLookMore.gravity = Gravity.CENTER
        this.sizeRules.put(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE)
        helper.setRelativeRules(this.btnLookMore, helper.getHeightPx(580.0f), helper.getHeightPx(88.0f), helper.getUndefinedValue(), lookMoreY, helper.getUndefinedValue(), helper.getHeightPx(30.0f), this.sizeRules)
        this.btnLookMore.background = CommonUtils.createPressedDrawableWithStroke(0, 0, helper.getRadiusPx(8.0f), helper.getWidthPx(2.0f), -0x797041, -0x797056)
        rlContent!!.addView(this.btnLookMore)
        val tvLookMore = createViewUtil.createSingleLineText(activityContext, -0x797041, helper.getScaleHeight(32.0f), null)
        tvLookMore.text = "查看更多选手参赛作品"
        helper.setLeftTopParams(helper.getTypeLinear(), tvLookMore, helper.getWrapContent(), helper.getMatchParent(), helper.getUndefinedValue(), helper.getUndefinedValue())
        tvLookMore.gravity = Gravity.CENTER_VERTICAL
        tvLookMore.setPadding(0, 0, 0, 0)
        tvLookMore.setPaddingRelative(0, 0, 0, 0)
        tvLookMore.setIncludeFontPadding(false)
        this.btnLookMore.addView(tvLookMore)
        val arrow = AppCompatImageView(activityContext)
        arrow.setImageResource(R.drawable.to_right_arrow)
        helper.setLeftTopParams(helper.getTypeLinear(), arrow, helper.getHeightPx(23.0f), helper.getHeightPx(23.0f), helper.getWidthPx(7.0f), helper.getUndefinedValue())
        arrow.scaleType = ImageView.ScaleType.FIT_END
        arrow.setColorFilter(-0x797041, PorterDuff.Mode.SRC_ATOP)
        this.btnLookMore.addView(arrow)
        this.supportY = this.rhythmTop + this.rhythmHeight + helper.getHeightPx(188.0f)
        this.ivSupport = AppCompatImageView(activityContext)
        this.ivSupport.setImageResource(R.drawable.jishuzhichi)
        sizeRules.put(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE)
        helper.setRelativeRules(this.ivSupport, helper.getHeightPx(383.0f), helper.getHeightPx(32.0f), helper.getUndefinedValue(), supportY, helper.getUndefinedValue(), helper.getHeightPx(30.0f), this.sizeRules)
        this.rlContent!!.addView(this.ivSupport)
        this.player = MatchPlayer(activityContext)
        // Player at top 518 with height 388 and 30-unit side margins; onFullScreenChanged restores
        // exactly these values, so both places must change together.
        helper.setLinearParams(helper.getTypeRelative(), this.player!!, helper.getMatchParent(), helper.getHeightPx(388.0f), helper.getWidthPx(30.0f), helper.getHeightPx(518.0f), helper.getWidthPx(30.0f), helper.getUndefinedValue())
        rlContent!!.addView(this.player)
        // Same value as the player height above; 518 + 388 + 30 = 936, the top passed for the
        // image, so subtracting moveOffset plus 30 lifts the image to where the player's top was.
        moveOffset = helper.getHeightPx(388.0f)
        return root
    }

    /**
     * Adds one label/value row under root and returns it; the returned row is not used by the
     * callers.
     */
    private fun addInfoRow(root: LinearLayout, value: AppCompatTextView, label: String): LinearLayout {
        val helper = ParamsUtil.getInstance()!!
        val createViewUtil = CreateViewUtil.getInstance()!!
        val row = LinearLayout(activityContext)
        row.orientation = LinearLayout.HORIZONTAL
        helper.setLinearParams(helper.getTypeLinear(), row, helper.getMatchParent(), helper.getWrapContent(), helper.getWidthPx(40.0f), helper.getUndefinedValue(), helper.getWidthPx(40.0f), helper.getHeightPx(20.0f))
        root.addView(row)
        val keyText = createViewUtil.createSingleLineText(activityContext, -0x8c8c83, helper.getScaleHeight(28.0f), null)
        helper.setLeftTopParams(helper.getTypeLinear(), keyText, helper.getWrapContent(), helper.getWrapContent(), helper.getUndefinedValue(), helper.getUndefinedValue())
        keyText.text = label
        keyText.setPadding(0, 0, 0, 0)
        keyText.setPaddingRelative(0, 0, 0, 0)
        keyText.setIncludeFontPadding(false)
        row.addView(keyText)
        // Weight 1 lets the value take the width left after the label, and END gravity pushes its
        // text to the right edge.
        helper.setWeightParams(value, helper.getWrapContent(), helper.getWrapContent(), 1.0f)
        value.gravity = Gravity.END
        value.setPadding(0, 0, 0, 0)
        value.setPaddingRelative(0, 0, 0, 0)
        value.setIncludeFontPadding(false)
        row.addView(value)
        return row
    }

    /**
     * Called from both finish and onDestroy, so the player can be released twice when the screen
     * is closed through finish.
     */
    private fun releasePlayer() {
        player.release()
    }

    /**
     * Creates the managers and dialogs that bindListeners and the network callbacks use, and sets
     * up the sensor, vibration and sound used for shaking. It reads the project id and configures
     * the player, so createContentView must already have run and bindListeners must run after
     * this.
     */
    override fun initLoadingData() {
        super.initLoadingData()
        dataLoadingD = LoadingDialog(activityContext!!)
        matchDataManager = MatchRequestManager()
        payManager = PayManager()
        shakePayDialog = ShakePayDialog(activityContext!!)

        // Keeps the display on while this window is visible.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        mSensorManager = getSystemService(Context.SENSOR_SERVICE) as SensorManager
        mVibrator = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        val attr = AudioAttributes.Builder().setLegacyStreamType(AudioManager.STREAM_MUSIC).build()
        // A single stream is enough because only the one shake sound is ever played.
        mSoundPool = SoundPool.Builder()
            .setMaxStreams(1)
            .setAudioAttributes(attr)
            .build()
        soundId = this.mSoundPool.load(this, R.raw.shakeogg, 1)

        // A missing extra becomes an empty string instead of null, so later requests send an empty
        // "Id".
        if (intent != null) projectId = intent.getStringExtra("project_id").orEmpty()
        player.setFullscreenBtnIcon(R.drawable.nbvplayer_quanping)
        // Gives the player the 388-unit offset computed in createContentView.
        player.setMoveY(moveOffset)
        player.setAutoPlayStatus(false)
        userId = UserSession.instance.userId

        // videoUrl is still empty here; the real source is set again by bindMatchData after the
        // detail arrives.
        setupPlayer()
    }

    /**
     * Disables the player's battery and network listeners, installs logging and full-screen
     * callbacks, and attaches an empty play listener.
     */
    private fun setupPlayer() {
        player.setIsNeedBatteryListen(false)
        player.setIsNeedNetChangeListen(false)
        player.setVideoSource(videoUrl, videoName)
        player.setOnCompletionListener { mp, left ->
            LogUtils2.info("msgmsg", "播放完成----")
        }
        player.setOnPlayerCreatedListener(object : MatchPlayer.OnPlayerCreatedListener {

            // Full screen raises the player above its siblings, hides the title bar and stretches
            // the player to the display height; leaving it drops the elevation, shows the title
            // and restores the layout values from createContentView.
            override fun onFullScreenChanged(fullScreen: Boolean) {
                val helper = this@CommonMatchDetailActivity.layoutHelper
                if (fullScreen) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        player.setElevation(15f)
                    }
                    titleRoot.visibility = View.GONE
                    // Uses the display height at the moment of the switch, so the player covers
                    // the screen in whichever orientation is active.
                    val playerHeight = activityContext!!.resources.displayMetrics.heightPixels
                    helper.setLeftTopParams(helper.getTypeRelative(), player, helper.getMatchParent(), playerHeight, helper.getUndefinedValue(), helper.getUndefinedValue())
                    player.setFullscreenBtnIcon(R.drawable.mn_player_ic_fullscreen_exit)
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        player.setElevation(0f)
                    }
                    titleRoot.visibility = View.VISIBLE
                    helper.setLinearParams(helper.getTypeRelative(), player, helper.getMatchParent(), helper.getHeightPx(388.0f), helper.getWidthPx(30.0f), helper.getHeightPx(518.0f), helper.getWidthPx(30.0f), helper.getUndefinedValue())
                    player.setFullscreenBtnIcon(R.drawable.nbvplayer_quanping)
                }
            }

            override fun onCreated() {
            }
        })
        player.setOnVideoPlayListener(VideoPlayListener())
    }

    private inner class VideoPlayListener : MatchPlayer.OnVideoPlayListener {
        override fun videoComplete(currentPosition: String) {
        }

        override fun videoError(msg: String) {
        }

        override fun retry() {
        }
    }

    /**
     * Registers with EventBus so onMessageEvent receives the payment result strings; onDestroy
     * unregisters.
     */
    override fun initView() {
        EventBus.getDefault().register(this)
        bindListeners()
    }

    /**
     * Starts the first detail request; the loading dialog it shows needs initLoadingData to have
     * run.
     */
    override fun initData() {
        loadMatchDetail()
    }

    /**
     * Wires the three clickable views to onClick and installs the callbacks for random prices,
     * dialog actions and payment. It touches lateinit fields set in initLoadingData, so calling it
     * earlier throws UninitializedPropertyAccessException.
     */
    private fun bindListeners() {
        this.btnShare.setOnClickListener(this)
        this.rlZhuWei.setOnClickListener(this)
        this.btnLookMore.setOnClickListener(this)
        matchDataManager.setRandomCallback(object : MatchRequestManager.ResultCallback {
            // Handles a new random price: closes the loading dialog, logs the price and its
            // change, then opens ShakePayDialog if needed and shows the amount.
            override fun onRandom(price: Int) {
                dataLoadingD.dismiss()
                // 统计
                lastPrice = this@CommonMatchDetailActivity.price
                this@CommonMatchDetailActivity.price = price
                val yuanPrice = this@CommonMatchDetailActivity.price / 100f  // 元
                var eventId = "vote_price"
                var eventVal = "shake_price：${this@CommonMatchDetailActivity.price} user_id：$userId"
                EventLogger.logEvent(activityContext, eventId, eventVal)

                eventId = "vote_price_compare"
                eventVal = "price_compare：${this@CommonMatchDetailActivity.price - lastPrice} user_id：$userId"
                EventLogger.logEvent(activityContext, eventId, eventVal)
                // 显示价格
                if (!shakePayDialog.isShowing) shakePayDialog.showDialog()
                shakePayDialog.showPrice("$yuanPrice${getString(R.string.basetxt_element73)}")
            }

            // Failure path of the random request: a null message becomes an empty string, the
            // price dialog is closed and the toast always ends with the try-again text.
            override fun onResult(msg: String?) {
                dataLoadingD.dismiss()
                val showMsg = msg ?: ""
                if (shakePayDialog.isShowing) shakePayDialog.dismiss()
                ToastUtils.show(showMsg + "\n" + getString(R.string.try_again))
            }
        })

        // Actions arrive as strings; a null type is ignored and unknown types fall through the
        // when without effect.
        shakePayDialog.setActionListener { type ->
            val myType = type ?: return@setActionListener
            when (myType) {
                "shakeAgain" -> { // 再摇一次
                    // A one-second guard here, as in onSensorChanged, so dialog taps and shakes
                    // cannot fire requests faster than that.
                    if (ClickUtils.isFastClick(1000)) return@setActionListener
                    shakeFeedback()
                    requestVote()
                }

                "payAli" -> { // 支付宝
                }

                "payWeChat" -> { // 微信
                    if (ClickUtils.isFastClick(500)) return@setActionListener
                    // With no valid price the dialog is simply closed and no payment request is
                    // sent.
                    if (price <= 0) {
                        if (shakePayDialog.isShowing) {
                            shakePayDialog.dismiss()
                        }
                        return@setActionListener
                    }
                    dataLoadingD.show()
                    // The price goes out as its integer string, e.g. 150 becomes "150".
                    payManager.requestWxPay(projectId, price.toString())
                }
            }
        }

        // The payment order data goes straight to WeChatPay; the outcome returns later as an
        // EventBus string handled in onMessageEvent.
        payManager.setPayCallback(object : PayManager.PayResultCallback {
            override fun onData(data: LibWXPay.DataBean) {
                dataLoadingD.dismiss()
                shakePayDialog.dismiss()
                WeChatPay.getInstance(activityContext).pay(data)
            }

            override fun onError(failMsg: String) {
                dataLoadingD.dismiss()
                ToastUtils.show(failMsg)
            }
        })
    }

    // 显示分享对话框
    private fun showShareDialog() {
        // Each call builds a new dialog; a chosen channel starts sharing with the fields
        // bindMatchData stored, guarded by a 500 ms fast-click check.
        val shareDialog = ShareDialog(activityContext!!)
        shareDialog.setOnShareClickListener(object : ShareDialog.OnShareClickListener { override fun onShare(channel: String) {
            if (ClickUtils.isFastClick(500)) return
            PageNavigator.startToShare(activityContext, channel, shareUrl, shareTitle, shareDescribe, userPhoto, 0)
        } })
        shareDialog.show()
    }

    /**
     * One half-second guard covers all three buttons before the view is matched by identity.
     */
    override fun onClick(v: View?) {
        if (ClickUtils.isFastClick(500)) return

        if (v == this.btnShare) showShareDialog()
        // 摇一摇
        else if (v == this.rlZhuWei) {
            shakeFeedback()
            requestVote()
        }
        // 查看更多选手参赛作品
        else if (v == this.btnLookMore) {
            // Goes through the overridden finish, so the caller receives RESULT_OK and the player
            // is released.
            finish()
        }
    }

    // 摇一摇反馈
    private fun shakeFeedback() {
        // 震动
        mVibrator.vibrate(500)
        // 音效
        mSoundPool.play(soundId, 1f, 1f, 1, 0, 1f)  // 左右声道音量、优先级、循环次数、播放速率
        // 统计
        val eventId: String = "vote_shake"
        // Reads the user id from the session at each shake rather than the userId field saved in
        // initLoadingData.
        val eventVal: String = "userId：${UserSession.instance.userId}"
        EventLogger.logEvent(activityContext, eventId, eventVal)
    }

    /**
     * Accuracy changes are not needed for shake detection.
     */
    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}

    /**
     * Treats any accelerometer reading whose absolute value on one axis exceeds 18 as a shake,
     * e.g. x = -19.2 triggers while readings of 17.9 on all three axes do not. Events are only
     * delivered between onResume and onPause or onStop.
     */
    override fun onSensorChanged(event: SensorEvent) {
        var x = 0f
        var y = 0f
        var z = 0f
        if (event.sensor.type == Sensor.TYPE_ACCELEROMETER) {
            // 获取三个方向值
            x = event.values[0]
            y = event.values[1]
            z = event.values[2]
            if (Math.abs(x) > 18 || Math.abs(y) > 18 || Math.abs(z) > 18) {
                // The one-second guard keeps a single physical shake, which produces many
                // readings, from starting several requests.
                if (ClickUtils.isFastClick(1000)) return
                // 反馈
                shakeFeedback()
                requestVote()
            }
        }
    }

    /**
     * Fetches the detail for projectId with a loading dialog that every path closes. A nonzero
     * code shows the server message, a null data shows the shared empty-data message, and only a
     * success reaches bindMatchData. It runs at start and again after a successful payment to
     * refresh the count.
     */
    private fun loadMatchDetail() {
        dataLoadingD.show()
        val map = HashMap<String, Any>()
        map["Id"] = projectId
        ApiClient.instance.liveAffirmWatchDetail(map,
            successListener = { model ->
                dataLoadingD.dismiss()
                if (model.code != 0) {
                    ToastUtils.show(model.message)
                    return@liveAffirmWatchDetail
                }
                val data = model.data
                if (data == null) {
                    ToastUtils.show(AppConfig.dataEmptyMessage)
                    return@liveAffirmWatchDetail
                }
                bindMatchData(data)
            },
            errorListener = { failCode, failMsg ->
                dataLoadingD.dismiss()
                LogUtils2.debug("failCode:$failCode  failMsg:$failMsg")
                ToastUtils.show(failMsg)
            })
    }

    /**
     * Shows the loading dialog; onRandom or onResult in bindListeners closes it when the random
     * price request answers.
     */
    private fun requestVote() {
        dataLoadingD.show()
        matchDataManager.requestRandomNum()
    }

    /**
     * Copies the detail into the share fields, video source and views, turning each null field
     * into an empty string or 0, then repositions the lower views.
     */
    private fun bindMatchData(detail: MatchDetailModel.DataBean) {
        this.matchId = detail.matchId.orEmpty()
        val matchUserPhoto = detail.userPhoto.orEmpty()
        this.shareUrl = detail.sharedUrl.orEmpty()
        this.userPhoto = matchUserPhoto
        val shareData = detail.sharedData
        if (shareData != null) {
            this.shareTitle = shareData.userSharedTitle.orEmpty()
            this.shareDescribe = shareData.userDescribe.orEmpty()
        }

        this.tvTitle.text = detail.matchName.orEmpty()
        this.videoUrl = detail.videoUrl.orEmpty()
        this.videoName = detail.videoName.orEmpty()

        player.setVideoSource(videoUrl, videoName)
        // Sets a preview position of 9000 for the same URL.
        player.setPreviewPosition(videoUrl, 9000)
        // With no video the player is removed from the layout, and updateRhythmImage is told to
        // move the views below it up.
        if (videoUrl.isNotEmpty()) {
            player.setVisibility(View.VISIBLE)
        } else {
            player.setVisibility(View.GONE)
        }

        val loader = ImageLoader2.instance
        loader.loadPhoto(activityContext, this.ivStuIcon, matchUserPhoto, R.drawable.zhanwei_yuan)
        loader.loadPhoto(activityContext, this.ivZhuWeiIcon, matchUserPhoto, R.drawable.zhanwei_yuan)

        this.tvStuName.text = detail.userName.orEmpty()
        // A missing serial number shows as 0 rather than being hidden.
        this.tvStuNum.text = "选手编号：" + (detail.userSerialNum ?: 0)
        this.tvGroup.text = detail.groupName.orEmpty()
        // Joins the three parts without separators, e.g. "A", null, "C" gives "AC".
        this.tvArea.text = detail.province.orEmpty() + detail.city.orEmpty() + detail.area.orEmpty()
        this.tvZhuWeiNum.text = ClickUtils.formatCount(detail.goodsCount ?: 0L)
        // needUp is true exactly when there is no video, matching the GONE player above.
        updateRhythmImage(detail.imageUrl.orEmpty(), videoUrl.isEmpty())
    }

    // 修改节奏图位置
    private fun updateRhythmImage(imageUrl: String, needUp: Boolean) {
        // Places the image, the "look more" button and the support image. With an image they
        // follow rhythmTop + rhythmHeight; without one the image height drops out. When needUp is
        // set, each is lifted by the player height plus a gap. For example, if rhythmTop is 936,
        // rhythmHeight 1251, the 60-unit gap 60 and moveOffset 388, lookMoreY is 2247 and becomes
        // 1829 after subtracting 388 + 30.
        val helper = this.layoutHelper
        val hasRhythm = imageUrl.isNotEmpty()

        if (hasRhythm) {
            ivRhythmIcon.visibility = View.VISIBLE
            lookMoreY = rhythmTop + rhythmHeight + helper.getHeightPx(60.0f)
            supportY = rhythmTop + rhythmHeight + helper.getHeightPx(188.0f)
            sizeRules.put(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE)
            helper.setRelativeRules(ivRhythmIcon, rhythmWidth, rhythmHeight, helper.getUndefinedValue(), rhythmTop, helper.getUndefinedValue(), helper.getUndefinedValue(), sizeRules)
            // Re-applies the image params with a top lifted by moveOffset + 30, overriding the
            // params set just above.
            if (needUp) {
                lookMoreY -= (moveOffset + helper.getHeightPx(30.0f))
                supportY -= (moveOffset + helper.getHeightPx(30.0f))
                val rhythmTopUp = rhythmTop - (moveOffset + helper.getHeightPx(30.0f))
                sizeRules.put(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE)
                helper.setRelativeRules(
                    ivRhythmIcon,
                    rhythmWidth,
                    rhythmHeight,
                    helper.getUndefinedValue(),
                    rhythmTopUp,
                    helper.getUndefinedValue(),
                    helper.getUndefinedValue(),
                    sizeRules
                )
            }
            // Re-applied on every bind because lookMoreY changes; the bottom margin of 30 stays
            // the same.
            sizeRules.put(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE)
            helper.setRelativeRules(
                btnLookMore,
                helper.getHeightPx(580.0f),
                helper.getHeightPx(88.0f),
                helper.getUndefinedValue(),
                lookMoreY,
                helper.getUndefinedValue(),
                helper.getHeightPx(30.0f),
                sizeRules
            )

            sizeRules.put(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE)
            helper.setRelativeRules(
                ivSupport,
                helper.getHeightPx(383.0f),
                helper.getHeightPx(32.0f),
                helper.getUndefinedValue(),
                supportY,
                helper.getUndefinedValue(),
                helper.getHeightPx(30.0f),
                sizeRules
            )
            // The placeholder drawable is shown until the image loads.
            Glide.with(this).load(imageUrl).apply(GlideOptions.placeholderOptions(R.drawable.zhanwei_juxingv)).into(ivRhythmIcon)
        } else {
            ivRhythmIcon.visibility = View.GONE
            // Without the image the button keeps the same gaps but measured from rhythmTop alone;
            // the lift here uses a 60-unit gap instead of 30.
            lookMoreY = rhythmTop + helper.getHeightPx(60.0f)
            supportY = rhythmTop + helper.getHeightPx(188.0f)
            if (needUp) {
                lookMoreY -= (moveOffset + helper.getHeightPx(60.0f))
                supportY -= (moveOffset + helper.getHeightPx(60.0f))
            }
            sizeRules.put(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE)
            helper.setRelativeRules(
                btnLookMore,
                helper.getHeightPx(580.0f),
                helper.getHeightPx(88.0f),
                helper.getUndefinedValue(),
                lookMoreY,
                helper.getUndefinedValue(),
                helper.getHeightPx(30.0f),
                sizeRules
            )

            sizeRules.put(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE)
            helper.setRelativeRules(
                ivSupport,
                helper.getHeightPx(383.0f),
                helper.getHeightPx(32.0f),
                helper.getUndefinedValue(),
                supportY,
                helper.getUndefinedValue(),
                helper.getHeightPx(30.0f),
                sizeRules
            )
        }
    }

    /**
     * Returns RESULT_OK to whichever screen started this one and releases the player before the
     * activity closes.
     */
    override fun finish() {
        setResult(Activity.RESULT_OK)
        releasePlayer()
        super.finish()
    }

    /**
     * Stops accelerometer updates first so no shake fires while the screen is not in front, ends
     * the page timing and pauses the video.
     */
    override fun onPause() {
        mSensorManager.unregisterListener(this)
        super.onPause()
        EventLogger.endPage("match_work")
        player.pause()
    }

    override fun onResume() {
        // Starts accelerometer updates at normal delay each time the screen returns and starts the
        // page timing that onPause ends.
        mSensorManager.registerListener(this, mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL)
        super.onResume()
        EventLogger.startPage("match_work")
    }

    /**
     * Unregisters again in case the screen stops without a prior pause.
     */
    override fun onStop() {
        mSensorManager.unregisterListener(this)
        super.onStop()
    }

    /**
     * Undoes initView's EventBus registration and frees the sound, player and dialog created in
     * initLoadingData and createContentView.
     */
    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        mSoundPool.unload(soundId)
        mSoundPool.release()
        releasePlayer()
        shakePayDialog.dismiss()
        super.onDestroy()
    }

    /**
     * In landscape, Back leaves full screen instead of closing the screen.
     */
    override fun onBackPressed() {
        if (activityContext!!.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            player.exitFullScreen()
        } else super.onBackPressed()
    }

    /**
     * Receives plain String events on the main thread; only the two payment strings have an
     * effect.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: String) {
        if ("EB_WXPaySuccess" == event) {
            player.stopPlay()
            // 统计
            var eventVal = "user_id：$userId"
            EventLogger.logEvent(activityContext, "vote_success", eventVal)

            // Logs the price from the most recent shake, which is the amount sent to requestWxPay
            // unless another shake replaced it before the payment finished.
            eventVal = "success_price：$price user_id：$userId"
            EventLogger.logEvent(activityContext, "vote_success_price", eventVal)

            // 更新点亮数量
            loadMatchDetail()
        } else if ("EB_WXPayCancel" == event) {
            // 统计
            val eventVal = "user_id：$userId"
            EventLogger.logEvent(activityContext, "vote_cancel", eventVal)
        }
    }

}
