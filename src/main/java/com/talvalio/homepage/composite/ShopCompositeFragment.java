/*
 * Shows one goods category as a shop page. At the top are a banner and a horizontal row of
 * limited-sale ads; below them is a three-column goods grid that can be re-sorted by sales,
 * newness or price and loads more items when scrolled to the bottom. All network work goes through
 * one GoodsLoader: resetSort asks it for the banner and ad data, every sort change calls
 * refreshGoods with the current sortType and sortValue, and the scroll listener calls
 * loadMoreGoods with the same pair. Results come back through callbacks registered in
 * bindListeners, which fill the adapters and set noMoreData. onViewCreated must run before
 * resetSort or a sort click, since those touch the views it finds.
 */
package com.talvalio.homepage.composite;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import androidx.annotation.NonNull;
import com.google.android.material.appbar.AppBarLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlelor.base.baseview.ListenerFragment;
import com.dorlelor.utils.ClickUtil;
import com.dorlelor.utils.common.LogUtil;
import com.dorlelor.utils.common.ToastUtils;
import com.dorlelor.views.banner.Banner;
import com.dorlelor.views.banner.listener.PageChangeListener;
import com.talvalio.PageNavigator;
import com.talvalio.R;
import com.talvalio.homepage.adapter.CompositeAdAdapter;
import com.talvalio.homepage.adapter.CompositeGridAdapter;
import com.talvalio.homepage.courseware.GoodsLoader;
import com.talvalio.homepage.view.GridGroupSpacingDecoration;
import com.talvalio.homepage.view.LinearCountAwareSpacingDecoration;
import com.talvalio.homepage.view.MainShopCompositeSliderLoader;
import com.talvalio.malls.AddressNavigator;
import com.dorlelor.cm.models.LibFragMainThird;
import com.melvolor.models.MainGoodsCategoryModel;
import com.melvolor.models.MainShopContentListModel;

import java.util.List;

/**
 * 商城综合排序Fragment
 * 商品推荐列表数据处理
 */
public class ShopCompositeFragment extends ListenerFragment implements View.OnClickListener {
    /**
     * 利用ActionBar等滑动处理CoordinatorLayout中的View
     */
    AppBarLayout appBarLayout;

    /**
     * Banner轮播
     */
    private Banner banner;
    /**
     * 限时促销广告列表
     */
    private RecyclerView adRecyclerView;
    /**
     * 销售量排序选项
     */
    private TextView salesVolumeView;
    /**
     * 新品排序选项
     */
    private TextView newProductView;
    /**
     * 价格排序选项
     */
    private LinearLayout priceLayout;
    /**
     * 价格排序文字
     */
    private TextView priceView;
    /**
     * 价格排序图标
     */
    private ImageView priceIcon;
    /**
     * 商品列表
     */
    private RecyclerView goodsRecyclerView;

    /**
     * 广告适配器
     */
    private CompositeAdAdapter saleAdapter;
    /**
     * 商品适配器
     */
    private CompositeGridAdapter goodsAdapter;

    /**
     * Host activity captured in initArguments. It is the Context for the layout managers, adapters
     * and decorations and for page navigation, so it must be set before onViewCreated builds the
     * lists.
     */
    private Activity activity;

    /**
     * Category passed in through newInstance under the key "mData"; null when the fragment has no
     * arguments.
     */
    private MainGoodsCategoryModel.DataBean category;

    /**
     * Last banner list from the shop home data, kept so the page-change listener can look up the
     * item at a given position.
     */
    private List<LibFragMainThird.DataBean.NewHomeworkBean> bannerItems;

    private GoodsLoader goodsLoader;

    /**
     * Sent as category_id in every goods request; stays 0 when no category was supplied.
     */
    private int categoryId;
    /**
     * Set when a refresh returned nothing, a refresh failed or a load-more returned an empty page.
     * While true, reaching the bottom of the grid sends no further page request.
     */
    private boolean noMoreData;

    /**
     * Current sort choice; NONE is the default composite order, which sends empty sort parameters.
     */
    private SortMode sortMode = SortMode.NONE;
    /**
     * Derived from sortMode in updateSortState and reused unchanged by load-more, so later pages
     * keep the order of the first one.
     */
    private String sortType = "";
    private String sortValue = "";

    /**
     * Inflating with a null root means the inflater does not apply the layout's own root layout
     * parameters; the annotation silences the lint warning about that.
     */
    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_main_shop_composite, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The activity and category must be read first: the adapters and decorations below take
        // the activity, and setupCategory reads the category.
        initArguments();
        // Created before bindListeners so its callbacks can be registered on it.
        goodsLoader = new GoodsLoader();

        appBarLayout = view.findViewById(R.id.abl_main_shop_composite);
        banner = (Banner) view.findViewById(R.id.banner_main_shop_composite);
        adRecyclerView = view.findViewById(R.id.rv_ad);
        salesVolumeView = view.findViewById(R.id.tv_sort_sales_volume);
        newProductView = view.findViewById(R.id.tv_sort_new_product);
        priceLayout = view.findViewById(R.id.ll_sort_price);
        priceView = view.findViewById(R.id.tv_sort_price);
        priceIcon = view.findViewById(R.id.iv_sort_price_tag);
        goodsRecyclerView = view.findViewById(R.id.rv_good_recommendation);

        banner.setDelayTime(5000);
        banner.setBannerStyle(0);
        banner.setImageLoader(new MainShopCompositeSliderLoader());

        // Limited-sale ads scroll sideways in a single row.
        adRecyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        saleAdapter = new CompositeAdAdapter(activity);
        adRecyclerView.setAdapter(saleAdapter);
        adRecyclerView.addItemDecoration(new LinearCountAwareSpacingDecoration(activity));

        // Goods are laid out three per row, spaced by GridGroupSpacingDecoration.
        goodsRecyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
        goodsAdapter = new CompositeGridAdapter(activity);
        goodsRecyclerView.setAdapter(goodsAdapter);
        goodsRecyclerView.addItemDecoration(new GridGroupSpacingDecoration(activity));

        // Order matters. categoryId is set before the first request, and the loader already has
        // its callbacks when resetSort sends the first loads.
        setupCategory();
        bindListeners();
        resetSort();
    }

    private void initArguments() {
        activity = getActivity();
        Bundle bundle = getArguments();
        if (bundle != null) {
            category = (MainGoodsCategoryModel.DataBean) bundle.getSerializable("mData");
        }
    }

    private void setupCategory() {
        if (category != null) {
            categoryId = category.getId();
        } else {
            // Without a category the grid is cleared, but categoryId keeps its default 0 and later
            // requests still send it.
            goodsAdapter.setData(null);
        }
    }

    /**
     * 重新设置为综合排序
     */
    public void resetSort() {
        // Reloads banner and ad data, then switches back to the default order. Through
        // updateSortState this also refreshes the goods list from page 0.
        if (goodsLoader != null) {
            goodsLoader.loadThirdData();
        }
        sortMode = SortMode.NONE;
        updateSortState();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment becomes visible again, it returns to the default order and
        // reloads both the header data and the goods.
        if (!hidden) {
            resetSort();
        }
    }

    private void bindListeners() {
        salesVolumeView.setOnClickListener(this);
        newProductView.setOnClickListener(this);
        priceLayout.setOnClickListener(this);
        goodsRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads the next page only once scrolling has stopped and the grid cannot scroll
                // further down. Sub category is always "0" here, as in loadGoods.
                if (!noMoreData && newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollVertically(1)) {
                    goodsLoader.loadMoreGoods(String.valueOf(categoryId), String.valueOf(0), sortType, sortValue);
                }
            }
        });
        goodsLoader.setShopCallback(new GoodsLoader.ShopContentCallback() {
            @Override
            public void onGoodsRefreshed(List<MainShopContentListModel.DataBean> data) {
                goodsAdapter.setData(data);
                // A null or empty first page stops paging; any non-empty page allows it, even a
                // short one.
                noMoreData = data == null || data.size() <= 0;
            }

            @Override
            public void onRefreshError(String message) {
                // A failed refresh empties the grid and blocks paging until the next successful
                // refresh.
                noMoreData = true;
                goodsAdapter.setData(null);
                ToastUtils.show(message);
            }

            @Override
            public void onMoreGoods(List<MainShopContentListModel.DataBean> data) {
                // A non-empty page is appended and paging stays on. An empty one marks the end, so
                // the next bottom scroll sends no request.
                if (data != null && data.size() > 0) {
                    noMoreData = false;
                    goodsAdapter.appendData(data);
                } else {
                    noMoreData = true;
                }
            }

            @Override
            public void onMoreError(String message) {

            }
        });
        goodsAdapter.setOnItemClickListener(new CompositeGridAdapter.OnCompositeItemClickListener() {
            @Override
            public void onItemClick(MainShopContentListModel.DataBean data) {
                // Opens the tapped goods item through AddressNavigator, identified by its id as a
                // string.
                AddressNavigator.open(activity, "MainShopComposite", String.valueOf(data.getId()), 0);
            }
        });
        goodsLoader.setThirdCallback(new GoodsLoader.ThirdCallback() {
            @Override
            public void onThirdLoaded(LibFragMainThird.DataBean dataBean) {
                applyThirdData(dataBean);
            }

            @Override
            public void onThirdError(String message) {
                LogUtil.log("tag", message);
                // On failure the header is hidden exactly as for a missing response, by passing
                // null.
                applyThirdData(null);
            }
        });
        banner.setOnPageChangeListener(new PageChangeListener() {
            @Override
            public void onPageChanged(int position) {
                if (bannerItems != null && bannerItems.size() > 0) {
                    LibFragMainThird.DataBean.NewHomeworkBean data = bannerItems.get(position);
                    PageNavigator.routeAdPage(activity, data.getContent_type(), data.getContent(), data.getCover_url());
                }
            }
        });
        saleAdapter.setOnItemClickListener(new CompositeAdAdapter.OnAdItemClickListener() {
            @Override
            public void onItemClick(LibFragMainThird.DataBean.NewHomeworkBean item) {
                PageNavigator.routeAdPage(activity, item.getContent_type(), item.getContent(), item.getCover_url());
            }
        });
    }

    /**
     * Shows each header section only when it has items. A null dataBean hides both the banner and
     * the ad row. Otherwise the banner shows when the cycle list is non-empty, and the ad row when
     * the limit_sale list is non-empty.
     */
    private void applyThirdData(LibFragMainThird.DataBean dataBean) {
        if (dataBean != null) {
            // Replaced even when empty, so the page listener's size check blocks lookups into an
            // empty list.
            bannerItems = dataBean.getCycle();
            if (bannerItems != null && bannerItems.size() > 0) {
                banner.setVisibility(View.VISIBLE);
                banner.setImages(bannerItems);
            } else {
                banner.setVisibility(View.GONE);
            }

            List<LibFragMainThird.DataBean.NewHomeworkBean> saleData = dataBean.getLimit_sale();
            if (saleData != null && saleData.size() > 0) {
                adRecyclerView.setVisibility(View.VISIBLE);
                saleAdapter.setData(saleData);
            } else {
                adRecyclerView.setVisibility(View.GONE);
                // Clearing the adapter as well as hiding the row keeps an old ad list from
                // reappearing later.
                saleAdapter.setData(null);
            }
        } else {
            banner.setVisibility(View.GONE);
            adRecyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        // A tap that ClickUtil.isFastClick(500) flags is ignored entirely, so rapid taps cannot
        // fire several refreshes.
        if (ClickUtil.isFastClick(500)) {
            return;
        }

        if (view == salesVolumeView) {
            sortMode = SortMode.SalesVolume;
            updateSortState();
        } else if (view == newProductView) {
            sortMode = SortMode.NewProduct;
            updateSortState();
        } else if (view == priceLayout) {
            // Price toggles between its two directions. Example: from NONE the first tap picks
            // PriceAsc (price/asc), the next PriceDesc (price/desc), then PriceAsc again. Coming
            // from sales or new-product, a tap always starts at ascending.
            if (sortMode == SortMode.PriceAsc) {
                sortMode = SortMode.PriceDesc;
            } else {
                sortMode = SortMode.PriceAsc;
            }
            updateSortState();
        }
    }

    /**
     * Maps sortMode to the sort_type and sort_value pair the goods request sends, updates the
     * option highlights, then refreshes the list from page 0.
     */
    private void updateSortState() {
        switch (sortMode) {
            case SalesVolume:
                sortType = "number";
                sortValue = "";
                break;
            case NewProduct:
                sortType = "time";
                sortValue = "";
                break;
            case PriceAsc:
                sortType = "price";
                sortValue = "asc";
                break;
            case PriceDesc:
                sortType = "price";
                sortValue = "desc";
                break;
            default:
                sortType = "";
                sortValue = "";
                break;
        }

        // The price text is selected for either price mode. The icon is activated for either price
        // mode and selected only for descending, so its drawable can show the direction.
        salesVolumeView.setSelected(sortMode == SortMode.SalesVolume);
        newProductView.setSelected(sortMode == SortMode.NewProduct);
        priceView.setSelected(sortMode == SortMode.PriceAsc || sortMode == SortMode.PriceDesc);
        priceIcon.setActivated(sortMode == SortMode.PriceAsc || sortMode == SortMode.PriceDesc);
        priceIcon.setSelected(sortMode == SortMode.PriceDesc);

        // Runs on every call, so even re-tapping the current option reloads the list. GoodsLoader
        // ignores the call while another goods request is pending.
        loadGoods();
    }

    private void loadGoods() {
        if (goodsLoader != null) {
            // Sub category is always sent as "0".
            goodsLoader.refreshGoods(String.valueOf(categoryId), String.valueOf(0), sortType, sortValue);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Stores the category as a Serializable under "mData", where initArguments reads it back once
     * the view is created.
     */
    public static ShopCompositeFragment newInstance(MainGoodsCategoryModel.DataBean category) {
        ShopCompositeFragment fragment = new ShopCompositeFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("mData", category);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Sort options offered above the grid. NONE sends empty parameters; the two price modes differ
     * only in sort_value.
     */
    private enum SortMode {
        NONE,
        SalesVolume,
        NewProduct,
        PriceAsc,
        PriceDesc
    }
}
