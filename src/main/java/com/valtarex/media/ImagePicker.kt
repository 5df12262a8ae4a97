/*
 * Gets an image file path from the gallery or the camera for one Activity and hands it to a
 * caller-supplied listener. requestAlbum and requestCamera each check storage permissions, plus
 * camera for the camera path, through SoulPermission, and then start a system activity under a
 * request code from the companion object. The host activity must forward its onActivityResult to
 * handleResult, which branches on that code and passes a non-empty path to the matching listener.
 * The camera branch reads tempFile, which requestCamera set, so the same instance must receive the
 * result. Listeners are optional, and with none set a good result is dropped without notice.
 */
package com.valtarex.media

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.text.TextUtils
import com.valtarex.R
import com.valtarex.baseview.BaseApplication
import com.dalnorel.ContextHolder
import com.qw.soul.permission.SoulPermission
import com.qw.soul.permission.bean.Permission
import com.qw.soul.permission.bean.Permissions
import com.qw.soul.permission.callbcak.CheckRequestPermissionsListener
import com.zalrabex.bl.log.Logger
import com.zalrabex.bl.utils.FileUriHelper
import com.zalrabex.billing.utils.FileUtils
import com.zalrabex.billing.utils.Md5Utils
import com.zalrabex.bl.utils.ToastUtil
import java.io.File

class ImagePicker(private val activity: Activity) {

    companion object {
        private val TAG = ImagePicker::class.java.simpleName
        /**
         * The three request codes only tell the results apart inside handleResult; nothing in this
         * class starts an activity with REQUEST_OUTSIDE_EDIT, but handleResult still accepts it.
         */
        private const val REQUEST_CAMERA = 10110
        private const val REQUEST_PHOTO = 10111
        private const val REQUEST_OUTSIDE_EDIT = 10112
    }

    /**
     * Camera output files are created in this cache directory.
     */
    private val cacheDir = FileUtils.getAppSaveCacheFile(activity, "DTCache")
    /**
     * requestCamera sets this and the REQUEST_CAMERA branch reads it; while it is still null, a
     * camera result yields an empty path.
     */
    private var tempFile: File? = null
    private var cameraListener: CameraReturnListener? = null
    private var editListener: EditReturnListener? = null
    private var albumListener: AlbumReturnListener? = null
    /**
     * Replaced with a new "<hash>.png" name each time either request is granted, and readable by
     * callers.
     */
    var fileName: String? = null
        private set
    private val imageSuffix = ".png"

    /**
     * Hashes the current time in milliseconds, written as decimal text, so two calls in the same
     * millisecond produce the same name.
     */
    private fun generateName(): String {
        return Md5Utils.md5(System.currentTimeMillis().toString().toByteArray())
    }

    /**
     * 检查是否有相册的权限
     */
    fun requestAlbum() {
        SoulPermission.getInstance().checkAndRequestPermissions(
            Permissions.build(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ), object : CheckRequestPermissionsListener {
                override fun onAllPermissionOk(allPermissions: Array<(Permission)>) {
                    fileName = generateName() + imageSuffix
                    val intent: Intent
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                        intent = Intent(Intent.ACTION_GET_CONTENT)
                        intent.type = "image/*"
                    } else {
                        intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
                        intent.type = "image/*"
                    }

                    // resolveActivity returns null when no installed app handles the intent;
                    // starting it anyway would throw ActivityNotFoundException.
                    if (intent.resolveActivity(activity.packageManager) != null) {// 以防止系统没有相册，一直崩溃
                        activity.startActivityForResult(intent, REQUEST_PHOTO)
                    } else {
                        ToastUtil.show(activity.getString(R.string.basetxt_unable_album2021))
                    }
                }

                override fun onPermissionDenied(refusedPermissions: Array<(Permission)>) {
                    ToastUtil.show(activity.getString(R.string.permission_no_need_storage))
                }
            })
    }

    /**
     * 检查是否有相机的权限
     */
    fun requestCamera() {
        SoulPermission.getInstance().checkAndRequestPermissions(Permissions.build(
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        ), object : CheckRequestPermissionsListener {
            override fun onAllPermissionOk(allPermissions: Array<(Permission)>) {
                fileName = generateName() + imageSuffix
                // The non-null assertion holds because fileName was assigned just above.
                tempFile = File(cacheDir, fileName!!)
                Logger.logError("tag", "toCamera():" + tempFile!!)
                val uri: Uri
                // The file is exposed as a Uri and passed as EXTRA_OUTPUT, so the camera writes
                // the picture into tempFile; the result branch therefore never reads the returned
                // Intent.
                uri = FileUriHelper.getUriForFile(ContextHolder.INSTANCE.context, tempFile)

                val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri)
                activity.startActivityForResult(intent, REQUEST_CAMERA)
            }

            override fun onPermissionDenied(refusedPermissions: Array<(Permission)>) {
                ToastUtil.show(activity.getString(R.string.permission_no_need_permission))
            }
        })
    }

    fun setAlbumListener(listener: AlbumReturnListener) {
        this.albumListener = listener
    }

    fun setCameraListener(listener: CameraReturnListener) {
        this.cameraListener = listener
    }

    fun setEditListener(listener: EditReturnListener) {
        this.editListener = listener
    }

    /**
     * 处理选图的回调
     */
    fun handleResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?) {
        // The activity parameter here, not the constructor one, supplies the contentResolver for
        // the gallery query.
        Logger.logError("log", "dealReturn  requestCode:$requestCode  resultCode:$resultCode  data:$data")
        try {
            when (requestCode) {
                // 直接使用相机后返回的图片数据处理
                REQUEST_CAMERA -> {
                    // A missing tempFile becomes an empty string, which fails the check below.
                    val picturePath = tempFile?.path ?: ""
                    Logger.logError(TAG, "dealReturn  RESULT_CAMERA  picturePath:$picturePath")
                    // A cancelled capture is silent; any other non-OK result, or an OK result with
                    // no path, shows the failure toast.
                    if (!TextUtils.isEmpty(picturePath) && resultCode == Activity.RESULT_OK) {
                        cameraListener?.onCaptured(picturePath)
                    } else if (resultCode != Activity.RESULT_CANCELED) {
                        ToastUtil.show(BaseApplication.appContext.getString(R.string.basetxt_failed_ictures2324))
                    }
                }
                // 从相册选择图片后
                REQUEST_PHOTO -> if (resultCode == Activity.RESULT_OK && data != null) {// 如果是直接从相册获取
                    val uri = data.data
                    // A gallery result with no data Uri shows the failure toast.
                    if (TextUtils.isEmpty(MediaStore.Images.Media.DATA) || uri == null) {
                        ToastUtil.show(BaseApplication.appContext.getString(R.string.basetxt_failed_ictures2324))
                    } else {
                        try {
                            val projection = arrayOf(MediaStore.Images.Media.DATA)

                            Logger.logError(TAG, "图片裁剪：$uri")
                            var picturePath: String? = ""
                            // The query asks only for the file-path column of the picked item; if
                            // the resolver returns no cursor, the Uri's own path is used instead.
                            val cursor = activity.contentResolver.query(uri, projection, null, null, null)
                            if (cursor != null) {
                                try {
                                    // The return value of moveToFirst is not checked; on an empty
                                    // cursor the read below throws, and the inner catch turns that
                                    // into the failure toast.
                                    cursor.moveToFirst()

                                    val index = cursor.getColumnIndex(projection[0])
                                    picturePath = cursor.getString(index)
                                } finally {
                                    cursor.close()
                                }
                            } else {
                                picturePath = uri.path
                            }

                            Logger.logInfo(TAG, "Photo Path:$picturePath")

                            if (!TextUtils.isEmpty(picturePath)) {
                                albumListener?.onPicked(picturePath!!)
                            } else {
                                ToastUtil.show(BaseApplication.appContext.getString(R.string.basetxt_failed_ictures2324))
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            ToastUtil.show(BaseApplication.appContext.getString(R.string.basetxt_failed_ictures2324))
                        }

                    }
                } else if (resultCode != Activity.RESULT_CANCELED) {
                    ToastUtil.show(BaseApplication.appContext.getString(R.string.basetxt_failed_ictures2324))
                }
                // Only a result code of exactly 200 with data is accepted; any other code is
                // ignored with no toast.
                REQUEST_OUTSIDE_EDIT -> if (resultCode == 200 && data != null) {
                    // The edited file path arrives in the "EditPic" string extra.
                    val editPicPath = data.getStringExtra("EditPic")
                    if (!TextUtils.isEmpty(editPicPath)) {
                        editListener?.onEdited(editPicPath!!)
                    } else {
                        ToastUtil.show(BaseApplication.appContext.getString(R.string.basetxt_failed_ictures2324))
                    }
                }
            }
        } catch (e: Exception) {
            // Any exception left over from the branches is logged and swallowed, so callers never
            // see it.
            e.printStackTrace()
            Logger.logError("log", "dealReturn  Exception:" + e.message)
        }
    }

    /**
     * Every callback here receives only a path that passed a non-empty check.
     */
    interface AlbumReturnListener {
        fun onPicked(path: String)
    }

    interface CameraReturnListener {
        fun onCaptured(path: String)
    }

    interface EditReturnListener {
        fun onEdited(path: String)
    }
}
