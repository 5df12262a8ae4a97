package com.lormerex.soundexam.util

/**
 * Reads the string as an Int the way CommonUtils.parseIntSafe does.
 */
fun String.parseIntSafe(): Int = CommonUtils.parseIntSafe(this)
