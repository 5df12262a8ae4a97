/*
 * Callbacks the chat page implements so the input bar, the image picker and the image upload can
 * hand their results back to it.
 */
package com.talvalio.conversation.contract;

/**
 * 客服聊天页：输入栏和图片选择、上传把结果交回页面
 */
public interface ChatView {
    void sendText();

    void sendImage(String imagePath);

    /**
     * 图片上传完成，以图片地址发送，timeStamp 是 sendImage 时的发送键
     */
    void resendImage(String imagePath, String timeStamp);

    void markSendFailed(String sendTime);

    void showImagePicker();
}
