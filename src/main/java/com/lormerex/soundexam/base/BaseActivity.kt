/*
 * Hides the support action bar and makes the status bar transparent, with content drawn beneath
 * it. This is the initWindow step, which BaseKtActivity.onCreate runs before the content view is
 * set. On finish, and again on destroy, it detaches the stored global layout listener from the
 * stored content view when both are present. The empty beforeOnCreate and restoreState leave
 * subclasses to supply the layout and the remaining init hooks.
 */
package com.lormerex.soundexam.base

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.ViewTreeObserver
import android.view.WindowManager

abstract class BaseActivity : BaseKtActivity() {
    private var globalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    private var contentView: android.view.View? = null
    private var delay = 200

    /**
     * On API 23 and up, the light-status-bar flag is added so status icons turn dark. On 21 and
     * 22, only the layout flags are set. On 19 and 20, the translucent-status flag is used
     * instead. Below 19, nothing changes.
     */
    private fun setImmersiveStatusBar() {
        try {
            when {
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP -> {
                    val option: Int
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        option = android.view.View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or
                                android.view.View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                                android.view.View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    } else {
                        option = android.view.View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                                android.view.View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    }
                    // LAYOUT_FULLSCREEN with LAYOUT_STABLE lets the content extend under the
                    // status bar while keeping its insets fixed.
                    window.decorView.systemUiVisibility = option
                    // statusBarColor only takes effect when FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is
                    // set.
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                    window.statusBarColor = Color.TRANSPARENT
                }
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT -> window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Called from both finish and onDestroy; the null checks make it return quietly when no
     * listener or view was stored.
     */
    private fun removeLayoutListener() {
        try {
            if (globalLayoutListener != null) {
                if (contentView != null) {
                    val vto = contentView!!.viewTreeObserver
                    if (vto != null) {
                        vto.removeOnGlobalLayoutListener(globalLayoutListener)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Each step has its own try, so a failure while hiding the action bar still lets the status
     * bar setup run.
     */
    override fun initWindow() {
        try {
            if (null != supportActionBar) {
                supportActionBar!!.hide()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        try {
            setImmersiveStatusBar()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun finish() {
        super.finish()
        removeLayoutListener()
    }

    protected override fun onDestroy() {
        super.onDestroy()
        removeLayoutListener()
    }



    override fun beforeOnCreate() {

    }

    override fun restoreState(savedInstanceState: Bundle?) {

    }

}
