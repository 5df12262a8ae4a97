/*
 * Shows a paged music score as a horizontal strip of page images and moves a playback cursor
 * across it in step with an external player. setPageData sizes the page area, builds one drawer
 * per page on a background thread, then parses the score JSON on another thread that waits for the
 * first; parseJsonData reads page layout, then each bar's position, tempo, time signature, repeats
 * and notes into scoreModel, and calculateSequenceTimes expands the repeat order into the
 * barModels and signModels timeline. A one-millisecond Timer started at construction calls
 * advanceFrame while playing with a reported player position; it moves curX through signModels at
 * each sign's pixels per millisecond and wraps to firstLoopIndex in repeat-mark mode. onDraw draws
 * the pages, a page-turn overlay and the cursor, then requests the next frame. Drags and flings
 * move a Scroller that snaps to whole pages, and taps find a sign to seek to or, in repeat-mark
 * mode, to mark a loop end.
 */
package selrolin.jiupai.com.followtimepraciticelibray;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.media.AudioTrack;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;
import android.widget.Toast;

import app.display.ViewUtils;
import app.localdata.LocalLimitManager;
import com.talvalio.book.genpulianxi.player.TrackPlayer;
import com.lormerex.soundexam.bean.FTPRowAnimModel;
import com.google.gson.Gson;
import com.zalrabex.billing.utils.CommonUtils;
import com.zalrabex.billing.utils.ToastUtils;
import com.zalrabex.bl.log.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 跟时练习的view
 * 分谱版视图类，负责显示多页曲谱，处理音频播放和动画
 *
 * Score view that moves a cursor bar by bar in step with playback. It supports a loop range set by
 * tapping bars and builds one drawer per page, offset by pageWidth.
 *
 * Score view for timed follow practice: parses layout and bar timing from score JSON into
 * scoreModel and advances playback from a Timer.
 *
 * Touch-driven paged view. The shown methods turn per-bar score JSON into bar and sign models,
 * expand repeat marks into a play order, and snap the scroll position to a whole page.
 *
 * barModels, signModels and pageAnims hold the played timeline. They have one clone per played
 * bar, one per played sign, and one entry per page stretch.
 */
public class FollowTimePractiseXXXView extends View implements View.OnTouchListener {
    /**
     * Static, so every instance shares it. setPageData multiplies both the width and the height
     * cap of the drawn page area by it; at 1.0 the pages fill the view width.
     */
    private static float baseScale = 1.0F; // 曲谱缩放比例
    /**
     * Read through isRepeatMarkMode and written by setOutRepeatStatus. While true, getNextIndex
     * wraps from endQueIndex back to firstLoopIndex, taps set loop markers instead of seeking, and
     * togglePlay refuses to resume until both markers exist.
     */
    private boolean isAnimating; // 是否处于重复标记模式
    //开始播放时的当前时间
    private long playStartTime;
    /**
     * Becomes true on the first togglePlay call and false again in resetPlay. While false,
     * togglePlay starts playback without checking the loop markers.
     */
    private boolean isFlinging;
    //播放时候当前时间
    private long currentTime; // 当前播放时间
    private Paint cursorPaint3;
    String extraInfo;
    private boolean initialized;
    private AudioTrack audioTrack;
    /**
     * Set from getWidth in onLayout. Page i of the score occupies the canvas x range starting at i
     * times pageWidth, so bar, sign and scroll coordinates all include that page offset.
     */
    int pageWidth; // 视图宽度
    int pageWidth2;
    private int lastRow;
    int pageHeight2;
    /**
     * Set in setPageData to half the vertical space left over after the page area is fitted, for
     * example 50 for a 1600-pixel view and a 1500-pixel page area. parseBarPageAttributes adds it
     * to every new-page start y. Several methods have a parameter or local of the same name that
     * hides this field.
     */
    private int barIndex; // 内容区域顶部留白
    /**
     * Receives the loop range through setRangeStart and setRangeEnd, and play-state changes
     * through notifyPlayState. The Timer advances the cursor only while it is non-null.
     */
    TrackPlayer callback;
    private int curY2;
    /**
     * Working value of calculateSequenceTimes. It is created when a page stretch opens, filled
     * over later loop iterations, and added to pageAnims when the stretch closes.
     */
    FTPPageAnimModel currentPageAnim;
    private boolean hasAudio;
    private int lastDrawIndex;
    private boolean autoScroll;
    /**
     * Set by jumpToPage when the sign being played is not on the page just scrolled to.
     * drawAnimation then draws the overlay for the sign's page instead of curPage.
     * scrollToPageWithDuration clears it.
     */
    private boolean needsScrollSync; // 是否需要同步滚动
    /**
     * Has two writers: parsePageLayout sets it for scores whose software name contains "guitar",
     * and setShowCursor stores the opposite of its argument. While true, parseBarMarks skips
     * repeat words, parseBarSpeed reads dlx_ds and sound jump signs, bar heights come from bar_h,
     * and drawBars may clip the current page.
     */
    private boolean cursorLocked = false;
    /**
     * Canvas x of the cursor line in whole-score coordinates, so a sign on page 2 of 1080-pixel
     * pages has an x of at least 2160. The Timer thread advances it and the UI thread draws it.
     */
    private float curX; // 当前播放位置 X / 光标X坐标
    private MusicSignIPBSignModel currentModel;
    private float curY; // 光标Y坐标
    private float curX2;
    private float canvasX;
    /**
     * onDraw draws the cursor from this y down by barWidth. It is set from the bar y of whichever
     * sign the cursor is on.
     */
    private float canvasY; // 当前行 Y
    public boolean hasStarted; // 是否已开始 / 起点标记是否设置
    public boolean endMarkSet; // 结束标记是否已设置 / 结束标记是否设置
    /**
     * Index into signModels of the loop's first sign. It is set by the first tap in repeat-mark
     * mode, or by a later tap before it.
     */
    private int firstLoopIndex; // 循环起始小节索引
    /**
     * Index into signModels of the loop's last sign. getNextIndex wraps back to firstLoopIndex
     * once past it.
     */
    private int endQueIndex; // 结束小节索引
    /**
     * Index into signModels of the sign under the cursor. The Timer thread reads and writes it in
     * advanceFrame, and UI-thread seeks and taps write it too.
     */
    private int currentSignIndex; // 当前音符段落索引
    /**
     * Computed in parsePageLayout as the unscaled row height times src_scale; 40 times 0.9 gives
     * 36 pixels. It is also the height of the loop markers drawn by drawRepeatMarkers.
     */
    private float barWidth; // 标记及光标的高度
    private float defaultSpacing;
    private long durationFirst;
    private Paint cursorPaint; // 光标画笔
    private long pauseTime;
    private Paint linePaint; // 线条画笔
    private long resumeTime;
    private RectF pageRect; // 页面矩形
    private long seekTime;
    private RectF rowRect; // 行矩形
    /**
     * Set in setPageData to half the horizontal space left over: a 1080-pixel page with 1050
     * pixels of content gives 15. parseBarPageAttributes adds it to the start x of every bar that
     * opens a page or row.
     */
    int lastPage; // 内容区域左侧留白
    private int lastRowIndex;
    private Paint endMarkerPaint; // 结束标记画笔
    /**
     * Gesture state written by GestureListener: 1 on down, 3 while scrolling, 4 after a fling, and
     * 0 after snapToPage. onTouch snaps on finger-up only in state 3, because a fling has already
     * chosen its page.
     */
    private int currentSignIndex2;
    private RectF barRect;
    /**
     * Threshold compared against browseTime in checkBrowseLimit; setTimeLimits parses it from
     * speedLimit.
     */
    private int fourthTimeLimit; // 需要达到的浏览时长
    /**
     * Left edge of the end marker drawing, placed so the marker ends at the right edge of the
     * loop's last sign. advanceFrame wraps the loop once curX reaches it on the end marker's row.
     */
    private float endMarkerX; // 结束标记 X / 结束标记X坐标
    private RectF clipRect2 = new RectF();
    private int voltaLength;
    /**
     * Largest allowed scroll x, (pageCount - 1) times pageWidth, so 3 pages of 1080 give 2160. It
     * is computed once in setPageData with the page width known at that moment.
     */
    private int lastIndex2 = 0; // 最大滚动距离
    private Paint cursorPaint2;
    /**
     * Draws the page-turn overlay. setPageData creates it, loadOverlayPage feeds it the next page
     * image, and drawAnimation gives it a progress value.
     */
    private ScrollOverlayDrawer animRowDrawer; // 动画行绘制器
    private MusicBarSigleModel currentBar;
    private float circleRadius; // 圆形半径
    private float cursorSpeed; // 终点标记顶部Y坐标
    /**
     * Width of the thick bar of each loop marker. Going outward from the dots, a marker is 2 *
     * circleRadius of dots, a gapC space, a gapA-wide thin bar, a gapB space and this bar: 30
     * pixels in all with the values set in initView.
     */
    private float doubleSignGap; // 双声部间距
    private boolean drawingPaused;
    public boolean cursorVisible;
    private float gapA; // 间距A
    private volatile boolean isRunning;
    private float gapB; // 间距B
    private boolean cursorRangeMode;
    private float gapC; // 间距C
    /**
     * Bar index of a backward repeat, recorded in parseRepeatMark when a segno lies inside the
     * repeated span. parseBarRepeat then replays segno to lastIndex first and resets it to -1.
     */
    private int lastIndex;
    private Context context; // 上下文
    boolean hasError = false;
    /**
     * Holds the horizontal scroll target. getCurPage, snapping and taps treat its final x as the
     * logical position, not the animated current x, so a page change counts as soon as it starts.
     */
    private Scroller scroller; // 滚动器
    /**
     * True while playing; the Timer advances the cursor only then. stopAudio and onNoNextBar clear
     * it, and togglePlay sets it.
     */
    private boolean isActive; // 是否激活
    /**
     * Receives pause, resume, seek and page-change calls. Page changes go through its setVolume
     * method, which is passed a page index.
     */
    PlaybackControl listener; // 播放控制监听器
    private GestureDetector gestureDetector; // 手势检测器
    private boolean dirty;
    private boolean layoutDirty;
    /**
     * Horizontal fling speed, in pixels per second, below which onFling only snaps to the nearest
     * page instead of turning one.
     */
    private int flingThreshold;
    private float lastX;
    /**
     * Built anew by every parseJsonData call and handed to each page drawer. release sets it to
     * null.
     */
    private FollowTimePractiseXModel scoreModel; // 评分模型
    /**
     * Sum of the sign distances from firstLoopIndex to endQueIndex, computed by logTrackLength.
     * onPlaybackProgress divides offsetY by it to get how far the cursor has come through the
     * loop.
     */
    float offsetX = 0.0F;
    /**
     * Created and started in initView, so ticks run from construction on. release cancels it and
     * nothing restarts it.
     */
    private Timer timer; // 定时器
    private float highlightCircleRadius;
    private boolean isParsing;
    private final String tag = getClass().getSimpleName(); // 标签
    /**
     * True until the first active Timer tick. That tick makes the cursor visible, so advanceFrame
     * restarts from the first sign.
     */
    public boolean firstPlay = true;
    /**
     * Volatile because it is read on the Timer thread in startPlaybackTimer.
     * deltaTime of -1 means no progress has been received yet.
     */
    private volatile long lastTimestamp = 0L; // 最后时间戳
    private volatile long lastTickTime = 0L; // 最后刻度时间
    private long lastMoveTime2 = 0L;
    int marginLeft = 0; // 内容区域高度
    private float zoom = 0.0F;
    private int sampleRate = 44100;
    byte[] audioBuffer = new byte[26460]; // 音频缓冲区
    private volatile int bufferSize = 512; // 缓冲区大小
    /**
     * System.nanoTime of the previous Timer tick, 0 before the first. It is updated on every tick,
     * playing or not, so resuming does not produce one huge step.
     */
    private volatile long lastUpdateTime = 0L;
    private volatile long lastWriteTime = 0L;
    /**
     * onPlayerState(3) sets it back to -1, so the next onPlaybackProgress call only records its
     * timestamp.
     */
    private volatile long deltaTime = -1L; // 时间差
    private int pendingSeekX = 0;
    long cursorStartTime = 0L;
    long cursorEndTime = 0L;
    /**
     * Playback rate set by setSpeed. updatePxPerMs divides each sign's duration by it, so 2.0
     * moves the cursor twice as fast.
     */
    float outSpeed = 1.0F; //默认速度
    /**
     * Set by onPlaybackProgress, in repeat-mark mode with hasError set, when the cursor trails the
     * audio by at least half the loop. stopAudio clears it.
     */
    boolean isLooping = false; // 是否循环
    /**
     * Reset to 0 whenever a loop start is set. onPlaybackProgress divides it by offsetX to get the
     * cursor's progress through the loop.
     */
    float offsetY = 0.0F;
    float marginTop = 0.0F;
    boolean seekPending = false;
    boolean scrollPending = false;
    /**
     * One drawer per page image, indexed by page. It is filled on buildThread, so parseJsonData's
     * thread waits for that thread before comparing its size with the parsed page count.
     */
    private List<FollowTimePractiseDrawer> barViews = new ArrayList<>(); // 小节视图列表
    private int pageCount = 0; // 页数
    int currentPageIndex = 0;
    private List<String> pagePaths = new ArrayList<>(); // 页面路径列表
    /**
     * Bound to the thread that creates the view; background work posts UI calls and toasts through
     * it. release removes pending posts and sets it to null.
     */
    private Handler handler = new Handler();
    int lastPageIndex = 0;
    int pageCount2 = 0;
    float speed = 1.0F;
    /**
     * Set to the view height in onLayout, but only when the width changed. setPageData uses it as
     * the height limit of the page area.
     */
    int curBar = 0; // 视图高度
    private RectF leftRect = new RectF();
    private RectF dirtyRect = new RectF();
    private RectF bounds = new RectF();
    private RectF rect = new RectF();
    /**
     * Compared with curSign in checkBrowseLimit.
     */
    public int playCount = 5; // 播放次数
    public long durationMs = 0L;
    long lastClickTime = 0L;
    int curRowIndex = 0;
    private Gson gson = new Gson(); //Json转模型
    private int playCount2 = 0;
    /**
     * Assigned in each constructor because it is a blank final field.
     */
    public final int STATE_IDLE;
    public final int STATE_ACTIVE;
    /**
     * In score parsing, holds the bar index of the open forward repeat, -1 when none. The
     * one-argument constructor starts it at -1, while the other two constructors leave its
     * initializer value of 0.
     */
    int activePage = 0;
    /**
     * In playback, the page of the loop's last sign. It is set when the end marker is placed, and
     * setOutRepeatStatus resets it to -1. drawAnimation skips the overlay on that page in loop
     * mode.
     */
    int activeRow;
    /**
     * Bar index just before a volta starts, set in parseRepeatMark. On their last pass, replays
     * stop after this bar. -1 when none.
     */
    int activeBar;
    /**
     * Number of replays a backward repeat appends: 1, or 2 when the volta number contains both 1
     * and 2. It is reset to 1 after each backward repeat.
     */
    int lineStep = 1;
    int currentRow;
    int startBar;
    int endBar;
    int targetRow;
    String unusedText;
    /**
     * Play order of bar indices, including repeated passes. It is built while bars are parsed and
     * walked by calculateSequenceTimes.
     */
    List<Integer> barIndexes = new ArrayList<>();
    List<MusicSignIPBarModel> barModels = new ArrayList<>();
    List<MusicSignIPBSignModel> signModels = new ArrayList<>();
    /**
     * The three thresholds are fractions of a row's width. fillPageRowBounds turns them into the x
     * positions where the page-turn overlay starts its first half, finishes it, and starts its
     * second half.
     */
    private float lowThreshold = 0.5F;
    private float midThreshold = 0.85F;
    private float highThreshold = 0.95F;
    /**
     * One entry per stretch of consecutive played signs on one page. calculateSequenceTimes builds
     * the entries and buildAnimSequence completes them.
     */
    List<FTPPageAnimModel> pageAnims = new ArrayList<>();
    /**
     * One entry per run of signs that play forward along one row. A jump to another page, another
     * row or an earlier position starts a new run.
     */
    List<FTPRowAnimModel> rowAnims = new ArrayList<>();
    private int markIndex1;
    RectF boundsRect;
    private boolean vsyncReceived;
    private boolean imageLoaded;
    /**
     * Comma-separated copy of barIndexes, kept for logging.
     */
    String barIndexText;
    private long frameStartTime;
    private long elapsedTime;
    /**
     * Page currently shown, 0-based. It is set by scrollToPage, only for an index in range, and by
     * syncCurPage, which clamps it to the page range.
     */
    private int curPage = 0; // 当前页码
    private float delta;
    private float scale;
    int markIndex;
    int markEndIndex;
    int jumpIndex;
    /**
     * Bar index of the latest segno, -1 when none. parseBarRepeat clears it after appending the
     * segno replay.
     */
    int segnoIndex;
    int jumpTargetIndex;
    int toCodaIndex;
    /**
     * Bar index where the segno replay stops, exclusive, -1 when none. parseBarMarks stores the
     * bar after a "to coda" word, and parseJumpSigns stores the bar carrying coda.
     */
    int codaIndex;
    List<Integer> repeatSequence;
    private final String TAG = getClass().getSimpleName();
    private int barEnd;
    /**
     * Loop bounds, each a sign time multiplied by 1000. They are passed to callback, and
     * onPlaybackProgress measures the reported position against them.
     */
    long rangeEnd = 0;
    long rangeStart = 0;
    private MusicBarSigleModel musicBarModel;
    private int totalQue;
    private float scrollOffsetX; // 起点标记X坐标
    /**
     * Canvas x used by computeTimeAt and drawAnimation. Every cursor move sets it to the same
     * value as curX.
     */
    private float baseScale2; // 画布位移
    /**
     * Pushed to listener.setSpeed on every active tick.
     */
    private float playbackSpeed; // 播放进度（占总时长的比例）
    /**
     * Pixels per millisecond for the current sign, from updatePxPerMs.
     */
    private float lineSpacing; // 每单位时间移动像素数
    private float endMarkerY; // 结束标记所在行 Y
    private float markerTopY; // 起始标记所在行 Y / 起点标记顶部Y坐标
    float scaleFactor = 1.0F;
    //是否是正在拖动
    public boolean dragging;
    private boolean isBuilding;
    /**
     * Volatile so the parse thread started by parseInBackground sees the thread started by
     * buildBarViews and can join it.
     */
    private volatile Thread buildThread;
    RectF clipRect = new RectF();
    int dlxIndex;
    int codaIndex2;
    private Paint dotPaint;
    private long durationMusicS;
    private int frameCount = 0; // 帧计数
    private RectF cursorRect;
    boolean guitarMode = false;
    private boolean paused;
    private boolean touchDown;
    /**
     * Set in onLayout. parsePageLayout divides it by the JSON page width to get src_scale.
     */
    private int viewWidth;
    private int viewHeight;
    private long startMillis;
    private long pauseMillis;
    private long durationMillis;
    private boolean isLooping2;
    private boolean isPaused;
    private Paint paint;
    int activeRow2 = -1;
    private int currentSignIndex0;
    int pageHeight;
    private int curSign; // 需要达到的播放次数
    private boolean isMove;
    private int beginQueIndex;
    private float totalRowHeight;
    private float lastRowSpacing;
    private long animStartTime;
    private long animElapsedTime;
    private int beginBarIndex;
    private int endBarIndex;
    private boolean startImgDoAnimation;
    private RectF topRect = new RectF();
    private Paint highlightPaint;
    private int contentWidth; // 内容区域宽度
    long pauseTimestamp = 0;
    boolean resetPending = false;
    private boolean tickPending;
    private int limitStage;
    private boolean limitReached; // 浏览限制是否已达成
    /**
     * The cursor line is left out only when both cursorHidden and cursorHideConfirmed are true.
     */
    private boolean cursorHidden;
    private boolean cursorHideConfirmed;
    private float secondaryOffset;
    private float secondaryScale;
    private boolean scrollEnabled;
    private volatile boolean audioPlaying;
    private float lastTouchX;
    int stepCount = 0;
    private int lastScrollX = 0;
    /**
     * Accumulated in onDraw from the wall-clock time between frames.
     */
    public long browseTime = 0; // 浏览时长（毫秒）
    long lastFrameTime = 0; // 上一帧时间
    int frameCounter = 0; // 帧计数器
    public int pageMode;
    RectF curBarRect; // 当前小节矩形
    /**
     * When set, parseJsonData returns the parsed page count and leaves the drawers untouched.
     */
    private boolean parseOnly; // 只解析数据，不绑定到小节视图
    private boolean isPauseCleared;
    private boolean initFlag;
    public final int musicFirst = 0;
    public final int musicSecond = 1;
    int selectedRow = -1;
    int selectedPage = -1;
    int selectedBar = -1;
    int loopStartRow = -1;
    int loopStartBar = -1;
    int loopEndRow = -1;
    int loopEndBar = -1;
    private long endTime = 0L;
    private Paint textPaint;

    /**
     * Resets the repeat and loop bookkeeping fields to -1 before initView. The other constructors
     * skip this reset.
     */
    public FollowTimePractiseXXXView(Context context) {
        super(context);
        STATE_IDLE = 0;
        STATE_ACTIVE = 1;
        activePage = -1;
        activeRow = -1;
        activeBar = -1;
        lineStep = 1;
        currentRow = -1;
        startBar = -1;
        endBar = -1;
        targetRow = -1;
        barIndexes = new ArrayList<>();
        barModels = new ArrayList<>();
        signModels = new ArrayList<>();
        lowThreshold = 0.5F;
        midThreshold = 0.85F;
        highThreshold = 0.95F;
        pageAnims = new ArrayList<>();
        rowAnims = new ArrayList<>();
        markIndex1 = -1;
        boundsRect = new RectF();
        vsyncReceived = false;
        initView(context);
    }

    /**
     * Layout-inflation constructor. It sets only activeBar to -1 and leaves activePage, activeRow,
     * currentRow and the other ints at their field initializers.
     */
    public FollowTimePractiseXXXView(Context context, AttributeSet attrs) {
        super(context, attrs);
        activeBar = -1;
        STATE_IDLE = 0;
        STATE_ACTIVE = 1;
        initView(context);
    }

    /**
     * initFlag is stored, but initView then runs the same way as in the other constructors.
     */
    public FollowTimePractiseXXXView(Context context, boolean flag) {
        super(context);
        STATE_IDLE = 0;
        STATE_ACTIVE = 1;
        initFlag = flag;
        initView(context);
    }

    /**
     * 取前一个音符：优先取本小节内的上一个，否则取上一小节的最后一个
     */
    private MusicSignIPBSignModel findPrevSign(int curBar, int curSign, List<MusicSignIPBarModel> barModels, List<MusicSignIPBSignModel> signModels) {
        int prevSignIndex = curSign - 1;
        MusicSignIPBSignModel prevMusicSignIPBSignModel = null;
        // curSign is the index the new sign will take in its bar's own list, which is what
        // signModels is here, so while it is above 0 the previous sign is in that list. For the
        // first sign of bar 5, curSign is 0 and the last sign of barModels entry 4 is returned.
        if (prevSignIndex >= 0 && signModels.size() > prevSignIndex) {
            prevMusicSignIPBSignModel = signModels.get(prevSignIndex);
        } else {
            int prevBar = curBar - 1;
            if (prevBar >= 0 && barModels.size() > prevBar) {
                MusicSignIPBarModel musicSignIPBarModel = barModels.get(prevBar);
                if (musicSignIPBarModel != null) {
                    List<MusicSignIPBSignModel> modelList = musicSignIPBarModel.getMusicSignIPBSignModelList();
                    if (modelList != null && modelList.size() > 0) {
                        //上一小节的最后一个音符
                        MusicSignIPBSignModel tempModel = modelList.get(modelList.size() - 1);
                        prevMusicSignIPBSignModel = tempModel;
                    }
                }
            }
        }
        return prevMusicSignIPBSignModel;
    }

    /**
     * Returns the bar before curBar from the list parsed so far, or null for bar 0, an
     * out-of-range index or a null entry; for bar 6 it returns entry 5. The parse steps use it to
     * inherit divisions, time signature, tempo and layout from the previous bar.
     */
    private MusicSignIPBarModel findBarModel(int curBar, List<MusicSignIPBarModel> barModels) {
        int prevBar = curBar - 1;
        if (prevBar >= 0 && barModels != null && barModels.size() > prevBar) {
            MusicSignIPBarModel musicSignIPBarModel = barModels.get(prevBar);
            if (musicSignIPBarModel != null) {
                return musicSignIPBarModel;
            }
        }
        return null;
    }

    //判断指定的行是否需要动画
    private boolean isRowNeedAnim(int posCurIndex) {
        // An index past the end of rowAnims, or a null entry, counts as no animation.
        if (rowAnims != null && posCurIndex < rowAnims.size()) {
            FTPRowAnimModel currentPageModel = rowAnims.get(posCurIndex);
            if (currentPageModel != null) {
                return currentPageModel.isNeedAnim();
            }
        }
        return false;
    }

    /**
     * Returns null when the page or row index is out of range or a list is missing, because the
     * exception is caught.
     */
    private MusicSignIPRowModel getRowModel(int curPage, int curRowIndex) {
        MusicSignIPRowModel musicSignIPRowModel = null;
        try {
            musicSignIPRowModel = scoreModel.getMusicSignImagePageModels().get(curPage).getMusicSignIPRowModelList().get(curRowIndex);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return musicSignIPRowModel;
    }

    /**
     * Returns the tempo from the sound element's in_attributes, or 0 when the object is null or
     * has no in_attributes.
     */
    private double getTempo(JSONObject jsonObj) {
        double tempo = 0;
        if (null != jsonObj && jsonObj.has("in_attributes")) {
            JSONObject jsonObject = jsonObj.optJSONObject("in_attributes");
            tempo = jsonObject.optDouble("tempo", 0);
            Logger.debug("getTempoBySound：" + tempo);
        }
        return tempo;
    }

    /**
     * 判断所在的界面的指定的行区域
     */
    private MusicSignIPRowModel findRowAt(float canvasX, float canvasY, int curPage) {
        // Returns the first row whose box, edges included, contains the point. Coordinates are
        // whole-canvas, so the caller adds the page offset to the touch x first. Returns null when
        // no row matches or an exception is caught.
        MusicSignIPRowModel sourceRowCard = null;
        try {
            if (scoreModel != null) {
                List<MusicSignImagePageModel> musicSignImagePageModels = scoreModel.getMusicSignImagePageModels();
                if (musicSignImagePageModels != null && musicSignImagePageModels.size() > curPage) {
                    MusicSignImagePageModel musicSignImagePageModel = musicSignImagePageModels.get(curPage);
                    if (musicSignImagePageModel != null) {
                        List<MusicSignIPRowModel> musicSignIPRowModelList = musicSignImagePageModel.getMusicSignIPRowModelList();
                        if (musicSignIPRowModelList != null && musicSignIPRowModelList.size() > 0) {
                            //音乐行模型的集合数据
                            for (int i = 0; i < musicSignIPRowModelList.size(); i++) {
                                MusicSignIPRowModel musicSignIPRowModel = musicSignIPRowModelList.get(i);
                                if (musicSignIPRowModel != null) {
                                    float rowStartX = musicSignIPRowModel.getStartRowX();
                                    float rowStartY = musicSignIPRowModel.getStartRowY();
                                    float rowEndX = musicSignIPRowModel.getEndRowX();
                                    float rowEndY = musicSignIPRowModel.getEndRowY();
                                    Logger.log("点击时[" + canvasX + "," + canvasY + "]横开始" + rowStartX + "纵开始" + rowStartY + "横结束" + rowEndX + "纵结束" + rowEndY);
                                    //点击落在该行的区域内
                                    if (canvasX >= rowStartX && canvasX <= rowEndX && canvasY >= rowStartY && canvasY <= rowEndY) {
                                        Logger.log("点击了行模型" + musicSignIPRowModel.toString());
                                        return musicSignIPRowModel;
                                    } else {
                                        if (canvasX < rowStartX) {
                                            Logger.log("点击时[" + canvasX + "," + canvasY + "] rowStartX");
                                        }
                                        if (canvasX > rowEndX) {
                                            Logger.log("点击时[" + canvasX + "," + canvasY + "] rowEndX");
                                        }
                                        if (canvasY < rowStartY) {
                                            Logger.log("点击时[" + canvasX + "," + canvasY + "] rowStartY");
                                        }
                                        if (canvasY > rowEndY) {
                                            Logger.log("点击时[" + canvasX + "," + canvasY + "] rowEndY");
                                        }
                                    }

                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sourceRowCard;
    }

    /**
     * Looks up each bar listed for the row in the score's parsed bar list and returns the first
     * sign whose span [start, start + distance) contains x. The result is the parsed original, not
     * a timeline clone, so its queue position and times are those calculateSequenceTimes gave its
     * first played occurrence.
     */
    private MusicSignIPBSignModel findSignAt(float canvasX, MusicSignIPRowModel musicSignIPRowModel) {
        MusicSignIPBSignModel musicSignIPBSignModel = null;
        try {
            if (musicSignIPRowModel != null) {
                List<Integer> musicSignIPRBarPostionList = musicSignIPRowModel.getMusicSignIPRBarPostionList();
                List<MusicSignIPBarModel> musicSignIPBarModelList = scoreModel.getMusicSignIPBarModelList();
                //寻找该行的小节所在的模型
                if (musicSignIPRBarPostionList != null && musicSignIPBarModelList != null) {
                    for (int i = 0; i < musicSignIPRBarPostionList.size(); i++) {
                        {
                            int postion = musicSignIPRBarPostionList.get(i);
                            if (postion < musicSignIPBarModelList.size()) {
                                MusicSignIPBarModel musicSignIPBarModel = musicSignIPBarModelList.get(postion);
                                if (musicSignIPBarModel != null) {
                                    List<MusicSignIPBSignModel> musicSignIPBSignModelList = musicSignIPBarModel.getMusicSignIPBSignModelList();
                                    if (musicSignIPBSignModelList != null && musicSignIPBarModelList.size() > 0) {
                                        Logger.log("点击小结音符模型" + musicSignIPBSignModelList.toString());
                                        for (int i1 = 0; i1 < musicSignIPBSignModelList.size(); i1++) {
                                            MusicSignIPBSignModel musicSignIPBSignModel2 = musicSignIPBSignModelList.get(i1);
                                            if (musicSignIPBSignModel2 != null) {
                                                float startCanvasX = musicSignIPBSignModel2.getStartCanvasX();
                                                float endCanvasX = startCanvasX + musicSignIPBSignModel2.getDoubleSignDistance();
                                                //第一个音符之前的点击也算作第一个音符
                                                if (musicSignIPBSignModel2.getTotalQuePosition() == 0) {
                                                    Logger.log("当前正在遍历第一行" + canvasX + "sx" + startCanvasX);
                                                    if (canvasX < startCanvasX) {
                                                        musicSignIPBSignModel = musicSignIPBSignModel2;
                                                        return musicSignIPBSignModel;
                                                    }
                                                }
                                                if (canvasX >= startCanvasX && canvasX< endCanvasX) {
                                                    musicSignIPBSignModel = musicSignIPBSignModel2;
                                                    return musicSignIPBSignModel;
                                                }
                                            }
                                        }
                                    }
                                }

                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return musicSignIPBSignModel;
    }

    //获取下一个音符的序号，循环时回到循环起点，结束时返回-1
    private int getNextIndex(int index) {
        // With playCount2 at 0: in loop mode with endQueIndex 14 and firstLoopIndex 10, index 14
        // gives 10. Outside loop mode, index 99 of a 100-sign timeline gives -1, which
        // advanceFrame treats as the end.
        int next;
        if (playCount2 == 0) {
            next = index + 1;
            if (isAnimating) {
                if (next > endQueIndex) {
                    next = firstLoopIndex;
                }
            } else {
                if (next >= signModels.size()) {
                    next = -1;
                }
            }
        } else {
            next = 0;
        }
        return next;
    }

    /**
     * 初始化画笔、区域和手势
     */
    private void initView(Context context) {
        this.context = context;
        flingThreshold = 1000;
        cursorPaint = new Paint();
        cursorPaint.setAntiAlias(true);
        cursorPaint.setColor(0xFFDA6666);
        cursorPaint.setStrokeWidth(10);

        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setColor(0xFFDA6666);

        endMarkerPaint = new Paint();
        endMarkerPaint.setAntiAlias(true);
        endMarkerPaint.setColor(0xFFDA6666);

        pageRect = new RectF();
        rowRect = new RectF();
        barRect = new RectF();
        clipRect2 = new RectF();
        cursorPaint2 = new Paint();
        cursorPaint2.setAntiAlias(true);
        cursorPaint2.setColor(Color.RED);
        cursorPaint2.setStrokeWidth(1);

        circleRadius = 5;
        doubleSignGap = 10;
        gapA = 3;
        gapB = 5;
        gapC = 2.0f;
        // Gesture handling, the touch listener and the playback Timer are set up here, so the
        // Timer ticks from construction on. Until isActive is true, its ticks only reset
        // playStartTime.
        if (!imageLoaded) {
            scroller = new Scroller(context);
            gestureDetector = new GestureDetector(context.getApplicationContext(), new GestureListener());
            setOnTouchListener(this);
            timer = new Timer();
            startPlaybackTimer();
            initialized = true;
        }

    }

    /**
     * Must run after calculateSequenceTimes, because it reads the page-queue positions and
     * pageAnims that method fills, and after setPageData has set pagePaths. It splits signModels
     * into row runs, gives each page stretch the overlay thresholds of its first sign's row, then
     * decides which stretches turn the page.
     */
    private void buildAnimSequence() {
        // An empty timeline builds nothing, and rowAnims keeps its previous content.
        if (signModels.size() < 1) return;
        //换页、换行或往回跳时新建一条行动画
        rowAnims.clear();
        for (int i = 0; i < signModels.size(); i++) {
            MusicSignIPBSignModel musicSignIPBSignModel = signModels.get(i);
            int pagePostion = musicSignIPBSignModel.getPagePosition();
            int curRow = musicSignIPBSignModel.getRowPosition();
            int curBar = musicSignIPBSignModel.getBarPosition();
            int curSign = musicSignIPBSignModel.getSignPostion();

            // curRowTotal is the index the next run would get, so each addRowAnim call appends at
            // its own list index.
            int curRowTotal = rowAnims.size();
            if (i == 0) {
                addRowAnim(curRowTotal, musicSignIPBSignModel, false);
            } else {
                MusicSignIPBSignModel prevSignModel = signModels.get(i - 1);
                int prevPagePostion = prevSignModel.getPagePosition();
                int prevRow = prevSignModel.getRowPosition();
                int prevBar = prevSignModel.getBarPosition();
                int prevSign = prevSignModel.getSignPostion();
                // A page change starts a new run and, through curRowTotal - 1, flags the run
                // before it, the one leading into the page turn. Example: runs 0 and 1 on page 0,
                // then a sign on page 1 creates run 2 and flags run 1.
                if (pagePostion != prevPagePostion) {
                    addRowAnim(curRowTotal, musicSignIPBSignModel, false);
                    curRowTotal = curRowTotal - 1;
                    setRowNeedAnim(curRowTotal, true);//页切换了才是。需要动画滚动的执行
                } else if (curRow != prevRow) {
                    addRowAnim(curRowTotal, musicSignIPBSignModel, false);
                } else if (curBar < prevBar) {
                    // A lower bar or sign index on the same row means a repeat jumped back, so a
                    // new run starts even though the row is unchanged.
                    addRowAnim(curRowTotal, musicSignIPBSignModel, false);
                } else if (curBar == prevBar) {//同一个小结
                    if (curSign < prevSign) {
                        addRowAnim(curRowTotal, musicSignIPBSignModel, false);
                    } else {
                        //顺序播放，归入上一条行动画
                        curRowTotal = curRowTotal - 1;
                        musicSignIPBSignModel.setTotalQueRowPostion(curRowTotal);
                    }
                } else {
                    // A later bar on the same row continues the last run.
                    curRowTotal = curRowTotal - 1;
                    musicSignIPBSignModel.setTotalQueRowPostion(curRowTotal);
                }
            }
        }
        Logger.log("检查属性" + rowAnims.toString());
        //为每一行的起始音符设置页面动画的行区域
        for (int i = 0; i < signModels.size(); i++) {
            MusicSignIPBSignModel musicSignIPBSignModel = signModels.get(i);
            int pagePosition = musicSignIPBSignModel.getPagePosition();
            int pageAnimOrder = musicSignIPBSignModel.getTotalQuePagePostion();
            int curRow = musicSignIPBSignModel.getRowPosition();
            int curBar = musicSignIPBSignModel.getBarPosition();
            int signPostion = musicSignIPBSignModel.getSignPostion();
            float startCanvasX = musicSignIPBSignModel.getStartCanvasX();
            String tempTemp = "我是页面" + pagePosition + "动画序列为" + pageAnimOrder + "最后的行" + curRow + "第" + curBar + "小结的第" + signPostion + "个音符\n ";
            // Signs flagged as starting a page stretch give that stretch the overlay thresholds of
            // their row.
            if (musicSignIPBSignModel.isStartRowSign()) {
                int rowPostion = musicSignIPBSignModel.getTotalQuePagePostion();
                if (rowPostion >= 0 && rowPostion < pageAnims.size()) {
                    Logger.logWithTag(tag, "即将设置页面的行参数" + rowPostion + "其他" + tempTemp);
                    FTPPageAnimModel tempPageAnimModel = pageAnims.get(rowPostion);
                    fillPageRowBounds(pagePosition, curRow, tempPageAnimModel);
                }
            }
        }
        //与下一个页面动画比较，同页不需要翻页动画，并记录下一页的路径
        int size = pageAnims.size();
        for (int i = 0; i < size; i++) {
            FTPPageAnimModel tempFTPRowAnimModel = pageAnims.get(i);
            int pagePosition = tempFTPRowAnimModel.getPagePosition();
            // A stretch turns the page only when the next stretch is on a different page; the last
            // stretch never does. Example: stretches on pages 0, 0 and 1 give false, true, false,
            // and the first two get the image path of the following stretch's page.
            tempFTPRowAnimModel.setNeedAnim(true);
            if (i + 1 < size) {
                int nextPostion = pageAnims.get(i + 1).getPagePosition();//所在的下一个模型的位置
                if (pagePosition == nextPostion) {
                    tempFTPRowAnimModel.setNeedAnim(false);
                }
                if (nextPostion < pagePaths.size()) {
                    String nextPath = pagePaths.get(nextPostion);
                    tempFTPRowAnimModel.setNextPagePath(nextPath);
                }
            } else {//最后一个不需要翻页动画
                tempFTPRowAnimModel.setNeedAnim(false);
            }
        }
        Logger.logWithTag(tag, "打印页面属性" + pageAnims.toString());
    }

    /**
     * 按反复序列依次计算每个小结和音符的起止时间与距离，并收集翻页动画。
     *
     * @return 出错时的描述，成功时为空字符串
     */
    private String calculateSequenceTimes(List<MusicSignIPBarModel> barList, List<MusicSignImagePageModel> pageList) {
        // Each entry of barIndexes must be a valid index into barList; a null bar or a bar without
        // signs returns an error text naming the bar and sequence position.
        try {
            Logger.print("当前的反复序列" + barIndexes.toString());
            // pageAnims is rebuilt on every call, while barModels and signModels are only appended
            // to.
            pageAnims = new ArrayList<>();
            // Running playback time in milliseconds and running cursor distance in pixels along
            // the play order.
            float sequenceTime = 0.0F;
            float sequenceDistance = 0.0F;
            int nextSeqIndex;
            // Each entry of barIndexes is an index into barList, and one bar may appear many
            // times. Every pass appends fresh clones to barModels and signModels. Queue positions
            // are read from the current sizes of those lists, so they start at 0 only when the
            // lists start empty.
            for (int seqIndex = 0; seqIndex < barIndexes.size(); seqIndex = nextSeqIndex) {
                int barIndex = barIndexes.get(seqIndex).intValue();
                nextSeqIndex = seqIndex + 1;
                int nextBarIndex;
                // Neighbour page positions are -1 at either end of the order or for an index
                // outside barList. They decide where page stretches open and close.
                if (nextSeqIndex < barIndexes.size()) {
                    nextBarIndex = barIndexes.get(nextSeqIndex).intValue();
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
                if (prevSeqIndex >= 0) {
                    prevBarIndex = barIndexes.get(prevSeqIndex).intValue();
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
                boolean isLast = seqIndex == barIndexes.size() - 1;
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
                // A bar that both starts and ends a row or page sets both corners of its row's
                // box. A bar that only starts one sets the top-left corner, and a middle bar sets
                // the bottom-right corner only when it ends the row or page. Repeated visits write
                // the same values again.
                if (newPage && endPage || newPage && endRow || newRow && endPage || newRow && endRow) {
                    String error = setRowPosition(pageList, pagePosition, rowPosition, true, startX, startY);
                    if (!TextUtils.isEmpty(error)) {
                        return error;
                    }
                    String error1 = setRowPosition(pageList, pagePosition, rowPosition, false, endX, endY);
                    if (!TextUtils.isEmpty(error1)) {
                        return error1;
                    }
                } else if (!newPage && !newRow) {
                    if (endPage || endRow) {
                        String error = setRowPosition(pageList, pagePosition, rowPosition, false, endX, endY);
                        if (!TextUtils.isEmpty(error)) {
                            return error;
                        }
                    }
                } else {
                    String error = setRowPosition(pageList, pagePosition, rowPosition, true, startX, startY);
                    if (!TextUtils.isEmpty(error)) {
                        return error;
                    }
                }
                float totalTime = bar.getTotalTime();
                float barStartTime = bar.getStartTime();
                // Next timeline index in barModels, which becomes this occurrence's queue
                // position.
                int barQueuePosition = barModels.size();
                // The parsed original keeps the start time and queue position of its first
                // occurrence. They are written only while its start time is still 0, and bar 0 is
                // pinned to 0.
                if (barStartTime == 0.0F) {
                    if (barIndex == 0) {
                        bar.setTotalBarQuePosition(0);
                        bar.setStartTime(0.0F);
                    } else {
                        bar.setTotalBarQuePosition(barQueuePosition);
                        bar.setStartTime(sequenceTime);
                    }
                }
                // Marks the row as the page's last. A missing page or row is only logged.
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
                    // Sign times are the bar's start on the timeline plus the run times of earlier
                    // signs in the bar. Example: a bar starting at 2000 ms with two 500 ms signs
                    // gives 2000 to 2500 and 2500 to 3000.
                    float signStart = barElapsed + sequenceTime;
                    barElapsed += runTime;
                    float signEnd = signStart + runTime;
                    float doubleSignDistance = sign.getDoubleSignDistance();
                    // Distances accumulate the same way, so startDs and endDs measure pixels
                    // travelled along the whole timeline.
                    float signEndDistance = sequenceDistance + doubleSignDistance;
                    int signQueuePosition = signModels.size();
                    // Only closed stretches are in pageAnims, so its size is the index the open
                    // stretch will get when it is added.
                    int pageQueuePosition = pageAnims.size();
                    sign.setTotalQuePagePostion(pageQueuePosition);
                    // 第一个小结或换页后的第一个音符开始新的翻页动画
                    if (isFirst && signIndex == 0) {
                        // A stretch opens on the first sign of the play order, and on the first
                        // sign of a bar whose predecessor in the order is on another page. A
                        // repeat that jumps back within the same page keeps the current stretch
                        // open.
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
                        // A stretch closes on the last sign of the final bar in the order, or of a
                        // bar whose successor is on another page. Its row becomes the only row
                        // allowed to animate.
                        currentPageAnim.setPageEndTime(signEnd);
                        currentPageAnim.setCanAnimRowPositon(rowPosition);
                        pageAnims.add(currentPageAnim);
                    } else if (signIndex == signList.size() - 1
                            && (nextPagePosition != -1 && pagePosition != nextPagePosition)) {
                        currentPageAnim.setPageEndTime(signEnd);
                        currentPageAnim.setCanAnimRowPositon(rowPosition);
                        pageAnims.add(currentPageAnim);
                    }
                    // As with the bar, the original sign keeps the timeline values of its first
                    // occurrence.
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
                    // Each occurrence gets its own clone with this pass's time, queue position and
                    // distances, so repeated bars appear once per pass in signModels.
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
                // The timeline advances by the bar's totalTime from parseBarTiming, the beat
                // length times the beat count.
                sequenceTime += totalTime;
            }
            // Total time and distance of the expanded timeline. Progress values elsewhere divide
            // by this total time.
            MusicSignImageModel musicSignImageModel = scoreModel.getMusicSignImageModel();
            if (musicSignImageModel != null) {
                musicSignImageModel.setTotalTime(sequenceTime);
                musicSignImageModel.setTotalDs(sequenceDistance);
            }
            return "";
        } catch (Exception e) {
            e.printStackTrace();
            return "计算时间出现问题";
        }
    }

    /**
     * -1 means the marker was not found. barIndexes must already exist, because it is cleared
     * in place.
     */
    private void resetRepeatState() {
        // Called at the start of parseScore. activePage, activeRow2, activeBar, lineStep,
        // lastIndex and codaIndex2 are not reset here.
        markIndex = -1;
        markEndIndex = -1;
        jumpIndex = -1;
        segnoIndex = -1;
        jumpTargetIndex = -1;
        toCodaIndex = -1;
        codaIndex = -1;
        dlxIndex = -1;
        barIndexText = "";
        barIndexes.clear();
    }

    /**
     * 记录小结中 sound 的 segno / tocoda / coda 标记位置。
     */
    private void parseJumpSigns(JSONObject barObject, int barIndex) {
        // Only called while cursorLocked is true. tocoda stores the following bar: tocoda on bar 7
        // gives toCodaIndex 8.
        JSONObject soundAttributes = barObject.optJSONObject("sound").optJSONObject("in_attributes");
        if (soundAttributes == null) {
            return;
        }
        if (soundAttributes.has("segno")) {
            this.segnoIndex = barIndex;
        }
        if (soundAttributes.has("tocoda")) {
            toCodaIndex = barIndex + 1;
        }
        if (soundAttributes.has("coda")) {
            codaIndex = barIndex;
        }
    }

    /**
     * The tolerance is Double.MIN_VALUE, so only an exact whole number passes: 120.0 gives true
     * and 120.5 gives false. parseBarMarks uses it to let a fractional sound tempo of at least 30
     * override the metronome.
     */
    public static boolean isWholeNumber(double value) {
        return Math.abs(value - Math.round(value)) < Double.MIN_VALUE;
    }

    /**
     * 确保 measure 字段是一个数组。如果它是一个对象，则将其包裹在数组中。
     */
    private JSONArray ensureMeasureArray(JSONObject partObject, JSONArray measureArray) {
        // Returns null when the part has neither a measure array nor a single measure object. A
        // lone object becomes an array of length 1, so callers can index it like any other.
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
        try {
            MusicSignIPBSignModel barSignModel = getSignModel(currentSignIndex);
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
        // Builds {"note": [...]} for the measure at musicMeasurePosition from every part, tagging
        // each kept note with guidao_p, the part's index. It returns null when no part contributes
        // a note or an exception is caught. A part whose measure count differs from measureCount
        // is skipped, while a null part or a part without measures ends the loop and drops the
        // parts after it.
        String str = tag;
        try {
            JSONArray ipiModelJSONArray = new JSONArray();
            JSONObject ipiModelJSONArray2;
//轨道
            for (int i = 0; i < musicPartArray.size(); i++) {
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
                        if (measureCount != measureArray.length()) {
                            Logger.d("多轨中的第" + i + "轨 小结数量不一");
                        } else {
                            JSONObject musicMeasureObject = measureArray.getJSONObject(musicMeasurePosition);
                            if (musicMeasureObject != null) {
                                JSONObject measureInAttributes = musicMeasureObject.optJSONObject("in_attributes");
                                double attrWidth = measureInAttributes != null ? measureInAttributes.optDouble("width") : 0.0d;
                                double newPageWidth = 0.0d;
                                JSONObject printObject = musicMeasureObject.optJSONObject("print");
                                if (printObject != null) {
                                    JSONObject printInAttributes = printObject.optJSONObject("in_attributes");
                                    if (printInAttributes != null) {
                                        // newPageWidth is 75 when the measure's print starts a new
                                        // page or system, and also for measure 0 when print has no
                                        // in_attributes; otherwise it is 0. It is the fallback x
                                        // handed to fillMissingDefaultX.
                                        double isNewPage = CommonUtils.isEqual("yes", printInAttributes.optString("new_page")) ? 75.0d : 0.0d;
                                        boolean isNewSystem = CommonUtils.isEqual("yes", printInAttributes.optString("new_system"));
                                        double isNewPage2 = isNewPage;
                                        if (isNewSystem) {
                                            isNewPage2 = 75.0d;
                                        }
                                        newPageWidth = isNewPage2;
                                    } else if (musicMeasurePosition == 0) {
                                        newPageWidth = 75.0d;
                                    }
                                }
                                // Divisions are read from each part's first measure and stored
                                // under the part index as text. parseTrackChildCount later finds
                                // them through a note's guidao_p, so a part without divisions in
                                // measure 0 gives -1 there.
                                if (musicMeasurePosition == 0) {
                                    JSONObject attributesObject = musicMeasureObject.optJSONObject("attributes");
                                    if (attributesObject != null) {
                                        int divisionCount = attributesObject.optInt("divisions", 0);
                                        if (divisionCount > 0) {
                                            scoreModel.addChildToDivisionsMap(String.valueOf(i), divisionCount);
                                        }
                                    }
                                }
                                // A measure with a single note object keeps it only when it has
                                // in_attributes; no missing x is filled in for it.
                                if (musicMeasureObject.has("note")) {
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
                                                    // divisions. For 3/4 with divisions 480 that is
                                                    // (3 / 1) * 480 = 1440. For 6/8 it is (6 / 2) *
                                                    // 480 = 1440, and for 2/2 it is (2 / 0.5) * 480 = 1920.
                                                    double timeTypeLength = beatsType / 4.0;
                                                    double measuresCount = beats / timeTypeLength;
                                                    int divisions = musicBarSigleModel.getDivisions();
                                                    // newFinalDoubleX is the bar length in divisions.
                                                    // fillMissingDefaultX receives it as minDuration and
                                                    // the measure width as noteDuration.
                                                    double newFinalDoubleX = (double) (measuresCount * divisions);

                                                    // 补全缺失的 default_x
                                                    JSONObject newFinalNoteObjAttrObj = fillMissingDefaultX(singleNoteObject1InAttrs, i, singleNoteObject1, ipiModelJSONArray1, musicMeasurePosition, attrWidth, newFinalDoubleX, sNoteIndex, newPageWidth);

                                                    if (newFinalNoteObjAttrObj == null) {
                                                        Logger.printTag(str, "获取" + i + "轨音的" + musicMeasurePosition + "小结的音符的" + sNoteIndex + "对象 是有空音符");
                                                    } else if (newFinalNoteObjAttrObj.has("default_x")) {
                                                        singleNoteObject1.put("guidao_p", i);

                                                        boolean isChord = singleNoteObject1.has("chord");

                                                        // Chord notes are never added themselves. When a
                                                        // chord note's x differs from the previous kept
                                                        // note's x, that note gets chord_x, which
                                                        // parseBarNotes uses to widen its same-position
                                                        // tolerance.
                                                        if (isChord) {
                                                            // 和弦音与前一个音符的横坐标不同时记录到前一个音符上
                                                            double currentX = getDefaultX(singleNoteObject1);
                                                            if (currentX >= 0 && ipiModelJSONArray1.length() > 0) {
                                                                // A chord note needs an earlier non-chord note
                                                                // already kept in this part's measure.
                                                                JSONObject prevNote = ipiModelJSONArray1.getJSONObject(ipiModelJSONArray1.length() - 1);
                                                                double prevX = getDefaultX(prevNote);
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
                                    if (ViewUtils.containsIgnoreCase("MuseScore", scoreModel.getSoftwareName()) && musicMeasureObject.has("forward")) {
                                        // For scores from the exporter named in this check, an
                                        // empty measure with a forward element becomes one
                                        // synthetic whole rest of the forward duration, placed at
                                        // x 1 on part 0.
                                        JSONObject ds = musicMeasureObject.getJSONObject("forward");
                                        if (ds != null) {
                                            String restDuration = ds.optString("duration");
                                            if (!TextUtils.isEmpty(restDuration)) {
                                                ipiModelJSONArray2 = new JSONObject();
                                                JSONObject restInAttributes = new JSONObject();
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
                                    int restNum = getMultiRestBarCount(musicMeasurePosition);

                                    // A measure inside a recorded multi-measure rest also gets a
                                    // synthetic whole rest with a fixed duration string; when both
                                    // conditions hold, both rests are added.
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

    /**
     * Loads into animRowDrawer the next-page image of the page stretch the current sign belongs
     * to, then resets the drawer's progress even when nothing was loaded. rowOffset is only
     * logged.
     */
    private void loadOverlayPage(int rowOffset) {
        Logger.print("讲解加载覆盖页面"+currentSignIndex+"当前页"+curPage+"来自"+rowOffset);
        if (animRowDrawer == null || signModels == null || pageAnims == null) return;
        if(currentSignIndex < signModels.size()){
            MusicSignIPBSignModel barSignModel = getSignModel((int) currentSignIndex);
            if (barSignModel != null) {
                int totalQueuePagePostion = barSignModel.getTotalQuePagePostion();
                int pagePosition = barSignModel.getPagePosition();
                int barPosition = barSignModel.getBarPosition();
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

    /**
     * Runs on the Timer thread while the view's lock is held; curMs is the milliseconds since the
     * previous tick. It moves curX by curMs times the current sign's pixels per millisecond, then
     * either wraps the loop, stays in the sign, or hands the overshoot to the next sign. A null
     * sign or any other exception is caught and only logged.
     */
    private void advanceFrame(float curMs) {
        try {
            isRunning = false;
            // 获取当前音符段落
            MusicSignIPBSignModel barSignModel = getSignModel((int) currentSignIndex);
            float startCanvasX = barSignModel.getStartCanvasX();
            float doubleSignDistance = barSignModel.getDoubleSignDistance();
            float barStartY = barSignModel.getBarY();
            // 更新每单位时间移动像素数
            updatePxPerMs(barSignModel.getDoubleSignDistance(), barSignModel.getRunTime());
            // 计算要移动的距离
            float distance = curMs * lineSpacing;
            // Example: a sign 120 pixels wide lasting 600 ms at outSpeed 1 gives 0.2 pixels per
            // ms, so a 1 ms tick moves the cursor 0.2 pixels.
            lastX = distance;
            // cursorVisible is set on the first active tick and by onNoNextBar at the end of the
            // timeline. Either way, this tick puts the cursor back on the first sign.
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
                    MusicSignIPBSignModel newSeg = getSignModel((int) firstLoopIndex);

                    // Reached only when curX passes endMarkerX on the end marker's own row, since
                    // the marker's x means nothing on other rows. The cursor jumps to the loop's
                    // first sign, and listener.onSeekEnd gets that sign's start time.
                    float newCurX = newSeg.getStartCanvasX();
                    curX = newCurX;//荧光位移
                    baseScale2 = newCurX;//画布位移
                    canvasY = newSeg.getBarY();
                    float startTime = newSeg.getStartTime();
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
                    return;
                }

                // Still inside [start, start + distance) of the current sign, so only the canvas
                // position follows.
                if (curX >= startCanvasX && curX < startCanvasX+doubleSignDistance){
                    //在同一小结
                    updateCanvasPos(barSignModel);
                    return;
                }else{
                    //跳到下一小结
                    float v = curX- (startCanvasX + doubleSignDistance);
                    // v is how far the cursor overshot this sign. seekToModel adds it to the next
                    // sign's start x, so no distance is lost between ticks.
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

    /**
     * Starts at most one parse thread at a time, guarded by isParsing. The thread first waits for
     * the drawer-building thread, so barViews is complete when parseJsonData compares page counts.
     * parseJsonData catches its own exceptions, so listener.stop runs after each completed parse,
     * and the catch here covers the join and that call.
     */
    private void parseInBackground(String jsonStr2) {
        if (!isParsing) {
            isParsing = true;

            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {

                        Thread building = buildThread;
                        if (building != null) {
                            building.join();
                        }
                        parseJsonData(jsonStr2);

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
        if (!isBuilding) {
            isBuilding = true;
            buildThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        for (int i = 0; i < pageCount; i++) {
                            String currentPagePath = pagePaths.get(i);
                            String nextPagePath = "";
                            if(i+1<pageCount){
                                nextPagePath = pagePaths.get(i+1);
                            }
                            // Each drawer is placed at x = i * pageWidth, so with 1080-pixel
                            // pages, page 2 starts at 2160. The last page gets an empty next-page
                            // path.
                            int startX = i * pageWidth;
                            int startY = 0;
                            FollowTimePractiseDrawer view = new FollowTimePractiseDrawer(context, i,currentPagePath,nextPagePath, pageWidth,curBar, startX, startY, lastPage, barIndex, barEnd, marginLeft);
                            barViews.add(view);

                        }
                        // Once all drawers exist, the first page is loaded and shown on the
                        // handler's thread.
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
            });
            buildThread.start();
        }
    }

    /**
     * totalRowPosition must equal rowAnims.size() for the stored position to match the run's list
     * index. buildAnimSequence always passes that size.
     */
    private void addRowAnim(int totalRowPosition, MusicSignIPBSignModel sbSignModel,boolean needAnim) {
        FTPRowAnimModel ftpRowAnimModel = new FTPRowAnimModel();
        ftpRowAnimModel.setPagePosition(sbSignModel.getPagePosition());
        ftpRowAnimModel.setTotalQuePosition(sbSignModel.getTotalQuePagePostion());
        ftpRowAnimModel.setRowPostion(sbSignModel.getRowPosition());
        ftpRowAnimModel.setTotalRowPosition(totalRowPosition);
        ftpRowAnimModel.setNeedAnim(needAnim);
        sbSignModel.setTotalQueRowPostion(totalRowPosition);
        rowAnims.add(ftpRowAnimModel);
    }

    /** 重置到起点 */
    private void restartFromBegin(MusicSignIPBSignModel currentModel) {
        try {
            currentSignIndex = 0; // 第一个有效索引
            curX = 0;
            // 获取第一个音符段落
            MusicSignIPBSignModel firstModel = getSignModel((int) currentSignIndex);
            float startCanvasX = firstModel.getStartCanvasX();
            float doubleSignDistance = firstModel.getDoubleSignDistance();
            float barStartY = firstModel.getBarY();

            curX = startCanvasX;
            baseScale2 = startCanvasX;
            canvasY = barStartY;
            setCurBarRect(firstModel);

            // Clearing cursorVisible lets the following ticks advance normally instead of
            // restarting again.
            cursorVisible = false;
            this.currentModel = firstModel;
            // With baseScale2 at the first sign's start x, computeTimeAt yields that sign's start
            // time and sets playbackSpeed from it.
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
        // Loads at most the current page and its two neighbours; refreshNeighborBars frees pages
        // two away in the same direction. Example: on page 4, direction 1 loads only page 5.
        try {
            if (direction == 1) {
                // 向下滚动：只加载下一页
                int nextPage = curPage + 1;
                if (nextPage < pageCount) {
                    FollowTimePractiseDrawer bv = barViews.get(nextPage);
                    bv.loadImage();
                }
            } else if (direction == -1) {
                // 向上滚动：只加载上一页
                int prevPage = curPage - 1;
                if (prevPage >= 0) {
                    FollowTimePractiseDrawer bv = barViews.get(prevPage);
                    bv.loadImage();
                }
            } else {
                // 双向加载（含当前页）
                int nextPage = curPage + 1;
                if (nextPage < pageCount) {
                    FollowTimePractiseDrawer nextBar = barViews.get(nextPage);
                    nextBar.loadImage();
                }
                int curPageInt = curPage;
                if (curPageInt >= 0 && curPageInt < pageCount) {
                    FollowTimePractiseDrawer currentBar = barViews.get(curPageInt);
                    currentBar.loadImage();
                }
                int prevPage = curPage - 1;
                if (prevPage >= 0) {
                    FollowTimePractiseDrawer prevBar = barViews.get(prevPage);
                    prevBar.loadImage();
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
            MusicSignIPBSignModel targetModel = getSignModel((int) currentSignIndex);
            float startCanvasX = targetModel.getStartCanvasX();
            float doubleSignDistance = targetModel.getDoubleSignDistance();
            float targetTopY = targetModel.getBarY();
            int targetPage = targetModel.getPagePosition();
            float startTime = targetModel.getStartTime();
            // 计算目标 X 坐标
            if((currentTime-startTime)<0){
                // Used while currentTime is still before the target sign's start time: the
                // overshoot is dropped and the cursor waits at the sign's start.
                this.curX = startCanvasX;
                baseScale2 = startCanvasX;
            }else{
                this.curX = startCanvasX + curX;
                baseScale2 = startCanvasX + curX;
            }
            // 更新画布Y坐标
            canvasY = targetTopY;
            // Updates playbackSpeed from the new position; the returned time is not used here.
            long seekProgress = computeTimeAt(targetModel, (int) currentSignIndex);

            // pagePosition is the page of the sign just left. If that is not the shown page, the
            // overlay is reloaded. Otherwise, if the new sign is on another page, the listener is
            // told to change page; if not, the overlay is reloaded for the new sign's stretch.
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
     * Turns the thresholds into x positions on the row. Example: a row from 100 to 500 gives fstSX
     * 300, fstEX 440 and fstDS 140, then secSX 480, secEX 500 and secDS 20. A missing row leaves
     * the stretch unchanged.
     */
    private void fillPageRowBounds(int page, int row, FTPPageAnimModel pageAnimModel) {
        MusicSignIPRowModel musicSignIPRowModel = getRowModel(page, row);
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

    /**
     * Takes the page from the scroller's final x, clamped to the page range. It is called on
     * touch-down, so snapping starts from the settled page.
     */
    private void syncCurPage() {
        int page = getCurPage();
        if (page != curPage) {
            curPage = page;

        }
    }

    /**
     * Reached when getNextIndex returns -1 after the last sign. Playback stops, listener.start is
     * called, and cursorVisible makes the next active tick restart from the first sign.
     */
    private void onNoNextBar() {
        try {
            Logger.e(TAG, "当前再无下个小结了");
            if (listener != null) listener.start();
            isActive = false;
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

                // beatFactor turns the metronome's beat unit into quarter notes per beat. A
                // half-note beat gives 1 / 0.5 = 2, so half = 60 becomes 120; a dotted quarter
                // gives 1 * 1.5, so 60 becomes 90. An unlisted unit gives a factor of -1.
                float noteFactor = getNoteTypeFactor(beatUnit);
                float beatFactor = 1.0F / noteFactor;
                if (metronome.has("beat_unit_dot")) {
                    beatFactor = beatFactor * 1.5F;   // 有附点：×1.5
                }

                // 最终存入 barModel 的是换算后的“每分钟拍数”
                double effectiveBPM = beatFactor * bpm;

                boolean integer = isWholeNumber(speed);
                Logger.d("isInteger："+integer);
                // A sound tempo of at least 30 replaces the converted metronome value only when it
                // is not a whole number.
                if(speed>=30){
                    if(!integer){
                        effectiveBPM = speed;
                    }
                }
                Logger.d("speed000："+effectiveBPM);
                barModel.setBeat_unit(beatUnit);
                barModel.setSpeed(effectiveBPM);
            }
        // The repeat words below are skipped while cursorLocked is set; for such scores
        // parseBarSpeed reads jumps through dlx_ds and parseJumpSigns instead.
        if (cursorLocked) return;
        // 检查是否为 Segno 标记
            boolean segnoFlag = barObj.has("segno");
            if (segnoFlag) segnoIndex = b;

            // 检查是否为 D.S. 标记
            String words = barObj.optString("words");
            String lowerWords = words.toLowerCase();
            // Words are compared lower-cased. Text containing "d.s" marks the D.S. bar; text
            // containing both "to" and "coda" stores the following bar as codaIndex; text equal to
            // "coda" sets codaIndex2.
            if (CommonUtils.containsSafe("d.s", lowerWords)) {
                dlxIndex = b;
            }

            if (ViewUtils.containsIgnoreCase("to",lowerWords)&&ViewUtils.containsIgnoreCase("coda",lowerWords)) {
                codaIndex = b + 1;
                Logger.print("第" + b + "小结 检测到一个跳乌龟起点" + lowerWords);
            }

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
            // v is the fraction of the sign's width already covered. Example: a sign starting at
            // 2000 ms, lasting 500 ms and 100 pixels wide, with baseScale2 40 pixels past its
            // start, gives 2000 + 200 = 2200 ms; playbackSpeed is then 2200 divided by the total
            // time.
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
            // targetModel is the parsed original returned by findSignAt, so its queue position is
            // that of the bar's first played occurrence.
            this.currentSignIndex = (int) targetModel.getTotalQuePosition();
            float startCanvasX = targetModel.getStartCanvasX();
            baseScale2 = startCanvasX;
            curX = startCanvasX;
            float targetTopY = targetModel.getBarY();
            canvasY = targetTopY;
            setCurBarRect(targetModel);
            if(!drawingPaused){
                dragging = true;
            }
            cursorVisible = false;
            float startTime = targetModel.getStartTime();
            // uWTime is the total timeline time, so playbackSpeed becomes a fraction: a sign at
            // 3000 ms of 60000 ms gives 0.05. Audio is paused after the seek, so playback needs
            // another togglePlay.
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
        lineSpacing = segmentWidth / ((float) ((float) segmentDuration / outSpeed));

    }

    /** 设置循环的起点或终点 */
    private void onPositionChanged(MusicSignIPBSignModel targetModel, float uWTime) {
        try {
            notifyPlayState(true);
            stopAudio();
            // The first tap in repeat-mark mode sets the loop start at the tapped sign and seeks
            // there.
            if (!hasStarted) {
                // 第一次：设置起点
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
                if (listener != null)
                    listener.onSeekStart(progress, (long) startTime);
                offsetY = 0;
            } else {
                // 第二次及以后：起点之前则更新起点，否则设置终点
                int newEndIndex = (int) targetModel.getTotalQuePosition();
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

                    MusicSignIPBSignModel leftMSIPBSM = getSignModel((int) firstLoopIndex);
                    float leftStart = leftMSIPBSM.getStartTime();
                    float leftUnit = leftMSIPBSM.getRunTime();
                    float leftEnd = leftMSIPBSM.getEndTime();

                    rangeStart = (long) (leftStart * 1000);
                    Logger.d("======leftMSIPBSM:"+"startTime:"+leftStart+"runTime:"+leftUnit+"endTime:"+leftEnd);
                    if(callback!=null)callback.setRangeStart(rangeStart);

                } else {
                    endQueIndex = newEndIndex;
                    activeRow = targetModel.getPagePosition();

                    float rightBoundary = targetModel.getStartCanvasX() + targetModel.getDoubleSignDistance();
                    // v is the total marker width, 30 pixels with the values set in initView, so
                    // the end marker finishes at the sign's right edge.
                    float v = circleRadius * 2 + gapC + gapA + gapB + doubleSignGap;
                    endMarkerX = rightBoundary - v;
                    endMarkerY = targetModel.getBarY();
                    cursorSpeed = endMarkerY;
                    endMarkSet = true;
                    MusicSignIPBSignModel rightMSIPBSM = getSignModel((int) endQueIndex);
                    rightMSIPBSM.getStartTime();
                    float rightEnd = rightMSIPBSM.getEndTime();

                    // The loop ends at the end time of its last sign, multiplied by 1000 for
                    // callback.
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

            // Marks lastSeg as a start and firstSeg as an end, and clears their row and page start
            // and end flags. parseSign passes the previous sign as firstSeg and the new sign as
            // lastSeg.
            lastSeg.setStart(true);
            lastSeg.setStartRowSign(false);
            lastSeg.setStartPageSign(false);
            firstSeg.setEnd(true);
            firstSeg.setEndRowSign(false);
            firstSeg.setEndPageSign(false);

    }

    /**
     * 解析页面属性
     */
    private String parsePageLayout(JSONObject rootObject) {
        try {
            // The software name comes from the first element of a software array or, failing that,
            // from a plain software string. Later steps compare it by substring to switch
            // behaviour.
            JSONObject identificationObject = rootObject.optJSONObject("identification");
            String softwareName = "";
            if (identificationObject != null) {
                JSONObject encodingObject = identificationObject.optJSONObject("encoding");
                if (encodingObject != null) {
                    try {
                        JSONArray supportsArray = encodingObject.optJSONArray("software");
                        softwareName = (supportsArray != null && supportsArray.length() > 0) ? supportsArray.getString(0) : "";
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (TextUtils.isEmpty(softwareName)) {
                        //software 也可能是字符串
                        try {
                            softwareName = encodingObject.optString("software");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    scoreModel.setSoftwareName(softwareName);

                }
            }
            Logger.log("当前软件是" + scoreModel.getSoftwareName());
            JSONObject defaultsObject = rootObject.optJSONObject("defaults");
            if (defaultsObject == null) {
                return "解析图片基础属性出错了";
            }
            defaultsObject.optJSONObject("scaling");
            //行高
            float rowHigh = 40 ;
            //吉他谱的行高从 row_h 读取
            if (ViewUtils.containsIgnoreCase("guitar", scoreModel.getSoftwareName())) {
                // Scores whose software name contains "guitar" switch cursorLocked on and take
                // their row height from row_h. row_h must exist: getDouble throws without it, and
                // the catch turns that into the error text.
                rowHigh = (float) defaultsObject.getDouble("row_h");
                cursorLocked = true;
            }
            JSONObject pageLayoutObject = defaultsObject.optJSONObject("page_layout");
            if (pageLayoutObject == null) {
                return "解析图片基础属性出错了";
            }
            MusicSignImageModel imageModel = new MusicSignImageModel();
            //原 始页面的宽高
            float page_width = (float) pageLayoutObject.optDouble("page_width", 0f);
            float page_height = (float) pageLayoutObject.optDouble("page_height", 0f);
            //视图宽度
            float screenWidth = viewWidth;
            //屏幕宽度和原始宽度的比例
            float src_scale = (float) (screenWidth / page_width);
            // src_scale maps score units to view pixels: a 1080-pixel view and a page_width of
            // 1200 give 0.9. It is 0 when the view has not been laid out yet, and every margin and
            // position below is multiplied by it.
            imageModel.setSrc_scale(src_scale);
            imageModel.setPage_width(page_width);
            imageModel.setPage_height(page_height);
            JSONObject pageMarginsObject = pageLayoutObject.optJSONObject("page_margins");
            //页面缩放比 =屏幕宽度/原图宽度
            //所以这里计算margin缩放实际在屏幕上显示的
            if (pageMarginsObject != null) {
                float left_margin = (float) pageMarginsObject.optDouble("left_margin", 0f) * src_scale;
                float top_margin = (float) pageMarginsObject.optDouble("top_margin", 0f) * src_scale;
                float right_margin = (float) pageMarginsObject.optDouble("right_margin", 0f) * src_scale;
                float bottom_margin = (float) pageMarginsObject.optDouble("bottom_margin", 0f) * src_scale;
                imageModel.setLeft_margin(left_margin);
                imageModel.setTop_margin(top_margin);
                imageModel.setRight_margin(right_margin);
                imageModel.setBottom_margin(bottom_margin);
            }
            imageModel.setSourseData(pageLayoutObject.toString());
            //行高按缩放比换算
            this.barWidth = rowHigh * src_scale;
            //默认小节间距
            this.defaultSpacing = 75f * src_scale;
            //当前的行高
            imageModel.setRowHight(rowHigh * src_scale);
            // System layout values become the default row margins that parseBarPageAttributes uses
            // when a bar has none of its own.
            JSONObject systemLayoutObject = defaultsObject.optJSONObject("system_layout");
            if (systemLayoutObject != null) {
                if (systemLayoutObject.has("top_system_distance")) {
                    float top_system_distance = (float) systemLayoutObject.optDouble("top_system_distance", 0f) * src_scale;
                    imageModel.setTop_finale_magain(top_system_distance);
                }
                JSONObject system_marginsObject = systemLayoutObject.optJSONObject("system_margins");
                if (system_marginsObject != null) {
                    float finale_magain_left = (float) system_marginsObject.optDouble("left_margin", 0f) * src_scale;
                    float finale_magain_right = (float) system_marginsObject.optDouble("right_margin", 0f) * src_scale;
                    imageModel.setLeft_finale_magain(finale_magain_left);
                    imageModel.setRight_finale_magain(finale_magain_right);
                }
            }
            scoreModel.setMusicSignImageModel(imageModel);
            return "";
        } catch (Exception e) {
            e.printStackTrace();
            return "解析图片基础属性出错了";
        }
    }

    private void setRowNeedAnim(int index, boolean enable) {
        if (rowAnims == null || index >= rowAnims.size()) {
            return;
        }
        FTPRowAnimModel animModel = rowAnims.get(index);
        if (animModel != null) {
            animModel.setNeedAnim(enable);
        }
    }

    /**
     * 设置行的坐标，isFirst 为 true 时设置起点，否则设置终点
     */
    private String setRowPosition(List<MusicSignImagePageModel> pageModels, int index, int row, boolean isFirst, float startX, float startY) {
        try {
            // Returns an error text naming the page or row when either is out of range or null.
            if (pageModels.size() <= index) {
                return "页面" + index + "坐标有误,需检查";
            }
            MusicSignImagePageModel pageModel = pageModels.get(index);
            if (pageModel == null) {
                return "页面" + index + "数据有误,需检查";
            }
            List<MusicSignIPRowModel> rowModels = pageModel.getMusicSignIPRowModelList();
            if (rowModels == null || rowModels.size() <= row) {
                return "行" + row + "数据在" + index + "有误,需检查";
            }
            MusicSignIPRowModel rowModel = rowModels.get(row);
            if (rowModel == null) {
                return "行" + row + "数据在" + index + "空数据,需检查";
            }
            if (isFirst) {
                rowModel.setStartRowX(startX);
                rowModel.setStartRowY(startY);
            } else {
                rowModel.setEndRowX(startX);
                rowModel.setEndRowY(startY);
            }
            return "";
        } catch (Exception e) {
            e.printStackTrace();
            return "设置行坐标失败";
        }
    }

    /**
     * 解析小结的拍号，计算每拍和每小节的时长
     */
    private String parseBarTiming(int trackNo, JSONObject rootObject, float xxSpace, MusicSignIPBarModel itemModel, List<MusicSignIPBarModel> modelList) {
        try {
            double speed = itemModel.getSpeed();
            //播放的速度 一拍计算的，
            if (speed <= 0) {
                Logger.error(tag, "小结" + trackNo + "的速度为空了");
            }
            JSONObject attributes = rootObject.optJSONObject("attributes");
            if (attributes != null) {
                // Divisions, beats and beat type come from the bar's attributes when present.
                // Otherwise each is copied from the previous bar, and bar 0 without them keeps the
                // model's own values.
                int divisions = attributes.optInt("divisions", 0);

                if (divisions > 0) {
                    itemModel.setDivisions(divisions);
                } else {
                    //如果解析不到默认找到上一个
                    MusicSignIPBarModel itemByIndex = findBarModel(trackNo, modelList);
                    if (itemByIndex != null) {
                        itemModel.setDivisions(itemByIndex.getDivisions());
                    }
                }
                JSONObject time = attributes.optJSONObject("time");
                if (time != null) {
                    //每小节拍数(比如4/4中的第一个4)
                    int beats = time.optInt("beats", 0);
                    //拍号分母
                    int beat_type = time.optInt("beat_type", 0);
                    itemModel.setBeats(beats);
                    itemModel.setBeatsType(beat_type);
                    //每拍占用时间 (ms)
                    float pause_time = beatDurationMs(beat_type, speed);
                    // beatDurationMs gives the beat length for the bar's speed: 3/4 at 120 gives
                    // 500 ms per beat and a 1500 ms bar, and 6/8 at 120 gives 250 ms per beat and
                    // also a 1500 ms bar.
                    itemModel.setPauseTime(pause_time);
                    //每小节总时长
                    float totalTime = pause_time * beats;
                    itemModel.setTotalTime(totalTime);
                } else {
                    //处理同上
                    MusicSignIPBarModel itemByIndex = findBarModel(trackNo, modelList);
                    if (itemByIndex != null) {
                        //每小节拍数(比如4/4中的第一个4)
                        int beats = itemByIndex.getBeats();
                        //拍号分母
                        int beat_type = itemByIndex.getBeatsType();
                        itemModel.setBeats(beats);
                        itemModel.setBeatsType(beat_type);
                        //每拍占用时间 (ms)
                        float pause_time = beatDurationMs(beat_type, speed);
                        itemModel.setPauseTime(pause_time);
                        //每小节总时长
                        float totalTime = pause_time * beats;
                        itemModel.setTotalTime(totalTime);
                    }
                }
            } else {
                //沿用上一个小节的值
                MusicSignIPBarModel lastModel = findBarModel(trackNo, modelList);
                if (lastModel != null) {
                    //设置有多少分音符
                    itemModel.setDivisions(lastModel.getDivisions());
                    // 拍子是几
                    int beats = lastModel.getBeats();
                    //拍号分母
                    int beat_type = lastModel.getBeatsType();
                    itemModel.setBeats(beats);
                    itemModel.setBeatsType(beat_type);
                    //每拍占用时间 (ms)
                    float pause_time = beatDurationMs(beat_type, speed);
                    itemModel.setPauseTime(pause_time);
                    float totalTime = pause_time * beats;
                    itemModel.setTotalTime(totalTime);
                }
            }

            return "";
        } catch (Exception e) {
            e.printStackTrace();
            return "解析小结节奏拍速度属性失败";
        }
    }

    /**
     * MuseScore 导出的音符缺少 default_x 时，补一个估算的坐标
     */
    private JSONObject fillMissingDefaultX(JSONObject jDefaultX, int i, JSONObject note, JSONArray noteArray,
                                           int trackNo, double noteDuration, double minDuration, int j, double xxSpace) {
        //检测是否有需要重新赋值的值
        if (ViewUtils.containsIgnoreCase("MuseScore", scoreModel.getSoftwareName())) {
            // Applies only to the exporter named in the check, only to part 0, and only when the
            // note has no in_attributes. A note without a positive duration or without a type is
            // left alone.
            if (jDefaultX == null && i == 0) {
                try {
                    int duration = note.optInt("duration");
                    String type = note.optString("type");
                    String voice = note.optString("voice");
                    Logger.log("检查到第" + trackNo + "小结" + j + "音符缺少了坐标" + " 时值是" + duration + "类型是" + type + "小结原始宽" + noteDuration + "头距离" + xxSpace + "单位时间值" + minDuration);
                    //时值需要不为空
                    if (duration <= 0) {
                        return jDefaultX;
                    }
                    if (TextUtils.isEmpty(type)) {
                        return jDefaultX;
                    }
                    jDefaultX = new JSONObject();
                    if (j > 0) {
                        //按上一个音符的坐标和时值推算
                        if (noteArray.length() > 0) {
                            JSONObject item = noteArray.getJSONObject(noteArray.length() - 1);
                            int duration2 = item.optInt("duration");
                            String voice2 = item.optString("voice");
                            // lastDuration spreads the previous note over the measure width minus
                            // the lead space, in proportion to its share of the bar. Example: 3/4
                            // with 480 divisions gives 1440; a previous note of 480 in a 300-wide
                            // measure with 75 lead space places this note 480 / 1440 * 225 = 75 to
                            // its right.
                            double lastDuration = duration2 / minDuration * (noteDuration - xxSpace);
                            //同一声部才按上一个音符推算
                            if (CommonUtils.isEqualOrBothEmpty(voice2, voice)) {
                                double x = getDefaultX(item);
                                Logger.log("检查到第" + trackNo + "小结" + j + "音符缺少了坐标" + " 即将重新赋值距离"
                                        + lastDuration + "头坐标" + x);
                                jDefaultX.put("default_x", x + lastDuration);
                            } else {
                                //给于默认的
                                if (xxSpace > 0) {
                                    // Without a same-voice previous note, the lead space is used,
                                    // or 10 when the lead space is 0.
                                    jDefaultX.put("default_x", xxSpace);
                                } else {
                                    jDefaultX.put("default_x", 10);
                                }
                            }

                        } else {
                            //给于默认的
                            if (xxSpace > 0) {
                                jDefaultX.put("default_x", xxSpace);
                            } else {
                                jDefaultX.put("default_x", 10);
                            }
                        }
                    } else {
                        //给于默认的
                        if (xxSpace > 0) {
                            jDefaultX.put("default_x", xxSpace);
                        } else {
                            jDefaultX.put("default_x", 10);
                        }
                    }
                    // The filled attributes are written back into the note, so later reads of
                    // in_attributes see them.
                    note.put("in_attributes", jDefaultX);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return jDefaultX;
    }

    /**
     * 解析小结的反复属性，存在段落反复时展开小结的播放顺序
     */
    private String parseBarRepeat(int trackNo, JSONObject rooObject, float xxSpace, MusicSignIPBarModel barModel, List<MusicSignIPBarModel> list) {
        try {
            if (trackNo == 0) {
                barIndexText = trackNo + "";
            } else {
                barIndexText += "," + trackNo;
            }
            // Every bar is appended once in score order before its barlines are read, so the
            // replays parseRepeatMark appends come right after the bar that closes the repeat.
            barIndexes.add(trackNo);
            JSONObject jrepeat = rooObject.optJSONObject("barline");
            if (jrepeat != null) {
                parseRepeatMark(trackNo, jrepeat, barModel);
            } else {
                JSONArray barlineArray = rooObject.optJSONArray("barline");
                if (barlineArray != null) {
                    for (int j = 0; j < barlineArray.length(); j++) {
                        JSONObject item = barlineArray.optJSONObject(j);
                        if (item != null) {
                            parseRepeatMark(trackNo, item, barModel);
                        }
                    }
                }
            }
            //没有段落反复起点时不处理
            if (this.segnoIndex == -1) {
                return "";
            }
            //没有跳转标记时不处理
            if (dlxIndex == -1) {
                return "";
            }
            // Reaching this point means both a segno and a D.S. bar have been seen. Both are
            // cleared at the end, so each D.S. is expanded once.
            List<Integer> topSub1 = null;
            //如果是存在跳尾的情况，又存在段反复的情况，lastIndex需要重置一次
            if (this.lastIndex > 0) {
                // A backward repeat recorded in lastIndex first gets segno to lastIndex replayed,
                // and the segno replay then starts after it: segno 2 and lastIndex 5 append 2 to 5
                // and move the start to 6.
                topSub1 = new ArrayList<>();
                for (int k = segnoIndex; k <= this.lastIndex; k++) {
                    topSub1.add(k);
                }
                segnoIndex = this.lastIndex + 1;
                //重置尾
                this.lastIndex = -1;
            }
            //查找段落反复起点在列表中的位置
            int segnoPosition = -1;
            // Positions are looked up in barIndexes, which may already contain replays, so the
            // first occurrence is used.
            for (int k = 0; k < barIndexes.size(); k++) {
                if (barIndexes.get(k) == segnoIndex) {
                    segnoPosition = k;
                    break;
                }
            }
            List<Integer> topSub2 = null;
            int codaPosition = -1;
            if (codaIndex != -1) {
                for (int k = 0; k < barIndexes.size(); k++) {
                    if (barIndexes.get(k) == codaIndex) {
                        codaPosition = k;
                        break;
                    }
                }
                codaIndex = -1;
                codaIndex2 = -1;
            }
            if (segnoPosition != -1) {
                if (codaPosition != -1) {
                    // With a coda, the replay covers positions from the segno up to the coda, coda
                    // excluded. A segno at bar 2 and a coda at bar 6, in an order without earlier
                    // replays, append 2, 3, 4 and 5. An index below segnoIndex in that span
                    // throws, and the catch turns that into the repeat error text.
                    if (codaPosition > segnoPosition) {
                        topSub2 = new ArrayList<>();
                        for (int k = segnoPosition; k < codaPosition; k++) {
                            int index = barIndexes.get(k);
                            if (index < segnoIndex) {
                                Logger.log("第" + trackNo + "小结时，存在段落反复 当前错位小反复结束的位置 " + index + "mk=" + k + "startDsRepeat" + segnoIndex);
                                throw new NullPointerException();
                            } else if (index > -1) {
                                topSub2.add(index);
                            }
                        }
                    }
                } else {
                    // The copy is needed because subList is a live view of barIndexes, and
                    // appending that view to the same list would fail. Example: bars 0 to 9 with
                    // the segno at bar 3 and no coda give segnoPosition = 3, so bars 3 to 9 are appended
                    // again.
                    topSub2 = new ArrayList<>(barIndexes.subList(segnoPosition, barIndexes.size()));
                }
                if (topSub1 != null && topSub1.size() > 0) {
                    barIndexes.addAll(topSub1);
                }
                //把段落反复的小结追加到末尾
                if (topSub2 != null && topSub2.size() > 0) {
                    barIndexes.addAll(topSub2);
                }
                Logger.log("存在段落反复" + barIndexes.toString());
            }
            this.segnoIndex = -1;
            this.dlxIndex = -1;
            return "";
        } catch (Exception e) {
            e.printStackTrace();
            return "解析小结反复属性失败";
        }
    }

    /**
     * 启动播放计时器，每毫秒推进一次播放进度
     */
    private void startPlaybackTimer() {
        // Runs on the Timer's own thread, first after a 500 ms delay and then every millisecond at
        // a fixed rate.
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                // delta is the real time since the previous tick in milliseconds, measured with
                // nanoTime.
                long newUpdateTime = System.nanoTime();
                if (lastUpdateTime == 0) {
                    lastUpdateTime = newUpdateTime;  // 第一次运行时初始化
                }
                // 计算时间差，单位为毫秒
                float delta = (newUpdateTime - lastUpdateTime) / 1_000_000f;
                // While playing: push the progress fraction to the listener, restart on the first
                // tick, and drop the cursor-visible state left by a seek.
                if (isActive) {
                    if (listener != null) {
                        listener.setSpeed(playbackSpeed);
                    }
                    if (firstPlay) {
                        firstPlay = false;
                        cursorVisible = true;
                    }
                    if (dragging) {
                        dragging = false;
                        cursorVisible = false;
                    }
                    //开始播放，更新位置
                    if (callback != null && lastTimestamp > 0) {
                        // playStartTime remembers the last position taken from the player. While
                        // the player keeps reporting that position, currentTime grows by delta; a
                        // new report resets currentTime to it. handleTouchPosition takes the same
                        // lock, so taps and cursor moves do not interleave.
                        synchronized (FollowTimePractiseXXXView.this) {
                        if (playStartTime == 0) {
                            currentTime = playStartTime = lastTimestamp;
                        } else {
                            if (playStartTime == lastTimestamp) {
                                currentTime += delta;
                            } else {
                                currentTime = playStartTime = lastTimestamp;
                            }
                        }
                        advanceFrame(delta);
                        }
                    }
                    System.currentTimeMillis();

                } else {
                    //非播放模式回归到谱子开头
                    currentPageIndex = 0;
                    // While stopped, playStartTime is cleared, so the first tick after resuming
                    // resyncs to the player's position.
                    playStartTime = 0;
                }
                lastUpdateTime = newUpdateTime;  // 记录当前时间
            }
        }, 500, 1);
    }

    /**
     * Reads tempo and jump marks for bar i from its direction element, which may be an array or a
     * single object. Each direction's sound tempo is passed to parseBarMarks for every
     * direction_type it holds. If the bar still has speed 0 afterwards, or has no direction at
     * all, it takes speed and beat unit from the previous bar, and a previous speed of 0 is an
     * error. Bar 0 has no previous bar and stays as parsed.
     */
    private String parseBarSpeed(int i, JSONObject jMeasureTotal, float leftfmagain, MusicSignIPBarModel musicSignIPBarModel, List<MusicSignIPBarModel> musicSignIPBarModelList) {
        String error = "";
        try {
            // dlx_ds is honoured only while cursorLocked is set.
            if (cursorLocked) {
                if (jMeasureTotal.has("dlx_ds")) {
                    dlxIndex = i;
                }
            }

            if (jMeasureTotal.has("direction")) {
                JSONArray jDirectionArr = jMeasureTotal.optJSONArray("direction");
                if (jDirectionArr != null) {
                    for (int k = 0; k < jDirectionArr.length(); k++) {
                        JSONObject jDirection = jDirectionArr.optJSONObject(k);
                        if (jDirection == null) {
                            continue;
                        }
                        if (cursorLocked && jDirection.has("sound")) {
                            parseJumpSigns(jDirection, i);
                        }
                        JSONObject jSoundProp = jDirection.optJSONObject("sound");
                        double tempo = getTempo(jSoundProp);
                        if (jDirection.has("direction_type")) {
                            JSONObject jDirectionType;
                            JSONArray jDirectionTypeArr = jDirection.optJSONArray("direction_type");
                            if (jDirectionTypeArr != null) {
                                for (int l = 0; l < jDirectionTypeArr.length(); l++) {
                                    jDirectionType = jDirectionTypeArr.optJSONObject(l);
                                    parseBarMarks(jDirectionType, i, musicSignIPBarModel, tempo);
                                }
                            } else {
                                jDirectionType = jDirection.optJSONObject("direction_type");
                                parseBarMarks(jDirectionType, i, musicSignIPBarModel, tempo);
                            }
                        }
                    }
                    if (musicSignIPBarModel.getSpeed() == 0) {
                        // 寻找之前的小节有没有速度
                        MusicSignIPBarModel prevModel = findBarModel(i, musicSignIPBarModelList);
                        if (prevModel != null) {
                            double prevSpeed = prevModel.getSpeed();
                            if (prevSpeed == 0) {
                                return "解析小结速度属性失败" + "速度为空";
                            }
                            String prevBeatUnit = prevModel.getBeat_unit();
                            musicSignIPBarModel.setSpeed(prevSpeed);
                            musicSignIPBarModel.setBeat_unit(prevBeatUnit);
                        }
                    }
                } else {
                    JSONObject jDirection = jMeasureTotal.optJSONObject("direction");
                    if (jDirection != null) {
                        if (cursorLocked) {
                            if (jMeasureTotal.has("dlx_ds")) {
                                dlxIndex = i;
                            }
                            if (jDirection.has("sound")) {
                                parseJumpSigns(jDirection, i);
                            }
                        }
                        JSONArray jDirectionTypeArr = jDirection.optJSONArray("direction_type");
                        JSONObject jSoundProp = jDirection.optJSONObject("sound");
                        double tempo = getTempo(jSoundProp);
                        if (jDirectionTypeArr != null) {
                            for (int l = 0; l < jDirectionTypeArr.length(); l++) {
                                JSONObject jDirectionType = jDirectionTypeArr.getJSONObject(l);
                                parseBarMarks(jDirectionType, i, musicSignIPBarModel, tempo);
                            }
                        } else {
                            JSONObject jDirectionType = jDirection.optJSONObject("direction_type");
                            parseBarMarks(jDirectionType, i, musicSignIPBarModel, tempo);
                        }
                        if (musicSignIPBarModel.getSpeed() == 0) {
                            // 寻找之前的小节有没有速度
                            MusicSignIPBarModel prevModel = findBarModel(i, musicSignIPBarModelList);
                            if (prevModel != null) {
                                double prevSpeed = prevModel.getSpeed();
                                if (prevSpeed == 0) {
                                    return "解析小结速度属性失败" + "速度为空";
                                }
                                String prevBeatUnit = prevModel.getBeat_unit();
                                musicSignIPBarModel.setSpeed(prevSpeed);
                                musicSignIPBarModel.setBeat_unit(prevBeatUnit);
                            }
                        }
                    }
                }
            } else {
                // 寻找之前的小节有没有速度
                MusicSignIPBarModel prevModel = findBarModel(i, musicSignIPBarModelList);
                if (prevModel != null) {
                    double prevSpeed = prevModel.getSpeed();
                    if (prevSpeed == 0) {
                        return "解析小结速度属性失败" + "速度为空";
                    }
                    String prevBeatUnit = prevModel.getBeat_unit();
                    musicSignIPBarModel.setSpeed(prevSpeed);
                    musicSignIPBarModel.setBeat_unit(prevBeatUnit);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.d("解析小结速度属性出现异常");
            return "解析小结速度属性失败";
        }
        return error;
    }

    /**
     * Reads the bar's number, width and multi-measure-rest range, and on bar 0 the staff line
     * count. Returns an error text when in_attributes is missing or an exception is caught.
     */
    private String parseBarPositionAndWidth(int i, JSONObject jMeasureTotal, float leftfmagain
            , MusicSignIPBarModel musicSignIPBarModel
    ) {
        String error = "小节位置和宽度解析失败";
        try {
            MusicSignImageModel musicSignImageModel = scoreModel.getMusicSignImageModel();
            JSONObject jAttributes = null;
            JSONObject jBasicProp = jMeasureTotal.optJSONObject("attributes");
            if (jBasicProp != null) {
                JSONObject jMeasureStyle = jBasicProp.optJSONObject("measure_style");
                if (jMeasureStyle != null) {
                    int multiple_rest = jMeasureStyle.optInt("multiple_rest", 0);
                    // A multiple_rest of n on bar i covers bars i to i + n - 1. The list is
                    // emptied only when bar 0 itself starts such a rest.
                    if (multiple_rest > 0) {
                        if (i == 0) {
                            scoreModel.resetMutliRestList();
                        }
                        FTPMutliRestModel curRestModel = new FTPMutliRestModel();
                        curRestModel.setStartBarP(i);
                        curRestModel.setNumBar(multiple_rest);
                        curRestModel.setEndBarP(i + multiple_rest - 1);
                        scoreModel.addItemToMutliRestList(curRestModel);
                    }
                }
            }
            jAttributes = jMeasureTotal.optJSONObject("in_attributes");

            if (jAttributes != null) {
                musicSignIPBarModel.setPosition(jAttributes.optInt("number", i+1));
                musicSignIPBarModel.setIndexSrc(i);
                float curWidth = (float) jAttributes.optDouble("width", 0);
                // A bar inside a multi-measure rest gets an equal share of the rest's width: width
                // 400 over 4 bars at scale 0.9 gives 90 pixels.
                int restBarNum = getMultiRestBarCount(i);
                if (restBarNum > 0) {
                    curWidth = curWidth / restBarNum;
                }
                float width = curWidth * leftfmagain;
                musicSignIPBarModel.setWidth(width);
                error = "";
            } else {
                error = "小节基础参数缺失";
            }

            if (i == 0) {
                // 第一个小结进行单线谱判断
                JSONObject jBasicProp2 = jMeasureTotal.optJSONObject("attributes");
                if (jBasicProp2 != null) {
                    JSONObject jStaffDetails = jBasicProp2.optJSONObject("staff_details");
                    if (jStaffDetails != null) {
                        String staff_lines = jStaffDetails.optString("staff_lines");
                        // A single-line staff on bar 0 sets hasAudio, which moves bar y positions
                        // up by part of the row height in parseBarPageAttributes.
                        if (CommonUtils.isEqualOrBothEmpty(staff_lines, "1")) {
                            // 属于单线谱
                            hasAudio = true;
                        }
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return error;
    }

    /**
     * Places bar i on a page and row and computes its canvas box. With a print element, the bar
     * opens a page when measure_numbering is system or new_page is yes, and opens a row on the
     * last page when new_system is yes; bar 0 with print but no in_attributes is treated as
     * new_page. Without print, the bar continues the previous bar's row at its end x and y. Page
     * and row models collect the bar indices they contain.
     */
    private String parseBarPageAttributes(int i,
                                          JSONObject jMeasureTotal, float leftfmagain,
                                          MusicSignIPBarModel musicSignIPBarModel,
                                          List<MusicSignImagePageModel> musicSignImagePageModelList,
                                          List<MusicSignIPBarModel> musicSignIPBarModelList) {
        try {
            MusicSignImageModel musicSignImageModel = scoreModel.getMusicSignImageModel();
            JSONObject jPrint = jMeasureTotal.optJSONObject("print");
            if (jPrint != null) {
                JSONObject j_in_attributes = jPrint.optJSONObject("in_attributes");
                if (i == 0 && j_in_attributes == null) {
                    Logger.d("当前乐谱第一小结无标注 构造一个");
                    j_in_attributes = new JSONObject();
                    j_in_attributes.put("new_page", "yes");
                }
                String measure_numbering = jPrint.optString("measure_numbering");
                // 处理 栏线对其方式为按线
                if (CommonUtils.isEqualOrBothEmpty(measure_numbering, "system")) {
                    // 需要新建页面
                    musicSignIPBarModel.setNewPage(true);


                    JSONObject jPrintLayout = jPrint.optJSONObject("page_layout");
                    if (jPrintLayout != null) {
                        JSONObject jPageMargins = jPrintLayout.optJSONObject("page_margins");
                        if (jPageMargins != null) {
                            float left = (float) jPageMargins.optDouble("left_margin", 0);
                            float top = (float) jPageMargins.optDouble("top_margin", 0);
                            float right = (float) jPageMargins.optDouble("right_margin", 0);
                            float bottom = (float) jPageMargins.optDouble("bottom_margin", 0);

                            musicSignImageModel.setLeft_margin(left * leftfmagain);
                            musicSignImageModel.setTop_margin(top * leftfmagain);
                            musicSignImageModel.setRight_margin(right * leftfmagain);
                            musicSignImageModel.setBottom_margin(bottom * leftfmagain);
                        }
                    }

                    MusicSignIPBarModel pagePreModelBar = findBarModel(i, musicSignIPBarModelList);
                    if (pagePreModelBar != null) {
                        pagePreModelBar.setEndPage(true);
                    }
                    // 解析小节位置 创建单独一页
                    // 如果是最后一小节
                    if (i == musicSignImageModel.getTotalBarNum() - 1) {
                        // The score's last bar also closes its page.
                        musicSignIPBarModel.setEndPage(true);
                    }
                    // A new page starts with one row holding just this bar, and the image model's
                    // page and row counts both grow by one.
                    MusicSignImagePageModel curImagePageModel = new MusicSignImagePageModel();
                    List<MusicSignIPRowModel> musicSignIPRowModelList = new ArrayList<>();
                    List<Integer> pageBarP = new ArrayList<>();
                    pageBarP.add(i);

                    MusicSignIPRowModel curRowModel = new MusicSignIPRowModel();
                    List<Integer> rowBarP = new ArrayList<>();
                    rowBarP.add(i);
                    curRowModel.setMusicSignIPRBarPostionList(rowBarP);
                    musicSignIPRowModelList.add(curRowModel);

                    curImagePageModel.setMusicSignIPRowModelList(musicSignIPRowModelList);
                    curImagePageModel.setMusicSignIPBarPostionList(pageBarP);
                    musicSignImagePageModelList.add(curImagePageModel);
                    int totalPageNum = musicSignImageModel.getTotalPageNum();
                    int totalRawNum = musicSignImageModel.getTotalRawNum();
                    musicSignImageModel.setTotalPageNum(totalPageNum + 1);
                    musicSignImageModel.setTotalRawNum(totalRawNum + 1);
                    // 设置page position
                    musicSignIPBarModel.setPagePosition(musicSignImagePageModelList.size() - 1);
                    // 设置row position
                    musicSignIPBarModel.setRowPosition(musicSignIPRowModelList.size() - 1);
                } else {
                    if (j_in_attributes != null) {
                        boolean isNewPage = CommonUtils.isEqualOrBothEmpty("yes", j_in_attributes.optString("new_page"));
                        if (isNewPage) {
                            // 需要新建页面
                            musicSignIPBarModel.setNewPage(true);
                            MusicSignIPBarModel pagePreModelBar = findBarModel(i, musicSignIPBarModelList);
                            if (pagePreModelBar != null) {
                                pagePreModelBar.setEndPage(true);
                            }
                            // 解析小节位置 创建单独一页
                            // 如果是最后一小节
                            if (i == musicSignImageModel.getTotalBarNum() - 1) {
                                musicSignIPBarModel.setEndPage(true);
                            }
                            MusicSignImagePageModel curImagePageModel = new MusicSignImagePageModel();
                            List<MusicSignIPRowModel> musicSignIPRowModelList = new ArrayList<>();
                            List<Integer> pageBarP = new ArrayList<>();
                            pageBarP.add(i);

                            MusicSignIPRowModel curRowModel = new MusicSignIPRowModel();
                            List<Integer> rowBarP = new ArrayList<>();
                            rowBarP.add(i);
                            curRowModel.setMusicSignIPRBarPostionList(rowBarP);
                            musicSignIPRowModelList.add(curRowModel);

                            curImagePageModel.setMusicSignIPRowModelList(musicSignIPRowModelList);
                            curImagePageModel.setMusicSignIPBarPostionList(pageBarP);
                            musicSignImagePageModelList.add(curImagePageModel);
                            int totalPageNum = musicSignImageModel.getTotalPageNum();
                            int totalRawNum = musicSignImageModel.getTotalRawNum();
                            musicSignImageModel.setTotalPageNum(totalPageNum + 1);
                            musicSignImageModel.setTotalRawNum(totalRawNum + 1);
                            // 设置page position
                            musicSignIPBarModel.setPagePosition(musicSignImagePageModelList.size() - 1);
                            // 设置row position
                            musicSignIPBarModel.setRowPosition(musicSignIPRowModelList.size() - 1);
                        }

                        // new_system appends a row to the last page and marks the previous bar as
                        // ending its row.
                        boolean isNewRow = CommonUtils.isEqualOrBothEmpty("yes", j_in_attributes.optString("new_system"));
                        if (isNewRow) {
                            // 需要新建行
                            musicSignIPBarModel.setNewRow(true);
                            MusicSignIPBarModel rowPreModelBar = findBarModel(i, musicSignIPBarModelList);
                            if (rowPreModelBar != null) {
                                rowPreModelBar.setEndRow(true);
                            }
                            // 解析小节位置 创建单独一行
                            MusicSignImagePageModel curImagePageModel = musicSignImagePageModelList.get(musicSignImagePageModelList.size() - 1);
                            List<Integer> pageBarP = curImagePageModel.getMusicSignIPBarPostionList();
                            pageBarP.add(i);

                            MusicSignIPRowModel curRowModel = new MusicSignIPRowModel();
                            List<Integer> rowBarP = new ArrayList<>();
                            rowBarP.add(i);
                            curRowModel.setMusicSignIPRBarPostionList(rowBarP);

                            List<MusicSignIPRowModel> musicSignIPRowModelList = curImagePageModel.getMusicSignIPRowModelList();
                            musicSignIPRowModelList.add(curRowModel);
                            // 设置page position
                            musicSignIPBarModel.setPagePosition(musicSignImagePageModelList.size() - 1);
                            // 设置row position
                            musicSignIPBarModel.setRowPosition(musicSignIPRowModelList.size() - 1);
                            int totalRawNum = 0;
                            if (musicSignImageModel != null) {
                                totalRawNum = musicSignImageModel.getTotalRawNum();
                                musicSignImageModel.setTotalRawNum(totalRawNum + 1);
                            }
                        }
                    }
                }
                // ************** 解析每一行的属性 ***************
                MusicSignImagePageModel curImagePageModel = getLastPage(musicSignImagePageModelList);
                MusicSignIPRowModel curRowModel = getLastRow(curImagePageModel.getMusicSignIPRowModelList());
                JSONObject jSystemLayout = jPrint.optJSONObject("system_layout");
                if (jSystemLayout != null) {
                    JSONObject jSystemMargins = jSystemLayout.optJSONObject("system_margins");
                    if (jSystemMargins != null) {
                        float left_margin_page = (float) jSystemMargins.optDouble("left_margin", 0);
                        float right_margin_page = (float) jSystemMargins.optDouble("right_margin", 0);

                        curRowModel.setLeft_margin_page(left_margin_page * leftfmagain);
                        curRowModel.setRight_margin_page(right_margin_page * leftfmagain);
                    } else {
                        // 不存在使用全局的
                        curRowModel.setLeft_margin_page(musicSignImageModel.getLeft_finale_magain());
                        curRowModel.setRight_margin_page(musicSignImageModel.getRight_finale_magain());
                    }
                    float top_margin_page;
                    if (jSystemLayout.has("top_system_distance")) {
                        top_margin_page = (float) jSystemLayout.optDouble("top_system_distance", 0);
                        top_margin_page = top_margin_page * leftfmagain;
                    } else if (jSystemLayout.has("system_distance")) {
                        top_margin_page = (float) jSystemLayout.optDouble("system_distance", 0);
                        top_margin_page = top_margin_page * leftfmagain;
                    } else {
                        top_margin_page = 0;
                    }
                    curRowModel.setTop_margin_page(top_margin_page);
                } else {
                    if (musicSignIPBarModel.isNewPage()) {
                        curRowModel.setLeft_margin_page(musicSignImageModel.getLeft_finale_magain());
                        curRowModel.setRight_margin_page(musicSignImageModel.getRight_finale_magain());
                    }
                }

                // 小节对应的canvas的起始点位置
                float startX = 0;
                float startY = 0;
                int pagePos = musicSignImagePageModelList.size()-1;
                if (pagePos < 0){
                    pagePos = 0;
                }
                // Example: page 1 of 1080-pixel pages, with lastPage 15, a page left margin of 30
                // and a row left margin of 20, gives 1080 + 15 + 30 + 20 = 1145.
                startX = pageWidth * pagePos  + lastPage +
                        musicSignImageModel.getLeft_margin()
                        + curRowModel.getLeft_margin_page();

                musicSignIPBarModel.setStartX(startX);
                musicSignIPBarModel.setEndX(startX + musicSignIPBarModel.getWidth());
                // A bar opening a page starts below the view's top offset, the page top margin and
                // the row distance. A bar opening a row starts below the previous bar's end y by
                // the row distance. hasAudio shifts both upward.
                if (musicSignIPBarModel.isNewPage()) {
                    // 新的一页

                    if (curRowModel.getTop_margin_page() > 0) {

                        startY = barIndex + musicSignImageModel.getTop_margin() + curRowModel.getTop_margin_page();
                    } else {
                        startY = barIndex + musicSignImageModel.getTop_margin() + musicSignImageModel.getTop_finale_magain();
                    }

                    if (hasAudio) {
                        startY = startY - musicSignImageModel.getRowHight() / 2.0f;
                    }


                } else if (musicSignIPBarModel.isNewRow()) {
                    // 新的一行
                    MusicSignIPBarModel lastRowEndBar = findBarModel(i, musicSignIPBarModelList);
                    float otherYItem = 0;
                    if (hasAudio) {
                        otherYItem = musicSignImageModel.getRowHight();
                    }
                    startY = lastRowEndBar.getEndY() + //上一行
                            curRowModel.getTop_margin_page() - otherYItem;
                }
                musicSignIPBarModel.setStartY(startY);
                // With cursorLocked, the bar's height comes from bar_h, or from the image model's
                // row height when bar_h is 0, and is then multiplied by src_scale. Otherwise it is
                // the image model's row height.
                if (cursorLocked) {
                    float barH = (float) jMeasureTotal.optDouble("bar_h");
                    Logger.log("barH" + barH);
                    if (barH == 0) {
                        barH = musicSignImageModel.getRowHight();
                    }
                    float height = barH * musicSignImageModel.getSrc_scale();
                    musicSignIPBarModel.setEndY(startY + height);
                } else {
                    musicSignIPBarModel.setEndY(startY + musicSignImageModel.getRowHight());
                }


            } else {
                // 该小节是同一页的小节
                MusicSignIPBarModel lastRowEndBar = findBarModel(i, musicSignIPBarModelList);
                // Continuation bars take page, row and y from the previous bar and start where it
                // ends, so x positions along a row are the running sum of bar widths.
                if (lastRowEndBar != null) {
                    float endX1 = lastRowEndBar.getEndX();
                    float endY1 = lastRowEndBar.getEndY();
                    float startX1 = lastRowEndBar.getStartX();
                    float startY1 = lastRowEndBar.getStartY();
                    int pagePosition = lastRowEndBar.getPagePosition();
                    int rowPosition = lastRowEndBar.getRowPosition();
                    // 设置page position
                    musicSignIPBarModel.setPagePosition(pagePosition);
                    // 设置row position
                    musicSignIPBarModel.setRowPosition(rowPosition);
                    musicSignIPBarModel.setStartX(endX1);
                    musicSignIPBarModel.setStartY(startY1);
                    musicSignIPBarModel.setEndX(endX1 + musicSignIPBarModel.getWidth());
                    musicSignIPBarModel.setEndY(endY1);
                    if (i == musicSignImageModel.getTotalBarNum() - 1) {
                        musicSignIPBarModel.setEndPage(true);
                    }
                }
                // ************** 解析每一页的属性 ***************
                MusicSignImagePageModel musicSignImagePageModel = musicSignImagePageModelList.get(musicSignImagePageModelList.size() - 1);
                if (musicSignImagePageModel != null) {
                    List<Integer> musicSignIPBarPostionList = musicSignImagePageModel.getMusicSignIPBarPostionList();
                    musicSignIPBarPostionList.add(i);
                    List<MusicSignIPRowModel> musicSignIPRowModelList = musicSignImagePageModel.getMusicSignIPRowModelList();
                    if (musicSignIPRowModelList != null && musicSignIPRowModelList.size() > 0) {
                        MusicSignIPRowModel musicSignIPRowModel = musicSignIPRowModelList.get(musicSignIPRowModelList.size() - 1);
                        if (musicSignIPRowModel != null) {
                            List<Integer> musicSignIPRBarPostionList = musicSignIPRowModel.getMusicSignIPRBarPostionList();
                            if (musicSignIPRBarPostionList != null) {
                                musicSignIPRBarPostionList.add(i);
                            }
                        }
                    }
                }
            }
            return "";
        } catch (Exception e) {
            e.printStackTrace();
            return "解析小结页面属性失败";
        }
    }

    /**
     * Sums the widths of the signs from firstLoopIndex to endQueIndex into offsetX, the loop's
     * length in pixels; signs of 100, 120 and 80 give 300. The run-time total is only logged.
     */
    private void logTrackLength() {
        offsetX = 0;
        int sumRunTime = 0;
        for (int i = 0; i < signModels.size(); i++) {
            if (i > endQueIndex || i < firstLoopIndex) {
                continue;
            }
            MusicSignIPBSignModel signModelItem = signModels.get(i);
            float distanceItem = signModelItem.getDoubleSignDistance();
            float runTime = signModelItem.getRunTime();
            offsetX += distanceItem;

            sumRunTime += runTime;
            Logger.d("=======音符" + i + "所占长度:" + distanceItem + "===播放时长：" + runTime);
        }
        MusicSignIPBSignModel barSignModes = getSignModel(endQueIndex);
        Logger.d("======Right 开始时间:" + barSignModes.getStartTime()
                + "运行时间:" + barSignModes.getRunTime()
                + "结束时间:" + barSignModes.getEndTime()
                + "轨道长度:" + offsetX
                + "===总播放时长：" + sumRunTime);
    }

    /**
     * Uses the scroller's final x, so during an animated scroll it reports the target page: a
     * final x of 2500 with 1080-pixel pages gives page 2. The result is clamped to the page range
     * and is 0 when there are no pages.
     */
    private int getCurPage() {
        int curPage;
        if (scroller == null || pageWidth == 0) {
            curPage = 0;
        } else {
            curPage = scroller.getFinalX() / pageWidth;
        }
        if (curPage >= pageCount) {
            curPage = pageCount - 1;
        }
        if (curPage < 0) {
            curPage = 0;
        }
        return curPage;
    }

    private int getCurScrollerX() {
        return scroller != null ? scroller.getFinalX() : 0;
    }

    /**
     * 解析单个小结
     *
     * @param barIndex 当前小节下标
     */
    private String parseBarNotes(int barIndex, JSONObject curBarObj, float left, MusicSignIPBarModel musicSignIPBarModel, List<MusicSignIPBarModel> musicSignIPBarModels) {
        String error = "解析小结音符属性失败" ;
        try {
            int barNum = scoreModel.getMusicSignImageModel().getTotalBarNum() ;
            JSONObject noteObj = curBarObj.optJSONObject("note") ;
            // A single note object is parsed as the bar's only sign. Its part is forced to 0, so
            // part 0's divisions apply.
            if(noteObj != null){
                Logger.logWithTag(tag, "解析小结音符 只有一小节") ;
                List<MusicSignIPBSignModel> musicSignIPBSignModelList = new ArrayList<>() ;
                MusicSignIPBSignModel musicSignIPBSignModel = new MusicSignIPBSignModel() ;
                noteObj.put("guidao_p",0);
                error = parseSign(barIndex, 0,left, noteObj, musicSignIPBSignModel,musicSignIPBarModel,musicSignIPBarModels,musicSignIPBSignModelList) ;
                if(!TextUtils.isEmpty(error)){
                    return error ;
                }
                if(barIndex == barNum - 1){
                    // 倒数最后一个
                    musicSignIPBSignModel.setDoubleSignDistance(musicSignIPBSignModel.getBackDistance());
                }
                // 替换信息
                musicSignIPBarModel.setMusicSignIPBSignModelList(musicSignIPBSignModelList);


            }else{
                JSONArray noteArr = curBarObj.optJSONArray("note") ;
                if(noteArr != null){
                    // 有多个小节
                    List<MusicSignIPBSignModel> musicSignIPBSignModelList = new ArrayList<>() ;
                    // 分析出准确的音符集
                    List<JSONObject> jsonObjectList = new ArrayList<>() ;
                    List<JSONObject> upStaffBeans = new ArrayList<>() ;
                    List<JSONObject> downStaffBeans = new ArrayList<>() ;
                    // Notes with a positive duration are sorted into voice lists by whether the
                    // voice text contains 1 or 2. These lists are the fallback when the merged
                    // list below does not add up to a full bar.
                    for (int i = 0; i<noteArr.length(); i++){
                        JSONObject curNoteObj = noteArr.optJSONObject(i) ;
                        if(curNoteObj == null)continue;
                        String stem = curNoteObj.optString("stem");
                        String voice = curNoteObj.optString("voice");
                        int duration = curNoteObj.optInt("duration");
                        if(duration > 0){ // 0 时值过滤
                            if(ViewUtils.containsIgnoreCase("1",voice)){
                                upStaffBeans.add(curNoteObj) ;
                            }else if(ViewUtils.containsIgnoreCase("2",voice)){
                                downStaffBeans.add(curNoteObj) ;
                            }
                        }

                    }

                    List<JSONObject> bestUpStaffBeans = new ArrayList<>() ;
                    for (int j = 0;j<noteArr.length();j++){

                        JSONObject curNoteObj = noteArr.optJSONObject(j) ;
                        if(curNoteObj == null)continue;
                        // Grace notes without a duration are skipped. Every other note gets
                        // base_time, its length in quarter notes: duration 240 with 480 divisions
                        // gives 0.5. A note whose part has no divisions ends the bar with an
                        // error.
                        int duration = curNoteObj.optInt("duration");
                        int divisionNum ;
                        double noteTime ;

                        // 没有 duration 获取信心不全
                        if(duration == 0 && curNoteObj.has("grace")){
                            Logger.print("检查到第"+barIndex+"小结中的 第"+j+"个音符 缺少 duration 即将人工赋值");
                            continue;
                        }else{
                            divisionNum = parseTrackChildCount(curNoteObj) ;
                            if(divisionNum <= 0){
                                return "音符在音轨中的DIV失败" ;
                            }
                            noteTime = ((double)duration / (double) divisionNum) ;
                            curNoteObj.put("base_time",noteTime) ;
                            if(curNoteObj.optInt("guidao_p") == 0){
                                bestUpStaffBeans.add(curNoteObj) ;
                            }
                        }


                        // 获取横向偏移
                        JSONObject in_attributes = curNoteObj.optJSONObject("in_attributes") ;
                        float chord_x = (float) curNoteObj.optDouble("chord_x",-1) ;
                        if(in_attributes == null)continue;
                        float default_x = (float)in_attributes.optDouble("default_x",0) ;
                        // Builds one note per x column, ordered by x. A note within differOffset
                        // of an existing note's x replaces that note only if it is shorter; a note
                        // left of an existing note is inserted before it; otherwise it is
                        // appended. Example: a quarter at x 10, an eighth at x 12 and a note at x
                        // 60 leave the eighth at 12 and the note at 60.
                        if(jsonObjectList.size() > 0){

                            // 循环比较
                            int sameIndex = -1 ;
                            int maxIndex = -1 ;
                            int minIndex = -1 ;
                            for (int k = 0;k<jsonObjectList.size();k++){
                                float compareXOffset = (float)jsonObjectList.get(k).optJSONObject("in_attributes").optDouble("default_x",0) ;
                                int compareNoteDirumDivision = jsonObjectList.get(k).optInt("duration") ;
                                int compareNoteDivision = parseTrackChildCount(jsonObjectList.get(k)) ;
                                if(compareNoteDivision <= 0){
                                    return "音符在音轨中的DIV失败" ;
                                }
                                float compareNoteTime = ((float)compareNoteDirumDivision / (float) compareNoteDivision) ;
                                float cur_chord_x = (float) jsonObjectList.get(k).optDouble("chord_x",-1) ;
                                // The tolerance is 4 when neither note has a chord_x. Otherwise it
                                // is the rounded chord spread of whichever note has one, or the
                                // larger spread when both do.
                                int differOffset = 0 ;
                                // 兼容一下和弦信息的判断
                                if(!(cur_chord_x == -1 && chord_x == -1)){
                                    if(cur_chord_x == -1 && chord_x != -1){
                                        differOffset = (int) (Math.abs(chord_x - default_x) + 0.5) ;
                                    }else if(cur_chord_x != -1 && chord_x == -1){
                                        differOffset = (int) (Math.abs(cur_chord_x - compareXOffset) + 0.5);
                                    }else{
                                        differOffset = Math.max(
                                                (int) (Math.abs(cur_chord_x - compareXOffset) + 0.5)
                                                ,(int) (Math.abs(chord_x - default_x) + 0.5)) ;
                                    }
                                }else{
                                    differOffset = 4 ;
                                }
                                if(Math.abs(default_x - compareXOffset)<=differOffset){// 处于同一位置
                                    sameIndex = k ;
                                    if(noteTime < compareNoteTime){
                                        maxIndex = k ;
                                    }
                                    break;
                                }else if(default_x < compareXOffset){
                                    minIndex = k ;
                                    maxIndex = -1 ;
                                    break;
                                }
                            }

                            if(minIndex > -1){
                                Logger.log("解析音符排序 第"+barIndex+"小结"+j+"位置音符,需要插入到位置"+minIndex);
                                jsonObjectList.add(minIndex,curNoteObj) ;
                            }else if(maxIndex > -1){
                                Logger.log("解析音符排序 第"+barIndex+"小结"+j+"位置音符,需要替换到位置"+maxIndex);
                                jsonObjectList.remove(maxIndex) ;
                                jsonObjectList.add(maxIndex,curNoteObj) ;
                            }else{
                                if(sameIndex == -1){
                                    jsonObjectList.add(curNoteObj) ;
                                }
                            }
                        }else{
                            jsonObjectList.add(curNoteObj) ;
                        }

                    }

                    // 循环判断最大时值是否能补全 duration
                    double maxDuration = musicSignIPBarModel.getBeats() / (musicSignIPBarModel.getBeatsType() / 4.0) ;
                    // maxDuration is the bar length in quarter notes: 3/4 gives 3, 6/8 gives 3,
                    // 12/8 gives 6, 2/2 gives 4 and 3/8 gives 1.5.
                    boolean isUP = false ;
                    // If the columns' quarter-note lengths do not sum to the bar length, a voice
                    // is chosen instead of the merged list.
                    if(jsonObjectList.size()>0){
                        double needDulation = 0 ;
                        for (int i=0;i<jsonObjectList.size();i++){
                            needDulation +=  jsonObjectList.get(i).optDouble("base_time",0);
                        }
                        if(needDulation != maxDuration){
                            Logger.logWithTag(tag,"解析"+barIndex+"小节时发现不对称音符 音符的最大时值是"+needDulation+"标准是"+maxDuration) ;
                            isUP = true ;
                        }

                    }

                    if(isUP){ // 多声部切换
                        jsonObjectList.clear() ;
                        if(upStaffBeans.size() > 0 && downStaffBeans.size() > 0){
                            Logger.print("检查到第"+barIndex+"小结中的 存在错误 采取统一匹配模式up"+upStaffBeans.toString()) ;
                            if (CommonUtils.isEqualOrBothEmpty("up", "")) {
                                jsonObjectList.addAll(downStaffBeans) ;
                            } else if (CommonUtils.isEqualOrBothEmpty("down", "")) {
                                jsonObjectList.addAll(upStaffBeans) ;
                            } else if (ViewUtils.containsIgnoreCase("MuseScore", scoreModel.getSoftwareName())) {
                                // For the exporter named in the check: when voice 2 has more than
                                // one note but fewer than voice 1, voice 2 is used if it adds up
                                // to the bar, and otherwise a synthetic whole note of part 0's
                                // divisions times the bar length is used, 480 * 3 = 1440 for 3/4.
                                // In other cases voice 1 is used.
                                if (downStaffBeans.size() > 1 && downStaffBeans.size() < upStaffBeans.size()) {
                                    double curSumTime = 0;
                                    for (int z = 0; z < downStaffBeans.size(); z++) {
                                        curSumTime += downStaffBeans.get(z).optDouble("base_time", 0);
                                    }
                                    if (maxDuration != curSumTime) {
                                        Logger.print("检查到第" + barIndex + "小结中的 存在错误 且无法选最小音符up" + downStaffBeans.toString());
                                        int lastTime = (int) (scoreModel.getChildFromDivisionsMap("0") * maxDuration);
                                        JSONObject wholeDownJsonObject = new JSONObject();
                                        JSONObject in_attributesWholeDown = new JSONObject();
                                        in_attributesWholeDown.put("default_x", "1");
                                        wholeDownJsonObject.put("in_attributes", in_attributesWholeDown);
                                        wholeDownJsonObject.put("duration", lastTime);
                                        wholeDownJsonObject.put("voice", "1");
                                        wholeDownJsonObject.put("type", "whole");
                                        wholeDownJsonObject.put("staff", "1");
                                        wholeDownJsonObject.put("guidao_p", 0);
                                        jsonObjectList.add(wholeDownJsonObject);
                                    } else {
                                        jsonObjectList.addAll(downStaffBeans);
                                    }
                                } else {
                                    jsonObjectList.addAll(upStaffBeans);
                                }
                            } else {
                                // For other software the voice with more notes wins, and voice 2
                                // wins a tie.
                                if (upStaffBeans.size() > downStaffBeans.size()) {
                                    jsonObjectList.addAll(upStaffBeans);
                                } else {
                                    jsonObjectList.addAll(downStaffBeans);
                                }
                            }
                        }else if(ViewUtils.containsIgnoreCase("MuseScore", scoreModel.getSoftwareName())) {

                            // Without both voices, that exporter gets a whole note filling the
                            // bar, and other scores use the part 0 notes.
                            Logger.print("检查到第"+barIndex+"小结中的 存在错误 且无法选最小音符 采用全音符模式");
                            int lastTime = (int) (scoreModel.getChildFromDivisionsMap("0") * maxDuration);
                            JSONObject wholeDownJsonObject = new JSONObject() ;
                            JSONObject in_attributesWholeDown = new JSONObject() ;
                            in_attributesWholeDown.put("default_x","1");
                            wholeDownJsonObject.put("in_attributes",in_attributesWholeDown) ;
                            wholeDownJsonObject.put("duration",lastTime) ;
                            wholeDownJsonObject.put("voice","1") ;
                            wholeDownJsonObject.put("type","whole") ;
                            wholeDownJsonObject.put("staff","1") ;
                            wholeDownJsonObject.put("guidao_p",0);
                            jsonObjectList.add(wholeDownJsonObject) ;
                        }else{
                            // 直接选主音轨
                            jsonObjectList.addAll(bestUpStaffBeans) ;
                        }

                    }

                    double durationCount = 0 ;
                    boolean matchError = false ;
                    // Signs are parsed in column order. An error whose text contains the phrase
                    // checked below marks a mismatch to recover from; any other error ends the
                    // bar's parsing.
                    for (int k = 0; k < jsonObjectList.size(); k++){
                        MusicSignIPBSignModel configMusicSignIPBSignModel = new MusicSignIPBSignModel() ;
                        JSONObject curNoteObj = jsonObjectList.get(k) ;
                        durationCount += curNoteObj.optDouble("base_time",0);
                        error = parseSign(barIndex, k, left, curNoteObj, configMusicSignIPBSignModel,musicSignIPBarModel,musicSignIPBarModels,musicSignIPBSignModelList) ;
                        if(!TextUtils.isEmpty(error)){
                            Logger.logWithTag(tag, "解析小结音符 有多个小节 错误"+error+"已填充的数据序列"+musicSignIPBSignModelList.size()) ;
                            if(CommonUtils.containsSafe("有未考虑的距离情况",error)){
                                matchError = true ;
                                break;
                            }else{
                                return error ;
                            }
                        }
                    }
                    // For that exporter, columns that still do not add up to the bar also count as
                    // a mismatch.
                    if(!matchError){
                        if(ViewUtils.containsIgnoreCase("MuseScore", scoreModel.getSoftwareName())) {
                            if (maxDuration != durationCount) {
                                matchError = true;
                                Logger.print("检查到第" + barIndex + "小结中的 存在错误 最后检验模式 中" + durationCount + "be" + maxDuration);
                            }
                        }
                    }
                    // On a mismatch, that exporter's bar is rebuilt as one synthetic whole note,
                    // after the parsed signs are discarded.
                    if(matchError){
                        jsonObjectList.clear() ;
                        if(ViewUtils.containsIgnoreCase("MuseScore", scoreModel.getSoftwareName())){
                            musicSignIPBSignModelList.clear() ;

                            Logger.print("检查到第"+barIndex+"小结中的 存在错误 出现了未考虑的音符 强制使用采用全音符模式");
                            int lastTime = (int) (scoreModel.getChildFromDivisionsMap("0") * maxDuration);
                            JSONObject wholeDownJsonObject = new JSONObject() ;
                            JSONObject in_attributesWholeDown = new JSONObject() ;
                            in_attributesWholeDown.put("default_x","1");
                            wholeDownJsonObject.put("in_attributes",in_attributesWholeDown) ;
                            wholeDownJsonObject.put("duration",lastTime) ;
                            wholeDownJsonObject.put("voice","1") ;
                            wholeDownJsonObject.put("type","whole") ;
                            wholeDownJsonObject.put("staff","1") ;
                            wholeDownJsonObject.put("guidao_p",0);
                            jsonObjectList.add(wholeDownJsonObject) ;
                            error = parseSign(barIndex, 0, left, wholeDownJsonObject, new MusicSignIPBSignModel(),musicSignIPBarModel,musicSignIPBarModels,musicSignIPBSignModelList) ;
                            if(!TextUtils.isEmpty(error)){
                                Logger.logWithTag(tag, "解析小结音符 有多个小节 错误"+error) ;
                                return error  ;
                            }
                        }
                    }

                    // The score's last sign has no following note to measure to, so its distance
                    // becomes its distance to the bar's end.
                    if(barIndex == barNum - 1){
                        // 倒数最后一个
                        MusicSignIPBSignModel musicSignIPBSignModelLast = musicSignIPBSignModelList.get(musicSignIPBSignModelList.size()-1) ;
                        musicSignIPBSignModelLast.setDoubleSignDistance(musicSignIPBSignModelLast.getBackDistance());
                    }

                    musicSignIPBarModel.setMusicSignIPBSignModelList(musicSignIPBSignModelList);
                }else{
                    return "解析小结音符根失败 第" + barIndex + "小结" ;
                }
            }

        }catch (Exception e){
            e.printStackTrace();
            return error ;
        }
        return "";
    }

    /**
     * offset is the distance from the scroller's final x to the right edge of curPage. With
     * 1000-pixel pages on page 2, final x 2600 gives 400 and turns forward, 1400 gives 1600 and
     * turns back, and 1900 gives 1100 and stays.
     */
    private void snapToPage() {
        int curScrollerX = getCurScrollerX();
        Logger.printWithTag("msg", "xxx" + curScrollerX);
        currentSignIndex2 = 0;


        if (curPage >= 0 && curPage < pageCount) {
            int offset = pageWidth * curPage + pageWidth - curScrollerX;

            if (offset <= pageWidth / 2) {
                Logger.printWithTag("msg", "xxx移动到下一页");
                scrollToPage(curPage + 1, 1);
            } else if (offset >= pageWidth + pageWidth / 2) {
                Logger.printWithTag("msg", "xxx移动到前一页");
                scrollToPage(curPage - 1, -1);
            } else {
                Logger.printWithTag("msg", "xxx复原当前页");
                scrollToPage(curPage, 0);
            }
        }
    }

    /**
     * 解析反复记号
     */
    private String parseRepeatMark(int barIndex, JSONObject curBarObj, MusicSignIPBarModel musicSignIPBarModel) {
        String error = "";
        try {
            if (curBarObj != null) {
                JSONObject repeatObj = curBarObj.optJSONObject("repeat");
                if (repeatObj != null) {
                    JSONObject repeatInfo = repeatObj.optJSONObject("in_attributes");
                    if (repeatInfo != null) {
                        String dir = repeatInfo.optString("direction");
                        musicSignIPBarModel.setRepeateType(dir);
                        // A forward repeat remembers its bar in activePage. A backward repeat with
                        // no forward repeat open repeats from bar 0.
                        if (CommonUtils.isEqualOrBothEmpty("forward", dir)) {
                            activePage = barIndex;
                            musicSignIPBarModel.setStartReapte(true);
                        } else if (CommonUtils.isEqualOrBothEmpty("backward", dir)) {
                            musicSignIPBarModel.setEndReapte(true);
                            activeRow2 = barIndex;
                            if (barIndex > 0 && activePage == -1) {
                                Logger.log("反复结束小结" + barIndex + "时 出现一次从头反复情况");
                                activePage = 0;
                            }
                            Logger.log("反复结束小结" + barIndex + "序列" + activePage + "中断" + activeBar + "结束" + activeRow2);

                            if (activePage < 0) {
                                return "反复小结出现错误";
                            }
                            if (activeRow2 < 0 || activeRow2 < activePage) {
                                return "反复小结出现错误";
                            }

                            // When a coda lies inside the repeat and a segno also lies inside
                            // before it, the full replay is used. Otherwise the replay stops
                            // before the coda bar and the coda is cleared.
                            if (codaIndex != -1 && codaIndex > activePage && codaIndex < activeRow2) {
                                if (segnoIndex > activePage && segnoIndex < activeRow2 && codaIndex > segnoIndex) {
                                    for (int j = 0; j < lineStep; j++) {
                                        for (int k = activePage; k <= activeRow2; k++) {
                                            barIndexText = barIndexText + "," + k;
                                            barIndexes.add(k);
                                            if (activeBar == k) {
                                                if (j == lineStep - 1) {
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                } else {
                                    for (int k = activePage; k <= activeRow2 && codaIndex != k; k++) {
                                        barIndexText = barIndexText + "," + k;
                                        barIndexes.add(k);
                                    }
                                    Logger.log("第" + barIndex + "小结 把跳乌龟标记已还原m" + codaIndex);
                                    codaIndex = -1;
                                    codaIndex2 = -1;
                                }
                            } else {
                                // A segno inside the repeat with no coda, or a segno on the
                                // repeat's start with the coda on the next bar, stores this bar in
                                // lastIndex for parseBarRepeat.
                                if (segnoIndex > 0 && codaIndex == -1 && segnoIndex > activePage && segnoIndex < activeRow2) {
                                    Logger.log("反复结束小结 出现单记录" + lastIndex);
                                    lastIndex = barIndex;
                                } else if (segnoIndex == activePage && codaIndex - 1 == barIndex) {
                                    Logger.log("反复结束小结 出现单记录" + lastIndex);
                                    lastIndex = barIndex;
                                }

                                // The replay covers activePage to the closing bar, and on the last
                                // of lineStep passes it stops after activeBar. Example: forward at
                                // bar 2, volta 1 starting at bar 5 and backward at bar 5 give 2,
                                // 3, 4, 5 then 2, 3, 4. With a volta numbered 1, 2, the appended
                                // replay is 2, 3, 4, 5, 2, 3, 4.
                                for (int j = 0; j < lineStep; j++) {
                                    for (int k = activePage; k <= activeRow2; k++) {
                                        barIndexText = barIndexText + "," + k;
                                        barIndexes.add(k);
                                        if (activeBar == k) {
                                            if (j == lineStep - 1) {
                                                break;
                                            }
                                        }
                                    }
                                }
                            }

                            // 重置反复相关记录
                            activePage = -1;
                            activeRow2 = -1;
                            activeBar = -1;
                            lineStep = 1;
                        }
                    }
                }

                JSONObject ending = curBarObj.optJSONObject("ending");
                if (ending != null) {

                    JSONObject ending_info = ending.optJSONObject("in_attributes");
                    if (ending_info != null) {
                        String endTpye = ending_info.optString("type");
                        String endNumber = ending_info.optString("number");
                        // A volta start sets activeBar to the bar before it, and a number
                        // containing both 1 and 2 asks for two passes. The ending type also
                        // overwrites the bar's repeat type.
                        if (CommonUtils.isEqualOrBothEmpty(endTpye, "start")) {
                            activeBar = barIndex - 1;
                            if (CommonUtils.containsSafe("1", endNumber) &&
                                    CommonUtils.containsSafe("2", endNumber)) {
                                lineStep = 2;
                            }
                        }
                        musicSignIPBarModel.setRepeateType(endTpye);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "解析小结中单个反复记号出错";
        }
        return error;
    }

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
            int divisions = parseTrackChildCount(noteObject);
            if (divisions <= 0) {
                return "\u89e3\u6790\u8f68\u9053DIV\u5931\u8d25";
            }
            double speed = barModel.getSpeed();
            barModel.getPauseTime();
            barModel.getTotalTime();
            // When parseBarNotes has set base_time, it gives the length in quarter notes;
            // otherwise duration / divisions is used. The run time is then 60 / tempo seconds per
            // quarter times that length, so 0.5 at tempo 120 gives 250 ms. A beat unit outside the
            // known list yields a negative run time and an error text.
            float baseTime = (float) noteObject.optDouble("base_time", 0.0);
            float runTime;
            if (baseTime > 0.0F) {
                runTime = getNoteDuration(beatUnit, baseTime, speed);
            } else {
                runTime = getNoteDurationByRatio(beatUnit, duration, divisions, speed);
            }
            if (runTime < 0.0F) {
                return "\u89e3\u6790\u65f6\u95f4\u6709\u95ee\u9898";
            }
            signModel.setRunTime(runTime);
            JSONObject attributes = noteObject.optJSONObject("in_attributes");
            float startY;
            float startX;
            if (attributes != null) {
                // Note offsets are multiplied by scale, the src_scale passed down, and added to
                // the bar's start x to get the canvas x.
                startX = (float) attributes.optDouble("default_x", 0.0) * scale;
                startY = (float) attributes.optDouble("default_y", 0.0) * scale;
            } else {
                startY = 0.0F;
                startX = 0.0F;
            }
            float barStartX = barModel.getStartX();
            float barStartY = barModel.getStartY();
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
            // preDistance is the note's offset from the bar start, and backDistance its distance
            // to the bar end: in a 200-wide bar, a note at 70 has 130 left.
            float backDistance = width - startX;
            signModel.setPreDistance(startX);
            signModel.setBackDistance(backDistance);
            if (barIndex == 0 && signIndex == 0) {
                signModel.setStart(true);
                signModel.setStartPageSign(true);
                signModel.setStartRowSign(true);
            } else {
                MusicSignIPBSignModel lastSign = findPrevSign(barIndex, signPosition, barList, signList);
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
                // The gap to the new note is stored on the previous sign. In the same bar it is
                // the offset difference, 70 - 20 = 50. In the next bar on the same row it is the
                // previous back distance plus the new offset, 130 + 15 = 145. Across a row or page
                // break, only the previous back distance counts.
                if (lastBarPosition == curBarPosition) {
                    // same bar: distance between the two notes
                    float lastPreDistance = lastSign.getPreDistance();
                    float distance = signModel.getPreDistance() - lastPreDistance;
                    markStartEnd(lastSign, signModel, false, false, false, false, false, false);
                    if (!(distance >= 0.0F)) {
                        return "\u9700\u8981\u68c0\u67e5\u6570\u636e,\u6709\u672a\u8003\u8651\u7684\u8ddd\u79bb\u60c5\u51b5 \u7b2c"
                                + barIndex + "\u5c0f\u7ed3 \u7b2c" + signPosition + "\u97f3\u7b26";
                    }
                    lastSign.setDoubleSignDistance(distance);
                } else if (curPagePosition == lastPagePosition) {
                    if (curRowPosition == lastRowPosition) {
                        // same row, next bar
                        markStartEnd(lastSign, signModel, true, false, false, true, false, false);
                        lastSign.getPreDistance();
                        float lastBackDistance = lastSign.getBackDistance();
                        float distance = signModel.getPreDistance() + lastBackDistance;
                        if (!(distance >= 0.0F)) {
                            return "\u9700\u8981\u68c0\u67e5\u6570\u636e,\u6709\u672a\u8003\u8651\u7684\u8ddd\u79bb\u60c5\u51b5 \u7b2c"
                                    + barIndex + "\u5c0f\u7ed3 \u7b2c" + signPosition + "\u97f3\u7b26";
                        }
                        lastSign.setDoubleSignDistance(distance);
                    } else {
                        // new row on the same page
                        markStartEnd(lastSign, signModel, true, true, false, true, true, false);
                        float lastBackDistance = lastSign.getBackDistance();
                        if (!(lastBackDistance >= 0.0F)) {
                            return "\u9700\u8981\u68c0\u67e5\u6570\u636e,\u6709\u672a\u8003\u8651\u7684\u8ddd\u79bb\u60c5\u51b5 \u7b2c"
                                    + barIndex + "\u5c0f\u7ed3 \u7b2c" + signPosition + "\u97f3\u7b26";
                        }
                        lastSign.setDoubleSignDistance(lastBackDistance);
                    }
                } else {
                    // new page
                    markStartEnd(lastSign, signModel, true, true, true, true, true, true);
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
            // The sign is added only after its predecessor's distance is set, so signList.size()
            // before this point is the new sign's position.
            signList.add(signModel);
            return "";
        } catch (Exception e) {
            e.printStackTrace();
            return "\u89e3\u6790\u5355\u4e2a\u97f3\u7b26\u65f6\u51fa\u73b0\u5f02\u5e38";
        }
    }

    // Parses every measure of the first part into bar models; returns "" on success, otherwise an error text
    private String parseBars(List<JSONObject> partList, MusicSignImageModel imageModel, float scale, List<MusicSignImagePageModel> pageList) {
        String result = "\u89e3\u6790\u5355\u4e2a\u97f3\u7b26\u5931\u8d25";
        try {
            JSONObject firstPart = partList.get(0);
            if (firstPart != null) {
                JSONArray measures = ensureMeasureArray(firstPart, firstPart.optJSONArray("measure"));
                if (measures != null) {
                    int length = measures.length();
                    if (imageModel != null) {
                        imageModel.setTotalBarNum(length);
                    }
                    if (measures.length() > 0) {
                        List<MusicSignIPBarModel> barList = new ArrayList<>();
                        // Each bar goes through the steps in this order and is appended to barList
                        // only afterwards, so findBarModel for bar i sees bar i - 1 when no
                        // measure was null. The first failing step's text, prefixed, is returned.
                        for (int i = 0; i < length; i++) {
                            JSONObject measure = measures.optJSONObject(i);
                            if (measure != null) {
                                MusicSignIPBarModel barModel = new MusicSignIPBarModel();
                                String infoError = parseBarPositionAndWidth(i, measure, scale, barModel);
                                if (!TextUtils.isEmpty(infoError)) {
                                    return "\u89e3\u6790\u5355\u4e2a\u97f3\u7b26\u5931\u8d25 " + infoError;
                                }
                                String positionError = parseBarPageAttributes(i, measure, scale, barModel, pageList, barList);
                                if (!TextUtils.isEmpty(positionError)) {
                                    return "\u89e3\u6790\u5355\u4e2a\u97f3\u7b26\u5931\u8d25 " + positionError;
                                }
                                String attributesError = parseBarTiming(i, measure, scale, barModel, barList);
                                if (!TextUtils.isEmpty(attributesError)) {
                                    return "\u89e3\u6790\u5355\u4e2a\u97f3\u7b26\u5931\u8d25 " + attributesError;
                                }
                                String barlineError = parseBarRepeat(i, measure, scale, barModel, barList);
                                if (!TextUtils.isEmpty(barlineError)) {
                                    return "\u89e3\u6790\u5355\u4e2a\u97f3\u7b26\u5931\u8d25 " + barlineError;
                                }
                                String directionError = parseBarSpeed(i, measure, scale, barModel, barList);
                                if (!TextUtils.isEmpty(directionError)) {
                                    return "\u89e3\u6790\u5355\u4e2a\u97f3\u7b26\u5931\u8d25 " + directionError;
                                }
                                // Notes are taken from all parts through extractVoiceNotes; if
                                // none are found, the measure itself is parsed.
                                JSONObject noteMeasure = extractVoiceNotes(partList, length, i, barModel);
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
                        // The repeat order is expanded into the timeline and grouped into row runs
                        // only after every bar is parsed, and the bar list is stored on scoreModel
                        // last.
                        String pagesError = calculateSequenceTimes(barList, pageList);
                        if (!TextUtils.isEmpty(pagesError)) {
                            return "\u89e3\u6790\u5355\u4e2a\u97f3\u7b26\u5931\u8d25 " + pagesError;
                        }
                        buildAnimSequence();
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
            resetRepeatState();
            MusicSignImageModel imageModel = scoreModel.getMusicSignImageModel();
            float srcScale = imageModel.getSrc_scale();
            ArrayList<MusicSignImagePageModel> pageList = new ArrayList<>();
            scoreModel.setMusicSignImagePageModels(pageList);
            List<JSONObject> partList = new ArrayList<>();
            float rowHight = imageModel.getRowHight();
            float totalRowHight = imageModel.getRowHight();
            // Only parts whose first measure has a print element are considered. A staff_layout
            // adds its scaled staff distance plus a row to the total height; tab staves add
            // lastRowSpacing instead of a row and are not parsed. A system_layout without
            // staff_layout adds the part and resets the height to one row.
            JSONArray parts = scoreObject.optJSONArray("part");
            if (parts != null) {
                for (int i = 0; i < parts.length(); i++) {
                    JSONObject part = parts.optJSONObject(i);
                    if (part != null) {
                        JSONArray measures = ensureMeasureArray(part, part.optJSONArray("measure"));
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
                                            totalRowHight = totalRowHight + staffDistance * srcScale + lastRowSpacing;
                                        } else {
                                            // Example: row height 36, staff distance 60 and scale
                                            // 0.9 add 54 + 36 = 90 pixels.
                                            totalRowHight = totalRowHight + staffDistance * srcScale + rowHight;
                                            partList.add(part);
                                        }
                                        Logger.log(tag, "\u7b2c" + i + "\u884c\u5409\u4ed6\u4f4d\u7f6e" + totalRowHight
                                                + "\u539f\u59cb\u95f4\u8ddd" + staffDistance + "\u6bd4\u4f8b" + srcScale
                                                + "\u4e0a\u4e00\u884c\u95f4\u8ddd" + lastRowSpacing
                                                + "\u662f\u5426\u662f\u5409\u4ed6" + isTab);
                                    } else if (print.has("system_layout")) {
                                        partList.add(part);
                                        totalRowHight = rowHight;
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                JSONObject part = scoreObject.optJSONObject("part");
                if (part != null) {
                    partList.add(part);
                }
            }
            // The summed height replaces the image model's row height used for bar boxes, while
            // barWidth keeps the single-row value from parsePageLayout.
            if (partList.size() > 0) {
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
        TrackPlayer listener = callback;
        if (listener != null) {
            listener.onPlayStateChanged(isPlay);
        }
    }

    // Frees the bar views two pages away from the current page
    private void refreshNeighborBars(int barIndex) {
        try {
            // Direction 1 frees the page two back, -1 frees the page two ahead, and any other
            // value frees both: from page 5, direction 1 frees page 3.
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
            postInvalidate();
        } catch (Exception err) {
            err.printStackTrace();
        }
    }

    /**
     * Shows a toast on the handler's thread, so the background parse can report errors.
     */
    private void postDebugLog(final String subject, final String message) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                ToastUtils.show(subject + " " + message);
            }
        });
    }

    /**
     * Draws the previous, current and next page drawers. Each draws at its own page offset, and
     * the view's scroll position decides what is visible.
     */
    private void drawBars(Canvas canvas) {
        try {
            List<FollowTimePractiseDrawer> barViews = this.barViews;
            if (barViews == null) return;
            if (barViews.size() <= 0) return;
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

    /**
     * Synchronized on the view, like the Timer's cursor update. The touch x is turned into
     * whole-canvas x: on page 2 of 1080-pixel pages, a tap at 300 becomes 2460. y is used as is,
     * since every scroll here has a vertical delta of 0. In repeat-mark mode the tap sets a loop
     * marker; otherwise it seeks.
     */
    private synchronized void handleTouchPosition(float x, float y) {
        int curPage = Math.abs(getCurScrollerX() / pageWidth);
        float totalX2 = pageWidth * curPage + x;

        Logger.d("测试点击位置" + curPage + "页触摸X点" + x + "触摸Y点" + y + "计算后的触摸X点" + x);
        MusicSignIPRowModel rowModel = findRowAt(totalX2, y, curPage);
        MusicSignIPBSignModel signModel = null;
        if (rowModel != null) {
            signModel = findSignAt(totalX2, rowModel);
        }

        if (signModel != null) {
            int pagePosition = signModel.getPagePosition();
            int rowPosition = signModel.getRowPosition();
            int barPosition = signModel.getBarPosition();
            int xPosition = signModel.getSignIndexSrc();
            int beginSign = signModel.getTotalQuePosition();
            float totalTime = scoreModel.getMusicSignImageModel().getTotalTime();
            float totalDs = scoreModel.getMusicSignImageModel().getTotalDs();
            float time = signModel.getStartTime();
            if (isRepeatMarkMode()) {
                onPositionChanged(signModel, totalTime);
            } else {
                seekToModelAt(signModel, totalTime, totalDs);
            }
            invalidate();
        }
    }

    /**
     * Draws the page-turn overlay only while playing with a reported player position. Progress
     * rises from 0 to 0.5 across the first threshold range, holds 0.5 until secSX, then rises by
     * another 0.5 over the second range. With fstSX 300 and fstDS 140, x 335 gives 0.25; with
     * secSX 480 and secDS 20, x 490 gives 0.75.
     */
    private void drawAnimation(Canvas canvas) {

        if (animRowDrawer != null && isActive && callback != null && lastTimestamp > 0) {

            int airPageIndex = curPage;

            float canvasScale = 0;
            if (signModels != null
                    && pageAnims != null
                    && currentSignIndex < signModels.size()
                    ) {

                MusicSignIPBSignModel modelSign = getSignModel(currentSignIndex);
                if (modelSign != null) {

                    int queSignPosi = modelSign.getTotalQuePagePostion();
                    int curRowIndex = modelSign.getRowPosition();
                    airPageIndex = modelSign.getPagePosition();
                    int flowRowPosition = modelSign.getTotalQueRowPostion();
                    boolean isRowCanAnim = isRowNeedAnim(flowRowPosition);
                    if (queSignPosi < pageAnims.size()) {

                        float fstStartS = pageAnims.get(queSignPosi).getFstSX();
                        float fstEndS = pageAnims.get(queSignPosi).getFstEX();
                        float fstDist = pageAnims.get(queSignPosi).getFstDS();
                        float secStartS = pageAnims.get(queSignPosi).getSecSX();
                        float secEndS = pageAnims.get(queSignPosi).getSecEX();
                        float secDist = pageAnims.get(queSignPosi).getSecDS();
                        float allowAnimRow = pageAnims.get(queSignPosi).getCanAnimRowPositon();

                        // In loop mode nothing animates on the end marker's page. Otherwise the
                        // stretch must turn a page, the sign must be on the stretch's last row,
                        // and its row run must be flagged.
                        if (isRepeatMarkMode() && airPageIndex == activeRow) {
                            //不处理

                        } else if (pageAnims.get(queSignPosi).isNeedAnim()
                                && allowAnimRow == curRowIndex
                                && isRowCanAnim
                        ) {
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
                                canvasScale = 0.5f;
                            } else if (baseScale2 >= secStartS) {
                                float disAnim = baseScale2 - secStartS;
                                float value = (float) (disAnim / secDist);
                                float add = value * 0.5f;
                                canvasScale = 0.5f + add;
                            }

                        }
                    }
                }
            }
            if (needsScrollSync) {
                animRowDrawer.draw(canvas, canvasScale, airPageIndex, true);
            } else {
                animRowDrawer.draw(canvas, canvasScale, curPage, true);
            }
        }
    }

    /**
     * 设置曲谱路径列表
     *
     * @param pagePathsL 页面路径列表
     * @param filePath   曲谱数据
     * @param scaleRate  宽高比
     */
    public void setPageData(List<String> pagePathsL, String filePath, float scaleRate) {
        if (pagePathsL == null || pagePathsL.size() <= 0) {
            return;
        }
        this.pagePaths = pagePathsL;

        pageCount = pagePaths.size();
        lastIndex2 = (pageCount - 1) * pageWidth;

        barViews.clear();

        // 按宽度计算内容区域，超出高度时改为按高度计算
        contentWidth = (int) (pageWidth * baseScale);
        // Fits the page area into the view by width first, then by height if the width-based
        // height is too tall. Example: a 1080 by 1500 view with scaleRate 0.7 gives a height of
        // 1543, which is too tall, so the height becomes 1500 and the width 1050, leaving lastPage
        // 15 and barIndex 0.
        marginLeft = (int) (contentWidth / scaleRate + 0.5f);

        if (marginLeft > curBar) {
            marginLeft = (int) (curBar * baseScale);
            contentWidth = (int) (marginLeft * scaleRate + 0.5f);
        }

        lastPage = (pageWidth - contentWidth) / 2;
        barIndex = (curBar - marginLeft) / 2;

        // Drawer building and parsing run on separate threads, and the parse thread joins the
        // builder before handing models to the drawers. onLayout must already have set pageWidth.
        buildBarViews();

        // 初始化动画行绘制器
        animRowDrawer = new ScrollOverlayDrawer(context, pageWidth, curBar, pageWidth * 0, 0, lastPage, barIndex, contentWidth, marginLeft);

        parseInBackground(filePath);
    }

    /**
     * The dot centres split the marker height into three equal gaps: barWidth 36 and radius 5 give
     * gaps of 16 / 3, so the dots sit about 10.3 and 20.7 pixels below the top. The start marker
     * extends left of scrollOffsetX and the end marker right of endMarkerX.
     */
    private void drawRepeatMarkers(Canvas canvas) {
        if (hasStarted) {
            float gapBetweenCircles = (barWidth - circleRadius * 4) / 3;
            canvas.drawCircle(scrollOffsetX - circleRadius, markerTopY + gapBetweenCircles + circleRadius, circleRadius, linePaint);
            canvas.drawCircle(scrollOffsetX - circleRadius, markerTopY + (gapBetweenCircles + circleRadius) * 2, circleRadius, linePaint);
            rowRect.set(scrollOffsetX - circleRadius * 2 - gapC - gapA, markerTopY, scrollOffsetX - circleRadius * 2 - gapC, markerTopY + barWidth);
            pageRect.set(scrollOffsetX - circleRadius * 2 - gapC - gapA - gapB - doubleSignGap, markerTopY, scrollOffsetX - circleRadius * 2 - gapC - gapA - gapB, markerTopY + barWidth);
            canvas.drawRect(rowRect, linePaint);
            canvas.drawRect(pageRect, linePaint);
        }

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
        // Example: a note tagged guidao_p 1 returns the divisions extractVoiceNotes stored for
        // part 1. A note without the tag, or a part without divisions, gives -1.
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

    /**
     * Returns null for an index outside signModels and logs the exception.
     */
    private MusicSignIPBSignModel getSignModel(int index) {
        try {
            return signModels.get(index);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Throws on an empty list; callers rely on a row having been created first.
     */
    private MusicSignIPRowModel getLastRow(List<MusicSignIPRowModel> list) {
        return list.get(list.size() - 1);
    }

    /**
     * Sets curBarRect to a thin strip under the sign's bar. It runs from the sign's start x across
     * its distance, starts at the bar's y plus the bar's height, and is one fifteenth of the image
     * row height tall. Example: bar y 200, bar height 36 and row height 45 give a strip from y 236
     * to 239.
     */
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

    /**
     * AudioTrack.setVolume exists from API 21; older versions set both channels through
     * setStereoVolume.
     */
    private void setSleepVolume(float volume) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            audioTrack.setVolume(volume);
        } else {
            audioTrack.setStereoVolume(volume, volume);
        }
    }

    private MusicSignImagePageModel getLastPage(List<MusicSignImagePageModel> list) {
        return list.get(list.size() - 1);
    }

    /**
     * Returns -1 when the note has no in_attributes and 0 when default_x is missing, so the chord
     * check in extractVoiceNotes treats only the first case as having no position.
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
        // Returns the bar count of the first recorded rest range that contains the bar, else 0. A
        // range starting at bar 8 with 4 bars gives 4 for bars 8 to 11.
        int count = 0;
        try {
            List<FTPMutliRestModel> mutliRestList = scoreModel.getMutliRestList();
            if (mutliRestList != null && mutliRestList.size() > 0) {
                for (int i = 0; i < mutliRestList.size(); i++) {
                    FTPMutliRestModel model = mutliRestList.get(i);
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
        // Returns -1 for null or unlisted type strings. parseBarMarks uses this value without
        // checking it.
        if (CommonUtils.isEqual("whole", type)) {
            // The factor is how many of the note fit in a quarter note: a whole note is 0.25 and
            // an eighth is 2.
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
        // 60 / tempo is seconds per beat, scaled by beats. Example: tempo 120, 1 beat gives 500 ms
        // for any known type. An unknown type gives a negative duration. Tempo 0 gives Infinity,
        // because the division is in float.
        float seconds = 60.0f / (float) tempo * beats;
        float factor;
        try {
            factor = getNoteTypeFactor(type);
        } catch (Exception e) {
            e.printStackTrace();
            return -1.0f;
        }
        // The factor only validates the unit; the duration itself does not depend on it.
        return factor < 0 ? -1.0f : seconds * 1000.0f;
    }

    /**
     * 按速度和比例计算音符时长（毫秒）
     */
    private float getNoteDurationByRatio(String type, int numerator, int denominator, double tempo) {
        // numerator / denominator is the length in quarter notes: duration 240 with 480 divisions
        // at tempo 120 gives 0.5 * 0.5 s = 250 ms.
        float seconds = 60.0f / (float) tempo * ((float) numerator / denominator);
        float factor;
        try {
            factor = getNoteTypeFactor(type);
        } catch (Exception e) {
            e.printStackTrace();
            return -1.0f;
        }
        return factor < 0 ? -1.0f : seconds * 1000.0f;
    }

    /**
     * Starts from the scroller's final x, so calls made during an animation build on the previous
     * target rather than the current frame.
     */
    protected void smoothScrollBy(int dx, int dy) {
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
            // Both limits must be exceeded. Then limitReached stops the per-frame checks in onDraw
            // and the progress is reported; otherwise a message with both counts is stored.
            if (browseTime > fourthTimeLimit && playCount > curSign) {
                limitReached = true;
                Logger.print("ceshi1====" + limitStage);
                LocalLimitManager.getInstance().updateProgress("" + limitStage, "" + (limitStage + 1));
            } else {
                LocalLimitManager.getInstance().limitMessage = "当前页面浏览了" + browseTime + "秒未达到"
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

        // The cancelled Timer is not recreated, since initView runs only from the constructors, so
        // the view cannot play again after release.
        if (timer != null) {
            timer.cancel();
        }

        if (barModels != null) {
            barModels.clear();
        }

        if (signModels != null) {
            signModels.clear();
        }
        scoreModel = null;

        if (handler != null) {
            //移除所有Handler中的Message对象
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    /**
     * 停止音频播放
     */
    public void stopAudio() {
        // Stops cursor movement on the next tick and pauses the listener; the cursor position is
        // kept.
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
        switch (state) {
            // State 3 clears the stored player position, so the Timer stops advancing until
            // onPlaybackProgress reports again, and the first report after that only records the
            // timestamp. Other states are ignored.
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
     * @param speed the resource's speed
     * @param cycle the resource's cycle
     * @param cycleLimit 需要达到的播放次数
     * @param speedLimit 需要达到的浏览时长
     */
    public void setTimeLimits(String speed, String cycle, String cycleLimit, String speedLimit) {
        currentRow = CommonUtils.parseIntSafe(speed);
        curRowIndex = CommonUtils.parseIntSafe(cycle);
        // cycleLimit is the play-count threshold and speedLimit the browse-time threshold checked in
        // checkBrowseLimit.
        curSign = CommonUtils.parseIntSafe(cycleLimit);
        fourthTimeLimit = CommonUtils.parseIntSafe(speedLimit);
    }

    /**
     * 解析JSON数据，构建曲谱模型
     *
     * @param jsonPath json数据
     * @return 解析结果
     */
    public int parseJsonData(String jsonPath) {
        int result = -1;
        try {
            // jsonPath holds the JSON text itself. Layout is parsed first because parseScore needs
            // its scale and row height.
            JSONObject rootJson = new JSONObject(jsonPath);
            scoreModel = new FollowTimePractiseXModel();

            String imageModel = parsePageLayout(rootJson);
            if (!TextUtils.isEmpty(imageModel)) {
                postDebugLog(imageModel, "存在错误");
                return -1;
            } else {
                Logger.info(tag, "解析图片基础属性" + scoreModel.getMusicSignImageModel().toString());
            }
            String parseString = parseScore(rootJson);
            if (!TextUtils.isEmpty(parseString)) {
                postDebugLog(parseString, "存在错误");
                return -1;
            } else {
                Logger.info(tag, "解析数据到相关模型" + scoreModel.toString());
                int yemaCount = scoreModel.getMusicSignImagePageModels().size();
                int zhiyuanCount;
                // Only the parseOnly path returns a page count; every other path returns -1.
                // Models reach the drawers only when the page count matches the number of drawers
                // built from setPageData.
                if (!parseOnly) {
                    zhiyuanCount = barViews.size();
                    if (dotPaint == null) {
                        dotPaint = new Paint();
                        dotPaint.setAntiAlias(true);
                        dotPaint.setColor(0x8000FF00);
                        dotPaint.setStyle(Paint.Style.FILL);
                        bounds.set(lastPage, barIndex, lastPage + scoreModel.getMusicSignImageModel().getLeft_margin(), barIndex + marginLeft);
                    }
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
        // Standard Scroller loop: each frame moves the view to the scroller's current position and
        // asks for another frame until the animation ends.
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
        // The first call after construction or resetPlay always starts playing. Later calls pause
        // when playing and resume otherwise. In repeat-mark mode a resume needs both loop markers;
        // if one is missing, a toast says which.
        Logger.print("isPause" + isFlinging + "isOutPause" + isActive);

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

    /**
     * Returns a fifth of the first played bar's beat length, with the beat length raised to at
     * least 100 ms: 500 ms gives 100, and 80 ms gives 20. Returns 0 before anything is parsed.
     */
    public int getPlayPrePlayTime() {
        int Predata = 0;
        try {
            MusicSignIPBarModel musicSignIPBarModel = barModels.get(0);
            float pauseTime = musicSignIPBarModel.getPauseTime();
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

    /**
     * Total time of the expanded timeline; 0 before parsing or after release.
     */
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
        // An out-of-range page leaves curPage unchanged, so the view scrolls back to the current
        // page. The delta is measured from the scroller's final x: final x 2300 on page 2 of
        // 1080-pixel pages scrolls by -140.
        if (whichTopage >= 0 && whichTopage < pageCount) {
            this.curPage = whichTopage; // 更新当前页
            preloadAdjacentPages(currentSign); // 预加载相邻页
            refreshNeighborBars(currentSign); // 刷新相邻小节
        }

        Logger.error("msg", "xxxtopage=" + whichTopage + "cp" + this.curPage);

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

        // Clearing needsScrollSync makes the overlay follow curPage again, and the overlay image
        // is reloaded for the current stretch.
        needsScrollSync = false;

        //计算目标页的偏移量
        int pl = pageWidth * curPage;
        int x = getCurScrollerX();
        int ds = x - pl;
        Logger.error("msg", "xxxtopage=" + whichTopage + "pl" + pl + "x" + x + "ds" + ds + "curSign" + currentSignIndex);

        smoothScrollByDuration(-ds, 0, timeDuration); // 平滑滚动

        loadOverlayPage(1);
    }

    /**
     * Scrolls, then flags needsScrollSync when the playing sign is not on the page scrolled to, so
     * drawAnimation follows the sign's page.
     */
    public void jumpToPage(int whichTopage, int currentSign) {
        scrollToPage(whichTopage, currentSign);
        if (isOnCurrentPage()) {
            needsScrollSync = false;
        } else {
            needsScrollSync = true;
        }
    }

    /**
     * Stores the tick time and clears tickPending; position is not used.
     */
    public void updateTickTime(long position, long tickTime) {
        lastTickTime = tickTime;
        tickPending = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Draws the pages, the page-turn overlay, the cursor line and, in repeat-mark mode, the
        // loop markers, all in whole-canvas coordinates shifted by the view's scroll offset. The
        // invalidate at the end keeps the view redrawing every frame.
        super.onDraw(canvas);
        drawBars(canvas);
        drawAnimation(canvas);
        float lineX = curX;
        float lineTop = canvasY;
        float lineBottom = lineTop + barWidth;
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
        // After 100 frames the limits are checked and the frame counter restarts. Once
        // limitReached is set, no more checks run.
        if (!limitReached && frames > 100) {
            checkBrowseLimit();
            frameCounter = 0;
        }
        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Only a width change updates pageWidth, viewWidth and curBar; the page layout computed in
        // setPageData is not redone.
        super.onLayout(changed, left, top, right, bottom);
        int w = getWidth();
        int h = getHeight();
        if (w != pageWidth) {
            pageWidth = w;
            viewWidth = w;
            curBar = h;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The gesture detector sees every event first. On finger-up, only a plain drag (state 3)
        // snaps here, because a fling has already chosen its page in onFling. Returning true
        // consumes every event.
        gestureDetector.onTouchEvent(event); // 处理手势

        // 手指抬起时按状态对齐页面
        if (event.getAction() == MotionEvent.ACTION_UP && pageWidth != 0 && scroller != null) {
            int state = currentSignIndex2;
            if (state == 3 && state != 4) {
                snapToPage();
            }
        }
        return true;
    }

    public void setClipViewListener(PlaybackControl l) {
        this.listener = l;
    }

    public void setMainPlayer(TrackPlayer callback) {
        this.callback = callback;
    }

    public void setGuangbiaoColor(int color) {
        if(cursorPaint != null) {
            cursorPaint.setColor(color);
        }
    }

    /**
     * Entering or leaving repeat-mark mode clears both markers and the loop indices. Entering also
     * pauses playback; leaving only redraws.
     */
    public void setOutRepeatStatus(boolean b) {
        this.isAnimating = b;
        if(b) {
            offsetY = 0;
        }
        notifyPlayState(b);
        if (b) {
            hasStarted = false;
            cursorVisible = false;
            firstLoopIndex = 0;
            endQueIndex = 0;
            activeRow = -1;
            stopAudio();
        } else {
            hasStarted = false;
            cursorVisible = false;
            firstLoopIndex = 0;
            endQueIndex = 0;
            activeRow = -1;
            invalidate();
        }
    }

    public void setPostion(int position) {
        lastDrawIndex = position;
    }

    public void setProgressMusicF(long progress) {
        this.frameStartTime = progress;
    }

    public void setProgressMusicS(long progress) {
        this.elapsedTime = progress;
    }

    public void setDurtionMusicF(long progress) {
        this.durationFirst = progress;
    }

    public void setDurtionMusicS(long progress) {
        this.durationMusicS = progress;
    }

    /**
     * Stores the inverse in cursorLocked, which also controls repeat-word parsing and bar heights,
     * so calling it before parseJsonData changes how the score is parsed.
     */
    public void setShowCursor(boolean b) {
        cursorLocked = !b;
    }

    /**
     * Called with each reported player position. The first report after construction or
     * onPlayerState(3) only records it; later reports are stored in lastTimestamp, which the Timer
     * reads. In repeat-mark mode with hasError set, the gap between cursor and audio progress
     * picks a speed factor: down to 0.75 when the cursor is ahead, up to 1.25 when behind. Cursor
     * 0.52 against audio 0.50 gives v 0.02 and 0.85.
     */
    public void onPlaybackProgress(long currentFrameTime, int frameIndexNow) {
        if (deltaTime != -1L) {
            isLooping2 = true;
            deltaTime = currentFrameTime - lastTimestamp;
            lastTimestamp = currentFrameTime;

            if(isAnimating&&hasError){
                // Float division, so rangeEnd must exceed rangeStart and offsetX must be non-zero,
                // or audioProgress and cursorProgress become Infinity or NaN instead of throwing.
                float played = currentFrameTime - rangeStart;
                float audioProgress = played / (rangeEnd - rangeStart);
                float cursorProgress = (offsetY/offsetX);
                float v = cursorProgress - audioProgress;
                Logger.d("===音频播放进度："+audioProgress+"===光标行驶进度："+cursorProgress+"====v:"+v);
                // 根据光标与音频进度差调整光标速度
                if (v <= -0.5) {
                    isLooping = true;
                } else {
                    isLooping = false;
                    if(played<250000) {
                        Logger.d("====需要忽略的播放:"+played);
                    }
                    if(v>0.025){
                        speed=0.75f;
                        Logger.d("=============01");
                    }else if(v>0.02){
                        speed=0.8f;
                        Logger.d("=============02");
                    }else if(v>0.015){
                        speed=0.85f;
                        Logger.d("=============03");
                    }else if(v>0.01){
                        speed=0.9f;
                        Logger.d("=============04");
                    }else if(v>0.007){
                        speed=0.95f;
                        Logger.d("=============05");
                    }else if(v>0.005){
                        speed=0.96f;
                        Logger.d("=============06");
                    }else if(v>0.003){
                        speed=0.97f;
                        Logger.d("=============07");
                    }else if(v>0.002){
                        speed=0.98f;
                        Logger.d("=============08");
                    }else if(v>0.001){
                        speed=0.99f;
                        Logger.d("=============09");
                    }else if(v < -0.025){
                        speed=1.25f;
                    }else if(v < -0.02){
                        speed=1.2f;
                    }else if(v < -0.015){
                        speed=1.15f;
                    }else if(v < -0.01){
                        speed=1.1f;
                    }else if(v < -0.007){
                        speed=1.05f;
                    }else if(v < -0.005){
                        speed=1.03f;
                    }else{
                        speed=1f;
                        Logger.d("=============0正常");
                    }
                }
            }else {
                speed = 1;
            }
        } else {
            this.lastTimestamp = currentFrameTime;
            this.deltaTime = 0L;
        }
        this.frameCount = frameIndexNow;
        this.dirty = true;
    }

    // 每拍时长（毫秒）
    private float beatDurationMs(int noteValue, double tempo) {
        // Tempo is scaled by noteValue / 4 before dividing, so an eighth-note beat is half as long
        // as a quarter-note beat: noteValue 8 at tempo 120 gives 250 ms.
        return 60.0F / (float) (tempo * (noteValue / 4.0F)) * 1000.0F;
    }

    public void setSpeed(float speed) {
        // Takes effect on the next tick, when updatePxPerMs divides the current sign's duration by
        // it.
        outSpeed =speed;
        layoutDirty =true;
    }

    /**
     * Turns gestures into page scrolling and taps into seeks. Each handler writes
     * currentSignIndex2, so onTouch knows how the last gesture ended.
     */
    class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            Logger.e(tag, "onDoubleTap");
            return super.onDoubleTap(e);
        }

        @Override
        public boolean onDown(MotionEvent e) {
            Logger.e(tag, "onDown");
            currentSignIndex2 = 1;
            syncCurPage();
            return super.onDown(e);
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            Logger.e(tag, "onFling" + velocityX + "cupage" + curPage);
            currentSignIndex2 = 4;
            // Below flingThreshold the nearest page wins. A faster leftward fling (negative
            // velocity) goes to the next page, and a rightward one to the previous page.
            if (Math.abs(velocityX) < flingThreshold) {
                snapToPage();
            } else {
                if (velocityX < 0) {
                    scrollToPage(curPage + 1, 1);
                } else {
                    scrollToPage(curPage - 1, -1);
                }
            }
            return super.onFling(e1, e2, velocityX, velocityY);

        }

        @Override
        public void onLongPress(MotionEvent e) {
            Logger.e("msg", "onLongPress");
            super.onLongPress(e);
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            currentSignIndex2 = 3;
            // Scrolling is clamped between 0 and lastIndex2: from final x 100, a drag of -150
            // would reach -50, so the scroller moves by -100 to 0 instead.
            int curScrollerX = getCurScrollerX();
            float v = curScrollerX + distanceX;
            if (v <= 0) {
                if (curScrollerX > 0) {
                    smoothScrollBy(-curScrollerX, 0);
                } else {
                    smoothScrollBy(0, 0);
                }
            } else if (v > lastIndex2) {
                float distanceToEnd = (lastIndex2 - curScrollerX);
                if (distanceToEnd > 0) {
                    smoothScrollBy((int) distanceToEnd, 0);
                } else {
                    smoothScrollBy(0, 0);
                }
            } else {
                smoothScrollBy((int) distanceX, 0);
            }

            return false;
        }

        @Override
        public void onShowPress(MotionEvent e) {
            Logger.e(tag, "onShowPress");
            super.onShowPress(e);
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            Logger.e("msg", "onSingleTapUp");
            float y = e.getY();
            float x = e.getX();
            Logger.e("msg", "onSingleTapUp" + y);
            // A tap seeks or sets a marker unless the listener reports ready, in which case the
            // tap is ignored. Without a listener, taps always act.
            if(listener != null) {
                if(listener.isReady()){
                    return super.onSingleTapUp(e);
                }
                handleTouchPosition(x,y);
            }else{
                handleTouchPosition(x,y);
            }
            return super.onSingleTapUp(e);
        }
    }
}
