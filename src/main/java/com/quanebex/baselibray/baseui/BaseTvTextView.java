/*
 * TextView that takes its hash code as its id, has chainable gravity and text setters, and can
 * paint its text with a linear gradient during layout. The gradient fields start unset with
 * direction -1, so onLayout adds a shader only after the direction and colors have been assigned;
 * onDraw just delegates to super.
 */
package com.quanebex.baselibray.baseui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.widget.TextView;

public class BaseTvTextView extends TextView {
    /**
     * -1 means no gradient, 0 horizontal and 1 vertical; any other non-negative value leaves all
     * four points at 0.
     */
    private int gradientDirection = -1; // 渐变方向
    private int[] gradientColors; // 渐变颜色数组
    private float[] gradientPositions; // 渐变位置数组
    public BaseTvTextView(Context context) {
        super(context);
        setId(hashCode());
    }

    public BaseTvTextView withGravity(int gravity){
          setGravity(gravity);
        return this;
    }
    public BaseTvTextView withText(String text){
        setText(text);
        return this;
    }
    @Override
    protected void onDraw(Canvas canvas) {
        int width = canvas.getWidth();
        int height = canvas.getHeight();
        super.onDraw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The shader is rebuilt only when the bounds change, so it follows the new size.
        if (changed && gradientDirection >= 0) {
            int width = getWidth();
            int height = getHeight();
            float startX = 0, startY = 0, endX = 0, endY = 0;

            if (gradientDirection == 0) { // 水平渐变
                startX = 0;
                // Integer division: a height of 41 gives a startY of 20.
                startY = height / 2;
                endX = width;
                endY = height / 2;
            } else if (gradientDirection == 1) { // 垂直渐变
                startX = width / 2;
                startY = 0;
                endX = width / 2;
                endY = height;
            }
            // CLAMP repeats the end colors past the line, and null positions space the colors
            // evenly; LinearGradient throws if gradientColors is null or holds fewer than two
            // colors.
            LinearGradient gradient = new LinearGradient(startX, startY, endX, endY, gradientColors, gradientPositions, Shader.TileMode.CLAMP);
            getPaint().setShader(gradient);
        }
    }
}
