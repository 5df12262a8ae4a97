/*
 * Open, serializable pair of non-null event and message strings.
 */
package com.valtarex.model

import java.io.Serializable

open class EventMessage(var event: String, var message: String) : Serializable
