/*
 * Turns a view's touch stream into down, move and up callbacks, each carrying a per-move delta and
 * totals accumulated since the last down. The lastX/lastY and totalDx/totalDy fields are shared by
 * all events of the bound view. After up or cancel they are reset, and lastX/lastY are set to a
 * sentinel so the next move without a down starts from a zero delta. The local flag picks
 * view-relative or raw screen coordinates.
 */
package app.display.util;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import com.zalrabex.bl.log.Logger;

public class TouchTracker {
    private float lastX, lastY;
    private float totalDx,totalDy;
    private TouchListener listener;
    /**
     * Sentinel stored in lastX/lastY after up or cancel, marking that there is no previous point.
     */
    private final float noValue = -10000;

    public interface TouchListener{
        void onDown(float x, float y);
        void onMove(float x, float y, float dx, float dy, float totalDx, float totalDy);
        void onUp(float x, float y, float totalDx, float totalDy);
    }

    /**
     * The same consume value is returned for every action, and true keeps the view's own
     * onTouchEvent from running.
     */
    @SuppressLint("ClickableViewAccessibility")
    public void bindTouch(View view, boolean consume, boolean local){
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Plain getAction is compared with single-pointer constants, so a multi-touch
                // pointer down or up matches no branch and only the return value applies.
                int action = event.getAction();
                Logger.print("触摸事件"+action);
                float x,y;
                if (action == MotionEvent.ACTION_DOWN){
                    if(local){
                        lastX = event.getX();
                        lastY = event.getY();
                    }else{
                        lastX = event.getRawX();
                        lastY = event.getRawY();
                    }
                    // Totals restart at each down, so they measure only the current gesture.
                    totalDx = 0;
                    totalDy = 0;

                    if(listener!=null) listener.onDown(lastX,lastY);
                }else if(action == MotionEvent.ACTION_MOVE){
                    if(local){
                        x = event.getX();
                        y = event.getY();
                    }else{
                        x = event.getRawX();
                        y = event.getRawY();
                    }

                    // A move after up or cancel adopts its own point as the last point, so its
                    // delta is 0 rather than a jump of about 10000.
                    if(lastX==noValue){
                        lastX = x;
                    }
                    if(lastY == noValue)
                        lastY = y;
                    // Example: last (100, 50) and a move to (112, 47) give dx 12 and dy -3, and
                    // both are added to the totals.
                    float dx = x - lastX;
                    float dy = y - lastY;
                    totalDx += dx;
                    totalDy += dy;
                    if(listener!=null) listener.onMove(x,y,dx,dy,totalDx,totalDy);

                    // The last point is updated only after the listener runs, so every dx covers
                    // the span from the previous move or down.
                    lastX = x;
                    lastY = y;
                }
                else if(action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL){
                    if(local){
                        x = event.getX();
                        y = event.getY();
                    }else{
                        x = event.getRawX();
                        y = event.getRawY();
                    }

                    // onUp receives the totals before they are cleared below.
                    if(listener!=null) listener.onUp(x,y,totalDx,totalDy);

                    lastX = noValue;
                    lastY = noValue;
                    totalDx = 0f;
                    totalDy = 0f;
                }
                return consume;
            }
        });
    }

    /**
     * Can be set or replaced at any time; while it is null, events are tracked but not reported.
     */
    public void setListener(TouchListener listener) {
        this.listener = listener;
    }
}
