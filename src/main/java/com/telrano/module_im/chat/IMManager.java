/*
 * Wraps the V2TIM instant-messaging SDK in a lazily created singleton whose constructor stores the
 * app context and, in the main process, starts a brand-specific push client. loginIM drives the
 * session. If the SDK already reports a login user equal to the UserSession user, it only attaches
 * the message listener. If that user differs, it routes to logoutIM2; otherwise it registers SDK
 * and conversation listeners, initialises the SDK and logs in. SDK, conversation and message
 * callbacks become integer event codes that notifyListeners fans out through CallBackUtil to every
 * key added with addListener. The remaining methods turn MsgChatItemModel objects into JSON custom
 * messages, derive offline-push titles and texts from them, and send, parse or delete messages and
 * conversations.
 */
package com.telrano.module_im.chat;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.coloros.mcssdk.PushManager;
import com.telrano.module_im.R;
import com.telrano.module_im.models.MsgChatItemModel;
import com.melnodex.model_message.models.MsgTxtModel;
import com.telrano.module_im.models.MsgUserModel;
import com.telrano.module_im.push.NotificationHelper;
import com.telrano.module_im.push.OppoPushCallback;
import com.telrano.module_im.token.PushTokenManager;
import com.valtarex.UserSession;
import com.valtarex.baseview.BaseApplication;
import com.valtarex.device.DeviceBrandUtils;
import com.valtarex.managers.EventCallback;
import com.valtarex.utils.CallBackUtil;
import com.valtarex.utils.GsonParser;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationListener;
import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMMessageReceipt;
import com.tencent.imsdk.v2.V2TIMOfflinePushInfo;
import com.tencent.imsdk.v2.V2TIMSDKConfig;
import com.tencent.imsdk.v2.V2TIMSDKListener;
import com.tencent.imsdk.v2.V2TIMSendCallback;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.vivo.push.PushClient;
import com.zalrabex.bl.base.AppContext;
import com.zalrabex.bl.log.Logger;
import com.zalrabex.billing.utils.CommonUtils;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * One shared instance holds the context, the registered listener keys, the three SDK listeners and
 * the loggingIn flag; SDK callbacks and public calls all read and write these same fields.
 */
public class IMManager {
    private final String TAG = "DDIMManager";
    /**
     * Set by init from the constructor; getTypeText reads its resource strings through it, and the
     * constructor always runs init first.
     */
    private Context context;
    /**
     * Overwritten on each buildCurrentUser call; nothing else in this class reads it.
     */
    private MsgUserModel currentUser;
    /**
     * Gets the custom messages that pass the first sender check in onRecvNewMessage; it stays
     * null, and those messages are dropped, until setMsgCallback is called.
     */
    private EventCallback msgCallback;
    private static IMManager instance;
    /**
     * Re-entry guard for loginIM. It is cleared in the reuse path, in both login callbacks and in
     * both logout callbacks.
     */
    private boolean loggingIn;
    private static final android.os.Handler handler = new android.os.Handler();

    /**
     * Filled by initSdk after initSDK returns; it keeps its old value if initialisation throws.
     */
    public String sdkVersion = "";
    /**
     * Built once by registerListeners and handed to initSDK on every fresh login, so the same
     * instance is reused across sessions.
     */
    private V2TIMSDKListener imSdkListener = null;
    private V2TIMConversationListener conversationListener = null;
    /**
     * Non-null only while registered with the message manager. addAdvMsgListener and
     * removeAdvMsgListener keep that pairing so the listener is never added twice.
     */
    private V2TIMAdvancedMsgListener advMsgListener;

    /**
     * Event keys in registration order. notifyListeners dispatches each event to every key, and
     * addListener skips duplicates.
     */
    private List<String> listenerTypes = new ArrayList<>();
    /**
     * Shared serializer; getGson rebuilds it if it is ever null.
     */
    private Gson gson = new Gson();
    /**
     * Private so that getInstance is the only way in; the first call therefore also triggers push
     * registration through init.
     */
    private IMManager(){
        init(AppContext.getContext());
    }

    /**
     * Nulling the field after removal lets a later addAdvMsgListener build and register a fresh
     * listener.
     */
    private void removeAdvMsgListener(){
        if(advMsgListener != null){
            V2TIMManager.getMessageManager().removeAdvancedMsgListener(advMsgListener);
            advMsgListener = null;
        }
    }

    /**
     * Builds each listener only once. The SDK listener is not registered here: initSdk passes it
     * to initSDK, so loginIM must call this method before initSdk or initSDK would receive null.
     */
    private void registerListeners() {
        Logger.record("ImLogin","setUserConfig");
        if(imSdkListener == null){
            imSdkListener = new V2TIMSDKListener() {
                @Override
                public void onConnectFailed(int code, String desc) {
                    super.onConnectFailed(code, desc);
                    Logger.record(TAG,"onDisconnecteddesc"+desc+"code="+code);
                    // A connection failure is reported as event 10008 with zero args and an empty
                    // object; no retry is started here.
                    notifyListeners(10008, 0,0,"");
                }

                @Override
                public void onConnectSuccess() {
                    super.onConnectSuccess();
                    Logger.record(TAG,"onConnected");
                    notifyListeners(10007, 0,0,"");
                }

                @Override
                public void onConnecting() {
                    super.onConnecting();
                }

                @Override
                public void onKickedOffline() {
                    // Reported as event 10006, the same event loginIM sends for login error 6208,
                    // so receivers handle both cases alike.
                    super.onKickedOffline(); //被踢下线（多设备登录）
                    Logger.record("ImLogin","onForceOffline");
                    Logger.record(TAG,"onForceOffline");
                    notifyListeners(10006, 0,0,"");
                }

                @Override
                public void onSelfInfoUpdated(V2TIMUserFullInfo info) {
                    super.onSelfInfoUpdated(info);
                }

                @Override
                public void onUserSigExpired() {
                    super.onUserSigExpired();
                    Logger.record(TAG,"onUserSigExpired");
                    // Reported as event 10005 only; nothing logs in again here, so a receiver has
                    // to call loginIM with a new token.
                    notifyListeners(10005, 0,0,"");
                }

                // 5.1.62 has no user status callback (no V2TIMUserStatus): kept as a plain method
                public void onUserStatusChanged(List<?> list) {
                }
            };
        }
        // 5.1.62 takes imSdkListener in initSDK (initSdk(), called after this)

        if(conversationListener == null){
            // Both changed and new conversations emit event 10004 without the list, so receivers
            // must reload conversations themselves.
            conversationListener = new V2TIMConversationListener() {
                @Override
                public void onConversationChanged(List<V2TIMConversation> list) {
                    super.onConversationChanged(list);
                    notifyListeners(10004, 0,0,"");
                }

                // 5.1.62 has no conversation groups: these callbacks stay plain methods
                public void onConversationGroupCreated(String name, List<V2TIMConversation> list) {
                }

                public void onConversationGroupDeleted(String name) {
                }

                public void onConversationGroupNameChanged(String name, String newName) {
                }

                public void onConversationsAddedToGroup(String name, List<V2TIMConversation> list) {
                }

                public void onConversationsDeletedFromGroup(String name, List<V2TIMConversation> list) {
                }

                @Override
                public void onNewConversation(List<V2TIMConversation> list) {
                    super.onNewConversation(list);
                    notifyListeners(10004, 0,0,"");
                }

                @Override
                public void onSyncServerFailed() {
                    super.onSyncServerFailed();
                }

                @Override
                public void onSyncServerFinish() {
                    super.onSyncServerFinish();
                }

                @Override
                public void onSyncServerStart() {
                    super.onSyncServerStart();
                }


                // not in 5.1.62's V2TIMConversationListener: plain method
                public void onTotalUnreadMessageCountChanged(long l) {
                }
            };
        }
        // Runs on every registerListeners call after the field is ensured non-null, so the manager
        // always gets the cached instance back after unregisterListeners cleared it.
        V2TIMManager.getConversationManager().setConversationListener(conversationListener);
    }
    /**
     * Lazy singleton without locking; the first caller's thread runs the constructor, and with it
     * init and initPush.
     */
    public static IMManager getInstance() {
        if (instance == null) {
            instance = new IMManager();
        }
        return instance;
    }
    /**
     * Exceptions are printed and swallowed, so loginIM goes on to call login even when
     * initialisation failed.
     */
    private void initSdk() {
        try {
            V2TIMSDKConfig config = new V2TIMSDKConfig();
            config.setLogLevel(4);
            // 初始化IM SDK
            V2TIMManager.getInstance().initSDK(BaseApplication.Companion.getInstance(), 1400107503, config, imSdkListener);
            // Read only after initSDK returns, so it reflects the SDK that was just initialised.
            sdkVersion = V2TIMManager.getInstance().getVersion();
            Logger.info("ImLogin",sdkVersion+"");
            Logger.debug("初始化imSDK IM vesion>>>>>>>>>>>>>>>>>>"+sdkVersion);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.debug("");
        }
    }
    // 5.1.62 has no V2TIMLogListener / V2TIMSDKConfig.setLogListener: the log callback is kept as a plain method
    public void onLog(int logLevel, String logContent) {
    }
    /**
     * Runs only in the main process. Each brand check is independent, so a device that matches
     * several checks registers with each client. The isOppo branch registers only when
     * isSupportPush returns true.
     */
    private static void initPush(Context context) {
        boolean processFlag = DeviceBrandUtils.isMainProcess(context);

        if(processFlag){
            long tm = System.currentTimeMillis();
            if(DeviceBrandUtils.isXiaomi()){
                Logger.debug("");
                MiPushClient.registerPush(context, "", "");   //注册小米推送
            }
            if(DeviceBrandUtils.isHuawei()){
                Logger.debug("");
            }
            if(DeviceBrandUtils.isVivo()){
                Logger.debug("");
                //注册Vivo推送
                PushClient.getInstance(context).initialize();

            }
            if(DeviceBrandUtils.isOppo()){
                boolean flag = PushManager.isSupportPush(context);

                if(flag){
                    Logger.debug("");
                    PushManager.getInstance().register(context, "", "", new OppoPushCallback());
                }else{
                    Logger.debug("初始化离线推送oppo失败-当前手机不支持 >>>>>>>>>>>>>>>>>>");
                }
            }
            // Elapsed milliseconds for all registrations; for example, a start of 1000 and an end
            // of 1045 prints 45.
            long cl = System.currentTimeMillis() - tm;
            System.out.println(">>>>>>>>>>>>>>>>>>"+cl);
        }
    }

    /**
     * Unregisters the key from CallBackUtil even when it was not in listenerTypes. Any exception
     * is printed and ignored.
     */
    public void removeListener(String type){
        try{
            if(listenerTypes != null && listenerTypes.contains(type)){
                listenerTypes.remove(type);
            }
            CallBackUtil.Companion.getInstanceLazy().unregisterKey(type);

            Logger.debug("removeListener>>>>type:"+type);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * The conversation and message listeners are detached, but their fields are kept (the message
     * listener's is nulled) so the next registerListeners and addAdvMsgListener calls restore
     * them.
     */
    public void unregisterListeners() {
        Logger.print("已移除IM回调开始");
        removeAdvMsgListener();

        if(imSdkListener != null) {
            // 5.1.62 has no removeIMSDKListener: the listener given to initSDK stays until unInitSDK / the next initSDK
        }
        if(conversationListener != null){
            // Clearing with null leaves conversationListener set, so registerListeners reinstalls
            // the same object later.
            V2TIMManager.getConversationManager().setConversationListener(null);
        }
        Logger.print("已移除IM回调完成");
    }
    /**
     * The size is read once before the loop. An exception from any dispatch ends the loop, so keys
     * after that one miss the event.
     */
    public void notifyListeners(int what, int arg1, int arg2, Object obj){
        try{
            if(listenerTypes != null){
                int count = 0;
                count = listenerTypes.size();
                Logger.print(count+"");
                for(int i=0; i<count; i++){
                    String type = listenerTypes.get(i);
                    CallBackUtil.Companion.getInstanceLazy().dispatchMessage(type,what,arg1,arg2,obj);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Routes by conversationType: 1 sends to a user, 2 to a group, and any other value passes both
     * ids as null. For example, (msg, "abc", 2) sends with cid null and gid "abc". Offline push
     * text comes from buildOfflinePushInfo.
     */
    public void sendMessage2(V2TIMMessage msg, String conversationId, int conversationType, V2TIMSendCallback< V2TIMMessage > callback) {
        String cid = conversationType == 1 ? conversationId: null;
        String gid = conversationType == 2 ? conversationId: null;
        V2TIMManager.getMessageManager().sendMessage(msg, cid, gid, V2TIMMessage.V2TIM_PRIORITY_NORMAL, false, buildOfflinePushInfo(msg), callback);
    }
    /**
     * Passes both ids unchanged, so the caller decides whether this is a user or a group send.
     */
    public void sendMessageWithIds(V2TIMMessage msg, String userId, String groupId, V2TIMSendCallback< V2TIMMessage > callback) {
        V2TIMManager.getMessageManager().sendMessage(msg, userId, groupId, V2TIMMessage.V2TIM_PRIORITY_NORMAL, false, buildOfflinePushInfo(msg), callback);
    }
    /**
     * Packs type and content into a MsgChatItemModel (version 100, id from nanoTime, self set to
     * 1) and sends it as a custom message to the id from getCurrentUserId, with no offline push
     * info. The callback, which may be null, gets 1 on success or -1 with the error text.
     */
    public void sendMessageToTv(int type, String content,EventCallback callback) {
        String currentUserId = getCurrentUserId();
        // Also overwrites currentUser as a side effect.
        MsgUserModel userModel = getInstance().buildCurrentUser();
        Logger.print("发送消息给电视"+currentUserId+""+userModel.getUid());
        MsgChatItemModel msgChatItemModel = new MsgChatItemModel();
        msgChatItemModel.setType(type);
        msgChatItemModel.setContent(content);
        msgChatItemModel.setUser(userModel);
        msgChatItemModel.setVersion(100);
        msgChatItemModel.setId(System.nanoTime()+"");
        msgChatItemModel.setSelf(1);
        msgChatItemModel.setDataTime(System.currentTimeMillis());

        String data = getInstance().getGson().toJson(msgChatItemModel);

        // getBytes uses the platform default charset, which is UTF-8 on Android and matches the
        // UTF-8 decoding used by the receiving code here.
        V2TIMMessage message = V2TIMManager.getMessageManager().createCustomMessage(data.getBytes());
        V2TIMManager.getMessageManager().sendMessage(message, currentUserId, null, V2TIMMessage.V2TIM_PRIORITY_NORMAL, false, null, new V2TIMSendCallback<V2TIMMessage>() {
            @Override
            public void onSuccess(V2TIMMessage v2TIMMessage) {
                Logger.print("发送消息给电视 成功");
                if(callback != null){
                    callback.onEvent(1,"",null);
                }
            }
            @Override
            public void onError(int code, String desc) {
                Logger.print(desc+"code"+code);
                if(callback != null){
                    callback.onEvent(-1,desc,null);
                }
            }
            @Override
            public void onProgress(int current) {

            }
        });
    }
    /**
     * Builds a new model from UserSession on each call, with the fixed role "teacher" and an empty
     * last field, and caches it in currentUser.
     */
    public MsgUserModel buildCurrentUser(){
        MsgUserModel current = null;
        UserSession userSession= UserSession.Companion.getInstance();
        String userId = userSession.getUserId();
        current = new MsgUserModel(userId,userSession.getNickname(),
                userSession.getAvatar(),"teacher", userSession.getGender(), userSession.getLevel(),"");
        currentUser = current;
        return current;
    }
    /**
     * A call made while loggingIn is true is dropped with no event. Otherwise there are three
     * outcomes: reuse the existing SDK login, log out a different user first, or run a fresh
     * register, init and login sequence.
     */
    public void loginIM(String token) {
        Logger.record("ImLogin","toLoginIM");
        if(!loggingIn) {
            loggingIn = true;
            int state = V2TIMManager.getInstance().getLoginStatus();
            String loginUser = V2TIMManager.getInstance().getLoginUser();
            Logger.debug("getLoginUser:" + loginUser);
            Logger.record("ImLogin",loginUser+"  status:"+state);
            if(!TextUtils.isEmpty(loginUser)) {
                //已经登录 或者没有切换用户的情况下，直接触发登录。
                UserSession userSession= UserSession.Companion.getInstance();
                Logger.record(TAG,"login save"+loginUser+"curUser="+userSession.getUserId());
                // Equal ids, or both empty, count as the same user; this path skips login and goes
                // straight to the success steps.
                if(CommonUtils.isEqualOrBothEmpty(loginUser,userSession.getUserId())) {
                    addAdvMsgListener();
                    // The flag is cleared before event 100001 goes out, so a receiver may call
                    // loginIM again from inside its handler.
                    loggingIn = false;
                    notifyListeners(100001, 0,0,"");
                    // 登录成功 通知电视链接IM
                    sendMessageToTv(3004,"", null);

                    // The token manager is marked logged in before the token is registered; both
                    // success paths keep this order.
                    PushTokenManager.getInstance().setLoggedIn(true);
                    PushTokenManager.getInstance().registerPushToken();
                }else{
                    Logger.record("ImLogin","登录用户和当前用户不一致 需要先退出登录  logoutIM(token)");
                    // With a non-empty token, logoutIM2 emits event 10003 carrying that token, so
                    // a receiver can start loginIM again once the old user is gone.
                    logoutIM2(token);
                }
            }else {
                Logger.record("ImLogin","login");
                //登录
                registerListeners();
                // Must follow registerListeners, because initSDK receives imSdkListener.
                initSdk();
                UserSession userSession= UserSession.Companion.getInstance();
                Logger.debug(userSession.getUserId()+"");
                // Logs in the current UserSession user with the given token; both callbacks clear
                // loggingIn.
                V2TIMManager.getInstance().login(userSession.getUserId(), token, new V2TIMCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        Logger.record("ImLogin","login onError code: "+ code + " errmsg: " + msg);
                        Logger.error(TAG,"login failed. code: " + code + " errmsg: " + msg);
                        loggingIn = false;
                        // Code 6208 is treated as event 10006. Any other code emits event 100002
                        // with the code in arg1 and the token as the object, so a receiver can
                        // inspect or retry.
                        if(code == 6208){
                            notifyListeners(10006, 0,0,"");
                        }else{
                            notifyListeners(100002, code,0,token);
                        }
                    }
                    @Override
                    public void onSuccess() {
                        UserSession userSession= UserSession.Companion.getInstance();
                        Logger.record("ImLogin","login onSuccess");
                        Logger.record(TAG,"login succ="+userSession.getUserId());
                        // The login time is stored in UserSession before listeners are notified.
                        userSession.setImLoginTime(System.currentTimeMillis());
                        addAdvMsgListener();
                        loggingIn = false;
                        notifyListeners(100001, 0,0,"");
                        // 登录成功 通知电视链接IM
                        sendMessageToTv(3004,"", null);

                        PushTokenManager.getInstance().setLoggedIn(true);
                        PushTokenManager.getInstance().registerPushToken();
                    }
                });
            }
        }
    }
    /**
     * Skips duplicates in listenerTypes, but registerKey runs on every call, even when the type is
     * already listed.
     */
    public void addListener(String type, Handler.Callback listener){
        try{
            if(listenerTypes != null && !listenerTypes.contains(type)){
                listenerTypes.add(type);
            }
            CallBackUtil.Companion.getInstanceLazy().registerKey(type,listener);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Builds and registers the listener only when none exists, so both login success paths can
     * call this method without double registration.
     */
    public void addAdvMsgListener(){
        Logger.print("");
        if(advMsgListener == null){
            advMsgListener = new V2TIMAdvancedMsgListener() {
                @Override
                public void onRecvC2CReadReceipt(List<V2TIMMessageReceipt> list) {
                    super.onRecvC2CReadReceipt(list);
                }

                // not in 5.1.62's V2TIMAdvancedMsgListener: plain methods
                public void onRecvMessageModified(V2TIMMessage v2TIMMessage) {
                }

                public void onRecvMessageReadReceipts(List<V2TIMMessageReceipt> list) {
                }

                @Override
                public void onRecvMessageRevoked(String s) {
                    super.onRecvMessageRevoked(s);
                }

                @Override
                public void onRecvNewMessage(V2TIMMessage v2TIMMessage) {
                    // Only custom elements are handled. A message that passes the first sender
                    // check is parsed and forwarded to msgCallback. Every other one is first
                    // broadcast as event 2007, then, only when Logger.isDebug is true, may raise a
                    // local notification.
                    super.onRecvNewMessage(v2TIMMessage);
                    Logger.info("imMsg",v2TIMMessage+"");
                    boolean mIsDebug = Logger.isDebug;

                    String senderUserId = v2TIMMessage.getSender();

                    String receiverUserId = v2TIMMessage.getUserID();
                    String groupId = v2TIMMessage.getGroupID();
                    // 自定义类型消息
                    if (v2TIMMessage.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
                        try{
                            V2TIMCustomElem elem = v2TIMMessage.getCustomElem();
                            // 字符串数据
                            String customData = new String(elem.getData(), StandardCharsets.UTF_8);
                            Log.i("onRecvNewMessage", "customData:"+customData);
                            if(CommonUtils.containsSafe("", senderUserId)){
                                Logger.print("当前消息来自电视的消息");
                                MsgChatItemModel chatItemModel = parseChatItem(customData);
                                // Only the parsed type and the sender id reach msgCallback; the
                                // content is not forwarded.
                                if(chatItemModel != null && msgCallback != null){
                                    msgCallback.onEvent(chatItemModel.getType(),"",senderUserId);
                                }
                            }else{
                                // The broadcast happens before the notification filters, so
                                // listeners receive even the messages that later return early.
                                notifyListeners(2007, 0,0, v2TIMMessage);

                                if(mIsDebug){
                                    // This test must stay before the broader admin test below,
                                    // because any sender containing "adminLive" also contains
                                    // "admin" and would otherwise get a notification.
                                    if(CommonUtils.containsSafe("adminLive", senderUserId)){
                                        return;
                                    }else if(!TextUtils.isEmpty(groupId) && CommonUtils.containsSafe("NBLive", groupId)){
                                        // 直播间的聊天消息 不进行旁路推送
                                        return;
                                    }else if(v2TIMMessage.isSelf()){ // 自己的消息 不进行展示
                                        return;
                                    }else if(senderUserId.contains("admin")){ // 由管理端发送过来(管理员发言)的消息 在本地拼写一条消息 进行通知
                                        MsgChatItemModel chatItem = parseChatItem(customData);
                                        String content = chatItem.getContent();
                                        int type = chatItem.getType();
                                        // The content field is itself JSON for MsgTxtModel. A
                                        // parse failure or null result throws, the outer catch
                                        // takes it, and no notification is shown.
                                        MsgTxtModel txtModel = new Gson().fromJson(content, MsgTxtModel.class);
                                        String title = txtModel.getTitle();
                                        String mText = txtModel.getText();

                                        String notifyData = "";
                                        // Extension bytes, when present, are decoded as UTF-8 and
                                        // passed as the notification's extra data; otherwise that
                                        // data stays empty.
                                        if (elem.getExtension() != null) {
                                            try {
                                                notifyData = new String(elem.getExtension(), StandardCharsets.UTF_8);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                        // Type 1700 messages from admin senders never raise a
                                        // notification.
                                        if(type != 1700){
                                            NotificationHelper.showNotification(AppContext.getContext(), title, mText,notifyData);
                                        }
                                    }else{
                                        // Uses the sender's offline push title and description. If
                                        // the message has no push info, the resulting exception is
                                        // caught and nothing is shown.
                                        V2TIMOfflinePushInfo extInfo = v2TIMMessage.getOfflinePushInfo();
                                        String title = extInfo.getTitle();
                                        String mText = extInfo.getDesc();
                                        NotificationHelper.showNotification(AppContext.getContext(), title, mText,"");
                                    }
                                }
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }
            };
            // Reached only right after the listener is created, which keeps the one-registration
            // rule.
            V2TIMManager.getMessageManager().addAdvancedMsgListener(advMsgListener);
        }
    }
    /**
     * Replaces any earlier callback; passing null stops forwarding from onRecvNewMessage.
     */
    public void setMsgCallback(EventCallback callback){
        this.msgCallback = callback;
    }
    /**
     * Builds a model with version 100, a nanoTime id, the self flag from isSelfUser, and zeros for
     * the four trailing int arguments.
     */
    public MsgChatItemModel buildChatItem(String content, int type,MsgUserModel msgUser){
        MsgChatItemModel chatItemModel;
        String msgId = System.nanoTime()+"";
        chatItemModel = new MsgChatItemModel(msgUser,content,type,100,"",System.currentTimeMillis(),isSelfUser(msgUser),msgId,0,0,0,0);
        return chatItemModel;
    }
    /**
     * Derives the message description with the same type mapping as buildOfflinePushInfo. Only
     * JsonSyntaxException is caught, which leaves the description empty; other exceptions, such as
     * a missing user in the parsed model, reach the caller.
     */
    public V2TIMMessage createCustomMessage2(String customData){
        String ext = "";

        try{
            Gson gson = new Gson();
            MsgChatItemModel model = gson.fromJson(customData, MsgChatItemModel.class);
            String sendName = model.getUser().getName();
            int msgType = model.getType();
            // Listed codes map to a localized label, and 1001 and 1604 use the text of the
            // MsgTxtModel in the content. For example, 1101 gives im_chat_type7, and 1001 with
            // content text "hi" gives "hi". Unlisted codes leave the description empty.
            switch (msgType) {
                case 1002:
                case 1003:
                case 1004:
                case 1006:
                case 1007:
                    ext = getTypeText(msgType);
                    break;
                case 1100:
                case 1101:
                case 1102:
                    ext = getTypeText(msgType);
                    break;
                case 1200:
                case 1201:
                    ext = getTypeText(msgType);
                    break;
                case 1603:
                    ext = getTypeText(msgType);
                    break;
                case 1604:
                    MsgTxtModel nofTxtModel = gson.fromJson(model.getContent(), MsgTxtModel.class);
                    ext = nofTxtModel.getText();
                    break;
                case 1001:
                    MsgTxtModel txtModel = gson.fromJson(model.getContent(), MsgTxtModel.class);
                    ext = txtModel.getText();
                    break;
            }
        }catch (JsonSyntaxException e){
            e.printStackTrace();
        }
        // The raw JSON is the message data, ext becomes the description and no extension is set.
        return V2TIMManager.getMessageManager().createCustomMessage(customData.getBytes(),ext, null);
    }

    /**
     * An empty userId is ignored. Both result callbacks are empty, so success and failure look the
     * same to the caller.
     */
    public void deleteConversation2(int type, String userId) {
        if(!TextUtils.isEmpty(userId)) {
            String conversationId = buildConversationId(userId,type);
            V2TIMManager.getConversationManager().deleteConversation(conversationId, new V2TIMCallback() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onError(int code, String desc) {

                }
            });
        }
    }

    /**
     * Lazily rebuilds the shared Gson if the field was ever cleared.
     */
    public Gson getGson(){
        if(gson == null){
            gson = new Gson();
        }
        return gson;
    }
    /**
     * Joins the two values with an underscore; for example, (5, 42) gives "5_42".
     */
    public String buildKey(long timestamp,long nanoTime){
        return timestamp+"_"+nanoTime;
    }
    /**
     * Starts from im_chat_type0, so any code not listed returns that label; for example, 1603
     * returns im_chat_type13 and 9999 returns im_chat_type0.
     */
    public String getTypeText(int type){
        String msgType = context.getString(R.string.im_chat_type0);

        switch (type) {
            case 1002:
                msgType = context.getString(R.string.im_chat_type1);
                break;
            case 1003:
                msgType = context.getString(R.string.im_chat_type2);
                break;
            case 1004:
                msgType = context.getString(R.string.im_chat_type3);
                break;
            case 1006:
                msgType = context.getString(R.string.im_chat_type4);
                break;
            case 1007:
                msgType = context.getString(R.string.im_chat_type5);
                break;
            case 1100:
                msgType = context.getString(R.string.im_chat_type6);
                break;
            case 1101:
                msgType = context.getString(R.string.im_chat_type7);
                break;
            case 1102:
                msgType = context.getString(R.string.im_chat_type8);
                break;
            case 1200:
                msgType = context.getString(R.string.im_chat_type11);
                break;
            case 1201:
                msgType = context.getString(R.string.im_chat_type12);
                break;
            case 1600:
                msgType = context.getString(R.string.im_chat_type14);
                break;
            case 1601:
                msgType = context.getString(R.string.im_chat_type15);
                break;
            case 1602:
                msgType = context.getString(R.string.im_chat_type16);
                break;
            case 1603:
                msgType = context.getString(R.string.im_chat_type13);
                break;
        }
        return msgType;
    }
    /**
     * Decodes the custom payload as UTF-8. Other element types return null, and so does any
     * exception, including a null message.
     */
    public String getCustomData(V2TIMMessage v2TIMMessage) {
        try {
            if (v2TIMMessage.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
                V2TIMCustomElem elem = v2TIMMessage.getCustomElem();
                String customData = new String(elem.getData(), StandardCharsets.UTF_8);
                return customData;
            }
            return null;
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }
    }
    /**
     * Wraps the decoded custom payload in a one-element list. A null message, a non-custom type or
     * a decoding exception returns null.
     */
    public List<String> getCustomDataList(V2TIMMessage v2TIMMessage, int elemType) {
        // 自定义类型消息
        if(v2TIMMessage == null){
            return null;
        }
        try{
            if (v2TIMMessage.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
                V2TIMCustomElem elem = v2TIMMessage.getCustomElem();
                // 字符串数据
                String customData = new String(elem.getData(), StandardCharsets.UTF_8);
                List<String> dataList = new ArrayList<>();
                dataList.add(customData);

                return dataList;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }
    /**
     * Never returns null: empty input or a parse exception yields a freshly constructed model with
     * default field values.
     */
    public MsgChatItemModel parseChatItem(String data){
        MsgChatItemModel chatItemModel = new MsgChatItemModel();
        if(!TextUtils.isEmpty(data)){
            try{
                GsonParser<MsgChatItemModel> parser = new GsonParser<>(MsgChatItemModel.class);
                chatItemModel = (MsgChatItemModel) parser.fromJson(data);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return chatItemModel;
    }
    // 构建conversationId
    public String buildConversationId(String userId,int type) {
        // Empty or null userId, or a type that is neither C2C nor group, returns an empty string.
        String conversationId = "";
        if (TextUtils.isEmpty(userId)) {
            return conversationId;
        }
        if (type == V2TIMConversation.V2TIM_C2C) {//私聊
            conversationId = userId;
            if (!conversationId.contains("")) {
                conversationId = "" + conversationId;
            }
        } else if (type == V2TIMConversation.V2TIM_GROUP) {
            // The group prefix is added only when it is missing, so "123" becomes "group_123" and
            // "group_123" stays as it is.
            conversationId = userId;
            if (!conversationId.contains("group_")) {
                conversationId = "group_" + conversationId;
            }
        }
        return conversationId;
    }
    /**
     * Returns null for a null message, a non-custom element, an empty payload or a
     * JsonSyntaxException. Otherwise the title is the sender name (or empty) and the description
     * follows the same type mapping as createCustomMessage2.
     */
    public V2TIMOfflinePushInfo buildOfflinePushInfo(V2TIMMessage msg){
        if(msg == null){
            return null;
        }
        V2TIMOfflinePushInfo pushInfo=null;
        Logger.info("imMsg","getOfflinePushInfo  msg："+msg);
        try {
            if (msg.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
                V2TIMCustomElem customElem = msg.getCustomElem();
                if(customElem != null) {
                    String customData = new String(customElem.getData(), StandardCharsets.UTF_8);
                    if (!TextUtils.isEmpty(customData)) {
                        Gson gson = new Gson();
                        MsgChatItemModel model = gson.fromJson(customData,MsgChatItemModel.class);
                        String sendName = model.getUser().getName();
                        String to_show = "";
                        int msgType = model.getType();
                        switch (msgType) {
                            case 1002:
                            case 1003:
                            case 1004:
                            case 1006:
                            case 1007:
                                to_show = getTypeText(msgType);
                                break;
                            case 1100:
                            case 1101:
                            case 1102:
                                to_show = getTypeText(msgType);
                                break;
                            case 1200:
                            case 1201:
                                to_show = getTypeText(msgType);
                                break;
                            case 1603:
                                to_show = getTypeText(msgType);
                                break;
                            case 1604:
                                MsgTxtModel nofTxtModel = gson.fromJson(model.getContent(),MsgTxtModel.class);
                                to_show = nofTxtModel.getText();
                                break;
                            case 1001:
                                MsgTxtModel txtModel = gson.fromJson(model.getContent(),MsgTxtModel.class);
                                to_show = txtModel.getText();
                                break;
                        }
                        // Created only after the switch succeeds, so a failure while parsing the
                        // nested content leaves the result null.
                        pushInfo =  new V2TIMOfflinePushInfo();
                        pushInfo.setTitle(TextUtils.isEmpty(sendName)?"":sendName);
                        pushInfo.setDesc(to_show);

                        pushInfo.setAndroidOPPOChannelID("");
                    }
                }
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return pushInfo;
    }

    public String stripConversationPrefix(String conversationId) {
        String userId = conversationId;
        // Null or empty input gives an empty string rather than null.
        if(TextUtils.isEmpty(conversationId)){
            return "";
        }
        if(conversationId.contains("")){
            userId = conversationId.substring(4);
        }else if (conversationId.contains("group_")){
            userId = conversationId.substring(6);
        }

        return userId;
    }
    /**
     * 获取自定义消息中的 JSON 字符串
     */
    public String getCustomString(V2TIMMessage v2TIMMessage) {
        // Same decoding as getCustomData, but a null message is returned early instead of going
        // through the exception path; non-custom types also give null.
        String customData=null;
        if(v2TIMMessage == null){
            return customData;
        }
        try{
            if (v2TIMMessage !=null &&v2TIMMessage.getElemType() == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
                V2TIMCustomElem elem = v2TIMMessage.getCustomElem();
                // 字符串数据
                customData = new String(elem.getData(), StandardCharsets.UTF_8);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return customData;
    }
    public String getCurrentUserId(){
        // The string concatenation turns a null user id into the text "null", so this method never
        // returns null.
        return ""+ UserSession.Companion.getInstance().getUserId();
    }
    /**
     * Runs from the constructor. Calling it again replaces the context and repeats the push
     * registration.
     */
    public void init(Context context){
        this.context = context;
        initPush(context);
    }
    /**
     * Maps channel 1 to 0 and 2 to 100; every other value gives -1.
     */
    public int mapChannel(int channel){
        switch (channel){
            case 1:
                return 0;
            case 2:
                return 100;
            default:
                return -1;
        }
    }
    /**
     * Returns 1 when the user's uid equals the session user id, or both are empty; a null msgUser
     * gives 0.
     */
    public int isSelfUser(MsgUserModel msgUser){
        int ret = 0;
        UserSession userSession = UserSession.Companion.getInstance();
        String curUserId = userSession.getUserId();
        ret = msgUser != null && CommonUtils.isEqualOrBothEmpty(msgUser.getUid(),curUserId) ? 1:0;
        return ret;
    }
    /**
     * 登出用户
     */
    public void logoutIM2(String addedToken) {
        // A non-empty token keeps the listeners and emits event 10003 with that token, whether
        // logout succeeds or fails. An empty token tears everything down on success and only
        // clears loggingIn on error.
        Logger.info("ImLogin","logoutIM()");
        V2TIMManager.getInstance().logout(new V2TIMCallback() {
            @Override
            public void onSuccess() {
                Logger.info("ImLogin","logoutIM()  onSuccess");
                Logger.record(TAG,"");
                loggingIn = false;
                if(!TextUtils.isEmpty(addedToken)){
                    notifyListeners(10003, 0,0,addedToken);
                }else{
                    unregisterListeners();
                    // Runs after unregisterListeners, so the fresh-login path in loginIM must
                    // initialise the SDK again through registerListeners and initSdk.
                    V2TIMManager.getInstance().unInitSDK();
                }
            }

            @Override
            public void onError(int code, String desc) {
                Logger.info("ImLogin","logoutIM()  onError");
                Logger.record(TAG,"注销用户失败"+desc+""+code);
                loggingIn = false;
                if(!TextUtils.isEmpty(addedToken)){
                    notifyListeners(10003, 0,0,addedToken);
                }
            }
        });
    }
}
