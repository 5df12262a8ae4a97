/*
 * Shows search results as a vertical block: a title, a divider and a RecyclerView of people or
 * groups. setUserList hands the results to the inner ContactLayoutAdp, which redraws every row.
 * Each row fills a CommonUserItemLayout with the info text, a tag badge, an avatar and a name, and
 * colours the part of the name that matches the search key. Tapping a row dispatches a chat-page
 * message with the row's id and type in a bundle. extraType is read once, when the adapter is
 * built, and goes to every row layout it creates.
 */
package com.melnodex.model_message.views

import android.content.Context
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valtarex.ThemeColors
import com.valtarex.image.ImageLoader2
import com.valtarex.model.BaseUserInfoModel
import com.valtarex.utils.CallBackUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseLinearLayout
import com.valtarex.views.CommonUserItemLayout
import com.valtarex.views.KLinearLayoutManager
import com.melnodex.model_message.R
import com.melnodex.model_message.constants.MessageKeyTable
import com.melnodex.model_message.json.TagBadgeHelper
import com.zalrabex.bl.log.Logger
import com.zalrabex.billing.utils.CommonUtils
import java.util.Locale

/**
 * 页面功能描述: 搜索到的联系人列表 用来显示群聊或者用户
 */
class SearchContactLayout : BaseLinearLayout {
    constructor(context: Context) : super(context) {
        initView(context)
    }

    /**
     * extraType is set before initView because initView copies its current value into the adapter.
     * The one-argument constructor leaves it at 0.
     */
    constructor(context: Context, type: Int) : super(context) {
        extraType = type
        initView(context)
    }

    lateinit var rv: RecyclerView
    private lateinit var rvAdp: ContactLayoutAdp
    /**
     * Changing this after construction does not reach the adapter, which keeps its own copy.
     */
    var extraType: Int = 0
    fun initView(context: Context) {
        val pu = ParamsUtil.getLazyInstance()
        orientation = VERTICAL

        // 标题
        val tv = TextView(context)
        pu.applyMixedScaledLayout(
            pu.getTypeLinear(), tv,
            pu.getMatchParent(), 86, 30, pu.getUndefinedValue()
        )
        pu.setScaledTextStyle(tv, resources.getColor(R.color.msg_505050), 34f)
        tv.text = resources.getString(R.string.msg_search_contact)
        tv.gravity = Gravity.CENTER_VERTICAL
        addView(tv)
        // 分割线
        val line = View(context)
        pu.applyMixedScaledLayout(
            pu.getTypeLinear(), line,
            pu.getMatchParent(), 1, pu.getUndefinedValue(), pu.getUndefinedValue()
        )
        line.setBackgroundColor(resources.getColor(R.color.msg_F1F1F1))
        addView(line)


        // 列表
        rv = RecyclerView(context)
        pu.p1ZoomY(
            pu.getTypeLinear(),
            rv,
            pu.getMatchParent(),
            pu.getWrapContent(),
            pu.getUndefinedValue(),
            pu.getUndefinedValue()
        )
        // The list has a vertical layout manager with scrolling turned on.
        rv.layoutManager = KLinearLayoutManager(context, RecyclerView.VERTICAL, false).setScrollEnabled(true)
        rvAdp = ContactLayoutAdp(context, extraType)
        rv.adapter = rvAdp

        addView(rv)


    }

    /**
     * Replaces the whole result set and redraws every row.
     */
    fun setUserList(userl: ArrayList<BaseUserInfoModel>) {
        rvAdp.updateList(userl)
    }

    open class ContactLayoutAdp(
        private val context: Context,
        private var extraType: Int
    ) : RecyclerView.Adapter<ContactLayoutAdpVH>() {
        /**
         * Null until the first updateList, so the list starts empty.
         */
        private var contactList: java.util.ArrayList<com.valtarex.model.BaseUserInfoModel>? = null

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContactLayoutAdpVH {
            return ContactLayoutAdpVH(
                CommonUserItemLayout(
                    context,
                    extraType
                )
            )
        }

        /**
         * A null list counts as zero rows.
         */
        override fun getItemCount(): Int {
            return contactList?.size ?: 0
        }

        /**
         * The row's extra text is parsed into imGroupType. The search key and local message fields
         * are left blank, so the chat opens with no message to jump to.
         */
        private fun openChat(model: BaseUserInfoModel, view: View) {
            val pageBundle = Bundle()
            // 群详情  用户详情 均从扩展处获取
            pageBundle.putInt("imGroupType", CommonUtils.parseIntSafe(model.extra))
            pageBundle.putString("imGroupId", model.userId)
            pageBundle.putString("searchKey", "")
            pageBundle.putString("localMsgID", "")
            pageBundle.putLong("localMsgTime", 0)
            pageBundle.putInt("userStatus", model.userStatus)
            CallBackUtil.getInstanceLazy()
                .dispatchMessage(MessageKeyTable.chatPageKey(), 0, 0, 0, pageBundle)
        }


        override fun onBindViewHolder(vh: ContactLayoutAdpVH, position: Int) {
            // A positive count means contactList was set, which makes the non-null assertion on
            // the next line hold.
            if (itemCount > 0) {
                val model = contactList!![position]
                val onlyView = vh.itemView as CommonUserItemLayout
                onlyView.msgTv.text = model.userInfo
                val userName = model.userName
                val key = model.key
                TagBadgeHelper.setTagBadge(
                    onlyView.headTagIv, model.userId,
                    CommonUtils.parseIntSafe(model.extra)
                )
                val headUrl = model.headerUrl
                // A null or empty URL shows the round placeholder at once. Otherwise the loader
                // gets the placeholder plus the row's current drawable.
                if (headUrl.isNullOrEmpty()) {
                    onlyView.headIv.setImageResource(com.valtarex.R.drawable.zhanwei_yuan_duo)
                } else {
                    ImageLoader2.getInstanceLazy().loadWithDrawablePlaceholder(
                        context,
                        onlyView.headIv,
                        headUrl,
                        com.valtarex.R.drawable.zhanwei_yuan_duo,
                        onlyView.headIv.drawable
                    )
                }

                // Highlighting needs both a name and a key. If either is null or empty, the plain
                // name is shown.
                if (userName.isNullOrEmpty() || key.isNullOrEmpty()) {
                    // 直接显示名字
                    onlyView.nameTv.text = userName
                } else {
                    // 有key 进行比较. 获取所在位置
                    val key1 = key.lowercase(Locale.getDefault())
                    val name1 = userName.lowercase(Locale.getDefault())
                    // The name and key are both lowercased in the default locale, so the match
                    // ignores case. For example, name "Alice" and key "LI" match at index 1.
                    if (name1.contains(key1)) {
                        // 包含
                        val index = name1.indexOf(key1, 0, true)
                        Logger.log("查询 键是$key1 当前值是 $name1 位置在 $index")
                        val scontentString = SpannableString(userName)
                        val span =
                            ForegroundColorSpan(ThemeColors.getColorSlateLight())
                        // The span runs over the original name from the match index for the key's
                        // length. In the example, that colours "li" at characters 1 to 3.
                        val length = key.length

                        scontentString.setSpan(
                            span,
                            index,
                            index + length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        onlyView.nameTv.text = scontentString

                    } else {
                        onlyView.nameTv.text = userName
                    }
                }
                // The bottom divider is hidden only on the last row.
                if (itemCount == position + 1) {
                    onlyView.btmV.visibility = View.INVISIBLE
                } else {
                    onlyView.btmV.visibility = View.VISIBLE
                }
                // The listener is set again on every bind, so a recycled row opens the chat for
                // its current model.
                vh.itemView.setOnClickListener { view ->
                    openChat(
                        model,
                        view
                    )
                }
            }
        }

        fun updateList(userInfoList: ArrayList<BaseUserInfoModel>) {
            contactList = userInfoList
            notifyDataSetChanged()
        }

    }
    /**
     * onBindViewHolder casts itemView back to CommonUserItemLayout, so the holder must wrap that
     * type.
     */
    class ContactLayoutAdpVH(itemView: CommonUserItemLayout) :
        RecyclerView.ViewHolder(itemView)
}
