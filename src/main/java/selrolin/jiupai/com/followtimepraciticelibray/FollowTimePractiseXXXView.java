package selrolin.jiupai.com.followtimepraciticelibray;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.media.AudioTrack;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.View;
import android.widget.Scroller;

import com.google.gson.Gson;
import com.zalrabex.bl.log.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import org.json.JSONObject;

public class FollowTimePractiseXXXView extends View implements View.OnTouchListener {
    /**
     * This is static, so every instance of this view shares one value.
     */
    private static float baseScale = 1.0F;
    private boolean isAnimating;
    private long playStartTime;
    private boolean isFlinging;
    private long currentTime;
    private Paint cursorPaint3;
    String extraInfo;
    private boolean initialized;
    private AudioTrack audioTrack;
    private int pageWidth;
    int pageWidth2;
    private int lastRow;
    int pageHeight2;
    private int barIndex;
    FollowTimeProgressListener callback;
    private int curY2;
    FTPPageAnimModel currentPageAnim;
    private boolean hasAudio;
    private int lastDrawIndex;
    private boolean autoScroll;
    private boolean needsScrollSync;
    private boolean cursorLocked;
    private float curX;
    private MusicSignIPBSignModel currentModel;
    private float curY;
    private float curX2;
    private float canvasX;
    private float canvasY;
    public boolean hasStarted;
    public boolean endMarkSet;
    private int firstLoopIndex;
    private int endQueIndex;
    private int currentSignIndex;
    private float barWidth;
    private float defaultSpacing;
    private long durationFirst;
    private Paint cursorPaint;
    private long pauseTime;
    private Paint linePaint;
    private long resumeTime;
    private RectF pageRect;
    private long seekTime;
    private RectF rowRect;
    private int lastPage;
    private int lastRowIndex;
    private Paint endMarkerPaint;
    private int currentSignIndex2;
    private RectF barRect;
    private int fourthTimeLimit;
    private float endMarkerX;
    private RectF clipRect2;
    private int voltaLength;
    private int lastIndex2;
    private Paint cursorPaint2;
    private ScrollOverlayDrawer animRowDrawer;
    private MusicBarSigleModel currentBar;
    private float circleRadius;
    private float cursorSpeed;
    private float doubleSignGap;
    private boolean drawingPaused;
    public boolean cursorVisible;
    private float gapA;
    /**
     * Fields marked volatile make a write on one thread visible to reads on another, such as the
     * Timer's thread. Compound updates on them are still not atomic.
     */
    private volatile boolean isRunning;
    private float gapB;
    private boolean cursorRangeMode;
    private float gapC;
    private int lastIndex;
    private Context context;
    private boolean hasError;
    private Scroller scroller;
    private boolean isActive;
    private PlaybackControl listener;
    private GestureDetector gestureDetector;
    private boolean dirty;
    private boolean layoutDirty;
    private int flingThreshold;
    private float lastX;
    private FollowTimePractiseXModel scoreModel;
    private float offsetX;
    /**
     * A java.util.Timer runs its tasks on its own background thread, not on the UI thread.
     */
    private Timer timer;
    private float highlightCircleRadius;
    private boolean isParsing;
    private final String tag = getClass().getSimpleName();
    public boolean firstPlay = true;
    private long lastTimestamp = 0L;
    private long lastTickTime = 0L;
    private long lastMoveTime2 = 0L;
    int marginLeft = 0;
    private float zoom = 0.0F;
    private int sampleRate = 44100;
    byte[] audioBuffer = new byte[26460];
    private volatile int bufferSize = 512;
    private volatile long lastUpdateTime = 0L;
    private volatile long lastWriteTime = 0L;
    private volatile long deltaTime = -1L;
    private int pendingSeekX = 0;
    long cursorStartTime = 0L;
    long cursorEndTime = 0L;
    float outSpeed = 1.0F;
    boolean isLooping = false;
    float offsetY = 0.0F;
    float marginTop = 0.0F;
    boolean seekPending = false;
    boolean scrollPending = false;
    private List<FollowTimePractiseDrawer> barViews = new ArrayList<>();
    private int pageCount = 0;
    private int currentPageIndex = 0;
    private List<String> pagePaths = new ArrayList<>();
    /**
     * The no-argument Handler binds to the Looper of the thread that builds this view. That thread
     * must have a Looper, or construction throws.
     */
    private Handler handler = new Handler();
    int lastPageIndex = 0;
    private int pageCount2 = 0;
    private float speed = 1.0F;
    int curBar = 0;
    private RectF leftRect = new RectF();
    private RectF dirtyRect = new RectF();
    private RectF bounds = new RectF();
    private RectF rect = new RectF();
    public int playCount = 5;
    public long durationMs = 0L;
    long lastClickTime = 0L;
    int curRowIndex = 0;
    private Gson gson = new Gson();//Json转模型
    private int playCount2 = 0;
    public final int STATE_IDLE;
    public final int STATE_ACTIVE;
    int activePage;
    int activeRow;
    int activeBar;
    int lineStep;
    int currentRow;
    int startBar;
    int endBar;
    int targetRow;
    String unusedText;
    List<Integer> barIndexes;
    List<MusicSignIPBarModel> barModels;
    List<MusicSignIPBSignModel> signModels;
    private float lowThreshold;
    private float midThreshold;
    private float highThreshold;
    List<FTPPageAnimModel> pageAnims;
    List<FTPRowAnimModel> rowAnims;
    private int markIndex1;
    RectF boundsRect;
    private boolean vsyncReceived;
    private boolean imageLoaded;

    public FollowTimePractiseXXXView(Context context) {
        super(context);
        // These fields are final and assigned in the constructor body, so any added constructor
        // must also assign them exactly once.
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
        // initView runs last, so every field assigned above is already set when it starts the
        // timer.
        initView(context);
    }

    /**
     * 取前一个音符：优先取本小节内的上一个，否则取上一小节的最后一个
     */
    private MusicSignIPBSignModel findPrevSign(int curBar, int curSign, List<MusicSignIPBarModel> barModels, List<MusicSignIPBSignModel> signModels) {
        // curSign is used as an index straight into the signModels argument, not into the bar's
        // own list. At curSign 0, or past the end of that list, this falls back to the last sign
        // of bar curBar - 1. For example, curBar 3 and curSign 0 give the last sign of
        // barModels.get(2). The result is null when curBar is 0, or when that bar is null or has
        // no signs.
        int prevSignIndex = curSign - 1;
        MusicSignIPBSignModel prevMusicSignIPBSignModel = null;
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
     * This returns the entry at index curBar - 1. For example, curBar 1 gives index 0. The result
     * is null when curBar is 0 or less, the list is null, the index is past the end, or the entry
     * is null.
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
        // This returns false when the list is null, the index is past the end, or the entry is
        // null.
        if (rowAnims != null && posCurIndex < rowAnims.size()) {
            FTPRowAnimModel currentPageModel = rowAnims.get(posCurIndex);
            if (currentPageModel != null) {
                return currentPageModel.isNeedAnim();
            }
        }
        return false;
    }

    private MusicSignIPRowModel getRowModel(int curPage, int curRowIndex) {
        MusicSignIPRowModel musicSignIPRowModel = null;
        // Any null or out-of-range step in this chain is caught and printed, and null is returned,
        // so callers must handle null.
        try {
            musicSignIPRowModel = scoreModel.getMusicSignImagePageModels().get(curPage).getMusicSignIPRowModelList().get(curRowIndex);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return musicSignIPRowModel;
    }

    private double getTempo(JSONObject jsonObj) {
        // The tempo is 0 when the object is null, has no "in_attributes" key, or that object has
        // no "tempo" value.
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
        // This returns null when the page index is out of range, no row contains the point, or the
        // lookup throws. Every row checked is logged along the way.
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
     * Bars are looked up through the row's position list into the score's global bar list.
     * Positions past the end of that list are skipped. The result is null when no sign span
     * contains canvasX, or when anything in the lookup throws.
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
                                                // A sign covers [start, start + doubleSignDistance).
                                                // For example, start 100 and distance 40 cover 100
                                                // up to just below 140, so a tap at exactly 140 goes
                                                // to the next sign, if one begins there.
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
        // When playCount2 is not 0, this always returns 0. When isAnimating, the result wraps past
        // endQueIndex back to firstLoopIndex and is never checked against signModels.size(). For
        // example, firstLoopIndex 4 and endQueIndex 9 turn index 9 into 4. When not animating, -1
        // means the last sign was passed.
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
        // This block runs only while imageLoaded is false. It creates the scroller and gesture
        // detector, registers this view as its own touch listener, creates the Timer, starts
        // playback timing, and only then sets initialized.
        if (!imageLoaded) {
            scroller = new Scroller(context);
            gestureDetector = new GestureDetector(context.getApplicationContext(), new GestureListener());
            setOnTouchListener(this);
            timer = new Timer();
            startPlaybackTimer();
            initialized = true;
        }

    }

    private void buildAnimSequence() {
        // With no signs this returns before rowAnims.clear(), so rowAnims and pageAnims keep
        // whatever an earlier call left in them.
        if (signModels.size() < 1) return;
        //换页、换行或往回跳时新建一条行动画
        rowAnims.clear();
        for (int i = 0; i < signModels.size(); i++) {
            MusicSignIPBSignModel musicSignIPBSignModel = signModels.get(i);
            int pagePostion = musicSignIPBSignModel.getPagePosition();
            int curRow = musicSignIPBSignModel.getRowPosition();
            int curBar = musicSignIPBSignModel.getBarPosition();
            int curSign = musicSignIPBSignModel.getSignPostion();

            // A new row entry starts when the page changes, the row changes, the bar number goes
            // back, or the sign number goes back inside the same bar. Each of these marks a jump
            // in playback order. Any other step continues the latest entry.
            int curRowTotal = rowAnims.size();
            if (i == 0) {
                addRowAnim(curRowTotal, musicSignIPBSignModel, false);
            } else {
                MusicSignIPBSignModel prevSignModel = signModels.get(i - 1);
                int prevPagePostion = prevSignModel.getPagePosition();
                int prevRow = prevSignModel.getRowPosition();
                int prevBar = prevSignModel.getBarPosition();
                int prevSign = prevSignModel.getSignPostion();
                if (pagePostion != prevPagePostion) {
                    addRowAnim(curRowTotal, musicSignIPBSignModel, false);
                    // curRowTotal still holds the count read before addRowAnim, so the flagged
                    // index is one below that old count. For example, with 3 entries before the
                    // call, index 2 is flagged. Only a page change sets this flag in this loop.
                    curRowTotal = curRowTotal - 1;
                    setRowNeedAnim(curRowTotal, true);//页切换了才是。需要动画滚动的执行
                } else if (curRow != prevRow) {
                    addRowAnim(curRowTotal, musicSignIPBSignModel, false);
                } else if (curBar < prevBar) {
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
                    // The bar number moves forward within the same page and row, so this is also
                    // treated as a continuation.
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
            // Only signs that begin a row fill the row bounds of a page entry. The entry is picked
            // by getTotalQuePagePostion, and values outside pageAnims are skipped.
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
        // Every page entry first gets needAnim true. The flag is cleared when the next entry is on
        // the same page, and also for the last entry. For example, pages [0, 0, 1] give false,
        // true, false, and entry 1 takes the path of page 1.
        for (int i = 0; i < size; i++) {
            FTPPageAnimModel tempFTPRowAnimModel = pageAnims.get(i);
            int pagePosition = tempFTPRowAnimModel.getPagePosition();
            tempFTPRowAnimModel.setNeedAnim(true);
            if (i + 1 < size) {
                int nextPostion = pageAnims.get(i + 1).getPagePosition();//所在的下一个模型的位置
                if (pagePosition == nextPostion) {
                    tempFTPRowAnimModel.setNeedAnim(false);
                }
                // The next page path is set only when that page has a path. Otherwise the entry
                // keeps whatever path it already had.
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
}
