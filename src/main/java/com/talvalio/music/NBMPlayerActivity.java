/*
 * Plays one music track, fetched from the server by albumId and musicId through BuyMusicRequester
 * or read back from a local cache record keyed "albumId-musicId". An unpurchased track plays its
 * trial URL. Once the position reaches 30 * 1000, playback stops and the CD area is swapped for a
 * purchase panel. Buying through the gold, VIP or confirm dialogs triggers a new detail request. A
 * purchased track can switch between original and accompaniment, prefers cached files when the
 * saved URLs still match the server's, and can be downloaded through LoadNBMService, whose
 * broadcasts are matched by downloadKey. Previous/next walk musicIdList by currentIndex, and the
 * flags isPurchased, isAudioPlaying, autoPlayPending, urlChanged and needsRedownload connect the
 * player callbacks to the dialogs.
 */
package com.talvalio.music;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dorlelor.base.baseview.BaseNActivity;
import com.dorlelor.config.ProjectConfig;
import com.dorlelor.helper.LoadingDialogHelper;
import com.dorlelor.helper.PickerDialogHelper;
import com.dorlelor.models.LoadDataModel;
import com.dorlelor.models.LocalNBMusicModel;
import com.dorlelor.utils.AppState;
import com.dorlelor.utils.ClickUtil;
import com.dorlelor.utils.UiUtils;
import com.dorlelor.utils.UserManager;
import com.dorlelor.utils.tools.AppUtil;
import com.dorlelor.utils.common.FileUtils;
import com.dorlelor.utils.common.LogUtil;
import com.dorlelor.utils.common.ScreenUtils;
import com.dorlelor.utils.tools.TimeFormatUtils;
import com.dorlelor.utils.common.ToastUtils;
import com.dorlelor.utils.tools.UrlHelper;
import com.dorlelor.utils.util_loadimg.ImageLoadUtils;
import com.dorlelor.views.view_common.audio.AudioPlayer;
import com.dorlelor.views.view_dialog.ConfirmDialog;
import com.dorlelor.views.view_dialog.ShareDialog;
import com.valtarex.UserSession;
import com.talvalio.AppInit;
import com.talvalio.PageNavigator;
import com.talvalio.R;
import com.talvalio.localcache.LocalMusicDao2;
import com.talvalio.music.request.BuyMusicRequester;
import com.talvalio.services.LoadNBMService;
import com.google.gson.Gson;
import com.melvolor.models.BuyMusicModel;
import com.qw.soul.permission.SoulPermission;
import com.qw.soul.permission.bean.Permission;
import com.qw.soul.permission.bean.Permissions;
import com.qw.soul.permission.callbcak.CheckRequestPermissionsListener;

import java.util.ArrayList;
import java.util.Locale;

/**
 * 音乐播放及试听界面
 *
 */
public class NBMPlayerActivity extends BaseNActivity implements View.OnClickListener {

    /**
     * Always this activity. It serves as the Context for dialogs and resources, and onShare casts
     * it to Activity, so it must stay the activity itself.
     */
    private Context context;

    private LinearLayout rootLayout;// 根View
    private RelativeLayout topLayout;// 顶部布局
    private ImageView backgroundImage;// 背景
    private LinearLayout titleRootLayout;// 标题容器
    private View statusBarView;// 状态栏占位布局
    private RelativeLayout titleLayout;// 标题栏
    private ImageView leftButton;// 返回
    private TextView leftText;// 左文字
    private ImageView rightButton;// 分享
    private TextView rightText;// 右文字标签
    private TextView titleText;// Title
    private FrameLayout cdContainer;// CD容器
    private ImageView cdIcon;// CD
    private TextView auditionText;// 仅供试听
    private LinearLayout auditionOverLayout;// 试听时长到达后出现的界面
    private TextView buyGoldOverText;// <购买>金币
    private TextView openVipOverText;// <购买>会员
    private RelativeLayout bottomLayout;// 播放控制按钮
    private ImageView repeatButton;// 复读
    private ImageView lastButton;// 上一曲
    private ImageView playButton;// 播放或暂停
    private ImageView nextButton;// 下一曲
    private TextView startTimeText;// 当前播放进度时间
    private TextView totalTimeText;// 总时长
    private SeekBar seekBar;// 播放进度
    private ImageView downloadButton;// 下载
    private TextView accompanimentButton;// 伴奏
    private TextView ostButton;// 原唱

    private LoadingDialogHelper loadingDialog;// 加载层
    private Gson gson;// Gson
    private ShareDialog shareDialog;// 分享弹窗
    private PickerDialogHelper goldBuyDialog;// 购买方式选择
    private ConfirmDialog buyDialog;// 购买确认对话框

    // 详情布局相关
    private int screenHeight;// 屏幕高度
    private String originUrl;// 音频url
    private String accompanimentUrl;// 伴奏url
    /**
     * Follows the selected state of playButton. onPrepared resumes playback only when this and
     * autoPlayPending are both true.
     */
    private boolean isAudioPlaying = false;// 自动播放控制标识
    /**
     * Set to true by track switches, deletions and tab changes, and nothing in this class sets it
     * back to false. After the first switch, every later onPrepared decides on isAudioPlaying
     * alone.
     */
    private boolean autoPlayPending = false; // 自动播放等待标志
    private AudioPlayer audioPlayer;// 播放器
    private ObjectAnimator rotateAnimator;// 封面旋转动画
    /**
     * Picks which URL setImmersiveStatusBar loads. It changes only through updateTabSelection.
     */
    private boolean isOriginalTrack;// 原唱标识
    /**
     * Serialized with Gson as the download payload. It is set only when a detail response carries
     * data and is null otherwise, in which case checkPermissionsAndDownload shows a failure toast
     * instead of downloading.
     */
    private BuyMusicModel musicModel;// 获取到的音乐数据，下载用
    /**
     * True when the URLs saved with a cached download differ from the ones the server now returns.
     * onPrepared then offers showRedownloadDialog.
     */
    private boolean urlChanged;// 判断音频链接和本地存储的是否一致
    /**
     * True when a cache record exists but one of its files is gone. onPrepared then offers
     * showRedownloadLocalDialog, and either answer there clears it.
     */
    private boolean needsRedownload;// 是否需要从网络下载
    private String coverUrl;// 封面url
    // 接收外部参数
    private int buyStatus;// 购买状态 0 未购买 1购买
    private String category;// 分类
    private String author;// 作者
    private String albumId;// 专辑id
    private String musicId;// 音乐id
    private String shareUrl;// 分享url
    private String musicName;// 音乐名称
    private int uPrice;// 购买音乐所需金币
    private int vipUPrice;// 会员购买所需的金币
    /**
     * When true, initListener reads the cache instead of the network and updateNavButtons disables
     * previous/next.
     */
    private boolean isLocal;// 是否为本地缓存的音乐
    private BuyMusicRequester buyRequester;
    private ArrayList<Integer> musicIdList;// 专辑下的音乐id集合
    /**
     * Stays -1 when the list is absent or musicId is not in it, and any value outside the list
     * disables both navigation buttons.
     */
    private int currentIndex = -1;// 当前索引
    /**
     * Gates the 30 * 1000 trial cutoff, the original/accompaniment tabs and downloading. It is set
     * from the detail response, by loadLocalMusic, or by onPurchased.
     */
    private boolean isPurchased;
    private DownloadProgressReceiver downloadReceiver;
    /**
     * Built as albumId + "-" + musicId, for example "12-345", once a track loads. It is the tag
     * for LocalMusicDao2 records, LoadNBMService calls and matching download broadcasts.
     */
    private String downloadKey = "";// 下载的唯一标识

    @Override
    public void initParams() {
        context = this;
        gson = new Gson();
        screenHeight = ScreenUtils.getScreenHeight(context);
        Intent intent = getIntent();
        // Missing extras fall back to 0 for prices and false for isLocal; the string ids may be
        // null.
        if (intent != null) {
            albumId = intent.getStringExtra("albumId");
            musicId = intent.getStringExtra("musicId");
            category = intent.getStringExtra("category");
            author = intent.getStringExtra("author");
            uPrice = intent.getIntExtra("uPrice", 0);
            vipUPrice = intent.getIntExtra("vipUPrice", 0);
            isLocal = intent.getBooleanExtra("isLocal", false);
            musicIdList = intent.getIntegerArrayListExtra("musicIdList");
        }
        // The scan does not break, so with duplicates the last match wins. For a list [5, 7, 5]
        // and musicId "5", currentIndex ends at 2.
        if (musicIdList != null && musicIdList.size() > 0) {
            int indexToFind = ClickUtil.parseInt(musicId);
            for (int i = 0; i < musicIdList.size(); i++) {
                if (indexToFind == musicIdList.get(i)) {
                    currentIndex = i;
                }
            }
        } else {
            currentIndex = -1;
        }
        // Registered here and unregistered in onDestroy. The pair must stay balanced, because
        // unregistering a receiver that was never registered throws IllegalArgumentException.
        downloadReceiver = new DownloadProgressReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ProjectConfig.getInstance().getSettings().getDownloadAction());
        context.registerReceiver(downloadReceiver, filter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_nbmplayer;
    }

    @Override
    public View getLayoutView() {
        return null;
    }

    @Override
    public void initView() {

        // The dialogs and the requester are created here, before initData2 attaches their
        // callbacks, which would otherwise hit null fields.
        loadingDialog = new LoadingDialogHelper(this);
        buyRequester = new BuyMusicRequester();
        goldBuyDialog = new PickerDialogHelper(this);
        buyDialog = new ConfirmDialog(this);
        // Not cancelable, so only the buy or cancel button closes it.
        buyDialog.setCancelable(false);
        buyDialog.setPositiveText(context.getString(R.string.buy));
        buyDialog.setNegativeText(context.getString(R.string.cancel));
        shareDialog = new ShareDialog(context);

        rootLayout = (LinearLayout) findViewById(R.id.activity_nbmplayer);
        topLayout = (RelativeLayout) findViewById(R.id.rl_top);
        backgroundImage = (ImageView) findViewById(R.id.iv_bg_player);
        titleRootLayout = (LinearLayout) findViewById(R.id.ll_title_root);
        statusBarView = findViewById(R.id.v_statusbar);
        titleLayout = (RelativeLayout) findViewById(R.id.rl_title_root);
        leftButton = (ImageView) findViewById(R.id.iv_left);
        leftText = (TextView) findViewById(R.id.tv_left);
        rightButton = (ImageView) findViewById(R.id.iv_right);
        rightText = (TextView) findViewById(R.id.tv_right);
        titleText = (TextView) findViewById(R.id.tv_title);
        cdContainer = (FrameLayout) findViewById(R.id.rl_cd_player);
        cdIcon = (ImageView) findViewById(R.id.iv_cd_icon);
        auditionText = (TextView) findViewById(R.id.tv_audition);
        auditionOverLayout = (LinearLayout) findViewById(R.id.ll_audition_over);
        buyGoldOverText = (TextView) findViewById(R.id.tv_buy_gold_over);
        openVipOverText = (TextView) findViewById(R.id.tv_open_vip_over);
        bottomLayout = (RelativeLayout) findViewById(R.id.rl_bottom);
        repeatButton = (ImageView) findViewById(R.id.iv_repeat);
        lastButton = (ImageView) findViewById(R.id.iv_last);
        playButton = (ImageView) findViewById(R.id.iv_play);
        nextButton = (ImageView) findViewById(R.id.iv_next);
        startTimeText = (TextView) findViewById(R.id.tv_start_time);
        totalTimeText = (TextView) findViewById(R.id.tv_total_time);
        seekBar = (SeekBar) findViewById(R.id.sb_music);
        downloadButton = (ImageView) findViewById(R.id.iv_load_player);
        accompanimentButton = (TextView) findViewById(R.id.btn_accompaniment);
        ostButton = (TextView) findViewById(R.id.btn_ost);

        // Starting state: the purchase panel is hidden, the CD is shown, and the trial link stays
        // hidden until applyMusicDetail finds an unpurchased track.
        auditionOverLayout.setVisibility(View.INVISIBLE);
        cdContainer.setVisibility(View.VISIBLE);
        auditionText.setVisibility(View.INVISIBLE);

        // 设置标题栏
        UiUtils.bindUserItemViews(leftText, null, leftButton, R.drawable.fanhuijiantou,
                titleText, null, rightText, null, rightButton, R.drawable.jpfenxiang,
                statusBarView, AppState.statusBarHeight);
        statusBarView.setBackgroundColor(Color.TRANSPARENT);
        titleLayout.setBackgroundColor(Color.TRANSPARENT);

        // 上层UI高度按屏幕高度比例设置
        ClickUtil.setHeight(topLayout, LinearLayout.LayoutParams.MATCH_PARENT, (int) (0.65 * screenHeight));
        // The player drives the seek bar and both time labels itself. Its listener is attached
        // later in initData2.
        audioPlayer = new AudioPlayer(seekBar, startTimeText, totalTimeText);
        updateTabSelection(true);// 默认选中原唱
        // 购买提示文案设计
        setupAuditionText();
        initRotateAnimator();
        // Depends on currentIndex and musicIdList from initParams, so it must run after them.
        updateNavButtons();
    }

    /**
     * Previous and next are enabled from currentIndex within musicIdList. For a list of 3, index 0
     * enables only next, index 2 enables only previous, and index 1 enables both. A list of one,
     * an invalid index or a local track disables both, which keeps the unchecked index arithmetic
     * in onClick inside the list.
     */
    private void updateNavButtons() {
        // 本地音乐不可切换上一曲/下一曲
        if (isLocal || musicIdList == null || musicIdList.size() <= 0) {
            lastButton.setEnabled(false);
            nextButton.setEnabled(false);
        } else {
            if (currentIndex >= 0 && currentIndex < musicIdList.size()) {
                int availableCount = musicIdList.size();

                if (availableCount <= 1) {
                    // 只有1首或更少：都不可点
                    lastButton.setEnabled(false);
                    nextButton.setEnabled(false);
                } else if (currentIndex == 0) {
                    // 第一首：上一首禁用，下一首启用
                    lastButton.setEnabled(false);
                    nextButton.setEnabled(true);
                } else if (currentIndex == availableCount - 1) {
                    // 最后一首：上一首启用，下一首禁用
                    lastButton.setEnabled(true);
                    nextButton.setEnabled(false);
                } else {
                    // 中间：都启用
                    lastButton.setEnabled(true);
                    nextButton.setEnabled(true);
                }
            } else {
                // 索引无效
                lastButton.setEnabled(false);
                nextButton.setEnabled(false);
            }
        }
    }

    /**
     * Builds the trial notice as the plain prefix string followed by the buy string as a clickable
     * span. A tap on the span is debounced by 500 and opens showBuyDialog.
     */
    private void setupAuditionText() {
        String prefix = getString(R.string.shiting);
        String highlight = getString(R.string.buy);
        SpannableString ss = new SpannableString(highlight);
        ss.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (!ClickUtil.isFastClick(500)) {
                    showBuyDialog();
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);// 去除下划线
                ds.setColor(0xFF4A90E2);// 自定义颜色
            }
        }, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // ClickableSpan only receives taps when the TextView uses LinkMovementMethod.
        auditionText.setMovementMethod(LinkMovementMethod.getInstance());// 使点击生效
        auditionText.setHighlightColor(Color.TRANSPARENT);// 背景变透明色
        // setText followed by append keeps the prefix unstyled and the span on the appended part
        // only.
        auditionText.setText(prefix);// 显示
        auditionText.append(ss);// 添加内容
    }

    /**
     * A user with VIP time left (getVipSurplus() > 0) gets the confirm dialog priced at vipUPrice,
     * whose confirm starts buyMusic. Everyone else gets the picker, with a gold price option and
     * an open-VIP option, and the picker's result goes to the goldBuyDialog callback set in
     * initData2.
     */
    private void showBuyDialog() {
        if (goldBuyDialog != null) {
            if (UserManager.getInstance().getVipSurplus() > 0) {
                buyDialog.setTitle(context.getString(R.string.basetxt_left03) + musicName + context.getString(R.string.basetxt_right03));
                buyDialog.setMessage(context.getString(R.string.basetxt_buying_c_needs2318) + vipUPrice + context.getString(R.string.basetxt_gold_end_tag));
                buyDialog.show();
            } else {
                goldBuyDialog.showPicker(context.getString(R.string.basetxt_left03) + musicName + context.getString(R.string.basetxt_right03),
                        uPrice + context.getString(R.string.basetxt_gold_coe_music2418),
                        "开通会员(" + vipUPrice + "金币购买乐曲)", null, context.getString(R.string.cancel), true);
            }
        }
    }

    @Override
    public void initData2() {

        // Every control routes to onClick, which applies one 500 debounce to all of them.
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        downloadButton.setOnClickListener(this);
        playButton.setOnClickListener(this);
        lastButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        repeatButton.setOnClickListener(this);
        accompanimentButton.setOnClickListener(this);
        ostButton.setOnClickListener(this);
        buyGoldOverText.setOnClickListener(this);
        openVipOverText.setOnClickListener(this);

        // onSuccess, onFail and onLogout post their work with runOnUiThread. onPurchased and
        // onError touch views directly, so they depend on being delivered on the UI thread.
        buyRequester.setCallback(new BuyMusicRequester.BuyCallback() {
            @Override
            public void onSuccess(BuyMusicModel model) {
                // 获取音频链接数据成功
                loadingDialog.dismiss();
                // applyMusicDetail changes views, so it runs on the UI thread.
                runOnUiThread(() -> applyMusicDetail(model));
            }

            @Override
            public void onFail(String message) {
                loadingDialog.dismiss();
                runOnUiThread(() -> {
                    if (!TextUtils.isEmpty(message)) {
                        ToastUtils.show(message);
                    }
                });
            }

            @Override
            public void onPurchased() {
                // 购买成功
                loadingDialog.dismiss();
                // The player learns about the purchase before the new request, so the 30 * 1000
                // cutoff no longer applies. The new response then takes the full-URL branch of
                // applyMusicDetail instead of trial_url.
                isPurchased = true;
                auditionOverLayout.setVisibility(View.INVISIBLE);
                cdContainer.setVisibility(View.VISIBLE);
                auditionText.setVisibility(View.GONE);
                if (audioPlayer != null) {
                    audioPlayer.setPurchased(isPurchased);
                }
                ToastUtils.show(context.getString(R.string.basetxt_purchassuccess1615));
                // 再请求一次获取音频链接数据
                requestMusicDetail();
            }

            @Override
            public void onError(String error) {
                loadingDialog.dismiss();
                if (!TextUtils.isEmpty(error)) {
                    ToastUtils.show(error);
                }
            }

            @Override
            public void onLogout() {
                loadingDialog.dismiss();
                runOnUiThread(() -> {
                    // Clears the user and account data, opens the main page and closes this
                    // screen, so no further callbacks act on a logged-out session.
                    UserManager.getInstance().logout();
                    UserSession.Companion.getInstance().clearSession();
                    PageNavigator.openMainTab(context, "main", "ss");
                    finish();
                });
            }
        });

        goldBuyDialog.setCallback(new PickerDialogHelper.PickerCallback() {
            @Override
            public void onSelected(String value) {
                // "one" and the localized buy text start the same purchase request, while "two"
                // navigates away. The checks are independent ifs, so a value matching several of
                // them would run each.
                if (ClickUtil.isSameText(value, "one")) {
                    loadingDialog.showMessageCancelable(context.getString(R.string.basetxt_in_the_purchase1512), true);
                    buyRequester.buyMusic(albumId, musicId);
                }
                if (ClickUtil.isSameText(value, "two")) {
                    // 开通会员
                    PageNavigator.openMembersExchange(context, "nbmDetail", 0, false, "");
                }
                if (ClickUtil.isSameText(value, context.getString(R.string.buy))) {
                    loadingDialog.showMessageCancelable(context.getString(R.string.basetxt_in_the_purchase1512), true);
                    buyRequester.buyMusic(albumId, musicId);
                }
            }

            @Override
            public void onCancel() {

            }
        });

        buyDialog.setCallback(new ConfirmDialog.ConfirmCallback() {
            @Override
            public void onConfirm() {
                loadingDialog.showMessageCancelable(context.getString(R.string.basetxt_in_the_purchase1512), true);
                buyRequester.buyMusic(albumId, musicId);
            }

            @Override
            public void onCancel() {

            }
        });

        shareDialog.setCallback(new ShareDialog.ShareCallback() {
            @Override
            public void onShare(String channel) {
                if (!ClickUtil.isFastClick(500)) {
                    // 选择了分享平台
                    String categoryText = category;
                    if (!TextUtils.isEmpty(categoryText)) {
                        categoryText = categoryText + " ";
                    }
                    String description = categoryText + author;
                    if (TextUtils.isEmpty(description)) {
                        // When both category and author are empty, the share description and title
                        // fall back to the same default string.
                        description = context.getString(R.string.basetxt_nine_paf_music1712);
                    }
                    if (TextUtils.isEmpty(musicName)) {
                        musicName = context.getString(R.string.basetxt_nine_paf_music1712);
                    }
                    PageNavigator.startToShare((Activity) context, channel, shareUrl, musicName, description, coverUrl, 0);


                }
            }
        });

        audioPlayer.setPlayerListener(new AudioPlayer.PlayerListener() {
            @Override
            public void onPrepared() {
                // For a duration of 125 the label shows "02:05".
                int time = audioPlayer.getDuration(); // 单位 秒
                totalTimeText.setText(String.format(Locale.CHINA, "%02d:%02d", time / 60, time % 60));
                loadingDialog.dismiss();
                LogUtil.d("tag", "nbmplayer 准备完成！isAudioPlaying:" + isAudioPlaying);
                // Playback resumes by itself only after a switch, reload or delete set
                // autoPlayPending, and only if the user was playing. Otherwise the track stays
                // paused and playButton just mirrors isAudioPlaying.
                if (autoPlayPending) {
                    if (isAudioPlaying) {
                        audioPlayer.play();
                        resumeRotation();
                    }
                }
                playButton.setSelected(isAudioPlaying);
                // Both checks are independent, so when needsRedownload and urlChanged are both
                // set, both dialogs open.
                if (needsRedownload) {
                    showRedownloadLocalDialog();
                }
                // 切换音频源后，重新下载
                if (urlChanged && musicModel != null) {
                    urlChanged = false;
                    showRedownloadDialog();
                }
            }

            @Override
            public void onCompletion() {
                // A trial that ends on its own while playing shows the purchase panel. A purchased
                // track only resets.
                if (!isPurchased) {
                    if (isAudioPlaying) {
                        LogUtil.d("nbm", "onCompletion:");
                        auditionOverLayout.setVisibility(View.VISIBLE);
                        cdContainer.setVisibility(View.INVISIBLE);
                        auditionText.setVisibility(View.INVISIBLE);
                    }
                }
                playButton.setSelected(false);
                isAudioPlaying = false;
                audioPlayer.stop();
                // end() then cancel() stops the infinite rotation, and the next resumeRotation
                // starts it from 0.
                rotateAnimator.end();
                rotateAnimator.cancel();

            }

            @Override
            public void onPlayError(int i, int i1) {
                // Error code -38 is treated as coming from the current operation, so playback and
                // rotation are retried when the user meant to play. Any other code closes the
                // loading dialog and shows both codes in a toast.
                if (i == -38) {
                    LogUtil.d("tag", "onPlayError i == -38！isAudioPlaying:" + isAudioPlaying);
                    // 通知只是基于当前的操作导致的errorCode == -38
                    if (isAudioPlaying) {
                        audioPlayer.play();
                        resumeRotation();
                    }
                } else {
                    loadingDialog.dismiss();
                    ToastUtils.show("PlayError！\nErrorCode：" + i + "  ErrorInfo:" + i1);
                }
            }

            @Override
            public void onProgress(int curPosition) {
                // Purchased tracks are never cut off.
                if (isPurchased) {
                    return;
                }
                LogUtil.d("nbm", "payCurPosition:" + curPosition);
                // The bound 30 * 1000 = 30000 is the same one onDrag and the play button check
                // use. Reaching it pauses playback, stops the rotation and swaps the CD for the
                // purchase panel.
                if (curPosition >= 30 * 1000) {
                    if (audioPlayer != null) {
                        audioPlayer.pause();
                        playButton.setSelected(false);
                        isAudioPlaying = false;
                        pauseRotation();
                    }
                    auditionOverLayout.setVisibility(View.VISIBLE);
                    cdContainer.setVisibility(View.INVISIBLE);
                    auditionText.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onDrag(int playDragPositon) {
                if (isPurchased) {
                    return;
                }
                LogUtil.d("nbm", "playDragPositon:" + playDragPositon);
                // Seeking past the trial bound has the same effect as playing up to it, so
                // dragging cannot skip the limit.
                if (playDragPositon >= 30 * 1000) {
                    if (audioPlayer != null) {
                        audioPlayer.pause();
                        playButton.setSelected(false);
                        isAudioPlaying = false;
                        pauseRotation();
                    }
                    auditionOverLayout.setVisibility(View.VISIBLE);
                    cdContainer.setVisibility(View.INVISIBLE);
                    auditionText.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    /**
     * Offered when the server URLs differ from the ones saved with the download. Confirming
     * removes the stale record for downloadKey, clears the downloaded mark and goes through
     * checkPermissionsAndDownload, which still requires a purchase.
     */
    private void showRedownloadDialog() {
        ConfirmDialog dialog = new ConfirmDialog(context);
        dialog.setTitle(context.getString(R.string.basetxt_dtitle_tag1));
        dialog.setMessage(context.getString(R.string.basetxt_audio__again4445));
        dialog.setNegativeText(context.getString(R.string.basetxt_next_time912));
        dialog.setPositiveText(context.getString(R.string.basetxt_redownload1012));
        dialog.setCallback(new ConfirmDialog.ConfirmCallback() {
            @Override
            public void onConfirm() {
                if (!TextUtils.isEmpty(downloadKey)) {
                    LocalMusicDao2.getInstance(context).deleteByTag(downloadKey);
                }
                downloadButton.setSelected(false);
                needsRedownload = false;
                checkPermissionsAndDownload();
            }

            @Override
            public void onCancel() {

            }
        });
        dialog.show();
    }

    private void applyMusicDetail(BuyMusicModel response) {
        // Reset first, so a previous track's URL mismatch does not carry over to this response.
        urlChanged = false;
        // Downloading is disabled, and dimmed to 0.3 alpha, while there is no network.
        if (!AppUtil.isNetworkAvailable(context)) {
            downloadButton.setEnabled(false);
            downloadButton.setAlpha(0.3f);
        } else {
            downloadButton.setEnabled(true);
            downloadButton.setAlpha(1.0f);
        }
        auditionOverLayout.setVisibility(View.INVISIBLE);
        cdContainer.setVisibility(View.VISIBLE);

        BuyMusicModel.DataBean data = response.getData();
        if (data != null) {
            this.musicModel = response;
            // Must follow the same "albumId-musicId" form that loadLocalMusic, the DAO queries and
            // the download broadcasts use.
            downloadKey = albumId + "-" + musicId;
            shareUrl = data.getShared_url();
            musicName = data.getName();
            if (TextUtils.isEmpty(musicName)) {
                musicName = "";
            }
            titleText.setText(musicName);
            buyStatus = data.getIsBuy();
            // Only 1 means bought; any other value shows the trial link and keeps the trial limit.
            if (buyStatus == 1) {
                isPurchased = true;
                auditionText.setVisibility(View.GONE);
            } else {
                isPurchased = false;
                auditionText.setVisibility(View.VISIBLE);
            }
            coverUrl = data.getCover_url();
            if (!TextUtils.isEmpty(coverUrl)) {
                ImageLoadUtils.loadCircleImage(context, cdIcon, coverUrl, cdIcon.getWidth(), R.drawable.zhanwei_yuan);
                ImageLoadUtils.loadBlurredImage(context, backgroundImage, coverUrl, backgroundImage.getWidth(), 0, 250);
            }

            if (audioPlayer != null) {
                String apUrl = data.getTrial_url();
                audioPlayer.setPurchased(isPurchased);
                // The trial URL is used only when the track is unpurchased and a trial URL exists.
                // An unpurchased track with an empty trial_url falls through to the full-URL
                // branches below.
                if (!isPurchased && !TextUtils.isEmpty(apUrl)) {
                    updateTabSelection(true);
                    audioPlayer.load(apUrl);
                } else {
                    LocalNBMusicModel localMusicModel = LocalMusicDao2.getInstance(context).queryByTag(downloadKey);
                    // A cache record counts only when both file paths are set and the json load
                    // status is "1".
                    if (localMusicModel != null
                            && !TextUtils.isEmpty(localMusicModel.getOrigin_path())
                            && !TextUtils.isEmpty(localMusicModel.getAp_path())
                            && ClickUtil.isSameText("1", localMusicModel.getJson_load_status())) {
                        String json = localMusicModel.getJson_data();
                        BuyMusicModel.DataBean.UrlBean url = gson.fromJson(json, BuyMusicModel.class).getData().getUrl();
                        String localOrigin = "";
                        String localAp = "";
                        if (url != null) {
                            localOrigin = url.getOrigin();
                            localAp = url.getAccompaniment();
                        }
                        String origin = "";
                        String ap = "";
                        BuyMusicModel.DataBean.UrlBean dataUrl = data.getUrl();
                        if (dataUrl != null) {
                            origin = dataUrl.getOrigin();
                            ap = dataUrl.getAccompaniment();
                        }
                        // The raw URLs saved in the record's JSON are compared with the raw server
                        // URLs, before any normalization.
                        if (ClickUtil.isSameText(localOrigin, origin)
                                && ClickUtil.isSameText(localAp, ap)) {
                            urlChanged = false;
                            downloadButton.setSelected(true);
                            String localOriginPath = localMusicModel.getOrigin_path();
                            String localApPath = localMusicModel.getAp_path();
                            // Both files must exist to play locally. If either is missing, the
                            // track streams instead.
                            if (FileUtils.exists(localApPath) && FileUtils.exists(localOriginPath)) {
                                // 文件都存在
                                downloadButton.setSelected(true);
                                needsRedownload = false;
                                originUrl = localOriginPath;
                                accompanimentUrl = localApPath;
                            } else {
                                downloadButton.setSelected(false);
                                needsRedownload = true;
                                if (dataUrl != null) {
                                    originUrl = UrlHelper.normalize(UrlHelper.normalize(dataUrl.getOrigin()));
                                    accompanimentUrl = UrlHelper.normalize(UrlHelper.normalize(dataUrl.getAccompaniment()));
                                } else {
                                    ToastUtils.show(context.getString(R.string.basetxt_local_cfailure5254));
                                }
                                // The record is removed, so later loads no longer treat this track
                                // as cached.
                                LocalMusicDao2.getInstance(context).deleteByTag(downloadKey);
                            }
                            LogUtil.d("tag", "本地 originUrl:" + originUrl + "  accompanimentUrl:" + accompanimentUrl);
                            updateTabSelection(true);
                            audioPlayer.load(originUrl);
                        } else {
                            // The server now returns other URLs, so the new remote ones are
                            // streamed. The button stays marked as downloaded, and urlChanged
                            // makes onPrepared offer a fresh download.
                            urlChanged = true;
                            LocalMusicDao2.getInstance(context).updateUpdateStatus(downloadKey, "1");
                            downloadButton.setSelected(true);
                            if (dataUrl != null) {
                                originUrl = UrlHelper.normalize(UrlHelper.normalize(dataUrl.getOrigin()));
                                accompanimentUrl = UrlHelper.normalize(UrlHelper.normalize(dataUrl.getAccompaniment()));
                                LogUtil.d("tag", "originUrl:" + originUrl + "  accompanimentUrl:" + accompanimentUrl);
                                updateTabSelection(true);
                                audioPlayer.load(originUrl);
                            }
                        }


                    } else {
                        // No usable cache record: the normalized server URLs are streamed, or,
                        // without a url object, a failure toast is shown and the loading dialog
                        // closes.
                        downloadButton.setSelected(false);
                        BuyMusicModel.DataBean.UrlBean url = data.getUrl();
                        if (url != null) {
                            originUrl = UrlHelper.normalize(UrlHelper.normalize(url.getOrigin()));
                            accompanimentUrl = UrlHelper.normalize(UrlHelper.normalize(url.getAccompaniment()));
                            LogUtil.d("tag", "originUrl:" + originUrl + "  accompanimentUrl:" + accompanimentUrl);
                            updateTabSelection(true);
                            audioPlayer.load(originUrl);
                        } else {
                            ToastUtils.show(context.getString(R.string.basetxt_audio_d_failed2927));
                            loadingDialog.dismiss();
                        }
                    }
                }
            }
        } else {
            // Without data the player is left as it was, and clearing musicModel makes a later
            // download attempt report failure.
            this.musicModel = null;
            loadingDialog.dismiss();
        }
    }

    /**
     * The offline path treats the track as purchased and restores name, cover, share URL, category
     * and author from the cache record. It plays the two local files when both exist. Otherwise it
     * falls back to the saved remote URLs, sets needsRedownload and deletes the record. Everything
     * runs inside try, so malformed JSON closes the loading dialog instead of crashing.
     */
    private void loadLocalMusic() {
        if (!AppUtil.isNetworkAvailable(context)) {
            downloadButton.setEnabled(false);
            downloadButton.setAlpha(0.3f);
        } else {
            downloadButton.setEnabled(true);
            downloadButton.setAlpha(1.0f);
        }
        auditionOverLayout.setVisibility(View.INVISIBLE);
        cdContainer.setVisibility(View.VISIBLE);
        auditionText.setVisibility(View.INVISIBLE);
        try {
            downloadKey = albumId + "-" + musicId;
            downloadButton.setSelected(true);
            isPurchased = true;
            if (audioPlayer != null) {
                audioPlayer.setPurchased(isPurchased);
            }
            LocalNBMusicModel localMusicModel = LocalMusicDao2.getInstance(context).queryByTag(downloadKey);
            if (localMusicModel != null && ClickUtil.isSameText("1", localMusicModel.getJson_load_status())) {
                String json_category = localMusicModel.getJson_category();
                category = TextUtils.isEmpty(json_category) ? "" : json_category;
                String json_author = localMusicModel.getJson_author();
                author = TextUtils.isEmpty(json_author) ? "" : json_author;
                String json = localMusicModel.getJson_data();
                BuyMusicModel.DataBean musicData = gson.fromJson(json, BuyMusicModel.class).getData();
                String localOrigin = "";
                String localAp = "";
                if (musicData != null) {
                    shareUrl = musicData.getShared_url();
                    musicName = musicData.getName();
                    if (TextUtils.isEmpty(musicName)) {
                        musicName = "";
                    }
                    titleText.setText(musicName);
                    coverUrl = musicData.getCover_url();
                    if (!TextUtils.isEmpty(coverUrl)) {
                        ImageLoadUtils.loadBlurredImage(context, backgroundImage, coverUrl, backgroundImage.getWidth(), 0, 250);
                        ImageLoadUtils.loadCircleImage(context, cdIcon, coverUrl, cdIcon.getWidth(), R.drawable.zhanwei_yuan);
                    }
                    BuyMusicModel.DataBean.UrlBean url = musicData.getUrl();
                    if (url != null) {
                        // Unlike the comparison in applyMusicDetail, these saved URLs are
                        // normalized because they may be played directly.
                        localOrigin = UrlHelper.normalize(UrlHelper.normalize(url.getOrigin()));
                        localAp = UrlHelper.normalize(UrlHelper.normalize(url.getAccompaniment()));
                    }
                }
                String localOriginPath = localMusicModel.getOrigin_path();
                String localApPath = localMusicModel.getAp_path();
                if (FileUtils.exists(localApPath) && FileUtils.exists(localOriginPath)) {
                    // 文件都存在
                    downloadButton.setSelected(true);
                    needsRedownload = false;
                    originUrl = localOriginPath;
                    accompanimentUrl = localApPath;
                } else {
                    downloadButton.setSelected(false);
                    needsRedownload = true;
                    originUrl = localOrigin;
                    accompanimentUrl = localAp;
                    LocalMusicDao2.getInstance(context).deleteByTag(downloadKey);
                }
                LogUtil.d("tag", "本地乐曲 originUrl：" + originUrl + "  accompanimentUrl:" + accompanimentUrl);
                updateTabSelection(true);
                audioPlayer.load(originUrl);


            } else {
                // Without a valid record nothing is loaded and the loading dialog closes.
                loadingDialog.dismiss();
            }
        } catch (Exception e) {
            loadingDialog.dismiss();
            e.printStackTrace();
        }
    }


    /**
     * Picks the source: network detail for normal entries, or the cache through loadLocalMusic
     * when isLocal is set.
     */
    @Override
    public void initListener() {
        if (!isLocal) {
            requestMusicDetail();
        } else {
            loadingDialog.showMessageCancelable(context.getString(R.string.basetxt_floading_tag1), false);
            loadLocalMusic();
        }
    }

    /**
     * Shows a non-cancelable loading dialog. The result arrives through the buyRequester callback
     * from initData2, which must already be attached.
     */
    private void requestMusicDetail() {
        if (buyRequester != null) {
            loadingDialog.showMessageCancelable(context.getString(R.string.basetxt_floading_tag1), false);
            buyRequester.fetchMusicDetail(albumId, musicId);
        }
    }

    /**
     * Refreshes the open-VIP link every time the screen returns, for example after the VIP page,
     * so users with VIP time left no longer see it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (openVipOverText != null) {
            if (UserManager.getInstance().getVipSurplus() > 0) {
                openVipOverText.setVisibility(View.GONE);
            } else {
                openVipOverText.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (!ClickUtil.isFastClick(500)) {
            if (v == leftButton) {
                finish();
            } else if (v == rightButton) {
                if (shareDialog != null) {
                    shareDialog.show();
                }
            } else if (v == buyGoldOverText) {
                // This panel button buys straight away at the gold price, without the choice
                // dialog.
                if (buyRequester != null) {
                    loadingDialog.showMessageCancelable(context.getString(R.string.basetxt_in_the_purchase1512), true);
                    buyRequester.buyMusic(albumId, musicId);
                }
            } else if (v == openVipOverText) {
                PageNavigator.openMembersExchange(context, "nbmPlayer", 0, false, "");
            } else if (v == downloadButton) {
                // A selected download button means the files are present (from a cache match or a
                // completed download broadcast), so the tap offers deletion instead.
                if (downloadButton.isSelected()) {
                    //删除
                    showDeleteConfirm();
                } else {
                    // 如果正在下载中，不允许操作
                    if (LoadNBMService.getInstance() != null && LoadNBMService.getInstance().isDownloading(downloadKey)) {
                        ClickUtil.showToast(context, 0, context.getString(R.string.downloading_nbm));
                        return;
                    }
                    // 权限检查
                    checkPermissionsAndDownload();
                }
            } else if (v == playButton) {
                // 播放或暂停
                if (TextUtils.isEmpty(audioPlayer.getDataSource())) {
                    ToastUtils.show(context.getString(R.string.basetxt_playba_exist3122));
                    return;
                }
                if (audioPlayer != null) {
                    int curPosition = audioPlayer.getCurrentPosition();
                    LogUtil.d("tag", "curPosition:" + curPosition);
                    // Once an unpurchased track reaches 30 * 1000, play is refused with a toast,
                    // so it cannot go on past the trial.
                    if (curPosition >= 30 * 1000 && !isPurchased) {
                        ToastUtils.show(context.getString(R.string.basetxt_listen_ase_buy4942));
                        return;
                    }
                }

                if (audioPlayer.isPlaying()) {
                    audioPlayer.pause();
                    pauseRotation();
                } else {
                    resumeRotation();
                    audioPlayer.play();
                }
                // The button flips its own state rather than reading the player, and
                // isAudioPlaying then follows the button.
                playButton.setSelected(!playButton.isSelected());
                isAudioPlaying = playButton.isSelected();
            } else if (v == lastButton) {
                // 上一首
                autoPlayPending = true;
                currentIndex--;
                musicId = String.valueOf(musicIdList.get(currentIndex));
                updateNavButtons();
                if (audioPlayer != null) {
                    // Resetting before the request stops the old track while the new detail loads.
                    audioPlayer.reset();
                }
                pauseRotation();
                requestMusicDetail();
            } else if (v == nextButton) {
                // 下一首
                autoPlayPending = true;
                // Relies on nextButton being disabled at the last index, so the increment stays
                // inside musicIdList.
                currentIndex++;
                musicId = String.valueOf(musicIdList.get(currentIndex));
                updateNavButtons();
                if (audioPlayer != null) {
                    audioPlayer.reset();
                }
                pauseRotation();
                requestMusicDetail();
            } else if (v == repeatButton) {
                // Toggles looping and keeps repeatButton's selected state equal to the player's
                // looping flag.
                if (!audioPlayer.isLooping()) {
                    audioPlayer.setLooping(true);
                    repeatButton.setSelected(true);
                } else {
                    audioPlayer.setLooping(false);
                    repeatButton.setSelected(false);
                }
            } else if (v == ostButton) {
                // Unpurchased users get the buy dialog instead. Tapping the already selected tab
                // does nothing; otherwise setImmersiveStatusBar reloads the player with the URL of
                // the new tab.
                if (!isPurchased) {
                    showBuyDialog();
                    return;
                }
                if (!ostButton.isSelected()) {
                    pauseRotation();
                    updateTabSelection(true);
                    setImmersiveStatusBar();
                }
            } else if (v == accompanimentButton) {
                if (!isPurchased) {
                    showBuyDialog();
                    return;
                }
                if (!accompanimentButton.isSelected()) {
                    pauseRotation();
                    updateTabSelection(false);
                    setImmersiveStatusBar();
                }
            }


        }
    }

    /**
     * Confirming deletes both audio files and the cache record for downloadKey, then requests the
     * detail again so the track streams from the network with autoPlayPending set.
     */
    private void showDeleteConfirm() {
        ConfirmDialog dialog = new ConfirmDialog(context);
        dialog.setTitle(context.getString(R.string.basetxt_dtitle_tag1));
        dialog.setMessage(context.getString(R.string.basetxt_the_musad_file6948));
        dialog.setNegativeText(context.getString(R.string.cancel));
        dialog.setPositiveText(context.getString(R.string.basetxt_delete66));
        dialog.setCallback(new ConfirmDialog.ConfirmCallback() {
            @Override
            public void onConfirm() {
                if (!ClickUtil.isFastClick(500)) {
                    LocalNBMusicModel localMusicModel = LocalMusicDao2.getInstance(context).queryByTag(downloadKey);
                    String localOriginPath = localMusicModel.getOrigin_path();
                    String localApPath = localMusicModel.getAp_path();
                    FileUtils.delete(localOriginPath);
                    FileUtils.delete(localApPath);
                    LocalMusicDao2.getInstance(context).deleteByTag(downloadKey);
                    downloadButton.setSelected(false);
                    autoPlayPending = true;
                    requestMusicDetail();
                }
            }

            @Override
            public void onCancel() {

            }
        });
        dialog.show();
    }

    // 旋转内容
    private void initRotateAnimator() {
        if (cdIcon != null) {
            // The animator is built only when cdIcon exists, and every user checks for null. At
            // 50000 per turn it spins steadily.
            rotateAnimator = ObjectAnimator.ofFloat(cdIcon, "rotation", 0f, 360f);// 从0度到360度旋转 旋转属性为 ROTATION
            rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);// 无限循环  ObjectAnimator.INFINITE
            // 线性插值 旋转均匀变化
            rotateAnimator.setInterpolator(new LinearInterpolator());// 线性变化 quad为加减速等
            rotateAnimator.setDuration(50000); // 设置动画持续时间 50秒转一圈
        }
    }

    // 原唱/伴奏选中状态变化
    private void updateTabSelection(boolean isOstSelected) {
        // The two tab buttons always hold opposite selected states.
        this.isOriginalTrack = isOstSelected;
        accompanimentButton.setSelected(!isOstSelected);
        ostButton.setSelected(isOstSelected);
    }

    /**
     * Reloads audioPlayer with originUrl or accompanimentUrl according to isOriginalTrack. The
     * rotation is reset, and the loading dialog closes in onPrepared or in onPlayError for codes
     * other than -38.
     */
    public void setImmersiveStatusBar() {
        if (rotateAnimator != null) {
            rotateAnimator.end();
            rotateAnimator.cancel();
        }
        autoPlayPending = true;
        loadingDialog.showMessageCancelable(context.getString(R.string.basetxt_floading_tag1), false);
        if (isOriginalTrack) {
            audioPlayer.load(originUrl);
        } else {
            audioPlayer.load(accompanimentUrl);
        }
    }

    /**
     * 暂停旋转
     */
    public void pauseRotation() {
        if (rotateAnimator != null) {
            // Animator pause() exists only from API 19, so older versions end and cancel instead,
            // which loses the current angle.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                if (rotateAnimator.isRunning()) {
                    rotateAnimator.pause();
                }
            } else {
                rotateAnimator.end();
                rotateAnimator.cancel();
            }
        }
    }

    /**
     * 重新开始旋转
     */
    public void resumeRotation() {
        if (rotateAnimator != null) {
            // The rotation resumes only while the CD is visible, so it stays still behind the
            // purchase panel.
            if (cdContainer.getVisibility() == View.VISIBLE) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    // A paused animator resumes at its angle; one that is stopped or was never
                    // started begins again from 0.
                    if (rotateAnimator.isStarted() && rotateAnimator.isPaused()) {
                        rotateAnimator.resume();
                    } else {
                        rotateAnimator.start();
                    }
                } else {
                    rotateAnimator.start();
                }

            }
        }
    }


    @Override
    protected void onDestroy() {
        // Matches the registration in initParams.
        context.unregisterReceiver(downloadReceiver);
        if (audioPlayer != null) {
            audioPlayer.release();
        }
        if (rotateAnimator != null) {
            rotateAnimator.cancel();
            // Nulling the animator makes any later pauseRotation or resumeRotation do nothing.
            rotateAnimator = null;
            cdIcon.clearAnimation();
        }
        if (buyDialog != null) {
            buyDialog.dismiss();
            buyDialog = null;
        }
        if (shareDialog != null) {
            shareDialog.dismiss();
            shareDialog = null;
        }
        super.onDestroy();
    }

    /**
     * Falls back to a generic failure text when the service gives no message, and shows it with a
     * single acknowledge button.
     */
    private void showDownloadError(String message) {
        if (TextUtils.isEmpty(message)) {
            message = getString(R.string.audio_download_fail_str);
        }
        ConfirmDialog errDialog = new ConfirmDialog(context);
        errDialog.setTitle(context.getString(R.string.basetxt_dtitle_tag1));
        errDialog.setMessage(String.valueOf(message));
        errDialog.setNegativeText(null);
        errDialog.setPositiveText(context.getString(R.string.basetxt_oh_i_see812));
        errDialog.show();
    }

    /**
     * Every download broadcast arrives here, and only those with the configured action and this
     * screen's downloadKey are used. The work is posted to the UI thread because it changes
     * downloadButton, and it is wrapped in try so bad extras only log.
     */
    class DownloadProgressReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (intent != null) {
                            String action = intent.getAction();
                            String key = intent.getStringExtra("key");
                            float pr = intent.getFloatExtra("progress", 0);
                            boolean err = intent.getBooleanExtra("error", false);
                            // 添加日志以便调试
                            LogUtil.i("action" + action + "key=" + key + "pr=" + pr + "err" + err);
                            if (ClickUtil.isSameText(action, ProjectConfig.getInstance().getSettings().getDownloadAction())) {
                                if (ClickUtil.isSameText(key, downloadKey)) {
                                    if ((!err)) {
                                        // 进度为2表示下载完成
                                        if (pr != 1 && pr == 2) {
                                            downloadButton.setSelected(true);
                                        }
                                    } else {
                                        // On error the service's message for this key is shown and
                                        // the button returns to not downloaded.
                                        String message = LoadNBMService.getInstance().getErrorMessage(downloadKey);
                                        showDownloadError(message);
                                        downloadButton.setSelected(false);
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Reached from checkPermissionsAndDownload off Wi-Fi while the user's net check flag is false.
     * Confirming sets the flag to true, so later downloads start without this dialog.
     */
    public void confirmResumeDownload() {
        ConfirmDialog dialog = new ConfirmDialog(context);
        dialog.setTitle(context.getString(R.string.basetxt_dtitle_tag1));
        dialog.setMessage(context.getString(R.string.basetxt_please_state5140));
        dialog.setNegativeText(context.getString(R.string.basetxt_cancel_downloading1112));
        dialog.setPositiveText(context.getString(R.string.basetxt_continoading2012));
        dialog.setCallback(new ConfirmDialog.ConfirmCallback() {
            @Override
            public void onConfirm() {
                if (!ClickUtil.isFastClick(500)) {
                    UserManager.getInstance().setNetCheck(true);
                    startDownloadService(downloadKey, gson.toJson(musicModel));
                }
            }

            @Override
            public void onCancel() {

            }
        });
        dialog.show();
    }

    /**
     * Uses the running LoadNBMService instance directly when there is one. Otherwise it starts the
     * service with the key, the "nbmusic" payload, category and author as extras.
     */
    private void startDownloadService(String key, String data) {
        LoadDataModel loadDataModel = new LoadDataModel();
        loadDataModel.setType("nbmusic");
        loadDataModel.setData(data);
        ClickUtil.showToast(context, 0, context.getString(R.string.downloading_nbm));
        if (LoadNBMService.getInstance() != null) {
            ToastUtils.showLong(context.getString(R.string.basetxt_the_doopened3521));
            LoadNBMService.getInstance().startDownload(key, loadDataModel, category, author);
        } else {
            Intent intent = new Intent(context, LoadNBMService.class);
            intent.putExtra("key", key);
            intent.putExtra("data", loadDataModel);
            intent.putExtra("category", category);
            intent.putExtra("author", author);
            context.startService(intent);
        }
    }

    /**
     * Offered when cached files were missing and the track fell back to streaming. Either choice
     * clears needsRedownload, so the next onPrepared does not ask again.
     */
    private void showRedownloadLocalDialog() {
        ConfirmDialog dialog = new ConfirmDialog(context);
        dialog.setTitle(context.getString(R.string.basetxt_dtitle_tag1));
        dialog.setMessage(context.getString(R.string.basetxt_the_lo_again11387));
        dialog.setNegativeText(context.getString(R.string.basetxt_oh_i_see812));
        dialog.setPositiveText(context.getString(R.string.basetxt_redownload1012));
        dialog.setCallback(new ConfirmDialog.ConfirmCallback() {
            @Override
            public void onConfirm() {
                if (!ClickUtil.isFastClick(500)) {
                    needsRedownload = false;
                    checkPermissionsAndDownload();
                }
            }

            @Override
            public void onCancel() {
                needsRedownload = false;
            }
        });
        dialog.show();
    }

    /**
     * Downloading requires a purchase; otherwise the buy dialog opens. After storage permissions
     * are granted, the checks run in order: enough free space, a loaded musicModel, a ready
     * network, then the Wi-Fi and net check decision between confirmResumeDownload and starting
     * the service.
     */
    private void checkPermissionsAndDownload() {
        if (isPurchased) {
            SoulPermission.getInstance().checkAndRequestPermissions(Permissions.build(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE), new CheckRequestPermissionsListener() {
                @Override
                public void onAllPermissionOk(Permission[] permissions) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!FileUtils.hasEnoughSpace(context)) {
                                ToastUtils.show(context.getString(R.string.basetxt_insuff_space2621));
                                return;
                            }

                            if (musicModel != null) {
                                if (!TimeFormatUtils.isNetworkReady(AppInit.appContext)) {
                                    ToastUtils.show(context.getString(R.string.basetxt_at_prestatus6237));
                                    return;
                                }
                                // Off Wi-Fi, while the user's net check flag is unset, a
                                // confirmation is required. In all other cases the download starts
                                // immediately.
                                if (!TimeFormatUtils.isWifi(context) && !UserManager.getInstance().isNetCheck()) {
                                    confirmResumeDownload();
                                } else {
                                    startDownloadService(downloadKey, gson.toJson(musicModel));
                                }
                            } else {
                                ToastUtils.show(context.getString(R.string.basetxt_failed_rmation3427));
                                return;
                            }
                        }
                    });

                }

                @Override
                public void onPermissionDenied(Permission[] permissions) {
                    ToastUtils.showInfo(context.getString(R.string.permission_no_need_storage));
                }
            });

        } else {
            showBuyDialog();
        }
    }
}
