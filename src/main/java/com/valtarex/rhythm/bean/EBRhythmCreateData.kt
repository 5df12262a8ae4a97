package com.valtarex.rhythm.bean

import com.wqn.musicnotelibrary.MusicNoteArrayModel

/** 新建乐谱时随 EventBus 传给 RhythmResultAct 的乐谱（event 为 "EB_RhythmMusicStoreData"）。 */
class EBRhythmCreateData(
    val event: String,
    val dataList: List<List<List<MusicNoteArrayModel>>>
)
