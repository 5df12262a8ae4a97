/*
 * Builds a horizontal row of ImageViews whose images depend on selectedCount. build() turns the
 * stored size, spacing and count into child views with click handlers. refreshStars repaints after
 * a build, a tap or setSelectedCount. Size, spacing and count take effect only on the next
 * build(), while minCount, touchable, the listener and the drawables are read when a tap or a
 * repaint happens.
 */
package com.zalrabex.bl.view.custom_view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * A row of stars. The first selectedCount stars show the selected drawable, the rest the
 * unselected one. When touchable, tapping star n selects n stars (never fewer than minCount) and
 * tells the OnRatingListener. The setters only record values; build() creates the star views.
 */
public class RatingStarView extends LinearLayout {

    public interface OnRatingListener {
        void onRating(RatingStarView source, int count);
    }

    private int starWidth;
    private int starHeight;
    private int starSpacing;
    private int starCount;
    private int selectedCount;
    private int minCount;
    private boolean touchable = true;
    private Drawable selectedDrawable;
    private Drawable unselectedDrawable;
    private OnRatingListener ratingListener;

    public RatingStarView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    public RatingStarView setStarSize(int width, int height) {
        starWidth = width;
        starHeight = height;
        return this;
    }

    public RatingStarView setStarSpacing(int spacing) {
        starSpacing = spacing;
        return this;
    }

    public RatingStarView setStarCount(int count) {
        starCount = count;
        return this;
    }

    /**
     * Repaints at once if stars already exist. The value is not clamped to minCount or starCount,
     * so 0 shows every star unselected and a value above starCount shows every star selected.
     */
    public RatingStarView setSelectedCount(int count) {
        selectedCount = count;
        refreshStars();
        return this;
    }

    public RatingStarView setMinCount(int count) {
        minCount = count;
        return this;
    }

    public RatingStarView setStarDrawables(Drawable selected, Drawable unselected) {
        selectedDrawable = selected;
        unselectedDrawable = unselected;
        return this;
    }

    public RatingStarView setTouchable(boolean touchable) {
        this.touchable = touchable;
        return this;
    }

    public void setOnRatingListener(OnRatingListener listener) {
        ratingListener = listener;
    }

    public int getSelectedCount() {
        return selectedCount;
    }

    /** Creates the star views from the values set so far. */
    public void build() {
        // Removing the old children first lets build() run again without doubling the row.
        removeAllViews();
        for (int i = 0; i < starCount; i++) {
            ImageView star = new ImageView(getContext());
            star.setScaleType(ImageView.ScaleType.FIT_CENTER);
            LayoutParams params = new LayoutParams(starWidth, starHeight);
            // Spacing goes only between stars, so 5 stars with spacing 8 add 32 px of gaps.
            if (i > 0) params.leftMargin = starSpacing;
            final int count = i + 1;
            star.setOnClickListener(v -> {
                if (!touchable) return;
                // With minCount 2, tapping the first star selects 2 and tapping the fourth selects
                // 4.
                selectedCount = Math.max(count, minCount);
                refreshStars();
                // Inside the lambda, this is the RatingStarView. The listener gets the clamped
                // count, and it is called even when the count did not change.
                if (ratingListener != null) ratingListener.onRating(this, selectedCount);
            });
            addView(star, params);
        }
        // Applies the current selectedCount to the new stars, because a setSelectedCount call
        // before build() had no children to update.
        refreshStars();
    }

    private void refreshStars() {
        for (int i = 0; i < getChildCount(); i++) {
            ((ImageView) getChildAt(i)).setImageDrawable(i < selectedCount ? selectedDrawable : unselectedDrawable);
        }
    }
}
