/*
 * Connects picture sending in the service chat to a ChatView. Picked or photographed images go to
 * sendImage, and uploadImage later reports the hosted address or a failure under the same message
 * key. init must run first, since it stores the activity and creates the PhotoPicker that the
 * other methods use. The host activity must pass its activity results on through onActivityResult.
 */
package com.talvalio.conversation.presenter;

import android.app.Activity;
import android.content.Intent;

import com.dorlelor.config.ProjectConfig;
import com.talvalio.conversation.contract.ChatView;
import com.talvalio.manager_common.OssUploader;
import com.valtarex.managers.PhotoPicker;

import java.io.File;

/**
 * 客服聊天的图片：从相册选或拍照（PhotoPicker），选好的图片交给 ChatView.sendImage；
 * uploadImage 把图片传到 OSS，成功后以图片地址 resendImage，失败 markSendFailed。
 */
public class ChatMediaHelper {

    private Activity activity;
    private PhotoPicker photoPicker;
    private ChatView chatView;

    /**
     * Both picker listeners ignore a null path. They do nothing until setChatView has been called,
     * since chatView is read only when a path arrives.
     */
    public void init(Activity activity) {
        this.activity = activity;
        photoPicker = new PhotoPicker(activity);
        photoPicker.setAlbumReturnListener(new PhotoPicker.AlbumReturnListener() {
            @Override
            public void onPathReturned(String path) {
                if (chatView != null && path != null) chatView.sendImage(path);
            }
        });
        photoPicker.setCameraReturnListener(new PhotoPicker.CameraReturnListener() {
            @Override
            public void onPathReturned(String path) {
                if (chatView != null && path != null) chatView.sendImage(path);
            }
        });
    }

    public void setChatView(ChatView chatView) {
        this.chatView = chatView;
    }

    public void openGallery() {
        photoPicker.openAlbum();
    }

    public void openCamera() {
        photoPicker.openCamera();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        photoPicker.handleActivityResult(activity, requestCode, resultCode, data);
    }

    /**
     * sendTime is the key of the message showing the picture
     */
    public void uploadImage(String imagePath, final String sendTime) {
        // A new uploader is made per image, so uploads running side by side keep their own
        // callbacks and sendTime.
        OssUploader uploader = new OssUploader(activity);
        uploader.setCallback(new OssUploader.UploadCallback() {
            @Override
            public void onUploadSuccess(final String objectKey, String localFilePath) {
                // Results are posted to the UI thread, so ChatView methods run there whichever
                // thread the uploader calls back on.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (chatView != null) {
                            // The sent address is the configured OSS prefix followed by the object
                            // key.
                            chatView.resendImage(ProjectConfig.getInstance().getSettings().getOssUrlPrefix() + objectKey, sendTime);
                        }
                    }
                });
            }

            @Override
            public void onUploadFailure(String objectKey, String errorCode, String errorMessage) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (chatView != null) chatView.markSendFailed(sendTime);
                    }
                });
            }
        });
        // The object key joins the message key and the file name, e.g. sendTime 123 and
        // /sdcard/a.jpg give 123_a.jpg. Pictures with the same file name from different messages
        // therefore get different keys.
        uploader.upload(sendTime + "_" + new File(imagePath).getName(), imagePath, "");
    }
}
