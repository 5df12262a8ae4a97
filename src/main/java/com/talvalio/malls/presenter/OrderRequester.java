/*
 * Sends the order requests through ApiRequests and reports each result to a listener the caller
 * registers: creating an order, cancelling, querying logistics, a paged order list and the payment
 * check before confirming. Each response is sorted in the same way: null gives
 * AppConfig.dataFailMessage, a non-zero code gives the server message, and a Volley error gives a
 * fixed or derived error message. addOrder adds an empty-data case and a restricted case for code
 * 3. The list calls map the tab label to a numeric status and share page, lastPage and two busy
 * flags, with the same reset, advance and rollback rules as GoodsRequester. Listener fields are
 * read only when a response arrives, and a null listener drops the result.
 */
package com.talvalio.malls.presenter;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorlelor.base.AppConfig;
import com.dorlelor.utils.ClickUtil;
import com.dorlelor.utils.UserManager;
import com.dorlelor.utils.common.LogUtil;
import com.dorlelor.views.view_common.RefreshRootLayout;
import com.talvalio.ApiRequests;
import com.talvalio.R;
import com.quanebex.baselibray.models.BaseNetModel;
import com.melvolor.models.LibAddShopOrder;
import com.melvolor.models.LogisticsModel;
import com.melvolor.models.MyOrderModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 订单请求器
 */
public class OrderRequester {
    private AddOrderListener addOrderListener;
    private CancelListener cancelListener;
    private OrderListListener orderListListener;
    private OrderActionListener actionListener;
    private LogisticsListener logisticsListener;
    /**
     * Zero-based page of the last order-list request; loadOrderList sets it to 0 and
     * loadMoreOrders advances it.
     */
    private int page;
    /**
     * Saved before each load-more so a failure can restore page.
     */
    private int lastPage;
    /**
     * Either flag being true makes both list methods stop the layout's indicator and return
     * without sending a request.
     */
    private boolean loading, loadingMore;

    public void setAddOrderListener(AddOrderListener addOrderListener) {
        this.addOrderListener = addOrderListener;
    }

    /**
     * 添加订单
     *
     * @param goods   商品列表
     * @param address 收货地址ID
     * @param info    留言
     */
    public void addOrder(String goods, String address, String info) {
        // goods and address are sent as given under goods_list and address_id; no check or
        // encoding happens here.
        Map<String, String> params = new HashMap<>();
        params.put("token", UserManager.getInstance().getToken());
        params.put("goods_list", goods);
        params.put("address_id", address);
        params.put("remark", info);
        ApiRequests.addOrder(params, new Response.Listener<LibAddShopOrder>() {
            @Override
            public void onResponse(LibAddShopOrder response) {
                handleResponse(response);
            }

            public void handleResponse(LibAddShopOrder response) {
                if (response != null) {
                    // Code 0 is a success only when data is present; a 0 with null data reports
                    // AppConfig.dataEmptyMessage, code 3 goes to onRestricted with the server
                    // message, and any other code goes to onError.
                    if (response.getCode() == 0) {
                        LibAddShopOrder.DataBean data = response.getData();
                        if (data != null) {
                            if (addOrderListener != null) {
                                addOrderListener.onSuccess(data);
                            }
                        } else {
                            if (addOrderListener != null) {
                                addOrderListener.onError(AppConfig.dataEmptyMessage);
                            }
                        }
                    } else if (response.getCode() == 3) {
                        if (addOrderListener != null) {
                            addOrderListener.onRestricted(response.getMessage());
                        }
                    } else {
                        if (addOrderListener != null) {
                            addOrderListener.onError(response.getMessage());
                        }
                    }
                } else {
                    if (addOrderListener != null) {
                        addOrderListener.onError(AppConfig.dataFailMessage);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (addOrderListener != null) {
                    // The error text comes from ApiRequests.getErrorMessage for the Volley error;
                    // the log line only records the raw message.
                    addOrderListener.onError(ApiRequests.getErrorMessage(volleyError));
                }
                LogUtil.print("tag", "volleyError:" + volleyError.getMessage());
            }
        });
    }

    public void setCancelListener(CancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    /**
     * 取消订单
     */
    public void cancelOrder(String orderNo) {
        // Cancelling is sent through ApiRequests.finishOrder with the order number as "order_no";
        // the listener is told only success or a message.
        Map<String, String> params = new HashMap<>();
        params.put("token", UserManager.getInstance().getToken());
        params.put("order_no", orderNo);
        ApiRequests.finishOrder(params, new Response.Listener<BaseNetModel>() {
            @Override
            public void onResponse(BaseNetModel response) {
                handleResponse(response);
            }

            public void handleResponse(BaseNetModel response) {
                if (response != null) {
                    if (response.getCode() == 0) {
                        if (cancelListener != null) {
                            cancelListener.onSuccess();
                        }
                    } else {
                        if (cancelListener != null) {
                            cancelListener.onError(response.getMessage());
                        }
                    }
                } else {
                    if (cancelListener != null) {
                        cancelListener.onError(AppConfig.dataFailMessage);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (cancelListener != null) {
                    cancelListener.onError(AppConfig.dataErrorMessage);
                }
                LogUtil.print("tag", "volleyError:" + volleyError.getMessage());
            }
        });
    }

    public void setOrderListListener(OrderListListener orderListListener) {
        this.orderListListener = orderListListener;
    }

    /**
     * 查询物流信息
     *
     * @param companyId 配送公司ID
     * @param expressNo 物流单号
     */
    public void queryLogistics(String companyId, String expressNo) {
        // The courier company id and tracking number are sent as express_company_id and
        // express_no; there is no busy guard, so overlapping queries each call back.
        Map<String, String> params = new HashMap<>();
        params.put("token", UserManager.getInstance().getToken());
        params.put("express_company_id", companyId);
        params.put("express_no", expressNo);
        ApiRequests.queryLogistics(params, new Response.Listener<LogisticsModel>() {
            @Override
            public void onResponse(LogisticsModel response) {
                handleResponse(response);
            }

            public void handleResponse(LogisticsModel response) {
                if (response != null) {
                    if (response.getCode() == 0) {
                        if (logisticsListener != null) {
                            logisticsListener.onSuccess(response.getData());
                        }
                    } else {
                        if (logisticsListener != null) {
                            logisticsListener.onError(response.getMessage());
                        }
                    }
                } else {
                    if (logisticsListener != null) {
                        logisticsListener.onError(AppConfig.dataFailMessage);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // No log line is written on this path; only the listener sees the failure.
                if (logisticsListener != null) {
                    logisticsListener.onError(ApiRequests.getErrorMessage(volleyError));
                }
            }
        });
    }

    /**
     * 加载订单列表
     *
     * @param tabName       tab名称
     * @param refreshLayout 刷新视图
     */
    public void loadOrderList(String tabName, RefreshRootLayout refreshLayout) {
        // While a list request is in flight, the new refresh is refused and its spinner stopped,
        // so the layout is not left spinning with no callback to come.
        if (loading || loadingMore) {
            if (refreshLayout != null) {
                refreshLayout.stopRefresh();
            }
            return;
        }
        loading = true;
        // A refresh always restarts at page 0, so a later load-more asks for page 1.
        page = 0;
        // Stays -1 when tabName matches none of the five tab strings compared by
        // ClickUtil.isSameStatus.
        int statusId = -1;
        // Tab labels are compared with string resources read through AppConfig.context; in order
        // they give 0 to 4, for example the completed tab sends status_id "3".
        if (ClickUtil.isSameStatus(tabName, AppConfig.context.getResources().getString(R.string.basetxt_pending_payment159))) {//待付款
            statusId = 0;
        } else if (ClickUtil.isSameStatus(tabName, AppConfig.context.getResources().getString(R.string.basetxt_already_paid129))) {//已付款
            statusId = 1;
        } else if (ClickUtil.isSameStatus(tabName, AppConfig.context.getResources().getString(R.string.basetxt_goods_teceived209))) {//已收货
            statusId = 2;
        } else if (ClickUtil.isSameStatus(tabName, AppConfig.context.getResources().getString(R.string.basetxt_completed99))) {//已完成
            statusId = 3;
        } else if (ClickUtil.isSameStatus(tabName, AppConfig.context.getResources().getString(R.string.order_invalid_tab))) {//已失效
            statusId = 4;
        }
        Map<String, String> params = new HashMap<>();
        params.put("token", UserManager.getInstance().getToken());
        params.put("status_id", String.valueOf(statusId));
        params.put("page", String.valueOf(page));
        ApiRequests.getOrderList(params, new Response.Listener<MyOrderModel>() {
            @Override
            public void onResponse(MyOrderModel response) {
                handleResponse(response);
            }

            public void handleResponse(MyOrderModel response) {
                // Cleared before the listener runs so that a refresh started from the callback is
                // not refused as busy.
                loading = false;
                if (response != null) {
                    if (response.getCode() == 0) {
                        if (orderListListener != null) {
                            orderListListener.onLoaded(response.getData());
                        }
                    } else {
                        if (orderListListener != null) {
                            orderListListener.onError(response.getMessage());
                        }
                    }
                } else {
                    if (orderListListener != null) {
                        orderListListener.onError(AppConfig.dataFailMessage);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Network failures also clear the flag; without this every later refresh would be
                // refused.
                loading = false;
                if (orderListListener != null) {
                    orderListListener.onError(AppConfig.dataErrorMessage);
                }
                LogUtil.print("tag", "volleyError:" + volleyError.getMessage());
            }
        });
    }

    /**
     * 加载更多订单
     *
     * @param tabName       tab名称
     * @param refreshLayout 刷新视图
     */
    public void loadMoreOrders(String tabName, RefreshRootLayout refreshLayout) {
        // refreshLayout is used here without a null check, so a non-null layout is required even
        // though loadOrderList accepts null.
        if (loading || loadingMore) {
            refreshLayout.stopLoadMore();
            return;
        }
        loadingMore = true;
        // Example: with page at 1, lastPage becomes 1 and page 2 is requested; on any failure page
        // returns to 1 so the retry asks for page 2 again.
        lastPage = page;
        page++;
        // The status mapping repeats loadOrderList's, so both calls send the same status_id for a
        // given tab.
        int statusId = -1;

        if (ClickUtil.isSameStatus(tabName, AppConfig.context.getResources().getString(R.string.basetxt_pending_payment159))) {//待付款
            statusId = 0;
        } else if (ClickUtil.isSameStatus(tabName, AppConfig.context.getResources().getString(R.string.basetxt_already_paid129))) {//已付款
            statusId = 1;
        } else if (ClickUtil.isSameStatus(tabName, AppConfig.context.getResources().getString(R.string.basetxt_goods_teceived209))) {//已收货
            statusId = 2;
        } else if (ClickUtil.isSameStatus(tabName, AppConfig.context.getResources().getString(R.string.basetxt_completed99))) {//已完成
            statusId = 3;
        } else if (ClickUtil.isSameStatus(tabName, AppConfig.context.getResources().getString(R.string.order_invalid_tab))) {//已失效
            statusId = 4;
        }
        Map<String, String> params = new HashMap<>();
        params.put("token", UserManager.getInstance().getToken());
        params.put("status_id", String.valueOf(statusId));
        params.put("page", String.valueOf(page));
        ApiRequests.getOrderList(params, new Response.Listener<MyOrderModel>() {
            @Override
            public void onResponse(MyOrderModel response) {
                handleResponse(response);
            }

            public void handleResponse(MyOrderModel response) {
                loadingMore = false;
                if (response != null) {
                    if (response.getCode() == 0) {
                        if (orderListListener != null) {
                            orderListListener.onLoadMore(response.getData());
                        }
                    } else {
                        // A non-zero code rolls page back as well, treating the page as not
                        // loaded.
                        page = lastPage;
                        if (orderListListener != null) {
                            orderListListener.onLoadMoreError(response.getMessage());
                        }
                    }
                } else {
                    page = lastPage;
                    if (orderListListener != null) {
                        orderListListener.onLoadMoreError(AppConfig.dataFailMessage);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                loadingMore = false;
                // Rolling back here keeps page at the last page that loaded, so the next load-more
                // does not skip one.
                page = lastPage;
                if (orderListListener != null) {
                    orderListListener.onLoadMoreError(AppConfig.dataErrorMessage);
                }
                LogUtil.print("tag", "volleyError:" + volleyError.getMessage());
            }
        });
    }

    public void setActionListener(OrderActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * 校验订单，成功后回传订单参数
     *
     * @param orderNumber 订单编号
     */
    public void confirmOrder(String orderNumber, String orderTag, String orderId) {
        // Only the order number is sent to ApiRequests.checkOrderPay; the other two arguments stay
        // local and are handed back unchanged on success.
        Map<String, String> params = new HashMap<>();
        params.put("token", UserManager.getInstance().getToken());
        params.put("order_number", orderNumber);
        ApiRequests.checkOrderPay(params, new Response.Listener<BaseNetModel>() {
            @Override
            public void onResponse(BaseNetModel response) {
                handleResponse(response);
            }

            public void handleResponse(BaseNetModel response) {
                if (response != null) {
                    if (response.getCode() == 0) {
                        if (actionListener != null) {
                            // The three values come back in the order they were received, which
                            // lets the caller go on to its next step without keeping them itself.
                            actionListener.onConfirmed(orderNumber, orderTag, orderId);
                        }
                    } else {
                        if (actionListener != null) {
                            actionListener.onError(response.getMessage());
                        }
                    }
                } else {
                    if (actionListener != null) {
                        actionListener.onError(AppConfig.dataFailMessage);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                LogUtil.print("tag", "volleyError:" + volleyError);
                if (actionListener != null) {
                    // The error text is derived from the Volley error by
                    // ApiRequests.getErrorMessage.
                    actionListener.onError(ApiRequests.getErrorMessage(volleyError));
                }
            }
        });
    }

    public void setLogisticsListener(LogisticsListener logisticsListener) {
        this.logisticsListener = logisticsListener;
    }

    /**
     * onRestricted is called only for response code 3; every other failure goes to onError.
     */
    public interface AddOrderListener {
        void onSuccess(LibAddShopOrder.DataBean data);

        void onError(String msg);

        void onRestricted(String msg);
    }

    public interface CancelListener {
        void onSuccess();

        void onError(String msg);
    }

    /**
     * onLoaded and onError answer loadOrderList; onLoadMore and onLoadMoreError answer
     * loadMoreOrders.
     */
    public interface OrderListListener {
        void onLoaded(List<MyOrderModel.DataBean> data);

        void onError(String msg);

        void onLoadMore(List<MyOrderModel.DataBean> data);

        void onLoadMoreError(String msg);
    }

    /**
     * onConfirmed is called only after checkOrderPay returns code 0.
     */
    public interface OrderActionListener {
        void onConfirmed(String orderNumber, String orderTag, String orderId);

        void onError(String msg);
    }

    public interface LogisticsListener {
        void onSuccess(LogisticsModel.DataBean data);

        void onError(String msg);
    }
}
