package com.valtarex.views.viewd

import android.app.Dialog
import android.graphics.Color
import android.util.TypedValue
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.valtarex.model.SelectSpeedBean
import com.valtarex.utils.ParamsUtil

/**
 * 一项作业的跟练：标题和它的各个速度，每个速度带练过的次数（GenLianPlayAdp）。hwJson 是该作业的
 * genlian_list（SelectSpeedBean 列表的 json），为空或不是列表时不显示速度。
 */
class HomeworkListPopup(private val activity: AppCompatActivity) {

    private val dialog = Dialog(activity)
    private val titleView = AppCompatTextView(activity)
    private val speedAdp = GenLianPlayAdp(activity)
    var homeworkId = ""
    var hwId = ""
    var tag = ""

    init {
        val lh = ParamsUtil.getLazyInstance()
        val content = LinearLayout(activity)
        content.orientation = LinearLayout.VERTICAL
        content.setBackgroundColor(Color.WHITE)
        content.setPadding(lh.getWidthPx(30f), lh.getHeightPx(30f), lh.getWidthPx(30f), lh.getHeightPx(30f))
        titleView.setTextColor(Color.BLACK)
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, lh.scaleHeight(32f))
        content.addView(titleView)
        val speedRv = RecyclerView(activity)
        speedRv.layoutManager = GridLayoutManager(activity, 3)
        speedRv.adapter = speedAdp
        content.addView(speedRv)
        dialog.setContentView(content)
    }

    /** homeworkId: 作业；hwId: 作业中的这一项；hwJson: 它的速度列表；tag: "affix" 为附件打开的 */
    fun setup(homeworkId: String, hwId: String, title: String, hwJson: String, tag: String) {
        this.homeworkId = homeworkId
        this.hwId = hwId
        this.tag = tag
        titleView.text = title
        val speeds: MutableList<SelectSpeedBean>? = try {
            Gson().fromJson(hwJson, object : TypeToken<MutableList<SelectSpeedBean>>() {}.type)
        } catch (e: Exception) {
            null
        }
        speedAdp.setSpeedList(speeds)
    }

    fun show() {
        if (!activity.isFinishing) dialog.show()
    }
}
