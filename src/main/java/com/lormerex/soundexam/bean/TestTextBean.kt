/*
 * Pairs a text with its pinyin. As a data class it derives equals, hashCode, copy and toString
 * from both fields.
 */
package com.lormerex.soundexam.bean

import java.io.Serializable

data class TestTextBean(
    var chText: String,
    var pinyin: String
) : Serializable
