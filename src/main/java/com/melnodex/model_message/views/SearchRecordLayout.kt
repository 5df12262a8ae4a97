/*
 * Shows chat-record search results as a titled vertical list. showSearchResults hands a list to
 * RecordLayoutAdp, which binds each record into a CommonOutChatLayout. In each row the sender name
 * and avatar arrive later through MsgGroupManager, while the message text, with the first
 * case-insensitive match of the search key colored, the time and the bottom divider are set at
 * once. A row click sends group id, type, key, time and user status through CallBackUtil as a
 * locateChatMsg message.
 */
package com.melnodex.model_message.views

import android.content.Context
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valtarex.ThemeColors
import com.valtarex.image.ImageLoader2
import com.valtarex.model.BaseChatInfoModel
import com.valtarex.model.LocalDbUserModel
import com.valtarex.utils.CallBackUtil
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.BaseLinearLayout
import com.valtarex.views.CommonOutChatLayout
import com.valtarex.views.KLinearLayoutManager
import com.melnodex.model_message.R
import com.melnodex.model_message.listener.UserLoadCallback
import com.melnodex.model_message.constants.MsgTypes
import com.melnodex.model_message.group_event.MsgGroupManager
import com.zalrabex.bl.log.Logger
import com.zalrabex.billing.utils.CommonUtils
import java.util.Locale

/**
 * @Description 搜索后的聊天记录结果显示
 */
class SearchRecordLayout : BaseLinearLayout {

    lateinit var rv: RecyclerView
    private lateinit var rvAdp: RecordLayoutAdp
    constructor(context: Context) : super(context) { initViews(context) }
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) { initViews(context) }
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) { initViews(context) }

    /**
     * Builds, top to bottom, the title text, a 1-high divider, then the list; rv and rvAdp are
     * ready once this returns.
     */
    fun initViews(context: Context) {
        val paramsUtil = ParamsUtil.instance
        orientation = VERTICAL
        // 说明标题
        val taV = TextView(context)
        paramsUtil.applyMixedScaledLayout(
            paramsUtil.typeLinear,
            taV, paramsUtil.matchParent, 86, 30, paramsUtil.undefinedValue
        )
        paramsUtil.setScaledTextStyle(taV, resources.getColor(R.color.msg_505050), 34f)
        taV.text = resources.getString(R.string.msg_search_chat_record)
        taV.gravity = Gravity.CENTER_VERTICAL
        addView(taV)
        val lineV = View(context)
        paramsUtil.applyMixedScaledLayout(
            paramsUtil.typeLinear,
            lineV, paramsUtil.matchParent, 1,
            paramsUtil.undefinedValue, paramsUtil.undefinedValue
        )
        lineV.setBackgroundColor(resources.getColor(R.color.msg_F1F1F1))
        addView(lineV)

        // RV
        rv = RecyclerView(context)
        paramsUtil.p1ZoomY(
            paramsUtil.typeLinear, rv, paramsUtil.matchParent, paramsUtil.wrapContent,
            paramsUtil.undefinedValue, paramsUtil.undefinedValue
        )
        rv.layoutManager = KLinearLayoutManager(
            context, LinearLayoutManager.VERTICAL, false)
            .setScrollEnabled(true)
        rvAdp = RecordLayoutAdp(context)
        rv.adapter = rvAdp
        addView(rv)
    }

    /**
     * The list is stored, not copied, and every row is redrawn. Later changes the caller makes to
     * it appear only on the next bind or another call here.
     */
    fun showSearchResults(userl: ArrayList<BaseChatInfoModel>) {
        Logger.log("测试$userl")
        rvAdp.setChatInfoList(userl)
    }

    /**
     * Nested rather than inner, so it takes the context explicitly and keeps no reference to the
     * outer layout.
     */
    open class RecordLayoutAdp(val context: Context) : RecyclerView.Adapter<RecordLayoutAdpVH>() {

        /**
         * Null until the first setChatInfoList call, which getItemCount maps to zero rows.
         */
        private var chatInfoList: ArrayList<BaseChatInfoModel>? = null

        fun setChatInfoList(userInfoList: ArrayList<BaseChatInfoModel>) {
            this.chatInfoList = userInfoList
            notifyDataSetChanged()
        }

        /**
         * 返回数量
         */
        override fun getItemCount(): Int {
            return if (chatInfoList != null) chatInfoList!!.size else 0
        }

        override fun onBindViewHolder(holder: RecordLayoutAdpVH, position: Int) {
            if (itemCount > 0) {
                val chatInfo = chatInfoList!![position]
                val item = holder.itemView as CommonOutChatLayout

                // The request key combines group id, numeric group type, row position and the item
                // view's id. The callback can arrive after the holder was reused for another row,
                // so the key is rebuilt there and compared.
                MsgGroupManager.instance.loadUserInfo(
                    chatInfo.groupId,
                    CommonUtils.buildDateKey(
                        chatInfo.groupId, CommonUtils.parseIntSafe(chatInfo.groupType),
                        position, item.id),
                    object : UserLoadCallback {
                        override fun onUserLoaded(id: String, userInfo: LocalDbUserModel?) {
                            // adapterPosition is NO_POSITION (-1) once the holder is unbound, so
                            // getOrNull gives null and an empty key is used.
                            val curPos = holder.adapterPosition
                            val curInfo = chatInfoList?.getOrNull(curPos)
                            val dateKey = if (curInfo == null) "" else CommonUtils.buildDateKey(
                                curInfo.groupId, CommonUtils.parseIntSafe(curInfo.groupType),
                                curPos, item.id)
                            // Only a result whose key matches the holder's current row is applied;
                            // others are stale and only logged. Example: a holder requested at
                            // position 3, then rebound to position 10, rebuilds its key with 10,
                            // so the position-3 result is dropped.
                            if (CommonUtils.isEqualOrBothEmpty(dateKey, id)) {
                                // A null user clears the name and shows the placeholder avatar, so
                                // a reused row does not keep the previous user.
                                if (userInfo == null) {
                                    item.nameTv.text = ""
                                    item.headIv.setImageResource(R.drawable.zhanwei_yuan_duo)
                                } else {
                                    item.nameTv.text = userInfo.name
                                    ImageLoader2.instance
                                        .loadOrPlaceholder(context, item.headIv, userInfo.portrait)
                                }
                            } else {
                                Logger.d("用户获取 当前回调的用户结果已过期 当前KEy"
                                        + dateKey + " 返回KEY" + id)
                            }
                        }
                    }, false
                )

                val userInfo = chatInfo.userInfo
                val keyStr = chatInfo.key
                // If either string is empty, highlighting is skipped and userInfo is shown
                // unchanged.
                if (userInfo.isNotEmpty() && keyStr.isNotEmpty()) {
                    // 外部文字包含搜索关键字, 匹配到关键字则变色
                    val lowerCaseKey = keyStr.lowercase(Locale.getDefault())
                    val lowerCaseVal = userInfo.lowercase(Locale.getDefault())
                    if (lowerCaseVal.contains(lowerCaseKey)) {
                        // Both sides are lowercased, so the match ignores case. Example: userInfo
                        // "Hello World" with key "WORLD" matches at 6, and the span covers 6 to 11
                        // of the original text, coloring "World".
                        val indexOf = lowerCaseVal.indexOf(lowerCaseKey, 0, true)
                        Logger.log("查询 键是$lowerCaseKey 当前值是 $lowerCaseVal 位置在 $indexOf")
                        val spannableString = SpannableString(userInfo)
                        val colorVal = ForegroundColorSpan(ThemeColors.colorSlateLight)
                        // Only the first match is colored; later occurrences keep the default
                        // color.
                        spannableString.setSpan(colorVal, indexOf, indexOf + keyStr.length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        item.msgTv.text = spannableString
                    } else
                        item.msgTv.text = userInfo
                } else
                    item.msgTv.text = userInfo

                // 时间
                item.timeTv.text = CommonUtils.formatDateTime("" + chatInfo.time)

                // 如果是最后一条, 则隐藏底部线
                if (itemCount == position + 1)
                    // With 5 rows, position 4 is last and its line is made invisible. INVISIBLE
                    // keeps the space, so the last row keeps the same height.
                    item.btmV.visibility = View.INVISIBLE
                else
                    item.btmV.visibility = View.VISIBLE

                // 点击
                holder.itemView.setOnClickListener {
                    // The listener is replaced on every bind, so it sends the record most recently
                    // bound to this holder.
                    val bodyMap = Bundle()
                    bodyMap.putInt("imGroupType", CommonUtils.parseIntSafe(chatInfo.groupType))
                    bodyMap.putString("imGroupId", chatInfo.groupId)
                    bodyMap.putString("searchKey", chatInfo.key)//搜索的关键字
                    // The local message id is sent empty, and the record is identified by group,
                    // key and time.
                    bodyMap.putString("localMsgID", "")
                    bodyMap.putLong("localMsgTime", chatInfo.time)
                    bodyMap.putInt("userStatus", chatInfo.userStatus)
                    CallBackUtil.instance
                        .dispatchMessage(MsgTypes.locateChatMsg, 0, 0, 0, bodyMap)
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecordLayoutAdpVH {
            return RecordLayoutAdpVH(CommonOutChatLayout(context))
        }
    }

    class RecordLayoutAdpVH(itemView: CommonOutChatLayout) : RecyclerView.ViewHolder(itemView)
}
