/*
 * Hosts three swipeable tabs (works, reservations and watch history) in a ViewPager kept in step
 * with an MTabLayout. Only the history tab has edit controls: the title bar's right text moves
 * between empty, edit and cancel via setEditStatus, which passes each new status on to the history
 * fragment. The activity registers itself on that fragment as its LoadingCallback, so the
 * fragment's loading and retry events hide the right text or restore the edit state.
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

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dorlelor.base.baseview.BaseFActivity;
import com.dorlelor.base.baseview.LazyFragment;
import com.dorlelor.utils.AppState;
import com.dorlelor.utils.ClickUtil;
import com.dorlelor.utils.UiUtils;
import com.dorlelor.views.view_common.tablayout.MTabLayout;
import com.talvalio.R;
import com.talvalio.mine.fragment.LiveLookHistoryFragment;
import com.talvalio.mine.fragment.LiveProductionFragment;
import com.talvalio.mine.fragment.LiveSubscribeFragment;
import com.talvalio.mine.view.LoadingCallback;
import com.brivotra.views.MineLiveLookHistoryEditStatus;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的直播
 */
@Route(path = "/app/mine/MineLive")
public class MineLiveActivity extends BaseFActivity implements View.OnClickListener, LoadingCallback {
    private Context context;

    private View statusBarView;
    private LinearLayout titleRootLayout;
    private RelativeLayout titleBar;
    private ImageView leftIcon;
    private TextView leftText;
    private ImageView rightIcon;
    private TextView rightText;
    private TextView titleText;
    private ImageView titleIcon;
    private MTabLayout tabLayout;
    private ViewPager viewPager;
    private String[] tabTitles;

    /**
     * Fragments in tab order; the indices match tabTitles and the adapter positions, and index 2
     * holds the history fragment.
     */
    private List<LazyFragment> fragments = new ArrayList<>();
    /**
     * Kept pointing at the history fragment the pager actually shows, so edit-status changes reach
     * it.
     */
    private LiveLookHistoryFragment listPresenter;
    /**
     * Current title-bar edit state; it starts as NONE, matching the empty right text.
     */
    private MineLiveLookHistoryEditStatus editStatus = MineLiveLookHistoryEditStatus.NONE;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_live);
        context = this;
        tabTitles = new String[] {getString(R.string.basetxt_my_work712),getString(R.string.basetxt_my_reservation1412) ,getString(R.string.basetxt_watchinhistory1612) }; // 我的作品, 我的预约 , 观看历史
        // initViews must run first because the pager setup and the listeners use the views it
        // finds.
        initViews();
        initViewPager();
        bindListeners();
    }


    private void initViewPager() {
        // Clearing keeps the list at exactly three entries if the setup runs again.
        if (fragments != null && fragments.size() > 0) {
            fragments.clear();
        }
        tabLayout.setTitle(tabTitles);
        //我的作品
        LiveProductionFragment productionFragment = new LiveProductionFragment();
        fragments.add(productionFragment);
        //我的预约
        LiveSubscribeFragment subscribeFragment = new LiveSubscribeFragment();
        fragments.add(subscribeFragment);
        //直播观看历史
        listPresenter = new LiveLookHistoryFragment();
        listPresenter.setEmptyView(MineLiveActivity.this);
        fragments.add(listPresenter);
        //viewPager的FragmentAdapter
        FragmentPagerAdapter adapter = new FragmentPagerAdapter(getSupportFragmentManager()) {

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // The manager may hand back a restored fragment; keep the list and references on it.
                LazyFragment fragment = (LazyFragment) super.instantiateItem(container, position);
                fragments.set(position, fragment);
                if (fragment instanceof LiveLookHistoryFragment && fragment != listPresenter) {
                    listPresenter = (LiveLookHistoryFragment) fragment;
                    listPresenter.setEmptyView(MineLiveActivity.this);
                }
                return fragment;
            }
        };
        viewPager.setAdapter(adapter);
        tabLayout.setOnItemClickListener(new MTabLayout.TabClickListener() {
            @Override
            public void onItemClick(int position) {
                viewPager.setCurrentItem(position);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Passes the scroll offset so the tab indicator follows the swipe.
                tabLayout.setScrollProgress(position, positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                tabLayout.setSelectTab(position);
                // Only the history tab at position 2 shows the edit action. Leaving that tab
                // resets the state to NONE, which is also passed to the history fragment.
                setEditStatus(position == 2 ? MineLiveLookHistoryEditStatus.SHOW_EDIT : MineLiveLookHistoryEditStatus.NONE);
                // Calls onVisible on the selected page's fragment.
                fragments.get(position).onVisible();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        viewPager.setCurrentItem(0);
    }

    private void setEditStatus(MineLiveLookHistoryEditStatus status){
        // An unchanged status returns early, so the text is not reset and the fragment is not told
        // again, for example when the same page is selected twice.
        if(status == editStatus){
            return;
        }
        editStatus = status;
        switch (status){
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
        // listPresenter is null until initViewPager creates the history fragment.
        if(listPresenter != null){
            listPresenter.setEditStatus(editStatus);
        }
    }
    private void initViews() {
        titleRootLayout = (LinearLayout) findViewById(R.id.ll_title_root);
        statusBarView = findViewById(R.id.v_statusbar);
        titleBar = (RelativeLayout) findViewById(R.id.rl_title_root);
        leftIcon = (ImageView) findViewById(R.id.iv_left);
        leftText = (TextView) findViewById(R.id.tv_left);
        rightIcon = (ImageView) findViewById(R.id.iv_right);
        rightText = (TextView) findViewById(R.id.tv_right);
        titleText = (TextView) findViewById(R.id.tv_title);
        titleIcon = (ImageView) findViewById(R.id.iv_title);
        tabLayout = (MTabLayout) findViewById(R.id.tab_mine_live_stu);
        viewPager = (ViewPager) findViewById(R.id.vp_content);

        String pageTitle = getString(R.string.basetxt_my_liveoadcast1712); // 我的直播
        UiUtils.bindUserItemViews(leftText, null, leftIcon, R.drawable.iv_back_n, titleText, pageTitle, rightText, null, rightIcon, 0, statusBarView, AppState.globalIntD);
        statusBarView.setBackgroundColor(UiUtils.defaultColor);
        titleBar.setBackgroundColor(UiUtils.defaultColor);
    }

    private void bindListeners() {
        leftIcon.setOnClickListener(this);
        rightText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if(ClickUtil.isFastClick(500)){
            return;
        }
        if(v == leftIcon){
            finish();
        }else if(v == rightText){
            // Toggles between SHOW_EDIT and EDITING; in NONE the text is empty and a tap does
            // nothing.
            switch (editStatus){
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
        // A retry from the history fragment puts the edit action back into its non-editing state.
        setEditStatus(MineLiveLookHistoryEditStatus.SHOW_EDIT);
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
        // INVISIBLE keeps the title bar layout unchanged while the right text is hidden during
        // loading.
        rightText.setVisibility(isLoading?View.INVISIBLE:View.VISIBLE);
    }
}
