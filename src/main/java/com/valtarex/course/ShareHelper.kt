/*
 * Creates a share for a set of files, then sends it either inside the app or as a link to a
 * third-party chat. showPasswordDialog collects the password, expiry, tunnel type and save flag.
 * doShare posts them with the file ids and uses isShareing to block overlapping requests.
 * dispatchShare turns the returned share id into either an in-app route carrying a JSON message or
 * a link with a thumbnail chosen by file type. The loading dialog is tied to the view activity,
 * while the settings dialog, strings and navigation use mContext.
 */
package com.valtarex.course

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import com.alibaba.android.arouter.launcher.ARouter
import com.valtarex.R
import com.valtarex.UserSession
import com.valtarex.model.CreateShareFileModel
import com.valtarex.model.DBCreateShareModel
import com.valtarex.net.ApiClient
import com.valtarex.utils.WeChatShareUtil
import com.valtarex.views.view_dialog.LoadingDialog
import com.valtarex.views.viewd.ShareSettingsDialog
import com.google.gson.Gson
import com.zalrabex.billing.utils.ToastUtils

open class ShareHelper(private val mContext: AppCompatActivity, private val view: Activity) {
    private var listener: ShareListener? = null
    /**
     * Created once per helper, so the show and dismiss calls in doShare act on the same dialog.
     */
    private var loadingDialog: LoadingDialog = LoadingDialog(view)
    /**
     * True from the moment a share request is sent until its success or error callback runs; reset
     * on every exit path of doShare.
     */
    private var isShareing: Boolean = false

    interface ShareListener {
        fun onShareStart()
    }

    fun getActivity(): AppCompatActivity {
        return mContext
    }

    fun setListener(listener: ShareListener?) {
        this.listener = listener
    }

    fun showPasswordDialog(fileArr: ArrayList<CreateShareFileModel>) {
        val shareDialog = ShareSettingsDialog(mContext)
        shareDialog.setListener(object : ShareSettingsDialog.ConfirmListener {
            override fun onConfirm(
                password: String?,
                expireTime: Long,
                tunnelType: Int,
                isSave: Int,
                dialog: ShareSettingsDialog?
            ) {
                // onShareStart fires before doShare's checks, so it runs even when a request is
                // already in flight or the file list is empty. A null password is sent as empty
                // text.
                listener?.onShareStart()
                doShare(password ?: "", expireTime, tunnelType, fileArr, isSave)
            }
        })
        shareDialog.show()
    }

    private fun doShare(
        password: String,
        expireTime: Long,
        tunnelType: Int,
        fileArr: ArrayList<CreateShareFileModel>,
        isSave: Int
    ) {
        // A second confirm while a request is pending is dropped silently.
        if (isShareing) {
            return
        }
        isShareing = true

        val fileIdArr = ArrayList<Any?>()
        // An empty list returns early, which also guarantees that dispatchShare can read
        // fileArr[0].
        if (fileArr.isEmpty()) {
            isShareing = false
            ToastUtils.show("no share file!")
            return
        } else {
            for (model in fileArr) {
                fileIdArr.add(model.fileId)
            }
            loadingDialog.show()
            val param = HashMap<String, Any>()
            param["TunnelType"] = tunnelType
            param["ExpireTime"] = expireTime
            param["FileIdArr"] = fileIdArr
            param["PassWord"] = password
            param["IsSave"] = isSave
            ApiClient.dropBoxShareCreate(
                param,
                { model: DBCreateShareModel ->
                    isShareing = false
                    loadingDialog.dismiss()
                    // Only code 0 leads on to dispatch; other codes, and a success with no data
                    // body, show a toast instead. A null shareId is passed on as empty text.
                    if (model.code == 0) {
                        val shareModel = model.data
                        if (shareModel != null) {
                            dispatchShare(tunnelType, fileArr, shareModel.shareId ?: "")
                        } else {
                            ToastUtils.show(getActivity().getString(R.string.base_volley_data_null))
                        }
                    } else {
                        ToastUtils.show(model.message)
                    }
                },
                { _, error ->
                    isShareing = false
                    loadingDialog.dismiss()
                    ToastUtils.show(error)
                }
            )
        }
    }

    private fun dispatchShare(
        tunnelType: Int,
        fileArr: ArrayList<CreateShareFileModel>,
        id: String
    ) {
        // fileType starts at 7 and fileId starts empty, so for several files the message and
        // thumbnail use type 7 and carry no single file id or size.
        var contentTitle = ""
        var fileId = ""
        var fileSize = 0L
        var fileType = 7
        // Tunnel type 1 routes inside the app; every other value takes the third-party link path.
        if (tunnelType == 1) {
            // inner
            if (fileArr.size > 1) {
                contentTitle = ""
                // For several files the title is the name of the first file with type 7, or else
                // the first file's name. It is cut to six characters plus "..." when longer, then
                // followed by the file count, so "Lecture notes" with three files gives
                // "Lectur..." followed by 3.
                for (model in fileArr) {
                    if (model.fileType == 7) {
                        contentTitle = model.fileName
                        break
                    }
                }
                if (contentTitle.isEmpty()) {
                    contentTitle = fileArr[0].fileName
                }
                if (contentTitle.length > 6) {
                    contentTitle = contentTitle.substring(0, 6) + "..."
                }
                contentTitle = "$contentTitle" + "" + fileArr.size + ""
            } else {
                // single need type & contentTitle
                contentTitle = fileArr[0].fileName
                fileId = fileArr[0].fileId
                fileType = fileArr[0].fileType
                fileSize = fileArr[0].fileSize
            }

            // The map is serialized with Gson into the MsgConTxt string extra, and the route is
            // opened from mContext with message type 1006.
            val msgConTxt = HashMap<String, Any>()
            msgConTxt["name"] = contentTitle
            msgConTxt["content"] = id
            msgConTxt["type"] = fileType
            msgConTxt[""] = fileId
            msgConTxt["size"] = fileSize

            val json = Gson().toJson(msgConTxt)
            ARouter.getInstance().build("/msg/RecentCon")
                .withString("MsgConTxt", json)
                .withInt("MsgImType", 1006)
                .navigation(mContext)
        } else {
            // 3rd
            var thumb = R.drawable.ic_thumb_wenjianjia

            if (fileArr.size > 1) {
                contentTitle = ""
                // Same title rule as the in-app branch: the first type-7 name or the first file's
                // name, truncated, then the count.
                for (model in fileArr) {
                    if (model.fileType == 7) {
                        contentTitle = model.fileName
                        break
                    }
                }
                if (contentTitle.isEmpty()) {
                    contentTitle = fileArr[0].fileName
                }
                if (contentTitle.length > 6) {
                    contentTitle = contentTitle.substring(0, 6) + "..."
                }
                contentTitle = "$contentTitle" + "" + fileArr.size + ""
            } else {
                // single need type & contentTitle
                contentTitle = fileArr[0].fileName
                // On this path fileId holds the file's URL rather than its id, and the png check
                // below reads it.
                fileId = fileArr[0].fileUrl
                fileType = fileArr[0].fileType
            }

            // Unlisted types keep the folder thumbnail set above. Type 2 picks the png thumbnail
            // only when the URL ends in lower-case ".png"; otherwise it picks jpeg.
            when (fileType) {
                1 -> thumb = R.drawable.ic_thumb_mp4
                2 -> thumb = if (fileId.isNotEmpty() && fileId.endsWith(".png")) {
                    R.drawable.ic_thumb_png
                } else {
                    R.drawable.ic_thumb_jpeg
                }
                3 -> thumb = R.drawable.ic_thumb_mp3
                4 -> thumb = R.drawable.ic_thumb_ftp_zip
                5 -> thumb = R.drawable.ic_thumb_musiz_zip
                6 -> thumb = R.drawable.ic_thumb_pdf
                7 -> thumb = R.drawable.ic_thumb_wenjianjia
                8 -> thumb = R.drawable.ic_thumb_jiezou
            }

            // The link is the share base URL from UserSession followed by the new share id.
            val url = UserSession.instance.getShareBaseUrl() + "" + id
            WeChatShareUtil.instance.sendLink(mContext, contentTitle, "", url, "", thumb)
        }
    }

}
