/*
 * Shows the detail page of a scheduled live lesson, with a detail item and recommended lives in
 * one RecyclerView. initParams reads the live id and the create-share flag, and initView builds
 * the views, presenter, dialog helper and adapter. initListener then wires every callback before
 * loadData sends the detail and recommend requests, so these steps must run in that order.
 * bindNoticeData copies the detail into fields that the share, cancel and subscribe paths read
 * later. A scroll listener fades the title bar from transparent with white icons to opaque white
 * with grey icons.
 */
package com.talvalio.live.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorlelor.base.baseview.BaseNActivity;
import com.quanebex.baselibray.models.BaseNetModel;
import com.dorlelor.cm.models.NoticeDetailModel;
import com.melvolor.models.NoticeRecommendLiveModel;
import com.dorlelor.utils.ClickUtil;
import com.dorlelor.utils.UserManager;
import com.dorlelor.utils.common.DensityUtils;
import com.dorlelor.utils.StatusBarUtil;
import com.talvalio.ApiRequests;
import com.talvalio.PageNavigator;
import com.talvalio.R;
import com.talvalio.data.live.LiveDataManager;
import com.talvalio.live.adapter.NoticeDetailAdapter;
import com.talvalio.live.view.LiveAppointmentPersonD;
import com.talvalio.live.view.LiveInfoPopup;
import com.valtarex.UserSession;
import com.valtarex.views.view_dialog.LoadingDialog;
import com.valtarex.views.viewd.OptionDialog3;
import com.valtarex.views.viewd.ShareDialog;
import com.melnodex.model_message.models.MsgLiveShareModel;
import com.google.gson.Gson;
import com.zalrabex.billing.utils.Dimens;
import com.zalrabex.billing.utils.ToastUtils;
import com.talletia.zgtclive.router.LiveRouter;
import com.talletia.zgtclive.api.LiveLocalStore;
import com.talletia.zgtclive.api.ReportHelper;
import com.talletia.zgtclive.room.DialogHelper;
import com.talletia.zgtclive.views.PlayerDialog;
import app.live.share.LiveShareHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NoticeDetailActivity extends BaseNActivity implements View.OnClickListener {

    /**
     * Set in initParams and used as the Context for dialogs, routing and the adapter. initView
     * reads it, so initParams must run first.
     */
    private AppCompatActivity activity;

    // 视图
    LinearLayout noDataLayout;
    ImageView noDataImage;
    TextView noDataTextOne;
    TextView noDataTextTwo;
    TextView noDataButton;
    private LinearLayout titleRoot;
    private View statusBar;
    private ImageView leftIcon;
    private TextView titleText;
    private ImageView rightIcon;

    private RecyclerView detailRecycler;
    private NoticeDetailAdapter adapter;
    private PlayerDialog playerDialog;

    // 数据
    private LiveDataManager presenter;
    /**
     * Starts empty and is replaced by the detail's cp_id in bindNoticeData; cancelLive sends
     * whatever value it holds at that moment.
     */
    private String cpId = "";
    private String liveId;
    private NoticeDetailModel.DataBean noticeData;//网课详情实体类
    private String playerId;//老师id
    /**
     * Comes from the createShare extra; when true, the first bound detail triggers the share way
     * stored in LiveLocalStore.
     */
    private boolean isCreateShare;// 是否创建分享
    private String appointmentSharedUrl;
    private String shareTitle;//分享标题
    private String shareSubtitle;//分享副标题
    private String sharePic;//分享图片
    /**
     * Status bar height plus the 44dp title row, in pixels; the scroll distance over which the
     * title bar becomes fully opaque.
     */
    private int scrollRange;//滚动范围
    /**
     * Set by the password listener and read only in bindNoticeData, so a change affects the share
     * subtitle on the next bind, not the current one.
     */
    private boolean isSharePwdVerified;//是否验证口令
    private boolean isFirstLoad = true;

    // 弹窗
    private DialogHelper dialogHelper;
    private LoadingDialog loadingDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_notice_detail;
    }

    @Override
    public View getLayoutView() {
        return null;
    }

    @Override
    public void initData2() {
    }

    @Override
    public void initParams() {
        activity = this;
        // For example, a 72px status bar plus 44dp at density 3 (132px) gives 204.
        scrollRange = Dimens.statusBarHeight + DensityUtils.dp2px(this, 44.0F);
        loadingDialog = new LoadingDialog(this);
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra leaves liveId null, and loadData passes that value to both requests.
            liveId = intent.getStringExtra("mLiveId");
            isCreateShare = intent.getBooleanExtra("createShare", false);// 是否创建后分享
        }
    }

    /** Sent at the end of initListener, once the callbacks are set. */
    private void loadData() {
        // Both requests use the same live id. The loading dialog is dismissed by the recommend
        // callbacks, not by the detail ones.
        if (presenter != null) {
            loadingDialog.show();
            presenter.loadDetail(liveId);
            presenter.loadRecommend(liveId);
        }
    }

    @Override
    public void initListener() {
        leftIcon.setOnClickListener(this);
        rightIcon.setOnClickListener(this);
        detailRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int firstPos = 0;
                // Only the first adapter item drives the fade; findViewByPosition returns null
                // once that view is no longer laid out.
                View view = recyclerView.getLayoutManager().findViewByPosition(firstPos);
                // 第一项已被回收时按完全滚出处理
                int scrollY = view != null ? Math.abs(view.getTop()) : Integer.MAX_VALUE;
                float alpha = 1f;
                // alpha is scrollY / scrollRange, capped at 1. With scrollRange 204, scrollY 51
                // gives 0.25 and white icons at alpha (int)(0.75*255) = 191. scrollY 102 gives 0.5
                // and grey icons at alpha 127.
                if (scrollY <= scrollRange) {
                    alpha = (float) scrollY / scrollRange;
                }
                // Below the halfway point the icons stay white and fade out; from halfway on they
                // turn grey and fade in, while the bar background's opacity rises with the same
                // alpha.
                if (alpha < 0.5f) {
                    leftIcon.setColorFilter(Color.argb((int) ((1 - alpha) * 255), 255, 255, 255));
                    rightIcon.setColorFilter(Color.argb((int) ((1 - alpha) * 255), 255, 255, 255));
                } else {
                    leftIcon.setColorFilter(Color.argb((int) (alpha * 255), 130, 135, 150));
                    rightIcon.setColorFilter(Color.argb((int) (alpha * 255), 130, 135, 150));
                }
                int backgroundAlpha = (int) (alpha * 255);
                titleText.setAlpha(alpha);
                titleRoot.setBackgroundColor(Color.argb(backgroundAlpha, 255, 255, 255));
            }
        });
        presenter.setDetailListener(new LiveDataManager.DetailListener() {
            @Override
            public void onDetailLoaded(NoticeDetailModel.DataBean detail) {
                // Both detail outcomes call stopLoading.
                if (presenter != null) {
                    presenter.stopLoading();
                }
                // A detail selects the transparent title theme that the scroll fade starts from. A
                // null result switches to the opaque white theme with the share icon hidden.
                if (detail != null) {
                    adapter.setDetail(detail);
                    applyTitleTheme(true);
                    bindNoticeData(detail);
                } else {
                    adapter.setDetail(null);
                    applyTitleTheme(false);
                }
            }

            @Override
            public void onDetailError(String error) {
                // The error path clears the adapter's detail but leaves the title theme as
                // initView set it.
                ToastUtils.show(error);
                adapter.setDetail(null);
                if (presenter != null) {
                    presenter.stopLoading();
                }
            }
        });
        presenter.setRecommendListener(new LiveDataManager.RecommendListener() {
            @Override
            public void onRecommendLoaded(List<NoticeRecommendLiveModel.DataBean> recommendList) {
                // The dialog shown in loadData is closed only here and in onRecommendError, so it
                // stays up until the recommend request answers, even if the detail arrives first.
                loadingDialog.dismiss();
                if (adapter != null) {
                    adapter.setRecommendList(recommendList);
                }
            }

            @Override
            public void onRecommendError(String error) {
                loadingDialog.dismiss();
                ToastUtils.show(error);
                if (adapter != null) {
                    adapter.setRecommendList(null);
                }
            }
        });
        adapter.setListener(new NoticeDetailAdapter.OnDetailActionListener() {
            @Override
            public void onRecommendClick(NoticeRecommendLiveModel.DataBean mRecommendIveModel) {
                // 进入房间
                int status = 1;
                // Any status_id other than 1, for example 0 or 3, is passed to the router as
                // status 2.
                if (mRecommendIveModel.getStatus_id() != 1) {
                    status = 2;
                }
                LiveRouter.openLiveAfterPermission(activity, mRecommendIveModel.getLive_id(),
                        status, mRecommendIveModel.getCover_url());
            }

            @Override
            public void onSubClick(NoticeDetailModel.DataBean noticeData) {
                //点击订阅人数
                String userId = UserManager.getInstance().getUserId();
                // Only the lesson's teacher, whose user id equals player_id, gets the list of
                // people who booked; taps by anyone else do nothing.
                if (ClickUtil.isSame(userId, String.valueOf(noticeData.getPlayer_id()))) {//是否为老师本人，老师点击时才出现
                    showAppointmentPerson(noticeData);
                }
            }

            @Override
            public void onAppointmentClick(NoticeDetailModel.DataBean noticeData, NoticeDetailAdapter.VH holder, boolean isTeacher) {
                if (isTeacher) {// 是老师
                    // The button acts only while selected. For the teacher it opens the start-live
                    // page with this detail and closes this page; for others it books the lesson.
                    if (holder.getAppointmentButton().isSelected()) {
                        ARouter.getInstance().build("/appsub/OpenLiveAct")
                                .withString("from", "NoticeDetail")
                                .withSerializable("LiveData", noticeData)
                                .navigation();
                        finish();
                    }
                } else {//非老师
                    if (holder.getAppointmentButton().isSelected()) {
                        subscribeLive(noticeData, holder);//订阅网课
                    }
                }
            }

            @Override
            public void onParamClick(NoticeDetailModel.DataBean noticeData) {
                //开播参数
                String url = noticeData.getPublish_url();
                String para = noticeData.getPublish_para();
                new LiveInfoPopup(activity).setAnimated(true).setLiveInfo(url, para).show();
            }

            @Override
            public void onCancelLiveClick(NoticeDetailModel.DataBean noticeData) {
                //取消上课
                showCancelConfirm(noticeData);
            }
        });
        // Receives the results of presenter.appointLive, which subscribeLive starts. The holder
        // passed there comes back on success, so that row's subscriber count rises by one.
        presenter.setSubscribeListener(new LiveDataManager.SubscribeListener() {
            @Override
            public void onNeedRecharge() {
                showRechargeDialog();
            }

            @Override
            public void onSubscribeSuccess(NoticeDetailAdapter.VH holder) {
                // 预约成功
                holder.incrementSub();
                showAppointmentSuccess();
            }

            @Override
            public void onSubscribeFail(String msg) {
                ToastUtils.show(msg);
            }
        });
        dialogHelper.setActionListener(new DialogHelper.DialogActionListener() {
            @Override
            public void onAction(String btnType) {
                // The 'one' and confirm buttons retry booking with the holder of the
                // RecyclerView's first attached child, which is the row currently at the top.
                // Nothing happens if no child is attached.
                if (ClickUtil.isSame(btnType, "one")) {
                    View childView = detailRecycler.getChildAt(0);
                    if (childView != null) {
                        NoticeDetailAdapter.VH holder = (NoticeDetailAdapter.VH) detailRecycler.getChildViewHolder(childView);
                        if (holder != null) {
                            subscribeLive(adapter.getDetail(), holder);
                        }
                    }
                } else if (ClickUtil.isSame(btnType, "two")
                        || ClickUtil.isSame(btnType, getString(R.string.basetxt_open_a_member1312))) {
                    // 充值会员
                    PageNavigator.openMembersExchange(activity, "noticeDetail", 101, true, "");
                } else if (ClickUtil.isSame(btnType, getString(R.string.basetxt_sure_tag))) {
                    View childView = detailRecycler.getChildAt(0);
                    if (childView != null) {
                        NoticeDetailAdapter.VH holder = (NoticeDetailAdapter.VH) detailRecycler.getChildViewHolder(childView);
                        if (holder != null) {
                            subscribeLive(adapter.getDetail(), holder);
                        }
                    }
                } else if (ClickUtil.isSame(btnType, getString(R.string.basetxt_recharge86))) {
                    ToastUtils.show("教师端暂不支持金币充值，您可使用学生端解锁");
                }
            }

            @Override
            public void onCancel() {
            }
        });
        presenter.setPasswordListener(new LiveDataManager.PasswordListener() {
            @Override
            public void onPasswordVerified() {
                // Only updates the flag; the subtitle already computed in bindNoticeData is left
                // as it is.
                isSharePwdVerified = true;
            }

            @Override
            public void onPasswordFailed(String reason) {
                isSharePwdVerified = false;
            }
        });
        presenter.setExtraListener(new LiveDataManager.ExtraListener() {
        });
        // Runs last so every presenter listener is registered before any response can arrive.
        loadData();
    }

    @Override
    public void initView() {

        StatusBarUtil.setTranslucent(this);
        // presenter and dialogHelper are created here, and initListener registers callbacks on
        // both, so initView must run before initListener.
        presenter = new LiveDataManager();
        dialogHelper = new DialogHelper(activity);

        // 视图
        noDataLayout = findViewById(R.id.ll_no_data_new);
        noDataImage = findViewById(R.id.iv_no_data_new);
        noDataTextOne = findViewById(R.id.tv_no_data_one);
        noDataTextTwo = findViewById(R.id.tv_no_data_two);
        noDataButton = findViewById(R.id.tv_no_data_btn);
        noDataLayout.setVisibility(View.GONE);
        titleRoot = findViewById(R.id.llTitleRoot);
        statusBar = findViewById(R.id.vStatusBar);
        leftIcon = findViewById(R.id.ivLeft);
        titleText = findViewById(R.id.tvTitle);
        rightIcon = findViewById(R.id.ivRight);
        detailRecycler = findViewById(R.id.rv_detail);

        // With a translucent status bar, this spacer gets the status bar height so the title row
        // sits below it.
        statusBar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Dimens.statusBarHeight));

        leftIcon.setImageResource(R.drawable.fanhui_bai);
        rightIcon.setImageResource(R.drawable.fenxiang2);
        // White icons over a transparent bar match the scroll listener's state at alpha 0.
        leftIcon.setColorFilter(Color.WHITE);
        rightIcon.setColorFilter(Color.WHITE);
        noDataLayout.setVisibility(View.GONE);
        detailRecycler.setVisibility(View.VISIBLE);
        detailRecycler.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new NoticeDetailAdapter(activity);
        detailRecycler.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        // A tap that ClickUtil reports as within 500 ms of the last one is dropped.
        if (ClickUtil.isFastClick(500)) return;
        if (v == leftIcon) {
            finish();
        } else if (v == rightIcon) {
            showShareDialog();
        }
    }

    private boolean isCancelling = false;

    private void cancelLive(String liveId) {
        // Blocks a second cancel request while one is in flight. Both the response path and the
        // error path clear the flag and close the dialog.
        if (isCancelling) {
            return;
        }
        isCancelling = true;
        loadingDialog.show();
        Map<String, String> params = new HashMap<>();
        params.put("token", UserSession.Companion.getInstance().getUserToken());
        params.put("live_id", liveId);
        params.put("cp_id", cpId);
        ApiRequests.cancelLiveFollow(params, new Response.Listener<BaseNetModel>() {
            @Override
            public void onResponse(BaseNetModel response) {
                isCancelling = false;
                loadingDialog.dismiss();
                // Code 0 means the lesson was cancelled, and the page closes. Any other code shows
                // the server message and the page stays open.
                if (response.getCode() == 0) {
                    ToastUtils.show("网课取消成功");
                    finish();
                } else {
                    ToastUtils.show(response.getMessage());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                isCancelling = false;
                loadingDialog.dismiss();
                ToastUtils.show(ApiRequests.getErrorMessage(error));
            }
        });
    }

    private void showCancelConfirm(NoticeDetailModel.DataBean noticeDetailBean) {
        // The detail id, as a string, becomes the live_id of the cancel request.
        String param = String.valueOf(noticeDetailBean.getId());

        ArrayList<String> con = new ArrayList<>();
        con.add("取消");
        con.add("确定");
        // Option types pair with the labels by index: 1 for the cancel label and 0 for the confirm
        // label.
        ArrayList<Integer> optionTypes = new ArrayList<>();
        optionTypes.add(1);
        optionTypes.add(0);

        OptionDialog3 dialog = new OptionDialog3(this);
        dialog.setMaskColor(0xccebedf2);
        dialog.setMessage("是否确认取消该网课？");
        dialog.setOptions(con, optionTypes);
        dialog.setCancelable(true);
        dialog.setOptionClickListener(new OptionDialog3.OptionClickListener() {
            @Override
            public void onOptionClick(View v, String txt, OptionDialog3 dlg) {
                // Only the confirm label starts cancelLive; the other option triggers nothing
                // here.
                if (ClickUtil.isSame(txt, "确定")) {
                    cancelLive(param);
                }
            }
        });
        dialog.show();
    }

    /**
     * 分享到多聊
     */
    private void shareToDuoChat() {
        // Does nothing until bindNoticeData has stored a detail.
        if (noticeData != null) {
            MsgLiveShareModel liveShareModel = new MsgLiveShareModel();
            liveShareModel.setLiveId(String.valueOf(noticeData.getId()));//网课id
            liveShareModel.setCpId(UserSession.Companion.getInstance().getCpId());
            liveShareModel.setTitle(noticeData.getTitle());//标题
            String password = noticeData.getLivePasswordNum();
            // The description is the password with a label before it when one exists, and empty
            // otherwise. This reads getLivePasswordNum, while bindNoticeData reads
            // getLive_password.
            liveShareModel.setDesc(!TextUtils.isEmpty(password) ? "密码：" + password : "");//描述
            liveShareModel.setType(0);//直播类型
            liveShareModel.setIcon(noticeData.getPlayer_head_image());//头像
            liveShareModel.setLiveCover(noticeData.getCover());//封面图
            Gson gson = new Gson();
            // The share model is sent as a JSON string extra to the /msg/RecentCon route.
            String item = gson.toJson(liveShareModel);
            ARouter.getInstance().build("/msg/RecentCon").withString("MsgConTxt", item)
                    .withInt("MsgImType", 1007).navigation(activity);
        }
    }

    // 绑定直播详情
    private void bindNoticeData(NoticeDetailModel.DataBean detail) {
        noticeData = detail;
        // These fields feed showShareDialog, shareToDuoChat, cancelLive and the teacher checks
        // that compare against playerId.
        cpId = noticeData.getCp_id();
        playerId = noticeData.getPlayer_id();
        String password = noticeData.getLive_password();
        appointmentSharedUrl = noticeData.getAppointment_shared_url();
        shareTitle = noticeData.getShare_title();
        String userId = UserManager.getInstance().getUserId();
        // Subtitle choice: with no password, share_subtitle is used. With a password, the teacher
        // or a user whose password was verified shares the password itself, and everyone else gets
        // share_subtitle.
        if (password.isEmpty()) {
            shareSubtitle = noticeData.getShare_subtitle();
        } else {
            if (ClickUtil.isSame(userId, String.valueOf(playerId)) || isSharePwdVerified) {
                shareSubtitle = password;
            } else {
                shareSubtitle = noticeData.getShare_subtitle();
            }
        }
        sharePic = noticeData.getShare_pic();
        // 绑定直播主数据
        titleText.setText(noticeData.getTitle());
        // INVISIBLE rather than GONE keeps the title row's layout fixed; the icon shows only when
        // a share URL exists.
        rightIcon.setVisibility(TextUtils.isEmpty(appointmentSharedUrl) ? View.INVISIBLE : View.VISIBLE);
        // 创建后分享
        if (isCreateShare) {
            // 分享的代码
            String createShareWay = LiveLocalStore.getCreateShareWay();
            if (!TextUtils.isEmpty(createShareWay)) {
                // The value share_duo_chat goes to shareToDuoChat; any other non-empty value is
                // passed to LiveShareHelper with the share fields set above.
                if (ClickUtil.isSame(createShareWay, "share_duo_chat")) {
                    shareToDuoChat();
                } else {
                    LiveShareHelper.onShareRequest(activity, createShareWay, appointmentSharedUrl,
                            shareTitle, shareSubtitle, sharePic);
                }
                LiveLocalStore.setCreateShareWay("");
            }
        }
    }

    // 展示预约人员
    private void showAppointmentPerson(NoticeDetailModel.DataBean mNoticeDetailBean) {
        String liveId = String.valueOf(mNoticeDetailBean.getId());
        // Loads the booking list for this lesson id and shows it in a dialog.
        new LiveAppointmentPersonD(activity).loadAppointments(liveId).show();
    }

    /**
     * The theme is static: the next scroll event recomputes the icon colours and bar opacity from
     * the scroll position and overwrites it, but the share icon's visibility stays as set here.
     */
    private void applyTitleTheme(boolean transparent) {
        if (transparent) {
            titleRoot.setBackgroundColor(Color.TRANSPARENT);
            leftIcon.setColorFilter(Color.WHITE);
            rightIcon.setColorFilter(Color.WHITE);
        } else {
            titleRoot.setBackgroundColor(Color.WHITE);
            leftIcon.setColorFilter(0xFF828796);
            rightIcon.setColorFilter(0xFF828796);
            rightIcon.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 显示分享面板
     */
    private void showShareDialog() {
        String userId = UserManager.getInstance().getUserId();
        // Only the teacher sees the share option that leads to shareToDuoChat.
        boolean isTeacher = ClickUtil.isSame(userId, String.valueOf(playerId));
        ShareDialog shareDialog = new ShareDialog(activity);
        shareDialog.setShowDuoChat(isTeacher);
        shareDialog.setShareListener(new ShareDialog.OnShareListener() {
            @Override
            public void onShare(String tag, ShareDialog dialog) {
                // The timeline share sends no subtitle, while the session share includes
                // shareSubtitle, which may be the lesson password.
                if (ClickUtil.isSame(tag, "ShareToWeChatTimeline")) {// 分享至微信朋友圈
                    dialog.shareToTimeline(shareTitle, appointmentSharedUrl, sharePic);
                } else if (ClickUtil.isSame(tag, "ShareToWeChatSession")) {// 分享至微信会话
                    dialog.shareToSession(shareTitle, shareSubtitle, appointmentSharedUrl, sharePic);
                } else if (ClickUtil.isSame(tag, "ShareToDuoChat")) {// 分享至多聊
                    shareToDuoChat();
                }
            }
        });
        shareDialog.show();
    }

    // 显示金币充值弹窗
    public void showRechargeDialog() {
        if (dialogHelper != null) {
            dialogHelper.showDialog(getString(R.string.basetxt_insuffiecharge3624),
                    null, null, getString(R.string.basetxt_recharge86), null, true);
        }
    }

    // 显示预约成功
    public void showAppointmentSuccess() {
        // A positive VIP surplus from LiveLocalStore selects the VIP wording; zero or less uses
        // the standard text with the same title and icon.
        if (LiveLocalStore.getUserVipSurplus() > 0) {
            ToastUtils.showResult("亲爱的VIP会员，您已预约成功",
                    getString(R.string.basetxt_reservations1212),
                    R.drawable.jp_duigou);
        } else {
            ToastUtils.showResult(getString(R.string.basetxt_dear_usssfully5136),
                    getString(R.string.basetxt_reservations1212),
                    R.drawable.jp_duigou);
        }
    }

    // 订阅网课
    private void subscribeLive(NoticeDetailModel.DataBean noticeDetailBean, NoticeDetailAdapter.VH holder) {
        // The appointment event is reported before the request, so it is sent even when presenter
        // is null or the booking later fails.
        ReportHelper.reportMakeAppointment(0);
        if (presenter != null) {
            // The holder is passed along so onSubscribeSuccess can raise that row's count.
            presenter.appointLive(String.valueOf(noticeDetailBean.getId()), holder);
        }
    }

    public View getToolbarView() {
        return null;
    }

    // 释放播放器资源
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (playerDialog != null) {
            playerDialog.release();
            playerDialog = null;
        }
    }
}
