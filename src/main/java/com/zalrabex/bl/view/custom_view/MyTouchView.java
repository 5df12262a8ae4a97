/*
 * A plain View that hands touch events to a GestureDetector when one is set and otherwise to
 * View's own handling; it also stores a ClickListener whose interface declares no methods.
 */
package com.zalrabex.bl.view.custom_view;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**可设置点击监听的view*/
public class MyTouchView extends View {
    private Context context;
    private GestureDetector gestureDetector = null;
    private ClickListener clickListener ;
    public MyTouchView(Context context) {
        super(context);
        this.context=context;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // gestureDetector starts null, so until it is set, every event takes the View default
        // path.
        if (gestureDetector != null) {
            return gestureDetector.onTouchEvent(event);
        }
        return super.onTouchEvent(event);
    }
    public void setMClickListener(ClickListener clickListener){
        this.clickListener=clickListener;
    }
    public interface ClickListener{
    }

}
