/*
 * Subclassing TypeToken keeps the full ArrayList<MsgHWCurListItemModel> type at runtime, so Gson
 * can build typed lists from JSON arrays.
 */
package com.melnodex.model_message

import com.melnodex.model_message.models.MsgHWCurListItemModel
import com.google.gson.reflect.TypeToken

class HwCurListToken :TypeToken<ArrayList<MsgHWCurListItemModel>>(){
}
