/*
 * Abstract base fragment that creates a QrScanner in onCreate and hands every activity result to
 * it, so subclasses can start scans through scanManager.
 */
package com.valtarex.baseview

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.valtarex.media.QrScanner
import com.zalrabex.bl.base.BaseFragment

abstract class BaseScanFragment : BaseFragment() {

    /**
     * Set only in onCreate, so reading it earlier throws UninitializedPropertyAccessException.
     */
    protected lateinit var scanManager: QrScanner

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        scanManager = QrScanner(mContext)

    }

    override fun refreshData() {

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwarding happens after the superclass handles the result.
        scanManager.handleScanResult(requestCode, resultCode, data)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
