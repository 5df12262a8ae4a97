/*
 * Each check passes only when every permission of its group is granted, and each request hands the
 * whole group to one XXPermissions request whose callback receives the result. Four fixed arrays
 * define the groups, and the public methods differ only in which array they pass; the album
 * methods use the storage group. hasCameraPermission, requestCameraPermission, the album methods
 * and requestLocationPermission are instance methods reached through the shared instance field;
 * the rest are static.
 */
package com.zalrabex.bl.permission;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

/**
 * 常用权限组的检查与申请：相机（扫码）、相机加录音（直播、录制）、存储、定位。
 * 申请结果交给 XXPermissions 的回调。
 */
public class PermissionHelper {

    /**
     * Camera alone serves scanning. The two-permission group below is checked as a unit, so
     * holding only the camera permission still fails hasPermission.
     */
    private static final String[] CAMERA = {Manifest.permission.CAMERA};
    private static final String[] CAMERA_AND_AUDIO = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private static final String[] LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    /** 以实例方式调用的入口（相册、拍照） */
    public static final PermissionHelper instance = new PermissionHelper();

    /**
     * Stops at the first permission not granted. checkSelfPermission does not prompt, so this only
     * reads the current state.
     */
    private static boolean granted(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private static void request(Context context, String[] permissions, OnPermissionCallback callback) {
        // The builder collects each permission of the array, then a single request call asks for
        // all of them together.
        XXPermissions request = XXPermissions.with(context);
        for (String permission : permissions) {
            request.permission(permission);
        }
        // Grant and denial handling happens in the caller's callback, not here.
        request.request(callback);
    }

    // ========== 相机（扫码） ==========

    public static boolean checkPermission(Context context) {
        // Static camera check, testing the same group as hasCameraPermission.
        return granted(context, CAMERA);
    }

    public static void requestPermission(Context context, OnPermissionCallback callback) {
        request(context, CAMERA, callback);
    }

    public boolean hasCameraPermission(Context context) {
        return granted(context, CAMERA);
    }

    public void requestCameraPermission(Context context, OnPermissionCallback callback) {
        request(context, CAMERA, callback);
    }

    // ========== 相机加录音 ==========

    public static boolean hasPermission(Context context) {
        // hasPermission, hasCameraAndAudio and isGranted all test the same two permissions.
        return granted(context, CAMERA_AND_AUDIO);
    }

    public static boolean hasCameraAndAudio(Context context) {
        return granted(context, CAMERA_AND_AUDIO);
    }

    public static boolean isGranted(Context context) {
        return granted(context, CAMERA_AND_AUDIO);
    }

    public static void requestCameraAndAudio(Context context, OnPermissionCallback callback) {
        request(context, CAMERA_AND_AUDIO, callback);
    }

    public static void requestPermissions(Context context, OnPermissionCallback callback) {
        request(context, CAMERA_AND_AUDIO, callback);
    }

    /**
     * Sends the same camera-and-audio request as requestCameraAndAudio; anything beyond that is up
     * to the callback.
     */
    public static void requestPermissionWithSettings(Context context, OnPermissionCallback callback) {
        request(context, CAMERA_AND_AUDIO, callback);
    }

    public static void requestPermissionForLive(Context context, OnPermissionCallback callback) {
        request(context, CAMERA_AND_AUDIO, callback);
    }

    // ========== 存储 ==========

    public static boolean hasStoragePermission(Context context) {
        // Needs both the read and the write storage permission.
        return granted(context, STORAGE);
    }

    public static boolean hasStorage(Context context) {
        return granted(context, STORAGE);
    }

    public static boolean isStoragePermissionGranted(Context context) {
        return granted(context, STORAGE);
    }

    public static boolean hasFileAccessPermission(Context context) {
        return granted(context, STORAGE);
    }

    public static void requestStoragePermission(Context context, OnPermissionCallback callback) {
        request(context, STORAGE, callback);
    }

    public static void requestStorage(Context context, OnPermissionCallback callback) {
        request(context, STORAGE, callback);
    }

    public static void requestFileAccessPermission(Context context, OnPermissionCallback callback) {
        request(context, STORAGE, callback);
    }

    // ========== 相册 ==========

    public boolean hasAlbumPermission(Context context) {
        // Album access uses the storage group, so it passes or fails together with
        // hasStoragePermission.
        return granted(context, STORAGE);
    }

    public void requestAlbumPermission(Context context, OnPermissionCallback callback) {
        request(context, STORAGE, callback);
    }

    // ========== 定位 ==========

    public static boolean hasLocationPermission(Context context) {
        // Both fine and coarse location must be granted.
        return granted(context, LOCATION);
    }

    public void requestLocationPermission(Context context, OnPermissionCallback callback) {
        // An instance method, unlike hasLocationPermission, so it is called through
        // PermissionHelper.instance.
        request(context, LOCATION, callback);
    }
}
