/*
 * Shows a question detail page where the user marks whether the answer solved their problem, or
 * goes on to the feedback form. initView looks up the title bar and answer views and styles the
 * title bar. initData2 then makes this activity the click listener of the back icon and the three
 * tappable rows, so it must run after initView. onClick routes each tap by comparing the clicked
 * view with those fields. The solved or unsolved choice is kept only in the selected flags of the
 * text and icon views, not in a field of its own.
 */
package com.talvalio.suggestion;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlelor.base.AppConfig;
import com.dorlelor.base.baseview.BaseNActivity;
import com.dorlelor.utils.AppState;
import com.dorlelor.utils.ClickUtil;
import com.dorlelor.utils.UiUtils;
import com.talvalio.PageNavigator;
import com.talvalio.R;

/**
 * 问题反馈,满意指数Activity
 */

public class SolveQuestionActivity extends BaseNActivity implements View.OnClickListener {

    /**
     * Set to this activity in initParams and passed to PageNavigator when the feedback page is
     * opened.
     */
    private Context context;

    private LinearLayout titleRoot;
    private View statusBar;
    private RelativeLayout titleLayout;
    private ImageView leftIcon;
    private TextView leftText;
    private ImageView rightIcon;
    private TextView rightText;
    private TextView title;
    private ImageView titleIcon;

    // 问题及回答
    private TextView questionText;
    private TextView questionResultText;
    private LinearLayout solvedLayout;
    private ImageView solvedIcon;
    private TextView solvedText;
    private LinearLayout unsolvedLayout;
    private ImageView unsolvedIcon;
    private TextView unsolvedText;
    private LinearLayout toFeedbackLayout;

    @Override
    public void initParams() {
        context = this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_solve_question;
    }

    @Override
    public void initView() {
        titleRoot = (LinearLayout) findViewById(R.id.ll_title_root);
        statusBar = findViewById(R.id.v_statusbar);
        titleLayout = (RelativeLayout) findViewById(R.id.rl_title_root);
        leftIcon = (ImageView) findViewById(R.id.iv_left);
        leftText = (TextView) findViewById(R.id.tv_left);
        rightIcon = (ImageView) findViewById(R.id.iv_right);
        rightText = (TextView) findViewById(R.id.tv_right);
        title = (TextView) findViewById(R.id.tv_title);
        titleIcon = (ImageView) findViewById(R.id.iv_title);

        questionText = (TextView) findViewById(R.id.tv_question);
        questionResultText = (TextView) findViewById(R.id.tv_question_result);
        solvedLayout = (LinearLayout) findViewById(R.id.ll_question_solve);
        solvedIcon = (ImageView) findViewById(R.id.iv_question_solve);
        solvedText = (TextView) findViewById(R.id.tv_question_solve);
        unsolvedLayout = (LinearLayout) findViewById(R.id.ll_question_no_solve);
        unsolvedIcon = (ImageView) findViewById(R.id.iv_question_no_solve);
        unsolvedText = (TextView) findViewById(R.id.tv_question_no_solve);
        toFeedbackLayout = (LinearLayout) findViewById(R.id.ll_to_feedback);

        // The title is read through AppConfig.context rather than this activity, then handed to
        // bindUserItemViews with null right text and a 0 right icon.
        String titleStr = AppConfig.context.getResources().getString(R.string.basetxt_detailsproblem2212);

        UiUtils.bindUserItemViews(leftText, null, leftIcon, R.drawable.iv_back_n, title,
                titleStr, rightText, null, rightIcon, 0, statusBar, AppState.globalIntD);


        statusBar.setBackgroundColor(UiUtils.defaultColor);
        titleLayout.setBackgroundColor(UiUtils.defaultColor);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData2() {
        leftIcon.setOnClickListener(this);
        solvedLayout.setOnClickListener(this);
        unsolvedLayout.setOnClickListener(this);
        toFeedbackLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // When ClickUtil.isFastClick(500) returns true the tap is dropped before any branch runs.
        if (ClickUtil.isFastClick(500)) return;
        if (v == leftIcon) {
            finish();
        } else if (v == solvedLayout) {
            updateSelection(true);
        } else if (v == unsolvedLayout) {
            updateSelection(false);
        } else if (v == toFeedbackLayout) {
            // Opens the feedback page with the caller tag "SolveQuestion" and 0 as its last
            // argument.
            PageNavigator.openFeedback(context, "SolveQuestion", 0);
        }
    }

    /**
     * Keeps the two options exclusive while letting a second tap on the chosen option clear it.
     * With solved true, solved views that were unselected become selected, solved views that were
     * selected become unselected, and the unsolved views are forced off. Text and icon are toggled
     * separately, so they stay in step only while they start in the same state.
     */
    private void updateSelection(boolean solved) {
        solvedText.setSelected(solved && !solvedText.isSelected());
        solvedIcon.setSelected(solved && !solvedIcon.isSelected());

        unsolvedText.setSelected(!solved && !unsolvedText.isSelected());
        unsolvedIcon.setSelected(!solved && !unsolvedIcon.isSelected());
    }

    @Override
    public View getLayoutView() {
        // Returns null, so this method supplies no View; the layout resource id comes from
        // getLayoutId.
        return null;
    }
}
