/*
 * Message object that carries an integer type code together with optional text, an integer value
 * and a WebSocketMessageModel. The type, and the model when given, are fixed at construction; only
 * text and value can be set afterwards. The MSG_CODE constants give the numeric type codes that
 * callers pass to the constructors.
 */
package com.lormerex.soundexam.bean;

import com.lormerex.soundexam.WebSocketMessageModel;

public class SocketMessageBean {
    public static int MSG_CODE_1000 = 1000;
    public static int MSG_CODE_1001 = 1001;
    public static int MSG_CODE_1002 = 1002;
    public static int MSG_CODE_1003 = 1003;
    public static int MSG_CODE_1004 = 1004;
    public static int MSG_CODE_1005 = 1005;
    public static int MSG_CODE_1006 = 1006;
    public static int MSG_CODE_1007 = 1007;
    public static int MSG_CODE_1008 = 1008;
    private int type;
    private String text;
    private int value;
    private WebSocketMessageModel model;

    public int getType() {
        return type;
    }

    public int getValue() {
        return value;
    }

    public String getText() {
        return text;
    }

    public WebSocketMessageModel getModel() {
        return model;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * Text, value and model keep their defaults of null, 0 and null until they are set.
     */
    public SocketMessageBean(int type) {
        this.type = type;
    }

    public SocketMessageBean(int type, WebSocketMessageModel model) {
        this.type = type;
        this.model = model;
    }
}
