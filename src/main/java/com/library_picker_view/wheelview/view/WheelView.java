/*
 * Draws nothing of its own except the two dividers. The text and layout setters store their value
 * and call refresh, which rewrites the five TextViews' text, colour, size and height from the
 * adapter and currentItem; the divider setters only invalidate. setCurrentItem is the only place
 * the position is normalised, and setAdapter, drags and taps all go through it. Touch handling
 * turns vertical movement into whole-row steps, or a tap into a row offset, and then reports
 * currentItem to the listener when the finger lifts.
 */
package com.library_picker_view.wheelview.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.library_picker_view.wheel.adapter.WheelAdapter;

import java.util.Locale;

/**
 * A wheel of items built from plain TextViews: the selected item sits in the middle row between
 * two divider lines, with two rows of its neighbours above and below. Dragging moves the selection
 * one item per row height, a tap on a row selects that row, and the listener hears the selected
 * index when the finger is lifted.
 */
public class WheelView extends LinearLayout {

    public enum DividerType {
        /** The dividers span the wheel's width. */
        FILL,
        /** The dividers span the selected item's text. */
        WRAP
    }

    public interface OnItemSelectedListener {
        void onItemSelected(int index);
    }

    /**
     * Gives five rows: two above, the selected one at index 2, and two below. The tap maths in
     * onTouchEvent relies on this layout too.
     */
    private static final int ROWS_AROUND = 2;

    private final TextView[] rows = new TextView[ROWS_AROUND * 2 + 1];
    private final Paint dividerPaint = new Paint();
    /**
     * The distance in px a finger may move before the gesture counts as a drag rather than a tap.
     */
    private final int touchSlop;
    private WheelAdapter<?> adapter;
    private OnItemSelectedListener onItemSelectedListener;
    private int currentItem;
    private boolean cyclic;
    private int textColorCenter = 0xFF2A2A2A;
    private int textColorOut = 0xFFA8A8A8;
    private float textSizeSp = 18;
    private float lineSpacingMultiplier = 1.6f;
    private int textGravity = Gravity.CENTER;
    private int dividerWidth = 1;
    private DividerType dividerType = DividerType.FILL;
    private float downY;
    private float lastY;
    private boolean dragging;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setWillNotDraw(false);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        dividerPaint.setColor(0xFFD5D5D5);
        for (int i = 0; i < rows.length; i++) {
            TextView row = new TextView(context);
            row.setSingleLine(true);
            row.setIncludeFontPadding(false);
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            rows[i] = row;
        }
        refresh();
    }

    public void setAdapter(WheelAdapter<?> adapter) {
        this.adapter = adapter;
        // Reapplies the current position so that it is wrapped or clamped to the new item count
        // and the rows are redrawn. A null adapter resets the position to 0.
        setCurrentItem(currentItem);
    }

    private int getItemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    /** Selects the item at index, kept inside the items (wrapped around when cyclic). */
    public void setCurrentItem(int index) {
        int count = getItemsCount();
        if (count == 0) {
            currentItem = 0;
        } else if (cyclic) {
            // With 12 items, index -1 gives (-1 % 12 + 12) % 12 = 11, wrapping to the last item.
            // The double modulo is needed because Java's % keeps the dividend's sign.
            currentItem = ((index % count) + count) % count;
        } else {
            // On a plain wheel, 15 with 12 items becomes 11 and -3 becomes 0.
            currentItem = Math.max(0, Math.min(index, count - 1));
        }
        refresh();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        refresh();
    }

    public void setTextColorCenter(int color) {
        textColorCenter = color;
        refresh();
    }

    public void setTextColorOut(int color) {
        textColorOut = color;
        refresh();
    }

    /** Text size in sp. */
    public void setTextSize(float size) {
        textSizeSp = size;
        refresh();
    }

    /** Row height as a multiple of the text size. */
    public void setLineSpacingMultiplier(float multiplier) {
        lineSpacingMultiplier = multiplier;
        refresh();
    }

    public void setTextGravity(int gravity) {
        textGravity = gravity;
        refresh();
    }

    public void setDividerColor(int color) {
        dividerPaint.setColor(color);
        invalidate();
    }

    /** Divider thickness in px. */
    public void setDividerWidth(int width) {
        dividerWidth = width;
        invalidate();
    }

    public void setDividerType(DividerType type) {
        dividerType = type;
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        onItemSelectedListener = listener;
    }

    private int rowHeight() {
        float sizePx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSizeSp,
                getResources().getDisplayMetrics());
        // Converts the sp size to px with the display metrics and multiplies by the spacing, e.g.
        // 18 sp at a scale of 2 is 36 px, times 1.6 is 57.6, rounded to 58. The floor of 1 keeps
        // the divisions in onTouchEvent away from zero.
        return Math.max(1, Math.round(sizePx * lineSpacingMultiplier));
    }

    private void refresh() {
        float sizePx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSizeSp,
                getResources().getDisplayMetrics());
        int rowHeight = rowHeight();
        int count = getItemsCount();
        for (int i = 0; i < rows.length; i++) {
            // Row i shows the item i − 2 places from the current one, so row 2 holds the
            // selection. On a plain wheel, rows past either end stay blank; on a cyclic one they
            // wrap, so item 0 of 12 shows items 10 and 11 above it.
            int index = currentItem + i - ROWS_AROUND;
            if (cyclic && count > 0) {
                index = ((index % count) + count) % count;
            }
            TextView row = rows[i];
            row.setText(index >= 0 && index < count ? itemText(adapter.getItem(index)) : "");
            row.setTextColor(i == ROWS_AROUND ? textColorCenter : textColorOut);
            row.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizePx);
            row.setGravity(textGravity);
            LayoutParams lp = (LayoutParams) row.getLayoutParams();
            // Only a changed height is written back, since setLayoutParams requests a new layout.
            if (lp.height != rowHeight) {
                lp.height = rowHeight;
                row.setLayoutParams(lp);
            }
        }
        invalidate();
    }

    /** Numbers below ten get a leading zero, as on a clock; other items show as their text. */
    private static String itemText(Object item) {
        if (item instanceof Integer) {
            // Locale.ROOT keeps ASCII digits whatever the device locale. 5 shows as "05", and 2024
            // stays "2024".
            return String.format(Locale.ROOT, "%02d", (Integer) item);
        }
        return item == null ? "" : item.toString();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int rowHeight = rowHeight();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                lastY = downY;
                dragging = false;
                // Stops a scrolling parent from taking over the vertical drag. Returning true
                // claims the rest of the gesture.
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(event.getY() - downY) > touchSlop) {
                    dragging = true;
                }
                // steps is the number of whole rows moved since lastY, truncated toward zero.
                // lastY advances by exactly those rows, so leftover pixels count toward the next
                // step: with 58 px rows, a 130 px downward move gives 2 steps, selects two items
                // earlier and carries 14 px.
                int steps = (int) ((event.getY() - lastY) / rowHeight);
                if (steps != 0) {
                    // Dragging down brings the earlier items into the middle.
                    setCurrentItem(currentItem - steps);
                    lastY += steps * rowHeight;
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    // A gesture that never passed the touch slop is a tap. y divided by the row
                    // height gives the tapped row, 0 to 4, and subtracting 2 makes it an offset
                    // from the middle. With 58 px rows a tap at y=130 hits the middle and changes
                    // nothing, while y=10 selects two items earlier.
                    setCurrentItem(currentItem + (int) (event.getY() / rowHeight) - ROWS_AROUND);
                }
                // Fires on every lift, after a drag or a tap, even when the index has not changed.
                if (onItemSelectedListener != null) {
                    onItemSelectedListener.onItemSelected(currentItem);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture keeps any steps a drag already made, but the listener is not
                // told.
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        TextView center = rows[ROWS_AROUND];
        float left = 0;
        float right = getWidth();
        if (dividerType == DividerType.WRAP) {
            // WRAP measures the selected row's text with that row's paint and centres the lines on
            // the wheel's width. An empty row gives zero-width lines.
            float textWidth = center.getPaint().measureText(center.getText().toString());
            left = (getWidth() - textWidth) / 2f;
            right = left + textWidth;
        }
        // Drawn after the children so the lines sit over the rows. Each line is dividerWidth px
        // thick and lies just inside the middle row's top and bottom edges.
        canvas.drawRect(left, center.getTop(), right, center.getTop() + dividerWidth, dividerPaint);
        canvas.drawRect(left, center.getBottom() - dividerWidth, right, center.getBottom(), dividerPaint);
    }

    /** Text size in pixels (selrolin's speed panels size it from the screen). */
    public void setTextSizePx(int px) {
        // Divides by scaledDensity so that setTextSize's sp-to-px conversion yields the same
        // pixels again: 36 px at a scaled density of 2 is stored as 18 sp.
        setTextSize(px / getResources().getDisplayMetrics().scaledDensity);
    }
}
