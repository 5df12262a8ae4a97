/*
 * Serializable, mutable record of id, name and a curVal string, with no defaults.
 */
package com.melnodex.model_main.models

import java.io.Serializable

data class FMTASMInfoModel (var id:Int,var name:String,var curVal:String):Serializable
