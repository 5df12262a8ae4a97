/*
 * Stacks a LinearLayout of thumbnail slots under a RangeView overlay that draws the selection and
 * handles drags. Both read the outer fields duration, startMs, endMs, progressMs and the length
 * limits. setVideoDuration must come first: until duration is positive the overlay draws nothing
 * and ignores touches. Callers read the slot times from getIds and pass image paths back through
 * setFrame. A drag reports onTouchStart on press but reports the range only when the finger lifts
 * or the gesture is cancelled, while setRange, reset and setVideoDuration report at once.
 */
package com.dorlelor.views.mvideos;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频剪辑进度条: a strip of FRAME_COUNT thumbnails across the whole video with a selected range
 * on top. Dragging either edge of the range moves it; with limits on, the range stays between the
 * minimum and maximum lengths. Every change reports start, end and length in ms, and a white line
 * marks the playing position.
 */
public class VideoCutProgressLayout extends FrameLayout {

    public interface VideoCutProgressLayoutListener {
        void onTouchStart();

        void onRangeChanged(int startMs, int endMs, int durationMs);
    }

    private static final int FRAME_COUNT = 10;

    private final LinearLayout frameStrip;
    private final RangeView rangeView;
    /**
     * Thumbnail time in ms for each slot of frameStrip, at the same index; setFrame finds a slot
     * by searching this list.
     */
    private final List<Integer> ids = new ArrayList<>();
    private VideoCutProgressLayoutListener listener;
    /**
     * Applied only when limited is set; unlimited drags use a fixed 1000 ms minimum instead.
     */
    private int minMs = 1000;
    /**
     * No upper bound until setMaxSecond is called; with limited off the video duration is the
     * maximum instead.
     */
    private int maxMs = Integer.MAX_VALUE;
    private boolean limited;
    private int duration;
    private int startMs;
    private int endMs;
    /**
     * -1 means no playing position is drawn.
     */
    private int progressMs = -1;

    public VideoCutProgressLayout(Context context) {
        this(context, null);
    }

    public VideoCutProgressLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        frameStrip = new LinearLayout(context);
        addView(frameStrip, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        rangeView = new RangeView(context);
        addView(rangeView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private int dp(float value) {
        // Converts dip to pixels and truncates, so 12 dp at a density of 2 gives 24 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setVideoCutProgressLayoutListener(VideoCutProgressLayoutListener listener) {
        this.listener = listener;
    }

    /** 最短剪辑时长，毫秒 */
    public void setMinSecond(int ms) {
        this.minMs = ms;
    }

    /** 最长剪辑时长，毫秒 */
    public void setMaxSecond(int ms) {
        this.maxMs = ms;
    }

    /** 视频总时长，毫秒 */
    public void setMinW(int durationMs) {
        // Zero, negative and unchanged values are ignored, so setProgress can pass the player's
        // total on every tick; the selected range is not rescaled to the new duration.
        if (durationMs > 0 && durationMs != duration) {
            duration = durationMs;
            rangeView.invalidate();
        }
    }

    /**
     * Lays out the thumbnail slots and selects the start of the video, up to the maximum length
     * when limited is set.
     */
    public void setVideoDuration(int durationMs, boolean limited) {
        this.duration = durationMs;
        this.limited = limited;
        ids.clear();
        frameStrip.removeAllViews();
        for (int i = 0; i < FRAME_COUNT; i++) {
            // Slot i sits at i/FRAME_COUNT of the video, so 25000 ms gives 0, 2500, …, 22500; the
            // long cast keeps durationMs * i from overflowing int.
            ids.add((int) ((long) durationMs * i / FRAME_COUNT));
            ImageView frame = new ImageView(getContext());
            frame.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Zero width with weight 1 splits the strip evenly among the slots.
            frameStrip.addView(frame, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        startMs = 0;
        // Limited with maxMs 15000 on a 60000 ms video selects 0–15000; unlimited selects the
        // whole video.
        endMs = limited ? Math.min(durationMs, maxMs) : durationMs;
        rangeView.invalidate();
        reportRange();
    }

    /** Times (ms) of the thumbnails, in order. */
    public List<Integer> getIds() {
        return new ArrayList<>(ids);
    }

    /** Shows the thumbnail saved at path for the time id. */
    public void setFrame(int id, String path) {
        // Under FRAME_COUNT ms of video, times repeat (5 ms gives 0,0,1,1,…), and indexOf finds
        // only the first slot with a time. A file that cannot be decoded yields a null bitmap,
        // which clears the slot.
        int index = ids.indexOf(id);
        if (index >= 0 && index < frameStrip.getChildCount()) {
            ((ImageView) frameStrip.getChildAt(index)).setImageBitmap(BitmapFactory.decodeFile(path));
        }
    }

    /** Marks the playing position. */
    public void setProgress(int positionMs, int durationMs) {
        // The player's total goes through setMinW so the overlay scales against it; the position
        // is only drawn, never clamped to the selection.
        setMinW(durationMs);
        progressMs = positionMs;
        rangeView.invalidate();
    }

    private void reportRange() {
        if (listener != null) {
            // The length is derived, not stored: a selection of 2000–9000 reports 7000.
            listener.onRangeChanged(startMs, endMs, endMs - startMs);
        }
    }

    /**
     * Its pixel mapping reserves handleWidth at each side, so the handles stay on screen when the
     * selection touches 0 or the full duration.
     */
    private class RangeView extends View {
        private final Paint shadePaint = new Paint();
        private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint progressPaint = new Paint();
        private final int handleWidth = dp(12);
        /**
         * -1 when the start edge is being dragged, 1 for the end edge; set on each ACTION_DOWN.
         */
        private int dragging;

        RangeView(Context context) {
            super(context);
            shadePaint.setColor(0x99000000);
            framePaint.setColor(0xFFDA6666);
            progressPaint.setColor(0xFFFFFFFF);
            progressPaint.setStrokeWidth(dp(2));
        }

        private float toX(int ms) {
            int width = getWidth() - 2 * handleWidth;
            // Linear map onto the track between the insets: a 600 px view with 24 px handles and a
            // 60000 ms video puts 30000 ms at 24 + 552 × 0.5 = 300.
            return duration <= 0 ? handleWidth : handleWidth + width * (long) ms / (float) duration;
        }

        private int toMs(float x) {
            int width = getWidth() - 2 * handleWidth;
            // Inverse of toX, clamped to 0..duration, so touches on a handle or outside the track
            // pin to an end; before layout the track width is not positive and every touch maps to
            // 0.
            float fraction = width <= 0 ? 0 : (x - handleWidth) / width;
            return (int) (Math.max(0f, Math.min(1f, fraction)) * duration);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if (duration <= 0) {
                return;
            }
            float left = toX(startMs);
            float right = toX(endMs);
            int height = getHeight();
            // Shades everything outside the selection.
            canvas.drawRect(0, 0, left, height, shadePaint);
            canvas.drawRect(right, 0, getWidth(), height, shadePaint);
            // Handles sit outside the selection, the start handle left of it and the end handle
            // right of it, which is why toX insets by handleWidth.
            canvas.drawRect(left - handleWidth, 0, left, height, framePaint);
            canvas.drawRect(right, 0, right + handleWidth, height, framePaint);
            float edge = dp(2);
            // 2 dp top and bottom borders join the two handles.
            canvas.drawRect(left, 0, right, edge, framePaint);
            canvas.drawRect(left, height - edge, right, height, framePaint);
            if (progressMs >= 0) {
                float x = toX(progressMs);
                canvas.drawLine(x, 0, x, height, progressPaint);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (duration <= 0) {
                // Returning false refuses the gesture, so no further events of it arrive here.
                return false;
            }
            float x = event.getX();
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // The nearer edge is chosen and ties go to the start: with edges at 100 and
                    // 300 px, a press at 200 moves the start.
                    dragging = Math.abs(x - toX(startMs)) <= Math.abs(x - toX(endMs)) ? -1 : 1;
                    if (listener != null) {
                        listener.onTouchStart();
                    }
                    return true;
                case MotionEvent.ACTION_MOVE:
                    // Moves only redraw; the listener hears the range once, on release.
                    moveEdge(toMs(x));
                    invalidate();
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // The last position is applied again before reporting, so the reported range
                    // matches where the finger left.
                    moveEdge(toMs(x));
                    invalidate();
                    reportRange();
                    return true;
                default:
                    return super.onTouchEvent(event);
            }
        }

        /** Moves the dragged edge to ms, keeping the length within the limits. */
        private void moveEdge(int ms) {
            // Unlimited drags still keep at least 1000 ms but may span the whole video.
            int min = limited ? minMs : 1000;
            int max = limited ? maxMs : duration;
            if (dragging < 0) {
                // The start stays at or above 0 and at least min before the end, then is pulled up
                // if the length would exceed max: with end 20000, min 1000 and max 15000, a drag
                // to 2000 gives 5000.
                startMs = Math.max(0, Math.min(ms, endMs - min));
                startMs = Math.max(startMs, endMs - max);
            } else {
                // The end stays within duration and at least min after the start, then at most max
                // after it: with start 0 and max 15000, a drag to 40000 gives 15000.
                endMs = Math.min(duration, Math.max(ms, startMs + min));
                endMs = Math.min(endMs, startMs + max);
            }
        }
    }

    // The forms the video cutting screen (CommonVideoCupActivity, CommonVideoCupCotrolView) calls

    /** Its listener: a drag's start, and each new range, reported with no handle (type 0). */
    public interface CutProgressListener {
        void onSliding(int type, float leftOrRightMargin, long time);

        void onSlideStart();

        void onSlideStop(int direction, float leftOrRightMargin, long time);

        void onRangeChanged(long downTime, long presentTime, long currentTime, int type, float leftOrRightMargin);
    }

    public void setVideoCutProgressLayoutListener(final CutProgressListener cutListener) {
        // A press becomes onSlideStart; each range becomes onRangeChanged with start, end and
        // length in the three time arguments and 0 for type and margin.
        setVideoCutProgressLayoutListener(new VideoCutProgressLayoutListener() {
            @Override
            public void onTouchStart() {
                cutListener.onSlideStart();
            }

            @Override
            public void onRangeChanged(int startMs, int endMs, int durationMs) {
                cutListener.onRangeChanged(startMs, endMs, durationMs, 0, 0);
            }
        });
    }

    /** setVideoDuration; the handles keep their own width here. */
    public void initProgress(int durationMs, boolean limited, int handleWidth, int handleHeight) {
        setVideoDuration(durationMs, limited);
    }

    public void setFrameImage(int id, String path) {
        setFrame(id, path);
    }

    public void setMinW(long durationMs) {
        // The long is cut to its low 32 bits before setMinW checks it.
        setMinW((int) durationMs);
    }

    /** Selects the start of the video again, as setVideoDuration does. */
    public void reset() {
        // Unlike setVideoDuration, the thumbnails and duration are kept.
        setRange(0, limited ? Math.min(duration, maxMs) : duration);
    }

    public void setRange(long start, long end) {
        // Taken as given: no clamping to 0..duration or to the length limits.
        startMs = (int) start;
        endMs = (int) end;
        rangeView.invalidate();
        reportRange();
    }
}
