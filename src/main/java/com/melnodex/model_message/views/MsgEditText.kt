/*
 * Typing a lone '@' calls onMentionInput; the host then calls insertMention, which writes the
 * label over that '@', colors it with the current mentionColor and appends the member to mentions.
 * clearNotice prunes that list to members whose "@name" still appears in the text, getUserListJson
 * filters the same way without pruning, and clearInput empties both the text and the list.
 */
package com.melnodex.model_message.views

import android.content.Context
import android.text.Editable
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import androidx.appcompat.widget.AppCompatEditText
import com.google.gson.Gson
import com.telrano.module_im.models.MsgTxtUserModel

/**
 * 聊天输入框：输入 "@" 时通知宿主去选人，选中的成员以 "@名字 " 插入并着色；
 * getUserListJson 给出文字里仍保留着的被 @ 成员。
 */
class MsgEditText(context: Context) : AppCompatEditText(context) {

    interface MentionInputListener {
        fun onMentionInput()
        fun afterTextChanged(s: Editable?)
    }

    private var mentionColor = 0
    private val mentions = ArrayList<MsgTxtUserModel>()
    private var listener: MentionInputListener? = null

    init {
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Only a one-character insertion counts: typing '@' triggers, pasting "@abc"
                // (count 4) does not, and the label written by insertMention is at least two
                // characters, so it never re-triggers the prompt.
                if (count == 1 && s != null && s[start] == '@') listener?.onMentionInput()
            }

            override fun afterTextChanged(s: Editable?) {
                listener?.afterTextChanged(s)
            }
        })
    }

    fun setMentionTextColor(color: Int) {
        mentionColor = color
    }

    fun setOnMentionInputListener(listener: MentionInputListener) {
        this.listener = listener
    }

    /** 在光标处插入 "@名字 "；紧挨光标前刚输入的 "@" 由它代替 */
    fun insertMention(uid: String, name: String) {
        val editable = text ?: return
        var start = selectionStart.coerceAtLeast(0)
        // Any '@' right before the cursor is absorbed: in "hi @" with the cursor at 4, start
        // becomes 3 and the result is "hi @Ann ".
        if (start > 0 && editable[start - 1] == '@') start--
        val label = "@$name "
        editable.replace(start, selectionEnd.coerceAtLeast(start), label)
        // The span stops before the trailing space: "@Ann " has length 5, so it covers the four
        // characters of "@Ann".
        editable.setSpan(ForegroundColorSpan(mentionColor), start, start + label.length - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        mentions.add(MsgTxtUserModel(uid, name))
    }

    fun insertNoticeUser(uid: String, name: String) = insertMention(uid, name)

    /** 选人结束：只留下文字里还有 "@名字" 的成员 */
    fun clearNotice() {
        val content = text?.toString() ?: ""
        // A plain substring test: member "An" survives while "@Ann" is still in the text.
        mentions.retainAll { content.contains("@" + it.nName) }
    }

    fun clearInput() {
        setText("")
        mentions.clear()
    }

    /** 文字里还留着 "@名字" 的成员，JSON 数组；没有时为 "" */
    fun getUserListJson(): String {
        val content = text?.toString() ?: ""
        val kept = mentions.filter { content.contains("@" + it.nName) }
        return if (kept.isEmpty()) "" else Gson().toJson(kept)
    }
}
