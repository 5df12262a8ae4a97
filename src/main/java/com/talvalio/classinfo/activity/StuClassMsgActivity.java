/*
 * Shows a titled two-tab screen for one class, with one ClassMsgFragment per tab in a ViewPager.
 * onCreate reads the intent extras before it builds the views, because initViews and
 * setupViewPager use className, classId, showMsg and tabTitles. The tab strip and the pager follow
 * each other: tapping a tab moves the pager, and scrolling the pager moves the indicator and the
 * selected tab. Both paths ask the fragment at that position to loadData. The showMsg extra picks
 * which of the two tabs opens first.
 */
package com.talvalio.classinfo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlelor.base.baseview.BaseFActivity;
import com.dorlelor.utils.AppState;
import com.dorlelor.utils.ClickUtil;
import com.dorlelor.utils.UiUtils;
import com.zalrabex.bl.view.tablayout.MTabLayoutWTag;
import com.talvalio.R;
import com.talvalio.classinfo.fragment.ClassMsgFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述	      班级通知/作业页面---有标题
 */

public class StuClassMsgActivity extends BaseFActivity implements View.OnClickListener {

    LinearLayout titleLayout;
    View statusBar;
    RelativeLayout titleBar;
    private ImageView leftIcon;
    TextView leftText;
    ImageView rightIcon;
    TextView rightText;
    TextView titleText;
    ImageView titleIcon;

    Context context;
    private String className, classId;
    private MTabLayoutWTag tabLayout;
    private ViewPager viewPager;

    private String[] tabTitles;
    private List<ClassMsgFragment> fragments = new ArrayList<>();
    private boolean showMsg = true;

    /**
     * Also sets context. With no intent, or no "showMsg" extra, showMsg stays true, so the first
     * tab opens.
     */
    public void readIntent() {
        context = this;

        Intent intent = getIntent();
        if (intent != null) {
            className = intent.getStringExtra("className");
            classId = intent.getStringExtra("classId");
            showMsg = intent.getBooleanExtra("showMsg", true);
        }
        // The number of titles sets how many fragments setupViewPager creates. With two titles,
        // index 0 is opened when showMsg is true and index 1 otherwise.
        tabTitles = new String[]{getString(R.string.basetxt_news46),
                getString(R.string.basetxt_task46)};
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stu_class_msg);

        // This order is required: readIntent fills the fields that initViews and setupViewPager
        // read.
        readIntent();
        initViews();
    }

    public void initViews() {
        titleLayout = (LinearLayout) findViewById(R.id.ll_title_root);
        statusBar = findViewById(R.id.v_statusbar);
        titleBar = (RelativeLayout) findViewById(R.id.rl_title_root);
        leftIcon = (ImageView) findViewById(R.id.iv_left);
        leftText = (TextView) findViewById(R.id.tv_left);
        rightIcon = (ImageView) findViewById(R.id.iv_right);
        rightText = (TextView) findViewById(R.id.tv_right);
        titleText = (TextView) findViewById(R.id.tv_title);
        titleIcon = (ImageView) findViewById(R.id.iv_title);

        tabLayout = (MTabLayoutWTag) findViewById(R.id.tv_tab);
        viewPager = (ViewPager) findViewById(R.id.vp_c);

        //标题
        if (TextUtils.isEmpty(className)) {
            // A null or empty className from the intent is replaced by a default string resource
            // before it becomes the title.
            className = getString(R.string.basetxt_class_news1012);
        }
        UiUtils.bindUserItemViews(leftText, null, leftIcon, R.drawable.iv_back_n,
                titleText, className, rightText, null, rightIcon, 0,
                statusBar, AppState.statusBarHeight);
        statusBar.setBackgroundColor(UiUtils.defaultColor);
        titleBar.setBackgroundColor(UiUtils.defaultColor);

        // setupViewPager selects the first page before bindListeners adds the page listener. That
        // initial selection therefore triggers no loadData call from this activity.
        setupViewPager();
        bindListeners();
    }

    private void bindListeners() {
        leftIcon.setOnClickListener(this);

        // If the tapped tab differs from the current page, setCurrentItem also fires
        // onPageSelected below. In that case loadData is reached from both paths.
        tabLayout.setOnItemClickListener(new MTabLayoutWTag.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                viewPager.setCurrentItem(position);
                fragments.get(position).loadData();
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // positionOffset is the fraction scrolled from position toward the next page, so
                // the indicator slides along with the drag.
                tabLayout.scrollIndicator(position, positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                tabLayout.setSelectTab(position);
                fragments.get(position).loadData();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void setupViewPager() {
        // Clears earlier fragments so that a repeated call does not append duplicates. The list is
        // created at declaration, so it is not null here.
        if (fragments != null && fragments.size() > 0) {
            fragments.clear();
        }
        tabLayout.setTitle(tabTitles);
        for (int i = 0; i < tabTitles.length; i++) {
            // Each fragment receives the shared tab layout, its own tab index and the class id
            // from the intent.
            fragments.add(ClassMsgFragment.newInstance(tabLayout, i, classId));
        }
        // The adapter reads the fragment list directly, so getCount equals tabTitles.length, which
        // is 2.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });

        // The tab and the pager are set to the same index: true gives 0, false gives 1.
        if (showMsg) {
            tabLayout.setSelectTab(0);
            viewPager.setCurrentItem(0);
        } else {
            tabLayout.setSelectTab(1);
            viewPager.setCurrentItem(1);
        }
    }

    @Override
    public void onClick(View v) {
        // Ignores a click that ClickUtil reports as falling within the 500 ms fast-click window.
        if (ClickUtil.isFastClick(500)) {//设置点击时间0.5秒
            return;
        }

        if (v == leftIcon) {
            finish();
        }
    }
}
