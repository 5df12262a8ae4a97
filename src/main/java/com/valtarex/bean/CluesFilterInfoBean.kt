/*
 * Holds an id and a name in a Serializable data class, and both default to empty strings.
 */
package com.valtarex.bean

import java.io.Serializable

data class CluesFilterInfoBean(var infoId: String = "", var infoName: String = ""): Serializable
