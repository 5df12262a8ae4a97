/*
 * Shows a student's homework in two pager tabs, submitted and unpaid, each a fragment given the
 * "homework_id" intent extra. onCreate reads the tab titles and the id, builds the views, builds
 * the fragments and adapter, and only then wires the listeners. The tab indicator and the
 * ViewPager are kept in step both ways: paging selects and slides the tab, and tapping a tab moves
 * the pager.
 */
package com.talvalio.classinfo.activity;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlelor.base.baseview.BaseFActivity;
import com.dorlelor.base.baseview.LazyFragment;
import com.dorlelor.utils.AppState;
import com.dorlelor.utils.ClickUtil;
import com.dorlelor.utils.UiUtils;
import com.dorlelor.views.view_common.tablayout.MIndicator;
import com.talvalio.R;
import com.talvalio.classinfo.fragment.SubmittedHomeWorkFragment;
import com.talvalio.classinfo.fragment.UnpaidHomeWorkFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 学生作业
 *
 * @Package com.talvalio.classinfo.activity
 */
public class ClassStuHomeWorkActivity extends BaseFActivity implements View.OnClickListener {
    LinearLayout rootLayout;
    View statusBarView;
    RelativeLayout titleBarLayout;
    /**
     * 返回文字
     */
    TextView leftText;
    /**
     * 左侧图片按钮
     */
    private ImageView leftIcon;
    /**
     * 右侧图片按钮
     */
    ImageView rightIcon;
    /**
     * 右侧文字按钮
     */
    TextView rightText;
    /**
     * 标题文字
     */
    TextView titleText;

    private MIndicator tabIndicator;
    private ViewPager contentPager;
    SubmittedHomeWorkFragment submittedFragment;
    UnpaidHomeWorkFragment unpaidFragment;

    private String[] tabTitles;
    private List<LazyFragment> fragments;
    /**
     * Taken as is from the intent; getStringExtra gives null when the extra is absent, and both
     * fragments then get null.
     */
    private String homeWorkId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The titles and the id must be read before initFragments, which hands them to the
        // indicator and the fragments. initViews must run first too, because initFragments uses
        // tabIndicator.
        setContentView(R.layout.act_student_hw);

        tabTitles = new String[]{getString(R.string.basetxt_hand_over_work1412),
                getString(R.string.basetxt_unpaid_work1112)};
        homeWorkId = getIntent().getStringExtra("homework_id");
        initViews();
        initFragments();
        bindListeners();
    }

    private void initViews() {
        rootLayout = findViewById(R.id.ll_title_root);
        statusBarView = findViewById(R.id.v_statusbar);
        titleBarLayout = findViewById(R.id.rl_title_root);
        leftIcon = findViewById(R.id.iv_left);
        leftText = findViewById(R.id.tv_left);
        rightIcon = findViewById(R.id.iv_right);
        rightText = findViewById(R.id.tv_right);
        titleText = findViewById(R.id.tv_title);
        tabIndicator = findViewById(R.id.mi_tab);
        contentPager = findViewById(R.id.vp_content);

        UiUtils.bindUserItemViews(leftText, null, leftIcon,
                R.drawable.fanhuijiantou, titleText,
                getString(R.string.basetxt_studenmework1712),
                rightText, null, rightIcon, 0, statusBarView, AppState.statusBarHeight);
        statusBarView.setBackgroundColor(UiUtils.defaultColor);
        titleBarLayout.setBackgroundColor(UiUtils.defaultColor);
    }

    private void initFragments() {
        submittedFragment = new SubmittedHomeWorkFragment();
        // The id is set on each fragment before the pager attaches it, so it is already there when
        // the fragment is first shown.
        submittedFragment.setHomeWorkId(homeWorkId);
        unpaidFragment = new UnpaidHomeWorkFragment();
        unpaidFragment.setHomeWorkId(homeWorkId);
        fragments = new ArrayList<>();
        // The list order fixes the page order: index 0 is submitted and 1 is unpaid, which matches
        // tabTitles so tab i shows page i.
        fragments.add(submittedFragment);
        fragments.add(unpaidFragment);
        tabIndicator.setTitle(tabTitles);
        tabIndicator.setMode(111);
        FragmentPagerAdapter adapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // The list holds LazyFragment, so each item is cast to Fragment for the pager
                // adapter.
                return (Fragment) fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        };
        contentPager.setAdapter(adapter);
        // The pager and the indicator both start on the first tab, because the page listener is
        // only added later in bindListeners and would not sync this first selection.
        contentPager.setCurrentItem(0);
        tabIndicator.setSelectTab(0);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void bindListeners() {
        leftIcon.setOnClickListener(this);
        contentPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                tabIndicator.setSelectTab(position);
            }

            @Override
            public void onPageScrolled(int position, float percent, int state) {
                // Passes the scroll offset so the indicator slides along while a swipe is still
                // going, before onPageSelected settles on the new tab.
                tabIndicator.setScrollPosition(position, percent);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        tabIndicator.setOnItemClickListener(new MIndicator.IndicatorClickListener() {
            @Override
            public void onItemClick(int position) {
                // A tap on a tab moves the pager, and its onPageSelected then sets the same tab on
                // the indicator again.
                contentPager.setCurrentItem(position);
            }
        });
    }

    @Override
    public void onClick(View view) {
        if (!ClickUtil.isFastClick(500)) {
            if (view == leftIcon) {
                this.finish();
            }
        }
    }
}
