/*
 * Lists recent conversations, one row per MsgRecentItemModel, each row showing an avatar and a
 * name with a divider below. setItems rebuilds the adapter's own list from the caller's list,
 * skipping the entry whose groupId is "admin456", and redraws; clear empties it. Binding does not
 * take the name from the model. It asks MsgGroupManager to load the user for the row's groupId and
 * fills the row in the callback, using the key kept in the view's tag to decide whether the result
 * still belongs to that row. A click sends the model out through CallBackUtil as a recentItemClick
 * message.
 */
package com.melnodex.model_message.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.valtarex.ThemeColors
import com.valtarex.image.ImageLoader2
import com.valtarex.model.LocalDbUserModel
import com.valtarex.utils.CallBackUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseImageView
import com.valtarex.views.BaseLinearLayout
import com.valtarex.views.BaseRelativeLayout
import com.valtarex.views.BaseTextView
import com.melnodex.model_message.R
import com.melnodex.model_message.constants.MsgTypes
import com.melnodex.model_message.listener.UserLoadCallback
import com.melnodex.model_message.group_event.MsgGroupManager
import com.melnodex.model_message.models.MsgRecentItemModel
import com.zalrabex.bl.log.Logger
import com.zalrabex.billing.utils.CommonUtils

class MsgRecentConAdp(val context:Context) :
    RecyclerView.Adapter<MsgRecentConAdp.TypeAdpVH>() {
    /**
     * setItems adds entries into this list rather than keeping the caller's list, so later changes
     * to the caller's list only show up after setItems runs again.
     */
    private var items = arrayListOf<MsgRecentItemModel>()

    @SuppressLint("NotifyDataSetChanged")
    fun clear(){
        items.clear()
        notifyDataSetChanged()
    }

    class TypeAdpVH(itemView: TypeItem) : RecyclerView.ViewHolder(itemView)

    override fun onBindViewHolder(holder: TypeAdpVH, position: Int) {
        if (items.isEmpty()) {
            return
        }
        val model = items[position]
        val itemView = holder.itemView as TypeItem
        /**
         * The request carries a key built from groupId, type, position and itemView.id. The key is
         * also stored on the row, and the callback applies the result only when the two match.
         */
        val requestKey = CommonUtils.buildDateKey((model.groupId), model.type, position, itemView.id)
        /**
         * The tag is written before the request goes out, so the callback and any later rebind of
         * this view compare against the newest key.
         */
        itemView.tag = requestKey
        MsgGroupManager.getInstance()
            .loadUserInfo(
                model.groupId,
                requestKey,
                object : UserLoadCallback{
                    override fun onUserLoaded(key: String, user: LocalDbUserModel?) {
                        // A null tag becomes the empty string before the comparison.
                        var tempKey = itemView.tag?.toString() ?: ""
                        // A recycled view may have been rebound since the request; only apply a matching result
                        val equalOrIsEmpty = CommonUtils.isEqualOrBothEmpty(tempKey, key)
                        if (equalOrIsEmpty) {
                            // When no user is found, the name is blanked and the placeholder
                            // avatar is restored, so a reused row does not keep the previous
                            // user's data.
                            if (user == null) {
                                itemView.tchTv.text = ""
                                itemView.headIv.setImageResource(R.drawable.zhanwei_yuan_duo)
                            } else {
                                itemView.tchTv.text = user.name
                                ImageLoader2.getInstanceLazy()
                                    .loadOrPlaceholder(context, itemView.headIv, user.portrait)
                            }
                        } else {
                            // A stale result is logged with both keys and otherwise ignored.
                            Logger.d("用户获取 当前回调的用户结果已过期 当前KEy" + tempKey + " 返回KEY" + key)
                        }
                    }

                },
                false
            )
        /**
         * Each bind replaces the earlier click action. The message carries three zero arguments
         * and the model as its payload.
         */
        itemView.setNoDoubleClick {
            CallBackUtil.getInstance().dispatchMessage(MsgTypes.recentItemClick(), 0, 0, 0, model)
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TypeAdpVH {
        val paramsUtil = ParamsUtil.getInstance()
        val item = TypeItem(context)
        // The row height matches the getHeightPx(160f) height given to contentLL.
        paramsUtil.setViewSize(item, paramsUtil.matchParent, paramsUtil.getHeightPx(160f))
        return TypeAdpVH(item)
    }

    override fun getItemCount(): Int {
        // Both branches give items.size.
        return if (items.isEmpty()) 0 else items.size
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setItems(list: ArrayList<MsgRecentItemModel>?) {
        // A null or empty list clears the adapter and returns early; the other path redraws once
        // at the end.
        if (list == null || list.isEmpty()) {
            clear()
            return
        }
        if (!items.isEmpty()) {
            items.clear()
        }

        for (model: MsgRecentItemModel in list) {
            // The groupIds "a", "admin456" and "b" leave two rows, "a" and "b", so adapter
            // positions can differ from positions in the caller's list.
            if (model.groupId != "admin456") {
                items.add(model)
            }
        }
        notifyDataSetChanged()
    }

    class TypeItem(context: Context) : BaseRelativeLayout(context) {
        lateinit var contentLL: BaseLinearLayout
        lateinit var headIv: BaseImageView
        lateinit var tchTv: BaseTextView
        lateinit var lineV: View

        init {
            val paramsUtil = ParamsUtil.getInstance()
            val map = HashMap<Int, Int>()
            contentLL = BaseLinearLayout(context)
            // contentLL spans the full row height, so headIv and tchTv, both CENTER_VERTICAL, sit
            // in the middle of the row.
            paramsUtil.pLayoutParamsRelative(
                contentLL,
                paramsUtil.matchParent,
                paramsUtil.getHeightPx(160f),
                paramsUtil.scaledWidth30,
                paramsUtil.undefinedValue,
                paramsUtil.scaledWidth30,
                paramsUtil.undefinedValue
            )
            addView(contentLL)

            headIv = BaseImageView(context)
            paramsUtil.pLinearSpace(
                headIv,
                paramsUtil.scaleHeight(100f).toInt(),
                paramsUtil.scaleHeight(100f).toInt(),
                paramsUtil.undefinedValue,
                paramsUtil.undefinedValue,
                paramsUtil.undefinedValue,
                paramsUtil.undefinedValue,
                Gravity.CENTER_VERTICAL
            )
            headIv.setImageResource(R.drawable.zhanwei_yuan_duo)
            headIv.scaleType = ImageView.ScaleType.FIT_CENTER
            contentLL.addView(headIv)

            tchTv = BaseTextView(context)
            paramsUtil.pLinearSpace(
                tchTv,
                paramsUtil.matchParent,
                paramsUtil.wrapContent,
                paramsUtil.scaledWidth20,
                paramsUtil.undefinedValue,
                paramsUtil.undefinedValue,
                paramsUtil.undefinedValue,
                Gravity.CENTER_VERTICAL
            )
            paramsUtil.setTextStyle(
                tchTv,
                resources.getColor(R.color.color_5e),
                paramsUtil.scaleHeight(34f).toFloat()
            )
            // The name stays on one line so it fits the fixed-height row.
            tchTv.setSingleLine()
            tchTv.text = ""
            contentLL.addView(tchTv)

            lineV = View(context)
            // Here the map holds only ALIGN_PARENT_BOTTOM, so lineV is pinned to the bottom edge
            // of the row.
            map[RelativeLayout.ALIGN_PARENT_BOTTOM] = RelativeLayout.TRUE
            paramsUtil.setRelativeRules(
                lineV,
                paramsUtil.matchParent,
                paramsUtil.px2,
                paramsUtil.scaledWidth30,
                paramsUtil.undefinedValue,
                paramsUtil.undefinedValue,
                paramsUtil.undefinedValue,
                map
            )
            lineV.setBackgroundColor(ThemeColors.colorCream)
            addView(lineV)
        }

    }
}
