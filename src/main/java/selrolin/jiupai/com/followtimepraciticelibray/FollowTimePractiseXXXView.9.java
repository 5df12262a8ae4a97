package selrolin.jiupai.com.followtimepraciticelibray;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.google.gson.Gson;
import com.zalrabex.bl.log.Logger;

import java.util.ArrayList;
import java.util.List;

/**
    跟时练习的view
 */
public class FollowTimePractiseXXXView extends View implements View.OnTouchListener {

    private final String tag = this.getClass().getSimpleName();

    private boolean initFlag;

    private PlaybackControl listener;

    public void setClipViewListener(PlaybackControl l) {
        this.listener = l;
    }

    TrackPlayer callback;

    public void setMainPlayer(TrackPlayer callback) {
        this.callback = callback;
    }

    public void setGuangbiaoColor(int color) {
        // No effect until cursorPaint exists; the color is not kept for later.
        if(cursorPaint != null) {
            cursorPaint.setColor(color);
        }
    }

    /**
     * isAnimating is set before notifyPlayState so the notification sees the new state. Both
     * branches reset the same loop and cursor fields. Starting also zeroes offsetY and stops
     * audio, while stopping only redraws.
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

    public FollowTimePractiseXXXView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public FollowTimePractiseXXXView(Context context, boolean flag) {
        super(context);
        initFlag = flag;
        initView(context);
    }

    private MusicBarSigleModel currentBar;
    private int currentRow;
    private int activeRow;
    private int activePage = 0;
    private int activeRow2 = -1;
    private int activeBar;
    int lineStep = 1;
    List<Integer> barIndexes = new ArrayList<>();
    List<MusicSignIPBarModel> barModels = new ArrayList<>();
    List<MusicSignIPBSignModel> signModels = new ArrayList<>();
    List<FTPPageAnimModel> pageAnims = new ArrayList<>();
    List<FTPRowAnimModel> rowAnims = new ArrayList<>();
    RectF clipRect = new RectF();
    public final int musicFirst = 0;
    public final int musicSecond = 1;
    int selectedRow = -1;
    int selectedPage = -1;
    int selectedBar = -1;
    int loopStartRow = -1;
    int loopStartBar = -1;
    int loopEndRow = -1;
    int loopEndBar = -1;
    private int curPage;
    private int endQueIndex;
    private int firstLoopIndex;
    private long durationFirst;
    private long durationMusicS;
    /**
     * deltaTime of -1 means no progress has been received yet.
     */
    private volatile long lastTimestamp = 0L;
    private volatile long deltaTime = -1L;
    private long lastUpdateTime = 0L;
    private long elapsedTime;
    private long frameStartTime;
    private long endTime = 0L;
    private Paint cursorPaint;
    private Paint linePaint;
    private Paint textPaint;
    public boolean hasStarted;
    public boolean endMarkSet;
    public boolean cursorVisible;
    private int lastDrawIndex;
    private int flingThreshold;

    public void setShowCursor(boolean b) {
        // Inverted: showing the cursor clears the lock.
        cursorLocked = !b;
    }

    private boolean isAnimating;

    private boolean isLooping2;

    private int currentSignIndex2;

    byte[] audioBuffer = new byte[26460];

    private int frameCount = 0;
    long rangeEnd = 0;
    long rangeStart = 0;

    /**
     * Called per audio frame. The first call after deltaTime is -1 only records the timestamp and
     * sets deltaTime to 0; later calls compute the delta and may retune the cursor speed.
     */
    public void onPlaybackProgress(long currentFrameTime, int frameIndexNow) {
        if (deltaTime != -1L) {
            isLooping2 = true;
            deltaTime = currentFrameTime - lastTimestamp;
            lastTimestamp = currentFrameTime;

            // Speed is corrected only while animating with hasError set. Otherwise it is forced
            // back to 1.
            if(isAnimating&&hasError){
                // Float division, so rangeEnd must exceed rangeStart and offsetX must be non-zero,
                // or z and v1 become Infinity or NaN instead of throwing.
                float played = currentFrameTime - rangeStart;
                float z = played / (rangeEnd - rangeStart);
                float v1 = (offsetY/offsetX);
                // v is cursor progress minus audio progress. Positive means the cursor is ahead
                // and is slowed, negative means it lags and is sped up. E.g. cursor 0.52, audio
                // 0.50 gives v 0.02, which is not above 0.02, so speed becomes 0.85.
                float v = v1 - z;
                Logger.d("===音频播放进度："+z+"===光标行驶进度："+v1+"====v:"+v);
                // 根据光标与音频进度差调整光标速度
                if (v <= -0.5) {
                    // A lag of half the range or more keeps the current speed and only sets
                    // isLooping.
                    isLooping = true;
                } else {
                    isLooping = false;
                    // Only logged; short playback still goes through the speed steps below.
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
        // Updated on every call, including the first one, so a redraw is always requested.
        this.frameCount = frameIndexNow;
        this.dirty = true;
    }

    long cursorStartTime = 0;
    float speed =1f;

    boolean isLooping = false;
    float offsetX = 0f;
    float offsetY = 0f;
    boolean hasError = false;

    private Gson gson = new Gson();

    // 每拍时长（毫秒）
    private float beatDurationMs(int noteValue, double tempo) {
        // E.g. tempo 120 with noteValue 4 gives 500 ms, and noteValue 8 gives 250 ms. A tempo of 0
        // yields Infinity.
        return 60.0F / (float) (tempo * (noteValue / 4.0F)) * 1000.0F;
    }

    class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            Logger.e(tag, "onDoubleTap");
            return super.onDoubleTap(e);
        }

        @Override
        public boolean onDown(MotionEvent e) {
            Logger.e(tag, "onDown");
            // Records the gesture phase code. Scroll sets 3 and fling sets 4.
            currentSignIndex2 = 1;
            syncCurPage();
            return super.onDown(e);
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            Logger.e(tag, "onFling" + velocityX + "cupage" + curPage);
            currentSignIndex2 = 4;
            // Slow flings snap to the nearest page. A leftward fling (negative velocity) goes to
            // the next page.
            if (Math.abs(velocityX) < flingThreshold) {
                snapToPage();
            } else {
                if (velocityX < 0) {
                    scrollToPageAndCheck(curPage + 1, 1);
                } else {
                    scrollToPageAndCheck(curPage - 1, -1);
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
            int curScrollerX = getCurScrollerX();
            // v is the target scroll position, clamped to 0..lastIndex2. E.g. at 100 with
            // distanceX -150, v is -50, so it scrolls by -100 to land at 0.
            float v = curScrollerX + distanceX;
            if (v <= 0) {
                if (curScrollerX > 0) {
                    smoothScrollBy(-curScrollerX, 0);
                } else {
                    smoothScrollBy(0, 0);
                }
            } else if (v > lastIndex2) {
                float v2 = (lastIndex2 - curScrollerX);
                if (v2 > 0) {
                    smoothScrollBy((int) v2, 0);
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
            // Taps are ignored while the listener reports ready. With no listener they are always
            // handled.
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

    private int lastIndex2 = 0;

    private float cursorSpeed;
    private boolean dirty;
    private boolean layoutDirty;
    private float outSpeed =1.0f; //默认速度
    private float midThreshold = 0.85F;
    private float lowThreshold = 0.5F;
    private float highThreshold = 0.95F;
    private boolean cursorLocked = false;

    public void setSpeed(float speed) {
        outSpeed =speed;
        layoutDirty =true;
    }


}
