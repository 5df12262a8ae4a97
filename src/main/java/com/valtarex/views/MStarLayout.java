/*
 * Turns a horizontal row of star ImageViews into a rating control. initStars creates the children
 * and gives each one a click handler that calls selectStar with the star's own index. selectStar
 * works out the new last lit index, stores it in currentStar and calls updateStars, which switches
 * each star between the on and off images and hides stars past visibleStarCount. The listener
 * receives that index, not a count, and getStartNum turns it into a count. Until initStars runs,
 * starCount is 0, so any selection clamps to -1 and no stars exist to draw.
 */
package com.valtarex.views;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalrabex.billing.utils.CommonUtils;
import com.zalrabex.billing.utils.ToastUtils;

public class MStarLayout extends LinearLayout {

    /**
     * Stars at an index equal to or above this are made INVISIBLE, so they keep their space.
     * initStars sets it to the full count and setStar replaces it.
     */
    private int visibleStarCount;

    private int currentStar = -1; // 当前点亮的最后一颗星星的下标，-1表示没有点亮
    private Context context;

    private int starOnResId, starOffResId; // 点亮的和未点亮的星星图片资源

    private int starCount; // 星星总个数

    private OnStarChangeListener listener; // 星状图选择监听

    private boolean clickable; // 星状图当前是否可以点击

    /**
     * Read only when selectStar gets a negative index: a value above zero turns that request into
     * lighting star 0 instead of clearing the row.
     */
    private int minStar;

    public MStarLayout(Context context) {
        super(context);

        setId(hashCode());
        this.context = context;
        this.setGravity(Gravity.CENTER);

    }

    /**
     * number is the last lit index, inclusive, so -1 turns every star off. Children that are not
     * ImageViews are skipped but still use up an index.
     */
    private void updateStars(int number) {
        for (int i = 0; i < starCount; i++) {
            View view = getChildAt(i);
            if (view == null || !(view instanceof ImageView)) continue;
            ImageView iv = (ImageView) view;
            if (i <= number) iv.setImageResource(starOnResId);
            else iv.setImageResource(starOffResId);
            if (i < visibleStarCount) iv.setVisibility(VISIBLE);
            else iv.setVisibility(INVISIBLE);
        }
    }

    /**
     * 核心代码
     * 点击已点亮的最后一颗星时减少一颗，否则点亮到点击的位置
     *
     * @param star   当前点击的星星id，这里的id并不一定就是当前点亮星星的个数
     * @param notify 是否通知监听
     */
    public void selectStar(int star, boolean notify) {
        // Trace with starCount 5 and currentStar 2: tapping index 2 sets currentStar to 1, leaving
        // two stars lit; tapping index 4 lights all five; an index of 9 is clamped to 4 first.
        int expector = -1;
        if (star < 0) {
            if (minStar > 0) {
                expector = 0;
            } else {
                expector = -1;
            }
        } else {
            expector = star;
        }
        // If starCount is 0 this clamp gives -1, which falls into the no-stars branch.
        if (expector >= starCount) {
            expector = starCount - 1;
        }
        // Selecting the star that is already the last lit one acts as a toggle and removes one
        // star instead of keeping the same value.
        if (expector == currentStar) {
            if (expector >= 0) {
                // 删除一颗星
                currentStar = expector - 1;
                updateStars(expector - 1);

            } else if (expector == -1) {
                // 没有点亮的星星
                currentStar = -1;
                updateStars(-1);
            } else {
                ToastUtils.show("有未考虑的情况出现");
            }
        } else { //增加星星
            currentStar = expector;
            updateStars(expector);
        }
        // The value passed is the zero-based index, -1 when nothing is lit; add one for a count,
        // as getStartNum does.
        if (listener != null && notify) listener.onStarChanged(currentStar);
    }


    /**
     * @param number        要点亮到的星星位置
     * @param notify        是否通知监听
     * @param visibleNumber 可见星星个数
     */
    public void setStar(int number, boolean notify, int visibleNumber) {
        visibleStarCount = visibleNumber;
        // Resetting currentStar to -1 keeps selectStar out of its toggle branch, so a silent
        // setStar lights exactly up to number. With notify true, passing the current index still
        // removes one star.
        if (!notify) currentStar = -1;
        selectStar(number, notify);
    }


    /**
     * 当星星个数发生变化后设置所有的星星
     *
     * @param start_on  添加的是点亮的星星资源的id
     * @param start_off 添加的是未点亮的星星资源的id
     * @param width     星星的宽
     * @param height    星星的高
     * @param margin    星星的间隔
     * @param number    星星的个数
     * @param startPosition    开始显示的位置,0开始
     */
    public void initStars(int start_on, int start_off, int width, int height,
                          int margin, int number, int startPosition, boolean clickEnabled) {

        // Zero or a negative count returns at once and leaves all earlier state and children as
        // they were.
        if (number <= 0) return;

        starOnResId = start_on;
        starOffResId = start_off;
        starCount = number;
        visibleStarCount = number;
        // startPosition is an index, not a count: 0 lights the first star and -1 lights none.
        currentStar = startPosition;
        this.clickable = clickEnabled;

        for (int i = 0; i < number; i++) {
            ImageView iv = new ImageView(context);
            // The view id is set to the star's position so the click handler can read the index
            // back from getId().
            iv.setId(i);

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, height);
            lp.leftMargin = margin;
            iv.setLayoutParams(lp);
            iv.setScaleType(ImageView.ScaleType.FIT_CENTER);

            addView(iv);
            if (i <= currentStar) iv.setImageResource(start_on);
            else iv.setImageResource(start_off);

            iv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clicks are dropped when CommonUtils.isFastClickA(500) returns true. 1000/2
                    // evaluates to 500.
                    if (CommonUtils.isFastClickA(1000/2)) return;
                    int index = view.getId();
                    // clickable is read at click time, but only initStars sets it.
                    if (clickable) selectStar(index, true);
                }
            });
        }
    }

    /**
     * 获得当前点亮的星星个数
     */
    public int getStartNum() {
        // Gives 0 when currentStar is -1 and starCount when every star is lit.
        return currentStar + 1;
    }

    /**
     * 设置星状图选择监听
     *
     * @param listener
     */
    public void setMStarLayoutListener(OnStarChangeListener listener) {
        this.listener = listener;
    }

    /**
     * 星状图改变后的回调
     */
    public interface OnStarChangeListener {
        void onStarChanged(int star);
    }

    public void setMinStar(int minStar) {
        this.minStar = minStar;
    }
}
