/*
 * Subclassing TypeToken keeps the full ArrayList<MsgHWCListItemSubModel> type at runtime, so Gson
 * can build typed lists from JSON arrays.
 */
package com.melnodex.model_message

import com.melnodex.model_message.models.MsgHWCListItemSubModel
import com.google.gson.reflect.TypeToken

class HwSubmitListToken : TypeToken<ArrayList<MsgHWCListItemSubModel>>() {
}
