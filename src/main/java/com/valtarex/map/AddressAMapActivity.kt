package com.valtarex.map

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import com.valtarex.baseview.BaseActivity

/**
 * 地图选址页（MapUtil 打开，startActivityForResult）。
 * Stand-in for the map: the AMap map and its address search need their native renderer and
 * AMap's server, neither of which is here, so this screen shows the address that MapUtil hands
 * in as editable text. 确定 returns it as ResultAddress with the region and coordinates it was
 * given, the extras the callers read.
 */
class AddressAMapActivity : BaseActivity() {

    private lateinit var etAddress: EditText

    override fun createContentView(): View {
        val root = LinearLayout(this)
        root.orientation = LinearLayout.VERTICAL
        etAddress = EditText(this)
        etAddress.setText(intent.getStringExtra("Address") ?: "")
        root.addView(etAddress)
        val confirm = AppCompatTextView(this)
        confirm.text = "确定"
        confirm.setOnClickListener { returnAddress() }
        root.addView(confirm)
        return root
    }

    private fun returnAddress() {
        val data = Intent()
        data.putExtra("ResultAddress", etAddress.text.toString())
        for (key in listOf("Country", "Province", "City", "Area")) {
            data.putExtra(key, intent.getStringExtra(key))
        }
        data.putExtra("Latitude", intent.getDoubleExtra("Latitude", 0.0))
        data.putExtra("Longitude", intent.getDoubleExtra("Longitude", 0.0))
        setResult(RESULT_OK, data)
        finish()
    }
}
