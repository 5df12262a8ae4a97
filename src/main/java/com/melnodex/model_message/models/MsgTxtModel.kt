/*
 * Carries a text string (empty by default) and an optional title, and is Serializable.
 */
package com.melnodex.model_message.models

import java.io.Serializable

data class MsgTxtModel(var text: String = "") : Serializable {
    var title: String = ""
}
