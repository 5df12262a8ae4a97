/*
 * Fills a rounded rectangle of a given size onto a canvas, reusing one path and one paint. Callers
 * set the color and corner radii, then call draw with the current width and height.
 */
package com.quanebex.baselibray.views.textviews;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

public class RoundRectDrawer {
    /**
     * Holds x and y radius pairs for each corner, clockwise from top-left; by default only the
     * bottom corners are rounded, by 10 px.
     */
    final float[] radii={0f,0f,0f,0f,10f,10f,10f,10f};
    RectF rect=new RectF();
    int color=0xfff2f5f9;
    Path path=new Path();
    private int cachedWidth,cachedHeight;
    Paint paint=new Paint();

    public RoundRectDrawer() {
        initPaint();
    }

    private void initPaint() {
        paint.setAntiAlias(true);
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
    }

    public void draw(Canvas canvas,int w,int h){
        if ( w>0&&h>0&& rect !=null&&path!=null) {
            // the path is rebuilt only when the size changes
            if(cachedWidth!=w||cachedHeight!=h){
                cachedWidth=w;
                cachedHeight=h;
                rect.set(0,0, w, h);
                path.reset();
                path.addRoundRect( rect, radii, Path.Direction.CW);
            }
            canvas.drawPath(path, paint);
        }
    }
    public void setColor(int color){
        this.color=color;
        paint.setColor(color);
    }
    /**
     * New radii reach the drawing only when draw next rebuilds the path for a different size.
     */
    public void setRadii(float ltr,float rtr,float rbr,float lbr){
        radii[0]=ltr;
        radii[1]=ltr;
        radii[2]=rtr;
        radii[3]=rtr;
        radii[4]=rbr;
        radii[5]=rbr;
        radii[6]=lbr;
        radii[7]=lbr;
    }


}
