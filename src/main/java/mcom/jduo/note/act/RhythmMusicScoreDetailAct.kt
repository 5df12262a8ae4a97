/*
 * Shows one rhythm score fetched by id and plays it through musicNoteLayout. When a USB MIDI
 * device is connected, it also compares the user's hits with the score and submits a scored
 * practice record. Data flows from loadMusicStore through applyMusicData and parseMusicNotes into
 * the layout, while NotePlayer, RhythmPresenter and EventBus string events report device state.
 * The play button is enabled only once hasMusicData and deviceReady are both true, and the shared
 * loading dialog closes only after the score and the player setup have both answered. After
 * playback ends with comparison selected, refreshUserBeats, processPracticeResult and
 * submitPracticeRecord run in that order.
 */
package mcom.jduo.note.act

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.drawable.ClipDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.LevelListDrawable
import android.graphics.drawable.StateListDrawable
import android.hardware.usb.UsbDevice
import android.provider.MediaStore
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.valtarex.UserSession
import com.valtarex.baseview.BaseActivity
import com.valtarex.course.ShareHelper
import com.valtarex.model.CreateShareFileModel
import com.valtarex.net.ApiClient
import com.valtarex.notes.PosterApi
import com.valtarex.rhythm.bean.MusicStoreBean
import com.valtarex.rhythm.presenter.MidiListener
import com.valtarex.rhythm.presenter.RhythmPresenter
import com.valtarex.rhythm.view.DeviceLinkDialog
import com.valtarex.rhythm.view.PlayStartDialog
import com.valtarex.rhythm.view.ShareDialog
import com.valtarex.rhythm.view.NumberPickerDialog
import com.valtarex.utils.CreateViewUtil
import com.valtarex.utils.WeChatShareUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.view_dialog.LoadingDialog
import com.google.gson.Gson
import com.zalrabex.bl.log.Logger
import com.zalrabex.billing.utils.CommonUtils
import com.zalrabex.billing.utils.FileUtils
import com.zalrabex.bl.utils.FileUriHelper
import com.zalrabex.billing.utils.JsonUtils
import com.zalrabex.billing.utils.ToastUtils
import com.wqn.musicnotelibrary.MusicNoteArrayModel
import com.wqn.musicnotelibrary.MusicNoteConfig
import com.wqn.musicnotelibrary.MusicNoteLinkOutRecordModel
import com.wqn.musicnotelibrary.MusicNoteRootLayout
import com.wqn.musicnotelibrary.NotePlayer
import com.wqn.musicnotelibrary.UserDealInfoModel
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import mcom.jduo.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONArray

/**
 * 乐谱详情页
 * 描述：展示单个乐谱，支持播放、分享等功能
 */
@Route(path = "/jduo/RhythmMusicScoreDetailAct")
class RhythmMusicScoreDetailAct : BaseActivity(), View.OnClickListener {
    /**
     * Intent extra keys read in initLoadingData, plus constants used by the cloud-file calls and
     * by setBeatType.
     */
    companion object {
        const val KEY_MUSIC_STORE_ID = "MusicStoreId"
        const val KEY_CELL_ID = "cellId"
        const val KEY_FROM = "from"
        const val KEY_CAN_SAVE = "CanSave"
        const val KEY_HOMEWORK_ID = "HomeworkId"
        const val KEY_HOMEWORK_OVER = "HomeworkOver"

        /**
         * File type sent by every cloud save path in this class: the password-dialog share model,
         * saveToCloudDisk and saveToDropBoxFolder.
         */
        const val CLOUD_FILE_TYPE = 8

        /**
         * Chosen in applyMusicData from the score's group value: group 2 selects
         * BEAT_TYPE_SUB_PIAN and group 3 selects BEAT_TYPE_SUB_SHI. Any other group leaves the
         * layout's beat type as it was.
         */
        const val BEAT_TYPE_SUB_PIAN = 1
        const val BEAT_TYPE_SUB_SHI = 2
    }

    // UI components
    private lateinit var rootView: RelativeLayout
    /**
     * Vertical column holding the title and the score. Its two non-default margins, 100 and 150,
     * equal the sizes given to the top bar and to the bottom bars, so the column sits between
     * them.
     */
    private lateinit var contentView: LinearLayout
    private lateinit var backButton: AppCompatImageView
    private lateinit var titleText: AppCompatTextView
    private lateinit var shareIcon: AppCompatImageView
    /**
     * Placed with the same rules, size and margins as shareIcon, so both fill one slot in the top
     * bar; initViews keeps at most one of the two visible.
     */
    private lateinit var dropBoxButton: AppCompatImageView
    /**
     * Renders and plays the score. It receives the parsed groups, speed, beat type and option
     * flags from this class and reports play events back through setOutListener.
     */
    private lateinit var musicNoteLayout: MusicNoteRootLayout
    /**
     * Shows the live input level. It is visible only between enableCompareMode and
     * clearComparisonState, and onDestroy also leaves it hidden.
     */
    private lateinit var audioStatusIcon: AppCompatImageView
    /**
     * bottomTab and playTab occupy the same bottom strip. showPlayingMode swaps in playTab, and
     * every stop path (exit button, layout events 102 and 106, the uninit event, onDestroy) swaps
     * bottomTab back.
     */
    private lateinit var bottomTab: RelativeLayout
    private lateinit var yaGuLayout: LinearLayout
    /**
     * Its selected state acts as the connection flag for the page. Comparison can only be toggled,
     * and MIDI input is only handled, while it is selected.
     */
    private lateinit var yaGuIcon: AppCompatImageView
    private lateinit var compareLayout: LinearLayout
    /**
     * The selected state is kept equal to compareOn by every shown toggle, and the type-106 play
     * callback checks it before showing the scoring overlay.
     */
    private lateinit var compareIcon: AppCompatImageView
    private lateinit var recordLayout: LinearLayout
    private lateinit var speedLayout: LinearLayout
    private lateinit var preBeatLayout: LinearLayout
    /**
     * While compareOn is true this stays selected: the click handler refuses to clear it, and
     * enabling comparison or a successful player setup sets it.
     */
    private lateinit var preBeatIcon: AppCompatImageView
    private lateinit var beatClapLayout: LinearLayout
    private lateinit var beatClapIcon: AppCompatImageView
    private lateinit var playLayout: LinearLayout
    /**
     * setPlayEnabled sets its enabled state and setPlayingState sets its selected state;
     * createPlayDrawable picks the image from that pair.
     */
    private lateinit var playIcon: AppCompatImageView
    private lateinit var playText: AppCompatTextView
    private lateinit var playTab: LinearLayout
    private lateinit var playingButton: LinearLayout
    private lateinit var playingText: AppCompatTextView
    /**
     * Full-screen overlay added to rootView last, so it draws above everything else. Being
     * clickable and focusable, it stops taps from reaching the page underneath while scoring runs.
     */
    private lateinit var scoreView: RelativeLayout
    private lateinit var scoreBackButton: AppCompatImageView
    private lateinit var scoreGifIcon: AppCompatImageView
    private lateinit var scoreLoadingBar: ProgressBar
    private lateinit var progressText: AppCompatTextView

    // Dialog & presenter
    private lateinit var loadingDialog: LoadingDialog
    /**
     * Used only for the share-password dialog when the page was opened from MyDropBoxActivity or
     * SchoolCloud.
     */
    private lateinit var dropBoxPresenter: ShareHelper
    /**
     * Owns the MIDI device connection. It is told when the page is active, and onDestroy releases
     * it and closes the device unless the page came from MineMusicList.
     */
    private lateinit var midiPresenter: RhythmPresenter

    // Music notation config
    private lateinit var musicNoteConfig: MusicNoteConfig

    // State flags
    private var canSave = 0
    /**
     * Changed only by setPlayingState. It blocks the speed dialog and gates forwarding of MIDI
     * hits to the score view.
     */
    private var isPlaying = false
    /**
     * onMidiHex drops every input that arrives while this is false, which covers the time between
     * onPause and the next onResume.
     */
    private var isResumed = false
    /**
     * The first onResume always registers with NotePlayer; later resumes register again only if
     * deviceReady is still false.
     */
    private var firstResume = true
    /**
     * Defaults to true when the extra is missing. While true, submitPracticeRecord sends an empty
     * HomeWorkId instead of homeworkId.
     */
    private var homeworkOver = true

    // Speed
    private var speedText = "60"
    private var speed = 60
    /**
     * Replaced in applyMusicData by the score's group (2 when absent) and sent back as Group. The
     * 60 here holds only until data arrives.
     */
    private var group = 60

    // Music data
    private var musicNoteGroups: MutableList<List<List<MusicNoteArrayModel>>> = ArrayList()
    /**
     * Raw score content. It is parsed by parseMusicNotes and also sent unchanged as MusicList with
     * the practice record.
     */
    private var musicNoteJson = ""
    private var musicName = ""
    private var musicId = ""
    private var musicStoreId = ""
    private var musicImageUrl = ""
    private var fileSize = 0L
    private var autograph = ""
    /**
     * Local copy of the score image. It stays empty until downloadAndShare succeeds, is then
     * reused by later share and save actions, and is deleted in onDestroy.
     */
    private var imagePath = ""
    private var cellId = ""
    private var fromPage = ""
    private var homeworkId = ""
    /**
     * Gson JSON of the whole result list from processPracticeResult, sent as PracticeData.
     */
    private var practiceData = ""

    // Score result
    private var totalScore = 0
    private var actualHitCount = 0
    private var shouldHitCount = 0
    private var trainDuration = 0.0
    private var group0Total = 0.0  // 第一轨总分
    private var group1Total = 0.0  // 第二轨总分

    // Animation
    private var audioAnimator: ObjectAnimator? = null
    private lateinit var audioDrawable: LevelListDrawable

    // State
    private var compareOn = false       // 智能比对是否开启
    private var deviceReady = false     // MIDI设备是否已初始化成功
    private var hasMusicData = false    // 乐谱数据是否已加载
    /**
     * initDone records that NotePlayer has answered at all, while deviceReady records whether that
     * answer was a success. The loading dialog waits on initDone; the play button waits on
     * deviceReady.
     */
    private var initDone = false        // MIDI初始化是否已有结果

    // Dialog
    private var playDialog: PlayStartDialog? = null

    /**
     * Returns 0; every view on this page is built in code by createContentView.
     */
    override fun getLayoutId(): Int {
        return 0
    }

    /**
     * Builds the whole view tree in code and assigns every lateinit view field, directly or
     * through the build helpers, so no view field may be read before this runs. Children are added
     * to rootView in this order: content column, top bar, bottom toolbar, playing bar, audio icon,
     * scoring overlay. Views added later draw on top of earlier ones.
     */
    override fun createContentView(): View {
        val params = ParamsUtil.getInstance()
        val viewUtil = CreateViewUtil.getInstance()
        val rules = HashMap<Int, Int>()

        // Root container
        rootView = viewUtil.createRelativeLayout(mContext)
        rootView.setBackgroundColor(-0x80501)

        // Content area
        contentView = LinearLayout(mContext)
        contentView.orientation = LinearLayout.VERTICAL
        params.applyMarginLayoutParams(
            params.getTypeRelative(),
            contentView,
            params.getMatchParent(),
            params.getMatchParent(),
            params.getDefaultMargin(),
            params.getWidthPx(100.0f),
            params.getDefaultMargin(),
            params.getWidthPx(150.0f)
        )
        contentView.setBackgroundColor(-0x80501)
        rootView.addView(contentView)

        // The two bottom bars are added after contentView and before the audio icon and overlay,
        // so they draw over the content column and under those two views.
        buildTopBar()

        buildBottomTab()

        buildPlayTab()

        // Title text
        titleText = viewUtil.createSingleLineText(
            mContext,
            -0xafafb0,
            params.scaleWidth(36.0f),
            TextUtils.TruncateAt.END
        )
        titleText.setPadding(0, 0, 0, 0)
        titleText.setPaddingRelative(0, 0, 0, 0)
        titleText.includeFontPadding = false
        params.applyMarginLayoutParams(
            params.getTypeLinear(),
            titleText,
            params.getMatchParent(),
            params.getWrapContent(),
            params.getDefaultMargin(),
            params.getWidthPx(40.0f),
            params.getDefaultMargin(),
            params.getWidthPx(40.0f)
        )
        titleText.gravity = Gravity.CENTER
        contentView.addView(titleText)

        // Music note rendering area
        musicNoteLayout = MusicNoteRootLayout(mContext)
        // Fills the rest of the content column below the title.
        params.applyDefaultLayoutParams(
            params.getTypeLinear(),
            musicNoteLayout,
            params.getMatchParent(),
            params.getMatchParent(),
            params.getDefaultMargin(),
            params.getDefaultMargin()
        )
        contentView.addView(musicNoteLayout)

        // Audio level indicator
        audioStatusIcon = AppCompatImageView(this)
        // The rule map centres the audio icon vertically in rootView.
        rules[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
        params.setRelativeRules(
            audioStatusIcon,
            params.getHeightPx(30.0f),
            params.getWidthPx(161.0f),
            params.getHeightPx(40.0f),
            params.getDefaultMargin(),
            params.getDefaultMargin(),
            params.getDefaultMargin(),
            rules
        )
        rootView.addView(audioStatusIcon)

        // Audio level drawable
        audioDrawable = createAudioLevelDrawable()
        audioStatusIcon.setImageDrawable(audioDrawable)

        // Added last so the overlay covers the whole page when it is visible.
        buildScoreView()

        return rootView
    }

    /**
     * Registers for EventBus string events (unregistered in onDestroy), reads the launch extras,
     * and creates both presenters. Missing string extras become empty strings, canSave becomes 0
     * and homeworkOver becomes true. Connection is enabled up front; only the disconnect choice in
     * onYaGuClick turns it off again.
     */
    override fun initLoadingData() {
        super.initLoadingData()
        EventBus.getDefault().register(this)
        loadingDialog = LoadingDialog(mContext)

        if (intent != null) {
            musicStoreId = intent.getStringExtra(KEY_MUSIC_STORE_ID) ?: ""
            cellId = intent.getStringExtra(KEY_CELL_ID) ?: ""
            fromPage = intent.getStringExtra(KEY_FROM) ?: ""
            canSave = intent.getIntExtra(KEY_CAN_SAVE, 0)
            homeworkId = intent.getStringExtra(KEY_HOMEWORK_ID) ?: ""
            homeworkOver = intent.getBooleanExtra(KEY_HOMEWORK_OVER, true)
        }

        dropBoxPresenter = ShareHelper(mContext, this)
        midiPresenter = RhythmPresenter(this)
        midiPresenter.setConnectEnabled(true)
    }

    override fun initData() {
        loadMusicStore()
    }

    /**
     * Relies on the views from createContentView. It sets the top-bar button visibility, hides the
     * audio icon, play bar and overlay, starts the scoring GIF and the note config, wires
     * listeners, and leaves play disabled until refreshPlayingButtonState runs.
     */
    override fun initViews() {
        // Pages opened from "im" or "SchoolCloud" hide sharing and may offer the save-to-cloud
        // button instead. Every other source shows sharing and never shows the save button.
        if (fromPage == "im" || fromPage == "SchoolCloud") {
            shareIcon.visibility = View.GONE
            if (canSave == 1) {
                dropBoxButton.visibility = View.VISIBLE
            } else {
                dropBoxButton.visibility = View.GONE
            }
        } else {
            shareIcon.visibility = View.VISIBLE
            dropBoxButton.visibility = View.GONE
        }

        audioStatusIcon.visibility = View.GONE
        playTab.visibility = View.GONE
        hideScoreView()

        // Scoring animation
        val glideRequest: RequestBuilder<GifDrawable> =
            Glide.with(this).asGif().load(R.drawable.jindutiao_duo)
        glideRequest.into(scoreGifIcon)

        // Music config
        musicNoteConfig = MusicNoteConfig()
        // noteScale is set to 8.0 and then applied with update().
        val config = musicNoteConfig
        config.noteScale = 8.0
        config.update()

        bindListeners()

        // 播放按钮初始禁用，乐谱与MIDI初始化完成后刷新
        setPlayEnabled(false)
        musicNoteLayout.setNeedClickBar(false)
    }

    /**
     * Handles the folder picker started with request code 999 by the save-to-cloud button. Only
     * result code 200 saves; a missing folder extra becomes an empty folder id.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 999) {
            if (resultCode == 200) {
                val folderId = data?.getStringExtra("folder") ?: ""
                saveToDropBoxFolder(folderId)
            }
        }
    }

    /**
     * Marks the page active, asks the presenter to link when it is not linked, then checks the
     * device. The first resume always registers with NotePlayer. Later resumes register only while
     * deviceReady is false, so a player that already reported success is not registered again.
     */
    override fun onResume() {
        super.onResume()
        isResumed = true
        midiPresenter.setPageActive(true)
        Logger.info("audio", "onResume  getDeviceOnLink:" + midiPresenter.getDeviceOnLink())
        if (!midiPresenter.getDeviceOnLink()) {
            midiPresenter.linkDevice()
        }
        midiPresenter.checkDevice()

        if (firstResume) {
            registerMidiListener()
            firstResume = false
        } else {
            if (!deviceReady) {
                registerMidiListener()
            }
        }
    }

    /**
     * Only clears the active flags; the device and the NotePlayer registration stay in place until
     * onDestroy, finish or an uninit event.
     */
    override fun onPause() {
        super.onPause()
        isResumed = false
        midiPresenter.setPageActive(false)
    }

    /**
     * Unregisters EventBus and the NotePlayer tag, deletes any downloaded image, stops MIDI and
     * resets comparison, and returns the bottom bar and option icons to their idle state. It then
     * releases the presenter.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        NotePlayer.getInstance().unregister("RhythmMusicScoreDetailAct")
        deviceReady = false

        if (imagePath.isNotEmpty()) {
            FileUtils.deleteFile(imagePath)
        }

        stopMidi()
        clearComparisonState()

        setPlayingState(false, false)
        bottomTab.visibility = View.VISIBLE
        playTab.visibility = View.GONE
        beatClapIcon.isSelected = false
        preBeatIcon.isSelected = false
        musicNoteLayout.setNeedBeatSound(false)

        midiPresenter.release()
        // The device stays open for pages from MineMusicList; finish posts EB_RhythmSectionInit
        // for that same case.
        if (fromPage != "MineMusicList") {
            midiPresenter.closeDevice()
        }
    }

    /**
     * Receives the page's three EventBus string events on the main thread; any other string is
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(msg: String) {
        when (msg) {
            "EB_RhythmMusicInit" -> {
                // Registers again only if the player has not already reported success, so repeated
                // init events do not stack registrations.
                if (!deviceReady) {
                    registerMidiListener()
                }
            }

            "EB_RhythmMusicUnInit" -> {
                NotePlayer.getInstance().unregister("RhythmMusicScoreDetailAct")
                deviceReady = false
                stopMidi()
                clearComparisonState()
                setPlayingState(false, false)
                bottomTab.visibility = View.VISIBLE
                playTab.visibility = View.GONE
                beatClapIcon.isSelected = false
                preBeatIcon.isSelected = false
                musicNoteLayout.setNeedBeatSound(false)
            }

            "EB_RhythmMusicAgain" -> {
                // Reopens the start dialog only when play is enabled and comparison is on,
                // matching the condition used by the play button.
                if (playLayout.isEnabled && compareOn) {
                    showPlayDialog()
                }
            }
        }
    }

    /**
     * Unregisters the NotePlayer tag and clears deviceReady as soon as the page finishes, before
     * onDestroy runs.
     */
    override fun finish() {
        super.finish()
        NotePlayer.getInstance().unregister("RhythmMusicScoreDetailAct")
        deviceReady = false
        if (fromPage == "MineMusicList") {
            EventBus.getDefault().post("EB_RhythmSectionInit")
        }
    }

    /**
     * Single dispatcher for every clickable view. A click is dropped when
     * CommonUtils.isFastClick(500) returns true, and this applies to the back and exit buttons as
     * well.
     */
    override fun onClick(clickedView: View?) {
        if (CommonUtils.isFastClick(500)) {
            return
        }
        if (clickedView == backButton) {
            finish()
        } else if (clickedView == shareIcon) {
            // Cloud-sourced pages share through the password dialog with a one-item model list;
            // all others open the share dialog.
            if (fromPage == "MyDropBoxActivity" || fromPage == "SchoolCloud") {
                val shareModels = ArrayList<CreateShareFileModel>()
                shareModels.add(
                    CreateShareFileModel(
                        cellId,
                        musicName,
                        fileSize,
                        musicStoreId,
                        CLOUD_FILE_TYPE
                    )
                )
                dropBoxPresenter.showPasswordDialog(shareModels)
            } else {
                showShareDialog()
            }
        } else if (clickedView == dropBoxButton) {
            // Request code 999 must match the check in onActivityResult.
            ARouter.getInstance()
                .build("/jduo/MyDropBoxSaveAct")
                .navigation(mContext, 999)
        } else if (clickedView == yaGuLayout) {
            onYaGuClick()
        } else if (clickedView == compareLayout) {
            // Comparison can only be toggled while the device icon is selected. Turning comparison
            // on also turns pre-beat on; turning it off leaves pre-beat as it was.
            if (!yaGuIcon.isSelected) {
                ToastUtils.showToast("请先连接哑鼓垫")
            } else {
                val willSelect = !compareIcon.isSelected
                compareIcon.isSelected = willSelect
                compareOn = willSelect
                if (willSelect && !preBeatIcon.isSelected) {
                    preBeatIcon.isSelected = true
                    musicNoteLayout.setNeedPreBeat(true)
                    ToastUtils.showToast("预备拍已开启")
                }
            }
        } else if (clickedView == recordLayout) {
            val path = "/jduo/RhythmTrainRecordAct"
            ARouter.getInstance().build(path).navigation()
        } else if (clickedView == speedLayout) {
            // Speed cannot change during playback; the dialog opens only when isPlaying is false.
            if (isPlaying) {
                ToastUtils.showToast("播放时不能调整速度")
            } else {
                showSpeedDialog()
            }
        } else if (clickedView == preBeatLayout) {
            // While comparison is on, a selected pre-beat cannot be cleared, but an unselected one
            // can still be turned on.
            if (compareOn && preBeatIcon.isSelected) {
                ToastUtils.showToast("开启智能比对时，必须开启预备拍")
            } else {
                val willSelect = !preBeatIcon.isSelected
                preBeatIcon.isSelected = willSelect
                musicNoteLayout.setNeedPreBeat(willSelect)
                if (willSelect) {
                    ToastUtils.showToast("预备拍已开启")
                }
            }
        } else if (clickedView == beatClapLayout) {
            val willSelect = !beatClapIcon.isSelected
            beatClapIcon.isSelected = willSelect
            musicNoteLayout.setNeedBeatSound(willSelect)
        } else if (clickedView == playLayout) {
            if (playLayout.isEnabled) {
                val showCompare = compareOn
                if (showCompare) {
                    showPlayDialog()
                } else {
                    NotePlayer.getInstance().setSoundEnabled(false)
                    showPlayingMode()
                }
            }
        } else if (clickedView == playingButton) {
            stopPlayback()
        } else if (clickedView == scoreBackButton) {
            hideScoreView()
        }
    }

    /**
     * 绑定点击、乐谱播放与MIDI回调
     */
    private fun bindListeners() {
        backButton.setOnClickListener(this)
        shareIcon.setOnClickListener(this)
        dropBoxButton.setOnClickListener(this)
        yaGuLayout.setOnClickListener(this)
        compareLayout.setOnClickListener(this)
        recordLayout.setOnClickListener(this)
        speedLayout.setOnClickListener(this)
        preBeatLayout.setOnClickListener(this)
        beatClapLayout.setOnClickListener(this)
        playLayout.setOnClickListener(this)
        playingButton.setOnClickListener(this)
        scoreBackButton.setOnClickListener(this)
        // Callback from the score layout. Type 102 returns the UI to idle without calling
        // stopPlay. Type 106 does the same, but first, when comparison is selected, shows the
        // scoring overlay and starts refreshUserBeats. Both wrap their work in runOnUiThread, and
        // the callback always returns true.
        musicNoteLayout.setOutListener { type, _, _ ->
            if (type == 102) {
                runOnUiThread {
                    setPlayingState(false, false)
                    bottomTab.visibility = View.VISIBLE
                    playTab.visibility = View.GONE
                }
            } else if (type == 106) {
                runOnUiThread {
                    if (compareIcon.isSelected) {
                        scoreView.visibility = View.VISIBLE
                        refreshUserBeats()
                    }
                    setPlayingState(false, false)
                    bottomTab.visibility = View.VISIBLE
                    playTab.visibility = View.GONE
                }
            }
            true
        }
        // Connecting the device turns comparison on and disconnecting turns it off; each raw MIDI
        // message goes to onMidiHex.
        midiPresenter.setMidiListener(object : MidiListener {
            override fun onConnected() {
                enableCompareMode()
            }

            override fun onDisconnected() {
                clearComparisonState()
            }

            override fun onMidiData(hexNum: String, extra: String) {
                onMidiHex(hexNum, extra)
            }
        })
    }

    /**
     * 注册MIDI初始化回调
     */
    private fun registerMidiListener() {
        // Shows the shared loading dialog and registers under the tag that onDestroy, finish and
        // the uninit event remove. Types 108 and 1081 mark the player ready and type 109 marks it
        // not ready. Both set initDone, so refreshPlayingButtonState can close the dialog once the
        // score has also loaded.
        loadingDialog.show()
        NotePlayer.getInstance().register(
            this,
            "RhythmMusicScoreDetailAct"
        ) { type, _, _ ->
            if (type == 108 || type == 1081) {
                runOnUiThread {
                    initDone = true
                    deviceReady = true
                    refreshPlayingButtonState()
                    // A ready player with comparison on re-applies pre-beat, because comparison
                    // requires it.
                    if (compareOn) {
                        preBeatIcon.isSelected = true
                        musicNoteLayout.setNeedPreBeat(true)
                    }
                }
            } else if (type == 109) {
                runOnUiThread {
                    initDone = true
                    deviceReady = false
                    refreshPlayingButtonState()
                }
            }
            true
        }
    }

    /**
     * 哑鼓垫输入：开始播放或推进比对，并刷新音量显示
     */
    private fun onMidiHex(hexNum: String, extra: String) {
        // Runs on the UI thread because it reads and changes views. Input is ignored while the
        // page is paused or while the device icon is not selected.
        runOnUiThread {
            if (!isResumed) {
                return@runOnUiThread
            }

            if (yaGuIcon.isSelected) {
                run compare@{
                    if (compareOn) {
                        // 等待开始的弹窗在显示时，第一次敲击开始播放
                        val dialog = playDialog
                        if (dialog != null && dialog.isDialogShowing()) {
                            val soundChecked = dialog.isSoundChecked()
                            if (soundChecked) {
                                NotePlayer.getInstance().setSoundEnabled(soundChecked)
                                if (!beatClapIcon.isSelected) {
                                    beatClapIcon.isSelected = true
                                    musicNoteLayout.setNeedBeatSound(true)
                                }
                            } else if (NotePlayer.getInstance().isSoundEnabled()) {
                                NotePlayer.getInstance().setSoundEnabled(false)
                            }
                            dialog.dismiss()
                            playDialog = null
                            showPlayingMode()
                            // Leaves only the run block, so the level animation below still runs
                            // for this hit.
                            return@compare
                        }

                        // Hits are forwarded only during playback of a non-empty score. A message
                        // whose extra is "4" is dropped when the first group has fewer than two
                        // tracks. For example, it is ignored for a one-track score and forwarded
                        // for a two-track score.
                        if (isPlaying && musicNoteGroups.isNotEmpty()) {
                            if ("4" == extra) {
                                val trackSize = musicNoteGroups[0].size
                                if (trackSize < 2) {
                                    return@compare
                                }
                            }
                            val mtView = musicNoteLayout.scrollLayout
                            mtView?.onMidiInput(hexNum, extra)
                        }
                    }
                }

                // hexNum must be base-16 text, because Integer.valueOf throws otherwise. For
                // example, "7F" gives 127, which falls in the 111–140 range and shows audio5.
                val numDec = Integer.valueOf(hexNum, 16)
                Logger.verbose("audio", "numHex:$hexNum  numDec:$numDec")
                animateAudioLevel(numDec)
            }
        }
    }

    /**
     * 显示等待开始播放的弹窗
     */
    private fun showPlayDialog() {
        // Keeps one dialog at a time; the action listener clears the field so the next call builds
        // a fresh dialog.
        if (playDialog == null) {
            playDialog = PlayStartDialog(this)
            playDialog!!.setOutsideCancel(true)
            playDialog!!.setActionListener(object : PlayStartDialog.ActionListener {
                override fun onAction() {
                    playDialog = null
                }
            })
            playDialog!!.show()
        }
    }

    /**
     * 解析乐谱内容为各组音符列表
     */
    private fun parseMusicNotes() {
        // Rebuilds musicNoteGroups from musicNoteJson, clearing it first so a reload does not
        // append. The content must be a JSON array, since JSONArray throws on malformed text. Each
        // entry is read first as a flat list of notes, giving one track. If that yields null or
        // nothing, it is read as a list of note lists, one track each. Empty and non-array
        // entries, and entries that yield no tracks, are skipped, so group positions can differ
        // from JSON positions.
        if (musicNoteGroups.isNotEmpty()) {
            musicNoteGroups.clear()
        }
        if (musicNoteJson.isNotEmpty()) {
            val groupsArray = JSONArray(musicNoteJson)
            if (groupsArray.length() > 0) {
                for (groupIndex in 0 until groupsArray.length()) {
                    val groupData = ArrayList<List<MusicNoteArrayModel>>()
                    val notesArray = groupsArray.optJSONArray(groupIndex)
                    if (notesArray != null && notesArray.length() > 0) {
                        val noteJsonStr = notesArray.toString()
                        val noteList =
                            JsonUtils.parseList(
                                noteJsonStr,
                                MusicNoteArrayModel::class.java
                            )
                        if (noteList != null && noteList.isNotEmpty()) {
                            groupData.add(noteList)
                        } else {
                            val trackLists =
                                JsonUtils.parseNestedList(
                                    noteJsonStr,
                                    MusicNoteArrayModel::class.java
                                )
                            if (trackLists != null && trackLists.isNotEmpty()) {
                                groupData.addAll(trackLists)
                            }
                        }
                        if (groupData.isNotEmpty()) {
                            musicNoteGroups.add(groupData)
                        }
                    }
                }
            }
        }
    }

    @SuppressLint("ObjectAnimatorBinding")
    private fun animateAudioLevel(level: Int) {
        if (audioAnimator != null) {
            audioAnimator!!.cancel()
            audioAnimator = null
        }
        audioAnimator = ObjectAnimator.ofInt(
            audioStatusIcon,
            "Audio",
            level,
            0
        )
        audioAnimator!!.duration = 150
        audioAnimator!!.addUpdateListener { animation ->
            val animatedValue = animation.animatedValue as Int
            audioDrawable.level = animatedValue
        }
        audioAnimator!!.start()
    }

    /**
     * Contiguous inclusive level ranges from 0 to 260, each mapped to one image. Only level 0
     * shows audio0, and a level above 260 falls in no range.
     */
    private fun createAudioLevelDrawable(): LevelListDrawable {
        val drawable = LevelListDrawable()
        drawable.addLevel(0, 0, ContextCompat.getDrawable(this, R.drawable.audio0))
        drawable.addLevel(1, 20, ContextCompat.getDrawable(this, R.drawable.audio1))
        drawable.addLevel(21, 50, ContextCompat.getDrawable(this, R.drawable.audio2))
        drawable.addLevel(51, 80, ContextCompat.getDrawable(this, R.drawable.audio3))
        drawable.addLevel(81, 110, ContextCompat.getDrawable(this, R.drawable.audio4))
        drawable.addLevel(111, 140, ContextCompat.getDrawable(this, R.drawable.audio5))
        drawable.addLevel(141, 170, ContextCompat.getDrawable(this, R.drawable.audio6))
        drawable.addLevel(171, 200, ContextCompat.getDrawable(this, R.drawable.audio7))
        drawable.addLevel(201, 230, ContextCompat.getDrawable(this, R.drawable.audio8))
        drawable.addLevel(231, 245, ContextCompat.getDrawable(this, R.drawable.audio9))
        drawable.addLevel(246, 260, ContextCompat.getDrawable(this, R.drawable.audio10))
        return drawable
    }

    /**
     * MIDI连接/断开
     */
    private fun onYaGuClick() {
        // With a USB device present, opens the link dialog showing the current connection state.
        // Disconnect turns connecting off, stops MIDI and clears comparison. Connect stores the
        // chosen device, turns connecting on and starts MIDI. Without a device, only a toast is
        // shown.
        if (midiPresenter.hasUsbDevice()) {
            val alreadyConnected = yaGuIcon.isSelected
            val midiDevice = midiPresenter.getUsbDevice()
            val deviceDialog = DeviceLinkDialog(this)
            deviceDialog.setDimColor(-0x34000000)
            deviceDialog.build()
            deviceDialog.setDevice(midiDevice)
            deviceDialog.setConnected(alreadyConnected)
            deviceDialog.setOnButtonClickListener(object : DeviceLinkDialog.OnButtonClickListener {
                override fun onButtonClick(
                    btnText: String,
                    device: UsbDevice?,
                    dialog: DeviceLinkDialog
                ) {
                    Logger.info("audio", "btnText:$btnText")
                    // The action is chosen by comparing the button label; a label matching neither
                    // string does nothing.
                    if (btnText == "断开") {
                        midiPresenter.setConnectEnabled(false)
                        stopMidi()
                        clearComparisonState()
                    } else if (btnText == "连接") {
                        midiPresenter.setDevice(device)
                        midiPresenter.setConnectEnabled(true)
                        startMidi()
                    }
                }
            })
            deviceDialog.show()
        } else {
            runOnUiThread {
                ToastUtils.showToastWithIcon(
                    "未检测到智能哑鼓垫，请先把智能哑鼓垫的连线插在手机上",
                    R.drawable.dd_msg_msg_tanhao
                )
            }
        }
    }

    /**
     * Thin wrapper used by onDestroy, the uninit event and the disconnect choice.
     */
    private fun stopMidi() {
        midiPresenter.stopConnect()
    }

    private fun startMidi() {
        midiPresenter.startConnect()
    }

    /**
     * 加载乐谱数据
     */
    private fun loadMusicStore() {
        // Shows the loading dialog before the request. On success with data, the dialog stays
        // open: refreshPlayingButtonState closes it once the player has also answered. Every
        // failure path closes it and shows a toast.
        loadingDialog.show()
        val params = LinkedHashMap<String, Any?>()
        params["id"] = musicStoreId
        params["Status"] = 3
        PosterApi.getMusicStore(
            params,
            { responseBean ->
                if (responseBean.code == 0) {
                    val musicData = responseBean.data
                    if (musicData != null) {
                        applyMusicData(musicData)
                    } else {
                        loadingDialog.dismiss()
                        ToastUtils.showToast("乐谱数据为空！")
                    }
                } else {
                    loadingDialog.dismiss()
                    ToastUtils.showToast(responseBean.message)
                }
            },
            { _, errorMsg ->
                loadingDialog.dismiss()
                ToastUtils.showToast(errorMsg)
            })
    }

    /**
     * 应用乐谱数据
     */
    private fun applyMusicData(musicData: MusicStoreBean.DataBean) {
        // Null fields become empty values. A null, zero or negative speed becomes 60; for example,
        // a speed of -5 is stored as 60 and shown as "60".
        musicId = musicData._id ?: ""
        musicName = musicData.title ?: ""
        titleText.text = musicName
        musicNoteJson = musicData.content ?: ""
        var spd = musicData.speed ?: 60
        if (spd <= 0) {
            spd = 60
        }
        speed = spd
        speedText = spd.toString()
        musicNoteLayout.setSpeed(speed)
        // A missing group counts as 2, the same value that selects BEAT_TYPE_SUB_PIAN.
        group = musicData.group ?: 2
        when (group) {
            2 -> {
                musicNoteLayout.setBeatType(BEAT_TYPE_SUB_PIAN)
            }

            3 -> {
                musicNoteLayout.setBeatType(BEAT_TYPE_SUB_SHI)
            }
        }

        autograph = musicData.autograph ?: ""
        musicImageUrl = musicData.musicImgUrl ?: ""
        fileSize = musicData.imgSize ?: 0L

        // Parsing must come after musicNoteJson is set. Only a non-empty result is handed to the
        // layout and sets hasMusicData.
        parseMusicNotes()

        if (musicNoteGroups.isNotEmpty()) {
            musicNoteLayout.setNoteData(musicNoteGroups)
            hasMusicData = true
            refreshPlayingButtonState()
        } else {
            // With no notes parsed, hasMusicData stays false, so the play button remains disabled.
            loadingDialog.dismiss()
            ToastUtils.showToast("乐谱数据为空！")
        }
    }

    /**
     * 退出播放模式
     */
    private fun stopPlayback() {
        // Stops the knock view if the score view exists, stops the layout's playback through
        // setPlayingState, and restores the bottom toolbar.
        val mtView = musicNoteLayout.scrollLayout
        if (mtView != null) {
            val knockView = mtView.beatKnockView
            knockView?.setKnocking(false)
        }
        setPlayingState(false, true)
        bottomTab.visibility = View.VISIBLE
        playTab.visibility = View.GONE
    }

    /**
     * Updates isPlaying, the play icon's selected state and its label. startMetronome decides
     * whether the layout's startPlay or stopPlay is called; the layout's own 102 and 106 callbacks
     * pass false, so stopPlay is not called in response to them.
     */
    private fun setPlayingState(playing: Boolean, startMetronome: Boolean) {
        isPlaying = playing
        if (playing) {
            playIcon.isSelected = true
            playText.text = "停止"
            if (startMetronome) {
                musicNoteLayout.startPlay()
            }
        } else {
            playIcon.isSelected = false
            playText.text = "播放"
            if (startMetronome) {
                musicNoteLayout.stopPlay()
            }
        }
    }

    /**
     * 切换为播放模式
     */
    private fun showPlayingMode() {
        // Starts layout playback and swaps in the playing bar; it is reached from the play button
        // and from the first MIDI hit on the start dialog.
        setPlayingState(true, true)
        bottomTab.visibility = View.GONE
        playTab.visibility = View.VISIBLE
    }

    /**
     * 刷新播放按钮可用状态
     */
    private fun refreshPlayingButtonState() {
        // Play needs both flags, but the dialog needs only data plus any answer. For example, if
        // the score loads and NotePlayer reports 109, the dialog closes but play stays disabled.
        setPlayEnabled(hasMusicData && deviceReady)
        if (hasMusicData && initDone) {
            loadingDialog.dismiss()
        }
    }

    /**
     * Also resets the label to the idle text, so calling it during playback would overwrite the
     * stop label.
     */
    private fun setPlayEnabled(enabled: Boolean) {
        playLayout.isEnabled = enabled
        playIcon.isEnabled = enabled
        playText.text = "播放"
    }

    /**
     * 哑鼓垫连接后开启智能比对
     */
    private fun enableCompareMode() {
        // Called when the device connects. It selects the device, comparison and pre-beat icons
        // together and shows the level icon, keeping the rule that comparison implies pre-beat.
        yaGuIcon.isSelected = true
        compareIcon.isSelected = true
        compareOn = true
        preBeatIcon.isSelected = true
        musicNoteLayout.setNeedPreBeat(true)
        audioStatusIcon.visibility = View.VISIBLE
    }

    /**
     * 哑鼓垫断开后关闭智能比对
     */
    private fun clearComparisonState() {
        // Pre-beat and metronome settings are left as they were; only the device and comparison
        // state and the level icon are reset.
        yaGuIcon.isSelected = false
        compareIcon.isSelected = false
        audioStatusIcon.visibility = View.GONE
        compareOn = false
    }

    /**
     * 提交用户敲击节奏并获取比对结果
     */
    private fun refreshUserBeats() {
        // Sends the hits recorded by the score view for analysis; the list is null when the layout
        // has no score view. Event -117 stops the knock view and, only when a message is present,
        // shows it and hides the overlay. Event 118 with data passes the result to
        // processPracticeResult.
        val mtView = musicNoteLayout.scrollLayout
        val userBeatList = mtView?.userBeatListMT

        NotePlayer.getInstance().analyseUserBeats(userBeatList) { event, message, data ->
            runOnUiThread {
                Logger.info("rhythm", "type:$event  extra:$message  bundle:$data")
            }

            if (event == -117) {
                runOnUiThread {
                    val mt = musicNoteLayout.scrollLayout
                    mt?.beatKnockView?.setKnocking(false)
                    if (message.isNotEmpty()) {
                        ToastUtils.showToast(message)
                        hideScoreView()
                    }
                }
            } else if (event == 118) {
                runOnUiThread {
                    if (data != null) {
                        processPracticeResult(data)
                    }
                    val mt = musicNoteLayout.scrollLayout
                    mt?.beatKnockView?.setKnocking(false)
                }
            }
            true
        }
    }

    /**
     * 训练成绩
     */
    @Suppress("UNCHECKED_CAST")
    private fun processPracticeResult(resultData: Any) {
        // Expects one list of records per track. A null or empty list hides the overlay and zeroes
        // the totals without submitting anything.
        val resultArray = resultData as MutableList<MutableList<MusicNoteLinkOutRecordModel>>?
        if (resultArray == null || resultArray.isEmpty()) {
            hideScoreView()
            actualHitCount = 0
            shouldHitCount = 0
            totalScore = 0
            trainDuration = 0.0
            return
        }

        // Initialize accumulators
        totalScore = 0
        actualHitCount = 0
        shouldHitCount = 0
        trainDuration = 0.0
        group0Total = 0.0
        group1Total = 0.0

        // Counts the tracks that take part in the average; an all-rest track with no hits is left
        // out.
        var scoredTrackCount = 0

        val trackCount = resultArray.size
        for (trackIndex in 0 until trackCount) {
            val trackRecords = resultArray[trackIndex]
            val recordCount = trackRecords.size

            var trackScore = 0.0
            var trackHits = 0
            if (recordCount > 0) {
                for (recordIndex in 0 until recordCount) {
                    val record = trackRecords[recordIndex]
                    val nodeScore = record.recordNumber
                    trackScore += nodeScore

                    when (trackIndex) {
                        0 -> group0Total += nodeScore
                        1 -> group1Total += nodeScore
                    }

                    val userRecords = record.userRecordList
                    if (userRecords != null && userRecords.isNotEmpty()) {
                        trackHits += userRecords.size
                    }
                }
            }

            // Average per-record score for the track, truncated. For example, records 80, 90, 70
            // and 100 give 340/4, which is 85. An empty track gives 0.0/0, which is NaN, and NaN
            // converts to 0.
            val averageScore = (trackScore / trackRecords.size).toInt()
            Logger.debug(
                "轨道序号：$trackIndex" + "一轨总分：$trackScore" +
                        "循环次数：${trackRecords.size}" + "单轨单次平均分：$averageScore"
            )

            // Check if track is all rests
            var allRests = true
            // A track index present in no group keeps allRests true; otherwise checkAllRest looks
            // at the notes.
            if (musicNoteGroups.any { trackIndex < it.size }) {
                allRests = checkAllRest(trackIndex)
            }

            // Include track in score average unless all rests
            if (!allRests || trackHits != 0) {
                totalScore += averageScore
                scoredTrackCount++
            }

            actualHitCount += trackHits

            // The player's info list is read at the same track index. Expected hits are summed
            // across tracks, but the duration is overwritten each time, so the last track's time
            // is kept.
            val playerData =
                NotePlayer.getInstance().getUserDealInfoList()[trackIndex] as UserDealInfoModel
            val shouldCount = playerData.allSoundNum
            val duration = playerData.allMusicTime
            shouldHitCount += shouldCount
            trainDuration = duration

            Logger.debug(
                "单轨数据==单轨分数:$averageScore" +
                        "实际敲打:$trackHits" +
                        "应该敲打:$shouldCount" +
                        "时长:$trainDuration" +
                        "是否全部为休止符:$allRests"
            )
        }

        // Integer division over the counted tracks. For example, two tracks averaging 85 and 70
        // give 155/2, which is 77.
        totalScore /= scoredTrackCount

        Logger.debug("整体数据==总分数:$totalScore" + "实际敲打:$actualHitCount" + "应该敲打:$shouldHitCount" + "时长:$trainDuration")

        // The result is serialized before progress moves to 50; submitPracticeRecord then sets it
        // to 100 when the request returns.
        val gson = Gson()
        practiceData = gson.toJson(resultArray)
        setScoreProgress(50)
        submitPracticeRecord()
    }

    /**
     * 检查轨道是否全部为休止符
     */
    private fun checkAllRest(trackIndex: Int): Boolean {
        // Looks at the track at trackIndex in every group. Any note whose id is neither "04" nor
        // "04.1", including a null note or id, returns false at once. When no group has that
        // track, or all such tracks are empty, it returns true.
        val groupCount = musicNoteGroups.size
        if (groupCount > 0) {
            for (groupIdx in 0 until groupCount) {
                val group = musicNoteGroups[groupIdx]
                val itemCount = group.size
                if (itemCount > 0) {
                    for (itemIdx in 0 until itemCount) {
                        if (trackIndex == itemIdx) {
                            val notes = group[itemIdx]
                            val noteCount = notes.size
                            if (noteCount > 0) {
                                for (noteIdx in 0 until noteCount) {
                                    val note: MusicNoteArrayModel? = notes[noteIdx]
                                    val noteId = note?.id
                                    Logger.debug("checkIsAllRestidididididid：$noteId" + "轨道：$trackIndex")
                                    if (noteId != "04" && noteId != "04.1") {
                                        return false
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return true
    }

    /**
     * 显示分享弹窗
     */
    private fun showShareDialog() {
        // Share, timeline-share and save actions first download the image when imagePath is empty;
        // once downloaded, the cached file is used directly. The cloud option needs no image.
        val shareDialog = ShareDialog(this)
        shareDialog.setOnShareTypeListener(object : ShareDialog.OnShareTypeListener {
            override fun onShareSelected(shareType: String, dialog: ShareDialog) {
                when (shareType) {
                    "ShareToWeChat" -> {
                        if (imagePath.isEmpty()) {
                            downloadAndShare("ShareWx")
                        } else {
                            shareImage(false)
                        }
                    }

                    "SaveToDropBox" -> {
                        saveToCloudDisk()
                    }

                    "ShareToQQ" -> {
                        if (imagePath.isEmpty()) {
                            downloadAndShare("SharePyq")
                        } else {
                            shareImage(true)
                        }
                    }

                    "SaveToAlbum" -> {
                        if (imagePath.isEmpty()) {
                            downloadAndShare("Save")
                        } else {
                            saveScoreImage()
                        }
                    }
                }
            }
        })
        shareDialog.show()
    }

    /**
     * 下载乐谱图片并执行分享/保存操作
     */
    private fun downloadAndShare(action: String) {
        // Requires a non-empty image URL. The download runs on a new thread, and the result is
        // applied on the UI thread, where an empty path is treated as a failure.
        if (musicImageUrl.isEmpty()) {
            ToastUtils.showToast("乐谱图片地址为空！")
            return
        }
        loadingDialog.show()
        Thread {
            // The millisecond timestamp keeps file names distinct between downloads.
            val fileName = "MusicStore" + System.currentTimeMillis() + ".png"
            imagePath = com.dorlelor.utils.common.FileUtils.saveFile(
                musicImageUrl,
                FileUtils.getRootPath(mContext),
                "LessonApp",
                fileName
            )
            runOnUiThread {
                loadingDialog.dismiss()
                if (imagePath.isNotEmpty()) {
                    if (action == "ShareWx") {
                        shareImage(false)
                    } else if (action == "SharePyq") {
                        shareImage(true)
                    } else if (action == "Save") {
                        saveScoreImage()
                    }
                } else {
                    ToastUtils.showToast("乐谱图片下载失败！")
                }
            }
        }.start()
    }

    /**
     * 分享乐谱图片
     */
    private fun shareImage(isQQ: Boolean) {
        // isQQ true goes to shareImageToTimeline and false to shareImage; both read the cached
        // imagePath.
        if (isQQ) {
            WeChatShareUtil.instance.shareImageToTimeline(this, imagePath)
        } else {
            WeChatShareUtil.instance.shareImage(this, imagePath)
        }
    }

    /**
     * 保存乐谱图片到相册
     */
    private fun saveScoreImage() {
        // Copies the cached image into the app directory under LessonApp/Rhythm on a worker
        // thread, then registers it with MediaStore and sends a media-scan broadcast. Toasts and
        // dialog dismissal go back to the UI thread.
        loadingDialog.show()
        Thread {
            val fileName =
                "rhythmMusicStore" + System.currentTimeMillis() + ".png"
            val savePath =
                "LessonApp" + File.separator + "Rhythm"
            val targetPath =
                FileUtils.getAppDirPath(mContext) +
                        savePath + File.separator + fileName

            if (copyFile(imagePath, targetPath)) {
                val imageFile = File(targetPath)
                MediaStore.Images.Media.insertImage(
                    contentResolver,
                    imageFile.absolutePath,
                    fileName,
                    null
                )
                val fileUri =
                    FileUriHelper.getUriForFile(this@RhythmMusicScoreDetailAct, imageFile)
                val scanIntent =
                    Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", fileUri)
                sendBroadcast(scanIntent)
                runOnUiThread {
                    loadingDialog.dismiss()
                    ToastUtils.showToast("保存成功")
                }
            } else {
                runOnUiThread {
                    loadingDialog.dismiss()
                    ToastUtils.showToast("保存失败")
                }
            }
        }.start()
    }

    /**
     * Returns false without copying when the source is missing, is not a file, or cannot be read.
     * It also returns false when the target folder or file cannot be created, or on any exception.
     * Data is copied in 1024-byte chunks.
     */
    private fun copyFile(sourcePath: String, targetPath: String): Boolean {
        try {
            var success = false
            val sourceFile = File(sourcePath)
            if (!sourceFile.exists()) {
                Logger.error("SavePic", "copyFile:  oldFile not exist.")
                return success
            }
            if (!sourceFile.isFile) {
                Logger.error("SavePic", "copyFile:  oldFile not file.")
                return success
            }
            if (!sourceFile.canRead()) {
                Logger.error("SavePic", "copyFile:  oldFile cannot read.")
                return success
            }
            val targetFile = File(targetPath)
            // The target path must include a parent directory, because parentFile is forced
            // non-null; the paths built in saveScoreImage always include one.
            if (!targetFile.parentFile!!.exists() && !targetFile.parentFile!!.mkdirs()) {
                Logger.error("SavePic", "copyFile:  newFile dir create fail.")
                return success
            }
            if (!targetFile.exists() && !targetFile.createNewFile()) {
                Logger.error("SavePic", "copyFile:  newFile create fail.")
                return success
            }
            // use closes both streams even when a read or write throws.
            FileInputStream(sourcePath).use { inputStream ->
                FileOutputStream(targetPath).use { outputStream ->
                    val buffer = ByteArray(1024)
                    while (true) {
                        val bytesRead = inputStream.read(buffer)
                        if (bytesRead == -1) {
                            break
                        }
                        outputStream.write(buffer, 0, bytesRead)
                    }
                    inputStream.close()
                    outputStream.flush()
                    outputStream.close()
                }
            }
            success = true
            return success
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
    }

    /**
     * Registers the score in the user's cloud list: Url carries musicStoreId rather than an image
     * address, Pid is empty and IsDir is 0.
     */
    private fun saveToCloudDisk() {
        val userSession = UserSession.getInstance()
        val body = LinkedHashMap<String, Any>()
        body["Name"] = musicName
        body["Url"] = musicStoreId
        body["FileType"] = CLOUD_FILE_TYPE
        body["UserId"] = userSession.getUserId()
        body["FileSize"] = fileSize
        body["Pid"] = ""
        body["IsDir"] = 0
        ApiClient.uploadMyCloud(
            body,
            { responseBean ->
                loadingDialog.dismiss()
                if (responseBean.code == 0) {
                    ToastUtils.showToast("保存成功")
                } else {
                    ToastUtils.showToast(responseBean.message)
                }
            },
            { _, errorMsg ->
                loadingDialog.dismiss()
                ToastUtils.showToast(errorMsg)
            })
    }

    /**
     * 保存到网盘中选定的文件夹
     */
    private fun saveToDropBoxFolder(folderId: String) {
        // Only errCode 1 shows a confirmation; other codes only close the progress. The callback
        // returns false.
        showProgress(false)
        ApiClient.addCloudFile(
            folderId,
            musicName,
            musicStoreId,
            CLOUD_FILE_TYPE,
            fileSize
        ) { errCode, _, _ ->
            cancelProgress()
            if (errCode == 1) {
                ToastUtils.showToast("已保存到网盘")
            }
            false
        }
    }

    /**
     * 隐藏评分悬浮层
     */
    private fun hideScoreView() {
        scoreView.visibility = View.GONE
    }

    /**
     * 设置评分进度
     */
    private fun setScoreProgress(progress: Int) {
        // Keeps the bar and its label in step; for example, 50 shows a half-filled bar and "50%".
        scoreLoadingBar.progress = progress
        val percentText = "$progress%"
        progressText.text = percentText
    }

    /**
     * 提交训练记录
     */
    private fun submitPracticeRecord() {
        // Sends the computed totals with the raw score and its settings. A successful response
        // opens the score page with the returned record id (empty when absent); every outcome
        // moves progress to 100 and hides the overlay.
        val homeworkNo =
            if (homeworkOver) {
                ""
            } else {
                homeworkId
            }

        val requestParams = HashMap<String, Any>()
        requestParams["PracticeData"] = practiceData
        requestParams["MusicId"] = musicId
        requestParams["MusicName"] = musicName
        requestParams["MusicType"] = "long"
        requestParams["Score"] = totalScore
        requestParams["HomeWorkId"] = homeworkNo
        requestParams["BarImage"] = ""
        requestParams["BarList"] = ""
        requestParams["MusicList"] = musicNoteJson
        requestParams["Group"] = group
        // Uses the dialog-edited speedText, so a speed changed in the dialog is what gets
        // recorded.
        requestParams["SpeedNum"] =
            CommonUtils.parseIntSafe(speedText)
        // Truncated to whole units; for example, 93.7 becomes 93.
        requestParams["TrainTime"] = trainDuration.toLong()
        requestParams["ShouldHit"] = shouldHitCount
        requestParams["ActualHit"] = actualHitCount

        PosterApi.addRecord(
            requestParams,
            { responseBean ->
                setScoreProgress(100)
                if (responseBean.code == 0) {
                    val recordId =
                        responseBean.data?.aiRecordId ?: ""
                    ARouter.getInstance()
                        .build("/jduo/RhythmScoreStaffAct")
                        .withString("From", "Music")
                        .withString("AiRecordId", recordId)
                        .navigation()
                    hideScoreView()
                } else {
                    ToastUtils.showToast(responseBean.message)
                    hideScoreView()
                }
            },
            { _, errorMsg ->
                setScoreProgress(100)
                ToastUtils.showToast(errorMsg)
                hideScoreView()
            })
    }

    /**
     * 显示速度调整弹窗
     */
    private fun showSpeedDialog() {
        // Splits speedText into three digit strings for the picker, padding with leading zeros.
        // For example, "60" becomes 0,6,0 and "5" becomes 0,0,5; an empty text gives 0,0,0. Only
        // the first three digits are passed on.
        val digits = ArrayList<String>()

        if (speedText.isNotEmpty()) {
            for (ch in speedText.toCharArray()) {
                digits.add(ch.toString())
            }
            // 不足三位时在前面补0
            val remaining = 3 - speedText.length
            if (remaining > 0) {
                var i = 0
                while (true) {
                    val current = i + 1
                    digits.add(i, "0")
                    if (current >= remaining) {
                        break
                    }
                    i = current
                }
            }
        } else {
            digits.add("0")
            digits.add("0")
            digits.add("0")
        }

        val speedDialog = NumberPickerDialog(this)
        speedDialog.cancelable(true).setValues(digits[0], digits[1], digits[2])
            .setOnResultListener(object : NumberPickerDialog.OnResultListener {
                override fun onResult(
                    resultPn: IntArray,
                    resultData: Array<String>,
                    dialog: NumberPickerDialog
                ) {
                    // The three picked digits are joined and parsed. For example, 1,2,0 gives 120,
                    // and 0,0,0 gives 0, which is replaced by 60. Only speedText and the layout
                    // are updated.
                    var distance = Integer.parseInt(
                        resultData[0] + resultData[1] + resultData[2]
                    )
                    if (distance <= 0) {
                        distance = 60
                    }
                    speedText = distance.toString()

                    musicNoteLayout.setSpeed(distance)
                }
            }).show()
    }

    /**
     * 构建播放中的底部退出按钮区域
     */
    private fun buildPlayTab() {
        // Bar shown only during playback, holding the exit button at its end edge.
        val metrics = ParamsUtil.getInstance()
        val viewUtil = CreateViewUtil.getInstance()
        val rules = HashMap<Int, Int>()

        playTab = LinearLayout(mContext)
        playTab.orientation = LinearLayout.HORIZONTAL
        playTab.gravity = Gravity.END or Gravity.CENTER_VERTICAL
        rules[RelativeLayout.ALIGN_PARENT_BOTTOM] = RelativeLayout.TRUE
        metrics.setRelativeRulesOnly(
            playTab,
            metrics.getMatchParent(),
            metrics.getWidthPx(150.0f),
            rules
        )
        playTab.setBackgroundColor(-0x1)
        // Being clickable and focusable, the bar absorbs taps on its empty area.
        playTab.isClickable = true
        playTab.isFocusable = true
        rootView.addView(playTab)

        playingButton = LinearLayout(mContext)
        playingButton.orientation = LinearLayout.HORIZONTAL
        playingButton.gravity = Gravity.CENTER
        metrics.applyMarginLayoutParams(
            metrics.getTypeLinear(),
            playingButton,
            metrics.getHeightPx(220.0f),
            metrics.getWidthPx(68.0f),
            metrics.getDefaultMargin(),
            metrics.getDefaultMargin(),
            metrics.getHeightPx(59.0f),
            metrics.getDefaultMargin()
        )
        // Background that changes when pressed, with a stroke, for the exit button.
        playingButton.background = CommonUtils.createPressedDrawableWithStroke(
            -0xac7b04,
            -0xac7b04,
            metrics.scaleWidth(34.0f),
            metrics.getWidthPx(1.0f),
            -0xbd750e,
            -0xbd750e
        )
        playTab.addView(playingButton)

        val buttonIcon = AppCompatImageView(mContext)
        metrics.applyDefaultLayoutParams(
            metrics.getTypeLinear(),
            buttonIcon,
            metrics.getWidthPx(30.0f),
            metrics.getWidthPx(30.0f),
            metrics.getDefaultMargin(),
            metrics.getDefaultMargin()
        )
        buttonIcon.setImageResource(R.drawable.rhythm_tuichu)
        playingButton.addView(buttonIcon)

        playingText = viewUtil.createSingleLineText(
            mContext,
            -0x1,
            metrics.scaleWidth(24.0f),
            null
        )
        metrics.applyDefaultLayoutParams(
            metrics.getTypeLinear(),
            playingText,
            metrics.getWrapContent(),
            metrics.getMatchParent(),
            metrics.getHeightPx(15.0f),
            metrics.getDefaultMargin()
        )
        playingText.gravity = Gravity.CENTER_VERTICAL
        playingText.text = "退出"
        playingButton.addView(playingText)
    }

    /**
     * 构建底部工具栏
     */
    private fun buildBottomTab() {
        // One rule map is shared by every view placed here, so ALIGN_PARENT_BOTTOM, set for
        // bottomTab, is still in the map when the right-aligned items are placed.
        val params = ParamsUtil.getInstance()
        val viewUtil = CreateViewUtil.getInstance()
        val rules = HashMap<Int, Int>()

        bottomTab = RelativeLayout(mContext)
        rules[RelativeLayout.ALIGN_PARENT_BOTTOM] = RelativeLayout.TRUE
        params.setRelativeRulesOnly(
            bottomTab,
            params.getMatchParent(),
            params.getWidthPx(150.0f),
            rules
        )
        bottomTab.setBackgroundColor(-0x1)
        rootView.addView(bottomTab)

        // 鼓垫图标
        yaGuLayout = LinearLayout(mContext)
        yaGuLayout.orientation = LinearLayout.VERTICAL
        yaGuLayout.gravity = Gravity.CENTER_HORIZONTAL
        // The three left items differ only in the third number passed, 65, 190 and 300, which
        // spaces them apart.
        params.applyDefaultLayoutParams(
            params.getTypeRelative(),
            yaGuLayout,
            params.getWrapContent(),
            params.getMatchParent(),
            params.getHeightPx(65.0f),
            params.getDefaultMargin()
        )
        bottomTab.addView(yaGuLayout)

        yaGuIcon = AppCompatImageView(mContext)
        params.applyDefaultLayoutParams(
            params.getTypeLinear(),
            yaGuIcon,
            params.getWidthPx(77.0f),
            params.getWidthPx(60.0f),
            params.getDefaultMargin(),
            params.getWidthPx(21.0f)
        )
        // The icon image switches between the two resources with the view's selected state, which
        // the click and MIDI handlers toggle.
        yaGuIcon.setImageDrawable(
            viewUtil.createSelectorDrawable(
                mContext,
                R.drawable.rhythm_yagudian_duankai,
                R.drawable.rhythm_yagudian_lianjie
            )
        )
        yaGuLayout.addView(yaGuIcon)

        val yaGuLabel =
            viewUtil.createSingleLineText(
                mContext,
                -0x585854,
                params.scaleTextSize(20.0f),
                null
            )
        yaGuLabel.setPadding(0, 0, 0, 0)
        yaGuLabel.setPaddingRelative(0, 0, 0, 0)
        yaGuLabel.includeFontPadding = false
        params.applyDefaultLayoutParams(
            params.getTypeLinear(),
            yaGuLabel,
            params.getWrapContent(),
            params.getWrapContent(),
            params.getDefaultMargin(),
            params.getWidthPx(10.0f)
        )
        yaGuLabel.gravity = Gravity.CENTER_HORIZONTAL
        yaGuLabel.text = "哑鼓垫"
        yaGuLayout.addView(yaGuLabel)

        // 智能比对
        compareLayout = LinearLayout(mContext)
        compareLayout.orientation = LinearLayout.VERTICAL
        compareLayout.gravity = Gravity.CENTER_HORIZONTAL
        params.applyDefaultLayoutParams(
            params.getTypeRelative(),
            compareLayout,
            params.getWrapContent(),
            params.getMatchParent(),
            params.getHeightPx(190.0f),
            params.getDefaultMargin()
        )
        bottomTab.addView(compareLayout)

        compareIcon = AppCompatImageView(mContext)
        params.applyDefaultLayoutParams(
            params.getTypeLinear(),
            compareIcon,
            params.getWidthPx(60.0f),
            params.getWidthPx(60.0f),
            params.getDefaultMargin(),
            params.getWidthPx(21.0f)
        )
        compareIcon.setImageDrawable(
            viewUtil.createSelectorDrawable(
                mContext,
                R.drawable.zhinengbidui_duankai,
                R.drawable.zhinengbidui_dakai
            )
        )
        compareLayout.addView(compareIcon)

        val compareLabel =
            viewUtil.createSingleLineText(
                mContext,
                -0x585854,
                params.scaleTextSize(20.0f),
                null
            )
        compareLabel.setPadding(0, 0, 0, 0)
        compareLabel.setPaddingRelative(0, 0, 0, 0)
        compareLabel.includeFontPadding = false
        params.applyDefaultLayoutParams(
            params.getTypeLinear(),
            compareLabel,
            params.getWrapContent(),
            params.getWrapContent(),
            params.getDefaultMargin(),
            params.getWidthPx(10.0f)
        )
        compareLabel.gravity = Gravity.CENTER_HORIZONTAL
        compareLabel.text = "智能比对"
        compareLayout.addView(compareLabel)

        // 训练记录
        recordLayout = LinearLayout(mContext)
        recordLayout.orientation = LinearLayout.VERTICAL
        recordLayout.gravity = Gravity.CENTER_HORIZONTAL
        params.applyDefaultLayoutParams(
            params.getTypeRelative(),
            recordLayout,
            params.getWrapContent(),
            params.getMatchParent(),
            params.getHeightPx(300.0f),
            params.getDefaultMargin()
        )
        bottomTab.addView(recordLayout)

        val recordIcon = AppCompatImageView(mContext)
        params.applyDefaultLayoutParams(
            params.getTypeLinear(),
            recordIcon,
            params.getWidthPx(77.0f),
            params.getWidthPx(60.0f),
            params.getDefaultMargin(),
            params.getWidthPx(21.0f)
        )
        recordIcon.setImageResource(R.drawable.rhythm_xuanlianjilu)
        recordLayout.addView(recordIcon)

        val recordLabel =
            viewUtil.createSingleLineText(
                mContext,
                -0x585854,
                params.scaleTextSize(20.0f),
                null
            )
        recordLabel.setPadding(0, 0, 0, 0)
        recordLabel.setPaddingRelative(0, 0, 0, 0)
        recordLabel.includeFontPadding = false
        params.applyDefaultLayoutParams(
            params.getTypeLinear(),
            recordLabel,
            params.getWrapContent(),
            params.getWrapContent(),
            params.getDefaultMargin(),
            params.getWidthPx(10.0f)
        )
        recordLabel.gravity = Gravity.CENTER_HORIZONTAL
        recordLabel.text = "训练记录"
        recordLayout.addView(recordLabel)

        // 速度
        speedLayout = LinearLayout(mContext)
        speedLayout.orientation = LinearLayout.VERTICAL
        speedLayout.gravity = Gravity.CENTER_HORIZONTAL
        // The right-aligned items differ only in the number passed for each, 427, 317, 207 and 67,
        // which spaces them from the end edge; repeated puts of the same rules change nothing.
        rules[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
        rules[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
        params.setRelativeRules(
            speedLayout,
            params.getWrapContent(),
            params.getMatchParent(),
            params.getDefaultMargin(),
            params.getDefaultMargin(),
            params.getHeightPx(427.0f),
            params.getDefaultMargin(),
            rules
        )
        bottomTab.addView(speedLayout)

        val speedIcon = AppCompatImageView(mContext)
        params.applyDefaultLayoutParams(
            params.getTypeLinear(),
            speedIcon,
            params.getWidthPx(60.0f),
            params.getWidthPx(60.0f),
            params.getDefaultMargin(),
            params.getWidthPx(21.0f)
        )
        speedIcon.scaleType = ImageView.ScaleType.FIT_CENTER
        speedIcon.setImageResource(R.drawable.rhythm_sudu)
        speedLayout.addView(speedIcon)

        val speedLabel =
            viewUtil.createSingleLineText(
                mContext,
                -0x585854,
                params.scaleTextSize(20.0f),
                null
            )
        speedLabel.setPadding(0, 0, 0, 0)
        speedLabel.setPaddingRelative(0, 0, 0, 0)
        speedLabel.includeFontPadding = false
        params.applyDefaultLayoutParams(
            params.getTypeLinear(),
            speedLabel,
            params.getWrapContent(),
            params.getWrapContent(),
            params.getDefaultMargin(),
            params.getWidthPx(10.0f)
        )
        speedLabel.gravity = Gravity.CENTER_HORIZONTAL
        speedLabel.text = "速度"
        speedLayout.addView(speedLabel)

        // 预备拍
        preBeatLayout = LinearLayout(mContext)
        preBeatLayout.orientation = LinearLayout.VERTICAL
        preBeatLayout.gravity = Gravity.CENTER_HORIZONTAL
        rules[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
        rules[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
        params.setRelativeRules(
            preBeatLayout,
            params.getWrapContent(),
            params.getMatchParent(),
            params.getDefaultMargin(),
            params.getDefaultMargin(),
            params.getHeightPx(317.0f),
            params.getDefaultMargin(),
            rules
        )
        bottomTab.addView(preBeatLayout)

        preBeatIcon = AppCompatImageView(mContext)
        params.applyDefaultLayoutParams(
            params.getTypeLinear(),
            preBeatIcon,
            params.getWidthPx(60.0f),
            params.getWidthPx(60.0f),
            params.getDefaultMargin(),
            params.getWidthPx(21.0f)
        )
        preBeatIcon.scaleType = ImageView.ScaleType.FIT_CENTER
        preBeatIcon.setImageDrawable(
            viewUtil.createSelectorDrawable(
                mContext,
                R.drawable.rhythm_yubeipai_duankai,
                R.drawable.rhythm_yubeipai_dakai
            )
        )
        preBeatLayout.addView(preBeatIcon)

        val preBeatLabel =
            viewUtil.createSingleLineText(
                mContext,
                -0x585854,
                params.scaleWidth(20.0f),
                null
            )
        preBeatLabel.setPadding(0, 0, 0, 0)
        preBeatLabel.setPaddingRelative(0, 0, 0, 0)
        preBeatLabel.includeFontPadding = false
        params.applyDefaultLayoutParams(
            params.getTypeLinear(),
            preBeatLabel,
            params.getWrapContent(),
            params.getWrapContent(),
            params.getDefaultMargin(),
            params.getWidthPx(10.0f)
        )
        preBeatLabel.gravity = Gravity.CENTER_HORIZONTAL
        preBeatLabel.text = "预备拍"
        preBeatLayout.addView(preBeatLabel)

        // 节拍器
        beatClapLayout = LinearLayout(mContext)
        beatClapLayout.orientation = LinearLayout.VERTICAL
        beatClapLayout.gravity = Gravity.CENTER_HORIZONTAL
        rules[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
        rules[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
        params.setRelativeRules(
            beatClapLayout,
            params.getWrapContent(),
            params.getMatchParent(),
            params.getDefaultMargin(),
            params.getDefaultMargin(),
            params.getHeightPx(207.0f),
            params.getDefaultMargin(),
            rules
        )
        bottomTab.addView(beatClapLayout)

        beatClapIcon = AppCompatImageView(mContext)
        params.applyDefaultLayoutParams(
            params.getTypeLinear(),
            beatClapIcon,
            params.getWidthPx(60.0f),
            params.getWidthPx(60.0f),
            params.getDefaultMargin(),
            params.getWidthPx(21.0f)
        )
        beatClapIcon.scaleType = ImageView.ScaleType.FIT_CENTER
        beatClapIcon.setImageDrawable(
            viewUtil.createSelectorDrawable(
                mContext,
                R.drawable.rhythm_jiepaiqi_duankai,
                R.drawable.rhythm_jiepaiqi_dakai
            )
        )
        beatClapLayout.addView(beatClapIcon)

        val beatClapLabel =
            viewUtil.createSingleLineText(
                mContext,
                -0x585854,
                params.scaleWidth(20.0f),
                null
            )
        beatClapLabel.setPadding(0, 0, 0, 0)
        beatClapLabel.setPaddingRelative(0, 0, 0, 0)
        beatClapLabel.includeFontPadding = false
        params.applyDefaultLayoutParams(
            params.getTypeLinear(),
            beatClapLabel,
            params.getWrapContent(),
            params.getWrapContent(),
            params.getDefaultMargin(),
            params.getWidthPx(10.0f)
        )
        beatClapLabel.gravity = Gravity.CENTER_HORIZONTAL
        beatClapLabel.text = "节拍器"
        beatClapLayout.addView(beatClapLabel)

        // 播放
        playLayout = LinearLayout(mContext)
        playLayout.orientation = LinearLayout.VERTICAL
        playLayout.gravity = Gravity.CENTER_HORIZONTAL
        rules[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
        rules[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
        params.setRelativeRules(
            playLayout,
            params.getWrapContent(),
            params.getMatchParent(),
            params.getDefaultMargin(),
            params.getDefaultMargin(),
            params.getHeightPx(67.0f),
            params.getDefaultMargin(),
            rules
        )
        bottomTab.addView(playLayout)

        playIcon = AppCompatImageView(mContext)
        params.applyDefaultLayoutParams(
            params.getTypeLinear(),
            playIcon,
            params.getWidthPx(60.0f),
            params.getWidthPx(60.0f),
            params.getDefaultMargin(),
            params.getWidthPx(21.0f)
        )
        playIcon.scaleType = ImageView.ScaleType.FIT_CENTER
        // The play icon takes its image from the state list, so setPlayEnabled and setPlayingState
        // change it without setting an image directly.
        playIcon.setImageDrawable(createPlayDrawable())
        playLayout.addView(playIcon)

        playText = viewUtil.createSingleLineText(
            mContext,
            -0x585854,
            params.scaleWidth(20.0f),
            null
        )
        playText.setPadding(0, 0, 0, 0)
        playText.setPaddingRelative(0, 0, 0, 0)
        playText.includeFontPadding = false
        params.applyDefaultLayoutParams(
            params.getTypeLinear(),
            playText,
            params.getWrapContent(),
            params.getWrapContent(),
            params.getDefaultMargin(),
            params.getWidthPx(10.0f)
        )
        playText.gravity = Gravity.CENTER_HORIZONTAL
        playText.text = "播放"
        playLayout.addView(playText)
    }

    /**
     * 播放按钮在禁用、可播放、播放中三种状态下的图标
     */
    private fun createPlayDrawable(): StateListDrawable {
        // A state list uses its first matching entry. Disabled and unselected shows
        // rhythm_bofang_hui, enabled and unselected shows rhythm_bofang_lan, and enabled and
        // selected shows rhythm_tingzhi. A disabled, selected icon matches no entry.
        val drawable = StateListDrawable()
        drawable.addState(
            intArrayOf(
                -android.R.attr.state_enabled,
                -android.R.attr.state_selected
            ),
            ContextCompat.getDrawable(this, R.drawable.rhythm_bofang_hui)
        )
        drawable.addState(
            intArrayOf(
                android.R.attr.state_enabled,
                -android.R.attr.state_selected
            ),
            ContextCompat.getDrawable(this, R.drawable.rhythm_bofang_lan)
        )
        drawable.addState(
            intArrayOf(
                android.R.attr.state_enabled,
                android.R.attr.state_selected
            ),
            ContextCompat.getDrawable(this, R.drawable.rhythm_tingzhi)
        )
        return drawable
    }

    /**
     * 构建顶部工具栏
     */
    private fun buildTopBar() {
        val params = ParamsUtil.getInstance()
        val viewUtil = CreateViewUtil.getInstance()
        val rules = HashMap<Int, Int>()

        val topBar = RelativeLayout(mContext)
        params.applyDefaultLayoutParams(
            params.getTypeRelative(),
            topBar,
            params.getMatchParent(),
            params.getWidthPx(100.0f),
            params.getDefaultMargin(),
            params.getDefaultMargin()
        )
        topBar.setBackgroundColor(-0x1)
        rootView.addView(topBar)

        backButton = AppCompatImageView(mContext)
        backButton.scaleType = ImageView.ScaleType.FIT_CENTER
        params.applyDefaultLayoutParams(
            params.getTypeRelative(),
            backButton,
            params.getWidthPx(56.0f),
            params.getWidthPx(56.0f),
            params.getHeightPx(30.0f),
            params.getWidthPx(22.0f)
        )
        backButton.setImageResource(R.drawable.fanhui_c)
        topBar.addView(backButton)

        // The label starts after the 56-wide back button plus a 50 gap.
        val titleLeftMargin = params.getHeightPx(50.0f) + params.getWidthPx(56.0f)
        val helpText =
            viewUtil.createSingleLineText(
                this,
                -0xafafb0,
                params.scaleWidth(36.0f),
                null
            )
        helpText.setPadding(0, 0, 0, 0)
        helpText.setPaddingRelative(0, 0, 0, 0)
        helpText.includeFontPadding = false
        params.applyDefaultLayoutParams(
            params.getTypeRelative(),
            helpText,
            params.getWrapContent(),
            params.getMatchParent(),
            titleLeftMargin,
            params.getDefaultMargin()
        )
        helpText.gravity = Gravity.CENTER_VERTICAL
        helpText.text = "查看乐谱"
        topBar.addView(helpText)

        shareIcon = AppCompatImageView(mContext)
        shareIcon.scaleType = ImageView.ScaleType.FIT_CENTER
        // shareIcon and dropBoxButton receive the same rules, size and margins, so both sit in the
        // same slot and visibility decides which one shows.
        rules[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
        rules[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
        rules[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
        params.setRelativeRules(
            shareIcon,
            params.getHeightPx(80.0f),
            params.getWidthPx(80.0f),
            params.getDefaultMargin(),
            params.getDefaultMargin(),
            params.getHeightPx(40.0f),
            params.getDefaultMargin(),
            rules
        )
        shareIcon.setImageResource(R.drawable.rhythm_fenxiang)
        val shareSpacingH = params.getWidthPx(20.0f)
        val shareSpacingV = params.getHeightPx(20.0f)
        shareIcon.setPadding(shareSpacingV, shareSpacingH, shareSpacingV, shareSpacingH)
        shareIcon.setPaddingRelative(shareSpacingV, shareSpacingH, shareSpacingV, shareSpacingH)
        topBar.addView(shareIcon)

        dropBoxButton = AppCompatImageView(mContext)
        dropBoxButton.scaleType = ImageView.ScaleType.FIT_CENTER
        rules[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
        rules[RelativeLayout.ALIGN_PARENT_RIGHT] = RelativeLayout.TRUE
        rules[RelativeLayout.ALIGN_PARENT_END] = RelativeLayout.TRUE
        params.setRelativeRules(
            dropBoxButton,
            params.getHeightPx(80.0f),
            params.getWidthPx(80.0f),
            params.getDefaultMargin(),
            params.getDefaultMargin(),
            params.getHeightPx(40.0f),
            params.getDefaultMargin(),
            rules
        )
        dropBoxButton.setImageResource(com.talvalio.R.drawable.dropbox_save2)
        val dropBoxSpacingH = params.getWidthPx(20.0f)
        val dropBoxSpacingV = params.getHeightPx(20.0f)
        dropBoxButton.setPadding(
            dropBoxSpacingV,
            dropBoxSpacingH,
            dropBoxSpacingV,
            dropBoxSpacingH
        )
        dropBoxButton.setPaddingRelative(
            dropBoxSpacingV,
            dropBoxSpacingH,
            dropBoxSpacingV,
            dropBoxSpacingH
        )
        topBar.addView(dropBoxButton)
    }

    /**
     * 构建评分结果悬浮层
     */
    private fun buildScoreView() {
        val params = ParamsUtil.getInstance()
        val viewUtil = CreateViewUtil.getInstance()
        val rules = HashMap<Int, Int>()

        // Full-page scoring overlay: back button, spinning GIF, progress bar with percent label,
        // and a hint line. setScoreProgress moves the bar, and hideScoreView or the back button
        // hides the overlay.
        scoreView = RelativeLayout(mContext)
        params.applyDefaultLayoutParams(
            params.getTypeRelative(),
            scoreView,
            params.getMatchParent(),
            params.getMatchParent(),
            params.getDefaultMargin(),
            params.getDefaultMargin()
        )
        scoreView.setBackgroundColor(-0x1)
        scoreView.isFocusable = true
        scoreView.isClickable = true
        rootView.addView(scoreView)

        scoreBackButton = AppCompatImageView(mContext)
        params.applyDefaultLayoutParams(
            params.getTypeRelative(),
            scoreBackButton,
            params.getWidthPx(56.0f),
            params.getWidthPx(56.0f),
            params.getHeightPx(30.0f),
            params.getWidthPx(46.0f)
        )
        scoreBackButton.setImageResource(R.drawable.fanhui_c)
        scoreView.addView(scoreBackButton)

        scoreGifIcon = AppCompatImageView(mContext)
        rules[RelativeLayout.CENTER_HORIZONTAL] = RelativeLayout.TRUE
        params.setRelativeRules(
            scoreGifIcon,
            params.getWidthPx(196.0f),
            params.getWidthPx(196.0f),
            params.getDefaultMargin(),
            params.getWidthPx(150.0f),
            params.getDefaultMargin(),
            params.getDefaultMargin(),
            rules
        )
        scoreView.addView(scoreGifIcon)

        val progressLayout = LinearLayout(mContext)
        progressLayout.orientation = LinearLayout.HORIZONTAL
        progressLayout.gravity = Gravity.CENTER
        params.applyDefaultLayoutParams(
            params.getTypeRelative(),
            progressLayout,
            params.getMatchParent(),
            params.getWrapContent(),
            params.getDefaultMargin(),
            params.getWidthPx(378.0f)
        )
        scoreView.addView(progressLayout)

        scoreLoadingBar = ProgressBar(
            mContext,
            null,
            android.R.attr.progressBarStyleHorizontal
        )
        scoreLoadingBar.id = scoreLoadingBar.hashCode()
        params.applyDefaultLayoutParams(
            params.getTypeLinear(),
            scoreLoadingBar,
            params.getHeightPx(547.0f),
            params.getWidthPx(20.0f),
            params.getDefaultMargin(),
            params.getDefaultMargin()
        )
        // Progress runs from 0 to 100; processPracticeResult sets 50 and submitPracticeRecord sets
        // 100.
        scoreLoadingBar.max = 100
        scoreLoadingBar.progress = 0
        progressLayout.addView(scoreLoadingBar)

        val progressBackground = GradientDrawable()
        progressBackground.setColor(-0x171718)
        progressBackground.cornerRadius = params.scaleWidth(10.0f)

        val progressFill = GradientDrawable()
        progressFill.setColor(-0x53ba3)
        progressFill.cornerRadius = params.scaleWidth(10.0f)

        // The progress bar sets the drawable level from the progress value. The clip layer shows
        // the fill from the start edge in proportion, while the plain background layer ignores the
        // level.
        val clipProgress =
            ClipDrawable(progressFill, Gravity.START, ClipDrawable.HORIZONTAL)
        val progressDrawable = LayerDrawable(
            arrayOf<Drawable>(progressBackground, clipProgress)
        )
        scoreLoadingBar.progressDrawable = progressDrawable

        progressText = viewUtil.createSingleLineText(
            mContext,
            -0x8c8c83,
            params.scaleWidth(28.0f),
            null
        )
        params.applyDefaultLayoutParams(
            params.getTypeLinear(),
            progressText,
            params.getWrapContent(),
            params.getWrapContent(),
            params.getHeightPx(10.0f),
            params.getDefaultMargin()
        )
        progressLayout.addView(progressText)
        // Starts at "0%". Later runs show the last value set until setScoreProgress is called
        // again.
        progressText.setText("0%")

        val hintText = viewUtil.createSingleLineText(
            mContext,
            -0x8c8c83,
            params.scaleWidth(28.0f),
            null
        )
        params.applyDefaultLayoutParams(
            params.getTypeRelative(),
            hintText,
            params.getMatchParent(),
            params.getWrapContent(),
            params.getDefaultMargin(),
            params.getWidthPx(433.0f)
        )
        hintText.gravity = Gravity.CENTER
        scoreView.addView(hintText)
        hintText.setText("咪咪正在评分中，请稍等……")
    }
}
