/*
 * Callbacks that RhythmPresenter raises from its PlaybackManager messages.
 */
package com.valtarex.rhythm.presenter

/** 哑鼓垫的连接、断开与敲击（力度为十六进制文字，extra 为鼓垫的编号） */
interface MidiListener {
    fun onConnected()

    fun onDisconnected()

    fun onMidiData(hexNum: String, extra: String)
}
