/*
 * Plain carrier for one socket message: the text, a numeric type, several times, a client string,
 * a role and an optional CustomMsgModel. The fields are public and also have getters and setters
 * that touch them directly, so both routes see the same values.
 */
package com.lormerex.soundexam;

import com.lormerex.soundexam.bean.CustomMsgModel;

import java.io.Serializable;

public class WebSocketMessageModel implements Serializable {


    /**
     * Nothing here is initialised, so an unset number reads as 0 and an unset reference reads as
     * null.
     */
    public String message;
    public int msgType;
    public long sendTime;//消息发送时间
    public long connectTime;
    public String client;
    public int roleType;//角色类型
    public long messDsTime;

    /**
     * Has no default; getCustomMsgModel returns null until setCustomMsgModel is called or the
     * field is assigned directly.
     */
    public CustomMsgModel customMsgModel;
    public long getConnectTime() {
        return connectTime;
    }





    public String getClient() {
        return client;
    }

    public int getRoleType() {
        return roleType;
    }



    public long getSendTime() {
        return sendTime;
    }

    public String getMessage() {
        return message;
    }

    public int getMsgType() {
        return msgType;
    }

    public long getMessDsTime() {
        return messDsTime;
    }

    public void setClient(String client) {
        this.client = client;
    }

    public void setConnectTime(long connectTime) {
        this.connectTime = connectTime;
    }

    public void setCustomMsgModel(CustomMsgModel customMsgModel) {
        this.customMsgModel = customMsgModel;
    }

    public void setMessDsTime(long messDsTime) {
        this.messDsTime = messDsTime;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public void setRoleType(int roleType) {
        this.roleType = roleType;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }



    public CustomMsgModel getCustomMsgModel() {
        return customMsgModel;
    }
}
