/*
 * Adds load-more to a SwipeRefreshLayout. Pull-to-refresh arrives through the SwipeRefreshLayout
 * listener, while load-more comes from a scroll listener hooked onto the first RecyclerView or
 * AbsListView child after layout; both paths call the one OnLoadingListener. Three flags gate
 * load-more: loadEnabled switches it off, loadingMore blocks a second request until stopLoadMore,
 * finishLoadMore, setNoMoreData or init clears it, and loadAll stays set until a refresh or init
 * resets it.
 */
package com.dorlelor.views.view_common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * 刷新布局: pull down on the list inside to refresh; scrolling the list to its end asks for more.
 * The page stops each indicator when its data arrives. Load-more stays off once all is loaded.
 */
public class RefreshRootLayout extends SwipeRefreshLayout {

    public interface OnLoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    public interface RefreshListener extends OnLoadingListener {
    }

    private OnLoadingListener loadingListener;
    private boolean loadEnabled = true;
    private boolean loadingMore;
    private boolean loadAll;
    private View watchedList;

    public RefreshRootLayout(Context context) {
        this(context, null);
    }

    public RefreshRootLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A new refresh starts from the first page again, so load-more is allowed once
                // more.
                loadAll = false;
                if (loadingListener != null) {
                    loadingListener.onRefresh();
                }
            }
        });
    }

    public void setOnLoadingListener(OnLoadingListener listener) {
        this.loadingListener = listener;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Runs on every layout, and watchList returns at once when the list is already hooked, so
        // a list added later is still found.
        watchList();
    }

    /**
     * Hooks the scroll of the list inside (a RecyclerView or a ListView) once.
     */
    private void watchList() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Checked before the type tests, so a list that is already hooked never gets a second
            // listener.
            if (child == watchedList) {
                return;
            }
            if (child instanceof RecyclerView) {
                watchedList = child;
                ((RecyclerView) child).addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        // dy > 0 means the content moved up; together with canScrollVertically(1)
                        // being false, this fires only on reaching the bottom, not on scrolling
                        // back up.
                        if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                            loadMore();
                        }
                    }
                });
                return;
            }
            if (child instanceof AbsListView) {
                watchedList = child;
                ((AbsListView) child).setOnScrollListener(new AbsListView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(AbsListView view, int scrollState) {
                    }

                    @Override
                    public void onScroll(AbsListView view, int first, int visible, int total) {
                        // total > 0 keeps an empty list from asking for more; e.g. first 15,
                        // visible 5 and total 20 reach the end, and the canScrollVertically check
                        // also requires the last row to be fully in view.
                        if (total > 0 && first + visible >= total && !view.canScrollVertically(1)) {
                            loadMore();
                        }
                    }
                });
                return;
            }
        }
    }

    private void loadMore() {
        // Each condition blocks a request: load-more disabled, all data loaded, a request pending,
        // a refresh running, or no listener.
        if (loadEnabled && !loadAll && !loadingMore && !isRefreshing() && loadingListener != null) {
            loadingMore = true;
            loadingListener.onLoadMore();
        }
    }

    /**
     * Shows the indicator and asks the listener to refresh.
     */
    public void startRefresh() {
        // setRefreshing only shows the indicator and does not call the OnRefreshListener, so the
        // listener is called directly below.
        setRefreshing(true);
        loadAll = false;
        if (loadingListener != null) {
            loadingListener.onRefresh();
        } else {
            // a page may start its first refresh before it binds its listener (VipZoneActivity's
            // initData2 runs before its initListener): the listener is asked once it is bound
            post(() -> {
                if (loadingListener != null) {
                    loadingListener.onRefresh();
                }
            });
        }
    }

    public void autoRefresh() {
        startRefresh();
    }

    public void beginRefresh() {
        startRefresh();
    }

    /**
     * Shows the indicator only.
     */
    public void showLoading() {
        setRefreshing(true);
    }

    public void stopRefresh() {
        setRefreshing(false);
    }

    public void finishRefresh() {
        setRefreshing(false);
    }

    public void stopLoadMore() {
        loadingMore = false;
    }

    public void finishLoadMore() {
        loadingMore = false;
    }

    public void setNoMoreData() {
        loadingMore = false;
        loadAll = true;
    }

    public void setLoadAll(boolean loadAll) {
        this.loadAll = loadAll;
    }

    public void setPullLoadEnable(boolean enable) {
        this.loadEnabled = enable;
    }

    public void setPullRefreshEnable(boolean enable) {
        // Disabling the layout turns off the pull gesture; load-more is controlled separately.
        setEnabled(enable);
    }

    public void hideFooter() {
        loadEnabled = false;
    }

    /**
     * Back to the idle state: no indicator, nothing loading.
     */
    public void init() {
        // Clears refresh and load-more state but keeps loadEnabled as it was set.
        setRefreshing(false);
        loadingMore = false;
        loadAll = false;
    }

    public void initRefreshView() {
        init();
    }

    public void initRefreshHeader() {
        init();
    }
}
