/*
 * Sends the shop's goods requests through ApiRequests and reports each result to a listener the
 * caller registers: a paged category list, goods detail, SKU options and a purchase check. Each
 * response is sorted in the same way: null gives AppConfig.dataFailMessage, a non-zero code gives
 * the server message, and a Volley error gives a fixed or derived error message. Listener fields
 * are read only when a response arrives, so a listener set before that moment still receives the
 * result, and one left null silently drops it. The list calls share page, lastPage and two busy
 * flags: loadGoodsList restarts at page 0, loadMoreGoods advances one page and rolls back on
 * failure, and cancelGoodsList clears the flags.
 */
package com.talvalio.malls.presenter;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorlelor.base.AppConfig;
import com.dorlelor.utils.UserManager;
import com.dorlelor.utils.common.LogUtil;
import com.dorlelor.utils.network.RequestManager2;
import com.talvalio.ApiRequests;
import com.melvolor.models.CheckBuyGoodsModel;
import com.melvolor.models.LibGoodsSku;
import com.melvolor.models.LibShopDetail;
import com.melvolor.models.MallHomeListModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商品请求器
 */
public class GoodsRequester {
    private GoodsListListener goodsListListener;
    private ShopDetailListener shopDetailListener;
    private SkuListener skuListener;
    private CheckBuyListener checkBuyListener;
    /**
     * Zero-based index of the list page last requested; loadGoodsList resets it, and loadMoreGoods
     * advances it by one.
     */
    private int page;
    /**
     * Page value saved before a load-more, so a failed or cancelled request can put page back.
     */
    private int lastPage;
    /**
     * At most one list request runs at a time; either flag being true makes both list calls return
     * without a request.
     */
    private boolean loading, loadingMore;

    public void setGoodsListListener(GoodsListListener goodsListListener) {
        this.goodsListListener = goodsListListener;
    }

    /**
     * 加载商品列表
     *
     * @param categoryId 分类ID
     */
    public void loadGoodsList(String categoryId) {
        // A busy call returns with no listener callback, so a caller's own progress indicator is
        // not stopped here.
        if (loading || loadingMore) {
            return;
        }
        loading = true;
        // A fresh load always asks for page 0, which drops any paging progress from earlier
        // load-more calls.
        page = 0;
        Map<String, String> params = new HashMap<>();
        params.put("token", UserManager.getInstance().getToken());
        params.put("category_id", categoryId);
        params.put("page", String.valueOf(page));
        ApiRequests.getGoodsList(params, new Response.Listener<MallHomeListModel>() {
            @Override
            public void onResponse(MallHomeListModel response) {
                handleResponse(response);
            }

            public void handleResponse(MallHomeListModel response) {
                // The flag is cleared before the listener runs, so the listener may start another
                // load from inside its callback.
                loading = false;
                if (response != null) {
                    if (response.getCode() == 0) {
                        if (goodsListListener != null) {
                            goodsListListener.onLoaded(response.getData());
                        }
                    } else {
                        if (goodsListListener != null) {
                            goodsListListener.onError(response.getMessage());
                        }
                    }
                } else {
                    if (goodsListListener != null) {
                        goodsListListener.onError(AppConfig.dataFailMessage);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Network failures also clear the flag; otherwise every later list call would
                // return at the busy check.
                loading = false;
                if (goodsListListener != null) {
                    goodsListListener.onError(AppConfig.dataErrorMessage);
                }
                LogUtil.print("tag", "volleyError:" + volleyError);
            }
        });
    }

    /**
     * 加载更多商品
     *
     * @param categoryId 分类ID
     *
     */
    public void loadMoreGoods(String categoryId) {
        // Blocks while a first-page load is still in flight, so a load-more cannot request page 1
        // before page 0 arrives.
        if (loading || loadingMore) {
            return;
        }
        loadingMore = true;
        // Example: with page at 2, lastPage becomes 2 and page 3 is requested; on failure page
        // returns to 2, so the next try asks for 3 again.
        lastPage = page;
        page++;
        Map<String, String> params = new HashMap<>();
        params.put("token", UserManager.getInstance().getToken());
        params.put("category_id", categoryId);
        params.put("page", String.valueOf(page));
        ApiRequests.getGoodsList(params, new Response.Listener<MallHomeListModel>() {
            @Override
            public void onResponse(MallHomeListModel response) {
                handleResponse(response);
            }

            public void handleResponse(MallHomeListModel response) {
                loadingMore = false;
                if (response != null) {
                    if (response.getCode() == 0) {
                        if (goodsListListener != null) {
                            goodsListListener.onLoadMore(response.getData());
                        }
                    } else {
                        // A non-zero code counts as a failed page, so page rolls back as well as
                        // reporting the server message.
                        page = lastPage;
                        if (goodsListListener != null) {
                            goodsListListener.onLoadMoreError(response.getMessage());
                        }
                    }
                } else {
                    page = lastPage;
                    if (goodsListListener != null) {
                        goodsListListener.onLoadMoreError(AppConfig.dataFailMessage);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                loadingMore = false;
                page = lastPage;
                if (goodsListListener != null) {
                    goodsListListener.onLoadMoreError(AppConfig.dataErrorMessage);
                }
                LogUtil.print("tag", "volleyError:" + volleyError);
            }
        });
    }

    /**
     * Cancels requests tagged "app_get_goods_list" through RequestManager2; if a load-more was
     * pending its page increment is undone, and both flags are cleared so the next list call is
     * not blocked.
     */
    public void cancelGoodsList() {
        String tag = "app_get_goods_list";
        RequestManager2.getInstance().cancelRequests(tag);
        if (loadingMore) {
            page = lastPage;
        }
        loading = false;
        loadingMore = false;
    }

    public void setShopDetailListener(ShopDetailListener shopDetailListener) {
        this.shopDetailListener = shopDetailListener;
    }

    /**
     * 获取商品详情
     *
     * @param goodsId 商品id
     */
    public void loadShopDetail(String goodsId) {
        // No busy flag guards detail requests, so overlapping calls each send a request and each
        // report to the same listener.
        Map<String, String> params = new HashMap<>();
        params.put("token", UserManager.getInstance().getToken());
        params.put("id", goodsId);
        ApiRequests.getGoodsDetail(params, new Response.Listener<LibShopDetail>() {
            @Override
            public void onResponse(LibShopDetail response) {
                handleResponse(response);
            }

            public void handleResponse(LibShopDetail response) {
                if (response != null) {
                    if (response.getCode() == 0) {
                        if (shopDetailListener != null) {
                            shopDetailListener.onSuccess(response.getData());
                        }
                    } else {
                        if (shopDetailListener != null) {
                            // Failures report a code as well as a text: the server's own code,
                            // AppConfig.errorCodeRequest for a null body, or the code ApiRequests
                            // derives from the Volley error.
                            shopDetailListener.onError(response.getCode(), response.getMessage());
                        }
                    }
                } else {
                    if (shopDetailListener != null) {
                        shopDetailListener.onError(AppConfig.errorCodeRequest, AppConfig.dataFailMessage);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                LogUtil.print("tag", "volleyError:" + volleyError.getMessage());
                if (shopDetailListener != null) {
                    shopDetailListener.onError(ApiRequests.getErrorCode(volleyError), ApiRequests.getErrorMessage(volleyError));
                }
            }
        });
    }

    /**
     * Cancels only requests under the "app_get_goods_detail" tag and leaves the list paging state
     * untouched.
     */
    public void cancelShopDetail() {
        String tag = "app_get_goods_detail";
        RequestManager2.getInstance().cancelRequests(tag);
    }

    public void setSkuListener(SkuListener skuListener) {
        this.skuListener = skuListener;
    }

    /**
     * 加载商品规格
     */
    public void loadGoodsSku(String goodsId) {
        // Like the detail call, this has no busy guard; the goods id is sent as "id".
        Map<String, String> params = new HashMap<>();
        params.put("token", UserManager.getInstance().getToken());
        params.put("id", goodsId);
        ApiRequests.getGoodsSku(params, new Response.Listener<LibGoodsSku>() {
            @Override
            public void onResponse(LibGoodsSku response) {
                handleResponse(response);
            }

            public void handleResponse(LibGoodsSku response) {
                if (response != null) {
                    if (response.getCode() == 0) {
                        if (skuListener != null) {
                            skuListener.onSuccess(response.getData());
                        }
                    } else {
                        if (skuListener != null) {
                            skuListener.onError(response.getMessage());
                        }
                    }
                } else {
                    if (skuListener != null) {
                        skuListener.onError(AppConfig.dataFailMessage);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Network errors give the fixed AppConfig.dataErrorMessage, not the message
                // derived from the Volley error.
                if (skuListener != null) {
                    skuListener.onError(AppConfig.dataErrorMessage);
                }
                LogUtil.print("tag", "volleyError:" + volleyError.getMessage());
            }
        });
    }

    public void setCheckBuyListener(CheckBuyListener checkBuyListener) {
        this.checkBuyListener = checkBuyListener;
    }

    /**
     * 检查能否购买
     *
     * @param goodsId 商品ID
     * @param number  购买数量
     */
    public void checkBuyGoods(String goodsId, String number) {
        // The quantity is passed as a string and sent unchanged as "amount"; this method does no
        // parsing or range check.
        Map<String, String> params = new HashMap<>();
        params.put("token", UserManager.getInstance().getToken());
        params.put("goods_id", goodsId);
        params.put("amount", number);
        ApiRequests.checkBuyGoods(params, new Response.Listener<CheckBuyGoodsModel>() {
            @Override
            public void onResponse(CheckBuyGoodsModel response) {
                handleResponse(response);
            }

            public void handleResponse(CheckBuyGoodsModel response) {
                if (response != null) {
                    if (response.getCode() == 0) {
                        if (checkBuyListener != null) {
                            checkBuyListener.onSuccess(response.getData());
                        }
                    } else {
                        if (checkBuyListener != null) {
                            checkBuyListener.onError(response.getMessage());
                        }
                    }
                } else {
                    if (checkBuyListener != null) {
                        checkBuyListener.onError(AppConfig.dataFailMessage);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                LogUtil.print("tag", "volleyError:" + volleyError);
                if (checkBuyListener != null) {
                    // Unlike the list and SKU calls, the error text here comes from
                    // ApiRequests.getErrorMessage for the Volley error.
                    checkBuyListener.onError(ApiRequests.getErrorMessage(volleyError));
                }
            }
        });
    }

    /**
     * onLoaded and onError answer loadGoodsList; onLoadMore and onLoadMoreError answer
     * loadMoreGoods.
     */
    public interface GoodsListListener {
        void onLoaded(List<MallHomeListModel.DataBean> data);

        void onError(String msg);

        void onLoadMore(List<MallHomeListModel.DataBean> data);

        void onLoadMoreError(String msg);
    }

    /**
     * onError receives a numeric code beside the message, which lets callers tell server codes
     * from request failures.
     */
    public interface ShopDetailListener {
        void onSuccess(LibShopDetail.DataBean data);

        void onError(int code, String msg);
    }

    public interface SkuListener {
        void onSuccess(List<LibGoodsSku.DataBean> data);

        void onError(String msg);
    }

    public interface CheckBuyListener {
        void onSuccess(CheckBuyGoodsModel.DataBean data);

        void onError(String msg);
    }
}
