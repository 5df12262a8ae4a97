/*
 * Shows the second-level categories of one parent category as tabs over a ViewPager of
 * CoursesFragment pages. The parent id comes from the fragment arguments. onViewCreated wires the
 * views, registers the BookManager callback and then starts the load, and the callback rebuilds
 * the tabs and pages from the returned list. Moving to a new page, by swipe or tab tap, tells that
 * page to refresh its courses. The fragments list, tabTitles and currentPosition are shared
 * between the rebuild and the page and tab listeners.
 */
package com.talvalio.videocourse.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.dorlelor.base.baseview.BaseFragmentV4;
import com.melvolor.models.LibVideoSubCategoryList;
import com.dorlelor.utils.common.DensityUtils;
import com.dorlelor.utils.log.LogUtils2;
import com.dorlelor.views.view_common.tablayout.MTabLayout;
import com.talvalio.R;
import com.talvalio.manager_common.BookManager;
import com.valtarex.views.view_dialog.LoadingDialog;
import com.zalrabex.billing.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**微课视频-二级分类列表
 */
public class VideoSubListFragment extends BaseFragmentV4 {
    private Activity activity;
    /**
     * Set only by setUserVisibleHint and read by loadVideoCourses at call time. While it is false,
     * a load runs without the loading dialog.
     */
    private boolean userVisible = false;
    private String parentId = "";//一级分类ID
    private BookManager courseManager;
    private LoadingDialog loadingDialog;
    private MTabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Index of the page last selected. It is reset to 0 on each rebuild and compared on tab taps
     * to skip refreshing the page already shown.
     */
    private int currentPosition;
    private LinearLayout noDataLayout;
    ImageView noDataImage;
    TextView noDataTextOne, noDataTextTwo, noDataButton;
    /**
     * Pages in tab order: whenever tabs are shown, index i here is the page for tabTitles index i.
     * Both listeners index into this list by position.
     */
    private List<CoursesFragment> fragments = new ArrayList<>();
    private List<String> tabTitles;

    /**
     * Builds the extra tab that is appended after the received sub categories, with id 0 and a
     * localized name. It reads activity, so it must run after readParentId.
     */
    private LibVideoSubCategoryList.DataBean createOtherItem(){
        LibVideoSubCategoryList.DataBean dataBean = new LibVideoSubCategoryList.DataBean();
        dataBean.setId(0);
        dataBean.setName(activity.getString(R.string.basetxt_other56));
        return dataBean;
    }

    /**
     * Rebuilds the tabs and pages from a load result. For example, a list with ids 12 and 15 gains
     * the id-0 item, giving three tabs and the pages CoursesFragment(parentId, "12"), (parentId,
     * "15") and (parentId, "0"). A null or empty list gives a single page with sub id "0" and
     * hides the tab bar.
     */
    private void showSubCategories(List<LibVideoSubCategoryList.DataBean> subList) {
        // The pages of an earlier load: those shown now, and those the pager has detached.
        List<Fragment> oldPages = new ArrayList<>(getChildFragmentManager().getFragments());
        for (Fragment page : fragments) {
            if (page.isDetached()) oldPages.add(page);
        }
        // The previous pages were copied into oldPages above, so clearing the list here does not
        // lose them for the removal below.
        if (fragments != null && fragments.size() > 0) {
            fragments.clear();
        }
        tabTitles = new ArrayList<>();
        if (subList != null && subList.size() > 0) {
            LibVideoSubCategoryList.DataBean otherItem = createOtherItem();
            // The received list itself gets the extra item, so the caller's list grows by one.
            subList.add(otherItem);
            int size = subList.size();
            LogUtils2.e("span","SubBean size"+size);
            for (int i = 0; i < size; i++) {
                LibVideoSubCategoryList.DataBean bean = subList.get(i);
                tabTitles.add(bean.getName());
                // Ids are passed as strings. The extra item's id 0 becomes "0", the same sub id
                // the empty case uses.
                CoursesFragment fragment = CoursesFragment.newInstance(parentId, String.valueOf(bean.getId()));
                fragments.add(fragment);
            }
        } else {
            LogUtils2.e("span","SubBean 空");
            //如果没有二级列表,默认 显示一级列表下所有课程
            CoursesFragment fragment = CoursesFragment.newInstance(parentId, "0");
            fragments.add(fragment);
        }
        if (tabTitles != null && tabTitles.size() > 0) {
            tabLayout.setVisibility(View.VISIBLE);
            tabLayout.setTitle(tabTitles);
            // Selects the first tab to match the pager, which is also reset to page 0 below.
            tabLayout.setSelectTab(0);
        } else {
            tabLayout.setVisibility(View.GONE);
        }
        // Before calling getItem, FragmentPagerAdapter looks up fragments already added to the
        // child fragment manager by position. On a reload, the pages added earlier are removed
        // first so the new ones are attached.
        viewPager.setAdapter(null);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        for (Fragment old : oldPages) {
            transaction.remove(old);
        }
        // commitNowAllowingStateLoss runs the removals synchronously, before the new adapter is
        // set, and does not throw if the fragment's state was already saved.
        transaction.commitNowAllowingStateLoss();
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Returns the instance held in the fragments field, so page positions follow the
                // list built above.
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        viewPager.setCurrentItem(0);
        currentPosition = 0;

    }

    private void readParentId() {
        activity = getActivity();
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Bundle.getString returns null when the key is absent, which replaces the empty
            // default. newInstance stores the id under this same key.
            parentId = arguments.getString("ParentId");
        }
    }

    private void bindListeners() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Tab sync is skipped when there are no tabs, as in the single-page case.
                if (tabTitles != null && tabTitles.size() > 0) {
                    tabLayout.setScrollProgress(position, positionOffset);
                }
            }

            @Override
            public void onPageSelected(int position) {
                if (tabTitles != null && tabTitles.size() > 0) {
                    tabLayout.setSelectTab(position);
                }
                currentPosition = position;
                //自动刷新当前课程列表
                fragments.get(position).refreshCourses();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        tabLayout.setOnItemClickListener(new MTabLayout.TabClickListener() {
            @Override
            public void onItemClick(int position) {
                viewPager.setCurrentItem(position);
                // A tap on the tab already shown does not refresh that page.
                if (position != currentPosition) {
                    fragments.get(position).refreshCourses();
                }
                currentPosition = position;
            }
        });

        courseManager.setSubCategoryCallback(new BookManager.CategoryListCallback() {
            @Override
            public void onError(String description) {
                // On error the dialog closes and the message is toasted, and the previous tabs and
                // pages stay as they were.
                loadingDialog.dismissLoading();
                ToastUtils.show(description);
            }

            @Override
            public void onSubCategories(List<LibVideoSubCategoryList.DataBean> list) {
                loadingDialog.dismissLoading();
                showSubCategories(list);
            }
        });
    }

    public static VideoSubListFragment newInstance(String pid) {
        VideoSubListFragment fragment = new VideoSubListFragment();
        Bundle bundle = new Bundle();
        // This key must match the one readParentId reads.
        bundle.putString("ParentId",pid);
        fragment.setArguments(bundle);
        return fragment;
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, which the SuppressLint above covers, so the container's
        // layout params are not applied to the root view.
        return inflater.inflate(R.layout.frag_video_sub_list, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Runs first because it sets activity, which LoadingDialog, dp2px and later
        // createOtherItem all use.
        readParentId();
        loadingDialog = new LoadingDialog(activity);
        courseManager = new BookManager();
        tabLayout = view.findViewById(R.id.mtl_sub);
        viewPager = view.findViewById(R.id.vp_sub);
        noDataLayout = view.findViewById(R.id.ll_no_data_new);
        noDataImage = view.findViewById(R.id.iv_no_data_new);
        noDataTextOne = view.findViewById(R.id.tv_no_data_one);
        noDataTextTwo = view.findViewById(R.id.tv_no_data_two);
        noDataButton = view.findViewById(R.id.tv_no_data_btn);

        noDataLayout.setVisibility(View.GONE);

        // 7.5 dp converted to pixels, used as the default, start and end margin of the tabs.
        int tabMargin = DensityUtils.dp2px(activity,7.5f);
        tabLayout.setBackgroundColor(0xFFFFFFFF);
        tabLayout.setIndicatorColors(0xFF868FBF,0xFF73737D);
        tabLayout.setIndicatorColor(0xFFFFFF);
        tabLayout.setTxtSize(14f);
        tabLayout.setDefaultMargin(tabMargin);
        tabLayout.setStartMargin(tabMargin);
        tabLayout.setEndMargin(tabMargin);
        tabLayout.setLayoutStyle(MTabLayout.StyleType.FRAME);

        // The listeners, including the BookManager callback, are registered before the first load
        // starts.
        bindListeners();
        loadVideoCourses();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only stores the flag; it does not start or repeat a load.
        this.userVisible = isVisibleToUser;
    }

    //获取二级分类集合
    public void loadVideoCourses() {
        // courseManager is null until onViewCreated, so a call before then does nothing. Each
        // later call reloads and, through the callback, rebuilds all pages.
        if (courseManager != null) {
            if (loadingDialog != null && userVisible)loadingDialog.showLoading();
            courseManager.loadSubCategories(parentId);
        }
    }
}
