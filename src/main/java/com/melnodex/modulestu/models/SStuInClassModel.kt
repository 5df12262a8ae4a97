/*
 * Names a class and its optional student list; both default to null.
 */
package com.melnodex.modulestu.models

import java.io.Serializable
import java.util.ArrayList

data class SStuInClassModel(var name: String? = null,
                            var inClassStuList: ArrayList<SStuClassModel>?=null) : Serializable
