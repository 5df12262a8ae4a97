/*
 * Shows a list of items as ViewPager pages, one page per item, with an optional row of dots.
 * setImages copies the list, rebuilds the pages and dots, returns to page 0 and starts auto play.
 * turnTask then moves one page on every delayTime ms on the main thread, posting itself again
 * while there are two or more items. Page changes from the pager recolour the dots and are passed
 * to an optional ViewPager listener, while taps go to the PageChangeListener. Auto play pauses
 * while the view is detached and resumes on reattach if it was running.
 */
package com.dorlelor.views.banner;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dorlelor.views.banner.listener.PageChangeListener;
import com.valtarex.views.banner.loader.ImageLoaderInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片轮播: one page per item, each page built and bound by the ImageLoaderInterface. Pages turn
 * every delayTime ms while auto play runs and wrap from the last page to the first; a dot row at
 * the bottom marks the current page unless the banner style is 0. A tap on a page reports its
 * position to the PageChangeListener.
 */
public class Banner extends FrameLayout {

    /** 不显示指示器 */
    public static final int NOT_INDICATOR = 0;
    /** 圆点指示器 */
    public static final int CIRCLE_INDICATOR = 1;

    private final ViewPager viewPager;
    private final LinearLayout indicatorLayout;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Object> images = new ArrayList<>();
    private ImageLoaderInterface imageLoader;
    private PageChangeListener bannerListener;
    private ViewPager.OnPageChangeListener pageChangeListener;
    private int delayTime = 2000;
    private int bannerStyle = CIRCLE_INDICATOR;
    /**
     * Records that auto play should run, so onAttachedToWindow can restart it after
     * onDetachedFromWindow has removed the pending task.
     */
    private boolean autoPlaying;

    private final Runnable turnTask = new Runnable() {
        @Override
        public void run() {
            int count = images.size();
            if (count > 1) {
                // The modulo wraps the last page to the first: with 3 items, page 2 moves to page
                // 0 with a smooth scroll.
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % count, true);
                // Reposts only while there are at least two items, so a list cut down to one item
                // stops the cycle after one more tick.
                handler.postDelayed(this, delayTime);
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        indicatorLayout = new LinearLayout(context);
        indicatorLayout.setGravity(Gravity.CENTER);
        LayoutParams indicatorParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        indicatorParams.bottomMargin = dp(8);
        addView(indicatorLayout, indicatorParams);
        viewPager.setAdapter(new BannerAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (pageChangeListener != null) {
                    pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                // The dots are recoloured before the outside listener hears of the selection.
                selectIndicator(position);
                if (pageChangeListener != null) {
                    pageChangeListener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (pageChangeListener != null) {
                    pageChangeListener.onPageScrollStateChanged(state);
                }
            }
        });
    }

    private int dp(float value) {
        // Converts dp to px and truncates: 6 dp at density 2.75 is 16.5 px, which becomes 16.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public Banner setImageLoader(ImageLoaderInterface imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public Banner setDelayTime(int delayTime) {
        this.delayTime = delayTime;
        return this;
    }

    /**
     * 0 hides the indicator dots.
     */
    public Banner setBannerStyle(int bannerStyle) {
        this.bannerStyle = bannerStyle;
        // Only toggles visibility. buildIndicator, run by the next setImages, also hides the row
        // when there are fewer than two items.
        indicatorLayout.setVisibility(bannerStyle == NOT_INDICATOR ? View.GONE : View.VISIBLE);
        return this;
    }

    /**
     * Margins of the indicator row, in px.
     */
    public Banner setMargins(int left, int top, int right, int bottom) {
        // The cast holds because the constructor added the row with FrameLayout.LayoutParams.
        LayoutParams params = (LayoutParams) indicatorLayout.getLayoutParams();
        params.setMargins(left, top, right, bottom);
        indicatorLayout.setLayoutParams(params);
        return this;
    }

    /**
     * The class is created with newInstance, so it needs a public no-argument constructor. If that
     * fails, the error is printed and the pager keeps its previous transformer.
     */
    public Banner setBannerAnimation(Class<? extends ViewPager.PageTransformer> transformer) {
        try {
            viewPager.setPageTransformer(true, transformer.newInstance());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

    /**
     * Shows the items, back at the first page, and starts auto play when there is more than one.
     */
    public Banner setImages(List<?> imageList) {
        images.clear();
        if (imageList != null) {
            images.addAll(imageList);
        }
        // Notify runs before the reset to page 0, so the pager already has the new count.
        // POSITION_NONE in the adapter makes the pager rebuild every page, even pages at unchanged
        // positions.
        viewPager.getAdapter().notifyDataSetChanged();
        viewPager.setCurrentItem(0, false);
        // Built after the reset, so the dot for page 0 is the one marked.
        buildIndicator();
        startAutoPlay();
        return this;
    }

    /** 点击回调，参数为被点击页的位置 */
    public Banner setOnBannerListener(PageChangeListener listener) {
        this.bannerListener = listener;
        return this;
    }

    /**
     * This setter and the next both forward to setOnBannerListener, so they replace the tap
     * listener, not the page change one.
     */
    public Banner setPageChangeListener(PageChangeListener listener) {
        return setOnBannerListener(listener);
    }

    public Banner setOnPageChangeListener(PageChangeListener listener) {
        return setOnBannerListener(listener);
    }

    /**
     * This overload takes ViewPager's own listener type and receives the pager's scroll, selection
     * and state events.
     */
    public Banner setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.pageChangeListener = listener;
        return this;
    }

    public void startAutoPlay() {
        // Removing the pending task first keeps a second call from queueing a second task, which
        // would turn pages twice as often.
        handler.removeCallbacks(turnTask);
        autoPlaying = images.size() > 1;
        if (autoPlaying) {
            handler.postDelayed(turnTask, delayTime);
        }
    }

    /**
     * Clearing the flag also stops onAttachedToWindow from restarting play.
     */
    public void stopAutoPlay() {
        autoPlaying = false;
        handler.removeCallbacks(turnTask);
    }

    private void buildIndicator() {
        indicatorLayout.removeAllViews();
        int size = dp(6);
        for (int i = 0; i < images.size(); i++) {
            View dot = new View(getContext());
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            dot.setBackground(shape);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.leftMargin = size / 2;
            params.rightMargin = size / 2;
            indicatorLayout.addView(dot, params);
        }
        indicatorLayout.setVisibility(bannerStyle == NOT_INDICATOR || images.size() < 2 ? View.GONE : View.VISIBLE);
        selectIndicator(viewPager.getCurrentItem());
    }

    private void selectIndicator(int position) {
        for (int i = 0; i < indicatorLayout.getChildCount(); i++) {
            // The cast relies on each dot's background being the GradientDrawable set in
            // buildIndicator. The current dot is opaque white and the others are half-transparent
            // white.
            GradientDrawable shape = (GradientDrawable) indicatorLayout.getChildAt(i).getBackground();
            shape.setColor(i == position ? 0xFFFFFFFF : 0x80FFFFFF);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removes the pending turn but keeps autoPlaying, which onAttachedToWindow reads to start
        // again.
        handler.removeCallbacks(turnTask);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (autoPlaying) {
            startAutoPlay();
        }
    }

    private class BannerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        @SuppressWarnings("unchecked")
        public Object instantiateItem(ViewGroup container, final int position) {
            View page = imageLoader != null ? imageLoader.createImageView(getContext()) : new View(getContext());
            if (imageLoader != null) {
                imageLoader.displayImage(getContext(), images.get(position), page);
            }
            // Each page captures its own position. Because setImages rebuilds every page, that
            // position matches the list the page was built from.
            page.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (bannerListener != null) {
                        bannerListener.onPageChanged(position);
                    }
                }
            });
            container.addView(page, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
