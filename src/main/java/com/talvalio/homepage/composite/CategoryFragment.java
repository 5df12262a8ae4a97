/*
 * Shows one top-level category as a pager of sub-category pages, with a sub-tab strip and a sort
 * bar for sales volume, newest and price. The category comes from the arguments bundle.
 * bindSubCategories builds one CategoryChildFragment per sub-category, or a single page with no
 * sub-category when there are none. Pager swipes and tab taps keep the strip, currentTab and the
 * pager in step, and each change of tab resets the sort. Sort taps set sortType, and applySort
 * turns it into a field and order pair, updates the bar's selected states and asks the current
 * page to reload.
 */
package com.talvalio.homepage.composite;

import android.annotation.SuppressLint;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlelor.base.baseview.ListenerFragment;
import com.dorlelor.utils.ClickUtil;
import com.dorlelor.utils.common.LogUtil;
import com.dorlelor.views.view_common.tablayout.MTabLayout;
import com.talvalio.R;
import com.melvolor.models.MainGoodsCategoryModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 其它一级分类
 */

public class CategoryFragment extends ListenerFragment implements View.OnClickListener {
    private MTabLayout subTabLayout;
    private TextView salesVolumeText;
    private TextView newProductText;
    private LinearLayout priceSortLayout;
    private TextView priceText;
    private ImageView priceTagImage;
    private ViewPager contentPager;
    private LinearLayout noDataLayout;
    ImageView noDataImage;
    TextView noDataOneText;
    TextView noDataTwoText;
    TextView noDataButton;
    private int categoryId;
    private SortType sortType;
    private MainGoodsCategoryModel.DataBean category;
    /**
     * Indexed the same as the pager positions and the tab titles; applySort looks up the current
     * page here.
     */
    private List<CategoryChildFragment> pages;
    private List<String> titles;
    /**
     * Pager position of the visible page, kept in step by page selection and tab taps.
     */
    private int currentTab;

    public CategoryFragment() {
        this.pages = new ArrayList<>();
        this.sortType = SortType.NONE;
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_main_shop_common, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The category must be read before refreshCategory below uses it.
        loadArguments();
        subTabLayout = view.findViewById(R.id.mtl_sub);
        salesVolumeText = view.findViewById(R.id.tv_sort_sales_volume);
        newProductText = view.findViewById(R.id.tv_sort_new_product);
        priceSortLayout = view.findViewById(R.id.ll_sort_price);
        priceText = view.findViewById(R.id.tv_sort_price);
        priceTagImage = view.findViewById(R.id.iv_sort_price_tag);
        contentPager = view.findViewById(R.id.vp_common);
        noDataLayout = view.findViewById(R.id.ll_no_data_new);
        noDataImage = view.findViewById(R.id.iv_no_data_new);
        noDataOneText = view.findViewById(R.id.tv_no_data_one);
        noDataTwoText = view.findViewById(R.id.tv_no_data_two);
        noDataButton = view.findViewById(R.id.tv_no_data_btn);

        noDataLayout.setVisibility(View.GONE);

        subTabLayout.setTxtSize(16f);
        subTabLayout.setIndicatorColor(0xffffff);
        subTabLayout.setIndicatorColors(0xffe5675c, 0xff5d5c66);
        // Pages are built before the listeners are attached and before the first resetSort, which
        // needs the pages list to find the current page.
        refreshCategory();
        initListeners();
        // Starts with no sort. If the first child page has not created its view yet, its loadGoods
        // only stores the empty pair.
        resetSort();
    }

    private void loadArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            category = (MainGoodsCategoryModel.DataBean) bundle.getSerializable("mData");
        }
    }

    private void refreshCategory() {
        // Without a category, the no-data layout is shown and no pages or adapter are set up, so
        // pages stays empty.
        if (category != null) {
            noDataLayout.setVisibility(View.GONE);
            categoryId = category.getId();
            bindSubCategories();
        } else {
            noDataLayout.setVisibility(View.VISIBLE);
        }
    }

    private void bindSubCategories() {
        // Clears any earlier pages so that a repeat call does not append a second set.
        if (pages != null && pages.size() > 0) {
            pages.clear();
        }
        titles = new ArrayList<>();
        List<MainGoodsCategoryModel.DataBean.SubBean> subBeans = category.getSub();
        if (subBeans != null && subBeans.size() > 0) {
            int size = subBeans.size();
            LogUtil.log("span", "SubBean size" + size);
            for (int i = 0; i < size; i++) {
                MainGoodsCategoryModel.DataBean.SubBean bean = subBeans.get(i);
                titles.add(bean.getName());
                pages.add(CategoryChildFragment.newInstance(bean, categoryId));
            }
        } else {
            LogUtil.log("span", "SubBean 空");
            // With no sub-categories a single page is still created with a null sub-category, so
            // it loads by the parent id with category 0. titles stays empty and the tab strip is
            // hidden below.
            pages.add(CategoryChildFragment.newInstance(null, categoryId));
        }
        if (titles != null && titles.size() > 0) {
            subTabLayout.setVisibility(View.VISIBLE);
            subTabLayout.setTitle(titles);
            subTabLayout.setSelectTab(0);
        } else {
            subTabLayout.setVisibility(View.GONE);
        }
        // The adapter reads pages directly, so the order of pages must stay matched to titles.
        contentPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return pages.get(position);
            }

            @Override
            public int getCount() {
                return pages.size();
            }
        });
        contentPager.setCurrentItem(0);
        // currentTab is reset along with the pager so that applySort targets the first page.
        currentTab = 0;
    }

    /**
     * Clears the sort and reloads the current page unsorted. It runs on creation and on every page
     * change, and ShopFragment calls it when its tab changes.
     */
    public void resetSort() {
        sortType = SortType.NONE;
        applySort();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    private void initListeners() {
        salesVolumeText.setOnClickListener(this);
        newProductText.setOnClickListener(this);
        priceSortLayout.setOnClickListener(this);
        contentPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The strip follows swipes only when it has titles, that is, when sub-categories
                // exist.
                if (titles != null && titles.size() > 0) {
                    subTabLayout.setScrollProgress(position, positionOffset);
                }
            }

            @Override
            public void onPageSelected(int position) {
                if (titles != null && titles.size() > 0) {
                    subTabLayout.setSelectTab(position);
                }
                currentTab = position;
                // Every page change clears the sort, so a newly shown page starts unsorted.
                resetSort();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        subTabLayout.setOnItemClickListener(new MTabLayout.TabClickListener() {
            @Override
            public void onItemClick(int position) {
                contentPager.setCurrentItem(position);
                // Tapping the tab that is already current keeps its sort; only a different tab
                // clears it.
                if (position != currentTab) {
                    resetSort();
                }
                currentTab = position;
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The empty branch swallows taps that ClickUtil.isFastClick(500) reports as too quick, so
        // a double tap does not fire two reloads.
        if (ClickUtil.isFastClick(500)) {

        } else if (v == salesVolumeText) {
            sortType = SortType.SalesVolume;
            applySort();
        } else if (v == newProductText) {
            sortType = SortType.NewProduct;
            applySort();
        } else if (v == priceSortLayout) {
            // From PriceAsc the price button goes to PriceDesc, and from any other state,
            // including PriceDesc, it goes to PriceAsc, so repeated taps run asc, desc, asc.
            if (sortType == SortType.PriceAsc) {
                sortType = SortType.PriceDesc;
            } else {
                sortType = SortType.PriceAsc;
            }
            applySort();
        }
    }

    private void applySort() {
        String sortField;
        String sortOrder;
        switch (sortType) {
            // default falls through to NONE, so an unmatched state sends an empty field and order.
            default:
            case NONE:
                sortField = "";
                sortOrder = "";
                break;
            case PriceAsc:
                sortField = "price";
                sortOrder = "asc";
                break;
            case PriceDesc:
                sortField = "price";
                sortOrder = "desc";
                break;
            case SalesVolume:
                // Sales volume and newest send only a field, with an empty order.
                sortField = "number";
                sortOrder = "";
                break;
            case NewProduct:
                sortField = "time";
                sortOrder = "";
                break;
        }
        salesVolumeText.setSelected(sortType == SortType.SalesVolume);
        newProductText.setSelected(sortType == SortType.NewProduct);
        priceText.setSelected(sortType == SortType.PriceAsc || sortType == SortType.PriceDesc);
        // The price arrow combines two states: activated for either price sort and selected only
        // for descending, which gives three looks: none, ascending and descending.
        priceTagImage.setActivated(sortType == SortType.PriceAsc || sortType == SortType.PriceDesc);
        priceTagImage.setSelected(sortType == SortType.PriceDesc);
        // The bounds check covers an empty pages list, as when there was no category; in that case
        // nothing is loaded.
        CategoryChildFragment fragment = currentTab < pages.size() ? pages.get(currentTab) : null;
        if (fragment != null) {
            fragment.loadGoods(sortField, sortOrder);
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

    public static CategoryFragment newInstance(MainGoodsCategoryModel.DataBean bean) {
        CategoryFragment fragment = new CategoryFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("mData", bean);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * NONE means no sort; the two price values are the states the price button toggles between.
     */
    private enum SortType {
        NONE, SalesVolume, NewProduct, PriceAsc, PriceDesc
    }
}
