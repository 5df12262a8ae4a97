/*
 * Sends the live-search screen's network requests: searches by name and by label, loads
 * recommended labels, and loads a price number. Each method puts the user's token from UserManager
 * into a parameter map, calls ApiRequests, and reports the result through a callback held in a
 * field. searchByName and searchByLabel share searchCallback and deliver the same result type, so
 * while both are in flight the callback cannot tell which request a list came from. In the search
 * and label methods, code 0 reaches onSuccess, a nonzero code gives the server message and a null
 * body gives AppConfig.dataFailMessage. loadPrice follows its own rules.
 */
package com.talvalio.live.presenter;

import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorlelor.base.AppConfig;
import com.dorlelor.utils.common.LogUtil;
import com.dorlelor.utils.UserManager;
import com.talvalio.ApiRequests;
import com.melvolor.models.LivePriceNumb;
import com.melvolor.models.LiveSearchResultModel;
import com.melvolor.models.RecommendLabelModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 直播搜索Presenter
 * 处理搜索、标签加载、价格数据等业务逻辑
 */
public class LiveSearchPresenter {

    /**
     * 搜索结果回调
     */
    public interface SearchCallback {
        void onSuccess(List<LiveSearchResultModel.DataBean> dataList);
        void onError(String msg);
    }

    /**
     * 标签数据回调
     */
    public interface LabelCallback {
        void onSuccess(List<RecommendLabelModel.DataBean> dataList);
        void onError(String msg);
    }

    /**
     * 价格数据回调
     */
    public interface PriceCallback {
        /**
         * priceNum is the data bean's price_num value as returned, with no range check.
         */
        void onSuccess(int priceNum);
        void onError(String msg);
    }

    // ========== 搜索结果 ==========

    private SearchCallback searchCallback;

    /**
     * Shared by both search methods. Register it before searching, because a field that is null
     * when the response arrives drops the result.
     */
    public void setSearchCallback(SearchCallback callback) {
        this.searchCallback = callback;
    }

    /**
     * 使用直播名进行搜索
     */
    public void searchByName(String search) {
        Map<String, String> map = new HashMap<>();
        map.put("token", UserManager.getInstance().getToken());
        // The query goes into the map as given, with no empty or null check here.
        map.put("name_content", search);
        ApiRequests.searchLiveByKeyword(map, new Response.Listener<LiveSearchResultModel>() {
            @Override
            public void onResponse(LiveSearchResultModel response) {
                if (response != null) {
                    if (response.getCode() == 0) {
                        if (searchCallback != null) {
                            searchCallback.onSuccess(response.getData());
                        }
                    } else {
                        if (searchCallback != null) {
                            searchCallback.onError(response.getMessage());
                        }
                    }
                } else {
                    if (searchCallback != null) {
                        searchCallback.onError(AppConfig.dataFailMessage);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // NoConnectionError maps to AppConfig.networkErrorMessage; every other VolleyError
                // maps to AppConfig.dataErrorMessage.
                LogUtil.log("tag", "volleyError:" + error);
                if (error instanceof NoConnectionError) {
                    if (searchCallback != null) {
                        searchCallback.onError(AppConfig.networkErrorMessage);
                    }
                } else {
                    if (searchCallback != null) {
                        searchCallback.onError(AppConfig.dataErrorMessage);
                    }
                }
            }
        });
    }

    /**
     * 通过直播标签进行搜索
     */
    public void searchByLabel(String labelId) {
        Map<String, String> map = new HashMap<>();
        map.put("token", UserManager.getInstance().getToken());
        // A label search sends only label_id and the token. Its results reach the same callback
        // and the same onSuccess as a name search.
        map.put("label_id", labelId);
        ApiRequests.searchLiveByLabel(map, new Response.Listener<LiveSearchResultModel>() {
            @Override
            public void onResponse(LiveSearchResultModel response) {
                if (response != null) {
                    if (response.getCode() == 0) {
                        if (searchCallback != null) {
                            searchCallback.onSuccess(response.getData());
                        }
                    } else {
                        if (searchCallback != null) {
                            searchCallback.onError(response.getMessage());
                        }
                    }
                } else {
                    if (searchCallback != null) {
                        searchCallback.onError(AppConfig.dataFailMessage);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LogUtil.log("tag", "volleyError:" + error);
                if (error instanceof NoConnectionError) {
                    if (searchCallback != null) {
                        searchCallback.onError(AppConfig.networkErrorMessage);
                    }
                } else {
                    if (searchCallback != null) {
                        searchCallback.onError(AppConfig.dataErrorMessage);
                    }
                }
            }
        });
    }

    // ========== 标签加载 ==========

    private LabelCallback labelCallback;

    public void setLabelCallback(LabelCallback callback) {
        this.labelCallback = callback;
    }

    /**
     * 获取标签数据
     */
    public void loadLabels() {
        Map<String, String> map = new HashMap<>();
        map.put("token", UserManager.getInstance().getToken());
        // Labels need only the token; on code 0 the list is handed to labelCallback as returned.
        ApiRequests.getRecommendLabels(map, new Response.Listener<RecommendLabelModel>() {
            @Override
            public void onResponse(RecommendLabelModel response) {
                if (response != null) {
                    if (response.getCode() == 0) {
                        if (labelCallback != null) {
                            labelCallback.onSuccess(response.getData());
                        }
                    } else {
                        if (labelCallback != null) {
                            labelCallback.onError(response.getMessage());
                        }
                    }
                } else {
                    if (labelCallback != null) {
                        labelCallback.onError(AppConfig.dataFailMessage);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LogUtil.log("tag", "volleyError:" + error);
                if (error instanceof NoConnectionError) {
                    if (labelCallback != null) {
                        labelCallback.onError(AppConfig.networkErrorMessage);
                    }
                } else {
                    if (labelCallback != null) {
                        labelCallback.onError(AppConfig.dataErrorMessage);
                    }
                }
            }
        });
    }

    // ========== 价格数据 ==========

    private PriceCallback priceCallback;

    public void setPriceCallback(PriceCallback callback) {
        this.priceCallback = callback;
    }

    /**
     * Loads a single price number. Unlike the other loaders it never checks the response code, so
     * any non-null body with a non-null data bean counts as success. A null data bean yields
     * AppConfig.dataEmptyMessage.
     */
    public void loadPrice() {
        Map<String, String> map = new HashMap<>();
        map.put("token", UserManager.getInstance().getToken());
        ApiRequests.getLivePriceNumb(map, new Response.Listener<LivePriceNumb>() {
            @Override
            public void onResponse(LivePriceNumb response) {
                if (response != null) {
                    LivePriceNumb.DataBean dataBean = response.getData();
                    // Example: a body whose data bean is null reports AppConfig.dataEmptyMessage,
                    // while a null body reports AppConfig.dataFailMessage, so the two messages
                    // separate an empty reply from a missing one.
                    if (dataBean != null) {
                        if (priceCallback != null) {
                            priceCallback.onSuccess(dataBean.getPrice_num());
                        }
                    } else {
                        if (priceCallback != null) {
                            priceCallback.onError(AppConfig.dataEmptyMessage);
                        }
                    }
                } else {
                    if (priceCallback != null) {
                        priceCallback.onError(AppConfig.dataFailMessage);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Errors here are not logged, and the message comes from
                // ApiRequests.getErrorMessage instead of the NoConnectionError split used by the
                // other loaders.
                if (priceCallback != null) {
                    priceCallback.onError(ApiRequests.getErrorMessage(error));
                }
            }
        });
    }
}
