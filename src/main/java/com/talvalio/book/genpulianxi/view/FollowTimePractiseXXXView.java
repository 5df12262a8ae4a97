package com.talvalio.book.genpulianxi.view;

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

import com.dorlelor.utils.ClickUtil;
import com.dorlelor.utils.common.LogUtil;
import com.dorlelor.utils.common.ToastUtils;
import com.talvalio.R;
import com.talvalio.book.genpulianxi.ClipViewListener;
import com.talvalio.book.genpulianxi.data.MainPlayer;
import selrolin.jiupai.com.followtimepraciticelibray.FollowTimePractiseXModel;
import selrolin.jiupai.com.followtimepraciticelibray.MusicBarSigleModel;
import selrolin.jiupai.com.followtimepraciticelibray.MusicSignIPBSignModel;
import selrolin.jiupai.com.followtimepraciticelibray.MusicSignIPBarModel;
import selrolin.jiupai.com.followtimepraciticelibray.MusicSignIPRowModel;
import selrolin.jiupai.com.followtimepraciticelibray.MusicSignImageModel;
import selrolin.jiupai.com.followtimepraciticelibray.MusicSignImagePageModel;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

public class FollowTimePractiseXXXView extends View implements View.OnTouchListener {
    /**
     * Page shape factors used by loadPages: pageWidthRatio scales the view width into the page
     * width (and the view height into the page height when the page would be too tall), and the
     * two-argument loadPages passes 1 / pageHeightRatio, about 0.562, as the width-to-height
     * ratio.
     */
    private static float pageWidthRatio = 1.0f;
    private static float pageHeightRatio = 1.78f;
    private final String tagName = this.getClass().getSimpleName();
    /**
     * Starts true; the first timer tick that sees playing clears it and raises finished, which
     * makes updateCursor snap the cursor to the first note before anything moves.
     */
    public boolean firstFrame = true;
    byte[] audioBuffer = new byte[26460];
    int viewWidth;
    int viewHeight;
    MainPlayer mainPlayer;
    MainPlayer secondMusicPlayer;
    MainPlayer jiepaiMusicPlayer;
    private boolean isMeter;
    private long pauseGap;
    /**
     * When true, the next cursor update calls alignCursor and restarts from note 0 instead of
     * advancing. onLastSign and the first playing tick raise it; alignCursor, a tap on a note and
     * a pending start clear it.
     */
    public boolean finished;
    /**
     * Comma-joined text mirror of playOrder, built alongside it; for bars 0, 1, 2 with a forward
     * repeat at 1 and a backward repeat at 2 it reads 0,1,2,1,2.
     */
    String barSequence;
    /**
     * Bar indices in the order they are played, with repeats and D.S. jumps expanded. Each entry
     * indexes the per-bar list that buildSigns builds, and computeBarPositions walks this list to
     * lay out time and distance.
     */
    List<Integer> playOrder = new ArrayList<>();
    /**
     * One clone of a parsed bar per playOrder entry, carrying the start time and queue position of
     * that particular pass, so a repeated bar appears several times with different start times.
     */
    List<MusicSignIPBarModel> barModels = new ArrayList<>();
    /**
     * Every note of the score flattened in play order, again as clones; a note's index here is its
     * total queue position, the value held by currentSignIndex, startSignIndex and endSignIndex
     * and looked up through getSignAt.
     */
    List<MusicSignIPBSignModel> signModels = new ArrayList<>();
    public final int stateOff = 0;
    public final int stateOn = 1;
    /**
     * Zeroed by the timer on every tick in which playback is not running.
     */
    int playingBarIndex = 0;
    private Gson gson = new Gson();
    private AudioTrack audioTrack;
    private boolean positionUpdated;
    private int sampleRate = 44100;
    private volatile int frameSize = 512;
    private Context context;
    /**
     * Latest player position handed in through setPlayPosition, in the same milliseconds as note
     * start times; volatile because the timer thread reads it while another thread writes it.
     */
    private volatile long audioPosition = 0;
    private volatile long seekTime = 0;
    /**
     * -1 means no position has arrived since the last reset in onPlayStatusChanged; afterwards it
     * holds the step between the last two positions, so 1000 followed by 1200 leaves 200.
     */
    private volatile long lastAudioPosition = -1;
    private int playType = 0;
    private List<FollowTimePractiseDrawer> bars = new ArrayList<FollowTimePractiseDrawer>();
    private Scroller scroller;
    /**
     * Largest scroll x, the left edge of the last page; onScroll clamps drag targets to the range
     * 0..maxScrollX.
     */
    private int maxScrollX = 0;
    private int pageCount = 0;
    private List<String> pageTexts = new ArrayList<String>();
    /**
     * Size and centring offset of one score page inside its view-wide slot, computed in loadPages
     * and reused by the drawers, by parseDefaults for the scale and by parsePrint for bar
     * coordinates.
     */
    private int pageWidth;
    private int pageHeight;
    private int pageOffsetX;
    private int pageOffsetY;
    /**
     * Guards buildBars so only one drawer-building thread runs at a time; that thread clears it in
     * its finally block.
     */
    private boolean parsingBars;
    private Handler mainHandler = new Handler();
    /**
     * Gesture phase: 0 idle, 1 after a down event, 3 while dragging, 4 after a fling. ACTION_UP
     * snaps to a page only in phase 3 because a fling has already chosen its page in onFling.
     */
    private int touchState;
    /**
     * started records that playback has begun at least once since the last resetPlayback, while
     * playing says whether the cursor is moving right now; togglePlayPause branches on both.
     */
    private boolean started;
    private int currentPage;
    int touchDownIndex = 0;
    private GestureDetector gestureDetector;
    private int minFlingVelocity;
    private int pendingPage = 0;
    private float playbackSpeed = 1.0f;
    int lastTouchIndex = 0;
    private boolean running;
    private Timer timer;
    private boolean playing;
    /**
     * cursorX and cursorY are where onDraw paints the cursor line; cursorDelta is the pixel step
     * computed on the most recent tick.
     */
    private float cursorX;
    private float cursorY;
    private float cursorDelta;
    private MusicBarSigleModel currentBar;
    /**
     * Cursor speed over the current note in pixels per millisecond, recomputed on every tick by
     * computePixelsPerMs.
     */
    private float pixelsPerMs;
    /**
     * Marker geometry in pixels: dot radius, thick bar width, thin bar width, the gap between the
     * two bars and the gap between the dots and the thin bar. With these defaults a whole marker
     * is 2*5 + 2 + 3 + 5 + 10 = 30 px wide.
     */
    private float markerRadius;
    private float bigBarWidth;
    private float thinBarWidth;
    private float barGap;
    private float markerGap;
    /**
     * System.nanoTime of the previous timer tick; 0 until the first tick, which then measures an
     * elapsed time of zero instead of the time since boot.
     */
    private long lastNanoTime = 0L;
    /**
     * Set when a note is tapped before the first start, so the first playing tick keeps the tapped
     * position instead of letting the firstFrame logic reset the cursor to note 0.
     */
    private boolean startPending;
    /**
     * Unrounded cursor x that accumulates each tick's movement; cursorX follows it while it stays
     * inside the current note, and any overshoot past a note's end carries into the next note.
     */
    private float cursorPosX;
    private volatile boolean cursorLocked;
    private int signType = 0;
    private ClipViewListener clipListener;
    private Paint cursorPaint;
    private Paint startMarkPaint;
    private Paint endMarkPaint;
    private float scaleValue = 0;
    private boolean parsingScore;
    /**
     * Parsed score: page and row layout, the per-bar list in score order and the global image
     * model with scale, margins, row height, total time and total distance.
     */
    private FollowTimePractiseXModel scoreModel;
    private Paint highlightPaint;
    private RectF highlightRect = new RectF();
    private RectF rowRect = new RectF();
    private RectF barRect = new RectF();
    private RectF signRect = new RectF();
    /**
     * Player position seen on the previous tick; 0 means not yet synced, so the next playing tick
     * takes audioPosition as the clock directly.
     */
    private long lastAudioTime;
    /**
     * True when the first bar's staff has a single line; parsePrint then moves row tops up by half
     * a row for the first row of a page and by a full row for later rows.
     */
    private boolean tabStaff;
    /**
     * Canvas positions of the A-B start marker and of the left edge of the end marker; endMarkerY
     * is the bar top of the end note's row, which updateCursor compares with the current note's
     * row before looping.
     */
    private float startCursorY;
    private float endMarkerX;
    private float endMarkerY;
    private boolean startMarkerVisible;
    private boolean endMarkerVisible;
    /**
     * A-B loop mode: taps place the start and end markers instead of seeking, resuming needs both
     * markers, and playback wraps from the end note back to the start note.
     */
    private boolean outRepeat;
    /**
     * Queue positions, indices into signModels, of the A-B start and end notes; nextSignIndex
     * wraps anything past endSignIndex back to startSignIndex.
     */
    private int startSignIndex;
    private int endSignIndex;
    private MusicSignIPBSignModel currentSignModel;
    private RectF cursorInnerBar;
    private RectF cursorOuterBar;
    private RectF endInnerBar;
    private RectF endOuterBar;
    /**
     * Height of the cursor line and marker bars: 40 * scale after parseDefaults, then the summed
     * height of all staves after parseLayout. rowSpacing, 75 * scale, is the extra height added
     * for a TAB part.
     */
    private float rowHeight;
    private float rowSpacing;
    /**
     * Fraction of the whole score reached, sent to the listener on every playing tick; it is a
     * note time divided by the total time, for example 15000 / 60000 = 0.25.
     */
    private float progressRatio;
    private long pausedNanos = 0L;
    private float startCursorX;
    private long lastStartNanos = 0L;
    private boolean spdChg;
    private Paint redPaint;
    private long durtionMusicF;
    private long progressMusicF;
    private long progressMusicS;
    private long durtionMusicS;
    /**
     * Audio clock used by the cursor: the last player position plus wall time added in whole
     * milliseconds while the player reports no change; audioOffsetFraction keeps the
     * sub-millisecond remainder between ticks.
     */
    private long audioOffsetTime;
    private float audioOffsetFraction;
    /**
     * Thread building the page drawers; the score parsing thread joins it so every drawer exists
     * before the page count is checked and the model is attached.
     */
    private Thread barsThread;
    /**
     * Set true only at the very end of a successful parseScore; loadScoreAsync chooses between
     * onParseSuccess and onParseFailed from it.
     */
    private volatile boolean scoreParsed;
    /**
     * Queue position of the note under the cursor, an index into signModels.
     */
    private int currentSignIndex;

    public FollowTimePractiseXXXView(final Context context) {
        super(context);
        initView(context);
    }

    public FollowTimePractiseXXXView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Shared set-up for both constructors: paints, marker sizes, the page Scroller, gesture
     * handling and the playback timer.
     */
    private void initView(final Context context) {
        this.context = context;
        // Fling speed in pixels per second below which onFling only settles on the nearest page
        // instead of turning one.
        this.minFlingVelocity = 1000;
        this.cursorPaint = new Paint();
        this.cursorPaint.setAntiAlias(true);
        this.cursorPaint.setColor(-2464154);
        this.cursorPaint.setStrokeWidth(5.0f);
        this.startMarkPaint = new Paint();
        this.startMarkPaint.setAntiAlias(true);
        this.startMarkPaint.setColor(-2464154);
        this.endMarkPaint = new Paint();
        this.endMarkPaint.setAntiAlias(true);
        this.endMarkPaint.setColor(-2464154);
        this.cursorOuterBar = new RectF();
        this.cursorInnerBar = new RectF();
        this.endOuterBar = new RectF();
        this.endInnerBar = new RectF();
        redPaint = new Paint();
        redPaint.setAntiAlias(true);
        redPaint.setColor(Color.RED);
        redPaint.setStrokeWidth(1);
        // These sizes are used both to draw the markers and, in selectStartSign, to pull the end
        // marker left so that its thick bar ends on the end note's right edge.
        this.markerRadius = 5.0F;
        this.bigBarWidth = 10.0F;
        this.thinBarWidth = 3.0F;
        this.barGap = 5.0F;
        this.markerGap = 2.0F;
        scroller = new Scroller(context);
        // Taps, drags and flings are interpreted by TouchGestureListener, which receives every
        // event through onTouch.
        this.gestureDetector = new GestureDetector(context.getApplicationContext(), new TouchGestureListener());
        this.setOnTouchListener(this);
        // The timer starts ticking at construction, independent of playback; ticks only reset
        // state until playing becomes true, and release() cancels the timer for good.
        this.timer = new Timer();
        this.startTimer();
        this.running = true;
    }

    /**
     * Drives the cursor: a Timer thread fires every millisecond after a 500 ms delay, measures
     * elapsed time with nanoTime, keeps a smoothed audio clock and hands the elapsed milliseconds
     * to updateCursor.
     */
    private void startTimer() {
        this.timer.scheduleAtFixedRate(new TimerTask() {
            public void run() {

                final long nowNanos = System.nanoTime();
                if (FollowTimePractiseXXXView.this.lastNanoTime == 0L) {
                    FollowTimePractiseXXXView.this.lastNanoTime = nowNanos;
                }
                // Elapsed milliseconds since the previous tick, for example 1.3 when the Timer ran
                // late; fixed-rate scheduling may also deliver catch-up ticks back to back with
                // near-zero gaps.
                float diffMs = (nowNanos - FollowTimePractiseXXXView.this.lastNanoTime) / 1000000.F;
                // 绘制动画
                if (FollowTimePractiseXXXView.this.playing) {
                    // Progress is reported on every playing tick, up to about a thousand times a
                    // second, and on the timer thread, so a listener that touches views has to
                    // switch to the main thread itself.
                    if (FollowTimePractiseXXXView.this.clipListener != null) {
                        FollowTimePractiseXXXView.this.clipListener.onProgress(progressRatio);
                    }
                    // On the first playing tick finished is raised so updateCursor restarts from
                    // note 0; the startPending check right after clears it again when a note was
                    // tapped before starting, keeping that position.
                    if (FollowTimePractiseXXXView.this.firstFrame) {
                        FollowTimePractiseXXXView.this.firstFrame = false;
                        FollowTimePractiseXXXView.this.finished = true;
                    }

                    // 是否是该小节起始播放，而不是当前从起始小节播放
                    if (FollowTimePractiseXXXView.this.startPending) {
                        FollowTimePractiseXXXView.this.startPending = false;
                        FollowTimePractiseXXXView.this.finished = false;
                    }
                    // The cursor only moves once a player is attached and has reported a position
                    // above zero, so it stays still until the first position arrives.
                    if (mainPlayer != null && audioPosition > 0) {
                        // First playing tick after a stop or reset: take the player position as
                        // the clock with no fraction.
                        if (lastAudioTime == 0) {
                            lastAudioTime = audioPosition;
                            audioOffsetTime = audioPosition;
                            audioOffsetFraction = 0;
                        } else {
                            if (lastAudioTime == audioPosition) {
                                //判断播放位置是否有变化，如果无变化就把经过的时间累加到时间戳上
                                audioOffsetFraction += diffMs;
                                // Example: two ticks of 0.6 ms each with no new position push the
                                // fraction to 1.2; 1 ms moves into audioOffsetTime and 0.2 stays
                                // for the next tick.
                                long wholeMs = (long) audioOffsetFraction;
                                audioOffsetTime += wholeMs;
                                audioOffsetFraction -= wholeMs;
                            } else {
                                // 播放位置变化说明 按照新的播放位置去更新浮点型时间 以防播放位置问题
                                lastAudioTime = audioPosition;
                                audioOffsetTime = audioPosition;
                                audioOffsetFraction = 0;
                            }
                        }
                        // updateCursor moves the cursor by wall time (diffMs); the audio clock
                        // built above is only consulted in jumpToSign when the cursor crosses into
                        // the next note.
                        updateCursor(diffMs);

                    }
                    System.currentTimeMillis();
                } else {
                    // While not playing, lastAudioTime returns to 0 so the clock resyncs to the
                    // player on the next playing tick.
                    playingBarIndex = 0;
                    lastAudioTime = 0;
                }
                // Updated on every tick, paused or not, so a resume does not see the whole pause
                // as one huge diffMs.
                FollowTimePractiseXXXView.this.lastNanoTime = nowNanos;
            }
        }, 500L, 1L);
    }

    /**
     * Applies one gain to audioTrack: setVolume from API 21 on, and setStereoVolume with the same
     * value for both channels on older releases.
     */
    private void setSleepVolume(final float v) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.audioTrack.setVolume(v);
        } else {
            this.audioTrack.setStereoVolume(v, v);
        }
    }

    protected void onLayout(final boolean changed, final int left, final int top, final int right, final int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        final int w = this.getWidth();
        final int h = this.getHeight();
        // Size is taken only when the width changes; loadPages reads viewWidth and viewHeight, so
        // calling it before the first layout gives zero-sized pages and a scale of zero.
        if (w != this.viewWidth) {
            this.viewWidth = w;
            this.viewHeight = h;
        }
    }

    public void setMainPlayer(final MainPlayer mainPlayer) {
        this.mainPlayer = mainPlayer;
    }


    /***
     * 播放状态回调
     */
    public void onPlayStatusChanged(final int playingType) {
        // Type 3 clears the position state: audioPosition 0 stops the timer from moving the
        // cursor, lastAudioPosition -1 makes the next setPlayPosition start fresh, and the
        // listener hears onPausePlay.
        if (playingType == 3) {
            lastAudioPosition = -1;
            audioPosition = 0;
            if (clipListener != null) {
                clipListener.onPausePlay();
            }
        }
        LogUtil.d("why" + audioPosition + "pautype" + playingType);
    }

    public void setPlayPosition(final long pos, final int playType) {
        // After a reset (-1) the first position is stored with a step of 0; later calls record the
        // step from the previous position, so 1000 followed by 1250 leaves lastAudioPosition at
        // 250.
        if (this.lastAudioPosition != -1) {
            this.lastAudioPosition = pos - this.audioPosition;
            this.audioPosition = pos;
        } else {
            this.audioPosition = pos;
            this.lastAudioPosition = 0;
        }
        LogUtil.d("why" + audioPosition);
        // positionUpdated marks that a real player position arrived since the last seek;
        // setSeekPosition clears it.
        this.playType = playType;
        positionUpdated = true;
    }


    /**
     * Lead time derived from the first play-order bar's beat length: pauseTime is clamped to at
     * least 100 ms, then 20 + pauseTime / 10 is returned. 500 ms per beat gives 70, and anything
     * at or under 100 ms gives 30; before parsing barModels is empty, the lookup throws and 0 is
     * returned.
     */
    public int getPlayPrePlayTime() {
        int playScore = 0;
        try {
            float preltTime = barModels.get(0).getPauseTime();
            if (preltTime < 100) {
                preltTime = 100;
            }
            playScore = 20 + (int) (preltTime / 10);
            LogUtil.d(tagName, "获取音频提前播放量" + playScore + "暂停时间" + preltTime);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return playScore;
    }


    /**
     * Records the seek target and marks that no player position has arrived since; the current
     * argument is not stored.
     */
    public void setSeekPosition(final long current, final long seekTime) {
        this.seekTime = seekTime;
        positionUpdated = false;
    }


    /**
     * Pages of the default shape, pageHeightRatio times as high as wide.
     */
    public void loadPages(final List<String> pages, final String res) {
        // 1 / 1.78 is about 0.562, the width-to-height ratio of a page 1.78 times as tall as wide.
        loadPages(pages, res, 1 / pageHeightRatio);
    }

    /**
     * Sets up pages for a new score: pages holds one path per page for the drawers, res is the
     * score JSON and pageRatio is width over height; drawers are built first and the score is
     * parsed after them, each on its own thread.
     */
    public void loadPages(final List<String> pages, final String res, final float pageRatio) {

        // Null or empty input returns before anything changes, leaving the previous pages, drawers
        // and score in place.
        if (pages == null || pages.size() <= 0) {
            return;
        }
        this.pageTexts = pages;
        this.pageCount = pages.size();
        // Pages sit side by side one view width apart, so 3 pages in a 1080 px view give
        // maxScrollX 2160.
        this.maxScrollX = (this.pageCount - 1) * this.viewWidth;
        this.bars.clear();

        // pageRatio 页面比例
        pageWidth = (int) ((float) viewWidth * pageWidthRatio);
        // Fit the page by width, and fall back to fitting by height when it is too tall. Example:
        // view 1080 x 1920 with ratio 0.5618: 1080 / 0.5618 + 0.5 truncates to 1922, over 1920, so
        // the height becomes 1920 and the width 1920 * 0.5618 + 0.5, truncated to 1079.
        pageHeight = (int) ((float) (pageWidth / pageRatio) + 0.5f);
        if (pageHeight > viewHeight) {
            pageHeight = (int) ((float) viewHeight * pageWidthRatio);
            pageWidth = (int) ((float) (pageHeight * pageRatio) + 0.5f);
        }

        // Centre the page in its slot; in the example above pageOffsetX is (1080 - 1079) / 2 = 0
        // in integer division and pageOffsetY is 0.
        pageOffsetX = (viewWidth - pageWidth) / 2;
        pageOffsetY = (viewHeight - pageHeight) / 2;

        // 构建曲谱图片
        buildBars();

        // 加载乐谱数据
        loadScoreAsync(res);
    }


    /**
     * Creates one FollowTimePractiseDrawer per page on a background thread and, once all exist,
     * posts goToPage(0, 0) to the main thread so the first pages start loading.
     */
    private void buildBars() {
        // A call while a build is still running returns at once without building anything.
        if (parsingBars) {
            return;
        }
        parsingBars = true;

        this.barsThread = new Thread(new Runnable() {
            public void run() {
                try {

                    for (int i = 0; i < FollowTimePractiseXXXView.this.pageCount; ++i) {
                        String pagePath = FollowTimePractiseXXXView.this.pageTexts.get(i);
                        String nextPagePath = "";
                        int index = i + 1;
                        if (index < FollowTimePractiseXXXView.this.pageCount) {
                            nextPagePath = FollowTimePractiseXXXView.this.pageTexts.get(index);
                        }
                        // Each page is drawn at x = viewWidth * i in scroll coordinates, the same
                        // offset parsePrint adds to bar x positions, so note coordinates line up
                        // with the page they belong to.
                        int offsetX = FollowTimePractiseXXXView.this.viewWidth * i;
                        FollowTimePractiseDrawer drawer = new FollowTimePractiseDrawer(FollowTimePractiseXXXView.this.context, i, pagePath, nextPagePath, FollowTimePractiseXXXView.this.viewWidth, FollowTimePractiseXXXView.this.viewHeight, offsetX, 0, pageOffsetX, pageOffsetY, pageWidth, pageHeight);
                        FollowTimePractiseXXXView.this.bars.add(drawer);
                    }
                    // goToPage calls invalidate and starts a Scroller animation, which belong on
                    // the main thread, so it is posted through mainHandler instead of run here.
                    FollowTimePractiseXXXView.this.mainHandler.post(new Runnable() {
                        public void run() {
                            FollowTimePractiseXXXView.this.goToPage(0, 0);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Cleared in finally so a failed build does not block later calls to
                    // buildBars.
                    FollowTimePractiseXXXView.this.parsingBars = false;
                }
            }
        });
        this.barsThread.start();
    }


    /**
     * Cycles playback: the first call after construction or resetPlayback starts without checks, a
     * later call while stopped resumes, and a call while playing pauses.
     */
    public void togglePlayPause() {
        LogUtil.d("isPause" + this.started + "isOutPause" + this.playing);
        if (!this.started) {
            this.started = true;
            this.playing = true;
            if (this.clipListener != null) {
                this.clipListener.onStartPlay();
            }
        } else if (!this.playing) {
            // In A-B mode playback resumes only when both markers are placed; otherwise a toast
            // names the missing marker and the view stays stopped.
            if (this.outRepeat) {
                if (!startMarkerVisible) {
                    Toast.makeText(this.context, context.getString(R.string.basetxt_you_hatition6342), Toast.LENGTH_SHORT).show();
                } else if (!endMarkerVisible) {
                    Toast.makeText(this.context, context.getString(R.string.basetxt_you_haeating5442), Toast.LENGTH_SHORT).show();
                } else {
                    this.playing = true;
                    if (this.clipListener != null) {
                        this.clipListener.onStartPlay();
                    }
                }
            } else {
                this.playing = true;
                if (this.clipListener != null) {
                    this.clipListener.onStartPlay();
                }
            }
        } else {
            this.pausePlayback();
        }
    }

    public void pausePlayback() {

        // Only a playing view stops, so onPausePlay is not sent twice for one pause.
        if (this.playing) {
            this.stopPlayback();
        }
    }

    public void resetPlayback() {
        // Clearing started makes the next togglePlayPause take the first-start path; the cursor
        // position and markers are left as they are.
        this.started = false;
        this.stopPlayback();
        this.invalidate();
    }


    public boolean onTouch(final View v, final MotionEvent event) {
        // Every event goes to the gesture detector first; returning true below keeps this listener
        // receiving the rest of the gesture.
        gestureDetector.onTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // A drag that ended without a fling (touchState 3) settles on the nearest page; a
            // fling (4) has already chosen its page in onFling.
            if (viewWidth != 0 && scroller != null && this.touchState == 3 && this.touchState != 4) {
                this.snapToPage();
            }
        }
        return true;
    }

    /**
     * Decides the page after a slow drag from how far the scroll target is from the right edge of
     * currentPage.
     */
    private void snapToPage() {
        int scx = getCurScrollerX();
        LogUtil.i("msg", "xxx" + scx);
        // The phase is reset even when currentPage is out of range and nothing scrolls.
        touchState = 0;
        if (this.currentPage >= 0 && this.currentPage < this.pageCount) {
            // dis is the distance from the scroll target to the right edge of currentPage. With
            // width 1080 on page 1: scx 1700 gives 460, at most half a page, so the next page; scx
            // 1500 gives 660, so stay; scx 500 gives 1660, at least 1.5 pages, so the previous
            // page.
            int dis = (this.currentPage * this.viewWidth + this.viewWidth - scx);
            if (dis <= this.viewWidth / 2) {
                LogUtil.i("msg", "xxx移动到下一页");
                goToPage(currentPage + 1, 1);
            } else if (dis >= this.viewWidth + this.viewWidth / 2) {
                LogUtil.i("msg", "xxx移动到前一页");
                goToPage(currentPage - 1, -1);
            } else {
                LogUtil.i("msg", "xxx复原当前页");
                goToPage(currentPage, 0);
            }
        }
    }

    /**
     * position is the direction of travel for loading and recycling: 1 forward, -1 back, 0 reload
     * around the page.
     */
    public void goToPage(int pageIndex, int position) {
        // An out-of-range index keeps currentPage, so the scroll below animates back to the page
        // already shown.
        if (pageIndex >= 0 && pageIndex < this.pageCount) {
            this.currentPage = pageIndex;
            preloadBars(position);
            releaseFarBars(position);
        }
        LogUtil.i("msg", "xxxtopage=" + pageIndex + "cp" + currentPage);
        // The scroll runs from the scroller's final x to page * width. Example: page 2 at 1080 px
        // sits at 2160; from 1700, ds is -460 and animateScroll(460, 0) runs.
        int pl = currentPage * this.viewWidth;
        int scx = getCurScrollerX();
        int ds = scx - pl;

        LogUtil.i("msg", "xxxtopage=" + pageIndex + "pl" + pl + "x" + scx + "ds" + ds);
        this.animateScroll(-ds, 0);
        postInvalidate();

    }


    /**
     * Starts loading the drawers around currentPage: forward loads the next one, back loads the
     * previous one, 0 loads the current one and both neighbours; an exception such as drawers not
     * yet built is logged and ignored.
     */
    private void preloadBars(int position) {
        try {
            int preloadIndex;
            if (position == 1) {
                preloadIndex = this.currentPage + 1;
                if (preloadIndex < this.pageCount) {
                    this.bars.get(preloadIndex).startLoading();
                }
            } else if (position == -1) {
                preloadIndex = this.currentPage - 1;
                if (preloadIndex >= 0) {
                    this.bars.get(preloadIndex).startLoading();
                }
            } else {
                preloadIndex = this.currentPage + 1;
                if (preloadIndex < this.pageCount) {
                    this.bars.get(preloadIndex).startLoading();
                }

                if (this.currentPage >= 0 && this.currentPage < this.pageCount) {
                    this.bars.get(this.currentPage).startLoading();
                }

                preloadIndex = this.currentPage - 1;
                if (preloadIndex >= 0) {
                    this.bars.get(preloadIndex).startLoading();
                }
            }

            postInvalidate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 回收其他资源
     *
     * @param index 翻页方向
     */
    private void releaseFarBars(int index) {
        // Recycles the drawer two pages behind the direction of travel, or both such drawers for
        // 0, so together with preloadBars about three pages stay loaded; moving forward to page 4
        // recycles page 2.
        try {
            int releaseIndex;
            if (index == 1) {
                releaseIndex = this.currentPage - 2;
                if (releaseIndex >= 0) {
                    this.bars.get(releaseIndex).recycle();
                }
            } else if (index == -1) {
                releaseIndex = this.currentPage + 2;
                if (releaseIndex < this.pageCount) {
                    this.bars.get(releaseIndex).recycle();
                }
            } else {
                releaseIndex = this.currentPage - 2;
                if (releaseIndex >= 0) {
                    this.bars.get(releaseIndex).recycle();
                }

                releaseIndex = this.currentPage + 2;
                if (releaseIndex < this.pageCount) {
                    this.bars.get(releaseIndex).recycle();
                }
            }

            this.postInvalidate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes currentPage from the scroller's final x, so a touch landing during a page animation
     * starts from the page being scrolled to.
     */
    private void syncCurrentPage() {
        final int page = this.getCurPage();
        if (page != this.currentPage) {
            this.currentPage = page;
        }
    }

    protected void animateScroll(final int dx, final int dy) {
        // Starts from the final position rather than the current one, so successive drags add up
        // to one target even while an earlier animation is running; computeScroll applies the
        // motion frame by frame.
        this.scroller.startScroll(this.scroller.getFinalX(), this.scroller.getFinalY(), dx, dy);
        this.invalidate();
    }

    public void computeScroll() {
        // Each frame moves the view to the scroller's current x and asks for another frame until
        // the animation ends.
        if (this.scroller.computeScrollOffset()) {
            this.scrollTo(this.scroller.getCurrX(), this.scroller.getCurrY());
            this.postInvalidate();
        }
        super.computeScroll();
    }


    public void stopPlayback() {
        // started stays true, so togglePlayPause resumes rather than restarting; the timer stops
        // moving the cursor on its next tick.
        this.playing = false;
        if (this.clipListener != null) {
            this.clipListener.onPausePlay();
        }
    }

    public void setSpeed(final float newSpeed) {
        // playbackSpeed divides note durations in computePixelsPerMs, so 2.0 moves the cursor
        // twice as fast over each note; note start times and totals are not recomputed.
        this.playbackSpeed = newSpeed;
        spdChg = true;
    }

    public boolean isOutRepeat() {
        return outRepeat;
    }

    public void setOutRepeatStatus(final boolean pOut) {
        this.outRepeat = pOut;
        // Both directions drop the markers and their note indices; entering A-B mode also stops
        // playback, while leaving it only redraws.
        if (pOut) {
            this.startMarkerVisible = false;
            this.endMarkerVisible = false;
            this.startSignIndex = 0;
            this.endSignIndex = 0;
            this.stopPlayback();
        } else {
            this.startMarkerVisible = false;
            this.endMarkerVisible = false;
            this.startSignIndex = 0;
            this.endSignIndex = 0;
            this.invalidate();
        }
    }


    /**
     * Returns the first row on the given page whose rectangle contains the point; x is in scroll
     * coordinates, y in view coordinates, and the row corners are those written by
     * computeBarPositions through setRowBounds.
     */
    private MusicSignIPRowModel findRowAt(final float x, final float y, final int currentPage) {
        try {
            if (scoreModel == null) {
                return null;
            }
            List<MusicSignImagePageModel> pages = scoreModel.getMusicSignImagePageModels();
            // No parsed score, or a page index beyond the parsed pages, yields null.
            if (pages == null || pages.size() <= currentPage) {
                return null;
            }
            MusicSignImagePageModel page = pages.get(currentPage);
            if (page == null) {
                return null;
            }
            // 获取所有的行模型
            List<MusicSignIPRowModel> rows = page.getMusicSignIPRowModelList();
            if (rows != null && rows.size() > 0) {
                for (MusicSignIPRowModel row : rows) {
                    if (row == null) {
                        continue;
                    }
                    float startRowX = row.getStartRowX();
                    float startRowY = row.getStartRowY();
                    float endRowX = row.getEndRowX();
                    float endRowY = row.getEndRowY();
                    // Bounds are inclusive, so a point on an edge shared by two rows matches the
                    // one listed first.
                    if (x >= startRowX && x <= endRowX && y >= startRowY && y <= endRowY) {
                        return row;
                    }
                }
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Finds the note under x in a row by scanning the row's bars in order; each note claims
     * [startCanvasX, startCanvasX + doubleSignDistance), for example 120 up to just under 160 for
     * a 40 px note at 120.
     */
    private MusicSignIPBSignModel findSignAt(final float x, final MusicSignIPRowModel row) {
        if (row == null) {
            return null;
        }
        try {
            List<Integer> rowBars = row.getMusicSignIPRBarPostionList();
            // These are the per-bar originals, whose queue position was written on the first pass
            // in computeBarPositions, so a tap in a repeated bar resolves to its first playing.
            List<MusicSignIPBarModel> models = scoreModel.getMusicSignIPBarModelList();
            if (rowBars == null || models == null) {
                return null;
            }
            for (int i = 0; i < rowBars.size(); i++) {
                int barIndex = rowBars.get(i);
                // Bar indices past the end of the list are skipped rather than failing the lookup.
                if (barIndex >= models.size()) {
                    continue;
                }
                MusicSignIPBarModel bar = models.get(barIndex);
                if (bar == null) {
                    continue;
                }
                // 获取小结中的每个音符
                List<MusicSignIPBSignModel> signs = bar.getMusicSignIPBSignModelList();
                if (signs == null || models.size() <= 0) {
                    continue;
                }
                LogUtil.d("点击小结音符模型" + signs.toString());
                for (int j = 0; j < signs.size(); j++) {
                    MusicSignIPBSignModel sign = signs.get(j);
                    if (sign == null) {
                        continue;
                    }
                    float sx = sign.getStartCanvasX();
                    final float endSignX = sx + sign.getDoubleSignDistance();
                    if (sign.getTotalQuePosition() == 0) {
                        LogUtil.d("当前正在遍历第一行" + x + "sx" + sx);
                        // 如果是第一个音符那么 最小边界是0 至第一个音符手指点击到都算是第一个
                        if (x < sx) {
                            return sign;
                        }
                    }
                    if (x >= sx && x < endSignX) {
                        return sign;
                    }

                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Maps a tap to a note and then seeks to it or, in A-B mode, places a marker; taps outside any
     * row or note change nothing.
     */
    private void onTapAt(final float x, final float y) {
        // The page comes from the scroller's final x; adding viewWidth * page converts the tap
        // into scroll coordinates, so on page 1 at 1080 px a tap at x 200 becomes 1280.
        int currentPage = Math.abs(this.getCurScrollerX() / this.viewWidth);
        float cx = x + this.viewWidth * currentPage;
        MusicSignIPRowModel row = findRowAt(cx, y, currentPage);
        MusicSignIPBSignModel tapSign = null;
        if (row != null) {
            tapSign = findSignAt(cx, row);
        }
        if (tapSign != null) {
            int poidx = tapSign.getPagePosition();//页坐标
            int rhidx = tapSign.getRowPosition();//行坐标
            int badx = tapSign.getBarPosition(); //小节坐标
            int ansrc = tapSign.getSignIndexSrc();//音符坐标
            int taone = tapSign.getTotalQuePosition();//音符总序号
            // Total time and distance come from the image model filled at the end of
            // computeBarPositions.
            float fSCount = scoreModel.getMusicSignImageModel().getTotalTime();
            float dsCount = scoreModel.getMusicSignImageModel().getTotalDs();
            float ss = tapSign.getStartTime();

            if (isOutRepeat()) {
                selectStartSign(tapSign, fSCount);
            } else {
                seekToSign(tapSign, fSCount, dsCount);
            }
            invalidate();
        }
    }

    /**
     * The first tap sets the start marker; after that, a tap earlier than the start moves the
     * start, and any other tap, including the start note itself, sets or moves the end marker.
     * Playback stops first in every case.
     */
    private void selectStartSign(final MusicSignIPBSignModel tapSign, final float fSCount) {
        try {

            this.stopPlayback();
            if (!this.startMarkerVisible) {
                int sid = tapSign.getTotalQuePosition();
                // Cursor, start marker and current note all move to the tapped note, whose left
                // edge is where the start marker's dots end.
                this.startSignIndex = this.currentSignIndex = sid;

                float strCanvasX = tapSign.getStartCanvasX();
                this.cursorX = this.cursorPosX = this.startCursorX = strCanvasX;
                this.cursorY = startCursorY = tapSign.getBarY();
                this.startMarkerVisible = true;
                // Before the first start, keep this position instead of letting the first playing
                // tick reset to note 0.
                if (!this.started) {
                    this.startPending = true;
                }
                this.finished = false;
                float sTime = tapSign.getStartTime();// 根据时长反推的百分比
                // The listener gets the start both as a fraction of total time and in
                // milliseconds, for example 12000 ms of 48000 gives 0.25.
                float scale = sTime / fSCount;
                if (this.clipListener != null) {
                    this.clipListener.onRepeatStartSelected(scale, (long) sTime);
                }
            } else {
                int sid = tapSign.getTotalQuePosition();
                if (sid < this.startSignIndex) {
                    this.startSignIndex = this.currentSignIndex = sid;
                    float strCanvasX = tapSign.getStartCanvasX();
                    this.cursorPosX = strCanvasX;
                    this.cursorX = strCanvasX;
                    this.startCursorX = strCanvasX;
                    this.cursorY = startCursorY = tapSign.getBarY();
                    this.startMarkerVisible = true;
                    if (!this.started) {
                        this.startPending = true;
                    }
                    this.finished = false;
                    float sTime = tapSign.getStartTime();// 根据时长反推的百分比
                    float scale = sTime / fSCount;
                    if (this.clipListener != null) {
                        this.clipListener.onRepeatStartSelected(scale, (long) sTime);
                    }
                } else {
                    this.endSignIndex = sid;
                    // Placing endMarkerX 30 px (with the default sizes) left of the note's right
                    // edge makes the marker's thick bar end exactly there. Example: a note at 300
                    // with distance 80 ends at 380, so endMarkerX is 350, and updateCursor loops
                    // as soon as the cursor reaches 350 on that row.
                    this.endMarkerX = tapSign.getStartCanvasX() + tapSign.getDoubleSignDistance() - (this.markerRadius * 2f + this.markerGap + this.thinBarWidth + this.barGap + this.bigBarWidth);
                    this.endMarkerY = tapSign.getBarY();
                    this.endMarkerVisible = true;
                }
            }


        } catch (Exception e) {
        }
    }

    /**
     * Moves the cursor and progress to the start of a tapped note, reports it through onSeek, then
     * stops playback.
     */
    private void seekToSign(final MusicSignIPBSignModel tapSign, final float fSCount, final float dsCount) {
        try {
            currentSignIndex = tapSign.getTotalQuePosition();
            this.cursorPosX = this.cursorX = tapSign.getStartCanvasX();
            this.cursorY = tapSign.getBarY();
            if (!this.started) {
                this.startPending = true;
            }
            // Clearing finished keeps the next update from snapping back to note 0.
            this.finished = false;
            float sTime = tapSign.getStartTime();// 根据时长反推的百分比
            // Example: a note starting at 15000 ms in a 60000 ms score gives 0.25.
            this.progressRatio = sTime / fSCount;
            if (this.clipListener != null) {
                this.clipListener.onSeek(progressRatio, (long) sTime);
            }
            this.stopPlayback();
            this.invalidate();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Paints the loaded pages, the cursor line from cursorY down one rowHeight and, in A-B mode,
     * the markers; the closing invalidate schedules the next frame at once, which is how cursor
     * moves made on the timer thread reach the screen.
     */
    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        this.drawBars(canvas);
        canvas.drawLine(this.cursorX, this.cursorY, this.cursorX, this.cursorY + rowHeight, this.cursorPaint);
        if (isOutRepeat()) {
            this.drawMarkers(canvas);
        }
        this.invalidate();

    }


    /**
     * Draws the start marker left of startCursorX as thick bar, thin bar, then two dots, and the
     * end marker right of endMarkerX as two dots, thin bar, then thick bar, each as tall as
     * rowHeight.
     */
    private void drawMarkers(final Canvas canvas) {
        if (this.startMarkerVisible) {
            // The dots split the row with gaps of (rowHeight - 4r) / 3; with rowHeight 40 and r 5
            // the gap is 6.67, so the dot centres sit 11.67 and 23.33 below the row top.
            float startCoordinateCircle = (rowHeight - this.markerRadius * 4f) / 3f;
            canvas.drawCircle(this.startCursorX - this.markerRadius, this.startCursorY + startCoordinateCircle + this.markerRadius, this.markerRadius, this.startMarkPaint);
            canvas.drawCircle(this.startCursorX - this.markerRadius, this.startCursorY + 2f * (startCoordinateCircle + this.markerRadius), this.markerRadius, this.startMarkPaint);
            // The thin bar ends markerGap (2 px) left of the dots, which span 2r; the thick bar
            // ends barGap further left, so the whole start marker reaches 30 px left of
            // startCursorX with the defaults.
            this.cursorInnerBar.set(this.startCursorX - this.markerRadius * 2f - this.markerGap - this.thinBarWidth, this.startCursorY, this.startCursorX - this.markerRadius * 2f - this.markerGap, this.startCursorY + rowHeight);
            this.cursorOuterBar.set(this.startCursorX - this.markerRadius * 2f - this.markerGap - this.thinBarWidth - this.barGap - this.bigBarWidth, this.startCursorY, this.startCursorX - this.markerRadius * 2f - this.markerGap - this.thinBarWidth - this.barGap, this.startCursorY + rowHeight);
            canvas.drawRect(this.cursorInnerBar, this.startMarkPaint);
            canvas.drawRect(this.cursorOuterBar, this.startMarkPaint);
        }
        if (this.endMarkerVisible) {
            float endCoordinateCircle = (rowHeight - this.markerRadius * 4f) / 3f;
            canvas.drawCircle(this.endMarkerX + this.markerRadius, this.endMarkerY + endCoordinateCircle + this.markerRadius, this.markerRadius, this.endMarkPaint);
            canvas.drawCircle(this.endMarkerX + this.markerRadius, this.endMarkerY + 2f * (endCoordinateCircle + this.markerRadius), this.markerRadius, this.endMarkPaint);
            this.endInnerBar.set(this.endMarkerX + this.markerRadius * 2f + this.markerGap, this.endMarkerY, this.endMarkerX + this.markerRadius * 2f + this.markerGap + this.thinBarWidth, this.endMarkerY + rowHeight);
            this.endOuterBar.set(this.endMarkerX + this.markerRadius * 2f + this.markerGap + this.thinBarWidth + this.barGap, this.endMarkerY, this.endMarkerX + this.markerRadius * 2f + this.markerGap + this.thinBarWidth + this.barGap + this.bigBarWidth, this.endMarkerY + rowHeight);
            canvas.drawRect(this.endInnerBar, this.endMarkPaint);
            canvas.drawRect(this.endOuterBar, this.endMarkPaint);
        }
    }

    public long getProgressMusicF() {
        return progressMusicF;
    }

    public void setProgressMusicF(long progressMusicF) {
        this.progressMusicF = progressMusicF;
    }

    public long getDurtionMusicF() {
        return durtionMusicF;
    }

    public void setDurtionMusicF(long durtionMusicF) {
        this.durtionMusicF = durtionMusicF;
    }

    public long getProgressMusicS() {
        return progressMusicS;
    }

    public void setProgressMusicS(long progressMusicS) {
        this.progressMusicS = progressMusicS;
    }

    public long getDurtionMusicS() {
        return durtionMusicS;
    }

    public void setDurtionMusicS(long durtionMusicS) {
        this.durtionMusicS = durtionMusicS;
    }

    /**
     * The first bar of the parsed score, whose beats and speed the count-in uses; null before the
     * score is parsed.
     */
    public MusicSignIPBarModel getFirstBarData() {
        // Reads the per-bar list in score order, not the play-order clones held in barModels.
        if (scoreModel != null && scoreModel.getMusicSignIPBarModelList() != null
                && scoreModel.getMusicSignIPBarModelList().size() > 0) {
            return scoreModel.getMusicSignIPBarModelList().get(0);
        }
        return null;
    }

    /**
     * True while the view plays.
     */
    public boolean getOutPause() {
        return playing;
    }

    public float getOutSpeed() {
        return playbackSpeed;
    }

    public void setGuangbiaoColor(int color) {
        if (cursorPaint != null) {
            cursorPaint.setColor(color);
        }
    }

    public void setSecondMusicPlayer(MainPlayer secondMusicPlayer) {
        this.secondMusicPlayer = secondMusicPlayer;
    }

    public void setJiepaiMusicPlayer(MainPlayer jiepaiMusicPlayer) {
        this.jiepaiMusicPlayer = jiepaiMusicPlayer;
    }

    /**
     * Whether the piece uses the system metronome (is_meter).
     */
    public void setIsMeter(boolean isMeter) {
        this.isMeter = isMeter;
    }

    /**
     * Time left on the page when the track was prepared, in milliseconds.
     */
    public void setPauseGap(long pauseGap) {
        this.pauseGap = pauseGap;
    }

    /**
     * Draws the drawers for the previous, current and next page only; each paints at its own page
     * offset, and the view's scroll position decides what is visible.
     */
    private void drawBars(final Canvas canvas) {
        try {
            if (this.bars == null) {
                return;
            }
            if (this.bars.size() <= 0) {
                return;
            }
            int preloadIndex = this.currentPage - 1;
            if (this.currentBar != null) {
                this.currentBar.getBarId();
            }
            String commit = "";


            if (preloadIndex >= 0 && preloadIndex < this.pageCount) {
                this.bars.get(preloadIndex).draw(canvas, commit);
            }

            preloadIndex = this.currentPage;
            if (preloadIndex >= 0 && preloadIndex < this.pageCount) {
                this.bars.get(preloadIndex).draw(canvas, commit);

            }

            preloadIndex = this.currentPage + 1;
            if (preloadIndex >= 0 && preloadIndex < this.pageCount) {
                this.bars.get(preloadIndex).draw(canvas, commit);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    /**
     * Page under the scroller's final x, clamped to 0..pageCount-1: finalX 2300 at 1080 px gives
     * 2, which clamps to 1 when there are 2 pages; with no size or no pages the result is 0.
     */
    private int getCurPage() {

        int finalx = 0;
        if (this.scroller != null && viewWidth != 0) {

            finalx = scroller.getFinalX() / this.viewWidth;

        }
        if (finalx >= this.pageCount) {
            finalx = this.pageCount - 1;
        }

        if (finalx < 0) {
            finalx = 0;
        }
        return finalx;
    }

    /**
     * Uses the scroll target, not the current animation frame, so page decisions follow where the
     * scroll will stop.
     */
    private int getCurScrollerX() {
        int fx = 0;
        if (this.scroller != null) {
            fx = scroller.getFinalX();
        }
        return fx;
    }

    /**
     * Pixels per millisecond over a note: distance / (duration / speed). A 60 px note lasting 500
     * ms at speed 1 gives 0.12, so a 1 ms tick moves 0.12 px; at speed 2 it is 0.24.
     */
    private void computePixelsPerMs(final float strCanvasX, final float noteDuration) {
        this.pixelsPerMs = strCanvasX / (noteDuration / this.playbackSpeed);
    }


    /**
     * Stops the timer thread, drops the parsed lists and model, and removes pending main-thread
     * posts; nothing in this class starts the timer again afterwards, so it is meant for a view
     * that is being discarded.
     */
    public void release() {
        this.running = false;
        if (this.timer != null) {
            this.timer.cancel();
        }
        if (this.barModels != null) {
            this.barModels.clear();
        }
        if (this.signModels != null) {
            this.signModels.clear();
        }

        this.scoreModel = null;
        if (this.mainHandler != null) {
            this.mainHandler.removeCallbacksAndMessages((Object) null);
            this.mainHandler = null;
        }
    }


    public void setClipViewListener(final ClipViewListener cl) {
        // The listener is called from several threads: the timer thread (progress, loop, page
        // change, completion), the parse thread (parse result) and the main thread for taps and
        // play controls.
        this.clipListener = cl;
    }

    /**
     * Parses the score on its own thread after the drawer thread finishes, then reports
     * onParseSuccess or onParseFailed on that worker thread.
     */
    private void loadScoreAsync(final String scoreJson) {
        // A second call while a parse is still running is ignored.
        if (this.parsingScore) {
            return;
        }
        this.parsingScore = true;
        new Thread(new Runnable() {
            public void run() {
                try {
                    // join waits for the drawers, because parseScore compares the page count with
                    // them and hands each one the model.
                    Thread barsBuilder = FollowTimePractiseXXXView.this.barsThread;
                    if (barsBuilder != null) {
                        barsBuilder.join();
                    }
                    FollowTimePractiseXXXView.this.parseScore(scoreJson);
                    if (FollowTimePractiseXXXView.this.clipListener != null) {
                        if (FollowTimePractiseXXXView.this.scoreParsed) {
                            FollowTimePractiseXXXView.this.clipListener.onParseSuccess();
                        } else {
                            FollowTimePractiseXXXView.this.clipListener.onParseFailed();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (FollowTimePractiseXXXView.this.clipListener != null) {
                        FollowTimePractiseXXXView.this.clipListener.onParseFailed();
                    }
                } finally {
                    FollowTimePractiseXXXView.this.parsingScore = false;
                }
            }
        }).start();
    }

    /**
     * Builds scoreModel in two steps, defaults (scale and margins) then layout (pages, rows, bars,
     * notes and play order); any error text stops it with a toast and leaves scoreParsed false.
     */
    private void parseScore(String strjson) {
        scoreParsed = false;
        try {
            JSONObject score = new JSONObject(strjson);
            scoreModel = new FollowTimePractiseXModel();
            String errMsg = parseDefaults(score);
            if (!TextUtils.isEmpty(errMsg)) {
                showMessage(errMsg, context.getString(R.string.basetxt_develoroblem4842));
                return;
            }
            errMsg = parseLayout(score);
            if (!TextUtils.isEmpty(errMsg)) {

                showMessage(errMsg, context.getString(R.string.basetxt_develoroblem4842));
                return;
            }
            // The highlight paint and its rectangle are made once per view; the rectangle covers
            // the page's left-margin strip, from pageOffsetX to pageOffsetX + left margin, over
            // the full page height.
            if (this.highlightPaint == null) {
                float drawTop = 0;
                this.highlightPaint = new Paint();
                this.highlightPaint.setAntiAlias(true);
                this.highlightPaint.setColor(-2147418368);
                this.highlightPaint.setStyle(Paint.Style.FILL);
                MusicSignImageModel model = scoreModel.getMusicSignImageModel();
                highlightRect.set(pageOffsetX, pageOffsetY + drawTop, model.getLeft_margin() + pageOffsetX, pageOffsetY + drawTop + pageHeight);
            }
            List<MusicSignImagePageModel> signImagePageModels = scoreModel.getMusicSignImagePageModels();
            // Each parsed page needs a drawer; a count mismatch is reported as a data error and no
            // drawer gets the model.
            if (signImagePageModels == null || signImagePageModels.size() != bars.size()) {
                showMessage(errMsg, context.getString(R.string.basetxt_data_aistent4530));
                return;
            }

            // Every drawer shares the same model object.
            for (int i = 0; i < bars.size(); i++) {
                this.bars.get(i).setModel(scoreModel);

            }
            scoreParsed = true;
            this.postInvalidate();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 显示信息
     */
    private void showMessage(String msg, String de) {
        // Parsing runs off the main thread, so the toast is posted to mainHandler.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                ToastUtils.show(msg + " " + de);
            }
        });
    }


    //临时变量，特定数据方便解析小结完成后初始化
    int repeatStartIndex = -1, repeatEndIndex = -1, endingStartIndex = -1, endingRepeatCount = 1, segnoIndex = -1, dsIndex = -1, codaStartIndex = -1, codaEndIndex = -1;

    /***
     * 复原播放顺序相关参数
     */
    private void resetRepeatState() {
        repeatStartIndex = -1; // 重复开始  通过小节的重复标识确认
        repeatEndIndex = -1;   // 重复结束  通过小节的重复标识确认
        endingStartIndex = -1; // 通过小结的ending标识确认
        codaStartIndex = -1;  // to coda 所在小结的下一个小结
        dsIndex = -1;//ds所在小结 从segno到ds的播放顺序需要重复
        segnoIndex = -1;//segno所在小结
        codaEndIndex = -1;// coda所在小结
        // barSequence and playOrder must start empty because parseBarlines appends to them for
        // every bar of the new parse.
        barSequence = "";
        playOrder.clear();
    }

    /**
     * Chooses which parts supply notes and sums the height the cursor must span: parts with a TAB
     * clef only add height, other staff_layout parts add height and notes, and a system_layout
     * part resets the height to one standard row.
     */
    private String parseLayout(JSONObject score) {
        // Error text returned unless buildSigns is reached; later failures append their own reason
        // to it.
        String err = context.getString(R.string.basetxt_there_e_note6433);

        try {
            resetRepeatState();
            // 获取全局公共配置文件信息
            MusicSignImageModel model = scoreModel.getMusicSignImageModel();
            // 屏幕适配比例
            float scale = model.getSrc_scale();
            // 获取所有的part 存在多轨（也存在单轨提高兼容性）
            List<MusicSignImagePageModel> pages = new ArrayList<MusicSignImagePageModel>();
            scoreModel.setMusicSignImagePageModels(pages);
            List<JSONObject> parts = new ArrayList<JSONObject>();
            // 标准行高
            float commonRowHeight = model.getRowHight();
            float nextRowHeight = model.getRowHight();
            // "part" may be an array of parts or a single object; optJSONArray returns null for
            // the object form, which then takes the else branch.
            JSONArray jsonArray = score.optJSONArray("part");
            // 多轨时 吉他谱轨道只累加行高 其他轨道参与解析
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject part = jsonArray.optJSONObject(i);
                    if (part == null) {
                        continue;
                    }
                    JSONArray array = part.optJSONArray("measure");
                    if (array == null || array.length() <= 0) {
                        continue;
                    }
                    JSONObject firstMeasure = array.optJSONObject(0);

                    //1 判定哪个轨道是吉他图谱
                    boolean isGuitar = false;
                    if (firstMeasure != null) {
                        JSONObject attr = firstMeasure.optJSONObject("attributes");
                        if (attr != null) {

                            JSONObject clef = attr.optJSONObject("clef");
                            if (clef != null) {
                                String sign_ = clef.optString("sign");
                                if (ClickUtil.isEquals(sign_, "TAB")) {
                                    isGuitar = true;
                                }
                            }
                        }
                        //2通过第一个小结 拿到音轨布局的JSONObject
                        JSONObject print = firstMeasure.optJSONObject("print");
                        if (print != null) {
                            if (print.has("staff_layout")) {
                                JSONObject staffLayout = print.optJSONObject("staff_layout");
                                // A staff_layout key that is not an object makes the whole score
                                // fail.
                                if (staffLayout == null) {
                                    err += context.getString(R.string.basetxt_analys_error3527);
                                    //  有一个 staffLayout 解析异常那么 整个曲谱不展示
                                    return err;
                                }
                                float distance_ = (float) staffLayout.optDouble("staff_distance");
                                if (isGuitar) { // 吉他轨道 增加轨道间距和吉他谱间距
                                    // Example with scale 1.5: standard row 60, rowSpacing 112.5. A
                                    // system_layout part sets the height to 60; a following TAB
                                    // part with staff_distance 65 adds 97.5 + 112.5, giving 270.
                                    nextRowHeight = nextRowHeight + distance_ * scale + rowSpacing;
                                } else {
                                    nextRowHeight = nextRowHeight + distance_ * scale + commonRowHeight; // 增加轨道间距和标准行高
                                    parts.add(part);
                                }

                                LogUtil.d(tagName, "第" + i + "行吉他位置" + nextRowHeight + "原始间距" + distance_ + "比例" + scale + "上一行间距" + rowSpacing + "是否是吉他" + isGuitar);
                            } else if (print.has("system_layout")) {
                                // 标准行
                                parts.add(part);
                                nextRowHeight = commonRowHeight;

                            }
                        }
                    }
                }
            } else {
                LogUtil.d("解析到的音轨只有一个");
                JSONObject part = score.optJSONObject("part");
                if (part != null) {
                    parts.add(part);
                }
            }
            // rowHeight and the model's row height take the summed height, so cursor and markers
            // span every staff of a system; buildSigns sees only the parts collected here.
            if (parts.size() > 0) {
                LogUtil.d("解析到的音轨数" + parts.size() + "高度" + nextRowHeight);
                rowHeight = nextRowHeight;
                model.setRowHight(nextRowHeight);
                return buildSigns(parts, model, scale, pages);
            } else {
                err += context.getString(R.string.basetxt_the_nuenough4324);
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
        return err;
    }

    /**
     * Parses every measure of the first collected part in six stages, collecting one bar model per
     * measure, then lays out times and distances in play order; the first stage error aborts and
     * is returned after the generic prefix.
     */
    private String buildSigns(List<JSONObject> jsonObjectList, MusicSignImageModel model, float scale, List<MusicSignImagePageModel> pageModelList) {
        String err = context.getString(R.string.basetxt_failurribute4639);

        try {
            // 统一数据对象初始化
            List<MusicSignIPBarModel> barModelList = new ArrayList<>();

            // The first part is the reference: its measure count is the bar count, and its
            // measures provide sizes, layout, tempo, meter and barlines.
            JSONObject firstJsonObj = jsonObjectList.get(0);
            if (firstJsonObj == null) {
                return err;
            }
            JSONArray array = firstJsonObj.optJSONArray("measure");
            if (array == null) {
                return err;
            }
            int barCount = array.length();
            if (model != null) {
                // Set before the loop because parsePrint and parseBarNotes compare the bar index
                // with it to mark the last bar.
                model.setTotalBarNum(barCount);
            }
            if (array.length() <= 0) {
                return err;
            }
            List<Integer> trackMax = new ArrayList<>();
            for (int i = 0; i < barCount; i++) {
                JSONObject measure = array.optJSONObject(i);
                if (measure == null) {
                    continue;
                }
                MusicSignIPBarModel barModel = new MusicSignIPBarModel();
                // 1 解析measure size
                String bsize = parseBarSize(i, measure, scale, barModel);
                if (!TextUtils.isEmpty(bsize)) {
                    return err + " " + bsize;
                }
                // 2 解析print 新页面或新行时创建页面和行 并计算小节的坐标
                String parse_print_error = parsePrint(i, measure, scale, barModel, pageModelList, barModelList);
                if (!TextUtils.isEmpty(parse_print_error)) {
                    return err + " " + parse_print_error;
                }
                // 3 解析direction 速度相关
                String parse_direction_error = parseDirections(i, measure, scale, barModel, barModelList);
                if (!TextUtils.isEmpty(parse_direction_error)) {
                    return err + " " + parse_direction_error;
                }

                // 4 解析attributes
                String parse_attributes_error = parseAttributes(i, measure, scale, barModel, barModelList);
                if (!TextUtils.isEmpty(parse_attributes_error)) {
                    return err + " " + parse_attributes_error;
                }

                // 5 解析BAR LINE 处理repeat和ending 生成播放顺序
                String parse_barlines_error = parseBarlines(i, measure, scale, barModel, barModelList);
                if (!TextUtils.isEmpty(parse_barlines_error)) {
                    return err + " " + parse_barlines_error;
                }
                // 提取所有音轨中第i个小结的音符 guidao_p 代表第几轨
                JSONObject barJsonObj = extractNotesOfBar(jsonObjectList, barCount, i);
                // 6 解析note
                if (barJsonObj != null) {
                    String parse_note_error = parseBarNotes(i, barJsonObj, scale, barModel, barModelList);
                    if (!TextUtils.isEmpty(parse_note_error)) {
                        return err + " " + parse_note_error;
                    }
                } else {
                    LogUtil.d(tagName, "当前小结空音符");
                    JSONArray rawNotes = measure.optJSONArray("note");
                    if (rawNotes != null) {
                        for (int n = 0; n < rawNotes.length(); n++) {
                            JSONObject rawNote = rawNotes.optJSONObject(n);
                            if (rawNote != null) {
                                rawNote.put("guidao_p", 0);
                            }
                        }
                    }
                    String parse_note_error = parseBarNotes(i, measure, scale, barModel, barModelList);
                    if (!TextUtils.isEmpty(parse_note_error)) {
                        return err + " " + parse_note_error;
                    }
                }
                // 将完善好的小结对象装到列表脚标一次一对应到小结
                barModelList.add(barModel);
            }
            // 数据解析完成之后总表排列小节音符
            String ordered_error = computeBarPositions(barModelList, pageModelList);
            if (!TextUtils.isEmpty(ordered_error)) {
                return err + " " + ordered_error;
            }
            // 到此为止 一切顺利 保存
            scoreModel.setMusicSignIPBarModelList(barModelList);
            err = "";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return err;
    }


    /**
     * 按播放顺序设置每行的起止坐标 并计算小节和音符的起止时间与距离
     */
    private String computeBarPositions(List<MusicSignIPBarModel> bms, List<MusicSignImagePageModel> pageModelList) {
        // 累计时间
        float errOC = 0;
        // 累计距离
        float dsOC = 0;
        String err = context.getString(R.string.basetxt_probleg_time2624);
        try {
            // Rebuilt from scratch on every parse.
            barModels.clear();
            signModels.clear();
            for (int i = 0; i < playOrder.size(); i++) {
                int barPos = playOrder.get(i);
                // fbar is the original bar model; a repeated bar is visited once per pass.
                MusicSignIPBarModel fbar = bms.get(barPos);
                if (fbar == null) {
                    return context.getString(R.string.basetxt_empty_ppears1815) + barPos + context.getString(R.string.basetxt_summary76) + i + context.getString(R.string.basetxt_place53);
                }
                boolean end = fbar.isEndPage();
                boolean enr = fbar.isEndRow();
                boolean nepa = fbar.isNewPage();
                boolean ner = fbar.isNewRow();
                int pagePosition = fbar.getPagePosition();
                int rowPositon = fbar.getRowPosition();
                float startX = fbar.getStartX();
                float startY = fbar.getStartY();
                float endX = fbar.getEndX();
                float endY = fbar.getEndY();
                String rowErr;
                // A bar that both opens and closes a row or page sets both row corners; a middle
                // bar that closes one sets the end corner; any other bar opening one sets the
                // start corner; a plain middle bar sets nothing.
                if (nepa && end || nepa && enr || ner && end || ner && enr) {
                    // 新页或新行的开始 同时又是页或行的结束 起止坐标都要设置
                    rowErr = setRowBounds(pageModelList, pagePosition, rowPositon, true, startX, startY);
                    if (!TextUtils.isEmpty(rowErr)) {
                        return rowErr;
                    }
                    rowErr = setRowBounds(pageModelList, pagePosition, rowPositon, false, endX, endY);
                    if (!TextUtils.isEmpty(rowErr)) {
                        return rowErr;
                    }
                } else if (!nepa && !ner) {
                    // 非新页 并且 非新行的开始
                    if (end || enr) {
                        // 页或行的结束 设置行的结束坐标
                        rowErr = setRowBounds(pageModelList, pagePosition, rowPositon, false, endX, endY);
                        if (!TextUtils.isEmpty(rowErr)) {
                            return rowErr;
                        }
                    }
                } else {
                    // 剩下的情况 都是新页或者新行
                    rowErr = setRowBounds(pageModelList, pagePosition, rowPositon, true, startX, startY);
                    if (!TextUtils.isEmpty(rowErr)) {
                        return rowErr;
                    }
                }
                float totalTime = fbar.getTotalTime();
                float currentStartTime = fbar.getStartTime();
                int listSize = barModels.size();
                // The original keeps the start time and queue position of its first pass; later
                // passes find a non-zero time and leave it, while barModels below gets a clone for
                // every pass.
                if (currentStartTime == 0) {
                    if (barPos == 0) {
                        fbar.setTotalBarQuePosition(0);
                        fbar.setStartTime(0);
                    } else {
                        fbar.setTotalBarQuePosition(listSize);
                        fbar.setStartTime(errOC);
                    }
                }
                List<MusicSignIPBSignModel> signIPBSignModelList = fbar.getMusicSignIPBSignModelList();
                // A bar without notes fails the whole layout with an error naming its bar index
                // and play position.
                if (signIPBSignModelList == null || signIPBSignModelList.size() <= 0) {
                    return context.getString(R.string.basetxt_summary_data2121) + barPos + context.getString(R.string.basetxt_summary76) + i + context.getString(R.string.basetxt_place53);
                }
                float eoc = 0;
                MusicSignIPBSignModel signModel;
                MusicSignIPBSignModel copySign;
                float strAdd;
                float endAdd;
                float errAdds;
                int listSize2;
                for (int j = 0; j < signIPBSignModelList.size(); j++) {
                    signModel = signIPBSignModelList.get(j);
                    if (signModel == null) {
                        return context.getString(R.string.basetxt_note_empty_data1521) + barPos + context.getString(R.string.basetxt_summary76) + i + context.getString(R.string.basetxt_place53) + j;
                    }
                    float runTime = signModel.getRunTime();
                    float currentStime = signModel.getStartTime();
                    // strAdd is the note's start: bar start plus the run times of earlier notes in
                    // the bar. A bar starting at 4000 with notes of 500 and 500 ms gives 4000-4500
                    // and 4500-5000.
                    strAdd = eoc + errOC;
                    eoc += runTime;
                    endAdd = strAdd + runTime;
                    errAdds = signModel.getDoubleSignDistance();
                    // Distance accumulates the same way: notes 60 and 80 px wide that open the
                    // score get distance ranges 0-60 and 60-140.
                    float errAdd = dsOC + errAdds;
                    listSize2 = signModels.size();
                    // Only notes not yet timed, or the score's very first note, are written on the
                    // original; the clone below always gets this pass's values.
                    if (currentStime == 0) {
                        if (barPos == 0 && j == 0) {
                            signModel.setStartTime(0);
                            signModel.setEndTime(eoc);
                            signModel.setTotalQuePosition(0);
                            signModel.setStartDs(0);
                            signModel.setEndDs(errAdds);
                        } else {
                            signModel.setStartTime(strAdd);
                            signModel.setEndTime(endAdd);
                            signModel.setTotalQuePosition(listSize2);
                            signModel.setStartDs(dsOC);
                            signModel.setEndDs(errAdd);
                        }
                    }

                    copySign = signModel.getClone();
                    copySign.setStartTime(strAdd);
                    copySign.setEndTime(endAdd);
                    copySign.setTotalQuePosition(listSize2);
                    copySign.setStartDs(dsOC);
                    copySign.setEndDs(errAdd);
                    signModels.add(copySign);
                    dsOC = errAdd;

                }
                MusicSignIPBarModel modelClone = fbar.getClone();
                modelClone.setTotalBarQuePosition(listSize);
                modelClone.setStartTime(errOC);
                barModels.add(modelClone);
                // The next bar starts after the bar's time-signature length, not after the sum of
                // its note run times.
                errOC += totalTime;
            }
            MusicSignImageModel model = scoreModel.getMusicSignImageModel();
            if (model != null) {
                // These totals feed progress ratios, seek fractions and loop fractions.
                model.setTotalTime(errOC);
                model.setTotalDs(dsOC);
            }
            return "";
        } catch (Exception e) {
            e.printStackTrace();
        }

        return err;
    }

    /**
     * Writes the start (top-left) or end (bottom-right) corner of one row; a page or row that does
     * not exist comes back as an error text naming it.
     */
    private String setRowBounds(List<MusicSignImagePageModel> pageModelList, int pagePosition, int rowPositon, boolean start, float x, float y) {
        String err = context.getString(R.string.basetxt_failedinates2921);
        try {
            if (pageModelList.size() > pagePosition) {
                MusicSignImagePageModel page = pageModelList.get(pagePosition);
                if (page != null) {
                    List<MusicSignIPRowModel> rowModelList = page.getMusicSignIPRowModelList();
                    if (rowModelList != null && rowModelList.size() > rowPositon) {
                        MusicSignIPRowModel rowModel = rowModelList.get(rowPositon);
                        if (rowModel != null) {
                            if (start) {
                                rowModel.setStartRowX(x);
                                rowModel.setStartRowY(y);
                            } else {
                                rowModel.setEndRowX(x);
                                rowModel.setEndRowY(y);
                            }
                            return "";
                        } else {
                            return context.getString(R.string.basetxt_thats_ok83) + rowPositon + context.getString(R.string.basetxt_data_in79) + pagePosition + context.getString(R.string.basetxt_empty_hecked3019);
                        }
                    } else {
                        return context.getString(R.string.basetxt_thats_ok83) + rowPositon + context.getString(R.string.basetxt_data_in79) + pagePosition + context.getString(R.string.basetxt_its_wreck_it2916);
                    }
                } else {
                    return context.getString(R.string.basetxt_page46) + pagePosition + context.getString(R.string.basetxt_data_iecking3222);
                }
            } else {
                return context.getString(R.string.basetxt_page46) + pagePosition + context.getString(R.string.basetxt_the_cohecked5222);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return err;
    }

    /**
     * Builds the note models of one bar: a single note object is used as is, and an array is
     * sorted by x with notes at the same x merged; if the sorted notes exceed the bar's beats, the
     * track-0 notes are used instead.
     */
    private String parseBarNotes(int index, JSONObject barJsonObj, float scale, MusicSignIPBarModel barModel, List<MusicSignIPBarModel> mArray) {

        String err = context.getString(R.string.basetxt_summarailure3030);
        try {

            MusicSignImageModel imageModel = scoreModel.getMusicSignImageModel();
            // totalBarCount identifies the last bar, whose last note gets its distance from the
            // bar end.
            int totalBarCount = imageModel.getTotalBarNum();
            JSONObject jsonObj = barJsonObj.optJSONObject("note");
            // 1 小结中只有一个音符
            MusicSignIPBSignModel primarySign = null;
            List<MusicSignIPBSignModel> signModels = null;
            if (jsonObj != null) {
                LogUtil.d(tagName, "解析小结音符 只有一个音符" + barJsonObj.toString());
                signModels = new ArrayList<>();
                primarySign = new MusicSignIPBSignModel();
                // 单个音符按第一轨处理
                jsonObj.put("guidao_p", 0);
                err = parseNote(index, 0, scale, jsonObj, primarySign, barModel, mArray, signModels);
                if (!TextUtils.isEmpty(err)) {
                    return err;
                }
                //单个音符 最后的音符距离就是原始结尾
                if (index == totalBarCount - 1) {
                    primarySign.setDoubleSignDistance(primarySign.getBackDistance());
                }
                barModel.setMusicSignIPBSignModelList(signModels);
                return "";
            }

            JSONArray array = barJsonObj.optJSONArray("note");
            if (array == null) {
                return context.getString(R.string.basetxt_analysailure3427);
            }

            // 2 多个音符（可能混合多个轨）需要按位置排序
            signModels = new ArrayList<>();
            List<JSONObject> oneByOne = new ArrayList<>();
            LogUtil.d(tagName, "第" + index + "个小结 音符需要排序 开始" + array.length());
            // 第0轨的音符 排序结果超出节拍时使用
            List<JSONObject> allMaddles = new ArrayList<>();
            for (int j = 0; j < array.length(); j++) {
                JSONObject osjObj = array.optJSONObject(j);
                if (osjObj == null) {
                    continue;
                }
                // base_time is the note length in quarter notes, duration over its part's
                // divisions: duration 12 with divisions 24 is 0.5.
                int duration = osjObj.optInt("duration");
                int currentTrackPosition = calcDivisionsOf(osjObj);
                if (currentTrackPosition <= 0) {
                    return "音符在音轨中的DIV失败";
                }
                // 以所在轨道的divisions为基准的时长
                double timeBase = duration / (double) currentTrackPosition;
                osjObj.put("base_time", timeBase);
                int k = osjObj.optInt("guidao_p");
                // Track-0 notes are kept aside in input order, including those without
                // in_attributes, as the fallback set.
                if (k == 0) {
                    allMaddles.add(osjObj);
                }
                JSONObject in_attributes = osjObj.optJSONObject("in_attributes");
                float chordX = (float) osjObj.optDouble("chord_x", -1);
                // Notes without in_attributes take no part in sorting.
                if (in_attributes == null) {
                    continue;
                }
                float defaultX = (float) in_attributes.optDouble("default_x", 0);
                if (oneByOne.size() <= 0) {

                    LogUtil.d(tagName, "第" + index + "个小结 音符需要排序 第" + j + "组 已有0个音符"
                            + " 当前音符距离" + defaultX + "时长是" + duration + "DEVDIV=" + currentTrackPosition + "基础时长" + timeBase);
                    oneByOne.add(osjObj);
                    continue;
                }
                // 需要插入到的位置
                int hoist = -1;
                // 需要替换的位置
                int dest = -1;
                // 同一位置已有更短的音符 当前音符丢弃
                int clear = -1;
                int q = oneByOne.size();
                for (int k1 = 0; k1 < q; k1++) {
                    JSONObject sorted = oneByOne.get(k1);
                    float defaultX2 = (float) sorted.optJSONObject("in_attributes").optDouble("default_x", 0);
                    int duration2 = sorted.optInt("duration");
                    int div2 = calcDivisionsOf(sorted);
                    if (div2 <= 0) {
                        return "音符在音轨中的DIV失败";
                    }
                    float timeBase2 = (float) duration2 / div2;
                    float chordX2 = (float) sorted.optDouble("chord_x", -1);
                    // 判定为同一个x的误差范围
                    int tolerance;
                    // Tolerance for the same x: 4 when neither note has chord_x; otherwise the
                    // rounded gap between a note's chord_x and its default_x, the larger of the
                    // two when both have one. chord_x 130 with default_x 120 gives 10.
                    if (chordX2 == -1 && chordX == -1) {
                        tolerance = 4;
                    } else if (chordX2 == -1) {
                        tolerance = (int) (Math.abs(chordX - defaultX) + 0.5);
                    } else if (chordX == -1) {
                        tolerance = (int) (Math.abs(chordX2 - defaultX2) + 0.5);
                    } else {
                        tolerance = Math.max((int) (Math.abs(chordX2 - defaultX2) + 0.5), (int) (Math.abs(chordX - defaultX) + 0.5));
                    }
                    // A same-x match keeps the shorter note: a shorter newcomer replaces the
                    // entry, an equal or longer one is dropped.
                    if (Math.abs(defaultX - defaultX2) <= tolerance) {
                        // 同一位置 保留时长更短的音符
                        if (timeBase < timeBase2) {
                            dest = k1;
                        } else {
                            clear = k1;
                        }
                        break;
                    }
                    // Otherwise the note goes before the first entry lying further right, or at
                    // the end when none does.
                    if (defaultX < defaultX2) {
                        hoist = k1;
                        break;
                    }
                }
                if (hoist > -1) {
                    LogUtil.d("解析音符排序 第" + index + "小结" + j + "位置音符,需要插入到位置"
                            + hoist);
                    oneByOne.add(hoist, osjObj);
                } else if (dest > -1) {
                    LogUtil.d("解析音符排序 第" + index + "小结" + j + "位置音符,需要替换到位置"
                            + dest);
                    oneByOne.remove(dest);
                    oneByOne.add(dest, osjObj);
                } else if (clear == -1) {
                    oneByOne.add(osjObj);
                }
            }
            LogUtil.d(tagName, "第" + index + "个小结 音符需要排序 完成 剩余" + oneByOne.size() + "个音符");
            int beats = barModel.getBeats();
            boolean overflow = false;
            if (oneByOne.size() > 0) {
                LogUtil.d(tagName, "解析" + index + "小节时 有效数据" + oneByOne.toString());
                double sumTime = 0.0;
                for (int j = 0; j < oneByOne.size(); j++) {
                    sumTime += oneByOne.get(j).optDouble("base_time", 0.0);
                    // Example in 4/4 (beats 4): base times 1, 1, 1 and 1.5 reach 4.5, over 4, so
                    // the sorted list is replaced by the track-0 notes.
                    if (sumTime > beats) {
                        LogUtil.d(tagName, "解析" + index + "小节时发现不对称音符 音符的最大时值是" + sumTime + "标准是" + beats);
                        overflow = true;
                        break;
                    }
                }
            }
            // 排序后的时值超出节拍 改用第0轨的音符
            if (overflow) {
                oneByOne.clear();
                oneByOne.addAll(allMaddles);
            }
            for (int j = 0; j < oneByOne.size(); j++) {
                MusicSignIPBSignModel signModel;
                JSONObject signJson = oneByOne.get(j);
                signModel = new MusicSignIPBSignModel();
                err = parseNote(index, j, scale, signJson, signModel, barModel, mArray, signModels);
                if (!TextUtils.isEmpty(err)) {
                    LogUtil.d(tagName, "解析小结音符 有多个小节 错误" + err);
                    return err;
                }
                LogUtil.d("第" + index + "小结 " + "的" + j + "音符模型:" + signModel.toString());
            }
            // 最后一个小结 最后一个音符的距离就是原始结尾
            if (index == totalBarCount - 1) {
                MusicSignIPBSignModel tSign = signModels.get(signModels.size() - 1);
                tSign.setDoubleSignDistance(tSign.getBackDistance());
            }
            barModel.setMusicSignIPBSignModelList(signModels);
            err = "";

        } catch (Exception e) {
            e.printStackTrace();
        }
        return err;
    }

    /**
     * 根据音符的轨道序号取出该轨道的divisions 无效时返回-1
     *
     * @param jsonObj
     * @return
     */
    private int calcDivisionsOf(JSONObject jsonObj) {
        // Looks up the divisions cached for the note's track while bar 0 was extracted; a missing
        // track tag or a non-positive value gives -1, which callers treat as failure.
        int result = -1;
        int trackIndex = jsonObj.optInt("guidao_p", -1);
        if (trackIndex < 0) {
            return result;
        }
        int trackDiv = scoreModel.getChildFromDivisionsMap(String.valueOf(trackIndex));
        if (trackDiv <= 0) {
            return -1;
        } else {
            result = trackDiv;
        }
        return result;
    }

    /**
     * 解析单个音符
     */
    private String parseNote(int barIndex, int noteIndex, float scale, JSONObject jsonObj, MusicSignIPBSignModel signModel, MusicSignIPBarModel barModel, List<MusicSignIPBarModel> mArray, List<MusicSignIPBSignModel> signModels) {
        // Default error, also returned when jsonObj is null.
        String err = context.getString(R.string.basetxt_failure_note3027);
        try {
            if (jsonObj != null) {

                LogUtil.d(tagName, "解析单个音符[" + barIndex + "," + noteIndex + "] 全部数据" + jsonObj.toString());
                // 时长描述
                String beatUnit = barModel.getBeat_unit();
                // 时长描述 数值
                int duration = jsonObj.optInt("duration", 0);
                signModel.setDuration(duration);
                // 默认 divisions 值
                int division = barModel.getDivisions();
                // 所在轨道的 divisions
                int k = calcDivisionsOf(jsonObj);
                if (k <= 0) {
                    return "解析轨道DIV失败";
                }

                // 默认 speed 值
                int speed = (int) barModel.getSpeed();
                // 暂停时间
                float pauseTime = barModel.getPauseTime();
                // 总时间
                float totalTime = barModel.getTotalTime();
                // 时长
                float runTime;
                // Run time in ms. Example: beat unit quarter, speed 120 and base_time 1 give 60 /
                // 120 * 1 * 1 * 1000 = 500; without base_time the same value comes from duration
                // over the track's divisions.
                float b_time = (float) jsonObj.optDouble("base_time", 0);
                if (b_time > 0) {
                    // 直接使用计算好的值
                    runTime = calcBaseRunTime(beatUnit, b_time, speed);
                } else {
                    // 根据度量计算出值
                    runTime = calcRunTimeMs(beatUnit, duration, k, speed);
                }

                LogUtil.d(tagName, "解析时间 [" + barIndex + "," + noteIndex + "]" + beatUnit + "pauseTime" + pauseTime + "totalTime" + totalTime + "runTime" + runTime + "duration" + duration + "divisions" + division + "speed" + speed);
                // An unknown beat unit makes the factor -1, so the run time is negative and the
                // note fails.
                if (runTime < 0) {
                    return context.getString(R.string.basetxt_resolvematic2921);
                }
                signModel.setRunTime(runTime);

                float startX = 0f;
                float startY = 0f;
                // 起始X 起始Y
                JSONObject in_attributes = jsonObj.optJSONObject("in_attributes");
                if (in_attributes != null) {
                    // x and y inside the bar, scaled to screen pixels.
                    startX = (float) in_attributes.optDouble("default_x", 0) * scale;
                    startY = (float) in_attributes.optDouble("default_y", 0) * scale;
                }

                // barStartX 小节起始x barStartY 小节起始y
                float barStartX = barModel.getStartX();
                float barStartY = barModel.getStartY();
                // 计算音符在当前小结中的位置
                int seqTop = signModels.size();
                signModel.setBarPosition(barIndex);
                signModel.setSignIndexSrc(noteIndex);
                signModel.setPagePosition(barModel.getPagePosition());
                signModel.setRowPosition(barModel.getRowPosition());
                signModel.setSignPostion(seqTop);
                // startCanvasX is in scroll coordinates because the bar's startX already includes
                // the page offset.
                signModel.setStartCanvasX(barStartX + startX);
                signModel.setBarY(barStartY);
                signModel.setStartX(startX);
                signModel.setStartY(startY);
                // 当前音符到小节末尾的距离 用于填充上一个音符的距离
                float backDistance = barModel.getWidth() - startX;
                signModel.setPreDistance(startX);
                signModel.setBackDistance(backDistance);
                // The first note of the score has no predecessor; each later note fills in the
                // previous note's doubleSignDistance, the span the cursor covers before reaching
                // it.
                if (barIndex == 0 && noteIndex == 0) {
                    signModel.setStart(true);
                    signModel.setStartPageSign(true);
                    signModel.setStartRowSign(true);
                } else {
                    // 获取上一个音符数据
                    MusicSignIPBSignModel lastSignModel = getPreviousSign(barIndex, seqTop, mArray, signModels);
                    if (lastSignModel == null) {
                        return "认真检查,有未考虑的情况 第" + barIndex + "小结 第" + seqTop + context.getString(R.string.basetxt_note46);
                    }
                    int lastBarPosition = lastSignModel.getBarPosition();
                    int currentBarPosition = signModel.getBarPosition();
                    int lastPagePosition = lastSignModel.getPagePosition();
                    int currentPagePosition = signModel.getPagePosition();

                    int lastRowPosition = lastSignModel.getRowPosition();
                    int currentRowPosition = signModel.getRowPosition();

                    //筛查标准，有3种：1当前小结和小结 2当前页与页 3当前行与行
                    if (lastBarPosition == currentBarPosition) {
                        // 与上一个音符在同一小结
                        float pre_distance = lastSignModel.getPreDistance();
                        // Same bar: the gap between the two x positions, so notes at 20 and 120
                        // give 100; a later x smaller than the earlier one is rejected.
                        float end = signModel.getPreDistance() - pre_distance;
                        markSignBoundary(lastSignModel, signModel, false, false, false, false, false, false);
                        if (end >= 0) {
                            lastSignModel.setDoubleSignDistance(end);
                        } else {
                            return "需要检查数据,有未考虑的距离情况 第" + barIndex + "小结 第" + seqTop + context.getString(R.string.basetxt_note46);
                        }
                    } else {
                        if (currentPagePosition == lastPagePosition) {
                            if (currentRowPosition == lastRowPosition) {
                                // 页相同 行相同
                                markSignBoundary(lastSignModel, signModel, true, false, false, true, false, false);
                                lastSignModel.getPreDistance();
                                float back_distance = lastSignModel.getBackDistance();
                                // Next bar on the same row: rest of the previous bar plus this
                                // note's offset, for example 80 + 15 = 95.
                                float end = back_distance + signModel.getPreDistance();
                                if (end >= 0) {
                                    lastSignModel.setDoubleSignDistance(end);
                                } else {
                                    return "需要检查数据,有未考虑的距离情况 第" + barIndex + "小结 第" + seqTop + context.getString(R.string.basetxt_note46);
                                }
                            } else {
                                // 页相同 行不同
                                markSignBoundary(lastSignModel, signModel, true, true, false, true, true, false);
                                // A new row: the previous note only runs to its own bar's end,
                                // since the cursor then moves to another row.
                                float back_distance = lastSignModel.getBackDistance();
                                if (back_distance >= 0) {
                                    lastSignModel.setDoubleSignDistance(back_distance);
                                } else {
                                    return "需要检查数据,有未考虑的距离情况 第" + barIndex + "小结 第" + seqTop + context.getString(R.string.basetxt_note46);
                                }
                            }
                        } else {
                            // 不同页
                            markSignBoundary(lastSignModel, signModel, true, true, true, true, true, true);

                            float back_distance = lastSignModel.getBackDistance();
                            if (back_distance >= 0) {
                                lastSignModel.setDoubleSignDistance(back_distance);
                            } else {
                                return "需要检查数据,有未考虑的距离情况 第" + barIndex + "小结 第" + seqTop + context.getString(R.string.basetxt_note46);
                            }
                        }
                    }
                }
                // The note joins the bar's list only after its predecessor's distance is set.
                signModels.add(signModel);
                err = "";
            } else {
                LogUtil.d(tagName, "解析小结音符 有多个小节 正常解析失败");
            }
        } catch (Exception e) {
            e.printStackTrace();
            err = context.getString(R.string.basetxt_an_exce_note4833);
        }
        return err;
    }

    /**
     * @param modelSign        上一个音符对象
     * @param currentModelSign 当前音符对象
     */
    private void markSignBoundary(MusicSignIPBSignModel modelSign, MusicSignIPBSignModel currentModelSign, boolean isEndCurrentPages, boolean isEndCurrentRows, boolean isStartCurrentPages, boolean isStartCurrentRows, boolean isConlition, boolean trim) {
        // Marks the current note as a start and the previous one as an end, and clears the row and
        // page flags on both.
        currentModelSign.setStart(true);
        currentModelSign.setStartRowSign(false);
        currentModelSign.setStartPageSign(false);
        modelSign.setEnd(true);
        modelSign.setEndRowSign(false);
        modelSign.setEndPageSign(false);

    }


    /**
     * Appends the bar to the play order, applies its repeats and endings, and once both a segno
     * and a D.S. have been seen, appends the segno-to-coda span again.
     */
    private String parseBarlines(final int index, final JSONObject barJsonObj, final float scale, MusicSignIPBarModel barModel, List<MusicSignIPBarModel> mArray) {

        String err = context.getString(R.string.basetxt_analysatedly4430);
        try {
            if (index == 0) {
                barSequence = "" + index;
            } else {
                barSequence = barSequence + "," + index;
            }
            // 添加播放顺序脚标
            playOrder.add(index);

            // 解析repeat 和 ending
            JSONObject reObj = barJsonObj.optJSONObject("barline");
            // barline may be one object or an array, such as a left and a right barline; array
            // order decides whether an ending start is known before a backward repeat in the same
            // bar.
            if (reObj != null) {
                parseRepeat(index, reObj, barModel);

            } else {
                JSONArray array = barJsonObj.optJSONArray("barline");
                if (array != null) {
                    for (int j = 0; j < array.length(); j++) {
                        JSONObject lineObj = array.optJSONObject(j);
                        if (lineObj != null) {
                            parseRepeat(index, lineObj, barModel);
                        }
                    }
                }

            }
            // D.S. is handled in the bar carrying it, after that bar was appended. Example: order
            // 0,1,2,3,4 with segno at 1, D.S. at 4 and To Coda in bar 2 (coda start 3) appends
            // 1,2, giving 0,1,2,3,4,1,2.
            if (segnoIndex != -1 && dsIndex != -1) {
                LogUtil.d("存在段落反复" + segnoIndex + "结束" + dsIndex + "startCoda" + codaStartIndex);
                int startIndex = -1;
                int endIndex = -1;
                for (int j = 0; j < playOrder.size(); j++) {
                    int posi = playOrder.get(j);
                    if (posi == segnoIndex) {
                        startIndex = j;
                        break;
                    }
                }
                if (codaStartIndex != -1) {
                    for (int j = 0; j < playOrder.size(); j++) {
                        int posi = playOrder.get(j);
                        if (posi == codaStartIndex) {
                            endIndex = j;
                            break;
                        }
                    }
                    codaStartIndex = -1;
                    codaEndIndex = -1;
                }

                if (startIndex != -1) {
                    List<Integer> subs;
                    if (endIndex != -1) {
                        // The coda start bar is excluded; without a coda the span runs to the end
                        // of the current order.
                        subs = playOrder.subList(startIndex, endIndex);
                    } else {
                        subs = playOrder.subList(startIndex, playOrder.size());
                    }
                    if (subs != null) {
                        playOrder.addAll(subs);
                    }
                    LogUtil.d("存在段落反复" + playOrder.toString());
                }
                // Cleared so the jump is applied only once.
                segnoIndex = -1;
                dsIndex = -1;

            }
            err = "";
        } catch (Exception e) {
            e.printStackTrace();
        }


        return err;
    }

    /**
     * Reads one barline: a forward repeat records the start, a backward repeat appends the
     * repeated bars to playOrder, and an ending records where the last pass stops.
     */
    private String parseRepeat(final int index, final JSONObject barJsonObj, MusicSignIPBarModel barModel) {
        String err = context.getString(R.string.basetxt_analysummary4939);
        try {
            // 解析repeat
            if (barJsonObj == null) {
                return "";
            }
            JSONObject repeat = barJsonObj.optJSONObject("repeat");
            if (repeat != null) {
                JSONObject re_att = repeat.optJSONObject("in_attributes");
                if (re_att != null) {
                    // 重复方向
                    String direction = re_att.optString("direction");
                    barModel.setRepeateType(direction);
                    if (ClickUtil.isEquals("forward", direction)) {
                        repeatStartIndex = index;
                        barModel.setStartReapte(true);
                    } else if (ClickUtil.isEquals("backward", direction)) {
                        barModel.setEndReapte(true);
                        repeatEndIndex = index;
                        // A backward repeat without an earlier forward one returns an error text
                        // without changing the order.
                        if (repeatStartIndex < 0 || repeatEndIndex < 0 || repeatEndIndex < repeatStartIndex) {
                            return context.getString(R.string.basetxt_repeat_error2224);
                        }

                        // to coda 位于重复段内 重复到coda开始之前
                        if (codaStartIndex != -1 && codaStartIndex > repeatStartIndex && codaStartIndex < repeatEndIndex) {
                            for (int i = repeatStartIndex; i <= repeatEndIndex; i++) {
                                if (codaStartIndex == i) {
                                    break;
                                } else {
                                    barSequence = barSequence + "," + i;
                                    playOrder.add(i);
                                }
                            }
                            codaStartIndex = -1;
                            codaEndIndex = -1;

                        } else {

                            // Example: forward at 1, ending start read in bar 3 (endingStartIndex
                            // 2), backward at 3, count 1: after 0,1,2,3 the loop adds 1 and 2 and
                            // stops, and bar 4 follows, so bar 3 is skipped the second time. With
                            // count 2, 1,2,3 is added once in full, then 1,2.
                            for (int q = 0; q < endingRepeatCount; q++) {
                                // 从repeatStartIndex到repeatEndIndex 循环endingRepeatCount次 最后一次遇到ending start则停止
                                for (int i = repeatStartIndex; i <= repeatEndIndex; i++) {

                                    barSequence = barSequence + "," + i;
                                    playOrder.add(i);
                                    if (endingStartIndex == i
                                            && q == endingRepeatCount - 1) {
                                        break;
                                    }

                                }
                            }

                        }

                        // 重复处理完成 复原重复相关参数
                        repeatStartIndex = -1;
                        repeatEndIndex = -1;
                        endingStartIndex = -1;
                        endingRepeatCount = 1;
                    }
                }
            }

            // 解析 ending
            JSONObject end = barJsonObj.optJSONObject("ending");
            if (end != null) {
                JSONObject att = end.optJSONObject("in_attributes");
                if (att != null) {
                    String type = att.optString("type");
                    String number = att.optString("number");
                    if (ClickUtil.isEquals(type, "start")) {
                        // The ending starts at this bar, so the last pass stops on the bar before
                        // it.
                        endingStartIndex = index - 1;
                        if (ClickUtil.isEquals(number, "1,2")) {
                            endingRepeatCount = 2;
                        }
                    }
                    barModel.setRepeateType(type);
                }
            }

            err = "";
        } catch (Exception e) {
            e.printStackTrace();
            err = context.getString(R.string.basetxt_analysummary4939);
        }
        return err;
    }


    /**
     * Reads the bar's tempo and navigation marks: metronome per_minute and beat_unit set speed,
     * while segno, D.S., To Coda and Coda set the repeat-state indices; a bar left without speed
     * inherits the previous bar's, and an inherited 0 is an error.
     */
    private String parseDirections(final int index, final JSONObject barJsonObj, final float scale, final MusicSignIPBarModel barModel, final List<MusicSignIPBarModel> mArray) {
        String err = context.getString(R.string.basetxt_analytfailed4230);
        try {

            // direction may be an array or one object, and direction_type inside it may also be an
            // array or one object; all these shapes are read the same way.
            if (barJsonObj.has("direction")) {
                JSONArray jsonArray = barJsonObj.optJSONArray("direction");
                if (jsonArray != null) {
                    // 一个direction 里面有可能直接是json或arry 同时一个arrry可能直接是数组或json
                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject dirObj = jsonArray.optJSONObject(i);
                        if (dirObj != null && dirObj.has("direction_type")) {
                            JSONArray dirArrary = dirObj.optJSONArray("direction_type");
                            if (dirArrary != null) {
                                for (int j = 0; j < dirArrary.length(); j++) {
                                    JSONObject direction = dirArrary.optJSONObject(j);
                                    if (direction != null) {
                                        JSONObject metroObj = direction.optJSONObject("metronome");
                                        if (metroObj != null) {
                                            int metroPerminute = metroObj.optInt("per_minute", 0);
                                            String beat_unit = metroObj.optString("beat_unit", "");
                                            barModel.setBeat_unit(beat_unit);
                                            barModel.setSpeed(metroPerminute);
                                        }
                                        if (direction.has("segno")) {
                                            segnoIndex = index;
                                        }
                                        // Words are lower-cased before matching, so capitalisation
                                        // in the score does not matter.
                                        String words = direction.optString("words").toLowerCase();
                                        if (ClickUtil.contains("d.s", words)) {
                                            dsIndex = index;
                                        }

                                        // to coda 的下一个小结为coda开始
                                        if (ClickUtil.contains("to", words) && ClickUtil.contains("coda", words)) {
                                            codaStartIndex = index + 1;
                                        }
                                        if (ClickUtil.isEquals(words, "coda")) {
                                            codaEndIndex = index;
                                        }
                                    }
                                }
                            } else {
                                JSONObject direction = dirObj.optJSONObject("direction_type");
                                if (direction != null) {
                                    JSONObject metroObj = direction.optJSONObject("metronome");
                                    if (metroObj != null) {
                                        int metroPerminute = metroObj.optInt("per_minute", 0);
                                        String beat_unit = metroObj.optString("beat_unit", "");
                                        barModel.setBeat_unit(beat_unit);
                                        barModel.setSpeed(metroPerminute);
                                    }
                                    if (direction.has("segno")) {
                                        segnoIndex = index;
                                    }
                                    String words = direction.optString("words").toLowerCase();
                                    if (ClickUtil.contains("d.s", words)) {
                                        dsIndex = index;
                                    }

                                    // to coda 的下一个小结为coda开始
                                    if (ClickUtil.contains("to", words) && ClickUtil.contains("coda", words)) {
                                        codaStartIndex = index + 1;
                                    }
                                    if (ClickUtil.isEquals(words, "coda")) {
                                        codaEndIndex = index;
                                    }
                                }
                            }
                        }

                    }
                    // 已经遍历完该小结中所有配置项 如果节奏速度还是空 同步上一个小结数据
                    if (barModel.getSpeed() == 0) {
                        MusicSignIPBarModel preBar = getPreviousBar(index, mArray);
                        if (preBar != null) {
                            int preSpeed = (int) preBar.getSpeed();
                            if (preSpeed == 0) {
                                return err + context.getString(R.string.basetxt_there_d_of_02922);
                            } else {
                                String beat_unit = preBar.getBeat_unit();
                                barModel.setSpeed(preSpeed);
                                barModel.setBeat_unit(beat_unit);
                            }

                        }
                    }
                } else { // 支持非array单个独立数据

                    JSONObject direction = barJsonObj.optJSONObject("direction");
                    if (direction != null) {
                        JSONObject dir = direction.optJSONObject("direction_type");
                        if (dir != null) {
                            JSONObject metroObj = dir.optJSONObject("metronome");
                            if (metroObj != null) {
                                int metroPerminute = metroObj.optInt("per_minute", 0);
                                String beat_unit = metroObj.optString("beat_unit", "");
                                barModel.setBeat_unit(beat_unit);
                                barModel.setSpeed(metroPerminute);
                            }
                            if (dir.has("segno")) {
                                segnoIndex = index;
                            }
                            String words = dir.optString("words").toLowerCase();
                            if (ClickUtil.contains("d.s", words)) {
                                dsIndex = index;
                            }

                            // to coda 的下一个小结为coda开始
                            if (ClickUtil.contains("to", words) && ClickUtil.contains("coda", words)) {
                                codaStartIndex = index + 1;
                            }

                            if (ClickUtil.isEquals(words, "coda")) {
                                codaEndIndex = index;
                            }

                        }
                        // 已经遍历完该小结中所有配置项 如果节奏速度还是空 同步上一个小结数据
                        if (barModel.getSpeed() == 0) {
                            MusicSignIPBarModel preBar = getPreviousBar(index, mArray);
                            if (preBar != null) {
                                int preSpeed = (int) preBar.getSpeed();
                                if (preSpeed == 0) {
                                    return err + context.getString(R.string.basetxt_there_d_of_02922);
                                } else {
                                    String beat_unit = preBar.getBeat_unit();
                                    barModel.setSpeed(preSpeed);
                                    barModel.setBeat_unit(beat_unit);
                                }
                            }
                        }
                    }
                }
            } else {
                // No direction at all: copy the previous bar's tempo; the first bar then keeps
                // speed 0.
                MusicSignIPBarModel preBar = getPreviousBar(index, mArray);
                if (preBar != null) {
                    int preSpeed = (int) preBar.getSpeed();
                    if (preSpeed == 0) {
                        return err + context.getString(R.string.basetxt_there_d_of_02922);
                    } else {
                        String beat_unit = preBar.getBeat_unit();
                        barModel.setSpeed(preSpeed);
                        barModel.setBeat_unit(beat_unit);
                    }

                }
            }
            err = "";
        } catch (Exception e) {
            e.printStackTrace();

            err = context.getString(R.string.basetxt_analytfailed4230);
        }

        return err;
    }


    /**
     * Sets divisions, beats, beat type, beat length and bar length, taking whatever this bar lacks
     * from the previous one; it relies on the speed parseDirections set just before.
     */
    private String parseAttributes(final int index, final JSONObject barJsonObj, final float scale, MusicSignIPBarModel barModel, List<MusicSignIPBarModel> mArray) {
        String err = context.getString(R.string.basetxt_analysailure5242);
        try {
            int scale_speed = (int) barModel.getSpeed();
            if (scale_speed <= 0) {
                LogUtil.i(tagName, "小结" + index + "的速度为空了");
            }
            JSONObject attJsonObj = barJsonObj.optJSONObject("attributes");
            if (attJsonObj != null) {
                // divisions of 0 or missing inherits from the previous bar.
                int divisions = attJsonObj.optInt("divisions", 0);
                if (divisions > 0) {
                    barModel.setDivisions(divisions);
                } else {
                    MusicSignIPBarModel preBar = getPreviousBar(index, mArray);
                    if (preBar != null) {

                        barModel.setDivisions(preBar.getDivisions());
                    }
                }

                // 节拍
                JSONObject timeObj = attJsonObj.optJSONObject("time");

                if (timeObj != null) {
                    LogUtil.d(tagName, "测试速度" + index + "小结 速度" + timeObj.toString());
                    int beats = timeObj.optInt("beats", 0);
                    int beat_type = timeObj.optInt("beat_type", 0);
                    barModel.setBeats(beats);
                    barModel.setBeatsType(beat_type);
                    // Example: 3/4 at 90 gives 666.7 ms per beat and a 2000 ms bar; 6/8 at 120
                    // gives 250 ms per beat and 1500 ms.
                    float pauTime = calcBeatMillis(beat_type, scale_speed);
                    float total = beats * pauTime;
                    LogUtil.d(tagName, "测试速度" + index + "小结 速度" + scale_speed + "节拍" + beats + "节奏" + beat_type + "小结总时间" + total + "节拍时间" + pauTime);
                    barModel.setPauseTime(pauTime);
                    barModel.setTotalTime(total);
                } else {
                    // Without a time signature the previous bar's meter is reused, but times are
                    // recomputed with this bar's speed, so a tempo change still takes effect.
                    MusicSignIPBarModel preBar = getPreviousBar(index, mArray);
                    if (preBar != null) {
                        int beats = preBar.getBeats();
                        int beatsType = preBar.getBeatsType();
                        barModel.setBeats(beats);
                        barModel.setBeatsType(beatsType);
                        float pauseTime = calcBeatMillis(beatsType, scale_speed);
                        float total_maddle = beats * pauseTime;
                        LogUtil.d(tagName, "测试速度" + index + "小结 速度" + scale_speed + "节拍" + beats + "节奏" + beatsType + "小结总时间" + total_maddle + "节拍时间" + pauseTime);
                        barModel.setPauseTime(pauseTime);
                        barModel.setTotalTime(total_maddle);
                    }
                }
            } else {
                // 全部利用上一个小节的数据
                MusicSignIPBarModel preBar = getPreviousBar(index, mArray);
                if (preBar != null) {
                    int preBarDivision = preBar.getDivisions();
                    barModel.setDivisions(preBarDivision);

                    int beats = preBar.getBeats();
                    int beatsType = preBar.getBeatsType();
                    barModel.setBeats(beats);
                    barModel.setBeatsType(beatsType);
                    float pauseTime = calcBeatMillis(beatsType, scale_speed);
                    float total_beat = beats * pauseTime;
                    LogUtil.d(tagName, "测试速度" + index + "小结 速度" + scale_speed + "节拍" + beats + "节奏" + beatsType + "小结总时间" + total_beat + "节拍时间" + pauseTime);
                    barModel.setPauseTime(pauseTime);
                    barModel.setTotalTime(total_beat);

                }
            }
            err = "";
        } catch (Exception e) {
            e.printStackTrace();

            err = context.getString(R.string.basetxt_analysailure5242);
        }

        return err;
    }

    /**
     * 解析print 创建页面和行 并计算小节的起止坐标
     */
    private String parsePrint(final int index, final JSONObject barJsonObj, final float scale, MusicSignIPBarModel barModel, List<MusicSignImagePageModel> pageModelList, List<MusicSignIPBarModel> barModelList) {
        // Generic print error, returned if any step below throws.
        String err = context.getString(R.string.basetxt_analysfailed3830);
        try {
            MusicSignImageModel imageModel = this.scoreModel.getMusicSignImageModel();
            JSONObject printJsonObj = barJsonObj.optJSONObject("print");
            if (printJsonObj != null) {
                JSONObject printTatt = printJsonObj.optJSONObject("in_attributes");
                String measure_numbering = printJsonObj.optString("measure_numbering");
                // measure_numbering "system" opens a new page even without new_page; its
                // page_layout margins replace the global ones in the image model.
                if (ClickUtil.isEquals(measure_numbering, "system")) { // 新的页面
                    barModel.setNewPage(true);

                    // 1设置左右上下页边空位
                    JSONObject page_layoutObj = printJsonObj.optJSONObject("page_layout");
                    if (page_layoutObj != null) {
                        JSONObject pageMarginObj = page_layoutObj.optJSONObject("page_margins");
                        if (pageMarginObj != null) {// page_margins
                            float left_margin = (float) pageMarginObj.optDouble("left_margin", 0) * scale;
                            float top_margin = (float) pageMarginObj.optDouble("top_margin", 0) * scale;
                            float right_margin = (float) pageMarginObj.optDouble("right_margin", 0) * scale;
                            float bottom_margin = (float) pageMarginObj.optDouble("bottom_margin", 0) * scale;
                            imageModel.setLeft_margin(left_margin);
                            imageModel.setTop_margin(top_margin);
                            imageModel.setRight_margin(right_margin);
                            imageModel.setBottom_margin(bottom_margin);
                        }
                    }

                    // The previous bar closes the old page; the last bar of the score also closes
                    // this one.
                    MusicSignIPBarModel preBar = getPreviousBar(index, barModelList);
                    if (preBar != null) {
                        preBar.setEndPage(true);
                    }
                    if (index == imageModel.getTotalBarNum() - 1) {
                        barModel.setEndPage(true);
                    }
                    // The new page starts with one row holding this bar, and the page and row
                    // counters each grow by one.
                    MusicSignImagePageModel page = new MusicSignImagePageModel();
                    List<MusicSignIPRowModel> rows = new ArrayList<>();
                    List<Integer> barPositions = new ArrayList<>();
                    barPositions.add(index);
                    MusicSignIPRowModel row = new MusicSignIPRowModel();
                    List<Integer> rowPostions = new ArrayList<>();
                    rowPostions.add(index);
                    row.setMusicSignIPRBarPostionList(rowPostions);
                    rows.add(row);
                    page.setMusicSignIPRowModelList(rows);
                    page.setMusicSignIPBarPostionList(barPositions);
                    pageModelList.add(page);
                    if (imageModel != null) {
                        int old = imageModel.getTotalPageNum();
                        int model_oldrow = imageModel.getTotalRawNum();
                        imageModel.setTotalPageNum(old + 1);
                        imageModel.setTotalRawNum(model_oldrow + 1);
                    }
                    barModel.setPagePosition(pageModelList.size() - 1);
                    barModel.setRowPosition(rows.size() - 1);
                } else {
                    // 2是否是新的一页或当前页的下一行
                    if (printTatt != null) {
                        String new_page = printTatt.optString("new_page");
                        if (ClickUtil.isEquals("yes", new_page)) {
                            barModel.setNewPage(true);
                            // 新的页面
                            MusicSignIPBarModel preBar = getPreviousBar(index, barModelList);
                            if (preBar != null) {
                                preBar.setEndPage(true);
                            }
                            if (index == imageModel.getTotalBarNum() - 1) {
                                barModel.setEndPage(true);
                            }

                            MusicSignImagePageModel page = new MusicSignImagePageModel();
                            List<MusicSignIPRowModel> rows = new ArrayList<MusicSignIPRowModel>();
                            List<Integer> barPositions = new ArrayList<Integer>();
                            barPositions.add(index);
                            MusicSignIPRowModel row = new MusicSignIPRowModel();
                            List<Integer> rowPostions = new ArrayList<Integer>();
                            rowPostions.add(index);
                            row.setMusicSignIPRBarPostionList(rowPostions);
                            rows.add(row);
                            page.setMusicSignIPRowModelList(rows);
                            page.setMusicSignIPBarPostionList(barPositions);
                            pageModelList.add(page);
                            if (imageModel != null) {
                                int old = imageModel.getTotalPageNum();
                                int model_oldrow = imageModel.getTotalRawNum();
                                imageModel.setTotalPageNum(old + 1);
                                imageModel.setTotalRawNum(model_oldrow + 1);
                            }
                            barModel.setPagePosition(pageModelList.size() - 1);
                            barModel.setRowPosition(rows.size() - 1);

                        }
                        String new_system = printTatt.optString("new_system");
                        if (ClickUtil.isEquals("yes", new_system)) {
                            // 是否是新的一行
                            barModel.setNewRow(true);
                            MusicSignIPBarModel preBar = getPreviousBar(index, barModelList);
                            if (preBar != null) {
                                preBar.setEndRow(true);
                            }
                            // A new row is added to the last page, so a new_system before any page
                            // exists throws and the bar fails.
                            int pgIdx = pageModelList.size() - 1;
                            MusicSignImagePageModel page = pageModelList.get(pgIdx);
                            page.getMusicSignIPBarPostionList().add(index);
                            // 在当前页添加新的一行
                            MusicSignIPRowModel prRow = new MusicSignIPRowModel();
                            List<Integer> prrBars = new ArrayList<Integer>();
                            prrBars.add(index);
                            prRow.setMusicSignIPRBarPostionList(prrBars);
                            List<MusicSignIPRowModel> prRows = page.getMusicSignIPRowModelList();
                            prRows.add(prRow);
                            barModel.setPagePosition(pgIdx);
                            barModel.setRowPosition(prRows.size() - 1);
                            if (imageModel != null) {
                                int model_oldrow = imageModel.getTotalRawNum();
                                imageModel.setTotalRawNum(model_oldrow + 1);
                            }
                        }
                    }
                }
                // 设置当前行两侧边距
                MusicSignIPRowModel currentRow = lastRow(lastPage(pageModelList).getMusicSignIPRowModelList());
                // 获取行布局
                JSONObject systemJsonObj = printJsonObj.optJSONObject("system_layout");
                if (systemJsonObj != null) {
                    JSONObject systemMarginsJObj = systemJsonObj.optJSONObject("system_margins");
                    // 当前行缩进
                    if (systemMarginsJObj != null) {
                        float left_page_margin = (float) systemMarginsJObj.optDouble("left_margin", 0) * scale;
                        float right_page_margin = (float) systemMarginsJObj.optDouble("right_margin", 0) * scale;
                        currentRow.setLeft_margin_page(left_page_margin);
                        currentRow.setRight_margin_page(right_page_margin);
                    } else {
                        currentRow.setLeft_margin_page(imageModel.getLeft_finale_magain());
                        currentRow.setRight_margin_page(imageModel.getRight_finale_magain());
                    }

                    // 行与行之间的高度调整
                    if (systemJsonObj.has("top_system_distance")) {
                        // 行始边距
                        float top_system_distance = (float) systemJsonObj.optDouble("top_system_distance", 0) * scale;
                        currentRow.setTop_margin_page(top_system_distance);
                    } else if (systemJsonObj.has("system_distance")) {
                        // 间距
                        float top_system_distance = (float) systemJsonObj.optDouble("system_distance", 0) * scale;
                        currentRow.setTop_margin_page(top_system_distance);
                    } else {
                        float top_system_distance = 0;

                        currentRow.setTop_margin_page(top_system_distance);
                    }
                } else {
                    // Without system_layout only a new page takes the default row margins.
                    if (barModel.isNewPage()) {
                        currentRow.setLeft_margin_page(imageModel.getLeft_finale_magain());
                        currentRow.setRight_margin_page(imageModel.getRight_finale_magain());
                    }
                }

                int lastPageIdx = pageModelList.size() - 1;
                int pageIdx = lastPageIdx < 0 ? 0 : lastPageIdx;
                float multiPX = viewWidth * pageIdx;
                // 页偏移+页面左边距+当前行左边距 = 当前小结起始x坐标
                float left_margin = multiPX + pageOffsetX + imageModel.getLeft_margin() + currentRow.getLeft_margin_page();

                barModel.setStartX(left_margin);
                barModel.setEndX(left_margin + barModel.getWidth());
                // 获取当前高度
                float top_margin = 0F;
                // Vertical start: a new page starts at page offset + top margin + the row's top
                // distance (or the default when that is 0); a new row starts below the previous
                // bar's bottom by its top distance; tab scores move these up by half a row and a
                // full row. A print that opens neither leaves top 0.
                if (barModel.isNewPage()) {
                    //第一个小节第一行
                    if (currentRow.getTop_margin_page() > 0) {
                        float marginTop = currentRow.getTop_margin_page();
                        top_margin = pageOffsetY + imageModel.getTop_margin() + marginTop;
                    } else {
                        top_margin = pageOffsetY + imageModel.getTop_margin() + imageModel.getTop_finale_magain();
                    }
                    if (tabStaff) {
                        //默认最上面是 吉他所以要上移半行高度
                        top_margin = top_margin - imageModel.getRowHight() / 2;
                    }

                } else if (barModel.isNewRow()) {
                    MusicSignIPBarModel preBar = getPreviousBar(index, barModelList);
                    float mut = 0;
                    if (tabStaff) {
                        mut = imageModel.getRowHight();
                    }
                    top_margin = preBar.getEndY() + currentRow.getTop_margin_page() - mut;
                }

                barModel.setStartY(top_margin);
                barModel.setEndY(top_margin + imageModel.getRowHight());

            } else {
                // Bars without print continue the previous bar's row: they start where it ended,
                // share its top, bottom, page and row, and are added to the last page and row.
                MusicSignIPBarModel preBar = getPreviousBar(index, barModelList);
                if (preBar != null) {

                    float endX = preBar.getEndX();
                    float endY = preBar.getEndY();
                    float startX = preBar.getStartX();
                    float startY = preBar.getStartY();
                    int pagePosition = preBar.getPagePosition();
                    int rowPosition = preBar.getRowPosition();
                    barModel.setPagePosition(pagePosition);
                    barModel.setRowPosition(rowPosition);
                    barModel.setStartX(endX);
                    barModel.setStartY(startY);
                    barModel.setEndX(endX + barModel.getWidth());
                    barModel.setEndY(endY);
                    if (index == imageModel.getTotalBarNum() - 1) {
                        barModel.setEndPage(true);
                    }

                }

                // The first bar must carry a print that opens a page, or this lookup on an empty
                // list throws and the bar fails.
                MusicSignImagePageModel page = pageModelList.get(pageModelList.size() - 1);
                if (page != null) {
                    // 将当前小结放进去
                    page.getMusicSignIPBarPostionList().add(index);
                    List<MusicSignIPRowModel> rows = page.getMusicSignIPRowModelList();
                    if (rows != null && rows.size() > 0) {
                        MusicSignIPRowModel row = rows.get(rows.size() - 1);
                        if (row != null) {
                            List<Integer> prrBars = row.getMusicSignIPRBarPostionList();
                            if (prrBars != null) {
                                prrBars.add(index);
                            }
                        }
                    }
                }
            }
            err = "";
        } catch (Exception e) {
            e.printStackTrace();
            err = context.getString(R.string.basetxt_analysfailed3830);
        }
        return err;
    }


    /**
     * 解析小结size
     */
    private String parseBarSize(final int index, final JSONObject barJsonObj, final float scale, MusicSignIPBarModel barModel) {
        // Reads number (default index + 1) and width; the width is scaled to screen pixels and
        // drives the bar's end x and its notes' back distances. Missing in_attributes returns an
        // error, which stops the parse.
        String err = context.getString(R.string.basetxt_failurlution4633);
        try {

            MusicSignImageModel imageModel = this.scoreModel.getMusicSignImageModel();
            JSONObject in_attributes = barJsonObj.optJSONObject("in_attributes");
            if (in_attributes != null) {
                int obtInt = in_attributes.optInt("number", index + 1);
                int barSrcIdx = index;
                float oldWidth = (float) in_attributes.optDouble("width", 0);
                barModel.setPosition(obtInt); // 小节编号
                barModel.setIndexSrc(barSrcIdx);// 小节在原始数据中的索引
                barModel.setWidth(oldWidth * scale);// 缩放后的小节总宽
                err = "";
            } else {
                err = context.getString(R.string.basetxt_missinmeters2324);
            }

            // 还需要设置 是否是tab 吉他 只检查第一个小节
            if (index == 0) {
                JSONObject attJsonObj = barJsonObj.optJSONObject("attributes");
                if (attJsonObj != null) {
                    JSONObject stafObj = attJsonObj.optJSONObject("staff_details");
                    if (stafObj != null) {
                        String lines = stafObj.optString("staff_lines");
                        if (ClickUtil.isEquals(lines, "1")) {
                            this.tabStaff = true;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return err;
    }

    /**
     * Creates the image model: scale maps score units to pixels as pageWidth / page_width, so 1079
     * / 1190 is about 0.907, and every later length is multiplied by it. It needs pageWidth from
     * loadPages and fails when defaults or page_layout is missing.
     */
    private String parseDefaults(JSONObject score) {
        String err = context.getString(R.string.basetxt_there_icture6733);
        try {

            JSONObject defaults = score.optJSONObject("defaults");
            if (defaults == null) {
                return err;
            }
            defaults.optJSONObject("scaling");
            JSONObject page_layout = defaults.optJSONObject("page_layout");
            if (page_layout != null) {
                MusicSignImageModel imageModel = new MusicSignImageModel();
                float page_width = (float) page_layout.optDouble("page_width", 0);
                float page_height = (float) page_layout.optDouble("page_height", 0);

                float scale = pageWidth / page_width;
                imageModel.setSrc_scale(scale);
                imageModel.setPage_width(page_width);
                imageModel.setPage_height(page_height);
                JSONObject page_margins = page_layout.optJSONObject("page_margins");
                if (page_margins != null) {// page_margins
                    float left_margin = (float) page_margins.optDouble("left_margin", 0) * scale;
                    float top_margin = (float) page_margins.optDouble("top_margin", 0) * scale;
                    float right_margin = (float) page_margins.optDouble("right_margin", 0) * scale;
                    float bottom_margin = (float) page_margins.optDouble("bottom_margin", 0) * scale;
                    imageModel.setLeft_margin(left_margin);
                    imageModel.setTop_margin(top_margin);
                    imageModel.setRight_margin(right_margin);
                    imageModel.setBottom_margin(bottom_margin);

                }
                imageModel.setSourseData(page_layout.toString());
                // The standard row is 40 score units tall and the tab spacing 75 units, both
                // scaled.
                rowHeight = 40 * scale;
                rowSpacing = 75 * scale;
                imageModel.setRowHight(rowHeight); // 标准行高
                JSONObject system_layout = defaults.optJSONObject("system_layout");
                if (system_layout != null) {
                    // Default row top distance and side margins, used when a print has no
                    // system_layout or no system_margins.
                    if (system_layout.has("top_system_distance")) {
                        float top_finale_magain = (float) system_layout.optDouble("top_system_distance", 0) * scale;
                        imageModel.setTop_finale_magain(top_finale_magain); // 缩放后的默认行上边距
                    }

                    JSONObject system_margins = system_layout.optJSONObject("system_margins");
                    if (system_margins != null) {
                        float left_magain = (float) system_margins.optDouble("left_margin", 0) * scale;
                        float right_magain = (float) system_margins.optDouble("right_margin", 0) * scale;

                        imageModel.setLeft_finale_magain(left_magain); // 缩放后的默认行左边距
                        imageModel.setRight_finale_magain(right_magain); // 缩放后的默认行右边距
                    }
                }
                scoreModel.setMusicSignImageModel(imageModel);
                err = "";
            }
            return err;
        } catch (Exception e) {
            e.printStackTrace();
            return err;
        }

    }

    /**
     * 获取上一个小节
     *
     * @param index
     * @param mArray
     */
    private MusicSignIPBarModel getPreviousBar(int index, List<MusicSignIPBarModel> mArray) {
        MusicSignIPBarModel preBar = null;
        // Returns the entry at index - 1, or null for the first bar or when the list is shorter
        // than that.
        int preIdx = index - 1;
        if (preIdx >= 0 && mArray != null && mArray.size() > preIdx) {
            preBar = mArray.get(preIdx);
        }
        return preBar;
    }

    private MusicSignImagePageModel lastPage(List<MusicSignImagePageModel> pages) {
        // Throws IndexOutOfBoundsException on an empty list, which the calling parse step catches
        // and reports as failure.
        return pages.get(pages.size() - 1);
    }

    private MusicSignIPRowModel lastRow(List<MusicSignIPRowModel> rows) {
        return rows.get(rows.size() - 1);
    }

    /**
     * 获取上一个音符
     *
     * @param index      现在小节数
     * @param seqTop     现在音符数
     * @param mArray     小节列表
     * @param signModels 音符列表
     * @return 当前小结中的上一个音符 如果是小结的第一个音符则返回上一个小结的最后一个音符
     */
    private MusicSignIPBSignModel getPreviousSign(int index, int seqTop, List<MusicSignIPBarModel> mArray, List<MusicSignIPBSignModel> signModels) {
        // seqTop is the count of notes already added to this bar, so seqTop - 1 is the previous
        // note here; for a bar's first note the last note of the previous finished bar is used, or
        // null when there is none.
        MusicSignIPBSignModel preSign = null;
        int preIdx = seqTop - 1;
        if (preIdx >= 0 && signModels.size() > preIdx) {
            preSign = signModels.get(preIdx);
        } else {

            // 当前音符是小结的第一个 取上一个小结
            int preIndex = index - 1;
            if (preIndex < 0 || mArray.size() <= preIndex) {
                return null;
            }
            MusicSignIPBarModel barModel = mArray.get(preIndex);
            if (barModel == null) {
                return null;
            }
            List<MusicSignIPBSignModel> preList = barModel.getMusicSignIPBSignModelList();
            if (preList == null || preList.size() <= 0) {
                return null;
            }
            // 获取最后一个音符
            int lastIdx = preList.size() - 1;

            preSign = preList.get(lastIdx);
        }
        return preSign;
    }


    /**
     * Milliseconds for a length given in quarter notes: 60 / speed seconds per beat, times the
     * length, times the quarter-to-beat factor, times 1000; an unknown beat unit gives a negative
     * result.
     */
    private float calcBaseRunTime(String beatUnit, float duration, int speed) {
        float result = -1;
        // 一拍时长
        float perBeatTime = 60.0F / speed;
        result = perBeatTime * duration;
        try {
            float duratinFactor = getBeatFactor(beatUnit);
            result *= duratinFactor;
            result = result * 1000;

        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
        return result;

    }


    /**
     * Same as calcBaseRunTime, with the length first turned into quarter notes as duration /
     * division; duration 12, division 24 and speed 60 in quarters give 500 ms.
     */
    private float calcRunTimeMs(String beatUnit, int duration, int division, int speed) {
        float result = -1;
        // 一拍时长
        float perBeatTime = 60.0F / speed;
        // 运行时长 = 音符时值 * 一拍时长
        float duratinFactor = duration / (float) division;
        result = perBeatTime * duratinFactor;
        try {
            float factor = getBeatFactor(beatUnit);
            result *= factor;
            result = result * 1000;

        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
        return result;

    }


    /**
     * How many beat units fit in a quarter note, from 0.25 for a whole-note beat up to 16 for a
     * 64th; multiplying a quarter-note count by it gives beats. At 60 half notes per minute a
     * quarter lasts 1 * 0.5 = 0.5 s. Unknown units give -1.
     */
    private float getBeatFactor(String beatUnit) {
        // 全音符
        if (ClickUtil.isEquals("whole", beatUnit)) {
            return 0.25f;
        }
        // 2分音符
        if (ClickUtil.isEquals("half", beatUnit)) {
            return 0.5f;
        }
        // 4分音符
        if (ClickUtil.isEquals("quarter", beatUnit)) {
            return 1.0f;
        }
        // 8分音符
        if (ClickUtil.isEquals("eighth", beatUnit)) {
            return 2.0f;
        }
        // 16分音符
        if (ClickUtil.isEquals("16th", beatUnit)) {
            return 4.0f;
        }

        // 32分音符
        if (ClickUtil.isEquals("32nd", beatUnit)) {
            return 8.0f;
        }
        // 64分音符
        if (ClickUtil.isEquals("64th", beatUnit)) {
            return 16.0f;
        }
        return -1;
    }

    /**
     * 根据当前时刻 刷新坐标位置
     *
     * @param diffMs
     */
    private void updateCursor(final float diffMs) {
        try {
            this.cursorLocked = false;
            // signModels must be filled; before a parse this throws and the tick ends in the catch
            // below.
            MusicSignIPBSignModel currentSign = this.getSignAt(this.currentSignIndex);
            float strCanvasX = currentSign.getStartCanvasX();
            float endCanvasX = currentSign.getDoubleSignDistance() + strCanvasX;
            float startRowY = currentSign.getBarY();
            // Speed over this note: 60 px in 500 ms is 0.12 px/ms, so a 1.3 ms tick moves 0.156
            // px.
            this.computePixelsPerMs(currentSign.getDoubleSignDistance(), currentSign.getRunTime());
            this.cursorDelta = ((diffMs * this.pixelsPerMs));
            // finished means restart: jump to note 0 instead of moving.
            if (this.finished) {
                this.alignCursor(currentSign);
            } else {
                this.cursorPosX += this.cursorDelta;
                int signIndex = this.currentSignIndex;
                // A-B wrap: reaching endMarkerX on the end marker's row sends the cursor back to
                // the start note and reports onRepeatLoop with the start's fraction and time.
                if (this.isOutRepeat() && this.cursorPosX >= this.endMarkerX && startRowY == this.endMarkerY) {
                    MusicSignIPBSignModel startSign = this.getSignAt(this.startSignIndex);

                    cursorX = cursorPosX = startSign.getStartCanvasX();
                    cursorY = startSign.getBarY();
                    float sTime = startSign.getStartTime();// 根据时长反推的百分比
                    this.progressRatio = sTime
                            / this.scoreModel.getMusicSignImageModel().getTotalTime();
                    this.currentSignIndex = this.startSignIndex;
                    this.currentSignModel = startSign;
                    if (this.clipListener != null) {
                        this.clipListener.onRepeatLoop(progressRatio, (long) sTime);
                    }
                } else if (this.cursorPosX >= strCanvasX && this.cursorPosX < endCanvasX) {
                    this.moveCursorInSign(currentSign);
                } else {
                    // Past the note's end, the overshoot carries into the next note: 162.4 against
                    // an end of 160 carries 2.4 px; -1 from nextSignIndex means the score is done.
                    float nextSignDeltaX = this.cursorPosX - endCanvasX;
                    int nextSignIndex = this.nextSignIndex(this.currentSignIndex);
                    if (nextSignIndex == -1) {
                        this.onLastSign();
                    } else {
                        this.jumpToSign(nextSignIndex, nextSignDeltaX, currentSign.getPagePosition());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Moves to the next note and syncs with the audio clock: if the audio has not yet reached the
     * note's start, the cursor waits at its left edge and the overshoot is dropped; otherwise the
     * overshoot is kept.
     */
    private void jumpToSign(final int nextIndex, final float nextSignDeltaX, int currentPage) {

        try {
            this.currentSignIndex = nextIndex;
            MusicSignIPBSignModel nextSign = this.getSignAt(this.currentSignIndex);
            float strCanvasX = nextSign.getStartCanvasX();
            float doubleSignDistance = nextSign.getDoubleSignDistance();
            float startRowY = nextSign.getBarY();
            int nextPage = nextSign.getPagePosition();
            float startTime = nextSign.getStartTime();

            // Example: audio clock 4400 and a note starting at 4500 give -100, so the cursor sits
            // at the note start.
            float errTime = audioOffsetTime - startTime;
            if (errTime < 0) {
                this.cursorPosX = this.cursorX = strCanvasX;
            } else {
                this.cursorPosX = this.cursorX = strCanvasX
                        + nextSignDeltaX;
            }
            this.cursorY = startRowY;
            long currentTime = this.computeSeekTime(nextSign, nextIndex);

            LogUtil.d("当前音符为跳转音符" + this.currentSignIndex + "在"
                    + nextSign.getBarPosition() + "小结 开始时间是" + startTime
                    + "现在音乐时间是" + audioPosition + "偏移时间" + audioOffsetTime
                    + "计算后的时间是" + currentTime + "\n播放时间误差" + errTime + "当前页面"
                    + this.currentPage + "下个页面" + nextPage);
            // 音符跳到了其他页面 通知翻页
            if (currentPage == this.currentPage && nextPage != this.currentPage) {
                if (this.clipListener != null) {
                    this.clipListener.onPageChange(nextPage);// 下个页面
                }
            }
            this.currentSignModel = nextSign;
        } catch (Exception e) {

            e.printStackTrace();

        }
    }

    /***
     * 播放到最后一个音符
     */
    private void onLastSign() {
        // Playback ends here rather than through stopPlayback, so the listener gets onPlayComplete
        // but not onPausePlay; finished makes the next play start at note 0.
        try {

            LogUtil.i(tagName, "当前再无下个小结了");
            if (this.clipListener != null) {
                this.clipListener.onPlayComplete();
            }
            this.playing = false;
            this.currentSignIndex = 0;
            this.finished = true;

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据光标位置计算当前播放时间 并更新进度比例
     */
    private long computeSeekTime(MusicSignIPBSignModel nextSign, int index) {
        // Time at the cursor: start + run time * (cursor offset / note width). Start 4500, run 500
        // ms, width 60 px and a cursor 2.4 px in give 4520, and progressRatio becomes 4520 /
        // total.
        long timeMs = 0;
        int sid = -1;
        float sTime = 0;
        float duration = 0;
        float doubleSignDistance = 0;
        float deltaX = 0;
        float percent = 0;
        try {
            sid = nextSign.getBarPosition();
            sTime = nextSign.getStartTime();
            duration = nextSign.getRunTime();
            float strCanvasX = nextSign.getStartCanvasX();
            float startRowY = nextSign.getBarY();
            doubleSignDistance = nextSign
                    .getDoubleSignDistance();

            deltaX = cursorX - strCanvasX;
            percent = deltaX / doubleSignDistance;
            timeMs = (long) (sTime + duration * percent);
        } catch (Exception e) {
            // If the note cannot be read, 0 is returned and progressRatio keeps its old value.
            e.printStackTrace();
            return timeMs;
        }
        try {
            this.progressRatio = timeMs / this.scoreModel.getMusicSignImageModel().getTotalTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtil.d("计算当前时间" + timeMs + "第" + sid + "小结 第" + index
                + "音符移动距离" + doubleSignDistance + "音符运行时间"
                + duration + "光标移动的位移" + deltaX + "音符位移比例" + percent
                + "起点时间" + sTime);
        return timeMs;

    }

    /**
     * 光标回到第一个音符
     *
     * @param nextSign
     */
    private void alignCursor(MusicSignIPBSignModel nextSign) {
        try {

            // The argument is replaced by note 0; the cursor goes to its start, finished is
            // cleared, and page 0 is requested when another page is shown.
            this.currentSignIndex = 0;
            this.cursorPosX = 0;
            nextSign = this.getSignAt(this.currentSignIndex);

            float strCanvasX = nextSign.getStartCanvasX();
            float doubleSignDistance = nextSign.getDoubleSignDistance();
            float startRowY = nextSign.getBarY();
            this.cursorPosX = this.cursorX = strCanvasX;
            this.cursorY = startRowY;
            this.finished = false;
            this.currentSignModel = nextSign;
            long currentTime = this.computeSeekTime(nextSign,
                    this.currentSignIndex);
            if (this.currentPage != 0) {

                if (this.clipListener != null) {
                    this.clipListener.onPageChange(0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * @param nextSign
     */
    private void moveCursorInSign(MusicSignIPBSignModel nextSign) {
        try {

            // cursorY follows the note's bar top, so the line stays on the note's row.
            this.cursorX = this.cursorPosX;
            this.cursorY = nextSign.getBarY();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取音符（getter）
     *
     * @param index
     * @return
     */
    private MusicSignIPBSignModel getSignAt(final int index) {
        // Throws IndexOutOfBoundsException for a bad index; each caller wraps the call in a try
        // block.
        return this.signModels.get(index);
    }

    /***
     * 根据脚标获取下一个音符的总表序号
     *
     * @param index
     * @return
     */
    private int nextSignIndex(final int index) {
        // With signType 0: the following note, wrapped in A-B mode from past endSignIndex back to
        // startSignIndex (start 5, end 9: 10 becomes 5), otherwise -1 after the last note. Any
        // other signType yields 0.
        int nextIdx = 0;
        if (signType == 0) {
            nextIdx = index + 1;
            // a-b循环时 超过结束音符回到开始音符
            if (this.outRepeat) {
                if (nextIdx > this.endSignIndex) {
                    nextIdx = this.startSignIndex;
                }
            } else {
                nextIdx = nextIdx >= this.signModels.size() ? -1 : nextIdx;
            }
        }
        return nextIdx;

    }


    /**
     * 从所有音轨中提取出第barIndex个小节的音符
     *
     * @param jsonObjectList
     * @param barCount
     * @param barIndex
     * @return
     */
    private JSONObject extractNotesOfBar(List<JSONObject> jsonObjectList, int barCount, int barIndex) {
        // Returns an object whose "note" array holds bar barIndex's usable notes from every part,
        // each tagged with guidao_p = part index, or null when none were found or a lookup threw.
        JSONObject barJObj = null;
        try {
            // 所有小节的音符数组
            JSONArray notesAll = new JSONArray();
            for (int i = 0; i < jsonObjectList.size(); i++) {
                JSONObject jsonObj = jsonObjectList.get(i);
                if (jsonObj == null) {
                    LogUtil.i(tagName, "提取出所有音轨该小结中的音符 多轨第" + i + "空轨");
                    // A null part or a part without measures ends the scan, so later parts are not
                    // read.
                    break;
                }
                JSONArray array = jsonObj.optJSONArray("measure");

                if (array == null) {
                    LogUtil.i(tagName, "提取出所有音轨该小结中的音符 多轨中的第" + i + "轨空小结");
                    break;
                }

                LogUtil.d("当前检查第" + i + "轨的小结个数是" + array.length() + "标准轨的小结个数是" + barCount);
                // Parts whose bar count differs from the reference part are skipped for this bar.
                if (barCount != array.length()) {
                    LogUtil.i("多轨中的第" + i + "轨 小结数量不一");
                    continue;
                }

                JSONObject measureObj = array.getJSONObject(barIndex);
                if (measureObj == null) {
                    continue;
                }
                // Divisions are cached per part only while reading bar 0; calcDivisionsOf depends
                // on this, so notes of a part whose first bar lacks divisions cannot be timed.
                if (barIndex == 0) {
                    // 缓存每个轨道的divisions
                    JSONObject attributes = measureObj.optJSONObject("attributes");
                    if (attributes != null) {
                        int division = attributes.optInt("divisions", 0);
                        if (division > 0) {
                            this.scoreModel.addChildToDivisionsMap(String.valueOf(i), division);
                        }
                    }

                }

                JSONObject note = measureObj.optJSONObject("note");
                if (note != null) {
                    JSONObject in_att = note.optJSONObject("in_attributes");
                    if (in_att != null) {
                        note.put("guidao_p", i);
                        notesAll.put(note);
                    } else {
                        LogUtil.d(tagName, "获取" + i + "轨音的" + barIndex + "小结的音符对象 只有空音符");
                    }

                } else {
                    JSONArray notes = measureObj.optJSONArray("note");
                    if (notes != null) {
                        JSONArray petime = new JSONArray();
                        for (int j = 0; j < notes.length(); j++) {
                            JSONObject subNote = notes.getJSONObject(j);
                            if (subNote != null) {
                                JSONObject in_att = subNote.optJSONObject("in_attributes");
                                if (in_att != null) {
                                    // Notes without default_x are dropped; chord notes are not
                                    // added, but when a chord note's x differs from the note
                                    // before it, that x is stored on the previous note as chord_x,
                                    // which widens the same-x tolerance in parseBarNotes.
                                    if (in_att.has("default_x")) {
                                        subNote.put("guidao_p", i);
                                        if (subNote.has("chord")) {
                                            // 和弦音不单独加入 记录到前一个音符的chord_x
                                            double chordX = getChordX(subNote);
                                            // A chord note met before any kept note is dropped.
                                            if (chordX >= 0 && petime.length() > 0) {
                                                JSONObject preNote = petime.getJSONObject(petime.length() - 1);

                                                double preChordX = getChordX(preNote);
                                                if (preChordX != chordX) {

                                                    preNote.put("chord_x", (int) chordX);

                                                }

                                            }

                                        } else {
                                            petime.put(subNote);
                                        }
                                    } else {

                                        LogUtil.d(tagName, "获取" + i + "轨音的" + barIndex + "小结的音符的" + j + "对象 无坐标直接抛弃");
                                    }
                                } else {
                                    LogUtil.d(tagName, "获取" + i + "轨音的" + barIndex + "小结的音符的" + j + "对象 是有空音符");
                                }

                            }

                        }
                        if (petime.length() > 0) {
                            for (int j = 0; j < petime.length(); j++) {
                                JSONObject lastPo = petime.getJSONObject(j);
                                LogUtil.d(tagName, "单个轨道获取" + i + "轨音的" + barIndex + "小结的第" + j + "个有效音符的数据" + lastPo.toString());
                                notesAll.put(lastPo);
                            }


                        }
                    } else {
                        LogUtil.d(tagName, "获取" + i + "轨音的" + barIndex + "小结的音符对象是多个音符 但无数据");
                    }

                }


            }
            if (notesAll.length() > 0) {
                barJObj = new JSONObject();
                barJObj.put("note", notesAll);
                LogUtil.d(tagName, "提取出所有音轨该" + barIndex + "小结中的音符" + barJObj.toString());
            }
        } catch (Exception e) {

            e.printStackTrace();

            LogUtil.i(tagName, "提取出所有音轨该小结中的音符 有异常");
        }

        return barJObj;
    }


    /**
     * 获取音符的default_x 无in_attributes时返回-1
     *
     * @param subNote
     * @return
     */
    private double getChordX(JSONObject subNote) {
        // default_x of the note, 0 when in_attributes lacks it, -1 when there is no in_attributes.
        double result = -1;
        JSONObject in_att = subNote.optJSONObject("in_attributes");
        if (in_att != null) {
            result = in_att.optDouble("default_x", 0);
        }
        return result;
    }


    /**
     * Turns gestures into taps on notes and horizontal page scrolling; it works directly on the
     * outer view's touchState, currentPage and scroller.
     */
    class TouchGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            LogUtil.i("msg", "onSingleTapUp");
            float cy = e.getY();
            float cx = e.getX();
            LogUtil.i("msg", "onSingleTapUp" + cy);
            // A listener can block taps through isTapDisabled; without a listener taps always act.
            if (clipListener != null) {
                if (clipListener.isTapDisabled()) {
                    return super.onSingleTapUp(e);
                } else {
                    onTapAt(cx, cy);
                }
            } else {
                onTapAt(cx, cy);
            }

            return super.onSingleTapUp(e);
        }

        @Override
        public void onLongPress(MotionEvent e) {
            LogUtil.i("msg", "onLongPress");
            super.onLongPress(e);
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

            // Drags move the scroll target by distanceX, clamped to 0..maxScrollX. Example: target
            // 100 and distanceX -150 would give -50, so the target moves by -100 to 0.
            touchState = 3;
            int scx = getCurScrollerX();
            float mX = scx + distanceX;
            if (mX <= 0) {
                if (scx > 0) {
                    animateScroll(-scx, 0);
                } else {
                    animateScroll(0, 0);
                }
            } else if (mX > maxScrollX) {
                float rest = maxScrollX - scx;
                if (rest > 0) {

                    animateScroll((int) (rest), 0);
                } else {
                    animateScroll(0, 0);
                }
            } else {
                animateScroll((int) distanceX, 0);
            }
            // Returns false; onTouch does not use the detector's result.
            return false;


        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            LogUtil.i(tagName, "onFling" + velocityX + "cupage" + currentPage);
            touchState = 4;
            // Slow flings settle by position; a fast leftward fling (negative velocity) turns to
            // the next page, a rightward one to the previous.
            if (Math.abs(velocityX) < minFlingVelocity) {
                snapToPage();
            } else if (velocityX < 0) {

                goToPage(currentPage + 1, 1);
            } else {

                goToPage(currentPage - 1, -1);
            }
            return super.onFling(e1, e2, velocityX, velocityY);
        }

        @Override
        public void onShowPress(MotionEvent e) {
            LogUtil.i(tagName, "onShowPress");
            super.onShowPress(e);
        }

        @Override
        public boolean onDown(MotionEvent e) {

            LogUtil.i(tagName, "onDown");
            // Marks a new gesture and takes currentPage from the scroll target, so later decisions
            // start from the page shown or being scrolled to.
            touchState = 1;
            syncCurrentPage();
            return super.onDown(e);
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            LogUtil.i(tagName, "onDoubleTap");
            return super.onDoubleTap(e);
        }

    }

    /***
     *
     * 计算一拍的毫秒数
     *
     * @param beatType
     *            节拍单位 如4/4中的4
     * @param currentSpeedS
     *            每分钟拍数
     * @return 一拍时长（毫秒）
     */
    private float calcBeatMillis(int beatType, int currentSpeedS) {

        // speed is read as quarter notes per minute and scaled by beatType / 4: 4/4 at 120 gives
        // 500 ms, and an eighth-note beat at 120 gives 250 ms.
        return 60.0f / (currentSpeedS * (beatType / 4.0f)) * 1000;
    }

}
