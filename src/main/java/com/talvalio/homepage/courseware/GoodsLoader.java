/*
 * Loads shop data over Volley: the category list, the shop home block holding banner and
 * limited-sale items, and a paged goods list. Each load builds a parameter map starting with the
 * user token, sends it through ApiRequests, and reports through the matching callback interface.
 * Code 0 passes the data on, another code passes the server message, a null response passes
 * AppConfig.dataFailMessage, and a Volley error passes the text from ApiRequests.getErrorMessage.
 * A result is dropped if its callback is not set when the response arrives. refreshGoods restarts
 * at page 0 and loadMoreGoods moves one page ahead; the two share flags, so only one goods request
 * is in flight at a time.
 */
package com.talvalio.homepage.courseware;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorlelor.base.AppConfig;
import com.dorlelor.config.ProjectConfig;
import com.dorlelor.utils.UserManager;
import com.dorlelor.utils.common.LogUtil;
import com.talvalio.ApiRequests;
import com.dorlelor.cm.models.LibFragMainThird;
import com.melvolor.models.MainGoodsCategoryModel;
import com.melvolor.models.MainShopContentListModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoodsLoader {
    private CategoryCallback categoryCallback;
    private ThirdCallback thirdCallback;
    private ShopContentCallback shopCallback;

    /**
     * True from the start of a loadMoreGoods request until its response or error arrives.
     */
    private boolean loadingMore;
    /**
     * Page number sent with goods requests: 0 after refreshGoods, plus one for each loadMoreGoods.
     */
    private int page;
    /**
     * True while a refreshGoods request is pending. Together with loadingMore it rejects
     * overlapping goods requests.
     */
    private boolean refreshing;
    /**
     * Page before the last loadMoreGoods step, restored when that request fails.
     */
    private int previousPage;

    public void setCategoryCallback(CategoryCallback callback) {
        categoryCallback = callback;
    }

    /**
     * Fetches the goods category list; it sends only the token.
     */
    public void loadCategories() {
        Map<String, String> params = new HashMap<>();
        params.put("token", UserManager.getInstance().getToken());
        ApiRequests.getGoodsCategory(params, new Response.Listener<MainGoodsCategoryModel>() {
            @Override
            public void onResponse(MainGoodsCategoryModel response) {
                if (response != null) {
                    if (response.getCode() == 0) {
                        if (categoryCallback != null) {
                            categoryCallback.onCategoriesLoaded(response.getData());
                        }
                    } else {
                        if (categoryCallback != null) {
                            categoryCallback.onCategoryError(response.getMessage());
                        }
                    }
                } else {
                    if (categoryCallback != null) {
                        categoryCallback.onCategoryError(AppConfig.dataFailMessage);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LogUtil.log("tag", "volleyError:" + error);
                if (categoryCallback != null) {
                    categoryCallback.onCategoryError(ApiRequests.getErrorMessage(error));
                }
            }
        });
    }

    public void setThirdCallback(ThirdCallback callback) {
        thirdCallback = callback;
    }

    /**
     * Fetches the shop home block for the stored project id, which is sent as mechanism_id.
     */
    public void loadThirdData() {
        Map<String, String> params = new HashMap<>();
        params.put("token", UserManager.getInstance().getToken());
        params.put("mechanism_id", ProjectConfig.getInstance().getStoredProjectId());
        ApiRequests.getShopHome(params, new Response.Listener<LibFragMainThird>() {
            @Override
            public void onResponse(LibFragMainThird response) {
                if (response != null) {
                    if (response.getCode() == 0) {
                        if (thirdCallback != null) {
                            thirdCallback.onThirdLoaded(response.getData());
                        }
                    } else {
                        if (thirdCallback != null) {
                            thirdCallback.onThirdError(response.getMessage());
                        }
                    }
                } else {
                    if (thirdCallback != null) {
                        thirdCallback.onThirdError(AppConfig.dataFailMessage);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LogUtil.log("tag", "volleyError:" + error);
                if (thirdCallback != null) {
                    thirdCallback.onThirdError(ApiRequests.getErrorMessage(error));
                }
            }
        });
    }

    public void setShopCallback(ShopContentCallback callback) {
        shopCallback = callback;
    }

    public void refreshGoods(String categoryId, String subCategoryId, String sortType, String sortValue) {
        // A refresh asked for while any goods request is pending returns at once with no callback,
        // so the caller's list stays as it was.
        if (refreshing || loadingMore) {
            return;
        }
        refreshing = true;
        // Starting again from page 0 discards any paging progress, so later load-mores continue
        // from page 1.
        page = 0;

        Map<String, String> params = new HashMap<>();
        params.put("token", UserManager.getInstance().getToken());
        params.put("category_id", categoryId);
        params.put("page", String.valueOf(page));
        params.put("sub_category_id", subCategoryId);
        params.put("sort_type", sortType);
        params.put("sort_value", sortValue);
        ApiRequests.getShopContentList(params, new Response.Listener<MainShopContentListModel>() {
            @Override
            public void onResponse(MainShopContentListModel response) {
                // Cleared before dispatch, so the callback can start another goods request right
                // away.
                refreshing = false;
                if (response != null) {
                    if (response.getCode() == 0) {
                        if (shopCallback != null) {
                            shopCallback.onGoodsRefreshed(response.getData());
                        }
                    } else {
                        if (shopCallback != null) {
                            shopCallback.onRefreshError(response.getMessage());
                        }
                    }
                } else {
                    if (shopCallback != null) {
                        shopCallback.onRefreshError(AppConfig.dataFailMessage);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                refreshing = false;
                if (shopCallback != null) {
                    shopCallback.onRefreshError(ApiRequests.getErrorMessage(error));
                }
                LogUtil.log("tag", "volleyError:" + error);
            }
        });
    }

    public void loadMoreGoods(String categoryId, String subCategoryId, String sortType, String sortValue) {
        // Same single-request guard as refreshGoods; a refresh in progress also blocks paging.
        if (refreshing || loadingMore) {
            return;
        }
        loadingMore = true;
        // Example: after two successful load-mores page is 2. This call requests page 3; if it
        // fails, page goes back to 2, so the next attempt asks for page 3 again. A successful but
        // empty page still leaves page at 3.
        previousPage = page;
        page++;

        Map<String, String> params = new HashMap<>();
        params.put("token", UserManager.getInstance().getToken());
        params.put("category_id", categoryId);
        params.put("page", String.valueOf(page));
        params.put("sub_category_id", subCategoryId);
        params.put("sort_type", sortType);
        params.put("sort_value", sortValue);
        ApiRequests.getShopContentList(params, new Response.Listener<MainShopContentListModel>() {
            @Override
            public void onResponse(MainShopContentListModel response) {
                loadingMore = false;
                if (response != null) {
                    if (response.getCode() == 0) {
                        if (shopCallback != null) {
                            shopCallback.onMoreGoods(response.getData());
                        }
                    } else {
                        // A non-zero code counts as a failure, so the page step is undone just as
                        // for a network error.
                        page = previousPage;
                        if (shopCallback != null) {
                            shopCallback.onMoreError(response.getMessage());
                        }
                    }
                } else {
                    page = previousPage;
                    if (shopCallback != null) {
                        shopCallback.onMoreError(AppConfig.dataFailMessage);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loadingMore = false;
                page = previousPage;
                if (shopCallback != null) {
                    shopCallback.onMoreError(ApiRequests.getErrorMessage(error));
                }
                LogUtil.log("tag", "volleyError:" + error);
            }
        });
    }

    /**
     * onGoodsRefreshed and onRefreshError answer refreshGoods; onMoreGoods and onMoreError answer
     * loadMoreGoods.
     */
    public interface ShopContentCallback {
        void onRefreshError(String message);

        void onGoodsRefreshed(List<MainShopContentListModel.DataBean> dataBeans);

        void onMoreError(String message);

        void onMoreGoods(List<MainShopContentListModel.DataBean> dataBeans);
    }

    public interface ThirdCallback {
        void onThirdError(String message);

        void onThirdLoaded(LibFragMainThird.DataBean dataBean);
    }

    public interface CategoryCallback {
        void onCategoryError(String message);

        void onCategoriesLoaded(List<MainGoodsCategoryModel.DataBean> dataBeans);
    }
}
