/*
 * Returns a new MsgGroupManager on each call; no instance is cached.
 */
package com.melnodex.model_message.manager

object ModelFactory {
    fun createInstance() = MsgGroupManager()
}
