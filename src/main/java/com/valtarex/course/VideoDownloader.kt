/*
 * Checks storage permission and then saves a remote video into the shared Movies/HomeworkVideos
 * folder, reporting the outcome through two small callback interfaces. checkPermissionThenDownload
 * only reports onPermitted or onDenied, so the caller must call download itself after onPermitted.
 * download moves the work onto a new thread, where saveVideo streams the HTTP body into a plain
 * file below Android Q, or into a MediaStore video entry from Q on. Each result is posted back
 * with runOnUiThread, so DownloadResult methods run on the main thread.
 */
package com.valtarex.course

import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import com.valtarex.R
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.zalrabex.bl.permission.PermissionHelper
import com.zalrabex.billing.utils.ToastUtils
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream
import java.net.HttpURLConnection
import java.net.URI
import java.net.URL

/**
 * 视频下载工具类
 */
object VideoDownloader {

    /**
     * 权限检查结果回调
     */
    interface PermissionCheckResult {
        fun onPermitted()
        fun onDenied()
    }

    /**
     * 下载结果回调
     */
    interface DownloadResult {
        fun onSuccess()
        fun onFailure()
    }

    /**
     * 存储权限请求回调
     */
    private class StoragePermissionCallback(
        private val checkResult: PermissionCheckResult,
        private val context: Context
    ) : OnPermissionCallback {
        /**
         * Both branches report denied. With doNotAskAgain set, the system prompt no longer
         * appears, so the user is sent to the permission settings page instead of getting a toast.
         */
        override fun onDenied(permissions: List<String>, doNotAskAgain: Boolean) {
            if (doNotAskAgain) {
                XXPermissions.startPermissionActivity(context, permissions)
            } else {
                ToastUtils.show(context.getString(R.string.permission_no_need_storage))
            }
            checkResult.onDenied()
        }

        override fun onGranted(permissions: List<String>, allGranted: Boolean) {
            // A partial grant counts as denied, so onPermitted runs only when every requested
            // permission was given.
            if (allGranted) {
                checkResult.onPermitted()
            } else {
                ToastUtils.show(context.getString(R.string.permission_no_need_storage))
                checkResult.onDenied()
            }
        }
    }

    /**
     * 检查存储权限
     *
     * @param context 上下文
     * @param downloadUrl 下载地址
     * @param checkResult 权限检查结果回调
     */
    fun checkPermissionThenDownload(
        context: Context,
        downloadUrl: String,
        checkResult: PermissionCheckResult
    ) {
        // An empty address shows a toast and returns without calling either callback, so the
        // caller never gets onDenied here.
        if (downloadUrl.isEmpty()) {
            ToastUtils.show("下载地址为空！")
            return
        }

        if (!PermissionHelper.hasStoragePermission(context)) {
            PermissionHelper.requestStoragePermission(context, StoragePermissionCallback(checkResult, context))
        } else {
            checkResult.onPermitted()
        }
    }

    /**
     * 下载视频
     *
     * @param act Activity上下文
     * @param downloadUrl 下载地址
     * @param downloadResult 下载结果回调
     */
    fun download(act: Activity, downloadUrl: String, downloadResult: DownloadResult) {
        // Network and disk work is kept off the main thread. The thread is not stored anywhere, so
        // nothing here can cancel it.
        Thread {
            saveVideo(downloadUrl, act, downloadResult)
        }.start()
    }

    /**
     * 保存视频到本地
     */
    private fun saveVideo(videoUrl: String, activity: Activity, downloadResult: DownloadResult) {
        // Takes the text after the last separator as the file name, e.g. videos/clip.mp4 gives
        // clip.mp4. With no separator, lastIndexOf returns -1, so the whole string is used.
        val fileName = videoUrl.substring(videoUrl.lastIndexOf(File.separator) + 1)

        try {
            // Parsing throws on characters such as spaces, which lands in the outer catch and
            // reports failure. toASCIIString escapes non-ASCII characters.
            val urlStr = URI(videoUrl).toASCIIString()
            val url = URL(urlStr)
            val conn = url.openConnection() as HttpURLConnection
            val inputStream = conn.inputStream

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                val file =
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES).path + File.separator + "HomeworkVideos"
                val videoFile = File(file)
                if (!videoFile.exists()) {
                    videoFile.mkdirs()
                }
                val destFile = File(videoFile, fileName)
                // An existing file with the same name is reused, and FileOutputStream truncates
                // it, so a repeat download overwrites it.
                if (!destFile.exists()) {
                    destFile.createNewFile()
                }
                var fos: OutputStream? = null
                try {
                    fos = FileOutputStream(destFile)
                    // Copies in 5 KB chunks (5 * 1024 = 5120 bytes) until read returns -1 at the
                    // end of the stream.
                    val temp = ByteArray(5 * 1024)
                    var length: Int
                    while (inputStream.read(temp).also { length = it } != -1) {
                        fos.write(temp, 0, length)
                    }
                    fos.flush()
                    fos.close()
                    inputStream.close()
                    val uri = Uri.fromFile(destFile)
                    // Asks the media scanner to index the new file so that gallery apps list it.
                    activity.sendBroadcast(
                        Intent(
                            Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri
                        )
                    )
                } catch (e: Exception) {
                    // Copy errors are only printed. The result is then judged by reportFileResult
                    // from what is on disk.
                    e.printStackTrace()
                } finally {
                    closeQuietly(fos, inputStream)
                }
                activity.runOnUiThread {
                    reportFileResult(destFile, downloadResult)
                }
            } else {
                val relativePath = Environment.DIRECTORY_MOVIES + File.separator + "HomeworkVideos"
                val timestamp = System.currentTimeMillis()
                val contentResolver = activity.contentResolver
                val values = ContentValues()
                values.put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4")
                values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
                values.put(MediaStore.MediaColumns.DATE_ADDED, timestamp)
                values.put(MediaStore.MediaColumns.DATE_MODIFIED, timestamp)
                // IS_PENDING 1 keeps the entry hidden from other apps while its bytes are still
                // being written.
                values.put(MediaStore.MediaColumns.IS_PENDING, 1)
                values.put(MediaStore.MediaColumns.RELATIVE_PATH, relativePath)
                val insertUrl = contentResolver.insert(
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values
                )
                if (insertUrl != null) {
                    var fos: OutputStream? = null
                    try {
                        fos = contentResolver.openOutputStream(insertUrl)
                        fos?.let {
                            val temp = ByteArray(5 * 1024)
                            var length: Int
                            while (inputStream.read(temp).also { length = it } != -1) {
                                it.write(temp, 0, length)
                            }
                            it.flush()
                            it.close()
                            inputStream.close()
                            // Clearing values makes the update touch only IS_PENDING and
                            // DATE_EXPIRES, which publishes the finished entry.
                            values.clear()
                            values.put(MediaStore.MediaColumns.IS_PENDING, 0)
                            values.putNull(MediaStore.MediaColumns.DATE_EXPIRES)
                            contentResolver.update(insertUrl, values, null, null)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    } finally {
                        fos?.close()
                    }
                }
                // This also closes the stream when insert returned null and nothing was copied.
                inputStream.close()
                val resultUri = insertUrl
                // Success here depends only on insert having returned a Uri, not on how many bytes
                // were written.
                activity.runOnUiThread {
                    reportUriResult(resultUri, downloadResult)
                }
            }
        } catch (e: Exception) {
            // Errors outside the inner copy blocks, such as a bad URL or a failed connection, end
            // up here and report onFailure.
            e.printStackTrace()
            activity.runOnUiThread {
                reportFailure(downloadResult)
            }
        }
    }

    private fun closeQuietly(fos: OutputStream?, inputStream: InputStream) {
        try {
            fos?.close()
            inputStream.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun reportFileResult(destFile: File, downloadResult: DownloadResult) {
        // A file that exists but is empty, e.g. after a failed copy, counts as a failure.
        val isSuccess = destFile.exists() && destFile.length() > 0
        if (isSuccess) {
            downloadResult.onSuccess()
        } else {
            downloadResult.onFailure()
        }
    }

    private fun reportUriResult(insertUrl: Uri?, downloadResult: DownloadResult) {
        if (insertUrl != null) {
            downloadResult.onSuccess()
        } else {
            downloadResult.onFailure()
        }
    }

    private fun reportFailure(downloadResult: DownloadResult) {
        downloadResult.onFailure()
    }
}
