/*
 * Serializable entry with id, name, integer coin amount and an info string.
 */
package com.brivotra.models

import java.io.Serializable

data class MCMDayModel(var id: Int, var name: String, var coin: Int, var info: String): Serializable
