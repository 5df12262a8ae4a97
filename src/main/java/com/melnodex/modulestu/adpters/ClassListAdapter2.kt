/*
 * Lists classes in a RecyclerView with CommonUserItemLayout rows. setClasses replaces the list and
 * refreshes, and binding writes the class name, a line with the course and head count, and a head
 * image into each row.
 */
package com.melnodex.modulestu.adpters

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import com.valtarex.load_img.LoadImageUtils
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.CommonUserItemLayout
import com.melnodex.modulestu.models.ClassListItemModel
import com.zalrabex.bl.base.AppContext
import com.zalrabex.bl.log.Logger

class ClassListAdapter2(private val context: Context):
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Starts empty, so the adapter shows no rows until setClasses is called.
     */
    private var classes = arrayListOf<ClassListItemModel>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val params = ParamsUtil.getInstanceLazy()
        val itemLayout = CommonUserItemLayout(context)
        params.applyFrameLayout(itemLayout, params.matchParent, params.wrapContent,
                params.noMargin, params.noMargin,params.noMargin,params.noMargin)
        // The message tag is hidden once here. Binding never touches it, so reused rows keep it
        // hidden.
        itemLayout.msgTagIv.visibility = View.GONE
        return ClassViewHolder(itemLayout)
    }


    fun setClasses(data: ArrayList<ClassListItemModel>) {
        // The caller's list is kept as it is, not copied.
        this.classes = data
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return if (classes.isEmpty()) 0 else classes.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        if (itemCount > 0) {
            Logger.logInfo("测试数据"+position)
            val classItemModel = classes[position]
            val itemLayout = holder.itemView as CommonUserItemLayout
            itemLayout.nameTv.text = classItemModel.Name
            // For CourseName "Math", ClassCurrent 12 and ClassMax 30, the text is "Math 12/30".
            itemLayout.msgTv.text = (classItemModel.CourseName + " " + classItemModel.ClassCurrent
                    + "/" + classItemModel.ClassMax)

            val loadImageUtils = LoadImageUtils.instance
            // The image is loaded with AppContext.mContext, not with the adapter's context.
            loadImageUtils.loadPlaceholderImage(AppContext.mContext, itemLayout.headIv, classItemModel.HeadImageUrl)
        }

    }


    class ClassViewHolder(itemView: CommonUserItemLayout) : RecyclerView.ViewHolder(itemView) {
    }
}
