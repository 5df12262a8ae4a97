/*
 * Keeps the element type of ArrayList<InviteItemModel> at runtime so Gson can parse into it.
 */
package com.melnodex.model_teach.invite

import com.melnodex.model_teach.models.InviteItemModel
import com.google.gson.reflect.TypeToken

class InviteItemTypeToken : TypeToken<ArrayList<InviteItemModel>>(){

}
