/*
 * Builds a list screen entirely in code, with no layout resource. getLayoutView returns a
 * RelativeLayout root. initView then adds a dark title bar, a content area below it holding a
 * hidden no-data view and a RecyclerView backed by a TrainingAdapter, and a popup of single-choice
 * labels. Tapping the right side of the title bar opens that popup below it and flips its arrow;
 * closing the popup turns the arrow back. initListener fills the labels with fifteen generated
 * names, and the helpers depend on call order for context, rootLayout and titleHeight.
 */
package com.talvalio.activity_common;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.dorlelor.base.baseview.BaseNActivity;
import com.dorlelor.utils.AppState;
import com.dorlelor.utils.ClickUtil;
import com.dorlelor.utils.UiUtils;
import com.dorlelor.views.view_common.SpaceItemDecoration;
import com.dorlelor.views.view_common.flowlayout.LabelsView;
import com.talvalio.R;
import com.talvalio.adapter.TrainingAdapter;

import java.util.ArrayList;
import java.util.List;

public class TeacherTrainingListActivity extends BaseNActivity implements View.OnClickListener {
    private Context context;

    /**
     * Root of the whole view tree. It is created in getLayoutView and filled by the helpers that
     * initView calls.
     */
    private RelativeLayout rootLayout;

    private TrainingAdapter adapter;
    private LabelsView labelsView;
    private RecyclerView recyclerView;
    private View noDataView;

    /**
     * Status bar height plus the 88-unit bar row. It is written by setImmersiveStatusBar and read
     * by initNoDataView as the top margin of the content area.
     */
    private int titleHeight;

    /**
     * Holds the label panel built in initLabels. It is opened from the city row and resets the
     * arrow through its dismiss listener.
     */
    private PopupWindow popupWindow;
    private AppCompatImageView backButton;
    private AppCompatImageView arrowIcon;

    private LinearLayout cityLayout;

    @Override
    public View getLayoutView() {
        // Relies on context having been set by initParams.
        rootLayout = new RelativeLayout(context);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rootLayout.setLayoutParams(params);
        rootLayout.setBackgroundColor(getResources().getColor(R.color.bg_basic_ecf0f3));
        return rootLayout;
    }

    @Override
    public void initParams() {
        context = this;
    }

    @Override
    public int getLayoutId() {
        // The screen has no layout resource; its views come from getLayoutView and the builders
        // below.
        return 0;
    }

    @Override
    public void initView() {

        // The title bar must be built first. It sets titleHeight, which initNoDataView reads as
        // its top margin, and it creates arrowIcon, which is rotated at the end of this method.
        setImmersiveStatusBar();

        initNoDataView();

        // Creates labelsView and popupWindow, which initData2 and initListener use later.
        initLabels();

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new TrainingAdapter(context);
        recyclerView.setAdapter(adapter);

        recyclerView.addItemDecoration(new SpaceItemDecoration(context, 10.0F, 0, true));
        // The arrow starts at 0 degrees, the closed state that the dismiss listener also restores.
        arrowIcon.setRotation(0);
    }

    private void setImmersiveStatusBar() {
        // For example, a value of 60 in AppState.globalIntD plus a scaled row height of 132.0
        // gives a titleHeight of 192; the cast truncates the float sum.
        titleHeight = (int) (AppState.globalIntD + UiUtils.scaleHeight(context, 88));

        RelativeLayout titleLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.height = titleHeight;
        titleLayout.setLayoutParams(params);
        titleLayout.setBackgroundColor(0xff25252f);
        rootLayout.addView(titleLayout);

        // A spacer of height AppState.globalIntD sits at the top. The back button, title and city
        // row all align to the bottom of the bar, so they share the lower row of height
        // scaleHeight(88).
        View statusBarView = new View(context);
        RelativeLayout.LayoutParams statusBarParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        statusBarParams.height = AppState.globalIntD;
        statusBarView.setLayoutParams(statusBarParams);
        titleLayout.addView(statusBarView);

        backButton = new AppCompatImageView(context);
        // Gives the view an id from its hash code, because a view made in code has no id
        // otherwise; cityLayout gets one the same way.
        backButton.setId(backButton.hashCode());
        RelativeLayout.LayoutParams backImgParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        backImgParams.width = (int) UiUtils.scaleHeight(context, 88);
        backImgParams.height = (int) UiUtils.scaleHeight(context, 88);
        backImgParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        backImgParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        backButton.setLayoutParams(backImgParams);
        backButton.setImageResource(R.drawable.iv_back_n);
        // The padding shrinks the icon inside its square 88-unit touch area: 30 units on each side
        // and 27 on top and bottom, both scaled by width.
        int leftPadding = (int) UiUtils.scaleWidth(context, 30);
        int topPadding = (int) UiUtils.scaleWidth(context, 27);
        backButton.setPadding(leftPadding, topPadding, leftPadding, topPadding);
        backButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
        titleLayout.addView(backButton);

        AppCompatTextView titleText = new AppCompatTextView(context);
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams.height = (int) UiUtils.scaleHeight(context, 88);
        // Equal 130-unit margins keep the centred text clear of the 88-unit back button on the
        // left.
        titleParams.leftMargin = (int) UiUtils.scaleHeight(context, 130);
        titleParams.rightMargin = (int) UiUtils.scaleHeight(context, 130);
        titleParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        titleText.setLayoutParams(titleParams);
        titleText.setTextColor(0xffffffff);
        // The pixel text size is derived with ClickUtil.scaleByRatio from the scaled row height
        // and the pair 36 and 88. Long titles stay on one line and end in an ellipsis.
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ClickUtil.scaleByRatio(UiUtils.scaleHeight(context, 88), 36, 88));
        titleText.setMaxLines(1);
        titleText.setGravity(Gravity.CENTER);
        titleText.setSingleLine();
        titleText.setEllipsize(TextUtils.TruncateAt.END);
        titleText.setText(getString(R.string.teacher_training_act));
        titleLayout.addView(titleText);

        // A tap anywhere in this row, on the text or the arrow, opens the label popup. The row is
        // anchored to the right end of the bar.
        cityLayout = new LinearLayout(context);
        cityLayout.setId(cityLayout.hashCode());
        RelativeLayout.LayoutParams curParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        curParams.height = (int) UiUtils.scaleHeight(context, 88);
        curParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        curParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        cityLayout.setLayoutParams(curParams);
        cityLayout.setOrientation(LinearLayout.HORIZONTAL);
        titleLayout.addView(cityLayout);

        AppCompatTextView cityText = new AppCompatTextView(context);
        LinearLayout.LayoutParams ctParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ctParams.gravity = Gravity.CENTER_VERTICAL;
        cityText.setLayoutParams(ctParams);
        ClickUtil.setTextStyle(cityText, true, Color.WHITE, ClickUtil.scaleByRatio(UiUtils.scaleHeight(context, 88), 28, 88), getString(R.string.city_str), Gravity.CENTER);
        cityLayout.addView(cityText);

        arrowIcon = new AppCompatImageView(context);
        int arrowImgWidth = (int) UiUtils.scaleWidth(context, 26);
        // The arrow height is derived from its width through ClickUtil.scaleByRatio with 32 and
        // 50, and its top margin is derived from that height with 1 and 5.
        int arrowImgHeight = (int) ClickUtil.scaleByRatio(arrowImgWidth, 32, 50);
        LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        imgParams.width = arrowImgWidth;
        imgParams.height = arrowImgHeight;
        imgParams.leftMargin = (int) UiUtils.scaleWidth(context, 7);
        imgParams.rightMargin = (int) UiUtils.scaleWidth(context, 30);
        imgParams.topMargin = (int) ClickUtil.scaleByRatio(arrowImgHeight, 1, 5);
        imgParams.gravity = Gravity.CENTER_VERTICAL;
        arrowIcon.setLayoutParams(imgParams);
        arrowIcon.setScaleType(ImageView.ScaleType.FIT_END);
        arrowIcon.setImageResource(R.drawable.xiangxiajiantou_bai);
        cityLayout.addView(arrowIcon);

    }

    private void initNoDataView() {
        RelativeLayout dataRoot = new RelativeLayout(context);
        // The content area starts titleHeight below the top so it sits under the bar. If
        // titleHeight were still 0 here, the area would cover the bar.
        ClickUtil.setMarginLayoutParams(dataRoot, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 0, titleHeight, 0, 0);
        rootLayout.addView(dataRoot);

        // The no-data view is added first and hidden. The RecyclerView, added after it, fills the
        // same area and draws on top.
        noDataView = LayoutInflater.from(context).inflate(R.layout.layout_no_data_new, null);
        ClickUtil.setViewSize(noDataView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dataRoot.addView(noDataView);
        noDataView.setVisibility(View.GONE);

        recyclerView = new RecyclerView(context);
        ClickUtil.setViewSize(recyclerView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        dataRoot.addView(recyclerView);
    }

    private void initLabels() {

        RelativeLayout labelsLayout = new RelativeLayout(context);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        labelsLayout.setBackgroundColor(0xffffffff);
        labelsLayout.setLayoutParams(params);

        int padding = (int) UiUtils.scaleWidth(context, 30);
        float cornerRadius = UiUtils.scaleWidth(context, 8);

        labelsView = new LabelsView(context);
        // labelsView gets padding as its margin on all four sides inside a white RelativeLayout,
        // and that layout becomes the popup content.
        ClickUtil.setMarginLayoutParams(labelsView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, padding, padding, padding, padding);

        StateListDrawable itemBgSelector = new StateListDrawable();
        GradientDrawable selectedDrawable = new GradientDrawable();
        selectedDrawable.setColor(0xffe5675c);
        selectedDrawable.setShape(GradientDrawable.RECTANGLE);
        selectedDrawable.setCornerRadius(cornerRadius);

        GradientDrawable normalDrawable = new GradientDrawable();
        normalDrawable.setColor(0xffeeeeee);
        normalDrawable.setShape(GradientDrawable.RECTANGLE);
        normalDrawable.setStroke((int) UiUtils.scaleWidth(context, 2), 0xffd8d8d8);
        normalDrawable.setCornerRadius(cornerRadius);

        // Order matters here. A StateListDrawable uses the first matching entry, and the empty set
        // matches every state, so the selected shape must come first or it would never show.
        itemBgSelector.addState(new int[]{android.R.attr.state_selected}, selectedDrawable);
        itemBgSelector.addState(new int[]{}, normalDrawable);
        labelsView.setLabelBackgroundDrawable(itemBgSelector);

        int[][] states = new int[][]{new int[]{android.R.attr.state_selected},
                new int[]{}};

        // The same first-match rule applies to the text colours: white when selected, grey
        // otherwise.
        ColorStateList colorList = new ColorStateList(states, new int[]{0XFFFFFFFF, 0XFF8C8A99});
        labelsView.setLabelTextColor(colorList);

        int hPadding = (int) UiUtils.scaleWidth(context, 40);
        int vPadding = (int) ClickUtil.scaleByRatio(hPadding, 13, 40);
        labelsView.setLabelTextPadding(hPadding, vPadding, hPadding, vPadding);

        // Word spacing is two thirds of padding, truncated: a padding of 30 gives 20, and 46 gives
        // 30. Line spacing uses padding itself.
        int labelMargin = (int) (padding * 2 / 3.0f);
        labelsView.setWordMargin(labelMargin);
        labelsView.setLineMargin(padding);
        labelsView.setSelectType(LabelsView.SelectType.SINGLE);

        labelsView.setLabelTextSize(UiUtils.scaleHeight(context, 28));

        labelsLayout.addView(labelsView);

        // The popup is focusable and has a transparent background drawable with outside touches
        // enabled, so a tap outside closes it and fires the dismiss listener.
        popupWindow = new PopupWindow(labelsLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        ColorDrawable drawable = new ColorDrawable(0x00000000);
        popupWindow.setBackgroundDrawable(drawable);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
    }

    @Override
    public void initData2() {
        backButton.setOnClickListener(this);
        cityLayout.setOnClickListener(this);
        // Any dismissal turns the arrow back to 0 degrees, undoing the 180 set when the popup
        // opens.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                arrowIcon.setRotation(0);
            }
        });
    }

    @Override
    public void initListener() {
        // Fills the labels with fifteen generated names numbered 0 to 14; the adapter gets no
        // items here.
        List<String> list = new ArrayList<>();
        for (int i = 0; i < 15; i++) {
            list.add("测试城市" + i);
        }

        labelsView.setLabels(list);
    }

    @Override
    public void onClick(View v) {
        // Clicks are dropped while ClickUtil.isFastClick(500) returns true.
        if (ClickUtil.isFastClick(500)) {
            return;
        }

        if (v == backButton) {
            finish();
        } else if (v == cityLayout) {
            // showAsDropDown places the popup just below cityLayout, and the arrow is flipped to
            // mark the open state.
            if (popupWindow != null) {
                popupWindow.showAsDropDown(cityLayout);
                arrowIcon.setRotation(180);
            }
        }
    }
}
