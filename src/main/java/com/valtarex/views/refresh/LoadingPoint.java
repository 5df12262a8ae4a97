/*
 * Draws one dot that grows and rises with percent, then splits two smaller dots off it that spread
 * sideways and, past 0.7, swing along an arc around it.
 */
package com.valtarex.views.refresh;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.zalrabex.billing.utils.DensityUtils;

public class LoadingPoint extends View {

	private int color = 0xFFF2556F;

	private Paint paint;

	/**
	 * dotRadius (6 dp) scales the main dot; dotOffset (36 dp) sets how far the side dots spread
	 * and, times 0.4, the radius of their arc.
	 */
	private float dotRadius;
	private float dotOffset;

	private float percent;

	private Context context;

	public LoadingPoint(Context context) {
		this(context, null);
	}

	public LoadingPoint(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		dotRadius = DensityUtils.dp2px(context, 6);
		dotOffset = DensityUtils.dp2px(context, 36);
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(color);
		paint.setAlpha(0xFF);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		float center_x = getWidth()/2;
		// The center rises from the bottom edge at percent 0 to half the height at percent 1.
		float center_y = getHeight()-getHeight()*percent/2;
		if (percent <= 0.5f) {
			float radius = dotRadius * percent;
			canvas.drawCircle(center_x, center_y, radius, paint);
		} else {
			// progress maps percent 0.5 to 1 onto 0 to 1 for the side dots' spread.
			float progress = (percent - 0.5f) / 0.5f;
			float mainRadius = dotRadius * percent;
			canvas.drawCircle(center_x, center_y, mainRadius, paint);
			// Side dots are 0.9 of the main radius until that reaches two thirds of dotRadius,
			// near percent 0.74, and stay there.
			float smallRadius = mainRadius * 0.9f;

			// 小圆半径不超过dotRadius的2/3
			if (smallRadius >= dotRadius * 2f / 3) {
				smallRadius = dotRadius * 2f / 3;
			}
			float left_x = center_x - progress * dotOffset;
			float right_x = center_x + progress * dotOffset;
			// At 0.7 progress is 0.4, so the side dots sit 0.4 * dotOffset out, equal to the arc
			// radius; the arc starts where the straight spread ends and turns 90 degrees by
			// percent 1, left dot up and right dot down.
			if (percent > 0.7f) {
				float orbitRadius = Math.abs(dotOffset * 0.4f);
				float angleProgress = (percent - 0.7f) / 0.3f;
				float c_leftX = (float) Math.cos(angleProgress * Math.PI / 2) * orbitRadius;
				float c_leftY = (float) Math.sin(angleProgress * Math.PI / 2) * orbitRadius;
				canvas.drawCircle(center_x - c_leftX,
                        center_y - c_leftY, smallRadius, paint);
				canvas.drawCircle(center_x + c_leftX,
                        center_y + c_leftY, smallRadius, paint);
			}else{
				canvas.drawCircle(left_x, center_y, smallRadius, paint);
				canvas.drawCircle(right_x, center_y, smallRadius, paint);
			}
		}
	}

	public void setPercent(float percent) {
		this.percent = percent;
		// Values above 1 are stored but request no redraw.
		if (percent <= 1f) {
			invalidate();
		}
	}

}
