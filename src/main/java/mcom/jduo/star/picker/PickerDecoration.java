/*
 * Hook that StarGoodsPicker calls from onDraw to paint over its middle band, given the band's rect
 * and a paint it has already prepared.
 */
package mcom.jduo.star.picker;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

public interface PickerDecoration {
    void draw(StarGoodsPicker wheelPicker, Canvas canvas, RectF rect, Paint paint);
}
