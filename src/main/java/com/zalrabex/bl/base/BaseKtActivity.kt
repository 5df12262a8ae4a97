package com.zalrabex.bl.base

import android.os.Bundle
import android.support.annotation.LayoutRes
import android.support.v4.content.ContextCompat
import android.support.v7.app.AppCompatActivity
import android.view.View
import com.zalrabex.bl.log.Logger

abstract class BaseKtActivity : AppCompatActivity() {

    lateinit var mContext: BaseKtActivity

    private var viewCache: HashMap<Int, View?>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // initParams runs before super.onCreate and before mContext is assigned, so
        // implementations must not touch mContext, views or resources from it.
        this.initParams()
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            Logger.logInfo("系统回收后重建了一个页面")
        }
        mContext = this
        ActivityStack.getInstance().addActivity(this)
        initWindow()

        val layoutId = getLayoutId()
        // A layout id of 0 selects the contentView property instead; contentView is read only in
        // that case.
        if (layoutId == 0) {
            setContentView(contentView)
        } else {
            setContentView(layoutId)
        }
        initView()
        initData()
        setListener()
    }

    fun getColor2(col: Int): Int{
        return ContextCompat.getColor(mContext,col)
    }

    fun getStringRes(id: Int): String{
        return mContext.getString(id)
    }

    /**
     * 获得contentview，若要直接setcontent而非setlayout，则需重写该方法
     */
    abstract val contentView: View

    /**
     * 获得layoutId 如果getContentView 不为空 需要返回0
     */
    @LayoutRes
    abstract fun getLayoutId(): Int

    abstract fun setListener()

    abstract fun initParams()

    abstract fun initData()

    abstract fun initWindow()

    abstract fun initView()

    override fun onDestroy() {
        super.onDestroy()
        ActivityStack.getInstance().removeActivity(this)
    }



    open fun <T : View> findCachedView(vid:Int): T?{
        if (viewCache == null) {
            viewCache = hashMapOf()
        }
        var view = viewCache!![vid]
        // A null lookup result is stored too, so a missing id is searched again on every call
        // rather than being remembered.
        if (null == view) {
            view = findViewById(vid)
            // 添加到Cache
            viewCache!![vid] = view
        }

        return view as T?
    }
}
