/*
 * Shows a score as a row of page images in a horizontal scroll view, with a cursor overlay on top
 * and, for multi-page scores, a next-page animation view, all driven by a FollowPlayer. loadExam
 * sizes the pages to fit the view at the score's picScale aspect, builds one picture view per
 * page, parses the score JSON with GpJsonParser and hands the parsed model to the controller. The
 * controller's callbacks are moved onto the UI thread, where they move the cursor, the bar
 * rectangle and the visible page. When a jiePaiPath is given, the chunk indices from
 * AudioTrackManager2 playback set the controller's timing. loadExam must run before start, and
 * release tears the view down.
 */
package com.lormerex.soundexam.view

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import com.lormerex.soundexam.bean.FollowTimePractiseXModel
import com.lormerex.soundexam.bean.MusicSignIPBarModel
import com.lormerex.soundexam.gp.AudioTrackManager
import com.lormerex.soundexam.gp.AudioTrackManager2
import com.lormerex.soundexam.gp.DrawCallback
import com.lormerex.soundexam.gp.ExamResourceLoader
import com.lormerex.soundexam.gp.FollowPlayer
import com.lormerex.soundexam.gp.GpDrawCursorView
import com.lormerex.soundexam.gp.GpDrawNextAnimView
import com.lormerex.soundexam.gp.GpDrawPicView
import com.lormerex.soundexam.gp.GpExamBean
import com.lormerex.soundexam.gp.GpJsonParser
import com.lormerex.soundexam.gp.GpKnockDrawBean
import com.lormerex.soundexam.gp.GpScrollView
import com.lormerex.soundexam.gp.PauseListener
import com.lormerex.soundexam.util.Logger
import com.lormerex.soundexam.util.ToastUtil
import com.lormerex.soundexam.util.ViewLayoutHelper
import kotlin.math.floor

@SuppressLint("ViewConstructor")
class GpContentView(private val mContext: AppCompatActivity) : RelativeLayout(mContext) {

    /**
     * Size of the area given to loadExam, in pixels. Each page is exactly this wide, so page i
     * starts at i * contentWidth in the scroll container.
     */
    private var contentWidth = 0
    private var contentHeight = 0
    /**
     * Page image size and centring offsets, worked out by computeLayout and passed to the page,
     * cursor and next-page views so they all use the same drawing geometry.
     */
    private var scaledWidth = 0f
    private var scaledHeight = 0f
    private var offsetX = 0f
    private var offsetY = 0f
    private var currentPage = 0
    /**
     * Last cursor position reported by the controller. onKnockInput uses lineX as the horizontal
     * place of each new knock mark.
     */
    private var lineX: Float = 0f
    private var lineY: Float = 0f
    /**
     * Set by the GpJsonParser pause listener and passed to AudioTrackManager as its over flag when
     * applyModel runs.
     */
    private var musicPlaying = false
    private var listener: PageListener? = null
    /**
     * True between start and stop or the controller's finish callback. While it is true,
     * onKnockInput accepts input and manual paging is refused.
     */
    private var playing = false
    private var lineHeight: Float = 0f
    private var pageCount = 0
    private var nextPageView: GpDrawNextAnimView? = null
    private lateinit var scrollView: GpScrollView
    private lateinit var pageContainer: LinearLayout
    private lateinit var cursorView: GpDrawCursorView
    private val helper = ViewLayoutHelper.getInstance()
    private val analyzer = GpJsonParser()
    private val controller = FollowPlayer()
    /**
     * Rectangle of the current bar, updated from onBar. Its left, top and right edges are copied
     * into every knock mark.
     */
    private val barRect = RectF()
    private var lastError = ""
    /**
     * Width-to-height ratio of the page images. It defaults to 1 until loadExam reads it from the
     * exam bean.
     */
    private var picScale = 1.0f
    private var picList: List<String> = mutableListOf()
    private var picViews = mutableListOf<GpDrawPicView>()
    private val fillPaint = Paint()
    private val strokePaint = Paint()
    private var jiePaiPath = ""
    /**
     * A value of -1 means no override was set through setOverrideBeats.
     */
    private var overrideBeats = -1
    private var overrideBeatsType = -1
    /**
     * Defaults used when the bar model gives a non-positive value. These fallbacks are 4 beats,
     * beat type 4 and speed 60.
     */
    private var beats = 4
    private var beatsType = 4
    private var speed = 60.0
    private var jiePaiPlayer: AudioTrackManager2? = null

    init {
        setBackgroundColor(Color.WHITE)

        // The cursor view is added after the scroll view, so it is drawn above the scrolling pages
        // and stays fixed while they scroll.
        scrollView = GpScrollView(mContext)
        helper.applyRelativeLayout(
            scrollView,
            helper.getMatchParent(),
            helper.getMatchParent()
        )
        addView(scrollView)

        pageContainer = LinearLayout(mContext)
        pageContainer.orientation = LinearLayout.HORIZONTAL
        helper.applyLinearLayoutMargins(
            pageContainer,
            helper.getWrapContent(),
            helper.getMatchParent()
        )
        scrollView.addView(pageContainer)

        cursorView = GpDrawCursorView(mContext)
        helper.applyRelativeLayout(
            cursorView,
            helper.getMatchParent(),
            helper.getMatchParent()
        )
        addView(cursorView)

        fillPaint.isAntiAlias = true
        fillPaint.color = 0xFFFEFCE0.toInt()
        strokePaint.isAntiAlias = true
        strokePaint.color = 0xFFDA6666.toInt()
        strokePaint.strokeWidth = 10f

        setupListeners()
    }

    // Releases the bitmaps of the pages two steps away from the current one.
    private fun preloadNearbyPages() {
        try {
            if (currentPage - 2 >= 0) {
                picViews[currentPage - 2].clearBitmap()
            }
            if (currentPage + 2 < pageCount) {
                picViews[currentPage + 2].clearBitmap()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Only the first bar model is read. Its beats, beat type and speed become the rhythm of the
     * AudioTrackManager singleton.
     */
    private fun applyModel(model: FollowTimePractiseXModel) {
        val bar = model.musicSignIPBarModelList[0] as MusicSignIPBarModel
        beats = bar.beats
        // The beats override applies only when both overrides are set. The beat-type override at
        // the next check applies on its own.
        if (overrideBeats != -1 && overrideBeatsType != -1) {
            beats = overrideBeats
        }
        if (beats <= 0) beats = 4

        beatsType = bar.beatsType
        if (overrideBeatsType != -1) {
            beatsType = overrideBeatsType
        }
        if (beatsType <= 0) beatsType = 4

        speed = bar.speed
        if (speed <= 0) speed = 60.0

        val manager = AudioTrackManager.getInstance()
        manager.setOverFlag(musicPlaying)
        manager.setRhythm(beats, beatsType, speed)
    }

    /**
     * Fits the image into the content area while keeping picScale. For example, with width 1000,
     * height 600 and picScale 1.5, the height 666.67 is too tall, so the height becomes 600, the
     * width floor(900) = 900, offsetX 50 and offsetY 0.
     */
    private fun computeLayout() {
        scaledWidth = floor(contentWidth.toDouble()).toFloat()
        scaledHeight = (scaledWidth / picScale)
        if (scaledHeight > contentHeight) {
            scaledHeight = floor(contentHeight.toDouble()).toFloat()
            scaledWidth = floor((scaledHeight * picScale).toDouble()).toFloat()
        }
        offsetX = (contentWidth - scaledWidth) / 2
        offsetY = (contentHeight - scaledHeight) / 2
    }

    private fun setupListeners() {
        // The parser reports pause changes, and the flag only takes effect the next time
        // applyModel runs.
        analyzer.setListener(object : PauseListener {
            override fun onPauseChanged(pausedBy: Boolean) {
                musicPlaying = pausedBy
            }
        })

        // Every controller callback is posted through runOnUiThread, because it touches views and
        // page state that belong to the UI thread.
        controller.setListener(object : DrawCallback {
            // Treated as the end of playback: the listener is told play finished, playing is
            // cleared, the next-page animation is shrunk to zero and jiePaiPlayer is rewound.
            override fun onStart() {
                Logger.warn("toNextPage  playOver()")
                (mContext as AppCompatActivity).runOnUiThread {
                    listener?.onPlayFinished()
                    playing = false
                    nextPageView?.setScale(0f)
                    jiePaiPlayer?.resetToStart()
                }
            }

            override fun onLine(x: Float, y: Float) {
                (mContext as AppCompatActivity).runOnUiThread {
                    lineX = x
                    lineY = y
                    cursorView.setCursorPosition(x, y)
                }
            }

            override fun onBar(left: Float, top: Float, right: Float, bottom: Float) {
                (mContext as AppCompatActivity).runOnUiThread {
                    barRect.set(left, top, right, bottom)
                    cursorView.setBarRect(left, top, right, bottom)
                }
            }

            // Rewinds both the controller's page and the visible page to the first page.
            override fun onReset() {
                (mContext as AppCompatActivity).runOnUiThread {
                    controller.setCurrentPage(0)
                    setPage(0)
                }
            }

            // The volume value is used as the scale of the next-page animation, and only when a
            // next page exists.
            override fun onVolumeChanged(volume: Float) {
                (mContext as AppCompatActivity).runOnUiThread {
                    if (nextPageView != null && currentPage + 1 < pageCount) {
                        nextPageView?.setScale(volume)
                    }
                }
            }

            // The controller turns the page. The page number is stored in the controller first and
            // then shown, and the next-page animation is collapsed.
            override fun onBeat(nextPageIndex: Int) {
                (mContext as AppCompatActivity).runOnUiThread {
                    controller.setCurrentPage(nextPageIndex)
                    setPage(nextPageIndex)
                    Logger.warn("toNextPage  nextPageIndex:$nextPageIndex")
                    nextPageView?.setScale(0f)
                }
            }

            // Preloads the following page's image into the next-page view, skipped on the last
            // page.
            override fun onEnd() {
                (mContext as AppCompatActivity).runOnUiThread {
                    if (nextPageView != null && currentPage + 1 < pageCount) {
                        val path = picList[currentPage + 1]
                        nextPageView?.loadPic(path)
                    }
                }
            }
        })
    }

    /**
     * Builds one GpDrawPicView per page, each contentWidth wide and laid out side by side. Any
     * exception stops the loop and leaves only the views built so far in picViews.
     */
    private fun createPicViews() {
        try {
            for (i in 0 until pageCount) {
                val pageStart = i * contentWidth
                val picView = GpDrawPicView(mContext).apply {
                    helper.applyLinearWeight(this, contentWidth, helper.getMatchParent())
                    pageContainer.addView(this)
                    setPic(picList[i], picScale)
                    setLayout(
                        contentWidth, contentHeight,
                        scaledWidth, scaledHeight,
                        offsetX, offsetY, pageStart
                    )
                }
                picViews.add(picView)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Creates jiePaiPlayer once, only when a jiePaiPath exists. It prepares the source, sets full
     * volume and normal speed and starts decoding before the listener is attached.
     */
    private fun initPlayer() {
        Logger.warn("initPlayer  mJiePaiPath:$jiePaiPath")
        if (jiePaiPath.isNotEmpty() && jiePaiPlayer == null) {
            jiePaiPlayer = AudioTrackManager2(mContext)
            jiePaiPlayer!!.prepareSource(jiePaiPath)
            jiePaiPlayer!!.setVolume(1f, true)
            jiePaiPlayer!!.setSpeed(1f)
            jiePaiPlayer!!.startDecoding()

            jiePaiPlayer!!.setListener(object : AudioTrackManager2.PlaybackListener {
                override fun shouldStartPlay(
                    key: String,
                    isCurrentKey: Boolean,
                    preload: Boolean
                ): Boolean {
                    Logger.debug("jiePaiPlayer!!.setAudioTrackManagerListener curPathOK:${isCurrentKey}")
                    // Playback is allowed only for the key the player marks as current.
                    return isCurrentKey
                }

                override fun onChunkPlaying(
                    key: String,
                    chunkIndex: Long,
                    bufferedCount: Int,
                    playing: Boolean
                ) {
                    // Each played chunk index becomes the controller's timing, so the cursor
                    // follows the audio actually played.
                    controller.onSyncTime(chunkIndex)
                }

                override fun onChunkDecoded(
                    key: String,
                    chunkIndex: Long,
                    bufferedCount: Long,
                    playing: Boolean
                ) {

                }

                override fun onStateChanged(
                    key: String,
                    valid: Boolean,
                    preload: Boolean,
                    gap: Long
                ) {
                    Logger.debug("jiePaiPlayer!!.setAudioTrackManagerListener gap:${gap}")
                    // The gap reported on a state change is passed to the controller's
                    // logPauseLag.
                    controller.logPauseLag(gap)
                }

                override fun onPauseType(key: String, pauseType: Int, playing: Boolean) {

                }

                override fun onCleared() {
                    listener?.onPlayCleared()
                }
            })
        }
    }

    /**
     * Loads the bitmaps of the current page and its two neighbours. Together with
     * preloadNearbyPages, which clears pages two away, this keeps at most three page bitmaps
     * loaded around the current page.
     */
    private fun activateNearPages() {
        try {
            if (currentPage - 1 >= 0) {
                picViews[currentPage - 1].loadBitmap()
            }
            if (pageCount > currentPage && currentPage >= 0) {
                picViews[currentPage].loadBitmap()
            }
            if (currentPage + 1 < pageCount) {
                picViews[currentPage + 1].loadBitmap()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Out-of-range pages are ignored. For a valid page, the listener is notified, bitmaps are
     * loaded and freed around it, and the view scrolls to that page's stored left edge.
     */
    private fun setPage(page: Int) {
        if (page >= 0 && pageCount > page) {
            currentPage = page
            listener?.onPageChanged(currentPage)
            activateNearPages()
            preloadNearbyPages()
            val pageLeft = picViews[page].pageL
            (mContext as AppCompatActivity).runOnUiThread {
                scrollView.scrollTo(pageLeft, 0)
            }
        }
    }

    /**
     * Stops playback first if it is running, then destroys the AudioTrackManager singleton and
     * releases the page views, the next-page view, the knock marks and jiePaiPlayer.
     */
    fun release() {
        if (playing) stop()
        AudioTrackManager.getInstance().destroy()
        if (!picViews.isNullOrEmpty()) {
            for (view in picViews) {
                view.release()
            }
        }
        (mContext as AppCompatActivity).runOnUiThread {
            pageContainer.removeAllViews()
            picViews.clear()
        }
        nextPageView?.release()
        nextPageView = null
        cursorView.clearKnockBeans()
        jiePaiPlayer?.releaseAll()
        jiePaiPlayer = null
    }

    /**
     * Clears the cursor position and bar rectangle, so knock marks made before the next callbacks
     * are placed at zero.
     */
    fun reset() {
        lineX = 0f
        lineY = 0f
        barRect.set(0f, 0f, 0f, 0f)
        cursorView.reset()
    }

    /**
     * Takes effect only at the next applyModel, which runs near the end of loadExam. It must
     * therefore be called before loadExam to affect the rhythm.
     */
    fun setOverrideBeats(beats: Int, beatsType: Int) {
        overrideBeats = beats
        overrideBeatsType = beatsType
    }

    fun loadExam(gpExamBean: GpExamBean, width: Int, height: Int) {
        contentWidth = width
        contentHeight = height
        picScale = gpExamBean.picScale
        jiePaiPath = gpExamBean.jiePaiPath
        // With no jiePaiPath the controller is switched out of row mode and given a fixed starting
        // time. With a jiePaiPath, timing comes from the player's chunk callbacks.
        controller.setRowMode(jiePaiPath.isNotEmpty())
        if (jiePaiPath.isEmpty()) {
            controller.onSyncTime(6)
        }
        initPlayer()

        computeLayout()
        picList = gpExamBean.picList
        pageCount = picList.size
        (mContext as AppCompatActivity).runOnUiThread {
            pageContainer.removeAllViews()
            picViews.clear()
            createPicViews()
        }
        Logger.warn("initPlayer  mPicViewList:${picViews.size}  mMaxPage:$pageCount")
        // The next-page animation view exists only when there is more than one page. It is added
        // last, so it is drawn above the cursor view.
        if (pageCount > 1) (mContext as AppCompatActivity).runOnUiThread {
            nextPageView = GpDrawNextAnimView(mContext).apply {
                helper.applyRelativeLayout(
                    this,
                    helper.getMatchParent(),
                    helper.getMatchParent()
                )
                setLayout(contentWidth, contentHeight, scaledWidth, scaledHeight, offsetX, offsetY)
                this@GpContentView.addView(this)
            }
        }

        controller.setSpeedRatio(1f)

        analyzer.guitarMode = false

        analyzer.setPageImagePaths(gpExamBean.picList)
        val key = gpExamBean.jsonFilePath
        val json = ExamResourceLoader.readIntoString(key)
        // An empty result means the parse succeeded. Any other text is shown as a failure tip and
        // loading stops before the controller gets a model.
        lastError = analyzer.decodeScore(
            contentWidth.toDouble(),
            contentHeight.toDouble(),
            gpExamBean.picScale,
            gpExamBean.picList.size,
            json
        )
        if (lastError.isNotEmpty()) {
            (mContext as AppCompatActivity).runOnUiThread {
                ToastUtil.showFailTip("$lastError")
            }
            return
        }
        // If the parser produced no practise model, loading ends silently with no page shown and
        // onPlayStarted not called.
        val model = analyzer.practiseModel ?: return
        (mContext as AppCompatActivity).runOnUiThread {
            lineHeight = analyzer.getRowHeight(false)
            cursorView.setLineH(this.lineHeight)
            cursorView.setLayout(
                contentWidth, contentHeight,
                scaledWidth, scaledHeight,
                offsetX, offsetY
            )
            cursorView.setIsPlayMusic(true)
            applyModel(model)
            controller.setGpJsonDecoder(analyzer)
            controller.setFollowModel(model)
            controller.setSignModels(analyzer.signModels)
            // Page 0 is shown only after the controller has the parser, model and sign models. The
            // listener is then told playback can start.
            setPage(0)
            listener?.onPlayStarted()
        }
    }

    /**
     * hexNum is read as a base-16 integer and divided by 255 to give the mark height. For example,
     * "80" gives 128/255 ≈ 0.50 of lineHeight. A non-hex string throws NumberFormatException, and
     * values above FF give marks taller than a row.
     */
    fun onKnockInput(hexNum: String, extra: String) {
        if (playing) {
            val dValue = hexNum.toInt(16) / 255.toFloat()
            val showH = lineHeight * dValue
            val isBD = extra == "" || extra == "" || extra == ""
            cursorView.addKnockBean(
                GpKnockDrawBean().apply {
                    setLineX(lineX)
                    setShowH(showH)
                    setBD(isBD)
                    setBarLeft(barRect.left)
                    setBarTop(barRect.top)
                    setBarRight(barRect.right)
                    setValid(true)
                }
            )
        }
    }

    fun mute() {
        jiePaiPlayer?.setVolume(0f, true)
    }

    fun pausePlayer() {
        jiePaiPlayer?.resetToStart()
    }

    fun stopPlayer() {
        jiePaiPlayer?.startPreload()
    }

    fun unmute() {
        jiePaiPlayer?.setVolume(1f, true)
    }

    /**
     * Clears earlier knock marks and returns to page 0 if needed. It then sets playing and starts
     * the controller and jiePaiPlayer together.
     */
    fun start() {
        cursorView.clearKnocks()
        if (currentPage != 0) {
            setPage(0)
        }
        playing = true
        controller.startPlay()
        jiePaiPlayer?.play()
    }

    /**
     * Rewinds jiePaiPlayer after pausing it, so the next start plays from the beginning.
     */
    fun stop() {
        playing = false
        controller.stopPlay()
        nextPageView?.reset()
        jiePaiPlayer?.pause()
        jiePaiPlayer?.resetToStart()
    }

    /**
     * Manual paging works only while stopped, because during playback the controller's onBeat
     * callback turns the pages. It stops at the last page.
     */
    fun nextPage() {
        if (!playing && currentPage < pageCount - 1) {
            setPage(currentPage + 1)
        }
    }

    fun resumePlayer() {
        jiePaiPlayer?.play()
    }

    /**
     * Like nextPage, this refuses to move while playing and stops at the first page.
     */
    fun previousPage() {
        if (!playing && currentPage > 0) {
            setPage(currentPage - 1)
        }
    }

    fun setListener(listener: PageListener) {
        this.listener = listener
    }

    fun getPu(): ViewLayoutHelper {
        return helper
    }

    /**
     * Callbacks from this view to its host. onPlayCleared comes from jiePaiPlayer's onCleared, and
     * the other three come from loadExam, setPage and the controller's finish callback.
     */
    interface PageListener {
        fun onPageChanged(currentPage: Int)
        fun onPlayStarted()
        fun onPlayFinished()
        fun onPlayCleared()
    }
}
