package com.melnodex.model_main.mine

import com.melnodex.model_main.models.MCCCSTchItemModel
import com.google.gson.reflect.TypeToken

/**
 * The anonymous subclass keeps the generic list type at runtime for Gson parsing.
 */
internal class TeacherListTypeToken : TypeToken<ArrayList<MCCCSTchItemModel?>?>()
