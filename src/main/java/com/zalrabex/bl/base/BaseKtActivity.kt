/*
 * Base activity that logs when it is rebuilt from saved state, offers shortcuts for colour and
 * string resources, and caches findViewById results by id.
 */
package com.zalrabex.bl.base

import android.os.Bundle
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import androidx.appcompat.app.AppCompatActivity
import android.view.View
import com.zalrabex.bl.log.Logger

abstract class BaseKtActivity : AppCompatActivity() {

    /**
     * Created on first use by findCachedView and never cleared, so it lives as long as the
     * activity.
     */
    private var viewCache: HashMap<Int, View?>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // The page template (layout, views, data) is run by the subclass BaseActivity.
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            Logger.logInfo("系统回收后重建了一个页面")
        }
    }

    fun getColor2(col: Int): Int{
        return ContextCompat.getColor(this,col)
    }

    fun getStringRes(id: Int): String{
        return getString(id)
    }

    /**
     * 获得layoutId 如果getContentView 不为空 需要返回0
     */
    @LayoutRes
    open fun getLayoutId(): Int = 0



    open fun <T : View> findCachedView(vid:Int): T?{
        if (viewCache == null) {
            viewCache = hashMapOf()
        }
        var view = viewCache!![vid]
        // A null left by an earlier miss is looked up again here; the cast below is unchecked.
        if (null == view) {
            view = findViewById(vid)
            // 添加到Cache
            viewCache!![vid] = view
        }

        return view as T?
    }
}
