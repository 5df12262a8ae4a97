package selrolin.jiupai.com.followtimepraciticelibray;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.view.View;
import android.widget.Scroller;

import app.display.text.util.ViewUtils;
import com.google.gson.Gson;
import com.zalrabex.bl.log.Logger;
import com.zalrabex.billing.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;

/**
 * Score view that moves a cursor bar by bar in step with playback. It supports a loop range set by
 * tapping bars and builds one drawer per page, offset by pageWidth.
 */
public class FollowTimePractiseXXXView extends View implements View.OnTouchListener {
    private final String TAG = getClass().getSimpleName();

    private Context context;
    private PlaybackControl listener;
    FollowTimeProgressListener callback;
    private int barIndex;
    private int barEnd;
    private int marginLeft;
    long rangeEnd = 0;
    long rangeStart = 0;
    int pageWidth;
    private int lastPage;
    private int curPage;
    int curBar;

    // ── 核心状态 ──────────────────────────────────────────────────────────────
    private FollowTimePractiseXModel scoreModel;
    private MusicSignIPBSignModel currentModel;
    private MusicBarSigleModel musicBarModel;
    private volatile boolean isRunning;
    private long currentTime;           // 当前播放时间
    private long elapsedTime;
    private float outSpeed = 1.0f;

    // ── 位置信息 ──────────────────────────────────────────────────────────────
    private int currentSignIndex;       // 当前音符段落索引
    private int endQueIndex;            // 结束小节索引
    private int firstLoopIndex;         // 循环起始小节索引
    private int activeRow;
    private int lastDrawIndex;
    private int totalQue;

    // ── Canvas 坐标 ───────────────────────────────────────────────────────────
    private float curX;                 // 当前播放位置 X
    private float scrollOffsetX;
    private float canvasY;              // 当前行 Y
    private float baseScale2;           // 画布位移

    // ── 速度 / 播放参数 ───────────────────────────────────────────────────────
    private float playbackSpeed;        // 播放进度（占总时长的比例）
    private float lineSpacing;          // 每单位时间移动像素数
    private float endMarkerX;           // 结束标记 X
    private float endMarkerY;           // 结束标记所在行 Y
    private float markerTopY;           // 起始标记所在行 Y
    float offsetX = 0.0F;
    float offsetY = 0.0F;
    float scaleFactor = 1.0F;
    // ── 标志位 ────────────────────────────────────────────────────────────────
    public boolean hasStarted;          // 是否已开始
    public boolean endMarkSet;          // 结束标记是否已设置
    public boolean cursorVisible;
    boolean hasError = false;
    boolean isLooping = false;
    private boolean isActive;
    private boolean isFlinging;
    private boolean dragging;
    private boolean isParsing;
    private boolean isBuilding;
    private boolean drawingPaused;
    private boolean cursorLocked;

    //动画=========================================
    private FTPPageAnimDrawer animRowDrawer;

    // ── 手势检测 ──────────────────────────────────────────────────────────────
    private Scroller scroller;
    private float lastX;
    private List<FollowTimePractiseDrawer> barViews = new ArrayList<>();
    private int pageCount = 0;

    private List<String> pagePaths = new ArrayList<>();
    private Handler handler = new Handler();

    private RectF clipRect;
    public int playCount = 5;
    long  cursorStartTime = 0;
    private RectF clipRect2 = new RectF();
    private Gson gson = new Gson();

    int segnoIndex;
    int dlxIndex;
    int codaIndex;
    int codaIndex2;
    List<MusicSignIPBSignModel> signModels;
    private float lowThreshold ;
    private float midThreshold ;
    private float highThreshold ;

    List<FTPPageAnimModel> pageAnims;
    List<FTPRowAnimModel> rowAnims;
    private float circleRadius;
    private float gapC;
    private float gapA;
    private float gapB;
    private float doubleSignGap;
    private Paint dotPaint;
    private Paint linePaint;
    private Paint endMarkerPaint;
    private Paint cursorPaint2;

    private long durationMusicS;

    private long durationFirst;

    private int frameCount = 0;

    private void loadOverlayPage(int rowOffset) {
        Logger.print("讲解加载覆盖页面"+currentSignIndex+"当前页"+curPage+"来自"+rowOffset);
        // Without the drawer or the lists, nothing is loaded and progress is not reset.
        if (animRowDrawer == null || signModels == null || pageAnims == null) return;
        if(currentSignIndex < signModels.size()){
            MusicSignIPBSignModel barSignModel = getBarSignModel((int) currentSignIndex);
            if (barSignModel != null) {
                int totalQueuePagePostion = barSignModel.getTotalQuePagePostion();
                int pagePosition = barSignModel.getPagePosition();
                int barPosition = barSignModel.getBarPosition();
                // The bar's page queue position indexes pageAnims. An out-of-range position skips
                // the image load, but progress is still reset below.
                if(totalQueuePagePostion<pageAnims.size()){
                    FTPPageAnimModel ftpPageAnimModel = pageAnims.get(totalQueuePagePostion);
                    String nextPagePath = ftpPageAnimModel.getNextPagePath();
                    Logger.print("讲解加载覆盖页面"+currentSignIndex+"当前页"+curPage+"音符页"+pagePosition+"排序在"+totalQueuePagePostion+"位置 的小结"+barPosition+"地址"+nextPagePath);
                    animRowDrawer.loadImage(nextPagePath);//加载
                }
            }
        }
        animRowDrawer.resetProgress();
    }


    private void advanceFrame(float curMs) {
        try {
            isRunning = false;
            // 获取当前音符段落
            MusicSignIPBSignModel barSignModel = getBarSignModel((int) currentSignIndex);
            float startCanvasX = barSignModel.getStartCanvasX();
            float doubleSignDistance = barSignModel.getDoubleSignDistance();
            float barStartY = barSignModel.getBarY();
            // 更新每单位时间移动像素数
            updatePxPerMs(barSignModel.getDoubleSignDistance(), barSignModel.getRunTime());
            // 计算要移动的距离
            float distance = curMs * lineSpacing;
            lastX = distance;
            if (cursorVisible) {
                //如果要从头开始
                restartFromBegin(barSignModel);
            }else{
                setCurBarRect(barSignModel);
                // 循环播放处理
                curX += distance;
                    // 到达循环结束点
                if (isRepeatMarkMode() && curX >= endMarkerX&&barStartY==endMarkerY) {
                    // 跳到循环开始点
                    MusicSignIPBSignModel newSeg = getBarSignModel((int) firstLoopIndex);

                    float newCurX = newSeg.getStartCanvasX();
                    curX = newCurX;//荧光位移
                    baseScale2 = newCurX;//画布位移
                    canvasY = newSeg.getBarY();
                    float startTime = newSeg.getStartTime();
                    // This is progress as a fraction of the whole piece. For example, a start time
                    // of 12000 with a total of 60000 gives 0.2.
                    playbackSpeed = startTime / scoreModel.getMusicSignImageModel().getTotalTime();

                    currentSignIndex = firstLoopIndex;
                    currentModel = newSeg;
                    int newPage = newSeg.getPagePosition();
                    if(newPage!=curPage){
                        if (listener != null) listener.setVolume(newPage);
                    }
                    if (listener != null) {
                        listener.onSeekEnd(playbackSpeed,(long) startTime);
                    }
                    // Returning here skips the bar-advance logic, because the cursor has already
                    // been placed at the loop start for this frame.
                    return;
                }

                // The range is half-open: a cursor exactly at startCanvasX + doubleSignDistance
                // already belongs to the next bar.
                if (curX >= startCanvasX && curX < startCanvasX+doubleSignDistance){
                    //在同一小结
                    updateCanvasPos(barSignModel);
                    return;
                }else{
                    //跳到下一小结
                    float v = curX- (startCanvasX + doubleSignDistance);
                    int nextIndex = getNextIndex(currentSignIndex);
                    if (nextIndex == -1) {
                        onNoNextBar();
                    }else{
                        int pagePosition = barSignModel.getPagePosition();
                        seekToModel(nextIndex,v,pagePosition);
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void parseInBackground(String jsonStr2) {
        // The flag keeps a second parse thread from starting while one runs. The finally block
        // clears it, so a failed parse does not block later parses.
        if (!isParsing) {
            isParsing = true;

            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {

                        parseJsonData(jsonStr2);

                        // stop is called only after a successful parse, and release is called on
                        // failure.
                        if (listener != null) listener.stop();
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (listener != null) listener.release();
                    } finally {
                        isParsing = false;
                    }
                }
            }).start();
        }
    }




    /** 构建各页视图列表（在后台线程执行） */
    private void buildBarViews() {
        // This guard keeps a second build thread from starting while one runs. The flag is cleared
        // in finally even if the build throws.
        if (!isBuilding) {
            isBuilding = true;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        for (int i = 0; i < pageCount; i++) {
                            String currentPagePath = pagePaths.get(i);
                            String nextPagePath = "";
                            // The last page gets an empty next-page path.
                            if(i+1<pageCount){
                                nextPagePath = pagePaths.get(i+1);
                            }
                            // Pages are laid out side by side. With pageWidth 1080, page 2 starts
                            // at x 2160.
                            int startX = i * pageWidth;
                            int startY = 0;
                            FollowTimePractiseDrawer view = new FollowTimePractiseDrawer(context, i,currentPagePath,nextPagePath, pageWidth,curBar, startX, startY, lastPage, barIndex, barEnd, marginLeft);
                            barViews.add(view);

                        }
                        // The scroll is posted through handler, so it runs on the thread that
                        // created the view rather than on this worker.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                scrollToPage(0,0);
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        isBuilding = false;
                    }
                }
            }).start();
        }
    }

    private void addRowAnim(int totalRowPosition, MusicSignIPBSignModel sbSignModel,boolean needAnim) {
        FTPRowAnimModel ftpRowAnimModel = new FTPRowAnimModel();
        ftpRowAnimModel.setPagePosition(sbSignModel.getPagePosition());
        ftpRowAnimModel.setTotalQuePosition(sbSignModel.getTotalQuePagePostion());
        ftpRowAnimModel.setRowPostion(sbSignModel.getRowPosition());
        ftpRowAnimModel.setTotalRowPosition(totalRowPosition);
        ftpRowAnimModel.setNeedAnim(needAnim);
        // The row index is also written back to the sign model, so bar and row entries share the
        // same position.
        sbSignModel.setTotalQueRowPostion(totalRowPosition);
        rowAnims.add(ftpRowAnimModel);
    }


    /** 重置到起点 */
    private void restartFromBegin(MusicSignIPBSignModel currentModel) {
        try {
            currentSignIndex = 0; // 第一个有效索引
            curX = 0;
            // 获取第一个音符段落
            MusicSignIPBSignModel firstModel = getBarSignModel((int) currentSignIndex);
            float startCanvasX = firstModel.getStartCanvasX();
            float doubleSignDistance = firstModel.getDoubleSignDistance();
            float barStartY = firstModel.getBarY();

            curX = startCanvasX;
            baseScale2 = startCanvasX;
            canvasY = barStartY;
            setCurBarRect(firstModel);

            // Clearing cursorVisible makes the next advanceFrame move normally instead of
            // restarting again.
            cursorVisible = false;
            this.currentModel = firstModel;
            // At the start offset, v is 0, so this sets playbackSpeed from the first bar's start
            // time; the returned time is not needed.
            computeTimeAt(firstModel, (int) currentSignIndex);

            // 切换到第一页
            if (curPage != 0) {
                if (listener != null) listener.setVolume(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** 预加载相邻页面（direction: -1=上翻, 1=下翻, 0=双向） */
    private void preloadAdjacentPages(int direction) {
        try {
            // Scrolling in one direction loads only the neighbour page. Any other value loads the
            // previous, current and next pages. Each index is bounds-checked against pageCount and
            // 0.
            if (direction == 1) {
                // 向下滚动：只加载下一页
                int nextPage = curPage + 1;
                if (nextPage < pageCount) {
                    FollowTimePractiseDrawer bv = barViews.get(nextPage);
                    bv.loadPage();
                }
            } else if (direction == -1) {
                // 向上滚动：只加载上一页
                int prevPage = curPage - 1;
                if (prevPage >= 0) {
                    FollowTimePractiseDrawer bv = barViews.get(prevPage);
                    bv.loadPage();
                }
            } else {
                // 双向加载（含当前页）
                int nextPage = curPage + 1;
                if (nextPage < pageCount) {
                    FollowTimePractiseDrawer b1 = barViews.get(nextPage);
                    b1.loadPage();
                }
                int curPageInt = curPage;
                if (curPageInt >= 0 && curPageInt < pageCount) {
                    FollowTimePractiseDrawer b2 = barViews.get(curPageInt);
                    b2.loadPage();
                }
                int prevPage = curPage - 1;
                if (prevPage >= 0) {
                    FollowTimePractiseDrawer b3 = barViews.get(prevPage);
                    b3.loadPage();
                }
            }
            postInvalidate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /** 跳到指定小节并按偏移定位 */
    private void seekToModel(int model, float curX,int pagePosition) {
        try {

            // 切换段落
            currentSignIndex = (int) model;
            // 获取新段落信息
            MusicSignIPBSignModel targetModel = getBarSignModel((int) currentSignIndex);
            float startCanvasX = targetModel.getStartCanvasX();
            float doubleSignDistance = targetModel.getDoubleSignDistance();
            float targetTopY = targetModel.getBarY();
            int targetPage = targetModel.getPagePosition();
            float startTime = targetModel.getStartTime();
            // 计算目标 X 坐标
            if((currentTime-startTime)<0){
                this.curX = startCanvasX;
                baseScale2 = startCanvasX;
            }else{
                this.curX = startCanvasX + curX;
                baseScale2 = startCanvasX + curX;
            }
            // 更新画布Y坐标
            canvasY = targetTopY;
            long seekProgress = computeTimeAt(targetModel, (int) currentSignIndex);

            // setVolume is called with the target page only when the previous bar was on the shown
            // page and the target lies on another page. Every other case loads the overlay image
            // instead.
            if (pagePosition != curPage) {
                loadOverlayPage(1);
            } else if(targetPage!=curPage){
                if (listener != null) listener.setVolume(targetPage);
            }else{
                loadOverlayPage(1);
            }

            currentModel = targetModel;

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The thresholds are fractions of the row length. For a row from 100 to 900 with 0.25, 0.5 and
     * 0.75, the first segment is 300 to 500 (distance 200) and the second is 700 to 900 (distance
     * 200). The second segment always ends at the row end.
     */
    private void fillPageRowBounds(int page, int row, FTPPageAnimModel pageAnimModel) {
        MusicSignIPRowModel musicSignIPRowModel = getRowModel(page, row);
        // If no row model exists, pageAnimModel is left unchanged.
        if (musicSignIPRowModel == null) return;
        float startRowX = musicSignIPRowModel.getStartRowX();
        float endRowX = musicSignIPRowModel.getEndRowX();
        float rowLength = endRowX-startRowX;
        float cur1 = lowThreshold;
        float fstSX = (startRowX + rowLength * cur1);
        pageAnimModel.setFstSX(fstSX);
        float cur2 = midThreshold;
        float fstEX = (startRowX + rowLength * cur2);
        pageAnimModel.setFstEX(fstEX);
        float fstDS = fstEX-fstSX;
        pageAnimModel.setFstDS(fstDS);
        float time34 = (startRowX+ rowLength *highThreshold);
        pageAnimModel.setSecSX(time34);
        float secEX = (endRowX);
        pageAnimModel.setSecEX(secEX);
        float secDS = secEX-time34;
        pageAnimModel.setSecDS(secDS);
    }


    /** 仍在当前小节内时更新画布位置 */
    private void updateCanvasPos(MusicSignIPBSignModel barSignModel) {
        try {
            baseScale2 = curX;
            canvasY =barSignModel.getBarY();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void syncCurPage() {
        int page = getCurPage();
        if (page != curPage) {
            curPage = page;

        }
    }

    private void onNoNextBar() {
        try {
            Logger.e(TAG, "当前再无下个小结了");
            if (listener != null) listener.start();
            isActive = false;
            // With the index reset and cursorVisible set, the next advanceFrame calls
            // restartFromBegin.
            currentSignIndex = 0;
            cursorVisible = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }




    /** 解析小节的速度与反复记号 */
    private void parseBarMarks(JSONObject barObj, int b, MusicSignIPBarModel barModel,double speed) {
        if (barObj == null) {
            return;
        }
            JSONObject metronome = barObj.optJSONObject("metronome");
            if (metronome != null) {

                double bpm = metronome.optDouble("per_minute", 0);
                String beatUnit = metronome.optString("beat_unit", "");

                // The tempo is converted to beats of the reference unit: bpm divided by the note
                // factor, times 1.5 when dotted. With a factor of 0.5, 60 becomes 120, or 180 if
                // dotted.
                float noteFactor = getNoteTypeFactor(beatUnit);
                float beatFactor = 1.0F / noteFactor;
                if (metronome.has("beat_unit_dot")) {
                    beatFactor = beatFactor * 1.5F;   // 有附点：×1.5
                }

                // 最终存入 barModel 的是换算后的“每分钟拍数”
                double effectiveBPM = beatFactor * bpm;

                boolean integer = isWholeNumber(speed);
                Logger.d("isInteger："+integer);
                // A non-whole speed of at least 30 replaces the tempo computed from the metronome.
                // Whole numbers and values below 30 keep the computed tempo.
                if(speed>=30){
                    if(!integer){
                        effectiveBPM = speed;
                    }
                }
                Logger.d("speed000："+effectiveBPM);
                barModel.setBeat_unit(beatUnit);
                barModel.setSpeed(effectiveBPM);
            }
        // When cursorLocked is set, the tempo is still stored but no repeat marks are recorded.
        if (cursorLocked) return;
        // 检查是否为 Segno 标记
            boolean segnoFlag = barObj.has("segno");
            if (segnoFlag) segnoIndex = b;

            // 检查是否为 D.S. 标记
            String words = barObj.optString("words");
            String lowerWords = words.toLowerCase();
            if (CommonUtils.containsSafe("d.s", lowerWords)) {
                dlxIndex = b;
            }

            if (ViewUtils.containsIgnoreCase("to",lowerWords)&&ViewUtils.containsIgnoreCase("coda",lowerWords)) {
                // The coda jump target is the bar after the one carrying both "to" and "coda".
                codaIndex = b + 1;
                Logger.print("第" + b + "小结 检测到一个跳乌龟起点" + lowerWords);
            }

            // An exact "coda" text marks the coda bar itself. As with the other marks, a later bar
            // overwrites an earlier index.
            if (CommonUtils.isEqualOrBothEmpty(lowerWords, "coda")) {
                codaIndex2 = b;

            }
    }


    /**
     * 根据当前画布位置计算小节内的播放时间，并更新播放进度
     */
    private long computeTimeAt(MusicSignIPBSignModel barSignModel, int TotalQuePosition) {
        long uWTime = 0;
        try {
            int barPosition = barSignModel.getBarPosition();
            float startTime = barSignModel.getStartTime();
            float runTime = barSignModel.getRunTime();
            float startCanvasX = barSignModel.getStartCanvasX();
            float barY = barSignModel.getBarY();
            float doubleSignDistance = barSignModel.getDoubleSignDistance();
            // A zero-width bar does not throw here: float division yields Infinity or NaN, and the
            // later long cast turns those into Long.MAX_VALUE or 0.
            float v = ((baseScale2 - startCanvasX) / doubleSignDistance);
            float runTime2 = runTime * v;
            uWTime =(long) (startTime + runTime2);
            try{
                playbackSpeed = uWTime/scoreModel.getMusicSignImageModel().getTotalTime();}
            catch (Exception e){
                e.printStackTrace();
            }
            return uWTime;
        } catch (Exception e) {
            e.printStackTrace();
            return uWTime;
        }
    }


    /**
     * 定位到指定小节的起点
     */
    private void seekToModelAt(MusicSignIPBSignModel targetModel, float uWTime, float addTime) {
        try {
            this.currentSignIndex = (int) targetModel.getTotalQuePosition();
            float startCanvasX = targetModel.getStartCanvasX();
            baseScale2 = startCanvasX;
            curX = startCanvasX;
            float targetTopY = targetModel.getBarY();
            canvasY = targetTopY;
            setCurBarRect(targetModel);
            // dragging is set only while drawing is not paused.
            if(!drawingPaused){
                dragging = true;
            }
            cursorVisible = false;
            float startTime = targetModel.getStartTime();
            // uWTime here is the total time, so this stores the bar start as a fraction of the
            // whole.
            playbackSpeed = (float) startTime/uWTime;
            if (listener != null)
                listener.seekTo(playbackSpeed,(long) startTime);
            stopAudio();
            invalidate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** 计算每单位时间移动的像素数 */
    private void updatePxPerMs(float segmentWidth, float segmentDuration) {
        // Pixels per time unit, scaled by outSpeed. A 200 px bar with a run time of 2000 at speed
        // 1.0 gives 0.1, so a 16 frame advances 1.6 px. At speed 2.0 the value doubles to 0.2.
        lineSpacing = segmentWidth / ((float) ((float) segmentDuration / outSpeed));

    }







    /** 设置循环的起点或终点 */
    private void onPositionChanged(MusicSignIPBSignModel targetModel, float uWTime) {
        try {
            notifyPlayState(true);
            stopAudio();
            if (!hasStarted) {
                // 第一次：设置起点
                currentSignIndex=(int) targetModel.getTotalQuePosition();
                // The first tap makes the tapped bar both the current bar and the loop start.
                firstLoopIndex=(int) targetModel.getTotalQuePosition();
                float startCanvasX = targetModel.getStartCanvasX();
                curX = startCanvasX;
                baseScale2 = startCanvasX;
                scrollOffsetX = startCanvasX;
                float targetTopY = targetModel.getBarY();
                canvasY = targetTopY;
                markerTopY = targetTopY;
                hasStarted = true;
                if(!drawingPaused){
                    dragging = true;
                }
                cursorVisible = false;
                float startTime = targetModel.getStartTime();
                float progress = startTime/uWTime;
                if (listener != null)
                    listener.onSeekStart(progress, (long) startTime);
                offsetY = 0;
            } else {
                // 第二次及以后：起点之前则更新起点，否则设置终点
                int newEndIndex = (int) targetModel.getTotalQuePosition();
                // The comparison is strict, so tapping the same bar as the loop start sets it as
                // the loop end.
                if (newEndIndex < firstLoopIndex) {

                    currentSignIndex=(int) targetModel.getTotalQuePosition();
                    firstLoopIndex=(int) targetModel.getTotalQuePosition();
                    float startCanvasX = targetModel.getStartCanvasX();
                    curX = startCanvasX;
                    baseScale2 = startCanvasX;
                    scrollOffsetX = startCanvasX;
                    float targetTopY = targetModel.getBarY();
                    canvasY = targetTopY;
                    markerTopY = targetTopY;
                    hasStarted = true;
                    if(!drawingPaused){
                        dragging = true;
                    }
                    cursorVisible = false;
                    float startTime = targetModel.getStartTime();
                    float progress = startTime/uWTime;

                    if (listener != null){
                        listener.onSeekStart(progress, (long) startTime);
                        offsetY = 0;
                    }

                    MusicSignIPBSignModel leftMSIPBSM = getBarSignModel((int) firstLoopIndex);
                    float leftStart = leftMSIPBSM.getStartTime();
                    float leftUnit = leftMSIPBSM.getRunTime();
                    float leftEnd = leftMSIPBSM.getEndTime();

                    // Bar times are multiplied by 1000 before they reach the callback. For
                    // example, 12.5 becomes 12500.
                    rangeStart = (long) (leftStart * 1000);
                    Logger.d("======leftMSIPBSM:"+"startTime:"+leftStart+"runTime:"+leftUnit+"endTime:"+leftEnd);
                    if(callback!=null)callback.setRangeStart(rangeStart);

                } else {
                    endQueIndex = newEndIndex;
                    activeRow = targetModel.getPagePosition();

                    float rightBoundary = targetModel.getStartCanvasX() + targetModel.getDoubleSignDistance();
                    // The end marker sits inside the bar, left of its right edge, by the circle
                    // diameter plus all gaps. With a radius of 10 and four gaps of 4, a right edge
                    // at 500 puts the marker at 464.
                    float v = circleRadius * 2 + gapC + gapA + gapB + doubleSignGap;
                    endMarkerX = rightBoundary - v;
                    endMarkerY = targetModel.getBarY();
                    endMarkSet = true;
                    MusicSignIPBSignModel rightMSIPBSM = getBarSignModel((int) endQueIndex);
                    rightMSIPBSM.getStartTime();
                    float rightEnd = rightMSIPBSM.getEndTime();

                    rangeEnd = (long) (rightEnd * 1000);
                    if(callback!=null)callback.setRangeEnd(rangeEnd);

                }

                // 记录循环时长
                logTrackLength();
            }
        } catch (Exception ignored) {}
    }


    /** 标记开始/结束小节 */
    private void markStartEnd(MusicSignIPBSignModel firstSeg,
                              MusicSignIPBSignModel lastSeg,
                              boolean bStart,boolean bPageStart,
                              boolean bRowStart,
                              boolean bEnd,boolean bPageEnd,
                              boolean bRowEnd) {

            lastSeg.setStart(true);
            lastSeg.setStartRowSign(false);
            lastSeg.setStartPageSign(false);
            firstSeg.setEnd(true);
            firstSeg.setEndRowSign(false);
            firstSeg.setEndPageSign(false);

    }
}
