/*
 * Subclassing TypeToken keeps the ArrayList<ClassListItemModel> type argument available to Gson at
 * runtime despite erasure.
 */
package com.melnodex.modulestu

import com.melnodex.modulestu.models.ClassListItemModel
import com.google.gson.reflect.TypeToken

import java.util.ArrayList

class ClassListTypeToken  : TypeToken<ArrayList<ClassListItemModel>>()
