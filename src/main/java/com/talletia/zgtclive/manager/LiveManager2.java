/*
 * Keeps the state of one live-room session in a single shared instance and drives that session's
 * players, pusher and chat group from it. Every start method (startPushLive, startPlaybackLive,
 * startPlaybackNoPush, startPlayerOnly, startToPractise) first clears per-session flags with
 * resetState, then sets playMode and liveType and creates the LivePushManager or LivePlayerManager
 * it needs. The start methods use rootLayout, so a layout must be attached first with
 * attachRootLayout or addHandler. Work is posted through sendHandlerMessage to LiveHandler, and
 * handleMessage dispatches the posted codes and the parsed group messages by type, using the
 * identity, liveType and linkingNow fields that the link methods share. The exit methods undo a
 * session: server calls first, then the group, players, pusher, stored data and, when asked, the
 * layout.
 */
package com.talletia.zgtclive.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.R;
import com.dorlelor.base.AppConfig;
import com.dorlelor.utils.ClickUtils;
import com.dorlelor.utils.log.LogUtils2;
import com.telrano.module_im.chat.IMManager;
import com.valtarex.managers.QrScanManager;
import com.valtarex.UserSession;
import com.google.gson.Gson;
import com.zalrabex.bl.log.Logger;
import com.zalrabex.billing.utils.ToastUtils;
import com.talletia.zgtclive.adapters.ZgTcLiveCmmtAdapter;
import com.talletia.zgtclive.api.LiveLocalStore;
import com.talletia.zgtclive.api.ReportHelper;
import com.talletia.zgtclive.room.ImMessageCodec;
import com.talletia.zgtclive.room.LiveDataManager;
import com.talletia.zgtclive.room.LivePlayerManager;
import com.talletia.zgtclive.router.LiveRouter;
import com.talletia.zgtclive.state.AppFlags;
import com.talletia.zgtclive.models.JPLivePraStuModel;
import com.talletia.zgtclive.models.VideoLiveMorePersonModel;
import com.talletia.zgtclive.models.WDMLiveRoomInfoModel;
import com.talletia.zgtclive.models.ZgTcLiveMessage;
import com.talletia.zgtclive.models.ZgTcNewGiftListBean;
import com.talletia.zgtclive.services.ZgTcLiveHeartService;
import com.talletia.zgtclive.views.VideoLiveLayout;
import com.talletia.zgtclive.views.ZgTcEditTextLayout;
import com.talletia.zgtclive.views.ZgTcLiveCASBtmControlLayout;
import com.talletia.zgtclive.views.ZgTcLiveCmmtAndShopLayout;
import com.talletia.zgtclive.views.ZgTcLiveEndLayout;
import com.talletia.zgtclive.views.ZgTcLiveEnterLayout;
import com.talletia.zgtclive.views.ZgTcLivePratiseMoreLayout;
import com.talletia.zgtclive.views.ZgTcLivePratiseRootLayout;
import com.talletia.zgtclive.views.ZgTcLiveRootLayout;
import com.talletia.zgtclive.views.ZgTcLiveUserLayout;
import com.talletia.zgtclive.views.ZgTcLiveVCmmtAndShopLayout;
import com.live.im.callback.AccountNotifier;
import app.live.share.listener.ShareImageCallback;
import app.live.share.listener.ShareMessageListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LiveManager2 {
    /**
     * Created eagerly and never replaced, so every caller of getInstance shares one set of fields;
     * whatever one room leaves behind stays until resetState or an exit method clears it.
     */
    private static LiveManager2 instance = new LiveManager2();
    /**
     * Id of the user on the other end of the mic link. resetState and the link-end paths set it to
     * "", and exitPage and exitLive pass it to toggleWheat when a link is still up.
     */
    private String mainUserId;
    /**
     * Every start method sets it to the same value as liveType; handleMessage skips its connection
     * tips when it is 2.
     */
    public int playMode;
    /**
     * startToPractise and startPushLive create it lazily, and startStudentPush and startMasterPlay
     * replace it with a new LivePusherManager on each call; stopPush and stopAllPush cast it to
     * that subclass.
     */
    private LivePushManager pushManager;
    private WDMLiveRoomInfoModel roomInfo;
    //是否是老师给学生上麦，以便之后弹框判断
    public boolean authorToStu;
    /**
     * Last audio device status. onDeviceStatusChanged stores a new value only when it differs, and
     * checkAudioDevice passes it to the player.
     */
    private int deviceStatus;
    private boolean enrolled;
    /**
     * Set by setListStatus. appendChatMsg scrolls to the newest message when it is false and shows
     * an unread count when it is true.
     */
    public boolean listAtEnd;
    /**
     * Highest last-visible chat position reported while listAtEnd is true. It only grows in that
     * state and drops to 0 when setListStatus receives false.
     */
    private int scrollTouchPosition;
    /**
     * Held only while a page is open. exitPage and anchorCloseLive set it to null, so stopQrScan
     * has to run before them.
     */
    private QrScanManager qrHandler;
    /**
     * Player for the pulled stream. startPlaybackLive, startPlaybackNoPush and startStudentPlay
     * create it; exitPage, exitLive, anchorCloseLive and releasePlayers release it and set it to
     * null. Methods that call it without a check need a running play session.
     */
    private LivePlayerManager trackPlayer;
    /**
     * Chat-group manager of the room, taken from its singleton the first time a start method or
     * connectControl runs. Most senders check it for null and quietly skip when no session has set
     * it.
     */
    private com.talletia.zgtclive.room.IMManager controlListener;
    /**
     * Rebuilt from LiveLocalStore on every getCurrentUser call and set to null by the exit
     * methods.
     */
    private ZgTcLiveMessage.UserBean currentUser;
    /**
     * handleMessage sets it when the account signs in elsewhere. While it is true, exitPage skips
     * endLive and exitRoom; resetState clears it.
     */
    private boolean loggedInElsewhere;
    private String extraData;
    private int linkType;
    private String liveDevice;
    /**
     * Stream id or play URL of the link being set up. A non-empty value makes startStudentPlay
     * refuse a second link, and the link-end paths set it back to "".
     */
    private String pendingStreamId;
    /**
     * True from the moment a mic link starts until it ends. applyLinkUrls, onMicOn, onMicOff,
     * onMicGranted and onLinkEnd check it, so a second start or a second end is ignored.
     */
    private boolean linkingNow;
    private String masterStreamId;
    private String devStreamId;
    private String pushStreamUrl;
    private int orderStatus;
    private String roomKey;
    private ShareMessageListener shareListener;
    private ShareImageCallback shareCallback;
    private ZgTcLiveRootLayout rootLayout;
    /**
     * Time of the last connection failure in a live room, or 0. On the next connection success the
     * room is rejoined if more than 3000 ms have passed, and the value goes back to 0.
     */
    private long connectStartTime;
    /**
     * Every start method except startToPractise sets it, and the exit paths clear it.
     * handleMessage rejoins the room or refreshes users only while it is true.
     */
    private boolean liveStarted;
    /**
     * startPushLive and startStudentPush pass it as the third argument of pushManager.init;
     * switchCamera flips it between 0 and 1.
     */
    private int orientation;
    /**
     * Never null, because setMicUserId turns null or empty input into "".
     */
    private String micUserId = "";
    private boolean autoMuteFlag = false;
    private boolean commentEnabled = true;
    /**
     * Becomes true only after an allow-record message was handed to the chat group.
     * forbidScreenRecord, dealClose and anchorDoCloseLivePort set it back to false.
     */
    public boolean allowSecure = false;
    private boolean showAuthorMic;
    private int inputType;
    /**
     * Keeps insertion order and holds no empty id and no duplicate; its first entry is what
     * getAssistantId returns.
     */
    private final List<String> assistantIds = new ArrayList<>();
    /**
     * Running star total per user id, added to by addStarRecord.
     */
    private final Map<String, Integer> starRecords = new HashMap<>();
    /**
     * Either 2 or 1. switchMicQuality alternates it, and resetState chooses 2 for the pushing user
     * and 1 for everyone else.
     */
    public int micQuality = 2;
    /**
     * Set when the user turns the mic off by hand. While it is set, switchMicState ignores
     * automatic requests to turn the mic back on.
     */
    boolean userClosedAec = false;
    public boolean micOn = false;
    public int screenType = 0;
    public int liveType = 0;
    /**
     * Role in the room. setRoomInfoData copies it from the room data, message type 15 sets 2,
     * onStopLinking sets 3 and the exits set 0; getIdentityType combines it with subIdentity.
     */
    public int identity = 3;
    public int subIdentity = 0;
    /**
     * isMsgValid rejects any message whose time is earlier than this value.
     */
    public long minMsgTime = 0L;
    /**
     * Starts as an empty bean, so isRoomAlive is true as soon as a layout is attached.
     * setRoomInfoData replaces it and the exits set it to null, which keeps isRoomAlive false
     * until new room data arrives.
     */
    private WDMLiveRoomInfoModel.DataBean roomData = new WDMLiveRoomInfoModel.DataBean();
    public String currentStudentId = "";
    private Gson gson = new Gson();
    /**
     * Every message that appendChatMsg shows is added here; resetState and the exits clear it.
     */
    private ArrayList<ZgTcLiveMessage> messageHistory = new ArrayList<>();

    /**
     * Tears down the current room: turns off the user's own mic link, releases views and players,
     * ends the live or leaves the room on the server, quits the chat group, destroys the pusher
     * and clears stored data. With destroyLayout false the layout object survives for the caller,
     * which is how exitKeepLayout uses it. Any exception is printed and ends the method, so the
     * steps after a failing one do not run.
     */
    private void exitPage(boolean stopHeart, boolean destroyLayout) {
        try {
            liveStarted = false;
            pendingStreamId = "";
            LogUtils2.e("ZgTcLiveRootManager", "exitstart");
            // An assistant (identity 2) does not turn the link off here; any other linked user
            // reports its mic off with mainUserId before the room is left.
            if (isLinking() && identity != 2) {
                LiveDataManager.getInstance().toggleWheat(getInstance().getMainUserId(), false);
            }
            if (qrHandler != null) {
                qrHandler = null;
            }
            if (trackPlayer != null) {
                trackPlayer.pause();
            }
            // The root layout is released before its video layout, and only when both exist; a
            // ZgTcLivePratiseMoreLayout also stops its downloads.
            ZgTcLiveRootLayout layout = this.rootLayout;
            if (layout != null && layout.videoLiveLayout != null) {
                layout.release();
                this.rootLayout.videoLiveLayout.release();
                if (this.rootLayout instanceof ZgTcLivePratiseMoreLayout) {
                    ((ZgTcLivePratiseMoreLayout) this.rootLayout).stopDownloads();
                }
            }
            if (this.rootLayout != null) {
                LogUtils2.e("tag", "exitPage  dealClose");
                this.rootLayout.onExitPage();
            }
            // Only the pushing user (identity 1 with liveType 3) stops the heartbeat and ends the
            // live, and only when stopHeart is true; a viewer with a liveType other than 3 leaves
            // the room instead. A session flagged as logged in elsewhere skips both server calls,
            // and a pushing user with stopHeart false makes neither call.
            if (isCurUserPushing()) {
                LogUtils2.i("ZgTcLiveRootManager", "主播退出");
                if (stopHeart) {
                    LiveRouter.stopHeartbeatService(LiveRouter.appContext, ZgTcLiveHeartService.class);
                    if (!loggedInElsewhere) {
                        LiveDataManager.getInstance().endLive();
                    } else {
                        LogUtils2.i("ZgTcLiveRootManager", "主播退出, 异地登录");
                    }
                }
            } else if (liveType != 3) {
                LogUtils2.i("ZgTcLiveRootManager", "用户退出");
                if (!loggedInElsewhere) {
                    LiveDataManager.getInstance().exitRoom();
                } else {
                    LogUtils2.i("ZgTcLiveRootManager", "用户退出, 异地登录");
                }
            }
            // The group is quit after the server calls and before the player and pusher are freed.
            if (controlListener != null) {
                controlListener.quitGroup();
            }
            if (trackPlayer != null) {
                trackPlayer.release();
                trackPlayer = null;
            }
            if (pushManager != null) {
                pushManager.destroy();
            }
            if (messageHistory != null) {
                messageHistory.clear();
            }
            // LiveDataManager is reset only after the endLive or exitRoom call above has been
            // issued.
            LiveDataManager.getInstance().reset();
            currentUser = null;
            roomData = null;
            // The layout is destroyed and dropped only when asked. Otherwise rootLayout stays
            // attached while roomData is now null, so isRoomAlive reports false.
            if (destroyLayout) {
                if (rootLayout != null) {
                    rootLayout.destroy();
                }
                rootLayout = null;
            }
            // identity and subIdentity stay 0 until setRoomInfoData or a message sets them, so
            // getIdentityType returns 0 in the meantime.
            identity = 0;
            subIdentity = 0;
            setLinking(false);
            LogUtils2.e("ZgTcLiveRootManager", "exitend");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static LiveManager2 getInstance() {
        return instance;
    }

    /**
     * Clears per-session flags; every start method calls it before it sets playMode and liveType.
     */
    private void resetState() {
        enrolled = false;
        listAtEnd = false;
        playMode = 0;
        scrollTouchPosition = 0;
        messageHistory.clear();
        linkingNow = false;
        loggedInElsewhere = false;
        mainUserId = "";
        userClosedAec = false;
        // isCurUserPushing reads identity and liveType as they are before the caller assigns the
        // new liveType, so the quality follows those earlier values; for example, identity 1 with
        // liveType still 3 gives 2.
        if (isCurUserPushing()) {
            micQuality = 2;
        } else {
            micQuality = 1;
        }
        micOn = false;
    }

    /**
     * Decides whether a delayed message may be queued. Only what 10000 with arg1 10100, 10101,
     * 10001 or 3 is checked against the room, with arg2 as the live id; every other combination
     * passes.
     */
    private boolean checkDelayedMessage(int what, int arg1, int arg2, Object obj) {
        if (what == 10000) {
            if (arg1 == 10100) {
                return checkRoom(what, arg1, arg2);
            }
            if (arg1 == 10101) {
                return checkRoom(what, arg1, arg2);
            }
            if (arg1 == 10005) {
                return true;
            }
            if (arg1 == 10001) {
                return checkRoom(what, arg1, arg2);
            }
            if (arg1 == 10004) {
                return true;
            }
            if (arg1 == 3) {
                return checkRoom(what, arg1, arg2);
            }
        } else if (what == 20144) {
            return true;
        }
        return true;
    }

    /**
     * Rejects the message when no room is alive or when roomId differs from the current live id;
     * for example, roomId 105 against live id 107 is dropped with a log line.
     */
    private boolean checkRoom(int what, int arg1, int roomId) {
        if (!isRoomAlive()) {
            LogUtils2.i("ZgTcLiveRootManager", "房间不存在，不再发送" + what + "_" + arg1 + "_" + roomId);
            return false;
        }
        if (roomId != LiveDataManager.getInstance().getLiveId()) {
            LogUtils2.i("ZgTcLiveRootManager", "房间不一致，不再发送" + what + "_" + arg1 + "_" + roomId);
            return false;
        }
        return true;
    }

    /**
     * Checks a chat message's live id against the current room. An empty id or a current id of 0
     * passes; otherwise the strings must be equal, so "107" passes in room 107 and "105" does not.
     */
    private boolean checkMsgRoom(String liveId) {
        if (!isRoomAlive()) {
            LogUtils2.i("ZgTcLiveRootManager", "房间不存在，忽略当前消息");
            return false;
        }
        if (!TextUtils.isEmpty(liveId) && LiveDataManager.getInstance().getLiveId() != 0
                && !ClickUtils.isEqual(liveId, "" + LiveDataManager.getInstance().getLiveId())) {
            LogUtils2.i("ZgTcLiveRootManager", "房间存在异常消息 " + liveId + "当前房间号"
                    + LiveDataManager.getInstance().getLiveId());
            return false;
        }
        return true;
    }

    /**
     * Runs once the push has started (code 3129): reports the live id, then loads room info and
     * refreshes the gift and expression lists.
     */
    private void resetLiveState() {
        ReportHelper.reportDirect("" + LiveDataManager.getInstance().getLiveId());
        LiveDataManager.getInstance().loadRoomInfo(false);
        LiveDataManager.getInstance().fetchGiftList(true);
        LiveDataManager.getInstance().requestExpressionList(true);
    }

    /**
     * micOn mirrors the last request. In the host role the call goes to the video layout, which
     * needs rootLayout to be a ZgTcLivePratiseMoreLayout; otherwise it goes to the push manager.
     */
    private void disableAec() {
        micOn = false;
        if (isHostRole()) {
            getZgTcPratise2Layout().videoLiveLayout.disableAec();
        } else {
            getPushManager().disableAec();
        }
    }

    /**
     * Uses the same routing as disableAec, but turns echo cancellation on and sets micOn.
     */
    private void enableAec() {
        micOn = true;
        if (isHostRole()) {
            getZgTcPratise2Layout().videoLiveLayout.enableAec();
        } else {
            getPushManager().enableAec();
        }
    }

    /**
     * Only the pushing user in the host role has a mic panel to refresh.
     */
    public void refreshAuthorPanel() {
        if (isHostRole() && isCurUserPushing()) {
            getZgTcPratise2Layout().videoLiveLayout.refreshMic();
        }
    }

    /**
     * Any failure, including a missing layout or author view, is printed and ignored.
     */
    public void restartAuthorView() {
        try {
            rootLayout.videoLiveLayout.getAuthorView().restart();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 学生收到老师同意上麦
     */
    public void startStudentPush(boolean openCamera) {
        // The listener is removed first, so the old pusher reports nothing to it while it is being
        // stopped.
        if (pushManager != null && pushManager.pusher != null) {
            // stop the old pusher's camera and stream; its view is not destroyed, the new pusher
            // draws into the same push view
            pushManager.pusher.setPushListener(null);
            pushManager.pusher.stopCameraPreview(true);
            pushManager.stopPusher();
        }
        // A new LivePusherManager is made on every call, bound to the layout's context and push
        // view.
        pushManager = new LivePusherManager(rootLayout.getContext());
        setPushStreamUrl(pushStreamUrl);
        // The third argument here is the orientation field; startMasterPlay passes a camera index
        // in the same place.
        pushManager.init(rootLayout.getmPushView(), playMode, orientation);
        pushManager.restart();
        // The cast holds because pushManager was just created as a LivePusherManager.
        if (openCamera) {
            ((LivePusherManager) pushManager).enableCamera();
        }
        // Pushing starts only after init and restart have prepared the pusher.
        pushManager.startPush();
    }

    /**
     * Sends 3004 to the machine first and closes open popups, then leaves the room with the layout
     * destroyed; stopHeart decides whether the heartbeat stops.
     */
    public void exitSystemBack(boolean stopHeart) {
        IMManager.getInstance().sendMessageToTv(3004, "", null);
        dealClose();
        LogUtils2.e("tag", "exitSystemBack  dealClose");
        exitPage(stopHeart, true);
    }

    /**
     * Ends the current user's link state after stop message type 16: identity becomes 3, the queue
     * position shows 0 and the bottom mic is hidden. The layout cast follows isHostRole, isClick
     * also runs the layout's stop-link action, and failures are printed and ignored.
     */
    public void onStopLinking(boolean isClick) {
        try {
            identity = 3;
            linkingNow = false;
            // An empty tip with "0" sets position 0 and shows no toast.
            getInstance().updateQueueCount("", "0");
            // Hiding the assistant message has its own try, so a failure there still lets the
            // bottom mic be hidden.
            if (getInstance().isHostRole()) {
                try {
                    ((ZgTcLivePratiseMoreLayout) rootLayout).videoLiveLayout.hideAssistantMsg();
                    getZgTcPratise2Layout().setAssistantMsgVisible(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ((ZgTcLivePratiseMoreLayout) rootLayout).setShowAutherBtmMic(false);
                if (isClick) {
                    ((ZgTcLivePratiseMoreLayout) rootLayout).onStopLinkClick();
                }
            } else {
                ((ZgTcLivePratiseRootLayout) rootLayout).setShowAutherBtmMic(false);
                if (isClick) {
                    ((ZgTcLivePratiseRootLayout) rootLayout).onStopLinkClick();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 返回房间的详细信息
     */
    public WDMLiveRoomInfoModel.DataBean getRoomData() {
        return roomData;
    }

    public void refreshVideoLayout() {
        try {
            rootLayout.videoLiveLayout.refreshMic();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only a follow value of 1 counts; no room data gives false.
     */
    public boolean isFollowed() {
        WDMLiveRoomInfoModel.DataBean bean = roomData;
        return bean != null && bean.getFollow() == 1;
    }

    public void setMorePersonData(VideoLiveMorePersonModel.DataBean bean) {
        try {
            rootLayout.videoLiveLayout.setMorePersonData(bean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public WDMLiveRoomInfoModel getRoomInfo() {
        return roomInfo;
    }

    /**
     * The flag changes only when a group exists to take the message, so it stays false while no
     * session is connected.
     */
    public void allowScreenRecord() {
        String msg = ImMessageCodec.buildAllowRecordMessage();
        if (controlListener != null) {
            controlListener.sendGroupMessage(msg);
            allowSecure = true;
        }
    }

    public String getDevStreamId() {
        return devStreamId;
    }

    public void sendTextMsg(String text, String data, int liveType) {
        String msg = ImMessageCodec.buildTextMessage(text);
        if (controlListener != null) {
            controlListener.sendGroupMessage(msg);
        }
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void sendGiftMsg(ZgTcNewGiftListBean.DataBean bean, int count, int type) {
        String msg = ImMessageCodec.buildGiftMessage(bean, count, type);
        if (controlListener != null) {
            controlListener.sendGroupMessage(msg);
        }
    }

    /**
     * Empty text and a missing group are both ignored without a log.
     */
    public void sendMsg(String msg) {
        if (controlListener != null && !TextUtils.isEmpty(msg)) {
            controlListener.sendGroupMessage(msg);
        }
    }

    public String getPendingStreamId() {
        return pendingStreamId;
    }

    /**
     * Every post goes through here. Nothing is queued while no user id is stored, and a delay of 0
     * or less posts at once.
     */
    public void sendHandlerMessage(Message msg, long delay) {
        if (TextUtils.isEmpty(LiveLocalStore.getStoredUserId())) {
            return;
        }
        if (delay > 0L) {
            LiveHandler.get().sendMessageDelayed(msg, delay);
        } else {
            LiveHandler.get().sendMessage(msg);
        }
    }

    public String getRoomKey() {
        return roomKey;
    }

    /**
     * Mirrors allowScreenRecord: the flag is cleared only when the message could be handed to a
     * group.
     */
    public void forbidScreenRecord() {
        String msg = ImMessageCodec.buildForbidRecordMessage();
        if (controlListener != null) {
            controlListener.sendGroupMessage(msg);
            allowSecure = false;
        }
    }

    public int getLinkType() {
        return linkType;
    }

    public void setLinking(boolean linking) {
        this.linkingNow = linking;
        LogUtils2.print("当前被设置为超级链路了");
    }

    public String getExtraData() {
        return extraData;
    }

    public void setAutoMute(boolean autoMute) {
        this.autoMuteFlag = autoMute;
    }

    public String getMasterStreamId() {
        return masterStreamId;
    }

    public void setRoomInfo(WDMLiveRoomInfoModel roomInfo) {
        this.roomInfo = roomInfo;
    }

    public String getMicUserId() {
        return micUserId;
    }

    public void setDevStreamId(String devStreamId) {
        this.devStreamId = devStreamId;
    }

    public String getMainUserId() {
        return mainUserId;
    }

    public void setEnterInfo(String info) {
        try {
            if (rootLayout != null) {
                rootLayout.enterLayout.setTvInfo(info);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With no room data it returns "".
     */
    public String getPlayerHeadImage() {
        if (roomData != null) {
            return roomData.getPlayer_head_image();
        }
        return "";
    }

    public void setLoggedInElsewhere(boolean flag) {
        this.loggedInElsewhere = flag;
    }

    /**
     * Returns null for any other layout type. Callers in the host role use the result without a
     * check, so they depend on the room using ZgTcLivePratiseMoreLayout.
     */
    public ZgTcLivePratiseMoreLayout getZgTcPratise2Layout() {
        if (rootLayout != null && rootLayout instanceof ZgTcLivePratiseMoreLayout) {
            return (ZgTcLivePratiseMoreLayout) rootLayout;
        }
        return null;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getLiveDevice() {
        return liveDevice;
    }

    public void setControlStreamId(String streamId) {
        if (controlListener != null) {
            controlListener.setGroupId(streamId);
        }
    }

    public String getPushStreamUrl() {
        return pushStreamUrl;
    }

    /**
     * The player is told only when the status actually changes.
     */
    public void onDeviceStatusChanged(int status) {
        if (status != deviceStatus) {
            deviceStatus = status;
            LogUtils2.print("当前外接设备设置状态不一致" + status + "ole" + deviceStatus);
            checkAudioDevice();
        }
    }

    public ZgTcLiveRootLayout getRootLayout() {
        return rootLayout;
    }

    public void setRoomKey(String roomKey) {
        this.roomKey = roomKey;
    }

    /**
     * currentUser is rebuilt from local storage on each call, so the result reflects the stored
     * data at the time of the call.
     */
    public ZgTcLiveMessage.UserBean getCurrentUser() {
        refreshCurrentUser();
        if (currentUser != null) {
            LogUtils2.print("测试蹦迪用户数据" + currentUser.toString());
        }
        return currentUser;
    }

    public void setLinkType(int linkType) {
        this.linkType = linkType;
    }

    /**
     * Combines identity and subIdentity. Identity 2 with subIdentity 5 gives 5, and identity 3
     * with subIdentity 4 gives 4. Any other pair returns identity unchanged; for example, 2 with 0
     * gives 2 and 1 with 5 gives 1.
     */
    public int getIdentityType() {
        int type = identity;
        if (type == 2) {
            if (subIdentity == 5) {
                type = 5;
            }
        } else if (type == 3 && subIdentity == 4) {
            type = 4;
        }
        return type;
    }

    /**
     * Applies room info from the server. A non-zero ret shows the server message and closes as the
     * close button would. With refreshOnly, only the stored data, user bar and end screen are
     * updated. Otherwise the enter layout is hidden and stopped, the timer starts and the chat
     * group of the room's stream is joined. In both cases identity is copied from the data.
     */
    public void setRoomInfoData(WDMLiveRoomInfoModel model, boolean refreshOnly) {
        LogUtils2.log("live", "isStartLive:" + liveStarted);
        try {
            if (model != null && model.getRet() != 0) {
                ToastUtils.show("" + model.getMessage());
                onClosePressed(false);
                return;
            }
            if (model != null && model.getData() != null) {
                WDMLiveRoomInfoModel.DataBean data = model.getData();
                if (data != null) {
                    LogUtils2.e("ZgTcLiveRootManager", "room" + model.toString());
                    roomInfo = model;
                    identity = data.getIdentity();
                    if (refreshOnly) {
                        roomData = data;
                        rootLayout.userLayout.setUserInfoToView(data);
                        ZgTcLiveEndLayout endLayout = rootLayout.getZgTcLiveEndLayout();
                        if (endLayout != null) {
                            endLayout.setPlayerInfoToView(data);
                        }
                    } else {
                        ZgTcLiveEnterLayout enterLayout = rootLayout.enterLayout;
                        if (enterLayout != null) {
                            enterLayout.hideAndStop();
                        }
                        roomData = data;
                        ZgTcLiveUserLayout userLayout = rootLayout.userLayout;
                        if (userLayout != null) {
                            userLayout.setUserInfoToView(data);
                        }
                        ZgTcLiveEndLayout endLayout = rootLayout.getZgTcLiveEndLayout();
                        if (endLayout != null) {
                            endLayout.setPlayerInfoToView(data);
                        }
                        // Screen types 2 and 3 reset the status view to 0. Type 0 starts the timer
                        // in the horizontal comment layout and type 1 in the vertical one, both
                        // from real_time.
                        int type = rootLayout.screenType;
                        if (type == 2 || type == 3) {
                            rootLayout.statusView.setStatus(0);
                        }
                        if (rootLayout.screenType == 0) {
                            rootLayout.commentShopLayout.btmControlLayout.startTimer(data.getReal_time());
                        }
                        if (rootLayout.screenType == 1) {
                            rootLayout.vCommentShopLayout.btmControlLayout.startTimer(data.getReal_time());
                        }
                        // The group id is the room's stream id, set just before joining; this
                        // needs controlListener from an earlier start method.
                        String streamId = model.getData().getStream_id();
                        controlListener.setGroupId(streamId);
                        controlListener.joinGroup();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public LivePlayerManager getTrackPlayer() {
        return trackPlayer;
    }

    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }

    public LivePushManager getPushManager() {
        return pushManager;
    }

    public void setMasterStreamId(String masterStreamId) {
        this.masterStreamId = masterStreamId;
    }

    /**
     * Posts at once and skips the room check that sendDelayedMessage applies.
     */
    public void sendEmptyMessage(int what) {
        Message message = Message.obtain();
        message.what = what;
        sendHandlerMessage(message, 0L);
    }

    public void setMicUserId(String micUserId) {
        if (TextUtils.isEmpty(micUserId)) {
            this.micUserId = "";
        } else {
            this.micUserId = micUserId;
        }
    }

    public void setShareCallback(ShareImageCallback callback) {
        this.shareCallback = callback;
    }

    public void sendMessage(int what, int arg1, int arg2, Object obj) {
        Message message = Message.obtain();
        message.what = what;
        message.arg1 = arg1;
        message.arg2 = arg2;
        message.obj = obj;
        sendHandlerMessage(message, 0L);
    }

    public void setMainUserId(String mainUserId) {
        this.mainUserId = mainUserId;
    }

    /**
     * A layout that is already attached gets onExitPage before it is replaced, but it is not
     * destroyed here.
     */
    public void addHandler(Handler parentHandler, ZgTcLiveRootLayout rootLayout) {
        if (this.rootLayout != null) {
            LogUtils2.e("tag", "addHandler  dealClose");
            this.rootLayout.onExitPage();
            this.rootLayout = null;
        }
        this.rootLayout = rootLayout;
    }

    /**
     * The room check runs when the message is queued, not when it fires. For example, what 10000,
     * arg1 10100 and arg2 105 while the live id is 107 is not queued and is logged instead.
     */
    public void sendDelayedMessage(int what, int arg1, int arg2, Object obj, long delay) {
        if (checkDelayedMessage(what, arg1, arg2, obj)) {
            Message message = Message.obtain();
            message.what = what;
            message.arg1 = arg1;
            message.arg2 = arg2;
            message.obj = obj;
            sendHandlerMessage(message, delay);
        } else {
            LogUtils2.i("ZgTcLiveRootManager",
                    "what=" + what + "arg1=" + arg1 + "不符合要求不再发送延时消息");
        }
    }

    /**
     * Stores the flag, then refreshes the input hint and the comment toggles of both comment
     * layouts, each only if it is present.
     */
    public void setCommentEnabled(boolean enabled) {
        this.commentEnabled = enabled;
        if (rootLayout != null) {
            ZgTcEditTextLayout editTextLayout = rootLayout.editTextLayout;
            if (editTextLayout != null) {
                editTextLayout.updateHint();
            }
            ZgTcLiveCmmtAndShopLayout cmmtLayout = rootLayout.commentShopLayout;
            if (cmmtLayout != null) {
                ZgTcLiveCASBtmControlLayout controlLayout = cmmtLayout.btmControlLayout;
                if (controlLayout != null) {
                    controlLayout.updateCommentToggle();
                }
            }
            ZgTcLiveVCmmtAndShopLayout vCmmtLayout = rootLayout.vCommentShopLayout;
            if (vCmmtLayout != null) {
                ZgTcLiveCASBtmControlLayout controlLayout = vCmmtLayout.btmControlLayout;
                if (controlLayout != null) {
                    controlLayout.updateCommentToggle();
                }
            }
        }
    }

    /**
     * Uses the same replacement rule as addHandler: the old layout only gets onExitPage.
     */
    public void attachRootLayout(ZgTcLiveRootLayout rootLayout) {
        if (this.rootLayout != null) {
            LogUtils2.e("tag", "addHandler  dealClose");
            this.rootLayout.onExitPage();
            this.rootLayout = null;
        }
        this.rootLayout = rootLayout;
    }

    public void sendMessage(int what, Object obj) {
        Message message = Message.obtain();
        message.what = what;
        message.obj = obj;
        sendHandlerMessage(message, 0L);
    }

    public void setPushImage(Bitmap bitmap) {
        try {
            rootLayout.videoLiveLayout.getAuthorView().setUpdatePushImage(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Partial teardown, called in handleMessage right after the end screen is shown. Players,
     * pusher, chat history and room data are released. The group is not quit, identity is kept and
     * the layout survives, and the method ends with the layout's onAnchorClose.
     */
    public void anchorCloseLive() {
        LogUtils2.e("tag", "anchorCloseLive");
        try {
            liveStarted = false;
            pendingStreamId = "";
            LogUtils2.e("ZgTcLiveRootManager", "exitstart");
            if (qrHandler != null) {
                qrHandler = null;
            }
            if (trackPlayer != null) {
                trackPlayer.pause();
            }
            if (trackPlayer != null) {
                trackPlayer.release();
                trackPlayer = null;
            }
            if (pushManager != null) {
                pushManager.destroy();
            }
            if (messageHistory != null) {
                messageHistory.clear();
            }
            LiveDataManager.getInstance().reset();
            // A null rootLayout ends in the catch, after everything above has already been
            // released.
            rootLayout.onAnchorClose();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setLiveDevice(String liveDevice) {
        this.liveDevice = liveDevice;
        LogUtils2.print("当前直播是设备是" + this.liveDevice);
    }

    /**
     * Runs only the final stage of an exit: quits the group, clears the user, room data, identity
     * and link flag, then destroys the layout. onClosePressed uses it when the end screen is
     * already showing.
     */
    public void finishExit() {
        if (controlListener != null) {
            controlListener.quitGroup();
        }
        currentUser = null;
        roomData = null;
        identity = 0;
        subIdentity = 0;
        setLinking(false);
        LogUtils2.e("ZgTcLiveRootManager", "exitend");
        if (rootLayout != null) {
            rootLayout.destroy();
            this.rootLayout = null;
        }
    }

    /**
     * Prepares a practice push without starting it. It creates a LivePushManager if none exists,
     * shows the cover with coverData, lets the layout prepare and bind its views, and initialises
     * the pusher on the player view with cameraIndex. liveStarted is not set; handleMessage code
     * 3129 is what hides the cover and calls startPush.
     */
    public void startToPractise(int startType, String streamId, String coverData, Context context, int cameraIndex) {
        AppFlags.isSmallWindow = false;
        AppFlags.isReplay = false;
        resetState();
        playMode = liveType = startType;
        if (pushManager == null) {
            pushManager = new LivePushManager(context);
        }
        if (controlListener == null) {
            controlListener = com.talletia.zgtclive.room.IMManager.getInstance();
        }
        rootLayout.coverLayout.setVisibility(View.VISIBLE);
        rootLayout.coverLayout.setDataToView(coverData);
        rootLayout.prepareViews();
        rootLayout.bindViews();
        pushManager.init(rootLayout.getmPlayerView(), startType, cameraIndex);
        pushManager.restart();
        if (!TextUtils.isEmpty(streamId)) {
            controlListener.setGroupId(streamId);
        }
    }

    public void setPushBeauty(int level) {
        if (pushManager != null) {
            pushManager.setBeautyLevel(level);
        }
    }

    /**
     * Asks the server to end the live: sends 3004 to the machine, reports the user's own mic off
     * if linked and not an assistant, stops the heartbeat and calls endLive. Local players and
     * views are left as they are.
     */
    public void anchorDoCloseLivePort() {
        LogUtils2.e("tag", "anchorDoCloseLivePort");
        try {
            allowSecure = false;
            IMManager.getInstance().sendMessageToTv(3004, "", null);
            if (isLinking() && identity != 2) {
                LiveDataManager.getInstance().toggleWheat(getInstance().getMainUserId(), false);
            }
            LiveRouter.stopHeartbeatService(LiveRouter.appContext, ZgTcLiveHeartService.class);
            LiveDataManager.getInstance().endLive();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts a live as the pushing user. The pusher is created if missing, initialised on the push
     * view with the given orientation, restarted and started; then the gift list is fetched and
     * the room is joined. Each step's duration is written to the log.
     */
    public void startPushLive(int pushType, String streamId, Context context, int ori) {
        liveStarted = true;
        this.orientation = ori;
        resetState();
        playMode = liveType = pushType;
        long st = System.currentTimeMillis();
        if (pushManager == null) {
            pushManager = new LivePusherManager(context);
        }
        LogUtils2.print("初始化播放器1-0耗时" + (System.currentTimeMillis() - st));
        st = System.currentTimeMillis();
        if (controlListener == null) {
            controlListener = com.talletia.zgtclive.room.IMManager.getInstance();
        }
        LogUtils2.print("初始化播放器1-1耗时" + (System.currentTimeMillis() - st));
        st = System.currentTimeMillis();
        pushManager.init(rootLayout.getmPushView(), pushType, ori);
        LogUtils2.print("初始化播放器2耗时" + (System.currentTimeMillis() - st));
        st = System.currentTimeMillis();
        pushManager.restart();
        LogUtils2.print("初始化播放器3耗时" + (System.currentTimeMillis() - st));
        st = System.currentTimeMillis();
        pushManager.startPush();
        LogUtils2.print("初始化播放器4耗时" + (System.currentTimeMillis() - st));
        st = System.currentTimeMillis();
        LiveDataManager.getInstance().fetchGiftList(true);
        LiveDataManager.getInstance().joinRoom(false);
        LogUtils2.print("初始化播放器5耗时" + (System.currentTimeMillis() - st));
    }

    public void setPushStreamUrl(String pushStreamUrl) {
        this.pushStreamUrl = pushStreamUrl;
    }

    /**
     * Frees the video views, player and pusher but keeps the group, data and layout; message type
     * 7 calls it before showing the end screen.
     */
    public void releasePlayers() {
        ZgTcLiveRootLayout layout = this.rootLayout;
        if (layout != null && layout.videoLiveLayout != null) {
            layout.release();
            this.rootLayout.videoLiveLayout.release();
        }
        if (trackPlayer != null) {
            trackPlayer.release();
            trackPlayer = null;
        }
        if (pushManager != null) {
            pushManager.destroy();
        }
    }

    public boolean isLinking() {
        return linkingNow;
    }

    /**
     * A non-empty countStr is parsed, so "3" shows position 3; an empty one shows tip as a toast
     * and sets 0. This reads the manager's screenType field: types 0 and 2 use the horizontal
     * comment layout and all others the vertical one.
     */
    public void updateQueueCount(String tip, String countStr) {
        int count = 0;
        try {
            if (!TextUtils.isEmpty(countStr)) {
                count = ClickUtils.toInt(countStr);
            } else {
                ToastUtils.show(tip);
            }
            int type = screenType;
            if (type != 0 && type != 2) {
                rootLayout.vCommentShopLayout.btmControlLayout.setQueuePosition(count);
            } else {
                rootLayout.commentShopLayout.btmControlLayout.setQueuePosition(count);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Teacher side (identity 1) turning the mic off without user action. The link fields are
     * cleared only if a link was up, and the casts need a ZgTcLivePratiseMoreLayout.
     */
    public void onMicOff() {
        if (identity == 1) {
            switchMicState(false, false);
            if (!isLinking()) {
                return;
            }
            setMicUserId("");
            setMainUserId("");
            setDevStreamId("");
            linkingNow = false;
            pendingStreamId = "";
            ((ZgTcLivePratiseMoreLayout) rootLayout).setShowAutherBtmMic(false);
            ((ZgTcLivePratiseMoreLayout) rootLayout).onMicClosed();
        }
    }

    public boolean isAutoMute() {
        return autoMuteFlag;
    }

    public void setQrHandler(QrScanManager qrHandler) {
        this.qrHandler = qrHandler;
    }

    /**
     * For identity 1, turns the mic on, and marks a link and shows the bottom mic only when no
     * link is active.
     */
    public void onMicOn() {
        if (identity == 1) {
            switchMicState(true, false);
            if (isLinking()) {
                return;
            }
            linkingNow = true;
            ((ZgTcLivePratiseMoreLayout) rootLayout).setShowAutherBtmMic(true);
        }
    }

    /**
     * A message counts only when its live_id string equals the current live id and its time is not
     * before minMsgTime. For live id 107, "107" at minMsgTime passes and "106" fails. Any
     * exception, such as one from a null message, gives false.
     */
    public boolean isMsgValid(ZgTcLiveMessage msg) {
        boolean valid = false;
        try {
            String liveId = "" + LiveDataManager.getInstance().getLiveId();
            long time = msg.getTime();
            if (ClickUtils.isEqual(msg.getLive_id(), liveId) && time >= minMsgTime) {
                valid = true;
            }
            if (!valid) {
                LogUtils2.print("收到一个过时消息=" + msg.toString() + " inLiveTime=" + minMsgTime + "live_id" + liveId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return valid;
    }

    /**
     * While the list is at the end, the unread count is total minus the highest position seen
     * minus 1. Leaving the end resets the position and calls scrollToMsg with 0 and false.
     */
    public void setListStatus(boolean atEnd, int total, int lastPosition) {
        listAtEnd = atEnd;
        LogUtils2.e("msg", "last setstatus" + atEnd + "total=" + total + "lastP=" + lastPosition);
        if (atEnd) {
            if (lastPosition > scrollTouchPosition) {
                scrollTouchPosition = lastPosition;
            }
            // Example: total 20, lastPosition 12 and an earlier position of 10 give 20 - 12 - 1 =
            // 7 unread; a result of 0 or less shows nothing.
            int unread = total - scrollTouchPosition - 1;
            if (unread > 0) {
                scrollToMsg(unread, true);
            }
        } else {
            scrollTouchPosition = 0;
            scrollToMsg(0, false);
        }
    }

    /**
     * Leaves the room and reopens the live page with mode 5 for the live id and room key; only
     * identity 1 passes its push URL. Unlike exitPage, the group is quit first, a linked mic is
     * turned off for any identity, and endLive is not called.
     */
    public void exitLive(Context context) {
        try {
            liveStarted = false;
            LogUtils2.e("ZgTcLiveRootManager", "");
            if (isLinking()) {
                LiveDataManager.getInstance().toggleWheat(getInstance().getMainUserId(), false);
            }
            if (controlListener != null) {
                controlListener.quitGroup();
            }
            if (trackPlayer != null) {
                trackPlayer.pause();
            }
            if (isCurUserPushing()) {
                LogUtils2.i("ZgTcLiveRootManager", "主播退出");
                LiveRouter.stopHeartbeatService(LiveRouter.appContext, ZgTcLiveHeartService.class);
            } else if (liveType != 3) {
                LogUtils2.i("ZgTcLiveRootManager", "用户退出");
                LiveDataManager.getInstance().exitRoom();
            }
            if (rootLayout != null) {
                LogUtils2.e("tag", "exitPage  dealClose");
                rootLayout.onExitPage();
            }
            if (trackPlayer != null) {
                trackPlayer.release();
                trackPlayer = null;
            }
            if (pushManager != null) {
                pushManager.destroy();
            }
            if (messageHistory != null) {
                messageHistory.clear();
            }
            LiveDataManager.getInstance().reset();
            currentUser = null;
            roomData = null;
            // The page is reopened before the old layout is destroyed.
            if (identity == 1) {
                LiveRouter.startLivePage(context, LiveDataManager.getInstance().getLiveId(), 5, getPushStreamUrl(), false, 0, getRoomKey());
            } else {
                LiveRouter.startLivePage(context, LiveDataManager.getInstance().getLiveId(), 5, "", false, 0, getRoomKey());
            }
            if (rootLayout != null) {
                rootLayout.destroy();
            }
            this.rootLayout = null;
            identity = 0;
            subIdentity = 0;
            setLinking(false);
            LogUtils2.e("ZgTcLiveRootManager", "exitend");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True only for identity 1 with liveType 3; the local-store read does not affect the result.
     */
    public boolean isCurUserPushing() {
        try {
            LiveLocalStore.getUserIdValue(0);
            if (identity == 1 && liveType == 3) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Requires trackPlayer to exist.
     */
    public void setPlayerOption(int option) {
        trackPlayer.setCacheMode(option);
    }

    public void clearShareCallback() {
        shareCallback = null;
    }

    /**
     * Both conditions matter: after exitKeepLayout the layout is still attached, but roomData is
     * null.
     */
    public boolean isRoomAlive() {
        return rootLayout != null && getRoomData() != null;
    }

    /**
     * 个人信息刷新或者观看页面显示的时候，去刷新一次
     */
    public void refreshCurrentUser() {
        currentUser = LiveLocalStore.buildUserBean();
    }

    /**
     * Ends a teacher-side link: clears the link flags, turns the mic off, resets the small view
     * and link views and stops the pulled stream. The casts need a ZgTcLivePratiseRootLayout, and
     * trackPlayer must exist.
     */
    public void stopStudentLink() {
        linkingNow = false;
        pendingStreamId = "";
        switchMicState(false, false);
        ((ZgTcLivePratiseRootLayout) this.rootLayout).setShowSmallView(false);
        ((ZgTcLivePratiseRootLayout) this.rootLayout).setShowAutherBtmMic(false);
        ((ZgTcLivePratiseRootLayout) this.rootLayout).resetSmallView();
        ((ZgTcLivePratiseRootLayout) this.rootLayout).resetLinkViews();
        if (rootLayout != null && rootLayout instanceof ZgTcLivePratiseRootLayout) {
            ((ZgTcLivePratiseRootLayout) rootLayout).onLinkStopped();
        }
        trackPlayer.stopPlayback();
    }

    /**
     * Uses the manager's screenType field, not the layout's. liveType 1 or 3 with screenType 0 is
     * the host role; liveType 3 with screenType 1 is not.
     */
    public boolean isHostRole() {
        int type = liveType;
        return (type == 1 || type == 3) && screenType == 0;
    }

    /**
     * Negative positions are ignored; screen types 0 and 2 use the horizontal comment layout.
     */
    public void scrollToMsg(int position, boolean atEnd) {
        if (position >= 0) {
            try {
                int type = rootLayout.screenType;
                if (type != 0 && type != 2) {
                    rootLayout.vCommentShopLayout.showUnread(atEnd, position);
                } else {
                    rootLayout.commentShopLayout.showUnread(atEnd, position);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Ends a link for identity 3 on the root layout: stops its pusher, resets the small view and
     * link state, stops and restarts the pulled stream, and stops the heartbeat service. The cast
     * needs a LivePusherManager.
     */
    public void stopAllPush() {
        ((LivePusherManager) pushManager).stopPusher();
        linkingNow = false;
        pendingStreamId = "";
        ((ZgTcLivePratiseRootLayout) rootLayout).setShowSmallView(false);
        ((ZgTcLivePratiseRootLayout) rootLayout).setShowAutherBtmMic(false);
        ((ZgTcLivePratiseRootLayout) rootLayout).resetSmallView();
        ((ZgTcLivePratiseRootLayout) rootLayout).setLinkState(false);
        trackPlayer.stopPlayback();
        trackPlayer.start();
        LiveRouter.stopHeartbeatService(LiveRouter.appContext, ZgTcLiveHeartService.class);
    }

    /**
     * Only the pushing user in the host role acts, in this order: mutes its own push, ends the
     * link view, closes all mics.
     */
    public void closeAllMic() {
        if (isHostRole() && isCurUserPushing()) {
            LogUtils2.print("我执行1" + isCurUserPushing());
            getZgTcPratise2Layout().videoLiveLayout.setPushMute(true);
            LogUtils2.print("我执行2" + isCurUserPushing());
            getZgTcPratise2Layout().videoLiveLayout.onLinkStop();
            LogUtils2.print("我执行3" + isCurUserPushing());
            getZgTcPratise2Layout().videoLiveLayout.closeAllMic();
        } else {
            LogUtils2.print("我没有执行" + isCurUserPushing());
        }
    }

    public void refreshAuthorView() {
        try {
            if (rootLayout != null) {
                VideoLiveLayout layout = rootLayout.videoLiveLayout;
                if (layout != null && layout.getAuthorView() != null) {
                    rootLayout.videoLiveLayout.getAuthorView().refresh();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isCommentEnabled() {
        return commentEnabled;
    }

    /**
     * The listener is registered on every call, even if one was registered before.
     */
    public void connectControl() {
        if (controlListener == null) {
            controlListener = com.talletia.zgtclive.room.IMManager.getInstance();
        }
        controlListener.registerIMListener();
    }

    /**
     * Decides echo cancellation from who asked. A user request sets or clears userClosedAec and
     * applies it. An automatic request can always close, but opens only when the user has not
     * closed it. Example: (false, true) closes and sets the flag; a later (true, false) only logs;
     * (true, true) clears the flag and opens again.
     */
    public void switchMicState(boolean open, boolean byUser) {
        if (byUser) {
            if (!open) {
                userClosedAec = true;
                disableAec();
            } else {
                userClosedAec = false;
                enableAec();
            }
        } else if (userClosedAec) {
            if (!open) {
                disableAec();
            } else {
                LogUtils2.print("被用户关闭的AEC 无法自动打开");
            }
        } else if (!open) {
            disableAec();
        } else {
            enableAec();
        }
    }

    public int getDeviceStatus() {
        return deviceStatus;
    }

    /**
     * Starts watching without a push: creates the player if missing and starts it on the player
     * view. A logged-in viewer fetches user info, any other viewer loads room info directly, and
     * then gifts are fetched.
     */
    public void startPlaybackNoPush(int startType, String streamId, Context context) {
        liveStarted = true;
        AppFlags.isSmallWindow = false;
        AppFlags.isReplay = false;
        resetState();
        playMode = liveType = startType;
        int type = rootLayout.screenType;
        // The view is reported only for screen types 0 and 1.
        if (type == 0 || type == 1) {
            ReportHelper.reportDirect("" + LiveDataManager.getInstance().getLiveId());
        }
        if (trackPlayer == null) {
            trackPlayer = new LivePlayerManager(context);
        }
        if (controlListener == null) {
            controlListener = com.talletia.zgtclive.room.IMManager.getInstance();
        }
        trackPlayer.setup(rootLayout.getmPlayerView(), startType);
        trackPlayer.start();
        if (LiveDataManager.isLoggedIn()) {
            LiveDataManager.getInstance().fetchUserInfo(null, null);
        } else {
            LiveDataManager.getInstance().loadRoomInfo(false);
        }
        LiveDataManager.getInstance().fetchGiftList(true);
    }

    /**
     * orientation flips on every call. In the host role, the pushing user switches its author
     * view's camera and others switch the video layout's; outside the host role the push manager
     * switches.
     */
    public void switchCamera() {
        if (orientation == 0) {
            orientation = 1;
        } else {
            orientation = 0;
        }
        if (isHostRole()) {
            if (isCurUserPushing()) {
                if (getZgTcPratise2Layout().videoLiveLayout.getAuthorView() != null) {
                    getZgTcPratise2Layout().videoLiveLayout.getAuthorView().switchCamera();
                }
            } else {
                getZgTcPratise2Layout().videoLiveLayout.switchCamera();
            }
        } else {
            getPushManager().switchCamera();
        }
    }

    /**
     * Skipped when no group manager exists yet.
     */
    public void sendJoinMsg() {
        LogUtils2.e("ZgTcLiveRootManager", "加入房间成功发消息");
        if (controlListener != null) {
            controlListener.sendGroupMessage(ImMessageCodec.buildEnterRoomMessage());
        }
    }

    /**
     * Enters a room with no local player or pusher: resets state, reports the view, fetches gifts
     * and joins.
     */
    public void startPlayerOnly(int streamType) {
        liveStarted = true;
        AppFlags.isReplay = false;
        resetState();
        playMode = liveType = streamType;
        if (controlListener == null) {
            controlListener = com.talletia.zgtclive.room.IMManager.getInstance();
        }
        ReportHelper.reportDirect("" + LiveDataManager.getInstance().getLiveId());
        LiveDataManager.getInstance().fetchGiftList(true);
        LiveDataManager.getInstance().joinRoom(false);
    }

    /**
     * Alternates quality between 2 and 1 and applies it wherever the mic runs. Outside the host
     * role, a pushing user whose screenType is not 0 also sends the stream size: quality 1 gives
     * 360 x 640 and quality 2 gives 540 x 960.
     */
    public void switchMicQuality() {
        if (micQuality == 2) {
            micQuality = 1;
        } else {
            micQuality = 2;
        }
        if (isHostRole()) {
            if (isCurUserPushing()) {
                if (getZgTcPratise2Layout().videoLiveLayout.getAuthorView() != null) {
                    getZgTcPratise2Layout().videoLiveLayout.getAuthorView().setMicQuality(micQuality);
                }
            } else {
                getZgTcPratise2Layout().videoLiveLayout.setMicQuality(micQuality);
            }
        } else {
            getPushManager().setQuality(micQuality);
            if (isCurUserPushing() && screenType != 0) {
                int width = 540;
                int height = 960;
                if (micQuality == 1) {
                    width = 360;
                    height = 640;
                }
                LiveDataManager.getInstance().sendStreamResolution(width, height, false, "" + LiveDataManager.getInstance().getLiveId());
            }
        }
    }

    /**
     * Does nothing unless a link is up. It clears the link ids; then identity 1 stops the
     * teacher-side link, identity 3 stops all push, and any other identity only clears the flag
     * and hides the bottom mic.
     */
    public void onLinkEnd() {
        if (!isLinking()) {
            return;
        }
        setMicUserId("");
        setMainUserId("");
        setDevStreamId("");
        if (identity == 1) {
            stopStudentLink();
        } else if (identity == 3) {
            stopAllPush();
        } else {
            linkingNow = false;
            ((ZgTcLivePratiseRootLayout) rootLayout).setShowAutherBtmMic(false);
        }
    }

    /**
     * Like startPlaybackNoPush, but the player view comes from a ZgTcLivePratiseRootLayout cast,
     * and the room is joined instead of room info being loaded.
     */
    public void startPlaybackLive(int startType, String streamId, Context context, int cameraIndex) {
        liveStarted = true;
        AppFlags.isReplay = false;
        resetState();
        playMode = liveType = startType;
        int type = rootLayout.screenType;
        if (type == 0 || type == 1) {
            ReportHelper.reportDirect("" + LiveDataManager.getInstance().getLiveId());
        }
        long st = System.currentTimeMillis();
        if (trackPlayer == null) {
            trackPlayer = new LivePlayerManager(context);
        }
        LogUtils2.print("初始化播放器1-0耗时" + (System.currentTimeMillis() - st));
        st = System.currentTimeMillis();
        if (controlListener == null) {
            controlListener = com.talletia.zgtclive.room.IMManager.getInstance();
        }
        LogUtils2.print("初始化播放器1-1耗时" + (System.currentTimeMillis() - st));
        st = System.currentTimeMillis();
        trackPlayer.setup(((ZgTcLivePratiseRootLayout) rootLayout).getmPlayerView(), startType);
        LogUtils2.print("初始化播放器2耗时" + (System.currentTimeMillis() - st));
        st = System.currentTimeMillis();
        trackPlayer.start();
        LogUtils2.print("初始化播放器3耗时" + (System.currentTimeMillis() - st));
        LiveDataManager.getInstance().fetchGiftList(true);
        LiveDataManager.getInstance().joinRoom(false);
    }

    /**
     * The device setting reaches the player only while it is playing.
     */
    public void checkAudioDevice() {
        if (trackPlayer != null && trackPlayer.playing) {
            trackPlayer.setAudioDevice(getDeviceStatus());
        } else {
            LogUtils2.print("检查设置耳机时没有拉流存在");
        }
    }

    /**
     * Identity 3 side of a revoked mic. The mic is turned off in every case; the link fields and
     * views are reset only if a link was up, and the casts need a ZgTcLivePratiseMoreLayout.
     */
    public void onMicRevoked() {
        if (identity == 3) {
            switchMicState(false, false);
            if (!isLinking()) {
                return;
            }
            setMicUserId("");
            setMainUserId("");
            setDevStreamId("");
            linkingNow = false;
            pendingStreamId = "";
            ((ZgTcLivePratiseMoreLayout) rootLayout).setShowAutherBtmMic(false);
            ((ZgTcLivePratiseMoreLayout) rootLayout).setLinkState(false);
            ((ZgTcLivePratiseMoreLayout) rootLayout).onMicClosed();
            ((ZgTcLivePratiseMoreLayout) rootLayout).videoLiveLayout.onLinkStop();
        }
    }

    /**
     * Identity 3 side of starting a link: restarts the pulled stream, stores playUrl as the
     * pending stream, and replaces the pusher with a new LivePusherManager on the push view using
     * cameraIndex and pushUrl.
     */
    public void startMasterPlay(String playUrl, String pushUrl, int cameraIndex) {
        trackPlayer.stopPlayback();
        linkingNow = true;
        pendingStreamId = playUrl;
        ((ZgTcLivePratiseRootLayout) rootLayout).setShowSmallView(true);
        trackPlayer.start();
        // As in startStudentPush, the old pusher's listener is removed before it is stopped.
        if (pushManager != null && pushManager.pusher != null) {
            // stop the old pusher's camera and stream; its view is not destroyed, the new pusher
            // draws into the same push view
            pushManager.pusher.setPushListener(null);
            pushManager.pusher.stopCameraPreview(true);
            pushManager.stopPusher();
        }
        pushManager = new LivePusherManager(rootLayout.getContext());
        setPushStreamUrl(pushUrl);
        pushManager.init(rootLayout.getmPushView(), playMode, cameraIndex);
        pushManager.restart();
        // The mic is turned on and the bottom mic shown before pushing starts.
        switchMicState(true, false);
        ((ZgTcLivePratiseRootLayout) rootLayout).setShowAutherBtmMic(true);
        pushManager.startPush();
    }

    /**
     * For the back key, an open chat, menu, reward, coupon, pay or gift popup (checked in that
     * order) only closes popups. Otherwise a viewer without authorToStu leaves at once, a shown
     * end screen finishes the exit, and anyone else gets an exit dialog. The back-key path returns
     * true; the close-button path below never checks popups and returns false.
     */
    public boolean onClosePressed(boolean backKey) {
        LogUtils2.log("live", "系统返回键：" + backKey + "   isCurUserPushing:" + isCurUserPushing()
                + "  cliveType:" + liveType + "  cidentity:" + identity);
        if (backKey) {
            LogUtils2.e("tag", "系统返回键：" + backKey);
            if (AppFlags.isChatShowing) {
                dealClose();
            } else if (AppFlags.isMenuShowing) {
                dealClose();
            } else if (AppFlags.isRewardShowing) {
                dealClose();
            } else if (AppFlags.isCouponShowing) {
                dealClose();
            } else if (AppFlags.isPayShowing) {
                dealClose();
            } else if (AppFlags.isGiftShowing) {
                dealClose();
            } else if (!isCurUserPushing() && !authorToStu) {
                exitSystemBack(true);
            } else if (rootLayout.isEndShowing()) {
                finishExit();
            } else {
                rootLayout.showExitDialog();
            }
            return true;
        }
        LogUtils2.e("tag", "界面上点击了关闭按钮  dealClose");
        LogUtils2.i("tag", "界面上点击了关闭按钮  isCurUserPushing():" + isCurUserPushing()
                + "  isAuthorToStu:" + authorToStu);
        if (!isCurUserPushing() && !authorToStu) {
            exitSystemBack(true);
        } else {
            rootLayout.showExitDialog();
        }
        return false;
    }

    /**
     * While a link is pending, a second request only shows a toast. Otherwise the old player is
     * released, the mic and small view are turned on, and a new player starts on the player view
     * with the current liveType.
     */
    public void startStudentPlay(String streamId) {
        if (!TextUtils.isEmpty(pendingStreamId)) {
            ToastUtils.show(AppConfig.context.getResources().getString(R.string.basetxt_this_iscessing4030));
            return;
        }
        linkingNow = true;
        pendingStreamId = streamId;
        if (trackPlayer != null) {
            trackPlayer.release();
        }
        trackPlayer = new LivePlayerManager(rootLayout.getContext());
        switchMicState(true, false);
        ((ZgTcLivePratiseRootLayout) rootLayout).setShowSmallView(true);
        ((ZgTcLivePratiseRootLayout) rootLayout).setShowAutherBtmMic(true);
        ((ZgTcLivePratiseRootLayout) rootLayout).prepareSmallView();
        if (rootLayout != null && rootLayout instanceof ZgTcLivePratiseRootLayout) {
            ((ZgTcLivePratiseRootLayout) rootLayout).onLinkStarted();
        }
        trackPlayer.setup(rootLayout.getmPlayerView(), liveType);
        trackPlayer.start();
    }

    public void onDestroy() {
        LogUtils2.e("ZgTcLiveRootManager", "ondestroy" + liveStarted);
    }

    /**
     * 判断学生是否处于连麦中
     */
    public boolean isStudentOnMic(String userId) {
        // Only the host role has a student list: the pushing user reads it from the student
        // layout, others from the player. A matching entry with status 2 or 3 counts as on mic; no
        // match gives false.
        if (isHostRole()) {
            List<JPLivePraStuModel.DataBean> list = null;
            if (isCurUserPushing()) {
                if (getZgTcPratise2Layout().praiseStudentLayout != null) {
                    list = getZgTcPratise2Layout().praiseStudentLayout.getCurStuListData();
                }
            } else if (getZgTcPratise2Layout().player != null) {
                list = getZgTcPratise2Layout().player.getCurStuListData();
            }
            if (list != null) {
                for (int i = 0; i < list.size(); i++) {
                    JPLivePraStuModel.DataBean bean = list.get(i);
                    if (bean != null && ClickUtils.isEqual(bean.getDd_user_id(), userId)
                            && (bean.getStatus() == 2 || bean.getStatus() == 3)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public void pauseRoot() {
        if (rootLayout != null) {
            rootLayout.onStop();
        }
    }

    /**
     * The cast needs a LivePusherManager, as created by startPushLive, startStudentPush or
     * startMasterPlay.
     */
    public void stopPush() {
        ((LivePusherManager) pushManager).stopPusher();
    }

    /**
     * Player, layout and pusher resume in this order; onPause pauses them in the same order.
     */
    public void onResume() {
        if (trackPlayer != null) {
            trackPlayer.resume();
        }
        if (rootLayout != null) {
            rootLayout.onResume();
        }
        if (pushManager != null) {
            pushManager.resume();
        }
    }

    /**
     * Requires a handler set by setQrHandler and not yet cleared by an exit.
     */
    public void stopQrScan() {
        qrHandler.stop();
    }

    /**
     * Closes popups and runs exitPage with the heartbeat stopped but the layout kept, so the
     * caller can still use rootLayout afterwards.
     */
    public void exitKeepLayout() {
        dealClose();
        exitPage(true, false);
    }

    public void onPause() {
        if (trackPlayer != null) {
            trackPlayer.pause();
        }
        if (rootLayout != null) {
            rootLayout.onPause();
        }
        if (pushManager != null) {
            pushManager.pause();
        }
    }

    /**
     * With exitPage true, the views are reset, popups closed and the room fully left with the
     * layout destroyed. With false the page stays: the small window is left for screen types 0 and
     * 2, views are reset and popups closed.
     */
    public void handleHostExit(boolean exitPage) {
        if (exitPage) {
            if (rootLayout != null) {
                rootLayout.resetViews();
            }
            dealClose();
            LogUtils2.e("tag", "接收到主播退出消息  dealClose");
            exitPage(true, true);
        } else {
            if (rootLayout != null && AppFlags.isSmallWindow) {
                int type = rootLayout.screenType;
                if (type == 0 || type == 2) {
                    rootLayout.exitSmallWindow();
                }
            }
            if (rootLayout != null) {
                rootLayout.resetViews();
            }
            dealClose();
        }
    }

    /**
     * Destroys and drops the layout without touching players or server state.
     */
    public void detachRoot() {
        if (rootLayout != null) {
            rootLayout.destroy();
        }
        this.rootLayout = null;
    }

    /**
     * Adds the message to the history and the adapter, then scrolls, unless
     * ClickUtils.isFastClick(500) is true or the layout marks the list as being touched.
     */
    public void appendChatMsg(ZgTcLiveCmmtAdapter adapter, ZgTcLiveMessage msg, RecyclerView recyclerView) {
        LogUtils2.e("ZgTcLiveIMManager", "更新聊天列表——左侧" + listAtEnd);
        if (msg != null && adapter != null) {
            try {
                messageHistory.add(msg);
                adapter.addMessage(msg);
                if (recyclerView != null && !ClickUtils.isFastClick(500) && !rootLayout.isCmmtTouching) {
                    int cTotal = adapter.getItemCount();
                    // Not at the end, the list scrolls to the newest item. At the end, the unread
                    // count is shown instead; for example, 25 items with scrollTouchPosition 20
                    // give 25 - 20 - 1 = 4.
                    if (!listAtEnd) {
                        recyclerView.smoothScrollToPosition(adapter.getItemCount() - 1);
                    } else {
                        int position = cTotal - Math.abs(scrollTouchPosition) - 1;
                        LogUtils2.e("msg", "last setAdapter" + listAtEnd + "cTotal=" + cTotal + "oldTouchPosition=" + scrollTouchPosition);
                        scrollToMsg(position, listAtEnd);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Closes the layout's open parts and clears allowSecure in every case, even when no layout is
     * attached.
     */
    public void dealClose() {
        if (rootLayout != null) {
            LogUtils2.e("tag", "dealClose");
            rootLayout.dealClose();
        }
        allowSecure = false;
        Logger.e("allow", "dealClose() isAllowSecure:" + getInstance().allowSecure);
    }

    /**
     * If a link is already running, new URLs are ignored. Otherwise the mix stream id becomes
     * micUserId. Identity 1 plays the dev stream; identity 3 plays the master stream and pushes to
     * pushUrl; any other identity only marks the link and shows the bottom mic.
     */
    public void applyLinkUrls(String playUrl, String pushUrl, String mixStreamId, String masterPlayUrl) {
        LogUtils2.print("devPlayUrl=" + playUrl + " devPushUrl=" + pushUrl + " masterPlayUrl=" + masterPlayUrl);
        if (isLinking()) {
            return;
        }
        setMicUserId(mixStreamId);
        if (identity == 1) {
            startStudentPlay(playUrl);
        } else if (identity == 3) {
            startMasterPlay(masterPlayUrl, pushUrl, 0);
        } else {
            linkingNow = true;
            ((ZgTcLivePratiseRootLayout) rootLayout).setShowAutherBtmMic(true);
        }
    }

    public void setVolumeLevel(int level) {
        getZgTcPratise2Layout().videoLiveLayout.setVolumeLevel(level);
    }

    /**
     * Dispatches each posted code against the current session. Many branches use rootLayout
     * without a check and rely on the catch, which prints the exception and drops the message.
     */
    public void handleMessage(Message msg) {
        if (msg != null) {
            try {
                LogUtils2.e("ZgTcLiveRootManager", "处理消息" + msg.what + "arg1" + msg.arg1);
                int what = msg.what;
                switch (what) {
                    // 3129 hides the cover, starts the push, then refreshes reporting, room info,
                    // gifts and expressions.
                    case 3129:
                        rootLayout.coverLayout.hide();
                        pushManager.startPush();
                        resetLiveState();
                        break;
                    // 3132 restarts the push and lets the layout refresh itself.
                    case 3132:
                        pushManager.startPush();
                        rootLayout.onPushRestarted();
                        break;
                    case 4113:
                        if (isRoomAlive()) {
                            if (controlListener != null) {
                                controlListener.joinGroup();
                            }
                        }
                        break;
                    // For what 10000 the arg1 branches run first. The break statements inside the
                    // inner switch leave only that switch, so the retry checks after it still run
                    // for every arg1.
                    case 10000: {
                        int arg1 = msg.arg1;
                        if (arg1 == 10001) {
                            if (isRoomAlive()) {
                                if (controlListener != null) {
                                    controlListener.joinGroup();
                                }
                            }
                        } else if (arg1 == 111200) {
                            // exitPage leaves roomData null, so the retry section below then finds
                            // no live room.
                            exitPage(true, true);
                        } else if (arg1 == 10102) {
                            if (isRoomAlive()) {
                                rootLayout.coverLayout.show();
                            }
                        } else if (arg1 == 10103) {
                            ToastUtils.show(AppConfig.context.getResources().getString(R.string.basetxt_your_curonment6751));
                        } else if (arg1 == 10109) {
                            // On connection success in a started live the tip is hidden. If the
                            // connection had failed earlier, the room is rejoined when the outage
                            // lasted longer than 3000 ms.
                            LogUtils2.print("云通信连接完成" + connectStartTime + "isstartlive" + liveStarted);
                            if (isRoomAlive() && liveStarted) {
                                if (rootLayout != null) {
                                    ZgTcLiveUserLayout userLayout = rootLayout.userLayout;
                                    if (userLayout != null) {
                                        userLayout.hideTip();
                                    }
                                }
                                if (connectStartTime > 0L) {
                                    long stuSubmitTime = System.currentTimeMillis();
                                    LogUtils2.print("云通信连接完成" + connectStartTime + "stuSubmitTime=" + stuSubmitTime);
                                    // Example: a failure at t and a success at t + 5000 reset the
                                    // queue position and rejoin; a success at t + 2000 only clears
                                    // the timestamp.
                                    if (stuSubmitTime - connectStartTime > 3000L) {
                                        updateQueueCount("", "0");
                                        LiveDataManager.getInstance().joinRoom(true);
                                    }
                                    connectStartTime = 0L;
                                }
                            }
                        } else if (arg1 == 10110) {
                            LogUtils2.print("腾讯云通信正在初始化");
                            if (isRoomAlive() && playMode != 2) {
                                if (rootLayout != null) {
                                    ZgTcLiveUserLayout userLayout = rootLayout.userLayout;
                                    if (userLayout != null) {
                                        userLayout.showTip(AppConfig.context.getResources()
                                                .getString(R.string.basetxt_network_screen5139));
                                    }
                                }
                            }
                        } else {
                            switch (arg1) {
                                case 10004:
                                    LogUtils2.print("登录腾讯云通信失败");
                                    // arg2 6028 skips the login: in a live room (outside playMode
                                    // 2) it shows a tip, and with no live room it shows a toast.
                                    // Any other arg2 logs in with the token string in obj when
                                    // that string is non-empty.
                                    if (msg.arg2 == 6028) {
                                        if (isRoomAlive()) {
                                            if (playMode != 2) {
                                                if (rootLayout != null) {
                                                    ZgTcLiveUserLayout userLayout = rootLayout.userLayout;
                                                    if (userLayout != null) {
                                                        userLayout.showTip(AppConfig.context.getResources()
                                                                .getString(R.string.basetxt_accountn_again5949));
                                                    }
                                                }
                                            }
                                            break;
                                        }
                                        ToastUtils.show(AppConfig.context.getResources()
                                                .getString(R.string.basetxt_accountdevices4033));
                                        break;
                                    }
                                    if (controlListener != null) {
                                        LogUtils2.i("ZgTcLiveRootManager", "收到token1");
                                        if (msg.obj != null) {
                                            String userToken = (String) msg.obj;
                                            if (!TextUtils.isEmpty(userToken)) {
                                                controlListener.login(userToken);
                                                break;
                                            }
                                            LogUtils2.e("ZgTcLiveRootManager", "Error usertoken null");
                                        }
                                    }
                                    break;
                                case 10005:
                                    // 10005 asks for a new token; 10006 reloads room info.
                                    LiveDataManager.getInstance().fetchUserToken(true);
                                    break;
                                case 10006:
                                    LiveDataManager.getInstance().loadRoomInfo(false);
                                    break;
                                case 10007:
                                    LogUtils2.print("账号在其他地方登录");
                                    // In a live room the session is marked as logged in elsewhere
                                    // before handleHostExit runs, so exitPage skips its server
                                    // calls. The notifier is called in every case.
                                    if (isRoomAlive()) {
                                        setLoggedInElsewhere(true);
                                        int type = screenType;
                                        if (type != 2 || type != 3) {
                                            if (rootLayout != null) {
                                                ZgTcLiveUserLayout userLayout = rootLayout.userLayout;
                                                if (userLayout != null) {
                                                    userLayout.showTip(AppConfig.context.getResources()
                                                            .getString(R.string.basetxt_the_accn_again7355));
                                                }
                                            }
                                            handleHostExit(true);
                                        }
                                    }
                                    AccountNotifier.onForceOffline(LiveRouter.appContext);
                                    break;
                                case 10008:
                                    LogUtils2.print("账号签名已过期");
                                    if (isRoomAlive() && playMode != 2) {
                                        if (rootLayout != null) {
                                            ZgTcLiveUserLayout userLayout = rootLayout.userLayout;
                                            if (userLayout != null) {
                                                userLayout.showTip(AppConfig.context.getResources()
                                                        .getString(R.string.basetxt_accountn_again4837));
                                            }
                                        }
                                    }
                                    break;
                                case 10009:
                                    LogUtils2.print("云通信连接失败");
                                    // A failure records its time only in a live room outside
                                    // playMode 2, so the rejoin check in the success branch
                                    // applies only there.
                                    if (isRoomAlive() && playMode != 2) {
                                        if (rootLayout != null) {
                                            ZgTcLiveUserLayout userLayout = rootLayout.userLayout;
                                            if (userLayout != null) {
                                                userLayout.showTip("");
                                            }
                                        }
                                        connectStartTime = System.currentTimeMillis();
                                    }
                                    break;
                                case 10010:
                                    // 10010 shows loading in a live room; 101200 and 101201 rejoin
                                    // only in a started live, with false and true respectively.
                                    if (isRoomAlive()) {
                                        rootLayout.showLoading();
                                    }
                                    break;
                                case 101200:
                                    if (liveStarted) {
                                        LiveDataManager.getInstance().joinRoom(false);
                                    }
                                    break;
                                case 101201:
                                    if (liveStarted) {
                                        LiveDataManager.getInstance().joinRoom(true);
                                    }
                                    break;
                                case 101202: {
                                    LogUtils2.print("主播发送推流宽高失败");
                                    String streamUrl = (String) msg.obj;
                                    // Resends the stream size with the URL from obj, but only for
                                    // linkType 2 and identity 1: 960 x 540 when screenType is 0,
                                    // otherwise 540 x 960.
                                    if (getLinkType() == 2 && identity == 1) {
                                        if (screenType == 0) {
                                            LiveDataManager.getInstance().sendStreamResolution(960, 540, true, streamUrl);
                                        } else {
                                            LiveDataManager.getInstance().sendStreamResolution(540, 960, true, streamUrl);
                                        }
                                    }
                                    break;
                                }
                                default:
                                    break;
                            }
                        }
                        if (isRoomAlive()) {
                            int code = msg.arg1;
                            // 10100 retries the pulled stream only when arg2 still names the
                            // current live; 10101 restarts the push when a pusher exists.
                            if (code == 10100) {
                                if (msg.arg2 == LiveDataManager.getInstance().getLiveId()) {
                                    trackPlayer.retryPlay();
                                }
                            } else if (code == 10101) {
                                if (pushManager != null) {
                                    pushManager.startPush();
                                }
                            }
                        }
                        break;
                    }
                    case 20144:
                        // 20144 logs in to the group service with the token string in obj, as the
                        // 10004 branch does.
                        LogUtils2.i("ZgTcLiveRootManager", "收到token");
                        if (controlListener != null) {
                            LogUtils2.i("ZgTcLiveRootManager", "收到token1");
                            if (msg.obj != null) {
                                String userToken = (String) msg.obj;
                                LogUtils2.i("ZgTcLiveRootManager", "收到token2");
                                if (!TextUtils.isEmpty(userToken)) {
                                    LogUtils2.i("ZgTcLiveRootManager", "收到token3");
                                    controlListener.login(userToken);
                                } else {
                                    LogUtils2.e("ZgTcLiveRootManager", "Error usertoken null");
                                }
                            }
                        }
                        break;
                    case 10104:
                        if (rootLayout != null) {
                            rootLayout.refreshPushView();
                        }
                        break;
                    case 10105:
                        if (rootLayout != null) {
                            rootLayout.refreshPlayView();
                        }
                        break;
                    case 20200:
                        if (liveStarted) {
                            if (identity == 1 || identity == 2) {
                                LiveDataManager.getInstance().fetchLiveUsers();
                                // Before falling through, identity 1 with linkType 2 sends its
                                // stream size: 960 x 540 for screenType 0, otherwise 540 x 960.
                                if (getLinkType() == 2 && identity == 1) {
                                    if (screenType == 0) {
                                        LiveDataManager.getInstance().sendStreamResolution(960, 540, false, "");
                                    } else {
                                        LiveDataManager.getInstance().sendStreamResolution(540, 960, false, "");
                                    }
                                }
                            }
                        }
                        // 继续执行 20201 的刷新
                    case 20201:
                        if (isRoomAlive() && liveStarted) {
                            if (identity == 1 || identity == 2) {
                                LiveDataManager.getInstance().fetchLiveUsers();
                            }
                        }
                        break;
                    // 20001 handles a message from the group. Each type either acts on the room or
                    // is only displayed, and needPutChat marks which messages are added to the
                    // chat list at the end of this case.
                    case 20001: {
                        // 接收到的消息
                        if (msg.obj != null && msg.obj instanceof String) {
                            ZgTcLiveMessage emsg = ImMessageCodec.parseMessage((String) msg.obj);
                            LogUtils2.e("ZgTcLiveRootManager", "接收到的消息:" + emsg.toString());
                            LogUtils2.i("ZgTcLiveRootManager", "当前消息需要处理");
                            String text = "";
                            boolean needPutChat = false;
                            // Type 1 goes to chat only outside screen types 2 and 3, when its text
                            // contains the word checked below, its live id matches and the viewer
                            // may see it. Identity types 1, 2, 4 and 5 see every such message;
                            // other viewers see only those whose liveIdentity is not 4.
                            if (emsg.getType() == 1) {
                                int type = rootLayout.screenType;
                                if (type != 3 && type != 2) {
                                    ZgTcLiveMessage.ContentBean content = emsg.getContent();
                                    int liveIdentity = content.getLiveIdentity();
                                    int identityType = getIdentityType();
                                    String msgContent = content.getMsg();
                                    if (msgContent != null && msgContent.contains("进入")
                                            && checkMsgRoom(emsg.getLive_id()) && (identityType == 1
                                            || identityType == 2 || identityType == 4 || identityType == 5
                                            || liveIdentity != 4)) {
                                        needPutChat = true;
                                    }
                                }
                            } else if (emsg.getType() != 9) {
                                if (emsg.getType() == 7) {
                                    LogUtils2.log("LiveExit", "主播退出  cliveType:" + liveType + "  message:" + emsg.toString());
                                    // Type 7 ends the room view. A valid one frees the players.
                                    // With liveType 3 the end screen is shown and anchorCloseLive
                                    // tears down the rest under it, or the page is fully exited
                                    // when no layout exists. With any other liveType the end
                                    // screen is shown and handleHostExit(false) keeps the page.
                                    if (isMsgValid(emsg)) {
                                        releasePlayers();
                                        if (liveType == 3) {
                                            if (rootLayout != null) {
                                                // Only viewers get the closing text; the pushing
                                                // user gets an empty tip.
                                                String tip = !isCurUserPushing()
                                                        ? AppConfig.context.getString(R.string.basetxt_the_rooo_close3527)
                                                        : "";
                                                if (AppFlags.isSmallWindow) {
                                                    int type = rootLayout.screenType;
                                                    if (type == 0 || type == 2) {
                                                        rootLayout.exitSmallWindow();
                                                    }
                                                }
                                                rootLayout.showEndLayout(emsg.getContent().getGift(), "", tip);
                                                rootLayout.hideInputs();
                                                anchorCloseLive();
                                            } else {
                                                handleHostExit(true);
                                            }
                                        } else {
                                            rootLayout.showEndLayout(emsg.getContent().getGift(), "", "");
                                            rootLayout.hideInputs();
                                            handleHostExit(false);
                                        }
                                    }
                                } else if (emsg.getType() == 29) {
                                    LogUtils2.log("LiveExit", "主播退出  cliveType:" + liveType + "  message:" + emsg.toString());
                                    if (isMsgValid(emsg)) {
                                        String msgStr = emsg.getContent().getMsg();
                                        // Type 29 works like type 7 with a title and a reason line
                                        // built from the message text, but the players are not
                                        // released first.
                                        String reason = "原因：" + (!TextUtils.isEmpty(msgStr) ? msgStr : text);
                                        if (liveType == 3) {
                                            if (rootLayout != null) {
                                                if (AppFlags.isSmallWindow) {
                                                    int type = rootLayout.screenType;
                                                    if (type == 0 || type == 2) {
                                                        rootLayout.exitSmallWindow();
                                                    }
                                                }
                                                rootLayout.showEndLayout(emsg.getContent().getGift(), "直播间被关闭", reason);
                                                rootLayout.hideInputs();
                                                anchorCloseLive();
                                            } else {
                                                handleHostExit(true);
                                            }
                                        } else {
                                            rootLayout.showEndLayout(emsg.getContent().getGift(), "直播间被关闭", reason);
                                            rootLayout.hideInputs();
                                            handleHostExit(false);
                                        }
                                    }
                                } else if (emsg.getType() == 24) {
                                    // Type 24 leaves the room but keeps the layout, then calls
                                    // onPraise on whichever room layout is attached.
                                    if (isMsgValid(emsg)) {
                                        exitKeepLayout();
                                        if (rootLayout != null && rootLayout instanceof ZgTcLivePratiseRootLayout) {
                                            ((ZgTcLivePratiseRootLayout) rootLayout).onPraise();
                                        } else if (rootLayout != null && rootLayout instanceof ZgTcLivePratiseMoreLayout) {
                                            ((ZgTcLivePratiseMoreLayout) rootLayout).onPraise();
                                        }
                                    }
                                } else if (emsg.getType() != 8) {
                                    // Type 23 reloads room info; type 3 draws a gift and type 32 a
                                    // gift notice that also goes to chat.
                                    if (emsg.getType() == 23) {
                                        if (isMsgValid(emsg)) {
                                            LiveDataManager.getInstance().loadRoomInfo(false);
                                        }
                                    } else if (emsg.getType() == 3) {
                                        // 礼物消息
                                        if (emsg.getVersion() < 820) {
                                            needPutChat = true;
                                        }
                                        // continueSend 1 feeds the gift message bar of the current
                                        // comment layout, 2 hands the message to the gift show
                                        // layout, and any other value shows neither. A gift joins
                                        // chat only when its version is below 820.
                                        int continueSend = ClickUtils.toInt(emsg.getContent().getGift().getContinueSend());
                                        if (continueSend == 1) {
                                            int type = rootLayout.screenType;
                                            if (type != 0 && type != 2) {
                                                rootLayout.vCommentShopLayout.giftMsgLayout.setDataToView(emsg);
                                            } else {
                                                rootLayout.commentShopLayout.giftMsgLayout.setDataToView(emsg);
                                            }
                                        } else if (continueSend == 2) {
                                            rootLayout.giftShowLayout.showGift(emsg, true);
                                        }
                                    } else if (emsg.getType() == 32) {
                                        int type = rootLayout.screenType;
                                        if (type != 0 && type != 2) {
                                            rootLayout.vCommentShopLayout.giftMsgLayout.setDataToView(emsg);
                                        } else {
                                            rootLayout.commentShopLayout.giftMsgLayout.setDataToView(emsg);
                                        }
                                        needPutChat = true;
                                    } else if (emsg.getType() != 33) {
                                        if (emsg.getType() == 2) {
                                            // Types 2 and 30 follow the same room and visibility
                                            // rules as type 1, without the text check.
                                            if (checkMsgRoom(emsg.getLive_id())) {
                                                int liveIdentity = emsg.getContent().getLiveIdentity();
                                                int identityType = getIdentityType();
                                                if (identityType == 1 || identityType == 2 || identityType == 4
                                                        || identityType == 5 || liveIdentity != 4) {
                                                    needPutChat = true;
                                                }
                                            }
                                        } else if (emsg.getType() == 30) {
                                            if (checkMsgRoom(emsg.getLive_id())) {
                                                int liveIdentity = emsg.getContent().getLiveIdentity();
                                                int identityType = getIdentityType();
                                                if (identityType == 1 || identityType == 2 || identityType == 4
                                                        || identityType == 5 || liveIdentity != 4) {
                                                    needPutChat = true;
                                                }
                                            }
                                        } else if (emsg.getType() == 5) {
                                            // 在线人数消息
                                            if (isMsgValid(emsg)) {
                                                // Type 5 updates the online count. Types 13, 33 and
                                                // 34 go straight to chat, and types 8 and 14 change
                                                // nothing.
                                                setUserNum(emsg.getContent().getMsg());
                                            }
                                        } else if (emsg.getType() != 13) {
                                            if (emsg.getType() != 14) {
                                                if (emsg.getType() == 31) {
                                                    // Type 31 applies only to assistant types 2 and 5:
                                                    // an empty text hides the assistant message, and any
                                                    // other text shows it.
                                                    int identityType = getIdentityType();
                                                    if (identityType != 2 && identityType != 5) {
                                                        LogUtils2.d("你不是助教为啥会收到消息");
                                                    } else {
                                                        if (emsg.getContent() != null) {
                                                            text = emsg.getContent().getMsg();
                                                        }
                                                        if (TextUtils.isEmpty(text)) {
                                                            getZgTcPratise2Layout().setAssistantMsgVisible(false);
                                                            getZgTcPratise2Layout().videoLiveLayout.hideAssistantMsg();
                                                        } else {
                                                            getZgTcPratise2Layout().setAssistantMsgVisible(true);
                                                            getZgTcPratise2Layout().videoLiveLayout.showAssistantMsg(text);
                                                        }
                                                    }
                                                } else if (emsg.getType() == 15) {
                                                    if (isMsgValid(emsg)) {
                                                        // Type 15 makes the user an assistant (identity 2)
                                                        // and lets the More or Root layout rebuild its
                                                        // views.
                                                        identity = 2;
                                                        if (getInstance().isHostRole()) {
                                                            getZgTcPratise2Layout().videoLiveLayout.refreshMic();
                                                            ((ZgTcLivePratiseMoreLayout) rootLayout).becomeAssistant();
                                                            ((ZgTcLivePratiseMoreLayout) rootLayout).refreshAssistantViews();
                                                        } else {
                                                            ((ZgTcLivePratiseRootLayout) rootLayout).becomeAssistant();
                                                            ((ZgTcLivePratiseRootLayout) rootLayout).refreshAssistantViews();
                                                        }
                                                    }
                                                } else if (emsg.getType() == 16) {
                                                    if (isMsgValid(emsg)) {
                                                        onStopLinking(true);
                                                    }
                                                } else if (emsg.getType() == 19) {
                                                    if (isMsgValid(emsg)) {
                                                        // Type 19 carries queue positions keyed by user id;
                                                        // only the entry for the stored user id is shown.
                                                        Map order = emsg.getOrder();
                                                        String userId = LiveLocalStore.getStoredUserId();
                                                        if (order != null && order.containsKey(userId)) {
                                                            updateQueueCount("", "" + order.get(userId));
                                                        }
                                                    }
                                                } else if (emsg.getType() == 25) {
                                                    // Type 25 makes a host-role user who is not an
                                                    // assistant refresh the mic list at once.
                                                    if (getInstance().isHostRole()) {
                                                        int identityType = getInstance().getIdentityType();
                                                        if (identityType != 2 && identityType != 5) {
                                                            ((ZgTcLivePratiseMoreLayout) getInstance().getRootLayout())
                                                                    .videoLiveLayout.refreshMicListDelayed(0L);
                                                        }
                                                    }
                                                } else if (emsg.getType() == 26) {
                                                    if (getInstance().isHostRole()) {
                                                        // Type 26 in the host role. Codes 110 and 300 mute
                                                        // or unmute the user's own push when stopUserId is
                                                        // the current user, then report 120 or 320. Codes
                                                        // 120 and 320 mute or unmute that user's tile on the
                                                        // pushing user's screen.
                                                        String stopUserId = emsg.getStopUserId();
                                                        String myUserId = UserSession.getInstance().getUserId();
                                                        int code = ClickUtils.toInt(emsg.getContent().getMsg());
                                                        if (code == 110) {
                                                            if (ClickUtils.isEqual(myUserId, stopUserId)) {
                                                                getZgTcPratise2Layout().videoLiveLayout.setPushMute(true);
                                                                LiveDataManager.getInstance().setMicMode(120, stopUserId);
                                                            } else {
                                                                LogUtils2.d("收到一个不属于我的信息");
                                                            }
                                                        } else if (code == 300) {
                                                            if (ClickUtils.isEqual(myUserId, stopUserId)) {
                                                                getZgTcPratise2Layout().videoLiveLayout.setPushMute(false);
                                                                LiveDataManager.getInstance().setMicMode(320, stopUserId);
                                                            } else {
                                                                LogUtils2.d("收到一个不属于我的信息");
                                                            }
                                                        } else if (code == 120) {
                                                            if (isCurUserPushing()) {
                                                                getZgTcPratise2Layout().videoLiveLayout.setUserMute(stopUserId, true);
                                                            } else {
                                                                LogUtils2.d("收到一个不属于主播的信息");
                                                            }
                                                        } else if (code == 320) {
                                                            if (isCurUserPushing()) {
                                                                getZgTcPratise2Layout().videoLiveLayout.setUserMute(stopUserId, false);
                                                            } else {
                                                                LogUtils2.d("收到一个不属于主播的信息");
                                                            }
                                                        }
                                                    }
                                                } else if (emsg.getType() == 17) {
                                                    if (isMsgValid(emsg)) {
                                                        if (getInstance().isHostRole()) {
                                                            ToastUtils.show("连麦成功，等待进入直播间");
                                                            onMicGranted();
                                                        } else {
                                                            // Type 17 in the host role calls onMicGranted.
                                                            // Outside it, the link ids are stored from micInfo
                                                            // and the link starts through applyLinkUrls; an
                                                            // empty dev stream id falls back to text, which is
                                                            // still "" for this type.
                                                            ZgTcLiveMessage.MicInfoBean micInfo = emsg.getMicInfo();
                                                            if (micInfo != null) {
                                                                setMainUserId(micInfo.getUser_id());
                                                                String masterId = micInfo.getMasterStreamId();
                                                                setMasterStreamId(TextUtils.isEmpty(masterId) ? "" : masterId);
                                                                String devId = micInfo.getDevStreamId();
                                                                setDevStreamId(!TextUtils.isEmpty(devId) ? devId : text);
                                                                applyLinkUrls(micInfo.getDevPlayUrl(), micInfo.getDevPushUrl(),
                                                                        micInfo.getMixStreamId(), micInfo.getMasterPlayUrl());
                                                            }
                                                        }
                                                    }
                                                } else if (emsg.getType() == 18) {
                                                    if (isMsgValid(emsg)) {
                                                        if (getInstance().isHostRole()) {
                                                            // Type 18 in the host role: a pushing teacher
                                                            // without authorToStu marks the student as off mic,
                                                            // others get a toast, and onMicRevoked then resets
                                                            // the link.
                                                            if (!authorToStu && isCurUserPushing()) {
                                                                try {
                                                                    getZgTcPratise2Layout().praiseStudentLayout.updateStudent(emsg.getStopUserId(), false);
                                                                } catch (Exception e) {
                                                                    e.printStackTrace();
                                                                }
                                                            } else {
                                                                ToastUtils.show("连麦已断开");
                                                            }
                                                            onMicRevoked();
                                                        } else {
                                                            // Outside the host role, identity 1 reports master
                                                            // stream status "1" when the ended link is its own
                                                            // or has no user, and onLinkEnd then stops the link.
                                                            if (identity == 1) {
                                                                String linkUserId = getMainUserId();
                                                                String stopUserId = emsg.getStopUserId();
                                                                if (TextUtils.isEmpty(linkUserId)
                                                                        || ClickUtils.isEqual(linkUserId, stopUserId)) {
                                                                    ArrayList<String> list = new ArrayList<>();
                                                                    list.add(getMasterStreamId());
                                                                    LiveDataManager.getInstance().updateStreamStatus(list, "1", null);
                                                                }
                                                            }
                                                            onLinkEnd();
                                                        }
                                                    }
                                                } else if (emsg.getType() == 20) {
                                                    // Types 20 and 100 go to the share listener and the
                                                    // share callback, each only if one is set.
                                                    if (shareListener != null) {
                                                        shareListener.onMessage(emsg);
                                                    }
                                                } else if (emsg.getType() == 100) {
                                                    if (shareCallback != null) {
                                                        shareCallback.onMessage(emsg);
                                                    }
                                                } else if (emsg.getType() == 21) {
                                                    // 学生举手
                                                    if (isMsgValid(emsg)) {
                                                        if (identity == 1 || identity == 2) {
                                                            if (rootLayout instanceof ZgTcLivePratiseRootLayout) {
                                                                // Type 21 passes the first raised-hand entry to the
                                                                // layout. In the room for several people, the
                                                                // pushing user also marks a student of type 4 in its
                                                                // list.
                                                                List<JPLivePraStuModel.DataBean> dataBeans = emsg.getUser_list();
                                                                if (dataBeans != null && dataBeans.size() > 0) {
                                                                    ((ZgTcLivePratiseRootLayout) rootLayout).onRaiseHand(dataBeans.get(0));
                                                                }
                                                            } else if (rootLayout instanceof ZgTcLivePratiseMoreLayout) {
                                                                List<JPLivePraStuModel.DataBean> dataBeans = emsg.getUser_list();
                                                                if (dataBeans != null && dataBeans.size() > 0) {
                                                                    JPLivePraStuModel.DataBean studentData = dataBeans.get(0);
                                                                    if (isCurUserPushing() && studentData.getType() == 4) {
                                                                        getZgTcPratise2Layout().praiseStudentLayout.updateStudent(studentData.getDd_user_id(), true);
                                                                    }
                                                                    ((ZgTcLivePratiseMoreLayout) rootLayout).onRaiseHand(studentData);
                                                                }
                                                            }
                                                        }
                                                    }
                                                } else if (emsg.getType() == 22) {
                                                    // Type 22 lets the layout shut down and reloads the
                                                    // user list, for identities 1 and 2 only; types 27
                                                    // and 28 switch comments off and on.
                                                    if (identity == 1 || identity == 2) {
                                                        if (rootLayout instanceof ZgTcLivePratiseRootLayout) {
                                                            ((ZgTcLivePratiseRootLayout) rootLayout).onShotDown();
                                                        } else if (rootLayout instanceof ZgTcLivePratiseMoreLayout) {
                                                            ((ZgTcLivePratiseMoreLayout) rootLayout).onShotDown();
                                                        }
                                                        LiveDataManager.getInstance().fetchLiveUsers();
                                                    }
                                                } else if (emsg.getType() == 27) {
                                                    ToastUtils.show("已关闭所有观众评论功能");
                                                    getInstance().setCommentEnabled(false);
                                                } else if (emsg.getType() == 28) {
                                                    ToastUtils.show("已开启所有观众评论功能");
                                                    getInstance().setCommentEnabled(true);
                                                } else if (emsg.getType() != 34) {
                                                    // Only type 38 reaches this body: identity 1 also
                                                    // puts it in chat, and the comment hint is
                                                    // refreshed.
                                                    if (emsg.getType() != 35 && emsg.getType() == 38) {
                                                        if (identity == 1) {
                                                            needPutChat = true;
                                                        }
                                                        if (rootLayout != null) {
                                                            ZgTcLiveCmmtAndShopLayout cmmtLayout = rootLayout.commentShopLayout;
                                                            if (cmmtLayout != null) {
                                                                ZgTcLiveCASBtmControlLayout controlLayout = cmmtLayout.btmControlLayout;
                                                                if (controlLayout != null) {
                                                                    controlLayout.updateCommentHint();
                                                                }
                                                            }
                                                        }
                                                    }
                                                } else {
                                                    needPutChat = true;
                                                }
                                            }
                                        } else {
                                            needPutChat = true;
                                        }
                                    } else {
                                        needPutChat = true;
                                    }
                                }
                            } else {
                                needPutChat = true;
                            }
                            // Chosen messages go to the comment list of the current layout: screen
                            // types 0 and 2 use the horizontal one, all others the vertical one.
                            if (isRoomAlive() && needPutChat) {
                                int type = rootLayout.screenType;
                                ZgTcLiveCmmtAdapter adapter;
                                RecyclerView recyclerView;
                                if (type != 0 && type != 2) {
                                    adapter = rootLayout.vCommentShopLayout.getZgTcLiveCmmtAdapter();
                                    recyclerView = rootLayout.vCommentShopLayout.getZgTcLiveRvCmmt();
                                } else {
                                    adapter = rootLayout.commentShopLayout.getZgTcLiveCmmtAdapter();
                                    recyclerView = rootLayout.commentShopLayout.getZgTcLiveRvCmmt();
                                }
                                if (adapter != null) {
                                    appendChatMsg(adapter, emsg, recyclerView);
                                }
                            }
                        }
                        break;
                    }
                    case 20002: {
                        // 自己发送的消息
                        if (msg.obj != null && msg.obj instanceof String) {
                            // 20002 handles a message the user sent; types below 20 are dropped
                            // when no room is alive.
                            ZgTcLiveMessage emsg = ImMessageCodec.parseMessage((String) msg.obj);
                            LogUtils2.e("ZgTcLiveRootManager", "发送的消息:" + emsg);
                            if (emsg != null) {
                                if (emsg.getType() < 20 && !isRoomAlive()) {
                                    LogUtils2.i("ZgTcLiveRootManager", "当前要发送的消息不在房间中 不需要处理");
                                    return;
                                }
                                boolean putToChat = false;
                                // The chat rules match the received case but skip the room-id
                                // check. Types 1, 2 and 30 use the visibility rule, type 3 only
                                // draws the gift, and types 13, 32, 33 and 34 go to chat.
                                if (emsg.getType() == 1) {
                                    int liveIdentity = emsg.getContent().getLiveIdentity();
                                    int identityType = getIdentityType();
                                    if (identityType == 1 || identityType == 2 || identityType == 4 || identityType == 5
                                            || liveIdentity != 4) {
                                        putToChat = true;
                                    }
                                } else if (emsg.getType() == 3) {
                                    int continueSend = ClickUtils.toInt(emsg.getContent().getGift().getContinueSend());
                                    if (continueSend == 1) {
                                        int type = rootLayout.screenType;
                                        if (type != 0 && type != 2) {
                                            rootLayout.vCommentShopLayout.giftMsgLayout.setDataToView(emsg);
                                        } else {
                                            rootLayout.commentShopLayout.giftMsgLayout.setDataToView(emsg);
                                        }
                                    } else if (continueSend == 2) {
                                        rootLayout.giftShowLayout.showGift(emsg, true);
                                    }
                                } else if (emsg.getType() == 32) {
                                    int type = rootLayout.screenType;
                                    if (type != 0 && type != 2) {
                                        rootLayout.vCommentShopLayout.giftMsgLayout.setDataToView(emsg);
                                    } else {
                                        rootLayout.commentShopLayout.giftMsgLayout.setDataToView(emsg);
                                    }
                                    putToChat = true;
                                } else if (emsg.getType() != 33) {
                                    if (emsg.getType() == 2) {
                                        int liveIdentity = emsg.getContent().getLiveIdentity();
                                        int identityType = getIdentityType();
                                        if (identityType == 1 || identityType == 2 || identityType == 4
                                                || identityType == 5 || liveIdentity != 4) {
                                            putToChat = true;
                                        }
                                    } else if (emsg.getType() == 30) {
                                        int liveIdentity = emsg.getContent().getLiveIdentity();
                                        int identityType = getIdentityType();
                                        if (identityType == 1 || identityType == 2 || identityType == 4
                                                || identityType == 5 || liveIdentity != 4) {
                                            putToChat = true;
                                        }
                                    } else if (emsg.getType() == 7) {
                                        LogUtils2.log("LiveExit", "主播退出  cliveType:" + liveType + "  message:" + emsg.toString());
                                        if (rootLayout != null) {
                                            if (AppFlags.isSmallWindow) {
                                                int type = rootLayout.screenType;
                                                if (type == 0 || type == 2) {
                                                    rootLayout.exitSmallWindow();
                                                }
                                            }
                                            // A type 7 sent by the user shows the end screen with
                                            // the fixed text below and tears down under it through
                                            // anchorCloseLive, or fully exits when no layout
                                            // exists.
                                            rootLayout.showEndLayout(emsg.getContent().getGift(), "", "通信连接失败");
                                            rootLayout.hideInputs();
                                            anchorCloseLive();
                                        } else {
                                            handleHostExit(true);
                                        }
                                    } else if (emsg.getType() != 5 && emsg.getType() != 4) {
                                        // Types 4 and 5 change nothing; 34 and 35 each show a
                                        // toast, and only 34 also goes to chat.
                                        if (emsg.getType() != 13) {
                                            if (emsg.getType() != 34) {
                                                if (emsg.getType() == 35) {
                                                    ToastUtils.show("已禁止学生端录屏");
                                                }
                                            } else {
                                                ToastUtils.show("已允许学生端录屏");
                                                putToChat = true;
                                            }
                                        } else {
                                            putToChat = true;
                                        }
                                    }
                                } else {
                                    putToChat = true;
                                }
                                if (isRoomAlive() && putToChat) {
                                    int type = rootLayout.screenType;
                                    ZgTcLiveCmmtAdapter adapter;
                                    RecyclerView recyclerView;
                                    if (type != 0 && type != 2) {
                                        adapter = rootLayout.vCommentShopLayout.getZgTcLiveCmmtAdapter();
                                        recyclerView = rootLayout.vCommentShopLayout.getZgTcLiveRvCmmt();
                                    } else {
                                        adapter = rootLayout.commentShopLayout.getZgTcLiveCmmtAdapter();
                                        recyclerView = rootLayout.commentShopLayout.getZgTcLiveRvCmmt();
                                    }
                                    if (adapter != null) {
                                        appendChatMsg(adapter, emsg, recyclerView);
                                    }
                                }
                            }
                        }
                        break;
                    }
                    case 20003:
                        // 20003 calls the gift show with no message.
                        rootLayout.giftShowLayout.showGift(null, false);
                        break;
                    case 20004:
                    case 20133:
                        // 20004 and 20133 put a ZgTcLiveMessage from obj into the gift message bar
                        // of the current comment layout.
                        if (msg.obj != null && msg.obj instanceof ZgTcLiveMessage) {
                            ZgTcLiveMessage newMessage = (ZgTcLiveMessage) msg.obj;
                            int type = rootLayout.screenType;
                            if (type != 0 && type != 2) {
                                rootLayout.vCommentShopLayout.giftMsgLayout.setDataToView(newMessage);
                            } else {
                                rootLayout.commentShopLayout.giftMsgLayout.setDataToView(newMessage);
                            }
                        }
                        break;
                    case 20134:
                        // 刷新礼物列表
                        if (LiveDataManager.getInstance().giftList != null && LiveDataManager.getInstance().giftList.size() > 0) {
                            // An empty or missing list is passed as null, so the layout gets null
                            // in both cases; 20135 treats expressions the same way.
                            rootLayout.setGiftListData(LiveDataManager.getInstance().giftList);
                        } else {
                            rootLayout.setGiftListData(null);
                        }
                        break;
                    case 20135:
                        // 刷新表情列表
                        if (LiveDataManager.getInstance().expressionList != null && LiveDataManager.getInstance().expressionList.size() > 0) {
                            rootLayout.setExpressionListData(LiveDataManager.getInstance().expressionList);
                        } else {
                            rootLayout.setExpressionListData(null);
                        }
                        break;
                    case 20155:
                        if (isRoomAlive()) {
                            if (controlListener != null) {
                                controlListener.joinGroup();
                            }
                        }
                        break;
                    case 20156: {
                        // 20156 clears the current gift bar; 20157 hides comments only in screen
                        // types 0 and 2.
                        int type = rootLayout.screenType;
                        if (type != 0 && type != 2) {
                            rootLayout.vCommentShopLayout.giftMsgLayout.clear();
                        } else {
                            rootLayout.commentShopLayout.giftMsgLayout.clear();
                        }
                        break;
                    }
                    case 20157: {
                        int type = rootLayout.screenType;
                        if (type == 0 || type == 2) {
                            rootLayout.commentShopLayout.setCommentVisible(false);
                        }
                        break;
                    }
                    case 20158:
                        if (isRoomAlive()) {
                            // 20158 marks the comment list as no longer touched, so appendChatMsg
                            // may scroll again.
                            rootLayout.isCmmtTouching = false;
                            int type = rootLayout.screenType;
                            if (type != 0 && type != 2) {
                                rootLayout.vCommentShopLayout.getZgTcLiveCmmtAdapter();
                                rootLayout.vCommentShopLayout.getZgTcLiveRvCmmt();
                            } else {
                                rootLayout.commentShopLayout.getZgTcLiveCmmtAdapter();
                                rootLayout.commentShopLayout.getZgTcLiveRvCmmt();
                            }
                        }
                        break;
                    case 20161: {
                        // 20161 sends the string in obj to the group as a text message, unless it
                        // is empty.
                        String msg1 = (String) msg.obj;
                        if (controlListener != null && !TextUtils.isEmpty(msg1)) {
                            controlListener.sendGroupMessage(ImMessageCodec.buildTextMessage(msg1));
                        }
                        break;
                    }
                    case 20162:
                        LiveDataManager.getInstance().loadRoomInfo(false);
                        break;
                    case 20163:
                        LiveDataManager.getInstance().fetchUserInfo(null, null);
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Identity 3 side of a granted mic. The mic is turned on; only if no link was up is the link
     * marked, the link views shown and the mic list refreshed after 200 ms.
     */
    public void onMicGranted() {
        if (identity == 3) {
            switchMicState(true, false);
            if (isLinking()) {
                return;
            }
            linkingNow = true;
            ((ZgTcLivePratiseMoreLayout) rootLayout).setShowAutherBtmMic(true);
            ((ZgTcLivePratiseMoreLayout) rootLayout).setLinkState(true);
            ((ZgTcLivePratiseMoreLayout) rootLayout).videoLiveLayout.onLinkStart();
            getZgTcPratise2Layout().videoLiveLayout.refreshMicListDelayed(200L);
        }
    }

    public void setUserNum(String num) {
        try {
            if (roomData != null) {
                // The count is parsed for the stored data, but the original string goes to the
                // view.
                roomData.setUser_num(ClickUtils.toInt(num));
                rootLayout.userLayout.setUserNum(num);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True from the start of a push or play until the room is left.
     */
    public boolean isLiveActive() {
        return liveStarted;
    }

    /**
     * True in the room with several people.
     */
    public boolean isMoreLive() {
        return rootLayout instanceof ZgTcLivePratiseMoreLayout;
    }

    /**
     * The host (identity 1) and the assistants (identity 2) may manage the room.
     */
    public boolean isPrivileged() {
        return identity == 1 || identity == 2;
    }

    /**
     * True while the director panel of the room with several people is shown.
     */
    public boolean isDirectorMode() {
        ZgTcLivePratiseMoreLayout layout = getZgTcPratise2Layout();
        // True only when the layout is the one for several people and its player exists and is
        // VISIBLE.
        return layout != null && layout.player != null && layout.player.getVisibility() == View.VISIBLE;
    }

    /**
     * Kind of the live given by the room's data; 2 and 3 are sparring lessons.
     */
    public int getLiveMode() {
        return roomData != null ? roomData.getLive_type() : 0;
    }

    /**
     * Whether the room may be shared (the room's is_share).
     */
    public int getShareStatus() {
        return roomData != null ? roomData.getIs_share() : 0;
    }

    public String getCoverUrl() {
        // Never null: missing room data or a missing cover gives "".
        return roomData != null && roomData.getCover() != null ? roomData.getCover() : "";
    }

    /**
     * Whether the stream tiles may offer switching to translation, for assistants (2 and 5).
     */
    public boolean isTranslateEnabled() {
        int type = getIdentityType();
        return type == 2 || type == 5;
    }

    /**
     * Whether the viewer's mic button shows.
     */
    public boolean isShowAutherMic() {
        return showAuthorMic;
    }

    public void setShowAutherMic(boolean show) {
        showAuthorMic = show;
    }

    /**
     * The input of the stream shown on the main screen; 1 once a tile was expanded.
     */
    public void setInputType(int inputType) {
        this.inputType = inputType;
    }

    public void addAssistant(String userId) {
        // Empty ids and ids already listed are ignored, so each id is stored once.
        if (!TextUtils.isEmpty(userId) && !assistantIds.contains(userId)) {
            assistantIds.add(userId);
        }
    }

    public void removeAssistant(String userId) {
        // Removing an id that is not listed changes nothing.
        assistantIds.remove(userId);
    }

    /**
     * The first assistant of the room, "" when there is none.
     */
    public String getAssistantId() {
        return assistantIds.isEmpty() ? "" : assistantIds.get(0);
    }

    public boolean isMultiAssistant() {
        return assistantIds.size() > 1;
    }

    public boolean isAssistant(String userId) {
        return assistantIds.contains(userId);
    }

    /**
     * Counts the stars given to a student during this live.
     */
    public void addStarRecord(String userId, String userName, int count) {
        Integer old = starRecords.get(userId);
        // A new user starts at 0; for example, 3 stars and then 2 stars make 5.
        starRecords.put(userId, (old == null ? 0 : old) + count);
    }

    /**
     * A replay was moved to position (seconds).
     */
    public void onSeekComplete(int position) {
        if (trackPlayer != null) {
            trackPlayer.seekTo(position);
        }
    }

    /**
     * A picture replaces the camera in the push: the pusher sends the image set by setPushImage.
     */
    public void prepareLive() {
        if (rootLayout != null && rootLayout.videoLiveLayout != null) {
            rootLayout.videoLiveLayout.getAuthorView().pause();
        }
    }

    /**
     * Back from the picture to the camera.
     */
    public void stopLive() {
        if (rootLayout != null && rootLayout.videoLiveLayout != null) {
            rootLayout.videoLiveLayout.getAuthorView().resume();
        }
    }

    /**
     * True while a recorded live is being replayed.
     */
    public boolean isPlaybackMode() {
        return AppFlags.isReplay;
    }

    /**
     * Text of message 3000 to the all-in-one machine: the address it pushes the room's stream to.
     */
    public String getTvMessageText() {
        // A null URL becomes "".
        return pushStreamUrl == null ? "" : pushStreamUrl;
    }

    /**
     * The machine pushes the room's stream from now on, so the phone stops its own push.
     */
    public void switchToTvScreen() {
        // Only the push stops; the pusher object is kept, so resumePhoneLive can start it again.
        if (pushManager != null) {
            pushManager.stopPusher();
        }
    }

    /**
     * The phone pushes the room's stream again; with notifyTv the machine is told to stop (3004).
     */
    public void resumePhoneLive(boolean notifyTv) {
        if (notifyTv) {
            IMManager.getInstance().sendMessageToTv(3004, "", null);
        }
        if (pushManager != null) {
            pushManager.startPush();
        }
    }
}
