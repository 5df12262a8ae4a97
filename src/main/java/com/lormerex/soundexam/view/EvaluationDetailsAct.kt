/*
 * Shows the details of one evaluation record, building every view in code and filling it from a
 * network request. The intent extras give the record id, student and exam index; loadRecord then
 * fetches the record, parses its resultJson and picks one of four result layouts by problemTypes.
 * Types 2 and 3 also start a resource download whose callback fills the matching result view on
 * the main thread. A playback control in the top bar toggles the recording stored in musicUrl
 * through audioPlayer, and its selected state follows the player, the pause hook and the progress
 * callback. A scoring panel can post a changed star count, which reloads the record, or trigger a
 * retest that broadcasts an event and moves to SingRhythmAct.
 */
package com.lormerex.soundexam.view

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.StateListDrawable
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.android.volley.Response
import com.android.volley.VolleyError
import com.lormerex.soundexam.ApiRequests
import com.lormerex.soundexam.BaseNetModel
import com.lormerex.soundexam.R
import com.lormerex.soundexam.base.BaseActivity
import com.lormerex.soundexam.base.BaseLinearLayout
import com.lormerex.soundexam.bean.ExamRecordBean
import com.lormerex.soundexam.bean.SocketMessageBean
import com.lormerex.soundexam.custom.AccelerandoLayout
import com.lormerex.soundexam.custom.RhythmSingLayout
import com.lormerex.soundexam.gp.ExamResourceLoader
import com.lormerex.soundexam.gp.GpExamBean
import com.lormerex.soundexam.util.AudioPlayer
import com.lormerex.soundexam.util.Logger
import com.lormerex.soundexam.util.ToastUtil
import com.lormerex.soundexam.util.UserPrefs
import com.lormerex.soundexam.util.ViewFactory
import com.lormerex.soundexam.util.ViewLayoutHelper
import com.google.gson.Gson
import org.greenrobot.eventbus.EventBus

/**
 * Acts as the click listener for its own views; onClick tells them apart by reference, so every
 * view wired in bindClickListeners needs a branch there.
 */
class EvaluationDetailsAct : BaseActivity(), View.OnClickListener {
    // 根布局
    private lateinit var rootLayout: RelativeLayout

    // 顶部tab布局
    private lateinit var topTabLayout: RelativeLayout

    // 返回按钮
    private lateinit var backButton: AppCompatImageView

    // 结束按钮
    private lateinit var finishButton: AppCompatImageView

    // 标题
    private lateinit var titleView: AppCompatTextView

    // 测试按钮
    lateinit var startButton: AppCompatTextView

    // 加速层
    lateinit var accelerandoLayout: AccelerandoLayout

    // 节奏演唱层
    lateinit var rhythmSingLayout: RhythmSingLayout

    // 演唱结果页控件
    private lateinit var singMusicResultView: SingMusicResultView

    // 播放结果页控件
    private lateinit var playMusicResultView: PlayMusicResultView

     // 打分结果控件
    private lateinit var scoringResultView: ScoringResultView

    // 回放控件
    lateinit var playBackLayout: BaseLinearLayout

    /**
     * Used only to turn the record's resultJson string into an ExamRecordBean.ResultBean.
     */
    val gson = Gson()

    private val layoutHelper = ViewLayoutHelper.getInstance()

    private val viewFactory = ViewFactory.instance

    /**
     * One rule map is shared by every layout call in this class. The class only adds entries to it
     * and never removes any, so what each call receives depends on the order of the init steps.
     */
    private val layoutRules = HashMap<Int, Int>()

    /**
     * Filled from the "evalStuprmRecordId" extra. It is sent both when the record is fetched and
     * when the star score is changed.
     */
    var evalRecordId = ""
    private var studentName: String = ""
    /**
     * Sent back as the text of the retest event, together with examIndex as its value.
     */
    var studentId: String = ""
    /**
     * Stays at -1 when the intent carries no "examIndex" extra.
     */
    var examIndex = -1

    /**
     * Set from the parsed result each time a record loads, with "" when the result has no
     * musicUrl. It stays "" until a record with a non-empty resultJson arrives.
     */
    var musicUrl: String = ""
    /**
     * Created in initAudioPlayer, so onPause and the playback click depend on initData having
     * already run.
     */
    lateinit var audioPlayer: AudioPlayer

    /**
     * Returns 0 as the resource id, because the screen is built in code by createContentView.
     */
    override val layoutId: Int
        get() = 0

    /**
     * Builds the whole tree on a RelativeLayout root. Child order sets z-order: the top bar and
     * scoring panel come first, then the result layers, then the test button last, so it is drawn
     * on top.
     */
    override fun createContentView(): View {
        val factory = ViewFactory.instance
        rootLayout = factory.createLayout(activityContext)
        rootLayout.setBackgroundResource(R.drawable.ic_eaxm_bg)

        //----------------- 添加顶部tab控件 -----------------//
        initTopBar()
        // Runs after initTopBar, so the rule map it uses already holds the entries added for the
        // top-bar children.
        initResultViews()

        val buttonTextSize = layoutHelper.scaleWidthValue(34f)
        startButton = factory.createSingleLineTextView(
            activityContext,
            Color.WHITE,
            buttonTextSize,
            TextUtils.TruncateAt.END
        )
        startButton.text = "测试按钮"
        startButton.gravity = Gravity.CENTER
        // Adds horizontal centring to the shared map, which already holds the top-bar rules added
        // earlier.
        layoutRules.put(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE)
        layoutHelper.applyRelativeLayoutWithRules(
            startButton,
            layoutHelper.scaleWidth(286f),
            layoutHelper.scaleHeight(88f),
            layoutHelper.noMargin,
            layoutHelper.scaleHeight(948f),
            layoutHelper.noMargin,
            layoutHelper.noMargin,
            layoutRules
        )
        // Gives the button a rounded background in the fixed colour, with the radius scaled to
        // half of the 88-unit height.
        layoutHelper.setRoundBackground(
            startButton,
            0xff5895fb,
            layoutHelper.scaleWidthValue(44f),
            false
        )


        return rootLayout
    }

    override fun initViews() {
        // Each missing extra falls back to a default: "" for the ids, "测评" for the title and -1
        // for the index.
        evalRecordId = intent.getStringExtra("evalStuprmRecordId") ?: ""
        studentName = intent.getStringExtra("studentName") ?: "测评"
        studentId = intent.getStringExtra("studentId") ?: ""
        examIndex = intent.getIntExtra("examIndex", -1)
    }

    override fun initData() {
        initAudioPlayer()
        // Needs titleView, which createContentView creates, so the content view must exist before
        // this runs.
        titleView.text = studentName
        // With an empty id, the request is still sent, carrying "" as evalStuprmRecordId.
        loadRecord(evalRecordId)
    }

    override fun initListeners() {
        bindClickListeners()
    }

    /**
     * startButton only shows a tip; the back and close buttons both just finish the activity.
     */
    override fun onClick(view: View) {
        when (view) {
            startButton -> {
                ToastUtil.showNormalTip("测试按钮")
            }

            backButton, finishButton -> {
                finish()
            }

            playBackLayout -> {
                // The selected state doubles as the "playing" flag. A second tap stops the player
                // and clears the flag; otherwise it plays musicUrl and marks the control as
                // selected.
                if (playBackLayout.isSelected) {
                    audioPlayer.stop()
                    setPlayBackSelected(false)
                    return
                }
                playMusicFile()
                setPlayBackSelected(true)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Lets the two result views release what they hold when the activity is destroyed.
        playMusicResultView.release()
        singMusicResultView.resetView()
    }

    override fun onPause() {
        super.onPause()
        // Stops audio whenever the screen leaves the foreground and clears the selected state of
        // playBackLayout.
        audioPlayer.stop()
        // Keeps the icon in step with the stopped player, so the next tap starts playback again
        // instead of trying to stop it.
        setPlayBackSelected(false)
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * 结果页展示
     */
    private fun initResultViews() {
        // Both custom layers fill the parent, and each is passed the shared rule map as it stands
        // after the top bar was built.
        accelerandoLayout = AccelerandoLayout(activityContext)
        layoutHelper.applyRelativeRules(
            accelerandoLayout,
            layoutHelper.getMatchParent(),
            layoutHelper.getMatchParent(),
            layoutRules
        )
        rootLayout.addView(accelerandoLayout)

        rhythmSingLayout = RhythmSingLayout(activityContext)
        layoutHelper.applyRelativeRules(
            rhythmSingLayout,
            layoutHelper.getMatchParent(),
            layoutHelper.getMatchParent(),
            layoutRules
        )
        rootLayout.addView(rhythmSingLayout)

        singMusicResultView = SingMusicResultView(activityContext)
        layoutHelper.applyRelativeLayout(
            singMusicResultView,
            layoutHelper.getMatchParent(),
            layoutHelper.getMatchParent()
        )
        rootLayout.addView(singMusicResultView)
        // Stays hidden until a record of problem type 2 arrives. playMusicResultView below works
        // the same way for type 3.
        singMusicResultView.visibility = View.GONE


        playMusicResultView = PlayMusicResultView(activityContext)
        layoutHelper.applyRelativeLayout(
            playMusicResultView,
            layoutHelper.getMatchParent(),
            layoutHelper.getMatchParent()
        )
        rootLayout.addView(playMusicResultView)
        playMusicResultView.visibility = View.GONE

        // 默认隐藏
        accelerandoLayout.hide()
        rhythmSingLayout.hide()

    }

    /**
     * 顶部tab栏
     */
    private fun initTopBar() {
        topTabLayout = RelativeLayout(activityContext)
        layoutHelper.applyLayoutByTypeDefault(
            layoutHelper.getRelativeType(),
            topTabLayout,
            layoutHelper.getMatchParent(),
            layoutHelper.scaleHeight(140f),
            layoutHelper.noMargin,
            layoutHelper.noMargin
        )
        rootLayout.addView(topTabLayout)

        val iconSize = layoutHelper.getMinScaledSize(60f)
        backButton = AppCompatImageView(activityContext)
        backButton.scaleType = ImageView.ScaleType.FIT_CENTER
        // Vertical centring is put into the shared map, so it also reaches each later call that
        // passes the map.
        layoutRules.put(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE)
        layoutHelper.applyRelativeLayoutWithRules(
            backButton,
            iconSize,
            iconSize,
            layoutHelper.scaleWidth(54f),
            layoutHelper.noMargin,
            layoutHelper.noMargin,
            layoutHelper.noMargin,
            layoutRules
        )
        backButton.setImageResource(R.drawable.ic_back_blue)
        topTabLayout.addView(backButton)

        val titleSize = layoutHelper.scaleWidthValue(36f)
        titleView = viewFactory.createSingleLineTextView(
            activityContext,
            0xff131523.toInt(),
            titleSize,
            TextUtils.TruncateAt.END
        )
        titleView.text = "测评"
        layoutRules.put(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE)
        layoutHelper.applyRelativeLayoutWithRules(
            titleView,
            layoutHelper.getWrapContent(),
            layoutHelper.getWrapContent(),
            layoutHelper.scaleWidth(150f),
            layoutHelper.noMargin,
            layoutHelper.noMargin,
            layoutHelper.noMargin,
            layoutRules
        )
        topTabLayout.addView(titleView)

        finishButton = AppCompatImageView(activityContext)
        finishButton.scaleType = ImageView.ScaleType.FIT_CENTER
        layoutRules.put(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE)
        // Right alignment joins the map here. The close button and the playback control both sit
        // against the right edge, separated by their right margins (52 versus 162 scaled units).
        layoutRules.put(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE)
        layoutHelper.applyRelativeLayoutWithRules(
            finishButton,
            iconSize,
            iconSize,
            layoutHelper.noMargin,
            layoutHelper.noMargin,
            layoutHelper.scaleWidth(52f),
            layoutHelper.noMargin,
            layoutRules
        )
        finishButton.setImageResource(R.drawable.ic_close_white_blue)
        topTabLayout.addView(finishButton)

        // 初始化回放按钮
        initPlayBackLayout()
        // 记录评分布局
        scoringResultView = ScoringResultView(activityContext)
        // The scoring panel starts hidden and becomes visible only when a record loads with code
        // 200 and non-null data.
        scoringResultView.visibility = View.GONE
        rootLayout.addView(scoringResultView)
    }

    /**
     * 初始化播放控件（位于topbar右侧）
     */
    private fun initPlayBackLayout() {
        playBackLayout = BaseLinearLayout(activityContext)
        playBackLayout.setHorizontal()
        playBackLayout.gravity = Gravity.CENTER

        layoutRules.put(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE)
        layoutRules.put(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE)

        // Used as the right margin, not the width, which leaves room for the close button to its
        // right.
        val backLayoutWidth = layoutHelper.scaleWidth(162.0f)
        layoutHelper.applyRelativeLayoutWithRules(
            playBackLayout,
            layoutHelper.getWrapContent(),
            layoutHelper.getWrapContent(),
            layoutHelper.noMargin,
            layoutHelper.noMargin,
            backLayoutWidth,
            layoutHelper.noMargin,
            layoutRules
        )
        topTabLayout.addView(playBackLayout)
        // Hidden by default; only problem types 1 and 2 show it.
        setPlayBackVisible(false)

        val backTextSize = layoutHelper.scaleWidthValue(34f)
        val backTextColor = 0xff333752.toInt()
        val playBackTextView = viewFactory.createSingleLineTextView(
            activityContext,
            backTextColor,
            backTextSize,
            TextUtils.TruncateAt.END
        )
        playBackTextView.text = "录音回放"
        layoutHelper.applyLinearLayoutMargins(
            playBackTextView,
            layoutHelper.getWrapContent(),
            layoutHelper.getWrapContent(),
            layoutHelper.noMargin,
            layoutHelper.noMargin,
            layoutHelper.scaleWidth(8f),
            layoutHelper.noMargin
        )
        playBackLayout.addView(playBackTextView)

        val playSize = layoutHelper.scaleWidth(44f)
        val playIcon = AppCompatImageView(activityContext)
        playIcon.scaleType = ImageView.ScaleType.FIT_CENTER
        layoutHelper.applyLinearLayoutMargins(
            playIcon, playSize, playSize,
            layoutHelper.noMargin,
            layoutHelper.noMargin,
            layoutHelper.noMargin,
            layoutHelper.noMargin
        )
        // The selected state shows the stop icon and the default state the play icon. The selected
        // entry must be added before the empty state set, because StateListDrawable uses the first
        // entry that matches.
        val selectUnDrawable = ContextCompat.getDrawable(activityContext, R.drawable.ic_stop_blue)
        val selectDrawable =  ContextCompat.getDrawable(activityContext, R.drawable.ic_play_blue)
        val backgroundStateDrawable = StateListDrawable()
        backgroundStateDrawable.addState(intArrayOf(android.R.attr.state_selected), selectUnDrawable)
        backgroundStateDrawable.addState(intArrayOf(), selectDrawable)
        playIcon.background = backgroundStateDrawable
        playBackLayout.addView(playIcon)

    }

    /**
     * 更改星星数
     */
    private fun modifyStarScore(starScore: Int) {
        // The loading dialog is dismissed on both the response and the error path.
        loadingDialog.show()
        val param = HashMap<String, Any?>()
        param.put("evalStuprmRecordId",evalRecordId) // 测评记录id
        param.put("starNumSystem", starScore) // 本次获得星星数
        // Falls back to "" when no user id is stored.
        val teacherId = UserPrefs.getInstance().getString(UserPrefs.userIdKey, "")
        param.put("teacherId",teacherId) // 老师id

        ApiRequests.editStarNumSystem(param, object :  Response.Listener<BaseNetModel<Any>> {
            override fun onResponse(response: BaseNetModel<Any>) {
                loadingDialog.dismiss()
                if (response.code == 200) {
                    ToastUtil.showSuccessTip("修改评分成功")
                    // On success the record is fetched again, so the star total and button
                    // visibility reflect the new score.
                    loadRecord(evalRecordId) // 重新刷新
                }else {
                    ToastUtil.showFailTip("失败：${response.message}")
                }
            }
        },object :  Response.ErrorListener {
            override fun onErrorResponse(error: VolleyError) {
                loadingDialog.dismiss()
                ToastUtil.showFailTip("网络请求异常，请联系管理员")
            }
        })
    }

    /**
     * Any code other than 200 shows the server message. A 200 with null data, or with an empty
     * resultJson, leaves only the scoring panel and star total on screen.
     */
    private fun loadRecord(recordId: String) {
        val param = HashMap<String, Any?>()
        param.put("evalStuprmRecordId",recordId)

        ApiRequests.fetchProblemRecordDetail(param, object : Response.Listener<ExamRecordBean> {
            override fun onResponse(networkData: ExamRecordBean) {
                if (networkData.code == 200) {
                    val recordData = networkData.data
                    if (recordData != null) {
                        scoringResultView.visibility = View.VISIBLE

                        // 根据problemTypes展示不同结果
                        val resultStore = recordData.resultJson
                        Logger.warn("resultJson:$resultStore")
                        val starTotal = recordData.starNumTotal
                        scoringResultView.setScoreNum(starTotal)
                        if (!TextUtils.isEmpty(resultStore)) {
                            // Only reached when resultJson is non-empty.
                            val resultData = gson.fromJson(resultStore, ExamRecordBean.ResultBean::class.java)
                            val showType = resultData.problemTypes
                            musicUrl = resultData.musicUrl ?: ""
                            val resultType = recordData.evalProblemId
                            val minScoringStarCount = recordData.retestMinStars
                            // The modify button is offered only when the server sends exactly 1.
                            val editable = (recordData.allowTeacherScoreEdit == 1) // 是否允许修改
                            // A retest is offered when the total is at or below the threshold. For
                            // example, 2 stars against retestMinStars 3 gives true, while 4
                            // against 3 gives false.
                            val replayVisible = starTotal <= minScoringStarCount // 是否可重新演奏
                            val title = recordData.title
                            Logger.debug("展示结果$showType")
                            // A problemTypes value outside 0 to 3 matches no branch, so only the
                            // score panel is updated.
                            when (showType) {
                                // Type 0 always offers a retest and never editing, whatever
                                // replayVisible and editable say, and it hands the whole record to
                                // the layer.
                                0 -> {
                                    scoringResultView.setRetestVisible(true)
                                    scoringResultView.setModifyVisible(false)

                                    // 强制可以重新测评
                                    accelerandoLayout.showResult(recordData)
                                    setPlayBackVisible(false)
                                }

                                // Type 1 also always offers a retest and never editing, and it is
                                // the only type apart from 2 that shows playback.
                                1 -> {
                                    rhythmSingLayout.showResult(resultData, title)
                                    scoringResultView.setRetestVisible(true)
                                    scoringResultView.setModifyVisible(false)
                                    setPlayBackVisible(true)
                                }

                                // The view's previous result is cleared before the new title is
                                // set and the download starts, so a reload does not mix results.
                                2 -> {
                                    singMusicResultView.visibility = View.VISIBLE
                                    singMusicResultView.clearSingResult()
                                    singMusicResultView.setTitle(recordData.title ?: "")
                                    scoringResultView.setRetestVisible(replayVisible)
                                    scoringResultView.setModifyVisible(editable)
                                    setPlayBackVisible(true)
                                    loadGpExamResources(resultData, showType)
                                }

                                // Type 3 uses the same retest and edit rules as type 2 but keeps
                                // playback hidden.
                                3 -> {
                                    playMusicResultView.visibility = View.VISIBLE
                                    playMusicResultView.reset()
                                    playMusicResultView.setTitle(recordData.title ?: "")
                                    scoringResultView.setRetestVisible(replayVisible)
                                    scoringResultView.setModifyVisible(editable)
                                    setPlayBackVisible(false)
                                    loadGpExamResources(resultData, showType)
                                }
                            }
                        }
                    }
                }else {
                    ToastUtil.showFailTip(networkData.message)
                }

            }
        },object : Response.ErrorListener{
            // Network failures show a fixed tip and leave the screen as it was.
            override fun onErrorResponse(networkException: VolleyError) {
                // 网络异常
                ToastUtil.showFailTip("网络请求异常，请联系管理员")

            }
        })
    }

    private fun bindClickListeners() {
        startButton.setOnClickListener(this)
        playBackLayout.setOnClickListener(this)
        backButton.setOnClickListener(this)
        finishButton.setOnClickListener(this)
        // onConfirm sends the chosen score to the server, while onModify only shows a hint to tap
        // the stars.
        scoringResultView.setListener(object : ScoringResultView.ScoreListener{
            override fun onConfirm(score: Int) {
                modifyStarScore(score)
            }

            override fun onModify() {
                ToastUtil.showNormalTip("点击星星可修改分数")
            }

            override fun onRetry() {
                ToastUtil.showNormalTip("重新演奏")
                // The event carries the exam index and student id to EventBus subscribers before
                // this screen is left.
                val socketData = SocketMessageBean(SocketMessageBean.MSG_CODE_1006)
                socketData.value = examIndex
                socketData.text = studentId
                EventBus.getDefault().post(socketData)
                val intent = Intent(activityContext, SingRhythmAct::class.java)
                // Clears the activities above an existing SingRhythmAct instance in the task
                // before this one finishes.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                startActivity(intent)
                finish()
            }
        })
    }

    private fun initAudioPlayer() {
        audioPlayer = AudioPlayer(this)
        // Clears the selected state shortly before the end, since nothing else resets the icon
        // when a clip finishes. For example, with duration 30000 and position 29850, 150 is under
        // 200, so the control returns to the play icon.
        audioPlayer.setProgressListener(object : AudioPlayer.ProgressListener{
            override fun onProgress(currentPosition: Int, duration: Int) {
                Logger.debug("currentPosition:$currentPosition===duration:$duration")
                val leftTime = duration - currentPosition
                if (leftTime < 200) {
                    setPlayBackSelected(false)
                }
            }

        })
    }

    private fun setPlayBackSelected(isSelected: Boolean) {
        // Pushes the state to the children first, so the play icon's StateListDrawable switches
        // along with the layout's own flag.
        playBackLayout.dispatchSetSelected(isSelected)
        playBackLayout.isSelected = isSelected
    }

    private fun setPlayBackVisible(isVisible: Boolean) {
        Logger.debug("设置展示回放$isVisible")
        if (isVisible) {
            playBackLayout.visibility = View.VISIBLE
        }else {
            playBackLayout.visibility = View.GONE
        }
    }

    /**
     * showType is captured so the callback knows which result view receives the parsed data.
     */
    private fun loadGpExamResources(resultData: ExamRecordBean.ResultBean, showType: Int) {
        val resourceLoader = ExamResourceLoader
        resourceLoader.downloadZipResource(
            resourceLoader.getCacheDirPath(this),
            resultData.zipUrl,
            resultData.userScoreJsonUrl,
            resultData.imageWidth,
            resultData.imageHeight,
            object : ExamResourceLoader.DownloadCallback{
            // Each callback posts its work with runOnUiThread, so toasts and view updates run on
            // the main thread whichever thread the loader calls from.
            override fun onStart() {
                runOnUiThread {
                    ToastUtil.showWarningTip("资源文件下载中...")
                }
            }
            // Expects at least one entry in the list; only the first is passed on.
            override fun onSuccess(data: List<GpExamBean>) {
                runOnUiThread {
                    when (showType) {
                        2 -> {
                            singMusicResultView.setGenPuInfo(data[0])
                        }

                        3 -> {
                            playMusicResultView.setGenPuInfo(data[0])
                        }
                    }
                }
            }

            override fun onError(message: String) {
                runOnUiThread {
                    ToastUtil.showWarningTip("资源文件下载失败：$message")
                }
            }
        })
    }

    /**
     * Plays whatever musicUrl currently holds: play is given the url first, then start begins
     * playback.
     */
    private fun playMusicFile() {
        Logger.debug("准备播放文件：$musicUrl")
        audioPlayer.play(musicUrl)
        audioPlayer.start()
    }

}
