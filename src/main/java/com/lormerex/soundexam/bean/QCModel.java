/*
 * Holds three strings, a socket IP, a user id and a code type, set and read through plain
 * accessors. None has an initializer, so each getter returns null until its setter is called.
 */
package com.lormerex.soundexam.bean;

import java.io.Serializable;

public class QCModel implements Serializable {

    private String socketIp;
    private String tvUserId;
    private String codeType;

    public String getCodeType() {
        return codeType;
    }

    public String getSocketIp() {
        return socketIp;
    }

    public String getTvUserId() {
        return tvUserId;
    }

    public void setCodeType(String codeType) {
        this.codeType = codeType;
    }

    public void setSocketIp(String socketIp) {
        this.socketIp = socketIp;
    }

    public void setTvUserId(String tvUserId) {
        this.tvUserId = tvUserId;
    }
}
