/*
 * Carries search results: a required list of strings named sortedList plus contact and chat result
 * lists, which default to null.
 */
package com.melnodex.model_message.models

import com.valtarex.model.BaseChatInfoModel
import com.valtarex.model.BaseUserInfoModel
import java.io.Serializable
import java.util.ArrayList

data class SearchMessageModel (var sortedList: ArrayList<String>,
                          var contactList : ArrayList<BaseUserInfoModel>? = null,//联系人搜索结果
                          var chatList :ArrayList<BaseChatInfoModel>? = null): Serializable {

}
