/*
 * Lays out five star ImageViews, each 28dp square, in a horizontal row built once in the
 * constructor. A tap on star n lights stars 1 to n through setStar without animation, then calls
 * the listener with n; while the view is disabled a tap does nothing. setStar also serves code
 * that sets the rating itself: it clamps the count and redraws every star, but it does not call
 * the listener.
 */
package com.dorlelor.views.view_common;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * 星级评分: five stars in a row. A tap on a star sets the rating to that star's number and reports
 * it, unless the view is disabled.
 */
public class RatingBarView extends LinearLayout {

    public interface RatingListener {
        /**
         * @param view the rating bar that changed
         */
        void onRatingChanged(Object view, int starCount);
    }

    private static final int STAR_NUM = 5;

    private int starCount;
    private RatingListener ratingListener;

    public RatingBarView(Context context) {
        this(context, null);
    }

    public RatingBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 28, getResources().getDisplayMetrics());
        for (int i = 0; i < STAR_NUM; i++) {
            // Numbered from 1, so the first star gives a rating of 1 and the last gives 5; no tap
            // sets the rating back to 0.
            final int number = i + 1;
            ImageView star = new ImageView(context);
            star.setImageResource(android.R.drawable.btn_star_big_off);
            star.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!isEnabled()) {
                        return;
                    }
                    setStar(number, false);
                    if (ratingListener != null) {
                        ratingListener.onRatingChanged(RatingBarView.this, number);
                    }
                }
            });
            addView(star, new LayoutParams(size, size));
        }
    }

    /**
     * @param animate fades the newly lit stars in
     */
    public void setStar(int count, boolean animate) {
        // Clamps to the range 0 to 5, e.g. 7 becomes 5 and -2 becomes 0.
        starCount = Math.max(0, Math.min(STAR_NUM, count));
        for (int i = 0; i < STAR_NUM; i++) {
            // Relies on the stars being the first five children, as added in the constructor.
            ImageView star = (ImageView) getChildAt(i);
            boolean lit = i < starCount;
            star.setImageResource(lit ? android.R.drawable.btn_star_big_on : android.R.drawable.btn_star_big_off);
            // Only lit stars fade in; unlit ones switch image at once.
            if (animate && lit) {
                star.setAlpha(0f);
                star.animate().alpha(1f).setDuration(200).start();
            }
        }
    }

    public int getStarCount() {
        return starCount;
    }

    public void setOnRatingListener(RatingListener listener) {
        this.ratingListener = listener;
    }
}
