/*
 * Converts live-room chat payloads between JSON strings and Tencent IM messages. extractCustomText
 * takes the UTF-8 text out of a message's first custom element, and parseMessage turns such text
 * into a ZgTcLiveMessage with Gson. The build methods go the other way: each fills a new
 * ZgTcLiveMessage with a type code, version 830, a user and a content body, then serializes it.
 * All but buildUserMessage take the user from LiveRootManager.getUser. IMManager sends these
 * strings and decodes the messages it has sent with extractCustomText.
 */
package com.talletia.zgtclive.room;

import android.text.TextUtils;

import com.dorlelor.R;
import com.dorlelor.base.AppConfig;
import com.dorlelor.utils.ClickUtil;
import com.dorlelor.utils.common.LogUtil;
import com.google.gson.Gson;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMMessage;
import com.talletia.zgtclive.util.LivePrefs;
import com.talletia.zgtclive.models.ZgTcLiveMessage;
import com.talletia.zgtclive.models.ZgTcNewGiftListBean;

import java.util.Random;

/**
 //编解码工具类
 */
public class ImMessageCodec {
    /**
     * Gson instances are thread-safe, so this one shared instance serves all parsing and building.
     */
    public static Gson gson = new Gson();
    private static Random random = new Random();


 /**
  * Scans the elements in order and returns the data of the first Custom element only. Example:
  * elements [Text, Custom("a"), Custom("b")] return "a". It returns null when no custom element
  * exists, or when anything throws, including a null timMessage; the exception is printed and not
  * rethrown.
  */
 public static String extractCustomText(TIMMessage timMessage){
    try {
        String str = "";
        for (long i = 0; i < timMessage.getElementCount(); i++) {
            TIMElem elem = timMessage.getElement((int) i);
            // 获取当前元素的类型
            TIMElemType elemType = elem.getType();
            LogUtil.i("ZgTcLiveIMMessageManager","elem type: " + elemType.name());
            //判断消息类型
            if(elemType == TIMElemType.Custom){
                TIMCustomElem custom = (TIMCustomElem) elem;
                // UTF-8 decoding matches the sending side, where getBytes uses Android's UTF-8
                // default.
                String data = new String(custom.getData(),"utf-8");
                str = data;
                LogUtil.i("ZgTcLiveIMMessageManager","elem str: " + str);
               return str;
            }
    }
    }catch (Exception e){
        e.printStackTrace();
    }
   return null;
}

 //parse message
 public static ZgTcLiveMessage parseMessage(String data){
     ZgTcLiveMessage timMessageContent =null;
     // Null or empty input returns null without calling Gson. Malformed JSON is not caught here,
     // so a JsonSyntaxException from Gson reaches the caller.
     if (!TextUtils.isEmpty(data)){
         timMessageContent =  gson.fromJson(data, ZgTcLiveMessage.class);}
     return timMessageContent;
 }

 //组装消息体,文本消息
 public static String buildTextMessage(String content) {
     ZgTcLiveMessage timMessageContent = new ZgTcLiveMessage();
     //通用属性
     ZgTcLiveMessage.UserBean userBean = LiveRootManager.getInstance().getUser();
     ZgTcLiveMessage.ContentBean contentBean = new ZgTcLiveMessage.ContentBean();
     contentBean.setMsg(content);
     // Uses the same type 2 as buildUserMessage. The two differ only in where the user comes from.
     timMessageContent.setType(2);
     timMessageContent.setVersion(830);
     timMessageContent.setUser(userBean);
     timMessageContent.setContent(contentBean);
     String message = gson.toJson(timMessageContent);
     return message;
 }
    //组装消息体,文本消息
    public static String buildTimedTextMessage(String content) {
        ZgTcLiveMessage timMessageContent = new ZgTcLiveMessage();
        //通用属性
        ZgTcLiveMessage.UserBean userBean = LiveRootManager.getInstance().getUser();
        ZgTcLiveMessage.ContentBean contentBean = new ZgTcLiveMessage.ContentBean();
        contentBean.setMsg(content);
        // Type 100 is the only type stamped with a time, taken as milliseconds since the epoch
        // when the message is built.
        timMessageContent.setType(100);
        timMessageContent.setVersion(830);
        timMessageContent.setTime(System.currentTimeMillis());
        timMessageContent.setUser(userBean);
        timMessageContent.setContent(contentBean);
        String message = gson.toJson(timMessageContent);
        return message;
    }

    //组装消息体,文本消息
    public static String buildUserMessage(String content,String name,String id,String grade) {
        ZgTcLiveMessage timMessageContent = new ZgTcLiveMessage();
        //通用属性
        ZgTcLiveMessage.ContentBean contentBean = new ZgTcLiveMessage.ContentBean();
        contentBean.setMsg(content);
        timMessageContent.setType(2);
        timMessageContent.setVersion(830);
        ZgTcLiveMessage.UserBean userBean = new   ZgTcLiveMessage.UserBean();
        userBean.setName(name);
        userBean.setUid(id);
        userBean.setGrade(grade);
        timMessageContent.setUser(userBean);
        timMessageContent.setContent(contentBean);
        String message = gson.toJson(timMessageContent);
        return message;
    }

 //组装消息体,进房消息
 public static String buildEnterRoomMessage() {
     ZgTcLiveMessage timMessageContent = new ZgTcLiveMessage();
     //通用属性
     ZgTcLiveMessage.UserBean userBean = LiveRootManager.getInstance().getUser();
     ZgTcLiveMessage.ContentBean contentBean = new ZgTcLiveMessage.ContentBean();
     // A non-empty tipText is used, with any {xx} placeholder swapped for the user's name.
     // Example: "Welcome {xx}!" for the user "Li" becomes "Welcome Li!". Text without the
     // placeholder is sent as it stands. An empty tipText falls back to a fixed string resource.
     if (!TextUtils.isEmpty( LiveRootManager.getInstance().tipText)){
         String msg = LiveRootManager.getInstance().tipText;
         if (ClickUtil.contains("{xx}",msg)){
             msg =  msg.replace("{xx}",userBean.getName());
         }else if (TextUtils.isEmpty(msg)){
             msg =  userBean.getName() + AppConfig.context.getResources().getString(R.string.basetxt_into_thve_room1816);
         }
         contentBean.setMsg(msg+"");
     }else{
         contentBean.setMsg(AppConfig.context.getResources().getString(R.string.basetxt_access_ng_room3215));
     }

     timMessageContent.setType(1);
     timMessageContent.setVersion(830);
     timMessageContent.setUser(userBean);
     timMessageContent.setContent(contentBean);
     String message = gson.toJson(timMessageContent);
     return message;
 }

 //组装消息体,欢迎消息
 public static String buildWelcomeMessage() {
     ZgTcLiveMessage timMessageContent = new ZgTcLiveMessage();
     //通用属性
     ZgTcLiveMessage.UserBean userBean = LiveRootManager.getInstance().getUser();
     // The notice saved in LivePrefs is sent when present; otherwise a bundled default string is
     // used.
     String message = LivePrefs.getNoticeZgtc();
     if (TextUtils.isEmpty(message)){
         message =  AppConfig.context.getResources().getString(R.string.basetxt_we_provmentary11593);
     }
     ZgTcLiveMessage.ContentBean contentBean = new ZgTcLiveMessage.ContentBean();
     contentBean.setMsg(message);
     timMessageContent.setType(9);
     timMessageContent.setVersion(830);
     timMessageContent.setUser(userBean);
     timMessageContent.setContent(contentBean);
     message = gson.toJson(timMessageContent);
     return message;
 }
    //组装消息体,提示消息
    public static String buildTipMessage() {
        ZgTcLiveMessage timMessageContent = new ZgTcLiveMessage();
        //通用属性
        ZgTcLiveMessage.UserBean userBean = LiveRootManager.getInstance().getUser();
        ZgTcLiveMessage.ContentBean contentBean = new ZgTcLiveMessage.ContentBean();
        contentBean.setMsg(AppConfig.context.getResources().getString(R.string.basetxt_point_te_point189));
        timMessageContent.setType(4);
        timMessageContent.setVersion(830);
        timMessageContent.setUser(userBean);
        timMessageContent.setContent(contentBean);
        String message = gson.toJson(timMessageContent);
        return message;
    }

    //组装消息体,礼物消息
    public static String buildGiftMessage(ZgTcNewGiftListBean.DataBean dataBean, int num,int isContinue) {
        ZgTcLiveMessage timMessageContent = new ZgTcLiveMessage();

        ZgTcLiveMessage.UserBean userBean = LiveRootManager.getInstance().getUser();
        ZgTcLiveMessage.ContentBean contentBean = new ZgTcLiveMessage.ContentBean();
        //礼物需特殊设置
        ZgTcLiveMessage.ContentBean.GiftBean giftBean = new ZgTcLiveMessage.ContentBean.GiftBean();
        // All gift fields are stored as strings. Example: gift id 12, num 3 and isContinue 1
        // become "12", "3" and "1"; msg is a resource prefix followed by the gift name.
        giftBean.setContinueSend(""+isContinue);
        giftBean.setGift_id(""+dataBean.getId());
        giftBean.setGift_name(dataBean.getName());
        giftBean.setGift_number(""+num);
        giftBean.setGift_icon(dataBean.getThumbimg());
        contentBean.setGift(giftBean);
        contentBean.setMsg(AppConfig.context.getResources().getString(R.string.basetxt_send_one812)+dataBean.getName());

        //通用属性
        timMessageContent.setType(3);
        timMessageContent.setVersion(830);
        timMessageContent.setUser(userBean);
        timMessageContent.setContent(contentBean);
        String message = gson.toJson(timMessageContent);
        return message;
    }

    //组装消息体,允许学生端录屏
    public static String buildAllowRecordMessage() {
        // Type 34 with an empty content body, built by buildTypeMessage.
        return buildTypeMessage(34);
    }

    //组装消息体,禁止学生端录屏
    public static String buildForbidRecordMessage() {
        return buildTypeMessage(35);
    }

    /**
     * Shared builder for messages that carry only a type. Content is set to an empty ContentBean,
     * so the content field is present in the JSON rather than left out.
     */
    private static String buildTypeMessage(int type) {
        ZgTcLiveMessage timMessageContent = new ZgTcLiveMessage();
        ZgTcLiveMessage.UserBean userBean = LiveRootManager.getInstance().getUser();
        timMessageContent.setType(type);
        timMessageContent.setVersion(830);
        timMessageContent.setUser(userBean);
        timMessageContent.setContent(new ZgTcLiveMessage.ContentBean());
        return gson.toJson(timMessageContent);
    }

    //组装消息体
    public static String buildNoticeMessage(String msgS) {
        // Type 13 carries the caller's text, msgS, as the content message.
        ZgTcLiveMessage timMessageContent = new ZgTcLiveMessage();
        ZgTcLiveMessage.UserBean userBean = LiveRootManager.getInstance().getUser();
        ZgTcLiveMessage.ContentBean contentBean = new ZgTcLiveMessage.ContentBean();
        contentBean.setMsg(msgS);
        timMessageContent.setType(13);
        timMessageContent.setVersion(830);
        timMessageContent.setUser(userBean);
        timMessageContent.setContent(contentBean);
        String message = gson.toJson(timMessageContent);
        return message;
    }
}
