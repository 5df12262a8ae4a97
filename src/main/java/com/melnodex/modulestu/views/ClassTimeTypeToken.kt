/*
 * Captures the full generic list type so Gson can deserialize class timetable lists.
 */
package com.melnodex.modulestu.views

import com.melnodex.modulestu.models.ClassTimeTableModel
import com.google.gson.reflect.TypeToken

/**
 * Subclassing keeps the type argument in the superclass signature, surviving erasure.
 */
internal class ClassTimeTypeToken : TypeToken<ArrayList<ClassTimeTableModel>>()
