package selrolin.jiupai.com.followtimepraciticelibray;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.media.AudioTrack;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;
import android.widget.Toast;

import app.localdata.LocalLimitManager;
import com.google.gson.Gson;
import com.zalrabex.bl.log.Logger;
import com.zalrabex.billing.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import org.json.JSONObject;

/**
 * 分谱版视图类，负责显示多页曲谱，处理音频播放和动画
 */
public class FollowTimePractiseXXXView extends View implements View.OnTouchListener {
    private static float baseScale = 1.0f; // 曲谱缩放比例
    private float curX; // 光标X坐标
    private float curY; // 光标Y坐标

    private float barWidth; // 标记及光标的高度

    private Paint cursorPaint; // 光标画笔
    private Paint highlightPaint;

    private boolean initialized;

    private AudioTrack audioTrack;

    private Context context; // 上下文

    public boolean hasStarted; // 起点标记是否设置
    private float markerTopY; // 起点标记顶部Y坐标
    private float scrollOffsetX; // 起点标记X坐标

    private int lastPage; // 内容区域左侧留白
    private int barIndex; // 内容区域顶部留白
    private int contentWidth; // 内容区域宽度
    private int marginLeft; // 内容区域高度
    private GestureDetector gestureDetector; // 手势检测器

    private Scroller scroller; // 滚动器
    private ScrollOverlayDrawer animRowDrawer; // 动画行绘制器
    private float cursorSpeed; // 终点标记顶部Y坐标
    int pageWidth; // 视图宽度
    int curBar; // 视图高度
    private boolean isActive; // 是否激活
    private boolean isFlinging;
    private PlaybackControl listener; // 播放控制监听器
    private RectF pageRect; // 页面矩形
    private Paint endMarkerPaint; // 结束标记画笔
    private RectF rowRect; // 行矩形
    private RectF clipRect2;
    private RectF barRect;
    private float endMarkerX; // 结束标记X坐标
    private float circleRadius; // 圆形半径
    private float doubleSignGap; // 双声部间距
    private float gapB; // 间距B
    private float gapA; // 间距A
    private float gapC; // 间距C
    private Paint linePaint; // 线条画笔
    private boolean isAnimating; // 是否处于重复标记模式

    private int curPage = 0; // 当前页码
    private boolean needsScrollSync; // 是否需要同步滚动

    public boolean endMarkSet; // 结束标记是否设置
    private FollowTimePractiseXModel scoreModel; // 评分模型
    private Timer timer; // 定时器

    private final String tag = this.getClass().getSimpleName(); // 标签

    byte[] audioBuffer = new byte[26460]; // 音频缓冲区

    private volatile int bufferSize = 512; // 缓冲区大小

    private volatile long lastTimestamp = 0; // 最后时间戳

    private volatile long lastTickTime = 0; // 最后刻度时间

    private volatile long deltaTime = -1; // 时间差

    private int frameCount = 0; // 帧计数

    long pauseTimestamp = 0;

    boolean resetPending = false;
    private List<FollowTimePractiseDrawer> barViews = new ArrayList<>(); // 小节视图列表

    private boolean tickPending;
    private int limitStage;
    private boolean limitReached; // 浏览限制是否已达成
    private boolean cursorHidden;
    private boolean cursorHideConfirmed;
    private long frameStartTime;
    private long durationFirst;
    private long elapsedTime;
    private long durationMusicS;
    private float secondaryOffset;
    private int currentSignIndex;
    private float secondaryScale;
    private boolean scrollEnabled;
    private volatile boolean audioPlaying;
    private boolean isLooping; // 是否循环
    private float lastTouchX;

    private int pageCount = 0; // 页数
    private List<String> pagePaths = new ArrayList<>(); // 页面路径列表
    private Handler handler = new Handler();
    int stepCount = 0;
    private int lastScrollX = 0;
    private Paint dotPaint;
    private RectF bounds = new RectF();
    public int playCount = 5; // 播放次数
    public long browseTime = 0; // 浏览时长（毫秒）
    long lastFrameTime = 0; // 上一帧时间
    int frameCounter = 0; // 帧计数器
    private Gson gson = new Gson();
    public final int pageMode;
    List<MusicSignIPBarModel> barModels;
    List<MusicSignIPBSignModel> signModels;
    RectF curBarRect; // 当前小节矩形
    private boolean parseOnly; // 只解析数据，不绑定到小节视图

    private int currentRow;
    private int curRowIndex;
    private int curSign; // 需要达到的播放次数
    private int fourthTimeLimit; // 需要达到的浏览时长

    private int lastIndex2 = 0; // 最大滚动距离
    private int currentSignIndex2;

    private boolean isPauseCleared;

    private float outSpeed = 1.0f;

    /**
     * 设置曲谱路径列表
     *
     * @param pagePathsL 页面路径列表
     * @param filePath   曲谱数据
     * @param scaleRate  宽高比
     */
    public void setPageData(List<String> pagePathsL, String filePath, float scaleRate) {
        // A null or empty list leaves all existing state untouched.
        if (pagePathsL == null || pagePathsL.size() <= 0) {
            return;
        }
        this.pagePaths = pagePathsL;

        pageCount = pagePaths.size();
        // Furthest scroll offset, with one page width per page. Example: 3 pages at 1080 gives
        // 2160. pageWidth is only set in onLayout, so before the first layout this value and every
        // size below are 0.
        lastIndex2 = (pageCount - 1) * pageWidth;

        barViews.clear();

        // 按宽度计算内容区域，超出高度时改为按高度计算
        contentWidth = (int) (pageWidth * baseScale);
        // marginLeft is used as the content height here: width divided by the width-to-height
        // ratio, plus 0.5 to round to the nearest pixel. Example: pageWidth 1080, baseScale 1,
        // scaleRate 0.75 gives contentWidth 1080 and height 1440.
        marginLeft = (int) (contentWidth / scaleRate + 0.5f);

        // If the height would overflow the view, fit by height instead. Continuing the example
        // with curBar 1200: height 1200, width 900, so lastPage = (1080 - 900) / 2 = 90 and
        // barIndex = 0 centre the content.
        if (marginLeft > curBar) {
            marginLeft = (int) (curBar * baseScale);
            contentWidth = (int) (marginLeft * scaleRate + 0.5f);
        }

        lastPage = (pageWidth - contentWidth) / 2;
        barIndex = (curBar - marginLeft) / 2;

        initPages();

        // 初始化动画行绘制器
        animRowDrawer = new ScrollOverlayDrawer(context, pageWidth, curBar, pageWidth * 0, 0, lastPage, barIndex, contentWidth, marginLeft);

        parseInBackground(filePath);
    }

    private void drawRepeatMarkers(Canvas canvas) {
        if (hasStarted) {
            // Two dots of radius circleRadius are spaced inside barWidth. Example: barWidth 40,
            // radius 5 gives a gap of about 6.67, with centres at 11.67 and 23.33 below the top.
            // The start marker builds leftwards from scrollOffsetX: dots, then a gapA-wide bar,
            // then a doubleSignGap-wide bar.
            float gapBetweenCircles = (barWidth - circleRadius * 4) / 3;
            canvas.drawCircle(scrollOffsetX - circleRadius, markerTopY + gapBetweenCircles + circleRadius, circleRadius, linePaint);
            canvas.drawCircle(scrollOffsetX - circleRadius, markerTopY + (gapBetweenCircles + circleRadius) * 2, circleRadius, linePaint);
            rowRect.set(scrollOffsetX - circleRadius * 2 - gapC - gapA, markerTopY, scrollOffsetX - circleRadius * 2 - gapC, markerTopY + barWidth);
            pageRect.set(scrollOffsetX - circleRadius * 2 - gapC - gapA - gapB - doubleSignGap, markerTopY, scrollOffsetX - circleRadius * 2 - gapC - gapA - gapB, markerTopY + barWidth);
            canvas.drawRect(rowRect, linePaint);
            canvas.drawRect(pageRect, linePaint);
        }

        // The end marker mirrors the start marker to the right of endMarkerX. cursorSpeed serves
        // as its top Y.
        if (endMarkSet) {
            float gapBetweenCircles = (barWidth - circleRadius * 4) / 3;
            canvas.drawCircle(endMarkerX + circleRadius, cursorSpeed + gapBetweenCircles + circleRadius, circleRadius, endMarkerPaint);
            canvas.drawCircle(endMarkerX + circleRadius, cursorSpeed + (gapBetweenCircles + circleRadius) * 2, circleRadius, endMarkerPaint);
            clipRect2.set(endMarkerX + circleRadius * 2 + gapC, cursorSpeed, endMarkerX + circleRadius * 2 + gapC + gapA, cursorSpeed + barWidth);
            barRect.set(endMarkerX + circleRadius * 2 + gapC + gapA + gapB, cursorSpeed, endMarkerX + circleRadius * 2 + gapC + gapA + gapB + doubleSignGap, cursorSpeed + barWidth);
            canvas.drawRect(clipRect2, endMarkerPaint);
            canvas.drawRect(barRect, endMarkerPaint);
        }
    }

    /**
     * 读取声部位置对应的子节点数，无效时返回-1
     */
    private int parseTrackChildCount(JSONObject object) {
        // A missing or negative guidao_p, or a position with no children, both return -1.
        int trackPosition = object.optInt("guidao_p", -1);
        if (trackPosition < 0) {
            return -1;
        }
        int childCount = scoreModel.getChildFromDivisionsMap(String.valueOf(trackPosition));
        if (childCount <= 0) {
            return -1;
        }
        return childCount;
    }

    private MusicSignIPBSignModel getSignModel(int index) {
        try {
            // An out-of-range index or a null list returns null instead of throwing. setCurBarRect
            // ignores null.
            return signModels.get(index);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private MusicSignIPRowModel getLastRow(List<MusicSignIPRowModel> list) {
        // Throws on an empty list. The caller must ensure at least one element.
        return list.get(list.size() - 1);
    }

    private void setCurBarRect(MusicSignIPBSignModel model) {
        if (model != null) {
            float startCanvasX = model.getStartCanvasX();
            float barY = model.getBarY();
            float doubleSignDistance = model.getDoubleSignDistance();
            if (curBarRect == null) {
                curBarRect = new RectF();
            }
            int barPosition = model.getBarPosition();
            float rowHight = scoreModel.getMusicSignImageModel().getRowHight();
            float rectHeight = rowHight / 15.0f;
            List<MusicSignIPBarModel> barModelList = scoreModel.getMusicSignIPBarModelList();
            if (barModelList != null && barPosition < barModelList.size()) {
                MusicSignIPBarModel barModel = barModelList.get(barPosition);
                if (barModel != null) {
                    rowHight = barModel.getEndY() - barModel.getStartY();
                }
            }
            if (curX - startCanvasX >= 0.0f) {
                try {
                    int curBarPosition = model.getBarPosition();
                    scoreModel.getMusicSignIPBarModelList().get(curBarPosition).getBeats();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            float top = barY + rowHight;
            curBarRect.set(startCanvasX, top, doubleSignDistance + startCanvasX, rectHeight + top);
        }
    }

    private void setSleepVolume(float volume) {
        // AudioTrack.setVolume exists from API 21. Older versions need the per-channel call.
        if (Build.VERSION.SDK_INT >= 21) {
            audioTrack.setVolume(volume);
        } else {
            audioTrack.setStereoVolume(volume, volume);
        }
    }

    private MusicSignImagePageModel getLastPage(List<MusicSignImagePageModel> list) {
        // Throws on an empty list. The caller must ensure at least one element.
        return list.get(list.size() - 1);
    }

    /**
     * Returns 0.0 when in_attributes exists but has no default_x, and -1.0 when in_attributes is
     * absent. Callers can tell the two apart.
     */
    private double getDefaultX(JSONObject object) {
        JSONObject attributes = object.optJSONObject("in_attributes");
        if (attributes != null) {
            return attributes.optDouble("default_x", 0.0);
        }
        return -1.0;
    }

    /**
     * 获取包含指定小节的多小节休止的小节数
     */
    private int getMultiRestBarCount(int barPosition) {
        int count = 0;
        try {
            List<FTPMutliRestModel> mutliRestList = scoreModel.getMutliRestList();
            if (mutliRestList != null && mutliRestList.size() > 0) {
                for (int i = 0; i < mutliRestList.size(); i++) {
                    FTPMutliRestModel model = mutliRestList.get(i);
                    // The bar range is inclusive at both ends and the first matching entry wins.
                    // Returns 0 when no entry matches or on any exception.
                    if (model != null && barPosition >= model.getStartBarP() && barPosition <= model.getEndBarP()) {
                        return model.getNumBar();
                    }
                }
                return count;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }

    /**
     * 音符类型对应的系数，未知类型返回-1
     */
    private float getNoteTypeFactor(String type) {
        // Returns -1 for null or unlisted type strings. Callers multiply by this value without
        // checking it.
        if (CommonUtils.isEqual("whole", type)) {
            return 0.25f;
        }
        if (CommonUtils.isEqual("half", type)) {
            return 0.5f;
        }
        if (CommonUtils.isEqual("quarter", type)) {
            return 1.0f;
        }
        if (CommonUtils.isEqual("eighth", type)) {
            return 2.0f;
        }
        if (CommonUtils.isEqual("16th", type)) {
            return 4.0f;
        }
        if (CommonUtils.isEqual("32nd", type)) {
            return 8.0f;
        }
        if (CommonUtils.isEqual("64th", type)) {
            return 16.0f;
        }
        return -1.0f;
    }

    /**
     * 按速度计算音符时长（毫秒）
     */
    private float getNoteDuration(String type, float beats, double tempo) {
        // 60 / tempo is seconds per beat, scaled by beats and the type factor. Example: tempo 120,
        // 1 beat, "quarter" gives 500 ms, and "eighth" gives 1000 ms. An unknown type gives factor
        // -1 and so a negative duration. Tempo 0 gives Infinity, because the division is in float.
        float seconds = 60.0f / (float) tempo * beats;
        float factor;
        try {
            factor = getNoteTypeFactor(type);
        } catch (Exception e) {
            e.printStackTrace();
            return -1.0f;
        }
        return seconds * factor * 1000.0f;
    }

    /**
     * 按速度和比例计算音符时长（毫秒）
     */
    private float getNoteDurationByRatio(String type, int numerator, int denominator, double tempo) {
        // The ratio is computed in float. Example: 3/2 = 1.5 at tempo 60 with "quarter" gives 1500
        // ms. A denominator of 0 gives Infinity or NaN instead of throwing.
        float seconds = 60.0f / (float) tempo * ((float) numerator / denominator);
        float factor;
        try {
            factor = getNoteTypeFactor(type);
        } catch (Exception e) {
            e.printStackTrace();
            return -1.0f;
        }
        return seconds * factor * 1000.0f;
    }

    protected void smoothScrollBy(int dx, int dy) {
        // Starts from the scroller's final X, not its current X. A call made during a running
        // scroll therefore adds to that scroll's target instead of restarting from the in-between
        // position.
        scroller.startScroll(scroller.getFinalX(), scroller.getFinalY(), dx, dy);
        invalidate();
    }

    protected void smoothScrollByDuration(int dx, int dy, int duration) {
        scroller.startScroll(scroller.getFinalX(), scroller.getFinalY(), dx, dy, duration);
        invalidate();
    }

    /**
     * 检查浏览时长和播放次数是否达到限制
     */
    public void checkBrowseLimit() {
        try {
            // Both thresholds must be exceeded strictly. limitStage moves to limitStage + 1.
            if (browseTime > fourthTimeLimit && playCount > curSign) {
                limitReached = true;
                Logger.print("ceshi1====" + limitStage);
                LocalLimitManager.getInstance().updateLevel("" + limitStage, "" + (limitStage + 1));
            } else {
                LocalLimitManager.getInstance().tipMessage = "当前页面浏览了" + browseTime + "秒未达到"
                        + fourthTimeLimit + "\n 或者 当前播放" + playCount + "次数未达到" + curSign
                        + "次";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isRepeatMarkMode() {
        return isAnimating;
    }

    /**
     * 释放资源
     */
    public void release() {
        initialized = false;
        if (barViews != null) {
            for (int i = 0; i < barViews.size(); i++) {
                barViews.get(i).reset();
            }
        }

        if (timer != null) {
            timer.cancel();
        }

        if (barModels != null) {
            // clear() empties the list objects themselves, so any other holder of these lists sees
            // them empty.
            barModels.clear();
        }

        if (signModels != null) {
            signModels.clear();
        }
        scoreModel = null;

        if (handler != null) {
            //移除所有Handler中的Message对象
            handler.removeCallbacksAndMessages(null);
            // The handler is removed here, so it must not be used after release.
            handler = null;
        }
    }

    /**
     * 停止音频播放
     */
    public void stopAudio() {
        isActive = false;
        isLooping = false;

        if (listener != null) {
            listener.pause();
        }
    }

    public void stopOutPlayIfPaused() {
        if (isActive) {
            stopAudio();
        }
    }

    /**
     * 播放器状态回调方法
     *
     * @param state 播放器状态
     */
    public void onPlayerState(int state) {
        // Only state 3 is handled. It restores deltaTime and lastTimestamp to their initial
        // values.
        switch (state) {
            case 3:
                deltaTime = -1;
                lastTimestamp = 0;
                if (listener != null) {
                    listener.pause();
                }
                break;
        }
    }

    /**
     * 设置限制参数
     *
     * @param s1 参数1
     * @param s2 参数2
     * @param s3 参数3
     * @param s4 参数4
     */
    public void setTimeLimits(String s1, String s2, String s3, String s4) {
        currentRow = CommonUtils.parseIntSafe(s1);
        curRowIndex = CommonUtils.parseIntSafe(s2);
        // s3 is the play-count threshold and s4 the browse-time threshold checked in
        // checkBrowseLimit.
        curSign = CommonUtils.parseIntSafe(s3);
        fourthTimeLimit = CommonUtils.parseIntSafe(s4);
    }

    /**
     * 解析JSON数据，构建曲谱模型
     *
     * @param jsonPath json数据
     * @return 解析结果
     */
    public int parseJsonData(String jsonPath) {
        // Only parseOnly mode returns a value other than -1, namely the page count. In bound mode
        // success shows only as the model being set on the bar views.
        int result = -1;
        try {
            // The argument is parsed directly as JSON text.
            JSONObject rootJson = new JSONObject(jsonPath);
            scoreModel = new FollowTimePractiseXModel();

            // A non-empty returned string is an error message. An empty one means the parse
            // succeeded.
            String imageModel = parsePageLayout(rootJson);
            if (!TextUtils.isEmpty(imageModel)) {
                postDebugLog(imageModel, "存在错误");
                return -1;
            } else {
                Logger.info(tag, "解析图片基础属性" + scoreModel.getMusicSignImageModel().toString());
            }
            String parseString = parseLayout(rootJson);
            if (!TextUtils.isEmpty(parseString)) {
                postDebugLog(parseString, "存在错误");
                return -1;
            } else {
                Logger.info(tag, "解析数据到相关模型" + scoreModel.toString());
                int yemaCount = scoreModel.getMusicSignImagePageModels().size();
                int zhiyuanCount;
                if (!parseOnly) {
                    zhiyuanCount = barViews.size();
                    // dotPaint is created once, so bounds reflects the layout at the first
                    // successful bound parse only.
                    if (dotPaint == null) {
                        dotPaint = new Paint();
                        dotPaint.setAntiAlias(true);
                        dotPaint.setColor(0x8000FF00);
                        dotPaint.setStyle(Paint.Style.FILL);
                        bounds.set(lastPage, barIndex, lastPage + scoreModel.getMusicSignImageModel().getLeft_margin(), barIndex + marginLeft);
                    }
                    // The page count in the data must equal the number of bar views built from the
                    // image paths. Otherwise nothing is bound.
                    if (yemaCount == zhiyuanCount) {
                        for (int i = 0; i < barViews.size(); i++) {
                            barViews.get(i).setModel(scoreModel);
                        }
                        postInvalidate();
                    } else {
                        postDebugLog(parseString, "数据与图片资源不一致 数据中页数是" + yemaCount + "资源图片数量" + zhiyuanCount);
                        return -1;
                    }
                } else {
                    result = yemaCount;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            postDebugLog("异常错误", "存在错误");
        }
        return result;
    }

    @Override
    public void computeScroll() {
        // The Scroller is advanced one step per frame. postInvalidate schedules the next call
        // until the scroll finishes.
        if (scroller.computeScrollOffset()) {
            int sx = scroller.getCurrX();
            int sy = scroller.getCurrY();
            scrollTo(sx, sy);
            postInvalidate();
        }
        super.computeScroll();
    }

    /**
     * 切换播放/暂停状态
     */
    public void togglePlay() {
        Logger.print("isPause" + isFlinging + "isOutPause" + isActive);

        // The first press always starts playback, without checking the repeat markers. Later
        // resumes in repeat-mark mode require both start and end markers.
        if (!isFlinging) {
            isFlinging = true;
            isActive = true;
            if (listener != null) {
                listener.resume();
            }
            loadOverlayPage(0);
        } else {
            if (!isActive) {
                if (isAnimating) {
                    if (!hasStarted) {
                        Toast.makeText(context, "你还未设置需要重复的起点标记", Toast.LENGTH_SHORT).show();
                        return;
                    } else if (!endMarkSet) {
                        Toast.makeText(context, "你还未设置需要重复的终点标记", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                isActive = true;
                if (listener != null) {
                    listener.resume();
                }
                loadOverlayPage(0);
            } else {
                stopOutPlayIfPaused();
            }
        }
    }

    /**
     * 重置播放状态
     */
    public void resetPlay() {
        isFlinging = false;
        stopAudio();
        invalidate(); // 请求重新绘制
    }

    public long getDurtionMusicF() {
        return durationFirst;
    }

    public long getDurtionMusicS() {
        return durationMusicS;
    }

    public MusicSignIPBarModel getFirstBarData() {
        if (scoreModel != null && scoreModel.getMusicSignIPBarModelList() != null && scoreModel.getMusicSignIPBarModelList().size() > 0) {
            MusicSignIPBarModel musicSignIBarModel = scoreModel.getMusicSignIPBarModelList().get(0);
            return musicSignIBarModel;
        } else {
            return null;
        }
    }

    public boolean getOutPause() {
        return isActive;
    }

    public float getOutSpeed() {
        return outSpeed;
    }

    public int getPlayPrePlayTime() {
        int Predata = 0;
        try {
            MusicSignIPBarModel musicSignIPBarModel = barModels.get(0);
            float pauseTime = musicSignIPBarModel.getPauseTime();
            // Pause time is clamped to at least 100, so the result is at least 20. Example: 250
            // gives 50. An empty or null barModels is caught and returns 0.
            if (pauseTime < 100) {
                pauseTime = 100;
            }
            Predata = (int) (pauseTime / 5F);
            Logger.info(tag, "获取音频提前播放量" + Predata + "暂停时间" + pauseTime);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return Predata;
    }

    public long getProgressMusicF() {
        return frameStartTime;
    }

    public long getProgressMusicS() {
        return elapsedTime;
    }

    public float getXmlAllTime() {
        float endPlayTime = 0;
        try {
            endPlayTime = scoreModel.getMusicSignImageModel().getTotalTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return endPlayTime;
    }

    /**
     * 滚动到指定页面
     *
     * @param whichTopage - 页面索引
     * @param currentSign - 当前小节索引
     */
    public void scrollToPage(int whichTopage, int currentSign) {
        // An out-of-range index keeps the old curPage, but the scroll below still runs and
        // re-aligns to that page.
        if (whichTopage >= 0 && whichTopage < pageCount) {
            this.curPage = whichTopage; // 更新当前页
            preloadAdjacentPages(currentSign); // 预加载相邻页
            refreshNeighborBars(currentSign); // 刷新相邻小节
        }

        Logger.error("msg", "xxxtopage=" + whichTopage + "cp" + this.curPage);

        // Distance from the current scroller X to the page's left edge. Example: curPage 2, width
        // 1080 gives pl 2160. With x 1500, ds is -660, so the view scrolls 660 to the right.
        int pl = pageWidth * curPage;//计算偏移量
        int x = getCurScrollerX();
        int ds = x - pl;
        smoothScrollBy(-ds, 0); // 平滑滚动

        postInvalidate();
    }

    /**
     * 在指定时长内滚动到指定页
     */
    public void scrollToPageWithDuration(int whichTopage, int currentSign, int timeDuration) {
        if (whichTopage >= 0 && whichTopage < pageCount) {
            this.curPage = whichTopage; // 更新当前页
            preloadAdjacentPages(currentSign); // 预加载相邻页
            refreshNeighborBars(currentSign); // 刷新相邻小节
        }

        needsScrollSync = false;

        //计算目标页的偏移量
        int pl = pageWidth * curPage;
        int x = getCurScrollerX();
        int ds = x - pl;
        Logger.error("msg", "xxxtopage=" + whichTopage + "pl" + pl + "x" + x + "ds" + ds + "curSign" + currentSignIndex);

        smoothScrollByDuration(-ds, 0, timeDuration); // 平滑滚动

        loadOverlayPage(1);
    }

    public void jumpToPage(int whichTopage, int currentSign) {
        scrollToPage(whichTopage, currentSign);
        // A scroll sync is marked as pending only when playback is not active.
        if (isPlaybackActive()) {
            needsScrollSync = false;
        } else {
            needsScrollSync = true;
        }
    }

    public void updateTickTime(long position, long tickTime) {
        lastTickTime = tickTime;
        tickPending = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawPages(canvas);
        drawAnimation(canvas);
        float lineX = curX;
        float lineTop = curY;
        float lineBottom = lineTop + barWidth;
        // The cursor is hidden only when both flags are set.
        if (!cursorHidden || !cursorHideConfirmed) {
            canvas.drawLine(lineX, lineTop, lineX, lineBottom, cursorPaint);
        }
        if (isRepeatMarkMode()) {
            drawRepeatMarkers(canvas);
        }
        // 累计浏览时长，每100帧检查一次限制
        long currentTimeMillis = System.currentTimeMillis();
        long frameTime = currentTimeMillis - lastFrameTime;
        lastFrameTime = currentTimeMillis;
        int frames = ++frameCounter;
        browseTime += frameTime;
        if (!limitReached && frames > 100) {
            checkBrowseLimit();
            frameCounter = 0;
        }
        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int w = getWidth();
        int h = getHeight();
        // Sizes update only when the width changes. A height-only change keeps the old curBar.
        if (w != pageWidth) {
            pageWidth = w;
            curBar = h;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        gestureDetector.onTouchEvent(event); // 处理手势

        // 手指抬起时按状态对齐页面
        if (event.getAction() == 1 && pageWidth != 0 && scroller != null) {
            int state = currentSignIndex2;
            if (state == 3 && state != 4) {
                snapToPage();
            }
        }
        return true;
    }
}
