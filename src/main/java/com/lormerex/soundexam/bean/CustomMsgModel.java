/*
 * Carries one custom socket message: a numeric type, a text payload and optional extra fields. The
 * static codes 10001 to 10010 are the type values that callers compare msgType against.
 * WebSocketManager copies msgType and msgData into the outgoing envelope's top-level fields and
 * also nests the whole object.
 */
package com.lormerex.soundexam.bean;

import java.io.Serializable;

public class CustomMsgModel implements Serializable {
    /**
     * These codes are public static but not final, so any code can reassign them at runtime.
     * Because they are not constant expressions, they cannot serve as switch case labels.
     */
    public static int socket_update_info=10001;
    public static int socket_send_phone_info=10002;
    public static int socket_start_record=10003;
    public static int socket_end_record=10004;
    public static int socket_record_complete=10005;
    public static int socket_test_mic=10006;
    public static int socket_get_phone=10007;
    public static int socket_record_fail=10008;
    public static int socket_stop_record=10009;
    public static int socket_volume_leave=10010;
    /**
     * 消息类型
     */
    private int msgType;
    /**
     * 消息内容
     */
    private String msgData;
    /**
     * A primitive int defaulting to 0. The String fields below default to null, unlike the beans
     * that initialise their strings to "".
     */
    private int intData;
    private String studentName;
    private String phoneName;
    private String subjectName;
    private String subjectTitle;
    private int problemTypes;

    public int getIntData() {
        return intData;
    }

    /**
     * Returns null when never set.
     */
    public String getMsgData() {
        return msgData;
    }

    public int getMsgType() {
        return msgType;
    }

    public String getPhoneName() {
        return phoneName;
    }

    public int getProblemTypes() {
        return problemTypes;
    }

    public String getStudentName() {
        return studentName;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public String getSubjectTitle() {
        return subjectTitle;
    }

    public void setIntData(int intData) {
        this.intData = intData;
    }

    public void setMsgData(String msgData) {
        this.msgData = msgData;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public void setPhoneName(String phoneName) {
        this.phoneName = phoneName;
    }

    public void setProblemTypes(int problemTypes) {
        this.problemTypes = problemTypes;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public void setSubjectTitle(String subjectTitle) {
        this.subjectTitle = subjectTitle;
    }
}
