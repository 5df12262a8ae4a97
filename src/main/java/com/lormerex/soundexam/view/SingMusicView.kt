/*
 * Builds, in code, the screen for singing a score: a white card with the score image, a cursor
 * overlay, a sound-level indicator, a large count-in number and a title, plus a metronome switch
 * and a start/stop button below it. setGenPuInfo must run first: it lays out the picture,
 * recreates the looping metronome player, decodes the score JSON and hands the result to the
 * FollowPlayer and to the AudioTrackManager singleton. The button is refused until that load
 * completes. A press starts the tracker's count-in, whose end starts the FollowPlayer and the
 * metronome. The metronome's playback position then drives the FollowPlayer's timing, and the
 * FollowPlayer's callbacks move the cursor.
 */
package com.lormerex.soundexam.view

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.lormerex.soundexam.R
import com.lormerex.soundexam.bean.FollowTimePractiseXModel
import com.lormerex.soundexam.bean.MusicSignIPBarModel
import com.lormerex.soundexam.gp.AudioTrackListener
import com.lormerex.soundexam.gp.AudioTrackManager
import com.lormerex.soundexam.gp.AudioTrackManager2
import com.lormerex.soundexam.gp.DrawCallback
import com.lormerex.soundexam.gp.ExamResourceLoader
import com.lormerex.soundexam.gp.FollowPlayer
import com.lormerex.soundexam.gp.GpDrawCursorView
import com.lormerex.soundexam.gp.GpDrawPicView
import com.lormerex.soundexam.gp.GpExamBean
import com.lormerex.soundexam.gp.GpJsonParser
import com.lormerex.soundexam.gp.PauseListener
import com.lormerex.soundexam.util.CommonUtils
import com.lormerex.soundexam.util.Logger
import com.lormerex.soundexam.util.ToastUtil
import com.lormerex.soundexam.util.ViewLayoutHelper
import java.util.HashMap
import kotlin.math.floor

/**
 * Takes an AppCompatActivity rather than a plain Context because every callback posts its view
 * work through runOnUiThread on it.
 */
@SuppressLint("ViewConstructor")
class SingMusicView(private val mContext: AppCompatActivity) : RelativeLayout(mContext) {

    // region 成员变量
    private val layoutHelper: ViewLayoutHelper
    /**
     * Decodes the score JSON into the practice model, sign models and row height that the cursor
     * and audioPlayer consume.
     */
    private val gpDecoder: GpJsonParser
    /**
     * Follows the score in time and reports cursor lines, bar rectangles and the end of playback
     * through the DrawCallback set in bindListeners.
     */
    private val audioPlayer: FollowPlayer
    /**
     * Created once by ensureBeatListener and registered on the AudioTrackManager singleton;
     * release clears it so the next start registers a new one.
     */
    private var beatListener: AudioTrackListener? = null
    private var commonListener: SingRhythmAct.RecordCallback? = null
    /**
     * 0 when stopped, 1 from onPlayStart until the metronome has played past 200000 microseconds,
     * then 2 once onRecordState(1) has been reported.
     */
    private var playState: Int = 0
    /**
     * Looping metronome player; null while no metronome path is set and after release.
     */
    private var jiePaiPlayer: AudioTrackManager2? = null

    var gpExamInfo: GpExamBean? = null
        private set

    /**
     * Size of the top card in scaled pixels, set in initTopViews; computeScale and decodeScore
     * both depend on it, so views must be built before setGenPuInfo.
     */
    private var curW: Int = 0
    private var curH: Int = 0

    /**
     * Size and centring offset of the score image inside the card, filled by computeScale and
     * passed to both picView and gpCursor so picture and cursor share one coordinate frame.
     */
    private var scaledW: Float = 0f
    private var scaledH: Float = 0f
    private var offsetX: Float = 0f
    private var offsetY: Float = 0f

    private lateinit var picView: GpDrawPicView
    private lateinit var gpCursor: GpDrawCursorView
    private lateinit var drumVoice: DrumVolumeView
    private lateinit var tvPreNum: AppCompatTextView
    private lateinit var tvTitle: AppCompatTextView
    private lateinit var llJiePai: LinearLayout
    private lateinit var ivJiePai: AppCompatImageView
    private lateinit var btnPlay: AppCompatTextView

    private val fillPaint: Paint
    private val strokePaint: Paint

    /**
     * True from a start press until a stop press or the FollowPlayer's onStart callback; the
     * button's click handler flips it.
     */
    private var playing: Boolean = false
    /**
     * Set only at the end of a successful setGenPuInfo; reset clears it, which blocks the play
     * button again.
     */
    private var dataLoaded: Boolean = false
    /**
     * Holds the last value reported by the decoder's PauseListener; applyBeatModel passes it to
     * the tracker as its over flag.
     */
    private var isGuitar: Boolean = false
    /**
     * Metronome switch state; off mutes the metronome player instead of stopping it.
     */
    private var switchOn: Boolean = true

    private var pointX: Float = 0f
    private var pointY: Float = 0f
    private var lineH: Float = 0f

    /**
     * Last bar rectangle reported by audioPlayer; reset zeroes it.
     */
    private val cursorRect: RectF = RectF()

    /**
     * Error text returned by decodeScore; an empty string means the score decoded.
     */
    private var parseResult: String = ""
    /**
     * Width-to-height ratio of the score image, taken from the exam bean.
     */
    private var picScale: Float = 1f
    private var picPath: String = ""
    private var jiePaiPath: String = ""

    /**
     * -1 means no override; the overrides are set by setBeatOverride and are only read when
     * applyBeatModel runs.
     */
    private var beatsOverride: Int = -1
    private var beatTypeOverride: Int = -1
    private var beats: Int = 4
    private var beatsType: Int = 4
    private var speed: Double = 60.0
    /**
     * Starts true and is switched off in the metronome's onCleared callback; while true, a start
     * press plays the metronome muted during the count-in and each count-in tick after the first
     * rewinds it.
     */
    private var autoScroll: Boolean = true

    // endregion

    init {
        // Helpers and paints are assigned before initViews, because the view setup below reads
        // layoutHelper.
        layoutHelper = ViewLayoutHelper.getInstance()
        gpDecoder = GpJsonParser()
        audioPlayer = FollowPlayer()

        fillPaint = Paint().apply {
            isAntiAlias = true
            color = 0xFFFEFCE0.toInt()
        }
        strokePaint = Paint().apply {
            isAntiAlias = true
            color = 0xFFDA6666.toInt()
            strokeWidth = 10f
        }
        // Builds all child views and binds their listeners; the lateinit view fields are only
        // usable after this call.
        initViews()
    }

    // region 初始化
    private fun initTopViews() {
        // Lays out the card 53 by 147 design units from the parent's top left; its size goes into
        // curW and curH for later scaling.
        val params = HashMap<Int, Int>()

        val bgTopView = GradientDrawable().apply {
            setColor(Color.WHITE)
            cornerRadius = layoutHelper.scaleWidthValue(20f)
        }

        val topMarginW = layoutHelper.scaleWidth(53f)
        val topMarginH = layoutHelper.scaleHeight(147f)
        curW = layoutHelper.scaleWidth(1814f)
        curH = layoutHelper.scaleHeight(765f)
        val paddingH = layoutHelper.scaleWidth(10f)
        val paddingV = layoutHelper.scaleHeight(10f)

        val topLayout = RelativeLayout(mContext)
        layoutHelper.applyRelativeLayout(topLayout, curW, curH,
            topMarginW, topMarginH,
            layoutHelper.noMargin, layoutHelper.noMargin)
        // The card is added to this view before its own children, and its z of 6 lifts it above
        // the metronome row and button, which are siblings here.
        addView(topLayout)
        topLayout.setGravity(Gravity.CENTER_VERTICAL)
        topLayout.background = bgTopView
        topLayout.z = 6f
        topLayout.clipChildren = true
        topLayout.setPaddingRelative(paddingH, paddingV, paddingH, paddingV)
        topLayout.setPadding(paddingH, paddingV, paddingH, paddingV)

        // picView is added before gpCursor so the cursor overlay draws on top of the score image.
        picView = GpDrawPicView(mContext)
        layoutHelper.applyFrameLayout(picView, curW, layoutHelper.getMatchParent())
        topLayout.addView(picView)

        gpCursor = GpDrawCursorView(mContext)
        layoutHelper.applyFrameLayout(gpCursor,
            layoutHelper.getMatchParent(), layoutHelper.getMatchParent())
        topLayout.addView(gpCursor)

        // the rules map is shared and keeps accumulating rules for the following views
        drumVoice = DrumVolumeView(mContext)
        params[RelativeLayout.ALIGN_PARENT_LEFT] = RelativeLayout.TRUE
        params[RelativeLayout.ALIGN_PARENT_START] = RelativeLayout.TRUE
        params[RelativeLayout.CENTER_VERTICAL] = RelativeLayout.TRUE
        layoutHelper.applyRelativeLayoutWithRules(drumVoice,
            layoutHelper.getWrapContent(), layoutHelper.getWrapContent(),
            layoutHelper.scaleWidth(80f), layoutHelper.noMargin,
            layoutHelper.noMargin, layoutHelper.noMargin, params)
        topLayout.addView(drumVoice)
        drumVoice.setDevType(3)

        tvPreNum = AppCompatTextView(mContext)
        params[RelativeLayout.ALIGN_PARENT_TOP] = RelativeLayout.TRUE
        params[RelativeLayout.CENTER_HORIZONTAL] = RelativeLayout.TRUE
        layoutHelper.applyRelativeLayoutWithRules(tvPreNum,
            layoutHelper.getWrapContent(), layoutHelper.getWrapContent(),
            layoutHelper.noMargin, layoutHelper.scaleHeight(204f),
            layoutHelper.noMargin, layoutHelper.noMargin, params)
        tvPreNum.setTextColor(0xFFE8493E.toInt())
        tvPreNum.setTextSize(TypedValue.COMPLEX_UNIT_PX, layoutHelper.scaleTextSize(220f))
        tvPreNum.setTypeface(Typeface.DEFAULT_BOLD, Typeface.BOLD)
        // A z of 9 keeps the count-in number above the picture and cursor within the card.
        tvPreNum.z = 9f
        topLayout.addView(tvPreNum)
        tvPreNum.text = ""

        tvTitle = AppCompatTextView(mContext)
        tvTitle.setTextColor(0xFF131523.toInt())
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, layoutHelper.scaleTextSize(32f))
        tvTitle.gravity = Gravity.START
        params[RelativeLayout.ALIGN_PARENT_LEFT] = RelativeLayout.TRUE
        params[RelativeLayout.ALIGN_PARENT_START] = RelativeLayout.TRUE
        params[RelativeLayout.ALIGN_PARENT_TOP] = RelativeLayout.TRUE
        layoutHelper.applyRelativeLayoutWithRules(tvTitle,
            layoutHelper.getWrapContent(), layoutHelper.getWrapContent(),
            layoutHelper.scaleWidth(43f), layoutHelper.scaleHeight(32f),
            layoutHelper.noMargin, layoutHelper.noMargin, params)
        topLayout.addView(tvTitle)
        tvTitle.text = ""
    }

    /**
     * Builds the bottom row: a metronome label with a switch image, anchored to the bottom left,
     * and the play button, centred horizontally 952 design units from the top.
     */
    private fun initJiePaiViews() {
        val params = HashMap<Int, Int>()

        params[RelativeLayout.ALIGN_PARENT_LEFT] = RelativeLayout.TRUE
        params[RelativeLayout.ALIGN_PARENT_START] = RelativeLayout.TRUE
        params[RelativeLayout.ALIGN_PARENT_BOTTOM] = RelativeLayout.TRUE

        llJiePai = LinearLayout(context)
        layoutHelper.applyRelativeLayoutWithRules(llJiePai,
            layoutHelper.getWrapContent(), layoutHelper.getWrapContent(),
            layoutHelper.scaleWidth(54f), layoutHelper.noMargin,
            layoutHelper.noMargin, layoutHelper.scaleHeight(62f), params)
        llJiePai.setOrientation(LinearLayout.HORIZONTAL)
        llJiePai.setGravity(Gravity.CENTER_VERTICAL)
        addView(llJiePai)

        val tvLabel = AppCompatTextView(mContext)
        layoutHelper.applyLinearLayoutMargins(tvLabel,
            layoutHelper.getWrapContent(), layoutHelper.getWrapContent(),
            layoutHelper.noMargin, layoutHelper.noMargin,
            layoutHelper.noMargin, layoutHelper.noMargin)
        tvLabel.setTextColor(0xFF131523.toInt())
        tvLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, layoutHelper.scaleTextSize(28f))
        llJiePai.addView(tvLabel)
        tvLabel.text = "节拍器"

        val ivMarginStart = layoutHelper.scaleWidth(17f)
        ivJiePai = AppCompatImageView(mContext)
        layoutHelper.applyLinearLayoutMargins(ivJiePai,
            layoutHelper.scaleHeight(45f), layoutHelper.scaleHeight(79f),
            ivMarginStart, layoutHelper.noMargin,
            layoutHelper.noMargin, layoutHelper.noMargin)
        // The switch starts in the selected image, matching switchOn's initial true.
        ivJiePai.setImageResource(R.drawable.ic_switch_selected)
        llJiePai.addView(ivJiePai)

        // the rules map still holds the rules of llJiePai
        btnPlay = AppCompatTextView(mContext)
        params[RelativeLayout.CENTER_HORIZONTAL] = RelativeLayout.TRUE
        layoutHelper.applyRelativeLayoutWithRules(btnPlay,
            layoutHelper.scaleWidth(286f), layoutHelper.scaleHeight(88f),
            layoutHelper.noMargin, layoutHelper.scaleHeight(952f),
            layoutHelper.noMargin, layoutHelper.noMargin, params)

        val drawable = GradientDrawable().apply {
            setColor(0xFF4A90E2.toInt())
            cornerRadius = layoutHelper.scaleTextSize(44f)
        }
        btnPlay.background = drawable
        btnPlay.setTextColor(Color.WHITE)
        btnPlay.setTextSize(TypedValue.COMPLEX_UNIT_PX, layoutHelper.scaleTextSize(34f))
        btnPlay.gravity = Gravity.CENTER
        addView(btnPlay)
        btnPlay.text = "开始唱谱"
    }

    /**
     * Order matters: bindListeners uses the views the two init methods create.
     */
    private fun initViews() {
        initTopViews()
        initJiePaiViews()
        bindListeners()
    }
    // endregion

    // region 事件绑定
    private fun bindListeners() {
        // Each click handler ignores clicks that CommonUtils.isRapidClick reports within 500 ms.
        drumVoice.setListener(object : DrumVolumeView.OnPhoneClickListener {
            override fun onPhoneClick() {
                if (!CommonUtils.isRapidClick(500)) {
                    commonListener?.onMicState(true)
                }
            }
        })

        llJiePai.setOnClickListener(object : android.view.View.OnClickListener {
            override fun onClick(v: android.view.View) {
                if (!CommonUtils.isRapidClick(500)) {
                    if (switchOn) {
                        switchOn = false
                        ivJiePai.setImageResource(R.drawable.ic_switch_normal)
                        // Toggling only changes the metronome's volume, so it keeps its position
                        // and timing while muted; with no player yet, only the flag and image
                        // change.
                        jiePaiPlayer?.setVolume(0.0f, true)
                    } else {
                        switchOn = true
                        ivJiePai.setImageResource(R.drawable.ic_switch_selected)
                        jiePaiPlayer?.setVolume(1.0f, true)
                    }
                }
            }
        })

        btnPlay.setOnClickListener(object : android.view.View.OnClickListener {
            override fun onClick(v: android.view.View) {
                if (!CommonUtils.isRapidClick(500)) {
                    // Without a completed setGenPuInfo there is no model to play, so the press
                    // only shows a warning and does not flip playing.
                    if (!dataLoaded) {
                        ToastUtil.showWarningTip("数据还未加载完成")
                        return
                    }
                    playing = !playing
                    if (playing) {
                        btnPlay.text = "停止"
                        (mContext as AppCompatActivity).runOnUiThread(object : Runnable {
                            override fun run() {
                                btnPlay.visibility = INVISIBLE
                            }
                        })
                        // The button stays invisible through the count-in; the tracker's
                        // onOverType makes it visible again once the score starts.
                        resetPlayback()
                    } else {
                        // A stop press reports state 4 before stopping; the natural end in
                        // audioPlayer's onStart reports state 3 instead.
                        commonListener?.onRecordState(4)
                        btnPlay.text = "重新唱谱"
                        onPlayStop()
                    }
                }
            }
        })

        // The value is only used in applyBeatModel, so a change reported after that call does not
        // reach the tracker until the next load.
        gpDecoder.setListener(object : PauseListener {
            override fun onPauseChanged(isPause: Boolean) {
                Logger.error("gpDecode.setListener  onPlayGuitar  isGuitar:" + isPause)
                isGuitar = isPause
            }
        })

        audioPlayer.setListener(object : DrawCallback {
            // The code treats this callback as the end of playback: it reports state 3, clears
            // playing and rewinds the metronome, without calling onPlayStop, so playState keeps
            // its last value.
            override fun onStart() {
                Logger.warn("playOver()")
                (mContext as AppCompatActivity).runOnUiThread(object : Runnable {
                    override fun run() {
                        commonListener?.onRecordState(3)
                        playing = false
                        btnPlay.text = "重新唱谱"
                        jiePaiPlayer?.resetToStart()
                    }
                })
            }

            override fun onBeat(pageIndex: Int) {
                Logger.warn("toNextPage  nextPageIndex:$pageIndex")
            }

            override fun onVolumeChanged(volume: Float) {
            }

            // Cursor coordinates come from the decoded layout, which used curW and curH, so they
            // match gpCursor's frame set in setGenPuInfo.
            override fun onLine(x: Float, y: Float) {
                (mContext as AppCompatActivity).runOnUiThread(object : Runnable {
                    override fun run() {
                        pointX = x
                        pointY = y
                        gpCursor.setCursorPosition(pointX, pointY)
                    }
                })
            }

            // The rectangle is kept in cursorRect as well as drawn, so reset can clear both.
            override fun onBar(left: Float, top: Float, right: Float, bottom: Float) {
                (mContext as AppCompatActivity).runOnUiThread(object : Runnable {
                    override fun run() {
                        cursorRect.set(left, top, right, bottom)
                        gpCursor.setBarRect(left, top, right, bottom)
                    }
                })
            }

            override fun onEnd() {
            }

            override fun onReset() {
            }
        })
    }

    /**
     * Does nothing when there is no metronome path or a player already exists; setGenPuInfo
     * releases the old player first so a new path gets a new player.
     */
    private fun startJiePaiPlayer() {
        if (jiePaiPath.isNotEmpty() && jiePaiPlayer == null) {
            jiePaiPlayer = AudioTrackManager2(mContext)
            jiePaiPlayer!!.prepareSource(jiePaiPath)
            jiePaiPlayer!!.setVolume(1.0f, true)
            jiePaiPlayer!!.setSpeed(1.0f)
            jiePaiPlayer!!.startDecoding()
            // The metronome loops, so it runs for as long as the score plays; playback only starts
            // later in resetPlayback or onPlayStart, after startPreload.
            jiePaiPlayer!!.setLooping(true)
            jiePaiPlayer!!.setListener(object : AudioTrackManager2.PlaybackListener {
                override fun onStateChanged(canTurnNext: String?, ok: Boolean, canTurnPre: Boolean, flag: Long) {
                    Logger.error("jiePaiPlayer!!.setAudioTrackManagerListener gap:$flag")
                    // Passes the player's reported gap to audioPlayer.
                    audioPlayer.logPauseLag(flag)
                }

                override fun onChunkDecoded(filePath: String?, seekUs: Long, positionUs: Long, duration: Boolean) {
                }

                override fun onPauseType(type: String?, code: Int, backForward: Boolean) {
                }

                // Switches autoScroll off on first use and restores full volume, so the muted
                // count-in behaviour of resetPlayback only applies while autoScroll is still true.
                override fun onCleared() {
                    (mContext as AppCompatActivity).runOnUiThread(object : Runnable {
                        override fun run() {
                            if (autoScroll) {
                                jiePaiPlayer?.setVolume(1.0f, false)
                                autoScroll = false
                            }
                        }
                    })
                }

                // Returns the player's own flag unchanged, so this view never vetoes a start.
                override fun shouldStartPlay(filePath: String?, isPause: Boolean, backForward: Boolean): Boolean {
                    Logger.error("jiePaiPlayer!!.setAudioTrackManagerListener curPathOK:$isPause")
                    return isPause
                }

                // The metronome's playback position is the clock for audioPlayer; for example,
                // once positionUs passes 200000 (0.2 s) after onPlayStart, state 1 moves to 2 and
                // onRecordState(1) fires exactly once per start.
                override fun onChunkPlaying(filePath: String?, positionUs: Long, seekUs: Int, backForward: Boolean) {
                    audioPlayer.onSyncTime(positionUs)
                    if (playState == 1 && positionUs > 200000) {
                        playState = 2
                        Logger.info("updatePlayFrameStart$positionUs")
                        commonListener?.onRecordState(1)
                    }
                }
            })
            jiePaiPlayer!!.startPreload()
        }
    }

    /**
     * Builds the tracker listener only once; resetPlayback registers it the first time it is
     * created.
     */
    private fun ensureBeatListener() {
        if (beatListener == null) {
            beatListener = object : AudioTrackListener {
                override fun onProgress(totalTicks: Int, currentTick: Int, isBeat: Int, progress: Double) {
                    (mContext as AppCompatActivity).runOnUiThread(object : Runnable {
                        override fun run() {
                            // Rewinding the muted metronome on every count-in tick after the first
                            // keeps it aligned to the start until the score begins.
                            if (currentTick >= 1 && autoScroll) {
                                jiePaiPlayer?.resetToStart()
                            }
                            var numText = ""
                            // Shows the next tick number during the count-in; with totalTicks 4,
                            // ticks 0 to 3 show 1 to 4 and tick 4 clears the text.
                            if (currentTick < totalTicks) {
                                numText = (currentTick + 1).toString()
                            }
                            tvPreNum.text = numText
                            Logger.error("AudioTrackJPManager  beatsType  numText:$numText")
                        }
                    })
                }

                // The count-in end starts the score: the tracker is stopped with code 2 and
                // onPlayStart starts audioPlayer and the metronome together.
                override fun onOverType(overType: Int) {
                    (mContext as AppCompatActivity).runOnUiThread(object : Runnable {
                        override fun run() {
                            tvPreNum.text = ""
                            btnPlay.visibility = VISIBLE
                        }
                    })
                    AudioTrackManager.getInstance().stopPlay(2)
                    onPlayStart()
                }

                // Only clears the count-in number; playing and the button are left as they are.
                override fun onStopped() {
                    (mContext as AppCompatActivity).runOnUiThread(object : Runnable {
                        override fun run() {
                            tvPreNum.text = ""
                        }
                    })
                }
            }
        }
    }

    // endregion

    // region 公共方法
    fun isVisibleNow(): Boolean {
        // Checks this view's own visibility only, not its parents'.
        return visibility == VISIBLE
    }

    fun isPlayingVisible(): Boolean {
        return isVisibleNow() && playing
    }

    /**
     * Stops an active playback first, then frees the picture, the metronome and the shared
     * AudioTrackManager singleton, so nothing else should rely on that tracker afterwards.
     */
    fun release() {
        if (playing) {
            onPlayStop()
        }
        // Dropping the listener makes the next resetPlayback reset the tracker and register a new
        // one.
        beatListener = null
        AudioTrackManager.getInstance().destroy()
        picView.release()
        jiePaiPlayer?.releaseAll()
        jiePaiPlayer = null
    }

    /**
     * Resets only view state and flags; players are left to onPlayStop and release, and the button
     * stays refused until setGenPuInfo completes again.
     */
    fun reset() {
        tvPreNum.text = ""
        playing = false
        btnPlay.text = "开始唱谱"
        dataLoaded = false
        pointX = 0f
        pointY = 0f
        cursorRect.set(0f, 0f, 0f, 0f)
        gpCursor.reset()
    }

    fun setPhoneSelected(mode: Int, isPhone: Boolean) {
        Logger.error("设置是否为手机A$isPhone")
        drumVoice.setPhoneSelected(mode == 1)
        drumVoice.setIsPhoneMode(isPhone)
    }

    /**
     * Takes effect on the next setGenPuInfo, since only applyBeatModel reads the overrides.
     */
    fun setBeatOverride(beats: Int, beatsType: Int) {
        this.beatsOverride = beats
        this.beatTypeOverride = beatsType
    }

    fun setMicState(enabled: Boolean, isPhone: Boolean) {
        Logger.error("设置是否为手机B$isPhone" + "outMic:$enabled")
        drumVoice.setIsPhoneMode(isPhone)
        // In phone mode the indicator always shows the mic as on, whatever enabled says.
        if (isPhone) {
            drumVoice.setMicState(true)
        } else {
            drumVoice.setMicState(enabled)
        }
    }

    /**
     * While the listener reports the phone mic as enabled, external levels are ignored so they do
     * not overwrite the indicator.
     */
    fun onAudioData(data: ByteArray, volume: Double) {
        if (commonListener != null && commonListener!!.isPhoneMicEnabled()) {
            return
        }
        // The volume is divided by 6 and truncated, so 45.0 gives level 7.
        val level = volume / 6.0
        drumVoice.setLevel(level.toInt())
    }

    fun setTitle(titleTxt: String, subjectName: String) {
        val fullTitle = titleTxt + subjectName
        tvTitle.text = fullTitle
    }

    fun setCommonListener(onExamCommonListener: SingRhythmAct.RecordCallback) {
        commonListener = onExamCommonListener
    }

    /**
     * Reads and decodes the score on the calling thread, while every view change is posted with
     * runOnUiThread; on a decode error it shows a toast and returns with dataLoaded still false.
     */
    fun setGenPuInfo(gpExamBean: GpExamBean) {
        gpExamInfo = gpExamBean
        picScale = gpExamBean.picScale
        // Must run before the picture and cursor layouts below, which use the scaled size and
        // offsets.
        computeScale()
        Logger.error("setGenPuInfo curW:$curW  curH:$curH")
        // Requires at least one page in picList; only the first page is shown.
        picPath = gpExamBean.picList[0]

        (mContext as AppCompatActivity).runOnUiThread(object : Runnable {
            override fun run() {
                picView.setPic(picPath, picScale)
                picView.setLayout(curW, curH, scaledW, scaledH, offsetX, offsetY, 0)
                picView.loadBitmap()
            }
        })

        jiePaiPath = gpExamBean.jiePaiPath
        // Row mode is on exactly when a metronome path exists; without one, audioPlayer gets a
        // fixed sync time instead of the metronome's clock.
        audioPlayer.setRowMode(jiePaiPath.isNotEmpty())
        audioPlayer.setCanTurnPage(true)
        if (jiePaiPath.isEmpty()) {
            audioPlayer.onSyncTime(6)
        }

        (mContext as AppCompatActivity).runOnUiThread(object : Runnable {
            override fun run() {
                // The old player is released before startJiePaiPlayer, whose null check would
                // otherwise keep it playing the previous path.
                jiePaiPlayer?.releaseAll()
                jiePaiPlayer = null
                startJiePaiPlayer()
            }
        })

        gpDecoder.setUseCompactLayout(false)
        gpDecoder.setFollowEnabled(true)
        gpDecoder.setPageImagePaths(gpExamBean.picList)
        val jsonStr = ExamResourceLoader.readIntoString(gpExamBean.jsonFilePath)
        // Decodes against the card size and picture ratio so the returned coordinates match the
        // cursor layout set below.
        parseResult = gpDecoder.decodeScore(curW.toDouble(), curH.toDouble(), gpExamBean.picScale, gpExamBean.picList.size, jsonStr)

        if (parseResult.isNotEmpty()) {
            (mContext as AppCompatActivity).runOnUiThread(object : Runnable {
                override fun run() {
                    ToastUtil.showFailTip("跟谱数据解析失败：$parseResult")
                }
            })
            return
        }

        // A missing practice model ends the load silently, without a toast and with dataLoaded
        // still false.
        val model = gpDecoder.practiseModel ?: return

        (mContext as AppCompatActivity).runOnUiThread(object : Runnable {
            override fun run() {
                // Row height is read on the UI thread together with the cursor setup that uses it.
                lineH = gpDecoder.getRowHeight(false)
                gpCursor.setLineH(lineH)
                gpCursor.setLayout(curW, curH, scaledW, scaledH, offsetX, offsetY)
                gpCursor.setIsPlayMusic(false)
                // Sets the tracker's rhythm before audioPlayer gets the model, so the count-in
                // uses this score's time signature and speed.
                applyBeatModel(model)
                Logger.warn("setGenPuInfo allList:" + gpDecoder.signModels.size)
                audioPlayer.setGpJsonDecoder(gpDecoder)
                audioPlayer.setFollowModel(model)
                audioPlayer.setSignModels(gpDecoder.signModels)
                // Set last, so the play button only works once every part above has been
                // configured.
                dataLoaded = true
                ToastUtil.showSuccessTip("数据加载完成")
            }
        })
    }

    fun setKnockDynamics(volume: Int) {
        drumVoice.animateVolume(volume)
    }

    fun setLevel(level: Int) {
        drumVoice.setLevel(level)
    }
    // endregion

    // region 私有工具方法
    private fun applyBeatModel(model: FollowTimePractiseXModel) {
        // Reads only the first sign model, so the list must be non-empty and its first entry a
        // MusicSignIPBarModel. Beats are overridden only when both overrides are set, beat type
        // whenever its own override is set; non-positive results fall back to 4, 4 and speed 60.
        val signModel = model.musicSignIPBarModelList[0] as MusicSignIPBarModel
        beats = signModel.beats
        if (beatsOverride != -1 && beatTypeOverride != -1) {
            beats = beatsOverride
        }
        if (beats <= 0) {
            beats = 4
        }

        beatsType = signModel.beatsType
        if (beatTypeOverride != -1) {
            beatsType = beatTypeOverride
        }
        if (beatsType <= 0) {
            beatsType = 4
        }

        speed = signModel.speed
        if (speed <= 0) {
            speed = 60.0
        }

        val tracker = AudioTrackManager.getInstance()
        tracker.setOverFlag(isGuitar)
        tracker.setRhythm(beats, beatsType, speed)
    }

    private fun computeScale() {
        // Fits the picture into the card keeping its ratio: with curW 1814, curH 765 and picScale
        // 2, the height 907 is too tall, so sh becomes 765, sw 1530, offsetX 142 and offsetY 0.
        var sw = floor(curW.toDouble()).toFloat()
        var sh = sw / picScale
        if (sh > curH) {
            sh = floor(curH.toDouble()).toFloat()
            sw = floor((sh * picScale).toDouble()).toFloat()
        }
        scaledW = sw
        scaledH = sh
        offsetX = (curW - sw) / 2
        offsetY = (curH - sh) / 2
    }

    // endregion
    // region 播放流程
    private fun onPlayStart() {
        // Setting playState to 1 arms the metronome's onChunkPlaying callback to report recording
        // state 1 once playback passes 0.2 s.
        playState = 1
        playing = true
        audioPlayer.startPlay()
        jiePaiPlayer?.play()
    }

    private fun onPlayStop() {
        // Rewinds the metronome rather than releasing it, so the next start reuses the same
        // player.
        playState = 0
        playing = false
        audioPlayer.stopPlay()
        jiePaiPlayer?.resetToStart()
    }

    private fun resetPlayback() {
        // While autoScroll is on, the metronome starts muted at the press so it is already running
        // when the count-in ends; the tracker is reset only when a new listener is registered,
        // then its count-in starts.
        if (autoScroll) {
            jiePaiPlayer?.setVolume(0.0f, false)
            jiePaiPlayer?.play()
        }
        val tracker = AudioTrackManager.getInstance()
        if (beatListener == null) {
            tracker.reset()
            ensureBeatListener()
            tracker.setListener(beatListener!!)
        }
        tracker.startPlay("")
    }

    // endregion
}
