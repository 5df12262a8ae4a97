/*
 * Shares web pages and local images to WeChat through its open SDK, either to a single chat
 * (session scene) or to the timeline. One lazily created instance holds the SDK handle, and each
 * public method calls initWXApi first, then checks that WeChat is installed or shows a toast. The
 * two web-page entry points use the sharing flag as a guard against repeated calls. Given an image
 * URL, they load the thumbnail on a background thread through Glide, compress it or fall back to
 * the square app logo, and send from the UI thread; the private send helpers then clear the flag.
 * The image methods decode a local file and send synchronously.
 */
package com.valtarex.utils

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.text.TextUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.Target
import com.valtarex.R
import com.valtarex.baseview.BaseApplication
import com.valtarex.views.view_dialog.LoadingDialog
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.zalrabex.bl.log.Logger
import com.zalrabex.billing.utils.Dimens
import com.zalrabex.bl.utils.ImageUtil
import com.zalrabex.bl.utils.ToastUtil
import java.util.concurrent.ExecutionException
import kotlin.LazyThreadSafetyMode

/**
 * 微信分享.
 */

class WeChatShareUtil {

    /**
     * 微信api.
     */
    private var wxApi: IWXAPI? = null

    /**
     * 分享中.
     */
    private var sharing: Boolean = false

    /**
     * The handle is created here with the application context, so later initWXApi calls that pass
     * an Activity change nothing unless the handle is still null.
     */
    init {
        initWXApi(BaseApplication.context.applicationContext)
    }

    /**
     * Creates and registers the API only while the field is null; repeated calls keep the first
     * handle.
     */
    private fun initWXApi(context: Context?) {
        if (wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(context, "", true)
            if (wxApi != null) {
                wxApi!!.registerApp("")
            }
        }
    }

    /**
     * Appends the current time in milliseconds to the type so each request gets a distinct
     * transaction id; for example, "ShareWeb" at time 1700 gives "ShareWeb1700", and an empty type
     * gives just "1700".
     */
    private fun buildTransaction(type: String): String {
        return if (type.isEmpty()) System.currentTimeMillis().toString() else type + System.currentTimeMillis().toString()
    }

    /**
     * Sends a link card with title and summary to a single chat. The flag set here is cleared by
     * sendWebpageWithSummary, by the not-installed branch, or when the synchronous part below
     * throws.
     */
    fun shareWebWithSummary(activity: Activity, shareTitle: String, shareSummary: String, shareTargetUrl: String, shareImageUrl: String) {

        // While a previous share is still in progress, further calls return without doing
        // anything.
        if (sharing) return
        sharing = true

        Logger.logError("", "$shareTitle" + shareImageUrl)

        initWXApi(activity)

        try {
            // If the handle could not be created, this dereference throws; the catch at the end
            // then clears the flag.
            if (wxApi!!.isWXAppInstalled) {
                // With no image URL, the bundled logo becomes the thumbnail and the request is
                // sent right away on the calling thread.
                if (TextUtils.isEmpty(shareImageUrl)) {
                    sendWebpageWithSummary(BitmapFactory.decodeResource(activity.resources, R.drawable.app_logo_square), shareTitle, shareSummary, shareTargetUrl)
                } else {

                    var bitmap: Bitmap?
                    val loadingDialog = LoadingDialog(activity)
                    loadingDialog.show()
                    Logger.logDebug("tag", "" + loadingDialog.isShowing())

                    // Glide's submit(...).get() blocks until the image is loaded, so the download
                    // runs on a new thread while the loading dialog stays visible.
                    Thread(Runnable {
                        Logger.logDebug("tag", "")
                        val mFutureTarget = Glide.with(activity)
                            .asBitmap()
                            .load(shareImageUrl)
                            .submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                        bitmap = null
                        try {
                            // An interrupted or failed load leaves bitmap null, which leads to the
                            // logo fallback below.
                            bitmap = mFutureTarget.get()
                        } catch (e: InterruptedException) {
                            e.printStackTrace()
                        } catch (e: ExecutionException) {
                            e.printStackTrace()
                        }
                        // Releases the Glide future target after get has returned or failed.
                        Glide.with(activity).clear(mFutureTarget)

                        var blurBitmap: Bitmap? = null
                        if (bitmap != null) {
                            // Only a loaded bitmap goes through ImageUtil.compressBitmap; its
                            // result becomes the thumbnail.
                            blurBitmap = ImageUtil.compressBitmap(bitmap!!, 30.0)
                        }

                        // Uses the app logo when loading failed or when compression returned null.
                        val finalBlurBitmap = blurBitmap ?: BitmapFactory.decodeResource(activity.resources, R.drawable.app_logo_square)

                        // The dialog belongs to the Activity, and the send runs after the dismiss,
                        // so both are posted back to the UI thread through Dimens.runOnUiThread.
                        Dimens.runOnUiThread(Runnable {
                            Logger.logDebug("tag", "" + "微信分享" + "  runOnUiThread:" + activity.isFinishing)
                            loadingDialog.dismiss()
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                                sendWebpageWithSummary(finalBlurBitmap, shareTitle, shareSummary, shareTargetUrl)
                            } else {
                                sendWebpageWithSummary(finalBlurBitmap, shareTitle, shareSummary, shareTargetUrl)
                            }
                        })
                        Logger.logDebug("tag", "")
                    }).start()
                }
            } else {
                ToastUtil.showToast(activity.getString(R.string.no_install_wx))
                sharing = false
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Logger.logError("", "" + e.message)
            sharing = false
        }

    }

    /**
     * 分享网页给微信好友，缩略图取自资源 thumbRes；没有安装微信时只提示。
     */
    fun sendLink(activity: Activity, shareTitle: String, shareSummary: String, shareTargetUrl: String, shareImageUrl: String, thumbRes: Int) {
        // Neither checks nor sets sharing and catches no exceptions, but sendWebpageWithSummary
        // still clears the flag when it finishes.
        initWXApi(activity)
        if (wxApi!!.isWXAppInstalled) {
            sendWebpageWithSummary(BitmapFactory.decodeResource(activity.resources, thumbRes), shareTitle, shareSummary, shareTargetUrl)
        } else {
            ToastUtil.showToast(activity.getString(R.string.no_install_wx))
        }
    }

    /**
     * 分享网页.
     */
    private fun sendWebpageWithSummary(bitmap: Bitmap?, title: String, description: String, webPageUrl: String) {
        Logger.logInfo("tag", "$title $webPageUrl")

        var titleTmp = title
        var descriptionTemp = description
        // Caps the title at 500 characters and the description at 1000; for example, a
        // 620-character title keeps indices 0 to 499. Empty or shorter text passes through
        // unchanged.
        if (!TextUtils.isEmpty(title) && title.length > 500) {
            titleTmp = title.substring(0, 500)
        }
        if (!TextUtils.isEmpty(description) && description.length > 1000) {
            descriptionTemp = description.substring(0, 1000)
        }
        val wxWebpageObj = WXWebpageObject()
        wxWebpageObj.webpageUrl = webPageUrl
        val msg = WXMediaMessage(wxWebpageObj)

        msg.title = titleTmp
        msg.description = descriptionTemp

        // A null bitmap yields an empty thumbnail array rather than null.
        var bytes = ByteArray(0)
        if (bitmap != null) {
            bytes = ImageUtil.bmpToByteArray(bitmap, false)
        }
        msg.thumbData = bytes
        val req = SendMessageToWX.Req()

        req.transaction = this.buildTransaction("ShareWeb")
        req.message = msg
        // WXSceneSession sends to a single chat, whereas sendWebpage uses WXSceneTimeline.
        req.scene = SendMessageToWX.Req.WXSceneSession

        wxApi!!.sendReq(req)

        Logger.logError("", "" + title + "" + webPageUrl)

        // Clearing the flag here ends the guard set by shareWebWithSummary, so the next share can
        // start.
        sharing = false

    }

    /**
     * 分享网页到朋友圈.
     */
    fun shareWeb(activity: Activity, shareTitle: String, shareTargetUrl: String, shareImageUrl: String) {

        // Follows the same guard, loading and fallback flow as shareWebWithSummary, but carries
        // only a title and goes to the timeline through sendWebpage.
        if (sharing) return
        sharing = true

        Logger.logError("", "$shareTitle" + shareImageUrl)

        initWXApi(activity)

        try {
            if (wxApi!!.isWXAppInstalled) {
                // With no image URL, the logo is used as the thumbnail and the request is sent
                // synchronously.
                if (TextUtils.isEmpty(shareImageUrl)) {
                    sendWebpage(BitmapFactory.decodeResource(activity.resources, R.drawable.app_logo_square), shareTitle, shareTargetUrl)
                } else {

                    var bitmap: Bitmap?
                    val loadingDialog = LoadingDialog(activity)
                    loadingDialog.show()

                    // Loads the remote image off the UI thread, because the Glide get call below
                    // blocks.
                    Thread(Runnable {
                        val mFutureTarget = Glide.with(activity)
                            .asBitmap()
                            .load(shareImageUrl)
                            .submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                        bitmap = null
                        try {
                            bitmap = mFutureTarget.get()
                        } catch (e: InterruptedException) {
                            e.printStackTrace()
                        } catch (e: ExecutionException) {
                            e.printStackTrace()
                        }
                        Glide.with(activity).clear(mFutureTarget)

                        var blurBitmap: Bitmap? = null
                        if (bitmap != null) {
                            blurBitmap = ImageUtil.compressBitmap(bitmap!!, 30.0)
                        }

                        // A failed load or a null result from compressBitmap both end in the app
                        // logo.
                        val finalBlurBitmap = blurBitmap ?: BitmapFactory.decodeResource(activity.resources, R.drawable.app_logo_square)

                        // The dialog is dismissed and the request is sent on the UI thread;
                        // sendWebpage clears the flag afterward.
                        Dimens.runOnUiThread(Runnable {
                            loadingDialog.dismiss()
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                                sendWebpage(finalBlurBitmap, shareTitle, shareTargetUrl)
                            } else {
                                sendWebpage(finalBlurBitmap, shareTitle, shareTargetUrl)
                            }
                        })
                    }).start()
                }
            } else {
                ToastUtil.showToast(activity.getString(R.string.no_install_wx))
                sharing = false
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Logger.logError("", "" + e.message)
            sharing = false
        }

    }

    /**
     * 分享网页.
     */
    private fun sendWebpage(bitmap: Bitmap?, title: String, webPageUrl: String) {
        // Applies the same 500-character title cap as sendWebpageWithSummary; no description is
        // set.
        var titleTmp = title
        if (!TextUtils.isEmpty(title) && title.length > 500) {
            titleTmp = title.substring(0, 500)
        }
        val wxWebpageObj = WXWebpageObject()
        wxWebpageObj.webpageUrl = webPageUrl
        val msg = WXMediaMessage(wxWebpageObj)

        msg.title = titleTmp

        var bytes = ByteArray(0)
        if (bitmap != null) {
            bytes = ImageUtil.bmpToByteArray(bitmap, false)
        }
        msg.thumbData = bytes
        val req = SendMessageToWX.Req()

        req.transaction = this.buildTransaction("ShareWeb")
        req.message = msg
        // Timeline scene, so this helper serves only shareWeb.
        req.scene = SendMessageToWX.Req.WXSceneTimeline

        wxApi!!.sendReq(req)

        Logger.logError("", "" + title + "" + webPageUrl)

        // Clears the guard that shareWeb set.
        sharing = false

    }

    /**
     * 分享图片.
     */
    fun shareImage(activity: Activity, photoLocalPath: String) {
        // Sends the file itself by path, with a compressed decode of the same file as its
        // thumbnail. No sharing guard applies, and failures are only printed.
        initWXApi(activity)

        try {
            Logger.logError("", "")
            if (wxApi!!.isWXAppInstalled) {

                val imageObject = WXImageObject()
                imageObject.imagePath = photoLocalPath

                val msg = WXMediaMessage(imageObject)

                // decodeFile returns null for a missing or undecodable file. That result still
                // goes to compressBitmap, and a null result afterward falls back to the logo.
                var realImage: Bitmap? = BitmapFactory.decodeFile(photoLocalPath)
                realImage = ImageUtil.compressBitmap(realImage, 30.0)
                if (realImage == null) {
                    realImage = BitmapFactory.decodeResource(activity.resources, R.drawable.app_logo_square)
                }

                // Stays an empty array only when even the logo could not be decoded.
                var bytes = ByteArray(0)
                if (realImage != null) {
                    bytes = ImageUtil.bmpToByteArray(realImage, false)
                }
                msg.thumbData = bytes

                val req = SendMessageToWX.Req()

                req.transaction = this.buildTransaction("ShareImage")
                req.message = msg
                req.scene = SendMessageToWX.Req.WXSceneSession

                wxApi!!.sendReq(req)
            } else {
                ToastUtil.showToast(activity.getString(R.string.no_install_wx))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Follows the same steps as shareImage, but posts to the timeline scene instead of a chat.
     */
    fun shareImageToTimeline(activity: Activity, photoLocalPath: String) {
        initWXApi(activity)

        try {
            Logger.logError("", "")
            if (wxApi!!.isWXAppInstalled) {

                val imageObject = WXImageObject()
                imageObject.imagePath = photoLocalPath

                val msg = WXMediaMessage(imageObject)

                var realImage: Bitmap? = BitmapFactory.decodeFile(photoLocalPath)
                // The decoded file is compressed before use, and a null result is replaced by the
                // logo on the next lines.
                realImage = ImageUtil.compressBitmap(realImage, 30.0)

                if (realImage == null) {
                    realImage = BitmapFactory.decodeResource(activity.resources, R.drawable.app_logo_square)
                }
                var bytes = ByteArray(0)
                if (realImage != null) {
                    bytes = ImageUtil.bmpToByteArray(realImage, false)
                }
                msg.thumbData = bytes

                val req = SendMessageToWX.Req()

                req.transaction = this.buildTransaction("ShareImage")
                req.message = msg
                // Timeline scene; the transaction type matches shareImage because only the scene
                // differs.
                req.scene = SendMessageToWX.Req.WXSceneTimeline

                wxApi!!.sendReq(req)
            } else {
                ToastUtil.showToast(activity.getString(R.string.no_install_wx))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    companion object {

        /**
         * One process-wide instance is built on first access under synchronized lazy
         * initialization, so the construction-time API setup runs once.
         */
        val instance: WeChatShareUtil by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            WeChatShareUtil()
        }
    }

}
