/*
 * Default picker decoration: it strokes the band rect with the picker's paint, which shows as a
 * line above and below the middle row.
 */
package mcom.jduo.star.picker;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

public class RectDecoration implements PickerDecoration {
    
    @Override
    public void draw(StarGoodsPicker wheelPicker, Canvas canvas, RectF rect, Paint paint) {
        canvas.drawRect(rect, paint);
    }
}
