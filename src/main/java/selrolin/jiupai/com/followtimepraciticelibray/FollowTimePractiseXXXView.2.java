package selrolin.jiupai.com.followtimepraciticelibray;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.Scroller;

import base.data.app.core.TextMatcher;
import com.google.gson.Gson;
import com.zalrabex.bl.log.Logger;
import com.zalrabex.billing.utils.StringHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * barModels, signModels and pageAnims hold the played timeline. They have one clone per played
 * bar, one per played sign, and one entry per page stretch.
 */
public class FollowTimePractiseXXXView extends View implements View.OnTouchListener {
    String barIndexText;
    int activePage;
    private int activeRow;
    PlaybackControl listener;
    private int activeBar;
    FTPPageAnimModel currentPageAnim;
    private boolean isFlinging;
    private float defaultSpacing;
    private float barWidth;
    private long frameStartTime;
    private long elapsedTime;
    private Paint linePaint;
    private long durationFirst;
    private int curPage;
    private Paint endMarkerPaint;
    private int currentSignIndex;
    private MusicBarSigleModel currentBar;
    private boolean dirty;
    private Scroller scroller;
    private FollowTimeProgressListener callback;
    private float delta;
    private FollowTimePractiseXModel scoreModel;
    private float scale;
    private final String tag = this.getClass().getSimpleName();
    private volatile long lastTickTime = 0L;
    public long durationMs = 0L;
    private Gson gson = new Gson();
    int markIndex;
    int markEndIndex;
    int jumpIndex;
    int segnoIndex;
    int jumpTargetIndex;
    int toCodaIndex;
    int codaIndex;
    List<Integer> repeatSequence;
    List<MusicSignIPBarModel> barModels;
    List<MusicSignIPBSignModel> signModels;
    List<FTPPageAnimModel> pageAnims;

    /**
     * 按反复序列依次计算每个小结和音符的起止时间与距离，并收集翻页动画。
     *
     * @return 出错时的描述，成功时为空字符串
     */
    private String calculateSequenceTimes(List<MusicSignIPBarModel> barList, List<MusicSignImagePageModel> pageList) {
        try {
            Logger.print("当前的反复序列" + repeatSequence.toString());
            pageAnims = new ArrayList<>();
            float sequenceTime = 0.0F;
            float sequenceDistance = 0.0F;
            int nextSeqIndex;
            // Each entry of repeatSequence is an index into barList, and one bar may appear many
            // times. Every pass appends fresh clones to barModels and signModels. Queue positions
            // are read from the current sizes of those lists, so they start at 0 only when the
            // lists start empty.
            for (int seqIndex = 0; seqIndex < repeatSequence.size(); seqIndex = nextSeqIndex) {
                int barIndex = repeatSequence.get(seqIndex).intValue();
                nextSeqIndex = seqIndex + 1;
                int nextBarIndex;
                if (nextSeqIndex < repeatSequence.size()) {
                    nextBarIndex = repeatSequence.get(nextSeqIndex).intValue();
                } else {
                    nextBarIndex = -1;
                }
                MusicSignIPBarModel nextBar;
                int nextPagePosition;
                if (nextBarIndex > -1 && nextBarIndex < barList.size() && (nextBar = barList.get(nextBarIndex)) != null) {
                    nextPagePosition = nextBar.getPagePosition();
                } else {
                    nextPagePosition = -1;
                }
                int prevSeqIndex = seqIndex - 1;
                int prevBarIndex;
                if (prevSeqIndex > 0) {
                    prevBarIndex = repeatSequence.get(prevSeqIndex).intValue();
                } else {
                    prevBarIndex = -1;
                }
                MusicSignIPBarModel prevBar;
                int prevPagePosition;
                if (prevBarIndex > -1 && prevBarIndex < barList.size() && (prevBar = barList.get(prevBarIndex)) != null) {
                    prevPagePosition = prevBar.getPagePosition();
                } else {
                    prevPagePosition = -1;
                }
                boolean isLast = seqIndex == repeatSequence.size() - 1;
                boolean isFirst = seqIndex == 0;
                MusicSignIPBarModel bar = barList.get(barIndex);
                if (bar == null) {
                    return "出现空数据" + barIndex + "小结" + seqIndex + "处";
                }
                if (barIndex == 0) {
                    Logger.print("检查[" + barIndex + "]处的音符为" + bar.toString());
                }
                boolean newPage = bar.isNewPage();
                boolean newRow = bar.isNewRow();
                boolean endPage = bar.isEndPage();
                boolean endRow = bar.isEndRow();
                int pagePosition = bar.getPagePosition();
                int rowPosition = bar.getRowPosition();
                float startX = bar.getStartX();
                float startY = bar.getStartY();
                float endX = bar.getEndX();
                float endY = bar.getEndY();
                // A bar that both starts and ends a page or row marks both row points. A bar that
                // only ends one marks the end point. A bar that only starts one marks the start
                // point. Any marking error aborts the whole calculation.
                if (newPage && endPage || newPage && endRow || newRow && endPage || newRow && endRow) {
                    String error = markRowPoint(pageList, pagePosition, rowPosition, true, startX, startY);
                    if (!TextUtils.isEmpty(error)) {
                        return error;
                    }
                    String error1 = markRowPoint(pageList, pagePosition, rowPosition, false, endX, endY);
                    if (!TextUtils.isEmpty(error1)) {
                        return error1;
                    }
                } else if (!newPage && !newRow) {
                    if (endPage || endRow) {
                        String error = markRowPoint(pageList, pagePosition, rowPosition, false, endX, endY);
                        if (!TextUtils.isEmpty(error)) {
                            return error;
                        }
                    }
                } else {
                    String error = markRowPoint(pageList, pagePosition, rowPosition, true, startX, startY);
                    if (!TextUtils.isEmpty(error)) {
                        return error;
                    }
                }
                float totalTime = bar.getTotalTime();
                float barStartTime = bar.getStartTime();
                // This is read before the clone is added, so it equals the clone's index in
                // barModels.
                int barQueuePosition = barModels.size();
                // The shared bar keeps the timing of its first pass, and a stored start time of 0
                // counts as unset. A bar other than 0 that is first played at time 0 is written
                // again on its next pass.
                if (barStartTime == 0.0F) {
                    if (barIndex == 0) {
                        bar.setTotalBarQuePosition(0);
                        bar.setStartTime(0.0F);
                    } else {
                        bar.setTotalBarQuePosition(barQueuePosition);
                        bar.setStartTime(sequenceTime);
                    }
                }
                // A missing page or row here is only printed and does not stop the calculation.
                if (endPage) {
                    try {
                        Logger.printTag(tag, "页面" + pagePosition + "最后的行" + rowPosition + "第"
                                + barIndex + "小结将要被设置TRUE了");
                        ((MusicSignIPRowModel) pageList.get(pagePosition).getMusicSignIPRowModelList().get(rowPosition))
                                .setLastRow(true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                List<MusicSignIPBSignModel> signList = bar.getMusicSignIPBSignModelList();
                // A bar with no signs aborts the whole calculation. Bars already processed stay in
                // barModels.
                if (signList == null || signList.size() <= 0) {
                    return "出现小结空数据" + barIndex + "小结" + seqIndex + "处";
                }
                int signIndex = 0;
                float barElapsed = 0.0F;
                while (signIndex < signList.size()) {
                    MusicSignIPBSignModel sign = signList.get(signIndex);
                    if (sign == null) {
                        return "出现音符空数据" + barIndex + "小结" + seqIndex + "处" + signIndex;
                    }
                    float runTime = sign.getRunTime();
                    float signStartTime = sign.getStartTime();
                    // A sign starts at the bar's start plus the runTime of the earlier signs in
                    // the bar. Take a bar at 4.0 with runTimes 1.0 and 0.5. The second sign then
                    // runs from 5.0 to 5.5.
                    float signStart = barElapsed + sequenceTime;
                    barElapsed += runTime;
                    float signEnd = signStart + runTime;
                    float doubleSignDistance = sign.getDoubleSignDistance();
                    // Distance accumulates over the whole played sequence, so a repeated bar gets
                    // new start and end distances on each pass.
                    float signEndDistance = sequenceDistance + doubleSignDistance;
                    int signQueuePosition = signModels.size();
                    int pageQueuePosition = pageAnims.size();
                    // This is the index the currently open page animation will take once it is
                    // added to pageAnims.
                    sign.setTotalQuePagePostion(pageQueuePosition);
                    // 第一个小结或换页后的第一个音符开始新的翻页动画
                    if (isFirst && signIndex == 0) {
                        currentPageAnim = new FTPPageAnimModel();
                        currentPageAnim.setTotalQuePosition(pageQueuePosition);
                        currentPageAnim.setPagePosition(pagePosition);
                        if (barIndex == 0 && pageQueuePosition == 0) {
                            currentPageAnim.setPageStartTime(0.0F);
                        } else {
                            currentPageAnim.setPageStartTime(signStart);
                        }
                        currentPageAnim.setLastRowStartTime(currentPageAnim.getPageStartTime());
                        sign.setStartRowSign(true);
                    } else if (signIndex == 0 && (prevPagePosition != -1 && prevPagePosition != pagePosition)) {
                        currentPageAnim = new FTPPageAnimModel();
                        currentPageAnim.setTotalQuePosition(pageQueuePosition);
                        currentPageAnim.setPagePosition(pagePosition);
                        if (barIndex == 0 && pageQueuePosition == 0) {
                            currentPageAnim.setPageStartTime(0.0F);
                        } else {
                            currentPageAnim.setPageStartTime(signStart);
                        }
                        currentPageAnim.setLastRowStartTime(currentPageAnim.getPageStartTime());
                        sign.setStartRowSign(true);
                    }
                    // 最后一个小结或换页前的最后一个音符结束当前翻页动画
                    if (isLast && signIndex == signList.size() - 1) {
                        currentPageAnim.setPageEndTime(signEnd);
                        currentPageAnim.setCanAnimRowPositon(rowPosition);
                        pageAnims.add(currentPageAnim);
                    } else if (signIndex == signList.size() - 1
                            && (nextPagePosition != -1 && pagePosition != nextPagePosition)) {
                        currentPageAnim.setPageEndTime(signEnd);
                        currentPageAnim.setCanAnimRowPositon(rowPosition);
                        pageAnims.add(currentPageAnim);
                    }
                    // The same rule applies to the shared sign, which keeps its first-pass values.
                    // The clone below always gets this pass's values.
                    if (signStartTime == 0.0F) {
                        if (barIndex == 0 && signIndex == 0) {
                            sign.setStartTime(0.0F);
                            sign.setEndTime(barElapsed);
                            sign.setTotalQuePosition(0);
                            sign.setStartDs(0.0F);
                            sign.setEndDs(doubleSignDistance);
                        } else {
                            sign.setStartTime(signStart);
                            sign.setEndTime(signEnd);
                            sign.setTotalQuePosition(signQueuePosition);
                            sign.setStartDs(sequenceDistance);
                            sign.setEndDs(signEndDistance);
                        }
                    }
                    // There is one clone per played sign, and its totalQuePosition equals its
                    // index in signModels.
                    MusicSignIPBSignModel signClone = sign.getClone();
                    signClone.setStartTime(signStart);
                    signClone.setEndTime(signEnd);
                    signClone.setTotalQuePosition(signQueuePosition);
                    signClone.setStartDs(sequenceDistance);
                    signClone.setEndDs(signEndDistance);
                    signModels.add(signClone);
                    signIndex++;
                    sequenceDistance = signEndDistance;
                }
                MusicSignIPBarModel barClone = bar.getClone();
                barClone.setTotalBarQuePosition(barQueuePosition);
                barClone.setStartTime(sequenceTime);
                barModels.add(barClone);
                // The next bar starts after this bar's totalTime, not after the sum of its signs'
                // runTime. If the two differ, sign times and bar times drift apart from here on.
                sequenceTime += totalTime;
            }
            // Totals are written only after every pass has been processed, and only when an image
            // model exists.
            MusicSignImageModel musicSignImageModel = scoreModel.getMusicSignImageModel();
            if (musicSignImageModel != null) {
                musicSignImageModel.setTotalTime(sequenceTime);
                musicSignImageModel.setTotalDs(sequenceDistance);
            }
            // An empty string means success. Any exception gives the generic message, and the
            // lists keep whatever was appended before it.
            return "";
        } catch (Exception e) {
            e.printStackTrace();
            return "计算时间出现问题";
        }
    }

    /**
     * -1 means the marker was not found. repeatSequence must already exist, because it is cleared
     * in place.
     */
    private void resetRepeatState() {
        markIndex = -1;
        markEndIndex = -1;
        jumpIndex = -1;
        segnoIndex = -1;
        jumpTargetIndex = -1;
        toCodaIndex = -1;
        codaIndex = -1;
        barIndexText = "";
        repeatSequence.clear();
    }

    /**
     * 记录小结中 sound 的 segno / tocoda / coda 标记位置。
     */
    private void parseJumpSigns(JSONObject barObject, int barIndex) {
        JSONObject soundAttributes = barObject.optJSONObject("sound").optJSONObject("in_attributes");
        if (soundAttributes == null) {
            return;
        }
        if (soundAttributes.has("segno")) {
            this.segnoIndex = barIndex;
        }
        if (soundAttributes.has("tocoda")) {
            // This records the bar after the one carrying tocoda, while segno and coda record
            // their own bar. A later bar with the same marker overwrites the earlier index.
            toCodaIndex = barIndex + 1;
        }
        if (soundAttributes.has("coda")) {
            codaIndex = barIndex;
        }
    }

    /**
     * Double.MIN_VALUE is the smallest positive double, so only values exactly equal to their
     * rounding pass. 2.0 passes and 2.0000001 does not. NaN never passes.
     */
    public static boolean isWholeNumber(double value) {
        return Math.abs(value - Math.round(value)) < Double.MIN_VALUE;
    }

    /**
     * 确保 measure 字段是一个数组。如果它是一个对象，则将其包裹在数组中。
     */
    private JSONArray ensureMeasureArray(JSONObject partObject, JSONArray measureArray) {
        // An existing array is returned as it is. A single measure object is wrapped in a new
        // one-element array. Null means the part has neither.
        JSONArray actualMeasureArray = measureArray;
        if (actualMeasureArray == null) {
            JSONObject measureObject = partObject.optJSONObject("measure");
            if (measureObject != null) {
                actualMeasureArray = new JSONArray();
                actualMeasureArray.put(measureObject);
            } else {
                return null;
            }
        }
        return actualMeasureArray;
    }


    /**
     * 检查当前索引是否在当前页面上
     *
     * @return boolean - 当前索引是否在当前页面上
     * <p>
     * 1. 获取 currentSignIndex 对应的 MusicSignIPBSignModel 对象，获取对象的 pagePosition。
     * 2. 与当前页面 curPage 进行判断，相等即为当前页面。
     */
    private boolean isOnCurrentPage() {
        // This returns false when no sign exists at currentSignIndex or when the lookup throws.
        try {
            MusicSignIPBSignModel barSignModel = getBarSignModel(currentSignIndex);
            if (barSignModel != null) {
                int barPagePosition = barSignModel.getPagePosition();
                int currentPagePosition = curPage;
                return currentPagePosition == barPagePosition;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return false;
    }

    // 提取所有音轨中该小结的音符
    private JSONObject extractVoiceNotes(List<JSONObject> musicPartArray, int measureCount, int musicMeasurePosition, MusicSignIPBarModel musicBarSigleModel) {
        // This merges the notes of one measure from every part. Each kept note is tagged with its
        // part index under guidao_p.
        String str = tag;
        try {
            JSONArray ipiModelJSONArray = new JSONArray();
            JSONObject ipiModelJSONArray2;
//轨道
            for (int i = 0; i < musicPartArray.size(); i++) {
                // A null part stops the loop. Notes gathered from earlier parts are still
                // returned.
                JSONObject partObject = musicPartArray.get(i);
                if (partObject == null) {
                    Logger.e(str, "提取出所有音轨该小结中的音符 多轨第" + i + "空轨");
                    // 遇到空轨即结束提取
                    break;
                } else {
                    JSONArray measureArray = partObject.optJSONArray("measure");
                    measureArray = ensureMeasureArray(partObject, measureArray);
                    if (measureArray == null) {
                        Logger.e(str, "提取出所有音轨该小结中的音符 多轨中的第" + i + "轨空小结");
                        // 遇到空小结即结束提取
                        break;
                    } else {
                        // A part whose measure count differs is skipped, and later parts are still
                        // read.
                        if (measureCount != measureArray.length()) {
                            Logger.d("多轨中的第" + i + "轨 小结数量不一");
                        } else {
                            // An index beyond the array makes getJSONObject throw, so
                            // musicMeasurePosition must be below measureCount.
                            JSONObject musicMeasureObject = measureArray.getJSONObject(musicMeasurePosition);
                            if (musicMeasureObject != null) {
                                JSONObject measureInAttributes = musicMeasureObject.optJSONObject("in_attributes");
                                double attrWidth = measureInAttributes != null ? measureInAttributes.optDouble("width") : 0.0d;
                                double newPageWidth = 0.0d;
                                JSONObject printObject = musicMeasureObject.optJSONObject("print");
                                if (printObject != null) {
                                    JSONObject printInAttributes = printObject.optJSONObject("in_attributes");
                                    if (printInAttributes != null) {
                                        // The value is 75 when new_page or new_system is "yes". A
                                        // print element without in_attributes gives 75 only on the
                                        // first measure. With no print element it stays 0.
                                        double isNewPage = StringHelper.isEqual("yes", printInAttributes.optString("new_page")) ? 75.0d : 0.0d;
                                        boolean isNewSystem = StringHelper.isEqual("yes", printInAttributes.optString("new_system"));
                                        double isNewPage2 = isNewPage;
                                        if (isNewSystem) {
                                            isNewPage2 = 75.0d;
                                        }
                                        newPageWidth = isNewPage2;
                                    } else if (musicMeasurePosition == 0) {
                                        newPageWidth = 75.0d;
                                    }
                                }
                                if (musicMeasurePosition == 0) {
                                    JSONObject attributesObject = musicMeasureObject.optJSONObject("attributes");
                                    if (attributesObject != null) {
                                        // Divisions are read only from the first measure, keyed by
                                        // the part index as a string. Zero or missing divisions
                                        // are not recorded.
                                        int divisionCount = attributesObject.optInt("divisions", 0);
                                        if (divisionCount > 0) {
                                            scoreModel.addChildToDivisionsMap(String.valueOf(i), divisionCount);
                                        }
                                    }
                                }
                                if (musicMeasureObject.has("note")) {
                                    // A single note object is kept only when it has in_attributes,
                                    // and it does not go through default_x filling.
                                    JSONObject singleNoteObject = musicMeasureObject.optJSONObject("note");
                                    if (singleNoteObject != null) {
                                        JSONObject noteInAttrs = singleNoteObject.optJSONObject("in_attributes");
                                        boolean hasAttrs = false;
                                        if (noteInAttrs != null) {
                                            hasAttrs = true;
                                        }

                                        if (hasAttrs) {
                                            singleNoteObject.put("guidao_p", i);
                                            ipiModelJSONArray.put(singleNoteObject);

                                        } else {
                                            Logger.printTag(str, "获取" + i + "轨音的" + musicMeasurePosition + "小结的音符对象 只有空音符");
                                        }


                                    } else {
                                        JSONArray musicNoteJSONArray = musicMeasureObject.optJSONArray("note");
                                        if (musicNoteJSONArray != null) {
                                            JSONArray ipiModelJSONArray1 = new JSONArray();

                                            for (int sNoteIndex = 0; sNoteIndex < musicNoteJSONArray.length(); sNoteIndex++) {
                                                JSONObject singleNoteObject1 = musicNoteJSONArray.getJSONObject(sNoteIndex);
                                                if (singleNoteObject1 != null) {
                                                    JSONObject singleNoteObject1InAttrs = singleNoteObject1.optJSONObject("in_attributes");
                                                    int beats = musicBarSigleModel.getBeats();
                                                    int beatsType = musicBarSigleModel.getBeatsType();
                                                    // The x span is (beats / (beatsType / 4)) *
                                                    // divisions in integer arithmetic. For 3/4 with
                                                    // divisions 480 that is (3 / 1) * 480 = 1440. For
                                                    // 6/8 it is (6 / 2) * 480 = 1440. beatsType must be
                                                    // at least 4. Below that, the division by zero
                                                    // throws, and the catch makes the whole measure
                                                    // return null.
                                                    int timeTypeLength = beatsType / 4;
                                                    int measuresCount = beats / timeTypeLength;
                                                    int divisions = musicBarSigleModel.getDivisions();
                                                    double newFinalDoubleX = (double) (measuresCount * divisions);

                                                    // 补全缺失的 default_x
                                                    JSONObject newFinalNoteObjAttrObj = fillMissingDefaultX(singleNoteObject1InAttrs, i, singleNoteObject1, ipiModelJSONArray1, musicMeasurePosition, attrWidth, newFinalDoubleX, sNoteIndex, newPageWidth);

                                                    if (newFinalNoteObjAttrObj == null) {
                                                        Logger.printTag(str, "获取" + i + "轨音的" + musicMeasurePosition + "小结的音符的" + sNoteIndex + "对象 是有空音符");
                                                    } else if (newFinalNoteObjAttrObj.has("default_x")) {
                                                        singleNoteObject1.put("guidao_p", i);

                                                        boolean isChord = singleNoteObject1.has("chord");

                                                        // Chord notes are never added on their own. If one
                                                        // sits at a different x from the previous kept note,
                                                        // its x is stored as an int in chord_x on that note.
                                                        // A negative x is ignored.
                                                        if (isChord) {
                                                            // 和弦音与前一个音符的横坐标不同时记录到前一个音符上
                                                            double currentX = parseDefaultX(singleNoteObject1);
                                                            if (currentX >= 0 && musicNoteJSONArray.length() > 0) {
                                                                // A chord note needs an earlier non-chord note
                                                                // already kept in this part's measure. Otherwise
                                                                // this lookup at index -1 throws, and the whole
                                                                // measure yields null.
                                                                JSONObject prevNote = ipiModelJSONArray1.getJSONObject(ipiModelJSONArray1.length() - 1);
                                                                double prevX = parseDefaultX(prevNote);
                                                                if (prevX != currentX) {
                                                                    prevNote.put("chord_x", (int) currentX);
                                                                }
                                                            }
                                                        } else {
                                                            ipiModelJSONArray1.put(singleNoteObject1);
                                                        }
                                                    } else {
                                                        Logger.printTag(str, "获取" + i + "轨音的" + musicMeasurePosition + "小结的音符的" + sNoteIndex + "对象 无坐标直接抛弃");
                                                    }
                                                }
                                            }

                                            // The kept non-chord notes of this part are appended
                                            // after those of earlier parts, in source order.
                                            if (ipiModelJSONArray1.length() > 0) {
                                                int m = 0;
                                                while (m < ipiModelJSONArray1.length()) {
                                                    ipiModelJSONArray.put(ipiModelJSONArray1.getJSONObject(m));
                                                    m++;
                                                }
                                            }
                                        }
                                    }
                                } else {
                                    Logger.printTag(str, "当前" + musicMeasurePosition + "小结不存在 note 准备检查是否存在多休止");
                                    // 检查是否支持并包含 "forward" 属性
                                    if (TextMatcher.matches("MuseScore", scoreModel.getSoftwareName()) && musicMeasureObject.has("forward")) {
                                        JSONObject ds = musicMeasureObject.getJSONObject("forward");
                                        if (ds != null) {
                                            String restDuration = ds.optString("duration");
                                            if (!TextUtils.isEmpty(restDuration)) {
                                                ipiModelJSONArray2 = new JSONObject();
                                                JSONObject restInAttributes = new JSONObject();
                                                // default_x is stored as the string "1", unlike the
                                                // parsed note values.
                                                restInAttributes.put("default_x", "1");  // x轴
                                                ipiModelJSONArray2.put("in_attributes", restInAttributes);
                                                ipiModelJSONArray2.put("duration", restDuration); // 多休止时长
                                                ipiModelJSONArray2.put("voice", "1"); // 声音
                                                ipiModelJSONArray2.put("type", "whole"); // 类型
                                                ipiModelJSONArray2.put("staff", "1")  // 谱表编号
                                                ;
                                                ipiModelJSONArray2.put("guidao_p", 0)  // 轨道
                                                ;
                                                ipiModelJSONArray.put(ipiModelJSONArray2);
                                                Logger.printTag(str, "当前" + musicMeasurePosition + "小结存在反复前面小结的符号 构建数据完毕");
                                            }
                                        }
                                    }
                                    // 检查是否存在连续休止符数量
                                    int restNum = getRestBarNum(musicMeasurePosition);

                                    if (restNum > 0) {

                                        ipiModelJSONArray2 = new JSONObject();
                                        JSONObject restInAttributes = new JSONObject();
                                        restInAttributes.put("default_x", "1");  // x轴
                                        ipiModelJSONArray2.put("in_attributes", restInAttributes);
                                        ipiModelJSONArray2.put("duration", "1024"); // 多休止时长
                                        ipiModelJSONArray2.put("voice", "1"); // 声音
                                        ipiModelJSONArray2.put("type", "whole"); // 类型
                                        ipiModelJSONArray2.put("staff", "1")  // 谱表编号
                                        ;
                                        ipiModelJSONArray2.put("guidao_p", 0)  // 轨道
                                        ;
                                        ipiModelJSONArray.put(ipiModelJSONArray2);
                                        Logger.printTag(str, "当前" + musicMeasurePosition + "小结存在连续休止 构建数据完毕");
                                    }
                                }
                            }
                        }
                    }
                }
                //轨道
            }

            // The result is an object whose note array merges all parts. It is null when nothing
            // was collected or when any step throws.
            if (ipiModelJSONArray.length() > 0) {
                JSONObject H0 = new JSONObject();
                H0.put("note", ipiModelJSONArray); //构建数据
                return H0;
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e(str, "提取出所有音轨该小结中的音符 有异常");
            return null;
        }
    }
}
