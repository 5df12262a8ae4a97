/*
 * Holds one message exchanged in the room: its type, time, addressees, room, sender and content.
 * RTCPlayManage sends and receives it as UTF-8 JSON over TRTC custom commands.
 */
package com.zalrabex.model_smallclass.bean.message;

import com.talletia.zgtclive.models.ZgTcLiveMessage;

import java.io.Serializable;

/** A message between the members of a small class's room (RtcMessageHelper builds and parses it). */
public class RtcMessageModel implements Serializable {
    /**
     * One of RTCPlayManage's MSG_ codes (202 mute, 203 practice, 204 record, 205 end).
     * onRoomMessage picks its action by this code and does nothing for other values.
     */
    private int type;
    private long time;
    /**
     * Comma-separated user ids, where empty means every member. onRoomMessage drops the message
     * when the signed-in id is not among them.
     */
    private String receiverId = "";
    private String roomId = "";
    private ZgTcLiveMessage.UserBean user;
    /**
     * For type 202, content.msg carries a MuteMessageModel as JSON.
     */
    private ZgTcLiveMessage.ContentBean content;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getReceiverId() {
        return receiverId;
    }

    public void setReceiverId(String receiverId) {
        this.receiverId = receiverId;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public ZgTcLiveMessage.UserBean getUser() {
        return user;
    }

    public void setUser(ZgTcLiveMessage.UserBean user) {
        this.user = user;
    }

    public ZgTcLiveMessage.ContentBean getContent() {
        return content;
    }

    public void setContent(ZgTcLiveMessage.ContentBean content) {
        this.content = content;
    }
}
