/*
 * Shows a class-creation model in an album layout that fills the screen, plus a button that saves
 * that model and a screenshot. initLoadingData takes the model from the intent extra, or else from
 * JSON stored in preferences under "jp_ceshi_pm". initView passes postCreateClass to the album
 * layout, so the model has to be loaded before it runs. On click, the button writes the model back
 * under the same key and saves the screenshot, or shows a toast if there is no model.
 */
package com.melnodex.modulestu

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.RelativeLayout
import com.alibaba.android.arouter.facade.annotation.Route
import com.valtarex.baseview.BaseActivity
import com.valtarex.utils.ParamsUtil
import com.valtarex.utils.PrefsManager
import com.melnodex.modulestu.json.GsonParser
import com.melnodex.modulestu.models.PostCreateClassModel
import com.melnodex.modulestu.views.StuTTAlumLayout
import com.google.gson.Gson
import com.zalrabex.bl.utils.ToastUtil
import java.util.HashMap

@Route(path = "/stu/ClassSaveAlbum")
class SClassSaveAlbumActivity: BaseActivity() {
    /**
     * Created in createContentView and filled in initView, so createContentView must run first or
     * the lateinit access throws.
     */
    lateinit var rootFl: RelativeLayout

    var postCreateClass: PostCreateClassModel? = null

    override fun createContentView(): View? {

        rootFl = RelativeLayout(activityContext).apply {
            setBackgroundColor(resources.getColor(R.color.color_white))
            layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            )
        }
        return rootFl
    }

    override fun getLayoutId()=0

    override fun initLoadingData() {
        super.initLoadingData()
        val `object` = intent.getSerializableExtra("postCreatClass")
        // A missing extra, or one of another type, leaves postCreateClass null so the stored copy
        // is tried next.
        if (`object` != null && `object` is PostCreateClassModel) {
            postCreateClass = `object`
        }

        if (postCreateClass == null) {
            // The empty default means that with no stored JSON the model stays null, and the album
            // layout is built with null.
            val json = PrefsManager.getInstance(activityContext).getString("jp_ceshi_pm", "")
            if (json.isNotEmpty()) {
                postCreateClass = GsonParser(PostCreateClassModel::class.java).fromJson(json)
            }

        }

    }

    override fun initView() {
        ParamsUtil.instance.apply {
            // The same map is used again for the button, which adds CENTER_VERTICAL after the
            // album layout has already been applied with the map empty.
            val pros = HashMap<Int, Int>()
            val albumLayout = StuTTAlumLayout(activityContext, postCreateClass)
            applyRelativeLayout(albumLayout, matchParent, matchParent, noMargin, noMargin, noMargin, noMargin, pros)
            // The album layout is added before the button, so the button is drawn on top of it.
            rootFl.addView(albumLayout)

            Button(activityContext).apply {
                pros.put(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE)
                applyRelativeLayout(this, wrapContent, wrapContent, noMargin, noMargin, noMargin, noMargin, pros)
                rootFl.addView(this)
                setOnClickListener(object : View.OnClickListener {
                    override fun onClick(clickedView: View) {
                        if (postCreateClass != null) {
                            // The model is stored under the same key initLoadingData reads, so the next
                            // open without an extra restores it, and only then is the screenshot
                            // saved.
                            val json = Gson().toJson(postCreateClass)
                            PrefsManager.getInstance(activityContext).put("jp_ceshi_pm", json)
                            albumLayout.saveScreenshot()
                        } else {
                            ToastUtil.showMessage("妹纸啊")
                        }
                    }

                })
            }
        }
    }

    fun setListener() {

    }
}
