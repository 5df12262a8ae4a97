/*
 * Serializable entry with id, name, integer status, coin amount and a clickType string.
 */
package com.brivotra.models

import java.io.Serializable

data class MCMFeshModel(var id: Int, var name: String, var status: Int, var coin: Int, var clickType: String): Serializable
