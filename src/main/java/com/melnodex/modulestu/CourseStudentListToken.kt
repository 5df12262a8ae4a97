/*
 * Gives Gson the full generic type of an ArrayList of SStuClassModel, which loadCourseStudents
 * uses to parse unassigned students.
 */
package com.melnodex.modulestu

import com.melnodex.modulestu.models.SStuClassModel
import com.google.gson.reflect.TypeToken

import java.util.ArrayList

internal class CourseStudentListToken() : TypeToken<ArrayList<SStuClassModel>>()
