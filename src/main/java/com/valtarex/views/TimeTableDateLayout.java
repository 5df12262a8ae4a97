/*
 * Builds the date bar of a timetable entirely in code. A vertical LinearLayout filling the view
 * holds a horizontal row with a previous arrow, the date text and a next arrow, and beneath it a
 * line of text with a count. A separate back-to-now text is added straight to the relative layout
 * and starts hidden. The child views are public fields so callers can set their text, visibility
 * and click handlers. All sizes and text styles go through the shared ParamsUtil helper.
 */
package com.valtarex.views;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.valtarex.R;
import com.valtarex.utils.ParamsUtil;

import java.util.HashMap;

/**
 * 日期表格，绘制表格的日期
 */
public class TimeTableDateLayout extends BaseRelativeLayout {

    public BaseTextView backNowTextView;
    public BaseTextView classNumTextView;
    public BaseTextView dateTextView;
    public BaseImageView nextImageView;
    public BaseImageView prevImageView;
    ParamsUtil helper;
    private Context context;

    public TimeTableDateLayout(Context context) {
        super(context);
        setId(hashCode());

        helper = ParamsUtil.Companion.getLazyInstance();

        // One map is reused: it is still empty when passed for the outer layout, and the
        // CENTER_VERTICAL rule is only put in later for backNowTextView.
        HashMap<Integer, Integer> rules = new HashMap<>();

        this.context = context;
        setBackgroundColor(getResources().getColor(R.color.color_F0F5FA));

        BaseLinearLayout baseLinearLayout = new BaseLinearLayout(context);
        // The outer vertical layout gets width and height from helper.getMatchParent() and no
        // relative rules, since the map is empty at this point.
        helper.setRelativeRulesOnly(baseLinearLayout, helper.getMatchParent(), helper.getMatchParent(), rules);
        baseLinearLayout.setVertical();
        baseLinearLayout.setGravity(Gravity.CENTER_VERTICAL);
        addView(baseLinearLayout);

        LinearLayout horizonLayout = new BaseLinearLayout(context);
        horizonLayout.setOrientation(LinearLayout.HORIZONTAL);
        horizonLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        // The row's height value of 43 is the same value given to each 43 by 43 arrow.
        helper.applyMixedScaledLayout(helper.getTypeLinear(),horizonLayout, helper.getMatchParent(), 43, helper.getUndefinedValue(), helper.getUndefinedValue());
        baseLinearLayout.addView(horizonLayout);

        prevImageView = new BaseImageView(context);
        helper.applyLayoutHeightScaled(helper.getTypeLinear(),prevImageView, 43, 43, helper.getUndefinedValue(), helper.getUndefinedValue());
        prevImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The px10 padding on all sides shrinks the icon inside its 43 box, and FIT_CENTER keeps
        // its aspect ratio.
        prevImageView.setPadding(helper.px10(), helper.px10(), helper.px10(), helper.px10());
        prevImageView.setImageResource(R.drawable.dotv_s_pk_zuojiantou);
        horizonLayout.addView(prevImageView);

        dateTextView = new BaseTextView(context);
        // The date text gets a width value of 200 and the row's full height between the two
        // arrows, with its text centred both ways.
        helper.applyLayoutHeightScaled(helper.getTypeLinear(),dateTextView, 200, helper.getMatchParent(), helper.getUndefinedValue(), helper.getUndefinedValue());
        helper.setTextStyle(dateTextView, getResources().getColor(R.color.color_868fbf), helper.getHeightPx(30.0f));
        dateTextView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        horizonLayout.addView(dateTextView);

        nextImageView = new BaseImageView(context);
        helper.applyLayoutHeightScaled(helper.getTypeLinear(),nextImageView, 43, 43, helper.getUndefinedValue(), helper.getUndefinedValue());
        nextImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        nextImageView.setPadding(helper.px10(), helper.px10(), helper.px10(), helper.px10());
        nextImageView.setImageResource(R.drawable.dotv_s_pk_youjiantou);
        horizonLayout.addView(nextImageView);

        classNumTextView = new BaseTextView(context);
        helper.applyMixedScaledLayout(helper.getTypeLinear(),classNumTextView, helper.getMatchParent(), helper.getWrapContent(), helper.getUndefinedValue(), helper.getUndefinedValue());
        helper.setTextStyle(classNumTextView, getResources().getColor(R.color.color_868fbf), helper.getHeightPx(24.0f));
        classNumTextView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        baseLinearLayout.addView(classNumTextView);

        backNowTextView = new BaseTextView(context);
        // The rule is added just before backNowTextView is laid out, so only this view receives
        // it.
        rules.put(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        helper.setRelativeRules(backNowTextView, helper.getWrapContent(), helper.getWrapContent(), helper.getScaledWidth30(), helper.getUndefinedValue(), helper.getUndefinedValue(), helper.getUndefinedValue(), rules);
        helper.setTextStyle(backNowTextView, getResources().getColor(R.color.color_868fbf), helper.getHeightPx(24.0f));
        backNowTextView.setText(context.getString(R.string.base_tt_back_now));
        addView(backNowTextView);
        // Starts GONE; callers have to make it visible through the public field.
        backNowTextView.setVisibility(View.GONE);

        // Fills the count line at once, so it shows a count of 0 before any data arrives.
        setClassNumTvData(0);
    }

    /**
     * 设置数量提示文本
     */
    public void setClassNumTvData(int count) {
        // Builds the text as the tt_apply string, a space, the count, a space, then the
        // tt_apply_unit string.
        this.classNumTextView.setText(getResources().getString(R.string.tt_apply) + " " + count + " " + getResources().getString(R.string.tt_apply_unit));
    }
}
