/*
 * Holds the fields of a mute or unmute order: the room, the message type, the member it targets
 * and the new state. RTCPlayManage fills one and turns it into JSON with RtcMessageHelper's gson.
 * It reads it back the same way from a message's content.
 */
package com.zalrabex.model_smallclass.bean.message;

/** The body of a room message that mutes or unmutes a member (type 202). */
public class MuteMessageModel {
    private String roomId = "";
    private int optionType;
    private String receiverId = "";
    private boolean mute;

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public int getOptionType() {
        return optionType;
    }

    public void setOptionType(int optionType) {
        this.optionType = optionType;
    }

    public String getReceiverId() {
        return receiverId;
    }

    public void setReceiverId(String receiverId) {
        this.receiverId = receiverId;
    }

    public boolean getMute() {
        return mute;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }
}
