package com.example.layout_homework;

/**
 * 作业批改输入栏的回调：文字发送和按住录音的各个阶段
 */
public interface TeachCorrectsView {

    /**
     * 点了发送，reviewStr 为输入的文字
     */
    void onSendText(String reviewStr);

    /**
     * 按下录音按钮
     */
    void onVoiceStart(String recordType);

    /**
     * 松开录音按钮（或触摸被取消）
     */
    void onVoiceEnd();

    /**
     * 上滑后又滑回阈值以内：恢复"上滑取消"的提示
     */
    void onVoiceCancelHint(String recordType);

    /**
     * 上滑超过阈值：松开即取消录音
     */
    void onVoiceReleaseCancel(String recordType);
}
