/*
 * Click listener that does nothing on any click, including a null view.
 */
package com.lormerex.soundexam.view

import android.view.View

// 空点击监听
internal object BlankClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        // 空实现
    }
}
