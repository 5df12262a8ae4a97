/*
 * Shows a contest entrant's match video with an inline player, a hidden full-screen player and a
 * two-column grid of entrants, plus title-bar back and share actions. Both player views share one
 * VideoMediaPlayer, so only one surface renders at a time. A click sets currentPlayer and starts
 * playback on a ready surface, or reveals the surface and starts it from the surface-created
 * callback. Every playback callback carries a position that getVideoView maps back to a view: -1
 * means the full-screen player and any other value means the inline one. Network monitoring is
 * registered in onResume and unregistered in onPause.
 */
package com.talvalio.match;

import android.app.Activity;
import android.content.Intent;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlelor.base.baseview.BaseNActivity;
import com.dorlelor.helper.LoadingDialogHelper;
import com.dorlelor.utils.AppState;
import com.dorlelor.utils.ClickUtil;
import com.dorlelor.utils.UiUtils;
import com.dorlelor.utils.UserManager;
import com.dorlelor.utils.common.LogUtil;
import com.dorlelor.utils.common.ToastUtils;
import com.dorlelor.views.mvideos.VideoControlView;
import com.dorlelor.views.mvideos.VideoMediaPlayer;
import com.dorlelor.views.view_common.RefreshRootLayout;
import com.dorlelor.views.view_dialog.ShareDialog;
import com.talvalio.Navigator;
import com.talvalio.R;
import com.talvalio.manager_common.NetManager;
import com.talvalio.match.adapter.MatchPlayerAdapter;

/**
 *  比赛录像
 */
public class PlayerMatchInfoActivity extends BaseNActivity implements View.OnClickListener {
    /**
     * Kept as the Activity context for the adapter, the grid layout manager, the share dialog and
     * navigation.
     */
    private Activity activity;
    private String typeId;//参赛者分类ID
    /**
     * Filled from the launching intent, then replaced by whatever the grid adapter reports when
     * another entrant is selected.
     */
    private String userId;//参赛者ID

    private LinearLayout titleRootLayout;
    private View statusBarView;
    private RelativeLayout titleBarLayout;
    private ImageView leftIcon;
    private TextView leftText;
    private ImageView rightIcon;
    private TextView rightText;
    private TextView titleText;
    private ImageView titleIcon;

    private LinearLayout noDataLayout;
    private ImageView noDataIcon;
    private TextView noDataTextOne;
    private TextView noDataTextTwo;
    private TextView noDataButton;

    private RelativeLayout rootLayout;
    private RefreshRootLayout refreshLayout;
    /**
     * Inline video view; playback callbacks with any position other than -1 are routed to it.
     */
    private VideoControlView player;
    private ImageView playerIcon;
    private TextView playerNameText;
    private TextView playerNumText;
    private LinearLayout zhuweiLayout;
    private TextView zhuweiNumText;

    private RecyclerView matchInfoRecycler;
    /**
     * Full-screen overlay view; it is tagged with position -1 so callbacks for that position reach
     * it instead of the inline player.
     */
    private VideoControlView fullscreenPlayer;

    private MatchPlayerAdapter adapter;

    //播放器
    private VideoMediaPlayer mediaPlayer;

    //网络监听
    private NetManager netManager;

    private String title;
    private String shareImage;
    private String shareTitle;
    private String shareDesc;
    private String shareLink;

    private LoadingDialogHelper pageHelper;
    //当前正在播放的播放器
    private VideoControlView currentPlayer;

    /**
     * Reads the entrant and category IDs from the launching intent; if there is no intent, both
     * stay null.
     */
    @Override
    public void initParams() {
        activity=this;
        Intent intent=getIntent();
        if(intent!=null){
            userId=intent.getStringExtra("userId");
            typeId=intent.getStringExtra("typeId");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_player_match_info2;
    }

    @Override
    public View getLayoutView() {
        return null;
    }

    @Override
    public void initView() {
        // The screen is kept on for the whole life of this window, not just while a video plays.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//设置屏幕常亮
        pageHelper = new LoadingDialogHelper(this);
        mediaPlayer = new VideoMediaPlayer();
        netManager = new NetManager(this);

        titleRootLayout = findViewById(R.id.ll_title_root);
        statusBarView = findViewById(R.id.v_statusbar);
        titleBarLayout = findViewById(R.id.rl_title_root);
        leftIcon = findViewById(R.id.iv_left);
        leftText = findViewById(R.id.tv_left);
        rightIcon = findViewById(R.id.iv_right);
        rightText = findViewById(R.id.tv_right);
        titleText = findViewById(R.id.tv_title);
        titleIcon = findViewById(R.id.iv_title);

        noDataLayout = findViewById(R.id.ll_no_data_new);
        noDataIcon = findViewById(R.id.iv_no_data_new);
        noDataTextOne = findViewById(R.id.tv_no_data_one);
        noDataTextTwo = findViewById(R.id.tv_no_data_two);
        noDataButton = findViewById(R.id.tv_no_data_btn);
        noDataLayout.setVisibility(View.GONE);

        rootLayout = findViewById(R.id.activity_player_match_info);
        refreshLayout = findViewById(R.id.rrl_root_match_info);
        player = findViewById(R.id.vcv_play);

        playerIcon = findViewById(R.id.iv_player_icon);
        playerNameText = findViewById(R.id.tv_player_name);
        playerNumText = findViewById(R.id.tv_player_num);
        zhuweiLayout = findViewById(R.id.ll_zhuwei);
        zhuweiNumText = findViewById(R.id.tv_zhuwei_num);

        matchInfoRecycler = findViewById(R.id.rv_matchinfo_c);
        fullscreenPlayer = findViewById(R.id.vcv_play_full);

        // Pull-to-refresh is off and load-more is on, but both listener callbacks set in
        // initListener are empty, so neither gesture changes the data.
        refreshLayout.setPullRefreshEnable(false);
        refreshLayout.setPullLoadEnable(true);
        UiUtils.bindUserItemViews(leftText, null, leftIcon,
                R.drawable.iv_back_n, titleText, title, rightText, null, rightIcon, R.drawable.jpfenxiang,
                statusBarView, AppState.globalIntD);
        statusBarView.setBackgroundColor(UiUtils.defaultColor);
        titleBarLayout.setBackgroundColor(UiUtils.defaultColor);
        // Returning false from canScrollVertically stops the grid from scrolling itself, so
        // vertical scroll gestures go to the enclosing layout.
        matchInfoRecycler.setLayoutManager(new GridLayoutManager(activity, 2) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        adapter=new MatchPlayerAdapter(activity);
        matchInfoRecycler.setAdapter(adapter);

        // The full-screen view starts hidden but is bound to the same mediaPlayer, and position -1
        // is what getVideoView maps back to it.
        fullscreenPlayer.setVisibility(View.GONE);
        fullscreenPlayer.setVideoMediaPlayer(mediaPlayer);
        fullscreenPlayer.setFromPosition(-1);

        // The inline view shares the same mediaPlayer, so switching views moves one playback
        // between surfaces rather than running two players.
        player.setVideoMediaPlayer(mediaPlayer);
    }

    @Override
    public void initListener() {
        leftIcon.setOnClickListener(this);
        rightIcon.setOnClickListener(this);
        //刷新回调
        refreshLayout.setOnLoadingListener(new RefreshRootLayout.OnLoadingListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {

            }
        });
        // Only logs the tap and disables the layout, so later taps on it are ignored for the rest
        // of this screen's life.
        zhuweiLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.debug("tag","点赞啦");
                zhuweiLayout.setEnabled(false);
            }
        });

        adapter.setOnPlayerSelectListener(new MatchPlayerAdapter.OnPlayerSelectListener() {
            @Override
            public void onPlayerSelected(String EName) {  //切换节目单
                // Playback is stopped and the inline play button reset before userId is swapped,
                // so the old entrant's video does not keep running under the new selection.
                mediaPlayer.stop();
                player.setPlayStatus(false);

                userId=EName;   //参赛者ID
                setImmersiveStatusBar();
            }
        });
        netManager.setNetChangeListener(new NetManager.NetChangeListener() {
            @Override
            public void onWifi() {
                ToastUtils.show("wifi");
            }

            // When on mobile data and the user's isNetCheck setting is false, a video that is
            // playing is paused; if nothing is playing, nothing happens.
            @Override
            public void onMobile() {
                ToastUtils.show("mobile");
                if(!UserManager.getInstance().isNetCheck()){
                    if(currentPlayer!=null&&currentPlayer.isPlaying()){
                        currentPlayer.pauseForMobileNetwork();
                    }
                }
            }

            @Override
            public void onNoNetwork() {
                ToastUtils.show("nonono");
            }
        });

        player.setViewListener(new VideoControlView.ViewListener() {
            @Override
            public void onPlayClick(int position, SurfaceHolder surfaceHolder) {
                // Pauses whatever is playing and resets the previously active view, then marks the
                // inline player as current before it starts.
                if(player!=null){
                    if(mediaPlayer!=null){
                        mediaPlayer.pause();
                    }
                    if(currentPlayer!=null){
                        currentPlayer.resetView();
                    }

                    currentPlayer=player;
                    // If the surface already exists, playback starts at once on it; otherwise
                    // showSurface is called, and play happens later in onSurfaceCreated.
                    if(player.isSurfaceReady()){
                        LogUtil.print("kkkkkkkkkkkkk"+position);
                        if(mediaPlayer!=null){
                            mediaPlayer.play(position,surfaceHolder);
                        }

                    }else{
                        LogUtil.print("sssssssssssssss"+position);
                        player.showSurface();

                    }
                }
            }

            @Override
            public void onFullScreenClick(int position, String source) {
                // Entering full screen only reveals the overlay and its surface; playback moves to
                // it when that surface's onSurfaceCreated fires and plays with position -1.
                if(player!=null&&mediaPlayer!=null&&fullscreenPlayer!=null){
                    fullscreenPlayer.setVisibility(View.VISIBLE);
                    fullscreenPlayer.showSurface();
                    fullscreenPlayer.enterFullScreen();

                    fullscreenPlayer.applyControllerTag(currentPlayer.HIDETOPCONTROLLERTAG);
                    fullscreenPlayer.applyControllerTag(currentPlayer.HIDEBOTTOMCONTROLLERTAG);
                    // Mirrors the shared player's state, so a paused video shows the play button
                    // in full screen too.
                    fullscreenPlayer.setPlayStatus(!mediaPlayer.isPaused());
                    fullscreenPlayer.refreshController();
                }
            }

            @Override
            public void onSurfaceCreated(int position) {
                // Also the return path from full screen: the overlay's exit shows this surface,
                // and its creation restarts playback here and then hides the still-ready overlay.
                if(player!=null&&mediaPlayer!=null){
                    mediaPlayer.play(position,player.getSurfaceHolder());

                    if(fullscreenPlayer!=null&&fullscreenPlayer.isSurfaceReady()){
                        fullscreenPlayer.resetView();
                        fullscreenPlayer.setVisibility(View.GONE);

                    }
                }
            }

            @Override
            public void onSurfaceDestroyed(int position) {
            }
        });

        fullscreenPlayer.setViewListener(new VideoControlView.ViewListener() {
            @Override
            public void onPlayClick(int position, SurfaceHolder surfaceHolder) {

            }

            // Exiting full screen re-shows the current inline surface, and that view's
            // onSurfaceCreated then resumes playback and hides the overlay.
            @Override
            public void onFullScreenClick(int position, String source) {
                if(mediaPlayer!=null&&currentPlayer!=null){

                    currentPlayer.showSurface();
                    currentPlayer.applyControllerTag(currentPlayer.HIDETOPCONTROLLERTAG);
                    currentPlayer.applyControllerTag(currentPlayer.HIDEBOTTOMCONTROLLERTAG);
                    currentPlayer.setPlayStatus(!mediaPlayer.isPaused());
                }
            }

            @Override
            public void onSurfaceCreated(int position) {
                // The isShown check ignores a surface created while the overlay is hidden, so it
                // cannot take playback from the inline player.
                if(mediaPlayer!=null&&fullscreenPlayer!=null&&fullscreenPlayer.isShown()){

                    LogUtil.info("msg", "surfaceHolderCreated" + position);
                    // Position -1 makes every later playback callback for this session resolve to
                    // fullscreenPlayer through getVideoView.
                    mediaPlayer.play(-1, fullscreenPlayer.getSurfaceHolder());
                    if (currentPlayer != null) {
                        currentPlayer.resetView();
                    }
                }
            }

            @Override
            public void onSurfaceDestroyed(int position) {

            }
        });

        // Each callback resolves its view with getVideoView(position); for example, onStarted(-1)
        // updates fullscreenPlayer, while onStarted(0) updates the inline player.
        mediaPlayer.setPlayerListener(new VideoMediaPlayer.PlayerListener() {
            @Override
            public void onPrepared(int position, int width, int height, int duration) {
                // On prepare, the loading indicator and cover are hidden, the controls are shown
                // and auto-hide is started, and both progress bars are set to zero out of the
                // reported duration.
                VideoControlView videoControlView=getVideoView(position);
                if(videoControlView!=null){
                    videoControlView.hideLoading();
                    videoControlView.refreshController();
                    videoControlView.hideCover();
                    videoControlView.showController();
                    videoControlView.startHideControllerTimer();
                    videoControlView.updateProgress(0,duration);
                    videoControlView.updateSecondaryProgress(0,duration);
                }
            }

            @Override
            public void onPaused(int position) {
                VideoControlView videoControlView=getVideoView(position);
                if(videoControlView!=null){
                    videoControlView.setPlayStatus(false);
                }
            }

            @Override
            public void onStarted(int position) {
                VideoControlView videoControlView=getVideoView(position);
                if(videoControlView!=null){
                    videoControlView.setPlayStatus(true);
                }
            }

            // The play status is set to playing while buffering, so the button shows pause and the
            // loading indicator is visible.
            @Override
            public void onStartLoading(int position) {
                VideoControlView videoControlView=getVideoView(position);
                if(videoControlView!=null){
                    videoControlView.setPlayStatus(true);
                    videoControlView.showLoading();
                }
            }

            @Override
            public void onStopped(int position) {
                VideoControlView videoControlView=getVideoView(position);
                if(videoControlView!=null){
                    videoControlView.setPlayStatus(false);
                    videoControlView.hideLoading();
                }
            }

            @Override
            public void onShowController(int position) {
                VideoControlView videoControlView=getVideoView(position);
                if(videoControlView!=null){
                    videoControlView.showController();
                    videoControlView.startHideControllerTimer();
                }
            }

            @Override
            public void onHideController(int position) {
                VideoControlView videoControlView=getVideoView(position);
                if(videoControlView!=null){

                    videoControlView.applyControllerTag(videoControlView.HIDETOPCONTROLLERTAG);
                    videoControlView.applyControllerTag(videoControlView.HIDEBOTTOMCONTROLLERTAG);
                }

            }

            // On completion, both control bars are hidden and the replay affordance is shown with
            // the play status cleared.
            @Override
            public void onCompletion(int position) {
                VideoControlView videoControlView=getVideoView(position);
                if(videoControlView!=null){
                    videoControlView.applyControllerTag(videoControlView.HIDETOPCONTROLLERTAG);
                    videoControlView.applyControllerTag(videoControlView.HIDEBOTTOMCONTROLLERTAG);
                    videoControlView.setPlayStatus(false);
                    videoControlView.showReplay();
                }
            }

            @Override
            public void onMessage(int position, String message) {

            }

            @Override
            public void onProgress(int position, int current, int total) {
                VideoControlView videoControlView=getVideoView(position);
                if(videoControlView!=null){
                    videoControlView.hideLoading();
                    videoControlView.updateProgress(current,total);
                }
            }

            @Override
            public void onSecondaryProgress(int position, int current, int total) {
                VideoControlView videoControlView=getVideoView(position);
                if(videoControlView!=null){
                    videoControlView.hideLoading();
                    videoControlView.updateSecondaryProgress(current,total);
                }
            }

            @Override
            public void onInfo(int position, int what, int extra) {

            }

            // Position is the third argument here, unlike the other callbacks where it comes
            // first.
            @Override
            public void onError(int what, int extra, int position, long savedProgress) {
                VideoControlView videoControlView=getVideoView(position);
                if(videoControlView!=null){
                    videoControlView.setPlayStatus(false);
                    videoControlView.showError();
                }
            }

        });
    }

    @Override
    public void initData2() {
        setImmersiveStatusBar();
    }

    private void setImmersiveStatusBar(){

    }

    /**
     * Maps a playback position to its view: -1 gives fullscreenPlayer, and every other value,
     * including 0 or any adapter index, gives the inline player.
     */
    public VideoControlView getVideoView(int position){
        LogUtil.debug("ollll","po="+position);
        switch (position){
            case -1:
                return fullscreenPlayer;
            default:
                return player;

        }
    }
    @Override
    public void onClick(View view) {
        // Taps arriving within 500 ms of the previous one are dropped, so a double tap cannot exit
        // twice or open two share dialogs.
        if(!ClickUtil.isFastClick(500)){
            if(view==leftIcon){
                // Back first leaves full screen when the overlay is visible; only a back press
                // from the inline layout closes the page.
                if(fullscreenPlayer!=null&&fullscreenPlayer.isShown()){
                    fullscreenPlayer.exitFullScreen();
                }else {
                    exitPage();
                }
            }else if(view==rightIcon){
                // The share icon does nothing until shareTitle holds text.
                if(!TextUtils.isEmpty(shareTitle)) {
                    showShareDialog();
                }
            }
        }
    }

    private void showShareDialog() {
        ShareDialog dialog = new ShareDialog(activity);
        dialog.setOnShareTypeClickListener(new ShareDialog.OnShareTypeClickListener() {
            @Override
            public void onShareTypeClick(String typeStr) {
                // Debounces each share-target tap with the same 500 ms window before handing the
                // share fields to Navigator.share.
                if (!ClickUtil.isFastClick(500)) {
                    Navigator.share(activity, typeStr, shareTitle, shareDesc, shareLink, shareImage, 0);
                }
            }
        });
        dialog.show();
    }

    //实体按键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
        // The hardware back key follows the same rule as the title-bar back icon and is always
        // consumed by returning true.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            if(fullscreenPlayer!=null&&fullscreenPlayer.isShown()){
                fullscreenPlayer.exitFullScreen();
            }else {
                exitPage();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    //退出当前界面
    private void exitPage(){
        // The player and network manager are released before finish, so playback ends before the
        // window closes.
        releasePlayer();
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(netManager!=null){
            netManager.register();
        }
    }

    /**
     * Pausing on background and unregistering the network listener pairs with the register in
     * onResume; the null check matters because releasePlayer sets mediaPlayer to null.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if(mediaPlayer!=null){
            mediaPlayer.pause();
        }
        if(netManager!=null){
            netManager.unregister();
        }
    }

    @Override
    protected void onDestroy() {
        if(mediaPlayer!=null){
            releasePlayer();
        }
        super.onDestroy();
    }

    /**
     * Setting mediaPlayer to null after release makes later null-guarded calls, such as the pause
     * in onPause and the click handlers, skip the released player.
     */
    private void releasePlayer(){
        if(mediaPlayer!=null){
            mediaPlayer.release();
        }
        mediaPlayer=null;
        if(netManager!=null){
            netManager.release();
        }
    }
}
