/*
 * Drives the live home page: a refreshable list whose first row is a slider banner, followed by
 * live data, plus a title bar that fades in as the banner scrolls away and a start-live button.
 * Each onStart triggers an auto refresh, which loads the sliders; the slider callback, on success
 * or error, then loads the live data, and only the live callback ends the refresh. onResume asks
 * whether the user is an anchor, and the start-live click uses that cached answer to pick a
 * foretell request or an anchor-auth check. Banner auto-play is started and stopped through the
 * holder at adapter position 0 as the fragment shows, hides, stops or is destroyed.
 */
package com.talvalio.homepage.composite;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dorlelor.base.baseview.ListenerFragment;
import com.dorlelor.helper.LoadingDialogHelper;
import com.dorlelor.utils.AppState;
import com.dorlelor.utils.ClickUtil;
import com.dorlelor.utils.common.DensityUtils;
import com.dorlelor.utils.common.LogUtil;
import com.dorlelor.utils.common.ScreenUtils;
import com.dorlelor.utils.common.ToastUtils;
import com.dorlelor.views.banner.Banner;
import com.dorlelor.views.view_common.RefreshRootLayout;
import com.dorlelor.views.view_dialog.ConfirmDialog;
import com.talvalio.PageNavigator;
import com.talvalio.R;
import com.talvalio.homepage.adapter.MainLiveAdapter;
import com.talvalio.homepage.courseware.SliderLiveLoader;
import com.talvalio.live.presenter.LiveRoomPresenter;
import com.melvolor.models.AnchorAuthStatusModel;
import com.dorlelor.cm.models.MainFragLiveDataModel;
import com.dorlelor.cm.models.MainFragLiveSliderImageModel;
import com.melvolor.models.UserIsAnchor;
import com.talletia.zgtclive.router.LiveRouter;
import com.talletia.zgtclive.models.StartLiveMyForetell;
import com.talletia.zgtclive.live.request.LiveRequestManager;

import java.util.List;

/**
 * 直播模块首页
 */
public class MainLiveFragment extends ListenerFragment implements View.OnClickListener {
    /**
     * Set in initDimensions as screen width * 178 / 320; a 1080 px wide screen gives 192240 / 320
     * = 600 after integer division.
     */
    private int bannerHeight;
    /**
     * Status bar height plus 44 dp in pixels; with a 72 px status bar at density 3 this is 72 +
     * 132 = 204, the scroll distance over which the title bar fades in.
     */
    private int titleBarHeight;

    /////////////////视图布局/////////////
    private LinearLayout titleRoot;
    View statusBarView;
    private ImageView scanImage;
    private ImageView messageImage;
    private ImageView searchImage;
    private ImageView titleImage;
    TextView titleView;
    private RefreshRootLayout refreshLayout;
    private LinearLayout noDataLayout;
    ImageView noDataImage;
    TextView noDataTextOne;
    TextView noDataTextTwo;
    TextView noDataButton;
    private RecyclerView recyclerView;
    private ImageView startLiveImage;//开始直播按钮

    /**
     * Shown when the start-live button is clicked and dismissed by every anchor-auth and foretell
     * callback.
     */
    private LoadingDialogHelper loadingDialog;///加载框
    private Activity activity;
    /**
     * Stays false until the anchor-info callback reports status 1, so a click before that response
     * goes down the anchor-auth path.
     */
    private boolean isAnchor = false;
    //轮播条、直播数据及开播的网络请求
    private SliderLiveLoader dataPresenter;
    /**
     * Answers both the anchor-info query and the foretell query, each through its own listener.
     */
    private LiveRequestManager startLivePresenter;
    private LiveRoomPresenter liveAuthPresenter;
    private MainLiveAdapter adapter;

    /**
     * Set by setUnreadCount and combined with hasNotice in refreshMessageIcon to pick the message
     * icon.
     */
    private boolean hasUnread; // 是否有未读消息
    private boolean hasNotice; // 是否有系统通知

    /**
     * Inflating with a null parent drops the root's layout params from XML, so full-size params
     * are set by hand below; the lint suppression covers that null parent.
     */
    @Override
    @SuppressLint("InflateParams")
    public View onCreateView(@NonNull LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        //获取根Layout,设置大小
        View rootView = layoutInflater.inflate(R.layout.frag_main_live, null);
        rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        rootView.setBackgroundColor(Color.WHITE);
        return rootView;
    }


    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //获取当前的activity
        activity = getActivity();
        // Must run after activity is assigned, because both sizes are read from it.
        initDimensions();
        //网络请求数据
        dataPresenter = new SliderLiveLoader();
        startLivePresenter = new LiveRequestManager();
        liveAuthPresenter = new LiveRoomPresenter();
        //加载框
        loadingDialog = new LoadingDialogHelper(activity);

        ///////////控件绑定////////////
        //标题
        titleRoot = view.findViewById(R.id.ll_title_root);
        statusBarView = view.findViewById(R.id.v_statusbar);
        scanImage = view.findViewById(R.id.iv_saoma);
        messageImage = view.findViewById(R.id.iv_xiaoxi);
        searchImage = view.findViewById(R.id.iv_sousuo);
        titleImage = view.findViewById(R.id.iv_title);
        titleView = view.findViewById(R.id.tv_title);
        // The text title stays hidden and the image title starts fully transparent; the scroll
        // listener raises its alpha as the banner scrolls up.
        titleView.setVisibility(View.GONE);
        titleImage.setVisibility(View.VISIBLE);
        titleImage.setImageResource(R.drawable.title_middle_icon);
        titleImage.setAlpha(0f);
        //刷新框
        refreshLayout = view.findViewById(R.id.rrl_root);
        ///无数据视图
        noDataLayout = view.findViewById(R.id.ll_no_data_new);
        noDataImage = view.findViewById(R.id.iv_no_data_new);
        noDataTextOne = view.findViewById(R.id.tv_no_data_one);
        noDataTextTwo = view.findViewById(R.id.tv_no_data_two);
        noDataButton = view.findViewById(R.id.tv_no_data_btn);
        // The empty view shows until the first slider callback hides it and reveals the list.
        noDataLayout.setVisibility(View.VISIBLE);
        //recyclerView
        recyclerView = view.findViewById(R.id.rv_main_frag_live);
        //开始直播按钮
        startLiveImage = view.findViewById(R.id.iv_to_start_live);
        // Hidden until onResume makes it visible.
        startLiveImage.setVisibility(View.GONE);


        //加载方式
        refreshLayout.setPullLoadEnable(false);
        refreshLayout.initRefreshHeader();
        // Sizes the spacer view to the status bar height so the title content sits below it.
        ClickUtil.setViewSize(statusBarView, ViewGroup.LayoutParams.MATCH_PARENT, AppState.statusBarHeight);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new MainLiveAdapter(activity);
        recyclerView.setAdapter(adapter);
        // Passes the computed banner height to the adapter.
        adapter.setContentWidth(bannerHeight);

        // Must come after the adapter and the three presenters exist, since it registers callbacks
        // on all of them.
        bindListeners();
    }


    private void initDimensions() {
        bannerHeight = ScreenUtils.getScreenWidth(activity) * 178 / 320;
        titleBarHeight = AppState.statusBarHeight + DensityUtils.dp2px(activity, 44);

    }

    /**
     * findViewHolderForAdapterPosition returns null when row 0 is not laid out, so the instanceof
     * check fails and the banner is left alone when it is scrolled off screen.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(0);
        if (holder instanceof MainLiveAdapter.TopViewHolder) {
            Banner banner = ((MainLiveAdapter.TopViewHolder) holder).getBanner();
            if (banner != null) {
                if (hidden) {
                    banner.stopAutoPlay();
                } else {
                    banner.startAutoPlay();
                }
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Refreshes on every start, so the sliders and live list reload each time the fragment
        // comes back to the foreground.
        if (refreshLayout != null) {
            refreshLayout.autoRefresh();
        }

        // Resumes banner auto-play when the first row is bound and holds a banner.
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(0);
        if (holder instanceof MainLiveAdapter.TopViewHolder) {
            Banner banner = ((MainLiveAdapter.TopViewHolder) holder).getBanner();
            if (banner != null) {
                banner.startAutoPlay();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //显示开始直播按钮，请求是否为主播的网络请求
        startLiveImage.setVisibility(View.VISIBLE);
        startLivePresenter.requestAnchorInfo();
    }

    @Override
    public void onStop() {
        super.onStop();
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(0);
        if (holder instanceof MainLiveAdapter.TopViewHolder) {
            Banner banner = ((MainLiveAdapter.TopViewHolder) holder).getBanner();
            if (banner != null) {
                banner.stopAutoPlay();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Stops auto-play on destroy as well, for the case where onStop did not find the banner
        // holder.
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(0);
        if (holder instanceof MainLiveAdapter.TopViewHolder) {
            Banner banner = ((MainLiveAdapter.TopViewHolder) holder).getBanner();
            if (banner != null) {
                banner.stopAutoPlay();
            }
        }
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    ///////////////////////按钮监听事件///////////////////////
    private void bindListeners() {
        scanImage.setOnClickListener(this);
        searchImage.setOnClickListener(this);
        messageImage.setOnClickListener(this);
        startLiveImage.setOnClickListener(this);

        //滚动监听
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
                if (manager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) manager;
                    int firstItemPos = linearLayoutManager.findFirstVisibleItemPosition();
                    if (firstItemPos == 0) {
                        View banner = linearLayoutManager.findViewByPosition(0);
                        int type = linearLayoutManager.getItemViewType(banner);
                        // 101 为轮播条条目类型
                        if (type == 101) {
                            // This local reads the banner's measured height and shadows the field
                            // of the same name.
                            int bannerHeight = banner.getHeight();
                            // Fades only when the banner is more than 10 px taller than the title
                            // bar; a shorter banner leaves the bar fully opaque.
                            if (bannerHeight > titleBarHeight + 10) {

                                // The banner's top is zero or negative as it scrolls up, so its
                                // absolute value is the scrolled distance; with titleBarHeight 204
                                // and top -102, alpha is 0.5, and past 204 px it stays at 1.
                                int top = Math.abs(banner.getTop());
                                float alpha = 1.0f;
                                if (top <= titleBarHeight) {
                                    alpha = (top * 1.0f / titleBarHeight);
                                }

                                // Scaled to 0-255 for Color.argb (0.5 becomes 127 after the int
                                // cast); the image alpha divides back to the 0-1 range.
                                alpha = alpha * 255;
                                titleRoot.setBackgroundColor(Color.argb((int) alpha, 37, 37, 47));
                                titleImage.setAlpha(alpha / 255);
                            } else {
                                titleRoot.setBackgroundColor(Color.argb(255, 37, 37, 47));
                                titleImage.setAlpha(1f);
                            }
                        }
                    }
                }
            }
        });

        //刷新事件
        refreshLayout.setOnLoadingListener(new RefreshRootLayout.OnLoadingListener() {
            @Override
            public void onRefresh()//刷新直播数据、NetWordError、重试
            {
                //加载直播数据
                if (dataPresenter != null) {
                    dataPresenter.loadSliders();
                }
            }

            @Override
            public void onLoadMore() {

            }
        });


        //轮播条数据监听
        dataPresenter.setSliderCallback(new SliderLiveLoader.SliderCallback() {
            @Override
            public void onSlidersLoaded(MainFragLiveSliderImageModel.DataBean dataBean) {
                //轮播条加载结束，进行数据加载
                dataPresenter.loadLiveData();
                //视图布局的切换
                noDataLayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                //设置轮播图
                if (adapter != null) {
                    adapter.setSliderData(dataBean);
                }
            }

            // A slider failure still shows the list with no slider data and still loads the live
            // data, then shows the error text.
            @Override
            public void onSliderError(String error) {
                //轮播条请求失败，继续加载直播数据
                dataPresenter.loadLiveData();
                noDataLayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                if (adapter != null) {
                    adapter.setSliderData(null);
                }
                ToastUtils.showError(error);
            }
        });


        //直播数据监听
        dataPresenter.setLiveCallback(new SliderLiveLoader.LiveDataCallback() {
            @Override
            public void onLiveLoaded(List<MainFragLiveDataModel.DataBean> beans) {
                //轮播条、直播数据请求完成
                refreshLayout.finishRefresh();
                if (adapter != null) {
                    adapter.setLiveData(beans);
                }
            }

            @Override
            public void onLiveError(String error) {
                //直播数据加载失败
                refreshLayout.finishRefresh();
                if (adapter != null) {
                    // On failure the adapter is given null live data, then the error is shown.
                    adapter.setLiveData(null);
                }
                ToastUtils.showError(error);
            }
        });

        //点击事件
        adapter.setItemClickListener(new MainLiveAdapter.OnMainLiveClickListener() {
            @Override
            public void onPreviewClick(MainFragLiveSliderImageModel.DataBean.PreviewBean.ListBean listBean) {
                //点开的轮播条跳转到对应的直播页面
                LiveRouter.openLiveAfterPermission(activity, listBean.getLive_id(), 2,
                        listBean.getCover_url());
            }

            @Override
            public void onNoticeClick() {
                //路由跳转:全部页面，跳转直播事件
                PageNavigator.startLiveNotice(activity, "MainFragLive", 0);
            }

            @Override
            public void onLiveClick(MainFragLiveDataModel.DataBean.LiveListBean liveListBean) {
                int statusId = liveListBean.getStatus_id();
                // Status 1 is passed only when status_id is 1 (live now); any other id, for
                // example 3, becomes 2.
                int status = 2;
                if (statusId == 1)//正在直播
                {
                    status = 1;
                }
                //判断音视频权限、进行直播间跳转
                LiveRouter.openLiveAfterPermission(activity, liveListBean.getLive_id(), status,
                        liveListBean.getCover_url());
            }

            @Override
            public void onLabelClick(Object tag, int index) {
                // The tag must be a LabelListBean, or the cast throws ClassCastException.
                MainFragLiveDataModel.DataBean.LabelListBean labelListBean = (MainFragLiveDataModel.DataBean.LabelListBean) tag;
                //跳转路由
                PageNavigator.startLiveSearch(activity, "MainLive", 0, labelListBean.getLabel_name(),
                        labelListBean.getLabel_id());
            }
        });

        // A status of 1 makes the user an anchor; a null body or a failed request resets isAnchor
        // to false.
        startLivePresenter.setAnchorListener(new LiveRequestManager.AnchorCallback() {
            @Override
            public void onSuccess(UserIsAnchor.DataBean dataBean) {
                //判断是否为主播
                if (dataBean != null) {
                    int status = dataBean.getStatus();
                    isAnchor = (status == 1);
                } else {
                    isAnchor = false;
                }
            }

            @Override
            public void onFailure(String msg) {
                isAnchor = false;
            }

        });

        // Each branch, including a null body, dismisses the loading dialog first.
        liveAuthPresenter.setAnchorAuthCallback(new LiveRoomPresenter.AnchorAuthCallback() {
            @Override
            public void onSuccess(AnchorAuthStatusModel.DataBean dataBean) {
                //关掉加载框
                loadingDialog.dismiss();
                //主播认证信息为空，return
                if (dataBean == null) {
                    return;
                }
                int auditStatus = dataBean.getLive_audit_status();
                // Status 0 shows the server message, 2 shows the refusal dialog, 1 opens the
                // start-live page, 5 shows the dialog only when refuse_reason_status is 0 and
                // otherwise opens anchor auth, and any other value opens anchor auth.
                if (auditStatus == 0) {
                    ToastUtils.showMessage(dataBean.getMessage());
                } else if (auditStatus == 2) {
                    showAuthRefuseDialog(dataBean.getMessage(), dataBean.getRefuse_reason_status(), auditStatus);
                } else if (auditStatus == 1) {
                    //认证成功，开始直播
                    PageNavigator.startOpenLive(activity, "MainLive", 0);
                } else if (auditStatus == 5) {
                    if (dataBean.getRefuse_reason_status() == 0) {
                        showAuthRefuseDialog(dataBean.getMessage(), dataBean.getRefuse_reason_status(), auditStatus);
                    } else {
                        PageNavigator.startAnchorAuth(activity, "MainLive", 0, null, null);
                    }
                } else {
                    PageNavigator.startAnchorAuth(activity, "MainLive", 0, null, null);
                }
            }

            @Override
            public void onError(String error) {
                loadingDialog.dismiss();
                ToastUtils.showError(error);
            }
        });
        // A non-null foretell opens the start-live page with it; a null body or a failed request
        // opens the plain start-live page instead.
        startLivePresenter.setForetellListener(new LiveRequestManager.ForetellCallback() {
            @Override
            public void onSuccess(StartLiveMyForetell.DataBean myForetellBean) {
                loadingDialog.dismiss();
                if (myForetellBean != null) {
                    PageNavigator.toStartLiveWithForetell(activity, "MainLive", 0, myForetellBean);
                } else {
                    PageNavigator.startOpenLive(activity, "MainLive", 0);
                }
            }

            @Override
            public void onFailure(String msg) {
                // 关闭加载框并跳转到开播界面
                loadingDialog.dismiss();
                LogUtil.log("tag", msg);
                PageNavigator.startOpenLive(activity, "MainLive", 0);
            }

        });

    }


    /**
     * Called only with audit status 2 or 5. The confirm text defaults to auth_refuse_sure3 and is
     * replaced by sure1 or sure2 when the audit status is 2 and the reason is 1 or 2, or by sure4
     * when it is 5 and the reason is 0. The confirm action follows the same cases: each named case
     * opens its matching info or certificate page, status 2 with any other reason opens anchor
     * auth, and status 5 with a non-zero reason does nothing.
     */
    private void showAuthRefuseDialog(String message, int reasonStatus, int liveAudit) {
        ConfirmDialog dialog = new ConfirmDialog(activity);
        dialog.setTitle("" + activity.getString(R.string.basetxt_dtitle_tag1));
        dialog.setMessage(message);
        String cancel = activity.getString(R.string.auth_refuse_cancel);
        String sureString = activity.getString(R.string.auth_refuse_sure3);
        if (liveAudit == 2) {
            if (reasonStatus == 1) {
                sureString = activity.getString(R.string.auth_refuse_sure1);
            } else if (reasonStatus == 2) {
                sureString = activity.getString(R.string.auth_refuse_sure2);
            }
        } else if (liveAudit == 5) {
            if (reasonStatus == 0) {
                sureString = activity.getString(R.string.auth_refuse_sure4);
            }
        }

        dialog.setCancelText(cancel);
        dialog.setConfirmText(sureString);

        dialog.setOnDialogClickListener(new ConfirmDialog.OnDialogClickListener() {
            @Override
            public void onConfirm() {
                // For status 5 only reason 0 navigates; other reasons leave the click with no
                // action.
                if (liveAudit == 5) {
                    if (reasonStatus == 0) {
                        //跳转上传身份证页面
                        ARouter.getInstance().build("/jduo/AFranchiseUploadCertInfoActivity")
                                .withString("JumpType", "AnchorCompleteInfo")
                                .withString("InputName", "")
                                .withString("InputCertNum", "")
                                .navigation();
                    }
                } else {
                    // Status 2 with reason 1 opens the principal-info page and reason 2 the
                    // certificate upload page; any other reason falls back to anchor auth.
                    if (reasonStatus == 1) {//跳转输入信息
                        ARouter.getInstance().build("/jduo/AFranchisePrincipalInfoActivity")
                                .withString("JumpType", "AnchorCompleteInfo")
                                .navigation();
                    } else if (reasonStatus == 2) {//跳转上传身份证页面
                        ARouter.getInstance().build("/jduo/AFranchiseUploadCertInfoActivity")
                                .withString("JumpType", "AnchorCompleteInfo")
                                .withString("InputName", "")
                                .withString("InputCertNum", "")
                                .navigation();
                    } else {
                        PageNavigator.startAnchorAuth(activity, "MainLive", 0, null, null);
                    }
                }
            }

            @Override
            public void onCancel() {

            }
        });
        dialog.show();
    }


    /////////////////点击事件///////////////
    @Override
    public void onClick(View v) {
        // Clicks that ClickUtil.isFastClick(500) reports as too quick are dropped, so a double tap
        // cannot start two requests or two navigations.
        if (ClickUtil.isFastClick(500)) {
            return;
        }
        if (v == scanImage) {
            // outListener comes from ListenerFragment and may be null; scan and message taps are
            // handed to the host to handle.
            if (outListener != null) {
                outListener.onViewSelected("camera_scan", false, 0);
            }
        } else if (v == searchImage) {
            // 路由跳转，搜索
            PageNavigator.startLiveSearch(activity, "MainFragLive", 0, "", 0);
        } else if (v == messageImage) {
            if (outListener != null) {
                outListener.onViewSelected("msg_notice", false, 0);
            }
        } else if (v == startLiveImage) {
            //加载框
            loadingDialog.showMessage("" + activity.getString(R.string.basetxt_floading_tag1));
            // Uses the cached anchor flag from the last onResume query instead of asking again.
            if (isAnchor) {
                startLivePresenter.requestForetell();
            } else// 非主播身份，查询主播认证状态
            {
                liveAuthPresenter.loadAnchorAuthStatus();
            }
        }
    }

    ////////////开播页面返回后的处理///////////
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this request and result code pair opens anchor auth; any other result is ignored.
        if (requestCode == 222 && resultCode == 333) {
            PageNavigator.startAnchorAuth(activity, "MainLive", 0, null, null);
        }
    }

    //设置是否有通知
    public void setHasNotice(boolean hasNotice) {
        // Stored even before the view exists; refreshMessageIcon skips the icon until messageImage
        // is bound.
        this.hasNotice = hasNotice;

        refreshMessageIcon();
    }

    //更新消息图标
    public void refreshMessageIcon() {
        // Shows the dotted icon when either a notice or an unread message is pending, and the
        // plain icon only when both flags are false.
        if (messageImage != null) {
            if (hasNotice || hasUnread) {
                messageImage.setImageResource(R.drawable.npage_xiaoxi_dian);
            } else {
                messageImage.setImageResource(R.drawable.npage_xiaoxi);
            }
        }
    }

    //设置未读消息数
    public void setUnreadCount(int count) {
        // Only a positive count counts as unread; zero or a negative value clears the flag.
        hasUnread = count > 0;

        refreshMessageIcon();
    }
}
