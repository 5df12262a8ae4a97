/*
 * Guides the user from a two-option action sheet, through runtime permission requests, to either
 * the recorder activity or the system video picker, and converts the returned result into a file
 * path. The permission callbacks start activities under requestCodeCamera or requestCodeAlbum, and
 * onActivityResult dispatches on those codes to PickListener. Recordings go to onVideoReady and
 * album picks go to onPhotoSelected. Most failure paths show the same failure toast instead of
 * calling the listener. If camera-path permissions are refused without rationale, a dialog offers
 * the app settings page, and the camera request is repeated when the user returns.
 */
package com.talvalio.homework.upload_homework.upload;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import androidx.appcompat.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.dorlelor.base.AppConfig;
import com.dorlelor.utils.ClickUtil;
import com.dorlelor.utils.tools.HashUtil;
import com.dorlelor.utils.common.LogUtil;
import com.dorlelor.utils.common.ThreadUtils;
import com.dorlelor.utils.common.ToastUtils;
import com.dorlelor.views.view_dialog.ActionSheetDialog;
import com.talvalio.R;
import com.dalnorel.PicAndCameraTurnActivity;
import com.valtarex.views.dialog.DialogBuilder;
import com.qw.soul.permission.SoulPermission;
import com.qw.soul.permission.bean.Permission;
import com.qw.soul.permission.bean.Permissions;
import com.qw.soul.permission.callbcak.CheckRequestPermissionsListener;
import com.qw.soul.permission.callbcak.GoAppDetailCallBack;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Offers a choice between recording with PicAndCameraTurnActivity and picking a video from the album,
 * then hands the resulting path to PickListener. The host activity must forward its results to
 * onActivityResult.
 */
public class VideoPicker {

    private File storageDir = Environment.getExternalStorageDirectory();
    private File photoFile = null;
    private String videoSuffix = ".mp4";
    private String fileName;
    private String fileNameWithSuffix;

    /**
     * onActivityResult switches on these constants, so they must stay distinct from each other and
     * from other request codes the host activity uses.
     */
    private final int requestCodeVideo = 10110;
    private final int requestCodeAlbum = 10111;
    private final int requestCodeCamera = 10210;
    private final int requestCodePhoto = 10112;
    public final int requestCodeRecord = 10113;


    /**
     * Same time-based hex stem as the object names in OssUploader.
     */
    private String generateFileName(){
        return HashUtil.toHex((System.currentTimeMillis() + "").getBytes());
    }

    /**
     * Creates a new action sheet on every call and keeps it in the dialog field. Each option leads
     * to a permission request, not straight to an activity.
     */
    public void showPickDialog(final AppCompatActivity activity) {
        dialog = new ActionSheetDialog(activity, activity.getString(R.string.should_upload_mp4));
        dialog.show();
        dialog.setOnItemClickListener(new ActionSheetDialog.Callback() {
            @Override
            public void onItemClick(String inputValue, String checkbox) {

                // Options are matched by their displayed text, so these string resources must
                // match the labels ActionSheetDialog shows.
                if (ClickUtil.isSame(inputValue, activity.getString(R.string.basetxt_photograph106)) ) {
                    requestCameraPermission(activity);
                } else if (ClickUtil.isSame(inputValue , activity.getString(R.string.basetxt_choosealbums1818))) {
                    requestStoragePermission(activity);
                }
            }
        });
    }


    private ActionSheetDialog dialog;

    /**
     * Requests read and write external storage together. The album opens only when both are
     * granted. A denial never leads to the settings dialog.
     */
    private void requestStoragePermission(final Activity activity) {
        SoulPermission.getInstance().checkAndRequestPermissions(
                Permissions.build("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"),
                new CheckRequestPermissionsListener() {
                    @Override
                    public void onAllPermissionOk(Permission[] permissions) {
                        // The album is opened on the UI thread. The other callback only
                        // shows a toast.
                        ThreadUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                openAlbum(activity);
                            }
                        });
                    }

                    @Override
                    public void onPermissionDenied(Permission[] permissions) {

                        ToastUtils.showMessage(activity.getString(R.string.permission_no_need_storage));
                    }
                });

    }
    /**
     * The recorder path needs camera, both storage permissions and audio recording, so all four
     * are requested at once. If all are granted, PicAndCameraTurnActivity is started on the UI
     * thread under requestCodeCamera.
     */
    private void requestCameraPermission(final AppCompatActivity activity) {

        SoulPermission.getInstance().checkAndRequestPermissions(
                Permissions.build("android.permission.CAMERA",
                        "android.permission.READ_EXTERNAL_STORAGE",
                        "android.permission.WRITE_EXTERNAL_STORAGE",
                        "android.permission.RECORD_AUDIO"),


                new CheckRequestPermissionsListener() {
                    @Override
                    public void onAllPermissionOk(Permission[] permissions) {
                        ThreadUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                final Intent intent = new Intent(activity, PicAndCameraTurnActivity.class);
                                activity.startActivityForResult(intent, requestCodeCamera);
                            }
                        });
                    }

                    @Override
                    public void onPermissionDenied(Permission[] permissions) {
                        // granted becomes false as soon as one denied permission reports
                        // shouldRationale() false, and only those permissions' descriptions are
                        // collected. If every denied permission reports true, the list stays empty
                        // and only a toast is shown.
                        List<String> list = new ArrayList<>();
                        boolean granted = true;
                        for (Permission permission : permissions) {
                            if (!permission.shouldRationale()) {
                                granted = permission.shouldRationale();
                                list.add(permission.getPermissionNameDesc());
                            }
                        }

                        if (!granted) {
                            showPermissionDeniedDialog(activity,list);
                        } else {
                            ToastUtils.showMessage(activity.getString(R.string.permission_no_need_permission));
                        }
                    }
                });

    }

    private void showPermissionDeniedDialog(final AppCompatActivity activity, List<String> list) {
        final DialogBuilder dialogBuilder = new DialogBuilder(activity);
        // Each description is appended with a leading space. For example, descriptions "A" and "B"
        // give " A B", which is then added after the permission_no_need text.
        String message = "";
        if (!list.isEmpty()) {
            for (String msg : list) {
                message += " " + msg;
            }
        }
        final List<String> buttons = new ArrayList<>();
        buttons.add(activity.getString(R.string.cancel));
        buttons.add(activity.getString(R.string.setting));
        final List<Integer> buttonStyles = new ArrayList<>();
        // Styles are parallel to the buttons list: index 0 (cancel) gets style 1 and index 1
        // (setting) gets style 0.
        buttonStyles.add(1);
        buttonStyles.add(0);

        final String finalMessage = activity.getString(R.string.permission_no_need) + message;
        dialogBuilder.setTitle(finalMessage);
        dialogBuilder.setTitleGravity(Gravity.CENTER);
        dialogBuilder.setItems(buttons, buttonStyles);
        dialogBuilder.setReady(false);
        dialogBuilder.setDefaultIndex(0);
        dialogBuilder.setItemListener(new DialogBuilder.OnOptionClickListener() {
            @Override
            public void onItemClick(View v, String dialogOption, DialogBuilder dialogBuilder) {
                // The choice is matched by its button text. Any option other than setting repeats
                // the dialog message as a toast.
                if (ClickUtil.isSame(dialogOption, activity.getString(R.string.setting))) {
                    openAppSettings( activity);
                } else {
                    ToastUtils.showMessage(finalMessage);
                }
            }
        });
        dialogBuilder.show();
    }

    /**
     * When the user comes back from the settings page, the camera permissions are requested again.
     * That either starts the recorder or runs the denial handling once more.
     */
    private void openAppSettings(final AppCompatActivity activity) {

        SoulPermission.getInstance().goApplicationSettings(new GoAppDetailCallBack() {
            @Override
            public void onBackFromAppDetail(Intent intent) {

                requestCameraPermission(activity);
            }
        });
    }

    /**
     * fileName and fileNameWithSuffix are regenerated on each album open.
     */
    private void openAlbum(Activity activity) {
        fileName = generateFileName();
        fileNameWithSuffix = fileName + videoSuffix;
        //android 4.4之后用的这个action，进入相册

        Intent openAlbumIntent;
        // Below KITKAT the picker uses GET_CONTENT filtered to video MIME types. From KITKAT on it
        // uses PICK on the external video collection.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            openAlbumIntent = new Intent(Intent.ACTION_GET_CONTENT);
            openAlbumIntent.setType("video/*");
        } else {
            openAlbumIntent = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
        }
        // The intent is started only if some activity can handle it. Otherwise an alert is shown,
        // because startActivityForResult would throw when no activity matches.
        if (openAlbumIntent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivityForResult(openAlbumIntent,requestCodeAlbum);
        } else {
            ClickUtil.alert(activity, AppConfig.context.getResources().getString(R.string.basetxt_unable_album2021));
        }
    }


    /**
     * The host activity must pass its request code through unchanged. Codes that match none of the
     * cases fall through and nothing happens.
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case requestCodeVideo:
                String videoPath = "";
                // Reports the path of photoFile when it is set and the result is RESULT_OK.
                // Otherwise the failure toast is shown.
                if (photoFile != null) {
                    videoPath = photoFile.getPath();
                }
                if (TextUtils.isEmpty(videoPath) || resultCode != Activity.RESULT_OK) {
                    ToastUtils.show(AppConfig.context.getResources().getString(R.string.basetxt_video_essful2321));
                    break;
                }
                if (listener != null) {
                    listener.onVideoReady(videoPath);
                }
                break;
            case requestCodeAlbum:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    Uri uri = data.getData();
                    // imagePath first holds the name of the MediaStore column to query, then is
                    // overwritten with the value read from that column.
                    String imagePath = "_data";
                    if (TextUtils.isEmpty(imagePath) || uri == null) {
                        ToastUtils.show(AppConfig.context.getResources().getString(R.string.basetxt_video_essful2321));
                        break;
                    }
                    try {
                        String selection = null;
                        String[] selectionArgs = null;
                        String TAG = "TAG";
                        String[] proj = {imagePath};
                        // Only the single projected column is requested. If the resolver returns
                        // no cursor, the path falls back to the URI's own path.
                        Cursor cursor = activity.getContentResolver().query(uri, proj, selection, selectionArgs, null);

                        if (cursor != null) {
                            try {
                                cursor.moveToFirst();
                                int column_index = cursor.getColumnIndex(proj[0]);
                                imagePath = cursor.getString(column_index);
                            } finally {
                                // The cursor is closed in finally, so it is released even if
                                // reading the column throws.
                                cursor.close();
                            }
                        } else {
                            imagePath = uri.getPath();
                        }

                        LogUtil.d(TAG, "Photo Path:" + imagePath);

                        // An empty value, for example a null column value, is treated as a failed
                        // pick.
                        if (TextUtils.isEmpty(imagePath)) {
                            ToastUtils.show(AppConfig.context.getResources().getString(R.string.basetxt_video_essful2321));
                            break;
                        }

                        if (listener != null) {
                            // Album videos are reported through onPhotoSelected, not onVideoReady.
                            listener.onPhotoSelected(imagePath);
                        }
                    } catch (Exception e) {
                        // An exception here is printed and the failure toast is shown. No listener
                        // is called.
                        e.printStackTrace();
                        ToastUtils.show(AppConfig.context.getResources().getString(R.string.basetxt_video_essful2321));
                    }
                } else {
                    ToastUtils.show(AppConfig.context.getResources().getString(R.string.basetxt_video_essful2321));
                }
                break;
            case requestCodeCamera:
                // A null data intent, such as when the recorder is closed without a result,
                // returns silently with no toast.
                if (data == null) return;
                // PicAndCameraTurnActivity returns the recorded file under the "path" extra, with
                // result code 200.
                String videoPath2 = data.getStringExtra("path");
                // The recorder's result counts only with code 200 and a non-empty "path" extra.
                // Anything else shows the failure toast.
                if (TextUtils.isEmpty(videoPath2) || resultCode != 200) {
                    ToastUtils.show(AppConfig.context.getResources().getString(R.string.basetxt_video_essful2321));
                    break;
                }
                if (listener != null) {
                    listener.onVideoReady(videoPath2);
                }
                break;
        }
    }



    public PickListener listener;
    /**
     * onVideoReady receives recorded video paths, and onPhotoSelected receives paths picked from
     * the album.
     */
    public interface PickListener{
        void onVideoReady(String mp4Path);
        void onPhotoSelected(String photoPath);
    }
    public void setListener(PickListener listener){
        this.listener = listener;
    }
}
