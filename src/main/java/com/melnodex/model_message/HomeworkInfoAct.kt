/*
 * Shows one homework's detail screen, built entirely in code, and fills it from two chained
 * network calls. loadHomeworkRecords first fetches the student's record to keep scoreDataList,
 * then loadHomeworkDetail fetches the homework, and bindHomeworkData writes the header,
 * attachments and lists. When the homework has a pack id, JSON strings from the reply are parsed
 * into HaveCourseWareHwModel rows by one of two parser pairs chosen by courseId, marked as
 * submitted by id, and split between the main and the vip adapters. Row and attachment clicks open
 * a HomeworkListPopup or route to another screen by file type, and an EventBus string event
 * reloads everything. The lateinit views and loadingDialog must be assigned before initViews,
 * bindListeners and the loaders touch them.
 */
package com.melnodex.model_message

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.valtarex.ThemeColors
import com.valtarex.UserSession
import com.valtarex.baseview.BaseActivity
import com.valtarex.divider.RvItemDivider
import com.valtarex.model.HomeworkVideoListModel
import com.valtarex.model.NewHomeworkGetInfoModel
import com.valtarex.model.RhythmScoreData
import com.valtarex.net.ApiClient
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.viewd.HomeworkListPopup
import com.valtarex.views.view_dialog.LoadingDialog
import com.melnodex.model_message.adapters.HDHwAudioAdp
import com.melnodex.model_message.adapters.HDHwCHAdp
import com.melnodex.model_message.adapters.HDHwCNAdp
import com.melnodex.model_message.adapters.HDLearnCAdp
import com.melnodex.model_message.adapters.HwAffixAdp
import com.melnodex.model_message.models.HaveCourseWareHwModel
import com.google.gson.Gson
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.Dimens
import com.zalrabex.billing.utils.JsonUtils
import com.zalrabex.billing.utils.ToastUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONArray

/**
 * Registered under this ARouter path; initLoadingData reads the ClassId and HomeworkId string
 * extras, and a missing extra becomes an empty string.
 */
@Route(path = "/msg/HomeworkInfoAct")
class HomeworkInfoAct : BaseActivity(), View.OnClickListener {
    /**
     * Created in initLoadingData. Every loader shows it before a request and dismisses it in both
     * callbacks, so it must exist before initData runs, or the lateinit read throws.
     */
    private lateinit var loadingDialog: LoadingDialog
    /**
     * Both values come from the intent extras and are sent as ClassId and HomeWorkId in the
     * requests; homeworkId is also the first argument of the course-ware popup.
     */
    private var classId: String = ""
    private var homeworkId: String = ""
    /**
     * Set from data.cpId before any parsing. Its value selects the parser pair through sameFlagDlx
     * and is copied into each parsed row, so it must be assigned before the parse calls.
     */
    private var courseId: String = ""
    /**
     * A non-empty value sends bindHomeworkData down the course-ware branch; an empty one falls
     * back to the plain homework content list.
     */
    private var packId: String = ""

    /**
     * Taken from data.homeworkId and passed as the first popup argument for attachments of file
     * type 10.
     */
    private var mainClickTitle: String = ""
    /**
     * These values are refreshed on every bindHomeworkData call from the detail reply, with null
     * fields stored as empty strings.
     */
    private var displayTitle: String = ""
    private var mechanismNickName: String = ""
    private var packName: String = ""
    private var packDisplayTitle: String = ""
    private var accountId: String = ""
    /**
     * Submit time read from the learning process, 0 when absent. It is stored before parsing
     * because each parser copies it into every row it builds.
     */
    private var submitTime: Long = 0
    private var teacherTime: Long = 0
    /**
     * Replaced only by a records reply with code 0 and non-null data. A failed or non-zero reply
     * leaves the previous list in place, so a refresh can reuse older scores.
     */
    private var scoreDataList: List<RhythmScoreData>? = null
    /**
     * Attachment entries from the last detail reply. Their score fields are overwritten in place
     * whenever a url matches a score's musicId.
     */
    private var cloudDataList: List<NewHomeworkGetInfoModel.DataBean.CloudDataBean>? = null

    // ===== 顶部 =====
    private lateinit var backButton: AppCompatImageView
    private lateinit var titleView: AppCompatTextView
    private lateinit var subTitleView: AppCompatTextView

    // ===== 主容器 =====
    private lateinit var scrollView: NestedScrollView
    private lateinit var scrollContent: LinearLayout

    // ===== 作业主体 =====
    private lateinit var courseTypeView: AppCompatTextView
    private lateinit var courseNameView: AppCompatTextView
    private lateinit var hwTimeView: AppCompatTextView
    /** 学习内容列表 */
    private lateinit var learnContentRecycler: RecyclerView
    private lateinit var learnContentAdapter: HDLearnCAdp
    /** 无课件时的作业内容 */
    private lateinit var contentRecycler: RecyclerView
    private lateinit var contentAdapter: HDHwCNAdp
    /** 课件作业列表 */
    private lateinit var homeworkRecycler: RecyclerView
    private lateinit var homeworkAdapter: HDHwCHAdp

    // ===== 附件 =====
    private lateinit var affixLayout: LinearLayout
    private lateinit var affixRecycler: RecyclerView
    private lateinit var affixAdapter: HwAffixAdp

    // ===== 音频 =====
    private lateinit var audioLayout: LinearLayout
    private lateinit var audioRecycler: RecyclerView
    private lateinit var audioAdapter: HDHwAudioAdp

    // ===== 提高区 =====
    private lateinit var vipLayout: LinearLayout
    private lateinit var vipHomeworkRecycler: RecyclerView
    private lateinit var vipHomeworkAdapter: HDHwCHAdp

    // ===== 数据 =====
    private var noHomeworkFlag = false

    /**
     * No layout resource id is given; createContentView builds the whole view tree by hand.
     */
    override fun getLayoutId(): Int = 0

    /**
     * Builds a root RelativeLayout holding the status strip, the title bar, a divider line and a
     * NestedScrollView, then fills the scroll content through createMainContent and
     * createAudioSection. All lateinit view fields assigned here must exist before initViews runs.
     */
    override fun createContentView(): View {
        val params = ParamsUtil.getLazyInstance()
        val viewUtil = CreateViewUtil.getInstance()
        // One map is shared by every view that takes relative rules. Entries put for one view are
        // never removed, so each later call still sees the earlier keys unless they are
        // overwritten.
        val rules = HashMap<Int, Int>()

        val root = RelativeLayout(getActivityContext()).apply {
            setBackgroundColor(ThemeColors.colorBgLight)
        }

        // ========== 顶部状态栏 ==========
        val statebar = View(getActivityContext()).apply {
            // Each view takes its own hashCode as its id, so later siblings can refer to it in
            // BELOW rules; for example, titleBar sits below statebar and topLine below titleBar.
            id = hashCode()
            params.applyDefaultLayoutParams(
                params.typeRelative, this,
                params.matchParent, Dimens.statusBarHeight, params.undefinedValue, params.undefinedValue
            )
            setBackgroundColor(ThemeColors.colorCardWhite)
            root.addView(this)
        }

        // The title bar sits below the status strip and hosts the back button, the title and the
        // subtitle.
        val titleBar = RelativeLayout(getActivityContext()).apply {
            id = hashCode()
            rules[RelativeLayout.BELOW] = statebar.id
            params.setRelativeRulesOnly(this, params.matchParent, params.getHeightPx(88f), rules)
            setBackgroundColor(ThemeColors.colorCardWhite)
            root.addView(this)
        }

        backButton = AppCompatImageView(getActivityContext()).apply {
            id = hashCode()
            scaleType = ImageView.ScaleType.FIT_CENTER
            // CENTER_VERTICAL is added to the shared map, which at this point still holds the
            // BELOW entry put there for titleBar.
            rules[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
            params.setRelativeRules(this,
                params.getHeightPx(56f), params.getHeightPx(56f),
                params.getWidthPx(30f), params.undefinedValue, params.undefinedValue, params.undefinedValue, rules)
            titleBar.addView(this)
            setImageResource(R.drawable.fanhui_c)
        }

        // The text is set once from R.string.homework_title, and long text is cut with an ellipsis
        // at the end.
        titleView = viewUtil.createSingleLineText(getActivityContext(),
            ThemeColors.colorBlue, params.scaleHeight(36f), TextUtils.TruncateAt.END).apply {
            id = hashCode()
            rules[RelativeLayout.CENTER_IN_PARENT] = RelativeLayout.TRUE
            params.setRelativeRules(this,
                params.wrapContent, params.wrapContent,
                params.getWidthPx(90f), params.getHeightPx(6f),
                params.getWidthPx(90f), params.undefinedValue, rules)
            titleBar.addView(this)
            setText(getString(R.string.homework_title))
        }

        subTitleView = viewUtil.createSingleLineText(getActivityContext(),
            ThemeColors.colorRed, params.scaleHeight(24f), TextUtils.TruncateAt.END).apply {
            id = hashCode()
            rules[RelativeLayout.CENTER_HORIZONTAL] = RelativeLayout.TRUE
            // BELOW now points at titleView, replacing the statebar id in the shared map; the
            // subtitle starts GONE.
            rules[RelativeLayout.BELOW] = titleView.id
            params.setRelativeRules(this,
                params.wrapContent, params.wrapContent,
                params.getWidthPx(90f), params.getHeightPx(3f),
                params.getWidthPx(90f), params.undefinedValue, rules)
            titleBar.addView(this)
            visibility = View.GONE
        }

        val topLine = View(getActivityContext()).apply {
            id = hashCode()
            rules[RelativeLayout.BELOW] = titleBar.id
            params.setRelativeRulesOnly(this, params.matchParent, params.getHeightPx(1f), rules)
            setBackgroundColor(ThemeColors.colorCream)
            root.addView(this)
        }

        // ========== NestedScrollView ==========
        scrollView = NestedScrollView(getActivityContext()).apply {
            // The scroll view fills the space below topLine and is the only scrolling container,
            // because every RecyclerView inside it turns off vertical scrolling.
            rules[RelativeLayout.BELOW] = topLine.id
            params.setRelativeRulesOnly(this, params.matchParent, params.matchParent, rules)
            setBackgroundColor(ThemeColors.colorBgLight)
            root.addView(this)
        }

        scrollContent = LinearLayout(getActivityContext()).apply {
            orientation = LinearLayout.VERTICAL
            params.applyDefaultLayoutParams(
                params.typePlain, this,
                params.matchParent, params.wrapContent, params.undefinedValue, params.undefinedValue
            )
            // Making the content focusable, also in touch mode, lets the linear container hold
            // focus itself.
            this.isFocusable = true
            this.isFocusableInTouchMode = true
            scrollView.addView(this)
        }

        scrollContent.apply {
            // SHOW_DIVIDER_MIDDLE draws the drawable only between children, so the 20-unit gap in
            // background colour appears between the main block and the audio block, not above or
            // below them.
            showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
            val drawable = GradientDrawable().apply {
                setColor(ThemeColors.colorBgLight)
                // A width of -1 leaves the intrinsic width unset; only the height counts for a
                // divider in a vertical LinearLayout.
                setSize(-1, params.getHeightPx(20f))
            }
            dividerDrawable = drawable
        }

        // These calls run in the order the sections appear on screen: the main homework block
        // first, then the audio block.
        createMainContent(scrollContent, params, viewUtil, rules)
        createAudioSection(scrollContent, params, viewUtil)

        return root
    }

    // ========== 主内容 ==========
    private fun createMainContent(
        container: LinearLayout, params: ParamsUtil, viewUtil: CreateViewUtil, rules: HashMap<Int, Int>
    ) {
        // Builds the white main block: a RelativeLayout header with course type, course name, time
        // and the learn-content list. After it, directly in mainLayout and in add order, come the
        // homework-content title, the two homework lists, the attachment block and the vip block.
        val pad = params.getHeightPx(40f)
        val mainLayout = LinearLayout(getActivityContext()).apply {
            orientation = LinearLayout.VERTICAL
            params.applyDefaultLayoutParams(
                params.typeLinear, this,
                params.matchParent, params.wrapContent, params.undefinedValue, params.undefinedValue
            )
            setBackgroundColor(Color.WHITE)
            setPadding(0, 0, 0, pad)
            setPaddingRelative(0, 0, 0, pad)
        }
        container.addView(mainLayout)

        // mainWrap is a RelativeLayout appended to mainLayout. The header views below go into it
        // with no BELOW rules, so their vertical placement rests only on the numbers given to
        // params.
        val mainWrap = addRel(mainLayout, params)

        // 课程类型
        courseTypeView = viewUtil.createSingleLineText(getActivityContext(),
            ThemeColors.colorBlue, params.scaleHeight(34f), TextUtils.TruncateAt.END).apply {
            id = hashCode()
            params.applyRelativeLayoutParams(params.typeRelative, this,
                params.matchParent, params.wrapContent,
                params.getWidthPx(30f), params.getHeightPx(40f), params.getWidthPx(30f), params.undefinedValue)
            mainWrap.addView(this)
        }

        // 课程名称
        courseNameView = viewUtil.createSingleLineText(getActivityContext(),
            ThemeColors.colorTextGray, params.scaleHeight(28f), TextUtils.TruncateAt.END).apply {
            id = hashCode()
            params.applyRelativeLayoutParams(params.typeRelative, this,
                params.matchParent, params.wrapContent,
                params.getWidthPx(30f), params.getHeightPx(97f), params.getWidthPx(30f), params.undefinedValue)
            mainWrap.addView(this)
        }

        // 作业时间
        val rowDate = LinearLayout(getActivityContext()).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
            params.applyDefaultLayoutParams(params.typeRelative, this,
                params.matchParent, params.wrapContent,
                params.getWidthPx(30f), params.getHeightPx(148f))
            mainWrap.addView(this)
        }
        // Filled with the formatted creation time by bindHomeworkData.
        hwTimeView = viewUtil.createSingleLineText(getActivityContext(),
            ThemeColors.colorGrayMid, params.scaleHeight(24f), TextUtils.TruncateAt.END).apply {
            params.applyDefaultLayoutParams(params.typeLinear, this,
                params.wrapContent, params.wrapContent, params.undefinedValue, params.undefinedValue)
            rowDate.addView(this)
        }

        // 学习内容
        viewUtil.createSingleLineText(getActivityContext(),
            ThemeColors.colorTextGray, params.scaleHeight(28f), TextUtils.TruncateAt.END).apply {
            params.applyDefaultLayoutParams(params.typeRelative, this,
                params.wrapContent, params.wrapContent, params.getWidthPx(30f), params.getHeightPx(214f))
            text = getString(R.string.tab_learn_content)
            mainWrap.addView(this)
        }
        learnContentRecycler = RecyclerView(getActivityContext()).apply {
            id = hashCode()
            params.applyRelativeLayoutParams(params.typeRelative, this,
                params.matchParent, params.wrapContent,
                params.getWidthPx(30f), params.getHeightPx(257f),
                params.getWidthPx(30f), params.getHeightPx(40f))
            overScrollMode = View.OVER_SCROLL_NEVER
            isVerticalScrollBarEnabled = false
            mainWrap.addView(this)
            // Vertical scrolling is turned off for this list, so the outer NestedScrollView does
            // all the scrolling.
            layoutManager = object : LinearLayoutManager(getActivityContext()) {
                override fun canScrollVertically(): Boolean = false
            }
            // Receives a single row holding studyContent from bindHomeworkData.
            learnContentAdapter = HDLearnCAdp(getActivityContext())
            adapter = learnContentAdapter
        }

        // 作业内容标题
        viewUtil.createSingleLineText(getActivityContext(),
            ThemeColors.colorTextGray, params.scaleHeight(28f), TextUtils.TruncateAt.END).apply {
            id = hashCode()
            params.applyRelativeLayoutParams(params.typeLinear, this,
                params.wrapContent, params.wrapContent, params.getWidthPx(30f), params.undefinedValue, params.undefinedValue, params.undefinedValue)
            text = getString(R.string.tab_hw_content)
            mainLayout.addView(this)
        }

        // Wraps the two alternative homework lists; bindHomeworkData shows exactly one of
        // contentRecycler and homeworkRecycler, depending on packId.
        val hwContentWrap = LinearLayout(getActivityContext()).apply {
            id = hashCode()
            orientation = LinearLayout.VERTICAL
            params.applyRelativeLayoutParams(params.typeLinear, this,
                params.matchParent, params.wrapContent, params.undefinedValue, params.getHeightPx(15f), params.undefinedValue, params.undefinedValue)
            mainLayout.addView(this)
        }

        // Used when packId is empty; bindHomeworkData gives it one row holding homeworkContent.
        contentRecycler = RecyclerView(getActivityContext()).apply {
            id = hashCode()
            params.applyRelativeLayoutParams(params.typeLinear, this,
                params.matchParent, params.wrapContent, params.getWidthPx(30f), params.undefinedValue, params.getWidthPx(30f), params.undefinedValue)
            overScrollMode = View.OVER_SCROLL_NEVER
            isVerticalScrollBarEnabled = false
            hwContentWrap.addView(this)
            layoutManager = object : LinearLayoutManager(getActivityContext()) {
                override fun canScrollVertically(): Boolean = false
            }
            contentAdapter = HDHwCNAdp(getActivityContext())
            adapter = contentAdapter
        }

        // Used when packId is set. It receives the parsed homework rows, then the audio-practice
        // rows of type 6, then the video rows, in that order.
        homeworkRecycler = RecyclerView(getActivityContext()).apply {
            id = hashCode()
            params.applyDefaultLayoutParams(params.typeLinear, this,
                params.matchParent, params.wrapContent, params.undefinedValue, params.undefinedValue)
            hwContentWrap.addView(this)
            overScrollMode = View.OVER_SCROLL_NEVER
            isVerticalScrollBarEnabled = false
            layoutManager = object : LinearLayoutManager(getActivityContext()) {
                override fun canScrollVertically(): Boolean = false
            }
            homeworkAdapter = HDHwCHAdp(getActivityContext())
            adapter = homeworkAdapter
        }

        // 附件
        affixLayout = LinearLayout(getActivityContext()).apply {
            id = hashCode()
            orientation = LinearLayout.VERTICAL
            params.applyRelativeLayoutParams(params.typeLinear, this,
                params.matchParent, params.wrapContent,
                params.undefinedValue, params.getHeightPx(40f), params.undefinedValue, params.undefinedValue)
            mainLayout.addView(this)
        }
        viewUtil.createSingleLineText(getActivityContext(),
            ThemeColors.colorTextGray, params.scaleHeight(28f), TextUtils.TruncateAt.END).apply {
            params.applyDefaultLayoutParams(params.typeLinear, this,
                params.wrapContent, params.wrapContent, params.getWidthPx(30f), params.undefinedValue)
            text = getString(R.string.homework_tab_affix)
            setPadding(0, 0, 0, 0)
            setPaddingRelative(0, 0, 0, 0)
            includeFontPadding = false
            affixLayout.addView(this)
        }
        affixRecycler = RecyclerView(getActivityContext()).apply {
            id = hashCode()
            params.applyDefaultLayoutParams(params.typeLinear, this,
                params.matchParent, params.wrapContent, params.undefinedValue, params.undefinedValue)
            overScrollMode = View.OVER_SCROLL_NEVER
            isVerticalScrollBarEnabled = false
            affixLayout.addView(this)
            layoutManager = object : LinearLayoutManager(getActivityContext()) {
                override fun canScrollVertically(): Boolean = false
            }
            affixAdapter = HwAffixAdp(getActivityContext())
            adapter = affixAdapter
            addItemDecoration(RvItemDivider(0xfff1f1f1.toInt(), false, false, false, true, params.getHeightPx(1f), true, true, params.getWidthPx(30f)))
        }
        // Score display is switched off once at build time, while applyScoresToAffix and
        // bindHomeworkData still write scores into the items.
        affixAdapter.setShowScore(false)

        // 提高区
        vipLayout = LinearLayout(getActivityContext()).apply {
            id = hashCode()
            orientation = LinearLayout.VERTICAL
            params.applyRelativeLayoutParams(params.typeLinear, this,
                params.matchParent, params.wrapContent,
                params.undefinedValue, params.undefinedValue, params.undefinedValue, params.undefinedValue)
            mainLayout.addView(this)
        }

        val vipTitleRow = LinearLayout(getActivityContext()).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
            params.applyRelativeLayoutParams(params.typeLinear, this,
                params.matchParent, params.wrapContent,
                params.getWidthPx(30f), params.undefinedValue,
                params.getWidthPx(30f), params.getHeightPx(17f))
            vipLayout.addView(this)
        }
        AppCompatImageView(getActivityContext()).apply {
            params.applyDefaultLayoutParams(params.typeLinear, this,
                params.getWidthPx(30f), params.getWidthPx(30f),
                params.undefinedValue, params.undefinedValue)
            setImageResource(R.drawable.homework_tigao)
            vipTitleRow.addView(this)
        }
        viewUtil.createSingleLineText(getActivityContext(),
            0xffa49273.toInt(), params.scaleHeight(24f), null).apply {
            params.applyDefaultLayoutParams(params.typeLinear, this,
                params.matchParent, params.wrapContent, params.getWidthPx(8f), params.undefinedValue)
            text = getString(R.string.homework_tab_vip)
            vipTitleRow.addView(this)
        }

        // Receives the vip video and vip homework rows, followed by any vip audio-practice rows of
        // type 7.
        vipHomeworkRecycler = RecyclerView(getActivityContext()).apply {
            id = hashCode()
            params.applyDefaultLayoutParams(params.typeLinear, this,
                params.matchParent, params.wrapContent, params.undefinedValue, params.undefinedValue)
            vipLayout.addView(this)
            overScrollMode = View.OVER_SCROLL_NEVER
            isVerticalScrollBarEnabled = false
            layoutManager = object : LinearLayoutManager(getActivityContext()) {
                override fun canScrollVertically(): Boolean = false
            }
            vipHomeworkAdapter = HDHwCHAdp(getActivityContext())
            // This adapter runs in vip mode. Its click handler also accepts type 7, which only the
            // vip audio-practice rows carry.
            vipHomeworkAdapter.setVipMode(true)
            adapter = vipHomeworkAdapter
        }
    }

    // ========== 音频 ==========
    private fun createAudioSection(
        container: LinearLayout, params: ParamsUtil, viewUtil: CreateViewUtil
    ) {
        // Builds the audio block: a title, a cream-coloured line and a list that does not scroll,
        // each appended to audioLayout in that order.
        audioLayout = LinearLayout(getActivityContext()).apply {
            id = hashCode()
            params.applyDefaultLayoutParams(params.typeLinear, this,
                params.matchParent, params.wrapContent, params.undefinedValue, params.undefinedValue)
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(Color.WHITE)
            container.addView(this)
        }

        viewUtil.createSingleLineText(getActivityContext(),
            ThemeColors.colorBlue, params.scaleHeight(34f), TextUtils.TruncateAt.END).apply {
            params.applyDefaultLayoutParams(params.typeLinear, this,
                params.matchParent, params.getHeightPx(99f), params.getWidthPx(30f), params.undefinedValue)
            gravity = Gravity.CENTER_VERTICAL
            text = getActivityContext().getString(R.string.hw_module_audio)
            audioLayout.addView(this)
        }

        View(getActivityContext()).apply {
            setBackgroundColor(ThemeColors.colorCream)
            params.applyDefaultLayoutParams(params.typeLinear, this,
                params.matchParent, params.getHeightPx(2f), params.undefinedValue, params.undefinedValue)
            audioLayout.addView(this)
        }

        audioRecycler = RecyclerView(getActivityContext()).apply {
            id = hashCode()
            params.applyDefaultLayoutParams(params.typeLinear, this,
                params.matchParent, params.wrapContent, params.getWidthPx(30f), params.undefinedValue)
            overScrollMode = View.OVER_SCROLL_NEVER
            isVerticalScrollBarEnabled = false
            audioLayout.addView(this)
            layoutManager = object : LinearLayoutManager(getActivityContext()) {
                override fun canScrollVertically(): Boolean = false
            }
            audioAdapter = HDHwAudioAdp(getActivityContext())
            adapter = audioAdapter
            addItemDecoration(RvItemDivider(ThemeColors.colorCream, false, false, false, true, params.getHeightPx(1f), false))
        }
    }

    // ========== 数据加载 ==========
    override fun initViews() {
        // Sets the starting visibility before any data arrives. The plain content list shows,
        // while the course-ware list, attachments, audio and vip blocks are hidden, and
        // bindHomeworkData changes these for each reply. Both course-ware adapters are made
        // compact, and bindListeners wires the clicks.
        contentRecycler.visibility = View.VISIBLE
        homeworkRecycler.visibility = View.GONE
        affixLayout.visibility = View.GONE
        audioLayout.visibility = View.GONE
        vipLayout.visibility = View.GONE
        homeworkAdapter.setCompact(true)
        vipHomeworkAdapter.setCompact(true)
        bindListeners()
    }

    override fun initData() {
        // Starts the chain with applyScoresOnly false, so the records load first and then the
        // detail.
        loadHomeworkRecords(false)
    }

    // applyScoresOnly 为 true 时只把成绩写入附件，否则接着加载作业详情
    private fun loadHomeworkRecords(applyScoresOnly: Boolean) {
        // Records are fetched first so that scoreDataList is in place when bindHomeworkData merges
        // scores into the attachments. The detail request starts only from inside these callbacks,
        // which keeps the two calls in sequence.
        loadingDialog.show()
        // The LinkedHashMap keeps the key order UserId, then HomeWorkId; the user id comes from
        // the current UserSession.
        val params = linkedMapOf<String, Any>(
            "UserId" to UserSession.getInstance().userId,
            "HomeWorkId" to homeworkId
        )
        ApiClient.getHomeworkStudentRecord(params,
            { model ->
                loadingDialog.dismiss()
                // Only a code of 0 with non-null data replaces scoreDataList. Any other reply
                // keeps the old value and still moves on to the next step.
                if (model.code == 0) {
                    val recordData = model.data
                    if (recordData != null) {
                        scoreDataList = recordData.scoreData
                    }
                }
                // With applyScoresOnly true, the merged scores are pushed to the existing
                // attachments only, and the detail is not reloaded.
                if (applyScoresOnly) {
                    applyScoresToAffix()
                } else { loadHomeworkDetail() }
            },
            { _, _ ->
                loadingDialog.dismiss()
                // On failure, the detail still loads when applyScoresOnly is false, so the page
                // shows without new scores; with true, nothing else happens.
                if (!applyScoresOnly) {
                    loadHomeworkDetail()
                }
            }
        )
    }

    private fun loadHomeworkDetail() {
        // The dialog is shown again because the records callback dismissed it, and each path
        // through these callbacks dismisses it once.
        loadingDialog.show()
        val params = linkedMapOf<String, Any>("ClassId" to classId, "HomeWorkId" to homeworkId)
        ApiClient.getHomeworkDetail(params,
            { model ->
                loadingDialog.dismiss()
                // A non-zero code shows the server message, and the failure callback shows its own
                // message argument.
                if (model.code == 0) { bindHomeworkData(model.data) }
                else { ToastUtils.show(model.message) }
            },
            { _, msg -> loadingDialog.dismiss(); ToastUtils.show(msg) }
        )
    }

    /**
     * Writes one detail reply into the views; a null data does nothing. The order matters: packId,
     * courseId and submitTime are set before the parsers run, because the parsers read courseId
     * through sameFlagDlx and copy submitTime and courseId into each row. On a refresh, setItems
     * resets the course-ware and vip adapters before any rows are added.
     */
    private fun bindHomeworkData(data: NewHomeworkGetInfoModel.DataBean?) {
        if (data == null) return
        mainClickTitle = data.homeworkId ?: ""
        mechanismNickName = data.mechanismNickName ?: ""
        packName = data.packName ?: ""
        packId = data.packId ?: ""
        val packNameTxt = data.packName ?: ""
        // With a pack id, the title is the name, a space, then packNumber/classHour; for example,
        // packName "Piano", packNumber 3 and classHour 12 give "Piano 3/12". Without a pack id,
        // the fixed text 无课件 is shown.
        packDisplayTitle = if (packId.isNotEmpty()) {
            "${packNameTxt} ${data.packNumber}/${data.classHour}"
        } else { "无课件" }
        courseNameView.text = packDisplayTitle
        displayTitle = packDisplayTitle
        val category = data.category ?: ""
        val coursetype = data.courseType ?: ""
        val courseName = data.courseName ?: ""
        // Null category, course type and course name become empty strings before they are passed
        // to formatCourseTitle.
        courseTypeView.text = UserSession.getInstance().formatCourseTitle(category, coursetype, courseName)
        val createAt = data.createAt ?: 0L
        // createAt is multiplied by 1000 before formatting, so 5 becomes 5000; a missing value
        // becomes 0.
        hwTimeView.text = CommonUtils.formatTimeLocale("yyyy-MM-dd HH:mm", createAt * 1000)

        // 学习内容
        val studyContent = data.studyContent ?: ""
        // The learn-content list always gets exactly one row, even when studyContent is empty.
        learnContentAdapter.setItems(listOf<String>(studyContent))

        // 附件
        cloudDataList = data.clouIdData
        val cloudData = cloudDataList
        // Scores are merged only when there are attachments and a non-empty score list. musicIds
        // runs parallel to scoreList, so indexOf finds the matching score; with duplicate musicIds
        // the first score wins, and a null score becomes -1. Example: an attachment url "a"
        // against scores [b→80, a→90] gets 90.
        if (cloudData != null && cloudData.isNotEmpty() && !scoreDataList.isNullOrEmpty()) {
            val scoreList = scoreDataList!!
            val musicIds = scoreList.map { it.musicId ?: "" }
            for (cloudItem in cloudData) {
                val cloudId = cloudItem.url ?: ""
                if (cloudId.isNotEmpty() && musicIds.contains(cloudId)) {
                    cloudItem.score = scoreList[musicIds.indexOf(cloudId)].score ?: -1
                }
            }
        }
        // A null or empty list hides the whole attachment block and clears the adapter with null.
        if (cloudData != null && cloudData.isNotEmpty()) {
            affixLayout.visibility = View.VISIBLE
            affixAdapter.setItems(cloudData)
        } else {
            affixLayout.visibility = View.GONE
            affixAdapter.setItems(null)
        }

        // 学习过程
        val learningProcess = data.homeworkLearningProces
        var submitContent2 = ""
        var submitTime2: Long = 0
        var teacherTime2: Long = 0
        // A missing learning process or homework keeps the defaults: an empty account, zero times
        // and an empty submitContent, which then marks nothing as submitted.
        if (learningProcess != null) {
            accountId = learningProcess.accountId ?: ""
            val homeworkItem = learningProcess.homework
            if (homeworkItem != null) {
                submitTime2 = homeworkItem.submitTime ?: 0L
                teacherTime2 = homeworkItem.teacherTime ?: 0L
                submitContent2 = homeworkItem.submitContent ?: ""
            }
        }
        submitTime = submitTime2
        teacherTime = teacherTime2
        // courseId must be set here, before sameFlagDlx and the parsers below read it.
        courseId = data.cpId ?: ""

        // 作业内容
        if (packId.isNotEmpty()) {
            contentRecycler.visibility = View.GONE
            homeworkRecycler.visibility = View.VISIBLE
            // Clears vip rows left from a previous load before this load may add new ones.
            vipHomeworkAdapter.setItems(mutableListOf<HaveCourseWareHwModel>())

            val homeworkJson = data.homeworkJson ?: ""
            val homeworkVideo = data.homeVideoUrls ?: ""
            val vipVideoJson = data.vipVideoUrls ?: ""
            val vipHomeworkJson = data.vipHomeworkJson ?: ""

            val videoItems = arrayListOf<HaveCourseWareHwModel>()

            // A non-empty homeworkJson takes the full path. An empty one goes to the else branch,
            // which hides vip and lets parseCategoryHomework add its no-homework placeholder.
            if (homeworkJson.isNotEmpty()) {
                val submitContentNonPromo = arrayListOf<String>()  // 普通已提交
                val submitContentPromo = arrayListOf<String>()     // 提高已提交

                // 解析已提交列表
                if (submitContent2.isNotEmpty()) {
                    // submitContent is a JSON list of HomeworkVideoListModel. Its ids are split by
                    // isPromote into a normal set and a promoted set, and a null id is stored as
                    // an empty string.
                    val completedList = JsonUtils.parseList(submitContent2, HomeworkVideoListModel::class.java)
                    val nonPromoteList = completedList
                        .filter { !it.isPromote }
                        .map { it.id ?: "" }
                        .toList()
                    if (nonPromoteList.isNotEmpty()) {
                        for (item in nonPromoteList) {
                            submitContentNonPromo.add(item)
                        }
                    }
                    val promoteList = completedList
                        .filter { it.isPromote }
                        .map { it.id ?: "" }
                        .toList()
                    if (promoteList.isNotEmpty()) {
                        for (item in promoteList) {
                            submitContentPromo.add(item)
                        }
                    }
                }

                // === 作业列表（含已提交标记）===
                val homeworkItems = if (sameFlagDlx()) { parseTypedHomework(homeworkJson) }
                else { parseCategoryHomework(homeworkJson) }
                // When parsing yields no rows, for example from "[]", the videos are not parsed
                // and vip is hidden, so those lists stay empty.
                if (homeworkItems.isNotEmpty()) {
                    for (item in homeworkItems) {
                        val hwId = item.hwId
                        // A row becomes "Uploaded" when its hwId is in the normal submitted set;
                        // for example, submitted ids ["12"] mark the row whose hwId is "12". An
                        // empty hwId never matches.
                        if (hwId.isNotEmpty() && submitContentNonPromo.isNotEmpty()
                            && submitContentNonPromo.contains(hwId)) {
                            item.hwUploadStatus = "Uploaded"
                        }
                    }

                    // === 视频列表（含已提交标记）===
                    if (homeworkVideo.isNotEmpty()) {
                        // The video string is parsed with the same parser family as the homework.
                        // Its rows wait in videoItems and are added to the main list after the
                        // audio-practice rows.
                        val videos = if (sameFlagDlx()) { parseTypedVideos(homeworkVideo) }
                        else { parseCategoryVideos(homeworkVideo) }
                        if (videos.isNotEmpty()) {
                            videoItems.addAll(videos)
                        }
                        if (videoItems.isNotEmpty()) {
                            for (item in videoItems) {
                                val hwId = item.hwId
                                if (hwId.isNotEmpty() && submitContentNonPromo.isNotEmpty()
                                    && submitContentNonPromo.contains(hwId)) {
                                    item.hwUploadStatus = "Uploaded"
                                }
                            }
                        }
                    }

                    // === 提高区 ===
                    if (vipVideoJson.isEmpty() && vipHomeworkJson.isEmpty()) {
                        vipLayout.visibility = View.GONE
                    } else {
                        // Vip videos come first, then vip homework, and both are parsed with the
                        // video parser. Only rows whose hwId is in the promoted submitted set are
                        // marked Uploaded.
                        val vipItems = mutableListOf<HaveCourseWareHwModel>()

                        // 提高视频
                        val vipVideoList = if (sameFlagDlx()) { parseTypedVideos(vipVideoJson) }
                        else { parseCategoryVideos(vipVideoJson) }
                        if (vipVideoList.isNotEmpty()) {
                            vipItems.addAll(vipVideoList)
                        }

                        // 提高作业列表
                        val vipImgList = if (sameFlagDlx()) { parseTypedVideos(vipHomeworkJson) }
                        else { parseCategoryVideos(vipHomeworkJson) }
                        if (vipImgList.isNotEmpty()) {
                            vipItems.addAll(vipImgList)
                        }

                        // 只有数据存在才显示
                        if (vipItems.isNotEmpty()) {
                            vipLayout.visibility = View.VISIBLE
                            // 标记提高区已提交
                            for (item in vipItems) {
                                val hwId = item.hwId
                                if (hwId.isNotEmpty() && submitContentPromo.isNotEmpty()
                                    && submitContentPromo.contains(hwId)) {
                                    item.hwUploadStatus = "Uploaded"
                                }
                            }
                        } else {
                            vipLayout.visibility = View.GONE
                        }
                        vipHomeworkAdapter.setItems(vipItems)
                    }
                } else {
                    vipLayout.visibility = View.GONE
                }
                // The parsed rows, with their upload marks, replace the main list here, and the
                // later blocks add to it.
                homeworkAdapter.setItems(homeworkItems)
            } else {
                vipLayout.visibility = View.GONE
                // This branch runs only for an empty homeworkJson. It therefore always yields the
                // single placeholder row of type -1 and sets noHomeworkFlag, whatever courseId
                // holds.
                val items = parseCategoryHomework(homeworkJson)
                homeworkAdapter.setItems(items)
            }

            // 音频练习（追加到作业列表）
            val audioPraticeList = data.audioPracticeList
            // Each practice becomes a type 6 row whose hwJson is its genlian_list as JSON.
            // hwSubTitle counts entries with a number above 0: none gives "0", all give "2", and
            // some give "1". For example, numbers [2, 0, 1] give 2 of 3, so "1". A null or empty
            // list gives an empty hwJson and "0", and a null id becomes "0".
            if (audioPraticeList != null && audioPraticeList.isNotEmpty()) {
                val practiceModelList = mutableListOf<HaveCourseWareHwModel>()
                for (item in audioPraticeList) {
                    val itemId = item.id ?: 0
                    val genLianList = item.genlian_list
                    val model = HaveCourseWareHwModel().apply {
                        hwType = 6
                        hwId = ("$itemId")
                        hwTitle = item.name ?: ""
                        if (genLianList != null && genLianList.isNotEmpty()) {
                            this.hwJson = Gson().toJson(genLianList)
                            var hwSubTitle = "0"
                            var hassubmitAudioItemCount = 0
                            for (audioItem in genLianList) {
                                val number = audioItem.number ?: 0
                                if (number > 0) {
                                    hassubmitAudioItemCount++
                                }
                            }
                            if (hassubmitAudioItemCount == 0) {
                                hwSubTitle = "0"
                            } else if (hassubmitAudioItemCount == genLianList.size) {
                                hwSubTitle = "2"
                            } else {
                                hwSubTitle = "1"
                            }
                            this.hwSubTitle = hwSubTitle
                        } else {
                            this.hwJson = ""
                            this.hwSubTitle = "0"
                        }
                    }
                    practiceModelList.add(model)
                }
                // These rows are added after the parsed homework rows, and in this adapter only
                // type 6 rows respond to clicks.
                homeworkAdapter.addItems(practiceModelList)
            }

            // 追加视频列表
            if (videoItems.isNotEmpty()) {
                // Video rows come last in the main list, after the audio-practice rows.
                homeworkAdapter.addItems(videoItems)
            }

            // 提高区音频练习
            val vipAudioPraticeList = data.vipAudioPracticeList
            // Uses the same counting as the main practice list, but the rows get type 7 and go to
            // the vip adapter.
            if (vipAudioPraticeList != null && vipAudioPraticeList.isNotEmpty()) {
                val practiceModelList = mutableListOf<HaveCourseWareHwModel>()
                for (item in vipAudioPraticeList) {
                    val itemId = item.id ?: 0
                    val genLianList = item.genlian_list
                    val model = HaveCourseWareHwModel().apply {
                        hwType = 7
                        hwId = ("$itemId")
                        hwTitle = item.name ?: ""
                        if (genLianList != null && genLianList.isNotEmpty()) {
                            this.hwJson = Gson().toJson(genLianList)
                            var hwSubTitle = "0"
                            var hassubmitAudioItemCount = 0
                            for (audioItem in genLianList) {
                                val number = audioItem.number ?: 0
                                if (number > 0) {
                                    hassubmitAudioItemCount++
                                }
                            }
                            if (hassubmitAudioItemCount == 0) {
                                hwSubTitle = "0"
                            } else if (hassubmitAudioItemCount == genLianList.size) {
                                hwSubTitle = "2"
                            } else {
                                hwSubTitle = "1"
                            }
                            this.hwSubTitle = hwSubTitle
                        } else {
                            this.hwJson = ""
                            this.hwSubTitle= "0"
                        }
                    }
                    practiceModelList.add(model)
                }
                // Any vip audio practice shows the vip block, even if the earlier vip checks hid
                // it.
                vipLayout.visibility = View.VISIBLE
                vipHomeworkAdapter.addItems(practiceModelList)
            }
        } else {
            // Without a pack id, only the plain content list shows, with one row holding
            // homeworkContent. The course-ware and vip lists are hidden but keep their old items.
            contentRecycler.visibility = View.VISIBLE
            homeworkRecycler.visibility = View.GONE
            vipLayout.visibility = View.GONE

            val content = data.homeworkContent ?: ""
            contentAdapter.setItems(listOf<String>(content))
        }
    }

    /**
     * Re-runs the url-to-musicId matching from bindHomeworkData on the stored attachments and
     * rebinds them. It does nothing when either list is null or empty, leaving the adapter as it
     * was.
     */
    private fun applyScoresToAffix() {
        if (cloudDataList != null && cloudDataList!!.isNotEmpty()
            && scoreDataList != null && scoreDataList!!.isNotEmpty()) {
            val cloudData = cloudDataList!!
            val scoreList = scoreDataList!!
            val scoreIds = scoreList.map { it.musicId ?: "" }
            for (item in cloudData) {
                val itemUrl = item.url ?: ""
                if (itemUrl.isNotEmpty() && scoreIds.contains(itemUrl)) {
                    val index = scoreIds.indexOf(itemUrl)
                    item.score = scoreList[index].score ?: -1
                }
            }
            affixAdapter.setItems(cloudData)
        }
    }

    // ========== 事件 ==========
    override fun initLoadingData() {
        // Registers with EventBus and builds the loading dialog before any data load begins; the
        // registration is paired with the unregister call in onDestroy.
        super.initLoadingData()
        EventBus.getDefault().register(this)
        loadingDialog = LoadingDialog(getActivityContext())
        // Missing extras become empty strings and are sent as such in the requests.
        if (intent != null) {
            classId = intent.getStringExtra("ClassId") ?: ""
            homeworkId = intent.getStringExtra("HomeworkId") ?: ""
        }
    }

    override fun onClick(v: View) {
        // Returns early when isFastClickA(500) reports true. Only the back button is handled, and
        // it finishes the activity.
        if (CommonUtils.isFastClickA(500)) return
        if (v === backButton) { finish() }
    }

    override fun onDestroy() {
        // Unregisters the subscriber that initLoadingData registered.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * Delivered on the main thread, so the reload can touch views and the dialog. Only the exact
     * string EB_RefreshHomework triggers a reload, and the records are fetched again before the
     * detail.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: String) {
        if ("EB_RefreshHomework" == event) { loadHomeworkRecords(false) }
    }

    // ========== 绑定监听 ==========
    private fun bindListeners() {
        // The main list reacts only to type 6 rows, the vip list to types 6 and 7, and other types
        // are ignored. Attachment clicks go through openAffixFile, while score clicks do nothing.
        backButton.setOnClickListener(this)
        // 作业点击
        homeworkAdapter.setOnItemClickListener(object : HDHwCHAdp.OnItemClickListener {
            override fun onItemClick(pos: Int, item: HaveCourseWareHwModel) {
                when (item.hwType) {
                    6 -> openCourseWareHw(item)
                }
            }
        })
        vipHomeworkAdapter.setOnItemClickListener(object : HDHwCHAdp.OnItemClickListener {
            override fun onItemClick(pos: Int, item: HaveCourseWareHwModel) {
                when (item.hwType) {
                    6, 7 -> openCourseWareHw(item)
                }
            }
        })
        // 附件
        affixAdapter.setListener(object : HwAffixAdp.AffixItemListener {
            override fun onItemClick(item: NewHomeworkGetInfoModel.DataBean.CloudDataBean) {
                openAffixFile(item)
            }
            override fun onScoreClick(item: NewHomeworkGetInfoModel.DataBean.CloudDataBean) {}
        })
    }

    // ========== 课程包内容 ==========
    private fun openCourseWareHw(item: HaveCourseWareHwModel) {
        // Opens a popup for the row, passing the activity's homeworkId, the row's id, title and
        // hwJson, and an empty last argument.
        val hwId = item.hwId
        val hwTitle = item.hwTitle
        val hwJson = item.hwJson
        val popup = HomeworkListPopup(this)
        popup.setup(homeworkId, hwId, hwTitle, hwJson, "")
        popup.show()
    }

    // ========== 附件跳转 ==========
    private fun openAffixFile(item: NewHomeworkGetInfoModel.DataBean.CloudDataBean) {
        // Routes by fileType. Each route gets the url, name and _id, and most also pass fileSize
        // under the key minTime, or FileSize for type 2. Type 8 sends only the url as MusicStoreId
        // plus cellId, and type 10 opens a popup with mainClickTitle, the extendAttr text and the
        // tag "affix". Any other value, such as 7 or 9, does nothing.
        when (item.fileType) {
            // 视频
            1 -> ARouter.getInstance().build("/jduo/NVideoPlayerAct")
                .withString("from", "im")
                .withString("path", item.url ?: "")
                .withString("name", item.name ?: "")
                .withLong("minTime", item.fileSize ?: 0L)
                .withString("cellId", item._id ?: "")
                .navigation()
            // 图片
            2 -> ARouter.getInstance().build("/jduo/SimpleShowOneImageActivity")
                .withString("from", "im")
                .withString("ShowImageUrl", item.url ?: "")
                .withString("name", item.name ?: "")
                .withLong("FileSize", item.fileSize ?: 0L)
                .withString("cellId", item._id ?: "")
                .navigation()
            // 音频
            3 -> ARouter.getInstance().build("/jduo/MusicPlayerActivity")
                .withString("fromPageTag", "im")
                .withString("pathUrl", item.url ?: "")
                .withString("name", item.name ?: "")
                .withLong("minTime", item.fileSize ?: 0L)
                .withString("cellId", item._id ?: "")
                .navigation()
            4 -> ARouter.getInstance().build("/appsub/FTPXAct")
                .withString("from", "im")
                .withString("zip_url", item.url ?: "")
                .withString("name", item.name ?: "")
                .withLong("minTime", item.fileSize ?: 0L)
                .withString("cellId", item._id ?: "")
                .navigation()
            5 -> ARouter.getInstance().build("/jduo/MusicBookHWActivity")
                .withString("fromPageTag", "im")
                .withString("AudioUrl", item.url ?: "")
                .withString("name", item.name ?: "")
                .withLong("minTime", item.fileSize ?: 0L)
                .withString("cellId", item._id ?: "")
                .navigation()
            // PDF
            6 -> ARouter.getInstance().build("/appsub/JPPdfAct")
                .withString("from", "im")
                .withString("pdfFileUrl", item.url ?: "")
                .withString("name", item.name ?: "")
                .withLong("minTime", item.fileSize ?: 0L)
                .withString("cellId", item._id ?: "")
                .navigation()
            // 节奏乐谱
            8 -> ARouter.getInstance().build("/jduo/RhythmMusicScoreDetailAct")
                .withString("from", "im")
                .withString("MusicStoreId", item.url ?: "")
                .withString("cellId", item._id ?: "")
                .navigation()
            10 -> {
                val popup = HomeworkListPopup(this)
                popup.setup(mainClickTitle, "", item.name ?: "", item.extendAttr ?: "", "affix")
                popup.show()
            }
        }
    }

    // ========== 工具 ==========
    private fun addRel(parent: LinearLayout, params: ParamsUtil): RelativeLayout {
        // Appends a full-width, wrap-content RelativeLayout to parent and returns it for the
        // caller to fill.
        return RelativeLayout(getActivityContext()).apply {
            params.applyDefaultLayoutParams(params.typeLinear, this,
                params.matchParent, params.wrapContent, params.undefinedValue, params.undefinedValue)
            parent.addView(this)
        }
    }

    // dlx 课件：解析视频列表
    private fun parseTypedVideos(json: String): List<HaveCourseWareHwModel> {
        // Builds rows from a JSON array string; empty text or an empty array gives an empty list.
        // A malformed string makes the JSONArray constructor throw JSONException to the caller,
        // and entries that are not objects are skipped. Missing keys read as "" or 0 through
        // optString and optInt.
        val list = mutableListOf<HaveCourseWareHwModel>()
        if (json.isEmpty()) return list
        val jsonArray = JSONArray(json)
        if (jsonArray.length() <= 0) return list
        for (i in 0 until jsonArray.length()) {
            val item = jsonArray.optJSONObject(i) ?: continue
            val jsonUrl = item.optString("json_url")
            val name = item.optString("name")
            val resUrl = item.optString("res_url")
            // In this format the row id comes from number, and hw_json is kept as the row's extra
            // data.
            val id = item.optString("number")
            val multipleChoiceData = item.optString("hw_json")
            val optIntIsVip = item.optInt("is_vip")

            // A json_url of "video" gives 4. Otherwise HomeWorkType maps "0" and "1" to 1, "2" to
            // 3, "3" to 2, "4" to 0, and anything else to -2. For example, json_url "x" with
            // HomeWorkType "3" gives 2.
            val hwType = when (jsonUrl) {
                "video" -> 4            //视频
                else -> {
                    when (item.optString("HomeWorkType")) {
                        "0" -> 1
                        "1" -> 1
                        "2" -> 3
                        "3" -> 2
                        "4" -> 0
                        else -> -2
                    }
                }
            }

            // submitTime and courseId are read from the fields at call time, which is why
            // bindHomeworkData sets them first.
            list.add(
                HaveCourseWareHwModel(
                    hwType,
                    id,
                    name,
                    "",
                    jsonUrl,
                    resUrl,
                    "",
                    submitTime,
                    courseId,
                    multipleChoiceData,
                    0,
                    0L,
                    optIntIsVip
                ))
        }
        return list
    }

    // dlx 课件：解析作业列表，为空时插入无作业占位条目
    private fun parseTypedHomework(json: String): List<HaveCourseWareHwModel> {
        val list = mutableListOf<HaveCourseWareHwModel>()
        // Unlike the video parser, an empty string yields one placeholder row of type -1 titled
        // with cur_class_no_hw and sets noHomeworkFlag, while an empty array "[]" yields no rows.
        if (json.isEmpty()) {
            noHomeworkFlag = true
            list.add(HaveCourseWareHwModel(
                -1, "", getString(R.string.cur_class_no_hw), "", "",
                "", "", 0L))
            return list
        }
        noHomeworkFlag = false
        val jsonArray = JSONArray(json)
        if (jsonArray.length() <= 0) return list
        for (i in 0 until jsonArray.length()) {
            val item = jsonArray.optJSONObject(i) ?: continue
            val jsonUrl = item.optString("json_url")
            val name = item.optString("name")
            val resUrl = item.optString("res_url")
            val id = item.optString("number")
            val multipleChoiceData = item.optString("hw_json")
            val optIntIsVip = item.optInt("is_vip")

            val hwType = when (jsonUrl) {
                "video" -> 4            //视频
                else -> {
                    when (item.optString("HomeWorkType")) {
                        "0" -> 1
                        "1" -> 1
                        "2" -> 3
                        "3" -> 2
                        "4" -> 0
                        else -> -2
                    }
                }
            }

            list.add(
                HaveCourseWareHwModel(
                    hwType,
                    id,
                    name,
                    "",
                    jsonUrl,
                    resUrl,
                    "",
                    submitTime,
                    courseId,
                    multipleChoiceData,
                    0,
                    0L,
                    optIntIsVip
                ))
        }
        return list
    }

    // 其他课件：解析视频列表
    private fun parseCategoryVideos(json: String): List<HaveCourseWareHwModel> {
        // Differs from the dlx parsers in three ways: the id key is id instead of number, the
        // extra data is left empty, and the type mapping is different.
        val list = mutableListOf<HaveCourseWareHwModel>()
        if (json.isEmpty()) return list
        val root = JSONArray(json)
        if (root.length() <= 0) return list
        for (i in 0 until root.length()) {
            val item = root.optJSONObject(i) ?: continue
            val jsonUrl = item.optString("json_url")
            val name = item.optString("name")
            val resUrl = item.optString("res_url")
            val id = item.optString("id")
            val resourceCategoryId = item.optString("resource_category_id")
            val optIntIsVip = item.optInt("is_vip")

            // A json_url of "video" wins and gives 4. Otherwise resource_category_id "1" gives 5,
            // "2" gives 0, and anything else gives -2. For example, an empty json_url with
            // category "1" gives 5.
            val hwType = when {
                jsonUrl == "video" -> 4
                resourceCategoryId == "1" -> 5
                resourceCategoryId == "2" -> 0
                else -> -2
            }
            list.add(
                HaveCourseWareHwModel(
                    hwType,
                    id,
                    name,
                    "",
                    jsonUrl,
                    resUrl,
                    "",
                    submitTime,
                    courseId,
                    "",
                    0,
                    0L,
                    optIntIsVip
                ))
        }
        return list
    }

    // 其他课件：解析作业列表，为空时插入无作业占位条目
    private fun parseCategoryHomework(json: String): List<HaveCourseWareHwModel> {
        val list = mutableListOf<HaveCourseWareHwModel>()
        // Follows the same placeholder rule as parseTypedHomework for an empty string; otherwise
        // rows are built the same way as in parseCategoryVideos.
        if (json.isEmpty()) {
            noHomeworkFlag = true
            list.add(HaveCourseWareHwModel(
                -1, "", getString(R.string.cur_class_no_hw), "", "",
                "", "", 0L))
            return list
        }
        noHomeworkFlag = false
        val root = JSONArray(json)
        if (root.length() <= 0) return list
        for (i in 0 until root.length()) {
            val item = root.optJSONObject(i) ?: continue
            val jsonUrl = item.optString("json_url")
            val name = item.optString("name")
            val resUrl = item.optString("res_url")
            val id = item.optString("id")
            val resourceCategoryId = item.optString("resource_category_id")
            val optIntIsVip = item.optInt("is_vip")

            val hwType = when {
                jsonUrl == "video" -> 4
                resourceCategoryId == "1" -> 5
                resourceCategoryId == "2" -> 0
                else -> -2
            }
            list.add(
                HaveCourseWareHwModel(
                    hwType,
                    id,
                    name,
                    "",
                    jsonUrl,
                    resUrl,
                    "",
                    submitTime,
                    courseId,
                    "",
                    0,
                    0L,
                    optIntIsVip
                ))
        }
        return list
    }

    /**
     * Compares courseId exactly with "dlx". Any other value, including the empty string before
     * data arrives, selects the category parsers.
     */
    private fun sameFlagDlx(): Boolean = ("dlx" == courseId)
}
