package com.valtarex.managers

import android.app.Activity
import android.content.Intent
import android.provider.MediaStore
import android.text.TextUtils
import com.valtarex.R
import com.valtarex.baseview.BaseApplication
import com.hjq.permissions.OnPermissionCallback
import com.dalnorel.ContextHolder
import com.zalrabex.bl.permission.PermissionHelper
import com.zalrabex.bl.log.Logger
import com.zalrabex.bl.utils.FileUriHelper as FileProviderUtil
import com.zalrabex.billing.utils.FileUtils
import com.zalrabex.billing.utils.Md5Utils
import com.zalrabex.billing.utils.ToastUtil
import java.io.File

/**
 * The owning activity must forward onActivityResult to handleActivityResult. The request codes are
 * 10110 for camera, 10111 for album and 10112 for edit.
 */
class PhotoPicker(mActivity: Activity) {
    private val activity: Activity
    private var tempFile: File? = null
    private val cacheDir: File
    private var suffix = ".png"
    private var fileName: String? = null
    private var albumListener: AlbumReturnListener? = null
    private var cameraListener: CameraReturnListener? = null
    private var editListener: EditReturnListener? = null

    init {
        activity = mActivity
        // Camera captures are written into the "DTCache" folder.
        cacheDir = FileUtils.getAppSaveCacheFile(activity, "DTCache")
    }

    /**
     * 生成文件名
     */
    private fun buildTimestampName(): String? {
        // Names come from the current millisecond, so two calls in the same millisecond produce
        // the same name and the same camera file.
        return Md5Utils.md5(System.currentTimeMillis().toString().toByteArray())
    }

    /**
     * 接收返回的文件路径
     *
     * @param activity 上下文
     * @param requestCode 请求code码
     * @param resultCode resultCode返回码 通过返回码判断
     * @param data 返回的Intent
     */
    fun handleActivityResult(
        activity: Activity,
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        Logger.error(
            "log",
            "dealReturn  requestCode:" + requestCode + "  resultCode:" + resultCode + "  data:" + data
        )
        // For the camera result the path comes from tempFile set in openCamera, not from data,
        // because the image is written to the EXTRA_OUTPUT URI. A cancel shows no toast.
        if (requestCode == 10110) {
            try {
                var picturePath = ""
                // tempFile lives only in this object. If a different PhotoPicker receives the
                // result, the path is empty and any non-cancel code shows the failure toast.
                if (tempFile != null) {
                    picturePath = tempFile!!.path
                }
                Logger.error(TAG, "dealReturn  RESULT_CAMERA  picturePath:$picturePath")

                if (!TextUtils.isEmpty(picturePath) && resultCode == Activity.RESULT_OK) {
                    if (cameraListener != null) {
                        cameraListener!!.onPathReturned(picturePath)
                    }
                } else if (resultCode != Activity.RESULT_CANCELED) {
                    ToastUtil.show(
                        BaseApplication.appContext
                            .getString(R.string.basetxt_failed_ictures2324)
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()
                Logger.error("log", "dealReturn  Exception:" + e.message)
            }
        } else if (requestCode == 10111) {
            try {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    val dataUri = data.data
                    var filePathColumn: Array<String?>? = null
                    if (!TextUtils.isEmpty(MediaStore.Images.Media.DATA) && dataUri != null) {
                        try {
                            filePathColumn = arrayOf<String?>(MediaStore.Images.Media.DATA)
                            Logger.error(TAG, "图片裁剪：$dataUri")
                            val cursor =
                                activity.contentResolver.query(dataUri, filePathColumn, null, null, null)
                            var picturePath: String? = null
                            if (cursor != null) {
                                // If the cursor has no rows, getString throws and the catch below
                                // shows the failure toast, with no listener call.
                                try {
                                    cursor.moveToFirst()
                                    val index = cursor.getColumnIndex(filePathColumn!![0])
                                    picturePath = cursor.getString(index)
                                } finally {
                                    cursor.close() // 否则输入流不能长期被占用
                                }
                            } else {
                                // Without a cursor, the URI's path component is used as the
                                // picture path.
                                picturePath = dataUri.path
                            }
                            Logger.info(TAG, "Photo Path:$picturePath")
                            if (!TextUtils.isEmpty(picturePath)) {
                                if (albumListener != null) {
                                    albumListener!!.onPathReturned(picturePath)
                                }
                            } else {
                                ToastUtil.show(
                                    BaseApplication.appContext
                                        .getString(R.string.basetxt_failed_ictures2324)
                                )
                            }
                        } catch (exp: Exception) {
                            exp.printStackTrace()
                            ToastUtil.show(
                                BaseApplication.appContext
                                    .getString(R.string.basetxt_failed_ictures2324)
                            )
                        }
                    } else {
                        ToastUtil.show(
                            BaseApplication.appContext
                                .getString(R.string.basetxt_failed_ictures2324)
                        )
                    }
                } else {
                    // 如果是用户取消了拍照,就意味着在相册中没有获取到图片,也是直接返回
                    if (resultCode != Activity.RESULT_CANCELED) {
                        ToastUtil.show(
                            BaseApplication.appContext
                                .getString(R.string.basetxt_failed_ictures2324)
                        )
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                Logger.error("log", "dealReturn  Exception:" + e.message)
            }
        } else if (requestCode == 10112) {
            try {
                // The edit screen signals success with result code 200 and puts the path in the
                // "EditPic" extra. Any other code is ignored with no toast.
                if (resultCode == 200 && data != null) {
                    val picturePath = data.getStringExtra("EditPic")
                    if (!TextUtils.isEmpty(picturePath)) {
                        if (editListener != null) {
                            editListener!!.onPathReturned(picturePath!!)
                        }
                    } else {
                        ToastUtil.show(
                            BaseApplication.appContext
                                .getString(R.string.basetxt_failed_ictures2324)
                        )
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                Logger.error("log", "dealReturn  Exception:" + e.message)
            }
        }
    }

    interface AlbumReturnListener {
        fun onPathReturned(path: String?)
    }

    interface EditReturnListener {
        fun onPathReturned(path: String?)
    }

    interface CameraReturnListener {
        fun onPathReturned(path: String?)
    }

    fun getFileName(): String? {
        return fileName
    }

    fun openAlbum() {
        val permissionHelper = PermissionHelper.instance
        val hasAlbumPermission = permissionHelper.hasAlbumPermission(activity)
        // If permissions are only partly granted (allGranted false), nothing happens and no toast
        // is shown.
        if (!hasAlbumPermission) {
            permissionHelper.requestAlbumPermission(
                activity,
                object : OnPermissionCallback {
                    override fun onGranted(permissions: MutableList<String?>, allGranted: Boolean) {
                        if (allGranted) {
                            try {
                                // fileName is generated here, but the returned album path comes
                                // from MediaStore. getFileName only reports the last generated
                                // name.
                                fileName = buildTimestampName()!! + suffix
                                val intent = Intent(Intent.ACTION_PICK)
                                intent.setDataAndType(
                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                    "image/*"
                                )
                                activity.startActivityForResult(intent, 10111)
                            } catch (e: Exception) {
                                ToastUtil.show(
                                    activity.getString(R.string.basetxt_unable_album2021)
                                )
                            }
                        }
                    }
                })
        } else {
            try {
                fileName = buildTimestampName()!! + suffix
                val intent = Intent(Intent.ACTION_PICK)
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")
                activity.startActivityForResult(intent, 10111)
            } catch (e: Exception) {
                ToastUtil.show(activity.getString(R.string.basetxt_unable_album2021))
            }
        }
    }

    fun openCamera() {
        val permissionHelper = PermissionHelper.instance
        val hasCameraPermission = permissionHelper.hasCameraPermission(activity)
        if (!hasCameraPermission) {
            permissionHelper.requestCameraPermission(
                activity,
                object : OnPermissionCallback {
                    override fun onGranted(permissions: MutableList<String?>, allGranted: Boolean) {
                        if (allGranted) {
                            fileName = buildTimestampName()!! + suffix
                            // tempFile must be set before launch because handleActivityResult
                            // reads it for request 10110. The FileProvider URI lets the camera app
                            // write into the app cache.
                            tempFile = File(cacheDir, fileName!!)
                            Logger.error("tag", "toCamera():$tempFile")
                            val captureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                            val imageUri =
                                FileProviderUtil.getUriForFile(
                                    ContextHolder.INSTANCE.context,
                                    tempFile!!
                                )
                            captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri)
                            activity.startActivityForResult(captureIntent, 10110)
                        }
                    }
                })
        } else {
            fileName = buildTimestampName()!! + suffix
            tempFile = File(cacheDir, fileName!!)
            Logger.error("tag", "toCamera():$tempFile")
            val captureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            val imageUri = FileProviderUtil.getUriForFile(ContextHolder.INSTANCE.context, tempFile!!)
            captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri)
            activity.startActivityForResult(captureIntent, 10110)
        }
    }

    /**
     * Each kind holds one listener and a later set replaces it. With none set, a successful result
     * is dropped.
     */
    fun setAlbumReturnListener(albumReturnListener: AlbumReturnListener) {
        this.albumListener = albumReturnListener
    }

    fun setCameraReturnListener(cameraReturnListener: CameraReturnListener) {
        this.cameraListener = cameraReturnListener
    }

    fun setEditReturnListener(editReturnListener: EditReturnListener) {
        this.editListener = editReturnListener
    }

    companion object {
        private val TAG: String = PhotoPicker::class.java.getSimpleName()
    }
}
