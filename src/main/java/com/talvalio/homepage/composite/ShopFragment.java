/*
 * Builds the shop home page: a title bar, a tab strip of top-level goods categories, a pager of
 * category pages and a floating cart button with a count badge. initListeners registers the cart
 * and category callbacks before the category and cart-count requests run. The category callback
 * builds the tabs, with a ShopCompositeFragment for the first category and a CategoryFragment for
 * each of the others. The cart count reloads on start and whenever the fragment is shown again.
 * The message icon shows a dot while setHasNewMsg or setUnreadCount has flagged messages, and taps
 * on the title icons are passed out through outListener.
 */
package com.talvalio.homepage.composite;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlelor.base.baseview.ListenerFragment;
import com.dorlelor.utils.AppState;
import com.dorlelor.utils.ClickUtil;
import com.dorlelor.utils.StatUtils;
import com.dorlelor.utils.UiUtils;
import com.dorlelor.utils.common.ScreenUtils;
import com.dorlelor.utils.common.ToastUtils;
import com.quanebex.baselibray.views.textviews.CircleNumBgNTextView;
import com.dorlelor.views.view_common.tablayout.MTabLayout;
import com.talvalio.PageNavigator;
import com.talvalio.R;
import com.talvalio.homepage.courseware.GoodsLoader;
import com.talvalio.malls.presenter.CartPresenter;
import com.melvolor.models.CartsNumModel;
import com.melvolor.models.MainGoodsCategoryModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 商城
 */

public class ShopFragment extends ListenerFragment implements View.OnClickListener {
    View statusBar;
    LinearLayout titleRoot;
    RelativeLayout titleLayout;
    private ImageView leftIcon;
    TextView leftText;
    TextView titleText;
    ImageView titleImage;
    private ImageView rightIcon;
    TextView rightText;
    private RelativeLayout contentLayout;
    private MTabLayout tabLayout;
    private ViewPager contentPager;
    private View tabShadow;
    private RelativeLayout floatCartLayout;
    private CircleNumBgNTextView cartNumView;
    private LinearLayout noDataLayout;
    ImageView noDataImage;
    TextView noDataOneText;
    TextView noDataTwoText;
    TextView noDataButton;
    private Activity activity;
    /**
     * Mirrors onHiddenChanged; onStart notifies outListener only while it is false.
     */
    private boolean hidden;
    /**
     * Tab pages in tab order. Index 0 is always the composite page and every other index is a
     * category page, and refreshCurrentTab's casts rely on this.
     */
    private List<ListenerFragment> fragments;
    private CartPresenter cartPresenter;
    private GoodsLoader categoryPresenter;
    private int currentTab;
    /**
     * Combined with hasUnreadMsg in updateRightIcon; if either is set, the dotted icon is shown.
     */
    private boolean hasNewMsg;
    private boolean hasUnreadMsg;
    /**
     * Last screen size used to place the floating cart; the layout listener compares against it so
     * the cart is repositioned only when the size changes.
     */
    private int screenHeight;
    private int screenWidth;

    public ShopFragment() {
        fragments = new ArrayList<>();
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_main_shop, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        activity = getActivity();
        int statusBarHeight = AppState.statusBarHeight;
        // The screen size is read only when an activity is attached; otherwise both values stay 0.
        if (activity != null) {
            this.screenHeight = ScreenUtils.getScreenHeight(activity);
            this.screenWidth = ScreenUtils.getScreenWidth(activity);
        }
        // The presenters must exist before initListeners registers callbacks on them.
        cartPresenter = new CartPresenter();
        categoryPresenter = new GoodsLoader();
        titleRoot = view.findViewById(R.id.ll_title_root);// 最外层
        statusBar = view.findViewById(R.id.v_statusbar);// 状态栏
        titleLayout = view.findViewById(R.id.rl_title_root);// 标题
        leftIcon = view.findViewById(R.id.iv_left);// 左边图
        leftText = view.findViewById(R.id.tv_left);// 左边文字
        rightIcon = view.findViewById(R.id.iv_right);// 右边图
        rightText = view.findViewById(R.id.tv_right);// 右边文字
        titleText = view.findViewById(R.id.tv_title);// 标题文字
        titleImage = view.findViewById(R.id.iv_title);// 标题图标
        contentLayout = view.findViewById(R.id.rl_content_root);

        tabLayout = view.findViewById(R.id.mtl_tab);
        contentPager = view.findViewById(R.id.vp_main_shop);
        tabShadow = view.findViewById(R.id.v_tab_shadow);

        floatCartLayout = view.findViewById(R.id.rl_float_sc);// 购物车
        cartNumView = view.findViewById(R.id.tv_sc_num);// 购物车

        noDataLayout = view.findViewById(R.id.ll_no_data_new);
        noDataImage = view.findViewById(R.id.iv_no_data_new);
        noDataOneText = view.findViewById(R.id.tv_no_data_one);
        noDataTwoText = view.findViewById(R.id.tv_no_data_two);
        noDataButton = view.findViewById(R.id.tv_no_data_btn);

        noDataLayout.setVisibility(View.GONE);

        tabLayout.setIndicatorColors(0xffe5675c, 0xff5d5c66);
        tabLayout.setTxtSize(16f);
        // The badge starts hidden, still taking its space, until a positive count arrives.
        cartNumView.setVisibility(View.INVISIBLE);
        // Offsets the floating cart by 70% of screen width and 3% of screen height, truncated to
        // int; on a 1080×1920 screen these are 756 and 57.
        ClickUtil.setMargins(floatCartLayout, 0, (int) (this.screenWidth * 0.7), (int) (this.screenHeight * 0.03), 0);
        String title = activity.getString(R.string.basetxt_fmall_tag);
        // Fills the title bar with the shop title and no left or right text; the scan and message
        // icons set here are hidden just below.
        UiUtils.bindUserItemViews(leftText, null, leftIcon, R.drawable.saoma,
                titleText, title, rightText, null, rightIcon, R.drawable.npage_xiaoxi,
                statusBar, statusBarHeight);
        leftIcon.setVisibility(View.GONE);
        rightIcon.setVisibility(View.GONE);
        statusBar.setBackgroundColor(UiUtils.defaultColor);
        titleLayout.setBackgroundColor(UiUtils.defaultColor);

        // Callbacks are registered before categories are requested, so the response is handled.
        initListeners();
        loadCategories();
    }

    private void loadCategories() {
        if (categoryPresenter != null) {
            categoryPresenter.loadCategories();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        loadCartCount();
        // The start is reported through outListener only when the fragment is not hidden.
        if (!hidden && outListener != null) {
            outListener.onViewStart();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        this.hidden = hidden;
        if (!this.hidden) {
            // Showing the fragment again refreshes the cart badge.
            loadCartCount();
        }
    }

    private void loadCartCount() {
        cartPresenter.loadCartCount();
    }

    private void initListeners() {
        leftIcon.setOnClickListener(this);
        rightIcon.setOnClickListener(this);
        floatCartLayout.setOnClickListener(this);
        contentPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The strip's indicator follows the swipe offset between two pages.
                tabLayout.setScrollProgress(position, positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                tabLayout.setSelectTab(position);
                currentTab = position;
                // Each page change updates the strip, records the tab and resets that tab's sort.
                refreshCurrentTab();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        tabLayout.setOnItemClickListener(new MTabLayout.TabClickListener() {
            @Override
            public void onItemClick(int position) {
                contentPager.setCurrentItem(position);
                // Tapping the tab that is already current leaves its sort alone.
                if (position != currentTab) {
                    refreshCurrentTab();
                }
                currentTab = position;
            }
        });
        contentLayout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Screen size is read again on every layout change of the content area, and the
                // margins are recomputed only when the width or height differs from the stored
                // values.
                int screenWidth = ScreenUtils.getScreenWidth(activity);
                int screenHeight = ScreenUtils.getScreenHeight(activity);
                if (ShopFragment.this.screenHeight != screenHeight
                        || ShopFragment.this.screenWidth != screenWidth) {
                    ShopFragment.this.screenHeight = screenHeight;
                    ShopFragment.this.screenWidth = screenWidth;
                    ClickUtil.setMargins(floatCartLayout, 0,
                            (int) (ShopFragment.this.screenWidth * 0.7),
                            (int) (ShopFragment.this.screenHeight * 0.03), 0);
                }
            }
        });
        cartPresenter.setCartCountListener(new CartPresenter.CartCountCallback() {
            @Override
            public void onCartNum(CartsNumModel.DataBean cartNum) {
                if (cartNum != null) {
                    // Counts above 99 show as "99+", and zero, negative or null results hide the
                    // badge; for example, 150 shows "99+" and 7 shows "7".
                    int num = cartNum.getCart_amount();
                    if (num > 0) {
                        cartNumView.setVisibility(View.VISIBLE);
                        if (num > 99) {
                            cartNumView.setText("99+");
                        } else {
                            cartNumView.setText(String.valueOf(num));
                        }
                    } else {
                        cartNumView.setVisibility(View.INVISIBLE);
                    }
                } else {
                    cartNumView.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onMessage(String message) {
                // An error message from the cart presenter hides the badge.
                if (cartNumView != null) {
                    cartNumView.setVisibility(View.INVISIBLE);
                }
            }
        });
        categoryPresenter.setCategoryCallback(new GoodsLoader.CategoryCallback() {
            @Override
            public void onCategoriesLoaded(List<MainGoodsCategoryModel.DataBean> categories) {
                // A null or empty category list shows the no-data layout in place of the tabs and
                // pager.
                if (categories != null && categories.size() > 0) {
                    setContentVisible(true);
                    setupTabs(categories);
                } else {
                    setContentVisible(false);
                }
            }

            @Override
            public void onCategoryError(String message) {
                ToastUtils.showToast(message);
                // A failed category load shows its message and the no-data layout.
                setContentVisible(false);
            }
        });
    }

    private void refreshCurrentTab() {
        if (currentTab == 0) {
            // Index 0 holds the composite page and every other index a CategoryFragment, as
            // setupTabs builds them, so the cast follows the index.
            ShopCompositeFragment compositeFragment = (ShopCompositeFragment) fragments.get(0);
            if (compositeFragment != null) {
                compositeFragment.resetSort();
            }
        } else {
            CategoryFragment fragment = (CategoryFragment) fragments.get(currentTab);
            if (fragment != null) {
                fragment.resetSort();
            }
        }
    }

    private void setupTabs(List<MainGoodsCategoryModel.DataBean> categories) {
        if (fragments != null && fragments.size() > 0) {
            // Clears earlier pages so that a repeated category load does not duplicate the tabs.
            fragments.clear();
        }
        int size = categories.size();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            MainGoodsCategoryModel.DataBean model = categories.get(i);
            titles.add(model.getName());
            // The first category always gets the composite page, and every later category gets a
            // CategoryFragment.
            if (i == 0) {
                fragments.add(ShopCompositeFragment.newInstance(model));
            } else {
                fragments.add(CategoryFragment.newInstance(model));
            }
        }
        tabLayout.setTitle(titles);
        tabLayout.setSelectTab(0);
        // The adapter reads fragments directly, so its order must stay matched to the titles.
        contentPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        contentPager.setCurrentItem(0);
        // currentTab is reset along with the pager so that refreshCurrentTab targets the first
        // page.
        currentTab = 0;
    }

    private void setContentVisible(boolean visible) {
        // Tabs, shadow and pager become INVISIBLE and keep their space, while the no-data layout
        // is removed with GONE whenever content shows.
        tabLayout.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        tabShadow.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        contentPager.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        noDataLayout.setVisibility(visible ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // Taps that ClickUtil.isFastClick(500) reports as too quick are ignored.
        if (ClickUtil.isFastClick(500)) {
            return;
        }
        if (v == leftIcon) {
            if (outListener != null) {
                // Scan and message taps are passed out through outListener with a key string; this
                // fragment does nothing else with them.
                outListener.onViewSelected("camera_scan", false, 2);
            }
        } else if (v == rightIcon) {
            if (outListener != null) {
                outListener.onViewSelected("msg_notice", false, 2);
            }
        } else if (v == floatCartLayout) {
            // The floating cart opens the mall shopping cart page.
            PageNavigator.openMallShopCart(activity, "mainNewThree", 0);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page statistics for "store_page" are started here and ended in onPause, so the two calls
        // pair up.
        StatUtils.startPage("store_page");
    }

    @Override
    public void onPause() {
        super.onPause();
        StatUtils.endPage("store_page");
    }

    public void setHasNewMsg(boolean hasNewMsg) {
        this.hasNewMsg = hasNewMsg;
        updateRightIcon();
    }

    public void updateRightIcon() {
        // The setters can run before the view has bound rightIcon; in that case only the flags are
        // stored.
        if(rightIcon !=null) {
            if (hasNewMsg || hasUnreadMsg) {
                rightIcon.setImageResource(R.drawable.npage_xiaoxi_dian);
            } else {
                rightIcon.setImageResource(R.drawable.npage_xiaoxi);
            }
        }
    }

    public void setUnreadCount(int unreadCount) {
        // Any positive count sets the flag. For example, setUnreadCount(0) clears it, but the dot
        // stays while hasNewMsg is true.
        this.hasUnreadMsg = unreadCount > 0;
        updateRightIcon();
    }
}
