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
 * in as editable text, and its region (province, city, area: what the map's address search would
 * give for the place picked) editable below it. 确定 returns them as ResultAddress, Province, City and
 * Area with the country and coordinates it was given, the extras the callers read.
 */
class AddressAMapActivity : BaseActivity() {

    private lateinit var etAddress: EditText
    private val etRegion = LinkedHashMap<String, EditText>()

    override fun createContentView(): View {
        val root = LinearLayout(this)
        root.orientation = LinearLayout.VERTICAL
        etAddress = EditText(this)
        etAddress.setText(intent.getStringExtra("Address") ?: "")
        root.addView(etAddress)
        for (key in listOf("Province", "City", "Area")) {
            val field = EditText(this)
            field.hint = key
            field.setText(intent.getStringExtra(key) ?: "")
            etRegion[key] = field
            root.addView(field)
        }
        val confirm = AppCompatTextView(this)
        confirm.text = "确定"
        confirm.setOnClickListener { returnAddress() }
        root.addView(confirm)
        return root
    }

    private fun returnAddress() {
        val data = Intent()
        data.putExtra("ResultAddress", etAddress.text.toString())
        data.putExtra("Country", intent.getStringExtra("Country"))
        for ((key, field) in etRegion) data.putExtra(key, field.text.toString())
        data.putExtra("Latitude", intent.getDoubleExtra("Latitude", 0.0))
        data.putExtra("Longitude", intent.getDoubleExtra("Longitude", 0.0))
        setResult(RESULT_OK, data)
        finish()
    }
}
