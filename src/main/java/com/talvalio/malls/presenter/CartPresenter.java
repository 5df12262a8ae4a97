/*
 * Sends shopping cart requests through ApiRequests: change an item's amount, get the cart count,
 * add a product, and load the cart list. Each result goes to the callback registered for that
 * operation. Responses follow one rule: null gives AppConfig.dataFailMessage, code 0 gives the
 * success method, any other code gives the server message, and a transport error gives
 * AppConfig.dataErrorMessage. The amount change carries the row position and view holder through
 * its anonymous listeners and hands them back with the result, so the caller can update the row
 * that made the request. loadCartCount also sends a login flag derived from the token.
 */
package com.talvalio.malls.presenter;

import android.text.TextUtils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorlelor.base.AppConfig;
import com.dorlelor.utils.UserManager;
import com.dorlelor.utils.common.LogUtil;
import com.talvalio.ApiRequests;
import com.talvalio.malls.adapter.ShoppingCartAdapter;
import com.quanebex.baselibray.models.BaseNetModel;
import com.melvolor.models.CartsNumModel;
import com.melvolor.models.LibShoppingCarList;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**购物车业务*/
public class CartPresenter {

    /**
     * Each slot may be null, in which case that operation's result is dropped. A setter call
     * replaces the earlier callback.
     */
    private CartListCallback cartListListener;
    private CartActionCallback cartActionListener;
    private CartCountCallback cartCountListener;
    private CartItemCallback cartItemListener;

    //------------------改变购物车商品数量---------------
    public interface CartItemCallback {
        /**
         * latestCount is the server's cart_amount after the change; itemIndex and holderRef are
         * the values passed to updateCartItemAmount.
         */
        void onAmountUpdated(int latestCount, int itemIndex, ShoppingCartAdapter.CartViewHolder holderRef);
        /**
         * Receives the same row position and holder as the request, so the row can roll back the
         * amount it displayed.
         */
        void onAmountError(String errorMessage, int itemIndex, ShoppingCartAdapter.CartViewHolder holderRef);
    }

    public void setItemListener(CartItemCallback callback) {
        this.cartItemListener = callback;
    }

    /**
     * itemIndex and holderRef are final because the anonymous listeners capture them. They are
     * never sent to the server. model is sent as "sku", modelId as "sku_value", and the amount
     * goes as the caller's string.
     */
    public void updateCartItemAmount(String goodsId, String amountStr, final int itemIndex, final ShoppingCartAdapter.CartViewHolder holderRef, String model, String modelId) {
        Map<String, String> params = new HashMap<>();
        params.put("token", UserManager.getInstance().getToken());
        params.put("goods_id", goodsId);
        params.put("amount", amountStr);
        params.put("sku", model);
        params.put("sku_value", modelId);
        ApiRequests.changeCartAmount(params, new Response.Listener<CartsNumModel>() {
            @Override
            public void onResponse(CartsNumModel response) {
                handleResponse(response);
            }
            public void handleResponse(CartsNumModel data) {
                if (data != null) {
                    if (data.getCode() == 0) {
                        // On code 0 the new amount is read from data.getData().getCart_amount()
                        // and returned with the original row details.
                        if (null!=cartItemListener)
                            cartItemListener.onAmountUpdated(data.getData().getCart_amount(),itemIndex,holderRef);
                    } else {
                        if (null!=cartItemListener)
                            cartItemListener.onAmountError(data.getMessage(),itemIndex,holderRef);
                    }
                } else {
                    // A null parsed response still returns the row details, so the caller can find
                    // the row to reset.
                    if (null!=cartItemListener)
                        cartItemListener.onAmountError(AppConfig.dataFailMessage,itemIndex,holderRef);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // A transport error also returns the same position and holder, with
                // dataErrorMessage.
                if (null!=cartItemListener)
                    cartItemListener.onAmountError(AppConfig.dataErrorMessage,itemIndex,holderRef);
                LogUtil.log("tag", "修改商品数量失败 volleyError:" + volleyError);
            }
        });
    }

//-------------------------------------获取购物车中的商品种类数------------------------------------------------
    public interface CartCountCallback {
        void onCartNum(CartsNumModel.DataBean data);

        void onMessage(String data);
    }

    public void setCartCountListener(CartCountCallback callback) {
        this.cartCountListener = callback;
    }

    public void loadCartCount() {
        // The token is read once and used for both the "token" value and the login flag, so the
        // two always agree.
        String token = UserManager.getInstance().getToken();
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        // TextUtils.isEmpty treats both null and "" as empty. A null or empty token sends is_login
        // "0", and any other token sends "1". The token entry is still put even when it is null.
        if (TextUtils.isEmpty(token)) {
            params.put("is_login", "0");
        } else {
            params.put("is_login", "1");
        }
        ApiRequests.getCartAmount(params, new Response.Listener<CartsNumModel>() {
            @Override
            public void onResponse(CartsNumModel response) {
                handleResponse(response);
            }

            public void handleResponse(CartsNumModel data) {
                if (data != null) {
                    if (data.getCode() == 0) {
                        // Receives the whole count payload rather than a single number.
                        if (null!=cartCountListener)cartCountListener.onCartNum(data.getData());
                    } else {
                        if (null!=cartCountListener)cartCountListener.onMessage(data.getMessage());
                    }
                } else {
                    if (null!=cartCountListener)cartCountListener.onMessage(AppConfig.dataFailMessage);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (null!=cartCountListener)cartCountListener.onMessage(AppConfig.dataErrorMessage);
                LogUtil.log("tag", "获取购物车数量失败 volleyError:" + volleyError);
            }
        });
    }

    //---------------------加入购物车-------------------------

    public interface CartActionCallback {
        void onSuccess();

        void onMessage(String data);
    }

    public void setCartActionListener(CartActionCallback callback) {
        this.cartActionListener = callback;
    }

    /**
     * Uses the same goods, amount, sku and sku_value keys as updateCartItemAmount, but carries no
     * row details.
     */
    public void addToCart(String goodsId, String amount, String model, String modelId) {
        Map<String, String> params = new HashMap<>();
        params.put("token", UserManager.getInstance().getToken());
        params.put("goods_id", goodsId);
        params.put("amount", amount);
        params.put("sku", model);
        params.put("sku_value", modelId);
        ApiRequests.addCart(params, new Response.Listener<BaseNetModel>() {
            @Override
            public void onResponse(BaseNetModel response) {
                handleResponse(response);
            }

            public void handleResponse(BaseNetModel data) {
                if (data != null) {
                    if (data.getCode() == 0) {
                        // Success has no payload, so a caller that shows a cart count must ask for
                        // it again through loadCartCount.
                        if (null!=cartActionListener)cartActionListener.onSuccess();
                    } else {
                        if (null!=cartActionListener)cartActionListener.onMessage(data.getMessage());
                    }
                } else {
                    if (null!=cartActionListener)cartActionListener.onMessage(AppConfig.dataFailMessage);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (null!=cartActionListener)cartActionListener.onMessage(AppConfig.dataErrorMessage);
                LogUtil.log("tag", "volleyError:" + volleyError.getMessage());
            }
        });
    }

    //-------------------------------------获取购物车列表---------------------------------------------

    public interface CartListCallback {
        void onCartList(List<LibShoppingCarList.DataBean> data);

        void onMessage(String data);
    }

    public void setCartListListener(CartListCallback callback) {
        this.cartListListener = callback;
    }

    /**
     * The list request sends only the token.
     */
    public void loadCartList() {
        Map<String, String> params = new HashMap<>();
        params.put("token", UserManager.getInstance().getToken());
        ApiRequests.getCartList(params, new Response.Listener<LibShoppingCarList>() {
            @Override
            public void onResponse(LibShoppingCarList response) {
                handleResponse(response);
            }

            public void handleResponse(LibShoppingCarList data) {
                if (data != null) {
                    if (data.getCode() == 0) {
                        // The list is forwarded as returned and may be null or empty.
                        if (null!=cartListListener)cartListListener.onCartList(data.getData());
                    } else {
                        if (null!=cartListListener)cartListListener.onMessage(data.getMessage());
                    }
                } else {
                    if (null!=cartListListener)cartListListener.onMessage(AppConfig.dataFailMessage);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (null!=cartListListener)cartListListener.onMessage(AppConfig.dataErrorMessage);
                LogUtil.log("tag", "volleyError；" + volleyError.getMessage());
            }
        });
    }
}
