/*
 * Fetches the coin recharge goods and the user's coin balance, and creates coin recharge orders,
 * each through ApiRequests with a callback of its own. Every request builds its parameters from
 * the current login token. Both the success and the error listener read the callback field when
 * the reply arrives, not when the request is sent, so whichever callback is set at that moment
 * receives the result. The three request paths share nothing but the token, so they can run in any
 * order or at the same time.
 */
package com.talvalio.mine.presenter;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorlelor.base.AppConfig;
import com.dorlelor.utils.UserManager;
import com.talvalio.ApiRequests;
import com.melvolor.models.LibCoinGoods;
import com.melvolor.models.LibRecharge;
import com.melvolor.models.LibUserCoin;

import java.util.HashMap;
import java.util.Map;

/**
 * 金币页面数据：充值商品、用户金币余额和充值订单。cancel 方法丢弃对应请求之后到达的结果。
 */
public class CoinInfoLoader {

    public interface GoodsCallback {
        void onGoodsLoaded(LibCoinGoods.DataBean data);

        void onGoodsFailed(String msg);
    }

    public interface UserCoinCallback {
        void onUserCoinLoaded(LibUserCoin.DataBean userCoin);

        void onUserCoinFailed(String msg);
    }

    public interface RechargeCallback {
        void onRechargeCreated(LibRecharge.DataBean rechargeInfo);

        void onRechargeFailed(String msg);
    }

    /**
     * Null means the result of the matching request is dropped. The setters and the cancel methods
     * both write these fields, so a cancel also silences every later request of that kind until a
     * callback is set again.
     */
    private GoodsCallback goodsCallback;
    private UserCoinCallback userCoinCallback;
    private RechargeCallback rechargeCallback;

    public void setGoodsCallback(GoodsCallback goodsCallback) {
        this.goodsCallback = goodsCallback;
    }

    public void setUserCoinCallback(UserCoinCallback userCoinCallback) {
        this.userCoinCallback = userCoinCallback;
    }

    public void setRechargeCallback(RechargeCallback rechargeCallback) {
        this.rechargeCallback = rechargeCallback;
    }

    /**
     * Returns a new mutable map on each call, so createRecharge can add goods_id without it
     * reaching other requests. The token is read from UserManager at call time, so a request sent
     * after a re-login carries the new token.
     */
    private Map<String, String> tokenParams() {
        Map<String, String> map = new HashMap<>();
        map.put("token", UserManager.getInstance().getToken());
        return map;
    }

    /**
     * 获取金币充值商品
     */
    public void loadCoinGoods() {
        ApiRequests.getCoinGoods(tokenParams(), new Response.Listener<LibCoinGoods>() {
            @Override
            public void onResponse(LibCoinGoods response) {
                // Checked before the reply is looked at, so a cancelled load ignores even a null
                // reply. A reply counts as success only when it is non-null and its code is 0. A
                // null reply reports AppConfig.dataFailMessage, and any other code passes the
                // server's message through.
                if (goodsCallback == null) return;
                if (response != null && response.getCode() == 0) {
                    goodsCallback.onGoodsLoaded(response.getData());
                } else {
                    goodsCallback.onGoodsFailed(response == null ? AppConfig.dataFailMessage : response.getMessage());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Transport failures go through ApiRequests.getErrorMessage, so onGoodsFailed gets
                // a single message string whether the server sent an error code or the request
                // never completed.
                if (goodsCallback != null) {
                    goodsCallback.onGoodsFailed(ApiRequests.getErrorMessage(error));
                }
            }
        });
    }

    /**
     * 获取用户金币余额
     */
    public void loadUserCoin() {
        ApiRequests.getUserCoinBalance(tokenParams(), new Response.Listener<LibUserCoin>() {
            @Override
            public void onResponse(LibUserCoin response) {
                if (userCoinCallback == null) return;
                if (response != null && response.getCode() == 0) {
                    userCoinCallback.onUserCoinLoaded(response.getData());
                } else {
                    userCoinCallback.onUserCoinFailed(response == null ? AppConfig.dataFailMessage : response.getMessage());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (userCoinCallback != null) {
                    userCoinCallback.onUserCoinFailed(ApiRequests.getErrorMessage(error));
                }
            }
        });
    }

    /**
     * 创建金币充值订单
     */
    public void createRecharge(String goodsId) {
        // goodsId is put in exactly as given, with no null or empty check; a rejected id reaches
        // the page only through onRechargeFailed.
        Map<String, String> map = tokenParams();
        map.put("goods_id", goodsId);
        ApiRequests.coinRecharge(map, new Response.Listener<LibRecharge>() {
            @Override
            public void onResponse(LibRecharge response) {
                if (rechargeCallback == null) return;
                if (response != null && response.getCode() == 0) {
                    rechargeCallback.onRechargeCreated(response.getData());
                } else {
                    rechargeCallback.onRechargeFailed(response == null ? AppConfig.dataFailMessage : response.getMessage());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (rechargeCallback != null) {
                    rechargeCallback.onRechargeFailed(ApiRequests.getErrorMessage(error));
                }
            }
        });
    }

    /**
     * Clears only the callback: the request keeps running, and the null check in its listener
     * discards the reply.
     */
    public void cancelGoods() {
        goodsCallback = null;
    }

    public void cancelUserCoin() {
        userCoinCallback = null;
    }

    public void cancelRecharge() {
        rechargeCallback = null;
    }
}
