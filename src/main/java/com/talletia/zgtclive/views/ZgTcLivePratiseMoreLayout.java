/*
 * Builds a live room screen from stacked child views and runs a background file downloader. init
 * adds children in z-order and wires their callbacks; bindListeners routes numbered ImSender view
 * events to LiveManager2, LiveDataManager and dialogs. Downloads queue newest-first in
 * downloadQueue with caller tags in downloadNames, and one worker thread takes the head, reports
 * progress to the registered NetDirCallback and the open net-disk dialog, then drops the entry
 * unless preempted. Student list changes go to the player in director mode and to
 * praiseStudentLayout otherwise; adds, removes and full loads also update the hand-up and mic
 * state on both bottom bars.
 */
package com.talletia.zgtclive.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.player.callback.EventHandler;
import app.display.FileDownloadUtil;
import app.display.FileUtil;
import app.display.LayoutUtils;
import app.display.TrackingCallback;
import app.live.share.LiveShareHelper;

import com.dorlelor.R;
import com.dorlelor.base.AppConfig;
import com.dorlelor.utils.ClickUtils;
import com.dorlelor.utils.log.LogUtils2;
import com.dorlelor.views.view_dialog.CommonDialog;
import com.telrano.module_im.chat.IMManager;
import com.valtarex.image.ImageLoader2;
import com.valtarex.UserSession;
import app.display.PrefsHelper;
import com.valtarex.views.net_dir.NetDirCallback;
import com.valtarex.views.net_dir.NetDirListItemModel;
import com.valtarex.views.net_dir.NetDirTitleModel;
import com.valtarex.views.viewd.OptionDialog;
import com.talletia.zgtclive.views.RecordDialog;
import com.zalrabex.bl.log.Logger;
import com.zalrabex.billing.utils.ToastUtil;
import com.talletia.zgtclive.OnActionListener;
import com.talletia.zgtclive.api.PdfConverter;
import com.talletia.zgtclive.api.ReportHelper;
import com.talletia.zgtclive.state.AppFlags;
import com.talletia.zgtclive.manager.ImSender;
import com.talletia.zgtclive.manager.LiveEventListener;
import com.talletia.zgtclive.room.LiveDataManager;
import com.talletia.zgtclive.manager.LiveManager2;
import com.talletia.zgtclive.models.FileNetZoneModel;
import com.talletia.zgtclive.models.JPLivePraStuModel;
import com.talletia.zgtclive.models.WDMLiveRoomInfoModel;
import com.talletia.zgtclive.models.ZgTcExpressionListBean;
import com.talletia.zgtclive.models.ZgTcNewGiftListBean;
import com.talletia.zgtclive.note.LiveRhythmLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Most of the views it fills in, among them videoLiveLayout, commentShopLayout,
 * vCommentShopLayout, imageLayout, imageView and the gift and input layers, are fields inherited
 * from ZgTcLiveRootLayout, as are liveType, viewWidth and viewHeight; the fields below add the
 * extra overlays, dialogs, page lists and download state.
 */
public class ZgTcLivePratiseMoreLayout extends ZgTcLiveRootLayout {

    private final String logTag = ZgTcLivePratiseMoreLayout.class.getSimpleName();
    /**
     * Created on the first showPraiseDialog call and reused afterwards with a fresh role; release
     * dismisses it and sets it to null, so the next call builds a new one.
     */
    private RecordDialog praiseMoreDialog;
    private LivePreUserPopup stuHandDialog;
    /**
     * Shared by showAckListDialog, showTaskDialog and showKickLiveDialog: each dismisses and
     * replaces whatever is held here, so at most one of these tip dialogs from this layout is on
     * screen.
     */
    private CommonDialog tipDialog;
    public NetDiskPickDialog netZoneDialog;
    public LiveRhythmLayout rhythmLayout;
    public JPLivePraStudentLayout praiseStudentLayout;
    public DZControlLayout dzControl;
    public ZgTcDirectorLayout player;
    private LiveTutorListLayout tutorListLayout;
    private ZgTcFloatCueLayout floatCueLayout;
    private SparringFloatCueLayout sparringCueLayout;
    /**
     * Stored by reference through setMusicList and passed whole, with the chosen index, to
     * musicControlLayout.showPlaylist when the net-disk dialog reports action "3".
     */
    List<NetDirListItemModel.DataListBean> musicList;
    /**
     * Image pages behind getPicUrl, getPageSize and setCurPagePosition; getPicUrl and getPageSize
     * treat null as empty (returning "" and 0), while setCurPagePosition needs the list set.
     */
    List<FileNetZoneModel> picList;
    /**
     * Last page index accepted by setCurPagePosition; updateImageLayoutState reapplies it when the
     * image toolbars are shown or hidden, so the viewer stays on the same page.
     */
    private int curPagePosition = 0;
    private NetDirTitleModel netDirTitle;
    /**
     * Processed URL whose progress goes to downloadListener. The two are set together by
     * prepareAudioPlayback and cleared together (to "" and null) when that URL finishes, is
     * removed, or queryDownloadState already reports 1. Only one caller is tracked: a later
     * prepareAudioPlayback replaces the earlier listener, which then gets no further callbacks.
     */
    private String currentDownloadUrl;
    private NetDirCallback downloadListener;
    /**
     * Set true by the worker before each startDownload and cleared only by the preemption branch
     * in computeInterval; afterwards the worker removes the queue entry only while it is still
     * true, so a preempted path stays queued.
     */
    boolean downloadActive;
    /**
     * The one thread allowed to run downloadRunnable's loop. Replacing or nulling it makes an
     * older worker leave its loop at the next check; volatile so that check sees writes made on
     * other threads.
     */
    private volatile Thread downloadThread;
    /**
     * Set by startDownloadThread and cleared by stopDownloads; the worker loop runs only while it
     * is true.
     */
    private volatile boolean downloading;
    /**
     * While true, refreshStuListData ignores single updates. pauseListUpdates sets it before a
     * full reload and setStuList clears it once the full list is applied, so single updates
     * arriving in between are dropped rather than applied to a list about to be replaced.
     */
    private boolean listUpdatePaused;
    /**
     * Maps a processed URL to the caller's tag, which is echoed back in progress callbacks. An
     * entry's presence also means the download is still wanted: computeInterval cancels with -3
     * once the key is gone.
     */
    ConcurrentHashMap<String, String> downloadNames = new ConcurrentHashMap<>();
    /**
     * Pending processed URLs, newest at index 0 because enqueueDownload inserts at the front, so
     * the latest request is fetched first. Wrapped with Collections.synchronizedList because the
     * UI side and the worker thread both change it.
     */
    List<String> downloadQueue = Collections.synchronizedList(new ArrayList<>());

    public ZgTcLivePratiseMoreLayout(Context context) {
        super(context);
    }

    public ZgTcLivePratiseMoreLayout(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Reuses or starts a local copy of a file. With imageType 2 the URL goes through getCachedUrl
     * first; the local name is the URL's hash code as a decimal string, so "a" maps to "97" in
     * DTCache/zgtc. When the file is ready the callback gets (1, local path, 100) at once and
     * nothing is queued; otherwise this caller becomes the tracked listener, gets (2, tag, 1) as a
     * starting progress value and the URL is queued at the head.
     */
    public void prepareAudioPlayback(int imageType, String imageUrl, String tag, NetDirCallback imgCallback) {
        String cacheRealUrl = imageType == 2 ? getCachedUrl(imageUrl) : imageUrl;

        String folder = "DTCache/zgtc";
        String name = "" + cacheRealUrl.hashCode();
        String localPath = FileDownloadUtil.getFilePath(name, folder, false, null);

        LogUtils2.log("我判断的音频数据" + localPath + "原地址" + cacheRealUrl);

        // Only result 1 counts as ready; every other state, error values included, takes the
        // download path.
        int checkState = FileDownloadUtil.queryDownloadState(localPath,cacheRealUrl);

        if (checkState == 1) {
            currentDownloadUrl = "";
            downloadListener = null;
            if (imgCallback != null) {
                imgCallback.onResult(1, localPath, 100);
            }
        } else {
            currentDownloadUrl = cacheRealUrl;
            downloadListener = imgCallback;
            int percent = 1;
            if (imgCallback != null) {
                imgCallback.onResult(2, tag, percent);
            }
            // enqueueDownload recomputes the processed URL from the same imageType and raw URL,
            // giving the value stored in currentDownloadUrl, so worker callbacks for this file
            // reach the listener.
            enqueueDownload(imageType, imageUrl, tag);
        }
    }

    /**
     * Puts the processed URL at the head of the queue and records its tag. A URL already queued
     * gets a second entry at the front and its tag is overwritten; List.remove later drops one
     * occurrence at a time. Exceptions are printed and swallowed.
     */
    public void enqueueDownload(int imageType, String imageUrl, String tag) {
        try {
            String processedUrl = imageType == 2 ? getCachedUrl(imageUrl) : imageUrl;
            // Index 0 is what peekDownload returns, so inserting here preempts whatever the worker
            // is fetching: its computeInterval sees a different head and returns -3.
            downloadQueue.add(0, processedUrl);
            downloadNames.put(processedUrl, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Calls updateControls on the bottom bar for the current orientation: commentShopLayout in landscape,
     * vCommentShopLayout otherwise.
     */
    public void hideCommentMenu() {
        if (AppFlags.isFullScreen) {
            commentShopLayout.btmControlLayout.updateControls();
        } else {
            vCommentShopLayout.btmControlLayout.updateControls();
        }
    }

    /**
     * Counterpart of hideCommentMenu: chooses the bar by AppFlags.isFullScreen in the same way but
     * calls hideMoreLayout on it.
     */
    public void showCommentMenu() {
        if (AppFlags.isFullScreen) {
            commentShopLayout.btmControlLayout.hideMoreLayout();
        } else {
            vCommentShopLayout.btmControlLayout.hideMoreLayout();
        }
    }

    /**
     * Children are added in drawing order, so each view added later sits above the ones before it.
     */
    @Override
    public void init(Context ctx) {
        context = ctx;
        spacerView = new View(ctx);
        spacerView.setLayoutParams(new FrameLayout.LayoutParams(0, 0));
        addView(spacerView);
        videoLiveLayout = new VideoLiveLayout(ctx);
        videoLiveLayout.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(videoLiveLayout);
        // the live's cover over the host's preview until the push starts (LiveManager2.startToPractise)
        coverLayout = new ZgTcLiveCoverLayout(ctx);
        addView(coverLayout, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        imageView = new ZgTcImageView(ctx);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(imageView);
        // The music controls are handed videoLiveLayout, so videoLiveLayout has to be created first.
        musicControlLayout = new LiveMusicControlLayout(ctx, videoLiveLayout);
        musicControlLayout.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(musicControlLayout);
        musicControlLayout.setVisibility(GONE);
        // Status 1 from the music controls brings back the comment panel and the bottom menu and
        // re-evaluates the control layer for the current liveType; other statuses are ignored.
        musicControlLayout.setListener(new NetDirCallback() {
            @Override
            public void onResult(int status, String value, Object extra) {
                if (status == 1) {
                    commentShopLayout.showPanel();
                    if (commentShopLayout != null) {
                        commentShopLayout.btmControlLayout.setSigeHideMenu(false);
                    }
                    dzControl.refreshVisibility(liveType);
                }
            }
        });
        dzControl = new DZControlLayout(ctx);
        dzControl.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(dzControl);
        // Visibility is worked out from the liveType known at this point; parseNetDirTitle and the
        // callbacks here call refreshVisibility again when state changes.
        dzControl.refreshVisibility(liveType);
        // Each tap saves the room id through dzControl and builds a new NetDiskPickDialog,
        // replacing the netZoneDialog reference that the download worker checks when it reports
        // progress.
        dzControl.getIvNetZone().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dzControl.saveRoomIdAndRefresh();
                netZoneDialog = new NetDiskPickDialog(ctx);
                netZoneDialog.setCallback(new OnActionListener() {
                    @Override
                    public boolean onAction(String action, int index, Object extra) {
                        // Action "1" reloads the directory described by netDirTitle; in this class
                        // the net-zone button is enabled only after parseNetDirTitle has parsed a
                        // non-null title.
                        if (ClickUtils.isEqual("1", action)) {
                            netZoneDialog.loadNetDir(netDirTitle.getPid(), netDirTitle.getName(),
                                    netDirTitle.getCloudType());
                        } else if (ClickUtils.isEqual("2", action)) {
                            setNeedNoMove(true);
                            netZoneDialog.closeDialog();
                            dzControl.hideNetZone();
                            player.setShowNetZone(true);
                            if (videoLiveLayout.getScreenViewSize() <= 1) {
                                if (commentShopLayout != null) {
                                    commentShopLayout.btmControlLayout.setSigeHideMenu(true);
                                }
                                imageLayout.show(index, true);
                            } else {
                                if (commentShopLayout != null) {
                                    commentShopLayout.btmControlLayout.setSigeHideMenu(false);
                                }
                                imageLayout.show(index, false);
                                imageLayout.updateLivePage(index);
                            }
                        } else if (ClickUtils.isEqual("6", action)) {
                            netZoneDialog.closeDialog();
                            dzControl.hideNetZone();
                            player.setShowNetZone(true);
                            if (videoLiveLayout.getScreenViewSize() <= 1) {
                                if (commentShopLayout != null) {
                                    commentShopLayout.btmControlLayout.setSigeHideMenu(true);
                                }
                                imageLayout.show(index, true);
                            } else {
                                if (commentShopLayout != null) {
                                    commentShopLayout.btmControlLayout.setSigeHideMenu(false);
                                }
                                imageLayout.show(index, false);
                                imageLayout.updateLivePage(index);
                            }
                        } else if (ClickUtils.isEqual("3", action)) {
                            netZoneDialog.closeDialog();
                            dzControl.hideNetZone();
                            musicControlLayout.showPlaylist(musicList, index);
                        }
                        return false;
                    }
                });
                netZoneDialog.showWithAnimation();
            }
        });
        bgLayout = new ZgTcLiveBgLayout(ctx);
        bgLayout.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(bgLayout);
        userLayout = new ZgTcLiveUserLayout(ctx);
        userLayout.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(userLayout);
        commentShopLayout = new ZgTcLiveCmmtAndShopLayout(ctx);
        commentShopLayout.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(commentShopLayout);
        giftAnimView = new ZgTcLiveGiftAnimBigView(ctx);
        giftAnimView.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(giftAnimView);
        giftListLayout = new ZgTcLiveGiftListLayout(ctx);
        giftListLayout.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(giftListLayout);
        giftListLayout.setVisibility(GONE);
        expressionLayout = new ZgTcLiveExpressionListLayout(ctx);
        expressionLayout.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(expressionLayout);
        expressionLayout.setVisibility(GONE);
        editTextLayout = new ZgTcEditTextLayout(ctx);
        editTextLayout.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(editTextLayout);
        editTextLayout.setVisibility(GONE);
        LogUtils2.debug("config 初始化" + liveType);
        // The warning bar uses the close-button height, and its text is half that height in raw pixels.
        int dimensionPixelSize = ctx.getResources().getDimensionPixelSize(com.talletia.zgtclive.R.dimen.zgtc_dimen_iv_close_h);
        netTipText = new TextView(ctx);
        netTipText.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, dimensionPixelSize));
        netTipText.setText("主播 你现在的网络情况较差~");
        netTipText.setGravity(Gravity.CENTER);
        netTipText.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimensionPixelSize / 2);
        netTipText.setBackgroundColor(-1030072);
        netTipText.setTextColor(-1);
        addView(netTipText);
        netTipText.setVisibility(GONE);
        startLiveLayout = new ZgTcStartLiveLayout(ctx);
        startLiveLayout.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(startLiveLayout);
        startLiveLayout.setVisibility(GONE);
        // imageLayout draws pages into imageView, so imageView has to exist before it.
        imageLayout = new ZgTcImageLayout(ctx, imageView);
        imageLayout.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(imageLayout);
        imageLayout.initLayout();
        // imageLayout reports codes: -1 restores the comment panel, bottom menu and control layer,
        // allows movement again and tells the player the net zone is closed; 2 hides the panel and
        // controls; 3 shows them again. Both 2 and 3 keep setNeedNoMove(true), and other codes do
        // nothing.
        imageLayout.setCommonCallback(new EventHandler() {
            @Override
            public boolean onEvent(String action, int code, Object extra) {
                if (code == -1) {
                    commentShopLayout.showPanel();
                    if (commentShopLayout != null) {
                        commentShopLayout.btmControlLayout.setSigeHideMenu(false);
                    }
                    dzControl.refreshVisibility(liveType);
                    setNeedNoMove(false);
                    if (player != null) {
                        player.setShowNetZone(false);
                    }
                }
                if (code == 2) {
                    setNeedNoMove(true);
                    commentShopLayout.hidePanel();
                    dzControl.hide();
                } else if (code == 3) {
                    setNeedNoMove(true);
                    commentShopLayout.showPanel();
                    dzControl.refreshVisibility(liveType);
                }
                return false;
            }
        });
        // Runs after imageLayout and imageView both exist.
        videoLiveLayout.bindImageViews(imageLayout, imageView);
        // Added after imageLayout, so the director layout draws above the image viewer and every
        // earlier child.
        player = new ZgTcDirectorLayout(ctx);
        player.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(player);
        player.init();
        player.setCallBack(new EventHandler() {
            @Override
            public boolean onEvent(String action, int code, Object extra) {
                // Code 1 copies the player's screen list and current view into videoLiveLayout.
                if (code == 1) {
                    videoLiveLayout.setScreenList(player.selectedBeans);
                    videoLiveLayout.setCurrentView(player.selectedStreams.isEmpty() ? "" : player.selectedStreams.get(0));
                }
                return false;
            }
        });
        dzControl.getIvButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                refreshScreenList();
            }
        });
        // From here on each overlay is added hidden, above the player and all earlier children,
        // and is shown later by its own event handler or by updateLayout.
        rhythmLayout = new LiveRhythmLayout(ctx);
        rhythmLayout.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(rhythmLayout);
        rhythmLayout.setVisibility(GONE);
        endLayout = new ZgTcLiveEndLayout(ctx);
        endLayout.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(endLayout);
        endLayout.setVisibility(GONE);
        emptyLayout = new RelativeLayout(ctx);
        emptyLayout.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(emptyLayout);
        praiseStudentLayout = new JPLivePraStudentLayout(ctx);
        praiseStudentLayout.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(praiseStudentLayout);
        praiseStudentLayout.setVisibility(GONE);
        tutorListLayout = new LiveTutorListLayout(ctx);
        tutorListLayout.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(tutorListLayout);
        tutorListLayout.setVisibility(GONE);
        sparringCueLayout = new SparringFloatCueLayout(ctx);
        sparringCueLayout.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(sparringCueLayout);
        sparringCueLayout.setVisibility(GONE);
        floatCueLayout = new ZgTcFloatCueLayout(ctx);
        floatCueLayout.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(floatCueLayout);
        floatCueLayout.setVisibility(GONE);
        LiveManager2.getInstance().allowSecure = false;
        Logger.logWithTag("allow", "ZgTcLivePratiseMoreLayout  isAllowSecure:" + LiveManager2.getInstance().allowSecure);
        // bindListeners reaches giftListLayout, expressionLayout, editTextLayout and the bottom
        // bars, so it has to run after all of them are created.
        bindListeners();
        setOnTouchListener(this);
        // Runs last, once commentShopLayout, floatCueLayout and sparringCueLayout all exist.
        updateLayout(false);
    }

    @Override
    public void bindListeners() {
        // Gift taps go straight to LiveManager2 with the gift, its position and the running combo
        // count.
        giftListLayout.setOnViewClickListener((t, position, curTotalComboNum) ->
                LiveManager2.getInstance().sendGiftMsg(t,position,curTotalComboNum));
        ((Activity) context).getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int i) {
                LogUtils2.tagLog("ZgTcLivePratiseMoreLayout", "onSystemUiVisibilityChange" + i);
            }
        });

        orientationListener = new ZgTcLiveRootLayout.OrientationListener(context);

        // Every UI event arrives here as a numeric viewFlag plus an optional string and Bundle;
        // one if-else chain dispatches them, and flags with no branch, 3117 and 4101 included, do
        // nothing.
        ImSender.getInstance().setViewEventListener(new LiveEventListener() {
            @Override
            public void onViewEvent(int viewFlag, String value, Bundle extraInfo) {
                // One try wraps the whole dispatch, so an exception in any branch is printed, the
                // rest of that branch is skipped and the listener keeps receiving later events.
                try {
                    LogUtils2.tagLog("ZgTcLivePratiseMoreLayout", "onViewEvent" + viewFlag);
                    // 3111 initialises the gift list only while AppFlags.giftListInited is false,
                    // setting the flag first so it happens once, then refetches the gift list
                    // whenever its data is null or empty.
                    if (viewFlag == 3111) {
                        LogUtils2.tagLog("tag", "礼物按钮被点击" + giftListLayout.isShown() + "  " + AppFlags.giftListInited);
                        LogUtils2.tagLog("tag", "zgTcLiveGiftListLayout:" + giftListLayout.hashCode());
                        if (!AppFlags.giftListInited) {
                            AppFlags.giftListInited = true;
                            giftListLayout.initList();
                        }
                        if (giftListLayout != null) {
                            if (giftListLayout.getGiftListData() == null) {
                                LiveDataManager.getInstance().fetchGiftList(true);
                            } else if (giftListLayout.getGiftListData() != null && giftListLayout.getGiftListData().size() <= 0) {
                                LiveDataManager.getInstance().fetchGiftList(true);
                            }
                        }
                    } else if (viewFlag == 4115) {
                        // 4115 applies the expression layout parameters once, guarded by
                        // AppFlags.expressionListInited in the same way.
                        if (!AppFlags.expressionListInited) {
                            AppFlags.expressionListInited = true;
                            expressionLayout.updateLayoutParams();
                        }
                    } else if (viewFlag == 3115) {
                        // 3115 for a logged-in user runs dealClose, scrolls the comment list to
                        // its last item (count minus one, so 12 comments end at index 11) and
                        // opens the input box; a logged-out user gets LiveShareHelper's close
                        // action instead.
                        LiveDataManager.getInstance();
                        if (LiveDataManager.isLoggedIn()) {
                            LiveManager2.getInstance().dealClose();
                            if (commentShopLayout.recyclerView != null && commentShopLayout.cmmtAdapter != null && commentShopLayout.cmmtAdapter.getItemCount() > 0) {
                                commentShopLayout.recyclerView.scrollToPosition(commentShopLayout.cmmtAdapter.getItemCount() - 1);
                            }
                            editTextLayout.showInput();
                        } else {
                            LiveShareHelper.onActionClose(context);
                        }
                    } else if (viewFlag == 3138) {
                        // Toggles mute locally and sends the new value to the server. liveType 0
                        // checks commentShopLayout's bar and 1 checks vCommentShopLayout'. Any other value does
                        // nothing.
                        if (liveType == 0) {
                            if (commentShopLayout.btmControlLayout != null && commentShopLayout.btmControlLayout.commentToggle != null) {
                                boolean status = LiveManager2.getInstance().isAutoMute();
                                LiveManager2.getInstance().setAutoMute(!status);
                                LiveDataManager.getInstance().setCommentOn(!status);
                            }
                        } else if (liveType == 1) {
                            if (vCommentShopLayout.btmControlLayout != null && vCommentShopLayout.btmControlLayout.commentToggle != null) {
                                boolean status = LiveManager2.getInstance().isAutoMute();
                                LiveManager2.getInstance().setAutoMute(!status);
                                LiveDataManager.getInstance().setCommentOn(!status);
                            }
                        }
                    } else if (viewFlag == 3139) {
                        // 3139 shows the ErrorMsg from extraInfo when present and flips auto-mute
                        // again, with the same liveType bar checks as 3138. Unlike 3138 it sends
                        // nothing to the server, so a 3139 that follows a 3138 puts the local
                        // value back.
                        if (liveType == 0) {
                            if (commentShopLayout.btmControlLayout != null && commentShopLayout.btmControlLayout.commentToggle != null) {
                                if (extraInfo != null) {
                                    String  error = extraInfo.getString("ErrorMsg");
                                    ToastUtil.show(error);
                                }
                                boolean status = LiveManager2.getInstance().isAutoMute();
                                LiveManager2.getInstance().setAutoMute(!status);
                            }
                        } else if (liveType == 1) {
                            if (vCommentShopLayout.btmControlLayout != null && vCommentShopLayout.btmControlLayout.commentToggle != null) {
                                if (extraInfo != null) {
                                    String  error = extraInfo.getString("ErrorMsg");
                                    ToastUtil.show(error);
                                }
                                boolean status = LiveManager2.getInstance().isAutoMute();
                                LiveManager2.getInstance().setAutoMute(!status);
                            }
                        }
                    } else if (viewFlag == 3116) {
                        // 3116 hides the input box and submits the text in value as a comment.
                        editTextLayout.hideInput(true);
                        LiveDataManager.getInstance().submitComment(value);
                    } else if (viewFlag != 3117) {
                        // 3126 opens the actionUrl from extraInfo through LiveShareHelper; without
                        // a Bundle nothing happens.
                        if (viewFlag == 3126) {
                            if(extraInfo != null){
                                String actionUrl = extraInfo.getString("actionUrl");
                                LiveShareHelper.onActionText(context,actionUrl);
                            }
                        } else if (viewFlag == 3118) {
                            // 3118 and 3137 run release to close this layout's dialogs and
                            // overlays before exitSystemBack(true); 3122 and 3131 call
                            // exitSystemBack and 3140 calls dealClose without release.
                            LogUtils2.tagLog("tag", "关闭按钮监听  dealClose");
                            release();
                            LiveManager2.getInstance().exitSystemBack(true);
                        } else if (viewFlag == 3137) {
                            LogUtils2.tagLog("tag", "返回直播回放  dealClose");
                            release();
                            LiveManager2.getInstance().exitSystemBack(true);
                        } else if (viewFlag == 3122) {
                            LiveManager2.getInstance().exitSystemBack(true);
                        } else if (viewFlag == 3140) {
                            LiveManager2.getInstance().dealClose();
                        } else if (viewFlag == 3120) {
                            // 3120 sends the gift bean stored under gift_key; a missing isCanCarom
                            // reads as false, as for any absent Bundle boolean.
                            if (extraInfo != null) {
                                ZgTcNewGiftListBean.DataBean giftVo = (ZgTcNewGiftListBean.DataBean) extraInfo.getSerializable("gift_key");
                                boolean b = extraInfo.getBoolean("isCanCarom");
                                giftListLayout.sendGift(b,giftVo);
                            }
                        } else if (viewFlag == 3142) {
                            // 3142 sends an expression as an ordinary comment whose text is the
                            // coding and the URL joined by a hyphen: coding "e01" with URL "u" is
                            // submitted as "e01-u".
                            ZgTcExpressionListBean.DataBean expressionVo = (ZgTcExpressionListBean.DataBean) extraInfo.getSerializable("exp_key");
                            String coding = expressionVo.getCoding();
                            String url = expressionVo.getUrl();
                            LiveDataManager.getInstance().submitComment(coding + "-" + url);
                        } else if (viewFlag == 3156) {
                            // 3156 reads keys p and d, each 0 when absent, and passes them to
                            // updateProgress as position and combo count; 3157 seeks with p in the
                            // same way.
                            if (extraInfo != null) {
                                int position = extraInfo.getInt("p");
                                int currentComboNum = extraInfo.getInt("d");
                                updateProgress(position, currentComboNum);
                            }
                        } else if (viewFlag == 3157) {
                            if (extraInfo != null) {
                                LiveManager2.getInstance().onSeekComplete(extraInfo.getInt("p"));
                            }
                        } else if (viewFlag == 3160) {
                            // 3160: only the value "start" turns on-demand playback on; any other
                            // value turns it off.
                            if(ClickUtils.isEqual(value, "start")){
                                setPlayDemandStatus(true);
                            }else{
                                setPlayDemandStatus(false);
                            }
                        } else if (viewFlag == 3158) {
                            LiveManager2.getInstance().getTrackPlayer().retryPlay();
                        } else if (viewFlag == 3125) {
                            // 3125 and 3141 ignore taps that isFastClick(500) flags as too quick.
                            // For share, a logged-out user gets the close action instead, and a
                            // missing room model shares nothing.
                            if (!ClickUtils.isFastClick(500)) {
                                LiveDataManager.getInstance();
                                if (!LiveDataManager.isLoggedIn()) {
                                    LiveShareHelper.onActionClose(context);
                                } else {
                                    WDMLiveRoomInfoModel.DataBean mLiveRoomInfoModel = LiveManager2.getInstance().getRoomData();
                                    if (mLiveRoomInfoModel != null) {
                                        LiveShareHelper.shareLive(context, mLiveRoomInfoModel.getShare_pic(), mLiveRoomInfoModel.getShare_title(),
                                                mLiveRoomInfoModel.getShare_subtitle(), mLiveRoomInfoModel.getShare_url(), liveType + "");
                                    }
                                }
                            }
                        } else if (viewFlag == 3141) {
                            if (!ClickUtils.isFastClick(500)) {
                                finishLesson();
                            }
                        } else if (viewFlag == 3132) {
                            // 3132 starts the live, hides the start screen and then passes 3132 on
                            // to LiveManager2, in that order.
                            startLive();
                            startLiveLayout.setVisibility(GONE);
                            LiveManager2.getInstance().sendEmptyMessage(3132);
                        } else if (viewFlag == 3131) {
                            LiveManager2.getInstance().exitSystemBack(true);
                        } else if (viewFlag == 101206) {
                            // 101206 shows value as a toast, empty text when value is null or
                            // empty, and turns comments off.
                            ToastUtil.show(TextUtils.isEmpty(value) ? "" : value);
                            LiveManager2.getInstance().setCommentEnabled(false);
                        } else if (viewFlag == 3129) {
                            // 3129 hides the network warning only for value "h", but forwards
                            // every value to LiveManager2 as message 3129.
                            if (ClickUtils.isEqual(value, "h")) {
                                hideNetTip();
                            }
                            LiveManager2.getInstance().sendMessage(3129,value);
                        } else if (viewFlag == 3134) {
                            // 3134 sets the report source to 0 before opening a user dialog for
                            // playerId; the dialog is kept in userInfoDialog so 3135 can close it.
                            if(extraInfo != null){
                                ReportHelper.setSource(0);
                                String uId = extraInfo.getString("playerId");
                                userInfoDialog = new UserInfoDialog(context,uId);
                                userInfoDialog.showDialog();
                            }
                        } else if (viewFlag == 3135) {
                            // 3135 passes userId to LiveShareHelper and then closes the user
                            // dialog if it is still showing.
                            if(extraInfo != null){
                                String extraKey = extraInfo.getString("userId");
                                LiveShareHelper.onActionNamed(context,extraKey);
                                if(userInfoDialog != null && userInfoDialog.isShowing()){
                                    userInfoDialog.closeDialog();
                                }
                            }
                        } else if (viewFlag == 4100) {
                            // 4100 prepares the root layout from LiveManager2, not necessarily
                            // this instance, for a fresh list: a ZgTcLivePratiseRootLayout begins
                            // its update and shows praiseStudentLayout's list, while this class
                            // pauses single updates and shows the director screen list or the
                            // student list. Other root types skip both. The full user list is then
                            // fetched whenever praiseStudentLayout exists, and setStuList later
                            // lifts the pause.
                            if(praiseStudentLayout != null){
                                ZgTcLiveRootLayout parent = LiveManager2.getInstance().getRootLayout();
                                if(parent instanceof ZgTcLivePratiseRootLayout){
                                    ((ZgTcLivePratiseRootLayout)parent).beginStuListUpdate();
                                    praiseStudentLayout.showList();
                                }else if(parent instanceof ZgTcLivePratiseMoreLayout){
                                    ((ZgTcLivePratiseMoreLayout)parent).pauseListUpdates();
                                    if(LiveManager2.getInstance().isDirectorMode()){
                                        ((ZgTcLivePratiseMoreLayout)parent).refreshScreenList();
                                    }else{
                                        praiseStudentLayout.showList();
                                    }
                                }
                                LiveDataManager.getInstance().fetchLiveUsers();
                            }
                        } else if (viewFlag == 4103) {
                            // 4103 parses value as a screen index: a positive index ends the link
                            // mic on that screen, so "2" calls endLinkMic(2), while 0 or a
                            // negative number requests a new link mic.
                            int screenIndex = ClickUtils.parseInt(value);
                            LogUtils2.log("p=" + screenIndex + "extra" + value);
                            if(screenIndex > 0) {
                                LiveDataManager.getInstance().endLinkMic(screenIndex);
                            }else{
                                LiveDataManager.getInstance().requestLinkMic();
                            }
                        } else if (viewFlag != 4101) {
                            // 4102 calls toggleWheat with the signed-in user's id and true.
                            if (viewFlag == 4102) {
                                LiveDataManager.getInstance().toggleWheat(UserSession.getInstance().getUserId(), true);
                            } else if (viewFlag == 4104) {
                                // 4104 with value "stu" only logs; any other value turns the menu
                                // state off on both bottom bars. stopStudentLink runs in both
                                // cases.
                                if(ClickUtils.isEqual("stu",value)) {
                                    LogUtils2.log("连麦时的翻转");
                                }else{
                                    if (commentShopLayout != null) {
                                        commentShopLayout.btmControlLayout.setMenuStatus(false);
                                    }
                                    if(vCommentShopLayout != null){
                                        vCommentShopLayout.btmControlLayout.setMenuStatus(false);
                                    }
                                }
                                LiveManager2.getInstance().stopStudentLink();
                            } else if (viewFlag == 4105) {
                                // 4105, 4106 and 4107 first turn the menu state off on both bars;
                                // 4105 then shows the tutor list if hidden, 4106 shares the room
                                // as 3125 does but without the quick-tap check, and 4107 does
                                // nothing more.
                                if (commentShopLayout != null) {
                                    commentShopLayout.btmControlLayout.setMenuStatus(false);
                                }
                                if(vCommentShopLayout != null){
                                    vCommentShopLayout.btmControlLayout.setMenuStatus(false);
                                }
                                if (tutorListLayout != null && !tutorListLayout.isShown()) {
                                    tutorListLayout.show();
                                }
                            } else if (viewFlag == 4106) {
                                if (commentShopLayout != null) {
                                    commentShopLayout.btmControlLayout.setMenuStatus(false);
                                }
                                if(vCommentShopLayout != null){
                                    vCommentShopLayout.btmControlLayout.setMenuStatus(false);
                                }
                                LiveDataManager.getInstance();
                                if (!LiveDataManager.isLoggedIn()) {
                                    LiveShareHelper.onActionClose(context);
                                } else {
                                    WDMLiveRoomInfoModel.DataBean mLiveRoomInfoModel = LiveManager2.getInstance().getRoomData();
                                    if (mLiveRoomInfoModel != null) {
                                        LiveShareHelper.shareLive(context, mLiveRoomInfoModel.getShare_pic(), mLiveRoomInfoModel.getShare_title(),
                                                mLiveRoomInfoModel.getShare_subtitle(), mLiveRoomInfoModel.getShare_url(), liveType + "");
                                    }
                                }
                            } else if (viewFlag == 4104) {
                                if (commentShopLayout != null) {
                                    commentShopLayout.btmControlLayout.setMenuStatus(false);
                                }
                                if(vCommentShopLayout != null){
                                    vCommentShopLayout.btmControlLayout.setMenuStatus(false);
                                }
                            } else if (viewFlag == 4108) {
                                // 4108 turns the menu state back on for both bars.
                                if (commentShopLayout != null) {
                                    commentShopLayout.btmControlLayout.setMenuStatus(true);
                                }
                                if(vCommentShopLayout != null){
                                    vCommentShopLayout.btmControlLayout.setMenuStatus(true);
                                }
                            } else if (viewFlag == 4116) {
                                // 4116 opens the record dialog and 4117 the rhythm option menu.
                                showPraiseDialog();
                            } else if (viewFlag == 4117) {
                                showRhythmMenu();
                            } else if (viewFlag == 4107) {
                                if (commentShopLayout != null) {
                                    commentShopLayout.btmControlLayout.setMenuStatus(false);
                                }
                                if(vCommentShopLayout != null){
                                    vCommentShopLayout.btmControlLayout.setMenuStatus(false);
                                }
                            } else if (viewFlag == 4110) {
                                // 4110 opens the student popup for the user id in value, except
                                // when the current identity is 3 or the id is the signed-in user's
                                // own.
                                String userId = UserSession.getInstance().getUserId();
                                LogUtils2.tagLog("tag", "评论列表用户点击 userid:" + value + "  " + userId +"  :"  + LiveManager2.getInstance().identity);
                                if(LiveManager2.getInstance().identity != 3 && !ClickUtils.isEqual(value,userId)){
                                    showStuDialog(value);
                                }
                            } else if (viewFlag == 4109) {
                                // 4109 picks its action by comparing value with localised string
                                // resources, so value must equal the resource text for the current
                                // locale; a value matching none does nothing.
                                if (ClickUtils.isEqual(value, AppConfig.context.getResources().getString(R.string.basetxt_set_up_sistant3012))) {
                                    if (extraInfo != null) {
                                        extraInfo.getString("user_id");
                                        String ddUserId = extraInfo.getString("ddUserId");
                                        LiveDataManager.getInstance().setAssistant(ddUserId);
                                    }
                                } else if (ClickUtils.isEqual(value, AppConfig.context.getResources().getString(R.string.basetxt_remove_antship3312))) {
                                    if (extraInfo != null) {
                                        String userId = extraInfo.getString("user_id");
                                        extraInfo.getString("ddUserId");
                                        LiveDataManager.getInstance().removeAssistant(userId);
                                    }
                                } else if (ClickUtils.isEqual(value, AppConfig.context.getResources().getString(R.string.basetxt_check_tta_list1718))) {
                                    if (tutorListLayout != null && !tutorListLayout.isShown()) {
                                        tutorListLayout.show();
                                    }
                                } else if (ClickUtils.isEqual(value, AppConfig.context.getResources().getString(R.string.basetxt_move_toacklist1715))) {
                                    if (extraInfo != null) {
                                        String userId = extraInfo.getString("user_id");
                                        String ddUserId = extraInfo.getString("ddUserId");
                                        // An empty ddUserId means the blacklist call uses user_id
                                        // with the room's player id, and nothing is sent when room
                                        // data is missing; otherwise ddUserId is used with 1 here
                                        // and with 0 in the matching remove branch below.
                                        if (TextUtils.isEmpty(ddUserId)) {
                                            WDMLiveRoomInfoModel.DataBean roomInfo = LiveManager2.getInstance().getRoomData();
                                            if (roomInfo != null) {
                                                String playerId = roomInfo.getPlayer_id();
                                                LiveDataManager.getInstance().addToBlacklist(userId, playerId);
                                            }
                                        } else {
                                            LiveDataManager.getInstance().setBlacklist(ddUserId, 1);
                                        }
                                    }
                                } else if (ClickUtils.isEqual(value, AppConfig.context.getResources().getString(R.string.basetxt_remove_acklist1615))) {
                                    if (extraInfo != null) {
                                        String userId = extraInfo.getString("user_id");
                                        String ddUserId = extraInfo.getString("ddUserId");
                                        if (TextUtils.isEmpty(ddUserId)) {
                                            WDMLiveRoomInfoModel.DataBean roomInfo = LiveManager2.getInstance().getRoomData();
                                            if (roomInfo != null) {
                                                String playerId = roomInfo.getPlayer_id();
                                                LiveDataManager.getInstance().removeFromBlacklist(userId, playerId);
                                            }
                                        } else {
                                            LiveDataManager.getInstance().setBlacklist(ddUserId, 0);
                                        }
                                    }
                                } else if (ClickUtils.isEqual(value, AppConfig.context.getResources().getString(R.string.basetxt_kick_name))
                                        && extraInfo != null) {
                                    // The kick needs confirmation: the listener keeps a reference
                                    // to extraInfo and reads ddUserId only when confirm is
                                    // pressed; cancel does nothing.
                                    CommonDialog kickDialog = new CommonDialog(context);
                                    kickDialog.setContent("确认将该用户提出直播间吗？");
                                    kickDialog.setConfirmText("确定");
                                    kickDialog.setLeftText(AppConfig.context.getResources().getString(R.string.cancel));
                                    kickDialog.setDialogListener(new CommonDialog.DialogClickListener() {
                                        @Override
                                        public void onConfirm() {
                                            extraInfo.getString("user_id");
                                            String ddUserId = extraInfo.getString("ddUserId");
                                            LiveDataManager.getInstance().kickUser(ddUserId);
                                        }

                                        @Override
                                        public void onCancel() {
                                        }
                                    });
                                    kickDialog.showDialog();
                                }
                            } else if (viewFlag == 4111) {
                                // 4111 shows the sparring cue overlay on demand, regardless of the
                                // stored preference that updateLayout checks.
                                LogUtils2.tagLog("tag", "收到展示陪练直播提示浮层的动作");
                                if (sparringCueLayout != null) {
                                    sparringCueLayout.show();
                                }
                            } else if (viewFlag == 4112) {
                                // 4112 only logs; nothing is closed here.
                                LogUtils2.tagLog("tag", "没有相机或录音权限需关闭直播");
                            } else if (viewFlag == 4114) {
                                LiveDataManager.getInstance().fetchLiveUsers();
                            } else if (viewFlag == 5001) {
                                // 5001 and 5002 apply only for identity 1 or 2 and need extraInfo;
                                // missing positions default to -1, which the helpers below treat
                                // as nothing to do, and isAdd defaults to true.
                                int role = LiveManager2.getInstance().identity;
                                if ((role == 1 || role == 2) && extraInfo != null) {
                                    int insertPosition = extraInfo.getInt("insertPosition",-1);
                                    int oldPn = extraInfo.getInt("oldPn",-1);
                                    boolean isAdd = extraInfo.getBoolean("isAdd",true);
                                    JPLivePraStuModel.DataBean dataBean = (JPLivePraStuModel.DataBean) extraInfo.getSerializable("dataBean");
                                    addOrAdjustStuUser(insertPosition,isAdd,oldPn,dataBean);
                                }
                            } else if (viewFlag == 5002) {
                                int role = LiveManager2.getInstance().identity;
                                if ((role == 1 || role == 2) && extraInfo != null) {
                                    int removePosition = extraInfo.getInt("removePosition",-1);
                                    removeStuUser(removePosition);
                                }
                            } else if (viewFlag == 5003) {
                                // 5003 pauses single updates and refetches the whole user list,
                                // the same pause-then-reload sequence as 4100 without showing
                                // anything.
                                int role = LiveManager2.getInstance().identity;
                                if (role == 1 || role == 2) {
                                    pauseListUpdates();
                                    LiveDataManager.getInstance().fetchLiveUsers();
                                }
                            } else if (viewFlag == 6001) {
                                ToastUtil.show("需要检查是否在线");
                            }
                        }
                    }
                } catch (Exception exp) {
                    exp.printStackTrace();
                }
            }
        });
    }

    /**
     * Applies one student update unless list updates are paused. In director mode the bean is
     * queued on the player, otherwise praiseStudentLayout updates it in place; unlike add and
     * remove, the hand-up and mic buttons are not recomputed here.
     */
    public void refreshStuListData(JPLivePraStuModel.DataBean dataBean){
        if(listUpdatePaused) return;
        LogUtils2.log("更新列表数据啦");
        if(!LiveManager2.getInstance().isDirectorMode()){
            praiseStudentLayout.updateStu(dataBean);
        }else{
            player.enqueueStudent(dataBean);
        }
    }

    //处理学生列表操作
    private void addOrAdjustStuUser(int insertPosition, boolean isAdd, int oldPn, JPLivePraStuModel.DataBean dataBean) {
        LogUtils2.tagInfo(logTag,"dealStuListAddOrAdjustUser");
        try {
            // A position of -1, the default when the event lacked insertPosition, ignores the
            // event. Otherwise the active list (player in director mode, praiseStudentLayout
            // otherwise) gets the bean with its new and old positions, then refreshHandUpStatus
            // recomputes the buttons from the updated list.
            if (insertPosition != -1) {
                if(!LiveManager2.getInstance().isDirectorMode()){
                    praiseStudentLayout.addOrAdjustUser(dataBean, insertPosition, oldPn,isAdd);
                }else {
                    player.updateStudent(dataBean, insertPosition, oldPn,isAdd);
                }
                refreshHandUpStatus();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reuses one RecordDialog between calls and sets its role from the current identity each time
     * before showing it.
     */
    private void showPraiseDialog() {
        int role = LiveManager2.getInstance().identity;
        if (praiseMoreDialog == null) {
            praiseMoreDialog = new RecordDialog((Activity) context);
        }
        praiseMoreDialog.setRole(role);
        praiseMoreDialog.showDialog();
    }

    /**
     * Builds a two-option sheet with a separate cancel row, each row given its own color entry,
     * and routes the chosen text to onRhythmMenuClick.
     */
    private void showRhythmMenu() {
        List<String> list = new ArrayList<>();
        list.add("给学生发乐谱");
        list.add("查看训练记录");
        List<Integer> colorList = new ArrayList<>();
        colorList.add(0xff505050);
        colorList.add(0xff505050);
        List<String> cancelOptions = new ArrayList<>();
        cancelOptions.add("取消");
        List<Integer> cancelColors = new ArrayList<>();
        cancelColors.add(0xff505050);
        OptionDialog optionDialog = new OptionDialog((Activity) context);
        optionDialog.setMaskColor(871099890);
        optionDialog.setOptions(list, colorList);
        optionDialog.setCancelOptions(cancelOptions, cancelColors);
        optionDialog.setOptionSelectListener((view, option, dialog) -> onRhythmMenuClick(view, option, dialog));
        optionDialog.show();
    }

    /**
     * The choice is matched on the option text, so these literals have to stay identical to the
     * ones added in showRhythmMenu; empty or unmatched text, such as the cancel row, does nothing.
     */
    private void onRhythmMenuClick(View view, String option, OptionDialog dialog) {
        if (TextUtils.isEmpty(option)) return;

        if (ClickUtils.isEqual(option, "给学生发乐谱")) {
            if (rhythmLayout != null) rhythmLayout.showStaffPage();
        } else if (ClickUtils.isEqual(option, "查看训练记录")) {
            if (rhythmLayout != null) rhythmLayout.showRecordPage();
            // Opening the record page also resets the landscape bottom bar's layout icon state.
            if(commentShopLayout != null && commentShopLayout.btmControlLayout != null)
                commentShopLayout.btmControlLayout.setLayoutIconState(false);
        }
    }


    /**
     * The control screens are reset before player gets videoLiveLayout's screen list.
     */
    public void refreshScreenList(){
        dzControl.resetState();
        player.refreshSelectedBeans();
    }
    /**
     * Empty JSON clears the title. The net-zone button and the download thread start only with a
     * parsed title, live type 3, liveType 0 and no replay. Each qualifying call restarts the
     * thread.
     */
    public void parseNetDirTitle(String jsonData) {
        try {
            LogUtils2.log("图片数据"+jsonData);
            if (!TextUtils.isEmpty(jsonData)) {
                netDirTitle = IMManager.getInstance().getGson().fromJson(jsonData, NetDirTitleModel.class);
            } else {
                netDirTitle = null;
            }
            boolean shouldShow = netDirTitle != null && LiveManager2.getInstance().liveType == 3 && liveType == 0 && !LiveManager2.getInstance().isPlaybackMode();
            if (shouldShow) {
                dzControl.setNetZoneEnabled(true);
                dzControl.refreshVisibility(liveType);
                startDownloadThread();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the key used for download and caching. URLs ending in mp3 or pdf, compared
     * case-insensitively, come back unchanged; everything else, null and empty included, goes to
     * sizedUrl with a width of half the screen's short side capped at 800.
     */
    public String getCachedUrl(String originalUrl) {
        int targetWidth;
        String cachedUrl;
        if (!TextUtils.isEmpty(originalUrl) && originalUrl.toLowerCase().endsWith("mp3")) {
            cachedUrl = originalUrl;
        } else if (!TextUtils.isEmpty(originalUrl) && originalUrl.toLowerCase().endsWith("pdf")) {
            cachedUrl = originalUrl;
        } else {
            // A 1080 short side gives 540; 1800 gives 900, which the cap lowers to 800.
            targetWidth = LayoutUtils.getScreenShortSide() / 2;
            if (targetWidth > 800) {
                targetWidth = 800;
            }
            cachedUrl = ImageLoader2.Companion.getInstance().sizedUrl(originalUrl, targetWidth);
        }
        return cachedUrl;
    }

    /**
     * Holds the list's own lock so the emptiness check and get(0) see one state; two separate
     * synchronizedList calls could interleave with a remove from another thread.
     */
    private String peekDownload() {
        synchronized (downloadQueue) {
            return downloadQueue.isEmpty() ? null : downloadQueue.get(0);
        }
    }

    // Works through the download queue, newest request first, until downloading is switched off
    // or another thread replaces this one.
    Runnable downloadRunnable = new Runnable() {
        @Override
        public void run() {
            // Loops until downloading is false or downloadThread names another thread, which is
            // how startDownloadThread and stopDownloads retire an old worker without joining it.
            while (downloading && Thread.currentThread() == downloadThread) {
                // Only peeks: the entry stays queued while it downloads, so a newer request
                // inserted at index 0 is what makes computeInterval cancel this one.
                final String path = peekDownload();
                if (path != null) {
                    LogUtils2.log("我要下载这个文件了" + path);
                    try {
                        // The tag is null if the path already left downloadNames; computeInterval
                        // then cancels on its first tick.
                        final String tag = downloadNames.get(path);
                        // Same naming as prepareAudioPlayback and ImageLoadTask, so all three
                        // agree on one file per URL in DTCache/zgtc.
                        String fname = "" + path.hashCode();
                        String folder = "DTCache/zgtc";
                        final long start = System.currentTimeMillis();
                        final String localPath = FileDownloadUtil.getFilePath(fname, folder, false, null);
                        downloadActive = true;
                        FileDownloadUtil.startDownload(path, fname, folder, false, false, new TrackingCallback() {
                            // Progress hook for the running file. It returns -3 to cancel when the
                            // path has left downloadNames or no longer heads the queue, which is
                            // how removeDownloadItem, stopDownloads and newer enqueues stop it;
                            // otherwise it returns 0 to continue.
                            @Override
                            public int computeInterval(long all, long downed) {
                                try {
                                    if (!downloadNames.containsKey(path)) {
                                        LogUtils2.log("我要下载的文件了 被暂停了" + path);
                                        return -3;
                                    } else if (downloadQueue != null && downloadQueue.size() > 0 && !ClickUtils.isEqual(downloadQueue.get(0), path)) {
                                        LogUtils2.log("我要下载的文件了 被其他抢断暂停了" + path);
                                        downloadActive = false;
                                        return -3;
                                    }
                                    // Percent is the integer share of downed over all: 250 of 1000
                                    // bytes gives 25. Reports begin only once 200 ms have passed
                                    // since the download started, then go to the tracked listener
                                    // when this path is the current one and to the net-disk dialog
                                    // while it is showing.
                                    if (downed < all) {
                                        int percent = (int) ((downed / (float) all) * 100);
                                        long firstSet = System.currentTimeMillis();
                                        if (firstSet - start > 200) {
                                            if (ClickUtils.isEqual(path, currentDownloadUrl)) {
                                                if (downloadListener != null) {
                                                    downloadListener.onResult(2, tag, percent);
                                                }
                                            }
                                            if (netZoneDialog != null && netZoneDialog.isShowing()) {
                                                netZoneDialog.updateDownloadProgress(2, percent, tag);
                                            }
                                        }
                                        // Each tick with the file incomplete pauses the calling
                                        // thread for 100 ms.
                                        Thread.sleep(100);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                return 0;
                            }

                            // Completion reports 100 percent to the dialog and the file path to
                            // the tracked listener. For a path ending in .pdf the pages are also
                            // saved as images in a folder named by the path's hash code plus F,
                            // such as "97F" for hash 97.
                            @Override
                            public void onMessage(String filePath, Bundle bundle) {
                                try {
                                    LogUtils2.log("我要下载的文件了 已下载完了" + path);
                                    if (netZoneDialog != null && netZoneDialog.isShowing()) {
                                        netZoneDialog.updateDownloadProgress(1, 100, tag);
                                    }
                                    if (ClickUtils.isEqual(path, currentDownloadUrl)) {
                                        if (downloadListener != null) {
                                            downloadListener.onResult(1, filePath, 100);
                                        }
                                    }
                                    if (path.toLowerCase().endsWith(".pdf")) {
                                        String folderName = path.hashCode() + "F";
                                        String encodeUrl = FileDownloadUtil.getFolderPath("DTCache/zgtc" + "/" + folderName, false, false);
                                        PdfConverter.getInstance();
                                        LogUtils2.debug("PDF是否全部加载完了:" + PdfConverter.savePdfAsImages(encodeUrl, filePath, path.hashCode()));
                                    }
                                    LogUtils2.log("我要下载的文件了 已下载完了文件路劲:" + filePath);

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            // Failure reports status 0 to the tracked listener. While the dialog
                            // is showing, status -3 gives it -3 with the partial percent from
                            // getDownloadProgress; any other status shows 0.
                            @Override
                            public void onEvent(String message, int downStatus, Bundle bundle) {
                                try {
                                    LogUtils2.log("我要下载的文件了 出错了" + path + "错误吗" + downStatus + "：" + message);
                                    if (ClickUtils.isEqual(path, currentDownloadUrl)) {
                                        if (downloadListener != null) {
                                            downloadListener.onResult(0, "", 0);
                                        }
                                    }
                                    if (netZoneDialog != null && netZoneDialog.isShowing()) {
                                        if (downStatus == -3) {
                                            int precent = FileDownloadUtil.getDownloadProgress(path, localPath);
                                            netZoneDialog.updateDownloadProgress(-3, precent, tag);
                                        } else {
                                            netZoneDialog.updateDownloadProgress(0, 0, tag);
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Only the preemption branch clears downloadActive, so a preempted path stays
                    // queued and is fetched again once it returns to the head; other outcomes drop
                    // it here.
                    if (downloadActive) {
                        removeDownloadTask(path);
                    }
                    // Waits 500 ms between items and 1000 ms when the queue is empty; an interrupt
                    // from stopDownloadThread only ends the sleep early, and the loop condition
                    // then stops the thread.
                    try {
                        Thread.sleep(500);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        Thread.sleep(1000);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    };

    /**
     * Starts a full reload of the student list: single updates are ignored from now until
     * setStuList, and the active list is prepared, with beginUpdate on praiseStudentLayout or the
     * player's queue cleared in director mode.
     */
    public void pauseListUpdates() {
        listUpdatePaused = true;
        if(!LiveManager2.getInstance().isDirectorMode()){
            praiseStudentLayout.beginUpdate();
        }else{
            player.clearQueue();
        }
    }

    //处理学生列表操作
    private void removeStuUser(int removePosition) {
        try {
            // -1, the default for a missing removePosition, is ignored; otherwise the active list
            // drops that row and the hand-up and mic buttons are recomputed.
            if (removePosition != -1) {
                LogUtils2.tagInfo(logTag,"dealStuListRemoveUser");
                if(!LiveManager2.getInstance().isDirectorMode()){
                    praiseStudentLayout.removeUser(removePosition);
                }else{
                    player.removeStudent(removePosition);
                }
                refreshHandUpStatus();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Builds a new popup on every call and keeps only the latest in stuHandDialog, which release
     * and pauseLayout dismiss.
     */
    private void showStuDialog(String sId) {
        stuHandDialog = new LivePreUserPopup((Activity) context);
        stuHandDialog.show();
        stuHandDialog.loadUserInfo("",sId);
    }

    /**
     * solidScreen is always passed to imageLayout. The rest runs only while imageLayout is visible.
     * zoomIn hides the toolbars; otherwise they are shown and the current page index is reapplied.
     */
    public void updateImageLayoutState(boolean zoomIn, boolean solidScreen) {
        if (imageLayout != null) imageLayout.setSupSmall(solidScreen);
        if (imageLayout != null && imageLayout.getVisibility() == VISIBLE) {
            if (zoomIn) {
                if(commentShopLayout != null)commentShopLayout.btmControlLayout.setSigeHideMenu(false);
                imageLayout.hideToolbars();
                imageLayout.updateLivePage(curPagePosition);
                if (solidScreen) {
                    imageLayout.hideLiveContainer();
                }
            } else {
                if(commentShopLayout != null)commentShopLayout.btmControlLayout.setSigeHideMenu(true);
                imageLayout.showToolbars();
                imageLayout.hideLiveContainer();
                imageLayout.updatePageIndex(curPagePosition, true);
            }
        }
    }

    /**
     * Each call starts its own thread, with no queue or de-duplication, so quick page turns can
     * run several ImageLoadTasks at once.
     */
    private void startImageDownload(String processedUrl) {
        new Thread(new ImageLoadTask(ZgTcLivePratiseMoreLayout.this, processedUrl)).start();
    }
    /**
     * Clears one finished path from the queue and tag map, and detaches the tracked listener if it
     * belonged to that path so later progress is not reported to it.
     */
    private void removeDownloadTask(String url) {
        try {
            if (downloadQueue.contains(url)) {
                downloadQueue.remove(url);
            }
            if (downloadNames.containsKey(url)) {
                downloadNames.remove(url);
            }
            if (ClickUtils.isEqual(url, currentDownloadUrl)) {
                currentDownloadUrl = "";
                downloadListener = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Shows page imageIndex. An absolute local path is decoded directly; if decoding gives null,
     * PdfConverter's in-memory bitmap at the same index is shown without updating the view's
     * current URL. A remote URL is resized through getCachedUrl, set as the view's current URL and
     * then fetched on a new thread, with the bitmap delivered through ImageLoadCallback and
     * BitmapPostRunnable.
     */
    public void startImageLoad(int imageIndex) {
        String rawUrl = getPicUrl(imageIndex);
        boolean isLocalImg = PdfConverter.getInstance().isAbsolutePath(rawUrl);
        if (isLocalImg) {
            Bitmap bitmap = FileUtil.readBitmap(rawUrl);
            if (bitmap != null) {
                imageView.setCurBitmapUrl(rawUrl);
                Logger.print("测试本地图片加载地址" + rawUrl);
                imageView.setImageBitmap(bitmap);
            } else {
                bitmap = PdfConverter.getInstance().getBitmap(imageIndex);
                Logger.print("pdf预览使用内存缓存中的位置:" + imageIndex);
                imageView.setImageBitmap(bitmap);
            }
        } else {
            String processedUrl = getCachedUrl(rawUrl);
            imageView.setCurBitmapUrl(processedUrl);
            Logger.print("测试图片加载地址" + processedUrl);
            startImageDownload(processedUrl);
        }
    }

    /**
     * Returns "" when no page list is set; otherwise position has to be a valid index of picList.
     */
    public  String getPicUrl(int position) {
        return picList == null ? "" :  picList.get(position).getUrl();
    }

    /**
     * Clamps out-of-range pages to the first: with 5 pages, 3 stays 3 while 5, 7 and -1 all become
     * 0. Requires picList to be set.
     */
    public int setCurPagePosition(int pagePosition) {
        pagePosition = pagePosition >= picList.size() || pagePosition <= 0 ? 0 : pagePosition;
        curPagePosition = pagePosition;
        return curPagePosition;
    }

    public int getCurPagePostion() {
        return curPagePosition;
    }

    public void setMusicList(List<NetDirListItemModel.DataListBean> musicList) {
        this.musicList = musicList;
    }

    public void setPicList(List<FileNetZoneModel> picList) {
        this.picList = picList;
    }

    public int getLiveLayoutSize() {
        return videoLiveLayout.getScreenViewSize();
    }

    public int getPageSize() {
        return picList != null ? picList.size() : 0;
    }

    /**
     * Turns the download worker off and forgets every pending request. downloading is cleared
     * first so the worker's loop ends even before its reference is dropped; a transfer still in
     * progress sees its tag gone and gets -3 from computeInterval on its next tick.
     */
    public void stopDownloads() {
        downloading = false;
        stopDownloadThread();
        downloadNames.clear();
        downloadQueue.clear();
    }
    /**
     * Waits 100 ms, interrupts the worker and sets downloadThread to null in finally, so the old
     * thread's loop check fails even if the interrupt is missed.
     */
    private void stopDownloadThread() {
        try {
            LogUtils2.log("我下载的 准备释放");
            if (downloadThread != null) {
                try {
                    Thread.sleep(100);
                    downloadThread.interrupt();
                } catch (Exception e) {
                    downloadThread = null;
                }
            }
            LogUtils2.log("我下载的 释放完毕");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            downloadThread = null;
        }
    }

    /**
     * Replaces any tip dialog with a cancelable notice holding the basetxt_you_havacklist9872 text
     * and no button listener.
     */
    public void showAckListDialog() {
        if (tipDialog != null) {
            Dialog t = tipDialog;
            if (t.isShowing()) {
                tipDialog.dismiss();
            }
            tipDialog = null;
        }
        tipDialog = new CommonDialog(context);
        tipDialog.setContent(AppConfig.context.getResources().getString(R.string.basetxt_you_havacklist9872));
        tipDialog.setLeftText(AppConfig.context.getResources().getString(R.string.basetxt_sure_tag));
        tipDialog.setCancelable(true);
        tipDialog.showDialog();
    }
    /**
     * Same steps as showAckListDialog with the basetxt_you_hav_the_ta3327 text.
     */
    public void showTaskDialog() {
        if (tipDialog != null) {
            Dialog t = tipDialog;
            if (t.isShowing()) {
                tipDialog.dismiss();
            }
            tipDialog = null;
        }
        tipDialog = new CommonDialog(context);
        tipDialog.setContent(AppConfig.context.getResources().getString(R.string.basetxt_you_hav_the_ta3327));
        tipDialog.setLeftText(AppConfig.context.getResources().getString(R.string.basetxt_sure_tag));
        tipDialog.setCancelable(true);
        tipDialog.showDialog();
    }
    /**
     * Runs the parent release first, then closes the dialogs and overlays this class owns.
     * praiseMoreDialog and tipDialog are also nulled, while stuHandDialog is only dismissed.
     */
    @Override
    public void release() {
        super.release();
        if (praiseMoreDialog != null) {
            RecordDialog t = praiseMoreDialog;
            if (t.isDialogShowing()) {
                praiseMoreDialog.dismissDialog();
            }
            praiseMoreDialog = null;
        }
        if (rhythmLayout != null && rhythmLayout.getVisibility() == VISIBLE) {
            rhythmLayout.hide();
        }
        if(tutorListLayout != null && tutorListLayout.isShown()){
            tutorListLayout.hide();
        }
        if (tipDialog != null) {
            Dialog t = tipDialog;
            if (t.isShowing()) {
                tipDialog.dismiss();
            }
            tipDialog = null;
        }
        if(sparringCueLayout != null && sparringCueLayout.isShown()){
            sparringCueLayout.hide();
        }
        if(floatCueLayout != null && floatCueLayout.isShown()){
            floatCueLayout.hideFloatCue();
        }

        if(stuHandDialog != null && stuHandDialog.isShowing()){
            stuHandDialog.dismiss();
        }

    }

    /**
     * Runs the parent pause first, then hides transient UI. tipDialog is dismissed but kept,
     * unlike release which also nulls it, and the student list stops refreshing and is hidden.
     */
    @Override
    public void pauseLayout() {
        super.pauseLayout();
        if (tipDialog != null) {
            Dialog t = tipDialog;
            if (t.isShowing()) tipDialog.dismiss();
        }

        if(praiseStudentLayout != null){
            praiseStudentLayout.stopRefresh();
            praiseStudentLayout.hideLayout();
        }

        if(tutorListLayout != null && tutorListLayout.isShown()){
            tutorListLayout.hide();
        }

        if(stuHandDialog != null && stuHandDialog.isShowing()){
            stuHandDialog.dismiss();
        }
    }
    //处理学生列表操作
    public void setStuList(List<JPLivePraStuModel.DataBean> list) {
        // Applies a full student list, null treated as empty, to the active list, then sets the
        // hand-up and mic buttons from the first entry with the same rules as refreshHandUpStatus,
        // and finally lifts the pause set by pauseListUpdates. An exception before that last step
        // leaves single updates paused.
        if(list == null) list = new ArrayList<>();
        try{
            LogUtils2.log("处理学生举手状态 setStuList");
            if(!LiveManager2.getInstance().isDirectorMode()){
                praiseStudentLayout.setStuList(list);
            }else{
                player.setStudents(list);
            }
            if(list != null && list.size() > 0){
                JPLivePraStuModel.DataBean bean = list.get(0);
                int status = 0;
                if(bean != null) {
                    status = bean.getStatus();
                }
                // Status 1 on the first entry marks a raised hand: one-up on and linking off on
                // both bars.
                if(status == 1){
                    if(commentShopLayout != null){
                        commentShopLayout.btmControlLayout.setOneUP(true);
                        commentShopLayout.btmControlLayout.setLinking(false);
                    }
                    if(vCommentShopLayout != null){
                        vCommentShopLayout.btmControlLayout.setOneUP(true);
                        vCommentShopLayout.btmControlLayout.setLinking(false);
                    }
                }else if(status == 2 || status == 3){
                    // Status 2 or 3 records the first entry's user as the mic user when the id is
                    // non-empty.
                    String userId = bean.getDd_user_id();
                    if(!TextUtils.isEmpty(userId)) {
                        LiveManager2.getInstance().setMicUserId(userId);
                    }

                 // For identity 1 or 2, one-up then reflects whether any entry has status 1, so
                 // statuses [2, 1] turn it on.
                 if(LiveManager2.getInstance().identity == 1 || LiveManager2.getInstance().identity == 2){
                     int upSize = countHandUpStudents(list);
                     LogUtils2.log("处理学生举手状态 setStuList" + upSize);
                     boolean isUp = upSize > 0;
                     if(commentShopLayout != null ){
                         commentShopLayout.btmControlLayout.setOneUP(isUp);
                     }
                     if(vCommentShopLayout != null){
                         vCommentShopLayout.btmControlLayout.setOneUP(isUp);
                     }
                 }

                    // Identity 2 not yet linking gets the mic button turned on; when
                    // isShowAutherMic is already true nothing changes.
                    if(LiveManager2.getInstance().identity == 2 && !LiveManager2.getInstance().isLinking()){
                        LogUtils2.log("更新列表时，修改了连麦专题");
                        boolean showUpMic = LiveManager2.getInstance().isShowAutherMic();
                        if(!showUpMic){
                            LiveManager2.getInstance().setShowAutherMic(true);
                            setShowAutherBtmMic(true);
                        }
                    }

                }else{
                    // Any other first status, including 0 for a null first entry, clears one-up
                    // and linking on both bars.
                    if(commentShopLayout != null){
                        commentShopLayout.btmControlLayout.setOneUP(false);
                        commentShopLayout.btmControlLayout.setLinking(false);
                    }
                    if(vCommentShopLayout != null){
                        vCommentShopLayout.btmControlLayout.setOneUP(false);
                        vCommentShopLayout.btmControlLayout.setLinking(false);
                    }
                }

            }else{
                if(commentShopLayout != null){
                    commentShopLayout.btmControlLayout.setOneUP(false);
                    commentShopLayout.btmControlLayout.setLinking(false);
                }
                if(vCommentShopLayout != null){
                    vCommentShopLayout.btmControlLayout.setOneUP(false);
                    vCommentShopLayout.btmControlLayout.setLinking(false);
                }
            }
            listUpdatePaused = false;
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Sets linking on the bar for the current orientation only: commentShopLayout when full
     * screen, vCommentShopLayout otherwise.
     */
    public void setShowAutherBtmMic(boolean isShow){
        if(AppFlags.isFullScreen){
            commentShopLayout.btmControlLayout.setLinking(isShow);
        }else{
            vCommentShopLayout.btmControlLayout.setLinking(isShow);
        }
    }
    /**
     * Returns 1 as soon as one entry has status 1 and 0 otherwise, and both callers only test it
     * against 0: [2, 1, 1] stops at index 1 and returns 1, while null or empty returns 0.
     */
    public int countHandUpStudents(List<JPLivePraStuModel.DataBean> result) {

        if (result != null && result.size() > 0) {
            int cont = 0;
            for (int i = 0; i < result.size(); i++) {
                JPLivePraStuModel.DataBean model = result.get(i);
                if (model != null && model.getStatus() == 1)
                    cont++;
                if (cont > 0)
                    break;
            }
            return cont;
        } else {
            return 0;
        }
    }

    /**
     * Recomputes the hand-up and mic buttons from the active view's current list after a single
     * add or remove. The first entry decides, with the same status rules as setStuList; an empty
     * or missing list clears one-up and linking on both bars.
     */
    private void refreshHandUpStatus() {
        LogUtils2.log("处理学生举手状态 dealStuHandUpStatus");
        List<JPLivePraStuModel.DataBean> result;
        if (!LiveManager2.getInstance().isDirectorMode()){
            result = praiseStudentLayout.getCurStuListData();
        } else {
            result = player.getCurStuListData();
        }

        if(result != null && result.size() > 0){
            JPLivePraStuModel.DataBean model = result.get(0);
            int status = 0;
            if(model != null) status = model.getStatus();
            if(status == 1){
                if(commentShopLayout != null){
                    commentShopLayout.btmControlLayout.setOneUP(true);
                    commentShopLayout.btmControlLayout.setLinking(false);
                }
                if(vCommentShopLayout != null){
                    vCommentShopLayout.btmControlLayout.setOneUP(true);
                    vCommentShopLayout.btmControlLayout.setLinking(false);
                }
            }else if(status == 2 || status == 3){
                String userId = model.getDd_user_id();
                if(!TextUtils.isEmpty(userId)) {
                    LiveManager2.getInstance().setMicUserId(userId);
                }
                if (LiveManager2.getInstance().identity == 1 || LiveManager2.getInstance().identity == 2){
                    int upSize = countHandUpStudents(result);
                    boolean isUp = upSize > 0;
                    if (commentShopLayout != null) {
                        commentShopLayout.btmControlLayout.setOneUP(isUp);
                    }
                    if (vCommentShopLayout != null) {
                        vCommentShopLayout.btmControlLayout.setOneUP(isUp);
                    }
                }

                if(LiveManager2.getInstance().identity == 2 && !LiveManager2.getInstance().isLinking()){
                    LogUtils2.log("更新列表时，修改了连麦专题");
                    boolean showUpMic = LiveManager2.getInstance().isShowAutherMic();
                    if(!showUpMic){
                        LiveManager2.getInstance().setShowAutherMic(true);
                        setShowAutherBtmMic(true);
                    }
                }

            }else{
                if(commentShopLayout != null){
                    commentShopLayout.btmControlLayout.setOneUP(false);
                    commentShopLayout.btmControlLayout.setLinking(false);
                }
                if(vCommentShopLayout != null){
                    vCommentShopLayout.btmControlLayout.setOneUP(false);
                    vCommentShopLayout.btmControlLayout.setLinking(false);
                }
            }
        } else {
            if(commentShopLayout != null){
                commentShopLayout.btmControlLayout.setOneUP(false);
                commentShopLayout.btmControlLayout.setLinking(false);
            }
            if(vCommentShopLayout != null){
                vCommentShopLayout.btmControlLayout.setOneUP(false);
                vCommentShopLayout.btmControlLayout.setLinking(false);
            }
        }
    }

    /**
     * Cancels one queued download. The key is rebuilt with getCachedUrl, so it matches entries
     * queued with imageType 2 and mp3 or pdf URLs, which that method leaves unchanged. Returns 0
     * when an entry was removed and -1 when none was queued or an exception occurred; if the item
     * is downloading, computeInterval sees its tag gone and returns -3.
     */
    public int removeDownloadItem(String url) {
        try {
            String processedUrl = getCachedUrl(url);
            if (downloadQueue.contains(processedUrl)) {
                LogUtils2.log("我要下载这个文件了 准备移除" + url);
                if (ClickUtils.isEqual(processedUrl, currentDownloadUrl)) {
                    currentDownloadUrl = "";
                    downloadListener = null;
                }
                downloadQueue.remove(processedUrl);
                if (downloadNames.containsKey(processedUrl)) {
                    downloadNames.remove(processedUrl);
                }
                return 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }
    /**
     * Restarts the worker: the old one is stopped and its reference nulled first, so the null
     * check passes and a fresh thread runs the shared runnable.
     */
    public void startDownloadThread() {
        stopDownloadThread();
        downloading = true;
        if (downloadThread == null) {
            downloadThread = new Thread(downloadRunnable);
            downloadThread.start();
        }
    }

    /**
     * Lays out the comment area and shows the first-run cues. changed true sets the comment area's
     * landscape height with a second argument of 0; false sets its portrait height.
     */
    @Override
    protected void updateLayout(boolean changed) {

        LogUtils2.debug("config" + AppFlags.isFullScreen + "pw" + viewWidth + "ischage"+changed+"livetype" + LiveManager2.getInstance().liveType );
        // The comment area height is 0.5611 of viewWidth: 1080 gives 606.
        int height = (int) (viewWidth * 0.5611f);

        LogUtils2.debug("config 我是竖屏回放" + liveType + "ph="+viewHeight);
        // With viewHeight at 0 nothing is laid out and no cue is shown.
        if (viewHeight == 0) {
            return;
        }
        resetLayoutState();
        if(changed) {
            commentShopLayout.setLandscapeHeight(height,0);
        } else {
            commentShopLayout.setPortraitHeight(height);
        }


        // The general cue is shown while the jplive_first_showfloat preference is false; once it
        // is true the cue is hidden and AppFlags.floatCueShowing is cleared.
        boolean firstShowFloat = PrefsHelper.getInstance(context).getBoolean("jplive_first_showfloat", false);
        if (!firstShowFloat) {
            floatCueLayout.showFloatCue();
        } else {
            floatCueLayout.setVisibility(GONE);
            AppFlags.floatCueShowing = false;
        }

        boolean firstShowSparringFloatCue = PrefsHelper.getInstance(context).getBoolean("jplive_first_parring_float_cue", false);

        // The sparring cue needs live mode 2 or 3, jplive_first_showfloat already true and
        // jplive_first_parring_float_cue still false, so it never appears in the same pass as the
        // general cue.
        int status = LiveManager2.getInstance().getLiveMode();
        if(status == 2 && firstShowFloat && !firstShowSparringFloatCue){
            if(sparringCueLayout != null) sparringCueLayout.show();
        }else if(status == 3 && firstShowFloat && !firstShowSparringFloatCue){
            if(sparringCueLayout != null) sparringCueLayout.show();
        }

        // Each layout pass that gets past the viewHeight check ends by resetting the gift
        // animation.
        if(giftAnimView != null) giftAnimView.resetAnim();

    }

    private boolean resetState = false;
    float screenRatio = 0.5625f;

    private void resetLayoutState() {
    }

    /**
     * Replaces any tip dialog with a non-cancelable notice whose two buttons both call exitLive,
     * so closing it always leaves the live. The listener is attached after showDialog.
     */
    public void showKickLiveDialog() {
        if (tipDialog != null) {
            Dialog t = tipDialog;
            if (t.isShowing()) {
                tipDialog.dismiss();
            }
            tipDialog = null;
        }
        tipDialog = new CommonDialog(context);
        tipDialog.setContent(AppConfig.context.getResources().getString(R.string.basetxt_you_havekicklive));
        tipDialog.setLeftText(AppConfig.context.getResources().getString(R.string.basetxt_sure_tag));
        tipDialog.setCancelable(false);
        tipDialog.showDialog();
        tipDialog.setDialogListener(new CommonDialog.DialogClickListener() {
            @Override
            public void onCancel() {
                LiveManager2.getInstance().exitLive(context);
            }

            @Override
            public void onConfirm() {
                LiveManager2.getInstance().exitLive(context);
            }
        });
    }
}
