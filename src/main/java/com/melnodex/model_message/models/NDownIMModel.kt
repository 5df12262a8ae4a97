/*
 * Serializable record with defaults for every field; its empty class body adds nothing.
 */
package com.melnodex.model_message.models

import java.io.Serializable

data class NDownIMModel(var peer: String = "", var msgId: String = "", var type: Int = 0, var url: String = "", var progress: Int = 0, var status: Int = 0) : Serializable {

}
