package selrolin.jiupai.com.followtimepraciticelibray;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/**
 * The drawing pad's staff paper (五线谱): groups of five lines across the page, under the doodle
 * layer, shown while the staff is switched on.
 */
public class FollowTimePractiseDrawBgView extends View {
    private final Paint linePaint = new Paint();

    public FollowTimePractiseDrawBgView(Context context) {
        super(context);
        linePaint.setColor(0xff5d5c66);
        linePaint.setStrokeWidth(2);
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // a staff of five lines, then a gap of three line spaces before the next staff
        float space = getHeight() / 40f;
        if (space <= 0) {
            return;
        }
        for (float top = space * 3; top + space * 4 < getHeight(); top += space * 8) {
            for (int line = 0; line < 5; line++) {
                float y = top + line * space;
                canvas.drawLine(0, y, getWidth(), y, linePaint);
            }
        }
    }
}
