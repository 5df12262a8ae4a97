/*
 * Shows a student's live sessions in a two-page ViewPager, with reservations on page 0 and viewing
 * history on page 1, and keeps the tab strip and pager in sync both ways. The title bar's right
 * text is an edit toggle that applies only to the history page. Its state lives in editStatus, and
 * setEditStatus pushes every change to both the label and the history fragment. The activity is
 * handed to the history fragment through setEmptyView and, as a LoadingCallback, hides the toggle
 * while loading and sets it back to SHOW_EDIT on retry.
 */
package com.talvalio.mine.activity;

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

import com.dorlelor.base.baseview.BaseFActivity;
import com.dorlelor.base.baseview.LazyFragment;
import com.dorlelor.utils.AppState;
import com.dorlelor.utils.ClickUtil;
import com.dorlelor.utils.UiUtils;
import com.dorlelor.views.view_common.tablayout.MTabLayout;
import com.talvalio.R;
import com.talvalio.mine.fragment.LiveLookHistoryFragment;
import com.talvalio.mine.fragment.LiveSubscribeFragment;
import com.talvalio.mine.view.LoadingCallback;
import com.brivotra.views.MineLiveLookHistoryEditStatus;

import java.util.ArrayList;
import java.util.List;

/**
 * 学员-我观看的直播
 */

public class StuMineLiveActivity extends BaseFActivity implements View.OnClickListener, LoadingCallback {
    private Context activityContext;
    /**
     * Holds reservations at index 0 and history at index 1; setEditStatus casts index 1 to the
     * history fragment, so this order must not change.
     */
    private List<LazyFragment> fragments = new ArrayList<>();
    private String[] tabTitles;
    private LinearLayout titleRoot;
    private View statusBar;
    private RelativeLayout titleLayout;
    private ImageView leftIcon;
    private TextView leftText;
    private ImageView rightIcon;
    private TextView rightText;
    private TextView titleText;
    private ImageView titleIcon;
    private MTabLayout tabLayout;
    private ViewPager viewPager;
    /*我的预约*/
    private LiveSubscribeFragment reservationFragment;
    /*观看历史*/
    private LiveLookHistoryFragment historyFragment;
    /*右上角文本类型*/
    private MineLiveLookHistoryEditStatus editStatus = MineLiveLookHistoryEditStatus.NONE;

    //初始化Activity上下文
    private void initContext() {
        activityContext = this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stu_mine_live);
        // Title order must match the order fragments are added in setupViewPager.
        tabTitles = new String[]{getString(R.string.basetxt_my_reservation1412), getString(R.string.basetxt_watchinhistory1612)};
        initContext();
        initViews();
        setupViewPager();
        bindClickListeners();
    }

    private void setupViewPager() {
        // Clearing first keeps the list at exactly two pages if setup runs again, since later code
        // indexes it by position.
        if (fragments != null && fragments.size() > 0) {
            fragments.clear();
        }
        tabLayout.setTitle(tabTitles);

        reservationFragment = new LiveSubscribeFragment();
        fragments.add(reservationFragment);
        historyFragment = new LiveLookHistoryFragment();
        // Registers this activity with the history fragment so its LoadingCallback methods can
        // reach the title bar.
        historyFragment.setEmptyView(this);
        fragments.add(historyFragment);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return (Fragment) fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // After recreation, FragmentPagerAdapter reuses the fragments restored by the
                // FragmentManager instead of calling getItem. The list and fields are therefore
                // replaced with the live instances, and the callback is registered again, so that
                // later calls reach the attached fragments.
                Fragment fragment = (Fragment) super.instantiateItem(container, position);
                fragments.set(position, (LazyFragment) fragment);
                if (fragment instanceof LiveLookHistoryFragment) {
                    historyFragment = (LiveLookHistoryFragment) fragment;
                    historyFragment.setEmptyView(StuMineLiveActivity.this);
                } else if (fragment instanceof LiveSubscribeFragment) {
                    reservationFragment = (LiveSubscribeFragment) fragment;
                }
                return fragment;
            }
        });

        tabLayout.setOnItemClickListener(new MTabLayout.TabClickListener() {
            @Override
            public void onItemClick(int position) {
                viewPager.setCurrentItem(position);
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                tabLayout.setScrollProgress(position, positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                tabLayout.setSelectTab(position);
                // Only page 1 offers editing; leaving it while EDITING resets to NONE, which also
                // tells the history fragment to leave edit mode.
                setEditStatus(position == 1 ? MineLiveLookHistoryEditStatus.SHOW_EDIT : MineLiveLookHistoryEditStatus.NONE);
                // Notifies the newly selected fragment that it is now visible.
                fragments.get(position).onVisible();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Starts on reservations, where the initial NONE status leaves the right text empty.
        viewPager.setCurrentItem(0);
    }

    /**
     * 初始化右上角文本类型
     *
     * @param status
     */
    private void setEditStatus(MineLiveLookHistoryEditStatus status) {

        // Repeated calls with the current status are no-ops, so the label and fragment are not
        // reset; for example, onRetry while already SHOW_EDIT changes nothing.
        if (status == editStatus) {
            return;
        }
        LiveLookHistoryFragment fragment = (LiveLookHistoryFragment) fragments.get(1);
        editStatus = status;

        switch (editStatus) {
            case NONE:
                rightText.setText("");
                break;
            case SHOW_EDIT:
                rightText.setText(getString(R.string.basetxt_edit46));
                break;
            case EDITING:
                rightText.setText(getString(R.string.cancel));
                break;
        }
        // The fragment receives every new status, including NONE, after the label is updated.
        fragment.setEditStatus(status);
    }

    private void initViews() {
        titleRoot = findViewById(R.id.ll_title_root);
        statusBar = findViewById(R.id.v_statusbar);
        titleLayout = findViewById(R.id.rl_title_root);
        leftIcon = findViewById(R.id.iv_left);
        leftText = findViewById(R.id.tv_left);
        rightIcon = findViewById(R.id.iv_right);
        rightText = findViewById(R.id.tv_right);
        titleText = findViewById(R.id.tv_title);
        titleIcon = findViewById(R.id.iv_title);
        tabLayout = findViewById(R.id.tab_mine_live_stu);
        viewPager = findViewById(R.id.vp_content);

        String title = getString(R.string.basetxt_my_liveoadcast1712);
        //设置标题栏内容
        UiUtils.bindUserItemViews(leftText, null, leftIcon, R.drawable.iv_back_n, titleText, title, rightText, null, rightIcon, 0, statusBar, AppState.globalIntD);
        statusBar.setBackgroundColor(UiUtils.defaultColor);
        titleLayout.setBackgroundColor(UiUtils.defaultColor);

    }

    /**
     * Only the back icon and the right text react to taps; the other title views stay passive.
     */
    private void bindClickListeners() {
        leftIcon.setOnClickListener(this);
        rightText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Ignores the tap when ClickUtil.isFastClick(500) reports it as a repeat.
        if (ClickUtil.isFastClick(500)) {
            return;
        }
        if (v == leftIcon) {
            finish();
        } else if (v == rightText) {
            // NONE matches no case, so tapping the empty label on page 0 does nothing; otherwise
            // taps toggle between SHOW_EDIT and EDITING.
            switch (editStatus) {
                case SHOW_EDIT:
                    setEditStatus(MineLiveLookHistoryEditStatus.EDITING);
                    break;
                case EDITING:
                    setEditStatus(MineLiveLookHistoryEditStatus.SHOW_EDIT);
                    break;
            }
        }
    }

    @Override
    public void onRetry() {
        // A retry from the fragment restores the toggle to SHOW_EDIT from either NONE or EDITING.
        setEditStatus(MineLiveLookHistoryEditStatus.SHOW_EDIT);
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
        // INVISIBLE rather than GONE keeps the label's space, so the title layout does not shift
        // while loading.
        rightText.setVisibility(isLoading ? View.INVISIBLE : View.VISIBLE);
    }
}
