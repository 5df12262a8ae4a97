/*
 * Converts design units to pixels through ScaleUtils and applies them to views as layout params,
 * using two sentinel values for wrap and match. Sizes arrive as plain ints or packed into an
 * MParamsModel by the create*Params methods, then go to a set* method. setViewLayout and
 * setViewLayoutByModel edit the view's existing FrameLayout params, while setViewSize,
 * setViewParams, setViewParamsWithGravity and setLinearViewParams replace them with new ones.
 * Sentinels pass through conversion unchanged and become WRAP_CONTENT or MATCH_PARENT only in the
 * replacing methods. Text styling goes through MTextVParamsModel and applyTextParams.
 */
package com.quanebex.baselibray.baseui;

import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.display.ScaleUtils;

import com.quanebex.baselibray.models.MParamsModel;
import com.quanebex.baselibray.models.MTextVParamsModel;
import com.zalrabex.bl.log.Logger;

public class ViewLayoutHelper {
    /*
     * 视图布局功能类
     * 1. 设置视图位置大小
     *
     * */
    public int wrapValue = -10000;
    /**
     * wrapValue (-10000) and matchValue are sentinel inputs: every conversion compares against
     * them and returns them unscaled.
     */
    public int matchValue = 10000;

    public ViewLayoutHelper() {
        init();
    }

    /**
     * Edits params in place. A wrap or match width or height leaves the current dimension
     * untouched instead of setting WRAP_CONTENT or MATCH_PARENT. Only wrapValue skips a margin, so
     * a matchValue margin is written as 10000 px.
     */
    private void applyLayoutParams(FrameLayout.LayoutParams layoutParams, int viewWidth, int viewheight, int leftPosition, int toptPosition) {
        if (viewWidth != wrapValue && viewWidth != this.matchValue) {
            layoutParams.width = viewWidth;
        }
        if (viewheight != wrapValue && viewheight != this.matchValue) {
            layoutParams.height = viewheight;
        }
        if (leftPosition != wrapValue) {
            layoutParams.leftMargin = leftPosition;
        }
        if (toptPosition != wrapValue) {
            layoutParams.topMargin = toptPosition;
        }
    }

    /**
     * Applies the same rules as applyLayoutParams to the model's w, h, l and t.
     */
    private void applyModel(FrameLayout.LayoutParams layoutParams, MParamsModel model) {
        int viewWidth = model.w;
        int viewheight = model.h;
        int leftPosition = model.l;
        int toptPosition = model.t;
        if (viewWidth != wrapValue && viewWidth != this.matchValue) {
            layoutParams.width = viewWidth;
        }
        if (viewheight != wrapValue && viewheight != this.matchValue) {
            layoutParams.height = viewheight;
        }
        if (leftPosition != wrapValue) {
            layoutParams.leftMargin = leftPosition;
        }
        if (toptPosition != wrapValue) {
            layoutParams.topMargin = toptPosition;
        }
    }

    /**
     * 设置视图属性
     *
     * @param view          视图
     * @param viewWidth     宽度
     * @param viewheight    高度
     * @param leftPosition  左边距
     * @param toptPosition  顶部边距
     */
    public void setViewLayout(final View view, int viewWidth, int viewheight, int leftPosition, int toptPosition) {
        if (view == null) {
            return;
        }
        // Requires the view to already hold FrameLayout.LayoutParams: other params fail the cast,
        // and a view with no params passes null into applyLayoutParams.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
        applyLayoutParams(layoutParams, viewWidth, viewheight, leftPosition, toptPosition);
        // Setting the params back makes the view request a new layout with the edited values.
        view.setLayoutParams(layoutParams);
    }

    public void setViewLayoutByModel(final View view, MParamsModel model) {
        if (view == null) {
            return;
        }
        if (model == null) {
            return;
        }
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
        applyModel(layoutParams, model);
        view.setLayoutParams(layoutParams);
    }

    /**
     * Needs AppConfig.appContext to be set; the color is read without a theme.
     */
    public int getColor2(int id) {
        int color = (AppConfig.appContext.getResources().getColor(id));
        return color;
    }

    /**
     * The sentinel checks come before scaling, so wrap and match pass through. Other values are
     * scaled along the width and truncated toward zero, so a scaled 13.7 becomes 13.
     */
    public int dpToPx(float res) {
        if (res == wrapValue) {
            return wrapValue;
        }
        if (res == matchValue) {
            return matchValue;
        }
        return (int) ScaleUtils.scaleWidthValue(res);
    }
    /**
     * Works like dpToPx but scales along the height.
     */
    public int ptToPx(float res) {
        if (res == wrapValue) {
            return wrapValue;
        }
        if (res == matchValue) {
            return matchValue;
        }
        return (int) ScaleUtils.scaleHeightValue(res);
    }

    /**
     * Only pt is checked for sentinels; res and dp go straight to ScaleUtils.scaleValue.
     */
    public int scaleToPx(float res, float dp, float pt) {
        if (pt == wrapValue) {
            return wrapValue;
        }
        if (pt == matchValue) {
            return matchValue;
        }
        return (int) ScaleUtils.scaleValue(res, dp, pt);
    }

    public String getString2(int id) {
        String str = (AppConfig.appContext.getResources().getString(id));
        return str;
    }

    public void init() {

    }

    /**
     * Each argument goes through dpToPx, so sentinels stay intact; the order is left, top, width,
     * height, as in createParams.
     */
    public MParamsModel createDpParams(int left, int top, int viewWidth, int viewHeight) {
        return createParams(dpToPx(left), dpToPx(top), dpToPx(viewWidth), dpToPx(viewHeight));

    }
    public MParamsModel createPtParams(int left, int top, int viewWidth, int viewHeight) {
        return createParams(ptToPx(left), ptToPx(top), ptToPx(viewWidth), ptToPx(viewHeight));

    }
    public MParamsModel createParams(int left, int top, int viewWidth, int viewHeight) {
        MParamsModel model = new MParamsModel();
        model.setParams(left, top, viewWidth, viewHeight);
        return model;
    }
    /**
     * The axes are mixed: left and width go through ptToPx (height scale), while top and height go
     * through dpToPx (width scale).
     */
    public MParamsModel createFloatParams(float left, float top, float viewWidth, float viewHeight) {
        MParamsModel model = new MParamsModel();
        model.setParams(ptToPx(left), dpToPx(top), ptToPx(viewWidth), dpToPx(viewHeight));
        return model;
    }

    public MTextVParamsModel createDpTextParams(int size, int color, int background, int ver) {
        MTextVParamsModel model = new MTextVParamsModel();
        model.setParams(dpToPx(size), dpToPx(color), dpToPx(background), dpToPx(ver));
        return model;
    }

    public MTextVParamsModel createPtTextParams(int size, int color, int background, int ver) {
        MTextVParamsModel model = new MTextVParamsModel();
        model.setParams(ptToPx(size), ptToPx(color), ptToPx(background), ptToPx(ver));
        return model;
    }

    /**
     * COMPLEX_UNIT_PX applies the already scaled size as raw pixels, with no second density
     * scaling. Only textView is null-checked, so the model must not be null.
     */
    public void applyTextParams(TextView textView, MTextVParamsModel model) {
        if (textView == null) {
            Logger.d("参数存在空值,注意查询");
            return;
        }
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, model.s);
        textView.setTextColor(model.c);
        textView.setBackgroundColor(model.bc);
        textView.setText(model.txt);

    }

    /**
     * 设置视图属性
     *
     * @param view          视图
     * @param viewWidth     宽度
     * @param viewheight    高度
     * @param leftPosition  左边距
     * @param toptPosition  顶部边距
     */
    public void setViewSize(final View view, int viewWidth, int viewheight, int leftPosition, int toptPosition) {
        // Sentinels are translated before the null check, and the margins are copied as given
        // without sentinel checks. Example: wrapValue, 200, 10, 20 gives WRAP_CONTENT by 200 px at
        // left 10 and top 20.
        if (viewWidth == wrapValue) {
            viewWidth = (FrameLayout.LayoutParams.WRAP_CONTENT);
        } else if (viewWidth == matchValue) {
            viewWidth = (FrameLayout.LayoutParams.MATCH_PARENT);
        }
        if (viewheight == wrapValue) {
            viewheight = (FrameLayout.LayoutParams.WRAP_CONTENT);
        } else if (viewheight == matchValue) {
            viewheight = (FrameLayout.LayoutParams.MATCH_PARENT);
        }


        if (view == null) {
            return;
        }
        // Fresh params drop any gravity and right or bottom margins the view had before.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(viewWidth, viewheight);
        layoutParams.leftMargin = leftPosition;
        layoutParams.topMargin = toptPosition;
        view.setLayoutParams(layoutParams);
    }

    public void setViewParams(final View view, MParamsModel model) {
        // A null model is logged and ignored; a null view returns quietly after the conversion.
        if (model == null) {
            Logger.d("参数存在空值,注意查询");
            return;
        }
        int viewWidth = model.w;
        if (viewWidth == wrapValue) {
            viewWidth = (FrameLayout.LayoutParams.WRAP_CONTENT);
        } else if (viewWidth == matchValue) {
            viewWidth = (FrameLayout.LayoutParams.MATCH_PARENT);
        }

        int viewheight = model.h;
        if (viewheight == wrapValue) {
            viewheight = (FrameLayout.LayoutParams.WRAP_CONTENT);
        } else if (viewheight == matchValue) {
            viewheight = (FrameLayout.LayoutParams.MATCH_PARENT);
        }
        if (view == null) {
            return;
        }
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(viewWidth, viewheight);
        layoutParams.leftMargin = model.l;
        layoutParams.topMargin = model.t;
        view.setLayoutParams(layoutParams);
    }

    /**
     * Gravity takes effect only when the parent is a FrameLayout.
     */
    public void setViewParamsWithGravity(final View view, MParamsModel model, int gravityParams) {
        if (model == null) {
            Logger.d("参数存在空值,注意查询");
            return;
        }
        int viewWidth = model.w;
        if (viewWidth == wrapValue) {
            viewWidth = (FrameLayout.LayoutParams.WRAP_CONTENT);
        } else if (viewWidth == matchValue) {
            viewWidth = (FrameLayout.LayoutParams.MATCH_PARENT);
        }

        int viewheight = model.h;
        if (viewheight == wrapValue) {
            viewheight = (FrameLayout.LayoutParams.WRAP_CONTENT);
        } else if (viewheight == matchValue) {
            viewheight = (FrameLayout.LayoutParams.MATCH_PARENT);
        }
        if (view == null) {
            return;
        }

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(viewWidth, viewheight);
        layoutParams.leftMargin = model.l;
        layoutParams.topMargin = model.t;
        layoutParams.gravity = (gravityParams);
        view.setLayoutParams(layoutParams);
    }


    /**
     * FrameLayout's WRAP_CONTENT and MATCH_PARENT are the same constants inherited from
     * ViewGroup.LayoutParams, so they also hold for LinearLayout params. The params are built with
     * no weight, for views placed in a LinearLayout.
     */
    public void setLinearViewParams(final View view, MParamsModel model) {
        if (model == null) {
            Logger.d("参数存在空值,注意查询");
            return;
        }
        int viewWidth = model.w;
        if (viewWidth == wrapValue) {
            viewWidth = (FrameLayout.LayoutParams.WRAP_CONTENT);
        } else if (viewWidth == matchValue) {
            viewWidth = (FrameLayout.LayoutParams.MATCH_PARENT);
        }

        int viewheight = model.h;
        if (viewheight == wrapValue) {
            viewheight = (FrameLayout.LayoutParams.WRAP_CONTENT);
        } else if (viewheight == matchValue) {
            viewheight = (FrameLayout.LayoutParams.MATCH_PARENT);
        }
        if (view == null) {
            return;
        }
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(viewWidth, viewheight);
        layoutParams.leftMargin = model.l;
        layoutParams.topMargin = model.t;
        view.setLayoutParams(layoutParams);
    }


}
