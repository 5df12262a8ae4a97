/*
 * Shows search results as whole sections, one row per section rather than one row per item.
 * updateResults turns the key order in SearchMessageModel.sortedList into typeList, which holds
 * one view type per row. getItemViewType reads typeList, onCreateViewHolder maps each type to a
 * contact or record layout, and onBindViewHolder passes the entire contactList or chatList to that
 * layout. updateResults has to run before a section row binds, because it is the only place the
 * lists are assigned.
 */
package com.melnodex.model_message.adapters

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valtarex.model.BaseChatInfoModel
import com.valtarex.model.BaseUserInfoModel
import com.melnodex.model_message.constants.MsgTypes
import com.melnodex.model_message.models.SearchMessageModel
import com.melnodex.model_message.views.SearchContactLayout
import com.melnodex.model_message.views.SearchRecordLayout

class FragSearchAdp(private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    class SearchContactVH(itemView: SearchContactLayout) : RecyclerView.ViewHolder(itemView)
    class SearchRecordVH(itemView: SearchRecordLayout) : RecyclerView.ViewHolder(itemView)

    /**
     * Assigned only in updateResults, when sortedList contains the contact key. Binding a contact
     * row reads it.
     */
    lateinit var contactList: ArrayList<BaseUserInfoModel>
    
    lateinit var chatList: ArrayList<BaseChatInfoModel>

    private var typeList: ArrayList<Int>? = null

    /**
     * Passed only to the SearchContactLayout created for the contact view type. It stays 0 with
     * the primary constructor.
     */
    private var layoutType = 0

    constructor(context: Context, layoutType: Int) : this(context) {
        this.layoutType = layoutType
    }

    init {
        typeList = ArrayList()
    }

    /**
     * Removes every row but leaves contactList and chatList as they were.
     */
    fun clearList() {
        typeList = ArrayList()
        notifyDataSetChanged()
    }

    /**
     * Rows follow sortedList order, and keys that are neither contact nor chat are skipped. For
     * example, [chatKey, contactKey] yields two rows with the chat section first. A repeated key
     * adds a second row bound to the same list.
     */
    fun updateResults(data: SearchMessageModel) {
        val list = ArrayList<Int>()
        data.sortedList?.let {
            if (it.size > 0) {
                val lastIndex = it.size - 1
                for (i in 0..lastIndex) {
                    val currentType = it[i]
                    if (currentType == MsgTypes.MessageKeyTable.contactKey()) {
                        // A null list in the data becomes an empty list, so binding never gets
                        // null.
                        contactList = data.contactList ?: ArrayList()
                        list.add(MsgTypes.MessageKeyTable.contactViewType())
                    } else if (currentType == MsgTypes.MessageKeyTable.chatKey()) {
                        chatList = data.chatList ?: ArrayList()
                        list.add(MsgTypes.MessageKeyTable.chatViewType())
                    }
                }
            }
        }
        // A null or empty sortedList leaves zero rows after the refresh.
        typeList = list
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int {
        return if (typeList != null && typeList!!.size > 0) {
            typeList!![position]
        } else {
            // This fallback is only reached when the row count is 0.
            MsgTypes.MessageKeyTable.contactViewType()
        }
    }

    override fun getItemCount(): Int {
        return if (typeList == null) 0 else typeList!!.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (itemCount > 0) {
            val itemType = getItemViewType(position)
            if (itemType == MsgTypes.MessageKeyTable.contactViewType()) {
                ((holder as SearchContactVH).itemView as SearchContactLayout).setUserList(contactList)
            } else if (itemType == MsgTypes.MessageKeyTable.chatViewType()) {
                ((holder as SearchRecordVH).itemView as SearchRecordLayout).showSearchResults(chatList)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == MsgTypes.MessageKeyTable.contactViewType()) {
            SearchContactVH(SearchContactLayout(context, layoutType))
        } else if (viewType == MsgTypes.MessageKeyTable.chatViewType()) {
            SearchRecordVH(SearchRecordLayout(context))
        } else {
            // Unknown view types still get a contact layout, but without layoutType.
            SearchContactVH(SearchContactLayout(context))
        }
    }
}
