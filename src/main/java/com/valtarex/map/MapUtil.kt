/*
 * Opens an address-picking map screen for a result, after making sure location permission is
 * granted and a location provider is on. openMapForAddress copies the caller's activity, request
 * code, address parts and coordinates into fields, then takes one of three paths: ask for
 * permission, show a "location off" dialog, or launch at once. startMapActivity reads those same
 * fields later, from permission or dialog callbacks, to fill the intent extras. All callers of
 * `instance` share these fields, so a second call before the callbacks fire replaces the values
 * those callbacks will send.
 */
package com.valtarex.map

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.provider.Settings
import android.view.View
import com.valtarex.R
import com.valtarex.utils.ParamsUtil
import com.valtarex.views.viewd.OptionDialog3
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.OnPermissionPageCallback
import com.hjq.permissions.XXPermissions
import com.zalrabex.bl.permission.PermissionHelper
import com.zalrabex.bl.log.Logger
import com.zalrabex.billing.utils.ToastUtils

class MapUtil {
    companion object {
        /**
         * Created lazily on first access, and at most once even when several threads reach it
         * together.
         */
        val instance: MapUtil by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED, initializer = { MapUtil() })
    }

    private var longitude = 0.0
    private var latitude = 0.0
    /**
     * Set only by openMapForAddress and never cleared here, so the last caller's activity stays
     * referenced until the next call.
     */
    private var activity: Activity? = null
    /**
     * Passed to startActivityForResult so the caller can tell this map result apart in its result
     * handler.
     */
    private var requestCode = 0
    private var country = ""
    private var province = ""
    private var city = ""
    private var area = ""
    private var address = ""

    /**
     * Returns true when either provider is on; for example, GPS off and network on still gives
     * true.
     */
    private fun isLocationEnabled(context: Context): Boolean {
        val locationManager =
            context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val isGPSProviderEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        val isNetworkProviderEnabled =
            locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
        return isGPSProviderEnabled || isNetworkProviderEnabled
    }

    /**
     * Starts the settings screen without waiting for a result, so turning location on there does
     * not launch the map by itself.
     */
    private fun openLocationSettings(activity: Activity) {
        val intent = Intent()
        intent.action = Settings.ACTION_LOCATION_SOURCE_SETTINGS
        activity.startActivity(intent)
    }

    fun openMapForAddress(
        aty: Activity?,
        requestCode: Int,
        country: String,
        province: String,
        city: String,
        area: String,
        address: String,
        longitude: Double,
        latitude: Double
    ) {
        // A null activity returns before any field is written, so values stored by an earlier call
        // remain.
        if (aty == null) {
            return
        }
        activity = aty
        this.requestCode = requestCode
        this.country = country
        this.province = province
        this.city = city
        this.area = area
        this.address = address
        this.longitude = longitude
        this.latitude = latitude
        // When permission is missing, the provider check happens only inside the grant callbacks,
        // not right after this request.
        if (!PermissionHelper.isGranted(aty)) {
            PermissionHelper.requestPermission(aty,object : OnPermissionCallback {

                override fun onDenied(
                    permissions: MutableList<String>,
                    doNotAskAgain: Boolean
                ) {
                    // Only when the user chose not to be asked again is the app's permission page
                    // opened; a grant there leads to the same provider check as a normal grant.
                    if (doNotAskAgain) {
                        XXPermissions.startPermissionActivity(aty,permissions,object : OnPermissionPageCallback{
                            override fun onGranted() {
                                if (isLocationEnabled(aty)) {
                                    startMapActivity()
                                } else {
                                    showLocationOffDialog(aty)
                                }
                            }

                            override fun onDenied() {
                                // The toast reads the stored activity field rather than aty, so it
                                // depends on that field still being set.
                                ToastUtils.show(activity!!.getString(R.string.permission_no_need_location))
                            }
                        })
                    }else{
                        ToastUtils.show(activity!!.getString(R.string.permission_no_need_location))
                    }
                }

                override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
                    // A partial grant counts as a refusal and only shows the toast.
                    if (allGranted){
                        if (isLocationEnabled(aty)) {
                            startMapActivity()
                        } else {
                            showLocationOffDialog(aty)
                        }
                    }else{
                        ToastUtils.show(activity!!.getString(R.string.permission_no_need_location))
                    }
                }
            })
        } else {
            if (isLocationEnabled(aty)) {
                startMapActivity()
            } else {
                showLocationOffDialog(aty)
            }
        }
    }

    /**
     * Requires a prior openMapForAddress call; with activity still null, the `!!` below throws.
     */
    private fun startMapActivity() {
        Logger.info(
            "location",
            "jumpToBDMap" +
                    "  Country:${country}" +
                    "  Province:${province}" +
                    "  City:${city}" +
                    "  Area:${area}" +
                    "  Longitude:${longitude}" +
                    "  Latitude:${latitude}"
        )
        val intentLocation = Intent(activity!!, AddressAMapActivity::class.java)
        // The receiving screen must read these exact keys, and Latitude and Longitude arrive as
        // Double extras.
        intentLocation.putExtra("Country", country)
        intentLocation.putExtra("Province", province)
        intentLocation.putExtra("City", city)
        intentLocation.putExtra("Area", area)
        intentLocation.putExtra("Address", address)
        intentLocation.putExtra("Latitude", latitude)
        intentLocation.putExtra("Longitude", longitude)
        activity!!.startActivityForResult(intentLocation, requestCode)
    }

    /**
     * Offers two choices, settings and cancel; the dialog does not close or reopen itself after
     * settings are changed.
     */
    private fun showLocationOffDialog(activity: Activity) {
        OptionDialog3(activity).apply {
            setMessage(activity.getString(R.string.base_sys_location_off))
            setOptions(
                listOf(activity.getString(R.string.base_location_setting), activity.getString(R.string.base_location_cancel)),
                listOf(0,1)
            )
            setRadius(ParamsUtil.instance.scaleWidth(40f))
            setOptionClickListener(object : OptionDialog3.OptionClickListener {
                override fun onOptionClick(view: View, optionText: String, dialog: OptionDialog3) {
                    // Options are matched by their localized text, so these strings must stay
                    // identical to the ones given to setOptions.
                    if (optionText == activity.getString(R.string.base_location_setting)) {
                        openLocationSettings(activity)
                    } else if (optionText == activity.getString(R.string.base_location_cancel)) {
                        // Cancel still opens the map only when both stored coordinates are
                        // positive; 116.4 and 39.9 opens it, while the 0.0 defaults or any
                        // negative value do nothing.
                        if (longitude > 0 && latitude > 0) {
                            startMapActivity()
                        }
                    }
                }
            })
            // Dismissing the dialog has no effect.
            setDismissListener(object : OptionDialog3.DismissListener {
                override fun onDismiss() {
                }

            })
        }.show()
    }
}
