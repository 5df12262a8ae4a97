/*
 * Builds a homework detail screen entirely in code and fills it from network data, using the
 * class, homework and student ids taken from the launching intent. Loading runs as a fixed chain:
 * the student's rhythm score records are fetched first and kept in rhythmScores, then the homework
 * info request feeds bindHomeworkData. That method parses several JSON lists into
 * HaveCourseWareHwModel rows, merges scores into the reference files and shows or hides sections
 * by submission status. A successful teacher comment reloads the homework info, and the
 * EB_RefreshHomework event reruns the whole chain.
 */
package com.melnodex.model_message

import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.GradientDrawable
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.valtarex.ThemeColors
import com.valtarex.UserSession
import com.valtarex.baseview.BaseActivity
import com.valtarex.divider.RvItemDivider
import com.valtarex.image.ImageLoader2
import com.valtarex.course.VideoDownloader
import com.valtarex.model.HomeworkVideoListModel
import com.valtarex.model.NewHomeworkGetInfoModel
import com.valtarex.model.RhythmScoreData
import com.valtarex.net.ApiClient
import com.valtarex.net.CloudUrlBuilder
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseRelativeLayout
import com.valtarex.views.viewd.HomeworkListPopup
import com.valtarex.views.viewd.OptionPopup
import com.valtarex.views.viewd.ShareDialog
import com.valtarex.views.view_dialog.LoadingDialog
import com.melnodex.model_message.adapters.HDHwAudioAdp
import com.melnodex.model_message.adapters.HDHwCHAdp
import com.melnodex.model_message.adapters.HDHwCNAdp
import com.melnodex.model_message.adapters.HDHwVideoAdp
import com.melnodex.model_message.adapters.HDLearnCAdp
import com.melnodex.model_message.adapters.HwAffixAdp
import com.melnodex.model_message.constants.MsgTypes
import com.melnodex.model_message.group_event.MsgGroupManager
import com.melnodex.model_message.json.MsgRequestService
import com.melnodex.model_message.models.HaveCourseWareHwModel
import com.melnodex.model_message.models.MsgTxtModel
import com.google.gson.Gson
import com.google.gson.internal.LinkedTreeMap
import com.zalrabex.billing.utils.Dimens
import com.zalrabex.billing.utils.JsonUtils
import com.zalrabex.billing.utils.KeyboardListener
import com.zalrabex.billing.utils.ToastUtils
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.bl.view.custom_view.RatingStarView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONArray
import java.net.URLEncoder

/**
 * Registered with ARouter under this path so other screens can open it by route. The extras
 * ClassId, HomeworkId and StudentId are read in initLoadingData, and any missing one becomes an
 * empty string that is sent as-is in every request.
 */
@Route(path = "/msg/HomeworkDetailsActivity")
class HomeworkDetailsActivity : BaseActivity(), View.OnClickListener {

    private lateinit var ivBack: AppCompatImageView
    private lateinit var tvTitle: AppCompatTextView
    private lateinit var tvSubTitle: AppCompatTextView
    private lateinit var btnSure: AppCompatTextView
    /**
     * The NestedScrollView fills everything below the title divider, and its single child nsvRoot
     * holds all content sections.
     */
    private lateinit var nsv: NestedScrollView
    /**
     * The keyboard listener in setListeners shifts this container's scrollY rather than scrolling
     * nsv itself.
     */
    private lateinit var nsvRoot: LinearLayout

    private lateinit var tvCourseType: AppCompatTextView
    private lateinit var tvCourseName: AppCompatTextView
    private lateinit var tvHwTime: AppCompatTextView
    private lateinit var ivHwStatus: AppCompatImageView
    private lateinit var tvHwStatus: AppCompatTextView
    /**
     * The learning-content list always receives a one-element list holding studyContent, or an
     * empty string when that field is null.
     */
    private lateinit var rvLearnC: RecyclerView
    private lateinit var learnCAdp: HDLearnCAdp
    /**
     * rvHwCN shows the homework as plain text and is the visible list when the homework has no
     * packId; rvHwCH takes over when packId is set.
     */
    private lateinit var rvHwCN: RecyclerView
    private lateinit var hwCNAdp: HDHwCNAdp

    /**
     * In the packId case this list ends up with parsed homework_json rows first, then audio
     * practice rows (hwType 6), then rows parsed from homeVideoUrls, because bindHomeworkData sets
     * and appends them in that order.
     */
    private lateinit var rvHwCH: RecyclerView
    private lateinit var hdHwCHAdp: HDHwCHAdp
    /**
     * Wrapper for the VIP block. It is hidden by default and shown only when bindHomeworkData
     * finds VIP rows from the VIP video urls, the VIP homework json or the VIP audio practice
     * list.
     */
    private lateinit var llVip: LinearLayout
    private lateinit var rvHwVip: RecyclerView
    private lateinit var hdHwVipAdp: HDHwCHAdp  // hwType=7 VIP变体
    /**
     * Reference-file block, hidden whenever cloudDataList is null or empty; its adapter items may
     * carry a rhythm score merged from rhythmScores.
     */
    private lateinit var llHwAffix: LinearLayout
    private lateinit var rvHwAffix: RecyclerView
    private lateinit var adpHwAffix: HwAffixAdp
    /**
     * Shows the videos the student submitted, parsed from submitContent; both its visibility and
     * the boolean passed to setData depend on the submission status.
     */
    private lateinit var llHwVideo: LinearLayout
    private lateinit var rvHwVideo: RecyclerView
    private lateinit var hdHwVideo: HDHwVideoAdp
    /**
     * Visible only for submitted homework (status 1). Inside it, llHaveComments and llDoComment
     * are switched so that one of them shows, depending on whether teacherTime is above zero.
     */
    private lateinit var llTeacherCommentLayout: LinearLayout
    private lateinit var rlTCTitle: RelativeLayout
    /**
     * Opens a cancel/confirm option popup. It is shown only while a submitted homework still has
     * no teacher comment.
     */
    private lateinit var btnRepulse: AppCompatTextView
    private lateinit var vCommentsLine: View
    private lateinit var llHaveComments: LinearLayout
    private lateinit var rlTCInfo: RelativeLayout
    private lateinit var ivTeacherIcon: AppCompatImageView
    private lateinit var tvTeacherName: AppCompatTextView
    private lateinit var tvTCTime: AppCompatTextView
    /**
     * Filled by fillTeacherStars with five star images in total once a teacher comment exists.
     */
    private lateinit var llHwStar: LinearLayout
    private lateinit var tvTCC: AppCompatTextView

    /**
     * Comment entry area with a star rating, a text box capped at 200 characters and a
     * remaining-character counter.
     */
    private lateinit var llDoComment: LinearLayout
    private lateinit var starComment: RatingStarView
    private lateinit var etHwComment: AppCompatEditText
    private lateinit var tvCommentNum: AppCompatTextView

    private lateinit var llHwAudio: LinearLayout
    private lateinit var rvHwAudio: RecyclerView
    private lateinit var hdHwAudioAdp: HDHwAudioAdp

    /**
     * Created in initLoadingData. Each of the four request methods shows it first and dismisses it
     * in both the success and failure callbacks, so it must exist before initData starts loading.
     */
    lateinit var dataLoading: LoadingDialog
    /**
     * True only while onKeyboardShow has shifted nsvRoot, so onKeyboardHide resets scrollY once
     * and not on every hide callback.
     */
    private var keyboardScrolled=false
    
    /**
     * The student's rhythm score records for this homework, fetched before the homework info.
     * bindHomeworkData and applyRhythmScores match them to reference files by comparing musicId
     * with the file url.
     */
    private var rhythmScores: List<RhythmScoreData>? = null
    /**
     * Reference files from the latest homework info. They are kept so that scores can be merged
     * into the same objects and handed back to adpHwAffix.
     */
    private var cloudDataList: List<NewHomeworkGetInfoModel.DataBean.CloudDataBean>? = null

    /**
     * Builds the view tree: a strip of status-bar height, a title bar with back, title, hidden
     * subtitle and confirm button, a divider, then the scroll view whose container gets the
     * course, video, teacher comment and audio sections in that order. The lateinit fields
     * assigned here are used by initViews and by the request callbacks, so this must have run
     * before either of them.
     */
    override fun createContentView(): View {
        var paramsUtil=ParamsUtil.getLazyInstance()
        var createViewUtil=CreateViewUtil.getInstance()
        // One map of RelativeLayout verbs to anchors is passed to each setRelativeRules call in
        // this method, and also to createMainContent and createHwVideo.
        var rulesMap=HashMap<Int,Int>()

        // The root is a RelativeLayout because the top strip, title bar, divider and scroll view
        // are chained with BELOW rules rather than stacked by a LinearLayout.
        val rootLayout = RelativeLayout(activityContext).apply {
            setBackgroundColor(ThemeColors.colorBgLight)
        }

        //线
        val vTop = View(activityContext).apply {
            // Each view that another view anchors to takes its object hash as its id, so that
            // RelativeLayout.BELOW can refer to it. vTop.id anchors the title bar, and
            // titleLayout.id anchors the divider.
            id = hashCode()
        }
        paramsUtil.applyDefaultLayoutParams(
            paramsUtil.typeRelative,
            vTop,
            paramsUtil.matchParent,
            Dimens.statusBarHeight,
            paramsUtil.undefinedValue,
            paramsUtil.undefinedValue
        )
        vTop.setBackgroundColor(ThemeColors.colorCardWhite)
        rootLayout.addView(vTop)

        //标题栏
        val titleLayout = RelativeLayout(activityContext).apply {
            id = hashCode()
        }
        // The title bar sits directly under the status-bar strip, so its content starts below the
        // system bar.
        rulesMap.put(RelativeLayout.BELOW, vTop.id)
        paramsUtil.setRelativeRulesOnly(
            titleLayout,
            paramsUtil.matchParent,
            paramsUtil.getHeightPx(88f),
            rulesMap
        )
        titleLayout.setBackgroundColor(ThemeColors.colorCardWhite)
        rootLayout.addView(titleLayout)

        //返回
        ivBack = AppCompatImageView(activityContext).apply {
            id = hashCode()
            scaleType = ImageView.ScaleType.FIT_CENTER
        }
        // The back icon is vertically centred in the title bar with a start margin; onClick
        // finishes the activity when it is tapped.
        rulesMap.put(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE)
        paramsUtil.setRelativeRules(
            ivBack,
            paramsUtil.getHeightPx(56f),
            paramsUtil.getHeightPx(56f),
            paramsUtil.getWidthPx(30f),
            paramsUtil.undefinedValue,
            paramsUtil.undefinedValue,
            paramsUtil.undefinedValue,
            rulesMap
        )
        titleLayout.addView(ivBack)
        ivBack.setImageResource(R.drawable.fanhui_c)

        //标题
        tvTitle = createViewUtil.createSingleLineText(
            activityContext,
            ThemeColors.colorBlue,
            paramsUtil.scaleHeight(28f),
            TextUtils.TruncateAt.END
        ).apply {
            id = hashCode()
        }
        // The title is centred in the bar and has horizontal margins on both sides, so long class
        // names are cut with an ellipsis before they reach the back icon or the confirm button.
        rulesMap.put(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE)
        paramsUtil.setRelativeRules(
            tvTitle,
            paramsUtil.wrapContent,
            paramsUtil.wrapContent,
            paramsUtil.getWidthPx(90f),
            paramsUtil.getHeightPx(6f),
            paramsUtil.getWidthPx(90f),
            paramsUtil.undefinedValue,
            rulesMap
        )
        titleLayout.addView(tvTitle)

        //副标题
        tvSubTitle = createViewUtil.createSingleLineText(
            activityContext,
            ThemeColors.colorTextLight,
            paramsUtil.scaleHeight(24f),
            TextUtils.TruncateAt.END
        ).apply {
            id = hashCode()
        }
        // The subtitle is placed under the title by id, which is why tvTitle received an id above.
        rulesMap.put(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE)
        rulesMap.put(RelativeLayout.BELOW, tvTitle.id)
        paramsUtil.setRelativeRules(
            tvSubTitle,
            paramsUtil.wrapContent,
            paramsUtil.wrapContent,
            paramsUtil.getWidthPx(90f),
            paramsUtil.getHeightPx(3f),
            paramsUtil.getWidthPx(90f),
            paramsUtil.undefinedValue,
            rulesMap
        )
        titleLayout.addView(tvSubTitle)
        tvSubTitle.setVisibility(View.GONE)

        //确定按钮
        btnSure = createViewUtil.createSingleLineText(
            activityContext,
            Color.WHITE,
            paramsUtil.scaleHeight(26f),
            null
        )
        // Both the END and RIGHT alignments are set, so the confirm button sits at the trailing
        // edge under either layout direction.
        rulesMap.put(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE)
        rulesMap.put(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE)
        rulesMap.put(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE)
        paramsUtil.setRelativeRules(
            btnSure,
            paramsUtil.getWidthPx(120f),
            paramsUtil.getHeightPx(54f),
            paramsUtil.undefinedValue,
            paramsUtil.undefinedValue,
            paramsUtil.getWidthPx(30f),
            paramsUtil.undefinedValue,
            rulesMap
        )
        // The per-state text colours come from CommonUtils. btnSure starts disabled and becomes
        // enabled only when the comment box has text, so its disabled look is the one shown first.
        btnSure.setTextColor(
            CommonUtils.createColorStateList(Color.WHITE, ThemeColors.colorMask, ThemeColors.colorTextGray)
        )
        // A background with three state colours and a corner radius, paired with the text colour
        // list above, so the button looks different when initViews disables it.
        val gdBtnSure = CommonUtils.createThreeStateDrawable(ThemeColors.colorSlateLight, ThemeColors.colorSlate, ThemeColors.colorGrayLight, paramsUtil.scaleWidth(4f))
        btnSure.background = gdBtnSure
        btnSure.text=getString(R.string.base_sure)
        btnSure.gravity= Gravity.CENTER
        titleLayout.addView(btnSure)

        //标题底边线
        val vDivider = View(activityContext).apply {
            id = hashCode()
        }
        // The divider is anchored under titleLayout, and the scroll view is then anchored under
        // the divider.
        rulesMap.put(RelativeLayout.BELOW, titleLayout.id)
        paramsUtil.setRelativeRulesOnly(
            vDivider,
            paramsUtil.matchParent,
            paramsUtil.getHeightPx(1f),
            rulesMap
        )
        vDivider.setBackgroundColor(ThemeColors.colorCream)
        rootLayout.addView(vDivider)

        //操作页面
        nsv = NestedScrollView(activityContext)
        // Anchored below the divider with MATCH_PARENT height, the scroll view takes all the
        // remaining screen height.
        rulesMap.put(RelativeLayout.BELOW, vDivider.id)
        paramsUtil.setRelativeRulesOnly(
            nsv,
            paramsUtil.matchParent,
            paramsUtil.matchParent,
            rulesMap
        )
        nsv.setBackgroundColor(ThemeColors.colorBgLight)
        rootLayout.addView(nsv)

        //容器
        nsvRoot = LinearLayout(activityContext).apply {
            orientation= LinearLayout.VERTICAL
        }
        paramsUtil.applyDefaultLayoutParams(
            paramsUtil.typePlain,
            nsvRoot,
            paramsUtil.matchParent,
            paramsUtil.wrapContent,
            paramsUtil.undefinedValue,
            paramsUtil.undefinedValue
        )
        // Because the container is focusable in touch mode, it can hold focus ahead of the comment
        // EditText, so the text box does not grab focus as soon as the page opens.
        nsvRoot.isFocusable = true
        nsvRoot.isFocusableInTouchMode = true

        nsv.addView(nsvRoot)
        //设置间距
        nsvRoot.showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
        val divider = GradientDrawable().apply {
            setColor(ThemeColors.colorBgLight)
            setSize(ViewGroup.LayoutParams.MATCH_PARENT, paramsUtil.getHeightPx(20f))
        }
        // The divider colour matches the page background, so the gaps read as empty space between
        // white cards.
        nsvRoot.dividerDrawable = divider

        //课程信息
        createMainContent(nsvRoot,paramsUtil,createViewUtil,rulesMap)

        //视频区域
        createHwVideo(nsvRoot,paramsUtil, createViewUtil, rulesMap)

        //老师评论
        createTeacherCommentSection(nsvRoot)

        //语音作业
        createHwAudio(nsvRoot,paramsUtil,createViewUtil)
        return rootLayout
    }

    //语音作业
    private fun createHwAudio(parentLayout: LinearLayout, paramsUtil:ParamsUtil, createViewUtil: CreateViewUtil) {
        // Builds the audio homework block (a title row, a thin line and a RecyclerView backed by
        // HDHwAudioAdp) and appends it as the last section of the scroll container. initViews sets
        // it to GONE.
        llHwAudio = LinearLayout(activityContext).apply {
            id = hashCode()
            orientation= LinearLayout.VERTICAL
            setBackgroundColor(Color.WHITE)
        }
        paramsUtil.applyDefaultLayoutParams(
            paramsUtil.typeLinear,
            llHwAudio,
            paramsUtil.matchParent,
            paramsUtil.wrapContent,
            paramsUtil.undefinedValue,
            paramsUtil.undefinedValue,
        )
        parentLayout.addView(llHwAudio)

        //语音作业
        createViewUtil.createSingleLineText(
            activityContext,
            ThemeColors.colorBlue,
            paramsUtil.scaleHeight(34f),
            TextUtils.TruncateAt.END
        ).apply {
            paramsUtil.applyDefaultLayoutParams(
                paramsUtil.typeLinear,
                this,
                paramsUtil.matchParent,
                paramsUtil.getHeightPx(99f),
                paramsUtil.getWidthPx(30f),
                paramsUtil.undefinedValue,
            )
            gravity= Gravity.CENTER_VERTICAL
            // The title row has a fixed height and vertically centred text, so the header height
            // does not depend on font metrics.
            text=activityContext.getString(R.string.hw_module_audio)
            llHwAudio.addView(this)
        }

        //分割线
        View(activityContext).apply {
            setBackgroundColor(ThemeColors.colorCream)
            paramsUtil.applyDefaultLayoutParams(
                paramsUtil.typeLinear,
                this,
                paramsUtil.matchParent,
                paramsUtil.getHeightPx(2f),
                paramsUtil.undefinedValue,
                paramsUtil.undefinedValue,
            )
            llHwAudio.addView(this)
        }

        //语音列表
        rvHwAudio = RecyclerView(activityContext).apply {
            id = hashCode()
        }
        paramsUtil.applyDefaultLayoutParams(
            paramsUtil.typeLinear,
            rvHwAudio,
            paramsUtil.matchParent,
            paramsUtil.wrapContent,
            paramsUtil.getWidthPx(30f),
            paramsUtil.undefinedValue
        )
        // Over-scroll glow and the scroll bar are turned off because the list sits inside the
        // outer NestedScrollView and does not scroll on its own.
        rvHwAudio.overScrollMode= View.OVER_SCROLL_NEVER
        rvHwAudio.isVerticalScrollBarEnabled=false
        llHwAudio.addView(rvHwAudio)
        var llm1 = HomeworkDetailsHwAudioLayoutManager(activityContext)
        rvHwAudio.layoutManager = llm1
        hdHwAudioAdp = HDHwAudioAdp(activityContext)
        rvHwAudio.adapter=hdHwAudioAdp

        //添加间距
        var divider1= RvItemDivider(
            ThemeColors.colorCream, false, false, false,
            true, paramsUtil.getHeightPx(1f), false
        )
        rvHwAudio.addItemDecoration(divider1)
    }

    //作业视频
    private fun createHwVideo(parentLayout: LinearLayout, paramsUtil:ParamsUtil, createViewUtil: CreateViewUtil, rulesMap:HashMap<Int,Int>) {
        // Builds the submitted-video block: a fixed-height header holding the video title, a line,
        // and a RecyclerView backed by HDHwVideoAdp. The play and share callbacks for that adapter
        // are attached in setListeners.
        llHwVideo = LinearLayout(activityContext).apply {
            id = hashCode()
            orientation= LinearLayout.VERTICAL
            setBackgroundColor(Color.WHITE)
        }
        paramsUtil.applyDefaultLayoutParams(
            paramsUtil.typeLinear,
            llHwVideo,
            paramsUtil.matchParent,
            paramsUtil.wrapContent,
            paramsUtil.undefinedValue,
            paramsUtil.undefinedValue
        )
        parentLayout.addView(llHwVideo)

        //视频
        val rlV1 = BaseRelativeLayout(activityContext)
        paramsUtil.applyDefaultLayoutParams(
            paramsUtil.typeLinear,
            rlV1,
            paramsUtil.matchParent,
            paramsUtil.getHeightPx(100f),
            paramsUtil.undefinedValue,
            paramsUtil.undefinedValue
        )
        llHwVideo.addView(rlV1)

        createViewUtil.createSingleLineText(
            activityContext,
            ThemeColors.colorBlue,
            paramsUtil.scaleHeight(34f),
            TextUtils.TruncateAt.END
        ).apply {
            rulesMap.put(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE)
            // The header text keeps a large end margin, so it stays clear of the right-hand part
            // of the header row.
            paramsUtil.setRelativeRules(
                this,
                paramsUtil.wrapContent,
                paramsUtil.wrapContent,
                paramsUtil.getWidthPx(30f),
                paramsUtil.undefinedValue,
                paramsUtil.getWidthPx(188f),
                paramsUtil.undefinedValue,
                rulesMap
            )
            text = getString(R.string.hw_module_video)
            rlV1.addView(this)
        }

        View(activityContext).apply {
            setBackgroundColor(ThemeColors.colorCream)
            paramsUtil.applyDefaultLayoutParams(
                paramsUtil.typeLinear,
                this,
                paramsUtil.matchParent,
                paramsUtil.getHeightPx(2f),
                paramsUtil.undefinedValue,
                paramsUtil.undefinedValue,
            )
            llHwVideo.addView(this)
        }

        //视频列表
        rvHwVideo = RecyclerView(activityContext).apply {
            id = hashCode()
        }
        paramsUtil.applyDefaultLayoutParams(
            paramsUtil.typeLinear,
            rvHwVideo,
            paramsUtil.matchParent,
            paramsUtil.wrapContent,
            paramsUtil.undefinedValue,
            paramsUtil.undefinedValue
        )
        rvHwVideo.overScrollMode= View.OVER_SCROLL_NEVER
        rvHwVideo.isVerticalScrollBarEnabled=false
        // The video list goes directly under the line with no side margins, unlike the audio list,
        // which has a start margin.
        llHwVideo.addView(rvHwVideo)
        var llm1 = HomeworkDetailsHwVideoLayoutManager(activityContext)
        rvHwVideo.layoutManager = llm1
        hdHwVideo = HDHwVideoAdp(activityContext)
        rvHwVideo.adapter=hdHwVideo
    }

    //课程作业
    private fun createMainContent(parentLayout: LinearLayout, paramsUtil:ParamsUtil, createViewUtil: CreateViewUtil, rulesMap:HashMap<Int,Int>) {
        // Builds the white course card. A RelativeLayout header stacks the course type, course
        // name, a time/status row, a learning-content label and its list at fixed top margins.
        // Below it come the homework content label, the plain and structured homework lists, the
        // reference-file block and the VIP block, all appended to courseRoot.
        val smallSpace = paramsUtil.getHeightPx(40f)
        val courseRoot = LinearLayout(activityContext).apply {
            orientation= LinearLayout.VERTICAL
        }
        paramsUtil.applyDefaultLayoutParams(
            paramsUtil.typeLinear,
            courseRoot,
            paramsUtil.matchParent,
            paramsUtil.wrapContent,
            paramsUtil.undefinedValue,
            paramsUtil.undefinedValue
        )
        courseRoot.setBackgroundColor(Color.WHITE)
        // Both padding setters get the same bottom value and zero on every other side, so the
        // result is the same whichever padding mode the view resolves.
        courseRoot.setPadding(0,0,0,smallSpace)
        courseRoot.setPaddingRelative(0,0,0,smallSpace)
        parentLayout.addView(courseRoot)

        val layout1 = RelativeLayout(activityContext)
        paramsUtil.applyDefaultLayoutParams(
            paramsUtil.typeLinear,
            layout1,
            paramsUtil.matchParent,
            paramsUtil.wrapContent,
            paramsUtil.undefinedValue,
            paramsUtil.undefinedValue
        )
        courseRoot.addView(layout1)

        //课程类型
        tvCourseType = createViewUtil.createSingleLineText(
            activityContext,
            ThemeColors.colorBlue,
            paramsUtil.scaleHeight(34f),
            TextUtils.TruncateAt.END
        ).apply {
            id = hashCode()
            // The header children are placed in layout1 by fixed top margins (40, 97, 148, 214 and
            // 257 units) rather than BELOW rules, so changing one text size can make rows overlap
            // unless those margins are adjusted too.
            paramsUtil.applyScaledLayoutParams(
                paramsUtil.typeRelative,
                this,
                paramsUtil.matchParent,
                paramsUtil.wrapContent,
                paramsUtil.getWidthPx(30f),
                paramsUtil.getHeightPx(40f),
                paramsUtil.getWidthPx(30f),
                paramsUtil.undefinedValue,
            )
            layout1.addView(this)
        }

        //课程子名称
        tvCourseName = createViewUtil.createSingleLineText(
            activityContext,
            ThemeColors.colorTextGray,
            paramsUtil.scaleHeight(28f),
            TextUtils.TruncateAt.END
        ).apply {
            id = hashCode()
            paramsUtil.applyScaledLayoutParams(
                paramsUtil.typeRelative,
                this,
                paramsUtil.matchParent,
                paramsUtil.wrapContent,
                paramsUtil.getWidthPx(30f),
                paramsUtil.getHeightPx(97f),
                paramsUtil.getWidthPx(30f),
                paramsUtil.undefinedValue,
            )
            layout1.addView(this)
        }

        //作业时间及状态
        val llSub = LinearLayout(activityContext).apply {
            orientation= LinearLayout.HORIZONTAL
            gravity=Gravity.CENTER_VERTICAL
        }
        paramsUtil.applyDefaultLayoutParams(
            paramsUtil.typeRelative,
            llSub,
            paramsUtil.matchParent,
            paramsUtil.wrapContent,
            paramsUtil.getWidthPx(30f),
            paramsUtil.getHeightPx(148f),
        )
        // The time/status row is horizontal and vertically centred, so the status icon lines up
        // with the text on either side of it.
        layout1.addView(llSub)

        tvHwTime = createViewUtil.createSingleLineText(
            activityContext,
            ThemeColors.colorGrayMid,
            paramsUtil.scaleHeight(24f),
            TextUtils.TruncateAt.END
        ).apply {
            llSub.addView(this)
        }
        paramsUtil.applyDefaultLayoutParams(
            paramsUtil.typeLinear,
            tvHwTime,
            paramsUtil.wrapContent,
            paramsUtil.wrapContent,
            paramsUtil.undefinedValue,
            paramsUtil.undefinedValue
        )
        // The status icon's image and tint are replaced on every bind according to the submission
        // status.
        ivHwStatus = AppCompatImageView(activityContext).apply {
            scaleType=ImageView.ScaleType.FIT_CENTER
            llSub.addView(this)
        }
        paramsUtil.applyDefaultLayoutParams(
            paramsUtil.typeLinear,
            ivHwStatus,
            paramsUtil.getHeightPx(30f),
            paramsUtil.getHeightPx(25f),
            paramsUtil.getWidthPx(20f),
            paramsUtil.undefinedValue,
        )

        tvHwStatus = createViewUtil.createSingleLineText(
            activityContext,
            ThemeColors.colorGrayMid,
            paramsUtil.scaleHeight(22f),
            TextUtils.TruncateAt.END
        ).apply {
            llSub.addView(this)
        }
        paramsUtil.applyDefaultLayoutParams(
            paramsUtil.typeLinear,
            tvHwStatus,
            paramsUtil.wrapContent,
            paramsUtil.wrapContent,
            paramsUtil.getWidthPx(6f),
            paramsUtil.undefinedValue
        )

        //学习内容
        createViewUtil.createSingleLineText(
            activityContext,
            ThemeColors.colorTextGray,
            paramsUtil.scaleHeight(28f),
            TextUtils.TruncateAt.END
        ).apply {
            paramsUtil.applyDefaultLayoutParams(
                paramsUtil.typeRelative,
                this,
                paramsUtil.wrapContent,
                paramsUtil.wrapContent,
                paramsUtil.getWidthPx(30f),
                paramsUtil.getHeightPx(214f),
            )
            text = getString(R.string.tab_learn_content)
            layout1.addView(this)
        }

        //学习内容列表
        rvLearnC = RecyclerView(activityContext).apply {
            id = hashCode()
        }
        // The learning list is the last header child and the only one with a bottom margin, which
        // sets where layout1 ends.
        paramsUtil.applyScaledLayoutParams(
            paramsUtil.typeRelative,
            rvLearnC,
            paramsUtil.matchParent,
            paramsUtil.wrapContent,
            paramsUtil.getWidthPx(30f),
            paramsUtil.getHeightPx(257f),
            paramsUtil.getWidthPx(30f),
            paramsUtil.getHeightPx(40f)
        )
        rvLearnC.overScrollMode= View.OVER_SCROLL_NEVER
        rvLearnC.isVerticalScrollBarEnabled=false
        layout1.addView(rvLearnC)
        var llm1 = HomeworkDetailsMainContentLayoutManager1(activityContext)
        rvLearnC.layoutManager = llm1
        learnCAdp = HDLearnCAdp(activityContext)
        rvLearnC.adapter=learnCAdp

        //作业内容
        createViewUtil.createSingleLineText(
            activityContext,
            ThemeColors.colorTextGray,
            paramsUtil.scaleHeight(28f),
            TextUtils.TruncateAt.END
        ).apply {
            id = hashCode()
            paramsUtil.applyScaledLayoutParams(
                paramsUtil.typeLinear,
                this,
                paramsUtil.wrapContent,
                paramsUtil.wrapContent,
                paramsUtil.getWidthPx(30f),
                paramsUtil.undefinedValue,
                paramsUtil.undefinedValue,
                paramsUtil.undefinedValue
            )
            text = getString(R.string.tab_hw_content)
            courseRoot.addView(this)
        }

        //作业内容布局
        val llHWC = LinearLayout(activityContext).apply {
            // Holds rvHwCN and rvHwCH together; bindHomeworkData keeps one of them visible and the
            // other gone, depending on packId.
            id = hashCode()
            orientation= LinearLayout.VERTICAL
            paramsUtil.applyScaledLayoutParams(
                paramsUtil.typeLinear,
                this,
                paramsUtil.matchParent,
                paramsUtil.wrapContent,
                paramsUtil.undefinedValue,
                paramsUtil.getHeightPx(15f),
                paramsUtil.undefinedValue,
                paramsUtil.undefinedValue,
            )
            courseRoot.addView(this)
        }

        //作业内容列表 纯文本表示
        rvHwCN = RecyclerView(activityContext).apply {
            id = hashCode()
        }
        paramsUtil.applyScaledLayoutParams(
            paramsUtil.typeLinear,
            rvHwCN,
            paramsUtil.matchParent,
            paramsUtil.wrapContent,
            paramsUtil.getWidthPx(30f),
            paramsUtil.undefinedValue,
            paramsUtil.getWidthPx(30f),
            paramsUtil.undefinedValue
        )
        rvHwCN.overScrollMode= View.OVER_SCROLL_NEVER
        rvHwCN.isVerticalScrollBarEnabled=false
        // The plain-text list has side margins of its own, while the structured list added next to
        // it has none.
        llHWC.addView(rvHwCN)
        var llm2 = HomeworkDetailsMainContentLayoutManager2(activityContext)
        rvHwCN.layoutManager = llm2
        hwCNAdp = HDHwCNAdp(activityContext)
        rvHwCN.adapter=hwCNAdp

        //作业内容列表 带HJSON表示
        rvHwCH = RecyclerView(activityContext).apply {
            id = hashCode()
        }
        paramsUtil.applyDefaultLayoutParams(
            paramsUtil.typeLinear,
            rvHwCH,
            paramsUtil.matchParent,
            paramsUtil.wrapContent,
            paramsUtil.undefinedValue,
            paramsUtil.undefinedValue
        )
        llHWC.addView(rvHwCH)
        rvHwCH.overScrollMode= View.OVER_SCROLL_NEVER
        rvHwCH.isVerticalScrollBarEnabled=false
        var llm3 = HomeworkDetailsMainContentLayoutManager3(activityContext)
        rvHwCH.layoutManager = llm3
        hdHwCHAdp = HDHwCHAdp(activityContext)
        rvHwCH.adapter=hdHwCHAdp

        //作业内容 参考文件
        llHwAffix = LinearLayout(activityContext).apply {
            // The reference-file block holds a label and a list. It is shown only when the
            // homework info has reference files.
            id = hashCode()
            orientation= LinearLayout.VERTICAL
        }
        paramsUtil.applyScaledLayoutParams(
            paramsUtil.typeLinear,
            llHwAffix,
            paramsUtil.matchParent,
            paramsUtil.wrapContent,
            paramsUtil.undefinedValue,
            paramsUtil.getHeightPx(40f),
            paramsUtil.undefinedValue,
            paramsUtil.undefinedValue
        )
        courseRoot.addView(llHwAffix)
        createViewUtil.createSingleLineText(
            activityContext,
            ThemeColors.colorTextGray,
            paramsUtil.scaleHeight(28f),
            TextUtils.TruncateAt.END
        ).apply {
            paramsUtil.applyDefaultLayoutParams(
                paramsUtil.typeLinear,
                this,
                paramsUtil.wrapContent,
                paramsUtil.wrapContent,
                paramsUtil.getWidthPx(30f),
                paramsUtil.undefinedValue,
            )
            text=getString(R.string.homework_tab_affix)
            // Padding and font padding are removed, which drops the extra space above and below
            // the glyphs so the label sits close to the list under it.
            setPadding(0,0,0,0)
            setPaddingRelative(0,0,0,0)
            includeFontPadding=false
            llHwAffix.addView(this)
        }

        rvHwAffix = RecyclerView(activityContext).apply {
            id = hashCode()
        }
        paramsUtil.applyDefaultLayoutParams(
            paramsUtil.typeLinear,
            rvHwAffix,
            paramsUtil.matchParent,
            paramsUtil.wrapContent,
            paramsUtil.undefinedValue,
            paramsUtil.undefinedValue
        )
        rvHwAffix.overScrollMode= View.OVER_SCROLL_NEVER
        rvHwAffix.isVerticalScrollBarEnabled=false
        llHwAffix.addView(rvHwAffix)
        var llm4 = HomeworkDetailsMainContentLayoutManager4(activityContext)
        rvHwAffix.layoutManager = llm4
        adpHwAffix = HwAffixAdp(activityContext)
        rvHwAffix.adapter=adpHwAffix

        var divider1= RvItemDivider(-921103, false, false, false,
            true, paramsUtil.getHeightPx(1f), true, true, paramsUtil.getWidthPx(30f))
        rvHwAffix.addItemDecoration(divider1)

        // VIP课后作业（与参考文件同级）
        llVip = LinearLayout(activityContext).apply {
            // The VIP block is a sibling of the reference-file block inside courseRoot. It is
            // hidden until bindHomeworkData finds VIP rows.
            id = hashCode()
            orientation = LinearLayout.VERTICAL
        }
        paramsUtil.applyScaledLayoutParams(
            paramsUtil.typeLinear,
            llVip,
            paramsUtil.matchParent,
            paramsUtil.wrapContent,
            paramsUtil.undefinedValue,
            paramsUtil.undefinedValue,
            paramsUtil.undefinedValue,
            paramsUtil.undefinedValue,
        )
        courseRoot.addView(llVip)
        // VIP标题行
        val llVipTitle = LinearLayout(activityContext).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
            paramsUtil.applyScaledLayoutParams(
                paramsUtil.typeLinear,
                this,
                paramsUtil.matchParent,
                paramsUtil.wrapContent,
                paramsUtil.getWidthPx(30f),
                paramsUtil.undefinedValue,
                paramsUtil.getWidthPx(30f),
                paramsUtil.getHeightPx(17f)
            )
        }
        llVip.addView(llVipTitle)
        // VIP图标
        val ivVipPlus = AppCompatImageView(activityContext).apply {
            paramsUtil.applyDefaultLayoutParams(
                paramsUtil.typeLinear,
                this,
                paramsUtil.getWidthPx(30f),
                paramsUtil.getWidthPx(30f),
                paramsUtil.undefinedValue,
                paramsUtil.undefinedValue
            )
            setImageResource(R.drawable.homework_tigao)
        }
        // The VIP title row puts an icon before the VIP label, with the label given a small start
        // margin.
        llVipTitle.addView(ivVipPlus)
        // VIP标题文字
        val tvVipTitle = createViewUtil.createSingleLineText(
            activityContext,
            -5991821,
            paramsUtil.scaleHeight(24f),
            null
        ).apply {
            paramsUtil.applyDefaultLayoutParams(
                paramsUtil.typeLinear,
                this,
                paramsUtil.matchParent,
                paramsUtil.wrapContent,
                paramsUtil.getWidthPx(8f),
                paramsUtil.undefinedValue
            )
            text = getString(R.string.homework_tab_vip)
            llVipTitle.addView(this)
        }
        rvHwVip = RecyclerView(activityContext).apply {
            id = hashCode()
        }
        paramsUtil.applyDefaultLayoutParams(
            paramsUtil.typeLinear,
            rvHwVip,
            paramsUtil.matchParent,
            paramsUtil.wrapContent,
            paramsUtil.undefinedValue,
            paramsUtil.undefinedValue
        )
        llVip.addView(rvHwVip)
        rvHwVip.overScrollMode = View.OVER_SCROLL_NEVER
        rvHwVip.isVerticalScrollBarEnabled = false
        var llmVip = HomeworkDetailsMainContentLayoutManager5(activityContext)
        rvHwVip.layoutManager = llmVip
        // Uses the same adapter class as the main structured list, switched into VIP mode. Its
        // click listener in setListeners handles rows the same way as the main one.
        hdHwVipAdp = HDHwCHAdp(activityContext)
        hdHwVipAdp.setVipMode(true)
        rvHwVip.adapter = hdHwVipAdp
    }

    //作业评论
    private fun createTeacherCommentSection(parentLayout: LinearLayout) {
        // Builds the teacher comment block in three stacked parts: a title row with the resubmit
        // button, llHaveComments for an existing comment (avatar, name, time, stars, text), and
        // llDoComment for the entry form. It fetches its own ParamsUtil, CreateViewUtil and rules
        // map instead of taking them as parameters.
        var paramsUtil=ParamsUtil.getLazyInstance()
        var createViewUtil=CreateViewUtil.getInstance()
        var rulesMap=HashMap<Int,Int>()

        llTeacherCommentLayout = LinearLayout(activityContext).apply {
            id = hashCode()
            orientation= LinearLayout.VERTICAL
            setBackgroundColor(Color.WHITE)
        }
        paramsUtil.applyDefaultLayoutParams(
            paramsUtil.typeLinear,
            llTeacherCommentLayout,
            paramsUtil.matchParent,
            paramsUtil.wrapContent,
            paramsUtil.undefinedValue,
            paramsUtil.undefinedValue
        )
        parentLayout.addView(llTeacherCommentLayout)

        //操作行
        rlTCTitle = RelativeLayout(activityContext).apply {
            id = hashCode()
        }
        paramsUtil.applyDefaultLayoutParams(
            paramsUtil.typeLinear,
            rlTCTitle,
            paramsUtil.matchParent,
            paramsUtil.getHeightPx(118f),
            paramsUtil.undefinedValue,
            paramsUtil.undefinedValue
        )
        llTeacherCommentLayout.addView(rlTCTitle)
        //标题
        createViewUtil.createSingleLineText(
            activityContext,
            ThemeColors.colorBlue,
            paramsUtil.scaleHeight(34f),
            TextUtils.TruncateAt.END
        ).apply {
            rulesMap.put(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE)
            paramsUtil.setRelativeRules(
                this,
                paramsUtil.wrapContent,
                paramsUtil.wrapContent,
                paramsUtil.getWidthPx(30f),
                paramsUtil.undefinedValue,
                paramsUtil.undefinedValue,
                paramsUtil.undefinedValue,
                rulesMap
            )
            text = getString(R.string.hw_teacher_comments)
            rlTCTitle.addView(this)
        }

        //重新提交
        btnRepulse = createViewUtil.createSingleLineText(
            activityContext,
            -943802,
            paramsUtil.scaleHeight(28f),
            TextUtils.TruncateAt.END
        ).apply {
            id = hashCode()
            // The resubmit button aligns to the trailing edge of the title row and is vertically
            // centred there.
            rulesMap.put(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE)
            rulesMap.put(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE)
            rulesMap.put(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE)
            paramsUtil.setRelativeRules(
                this,
                paramsUtil.wrapContent,
                paramsUtil.getHeightPx(58f),
                paramsUtil.undefinedValue,
                paramsUtil.undefinedValue,
                paramsUtil.getWidthPx(30f),
                paramsUtil.undefinedValue,
                rulesMap
            )
            text = activityContext.getString(R.string.hw_resubmit)
            rlTCTitle.addView(this)
        }
        // 分割线
        vCommentsLine = View(activityContext).apply {
            id = hashCode()
            setBackgroundColor(ThemeColors.colorCream)
        }
        paramsUtil.applyDefaultLayoutParams(
            paramsUtil.typeLinear,
            vCommentsLine,
            paramsUtil.matchParent,
            paramsUtil.getHeightPx(1f),
            paramsUtil.undefinedValue,
            paramsUtil.undefinedValue
        )
        // The line sits between the title row and whichever comment part is visible.
        llTeacherCommentLayout.addView(vCommentsLine)
        // llHaveComments 已评论状态行
        llHaveComments = LinearLayout(activityContext).apply {
            orientation = LinearLayout.VERTICAL
        }
        paramsUtil.applyDefaultLayoutParams(
            paramsUtil.typeLinear,
            llHaveComments,
            paramsUtil.matchParent,
            paramsUtil.wrapContent,
            paramsUtil.undefinedValue,
            paramsUtil.undefinedValue
        )
        llTeacherCommentLayout.addView(llHaveComments)
        //组合行
        rlTCInfo = RelativeLayout(activityContext).apply {
            id = hashCode()
        }
        paramsUtil.applyDefaultLayoutParams(
            paramsUtil.typeLinear,
            rlTCInfo,
            paramsUtil.matchParent,
            paramsUtil.getHeightPx(140f),
            paramsUtil.undefinedValue,
            paramsUtil.undefinedValue
        )
        // This row holds the avatar, the name and time column and the star row. The comment text
        // sits under it, directly inside llHaveComments.
        llHaveComments.addView(rlTCInfo)

        ivTeacherIcon = AppCompatImageView(activityContext).apply {
            id = hashCode()
            rulesMap.put(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE)
            paramsUtil.setRelativeRules(
                this,
                paramsUtil.getHeightPx(80f),
                paramsUtil.getHeightPx(80f),
                paramsUtil.getWidthPx(30f),
                paramsUtil.undefinedValue,
                paramsUtil.undefinedValue,
                paramsUtil.undefinedValue,
                rulesMap
            )
            // The placeholder avatar shows until bindHomeworkData loads the teacher's header
            // image.
            setImageResource(R.drawable.zhanwei_yuan_duo)
            rlTCInfo.addView(this)
        }

        val llTI = LinearLayout(activityContext).apply {
            orientation= LinearLayout.VERTICAL
            gravity=Gravity.CENTER_VERTICAL
        }
        // The name and time column gets large start and end margins, so it stays between the
        // avatar and the right-aligned stars.
        paramsUtil.applyScaledLayoutParams(
            paramsUtil.typeRelative,
            llTI,
            paramsUtil.wrapContent,
            paramsUtil.matchParent,
            paramsUtil.getWidthPx(130f),
            paramsUtil.undefinedValue,
            paramsUtil.getWidthPx(200f),
            paramsUtil.undefinedValue
        )
        rlTCInfo.addView(llTI)
        //老师名称
        tvTeacherName = createViewUtil.createSingleLineText(
            activityContext,
            ThemeColors.colorBlue,
            paramsUtil.scaleHeight(34f),
            TextUtils.TruncateAt.END
        ).apply {
            id = hashCode()
            paramsUtil.applyDefaultLayoutParams(
                paramsUtil.typeLinear,
                this,
                paramsUtil.wrapContent,
                paramsUtil.wrapContent,
                paramsUtil.undefinedValue,
                paramsUtil.undefinedValue,
            )
            llTI.addView(this)
        }
        //评论时间
        tvTCTime = createViewUtil.createSingleLineText(
            activityContext,
            ThemeColors.colorTextLight,
            paramsUtil.scaleHeight(24f),
            TextUtils.TruncateAt.END
        ).apply {
            id = hashCode()
            paramsUtil.applyScaledLayoutParams(
                paramsUtil.typeLinear,
                this,
                paramsUtil.wrapContent,
                paramsUtil.wrapContent,
                paramsUtil.undefinedValue,
                paramsUtil.getHeightPx(6f),
                paramsUtil.undefinedValue,
                paramsUtil.undefinedValue,
            )
            llTI.addView(this)
        }

        //已评分
        llHwStar = LinearLayout(activityContext).apply {
            id = hashCode()
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
        }
        // The stars align to the right end of the info row and are vertically centred against the
        // avatar.
        rulesMap.put(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE)
        rulesMap.put(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE)
        paramsUtil.setRelativeRules(
            llHwStar,
            paramsUtil.wrapContent,
            paramsUtil.wrapContent,
            paramsUtil.undefinedValue,
            paramsUtil.undefinedValue,
            paramsUtil.getWidthPx(30f),
            paramsUtil.undefinedValue,
            rulesMap
        )
        rlTCInfo.addView(llHwStar)

        //老师评论 已评论状态
        tvTCC = AppCompatTextView(activityContext).apply {
            id = hashCode()
            setTextColor(ThemeColors.colorBlue)
            setTextSize(TypedValue.COMPLEX_UNIT_PX, paramsUtil.scaleHeight(28f))
            // A line spacing multiplier of 1.2 spaces out multi-line teacher comments. The text is
            // indented to line up with the name column.
            setLineSpacing(0f, 1.2f)
            paramsUtil.applyScaledLayoutParams(
                paramsUtil.typeLinear,
                this,
                paramsUtil.matchParent,
                paramsUtil.wrapContent,
                paramsUtil.getWidthPx(130f),
                paramsUtil.undefinedValue,
                paramsUtil.getWidthPx(30f),
                paramsUtil.getHeightPx(30f),
            )
            llHaveComments.addView(this)
        }


        // llDoComment 评论提交区域
        llDoComment = LinearLayout(activityContext).apply {
            orientation = LinearLayout.VERTICAL
        }
        paramsUtil.applyDefaultLayoutParams(
            paramsUtil.typeLinear,
            llDoComment,
            paramsUtil.matchParent,
            paramsUtil.wrapContent,
            paramsUtil.undefinedValue,
            paramsUtil.undefinedValue
        )
        llTeacherCommentLayout.addView(llDoComment)

        //评论
        val llCmmt = LinearLayout(activityContext).apply {
            orientation= LinearLayout.VERTICAL
        }
        paramsUtil.applyScaledLayoutParams(
            paramsUtil.typeLinear,
            llCmmt,
            paramsUtil.matchParent,
            paramsUtil.getHeightPx(370f),
            paramsUtil.getWidthPx(30f),
            paramsUtil.getHeightPx(30f),
            paramsUtil.getWidthPx(30f),
            paramsUtil.getHeightPx(90f)
        )
        // This focusable box lets a tap on the frame take focus without the EditText keeping it.
        llCmmt.isFocusable = true
        llCmmt.isFocusableInTouchMode = true
        llDoComment.addView(llCmmt)

        // A rounded, filled and stroked background turns the score row, the line and the text box
        // into one framed input.
        llCmmt.background = GradientDrawable().apply {
            setColor(-592138)   // 灰色填充
            setStroke(paramsUtil.getWidthPx(2f), -2565928)  // 灰色边框
            cornerRadius = paramsUtil.scaleWidth(8f)
        }

        val llScore = LinearLayout(activityContext).apply {
            orientation= LinearLayout.HORIZONTAL
            gravity=Gravity.CENTER_VERTICAL
        }
        paramsUtil.applyScaledLayoutParams(
            paramsUtil.typeLinear,
            llScore,
            paramsUtil.matchParent,
            paramsUtil.getHeightPx(106f),
            paramsUtil.getWidthPx(30f),
            paramsUtil.undefinedValue,
            paramsUtil.getWidthPx(30f),
            paramsUtil.undefinedValue,
        )
        llCmmt.addView(llScore)

        //作业评分
        createViewUtil.createTextView(
            activityContext,
            -6579291,
            paramsUtil.scaleHeight(28f)
        ).apply {
            // Zero width with weight 1 lets the label take all the width the star view leaves in
            // the row.
            paramsUtil.setLinearWeightParams(this,0, paramsUtil.matchParent,1f)
            gravity=Gravity.CENTER_VERTICAL
            text = getString(R.string.msg_cmmt_hw_scroing)
            llScore.addView(this)
        }
        //星星
        starComment = RatingStarView(activityContext).apply {
            id = hashCode()
            paramsUtil.applyDefaultLayoutParams(
                paramsUtil.typeLinear,
                this,
                paramsUtil.getWidthPx(380f),
                paramsUtil.getWidthPx(45f),
                paramsUtil.undefinedValue,
                paramsUtil.undefinedValue
            )
            llScore.addView(this)
        }
        // Five selectable stars, starting with none selected. getSelectedCount later becomes
        // TeacherScore, so a teacher who submits without tapping any star sends a score of 0.
        starComment.setStarSize(paramsUtil.getWidthPx(48f), paramsUtil.getWidthPx(45f))
            .setStarSpacing(paramsUtil.getWidthPx(34f))
            .setStarCount(5)
            .setSelectedCount(0)
            .setStarDrawables(
                ContextCompat.getDrawable(activityContext, R.drawable.xing_xuanzhong),
                ContextCompat.getDrawable(activityContext, R.drawable.xing_weixuan)
            ).build()

        //分割线
        View(activityContext).apply {
            paramsUtil.applyScaledLayoutParams(
                paramsUtil.typeLinear,
                this,
                paramsUtil.matchParent,
                paramsUtil.getHeightPx(1f),
                paramsUtil.getWidthPx(10f),
                paramsUtil.undefinedValue,
                paramsUtil.getWidthPx(10f),
                paramsUtil.undefinedValue,
            )
            setBackgroundColor(-2565928)
            llCmmt.addView(this)
        }
        //评论内容
        etHwComment = AppCompatEditText(activityContext).apply {
            paramsUtil.applyScaledLayoutParams(
                paramsUtil.typeLinear,
                this,
                paramsUtil.matchParent,
                paramsUtil.getHeightPx(184f),
                paramsUtil.getWidthPx(30f),
                paramsUtil.getHeightPx(20f),
                paramsUtil.getWidthPx(10f),
                paramsUtil.undefinedValue
            )
            // Text starts at the top-start corner, so the box reads like a multi-line note area.
            gravity=Gravity.START
            setTextSize(TypedValue.COMPLEX_UNIT_PX, paramsUtil.scaleHeight(28f))
            setTextColor(-11513776)
            setHintTextColor(Color.LTGRAY)
            hint=getString(R.string.msg_cmmt_hw_hint)
            createViewUtil.setCursorDrawable(this)
            setBackgroundColor(Color.TRANSPARENT)
            llCmmt.addView(this)
        }
        //评论字数统计
        tvCommentNum = createViewUtil.createSingleLineText(
            activityContext,
            -6579291,
            paramsUtil.scaleHeight(28f),
            null
        )
        paramsUtil.applyScaledLayoutParams(
            paramsUtil.typeLinear,
            tvCommentNum,
            paramsUtil.matchParent,
            paramsUtil.wrapContent,
            paramsUtil.getWidthPx(10f),
            paramsUtil.getHeightPx(10f),
            paramsUtil.getWidthPx(10f),
            paramsUtil.undefinedValue
        )
        // The counter shows the characters left. It starts at 200 to match the LengthFilter, and
        // the TextWatcher in setListeners keeps it at 200 minus the text length; for example, 35
        // typed characters show 165.
        tvCommentNum.text = "200"
        tvCommentNum.gravity=Gravity.END
        // The LengthFilter cuts any input beyond 200 characters, including pasted text, so the
        // counter does not go below zero.
        etHwComment.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(200))
        llCmmt.addView(tvCommentNum)
    }


    /**
     * Rebuilds the container with fullCount selected-star images followed by emptyCount unselected
     * ones, each a small square with side margins. Old children are removed first, so repeated
     * binds do not stack stars. A score of 3 gives three full stars and two empty ones, and counts
     * of zero add nothing.
     */
    private fun fillTeacherStars(container: LinearLayout, fullCount: Int, emptyCount: Int) {
        var paramsUtil=ParamsUtil.getLazyInstance()
        if (container.childCount > 0) {
            container.removeAllViews()
        }

        // 添加满星
        for (i in 0 until fullCount) {
            AppCompatImageView(activityContext).apply {
                paramsUtil.applyScaledLayoutParams(
                    paramsUtil.typeLinear,
                    this,
                    paramsUtil.scaleWidth(28f).toInt(),
                    paramsUtil.scaleWidth(28f).toInt(),
                    paramsUtil.scaleWidth(2f).toInt(),
                    paramsUtil.undefinedValue,
                    paramsUtil.scaleWidth(2f).toInt(),
                    paramsUtil.undefinedValue
                )
                setImageResource(R.drawable.xing_xuanzhong)
                container.addView(this)
            }
        }

        // 添加空星
        for (i in 0 until emptyCount) {
            AppCompatImageView(activityContext).apply {
                paramsUtil.applyScaledLayoutParams(
                    paramsUtil.typeLinear,
                    this,
                    paramsUtil.scaleWidth(28f).toInt(),
                    paramsUtil.scaleWidth(28f).toInt(),
                    paramsUtil.scaleWidth(2f).toInt(),
                    paramsUtil.undefinedValue,
                    paramsUtil.scaleWidth(2f).toInt(),
                    paramsUtil.undefinedValue
                )
                setImageResource(R.drawable.xing_weixuan)
                container.addView(this)
            }
        }
    }

    /**
     * Resize mode shrinks the window when the keyboard opens so the comment box can stay
     * reachable. The always-hidden state keeps the keyboard closed when the screen is entered.
     */
    override fun initSystem() {
        super.initSystem()
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE or
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
    }

    /**
     * Request parameters read from the intent; each stays an empty string when its extra is
     * absent.
     */
    private var classId=""
    private var homeworkId=""
    private var studentId=""
    private var courseTitleText=""
    private var cpId = ""  // 课程产品ID，用于判断特殊处理逻辑（如dlx）
    private var mechanismNickName = ""  // 培训机构昵称
    private var packName = ""           // 课程包名称
    private var hwTitleText = ""        // 作业标题（packName + 课时信息）
    private var packId = ""             // 课程包ID
    private var accountId = ""          // 账号ID
    /**
     * Set by bindHomeworkData before any homework JSON is parsed, because each parse method copies
     * submitTime and cpId into every model it creates.
     */
    private var submitTime= 0L
    private var teacherTime = 0L
    private var hasNoHomework = false   // 是否无作业（用于标识"当前班次暂无作业"占位项）

    /** 解析作业数据，根据HomeWorkType区分hwType */
    private fun parseTypedHomeworkList(json: String): MutableList<HaveCourseWareHwModel> {
        // Parses a JSON array of homework objects into models. The type is checked in order:
        // json_url "video" gives 4; otherwise HomeWorkType "0" or "1" gives 1, "2" gives 3, "3"
        // gives 2, "4" gives 0, and anything else, including a missing key, gives -2. So
        // {"json_url":"a","HomeWorkType":"3"} becomes type 2. An empty string yields one
        // placeholder with type -1 and sets hasNoHomework.
        val pArray = ArrayList<HaveCourseWareHwModel>()
        // Only an empty string takes the placeholder branch. The text [] parses to an empty list
        // and still resets hasNoHomework to false.
        if (json.isNotEmpty()) {
            hasNoHomework = false
            var ja = JSONArray(json)
            var pCount = ja.length()
            if (pCount > 0) {
                for (i in 0 until pCount) {
                    // Entries that are not JSON objects are skipped instead of failing the whole
                    // list.
                    val subItem = ja.optJSONObject(i) ?: continue
                    val jsonUrl = subItem.optString("json_url")
                    val name = subItem.optString("name")
                    val resUrl = subItem.optString("res_url")
                    // Here the model id comes from the number field, while the resource parsers
                    // read id. Submitted-video ids are compared against whichever field filled
                    // hwId.
                    val id = subItem.optString("number")
                    val hwJson = subItem.optString("hw_json")
                    val isVip = subItem.optInt("is_vip")
                    // HWType
                    val homeworkType = subItem.optString("HomeWorkType")
                    val hwType = when {
                        jsonUrl == "video" -> 4 // 视频
                        homeworkType == "0" || homeworkType == "1"  -> 1
                        homeworkType == "2"                              -> 3
                        homeworkType == "3"                               -> 2
                        homeworkType == "4"                               -> 0
                        else                                              -> -2
                    }
                    // Upload status starts empty for every row; bindHomeworkData sets it to
                    // Uploaded when the row id is among the submitted ids.
                    val hwUploadStatus = ""
                    val submitTime = this.submitTime
                    val cpId = this.cpId
                    pArray.add(HaveCourseWareHwModel(hwType, id, name, hwUploadStatus, jsonUrl, resUrl, hwUploadStatus, submitTime, cpId, hwJson, 0, 0L, isVip))
                }
            }
        } else {
            // 作业列表为空，添加"当前班次暂无作业"占位项
            hasNoHomework = true
            val name = this.getString(R.string.cur_class_no_hw)
            // The placeholder has type -1, an empty id and the localized no-homework text. The
            // click listeners ignore type -1, and its empty id never matches a submitted id.
            pArray.add(HaveCourseWareHwModel(-1, "", name, "", "", "", "", 0))
        }
        return pArray
    }

    /** 解析可复用的作业子项（video/homework_json），不添加"暂无作业"占位项 */
    private fun parseTypedHomeworkItems(json: String): MutableList<HaveCourseWareHwModel> {
        // Reads the same fields and uses the same type mapping as parseTypedHomeworkList, but an
        // empty string returns an empty list and hasNoHomework is left untouched. This suits the
        // optional video and VIP sources, which must not add a placeholder row.
        val pArray = ArrayList<HaveCourseWareHwModel>()
        if (json.isNotEmpty()) {
            var ja = JSONArray(json)
            var pCount = ja.length()
            if (pCount > 0) {
                for (i in 0 until pCount) {
                    val subItem = ja.optJSONObject(i) ?: continue
                    val jsonUrl = subItem.optString("json_url")
                    val name = subItem.optString("name")
                    val resUrl = subItem.optString("res_url")
                    val id = subItem.optString("number")
                    val hwJson = subItem.optString("hw_json")
                    val isVip = subItem.optInt("is_vip")
                    val homeworkType = subItem.optString("HomeWorkType")
                    val hwType = when {
                        jsonUrl == "video" -> 4 // 视频
                        homeworkType == "0" || homeworkType == "1"  -> 1
                        homeworkType == "2"                              -> 3
                        homeworkType == "3"                               -> 2
                        homeworkType == "4"                               -> 0
                        else                                              -> -2
                    }
                    val hwUploadStatus = ""
                    val submitTime = this.submitTime
                    val cpId = this.cpId
                    pArray.add(HaveCourseWareHwModel(hwType, id, name, hwUploadStatus, jsonUrl, resUrl, hwUploadStatus, submitTime, cpId, hwJson, 0, 0L, isVip))
                }
            }
        }
        return pArray
    }

    /** 按resource_category_id解析作业子项，不添加"暂无作业"占位项 */
    private fun parseResourceList(json: String): MutableList<HaveCourseWareHwModel> {
        // Maps types by resource_category_id instead of HomeWorkType: json_url "video" gives 4,
        // category "1" gives 5, "2" gives 0, and anything else gives -2. So
        // {"resource_category_id":"1"} becomes type 5. Ids come from the id field and hwJson is
        // always empty. Empty input returns an empty list and leaves hasNoHomework unchanged.
        val pArray = ArrayList<HaveCourseWareHwModel>()
        if (json.isNotEmpty()) {
            var ja = JSONArray(json)
            var pCount = ja.length()
            if (pCount > 0) {
                for (i in 0 until pCount) {
                    val subItem = ja.optJSONObject(i) ?: continue
                    val jsonUrl = subItem.optString("json_url")
                    val name = subItem.optString("name")
                    val resUrl = subItem.optString("res_url")
                    val id = subItem.optString("id")
                    val resourceCategoryId = subItem.optString("resource_category_id")
                    val isVip = subItem.optInt("is_vip")
                    val hwType = when {
                        jsonUrl == "video" -> 4 // 视频
                        resourceCategoryId == "1"                              -> 5
                        resourceCategoryId == "2"                              -> 0
                        else                                              -> -2
                    }
                    val hwUploadStatus = ""
                    val submitTime = this.submitTime
                    val cpId = this.cpId
                    pArray.add(HaveCourseWareHwModel(hwType, id, name, hwUploadStatus, jsonUrl, resUrl,hwUploadStatus, submitTime, cpId, "", 0, 0L, isVip))
                }
            }
        }
        return pArray
    }

    /** 按resource_category_id解析作业数据，为空时添加"暂无作业"占位项 */
    private fun parseResourceListOrPlaceholder(json: String): MutableList<HaveCourseWareHwModel> {
        // Parses resources the same way as parseResourceList, and adds the empty-input placeholder
        // with type -1 and the hasNoHomework update. It is the main-list parser for every cpId
        // except "dlx".
        val pArray = ArrayList<HaveCourseWareHwModel>()
        if (json.isNotEmpty()) {
            hasNoHomework = false
            var ja = JSONArray(json)
            var pCount = ja.length()
            if (pCount > 0) {
                for (i in 0 until pCount) {
                    val subItem = ja.optJSONObject(i) ?: continue
                    val jsonUrl = subItem.optString("json_url")
                    val name = subItem.optString("name")
                    val resUrl = subItem.optString("res_url")
                    val id = subItem.optString("id")
                    val resourceCategoryId = subItem.optString("resource_category_id")
                    val isVip = subItem.optInt("is_vip")
                    val hwType = when {
                        jsonUrl == "video" -> 4 // 视频
                        resourceCategoryId == "1"                              -> 5
                        resourceCategoryId == "2"                              -> 0
                        else                                              -> -2
                    }
                    val hwUploadStatus = ""
                    val submitTime = this.submitTime
                    val cpId = this.cpId
                    pArray.add(HaveCourseWareHwModel(hwType, id, name, hwUploadStatus, jsonUrl, resUrl, hwUploadStatus, submitTime, cpId, "", 0, 0L, isVip))
                }
            }
        } else {
            // 作业列表为空，添加"当前班次暂无作业"占位项
            hasNoHomework = true
            val name = this.getString(R.string.cur_class_no_hw)
            pArray.add(HaveCourseWareHwModel(-1, "", name, "", "", "", "", 0))
        }
        return pArray
    }

    /**
     * Registers this activity with EventBus, paired with the unregister call in onDestroy. It then
     * creates the loading dialog that every request uses and copies the three id extras.
     */
    override fun initLoadingData() {
        super.initLoadingData()
        EventBus.getDefault().register(this)
        dataLoading= LoadingDialog(activityContext)
        // The intent is checked for null before reading extras, and each missing extra falls back
        // to an empty string.
        if (intent!=null){
            classId=this.intent.getStringExtra("ClassId")?:""
            homeworkId=this.intent.getStringExtra("HomeworkId")?:""
            studentId=this.intent.getStringExtra("StudentId")?:""
        }
    }


    /**
     * Starts the load chain with the rhythm records. Passing false makes that request continue
     * into loadHomeworkInfo whether it succeeds or fails, so the homework still appears without
     * score data.
     */
    override fun initData() {
        loadRhythmRecords(false)
    }

    /**
     * Requests the homework info for the class, student and homework ids, and hands the data to
     * bindHomeworkData when code is 0. Any other code, or a transport failure, only shows a toast
     * and leaves the current views as they are.
     */
    private fun loadHomeworkInfo(){
        dataLoading.show()
        var dateParam=LinkedHashMap<String,Any>()
        dateParam.put("ClassId",classId)
        dateParam.put("StudentsId",studentId)
        dateParam.put("HomeWorkId",homeworkId)

        // The dialog is dismissed before the result is checked, so it closes on every reply,
        // including error codes.
        ApiClient.getHomeworkInfo(dateParam,{
            dataLoading.dismiss()
            if (it.code==0) {
                val tData = it.data
                bindHomeworkData(tData)
            }else{
                ToastUtils.show(it.message)
            }
        },{code,msg->
            dataLoading.dismiss()
            ToastUtils.show(msg)
        })
    }

    // 提交评分
    private fun submitTeacherComment() {
        // Posts the comment text, the selected star count, the logged-in user id as TeacherId, and
        // the accountId saved by the last bind. After any code-0 reply the homework info is
        // reloaded; once teacherTime comes back above zero, that reload switches the section to
        // the commented view.
        dataLoading.show()
        var dateParam=LinkedHashMap<String,Any>()
        dateParam.put("HomeworkId",homeworkId)
        dateParam.put("TeacherContent",etHwComment.text.toString())
        dateParam.put("TeacherScore",starComment.getSelectedCount())
        dateParam.put("TeacherId",UserSession.getInstance().userId)
        dateParam.put("AccountId",accountId)
        dateParam.put("StudentsId",studentId)
        dateParam.put("ClassId",classId)

        MsgRequestService.getTeacherEvaluation(dateParam,{
            dataLoading.dismiss()
            if (it.code==0) {
                val map = it.data
                // Gson deserializes an untyped JSON object as a LinkedTreeMap, so the reply's data
                // is read as a string-keyed map.
                val tMap=map as LinkedTreeMap<String,Any?>?
                if (tMap!=null){
                    var content=""
                    var toAccount=""
                    if (tMap.containsKey("content")){
                        val tVal=tMap.get("content")
                        if(tVal is String){
                            content=ParamsUtil.getLazyInstance().nullToEmpty(tVal)
                        }
                        val tVal2=tMap.get("To_Account")
                        if(tVal2 is String){
                            toAccount=ParamsUtil.getLazyInstance().nullToEmpty(tVal2)
                        }
                    }
                    // content and To_Account are filled only when a content key exists and both
                    // values are strings; otherwise they stay empty and sendMessageIfValid shows
                    // its tip instead of sending.
                    sendMessageIfValid(content,toAccount, 1)
                }else{
                    ToastUtils.show("\u8fd4\u56de\u6570\u636e\u4e3a\u7a7a")
                }
                // The reload runs even when the reply map was null, so the screen reflects
                // whatever the server now holds.
                loadHomeworkInfo()
            }else{
                ToastUtils.show(""+it.message)
            }
        },{code,msg->
            ToastUtils.show(msg)
            dataLoading.dismiss()
        })
    }

    /** 内容与接收方都不为空时发送消息，否则提示 */
    private fun sendMessageIfValid(content: String, toAccount: String, mode: Int) {
        // Sends the comment text as a comment-type message only when both the content and the
        // recipient are non-empty; otherwise it shows the hw_detail_tip2 toast and sends nothing.
        // mode is passed to sendText unchanged.
        if (content.isNotEmpty() && toAccount.isNotEmpty()) {
            MsgGroupManager.getInstance().sendText(MsgTypes.getCommentType(), content, toAccount, mode)
            return
        }
        ToastUtils.show(activityContext.getString(R.string.hw_detail_tip2))
    }

    /**
     * Fetches the student's rhythm training scores for this homework. They are stored only when
     * code is 0 and data is present, so a failed fetch keeps any earlier list.
     */
    private fun loadRhythmRecords(isReloadAfter: Boolean) {
        dataLoading.show()
        var dateParam=LinkedHashMap<String,Any>()
        dateParam.put("UserId",studentId)
        dateParam.put("HomeWorkId",homeworkId)

        ApiClient.getHomeworkStudentRecord(dateParam,{
            dataLoading.dismiss()
            if (it.code==0) {
                val tData = it.data
                if (tData!=null){
                    //保存
                    rhythmScores=tData.scoreData
                }
            }
            // With isReloadAfter true, the scores are only re-merged into the reference files
            // already loaded and no homework request is made. With false, the chain continues to
            // loadHomeworkInfo.
            if (isReloadAfter){//刷新
                applyRhythmScores()
            }else{
                loadHomeworkInfo() //加载作业数据
            }
        },{code,msg->
            dataLoading.dismiss()
            if (!isReloadAfter){
                loadHomeworkInfo()
            }
        })
    }

    /**
     * Merges scores into cloudDataList by matching each file url against the collected musicId
     * values. A null musicId is stored as an empty string and never matches, because empty urls
     * are skipped. When ids repeat, indexOf takes the first record: scores [(m1,80),(m1,95)] give
     * a file with url m1 the score 80. Nothing happens if either list is null or empty.
     */
    private fun applyRhythmScores() {
        if (!cloudDataList.isNullOrEmpty() && !rhythmScores.isNullOrEmpty()){
            val pIds = ArrayList<String>()
            for(ele in rhythmScores!!){
                pIds.add(ele.musicId ?: "")
            }
            for(item in cloudDataList!!){
                val id = item.url ?: ""
                if(id.isNotEmpty()&&pIds.contains(id)){
                    val tmpIdx=pIds.indexOf(id)
                    val tempData=rhythmScores!!.get(tmpIdx)
                    // A matching record whose score is null sets -1 on the file.
                    item.score=tempData.score ?: -1
                }
            }
            adpHwAffix.setItems(cloudDataList)
        }
    }
    /** 提交补交接口并按需转发原始消息(作业/文本) */
    fun submitFallbackRequest(fallbackData:String) {
        // Posts the fallback request for this class, student and homework. With code 0 and data
        // present, the reply's content goes to to_Account with the reply's own message type when
        // both strings are non-empty. A non-empty fallbackData is then wrapped in MsgTxtModel,
        // serialized with Gson and sent as a text message to the student, and the screen closes.
        dataLoading.show()
        var dateParam=LinkedHashMap<String,Any>()
        dateParam.put("ClassId",classId)
        dateParam.put("StudentsId",studentId)
        dateParam.put("HomeWorkId",homeworkId)
        ApiClient.getHomeworkFallback(dateParam,{
            dataLoading.dismiss()
            if(it.code==0) {
                val tData = it.data
                if (tData!=null){
                    val content = tData.content?:""
                    val toAcc = tData.to_Account?:""
                    val tType = tData.type
                    val tLen = toAcc.length
                    val cLen = content.length
                    if(tLen>0&&cLen>0){
                        //代表需要转发消息(作业/文本)
                        MsgGroupManager.getInstance().sendText(tType, content, toAcc, 1)
                    }
                    //发送文本消息给学生
                    if(fallbackData.length>0){
                        val mTxt= MsgTxtModel()
                        mTxt.text = fallbackData
                        val jsonData = Gson().toJson(mTxt)
                        MsgGroupManager.getInstance().sendText(MsgTypes.getTextType(),jsonData, studentId, 1)
                    }
                    // The screen closes whenever data is present, even if neither message was
                    // sent. Null data or a non-zero code only shows a toast and keeps the screen
                    // open.
                    finish()
                }else{
                    ToastUtils.show("data is empty")
                }
            }else{
                ToastUtils.show(it.message)
            }
        },{code,msg->
            dataLoading.dismiss()
            ToastUtils.show(msg)
        })
    }
    //设置监听
    private fun setListeners() {
        // Wires clicks, keyboard changes, list item callbacks and the comment text watcher. It
        // uses views and adapters created in createContentView, and initViews calls it last, after
        // setting the default visibilities.
        ivBack.setOnClickListener(this)
        btnSure.setOnClickListener(this)
        btnRepulse.setOnClickListener(this)
        KeyboardListener.attachTo(this).setListener(object : KeyboardListener.OnKeyboardChangeListener {
            // Shifts the section container up by the keyboard height so the comment form stays in
            // view. Setting scrollY moves nsvRoot's content within its own bounds and does not
            // change nsv's scroll position.
            override fun onKeyboardShow(height: Int) {
                keyboardScrolled = true
                nsvRoot.scrollY=height
            }
            override fun onKeyboardHide() {
                if (keyboardScrolled) {
                    nsvRoot.scrollY=0
                    keyboardScrolled = false
                }
            }
            override fun onKeyboardChange(keyboardHeight: Int) {}
        })

        // 作业对象点击事件 hwType=6/7
        hdHwCHAdp.setOnItemClickListener(object : HDHwCHAdp.OnItemClickListener {
            override fun onItemClick(position: Int, itemData: HaveCourseWareHwModel) {
                // Only practice-audio rows (types 6 and 7) open a dialog; the placeholder type -1
                // and every other type do nothing in this listener.
                when (itemData.hwType) {
                    6 -> showHwPracticeDialog(itemData) // 弹窗打开
                    7 -> showHwPracticeDialog(itemData) // 弹窗打开
                    -1 -> {} // 暂无作业，不处理
                }
            }
        })

        // VIP课后作业点击事件
        hdHwVipAdp.setOnItemClickListener(object : HDHwCHAdp.OnItemClickListener {
            override fun onItemClick(position: Int, itemData: HaveCourseWareHwModel) {
                when (itemData.hwType) {
                    6 -> showHwPracticeDialog(itemData)
                    7 -> showHwPracticeDialog(itemData)
                    -1 -> {}
                }
            }
        })

        etHwComment.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // The count is recomputed from the current text rather than the Editable argument.
                // An empty box disables btnSure and resets the counter to 200.
                val tStr=etHwComment.text.toString()
                var tLen=0
                if(tStr.isNotEmpty()){
                    btnSure.isEnabled=true
                    tLen=200-tStr.length
                }else{
                    btnSure.isEnabled=false
                    tLen=200
                }
                tvCommentNum.text=tLen.toString()
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })
        hdHwVideo.setListener(object : HDHwVideoAdp.VideoItemListener {
            override fun onItemPlay(position: Int, itemData: HomeworkVideoListModel) {
                //播放
                if(!CommonUtils.isFastClickA(500)){
                    // Playback navigates only when isFastClickA(500) returns false, and the item's
                    // video url is passed as the path extra.
                    ARouter
                        .getInstance().build("/jduo/NVideoPlayerAct")
                        .withString("path",itemData.videoUrl).navigation()
                }
            }

            override fun onItemCheck(position: Int, itemData: HomeworkVideoListModel) {
               // The check callback opens the share dialog for the tapped submitted video.
               showVideoShareDialog(itemData)
            }

            override fun onItemDelete(position: Int, itemData: HomeworkVideoListModel) {

            }
        })
        adpHwAffix.setListener(object : HwAffixAdp.AffixItemListener {
            override fun onItemClick(itemData: NewHomeworkGetInfoModel.DataBean.CloudDataBean) {

            }

            // Opens the rhythm training record screen for this homework and student, passing the
            // file url as MusicId, the same value used to match scores.
            override fun onScoreClick(itemData: NewHomeworkGetInfoModel.DataBean.CloudDataBean) {
                val musicId=itemData.url ?: ""
                //打开
                ARouter
                    .getInstance().build("/jduo/RhythmTrainRecordAct")
                    .withString("HomeworkId",homeworkId)
                    .withString("StudentId",studentId)
                    .withString("MusicId", musicId).navigation()
            }

        })
    }

    /**
     * Opens HomeworkListPopup with the homework id and the row's id, title and hwJson. For type 6
     * and 7 rows, that hwJson is the Gson-serialized practice list built in bindHomeworkData, or
     * an empty string when that list was missing.
     */
    private fun showHwPracticeDialog(tData: HaveCourseWareHwModel) {
        val number = tData.hwId
        val title = tData.hwTitle
        val cJson = tData.hwJson
        //打开
        val dialog = HomeworkListPopup(this)
        dialog.setup(homeworkId, number, title, cJson, "")
        dialog.show()
    }
    /**
     * Builds a share link from the token-based base URL plus the video url, the student name, the
     * institution nickname, the pack name and the homework title, each URL-encoded. A base that
     * already contains a question mark gets the parameters after an ampersand; any other base gets
     * them after a question mark. An empty base URL means no dialog is shown.
     */
    private fun showVideoShareDialog(tData: HomeworkVideoListModel) {
        // 使用ShareDialog进行分享
        val uInfo = UserSession.getInstance()
        val mToken = uInfo.token
        var shareUrl = CloudUrlBuilder.getInstance().buildIntlUrl(mToken)
        if(shareUrl.isNotEmpty()){
            if(shareUrl.contains("?")){
                shareUrl=shareUrl+"&videoUrl=${encParam(tData.videoUrl)}&playUser=${encParam(tData.name)}&mechNickName=${encParam(mechanismNickName)}&courseName=${encParam(packName)}&title=${encParam(hwTitleText)}";
            }else{
                shareUrl=shareUrl+"?videoUrl=${encParam(tData.videoUrl)}&playUser=${encParam(tData.name)}&mechNickName=${encParam(mechanismNickName)}&courseName=${encParam(packName)}&title=${encParam(hwTitleText)}";
            }
            val content = tData.content
            // The share title is the student's name followed by the localized hw_detail1 suffix.
            val title = tData.name+getString(R.string.hw_detail1)
            val coverUrl = tData.coverUrl
            val shareDialog = ShareDialog(activityContext)
            shareDialog.setShareListener(object : ShareDialog.OnShareListener {
                override fun onShare(shareType: String, dialog: ShareDialog) {
                    // The save-to-album choice downloads the video instead of sharing it; every
                    // other share type goes to ShareDialog.share with the link built above.
                    if (CommonUtils.isEqualOrBothEmpty(shareType, "ShareToSaveAlbum")){
                        // 下载视频
                        downloadVideo(tData.videoUrl,tData.title)
                    } else {
                        // 执行分享操作
                        shareDialog.share(shareType, content, title, shareUrl, coverUrl)
                    }
                }
            })
            shareDialog.show()
        }
    }
    /**
     * URL-encodes with UTF-8 using the form encoder, so null becomes an empty parameter and a
     * space becomes a plus sign; for example, Lesson 3/8 becomes Lesson+3%2F8.
     */
    private fun encParam(v: String?): String = URLEncoder.encode(v ?: "", "UTF-8")

    /**
     * Asks VideoDownloader to check permission first. When permission is granted, the download
     * starts with a SaveResultCallback bound to this activity; when it is denied, the loading
     * dialog is dismissed.
     */
    private fun downloadVideo(videoUrl: String, videoTitle: String) {
        VideoDownloader.checkPermissionThenDownload(
            context = this,
            downloadUrl = videoUrl,
            checkResult = object : VideoDownloader.PermissionCheckResult {
                override fun onPermitted() {
                    // The toast and the dialog are posted with runOnUiThread, so they reach the UI
                    // thread whichever thread delivers the permission result.
                    runOnUiThread{
                        ToastUtils.show("\u89c6\u9891\u5f00\u59cb\u4e0b\u8f7d")
                        dataLoading.show()
                    }
                    VideoDownloader.download(this@HomeworkDetailsActivity,
                        videoUrl,
                        SaveResultCallback(this@HomeworkDetailsActivity)
                    )
                }

                override fun onDenied() {
                    dataLoading.dismiss()
                }
            }
        )
    }
    //点击
    override fun onClick(v: View) {
       // Clicks for which isFastClickA(500) returns true are dropped before dispatch. Back
       // finishes the activity, confirm submits the teacher comment, and resubmit opens an
       // OptionPopup with cancel and confirm whose choice goes to OptionConfirmListener.
       if(CommonUtils.isFastClickA(500)){
          return
       }
        if(v==ivBack){
            finish()
        }else if(v==btnSure){
            //提交评论
            submitTeacherComment()
        }else if(v==btnRepulse){
            //重新提交 -> 弹框
            val textCancel=activityContext.getString(R.string.cancel)
            val textSure= activityContext.getString(R.string.base_sure)
            val tDia= OptionPopup(this@HomeworkDetailsActivity)
            val mList=listOf(textCancel,textSure)
            val mColor= mutableListOf(1,0)
            tDia.setOptions(mList,mColor)
            tDia.setOptionListener(OptionConfirmListener(textSure,this))
            tDia.show()
        }
    }


    // 作业列表
    private fun bindHomeworkData(tData:NewHomeworkGetInfoModel.DataBean?){
        // Fills every section from one homework info result; a null result changes nothing. It
        // sets the titles and time, merges rhythm scores, stores the submission fields and builds
        // the homework lists. Finally the submission status selects the status icon and text, and
        // which of the video, comment and entry sections are shown.
        if (tData != null) {
            // 头部标题
            val cNickName = tData.className ?: ""
            tvTitle.text=cNickName

            // 保存作业标题信息（用于视频分享）
            mechanismNickName = tData.mechanismNickName ?: ""
            packName = tData.packName ?: ""
            packId = tData.packId ?: ""

            //次级标题
            courseTitleText = if ((tData.packId ?: "").length>0){
                "${tData.packName ?: ""} ${tData.packNumber}/${tData.classHour}"
            }else{
                getString(R.string.hw_detail2)
            }
            // With a packId the subtitle reads the pack name, then packNumber/classHour, for
            // example "Piano 3/12". Without one it is the fixed hw_detail2 text. The same string
            // is reused as the share title.
            hwTitleText = courseTitleText
            tvCourseName.text=courseTitleText

            // 课程类型
            val cType = tData.category ?: ""
            val courseType= tData.courseType ?: ""
            val cCourse = tData.courseName ?: ""
            // 使用 UserSession 统一格式化拼接
            tvCourseType.text = UserSession.getInstance().formatCourseTitle(cType, courseType, cCourse)

            //作业创建时间
            val tTimeStamp = tData.createAt?:0L
            // createAt is in seconds, so it is multiplied by 1000 before the millisecond-based
            // formatter.
            tvHwTime.text=CommonUtils.formatTimeLocale("yyyy-MM-dd HH:mm", tTimeStamp*1000L)

            //学习内容安排
            val tList= listOf(tData.studyContent ?: "")
            learnCAdp.setItems(tList)

            // 参考文件
            cloudDataList = tData.clouIdData
            // The merge here does the same work as applyRhythmScores, so scores fetched just
            // before this bind are applied before the adapter first receives the list.
            if(!cloudDataList.isNullOrEmpty()){
                if (!rhythmScores.isNullOrEmpty()){
                    // 生成匹配数据
                    val pIds = ArrayList<String>()
                    for(ele in rhythmScores!!){
                        val id = ele.musicId ?: ""
                        pIds.add(id)
                    }
                    for(item in cloudDataList!!){
                        val id = item.url ?: ""
                        if(id.isNotEmpty()&&pIds.contains(id)){
                            val tmpIdx=pIds.indexOf(id)
                            val tempData=rhythmScores!!.get(tmpIdx)
                            item.score=tempData.score ?: -1
                        }
                    }
                }
            }

            // A null or empty file list hides the block and clears its adapter, so stale files
            // from a previous bind do not remain.
            if(cloudDataList.isNullOrEmpty()){
                llHwAffix.visibility=View.GONE
                adpHwAffix.setItems(null)
            }else{
                llHwAffix.visibility=View.VISIBLE
                adpHwAffix.setItems(cloudDataList)
            }

            //根据状态不同 更新当前页面
            val timflowData = tData.homeworkLearningProces
            // Local copies default to zero or empty when homeworkLearningProces or its homework is
            // null, which leads to the not-submitted branch at the end.
            var stuSummitTime=0L
            var teacherTime = 0L
            var mSummitStatus = 0  // 0未做 1已做 2再次提交
            var mSubmitContent=""
            var mTeacherContent=""
            if (timflowData != null) {
                accountId = timflowData.accountId ?:""
                val subHW = timflowData.homework
                if (subHW != null) {
                    stuSummitTime = subHW.submitTime ?: 0L // 提交时间
                    teacherTime = subHW.teacherTime ?:0L
                    mSubmitContent =subHW.submitContent ?:""
                    mTeacherContent=subHW.teacherContent ?:""
                    mSummitStatus = subHW.stuSummitStatus ?:0 //1已提交，2再次提交
                }
            }
            // These fields are stored before any parsing below, because the parse methods copy
            // submitTime and cpId into each model.
            submitTime=stuSummitTime //保存提交时间
            this.teacherTime=teacherTime //保存老师提交时间
            cpId = tData.cpId ?: ""

            // A non-empty packId selects the structured lists; otherwise only the plain-text
            // homeworkContent is shown.
            if(packId.isNotEmpty()){
                // 有packId：CHJson展示
                rvHwCN.visibility=View.GONE
                rvHwCH.visibility=View.VISIBLE
                // The VIP adapter is emptied first, so a reload that finds no VIP rows does not
                // keep rows from the previous bind.
                hdHwVipAdp.setItems(ArrayList<HaveCourseWareHwModel>())
                var homeworkJson = tData.homeworkJson?:""
                var videoUrls = tData.homeVideoUrls?:""
                var vipVideoUrls = tData.vipVideoUrls?:""
                var vipHomeworkJson = tData.vipHomeworkJson?:""

                val aHwData= ArrayList<HaveCourseWareHwModel>()
                if(homeworkJson.isNotEmpty()) {
                    // cpId "dlx" selects the HomeWorkType parsers keyed by number; every other
                    // cpId uses the resource_category_id parsers keyed by id. Apart from that,
                    // both branches go through the same steps.
                    if(cpId=="dlx"){
                        var subHW: MutableList<String>?=null
                        var subHW2: MutableList<String>?=null
                        //已提交作业id：普通 / 提高(isPromote)
                        if(mSubmitContent.length>0){
                            // Submitted videos are split by isPromote: ids of ordinary ones
                            // (subHW) mark main and video rows as Uploaded, and ids of promoted
                            // ones (subHW2) mark VIP rows. Each list stays null when there is no
                            // entry of its kind; for example, two promoted videos leave subHW
                            // null, so no main row is marked.
                            val tArray=JsonUtils.parseList(mSubmitContent,HomeworkVideoListModel::class.java)
                            val tArray2 = tArray.filter { !it.isPromote }
                            if(!tArray2.isNullOrEmpty()){
                                subHW = tArray2.map { it.id }.toMutableList()
                            }
                            val tArray3 = tArray.filter { it.isPromote }
                            if(!tArray3.isNullOrEmpty()){
                                subHW2 = tArray3.map { it.id }.toMutableList()
                            }
                        }
                        // 正常课程
                        var list = parseTypedHomeworkList(homeworkJson)
                        // Video rows and VIP rows are considered only when the main list is
                        // non-empty, so a homework_json of [] hides the VIP block and adds no
                        // video rows.
                        if(list.isNotEmpty()){
                            for(item in list){
                                val tid=item.hwId
                                if(tid.isNotEmpty() && subHW!=null &&!subHW.isNullOrEmpty() && subHW.contains(tid) ){
                                    item.hwUploadStatus = "Uploaded"
                                }
                            }
                            if(videoUrls.isNotEmpty()){
                                var videoItems = parseTypedHomeworkItems(videoUrls)
                                if(videoItems.isNotEmpty()){
                                    aHwData.addAll(videoItems)
                                }
                                if(aHwData.isNotEmpty()){
                                    for(item in aHwData){
                                        val tid=item.hwId
                                        if(tid.isNotEmpty() && subHW!=null && !subHW.isNullOrEmpty() && subHW.contains(tid) ){
                                            item.hwUploadStatus = "Uploaded"
                                        }
                                    }
                                }
                            }
                            // VIP课后作业: 数据源为 vip_video_urls + vip_homework_json
                            if(vipVideoUrls.isNotEmpty() || vipHomeworkJson.isNotEmpty()){
                                // VIP rows are the VIP video items followed by the VIP homework
                                // items, and the block is shown only if at least one of them
                                // parsed.
                                var vipList = ArrayList<HaveCourseWareHwModel>()
                                var vipList2= parseTypedHomeworkItems(vipVideoUrls)
                                if(vipList2.isNotEmpty()){
                                    vipList.addAll(vipList2)
                                }
                                var vipList3= parseTypedHomeworkItems(vipHomeworkJson)
                                if(vipList3.isNotEmpty()){
                                    vipList.addAll(vipList3)
                                }
                                if(vipList.isNotEmpty()){
                                    llVip.visibility = View.VISIBLE
                                    for(item in vipList){
                                        val tid=item.hwId
                                        if(tid.isNotEmpty() && subHW2!=null &&!subHW2.isNullOrEmpty() && subHW2.contains(tid) ){
                                            item.hwUploadStatus = "Uploaded"
                                        }
                                    }
                                } else {
                                    llVip.visibility = View.GONE
                                }
                                hdHwVipAdp.setItems(vipList)
                            }else{
                                llVip.visibility = View.GONE
                            }
                        }else{
                            llVip.visibility = View.GONE
                        }
                        // The main adapter is replaced with the parsed rows here; audio and video
                        // rows are appended to it after this branch.
                        hdHwCHAdp.setItems(list)
                    }else{
                        var subHW: MutableList<String>?=null
                        var subHW2: MutableList<String>?=null
                        //已提交作业id：普通 / 提高(isPromote)
                        if(mSubmitContent.length>0){
                            val tArray=JsonUtils.parseList(mSubmitContent,HomeworkVideoListModel::class.java)
                            val tArray2 = tArray.filter { !it.isPromote }
                            if(!tArray2.isNullOrEmpty()){
                                subHW = tArray2.map { it.id }.toMutableList()
                            }
                            val tArray3 = tArray.filter { it.isPromote }
                            if(!tArray3.isNullOrEmpty()){
                                subHW2 = tArray3.map { it.id }.toMutableList()
                            }
                        }
                        //正常课程
                        var list = parseResourceListOrPlaceholder(homeworkJson)
                        if(list.isNotEmpty()){
                            for(item in list){
                                val tid=item.hwId
                                if(tid.isNotEmpty() && subHW!=null &&!subHW.isNullOrEmpty() && subHW.contains(tid) ){
                                    item.hwUploadStatus = "Uploaded"
                                }
                            }
                            if(videoUrls.isNotEmpty()){
                                var videoItems = parseResourceList(videoUrls)
                                if(videoItems.isNotEmpty()){
                                    aHwData.addAll(videoItems)
                                }
                                if(aHwData.isNotEmpty()){
                                    for(item in aHwData){
                                        val tid=item.hwId
                                        if(tid.isNotEmpty() && subHW!=null && !subHW.isNullOrEmpty() && subHW.contains(tid) ){
                                            item.hwUploadStatus = "Uploaded"
                                        }
                                    }
                                }
                            }
                            // VIP课后作业: 数据源为 vip_video_urls + vip_homework_json
                            if(vipVideoUrls.isNotEmpty() || vipHomeworkJson.isNotEmpty()){
                                var vipList = ArrayList<HaveCourseWareHwModel>()
                                var vipList2= parseResourceList(vipVideoUrls)
                                if(vipList2.isNotEmpty()){
                                    vipList.addAll(vipList2)
                                }
                                var vipList3= parseResourceList(vipHomeworkJson)
                                if(vipList3.isNotEmpty()){
                                    vipList.addAll(vipList3)
                                }
                                if(vipList.isNotEmpty()){
                                    llVip.visibility = View.VISIBLE
                                    for(item in vipList){
                                        val tid=item.hwId
                                        if(tid.isNotEmpty() && subHW2!=null &&!subHW2.isNullOrEmpty() && subHW2.contains(tid) ){
                                            item.hwUploadStatus = "Uploaded"
                                        }
                                    }
                                } else {
                                    llVip.visibility = View.GONE
                                }
                                hdHwVipAdp.setItems(vipList)
                            }else{
                                llVip.visibility = View.GONE
                            }
                        }else{
                            llVip.visibility = View.GONE
                        }
                        hdHwCHAdp.setItems(list)
                    }
                } else {
                    // 作业为空：添加占位项并隐藏VIP
                    llVip.visibility = View.GONE
                    // An empty homework_json string always yields the single placeholder row,
                    // which sets hasNoHomework.
                    var list = parseResourceListOrPlaceholder(homeworkJson)
                    hdHwCHAdp.setItems(list)
                }
                // ==================== 音频对象（hwType=6） ====================
                val audioList = tData.audioPracticeList
                // Each practice group becomes one type 6 row whose hwSubTitle encodes progress
                // from genlian_list. An entry counts as done when its number is above 0, so
                // numbers [2,0,1,0] give 2 of 4 and "1", all positive numbers give "2", and no
                // positive numbers or a missing list give "0".
                if (audioList != null && audioList.isNotEmpty()) {
                    val hwItems = ArrayList<HaveCourseWareHwModel>()
                    for (item in audioList) {
                        val speedId = item.id ?: 0
                        val speedArray = item.genlian_list
                        val speedItem = HaveCourseWareHwModel()
                        speedItem.hwType = 6
                        speedItem.hwId = speedId.toString()
                        speedItem.hwTitle = item.name ?: ""
                        if (speedArray != null && speedArray.isNotEmpty()) {
                            // hwJson仍然完整存储数组数据，供弹窗使用
                            speedItem.hwJson = Gson().toJson(speedArray)
                            // hwSubTitle存储完成状态: 0=未开始, 1=进行中, 2=已完成
                            val totalCount = speedArray.size
                            // A null number counts as 0, so such an entry is treated as not done.
                            val completedCount = speedArray.count { (it.number ?: 0) > 0 }
                            speedItem.hwSubTitle = when {
                                completedCount == 0 -> "0"
                                completedCount == totalCount -> "2"
                                else -> "1"
                            }
                        } else {
                            speedItem.hwJson = ""
                            speedItem.hwSubTitle = "0"
                        }
                        hwItems.add(speedItem)
                    }
                    // addItems appends after the homework rows set above rather than replacing
                    // them.
                    hdHwCHAdp.addItems(hwItems)
                }

                // ==================== homeVideoUrls 解析出的对象 ====================
                if (aHwData.isNotEmpty()) {
                    // Rows parsed from homeVideoUrls are appended last, after the audio practice
                    // rows.
                    hdHwCHAdp.addItems(aHwData)
                }

                // ==================== 音频对象VIP（hwType=7） ====================
                val vipAudioList = tData.vipAudioPracticeList
                // VIP practice groups are converted the same way, but with type 7, and are
                // appended to the VIP adapter after any VIP homework rows.
                if (vipAudioList != null && vipAudioList.isNotEmpty()) {
                    val vipHwItems = ArrayList<HaveCourseWareHwModel>()
                    for (item in vipAudioList) {
                        val speedId = item.id ?: 0
                        val speedArray = item.genlian_list
                        val speedItem = HaveCourseWareHwModel()
                        speedItem.hwType = 7
                        speedItem.hwId = speedId.toString()
                        speedItem.hwTitle = item.name ?: ""
                        if (speedArray != null && speedArray.isNotEmpty()) {
                            // hwJson仍然完整存储数组数据，供弹窗使用
                            speedItem.hwJson = Gson().toJson(speedArray)
                            // hwSubTitle存储完成状态: 0=未开始, 1=进行中, 2=已完成
                            val totalCount = speedArray.size
                            val completedCount = speedArray.count { (it.number ?: 0) > 0 }
                            speedItem.hwSubTitle = when {
                                completedCount == 0 -> "0"
                                completedCount == totalCount -> "2"
                                else -> "1"
                            }
                        } else {
                            speedItem.hwJson = ""
                            speedItem.hwSubTitle = "0"
                        }
                        vipHwItems.add(speedItem)
                    }
                    // The VIP block is made visible here even if an earlier step hid it, because
                    // practice groups alone are enough to show it.
                    llVip.visibility = View.VISIBLE
                    hdHwVipAdp.addItems(vipHwItems)
                }

            } else {
                // 无packId：纯文本展示
                rvHwCN.visibility=View.VISIBLE
                rvHwCH.visibility=View.GONE
                llVip.visibility = View.GONE
                var textList = tData.homeworkContent?:""
                var list = listOf(textList)
                hwCNAdp.setItems(list)
            }

            //作业状态
            if(mSummitStatus==1){
                //作业已提交
                ivHwStatus.setImageResource(R.drawable.yitijiao_hui)
                // The same icon is used for statuses 1 and 2 and is told apart only by the tint,
                // gray here and orange for re-upload.
                ivHwStatus.setColorFilter(ThemeColors.colorGrayMid, PorterDuff.Mode.SRC_ATOP)
                tvHwStatus.text=activityContext.getString(R.string.hw_submitted_str)
                tvHwStatus.setTextColor(ThemeColors.colorGrayMid)
                llHwVideo.visibility=View.VISIBLE
                llTeacherCommentLayout.visibility=View.VISIBLE
                if (mSubmitContent.length>0){
                    val tArray=JsonUtils.parseList(mSubmitContent,HomeworkVideoListModel::class.java)
                    // true is passed to setData only for submitted homework; the re-upload and
                    // not-done branches pass false.
                    hdHwVideo.setData(tArray,true)
                }else{
                    hdHwVideo.setData(null,true)
                }

                // The avatar and name default to empty strings when teacherUser is null, so the
                // loader falls back to the placeholder drawable.
                var teacherHeader = ""
                var teacherName = ""
                tData.teacherUser?.let {
                    teacherHeader = it.headerImage?:""
                    teacherName = it.name?:"" //老师名字
                }
                //老师头像
                ImageLoader2.getInstanceLazy().loadWithSize(activityContext, ivTeacherIcon, teacherHeader,
                    ivTeacherIcon.getWidth(),R.drawable.zhanwei_yuan_duo)
                tvTeacherName.text=teacherName

                //老师评价 - teacherTime 为 0 时展示提交区域，否则展示已评论区域
                if (teacherTime > 0) {
                    //已评论状态
                    btnSure.visibility=View.GONE
                    // Both the title-bar confirm button and resubmit hide once a comment exists,
                    // so no second comment can be started from this screen.
                    btnRepulse.visibility=View.GONE
                    //显示已评论区域，隐藏评论提交区域
                    llHaveComments.visibility=View.VISIBLE
                    llDoComment.visibility=View.GONE

                    tvTCTime.visibility=View.VISIBLE
                    llHwStar.visibility=View.VISIBLE
                    tvTCC.visibility=View.VISIBLE

                    //老师评论时间
                    val tHwTime=CommonUtils.formatTimeLocale("yyyy-MM-dd HH:mm",teacherTime*1000L)
                    tvTCTime.text=tHwTime
                    //评分星
                    val starCount = (timflowData?.teacherScore ?:0).coerceIn(0,5)
                    val emptyCount= 5-starCount
                    fillTeacherStars(llHwStar, starCount, emptyCount)

                    //老师评论内容
                    tvTCC.text=mTeacherContent
                } else {
                    //未评论状态
                    btnSure.visibility=View.VISIBLE
                    // The confirm button becomes visible here but stays disabled until the comment
                    // box has text.
                    btnRepulse.visibility=View.VISIBLE
                    //显示评论提交区域，隐藏已评论区域
                    llHaveComments.visibility=View.GONE
                    llDoComment.visibility=View.VISIBLE

                    tvTCTime.visibility=View.GONE
                    llHwStar.visibility=View.GONE
                }
            }else if(mSummitStatus==2){
                //作业需再次提交
                ivHwStatus.setImageResource(R.drawable.yitijiao_hui)
                ivHwStatus.setColorFilter(ThemeColors.colorOrange, PorterDuff.Mode.SRC_ATOP)

                tvHwStatus.text=activityContext.getString(R.string.hw_re_upload_str)
                tvHwStatus.setTextColor(ThemeColors.colorOrange)
                //再次提交
                if (mSubmitContent.length>0){
                    llHwVideo.visibility=View.VISIBLE
                    val tArray=JsonUtils.parseList(mSubmitContent,HomeworkVideoListModel::class.java)
                    hdHwVideo.setData(tArray,false)
                }else{
                    llHwVideo.visibility=View.GONE
                    hdHwVideo.setData(null,false)
                }
                llTeacherCommentLayout.visibility=View.GONE
            }else{
                //作业未提交
                ivHwStatus.setImageResource(R.drawable.task)
                ivHwStatus.setColorFilter(ThemeColors.colorOrange, PorterDuff.Mode.SRC_ATOP)
                tvHwStatus.text=activityContext.getString(R.string.hw_no_doing_str)
                tvHwStatus.setTextColor(ThemeColors.colorOrange)

                if (mSubmitContent.length>0){
                    llHwVideo.visibility=View.VISIBLE
                    val tArray=JsonUtils.parseList(mSubmitContent,HomeworkVideoListModel::class.java)
                    hdHwVideo.setData(tArray,false)
                }else{
                    llHwVideo.visibility=View.GONE
                    hdHwVideo.setData(null,false)
                }
                llTeacherCommentLayout.visibility=View.GONE
            }
        }
    }



    override fun getLayoutId() = 0

    /**
     * Sets the default state before any data arrives: the plain-text list shown, and the
     * structured list, reference files, VIP, audio, video and both comment parts hidden. The
     * confirm button is hidden and disabled. Listeners are attached last, so the views from
     * createContentView must already exist.
     */
    override fun initViews() {
        // 作业资源默认显示CNJson
        rvHwCN.visibility = View.VISIBLE
        rvHwCH.visibility = View.GONE
        llHwAffix.visibility = View.GONE
        btnRepulse.visibility = View.GONE

        // 评论区域默认隐藏
        llHaveComments.visibility = View.GONE

        llDoComment.visibility = View.GONE
        llHwAudio.visibility=View.GONE
        llHwVideo.visibility=View.GONE

        // 初始状态下，按钮禁用
        btnSure.visibility = View.GONE
        btnSure.isEnabled=false
        // VIP课后作业默认隐藏
        llVip.visibility = View.GONE
        setListeners()
    }
    /**
     * The unregister call pairs with the register call in initLoadingData, so the bus stops
     * delivering events once the activity is destroyed.
     */
    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /** EventBus刷新事件 */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(msg: String) {
        // Receives String events on the main thread. Only EB_RefreshHomework reacts, rerunning the
        // full load chain from the rhythm records; any other string posted on the bus is ignored.
        when (msg) {
            "EB_RefreshHomework" -> {
                // 重新加载作业数据
                loadRhythmRecords(false)
            }

        }
    }
}
