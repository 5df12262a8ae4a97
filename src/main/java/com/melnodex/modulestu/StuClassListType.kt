/*
 * Captures the generic ArrayList of SStuClassModel type so Gson can deserialize lists.
 */
package com.melnodex.modulestu

import com.melnodex.modulestu.models.SStuClassModel
import com.google.gson.reflect.TypeToken

class StuClassListType : TypeToken<ArrayList<SStuClassModel>>()
