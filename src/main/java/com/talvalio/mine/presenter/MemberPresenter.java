/*
 * Loads the VIP goods list and the user's remaining VIP time, and creates VIP recharge orders,
 * each through ApiRequests with a listener of its own. Every request sends the current login
 * token, and createOrder also sends goods_id. Each reply is judged the same way: non-null with
 * code 0 is success, and anything else sends the listener a message. Listeners are looked up when
 * the reply arrives, so replacing one before then redirects the result. release clears all three
 * listeners together, so a page that wants to stop only one kind must call that setter with null
 * instead.
 */
package com.talvalio.mine.presenter;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorlelor.base.AppConfig;
import com.dorlelor.cm.models.LibVIPGoods;
import com.dorlelor.utils.UserManager;
import com.melvolor.models.LibRecharge;
import com.melvolor.models.VipSurplusModel;
import com.talvalio.ApiRequests;

import java.util.HashMap;
import java.util.Map;

/**
 * 会员中心数据：会员商品、用户剩余会员时间和会员充值订单。release 之后到达的结果被丢弃。
 */
public class MemberPresenter {

    public interface OnVipGoodsListener {
        void onSuccess(LibVIPGoods.DataBean dataBean);

        void onFail(String msg);
    }

    public interface OnCreateOrderListener {
        void onSuccess(LibRecharge.DataBean rdata);

        void onFail(String msg);
    }

    public interface OnVipSurplusListener {
        void onSuccess(VipSurplusModel.DataBean vipSurplusModel);

        void onFail(String msg);
    }

    private OnVipGoodsListener vipGoodsListener;
    private OnCreateOrderListener createOrderListener;
    private OnVipSurplusListener vipSurplusListener;

    public void setOnVipGoodsListener(OnVipGoodsListener listener) {
        vipGoodsListener = listener;
    }

    public void setOnCreateOrderListener(OnCreateOrderListener listener) {
        createOrderListener = listener;
    }

    public void setOnVipSurplusListener(OnVipSurplusListener listener) {
        vipSurplusListener = listener;
    }

    /**
     * Builds a new map for each request, so the goods_id that createOrder adds stays out of the
     * other requests.
     */
    private Map<String, String> tokenParams() {
        Map<String, String> map = new HashMap<>();
        map.put("token", UserManager.getInstance().getToken());
        return map;
    }

    /**
     * 获取会员商品
     */
    public void requestVipGoods() {
        ApiRequests.getVipGoodsList(tokenParams(), new Response.Listener<LibVIPGoods>() {
            @Override
            public void onResponse(LibVIPGoods response) {
                // A null reply gives AppConfig.dataFailMessage, and a non-zero code gives the
                // server's message. For example, a reply with code 1 and message m calls
                // onFail(m).
                if (vipGoodsListener == null) return;
                if (response != null && response.getCode() == 0) {
                    vipGoodsListener.onSuccess(response.getData());
                } else {
                    vipGoodsListener.onFail(response == null ? AppConfig.dataFailMessage : response.getMessage());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Any VolleyError is turned into a single string by ApiRequests.getErrorMessage,
                // so onFail cannot tell a transport failure from a server refusal.
                if (vipGoodsListener != null) {
                    vipGoodsListener.onFail(ApiRequests.getErrorMessage(error));
                }
            }
        });
    }

    /**
     * 获取用户剩余会员时间
     */
    public void requestVipSurplus() {
        ApiRequests.getVipSurplusTime(tokenParams(), new Response.Listener<VipSurplusModel>() {
            @Override
            public void onResponse(VipSurplusModel response) {
                if (vipSurplusListener == null) return;
                if (response != null && response.getCode() == 0) {
                    vipSurplusListener.onSuccess(response.getData());
                } else {
                    vipSurplusListener.onFail(response == null ? AppConfig.dataFailMessage : response.getMessage());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (vipSurplusListener != null) {
                    vipSurplusListener.onFail(ApiRequests.getErrorMessage(error));
                }
            }
        });
    }

    /**
     * 创建会员充值订单
     */
    public void createOrder(String goodsId) {
        Map<String, String> map = tokenParams();
        map.put("goods_id", goodsId);
        // The order reply uses LibRecharge, the same model as the coin order in CoinInfoLoader,
        // and only its data part reaches onSuccess.
        ApiRequests.vipRecharge(map, new Response.Listener<LibRecharge>() {
            @Override
            public void onResponse(LibRecharge response) {
                if (createOrderListener == null) return;
                if (response != null && response.getCode() == 0) {
                    createOrderListener.onSuccess(response.getData());
                } else {
                    createOrderListener.onFail(response == null ? AppConfig.dataFailMessage : response.getMessage());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (createOrderListener != null) {
                    createOrderListener.onFail(ApiRequests.getErrorMessage(error));
                }
            }
        });
    }

    /**
     * Clears the listeners only. Requests already sent still complete, and the listeners must be
     * set again before any later results are delivered.
     */
    public void release() {
        vipGoodsListener = null;
        createOrderListener = null;
        vipSurplusListener = null;
    }
}
