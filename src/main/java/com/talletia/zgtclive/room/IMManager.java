/*
 * Wraps Tencent IM group membership and messaging for a live room and reports results to
 * LiveRootManager as Handler messages instead of return values. joinGroup compares the group id
 * saved in CommonHelper storage with the current one: if an older group is recorded, it leaves
 * that group and posts 4113; otherwise it applies to join, and on success builds the group
 * conversation, registers the receive listener, posts a welcome text and saves the id. setGroupId
 * must run before joinGroup, quitGroup and sendGroupMessage, since all three read the shared
 * groupId field. Outgoing and incoming custom messages both end up at LiveRootManager, as what
 * 20002 and 20001, with their JSON text as the payload.
 */
package com.talletia.zgtclive.room;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.dorlelor.utils.ClickUtil;
import com.dorlelor.utils.tools.CommonHelper;
import com.dorlelor.utils.common.LogUtil;
import com.melnodex.model_message.constants.MsgConstants;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.talletia.zgtclive.router.LiveRouter;
import com.talletia.zgtclive.util.LivePrefs;

public class IMManager {
    private final String tag ="ZgTcLiveIMManager";
    //tencent conversation
    private TIMConversation conversation;
    //tencent group
    private String groupId;

    //singleton funciton
    private static IMManager instance;
    private IMManager(){}
    /**
     * Lazily creates the single instance on the first call, and later calls return that same
     * object, so groupId and conversation carry over from one room to the next.
     */
    public static IMManager getInstance(){
        if(instance==null){
            instance = new IMManager();
        }
        return instance;
    }


    public void onStart(){
        LogUtil.i(tag,"onstartIM");
    }

    //set group id
    public void setGroupId(String groupId){
        // Only stores the id and joins nothing. The cached conversation is not rebuilt here
        // either, so it keeps pointing at the previous group until initConversation runs again.
        this.groupId =  groupId;
    }

    /**
     * The storage key holds the group joined last time, and an empty value means none is recorded.
     * Example: stored "A" and current "B" calls quitGroupAndRelogin("A"), and no join happens in
     * this call; stored "B" or empty applies to join "B". With no current groupId, the failure
     * message is posted instead.
     */
    public void joinGroup() {
        String preJoinedGroupId = CommonHelper.getInstance(LiveRouter.appContext).getString("jpLive_joined_live_room_ImGroupId", "");
        LogUtil.v(tag,"preJoinedIMGroup:"+preJoinedGroupId);
        if (!TextUtils.isEmpty(preJoinedGroupId)&&!ClickUtil.isEqual(preJoinedGroupId,groupId)){
            quitGroupAndRelogin(preJoinedGroupId);
        }else{
            if (!TextUtils.isEmpty(groupId)){
                // On error, posts the same 10000/10001 pair that a successful login posts, with
                // the live id and 3000L, through sendMessageIfValid.
                TIMGroupManager.getInstance().applyJoinGroup(groupId, "some reason", new TIMCallBack() {
                    @Override
                    public void onError(int code, String desc) {
                        LogUtil.v(tag,"disconnected"+code+"desc"+desc+"groupId"+groupId);
                        LiveRootManager.getInstance().sendMessageIfValid(10000,10001, LiveDataManager.getInstance().getLiveId(),"",3000L);
                    }
                    @Override
                    public void onSuccess() {
                        LogUtil.i(tag,"join group"+groupId);
                        // The conversation is built before anything is sent, because
                        // sendGroupMessage only sends when a conversation already exists.
                        initConversation();
                        registerIMListener();
                        //send welcome message
                        String message = ImMessageCodec.buildWelcomeMessage();
                        LiveRootManager.getInstance().sendMessage(20001, message);
                        LiveRootManager.getInstance().onJoinSuccess();
                        // The id is saved only after a successful join, so a failed join leaves
                        // the previous value in place for the next comparison.
                        CommonHelper.getInstance(LiveRouter.appContext).put("jpLive_joined_live_room_ImGroupId", (Object) groupId);
                    }
                });
            }  else {
                LogUtil.v(tag,"disconnected group id null");
                // Reached when groupId was never set or was set to an empty string; the same
                // 10000/10001 pair is posted, with a text note.
                LiveRootManager.getInstance().sendMessageIfValid( 10000,  10001,LiveDataManager.getInstance().getLiveId(),"group id null",3000L);
            }
        }
    }



    /**
     * Logs the stored live user in to IM with the signature that fetchUserToken saved. Success is
     * reported as 10000/10001, which joins the group; a failure as 10000/10002.
     */
    public void login(String userSig){
        TIMManager.getInstance().login(LivePrefs.getUserIdValue(1), userSig, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                LogUtil.v(tag,"login failed. code: " + code + " errmsg: " + desc);
                LiveRootManager.getInstance().sendMessage(10000, 10002, 0, "");
            }

            @Override
            public void onSuccess() {
                LogUtil.v(tag,"login succ");
                LiveRootManager.getInstance().sendMessage(10000, 10001, 0, "");
            }
        });
    }

    public void quitGroup(){
        // Leaves the current group. Only a failure is reported (10000/10003), and the stored group
        // id is not cleared here, unlike in quitGroupAndRelogin.
        TIMGroupManager.getInstance().quitGroup(groupId, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                LogUtil.v(tag,"quit group failed. code: " + code + " errmsg: " + desc);
                LiveRootManager.getInstance().sendMessage( 10000,  10003,0,"");
            }

            @Override
            public void onSuccess() {
                LogUtil.v(tag,"quit group succ");
            }

        });
    }

    public void quitGroupAndRelogin(String preJoinedGroupId){
        // The stored id is cleared before the quit request, so the next joinGroup takes the join
        // branch whether or not the quit succeeds. Both callbacks post 4113, so the flow goes on
        // even after a failed quit.
        CommonHelper.getInstance(LiveRouter.appContext).put("jpLive_joined_live_room_ImGroupId", (Object) "");
        TIMGroupManager.getInstance().quitGroup(preJoinedGroupId, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                LogUtil.v(tag,"toQuitGroupWithReLogin quit group failed. code: " + code + " errmsg: " + desc);
                LiveRootManager.getInstance().sendEmptyMessage(4113);
            }

            @Override
            public void onSuccess() {
                LogUtil.v(tag,"toQuitGroupWithReLogin quit group succ");
                LiveRootManager.getInstance().sendEmptyMessage( 4113);
            }

        });
    }

    private void initConversation(){
        conversation =  TIMManager.getInstance().getConversation(TIMConversationType.Group, groupId);
    }
    //send message to user
    public void sendC2CMessage(String userId, String msg){
        // Each call asks the SDK for a C2C conversation with userId, separate from the cached
        // group conversation field.
        TIMConversation conversation = TIMManager.getInstance().getConversation(TIMConversationType.C2C, userId);
        TIMMessage timMessage = new TIMMessage();
        //添加自定义内容
        TIMCustomElem custom_elem = new TIMCustomElem();
        // getBytes uses the platform default charset, which is UTF-8 on Android, matching the
        // UTF-8 decoding in extractCustomText.
        custom_elem.setData(msg.getBytes());//自定义 byte[]
        custom_elem.setDesc("this is one C2C custom message");//自定义 String


        // A non-zero result means the element was not added; the message is dropped, and only a
        // warning is logged.
        if (timMessage.addElement(custom_elem) != 0) {
            LogUtil.w(tag, "addC2CElement failed");
            return;
        }
        conversation.sendMessage(timMessage, new TIMValueCallBack() {
            @Override
            public void onError(int code, String desc){
                Log.e(tag, "send C2C message failed. code: " + code + " errmsg: " + desc);
            }
            @Override
            public void onSuccess(Object message){
                // The SDK's callback object is cast to TIMMessage, and its custom text is passed
                // on to LiveRootManager as 20002.
                handleSent((TIMMessage) message);
            }

            public void  handleSent(TIMMessage timMessage){
                String message = ImMessageCodec.extractCustomText(timMessage);
                Log.e(tag, "SendC2CMsg ok"+message);
                LiveRootManager.getInstance().sendMessage(20002,message);
            }
        });
    }

    public void sendGroupMessage(String msg){
        // When no conversation exists yet, this call only creates it, and msg is not sent. Only a
        // later call with the conversation in place sends anything.
        if(conversation==null){
            initConversation();
        }else{
            TIMMessage msgT = new TIMMessage();
            //添加自定义内容
            TIMCustomElem elem = new TIMCustomElem();
            elem.setData(msg.getBytes());//自定义 byte[]
            elem.setDesc("this is one custom message");//自定义 String

            if(msgT.addElement(elem) != 0) {
                LogUtil.w(tag,"addElement failed");
                return;
            }
            conversation.sendMessage(msgT, new TIMValueCallBack() {
                @Override
                public void onError(int code, String desc){
                    Log.e(tag, "send message failed. code: " + code + " errmsg: " + desc);
                }
                @Override
                public void onSuccess(Object message){
                    handleSent((TIMMessage) message);
                }

                public void  handleSent(TIMMessage timMessage){
                    String message = ImMessageCodec.extractCustomText(timMessage);
                    Log.e(tag, "SendMsg ok"+message);
                    LiveRootManager.getInstance().sendMessage(20002,message);

                }
            });

        }
    }

    public void registerIMListener(){
        // The listener is stored under the key "JPAPP", and unregisterIMListener removes it by
        // that same key. SDK codes are translated into LiveRootManager messages: 10005 to 10008,
        // 10006 to 10007, 10007 and 10004 both to 10109, and 10008 to 10009. 10003 is ignored.
        com.telrano.module_im.chat.IMManager.getInstance().addListener("JPAPP", new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 2007:
                        if (msg.obj != null && msg.obj instanceof V2TIMMessage) {
                            V2TIMMessage timMessage = (V2TIMMessage) msg.obj;
                            try {
                                // For group messages the peer is the group id; when there is no
                                // group id, the peer is the sender's id.
                                String peer = TextUtils.isEmpty(timMessage.getGroupID()) ? timMessage.getSender() : timMessage.getGroupID();
                                // Only peers that appear in the live or admin name lists from
                                // MsgConstants are forwarded, as 20001 with the message's custom
                                // string.
                                if (ClickUtil.contains(MsgConstants.Companion.getNbLiveName(),peer)||ClickUtil.contains(MsgConstants.Companion.getAdminLiveName(),peer)){
                                    LogUtil.i("测试直播消息"+peer+ "详细数据"+timMessage.toString());
                                    String msg1 = com.telrano.module_im.chat.IMManager.getInstance().getCustomString(timMessage);
                                    LiveRootManager.getInstance().sendMessage(20001, msg1);
                                }

                            } catch (Exception e) {
                                // Any failure while reading or forwarding one message is printed
                                // and skipped, so the listener keeps working for later messages.
                                e.printStackTrace();
                            }
                        }
                        break;

                    case 10005:
                        LogUtil.i(tag, "onUserSigExpired");
                        LiveRootManager.getInstance().sendMessage(10000, 10008,0,"");
                    break;
                    case 10006:
                        LogUtil.i(tag, "onForceOffline");
                        LiveRootManager.getInstance().sendMessage(10000, 10007,0,"");
                    break;
                    case 10003:
                    break;
                    case 10007:
                        LogUtil.i(tag,"onConnected");
                        LiveRootManager.getInstance().sendMessage(10000, 10109,0,"");
                    break;
                    case 10008:
                        LiveRootManager.getInstance().sendMessage(10000, 10009,0,"");
                    break;
                    case 10004:
                        LiveRootManager.getInstance().sendMessage(10000, 10109,0,"");
                    break;
                }
                return false;
            }
        });
    }
    public void unregisterIMListener(){
        com.telrano.module_im.chat.IMManager.getInstance().removeListener("JPAPP");
    }

    public void onGroupChanged(String groupId){
    }


    public void onGroupLeft(String groupId){
    }
}
