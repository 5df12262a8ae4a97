package com.melnodex.modulestu.timetable

import com.melnodex.modulestu.models.ClassTimeTableModel
import com.google.gson.reflect.TypeToken

/**
 * The subclass keeps the generic argument at runtime, so Gson can build an ArrayList of
 * ClassTimeTableModel.
 */
class ClassTimeTableListToken : TypeToken<ArrayList<ClassTimeTableModel>>() {}
