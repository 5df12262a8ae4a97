/*
 * Builds a bottom-aligned panel with a translucent rounded background that holds a grid
 * RecyclerView of expression items, and slides it in or out. The constructor sets the grid columns
 * and first margins from the shared AppFlags.isFullScreen flag. Each onLayout that sees a new
 * measured size recomputes the slide offsets and replaces the container's layout params. show and
 * dismiss move the container along X in full screen or along Y otherwise, by those offsets, and
 * keep AppFlags.isExpressionListShowing in step with visibility. Items appear only after
 * setExptListData gets a non-empty list, and tapping this layout or an item dismisses it.
 */
package com.talletia.zgtclive.views;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.utils.ClickUtils;
import com.dorlelor.utils.common.DensityUtils;
import com.dorlelor.utils.log.LogUtils2;
import com.valtarex.utils.ParamsUtil;
import com.valtarex.views.KGridLayoutManager;
import com.talletia.zgtclive.R;
import com.talletia.zgtclive.adapters.ZgTcExpListAdapter;
import com.talletia.zgtclive.state.AppFlags;
import com.talletia.zgtclive.models.ZgTcExpressionListBean;

import java.util.List;

/**
 *
 * 描述： 表情
 */

public class ZgTcLiveExpressionListLayout extends RelativeLayout {
    private  Context context;

    public ZgTcLiveExpressionListLayout(Context context) {
        super(context);
        init(context);
    }

    public ZgTcLiveExpressionListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * 布局容器
     */
    private LinearLayout container;

    private RecyclerView recyclerView;
    /**
     * Six columns in full screen, dropped to 3 by init otherwise. It is read only once, when the
     * layout manager is created, so a later change to the full-screen flag does not change the
     * column count.
     */
    private int spanCount = 6;

    private int smallMargin;
    private int largeMargin;

    /**
     * Distance the container travels in show and dismiss. updateLayoutParams sets it, and it stays
     * 0 until the first onLayout with a changed size, so an earlier show or dismiss animates over
     * no distance.
     */
    private int slideOffsetX;
    private int slideOffsetY;
    /**
     * 父布局的宽高
     */
    private int parentWidth;
    /**
     * Last measured size of this layout, starting at 0. onLayout compares against it so the params
     * are rebuilt only when the size changes.
     */
    private int parentHeight;

    private int spacing;


    private List<ZgTcExpressionListBean.DataBean> expressionData;
    /**
     * Called from both constructors, so the context field and the margins from initDimensions are
     * ready before the container is built. The panel height is 210 scaled units in full screen and
     * 426 otherwise.
     */
    private void init(Context cc){
        context=cc;
        initDimensions();

        ParamsUtil paramsUtil = ParamsUtil.Companion.getLazyInstance();
        int height = paramsUtil.getHeightPx(210);

        int tv_left = context.getResources().getDimensionPixelSize(R.dimen.zgtc_dimen_tv_cmmt_v_left);
        int tv_w_rMax = context.getResources().getDimensionPixelSize(R.dimen.zgtc_dimen_tv_cmmt_vv_w_rmax);
        int tv_w=context.getResources().getDimensionPixelSize(R.dimen.zgtc_dimen_tv_cmmt_v_w_max);;

        LogUtils2.d("isFullScreen:"+ AppFlags.isFullScreen);
        if (!AppFlags.isFullScreen) {

            int tv_w_max = context.getResources().getDimensionPixelSize(R.dimen.zgtc_dimen_tv_cmmt_vv_w_max);
            // parentWidth is still 0 here because no layout has run, so this is the negative of
            // the rmax dimension whenever that is positive. Any result of 0 or less, or at or
            // above the max, falls back to the max width.
            tv_w=parentWidth - tv_w_rMax;
            if(tv_w<=0|| tv_w>= tv_w_max){
                tv_w=tv_w_max;
            }
            spanCount = 3;
            height = paramsUtil.getHeightPx(426);

        }

        int tv_bottom=context.getResources().getDimensionPixelSize(R.dimen.zgtc_dimen_tv_cmmt_v_bottom);;
        container = new LinearLayout(context);
        // Translucent black background with alpha 0x66 and a corner argument of 10.
        paramsUtil.setRoundBackground(container, 0x66000000, 10, false);
        RelativeLayout.LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, height);
        // Places the panel to the right of the comment area: that area's left offset plus its
        // width plus 10 px. These margins hold only until updateLayoutParams replaces the params.
        params.leftMargin = tv_left + tv_w+10;
        params.bottomMargin =tv_bottom;
        params.addRule(ALIGN_PARENT_BOTTOM, TRUE);

        LogUtils2.d("marginBottom:"+ tv_bottom);
        container.setLayoutParams(params);
        this.addView(container);

        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new KGridLayoutManager(context, spanCount));

        container.addView(recyclerView);
        setupClickListener();
    }

    private void setupClickListener() {
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks within 500 ms of the previous one are ignored, so a rapid double tap does
                // not start two slide-out animations.
                if (ClickUtils.isFastDoubleClick(500)) {//做重复点击截取
                    return;
                }
                LogUtils2.e("tag","this");
                dismiss();
            }
        });
    }

    private void initDimensions() {
        smallMargin = DensityUtils.dip2px(context, 14);
        largeMargin = DensityUtils.dip2px(context, 15);

        spacing = DensityUtils.dip2px(context, 3);
    }
    private int bottomOffset;
    private int listHeight;
    private int listTopMargin;

    private ZgTcExpListAdapter adapter;
    private void setupAdapter() {
        adapter = new ZgTcExpListAdapter(context, expressionData);
        // Any expression tap closes the panel; the clicked index is not used here.
        adapter.setOnExpressionClickListener(new ZgTcExpListAdapter.OnExpressionClickListener() {
            @Override
            public void onExpressionClick(int i) {
                dismiss();
            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * Gives the container new params sized from the measured size. Both branches anchor it
     * bottom-right, and the new params carry no margins, so the margins set in init are dropped.
     * Exceptions are printed and swallowed, which leaves the previous params in place.
     */
    public void updateLayoutParams() {
        try {
            RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            RelativeLayout.LayoutParams listParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

            LogUtils2.e("tag", "giftListLayout 是否横屏:" + AppFlags.isFullScreen + "  pw:" + parentWidth + "  ph:" + parentHeight);
            if (!AppFlags.isFullScreen) {
                // Portrait example: parentHeight 1000 gives slideOffsetY = (int)(1000 * 0.4625) =
                // 462, so the panel is full width, 462 px tall, and slides down 462 px to hide.
                slideOffsetX = parentWidth;
                slideOffsetY = (int) ((parentHeight * .4625d));
                listHeight = (int) (slideOffsetY * 0.7432d);
                listTopMargin = (int) (slideOffsetY * 0.03378d);
                bottomOffset = (int) (slideOffsetY * 0.09459d);
                containerParams.width = slideOffsetX;
                containerParams.height = slideOffsetY;
                containerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                containerParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

                listParams.height = listHeight;
                listParams.topMargin = listTopMargin;

                titleParams.leftMargin = titleParams.rightMargin = smallMargin;
            } else {
                // Full screen example: parentWidth 2000 gives slideOffsetX = (int)(2000 * 0.4) =
                // 800, a full-height panel 800 px wide that slides right 800 px to hide.
                slideOffsetX = (int) (parentWidth * 0.4);
                slideOffsetY = parentHeight;
                listHeight = slideOffsetX;
                listTopMargin = 0;
                bottomOffset = (int) (parentHeight * 0.078d);
                containerParams.width = slideOffsetX;
                containerParams.height = slideOffsetY;
                containerParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                containerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

                listParams.height = listHeight;
                listParams.topMargin = listTopMargin;
                titleParams.leftMargin = titleParams.rightMargin = largeMargin;
            }
            listParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);

            titleParams.height = smallMargin * 2;
            titleParams.topMargin = spacing * 2;
            titleParams.bottomMargin = largeMargin;
            titleParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            container.setLayoutParams(containerParams);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Slides the container out over 150 ms on the axis chosen by the full-screen flag. The shared
     * flag is cleared and this whole layout hidden only when the animation ends, so during the
     * slide isExpressionListShowing still reads true. Exceptions are printed and swallowed.
     */
    public void dismiss() {
        try {
            String propertyName;
            int translationDistance;
            if (AppFlags.isFullScreen) {
                propertyName = "translationX";
                translationDistance = slideOffsetX;
            } else {
                propertyName = "translationY";
                translationDistance = slideOffsetY;
            }
            LogUtils2.e("tag"," setdismiss() isFullScreen:"+AppFlags.isFullScreen +"  propertyName:"+propertyName);
            // Dismiss runs from 0 out to the offset, the reverse of show.
            ObjectAnimator slideOutAnimator = ObjectAnimator.ofInt(container, propertyName, 0, translationDistance);
            slideOutAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    AppFlags.isExpressionListShowing = false;
                    setVisibility(GONE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });

            slideOutAnimator.setDuration(150);
            slideOutAnimator.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Mirror of dismiss: visibility and the shared flag are set in onAnimationStart, so the layout
     * becomes visible as the slide begins rather than after it. The axis is re-read from the flag
     * on each call, so it follows the current mode even though the grid columns do not.
     */
    public void show() {
        try {
            String propertyName;
            int translationDistance;
            if (AppFlags.isFullScreen) {
                propertyName = "translationX";
                translationDistance = slideOffsetX;
            } else {
                propertyName = "translationY";
                translationDistance = slideOffsetY;
            }
            LogUtils2.e("tag"," setshow() isFullScreen:"+AppFlags.isFullScreen +"  propertyName:"+propertyName+"  "+getVisibility());
            // Show runs from the offset back to 0.
            ObjectAnimator slideInAnimator = ObjectAnimator.ofInt(container, propertyName, translationDistance, 0);
            slideInAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                    AppFlags.isExpressionListShowing = true;
                    setVisibility(VISIBLE);
                    LogUtils2.e("tag","getVisibility:"+getVisibility());
                }

                @Override
                public void onAnimationEnd(Animator animator) {

                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
            slideInAnimator.setDuration(150);
            slideInAnimator.start();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        LogUtils2.d("onLayoutonLayoutonLayout");
        int lw = this.getMeasuredWidth();
        int lh = this.getMeasuredHeight();
        // Because updateLayoutParams runs only on a size change, the layout pass its
        // setLayoutParams requests finds the same size and does not rebuild again.
        if (lw != parentWidth || parentHeight != lh) {
            parentWidth = lw;
            parentHeight = lh;
            updateLayoutParams();
        }


    }

    /**
     * Stores the list and builds a fresh adapter only when it has at least one item. For null or
     * empty input the field is overwritten, but any earlier adapter stays on the RecyclerView, so
     * its old items keep showing.
     */
    public void setExptListData(List<ZgTcExpressionListBean.DataBean> exptList) {
        this.expressionData = exptList;
        if (this.expressionData != null && this.expressionData.size()>0) {
            LogUtils2.e("tag", "setGiftListData:" + exptList);
            setupAdapter();
        }

    }
}
