/*
 * Read-only holder: both fields and the three lists in VoiceNoteList are private vars with getters
 * only. Values arrive through deserialization, and every getter may return null.
 */
package com.valtarex.rhythm.bean

import com.wqn.musicnotelibrary.MusicNoteArrayModel
import java.io.Serializable

/** 节奏练习的音符列表：二声部与三声部各自的低、中、高声部（NoteListHelper 读取）。 */
class NoteListData : Serializable {
    private var typeTwo: VoiceNoteList? = null
    private var typeThree: VoiceNoteList? = null

    fun getTypeTwo(): VoiceNoteList? = typeTwo

    fun getTypeThree(): VoiceNoteList? = typeThree

    /**
     * typeTwo and typeThree share this one shape.
     */
    class VoiceNoteList : Serializable {
        private var lowNoteList: List<MusicNoteArrayModel>? = null
        private var midNoteList: List<MusicNoteArrayModel>? = null
        private var highNoteList: List<MusicNoteArrayModel>? = null

        fun getLowNoteList(): List<MusicNoteArrayModel>? = lowNoteList

        fun getMidNoteList(): List<MusicNoteArrayModel>? = midNoteList

        fun getHighNoteList(): List<MusicNoteArrayModel>? = highNoteList
    }
}
