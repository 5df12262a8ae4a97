/*
 * Pairs a scan result's JSON text with the AppCompatActivity it is tied to.
 */
package com.valtarex.model

import androidx.appcompat.app.AppCompatActivity
import java.io.Serializable

data class EBDealJPScanResult(
    var scanResultJson: String,
    var activity: AppCompatActivity): Serializable
