/*
 * Lists teacher messages and opens the correction page for a tapped message. onStart calls
 * autoRefresh each time the activity starts, and the refresh listener asks TeachMsgPresenter to
 * load messages. The presenter's callback either fills TeachHwAdapter and shows the list, or
 * clears the adapter and shows the empty layout. Load-more is disabled, so pull-to-refresh and
 * onStart are the only triggers.
 */
package com.talvalio.homework;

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
import com.dorlelor.views.view_common.RefreshRootLayout;
import com.talvalio.PageNavigator;
import com.talvalio.R;
import com.talvalio.homework.adapter.TeachHwAdapter;
import com.talvalio.messagelist.presenter.TeachMsgPresenter;
import com.melvolor.models.LibTeachMsgList;

import java.util.List;

/**
 * Description:    老师留言消息界面
 */
public class THWNotificationActivity extends BaseNActivity implements View.OnClickListener {
    /**
     * Set to this activity in initParams and used by the item-click listener to start the next
     * page.
     */
    private Context context;
    private TeachMsgPresenter presenter;
    private TeachHwAdapter adapter;

    private LinearLayout rootLayout;
    private LinearLayout titleRootLayout;
    private View statusBarView;
    private RelativeLayout titleLayout;
    private ImageView leftIcon;
    private TextView leftText;
    private ImageView rightIcon;
    private TextView rightText;
    private TextView titleText;

    private RecyclerView contentList;
    private RefreshRootLayout refreshLayout;
    private LinearLayout emptyLayout;
    private ImageView emptyIcon;
    private TextView emptyTextOne;
    private TextView emptyTextTwo;
    private TextView emptyTextButton;

    @Override
    public void initParams() {
        context = this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_hwnotification_t;
    }

    @Override
    public void initView() {
        presenter = new TeachMsgPresenter();
        rootLayout = (LinearLayout) findViewById(R.id.activity_hwnotification);
        titleRootLayout = (LinearLayout) findViewById(R.id.ll_title_root);
        statusBarView = findViewById(R.id.v_statusbar);
        titleLayout = (RelativeLayout) findViewById(R.id.rl_title_root);
        leftIcon = (ImageView) findViewById(R.id.iv_left);
        leftText = (TextView) findViewById(R.id.tv_left);
        rightIcon = (ImageView) findViewById(R.id.iv_right);
        rightText = (TextView) findViewById(R.id.tv_right);
        titleText = (TextView) findViewById(R.id.tv_title);

        contentList = (RecyclerView) findViewById(R.id.rv_content);
        refreshLayout = (RefreshRootLayout) findViewById(R.id.rrl_root);
        emptyLayout = (LinearLayout) findViewById(R.id.ll_no_data_new);
        emptyIcon = (ImageView) findViewById(R.id.iv_no_data_new);
        emptyTextOne = (TextView) findViewById(R.id.tv_no_data_one);
        emptyTextTwo = (TextView) findViewById(R.id.tv_no_data_two);
        emptyTextButton = (TextView) findViewById(R.id.tv_no_data_btn);
        // The empty layout starts hidden until a load returns nothing or fails.
        emptyLayout.setVisibility(View.GONE);

        // Only pull-to-refresh is used, and onLoadMore is left empty.
        refreshLayout.setPullLoadEnable(false);
        UiUtils.bindUserItemViews(leftText, null,
                leftIcon, R.drawable.fanhuijiantou, titleText, getString(R.string.basetxt_job_nocation1612), rightText,
                null, rightIcon, 0, statusBarView, AppState.statusBarHeight);

        statusBarView.setBackgroundColor(UiUtils.defaultColor);
        titleLayout.setBackgroundColor(UiUtils.defaultColor);

        contentList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new TeachHwAdapter(this);
        contentList.setAdapter(adapter);
    }

    @Override
    public void initListener() {
        leftIcon.setOnClickListener(this);
        // Taps are ignored when ClickUtil reports a fast click or the bean is null. Otherwise the
        // navigator gets the source tag "THWNotice", 0, and the work id made into a string by
        // String.valueOf, so 42 becomes "42".
        adapter.setClickListener(new TeachHwAdapter.TeachHwClickListener() {
            @Override
            public void onItemClick(LibTeachMsgList.DataBean dataBean) {
                if (ClickUtil.isFastClick(500)) {
                    return;
                }
                if (dataBean == null) {
                    return;
                }
                PageNavigator.startTeachCorrectsHW(context, "THWNotice", 0, String.valueOf(dataBean.getWork_id()));
            }
        });

        refreshLayout.setOnLoadingListener(new RefreshRootLayout.RefreshListener() {
            @Override
            public void onRefresh() {
                // Every refresh reloads the full message list; no paging state is kept.
                presenter.loadMessages();
            }

            @Override
            public void onLoadMore() {
            }
        });

        presenter.setMessagesCallback(new TeachMsgPresenter.MessagesCallback() {
            @Override
            public void onSuccess(List<LibTeachMsgList.DataBean> beanList) {
                // stopRefresh runs first, so the indicator ends whichever branch follows. A null
                // or empty list clears the adapter and shows the empty layout, and the cast fixes
                // which setData signature the null literal binds to.
                refreshLayout.stopRefresh();
                if (beanList != null && beanList.size() > 0) {
                    emptyLayout.setVisibility(View.GONE);
                    contentList.setVisibility(View.VISIBLE);
                    adapter.setData(beanList);
                } else {
                    emptyLayout.setVisibility(View.VISIBLE);
                    contentList.setVisibility(View.GONE);
                    adapter.setData((List<LibTeachMsgList.DataBean>) null);
                }
            }

            @Override
            public void onFail(String errMsg) {
                // Failure is handled like an empty result: the indicator is stopped, the adapter
                // is cleared and the empty layout is shown.
                refreshLayout.stopRefresh();
                emptyLayout.setVisibility(View.VISIBLE);
                contentList.setVisibility(View.GONE);
                adapter.setData((List<LibTeachMsgList.DataBean>) null);
            }
        });
    }

    /**
     * Refreshes on every start, not only the first, so the list is also reloaded when the activity
     * comes back into view. The null check skips the refresh while the field is still unset.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (refreshLayout != null) {
            refreshLayout.autoRefresh();
        }
    }


    /**
     * Returns early when ClickUtil.isFastClick(500) reports a fast click. Otherwise only the back
     * icon acts, and it closes the activity.
     */
    @Override
    public void onClick(View v) {
        if (ClickUtil.isFastClick(500)) {
            return;
        }
        if (v == leftIcon) {
            finish();
        }
    }

    @Override
    public View getLayoutView() {
        return null;
    }

    @Override
    public void initData2() {

    }
}
