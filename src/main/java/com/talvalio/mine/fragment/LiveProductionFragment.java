/*
 * Shows the user's own live streams, upcoming ones and past replays, in two lists inside one
 * scroll view, adds a tutor entry for anchors, and sends the start-live buttons either to the
 * start-live page or into the anchor authentication flow. Each time the fragment becomes visible
 * it shows a loading dialog and requests the anchor status. That callback sets isAnchor and the
 * tutor layout, then hideLoading requests the produce list, whose callback dismisses the dialog
 * and picks between the content and the empty layout. A start-live tap either opens the start-live
 * page and finishes the activity, or loads the auth status, which handleAuthStatus turns into a
 * tip, a refusal dialog or an auth page.
 */
package com.talvalio.mine.fragment;

import android.content.Context;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dorlelor.base.baseview.LazyFragment;
import com.dorlelor.helper.LoadingDialogHelper;
import com.dorlelor.utils.ClickUtil;
import com.dorlelor.utils.common.ToastUtils;
import com.dorlelor.views.view_dialog.ConfirmDialog;
import com.talvalio.PageNavigator;
import com.talvalio.R;
import com.talvalio.live.presenter.LiveRoomPresenter;
import com.talvalio.mine.adapter.LiveProduceReviewAdapter;
import com.talvalio.mine.adapter.LiveProduceStartAdapter;
import com.talvalio.mine.presenter.MineLivePresenter;
import com.talvalio.mine.view.EdgeMarginDecoration;
import com.melvolor.models.AnchorAuthStatusModel;
import com.dorlelor.cm.models.LiveMyProduceModel;
import com.melvolor.models.UserIsAnchor;
import com.talletia.zgtclive.router.LiveRouter;
import com.talletia.zgtclive.live.request.LiveRequestManager;

import java.util.List;

/**
 * 我的的直播
 */

public class LiveProductionFragment extends LazyFragment implements View.OnClickListener {
    private RelativeLayout tutorLayout;
    private LinearLayout addTutorButton;
    private TextView tutorFunctionText;
    private LinearLayout noDataLayout;
    private ImageView noDataImage;
    private TextView noDataText, noDataSubText, noDataButton;
    private Context context;
    private LoadingDialogHelper loadingDialog;
    private MineLivePresenter historyPresenter;
    private NestedScrollView contentScrollView;
    private LinearLayout productionLayout;
    private RecyclerView toStartLiveRecycler;
    private LinearLayout noStartLiveLayout;
    private TextView toStartLiveButton;
    private LinearLayout startLiveHistoryLayout;
    private RecyclerView startLiveHistoryRecycler;
    private LiveProduceStartAdapter productionAdapter;
    private LiveProduceReviewAdapter startLiveAdapter;
    /**
     * Set only by the anchor-status callback; it decides whether the start-live buttons go
     * straight to the start-live page or first check authentication.
     */
    private boolean isAnchor = false;
    /**
     * Fetches whether the user is an anchor; its callback starts the produce request.
     */
    private LiveRequestManager anchorStatusPresenter;
    /**
     * Loads the anchor authentication status after a start-live tap from a user who is not an
     * anchor.
     */
    private LiveRoomPresenter liveAuthPresenter;

    @Override
    protected int getLayoutId() {
        return R.layout.frag_mine_live_production;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        context = getActivity();
        loadingDialog = new LoadingDialogHelper(context);
        historyPresenter = new MineLivePresenter();
        anchorStatusPresenter = new LiveRequestManager();
        liveAuthPresenter = new LiveRoomPresenter();
        tutorLayout = (RelativeLayout) findView(R.id.rlTutorLayout);
        addTutorButton = (LinearLayout) v.findViewById(R.id.btn_add_tutor);
        tutorFunctionText = (TextView) v.findViewById(R.id.tutor_function);
        noDataLayout = (LinearLayout) v.findViewById(R.id.ll_no_data_new);
        noDataImage = (ImageView) v.findViewById(R.id.iv_no_data_new);
        noDataText = (TextView) v.findViewById(R.id.tv_no_data_one);
        noDataSubText = (TextView) v.findViewById(R.id.tv_no_data_two);
        noDataButton = (TextView) v.findViewById(R.id.tv_no_data_btn);
        noDataImage.setImageResource(R.drawable.kong_wuneirong);
        noDataText.setText(context.getString(R.string.kong_no_live_one));
        noDataButton.setText(context.getString(R.string.basetxt_i_want_ve_live1912));
        noDataButton.setVisibility(View.VISIBLE);
        noDataLayout.setVisibility(View.GONE);
        noDataSubText.setVisibility(View.GONE);
        // As an ARGB int, -1 is 0xFFFFFFFF, opaque white.
        noDataLayout.setBackgroundColor(-1);
        contentScrollView = (NestedScrollView) findView(R.id.nsv_production);
        productionLayout = (LinearLayout) v.findViewById(R.id.ll_production);
        // The content stays hidden until the produce callback decides what to show.
        contentScrollView.setVisibility(View.GONE);
        toStartLiveRecycler = (RecyclerView) v.findViewById(R.id.rv_to_start_live);
        noStartLiveLayout = (LinearLayout) v.findViewById(R.id.ll_no_start_live);
        noStartLiveLayout.setVisibility(View.GONE);
        toStartLiveButton = (TextView) v.findViewById(R.id.btn_to_start_live);
        startLiveHistoryLayout = (LinearLayout) v.findViewById(R.id.ll_start_live_history);
        startLiveHistoryRecycler = (RecyclerView) v.findViewById(R.id.rv_start_live_history);
        // Vertical scrolling is turned off in both lists so that the outer NestedScrollView
        // scrolls the whole page and each list lays out all of its rows.
        toStartLiveRecycler.setLayoutManager(new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        productionAdapter = new LiveProduceStartAdapter(context);
        toStartLiveRecycler.setAdapter(productionAdapter);
        toStartLiveRecycler.addItemDecoration(new EdgeMarginDecoration(context));
        startLiveHistoryRecycler.setLayoutManager(new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        startLiveAdapter = new LiveProduceReviewAdapter(context);
        startLiveHistoryRecycler.setAdapter(startLiveAdapter);
        startLiveHistoryRecycler.addItemDecoration(new EdgeMarginDecoration(context));


        // Listeners are registered before onVisible, so the anchor request started there already
        // has a callback.
        lazyLoadIfVisible();
        onVisible();
    }

    @Override
    protected void onLazyLoad() {
    }

    private void lazyLoadIfVisible() {
        toStartLiveButton.setOnClickListener(this);
        noDataButton.setOnClickListener(this);
        addTutorButton.setOnClickListener(this);
        anchorStatusPresenter.setAnchorListener(new LiveRequestManager.AnchorCallback() {
            @Override
            public void onSuccess(UserIsAnchor.DataBean data) {
                // Only a non-null result with status 1 shows the tutor layout and sets isAnchor;
                // null data, any other status, and a failure all hide it and clear the flag.
                if (data != null) {
                    if (data.getStatus() == 1) {
                        tutorLayout.setVisibility(View.VISIBLE);
                        isAnchor = true;
                    } else {
                        tutorLayout.setVisibility(View.GONE);
                        isAnchor = false;
                    }
                } else {
                    tutorLayout.setVisibility(View.GONE);
                    isAnchor = false;
                }
                // Every anchor outcome goes on to load the produce list, so the content loads even
                // when the anchor check fails.
                hideLoading();
            }

            @Override
            public void onFailure(String msg) {
                tutorLayout.setVisibility(View.GONE);
                isAnchor = false;
                hideLoading();
            }
        });
        historyPresenter.setOnMyProduceListener(new MineLivePresenter.OnMyProduceListener() {
            @Override
            public void onSuccess(LiveMyProduceModel.DataBean data) {
                // Dismisses the loading dialog opened in onVisible, which stayed up through the
                // anchor request.
                loadingDialog.dismiss();
                if (data != null) {
                    tutorFunctionText.setVisibility(View.VISIBLE);
                    List<LiveMyProduceModel.DataBean.InfodataBean> infolist = data.getInfodata();
                    List<LiveMyProduceModel.DataBean.ReviewBean> reviewlist = data.getReview();
                    // Content shows when either list has rows, and each section is then set on its
                    // own, e.g. no infodata but some reviews shows the no-start placeholder above
                    // the replay section. Both empty, or null data, shows the empty layout.
                    if ((infolist != null && !infolist.isEmpty()) || (reviewlist != null && !reviewlist.isEmpty())) {
                        //有数据
                        noDataLayout.setVisibility(View.GONE);
                        contentScrollView.setVisibility(View.VISIBLE);
                        if (infolist != null && infolist.size() > 0) {
                            toStartLiveRecycler.setVisibility(View.VISIBLE);
                            noStartLiveLayout.setVisibility(View.GONE);
                            productionAdapter.setInfoList(infolist);
                        } else {
                            toStartLiveRecycler.setVisibility(View.GONE);
                            noStartLiveLayout.setVisibility(View.VISIBLE);
                            productionAdapter.setInfoList((List<LiveMyProduceModel.DataBean.InfodataBean>) null);
                        }
                        if (reviewlist != null && reviewlist.size() > 0) {
                            startLiveHistoryLayout.setVisibility(View.VISIBLE);
                            startLiveAdapter.setReviewList(reviewlist);
                        } else {
                            startLiveHistoryLayout.setVisibility(View.GONE);
                            startLiveAdapter.setReviewList((List<LiveMyProduceModel.DataBean.ReviewBean>) null);
                        }
                    } else {
                        //没有数据
                        showNoData();
                    }
                } else {
                    tutorFunctionText.setVisibility(View.VISIBLE);
                    //没有数据
                    showNoData();
                }
            }

            @Override
            public void onFail(String msg) {
                loadingDialog.dismiss();
                ToastUtils.showToast(msg);
                tutorFunctionText.setVisibility(View.VISIBLE);
                //没有数据
                showNoData();
            }
        });
        liveAuthPresenter.setAnchorAuthCallback(new LiveRoomPresenter.AnchorAuthCallback() {
            @Override
            public void onSuccess(AnchorAuthStatusModel.DataBean data) {
                // Dismisses the dialog opened by the start-live tap in onClick.
                loadingDialog.dismiss();
                handleAuthStatus(data);
            }

            @Override
            public void onError(String msg) {
                loadingDialog.dismiss();
                ToastUtils.showTip(msg);
            }
        });
        // Tapping a replay or an upcoming entry opens its live room with the same router call used
        // in the other lists.
        startLiveAdapter.setClickListener(new LiveProduceReviewAdapter.OnReviewClickListener() {
            @Override
            public void onItemClick(LiveMyProduceModel.DataBean.ReviewBean bean) {
                LiveRouter.openLiveAfterPermission(context, bean.getLive_id(), 2, bean.getCover_url());
            }
        });
        productionAdapter.setClickListener(new LiveProduceStartAdapter.OnInfoClickListener() {
            @Override
            public void onItemClick(LiveMyProduceModel.DataBean.InfodataBean bean) {
                LiveRouter.openLiveAfterPermission(context, bean.getLive_id(), 2, bean.getCover_url());
            }
        });

    }

    /**
     * 显示空数据
     */
    private void showNoData() {
        // Swaps the scroll view for the empty layout; the empty layout's button leads into the
        // same start-live path as the other button.
        noDataLayout.setVisibility(View.VISIBLE);
        contentScrollView.setVisibility(View.GONE);
    }


    @Override
    public void onVisible() {
        // The dialog opened here stays up through both the anchor and produce requests and is
        // dismissed only in the produce callbacks.
        super.onVisible();
        if (anchorStatusPresenter != null) {
            loadingDialog.showMessage(context.getString(R.string.data_loading));
            anchorStatusPresenter.requestAnchorInfo();
        }
    }

    @Override
    public void onClick(View v) {
        // Taps that ClickUtil.isFastClick(500) flags are dropped, so quick repeats do not start a
        // second request or navigation.
        if (ClickUtil.isFastClick(500)) return;
        // Both start-live buttons act the same. Anchors go straight to the start-live page, and
        // everyone else first has their auth status loaded.
        if (v == toStartLiveButton || v == noDataButton) {
            if (isAnchor) {
                finishActivity();
            } else {
                loadingDialog.showMessage(context.getString(R.string.data_loading));
                liveAuthPresenter.loadAnchorAuthStatus();
            }
        } else if (v == addTutorButton) {
            // The 0 and true are passed to the tutor-list router unchanged.
            LiveRouter.openTutorList(context, 0, true);
        }
    }

    /**
     * 加载我的直播作品
     */
    private void hideLoading() {
        // Despite its name, this dismisses nothing; it starts the produce request, and the dialog
        // is dismissed in that request's callbacks.
        if (historyPresenter != null) {
            historyPresenter.loadMyProduce();
        }
    }

    /**
     * 关闭页面
     */
    private void finishActivity() {
        // Opens the start-live page with this page's source tag, then finishes the host activity;
        // the null check covers a fragment that is already detached.
        PageNavigator.startOpenLive(context, "MineLiveProduction", 0);
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * 处理身份认证状态
     */
    private void handleAuthStatus(AnchorAuthStatusModel.DataBean authData) {
        // Null data does nothing. Status 0 shows the message as a tip, 1 shows the tutor entry and
        // goes to start live, 2 always opens the refusal dialog, 5 opens it only when the refuse
        // reason is 0, and any other status, or 5 with another reason, opens the anchor auth page.
        // For example, status 5 with reason 3 goes to the auth page.
        if (authData != null) {
            int authStatus = authData.getLive_audit_status();
            if (authStatus == 0) {
                ToastUtils.showTip(authData.getMessage());
            } else if (authStatus == 2) {
                //弹出窗口
                showRefuseDialog(authData.getMessage(), authData.getRefuse_reason_status(), authStatus);
            } else if (authStatus == 1) {
                tutorLayout.setVisibility(View.VISIBLE);
                finishActivity();
            } else if (authStatus == 5) {
                if (authData.getRefuse_reason_status() == 0) {
                    showRefuseDialog(authData.getMessage(), authData.getRefuse_reason_status(), authStatus);
                } else {
                    PageNavigator.startAnchorAuth(context, "MineLive", 0, "", "");
                }
            } else {
                PageNavigator.startAnchorAuth(context, "MineLive", 0, "", "");
            }
        }
    }

    /**
     * 弹出的确认框
     */
    private void showRefuseDialog(String msg, int refuseReasonStatus, int authStatus) {
        // The confirm label defaults to sure3. Status 2 with reason 1 or 2 switches it to sure1 or
        // sure2, and status 5 with reason 0 switches it to sure4.
        ConfirmDialog dialog = new ConfirmDialog(context);
        dialog.setTitle("" + context.getString(R.string.basetxt_dtitle_tag1));
        dialog.setMessage(msg);
        String cancel = context.getString(R.string.auth_refuse_cancel);
        String sure = context.getString(R.string.auth_refuse_sure3);
        if (authStatus == 2) {
            if (refuseReasonStatus == 1) {
                sure = context.getString(R.string.auth_refuse_sure1);
            } else if (refuseReasonStatus == 2) {
                sure = context.getString(R.string.auth_refuse_sure2);
            }
        } else if (authStatus == 5) {
            if (refuseReasonStatus == 0) {
                sure = context.getString(R.string.auth_refuse_sure4);
            }
        }
        dialog.setCancelText(cancel);
        dialog.setSureText(sure);
        dialog.setOnDialogClickListener(new ConfirmDialog.OnDialogClickListener() {
            @Override
            public void onSure() {
                // Status 5 reaches this dialog only with reason 0, so confirming then always opens
                // the certificate upload page with empty name and number extras.
                if (authStatus == 5) {
                    if (refuseReasonStatus == 0) {
                        ARouter.getInstance().build("/jduo/AFranchiseUploadCertInfoActivity")
                                .withString("JumpType", "AnchorCompleteInfo")
                                .withString("InputName", "")
                                .withString("InputCertNum", "")
                                .navigation();
                    }
                } else {
                    // For status 2, reason 1 opens the principal-info page, reason 2 the
                    // certificate upload page, and any other reason the anchor auth page.
                    if (refuseReasonStatus == 1) {
                        ARouter.getInstance().build("/jduo/AFranchisePrincipalInfoActivity")
                                .withString("JumpType", "AnchorCompleteInfo")
                                .navigation();
                    } else if (refuseReasonStatus == 2) {
                        ARouter.getInstance().build("/jduo/AFranchiseUploadCertInfoActivity")
                                .withString("JumpType", "AnchorCompleteInfo")
                                .withString("InputName", "")
                                .withString("InputCertNum", "")
                                .navigation();
                    } else {
                        PageNavigator.startAnchorAuth(context, "MineLive", 0, "", "");
                    }
                }
            }

            @Override
            public void onCancel() {
            }
        });
        dialog.show();
    }

}
