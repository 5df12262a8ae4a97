/*
 * Checks whether a microphone can be used and hands the answer back to the calling screen. The
 * layout is built in code: a status line and a "done" text that sets the result and closes the
 * screen.
 */
package com.lormerex.soundexam.view

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import com.lormerex.soundexam.manage.UsbMicDetector

/**
 * 麦克风调试：检测是否插着 USB 麦克风（手机做麦克风时由调用方传入 isPhoneMic），点“完成”后
 * 返回 state（1 可用，0 不可用）、isPhoneMic 与 phoneIp（此页不连手机，为空）。
 */
class MicDebugActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val phoneMic = intent.getBooleanExtra("isPhoneMic", false)
        // When the caller already says the phone is the microphone, the USB check is skipped and
        // the state is 1 either way.
        val state = if (phoneMic || UsbMicDetector.hasUsbMicrophone(this)) 1 else 0
        val root = LinearLayout(this)
        root.orientation = LinearLayout.VERTICAL
        root.gravity = Gravity.CENTER
        val stateText = AppCompatTextView(this)
        stateText.text = if (state == 1) "麦克风可用" else "未检测到麦克风"
        root.addView(stateText)
        val done = AppCompatTextView(this)
        done.text = "完成"
        done.setOnClickListener {
            // The result is set only on this tap; leaving with back returns RESULT_CANCELED with
            // none of these extras.
            setResult(RESULT_OK, Intent().putExtra("state", state).putExtra("isPhoneMic", phoneMic).putExtra("phoneIp", ""))
            finish()
        }
        root.addView(done)
        setContentView(root)
    }
}
