/*
 * Serializable pair of an Int Id and a non-null String list.
 */
package com.melnodex.modulestu.models

import java.io.Serializable

data class GenLianHwBean(var Id: Int, var SpeedArr: List<String>) : Serializable
