/*
 * Shows the user's orders as five swipeable tabs: pending payment, paid, received, completed and
 * invalid. Each tab owns one OrderListFragment, which is created from the tab's title. The
 * ViewPager and the MTabLayout are kept in step in both directions: swiping moves the tab
 * indicator, and tapping a tab moves the pager. The current page's list is asked to autoRefresh
 * when its page is selected and when the activity restarts. Both of those lookups go through
 * pageFragments, so that list must hold the fragments the FragmentManager actually attached.
 */
package com.talvalio.malls.activity;

import android.content.Context;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dorlelor.base.baseview.BaseFActivity;
import com.dorlelor.utils.AppState;
import com.dorlelor.utils.ClickUtil;
import com.dorlelor.utils.StatUtils;
import com.dorlelor.utils.UiUtils;
import com.dorlelor.views.view_common.tablayout.MTabLayout;
import com.talvalio.R;
import com.talvalio.malls.order.OrderListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单
 */
@Route(path = "/app/mall/MyOrderAct")
public class MyOrderActivity extends BaseFActivity implements View.OnClickListener {

    private Context context;
    private LinearLayout rootLayout;
    private LinearLayout titleRootLayout;
    private View statusBarView;
    private RelativeLayout titleLayout;
    private ImageView leftIcon;
    private TextView leftText;
    private ImageView rightIcon;
    private TextView rightText;
    private TextView titleText;
    private MTabLayout tabLayout;
    private ViewPager viewPager;

    //页签
    private List<String> tabTitles = new ArrayList<>();
    //页面
    private List<OrderListFragment> pageFragments = new ArrayList<>();
    /**
     * Created in setupTabs and backed directly by tabTitles and pageFragments, so those two lists
     * must stay the same length.
     */
    private FragmentPagerAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order);
        context = this;
        // findViews must run first, because bindListeners and setupTabs dereference the views it
        // looks up.
        findViews();
        bindListeners();
        setupTabs();
    }

    private void findViews() {
        rootLayout = (LinearLayout) findViewById(R.id.activity_my_order);
        titleRootLayout = (LinearLayout) findViewById(R.id.ll_title_root);
        statusBarView = findViewById(R.id.v_statusbar);
        titleLayout = (RelativeLayout) findViewById(R.id.rl_title_root);
        leftIcon = (ImageView) findViewById(R.id.iv_left);
        leftText = (TextView) findViewById(R.id.tv_left);
        rightIcon = (ImageView) findViewById(R.id.iv_right);
        rightText = (TextView) findViewById(R.id.tv_right);
        titleText = (TextView) findViewById(R.id.tv_title);
        tabLayout = (MTabLayout) findViewById(R.id.mtl_tab);
        viewPager = (ViewPager) findViewById(R.id.vp_content);

        UiUtils.bindUserItemViews(leftText, null, leftIcon, R.drawable.fanhuijiantou, titleText, getString(R.string.basetxt_my_order812),
                rightText, null, rightIcon, 0, statusBarView, AppState.globalIntD);
        statusBarView.setBackgroundColor(UiUtils.defaultColor);
        titleLayout.setBackgroundColor(UiUtils.defaultColor);
    }

    /**
     * Builds the titles, then one fragment per title, then the adapter. It can be rerun without
     * producing duplicate tabs.
     */
    private void setupTabs() {
        //标题
        if (tabTitles.size() > 0) {
            // Clearing first means a second call rebuilds the five tabs instead of appending five
            // more.
            tabTitles.clear();
        }
        //页面
        if (pageFragments.size() > 0) {
            pageFragments.clear();
        }
        //添加标题
        tabTitles.add(context.getString(R.string.basetxt_pending_payment159));
        tabTitles.add(context.getString(R.string.basetxt_already_paid129));
        tabTitles.add(context.getString(R.string.basetxt_goods_teceived209));
        tabTitles.add(context.getString(R.string.basetxt_completed99));
        tabTitles.add(context.getString(R.string.order_invalid_tab));

        //添加fragment
        int tabSize = tabTitles.size();
        // Fragment count follows the title count, so the adapter's getCount and getItem always
        // index the same range.
        for (int i = 0; i < tabSize; i++) {
            pageFragments.add(OrderListFragment.newInstance(tabTitles.get(i)));
        }

        tabLayout.setTitle(tabTitles);

        pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return tabTitles.size();
            }

            @Override
            public Fragment getItem(int position) {
                return pageFragments.get(position);
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // After the activity is recreated, FragmentPagerAdapter reuses the fragment
                // already registered under its tag rather than calling getItem. Writing that
                // instance back into pageFragments makes the autoRefresh calls reach the fragment
                // that is on screen, not a detached new one.
                Object item = super.instantiateItem(container, position);
                pageFragments.set(position, (OrderListFragment) item);
                return item;
            }
        };
        viewPager.setAdapter(pagerAdapter);
        // A limit of 5 keeps every page of the five tabs alive, so switching tabs never destroys a
        // list.
        viewPager.setOffscreenPageLimit(5);
        viewPager.setCurrentItem(0);
        // The pager starts on page 0, and the tab bar is set to match because setCurrentItem(0) on
        // a freshly set adapter may not fire onPageSelected.
        tabLayout.setSelectTab(0);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // On returning from another screen, only the visible tab reloads. The other tabs refresh
        // when they are next selected.
        OrderListFragment listFragment = pageFragments.get(viewPager.getCurrentItem());
        listFragment.autoRefresh();
    }

    private void bindListeners() {
        leftIcon.setOnClickListener(this);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Passes the fractional offset so the tab indicator tracks the swipe continuously,
                // not only when it settles.
                tabLayout.setScrollProgress(position, positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                tabLayout.setSelectTab(position);

                // Every page selection reloads that tab, whether it came from a swipe or from a
                // tab tap routed through setCurrentItem.
                OrderListFragment listFragment = pageFragments.get(position);
                listFragment.autoRefresh();

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        tabLayout.setOnItemClickListener(new MTabLayout.TabClickListener() {
            @Override
            public void onItemClick(int position) {
                viewPager.setCurrentItem(position);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Clicks that ClickUtil.isFastClick(500) flags are ignored, which stops a double tap from
        // acting twice.
        if (!ClickUtil.isFastClick(500)) {
            if (v == leftIcon) {
                finish();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with endPage in onPause, so each visible period of the page is reported once.
        StatUtils.startPage("order_page");
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatUtils.endPage("order_page");
    }
}
