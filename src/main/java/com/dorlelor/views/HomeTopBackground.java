/*
 * Draws a filled oval whose bounds extend past the view's left, right and top edges, so only its
 * lower curve shows. It then draws the same oval again with a second paint on top. The fill color
 * comes from the project settings at construction, and setFillColor can replace it and triggers a
 * redraw.
 */
package com.dorlelor.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.dorlelor.config.ProjectConfig;

public class HomeTopBackground extends View {

	private Paint fillPaint;
	private Paint shadowPaint;
	private RectF ovalBounds;

	public HomeTopBackground(Context context) {
		this(context, null);
	}

	public HomeTopBackground(Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public HomeTopBackground(Context context, @Nullable AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initPaints();
	}

	private void initPaints() {
		fillPaint = new Paint();
		// Full alpha is requested from the settings color; setFillColor later overwrites this
		// color as given.
		fillPaint.setColor(ProjectConfig.getInstance().getSettings().getColorWithAlpha(255));
		fillPaint.setStyle(Paint.Style.FILL);
		fillPaint.setAntiAlias(true);

		// Allocated once and reset in each onDraw, so drawing allocates nothing.
		ovalBounds = new RectF();

		shadowPaint = new Paint();
		shadowPaint.setColor(0x19000000);
		shadowPaint.setStyle(Paint.Style.FILL);
		shadowPaint.setAntiAlias(true);
	}

	public void setFillColor(int c) {
		fillPaint.setColor(c);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// The oval is wider than the view and shifted up, so only its lower arc is visible
		float width = getWidth();
		float oWidth = width * 1.2f;
		float oHeight = oWidth * 0.62222224f;

		float ofWidth = (oWidth - width) / 2;
		// Example with width 1000: the oval is 1200 by about 746.67, the side overhang is 100, the
		// bottom sits at about 544 and the top at about -202.67. The view's height is not used, so
		// a shorter view clips the curve.
		float ofHeight = (oHeight - (oHeight * 0.7285714f));

		ovalBounds.set(-ofWidth, -ofHeight, width + ofWidth, oHeight
				* 0.7285714f);
		canvas.drawOval(ovalBounds, fillPaint);

		canvas.drawOval(ovalBounds, shadowPaint);
	}

}
