/*
 * Pages through the coin transaction records. refresh and loadMore move a shared page counter and
 * send it along with the token, and a flag fixed when the request is sent routes the reply to the
 * refresh or the load-more callback. Failures go through onFailed, which also rolls the counter
 * back.
 */
package com.talvalio.mine.presenter;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorlelor.base.AppConfig;
import com.dorlelor.utils.UserManager;
import com.dorlelor.views.view_common.RefreshRootLayout;
import com.talvalio.ApiRequests;
import com.melvolor.models.TranscationRecordModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 金币交易明细的分页加载。页码从 0 开始，加载更多失败时页码退回。
 */
public class TransactionRecordPresenter {

    public interface Callback {
        void onRefreshSuccess(List<TranscationRecordModel.DataBean> records);

        void onRefreshFailed(String msg);

        void onLoadMoreSuccess(List<TranscationRecordModel.DataBean> records);

        void onLoadMoreFailed(String msg);
    }

    private Callback callback;
    /**
     * Starts at 0 and is sent as the page parameter. For example, after refresh sets it to 0, two
     * loadMore calls ask for pages 1 and 2.
     */
    private int page;

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * 下拉刷新，从第一页开始。layout 是发起刷新的控件，结果由回调收起它。
     */
    public void refresh(RefreshRootLayout layout) {
        page = 0;
        request(true);
    }

    /**
     * 上拉加载下一页
     */
    public void loadMore(RefreshRootLayout layout) {
        // Incremented before the request, so request reads the new page; onFailed undoes the
        // increment if the load fails.
        page++;
        request(false);
    }

    private void request(final boolean refresh) {
        Map<String, String> map = new HashMap<>();
        map.put("token", UserManager.getInstance().getToken());
        map.put("page", String.valueOf(page));
        ApiRequests.getCoinDetail(map, new Response.Listener<TranscationRecordModel>() {
            @Override
            public void onResponse(TranscationRecordModel response) {
                if (response != null && response.getCode() == 0) {
                    // The callback is checked only after the reply is judged a success. Failures
                    // go to onFailed, which must adjust the page even when no callback is set.
                    if (callback == null) return;
                    if (refresh) {
                        callback.onRefreshSuccess(response.getData());
                    } else {
                        callback.onLoadMoreSuccess(response.getData());
                    }
                } else {
                    onFailed(refresh, response == null ? AppConfig.dataFailMessage : response.getMessage());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                onFailed(refresh, ApiRequests.getErrorMessage(error));
            }
        });
    }

    private void onFailed(boolean refresh, String msg) {
        // For example, page is 2, loadMore sends 3 and fails, and page returns to 2, so the next
        // loadMore asks for 3 again. The page > 0 check keeps the counter from going below 0 when
        // a refresh has reset it while a load-more was in flight.
        if (!refresh && page > 0) {
            page--;
        }
        // Checked after the rollback, so the counter stays correct even when no callback is set.
        if (callback == null) return;
        if (refresh) {
            callback.onRefreshFailed(msg);
        } else {
            callback.onLoadMoreFailed(msg);
        }
    }
}
