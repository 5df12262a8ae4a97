/*
 * Shows a title bar with a back arrow above a three-page swipeable pager, with one
 * CoinGoodsAdapter fragment per title and an MIndicator tab strip kept in step with it. onCreate
 * runs initData, initViews and initListeners in that order: initData builds the titles and
 * fragments that setupPager hands to the FragmentPagerAdapter, and the listeners need the views
 * found in initViews. Pages load lazily: loadData is called on the first page at setup and on each
 * page as it becomes selected. Resume and pause report the screen to StatUtils.
 */
package com.talvalio.mine.activity;

import android.content.Context;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dorlelor.base.AppConfig;
import com.dorlelor.base.baseview.BaseFActivity;
import com.dorlelor.utils.AppState;
import com.dorlelor.utils.ClickUtil;
import com.dorlelor.utils.common.DensityUtils;
import com.dorlelor.utils.StatUtils;
import com.dorlelor.utils.UiUtils;
import com.dorlelor.views.view_common.tablayout.MIndicator;
import com.talvalio.R;
import com.talvalio.mine.fragment.CoinGoodsAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered with ARouter under this path so other modules can open the screen by path string.
 */
@Route(path = "/app/mine/LearningCurrent")
public class LearningCurrentActivity extends BaseFActivity implements View.OnClickListener
{
    private Context context;
    private LinearLayout rootLayout, titleRoot;
    private View statusBar;
    private RelativeLayout titleBarLayout;
    private ImageView leftIcon, rightIcon;
    private TextView titleText, leftText, rightText;

    private List<String> titles;
    /**
     * Indexed by pager position and filled once in initData; the adapter and the page listener
     * both read it by that index, so it must keep the same length and order as titles.
     */
    private List<CoinGoodsAdapter> fragments = new ArrayList<>();
    private MIndicator tabIndicator;
    private ViewPager viewPager;
    private FragmentPagerAdapter pagerAdapter;

    private int tabWidth, tabHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_learning_current);

        initData();
        initViews();
        initListeners();
    }

    public void initData()
    {
        tabWidth = DensityUtils.dp2px(this, 75.0F);
        tabHeight = DensityUtils.dp2px(this, 61.0F);

        context = this;
        titles = new ArrayList<>();
        titles.add(AppConfig.context.getResources().getString(R.string.basetxt_video_book));
        titles.add(AppConfig.context.getResources().getString(R.string.basetxt_textbooractice1712));
        titles.add(AppConfig.context.getResources().getString(R.string.basetxt_music_learning1412));
        // Loop index i equals the pager position the restored-fragment tag is built from, e.g. the
        // second title looks up the tag ending in ":1".
        for (int i = 0; i < titles.size(); i++)
        {
            // After recreation the fragment manager already holds the pager's restored fragments;
            // reuse them so the list refers to the instances the pager shows.
            Fragment restored = getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.lc_vp + ":" + i);
            // When no fragment is found under the tag, as on a first launch, or it is of another
            // type, a new instance is built from the title.
            fragments.add(restored instanceof CoinGoodsAdapter ? (CoinGoodsAdapter) restored : CoinGoodsAdapter.newInstance(titles.get(i)));
        }
    }

    public void initViews()
    {
        rootLayout = (LinearLayout) findViewById(R.id.activity_learning_current);

        titleRoot = (LinearLayout) findViewById(R.id.ll_title_root);
        statusBar = findViewById(R.id.v_statusbar);
        titleBarLayout = (RelativeLayout) findViewById(R.id.rl_title_root);
        leftIcon = (ImageView) findViewById(R.id.iv_left);
        leftText = (TextView) findViewById(R.id.tv_left);
        rightIcon = (ImageView) findViewById(R.id.iv_right);
        rightText = (TextView) findViewById(R.id.tv_right);
        titleText = (TextView) findViewById(R.id.tv_title);

        tabIndicator = (MIndicator) findViewById(R.id.lc_mi_tab);
        viewPager = (ViewPager) findViewById(R.id.lc_vp);
        // A limit of 3 with only three pages keeps every page's fragment alive while swiping, so
        // no page's view is destroyed when moving to another.
        viewPager.setOffscreenPageLimit(3);

        // 判断设状态栏的颜色
        UiUtils.bindUserItemViews(leftText, null, leftIcon, R.drawable.fanhuijiantou, titleText, AppConfig.context.getResources().getString(R.string.basetxt_current_learning), rightText, null,
                rightIcon, 0, statusBar,
                AppState.globalIntD);
        // These are set after bindUserItemViews, so they are the colors the bars end up with.
        statusBar.setBackgroundColor(UiUtils.defaultColor);
        titleBarLayout.setBackgroundColor(UiUtils.defaultColor);

        setupPager();
    }

    private void setupPager()
    {
        tabIndicator.setTitle(titles);
        pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager())
        {
            @Override
            public int getCount()
            {
                // The page count comes from the fragment list, so fragments must be filled before
                // setAdapter runs.
                return fragments.size();
            }

            @Override
            public Fragment getItem(int position)
            {
                return fragments.get(position);
            }
        };

        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);
        tabIndicator.setSelectTab(0);
        // Needed because onPageSelected is only wired up later in initListeners, and selecting the
        // page already shown does not fire it; without this the first page would never load.
        fragments.get(0).loadData();
    }

    public void initListeners()
    {
        leftIcon.setOnClickListener(this);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
            {
                // positionOffset runs from 0 to 1 between position and position+1, e.g. halfway
                // from page 0 to page 1 gives (0, 0.5), so the indicator follows the finger.
                tabIndicator.setScrollPosition(position, positionOffset);
            }

            @Override
            public void onPageSelected(int position)
            {
                tabIndicator.setSelectTab(position);
                // Fires on every selection, including a return to a page already seen, so loadData
                // runs again each time.
                fragments.get(position).loadData();
            }

            @Override
            public void onPageScrollStateChanged(int state)
            {

            }
        });

        tabIndicator.setOnItemClickListener(new MIndicator.IndicatorClickListener()
        {
            @Override
            public void onItemClick(int position)
            {
                // When the position differs, this triggers onPageSelected above, which updates the
                // tab and loads the page.
                viewPager.setCurrentItem(position);
            }
        });
    }

    @Override
    public void onClick(View view)
    {
        // Clicks that ClickUtil.isFastClick(500) flags are ignored before any handling.
        if (ClickUtil.isFastClick(500))
            return;
        if (view == leftIcon)
        {
            finish();
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Uses the same key as endPage in onPause; the two names must stay matched.
        StatUtils.startPage("mycourse_page");
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        StatUtils.endPage("mycourse_page");
    }
}
