/*
 * Shows one match entry's detail page and lets the viewer pay for it by shaking the phone.
 * initData computes sizes and reads the entry id from the intent. initViews creates the views,
 * player, sound pool, presenters and pay dialog, and installs payCallback into BCPay by
 * reflection. initListeners wires the presenter callbacks, and loadData asks MatchRequestManager
 * for the entry; bindDetail then fills in the video, user info, like count and a two-column grid
 * of more entries. A shake (accelerometer) or a tap on zhuweiLayout requests a price, which
 * PayDialog shows; paying goes through PayManager and WeChatPayUtils and comes back through
 * payCallback, which reloads the entry on success. initListeners must run after initViews, because
 * it uses the presenters, the dialog and the adapter created there.
 */
package com.talvalio.match;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Vibrator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.beecloud.BCCache;
import cn.beecloud.BCPay;
import cn.beecloud.async.BCCallback;
import cn.beecloud.async.BCResult;
import cn.beecloud.entity.BCPayResult;

import com.dorlelor.base.baseview.BaseNActivity;
import com.dorlelor.config.ProjectConfig;
import com.dorlelor.helper.LoadingDialogHelper;
import com.dorlelor.utils.AppState;
import com.dorlelor.utils.ClickUtil;
import com.dorlelor.utils.StatUtils;
import com.dorlelor.utils.UiUtils;
import com.dorlelor.utils.UserManager;
import com.dorlelor.utils.WeChatPayUtils;
import com.dorlelor.utils.tools.CommonHelper;
import com.dorlelor.utils.common.DensityUtils;
import com.dorlelor.utils.common.LogUtil;
import com.dorlelor.utils.common.ScreenUtils;
import com.dorlelor.utils.common.ToastUtils;
import com.dorlelor.utils.util_loadimg.ImageLoader;
import com.dorlelor.views.mvideos.MatchPlayer;
import com.dorlelor.views.view_dialog.ShareDialog;
import com.talvalio.Navigator;
import com.talvalio.R;
import com.talvalio.manager_common.PayManager;
import com.talvalio.match.adapter.MoreMatchVideoAdapter;
import com.talvalio.match.dialog.PayDialog;
import com.talvalio.match.manager.MatchRequestManager;
import com.melvolor.models.LibRoyalMatchDetail;
import com.melvolor.models.LibWXPay;

import java.lang.reflect.Field;
import java.util.List;

/**
 * 作品详情页
 */
public class RoyalMatchDetailActivity extends BaseNActivity implements SensorEventListener, View.OnClickListener {
    // 视图区域
    private LinearLayout titleRootLayout;// 标题栏根布局
    private View statusBarView;
    private RelativeLayout titleBarLayout;
    private ImageView leftIcon;
    private TextView leftText;
    private ImageView rightIcon;
    private TextView rightText;
    private TextView titleText;
    private ImageView titleIcon;

    private LinearLayout actRootLayout;// 整个页面根布局
    private RelativeLayout videoPlayLayout;// Video播放布局
    private MatchPlayer player;
    private RelativeLayout rankingLayout;// 排名布局
    private ImageView rankingIcon;
    private TextView rankingText;
    private RelativeLayout userInfoLayout;// 用户信息布局
    private TextView userNameText;
    private TextView userNumText;
    private RelativeLayout zhuweiLayout;
    private ImageView userIcon;
    private TextView videoZanText;
    private RelativeLayout pollInfoLayout; // 投票信息的父布局
    private RelativeLayout championPollLayout;
    private ImageView championPollIcon;
    private TextView secondGapText;
    private RelativeLayout otherPollLayout;
    private ImageView mineIcon;
    private ImageView lastIcon;
    private TextView rankNumText;
    private TextView otherGapText;
    private LinearLayout otherVideoLayout;// 精彩视频Layout
    private RecyclerView moreVideoList;

    private LoadingDialogHelper loadingDialog;
    private MoreMatchVideoAdapter moreVideoAdapter;
    // 数据变量
    private Activity activity;
    private String projectId;// 作品ID
    private String userId = "";// 用户ID
    /**
     * Set from paidAmount just before a new shake price replaces it; read only for the
     * price-difference statistic.
     */
    private int previousAmount;// 前一次支付的金额
    /**
     * Price in fen (hundredths of a yuan) from the last successful shake result; the WeChat pay
     * request is sent only while this is above zero.
     */
    private int paidAmount;// 已支付的金额
    private String videoUrl = "";
    private String videoTitle = "";

    // 传感器变量
    private SensorManager sensorManager = null;
    private SoundPool shakeSoundPool;// 声音池
    private Vibrator vibrator = null;
    /**
     * Id returned by SoundPool.load in initViews; used to play the shake sound and to unload it in
     * onDestroy.
     */
    int shakeSoundId;

    private MatchRequestManager detailPresenter;
    private PayManager payPresenter;
    private PayDialog payDialog;
    /**
     * Filled by bindDetail and read by the share dialog callback; rightIcon opens the dialog only
     * when sharedUrl is non-empty.
     */
    private String sharedUrl, sharedTitle, sharedNotice, imgUrl;

    // 屏幕及视图尺寸
    private int screenWidth;
    /**
     * Keeps the player at a 375:216 aspect; for example screenWidth 1080 gives 1080*216/375 = 622
     * after integer division.
     */
    private int videoHeight;
    private int titleBarHeight;// 标题栏高度
    private int smallSpacing;
    private int halfWidth;
    /**
     * 30dp taken from the screen width before halving it into the two grid columns.
     */
    private int sideMargin;// 总共留出来的边
    private int playerWidth;
    /**
     * Fixed height given to the more-videos grid in initViews.
     */
    private int moreListHeight;

    // 微信支付结果回调
    BCCallback payCallback = new BCCallback() {
        @Override
        public void done(BCResult result) {
            LogUtil.debug("tag", "微信支付回调");
            final BCPayResult payResult = (BCPayResult) result;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String resultCode = payResult.getResult();
                    // On success the detail is requested again with the current projectId, so
                    // bindDetail refreshes the page with the new counts and restarts playback.
                    if (resultCode.equals("SUCCESS")) {
                        ToastUtils.show(getString(R.string.basetxt_payment_success1512));
                        if (player != null) {
                            player.stopVideo();
                        }
                        //统计支付成功
                        String user = "user_id：" + userId;
                        StatUtils.logEventWithLabel(activity, "vote_success", user);
                        String user2 = "success_price：" + paidAmount + " user_id：" + userId;
                        StatUtils.logEventWithLabel(activity, "vote_success_price", user2);
                        loadDetail(projectId);
                    } else if (resultCode.equals("CANCEL")) {
                        ToastUtils.show(getString(R.string.basetxt_cancellpayment2312));
                        String user = "user_id：" + userId;
                        StatUtils.logEventWithLabel(activity, "vote_cancel", user);
                    } else if (resultCode.equals("FAIL")) {
                        // The detailed failure text is only logged; the user sees a generic
                        // failure toast.
                        String info = getString(R.string.show_pay_fail_reason) + " " + payResult.getErrCode()
                                + " # " + payResult.getErrMsg() + " # " + payResult.getDetailInfo();
                        // For this specific error code with a matching detail prefix, the logged
                        // text is replaced by a configuration message from the resources.
                        if (payResult.getErrMsg().equals("PAY_FACTOR_NOT_SET") && payResult.getDetailInfo()
                                .startsWith(getString(R.string.basetxt_alipay_rameter1615))) {
                            info = getString(R.string.basetxt_paymentenience150129);
                        }
                        ToastUtils.show(getString(R.string.basetxt_failure_to_pay1412));
                        LogUtil.debug("tag", info);
                    } else if (resultCode.equals("UNKNOWN")) {
                        ToastUtils.show(getString(R.string.basetxt_order_sunknown2018));
                    } else {
                        ToastUtils.show("invalid return");
                    }
                }
            });
        }
    };

    @Override
    public View getContentView() {
        return null;
    }
    @Override
    public void initData() {
        activity = this;
        screenWidth = ScreenUtils.getScreenWidth(activity);
        // Fixes the player height to the 375:216 ratio; also used as the player's move offset.
        videoHeight = screenWidth * 216 / 375;
        sideMargin = DensityUtils.dp2px(activity, 30);

        smallSpacing = DensityUtils.dp2px(activity, 5);
        titleBarHeight = DensityUtils.dp2px(activity, 46);
        // Width of one grid column after removing the side margin; for example 1080px at 3x
        // density gives (1080 - 90) / 2 = 495.
        halfWidth = (screenWidth - sideMargin) / 2;
        // Column width times 4/3, truncated; 495 gives 659.
        playerWidth = (int) (halfWidth * 1.333333);
        // Continuing the 1080px, 3x example: 659 + 2*15 + 138 + 3 = 830px for the grid.
        moreListHeight = playerWidth + smallSpacing * 2 + titleBarHeight + 3;// 精彩视频的高度
        // 获取传递过来的数据
        Intent intent = getIntent();
        // With no intent, projectId stays null and that null is what loadData passes on.
        if (intent != null) {
            projectId = intent.getStringExtra("project_id");
        }
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_royal_match_detail;
    }
    @Override
    public void initViews() {
        // 设置屏幕常亮(避免出现状况)
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // 实例化传感器、震动器、和声音
        // 1.实例传感器
        sensorManager = (SensorManager) getSystemService(activity.SENSOR_SERVICE);
        // 2.实例化vibrator
        vibrator = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);
        // 3.实例化shakeSoundPool
        shakeSoundPool = new SoundPool(1, AudioManager.STREAM_SYSTEM, 5);
        // 4.加载特定音频资源
        shakeSoundId = shakeSoundPool.load(activity, R.raw.shake, 1);
        loadingDialog = new LoadingDialogHelper(this);

        detailPresenter = new MatchRequestManager();
        payPresenter = new PayManager();
        payDialog = new PayDialog(activity);

        // 标题栏布局
        titleRootLayout = (LinearLayout) this.findViewById(R.id.ll_title_root);
        statusBarView = (View) this.findViewById(R.id.v_statusbar);
        titleBarLayout = (RelativeLayout) this.findViewById(R.id.rl_title_root);
        leftIcon = (ImageView) this.findViewById(R.id.iv_left);
        leftText = (TextView) this.findViewById(R.id.tv_left);
        rightIcon = (ImageView) this.findViewById(R.id.iv_right);
        rightText = (TextView) this.findViewById(R.id.tv_right);
        titleText = (TextView) this.findViewById(R.id.tv_title);
        titleIcon = (ImageView) this.findViewById(R.id.iv_title);
        // 页面主布局
        actRootLayout = (LinearLayout) this.findViewById(R.id.ll_act_root);
        videoPlayLayout = (RelativeLayout) this.findViewById(R.id.rl_video_play);// Video播放布局
        player = (MatchPlayer) this.findViewById(R.id.mp_player);
        rankingLayout = (RelativeLayout) this.findViewById(R.id.rl_ranking);// 排名布局
        rankingIcon = (ImageView) this.findViewById(R.id.iv_ranking);
        rankingText = (TextView) this.findViewById(R.id.tv_ranking);
        userInfoLayout = (RelativeLayout) this.findViewById(R.id.rl_user_info);// 用户信息布局
        userNameText = (TextView) this.findViewById(R.id.tv_user_name);
        userNumText = (TextView) this.findViewById(R.id.tv_user_num);
        zhuweiLayout = (RelativeLayout) this.findViewById(R.id.rl_zhuwei);
        userIcon = (ImageView) this.findViewById(R.id.iv_user_icon);
        videoZanText = (TextView) this.findViewById(R.id.tv_video_zan_num);
        // 投票信息
        championPollLayout = (RelativeLayout) this.findViewById(R.id.ll_champion_poll); //第一名
        championPollIcon = (ImageView) this.findViewById(R.id.iv_champion_poll_icon);
        secondGapText = (TextView) this.findViewById(R.id.tv_second_gap_num);
        otherPollLayout = (RelativeLayout) this.findViewById(R.id.ll_other_poll);
        mineIcon = (ImageView) this.findViewById(R.id.iv_mine_icon);
        lastIcon = (ImageView) this.findViewById(R.id.iv_last_icon);
        rankNumText = (TextView) this.findViewById(R.id.tv_rank_num);
        otherGapText = (TextView) this.findViewById(R.id.tv_other_gap_num);
        // 更多作品区域
        moreVideoList = (RecyclerView) this.findViewById(R.id.rv_more_match_video);
        // 投票信息与精彩视频区域
        pollInfoLayout = (RelativeLayout) this.findViewById(R.id.rl_poll_info);// 投票信息的父布局
        otherVideoLayout = (LinearLayout) this.findViewById(R.id.ll_other_video);
        // 1.精彩视频的尺寸
        ClickUtil.setLayoutSize(moreVideoList, ViewGroup.LayoutParams.MATCH_PARENT, moreListHeight);
        // 2.隐藏排名区域
        rankingLayout.setVisibility(View.GONE);
        // 3.隐藏投票信息区域，显示精彩视频区域
        pollInfoLayout.setVisibility(View.GONE);
        otherVideoLayout.setVisibility(View.VISIBLE);
        //4.设置全屏按钮图标
        player.setFullscreenBtnIcon(R.drawable.nbvplayer_quanping);
        // 5.播放视频展示区域的设置
        player.setMoveY(videoHeight);
        player.setAutoPlayStatus(false);
        ClickUtil.setViewSize(player, ViewGroup.LayoutParams.MATCH_PARENT, videoHeight);

        // 播放器的设置
        initPlayer();
        // 初始化标题栏上的元素
        UiUtils.initTitleBar(leftText, null, leftIcon, R.drawable.iv_back_n, titleText, "", rightText, null, rightIcon, R.drawable.jpfenxiang, statusBarView, AppState.statusBarHeight);
        statusBarView.setBackgroundColor(UiUtils.defaultColor);
        titleBarLayout.setBackgroundColor(UiUtils.defaultColor);
        // 设置只能有两列
        moreVideoList.setLayoutManager(new GridLayoutManager(activity, 2) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        moreVideoAdapter = new MoreMatchVideoAdapter(activity);
        moreVideoList.setAdapter(moreVideoAdapter);

        // 实例化回调
        BCPay bcPay = BCPay.getInstance(this);
        BCCache bcCache = BCCache.getInstance();

        // The WeChat app id comes from the "app_id_wx" value stored by CommonHelper, falling back
        // to ProjectConfig's id. payCallback is written into BCPay so that pay results reach this
        // activity.
        try {
            //通过反射设置参数值
            setFieldByReflection(bcCache, "cn.beecloud.BCCache", "wxAppId", CommonHelper.getInstance(activity).getString("app_id_wx", ProjectConfig.getInstance().getWechatAppId()));
            setFieldByReflection(bcPay, "cn.beecloud.BCPay", "payCallback", payCallback);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // 获取用户信息
        this.userId = UserManager.getInstance().getUserId();
    }

    /**
     * Finds the class by name, then the declared field, opens its access and sets the value on
     * obj. Every exception inside the body is caught and printed, so callers carry on even if the
     * field is missing.
     */
    public static void setFieldByReflection(Object obj, String clsName, String fieldName, Object value)
            throws NoSuchFieldException, SecurityException, IllegalArgumentException, IllegalAccessException {
        try {
            Class<?> cls = Class.forName(clsName);
            Field field = cls.getDeclaredField(fieldName);

            field.setAccessible(true);
            field.set(obj, value);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 初始化播放器
     */
    private void initPlayer() {
        // Battery and network-change listening are turned off for this player.
        player.setIsNeedBatteryListen(false);
        player.setIsNeedNetChangeListen(false);
        player.setVideoInfo(this.videoUrl, this.videoTitle);
        player.setOnCompletionListener(new MatchPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer player, boolean isHadOtherVideo) {
                LogUtil.info("msgmsg", "播放完成----");
            }
        });

        player.setOnPlayerCreatedListener(new MatchPlayer.OnPlayerCreatedListener() {
            @Override
            public void onFullscreenChanged(boolean isAfterWidget) {
                //全屏和非全屏变化的时候回调
                if (isAfterWidget) {
                    titleRootLayout.setVisibility(View.GONE);
                    rankingLayout.setVisibility(View.GONE);
                    player.setFullscreenBtnIcon(R.drawable.mn_player_ic_fullscreen_exit);
                } else {
                    titleRootLayout.setVisibility(View.VISIBLE);
                    rankingLayout.setVisibility(View.GONE);
                    player.setFullscreenBtnIcon(R.drawable.nbvplayer_quanping);
                }
            }

            @Override
            public void onPlayerCreated() {
            }
        });
        player.setOnVideoPlayListener(new MatchPlayer.OnVideoPlayListener() {
            @Override
            public void onVideoPlay() {
                //视频开始播放时隐藏用户信息
                userInfoLayout.setVisibility(View.GONE);
            }
        });

    }

    @Override
    public void initListeners() {
        leftIcon.setOnClickListener(this);
        rightIcon.setOnClickListener(this);
        zhuweiLayout.setOnClickListener(this);
        //MATCH项目详情的回调
        detailPresenter.setDetailCallback(new MatchRequestManager.DetailCallback() {
            @Override
            public void onSuccess(LibRoyalMatchDetail.DataBean bean) {
                loadingDialog.dismiss();
                bindDetail(bean);
            }

            @Override
            public void onFail(String errorMsg) {
                loadingDialog.dismiss();
                ToastUtils.show(errorMsg);
            }
        });
        moreVideoAdapter.setOnItemClickListener(new MoreMatchVideoAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(LibRoyalMatchDetail.DataBean.ListBean bean) {
                // A 500ms debounce. The current video stops and projectId is replaced, so later
                // payments and the reload after a successful payment use the tapped entry.
                if (!ClickUtil.isFastClick(500)) {
                    if (player != null) {
                        player.stopVideo();
                    }
                    projectId = String.valueOf(bean.getId());
                    loadDetail(projectId);
                }
            }
        });
        // 支付弹窗的回调处理
        payDialog.setOnPayClickListener(new PayDialog.OnPayClickListener() {
            @Override
            public void onPayClick(String type) {
                // The type strings come from PayDialog; "payAli" falls through to a plain break.
                switch (type) {
                    case "payWeChat":// 微信支付
                        if (!ClickUtil.isFastClick(500)) {
                            // Zero means no positive shake price is known, so the dialog is only
                            // closed; for example, after a shake returned 300 fen, the request
                            // carries "300".
                            if (paidAmount > 0) {// 单位为分
                                if (payPresenter != null) {
                                    loadingDialog.show(getString(R.string.basetxt_pay_jump818));
                                    // The order result comes back in PayListener below, which
                                    // hands it to WeChatPayUtils; the final result arrives in
                                    // payCallback.
                                    payPresenter.requestWxPay(projectId, String.valueOf(paidAmount));
                                }
                            } else {
                                // 关闭打赏弹窗
                                if (payDialog != null && payDialog.isShowing()) {
                                    payDialog.dismiss();
                                }
                            }
                        }
                        break;
                    case "shakeAgain":// 再次摇一摇
                        // Uses the same 1000ms gap as the accelerometer path, so re-shaking from
                        // the dialog and physically shaking are rate-limited the same way.
                        if (!ClickUtil.isFastClick(1000)) {
                            playShakeEffect();
                            requestShake();
                        }
                        break;
                    case "payAli"://支付宝支付
                        break;
                }

            }
        });
        //微信支付的回调
        payPresenter.setPayListener(new PayManager.PayListener() {
            @Override
            public void onSuccess(LibWXPay.DataBean bean) {

                if (payDialog != null) {
                    payDialog.dismiss();
                }

                loadingDialog.dismiss();
                WeChatPayUtils.getInstance(activity).pay(bean);


            }

            @Override
            public void onFail(String errorMsg) {
                loadingDialog.dismiss();
                ToastUtils.show(errorMsg);
            }
        });
        // Receives the shake price in fen; both outcomes hide the loading shown by requestShake.
        detailPresenter.setResultCallback(new MatchRequestManager.ResultCallback() {
            @Override
            public void onSuccess(int price) {
                hideLoading();
                // The old price is kept for the comparison statistic; shaking 300 then 200 logs
                // 300 first, then -100.
                previousAmount = paidAmount;
                paidAmount = price;
                // Float division turns fen into yuan: 1 gives 0.01 and 250 gives 2.5, then the
                // currency text from resources is appended.
                float yuanPrice = paidAmount / 100f;// 分转换成元
                // 支付弹窗的显示金额用元
                //统计总单次摇一摇支付金额
                String user = "shake_price：" + paidAmount + " user_id：" + userId;
                StatUtils.logEventWithLabel(activity, "vote_price", user);
                //统计两次摇一摇支付金额的差(对比)
                String user2 = "price_compare：" + (paidAmount - previousAmount) + " user_id：" + userId;
                StatUtils.logEventWithLabel(activity, "vote_price_compare", user2);

                if (payDialog != null) {
                    // 重新摇完后显示支付弹窗（上次支付弹窗没有关闭）
                    if (!payDialog.isShowing()) {
                        payDialog.showDialog();
                    }
                    // 进行再次设值
                    payDialog.setPrice(String.valueOf(yuanPrice) + getString(R.string.basetxt_element73));//字串0.01元
                }
            }

            @Override
            public void onFail(String code) {
                hideLoading();
                // A failed shake closes any open pay dialog, so an old price is never left on
                // screen, and then shows the code with a retry hint.
                if (payDialog != null && payDialog.isShowing()) {
                    payDialog.dismiss();
                }

                ToastUtils.show(code + "\n" +  getString(R.string.try_again));
            }
        });
    }

    /**
     * 请求摇一摇的结果
     */
    private void requestShake() {
        showLoading(getString(R.string.basetxt_floading_tag1));
        detailPresenter.requestShake();
    }

    /**
     * 更新界面数据
     */
    private void bindDetail(LibRoyalMatchDetail.DataBean dataBean) {
        if (dataBean != null) {
            // 请求得到的数据进行更新
            // 1.分享按钮的显示
            String shareUrl = dataBean.getShared_url();
            // The share icon is shown only when a share URL exists; onClick checks sharedUrl again
            // before opening the dialog.
            if (TextUtils.isEmpty(shareUrl)) {
                rightIcon.setVisibility(View.GONE);
            } else {
                rightIcon.setVisibility(View.VISIBLE);
            }
            sharedUrl = shareUrl;
            sharedTitle = dataBean.getShared_title();//分享的标题
            sharedNotice = dataBean.getShared_notice();//分享的内容
            imgUrl = dataBean.getImg_url();

            // 2.标题
            String title = dataBean.getTitle();
            // Null or empty titles become "", so the title bar and the player title never receive
            // null.
            if (TextUtils.isEmpty(title)) {
                title = "";
            }
            titleText.setText(title);
            videoUrl = dataBean.getVideo_url();// 视频的URL
            videoTitle = title;// 播放视频的标题与作品的标题保持一直
            // 3.视频播放更新
            player.setVideoInfo(videoUrl, videoTitle);
            // Starts playback right away, because initViews turned off the player's auto-play.
            player.playVideo(videoUrl, 9000);
            // 4.用户昵称
            String name = dataBean.getName();
            if (TextUtils.isEmpty(name)) {
                name = "";
            }
            userNameText.setText(name);
            int id = dataBean.getId();
            // The player number text is the resource prefix followed by the entry's numeric id.
            String num = getString(R.string.basetxt_player_number1315) + String.valueOf(id);
            userNumText.setText(num);
            userInfoLayout.setVisibility(View.VISIBLE);
            // 5.用户头像
            String imgUrl = dataBean.getImg_url();//用户头像地址
            if (!TextUtils.isEmpty(imgUrl)) {
                // The circle avatar is requested at the icon's current pixel width, with a
                // placeholder image.
                ImageLoader.loadCircleImage(activity, userIcon, imgUrl, userIcon.getWidth(), R.drawable.zhanwei_yuan);
            }
            // 6.赞数量
            int goodCount = dataBean.getGood_count();
            // The raw like count is formatted by ClickUtil.formatCount before display.
            String nGoodCount = ClickUtil.formatCount(goodCount);
            videoZanText.setText(String.valueOf(nGoodCount));
            // 7.更多作品的显示
            List<LibRoyalMatchDetail.DataBean.ListBean> dataList = dataBean.getList();
            // The adapter receives the entry's list of other works; tapping one of them reloads
            // this page with that id.
            moreVideoAdapter.setData(dataList);

        }
    }

    @Override
    public void loadData() {
        // 请求数据
        loadDetail(projectId);
    }

    /**
     * 请求作品的数据
     */
    private void loadDetail(String id) {
        // Shown here and dismissed in both branches of the DetailCallback set in initListeners.
        loadingDialog.show(getString(R.string.basetxt_floading_tag1));
        detailPresenter.requestDetail(id);
    }

    @Override
    public void onClick(View v) {
        // One 500ms debounce guards all three clickable views.
        if (!ClickUtil.isFastClick(500)) {
            if (v == leftIcon) {
                exitPage();
            } else if (v == rightIcon) {// 分享的链接
                if (!TextUtils.isEmpty(sharedUrl)) {
                    showShareDialog();
                }
            } else if (v == zhuweiLayout) {// 点击摇一摇
                playShakeEffect();
                requestShake();
            }
        }
    }

    /**
     * 显示分享弹窗
     */
    private void showShareDialog() {
        ShareDialog shareDialog = new ShareDialog(activity);
        shareDialog.setOnShareClickListener(new ShareDialog.OnShareClickListener() {
            @Override
            public void onShare(String tag) {
                // The chosen share target tag is passed to Navigator.share along with the share
                // fields stored by bindDetail.
                if (!ClickUtil.isFastClick(500)) {
                    Navigator.share(activity, tag, sharedUrl, sharedTitle, sharedNotice, imgUrl, 0);
                }
            }
        });

        shareDialog.showDialog();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Orientation 2 is Configuration.ORIENTATION_LANDSCAPE, so Back in landscape with a player
        // leaves fullscreen and is consumed instead of closing the page.
        if (KeyEvent.KEYCODE_BACK == keyCode && activity.getResources().getConfiguration().orientation == 2
                && player != null) {
            player.exitFullscreen();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        // The accelerometer is registered only while the activity is resumed, so shakes count only
        // while the page is in the foreground.
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), sensorManager.SENSOR_DELAY_NORMAL);
        super.onResume();
        StatUtils.startPage("match_work");
    }

    @Override
    protected void onPause() {
        // Stops shake detection and pauses playback whenever the page leaves the foreground.
        sensorManager.unregisterListener(this);
        super.onPause();
        StatUtils.endPage("match_work");
        if (player != null) {
            player.pauseVideo();
        }

    }

    @Override
    protected void onStop() {
        sensorManager.unregisterListener(this);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // The shake sound is unloaded before the pool is released; the pay dialog is dismissed and
        // its reference cleared.
        shakeSoundPool.unload(shakeSoundId);
        shakeSoundPool.release();
        releasePlayer();
        if (payDialog != null) {
            payDialog.dismiss();
            payDialog = null;
        }
        super.onDestroy();
    }

    private void releasePlayer() {
        if (player != null) {
            player.releaseVideo();
        }
    }

    @Override
    public void finish() {
        // 销毁播放器
        releasePlayer();
        super.finish();
    }

    /**
     * 退出当前页面
     */
    private void exitPage() {
        finish();
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // 传感器信息改变时执行该方法
        int sensorType = event.sensor.getType();
        float[] values = event.values;
        if (sensorType == Sensor.TYPE_ACCELEROMETER) {
            // A shake is any axis beyond 18 m/s², roughly twice gravity, so a phone at rest (about
            // 9.8 on one axis) never triggers it; for example, values (3, 19.5, 9) do.
            if ((Math.abs(values[0]) > 18 || Math.abs(values[1]) > 18 || Math.abs(values[2]) > 18)) {
                // The 1000ms ClickUtil check keeps one physical shake, which produces many sensor
                // events, from sending many price requests.
                if (!ClickUtil.isFastClick(1000)) {//避免短时间内多次请求摇一摇
                    playShakeEffect();
                    requestShake();
                }
            }
        }
    }

    /**
     * 播放摇一摇特效
     */
    private void playShakeEffect() {
        // 震动0.5s
        vibrator.vibrate(500);
        // 播放声音
        shakeSoundPool.play(shakeSoundId, 1, 1, 1, 0, 1);
        //统计每个人摇一摇的次数
        String user = "userId：" + userId;
        StatUtils.logEventWithLabel(activity, "vote_shake", user);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        // Calls ClickUtil.resetClickTime, the same helper whose isFastClick checks gate shakes and
        // taps on this page.
        ClickUtil.resetClickTime();
    }

}
