/*
 * Shows one student's homework for a lesson, lets the viewer rate it, send it back, share
 * submitted videos and open attachments. createContentView and its helper builders build the whole
 * view tree in code and assign the lateinit view fields that initViews, setupListeners and
 * bindHomework use later. Loading runs as a chain: requestRhythmScores fetches rhythm-practice
 * scores, then loadHomeworkInfo fetches the homework, and bindHomework fills every section,
 * matching attachment URLs against those scores. The "EB_RefreshHomework" EventBus event restarts
 * the chain, and a successful submitComment reloads the homework. sendFallbackText posts a
 * send-back request, relays the returned message through MsgGroupManager and closes the page.
 */
package com.melnodex.model_message

import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.valtarex.ThemeColors
import com.valtarex.UserSession
import com.valtarex.baseview.BaseActivity
import com.valtarex.baseview.BaseNetModel
import com.valtarex.bean.HwFallbackBean
import com.valtarex.course.VideoDownloader
import com.valtarex.divider.RvItemDivider
import com.valtarex.image.ImageLoader2
import com.valtarex.model.HomeworkVideoListModel
import com.valtarex.model.HwRhythmRecordBean
import com.valtarex.model.NewHomeworkGetInfoModel
import com.valtarex.model.RhythmScoreData
import com.valtarex.net.ApiClient
import com.valtarex.net.CloudUrlBuilder
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseRelativeLayout
import com.valtarex.views.viewd.HomeworkListPopup
import com.valtarex.views.view_dialog.LoadingDialog
import com.valtarex.views.viewd.OptionPopup
import com.valtarex.views.viewd.ShareDialog
import com.melnodex.model_message.adapters.HDHwAudioAdp
import com.melnodex.model_message.adapters.HDHwCHAdp
import com.melnodex.model_message.adapters.HDHwCNAdp
import com.melnodex.model_message.adapters.HDHwVideoAdp
import com.melnodex.model_message.adapters.HDLearnCAdp
import com.melnodex.model_message.adapters.HwAffixAdp
import com.melnodex.model_message.group_event.MsgGroupManager
import com.melnodex.model_message.json.MsgRequestService
import com.melnodex.model_message.models.HaveCourseWareHwModel
import com.melnodex.model_message.models.MsgTxtModel
import com.melnodex.model_message.constants.MsgTypes
import com.google.gson.Gson
import com.google.gson.internal.LinkedTreeMap
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.Dimens
import com.zalrabex.billing.utils.JsonUtils
import com.zalrabex.billing.utils.KeyboardListener
import com.zalrabex.billing.utils.ToastUtils
import com.zalrabex.bl.view.custom_view.RatingStarView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONArray

/**
 * 作业详情页
 *
 * 展示课时信息、作业资源（视频/习题）、作业附件、作业视频、老师点评、语音回复。
 *
 * 传入参数：ClassId、HomeworkId、StudentId
 */
@Route(path = "/msg/HomeworkLookDetailsAct")
class HomeworkLookDetailsAct : BaseActivity(), View.OnClickListener {

    // ── 传入参数 ──
    private var classId      = ""
    /**
     * homeworkId, classId and studentId are read from the HomeworkId, ClassId and StudentId extras
     * in initLoadingData, and become an empty string when an extra is missing. They key every
     * request made below: the score request sends studentId and homeworkId, and the other three
     * also send classId.
     */
    private var homeworkId   = ""
    /**
     * Besides the request bodies, studentId is the recipient of the optional free-text message
     * that sendFallbackText sends.
     */
    private var studentId    = ""

    // 接口返回后记录的关键数据
    private var accountId    = ""     // 提交点评时使用
    private var courseTitle  = ""     // 课程标题
    private var packId       = ""     // 套餐ID
    private var packName     = ""     // 课程名
    private var cpId         = ""     // 课程包类型
    private var mechanismName = ""
    /**
     * The value is in seconds, because bindHomework multiplies times by 1000 before formatting.
     * Every parse helper copies it into each model it builds, so bindHomework assigns it before
     * calling any of them.
     */
    private var submitTime   = 0L
    /**
     * Also in seconds. For submitted homework (status 1), a value above zero is what switches the
     * comment block from the "no comments" text to the teacher's time, stars and text.
     */
    private var teacherTime  = 0L
    /**
     * These are the attachment beans from the latest bind. bindHomework and applyScoresToAffix
     * write rhythm scores into these same objects in place and then hand the list to adpHwAffix,
     * so both paths show the same beans.
     */
    private var affixList: List<NewHomeworkGetInfoModel.DataBean.CloudDataBean>? = null
    /**
     * Replaced only when the score request returns code 0 with non-null data. A failed or empty
     * response keeps the previous list, so a refresh can still match attachments against older
     * scores.
     */
    private var rhythmScores: List<RhythmScoreData>? = null
    /**
     * Built in bindHomework. It is shown in tvCourseName and also sent as the title parameter of
     * the share link in showVideoShare.
     */
    private var displayTitle = ""
    /**
     * Written only by the two homework-list parsers: true after they receive an empty JSON string
     * and return the single placeholder row, false otherwise.
     */
    private var noHwFlag     = false

    private var suppressScroll = false  // 键盘弹起时已滚动内容

    /**
     * Created in initLoadingData. The four request methods show it before each API call and
     * dismiss it in both callbacks, so none of them may run before initLoadingData without hitting
     * an uninitialized lateinit.
     */
    lateinit var dataLoading: LoadingDialog

    // ── ScrollView 根容器 ──
    private lateinit var nsv    : NestedScrollView
    private lateinit var nsvRoot: LinearLayout  // 放在 ScrollView 内，包含所有内容

    // ── Header ──
    private lateinit var ivBack        : AppCompatImageView
    private lateinit var tvTitle       : AppCompatTextView
    private lateinit var tvSubTitle    : AppCompatTextView
    /**
     * Tapping it runs submitComment. The TextWatcher on etHwComment keeps it enabled only while
     * the comment field holds text.
     */
    private lateinit var btnSure       : AppCompatTextView  // 右上角"确定"按钮

    // ── 课时作业 ──
    private lateinit var tvCourseType  : AppCompatTextView
    private lateinit var tvCourseName  : AppCompatTextView
    private lateinit var tvHwTime      : AppCompatTextView
    private lateinit var ivHwStatus    : AppCompatImageView
    private lateinit var tvHwStatus    : AppCompatTextView

    // ── 学习内容 ──
    private lateinit var rvLearnC      : RecyclerView
    /**
     * Always given a one-item list holding data.studyContent, which may be an empty string.
     */
    private lateinit var learnCAdp     : HDLearnCAdp

    // ── 作业内容 ──
    private lateinit var rvHwCN        : RecyclerView
    /**
     * Used only when the homework has no packId. It then gets a single item, data.homeworkContent,
     * and rvHwCH is hidden.
     */
    private lateinit var hwCNAdp       : HDHwCNAdp

    // ── 作业课程列表 ──
    private lateinit var rvHwCH        : RecyclerView
    /**
     * Used when a packId is present. Rows are added in this order: the parsed homework rows, then
     * audio-practice rows with hwType 6, then the parsed video rows.
     */
    private lateinit var hdHwCHAdp     : HDHwCHAdp
    private lateinit var llVip         : LinearLayout
    private lateinit var rvHwVip       : RecyclerView
    /**
     * A second HDHwCHAdp switched to VIP mode in createMainContent. It holds the VIP
     * video/homework rows followed by VIP audio rows with hwType 7.
     */
    private lateinit var hdHwVipAdp    : HDHwCHAdp

    // ── 作业附件 ──
    private lateinit var llHwAffix     : LinearLayout
    private lateinit var rvHwAffix     : RecyclerView
    /**
     * Its rows open through openAffix, and bindHomework and applyScoresToAffix can update their
     * score fields.
     */
    private lateinit var adpHwAffix    : HwAffixAdp

    // ── 作业视频 ──
    private lateinit var llHwVideo     : LinearLayout
    private lateinit var rvHwVideo     : RecyclerView
    /**
     * Fed from submitContent parsed as HomeworkVideoListModel. Its check and play callbacks lead
     * to showVideoShare and the video player route.
     */
    private lateinit var hdHwVideo     : HDHwVideoAdp

    // ── 老师点评 ──
    private lateinit var llTeacherCommentLayout: LinearLayout
    private lateinit var rlTCTitle     : RelativeLayout
    /**
     * Opens a confirm/cancel OptionPopup in onClick. Only the confirm option calls
     * sendFallbackText.
     */
    private lateinit var btnRepulse    : AppCompatTextView
    private lateinit var vCommentsLine : View
    /**
     * Holds the teacher row (avatar, name, time, stars or "no comments") and the comment text.
     * bindHomework shows it for status 1.
     */
    private lateinit var llHaveComments: LinearLayout
    private lateinit var rlTCInfo      : RelativeLayout
    private lateinit var ivTeacherIcon : AppCompatImageView
    private lateinit var tvTeacherName : AppCompatTextView
    private lateinit var tvTCTime      : AppCompatTextView
    private lateinit var tvNoComments  : AppCompatTextView
    private lateinit var llHwStar      : LinearLayout
    private lateinit var tvTCC         : AppCompatTextView
    /**
     * The input area with the star rating and the comment field. initViews and both status-1
     * branches of bindHomework keep it hidden.
     */
    private lateinit var llDoComment   : LinearLayout
    private lateinit var starComment   : RatingStarView
    private lateinit var etHwComment   : AppCompatEditText
    /**
     * Shows 200 minus the current comment length, updated by the TextWatcher in setupListeners.
     */
    private lateinit var tvCommentNum  : AppCompatTextView

    // ── 语音回复 ──
    private lateinit var llHwAudio     : LinearLayout
    private lateinit var rvHwAudio     : RecyclerView
    private lateinit var hdHwAudioAdp  : HDHwAudioAdp

    // ════════════════════════════════════════════════════════════
    //region ── 生命周期 ──
    // ════════════════════════════════════════════════════════════

    override fun getLayoutId() = 0

    /**
     * getLayoutId returns 0 and this method returns the full view tree. The root RelativeLayout
     * stacks a status-bar spacer, an 88-unit header, a one-unit divider and a NestedScrollView.
     * The scroll view's vertical LinearLayout holds four sections in this order: course info,
     * submitted videos, teacher comment, audio replies. All lateinit view fields are assigned here
     * or in the section builders, so this must run before initViews.
     */
    override fun createContentView(): View {
        val v = ParamsUtil.lazyInstance
        val vw = CreateViewUtil.instance
        // 布局规则在各控件间共用，逐步累加
        val rules = HashMap<Int, Int>()

        val vRoot = RelativeLayout(activityContext)
        vRoot.setBackgroundColor(ThemeColors.pageBackground())

        // 状态栏占位
        val vStatusBarH = View(activityContext)
        // An id is set from hashCode so that the RelativeLayout.BELOW rule on the header can point
        // at this view.
        vStatusBarH.id = vStatusBarH.hashCode()
        // The spacer's height is Dimens.statusBarHeight, which pushes the header clear of the
        // status bar.
        v.setLayoutParams(v.typeRelative, vStatusBarH, v.matchParent, Dimens.statusBarHeight, v.undefinedValue, v.undefinedValue)
        vStatusBarH.setBackgroundColor(ThemeColors.barBackground())
        vRoot.addView(vStatusBarH)

        // 标题栏
        val vHeader = RelativeLayout(activityContext)
        vHeader.id = vHeader.hashCode()
        // The map is never cleared in this method. A key put here stays for every later
        // setRelative* call, including the calls in createHwVideo, which receives the same map. A
        // later assignment replaces only the key it names.
        rules[RelativeLayout.BELOW] = vStatusBarH.id
        v.setRelativeSizeParams(vHeader, v.matchParent, v.getHeightPx(88f), rules)
        vHeader.setBackgroundColor(ThemeColors.barBackground())
        vRoot.addView(vHeader)

        // 返回按钮
        ivBack = AppCompatImageView(activityContext)
        ivBack.id = ivBack.hashCode()
        ivBack.scaleType = ImageView.ScaleType.FIT_CENTER
        // CENTER_VERTICAL is added for the back button and stays in the map for the title,
        // subtitle and button laid out after it in the header.
        rules[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
        v.setRelativeParams(ivBack, v.getHeightPx(56f), v.getHeightPx(56f), v.getWidthPx(30f), v.undefinedValue, v.undefinedValue, v.undefinedValue, rules)
        vHeader.addView(ivBack)
        ivBack.setImageResource(R.drawable.fanhui_c)

        // 标题
        tvTitle = vw.createSingleLineText(activityContext, ThemeColors.textPrimary(), v.scaleHeight(28f), TextUtils.TruncateAt.END)
        tvTitle.id = tvTitle.hashCode()
        // With CENTER_IN_PARENT, the 90-unit side margins keep the centred title clear of the back
        // button and the confirm button.
        rules[RelativeLayout.CENTER_IN_PARENT] = RelativeLayout.TRUE
        v.setRelativeParams(tvTitle, v.wrapContent, v.wrapContent, v.getWidthPx(90f), v.getHeightPx(6f), v.getWidthPx(90f), v.undefinedValue, rules)
        vHeader.addView(tvTitle)

        // 副标题
        tvSubTitle = vw.createSingleLineText(activityContext, ThemeColors.textHint(), v.scaleHeight(24f), TextUtils.TruncateAt.END)
        tvSubTitle.id = tvSubTitle.hashCode()
        rules[RelativeLayout.CENTER_HORIZONTAL] = RelativeLayout.TRUE
        // BELOW now points at tvTitle. It keeps that value until vDivider resets it to the
        // header's id.
        rules[RelativeLayout.BELOW] = tvTitle.id
        v.setRelativeParams(tvSubTitle, v.wrapContent, v.wrapContent, v.getWidthPx(90f), v.getHeightPx(3f), v.getWidthPx(90f), v.undefinedValue, rules)
        vHeader.addView(tvSubTitle)
        // It starts as GONE. Only bindHomework sets header text, and it writes to tvTitle.
        tvSubTitle.visibility = View.GONE

        // 确定按钮
        btnSure = vw.createSingleLineText(activityContext, Color.WHITE, v.scaleHeight(26f), null)
        rules[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
        rules[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
        rules[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
        v.setRelativeParams(btnSure, v.getWidthPx(120f), v.getHeightPx(54f), v.undefinedValue, v.undefinedValue, v.getWidthPx(30f), v.undefinedValue, rules)
        // The colour state list and the three-state background give the button a pressed look and
        // a disabled look, which the TextWatcher switches through isEnabled.
        btnSure.setTextColor(CommonUtils.createColorStateList(Color.WHITE, ThemeColors.textPressed(), ThemeColors.textSecondary()))
        val btnBg = CommonUtils.createThreeStateDrawable(ThemeColors.buttonNormal(), ThemeColors.buttonPressed(), ThemeColors.buttonDisabled(), v.scaleWidth(4f))
        btnSure.background = btnBg
        btnSure.text = getString(R.string.base_sure)
        btnSure.gravity = Gravity.CENTER
        vHeader.addView(btnSure)

        // 标题栏下分割线
        val vDivider = View(activityContext)
        vDivider.id = vDivider.hashCode()
        // The divider sits under the whole header, which is why the header got its own id.
        rules[RelativeLayout.BELOW] = vHeader.id
        v.setRelativeSizeParams(vDivider, v.matchParent, v.getHeightPx(1f), rules)
        vDivider.setBackgroundColor(ThemeColors.lineColor())
        vRoot.addView(vDivider)

        // ScrollView below divider
        nsv = NestedScrollView(activityContext)
        // BELOW the divider plus match_parent height makes the scroll view fill the rest of the
        // screen.
        rules[RelativeLayout.BELOW] = vDivider.id
        v.setRelativeSizeParams(nsv, v.matchParent, v.matchParent, rules)
        nsv.setBackgroundColor(ThemeColors.pageBackground())
        vRoot.addView(nsv)

        nsvRoot = LinearLayout(activityContext)
        nsvRoot.orientation = LinearLayout.VERTICAL
        v.setLayoutParams(v.typeFrame, nsvRoot, v.matchParent, v.wrapContent, v.undefinedValue, v.undefinedValue)
        // A focusable container can take the initial focus instead of etHwComment. Together with
        // STATE_ALWAYS_HIDDEN, this keeps the keyboard closed when the page opens.
        nsvRoot.isFocusable = true
        nsvRoot.isFocusableInTouchMode = true
        nsv.addView(nsvRoot)

        // Section dividers
        nsvRoot.showDividers = 2
        // In a vertical LinearLayout only the drawable's intrinsic height sets the gap, so the
        // width is left at -1 and the height is 20 scaled units in the page colour.
        nsvRoot.dividerDrawable = GradientDrawable().apply {
            setColor(ThemeColors.pageBackground())
            setSize(-1, v.getHeightPx(20f))
        }

        // 课程信息区
        createMainContent(nsvRoot, v, vw, rules)
        // 视频区
        createHwVideo(nsvRoot, v, vw, rules)
        // 老师点评区
        addTeacherComment(nsvRoot)
        // 语音回复区
        createHwAudio(nsvRoot, v, vw)

        // Each section builder must run before this returns, because initViews reads their fields
        // right after.
        return vRoot
    }

    /**
     * ADJUST_RESIZE shrinks the window when the keyboard opens, so the scroll view can still reach
     * the comment field. STATE_ALWAYS_HIDDEN keeps the keyboard closed on entry.
     */
    override fun initSystem() {
        super.initSystem()
        window.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                    or WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
    }

    /**
     * This must run before initData. It creates dataLoading, which requestRhythmScores shows right
     * away, and it fills the ids the requests send.
     */
    override fun initLoadingData() {
        super.initLoadingData()

        // Registration here is paired with unregister in onDestroy. Without that pair, a later
        // "EB_RefreshHomework" post would reach a destroyed page.
        EventBus.getDefault().register(this)
        dataLoading = LoadingDialog(activityContext)
        // With no intent, the three ids keep their empty defaults and the requests go out with
        // empty values.
        intent?.let {
            classId    = it.getStringExtra("ClassId") ?: ""
            homeworkId = it.getStringExtra("HomeworkId") ?: ""
            studentId  = it.getStringExtra("StudentId") ?: ""
        }
    }

    /**
     * Passing false makes the score request continue into loadHomeworkInfo on both success and
     * failure, so the homework loads even when scores cannot be fetched.
     */
    override fun initData() {
        requestRhythmScores(false)
    }

    /**
     * Sets the starting visibility before any data arrives; bindHomework shows sections later as
     * the data needs them. setupListeners goes last because it needs every adapter and view built
     * in createContentView.
     */
    override fun initViews() {
        rvHwCN.visibility = View.VISIBLE
        rvHwCH.visibility = View.GONE
        llHwAffix.visibility = View.GONE
        btnRepulse.visibility = View.GONE
        llHaveComments.visibility = View.GONE
        llDoComment.visibility = View.GONE
        llHwAudio.visibility = View.GONE
        llHwVideo.visibility = View.GONE
        btnSure.visibility    = View.GONE
        btnSure.isEnabled     = false
        llVip.visibility = View.GONE        // 初始隐藏 VIP 区，有数据时再显示
        setupListeners()
    }

    /**
     * Unregisters before the base teardown, mirroring the register call in initLoadingData.
     */
    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * MAIN delivery is needed because the reload shows dataLoading and later rebinds views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: String) {
        // Only this exact string restarts the score-then-homework chain; any other String event is
        // ignored.
        if (event == "EB_RefreshHomework") {
            requestRhythmScores(false)
        }
    }

    /**
     * Returns early when CommonUtils.isFastClickA(500) returns true, so repeated taps do not start
     * a second request or a second popup. The when matches the view instance registered in
     * setupListeners.
     */
    override fun onClick(v: View) {
        if (CommonUtils.isFastClickA(500)) return
        when (v) {
            ivBack   -> finish()
            btnSure  -> submitComment()
            btnRepulse -> {
                val sureText = activityContext.getString(R.string.base_sure)
                val cancelText = activityContext.getString(R.string.cancel)
                val popup = OptionPopup(this)
                // The listener compares the chosen option text with sureText. Choosing cancel or
                // dismissing the popup sends nothing.
                popup.setOptions(listOf(cancelText, sureText), mutableListOf(1, 0))
                popup.setOptionListener(object : OptionPopup.OptionListener {
                    override fun onOptionSelected(view: View?, option: String?, input: String?, dialog: OptionPopup?) {
                        // An empty text means only the message returned by the server is relayed.
                        // The extra free-text message in sendFallbackText is skipped.
                        if (option == sureText) sendFallbackText("")
                    }
                })
                popup.show()
            }
        }
    }

    //endregion

    // ════════════════════════════════════════════════════════════
    //region ── 点击事件 ──
    // ════════════════════════════════════════════════════════════

    private fun setupListeners() {
        // All three views use this activity's onClick, so a new clickable view must also get a
        // branch there.
        ivBack.setOnClickListener(this)
        btnSure.setOnClickListener(this)
        btnRepulse.setOnClickListener(this)

        // 软键盘监听：弹起时按键盘高度滚动，收起时复位
        KeyboardListener.attachTo(this).setListener(object : KeyboardListener.OnKeyboardChangeListener {
            // Sets suppressScroll first, so that the matching hide can undo the offset. nsvRoot is
            // shifted by the reported keyboard height in pixels.
            override fun onKeyboardShow(keyboardHeight: Int) {
                suppressScroll = true
                nsvRoot.scrollY = keyboardHeight
            }
            // This resets only after a show has set the offset. A hide with no show before it
            // leaves the scroll position alone.
            override fun onKeyboardHide() {
                if (suppressScroll) {
                    nsvRoot.scrollY = 0
                    suppressScroll = false
                }
            }
            override fun onKeyboardChange(keyboardHeight: Int) {}
        })

        // Only hwType 6 and 7 open a popup. bindHomework assigns 6 to audio-practice rows and 7 to
        // VIP audio-practice rows. Rows of any other type do nothing when tapped here.
        hdHwCHAdp.setOnItemClickListener(object : HDHwCHAdp.OnItemClickListener {
            override fun onItemClick(position: Int, itemData: HaveCourseWareHwModel) {
                when (itemData.hwType) {
                    6, 7 -> openHomeworkItem(itemData)
                }
            }
        })

        // Same routing as hdHwCHAdp. The VIP list can contain type-7 audio rows, which open
        // through openHomeworkItem.
        hdHwVipAdp.setOnItemClickListener(object : HDHwCHAdp.OnItemClickListener {
            override fun onItemClick(position: Int, itemData: HaveCourseWareHwModel) {
                when (itemData.hwType) {
                    6, 7 -> openHomeworkItem(itemData)
                }
            }
        })

        // 空 → btnSure disabled，计数显示 200；有字 → btnSure enabled，计数递减
        etHwComment.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // The text is read back from etHwComment itself rather than from s. Example: 30
            // characters enable btnSure and show "170"; deleting everything disables it and
            // restores "200".
            override fun afterTextChanged(s: Editable?) {
                val text = etHwComment.text.toString()
                if (text.isNotEmpty()) {
                    btnSure.isEnabled = true
                    tvCommentNum.text = (200 - text.length).toString()
                } else {
                    btnSure.isEnabled = false
                    tvCommentNum.text = "200"
                }
            }
        })

        hdHwVideo.setListener(object : HDHwVideoAdp.VideoItemListener {
            // A check tap on a submitted video opens the share dialog for that video.
            override fun onItemCheck(position: Int, itemData: HomeworkVideoListModel) {
                showVideoShare(itemData)
            }
            // This has its own 500 fast-click guard, separate from onClick, and opens the player
            // route with only the video URL as "path".
            override fun onItemPlay(position: Int, itemData: HomeworkVideoListModel) {
                if (!CommonUtils.isFastClickA(500)) {
                    ARouter.getInstance().build("/jduo/NVideoPlayerAct")
                        .withString("path", itemData.videoUrl)
                        .navigation()
                }
            }
            override fun onItemDelete(position: Int, itemData: HomeworkVideoListModel) {}
        })

        adpHwAffix.setListener(object : HwAffixAdp.AffixItemListener {
            // Routing depends on the attachment's fileType; see openAffix.
            override fun onItemClick(itemData: NewHomeworkGetInfoModel.DataBean.CloudDataBean) {
                openAffix(itemData)
            }
            override fun onScoreClick(itemData: NewHomeworkGetInfoModel.DataBean.CloudDataBean) {
            }
        })
    }

    //endregion

    // ════════════════════════════════════════════════════════════
    //region ── 操作方法 ──
    // ════════════════════════════════════════════════════════════

    /**
     * 保存视频到相册：检查权限，有权限则开始下载。
     */
    private fun downloadVideo(videoPath: String, videoTitle: String) {
        // VideoDownloader checks the permission first, and the download starts only from
        // onPermitted. Success and failure each dismiss the dialog and show a toast.
        VideoDownloader.checkPermissionThenDownload(this, videoPath, object : VideoDownloader.PermissionCheckResult {
            override fun onPermitted() {
                // Wrapped in runOnUiThread so the toast and dialog are touched on the main thread,
                // whichever thread VideoDownloader calls back on.
                runOnUiThread { ToastUtils.show("视频开始下载")
                    dataLoading.show()
                }
                VideoDownloader.download(this@HomeworkLookDetailsAct, videoPath, object : VideoDownloader.DownloadResult {
                    override fun onSuccess() {
                        runOnUiThread { dataLoading.dismiss()
                            ToastUtils.show("视频保存成功")
                        }
                    }
                    override fun onFailure() {
                        runOnUiThread { dataLoading.dismiss()
                            ToastUtils.show("视频保存失败")
                        }
                    }
                })
            }
            // On denial the dialog is dismissed without a toast. This call is not wrapped in
            // runOnUiThread.
            override fun onDenied() = dataLoading.dismiss()
        })
    }

    /**
     * 发送点评到聊天。
     */
    private fun sendComment(content: String, accountId: String, type: Int) {
        // Both the content and the target account must be non-empty. Otherwise nothing is sent and
        // the hw_detail_tip2 text is shown. The comment message type comes from
        // MsgTypes.getCommentType().
        if (content.isNotEmpty() && accountId.isNotEmpty())
            MsgGroupManager.instance.sendText(MsgTypes.getCommentType(), content, accountId, type)
        else
            ToastUtils.show(activityContext.getString(R.string.hw_detail_tip2))
    }

    /**
     * Fills every section from one homework response. It sets the header and course info, merges
     * rhythm scores into the attachments, reads the learning-process record, and builds the
     * courseware and VIP lists (when a packId is present) or the plain text content. Last, it
     * switches the status row, the video block and the teacher-comment block on stuSummitStatus.
     * It runs again on every reload, so each list is reset with setItems before anything is
     * appended.
     */
    private fun bindHomework(data: NewHomeworkGetInfoModel.DataBean?) {
        // A null payload leaves whatever the page was already showing.
        if (data == null) return
        tvTitle.text = data.className ?: ""
        mechanismName = data.mechanismNickName ?: ""
        packName = data.packName ?: ""
        packId = data.packId ?: ""
        // With a packId this joins name, number and total, for example packName "Piano",
        // packNumber 3 and classHour 12 give "Piano 3/12". Without a packId it uses the hw_detail2
        // string.
        displayTitle = if (!TextUtils.isEmpty(packId))
            (data.packName ?: "") + " " + data.packNumber + "/" + data.classHour
        else activityContext.getString(R.string.hw_detail2)
        tvCourseName.text = displayTitle
        courseTitle = displayTitle
        tvCourseType.text = UserSession.getInstance().formatCourseTitle(
            data.category ?: "", data.courseType ?: "", data.courseName ?: "")
        // createAt is in seconds, so it is multiplied by 1000 to get the milliseconds the
        // formatter takes; a missing value formats time zero.
        val ts = (data.createAt ?: 0L).toLong()
        tvHwTime.text = CommonUtils.formatTimeLocale("yyyy-MM-dd HH:mm", ts * 1000L)
        val studyContent = data.studyContent ?: ""
        learnCAdp.setItems(listOf(studyContent))
        val clouIdList = data.clouIdData
        affixList = clouIdList
        // Scores are merged only when both the attachments and rhythmScores are non-empty. On the
        // first load, requestRhythmScores has already run, so rhythmScores holds whatever that
        // request returned.
        if (clouIdList != null && clouIdList.isNotEmpty() && !rhythmScores.isNullOrEmpty()) {
            val scores = rhythmScores!!
            val musicIds = scores.map { it.musicId ?: "" }
            for (bean in clouIdList) {
                val url = bean.url ?: ""
                if (url.isNotEmpty() && musicIds.contains(url))
                    // An attachment's url is matched against the scores' musicId values. Example:
                    // url "m1" with a score entry for "m1" at 80 gets score 80; an entry with a
                    // null score gives -1. With duplicate musicIds, indexOf picks the first one.
                    bean.score = scores[musicIds.indexOf(url)].score ?: -1
            }
        }
        // An empty or null list hides the attachment section and clears the adapter, so a reload
        // that loses its attachments does not keep showing the old rows.
        if (!affixList.isNullOrEmpty()) {
            llHwAffix.visibility = View.VISIBLE
            adpHwAffix.setItems(affixList)
        } else {
            llHwAffix.visibility = View.GONE
            adpHwAffix.setItems(null)
        }
        val lp = data.homeworkLearningProces
        var submitContent = ""; var teacherContent = ""; var status = 0
        var submitAt = 0L; var teacherAt = 0L
        // With no learning-process record, status stays 0 and both times stay 0, which leads to
        // the "not done" branch below.
        if (lp != null) {
            accountId = lp.accountId ?: ""
            lp.homework?.let { h ->
                submitAt       = (h.submitTime ?: 0L).toLong()
                teacherAt      = (h.teacherTime ?: 0L).toLong()
                submitContent  = h.submitContent ?: ""
                teacherContent = h.teacherContent ?: ""
                status         = h.stuSummitStatus ?: 0
            }
        }
        // Stored in fields before the parsers run, because each parsed model copies submitTime and
        // cpId.
        submitTime = submitAt
        teacherTime = teacherAt
        // cpId equal to "dlx" selects the Dlx parsers, which read "number" as the row id and keep
        // hw_json. The other parsers read "id" and map resource_category_id.
        cpId = data.cpId ?: ""
        // A packId means courseware homework: the text list is hidden, and the courseware and VIP
        // lists are rebuilt.
        if (!TextUtils.isEmpty(packId)) {
            rvHwCN.visibility = View.GONE; rvHwCH.visibility = View.VISIBLE
            // The VIP adapter is cleared first because later steps only call addItems on it.
            // Without this, a reload would append to the previous bind's rows.
            hdHwVipAdp.setItems(arrayListOf<HaveCourseWareHwModel>())
            val homeworkJson  = data.homeworkJson ?: ""
            val homeVideoUrls = data.homeVideoUrls ?: ""
            val vipVideoUrls  = data.vipVideoUrls ?: ""
            val vipHomeworkJson = data.vipHomeworkJson ?: ""
            // Parsed video rows are collected here but added to hdHwCHAdp only after the
            // audio-practice rows, so they come last in the list.
            val videoWareList = arrayListOf<HaveCourseWareHwModel>()
            if (!TextUtils.isEmpty(homeworkJson)) {
                if (cpId == "dlx") {
                    // submitContent is split by isPromote: ids of normal submissions mark rows in
                    // the main list, and ids of promoted submissions mark rows in the VIP list.
                    val statusList = arrayListOf<String?>(); val vipStatusList = arrayListOf<String?>()
                    if (!TextUtils.isEmpty(submitContent)) {
                        val sd = JsonUtils.parseList(submitContent, HomeworkVideoListModel::class.java)
                        // takeIf on an empty list yields null, so nothing is added; the result
                        // equals a plain forEach.
                        sd.filter { !it.isPromote }.takeIf { it.isNotEmpty() }?.forEach { statusList.add(it.id) }
                        sd.filter {  it.isPromote }.takeIf { it.isNotEmpty() }?.forEach { vipStatusList.add(it.id) }
                    }
                    val hwList = parseHomeworkListDlx(homeworkJson)
                    if (hwList.isNotEmpty()) {
                        hwList.forEach { item ->
                            val uploadStatus = "Uploaded"
                            // A row counts as uploaded when its hwId matches an id from
                            // submitContent. Example: a submitted entry with id "12" and isPromote
                            // false marks the main-list row whose hwId is "12".
                            if (!TextUtils.isEmpty(item.hwId) && !statusList.isNullOrEmpty() && statusList.contains(item.hwId))
                                item.hwUploadStatus = uploadStatus
                        }
                        // Video rows are marked with the same non-VIP status list as the homework
                        // rows.
                        if (!TextUtils.isEmpty(homeVideoUrls)) {
                            val vl = parseVideoListDlx(homeVideoUrls)
                            if (vl.isNotEmpty()) videoWareList.addAll(vl)
                            if (videoWareList.isNotEmpty()) videoWareList.forEach { item ->
                                if (!TextUtils.isEmpty(item.hwId) && !statusList.isNullOrEmpty() && statusList.contains(item.hwId))
                                    item.hwUploadStatus = "Uploaded"
                            }
                        }
                        // The VIP section is built when either VIP string is present. Video rows
                        // go first, then the VIP homework rows, both parsed with
                        // parseVideoListDlx.
                        if (!TextUtils.isEmpty(vipVideoUrls) || !TextUtils.isEmpty(vipHomeworkJson)) {
                            val vc = arrayListOf<HaveCourseWareHwModel>()
                            val vl1 = parseVideoListDlx(vipVideoUrls)
                            if (vl1.isNotEmpty()) vc.addAll(vl1)
                            val vl2 = parseVideoListDlx(vipHomeworkJson)
                            if (vl2.isNotEmpty()) vc.addAll(vl2)
                            // The section is shown only when the VIP parsing yields rows. Those
                            // rows are marked against the promoted submission ids.
                            if (vc.isNotEmpty()) {
                                llVip.visibility = View.VISIBLE
                                vc.forEach { item ->
                                    if (!TextUtils.isEmpty(item.hwId) && !vipStatusList.isNullOrEmpty()
                                        && vipStatusList.contains(item.hwId)) item.hwUploadStatus = "Uploaded"
                                }
                            } else llVip.visibility = View.GONE
                            // setItems replaces the cleared list. A later addItems for VIP audio
                            // appends after these rows.
                            hdHwVipAdp.setItems(vc)
                        } else llVip.visibility = View.GONE
                    } else llVip.visibility = View.GONE
                    // Runs even when hwList is empty. That can only happen when homeworkJson is a
                    // non-empty JSON array with no object entries, because an empty string never
                    // reaches this branch.
                    hdHwCHAdp.setItems(hwList)
                } else {
                    // Same steps as the dlx branch, but rows come from parseHomeworkList and
                    // parseResourceList. Those read the "id" key and derive the row type from
                    // json_url and resource_category_id.
                    val statusList = arrayListOf<String?>(); val vipStatusList = arrayListOf<String?>()
                    if (!TextUtils.isEmpty(submitContent)) {
                        val sd = JsonUtils.parseList(submitContent, HomeworkVideoListModel::class.java)
                        sd.filter { !it.isPromote }.takeIf { it.isNotEmpty() }?.forEach { statusList.add(it.id) }
                        sd.filter {  it.isPromote }.takeIf { it.isNotEmpty() }?.forEach { vipStatusList.add(it.id) }
                    }
                    val hwList = parseHomeworkList(homeworkJson)
                    if (hwList.isNotEmpty()) {
                        hwList.forEach { item ->
                            val uploadStatus = "Uploaded"
                            if (!TextUtils.isEmpty(item.hwId) && !statusList.isNullOrEmpty() && statusList.contains(item.hwId))
                                item.hwUploadStatus = uploadStatus
                        }
                        if (!TextUtils.isEmpty(homeVideoUrls)) {
                            val vl = parseResourceList(homeVideoUrls)
                            if (vl.isNotEmpty()) videoWareList.addAll(vl)
                            if (videoWareList.isNotEmpty()) videoWareList.forEach { item ->
                                if (!TextUtils.isEmpty(item.hwId) && !statusList.isNullOrEmpty() && statusList.contains(item.hwId))
                                    item.hwUploadStatus = "Uploaded"
                            }
                        }
                        if (!TextUtils.isEmpty(vipVideoUrls) || !TextUtils.isEmpty(vipHomeworkJson)) {
                            val vc = arrayListOf<HaveCourseWareHwModel>()
                            val vl1 = parseResourceList(vipVideoUrls)
                            if (vl1.isNotEmpty()) vc.addAll(vl1)
                            val vl2 = parseResourceList(vipHomeworkJson)
                            if (vl2.isNotEmpty()) vc.addAll(vl2)
                            if (vc.isNotEmpty()) {
                                llVip.visibility = View.VISIBLE
                                vc.forEach { item ->
                                    if (!TextUtils.isEmpty(item.hwId) && !vipStatusList.isNullOrEmpty()
                                        && vipStatusList.contains(item.hwId)) item.hwUploadStatus = "Uploaded"
                                }
                            } else llVip.visibility = View.GONE
                            hdHwVipAdp.setItems(vc)
                        } else llVip.visibility = View.GONE
                    } else llVip.visibility = View.GONE
                    hdHwCHAdp.setItems(hwList)
                }
            } else { llVip.visibility = View.GONE; hdHwCHAdp.setItems(parseHomeworkList(homeworkJson)) }
            // When homeworkJson is empty, the branch above sets the main list to
            // parseHomeworkList's single placeholder row and hides VIP. The audio and video rows
            // below are still appended after that placeholder.
            val audioList = data.audioPracticeList
            if (!audioList.isNullOrEmpty()) {
                val cl = arrayListOf<HaveCourseWareHwModel>()
                audioList.forEach { info ->
                    val id = info.id ?: 0; val gl = info.genlian_list
                    // Audio-practice entries become type-6 rows with the practice id as hwId and
                    // the name as title. The genlian_list is serialized with Gson into hwJson for
                    // HomeworkListPopup.
                    val m = HaveCourseWareHwModel(); m.hwType = 6; m.hwId = id.toString(); m.hwTitle = info.name ?: ""
                    if (!gl.isNullOrEmpty()) {
                        m.hwJson = Gson().toJson(gl)
                        var count = 0; gl.forEach { if ((it.number ?: 0) > 0) count++ }
                        // hwSubTitle is a progress code taken from how many list entries have a
                        // number above zero. Example: numbers 0, 2 and 5 give count 2 of 3, which
                        // is "1". None above zero gives "0", all of them gives "2", and a missing
                        // list also gives "0".
                        m.hwSubTitle = if (count == 0) "0" else if (count == gl.size) "2" else "1"
                    } else { m.hwJson = ""; m.hwSubTitle = "0" }
                    cl.add(m)
                }
                // These rows are appended after the homework rows set above.
                hdHwCHAdp.addItems(cl)
            }
            // Video rows come last in the main list, after the audio-practice rows.
            if (videoWareList.isNotEmpty()) hdHwCHAdp.addItems(videoWareList)
            // VIP audio entries become type-7 rows with the same progress rule as the audio rows
            // above.
            val vipAudioList = data.vipAudioPracticeList
            if (!vipAudioList.isNullOrEmpty()) {
                val cl = arrayListOf<HaveCourseWareHwModel>()
                vipAudioList.forEach { info ->
                    val id = info.id ?: 0; val gl = info.genlian_list
                    val m = HaveCourseWareHwModel(); m.hwType = 7; m.hwId = id.toString(); m.hwTitle = info.name ?: ""
                    if (!gl.isNullOrEmpty()) {
                        m.hwJson = Gson().toJson(gl)
                        var count = 0; gl.forEach { if ((it.number ?: 0) > 0) count++ }
                        m.hwSubTitle = if (count == 0) "0" else if (count == gl.size) "2" else "1"
                    } else { m.hwJson = ""; m.hwSubTitle = "0" }
                    cl.add(m)
                }
                // This shows the VIP section even if an earlier step hid it for lack of VIP video
                // or homework rows.
                llVip.visibility = View.VISIBLE
                hdHwVipAdp.addItems(cl)
            }
        } else {
            // Without a packId, only the plain homework text is shown, and the courseware and VIP
            // lists are hidden.
            rvHwCN.visibility = View.VISIBLE; rvHwCH.visibility = View.GONE; llVip.visibility = View.GONE
            hwCNAdp.setItems(listOf(data.homeworkContent ?: ""))
        }
        // stuSummitStatus 1 is the submitted state, 2 uses the re-upload text, and every other
        // value, including the default 0, uses the "not done" text and task icon.
        when (status) {
            // Submitted: the status is tinted with the accent colour, and both the video block and
            // the teacher-comment block are shown.
            1 -> {
                ivHwStatus.setImageResource(R.drawable.yitijiao_hui)
                ivHwStatus.setColorFilter(ThemeColors.textAccent(), PorterDuff.Mode.SRC_ATOP)
                tvHwStatus.text = activityContext.getString(R.string.hw_submitted_str)
                tvHwStatus.setTextColor(ThemeColors.textAccent())
                llHwVideo.visibility = View.VISIBLE; llTeacherCommentLayout.visibility = View.VISIBLE
                // This is the only call that passes true to hdHwVideo.setData; the other two
                // statuses pass false.
                if (!TextUtils.isEmpty(submitContent)) hdHwVideo.setData(JsonUtils.parseList(submitContent, HomeworkVideoListModel::class.java), true)
                else hdHwVideo.setData(null, true)
                val teacher = data.teacherUser
                val iconUrl = teacher?.headerImage ?: ""
                val teacherName = teacher?.name ?: ""
                // The avatar loads with the view's current width and falls back to the round
                // placeholder when the URL is empty.
                ImageLoader2.getInstanceLazy().loadWithSize(activityContext, ivTeacherIcon, iconUrl, ivTeacherIcon.width, R.drawable.zhanwei_yuan_duo)
                tvTeacherName.text = teacherName
                // In both branches, btnSure, btnRepulse and llDoComment stay hidden, so the
                // comment block only displays a result.
                if (teacherTime > 0) {
                    btnSure.visibility = View.GONE; btnRepulse.visibility = View.GONE
                    llHaveComments.visibility = View.VISIBLE; llDoComment.visibility = View.GONE
                    tvNoComments.visibility = View.GONE; tvTCTime.visibility = View.VISIBLE
                    llHwStar.visibility = View.VISIBLE; tvTCC.visibility = View.VISIBLE
                    tvTCTime.text = CommonUtils.formatTimeLocale("yyyy-MM-dd HH:mm", teacherTime * 1000L)
                    // The teacher score is clamped to 0..5 before the stars are drawn. Example: 7
                    // gives 5 filled and 0 empty, -1 or null gives 0 filled and 5 empty, and 3
                    // gives 3 filled and 2 empty.
                    val star = (lp?.teacherScore ?: 0).let { if (it <= 0) 0 else if (it > 5) 5 else it }
                    fillStars(llHwStar, star, 5 - star)
                    tvTCC.text = teacherContent
                } else {
                    btnSure.visibility = View.GONE; btnRepulse.visibility = View.GONE
                    llHaveComments.visibility = View.VISIBLE; llDoComment.visibility = View.GONE
                    tvNoComments.visibility = View.VISIBLE; tvTCTime.visibility = View.GONE
                    llHwStar.visibility = View.GONE
                }
            }
            // The re-upload state shows the video block only when something was submitted, and
            // hides the teacher-comment block.
            2 -> {
                ivHwStatus.setImageResource(R.drawable.yitijiao_hui)
                ivHwStatus.setColorFilter(ThemeColors.textInactive(), PorterDuff.Mode.SRC_ATOP)
                tvHwStatus.text = activityContext.getString(R.string.hw_re_upload_str)
                tvHwStatus.setTextColor(ThemeColors.textInactive())
                if (!TextUtils.isEmpty(submitContent)) { llHwVideo.visibility = View.VISIBLE; hdHwVideo.setData(JsonUtils.parseList(submitContent, HomeworkVideoListModel::class.java), false) }
                else { llHwVideo.visibility = View.GONE; hdHwVideo.setData(null, false) }
                llTeacherCommentLayout.visibility = View.GONE
            }
            else -> {
                // The default icon and inactive tint apply here, and the video block appears only
                // if submitContent is non-empty.
                ivHwStatus.setImageResource(R.drawable.task)
                ivHwStatus.setColorFilter(ThemeColors.textInactive(), PorterDuff.Mode.SRC_ATOP)
                tvHwStatus.text = activityContext.getString(R.string.hw_no_doing_str)
                tvHwStatus.setTextColor(ThemeColors.textInactive())
                if (!TextUtils.isEmpty(submitContent)) { llHwVideo.visibility = View.VISIBLE; hdHwVideo.setData(JsonUtils.parseList(submitContent, HomeworkVideoListModel::class.java), false) }
                else { llHwVideo.visibility = View.GONE; hdHwVideo.setData(null, false) }
                llTeacherCommentLayout.visibility = View.GONE
            }
        }
    }

    /**
     * Builds the share link by appending the video URL, player name, organisation name, course
     * name and displayTitle as encoded query parameters. It then opens ShareDialog, which either
     * shares the link or saves the video.
     */
    private fun showVideoShare(item: HomeworkVideoListModel) {
        var sharePath = CloudUrlBuilder.getInstance().buildIntlUrl(UserSession.getInstance().token)
        // An empty base URL ends the method, so no dialog is shown.
        if (sharePath!!.isNotEmpty()) {
            // The separator depends on whether the base already has a query: "base?x=1" gets
            // "&videoUrl=…", and "base" gets "?videoUrl=…".
            if (sharePath.contains("?")) {
                sharePath = (sharePath + "&videoUrl=" + Uri.encode(item.videoUrl) + "&playUser=" + Uri.encode(item.name)
                        + "&mechNickName=" + Uri.encode(mechanismName) + "&courseName=" + Uri.encode(packName) + "&title=" + Uri.encode(displayTitle))
            } else {
                sharePath = (sharePath + "?videoUrl=" + Uri.encode(item.videoUrl) + "&playUser=" + Uri.encode(item.name)
                        + "&mechNickName=" + Uri.encode(mechanismName) + "&courseName=" + Uri.encode(packName) + "&title=" + Uri.encode(displayTitle))
            }
        } else {
            return
        }
        val shareContent: String? = item.content
        // The share title is the player's name followed by the hw_detail1 string.
        val shareTitle: String = item.name + activityContext.getString(R.string.hw_detail1)
        val shareIconUrl: String? = item.coverUrl
        val shareDialog = ShareDialog(activityContext)
        shareDialog.setShareListener(object : ShareDialog.OnShareListener {
            override fun onShare(shareType: String, dialog: ShareDialog) {
                // The save-to-album choice downloads the video instead of sharing the link; every
                // other share type goes to shareDialog.share with the built link.
                if (CommonUtils.isEqual(shareType, "ShareToSaveAlbum")) {
                    downloadVideo(item.videoUrl, item.title)
                } else {
                    shareDialog.share(shareType, shareContent, shareTitle, sharePath, shareIconUrl)
                }
            }
        })
        shareDialog.show()
    }

    /**
     * Posts the teacher's comment and star score for this homework. On code 0, the chat content
     * and recipient returned by the server are relayed through sendComment, and then the homework
     * is reloaded.
     */
    private fun submitComment() {
        dataLoading.show()
        val body: MutableMap<String, Any> = LinkedHashMap()
        body["HomeworkId"] = homeworkId
        body["TeacherContent"] = etHwComment.text.toString()
        // This is the number of selected stars. starComment is built with five stars and none
        // selected, so it can be 0.
        body["TeacherScore"] = starComment.getSelectedCount()
        body["TeacherId"] = UserSession.getInstance().userId
        body["AccountId"] = accountId
        body["StudentsId"] = studentId
        body["ClassId"] = classId
        MsgRequestService.getTeacherEvaluation(body,
            { model: BaseNetModel<*> ->
                dataLoading.dismiss()
                if (model.code == 0) {
                    if (model.data != null) {
                        var content = ""
                        var toAccount = ""
                        // The generic response data is cast to Gson's LinkedTreeMap. Data of any
                        // other runtime type would throw ClassCastException here.
                        val map = model.data as LinkedTreeMap<*, *>
                        // To_Account is read only when a "content" key is present. Non-string
                        // values leave both values empty.
                        if (map.containsKey("content")) {
                            val contentValue = map["content"]
                            if (contentValue is String) {
                                content = ParamsUtil.lazyInstance
                                    .nullToEmpty(contentValue)
                            }
                            val accountValue = map["To_Account"]
                            if (accountValue is String) {
                                toAccount = ParamsUtil.lazyInstance
                                    .nullToEmpty(accountValue)
                            }
                        }
                        // Empty content or account makes sendComment show a tip instead of
                        // sending.
                        sendComment(content, toAccount, 1)
                    } else {
                        ToastUtils.show("返回数据为空")
                    }

                    // This reload runs even when data was null, so the page then shows the
                    // server's latest state.
                    loadHomeworkInfo()
                } else {
                    ToastUtils.show("" + model.message)
                }
            },
            { code, error ->
                ToastUtils.show(error)
                // On transport failure, only a toast and the dialog dismiss happen; the page is
                // not reloaded.
                dataLoading.dismiss()
            })
    }

    /**
     * Opens an attachment by fileType: 1 video player, 2 image viewer, 3 music player, 4 zip
     * viewer, 5 music-book page, 6 PDF, 8 rhythm score detail, 10 homework popup. Any other value
     * does nothing. Most routes pass url, name, fileSize and _id, with keys that vary per route.
     */
    private fun openAffix(item: NewHomeworkGetInfoModel.DataBean.CloudDataBean) {
        val fType: Int? = item.fileType
        if (fType == 1) {
            ARouter.getInstance().build("/jduo/NVideoPlayerAct")
                .withString("from", "im")
                .withString("path", item.url ?: "")
                .withString("name", item.name ?: "")
                .withLong("minTime", item.fileSize ?: 0L)
                .withString("cellId", item._id ?: "")
                .navigation()
        } else if (fType == 2) {
            ARouter.getInstance().build("/jduo/SimpleShowOneImageActivity")
                .withString("from", "im")
                .withString("ShowImageUrl", item.url ?: "")
                .withString("name", item.name ?: "")
                .withLong("FileSize", item.fileSize ?: 0L)
                .withString("cellId", item._id ?: "")
                .navigation()
        } else if (fType == 3) {
            ARouter.getInstance().build("/jduo/MusicPlayerActivity")
                .withString("fromPageTag", "im")
                .withString("pathUrl", item.url ?: "")
                .withString("name", item.name ?: "")
                .withLong("minTime", item.fileSize ?: 0L)
                .withString("cellId", item._id ?: "")
                .navigation()
        } else if (fType == 4) {
            ARouter.getInstance().build("/appsub/FTPXAct")
                .withString("from", "im")
                .withString("zip_url", item.url ?: "")
                .withString("name", item.name ?: "")
                .withLong("minTime", item.fileSize ?: 0L)
                .withString("cellId", item._id ?: "")
                .navigation()
        } else if (fType == 5) {
            ARouter.getInstance().build("/jduo/MusicBookHWActivity")
                .withString("fromPageTag", "im")
                .withString("AudioUrl", item.url ?: "")
                .withString("name", item.name ?: "")
                .withLong("minTime", item.fileSize ?: 0L)
                .withString("cellId", item._id ?: "")
                .navigation()
        } else if (fType == 6) {
            ARouter.getInstance().build("/appsub/JPPdfAct")
                .withString("from", "im")
                .withString("pdfFileUrl", item.url ?: "")
                .withString("name", item.name ?: "")
                .withLong("minTime", item.fileSize ?: 0L)
                .withString("cellId", item._id ?: "")
                .navigation()
        } else if (fType == 8) {
            // This route passes the attachment url as the MusicStoreId and sends neither name nor
            // size.
            ARouter.getInstance().build("/jduo/RhythmMusicScoreDetailAct")
                .withString("from", "im")
                .withString("MusicStoreId", item.url ?: "")
                .withString("cellId", item._id ?: "")
                .navigation()
        } else if (fType == 10) {
            // For type 10, the name is used as the popup's type, and extendAttr is used as its
            // URL, tagged "affix".
            val type = item.name ?: ""
            val url = item.extendAttr ?: ""
            val dialog = HomeworkListPopup(this)
            dialog.setup(homeworkId, "", type, url, "affix")
            dialog.show()
        }
    }

    /**
     * Opens the practice popup for a type-6 or type-7 row with the row's id, title and the
     * serialized genlian_list from bindHomework.
     */
    private fun openHomeworkItem(item: HaveCourseWareHwModel) {
        val dialog = HomeworkListPopup(this)
        dialog.setup(homeworkId, item.hwId, item.hwTitle, item.hwJson, "")
        dialog.show()
    }

    /**
     * Turns a JSON array of resources into courseware rows. Unlike parseHomeworkList, an empty
     * string gives an empty list with no placeholder. A malformed non-empty string makes the
     * JSONArray constructor throw JSONException, which is not caught here.
     */
    private fun parseResourceList(jsonStr: String?): ArrayList<HaveCourseWareHwModel> {
        val dataList = ArrayList<HaveCourseWareHwModel>()
        if (!TextUtils.isEmpty(jsonStr)) {
            val arrJson = JSONArray(jsonStr)
            val arrSize = arrJson.length()
            if (arrSize > 0) {
                for (i in 0..<arrSize) {
                    // Entries that are not JSON objects are skipped. Missing keys read as an empty
                    // string from optString and as 0 from optInt.
                    val tempJson = arrJson.optJSONObject(i)
                    if (tempJson != null) {
                        val jsonUrl = tempJson.optString("json_url")
                        val resName = tempJson.optString("name")
                        val resUrl = tempJson.optString("res_url")
                        val resId = tempJson.optString("id")
                        val resCategoryId =
                            tempJson.optString("resource_category_id")
                        val isVip = tempJson.optInt("is_vip")
                        val type: Int
                        // json_url "video" wins over the category: a video row is 4 whatever
                        // resource_category_id is. Otherwise category "1" gives 5, "2" gives 0,
                        // and anything else gives -2.
                        if (jsonUrl == "video") {
                            type = 4
                        } else if (resCategoryId == "1") {
                            type = 5
                        } else if (resCategoryId == "2") {
                            type = 0
                        } else {
                            type = -2
                        }
                        // Each row carries submitTime and cpId as they were at parse time, plus
                        // the is_vip flag.
                        dataList.add(
                            HaveCourseWareHwModel(
                                type,
                                resId,
                                resName,
                                "",
                                jsonUrl,
                                resUrl,
                                "",
                                submitTime,
                                cpId,
                                "",
                                0,
                                0L,
                                isVip
                            )
                        )
                    }
                }
            }
        }
        return dataList
    }

    /**
     * Builds the main courseware rows with the same type mapping as parseResourceList. It also
     * records in noHwFlag whether the homework JSON was empty.
     */
    private fun parseHomeworkList(jsonStr: String?): ArrayList<HaveCourseWareHwModel> {
        val dataList = ArrayList<HaveCourseWareHwModel>()
        if (!TextUtils.isEmpty(jsonStr)) {
            noHwFlag = false
            val arrJson = JSONArray(jsonStr)
            val arrSize = arrJson.length()
            if (arrSize > 0) {
                for (i in 0..<arrSize) {
                    val tempJson = arrJson.optJSONObject(i)
                    if (tempJson != null) {
                        val jsonUrl = tempJson.optString("json_url")
                        val resName = tempJson.optString("name")
                        val resUrl = tempJson.optString("res_url")
                        val resId = tempJson.optString("id")
                        val resCategoryId =
                            tempJson.optString("resource_category_id")
                        val isVip = tempJson.optInt("is_vip")

                        val type: Int
                        if (jsonUrl == "video") {
                            type = 4
                        } else if (resCategoryId == "1") {
                            type = 5
                        } else if (resCategoryId == "2") {
                            type = 0
                        } else {
                            type = -2
                        }
                        dataList.add(
                            HaveCourseWareHwModel(
                                type,
                                resId,
                                resName,
                                "",
                                jsonUrl,
                                resUrl,
                                "",
                                submitTime,
                                cpId,
                                "",
                                0,
                                0L,
                                isVip
                            )
                        )
                    }
                }
            }
        } else {
            noHwFlag = true
            val hwTitle = getString(R.string.cur_class_no_hw)
            // An empty JSON string produces one placeholder row of type -1 titled with the
            // cur_class_no_hw text, so the list never shows as blank.
            dataList.add(HaveCourseWareHwModel(-1, "", hwTitle, "", "", "", "", 0L))
        }
        return dataList
    }

    /**
     * Dlx variant: the id comes from "number", hw_json is kept for the row, and the type comes
     * from HomeWorkType. An empty string sets noHwFlag and returns the placeholder row.
     */
    private fun parseHomeworkListDlx(jsonStr: String?): ArrayList<HaveCourseWareHwModel> {
        val dataList = ArrayList<HaveCourseWareHwModel>()
        if (!TextUtils.isEmpty(jsonStr)) {
            noHwFlag = false
            val arrJson = JSONArray(jsonStr)
            val arrSize = arrJson.length()
            if (arrSize > 0) {
                for (i in 0..<arrSize) {
                    val tempJson = arrJson.optJSONObject(i)
                    if (tempJson != null) {
                        val jsonUrl = tempJson.optString("json_url")
                        val resName = tempJson.optString("name")
                        val resUrl = tempJson.optString("res_url")
                        // Dlx data identifies rows by "number", so submission ids from
                        // submitContent are compared against that value.
                        val resId = tempJson.optString("number")
                        val hwJson = tempJson.optString("hw_json")
                        val isVip = tempJson.optInt("is_vip")
                        val type: Int
                        if (jsonUrl == "video") {
                            type = 4
                        } else {
                            val homeWorkType = tempJson.optString("HomeWorkType")
                            // Unless json_url is "video", HomeWorkType maps as "0" or "1" to 1,
                            // "2" to 3, "3" to 2, "4" to 0, and any other value, including a
                            // missing one, to -2.
                            type = when (homeWorkType) {
                                "0" -> 1
                                "1" -> 1
                                "2" -> 3
                                "3" -> 2
                                "4" -> 0
                                else -> -2
                            }
                        }
                        dataList.add(
                            HaveCourseWareHwModel(
                                type,
                                resId,
                                resName,
                                "",
                                jsonUrl,
                                resUrl,
                                "",
                                submitTime,
                                cpId,
                                hwJson,
                                0,
                                0L,
                                isVip
                            )
                        )
                    }
                }
            }
        } else {
            noHwFlag = true
            val hwTitle = getString(R.string.cur_class_no_hw)
            dataList.add(HaveCourseWareHwModel(-1, "", hwTitle, "", "", "", "", 0L))
        }
        return dataList
    }

    /**
     * Same parsing as parseHomeworkListDlx, but an empty string gives an empty list and leaves
     * noHwFlag untouched, so it can be called for optional VIP and video strings.
     */
    private fun parseVideoListDlx(jsonStr: String?): ArrayList<HaveCourseWareHwModel> {
        val dataList = ArrayList<HaveCourseWareHwModel>()
        if (!TextUtils.isEmpty(jsonStr)) {
            val arrJson = JSONArray(jsonStr)
            val arrSize = arrJson.length()
            if (arrSize > 0) {
                for (i in 0..<arrSize) {
                    val tempJson = arrJson.optJSONObject(i)
                    if (tempJson != null) {
                        val jsonUrl = tempJson.optString("json_url")
                        val resName = tempJson.optString("name")
                        val resUrl = tempJson.optString("res_url")
                        val resId = tempJson.optString("number")
                        val hwJson = tempJson.optString("hw_json")
                        val isVip = tempJson.optInt("is_vip")
                        val type: Int
                        if (jsonUrl == "video") {
                            type = 4
                        } else {
                            val homeWorkType = tempJson.optString("HomeWorkType")
                            type = when (homeWorkType) {
                                "0" -> 1
                                "1" -> 1
                                "2" -> 3
                                "3" -> 2
                                "4" -> 0
                                else -> -2
                            }
                        }
                        dataList.add(
                            HaveCourseWareHwModel(
                                type,
                                resId,
                                resName,
                                "",
                                jsonUrl,
                                resUrl,
                                "",
                                submitTime,
                                cpId,
                                hwJson,
                                0,
                                0L,
                                isVip
                            )
                        )
                    }
                }
            }
        }
        return dataList
    }

    //endregion

    // ════════════════════════════════════════════════════════════
    //region ── 网络请求 ──
    // ════════════════════════════════════════════════════════════

    /**
     * 获取节奏练习分数；[refreshAffixOnly] 为 true 时只刷新附件分数，否则继续加载作业详情。
     */
    private fun requestRhythmScores(refreshAffixOnly: Boolean) {
        // Fetches this student's rhythm-practice records for the homework. With refreshAffixOnly
        // false, it hands over to loadHomeworkInfo on success and on failure. With true, it only
        // re-scores the existing attachments on success and does nothing more on failure.
        dataLoading.show()
        val pack: MutableMap<String, Any> = LinkedHashMap()
        pack["UserId"] = studentId
        pack["HomeWorkId"] = homeworkId
        ApiClient.getHomeworkStudentRecord(pack, { model: HwRhythmRecordBean ->
            dataLoading.dismiss()
            if (model.code == 0) {
                val data = model.data
                if (data != null) rhythmScores = data.scoreData
            }
            // Even a non-zero code continues the chain, so the homework still loads, using
            // whatever rhythmScores held before.
            if (refreshAffixOnly) applyScoresToAffix() else loadHomeworkInfo()
        }, { code, error ->
            dataLoading.dismiss()
            if (!refreshAffixOnly) loadHomeworkInfo()
        })
    }

    /**
     * Asks the server to send the homework back. On success, it relays the returned message to
     * to_Account with the returned message type. When text is non-empty, it also sends text to the
     * student as a JSON MsgTxtModel, and then it finishes the page.
     */
    fun sendFallbackText(text: String) {
        dataLoading.show()
        val param: MutableMap<String, Any> = LinkedHashMap()
        param["ClassId"] = classId
        param["StudentsId"] = studentId
        param["HomeWorkId"] = homeworkId
        ApiClient.getHomeworkFallback(param, { model: HwFallbackBean ->
            dataLoading.dismiss()
            if (model.code == 0) {
                val data = model.data
                if (data != null) {
                    val content = data.content ?: ""
                    val toAccount = data.to_Account ?: ""
                    // The server's message is relayed only when both the recipient and the content
                    // are present. The page still finishes when either is missing.
                    if (toAccount.isNotEmpty() && content.isNotEmpty())
                        MsgGroupManager.instance.sendText(data.type, content, toAccount, 1)
                    if (!TextUtils.isEmpty(text)) {
                        val msgTxt = MsgTxtModel()
                        msgTxt.text = text
                        MsgGroupManager.instance.sendText(MsgTypes.getTextType(), Gson().toJson(msgTxt), studentId, 1)
                    }
                    finish()
                } else ToastUtils.show("data is empty")
            } else ToastUtils.show(model.message)
        }, { code, error -> dataLoading.dismiss(); ToastUtils.show(error) })
    }

    /**
     * Fetches the homework detail and passes a code-0 payload to bindHomework. A non-zero code or
     * a transport error only shows a toast, so the page keeps its previous contents.
     */
    private fun loadHomeworkInfo() {
        dataLoading.show()
        val pack: MutableMap<String, Any> = LinkedHashMap()
        pack["ClassId"] = classId
        pack["StudentsId"] = studentId
        pack["HomeWorkId"] = homeworkId
        ApiClient.getHomeworkInfo(pack, { model: NewHomeworkGetInfoModel ->
            dataLoading.dismiss()
            if (model.code == 0) {
                bindHomework(model.data)
            } else {
                ToastUtils.show(model.message)
            }
        }, { code, error -> dataLoading.dismiss(); ToastUtils.show(error) })
    }

    //endregion

    // ════════════════════════════════════════════════════════════
    //region ── UI 填充 ──
    // ════════════════════════════════════════════════════════════

    private fun fillStars(bar: LinearLayout, filled: Int, empty: Int) {
        val v = ParamsUtil.lazyInstance
        // Old stars are removed first, so redrawing on a reload does not add to the previous row.
        if (bar.childCount > 0) bar.removeAllViews()
        if (filled > 0) {
            for (j in 0..<filled) {
                val iv = AppCompatImageView(activityContext)
                // Each star is 28 scaled units square with a 2-unit margin on each side. Filled
                // stars are added first, then empty ones, so the bar reads left to right.
                v.applyScaledLayoutParams(v.typeLinear, iv, v.scaleWidth(28f).toInt(), v.scaleWidth(28f).toInt(), v.scaleWidth(2f).toInt(), v.undefinedValue, v.scaleWidth(2f).toInt(), v.undefinedValue)
                iv.setImageResource(R.drawable.xing_xuanzhong)
                bar.addView(iv)
            }
        }
        if (empty > 0) {
            for (j in 0..<empty) {
                val iv = AppCompatImageView(activityContext)
                v.applyScaledLayoutParams(v.typeLinear, iv, v.scaleWidth(28f).toInt(), v.scaleWidth(28f).toInt(), v.scaleWidth(2f).toInt(), v.undefinedValue, v.scaleWidth(2f).toInt(), v.undefinedValue)
                iv.setImageResource(R.drawable.xing_weixuan)
                bar.addView(iv)
            }
        }
    }

    /**
     * Re-applies rhythm scores to the attachments from the last bind, using the same
     * URL-to-musicId match as bindHomework, and refreshes the adapter. It does nothing if either
     * list is null or empty.
     */
    private fun applyScoresToAffix() {
        val clouIdList = affixList
        if (clouIdList.isNullOrEmpty() || rhythmScores.isNullOrEmpty()) return
        val scores = rhythmScores!!
        val musicIds = scores.map { it.musicId ?: "" }
        for (bean in clouIdList) {
            val url = bean.url ?: ""
            if (!TextUtils.isEmpty(url) && musicIds.contains(url))
                bean.score = scores[musicIds.indexOf(url)].score ?: -1
        }
        adpHwAffix.setItems(clouIdList)
    }

    /**
     * Builds the white course-info block: course type, name, time and status row, study content,
     * homework content (text list and courseware list stacked in one frame), attachments, and the
     * VIP section. Positions inside the RelativeLayout come from fixed top margins rather than
     * relative rules.
     */
    private fun createMainContent(parent: LinearLayout, v: ParamsUtil, vw: CreateViewUtil, rules: HashMap<Int, Int>) {
        val bottomPad = v.getHeightPx(40f)

        val vMain = LinearLayout(activityContext)
        vMain.orientation = LinearLayout.VERTICAL
        v.setLayoutParams(v.typeLinear, vMain, v.matchParent, v.wrapContent, v.undefinedValue, v.undefinedValue)
        vMain.setBackgroundColor(Color.WHITE)
        vMain.setPadding(0, 0, 0, bottomPad)
        vMain.setPaddingRelative(0, 0, 0, bottomPad)
        parent.addView(vMain)

        // ── 课时信息块 ──────────────────────────────────────────
        val vCourseInfo = RelativeLayout(activityContext)
        // Children of this RelativeLayout overlap unless their top margins keep them apart. The
        // 40, 97, 148, 214 and 257 offsets below stack them vertically.
        v.setLayoutParams(v.typeLinear, vCourseInfo, v.matchParent, v.wrapContent, v.undefinedValue, v.undefinedValue)
        vMain.addView(vCourseInfo)

        // 课程类型
        tvCourseType = vw.createSingleLineText(activityContext, ThemeColors.textPrimary(), v.scaleHeight(34f), TextUtils.TruncateAt.END)
        tvCourseType.id = tvCourseType.hashCode()
        v.applyScaledLayoutParams(v.typeRelative, tvCourseType, v.matchParent, v.wrapContent,
            v.getWidthPx(30f), v.getHeightPx(40f), v.getWidthPx(30f), v.undefinedValue)
        vCourseInfo.addView(tvCourseType)

        // 课程名称
        tvCourseName = vw.createSingleLineText(activityContext, ThemeColors.textSecondary(), v.scaleHeight(28f), TextUtils.TruncateAt.END)
        tvCourseName.id = tvCourseName.hashCode()
        v.applyScaledLayoutParams(v.typeRelative, tvCourseName, v.matchParent, v.wrapContent,
            v.getWidthPx(30f), v.getHeightPx(97f), v.getWidthPx(30f), v.undefinedValue)
        vCourseInfo.addView(tvCourseName)

        // 时间+状态行
        val vTimeRow = LinearLayout(activityContext)
        vTimeRow.orientation = LinearLayout.HORIZONTAL
        vTimeRow.gravity = Gravity.CENTER_VERTICAL
        // The time, icon and status text sit in one horizontal row centred vertically, at the
        // 148-unit offset.
        v.setLayoutParams(v.typeRelative, vTimeRow, v.matchParent, v.wrapContent,
            v.getWidthPx(30f), v.getHeightPx(148f))
        vCourseInfo.addView(vTimeRow)

        // 作业时间
        tvHwTime = vw.createSingleLineText(activityContext, ThemeColors.textAccent(), v.scaleHeight(24f), TextUtils.TruncateAt.END)
        v.setLayoutParams(v.typeLinear, tvHwTime, v.wrapContent, v.wrapContent, v.undefinedValue, v.undefinedValue)
        vTimeRow.addView(tvHwTime)

        // 作业状态图标
        ivHwStatus = AppCompatImageView(activityContext)
        v.setLayoutParams(v.typeLinear, ivHwStatus, v.getHeightPx(30f), v.getHeightPx(25f), v.getWidthPx(20f), v.undefinedValue)
        ivHwStatus.scaleType = ImageView.ScaleType.FIT_CENTER
        vTimeRow.addView(ivHwStatus)

        // 作业状态文字
        tvHwStatus = vw.createSingleLineText(activityContext, ThemeColors.textAccent(), v.scaleHeight(22f), TextUtils.TruncateAt.END)
        v.setLayoutParams(v.typeLinear, tvHwStatus, v.wrapContent, v.wrapContent, v.getWidthPx(6f), v.undefinedValue)
        vTimeRow.addView(tvHwStatus)

        // ── 学习内容标题 ──
        val vLearnLabel = vw.createSingleLineText(activityContext, ThemeColors.textSecondary(), v.scaleHeight(28f), TextUtils.TruncateAt.END)
        v.setLayoutParams(v.typeRelative, vLearnLabel, v.wrapContent, v.wrapContent,
            v.getWidthPx(30f), v.getHeightPx(214f))
        vLearnLabel.text = getString(R.string.tab_learn_content)
        vCourseInfo.addView(vLearnLabel)

        // ── 学习内容列表 ──
        rvLearnC = RecyclerView(activityContext)
        rvLearnC.id = rvLearnC.hashCode()
        // The 40-unit bottom margin on the last child is what gives vCourseInfo its bottom
        // spacing, since vCourseInfo wraps its content.
        v.applyScaledLayoutParams(v.typeRelative, rvLearnC, v.matchParent, v.wrapContent,
            v.getWidthPx(30f), v.getHeightPx(257f), v.getWidthPx(30f), v.getHeightPx(40f))
        rvLearnC.overScrollMode = View.OVER_SCROLL_NEVER
        rvLearnC.isVerticalScrollBarEnabled = false
        vCourseInfo.addView(rvLearnC)
        // Vertical scrolling is turned off so drags go to the enclosing NestedScrollView, and the
        // list is laid out at its full wrap-content height.
        rvLearnC.layoutManager = object : LinearLayoutManager(activityContext) {
            override fun canScrollVertically(): Boolean = false
        }
        learnCAdp = HDLearnCAdp(activityContext)
        rvLearnC.adapter = learnCAdp

        // ── 作业内容标题 ──
        val vHwContent = vw.createSingleLineText(activityContext, ThemeColors.textSecondary(), v.scaleHeight(28f), TextUtils.TruncateAt.END)
        vHwContent.id = vHwContent.hashCode()
        v.applyScaledLayoutParams(v.typeLinear, vHwContent, v.wrapContent, v.wrapContent,
            v.getWidthPx(30f), v.undefinedValue, v.undefinedValue, v.undefinedValue)
        vHwContent.text = getString(R.string.tab_hw_content)
        // This title is added to vMain, not vCourseInfo, so it flows below the whole course-info
        // block.
        vMain.addView(vHwContent)

        // 作业内容容器
        val vHwFrame = LinearLayout(activityContext)
        // The frame holds both homework lists so bindHomework can swap them by visibility in the
        // same spot.
        vHwFrame.id = vHwFrame.hashCode()
        vHwFrame.orientation = LinearLayout.VERTICAL
        v.applyScaledLayoutParams(v.typeLinear, vHwFrame, v.matchParent, v.wrapContent,
            v.undefinedValue, v.getHeightPx(15f), v.undefinedValue, v.undefinedValue)
        vMain.addView(vHwFrame)

        // 作业内容（文字）
        rvHwCN = RecyclerView(activityContext)
        rvHwCN.id = rvHwCN.hashCode()
        v.applyScaledLayoutParams(v.typeLinear, rvHwCN, v.matchParent, v.wrapContent,
            v.getWidthPx(30f), v.undefinedValue, v.getWidthPx(30f), v.undefinedValue)
        rvHwCN.overScrollMode = View.OVER_SCROLL_NEVER
        rvHwCN.isVerticalScrollBarEnabled = false
        // The 30-unit side margins apply only to the text list; the courseware list below is full
        // width.
        vHwFrame.addView(rvHwCN)
        rvHwCN.layoutManager = object : LinearLayoutManager(activityContext) {
            override fun canScrollVertically(): Boolean = false
        }
        hwCNAdp = HDHwCNAdp(activityContext)
        rvHwCN.adapter = hwCNAdp

        // 作业内容（课件）
        rvHwCH = RecyclerView(activityContext)
        rvHwCH.id = rvHwCH.hashCode()
        v.setLayoutParams(v.typeLinear, rvHwCH, v.matchParent, v.wrapContent, v.undefinedValue, v.undefinedValue)
        // rvHwCH starts hidden by initViews and is shown only for homework with a packId.
        vHwFrame.addView(rvHwCH)
        rvHwCH.overScrollMode = View.OVER_SCROLL_NEVER
        rvHwCH.isVerticalScrollBarEnabled = false
        rvHwCH.layoutManager = object : LinearLayoutManager(activityContext) {
            override fun canScrollVertically(): Boolean = false
        }
        hdHwCHAdp = HDHwCHAdp(activityContext)
        rvHwCH.adapter = hdHwCHAdp

        // 作业附件
        llHwAffix = LinearLayout(activityContext)
        // Hidden by initViews and by bindHomework when there are no attachments.
        llHwAffix.id = llHwAffix.hashCode()
        llHwAffix.orientation = LinearLayout.VERTICAL
        v.applyScaledLayoutParams(v.typeLinear, llHwAffix, v.matchParent, v.wrapContent,
            v.undefinedValue, v.getHeightPx(40f), v.undefinedValue, v.undefinedValue)
        vMain.addView(llHwAffix)

        // 作业附件标题，padding 全部清零
        val vAffixTitle = vw.createSingleLineText(activityContext, ThemeColors.textSecondary(), v.scaleHeight(28f), TextUtils.TruncateAt.END)
        v.setLayoutParams(v.typeLinear, vAffixTitle, v.wrapContent, v.wrapContent,
            v.getWidthPx(30f), v.undefinedValue)
        vAffixTitle.text = getString(R.string.homework_tab_affix)
        // Both plain and relative padding are zeroed, and font padding is turned off, so the title
        // starts exactly at its margin.
        vAffixTitle.setPadding(0, 0, 0, 0)
        vAffixTitle.setPaddingRelative(0, 0, 0, 0)
        vAffixTitle.includeFontPadding = false
        llHwAffix.addView(vAffixTitle)

        // 作业附件列表
        rvHwAffix = RecyclerView(activityContext)
        rvHwAffix.id = rvHwAffix.hashCode()
        v.setLayoutParams(v.typeLinear, rvHwAffix, v.matchParent, v.wrapContent, v.undefinedValue, v.undefinedValue)
        rvHwAffix.overScrollMode = View.OVER_SCROLL_NEVER
        rvHwAffix.isVerticalScrollBarEnabled = false
        llHwAffix.addView(rvHwAffix)
        rvHwAffix.layoutManager = object : LinearLayoutManager(activityContext) {
            override fun canScrollVertically(): Boolean = false
        }
        adpHwAffix = HwAffixAdp(activityContext)
        rvHwAffix.adapter = adpHwAffix
        rvHwAffix.addItemDecoration(RvItemDivider(-921103, false, false, false, true, v.getHeightPx(1f), true, true, v.getWidthPx(30f)))

        // VIP 作业区
        llVip = LinearLayout(activityContext)
        // Hidden by initViews. bindHomework shows it when VIP rows or VIP audio rows exist.
        llVip.id = llVip.hashCode()
        llVip.orientation = LinearLayout.VERTICAL
        v.applyScaledLayoutParams(v.typeLinear, llVip, v.matchParent, v.wrapContent,
            v.undefinedValue, v.undefinedValue, v.undefinedValue, v.undefinedValue)
        vMain.addView(llVip)

        // VIP 标题行
        val vTitleRow = LinearLayout(activityContext)
        vTitleRow.orientation = LinearLayout.HORIZONTAL
        vTitleRow.gravity = Gravity.CENTER_VERTICAL
        v.applyScaledLayoutParams(v.typeLinear, vTitleRow, v.matchParent, v.wrapContent,
            v.getWidthPx(30f), v.undefinedValue, v.getWidthPx(30f), v.getHeightPx(17f))
        llVip.addView(vTitleRow)

        // VIP icon
        val vVipIcon = AppCompatImageView(activityContext)
        v.setLayoutParams(v.typeLinear, vVipIcon, v.getWidthPx(30f), v.getWidthPx(30f), v.undefinedValue, v.undefinedValue)
        vVipIcon.setImageResource(R.drawable.homework_tigao)
        vTitleRow.addView(vVipIcon)

        // VIP 标题文字
        val vVipTitle = vw.createSingleLineText(activityContext, -5991821, v.scaleHeight(24f), null)
        v.setLayoutParams(v.typeLinear, vVipTitle, v.matchParent, v.wrapContent, v.getWidthPx(8f), v.undefinedValue)
        vVipTitle.text = getString(R.string.homework_tab_vip)
        vTitleRow.addView(vVipTitle)

        // VIP 作业列表
        rvHwVip = RecyclerView(activityContext)
        rvHwVip.id = rvHwVip.hashCode()
        v.setLayoutParams(v.typeLinear, rvHwVip, v.matchParent, v.wrapContent, v.undefinedValue, v.undefinedValue)
        llVip.addView(rvHwVip)
        rvHwVip.overScrollMode = View.OVER_SCROLL_NEVER
        rvHwVip.isVerticalScrollBarEnabled = false
        rvHwVip.layoutManager = object : LinearLayoutManager(activityContext) {
            override fun canScrollVertically(): Boolean = false
        }
        hdHwVipAdp = HDHwCHAdp(activityContext)
        // This adapter shares HDHwCHAdp with the main list, and setVipMode(true) is the only
        // difference in how it is created.
        hdHwVipAdp.setVipMode(true)
        rvHwVip.adapter = hdHwVipAdp
    }

    /**
     * Builds the white submitted-video block: a 100-unit title bar, a 2-unit line and a
     * non-scrolling list. rules is the map from createContentView and still holds every key set
     * there, with CENTER_VERTICAL put again for the title.
     */
    private fun createHwVideo(parent: LinearLayout, v: ParamsUtil, vw: CreateViewUtil, rules: HashMap<Int, Int>) {
        llHwVideo = LinearLayout(activityContext)
        llHwVideo.id = llHwVideo.hashCode()
        v.setLayoutParams(v.typeLinear, llHwVideo, v.matchParent, v.wrapContent, v.undefinedValue, v.undefinedValue)
        llHwVideo.orientation = LinearLayout.VERTICAL
        llHwVideo.setBackgroundColor(Color.WHITE)
        parent.addView(llHwVideo)

        // 标题区
        val vTitleBar = BaseRelativeLayout(activityContext)
        v.setLayoutParams(v.typeLinear, vTitleBar, v.matchParent, v.getHeightPx(100f), v.undefinedValue, v.undefinedValue)
        llHwVideo.addView(vTitleBar)

        // 标题（"作业视频"）
        val vVideoTitle = vw.createSingleLineText(activityContext, ThemeColors.textPrimary(), v.scaleHeight(34f), TextUtils.TruncateAt.END)
        rules[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
        v.setRelativeParams(vVideoTitle, v.wrapContent, v.wrapContent,
            v.getWidthPx(30f), v.undefinedValue, v.getWidthPx(188f), v.undefinedValue, rules)
        vVideoTitle.text = getString(R.string.hw_module_video)
        vTitleBar.addView(vVideoTitle)

        // 分割线
        val vLine = View(activityContext)
        vLine.setBackgroundColor(ThemeColors.lineColor())
        v.setLayoutParams(v.typeLinear, vLine, v.matchParent, v.getHeightPx(2f), v.undefinedValue, v.undefinedValue)
        llHwVideo.addView(vLine)

        // 视频列表
        rvHwVideo = RecyclerView(activityContext)
        rvHwVideo.id = rvHwVideo.hashCode()
        v.setLayoutParams(v.typeLinear, rvHwVideo, v.matchParent, v.wrapContent, v.undefinedValue, v.undefinedValue)
        rvHwVideo.overScrollMode = View.OVER_SCROLL_NEVER
        rvHwVideo.isVerticalScrollBarEnabled = false
        llHwVideo.addView(rvHwVideo)
        // As with the other lists, scrolling is left to the outer NestedScrollView.
        rvHwVideo.layoutManager = object : LinearLayoutManager(activityContext) {
            override fun canScrollVertically(): Boolean = false
        }
        hdHwVideo = HDHwVideoAdp(activityContext)
        rvHwVideo.adapter = hdHwVideo
    }

    /**
     * Builds the teacher-comment block with its own fresh rules map: title row with the send-back
     * button, a line, the read-only comment display, and the rating/input area. bindHomework
     * decides which parts are visible.
     */
    private fun addTeacherComment(parent: LinearLayout) {
        val v = ParamsUtil.lazyInstance
        val vw = CreateViewUtil.instance
        val rules = HashMap<Int, Int>()

        // 老师点评容器
        llTeacherCommentLayout = LinearLayout(activityContext)
        llTeacherCommentLayout.id = llTeacherCommentLayout.hashCode()
        v.setLayoutParams(v.typeLinear, llTeacherCommentLayout, v.matchParent, v.wrapContent, v.undefinedValue, v.undefinedValue)
        llTeacherCommentLayout.orientation = LinearLayout.VERTICAL
        llTeacherCommentLayout.setBackgroundColor(Color.WHITE)
        parent.addView(llTeacherCommentLayout)

        // 标题行
        rlTCTitle = RelativeLayout(activityContext)
        rlTCTitle.id = rlTCTitle.hashCode()
        v.setLayoutParams(v.typeLinear, rlTCTitle, v.matchParent, v.getHeightPx(118f), v.undefinedValue, v.undefinedValue)
        llTeacherCommentLayout.addView(rlTCTitle)

        // "老师点评"
        val vCommentTitle = vw.createSingleLineText(activityContext, ThemeColors.textPrimary(), v.scaleHeight(34f), TextUtils.TruncateAt.END)
        // Rules accumulate within this map as well. CENTER_VERTICAL set here also stays for
        // btnRepulse, ivTeacherIcon, tvNoComments and llHwStar.
        rules[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
        v.setRelativeParams(vCommentTitle, v.wrapContent, v.wrapContent,
            v.getWidthPx(30f), v.undefinedValue, v.undefinedValue, v.undefinedValue, rules)
        vCommentTitle.text = getString(R.string.hw_teacher_comments)
        rlTCTitle.addView(vCommentTitle)

        // 打回重交按钮
        btnRepulse = vw.createSingleLineText(activityContext, -943802, v.scaleHeight(28f), TextUtils.TruncateAt.END)
        btnRepulse.id = btnRepulse.hashCode()
        // Once added, the ALIGN_PARENT_RIGHT and ALIGN_PARENT_END keys also apply to every view
        // laid out later with this map, including ivTeacherIcon.
        rules[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
        rules[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
        rules[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
        v.setRelativeParams(btnRepulse, v.wrapContent, v.getHeightPx(58f),
            v.undefinedValue, v.undefinedValue, v.getWidthPx(30f), v.undefinedValue, rules)
        btnRepulse.text = activityContext.getString(R.string.hw_resubmit)
        rlTCTitle.addView(btnRepulse)

        // 分割线
        vCommentsLine = View(activityContext)
        vCommentsLine.id = vCommentsLine.hashCode()
        vCommentsLine.setBackgroundColor(ThemeColors.lineColor())
        v.setLayoutParams(v.typeLinear, vCommentsLine, v.matchParent, v.getHeightPx(1f), v.undefinedValue, v.undefinedValue)
        llTeacherCommentLayout.addView(vCommentsLine)

        // 老师已点评布局
        llHaveComments = LinearLayout(activityContext)
        llHaveComments.orientation = LinearLayout.VERTICAL
        v.setLayoutParams(v.typeLinear, llHaveComments, v.matchParent, v.wrapContent, v.undefinedValue, v.undefinedValue)
        llTeacherCommentLayout.addView(llHaveComments)

        // 老师信息行
        rlTCInfo = RelativeLayout(activityContext)
        rlTCInfo.id = rlTCInfo.hashCode()
        v.setLayoutParams(v.typeLinear, rlTCInfo, v.matchParent, v.getHeightPx(140f), v.undefinedValue, v.undefinedValue)
        llHaveComments.addView(rlTCInfo)

        // 头像
        ivTeacherIcon = AppCompatImageView(activityContext)
        ivTeacherIcon.id = ivTeacherIcon.hashCode()
        rules[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
        v.setRelativeParams(ivTeacherIcon, v.getHeightPx(80f), v.getHeightPx(80f),
            v.getWidthPx(30f), v.undefinedValue, v.undefinedValue, v.undefinedValue, rules)
        ivTeacherIcon.setImageResource(R.drawable.zhanwei_yuan_duo)
        rlTCInfo.addView(ivTeacherIcon)

        // 名字 + 时间列
        val vNameTimeCol = LinearLayout(activityContext)
        vNameTimeCol.orientation = LinearLayout.VERTICAL
        vNameTimeCol.gravity = Gravity.CENTER_VERTICAL
        // The 130-unit start margin places the name and time column after the 80-unit avatar at
        // margin 30. The 200-unit end margin leaves room for the stars or the "no comments" text
        // on the right.
        v.applyScaledLayoutParams(v.typeRelative, vNameTimeCol, v.wrapContent, v.matchParent, v.getWidthPx(130f), v.undefinedValue, v.getWidthPx(200f), v.undefinedValue)
        rlTCInfo.addView(vNameTimeCol)

        // 老师名
        tvTeacherName = vw.createSingleLineText(activityContext, ThemeColors.textPrimary(), v.scaleHeight(34f), TextUtils.TruncateAt.END)
        tvTeacherName.id = tvTeacherName.hashCode()
        v.setLayoutParams(v.typeLinear, tvTeacherName, v.wrapContent, v.wrapContent, v.undefinedValue, v.undefinedValue)
        vNameTimeCol.addView(tvTeacherName)

        // 点评时间
        tvTCTime = vw.createSingleLineText(activityContext, ThemeColors.textHint(), v.scaleHeight(24f), TextUtils.TruncateAt.END)
        tvTCTime.id = tvTCTime.hashCode()
        v.applyScaledLayoutParams(v.typeLinear, tvTCTime, v.wrapContent, v.wrapContent, v.undefinedValue, v.getHeightPx(6f), v.undefinedValue, v.undefinedValue)
        vNameTimeCol.addView(tvTCTime)

        // 暂无点评文字
        tvNoComments = vw.createSingleLineText(activityContext, ThemeColors.textSecondary(), v.scaleHeight(24f), TextUtils.TruncateAt.END)
        tvNoComments.id = tvNoComments.hashCode()
        // tvNoComments and llHwStar share the same right-aligned spot. bindHomework shows only one
        // of them at a time.
        rules[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
        rules[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
        v.setRelativeParams(tvNoComments, v.wrapContent, v.wrapContent,
            v.undefinedValue, v.undefinedValue, v.getWidthPx(30f), v.undefinedValue, rules)
        tvNoComments.text = getString(R.string.hw_no_comments)
        rlTCInfo.addView(tvNoComments)

        // 星星容器
        llHwStar = LinearLayout(activityContext)
        llHwStar.id = llHwStar.hashCode()
        llHwStar.orientation = LinearLayout.HORIZONTAL
        llHwStar.gravity = Gravity.CENTER_VERTICAL
        rules[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
        rules[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
        v.setRelativeParams(llHwStar, v.wrapContent, v.wrapContent,
            v.undefinedValue, v.undefinedValue, v.getWidthPx(30f), v.undefinedValue, rules)
        rlTCInfo.addView(llHwStar)

        // 评语文字
        tvTCC = AppCompatTextView(activityContext)
        tvTCC.id = tvTCC.hashCode()
        tvTCC.setTextColor(ThemeColors.textPrimary())
        tvTCC.setTextSize(TypedValue.COMPLEX_UNIT_PX, v.scaleHeight(28f))
        tvTCC.setLineSpacing(0f, 1.2f)
        // The 130-unit start margin lines the comment text up under the teacher's name rather than
        // under the avatar.
        v.applyScaledLayoutParams(v.typeLinear, tvTCC, v.matchParent, v.wrapContent, v.getWidthPx(130f), v.undefinedValue, v.getWidthPx(30f), v.getHeightPx(30f))
        llHaveComments.addView(tvTCC)

        // ── 点评输入区 ────────────────────
        llDoComment = LinearLayout(activityContext)
        llDoComment.orientation = LinearLayout.VERTICAL
        v.setLayoutParams(v.typeLinear, llDoComment, v.matchParent, v.wrapContent, v.undefinedValue, v.undefinedValue)
        llTeacherCommentLayout.addView(llDoComment)

        // 输入区；focusable 防止 EditText 自动获焦
        val vInputBox = LinearLayout(activityContext)
        vInputBox.orientation = LinearLayout.VERTICAL
        v.applyScaledLayoutParams(v.typeLinear, vInputBox, v.matchParent, v.getHeightPx(370f),
            v.getWidthPx(30f), v.getHeightPx(30f), v.getWidthPx(30f), v.getHeightPx(90f))
        // The box is 370 units tall and holds the score row, a line, the text field and the
        // counter.
        vInputBox.isFocusable = true
        vInputBox.isFocusableInTouchMode = true
        llDoComment.addView(vInputBox)

        // 圆角边框背景
        val inputBg = GradientDrawable()
        inputBg.setColor(-592138)
        inputBg.setStroke(v.getWidthPx(2f), -2565928)
        inputBg.cornerRadius = v.scaleWidth(8f)
        vInputBox.background = inputBg

        // 评分行
        val vScoreRow = LinearLayout(activityContext)
        vScoreRow.orientation = LinearLayout.HORIZONTAL
        vScoreRow.gravity = Gravity.CENTER_VERTICAL
        v.applyScaledLayoutParams(v.typeLinear, vScoreRow, v.matchParent, v.getHeightPx(106f),
            v.getWidthPx(30f), v.undefinedValue, v.getWidthPx(30f), v.undefinedValue)
        vInputBox.addView(vScoreRow)

        // 评分标签，weight=1
        val hwScoreLabel = vw.createTextView(activityContext, -6579291, v.scaleHeight(28f))
        // A zero width with weight 1 lets the label take the space left over after the fixed
        // 380-unit star view.
        v.setWeightParams(hwScoreLabel, 0, v.matchParent, 1f)
        hwScoreLabel.gravity = Gravity.CENTER_VERTICAL
        hwScoreLabel.text = getString(R.string.msg_cmmt_hw_scroing)
        vScoreRow.addView(hwScoreLabel)

        // 评分星星
        starComment = RatingStarView(activityContext)
        starComment.id = starComment.hashCode()
        v.setLayoutParams(v.typeLinear, starComment, v.getWidthPx(380f), v.getWidthPx(45f), v.undefinedValue, v.undefinedValue)
        vScoreRow.addView(starComment)
        // Five stars with none selected. submitComment reads getSelectedCount from this view, so a
        // score of 0 is sent when nothing is picked.
        starComment
            .setStarSize(v.getWidthPx(48f), v.getWidthPx(45f))
            .setStarSpacing(v.getWidthPx(34f))
            .setStarCount(5)
            .setSelectedCount(0)
            .setStarDrawables(
                ContextCompat.getDrawable(activityContext, R.drawable.xing_xuanzhong),
                ContextCompat.getDrawable(activityContext, R.drawable.xing_weixuan)
            )
            .build()

        // 分割线
        val vEditDiv = View(activityContext)
        v.applyScaledLayoutParams(v.typeLinear, vEditDiv, v.matchParent, v.getHeightPx(1f),
            v.getWidthPx(10f), v.undefinedValue, v.getWidthPx(10f), v.undefinedValue)
        vEditDiv.setBackgroundColor(-2565928)
        vInputBox.addView(vEditDiv)

        // 评语输入框
        etHwComment = AppCompatEditText(activityContext)
        // The field is 184 units tall, and START gravity keeps typing at the top-left of the box.
        v.applyScaledLayoutParams(v.typeLinear, etHwComment, v.matchParent, v.getHeightPx(184f),
            v.getWidthPx(30f), v.getHeightPx(20f), v.getWidthPx(10f), v.undefinedValue)
        etHwComment.gravity = Gravity.START
        etHwComment.setTextSize(TypedValue.COMPLEX_UNIT_PX, v.scaleHeight(28f))
        etHwComment.setTextColor(-11513776)
        etHwComment.setHintTextColor(-3355444)
        etHwComment.hint = getString(R.string.msg_cmmt_hw_hint)
        vw.setCursorDrawable(etHwComment)
        etHwComment.setBackgroundColor(Color.TRANSPARENT)
        vInputBox.addView(etHwComment)

        // 字数统计，由 addTextChangedListener 实时更新，初始显示 "200"
        tvCommentNum = vw.createSingleLineText(activityContext, -6579291, v.scaleHeight(28f), null)
        v.applyScaledLayoutParams(v.typeLinear, tvCommentNum, v.matchParent, v.wrapContent,
            v.getWidthPx(10f), v.getHeightPx(10f), v.getWidthPx(10f), v.undefinedValue)
        // tvCommentNum starts at "200" so it matches the TextWatcher's empty-text state before any
        // input.
        tvCommentNum.text = "200"
        tvCommentNum.gravity = Gravity.END
        tvCommentNum.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(200))
        vInputBox.addView(tvCommentNum)
    }

    /**
     * Builds the white voice-reply block: a 99-unit title, a 2-unit line, and a non-scrolling list
     * with a one-unit divider between items. initViews hides the block.
     */
    private fun createHwAudio(parent: LinearLayout, v: ParamsUtil, vw: CreateViewUtil) {
        llHwAudio = LinearLayout(activityContext)
        llHwAudio.id = llHwAudio.hashCode()
        v.setLayoutParams(v.typeLinear, llHwAudio, v.matchParent, v.wrapContent, v.undefinedValue, v.undefinedValue)
        llHwAudio.orientation = LinearLayout.VERTICAL
        llHwAudio.setBackgroundColor(Color.WHITE)
        parent.addView(llHwAudio)

        // "语音回复" 标题
        val vAudioTitle = vw.createSingleLineText(activityContext, ThemeColors.textPrimary(), v.scaleHeight(34f), TextUtils.TruncateAt.END)
        v.setLayoutParams(v.typeLinear, vAudioTitle, v.matchParent, v.getHeightPx(99f), v.getWidthPx(30f), v.undefinedValue)
        vAudioTitle.gravity = Gravity.CENTER_VERTICAL
        vAudioTitle.text = activityContext.getString(R.string.hw_module_audio)
        llHwAudio.addView(vAudioTitle)

        // 分割线
        val vLine = View(activityContext)
        vLine.setBackgroundColor(ThemeColors.lineColor())
        v.setLayoutParams(v.typeLinear, vLine, v.matchParent, v.getHeightPx(2f), v.undefinedValue, v.undefinedValue)
        llHwAudio.addView(vLine)

        // 语音列表
        rvHwAudio = RecyclerView(activityContext)
        rvHwAudio.id = rvHwAudio.hashCode()
        // The list gets a 30-unit start margin, so it lines up with the title text.
        v.setLayoutParams(v.typeLinear, rvHwAudio, v.matchParent, v.wrapContent, v.getWidthPx(30f), v.undefinedValue)
        rvHwAudio.overScrollMode = View.OVER_SCROLL_NEVER
        rvHwAudio.isVerticalScrollBarEnabled = false
        llHwAudio.addView(rvHwAudio)
        rvHwAudio.layoutManager = object : LinearLayoutManager(activityContext) {
            override fun canScrollVertically(): Boolean = false
        }
        hdHwAudioAdp = HDHwAudioAdp(activityContext)
        rvHwAudio.adapter = hdHwAudioAdp

        rvHwAudio.addItemDecoration(
            RvItemDivider(ThemeColors.lineColor(), false, false, false, true,
                v.getHeightPx(1f), false))
    }

    //endregion
}
