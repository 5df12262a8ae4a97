/*
 * Shows one tab of the user's orders in a refreshable list, with an empty-state panel when there
 * is nothing to show. newInstance stores the tab name in the arguments, and onViewCreated reads
 * it, builds the views and an OrderRequester, wires every callback in bindListeners and then calls
 * autoRefresh. A refresh goes to OrderRequester.loadOrderList, and its OrderListListener callbacks
 * swap between the list and the empty panel. Item actions from ShopGoodsAdapter go back through
 * the same requester: a successful cancel restarts the refresh, and a successful confirm opens
 * AddressNavigator. Scroll distance is tracked so that autoRefresh only reloads while the list
 * sits at its top.
 */
package com.talvalio.malls.order;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dorlelor.utils.ClickUtil;
import com.dorlelor.utils.common.ToastUtils;
import com.dorlelor.views.view_common.RefreshRootLayout;
import com.talvalio.R;
import com.talvalio.malls.AddressNavigator;
import com.talvalio.malls.adapter.ShopGoodsAdapter;
import com.talvalio.malls.presenter.OrderRequester;
import com.talvalio.malls.view.LogisticsDialog;
import com.melvolor.models.MyOrderModel;

import java.util.List;

/**
 * 我的订单Fragment
 */
public class OrderListFragment extends Fragment {

    private RefreshRootLayout refreshLayout;
    private RecyclerView recyclerView;

    private LinearLayout noDataLayout;
    ImageView ivNoData;
    TextView tvNoDataOne;
    TextView tvNoDataTwo;
    private TextView btnNoData;
    /**
     * Set in onAttach, which runs before onViewCreated, and used there and in the listeners for
     * strings, the adapter, the logistics dialog and navigation.
     */
    private Context context;
    private ShopGoodsAdapter adapter;
    /**
     * Built anew in each onViewCreated; it keeps the page and busy flags for this tab's list and
     * sends back list, cancel and confirm results.
     */
    private OrderRequester requester;
    /**
     * Order tab label passed to every list request; OrderRequester turns it into a status_id, and
     * stays null when the fragment has no arguments.
     */
    private String tabName;

    //scroll distance
    private int scrollOffset = 0;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * Inflates with no parent, which is why the InflateParams lint warning is suppressed; the view
     * is returned unattached for the fragment manager to add.
     */
    @SuppressLint("InflateParams")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.frag_my_order, null);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // newInstance always sets "tabName", but a fragment built another way has no bundle and
        // keeps tabName null.
        Bundle bundle = getArguments();
        if (bundle != null) {
            tabName = bundle.getString("tabName");
        }
        // Must come before bindListeners, which calls setOrderListListener and the other setters
        // on requester without a null check.
        requester = new OrderRequester();
        refreshLayout = (RefreshRootLayout) view.findViewById(R.id.rrl_order);
        recyclerView = (RecyclerView) view.findViewById(R.id.rv_order);
        noDataLayout = (LinearLayout) view.findViewById(R.id.ll_no_data_new);
        ivNoData = (ImageView) view.findViewById(R.id.iv_no_data_new);
        tvNoDataOne = (TextView) view.findViewById(R.id.tv_no_data_one);
        tvNoDataTwo = (TextView) view.findViewById(R.id.tv_no_data_two);
        btnNoData = (TextView) view.findViewById(R.id.tv_no_data_btn);
        // The empty panel is filled in once here and kept hidden; only onLoaded with no rows or
        // onError makes it visible.
        ivNoData.setImageResource(R.drawable.kong_wuneirong);
        tvNoDataOne.setText(context.getString(R.string.kong_no_order_one));
        tvNoDataTwo.setText(context.getString(R.string.kong_no_order_two));
        btnNoData.setVisibility(View.VISIBLE);
        noDataLayout.setVisibility(View.GONE);
        // Pull-to-load-more is switched off on the layout, so the list normally shows only what
        // the first page returns.
        refreshLayout.setPullLoadEnable(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ShopGoodsAdapter(context);
        recyclerView.setAdapter(adapter);
        // A new list starts at the top, so the offset starts again from 0.
        scrollOffset = 0;
        // Listeners are bound before autoRefresh so that the list callbacks are in place before
        // any request can answer.
        bindListeners();
        autoRefresh();
    }

    private void bindListeners() {
        refreshLayout.setOnLoadingListener(new RefreshRootLayout.RefreshListener() {
            @Override
            public void onRefresh() {
                if (requester != null) {
                    requester.loadOrderList(tabName, refreshLayout);
                }
            }

            @Override
            public void onLoadMore() {
                if (requester != null) {
                    requester.loadMoreOrders(tabName, refreshLayout);
                }
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Sums vertical deltas: scrolling down 300 px and back up 300 px returns to 0,
                // while scrolling down 300 px leaves 300, and then autoRefresh does nothing.
                scrollOffset += dy;
            }
        });
        requester.setOrderListListener(new OrderRequester.OrderListListener() {
            @Override
            public void onLoaded(List<MyOrderModel.DataBean> data) {
                // A null or empty list hides the RecyclerView, shows the empty panel and clears
                // the adapter; any other list replaces the adapter's data.
                refreshLayout.stopRefresh();
                if (data != null && data.size() > 0) {
                    recyclerView.setVisibility(View.VISIBLE);
                    noDataLayout.setVisibility(View.GONE);
                    adapter.setData(data);
                } else {
                    recyclerView.setVisibility(View.GONE);
                    noDataLayout.setVisibility(View.VISIBLE);
                    adapter.setData(null);
                }
            }

            @Override
            public void onError(String msg) {
                // Errors are not shown to the user; the list is cleared and the empty panel
                // appears, as for an empty result.
                refreshLayout.stopRefresh();
                recyclerView.setVisibility(View.GONE);
                noDataLayout.setVisibility(View.VISIBLE);
                adapter.setData(null);
            }

            @Override
            public void onLoadMore(List<MyOrderModel.DataBean> dataBeans) {
                // The load-more spinner is stopped even when dataBeans is null, and in that case
                // nothing is appended.
                refreshLayout.stopLoadMore();
                if (dataBeans != null) {
                    adapter.addData(dataBeans);
                }
            }

            @Override
            public void onLoadMoreError(String msg) {
                refreshLayout.stopLoadMore();
            }
        });
        requester.setCancelListener(new OrderRequester.CancelListener() {
            @Override
            public void onSuccess() {
                // Reloads the list after a cancel using the same startRefresh call that
                // autoRefresh makes, so the cancelled order's new state appears.
                refreshLayout.startRefresh();
            }

            @Override
            public void onError(String msg) {
                ToastUtils.show(msg);
            }
        });
        adapter.setItemListener(new ShopGoodsAdapter.ItemListener() {
            @Override
            public void onConfirm(String orderNum, String orderNo, String statusId) {
                if (requester != null) {
                    requester.confirmOrder(orderNum, orderNo, statusId);
                }
            }

            @Override
            public void onCancel(String orderNo) {
                if (requester != null) {
                    requester.cancelOrder(orderNo);
                }
            }

            @Override
            public void onViewLogistics(String orderNum, String orderNo, String statusId) {
                // A new dialog is built on each tap, from the three values the adapter reports for
                // that item.
                LogisticsDialog logisticsDialog = new LogisticsDialog(context, statusId, orderNo, orderNum);
                logisticsDialog.showDialog();
            }
        });
        requester.setActionListener(new OrderRequester.OrderActionListener() {
            @Override
            public void onConfirmed(String orderNum, String orderNo, String statusId) {
                int confirmWay = 0;
                // Opens the address step after the server check in OrderRequester.confirmOrder
                // succeeds, with "orderlist" as the source and confirmWay fixed at 0.
                AddressNavigator.open(context, "orderlist", orderNum, ClickUtil.formatText(orderNo), statusId, confirmWay);
            }

            @Override
            public void onError(String msg) {
                ToastUtils.showError(msg);
            }
        });
        btnNoData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks for which ClickUtil.isFastClick(500) returns true are ignored, so a quick
                // double tap does not navigate twice.
                if (!ClickUtil.isFastClick(500)) {
                    // SINGLE_TOP with CLEAR_TOP reuses an existing shop screen on the back stack
                    // and removes the activities above it; the host activity is then finished as
                    // well.
                    ARouter.getInstance().build("/jduo/MainShop").withFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP).navigation(context);
                    FragmentActivity activity = getActivity();
                    if (activity != null) {
                        activity.finish();
                    }
                }
            }
        });
    }

    public void autoRefresh() {
        // Does nothing before the views exist, while a refresh is running, or when the list has
        // been scrolled away from the top (scrollOffset above 0).
        if (refreshLayout != null && !refreshLayout.isRefreshing()) {
            if (scrollOffset <= 0) {
                refreshLayout.startRefresh();
            }
        }
    }

    /**
     * The tab name travels in the arguments bundle so that onViewCreated can read it again after
     * the fragment is recreated.
     */
    public static OrderListFragment newInstance(String tabName) {
        OrderListFragment fragment = new OrderListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("tabName", tabName);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Also reset in onViewCreated, so a view recreated while the fragment lives starts from 0.
        scrollOffset = 0;
    }
}
