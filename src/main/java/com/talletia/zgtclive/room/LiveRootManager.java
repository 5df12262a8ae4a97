/*
 * Keeps one shared manager that drives a live room screen: it holds the current root layout, a
 * stream player, a stream pusher and the chat controller, and routes Android Handler messages to
 * them. Callers build Messages and pass them through postMessage to HandlerManager; handleMessage
 * then dispatches on what (and on arg1 when what is 10000) to update views, join the chat group,
 * or reload data through LiveDataManager. The start methods reset per-session fields and create
 * controllers lazily before starting playback or pushing. doExit and exitRoom tear the session
 * down and null rootLayout and roomData, which makes isRoomActive false, so later chat, reconnect
 * and retry messages are ignored.
 */
package com.talletia.zgtclive.room;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.dorlelor.R;
import com.dorlelor.base.AppConfig;
import com.dorlelor.utils.ClickUtil;
import com.dorlelor.utils.common.LogUtil;
import com.dorlelor.utils.common.ToastUtils;
import com.google.gson.Gson;
import com.live.im.callback.AccountNotifier;
import app.live.share.listener.ShareImageCallback;
import app.live.share.listener.ShareMessageListener;
import com.talletia.zgtclive.adapter.LiveCommentAdapter;
import com.talletia.zgtclive.models.JPLivePraStuModel;
import com.talletia.zgtclive.models.WDMLiveRoomInfoModel;
import com.talletia.zgtclive.models.ZgTcLiveMessage;
import com.talletia.zgtclive.models.ZgTcNewGiftListBean;
import com.talletia.zgtclive.router.LiveRouter;
import com.talletia.zgtclive.services.ZgTcLiveHeartService;
import com.talletia.zgtclive.state.ZgTcEventBus;
import com.talletia.zgtclive.util.EventTracker;
import com.talletia.zgtclive.util.LivePrefs;
import com.talletia.zgtclive.views.ZgTcLiveEndLayout;
import com.talletia.zgtclive.views.ZgTcLivePratiseRootLayout;
import com.talletia.zgtclive.views.ZgTcLiveRootLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LiveRootManager {
    /**
     * Never null: setNickname stores "" for a null or empty value, and the field starts as "".
     */
    private String nickname = "";
    /**
     * Read as a screen orientation code: 0 picks a 640x360 stream resolution and anything else
     * picks 360x640; updateLoveCount treats 0 and 2 as the portrait layout; case 10007 skips the
     * forced end when it is 2 or 3.
     */
    public int orientation = 0;
    /**
     * Together with pageMode, decides the host checks: isHostLive needs role 3 and pageMode 1.
     * Viewers and hosts leaving the room call different LiveDataManager methods depending on
     * whether role is 3.
     */
    public int role = 0;
    /**
     * Starts at 3. A type 15 chat message sets it to 2, stopPraise sets it back to 3, and both
     * exit paths set it to 0. Values 1 and 2 enable participant fetching and hand-raise handling.
     * The mic start and stop methods branch on 1, 3 and any other value.
     */
    public int pageMode = 3;
    /**
     * Lower time bound for isMessageCurrent: a room message whose time is earlier than this is
     * treated as stale and ignored.
     */
    public long enterTime = 0;
    /**
     * Starts non-null, so isRoomActive depends only on rootLayout until room info replaces this
     * bean. Both exit paths set it to null.
     */
    private WDMLiveRoomInfoModel.DataBean roomData= new WDMLiveRoomInfoModel.DataBean();

    /**
     * Created eagerly when the class loads, so getInstance needs no lazy check or locking.
     */
    private static LiveRootManager instance = new LiveRootManager();
    private LivePlayerManager playerController;
    private LivePushManager streamController;

    private IMManager chatController;


    /**
     * Set true by startLive, startPlayback, startLiveWithPush and startPushPlayback, and false by
     * both exit paths. It gates participant refreshes (20200/20201), room rejoins (101200/101201)
     * and reconnect handling (10109).
     */
    private boolean liveStarted;
    /**
     * Set when the account is signed in elsewhere (arg1 10007). doExit then skips the server calls
     * endLive and exitRoom. resetState clears it.
     */
    private boolean loginAsync;
    /**
     * Guard for the mic state machine: onMicStarted returns early when it is true and onMicClosed
     * returns early when it is false. Repeated start or close messages therefore act only once.
     */
    private boolean micOn;
    private String liveId;
    private int layoutType;
    /**
     * A non-empty value blocks startMicPlayback from starting a second mic stream.
     * stopMicPlayback, stopHeartAndPush and doExit reset it to "".
     */
    private String micUrl ;
    private String roomToken;
    public String tipText = "";
    /**
     * Holds the user id of the current mic partner, taken from a type 17 message. Both exit paths
     * pass it to toggleWheat when the mic is still on, and onMicClosed clears it.
     */
    private String chatRoomId;
    private WDMLiveRoomInfoModel roomInfo;

    /**
     * Passed to the pusher as its type. When it equals 2, connection-state tips in the header are
     * not shown.
     */
    public int liveType;
    /**
     * Set by setScrollStatus from the comment list's scroll state. When false, addChatMessage
     * smooth-scrolls to the last item; when true, it scrolls to an offset computed from
     * touchPosition.
     */
    public boolean atBottom;
    /**
     * Largest last-visible position seen while the comment list was stopped. setScrollStatus and
     * addChatMessage subtract it from the item count to find the scroll target. It resets to 0
     * when scrolling resumes.
     */
    private int touchPosition;
    private boolean inRoom;

    private ZgTcLiveMessage.UserBean user;
    private Gson gson = new Gson();

    /**
     * 直播页面整体页面
     */
    private ZgTcLiveRootLayout rootLayout;

    /**
     * Copy of every message appended by addChatMessage. resetState and both exit paths clear it.
     */
    private ArrayList<ZgTcLiveMessage> messageList = new ArrayList<>();
    /**
     * Wall-clock time of the last connection failure (arg1 10009). The value 0 means no outage is
     * pending; case 10109 reads it and resets it.
     */
    private long connectStartTime;

    private String roomCode;

    /**
     * Receives type 100 chat messages. It is set and cleared by setGiftListener and
     * clearGiftListener; while it is null, those messages are dropped.
     */
    private ShareImageCallback giftListener;

    /**
     * Receives type 20 chat messages; while it is null, those messages are dropped.
     */
    private ShareMessageListener messageListener;

    public void setLoginAsync(boolean loginAsync) {
        this.loginAsync = loginAsync;
    }

    public String getLiveId() {
        return liveId;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }



    public int getLayoutType() {
        return layoutType;
    }

    public void setLayoutType(int layoutType) {
        this.layoutType = layoutType;
    }

    public String getMicUrl() {
        return micUrl;
    }

    public String getNickname() {
        return nickname;
    }

    /**
     * TextUtils.isEmpty is true for null and for "", so both become "".
     */
    public void setNickname(String nickname) {
        if (TextUtils.isEmpty(nickname)) {
            this.nickname = "";
        } else {
            this.nickname = nickname;
        }
    }

    public boolean isMicOn() {
        return micOn;
    }

    public void setMicOn(boolean micOn) {
        this.micOn = micOn;
    }



    public WDMLiveRoomInfoModel.DataBean getRoomData() {
        return roomData;
    }

    public String getRoomCode() {
        return roomCode;
    }

    public void setRoomCode(String roomCode) {
        this.roomCode = roomCode;
    }

    public String getRoomToken() {
        return roomToken;
    }

    public void setRoomToken(String roomToken) {
        this.roomToken = roomToken;
    }

    /**
     * Resumes the player, then the root layout, then the pusher, each only if it exists. It then
     * asks LiveDataManager to show user info for the room's player id. roomData is null after an
     * exit, hence the check.
     */
    public void releaseRoom() {
        if (playerController != null) {
            playerController.resume();
        }
        if (rootLayout != null) {
            rootLayout.onResume();
        }
        if(streamController != null){
            streamController.resume();
        }
        if (roomData != null) {
            String playerId = roomData.getPlayer_id();
            LiveDataManager.getInstance().showUserInfo(playerId);
        }
    }


    public void pauseRootLayout() {
        if (rootLayout != null) {
            rootLayout.onPause();
        }
    }

    /**
     * Pauses the player, stops the root layout and pauses the pusher, skipping any that is null.
     * It is the counterpart of releaseRoom.
     */
    public void stopRoom() {
        if (playerController != null) {
            playerController.pause();
        }
        if (rootLayout != null) {
            rootLayout.onStop();
        }
        if(streamController != null){
            streamController.pause();
        }
    }


    /**
     * Only logs whether a live session is running; it releases nothing.
     */
    public void onDestroy(){
        LogUtil.d("ZgTcLiveRootManager","ondestroy"+liveStarted);
    }

    public static LiveRootManager getInstance() {
        return instance;
    }

    /**
     * Replaces the cached user with whatever LivePrefs currently stores.
     */
    public void loadUser(){
        user = LivePrefs.getCurrentUser();
    }

    /**
     * 获取用户信息
     *
     * @return
     */
    public ZgTcLiveMessage.UserBean getUser() {
        // Reloads on every call, so the returned user follows the latest stored value rather than
        // the one cached at room entry.
        loadUser();
        return user;
    }

    public void sendEmptyMessage(int msg) {
        // Message.obtain takes a recycled instance from Android's pool. The message is posted with
        // delay 0, so it goes to HandlerManager immediately.
        Message message = Message.obtain();
        message.what =msg;
        postMessage(message, 0);
    }

    public void sendMessage(int msg,Object obj) {
        Message message = Message.obtain();
        message.what =msg;
        message.obj=obj;
        postMessage(message, 0);
    }

    public void sendMessage(int what, int arg1, int arg2, Object obj) {
        Message message = Message.obtain();
        message.what = what;
        message.arg1 = arg1;
        message.arg2 = arg2;
        message.obj = obj;
        postMessage(message, 0);
    }

    /**
     * Only room-bound codes are checked: a message that fails isMessageValid is logged and not
     * posted. When it passes, delayMillis is forwarded, so a retry can be scheduled for later.
     */
    public void sendMessageIfValid(int what, int arg1, int arg2, Object obj, long delayMillis) {
        boolean isMessageValid = isMessageValid(what, arg1, arg2, obj);

        if(isMessageValid){
            Message message = Message.obtain();
            message.what = what;
            message.arg1 = arg1;
            message.arg2 = arg2;
            message.obj = obj;
            postMessage(message, delayMillis);
        }else{
            LogUtil.i("ZgTcLiveRootManager","what="+what+"arg1="+arg1+"不符合要求不再发送延时消息");
        }
    }

    /**
     * Nothing is posted while no user id is stored, so every send method silently drops messages
     * before login. A delay of 0 or less posts immediately; a positive delay uses
     * sendMessageDelayed.
     */
    public void postMessage(Message message, long delay) {
        if (TextUtils.isEmpty(LivePrefs.getUserId())) {
            return;
        }
        if (delay > 0) {
            HandlerManager.getInstance().sendMessageDelayed(message, delay);
        } else {
            HandlerManager.getInstance().sendMessage(message);
        }
    }

    /**
     * Only what 10000 with arg1 10100, 10101, 10001 or 3 goes through isRoomMatch; every other
     * combination falls to a true result. Example: what=10000, arg1=10100, arg2=42 is valid only
     * while the room is active and the current live id is 42.
     */
    private boolean isMessageValid(int what, int arg1, int arg2, Object obj) {
        if (what == 10000) {
            if (arg1 == 10100) {
                return isRoomMatch(what, arg1, arg2);
            } else  if(arg1 == 10101){
                return isRoomMatch(what, arg1, arg2);

            }else  if(arg1 == 10005){
                return true;
            }
            else if (arg1 == 10001) {
                return isRoomMatch(what, arg1, arg2);
            }else if (arg1 == 10004) {
                return true;

            } else if (arg1 == 3) {
                return isRoomMatch(what, arg1, arg2);

            }
        }else{
            if(what == 20144){

                return true;
            }else if(what== 20158){
                return true;
            }

        }

        return true;
    }

    /**
     * arg2 carries the live id the message was created for. It is compared as an int with
     * LiveDataManager's current id, so a delayed retry from an earlier room is dropped.
     */
    private boolean isRoomMatch(int what, int arg1, int arg2) {
        if (!isRoomActive()) {
            LogUtil.i("ZgTcLiveRootManager", "房间不存在，不再发送" + what + "_" + arg1 + "_" + arg2);
            return false;
        }
        if (arg2 != LiveDataManager.getInstance().getLiveId()) {
            LogUtil.i("ZgTcLiveRootManager", "房间不一致，不再发送" + what + "_" + arg1 + "_" + arg2);
            return false;
        }
        return true;
    }

    public void setMessageListener(ShareMessageListener messageListener) {
        this.messageListener = messageListener;
    }
    public void setGiftListener(ShareImageCallback messageLisener){
        this.giftListener = messageLisener;
    }

    public void clearGiftListener(){
        this.giftListener = null;
    }

    /**
     * Takes the IMManager singleton the first time it is needed, then calls onStart on every call,
     * including when the controller already existed.
     */
    public void initChatController() {
        if (chatController == null) {
            chatController = IMManager.getInstance();
        }
        chatController.onStart();
    }

    public void clearMessageListener() {
        this.messageListener = null;
    }

    public ZgTcLiveRootLayout getRootLayout() {
        return rootLayout;
    }

    /**
     * Both overloads call closeLive on the previously held layout before storing the new one, so
     * the old screen's session is shut before the manager points at the new screen.
     */
    public void setRootLayout(Handler handler, ZgTcLiveRootLayout rootLayout) {
        if (this.rootLayout != null) {
            LogUtil.d("tag", "addHandler  dealClose");
            this.rootLayout.closeLive();
            this.rootLayout = null;
        }
        this.rootLayout = rootLayout;
    }

    public void setRootLayout(ZgTcLiveRootLayout rootLayout) {
        if (this.rootLayout != null) {
            LogUtil.d("tag", "addHandler  dealClose");
            this.rootLayout.closeLive();
            this.rootLayout = null;
        }
        this.rootLayout = rootLayout;
    }

    /**
     * The current live id is turned into a string, so it can be compared with the message's
     * live_id. Example: current id 42 becomes "42"; a message with live_id "42" and time >=
     * enterTime is current. An exception is printed and the method returns false.
     */
    public boolean isMessageCurrent(ZgTcLiveMessage message) {
        boolean isLiveMsg = false;
        try {
            String liveId = LiveDataManager.getInstance().getLiveId() + "";
            long time = message.getTime();
            if (ClickUtil.isEquals(message.getLive_id(), liveId) && time >= enterTime) {
                isLiveMsg = true;
            }
            if (!isLiveMsg) {
                LogUtil.i("收到一个过时消息=" + message.toString() + " inLiveTime=" + enterTime+"live_id"+liveId);
            }
            return isLiveMsg;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isLiveMsg;
    }

    /**
     * Single entry point for posted messages. The whole dispatch sits in one try, so an exception
     * thrown in any branch is printed and swallowed instead of reaching the Handler's looper.
     */
    public void handleMessage(Message message) {
        if (message == null) {
            return;
        }
        try {
            LogUtil.d("ZgTcLiveRootManager", "处理消息" + message.what + "arg1" + message.arg1);
            int what = message.what;
            switch (what) {
                // Codes 10104 and 10105 show and hide the root layout's loading view.
                case 10104:
                    if (rootLayout != null) {
                        rootLayout.showLoading();
                    }
                    break;
                case 10105:
                    if (rootLayout != null) {
                        rootLayout.hideLoading();
                    }
                    break;
                // Code 20001 carries an incoming chat payload as a JSON string. ImMessageCodec
                // turns it into a ZgTcLiveMessage, and each message type then decides whether it
                // also goes into the comment list.
                case 20001:
                    if (message.obj != null && message.obj instanceof String) {
                        ZgTcLiveMessage liveMessage = ImMessageCodec.parseMessage((String) message.obj);
                        LogUtil.d("ZgTcLiveRootManager", "接收到的消息:" + liveMessage);
                        if (liveMessage != null) {
                            LogUtil.i("ZgTcLiveRootManager", "当前消息需要处理");
                            // whether the received message is appended to the comment list
                            boolean showInList = true;
                            switch (liveMessage.getType()) {
                                // Plain type 1 messages are kept out of the list only when
                                // layoutStyle is 2 or 3.
                                case 1:
                                    if (rootLayout.layoutStyle == 3 || rootLayout.layoutStyle == 2) {
                                        showInList = false;
                                    }
                                    break;
                                // Types 2, 9 and 13 keep the default and are only appended to the
                                // list.
                                case 2:
                                case 9:
                                case 13:
                                    break;
                                // Type 7 acts only for the current room. With role 3, it shows a
                                // toast unless this client is the live host, then ends through the
                                // anchor path, which runs doExit. Any other role gets the end
                                // layout, filled with the message's gift content, and stays in the
                                // room.
                                case 7:
                                    if (isMessageCurrent(liveMessage)) {
                                        if (role == 3) {
                                            if (!isHostLive()) {
                                                ClickUtil.showToast(LiveRouter.appContext, Gravity.CENTER,
                                                        AppConfig.context.getResources().getString(R.string.basetxt_the_rooo_close3527));
                                            }
                                            handleLiveEnd(true);
                                        } else {
                                            rootLayout.setShowLiveEnd(liveMessage.getContent().getGift());
                                            rootLayout.showLiveEnd();
                                            handleLiveEnd(false);
                                        }
                                    }
                                    showInList = false;
                                    break;
                                case 8:
                                    showInList = false;
                                    break;
                                // Type 23 reloads room info with isInit false, which in
                                // handleRoomInfo refreshes the header and rejoins the chat group.
                                case 23:
                                    if (isMessageCurrent(liveMessage)) {
                                        LiveDataManager.getInstance().loadRoomInfo(false);
                                    }
                                    showInList = false;
                                    break;
                                // The version check sets list visibility: version 819 is listed
                                // and 820 or later is not. A continueSend value of 1 feeds the
                                // half or portrait gift view, 2 feeds the combo gift view, and any
                                // other value draws nothing.
                                case 3: {
                                    showInList = liveMessage.getVersion() < 820;
                                    int continueSend = ClickUtil.parseInt(liveMessage.getContent().getGift().getContinueSend());
                                    if (continueSend == 1) {
                                        if (rootLayout.layoutStyle != 0 && rootLayout.layoutStyle != 2) {
                                            rootLayout.halfLayout.giftView.setDataToView(liveMessage);
                                        } else {
                                            rootLayout.portraitLayout.giftView.setDataToView(liveMessage);
                                        }
                                    } else if (continueSend == 2) {
                                        rootLayout.comboGiftView.showGift(liveMessage, true);
                                    }
                                    break;
                                }
                                // Type 5 carries the viewer count as text in msg; updateUserNum
                                // parses it and redraws the header.
                                case 5:
                                    if (isMessageCurrent(liveMessage)) {
                                        updateUserNum(liveMessage.getContent().getMsg());
                                    }
                                    showInList = false;
                                    break;
                                // Each type 4 message adds one floating heart. The hearts
                                // accumulated in heartView are what reportLoveCount later submits.
                                case 4:
                                    LogUtil.d("ZgTcLiveRootManager", "love接收到");
                                    if (rootLayout.layoutStyle != 0 && rootLayout.layoutStyle != 2) {
                                        rootLayout.halfLayout.loveLayout.heartView.addHeart();
                                    } else {
                                        rootLayout.portraitLayout.loveLayout.heartView.addHeart();
                                    }
                                    showInList = false;
                                    break;
                                // Shows the notice for 13000 ms, that is 13 seconds, in whichever
                                // sub-layout matches layoutStyle.
                                case 6:
                                    if (rootLayout.layoutStyle != 0 && rootLayout.layoutStyle != 2) {
                                        rootLayout.halfLayout.noticeView.show(liveMessage, 13000L);
                                    } else {
                                        rootLayout.portraitLayout.noticeView.show(liveMessage, 13000L);
                                    }
                                    showInList = false;
                                    break;
                                // msg holds a goods id. The room's share flag is reset to 0 before
                                // the goods card is shown. Only layoutStyle 0 (portrait) and 1
                                // (half) show it; other styles ignore the message.
                                case 10: {
                                    String msg = liveMessage.getContent().getMsg();
                                    if (!TextUtils.isEmpty(msg)) {
                                        int goodsId = ClickUtil.parseInt(msg);
                                        if (roomData != null) {
                                            roomData.setIs_share(0);
                                        }
                                        if (rootLayout.layoutStyle == 0) {
                                            rootLayout.portraitLayout.shopView.setIsCoupon(false);
                                            rootLayout.portraitLayout.shopView.showGoods(goodsId, 0, 0);
                                        } else if (rootLayout.layoutStyle == 1) {
                                            rootLayout.halfLayout.shopView.setIsCoupon(false);
                                            rootLayout.halfLayout.shopView.showGoods(goodsId, 0, 0);
                                        }
                                    }
                                    showInList = false;
                                    break;
                                }
                                // Coupon variant of type 10: cid and msg go to showCoupon after
                                // the shop view is switched to coupon mode, again only for
                                // layoutStyle 0 or 1.
                                case 12: {
                                    String cid = liveMessage.getContent().getCid();
                                    String msg = liveMessage.getContent().getMsg();
                                    if (!TextUtils.isEmpty(msg)) {
                                        if (rootLayout.layoutStyle == 0) {
                                            rootLayout.portraitLayout.shopView.setIsCoupon(true);
                                            rootLayout.portraitLayout.shopView.showCoupon(cid, msg);
                                        } else if (rootLayout.layoutStyle == 1) {
                                            rootLayout.halfLayout.shopView.setIsCoupon(true);
                                            rootLayout.halfLayout.shopView.showCoupon(cid, msg);
                                        }
                                    }
                                    showInList = false;
                                    break;
                                }
                                case 14:
                                    showInList = false;
                                    break;
                                // Type 15 switches to pageMode 2. It assumes the root layout is a
                                // ZgTcLivePratiseRootLayout; a failed cast lands in the outer
                                // catch.
                                case 15:
                                    if (isMessageCurrent(liveMessage)) {
                                        pageMode = 2;
                                        ((ZgTcLivePratiseRootLayout) rootLayout).becomeAssistant();
                                        ((ZgTcLivePratiseRootLayout) rootLayout).refreshAssistantViews();
                                    }
                                    showInList = false;
                                    break;
                                // Type 16 ends praise mode through stopPraise with the tip shown.
                                case 16:
                                    if (isMessageCurrent(liveMessage)) {
                                        stopPraise(true);
                                    }
                                    showInList = false;
                                    break;
                                // The order map is keyed by user id. Example: order {"7": 12} with
                                // the stored user id "7" calls updateLoveCount("", "12"), which
                                // sets the displayed count to 12. Users missing from the map are
                                // left unchanged.
                                case 19:
                                    if (isMessageCurrent(liveMessage)) {
                                        Map order = liveMessage.getOrder();
                                        String userId = LivePrefs.getUserId();
                                        if (order != null && order.containsKey(userId)) {
                                            updateLoveCount("", "" + order.get(userId));
                                        }
                                    }
                                    showInList = false;
                                    break;
                                // Type 17 starts a mic session. The partner's user id becomes
                                // chatRoomId, then onMicStarted receives the device play url,
                                // device push url, mix stream id and master play url in that
                                // order.
                                case 17:
                                    if (isMessageCurrent(liveMessage)) {
                                        ZgTcLiveMessage.MicInfoBean micInfo = liveMessage.getMicInfo();
                                        if (micInfo != null) {
                                            setChatRoomId(micInfo.getUser_id());
                                            onMicStarted(micInfo.getDevPlayUrl(), micInfo.getDevPushUrl(),
                                                    micInfo.getMixStreamId(), micInfo.getMasterPlayUrl());
                                        }
                                    }
                                    showInList = false;
                                    break;
                                // Type 18 closes the mic session for the current room. onMicClosed
                                // ignores it when no mic is on.
                                case 18:
                                    if (isMessageCurrent(liveMessage)) {
                                        onMicClosed();
                                    }
                                    showInList = false;
                                    break;
                                // Types 20 and 100 are handed to the registered listeners
                                // unchanged and never listed.
                                case 20:
                                    if (messageListener != null) {
                                        messageListener.onMessage(liveMessage);
                                    }
                                    showInList = false;
                                    break;
                                case 100:
                                    if (giftListener != null) {
                                        giftListener.onMessage(liveMessage);
                                    }
                                    showInList = false;
                                    break;
                                // Acts only for the current room in pageMode 1 or 2 with a
                                // practise layout. Only the first user in user_list is passed to
                                // onRaiseHand; an empty or null list does nothing.
                                case 21:
                                    if (isMessageCurrent(liveMessage) && (pageMode == 1 || pageMode == 2)
                                            && rootLayout instanceof ZgTcLivePratiseRootLayout) {
                                        List<JPLivePraStuModel.DataBean> userList = liveMessage.getUser_list();
                                        if (userList != null && userList.size() > 0) {
                                            ((ZgTcLivePratiseRootLayout) rootLayout).onRaiseHand(userList.get(0));
                                        }
                                    }
                                    showInList = false;
                                    break;
                                // In pageMode 1 or 2, notifies the practise layout if present and
                                // refetches the participant list. This type does not check
                                // isMessageCurrent.
                                case 22:
                                    if (pageMode == 1 || pageMode == 2) {
                                        if (rootLayout instanceof ZgTcLivePratiseRootLayout) {
                                            ((ZgTcLivePratiseRootLayout) rootLayout).onShotDown();
                                        }
                                        LiveDataManager.getInstance().fetchLiveUsers();
                                    }
                                    showInList = false;
                                    break;
                                // Unknown types are consumed silently and never listed.
                                default:
                                    showInList = false;
                                    break;
                            }
                            // Runs after every parsed incoming message while the room is active.
                            // The message is appended if its type allowed it, and any hearts
                            // counted so far are submitted with isSendLove false, so no tip
                            // message is sent.
                            if (isRoomActive()) {
                                if (showInList) {
                                    LiveCommentAdapter commentAdapter;
                                    RecyclerView commentList;
                                    // layoutStyle 0 and 2 use portraitLayout; every other style
                                    // uses halfLayout. The same split is used throughout this
                                    // class.
                                    if (rootLayout.layoutStyle != 0 && rootLayout.layoutStyle != 2) {
                                        commentAdapter = rootLayout.halfLayout.getZgTcLiveCmmtAdapter();
                                        commentList = rootLayout.halfLayout.getZgTcLiveRvCmmt();
                                    } else {
                                        commentAdapter = rootLayout.portraitLayout.getZgTcLiveCmmtAdapter();
                                        commentList = rootLayout.portraitLayout.getZgTcLiveRvCmmt();
                                    }
                                    if (commentAdapter != null) {
                                        addChatMessage(commentAdapter, liveMessage, commentList);
                                    }
                                }
                                reportLoveCount(false);
                            }
                        }
                    }
                    break;
                // Code 20002 echoes a message this client sent. Types below 20 are ignored when
                // the room is inactive. Only types 1, 2 and 13 are listed, and type 3 plays the
                // gift animation locally with the same continueSend rules as incoming gifts.
                case 20002:
                    if (message.obj != null && message.obj instanceof String) {
                        ZgTcLiveMessage liveMessage = ImMessageCodec.parseMessage((String) message.obj);
                        LogUtil.d("ZgTcLiveRootManager", "发送的消息:" + liveMessage);
                        if (liveMessage != null) {
                            if (liveMessage.getType() < 20 && !isRoomActive()) {
                                LogUtil.i("ZgTcLiveRootManager", "当前要发送的消息不在房间中 不需要处理");
                            } else {
                                boolean showInList = false;
                                if (liveMessage.getType() == 1) {
                                    showInList = true;
                                } else if (liveMessage.getType() == 3) {
                                    int continueSend = ClickUtil.parseInt(liveMessage.getContent().getGift().getContinueSend());
                                    if (continueSend == 1) {
                                        if (rootLayout.layoutStyle != 0 && rootLayout.layoutStyle != 2) {
                                            rootLayout.halfLayout.giftView.setDataToView(liveMessage);
                                        } else {
                                            rootLayout.portraitLayout.giftView.setDataToView(liveMessage);
                                        }
                                    } else if (continueSend == 2) {
                                        rootLayout.comboGiftView.showGift(liveMessage, true);
                                    }
                                } else if (liveMessage.getType() == 2 || liveMessage.getType() == 13) {
                                    showInList = true;
                                }
                                if (isRoomActive() && showInList) {
                                    LiveCommentAdapter commentAdapter;
                                    RecyclerView commentList;
                                    if (rootLayout.layoutStyle != 0 && rootLayout.layoutStyle != 2) {
                                        commentAdapter = rootLayout.halfLayout.getZgTcLiveCmmtAdapter();
                                        commentList = rootLayout.halfLayout.getZgTcLiveRvCmmt();
                                    } else {
                                        commentAdapter = rootLayout.portraitLayout.getZgTcLiveCmmtAdapter();
                                        commentList = rootLayout.portraitLayout.getZgTcLiveRvCmmt();
                                    }
                                    if (commentAdapter != null) {
                                        addChatMessage(commentAdapter, liveMessage, commentList);
                                    }
                                }
                            }
                        }
                    }
                    break;
                case 20003:
                    rootLayout.comboGiftView.showGift(null, false);
                    break;
                // Here obj is already a ZgTcLiveMessage rather than JSON, so it goes straight to
                // the gift view of the matching sub-layout.
                case 20004:
                case 20133:
                    if (message != null && message.obj != null && message.obj instanceof ZgTcLiveMessage) {
                        ZgTcLiveMessage giftMessage = (ZgTcLiveMessage) message.obj;
                        if (rootLayout.layoutStyle != 0 && rootLayout.layoutStyle != 2) {
                            rootLayout.halfLayout.giftView.setDataToView(giftMessage);
                        } else {
                            rootLayout.portraitLayout.giftView.setDataToView(giftMessage);
                        }
                    }
                    break;
                // An empty gift list is passed on as null, so the layout receives a single form
                // for "no gifts".
                case 20134:
                    if (LiveDataManager.getInstance().giftList != null && LiveDataManager.getInstance().giftList.size() > 0) {
                        rootLayout.setGiftListData(LiveDataManager.getInstance().giftList);
                    } else {
                        rootLayout.setGiftListData(null);
                    }
                    break;
                // Codes 20155 and 4113, and arg1 10001, all join the chat group, but only while a
                // room is active and a chat controller exists.
                case 20155:
                    if (isRoomActive() && chatController != null) {
                        chatController.joinGroup();
                    }
                    break;
                case 20156:
                    if (rootLayout.layoutStyle != 0 && rootLayout.layoutStyle != 2) {
                        rootLayout.halfLayout.giftView.hideGift();
                    } else {
                        rootLayout.portraitLayout.giftView.hideGift();
                    }
                    break;
                // Hides the input bar only in the portrait styles (0 and 2); other styles ignore
                // it.
                case 20157:
                    if (rootLayout.layoutStyle == 0 || rootLayout.layoutStyle == 2) {
                        rootLayout.portraitLayout.setInputVisible(false);
                    }
                    break;
                // Clearing listTouching lets addChatMessage auto-scroll the comment list again
                // after the user lets go.
                case 20158:
                    if (isRoomActive()) {
                        rootLayout.listTouching = false;
                        if (rootLayout.layoutStyle != 0 && rootLayout.layoutStyle != 2) {
                            rootLayout.halfLayout.getZgTcLiveCmmtAdapter();
                            rootLayout.halfLayout.getZgTcLiveRvCmmt();
                        } else {
                            rootLayout.portraitLayout.getZgTcLiveCmmtAdapter();
                            rootLayout.portraitLayout.getZgTcLiveRvCmmt();
                        }
                    }
                    break;
                case 20159:
                case 20160:
                    break;
                // obj must be the raw text; ImMessageCodec wraps it as a text message before it is
                // sent to the group. Empty text is not sent.
                case 20161: {
                    String text = (String) message.obj;
                    if (chatController != null && !TextUtils.isEmpty(text)) {
                        chatController.sendGroupMessage(ImMessageCodec.buildTextMessage(text));
                    }
                    break;
                }
                case 20162:
                    LiveDataManager.getInstance().loadRoomInfo(false);
                    break;
                case 20163:
                    LiveDataManager.getInstance().fetchUserInfo(null, null);
                    break;
                // For a host in pageMode 1 with layoutType 2, the stream size is re-sent:
                // orientation 0 sends 640x360, any other sends 360x640. Control then continues
                // into 20201, which fetches participants again when the room is active.
                case 20200:
                    if (liveStarted && (pageMode == 1 || pageMode == 2)) {
                        LiveDataManager.getInstance().fetchLiveUsers();
                        if (getLayoutType() == 2 && pageMode == 1) {
                            if (orientation == 0) {
                                LiveDataManager.getInstance().sendStreamResolution(640, 360, false, "");
                            } else {
                                LiveDataManager.getInstance().sendStreamResolution(360, 640, false, "");
                            }
                        }
                    }
                    // falls through
                case 20201:
                    if (isRoomActive() && liveStarted && (pageMode == 1 || pageMode == 2)) {
                        LiveDataManager.getInstance().fetchLiveUsers();
                    }
                    break;
                // 3129 hides the back-info view, starts pushing, then loads room info and the gift
                // list through loadRoomData.
                case 3129:
                    rootLayout.backInfoView.hide();
                    streamController.startPushing();
                    loadRoomData();
                    break;
                // 3132 starts pushing and tells the layout that the push has started; unlike 3129
                // it loads no room data.
                case 3132:
                    streamController.startPushing();
                    rootLayout.onPushStarted();
                    break;
                case 4113:
                    if (isRoomActive() && chatController != null) {
                        chatController.joinGroup();
                    }
                    break;
                // what 10000 carries a chat-service status in arg1, handled by the inner switch.
                // The retry codes 10100 and 10101 have no case there and are handled after it.
                case 10000: {
                    int arg1 = message.arg1;
                    switch (arg1) {
                        case 10001:
                            if (isRoomActive() && chatController != null) {
                                chatController.joinGroup();
                            }
                            break;
                        case 10002:
                        case 10003:
                            break;
                        // arg2 6028 is handled on its own: it shows a header tip when in a room
                        // (unless liveType is 2) or a toast otherwise. Any other arg2 treats obj
                        // as a user token and logs in again with it.
                        case 10004:
                            LogUtil.i("登录腾讯云通信失败");
                            if (message.arg2 == 6028) {
                                if (isRoomActive()) {
                                    if (liveType != 2 && rootLayout != null && rootLayout.headView != null) {
                                        rootLayout.headView.showTip(AppConfig.context.getResources()
                                                .getString(R.string.basetxt_accountn_again5949));
                                    }
                                } else {
                                    ClickUtil.showToast(LiveRouter.appContext, Gravity.CENTER,
                                            AppConfig.context.getResources().getString(R.string.basetxt_accountdevices4033));
                                }
                            } else if (chatController != null) {
                                LogUtil.i("ZgTcLiveRootManager", "收到token1");
                                if (message.obj != null) {
                                    String token = (String) message.obj;
                                    if (!TextUtils.isEmpty(token)) {
                                        chatController.login(token);
                                    } else {
                                        LogUtil.d("ZgTcLiveRootManager", "Error usertoken null");
                                    }
                                }
                            }
                            break;
                        // Requests a fresh user token. The reply typically comes back as 20144 or
                        // 10004 with the token in obj.
                        case 10005:
                            LiveDataManager.getInstance().fetchUserToken(true);
                            break;
                        case 10006:
                            LiveDataManager.getInstance().loadRoomInfo(false);
                            break;
                        // Sets loginAsync so that doExit skips the server leave calls. In a room,
                        // and unless orientation is 2 or 3, it shows a tip and ends through the
                        // anchor path. AccountNotifier is called whether or not a room is active.
                        case 10007:
                            LogUtil.i("账号在其他地方登录");
                            if (isRoomActive()) {
                                setLoginAsync(true);
                                if (orientation != 2 && orientation != 3) {
                                    if (rootLayout != null && rootLayout.headView != null) {
                                        rootLayout.headView.showTip(AppConfig.context.getResources()
                                                .getString(R.string.basetxt_the_accn_again7355));
                                    }
                                    handleLiveEnd(true);
                                }
                            }
                            AccountNotifier.onForceOffline(LiveRouter.appContext);
                            break;
                        case 10008:
                            LogUtil.i("账号签名已过期");
                            if (isRoomActive() && liveType != 2 && rootLayout != null && rootLayout.headView != null) {
                                rootLayout.headView.showTip(AppConfig.context.getResources()
                                        .getString(R.string.basetxt_accountn_again4837));
                            }
                            break;
                        // Records the failure time that 10109 later compares against. The header
                        // tip is cleared to an empty string.
                        case 10009:
                            LogUtil.i("云通信连接失败");
                            if (isRoomActive() && liveType != 2) {
                                if (rootLayout != null && rootLayout.headView != null) {
                                    rootLayout.headView.showTip("");
                                }
                                connectStartTime = System.currentTimeMillis();
                            }
                            break;
                        case 10010:
                            if (isRoomActive()) {
                                rootLayout.onReconnected();
                            }
                            break;
                        case 10102:
                            if (isRoomActive()) {
                                rootLayout.backInfoView.show();
                            }
                            break;
                        case 10103:
                            ClickUtil.showToast(LiveRouter.appContext, Gravity.CENTER,
                                    AppConfig.context.getResources().getString(R.string.basetxt_your_curonment6751));
                            break;
                        // Acts only in an active, started session. Example: failure at 1,000,000
                        // ms and reconnection at 1,150,000 ms gives 150,000 > 120,000, so the love
                        // count resets to 0 and the room is rejoined. connectStartTime returns to
                        // 0 whenever it was set.
                        case 10109:
                            LogUtil.i("云通信连接完成" + connectStartTime + "isstartlive" + liveStarted);
                            if (isRoomActive() && liveStarted) {
                                if (rootLayout != null && rootLayout.headView != null) {
                                    rootLayout.headView.hideTip();
                                }
                                if (connectStartTime > 0L) {
                                    long currentTimeMillis = System.currentTimeMillis();
                                    LogUtil.i("云通信连接完成" + connectStartTime + "time=" + currentTimeMillis);
                                    // reconnected after more than two minutes offline
                                    if (currentTimeMillis - connectStartTime > 120000L) {
                                        updateLoveCount("", "0");
                                        LiveDataManager.getInstance().joinRoom(true);
                                    }
                                    connectStartTime = 0L;
                                }
                            }
                            break;
                        case 10110:
                            LogUtil.i("腾讯云通信正在初始化");
                            if (isRoomActive() && liveType != 2 && rootLayout != null && rootLayout.headView != null) {
                                rootLayout.headView.showTip(AppConfig.context.getResources()
                                        .getString(R.string.basetxt_network_screen5139));
                            }
                            break;
                        // Both rejoin codes act only while liveStarted is true. 101200 passes
                        // false to joinRoom and 101201 passes true.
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
                        // Retries the failed stream size report with the flag set to true and the
                        // earlier size text from obj, using the same orientation rule as 20200.
                        case 101202: {
                            LogUtil.i("主播发送推流宽高失败");
                            String sizeInfo = (String) message.obj;
                            if (getLayoutType() == 2 && pageMode == 1) {
                                if (orientation == 0) {
                                    LiveDataManager.getInstance().sendStreamResolution(640, 360, true, sizeInfo);
                                } else {
                                    LiveDataManager.getInstance().sendStreamResolution(360, 640, true, sizeInfo);
                                }
                            }
                            break;
                        }
                        default:
                            break;
                    }
                    // Retry tail for what 10000. arg1 10100 retries playback only if arg2 matches
                    // the current live id; 10101 restarts pushing when a pusher exists. Nothing
                    // retries once the room is inactive.
                    if (isRoomActive()) {
                        if (message.arg1 == 10100) {
                            if (message.arg2 == LiveDataManager.getInstance().getLiveId()) {
                                playerController.retryPlay();
                            }
                        } else if (message.arg1 == 10101 && streamController != null) {
                            streamController.startPushing();
                        }
                    }
                    break;
                }
                // Token delivery: a non-empty string in obj logs the chat controller in. A null
                // obj or missing controller does nothing.
                case 20144:
                    LogUtil.i("ZgTcLiveRootManager", "收到token");
                    if (chatController != null) {
                        LogUtil.i("ZgTcLiveRootManager", "收到token1");
                        if (message.obj != null) {
                            String token = (String) message.obj;
                            LogUtil.i("ZgTcLiveRootManager", "收到token2");
                            if (!TextUtils.isEmpty(token)) {
                                LogUtil.i("ZgTcLiveRootManager", "收到token3");
                                chatController.login(token);
                            } else {
                                LogUtil.d("ZgTcLiveRootManager", "Error usertoken null");
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public LivePlayerManager getPlayerController() {
        return playerController;
    }

    public LivePushManager getStreamController() {
        return streamController;
    }

    /**
     * Reads the heart view's added count from the sub-layout chosen by layoutStyle and submits it
     * when it is positive. With isSendLove, it also sends a tip message unless one was sent within
     * the last 1000 ms, as reported by isFastClick. Exceptions are printed.
     */
    public void reportLoveCount(boolean isSendLove) {
        try {

            if (rootLayout != null) {
                int addNum;
                if(rootLayout.layoutStyle != 0 && rootLayout.layoutStyle != 2){
                    addNum = rootLayout.halfLayout.loveLayout.heartView.getAddNum();
                }else{
                    addNum = rootLayout.portraitLayout.loveLayout.heartView.getAddNum();
                }
                LogUtil.d("msgmsg","lovenum"+addNum);
                if (addNum > 0) {
                    LiveDataManager.getInstance().submitLove(addNum);
                }
                if (isSendLove) {
                    if (!ClickUtil.isFastClick(1000)) {
                        chatController.sendGroupMessage(ImMessageCodec.buildTipMessage());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The gift payload is built first; if no chat controller exists, it is dropped without notice.
     */
    public void sendGift(ZgTcNewGiftListBean.DataBean giftDataBean, int giftNum, int continueSend) {
        String imMessage = ImMessageCodec.buildGiftMessage(giftDataBean, giftNum, continueSend);
        if (chatController != null) {
            chatController.sendGroupMessage(imMessage);
        }
    }

    /**
     * 主播或者用户 发消息
     * @param imMessage
     */
    public void sendChatMessage(String imMessage){
        if (chatController != null  && !TextUtils.isEmpty(imMessage)) {
            chatController.sendGroupMessage(imMessage);
        }
    }

    /**
     * liveType is assigned after resetState because resetState zeroes it. Page tracking runs only
     * for layoutStyle 0 or 1. The player is bound to the layout's player view before start.
     * Logged-in users fetch their user info, others load room info directly, and the gift list is
     * always fetched.
     */
    public void startLive(int type, String url, Context context) {
        liveStarted = true;
        ZgTcEventBus.endPageEnabled = false;
        ZgTcEventBus.streamReady = false;
        resetState();
        this.liveType = type;
        //直播场景才统计roomID
        if(rootLayout.layoutStyle == 0||rootLayout.layoutStyle == 1){
            EventTracker.trackLivePage("" + LiveDataManager.getInstance().getLiveId());
        }
        if (playerController == null) {
            playerController = new LivePlayerManager(context);
        }
        if (chatController == null) {
            chatController = IMManager.getInstance();
        }
        playerController.setup(rootLayout.getmPlayerView(), type);
        playerController.start();
        if (LiveDataManager.getInstance().isLoggedIn()) {

            LiveDataManager.getInstance().fetchUserInfo( null, null);
        }else{
            LiveDataManager.getInstance().loadRoomInfo(false);
        }
        LiveDataManager.getInstance().fetchGiftList(true);
    }


    /**
     * Puts the text on the info view; any exception from the view is printed and swallowed.
     */
    public void setFollowStateText(String txt) {
        try {
            if(rootLayout != null ){
                rootLayout.infoView.setTvInfo(txt);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Forwards the orientation to the pusher if one exists; without one the call does nothing.
     */
    public void setPushState(int orientation){
        if(streamController !=null){
            streamController.setOrientation(orientation);
        }
    }

    /**
     * 开始回播
     * @param type
     * @param url
     * @param context
     */
    public void startPlayback(int type, String url, Context context) {
        // Same start sequence as startLive, but it neither fetches user info nor loads room info;
        // only the gift list is requested.
        liveStarted = true;
        ZgTcEventBus.endPageEnabled = false;
        ZgTcEventBus.streamReady = false;
        resetState();
        this.liveType = type;
        //直播场景才统计roomID
        if(rootLayout.layoutStyle == 0||rootLayout.layoutStyle == 1){
            EventTracker.trackLivePage("" + LiveDataManager.getInstance().getLiveId());
        }
        if (playerController == null) {
            playerController = new LivePlayerManager(context);
        }
        if (chatController == null) {
            chatController = IMManager.getInstance();
        }
        playerController.setup(rootLayout.getmPlayerView(), type);
        playerController.start();

        LiveDataManager.getInstance().fetchGiftList(true);
    }



    /**
     * Unlike startLive, it leaves endPageEnabled unchanged, requires a practise root layout for
     * the player view, and joins the room with false after playback starts. The timing logs
     * measure each step in milliseconds.
     */
    public void startLiveWithPush(int type, String url,Context context,int screenRotaion) {
        liveStarted = true;
        ZgTcEventBus.streamReady = false;
        resetState();
        this.liveType = type;
        //直播场景才统计roomID
        if(rootLayout.layoutStyle == 0||rootLayout.layoutStyle == 1){
            EventTracker.trackLivePage("" + LiveDataManager.getInstance().getLiveId());
        }
        long time = System.currentTimeMillis();
        if (playerController == null) {
            playerController = new LivePlayerManager(context);
        }
        LogUtil.i("初始化播放器1-0耗时"+(System.currentTimeMillis()-time));
        time = System.currentTimeMillis();
        if (chatController == null) {
            chatController = IMManager.getInstance();
        }
        LogUtil.i("初始化播放器1-1耗时"+(System.currentTimeMillis()-time));
        time = System.currentTimeMillis();
        playerController.setup(((ZgTcLivePratiseRootLayout)rootLayout).getmPlayerView(), type);
        LogUtil.i("初始化播放器2耗时"+(System.currentTimeMillis()-time));
        time = System.currentTimeMillis();
        playerController.start();
        LogUtil.i("初始化播放器3耗时"+(System.currentTimeMillis()-time));
        LiveDataManager.getInstance().fetchGiftList(true);
        LiveDataManager.getInstance().joinRoom(false);
    }

    /**
     * 主播开始推流 不开始播放
     * @param type
     * @param url
     * @param context
     * @param screenRotaion
     */
    public void startPushPlayback(int type, String url,Context context,int screenRotaion) {
        // Host push start: it creates a PushManager if none exists, binds it to the layout's push
        // view with the rotation, and starts preview and then pushing before the gift list and
        // room join. It does not touch the ZgTcEventBus flags.
        liveStarted = true;
        resetState();
        this.liveType = type;
        long time = System.currentTimeMillis();
        if (streamController == null) {
            streamController = new PushManager(context);
        }
        LogUtil.i("初始化播放器1-0耗时"+(System.currentTimeMillis()-time));
        time = System.currentTimeMillis();
        if (chatController == null) {
            chatController = IMManager.getInstance();
        }
        LogUtil.i("初始化播放器1-1耗时"+(System.currentTimeMillis()-time));
        time = System.currentTimeMillis();
        streamController.initPusher(rootLayout.getmPushView(), type,screenRotaion);
        LogUtil.i("初始化播放器2耗时"+(System.currentTimeMillis()-time));
        time = System.currentTimeMillis();
        streamController.startPreview();
        LogUtil.i("初始化播放器3耗时"+(System.currentTimeMillis()-time));
        time = System.currentTimeMillis();
        streamController.startPushing();
        LogUtil.i("初始化播放器4耗时"+(System.currentTimeMillis()-time));
        time = System.currentTimeMillis();
        LiveDataManager.getInstance().fetchGiftList(true);
        LiveDataManager.getInstance().joinRoom(false);
        LogUtil.i("初始化播放器5耗时"+(System.currentTimeMillis()-time));

    }

    public String getChatRoomId() {
        return chatRoomId;
    }

    public void setChatRoomId(String chatRoomId) {
        this.chatRoomId = chatRoomId;
    }

    /**
     * Viewer-side mic start. A non-empty micUrl shows a toast and stops here, so only one mic
     * stream runs. The old player is released, a fresh one is bound to the same player view with
     * role as its type, and the practise layout shows the small view and mic button.
     */
    public void startMicPlayback(String micUrl){
        if(!TextUtils.isEmpty(this.micUrl)){
            ToastUtils.show(AppConfig.context.getResources().getString(R.string.basetxt_this_iscessing4030));
            return;
        }
        micOn =true;
        this.micUrl = micUrl;
        if (playerController != null) {
            // release, not destroy: the new player draws into the same player view
            playerController.release();
        }
        playerController = new LivePlayerManager(rootLayout.getContext());

        ((ZgTcLivePratiseRootLayout)rootLayout).setShowSmallView(true);
        ((ZgTcLivePratiseRootLayout)rootLayout).setShowAutherBtmMic(true);


        playerController.setup(rootLayout.getmPlayerView(), role);
        playerController.start();
    }

    /**
     * Reverses startMicPlayback: clears the flag and url so a new mic session can start, hides the
     * mic views, and releases the player.
     */
    public void stopMicPlayback(){
        micOn = false;
        micUrl = "";

        ((ZgTcLivePratiseRootLayout)rootLayout).setShowSmallView(false);
        ((ZgTcLivePratiseRootLayout)rootLayout).setShowAutherBtmMic(false);
        playerController.release();
    }

    /**
     * Host-side mic start. The player is released and restarted, a new PushManager is bound to the
     * push view with the current liveType, and mainPush is stored as roomCode. The heartbeat
     * service is started only after pushing begins.
     */
    public void switchToPush(String streamId,String mainPush,int screenDission){
        playerController.release();
        micOn = true;

        micUrl = streamId;
        ((ZgTcLivePratiseRootLayout)rootLayout).setShowSmallView(true);
        ((ZgTcLivePratiseRootLayout)rootLayout).setShowAutherBtmMic(true);
        playerController.start();
        streamController = new PushManager(rootLayout.getContext());
        setRoomCode(mainPush);

        streamController.initPusher(rootLayout.getmPushView(), liveType, screenDission);
        streamController.startPreview();
        streamController.startPushing();

        LiveRouter.startHeartbeatService(LiveRouter.appContext, ZgTcLiveHeartService.class);
    }

    /**
     * Requires the pusher to be a PushManager, as created by switchToPush or startPushPlayback;
     * any other type fails the cast. After the pusher is released, the player is restarted and the
     * heartbeat service stops.
     */
    public void stopHeartAndPush(){
         ((PushManager)streamController).releasePusher();
         micOn = false;
         micUrl = "";
         ((ZgTcLivePratiseRootLayout)rootLayout).setShowSmallView(false);
         ((ZgTcLivePratiseRootLayout)rootLayout).setShowAutherBtmMic(false);

        playerController.release();
        playerController.start();
        LiveRouter.stopHeartbeatService(LiveRouter.appContext, ZgTcLiveHeartService.class);
    }

    /**
     * Does nothing unless a mic session is on. pageMode 1 stops viewer playback, 3 stops the host
     * push, and any other mode only clears the flag and hides the mic button.
     */
    public void onMicClosed() {
        if(!isMicOn()){
            return;
        }

        setNickname("");
        setChatRoomId("");
        if(pageMode == 1){
            stopMicPlayback();
        }else if(pageMode == 3){
            stopHeartAndPush();
        }else{
            micOn = false;
            ((ZgTcLivePratiseRootLayout)rootLayout).setShowAutherBtmMic(false);
        }
    }

    /**
     * Ignored while a mic session is already on. pageMode 1 plays the device url, pageMode 3
     * switches to pushing with the master play url and device push url, and any other mode only
     * sets the flag and shows the mic button.
     */
    public void onMicStarted(String devPlayUrl,String devPushUrl,String nickName,String masterPlayUrl) {
        LogUtil.i("devPlayUrl="+devPlayUrl+"\n devPushUrl="+devPushUrl+"\n masterPlayUrl="+masterPlayUrl);
        if(isMicOn()){
            return;
        }
        setNickname(nickName);
        if(pageMode == 1){
            startMicPlayback(devPlayUrl);
        }else if(pageMode == 3){
            switchToPush(masterPlayUrl,devPushUrl , 0);
        }
        else{
            micOn = true;
            ((ZgTcLivePratiseRootLayout)rootLayout).setShowAutherBtmMic(true);
        }



    }

    /**
     * Returns to pageMode 3, turns the mic flag off and sets the displayed love count to 0. The
     * cast to the practise layout sits inside the try, so a failure is printed rather than thrown.
     */
    public void stopPraise(boolean isNeedTip) {
        try {
            pageMode = 3;
            micOn = false;
            LiveRootManager.getInstance().updateLoveCount("", "0");
            ((ZgTcLivePratiseRootLayout)rootLayout).setShowAutherBtmMic(false);
            if(isNeedTip){
                ((ZgTcLivePratiseRootLayout)rootLayout).onPraise();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The stream url is used as the chat group id; nothing happens without a chat controller.
     */
    public void setStreamId(String streamUrl ) {
        if(chatController !=null){
            chatController.setGroupId(streamUrl);
        }
    }


    /**
     * Camera preview for a host before going live. It does not set liveStarted, and it only
     * previews: pushing starts later through 3129 or 3132. The pusher draws into the layout's
     * player view, and url becomes the group id only when non-empty.
     */
    public void startLiveWithCamera(int type, String url,String streamUrl,Context context,int orientation) {
        ZgTcEventBus.endPageEnabled = false;
        ZgTcEventBus.streamReady = false;
        resetState();
        this.liveType = type;
        if (streamController == null) {
            streamController = new LivePushManager(context);
        }
        if (chatController == null) {
            chatController = IMManager.getInstance();
        }
        rootLayout.backInfoView.setVisibility(View.VISIBLE);
        rootLayout.backInfoView.setDataToView(streamUrl);
        rootLayout.showPlaybackInfo();
        rootLayout.hideLiveControls();
        streamController.initPusher(rootLayout.getmPlayerView(), type,orientation);
        streamController.startPreview();
        if (!TextUtils.isEmpty(url)) {
            chatController.setGroupId(url);
        }
    }

    /**
     * Used after 3129: tracks the page for the current live id, then reloads room info and the
     * gift list.
     */
    private void loadRoomData() {
        EventTracker.trackLivePage("" + LiveDataManager.getInstance().getLiveId());
        LiveDataManager.getInstance().loadRoomInfo(false);
        LiveDataManager.getInstance().fetchGiftList(true);

    }

    public WDMLiveRoomInfoModel getRoomInfo() {
        return roomInfo;
    }

    public void setRoomInfo(WDMLiveRoomInfoModel roomInfo) {
        this.roomInfo = roomInfo;
    }

    /**
     * Stores 1 for following and 0 otherwise; with no room data loaded the call is ignored.
     */
    public void setFollowState(boolean attention) {
        if(roomData !=null){
            if (attention) {
                roomData.setFollow(1);
            } else {
                roomData.setFollow(0);
            }
        }
    }
    /**
     * Only a follow value of exactly 1 counts as followed; no room data also returns false.
     */
    public boolean isFollowed(){
        if (roomData != null) {
            if(roomData.getFollow() == 1){
                return true;
            }else{
                return false;
            }
        }
        return false;
    }

    /**
     * 判断是否是主播正在开启直播中
     *
     * @return
     */
    public boolean isHostLive() {
        // True only for pageMode 1 together with role 3; an exception is printed and gives false.
        try {
            LivePrefs.getUserIdValue(0);
            if (pageMode == 1 && role == 3) {
                return true;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Both the layout and room data must be present. Both exit paths null them, so this becomes
     * false after leaving and stops the room-bound handlers.
     */
    public boolean isRoomActive() {
        return rootLayout != null && getRoomData() != null;
    }

    /**
     * A non-zero ret shows the server message and leaves through onBackPressed(false), which runs
     * doExit. With isInit, only roomData, the header and the end layout (with an empty title) are
     * set. Otherwise the views are refreshed as well, and the stream id becomes the chat group,
     * which is then joined. Example: layoutStyle 2 refreshes the portrait and small layouts.
     */
    public void handleRoomInfo(WDMLiveRoomInfoModel liveRoomInfoBean, boolean isInit) {
        try {
            if (liveRoomInfoBean != null&&liveRoomInfoBean.getRet()!=0) {
                String message = liveRoomInfoBean.getMessage();
                ClickUtil.showToast(LiveRouter.appContext, Gravity.CENTER, message + "");
                onBackPressed(false);
                return;
            }
            if (liveRoomInfoBean != null&&liveRoomInfoBean.getData()!=null) {
                WDMLiveRoomInfoModel.DataBean dataBean = liveRoomInfoBean.getData();
                if (dataBean != null) {

                    LogUtil.d("ZgTcLiveRootManager","room"+liveRoomInfoBean.toString());
                    if (isInit) {
                        roomData = dataBean;
                        rootLayout.headView.setHeadData(dataBean.getPlayer_id(),
                                dataBean.getPlayer_name(),
                                dataBean.getUser_num() +"",
                                dataBean.getFollow(),
                                dataBean.getPlayer_head_image());
                        ZgTcLiveEndLayout endLayout = rootLayout.getZgTcLiveEndLayout();
                        if (endLayout != null) {
                            endLayout.setAnchorInfo(
                                    dataBean.getPlayer_id(),
                                    dataBean.getPlayer_name(),
                                    dataBean.getPlayer_head_image(),
                                    dataBean.getFollow(),
                                    "");
                        }
                    } else {
                        if (rootLayout.infoView != null) {
                            rootLayout.infoView.reset();
                        }
                        roomData = dataBean;
                        if (rootLayout.headView != null) {
                            rootLayout.headView.setHeadData(
                                    dataBean.getPlayer_id(),
                                    dataBean.getPlayer_name(),
                                    dataBean.getUser_num() +"",
                                    dataBean.getFollow(),
                                    dataBean.getPlayer_head_image());
                        }
                        ZgTcLiveEndLayout endLayout = rootLayout.getZgTcLiveEndLayout();
                        if (endLayout != null) {
                            endLayout.setAnchorInfo(
                                    dataBean.getPlayer_id(),
                                    dataBean.getPlayer_name(),
                                    dataBean.getPlayer_head_image(),
                                    dataBean.getFollow(),
                                    dataBean.getTitle());
                        }
                        String intro = dataBean.getSummary();
                        if (rootLayout.layoutStyle == 0 || rootLayout.layoutStyle == 2) {
                            rootLayout.portraitLayout.setRlShopContentStatus(false);
                            rootLayout.portraitLayout.loveLayout.heartView.clear();
                            rootLayout.portraitLayout.setLiveSummary(intro);
                        }
                        if (rootLayout.layoutStyle == 1 || rootLayout.layoutStyle == 3) {
                            rootLayout.halfLayout.setRlShopContentStatus(false);
                            rootLayout.halfLayout.loveLayout.heartView.clear();
                            rootLayout.halfLayout.setLiveSummary(intro);
                        }
                        if (rootLayout.layoutStyle == 2 || rootLayout.layoutStyle == 3) {
                            rootLayout.smallLayout.setMode(0);
                        }

                        String streamUrl = liveRoomInfoBean.getData().getStream_id();
                        chatController.setGroupId(streamUrl);
                        chatController.joinGroup();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The count is parsed with ClickUtil.parseInt. The header uses the four-argument setHeadData,
     * so the follow state is not passed.
     */
    public void updateUserNum(String userNum) {
        try {
            if (roomData != null) {
                roomData.setUser_num(ClickUtil.parseInt(userNum));
                rootLayout.headView.setHeadData(roomData.getPlayer_id(),
                        roomData.getPlayer_name(),
                        roomData.getUser_num() +"",
                        roomData.getPlayer_head_image());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * initChatController runs first so the controller exists and is started before the enter-room
     * message is sent.
     */
    public void onJoinSuccess() {
        LogUtil.d("ZgTcLiveRootManager","加入房间成功发消息");
        initChatController();
        if (chatController != null) {
            chatController.sendGroupMessage(ImMessageCodec.buildEnterRoomMessage());
        }
    }

    /**
     * With isAnchor true, the session is torn down through doExit after closing any open panel or
     * menu. Otherwise the room stays open: the end page shows only when endPageEnabled is set and
     * layoutStyle is 0 or 2, then the layout is told the live ended.
     */
    public void handleLiveEnd(boolean isAnchor) {
        if (isAnchor) {
            if (rootLayout != null) {
                rootLayout.onLiveEnd();
            }
            if (ZgTcEventBus.panelShown) {
                dealClose();
            }
            if (ZgTcEventBus.menuShown) {
                dealClose();
            }
            LogUtil.d("tag","接收到主播退出消息  dealClose");
            doExit();
        } else {
            if (rootLayout != null && ZgTcEventBus.endPageEnabled &&(rootLayout.layoutStyle==0 || rootLayout.layoutStyle ==2)) {
                rootLayout.showEndPage();
            }
            if (rootLayout != null) {
                rootLayout.onLiveEnd();
            }
            if (ZgTcEventBus.panelShown) {
                dealClose();
            }
            if (ZgTcEventBus.menuShown) {
                dealClose();
            }
        }
    }

    /**
     * Tears down like doExit but ignores loginAsync, never calls endLive, and releases the mic
     * whenever it is on. Before clearing the layout, it opens the practise page with the current
     * live id. The room code is passed only in pageMode 1.
     */
    public void exitRoom(Context context) {
        try {
            liveStarted = false;
            LogUtil.d("ZgTcLiveRootManager", "");
            if (isMicOn()) {
                LiveDataManager.getInstance().toggleWheat(LiveRootManager.getInstance().getChatRoomId(),false);
            }

            if (chatController != null) {
                chatController.quitGroup();
            }
            if (playerController != null) {
                playerController.pause();
            }

            if (isHostLive()) {
                LogUtil.i("ZgTcLiveRootManager", "主播退出");
                LiveRouter.stopHeartbeatService(LiveRouter.appContext, ZgTcLiveHeartService.class);
            } else if (role != 3) {
                LogUtil.i("ZgTcLiveRootManager", "用户退出");
                LiveDataManager.getInstance().exitRoom();
            }
            if (rootLayout != null) {
                LogUtil.d("tag","exitPage  dealClose");
                rootLayout.closeLive();
            }
            if(playerController != null){
                playerController.destroy();
                playerController = null;
            }

            if(streamController !=null){
                streamController.destroy();
            }
            if (messageList != null) {
                messageList.clear();
            }
            LiveDataManager.getInstance().reset();
            user = null;
            roomData = null;
            if(pageMode == 1){
                LiveRouter.startPractisePage(context, LiveDataManager.getInstance().getLiveId(),5,getRoomCode(),false,0,getRoomToken());
            }else{
                LiveRouter.startPractisePage(context, LiveDataManager.getInstance().getLiveId(),5,"",false,0,getRoomToken());
            }
            if (rootLayout != null) {
                rootLayout.destroy();
            }
            rootLayout = null;
            pageMode = 0;
            setMicOn(false);
            LogUtil.d("ZgTcLiveRootManager", "exitend");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 响应后退
     *
     * @param fromPhone 是否是系统返回键
     * @return false默认操作 true自定义操作
     */
    public boolean onBackPressed(boolean fromPhone) {

        // The system back key closes the topmost overlay in the order dialog, popup, panel, menu.
        // With none open, a live host gets the exit dialog and anyone else leaves the room. Every
        // system back returns true; the on-screen close button exits and returns false.
        if (fromPhone) {
            LogUtil.d("tag","系统返回键："+fromPhone);
            if (ZgTcEventBus.dialogShown) {
                dealClose();
            } else if (ZgTcEventBus.popupShown) {
                dealClose();
            } else if (ZgTcEventBus.panelShown) {
                dealClose();
            } else if (ZgTcEventBus.menuShown) {
                dealClose();
            } else if (isHostLive() && role == 3) {
                rootLayout.showExitDialog();
            } else {
                exitSystemBack();
            }
            return true;
        } else {
            LogUtil.d("tag","界面上点击了关闭按钮  dealClose");
            doExit();
        }
        return false;
    }

    /**
     * Closes any open panels before running the full exit.
     */
    public void exitSystemBack(){
        dealClose();
        LogUtil.d("tag","exitSystemBack  dealClose");
        doExit();
    }
    /**
     * The mode value is passed directly to the player's seekTo.
     */
    public void setPlayerMode(int mode){
        playerController.seekTo(mode);
    }

    /**
     * Order matters: the mic is released (except in pageMode 2), the chat group is left and the
     * player paused before anything is destroyed. Server leave calls run only when loginAsync is
     * false. rootLayout is nulled last, so isRoomActive turns false and later messages are
     * ignored.
     */
    private void doExit() {
        try {
            liveStarted = false;
            micUrl = "";
            LogUtil.d("ZgTcLiveRootManager", "exitstart");
            if (isMicOn()&&pageMode != 2) {
                LiveDataManager.getInstance().toggleWheat(LiveRootManager.getInstance().getChatRoomId(),false);
            }
            if (chatController != null) {
                chatController.quitGroup();
            }
            if (playerController != null) {
                playerController.pause();
            }

            if (isHostLive()) {
                LogUtil.i("ZgTcLiveRootManager", "主播退出");
                LiveRouter.stopHeartbeatService(LiveRouter.appContext, ZgTcLiveHeartService.class);
                if(!loginAsync)
                    LiveDataManager.getInstance().endLive();
                else                   LogUtil.i("ZgTcLiveRootManager", "主播退出, 异地登录");

            } else if (role != 3) {
                LogUtil.i("ZgTcLiveRootManager", "用户退出");
                if(!loginAsync)
                    LiveDataManager.getInstance().exitRoom();
                else
                    LogUtil.i("ZgTcLiveRootManager", "用户退出, 异地登录");
            }
            if (rootLayout != null) {
                LogUtil.d("tag","exitPage  dealClose");
                rootLayout.closeLive();
            }
            if(playerController != null){
                playerController.destroy();
                playerController = null;
            }

            if(streamController !=null){
                streamController.destroy();
            }
            if (messageList != null) {
                messageList.clear();
            }
            LiveDataManager.getInstance().reset();
            user = null;
            roomData = null;
            if (rootLayout != null) {
                rootLayout.destroy();
            }
            rootLayout = null;

            pageMode = 0;
            setMicOn(false);
            LogUtil.d("ZgTcLiveRootManager", "exitend");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Example: stop true, firstCompleteItems 30, lastPosition 20, touchPosition 15 raises
     * touchPosition to 20; 30 - 20 - 1 = 9, so scrollChatTo(9, true). A result of 0 or below does
     * not scroll. When scrolling resumes, touchPosition resets and position 0 is sent with false.
     */
    public void setScrollStatus(boolean stop, int firstCompleteItems, int lastPosition) {
        atBottom = stop;
        LogUtil.d("msg","last setstatus"+atBottom+"total="+firstCompleteItems+"lastP="+lastPosition);
        if (stop) {

            if(lastPosition>touchPosition){
                touchPosition = lastPosition;
            }
            int newTouch = firstCompleteItems - touchPosition - 1;
            if (newTouch>0){
                scrollChatTo(newTouch,true);
            }
        } else {
            touchPosition = 0;
            scrollChatTo(0,false);
        }

    }

    /**
     * Per-session fields cleared by every start method before the new session is set up.
     */
    private void resetState() {
        inRoom = false;
        atBottom = false;
        liveType = 0;
        touchPosition = 0;
        messageList.clear();
        micOn = false;
        loginAsync = false;
        chatRoomId = "";
    }

    /**
     * The message is stored and added to the adapter first. Auto-scroll is skipped within 500 ms
     * of the last refresh or while the user touches the list. Example with atBottom true, 25 items
     * and touchPosition 20: 25 - 20 - 1 = 4, so scrollChatTo(4, true).
     */
    public void addChatMessage(LiveCommentAdapter adapter, ZgTcLiveMessage chatMessage, RecyclerView mRecyclerView) {
        LogUtil.d("ZgTcLiveIMManager","更新聊天列表——左侧"+atBottom);
        if (chatMessage == null || adapter == null) {
            return;
        }
        try {
            messageList.add(chatMessage);
            adapter.addMessage(chatMessage);
            if(mRecyclerView !=null&&!ClickUtil.isFastRefresh(500)&&!rootLayout.listTouching){
                int total = adapter.getItemCount();
                if(!atBottom){
                    mRecyclerView.smoothScrollToPosition(adapter.getItemCount() - 1);

                }else{
                    int lastPosition = total - Math.abs(touchPosition)-1;
                    LogUtil.d("msg","last setAdapter"+atBottom+"cTotal="+total+"oldTouchPosition="+touchPosition);
                     scrollChatTo(lastPosition,atBottom);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Negative targets are ignored. The target and flag go to the half or portrait layout by
     * layoutStyle, and any exception is printed.
     */
    public void scrollChatTo(int newTouch,boolean isAtBottom) {
        if(newTouch<0){
            return;
        }
        try {
            if(rootLayout.layoutStyle != 0 && rootLayout.layoutStyle != 2){
                rootLayout.halfLayout.scrollCommentTo(isAtBottom,newTouch);
            }else{
                rootLayout.portraitLayout.scrollCommentTo(isAtBottom,newTouch);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes the layout's open panels; with no layout it does nothing.
     */
    public void dealClose() {
        if (rootLayout != null) {
            LogUtil.d("tag","dealClose");
            rootLayout.closePanels();
        }
    }

    /**
     * Forwards the type and visibility flag to the layout's setViewEnable when a layout exists.
     */
    public void setRootLayoutVisibility(int type,boolean cansee) {
        if (rootLayout != null) {
            rootLayout.setViewEnable(type,cansee);
        }
    }


    /**
     * An empty num shows tips as a toast and sets the count to 0. Unlike most methods, the
     * sub-layout is chosen by orientation: 0 and 2 use portrait. Example: num "12" sets 12 in
     * whichever layout applies.
     */
    public void updateLoveCount(String tips,String num) {
        int loveNum= 0;
        try {

            if(!TextUtils.isEmpty(num)){
                loveNum = ClickUtil.parseInt(num);
            }else{
                ToastUtils.show(tips);
            }
            if(orientation != 0 && orientation != 2){
                rootLayout.halfLayout.loveLayout.setLoveCount(loveNum);
            }else{
                rootLayout.portraitLayout.loveLayout.setLoveCount(loveNum);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
