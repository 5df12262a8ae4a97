/*
 * Captures the generic list type so Gson can deserialize school item lists.
 */
package com.melnodex.model_teach

import com.melnodex.model_teach.models.OrgSchoolItemModel
import com.google.gson.reflect.TypeToken

internal class SchoolItemListToken : TypeToken<ArrayList<OrgSchoolItemModel>>()
