/*
 * Carries a single text string, which must be supplied, and is Serializable.
 */
package com.melnodex.model_message.models

import java.io.Serializable

data class MsgTxtModel(var text: String) : Serializable
