/*
 * Shows one live room in portrait. The screen stacks a video view, a hidden overlay and a loading
 * layout in one frame. startLoading first fetches the user's profile when logged in, retrying
 * every second on error, and then requests room info. The room response decides one of four paths:
 * redirect to a trailer page, show a purchase dialog, show the overlay and wait for its close tap,
 * or build the live root layout and hand the room model to LiveRootManager. The active flag and
 * the shared handler gate every retry; releaseAndFinish and a back press before entry clear both.
 */
package com.talletia.zgtclive.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorlelor.R;
import com.dorlelor.utils.ClickUtil;
import com.dorlelor.utils.common.LiveRootVisibilityHelper;
import com.dorlelor.utils.common.LogUtil;
import com.dorlelor.utils.network.RequestManager2;
import com.live.sdk.bridge.PaymentNavigator;
import com.google.gson.Gson;
import com.quanebex.baselibray.models.BaseNetModel;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.talletia.zgtclive.router.LiveRouter;
import com.talletia.zgtclive.room.DialogHelper;
import com.talletia.zgtclive.room.LiveDataManager;
import com.talletia.zgtclive.room.LiveRootManager;
import com.talletia.zgtclive.util.LivePrefs;
import com.talletia.zgtclive.models.WDMLiveRoomInfoModel;
import com.talletia.zgtclive.models.WDMLiveUserInfoModel;
import com.talletia.zgtclive.views.ZgTcLiveEnterLayout;
import com.talletia.zgtclive.views.ZgTcLiveOverToBackLayout;
import com.talletia.zgtclive.views.ZgTcLiveRootLayout;

import java.lang.ref.WeakReference;

import static com.talletia.zgtclive.router.LiveRouter.appContext;
import static com.dorlelor.base.AppConfig.dataErrorMessage;
import static com.dorlelor.base.AppConfig.dataFailMessage;

public class ZgTcLivePlayerOutActivity extends ZgTcBaseActivity {
    private Context context;
    /**
     * Runs the delayed and immediate reloads and is also given to LiveRootManager with the root
     * layout. It is set to null only where active also becomes false, so scheduleRestart and
     * scheduleUserInfoRetry, which check active first, never post to a null handler.
     */
    private WeakHandler handler = new WeakHandler(this);
    /**
     * Read from the intent, default 0. The value 1, when the room maps to liveType 2, makes
     * loadRoomInfo show the overlay instead of attaching the live root at once.
     */
    private int fromKey;
    /**
     * Intent value, default 0. It is passed to LiveDataManager, sent as a string when booking, and
     * used to open the trailer page.
     */
    private int liveId;
    private FrameLayout rootFrame;
    private TXCloudVideoView videoView;
    private ZgTcLiveOverToBackLayout overToBackLayout;
    private ZgTcLiveEnterLayout enterLayout;
    private ZgTcLiveRootLayout liveRootLayout;
    /**
     * One dialog instance serves both the payment and recharge prompts. Its single listener in
     * initViews tells them apart only by the string it receives.
     */
    private DialogHelper purchaseDialog;
    private Gson gson = new Gson();
    /**
     * pendingRoomType, pendingLiveType and pendingRoomInfo are saved by loadRoomInfo when it
     * defers entry to the overlay. The overlay's close tap reads them back to attach the root
     * layout.
     */
    private int pendingRoomType;
    private int pendingLiveType;
    private WDMLiveRoomInfoModel pendingRoomInfo;

    /**
     * 标记当前直播业务是否处于活跃状态
     */
    private boolean active;

    @Override
    public void readIntentExtras() {

        // Kept as a field so the anonymous listeners below can build views, toasts and navigation
        // calls from it.
        context = this;
        Intent intent = getIntent();
        liveId = intent.getIntExtra("zg_tc_livepage_id_key", 0);
        fromKey = intent.getIntExtra("zg_tc_livepage_type_key", 0);
        // The id is handed to LiveDataManager here, before any loading request starts.
        LiveDataManager.getInstance().setLiveId(liveId);
        LogUtil.log("tag", "intent fromKey:" + fromKey + "  liveId:" + liveId);
    }

    @Override
    public void initViews() {
        // Keeps the display awake for as long as this window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        rootFrame = new FrameLayout(context);
        ViewGroup.LayoutParams rootLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams
                .MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rootFrame.setLayoutParams(rootLayoutParams);
        rootFrame.setBackgroundColor(Color.WHITE);
        setContentView(rootFrame);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        videoView = new TXCloudVideoView(context);
        // Starts at zero width and height. As child 0 it lies under every layer added later.
        FrameLayout.LayoutParams videoViewParams = new FrameLayout.LayoutParams(0, 0);
        videoView.setLayoutParams(videoViewParams);
        rootFrame.addView(videoView);

        //创建OverToBack布局
        overToBackLayout = new ZgTcLiveOverToBackLayout(context);
        FrameLayout.LayoutParams overToBackLayoutParams = new FrameLayout
                .LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        overToBackLayout.setLayoutParams(overToBackLayoutParams);
        rootFrame.addView(overToBackLayout);
        // Stays hidden until loadRoomInfo finds fromKey 1 with liveType 2.
        overToBackLayout.hide();

        //创建enterLayout布局
        enterLayout = new ZgTcLiveEnterLayout(context);
        FrameLayout.LayoutParams enterLayoutParams = new FrameLayout
                .LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        enterLayout.setLayoutParams(enterLayoutParams);
        // Added last, so it draws over the video and the overlay while data loads. Each load
        // clears its text, and each failed request sets it to "error".
        rootFrame.addView(enterLayout);

        // closeView is a field of the overlay and may be null; without it, no close handler is
        // installed.
        if (overToBackLayout.closeView != null) {
            overToBackLayout.closeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When isFastClick reports a rapid repeat, the tap is dropped, so a quick
                    // double tap cannot attach two root layouts.
                    if (ClickUtil.isFastClick(500)) {
                        return;
                    }
                    overToBackLayout.hide();
                    LogUtil.log("tag", "initView  dealClose");
                    // Replays the entry that loadRoomInfo deferred, using the room type, live type
                    // and model it saved.
                    attachLiveRoot(pendingRoomType, pendingLiveType);
                    LiveRootManager.getInstance().handleRoomInfo(pendingRoomInfo, false);
                }
            });
        }

        purchaseDialog = new DialogHelper(context);
        purchaseDialog.setActionListener(new DialogHelper.DialogActionListener() {
                    @Override
                    public void onCancel() {
                        // Cancelling either dialog leaves the page. releaseAndFinish also stops
                        // any further retries.
                        releaseAndFinish();
                    }

                    @Override
                    public void onAction(String s) {
                        // Both the "one"/"two" keys and the button label strings are matched. The
                        // labels must stay equal to the strings passed to purchaseDialog.showDialog in
                        // showPaymentDialog and showRechargeDialog.
                        if (ClickUtil.isEqual(s, "one")) {
                            submitBooking();
                        } else if (ClickUtil.isEqual(s, "two")) {
                            PaymentNavigator.openMemberPage(context);
                        } else if (ClickUtil.isEqual(s, appContext.getResources().getString(R.string.basetxt_open_a_member1312))) {
                            PaymentNavigator.openMemberPage(context);
                        } else if (ClickUtil.isEqual(s, appContext.getResources().getString(R.string.basetxt_sure_tag))) {
                            submitBooking();
                        }else if (ClickUtil.isEqual(s, appContext.getResources().getString(R.string.basetxt_recharge86))) {
                            PaymentNavigator.openRechargePage(context);
                        }
                    }
                });
    }

    /**
     * True while a booking request is in flight, so repeated confirms send only one request. Both
     * callbacks clear it.
     */
    private boolean requestingBooking;

    private void submitBooking() {
        if (!requestingBooking) {
            requestingBooking = true;
            // The booking call passes an empty first argument and the live id as a string.
            LiveDataManager.getInstance().setAppointment("", "" + liveId, new Response.Listener<String>() {
                @Override
                public void onResponse(String s) {
                    // The flag is cleared first, so every outcome, including a null body, allows a
                    // new attempt.
                    requestingBooking = false;
                    if (s != null) {
                        LogUtil.print("msgmsg", "s=====" + s);
                        BaseNetModel model = gson.fromJson(s, BaseNetModel.class);
                        if (model != null) {
                            // On ret 0, loadRoomInfo runs again at once through
                            // scheduleRestart(1), so entry is decided afresh.
                            if (model.getRet() == 0) {
                                scheduleRestart(1);
                            } else if (model.getRet() == 35) {
                                showRechargeDialog();
                            } else {
                                Toast.makeText(context, context.getString(com.talletia.zgtclive.R.string.basetxt_purchasfailure1615)
                                        + "\n" + model.getMessage(), Toast.LENGTH_SHORT).show();
                                releaseAndFinish();
                            }
                        } else {
                            // An unparsable body only shows a toast. Unlike the other failures,
                            // the page is not finished here.
                            Toast.makeText(context, context.getString(com.talletia.zgtclive.R.string.basetxt_purchasfailure1615) + "\n" +
                                    dataFailMessage, Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    LogUtil.log("tag", "预约报名 结果出错:" + volleyError.getMessage());
                    requestingBooking = false;
                    // A network failure while booking shows a toast and closes the page.
                    Toast.makeText(context, context.getString(com.talletia.zgtclive.R.string.basetxt_purchasfailure1615)+ "\n" + dataErrorMessage, Toast.LENGTH_SHORT).show();
                    releaseAndFinish();
                }
            });
        }
    }

    @Override
    public void startLoading() {
        // active must be true before the first request, or the retry helpers would refuse to
        // schedule anything.
        active = true;
        // When logged in, loadAnchorInfo runs first and then chains to loadRoomInfo. Otherwise the
        // room is requested directly.
        if (LiveDataManager.getInstance().isLoggedIn()) {
            loadAnchorInfo();
        } else {
            loadRoomInfo();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * 根据给定的参数创建直播业务块的UI
     */
    private void attachLiveRoot(int roomType, int liveType) {
        // A new root layout is built on each call from the given room type, reusing the existing
        // loading layout and video view.
        liveRootLayout = new ZgTcLiveRootLayout(context, roomType, enterLayout, videoView);//创建直播布局
        ViewGroup.LayoutParams liveLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams
                .MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        liveRootLayout.setLayoutParams(liveLayoutParams);
        // Index 1 places the live layer above the video view but below the overlay and the loading
        // layout, which move to indexes 2 and 3.
        rootFrame.addView(liveRootLayout, 1);
        // The shared handler lets messages posted through it return to LiveRootManager via
        // WeakHandler.handleMessage.
        LiveRootManager.getInstance().setRootLayout(handler, liveRootLayout);
        // liveType here is 1 or 2, produced by the status mapping in loadRoomInfo.
        LiveRootManager.getInstance().startPlayback(liveType, "", this);
        new LiveRootVisibilityHelper(liveRootLayout).setListener(new LiveRootVisibilityHelper.LiveRootVisibilityListener() {
            @Override
            public void onHidden() {
                // When the helper reports a hidden state, the root layout restores its layout. The
                // shown callback and its height are ignored.
                liveRootLayout.restoreLayout();
            }

            @Override
            public void onShown(int rlHeight) {

            }
        });
    }

    /**
     * 请求获取当前用户信息并保存
     */
    private void loadAnchorInfo() {
        // Clears any earlier "error" text before the new attempt.
        if (enterLayout != null) enterLayout.setTvInfo("");
        LiveDataManager.getInstance().fetchUserInfo(new Response
                .Listener<WDMLiveUserInfoModel>() {
            @Override
            public void onResponse(final WDMLiveUserInfoModel model) {
                // Room info is requested after this response whatever the outcome. When ret is not
                // 0 or data is null, the stored profile values stay as they were.
                if (model != null && model.getRet() == 0) {
                    WDMLiveUserInfoModel.DataBean dataBean = model.getData();
                    if (dataBean != null) {
                        LivePrefs.saveUserHeading(dataBean.getHead_image());
                        String userName = dataBean.getUser_name();
                        // An empty or null user name is stored as the anonymous placeholder
                        // string.
                        LivePrefs.saveUserName(TextUtils.isEmpty(userName) ? appContext.getResources().getString(R.string.basetxt_anonymous912) : userName);
                        LivePrefs.saveUserDescription(dataBean.getDescription() + "");
                        LivePrefs.saveUserFansNum(dataBean.getFans_num() + "");
                        LivePrefs.saveUserGrade(dataBean.getGrade() + "");
                        // Points are always stored as "0", whatever the server sent.
                        LivePrefs.saveUserPoint("0");
                        LivePrefs.saveUserYuanbao(dataBean.getCoin() + "");
                    }
                }
                //继续获取直播信息
                scheduleRestart(1);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (volleyError != null) {
                    LogUtil.log("msgmsg", volleyError.getMessage());
                }
                if (enterLayout != null) enterLayout.setTvInfo("error");
                // A failed profile request is retried every second while active. Room info is not
                // requested until the profile call succeeds.
                scheduleUserInfoRetry();
            }
        });
    }

    /**
     * 请求获取直播间信息详情
     */
    private void loadRoomInfo() {
        if (enterLayout != null) enterLayout.setTvInfo("");
        LiveDataManager.getInstance().requestRoomInfo(new Response.Listener<WDMLiveRoomInfoModel>() {
                    @Override
                    public void onResponse(WDMLiveRoomInfoModel model) {
                        // Any exception while handling the response, such as a null data object,
                        // is caught by the outer handler and retried after one second.
                        try {
                            if (model != null) {
                                if (model.getRet() == 0) {
                                    LogUtil.print("OUT 以获取到房间数据了");
                                    // Checked after the response arrives, so a user who left
                                    // during the request causes no further navigation or UI.
                                    if (!active) {
                                        LogUtil.print("OUT 直播间已结束不再处理后续操作");
                                        return;
                                    }
                                    final WDMLiveRoomInfoModel.DataBean data = model.getData();
                                    int isAppoitment = data.getIs_appointment();
                                    // The casts drop any fraction, so a price of 9.9 becomes 9.
                                    int vip_price = (int) data.getVip_price();
                                    int price = (int) data.getPrice();
                                    String playUrl = model.getData().getPlay_url();
                                    // The play URL is what the root manager receives through
                                    // setLiveId.
                                    LiveRootManager.getInstance().setLiveId(playUrl);
                                    final int type = model.getData().getType();
                                    int status = model.getData().getStatus();
                                    // Status 0 opens the trailer page for this live id and closes
                                    // this page. closeActivity only clears posted callbacks and
                                    // leaves active set.
                                    if (status == 0) {
                                        LiveRouter.openTrailer(context, liveId);
                                        closeActivity();
                                        return;
                                    }
                                    LogUtil.log("tag", "outAct is_appointment:" + isAppoitment + "  price:" +
                                            price + " fromKEY:" + fromKey);
                                    // A room not yet booked may need payment. With vipSurplus 3
                                    // and vip_price 10 the VIP dialog shows. With vipSurplus 3 and
                                    // vip_price 0 entry proceeds with no dialog. With vipSurplus
                                    // 0, price 20 shows the ticket dialog, price -1 the
                                    // members-only dialog, and price 0 proceeds.
                                    if (isAppoitment == 0) {  //表示未预约
                                        int vipSurplus = LivePrefs.getUserVipSurplus();
                                        LogUtil.log("tag", "vipSurplus:" + vipSurplus);
                                        if (vipSurplus > 0) {
                                            if (vip_price > 0) {
                                                showPaymentDialog(price, vip_price, vipSurplus);
                                                return;
                                            }
                                        } else {
                                            if (price > 0) {
                                                showPaymentDialog(price, vip_price, vipSurplus);
                                                return;
                                            } else if (price == -1) {
                                                showPaymentDialog(price, vip_price, vipSurplus);
                                                return;
                                            }
                                        }
                                    }
                                    // Status 1 gives liveType 1 and roomType 0 or 1. Status 2
                                    // gives liveType 2 and roomType 2 or 3; for example, status 2
                                    // with type 5 gives liveType 2 and roomType 3. Any other
                                    // status leaves both at 0.
                                    int roomType = 0;
                                    int liveType = 0;
                                    if (status == 1) {
                                        if (type == 0) {
                                            liveType = 1;
                                            roomType = 0;
                                        } else {
                                            liveType = 1;
                                            roomType = 1;
                                        }
                                    } else if (status == 2) {
                                        if (type == 0) {
                                            liveType = 2;
                                            roomType = 2;
                                        } else {
                                            liveType = 2;
                                            roomType = 3;
                                        }
                                    }
                                    try {
                                        // Arriving with fromKey 1 for a liveType 2 room defers
                                        // entry. The values are saved, loading stops, and the
                                        // overlay waits for its close tap.
                                        if (fromKey == 1 && liveType == 2) {
                                            pendingRoomType = roomType;
                                            pendingLiveType = liveType;
                                            pendingRoomInfo = model;
                                            if (enterLayout != null) enterLayout.hideAndStop();
                                            if (overToBackLayout != null) overToBackLayout.show();
                                        } else {
                                            LogUtil.log("tag", "startLive  fromKey:" + fromKey + "  liveType:" + liveType);
                                            //创建liveroot
                                            attachLiveRoot(roomType, liveType);
                                            // The second argument is false both here and on the
                                            // overlay's close path.
                                            LiveRootManager.getInstance().handleRoomInfo(model, false);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    // A non-zero ret shows the server message, or a fixed failure
                                    // text when the message is empty. It then tells the manager to
                                    // go back and closes the page.
                                    String message = model.getMessage();
                                    if (!TextUtils.isEmpty(message)) {
                                        ClickUtil.showToast(LiveRouter.appContext, Gravity.CENTER, "" + message);
                                    } else {
                                        ClickUtil.showToast(LiveRouter.appContext, Gravity.CENTER, appContext.getResources().getString(R.string.basetxt_failed_he_room5446));
                                    }
                                    LiveRootManager.getInstance().onBackPressed(false);
                                    releaseAndFinish();
                                }
                            } else {
                                //意外的情况表示解析错误,或者json内容为空
                                scheduleRestart(2);
                            }
                        } catch (Exception e) {
                            // An exception lands here and, like a null model, retries the room
                            // request after one second.
                            e.printStackTrace();
                            scheduleRestart(2);
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        if (volleyError != null) {
                            LogUtil.log("msgmsg", volleyError.getMessage());
                        }
                        if (enterLayout != null) enterLayout.setTvInfo("error");
                        // Network errors retry every second for as long as active stays true.
                        scheduleRestart(2);
                    }
                });
    }

    /**
     * Called only from loadRoomInfo, under the same conditions, so each call reaches one of its
     * three showDialog branches. The choices come back through onAction, which matches them by key
     * or by label.
     */
    private void showPaymentDialog(int price, int vip_price, int vipSurplus) {
        if (purchaseDialog != null) {
            String tags1 = null;
            String tags2 = null;
            String tags3 = "";
            if (vipSurplus > 0) {
                if (vip_price > 0) {
                    // For example, vip_price 10 builds the payment text, then 10, then the
                    // gold-coin suffix. sure_tag is the confirm label, which onAction turns into
                    // submitBooking.
                    tags3 = appContext.getResources().getString(R.string.basetxt_payment76) + vip_price + appContext.getResources().getString(R.string.basetxt_gold_co_up_now2121);
                    purchaseDialog.showDialog(tags3, tags1, tags2, appContext.getResources().getString(R.string.basetxt_sure_tag), appContext.getResources().getString(R.string.cancel), false);
                }
            } else {
                if (price > 0) {
                    tags1 = appContext.getString(com.talletia.zgtclive.R.string.basetxt_registrivities2312);
                    // For example, price 20 gives the ticket text followed by " （20" and the
                    // gold-coin suffix.
                    tags2 = appContext.getString(com.talletia.zgtclive.R.string.to_buy_tickets) + " （" + price + appContext.getString(com.talletia.zgtclive.R.string.basetxt_gold_coins109);
                    tags3 = appContext.getString(com.talletia.zgtclive.R.string.cancel);
                    if (vip_price > 0) {
                        // The member option shows vip_price when it is positive; otherwise the
                        // fixed free-membership text in full-width parentheses is shown.
                        String tags = appContext.getString(com.talletia.zgtclive.R.string.basetxt_open_a_member1312) + " （" + vip_price + appContext.getString(com.talletia.zgtclive.R.string.basetxt_ticketsd_coins2221);
                        purchaseDialog.showDialog(tags1, tags2, tags, "", tags3, false);
                    } else {
                        String tags = appContext.getString(com.talletia.zgtclive.R.string.basetxt_open_a_member1312) + " （" + appContext.getString(com.talletia.zgtclive.R.string.free_membership_registration) + "）";
                        purchaseDialog.showDialog(tags1, tags2, tags, "", tags3, false);
                    }
                } else if (price == -1) {
                    tags1 = null;
                    tags2 = null;
                    tags3 = appContext.getResources().getString(R.string.basetxt_this_limembers4924);
                    // Members-only rooms confirm with the member label, which onAction maps to the
                    // member page.
                    purchaseDialog.showDialog(tags3, tags1, tags2, appContext.getResources().getString(R.string.basetxt_open_a_member1312), appContext.getResources().getString(R.string.basetxt_oh_i_see812), false);
                }
            }
        }
    }

    public void showRechargeDialog() {
        if (purchaseDialog != null) {
            String tags1 = "";
            String tags2 = null;
            String tags3 = null;
            tags1 = appContext.getResources().getString(R.string.basetxt_insuffiecharge3624);
            // The only button label is the recharge text, which onAction maps to the recharge
            // page. The cancel argument is null.
            purchaseDialog.showDialog(tags1, tags2, tags3, appContext.getResources().getString(R.string.basetxt_recharge86), null, false);
        }
    }

    /**
     * Type 1 posts the reload to run next on the main loop, type 2 runs it after 1000 ms, and any
     * other value does nothing. Once active is false, no reload is scheduled.
     */
    private void scheduleRestart(int type) {
        if (!active) {
            LogUtil.print("OUT 直播间已结束,不再重复请求房间数据");
            return;
        }
        if (type == 1) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    LogUtil.log("tag", "toReStartLive  type == 1");
                    loadRoomInfo();
                }
            });
        } else if (type == 2) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    LogUtil.log("tag", "toReStartLive  type == 2");
                    loadRoomInfo();
                }
            }, 1000);
        }
    }

    /**
     * Unlike scheduleRestart, this method has a single mode: the profile request always waits 1000
     * ms.
     */
    private void scheduleUserInfoRetry() {
        if (!active) {
            LogUtil.print("OUT 直播间已结束,不再重复请求用户数据");
            return;
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadAnchorInfo();
            }
        }, 1000);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the foreground calls releaseRoom on the shared manager.
        LiveRootManager.getInstance().releaseRoom();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Each trip to the background pauses the root layout first, then stops the room.
        LiveRootManager.getInstance().pauseRootLayout();
        LiveRootManager.getInstance().stopRoom();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    public void closeActivity() {
        // Only posted callbacks are removed. handler and active keep their values, unlike in
        // releaseAndFinish.
        if (handler != null) handler.removeCallbacksAndMessages(null);
        finish();
    }

    public void releaseAndFinish() {
        // Guarded by handler, so a second call does nothing. Setting active to false here stops
        // late callbacks from scheduling more loads.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
            active = false;
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (liveRootLayout != null) {
                // Once the root layout exists, the manager's result is returned and the default
                // key handling is skipped.
                return LiveRootManager.getInstance().onBackPressed(true);
            } else {
                //表示还未进入到直播间  用户取消了当前请求状态
                active = false;
                LogUtil.print("OUT 未进入直播间就结束了");
                if (handler != null) handler.removeCallbacksAndMessages(null);
                handler = null;
                // Cancelling by these tags keeps Volley from delivering the pending room, profile
                // and booking responses. The key then falls through to the default handling.
                RequestManager2.getInstance().getRequestQueue().cancelAll("live_room_info");
                RequestManager2.getInstance().getRequestQueue().cancelAll("updateCurUserInfo");
                RequestManager2.getInstance().getRequestQueue().cancelAll("set_appointmentTag");
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // The manager is torn down first; then posted callbacks are cleared and the dialog is
        // dismissed and dropped.
        LiveRootManager.getInstance().onDestroy();
        if (handler != null) handler.removeCallbacksAndMessages(null);
        if (purchaseDialog != null) {
            purchaseDialog.dismiss();
            purchaseDialog = null;
        }
        super.onDestroy();
    }

    /**
     * Holds only a weak reference to the activity, and handleMessage forwards every message to
     * LiveRootManager without reading it.
     */
    private static class WeakHandler extends Handler {
        WeakReference<ZgTcLivePlayerOutActivity> activityRef;

        WeakHandler(final ZgTcLivePlayerOutActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            LiveRootManager.getInstance().handleMessage(msg);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with request code 101 and RESULT_OK reloads room info at once, unless active
        // has already been cleared.
        if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            //重新请求直播间信息
            scheduleRestart(1);
        }
    }
}
