/*
 * Hosts the home page's pull-to-refresh list. A refresh calls HomeLoader.loadHome, and the
 * loader's callback stops the spinner, hands the data to HomepageAdapter and toggles the no-data
 * panel. Cell taps arrive either as item clicks, which PageNavigator routes by type, or as extra
 * clicks, which are matched against localized labels to open a page or notify the hosting
 * fragment's BaseViewCallback. A Timer ticks every five seconds and posts to a Handler so the
 * adapter's picker advances on the view's thread. Scroll deltas and banner title changes are
 * forwarded to optional listeners.
 */
package com.talvalio.homepage.view;

import android.content.Context;
import android.os.Handler;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlelor.base.callback.BaseViewCallback;
import com.dorlelor.utils.ClickUtil;
import com.dorlelor.utils.common.LogUtil;
import com.dorlelor.views.OnItemClickListener;
import com.dorlelor.views.banner.Banner;
import com.dorlelor.views.view_common.RefreshRootLayout;
import com.talvalio.PageNavigator;
import com.talvalio.R;
import com.talvalio.homepage.adapter.HomepageAdapter;
import com.talvalio.homepage.courseware.HomeLoader;
import com.talvalio.homepage.holder.BannerHolder;
import com.dorlelor.cm.models.LibFragMainOne;

import java.util.Timer;
import java.util.TimerTask;

public class MainFragHomeContent extends RelativeLayout {

    private RefreshRootLayout refreshLayout;
    private RecyclerView contentRecycler;

    private LinearLayout noDataLayout;
    ImageView noDataImage;
    TextView noDataTitle;
    TextView noDataSubtitle;
    TextView noDataButton;

    private Context context;
    private HomeLoader presenter;

    /**
     * Running sum of every vertical scroll delta since construction. For example, scrolls of 30
     * then -10 give 20.
     */
    private int rollingDistance;

    /**
     * Bound to the looper of the thread that built this view, so timer ticks posted here run on
     * that thread.
     */
    private Handler handler = new Handler();
    /**
     * timer and timerTask are non-null together only while auto-scroll runs; stopTimer clears
     * both.
     */
    private Timer timer;
    private TimerTask timerTask;

    private HomepageAdapter homeAdapter;

    /**
     * Receives the live, shop and live-play events that open no page through PageNavigator.
     */
    private BaseViewCallback outFragmentListener;

    private OnTopBgColorListener topBgColorListener;
    private OnContentScrollListener contentScrollListener;

    public MainFragHomeContent(Context context) {
        this(context, null);
    }

    public MainFragHomeContent(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MainFragHomeContent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // initView inflates into this view and wires every listener, so all fields it sets are
        // ready once construction returns.
        initView();
    }

    private void initView() {
        // Inflating with attachToRoot true adds the layout's root under this RelativeLayout.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_main_frag_home_content, this, true);
        // The loader must exist before bindListeners, which registers its callback on it.
        presenter = new HomeLoader();

        refreshLayout = (RefreshRootLayout) view.findViewById(R.id.rrl_root);
        contentRecycler = (RecyclerView) view.findViewById(R.id.rv_content);

        noDataLayout = (LinearLayout) view.findViewById(R.id.ll_no_data_new);
        noDataImage = (ImageView) view.findViewById(R.id.iv_no_data_new);
        noDataTitle = (TextView) view.findViewById(R.id.tv_no_data_one);
        noDataSubtitle = (TextView) view.findViewById(R.id.tv_no_data_two);
        noDataButton = (TextView) view.findViewById(R.id.tv_no_data_btn);

        noDataLayout.setVisibility(GONE);
        // Only pull-to-refresh is used; load-more is off and its callback does nothing.
        refreshLayout.setPullLoadEnable(false);
        refreshLayout.init();

        contentRecycler.setLayoutManager(new LinearLayoutManager(context));
        homeAdapter = new HomepageAdapter(context);
        contentRecycler.setAdapter(homeAdapter);
        bindListeners();
    }

    public int getRollingDistance() {
        return rollingDistance;
    }

    public HomepageAdapter getMainHomeAdapter() {
        return homeAdapter;
    }

    private void bindListeners() {
        refreshLayout.setOnLoadingListener(new RefreshRootLayout.RefreshListener() {
            @Override
            public void onRefresh() {
                if (presenter != null) {
                    presenter.loadHome();
                } else {
                    refreshLayout.stopRefresh();
                }
            }

            @Override
            public void onLoadMore() {

            }
        });
        presenter.setCallback(new HomeLoader.HomeCallback() {
            @Override
            public void onDataLoaded(LibFragMainOne.DataBean data) {
                // The spinner is stopped before binding, so it ends whether or not data arrived.
                refreshLayout.stopRefresh();
                // Null data is still passed to the adapter, and then the no-data panel is shown.
                homeAdapter.setData(data);
                if (data != null) {
                    noDataLayout.setVisibility(View.GONE);
                } else {
                    noDataLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onLoadFailed(String errorMsg) {
                // A failure shows the no-data panel but leaves the adapter's earlier data in
                // place.
                refreshLayout.stopRefresh();
                noDataLayout.setVisibility(View.VISIBLE);
            }
        });

        homeAdapter.setClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(String type, String link, String cover) {
                LogUtil.log("main", "onItemClick type=" + type + "  link=" + link);
                // Taps that ClickUtil.isFastClick(500) reports as fast are logged but not routed.
                if (!ClickUtil.isFastClick(500)) {
                    PageNavigator.routeAdPage(context, type, link, cover);
                }
            }

            @Override
            public void onExtraClick(String type, String link) {
                LogUtil.log("main", "extraClick type=" + type);
                if (!ClickUtil.isFastClick(500)) {
                    // type is matched against localized string resources, so callers must pass the
                    // same resource text. A type matching none of them is ignored. Several labels
                    // reuse one PageNavigator target and differ only in the source tag; for example,
                    // new arrivals and etude library both open startNineBeatsMusic.
                    if (ClickUtil.isEqual("" + context.getString(R.string.basetxt_current_learning), type)) {
                        PageNavigator.startLearningCurrent(context, "mainOneNew", 0);
                    } else if (ClickUtil.isEqual("" + context.getString(R.string.basetxt_today_courese), type)) {
                        PageNavigator.openMainTab(context, "mine", "MainTeach");
                    } else if (ClickUtil.isEqual("" + context.getString(R.string.basetxt_new_arrival), type)) {
                        PageNavigator.startNineBeatsMusic(context, "mainOneNew", 0);
                    } else if (ClickUtil.isEqual("" + context.getString(R.string.basetxt_rcmm_study), type)) {
                        PageNavigator.startVideoCourseList(context, "mainOneNew", 0);
                    } else if (ClickUtil.isEqual("" + context.getString(R.string.basetxt_latest_work), type)) {
                        PageNavigator.startTHWNotification(context, "mainOneNew", 0);
                    } else if (ClickUtil.isEqual("" + context.getString(R.string.basetxt_etude_library), type)) {
                        PageNavigator.startNineBeatsMusic(context, "mainTwoNew", 0);
                    } else if (ClickUtil.isEqual("" + context.getString(R.string.basetxt_video_book), type)) {
                        PageNavigator.startVideoCourseList(context, "mainTwoNew", 0);
                    } else if (ClickUtil.isEqual("" + context.getString(R.string.basetxt_master_class), type)) {
                        PageNavigator.startMasterChannel(context, "mainTwoNew", 0);
                    } else if (ClickUtil.isEqual("" + context.getString(R.string.basetxt_audio_book), type)) {
                        PageNavigator.startAllBooks(context, "mainTwoNew", 0);
                    } else if (ClickUtil.isEqual("" + context.getString(R.string.basetxt_live_teaching), type)) {
                        // The live, shop and live-play labels notify the hosting fragment instead
                        // of opening a page; with no listener set, the tap does nothing.
                        if (outFragmentListener != null) {
                            outFragmentListener.onViewEvent("MainOne", "MainLive");
                        }
                    } else if (ClickUtil.isEqual("" + context.getString(R.string.basetxt_shop_main), type)) {
                        if (outFragmentListener != null) {
                            outFragmentListener.onViewEvent("MainOne", "MainShop");
                        }
                    } else if (ClickUtil.isEqual("" + context.getString(R.string.live_play_main), type)) {
                        if (outFragmentListener != null) {
                            outFragmentListener.onViewEvent("MainOne", "MainLivePlay");
                        }
                    } else if (ClickUtil.isEqual("" + context.getString(R.string.basetxt_cluber_zone), type)) {
                        // Matches the label SliderViewHolder sends from its zone entry.
                        PageNavigator.startVipZone(context, "MainHome", 0);
                    } else if (ClickUtil.isEqual("" + context.getString(R.string.basetxt_teach_achievements), type)) {
                        PageNavigator.startTeachAchievementsList(context, "mainOneNew", 0);
                    }
                }
            }
        });

        // The banner's title string is relayed unchanged to the top background listener.
        homeAdapter.setHomeListener(new BannerTitleListener() {
            @Override
            public void onTitleChanged(String title) {
                if (topBgColorListener != null) {
                    topBgColorListener.onTopBgColorChanged(title);
                }
            }
        });

        contentRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // dy is positive when the list scrolls toward later items, so the sum grows as the
                // user moves down.
                rollingDistance += dy;
                if (contentScrollListener != null) {
                    contentScrollListener.onContentScrolled(recyclerView, dx, dy, rollingDistance);
                }
            }
        });
    }

    public void refresh() {
        refreshLayout.startRefresh();
    }

    /**
     * Pairs with onResume and onPause as the other way the auto-scroll timer is started and
     * stopped.
     */
    public void onVisibilityChanged(boolean hidden) {
        // HomeFragment passes true to the content being hidden, which stops its refresh spinner
        // and auto-scroll timer, and false to the content being shown, which starts its timer.
        if (hidden) {
            if (refreshLayout != null) {
                refreshLayout.stopRefresh();
            }
            stopTimer();
        } else {
            startTimer();
        }
    }

    public void setOutFragmentOnStartListener(BaseViewCallback listener) {
        outFragmentListener = listener;
    }

    /**
     * 自转
     */
    public void onResume() {
        startTimer();
    }

    /**
     * Stops the timer so no picker ticks are posted while paused.
     */
    public void onPause() {
        stopTimer();
    }

    private void startTimer() {
        // A running timer is stopped first, so a start while running never leaves a second one.
        stopTimer();
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the Timer's own thread, so the adapter call is posted to the
                // handler rather than made here.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (homeAdapter != null) {
                                // An exception from the adapter is printed and swallowed, so one
                                // bad tick does not crash the posting thread.
                                homeAdapter.scrollPicker(true);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        };
        // Fixed-delay schedule: the first tick runs at once, then every 5000 ms, for example at 0
        // s, 5 s and 10 s.
        timer.schedule(timerTask, 0L, 5000);
    }

    private void stopTimer() {
        // startTimer always sets both fields together. Cancelling the Timer discards its scheduled
        // task, but ticks already posted to the handler still run.
        if (timer != null && timerTask != null) {
            timer.cancel();
            timerTask.cancel();
            timer = null;
            timerTask = null;
        }
    }

    public void onDestroy() {
        if (presenter != null) {
            // Cancels any load still in flight so its callback does not touch this view after
            // teardown.
            presenter.cancelHome();
        }
        if (handler != null) {
            // A null token removes every pending post, including queued timer ticks.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

        // findViewHolderForAdapterPosition returns null when position 0 is not laid out. The
        // banner's auto-play is therefore stopped only if the first cell is currently attached as
        // a BannerHolder.
        RecyclerView.ViewHolder viewHolder = contentRecycler.findViewHolderForAdapterPosition(0);
        if (viewHolder instanceof BannerHolder) {
            BannerHolder holder = (BannerHolder) viewHolder;
            Banner banner = holder.getBanner();
            if (banner != null) {
                banner.stopAutoPlay();
            }
        }
    }

    public void setOnTopBgColorChangeListener(OnTopBgColorListener listener) {
        topBgColorListener = listener;
    }

    public void setOnContentScrollListener(OnContentScrollListener listener) {
        contentScrollListener = listener;
    }

    /**
     * Receives the string passed to BannerTitleListener.onTitleChanged.
     */
    public interface OnTopBgColorListener {
        void onTopBgColorChanged(String color);
    }

    public interface OnContentScrollListener {
        /**
         * scrollY is rollingDistance after this call's dy has been added.
         */
        void onContentScrolled(RecyclerView rv, int dx, int dy, int scrollY);
    }
}
