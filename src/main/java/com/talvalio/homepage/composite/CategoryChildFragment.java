/*
 * Shows one sub-category's goods as a two-column grid, loading the first page when its view is
 * created and more pages when the user scrolls to the bottom. A GoodsLoader fetches the data and
 * reports through the callback set in initListeners, which fills the ShopContentAdapter and
 * updates the noMore flag that gates paging. The parent and category ids come from the arguments
 * bundle, and the last sort pair given to loadGoods is kept so that paging and re-showing reuse
 * it. The paused flag, driven by hide, pause and resume, decides whether refresh errors are
 * toasted.
 */
package com.talvalio.homepage.composite;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorlelor.base.baseview.ListenerFragment;
import com.dorlelor.utils.common.ToastUtils;
import com.talvalio.R;
import com.talvalio.homepage.adapter.ShopContentAdapter;
import com.talvalio.homepage.courseware.GoodsLoader;
import com.talvalio.homepage.view.GridEdgeDecoration;
import com.talvalio.malls.AddressNavigator;
import com.melvolor.models.MainGoodsCategoryModel;
import com.melvolor.models.MainShopContentListModel;

import java.util.List;

/**
 * 具体分类
 */

public class CategoryChildFragment extends ListenerFragment {
    private RecyclerView contentList;
    private Activity activity;
    private GoodsLoader goodsPresenter;
    private MainGoodsCategoryModel.DataBean.SubBean subCategory;
    private int categoryId;
    private int parentId;
    /**
     * Set once a refresh or a page load returns nothing, or a refresh fails; while it is true,
     * reaching the bottom of the list requests no more pages.
     */
    private boolean noMore;
    private ShopContentAdapter goodsAdapter;
    private String sortField;
    private String sortOrder;
    /**
     * True while the fragment is hidden or paused; refresh errors are toasted only while it is
     * false.
     */
    private boolean paused;

    public CategoryChildFragment() {
        this.sortField = "";
        this.sortOrder = "";
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_main_shop_common_child, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arguments are read first because loadArguments also sets the activity used by the layout
        // manager, adapter and decoration below.
        loadArguments();
        goodsPresenter = new GoodsLoader();
        contentList = view.findViewById(R.id.rv_content);
        contentList.setLayoutManager(new GridLayoutManager(activity, 2));
        goodsAdapter = new ShopContentAdapter(activity);
        contentList.setAdapter(goodsAdapter);
        contentList.addItemDecoration(new GridEdgeDecoration(activity));
        // Ids are resolved and the loader callback is registered before the first request, so the
        // request carries the right ids and its response has a handler.
        resolveIds();
        initListeners();
        // The first load always starts unsorted; the parent fragment can then apply a sort through
        // loadGoods.
        loadGoods("", "");
    }

    private void loadArguments() {
        activity = getActivity();
        Bundle bundle = getArguments();
        // Without arguments, subCategory stays null and both ids stay 0.
        if (bundle != null) {
            // These keys must match the ones written by newInstance.
            subCategory = (MainGoodsCategoryModel.DataBean.SubBean) bundle.getSerializable("childData");
            parentId = bundle.getInt("pId");
        }
    }

    private void resolveIds() {
        // A sub-category's own pid replaces the pId argument. With no sub-category, parentId keeps
        // the argument and categoryId stays 0, so requests for such a page send "0" as the
        // category.
        if (subCategory != null) {
            parentId = subCategory.getPid();
            categoryId = subCategory.getId();
        } else {
            sortField = "";
            sortOrder = "";
        }
    }

    /**
     * Stores the sort pair before requesting, so that later page loads and re-shows use it; if the
     * view is not created yet the loader is null and only the pair is stored.
     */
    public void loadGoods(String field, String order) {
        this.sortField = field;
        this.sortOrder = order;
        if (goodsPresenter != null) {
            goodsPresenter.refreshGoods(String.valueOf(parentId), String.valueOf(categoryId), sortField, sortOrder);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        paused = hidden;
        // Becoming visible again reloads the first page with the last sort pair.
        if (!paused) {
            loadGoods(sortField, sortOrder);
        }
    }

    private void initListeners() {
        contentList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Paging runs only when scrolling has stopped and the list can no longer move
                // down, that is, at the bottom.
                if (!noMore
                        && newState == RecyclerView.SCROLL_STATE_IDLE
                        && !recyclerView.canScrollVertically(1)) {
                    goodsPresenter.loadMoreGoods(String.valueOf(parentId), String.valueOf(categoryId), sortField, sortOrder);
                }
            }
        });
        goodsPresenter.setShopCallback(new GoodsLoader.ShopContentCallback() {
            @Override
            public void onGoodsRefreshed(List<MainShopContentListModel.DataBean> goodsList) {
                goodsAdapter.setData(goodsList);
                // An empty or null first page marks the list as exhausted, so later scrolls to the
                // bottom request nothing.
                noMore = goodsList == null || goodsList.size() <= 0;
            }

            @Override
            public void onRefreshError(String error) {
                noMore = true;
                // A failed refresh clears the list and blocks paging until a later refresh
                // succeeds.
                goodsAdapter.setData((List) null);
                if (!paused) {
                    ToastUtils.showToast(error);
                }
            }

            @Override
            public void onMoreGoods(List<MainShopContentListModel.DataBean> goodsList) {
                // A non-empty page is appended and paging stays open; an empty or null page ends
                // paging.
                if (goodsList != null && goodsList.size() > 0) {
                    noMore = false;
                    goodsAdapter.appendData(goodsList);
                } else {
                    noMore = true;
                }
            }

            @Override
            public void onMoreError(String error) {
            }

        });
        goodsAdapter.setOnItemClickListener(new ShopContentAdapter.OnShopItemClickListener() {
            @Override
            public void onItemClick(MainShopContentListModel.DataBean data) {
                // Tapping an item opens the "MainShopComposite" page, passing the item id as a
                // string.
                AddressNavigator.openPage(activity, "MainShopComposite",
                        String.valueOf(data.getId()), 0);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        paused = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
    }

    /**
     * Puts the sub-category, which may be null, and the parent category id into the bundle that
     * loadArguments reads.
     */
    public static CategoryChildFragment newInstance(MainGoodsCategoryModel.DataBean.SubBean subBean, int pId) {
        CategoryChildFragment fragment = new CategoryChildFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("childData", subBean);
        bundle.putInt("pId", pId);
        fragment.setArguments(bundle);
        return fragment;
    }
}
