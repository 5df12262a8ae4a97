/*
 * Passes each call on to one PhotoPicker made for the activity, adapting the three callback
 * interfaces to PhotoPicker's return listeners. The edited picture's path is also kept so
 * getCutPicPath can return it later. handleResult forwards an activity result to PhotoPicker's
 * handleActivityResult.
 */
package com.talvalio.manager_common;

import android.app.Activity;
import android.content.Intent;

import com.valtarex.managers.PhotoPicker;

/**
 * The picture picker that the identity and personal-information screens name: PhotoPicker's album,
 * camera and edited (cropped) picture, under the names those screens call.
 */
public class ImagePicker {

    public interface AlbumCallback {
        void onPicked(String path);
    }

    public interface CameraCallback {
        void onPicked(String path);
    }

    /** The cropped picture, ready to upload. */
    public interface UrlCallback {
        void onPicked(String path);
    }

    private final PhotoPicker picker;
    /**
     * Null until the first edited picture arrives; each later one overwrites it.
     */
    private String cutPicPath;

    public ImagePicker(Activity activity) {
        picker = new PhotoPicker(activity);
    }

    public void setAlbumCallback(AlbumCallback callback) {
        picker.setAlbumReturnListener(callback::onPicked);
    }

    public void setCameraCallback(CameraCallback callback) {
        picker.setCameraReturnListener(callback::onPicked);
    }

    public void setUrlCallback(UrlCallback callback) {
        picker.setEditReturnListener(path -> {
            // Stored before the callback runs, so the callback can already read it through
            // getCutPicPath.
            cutPicPath = path;
            callback.onPicked(path);
        });
    }

    public String getFileName() {
        return picker.getFileName();
    }

    public String getCutPicPath() {
        return cutPicPath;
    }

    public void pickFromAlbum() {
        picker.openAlbum();
    }

    public void takePhoto(Activity activity) {
        picker.openCamera();
    }

    public void handleResult(Activity activity, int requestCode, int resultCode, Intent data) {
        picker.handleActivityResult(activity, requestCode, resultCode, data);
    }
}
