/*
 * Shows a members' zone page: a title bar with a back button, a pull-to-refresh list of sections,
 * and a default page for when nothing loads. VipZoneDataLoader fetches the data, and its callback
 * passes the result to VipZoneAdapter and shows or hides the default page. The adapter forwards
 * taps to a listener that opens other pages by section title or link type. Lifecycle methods look
 * up the row at adapter position 0, and only when it is the top section they start, stop or
 * destroy its banner or refresh its user info.
 */
package com.talvalio.vip;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dorlelor.base.baseview.BaseNActivity;
import com.dorlelor.cm.models.LibFragMainOne;
import com.dorlelor.utils.ClickUtils;
import com.dorlelor.utils.TitleBarUtils;
import com.dorlelor.utils.UiUtils;
import com.dorlelor.utils.log.LogUtils2;
import com.dorlelor.views.OnHomeItemClickListener;
import com.dorlelor.views.view_common.RefreshRootLayout;
import com.talvalio.PageNavigator;
import com.talvalio.R;
import com.talvalio.exclusive.data.ExclusiveDataLoader;
import com.talvalio.manager_common.CommonManager;
import com.talvalio.vip.adapter.VipZoneAdapter;
import com.talvalio.vip.data.VipZoneDataLoader;
import com.talvalio.vip.view_holder.VipZoneTopViewHolder;
import com.zalrabex.billing.utils.Dimens;
import com.zalrabex.billing.utils.ToastUtils;
import com.youth.banner.Banner;

import java.util.List;

/**
 * ARouter opens this screen through this path, the same way the live-teaching branch below opens
 * "/jduo/main".
 */
@Route(path = "/appsub/VipZoneAct")
public class VipZoneActivity extends BaseNActivity implements View.OnClickListener {

    /**
     * This is null until initParams assigns it, and initView reads it through getString and the
     * adapter constructor, so initParams has to run before initView.
     */
    private Activity activity;
    private LinearLayout titleRoot;//标题最外层的LinearLayout控件
    private View statusBar;
    private RelativeLayout titleLayout;
    private ImageView leftIcon;
    private TextView leftText;
    private ImageView rightIcon;
    private TextView rightText;
    private TextView titleText;
    private ImageView titleIcon;
    private RefreshRootLayout refreshLayout;
    private RecyclerView recyclerView;
    private LinearLayout noDataLayout;
    private ImageView noDataIcon;
    private TextView noDataText;
    private TextView noDataTextTwo;
    private TextView noDataButton;

    private VipZoneAdapter adapter;
    private CommonManager commonManager;
    private VipZoneDataLoader dataLoader;
    private ExclusiveDataLoader exclusiveDataLoader;

    @Override
    public int getLayoutId() {
        return R.layout.activity_vip_zone;
    }

    @Override
    public View getLayoutView() {
        return null;
    }

    @Override
    public void initParams() {
        activity = this;
    }

    @Override
    public void initView() {
        // The loaders and the adapter must exist before initListener runs, because it calls
        // setCallback and setClickListener on them without null checks.
        commonManager = new CommonManager();
        dataLoader = new VipZoneDataLoader();
        exclusiveDataLoader = new ExclusiveDataLoader();

        titleRoot = (LinearLayout) findViewById(R.id.ll_title_root);
        statusBar = findViewById(R.id.v_statusbar);
        titleLayout = (RelativeLayout) findViewById(R.id.rl_title_root);
        leftIcon = (ImageView) findViewById(R.id.iv_left);
        leftText = (TextView) findViewById(R.id.tv_left);
        rightIcon = (ImageView) findViewById(R.id.iv_right);
        rightText = (TextView) findViewById(R.id.tv_right);
        titleText = (TextView) findViewById(R.id.tv_title);
        titleIcon = (ImageView) findViewById(R.id.iv_title);

        refreshLayout = (RefreshRootLayout) findViewById(R.id.rrl_vip);
        recyclerView = (RecyclerView) findViewById(R.id.rv_vip);

        //初始化缺省页控件
        noDataLayout = (LinearLayout) findViewById(R.id.ll_no_data_new);
        noDataIcon = (ImageView) findViewById(R.id.iv_no_data_new);
        noDataText = (TextView) findViewById(R.id.tv_no_data_one);
        noDataTextTwo = (TextView) findViewById(R.id.tv_no_data_two);
        noDataButton = (TextView) findViewById(R.id.tv_no_data_btn);

        // The default page stays hidden until a load reports an error or returns null data.
        noDataLayout.setVisibility(View.GONE);
        // Loading more on pull-up is switched off, which is why onLoadMore below is empty; only a
        // pull-down refresh reloads the whole page.
        refreshLayout.setPullLoadEnable(false);
        refreshLayout.initRefreshView();

        String title = "" + activity.getString(R.string.basetxt_cluber_zone);
        // The back icon goes on the left, no right icon is set (0 in place of a drawable), and the
        // status bar view is given the height from Dimens.statusBarHeight.
        TitleBarUtils.setTitleBar(leftText, null, leftIcon, R.drawable.iv_back_n,
                titleText, title, rightText, null, rightIcon, 0, statusBar, Dimens.statusBarHeight);
        statusBar.setBackgroundColor(UiUtils.defaultColor);
        titleLayout.setBackgroundColor(UiUtils.defaultColor);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The new adapter has no item types, so the list shows zero rows until the first
        // updateData call.
        adapter = new VipZoneAdapter(activity);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initListener() {
        leftIcon.setOnClickListener(this);
        refreshLayout.setOnLoadingListener(new RefreshRootLayout.OnLoadingListener() {
            @Override
            public void onRefresh() {
                // A pull-down refresh always reloads the whole page; each refresh sends a fresh
                // request through the loader.
                if (null != dataLoader) {
                    dataLoader.loadVipZoneData();
                }
            }

            @Override
            public void onLoadMore() {

            }
        });

        dataLoader.setCallback(new VipZoneDataLoader.VipZoneCallback() {
            @Override
            public void onError(String msg) {
                // The spinner is ended on both paths, so a failed request does not leave the list
                // stuck in its refreshing state.
                refreshLayout.finishRefresh();
                ToastUtils.show(msg);
                // updateData is not called on error, so rows from an earlier successful load stay
                // on screen with the default page shown alongside them.
                noDataLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(LibFragMainOne.DataBean data) {
                refreshLayout.finishRefresh();
                if (null != adapter) {
                    // Null data is still passed on: updateData then builds an empty type list, so
                    // the list is cleared at the same time as the default page is shown.
                    adapter.updateData(data);
                }
                if (data != null) {
                    noDataLayout.setVisibility(View.GONE);
                } else {
                    noDataLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        // The adapter hands this one listener to every view holder when it binds it, so all
        // section taps come back here.
        adapter.setClickListener(new OnHomeItemClickListener() {
            @Override
            public void onExtraClick(String title, String value) {
                LogUtils2.i("main", "extraClick type=" + title + "extra=" + value);
                // Repeat taps within the 500 value passed to ClickUtils.isFastClick are dropped
                // before any page is opened.
                if (ClickUtils.isFastClick(500)) {
                    return;
                }
                // The section is identified by its displayed title, compared against localized
                // strings. Each matching page gets the source tag "mainVip" and 0 as its
                // arguments, and a title that matches none of them does nothing.
                if (ClickUtils.equalsText("" + getString(R.string.basetxt_etude_library), title)) {
                    PageNavigator.startNineBeatsMusic(activity, "mainVip", 0);
                } else if (ClickUtils.equalsText("" + getString(R.string.basetxt_video_book), title)) {
                    PageNavigator.startVideoCourseList(activity, "mainVip", 0);
                } else if (ClickUtils.equalsText("" + getString(R.string.basetxt_master_class), title)) {
                    PageNavigator.startMasterChannel(activity, "mainVip", 0);
                } else if (ClickUtils.equalsText("" + getString(R.string.basetxt_audio_book), title)) {
                    PageNavigator.startAllBooks(activity, "mainVip", 0);
                } else if (ClickUtils.equalsText("" + getString(R.string.basetxt_live_teaching), title)) {
                    // CLEAR_TOP together with SINGLE_TOP reuses a main screen that is already on
                    // the back stack and removes the activities above it, instead of opening a new
                    // copy. This screen is then finished as well.
                    ARouter.getInstance()
                            .build("/jduo/main")
                            .withString("ToJDMainPage", "MainFind")
                            .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                            .navigation(activity);
                    closeActivity();
                }
            }

            @Override
            public void onItemClick(String linkType, String value, String musicType) {
                LogUtils2.i("main", "onItemClick type=" + linkType + "link=" + value);
                // Item taps are not debounced and are sent as they are to routeAdPage, which
                // chooses the target page from linkType.
                PageNavigator.routeAdPage(activity, linkType, value, musicType);
            }
        });
        commonManager.setCallback(new CommonManager.Callback() {

        });
    }

    @Override
    public void initData2() {
        // No direct loadVipZoneData call is made here. The first load relies on starting the
        // refresh layout, which is expected to reach the onRefresh listener set in initListener.
        refreshLayout.startRefresh();
    }

    @Override
    public void onClick(View view) {
        // This uses the same 500 debounce as the section taps, so a double tap on back runs finish
        // only once.
        if (ClickUtils.isFastClick(500)) {
            return;
        }

        if (view == leftIcon) {//点击标题栏左侧返回按钮的处理事件
            closeActivity();
        }
    }

    //关闭Activity
    private void closeActivity() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // findViewHolderForAdapterPosition returns null when position 0 is not laid out, for
        // example after it has scrolled off-screen. In that case the banner is not destroyed here.
        // The instanceof check skips a first row that is not the top section.
        RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(0);
        if (viewHolder != null && viewHolder instanceof VipZoneTopViewHolder) {
            VipZoneTopViewHolder topViewHolder = (VipZoneTopViewHolder) viewHolder;
            Banner banner = topViewHolder.getBanner();
            List<LibFragMainOne.DataBean.NewHomeworkBean> list = topViewHolder.getBannerData();
            // A banner is only acted on when the holder reports banner data. The same rule is used
            // in onStart and onStop, so starting, stopping and destroying all apply to the same
            // set of holders.
            if (banner != null && list!= null && list.size() > 0) {
                banner.destroy();
            }
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(0);

        if (viewHolder != null && viewHolder instanceof VipZoneTopViewHolder) {
            VipZoneTopViewHolder topViewHolder = (VipZoneTopViewHolder) viewHolder;
            // Returning to this screen from another activity redraws the user info in the top
            // section without reloading the page.
            topViewHolder.refreshUserInfo();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // On the first start the adapter has no rows yet, so this lookup finds nothing. Auto-play
        // only resumes on later starts, once the list has been filled.
        RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(0);
        if (viewHolder != null && viewHolder instanceof VipZoneTopViewHolder) {
            VipZoneTopViewHolder topViewHolder = (VipZoneTopViewHolder) viewHolder;
            Banner banner = topViewHolder.getBanner();
            List<LibFragMainOne.DataBean.NewHomeworkBean> list = topViewHolder.getBannerData();
            if (banner != null && list != null && list.size() > 0) {
                banner.start();
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(0);
        if (viewHolder != null && viewHolder instanceof VipZoneTopViewHolder) {
            VipZoneTopViewHolder topViewHolder = (VipZoneTopViewHolder) viewHolder;
            Banner banner = topViewHolder.getBanner();
            List<LibFragMainOne.DataBean.NewHomeworkBean> list = topViewHolder.getBannerData();
            if (banner != null && list != null && list.size() > 0) {
                // Stopping the banner while the screen is hidden pairs with the start in onStart.
                banner.stop();
            }
        }
    }
}
