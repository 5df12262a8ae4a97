/*
 * Shows class members in a RecyclerView as fixed-height rows built in code, each with an avatar, a
 * name, a gender and age line, and an icon that depends on the role. The caller supplies the list
 * through setModels, which refreshes every row. onCreateViewHolder builds one TypeItem per holder,
 * and onBindViewHolder fills it from the SStuClassModel at that position. The roleType given at
 * construction is shared by every row: it picks the icon and is sent with the row position through
 * CallBackUtil when a row is clicked.
 */
package com.melnodex.modulestu.adpters

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.valtarex.load_img.LoadImageUtils
import com.valtarex.utils.CallBackUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseRelativeLayout
import com.melnodex.modulestu.R
import com.melnodex.modulestu.constants.StuClassConstants
import com.melnodex.modulestu.models.SStuClassModel
import com.zalrabex.bl.base.AppContext
import com.zalrabex.bl.utils.CommonUtils

/**
 * roleType is a val, so the icon choice and the value sent on click stay fixed for the adapter's
 * lifetime; another role needs a new adapter.
 */
class SCMemberInClassAdp(private val context: Context, val roleType:Int): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Starts as an empty list, so getItemCount returns 0 until setModels is called.
     */
    private var models = ArrayList<SStuClassModel>()

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because createItemHolder is the only source of holders and it always
        // returns a MemberViewHolder; a second view type would need a check here.
        bindItem(holder as MemberViewHolder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createItemHolder(parent, viewType)
    }

    override fun getItemCount(): Int {
        return models.size
    }

    /**
     * A null list is replaced by an empty one, so the adapter shows no rows. A non-null list is
     * kept by reference, not copied, so later changes made by the caller appear only after another
     * notify call.
     */
    fun setModels(models: ArrayList<SStuClassModel>?){
        if(models ==null){
            this.models =ArrayList()
        }else{
            this.models = models
        }
        notifyDataSetChanged()
    }

    class MemberViewHolder(itemView: TypeItem) : RecyclerView.ViewHolder(itemView) {

    }

    /**
     * viewType is ignored and every row gets a scaled height of 100, which matches the content
     * block's 20-unit top margin plus its 80-unit height in TypeItem.
     */
    fun createItemHolder(parent: ViewGroup, viewType: Int): MemberViewHolder {
        val item =
            TypeItem(context)
        ParamsUtil.instanceLazy.setSize(item,
            ParamsUtil.instanceLazy.matchParent,
            ParamsUtil.instanceLazy.scaleHeight(100f).toInt())

        return MemberViewHolder(item)
    }

    fun bindItem(holder: MemberViewHolder, position: Int) {
        // Binding is skipped while the list is empty; position itself is not range-checked against
        // models.
        if (itemCount > 0 && itemCount > 0) {
            val model = models[position]
            val item = holder.itemView as TypeItem

            item.nameTv.text = model.Name
            // the role decides which action icon is shown next to the member
            if(roleType==1){
                item.msgTagIv.setImageResource(R.drawable.dd_scm_tianjiaxueyuan)
            }else{
                if (roleType==0){
                    item.msgTagIv.setImageResource(R.drawable.dd_c_tt_jianyuan)
                }else{
                    item.msgTagIv.setImageResource(R.color.color_white)
                }
            }
            // Only a Sex value that parses to 1 yields "男"; any other parsed value yields "女".
            var str = if(CommonUtils.parseIntSafe(model.Sex) == 1){
                "男"
            }else{
                "女"
            }
            // Age is appended as-is; for example, Sex "1" and Age 20 give "男 / 20 岁    ", keeping
            // the trailing spaces of the literal.
            str += " / "+model.Age + " 岁    "
            item.msgTv.text =  str

            val headUrl = model.HeaderImage
            // Rows are recycled, so both branches set the avatar; without the else branch, a
            // member with no image URL would keep the previous member's picture.
            if (!headUrl.isNullOrEmpty()) {
                LoadImageUtils.instance.loadImageWithDrawable(AppContext.mContext,item.headIv,headUrl,com.valtarex.R.drawable.zhanwei_yuan_duo,item.headIv.drawable)
            } else {
                item.headIv.setImageResource(com.valtarex.R.drawable.zhanwei_yuan_duo)
            }

            // The listener is replaced on every bind, and the position it sends is the one
            // captured at that bind.
            item.setOnClickListener {
                CallBackUtil.instance.dispatchMessage(StuClassConstants.eventMemberInClassClick,StuClassConstants.codeClassClick,roleType,position,"")
            }
        }

    }

    /**
     * The row is built in code: a spacer view at the top, then an 80-unit content block with
     * 30-unit side margins. That block holds the avatar on the left, the role icon on the right
     * and two text lines between them, and a thin view is added at the bottom.
     */
    class TypeItem(context: Context) : BaseRelativeLayout(context) {

        /**
         * All of these lateinit fields are assigned in init, before bindItem reads them.
         */
        lateinit var headIv: ImageView
        lateinit var nameTv: TextView
        lateinit var msgTv: TextView
        lateinit var btmV: View
        lateinit var msgTagIv: ImageView

        init {
            val topV =View(context)
            ParamsUtil.instanceLazy.applyLayoutHeightScaled(ParamsUtil.instanceLazy.modeRelative,topV,ParamsUtil.instanceLazy.matchParent,10,ParamsUtil.instanceLazy.noMargin,ParamsUtil.instanceLazy.noMargin)
            addView(topV)

            val contentLayout =BaseRelativeLayout(context)
            val layoutParams =RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,ParamsUtil.instanceLazy.scaleHeight(80f).toInt())
            layoutParams.leftMargin = ParamsUtil.instanceLazy.scaleWidth(30f).toInt()
            layoutParams.rightMargin = ParamsUtil.instanceLazy.scaleWidth(30f).toInt()
            layoutParams.topMargin = ParamsUtil.instanceLazy.scaleHeight(20f).toInt()
            contentLayout.layoutParams = layoutParams
            addView(contentLayout)

            headIv = ImageView(context).also {
                // RelativeLayout rules need view ids, and the hashCode serves as this view's id.
                // nameTv and msgTv refer to headIv and msgTagIv by id, so those two must be
                // created first.
                it.id = it.hashCode()
                ParamsUtil.instanceLazy.applyLayout(ParamsUtil.instanceLazy.modeRelative, it, ParamsUtil.instanceLazy.scaleHeight(80f).toInt(), ParamsUtil.instanceLazy.scaleHeight(80f).toInt(), ParamsUtil.instanceLazy.noMargin, ParamsUtil.instanceLazy.noMargin)
                it.scaleType = ImageView.ScaleType.FIT_CENTER
                it.setImageResource(R.drawable.zhanwei_yuan_duo)
                contentLayout.addView(it)
            }

            msgTagIv = ImageView(context).also {
                it.id = it.hashCode()
                val lParams = RelativeLayout.LayoutParams(ParamsUtil.instanceLazy.scaleWidth(48f).toInt(), ParamsUtil.instanceLazy.scaleWidth(48f).toInt())
                // The icon is pinned to the right edge of the content block and centred
                // vertically.
                lParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                lParams.addRule(RelativeLayout.CENTER_VERTICAL)
                it.layoutParams =lParams
                it.scaleType = ImageView.ScaleType.FIT_CENTER
                contentLayout.addView(it)
            }

            nameTv = TextView(context).also {
                it.id = it.hashCode()
                val lParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
                // The name fills the space between avatar and icon, 20 units from the avatar, and
                // sits at the top of the block.
                lParams.addRule(RelativeLayout.RIGHT_OF, headIv.id)
                lParams.addRule(RelativeLayout.LEFT_OF, msgTagIv.id)
                lParams.leftMargin = ParamsUtil.instanceLazy.scaleWidth(20f).toInt()
                it.layoutParams =lParams
                ParamsUtil.instanceLazy.setTextStyleScaled(it, resources.getColor(com.valtarex.R.color.color_50), 34f)
                contentLayout.addView(it)
            }

            msgTv = TextView(context).also {
                it.id = it.hashCode()
                val lParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
                lParams.addRule(RelativeLayout.RIGHT_OF, headIv.id)
                lParams.addRule(RelativeLayout.LEFT_OF, msgTagIv.id)
                // This line uses the same side rules as the name plus ALIGN_PARENT_BOTTOM, so the
                // two text lines sit at the top and bottom of the 80-unit block.
                lParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                lParams.leftMargin = ParamsUtil.instanceLazy.scaleWidth(20f).toInt()
                it.layoutParams =lParams
                ParamsUtil.instanceLazy.setTextStyleScaled(it, resources.getColor(com.valtarex.R.color.color_9b9ba5), 28f)
                contentLayout.addView(it)
            }

            btmV = View(context).also {
                ParamsUtil.instanceLazy.applyLayoutHeightScaled(ParamsUtil.instanceLazy.modeRelative, it, ParamsUtil.instanceLazy.matchParent, 1, ParamsUtil.instanceLazy.noMargin, 100)
                addView(it)
            }
        }
    }
}
