/*
 * Turns text into JSON classroom messages and parses them back. Both builders put the text and the
 * current live identity into a content object. They then set the type, the current time, the
 * receiver and the room on an RtcMessageModel, attach the current user, and serialize it with one
 * shared static Gson. buildDefaultMessage differs only in fixing the type at 201. parseMessage
 * reverses the process and returns null for null or empty input.
 */
package com.zalrabex.model_smallclass.manage;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.zalrabex.model_smallclass.activity.NetClassRoomActivity;
import com.zalrabex.model_smallclass.bean.message.RtcMessageModel;
import com.talletia.zgtclive.manager.LiveManager2;
import com.talletia.zgtclive.models.ZgTcLiveMessage;

public class RtcMessageHelper {
    private static final String TAG = NetClassRoomActivity.class.getSimpleName();

    /**
     * One Gson instance is shared by every call. Gson is thread-safe for toJson and fromJson, but
     * the field is public and not final, so any code can replace it.
     */
    public static Gson gson = new Gson();

    /**
     * 构建消息体
     */
    public static String buildMessage(String message, int type, String receiverId ,String roomId) {
        //创建消息的大对象，可以理解为消息的外壳
        RtcMessageModel msg = new RtcMessageModel();
        //获取当前用户信息，基础信息，外壳信息
        ZgTcLiveMessage.UserBean userBean = LiveManager2.getInstance().getCurrentUser();
        //创建base  消息的内容展示，这个和聊天室主播发消息给客户端类似
        ZgTcLiveMessage.ContentBean content = new ZgTcLiveMessage.ContentBean();
        //输入消息内容
        content.setMsg(message);
        //指定消息内手机这个消息的角色信息
        content.setLiveIdentity(LiveManager2.getInstance().getIdentityType());

        //设置消息的类型,和服务端定义好的
        msg.setType(type);
        //消息的事件戳
        msg.setTime(System.currentTimeMillis());
        //消息的接收者，需要维护好接收者列表，这里是单点消息
        msg.setReceiverId(receiverId);
        //教室的id,表明这个消息是在哪个教室，是哪个教室内发出的
        msg.setRoomId(roomId);
        //消息的包装信息，维护者用户的基础信息
        msg.setUser(userBean);
        //消息状态 内容的主体
        msg.setContent(content);
        // Serialization comes last, so every field set above appears in the JSON; by default Gson
        // leaves out fields that are null, such as a null receiverId.
        String json = gson.toJson(msg);
        return json;
    }

    /**
     * Follows the same steps as buildMessage with the type fixed at 201, so
     * buildDefaultMessage("hi", r, room) matches buildMessage("hi", 201, r, room) except for the
     * timestamp.
     */
    public static String buildDefaultMessage(String message, String receiverId ,String roomId) {
        //创建消息的大对象，可以理解为消息的外壳
        RtcMessageModel msg = new RtcMessageModel();
        //获取当前用户信息，基础信息，外壳信息
        ZgTcLiveMessage.UserBean userBean = LiveManager2.getInstance().getCurrentUser();
        //创建base  消息的内容展示，这个和聊天室主播发消息给客户端类似
        ZgTcLiveMessage.ContentBean content = new ZgTcLiveMessage.ContentBean();
        //输入消息内容
        content.setMsg(message);
        //指定消息内手机这个消息的角色信息
        content.setLiveIdentity(LiveManager2.getInstance().getIdentityType());

        //设置消息的类型,和服务端定义好的
        msg.setType(201);
        //消息的事件戳
        msg.setTime(System.currentTimeMillis());
        //消息的接收者，需要维护好接收者列表，这里是单点消息
        msg.setReceiverId(receiverId);
        //教室的id,表明这个消息是在哪个教室，是哪个教室内发出的
        msg.setRoomId(roomId);
        //消息的包装信息，维护者用户的基础信息
        msg.setUser(userBean);
        //消息状态 内容的主体
        msg.setContent(content);
        String json = gson.toJson(msg);
        return json;
    }


    /**
     * 解析消息体，空字符串返回 null
     */
    public static RtcMessageModel parseMessage (String msg) {
        // TextUtils.isEmpty treats both null and "" as empty. Malformed non-empty text still
        // reaches Gson, which throws JsonSyntaxException rather than returning null.
        if (!TextUtils.isEmpty(msg)) {
            return gson.fromJson(msg, RtcMessageModel.class);
        }
        return null;
    }
}
