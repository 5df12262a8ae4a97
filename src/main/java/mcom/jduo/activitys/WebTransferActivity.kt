/*
 * Takes a jump request passed in from a web page, turns it into a native page jump, then closes
 * itself. initLoadingData reads the JumpMethod and JumpNativeViewUri extras. initViews acts only
 * on the webViewJumpNativeView method, and handleNativeViewUri copies the URI's query parameters
 * into the shared Dimens fields before calling PageNavigator. The activity's own view is an empty
 * full-screen RelativeLayout.
 */
package mcom.jduo.activitys

import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import com.alibaba.android.arouter.facade.annotation.Route
import com.talvalio.PageNavigator
import com.valtarex.baseview.BaseActivity
import com.zalrabex.billing.utils.Dimens

@Route(path = "/jduo/WebTransferActivity")
class WebTransferActivity  /*接收跳转参数*/ : BaseActivity() {
    private var jumpMethod = ""
    private var jumpNativeViewUri = ""

    override fun getLayoutId(): Int = 0

    override fun createContentView(): View {
        val layout = RelativeLayout(activityContext)
        val lpParent = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        layout.setLayoutParams(lpParent)
        layout.setBackgroundColor(-0x1)
        return layout
    }

    override fun initViews() {
        // An empty JumpMethod, including a missing extra, finishes at once.
        if (jumpMethod.length > 0) {
            if (jumpMethod == "webViewJumpNativeView") {
                handleNativeViewUri()
            }
        } else {
            finish()
        }
    }

    /**
     * The finally block closes the activity whether the jump ran or threw.
     */
    private fun handleNativeViewUri() {
        if (jumpNativeViewUri.length > 0) {
            try {
                val uri = Uri.parse(jumpNativeViewUri)
                if (uri != null) {
                    // Absent parameters come back as null and still overwrite Dimens; for
                    // "?user_id=5&way=a", typeId, id and index become null.
                    val userId = uri.getQueryParameter("user_id")
                    val typeId = uri.getQueryParameter("type_id")
                    val way = uri.getQueryParameter("way")
                    val id = uri.getQueryParameter("id")
                    val index = uri.getQueryParameter("index")
                    Dimens.userId = userId
                    Dimens.typeId = typeId
                    Dimens.way = way
                    Dimens.id = id
                    Dimens.index = index
                    // The navigator receives only the context, so the parsed values must be stored
                    // in Dimens before this call.
                    PageNavigator.jumpToConfiguredPage(activityContext)
                }
            } catch (e: Exception) {
                // Uri.getQueryParameter throws for opaque URIs such as "mailto:x"; the exception
                // is printed and finally still closes the activity.
                e.printStackTrace()
            } finally {
                finish()
            }
        } else {
            finish()
        }
    }

    override fun initLoadingData() {
        super.initLoadingData()
        if (getIntent() != null) {
            jumpMethod = getIntent().getStringExtra("JumpMethod") ?: ""
            jumpNativeViewUri = getIntent().getStringExtra("JumpNativeViewUri") ?: ""
        }
    }

    override fun initData() {}
}
