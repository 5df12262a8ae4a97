/*
 * Gson type token that keeps the ArrayList of MainStuInfoModel type for parsing.
 */
package com.melnodex.model_main.mine

import com.melnodex.model_main.models.MainStuInfoModel
import com.google.gson.reflect.TypeToken

internal class StudentListTypeToken : TypeToken<ArrayList<MainStuInfoModel>>()
