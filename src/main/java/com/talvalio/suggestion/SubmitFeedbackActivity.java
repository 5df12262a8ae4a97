/*
 * Builds the submit-feedback form: a three-column grid of feedback categories, a content box with
 * a live character counter, and a contact field. initParams measures the screen width and two dp
 * paddings that initView then uses to pad the category grid, so initParams must run first.
 * initView also fills the grid adapter with four category labels. initData2 wires the back icon,
 * the commit text in the title bar and the counter watcher, which depend on views found in
 * initView. Tapping commit shows a toast whose custom layout is sized to fill the screen.
 */
package com.talvalio.suggestion;

import android.content.Context;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorlelor.base.AppConfig;
import com.dorlelor.base.baseview.BaseNActivity;
import com.dorlelor.utils.AppState;
import com.dorlelor.utils.ClickUtil;
import com.dorlelor.utils.UiUtils;
import com.dorlelor.utils.common.DensityUtils;
import com.dorlelor.utils.common.ScreenUtils;
import com.dorlelor.utils.StatusBarUtil;
import com.dorlelor.views.view_common.DividerDecoration;
import com.talvalio.R;
import com.talvalio.suggestion.adapter.FeedbackTypeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 提交反馈
 */

public class SubmitFeedbackActivity extends BaseNActivity implements View.OnClickListener {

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

    private RecyclerView typeList;
    private FeedbackTypeAdapter typeAdapter;
    private EditText contentInput;
    private TextView contentCount;
    private EditText contactInput;

    /**
     * Pixel sizes computed once in initParams: the screen width, and 10 dp and 15 dp converted
     * through DensityUtils.
     */
    private int screenWidth;
    private int paddingSmall;
    private int paddingLarge;

    @Override
    public void initParams() {
        context = this;

        screenWidth = ScreenUtils.getScreenWidth(context);
        paddingSmall = DensityUtils.dp2px(context, 10.0F);
        paddingLarge = DensityUtils.dp2px(context, 15.0F);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_submit_feedback;
    }

    @Override
    public void initView() {
        StatusBarUtil.setImmersive(this);
        titleRoot = (LinearLayout) findViewById(R.id.ll_title_root);
        statusBar = findViewById(R.id.v_statusbar);
        titleLayout = (RelativeLayout) findViewById(R.id.rl_title_root);
        leftIcon = (ImageView) findViewById(R.id.iv_left);
        leftText = (TextView) findViewById(R.id.tv_left);
        rightIcon = (ImageView) findViewById(R.id.iv_right);
        rightText = (TextView) findViewById(R.id.tv_right);
        title = (TextView) findViewById(R.id.tv_title);
        titleIcon = (ImageView) findViewById(R.id.iv_title);

        typeList = (RecyclerView) findViewById(R.id.rv_feedback_type);
        contentInput = (EditText) findViewById(R.id.et_feedback_content);
        contentCount = (TextView) findViewById(R.id.tv_content_num);
        contactInput = (EditText) findViewById(R.id.et_contact_way);

        // 右边距使列表内容宽度固定
        typeList.setPadding(paddingSmall, paddingLarge, screenWidth - paddingSmall * 34, paddingLarge);

        String titleStr = getString(R.string.basetxt_feedbaceedback1712);

        String rightStr = getString(R.string.text_commit);

        // Passing rightStr puts the commit label in rightText, the view that onClick treats as the
        // submit button.
        UiUtils.bindUserItemViews(leftText, null, leftIcon, R.drawable.iv_back_n, title,
                titleStr, rightText, rightStr, rightIcon, 0, statusBar, AppState.globalIntD);


        statusBar.setBackgroundColor(UiUtils.defaultColor);
        titleLayout.setBackgroundColor(UiUtils.defaultColor);

        // The grid is laid out inside the padding set above: 10 dp on the left, 15 dp on top and
        // bottom, and on the right the screen width minus 34 small paddings. If paddingSmall were
        // 30 px on a 1080 px screen, the right padding would be 1080 - 1020 = 60 px.
        typeList.setLayoutManager(new GridLayoutManager(context, 3));
        typeAdapter = new FeedbackTypeAdapter(context);
        typeList.setAdapter(typeAdapter);
        typeList.addItemDecoration(new DividerDecoration(context, 15.0F, 0));
        // The adapter receives the category list only after it is attached to the RecyclerView
        // with its decoration.
        typeAdapter.setItems(setImmersiveStatusBar());

    }

    /**
     * Returns the four feedback category labels in display order, read from string resources
     * through AppConfig.context. A new list is built on each call.
     */
    private List<String> setImmersiveStatusBar() {
        final List<String> typeList = new ArrayList<>();
        String price = AppConfig.context.getResources().getString(R.string.basetxt_productroposal1612);
        typeList.add(price);
        String style = AppConfig.context.getResources().getString(R.string.basetxt_teachinpinions1712);
        typeList.add(style);
        String multiple = AppConfig.context.getResources().getString(R.string.basetxt_applicaproblem1912);
        typeList.add(multiple);
        String others = AppConfig.context.getResources().getString(R.string.basetxt_other56);

        typeList.add(others);

        return typeList;
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData2() {
        leftIcon.setOnClickListener(this);
        rightText.setOnClickListener(this);
        contentInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Runs after each edit of contentInput and rewrites the counter from the current
            // length.
            @Override
            public void afterTextChanged(Editable s) {
                if (s != null) {
                    if (s.length() > 0) {
                        // With 15 characters typed the counter reads "15/200".
                        contentCount.setText(String.valueOf(s.length() + "/200"));
                    } else {
                        // When the box is emptied the counter shows "200" followed by the
                        // character_limit string instead of "0/200".
                        contentCount.setText(String.valueOf(200 + getString(R.string.character_limit)));
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // When ClickUtil.isFastClick(500) returns true the tap is dropped.
        if (ClickUtil.isFastClick(500)) return;
        if (v == leftIcon) {
            finish();
        } else if (v == rightText) {
            // A tap on the commit text calls only showSuccessToast from this method.
            showSuccessToast();
        }
    }

    /**
     * Inflates a custom layout, sizes it to the full screen width and height, and uses
     * Gravity.FILL with zero margins so the toast spreads over the screen for LENGTH_SHORT. Any
     * exception thrown while building or showing it is caught and its stack trace printed, so a
     * failure here does not crash the activity.
     */
    private void showSuccessToast() {
        try {
            Toast toast = new Toast(context);
            final LayoutInflater inflate = LayoutInflater.from(context);
            final View view = inflate.inflate(R.layout.toast_feedback_submit_success, null);
            // Lets the toast view lay itself out as if the status bar were not there, so its
            // content can reach the top edge.
            view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            final RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            lp.width = ScreenUtils.getScreenWidth(context);
            lp.height = ScreenUtils.getScreenHeight(context);
            lp.setMargins(0, 0, 0, 0);
            view.setLayoutParams(lp);
            toast.setMargin(0, 0);
            toast.setView(view);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.FILL, 0, 0);
            toast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View getLayoutView() {
        // Returns null, so this method supplies no View; the layout resource id comes from
        // getLayoutId.
        return null;
    }
}
