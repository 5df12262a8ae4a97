package selrolin.jiupai.com.followtimepraciticelibray;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.zalrabex.bl.log.Logger;
import com.zalrabex.billing.utils.CommonUtils;
import com.zalrabex.billing.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FollowTimePractiseXXXView extends View implements View.OnTouchListener {

    private boolean isAnimating;
    int pageWidth;
    int pageHeight;
    private int curSign;
    FollowTimeProgressListener callback;
    private boolean isMove;
    private boolean cursorRangeMode;
    private int beginQueIndex;
    private int activeRow;
    private float totalRowHeight;
    private float lastRowSpacing;
    private long animStartTime;
    private Paint endMarkerPaint;
    private long animElapsedTime;
    private int endQueIndex;
    private int curPage;
    private Paint linePaint;
    private int beginBarIndex;
    private int endBarIndex;
    private int currentSignIndex;
    private ScrollOverlayDrawer animRowDrawer;
    private MusicBarSigleModel currentBar;
    private float barWidth;
    private float curX;
    private boolean startImgDoAnimation;
    public boolean cursorVisible;
    private boolean needsScrollSync;
    private int currentSignIndex2;
    private boolean isFlinging;
    private boolean isActive;
    private PlaybackControl listener;
    private float baseScale2;
    private FollowTimePractiseXModel scoreModel;
    private final String tag = getClass().getSimpleName();
    private volatile long lastTimestamp = 0L;
    private volatile long lastTickTime = 0L;
    boolean guitarMode = false;
    private List<FollowTimePractiseDrawer> barViews = new ArrayList<>();
    private int lastIndex2 = 0;
    private int pageCount = 0;
    private List<String> pagePaths = new ArrayList<>();
    private Handler handler = new Handler();
    int pageCount2 = 0;
    private int pendingSeekX = 0;
    private float outSpeed = 1.0F;
    int lastPageIndex = 0;
    private RectF leftRect = new RectF();
    private RectF topRect = new RectF();
    public int playCount = 5;
    private Gson gson = new Gson();
    int lastPage;
    List<MusicSignIPBSignModel> signModels;
    List<FTPPageAnimModel> pageAnims;
    RectF boundsRect;
    private boolean cursorLocked;

    // Parses one note of a bar and links it to the previous note; returns "" on success, otherwise an error text
    private String parseSign(int barIndex, int signIndex, float scale, JSONObject noteObject, MusicSignIPBSignModel signModel,
            MusicSignIPBarModel barModel, List<MusicSignIPBarModel> barList, List<MusicSignIPBSignModel> signList) {
        try {
            if (noteObject == null) {
                Logger.log(tag, "\u89e3\u6790\u5c0f\u7ed3\u97f3\u7b26 \u6709\u591a\u4e2a\u5c0f\u8282 \u6b63\u5e38\u89e3\u6790\u5931\u8d25");
                return "\u89e3\u6790\u5355\u4e2a\u97f3\u7b26\u65f6\u5931\u8d25";
            }
            String beatUnit = barModel.getBeat_unit();
            int duration = noteObject.optInt("duration", 0);
            signModel.setDuration(duration);
            barModel.getDivisions();
            int divisions = parseDivisions(noteObject);
            // A missing or non-positive divisions value rejects the note before any timing is
            // computed.
            if (divisions <= 0) {
                return "\u89e3\u6790\u8f68\u9053DIV\u5931\u8d25";
            }
            double speed = barModel.getSpeed();
            barModel.getPauseTime();
            barModel.getTotalTime();
            float baseTime = (float) noteObject.optDouble("base_time", 0.0);
            float runTime;
            // A positive base_time takes precedence. Otherwise the time comes from duration and
            // divisions, which is why divisions must be checked first.
            if (baseTime > 0.0F) {
                runTime = calcTimeFromBase(beatUnit, baseTime, speed);
            } else {
                runTime = calcTimeFromDuration(beatUnit, duration, divisions, speed);
            }
            // Only a negative run time is rejected; zero is accepted.
            if (runTime < 0.0F) {
                return "\u89e3\u6790\u65f6\u95f4\u6709\u95ee\u9898";
            }
            signModel.setRunTime(runTime);
            JSONObject attributes = noteObject.optJSONObject("in_attributes");
            float startY;
            float startX;
            // Without in_attributes the note sits at its bar's origin, so preDistance is 0 and
            // backDistance is the full bar width.
            if (attributes != null) {
                startX = (float) attributes.optDouble("default_x", 0.0) * scale;
                startY = (float) attributes.optDouble("default_y", 0.0) * scale;
            } else {
                startY = 0.0F;
                startX = 0.0F;
            }
            float barStartX = barModel.getStartX();
            float barStartY = barModel.getStartY();
            // This is the note's index in signList before it is added. The note is appended only
            // at the very end, so findPreviousSign never sees the current note, and a note that
            // fails any check never enters the list.
            int signPosition = signList.size();
            signModel.setBarPosition(barIndex);
            signModel.setSignIndexSrc(signIndex);
            signModel.setPagePosition(barModel.getPagePosition());
            signModel.setRowPosition(barModel.getRowPosition());
            signModel.setSignPostion(signPosition);
            signModel.setStartCanvasX(barStartX + startX);
            signModel.setBarY(barStartY);
            signModel.setStartX(startX);
            signModel.setStartY(startY);
            float width = barModel.getWidth();
            // preDistance is the note's offset from the bar's left edge and backDistance is what
            // remains to the bar's right edge. For a bar 200 wide with the note at x 50,
            // preDistance is 50 and backDistance is 150.
            float backDistance = width - startX;
            signModel.setPreDistance(startX);
            signModel.setBackDistance(backDistance);
            // Only the first note of bar 0 opens the score, page and row. Every other note,
            // including the first note of any later bar, is linked to its predecessor.
            if (barIndex == 0 && signIndex == 0) {
                signModel.setStart(true);
                signModel.setStartPageSign(true);
                signModel.setStartRowSign(true);
            } else {
                MusicSignIPBSignModel lastSign = findPreviousSign(barIndex, signPosition, barList, signList);
                if (lastSign == null) {
                    return "\u8ba4\u771f\u68c0\u67e5,\u6709\u672a\u8003\u8651\u7684\u60c5\u51b5 \u7b2c" + barIndex
                            + "\u5c0f\u7ed3 \u7b2c" + signPosition + "\u97f3\u7b26";
                }
                int lastBarPosition = lastSign.getBarPosition();
                int curBarPosition = signModel.getBarPosition();
                int lastPagePosition = lastSign.getPagePosition();
                int curPagePosition = signModel.getPagePosition();
                int lastRowPosition = lastSign.getRowPosition();
                int curRowPosition = signModel.getRowPosition();
                // Same bar: the gap is the difference of the two left offsets, e.g. 120 - 50 = 70.
                // A negative gap means the notes are out of x order, and the note is rejected. The
                // negated >= test also rejects NaN.
                if (lastBarPosition == curBarPosition) {
                    // same bar: distance between the two notes
                    float lastPreDistance = lastSign.getPreDistance();
                    float distance = signModel.getPreDistance() - lastPreDistance;
                    linkSigns(lastSign, signModel, false, false, false, false, false, false);
                    if (!(distance >= 0.0F)) {
                        return "\u9700\u8981\u68c0\u67e5\u6570\u636e,\u6709\u672a\u8003\u8651\u7684\u8ddd\u79bb\u60c5\u51b5 \u7b2c"
                                + barIndex + "\u5c0f\u7ed3 \u7b2c" + signPosition + "\u97f3\u7b26";
                    }
                    lastSign.setDoubleSignDistance(distance);
                } else if (curPagePosition == lastPagePosition) {
                    if (curRowPosition == lastRowPosition) {
                        // same row, next bar
                        linkSigns(lastSign, signModel, true, false, false, true, false, false);
                        lastSign.getPreDistance();
                        float lastBackDistance = lastSign.getBackDistance();
                        // Next bar on the same row: the gap is the rest of the previous bar plus
                        // this note's offset into its own bar, e.g. 30 + 20 = 50.
                        float distance = signModel.getPreDistance() + lastBackDistance;
                        if (!(distance >= 0.0F)) {
                            return "\u9700\u8981\u68c0\u67e5\u6570\u636e,\u6709\u672a\u8003\u8651\u7684\u8ddd\u79bb\u60c5\u51b5 \u7b2c"
                                    + barIndex + "\u5c0f\u7ed3 \u7b2c" + signPosition + "\u97f3\u7b26";
                        }
                        lastSign.setDoubleSignDistance(distance);
                    } else {
                        // new row on the same page
                        linkSigns(lastSign, signModel, true, true, false, true, true, false);
                        // On a new row, only the remainder of the previous bar counts as the gap.
                        // This note's own offset is not added because it starts a fresh row.
                        float lastBackDistance = lastSign.getBackDistance();
                        if (!(lastBackDistance >= 0.0F)) {
                            return "\u9700\u8981\u68c0\u67e5\u6570\u636e,\u6709\u672a\u8003\u8651\u7684\u8ddd\u79bb\u60c5\u51b5 \u7b2c"
                                    + barIndex + "\u5c0f\u7ed3 \u7b2c" + signPosition + "\u97f3\u7b26";
                        }
                        lastSign.setDoubleSignDistance(lastBackDistance);
                    }
                } else {
                    // new page
                    linkSigns(lastSign, signModel, true, true, true, true, true, true);
                    // Across a page break, the gap is measured the same way as for a new row: only
                    // the previous note's backDistance.
                    float lastBackDistance = lastSign.getBackDistance();
                    Logger.d("\u5f53\u524d\u9875\u9762\u4e0d\u540c\u7b2c" + barIndex + "\u4f4d\u5c0f\u8282 \u7b2c" + signPosition
                            + "\u4f4d\u97f3\u7b26 \u5c0f\u7ed3\u5bbd\u5ea6=" + width + "\u8d77\u70b9\u4f4d\u7f6e"
                            + startX + "\u540e\u7f6e\u8ddd\u79bb=" + backDistance + "\u4e0a\u4e2a\u97f3\u7b26\u8ddd\u79bb"
                            + lastBackDistance);
                    if (!(lastBackDistance >= 0.0F)) {
                        return "\u9700\u8981\u68c0\u67e5\u6570\u636e,\u6709\u672a\u8003\u8651\u7684\u8ddd\u79bb\u60c5\u51b5 \u7b2c"
                                + barIndex + "\u5c0f\u7ed3 \u7b2c" + signPosition + "\u97f3\u7b26";
                    }
                    lastSign.setDoubleSignDistance(lastBackDistance);
                }
            }
            signList.add(signModel);
            return "";
        } catch (Exception e) {
            e.printStackTrace();
            return "\u89e3\u6790\u5355\u4e2a\u97f3\u7b26\u65f6\u51fa\u73b0\u5f02\u5e38";
        }
    }

    // Parses every measure of the first part into bar models; returns "" on success, otherwise an error text
    private String parseBars(List<JSONObject> partList, MusicSignImageModel imageModel, float scale, List<MusicSignImagePageModel> pageList) {
        // Failure is the default; the result becomes "" only after every bar and the page build
        // succeed.
        String result = "\u89e3\u6790\u5355\u4e2a\u97f3\u7b26\u5931\u8d25";
        try {
            // Only the first collected part drives the bar layout. An empty list throws here,
            // which is caught and yields the default failure text.
            JSONObject firstPart = partList.get(0);
            if (firstPart != null) {
                JSONArray measures = getMeasureArray(firstPart, firstPart.optJSONArray("measure"));
                if (measures != null) {
                    int length = measures.length();
                    if (imageModel != null) {
                        // The total bar count is the raw measure count. It is set even if parsing
                        // later fails, and it includes null entries, which are skipped.
                        imageModel.setTotalBarNum(length);
                    }
                    if (measures.length() > 0) {
                        List<MusicSignIPBarModel> barList = new ArrayList<>();
                        // The steps run in a fixed order, and the first non-empty error aborts the
                        // whole score. barList receives a bar only after all steps pass, so each
                        // step sees only the bars before it.
                        for (int i = 0; i < length; i++) {
                            JSONObject measure = measures.optJSONObject(i);
                            if (measure != null) {
                                MusicSignIPBarModel barModel = new MusicSignIPBarModel();
                                String infoError = parseBarInfo(i, measure, scale, barModel);
                                if (!TextUtils.isEmpty(infoError)) {
                                    return "\u89e3\u6790\u5355\u4e2a\u97f3\u7b26\u5931\u8d25 " + infoError;
                                }
                                String positionError = parseBarPosition(i, measure, scale, barModel, pageList, barList);
                                if (!TextUtils.isEmpty(positionError)) {
                                    return "\u89e3\u6790\u5355\u4e2a\u97f3\u7b26\u5931\u8d25 " + positionError;
                                }
                                String attributesError = parseBarAttributes(i, measure, scale, barModel, barList);
                                if (!TextUtils.isEmpty(attributesError)) {
                                    return "\u89e3\u6790\u5355\u4e2a\u97f3\u7b26\u5931\u8d25 " + attributesError;
                                }
                                String barlineError = parseBarBarline(i, measure, scale, barModel, barList);
                                if (!TextUtils.isEmpty(barlineError)) {
                                    return "\u89e3\u6790\u5355\u4e2a\u97f3\u7b26\u5931\u8d25 " + barlineError;
                                }
                                String directionError = parseBarDirection(i, measure, scale, barModel, barList);
                                if (!TextUtils.isEmpty(directionError)) {
                                    return "\u89e3\u6790\u5355\u4e2a\u97f3\u7b26\u5931\u8d25 " + directionError;
                                }
                                // Notes may come from a measure in another part. If none is found,
                                // the bar's own measure is used.
                                JSONObject noteMeasure = getMeasureForBar(partList, length, i, barModel);
                                if (noteMeasure != null) {
                                    String notesError = parseBarNotes(i, noteMeasure, scale, barModel, barList);
                                    if (!TextUtils.isEmpty(notesError)) {
                                        return "\u89e3\u6790\u5355\u4e2a\u97f3\u7b26\u5931\u8d25 " + notesError;
                                    }
                                } else {
                                    Logger.log(tag, "\u5f53\u524d\u5c0f\u7ed3\u7a7a\u97f3\u7b26");
                                    String notesError = parseBarNotes(i, measure, scale, barModel, barList);
                                    if (!TextUtils.isEmpty(notesError)) {
                                        return "\u89e3\u6790\u5355\u4e2a\u97f3\u7b26\u5931\u8d25 " + notesError;
                                    }
                                }
                                barList.add(barModel);
                            }
                        }
                        String pagesError = buildPages(barList, pageList);
                        if (!TextUtils.isEmpty(pagesError)) {
                            return "\u89e3\u6790\u5355\u4e2a\u97f3\u7b26\u5931\u8d25 " + pagesError;
                        }
                        onBarsParsed();
                        // The bar list reaches the score model only when every bar and the page
                        // build succeeded.
                        scoreModel.setMusicSignIPBarModelList(barList);
                        result = "";
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    // Collects the parts to show, sums up the row height and then parses the bars
    private String parseScore(JSONObject scoreObject) {
        try {
            // Earlier results are cleared first, so a failed parse does not leave data from a
            // previous score mixed in.
            resetScoreData();
            MusicSignImageModel imageModel = scoreModel.getMusicSignImageModel();
            float srcScale = imageModel.getSrc_scale();
            ArrayList<MusicSignImagePageModel> pageList = new ArrayList<>();
            // The empty page list is attached to the model first; parseBars and buildPages fill it
            // in place.
            scoreModel.setMusicSignImagePageModels(pageList);
            List<JSONObject> partList = new ArrayList<>();
            float rowHight = imageModel.getRowHight();
            float totalRowHight = imageModel.getRowHight();
            JSONArray parts = scoreObject.optJSONArray("part");
            if (parts != null) {
                for (int i = 0; i < parts.length(); i++) {
                    JSONObject part = parts.optJSONObject(i);
                    if (part != null) {
                        JSONArray measures = getMeasureArray(part, part.optJSONArray("measure"));
                        if (measures != null && measures.length() > 0) {
                            JSONObject firstMeasure = measures.optJSONObject(0);
                            if (firstMeasure != null) {
                                JSONObject attributes = firstMeasure.optJSONObject("attributes");
                                JSONObject clef;
                                boolean isTab;
                                if (attributes != null && (clef = attributes.optJSONObject("clef")) != null
                                        && CommonUtils.isEquals(clef.optString("sign"), "TAB")) {
                                    isTab = true;
                                } else {
                                    isTab = false;
                                }
                                JSONObject print = firstMeasure.optJSONObject("print");
                                // A part whose first measure has no print, or a print with neither
                                // layout key, is skipped entirely.
                                if (print != null) {
                                    if (print.has("staff_layout")) {
                                        JSONObject staffLayout = print.optJSONObject("staff_layout");
                                        if (staffLayout == null) {
                                            return "\u89e3\u6790\u97f3\u7b26\u57fa\u7840\u5c5e\u6027\u51fa\u9519\u4e86"
                                                    + "staffLayoutObject \u4e3a\u7a7a";
                                        }
                                        float staffDistance = (float) staffLayout.optDouble("staff_distance");
                                        // tab staves are only added to the height, not to the parts to parse
                                        if (isTab) {
                                            // Each staff_layout part adds its scaled staff
                                            // distance plus a spacing. A TAB staff uses
                                            // lastRowSpacing, any other staff uses the base row
                                            // height. With row height 100, staff_distance 80,
                                            // scale 0.5 and spacing 20, TAB adds 60 and a normal
                                            // staff adds 140.
                                            totalRowHight = totalRowHight + staffDistance * srcScale + lastRowSpacing;
                                        } else {
                                            totalRowHight = totalRowHight + staffDistance * srcScale + rowHight;
                                            partList.add(part);
                                        }
                                        Logger.log(tag, "\u7b2c" + i + "\u884c\u5409\u4ed6\u4f4d\u7f6e" + totalRowHight
                                                + "\u539f\u59cb\u95f4\u8ddd" + staffDistance + "\u6bd4\u4f8b" + srcScale
                                                + "\u4e0a\u4e00\u884c\u95f4\u8ddd" + lastRowSpacing
                                                + "\u662f\u5426\u662f\u5409\u4ed6" + isTab);
                                    } else if (print.has("system_layout")) {
                                        partList.add(part);
                                        // A system_layout part restarts the running height at the
                                        // base row height instead of adding to it.
                                        totalRowHight = rowHight;
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                // Here "part" is a single object rather than an array, and it is taken as is, with
                // no height added.
                JSONObject part = scoreObject.optJSONObject("part");
                if (part != null) {
                    partList.add(part);
                }
            }
            // With no usable part, the whole score fails with an error text.
            if (partList.size() > 0) {
                // The computed height is stored in both the field and the image model before the
                // bars are parsed, so it stays set even if parseBars fails.
                totalRowHeight = totalRowHight;
                imageModel.setRowHight(totalRowHight);
                return parseBars(partList, imageModel, srcScale, pageList);
            }
            return "\u89e3\u6790\u97f3\u7b26\u57fa\u7840\u5c5e\u6027\u51fa\u9519\u4e86";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "\u89e3\u6790\u97f3\u7b26\u57fa\u7840\u5c5e\u6027\u51fa\u9519\u4e86";
    }

    private void notifyPlayState(boolean isPlay) {
        // The listener is read once into a local, so the null check and the call see the same
        // object.
        FollowTimeProgressListener listener = callback;
        if (listener != null) {
            listener.onPlayStateChanged(isPlay);
        }
    }

    // Frees the bar views two pages away from the current page
    private void refreshNeighborBars(int barIndex) {
        try {
            if (barIndex == 1) {
                int preBar = curPage - 2;
                if (preBar >= 0) {
                    barViews.get(preBar).clearMemory();
                }
            } else if (barIndex == -1) {
                int nextBar = curPage + 2;
                if (nextBar < pageCount) {
                    barViews.get(nextBar).clearMemory();
                }
            } else {
                int preBar = curPage - 2;
                if (preBar >= 0) {
                    barViews.get(preBar).clearMemory();
                }
                int nextBar = curPage + 2;
                if (nextBar < pageCount) {
                    barViews.get(nextBar).clearMemory();
                }
            }
            // postInvalidate may be called from any thread, unlike invalidate.
            postInvalidate();
        } catch (Exception err) {
            err.printStackTrace();
        }
    }

    private void postDebugLog(final String str1, final String str2) {
        // The Handler is bound to the looper of the thread that built the view, so the toast runs
        // there, whatever thread calls this.
        handler.post(new Runnable() {
            @Override
            public void run() {
                ToastUtils.show(str1 + " " + str2);
            }
        });
    }

    private void drawBars(Canvas canvas) {
        try {
            List<FollowTimePractiseDrawer> barViews = this.barViews;
            if (barViews == null) return;
            if (barViews.size() <= 0) return;
            // Only the previous, current and next pages are drawn. Each index is checked against 0
            // and pageCount before use.
            int preIndex = this.curPage - 1;
            MusicBarSigleModel currentBar = this.currentBar;
            if (currentBar != null) {
                currentBar.getBarId();
            }

            if (preIndex >= 0 && preIndex < pageCount) {
                this.barViews.get(preIndex).draw(canvas, "");
            }

            int currentIndex = this.curPage;
            if (currentIndex >= 0 && currentIndex < pageCount) {
                // The current page is clipped to boundsRect only when the cursor is locked and
                // range mode is on.
                if (cursorLocked && cursorRangeMode) {
                    this.barViews.get(currentIndex).drawWithClip(canvas, boundsRect);
                } else {
                    this.barViews.get(currentIndex).draw(canvas, "");
                }
            }

            int nextIndex = this.curPage + 1;
            if (nextIndex >= 0 && nextIndex < pageCount) {
                this.barViews.get(nextIndex).draw(canvas, "");
            }

        } catch (Exception err) {
            err.printStackTrace();
        }
    }

    private void handleTouchPosition(float x, float y) {
        // This local curPage shadows the field and comes from the scroll offset; pageWidth must be
        // non-zero for this integer division. With scroll X 2160, pageWidth 1080 and touch x 300,
        // the page is 2 and totalX2 is 2460.
        int curPage = Math.abs(getCurScrollerX() / pageWidth);
        float totalX2 = pageWidth * curPage + x;

        Logger.d("测试点击位置" + curPage + "页触摸X点" + x + "触摸Y点" + y + "计算后的触摸X点" + x);
        MusicSignIPRowModel rowModel = findRowAt(totalX2, y, curPage);
        MusicSignIPBSignModel signModel = null;
        if (rowModel != null) {
            signModel = findSignAt(totalX2, rowModel);
        }

        // A tap that hits no row or no note does nothing, not even a redraw.
        if (signModel != null) {
            int pagePosition = signModel.getPagePosition();
            int rowPosition = signModel.getRowPosition();
            int barPosition = signModel.getBarPosition();
            int xPosition = signModel.getSignIndexSrc();
            int beginSign = signModel.getTotalQuePosition();
            float totalTime = scoreModel.getMusicSignImageModel().getTotalTime();
            float totalDs = scoreModel.getMusicSignImageModel().getTotalDs();
            float time = signModel.getStartTime();
            // In repeat-mark mode a tap only moves the marked position instead of seeking
            // playback.
            if (isRepeatMarkMode()) {
                onPositionChanged(signModel, totalTime);
            } else {
                seekToModelAt(signModel, totalTime, totalDs);
            }
            invalidate();
        }
    }

    private void drawAnimation(Canvas canvas) {

        // Nothing is drawn until playback is active, a callback is set and a first timestamp
        // exists.
        if (animRowDrawer != null && isActive && callback != null && lastTimestamp > 0) {

            int airPageIndex = curPage;

            float canvasScale = 0;
            if (signModels != null
                    && pageAnims != null
                    && currentSignIndex < signModels.size()
                    ) {

                MusicSignIPBSignModel modelSign = getBarSignModel(currentSignIndex);
                if (modelSign != null) {

                    int queSignPosi = modelSign.getTotalQuePagePostion();
                    int curRowIndex = modelSign.getRowPosition();
                    airPageIndex = modelSign.getPagePosition();
                    int flowRowPosition = modelSign.getTotalQueRowPostion();
                    boolean isRowCanAnim = isRowNeedAnim(flowRowPosition);
                    // queSignPosi indexes pageAnims, so it is checked against its size. Out of
                    // range, the scale stays 0.
                    if (queSignPosi < pageAnims.size()) {

                        float fstStartS = pageAnims.get(queSignPosi).getFstSX();
                        float fstEndS = pageAnims.get(queSignPosi).getFstEX();
                        float fstDist = pageAnims.get(queSignPosi).getFstDS();
                        float secStartS = pageAnims.get(queSignPosi).getSecSX();
                        float secEndS = pageAnims.get(queSignPosi).getSecEX();
                        float secDist = pageAnims.get(queSignPosi).getSecDS();
                        float allowAnimRow = pageAnims.get(queSignPosi).getCanAnimRowPositon();

                        // In repeat-mark mode, when the note's page equals activeRow, the scale
                        // stays 0.
                        if (isRepeatMarkMode() && airPageIndex == activeRow) {
                            //不处理

                        } else if (pageAnims.get(queSignPosi).isNeedAnim()
                                && allowAnimRow == curRowIndex
                                && isRowCanAnim
                        ) {
                            // First phase: progress through the first span maps to 0 to 0.5,
                            // capped at 0.5. With fstSX 0, fstDS 200 and baseScale2 50, the result
                            // is 0.25.
                            if (baseScale2 >= fstStartS && baseScale2 <= fstEndS) {
                                float disAnim = baseScale2 - fstStartS;
                                float value = (float) (disAnim / fstDist);

                                if (value < 0) {
                                    canvasScale = 0;
                                } else if (value <= 0.5f) {
                                    canvasScale = value;
                                } else {
                                    canvasScale = 0.5f;
                                }
                            } else if (baseScale2 > fstEndS
                                    && baseScale2 < secStartS) {
                                // Between the two spans the canvas holds halfway, at 0.5.
                                canvasScale = 0.5f;
                            } else if (baseScale2 >= secStartS) {
                                // Second phase: 0.5 plus half the progress through the second
                                // span. With secSX 400, secDS 200 and baseScale2 500, the result
                                // is 0.75. This branch has no upper clamp, so values past the span
                                // exceed 1.0.
                                float disAnim = baseScale2 - secStartS;
                                float value = (float) (disAnim / secDist);
                                float add = value * 0.5f;
                                canvasScale = 0.5f + add;
                            }

                        }
                    }
                }
            }
            // When scroll sync is needed, the animation follows the playing note's page instead of
            // the visible page.
            if (needsScrollSync) {
                animRowDrawer.draw(canvas, canvasScale, airPageIndex, true);
            } else {
                animRowDrawer.draw(canvas, canvasScale, curPage, true);
            }
        }
    }
}
