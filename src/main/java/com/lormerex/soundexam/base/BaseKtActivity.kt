/*
 * Runs subclass hooks from onCreate in a fixed order: beforeOnCreate before the superclass
 * onCreate, then restoreState only when a saved bundle exists, then initWindow, content view
 * setup, initViews, initListeners and initData. activityContext and loadingDialog are set before
 * initWindow, so every later hook can use them.
 */
package com.lormerex.soundexam.base

import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import com.lormerex.soundexam.custom.LoadingOverlay

abstract class BaseKtActivity : AppCompatActivity() {
    lateinit var activityContext: BaseKtActivity

    /**
     * Set in onCreate; because it is lateinit, reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var loadingDialog: LoadingOverlay


    /**
     * desc:初始化Activity 前处理的事
     */
    abstract fun beforeOnCreate()

    /**
     * desc:创建时候的状态
     */
    abstract fun restoreState(savedInstanceState: Bundle?)

    /**
     * desc:当使用自定义布局时好用
     */
    abstract fun createContentView(): View

    /**
     * desc:初始化view
     */
    abstract fun initViews()

    /**
     * desc:获取页面布局
     */
    @get:LayoutRes
    abstract val layoutId: Int

    abstract fun initData()

    /**
     * desc:事件初始化
     */
    abstract fun initListeners()

    /**
     * desc:初始化窗口
     */
    abstract fun initWindow()

    override fun onCreate(savedInstanceState: Bundle?) {
        beforeOnCreate()
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            restoreState(savedInstanceState)
        }
        activityContext = this

        loadingDialog = LoadingOverlay(this)

        initWindow()

        // A layoutId of 0 selects createContentView; any other value is set as a layout resource.
        val layoutRes = layoutId
        if (layoutRes == 0) {
            val view = createContentView()
            setContentView(view)
        } else {
            setContentView(layoutRes)
        }
        // Views exist only after setContentView, so initViews and initListeners must follow it,
        // and initData runs after the listeners are attached.
        initViews()
        initListeners()
        initData()
    }

    override fun onDestroy() {
        super.onDestroy()

    }

}
