/*
 * Adapter that lists teachers in CommonUserItemLayout rows. Each row shows the teacher's name,
 * role and avatar, with a placeholder when no image path is given. It hides the bottom divider on
 * the last row and hides the message icon when the row is the current user. Tapping the avatar or
 * the row background opens class data for the selected id and that teacher's _id, and the message
 * icon opens a message group. updateTeacherList sets the selected id and the list together, then
 * redraws all rows.
 */
package com.melnodex.model_main.adapter

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.valtarex.R
import com.valtarex.UserInfoUtil
import com.valtarex.load_img.LoadImageUtils
import com.valtarex.views.CommonUserItemLayout
import com.melnodex.model_main.models.MCCCSTchItemModel
import com.melnodex.model_main.navigation.RouteNavigator
import com.zalrabex.bl.base.BaseConfig
import com.zalrabex.bl.utils.CommonUtils
import java.util.ArrayList

class TeacherAdp(context: Context) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val context: Context = context;

    private var teacherList: ArrayList<MCCCSTchItemModel>? = ArrayList()
    /**
     * Set only by updateTeacherList and read by the click listeners when they fire, not when they
     * are bound, so a new value also applies to rows already on screen. While it is null or empty,
     * the navigation taps do nothing.
     */
    private var selectedId: String? = null

    fun getSelectedId(): String? {
        return selectedId
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        var layout = CommonUserItemLayout(context, true)
        layout.setLayoutParams(ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        return TeacherViewHolder(layout)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (getItemCount() > 0) {
            var viewHolder = holder as TeacherViewHolder
            var layout = viewHolder.itemView as CommonUserItemLayout
            //底部分割线显影的控制
            if (getItemCount() == position + 1) {
                layout.btmV.visibility = View.GONE
            } else {
                layout.btmV.visibility = View.VISIBLE
            }
            var data = teacherList!!.get(position)
            // 数据显示
            layout.nameTv.setText(data.name);
            var roleName = data.role_name
            layout.msgTv.setText(roleName)

            // 处理 头像的 显示
            var imgPath = data.header_image
            // A null or empty header_image shows the local placeholder and skips the loader.
            if (imgPath.isNullOrEmpty()){
                layout.headIv.setImageResource(R.drawable.zhanwei_yuan_duo)
            }else{
                var loadImage = LoadImageUtils.instance
                // The loader gets the app-wide context from BaseConfig rather than this adapter's
                // context, plus the same placeholder and the view's current drawable.
                loadImage.loadImageWithDrawable(BaseConfig.appContext, layout.headIv as ImageView,
                        imgPath, R.drawable.zhanwei_yuan_duo, layout.headIv.drawable)
            }
            // Listeners are set again on every bind, so a recycled view's listener captures the
            // current row's data, not the previous one.
            layout.headIv.setNoDoubleClick(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if (!selectedId.isNullOrEmpty()) {
                        RouteNavigator.openClassData(selectedId!!, data._id)
                    }
                }
            })
            // The row background reaches the same target as the avatar, but it is gated by
            // CommonUtils.isClickTooFrequent(500) instead of setNoDoubleClick.
            layout.bigClickBg.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if (!CommonUtils.isClickTooFrequent(500)) {
                        if (!selectedId.isNullOrEmpty()) {
                            RouteNavigator.openClassData(selectedId!!, data._id)
                        }
                    }
                }
            })
            // 控制 聊天气泡的 显示
            if (UserInfoUtil.getInstance().isCurrentUser(data._id)) {
                layout.msgTagIv.visibility = View.GONE
            } else {
                layout.msgTagIv.visibility = View.VISIBLE
            }
            layout.msgTagIv.setNoDoubleClick(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    RouteNavigator.openMsgGroup(data._id, 1)
                }
            })
        }
    }

    override fun getItemCount(): Int {
        return if (teacherList == null) 0 else teacherList!!.size
    }

    /**
     * selectedId is assigned even when it is null, which turns off the navigation taps for all
     * rows.
     */
    fun updateTeacherList(dataList: ArrayList<MCCCSTchItemModel>?, selectedId: String?) {
        this.selectedId = selectedId
        if (dataList == null) {
            teacherList = ArrayList<MCCCSTchItemModel>()
        } else {
            teacherList = dataList
        }
        notifyDataSetChanged()
    }

    class TeacherViewHolder : RecyclerView.ViewHolder {
        constructor(v: CommonUserItemLayout) : super(v) {}
    }
}
