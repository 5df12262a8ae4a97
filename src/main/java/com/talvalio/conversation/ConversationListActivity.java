/*
 * Shows a list of conversations fetched through ChatManager in a RecyclerView, with
 * pull-to-refresh at the top and paging started when the list is scrolled to its end. The base
 * activity's hooks set it up. initView creates the presenter, views and adapter. initListener
 * wires the presenter callbacks and scroll listeners and dereferences the presenter and adapter,
 * so it needs initView to have run first. initData2 starts the first refresh. A full load swaps
 * between the list and an empty-state layout, a paged load appends rows, and tapping a row opens a
 * chat with that row's user.
 */
package com.talvalio.conversation;

import android.content.Context;
import android.graphics.Color;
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
import com.dorlelor.utils.common.LogUtil;
import com.dorlelor.utils.common.ToastUtils;
import com.dorlelor.views.view_common.LineItemDecoration;
import com.dorlelor.views.view_common.RefreshRootLayout;
import com.talvalio.PageNavigator;
import com.talvalio.R;
import com.talvalio.conversation.adapter.ConversationAdapter;
import com.talvalio.conversation.presenter.ChatManager;
import com.melvolor.models.CustomerConversationList;

import java.util.List;

/**
 * 会话列表页
 */
public class ConversationListActivity extends BaseNActivity implements View.OnClickListener {
    //标题根布局
    LinearLayout titleRootLayout;

    //头部布局
    View statusBarView;
    RelativeLayout titleBarLayout;
    private ImageView leftImageView;
    TextView leftTextView;
    ImageView rightImageView;
    TextView rightTextView;
    TextView titleTextView;
    ImageView titleImageView;
    private RefreshRootLayout refreshLayout;

    private LinearLayout noDataLayout;
    ImageView noDataImageView;
    TextView noDataPrimaryText;
    TextView noDataSecondaryText;
    TextView noDataButton;
    private Context context;
    private ChatManager presenter;
    private RecyclerView conversationRecyclerView;
    private int scrollOffset;
    private ConversationAdapter conversationAdapter;
    /**
     * Stays true until initData2 has started the first refresh; onResume checks it and only
     * refreshes once it is false.
     */
    private boolean firstLoad = true;

    @Override
    public void initParams() {
        context = this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_conversation_list;
    }

    @Override
    public View getLayoutView() {
        return null;
    }

    @Override
    public void initView() {
        // Every listener registered in initListener uses this instance, so it must exist before
        // initListener runs.
        presenter = new ChatManager();

        //顶部控件
        titleRootLayout = findViewById(R.id.ll_title_root);
        statusBarView = findViewById(R.id.v_statusbar);
        titleBarLayout = findViewById(R.id.rl_title_root);
        leftImageView = findViewById(R.id.iv_left);
        leftTextView = findViewById(R.id.tv_left);
        rightImageView = findViewById(R.id.iv_right);
        rightTextView = findViewById(R.id.tv_right);
        titleTextView = findViewById(R.id.tv_title);
        titleImageView = findViewById(R.id.iv_title);
        refreshLayout = findViewById(R.id.rrl_root);
        // Only pull-to-refresh is enabled on the layout. Paging comes from the scroll-state
        // listener in initListener, and the layout's onLoadMore callback is left empty.
        refreshLayout.setPullLoadEnable(false);

        noDataLayout = findViewById(R.id.ll_no_data_new);
        noDataImageView = findViewById(R.id.iv_no_data_new);
        noDataPrimaryText = findViewById(R.id.tv_no_data_one);
        noDataSecondaryText = findViewById(R.id.tv_no_data_two);
        noDataButton = findViewById(R.id.tv_no_data_btn);
        // Both the button and the whole empty-state block start hidden; onGetSuccess shows the
        // block only when a load returns no rows.
        noDataButton.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.GONE);

        conversationRecyclerView = findViewById(R.id.rv_conversation_list);
        conversationRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        conversationAdapter = new ConversationAdapter(context);
        conversationRecyclerView.setAdapter(conversationAdapter);
        //设置分割线
        final LineItemDecoration divider = new LineItemDecoration(context, 0.5F, Color.parseColor("#EEEEEE"));
        conversationRecyclerView.addItemDecoration(divider);

        // Fills the title bar with the back icon on the left, the session-list title string in the
        // middle, and null text with resource 0 on the right; the status bar view and
        // AppState.globalIntD are passed along as well.
        UiUtils.bindUserItemViews(leftTextView,
                null,
                leftImageView,
                R.drawable.iv_back_n,
                titleTextView,
                getString(R.string.basetxt_session_list1212),
                rightTextView,
                null,
                rightImageView,
                0,
                statusBarView,
                AppState.globalIntD);
        // These run after bindUserItemViews, so they decide the final background of both bars.
        statusBarView.setBackgroundColor(UiUtils.defaultColor);
        titleBarLayout.setBackgroundColor(UiUtils.defaultColor);
    }

    @Override
    public void initListener() {
        // Only the back icon is routed to onClick; the other title views get no listener here.
        leftImageView.setOnClickListener(this);

        //监听recyclerView的滚动
        conversationRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Keeps a running sum of vertical scroll: dy is positive when content moves up and
                // negative when it moves down.
                scrollOffset += dy;
            }
        });

        refreshLayout.setOnLoadingListener(new RefreshRootLayout.RefreshListener() {
            @Override
            public void onRefresh() {
                // The layout is handed to refresh, and the spinner is also stopped by
                // finishRefresh in both onGetSuccess and onGetFail.
                if (presenter != null) {
                    presenter.refresh(refreshLayout);
                }
            }

            @Override
            public void onLoadMore() {

            }
        });

        conversationRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Asks for the next page only when all checks hold: the last adapter position is
                // visible, a last child exists, scrolling has just gone idle, and the list cannot
                // scroll further down. Example: with 20 rows and row 19 visible, 19 >= 19 passes.
                // With an empty adapter, findLastVisibleItemPosition gives -1 and -1 >= -1 also
                // passes, but childCount is 0 and getChildAt(-1) returns null, so no page is
                // requested.
                RecyclerView.Adapter adapter = recyclerView.getAdapter();
                //当前显示的最后一个item
                int lastPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                //所有的item的数量
                int totalCount = adapter.getItemCount();
                //在页面上当前所有显示的item数量
                int childCount = recyclerView.getChildCount();

                //最后一个item显示出来 并且 屏幕下拉停止 并且 没法再上拉
                if (lastPosition >= totalCount - 1 && recyclerView.getChildAt(childCount - 1) != null && newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollVertically(1)) {
                    //加载更多的数据
                    presenter.loadMore();
                }
            }
        });
        // Full loads report through onGetSuccess and onGetFail, and both end the refresh spinner.
        // Paged loads report through the two More callbacks and leave the current rows in place.
        presenter.setOnConversationListener(new ChatManager.OnConversationListener() {
            @Override
            public void onGetSuccess(List<CustomerConversationList.DataBean> conversationBeans) {
                refreshLayout.finishRefresh();
                // A null or empty result shows the empty-state block, hides the list and clears
                // the adapter, so old rows do not remain after a refresh that returned nothing.
                if (conversationBeans != null && conversationBeans.size() > 0) {
                    noDataLayout.setVisibility(View.GONE);
                    conversationRecyclerView.setVisibility(View.VISIBLE);
                    conversationAdapter.setData(conversationBeans);
                } else {
                    noDataLayout.setVisibility(View.VISIBLE);
                    conversationRecyclerView.setVisibility(View.GONE);
                    conversationAdapter.setData((List<CustomerConversationList.DataBean>) null);
                }
            }

            @Override
            public void onGetFail(String failMsg) {
                refreshLayout.finishRefresh();
                ToastUtils.show(failMsg);
            }

            @Override
            public void onGetMoreSuccess(List<CustomerConversationList.DataBean> conversationBeans) {
                // A null or empty page changes nothing; a non-empty page is added after the rows
                // already shown.
                if (conversationBeans != null && conversationBeans.size() > 0) {
                    conversationAdapter.appendData(conversationBeans);
                }
            }

            @Override
            public void onGetMoreFail(String failMsg) {
                // A failed page is only logged. The user sees no message, and scrolling to the end
                // again can request the page again.
                LogUtil.log("getMoreFail failMsg:" + failMsg);
            }
        });

        conversationAdapter.setConversationClickListener(new ConversationAdapter.ConversationClickListener() {
            @Override
            public void onConversationClick(CustomerConversationList.DataBean data, int position) {
                // The numeric user id is passed on as a string, together with the user name, the
                // caller tag "ConversationList" and 0.
                int userId = data.getUser_id();
                String userName = data.getUser_name();
                PageNavigator.toChatActivity(context, "ConversationList", 0, String.valueOf(userId), userName);
            }
        });
    }

    @Override
    public void initData2() {
        // autoRefresh starts the first load. firstLoad is cleared right after, so later onResume
        // calls issue their own refresh.
        refreshLayout.autoRefresh();
        firstLoad = false;
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Skipped while firstLoad is still true, which lasts until initData2 has run.
        if (presenter != null && !firstLoad) {
            presenter.refresh(refreshLayout);
        }
    }

    @Override
    public void onClick(View v) {
        // Taps that ClickUtil.isFastClick(500) reports as too quick are dropped. Otherwise a tap
        // on the back icon closes the page.
        if (!ClickUtil.isFastClick(500)) {
            if (v == leftImageView) {
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
