/*
 * Click listener with an empty onClick, so every click, even with a null view, is ignored.
 */
package com.lormerex.soundexam.view

import android.view.View

// 空闲状态点击监听
internal object IdleClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        // 空实现
    }
}
