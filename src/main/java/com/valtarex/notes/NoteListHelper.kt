/*
 * Picks note model lists for a level and voice out of a NoteListData and can narrow them to ids
 * saved per user in preferences. The filtered methods read saved ids through getSavedIds and
 * buildPrefKey and let a non-empty inputIds replace them. They then parse the ids with parseIdList
 * and filter the selected list. Each selection returns a new list that holds the same model
 * objects, so the hide reset changes models inside the caller's NoteListData.
 */
package com.valtarex.notes

import android.content.Context
import com.valtarex.UserSession
import com.valtarex.rhythm.bean.NoteListData
import app.display.PrefsHelper
import com.wqn.musicnotelibrary.MusicNoteArrayModel
import org.json.JSONArray

object NoteListHelper {

    private val defaultNotesJson = "{\"id\":\"04\",\"noteArray\":[{\"btmLinkArcToP\":0,\"duration\":1.0,\"failNum\":0,\"floatDotNum\":0,\"headInLinePostion\":2.5,\"hide\":0,\"instrumentType\":0,\"perBeatTotalDur\":1.0,\"rollNum\":0,\"sigleLinkOritation\":0,\"slope\":0.0,\"sound\":0,\"tailInLinePostion\":2.5,\"topTxtTag\":\"\",\"trackType\":0,\"tupletToP\":0,\"type\":-4}],\"trackNum\":0,\"type\":2},{\"id\":\"04\",\"noteArray\":[{\"btmLinkArcToP\":0,\"duration\":1.0,\"failNum\":0,\"floatDotNum\":0,\"headInLinePostion\":2.5,\"hide\":0,\"instrumentType\":0,\"perBeatTotalDur\":1.0,\"rollNum\":0,\"sigleLinkOritation\":0,\"slope\":0.0,\"sound\":0,\"tailInLinePostion\":2.5,\"topTxtTag\":\"\",\"trackType\":0,\"tupletToP\":0,\"type\":-4}],\"trackNum\":0,\"type\":2},{\"id\":\"04\",\"noteArray\":[{\"btmLinkArcToP\":0,\"duration\":1.0,\"failNum\":0,\"floatDotNum\":0,\"headInLinePostion\":2.5,\"hide\":0,\"instrumentType\":0,\"perBeatTotalDur\":1.0,\"rollNum\":0,\"sigleLinkOritation\":0,\"slope\":0.0,\"sound\":0,\"tailInLinePostion\":2.5,\"topTxtTag\":\"\",\"trackType\":0,\"tupletToP\":0,\"type\":-4}],\"trackNum\":0,\"type\":2},{\"id\":\"04\",\"noteArray\":[{\"btmLinkArcToP\":0,\"duration\":1.0,\"failNum\":0,\"floatDotNum\":0,\"headInLinePostion\":2.5,\"hide\":0,\"instrumentType\":0,\"perBeatTotalDur\":1.0,\"rollNum\":0,\"sigleLinkOritation\":0,\"slope\":0.0,\"sound\":0,\"tailInLinePostion\":2.5,\"topTxtTag\":\"\",\"trackType\":0,\"tupletToP\":0,\"type\":-4}],\"trackNum\":0,\"type\":2}"

    /**
     * 从 JSON 数组字符串中解析 id 列表
     * ids 格式：["id1","id2",...]
     */
    private fun parseIdList(ids: String): List<String> {
        val idList = mutableListOf<String>()
        if (ids.isNotEmpty()) {
            val jsonArray = JSONArray(ids)
            if (jsonArray.length() > 0) {
                for (i in 0 until jsonArray.length()) {
                    val str = jsonArray.get(i).toString()
                    idList.add(str)
                }
            }
        }
        return idList
    }

    /**
     * 获取指定级别和声部对应的 MusicNoteArrayModel 列表。
     *
     * @param noteList NoteListData（可能为 null）
     * @param level    2=二声部, 其它=三声部
     * @param voice    1=低声部, 2=中声部, 3=高声部
     */
    fun getNoteList(noteList: NoteListData?, level: Int, voice: Int)
            : List<MusicNoteArrayModel> {
        val result = mutableListOf<MusicNoteArrayModel>()
        // Level 2 reads getTypeTwo and every other level reads getTypeThree; a null noteList
        // leaves typeXxx null and the result empty.
        val typeXxx = if (level == 2) noteList?.getTypeTwo() else noteList?.getTypeThree()
        // Voices 1, 2 and 3 map to the low, mid and high lists. Any other voice, for example 0 or
        // 4, yields null and so an empty result.
        val subList: List<MusicNoteArrayModel>? = when (voice) {
            1 -> typeXxx?.getLowNoteList()
            2 -> typeXxx?.getMidNoteList()
            3 -> typeXxx?.getHighNoteList()
            else -> null
        }
        if (!subList.isNullOrEmpty()) {
            // Only the first model whose id is the empty string is touched: each of its notes gets
            // hide set to 0 in place before the list is copied.
            val defaultNoteModel = subList.find { it.getId() == "" }
            if (defaultNoteModel != null) {
                val noteArray = defaultNoteModel.getNoteArray()
                if (!noteArray.isNullOrEmpty()) {
                    for (arrayModel in noteArray) {
                        arrayModel.setHide(0)
                    }
                }
            }
            result.addAll(subList)
        }
        return result
    }

    /**
     * 与 getNoteList 逻辑相同。
     */
    fun getNoteListFallback(noteList: NoteListData?, level: Int, voice: Int)
            : MutableList<MusicNoteArrayModel> {
        val result = mutableListOf<MusicNoteArrayModel>()
        // Selection is the same as in getNoteList; only the return type differs, a MutableList the
        // caller may change.
        var typeXxx = if (level == 2) noteList?.getTypeTwo() else noteList?.getTypeThree()
        val subList: List<MusicNoteArrayModel>? = when (voice) {
            1 -> typeXxx?.getLowNoteList()
            2 -> typeXxx?.getMidNoteList()
            3 -> typeXxx?.getHighNoteList()
            else -> null
        }
        if (!subList.isNullOrEmpty()) {
            val defaultNoteModel = subList.find { it.getId() == "" }
            if (defaultNoteModel != null) {
                val noteArray = defaultNoteModel.getNoteArray()
                if (!noteArray.isNullOrEmpty()) {
                    for (arrayModel in noteArray) {
                        arrayModel.setHide(0)
                    }
                }
            }
            result.addAll(subList)
        }
        return result
    }

    /**
     * 对于新参数，如果为空就从preferences中取。id列表格式如下：（ids为字符串）
     * ids = [ "99", "100" ]
     *
     * @param noteList    全部音符数据
     * @param level       2=二声部, 其它=三声部
     * @param voice       1=低声部, 2=中声部, 3=高声部
     */
    fun getFilteredNoteList(
        context: Context,
        noteList: NoteListData?,
        level: Int,
        voice: Int,
        inputIds: String?
    ): MutableList<MusicNoteArrayModel> {
        val result = mutableListOf<MusicNoteArrayModel>()
        // Saved ids are read first and replaced by inputIds only when inputIds is neither null nor
        // empty, so passing empty text keeps the saved ids.
        var ids = getSavedIds(context, level, voice)

        if (!inputIds.isNullOrEmpty()) {
            ids = inputIds
        }

        // With no ids at all, the whole selected list comes back unfiltered. A missing preference
        // reads as empty text, so this is the case before anything is saved.
        if (ids.isEmpty()) {
            return getNoteList(noteList, level, voice).toMutableList()
        }

        val idList = parseIdList(ids)
        // An id list that parses to nothing, such as "[]", gives an empty result rather than the
        // full list. So does a list that matches no model.
        if (idList.isNotEmpty()) {
            val all = getNoteList(noteList, level, voice)
            // The filter keeps the order of the selected list, not of idList, and repeated ids add
            // nothing. Ids "99" and "100" over models with ids 100, 5 and 99 yield 100 and then
            // 99.
            val newList = all.filter { it.getId() in idList }
            if (newList.isNotEmpty()) {
                val defaultNoteModel = newList.find { it.getId() == "" }
                if (defaultNoteModel != null) {
                    val noteArray = defaultNoteModel.getNoteArray()
                    if (!noteArray.isNullOrEmpty()) {
                        for (arrayModel in noteArray) {
                            arrayModel.setHide(0)
                        }
                    }
                }
                result.addAll(newList)
            }
        }
        return result
    }

    /**
     * 与 getFilteredNoteList 相同，但基于 getNoteListFallback 过滤。
     */
    fun getFilteredNoteListFallback(
        context: Context,
        noteList: NoteListData?,
        level: Int,
        voice: Int,
        inputIds: String?
    ): MutableList<MusicNoteArrayModel> {
        val result = mutableListOf<MusicNoteArrayModel>()
        var ids = getSavedIds(context, level, voice)

        if (!inputIds.isNullOrEmpty()) {
            ids = inputIds
        }

        if (ids.isEmpty()) {
            return getNoteListFallback(noteList, level, voice)
        }

        val idList = parseIdList(ids)
        if (idList.isNotEmpty()) {
            val all = getNoteListFallback(noteList, level, voice)
            val newList = all.filter { it.getId() in idList }
            if (newList.isNotEmpty()) {
                val defaultNoteModel = newList.find { it.getId() == "" }
                if (defaultNoteModel != null) {
                    val noteArray = defaultNoteModel.getNoteArray()
                    if (!noteArray.isNullOrEmpty()) {
                        for (arrayModel in noteArray) {
                            arrayModel.setHide(0)
                        }
                    }
                }
                result.addAll(newList)
            }
        }
        return result
    }

    fun savePreferences(context: Context, map: Map<String, String>?) {
        // A null or empty map writes nothing. Otherwise each entry goes to PrefsHelper.putValue
        // under its own key.
        if (map == null || map.isEmpty()) return
        for (key in map.keys) {
            val value = map[key]
            PrefsHelper.getInstance(context).putValue(key, value)
        }
    }

    /**
     * 从 Preferences 中获取已保存的 id 列表字符串。
     */
    fun getSavedIds(context: Context, level: Int, voice: Int): String {
        val key = buildPrefKey(level, voice)
        // Reads the string stored under the key from buildPrefKey, with empty text as the default
        // when nothing has been saved.
        return PrefsHelper.getInstance(context).getString(key, "")
    }

    /**
     * 构建 Preferences 存储 key。
     */
    fun buildPrefKey(level: Int, voice: Int): String {
        val prefix = if (level == 2) {
            when (voice) {
                1 -> ""
                2 -> ""
                else -> ""
            }
        } else {
            when (voice) {
                1 -> ""
                2 -> ""
                else -> ""
            }
        }
        // The key ends with an underscore and the current user's id from UserSession, so each
        // user's saved id lists are kept under separate keys.
        return prefix + "_" + UserSession.getInstance().getUserId()
    }
}
