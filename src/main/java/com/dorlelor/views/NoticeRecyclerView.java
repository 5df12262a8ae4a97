/*
 * RecyclerView that paints one vertical line at a fixed x in its own onDraw, using density-scaled
 * offsets computed once in the constructor.
 */
package com.dorlelor.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;

import com.dorlelor.utils.common.DensityUtils;

public class NoticeRecyclerView extends RecyclerView {

	private float lineInset;
	private int lineOffset;
	private Paint linePaint;
	private float strokeWidth;

	public NoticeRecyclerView(Context context) {
		this(context, null);
	}

	public NoticeRecyclerView(Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public NoticeRecyclerView(Context context, @Nullable AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);

		// Integer pixel offset that sets the horizontal base and, doubled, the line's top.
		lineOffset = DensityUtils.dpToPx(context, 10.0f);
		strokeWidth = DensityUtils.dpToPx(context, 4.0f);
		lineInset = DensityUtils.dpToPxFloat(context, 6.5f);
		linePaint = new Paint();
		linePaint.setAntiAlias(true);
		// drawLine strokes regardless of style, so the thickness comes from this width, which is
		// 4dp in pixels.
		linePaint.setStrokeWidth(strokeWidth);
		linePaint.setColor(0xffebebf0);
		linePaint.setStyle(Paint.Style.FILL);
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// Vertical timeline line behind the items
		float offsetX = lineOffset + lineInset;
		// At density 2: x is 33px (20 + 13), and the line starts 40px below the view's top.
		canvas.drawLine(offsetX, lineOffset * 2, offsetX,
				getHeight(), linePaint);
	}

}
