/*
 * Lists selectable notice contacts, one MsgSlcNoticeItemModel per row, shown as an avatar with a
 * name line above and a role line below. setItems keeps the caller's list, or a new empty list for
 * null, and redraws. Binding fills the name, the role and the avatar, and a click reports the row
 * through the optional listener. Each TypeItem builds a spacer, a content block of fixed height
 * and a thin bottom view in code, and takes the ids of its inner views from hashCode so that
 * relative rules can point at sibling views.
 */
package com.melnodex.model_message.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valtarex.R as BaseR
import com.valtarex.image.ImageLoader2
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseRelativeLayout
import com.valtarex.views.net_dir.NetDirCallback
import com.melnodex.model_message.R
import com.melnodex.model_message.models.MsgSlcNoticeItemModel

class MsgSlcNoticeAdp(private val context: Context) :
    RecyclerView.Adapter<MsgSlcNoticeAdp.TypeAdpVH>() {
    private var items = arrayListOf<MsgSlcNoticeItemModel>()
    /**
     * This listener is optional; while it is null, clicks on a row do nothing.
     */
    var listener: NetDirCallback? = null

    class TypeAdpVH(itemView: TypeItem) : RecyclerView.ViewHolder(itemView)
    @SuppressLint("NotifyDataSetChanged", "ClickableViewAccessibility")
    override fun onBindViewHolder(holder: TypeAdpVH, position: Int) {
        val itemCount = itemCount
        if (itemCount > 0) {
            val model = items[position]
            val itemView = holder.itemView as TypeItem
            // A null or empty name is shown as an empty string, so a reused row does not keep the
            // previous text.
            itemView.nameTv.text =  if (model.name.isNullOrEmpty()) "" else model.name
            // The avatar is loaded again from headImage on every bind, through loadOrPlaceholder.
            ImageLoader2.getInstanceLazy()
                .loadOrPlaceholder(context, itemView.headIv, model.headImage)
            itemView.msgTv.setText(if (model.roleName.isNullOrEmpty() ) "" else model.roleName)

            itemView.setNoDoubleClick {
                // Sends code 1, the position as a string and the model. The position is the one
                // captured at bind time, so row 4 sends "4".
                listener?.onItemSelected(1, position.toString(), model)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TypeAdpVH {
        val paramsUtil = ParamsUtil.getInstance()
        val item = TypeItem(context)
        // With wrap-content height, the row's height comes from the children built in TypeItem.
        paramsUtil.setViewSize(item, paramsUtil.matchParent, paramsUtil.wrapContent)
        return TypeAdpVH(item)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setItems(list: ArrayList<MsgSlcNoticeItemModel>?) {
        if (list == null) {
            items = ArrayList()
        } else {
            items = list
        }
        notifyDataSetChanged()
    }

    class TypeItem(context: Context) : BaseRelativeLayout(context) {
        lateinit var headIv: ImageView
        lateinit var msgTagIv: ImageView
        lateinit var nameTv: TextView
        lateinit var msgTv: TextView
        lateinit var btmV: View

        init {
            val paramsUtil = ParamsUtil.getInstance()
            var view: View? = View(context)
            paramsUtil.applyMixedScaledLayout(
                paramsUtil.getTypeRelative(),
                view!!,
                paramsUtil.matchParent, 30,
                paramsUtil.undefinedValue,
                paramsUtil.undefinedValue
            )
            addView(view)

            // This block holds the avatar and both text lines: it is scaleHeight(100f) tall, with
            // scaled margins of 30 on the left, right and top.
            var layout: RelativeLayout? = BaseRelativeLayout(context)
            var lParams = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                paramsUtil.scaleHeight(100f).toInt()
            )
            lParams.leftMargin = paramsUtil.scaleWidth(30f).toInt()
            lParams.rightMargin = paramsUtil.scaleWidth(30f).toInt()
            lParams.topMargin = paramsUtil.scaleHeight(30f).toInt()
            layout!!.layoutParams = lParams
            addView(layout)

            headIv = ImageView(context)
            // A set id is needed here because nameTv and msgTv refer to headIv through RIGHT_OF.
            headIv.id = headIv.hashCode()
            paramsUtil.applyDefaultLayoutParams(
                paramsUtil.getTypeRelative(),
                headIv,
                paramsUtil.scaleHeight(100f).toInt(),
                paramsUtil.scaleHeight(100f).toInt(),
                paramsUtil.undefinedValue,
                paramsUtil.undefinedValue
            )
            headIv.scaleType = ImageView.ScaleType.FIT_CENTER
            headIv.setImageResource(R.drawable.zhanwei_yuan_duo)
            layout!!.addView(headIv)

            msgTagIv = ImageView(context)
            msgTagIv.id = msgTagIv.hashCode()
            lParams = RelativeLayout.LayoutParams(
                paramsUtil.getHeightPx(58f),
                paramsUtil.getHeightPx(50f)
            )
            lParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
            lParams.addRule(RelativeLayout.CENTER_VERTICAL)
            msgTagIv.setLayoutParams(lParams)
            msgTagIv.scaleType = ImageView.ScaleType.FIT_CENTER
            msgTagIv.setImageResource(R.drawable.dd_msg_siliao)
            layout!!.addView(msgTagIv)
            // msgTagIv is added but hidden; nameTv and msgTv are still laid out LEFT_OF it, and
            // nothing in this adapter makes it visible.
            msgTagIv.visibility = View.GONE

            nameTv = TextView(context)
            nameTv.id = nameTv.hashCode()
            lParams = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            )
            // The name sits right of the avatar and left of the tag, at the top of the block
            // because it has no vertical rule.
            lParams.addRule(RelativeLayout.RIGHT_OF, headIv.id)
            lParams.addRule(RelativeLayout.LEFT_OF, msgTagIv.id)
            lParams.leftMargin = paramsUtil.scaleWidth(20f).toInt()
            nameTv.layoutParams = lParams
            paramsUtil.setScaledTextStyle(
                nameTv,
                resources.getColor(BaseR.color.color_50),
                34f
            )
            layout.addView(nameTv)

            msgTv = TextView(context)
            msgTv.id = msgTv.hashCode()
            lParams = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            )
            lParams.addRule(RelativeLayout.RIGHT_OF, headIv.id)
            lParams.addRule(RelativeLayout.LEFT_OF, msgTagIv.id)
            // The role line is aligned to the bottom of the block, so the two lines sit at the top
            // and bottom of a block as tall as the avatar.
            lParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
            lParams.leftMargin = paramsUtil.scaleWidth(20f).toInt()
            msgTv.layoutParams = lParams
            paramsUtil.setScaledTextStyle(
                msgTv,
                resources.getColor(BaseR.color.color_9b9ba5),
                28f
            )
            layout.addView(msgTv)

            // This thin view uses the BaseR color_f1 background and is added last to the outer
            // row.
            btmV = View(context)
            paramsUtil.applyMixedScaledLayout(
                paramsUtil.getTypeRelative(),
                btmV,
                paramsUtil.matchParent,
                1,
                paramsUtil.undefinedValue,
                160
            )
            btmV.setBackgroundColor(resources.getColor(BaseR.color.color_f1))
            addView(btmV)
        }
    }
}
