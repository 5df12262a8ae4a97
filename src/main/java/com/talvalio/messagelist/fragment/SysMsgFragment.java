/*
 * Shows system notices in a refresh-only RecyclerView and opens a web page when a notice with a
 * jump URL is tapped. onViewCreated disables pull-to-load and builds the adapter and a spacing
 * decoration. setListeners then connects the layout's refresh request to
 * MessageListModel.loadSysMessages, whose SysMsgCallback replaces or clears the adapter's data.
 * autoRefresh runs after setup, on resume and when the fragment is shown again, but only while
 * scrollDistance puts the list near its top.
 */
package com.talvalio.messagelist.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorlelor.base.baseview.ListenerFragment;
import com.dorlelor.utils.common.DensityUtils;
import com.dorlelor.utils.common.ToastUtils;
import com.dorlelor.views.view_common.RefreshRootLayout;
import com.talvalio.PageNavigator;
import com.talvalio.R;
import com.talvalio.messagelist.adapter.SysMsgAdapter;
import com.talvalio.messagelist.model.MessageListModel;
import com.melvolor.models.SysMsgModel;

import java.util.List;

/**
 * 系统通知
 */
public class SysMsgFragment extends ListenerFragment {
    RefreshRootLayout refreshLayout;
    RecyclerView recyclerView;

    private Activity activity;
    private SysMsgAdapter adapter;
    /**
     * Bottom gap in pixels, converted from 10dp with DensityUtils; it stays 0 if no activity was
     * attached when the view was created.
     */
    private int itemSpacing;

    private MessageListModel messagePresenter;

    private int scrollDistance;

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.frag_sys_msg, null);
        v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        v.setBackgroundColor(Color.WHITE);

        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.activity = getActivity();
        if (activity != null) {
            itemSpacing = DensityUtils.dp2px(activity, 10.0f);
        }
        messagePresenter = new MessageListModel();

        refreshLayout = view.findViewById(R.id.rrl_root);
        recyclerView = view.findViewById(R.id.rv_content);

        // Load-more is turned off and its footer hidden; the listener's onLoadMore below is left
        // empty to match.
        refreshLayout.setPullLoadEnable(false);
        refreshLayout.hideFooter();

        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new SysMsgAdapter(activity);
        recyclerView.setAdapter(adapter);

        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);

                LinearLayoutManager manager = (LinearLayoutManager) parent.getLayoutManager();
                // Spacing applies only when the list holds two or more items, and then to every
                // item including the last. With one item there is no gap; with three items, each
                // gets itemSpacing below it.
                if (manager.getItemCount() > 1) {
                    outRect.bottom = itemSpacing;
                }
            }
        });

        setListeners();
        autoRefresh();
    }

    private void setListeners() {
        refreshLayout.setOnLoadingListener(new RefreshRootLayout.RefreshListener() {
            @Override
            public void onRefresh() {
                if (messagePresenter != null) {
                    messagePresenter.loadSysMessages();
                }
            }

            @Override
            public void onLoadMore() {
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Accumulates signed vertical scroll, which autoRefresh compares with its 5-pixel
                // threshold.
                scrollDistance += dy;
            }
        });

        messagePresenter.setSysMsgCallback(new MessageListModel.SysMsgCallback() {
            @Override
            public void onSuccess(List<SysMsgModel.DataBean> list) {
                refreshLayout.finishRefresh();
                // The list is passed straight to the adapter; this fragment has no empty-state
                // panel, so a null or empty list is left to SysMsgAdapter.
                adapter.setData(list);
            }

            @Override
            public void onFailure(String msg) {
                refreshLayout.finishRefresh();
                // A failed load clears the old notices rather than keeping them, then reports the
                // message through showError.
                adapter.setData(null);
                ToastUtils.showError(msg);
            }
        });

        adapter.setListener(new SysMsgAdapter.SysMsgListener() {
            @Override
            public void onItemClick(SysMsgModel.DataBean bean) {
                if (bean != null) {
                    String url = bean.getJump_url();
                    String title = bean.getNotice_subtitle();
                    // Notices without a jump URL do nothing when tapped; the subtitle becomes the
                    // web page title.
                    if (!TextUtils.isEmpty(url))
                        PageNavigator.startShowWeb(activity, "SysMsg", 0, title, url);
                }
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Showing a hidden fragment through hide/show transactions does not call onResume, so this
        // path covers re-display in that case.
        if (!hidden) {
            autoRefresh();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        autoRefresh();
    }

    // Refresh automatically only while the list has barely been scrolled
    public void autoRefresh() {
        // refreshLayout is null before onViewCreated, so early calls from onHiddenChanged or from
        // outside do nothing.
        if (refreshLayout != null && scrollDistance < 5) {
            refreshLayout.startRefresh();
        }
    }
}
