/*
 * A vertical wheel picker for star-goods items built on RecyclerView. setData hands a list of
 * StarGoodsBean.DataBean to a private adapter that builds each row in code, while a
 * PickerLayoutManager positions the rows and a LinearSnapHelper settles the wheel on one row.
 * drawChild fades and shrinks rows by their distance from the vertical middle, and onDraw adds a
 * decoration band over that middle. onScrolled and onScrollStateChanged turn scroll events into
 * OnWheelScrollListener calls, reporting the selected index and item only once motion stops, and
 * play a click each time the scroll offset crosses into another row.
 */
package mcom.jduo.star.picker;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.media.AudioManager;
import android.media.SoundPool;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.TextViewCompat;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.valtarex.R;
import com.valtarex.utils.CreateViewUtil;
import com.valtarex.utils.ParamsUtil;

import java.util.List;

import mcom.jduo.star.bean.StarGoodsBean;

public class StarGoodsPicker extends RecyclerView {

    /**
     * While the wheel moves, isScrolling is true with index -1 and a null item. Once it rests on a
     * row, isScrolling is false with that row's index and item.
     */
    public interface OnWheelScrollListener {

        void onWheelScroll(StarGoodsPicker wheelPicker, boolean isScrolling, int selectedIndex, StarGoodsBean.DataBean selectedItem);
    }

    /**
     * Shared paint; each drawDecoration call resets its color, stroke style and width.
     */
    private Paint paint;

    
private StarGoodsAdapter adapter;

    private OnWheelScrollListener scrollListener;

    /**
     * Supplies the scroll offset, row height, overscroll flag and selected position that the
     * scroll callbacks read; it is set once in initView.
     */
    private PickerLayoutManager layoutManager;

    private PickerDecoration decoration;

    /**
     * The camera and matrix are reused by drawChild on every frame, so drawing allocates no new
     * objects.
     */
    private Camera camera;

    private Matrix matrix;

    private RectF decorationRect;

    private SoundPool soundPool;

    /**
     * Stream returned by the last play call; it is stopped before the next click so clicks do not
     * stack.
     */
    private int soundStreamId = 0;

    /**
     * Row index, computed as scrollOffset / itemHeight, at the last click. A click only sounds
     * when that index changes, and starting at -1 lets the first movement sound.
     */
    private int lastItemIndex = -1;

    private boolean scrollEnabled = true;

    private boolean soundEnabled = true;

    private boolean settled = true;

    /**
     * True when the adapter is empty or at least one row is laid out. It is refreshed on each
     * scroll callback and read by dispatchTouchEvent.
     */
    private boolean hasContent = false;

    /**
     * Row height in pixels, from ParamsUtil.getHeightPx(80); every row holder uses it.
     */
    private int itemHeight = 0;

    private float decorationSize;

    private int decorationColor;

    public StarGoodsPicker(Context context) {
        this(context, null);
    }

    public StarGoodsPicker(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StarGoodsPicker(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        
        
        
        // 35 dp converted to pixels; on a screen with density 2 this is 70 px.
        decorationSize = 35.0f * context.getResources().getDisplayMetrics().density;
        decorationColor = 0xFFCCCCCC;
        
        initView(context);
    }

    private void initView(Context context) {
        initSound();
        setOverScrollMode(OVER_SCROLL_NEVER);
        setHasFixedSize(true);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        decorationRect = new RectF();
        decoration = new RectDecoration();
        ParamsUtil paramsUtil = ParamsUtil.Companion.getLazyInstance();
        itemHeight = paramsUtil.getHeightPx(80.0f);
        adapter = new StarGoodsAdapter(context);
        // Goes through super because this class's own setAdapter and setLayoutManager ignore their
        // arguments.
        super.setAdapter(adapter);
        layoutManager = new PickerLayoutManager(this);
        super.setLayoutManager(layoutManager);
        
        // Snaps the row nearest the centre of the picker into place after a drag or fling ends.
        new LinearSnapHelper().attachToRecyclerView(this);
        camera = new Camera();
        matrix = new Matrix();
    }

    private void initSound() {
        soundPool = new SoundPool(50, AudioManager.STREAM_SYSTEM, 5);
        // A failed load is printed and ignored, leaving the picker working without sound.
        try {
            soundPool.load(getContext(), R.raw.wheelpickerkeypress, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void playSound() {
        try {
            soundPool.stop(soundStreamId);
            // Plays sample 1 at full left and right volume, priority 0, no loop and normal rate.
            soundStreamId = soundPool.play(1, 1, 1, 0, 0, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Ignores any outside layout manager, so the PickerLayoutManager set in initView stays in
     * place.
     */
    @Override
    public void setLayoutManager(@Nullable LayoutManager layout) {
        
    }

    /**
     * Ignores any outside adapter; rows only come from setData.
     */
    @Override
    public void setAdapter(@Nullable RecyclerView.Adapter adapter) {
        
    }

    /**
     * Gives the same answer for both directions, so disabling blocks scrolling up and down alike.
     */
    @Override
    public boolean canScrollVertically(int direction) {
        return scrollEnabled;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        // While hasContent is false, the event is consumed without reaching the rows, so touches
        // do nothing until rows are laid out for a non-empty list.
        return !hasContent || super.dispatchTouchEvent(e);
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        hasContent = adapter.getItemCount() == 0 || getChildCount() > 0;
        // A zero delta comes from layout passes and from setData's direct onScrolled(0, 0) call,
        // and only then is a selection reported; any real movement reports scrolling with index
        // -1.
        if (dx == 0 && dy == 0) {
            if (!hasContent) {
                notifyWheelScroll(true, -1, null);
            } else {
                int position = layoutManager.getSelectedPosition();
                if (position == RecyclerView.NO_POSITION)
                    notifyWheelScroll(true, -1, null);
                else
                    notifyWheelScroll(false, position, adapter.getItem(position));
            }
        } else {
            notifyWheelScroll(true, -1, null);
        }
        // Example: with itemHeight 80, an offset moving from 150 to 165 changes the index from 1
        // to 2 and plays once; further moves within 160 to 239 stay at index 2 and stay silent.
        // Moves of 1 px or less, and overscroll, never play.
        if (soundEnabled && Math.abs(dy) > 1) {
            if (layoutManager.itemHeight > 0 && layoutManager.scrollOffset / layoutManager.itemHeight != lastItemIndex && !layoutManager.isOverScrolling) {
                playSound();
                lastItemIndex = layoutManager.scrollOffset / layoutManager.itemHeight;
            }
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        hasContent = adapter.getItemCount() == 0 || this.getChildCount() > 0;
        // Only the idle state reports a selection; dragging and settling report scrolling with
        // index -1.
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            if (!hasContent) {
                notifyWheelScroll(true, -1, null);
            } else {
                int position = layoutManager.getSelectedPosition();
                if (position == RecyclerView.NO_POSITION)
                    notifyWheelScroll(true, -1, null);
                else
                    notifyWheelScroll(false, position, adapter.getItem(position));
            }
        } else {
            notifyWheelScroll(true, -1, null);
        }
    }

    private void notifyWheelScroll(boolean isScrolling, int selectedIndex, StarGoodsBean.DataBean selectedItem) {
        // Stores the flag before calling out, so settled holds the value last sent to the
        // listener.
        settled = isScrolling;
        if (scrollListener != null)
            scrollListener.onWheelScroll(this, isScrolling, selectedIndex, selectedItem);
    }

    private void drawDecoration(Canvas canvas) {
        if (decoration != null) {
            // The band is centred on half the vertical space. With 400 px of space and a 70 px
            // band, the top is at 165 and the bottom at 235.
            int decorationTop = (int) (getVerticalSpace() / 2 - decorationSize / 2f);
            int decorationBottom = (int) (getVerticalSpace() / 2 + decorationSize / 2f);
            // Left and right reach 1 px past the view, so with the rect decoration only the top
            // and bottom edges of the stroked band show.
            decorationRect.set(-1, decorationTop, getWidth() + 1, decorationBottom);
            paint.setColor(decorationColor);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(0.25f);
            decoration.draw(this, canvas, decorationRect, paint);
        }
    }

    @Override
    public boolean drawChild(Canvas canvas, View child, long drawingTime) {
        // scale is 0 for a row centred on the middle and 1 for a row centred at the top edge (y2 =
        // 0); rows below the middle give negative values.
        int y1 = getVerticalSpace() / 2;
        int y2 = child.getTop() + child.getHeight() / 2;
        float scale = (y1 - y2) * 1.0f / y1;
        // Example: with y1 at 200 and a row centred at 300, scale is -0.5, the size factor is
        // 0.85, and alpha is 0.85 cubed, about 0.61. At the edges these drop to 0.7 and 0.343.
        float scaleAlpha = 1f - 0.3f * Math.abs(scale);
        child.setAlpha(scaleAlpha * scaleAlpha * scaleAlpha);
        float scaleY = 1f - 0.3f * Math.abs(scale);
        child.setScaleX(scaleY);
        child.setScaleY(scaleY);
        canvas.save();
        camera.save();
        camera.getMatrix(matrix);
        camera.restore();
        // Moves the camera matrix so it acts about the row's horizontal centre and y2 rather than
        // the canvas origin.
        matrix.preTranslate(-child.getWidth() / 2, -y2);
        matrix.postTranslate(child.getWidth() / 2, y2);
        canvas.concat(matrix);
        boolean result = super.drawChild(canvas, child, drawingTime);
        // Restoring the canvas keeps the transform to this row only.
        canvas.restore();
        return result;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Children are drawn after onDraw, so the rows paint over the band.
        drawDecoration(canvas);
    }

    public int getHorizontalSpace() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    /**
     * drawChild and drawDecoration both measure the middle from this height inside the padding.
     */
    public int getVerticalSpace() {
        return getHeight() - getPaddingBottom() - getPaddingTop();
    }

    public boolean isScrollEnabled() {
        return scrollEnabled;
    }

    public void setScrollEnabled(final boolean scrollEnabled) {
        /**
         * in case:
         * if wheelPicker is being scrolled,
         * it will occasionally callback on scroll event after disabled.
         * so delay disable the scrolling if the wheelPicker is scrolling.
         */
        if (this.scrollEnabled != scrollEnabled) {
            
            // Enabling takes effect at once and is followed by a 1 px smooth scroll.
            if (!this.scrollEnabled && scrollEnabled) {
                this.scrollEnabled = scrollEnabled;
                this.smoothScrollBy(0, 1);
            }
            // With no selected row, the change is postponed by 200 ms; when enabling, the flag was
            // already set above.
            if (layoutManager.getSelectedPosition() == RecyclerView.NO_POSITION) {
                this.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        StarGoodsPicker.this.scrollEnabled = scrollEnabled;
                        
                    }
                }, 200);
            } else {
                this.scrollEnabled = scrollEnabled;
                
            }
        }
    }

    public void releaseSound() {
        // Frees the pool that holds the click sound; call this once the picker is finished with.
        soundPool.release();
        
    }

    public void setData(List<StarGoodsBean.DataBean> data) {
        // The list is kept by reference, not copied, so later changes to it need another setData.
        adapter.setItems(data);
        // Re-attaches the adapter through super, since this class's own setAdapter ignores calls.
        super.setAdapter(adapter);
        // A null or empty list gives no scroll callback, so onScrolled(0, 0) is called directly to
        // report the state to the listener.
        if (data == null || data.size() == 0)
            onScrolled(0, 0);
        layoutManager.onDataChanged();
        
    }

    public void setPickerSoundEnabled(boolean enabled) {
        soundEnabled = enabled;
    }

    public void setDecoration(PickerDecoration decoration) {
        this.decoration = decoration;
        invalidate();
    }

    public void setDecorationSize(float size) {
        decorationSize = size;
    }

    public void setDecorationColor(int decorationColor) {
        this.decorationColor = decorationColor;
    }

    public void selectItem(int position) {
        // Delegates to the layout manager, passing the row height from the adapter.
        layoutManager.scrollToItem(position, adapter.getItemHeight());
    }

    @Override
    public void smoothScrollToPosition(int position) {
        // Does nothing when there are no rows.
        if (adapter.getItemCount() == 0)
            return;
        super.smoothScrollToPosition(position);
    }

    public void setOnWheelScrollListener(OnWheelScrollListener listener) {
        this.scrollListener = listener;
    }

    private class StarGoodsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Null until setData is called; every read below checks for null.
         */
        List<StarGoodsBean.DataBean> items;

        
private Context context;

        StarGoodsAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getItemCount() {
            return items == null ? 0 : items.size();
        }

        StarGoodsBean.DataBean getItem(int position) {
            // Returns null for a null list or a position past the last index.
            return items == null || position > items.size() - 1 ? null : items.get(position);
        }

        int getItemHeight() {
            return itemHeight;
        }

        void setItems(List<StarGoodsBean.DataBean> items) {
            this.items = items;
            notifyDataSetChanged();
        }

        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LinearLayout view = new LinearLayout(context);
            return new ItemViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (items == null) return;
            StarGoodsBean.DataBean model = items.get(position);
            if (model == null) return;
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;

            // Rows without a SchoolId show only the title, with the star icon and money value
            // hidden.
            if (TextUtils.isEmpty(model.getSchoolId())) {
                itemViewHolder.starIcon.setVisibility(GONE);
                itemViewHolder.priceView.setVisibility(GONE);
            } else {
                itemViewHolder.starIcon.setVisibility(VISIBLE);
                itemViewHolder.priceView.setVisibility(VISIBLE);
            }

            // A null name falls back to an empty title and null money to 0.
            String name = model.getStarGoodsName() != null ? model.getStarGoodsName() : "";
            itemViewHolder.titleView.setText(name);

            int price = model.getStarGoodsMoney() != null ? model.getStarGoodsMoney() : 0;
            itemViewHolder.priceView.setText(String.valueOf(price));
        }

        
/**
 * A row of title, star icon and money value laid out left to right in a horizontal LinearLayout,
 * all built in code.
 */
class ItemViewHolder extends RecyclerView.ViewHolder {
            
public AppCompatTextView titleView;

            AppCompatImageView starIcon;

            
public AppCompatTextView priceView;

            ItemViewHolder(LinearLayout view) {
                super(view);
                ParamsUtil paramsUtil = ParamsUtil.Companion.getLazyInstance();
                CreateViewUtil createViewUtil = CreateViewUtil.Companion.getInstance();
                view.setOrientation(LinearLayout.HORIZONTAL);
                view.setGravity(Gravity.CENTER_VERTICAL);
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                // Every row gets the picker's itemHeight as its height.
                params.height = itemHeight;
                view.setLayoutParams(params);
                titleView = createViewUtil.createTextView(context,
                        0xFF505050,
                        paramsUtil.scaleHeight(34f),
                        1,
                        TextUtils.TruncateAt.END);
                paramsUtil.applyDefaultLayoutParams(paramsUtil.getTypeLinear(), titleView,
                        paramsUtil.getWidthPx(390f),
                        paramsUtil.getMatchParent(),
                        paramsUtil.getUndefinedValue(),
                        paramsUtil.getUndefinedValue());
                titleView.setGravity(Gravity.CENTER);
                // Auto-sizes the title between getHeightPx(9) and getHeightPx(34) pixels in 1 px
                // steps, so long names shrink to fit the fixed title width.
                TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(titleView,
                        paramsUtil.getHeightPx(9f),
                        paramsUtil.getHeightPx(34f),
                        1,
                        TypedValue.COMPLEX_UNIT_PX);
                view.addView(titleView);

                starIcon = new AppCompatImageView(context);
                starIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
                paramsUtil.applyDefaultLayoutParams(paramsUtil.getTypeLinear(), starIcon,
                        paramsUtil.getHeightPx(44f),
                        paramsUtil.getHeightPx(42f),
                        paramsUtil.getWidthPx(7f),
                        paramsUtil.getUndefinedValue());
                // Every row shows the same star image; only its visibility changes per item.
                starIcon.setImageResource(R.drawable.ic_star_selected);
                view.addView(starIcon);

                priceView = createViewUtil.createSingleLineText(context, 0xFF505050, paramsUtil.scaleHeight(34f), null);
                paramsUtil.applyDefaultLayoutParams(paramsUtil.getTypeLinear(), priceView,
                        paramsUtil.getWrapContent(),
                        paramsUtil.getMatchParent(),
                        paramsUtil.getWidthPx(6f),
                        paramsUtil.getUndefinedValue());
                priceView.setGravity(Gravity.CENTER_VERTICAL);
                view.addView(priceView);
            }
        }
    }
}
