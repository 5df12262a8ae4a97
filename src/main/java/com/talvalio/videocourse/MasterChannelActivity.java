/*
 * Shows course categories as tabs, with one pager page per category. onCreate binds the views,
 * styles the title bar, registers listeners and then starts BookManager.loadCategories behind a
 * loading dialog. The category callback dismisses the dialog and, for a non-empty result,
 * showCategories builds the tab titles, one CategoryCourseFragment per category id, and the pager
 * adapter. Tabs and pager stay in step both ways: pager scrolling moves the tab indicator and
 * selection, and tab taps move the pager. A page's fragment loads its data when that page is
 * selected, and the category load is cancelled in onDestroy.
 */
package com.talvalio.videocourse;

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

import com.dorlelor.base.baseview.BaseFActivity;
import com.dorlelor.helper.LoadingDialogHelper;
import com.dorlelor.utils.AppState;
import com.dorlelor.utils.ClickUtil;
import com.dorlelor.utils.StatUtils;
import com.dorlelor.utils.UiUtils;
import com.dorlelor.utils.common.ToastUtils;
import com.dorlelor.views.view_common.tablayout.MTabLayout;
import com.talvalio.R;
import com.talvalio.manager_common.BookManager;
import com.talvalio.videocourse.fragment.CategoryCourseFragment;
import com.melvolor.models.LibTeachCategoryList;

import java.util.ArrayList;
import java.util.List;

/**
 * 大师频道
 */

public class MasterChannelActivity extends BaseFActivity implements View.OnClickListener {
    // 完整布局(适配用)
    private LinearLayout rootLayout;
    // 标题父布局(适配用)
    private LinearLayout titleRoot;
    // 状态栏
    private View statusBar;
    // 标题栏
    private RelativeLayout titleBar;
    // 标题栏-左图标
    private ImageView leftIcon;
    // 标题栏-左文字
    private TextView leftText;
    // 标题栏-右图标
    private ImageView rightIcon;
    // 标题栏-右文字
    private TextView rightText;
    // 标题
    private TextView titleText;
    // 导航栏
    private MTabLayout tabLayout;
    // 内容
    private ViewPager viewPager;
    /**
     * Built anew in each showCategories call; it reads channelFragments directly, so its count and
     * pages follow that list.
     */
    private FragmentPagerAdapter pagerAdapter;
    // 加载框
    private LoadingDialogHelper loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_master_channel);
        initViews();
    }

    /**
     * 绑定控件
     */
    private void initViews() {
        loadingDialog = new LoadingDialogHelper(this);
        // Must exist before setListeners registers the category callback on it.
        categoryManager = new BookManager();
        // 完整布局(适配用)
        rootLayout = findViewById(R.id.activity_master_channel);
        // 标题父布局(适配用)
        titleRoot = findViewById(R.id.ll_title_root);
        // 状态栏
        statusBar = findViewById(R.id.v_statusbar);
        // 标题栏
        titleBar = findViewById(R.id.rl_title_root);
        // 标题栏-左图标
        leftIcon = findViewById(R.id.iv_left);
        // 标题栏-左文字
        leftText = findViewById(R.id.tv_left);
        // 标题栏-右图标
        rightIcon = findViewById(R.id.iv_right);
        // 标题栏-右文字
        rightText = findViewById(R.id.tv_right);
        // 标题
        titleText = findViewById(R.id.tv_title);
        // 导航栏
        tabLayout = findViewById(R.id.mi_tab);
        // 内容
        viewPager = findViewById(R.id.vp_content);

        // 标题栏文字、图片绑定
        UiUtils.bindUserItemViews(leftText, null, leftIcon, R.drawable.fanhuijiantou, titleText, getString(R.string.basetxt_master_channel1412),
                rightText, null, rightIcon, 0, statusBar, AppState.statusBarHeight);

        statusBar.setBackgroundColor(UiUtils.defaultColor);
        titleBar.setBackgroundColor(UiUtils.defaultColor);
        // 加载按钮点击事件
        setListeners();
        // 加载分类数据
        loadingDialog.showMessageCancelable(getString(R.string.basetxt_floading_tag1), false);
        // setListeners has already run, so the category callback is registered before any result
        // can arrive.
        categoryManager.loadCategories();
    }

    private List<String> channelTitles = new ArrayList<>();

    private List<CategoryCourseFragment> channelFragments = new ArrayList<>();

    /**
     * 加载分类数据
     */
    private void showCategories(List<LibTeachCategoryList.DataBean> categories) {
        // The title and fragment lists are emptied before refilling so that a repeated result does
        // not add the same tabs or pages again.
        if (channelTitles != null && channelTitles.size() > 0) {
            channelTitles.clear();
        }
        channelFragments.clear();

        // Titles and fragments are appended in the same loop, so tab i and page i refer to the
        // same category. The category id is passed to the fragment as a string.
        for (int i = 0; i < categories.size(); i++) {
            channelTitles.add(categories.get(i).getName());
            channelFragments.add(CategoryCourseFragment.newInstance(String.valueOf(categories.get(i).getId())));
        }
        tabLayout.setTitle(channelTitles);
        pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {

            @Override
            public int getCount() {
                return channelFragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return channelFragments.get(position);
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // The fragment manager may hand back a restored instance instead of getItem's,
                // so keep the list pointing at the fragment actually attached to the pager.
                CategoryCourseFragment fragment = (CategoryCourseFragment) super.instantiateItem(container, position);
                channelFragments.set(position, fragment);
                return fragment;
            }
        };

        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);
        tabLayout.setSelectTab(0);
        // Setting page 0 right after the adapter does not fire onPageSelected, because it is
        // already the current page, so the first fragment is told to load here. Index 0 exists
        // because the callback calls this method only with a non-empty list.
        channelFragments.get(0).loadData();
    }

    /**
     * 设置监听器
     */
    private void setListeners() {
        leftIcon.setOnClickListener(this);
        rightIcon.setOnClickListener(this);
        categoryManager.setCategoryCallback(new BookManager.CategoryCallback() {
            @Override
            public void onCategories(List<LibTeachCategoryList.DataBean> categories) {
                // The dialog is dismissed on both success and error. An empty or null list leaves
                // the pager without an adapter.
                loadingDialog.dismiss();
                if (categories != null && categories.size() > 0) {
                    // 加载分类数据
                    showCategories(categories);
                }
            }

            @Override
            public void onError(String message) {
                ToastUtils.show(getString(R.string.basetxt_data_lo_failed1921));
                loadingDialog.dismiss();
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(final int position, float positionOffset, int positionOffsetPixels) {
                // Passes the fractional position so the tab indicator follows the drag; position 1
                // with offset 0.5 is halfway between tabs 1 and 2.
                tabLayout.setScrollProgress(position, positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                tabLayout.setSelectTab(position);
                // loadData is called on the selected page's fragment every time, including when a
                // page is revisited.
                channelFragments.get(position).loadData();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        tabLayout.setOnItemClickListener(new MTabLayout.TabClickListener() {
            @Override
            public void onItemClick(int pos) {
                // Moving the pager fires onPageSelected, which updates the tab and loads the
                // fragment, so a tab click needs nothing more.
                viewPager.setCurrentItem(pos);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Taps that ClickUtil.isFastClick reports for the 500 window are dropped. Of the two
        // registered icons, only the left one has a branch, and it closes the screen.
        if (ClickUtil.isFastClick(500)) {
            return;
        }
        if (v == leftIcon) {
            finish();
        }
    }

    private BookManager categoryManager;

    @Override
    protected void onDestroy() {
        if (categoryManager != null) {
            // Cancels the category load before the activity is torn down.
            categoryManager.cancelCategories();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The same page key is used in onResume and onPause, so each visible period is recorded as
        // one start/end pair.
        StatUtils.startPage("master_masterlist");
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatUtils.endPage("master_masterlist");
    }
}
