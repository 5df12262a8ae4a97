/*
 * Converts a score JSON, with parts, measures, notes, directions and barlines, into layout and
 * timing models that follow playback across page images. decodeScore fits the page into the view.
 * parseScoreJson then reads the page defaults and the staff layout, and parseStaffBars sends each
 * bar through layout, page, direction, tempo, repeat and note parsing in a fixed order, because
 * each later step reads speed, divisions, time signature or position that an earlier step stored
 * on the bar model. While bars are read, repeat, segno, D.S. and coda marks live in mutable fields
 * and expand into repeatSequence, the bar indices in playing order. computeBarTimes walks that
 * sequence to time every played bar and note into the cloned signModels and barModels lists, and
 * buildPageAnimations groups them into row and page animation models. Every step reports failure
 * by returning a non-empty message string, and an empty string means success.
 */
package com.lormerex.soundexam.gp

import android.text.TextUtils
import com.lormerex.soundexam.bean.FTPMutliRestModel
import com.lormerex.soundexam.bean.FTPPageAnimModel
import com.lormerex.soundexam.bean.FTPRowAnimModel
import com.lormerex.soundexam.bean.FollowTimePractiseXModel
import com.lormerex.soundexam.bean.MusicSignIPBSignModel
import com.lormerex.soundexam.bean.MusicSignIPBarModel
import com.lormerex.soundexam.bean.MusicSignIPRowModel
import com.lormerex.soundexam.bean.MusicSignImageModel
import com.lormerex.soundexam.bean.MusicSignImagePageModel
import com.lormerex.soundexam.util.CommonUtils
import com.lormerex.soundexam.util.Logger
import org.json.JSONArray
import org.json.JSONObject
import java.util.Locale
import kotlin.math.abs
import kotlin.math.floor
import kotlin.math.max

/**
 * All parse state lives in fields, so one instance parses one score at a time. decodeScore clears
 * the lists, and parseStaffLayout resets the repeat state, so an instance can be reused for the
 * next score. setListener, setUseCompactLayout and setPageImagePaths must be called before
 * decodeScore, because parsing reads their values.
 */
class GpJsonParser {

    /**
     * Result of the last parse. parseScoreJson creates a new one each time, and if parsing stops
     * with an error message this field keeps the partly filled model.
     */
    var practiseModel: FollowTimePractiseXModel? = null
        private set

    private var listener: PauseListener? = null
    private var followEnabled = false
    private var useCompactLayout = false
    /**
     * Page image paths indexed by page position. buildPageAnimations copies the following page's
     * path into each page model, so this list must be set before decodeScore.
     */
    private var pageImagePaths: List<String> = arrayListOf()

    private val tag = "GpJsonDecode"
    /**
     * Width-to-height ratio of a page: decodeScore derives pageHeight as pageWidth / scale and
     * replaces a non-positive value with 1.
     */
    private var scale = 1.0f
    private var jsonText = ""
    /**
     * Software name read from the score's encoding block. Several steps switch behaviour when it
     * contains "MuseScore" or "guitar", ignoring case.
     */
    private var softwareName = ""

    /**
     * Bar clones in playing order, one per entry of repeatSequence, filled by computeBarTimes.
     * This is different from the per-index bar list that is passed between methods while bars are
     * read.
     */
    private val barModels = mutableListOf<MusicSignIPBarModel>()
    /**
     * Note clones in playing order. A note in a repeated bar appears once per pass, each copy with
     * its own start time, end time and cumulative distance.
     */
    val signModels = mutableListOf<MusicSignIPBSignModel>()

    /**
     * Fractions of a row's length used by fillPageSplitRatios: the first split runs from 50% to
     * 85% of the row, and the second from 95% to the row end.
     */
    private val firstSplitStart = 0.5f
    private val firstSplitEnd = 0.85f
    private val secondSplitStart = 0.95f
    /**
     * Page animation models in playing order. computeBarTimes assigns a new list here, so any
     * reference taken before a parse keeps the old models.
     */
    var pageAnimModels = mutableListOf<FTPPageAnimModel>()
    private val rowAnimModels = mutableListOf<FTPRowAnimModel>()

    /**
     * The repeat-related bar indices below use -1 for "not seen yet". parseRepeatMarks,
     * parseDirectionType and parseSoundMarkers set them as bars are read in order, and
     * parseBarRepeat or parseRepeatMarks consume and reset them.
     */
    private var singleRepeatBar = -1
    private var repeatStartBar = -1
    /**
     * Number of passes a repeat block adds after its first play. It starts at 1, becomes times - 1
     * when a barline gives times above 2, and becomes 2 for an ending numbered with both 1 and 2.
     */
    private var repeatCount = 1
    private var repeatEndBar = -1
    private var endingStartBar = -1
    private var segnoBar = -1
    private var dsBar = -1
    private var toCodaBar = -1
    private var codaBar = -1
    private var repeatSequenceText = ""
    /**
     * Bar indices in playing order. Each bar appends itself when it is read, and repeat or D.S.
     * handling appends the replayed bars directly after it, so the list is complete only after the
     * last bar.
     */
    private var repeatSequence = mutableListOf<Int>()

    /**
     * Set when the software name contains "guitar". In this mode segno and coda marks come from
     * sound attributes and dlx_ds keys instead of direction words.
     */
    var guitarMode = false
    private var isSingleStaff = false

    /**
     * Offsets that centre the fitted page in the view. Every bar's x starts from offsetX, and the
     * first row of a page starts from offsetY.
     */
    private var offsetX = 0.0
    private var offsetY = 0.0
    private var pageWidth = 0.0
    private var pageHeight = 0.0
    private var viewWidth = 0.0
    private var viewHeight = 0.0
    private var displayDpi = 0

    /**
     * rowHeight is the layout row height scaled to the view, then grown by staff distances in
     * parseStaffLayout. defaultRowHeight is 75 layout units scaled the same way. getRowHeight
     * returns defaultRowHeight when asked for the guitar height.
     */
    private var rowHeight = 0f
    private var defaultRowHeight = 0f

    /**
     * Page animation model that is currently open while computeBarTimes walks the bars. It stays
     * open across bars until a page change or the last played bar closes it and adds it to
     * pageAnimModels.
     */
    private var currentPageAnim: FTPPageAnimModel? = null

    fun setListener(listener: PauseListener) {
        this.listener = listener
    }

    fun setUseCompactLayout(useCompactLayout: Boolean) {
        this.useCompactLayout = useCompactLayout
    }

    fun setFollowEnabled(followEnabled: Boolean) {
        this.followEnabled = followEnabled
    }

    fun setPageImagePaths(picList: List<String>) {
        pageImagePaths = picList
    }

    /**
     * Returns numBar of the multi-bar rest whose inclusive range startBarP..endBarP contains bar
     * i, or 0. Example: a rest starting at bar 10 with numBar 4 has endBarP 13, so i = 12 gives 4
     * and i = 14 gives 0. An exception is printed and also yields 0.
     */
    private fun getMultiRestBarCount(i: Int): Int {
        try {
            val model = practiseModel
            if (model != null) {
                val list = model.mutliRestList
                if (list != null && list.size > 0) {
                    for (j in list.indices) {
                        val item = list[j]
                        if (item != null && i >= item.startBarP && i <= item.endBarP) {
                            return item.numBar
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return 0
    }

    // 根据当前位置查找前一个音符
    private fun findPrevSign(
        currentBarPosition: Int,
        currentSignPosition: Int,
        barList: List<MusicSignIPBarModel>,
        signList: List<MusicSignIPBSignModel>
    ): MusicSignIPBSignModel? {
        // First tries the previous note in the current bar; signList holds only the notes of this
        // bar parsed so far. At a bar's first note it falls back to the last note of the previous
        // bar. It returns null when neither exists, for example when the previous bar has no
        // notes.
        val prevSignPosition = currentSignPosition - 1
        if (prevSignPosition >= 0 && signList.size > prevSignPosition) {
            return signList[prevSignPosition]
        }
        val prevBarPosition = currentBarPosition - 1
        if (prevBarPosition >= 0 && barList.size > prevBarPosition) {
            val prevBar = barList[prevBarPosition]
            if (prevBar != null) {
                val prevBarSigns = prevBar.musicSignIPBSignModelList
                if (prevBarSigns != null && prevBarSigns.size > 0) {
                    return prevBarSigns[prevBarSigns.size - 1]
                }
            }
        }
        return null
    }

    // 查找前一个小结
    private fun findPrevBar(
        currentBarPosition: Int,
        barList: List<MusicSignIPBarModel>?
    ): MusicSignIPBarModel? {
        // Looks up by index in the per-index bar list. Returns null for bar 0, for a null list, or
        // when the previous bar has not been added yet.
        val prevBarPosition = currentBarPosition - 1
        if (prevBarPosition < 0 || barList == null || barList.size <= prevBarPosition) {
            return null
        }
        return barList[prevBarPosition]
    }

    /**
     * Public entry point. It fits a page of ratio scale into the view, width first and then
     * limited by height. Example: a 1080x1920 view with scale 0.7 gives a 1080x1542.86 page and
     * offsetY 188.57. With scale 0.5 the height would be 2160, so height becomes 1920, width
     * floor(960) = 960, and offsetX is 60.
     */
    fun decodeScore(viewWidth: Double, viewHeight: Double, scale: Float, displayDpi: Int, json: String): String {
        // Clears the lists of a previous decode before any new state is written.
        clearLists()
        this.viewWidth = viewWidth
        this.viewHeight = viewHeight
        this.displayDpi = displayDpi
        jsonText = json
        this.scale = if (scale > 0) scale else 1f

        pageWidth = floor(viewWidth)
        pageHeight = pageWidth / this.scale

        if (pageHeight > this.viewHeight) {
            pageHeight = floor(this.viewHeight)
            pageWidth = floor(pageHeight * this.scale)
        }

        offsetX = (this.viewWidth - pageWidth) / 2
        offsetY = (this.viewHeight - pageHeight) / 2

        return parseScoreJson(jsonText)
    }

    private fun findRowModel(pagePostion: Int, rowPosition: Int): MusicSignIPRowModel? {
        try {
            val model = practiseModel
            if (model != null) {
                // Any out-of-range page or row index lands in the catch and yields null, so
                // callers must handle null.
                return model.musicSignImagePageModels[pagePostion].musicSignIPRowModelList[rowPosition]
            }
        } catch (ignored: Exception) {
        }
        return null
    }

    /**
     * Maps a note-type name to how many notes of that type fit in a quarter: whole gives 0.25,
     * quarter gives 1, 16th gives 4. Any other name, including an empty one, gives -1.
     */
    private fun beatUnitToFactor(beatUnit: String?): Float {
        return when {
            CommonUtils.equalsNullable("whole", beatUnit) -> 1f / 4f
            CommonUtils.equalsNullable("half", beatUnit) -> 1f / 2f
            CommonUtils.equalsNullable("quarter", beatUnit) -> 1f
            CommonUtils.equalsNullable("eighth", beatUnit) -> 2f
            CommonUtils.equalsNullable("16th", beatUnit) -> 4f
            CommonUtils.equalsNullable("32nd", beatUnit) -> 8f
            CommonUtils.equalsNullable("64th", beatUnit) -> 16f
            else -> -1f
        }
    }

    /**
     * Reads in_attributes.tempo from a direction's sound object. It returns 0.0 when the object or
     * the key is missing, and parseDirectionType then falls back to the metronome speed.
     */
    private fun parseSoundTempo(soundObject: JSONObject?): Double {
        if (soundObject == null || !soundObject.has("in_attributes")) {
            return 0.0
        }
        val tempoValue = soundObject.optJSONObject("in_attributes").optDouble("tempo", 0.0)
        Logger.debug("getTempoBySound：$tempoValue")
        return tempoValue
    }

    /**
     * Called once per score from parseStaffLayout, so repeat marks of the previous score do not
     * leak into the next sequence.
     */
    private fun resetRepeatState() {
        singleRepeatBar = -1
        repeatCount = 1
        repeatStartBar = -1
        repeatEndBar = -1
        endingStartBar = -1
        segnoBar = -1
        dsBar = -1
        toCodaBar = -1
        codaBar = -1
        repeatSequenceText = ""
        repeatSequence = mutableListOf()
    }

    /**
     * Runs the image defaults first and then the staff layout, stopping at the first non-empty
     * message. The model is created before either step so both can write into it. Malformed JSON
     * or any other exception becomes a generic parse error message.
     */
    private fun parseScoreJson(scoreJson: String): String {
        var errorMessage = ""
        try {
            val scoreObject = JSONObject(scoreJson)
            practiseModel = FollowTimePractiseXModel()
            errorMessage = parseImageDefaults(scoreObject)
            if (!TextUtils.isEmpty(errorMessage)) {
                return errorMessage
            }

            errorMessage = parseStaffLayout(scoreObject)
            if (!TextUtils.isEmpty(errorMessage)) {
                return errorMessage
            }

            if (practiseModel!!.musicSignImagePageModels.size == displayDpi) {
                return ""
            }
            return "数据与图片资源不一致"
        } catch (e: Exception) {
            e.printStackTrace()
            errorMessage = "解析乐谱数据出现异常"
        }
        return errorMessage
    }

    /**
     * Sets divisions, the time signature, pauseTime (ms per beat) and totalTime (ms per bar) on
     * the bar, and takes anything the bar does not restate from the previous bar. It relies on
     * parseBarDirections having set speed first. Example: 3/8 at speed 120 gives pauseTime 250 ms
     * and totalTime 750 ms.
     */
    private fun parseBarTempo(
        barPosition: Int,
        barObject: JSONObject,
        barScale: Float,
        barModel: MusicSignIPBarModel,
        barModels: List<MusicSignIPBarModel>
    ): String {
        try {
            val speed = barModel.speed
            // A speed of 0 is only logged here; the times below are still computed from it.
            if (speed <= 0) {
                Logger.error(tag, "小结" + barPosition + "的速度为空了")
            }

            val attributes = barObject.optJSONObject("attributes")
            if (attributes != null) {
                // A divisions value of 0 or a missing one means the bar does not restate it, so
                // the previous bar's value carries over. On bar 0 divisions are then left as the
                // model holds them.
                val divisions = attributes.optInt("divisions", 0)
                if (divisions > 0) {
                    barModel.divisions = divisions
                } else {
                    val prevBar = findPrevBar(barPosition, barModels)
                    if (prevBar != null) {
                        barModel.divisions = prevBar.divisions
                    }
                }

                val timeObject = attributes.optJSONObject("time")
                if (timeObject != null) {
                    val beats = timeObject.optInt("beats", 0)
                    val beatsType = timeObject.optInt("beat_type", 0)
                    Logger.debug("beats:$beats" + "beat_type:$beatsType")
                    barModel.beats = beats
                    barModel.beatsType = beatsType
                    val pauseTime = pauseTimeFromBeat(beatsType, speed)
                    barModel.pauseTime = pauseTime
                    // Example: 4 beats of 500 ms each give a totalTime of 2000 ms.
                    barModel.totalTime = beats * pauseTime
                } else {
                    val prevBar = findPrevBar(barPosition, barModels)
                    if (prevBar != null) {
                        val beats = prevBar.beats
                        val beatsType = prevBar.beatsType
                        barModel.beats = beats
                        barModel.beatsType = beatsType
                        val pauseTime = pauseTimeFromBeat(beatsType, speed)
                        barModel.pauseTime = pauseTime
                        barModel.totalTime = beats * pauseTime
                    }
                }
            } else {
                // A bar without attributes copies divisions and the time signature from the
                // previous bar but recomputes its times with its own speed. A tempo change
                // therefore takes effect even when the meter is inherited.
                val prevBar = findPrevBar(barPosition, barModels)
                if (prevBar != null) {
                    barModel.divisions = prevBar.divisions
                    val beats = prevBar.beats
                    val beatsType = prevBar.beatsType
                    barModel.beats = beats
                    barModel.beatsType = beatsType
                    val pauseTime = pauseTimeFromBeat(beatsType, speed)
                    barModel.pauseTime = pauseTime
                    barModel.totalTime = beats * pauseTime
                }
            }
            return ""
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return "解析小结节奏拍速度属性失败"
    }

    /**
     * Appends this bar to repeatSequence first, then reads the barline marks, which may append a
     * replayed block right after it. Once both a segno and a D.S. have been seen, it appends the
     * D.S. segment. It runs after parseBarDirections in parseStaffBars, because that method sets
     * the segno, D.S. and to-coda bars.
     */
    private fun parseBarRepeat(
        barPosition: Int,
        barObject: JSONObject,
        barScale: Float,
        barModel: MusicSignIPBarModel,
        barModels: List<MusicSignIPBarModel>
    ): String {
        try {
            // repeatSequenceText holds the same sequence as comma-joined text, and bar 0 restarts
            // it.
            repeatSequenceText = if (barPosition == 0) {
                barPosition.toString() + ""
            } else {
                "$repeatSequenceText,$barPosition"
            }
            repeatSequence.add(barPosition)

            val barlineObject = barObject.optJSONObject("barline")
            // barline may be a single object or an array of objects, for example one barline on
            // each side of the bar. Both forms go through parseRepeatMarks.
            if (barlineObject != null) {
                parseRepeatMarks(barPosition, barlineObject, barModel)
            } else {
                val barlinePair = barObject.optJSONArray("barline")
                if (barlinePair != null) {
                    for (i in 0 until barlinePair.length()) {
                        val pairObject = barlinePair.optJSONObject(i)
                        if (pairObject != null) {
                            parseRepeatMarks(barPosition, pairObject, barModel)
                        }
                    }
                }
            }

            // D.S. example without a coda: segno at bar 2 and D.S. at bar 5 leave the sequence
            // 0,1,2,3,4,5. The first index of bar 2 is 2, so 2,3,4,5 are appended, giving
            // 0,1,2,3,4,5,2,3,4,5.
            if (segnoBar != -1 && dsBar != -1) {
                val singleRepeatSequence = mutableListOf<Int>()
                // When a repeat inside the segno section was recorded in singleRepeatBar, bars
                // segnoBar..singleRepeatBar are queued to play once more, and the segment search
                // starts from the bar after that repeat.
                if (singleRepeatBar > 0) {
                    for (i in segnoBar..singleRepeatBar) {
                        singleRepeatSequence.add(i)
                    }
                    segnoBar = singleRepeatBar + 1
                    singleRepeatBar = -1
                }

                var segnoRepeatIndex = -1
                // Uses the first occurrence of the segno bar in the sequence, so the segment
                // starts from the bar's first play.
                for (i in repeatSequence.indices) {
                    if (repeatSequence[i] == segnoBar) {
                        segnoRepeatIndex = i
                        break
                    }
                }

                var codaJumpIndex = -1
                // To-coda example: segno at bar 1, "to coda" words in bar 2 (toCodaBar 3) and D.S.
                // at bar 4 leave 0,1,2,3,4. The indexes found are 1 and 3, so only 1,2 are
                // appended, and the bars after bar 4 follow normally.
                if (toCodaBar != -1) {
                    for (i in repeatSequence.indices) {
                        if (repeatSequence[i] == toCodaBar) {
                            codaJumpIndex = i
                            break
                        }
                    }
                    toCodaBar = -1
                    codaBar = -1
                }

                if (segnoRepeatIndex != -1) {
                    val segmentSequence = mutableListOf<Int>()
                    if (codaJumpIndex != -1) {
                        if (codaJumpIndex > segnoRepeatIndex) {
                            var startDsRepeat = -1
                            for (i in segnoRepeatIndex until codaJumpIndex) {
                                val value = repeatSequence[i]
                                // A value below segnoBar inside the range means an earlier repeat
                                // jumped back. From then on only bars greater than the last
                                // collected bar are kept, so that repeat is not replayed during
                                // the D.S. pass.
                                if (value < segnoBar) {
                                    if (startDsRepeat == -1) {
                                        Logger.log(
                                            "第" + barPosition + "小结时，存在段落反复 当前错位小反复结束的位置 " + value + "mk="
                                                    + i + "startDsRepeat" + segnoBar
                                        )
                                        startDsRepeat = segmentSequence[segmentSequence.size - 1]
                                    }
                                } else if (value > startDsRepeat) {
                                    segmentSequence.add(value)
                                }
                            }
                        }
                    } else {
                        for (i in segnoRepeatIndex until repeatSequence.size) {
                            segmentSequence.add(repeatSequence[i])
                        }
                    }

                    // The single-repeat bars are appended before the segment, so they play first
                    // in the D.S. pass.
                    if (singleRepeatSequence.size > 0) {
                        repeatSequence.addAll(singleRepeatSequence)
                    }
                    if (segmentSequence.size > 0) {
                        repeatSequence.addAll(segmentSequence)
                    }
                    Logger.log("存在段落反复$repeatSequence")
                }
                // Both marks are reset after each expansion, so a later segno and D.S. pair
                // expands on its own.
                segnoBar = -1
                dsBar = -1
            }
            return ""
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return "解析小结反复属性失败"
    }

    /**
     * Copies speed and beat unit from the previous bar when the directions set no speed. It
     * returns an error message only when the previous bar's speed is also 0. Otherwise it returns
     * null, including at bar 0, where no previous bar exists and speed stays 0.
     */
    private fun inheritSpeed(
        barPosition: Int,
        barModel: MusicSignIPBarModel,
        barModels: List<MusicSignIPBarModel>
    ): String? {
        if (barModel.speed == 0.0) {
            val prevBar = findPrevBar(barPosition, barModels)
            if (prevBar != null) {
                val tempSpeed = prevBar.speed
                if (tempSpeed == 0.0) {
                    return "解析小结速度属性失败" + "速度为空"
                }
                val tempBeatUnit = prevBar.beat_unit
                barModel.speed = tempSpeed
                barModel.beat_unit = tempBeatUnit
            }
        }
        return null
    }

    /**
     * Reads the tempo and navigation marks of a bar. direction may be an array or a single object,
     * and so may direction_type inside it; every shape reaches parseDirectionType. A bar with no
     * direction takes speed and beat unit straight from the previous bar. This must run before
     * parseBarTempo, which turns the speed into times.
     */
    private fun parseBarDirections(
        barPosition: Int,
        barObject: JSONObject,
        barScale: Float,
        barModel: MusicSignIPBarModel,
        barModels: List<MusicSignIPBarModel>
    ): String {
        try {
            // In guitar mode a dlx_ds key on the bar marks this bar as the D.S. bar.
            if (guitarMode && barObject.has("dlx_ds")) {
                dsBar = barPosition
            }

            if (barObject.has("direction")) {
                val directionArray = barObject.optJSONArray("direction")
                if (directionArray != null) {
                    for (i in 0 until directionArray.length()) {
                        var directionTypeArray: JSONArray? = null
                        val directionObject = directionArray.optJSONObject(i)
                        if (directionObject != null) {
                            if (guitarMode && directionObject.has("sound")) {
                                parseSoundMarkers(directionObject, barPosition)
                            }
                            // The sound tempo is read before the direction types so that each
                            // metronome in the same direction can be compared against it.
                            val tempo = parseSoundTempo(directionObject.optJSONObject("sound"))
                            if (directionObject.has("direction_type")) {
                                directionTypeArray =
                                    directionObject.optJSONArray("direction_type")
                                if (directionTypeArray != null) {
                                    for (j in 0 until directionTypeArray.length()) {
                                        val typeObject = directionTypeArray.optJSONObject(j)
                                        parseDirectionType(
                                            typeObject,
                                            barPosition,
                                            barModel,
                                            tempo
                                        )
                                    }
                                } else {
                                    parseDirectionType(
                                        directionObject.optJSONObject("direction_type"),
                                        barPosition,
                                        barModel,
                                        tempo
                                    )
                                }
                            }
                        }
                    }
                    val inheritResult = inheritSpeed(barPosition, barModel, barModels)
                    if (inheritResult != null) {
                        return inheritResult
                    }
                } else {
                    val directionObject = barObject.optJSONObject("direction")
                    if (directionObject != null) {
                        if (guitarMode && barObject.has("dlx_ds")) {
                            dsBar = barPosition
                        }
                        if (guitarMode && directionObject.has("sound")) {
                            parseSoundMarkers(directionObject, barPosition)
                        }
                        val directionTypeArray = directionObject.optJSONArray("direction_type")
                        val soundObject = directionObject.optJSONObject("sound")
                        val tempo = parseSoundTempo(soundObject)
                        if (directionTypeArray != null) {
                            for (i in 0 until directionTypeArray.length()) {
                                val typeObject = directionTypeArray.getJSONObject(i)
                                parseDirectionType(typeObject, barPosition, barModel, tempo)
                            }
                        } else {
                            parseDirectionType(
                                directionObject.optJSONObject("direction_type"),
                                barPosition,
                                barModel,
                                tempo
                            )
                        }
                        val inheritResult = inheritSpeed(barPosition, barModel, barModels)
                        if (inheritResult != null) {
                            return inheritResult
                        }
                    }
                }
            } else {
                val prevBar = findPrevBar(barPosition, barModels)
                if (prevBar != null) {
                    val tempSpeed = prevBar.speed
                    if (tempSpeed == 0.0) {
                        return "解析小结速度属性失败" + "速度为空"
                    }
                    val tempBeatUnit = prevBar.beat_unit
                    barModel.speed = tempSpeed
                    barModel.beat_unit = tempBeatUnit
                    return ""
                }
            }
            return ""
        } catch (e: Exception) {
            e.printStackTrace()
            Logger.debug("解析小结速度属性出现异常")
        }
        return "解析小结速度属性失败"
    }

    /**
     * Sets speed and beat_unit from a metronome. Outside guitar mode it then records the segno,
     * D.S., to-coda and coda bars from keys and words. Speed is in quarter notes per minute:
     * per_minute / factor, times 1.5 when dotted. Example: a half note at 60 gives 60 / 0.5 = 120,
     * and a dotted quarter at 80 gives 80 x 1.5 = 120.
     */
    private fun parseDirectionType(
        directionTypeObject: JSONObject?,
        barPosition: Int,
        barModel: MusicSignIPBarModel,
        soundTempo: Double
    ) {
        if (directionTypeObject != null) {
            val metronomeObject = directionTypeObject.optJSONObject("metronome")
            if (metronomeObject != null) {
                val perMinute = metronomeObject.optDouble("per_minute", 0.0)
                val beatUnit = metronomeObject.optString("beat_unit", "")
                val beatFactor = beatUnitToFactor(beatUnit)
                val speed = (if (metronomeObject.has("beat_unit_dot")) {
                    (1 / beatFactor * 1.5f).toDouble()
                } else {
                    (1 / beatFactor).toDouble()
                }) * perMinute

                var tempo = soundTempo
                val isInteger = isIntegerValue(tempo)
                Logger.debug("isInteger：$isInteger")
                // The sound tempo is kept only when it is at least 30 and not a whole number;
                // otherwise the metronome speed is used. A missing sound tempo (0.0) therefore
                // always falls back to the metronome.
                if (!(tempo >= 30) || isInteger) {
                    tempo = speed
                }
                Logger.debug("speed000：$tempo")

                barModel.beat_unit = beatUnit
                barModel.speed = tempo
            }
            // Guitar scores take their navigation marks from parseSoundMarkers, so word matching
            // stops here.
            if (guitarMode) {
                return
            }

            if (directionTypeObject.has("segno")) {
                segnoBar = barPosition
            }

            val directionWords = directionTypeObject.optString("words")
            val lowerWords = directionWords.lowercase(Locale.getDefault())
            if (CommonUtils.containsText("d.s", lowerWords)) {
                dsBar = barPosition
            }
            // "To coda" words mark the following bar as the jump point, so toCodaBar is one past
            // the bar that carries the words.
            if (CommonUtils.containsIgnoreCase("to", lowerWords) && CommonUtils.containsIgnoreCase("coda", lowerWords)) {
                toCodaBar = barPosition + 1
                Logger.log("第$barPosition" + "小结 检测到一个跳乌龟起点" + lowerWords)
            }
            // Only the exact lower-cased text "coda" marks the coda bar, unlike the substring
            // tests above.
            if (CommonUtils.equalsNullable(lowerWords, "coda")) {
                codaBar = barPosition
            }
        }
    }

    private fun isIntegerValue(value: Double): Boolean {
        return abs(value - Math.round(value)) < Double.MIN_VALUE
    }

    /**
     * Resets the collections and the software-dependent flags. The repeat state is reset
     * separately in parseStaffLayout, and parseScoreJson creates a new model.
     */
    private fun clearLists() {
        barModels.clear()
        signModels.clear()
        rowAnimModels.clear()
        pageAnimModels.clear()
        repeatSequence.clear()
        softwareName = ""
        guitarMode = false
        isSingleStaff = false
    }

    // === 计算页的长度 ===
    private fun fillPageSplitRatios(pagePosition: Int, rowPosition: Int, pageModel: FTPPageAnimModel) {
        // 获取当前行X坐标
        val rowModel = findRowModel(pagePosition, rowPosition)
        // Uses the row's start and end x, which computeBarTimes set through setRowCoordinate.
        // Nothing is written when the row does not exist. Example: a row from 100 to 900 has
        // length 800, giving fstSX 500, fstEX 780, fstDS 280, secSX 860, secEX 900 and secDS 40.
        if (rowModel != null) {
            val rowLength = rowModel.endRowX - rowModel.startRowX

            //第一段：行长度 firstSplitStart 到 firstSplitEnd 之间的位置
            pageModel.fstSX = rowModel.startRowX + rowLength * firstSplitStart
            pageModel.fstEX = rowModel.startRowX + rowLength * firstSplitEnd
            pageModel.fstDS = pageModel.fstEX - pageModel.fstSX

            //第二段：行长度 secondSplitStart 到行尾之间的位置
            pageModel.secSX = rowModel.startRowX + rowLength * secondSplitStart
            pageModel.secEX = rowModel.endRowX
            pageModel.secDS = pageModel.secEX - pageModel.secSX
        }
    }

    companion object {
        /**
         * Marks nextSign as started and currentSign as ended, and clears the row and page start
         * flags on nextSign and the row and page end flags on currentSign. parseSingleNote calls
         * this for every note after the score's first. computeBarTimes later sets isStartRowSign
         * again on notes that open a page.
         */
        private fun setSignBoundaryFlags(
            currentSign: MusicSignIPBSignModel,
            nextSign: MusicSignIPBSignModel,
            nextStartPage: Boolean,
            currentEndRow: Boolean,
            nextStartRow: Boolean,
            currentEndPage: Boolean,
            nextEndRow: Boolean,
            nextEndPage: Boolean
        ) {
            // 当前音符(next)标记为开始，清除行/页开始标记
            nextSign.isStart = true
            nextSign.isStartRowSign = false
            nextSign.isStartPageSign = false

            // 上一个音符(current)标记为结束，清除行/页结束标记
            currentSign.isEnd = true
            currentSign.isEndRowSign = false
            currentSign.isEndPageSign = false
        }
    }

    /**
     * Indexes past the end of rowAnimModels and null entries are ignored.
     */
    private fun setRowNeedAnim(rowIndex: Int, isNeed: Boolean) {
        if (rowIndex < rowAnimModels.size) {
            val tempTwo = rowAnimModels[rowIndex] ?: return
            tempTwo.isNeedAnim = isNeed
        }
    }

    /**
     * Writes a row's start or end corner. It returns different messages for a page index past the
     * end, a null page, a null row and a row index past the end, and an empty string on success.
     */
    private fun setRowCoordinate(
        pageModels: List<MusicSignImagePageModel>,
        pageIndex: Int,
        rowIndex: Int,
        isStart: Boolean,
        x: Float,
        y: Float
    ): String {
        try {
            if (pageModels.size > pageIndex) {
                val pageModel = pageModels[pageIndex] ?: return "页面" + pageIndex + "数据有误,需检查"
                val rows = pageModel.musicSignIPRowModelList
                if (rows != null && rows.size > rowIndex) {
                    val rowModel = rows[rowIndex] ?: return "行" + rowIndex + "数据在" + pageIndex + "空数据,需检查"
                    if (isStart) {
                        rowModel.startRowX = x
                        rowModel.startRowY = y
                    } else {
                        rowModel.endRowX = x
                        rowModel.endRowY = y
                    }
                    return ""
                }
                return "行" + rowIndex + "数据在" + pageIndex + "有误,需检查"
            }
            return "页面" + pageIndex + "坐标有误,需检查"
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return "设置行坐标失败"
    }

    // === 创建全符用的note节点 ===
    private fun wholeRestNote(duration: Any): JSONObject {
        // Builds a whole-note object for bars without usable notes. guidao_p 0 makes
        // getVoiceDivisions use staff 0's divisions, and default_x "1" gives the note a position
        // so it passes the default_x checks.
        val note = JSONObject()

        try {
            val inAttributes = JSONObject()
            inAttributes.put("default_x", "1")
            note.put("in_attributes", inAttributes)
            note.put("duration", duration)
            note.put("voice", "1")
            note.put("type", "whole")
            note.put("staff", "1")
            note.put("guidao_p", 0)
        } catch (ignored: Exception) {
        }
        return note
    }

    // === MuseScore也存在只有默认属性没有坐标的情况,所以需要人工赋值 ==
    private fun buildPlaceholderNote(
        noteInAttributes: JSONObject?,
        voicePosition: Int,
        noteObject: JSONObject,
        prevChord: JSONArray,
        barPosition: Int,
        barWidth: Double,
        divisions: Double,
        voiceMainPosition: Int,
        headPosition: Double
    ): JSONObject? {
        // Only MuseScore notes on staff 0 that lack in_attributes get a computed default_x; every
        // other note's attributes are returned unchanged.
        if (!CommonUtils.containsIgnoreCase("MuseScore", softwareName)) {
            return noteInAttributes
        }
        if (noteInAttributes != null || voicePosition != 0) {
            return noteInAttributes
        }

        val noteInAttributesNew = JSONObject()
        try {
            val noteDuration = noteObject.optInt("duration")
            val noteType = noteObject.optString("type")
            val noteVoice = noteObject.optString("voice")
            Logger.log(
                "检查到第" + barPosition + "小结" + voiceMainPosition + "音符缺少了坐标 " + "时值是" + noteDuration + "类型是" + noteType
                        + "小结原始宽" + barWidth + "头距离" + headPosition + "单位时间值" + divisions
            )
            // A note without a positive duration or without a type keeps null attributes, and
            // collectVoiceNotes then drops it.
            if (noteDuration <= 0 || TextUtils.isEmpty(noteType)) {
                return noteInAttributes
            }

            if (voiceMainPosition > 0 && prevChord.length() > 0) {
                val prevNoteObject = prevChord.getJSONObject(prevChord.length() - 1)
                val prevNoteDuration = prevNoteObject.optInt("duration")
                val prevNoteVoice = prevNoteObject.optString("voice")
                // Places the note after the previous non-chord note by that note's share of the
                // bar. Example: a duration of 480 out of 1920 bar ticks, with bar width 300 and
                // head 75, gives 480 / 1920 x 225 = 56.25, which is added to the previous note's
                // default_x.
                val preOffset = prevNoteDuration / divisions * (barWidth - headPosition)
                if (CommonUtils.equalsNullable(prevNoteVoice, noteVoice)) {
                    val prevNoteX = getDefaultX(prevNoteObject)
                    Logger.log(
                        "检查到第" + barPosition + "小结" + voiceMainPosition + "音符缺少了坐标 即将重新赋值距离" + preOffset + "头坐标" + prevNoteX
                    )
                    noteInAttributesNew.put("default_x", prevNoteX + preOffset)
                } else {
                    // For a note in a different voice, or with no earlier note, x falls back to
                    // headPosition when it is positive, else to 10.
                    if (headPosition > 0) {
                        noteInAttributesNew.put("default_x", headPosition)
                    } else {
                        noteInAttributesNew.put("default_x", 10)
                    }
                }
            } else {
                if (headPosition > 0) {
                    noteInAttributesNew.put("default_x", headPosition)
                } else {
                    noteInAttributesNew.put("default_x", 10)
                }
            }
            // Stores the new attributes on the note so that later steps reading in_attributes see
            // the computed x.
            noteObject.put("in_attributes", noteInAttributesNew)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return noteInAttributesNew
    }

    // === 将行动画模型放入集合中 ===
    private fun addRowAnim(total: Int, signModel: MusicSignIPBSignModel, needAnim: Boolean) {
        // The new row entry's index is total, the list size before adding, and the note records
        // that index in totalQueRowPostion.
        val rowAnimModel = FTPRowAnimModel()
        rowAnimModel.pagePosition = signModel.pagePosition
        rowAnimModel.totalQuePosition = signModel.totalQuePagePostion
        rowAnimModel.rowPostion = signModel.rowPosition
        rowAnimModel.totalRowPosition = total
        rowAnimModel.isNeedAnim = needAnim
        signModel.totalQueRowPostion = total
        rowAnimModels.add(rowAnimModel)
    }

    // === 创建行和页面动画模型 ===
    private fun buildPageAnimations() {
        // Runs after computeBarTimes over the played-order notes, in three passes: row entries,
        // page split ratios, then page flags. Nothing is built when there are no notes.
        if (signModels.size < 1) {
            return
        }

        rowAnimModels.clear()

        for (i in signModels.indices) {
            val one = signModels[i]

            val currentPagePosition = one.pagePosition
            val currentRowPosition = one.rowPosition
            val currentBarPosition = one.barPosition
            val currentNotePosition = one.signPostion

            // rowPosition starts as the index a new row entry would take.
            var rowPosition = rowAnimModels.size
            if (i == 0) {
                addRowAnim(rowPosition, one, false)
            } else {
                val two = signModels[i - 1]
                val lastPagePosition = two.pagePosition
                val lastRowPosition = two.rowPosition
                val lastBarPosition = two.barPosition
                val lastNotePosition = two.signPostion

                // A new row entry starts when the page or row changes, or when playback jumps
                // back, either to an earlier bar or to an earlier note in the same bar as after a
                // repeat. Otherwise the note joins the latest entry.
                if (currentPagePosition != lastPagePosition) {
                    addRowAnim(rowPosition, one, false)
                    // On a page change, the entry before the new one is the last row of the old
                    // page, and it is flagged to animate.
                    rowPosition -= 1
                    setRowNeedAnim(rowPosition, true)
                } else if (currentRowPosition != lastRowPosition) {
                    addRowAnim(rowPosition, one, false)
                } else if (currentBarPosition < lastBarPosition) {
                    addRowAnim(rowPosition, one, false)
                } else if (currentBarPosition == lastBarPosition && currentNotePosition < lastNotePosition) {
                    addRowAnim(rowPosition, one, false)
                } else {
                    // size - 1 is the entry that the previous note belongs to.
                    rowPosition -= 1
                    one.totalQueRowPostion = rowPosition
                }
            }
        }

        Logger.log("检查属性" + rowAnimModels.toString())

        for (i in signModels.indices) {
            val signModel = signModels[i]
            val pagePosition = signModel.pagePosition
            signModel.totalQuePagePostion //用于定位signModel当前绑定的pageAnimModel 所在的位置集合
            val rowPosition = signModel.rowPosition
            val barPosition = signModel.barPosition
            val signCanvasX = signModel.startCanvasX


            // Only notes that open a page carry isStartRowSign at this point. Their
            // totalQuePagePostion selects the page model, and an index outside pageAnimModels is
            // skipped.
            if (signModel.isStartRowSign) {
                if (signModel.totalQuePagePostion < 0 || signModel.totalQuePagePostion >= pageAnimModels.size) {
                    continue
                }
                val pageModel = pageAnimModels[signModel.totalQuePagePostion]
                fillPageSplitRatios(pagePosition, rowPosition, pageModel)
            }
        }

        /// 设置哪些页面需要执行动画
        // === 计算页面属性 ===
        for (i in pageAnimModels.indices) {
            val tempTwo = pageAnimModels[i]
            val pagePosition = tempTwo.pagePosition
            // A page animates unless the next model is on the same page, as when a repeat stays on
            // it, or unless it is the last model. nextPagePath is set only when the path list
            // covers the next page.
            tempTwo.isNeedAnim = true

            if (i + 1 < pageAnimModels.size) {
                val nextPageModel = pageAnimModels[i + 1]
                val nextPagePosition = nextPageModel.pagePosition
                if (pagePosition == nextPagePosition) {
                    tempTwo.isNeedAnim = false
                }

                if (nextPagePosition < pageImagePaths.size) {
                    tempTwo.nextPagePath = pageImagePaths[nextPagePosition]
                }
            } else {
                tempTwo.isNeedAnim = false
            }
        }

        Logger.info(tag, "打印页面属性" + pageAnimModels.toString())
    }

    /**
     * Walks repeatSequence in playing order. For each played bar it stores the row corner
     * coordinates, gives the bar and its notes start and end times in ms and cumulative distances,
     * clones them into the barModels and signModels fields, and opens or closes page animation
     * models at page boundaries. Example: bars of 2000 ms played as 0,1,0 start at 0, 2000 and
     * 4000.
     */
    private fun computeBarTimes(barModels: List<MusicSignIPBarModel>, pageModels: MutableList<MusicSignImagePageModel>): String {
        try {
            Logger.log("当前的反复序列" + repeatSequence)
            val validRepeatCount = repeatSequence.size
            pageAnimModels = arrayListOf()
            var currentBarStartTime = 0f
            var totalTimeMaCount = 0f
            for (i in 0 until validRepeatCount) {
                val position = repeatSequence[i]
                // Pages of the neighbouring played bars, or -1 at either end of the sequence.
                // After a repeat the neighbours are not adjacent bar indexes, so page changes are
                // detected on the played order.
                val nextBarPosition = if (barModels.getOrNull(repeatSequence.getOrNull(i + 1) ?: -1) != null) {
                    barModels.getOrNull(repeatSequence.getOrNull(i + 1) ?: -1)?.pagePosition ?: -1
                } else {
                    -1
                }

                val prevBarPosition = if (barModels.getOrNull(repeatSequence.getOrNull(i - 1) ?: -1) != null) {
                    barModels.getOrNull(repeatSequence.getOrNull(i - 1) ?: -1)?.pagePosition ?: -1
                } else {
                    -1
                }

                val isEndBar = i == repeatSequence.size - 1
                val isTopBar = i == 0
                val tempBar = barModels[position]

                if (tempBar == null) {
                    return "出现音符空数据" + position + "小结" + i + "处"
                }
                if (position == 0) {
                    Logger.log("检查[" + position + "]处的音符为$tempBar")
                }

                val isNewPage = tempBar.isNewPage
                val isNewRow = tempBar.isNewRow
                val isEndPage = tempBar.isEndPage
                val isEndRow = tempBar.isEndRow
                val pagePosition = tempBar.pagePosition
                val rowPosition = tempBar.rowPosition
                val startCanvasX = tempBar.startX
                val startY = tempBar.startY
                val endX = tempBar.endX
                val endY = tempBar.endY

                // A bar that both starts and ends a row or page sets both row corners. A bar that
                // only starts one sets the start corner, plus the end corner when it is the last
                // played bar. A bar that only ends one sets the end corner.
                if ((isNewPage && isEndPage) || (isNewPage && isEndRow)
                    || (isNewRow && isEndPage) || (isNewRow && isEndRow)
                ) {
                    val error1 = setRowCoordinate(
                        pageModels,
                        pagePosition,
                        rowPosition,
                        true,
                        startCanvasX,
                        startY
                    )
                    if (!TextUtils.isEmpty(error1)) {
                        return error1
                    }
                    val error2 = setRowCoordinate(
                        pageModels,
                        pagePosition,
                        rowPosition,
                        false,
                        endX,
                        endY
                    )
                    if (!TextUtils.isEmpty(error2)) {
                        return error2
                    }
                } else if (isNewPage || isNewRow) {
                    val error = setRowCoordinate(
                        pageModels,
                        pagePosition,
                        rowPosition,
                        true,
                        startCanvasX,
                        startY
                    )

                    if (i == repeatSequence.size - 1) {
                        setRowCoordinate(pageModels, pagePosition, rowPosition, false, endX, endY)
                    }

                    if (!TextUtils.isEmpty(error)) {
                        return error
                    }
                } else if (isEndPage || isEndRow) {
                    val error = setRowCoordinate(
                        pageModels,
                        pagePosition,
                        rowPosition,
                        false,
                        endX,
                        endY
                    )
                    if (!TextUtils.isEmpty(error)) {
                        return error
                    }
                }

                val barTotalTime = tempBar.totalTime
                val barStartTime = tempBar.startTime
                val currentBarQuePostion = this.barModels.size
                // The source bar keeps the timing of its first play. Its startTime is written only
                // while it is still 0, so later passes change only the clone.
                if (barStartTime == 0f) {
                    if (position == 0) {
                        tempBar.totalBarQuePosition = 0
                        tempBar.startTime = 0f

                    } else {
                        tempBar.totalBarQuePosition = currentBarQuePostion
                        tempBar.startTime = currentBarStartTime
                    }
                }


                if (isEndPage) {
                    try {
                        pageModels[pagePosition].musicSignIPRowModelList[rowPosition].isLastRow = true
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                val signModels = tempBar.musicSignIPBSignModelList
                if (signModels == null || signModels.isEmpty()) {
                    return "出现空数据" + position + "小结" + i + "处"
                }
                val signCount = signModels.size
                // 小结内已累计的音符时长
                var signStartTime = 0f

                for (j in 0 until signCount) {
                    val tempSign = signModels[j]
                    if (tempSign == null) {
                        return "出现音符空数据$position" + "小结" + i + "处" + j
                    }
                    val signRunTime = tempSign.runTime
                    val signOldStartTime = tempSign.startTime
                    // signStartX and signEndX are times in ms: the bar start time plus the run
                    // times of the earlier notes in the bar. Example: two 500 ms notes in a bar
                    // starting at 2000 run 2000-2500 and 2500-3000.
                    val signStartX = signStartTime + currentBarStartTime
                    signStartTime += signRunTime
                    val signEndX = signStartX + signRunTime

                    // doubleSignDistance is the distance to the next note, set by parseSingleNote.
                    // totalTimeMaCount adds these distances over the whole played sequence, so
                    // startDs and endDs give each note's span along the flattened track.
                    val signDistance = tempSign.doubleSignDistance
                    val signEndDs = totalTimeMaCount + signDistance
                    val currentSignQuePosition = this.signModels.size
                    val currentSignPageQuePosition = pageAnimModels.size
                    // Each note records the index its page model will get. Models are added only
                    // when they close, so that index is the current size.
                    tempSign.totalQuePagePostion = currentSignPageQuePosition
                    // A page model opens at the first note of the first played bar, or at the
                    // first note of a bar whose page differs from the previously played bar's
                    // page. That note is flagged isStartRowSign so buildPageAnimations fills the
                    // split ratios.
                    if (isTopBar && j == 0) {
                        currentPageAnim = FTPPageAnimModel()
                        currentPageAnim?.let { pageModel ->
                            pageModel.totalQuePosition = currentSignPageQuePosition
                            pageModel.pagePosition = pagePosition
                            if (position == 0 && currentSignPageQuePosition == 0) {
                                pageModel.pageStartTime = 0f
                            } else {
                                pageModel.pageStartTime = signStartX
                            }
                            pageModel.lastRowStartTime = pageModel.pageStartTime
                        }
                        tempSign.isStartRowSign = true
                    } else if (j == 0 && prevBarPosition != -1 && prevBarPosition != pagePosition) {
                        currentPageAnim = FTPPageAnimModel()
                        currentPageAnim?.let { pageModel ->
                            pageModel.totalQuePosition = currentSignPageQuePosition
                            pageModel.pagePosition = pagePosition
                            if (position == 0 && currentSignPageQuePosition == 0) {
                                pageModel.pageStartTime = 0f
                            } else {
                                pageModel.pageStartTime = signStartX
                            }
                            pageModel.lastRowStartTime = pageModel.pageStartTime
                        }
                        tempSign.isStartRowSign = true
                    }

                    // The model closes at the last note of the last played bar, or of a bar whose
                    // next played bar is on another page, and records its end time and row.
                    if (isEndBar && j == signModels.size - 1) {
                        currentPageAnim?.let { pageModel ->
                            pageModel.pageEndTime = signEndX
                            pageModel.canAnimRowPositon = rowPosition
                            pageAnimModels.add(pageModel)
                        }
                    } else if ((j == signModels.size - 1 && nextBarPosition != -1) && pagePosition != nextBarPosition) {
                        currentPageAnim?.let { pageModel ->
                            pageModel.pageEndTime = signEndX
                            pageModel.canAnimRowPositon = rowPosition
                            pageAnimModels.add(pageModel)
                        }
                    }

                    // As with bars, the source note keeps the timing of its first play, and every
                    // pass is recorded on a clone.
                    if (signOldStartTime == 0f) {
                        if (position == 0 && j == 0) {
                            tempSign.startTime = 0f
                            tempSign.endTime = signStartTime
                            tempSign.totalQuePosition = 0
                            tempSign.startDs = 0f
                            tempSign.endDs = signDistance
                        } else {
                            tempSign.startTime = signStartX
                            tempSign.endTime = signEndX
                            tempSign.totalQuePosition = currentSignQuePosition
                            tempSign.startDs = totalTimeMaCount
                            tempSign.endDs = signEndDs
                        }
                    }

                    val cloneSignModel = tempSign.clone
                    cloneSignModel.startTime = signStartX
                    cloneSignModel.endTime = signEndX
                    cloneSignModel.totalQuePosition = currentSignQuePosition
                    cloneSignModel.startDs = totalTimeMaCount
                    cloneSignModel.endDs = signEndDs
                    this.signModels.add(cloneSignModel)
                    totalTimeMaCount = signEndDs

                }

                val cloneBarModel = tempBar.getClone()
                cloneBarModel.totalBarQuePosition = currentBarQuePostion
                cloneBarModel.startTime = currentBarStartTime
                this.barModels.add(cloneBarModel)

                // Advances by the bar's totalTime from parseBarTempo, not by the sum of its notes'
                // run times.
                currentBarStartTime += barTotalTime
            }

            // Stores the total playing time and the total distance on the image model.
            if (practiseModel != null) {
                val model = practiseModel!!.musicSignImageModel
                if (model != null) {
                    model.totalTime = currentBarStartTime
                    model.totalDs = totalTimeMaCount
                }
            }
            return ""
        } catch (e: Exception) {
            e.printStackTrace()
            return "计算时间出现问题"
        }
    }

    /**
     * Returns the current list object itself, typed read-only. It shows later changes, and after a
     * new parse it is the list that computeBarTimes assigned.
     */
    val pageAnimModelsList: List<FTPPageAnimModel>
        get() = pageAnimModels

    val signModelsList: List<MusicSignIPBSignModel>
        get() = signModels

    fun getRowHeight(isGuitar: Boolean): Float {
        return if (isGuitar) {
            defaultRowHeight
        } else {
            rowHeight
        }
    }

    /**
     * Returns false for indexes past the end of the row list.
     */
    fun isRowNeedAnim(rowIndex: Int): Boolean {
        if (rowIndex < rowAnimModels.size) {
            val rowAnimModel = rowAnimModels[rowIndex]
            if (rowAnimModel != null) {
                return rowAnimModel.isNeedAnim
            }
        }
        return false
    }

    /**
     * 解析 sound 中的段落跳转标记
     */
    private fun parseSoundMarkers(directionObject: JSONObject, barPosition: Int) {
        // Used in guitar mode only. segno, tocoda and coda keys in the sound attributes set the
        // navigation bars, and tocoda, like the words, points to the following bar.
        val soundObject = directionObject.optJSONObject("sound")
        val soundInAttributesObject = soundObject.optJSONObject("in_attributes")
        if (soundInAttributesObject != null) {
            if (soundInAttributesObject.has("segno")) {
                segnoBar = barPosition
            }
            if (soundInAttributesObject.has("tocoda")) {
                toCodaBar = barPosition + 1
            }
            if (soundInAttributesObject.has("coda")) {
                codaBar = barPosition
            }
        }
    }

    /**
     * Normalises measure to an array, since it may be an array or a single object, and returns
     * null when it is neither.
     */
    private fun ensureMeasureArray(barObject: JSONObject, barArray: JSONArray?): JSONArray? {
        if (barArray == null) {
            val singleMeasure = barObject.optJSONObject("measure")
            if (singleMeasure != null) {
                val normalizedArray = JSONArray()
                normalizedArray.put(singleMeasure)
                return normalizedArray
            }
            return null
        }
        return barArray
    }

    /**
     * 将当前行的所有音轨当前小结的音符提取出来
     */
    private fun collectVoiceNotes(
        barObjects: MutableList<JSONObject>,
        barCount: Int,
        barPosition: Int,
        barModel: MusicSignIPBarModel
    ): JSONObject? {
        // Merges the notes of bar barPosition across all kept staves into one array and tags each
        // note with guidao_p, the staff index. A staff whose bar count differs from barCount is
        // skipped, and a staff without measures stops the loop. It returns null when nothing
        // usable is found, and parseStaffBars then parses the first staff's bar directly.
        val mergedNoteArray = JSONArray()
        try {
            for (i in barObjects.indices) {
                val staffObject = barObjects[i]
                if (staffObject == null) {
                    Logger.error(tag, "提取出所有音轨该小结中的音符 多轨第" + i + "空轨")
                    break
                }

                val normalizedBarArray =
                    ensureMeasureArray(staffObject, staffObject.optJSONArray("measure"))
                if (normalizedBarArray == null) {
                    Logger.error(tag, "提取出所有音轨该小结中的音符 多轨中的第" + i + "轨空小结")
                    break
                }

                if (barCount != normalizedBarArray.length()) {
                    Logger.debug("多轨中的第" + i + "轨 小结数量不一")
                    continue
                }

                // If the entry is not an object this throws, and the catch returns null for the
                // whole bar.
                val barObject = normalizedBarArray.getJSONObject(barPosition)
                if (barObject == null) {
                    continue
                }

                var barWidth = 0.0
                var barInAttributesObject = barObject.optJSONObject("in_attributes")
                if (barInAttributesObject != null) {
                    barWidth = barInAttributesObject.optDouble("width")
                }

                // barHeadPosition becomes 75.0 for bars that start a page or system, or for bar 0
                // when its print has no attributes, and is 0 otherwise. Only buildPlaceholderNote
                // uses it.
                var barHeadPosition = 0.0
                val barPrintObject = barObject.optJSONObject("print")
                if (barPrintObject != null) {
                    barInAttributesObject = barPrintObject.optJSONObject("in_attributes")
                    if (barInAttributesObject != null) {
                        if (CommonUtils.equalsNullable("yes", barInAttributesObject.optString("new_page"))) {
                            barHeadPosition = 75.0
                        }
                        if (CommonUtils.equalsNullable("yes", barInAttributesObject.optString("new_system"))) {
                            barHeadPosition = 75.0
                        }
                    } else if (barPosition == 0) {
                        barHeadPosition = 75.0
                    }
                }

                // At bar 0 each staff's divisions go into the model's divisions map under the
                // staff index. getVoiceDivisions reads that map, so notes of a staff with no
                // divisions in bar 0 fail later.
                if (barPosition == 0) {
                    val staffAttributesObject = barObject.optJSONObject("attributes")
                    if (staffAttributesObject != null) {
                        val divisions = staffAttributesObject.optInt("divisions", 0)
                        if (divisions > 0) {
                            practiseModel!!.addChildToDivisionsMap(i.toString(), divisions)
                        }
                    }
                }

                if (barObject.has("note")) {
                    val singleNoteObject = barObject.optJSONObject("note")
                    if (singleNoteObject != null) {
                        val singleNoteInAttributesObject =
                            singleNoteObject.optJSONObject("in_attributes")
                        if (singleNoteInAttributesObject != null) {
                            singleNoteObject.put("guidao_p", i)
                            mergedNoteArray.put(singleNoteObject)
                        } else {
                            Logger.info(
                                tag,
                                "获取" + i + "轨音的" + barPosition + "小结的音符对象 只有空音符"
                            )
                        }
                    } else {
                        val noteArray = barObject.optJSONArray("note") ?: continue

                        val prevChord = JSONArray()
                        for (j in 0 until noteArray.length()) {
                            val tempNoteObject = noteArray.getJSONObject(j)
                            if (tempNoteObject != null) {
                                val tempNoteInAttributesObject =
                                    tempNoteObject.optJSONObject("in_attributes")
                                // Ticks per bar: beats / (beatsType / 4) quarters times divisions.
                                // Example: 4/4 with divisions 480 gives 4 / 1 x 480 = 1920. This
                                // needs parseBarTempo to have run on the bar.
                                val divisions = (barModel.beats / (barModel.beatsType / 4.0)
                                        * barModel.divisions.toDouble())
                                val finalNoteInAttributesObject = buildPlaceholderNote(
                                    tempNoteInAttributesObject,
                                    i,
                                    tempNoteObject,
                                    prevChord,
                                    barPosition,
                                    barWidth,
                                    divisions,
                                    j,
                                    barHeadPosition
                                )

                                if (finalNoteInAttributesObject == null) {
                                    Logger.info(
                                        tag,
                                        "获取" + i + "轨音的" + barPosition + "小结的音符的" + j + "对象 是有空音符"
                                    )
                                    continue
                                }
                                if (!finalNoteInAttributesObject.has("default_x")) {
                                    Logger.info(
                                        tag,
                                        "获取" + i + "轨音的" + barPosition + "小结的音符的" + j + "对象 无坐标直接抛弃"
                                    )
                                    continue
                                }
                                tempNoteObject.put("guidao_p", i)
                                // A chord note is not added itself. If it sits at a different x
                                // than the last non-chord note, that note gets chord_x, which
                                // parseBarNotes uses to widen its overlap window.
                                if (tempNoteObject.has("chord")) {
                                    val currentNoteX = getDefaultX(tempNoteObject)
                                    if (currentNoteX >= 0 && prevChord.length() > 0) {
                                        val prevNoteObject = prevChord.getJSONObject(prevChord.length() - 1)
                                        val prevNoteX = getDefaultX(prevNoteObject)
                                        if (prevNoteX != currentNoteX) {
                                            prevNoteObject.put("chord_x", currentNoteX.toInt())
                                        }
                                    }
                                } else {
                                    // prevChord collects this staff's non-chord notes in order,
                                    // and only these are merged.
                                    prevChord.put(tempNoteObject)
                                }
                            }
                        }

                        if (prevChord.length() > 0) {
                            for (j in 0 until prevChord.length()) {
                                mergedNoteArray.put(prevChord.getJSONObject(j))
                            }
                        }
                    }
                } else {
                    Logger.info(
                        tag,
                        "当前" + barPosition + "小结不存在 note 准备检查是否存在多休止"
                    )

                    // A MuseScore bar with no note but a forward element gets a whole note
                    // carrying the forward duration.
                    if (CommonUtils.containsIgnoreCase("MuseScore", softwareName) && barObject.has("forward")) {
                        val forwardObject = barObject.getJSONObject("forward")
                        if (forwardObject != null) {
                            val forwardDuration = forwardObject.optString("duration")
                            if (!TextUtils.isEmpty(forwardDuration)) {
                                mergedNoteArray.put(wholeRestNote(forwardDuration))
                                Logger.info(
                                    tag,
                                    "当前" + barPosition + "小结存在反复前面小结的符号 构建数据完毕"
                                )
                            }
                        }
                    }

                    // A bar inside a multi-bar rest gets a whole note with duration 1024.
                    val multiRestCount = getMultiRestBarCount(barPosition)
                    if (multiRestCount > 0) {
                        mergedNoteArray.put(wholeRestNote("1024"))
                        Logger.info(
                            tag,
                            "当前" + barPosition + "小结存在连续休止 构建数据完毕"
                        )
                    }
                }
            }

            if (mergedNoteArray.length() > 0) {
                val mergedNoteObject = JSONObject()
                mergedNoteObject.put("note", mergedNoteArray)
                return mergedNoteObject
            }
            return null
        } catch (e: Exception) {
            e.printStackTrace()
            Logger.error(tag, "提取出所有音轨该小结中的音符 有异常")
            return null
        }
    }

    /**
     * Reads the software name, page size and margins. scaleRatio converts layout units to view
     * pixels. Example: a page_width of 1200 on a 1080-pixel page gives 0.9, so a row height of 40
     * becomes 36 and defaultRowHeight becomes 67.5. Missing defaults or page_layout return an
     * error. This must run after decodeScore has set pageWidth.
     */
    private fun parseImageDefaults(scoreObject: JSONObject): String {
        try {
            var rowLayoutHeight = 40f

            val identifyObject = scoreObject.optJSONObject("identification")
            if (identifyObject != null) {
                val encoding = identifyObject.optJSONObject("encoding")
                if (encoding != null) {
                    var tempSoftware = ""
                    try {
                        val softwares = encoding.optJSONArray("software")
                        // software may be an array, whose first entry is used, or a plain string.
                        if (softwares != null && softwares.length() > 0) {
                            tempSoftware = softwares.getString(0)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    if (TextUtils.isEmpty(tempSoftware)) {
                        try {
                            tempSoftware = encoding.optString("software")
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    practiseModel?.softwareName = tempSoftware
                    softwareName = tempSoftware
                }
            }
            Logger.log("当前软件是$softwareName")

            val defaultsObject = scoreObject.optJSONObject("defaults") ?: return "解析图片基础属性出错了"
            defaultsObject.optJSONObject("scaling")
            // Guitar scores must provide row_h; getDouble throws when it is missing, and the catch
            // turns that into the error message. The listener is told guitarMode combined with the
            // compact layout flag at once.
            if (CommonUtils.containsIgnoreCase("guitar", softwareName)) {
                rowLayoutHeight = defaultsObject.getDouble("row_h").toFloat()
                guitarMode = true
                listener?.onPauseChanged(guitarMode && this.useCompactLayout)
            }

            val pageLayoutObject =
                defaultsObject.optJSONObject("page_layout") ?: return "解析图片基础属性出错了"
            val musicSignImageModel = MusicSignImageModel()
            val layoutPageWidth = pageLayoutObject.optDouble("page_width", 0.0).toFloat()
            val layoutPageHeight = pageLayoutObject.optDouble("page_height", 0.0).toFloat()
            val scaleRatio: Float = pageWidth.toFloat() / layoutPageWidth
            musicSignImageModel.src_scale = scaleRatio
            musicSignImageModel.page_width = layoutPageWidth
            musicSignImageModel.page_height = layoutPageHeight

            val pageMarginsObject = pageLayoutObject.optJSONObject("page_margins")
            if (pageMarginsObject != null) {
                musicSignImageModel.left_margin =
                    pageMarginsObject.optDouble("left_margin", 0.0).toFloat() * scaleRatio
                musicSignImageModel.top_margin =
                    pageMarginsObject.optDouble("top_margin", 0.0).toFloat() * scaleRatio
                musicSignImageModel.right_margin =
                    pageMarginsObject.optDouble("right_margin", 0.0).toFloat() * scaleRatio
                musicSignImageModel.bottom_margin =
                    pageMarginsObject.optDouble("bottom_margin", 0.0).toFloat() * scaleRatio
            }

            musicSignImageModel.sourseData = pageLayoutObject.toString()
            // rowHeight comes from row_h in guitar scores and from 40 layout units otherwise,
            // scaled to the view.
            rowHeight = rowLayoutHeight * scaleRatio
            defaultRowHeight = 75f * scaleRatio
            musicSignImageModel.rowHight = rowHeight

            val systemLayoutObject = defaultsObject.optJSONObject("system_layout")
            if (systemLayoutObject != null) {
                if (systemLayoutObject.has("top_system_distance")) {
                    musicSignImageModel.top_finale_magain =
                        systemLayoutObject.optDouble("top_system_distance", 0.0).toFloat() * scaleRatio
                }

                val systemMarginsObject = systemLayoutObject.optJSONObject("system_margins")
                if (systemMarginsObject != null) {
                    val leftMargin = systemMarginsObject.optDouble("left_margin", 0.0).toFloat() * scaleRatio
                    val rightMargin = systemMarginsObject.optDouble("right_margin", 0.0).toFloat() * scaleRatio
                    musicSignImageModel.left_finale_magain = leftMargin
                    musicSignImageModel.right_finale_magain = rightMargin
                }
            }
            practiseModel?.musicSignImageModel = musicSignImageModel
            return ""
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return "解析图片基础属性出错了"
    }

    /**
     * Chooses the parts that feed note parsing and sums the row height. Each part's first measure
     * decides. A print with staff_layout adds staff_distance x barScale plus a row height
     * (defaultRowHeight for TAB staves, the base height otherwise), and only non-TAB parts are
     * kept. A print with system_layout resets the height and keeps the part. Example: base 36,
     * staff_distance 60 and barScale 0.9 give 36 + 54 + 36 = 126.
     */
    private fun parseStaffLayout(scoreObject: JSONObject): String {
        var errorMessage = "解析音符基础属性出错了"
        try {
            resetRepeatState()

            val musicSignImageModel = practiseModel?.musicSignImageModel ?: return errorMessage
            val barScale = musicSignImageModel.src_scale
            val pageModels = mutableListOf<MusicSignImagePageModel>()
            practiseModel?.musicSignImagePageModels = pageModels
            val allBarObjects = mutableListOf<JSONObject>()

            val baseRowHeight = musicSignImageModel.rowHight
            var rowHeight = musicSignImageModel.rowHight

            val partArray = scoreObject.optJSONArray("part")
            if (partArray != null) {
                for (i in 0 until partArray.length()) {
                    val partObject = partArray.optJSONObject(i)
                    if (partObject != null) {
                        val barArray = ensureMeasureArray(partObject, partObject.optJSONArray("measure"))
                        if (barArray != null && barArray.length() > 0) {
                            val barObject = barArray.optJSONObject(0)
                            if (barObject != null) {
                                val attributesObject = barObject.optJSONObject("attributes")
                                var clefObject: JSONObject? = null
                                if (attributesObject != null) {
                                    clefObject = attributesObject.optJSONObject("clef")
                                }
                                val isGuitarStaff = clefObject != null && CommonUtils.equalsNullable(
                                    clefObject.optString("sign"),
                                    "TAB"
                                )

                                val barPrintObject = barObject.optJSONObject("print")
                                if (barPrintObject != null) {
                                    if (barPrintObject.has("staff_layout")) {
                                        val staffLayoutObject = barPrintObject.optJSONObject("staff_layout")
                                            ?: return "解析音符基础属性出错了" + "解析多轨高度出错了"
                                        val staffDistance = staffLayoutObject.optDouble("staff_distance").toFloat()
                                        if (isGuitarStaff) {
                                            rowHeight = rowHeight + staffDistance * barScale + defaultRowHeight
                                        } else {
                                            rowHeight = rowHeight + staffDistance * barScale + baseRowHeight
                                            allBarObjects.add(partObject)
                                        }
                                        Logger.info(
                                            tag,
                                            "第" + i + "行吉他位置" + rowHeight + "原始间距" + staffDistance + "比例" + barScale + "上一行间距" + defaultRowHeight + "是否是吉他" + isGuitarStaff
                                        )
                                    } else if (barPrintObject.has("system_layout")) {
                                        allBarObjects.add(partObject)
                                        rowHeight = baseRowHeight
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                // A score whose part is a single object keeps that part as is.
                val fallbackPartObject = scoreObject.optJSONObject("part")
                if (fallbackPartObject != null) {
                    allBarObjects.add(fallbackPartObject)
                }
            }

            // With no kept parts the initial failure message is returned.
            if (allBarObjects.size > 0) {
                this.rowHeight = rowHeight
                musicSignImageModel.rowHight = rowHeight

                errorMessage =
                    parseStaffBars(allBarObjects, musicSignImageModel, barScale, pageModels)
            }
            return errorMessage
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return "解析音符基础属性出错了"
    }

    /**
     * Parses every bar of the first kept staff. Each bar goes through layout, page, directions,
     * tempo, repeats and notes, because every step reads what the one before it stored on the bar
     * model. A bar is added to the list only after its notes, so findPrevBar and findPrevSign see
     * completed bars. Times and animations are then computed over the whole list, and any step's
     * message aborts the parse with a prefix.
     */
    private fun parseStaffBars(
        allBarObjects: MutableList<JSONObject>,
        musicSignImageModel: MusicSignImageModel,
        barScale: Float,
        pageModels: MutableList<MusicSignImagePageModel>
    ): String {
        try {
            val firstStaffObject = allBarObjects[0]
            val firstStaffBars = ensureMeasureArray(
                firstStaffObject,
                firstStaffObject.optJSONArray("measure")
            )

            if (firstStaffBars != null) {
                val barCount = firstStaffBars.length()
                // totalBarNum is set before parseBarPage so that the last bar can be marked as the
                // end of its page.
                musicSignImageModel.totalBarNum = barCount
                if (firstStaffBars.length() > 0) {
                    val barModels = mutableListOf<MusicSignIPBarModel>()
                    for (i in 0 until barCount) {
                        val barObject = firstStaffBars.optJSONObject(i)
                        if (barObject != null) {
                            val barModel = MusicSignIPBarModel()
                            val layoutError = parseBarLayout(i, barObject, barScale, barModel)
                            if (!TextUtils.isEmpty(layoutError)) {
                                return "解析单个音轨的音符属性失败 " + layoutError
                            }

                            val pageError =
                                parseBarPage(i, barObject, barScale, barModel, pageModels, barModels)
                            if (!TextUtils.isEmpty(pageError)) {
                                return "解析单个音轨的音符属性失败 " + pageError
                            }

                            val directionError =
                                parseBarDirections(i, barObject, barScale, barModel, barModels)
                            if (!TextUtils.isEmpty(directionError)) {
                                return "解析单个音轨的音符属性失败 " + directionError
                            }

                            val tempoError =
                                parseBarTempo(i, barObject, barScale, barModel, barModels)
                            if (!TextUtils.isEmpty(tempoError)) {
                                return "解析单个音轨的音符属性失败 " + tempoError
                            }

                            val repeatError = parseBarRepeat(i, barObject, barScale, barModel, barModels)
                            if (!TextUtils.isEmpty(repeatError)) {
                                return "解析单个音轨的音符属性失败 " + repeatError
                            }

                            // collectVoiceNotes reads the divisions and time signature that
                            // parseBarTempo has just stored.
                            val mergedNoteObject = collectVoiceNotes(allBarObjects, barCount, i, barModel)
                            if (mergedNoteObject != null) {
                                val notesError =
                                    parseBarNotes(i, mergedNoteObject, barScale, barModel, barModels)
                                if (!TextUtils.isEmpty(notesError)) {
                                    return "解析单个音轨的音符属性失败 " + notesError
                                }
                            } else {
                                Logger.info(tag, "当前小结空音符")
                                val defaultNotesError =
                                    parseBarNotes(i, barObject, barScale, barModel, barModels)
                                if (!TextUtils.isEmpty(defaultNotesError)) {
                                    return "解析单个音轨的音符属性失败 " + defaultNotesError
                                }
                            }

                            Logger.debug("====准备添加音符到序列中")
                            Logger.debug("====准备添加音符到序列中endPage:" + barModel.isEndPage +
                                "endRow:" + barModel.isEndRow +
                                "pagePosition:" + barModel.pagePosition +
                                "rowPosition:" + barModel.rowPosition)
                            barModels.add(barModel)
                        }
                    }

                    // Runs only after every bar is read, because repeatSequence is complete only
                    // then.
                    val computeError = computeBarTimes(barModels, pageModels)
                    if (!TextUtils.isEmpty(computeError)) {
                        return "解析单个音轨的音符属性失败 " + computeError
                    }

                    buildPageAnimations()

                    practiseModel?.musicSignIPBarModelList = barModels
                    return ""
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return "解析单个音轨的音符属性失败"
    }

    /**
     * Records multi-bar rests, the bar number, the bar width, and whether the score uses a
     * single-line staff. The width is divided across a multi-bar rest and then scaled: 400 across
     * a 4-bar rest with barScale 0.9 gives 90. A bar without in_attributes returns an error.
     */
    private fun parseBarLayout(
        barPosition: Int,
        barObject: JSONObject,
        barScale: Float,
        barModel: MusicSignIPBarModel
    ): String {
        var errorMessage = "小节位置和宽度解析失败"
        try {
            val attributesObject = barObject.optJSONObject("attributes")
            if (attributesObject != null) {
                val measureStyleObject = attributesObject.optJSONObject("measure_style")
                if (measureStyleObject != null) {
                    val multipleRest = measureStyleObject.optInt("multiple_rest", 0)
                    if (multipleRest > 0) {
                        if (barPosition == 0) {
                            practiseModel?.resetMutliRestList()
                        }
                        val mutliRestModel = FTPMutliRestModel()
                        mutliRestModel.startBarP = barPosition
                        mutliRestModel.numBar = multipleRest
                        // endBarP is inclusive: a rest starting at bar 10 with 4 bars ends at bar
                        // 13.
                        mutliRestModel.endBarP = multipleRest + barPosition - 1
                        practiseModel?.addItemToMutliRestList(mutliRestModel)
                    }
                }
            }

            val barInAttributesObject = barObject.optJSONObject("in_attributes")
            if (barInAttributesObject != null) {
                // Falls back to the 1-based position when the number is absent.
                barModel.position = barInAttributesObject.optInt("number", barPosition + 1)
                barModel.indexSrc = barPosition
                var barWidth = barInAttributesObject.optDouble("width", 0.0).toFloat()
                val multiRestCount = getMultiRestBarCount(barPosition)
                if (multiRestCount > 0) {
                    barWidth = barWidth / multiRestCount
                }
                barModel.width = barWidth * barScale
                errorMessage = ""
            } else {
                errorMessage = "小节基础参数缺失"
            }

            if (barPosition == 0) {
                val attributesObject = barObject.optJSONObject("attributes")
                if (attributesObject != null) {
                    val staffDetailsObject = attributesObject.optJSONObject("staff_details")
                    if (staffDetailsObject != null) {
                        val staffLines = staffDetailsObject.optString("staff_lines")
                        if (CommonUtils.equalsNullable(staffLines, "1")) {
                            isSingleStaff = true
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return errorMessage
    }

    /**
     * Places the bar on a page and row and sets its canvas rectangle. A print block can open a new
     * page (measure_numbering "system" or new_page "yes") or a new row (new_system "yes"), and it
     * marks the previous bar as the end of that page or row. A bar without print continues the
     * previous bar on the same row. Bar 0 needs a print block: the other paths index the last
     * page, which throws when no page exists, and that returns the failure message.
     */
    private fun parseBarPage(
        barPosition: Int,
        barObject: JSONObject,
        barScale: Float,
        barModel: MusicSignIPBarModel,
        pageModels: MutableList<MusicSignImagePageModel>,
        barModels: List<MusicSignIPBarModel>
    ): String {
        try {
            var errorMessage = "解析小结页面属性失败"
            if (practiseModel == null) {
                return errorMessage
            }
            val musicSignImageModel = practiseModel?.musicSignImageModel

            val printObject = barObject.optJSONObject("print")
            if (printObject != null) {
                var barPrintObject = printObject.optJSONObject("in_attributes")
                // Bar 0 with a print block but no in_attributes is treated as opening a new page,
                // so that a page exists.
                if (barPosition == 0 && barPrintObject == null) {
                    Logger.debug("当前乐谱第一小结无标注 构造一个")
                    barPrintObject = JSONObject()
                    barPrintObject.put("new_page", "yes")
                }

                // A page opened this way also takes page margins from the bar's page_layout, and
                // these replace the image-level margins used for the x values that follow.
                if (CommonUtils.equalsNullable(printObject.optString("measure_numbering"), "system")) {
                    barModel.isNewPage = true
                    val pageLayoutObject = printObject.optJSONObject("page_layout")
                    if (pageLayoutObject != null) {
                        val pageMarginsObject = pageLayoutObject.optJSONObject("page_margins")
                        if (pageMarginsObject != null) {
                            val leftMargin = pageMarginsObject.optDouble("left_margin", 0.0).toFloat() * barScale
                            val topMargin = pageMarginsObject.optDouble("top_margin", 0.0).toFloat() * barScale
                            val rightMargin = pageMarginsObject.optDouble("right_margin", 0.0).toFloat() * barScale
                            val bottomMargin = pageMarginsObject.optDouble("bottom_margin", 0.0).toFloat() * barScale
                            musicSignImageModel?.let { model ->
                                model.left_margin = leftMargin
                                model.top_margin = topMargin
                                model.right_margin = rightMargin
                                model.bottom_margin = bottomMargin
                            }
                        }
                    }
                    val prevBar = findPrevBar(barPosition, barModels)
                    if (prevBar != null) {
                        prevBar.isEndPage = true
                    }
                    if (musicSignImageModel != null && barPosition == musicSignImageModel.totalBarNum - 1) {
                        barModel.isEndPage = true
                    }
                    val tempPage = MusicSignImagePageModel()
                    val tempRowArray = arrayListOf<MusicSignIPRowModel>()
                    val tempBarArray = arrayListOf<Int>()
                    tempBarArray.add(barPosition)
                    val tempRow = MusicSignIPRowModel()
                    val tempRowBar = arrayListOf<Int>()
                    tempRowBar.add(barPosition)
                    tempRow.musicSignIPRBarPostionList = tempRowBar
                    tempRowArray.add(tempRow)
                    tempPage.musicSignIPRowModelList = tempRowArray
                    tempPage.musicSignIPBarPostionList = tempBarArray
                    pageModels.add(tempPage)

                    if (musicSignImageModel != null) {
                        musicSignImageModel.totalPageNum = musicSignImageModel.totalPageNum + 1
                        musicSignImageModel.totalRawNum = musicSignImageModel.totalRawNum + 1
                    }

                    barModel.pagePosition = pageModels.size - 1
                    barModel.rowPosition = tempRowArray.size - 1
                } else if (barPrintObject != null) {
                    if (CommonUtils.equalsNullable("yes", barPrintObject.optString("new_page"))) {
                        barModel.isNewPage = true
                        val prevBar = findPrevBar(barPosition, barModels)
                        if (prevBar != null) {
                            prevBar.isEndPage = true
                        }
                        if (musicSignImageModel != null && barPosition == musicSignImageModel.totalBarNum - 1) {
                            barModel.isEndPage = true
                        }
                        val tempPage = MusicSignImagePageModel()
                        val tempRowArray = arrayListOf<MusicSignIPRowModel>()
                        val tempBarArray = arrayListOf<Int>()
                        tempBarArray.add(barPosition)
                        val tempRow = MusicSignIPRowModel()
                        val tempRowBar = arrayListOf<Int>()
                        tempRowBar.add(barPosition)
                        tempRow.musicSignIPRBarPostionList = tempRowBar
                        tempRowArray.add(tempRow)
                        tempPage.musicSignIPRowModelList = tempRowArray
                        tempPage.musicSignIPBarPostionList = tempBarArray
                        pageModels.add(tempPage)

                        if (musicSignImageModel != null) {
                            musicSignImageModel.totalPageNum = musicSignImageModel.totalPageNum + 1
                            musicSignImageModel.totalRawNum = musicSignImageModel.totalRawNum + 1
                        }

                        barModel.pagePosition = pageModels.size - 1
                        barModel.rowPosition = tempRowArray.size - 1
                    }

                    if (CommonUtils.equalsNullable("yes", barPrintObject.optString("new_system"))) {
                        // A new system appends a row to the most recent page and points the bar at
                        // that row.
                        barModel.isNewRow = true
                        val prevBar = findPrevBar(barPosition, barModels)
                        if (prevBar != null) {
                            prevBar.isEndRow = true
                        }
                        val tempPageModel = pageModels[pageModels.size - 1]
                        tempPageModel.musicSignIPBarPostionList.add(barPosition)
                        val tempRow = MusicSignIPRowModel()
                        val tempRowBar = arrayListOf<Int>()
                        tempRowBar.add(barPosition)
                        tempRow.musicSignIPRBarPostionList = tempRowBar
                        val tempRowArray = tempPageModel.musicSignIPRowModelList
                        tempRowArray.add(tempRow)
                        barModel.pagePosition = pageModels.size - 1
                        barModel.rowPosition = tempRowArray.size - 1
                        if (musicSignImageModel != null) {
                            musicSignImageModel.totalRawNum = musicSignImageModel.totalRawNum + 1
                        }
                    }
                }

                // Row margins come from this bar's system_layout, else from the image defaults.
                // The top distance prefers top_system_distance, then system_distance, and is
                // otherwise 0.
                val rowModel = lastRowModel(lastPageModel(pageModels).musicSignIPRowModelList)
                val systemLayoutObject = printObject.optJSONObject("system_layout")
                if (systemLayoutObject != null) {
                    val systemMarginsObject = systemLayoutObject.optJSONObject("system_margins")
                    if (systemMarginsObject != null) {
                        rowModel.left_margin_page =
                            systemMarginsObject.optDouble("left_margin", 0.0).toFloat() * barScale
                        rowModel.right_margin_page =
                            systemMarginsObject.optDouble("right_margin", 0.0).toFloat() * barScale
                    } else if (musicSignImageModel != null) {
                        rowModel.left_margin_page = musicSignImageModel.left_finale_magain
                        rowModel.right_margin_page = musicSignImageModel.right_finale_magain
                    }

                    if (systemLayoutObject.has("top_system_distance")) {
                        rowModel.top_margin_page =
                            systemLayoutObject.optDouble("top_system_distance", 0.0).toFloat() * barScale
                    } else if (systemLayoutObject.has("system_distance")) {
                        rowModel.top_margin_page =
                            systemLayoutObject.optDouble("system_distance", 0.0).toFloat() * barScale
                    } else {
                        rowModel.top_margin_page = 0f
                    }
                } else if (barModel.isNewPage && musicSignImageModel != null) {
                    rowModel.left_margin_page = musicSignImageModel.left_finale_magain
                    rowModel.right_margin_page = musicSignImageModel.right_finale_magain
                }

                // x starts at offsetX plus the page and row left margins, and endX adds the scaled
                // bar width.
                var barStartCanvasX = offsetX
                var barStartY: Double
                if (musicSignImageModel != null) {
                    barStartCanvasX = barStartCanvasX + musicSignImageModel.left_margin + rowModel.left_margin_page
                }
                barModel.startX = barStartCanvasX.toFloat()
                barModel.endX = (barStartCanvasX + barModel.width).toFloat()

                if (musicSignImageModel != null) {
                    // Example y: on a new page, offsetY 188 + top_margin 50 + top_margin_page 80
                    // gives 318. A new row starts at the previous bar's endY plus the row's top
                    // distance. Single-line staves move up by rowHight, or by half of it on a new
                    // page.
                    if (barModel.isNewPage) {
                        barStartY = if (rowModel.top_margin_page > 0) {
                            offsetY + musicSignImageModel.top_margin + rowModel.top_margin_page
                        } else {
                            offsetY + musicSignImageModel.top_margin + musicSignImageModel.top_finale_magain
                        }
                        if (isSingleStaff) {
                            barStartY -= (musicSignImageModel.rowHight / 2).toDouble()
                        }
                    } else if (barModel.isNewRow) {
                        val prevBar = findPrevBar(barPosition, barModels)
                        val tempHeight = if (isSingleStaff) musicSignImageModel.rowHight else 0f
                        barStartY = if (prevBar != null) {
                            (prevBar.endY + rowModel.top_margin_page - tempHeight).toDouble()
                        } else {
                            0.0
                        }
                    } else {
                        barStartY = 0.0
                    }
                } else {
                    barStartY = 0.0
                }
                barModel.startY = barStartY.toFloat()

                if (musicSignImageModel != null) {
                    // Bar height is bar_h x src_scale in guitar mode, or rowHight when bar_h is 0,
                    // and rowHight otherwise.
                    if (guitarMode) {
                        val barH = barObject.optDouble("bar_h").toFloat()
                        Logger.log("barH$barH")
                        var guitarHeight = barH
                        guitarHeight = if (barH == 0f) {
                            musicSignImageModel.rowHight
                        } else {
                            guitarHeight
                        }
                        barModel.endY = (barStartY + musicSignImageModel.src_scale * guitarHeight).toFloat()
                    } else {
                        barModel.endY = (barStartY + musicSignImageModel.rowHight).toFloat()
                    }
                }

                errorMessage = ""
            } else {
                // Without print the bar continues the previous one: same page and row, starting at
                // its end x with the same vertical span. The bar is appended to the last page's
                // and the last row's bar lists.
                val prevBar = findPrevBar(barPosition, barModels)
                if (prevBar != null) {
                    val preBarEndX = prevBar.endX
                    val preBarEndY = prevBar.endY
                    prevBar.startX
                    val preBarStartY = prevBar.startY
                    val prevBarPagePosition = prevBar.pagePosition
                    val prevBarRowPosition = prevBar.rowPosition
                    barModel.pagePosition = prevBarPagePosition
                    barModel.rowPosition = prevBarRowPosition
                    barModel.startX = preBarEndX
                    barModel.startY = preBarStartY
                    barModel.endX = preBarEndX + barModel.width
                    barModel.endY = preBarEndY
                    if (musicSignImageModel != null && barPosition == musicSignImageModel.totalBarNum - 1) {
                        barModel.isEndPage = true
                    }
                }

                val tempPageModel = pageModels[pageModels.size - 1]
                if (tempPageModel != null) {
                    tempPageModel.musicSignIPBarPostionList.add(barPosition)
                    val tempRowList = tempPageModel.musicSignIPRowModelList
                    if (tempRowList != null && tempRowList.size > 0) {
                        val tempRowModel = tempRowList[tempRowList.size - 1]
                        if (tempRowModel != null) {
                            val tempRowBars = tempRowModel.musicSignIPRBarPostionList
                            if (tempRowBars != null) {
                                tempRowBars.add(barPosition)
                            }
                        }
                    }
                }
                errorMessage = ""
            }
            return errorMessage
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return "解析小结页面属性失败"
    }

    /**
     * Turns a bar's notes into note models. A single note object is parsed directly. An array is
     * reduced to one note per horizontal position and checked against the expected bar length. If
     * it does not fit, it is replaced by one voice or by a whole note, and the result is parsed
     * note by note.
     */
    private fun parseBarNotes(
        barPosition: Int,
        barObject: JSONObject,
        barScale: Float,
        barModel: MusicSignIPBarModel,
        barModels: List<MusicSignIPBarModel>
    ): String {
        var errorMessage = "解析小结音符属性失败"
        try {
            val musicSignImageModel = practiseModel?.musicSignImageModel
            val totalBarNum = musicSignImageModel?.totalBarNum ?: 0

            val noteObject = barObject.optJSONObject("note")
            if (noteObject != null) {
                Logger.info(tag, "解析小结音符 只有一小节")
                val tempSignModels = arrayListOf<MusicSignIPBSignModel>()
                val signModel = MusicSignIPBSignModel()
                noteObject.put("guidao_p", 0)
                errorMessage =
                    parseSingleNote(barPosition, 0, barScale, noteObject, signModel, barModel, barModels, tempSignModels)
                if (!TextUtils.isEmpty(errorMessage)) {
                    return errorMessage
                }
                // In the final bar the last note's distance runs to the bar end, since there is no
                // next note to measure to.
                if (barPosition == totalBarNum - 1) {
                    signModel.doubleSignDistance = signModel.backDistance
                }
                barModel.musicSignIPBSignModelList = tempSignModels

                errorMessage = ""
            } else {
                val noteArray = barObject.optJSONArray("note")
                    ?: return "解析小结音符根失败 第" + barPosition + "小结"

                val tempSignModels = arrayListOf<MusicSignIPBSignModel>()
                val noteObjectArray = arrayListOf<JSONObject>()

                val stemUpArray = arrayListOf<JSONObject>()
                val stemDownArray = arrayListOf<JSONObject>()

                val count = noteArray.length()
                errorMessage = "解析小结音符属性失败"
                // Sorts notes with a positive duration by voice for the fallback below. Voice
                // matching is a case-insensitive contains test on "1" and "2".
                for (i in 0 until count) {
                    val tempObj = noteArray.optJSONObject(i)
                    if (tempObj != null) {
                        val stem = tempObj.optString("stem")
                        val voice = tempObj.optString("voice")
                        val duration = tempObj.optInt("duration")
                        if (duration > 0) {
                            if (CommonUtils.containsIgnoreCase("1", voice)) {
                                stemUpArray.add(tempObj)
                            } else if (CommonUtils.containsIgnoreCase("2", voice)) {
                                stemDownArray.add(tempObj)
                            }
                        }
                    }
                }

                val zeroArray = arrayListOf<JSONObject>()
                val totalNoteCount = noteArray.length()
                for (j in 0 until totalNoteCount) {
                    val tempObj = noteArray.optJSONObject(j)
                    if (tempObj != null) {
                        val tempTime = tempObj.optInt("duration")
                        // Grace notes without a duration are skipped entirely.
                        if (tempTime == 0 && tempObj.has("grace")) {
                            Logger.debug(
                                "检查到第" + barPosition + "小结中的 第" + j + "个音符 缺少 duration 即将人工赋值"
                            )
                            continue
                        }
                        val divisions = getVoiceDivisions(tempObj).toDouble()
                        if (divisions <= 0) {
                            return "音符在音轨中的DIV失败"
                        }
                        // base_time is the note length in quarter notes: duration / divisions of
                        // the note's staff, for example 240 / 480 = 0.5.
                        val tempBaseTime = tempTime / divisions
                        tempObj.put("base_time", tempBaseTime)
                        val guidao_p = tempObj.optInt("guidao_p")
                        if (guidao_p == 0) {
                            zeroArray.add(tempObj)
                        }
                        val in_attributes = tempObj.optJSONObject("in_attributes")
                        val chordX = tempObj.optDouble("chord_x", -1.0).toFloat()
                        if (in_attributes != null) {
                            val tempDefaultX = in_attributes.optDouble("default_x", 0.0).toFloat()
                            // Inserts the note into noteObjectArray ordered by default_x. A note
                            // within hotPoint of an existing note counts as simultaneous: a
                            // shorter new note replaces it, otherwise the new note is dropped.
                            // hotPoint is 4 unless chord_x is present, in which case it is the
                            // rounded chord_x to default_x spread. Example: existing quarter at x
                            // 50 and new eighth at x 52: 2 <= 4 and 0.5 < 1, so the eighth
                            // replaces it. A note at x 30 is inserted before it.
                            if (noteObjectArray.size > 0) {
                                // 插入位置 / 替换位置 / 跳过位置
                                var insertIndex = -1
                                var returnSpot = -1
                                var xiafu = -1
                                for (k in 0 until noteObjectArray.size) {
                                    val qiantaiObj = noteObjectArray[k]
                                    val qiantaiQianDefaultX = qiantaiObj.optJSONObject("in_attributes").optDouble("default_x", 0.0).toFloat()
                                    val qiantaiTime = qiantaiObj.optInt("duration")

                                    val qiantaiDivisions = getVoiceDivisions(qiantaiObj)
                                    if (qiantaiDivisions <= 0) {
                                        return "音符在音轨中的DIV失败"
                                    }
                                    val qianTaiBaseTime = qiantaiTime.toFloat() / qiantaiDivisions
                                    val qiantaiChordX = qiantaiObj.optDouble("chord_x", -1.0).toFloat()

                                    val hotPoint: Int = if (qiantaiChordX == -1f && chordX == -1f) {
                                        4
                                    } else if (qiantaiChordX == -1f && chordX != -1f) {
                                        (abs((chordX - tempDefaultX).toDouble()) + 0.5).toInt()
                                    } else if (qiantaiChordX != -1f && chordX == -1f) {
                                        (abs((qiantaiChordX - qiantaiQianDefaultX).toDouble()) + 0.5).toInt()
                                    } else {
                                        max(
                                            (abs((qiantaiChordX - qiantaiQianDefaultX).toDouble()) + 0.5).toInt().toDouble(),
                                            (abs((chordX - tempDefaultX).toDouble()) + 0.5).toInt().toDouble()
                                        ).toInt()
                                    }

                                    val isHot = abs((tempDefaultX - qiantaiQianDefaultX).toDouble()) <= hotPoint

                                    if (!isHot) {
                                        if (tempDefaultX < qiantaiQianDefaultX) {
                                            insertIndex = k
                                            break
                                        }
                                        continue
                                    }

                                    if (!(tempBaseTime < qianTaiBaseTime)) {
                                        xiafu = k
                                    } else {
                                        returnSpot = k
                                    }
                                    break
                                }

                                if (insertIndex > -1) {
                                    Logger.log(
                                        "解析音符排序 第" + barPosition + "小结" + j + "位置音符,需要插入到位置" + insertIndex
                                    )
                                    noteObjectArray.add(insertIndex, tempObj)
                                } else if (returnSpot > -1) {
                                    Logger.log(
                                        "解析音符排序 第" + barPosition + "小结" + j + "位置音符,需要替换到位置" + returnSpot
                                    )
                                    noteObjectArray.removeAt(returnSpot)
                                    noteObjectArray.add(returnSpot, tempObj)
                                } else if (xiafu == -1) {
                                    // A note to the right of every existing note is appended at
                                    // the end.
                                    noteObjectArray.add(tempObj)
                                }
                            } else {
                                noteObjectArray.add(tempObj)
                            }
                        }
                    }
                }

                // Expected bar length in quarters is beats / (beatsType / 4): 4/4 gives 4.0 and
                // 6/8 gives 3.0. The sum of base_time over the sorted notes must equal it exactly,
                // or the fallback below runs.
                val expectedMeasureDuration = barModel.beats / (barModel.beatsType / 4.0)
                var actualTotalDuration = 0.0

                var needRedo = false
                val noteListCount = noteObjectArray.size
                if (noteListCount > 0) {
                    for (m in 0 until noteListCount) {
                        actualTotalDuration += noteObjectArray[m].optDouble("base_time", 0.0)
                    }
                    if (actualTotalDuration != expectedMeasureDuration.toDouble()) {
                        Logger.info(
                            tag,
                            "解析" + barPosition + "小节时发现不对称音符 音符的最大时值是" + actualTotalDuration + "标准是" + expectedMeasureDuration
                        )
                        needRedo = true
                    }
                }

                if (needRedo) {
                    noteObjectArray.clear()
                    if (stemUpArray.size > 0 && stemDownArray.size > 0) {
                        Logger.debug(
                            "检查到第" + barPosition + "小结中的 存在错误 采取统一匹配模式up" + stemUpArray.toString()
                        )
                        if (CommonUtils.equalsNullable("up", "")) {
                            noteObjectArray.addAll(stemDownArray)
                        } else if (CommonUtils.equalsNullable("down", "")) {
                            noteObjectArray.addAll(stemUpArray)
                        } else {
                            // MuseScore: when voice 2 has at least 2 notes but fewer than voice 1,
                            // voice 2 is used if it fills the bar exactly, otherwise a whole note.
                            // In all other cases voice 1 is used.
                            if (CommonUtils.containsIgnoreCase("MuseScore", softwareName)) {
                                if (stemDownArray.size > 1 &&
                                    stemDownArray.size < stemUpArray.size
                                ) {
                                    var downTotalTime = 0.0
                                    for (n in stemDownArray.indices) {
                                        downTotalTime += stemDownArray[n].optDouble("base_time", 0.0)
                                    }
                                    if (expectedMeasureDuration.toDouble() != downTotalTime) {
                                        Logger.debug(
                                            "检查到第" + barPosition + "小结中的 存在错误 且无法选最小音符up" + stemDownArray.toString()
                                        )
                                        val practiseModel = practiseModel
                                        // Whole-note duration in ticks is staff 0's divisions
                                        // times the expected quarters, for example 480 x 4 = 1920.
                                        val tempMaxTime =
                                            practiseModel!!.getChildFromDivisionsMap(
                                                "0"
                                            ) * expectedMeasureDuration
                                        noteObjectArray.add(wholeRestNote(tempMaxTime))
                                    } else {
                                        noteObjectArray.addAll(stemDownArray)
                                    }
                                } else {
                                    noteObjectArray.addAll(stemUpArray)
                                }
                            } else {
                                // For other software the voice with more notes is kept, and voice
                                // 2 wins a tie.
                                if (stemUpArray.size > stemDownArray.size) {
                                    noteObjectArray.addAll(stemUpArray)
                                } else {
                                    noteObjectArray.addAll(stemDownArray)
                                }
                            }
                        }
                    } else {
                        // When the bar lacks one of the two voices, a MuseScore bar becomes one
                        // whole note, and other software keeps the notes of staff 0.
                        if (CommonUtils.containsIgnoreCase("MuseScore", softwareName)) {
                            Logger.debug(
                                "检查到第" + barPosition + "小结中的 存在错误 且无法选最小音符 采用全音符模式"
                            )
                            val practiseModel = practiseModel
                            val tempMaxTime =
                                practiseModel!!.getChildFromDivisionsMap("0") * expectedMeasureDuration
                            noteObjectArray.add(wholeRestNote(tempMaxTime))
                        } else {
                            noteObjectArray.addAll(zeroArray)
                        }
                    }
                }

                val finalNoteObjectCount = noteObjectArray.size
                var needFallback = false
                var tempTotalTime = 0.0
                for (n in 0 until finalNoteObjectCount) {
                    val signModel = MusicSignIPBSignModel()
                    val tempO = noteObjectArray[n]
                    val tempBaseTime = tempO.optDouble("base_time", 0.0)
                    tempTotalTime += tempBaseTime
                    errorMessage = parseSingleNote(
                        barPosition, n, barScale, tempO, signModel, barModel, barModels, tempSignModels
                    )
                    if (!TextUtils.isEmpty(errorMessage)) {
                        Logger.info(
                            tag,
                            "解析小结音符 有多个小节 错误" + errorMessage + "已填充的数据序列" + tempSignModels.size
                        )
                        // Only the distance errors from parseSingleNote, whose messages contain
                        // that phrase, are recovered through the fallback; any other error aborts
                        // the bar.
                        if (!CommonUtils.containsText("有未考虑的距离情况", errorMessage)) {
                            return errorMessage
                        }
                        needFallback = true
                        break
                    }
                }

                // A MuseScore bar whose parsed notes still do not add up to the expected length
                // also falls back.
                if (!needFallback &&
                    CommonUtils.containsIgnoreCase("MuseScore", softwareName) &&
                    expectedMeasureDuration.toDouble() != tempTotalTime
                ) {
                    Logger.debug(
                        "检查到第" + barPosition + "小结中的 存在错误 最后检验模式 中" + tempTotalTime + "be" + expectedMeasureDuration
                    )
                    needFallback = true
                }

                if (needFallback) {
                    noteObjectArray.clear()

                    // For MuseScore the fallback replaces the bar's notes with a single whole
                    // note. Other software keeps the notes parsed before the failure.
                    if (CommonUtils.containsIgnoreCase("MuseScore", softwareName)) {
                        tempSignModels.clear()
                        Logger.debug(
                            "检查到第" + barPosition + "小结中的 存在错误 出现了未考虑的音符 强制使用采用全音符模式"
                        )

                        val practiseModel = practiseModel
                        val tempMaxTime =
                            practiseModel!!.getChildFromDivisionsMap("0") * expectedMeasureDuration
                        val noteTempJson = wholeRestNote(tempMaxTime)
                        noteObjectArray.add(noteTempJson)

                        errorMessage = parseSingleNote(
                            barPosition, 0, barScale, noteTempJson, MusicSignIPBSignModel(), barModel, barModels, tempSignModels
                        )

                        if (!TextUtils.isEmpty(errorMessage)) {
                            Logger.info(tag, "解析小结音符 有多个小节 错误$errorMessage")
                            return errorMessage
                        }
                    }
                }

                val finalTempSignModelCount = tempSignModels.size
                // Same end-of-bar distance rule as in the single-note path.
                if (barPosition == totalBarNum - 1) {
                    val signModel = tempSignModels[finalTempSignModelCount - 1]
                    signModel.doubleSignDistance = signModel.backDistance
                }
                barModel.musicSignIPBSignModelList = tempSignModels
                errorMessage = ""
            }
            return errorMessage
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return errorMessage
    }

    /**
     * Reads one barline's repeat and ending. forward records the block start. backward appends the
     * block repeatCount times, directly after the current bar in repeatSequence. Example: forward
     * at 2 and backward at 4 give 0,1,2,3,4 followed by 2,3,4. A backward with no forward before
     * it repeats from bar 0.
     */
    private fun parseRepeatMarks(
        barPosition: Int,
        barlineObject: JSONObject?,
        barModel: MusicSignIPBarModel
    ): String {
        try {
            if (barlineObject != null) {
                val repeatObject = barlineObject.optJSONObject("repeat")
                if (repeatObject != null) {
                    val repeatInAttributesObject = repeatObject.optJSONObject("in_attributes")
                    if (repeatInAttributesObject != null) {
                        val repeatDirections = repeatInAttributesObject.optString("direction")
                        val repeatIntTime = CommonUtils.parseIntSafe(repeatInAttributesObject.optString("times"))
                        if (repeatIntTime > 2) {
                            repeatCount = repeatIntTime - 1
                            Logger.debug("小节重复次数=:" + repeatCount)
                        }

                        barModel.repeateType = repeatDirections
                        if (CommonUtils.equalsNullable("forward", repeatDirections)) {
                            repeatStartBar = barPosition
                            barModel.isStartReapte = true
                        } else if (CommonUtils.equalsNullable("backward", repeatDirections)) {
                            barModel.isEndReapte = true
                            repeatEndBar = barPosition
                            if (barPosition > 0 && repeatStartBar == -1) {
                                Logger.log("反复结束小结" + barPosition + "时 出现一次从头反复情况")
                                repeatStartBar = 0
                            }

                            if (repeatStartBar < 0) {
                                return "反复小结出现错误"
                            }
                            if (repeatEndBar < 0 || repeatEndBar < repeatStartBar) {
                                return "反复小结出现错误"
                            }

                            // With a to-coda jump inside the block and a segno before the jump,
                            // the full repeat is played. Otherwise the block plays only up to the
                            // bar before toCodaBar, and the coda state is cleared.
                            if (toCodaBar != -1 && toCodaBar > repeatStartBar && toCodaBar < repeatEndBar) {
                                if (segnoBar > repeatStartBar && segnoBar < repeatEndBar && toCodaBar > segnoBar) {
                                    for (i in 0 until repeatCount) {
                                        var j = repeatStartBar
                                        while (j <= repeatEndBar) {
                                            repeatSequenceText = repeatSequenceText + "," + j
                                            repeatSequence.add(j)
                                            // On the last pass the loop stops at endingStartBar,
                                            // the bar before a first ending, so the repeat skips
                                            // that ending. Example: forward at 1, an ending
                                            // starting at bar 3 (endingStartBar 2) and backward at
                                            // 3 give 0,1,2,3, then 1,2, then bar 4.
                                            if (endingStartBar == j && i == repeatCount - 1) break
                                            if (j == repeatEndBar) break
                                            j++
                                        }
                                    }
                                } else {
                                    // 只播放到跳转小结之前
                                    var j = repeatStartBar
                                    if (j <= repeatEndBar) {
                                        while (toCodaBar != j) {
                                            repeatSequenceText = repeatSequenceText + "," + j
                                            repeatSequence.add(j)
                                            if (j == repeatEndBar) break
                                            j++
                                        }
                                    }
                                    toCodaBar = -1
                                    codaBar = -1
                                }
                            } else {
                                // Records singleRepeatBar when a segno sits inside this block with
                                // no to-coda, or when the segno is the block start and the to-coda
                                // jump follows this bar. parseBarRepeat uses it in the D.S. pass.
                                if (segnoBar > 0 && toCodaBar == -1 &&
                                    segnoBar > repeatStartBar && segnoBar < repeatEndBar
                                    || segnoBar == repeatStartBar && toCodaBar - 1 == barPosition) {
                                    Logger.log("反复结束小结 出现单记录$singleRepeatBar")
                                    singleRepeatBar = barPosition
                                }

                                for (i in 0 until repeatCount) {
                                    var j = repeatStartBar
                                    while (j <= repeatEndBar) {
                                        repeatSequenceText = repeatSequenceText + "," + j
                                        repeatSequence.add(j)
                                        if (endingStartBar == j && i == repeatCount - 1) break
                                        if (j == repeatEndBar) break
                                        j++
                                    }
                                }
                            }

                            // Clears the repeat state so that the next block starts fresh.
                            repeatStartBar = -1
                            repeatEndBar = -1
                            endingStartBar = -1
                            repeatCount = 1

                            if (repeatIntTime > 2) {
                                repeatCount = repeatIntTime - 1
                                Logger.debug("小节重复次数:$repeatCount")
                            }
                        }
                    }
                }

                val endingObject = barlineObject.optJSONObject("ending")
                if (endingObject != null) {
                    val endingInAttributesObject = endingObject.optJSONObject("in_attributes")
                    if (endingInAttributesObject != null) {
                        val endingType = endingInAttributesObject.optString("type")
                        val endingNumber = endingInAttributesObject.optString("number")

                        if (CommonUtils.equalsNullable(endingType, "start")) {
                            // endingStartBar is the bar before the ending. An ending numbered with
                            // both 1 and 2 sets two passes.
                            endingStartBar = barPosition - 1
                            if (CommonUtils.containsText("1", endingNumber) && CommonUtils.containsText("2", endingNumber)) {
                                repeatCount = 2
                            }
                        }
                        barModel.repeateType = endingType
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return "解析小结中单个反复记号出错"
        }
        return ""
    }

    /**
     * Builds one note model: its run time in ms from base_time or duration, its position in the
     * bar and on the canvas, and the distance from the previous note, which is written onto that
     * previous note's doubleSignDistance. The note is appended to signModels only on success.
     */
    private fun parseSingleNote(
        barPosition: Int,
        signPosition: Int,
        barScale: Float,
        noteObject: JSONObject?,
        signModel: MusicSignIPBSignModel,
        barModel: MusicSignIPBarModel,
        barModels: List<MusicSignIPBarModel>,
        signModels: MutableList<MusicSignIPBSignModel>
    ): String {
        if (noteObject == null) {
            Logger.info(tag, "解析小结音符 有多个小节 正常解析失败")
            return "解析单个音符时失败"
        }

        try {
            val beats = barModel.beat_unit
            val signTime = noteObject.optInt("duration", 0)
            signModel.duration = signTime
            val divisions = barModel.divisions
            val voiceDiv = getVoiceDivisions(noteObject)
            if (voiceDiv <= 0) {
                return "解析轨道DIV失败"
            }

            val speed = barModel.speed
            val pauseTime = barModel.pauseTime
            val barRunTime = barModel.totalTime
            val signBaseTime = noteObject.optDouble("base_time", 0.0).toFloat()
            // Example: base_time 0.5 at speed 120 gives 60 / 120 x 0.5 x 1000 = 250 ms, because
            // the beat-unit factor cancels in the formula.
            val signRunTime: Double = if (signBaseTime > 0) {
                runTimeFromBaseTime(beats, signBaseTime, speed)
            } else {
                runTimeFromDuration(beats, signTime, voiceDiv, speed)
            }
            if (signRunTime < 0) {
                return "解析时间有问题"
            }

            signModel.runTime = signRunTime.toFloat()

            val inAttributesObject = noteObject.optJSONObject("in_attributes")
            var startX = 0f
            var startY = 0f
            if (inAttributesObject != null) {
                startX = inAttributesObject.optDouble("default_x", 0.0).toFloat() * barScale
                startY = inAttributesObject.optDouble("default_y", 0.0).toFloat() * barScale
            }

            val barStartCanvasX = barModel.startX
            val barStartCanvasY = barModel.startY
            val tempSignQuePosition = signModels.size
            signModel.barPosition = barPosition
            signModel.signIndexSrc = signPosition
            signModel.pagePosition = barModel.pagePosition
            signModel.rowPosition = barModel.rowPosition
            signModel.signPostion = tempSignQuePosition
            // startCanvasX is the bar's canvas x plus the note's scaled x within the bar.
            signModel.startCanvasX = barStartCanvasX + startX
            signModel.barY = barStartCanvasY
            signModel.startX = startX
            signModel.startY = startY

            // preDistance is the note's x from the bar start, and backDistance is the rest of the
            // bar up to its end.
            val barDistance = barModel.width
            val head = startX
            val back = barDistance - startX
            signModel.preDistance = head
            signModel.backDistance = back

            // The score's first note starts the page, the row and the sequence.
            if (barPosition == 0 && signPosition == 0) {
                signModel.isStart = true
                signModel.isStartPageSign = true
                signModel.isStartRowSign = true
            } else {
                val prevSign = findPrevSign(barPosition, tempSignQuePosition, barModels, signModels)
                if (prevSign == null) {
                    return "认真检查,有未考虑的情况 第" + barPosition + "小结 第" + tempSignQuePosition + "音符"
                }

                val preBarPosition = prevSign.barPosition
                val currentBarPositon = signModel.barPosition
                val preBarPagePosition = prevSign.pagePosition
                val currentBarPagePositon = signModel.pagePosition
                val preBarRowPosition = prevSign.rowPosition
                val currentBarRowPositon = signModel.rowPosition

                val tempDis: Float
                // Distance from the previous note: in the same bar it is the x difference (40 to
                // 100 gives 60). On the same row but in another bar it is the previous note's back
                // distance plus the current head (50 + 30 = 80). On another row or page it is only
                // the previous back distance. A negative result returns the distance error that
                // parseBarNotes can recover from.
                if (preBarPosition == currentBarPositon) {
                    val previewAnchorX = prevSign.preDistance
                    val currentAnchorX = signModel.preDistance
                    val anchorDistance = currentAnchorX - previewAnchorX
                    setSignBoundaryFlags(prevSign, signModel, false, false, false, false, false, false)
                    if (anchorDistance >= 0) {
                        prevSign.doubleSignDistance = anchorDistance
                    } else {
                        return "需要检查数据,有未考虑的距离情况 第" + barPosition + "小结 第" + tempSignQuePosition + "音符"
                    }
                } else if (currentBarPagePositon == preBarPagePosition) {
                    if (currentBarRowPositon == preBarRowPosition) {
                        setSignBoundaryFlags(prevSign, signModel, true, false, false, true, false, false)

                        val previewTailDistance = prevSign.preDistance
                        val previewBackDistance = prevSign.backDistance
                        val currentHeadDistance = signModel.preDistance
                        tempDis = currentHeadDistance + previewBackDistance
                        if (tempDis >= 0) {
                            prevSign.doubleSignDistance = tempDis
                        } else {
                            return "需要检查数据,有未考虑的距离情况 第" + barPosition + "小结 第" + tempSignQuePosition + "音符"
                        }
                    } else {
                        setSignBoundaryFlags(prevSign, signModel, true, true, false, true, true, false)
                        tempDis = prevSign.backDistance
                        if (tempDis >= 0) {
                            prevSign.doubleSignDistance = tempDis
                        } else {
                            return "需要检查数据,有未考虑的距离情况 第" + barPosition + "小结 第" + tempSignQuePosition + "音符"
                        }
                    }
                } else {
                    setSignBoundaryFlags(prevSign, signModel, true, true, true, true, true, true)

                    val previewTailDistance = prevSign.backDistance
                    Logger.log(
                        "当前页面不同第" + barPosition + "位小节" +
                            " 第" + tempSignQuePosition + "位音符" + " 小结宽度=" + barDistance +
                            "起点位置" + startX + "后置距离=" + back + "上个音符距离" + previewTailDistance
                    )
                    tempDis = previewTailDistance
                    if (tempDis >= 0) {
                        prevSign.doubleSignDistance = tempDis
                    } else {
                        return "需要检查数据,有未考虑的距离情况 第" + barPosition + "小结 第" + tempSignQuePosition + "音符"
                    }
                }
            }

            signModels.add(signModel)
            return ""
        } catch (e: Exception) {
            e.printStackTrace()
            return "解析单个音符时出现异常"
        }
    }

    /**
     * Milliseconds per beat of the time-signature unit: beat_type 4 at speed 120 gives 500 ms, and
     * beat_type 8 gives 250 ms.
     */
    private fun pauseTimeFromBeat(beatsType: Int, speed: Double): Float {
        val beatValue = beatsType / 4f
        val pauseTimeSec = 60 / (speed * beatValue).toFloat()
        return pauseTimeSec * 1000f
    }

    private fun runTimeFromBaseTime(beatUnit: String?, baseTime: Float, speed: Double): Double {
        return try {
            val signType = beatUnitToFactor(beatUnit).toDouble()
            val countTime = 60 / (speed * signType)
            countTime * baseTime * signType * 1000
        } catch (e: Exception) {
            -1.0
        }
    }

    /**
     * Same formula as runTimeFromBaseTime, with base time duration / voiceDivisions.
     */
    private fun runTimeFromDuration(beatUnit: String?, duration: Int, voiceDivisions: Int, speed: Double): Double {
        return try {
            val signType = beatUnitToFactor(beatUnit).toDouble()
            val countTime = 60 / (speed * signType)
            val baseTime = duration.toDouble() / voiceDivisions
            countTime * baseTime * signType * 1000
        } catch (e: Exception) {
            -1.0
        }
    }

    /**
     * Divisions of the note's staff from the map filled at bar 0. Returns -1 when the note has no
     * guidao_p or when the staff has no positive divisions.
     */
    private fun getVoiceDivisions(noteObject: JSONObject): Int {
        val guidao_p = noteObject.optInt("guidao_p", -1)
        if (guidao_p < 0) return -1

        val voiceDiv = practiseModel!!.getChildFromDivisionsMap(guidao_p.toString())
        if (voiceDiv <= 0) return -1

        return voiceDiv
    }

    /**
     * Throws on an empty list, and parseBarPage relies on that to fail a bar when no page exists
     * yet.
     */
    private fun lastRowModel(rowList: List<MusicSignIPRowModel>): MusicSignIPRowModel {
        return rowList[rowList.size - 1]
    }

    private fun lastPageModel(pageList: List<MusicSignImagePageModel>): MusicSignImagePageModel {
        return pageList[pageList.size - 1]
    }

    /**
     * Returns -1.0 when the note or its in_attributes is missing, and 0.0 when only default_x is
     * missing.
     */
    private fun getDefaultX(noteObject: JSONObject?): Double {
        if (noteObject != null) {
            val inAttributesObject = noteObject.optJSONObject("in_attributes")
            if (inAttributesObject != null) {
                return inAttributesObject.optDouble("default_x", 0.0)
            }
        }
        return -1.0
    }
}
