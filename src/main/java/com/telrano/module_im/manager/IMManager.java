/*
 * Wraps the Tencent Cloud IM SDK in one lazily created singleton that starts the SDK, logs a user
 * in and out, sends custom-payload messages and turns SDK callbacks into numbered events. Callers
 * register string keys with addListener, and notifyListeners fans each event out through
 * CallBackUtil to every stored key. login2 installs the user config listeners before logging in,
 * and on success attaches one message listener that forwards each incoming message as event 2007.
 * Send results and message payloads are decoded from the UTF-8 JSON in the first custom element
 * into MsgChatItemModel. Status and type codes are then mapped to local values.
 */
package com.telrano.module_im.manager;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.telrano.module_im.models.MsgChatItemModel;
import com.telrano.module_im.models.MsgUserModel;
import com.valtarex.UserInfoUtil;
import com.valtarex.dao.MsgLocalDbManager;
import com.valtarex.utils.CallBackUtil;
import com.valtarex.utils.GsonDecoder;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConnListener;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMGroupEventListener;
import com.tencent.imsdk.TIMGroupSystemElem;
import com.tencent.imsdk.TIMGroupTipsElem;
import com.tencent.imsdk.TIMGroupTipsType;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.imsdk.TIMRefreshListener;
import com.tencent.imsdk.TIMSdkConfig;
import com.tencent.imsdk.TIMUserConfig;
import com.tencent.imsdk.TIMUserStatusListener;
import com.tencent.imsdk.TIMValueCallBack;
import com.zalrabex.bl.base.BaseConfig;
import com.zalrabex.bl.log.Logger;
import com.zalrabex.bl.utils.CommonUtils;
import com.zalrabex.bl.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The SDK is started once from the constructor, and every other method assumes that the TIMManager
 * singleton has already been initialised.
 */
public class IMManager {
    // Tencent Cloud IM SDKAppID
    private static final int IM_SDK_APP_ID = 0;
    private final String tag="DDIMManager";
    /**
     * Set when login2 starts and cleared in every login and logout callback, so a second login2
     * call made while one is still pending returns at once.
     */
    private boolean loggingIn;
    private static IMManager instance;
    public String sdkVersion = "";
    private TIMMessageListener messageListener;
    private MsgUserModel currentUser;
    /**
     * Keys receive events in the order they were added, and each key is stored only once.
     */
    private List<String> listenerKeys;

    private IMManager() {
        listenerKeys = new ArrayList<String>();
        init2(BaseConfig.getAppContext());
    }

    /**
     * The instance is created on the first call and then reused; creating it also runs init2 with
     * the application context.
     */
    public static IMManager getInstance(){
        if (instance==null){
            instance = new IMManager();
        }
        return instance;
    }


    /**
     * The no-argument Handler constructor binds to the Looper of the thread that loads this class.
     */
    private static final Handler handler = new Handler();



    /**
     * Runs only while sdkVersion is empty, so later calls do nothing once the SDK has reported its
     * version. If init throws, the toast is shown and sdkVersion stays empty, so the next call
     * tries again.
     */
    public void init2(Context context) {
        if (TextUtils.isEmpty(sdkVersion)) {
            try {
                TIMSdkConfig config = new TIMSdkConfig(IM_SDK_APP_ID)
                        .enableLogPrint(false)
                        .setLogLevel(0)
                        .setLogPath(Environment.getExternalStorageDirectory().getPath() + "/justfortest/");
                TIMManager.getInstance().init(context, config);
                sdkVersion = TIMManager.getInstance().getVersion();
                Logger.logError("IM vesion" + TIMManager.getInstance().getVersion());
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.toast("初始化通信失败");
            }
        }
    }

    /**
     * Joins both ids with an underscore, for example apiId 12 and rid 7 give "12_7".
     */
    public String makeKey(long apiId, long rid) {
        String res = apiId + "_" + rid;
        return res;
    }


    /**
     * After this, no more new-message events (2007), status events (10005, 10006) or refresh
     * events (10004) are forwarded until login2 registers them again.
     */
    public void unregisterListeners() {

        Logger.logInfo("已移除IM回调开始");
        removeMessageListener();
        TIMUserConfig userConfig = TIMManager.getInstance().getUserConfig();
        // Only the refresh and status listeners are cleared. The connection and group listeners
        // set in setUserConfig stay on the config.
        if (userConfig != null) {
            userConfig.setRefreshListener(null);
            userConfig.setUserStatusListener(null);
        }
        Logger.logInfo("已移除IM回调完成");
    }

    /**
     * Reports success as event 100001 and failure as event 100002, with the SDK error code in arg1
     * and the token as the item.
     */
    public void login2(final String token) {
        if(loggingIn) return;
        loggingIn = true;
        String loginUser = TIMManager.getInstance().getLoginUser();
        // If the SDK already has a logged-in user, no network login is made here.
        if (!TextUtils.isEmpty(loginUser)) {
            Logger.logInfo(tag, "login save" + loginUser + "curUser=" + UserInfoUtil.Companion.getInstance().getUserId());
            // Same user (or both ids empty): the session is reused, and only the message listener
            // is reattached before success is reported.
            if (CommonUtils.isEqualOrBothEmpty(loginUser, UserInfoUtil.Companion.getInstance().getUserId())) {
                addMessageListener();
                loggingIn=false;
                notifyListeners(100001, 0, 0, "");
            } else {
                // A different user is logged in, so that session is ended first. loggingIn stays
                // true until a logout callback clears it, and logout2 then reports event 10003
                // with the token as the item instead of logging in again.
                logout2(token);
            }
        } else {
            // The status, connection, group and refresh listeners are installed before the login
            // request so that this session's events reach notifyListeners.
            setUserConfig();
            Logger.logError("登录腾讯云IM" + UserInfoUtil.Companion.getInstance().getUserId());
            //掉该接口登录
            TIMManager.getInstance().login(UserInfoUtil.Companion.getInstance().getUserId(), token, new TIMCallBack() {
                @Override
                public void onError(int code, String desc) {
                    Logger.logError(tag, "login failed. code: " + code + " errmsg: " + desc);
                    loggingIn=false;
                    notifyListeners(100002, code, 0, token);
                }

                @Override
                public void onSuccess() {
                    Logger.logInfo(tag,"login succ="+UserInfoUtil.Companion.getInstance().getUserId());
                    // The message listener is attached only after a successful login, so messages
                    // are not forwarded for a failed session.
                    addMessageListener();
                    loggingIn=false;
                    notifyListeners(100001, 0, 0, "");
                }
            });
        }

    }

    /**
     * With a non-empty msg, both outcomes send event 10003 carrying msg. With an empty msg, only a
     * successful logout unregisters the listeners, and a failed one just clears loggingIn.
     */
    public void logout2(final String msg) {
        TIMManager.getInstance().logout(new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {

                Logger.logInfo(tag,"注销用户失败"+desc+"i="+code);
                loggingIn=false;
                if (!TextUtils.isEmpty(msg)) {
                    notifyListeners(10003, 0, 0, msg);
                }
            }

            @Override
            public void onSuccess() {
                Logger.logInfo(tag,"注销用户");
                loggingIn=false;
                if (!TextUtils.isEmpty(msg)) {
                    notifyListeners(10003, 0, 0, msg);
                } else {
                    unregisterListeners();
                }
            }
        });
    }

    private void addMessageListener() {
        Logger.logInfo("");
        // The null check keeps the SDK from getting a second copy of the listener when login2
        // reuses an existing session.
        if (messageListener == null) {
            messageListener = new TIMMessageListener() {
                @Override
                public boolean onNewMessages(List<TIMMessage> list) {
                    try {

                        if (list != null && list.size() > 0) {
                            for (int i = 0; i < list.size(); i++) {
                                // Each message in a batch is sent as its own 2007 event, in list
                                // order. An exception stops the rest of the batch but is not
                                // passed to the SDK.
                                notifyListeners(2007, 0, 0, list.get(i));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Returning false does not consume the messages, so other registered message
                    // listeners still get them.
                    return false;
                }
            };
            TIMManager.getInstance().addMessageListener(messageListener);
        }

    }

    private void removeMessageListener() {
        if (messageListener != null) {
            TIMManager.getInstance().removeMessageListener(messageListener);
            // Clearing the field lets addMessageListener register again after the next login.
            messageListener = null;
        }

    }

    /**
     * Builds the model from the current UserInfoUtil values with the role fixed to "teacher", and
     * also stores it in currentUser.
     */
    public MsgUserModel buildUserModel() {
        UserInfoUtil minfo = UserInfoUtil.Companion.getInstance();
        String uid = minfo.getUserId();
        currentUser = new MsgUserModel(uid
                , minfo.getUserName()
                , minfo.getUserHeaderImage()
                , "teacher"
                , minfo.getUserGender());
        return currentUser;
    }

    /**
     * Returns an int flag for the MsgChatItemModel constructor: 1 when the uid matches the
     * logged-in user, 0 for null or another user. Two empty ids count as a match.
     */
    public int isSelf(MsgUserModel userModel) {
        String uid = UserInfoUtil.Companion.getInstance().getUserId();
        return (userModel != null && CommonUtils.isEqualOrBothEmpty(userModel.getUid(), uid)) ? 1 : 0;
    }

    public MsgChatItemModel buildChatItem(String id,int cType, MsgUserModel userModel) {
        // The temporary id comes from System.nanoTime, so two items built in a row get different
        // ids.
        String tempid=""+System.nanoTime();

        // The status passed in is 100, the same value toStatusCode gives for SDK status 2.
        MsgChatItemModel item = new MsgChatItemModel(userModel,id,cType,100,"",System.currentTimeMillis(),isSelf(userModel),tempid,0,0,0,0);
        return item;
    }

    public TIMMessage buildC2CCustomMessage(String desc) {
        TIMMessage msg = new TIMMessage();
        //: 添加自定义消息
        TIMCustomElem elem = new TIMCustomElem();
        // getBytes uses the platform default charset, while parseCustomData reads the bytes back
        // as UTF-8.
        byte[] bytes = desc.getBytes();
        elem.setData(bytes);
        elem.setDesc("this is one C2C custom message");

        //: 将自定义消息元素填加到消息实例
        if(msg.addElement(elem) != 0) {
            Logger.logDebug(tag,"addC2CElement failed");
            return null;
        }
        return msg;
    }

    public void deleteConversation(int cType,String peer) {
        // A null or empty peer is skipped. cType goes through toConversationType, so an unknown
        // value asks for an Invalid conversation.
        if(!TextUtils.isEmpty(peer)) {
             TIMManager.getInstance().deleteConversationAndLocalMsgs(toConversationType(cType), peer);
        }
    }

    /**
     * The conversation type comes from cType, not from the method name. For example, cType 2 sends
     * to a group conversation named peer.
     */
    public void sendC2CMessage(final int cType,String peer, final TIMMessage msg ) {
        //获取会话扩展实例
        TIMConversation conversation = TIMManager.getInstance().getConversation(toConversationType(cType), peer);
        Logger.logInfo("send C2C message 开始" + peer);
        // The result arrives in this callback, and both outcomes decode the JSON payload of the
        // message back into a chat item.
        conversation.sendMessage(msg, new TIMValueCallBack<TIMMessage>() {//发送消息回调
            @Override
            public void onError(int code, String desc) {
                Log.e(tag, "send C2C message failed. code: " + code + " errmsg: " + desc);
                // The item is rebuilt from the message that was sent, and the SDK status is mapped
                // with toStatusCode. For example, an SDK status of 1 is stored as 0.
                MsgChatItemModel chatItem=parseChatItem(parseCustomData(msg));
                int status=toStatusCode(msg.status().getStatus());
                chatItem.setStatus(status);
                // Only item types 1001 and 1002 update the local database and send event 2005.
                // Other types are only logged.
                if (chatItem.getType() == 1001 || chatItem.getType() == 1002) {
                    MsgLocalDbManager.Companion.getInstance().updateMessageTimes(chatItem.getId(),msg.getSeq(),msg.getRand(),msg.timestamp(),status);
                    notifyListeners(2005,0,0,chatItem);
                }
            }
            @Override
            public void onSuccess(TIMMessage msg) {
                handleSendSuccess(msg);
            }
            // The parameter is the message returned by the SDK, which supplies the final
            // timestamp, seq and rand.
            public void handleSendSuccess(TIMMessage msg){
                int s=msg.status().getStatus();
                Logger.logInfo(tag, "send C2C ok"+s);
                String res=parseCustomData(msg);
                MsgChatItemModel chatItem=parseChatItem(res);
                chatItem.setDataTime(msg.timestamp());
                chatItem.setStatus(toStatusCode(s));
                String id=chatItem.getId();
                switch (chatItem.getType()) {
                    case 1001:
                    case 1002:
                        // The database row is always written with status 100, while the forwarded
                        // item carries the mapped SDK status.
                        MsgLocalDbManager.Companion.getInstance().updateMessageTimes(id,msg.getSeq(),msg.getRand(),msg.timestamp(),100);
                        notifyListeners(2005,0,0,chatItem);
                        break;
                }

            }
        });
        // This logs when the send request has been handed to the SDK, which may be before either
        // callback has run.
        Logger.logInfo("send C2C message 结束");
    }


    /**
     * Builds a new config each time, so calling login2 again replaces the listeners set by an
     * earlier call.
     */
    private void setUserConfig(){
        Logger.logError(tag,"onsetUserConfig");
        TIMUserConfig userConfig= new TIMUserConfig()
                .setUserStatusListener(new TIMUserStatusListener() {
                    @Override
                    public void onForceOffline() {
                        Logger.logInfo(tag, "onForceOffline");
                        // Forced offline is reported as event 10006, and an expired signature
                        // below as event 10005. Both carry an empty item.
                        notifyListeners(10006, 0, 0, "");
                    }

                    @Override
                    public void onUserSigExpired() {
                      Logger.logInfo(tag,"onUserSigExpired");
                        notifyListeners(10005, 0, 0, "");
                    }
                })
                .setConnectionListener(new TIMConnListener() {
                    @Override
                    public void onConnected() {
                        Logger.logInfo(tag, "onConnected");
                        notifyListeners(10007, 0, 0, "");
                    }

                    @Override
                    public void onDisconnected(int code, String desc) {
                        Logger.logInfo(tag, "onDisconnected" + "desc" + desc + "code=" + code);
                        // Connect and disconnect become events 10007 and 10008. The disconnect
                        // code and description are only logged, not forwarded.
                        notifyListeners(10008, 0, 0, "");
                    }

                    @Override
                    public void onWifiNeedAuth(String name) {
                        // Only logged; no event is sent.
                        Logger.logInfo(tag, "onWifiNeedAuth" + name);
                    }
                })
                .setGroupEventListener(new TIMGroupEventListener() {
                    @Override
                    public void onGroupTipsEvent(TIMGroupTipsElem elem) {
                        Logger.logInfo(tag, "onGroupTipsEvent, type: " + elem.getTipsType());
                        if (elem.getTipsType() == TIMGroupTipsType.Join) {
                        }
                    }
                });
        userConfig.setRefreshListener(new TIMRefreshListener() {
            @Override
            public void onRefresh() {
                Logger.logInfo(tag, "onRefresh");

            }

            @Override
            public void onRefreshConversation(List<TIMConversation> conversations)
            {
                Logger.logInfo(tag, "onRefreshConversation, conversation size: " + conversations.size());
                // Only the conversation refresh sends an event (10004). The plain onRefresh
                // callback is just logged.
                notifyListeners(10004, 0, 0, "");

            }
        });

        // Read receipts are turned off. disableAutoReport is passed false, so auto reporting is
        // not disabled.
        userConfig.enableReadReceipt(false);
        userConfig.disableAutoReport(false);
        TIMManager.getInstance().setUserConfig(userConfig);
    }

    // Returns the payload of the first custom element, or null if there is none.
    public String parseCustomData(TIMMessage message) {
        // An exception while reading or decoding ends the scan and returns null.
        try {
            for (int i = 0; i < message.getElementCount(); i++) {

                TIMElem elem = message.getElement(i);

                TIMElemType elemType = elem.getType();

                if (elemType == TIMElemType.Custom) {
                    TIMCustomElem e = (TIMCustomElem) elem;
                    String res = new String(e.getData(), "utf-8");

                    return res;
                } else if (elemType == TIMElemType.GroupSystem) {
                    if (elem instanceof TIMGroupSystemElem) {
                        TIMGroupSystemElem e = (TIMGroupSystemElem) elem;
                        int t = e.getSubtype().ordinal();
                        String tName = e.getSubtype().name();
                    }

                } else if (elemType == TIMElemType.GroupTips) {
                    if (elem instanceof TIMGroupTipsElem) {
                        TIMGroupTipsElem e = (TIMGroupTipsElem) elem;
                        int t = e.getTipsType().ordinal();
                        String tName = e.getTipsType().name();
                    }

                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Stops at the first custom or group element: a custom element gives a one-item list with its
     * UTF-8 payload, and a group system or tips element gives null even if a custom element comes
     * later. id is used only in the log text.
     */
    public List<String> parseMessageList(TIMMessage message,int id) {
        try {
            for (int i = 0; i < message.getElementCount(); i++) {

                TIMElem elem = message.getElement(i);

                TIMElemType elemType = elem.getType();

                if (elemType == TIMElemType.Custom) {
                    TIMCustomElem e = (TIMCustomElem) elem;
                    String res = new String(e.getData(), "utf-8");
                    List<String> strings = new ArrayList<>();
                    strings.add(res);
                    return strings;
                } else if (elemType == TIMElemType.GroupSystem) {
                    if (elem instanceof TIMGroupSystemElem) {
                        TIMGroupSystemElem e = (TIMGroupSystemElem) elem;
                        int t = e.getSubtype().ordinal();
                        String tName = e.getSubtype().name();

                        String gid = e.getGroupId();
                        String userId = e.getOpUser();
                        // The user data bytes are decoded as UTF-8 just for this log line.
                        Logger.logInfo("测试消息 收到一个群组11系统消息"+t+"名称是"+tName+"来自"+id+"群组是"+gid+"操作人"+userId+"用户"+new String(e.getUserData(),"utf-8") );
                    }
                    return null;

                } else if (elemType == TIMElemType.GroupTips) {
                    if (elem instanceof TIMGroupTipsElem) {
                        TIMGroupTipsElem e = (TIMGroupTipsElem) elem;
                        int t = e.getTipsType().ordinal();
                        String tName = e.getTipsType().name();

                        String gid = e.getGroupId();
                        String gName = e.getGroupName();
                        String userId = e.getOpUser();

                        Logger.logInfo("测试消息 收到一个群组22系统消息"+t+"名称是"+tName+"来自"+id+"群组"+gName+"是"+gid+"操作人"+userId+"用户" );
                    }
                    return null;

                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Maps the module's conversation code: 1 gives C2C, 2 gives Group, 3 gives System, and any
     * other value, such as 0 or 5, gives Invalid.
     */
    public TIMConversationType toConversationType(int id){
        TIMConversationType res=TIMConversationType.Invalid;
        if(id==1)
            res=TIMConversationType.C2C;
        else if(id==2)
            res=TIMConversationType.Group;
        else if(id==3)
            res=TIMConversationType.System;
        return  res;
    }

    public MsgChatItemModel parseChatItem(String res) {
        // The default model is created first, so null or empty input and JSON that fails to parse
        // all return an empty MsgChatItemModel.
        MsgChatItemModel chatItem=new MsgChatItemModel();
        if(!TextUtils.isEmpty(res)) {

            try {
                GsonDecoder<MsgChatItemModel> dc = new GsonDecoder<>(MsgChatItemModel.class);

                chatItem = dc.fromJson(res);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return  chatItem;
    }

    public void notifyListeners(int evenId, int arg1, int arg2, Object item) {
        try {
            if (listenerKeys != null) {
                // The size is read once before the loop. If a key is removed while events are
                // being sent, the exception is caught and later keys miss this event.
                int size = listenerKeys.size();
                Logger.logInfo("消息回调接口 目前数量"+size);
                for (int i = 0; i < size; i++) {
                    String key = listenerKeys.get(i);
                    // evenId, arg1, arg2 and item are passed unchanged to every key. For example,
                    // login failure sends evenId 100002, the SDK code in arg1 and the token as
                    // item.
                    CallBackUtil.Companion.getInstanceLazy().dispatchMessage(key, evenId, arg1, arg2, item);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void addListener(String key, Handler.Callback callback) {
        try {
            // A duplicate key is not stored twice, but registerKey is still called with the new
            // callback.
            if (listenerKeys != null && !listenerKeys.contains(key)) {
                listenerKeys.add(key);
            }
            CallBackUtil.Companion.getInstanceLazy().registerKey(key, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void removeListener(String key) {
        try {
            // unregisterKey is called even when the key was not in the list.
            if (listenerKeys != null && listenerKeys.contains(key)) {
                listenerKeys.remove(key);
            }
            CallBackUtil.Companion.getInstanceLazy().unregisterKey(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Maps the IM send status to the local chat item status.
    public int toStatusCode(int status){
        // Any SDK status other than 1 or 2 maps to -1. For example, 1 gives 0, 2 gives 100 and 3
        // gives -1.
        int code=-1;
        switch (status){
            case 1:
                code=0;
                break;
            case 2:
                code=100;
                break;

        }
        return code;
    }
}
