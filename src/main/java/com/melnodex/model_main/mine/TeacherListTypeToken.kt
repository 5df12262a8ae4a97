/*
 * Gson type tokens that keep the generic list types of teacher models for parsing.
 */
package com.melnodex.model_main.mine

import com.melnodex.model_main.models.MCCCSTchItemModel
import com.melnodex.model_main.models.MCCTchItemModel
import com.google.gson.reflect.TypeToken

internal class TeacherListTypeToken : TypeToken<ArrayList<MCCTchItemModel>>()

/**
 * Both the list and its elements are typed as nullable here.
 */
internal class TeacherCSListTypeToken : TypeToken<ArrayList<MCCCSTchItemModel?>?>()
