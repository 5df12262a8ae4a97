/*
 * Gives Gson the full generic type, a nullable list of nullable ClassTimeTableModel, for parsing.
 */
package com.brivotra.fragments

import com.google.gson.reflect.TypeToken
import com.brivotra.models.ClassTimeTableModel

internal class ClassTimeTableListToken() : TypeToken<java.util.ArrayList<ClassTimeTableModel?>?>() {
}
