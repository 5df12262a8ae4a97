/*
 * Describes one added picture by its integer id, name, path and URL.
 */
package com.melnodex.model_teach.models

import java.io.Serializable

data class OSAddPicModel(var id: Int, var name: String, var path: String, var url: String) :
    Serializable
