package com.zalrabex.bl.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment

/**
 * 页面片段基类：getLayoutId 为 0 时用 createContentView 构建视图，视图建好后依次调用
 * initView、initData、initListener。宿主必须是 BaseKtActivity。
 */
abstract class BaseKtFragment : Fragment() {

    @get:JvmName("mContextValue")
    lateinit var mContext: BaseKtActivity

    val activityContext: BaseKtActivity get() = mContext

    fun getMContext(): BaseKtActivity = mContext

    fun hostActivity(): BaseKtActivity = mContext

    /**
     * 获得layoutId，返回 0 时使用 createContentView
     */
    @LayoutRes
    open fun getLayoutId(): Int = 0

    open fun createContentView(): View? = null

    open fun initView(view: View, savedInstanceState: Bundle?) {}

    open fun initData() {}

    open fun initListener() {}

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context as BaseKtActivity
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val layoutId = getLayoutId()
        return if (layoutId == 0) createContentView() else inflater.inflate(layoutId, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view, savedInstanceState)
        initData()
        initListener()
    }
}
