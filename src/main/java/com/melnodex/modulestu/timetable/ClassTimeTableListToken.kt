/*
 * Gives Gson the full generic list type, so JSON parses into ClassTimeTableModel entries.
 */
package com.melnodex.modulestu.timetable

import com.melnodex.modulestu.models.ClassTimeTableModel
import com.google.gson.reflect.TypeToken
import java.util.ArrayList

internal class ClassTimeTableListToken : TypeToken<ArrayList<ClassTimeTableModel>?>()
