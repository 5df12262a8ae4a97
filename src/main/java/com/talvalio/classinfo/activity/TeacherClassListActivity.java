/*
 * Lists a teacher's classes on BaseNActivity hooks. initParams sets context, initView finds views
 * and creates two adapters, initData2 wires the clicks and the presenter callback, and
 * initListener shows progress and requests the list. A non-empty result fills the left list. An
 * empty or failed result clears it and shows the empty-state layout. The two-tab row is hidden
 * after selecting the left tab, so only the left list shows. onDestroy releases the presenter.
 */
package com.talvalio.classinfo.activity;

import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlelor.base.baseview.BaseNActivity;
import com.dorlelor.utils.AppState;
import com.dorlelor.utils.ClickUtil;
import com.dorlelor.utils.UiUtils;
import com.dorlelor.utils.common.ToastUtils;
import com.quanebex.baselibray.views.textviews.CircleNumBgNTextView;
import com.talvalio.PageNavigator;
import com.talvalio.R;
import com.talvalio.classinfo.adapter.TeacherClassAdapter;
import com.talvalio.classinfo.presenter.ClassDetailPresenter;
import com.melvolor.models.LibTeacherClassList;

import java.util.List;

/**
 * 描述	        老师班级列表页面
 */

public class TeacherClassListActivity extends BaseNActivity implements View.OnClickListener {
    LinearLayout activityLayout;
    LinearLayout titleLayout;
    View statusBar;
    RelativeLayout titleBar;
    private ImageView leftIcon;
    private TextView leftText;
    ImageView rightIcon;
    TextView rightText;
    TextView titleText;
    LinearLayout twoTabLayout;
    private RelativeLayout leftTabLayout;
    private TextView leftTabText;
    CircleNumBgNTextView leftBadge;
    private View leftTabLine;
    private RelativeLayout rightTabLayout;
    private TextView rightTabText;
    CircleNumBgNTextView rightBadge;
    private View rightTabLine;
    private RecyclerView rightList;
    private RecyclerView leftList;
    private LinearLayout noDataLayout;
    ImageView noDataIcon;
    TextView noDataText1;
    TextView noDataText2;
    TextView noDataButton;

    private Context context;
    private ClassDetailPresenter presenter;
    private TeacherClassAdapter leftAdapter, rightAdapter;

    @Override
    public void initParams() {
        // initView calls context.getString, so this must run before initView.
        context = this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_class_t;
    }

    @Override
    public View getLayoutView() {
        return null;
    }

    @Override
    public void initView() {
        presenter = new ClassDetailPresenter();

        activityLayout = (LinearLayout) findViewById(R.id.activity_my_class);
        titleLayout = (LinearLayout) findViewById(R.id.ll_title_root);
        statusBar = findViewById(R.id.v_statusbar);
        titleBar = (RelativeLayout) findViewById(R.id.rl_title_root);
        leftIcon = (ImageView) findViewById(R.id.iv_left);
        leftText = (TextView) findViewById(R.id.tv_left);
        rightIcon = (ImageView) findViewById(R.id.iv_right);
        rightText = (TextView) findViewById(R.id.tv_right);
        titleText = (TextView) findViewById(R.id.tv_title);

        twoTabLayout = (LinearLayout) findViewById(R.id.ll_twotab_root);
        leftTabLayout = (RelativeLayout) findViewById(R.id.rl_left_tab);
        leftTabText = (TextView) findViewById(R.id.tv_left_tab);
        leftBadge = (CircleNumBgNTextView) findViewById(R.id.left_num_tag);
        leftTabLine = findViewById(R.id.v_left_tab);
        rightTabLayout = (RelativeLayout) findViewById(R.id.rl_right_tab);
        rightTabText = (TextView) findViewById(R.id.tv_right_tab);
        rightBadge = (CircleNumBgNTextView) findViewById(R.id.right_num_tag);
        rightTabLine = findViewById(R.id.v_right_tab);
        rightList = (RecyclerView) findViewById(R.id.rv_right);
        leftList = (RecyclerView) findViewById(R.id.rv_left);
        noDataLayout = (LinearLayout) findViewById(R.id.ll_no_data_new);
        noDataIcon = (ImageView) findViewById(R.id.iv_no_data_new);
        noDataText1 = (TextView) findViewById(R.id.tv_no_data_one);
        noDataText2 = (TextView) findViewById(R.id.tv_no_data_two);
        noDataButton = (TextView) findViewById(R.id.tv_no_data_btn);
        // Prepares the empty state with one line of text and an icon, hidden until a load returns
        // nothing or fails.
        noDataText2.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.GONE);
        noDataText1.setText(context.getString(R.string.kong_no_class_one));
        noDataIcon.setImageResource(R.drawable.kong_wuneirong);

        //标题
        UiUtils.bindUserItemViews(leftText, null, leftIcon, R.drawable.fanhuijiantou,
                titleText, getString(R.string.basetxt_my_class812), rightText, null, rightIcon, 0,
                statusBar, AppState.statusBarHeight);
        statusBar.setBackgroundColor(UiUtils.defaultColor);
        titleBar.setBackgroundColor(UiUtils.defaultColor);

        UiUtils.bindNumberItemViews(leftTabText, getString(R.string.basetxt_in_the_class1212), leftBadge, null,
                rightTabText, getString(R.string.basetxt_class_class1112), rightBadge, null);

        // Selects the left tab and then hides the tab row, so the left list stays visible and the
        // user cannot switch to the right one.
        switchTab(true);
        twoTabLayout.setVisibility(View.GONE);

        leftList.setLayoutManager(new LinearLayoutManager(this));
        // There are two independent adapters. Only the left adapter receives items and a click
        // listener in this class.
        leftAdapter = new TeacherClassAdapter(this);
        leftList.setAdapter(leftAdapter);

        rightList.setLayoutManager(new LinearLayoutManager(this));
        rightAdapter = new TeacherClassAdapter(this);
        rightList.setAdapter(rightAdapter);
    }

    @Override
    public void initData2() {
        leftIcon.setOnClickListener(this);
        leftTabLayout.setOnClickListener(this);
        rightTabLayout.setOnClickListener(this);

        leftAdapter.setListener(new TeacherClassAdapter.OnClassClickListener() {
            @Override
            public void onClassClick(int position) {
                // The check is inverted compared with onClick: navigation happens only when the
                // click is not reported as fast.
                if (!ClickUtil.isFastClick(500)) {//大于0.5秒
                    // Passes the clicked adapter position, converted to a string, as the last
                    // argument.
                    PageNavigator.startTeacherClassDetail(context, "class", 0, "" + position);
                }
            }
        });
        presenter.setClassListListener(new ClassDetailPresenter.ClassListListener() {
            @Override
            public void onSuccess(List<LibTeacherClassList.DataBean> items) {
                hideProgress();
                // Null and an empty list both take the empty-state branch.
                if (items != null && items.size() > 0) {
                    noDataLayout.setVisibility(View.GONE);
                    leftText.setVisibility(View.VISIBLE);

                    // When the list has items, the empty state is hidden and the left title text
                    // is shown again.
                    leftAdapter.setItems(items);
                } else {
                    leftAdapter.setItems((List) null);

                    noDataLayout.setVisibility(View.VISIBLE);
                    // INVISIBLE rather than GONE keeps leftText's space, so the title bar layout
                    // does not shift.
                    leftText.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onFailed(String error) {
                // Failure clears the list and shows the empty state as an empty result does, and
                // also shows the error as a toast.
                hideProgress();
                ToastUtils.showToast(error);
                leftAdapter.setItems((List) null);

                noDataLayout.setVisibility(View.VISIBLE);
                leftText.setVisibility(View.INVISIBLE);
            }
        });
    }

    @Override
    public void initListener() {
        // The progress shown here is closed by hideProgress in both presenter callbacks bound in
        // initData2.
        showProgress(getString(R.string.basetxt_floading_tag1));

        // The result is delivered to the ClassListListener set in initData2.
        if (presenter != null) {
            presenter.loadClassList();
        }
    }

    @Override
    public void onClick(View v) {
        // Ignores a click that ClickUtil reports as falling within the 500 ms fast-click window.
        if (ClickUtil.isFastClick(500)) {//设置点击时间0.5秒
            return;
        }
        if (v == leftIcon) {//返回
            finish();
        } else if (v == leftTabLayout) {
            switchTab(true);
        } else if (v == rightTabLayout) {
            switchTab(false);
        }
    }

    /**
     * 模块切换
     *
     * @param isLeft 左边?
     */
    private void switchTab(boolean isLeft) {
        // The selected state styles each tab's text and underline. The hidden list uses INVISIBLE,
        // so both lists keep their layout space.
        if (isLeft) {
            leftTabText.setSelected(true);
            leftTabLine.setSelected(true);
            leftList.setVisibility(View.VISIBLE);

            rightTabText.setSelected(false);
            rightTabLine.setSelected(false);
            rightList.setVisibility(View.INVISIBLE);
        } else {
            leftTabText.setSelected(false);
            leftTabLine.setSelected(false);
            leftList.setVisibility(View.INVISIBLE);

            rightTabText.setSelected(true);
            rightTabLine.setSelected(true);
            rightList.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the presenter before the base class finishes destruction.
        if (presenter != null) {
            presenter.release();
        }
        super.onDestroy();
    }
}
