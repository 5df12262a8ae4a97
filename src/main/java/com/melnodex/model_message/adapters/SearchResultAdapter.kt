/*
 * Builds the search result list from a SearchMessageModel. setSearchData turns each key in the
 * model's sortedList into one view type and keeps the matching contact or chat list.
 * onCreateViewHolder picks a contact or record layout by that type, and onBindViewHolder hands the
 * whole stored list to the row. Each row therefore shows a full section, not a single result.
 */
package com.melnodex.model_message.adapters

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import android.view.ViewGroup
import com.valtarex.model.BaseChatInfoModel
import com.valtarex.model.BaseUserInfoModel
import com.melnodex.model_message.models.SearchMessageModel
import com.melnodex.model_message.constants.MsgConstants
import com.melnodex.model_message.views.SearchContactLayout
import com.melnodex.model_message.views.SearchRecordLayout

/**
 * Shows search results as sections: one row for contacts and one for chat records,
 * in the order given by the search result.
 */
class SearchResultAdapter(private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Both lists are assigned only in setSearchData, each when its key appears. onBindViewHolder
     * reads a list only for the row type added with it, so neither lateinit is read before it is
     * set.
     */
    lateinit var contactList: ArrayList<BaseUserInfoModel>
    lateinit var chatList: ArrayList<BaseChatInfoModel>
    /**
     * Holds one view type per row, in sortedList order; its size is the item count.
     */
    private var typeList = ArrayList<Int>()
    /**
     * Stays 0 when the primary constructor is used, and is passed only to SearchContactLayout for
     * firstType rows.
     */
    private var layoutMode = 0
    constructor(context: Context, layoutMode: Int) : this(context) {
        this.layoutMode = layoutMode
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == MsgConstants.firstType) {
            SearchContactHolder(SearchContactLayout(context,layoutMode))
        } else if (viewType == MsgConstants.secondType) {
            SearchRecordHolder(SearchRecordLayout(context))
        } else
            SearchContactHolder(SearchContactLayout(context))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (itemCount > 0) {
            val viewType = getItemViewType(position)
            if (viewType == MsgConstants.firstType) {
                val contactLayout = (holder as SearchContactHolder).itemView as SearchContactLayout
                contactLayout.setUserList(contactList)
            } else if (viewType == MsgConstants.secondType) {
                val chatLayout = (holder as SearchRecordHolder).itemView as SearchRecordLayout
                chatLayout.showSearchResults(chatList)
            }
        }
    }

    override fun getItemCount(): Int {
        return typeList.size
    }

    override fun getItemViewType(position: Int): Int {
        return if (typeList.size > 0) {
            typeList[position]
        } else {
            MsgConstants.firstType
        }
    }

    /**
     * Drops all rows but keeps contactList and chatList, which the next setSearchData replaces.
     */
    fun clearItems() {
        typeList = ArrayList()
        notifyDataSetChanged()
    }

    /**
     * Keys other than contactKey and chatRecordTable are skipped, and null lists become empty
     * ones. A repeated key adds another row showing the same list, and a null or empty sortedList
     * leaves no rows. Example: sortedList [chatRecordTable, contactKey] gives typeList
     * [secondType, firstType], so records appear above contacts.
     */
    fun setSearchData(searchModel: SearchMessageModel) {
        val models = ArrayList<Int>()
        val sortedList = searchModel.sortedList
        if (sortedList != null && sortedList.size > 0) {
            for (i in 0 until sortedList.size) {
                when (sortedList[i]) {
                    MsgConstants.contactKey -> {
                        models.add(MsgConstants.firstType)
                        contactList = searchModel.contactList ?: ArrayList()
                    }
                    MsgConstants.chatRecordTable -> {
                        models.add(MsgConstants.secondType)
                        chatList = searchModel.chatList ?: ArrayList()
                    }
                }
            }
        }
        typeList = models
        notifyDataSetChanged()
    }

    class SearchContactHolder(itemView: SearchContactLayout) : RecyclerView.ViewHolder(itemView)


    class SearchRecordHolder(itemView: SearchRecordLayout) : RecyclerView.ViewHolder(itemView)
}
