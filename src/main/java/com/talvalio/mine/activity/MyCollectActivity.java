/*
 * Hosts one collection fragment in a ViewPager, with a tab indicator kept hidden and a full-screen
 * video control view that starts hidden. onCreate sets the layout, builds the titles array, then
 * calls initViews, initPager and initListeners in that order, because the pager needs the views
 * and titles and the listeners need the pager and indicator. The activity owns one
 * VideoMediaPlayer, hands it to the control view, and releases it together with pending handler
 * work whenever the screen exits through the back icon or the back key.
 */
package com.talvalio.mine.activity;

import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.KeyEvent;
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
import com.dorlelor.views.mvideos.VideoControlView;
import com.dorlelor.views.mvideos.VideoMediaPlayer;
import com.dorlelor.views.view_common.tablayout.MIndicator;
import com.talvalio.R;
import com.talvalio.mine.fragment.MyCollectFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏
 */
public class MyCollectActivity extends BaseFActivity implements View.OnClickListener {

    private LinearLayout rootLayout;

    private LinearLayout titleLayout;
    private View statusBarView;
    private RelativeLayout titleRootLayout;
    private ImageView leftIcon;
    private TextView leftText;
    private ImageView rightIcon;
    private TextView rightText;
    private TextView titleView;
    private MIndicator tabIndicator;
    private ViewPager viewPager;
    private VideoControlView videoControlView;

    private MyCollectFragment collectFragment;

    private VideoMediaPlayer videoPlayer;
    private String[] titles;
    /**
     * Pager pages in tab order; the adapter indexes this list directly, so its order and size must
     * match titles.
     */
    private List<LazyFragment> fragments;

    /**
     * Cleared and set to null in releasePlayer, so it cannot be used once the screen has started
     * to exit.
     */
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collect);
        // One title per page; the indicator receives this array, so adding a fragment also means
        // adding a title here.
        titles = new String[]{
                getString(R.string.basetxt_dynamic76),
        };
        initViews();
        initPager();
        initListeners();
    }

    /**
     * 初始化视图控件
     */
    private void initViews() {

        rootLayout = findViewById(R.id.activity_my_collect);

        // 视频播放器
        videoPlayer = new VideoMediaPlayer();

        // 通用 title 栏
        titleLayout = findViewById(R.id.ll_title_root);
        statusBarView = findViewById(R.id.v_statusbar);
        titleRootLayout = findViewById(R.id.rl_title_root);
        leftIcon = findViewById(R.id.iv_left);
        leftText = findViewById(R.id.tv_left);
        rightIcon = findViewById(R.id.iv_right);
        rightText = findViewById(R.id.tv_right);
        titleView = findViewById(R.id.tv_title);

        // Viewpager 控件
        tabIndicator = findViewById(R.id.mi_tab);
        viewPager = findViewById(R.id.vp_content);
        // 全屏播放
        videoControlView = findViewById(R.id.mvp_play_full);
        // 通用 title 栏
        UiUtils.bindUserItemViews(leftText, null, leftIcon, R.drawable.fanhuijiantou, titleView, getString(R.string.basetxt_my_collection1312),
                rightText, null, rightIcon, 0, statusBarView, AppState.statusBarStyle);
        statusBarView.setBackgroundColor(UiUtils.defaultColor);
        titleRootLayout.setBackgroundColor(UiUtils.defaultColor);
        // tab 布局
        tabIndicator.setVisibility(View.GONE);
        // 全屏播放
        videoControlView.setVisibility(View.GONE);
        // The control view drives the same player that releasePlayer later frees, so the player
        // must be created before this call.
        videoControlView.setVideoMediaPlayer(videoPlayer);
        videoControlView.setFromPosition(-1);
    }

    /**
     * 初始化页面信息
     */
    private void initPager() {

        collectFragment = new MyCollectFragment();
        // Whenever the fragment reports an index change it is told to become visible again,
        // whatever the next index is.
        collectFragment.setListener(new LazyFragment.OnIndexListener() {
            @Override
            public void onIndexChanged(int nextIndex) {
                collectFragment.onVisible();
            }
        });
        fragments = new ArrayList<>();
        fragments.add(collectFragment);
        tabIndicator.setTitle(titles);
        tabIndicator.setMode(111);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Each list entry must be an androidx Fragment for this cast to succeed.
                return (Fragment) fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        // Pager and indicator are set to page 0 together so they start in step.
        viewPager.setCurrentItem(0);
        tabIndicator.setSelectTab(0);
    }

    /**
     * 初始化监听
     */
    private void initListeners() {
        // 顶部图标
        leftIcon.setOnClickListener(this);

        // Keeps the indicator following swipes: scroll offsets move its marker and a settled page
        // selects its tab, while the indicator's click listener below moves the pager the other
        // way.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                tabIndicator.setScrollPosition(position, positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                tabIndicator.setSelectTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        tabIndicator.setOnItemClickListener(new MIndicator.IndicatorClickListener() {
            @Override
            public void onItemClick(int position) {
                viewPager.setCurrentItem(position);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (ClickUtil.isFastClick(500)) {
            return;
        }
        if (v == leftIcon) {
            // Goes through exit so the player and handler are released before the activity
            // finishes.
            exit(0);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the full-screen view is showing, back only leaves full screen and a later press
        // exits; returning true marks the key as consumed in both cases.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            if (videoControlView != null && videoControlView.isShown()) {
                videoControlView.exitFullScreen();
            } else {
                exit(0);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 释放播放器
     */
    private void releasePlayer() {
        // The null checks let this run when the player or handler is already gone, and nulling
        // both makes a second call a no-op.
        if (videoPlayer != null) {
            videoPlayer.release();
        }
        videoPlayer = null;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        handler = null;
    }

    /**
     * Release happens before finish so playback and queued handler messages stop as the screen
     * closes.
     */
    private void exit(int type) {
        releasePlayer();
        finish();
    }
}
