/*
 * Runnable that parses the stored string as base 16 when run; non-hex text throws
 * NumberFormatException.
 */
package com.lormerex.soundexam.view

// 十六进制解析任务
internal class HexParseRunnable(private val hex: String) : Runnable {
    override fun run() {
        hex.toInt(16)
    }
}
