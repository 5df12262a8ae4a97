/*
 * Holds an audio message's url and duration as a mutable, serializable value.
 */
package com.melnodex.model_message.models

import java.io.Serializable

data class MsgAudioModel(var url: String, var duration: Long) : Serializable
