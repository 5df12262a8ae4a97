/*
 * Receives an external link, stores its query values in shared static fields on Dimens and
 * restarts the app at the splash route with "from" set to "OutWeb". Its content is an empty,
 * transparent full-screen layout, so nothing is visible before initViews navigates away. The
 * activity then finishes without a transition animation.
 */
package mcom.jduo

import android.content.Intent
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.dorlelor.utils.log.LogUtils2
import com.valtarex.baseview.BaseActivity
import com.zalrabex.bl.log.Logger
import com.zalrabex.billing.utils.Dimens

/**
 * Description  外部floor跳转到app的中转activity
 */
@Route(path = "/jduo/OutWebTransferActivity")
class OutWebTransferActivity: BaseActivity() {
    override fun getLayoutId(): Int = 0

    override fun createContentView(): View {
        val rootView = RelativeLayout(activityContext)
        rootView.layoutParams =
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        rootView.setBackgroundColor(Color.TRANSPARENT)
        return rootView
    }

    fun updateButtons() {
    }

    override fun initViews() {
        val schemeParam = intent
        Logger.log("我是一个外部消息")

        /**解析跳转URI*/
        try {
            val uri = schemeParam.data
            LogUtils2.e("outJump", "outJump uri:$uri")
            // getQueryParameter returns null for an absent key, so a missing parameter is stored
            // as null; with no data URI at all, the Dimens fields keep their earlier values.
            if (uri != null) {
                //获取用户id
                val user_id = uri.getQueryParameter("user_id")
                val type_id = uri.getQueryParameter("type_id")
                val way = uri.getQueryParameter("way")
                val id = uri.getQueryParameter("id")

                val index = uri.getQueryParameter("index")
                val url = uri.getQueryParameter("url")


                LogUtils2.i("APP", "out_user_id$user_id")
                // The values go into static fields so they outlive this activity, which finishes
                // immediately after navigating.
                Dimens.outUserId = user_id
                Dimens.outTypeId = type_id
                Dimens.outWay = way
                Dimens.outId = id
                Dimens.outIndex = index
                Dimens.outUrl = url

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        //获取信息后跳转到欢迎页面

        val splashParam = ARouter.getInstance().build("/jduo/splash")
                .withString("from", "OutWeb")
                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        splashParam.navigation(activityContext)
        finish()
        // Passing zero for both animations suppresses the exit transition.
        this.overridePendingTransition(0, 0)
    }

    override fun initLoadingData() {
        super.initLoadingData()
    }
}
