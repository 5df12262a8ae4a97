/*
 * Fetches video course categories through a BookManager and turns them into a tab strip over a
 * ViewPager, with one VideoSubListFragment per category. initViews binds the views and registers
 * every listener, and only then shows the loading dialog and starts the category request, so the
 * callback is already set when results come back. A non-empty result switches the screen to the
 * tabs and rebuilds the fragment list. An error or an empty result shows the no-data layout
 * instead. The fragments list and currentTabIndex are shared by the pager adapter, the page
 * listener and the tab listener, and selecting a page asks that fragment to load its courses.
 */
package com.talvalio.videocourse;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dorlelor.interfaces.listener.PageEventListener;
import com.dorlelor.base.baseview.BaseFActivity;
import com.melvolor.models.LibTeachCategoryList;
import com.dorlelor.utils.ClickUtils;
import com.dorlelor.utils.EventLogger;
import com.dorlelor.utils.TitleBarUtils;
import com.dorlelor.utils.UiUtils;
import com.dorlelor.utils.common.DensityUtils;
import com.dorlelor.views.view_common.tablayout.MTabLayout;
import com.talvalio.R;
import com.talvalio.manager_common.BookManager;
import com.talvalio.videocourse.fragment.VideoSubListFragment;
import com.valtarex.views.view_dialog.LoadingDialog;
import com.zalrabex.billing.utils.Dimens;
import com.zalrabex.billing.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频课程分类列表
 */
public class VideoCourseListActivity extends BaseFActivity implements View.OnClickListener, PageEventListener {
    private LinearLayout allCoursesLayout;
    private LinearLayout titleRootLayout;
    private View statusBarView;
    private RelativeLayout titleRootRelative;
    private ImageView leftIcon;
    private TextView leftText;
    private ImageView rightIcon;
    private TextView rightText;
    private TextView titleText;
    private ImageView titleIcon;
    private RelativeLayout contentRoot;
    private MTabLayout tabLayout;
    private ViewPager viewPager;
    private LinearLayout noDataLayout;
    private ImageView noDataIcon;
    private TextView noDataTextOne;
    private TextView noDataTextTwo;
    private TextView noDataButton;

    /**
     * Index of the page last selected. The tab click handler compares against it so that tapping
     * the page already shown does not start another load.
     */
    private int currentTabIndex;

    private LoadingDialog loadingDialog;
    private BookManager courseManager;
    /**
     * One fragment per category, in the same order as the tab titles, so a tab position, a pager
     * position and a list index all refer to the same category.
     */
    private List<VideoSubListFragment> fragments = new ArrayList<>();

    /**
     * 展示分类列表
     */
    private void showCategories(List<LibTeachCategoryList.DataBean> categoryBeans) {
        // A repeated category result replaces the previous fragments rather than adding to them,
        // which keeps the list size equal to the new title count.
        if (fragments != null && fragments.size() > 0) {
            fragments.clear();
        }
        int size = categoryBeans.size();
        List<String> titleList = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            LibTeachCategoryList.DataBean data = categoryBeans.get(i);
            titleList.add(data.getName());
            // Each fragment receives its category id as a string; a category with id 12 gets the
            // argument "12".
            fragments.add(VideoSubListFragment.newInstance(String.valueOf(data.getId())));
        }
        tabLayout.setTitle(titleList);
        tabLayout.setSelectTab(0);

        // A new adapter is installed on each call. getCount and getItem read the shared list, so
        // they reflect whatever the list holds when the pager asks.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // The fragment manager may hand back a restored instance instead of getItem's,
                // so keep the list pointing at the fragment actually attached to the pager.
                VideoSubListFragment fragment = (VideoSubListFragment) super.instantiateItem(container, position);
                fragments.set(position, fragment);
                return fragment;
            }
        });
        // Every new category list starts on the first page, and currentTabIndex is reset to match
        // it.
        viewPager.setCurrentItem(0);
        currentTabIndex = 0;
    }

    private void setListeners() {
        leftIcon.setOnClickListener(this);

        // Both outcomes dismiss the loading dialog shown in initViews before they change what is
        // visible.
        courseManager.setCategoryCallback(new BookManager.CategoryCallback() {
            @Override
            public void onError(String msg) {
                loadingDialog.dismissLoading();
                ToastUtils.show(msg);
                setContentVisible(false);
            }

            @Override
            public void onCategories(List<LibTeachCategoryList.DataBean> list) {
                loadingDialog.dismissLoading();
                // A null or empty category list is displayed the same way as an error: the no-data
                // layout is shown and no fragments are built.
                if (list != null && list.size() > 0) {
                    setContentVisible(true);
                    showCategories(list);
                } else {
                    setContentVisible(false);
                }
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Keeps the tab indicator following the swipe; halfway from page 1 to page 2
                // arrives as position 1 with offset 0.5.
                tabLayout.setScrollProgress(position, positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                // The tab highlight, the stored index and the course load all follow every page
                // change, whether it comes from a swipe or from setCurrentItem.
                tabLayout.setSelectTab(position);
                currentTabIndex = position;
                VideoSubListFragment fragment = fragments.get(position);
                fragment.loadVideoCourses();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        tabLayout.setOnItemClickListener(new MTabLayout.TabClickListener() {
            @Override
            public void onItemClick(int position) {
                viewPager.setCurrentItem(position);
                // The explicit load runs only when currentTabIndex still differs from the tapped
                // position after setCurrentItem; tapping the tab already shown loads nothing.
                if (position != currentTabIndex) {
                    VideoSubListFragment fragment = fragments.get(position);
                    fragment.loadVideoCourses();
                }
                currentTabIndex = position;
            }
        });
    }

    private void initViews() {
        // The dialog and the manager are created first because setListeners registers the category
        // callback on courseManager, and that callback uses loadingDialog.
        loadingDialog = new LoadingDialog(this);
        courseManager = new BookManager();
        allCoursesLayout = findViewById(R.id.activity_all_courses);
        titleRootLayout = findViewById(R.id.ll_title_root);
        statusBarView = findViewById(R.id.v_statusbar);
        titleRootRelative = findViewById(R.id.rl_title_root);
        leftIcon = findViewById(R.id.iv_left);
        leftText = findViewById(R.id.tv_left);
        rightIcon = findViewById(R.id.iv_right);
        rightText = findViewById(R.id.tv_right);
        titleText = findViewById(R.id.tv_title);
        titleIcon = findViewById(R.id.iv_title);
        contentRoot = findViewById(R.id.rl_content_root);
        tabLayout = findViewById(R.id.mi_tab);
        viewPager = findViewById(R.id.vp_content);
        noDataLayout = findViewById(R.id.ll_no_data_new);
        noDataIcon = findViewById(R.id.iv_no_data_new);
        noDataTextOne = findViewById(R.id.tv_no_data_one);
        noDataTextTwo = findViewById(R.id.tv_no_data_two);
        noDataButton = findViewById(R.id.tv_no_data_btn);
        // Sets up the title bar with only a back icon on the left and the video book title; the
        // null texts and the zero icon leave the right side empty.
        TitleBarUtils.initTitleBar(leftText, null, leftIcon, R.drawable.fanhuijiantou, titleText, getString(R.string.basetxt_video_book), rightText, null, rightIcon, 0, statusBarView, Dimens.statusBarHeight);
        statusBarView.setBackgroundColor(UiUtils.defaultColor);
        titleRootRelative.setBackgroundColor(UiUtils.defaultColor);

        tabLayout.setBackgroundColor(0xFFFCFCFC);
        tabLayout.setTabTextSelectedBold(true);
        tabLayout.setIndicatorColors(0xFF868FBF, 0xFFAFAFAF);
        tabLayout.setTxtSize(17f);
        // The tab margin is given as 15 dp and converted to pixels for this screen's density.
        int margin = DensityUtils.dp2px(this, 15f);
        tabLayout.setDefaultMargin(margin);

        setListeners();

        loadingDialog.showLoading();
        courseManager.loadCategories();
    }

    private void setContentVisible(boolean visible) {
        // Tabs and pager become INVISIBLE rather than GONE, so they keep their space while the
        // no-data layout shows the empty state; passing false leaves only the no-data layout
        // visible.
        tabLayout.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        viewPager.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        noDataLayout.setVisibility(visible ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // Clicks that ClickUtils.isFastClick(500) flags are dropped. Otherwise only the back icon
        // is handled, and it closes the screen.
        if (ClickUtils.isFastClick(500)) {
            return;
        }
        if (v == leftIcon) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, which looks up every view by id.
        setContentView(R.layout.activity_all_courses);
        initViews();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with onPageStart in onResume under the same "video_page" key, so each start
        // logged on resume is matched by an end logged on pause.
        EventLogger.onPageEnd("video_page");
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventLogger.onPageStart("video_page");
    }

    public void fragmentOnStart(View view) {

    }
}
