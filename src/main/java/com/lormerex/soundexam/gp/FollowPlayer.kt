/*
 * Moves a playback cursor across a list of bar models at a pixel rate taken from each bar's width
 * and run time, driven by a java.util.Timer that ticks every 3 ms. Each tick runs advanceFrame
 * under the object lock: it turns the elapsed nanoseconds into milliseconds, matches the locally
 * advanced playedTime to the syncTime pushed in by onSyncTime, and then calls moveCursor.
 * moveCursor advances playX and reports the cursor, the bar rectangle and an animation ratio to
 * the DrawCallback. When the cursor passes a bar's end it moves to the next bar and carries the
 * overshoot, or it stops at the last bar or at a page boundary. Callers set signModels, the
 * listener and followModel before startPlay, and stopPlay rewinds the state so the next start
 * begins again at bar 0.
 */
package com.lormerex.soundexam.gp

import com.lormerex.soundexam.bean.FTPPageAnimModel
import com.lormerex.soundexam.bean.FollowTimePractiseXModel
import com.lormerex.soundexam.bean.MusicSignIPBSignModel
import com.lormerex.soundexam.util.Logger
import java.util.Timer
import java.util.TimerTask

/**
 * 描述：跟读谱面跟随播放核心类
 * 该类负责控制跟随播放的逻辑，包括小节移动、播放速度调整、时间同步等功能
 */
class FollowPlayer {

    /**
     * 是否固定播放速率值，为 false 时每次更新速度都会把 scale 重置为 1.0
     */
    private var speedFixed: Boolean = false
    /**
     * 跟读谱面数据模型
     */
    private var followModel: FollowTimePractiseXModel? = null
    /**
     * GP JSON 解析器
     */
    private var gpJsonDecoder: GpJsonParser? = null
    /**
     * 绘制回调接口
     * 用于通知外部进行绘制操作（光标、小节矩形等）
     */
    private var listener: DrawCallback? = null
    /**
     * 是否可以翻页
     */
    private var canTurnPage: Boolean = false
    /**
     * 是否行模式
     */
    private var rowMode: Boolean = false
    /**
     * 当前页码
     */
    private var currentPage: Int = 0
    /**
     * 当前光标 X 坐标
     */
    private var canvasX: Float = 0f
    /**
     * 横条在 Y 轴的坐标
     */
    private var barY: Float = 0f
    /**
     * 播放定时器
     */
    private var playTimer: Timer? = null
    /**
     * 当前小节索引 -- 是 musicSignIPBSignModelList 的索引
     */
    private var curBarIndex: Int = 0
    /**
     * 播放 X 坐标：每帧累加移动的像素长度
     */
    private var playX: Float = 0f
    /**
     * 第一次进入小节的标志
     */
    private var firstFrame: Boolean = false
    /**
     * 当前播放时间 外部传入
     */
    private var syncTime: Long = 0
    /**
     * 播放默认时，播放时间 = 同步时间 逻辑自己控制
     */
    private var playedTime: Long = 0
    /**
     * 上一帧时间
     */
    private var lastFrameNanos: Long = 0
    /**
     * Fractional milliseconds carried over between frames
     */
    private var fracMs: Float = 0f
    /**
     * 上一同步时间 外部传入-防止其中误差，同步时间处理
     */
    private var lastSyncTime: Long = 0
    /**
     * 是否可以播放
     */
    private var playing: Boolean = false
    /**
     * 本帧移动的像素长度
     */
    private var frameDelta = 0f
    /**
     * 暂停导致的延迟时间（毫秒），下一帧补上
     */
    private var pendingPixelOffset: Float = 0f
    /**
     * 每一毫秒移动的像素： 每小节移动的像素宽度 / 运行时间
     */
    private var pixelsPerMs: Float = 0f
    /**
     * 是否已经结束了
     */
    private var finished: Boolean = false
    /**
     * 累计移动的像素长度
     */
    private var pageOffset: Float = 0f
    /**
     * 所有小节的跟读音符数据
     */
    private var signModels: MutableList<MusicSignIPBSignModel> = mutableListOf()
    /**
     * 是否重置偏移量
     */
    private var resetPending: Boolean = true
    /**
     * 播放速率
     */
    private var speedRatio: Float = 1.0f
    /**
     * 播放速率值
     */
    private var scale: Float = 1.0f
    private var ready: Boolean = true
    /**
     * Holds -1 until the first onSyncTime call, which sets it to 0; later calls store the
     * difference between the new offset and the previous syncTime.
     */
    private var syncBase: Long = -1

    /**
     * 初始化第一个小节
     * 设置初始播放位置和状态
     *
     * @param model 当前小节的音符数据
     */
    private fun initFirstBar(model: MusicSignIPBSignModel) {
        // Reads bar 0 from signModels, puts both playX and canvasX at its start, and reports the
        // cursor and the bar rectangle; this frame does not advance the cursor.
        try {
            curBarIndex = 0
            playX = 0f
            pageOffset = 0f
            // With an empty list this returns and leaves playX and pageOffset at 0, so nothing is
            // drawn.
            val barModel = getModelAt(0) ?: return
            val startX = barModel.startCanvasX
            val signDistance = barModel.doubleSignDistance
            val y = barModel.barY
            playX = startX
            canvasX = playX
            barY = y

            notifyCursor()
            notifyBarRect(barModel)
            // Clearing firstFrame sends later frames down the accumulate branch of moveCursor
            // instead of back into this method.
            firstFrame = false
            calcBarTime(barModel, curBarIndex)
            // onReset fires only when the displayed page is not 0, so the view can return to the
            // first page.
            if (this.currentPage != 0) {
                listener?.onReset()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    /**
     * 移动到指定小节
     * 切换到新的小节并更新相关状态
     *
     * @param i 目标小节索引
     * @param beatOffset 超出上一小节的像素长度
     * @param page 上一小节所在页码
     */
    private fun moveToBar(i: Int, beatOffset: Float, page: Int) {
        try {
            curBarIndex = i
            val barModel = getModelAt(i) ?: return
            val startX = barModel.startCanvasX
            val signDistance = barModel.doubleSignDistance
            val y = barModel.barY
            val barPage = barModel.pagePosition
            val startTime = barModel.startTime

            // If playedTime has not yet reached the bar's startTime, the cursor waits at the bar
            // start and the overshoot is dropped; e.g. startX 100, beatOffset 12, playedTime 5000
            // and startTime 5200 give playX 100, while playedTime 5300 gives 112.
            if ((playedTime - startTime) < 0) {
                // 表示这个还没到时间
                playX = startX
                canvasX = playX
            } else {
                playX = startX + beatOffset
                canvasX = playX
            }
            barY = y
            calcBarTime(barModel, i)
            // onBeat(barPage) is sent only when the previous bar was on currentPage and the new
            // bar is on another page; every other case sends onEnd.
            if (page != currentPage) {
                listener?.onEnd()
            } else if (barPage != currentPage) {
                listener?.onBeat(barPage)
            } else {
                listener?.onEnd()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    /**
     * 在当前小节内更新光标位置
     *
     * @param model 小节的音符数据
     */
    private fun resumeOnBar(model: MusicSignIPBSignModel) {
        try {
            canvasX = playX
            barY = model.barY
            notifyCursor()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    /**
     * 结束播放
     * 停止播放并通知外部播放结束
     */
    private fun finishPlay() {
        try {
            // The listener is notified through onStart before stopPlay resets all state; stopPlay
            // is also @Synchronized, and Kotlin monitors are reentrant, so calling it from inside
            // advanceFrame does not block.
            listener?.onStart()
            stopPlay()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    /**
     * 执行一帧播放逻辑
     * 这是跟随播放的核心帧循环，每帧会计算移动、更新光标等
     */
    @Synchronized
    private fun advanceFrame() {
        val now = System.nanoTime()
        // The first tick after a reset measures a delta of 0 ms, so the cursor does not jump by
        // the idle time.
        if (lastFrameNanos == 0L) {
            lastFrameNanos = now
        }
        val deltaMs = (now - lastFrameNanos) / 1_000_000f

        // A pending reset is turned into firstFrame here, so the next moveCursor call places the
        // cursor back on bar 0.
        if (resetPending) {
            resetPending = false
            firstFrame = true
        }

        if (playing) {
            // The cursor stays still until a positive sync time has arrived through onSyncTime.
            if (syncTime > 0) {
                if (lastSyncTime == 0L) {
                    // 首次同步
                    lastSyncTime = syncTime
                    playedTime = syncTime
                    fracMs = 0f
                } else {
                    // 如果相据上一次同步的时间没有变，那么播放时间会累加
                    if (lastSyncTime == syncTime) {
                        // Whole milliseconds are added and the fractional part is carried to the
                        // next frame.
                        fracMs += deltaMs
                        // Only whole milliseconds go into playedTime, and the rest carries over;
                        // e.g. fracMs 0.7 plus deltaMs 3.4 gives 4.1, so playedTime grows by 4 and
                        // fracMs keeps 0.1.
                        val wholeMs = fracMs.toLong()
                        playedTime += wholeMs
                        fracMs -= wholeMs
                    } else {
                        // 如果相据上一次同步的时间变了，那么播放时间会变为同步时间
                        lastSyncTime = syncTime
                        playedTime = syncTime
                        fracMs = 0f
                    }
                }
                /**
                 * 先移动起来
                 */
                moveCursor(deltaMs)
            }
        } else {
            // Clearing lastSyncTime while paused makes the next sync after a resume count as the
            // first one, so playedTime jumps straight to it.
            lastSyncTime = 0L
        }
        // This is updated on every tick, even when paused, so deltaMs always measures the time
        // since the previous tick.
        lastFrameNanos = now
    }
    /**
     * 计算小节播放时间
     * 根据当前光标位置计算对应的播放时间
     *
     * @param model 小节的音符数据
     * @param i 小节索引
     * @return 计算得到的播放时间（毫秒）
     */
    private fun calcBarTime(model: MusicSignIPBSignModel, i: Int): Long {
        var barTime: Long = 0

        try {
            val index = model.barPosition
            val beginTime = model.startTime
            val barRunTime = model.runTime
            val startX = model.startCanvasX
            val y = model.barY
            val distance = model.doubleSignDistance

            // Linear interpolation inside the bar; e.g. beginTime 2000, runTime 1000, canvasX 150,
            // startX 100 and distance 200 give 2000 + 1000 × 0.25 = 2250 ms.
            barTime = (beginTime + barRunTime * ((canvasX - startX) / distance)).toLong()

            try {
                if (followModel != null && followModel!!.musicSignImageModel != null) {
                    followModel!!.musicSignImageModel!!.totalTime
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

        return barTime
    }

    /**
     * 移动游标
     * 根据播放速度移动游标位置，并处理小节切换逻辑
     *
     * @param deltaPx 时间增量
     */
    private fun moveCursor(deltaPx: Float) {
        // deltaPx gets milliseconds from advanceFrame and is turned into pixels through
        // pixelsPerMs; once finished is set, frames do nothing.
        if (finished) return
        try {
            val barIndex = this.curBarIndex
            /**
             * 当前小节数据
             */
            val barModel = getModelAt(barIndex) ?: return

            val startX = barModel.startCanvasX
            val endX = barModel.getDoubleSignDistance() + startX
            val barY = barModel.barY
            val signDistance = barModel.doubleSignDistance
            val runTime = barModel.runTime

            // The rate is worked out again on every frame from the current bar, so each bar can
            // have its own pixels-per-millisecond.
            updateSpeed(signDistance, runTime)
            /**
             * 某一时间段的移动像素长度增量
             */
            this.frameDelta = deltaPx * this.pixelsPerMs

            if (firstFrame) {
                initFirstBar(barModel)
            } else {
                notifyBarRect(barModel)
                // A pause lag recorded by logPauseLag is in milliseconds; here it is turned into
                // pixels, added once on top of the normal step, and then cleared.
                if (pendingPixelOffset > 0) {
                    // 暂停了，需要加上偏差，这个才不会差一跳，还原基础
                    playX += frameDelta
                    pageOffset += frameDelta
                    playX += pendingPixelOffset * pixelsPerMs
                    pageOffset = playX + pendingPixelOffset * pixelsPerMs
                    pendingPixelOffset = 0f
                } else {
                    // 累加每帧移动的像素
                    playX += frameDelta
                    pageOffset += frameDelta
                }
                /**
                 * 更新动画比例
                 */
                this.updateAnimRatio(barModel)
                // The range is half-open, so a cursor exactly at endX already belongs to the next
                // bar.
                if (playX >= startX && playX < endX) {
                    resumeOnBar(barModel)
                } else {
                    // 超出当前小节的像素长度
                    val outs = playX - endX
                    // 小节切换
                    val nextIndex = nextBarIndex(barIndex)
                    // There is no bar after the last one, so playback ends and stopPlay resets the
                    // position.
                    if (nextIndex == -1) {
                        Logger.error("newFollow 准备播放结束 curPage：${barModel.pagePosition} curMusicBarQuePosition:$barIndex outs:$outs")
                        finishPlay()
                    } else {
                        val curPage = barModel.pagePosition
                        // When page turning is on and the next bar lies on a later page, playback
                        // stops here instead of moving on.
                        if (checkPageEnd()) {
                            return
                        }
                        moveToBar(nextIndex, outs, curPage)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 更新动画比例
     */
    private fun updateAnimRatio(curBarModel: MusicSignIPBSignModel) {
        // The ratio reported to onVolumeChanged on every frame is 0 unless the row animates; it
        // goes from 0 to 0.5 across the first span, stays at 0.5 in the gap, and goes from 0.5 to
        // 1 across the second span.
        var animRatio = 0f
        if (gpJsonDecoder != null) {
            val totalPagePosition = curBarModel.totalQuePagePostion
            val curRowPosition = curBarModel.rowPosition
            val canAnim: Boolean = gpJsonDecoder?.isRowNeedAnim(curBarModel.totalQueRowPostion) ?: false

            val animModels = gpJsonDecoder?.pageAnimModels
            // Guards the page index so a bar whose page has no animation entry falls back to ratio
            // 0.
            if (animModels != null && animModels.isNotEmpty() && totalPagePosition < animModels.size) {
                val pageAnimModel: FTPPageAnimModel = animModels[totalPagePosition]
                /**
                 * 起始 X，结束 X，宽度
                 */
                val f1sx = pageAnimModel.fstSX
                val f1ex = pageAnimModel.fstEX
                val f1ds = pageAnimModel.fstDS
                val f2sx = pageAnimModel.secSX
                val f2ex = pageAnimModel.secEX
                val f2ds = pageAnimModel.secDS
                val canAnimRowPositon: Int = pageAnimModel.canAnimRowPositon
                // Animation applies only on the page's animatable row, and only when the parser
                // also marks that row as needing animation.
                if (pageAnimModel.isNeedAnim && canAnimRowPositon == curRowPosition && canAnim) {
                    // 就在第一块范围内
                    if (canvasX >= f1sx && canvasX <= f1ex) {
                        var ddPai = 0f
                        // e.g. f1sx 100, f1ds 200 and canvasX 150 give 0.25; values past 0.5 are
                        // capped at 0.5.
                        ddPai = (canvasX - f1sx) / f1ds
                        if (ddPai < 0) {
                            animRatio = 0f
                        } else {
                            if (ddPai in 0.0..0.5) {
                                animRatio = ddPai
                            } else {
                                animRatio = 0.5f
                            }
                        }
                    } else {
                        if (canvasX > f1ex && canvasX < f2sx) {
                            animRatio = 0.5f
                        } else {
                            if (canvasX >= f2sx && canvasX <= f2ex) {
                                val ddPai = (canvasX - f2sx) / f2ds
                                // e.g. f2sx 400, f2ds 200 and canvasX 500 give 0.5 / 2 + 0.5 =
                                // 0.75.
                                animRatio = ddPai / 2 + 0.5f
                            }
                        }
                    }
                }
            }
        }
        listener?.onVolumeChanged(animRatio)
    }

    /**
     * 安全获取小节数据
     * 从小节列表中获取指定索引的小节数据，安全处理越界情况
     *
     * @param index 小节索引
     * @return 小节数据，如果索引越界则返回 null
     */
    private fun getModelAt(index: Int): MusicSignIPBSignModel? {
        return try {
            // A negative index throws inside the list access and is caught, so it also yields
            // null.
            if (index < signModels.size) signModels[index] else null
        } catch (e: Exception) {
            null
        }
    }

    /**
     * 获取下一个小节索引
     * 计算下一个小节的索引，如果已经是最后一个小节则返回 -1
     *
     * @param index 当前小节索引
     * @return 下一个小节索引，如果是最后一个则返回 -1
     */
    private fun nextBarIndex(index: Int): Int {
        // e.g. with 5 bars, index 4 returns -1 and index 3 returns 4.
        return if (index + 1 >= signModels.size) -1 else index + 1
    }

    /**
     * 检查页面是否结束
     * 检查当前页是否播放完毕，如果完毕则停止播放
     *
     * @return 如果页面结束返回 true，否则返回 false
     */
    private fun checkPageEnd(): Boolean {
        if (!canTurnPage) return false
        try {
            val nextIndex = nextBarIndex(curBarIndex)
            if (nextIndex != -1) {
                val nextModel = getModelAt(nextIndex)
                val nextPage = nextModel?.pagePosition ?: 0
                // Any next bar with pagePosition 1 or more stops playback, so with page turning on
                // the cursor stays on page 0; a missing model counts as page 0 and does not stop
                // it.
                if (nextPage >= 1) {
                    finishPlay()
                    return true
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    /**
     * 通知小节矩形区域
     * 计算并通知外部当前小节的矩形区域，用于绘制小节背景
     *
     * @param barModel 小节的音符数据
     */
    private fun notifyBarRect(barModel: MusicSignIPBSignModel) {
        val startXVar = barModel.startCanvasX
        val barYVar = barModel.barY
        val signDistance = barModel.doubleSignDistance
        // Without a follow model no rectangle is reported at all.
        val model = followModel ?: return

        val barIndex = barModel.barPosition
        var totalHeight = 0f
        var top = 0f
        var bottom = 0f

        if (model.musicSignImageModel != null) {
            // The row height is the default height, used when no bar entry matches barPosition.
            totalHeight = model.musicSignImageModel!!.rowHight
        }

        val barModels = model.musicSignIPBarModelList
        val barModelItem = if (barModels != null && barIndex < barModels.size) barModels[barIndex] else null
        if (barModelItem != null) {
            // top receives the entry's startX and bottom its width, so onBar gets left, y, left
            // plus width, and y plus height.
            totalHeight = barModelItem.endY - barModelItem.startY
            bottom = barModelItem.endX - barModelItem.startX
            top = barModelItem.startX
        }

        val curBarPlaying = canvasX - startXVar >= 0
        if (curBarPlaying) {
            try {
                barModels?.get(barModel.barPosition)?.beats
            } catch (e: Exception) {
                // ignore
            }
        }

        listener?.onBar(top, barYVar, top + bottom, totalHeight + barYVar)
    }

    /**
     * 更新播放速度
     * 根据小节的像素距离和运行时间来更新播放速度比例
     *
     * @param signDistance 小节的像素距离
     * @param runTime 小节的运行时间
     */
    private fun updateSpeed(signDistance: Float, runTime: Float) {
        // Unless speedFixed is set, any scale value is dropped on every rate update.
        if (!speedFixed) {
            scale = 1.0f
        }
        // This works out to signDistance × speedRatio × scale / runTime; e.g. 200 px, 1000 ms and
        // speedRatio 1.5 give 0.3 px/ms.
        pixelsPerMs = signDistance / (runTime / (speedRatio * scale))
    }

    /**
     * 通知游标位置
     * 将当前游标的位置通知给外部绘制系统
     */
    private fun notifyCursor() {
        listener?.onLine(canvasX, barY)
    }
    /**
     * 同步时间
     * 接收外部的时间信息并更新播放状态
     *
     * @param offsetTime 偏移时间
     */
    @Synchronized
    fun onSyncTime(offsetTime: Long) {
        // The first call only stores the time and marks syncBase as 0; each later call records the
        // jump from the previous syncTime and resets scale to 1.
        if (syncBase != -1L) {
            val delta = offsetTime - syncTime
            syncBase = delta
            syncTime = offsetTime
            scale = 1.0f
        } else {
            syncTime = offsetTime
            syncBase = 0L
        }
    }

    /**
     * 设置小节数据列表
     * 设置所有小节数据
     *
     * @param modelList 小节数据列表
     */
    fun setSignModels(modelList: MutableList<MusicSignIPBSignModel>) {
        this.signModels = modelList
    }

    /**
     * 设置当前页码
     * 设置当前显示的页码
     *
     * @param page 页码
     */
    fun setCurrentPage(page: Int) {
        this.currentPage = page
    }

    /**
     * 设置跟随模型
     * 设置跟读谱面数据模型
     *
     * @param model 跟读谱面数据模型
     */
    fun setFollowModel(model: FollowTimePractiseXModel) {
        this.followModel = model
    }

    /**
     * 设置 GP JSON 解析器
     * 设置 GP 文件的解析器
     *
     * @param decoder GP JSON 解析器
     */
    fun setGpJsonDecoder(decoder: GpJsonParser) {
        this.gpJsonDecoder = decoder
    }

    /**
     * 设置行模式
     * 设置是否为行模式
     *
     * @param mode 行模式标识
     */
    fun setRowMode(mode: Boolean) {
        this.rowMode = mode
    }

    /**
     * 设置是否可以翻页
     * 设置是否可以翻页
     *
     * @param can 是否可以翻页
     */
    fun setCanTurnPage(can: Boolean) {
        this.canTurnPage = can
    }

    /**
     * 记录暂停延迟
     * 记录暂停操作导致的延迟时间
     *
     * @param delta 延迟时间（毫秒）
     */
    fun logPauseLag(delta: Long) {
        // Negative values are ignored; the stored value is in milliseconds and moveCursor uses it
        // on its next frame that is not a first frame.
        if (delta > -1) {
            pendingPixelOffset = delta.toFloat()
            // The pixel figure in the log uses the pixelsPerMs of the bar being played when the
            // pause happened.
            Logger.error("====本次暂停导致光标慢了(毫秒):" + delta + "相差的像素长度:" + (pendingPixelOffset * pixelsPerMs))
        }
    }

    /**
     * 设置绘制回调
     * 设置绘制回调接口，用于接收绘制相关的通知
     *
     * @param cb 绘制回调接口
     */
    fun setListener(cb: DrawCallback) {
        this.listener = cb
    }

    /**
     * 设置播放速度
     * 设置播放速度比例
     *
     * @param speed 播放速度比例（1.0 为原速）
     */
    fun setSpeedRatio(speed: Float) {
        this.speedRatio = speed
    }

    /**
     * 开始播放
     * 启动跟随播放，创建定时器并开始帧循环
     */
    @Synchronized
    fun startPlay() {
        Logger.error("startPlay click")
        playing = true
        // The timer is created only once, so calling startPlay again while it runs only sets
        // playing; the task runs on the timer's own thread, and @Synchronized keeps it from
        // overlapping onSyncTime and stopPlay.
        if (playTimer == null) {
            playTimer = Timer()
            playTimer?.schedule(object : TimerTask() {
                override fun run() {
                    advanceFrame()
                }
            }, 0, 3)
        }
    }

    /**
     * 停止播放
     * 停止跟随播放，重置状态并清理定时器
     */
    @Synchronized
    fun stopPlay() {
        Logger.error("stopPlay click")
        // resetPending and firstFrame make the next frame start again from bar 0 rather than from
        // the old playX.
        resetPending = true
        playing = false
        curBarIndex = 0
        firstFrame = true
        playX = 0f
        syncTime = 0
        lastSyncTime = 0
        playedTime = 0
        // Clearing lastFrameNanos makes the first tick of the next timer measure a delta of 0.
        lastFrameNanos = 0
        // A cancelled Timer cannot be scheduled again, so the reference is cleared and startPlay
        // creates a new one.
        playTimer?.cancel()
        playTimer = null
    }
}
