/*
 * Solid stroke brush with round joins and caps, used as the pen and built with a given colour and
 * width.
 */
package com.quanebex.baselibray.views.doodleviews;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

public class DoodleStrokeBrush extends DoodleBrush {
	private final int color = Color.BLACK;
	public DoodleStrokeBrush(int color, float size) {
		super();
		// initPaint, run by the superclass constructor, sets black first; these calls then replace
		// it with the requested colour and width.
		setColor(color);
		setStrokeWidth(size);
	};

	@Override
	public void initPaint() {

		setColor(Color.BLACK);
		setStyle(Paint.Style.STROKE);
		setStrokeJoin(Paint.Join.ROUND);
		setStrokeCap(Paint.Cap.ROUND);
	}

	@Override
	public void drawPath(Canvas canvas, Path path) {
		if (canvas == null || path == null) {
			return;
		}
		canvas.drawPath(path, this);
	}
}
