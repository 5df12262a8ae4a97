package com.talvalio.book.genpulianxi.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dorlelor.utils.common.DensityUtils;
import com.talvalio.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 画板: a drawing board built in code, a canvas that draws the finger's strokes and a close
 * button. showPic(true) opens a new blank page, showPic(false) draws on a transparent page.
 */
public class FollowTimePractiseDrawPicLayout extends RelativeLayout {
    /**
     * Callback for the close button; it fires after this layout has already hidden itself.
     */
    public interface FollowTimePractiseDrawPicLayoutListener {
        void onClose();
    }

    private final int COLOR_RED = 0xffda6666;
    private final int COLOR_PAGE = 0xffe7e5e3;
    private DrawView drawView;
    private ImageView closeButton;
    private boolean newPic;
    private FollowTimePractiseDrawPicLayoutListener listener;

    public FollowTimePractiseDrawPicLayout(Context context) {
        super(context);
        initView(context);
    }

    public FollowTimePractiseDrawPicLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        drawView = new DrawView(context, COLOR_RED, DensityUtils.dp2px(context, 3));
        addView(drawView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        closeButton = new ImageView(context);
        closeButton.setImageResource(R.drawable.dotv_guanbi_huaban);
        closeButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
        int size = DensityUtils.dp2px(context, 53);
        LayoutParams closeParams = new LayoutParams(size, size);
        closeParams.addRule(ALIGN_PARENT_RIGHT);
        closeParams.addRule(ALIGN_PARENT_BOTTOM);
        // Added after the canvas, so the button lies above it and gets its clicks.
        addView(closeButton, closeParams);
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides first, so the listener already sees this layout as GONE.
                setVisibility(GONE);
                if (listener != null) {
                    listener.onClose();
                }
            }
        });
    }

    /**
     * The strokes are cleared only when the page kind changes. Either way the layout ends visible.
     */
    public void showPic(boolean newPic) {
        if (newPic != this.newPic) {
            drawView.clear();
        }
        this.newPic = newPic;
        drawView.setBackgroundColor(newPic ? COLOR_PAGE : Color.TRANSPARENT);
        setVisibility(VISIBLE);
    }

    public void setFollowTimePractiseDrawPicLayoutListener(FollowTimePractiseDrawPicLayoutListener listener) {
        this.listener = listener;
    }

    /**
     * Keeps every stroke as a path: a touch down starts one, each move extends it.
     */
    private static class DrawView extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final List<Path> paths = new ArrayList<>();

        DrawView(Context context, int color, int strokeWidth) {
            super(context);
            paint.setColor(color);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeJoin(Paint.Join.ROUND);
        }

        void clear() {
            paths.clear();
            invalidate();
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    Path path = new Path();
                    path.moveTo(event.getX(), event.getY());
                    paths.add(path);
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (!paths.isEmpty()) {
                        paths.get(paths.size() - 1).lineTo(event.getX(), event.getY());
                    }
                    break;
                default:
                    break;
            }
            invalidate();
            // Claims the gesture, so the view gets the moves after the down.
            return true;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            for (Path path : paths) {
                canvas.drawPath(path, paint);
            }
        }
    }
}
