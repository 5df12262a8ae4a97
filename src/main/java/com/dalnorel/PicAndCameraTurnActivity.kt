/*
 * Acts as a gate in front of PicAndCameraActivity. It checks camera permission, and microphone
 * permission when recording is wanted, then launches the camera screen with the same isNeedRecord
 * and isNeedPic extras it received. Missing permissions are requested, and a refusal leads to
 * PermissionUtils' dialog. The activity stays beneath the camera screen and receives later intents
 * through onNewIntent. Code 200 becomes its own result and finishes it, and code 100 simply
 * finishes it.
 */
package com.dalnorel

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import android.util.Log

class PicAndCameraTurnActivity : AppCompatActivity() {

    private var permissionGranted = false
    private var needRecord = true
    private var needPic = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // ScreenAdapter is initialised before anything else runs, ahead of the camera screen it
        // launches.
        ScreenAdapter.init(this)
        // As in the camera activity, a missing intent or extra counts as true.
        needRecord = getIntent()?.getBooleanExtra("isNeedRecord",true)?:true
        needPic = getIntent()?.getBooleanExtra("isNeedPic",true)?:true
        Log.i("ccc","onCreate")
        checkPermissions()
    }

    /**
     * Forwards both mode flags unchanged, so the camera screen follows whatever the caller of this
     * activity requested.
     */
    fun startCameraActivity() {
        val intent = Intent(this, PicAndCameraActivity::class.java)
        intent.putExtra("isNeedRecord",needRecord)
        intent.putExtra("isNeedPic",needPic)
        startActivity(intent)
    }



    /**
     * With CLEAR_TOP and SINGLE_TOP, intents from later screens arrive here. Code 200 is passed on
     * as the result code together with the whole incoming intent, code 100 finishes without
     * setting a result, and any other code, including the default 0, is ignored.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        Log.i("ccc","onNewIntent")
        val code: Int? = intent?.getIntExtra("code", 0)
        if (code == null || code != 200) {
            if (code != null && code == 100) {
                finish()
            }
        } else {
            intent?.getStringExtra("path")
            setResult(code,intent)
            finish()
        }
    }

    private fun checkPermissions(): Boolean {
        var permissionState = false
        // Runtime permissions exist only from Marshmallow on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val permissionList = arrayOf(
                    Manifest.permission.CAMERA,
                    Manifest.permission.RECORD_AUDIO
            )
            // The camera entry is always tested and the audio entry only when recording is needed; both are requested when one is absent.
            permissionState = PermissionUtils.hasPermissions(this,permissionList[0]) &&
                    (!needRecord || PermissionUtils.hasPermissions(this,permissionList[1]))
            // When anything is missing the camera is not opened. Opening waits for
            // onRequestPermissionsResult or onActivityResult.
            if (!permissionState)
                PermissionUtils.requestPermissions(this, permissionList, PermissionUtils.requestCodeSettings)
            else {
                permissionGranted = true
                startCameraActivity()
            }
        } else {
            // Below Marshmallow, permissions are granted at install time, so the camera screen
            // opens at once.
            permissionGranted = true
            startCameraActivity()
        }
        return permissionState
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>,
                                            grantResults: IntArray) {
        // A single denied entry is enough to make allGranted false and stop the loop.
        var allGranted = true
        for (result in grantResults) {
            if (result == PackageManager.PERMISSION_DENIED) {
                allGranted = false
                break
            }
        }
        if (!allGranted) {
            // Only results for requestCodeSettings are acted on. Results with other request codes
            // fall through to the superclass only.
            if (requestCode == PermissionUtils.requestCodeSettings)
                PermissionUtils.showPermissionDialog(this)
        } else {
            //权限获得
            if (requestCode == PermissionUtils.requestCodeSettings) {
                permissionGranted = true
                startCameraActivity()
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A result with requestCodeSettings re-runs the check, so the camera opens if permission was
        // granted while away.
        if (PermissionUtils.requestCodeSettings == requestCode) {
            checkPermissions()
        }
        super.onActivityResult(requestCode, resultCode, data)
    }
}
