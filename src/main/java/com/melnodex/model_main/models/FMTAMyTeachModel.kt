/*
 * Serializable, mutable record of id, name and clickType, with no defaults.
 */
package com.melnodex.model_main.models

import java.io.Serializable

data class FMTAMyTeachModel (var id:Int,var name:String,var clickType:Int):Serializable
